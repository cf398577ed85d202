/*
 * Shared helper reached through one lazily made instance. It writes HTTP request and response
 * headers to the debug log under one tag, and it joins two string arrays into a new one.
 */
package com.lanlaza.app.apis;

import android.util.Log;

/**
 * Small helpers that the sample's screens share.
 */
public class PlayerSampleUtils {
	private static final String LOG_TAG = "PlayerSampleUtils";

	private static PlayerSampleUtils mInstance = null;

	/**
	 * The method is synchronized, so two threads calling it at once on first use still get a
	 * single instance; every later call returns that same object.
	 */
	public static synchronized PlayerSampleUtils sharedInstance() {
		if (mInstance == null) {
			mInstance = new PlayerSampleUtils();
		}
		return mInstance;
	}

	public void logHTTPRequest(String header) {
		Log.d(LOG_TAG, "HTTP request : " + header);
	}

	public void logHTTPResponse(String header) {
		Log.d(LOG_TAG, "HTTP response : " + header);
	}

	/**
	 * @return the items of first followed by the items of second.
	 */
	public String[] concatStringArrays(String[] first, String[] second) {
		// A null array fails here when its length is read, while an empty one just adds nothing;
		// for example, {"a"} and {"b","c"} give {"a","b","c"}.
		String[] result = new String[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
}
