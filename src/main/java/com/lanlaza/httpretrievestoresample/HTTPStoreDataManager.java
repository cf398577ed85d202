/*
 * Prepares and empties cache folders on disk. initManagerMulti makes sure the folder exists, and
 * deleteAllCachData removes its contents depth-first while keeping the folder itself. Nothing is
 * kept between calls, and failures are logged rather than thrown.
 */
package com.lanlaza.httpretrievestoresample;

import android.util.Log;

import com.lanlaza.nexplayerengine.NexPlayer;

import java.io.File;

/**
 * Manages the folder in which the players store the stream data they retrieve, and empties it.
 */
public class HTTPStoreDataManager {
	private static final String LOG_TAG = "HTTPStoreDataManager";

	/**
	 * Makes the cache folder when it is missing, so the player can store into it. Several players
	 * may each have their own folder.
	 */
	public static void initManagerMulti(NexPlayer player, String enginePath, String cacheFolder) {
		File folder = new File(cacheFolder);
		// mkdirs also creates missing parent folders. It fails when, for instance, a plain file
		// already has this path, and then nothing more is done.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			Log.e(LOG_TAG, "initManagerMulti : cannot make " + cacheFolder);
			return;
		}
		Log.d(LOG_TAG, "initManagerMulti : player " + player + " (" + enginePath + ") stores into " + folder.getAbsolutePath());
	}

	/**
	 * Deletes everything under the cache folder; the folder itself stays.
	 */
	public static void deleteAllCachData(String cacheFolder) {
		File folder = new File(cacheFolder);
		File[] files = folder.listFiles();
		// Null means the path is missing or is not a directory.
		if (files == null) {
			Log.d(LOG_TAG, "deleteAllCachData : no folder " + cacheFolder);
			return;
		}
		for (File file : files) {
			deleteRecursive(file);
		}
		Log.d(LOG_TAG, "deleteAllCachData : " + cacheFolder + " emptied");
	}

	private static void deleteRecursive(File file) {
		// Children go first because a directory can only be deleted once it is empty; for a plain
		// file, listFiles gives null and the file is deleted at once.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		// A failed delete is logged, and the walk goes on with the remaining entries.
		if (!file.delete()) {
			Log.w(LOG_TAG, "cannot delete " + file.getAbsolutePath());
		}
	}
}
