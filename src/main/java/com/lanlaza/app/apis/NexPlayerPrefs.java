/*
 * Builds the settings screen from the pref XML resource, applies default values and keeps
 * dependent options enabled only while their controlling checkbox is checked. On creation it reads
 * the DRM log location from the default shared preferences and enables the delete-log entry only
 * when a vstore.dat file exists there. Clicks on the track-down or dump checkbox re-run the
 * matching enable check before the base class handles the click. The change listener is registered
 * in onResume and removed in onPause, so it only hears changes while the screen is in the
 * foreground.
 */
package com.lanlaza.app.apis;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.lanlaza.app.nexplayersample.R;

import java.io.File;

public class NexPlayerPrefs extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

	private final static String LOG_TAG = "NexPlayerPrefs";
	private SharedPreferences mPref;	
	private CheckBoxPreference mTrackDownCheck, mDumpCheck;
	private SliderPreference mTrackDownSlider;
	private EditTextPreference mDumpPath;
	private String mdrmLogPath;
	private PreferenceDrmLog mDrmLog;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPref = PreferenceManager.getDefaultSharedPreferences(this);
		mPref.getString("sdkmode", getString(R.string.app_list_default_item));
		addPreferencesFromResource(R.xml.pref);
		// With readAgain set to false, the XML defaults are written only if they have not been
		// applied before, so values the user already stored are kept.
		PreferenceManager.setDefaultValues(NexPlayerPrefs.this, R.xml.pref, false);
		// init runs after the screen is inflated because every lookup in it uses findPreference on
		// that screen.
		init();
	}

	private void init()
	{
		// Order matters: deleteDrmLog sets mdrmLogPath, which checkDrmLog reads, and setOptionKey
		// fills the checkbox fields that checkOption dereferences.
		deleteDrmLog();
		checkDrmLog();
		setOptionKey();
		checkOption();
	}

	private void checkOption()
	{
		checkTrackdownEnabled();
		checkDumpEnabled();
	}

	private void setOptionKey()
	{
		mTrackDownCheck = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(R.string.pref_trackdownEnable_key));
		mTrackDownSlider = (SliderPreference)getPreferenceScreen().findPreference(getString(R.string.pref_trackdownThreshold_key));
		mDumpCheck = (CheckBoxPreference)getPreferenceScreen().findPreference(getString(R.string.pref_dumpEnable_key));
		mDumpPath = (EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.pref_dumpPath_key));
	}

	private void deleteDrmLog()
	{
		mDrmLog = (PreferenceDrmLog)getPreferenceScreen().findPreference(getString(R.string.pref_VM_delete_log));
		// The default ends in a slash because checkDrmLog appends the file name directly, giving
		// for example "/storage/emulated/0/" + "vstore.dat".
		mdrmLogPath = mPref.getString("drmLogLocation", Environment.getExternalStorageDirectory().getPath()+"/");
	}

	private void checkDrmLog() 
	{
		Log.d(LOG_TAG," mdrmLogPath" + mdrmLogPath );
		File cFile  = new File(mdrmLogPath+"vstore.dat");
		// The delete-log entry is clickable only when the stored-key file is present at the
		// configured location.
		if (cFile.exists())
			findPreference(getString(R.string.pref_VM_delete_log)).setEnabled(true);
		else
			findPreference(getString(R.string.pref_VM_delete_log)).setEnabled(false);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		Log.d(LOG_TAG," onPreferenceTreeClick is called.. ");
		if (preference.equals((CheckBoxPreference)findPreference(getString(R.string.pref_trackdownEnable_key)))) {
			getSharedPreferences(getString(R.string.pref_trackdownEnable_key),MODE_PRIVATE);
			checkTrackdownEnabled();
		}
		else if (preference.equals((CheckBoxPreference)findPreference(getString(R.string.pref_dumpEnable_key)))) {
			getSharedPreferences(getString(R.string.pref_dumpEnable_key),MODE_PRIVATE);
			checkDumpEnabled();
		}
		// The base result is returned so the click still gets its default handling.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * The threshold slider follows the track-down checkbox; mTrackDownCheck must already be set by
	 * setOptionKey.
	 */
	private void checkTrackdownEnabled() {
		if(mTrackDownCheck.isChecked()){  
			findPreference(getString(R.string.pref_trackdownThreshold_key)).setEnabled(true);
		} else {  
			findPreference(getString(R.string.pref_trackdownThreshold_key)).setEnabled(false);
		}
	}

	/**
	 * The dump path field follows the dump checkbox in the same way.
	 */
	private void checkDumpEnabled() {
		if(mDumpCheck.isChecked()){
			findPreference(getString(R.string.pref_dumpPath_key)).setEnabled(true);
		} else {
			findPreference(getString(R.string.pref_dumpPath_key)).setEnabled(false);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs,
			String key) {
		Log.d(LOG_TAG,"onSharedPreferenceChanged is called");
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		Log.d(LOG_TAG," onResume is called.. ");
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
}
