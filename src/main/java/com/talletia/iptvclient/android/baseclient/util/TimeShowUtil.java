/*
 * Parses server time strings with SimpleDateFormat, in UTC or in the default zone depending on
 * iFlag, then formats or subtracts the resulting instants. Formatting always uses the default
 * zone, which setLocalTimeZone can replace for the whole process. The init methods read portal
 * properties through AccessLocalInfo and need to run before any formatting. setInitTimeZone must
 * run before setLocalTimeZone, which only applies the value it stored. Durations given as
 * "HH:mm:ss" text or as seconds are converted by plain arithmetic, with no time zone involved.
 */
package com.talletia.iptvclient.android.baseclient.util;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.baseclient.PortalConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversions of the times that the server sends for display. In the methods with an iFlag, 0
 * means the given times are UTC and 1 that they are local time; results are in local time. The
 * local time zone is the device's, or the portal's ZoneID once setInitTimeZone and
 * setLocalTimeZone have run.
 */
public class TimeShowUtil
{
	private static final String LOG_TAG = "TimeShowUtil";

	/**
	 * Parsing with this zone reads the text as UTC; the Date itself holds no zone.
	 */
	private static final TimeZone TIMEZONE_UTC = TimeZone.getTimeZone("UTC");

	/** Locale of month and day names in formatted times. */
	private static Locale m_locale = Locale.getDefault();

	/** The portal's time zone ID, null until setInitTimeZone finds one. */
	private static String m_strZoneID = null;

	/**
	 * Takes the portal's LocaleLang as the language of formatted times, or the context's locale
	 * when the portal sets none.
	 */
	public static void setInitLocaleLanguage(Context context)
	{
		String strLang = AccessLocalInfo.getPortalPropertyValueDirectly(PortalConst.STR_LOCALE_LANG);
		// The string is used as a language code; an empty value falls back to the context's
		// configuration.
		m_locale = StringUtil.isEmptyString(strLang) ? context.getResources().getConfiguration().locale : new Locale(strLang);
		LogEx.d(LOG_TAG, "locale=" + m_locale);
	}

	/**
	 * Reads the portal's ZoneID; setLocalTimeZone applies it.
	 */
	public static void setInitTimeZone(Context context)
	{
		m_strZoneID = AccessLocalInfo.getPortalPropertyValueDirectly(PortalConst.STR_EPG_ZONE_ID);
		LogEx.d(LOG_TAG, "ZoneID=" + m_strZoneID);
	}

	/**
	 * Makes the portal's time zone the local one; without a ZoneID the device's zone stays.
	 */
	public static void setLocalTimeZone()
	{
		if (!StringUtil.isEmptyString(m_strZoneID))
		{
			// TimeZone.setDefault changes the zone for every later Calendar and SimpleDateFormat
			// in the process; an unknown ID yields GMT.
			TimeZone.setDefault(TimeZone.getTimeZone(m_strZoneID));
		}
	}

	/**
	 * @return the UTC time strTime as local time in strOutFormat, or null when it does not match
	 *         strInFormat
	 */
	public static String utc2Local(String strTime, String strInFormat, String strOutFormat)
	{
		return transformTimeFormat(strTime, strInFormat, strOutFormat, 0);
	}

	/**
	 * @return strTime rewritten from strInFormat to strOutFormat (as local time), or null when it
	 *         does not match strInFormat
	 */
	public static String transformTimeFormat(String strTime, String strInFormat, String strOutFormat, int iFlag)
	{
		Date date = parse(strTime, strInFormat, iFlag);
		if (null == date)
		{
			return null;
		}
		// Formats in the default zone with m_locale, so month and day names follow
		// setInitLocaleLanguage.
		return new SimpleDateFormat(strOutFormat, m_locale).format(date);
	}

	/**
	 * @return strEnd minus strStart in whole seconds, 0 when either does not match strFormat
	 */
	public static int getTimeDiffSeconds(String strStart, String strEnd, String strFormat, int iFlag)
	{
		// Integer division truncates toward zero: 2999 ms gives 2 and -2999 ms gives -2.
		return (int) (getTimeDiffMillis(strStart, strEnd, strFormat, iFlag) / 1000);
	}

	/**
	 * @return strEnd minus strStart in whole minutes, 0 when either does not match strFormat
	 */
	public static int getTimeDiffMinute(String strStart, String strEnd, String strFormat, int iFlag)
	{
		// 150000 ms gives 2, since the remainder is dropped.
		return (int) (getTimeDiffMillis(strStart, strEnd, strFormat, iFlag) / 60000);
	}

	private static long getTimeDiffMillis(String strStart, String strEnd, String strFormat, int iFlag)
	{
		Date dateStart = parse(strStart, strFormat, iFlag);
		Date dateEnd = parse(strEnd, strFormat, iFlag);
		if (null == dateStart || null == dateEnd)
		{
			return 0;
		}
		// Both ends are parsed in the same zone, so iFlag changes the difference only across a
		// daylight-saving shift in the local zone.
		return dateEnd.getTime() - dateStart.getTime();
	}

	private static Date parse(String strTime, String strFormat, int iFlag)
	{
		if (StringUtil.isEmptyString(strTime))
		{
			return null;
		}
		// Parsing uses the default locale, not m_locale, so any names in the input must match the
		// device language.
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		// Any iFlag other than 0 keeps the default zone, so 2 behaves like 1.
		if (0 == iFlag)
		{
			sdf.setTimeZone(TIMEZONE_UTC);
		}
		try
		{
			// Lenient parsing rolls values over: "25:00" with "HH:mm" becomes 01:00 of the next
			// day.
			return sdf.parse(strTime);
		}
		catch (ParseException e)
		{
			LogEx.w(LOG_TAG, "Failed to parse " + strTime + " with " + strFormat);
			return null;
		}
	}

	/**
	 * @return 00:00:00 local time of the day of date
	 */
	public static Date getStartTime(Date date)
	{
		return getTimeOfDay(date, 0, 0, 0);
	}

	/**
	 * @return 23:59:59 local time of the day of date
	 */
	public static Date getEndTime(Date date)
	{
		return getTimeOfDay(date, 23, 59, 59);
	}

	private static Date getTimeOfDay(Date date, int iHour, int iMinute, int iSecond)
	{
		// Calendar.getInstance uses the default zone, so the day boundaries follow
		// setLocalTimeZone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, iHour);
		calendar.set(Calendar.MINUTE, iMinute);
		calendar.set(Calendar.SECOND, iSecond);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * A duration as "HH:mm:ss", e.g. 3725 gives "01:02:05"; hours go past 24.
	 */
	public static String calFormatTimeFromSecond(int iSeconds)
	{
		// Hours are not wrapped: 90000 gives "25:00:00".
		return String.format(Locale.US, "%02d:%02d:%02d", iSeconds / 3600, iSeconds % 3600 / 60, iSeconds % 60);
	}

	/**
	 * @return the whole minutes of a "HH:mm:ss" duration ("01:52:30" gives 112), 0 for other text
	 */
	public static int getMinuteNumber(String strTime)
	{
		return getSecondNumber(strTime) / 60;
	}

	/**
	 * @return the seconds of a "HH:mm:ss" duration ("00:03:05" gives 185), 0 for other text
	 */
	public static int getSecondNumber(String strTime)
	{
		// Only the whole string is trimmed; a part with inner spaces, like " 03", fails parseInt
		// and gives 0.
		String[] arrParts = (null == strTime) ? new String[0] : strTime.trim().split(":");
		if (arrParts.length != 3)
		{
			return 0;
		}
		try
		{
			// "01:52:30" gives 3600 + 3120 + 30 = 6750.
			return Integer.parseInt(arrParts[0]) * 3600 + Integer.parseInt(arrParts[1]) * 60 + Integer.parseInt(arrParts[2]);
		}
		catch (NumberFormatException e)
		{
			LogEx.w(LOG_TAG, "Not a duration: " + strTime);
			return 0;
		}
	}
}
