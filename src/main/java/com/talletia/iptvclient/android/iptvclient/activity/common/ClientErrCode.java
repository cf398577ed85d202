/*
 * Holds the numeric error codes that client screens and adapters report, on top of those inherited
 * from UIErrCode. Numbering restarts at 101 in each group, so one number means different failures
 * depending on who raised it: 101 is a null column ID in VOD search, null data in Channel and a
 * missing VOD detail in Reservation. A code therefore only makes sense together with its source.
 * The fields are static but not final, so any code can reassign them at run time.
 */
package com.talletia.iptvclient.android.iptvclient.activity.common;

import com.talletia.iptvclient.android.androidsdk.uiframe.UIErrCode;

public class ClientErrCode extends UIErrCode {
	
	//Common
	public static int UIERRCODE_CHECK_NETWORK_NOT_AVAILIABLE	= 101;
	public static int UIERRCODE_CHECK_CONFIGFILE_FAIL			= 102;
	public static int UIERRCODE_SET_CACHEIMAGEPATH_FAIL			= 103;
	public static int UIERRCODE_GET_MAC_ADRRESS_FAIL			= 104;
	
	//VODAdapter
	public static int UIERRCODE_VOD_SEARCH_REQUEST_COLUMNID_NULL			= 101;
	public static int UIERRCODE_VOD_SEARCH_START_TIMER_FAIL				= 102;
	
	/**
	 * The response-side VOD search codes restart at 101, so
	 * UIERRCODE_VOD_SEARCH_RESPONSE_DATA_NULL has the same value as
	 * UIERRCODE_VOD_SEARCH_REQUEST_COLUMNID_NULL.
	 */
	public static int UIERRCODE_VOD_SEARCH_RESPONSE_DATA_NULL					= 101;
	public static int UIERRCODE_VOD_SEARCH_RESPONSE_DATA_SIZE_ZERO				= 102;
	public static int UIERRCODE_VOD_SEARCH_RESPONSE_DATA_TIMEOUT				= 103;
	
	public static int UIERRCODE_VOD_WATCH_REQ_PARAM_NULL					= 101;
	public static int UIERRCODE_VOD_WATCH_REQ_PARAM_NOT_ENOUGH				= 102;
	
	//TVODAdapter
	public static int UIERRCODE_TRAILER_WATCH_REQ_PARAM_NULL					= 101;
	public static int UIERRCODE_TRAILER_WATCH_REQ_PARAM_NOT_ENOUGH				= 102;
	
	//BatchQueryForModelDetail
	public static int UIERRCODE_VOD_DETAIL_BATCH_QUERY_RSP_DATA_SIZE_ZERO		= 101;
	
	//ChildBatchQueryForModelDetail
	public static int UIERRCODE_VOD_CHILD_DETAIL_BATCH_QUERY_RSP_DATA_SIZE_ZERO	= 101;
	
	//ClientSearchWords
	public static int UIERRCODE_VOD_STRING_PARSE_ERROR							= 103;
	
	//Channel
	public static int UIERRCODE_CHANNEL_RESPONSE_DATA_NULL			= 101;
	public static int UIERRCODE_CHANNEL_RESPONSE_DATA_SIZE_ZERO		= 102;
	public static int UIERRCODE_CHANNEL_RESPONSE_DATA_TIMEOUT		= 103;
	
	//Archive
	public static int UIERRCODE_ARCHIVE_RESPONSE_DATA_NULL			= 101;
	public static int UIERRCODE_ARCHIVE_RESPONSE_DATA_SIZE_ZERO		= 102;
	public static int UIERRCODE_ARCHIVE_RESPONSE_DATA_TIMEOUT		= 103;
	
	//Favorite
	public static int UIERRCODE_FAVORITE_QUERY_REQ_START_TIMER_FAIL			= 101;
	public static int UIERRCODE_FAVORITE_RESPONSE_DATA_SIZE_ZERO			= 102;
	
	/**
	 * Favorite has three subgroups (query, response, update) that each use only 101 and 102. Here
	 * timeout is 102, while in the Channel, Archive and Record response groups it is 103.
	 */
	public static int UIERRCODE_FAVORITE_RESPONSE_VOD_DETAIL_NULL			= 101;
	public static int UIERRCODE_FAVORITE_RESPONSE_DATA_TIMEOUT				= 102;
	
	public static int UIERRCODE_FAVORITE_UPDATE_REQ_PARAM_NULL				= 101;
	public static int UIERRCODE_FAVORITE_UPDATE_REQ_START_TIMER_FAIL		= 102;
	
	//RecordBiz
	public static int UIERRCODE_RECORD_RESPONSE_DATA_NULL			= 101;
	public static int UIERRCODE_RECORD_RESPONSE_DATA_SIZE_ZERO		= 102;
	public static int UIERRCODE_RECORD_RESPONSE_DATA_TIMEOUT		= 103;
	
	/**
	 * Add, delete and time record codes each restart at 101 and use only null (101) and timeout
	 * (102).
	 */
	public static int UIERRCODE_RECORD_ADD_DATA_NULL				= 101;
	public static int UIERRCODE_RECORD_ADD_DATA_TIMEOUT				= 102;
	
	public static int UIERRCODE_RECORD_DEL_DATA_NULL				= 101;
	public static int UIERRCODE_RECORD_DEL_DATA_TIMEOUT				= 102;
	
	public static int UIERRCODE_RECORD_TIME_DATA_NULL				= 101;
	public static int UIERRCODE_RECORD_TIME_DATA_TIMEOUT			= 102;
	
	//Reservation
	public static int UIERRCODE_ORDERED_NO_VOD_DETAIL				= 101;
	public static int UIERRCODE_ORDERED_RESPONSE_DATA_SIZE_ZERO		= 102;
	public static int UIERRCODE_ORDERED_TIME_DATA_TIMEOUT			= 103;
	/**
	 * Reservation is the only group that reaches 104, because null response data comes after the
	 * timeout code rather than first as in Channel, Archive and Record.
	 */
	public static int UIERRCODE_ORDERED_RESPONSE_DATA_NULL			= 104;
}
