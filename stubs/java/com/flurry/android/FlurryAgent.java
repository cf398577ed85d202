/*
 * Stand-in for com.flurry.android.FlurryAgent of the Flurry Analytics Android SDK (not served by any
 * registry): only the session calls that the client makes. It keeps the session state (API key, open
 * sessions, location reporting) and logs it; it sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent
{
	private static final String LOG_TAG = "FlurryAgent";

	private static boolean sbReportLocation = true;
	private static String sstrApiKey = null;
	/** Sessions are opened and closed per activity (onStart/onStop); the count is how many are open. */
	private static int siOpenSessions = 0;

	private FlurryAgent()
	{
	}

	public static synchronized void setReportLocation(boolean bReportLocation)
	{
		sbReportLocation = bReportLocation;
	}

	public static synchronized void onStartSession(Context context, String strApiKey)
	{
		sstrApiKey = strApiKey;
		siOpenSessions++;
		Log.d(LOG_TAG, "session started, key " + sstrApiKey + ", open " + siOpenSessions
				+ ", location " + sbReportLocation);
	}

	public static synchronized void onEndSession(Context context)
	{
		if (siOpenSessions > 0)
		{
			siOpenSessions--;
		}
		Log.d(LOG_TAG, "session ended, open " + siOpenSessions);
	}
}
