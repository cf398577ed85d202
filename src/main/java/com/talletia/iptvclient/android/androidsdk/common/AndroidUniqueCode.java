/*
 * Produces device identifiers: a MAC address, the telephony device ID, a serial read from
 * /proc/cpuinfo, and a per-device ID. getAndroidId and getDeviceMacAddress save their results in
 * the "DeviceInfo" preference file under separate keys, so a later call returns the saved value
 * without querying the system again. getAndroidId prefers the telephony ID and falls back to
 * getDeviceMacAddress. getDeviceMacAddress tries WifiManager, then a system command, then an
 * IP-based lookup. The methods that take a context return null when it is null.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public final class AndroidUniqueCode
{
    /**
     * Preference key for the ID saved by getAndroidId in the "DeviceInfo" file.
     */
    private static final String ANDROID_ID = "AndroidId";
    /**
     * Preference key for the MAC saved by getDeviceMacAddress in the same file. Because it is
     * separate from ANDROID_ID, the MAC is cached even when the ID came from telephony.
     */
    private static final String MAC_ADDRESS = "MacAddress";
    private static final String LOG_TAG = "AndroidUniqueCode";
    
    /**
     * 获取Mac地址(只适用于WiFi网络的设备)
     * 
     * @param ctx
     *            上下文
     * @return 设备的Mac地址
     */
    public static String getMacAddr(Context ctx)
    {
        if (null == ctx)
        {
            LogEx.w(LOG_TAG, "null == ctx");
            return null;
        }

        // 取Wifi管理器
        WifiManager wifiManager = (WifiManager)ctx.getSystemService(Service.WIFI_SERVICE);
        // Unlike getDeviceMacAddress, nothing is read from or written to preferences here, so each
        // call asks ClientNetworkInfo again.
        ClientNetworkInfo clientNetworkInfo = new ClientNetworkInfo();
        String strMacaddr = clientNetworkInfo.getLocalMacAddress(wifiManager);
        LogEx.d(LOG_TAG, "strMacaddr=" + strMacaddr);
        return strMacaddr;
    }
    
    /**
     * 获取设备IMEI号
     * 
     * @param ctx 上下文
     * @return 设备IMEI号
     */
    public static String getDeviceId(Context ctx)
    {
        if (ctx == null)
        {
            LogEx.w(LOG_TAG, "null== ctx");
            return null;
        }

        // 取得电信相关设备信息的管理器
        TelephonyManager telManager = (TelephonyManager)ctx.getSystemService(Service.TELEPHONY_SERVICE);
        // 获取设备的IMEI码
        String strDeviceId = telManager.getDeviceId();
        // The value is not cached, so each call queries TelephonyManager again.
        LogEx.d(LOG_TAG, "strDeviceId=" + strDeviceId);
        return strDeviceId;
    }

    /**
     * 获取设备硬件序列号
     * 
     * @return 设备硬件序列号
     */
    public static String getCPUSerial()
    {
        // Stays null when no line contains "Serial" or when reading throws, so callers must expect
        // null.
        String strSerialNum = null;
        try
        {
            // 读取CPU信息
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            // The output of the spawned cat process is read line by line.
            InputStream inputStreanm = pp.getInputStream();

            if (null != inputStreanm)
            {
                InputStreamReader ir = new InputStreamReader(inputStreanm);
                LineNumberReader input = new LineNumberReader(ir);

                // 查找CPU序列号
                String strLine = null;
                while (null != (strLine = input.readLine()))
                {

                    // The first line containing "Serial" anywhere is used, and the break below
                    // stops the scan, so any later lines are ignored.
                    if (strLine.indexOf("Serial") > -1)
                    {
                        // 取出序列号
                        strSerialNum = strLine.substring(strLine.indexOf(':') + 1, strLine.length());

                        // 去空格
                        if (!StringUtil.isEmptyString(strSerialNum)
                                && !StringUtil.isEmptyString(strSerialNum.trim()))
                        {
                            strSerialNum = strSerialNum.trim();
                        }

                        break;
                    }
                }
                ir.close();
                inputStreanm.close();
            }
            else
            {
                LogEx.w(LOG_TAG, "getInputStream is null");
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            LogEx.w(LOG_TAG, "Exception occured:" + ex.getMessage());
        }
        return strSerialNum;
    }    
    
    /**
     * 获取设备唯一值并存储在preference中
     * @param ctx 上下文
     * @return 设备唯一值
     */
    public static String getAndroidId(Context ctx)
    {
        if (null == ctx)
        {
            LogEx.w(LOG_TAG, "null == ctx");
            return null;
        }
        
        // Same preference file that getDeviceMacAddress uses, but a different key.
        PreferenceHelper preferenceHelper = new PreferenceHelper(ctx, "DeviceInfo");
        String strAndroidID = preferenceHelper.getString(AndroidUniqueCode.ANDROID_ID, "");
        // A saved non-empty ID skips every lookup, so the ID stays the same once it has been
        // stored.
        if(!StringUtil.isEmptyString(strAndroidID))
        {
            LogEx.d(LOG_TAG, "get android id from file,androidid is" + strAndroidID);
        }
        else
        {
            LogEx.d(LOG_TAG, "get android id from local");
            //优先使用IMEI，获取不到时再用mac地址
            TelephonyManager telephonyManage = (TelephonyManager)ctx.getSystemService(Service.TELEPHONY_SERVICE);
            String strDeviceId = telephonyManage.getDeviceId();
            // The telephony ID wins whenever it is non-empty, and the MAC path is then not
            // consulted at all.
            if (!StringUtil.isEmptyString(strDeviceId))
            {
                LogEx.d(LOG_TAG, "get android id from local,strDeviceId is" + strDeviceId);
                strAndroidID = strDeviceId;
            }
            else
            {
                // This returns either the stored MAC or the all-zero placeholder. Either one is
                // non-empty, so it becomes the ID, but only a real MAC is stored below.
                strAndroidID = getDeviceMacAddress(ctx);
                
                LogEx.d(LOG_TAG, "get android id from mac,m_strAndroidid is" + strAndroidID);
            }

            if (StringUtil.isEmptyString(strAndroidID))
            {
                ClientNetworkInfo clientNetworkInfo = new ClientNetworkInfo();
                strAndroidID = clientNetworkInfo.getLocalMacAddressFromIP();
                LogEx.d(LOG_TAG, "get android id from mac ip,m_strAndroidid is" + strAndroidID);
            }            
            // Because the placeholder is never saved, the next call runs the whole lookup chain
            // again and can replace it with a real ID.
            if (!StringUtil.isEmptyString(strAndroidID) && !"00:00:00:00:00:00".equals(strAndroidID))
            {
                LogEx.d(LOG_TAG, "put android id to file,m_strAndroidid is" + strAndroidID);
                preferenceHelper.putString(AndroidUniqueCode.ANDROID_ID, strAndroidID);
            }
        }
        return strAndroidID;
    }
    
    /**
     * 获取设备mac地址并存储在preference中
     * @param ctx 上下文
     * @return mac地址
     */    
    public static String getDeviceMacAddress(Context ctx)
    {
        if (null == ctx)
        {
            LogEx.w(LOG_TAG, "null == ctx");
            return null;
        }
               
        String strMacAddress;
        // The cached MAC is checked first. Only an empty or absent value triggers the lookups
        // below.
        PreferenceHelper preferenceHelper = new PreferenceHelper(ctx, "DeviceInfo");
        strMacAddress = preferenceHelper.getString(AndroidUniqueCode.MAC_ADDRESS, "");
        if(!StringUtil.isEmptyString(strMacAddress))
        {
            LogEx.d(LOG_TAG, "get mac from file,strMacAddress is" + strMacAddress);
        }
        else
        {
            //通过Wifi管理器获取Mac地址
            ClientNetworkInfo clientNetworkInfo = new ClientNetworkInfo();
            WifiManager wifi = (WifiManager) ctx.getSystemService(Service.WIFI_SERVICE);
            // Each later source is tried only when the one before it produced an empty string.
            strMacAddress = clientNetworkInfo.getMacAddressByWifi(wifi);
            if (StringUtil.isEmptyString(strMacAddress))
            {
                // 通过系统命令获取Mac地址
                strMacAddress = clientNetworkInfo.getMacAddressByCallCmd();
                LogEx.d(LOG_TAG, "get mac from cmd,m_strDeviceMacAddress is" + strMacAddress);
            }

            if (StringUtil.isEmptyString(strMacAddress))
            {
                strMacAddress = clientNetworkInfo.getLocalMacAddressFromIP();
                LogEx.d(LOG_TAG, "get mac from ip,m_strDeviceMacAddress is" + strMacAddress);
            }

            // Only a non-empty MAC is saved. Otherwise the placeholder is returned unsaved, so the
            // sources are queried again on the next call.
            if (!StringUtil.isEmptyString(strMacAddress))
            {
                LogEx.d(LOG_TAG, "get mac from clientNetworkInfo or cmd,put to file,strMacAddress is" + strMacAddress);
                preferenceHelper.putString(AndroidUniqueCode.MAC_ADDRESS, strMacAddress);
            }
            else
            {
                //获取不到mac地址时填入00:00:00:00:00:00
                strMacAddress = "00:00:00:00:00:00";
            }
        }
        return strMacAddress;
    }
}
