/*
 * Holds the integer error codes the client uses, grouped by feature, together with helpers that
 * turn an error into text for the user. getErrCode packs a request id and a per-request error into
 * one composite code. The getString overloads put a code into a format string, taken either from a
 * resource or given directly, and return an empty string when the source is missing.
 */
package com.talletia.iptvclient.android.baseclient;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class ErrorCodeConst {
	
	
	
	public static final String LOG_TAG="ErrCode";
	
	
	/**
	 * Base added to every composite code built by getErrCode.
	 */
	public static final int INT_OPERCODE_ID_ANDROID = 1700000000;
	
	/**
	 * For example, REQUESTID 12 and ERROR 4 give 1700000000 + 12000 + 4 = 1700012004. ERROR must
	 * stay between 0 and 999 so it does not spill into the next request id. REQUESTID*1000+ERROR
	 * must stay at or below 447483647, or the int sum overflows.
	 */
	public static int getErrCode(int REQUESTID,int ERROR)
	{
		return (INT_OPERCODE_ID_ANDROID+REQUESTID * 1000+ERROR);
	}
	
	/**
	 * Codes 0 to 9 are generic results shared by all features.
	 */
	public final static int ERRCODE_OK	= 0;
	public final static int ERRCODE_PARAM_IS_NULL	= 1;
	public final static int ERRCODE_INVALID_PARAM	= 2;
	public final static int ERRCODE_SESSION_TIME_OUT	= 3;
	public final static int ERRCODE_GET_DATA_FAILED	= 4;
	public final static int ERRCODE_PARSE_RESULT_FAILED	= 5;
	public final static int ERRCODE_SESSION_INVALID	= 6;
	public final static int ERRCODE_GET_REQUEST_NULL	= 7;
	public final static int ERRCODE_ALREADY_BE_PROCESSED	= 8;
	public final static int ERRCODE_NETWORK_NOT_AVAILABLE	= 9;
	public final static int ERR_CODE_EPG_RSP_DATA_IS_NULL = 50991021;


	/**
	 * The feature groups below reuse small values such as 101 to 106, so a code only has meaning
	 * together with the feature that produced it; the eight-digit values are complete codes.
	 */
	public final static int ERRCODE_AUTH_RSP_IS_NULL	= 101;
	
	public final static int ERRCODE_NPVR_HAS_BEEN	= 70112503;
	public final static int ERRCODE_GET_NPVRROOM_NOT_ENOUGH	= 70112505 ;
	public final static int ERRCODE_ORDERED_DATA_NULL	= 101;
	public final static int ERRCODE_ORDERED_REQ_EXCEPTION	= 102;
	public final static int ERRCODE_ORDERED_PARSE_EXCEPTION	= 103;
	public final static int ERRCODE_ORDERED_TOTALCOUNT_ZERO	= 104;
	
	public final static int ERRCODE_PLAY_URL_WRONG	= 101;
	public final static int ERRCODE_PLAY_PROGRAMECODE_NULL	= 102;
	public final static int ERRCODE_PLAY_PORTAP_URL_NULL	= 103;
	public final static int ERRCODE_PLAY_URL_IS_NULL	= 104;
	public final static int ERRCODE_PLAY_LOAD_FAILED	= 105;
	public final static int ERRCODE_PLAYER_INIT_FAILED	= 106;
	
	public final static int ERRCODE_FAVORITE_HAS_BEEN_DEL = 70116906;
	public final static int ERRCODE_FAVORITE_PROGRAM_HAS_BEEN = 70116905;
	public final static int ERRCODE_FAVORITE_FATHER_COLLECTION_FULLED = 80118905;
	public final static int ERRCODE_FAVORITE_USER_COLLECTION_FULLED = 80118906;
	public final static int ERRCODE_FAVORITE_DEL_NOTEXISTENT_COLLECTION = 80118904;
	public final static int ERRCODE_FAVORITE_FULLED_NEED_DEL = 80118909;
	public final static int ERRCODE_FAVORITE_RETURN_APPOINT_CODE = 70118910;
	public final static int ERRCODE_FAVORITE_FATHER_ACCOUNT_SHARE = 80118910;

	public final static int ERRCODE_CHILDLOCK_PASSWD_WRONG = 101;
	public final static int ERRCODE_CHILDLOCK_LEVEL_PARSE_ERR = 102;
	public final static int ERRCODE_CHILDLOCK_CONTENT_GET_ERR = 103;

	public final static int ERRCODE_DLNA_DEVOFFLINE = 101;

	public final static int ERRCODE_VOD_GET_IMAGE_PARAM_NULL = 101;
	public final static int ERRCODE_VOD_GET_COLUMN_LIST_ERROR = 102;

	@SuppressWarnings("unused")
	public static String getString(Context cxtActivity, int resId, int errorCode)
	{
		String errorDescription = "";
		if (null != cxtActivity)
		{
			String tmpDescription = cxtActivity.getResources().getString(resId);
			if(null != tmpDescription)
			{
				errorDescription = String.format(tmpDescription,errorCode);
			} 
			else
			{
				LogEx.w(LOG_TAG, "Failed to get string with resid "+ resId + "from resource!");
			}
		}
		else
		{
			LogEx.w(LOG_TAG, "activity is null!");
		}
		return errorDescription;
	}
	
	/**
	 * Same formatting as the resource overload, with the pattern passed in directly; a null
	 * pattern gives an empty string.
	 */
	public static String getString(String strErrorDescription, int errorCode)
	{
		String errorDescription = "";
		if (null != strErrorDescription)
		{
			errorDescription = String.format(strErrorDescription,errorCode);
		}
		else
		{
			LogEx.w(LOG_TAG, "strErrorDescription is null!");
		}
		return errorDescription;
	}
}
