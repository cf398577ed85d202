/*
 * Builds the options menu for the player screens, choosing items by whether playback is running
 * and whether the content is a local file. Only the preference, about and clear-cache items get
 * click listeners here. The playback items are added as bare titles with no listener of their own.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.lanlaza.app.nexplayersample.R;
import com.lanlaza.httpretrievestoresample.HTTPStoreDataManager;

public class CommonMenuItems {
	/**
	 * Each click opens the preferences activity. Returning false leaves the click unconsumed, so
	 * the activity's normal menu-item handling still runs afterwards.
	 */
	private static void addPreference(Menu menu, final Activity activity) {
		MenuItem menuItem = menu.add(R.string.preference);
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent settingsActivity = new Intent(activity.getBaseContext(), NexPlayerPrefs.class);
				activity.startActivity(settingsActivity);
				return false;
			}
		});
	}

	private static void addAbout(Menu menu, final Activity activity) {
		MenuItem menuItem = menu.add(R.string.title_activity_about);
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent settingsActivity = new Intent(activity.getBaseContext(), About.class);
				activity.startActivity(settingsActivity);
				return false;
			}
		});
	}

	/**
	 * The folder comes from the offlineCacheLocation preference, read at click time. When that is
	 * unset, it falls back to a fixed folder under the external storage root, ending in a slash.
	 */
	private static void addClearCash(Menu menu, final Activity activity) {
		MenuItem menuItem = menu.add(R.string.clear_cache);
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				SharedPreferences newPref = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
				String cachFolder =  newPref.getString("offlineCacheLocation", Environment.getExternalStorageDirectory().getPath() + "/" + "NexPlayerCache" + "/");

				HTTPStoreDataManager.deleteAllCachData(cachFolder);
				return false;
			}
		});
		
	}


	/**
	 * Playing mode adds the five playback items in fixed order. Otherwise local files get
	 * preferences then about, and other content also gets clear-cache between them. For example,
	 * inPlaying=false with isLocalFile=false yields preferences, clear cache, about.
	 */
	public static void addCommonMenuItems(Menu menu, Activity activity, boolean inPlaying, boolean isLocalFile) {
		if(inPlaying) {
			addMultiTrack(menu, activity);
			addScaleMode(menu, activity);
			addBandWidth(menu, activity);
			addCaptionStyle(menu, activity);
			addVolume(menu, activity);
		} else {
			if(isLocalFile) {
				addPreference(menu, activity);
				addAbout(menu, activity);	
			} else {
				addPreference(menu, activity);
				addClearCash(menu, activity);
				addAbout(menu, activity);		
			}
		}
	}
	
	
	/**
	 * Matches the name exactly and case-sensitively; any other name adds nothing to the menu.
	 */
	public static void addCommonMenuItem(Menu menu, Activity activity, String menuName) {		
		if(menuName.equals("Dolby Sound")) {
			addDolbySound(menu, activity);
		}
	}
	
	private static void addDolbySound(Menu menu, final Activity activity) {
		menu.add("Dolby Sound");
	}
	
	private static void addVolume(Menu menu, final Activity activity) {
		menu.add("Volume");
	}
	
	private static void addCaptionStyle(Menu menu, final Activity activity) {
		menu.add("Caption Style");
	}
	
	private static void addBandWidth(Menu menu, final Activity activity) {
		menu.add("Band Width");
	}
	
	private static void addScaleMode(Menu menu, final Activity activity) {
		menu.add("Scale Mode");
	}
	
	private static void addMultiTrack(Menu menu, final Activity activity) {
		menu.add("Multi Stream");
	}
}
