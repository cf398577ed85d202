/*
 * Fixes the default time zone at GMT+02:00 before each test and restores the saved one afterwards,
 * so the conversions give fixed results and other tests see their usual zone.
 */
package com.talletia.iptvclient.android.baseclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * Time conversion (flag 0: the time is UTC, 1: it is local), time differences (end minus start)
 * and the "HH:mm:ss" durations. The local time zone is fixed at UTC+2 here.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeShowUtilTest
{
	private static final String FORMAT = "yyyy.MM.dd HH:mm:ss";

	private TimeZone mTimeZoneSaved;

	@Before
	public void setUp()
	{
		mTimeZoneSaved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
	}

	@After
	public void tearDown()
	{
		TimeZone.setDefault(mTimeZoneSaved);
	}

	@Test
	public void convertsUtcToLocalAndKeepsLocalTimes()
	{
		// 20:30 UTC plus two hours is 22:30 local.
		assertEquals("22:30", TimeShowUtil.utc2Local("2024.01.15 20:30:00", FORMAT, "HH:mm"));
		// Flag 0, UTC: 23:00 plus two hours crosses midnight to 01:00 on the next day.
		assertEquals("16.01.2024 01:00", TimeShowUtil.transformTimeFormat("2024.01.15 23:00:00", FORMAT, "dd.MM.yyyy HH:mm", 0));
		assertEquals("15.01.2024 20:30", TimeShowUtil.transformTimeFormat("2024.01.15 20:30:00", FORMAT, "dd.MM.yyyy HH:mm", 1));
		// The patterns can also describe a duration: 45 minutes 30 seconds shown as minutes and
		// seconds.
		assertEquals("45:30", TimeShowUtil.transformTimeFormat("00:45:30", "HH:mm:ss", "mm:ss", 1));
		// Input that doesn't match the pattern gives null.
		assertNull(TimeShowUtil.transformTimeFormat("20240115", FORMAT, "HH:mm", 1));
		assertNull(TimeShowUtil.utc2Local(null, FORMAT, "HH:mm"));
	}

	@Test
	public void differenceIsEndMinusStart()
	{
		// 20:00 to 21:30 is 5400 seconds.
		assertEquals(5400, TimeShowUtil.getTimeDiffSeconds("20240115200000", "20240115213000", "yyyyMMddHHmmss", 0));
		// End before start gives a negative value: 90 seconds back.
		assertEquals(-90, TimeShowUtil.getTimeDiffSeconds("2024.01.15 20:01:30", "2024.01.15 20:00:00", FORMAT, 1));
		// 09:47 to 10:30 is 43 minutes.
		assertEquals(43, TimeShowUtil.getTimeDiffMinute("09:47", "10:30", "HH:mm", 0));
		assertEquals(-1, TimeShowUtil.getTimeDiffMinute("10:30", "10:29", "HH:mm", 0));
		// An empty start gives 0.
		assertEquals(0, TimeShowUtil.getTimeDiffSeconds("", "2024.01.15 20:00:00", FORMAT, 0));
	}

	@Test
	public void durationsInHoursMinutesSeconds()
	{
		// 3725 s = 1 h, 2 min, 5 s.
		assertEquals("01:02:05", TimeShowUtil.calFormatTimeFromSecond(3725));
		// Hours don't wrap at 24: 93600 s is 26 hours.
		assertEquals("26:00:00", TimeShowUtil.calFormatTimeFromSecond(93600));
		// Seconds are dropped: 1 h 52 min 30 s counts as 112 minutes.
		assertEquals(112, TimeShowUtil.getMinuteNumber("01:52:30"));
		assertEquals(185, TimeShowUtil.getSecondNumber("00:03:05"));
		// Text that isn't a time gives 0.
		assertEquals(0, TimeShowUtil.getMinuteNumber("France"));
		assertEquals(0, TimeShowUtil.getSecondNumber("01:xx:00"));
	}
}
