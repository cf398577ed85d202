/*
 * Wraps one SharedPreferences file opened in the constructor. Each get returns the stored value or
 * the given default. Each put opens its own editor and commits synchronously.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private SharedPreferences file. Writes are committed at once.
 */
public class PreferenceHelper
{
	private SharedPreferences m_sharedPreferences = null;

	public PreferenceHelper(Context ctx, String strPrefsName)
	{
		m_sharedPreferences = ctx.getSharedPreferences(strPrefsName, Context.MODE_PRIVATE);
	}

	public String getString(String strKey, String strDefault)
	{
		return m_sharedPreferences.getString(strKey, strDefault);
	}

	public void putString(String strKey, String strValue)
	{
		// commit writes to storage before it returns, not in the background.
		m_sharedPreferences.edit().putString(strKey, strValue).commit();
	}

	public long getLong(String strKey, long lDefault)
	{
		return m_sharedPreferences.getLong(strKey, lDefault);
	}

	public void putLong(String strKey, long lValue)
	{
		m_sharedPreferences.edit().putLong(strKey, lValue).commit();
	}
}
