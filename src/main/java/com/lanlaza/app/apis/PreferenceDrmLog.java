/*
 * A settings entry whose click deletes vstore.dat from the folder stored under "drmLogLocation".
 * It logs whether the delete worked and then enables itself only while that file still exists.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.os.Environment;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;

import java.io.File;

/**
 * A preference that, when clicked, deletes the VM DRM log (vstore.dat) in the DRM log location.
 */
public class PreferenceDrmLog extends Preference {
	private static final String LOG_TAG = "PreferenceDrmLog";

	public PreferenceDrmLog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick() {
		// The same location and default as NexPlayerPrefs: a folder path ending with "/".
		String drmLogPath = getSharedPreferences().getString("drmLogLocation", Environment.getExternalStorageDirectory().getPath() + "/");
		File logFile = new File(drmLogPath + "vstore.dat");
		// delete gives false both when the file was already missing and when it could not be
		// removed, so the logged result alone does not tell those cases apart.
		boolean bDeleted = logFile.delete();
		Log.d(LOG_TAG, "delete " + logFile.getPath() + " : " + bDeleted);
		// After a successful delete this disables the entry; if the file survived, the entry stays
		// enabled so it can be clicked again.
		setEnabled(logFile.exists());
	}
}
