/*
 * Keeps a most-recent-first list of played URLs in a text file in the app's private files folder,
 * capped at MAX_COUNT lines. Adding reads the whole file, reorders the list in memory and rewrites
 * the file from scratch. Both methods lock on the class, so an add cannot interleave with a read.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The streaming URLs played so far, newest first, one a line in a file of the application.
 */
public class StreamingHistoryLog {
	private static final String LOG_TAG = "StreamingHistoryLog";
	private static final String FILE_NAME = "streaming_history.txt";
	private static final int MAX_COUNT = 50;

	/**
	 * Puts the URL at the top of the history, removing an older copy of it.
	 */
	public static synchronized void addUniqueURLAsLatest(Context context, String url) {
		ArrayList<String> urlList = getURLList(context);
		// Removes the first equal entry. Because every write goes through here, the file holds
		// each URL once, so moving an existing URL to the top leaves the size unchanged.
		urlList.remove(url);
		urlList.add(0, url);
		// With 50 URLs stored, a new one makes 51, and the oldest, which is last, is dropped.
		while (urlList.size() > MAX_COUNT) {
			urlList.remove(urlList.size() - 1);
		}
		try {
			// FileWriter opened without append replaces the old contents entirely.
			FileWriter writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME));
			try {
				for (String item : urlList) {
					writer.write(item + "\n");
				}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, "Exception - addUniqueURLAsLatest() : " + e.getMessage());
		}
	}

	/**
	 * @return the URLs, newest first; empty when nothing has been played.
	 */
	public static synchronized ArrayList<String> getURLList(Context context) {
		ArrayList<String> urlList = new ArrayList<String>();
		File file = new File(context.getFilesDir(), FILE_NAME);
		if (!file.exists()) {
			return urlList;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Blank lines are skipped. If reading fails part way, the lines read so far
					// are still returned.
					if (line.length() > 0) {
						urlList.add(line);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, "Exception - getURLList() : " + e.getMessage());
		}
		return urlList;
	}
}
