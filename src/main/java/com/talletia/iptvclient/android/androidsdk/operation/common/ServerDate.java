/*
 * Holds one process-wide clock offset computed from the server's epgdate. setEpgTimeOffset parses
 * that value and subtracts the local clock. getEpgTimeOffset feeds TimeUtil.getNow.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Keeps how far the server's clock is from the device's. The server sends its time as "epgdate"
 * in replies, written like the programme times, "yyyy.MM.dd HH:mm:ss" in UTC; TimeUtil.getNow adds
 * the offset to the local clock.
 */
public class ServerDate
{
	private static final String LOG_TAG = "ServerDate";

	/** Server time minus local time, in milliseconds. */
	private static volatile long m_lEpgTimeOffset = 0;

	/**
	 * A value that does not parse is logged and leaves the offset as it was.
	 */
	public static void setEpgTimeOffset(String strEpgDate)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		// Parsed in UTC, so the offset does not depend on the device's time zone.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try
		{
			// A positive result means the server is ahead, e.g. a server 90 s ahead gives 90000,
			// which getNow adds to the local clock.
			m_lEpgTimeOffset = sdf.parse(strEpgDate).getTime() - System.currentTimeMillis();
			LogEx.d(LOG_TAG, "epgdate=" + strEpgDate + ", offset=" + m_lEpgTimeOffset + "ms");
		}
		catch (ParseException e)
		{
			LogEx.w(LOG_TAG, "Failed to parse epgdate " + strEpgDate);
		}
	}

	public static long getEpgTimeOffset()
	{
		return m_lEpgTimeOffset;
	}
}
