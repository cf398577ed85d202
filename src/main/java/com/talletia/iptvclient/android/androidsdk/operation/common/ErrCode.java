/*
 * Defines the SDK's integer error codes, builds composite codes and classifies codes as network,
 * timeout or refresh-token failures. getErrCode composes a ten-digit code from a module base, a
 * request ID times 1000 and a small error number. The classifiers compare candidates against fixed
 * reference codes through cmpErrorCodeIsEquals or compareErrorCodeEquals. Those two match only on
 * the first three and last three digits, so a code matches whatever request ID sits in its middle.
 * The getString overloads format a code into a user-facing message through a format string.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import android.app.Activity;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;

/**
 * sdk内部定义的错误码
 */
public class ErrCode {
    
    /**
     * tag
     */
    public static final String LOG_TAG = "ErrCode";

    // ERRORCODES FOR GENERAL PURPOSE
    public static final int ERRCODE_OK = 0;
    /**
     * General-purpose error numbers meant for the last three digits of a composed code; the
     * classifiers below use the literals 9 and 3, which equal ERRCODE_NETWORK_NOT_AVAILABLE and
     * ERRCODE_SESSION_TIME_OUT.
     */
    public static final int ERRCODE_PARAM_IS_NULL = 0x0001;
    public static final int ERRCODE_INVALID_PARAM = 0x0002;
    public static final int ERRCODE_SESSION_TIME_OUT = 0x0003;
    public static final int ERRCODE_GET_DATA_FAILED = 0x0004;
    public static final int ERRCODE_PARSE_RESULT_FAILED = 0x0005;
    public static final int ERRCODE_SESSION_INVALID = 0x0006;
    public static final int ERRCODE_GET_REQUEST_NULL = 0x0007;
    public static final int ERRCODE_ALREADY_BE_PROCESSED = 0x0008;
    public static final int ERRCODE_NETWORK_NOT_AVAILABLE = 0x0009;
    public static final int ERRCODE_NETIMAGE_FILE_LENGTH_EXCEPTION = 0x000A;
    /**
     * Full ten-digit QCS codes; only their first three digits (110, 113, 116) and last three
     * digits (008, 010, 013) matter to isQCSNetWorkExceptionErrorCode.
     */
    public static final int ERRCODE_NETWORK_ERROR_QCS_GET_LINK_FAILED = 1100000008;
    public static final int ERRCODE_NETWORK_ERROR_QCS_TASK_CURL_REQ = 1130000010;
    public static final int ERRCODE_NETWORK_ERROR_QCS_THREE_TIMES_RELOGIN_FAILED = 1160000013;
    
    public static final int ERRCODE_CONFIG_LOST = 0x64;
    public static final int ERRCODE_CONFIG_INVALID = 0x65;
    
    /**
     * Base added by the two-argument getErrCode, giving composed codes the head 170;
     * INT_OPERCODE_ID_ANDROID has the same value and INT_SDK_ACCESS gives head 171.
     */
    public static final int INT_SDK_LOGIN_MGR = 1700000000;
    public static final int INT_SDK_ACCESS = 1710000000;
    public static final int INT_OPERCODE_ID_ANDROID = 1700000000;
    
    public static final int ERRCODE_RESULT_EMPTY = 0x63;
    
    /**
     * Only eight digits long, so both comparison methods reject it against any code.
     */
    public static final int ERRCODE_OK_EMPTY_DATA = 50991021;
    
    //HTTP SERVER
    public static final int ERRCODE_NOT_SIMPLEJSON = 0xCA;

    /**
     * Shares head 116 with ERRCODE_NETWORK_ERROR_QCS_THREE_TIMES_RELOGIN_FAILED but its tail 004
     * differs from 013, so isNetWorkErrorCode does not treat it as a network error.
     */
    public static final int ERRCODE_QCS_LOGIN_REGISTERED = 1160000004;    
    
    //QCS超时错误码
    public static final int ERRCODE_QCS_TASK_MCSPRES_TIMEOUT = 1130000012;
    
    public static final int ERRCODE_QCS_TASK_DLNARES_TIMEOUT = 1130000014;
    
    public static final int ERRCODE_QCS_THRMGR_TIMEOUT_OLDETASK = 1140000004;
    
    public static final int ERRCODE_QCS_THRMGR_TIMEOUT_RUNTASK = 1140000005;
    
    public static final int ERRCODE_QCS_DMS_ACTION_TIMEOUT = 1210000009;
    
    /**
     * 刷新token失败的错误码
     */
    public static final String ERRCODE_REFRESH_TOKEN_FAILED = "1230000021";
    
    /**
     * 获取错误码
     * @param iReqID 请求ID
     * @param iErrCode 错误码
     * @return 错误码 INT_SDK_LOGIN_MGR + 请求ID * 1000 + 错误码
     */
    public static int getErrCode(int iReqID, int iErrCode)
    {
    	// Example: getErrCode(5, 9) = 1700000000 + 5000 + 9 = 1700005009, head 170 and tail 009.
    	// The int sum stays ten digits only while iReqID*1000 + iErrCode is at most 447483647;
    	// past that it wraps negative. An iErrCode of 1000 or more spills into the request digits,
    	// so (1, 1000) equals (2, 0).
    	return ErrCode.INT_SDK_LOGIN_MGR + (iReqID * 1000) + iErrCode;
    }
    
    /**
     * 获取错误码
     * @param iModel 模块定义
     * @param iReqID 请求ID
     * @param iErrCode 错误码
     * @return 错误码
     */
    public static int getErrCode(int iModel, int iReqID, int iErrCode)
    {
    	// iModel is a base such as INT_SDK_ACCESS; getErrCode(INT_SDK_ACCESS, 2, 4) = 1710002004,
    	// head 171 and tail 004.
    	return iModel + (iReqID * 1000) + iErrCode;
    }
    
    /**
     * 转换错误码为对应的UE提示信息
     * @param activity 上下文
     * @param iResID 资源ID
     * @param iErrorCode 错误码
     * @return 错误描述
     */
    public static String getString(Activity activity, int iResID, int iErrorCode)
    {
        // Returned unchanged when activity is null, so callers get an empty message rather than
        // null.
        String strErrorDescription = "";
        
        if (null != activity)
        {
            String strSorceString = activity.getResources().getString(iResID);
            if (null != strSorceString)
            {
                // The resource text must hold one placeholder that accepts an int, e.g. "Request
                // failed, error code %d" with 9 gives "Request failed, error code 9".
                strErrorDescription = String.format(strSorceString, iErrorCode);
            }
            else
            {
                LogEx.w(LOG_TAG, "Failed to get string with resid " + iResID + "from resource!");
            }
        }
        else
        {
            LogEx.w(LOG_TAG, "activity is null!");
        }

        return strErrorDescription;
    }
    
    /**
     * 转换错误码为对应的UE提示信息
     * @param strErrorDescription 错误码的描述，描述方法如：请求失败，错误码为%d
     * @param iErrorCode 错误码
     * @return 错误描述
     */
    public static String getString(String strErrorDescription, int iErrorCode)
    {
        String strResult = "";
        
        if (!StringUtil.isEmptyString(strErrorDescription))
        {
            // Same formatting as the resource overload, but the caller supplies the pattern
            // directly; an empty description yields an empty result and a warning.
            strResult = String.format(strErrorDescription, iErrorCode);
        }
        else
        {
            LogEx.w(LOG_TAG, "strErrorDescription is null!");
        }
        
        return strResult;
    }
    
    /**
     * 比较错误码
     * @param iErrorCode1 错误码1
     * @param iErrorCode2 错误码2
     * @return 是否相等
     */
    public static boolean cmpErrorCodeIsEquals(int iErrorCode1,int iErrorCode2)
    {
    	boolean bisSameErrorCode = false;
    	LogEx.d(LOG_TAG,"iErrorCode1=" + iErrorCode1 +  ", iErrorCode2=" +iErrorCode2);
    	
    
    	// Plain decimal text; a negative code keeps its minus sign, so it counts toward the
    	// ten-character length check.
    	String strErrorCode1 = String.valueOf(iErrorCode1);
    	String strErrorCode2 = String.valueOf(iErrorCode2);

    	//错误码格式都是十位十进制
    	//开头3位是服务ID
    	//末3位是错误类型
    	if((null!=strErrorCode1) && (10 == strErrorCode1.length()) && (null != strErrorCode2) &&(10 == strErrorCode2.length()))
    	{
    		// On two three-character strings endsWith is true only when they are equal, so this is
    		// an exact head comparison.
    		String strErrorCodeHead1 = strErrorCode1.substring(0, 3);
    		String strErrorCodeHead2 = strErrorCode2.substring(0, 3);
    		
    		//开头3位是否相等，相等则继续比较后3位
    		if(strErrorCodeHead1.endsWith(strErrorCodeHead2))
    		{
    			// substring(7) of a ten-character string is its last three digits; digits 4 to 7
    			// are never compared, so 1700005009 and 1700000009 count as the same code.
    			strErrorCodeHead1 = strErrorCode1.substring(7);
    			strErrorCodeHead2 = strErrorCode2.substring(7);
    			
    			if(strErrorCodeHead1.endsWith(strErrorCodeHead2))
    			{
    				bisSameErrorCode=true;
        			LogEx.d(LOG_TAG," equal error code ");
    			}
    			else
    			{
    				LogEx.d(LOG_TAG,"end 3bits not equal");
    			}
    		}
    		else
    		{
    			LogEx.d(LOG_TAG,"start 3bits not equal");
    		}
    	}
    	else
    	{
    		LogEx.d(LOG_TAG,"null or not 10 bit error code");
    	}
    	// False for any code outside 1000000000..2147483647 or with a minus sign, since those fail
    	// the ten-character check.
    	return bisSameErrorCode;
    }
    
    /**
     * 判断错误码是否是QCS网络异常错误码
     * @param iErrorCode 错误码
     * @return 是否是网络错误码
     */
    public static boolean isQCSNetWorkExceptionErrorCode(int iErrorCode)
    {
    	boolean bisNetWorkErrorCode = false;
    	// Matches any code whose head and tail equal one of the three QCS network codes: 110/008,
    	// 113/010 or 116/013.
    	if(cmpErrorCodeIsEquals(ERRCODE_NETWORK_ERROR_QCS_GET_LINK_FAILED,iErrorCode)
    			|| cmpErrorCodeIsEquals(ERRCODE_NETWORK_ERROR_QCS_TASK_CURL_REQ, iErrorCode)
    			|| cmpErrorCodeIsEquals(ERRCODE_NETWORK_ERROR_QCS_THREE_TIMES_RELOGIN_FAILED, iErrorCode))
    	{
    		bisNetWorkErrorCode = true;
    	}
    	
    	LogEx.d(LOG_TAG,"bisNetWorkErrorCode=" + bisNetWorkErrorCode);    	
    	return bisNetWorkErrorCode;
    }
    
    /**
     * 判断错误码是否是网络没有连接错误码
     * @param iErrorCode 错误码
     * @return 是否是网络没有连接错误码
     */
    public static boolean isNetWorkNotAvaiableErrorCode(int iErrorCode)
    {
      LogEx.d(LOG_TAG,"iErrorCode=" + iErrorCode);  	
      boolean bisNetWorkErrorCode = false;
      // getErrCode(0, 9) is 1700000009, so any code with head 170 and tail 009 matches, for
      // example 1700005009.
      if(cmpErrorCodeIsEquals(getErrCode(0, 9), iErrorCode))
      {
          bisNetWorkErrorCode = true;
      }
      
      LogEx.d(LOG_TAG,"bisNetWorkErrorCode=" + bisNetWorkErrorCode);    	
      return bisNetWorkErrorCode;
    }
    
    /**
     * 判断错误码是否是网络错误
     * 1. qcs异常返回的错误码，根据错误码的开头3位和末3位判断网络错误。十位进制
     * 2. 网络没有连接错误码
     * @param iErrorCode 错误码
     * @return 是否是网络错误码
     */
    public static boolean isNetWorkErrorCode(int iErrorCode)
    {
    	LogEx.d(LOG_TAG,"iErrorCode=" + iErrorCode);
    	// The not-connected check runs first; the QCS check runs only when it fails. Both only
    	// log, so the result does not depend on this order.
    	boolean bisNetWorkErrorCode = false;

    	//错误码是网络没有连接错误码
    	if(isNetWorkNotAvaiableErrorCode(iErrorCode))
    	{
    		bisNetWorkErrorCode = true;
    	}
    	else
    	{
    		//错误码是qcs异常网络错误码
    		if(isQCSNetWorkExceptionErrorCode(iErrorCode))
    		{
    			bisNetWorkErrorCode = true;
    		}
    	}
    	
        LogEx.d(LOG_TAG,"bisNetWorkErrorCode=" + bisNetWorkErrorCode);
    	return bisNetWorkErrorCode;
    }
    
    /**
     * 判断是否是超时错误码
     * @param iErrCode 错误码
     * @return 是否是超时错误码
     */
    public static boolean isTimeOutErrCode(int iErrCode)
    {
    	LogEx.d(LOG_TAG,"iErrCode=" + iErrCode);
    	boolean bIsTimeOutErrCode = false;
    	
    	// Reference head/tail pairs: 170/003 from getErrCode(0, 3), then 113/012, 113/014,
    	// 114/004, 114/005 and 121/009.
    	if(cmpErrorCodeIsEquals(getErrCode(0, 3), iErrCode) 
    			|| cmpErrorCodeIsEquals(ERRCODE_QCS_TASK_MCSPRES_TIMEOUT, iErrCode)
    			|| cmpErrorCodeIsEquals(ERRCODE_QCS_TASK_DLNARES_TIMEOUT, iErrCode)
    			|| cmpErrorCodeIsEquals(ERRCODE_QCS_THRMGR_TIMEOUT_OLDETASK, iErrCode)
    			|| cmpErrorCodeIsEquals(ERRCODE_QCS_THRMGR_TIMEOUT_RUNTASK, iErrCode)
    			|| cmpErrorCodeIsEquals(ERRCODE_QCS_DMS_ACTION_TIMEOUT, iErrCode))
    	{
    		bIsTimeOutErrCode = true;
    	}	
    	
    	LogEx.d(LOG_TAG,"bIsTimeOutErrCode=" + bIsTimeOutErrCode);
    	return bIsTimeOutErrCode;
    }
    
    /**
     * 判断是否是刷新token错误码
     * @param strErrorCode 错误码
     * @return 是否是刷新token失败错误码
     */
    public static boolean isRefreshTokenFailedErrorCode(String strErrorCode)
    {
    	LogEx.d(LOG_TAG,"strErrorCode=" + strErrorCode );  	
        boolean bIsRefreshTokenFailedErrorCode = false;
        
        // Reference "1230000021" has head 123 and tail 021, so a string such as "1239999021" also
        // counts as a refresh-token failure.
        if (compareErrorCodeEquals(ERRCODE_REFRESH_TOKEN_FAILED, strErrorCode))
        {
        	bIsRefreshTokenFailedErrorCode = true;
        }
        
        LogEx.d(LOG_TAG,"bisNetWorkErrorCode=" + bIsRefreshTokenFailedErrorCode);    	
        return bIsRefreshTokenFailedErrorCode;
    }
    
    /**
    * 比较错误码
    * @param strErrorCode1 错误码1
    * @param strErrorCode2 错误码2
    * @return 是否相等
    */
   public static boolean compareErrorCodeEquals(String strErrorCode1, String strErrorCode2)
   {
       boolean bisSameErrorCode = false;
       // String twin of cmpErrorCodeIsEquals: it rejects null, checks only length and never checks
       // that the characters are digits.
       LogEx.d(LOG_TAG,"iErrorCode1=" + strErrorCode1 +  ", iErrorCode2=" + strErrorCode2);
       
   
       //错误码格式都是十位十进制
       //开头3位是服务ID
       //末3位是错误类型
       if((null != strErrorCode1) && (10 == strErrorCode1.length()) && (null != strErrorCode2) &&(10 == strErrorCode2.length()))
       {
           // Heads and tails are compared with equals, and any ten characters qualify, e.g.
           // "abc1234def" matches "abc9999def".
           String strErrorCodeHead1 = strErrorCode1.substring(0, 3);
           String strErrorCodeHead2 = strErrorCode2.substring(0, 3);
           
           //开头3位是否相等，相等则继续比较后3位
           if(strErrorCodeHead1.equals(strErrorCodeHead2))
           {
               strErrorCodeHead1 = strErrorCode1.substring(7);
               strErrorCodeHead2 = strErrorCode2.substring(7);
               
               if(strErrorCodeHead1.equals(strErrorCodeHead2))
               {
                   bisSameErrorCode = true;
                   LogEx.d(LOG_TAG," equal error code ");
               }
               else
               {
                   LogEx.d(LOG_TAG,"end 3bits not equal");
               }
           }
           else
           {
               LogEx.d(LOG_TAG,"start 3bits not equal");
           }
           
       }
       else
       {
           LogEx.d(LOG_TAG,"null or not 10 bit error code");
       }
       // False when either argument is null, not exactly ten characters long, or differs in the
       // head or tail.
       return bisSameErrorCode;
   }
}
