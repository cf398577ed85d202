/*
 * Formats, shifts and parses dates, building a new SimpleDateFormat on every call, so the methods
 * share no formatter state across threads. getNow is the only method that applies the server
 * offset. The formatting methods use the local clock and zone unless UTC is asked for.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers. getNow is the server's time: the local clock moved by the offset that ServerDate
 * keeps from the last epgdate the server sent (no offset before the first one).
 */
public class TimeUtil
{
	private static final String LOG_TAG = "TimeUtil";

	public static Date getNow()
	{
		return new Date(System.currentTimeMillis() + ServerDate.getEpgTimeOffset());
	}

	/**
	 * The local clock as "yyyy-MM-dd HH:mm:ss.SSS", for log lines.
	 */
	public static String getSysTime()
	{
		return format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
	}

	/**
	 * The date in the local time zone, or null for a null date.
	 */
	public static String format(Date date, String strPattern)
	{
		if (null == date)
		{
			return null;
		}
		return new SimpleDateFormat(strPattern).format(date);
	}

	/**
	 * The date in UTC, or null for a null date.
	 */
	public static String formatUTC(Date date, String strPattern)
	{
		if (null == date)
		{
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(date);
	}

	/**
	 * The date moved by iAmount units of a Calendar field, e.g. (now, Calendar.DATE, -1) is a day
	 * earlier.
	 */
	public static Date addOffset(Date date, int iCalendarField, int iAmount)
	{
		// Calendar.add carries over into larger fields, e.g. adding 1 DATE to the last day of a
		// month gives the first day of the next. The calendar uses the default zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(iCalendarField, iAmount);
		return calendar.getTime();
	}

	/**
	 * Parses a time written in the time zone iTimeZoneHours hours east of UTC (0: the string is UTC).
	 * Gives null when the string is empty or does not match the pattern.
	 */
	public static Date getDate(String strDate, String strPattern, int iTimeZoneHours)
	{
		if (StringUtil.isEmptyString(strDate))
		{
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
		// Builds a custom zone ID from whole hours, e.g. 8 gives "GMT+8" and -5 gives "GMT-5".
		sdf.setTimeZone(TimeZone.getTimeZone("GMT" + (iTimeZoneHours < 0 ? "-" : "+") + Math.abs(iTimeZoneHours)));
		try
		{
			// parse only needs a matching start of the text; characters left over after a match
			// are ignored.
			return sdf.parse(strDate);
		}
		catch (ParseException e)
		{
			LogEx.w(LOG_TAG, "Failed to parse " + strDate + " with " + strPattern);
			return null;
		}
	}
}
