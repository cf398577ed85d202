/*
 * Returns the device clock in epoch milliseconds, unaffected by the server time offset.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * The device's own clock, without the server offset that TimeUtil.getNow applies.
 */
public class LocalTimeUtil
{
	public static long getCurrentTimeMillis()
	{
		return System.currentTimeMillis();
	}
}
