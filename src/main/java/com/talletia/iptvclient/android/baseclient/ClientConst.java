package com.talletia.iptvclient.android.baseclient;

/**
 * Build switches and shared values of the client. All switches are off in this build: real data
 * (not the demo data), the plain login (not the single-sign-on one) and the old registration.
 */
public class ClientConst
{
	// Demo builds show built-in test data instead of querying the server.
	public static boolean IS_UI_DEMO_VERSION = false;

	// Single-sign-on builds keep the account name (not the user ID) and log in through LoginNewActivity.
	public static boolean IS_SSO_LOGIN_VERSION = false;

	// Registration through the register server's pages.
	public static final boolean USE_NEW_REGISTER = false;

	/**
	 * The application's package name, set by the Application when it starts; empty until then.
	 */
	public static String STR_PACKAGE_NAME = "";

	/**
	 * The 48 half-hour slots of a day, "00:00" to "23:30".
	 */
	public static final String[] ARRAY_TIME_SCALE_STRING = {
		"00:00", "00:30", "01:00", "01:30", "02:00", "02:30", "03:00", "03:30",
		"04:00", "04:30", "05:00", "05:30", "06:00", "06:30", "07:00", "07:30",
		"08:00", "08:30", "09:00", "09:30", "10:00", "10:30", "11:00", "11:30",
		"12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00", "15:30",
		"16:00", "16:30", "17:00", "17:30", "18:00", "18:30", "19:00", "19:30",
		"20:00", "20:30", "21:00", "21:30", "22:00", "22:30", "23:00", "23:30"};
}
