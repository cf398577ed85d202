/*
 * Implementations answer two questions for the launcher: which class to start, and whether to
 * start it given the URL, the shared preferences and the list of URLs.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Maps the mode chosen in SdkDemos to the player activity that plays in that mode, and says
 * whether a play may start.
 */
public interface IActivityLauncherPlugin {
	/**
	 * @return the full class name of the player activity for sdkMode, or null when the mode has
	 *         no activity of its own.
	 */
	public String getActivityClassName(String sdkMode);

	public boolean shouldLaunchActivity(Context context, String sdkMode, String url,
			SharedPreferences pref, ArrayList<String> urlList);
}
