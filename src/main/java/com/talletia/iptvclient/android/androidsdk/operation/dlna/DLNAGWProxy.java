/*
 * Static helpers that forward DLNA gateway settings to the native SDK. setHttpProxy passes the
 * stored proxy type along with the caller's proxy, auth and credential arguments. addDevice builds
 * a device description URL from a device IP and registers it natively. Because mProxyType is
 * shared static state read by setHttpProxy, setProxyType must be called first for a new type to
 * take effect.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.DlnaNativeSDK;

/**
 * Proxy settings for running DLNA through a gateway.
 */
public class DLNAGWProxy
{
    private static final String LOG_TAG = DLNAGWProxy.class.getSimpleName();

    /**
     * The "stbip" token is replaced by the device IP in addDevice; the port and path stay fixed.
     */
    private static final String STR_DEVDESC_LOCATION = "http://stbip:60000/description.xml";
    public static final int  PROXYFLAG_NOTUSE= 0;
    public static final int  PROXYFLAG_USE= 1;
    /**
     * Starts as PROXYFLAG_NOTUSE and changes only through setProxyType.
     */
    static int mProxyType = PROXYFLAG_NOTUSE;
    private DLNAGWProxy()
    {
    }

    /**
     * Make the DLNA request to use http / adhoc interfaces or not.
     * 
     * @param iProxyFlag
     *            Force http interface for every device or not, 1: yes, 0:no
     * @param strProxyIP
     *            the gw ip
     * @param iProxyPort
     *            the gw port,like 60000
     * @param iAuthFlag
     *            auth flag
     * @param strProxyUserName
     *            proxy user name
     * @param strProxyUserPwd
     *            proxy password
     * @return result of the native call
     */
    public static int setHttpProxy(int iProxyFlag, String strProxyIP, int iProxyPort,
            int iAuthFlag, String strProxyUserName, String strProxyUserPwd)
    {
        // Returns the native result unchanged; only mProxyType comes from this class.
        return DlnaNativeSDK.JNI_SetHttpProxy(iProxyFlag, mProxyType, strProxyIP,
        		iProxyPort , iAuthFlag, strProxyUserName,  strProxyUserPwd);
    }
    
    /**
     * Add device to vdms(adhoc or gw mode)
     * 
     * @param iProxyFlag
     *            1: gw proxy, 0:adhoc
     * @param strDevIP
     *            the ip of det dev
     * @param strUserToken
     *            deviced
     * @param iExpireTime
     *            expire time out
     */
    public static void addDevice(int iProxyFlag, String strDevIP, String strUserToken,
            int iExpireTime)
    {
        String devDescURI = STR_DEVDESC_LOCATION.replace("stbip",
        		strDevIP);

        // The trailing null and zero arguments leave the remaining native parameters unset. A
        // nonzero result is only logged, because this method returns nothing.
        if (0 != DlnaNativeSDK.JNI_AddDevice(devDescURI, iProxyFlag, strUserToken,
                iExpireTime, null, 0, null, 0))
        {
            LogEx.w(LOG_TAG, "add devices[" + iProxyFlag + ", " + devDescURI + ", "
                    + iExpireTime + "] failed!");
        }
    }
    
    
    public static void setProxyType(int type)
    {
    	mProxyType = type;
    }
}
