/*
 * Holds every setting as a public field with a built-in default, and loadPreferenceData overwrites
 * the subset stored in the default shared preferences. Each read passes the field's current value
 * as the fallback, so a key that was never stored keeps whatever the field holds, including values
 * given through the setters. Only setMinMaxBandwidth writes back; the other setters change memory
 * alone, and a later load replaces their values if the preference exists.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.lanlaza.app.nexplayersample.R;

/**
 * The player settings that NexPlayerSample reads before each play. Those that the preference
 * screen (R.xml.pref, NexPlayerPrefs) offers are read from the default shared preferences; the
 * others keep the defaults below. The VM DRM session is asked for in the VM DRM mode picked in
 * SdkDemos, with the key server and options of the preference screen.
 */
public class NexPreferenceData {
	private static final String KEY_MIN_BANDWIDTH = "minBandwidth";
	private static final String KEY_MAX_BANDWIDTH = "maxBandwidth";

	private Context mContext;
	private SharedPreferences mPref;

	public boolean mPreloadHWOnly = false;
	public boolean mEnableDynamicThumbnail = false;
	public boolean mEnableAudioOnlyTrack = true;
	public boolean mIgnoreTextmode = false;
	public boolean mEnableWebVTT = true;
	public boolean mWebVTTWaitOpen = true;
	public boolean mHLSRunModeStable = true;
	public boolean mUseEyePleaser = true;
	public boolean mIsTrackdownEnabled = false;
	public boolean mDumpEnable = false;
	public boolean mStoreCacheData = false;
	public boolean mRetrieveCacheData = false;
	public boolean mEnableClientSideTimeShift = false;
	public boolean mUseExternalPD = false;
	public boolean mUseUDP = false;
	public boolean mOfflineVM = false;
	public boolean mStoreKeyVM = false;
	public boolean mDelOfflineKeyVM = false;
	public boolean mEnableLoggingVM = false;
	public boolean mInitVMDRM = false;
	public boolean mNxbUse = false;

	public int mCodecMode = 0;
	public int mStartSec = 0;
	public int mColorSpace = 0;
	/** Seconds that rewind and fast-forward step by. */
	public int mSeekOffset = 10;
	public int mLogLevel = 0;
	/** Bandwidth limits in kbps; 0 leaves them to the engine. */
	public int mMaxBandWidth = 0;
	public int mMinBandWidth = 0;
	public int mVideoDisplayWait = 0;
	public int mVideoDisplaySkip = 0;
	public int mCaptionMode = 0;
	public int mTrackdownThreshold = 60;
	public int mCEA608RenderMode = 0;
	public int mTimeShiftMaxBufferSize = 0;
	public int mTimeShiftMaxBufferDuration = 0;
	public int mStoreTrackBW = 0;
	public int mReplayMode = 0;
	public int mTextEncodingPreset = 0;
	public int mCodecLogLevel = 0;
	public int mRendererLogLevel = 0;
	public int mProtoclLogLevel = 0;
	public int mStartNearestBW = 0;

	public float mAVSyncOffset = 0.0f;
	public float mBufferTime = 0.0f;

	public String mRenderMode = "Auto";
	public String mPrefLanguageAudio = "";
	public String mPrefLanguageText = "";
	public String mDumpPath;
	public String mCachFolder;
	public String mVCASAddrAndPort = "";
	public String mDRMCompanyName = "";
	public String mDRMLogLocation;

	public NexPreferenceData(Context context) {
		mContext = context;
		// These are the app-wide default preferences that the preference screen writes, so the
		// keys here must match the ones it stores.
		mPref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void loadPreferenceData() {
		// Folder defaults are built on the external storage root plus "/", for example
		// "<root>/NexPlayerDump/" for dumps.
		String strStorage = Environment.getExternalStorageDirectory().getPath() + "/";

		mIsTrackdownEnabled = mPref.getBoolean(mContext.getString(R.string.pref_trackdownEnable_key), mIsTrackdownEnabled);
		// This key is read as an int, so it must have been stored as one; SharedPreferences throws
		// ClassCastException for a value of another type.
		mTrackdownThreshold = mPref.getInt(mContext.getString(R.string.pref_trackdownThreshold_key), mTrackdownThreshold);
		mDumpEnable = mPref.getBoolean(mContext.getString(R.string.pref_dumpEnable_key), mDumpEnable);
		mDumpPath = mPref.getString(mContext.getString(R.string.pref_dumpPath_key), strStorage + "NexPlayerDump/");
		// The same defaults as NexPlayerPrefs (DRM log) and CommonMenuItems (Clear cache).
		mDRMLogLocation = mPref.getString("drmLogLocation", strStorage);
		mCachFolder = mPref.getString("offlineCacheLocation", strStorage + "NexPlayerCache" + "/");
		mMinBandWidth = mPref.getInt(KEY_MIN_BANDWIDTH, mMinBandWidth);
		mMaxBandWidth = mPref.getInt(KEY_MAX_BANDWIDTH, mMaxBandWidth);
		// VM DRM set-up follows the SDK mode chosen in the launcher list: it is true only when the
		// stored "sdkmode" equals the VM item's label.
		mInitVMDRM = mContext.getString(R.string.app_list_vm_item).equals(mPref.getString("sdkmode", ""));
		mVCASAddrAndPort = mPref.getString("vcasAddrAndPort", mVCASAddrAndPort);
		mDRMCompanyName = mPref.getString("drmCompanyName", mDRMCompanyName);
		mOfflineVM = mPref.getBoolean("vmOffline", mOfflineVM);
		mStoreKeyVM = mPref.getBoolean("vmStoreKey", mStoreKeyVM);
		mDelOfflineKeyVM = mPref.getBoolean("vmDeleteOfflineKeys", mDelOfflineKeyVM);
		mEnableLoggingVM = mPref.getBoolean("vmLogging", mEnableLoggingVM);
	}

	/**
	 * Keeps the bandwidth limits chosen in the Band Width dialog for the next plays.
	 */
	public void setMinMaxBandwidth(int minBandWidth, int maxBandWidth) {
		mMinBandWidth = minBandWidth;
		mMaxBandWidth = maxBandWidth;
		// commit writes synchronously, so the limits are on disk before the method returns, and
		// the next loadPreferenceData reads them back through the same keys.
		mPref.edit().putInt(KEY_MIN_BANDWIDTH, minBandWidth).putInt(KEY_MAX_BANDWIDTH, maxBandWidth).commit();
	}

	public void setVCASAddrAndPort(String strVCASAddrAndPort) {
		// Only the field changes and nothing is saved, so the next loadPreferenceData takes the
		// stored "vcasAddrAndPort" again whenever one exists.
		mVCASAddrAndPort = strVCASAddrAndPort;
	}

	public void setDRMCompanyName(String strDRMCompanyName) {
		// Like the key server address, this lives in memory only and is replaced by a stored
		// "drmCompanyName" on the next load.
		mDRMCompanyName = strDRMCompanyName;
	}
}
