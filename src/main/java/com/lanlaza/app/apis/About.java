/*
 * Shows one text view with the sample's name and the version name that the package manager reports
 * for this package.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lanlaza.app.nexplayersample.R;

/**
 * Shows the sample's name and version.
 */
public class About extends Activity {
	private static final String LOG_TAG = "About";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_activity_about);

		String strVersion = "";
		// If the package cannot be found, the error is logged and the version stays empty, so the
		// text ends in "Version ".
		try {
			strVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "Exception - onCreate() : " + e.getMessage());
		}
		TextView textView = new TextView(this);
		textView.setText("Player sample\nVersion " + strVersion);
		setContentView(textView);
	}
}
