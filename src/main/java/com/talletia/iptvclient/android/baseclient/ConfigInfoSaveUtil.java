/*
 * Saves and reads configuration values through PreferenceHelper under a single preferences name.
 * Values are strings, and a key never written yields the caller's default.
 */
package com.talletia.iptvclient.android.baseclient;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;

/**
 * Keeps configuration values (the Boss addresses the portal sends) across starts, in the private
 * preferences file "ConfigInfo".
 */
public class ConfigInfoSaveUtil
{
	private static final String LOG_TAG = "ConfigInfoSaveUtil";

	private static final String STR_PREFS_NAME = "ConfigInfo";

	/**
	 * @return the value saved under strKey, or strDefault when none is saved
	 */
	public static String readConfigInfo(Context context, String strKey, String strDefault)
	{
		// Each call creates a new helper, so there is no cached state to keep in step between
		// reads and writes.
		return new PreferenceHelper(context, STR_PREFS_NAME).getString(strKey, strDefault);
	}

	public static void writeConfigInfo(Context context, String strKey, String strValue)
	{
		// The value is written in full to the debug log.
		LogEx.d(LOG_TAG, "writeConfigInfo " + strKey + "=" + strValue);
		new PreferenceHelper(context, STR_PREFS_NAME).putString(strKey, strValue);
	}
}
