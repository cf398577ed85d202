/*
 * Filters log calls against one process-wide level and forwards the rest to android.util.Log. d
 * and i pass only at DEBUG, w passes unless the level is ERROR, and e always passes. Messages go
 * through String.valueOf, so a null message prints as "null" instead of failing.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.util.Log;

/**
 * Log output of the SDK and the client, through android.util.Log. Messages below the current
 * level are dropped: DEBUG lets every message pass, WARNING only w and e, ERROR only e.
 */
public class LogEx
{
	/**
	 * Log output levels, from the most to the least verbose.
	 */
	public static enum LogLevelType
	{
		TYPE_LOG_LEVEL_DEBUG, TYPE_LOG_LEVEL_WARNING, TYPE_LOG_LEVEL_ERROR
	}

	/**
	 * Volatile, so a level set on one thread is seen by the logging calls of every other thread.
	 * Starts at DEBUG.
	 */
	private static volatile LogLevelType m_typeLogLevel = LogLevelType.TYPE_LOG_LEVEL_DEBUG;

	public static void setLogLevel(LogLevelType typeLogLevel)
	{
		// A null level is ignored, so the level is never null.
		if (null != typeLogLevel)
		{
			m_typeLogLevel = typeLogLevel;
		}
	}

	public static LogLevelType getLogLevel()
	{
		return m_typeLogLevel;
	}

	public static void d(String strTag, String strMsg)
	{
		if (LogLevelType.TYPE_LOG_LEVEL_DEBUG == m_typeLogLevel)
		{
			Log.d(strTag, String.valueOf(strMsg));
		}
	}

	public static void i(String strTag, String strMsg)
	{
		if (LogLevelType.TYPE_LOG_LEVEL_DEBUG == m_typeLogLevel)
		{
			Log.i(strTag, String.valueOf(strMsg));
		}
	}

	public static void w(String strTag, String strMsg)
	{
		if (LogLevelType.TYPE_LOG_LEVEL_ERROR != m_typeLogLevel)
		{
			Log.w(strTag, String.valueOf(strMsg));
		}
	}

	public static void e(String strTag, String strMsg)
	{
		Log.e(strTag, String.valueOf(strMsg));
	}

	/**
	 * Where the given throwable was made: its stack trace as text, one frame a line.
	 */
	public static String getLineInfo(Throwable throwable)
	{
		return Log.getStackTraceString(throwable);
	}
}
