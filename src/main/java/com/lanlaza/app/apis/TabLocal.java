/*
 * A list screen filled once in onCreate from the media store's video entries, sorted by file path.
 * Three lists are filled in step (File maps, paths and display names), so a tapped position
 * indexes all of them. A tap asks newPlayerIntent, which TabStreaming also uses, for the player
 * activity, then sends the chosen index and the whole file list with it.
 */
package com.lanlaza.app.apis;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanlaza.app.nexplayersample.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Local tab: the video files that the device's media store knows. A tap plays the file, with
 * the whole list for Previous and Next.
 */
public class TabLocal extends ListActivity {
	/**
	 * Each map holds one File under the key "file"; the whole list goes to the player as the
	 * "data" extra.
	 */
	private ArrayList<HashMap<String, File>> mFileList = new ArrayList<HashMap<String, File>>();
	private ArrayList<String> mPathList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String[] proj = { MediaStore.Video.Media.DATA };
		// The last argument orders the rows by path. The query may give null, and then the list is
		// simply empty.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Video.Media.DATA);
		ArrayList<String> names = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// A row with no path is skipped in all three lists together, so positions stay
				// aligned.
				if (path != null) {
					HashMap<String, File> item = new HashMap<String, File>();
					item.put("file", new File(path));
					mFileList.add(item);
					mPathList.add(path);
					names.add(new File(path).getName());
				}
			}
			cursor.close();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A null intent means the launcher plugin turned the launch down, and nothing is started.
		Intent intent = newPlayerIntent(this, mPathList.get(position), mPathList);
		if (intent != null) {
			intent.putExtra("data", mFileList);
			intent.putExtra("selectedItem", position);
			startActivity(intent);
		}
	}

	/**
	 * @return an intent for the player activity of the mode chosen in SdkDemos (NexPlayerSample
	 *         when the mode has none of its own), or null when the launcher plugin refuses.
	 */
	static Intent newPlayerIntent(Context context, String url, ArrayList<String> urlList) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// The mode name comes from the "sdkmode" setting, falling back to the
		// app_list_default_item string.
		String sdkMode = pref.getString("sdkmode", context.getString(R.string.app_list_default_item));
		IActivityLauncherPlugin plugin = ActivityLauncherPlugin.getPlugin(context);
		if (!plugin.shouldLaunchActivity(context, sdkMode, url, pref, urlList)) {
			return null;
		}
		Intent intent = new Intent();
		// The plugin maps the mode to an activity class name; null means the mode has no player of
		// its own.
		String className = plugin.getActivityClassName(sdkMode);
		if (className == null) {
			intent.setClass(context, NexPlayerSample.class);
		} else {
			intent.setClassName(context, className);
		}
		return intent;
	}
}
