/*
 * Static helpers for the client. They read values from the portal property store and the init
 * config through AccessLocalInfo and ConfigMgr, check package names, map rating ids to labels,
 * build order messages, convert fees for display and read values from JSON. Most methods turn
 * empty or failing input into an empty string, false, 0 or -1 rather than throwing. The only state
 * they share is the log tag.
 */
package com.talletia.iptvclient.android.baseclient.util;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseClientUtil {
	private static final String LOG_TAG = "BaseClientUtil";

	/**
	 * 栏目code是否属于指定类型的栏目下属
	 * @param strColumnCode  栏目code
	 * @param strColumnType  对应portal配置中的字段
	 * @return
	 */
	public static boolean IsAttributeToOneColumnType(String strColumnCode, String strColumnType)
	{
		// An empty column code or type answers false before any property lookup.
		if (strColumnType == null || StringUtil.isEmptyString(strColumnType) || strColumnCode == null
				|| StringUtil.isEmptyString(strColumnCode))
		{
			return false;
		}
		//获取portal配置文件
		String strColumnCodeList = AccessLocalInfo.getPortalPropertyValueDirectly(strColumnType);

		if (strColumnCodeList == null || StringUtil.isEmptyString(strColumnCodeList))
		{
			return false;
		}

		String[] strColumnArray = strColumnCodeList.split(",");
		for (int i = 0; i < strColumnArray.length; i++)
		{
			// Empty entries are skipped; this matters because every string starts with "", so a
			// stray ",," in the list would otherwise match any code.
			if (strColumnArray[i] != null && !(StringUtil.isEmptyString(strColumnArray[i])))
			{
				// This is a prefix match, not an equality test: with a list of "10,20", the code
				// "1005" returns true and "3010" returns false.
				if (strColumnCode.startsWith(strColumnArray[i]))
				{
					return true;
				}
			}
		}
		return false;

	}
	
	/**
	 * 
	 * [Summary]
	 * 		check userId,column,vodId 是否合法
	 * ========================
	 * [Detail]
	 *		检查userId，column，vodId 是否只包含大小写字母、数字、下划线串；空串以及null都是合法的
	 * @param strInput
	 * @return
	 */
	public static boolean checkInputIsLegal(String strInput)
	{
		// The * quantifier also accepts the empty string, so "" passes along with null, while
		// "a-b" or "a b" fails.
		return (strInput == null || strInput.matches("^[a-zA-Z0-9_]*$"));
	}
	
	/**
	 *  获取IPTV initConfig中的配置字段
	 * @param strConfigName 配置字段的名称
	 * @return
	 */
	public static String getIptvClientInitConfig(String strConfigName)
	{
		String strConfigValue = "";

		if (StringUtil.isEmptyString(strConfigName))
		{
			LogEx.w(LOG_TAG,"strConfigName is null");
		}
		else
		{
			// Only reached with a non-empty name; an empty name returns the initial "" with just a
			// warning.
			strConfigValue = ConfigMgr.readPropertie(strConfigName);
		}

		return strConfigValue;
	}

	/**
	 * 获取 portalProperty中的配置字段
	 * @param strConfigName 配置字段的名称
	 * @return
	 */
	public static String getPortalConfig(String strConfigName)
	{
		String strValue = "";

		if (StringUtil.isEmptyString(strConfigName))
		{
			LogEx.w(LOG_TAG, "strConfigName is null!");
		}
		else
		{
			LogEx.d(LOG_TAG, "strConfigName = " + strConfigName);
			strValue = AccessLocalInfo.getPortalPropertyValueDirectly(strConfigName);
			// A missing property comes back as null here and is turned into "", so callers can
			// compare the result without a null check.
			if (strValue == null)
			{
				strValue = "";
				LogEx.w(LOG_TAG, "get columncode failed,strConfigName:" + strConfigName);
			}
			else
			{
				LogEx.d(LOG_TAG, "strValue = " + strValue);
			}
		}

		return strValue;
	}

	/**
	 * get ratingId string name
	 * @param strRatingId
	 * @return empty string,not limited
	 */
	public static String getRatingIdString(String strRatingId)
	{
		String strRatingIdString = "";
		if (!StringUtil.isEmptyString(strRatingId))
		{
			// The rating mode picks the id scheme. Mode "0" uses the ids 1 to 5, and mode "1" uses
			// the bit values 1, 2, 4, 8 and 16 for the same five labels. An id outside the chosen
			// scheme, or any other mode, leaves the result "".
			if (ClientSwithConfig.getRatingIdMode().equals("0"))
			{
				if (strRatingId.equals("1"))
				{
					strRatingIdString = "U";
				}
				else if (strRatingId.equals("2"))
				{
					strRatingIdString = "PG";
				}
				else if (strRatingId.equals("3"))
				{
					strRatingIdString = "15";
				}
				else if (strRatingId.equals("4"))
				{
					strRatingIdString = "18";
				}
				else if (strRatingId.equals("5"))
				{
					strRatingIdString = "18R";
				}
				else
				{
					strRatingIdString = "";
				}

			}
			else if (ClientSwithConfig.getRatingIdMode().equals("1"))
			{
				if (strRatingId.equals("1"))
				{
					strRatingIdString = "U";
				}
				else if (strRatingId.equals("2"))
				{
					strRatingIdString = "PG";
				}
				else if (strRatingId.equals("4"))
				{
					strRatingIdString = "15";
				}
				else if (strRatingId.equals("8"))
				{
					strRatingIdString = "18";
				}
				else if (strRatingId.equals("16"))
				{
					strRatingIdString = "18R";
				}
				else
				{
					strRatingIdString = "";
				}

			}
		}

		return strRatingIdString;
	}
	
	/**
	 * 是否毛里求斯客户端版本
	 * @param strPackageName
	 * @return
	 */
	public static boolean isMauritiusVersion(String strPackageName)
	{
		// Only the two listed package names match; the no-argument form below also accepts two
		// more.
		return !StringUtil.isEmptyString(strPackageName)
				&& ("com.talletia.iptvclient.android.mu".equals(strPackageName) || "com.talletia.iptvclient.android.muhd"
						.equals(strPackageName));
	}
	
	/**
	 * 当前包名是否毛里求斯客户端版本
	 * @return
	 */
	public static boolean isMauritiusVersion()
	{
		return !StringUtil.isEmptyString(ClientConst.STR_PACKAGE_NAME)
				&& ("com.talletia.iptvclient.android.mu".equals(ClientConst.STR_PACKAGE_NAME)
						|| "com.talletia.iptvclient.android.muhd".equals(ClientConst.STR_PACKAGE_NAME)
						|| "com.talletia.iptvclient.android.cbshow".equals(ClientConst.STR_PACKAGE_NAME)
						|| "com.talletia.iptvclient.android.cbshowhd".equals(ClientConst.STR_PACKAGE_NAME));
	}
	
	/**
	 * 是否巴拉圭客户端版本
	 * 
	 * @param strPackageName
	 * @return boolean
	*/
	public static boolean isParaguayVersion(String strPackageName)
	{
		return !StringUtil.isEmptyString(strPackageName)
				&& ("com.talletia.iptvclient.android.py".equals(strPackageName) || "com.talletia.iptvclient.android.pyhd"
						.equals(strPackageName));
	}
	
	/**
	 * 是否巴拉圭客户端版本
	 * 
	 * @return boolean
	*/
	public static boolean isParaguayVersion()
	{
		return !StringUtil.isEmptyString(ClientConst.STR_PACKAGE_NAME)
				&& ("com.talletia.iptvclient.android.py".equals(ClientConst.STR_PACKAGE_NAME)
						|| "com.talletia.iptvclient.android.pyhd".equals(ClientConst.STR_PACKAGE_NAME));
	}
	
	/**
	 * 是否印度尼西亚客户端版本（idmnc包名）
	 * 
	 * @param strPackageName
	 * @return boolean
	*/
	public static boolean isIDMncVersion(String strPackageName)
	{
		return !StringUtil.isEmptyString(strPackageName)
				&& ("com.talletia.iptvclient.android.idmnc".equals(strPackageName) || "com.talletia.iptvclient.android.idmnchd"
						.equals(strPackageName));
	}
	
    /**
     * 是否印度尼西亚客户端版本（idtel包名）
     * @param strPackageName
     * @return true表示是,false表示不是
     */
	public static boolean isIDTelVersion(String strPackageName)
	{
		return !StringUtil.isEmptyString(strPackageName)
				&& ("com.talletia.iptvclient.android.idtel".equals(strPackageName) || "com.talletia.iptvclient.android.idtelhd"
						.equals(strPackageName));
	}
	
	/**
	 * 是否是BJShow客户端
	 * @param strPackageName
	 * @return
	 */
	public static boolean isBJShowVersion(String strPackageName)
	{
		return !StringUtil.isEmptyString(strPackageName)
				&& ("com.talletia.iptvclient.android.bjz".equals(strPackageName) || "com.talletia.iptvclient.android.bjzhd"
						.equals(strPackageName));
	}

	/**
	 * 是否是玻利维亚客户端
	 */
	public static boolean isBGLVersion(String strPackageName)
	{
		return !StringUtil.isEmptyString(strPackageName)
				&& ("com.talletia.iptvclient.android.bgl".equals(strPackageName) || "com.talletia.iptvclient.android.bglhd"
						.equals(strPackageName));
	}
	
	/**
	 * 是否是玻利维亚客户端
	 */
	public static boolean isBGLVersion()
	{
		// Unlike the other package checks, this one logs the package name on every call.
		LogEx.d(LOG_TAG, "ClientConst.STR_PACKAGE_NAME: " + ClientConst.STR_PACKAGE_NAME);
		return !StringUtil.isEmptyString(ClientConst.STR_PACKAGE_NAME)
				&& ("com.talletia.iptvclient.android.bgl".equals(ClientConst.STR_PACKAGE_NAME)
						|| "com.talletia.iptvclient.android.bglhd".equals(ClientConst.STR_PACKAGE_NAME));
	}
	
	/**
     * 获取订购信息
     *
     * @return
     */
	public static String getPvodOrderMsg(Context context,String strPackage,String strFee,String strRental,int iOtherMsgResid){
		// Each non-empty part is appended, and ", " goes in only when text is already present, so
		// empty parts leave no stray separators. With package "A", fee "", rental "B" and other
		// message "C", the result is "A, B", a blank line, then "C".
		StringBuffer sbText = new StringBuffer();
        if (!StringUtil.isEmptyString(strPackage)) {
            sbText.append(strPackage);
        }
        if (!StringUtil.isEmptyString(strFee)) {
            if (sbText.length() == 0) {
                sbText.append(strFee);
            } else {
                sbText.append(", ").append(strFee);
            }
        }
       
        if (!StringUtil.isEmptyString(strRental)) {
            if (sbText.length() == 0) {
            	sbText.append(strRental);
            } else {
            	sbText.append(", ").append(strRental);
            }
        }
        // The resource id must resolve to a string. An empty resource string adds nothing, and if
        // every part is empty the result is "".
        String strOtherMsg = context.getResources().getString(iOtherMsgResid);
        if (!StringUtil.isEmptyString(strOtherMsg))
		{
			if (sbText.length() == 0)
			{
				sbText.append(strOtherMsg);
			}
			else
			{
				sbText.append("\n\n").append(strOtherMsg);
			}
		}
        return sbText.toString();
	}
	
	/**
     * 获取PVOD的费用显示,配置的费用除以费率（默认100）
     * @param strFee 配置的费用
     * @return
     */
    public static double getPVODShowFee(String strFee)
    {
        double dShowFee = 0;
        int iFee = 0;
        try
        {
            // A null or non-integer fee such as "12.5" throws here, and the method returns 0
            // before it reads the rate.
            iFee = Integer.parseInt(strFee);
        }
        catch (Exception e)
        {
        	 LogEx.w(LOG_TAG,"Exception, " + e);
        	 return dShowFee;
        }
        LogEx.d(LOG_TAG, "iFee = " + iFee);

        String strRate = new AccessLocalInfo().GetInfoByField(2, "rate");

        // 100 is the default divisor. It stays in force when the rate field cannot be parsed.
        double dbFeeRate = 100.0;
        try
        {
        	dbFeeRate = Double.parseDouble(strRate);
        }
        catch(Exception ex)
        {
    	
        }
		LogEx.d(LOG_TAG, " dbFeeRate = " + dbFeeRate);

        // A rate of zero or below, or one too small to divide by safely, is replaced by 100, so
        // the division never blows up. With a fee of "1250" and a rate of 100, the result is 12.5.
        if (dbFeeRate <= 0.001)
        {
        	LogEx.w(LOG_TAG, " invalid dbFeeRate: " + dbFeeRate);
        	dbFeeRate = 100.0;
        }
        dShowFee = iFee / dbFeeRate;
        
        return dShowFee;
    }
    
    /**
     * 根据费用字符串返回格式化后的费用字符串
     * @return
     */
    public static String getFormatPVODShowFeeString(Context context,String strFee, int iStringResId)
    {
       double dFee =  getPVODShowFee(strFee);
        
        // The resource string must hold a placeholder that takes a double, such as %.2f. The fee
        // is then shown as, for example, "12.50".
        String strShowFeeFormat = String.format(
				context.getResources().getString(iStringResId), dFee);

        return strShowFeeFormat;
    }
    
    /**
     * 获得当前的家长限制级别
     *
     * @param resource 最大观看等级的数值
     * @return int 当前的家长限制级别
     */
    public static int getMaxLimitLevel(int resource)
    {
        int iLevel = -1;
        // 0 has no bits set and answers -1.
        if(resource == 0)
        {
            return iLevel;
        }
        else
        {
            // The loop indexes the binary string from the left, starting at its last character and
            // stopping before index 0. It returns the first index it finds that holds a '1'. For 6
            // ("110"), index 2 is '0' and index 1 is '1', so the result is 1. For 1 ("1") the loop
            // does not run and the result is 0. For 4 ("100") no index above 0 holds a '1', so the
            // result is also 0.
            String result = Integer.toBinaryString(resource);
            iLevel = 0;
            if(!StringUtil.isEmptyString(result))
            {
                for(int iBit = result.length() - 1 ; iBit > 0 ; iBit--)
                {
                    if(result.charAt(iBit) == '1')
                    {
                        return iBit;
                    }
                }
            }
        }

        return iLevel;
    }
    
    /**
     * 从JSONObject中获取对应名字的JSONArray的value中指定的索引对应的String
     * @param jsonobject
     * @param strKey
     * @param iPos
     * @return
     */
	public static String getValueFromJSONArray(JSONObject jsonobject,String strKey,int iPos)
	{
		String strValue = "";
		if (StringUtil.isEmptyString(strKey))
		{
			return strValue;
		}
		try
		{
			// A missing key, a value that is not an array, or an out-of-range position throws
			// JSONException, which is logged and gives "".
			strValue = jsonobject.getJSONArray(strKey).getString(iPos);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			LogEx.w(LOG_TAG, "Failed to parse json, JSONException:" + e);
		}
		return strValue;
	}
}
