package com.talletia.iptvclient.android.iptvclient.activity.common;

import com.talletia.iptvclient.android.androidsdk.common.BaseObject;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;

/**
 * These are constants for the pad client. Keys starting with FLAG_DOLLAR are typed command
 * strings.
 */
public class IPTVClientConst extends BaseObject 
{
	//Terminal type
	public static final TerminalType INT_TERMINAL_TYPE = TerminalType.TYPE_TERMINAL_PAD;

	//time flag for login
	public static final int INT_GUEST_LOGIN_FLAG = 0;
	/**
	 * These flags tell a guest login (0) from a user login (1).
	 */
	public static final int INT_USER_LOGIN_FLAG = 1;
	
	//Login parameter
	public static final String LOGIN_DEVICE_TYPE	= "TABLET";

	//flag as $$
	public static final String FLAG_DOLLAR = "$$";
	
	/**
	 * Paging sizes: 5 items per screen, and 10 per search or record page.
	 */
	public static final int INT_NUM_PER_SCREEN = 5;
	public static final int INT_SEAERCH_NUM_PER_PAGE = 10;
	public static final int INT_RECORD_NUM_PER_PAGE = 10;

	//Intent data including a selected category
	public static final String STR_COLUMN_ADAPTER = "selectColumnPosition";
	//select a category
	public static final String STR_SELECT_COLUMN_ADAPTER = "ColumnAdapter";
	//select a postion of category
	public static final String STR_SELECT_COLUMN_POISITION = "selectAdapter";
	//select a postion of SearchVod
	public static final String STR_SELECT_SEARCH_VOD_POISITION ="selectSearchVodPosition";

	//Privacy Policy Url
	public static final String PRIVACY_POLICY_URL = "Privacy_Policy_Url";

	//Version Number
	public static final String VERSION_NUMBER = "3.06.10T2";
	/**
	 * This repeats VERSION_NUMBER inside a longer label, so the two must be updated together.
	 */
	public static final String VERSION_NUMBER_DESC = "ZXIPTV-OTTDROIDAPPV3.06.10T2 for PAD";
	//show versionNumber key
	public static final String KEY_SHOW_VERSION = "$$showversion";
	
	//Start Debug key
	public static final String KEY_START_DEBUG = "$$startdebug";
	//Stop Debug key
	public static final String KEY_STOP_DEBUG = "$$stopdebug";
	//start ui mode
	public static final String KEY_START_UI_MODE = "$$startuimode";
	//stop ui mode
	public static final String KEY_STOP_UI_MODE = "$$stopuimode";
	//Change the subnet to EPG
	public static final String KEY_CHANGE_EPG = "$changeepg";
}
