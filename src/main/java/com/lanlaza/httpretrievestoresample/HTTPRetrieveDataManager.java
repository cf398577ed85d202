/*
 * Only reports and changes nothing on disk: it counts the entries directly inside the cache folder
 * and writes that count, the player and the engine path to the debug log.
 */
package com.lanlaza.httpretrievestoresample;

import android.util.Log;

import com.lanlaza.nexplayerengine.NexPlayer;

import java.io.File;

/**
 * Manages the folder from which the players retrieve stream data stored earlier by
 * HTTPStoreDataManager.
 */
public class HTTPRetrieveDataManager {
	private static final String LOG_TAG = "HTTPRetrieveDataManager";

	/**
	 * Looks into the cache folder that the player retrieves from and logs how many stored entries it holds.
	 */
	public static void initManagerMulti(NexPlayer player, String enginePath, String cacheFolder) {
		File[] files = new File(cacheFolder).listFiles();
		// listFiles gives null when the folder is missing or is not a directory, which counts as
		// 0; each subfolder counts as a single entry.
		int iCount = (files == null) ? 0 : files.length;
		Log.d(LOG_TAG, "initManagerMulti : player " + player + " (" + enginePath + ") retrieves from " + cacheFolder + ", " + iCount + " entries");
	}
}
