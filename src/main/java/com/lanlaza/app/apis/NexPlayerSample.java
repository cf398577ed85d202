/*
 * Runs a full-screen activity that plays one local file or stream URL on the NexPlayer engine and
 * steps through an optional playlist passed in the launching intent. onCreate loads preferences,
 * preloads the engine library, wires the views, builds the player in setPlayer and calls startPlay
 * to open the media. Most of the control flow is asynchronous: the engine reports back through the
 * IListener callbacks, chiefly onAsyncCmdComplete, where a finished open leads to start, a
 * finished stop leads to a restart with the next path or to finish(), and a finished seek replays
 * any seek queued meanwhile. Buttons, the seek bar and several dialogs share mPlayerState,
 * mIsSeeking, mIsBuffering and mSeekPoint with those callbacks, and view updates from engine
 * threads are posted through the static mHandler. Stream switching goes through setMediaStream,
 * whose completion resumes playback when a switch paused it.
 */
package com.lanlaza.app.apis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlaza.app.apis.BandwidthDialog.IBandwidthListener;
import com.lanlaza.app.apis.DolbyDialog.DOLBY_BUTTON;
import com.lanlaza.app.apis.DolbyDialog.IDolbyListener;
import com.lanlaza.app.apis.MultiStreamDialog.IMultiStreamListener;
import com.lanlaza.app.apis.MultiStreamDialog.MULTISTREAM_BUTTON;
import com.lanlaza.app.apis.ThumbnailSeekBar.ISeekBarListener;
import com.lanlaza.app.apis.VolumeDialog.IVolumeListener;
import com.lanlaza.app.apis.VolumeDialog.VOLUME_BUTTON;
import com.lanlaza.app.nbx.info.NxbInfo;
import com.lanlaza.app.nexplayersample.R;
import com.lanlaza.app.util.NexFileIO;
import com.lanlaza.httpretrievestoresample.HTTPRetrieveDataManager;
import com.lanlaza.httpretrievestoresample.HTTPStoreDataManager;
import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexEIA708Struct;
import com.lanlaza.nexplayerengine.NexID3TagInformation;
import com.lanlaza.nexplayerengine.NexID3TagPicture;
import com.lanlaza.nexplayerengine.NexID3TagText;
import com.lanlaza.nexplayerengine.NexPictureTimingInfo;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexPlayer.NexErrorCode;
import com.lanlaza.nexplayerengine.NexPlayer.NexProperty;
import com.lanlaza.nexplayerengine.NexPlayer.PROGRAM_TIME;
import com.lanlaza.nexplayerengine.NexVideoRenderer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class NexPlayerSample extends Activity implements NexPlayer.IListener, NexPlayer.IVideoRendererListener {

	/**
	 * Compared against NexContentInformation.mMediaType to choose the first argument of
	 * getBufferInfo when drawing the buffered range on the seek bar.
	 */
	private int VIDEO_ONLY = 2;

	private static final String				LOG_TAG				= "NexPlayerSample";
	/**
	 * Modes accepted by getNextContentPath; the preference mReplayMode is passed straight in when
	 * content ends, so it must hold one of these values.
	 */
	private static final int	REPLAY_MODE_NEXT 	= 0;
	private static final int	REPLAY_MODE_QUIT	= 2;
	private static final int	REPLAY_MODE_PREVIOUS = 3;

	/**
	 * These values line up with the item positions of the scale dialog, which stores the clicked
	 * index directly into mScaleMode.
	 */
	private static final int SCALE_FIT_TO_SCREEN = 0;
	private static final int SCALE_ORIGINAL = 1;
	private static final int SCALE_STRETCH_TO_SCREEN = 2;

	/**
	 * Passed to resetPlayerStatus, whose cases fall through, so ALL also does everything PROGRESS
	 * and BASIC do, and PROGRESS also does BASIC.
	 */
	private static final int RESET_PLAYER_ALL = 0;
	private static final int RESET_PLAYER_PROGRESS = 1;
	private static final int RESET_PLAYER_BASIC = 2;
	/**
	 * Created when the class is initialised, so it posts to the looper of the thread that first
	 * loads this class; engine callbacks hand view work to it.
	 */
	public static final Handler mHandler = new Handler();

	private int				mScaleMode = SCALE_FIT_TO_SCREEN;

	private Button				mPlayPauseButton;
	private Button				mRewindButton;
	private Button				mFastForwardButton;
	private Button				mPreviousButton;
	private Button				mNextButton;

	private TextView			mErrorView;
	private TextView			mSubtitleView;
	private ThumbnailSeekBar	mSeekBar;
	private ImageView			mImageView;
	private TextView			mLyricView;
	private TextView			mTitleView;
	private Button				mContentInfoButton;

	private ImageView			mThumbnailView;

	private NexVideoRenderer	mVideoRendererView;
	private ArrayList<HashMap<String, File>>	mFileList;
	private ArrayList<NxbInfo>					mNxbWholeList;
	private NexPlayer mNexPlayer;
	private NexALFactory mNexALFactory;
	private String				mCurrentPath;
	private LinearLayout                mStatisticView;
	private TextView                    mStatisticTextview;
	private ScrollView					mLyricScrollView;
	private RelativeLayout               mProgressLayout;
	private TextView                mProgressTextView;
	private TextView mTrackView;

	private RelativeLayout mParentView;
	private ViewGroup 			mVisibilityLayout;
	private Dialog 				mContentInfoDialog = null;
	private Button				mGoToLiveButton;
	private BandwidthDialog 	mBandwidthDialog;
	private MultiStreamDialog	mMultistreamDialog;
	private VolumeDialog 		mVolumeDialog;
	private DolbyDialog			mDolbyDialog;
	/**
	 * Index into mFileList or mNxbWholeList of the item being played; getNextContentPath moves it
	 * and wraps it at both ends.
	 */
	private int					mCurrentPosition = 0;

	private BroadcastReceiver	mBroadcastReceiver;

	private NexContentInformation	mContentInfo = null;
	/**
	 * Volume on a 0-to-10 style scale; setVolume divides by 10, so the default 10 gives the engine
	 * 1.0.
	 */
	private float				mVolume = 10;
	/**
	 * Set when this activity pauses the engine for a seek or stream switch; the seek and
	 * SET_MEDIA_STREAM completions resume and clear it.
	 */
	private boolean				mNeedResume = false;
	/**
	 * Records that audio became noisy while buffering or seeking, when pausing right away was
	 * skipped; seek completion then pauses and clears it.
	 */
	private boolean				mIsHeadsetRemoved= false;
	/**
	 * Set once the engine creates the audio renderer; onStatusReport only toggles the album image
	 * for media types 1 and 3 after that.
	 */
	private boolean				mAudioInitEnd = false;
	private int					mVideoWidth = 0;
	private int					mVideoHeight = 0;
	private boolean				mIsBuffering = false;
	/**
	 * For live content, the start of the seekable range; the seek bar holds offsets from it, so
	 * adding it back gives an engine position.
	 */
	private int					mProgressBase = 0;
	/**
	 * A seek requested while another seek or buffering was in progress, or -1 when none is
	 * pending; replayed on seek completion or buffering end.
	 */
	private int					mSeekPoint = -1;
	private boolean				mIsSeeking = false;
	private boolean				mIsStreaming = false;
	private boolean				mIsLive = false;
	private boolean               mIsEnginOpen = false;

	/**
	 * Flow state shared by the buttons and the engine callbacks; prev, next and play/pause only
	 * act in END_OF_COMPLETE or END_OF_ONERROR.
	 */
	private PLAYER_FLOW_STATE mPlayerState = PLAYER_FLOW_STATE.START_PLAY;

	private String                      mStrContentInfo;
	private CaptionRenderer             captionRenderer = new CaptionRenderer();


	/**
	 * Last orientation seen by onConfigurationChanged; a change raises mIsChangeOrientation so the
	 * CEA-708 renderer is redrawn on the next layout pass.
	 */
	private int					mOrientation = Configuration.ORIENTATION_UNDEFINED;	//Initial Value = Unknown

	private boolean 				mForeground = true;
	/**
	 * Furthest position, taken from the seekable range, that the external progressive download has
	 * made playable; seeks beyond it are ignored.
	 */
	private int						mExternalPDBufferDuration = 0;
	/**
	 * Last state reported by onDownloaderEventState; stopDownload picks stop or close from it and
	 * waits for it to reach 2 or 0.
	 */
	private int						mDownloaderState = 0;
	private String					mStrExternalPDFile = null;
	private long 					mTotalSize = 0;

	/**
	 * Channel count seen before the engine down-mixed; setCurrentInfo keeps it across calls to
	 * show "original->current" once the reported count drops.
	 */
	private double mOriginalChannelCount = 0; // Down Mixed

	private int mCurrentAudioStream = 0;
	private int mCurrentVideoStream = 0;
	private int mCurrentTextStream = 0;

	private TextView mLyricTextView = null;
	private TextView mTimedMetaTextView = null;

	boolean mIsSaveCaption = false;

	CaptionSettings captionSettings = new CaptionSettings();

	CaptionStyleDialogUtil captionStyleDialogUtil = new CaptionStyleDialogUtil();

	/**
	 * When true, the next startPlayer begins at the seek bar position instead of the preference
	 * start time; onPause and a seek in the error state set it.
	 */
	private boolean   mNeedStartSeekBarTime = false;

	private PlayerSampleUtils playerSampleUtils = PlayerSampleUtils.sharedInstance();
	/**
	 * Raised by onConfigurationChanged and cleared after the CEA-708 view is invalidated in
	 * setPlayerOutputPosition.
	 */
	private Boolean mIsChangeOrientation = false;

	private NexPreferenceData mPrefData = null;
	/**
	 * Bandwidth limits requested from the dialog, held here until onStatusReport sees status 33
	 * with value 0 and writes them to the preferences.
	 */
	private int mMaxBWTemp = 0;
	private int mMinBWTemp = 0;

	private NexPlayerSampleExtensionLoader.ISampleExtension mSampleExtension = null;

	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle icicle) {
		// Preferences must be loaded first because setPreloader reads the codec mode from them,
		// and setPlayer, setProperties and the views read them later.
		mPrefData = new NexPreferenceData(getApplicationContext());
		mPrefData.loadPreferenceData();

        setPreloader();

		super.onCreate(icicle);
		// Full-sensor orientation needs API level 9 or newer, and the no-title feature is only
		// requested below 11, as a window flag before setContentView.
		if (   ( android.os.Build.VERSION.SDK_INT > 8 ) ) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
		if ( android.os.Build.VERSION.SDK_INT < 11 ) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		mMultistreamDialog = new MultiStreamDialog(this);
		mBandwidthDialog = new BandwidthDialog(this);
		mVolumeDialog = new VolumeDialog(this);
		mDolbyDialog = new DolbyDialog(this);

		// Set full screen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The layout must be inflated before setUIComponents looks up views, and setPlayer needs
		// mVideoRendererView from that step to attach the renderer.
		setContentView(R.layout.nexplayer_sample);

		getIntentExtra();
		setBroadcastReceiver();
		setUIComponents();
		// A negative result means the factory or the player failed to init; the error view is
		// already showing and no open is attempted.
		if(setPlayer() < 0) {
			mPlayerState = PLAYER_FLOW_STATE.END_OF_ONERROR;
		} else {
			startPlay();
			// The caption renderer reports timed-text region changes here, and this listener
			// recomputes the video and caption layout with that region.
			captionRenderer.setListener(new CaptionRenderer.IListener() {
				@Override
				public void onVideoOutputPositionChange(int scaleMode, int[] timedTextRegion) {
					setPlayerOutputPosition(scaleMode,timedTextRegion);
				}
			});
		}
	}
    
    /**
     * Loads the engine native library once per process; when hardware-only preload is enabled the
     * codec mode is forced to 2, otherwise the preference value is used.
     */
    private void setPreloader() {
    	if( !PlayerEnginePreLoader.isLoaded() ) {
    	    Log.d(LOG_TAG, "Load NexPlayerEngine Library");

    		int preloadCodecMode ;
    		if (mPrefData.mPreloadHWOnly) {
    			preloadCodecMode = 2 ;
    		} else {
    			preloadCodecMode = mPrefData.mCodecMode ;
    		}
    		
			String  strDataDir =  getApplicationInfo().dataDir + "/";
			PlayerEnginePreLoader.Load(strDataDir ,this,preloadCodecMode);
    	}    	
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only a real orientation change raises the flag, so a configuration change with the same
		// orientation does not redraw the 708 captions.
		if( mOrientation != newConfig.orientation ) {
			mOrientation = newConfig.orientation;
			mIsChangeOrientation = true;
		}
	}

	@Override
	protected void onPause() {
		mForeground = false;
		if( mNexPlayer != null && mNexPlayer.isInitialized() ) {
			// The engine is stopped rather than paused here, and the flag makes startPlayer later
			// resume from the seek bar position instead of the preference start time.
			if( mNexPlayer.getState() >= 2 ) {
				mNeedStartSeekBarTime = true;
				resetPlayerStatus(RESET_PLAYER_BASIC);
				mNexPlayer.stop();
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Playback is not restarted while the lock screen restricts input; onWindowFocusChanged
		// starts it once the window regains focus.
		KeyguardManager keyguardManager= (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);

		if( keyguardManager != null ) {
			if( !keyguardManager.inKeyguardRestrictedInputMode() ) {
				startPlayer();
			}
		}
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		// Covers the case where onResume skipped startPlayer under the lock screen: focus
		// returning while mForeground is still false starts playback.
		if ( hasFocus && !mForeground ) {
			startPlayer();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Starts the engine only in state 2, the state the open completion and onPause's stop leave it
	 * in, choosing where playback begins.
	 */
	private void startPlayer() {
		mForeground = true;
		// Example: with mStartSec 5 and the flag false, playback starts at 5000; after onPause the
		// flag is true, so a non-live stream resumes at the bar's progress.
		if( mNexPlayer.getState() == 2 ) {
			int		startTime = 0;
			if (mIsLive == true) {
				startTime = 0;
			} else {
				startTime = mSeekBar.getProgress();
			}

			if (mNeedStartSeekBarTime == false) {
				startTime = mPrefData.mStartSec * 1000;
			}
			mNeedStartSeekBarTime = false;
			mNexPlayer.start(startTime);
			mSeekBar.setCurrentTimeText(startTime);
		}
	}
	
	/**
	 * Clears UI and per-content state to one of three depths; callers choose ALL before opening
	 * new content, PROGRESS after errors and BASIC when pausing.
	 */
	private void resetPlayerStatus(int resetMode){
        switch( resetMode ){
        case RESET_PLAYER_ALL:
            mSeekBar.resetSeekBarStatus();
            mStrExternalPDFile = null;
            mExternalPDBufferDuration = 0;                           
            mVideoWidth = 0;
            mVideoHeight = 0;
            mCurrentAudioStream = 0;
            mCurrentVideoStream = 0;
            mCurrentTextStream = 0;
            mIsLive = false;
            mAudioInitEnd = false;
            captionRenderer.mNoti608Channel = false;                
            mVideoRendererView.clearCanvas();
            mErrorView.setVisibility(View.INVISIBLE);
            mErrorView.requestLayout();
            mGoToLiveButton.setVisibility(View.INVISIBLE);
            mGoToLiveButton.requestLayout();		
            mTitleView.setText("");
            mImageView.setImageResource(R.drawable.audio_skin2);
            mImageView.setVisibility(View.INVISIBLE);
            mLyricTextView.setText("");
            mLyricView.setText("");
            captionRenderer.resetWithEIA708CC(new NexEIA708Struct());
            mTrackView.setText("Track : 0");
            mContentInfo =  null;
            captionRenderer.mCEA608CaptionChannel = 1;
            captionRenderer.mIsCaptionSettingsSet = false;
        // No break above: the ALL case falls through to reset the progress bar too.
        case RESET_PLAYER_PROGRESS:
            mSeekBar.setProgress(0);
        // Both deeper cases also fall through to this basic reset of the play icon, seek flags and
        // captions.
        case RESET_PLAYER_BASIC:
            mPlayPauseButton.setBackgroundResource(android.R.drawable.ic_media_play);	
            resetSeekStatus();
            clearCaptionString();
            break;
        default:
            break;
        }
    }

	@Override
	protected void onDestroy() {
		// The download is stopped before the player, the player is stopped before it is closed and
		// released, and the receiver is unregistered before the activity goes away.
		stopDownload();
		stopPlayer();
		releasePlayer();
		unregisterReceivers();

		PlayerEnginePreLoader.deleteAPKAsset(this);

		super.onDestroy();
	}

	/**
	 * Both thumbnail helpers do nothing unless the dynamic thumbnail preference is on; disabling
	 * also clears the seek bar's collected thumbnails.
	 */
	private void enableDynamicThumbnail() {
		if(mPrefData.mEnableDynamicThumbnail){
			mNexPlayer.enableDynamicThumbnail();
		}
	}

	private void disableDynamicThumbnail() {
		if(mPrefData.mEnableDynamicThumbnail){
			mNexPlayer.disableDynamicThumbnail();
			mSeekBar.enableDynamicThumbnail(false);
			mSeekBar.resetThumbnailStatus();
		}
	}

	private void closePlayer() {
		disableDynamicThumbnail();
		mNexPlayer.close();

	}

	private void stopPlayer() {
		mHandler.removeCallbacks(updateStatisticsThread);
		// Polls every 100 ms until the engine reports state 2, the state the other paths reach
		// after a stop.
		if(mNexPlayer.getState() > 2) {	//Need not Stop the player if Already not Opened.
			mNexPlayer.stop();

			try {				
				while(mNexPlayer.getState() != 2) {
					Thread.sleep(100);	//Wait Until all the threads are Stopped.
				}
			} catch (InterruptedException e) {
				Log.e(LOG_TAG,	"Exception - stopPlayer() : " + e.getMessage());
			}
		}
	}
	
	private void unregisterReceivers() {
		unregisterReceiver(mBroadcastReceiver);
    }

	private void stopDownload(){
		try{
			int			dw_tries = 0;

			// Only an active external progressive download needs stopping; state 4 is stopped and
			// state 3 closed, then the loop waits up to 31 polls of 100 ms for state 2 or 0.
			if( null != mStrExternalPDFile ) {
				if( 4 == mDownloaderState ) {
					mNexPlayer.DownloaderStop();
				} else if( 3 == mDownloaderState ) {
					mNexPlayer.DownloaderClose();
				}

				while( 2 != mDownloaderState && 0 != mDownloaderState && dw_tries <= 30 ) {
					Thread.sleep(100);	//Wait Until all the threads are Stopped.
					dw_tries++;
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG,  "Exception - stopDownload() : " + e.getMessage());
		}
	}

	private void releasePlayer() {
		try {
			if(mNexPlayer != null) {
				// close is only called when the engine reached a state above 1; release of player
				// and factory follows in that order either way.
				if(mNexPlayer.getState() > 1) {
					closePlayer();
				}

				mNexPlayer.release();
				mNexALFactory.release();
			}
		} catch (Exception e) {
			Log.e(LOG_TAG,	"Exception - releasePlayer() : " + e.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Clearing the path makes the STOP completion finish the activity instead of
				// restarting playback with it.
				mCurrentPath = null;
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Picks the media to play from the intent: a data URI (content query, then URL scheme), or a
	 * playlist passed as serializable extras.
	 */
	private void getIntentExtra() {
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// A content URI is resolved through MediaStore to a file path; if the query fails or
		// returns nothing, the URI text is inspected instead.
		if (uri != null) {
			mIsStreaming = false;
			String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA	};
			ContentResolver cr = getContentResolver();
			Cursor videoCursor = null;
			try {
				videoCursor = cr.query(uri, proj, null, null, null);
			} catch (Exception e) {
				Log.e(LOG_TAG,	"Exception - getIntentExtra() : " + e.getMessage());
			}
			if (videoCursor != null && videoCursor.moveToFirst()) {
				int videoDataCol = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
				String url = videoCursor.getString(videoDataCol);
				if(url != null && url.length() > 0)
					mCurrentPath = url;
				videoCursor.close();
			} else {

				String tmpString = Uri.decode(uri.toString());

				// Network schemes mark the content as streaming and keep the decoded URI; a file
				// URI has its scheme stripped; any other scheme leaves mCurrentPath unchanged.
				if(tmpString.startsWith("http://") || tmpString.startsWith("https://")
						|| tmpString.startsWith("rtsp://") || tmpString.startsWith("mms://")){
					mIsStreaming = true;
					mCurrentPath = tmpString;
				}
				else if(tmpString.startsWith("file://")){
					String path = tmpString.replaceFirst("file://", "");
					mCurrentPath = path;
				}
			}

		} else {

			mFileList = (ArrayList<HashMap<String, File>>)intent.getSerializableExtra("data");
			mNxbWholeList = (ArrayList<NxbInfo>) intent.getSerializableExtra("wholelist");

			// A URL extra is used when both lists are present or when there is no file list; only
			// a file list alone selects a local file by "selectedItem".
			if((mFileList != null && mNxbWholeList != null) || mFileList == null) {
				mIsStreaming = true;
				mCurrentPath = intent.getStringExtra("theSimpleUrl");
				if(mCurrentPath != null){
					mCurrentPath = mCurrentPath.trim();
				}
				mCurrentPosition = intent.getIntExtra("selectedItem", 0);
			}
			else{
				mIsStreaming = false;
				mCurrentPosition = intent.getIntExtra("selectedItem", 0);
				mCurrentPath = mFileList.get(mCurrentPosition).get("file").getAbsolutePath();
			}

		}
	}

	private void setBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// On audio becoming noisy a playing engine (state 3) is paused at once; during
				// buffering or seeking the pause is deferred via mIsHeadsetRemoved.
				if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
					if (mNexPlayer.getState() == 3) {
						mNexPlayer.pause();
						mPlayPauseButton.setBackgroundResource(android.R.drawable.ic_media_play);
					} else if (mIsBuffering == true || mIsSeeking == true) {
						mIsHeadsetRemoved = true;
					}
				}
				else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
					// Headset plug events carry a "state" extra that is forwarded unchanged to the
					// engine.
					int headSetState = intent.getExtras().getInt("state");
					if (mNexPlayer != null) {
						mNexPlayer.notifyHeadsetState(headSetState);
					}

				}
			}
		};
		registerReceiver(mBroadcastReceiver, filter);

	}

	private void setUIComponents() {
		setVideoRendererView();
		setVisibilityLayout();
		setSubtitleView();
		setAlbumImageView();
		setLyricView();
		setThumbnailView();
		setGoToLiveButton();
		setSeekLayout();
		setErrorView();
		setControlButton();
		setBufferComponent();
		setTimeMeta();
		setCurrentTrack();
	}

	private void setCurrentTrack(){
        mTrackView = (TextView)findViewById(R.id.track_textview);

    }

	private void setTimeMeta() {
		mTimedMetaTextView = (TextView)findViewById(R.id.time_meta_textview);
		mLyricTextView = (TextView)findViewById(R.id.time_lyirc_textview);
		mLyricTextView.setGravity(Gravity.CENTER);
		mLyricTextView.setTextColor(Color.RED);
		mTimedMetaTextView.setText("");
	}

	private void setGoToLiveButton() {

		mGoToLiveButton = (Button)findViewById(R.id.go_to_live_button);
		mGoToLiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to the live edge: example range [10000, 70000] sets the bar max and
				// progress to 60000 and seeks to 70000.
				long[]	InfoArr = mNexPlayer.getSeekableRangeInfo();

				if(InfoArr != null) {
					int		ProgreeBase = (int)InfoArr[0];
					int		ProgressMax = (int)InfoArr[1] - ProgreeBase;

					mProgressBase = 0;
					mSeekBar.setMax(ProgressMax);
					mSeekBar.setProgress(ProgressMax);

					mNexPlayer.seek((int)InfoArr[1]);
				}
			}
		});
	}

	private void setBufferComponent() {
		mProgressLayout = (RelativeLayout)findViewById(R.id.progress_layout);
		mProgressTextView = (TextView)findViewById(R.id.progress_text);
	}

	/**
	 * Builds the multi-line text shown in the content info dialog from the engine's current
	 * content information and also updates the track label.
	 */
	private void setCurrentInfo() {
		NexContentInformation ci = null;

		String strContentInfo = "";
		String strTmp = "";

		ci = mNexPlayer.getContentInfo();
		String strVideoCodec = NexContentInfoExtractor.getVideoCodecString(ci);
		String strAudioCodec = NexContentInfoExtractor.getAudioCodecString(ci);
		String strCaptionType = NexContentInfoExtractor.getCaptionTypeString(ci);

		// Codec class 0 is labelled software and 1 hardware; no label is added when there is no
		// video codec.
		if( ci.mVideoCodec != 0 && ci.mVideoCodecClass == 0 ) {
			strVideoCodec += "(SW)";
		} else if( ci.mVideoCodec != 0 && ci.mVideoCodecClass == 1 )	{
			strVideoCodec += "(HW)";
		}

		strTmp = "  [Video]  Codec:" + strVideoCodec + "   W:" + ci.mVideoWidth + "   H:" + ci.mVideoHeight + "\n";
		if( ci.mVideoCodec == 193 ) {
			strTmp = strTmp + "    Profile: " + ci.mVideoProfile + "  Level: "
					+ ci.mVideoLevel + "\n";
		}
		strContentInfo += strTmp;

		// Example: the first call sees 6 channels and stores 6; a later call reporting 2 shows
		// "CN:5.1->2(DownMixed)", with 6.0 and 7.0 shown as 5.1 and 6.1.
		if (mOriginalChannelCount > ci.mAudioNumOfChannel) {

			if (mOriginalChannelCount == 6.0) {
				mOriginalChannelCount = 5.1;
			}
			if (mOriginalChannelCount == 7.0) {
				mOriginalChannelCount =  6.1;
			}
			strTmp = "  [Audio]  Codec: " + strAudioCodec + "   SR:" + ci.mAudioSamplingRate + "\n"
					+ "              CN:" + mOriginalChannelCount + "->"+ ci.mAudioNumOfChannel + "(DownMixed)\n";
		} else {
			strTmp = "  [Audio]  Codec: " + strAudioCodec + "   SR:" + ci.mAudioSamplingRate + "   CN:" + ci.mAudioNumOfChannel + "\n";
			mOriginalChannelCount = ci.mAudioNumOfChannel;
		}

		strContentInfo += strTmp;
		strTmp = "    AVType:" + ci.mMediaType + "   TotalTime:" + ci.mMediaDuration + "\n";
		strContentInfo += strTmp;
		strTmp = "    CaptionType:" + strCaptionType + "\n";
		strContentInfo += strTmp;
		strTmp = "    Pause:" + ci.mIsPausable + "   Seek:" + ci.mIsSeekable + "\n";
		strContentInfo += strTmp;

		strTmp = "    Stream Num:" + ci.mStreamNum + "\n";
		strContentInfo += strTmp;
		strTmp= "";
		int i = 0;

		// For Multi Stream
		for (i = 0; i < ci.mStreamNum; i++) {
			// If several streams match, the last one wins; if none matches, strTmp stays empty and
			// nothing is added.
			if (ci.mCurrAudioStreamID == ci.mArrStreamInformation[i].mID) {
				strTmp = "    Audio current Stream ID:" + ci.mCurrAudioStreamID + "   Track  ID:" +
						ci.mArrStreamInformation[i].mCurrTrackID + "   AttrID:" + ci.mArrStreamInformation[i].mCurrCustomAttrID +"\n";

			}
		}
		strContentInfo += strTmp;
		strTmp= "";
		
        for (i = 0; i < ci.mStreamNum; i++) {
            if (ci.mCurrVideoStreamID == ci.mArrStreamInformation[i].mID) {
                strTmp = "    Video current Stream ID:" + ci.mCurrVideoStreamID + "   Track  ID:" +
                        ci.mArrStreamInformation[i].mCurrTrackID + "   AttrID:" + ci.mArrStreamInformation[i].mCurrCustomAttrID +"\n";
            }
        }
        strContentInfo += strTmp;
        String text = "";
        // The track label is updated through the handler because this method is also called from
        // engine callbacks.
        for (i = 0; i < ci.mStreamNum; i++) {
        	if (ci.mCurrVideoStreamID == ci.mArrStreamInformation[i].mID) {			
        		text = "" + ci.mArrStreamInformation[i].mCurrTrackID;
			}			
		}
        final String finalText = text;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mTrackView.setText("Track : " + finalText);
			}
		});	  
		
        strTmp= "";
		for (i = 0; i < ci.mStreamNum; i++) {
		     // The current text stream line is only written when that stream has a name with text
		     // data.
		     if (ci.mCurrTextStreamID == ci.mArrStreamInformation[i].mID  && ci.mArrStreamInformation[i].mName != null && ci.mArrStreamInformation[i].mName.getTextData() != null) {
                strTmp = "    Text current Stream ID:" + ci.mCurrTextStreamID + "   Track  ID:" + ci.mArrStreamInformation[i].mCurrTrackID + "   AttrID:" + ci.mArrStreamInformation[i].mCurrCustomAttrID +"\n";
            }
        }

		strContentInfo += strTmp;
		for (i = 0; i < ci.mStreamNum; i++) {
			strTmp = "       Stream[id:" + ci.mArrStreamInformation[i].mID + "]  type:" + ci.mArrStreamInformation[i].mType + "\n";
			strContentInfo += strTmp;

			// A "*" is prefixed to the line of the stream's current track; strTmp is emptied after
			// each track so the mark does not carry over.
			for (int j = 0; j < ci.mArrStreamInformation[i].mTrackCount; j++) {
				if(ci.mArrStreamInformation[i].mCurrTrackID == ci.mArrStreamInformation[i].mArrTrackInformation[j].mTrackID){
					strTmp = "*";
				}		
				
				strTmp = strTmp + "          Track[id:" + ci.mArrStreamInformation[i].mArrTrackInformation[j].mTrackID +"/"+ ci.mArrStreamInformation[i].mArrTrackInformation[j].mCustomAttribID + "] " +
						"BW:" + ci.mArrStreamInformation[i].mArrTrackInformation[j].mBandWidth + "  Type:"
						+ ci.mArrStreamInformation[i].mArrTrackInformation[j].mType + "  Valid:"
						+ ci.mArrStreamInformation[i].mArrTrackInformation[j].mValid + "  Rsn:"
						+ ci.mArrStreamInformation[i].mArrTrackInformation[j].mReason + "\n";
				strContentInfo += strTmp;
				strTmp = "";
			}
		}
		// For Multi Stream
		
		updateContentInfo(strContentInfo);
	}

	/**
	 * Stores the text for later dialogs and refreshes the dialog's text view only if it is already
	 * showing.
	 */
	public void updateContentInfo(String strMsg) {
		mStrContentInfo = strMsg;

		if( mContentInfoDialog != null && mContentInfoDialog.isShowing() ) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					TextView text = (TextView)mContentInfoDialog.findViewById(R.id.content_info_text);
					text.setText(mStrContentInfo);
				}
			});
		}
	}

	private void setVideoRendererView() {
		mVideoRendererView = (NexVideoRenderer)findViewById(R.id.videoview);
		// Colour space preference 1 selects screen pixel format 4; any other value selects 1.
		if (mPrefData.mColorSpace == 1) {
			mVideoRendererView.setScreenPixelFormat(4);
		} else {
			mVideoRendererView.setScreenPixelFormat(1);
		}

		// Each size event recomputes the output rectangle with the current scale mode, first
		// copying the new video size from the renderer when the video size changed.
		mVideoRendererView.setListener(new NexVideoRenderer.IListener() {

			@Override
			public void onVideoSizeChanged() {
				Point pt = new Point();
				mVideoRendererView.getVideoSize(pt);
				mVideoWidth = (int) pt.x;
				mVideoHeight = (int) pt.y;
				setPlayerOutputPosition(mScaleMode);
			}

			@Override
			public void onSizeChanged() {
				setPlayerOutputPosition(mScaleMode);
			}

			@Override
			public void onDisplayedRectChanged() {
			}

			@Override
			public void onFirstVideoRenderCreate() {
				setPlayerOutputPosition(mScaleMode);
			}
		});

		mVideoRendererView.setPostNexPlayerVideoRendererListener(this);
	}

	private void setSubtitleView() {
		mSubtitleView = (TextView)findViewById(R.id.subtitle_textview);
	}

	private void setAlbumImageView() {
		mImageView = (ImageView)findViewById(R.id.imageview);
		mImageView.setImageResource(R.drawable.audio_skin2);
		mImageView.setBackgroundColor(Color.BLACK);
		mImageView.setVisibility(View.INVISIBLE);

	}

	private void setLyricView() {
		mLyricScrollView = (ScrollView)findViewById(R.id.lyric_scrollview);
		mLyricView = (TextView)findViewById(R.id.lyricview);
		mLyricView.setOnClickListener(mOnClickListener);
	}

	private void setThumbnailView() {
		mThumbnailView = (ImageView)findViewById(R.id.thumbnailView);
		mThumbnailView.setVisibility(View.INVISIBLE);
	}

	/**
	 * The parent view toggles the controls on tap; bringing the controls forward and looking up
	 * the title view and info button is posted, so mTitleView and mContentInfoButton are set only
	 * once this runnable runs after onCreate returns.
	 */
	private void setVisibilityLayout() {
		mVisibilityLayout = (ViewGroup)findViewById(R.id.visibility_layout);

		mParentView = (RelativeLayout)findViewById(R.id.parent_view);
		mParentView.setOnClickListener(mOnClickListener);
		mParentView.setBackgroundColor(Color.BLACK);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mParentView.bringChildToFront(mVisibilityLayout);
				setTitleTextView();
				setContentInfoButton();
			}
		});
	}

	private void setControllerVisibility(final int visibility) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mVisibilityLayout.setVisibility(visibility);
				mVisibilityLayout.requestLayout();
			}
		});
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shared by the parent view and the lyric view, so tapping either one flips the
			// controls between visible and invisible.
			setControllerVisibility(mVisibilityLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		}
	};

	private void setTitleTextView() {
		mTitleView = (TextView)findViewById(R.id.title_textview);
		mTitleView.setSelected(true);
	}

	private void setContentInfoButton() {
		mContentInfoButton = (Button)findViewById(R.id.content_info_button);
		mContentInfoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCurrentInfoView();
			}

		});
	}

	private void setSeekLayout() {
		mSeekBar = (ThumbnailSeekBar)findViewById(R.id.seek_layout);
		mSeekBar.setOnSeekBarChangeListener(new ISeekBarListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(mNexPlayer != null) {
					// Seeking needs an engine state above 2; while busy, the request is stored in
					// mSeekPoint and replayed on seek completion or buffering end.
					if(mNexPlayer.getState() > 2) {
						int progress = seekBar.getProgress();
						
						clearCaptionString();

                         // Live example: bar progress 30000 with range [10000, 70000] seeks to
                         // 40000; the sum is capped at the range end.
                         if (mIsLive) {
                              long[] seekableRange = mNexPlayer.getSeekableRangeInfo();

                              if (seekableRange != null) {
                                   progress += (int) seekableRange[0];
                                   progress = Math.min(progress, (int) seekableRange[1]);

                                   if (mIsBuffering == false && mIsSeeking == false) {
                                        mIsSeeking = true;
                                        mNexPlayer.seek(progress);
                                   } else {
                                        mSeekPoint = progress;
                                   }
                              }
                         } else {
							 // With an external download, a target past the downloaded duration is
							 // dropped rather than queued.
							 if(mStrExternalPDFile != null){
								 if(progress <= mExternalPDBufferDuration){
									 if(mIsBuffering == false && mIsSeeking == false) {
										 mIsSeeking = true;
										 mNexPlayer.seek(progress);
									 } else {
										 mSeekPoint = progress;
									 }
								 }
							 } else {
                                   if (mIsBuffering == false && mIsSeeking == false) {
                                        // mIsSeeking is only raised when the engine accepted the
                                        // seek with 0, so a rejected seek does not block later
                                        // ones.
                                        int result = mNexPlayer.seek(progress);
                                        mIsSeeking = (result == 0) ? true : false;
                                   } else {
                                        mSeekPoint = progress;
                                   }
							 }
                         }
					} else {
						// After an error the engine cannot seek, so the bar position is instead
						// kept as the start point for the next start.
						if ((mNexPlayer != null) && (mPlayerState == PLAYER_FLOW_STATE.END_OF_ONERROR)) {
							mNeedStartSeekBarTime = true;
						}
					}
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress) {
				// For live content the displayed time is the absolute position, the bar offset
				// plus the range start.
				if (mIsLive == true) {
					progress += mProgressBase;
				}
				mSeekBar.setCurrentTimeText(progress);
			}
		});
	}

	private void setErrorView() {
		mErrorView = (TextView)findViewById(R.id.error_textview);
		mErrorView.setVisibility(View.INVISIBLE);
	}

	private void setControlButton() {
		setPreviousButton();
		setRewindButton();
		setPlayPauseButton();
		setFastForwardButton();
		setNextButton();
	}

	private void setPreviousButton() {
		mPreviousButton = (Button)findViewById(R.id.prev_button);
		mPreviousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only acts when the last open/start or error flow has finished and a playlist
				// exists; stopped engines (state 1) restart at once, running ones are stopped and
				// the STOP completion restarts with the new path.
				if( (mPlayerState == PLAYER_FLOW_STATE.END_OF_COMPLETE ||
						mPlayerState == PLAYER_FLOW_STATE.END_OF_ONERROR) &&
						(mFileList != null || mNxbWholeList != null)) {

					if(mStrExternalPDFile != null) {
						stopDownload();
					}

					if(mNexPlayer.getState() == 1){
						getNextContentPath(REPLAY_MODE_PREVIOUS);
						resetPlayerStatus(RESET_PLAYER_ALL);
						startPlay();
					}else if(mNexPlayer.getState() > 2){
						getNextContentPath(REPLAY_MODE_PREVIOUS);
						mNexPlayer.stop();
					}
				}
			}
		});
	}

	private void setRewindButton() {
		mRewindButton = (Button)findViewById(R.id.rewind_button);
		mRewindButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if( mNexPlayer == null || !mNexPlayer.isInitialized()) {
					return;
				}

				if(mNexPlayer.getState() > 2) {
					// For live content the bar holds an offset from the range start.
					int base = (mIsLive == true) ? mProgressBase : 0;
					if(mIsBuffering == false && mIsSeeking == false) {
						mIsSeeking = true;
						// Example: progress 30000, base 0 and a 10 s offset seek to 20000; if the
						// engine rejects that, it seeks to 0.
						if( mNexPlayer.seek(mSeekBar.getProgress() + base - (mPrefData.mSeekOffset*1000)) != 0 ) {
							mNexPlayer.seek(0);
						}
					} else if( mSeekPoint < 0 ) {
						mSeekPoint = (mSeekBar.getProgress() + base - (mPrefData.mSeekOffset*1000));
					} else {
						mSeekPoint -= (mPrefData.mSeekOffset * 1000);
					}
				}
			}
		});
	}

	private void setNextButton() {
		mNextButton = (Button)findViewById(R.id.next_button);
		mNextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if ((mPlayerState == PLAYER_FLOW_STATE.END_OF_COMPLETE ||
						mPlayerState == PLAYER_FLOW_STATE.END_OF_ONERROR) &&
						(mFileList != null || mNxbWholeList != null)) {
					if (mStrExternalPDFile != null) {
						stopDownload();
					}
					
					if (mNexPlayer.getState() == 1){
						getNextContentPath(REPLAY_MODE_NEXT);
						resetPlayerStatus(RESET_PLAYER_ALL);
						startPlay();

					} else if(mNexPlayer.getState() > 2){
						getNextContentPath(REPLAY_MODE_NEXT);
						mNexPlayer.stop();
					}
				}
			}
		});
	}

	private void setFastForwardButton() {
		mFastForwardButton = (Button)findViewById(R.id.fastforward_button);
		mFastForwardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if( mNexPlayer == null || !mNexPlayer.isInitialized() ) {
					return;
				}

				if(mNexPlayer.getState() > 2) {
					// Read as the content duration; a queued seek point is used as the starting
					// position so repeated presses accumulate.
					int duration_msec = (int) mNexPlayer.getContentInfoInt(1);
					int progress = 0;
					if( mSeekPoint > -1 )
						progress = mSeekPoint + mPrefData.mSeekOffset * 1000;
					else
						progress = mSeekBar.getProgress() + (mPrefData.mSeekOffset*1000);

					if (mIsLive == true) {
						long[] seekableRange = mNexPlayer.getSeekableRangeInfo();

						if (seekableRange != null) {
							progress += (int) seekableRange[0];
							progress = Math.min(progress, (int) seekableRange[1]);
							if( mIsBuffering == false && mIsSeeking == false ) {
								mIsSeeking = true;
								mNexPlayer.seek(progress);
							} else {
								mSeekPoint = progress;
							}
						}
					} else {

						if (mStrExternalPDFile != null) {
							if(progress <= mExternalPDBufferDuration){
								if(mIsBuffering == false && mIsSeeking == false) {
									mIsSeeking = true;
									mNexPlayer.seek(progress);
								} else {
									mSeekPoint = progress;
								}
							}

						} else {
							// Example: target 60000 with duration 55000 is capped to 55000; if the
							// seek is still rejected, it seeks to the duration.
							progress = Math.min(progress,
									duration_msec);
							if (mIsBuffering == false && mIsSeeking == false) {
								mIsSeeking = true;
								if (mNexPlayer.seek(progress) != 0)
									mNexPlayer.seek(duration_msec);
							} else {
								mSeekPoint = progress;
							}
						}
					}	
				}
			}
		});
	}

	private void setPlayPauseButton() {
		mPlayPauseButton = (Button)findViewById(R.id.play_pause_button);
		mPlayPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Play/pause only reacts after a flow has settled: state 3 pauses, state 4
				// resumes, and state 1 reopens the media after hiding the error.
				if((mPlayerState == PLAYER_FLOW_STATE.END_OF_COMPLETE ||
						mPlayerState == PLAYER_FLOW_STATE.END_OF_ONERROR)) {
					if(mNexPlayer != null && mNexPlayer.isInitialized()) {
						int engineState = mNexPlayer.getState();
						if(engineState == 3) {
							mNexPlayer.pause();
							mPlayPauseButton.setBackgroundResource(android.R.drawable.ic_media_play);
						} else if(engineState == 4) {
							mNexPlayer.resume();
							mPlayPauseButton.setBackgroundResource(android.R.drawable.ic_media_pause);
						} else if( engineState == 1 ){
							mErrorView.setVisibility(View.INVISIBLE);
							mErrorView.requestLayout();
							startPlay();
						}
					}
				}
			}
		});
	}

	/**
	 * Creates and initialises the factory and player, applies preferences and listeners and
	 * attaches the renderer; returns 0, or -2 or -3 for the failing init step.
	 */
	private int setPlayer(){

		mNexPlayer = new NexPlayer();		
		mNexALFactory = new NexALFactory();

		System.gc();
		int     LogLevel = mPrefData.mLogLevel;
		// A negative log level preference is replaced with a fixed value for the factory only; the
		// player init gets the raw preference.
		if( LogLevel < 0 ){
			LogLevel = 0xF0000000;
		}  		

		if(mNexALFactory.init(this, android.os.Build.MODEL, mPrefData.mRenderMode, LogLevel, 1) == false) {
			showErrorStatus("ALFactory initialization failed");
			return -2;
		}
		mNexPlayer.setNexALFactory(mNexALFactory);

		if(mNexPlayer.init(this, mPrefData.mLogLevel) == false) {
			showErrorStatus("NexPlayer initialization failed");
			return -3;
		}

        // The caption render view must exist before setProperties, which initialises it and sets
        // its CEA-608 mode.
        captionRenderer.createRenderView(this);
        
		setProperties();
		
		mNexPlayer.setListener(this);
		mNexPlayer.setDynamicThumbnailListener(new NexPlayer.IDynamicThumbnailListener() {
			@Override
			public void onDynamicThumbnailData(NexPlayer mp, int width, int height, int cts, Object data) {

				// Thumbnails arrive as RGB_565 pixel buffers tagged with a time; they are
				// collected until the seek bar's thumbnail array is full.
				if( !mSeekBar.isThumbnailArrayFull() ){
					Bitmap	bm = Bitmap.createBitmap(width, height,  Bitmap.Config.RGB_565);
					ByteBuffer  pixelBuf = (ByteBuffer)data;
					bm.copyPixelsFromBuffer(pixelBuf.asIntBuffer());
					mSeekBar.addDynamicThumbnailInfo(cts, bm);
				}
			}

			@Override
			public void onDynamicThumbnailRecvEnd(NexPlayer mp) {
				mSeekBar.dynamicThumbnailRecvEnd();
			}
		});

		mVideoRendererView.init(mNexPlayer);
		mVideoRendererView.setVisibility(View.VISIBLE);

		return 0;
	}

    /**
     * Pushes the preferences into engine properties; it runs once per player, after init and
     * before any open.
     */
    private void setProperties() {
        // Bandwidth preferences are multiplied by 1000 before being set, and the AV sync offset
        // likewise, so 0.25 becomes 250.
        mNexPlayer.setProperty(NexProperty.MAX_BW, mPrefData.mMaxBandWidth * 1000);
        mNexPlayer.setProperty(NexProperty.MIN_BW, mPrefData.mMinBandWidth * 1000);

        mNexPlayer.setProperty(NexProperty.TIMESTAMP_DIFFERENCE_VDISP_WAIT, mPrefData.mVideoDisplayWait);
        mNexPlayer.setProperty(NexProperty.TIMESTAMP_DIFFERENCE_VDISP_SKIP, mPrefData.mVideoDisplaySkip);
        mNexPlayer.setProperty(NexProperty.AV_SYNC_OFFSET, (int)(mPrefData.mAVSyncOffset * 1000.0f));

        mNexPlayer.setProperty(NexProperty.PREFER_LANGUAGE_AUDIO, mPrefData.mPrefLanguageAudio);
        mNexPlayer.setProperty(NexProperty.PREFER_LANGUAGE_TEXT, mPrefData.mPrefLanguageText);
        mNexPlayer.setProperty(NexProperty.PREFER_BANDWIDTH, 100);
        mNexPlayer.setProperty(NexProperty.PREFER_AV, 1);
        mNexPlayer.setProperty(NexProperty.START_NEARESTBW, mPrefData.mStartNearestBW);

        mNexPlayer.setDebugLogs(mPrefData.mCodecLogLevel, mPrefData.mRendererLogLevel, mPrefData.mProtoclLogLevel);

        if( !mPrefData.mEnableAudioOnlyTrack ){
            mNexPlayer.setProperty(NexProperty.ENABLE_AUDIOONLY_TRACK, 0);
        }

        if( mPrefData.mIgnoreTextmode ){
            mNexPlayer.setProperty(NexProperty.IGNORE_CEA608_TEXTMODE_COMMAND, 1);
        }

        if( !mPrefData.mEnableWebVTT ){
            mNexPlayer.setProperty(NexProperty.ENABLE_WEBVTT, 0);
        }

        if( !mPrefData.mWebVTTWaitOpen ){
            mNexPlayer.setProperty(NexProperty.WEBVTT_WAITOPEN, 0);
        }

		if( !mPrefData.mHLSRunModeStable ){
			mNexPlayer.setProperty(NexProperty.HLS_RUNMODE, 1);
		}

        if( mPrefData.mCaptionMode == 1 ){
            mNexPlayer.setProperty(NexProperty.ENABLE_CEA708, 1);
        }

        if( !mPrefData.mUseEyePleaser ){
            mNexPlayer.setProperty(NexProperty.SUPPORT_EYE_PLEASER, 0);
        }

        if( mPrefData.mIsTrackdownEnabled ){
            mNexPlayer.setProperty(NexProperty.ENABLE_TRACKDOWN, 1);
            mNexPlayer.setProperty(NexProperty.TRACKDOWN_VIDEO_RATIO, mPrefData.mTrackdownThreshold);
        }
        
        if( mPrefData.mBufferTime != 0.0 ){
            // Buffer time is scaled by 1000, e.g. 1.5 becomes 1500, and written to engine property
            // keys 9 and 10.
            mNexPlayer.setProperties(9, (int)(mPrefData.mBufferTime * 1000.0));
            mNexPlayer.setProperties(10, (int)(mPrefData.mBufferTime * 1000.0));
        }
        
        captionRenderer.initRenderView();

        captionRenderer.setCEA608RenderMode(mPrefData.mCEA608RenderMode);

        // The dump directory is created if missing before its path is handed to the engine.
        if( mPrefData.mDumpEnable ){
            File	FilePathDir;

            FilePathDir = new File(mPrefData.mDumpPath);
            if( !FilePathDir.exists() ){
                FilePathDir.mkdir();
            }
            mNexPlayer.setProperties(36, (int)0x12);
            mNexPlayer.setProperties(37, mPrefData.mDumpPath);
        }

        // Both cache managers are given this engine library path under the app data directory
        // together with the cache folder.
        String strEnginePath = getApplicationInfo().dataDir + "/lib/libnexplayerengine.so";
        if( mPrefData.mStoreCacheData ){
            File CacheDataDir = new File(mPrefData.mCachFolder);
            if( !CacheDataDir.isDirectory() ){
                CacheDataDir.mkdirs();
            }
            HTTPStoreDataManager.initManagerMulti(mNexPlayer, strEnginePath, mPrefData.mCachFolder);
        }

        if( mPrefData.mRetrieveCacheData ){
            HTTPRetrieveDataManager.initManagerMulti(mNexPlayer, strEnginePath, mPrefData.mCachFolder);
        }

        // Client-side time shift uses a fixed directory that is created if missing; when disabled,
        // the engine is told so with no path and zero limits.
        if( mPrefData.mEnableClientSideTimeShift == true ){
            Log.d(LOG_TAG, "Enalbed Client-Side TimeShift. BufferSize(" + mPrefData.mTimeShiftMaxBufferSize + " MB), BufferDuration(" + mPrefData.mTimeShiftMaxBufferDuration + " Min)");

            String strTSPath = "/sdcard/TimeShift/";
            File FileTimeShiftDir = new File(strTSPath);
            if( !FileTimeShiftDir.isDirectory() ){
                FileTimeShiftDir.mkdirs();
            }
            mNexPlayer.setClientTimeShift(mPrefData.mEnableClientSideTimeShift, strTSPath, mPrefData.mTimeShiftMaxBufferSize, mPrefData.mTimeShiftMaxBufferDuration);
        } else {
            Log.d(LOG_TAG, "Disable Client-Side TimeShift.");
            mNexPlayer.setClientTimeShift(mPrefData.mEnableClientSideTimeShift, null, 0, 0);
        }
    }
	
	private void setVolume() {
		// Example: mVolume 7 sets engine volume 0.7.
		mNexPlayer.setVolume(mVolume / 10);
	}

	/**
	 * Loads the sample extension on first use and routes its errors into the error view;
	 * synchronized so concurrent first calls create only one.
	 */
	private synchronized NexPlayerSampleExtensionLoader.ISampleExtension getSampleExtension() {

		if (mSampleExtension == null) {

			Context context = getApplicationContext();
			mSampleExtension = NexPlayerSampleExtensionLoader.loadExtension(mNexPlayer, context);
			mSampleExtension.setListener(new NexPlayerSampleExtensionLoader.ISampleExtensionListener() {

				@Override
				public void errorStatus(NexPlayer.NexErrorCode errorCode, String message) {
					showErrorStatus(message + '(' + errorCode.getDesc() + ')');
				}

			});

		}

		return mSampleExtension;
	}

    boolean shouldStartPlay() {
        NexPlayerSampleExtensionLoader.ISampleExtension sampleExtension = getSampleExtension();
        NxbInfo currentSelectedNxbInfo = null;
        // With a streaming playlist the currently selected entry is passed to the extension,
        // otherwise null.
        if (mNxbWholeList != null) currentSelectedNxbInfo = mNxbWholeList.get(mCurrentPosition);
        boolean result = sampleExtension.shouldStartPlay(mPrefData, currentSelectedNxbInfo);
        return result;
    }

	/**
	 * Opens mCurrentPath, first closing an engine left in state 2; the open finishes
	 * asynchronously in onAsyncCmdComplete, while an immediate non-zero result is routed to
	 * onError.
	 */
	private void startPlay() {

		if(mNexPlayer.getState() == 2) {
			closePlayer();
			mVideoRendererView.clearCanvas();
		}

		if (shouldStartPlay()) {

			mPlayerState = PLAYER_FLOW_STATE.START_PLAY;

			mCurrentPath = String.valueOf(mCurrentPath);
			if(mCurrentPath.length() == 0) {
				showErrorStatus("Media URL/path not set for playback");
			} else {
				showBufferStatus(getResources().getString(R.string.buffer_open));
				if(mIsStreaming == true) {

					// External progressive download is used only when the preference is on and the
					// URL is http(s) ending in "ismv" or "mp4"; playback then opens from
					// onDownloaderEventBegin.
					boolean bExternalPD = mCurrentPath.endsWith("ismv") || mCurrentPath.endsWith("mp4");
					boolean bHttp = mCurrentPath.startsWith("http") || mCurrentPath.startsWith("https");
					if(mPrefData.mUseExternalPD && bExternalPD	&& bHttp) {
						Calendar date = Calendar.getInstance();

						// The download target is named from external storage, the current calendar
						// fields and the file title, with a ".nxt" extension.
						mStrExternalPDFile = Environment.getExternalStorageDirectory().getPath() + "/ExternalPD" +
								date.get(Calendar.YEAR) + (date.get(Calendar.MONTH) + 1) +
								date.get(Calendar.DAY_OF_MONTH) + date.get(Calendar.HOUR_OF_DAY) +
								getCurrentPathTitle() + ".nxt";

						mNexPlayer.DownloaderOpen(mCurrentPath, mStrExternalPDFile, null, 0, 1);

					} else {
						// With cache store or retrieve on, the video bitrates are restricted to
						// the single preferred stored-track bandwidth.
						if(mPrefData.mStoreCacheData == true || mPrefData.mRetrieveCacheData == true) {
							int[] array = new int[1];
							array[0] = mPrefData.mStoreTrackBW;
							mNexPlayer.setVideoBitrates(array, 1);
						}
						enableDynamicThumbnail();

						// Streams are opened with a fourth argument of 1 and local files with 0;
						// UDP use and the scaled buffer time come from the preferences.
						int result2 = mNexPlayer.open(mCurrentPath, null,	null, 1, mPrefData.mUseUDP ? 1 : 0, (int) (mPrefData.mBufferTime*1000.0));
						if (result2 != 0) {
							onError(mNexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result2));
						}
					}
				} else {
					String subTitleName = null;
					// A subtitle path is derived from the media path for local files and passed to
					// the open.
					subTitleName = NexFileIO.subtitlePathFromMediaPath(mCurrentPath);
					int result = mNexPlayer.open(mCurrentPath, subTitleName,	null, 0, mPrefData.mUseUDP ? 1 : 0, (int) (mPrefData.mBufferTime*1000.0));
					if (result != 0) {
						onError(mNexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result));
					}
				}
			}
		}
	}

	@Override
	public void onEndOfContent(NexPlayer arg0) {
		// The next path is chosen before stopping; the STOP completion then restarts with it, or
		// finishes when the replay mode cleared it.
		getNextContentPath(mPrefData.mReplayMode);

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mNexPlayer.stop();
			}
		});
	}

	@Override
	public void onStartVideoTask(NexPlayer player) {
		return;
	}

	@Override
	public void onStartAudioTask(NexPlayer player) {
		return;
	}

	@Override
	public void onTime(NexPlayer arg0, final int arg1) {
		showProgressBar(arg1);
	}
	
	/**
	 * Refreshes the seek bar from an engine time callback; live content shows positions relative
	 * to the seekable range, on-demand content absolute ones.
	 */
	private void showProgressBar(int value){
        	if( mIsLive == true ) {
			long[]	InfoArr = mNexPlayer.getSeekableRangeInfo();
				
			if( InfoArr == null ) {
				mSeekBar.enableSeekBar(false);
				mProgressBase = 0;
			} else {
				mSeekBar.enableSeekBar(true);
				mProgressBase = (int)InfoArr[0];
				int	ProgressMax = (int)InfoArr[1]-mProgressBase;
				mSeekBar.setMax(ProgressMax);

				if( mSeekBar.isTrackingTouch() == false ) {
					// Live example: range [10000, 70000] and time 45000 give max 60000 and
					// progress 35000; times past the range end are clamped to it.
					if( value > (int)InfoArr[1] )
						value = (int)InfoArr[1];
					mSeekBar.setProgress(value-mProgressBase);
					mSeekBar.setDurationTimeText((int)InfoArr[1]);
					// The buffered range is drawn as secondary progress, queried for the
					// video-only media type with 1 and otherwise with 0.
					if (mContentInfo.mMediaType == VIDEO_ONLY) {
						mSeekBar.setSecondaryProgress(mNexPlayer.getBufferInfo(1, 6));
					}else{
						mSeekBar.setSecondaryProgress(mNexPlayer.getBufferInfo(0, 6));
					}
				}

			}
		} else {
			int duration =  (int)mNexPlayer.getContentInfoInt(1);
			
			// Duration grows to the current time if the time passes it, so the bar never shows
			// progress beyond its max.
			if( duration < value ) {
				duration = value;
			}

			mSeekBar.setMax( duration );

			if( mSeekBar.isTrackingTouch() == false ) {
				// While a seek is queued the bar stays at the queued target instead of jumping
				// back to the playing time.
				if(mSeekPoint < 0 ) {
					mSeekBar.setProgress(value);
				} else {
					mSeekBar.setProgress(mSeekPoint);
				}
			}
			// For external downloads the secondary progress is the seekable end, which also bounds
			// later seeks through mExternalPDBufferDuration.
			if( mStrExternalPDFile != null ) {
				try {
					long	seek_range[] = mNexPlayer.getSeekableRangeInfo();
					if( seek_range != null ) {
						mExternalPDBufferDuration = (int)seek_range[1];
						mSeekBar.setSecondaryProgress(mExternalPDBufferDuration);
					}
				} catch (Exception e) {
					Log.e(LOG_TAG,	"Exception - onTime() : " + e.getMessage());
				}
			} else {
				if (mContentInfo.mMediaType == VIDEO_ONLY) {
					mSeekBar.setSecondaryProgress(mNexPlayer.getBufferInfo(1, 6));
				}else {
					mSeekBar.setSecondaryProgress(mNexPlayer.getBufferInfo(0, 6));
				}

			}
		}
		
		PROGRAM_TIME pTime = new PROGRAM_TIME();
		mNexPlayer.getProgramTime(pTime);
	}

	@Override
	public void onProgramTime(NexPlayer arg0, String strDate, int arg2) {
		return;
	}

	/**
	 * Shows an error message by category and then cleans up the engine on the UI thread; it may be
	 * called from engine callbacks and from synchronous open failures.
	 */
	@Override
	public void onError(NexPlayer arg0, final NexErrorCode errorCode) {
		Log.e(LOG_TAG,	"onError: " + errorCode);
		
		// A second error while one is being handled is ignored, so cleanup runs once per error
		// flow.
		if(mPlayerState == PLAYER_FLOW_STATE.BEGINNING_OF_ONERROR){
			return;	
		}
		mPlayerState = PLAYER_FLOW_STATE.BEGINNING_OF_ONERROR;
		if(errorCode == null) {
			showErrorStatus("onError : Unknown Error Occured with Invalid errorcode object");
		} else {
			switch(errorCode.getCategory()) {
				case NO_ERROR:
				case API:
				case INTERNAL:
				case BASE:
                    showErrorStatus("An internal error occurred while attempting to open the media: " + errorCode.name());
                    break;
				case NOT_SUPPORT:
					showErrorStatus("The content cannot be played back because it uses a feature which is not supported by NexPlayer.\n\n(" + errorCode.getDesc() + ")");
					break;
				case GENERAL:
					showErrorStatus("The content cannot be played back for the following reason:\n\n" + errorCode.getDesc());
					break;
				case SYSTEM:
					showErrorStatus("SYSTEM has the problem\n\n(" + errorCode.name() + ")");
					break;
				case CONTENT_ERROR:
					showErrorStatus("The content cannot be played back, probably because of an error in the format of the content (0x" + Integer.toHexString(errorCode.getIntegerCode())+ ": " + errorCode.name() +").");
					break;
				case PROTOCOL:
					showErrorStatus("The content cannot be played back because of a protocol error.  This may be due to a problem with the network or a problem with the server you are trying to access.  Trying again later may resolve the problem.\n\n(" + errorCode.name() + ")");
					break;
				case NETWORK:
					showErrorStatus("The content cannot be played back because of a problem with the network.  This may be temporary, and trying again later may resolve the problem.\n\n(" + errorCode.getDesc() + ")");
					break;
				case AUTH:
					showErrorStatus("You are not authorized to view this content, or it was not possible to verify your authorization, for the following reason:\n\n" + errorCode.getDesc());
					break;
				case DOWNLOADER:
					showErrorStatus("Download has the problem\n\n(" + errorCode.name() + ")");
					break;
				case VMDRM:
					showErrorStatus("VMDRM has the problem\n\n(" + errorCode.name() + ")");
					break;
				default:
					break;
			}
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// States 3 and 4 are stopped and the STOP completion closes the player; state 2 is
				// closed here; in either remaining case the flow ends in END_OF_ONERROR.
				int state = mNexPlayer.getState();
				if( state == 3 || state == 4 ) {
					mVideoRendererView.clearCanvas();
					mNexPlayer.stop();
				} else if(	state == 2 ) {
					mVideoRendererView.clearCanvas();
					closePlayer();
					mPlayerState = PLAYER_FLOW_STATE.END_OF_ONERROR;
				} else if(	state == 1 ) {
					mPlayerState = PLAYER_FLOW_STATE.END_OF_ONERROR;
				}
				resetPlayerStatus(RESET_PLAYER_PROGRESS);
			}
		});
	}

	/**
	 * Flow of one playback attempt: START_PLAY on open, BEGINNING_OF_COMPLETE while open or start
	 * finish, END_OF_COMPLETE once started, the ONERROR pair around error cleanup, and
	 * FINISH_ACTIVITY before finish().
	 */
	private enum PLAYER_FLOW_STATE {
		START_PLAY,
		BEGINNING_OF_COMPLETE,
		END_OF_COMPLETE,
		FINISH_ACTIVITY,
		BEGINNING_OF_ONERROR,
		END_OF_ONERROR
	}
	
	/**
	 * Posted to the handler so it can be called from engine threads; showing an error also hides
	 * the buffering overlay.
	 */
	private void showErrorStatus(final String status)
	{
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mErrorView.setText(status);
				mErrorView.setVisibility(View.VISIBLE);
				clearBufferStatus();
			}
		});
	}
	
	@Override
	public void onSignalStatusChanged(NexPlayer arg0, int arg1, int arg2) {
		return;
	}

	@Override
	public void onStateChanged(NexPlayer arg0, int arg1, int arg2) {
		return;
	}

	@Override
	public void onRecordingErr(NexPlayer player, int error) {
	}

	@Override
	public void onRecordingEnd(NexPlayer player, int errorCode) {
	}

	@Override
	public void onRecording(NexPlayer player, int nElapsedSec, int avgBitrateKbps) {
	}
	
	@Override
	public void onTimeshiftErr(NexPlayer player, int error) {
	}
	
	@Override
	public void onTimeshift(NexPlayer player, int currTime, int TotalTime) {
	}

	/**
	 * Clears all seek bookkeeping, including a queued seek point, so later buttons and callbacks
	 * start from an idle state.
	 */
	private void resetSeekStatus() {
		mIsBuffering = false;
		mIsSeeking = false;
		mSeekPoint = -1;
		mProgressBase = 0;
	}

	private void setDynamicThumbnailOption(NexContentInformation contentInfo) {		
		// Check if dynamic thumbnail option has been enabled
		if(!mPrefData.mEnableDynamicThumbnail){
			return;
		}

		// Dynamic thumbnails are only requested for content with a positive duration and
		// sub-source type 6.
		if(contentInfo.mMediaDuration <= 0 || contentInfo.mSubSrcType != 6){
			return;
		}
		
		mSeekBar.enableDynamicThumbnail(true);		
		// Split the duration into 50 thumbnail intervals
		int intervalTime = contentInfo.mMediaDuration / 50;
		// Example: a 600000 duration gives a 12000 interval, used both by the seek bar and the
		// engine.
		mSeekBar.setThumbnailSearchInterval(intervalTime);
		mNexPlayer.setOptionDynamicThumbnail(1, intervalTime, 0);
	}
	
	/**
	 * Central dispatcher for finished engine commands; each case label is named by its log line,
	 * and the open, start, stop and seek cases chain into the next step of the flow.
	 */
	@Override
	public void onAsyncCmdComplete(NexPlayer player, int cmd, final int nResult,
			int param1, int param2) {
		Log.d(LOG_TAG, "onAsyncCmdComplete : command : " + cmd + ", result : " + nResult);

		switch (cmd) {
		case 1:
		case 2:			
			Log.d(LOG_TAG, "onAsyncCmdComplete : OPEN");
			clearBufferStatus();	
			mPlayerState = PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE; //For FF/RW/Play/Pause Button Disable
			mIsEnginOpen = true;
			
			if ( nResult == 0 ) {
				final int duration = (int) mNexPlayer.getContentInfoInt(1);
				mContentInfo = mNexPlayer.getContentInfo();
				// A negative duration marks the content as live, which switches seek and progress
				// handling to the seekable range.
				if(duration < 0){
					mIsLive = true;
				}
								
				setDynamicThumbnailOption(mContentInfo);

				setControllerVisibility();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							mNexPlayer.setCEA608CaptionChannel(captionRenderer.mCEA608CaptionChannel);
							setVolume();

							if (mCurrentPath != null) {
								mTitleView.setText(getCurrentPathTitle());
							}

							mSeekBar.setMax( duration );
							mSeekBar.setDurationTimeText(duration);

							setCurrentInfo();

							// Media type 1 shows the album art and ID3 lyrics; other types take
							// the video size and lay out the renderer.
							if( mContentInfo.mMediaType == 1 ) {
								setAlbumImage();
								setLyric();
							} else {
								mVideoWidth = mContentInfo.mVideoWidth;
								mVideoHeight = mContentInfo.mVideoHeight;
								setPlayerOutputPosition(mScaleMode);
								mImageView.setVisibility(View.INVISIBLE);
								mLyricView.setText("");
							}
							
							// Starting waits for the foreground; a backgrounded activity starts
							// later from onResume or a focus change.
							if( mForeground == true ) {
								startPlayer();
							}

						} catch (Throwable e){
							Log.d(LOG_TAG,	"Exception - onAsyncCmdComplete : OPEN : " + e.getMessage());
							e.printStackTrace();
						}
					}
				});
			} else {
				// On a failed open the title is still shown before the error flow runs.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mCurrentPath != null) {
							mTitleView.setText(getCurrentPathTitle());
						}
					}
				});
				onError(player, NexPlayer.NexErrorCode.fromIntegerValue(nResult));
			}
			
			break;
		case 5:
		case 6:
			Log.d(LOG_TAG, "onAsyncCmdComplete : START");
			mPlayerState = PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE;
			// Engine properties 2001 to 2003 are set on each start; 2002 and 2003 are the keys the
			// Dolby dialog changes later, reset here to 0.
			mNexPlayer.setProperties(2001, 20);
        	mNexPlayer.setProperties(2002, 0);
        	mNexPlayer.setProperties(2003, 0);

			if (nResult == 0) {
				// Only successfully started streams are added to the history, and statistics
				// polling begins one second later.
				if (mIsStreaming == true) {
					StreamingHistoryLog.addUniqueURLAsLatest(this, mCurrentPath);
				}

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mPlayPauseButton.setBackgroundResource(android.R.drawable.ic_media_pause);
					}
				});
				// statistics
				mHandler.postDelayed(updateStatisticsThread, 1000);
			} else {
				onError(player, NexPlayer.NexErrorCode.fromIntegerValue(nResult));
			}
			
			// An error raised above moves the state to BEGINNING_OF_ONERROR, so only a clean start
			// reaches END_OF_COMPLETE.
			if( mPlayerState == PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE ){
				mPlayerState = PLAYER_FLOW_STATE.END_OF_COMPLETE;
			}

			break;
		case 8:
			Log.d(LOG_TAG, "onAsyncCmdComplete : STOP");
			// A stop issued by onError finishes the error flow by closing the player.
			if(mPlayerState == PLAYER_FLOW_STATE.BEGINNING_OF_ONERROR){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						closePlayer();
						mPlayerState = PLAYER_FLOW_STATE.END_OF_ONERROR;
					}
				});
			}else{
				// Any other stop restarts with mCurrentPath when in the foreground, after a full
				// reset and a 300 ms delay; a null path ends the activity instead.
				if(mForeground == true) {
					if(mCurrentPath != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								resetPlayerStatus(RESET_PLAYER_ALL);
							}
						});
						
						System.gc();
						captionRenderer.initRenderView();
						// add sleep time
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								startPlay();
							}
						}, 300);						
						
	                    
					} else {
						mPlayerState = PLAYER_FLOW_STATE.FINISH_ACTIVITY;
						finish();
					}
				}
			}
			break;
		case 11:
			Log.d(LOG_TAG, "onAsyncCmdComplete : SEEK");

			// A seek queued while this one ran is issued now; a playing engine (state 3) is paused
			// first and marked for resume.
			if( mSeekPoint > -1 ) {
				if( mNexPlayer.getState() == 3 ) {
					mNexPlayer.pause();
					mNeedResume = true;
				}
				mNexPlayer.seek(mSeekPoint);
				mSeekPoint = -1;
			} else {
				// With no queued seek, a paused engine (state 4) syncs the bar to the real
				// position and resumes if this code paused it; either branch clears mIsSeeking.
				if(mNexPlayer.getState() == 4) {
					mSeekBar.setProgress(mNexPlayer.getCurrentPosition());	
					if( mNeedResume ) {
						if( mForeground ) {
							mNexPlayer.resume();
						}
						mNeedResume = false;
					}
					mIsSeeking = false;
				} else {
					// A noisy-audio event that arrived mid-seek pauses playback here instead of
					// resuming.
					if( mIsHeadsetRemoved ) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mNexPlayer.pause();
								mPlayPauseButton.setBackgroundResource(android.R.drawable.ic_media_play);
								mIsHeadsetRemoved = false;
							}
						});
					}
					else if(mNeedResume) {
						if( mForeground ) {
							mNexPlayer.resume();
						}
						mNeedResume = false;
					}
					mIsSeeking = false;	
				}
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					clearCaptionString();	
				}
			});
			break;
		case 49:		
			Log.d(LOG_TAG, "onAsyncCmdComplete : SET_MEDIA_STREAM");
			
			// After a stream switch the content info is reread and caption settings reapplied, and
			// playback resumes if the switch paused it.
			mPlayerState = PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE;  //For FF/RW/Play/Pause Button Disable
			mContentInfo = mNexPlayer.getContentInfo();
			
			captionRenderer.setCaptionSettingsForCurrentType(captionSettings);

			if( mNeedResume ) {
				if( mForeground ) {
					mNexPlayer.resume();
				}
				mNeedResume = false;
			}

			if( mPlayerState == PLAYER_FLOW_STATE.BEGINNING_OF_COMPLETE ){
				mPlayerState = PLAYER_FLOW_STATE.END_OF_COMPLETE;
			}
			
			// param1 1 with param2 -2 clears the video canvas, and param1 2 clears the caption
			// text.
			if( (1 == param1) && (-2 == param2) ){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mVideoRendererView.clearCanvas();
					}
				});
				
				//  clear Text Stream
			} else if( 2 == param1 ){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						clearCaptionString();
					}
				});
			}			
			
			break;
		default:
			break;
		}
			
	}

	/**
	 * Only reschedules itself every second; stopPlayer removes it from the handler.
	 */
	private Runnable updateStatisticsThread = new Runnable() {
		@Override
		public void run() {
			mHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * Moves mCurrentPosition per replay mode and sets mCurrentPath and mIsStreaming from the
	 * streaming list or the file list; quit clears the path.
	 */
	private void getNextContentPath(int replayMode) {
		Log.d(LOG_TAG, "getNextContentPath : " + replayMode);

		switch (replayMode) {
			case REPLAY_MODE_NEXT:
				mCurrentPosition++;

				if(mNxbWholeList != null){

					mIsStreaming = true;

					// Next wraps past the end to index 0 of the streaming list.
					if(mNxbWholeList.size() > mCurrentPosition){
						mCurrentPath = mNxbWholeList.get(mCurrentPosition).getUrl();
					}else{
						mCurrentPosition = 0;
						mCurrentPath = mNxbWholeList.get(mCurrentPosition).getUrl();
					}
				}else if(mFileList != null){

					mIsStreaming = false;

					if(mFileList.size() > mCurrentPosition) {
						// Entries ending in "txt" and directories are skipped, wrapping from the
						// last index to 0; example: size 5 at index 4 moves to 5, resets to 0,
						// then skips non-media entries.
						while(mFileList.get(mCurrentPosition).get("file").getName().endsWith("txt") || mFileList.get(mCurrentPosition).get("file").isDirectory()) {
							if(mFileList.size() - 1 == mCurrentPosition){
								mCurrentPosition = 0;
							}else{
								mCurrentPosition++;
							}
						}
						mCurrentPath = mFileList.get(mCurrentPosition).get("file").getAbsolutePath();
					} else {
						mCurrentPosition = 0;

						while(mFileList.get(mCurrentPosition).get("file").getName().endsWith("txt") || mFileList.get(mCurrentPosition).get("file").isDirectory()) {
							mCurrentPosition++;
						}
						mCurrentPath = mFileList.get(mCurrentPosition).get("file").getAbsolutePath();
					}
				}
				break;
			case REPLAY_MODE_PREVIOUS:
				mCurrentPosition--;

				if(mNxbWholeList != null){

					mIsStreaming = true;

					if(mCurrentPosition > -1){
						mCurrentPath = mNxbWholeList.get(mCurrentPosition).getUrl();
					}else{
						mCurrentPosition = mNxbWholeList.size() - 1;
						mCurrentPath = mNxbWholeList.get(mCurrentPosition).getUrl();
					}
				}else if(mFileList != null){

					mIsStreaming = false;

					if(mCurrentPosition > -1) {
						// Previous treats a directory as wrapping to the last entry, then steps
						// back over "txt" entries, wrapping below 0 to the last index.
						if(mFileList.get(mCurrentPosition).get("file").isDirectory()){
							mCurrentPosition = mFileList.size() - 1;
						}

						while(mFileList.get(mCurrentPosition).get("file").getName().endsWith("txt")) {
							if(mCurrentPosition == 0){
								mCurrentPosition = mFileList.size() - 1;
							}else{
								mCurrentPosition--;
							}

							if(mFileList.get(mCurrentPosition).get("file").isDirectory()){
								mCurrentPosition = mFileList.size() - 1;
							}
						}
						mCurrentPath = mFileList.get(mCurrentPosition).get("file").getAbsolutePath();
					} else {
						// Stepping back from index 0 wraps straight to the last entry without the
						// "txt" and directory checks.
						mCurrentPosition = mFileList.size() - 1;
						mCurrentPath = mFileList.get(mCurrentPosition).get("file").getAbsolutePath();
					}
				}
				break;
			case REPLAY_MODE_QUIT:
				mCurrentPath = null;
				break;
			default:
				break;
		}
	}

	private String getCurrentPathTitle() {
		// Example: "/sdcard/a/b.mp4" gives "b.mp4"; a path with no slash or only a leading one is
		// returned whole.
		int		slashIndex = mCurrentPath.lastIndexOf("/");
		String	title = "";
		if(slashIndex > 0) {
			title = mCurrentPath.substring(slashIndex + 1, mCurrentPath.length());
		}
		else {
			title = mCurrentPath;
		}
		return title;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		getIntentExtra();
		// A new intent replaces the current media: the player is closed and the new path opened.
		if(mCurrentPath != null && mNexPlayer != null) {

			closePlayer();
			mVideoRendererView.clearCanvas();
			startPlay();

		}
		super.onNewIntent(intent);
	}

	private void setAlbumImage() {
		// The embedded ID3 picture is shown when it decodes; otherwise the default audio skin is
		// shown, so the image view is visible after any branch.
		if(mContentInfo.mID3Tag != null) {
			NexID3TagPicture picture = mContentInfo.mID3Tag.getPicture();
			if (picture != null ){
				Bitmap bm = BitmapFactory.decodeByteArray(picture.getPictureData(), 0, picture.getPictureData().length);
				if(bm != null) {
					mImageView.setImageBitmap(bm);
				} else {
					mImageView.setImageResource(R.drawable.audio_skin2);
				}
				mImageView.setVisibility(View.VISIBLE);
			} else {
				mImageView.setImageResource(R.drawable.audio_skin2);
				mImageView.setVisibility(View.VISIBLE);
			}
		} else {
			mImageView.setImageResource(R.drawable.audio_skin2);
			mImageView.setVisibility(View.VISIBLE);
		}
	}
	
	private void setTimeMetaImage(NexID3TagInformation TimedMeta) {
		NexID3TagPicture picture = TimedMeta.getPicture();
		if (picture != null ){
			if(picture.getPictureData() != null){		
				Bitmap bm = BitmapFactory.decodeByteArray(picture.getPictureData(), 0, picture.getPictureData().length);
				mImageView.setImageBitmap(bm);
				mImageView.setVisibility(View.VISIBLE);
				mImageView.setBackgroundColor(0);
				mImageView.requestLayout();
			}
		}
	}

	/**
	 * Fills the lyric view with artist, title, album and lyric text from the ID3 tag; a missing
	 * text field ends in the catch, which blanks the view.
	 */
	private void setLyric() {
		try {
			String strInfo = "";

			if(mContentInfo.mID3Tag != null) {
				NexID3TagText text = mContentInfo.mID3Tag.getArtist();
				String str = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
				strInfo += str + "\n";

				text = mContentInfo.mID3Tag.getTitle();
				str = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
				strInfo += str + "\n";

				text = mContentInfo.mID3Tag.getAlbum();
				str = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
				strInfo += str + "\n\n";

				text = mContentInfo.mID3Tag.getLyric();
				str = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
				strInfo += str;

				mLyricView.setText(strInfo);

				// The scroll view is reset to the top and sized to the displayed album image.
				if(text != null) {
					mLyricScrollView.scrollTo(0, 0);
					setLyricScrollViewOutputPosition();
				}
			} else {
				mLyricView.setText("");
			}
		} catch (Exception e) {
			Log.d(LOG_TAG, "Exception - setLyric() : " + e.getMessage());
			mLyricView.setText("");
		}
	}
	/**
	 * Sizes the lyric scroll view to the album image as drawn: intrinsic size times the matrix
	 * scale, e.g. 300x300 at scale 2 gives 600x600, centred.
	 */
	private void setLyricScrollViewOutputPosition() {
		Matrix	m = mImageView.getImageMatrix();
		float[]	values = new float[9];

		m.getValues(values);

		int bmWidth = mImageView.getDrawable().getIntrinsicWidth();
		int bmHeight = mImageView.getDrawable().getIntrinsicHeight();
		int transWidth = (int)(values[0]*bmWidth);
		int transHeight = (int)(values[4]*bmHeight);

		RelativeLayout.LayoutParams		params =	new RelativeLayout.LayoutParams(transWidth, transHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		mLyricScrollView.setLayoutParams(params);
		mLyricScrollView.requestLayout();

		mLyricView.setWidth(transWidth);
	}
    
    public String getTextEncodingType(int et) {
		// Maps the tag's encoding type to a charset name: 1 to UTF-16, 32 to UTF-16LE, anything
		// else to UTF-8.
		if(et == 1) {
			return new String("UTF-16");
		} else if(et == 32) {
			return new String("UTF-16LE");
		} else {
			return new String("UTF-8");
		}
	}
	
	private void setControllerVisibility() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Previous and next are shown only when a playlist exists; the go-to-live button
				// is shown for live content.
				if(mNxbWholeList == null && mFileList == null) {
					mPreviousButton.setVisibility(View.INVISIBLE);
					mNextButton.setVisibility(View.INVISIBLE);
				} else {
					mPreviousButton.setVisibility(View.VISIBLE);
					mNextButton.setVisibility(View.VISIBLE);
				}
				if(mIsLive) {
					mGoToLiveButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void showBufferStatus(final String message)
	{
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mProgressLayout.setVisibility(View.VISIBLE);
				mProgressLayout.requestLayout();
				mProgressTextView.setText(message);
			}
		});
	}

	private void clearBufferStatus()
	{
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mProgressLayout.setVisibility(View.GONE);
				mProgressLayout.requestLayout();
			}
		});
	}

	@Override
	public void onRTSPCommandTimeOut(NexPlayer arg0) {		
	}
	
	@Override
	public void onPauseSupervisionTimeOut(NexPlayer arg0) {		
	}
	
	@Override
	public void onDataInactivityTimeOut(NexPlayer arg0) {		
	}
	
	@Override
	public void onBufferingBegin(NexPlayer arg0) {
		mIsBuffering = true;
		showBufferStatus(getResources().getString(R.string.buffer_start));
		
	}

	@Override
	public void onBufferingEnd(NexPlayer arg0) {
		mIsBuffering = false;
		clearBufferStatus();
		
		// A seek queued during buffering is issued now, pausing a playing engine first so the seek
		// completion can resume it.
		if( mSeekPoint > -1 ) {
			if( mNexPlayer.getState() == 3 ) {
				mNexPlayer.pause();
				mNeedResume = true;
			}
			mNexPlayer.seek(mSeekPoint);
			mSeekPoint = -1;
		
		}
	}

	@Override
	public void onBuffering(NexPlayer arg0, int arg1) {
		showBufferStatus(getResources().getString(R.string.buffer_ing) +arg1+ getResources().getString(R.string.buffer_percent));
	}

	@Override
	public void onAudioRenderPrepared(NexPlayer arg0) {
		Log.d(LOG_TAG, "onAudioRenderPrepared");
	}

	@Override
	public void onAudioRenderCreate(NexPlayer arg0, int arg1, int arg2) {
		Log.d(LOG_TAG, "onAudioRenderCreate");
		mAudioInitEnd = true;		
	}

	@Override
	public void onAudioRenderDelete(NexPlayer arg0) {
		Log.d(LOG_TAG, "onAudioRenderDelete");
	}

	@Override
	public void onVideoRenderPrepared(NexPlayer arg0) {
		Log.d(LOG_TAG, "onAudioRenderPrepared");
	}

	@Override
	public void onVideoRenderCreate(NexPlayer arg0, int arg1, int arg2,	Object arg3) {
		Log.d(LOG_TAG, "onVideoRenderCreate");
	}

	@Override
	public void onVideoRenderDelete(NexPlayer arg0) {
		Log.d(LOG_TAG, "onVideoRenderDelete");
	}

	@Override
	public void onVideoRenderRender(NexPlayer arg0) {
		return;
	}

	@Override
	public void onVideoRenderCapture(NexPlayer player, final int width, final int height, final int pixelbyte, Object data) {

		// Pixel size 2 selects RGB_565, any other size ARGB_8888; an empty buffer just shows the
		// thumbnail view without a new image.
		Bitmap bitmap = Bitmap.createBitmap(width, height, pixelbyte==2?Bitmap.Config.RGB_565:Bitmap.Config.ARGB_8888);
		final ByteBuffer	RGBBuffer = (ByteBuffer)data;
		if(RGBBuffer.capacity() > 0) {
			RGBBuffer.asIntBuffer();

			bitmap.copyPixelsFromBuffer(RGBBuffer);

			if (bitmap != null) {
				// The capture is scaled to 100x75 for the thumbnail view and the full-size bitmap
				// is recycled.
				final Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 100, 75, true);
				bitmap.recycle();

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mThumbnailView.setImageBitmap(thumbnailBitmap);
						mThumbnailView.setEnabled(true);
						mThumbnailView.setVisibility(View.VISIBLE);
						mThumbnailView.requestLayout();
					}
				});

				// The thumbnail is hidden again 5000 ms later by a one-shot timer that posts back
				// to the handler.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mThumbnailView.setVisibility(View.INVISIBLE);
							}
						});
					}
				}, 5000);
			}
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mThumbnailView.setVisibility(View.VISIBLE);
					mThumbnailView.requestLayout();
				}
			});
		}		
	}
	
	@Override
	public void onTextRenderInit(NexPlayer arg0, int arg1) {
		Log.d(LOG_TAG, "onTextRenderInit");
	}

	@Override
	public void onTextRenderRender(NexPlayer arg0, int arg1,
			NexClosedCaption arg2) {
        // Caption rendering is delegated with the caption mode, text encoding preset, current
        // scale mode and caption style settings.
        captionRenderer.renderClosedCaption(mSubtitleView, arg2, mPrefData.mCaptionMode, mPrefData.mTextEncodingPreset, mScaleMode, captionSettings);
	}

	@Override
	public void onTimedMetaRenderRender(NexPlayer player, final NexID3TagInformation TimedMeta) {		
		// All view updates run on the handler; artist, title and album are concatenated into the
		// lyric text view and null fields are skipped.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				String strInfo = "";
				try {
					NexID3TagText text = TimedMeta.getArtist();
					if(text != null) {
						if(text.getTextData() != null) {
							String str = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
							strInfo += str + "\n";
						}
					}

					text = TimedMeta.getTitle();
					if(text != null) {
						if(text.getTextData() != null) {
							String str = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
							strInfo += str + "\n";
						}
					}

					text = TimedMeta.getAlbum();
					if(text != null) {
						if(text.getTextData() != null) {
							String str = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
							strInfo += str;
						}
					}

					text = TimedMeta.getLyric();
					if(text != null)  {
						String str = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
						strInfo += str;

						mLyricTextView.setText(strInfo);
					} else {
						mLyricTextView.setText(strInfo);
					}

					setTimeMetaImage(TimedMeta);

					text = TimedMeta.getPrivateFrame();
					if(text != null) {
						String strPrivateFrame = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
						Log.d(LOG_TAG, "TimedMeta PRIVATE FRAME: " +strPrivateFrame);
					}

					// A text frame, when present, replaces the timed meta view's text.
					text = TimedMeta.getText();
					if(text != null) {
						String strTextFrame = new String(text.getTextData(), 0, text.getTextData().length, getTextEncodingType(text.getEncodingType()));
						mTimedMetaTextView.setText(strTextFrame);
					}

					ArrayList<NexID3TagText> arrExtraData = TimedMeta.getArrExtraData();
					if(arrExtraData != null){
						NexID3TagText		ID3ExtraData;
						// Each extra data entry posts its own update, so the last entry's ID and
						// data end up shown.
						for (int i = 0; i < arrExtraData.size(); i++) {
							ID3ExtraData =  arrExtraData.get(i);						
							String str = new String(ID3ExtraData.getTextData(), 0, ID3ExtraData.getTextData().length, getTextEncodingType(ID3ExtraData.getEncodingType()));
							String str2 = new String(ID3ExtraData.getExtraDataID(), 0, ID3ExtraData.getExtraDataID().length, getTextEncodingType(ID3ExtraData.getEncodingType()));
							if(str != null && str2 != null) {
								final String strText = String.format("getExtraDataID : " + str2	+ " getExtraData : " + str);   
								if( mTimedMetaTextView != null) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											mTimedMetaTextView.setText(strText);
										}
									});
								}
							}
						}
					}
				} catch (Throwable e) {
					Log.d(LOG_TAG, "Exception - onTimedMetaRenderRender() : " + e.getMessage());
				}
			}
		});
	}

	@Override
	public void onStatusReport(NexPlayer player, int status, int value) {
		Log.d(LOG_TAG, "onStatusReport msg : " + status + " , param1 : " + value );
		// Status 9 rereads content info and stream indices, updates duration for non-live content
		// and toggles the album image by media type.
		if (status == 9) {
			mContentInfo = mNexPlayer.getContentInfo();
			getCurrentStreamId();
			
			if (!mIsLive) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mSeekBar.setMax(mContentInfo.mMediaDuration);
						mSeekBar.setDurationTimeText((int) mContentInfo.mMediaDuration);
					}
				});
			}

			setCurrentInfo();
			// Media type 1 shows the album image once audio rendering exists; types 3 and 2 hide
			// it once the video renderer is initialised.
			if (mContentInfo.mMediaType == 1
					&& mAudioInitEnd) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mVideoRendererView.clearCanvas();
						mImageView.setVisibility(View.VISIBLE);
						mImageView.requestLayout();
					}
				});
			} else if (mContentInfo.mMediaType == 3
					&& mAudioInitEnd) {
				boolean isInit = false;

				if (mVideoRendererView != null)
					isInit = mVideoRendererView.isInitialized();
				if (mAudioInitEnd && isInit) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mImageView.setVisibility(View.INVISIBLE);
							mImageView.requestLayout();
						}
					});
				}
			} else if (mContentInfo.mMediaType == 2) {
				boolean isInit = false;

				if (mVideoRendererView != null)
					isInit = mVideoRendererView.isInitialized();
				if (isInit) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mImageView.setVisibility(View.INVISIBLE);
							mImageView.requestLayout();
						}
					});
				}
			}
		}  else if (status == 96) {
			Log.d(LOG_TAG, "Stream Receive Pause.");
		} else if (status == 97) {
			Log.d(LOG_TAG, "Stream Receive Resume.");
		} else if( status == 33 && value == 0 ) {
			// Status 33 with value 0 commits the bandwidth limits held from the last dialog change
			// into the preferences.
			mPrefData.setMinMaxBandwidth(mMinBWTemp, mMaxBWTemp);
		}
	}

	 @Override
     public void onDownloaderError(NexPlayer mp, int msg, int value) {
    	 
         Log.d(LOG_TAG, "onDownloaderError MSG : " + msg + " param1 : " + value + " mDownloaderState : " + mDownloaderState);
         
         // The downloader message code is reported as an error, then the downloader is stopped or
         // closed by its last state and the download file dropped.
         this.onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(msg));
     
         if( mDownloaderState == 4 ) {
             mNexPlayer.DownloaderStop();
         } else if( mDownloaderState == 3 ) {
             mNexPlayer.DownloaderClose();
         }

         mStrExternalPDFile = null;
         mTotalSize = 0;
     }
	 
	@Override
	public void onDownloaderAsyncCmdComplete(NexPlayer mp, int msg, int result, int param2) {
		Log.d(LOG_TAG, "onDownloaderAsyncCmdComplete msg : " + msg + " result : " + result);
		switch (msg) {
		// Labelled OPEN in the log: success starts the download; if the file is already
		// downloaded, it is opened locally as non-streaming content instead.
		case 2097153:
			if( result == 0 ) {
				Log.d(LOG_TAG, "onDownloaderAsyncCmdComplete : OPEN");
				mNexPlayer.DownloaderStart();
			} else {
				NexErrorCode errorcode = NexErrorCode.fromIntegerValue(result);
				if (NexErrorCode.HTTPDOWNLOADER_ERROR_ALREADY_DOWNLOADED.equals(errorcode)) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							int result2 = mNexPlayer.open(mStrExternalPDFile, null, null, 0, 0, (int) (mPrefData.mBufferTime*1000.0));
	        				if (result2 != 0) {
	        					onError(mNexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result2));
	        				}
	        				
	        				mCurrentPath = mStrExternalPDFile;
	        				mStrExternalPDFile = null;
	        				mIsStreaming = false;
	        			}
					});
	        			return;
				} else {
					onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(msg));
					mStrExternalPDFile = null;
				}
			}
			break;
		case 2097154:
			Log.d(LOG_TAG, "onDownloaderAsyncCmdComplete : CLOSE");
			break;
		case 2097155:
			Log.d(LOG_TAG, "onDownloaderAsyncCmdComplete : START");
			// Labelled START in the log: a failure is reported and the downloader closed.
			if( result != 0 ) {
				onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(msg));
				mNexPlayer.DownloaderClose();
			}
			break;
		case 2097156:			
			Log.d(LOG_TAG, "onDownloaderAsyncCmdComplete : STOP");
			// Labelled STOP in the log: the downloader is closed after stopping and the size
			// reset.
			mNexPlayer.DownloaderClose();
			mTotalSize = 0;
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onDownloaderEventBegin(NexPlayer mp, int msg, int param2) {
		Log.d(LOG_TAG, "onDownloaderEventBegin  size : + " + param2);
		
		mTotalSize = param2;
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mCurrentPath != null) {
					// Playback starts once the download begins, opening the URL with the download
					// file as the third argument.
					int result2 = mNexPlayer.open(mCurrentPath, null, mStrExternalPDFile, 1, 0, (int) (mPrefData.mBufferTime*1000.0));
    				if (result2 != 0) {
    					onError(mNexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result2));
    				}
				}
			}
		});

	}

	@Override
	public void onDownloaderEventProgress(NexPlayer mp, int msg, int param2, long current, long duration) {
		mTotalSize = duration;
		
		// Download progress is forwarded so the engine knows how much of the external file is
		// usable.
		mNexPlayer.SetExternalPDFileDownloadSize(current, duration);
	}

	@Override
	public void onDownloaderEventComplete(NexPlayer mp, int msg) {
		Log.d(LOG_TAG, "onDownloaderEventComplete ");
		mNexPlayer.DownloaderStop();
		
		// On completion the downloader is stopped and the engine told the whole file is present.
		mNexPlayer.SetExternalPDFileDownloadSize(mTotalSize, mTotalSize);
	}

	@Override
	public void onDownloaderEventState(NexPlayer mp, int msg, int param2) {
		// Stored for stopDownload and onDownloaderError, which pick stop or close from it.
		mDownloaderState = param2;
	}
	
	@Override
	public void onPictureTimingInfo(NexPlayer player, NexPictureTimingInfo[] data) {

	}

	@Override
	public String onModifyHttpRequest(NexPlayer mp, final int httpRequestType, final Object input_obj) {
		// Returns each HTTP request unchanged.
		String strResult = (String)input_obj;
		return strResult;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String title = (String)item.getTitle();
        
        // Menu items are matched by their visible title, so these strings must equal those added
        // by CommonMenuItems.
        if( title.equals("Multi Stream") ) {
            showMultiStreamDialog();
        } else if( title.equals("Scale Mode") ) {
            showScaleModeDialog();
        } else if( title.equals("Band Width") ) {
            showBandWidthDialog();
        } else if( title.equals("Caption Style") ) {
            showCaptionStyleDialog();
        } else if( title.equals("Volume") ) {
            showVolumeDialog();
        } else if( title.equals("Dolby Sound") ) {
            showDolbyDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showScaleModeDialog() {
        AlertDialog.Builder scaleDialog = new AlertDialog.Builder(this);
        scaleDialog.setTitle("SCALE");
        scaleDialog.setItems(R.array.sacle_list_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedIndex) {
                // The clicked index is stored as the scale mode, matching the SCALE_* constants by
                // position.
                mScaleMode = selectedIndex;
                setPlayerOutputPosition(mScaleMode);
            }
        });
        scaleDialog.show();
    }

    private void showCurrentInfoView(){
        // The info dialog opens only after content info is known and not while one is already
        // showing.
        if( mContentInfo==null ) return;
        if( mContentInfoDialog!=null && mContentInfoDialog.isShowing() ) return;
        setCurrentInfo();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mContentInfoDialog = new Dialog(NexPlayerSample.this);
                    mContentInfoDialog.setContentView(R.layout.content_info_dialog);
                    mContentInfoDialog.setTitle("Content Info");
                    mContentInfoDialog.getWindow().setGravity(Gravity.CENTER);

                    TextView text = (TextView)mContentInfoDialog.findViewById(R.id.content_info_text);
                    text.setText(mStrContentInfo);
                    text.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContentInfoDialog.dismiss();
                        }
                    });
                    mContentInfoDialog.show();
                } catch(Throwable e){
                    Log.d(LOG_TAG, "Exception - showCurrentInfoView() : " + e.getMessage());
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.clear();
        CommonMenuItems.addCommonMenuItems(menu, this, true, false);
        if( mContentInfo != null ) {
            // The Dolby item is added only after an open completed and for audio codec 8193 or
            // 8192.
            if((mIsEnginOpen == true && mContentInfo.mAudioCodec == 8193) ||( mIsEnginOpen == true && mContentInfo.mAudioCodec == 8192))
            {
                CommonMenuItems.addCommonMenuItem(menu, this,"Dolby Sound");
            }
            // Volume is disabled while the current audio stream ID is -2, the value the audio-off
            // helper sets.
            if( mContentInfo.mCurrAudioStreamID == -2 ) {
                for(int i=0;i<menu.size();i++){
                    if( menu.getItem(i).getTitle().equals("Volume") ) {
                        menu.getItem(i).setEnabled(false);
                    }
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }
    
    void setPlayerOutputPosition(int scaleMode) {
    	setPlayerOutputPosition(scaleMode, null);
    }
    /**
     * Computes the video rectangle for the scale mode, passes it to the renderer and every caption
     * renderer, and lays out 3GPP timed-text boxes from the optional region.
     */
    void setPlayerOutputPosition(int scaleMode, int timedtextRegion[]) {
    	boolean isExistTextbox = false;
    	
    	int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;
		
		int screenWidth = mVideoRendererView.getWidth();
		int screenHeight = mVideoRendererView.getHeight();
		int timedtextLeft=0, timedtextTop=0, timetextWidth=0, timetextHeight=0;
		
		// The region is read as left, width, top, height, with width and height capped to the
		// video size.
		if(timedtextRegion != null){
			timedtextLeft = timedtextRegion[0];
			if(timedtextRegion[1]>mVideoWidth){
				timetextWidth = mVideoWidth;
			}else{
				timetextWidth = timedtextRegion[1];
			}
			timedtextTop = timedtextRegion[2];
			if(timedtextRegion[3]>mVideoHeight){
				timetextHeight = mVideoHeight;
			}else{
				timetextHeight = timedtextRegion[3];
			}
		}
		if(  timetextWidth != 0 && timetextHeight != 0 ){
			isExistTextbox = true;
		}else{
			isExistTextbox = false;
		}
		
		// With no video size the stretch mode is used, which fills the screen without dividing by
		// the video size.
		if( mVideoWidth==0 && mVideoHeight==0 ) {  // audio only
            scaleMode = 2;
        }

		switch (scaleMode) {
			case SCALE_FIT_TO_SCREEN:
				// Example: 640x480 video on a 1920x1080 view gives ratio min(3, 2.25) = 2.25, a
				// 1440x1080 rectangle at left 240, top 0.
				float resizingRatio = Math.min((float)screenWidth / (float)mVideoWidth, (float)screenHeight / (float)mVideoHeight);
				float scaleX2 = resizingRatio;
				float scaleY2 = resizingRatio;

				if (captionRenderer.isUse3GPPTT) {
					float scaleX, scaleY;
					if (isExistTextbox) {
						// With a timed-text box the 3GPP scale shrinks so both the video and the
						// box fit the screen.
						scaleX = (float) screenWidth / (float) Math.max(timedtextLeft + timetextWidth, mVideoWidth);
						scaleY = (float) screenHeight / (float) Math.max(timedtextTop + timetextHeight, mVideoHeight);
						
						scaleX2 = Math.min(scaleX, scaleY);
						scaleY2 = scaleX2;
					} 
					captionRenderer.mCaptionRendererFor3GPP.setScaleRatio(scaleX2);
				}

				width = (int) (mVideoWidth * resizingRatio);
				height = (int) (mVideoHeight * resizingRatio);

				top = (screenHeight - height) / 2;
				left = (screenWidth - width) / 2;

				if (captionRenderer.isUseTTML) {
					captionRenderer.mCaptionRendererFor3GPP.setScaleRatio(resizingRatio);
				}

				if ((captionRenderer.isUse3GPPTT) && (isExistTextbox)) {
					Rect textBox = new Rect();
					textBox.left = (int)(timedtextLeft * scaleX2) + left;
					// The box is centred horizontally within the scaled video by half the leftover
					// width.
					int  leftmargine = (width  -(int) (timetextWidth * scaleX2))/2;
					textBox.left +=  leftmargine;
					textBox.top = (int)(timedtextTop * scaleY2) + top;
					textBox.right = textBox.left + (int)(timetextWidth * scaleX2);
					textBox.bottom = textBox.top + (int)(timetextHeight * scaleY2);
					captionRenderer.mCaptionRendererFor3GPP.setTextBoxOnLayout(textBox);
				}
				break;
			case SCALE_ORIGINAL:
				if (captionRenderer.isUse3GPPTT) {
					captionRenderer.mCaptionRendererFor3GPP.setScaleRatio(1.0f);
				}
				
				width = mVideoWidth;
				height = mVideoHeight;
				// Original size is centred at native resolution; the offsets go negative when the
				// video is larger than the view.
				top = (screenHeight - mVideoHeight) / 2;
				left = (screenWidth - mVideoWidth) / 2;

				if (captionRenderer.isUseTTML) {
					captionRenderer.mCaptionRendererFor3GPP.setScaleRatio(1.0f);
				}
			
				if ((captionRenderer.isUse3GPPTT) && (isExistTextbox)) {
					Rect textBox = new Rect();
					textBox.left = (left + timedtextLeft);
					textBox.top = (top + timedtextTop);
					textBox.right = textBox.left + timetextWidth;
					textBox.bottom = textBox.top + timetextHeight;
					captionRenderer.mCaptionRendererFor3GPP.setTextBoxOnLayout(textBox);
				}	
				break;

			case SCALE_STRETCH_TO_SCREEN:
				float scaleX = 0;
				float scaleY = 0;
				
				// Stretch fills the view; caption scale uses the smaller of the two axis ratios so
				// text keeps its aspect.
				if(captionRenderer.isUse3GPPTT && (mVideoWidth != 0 && mVideoHeight != 0)) {
					if (isExistTextbox) {
						scaleX = (float) screenWidth / (float) Math.max(timedtextLeft + timetextWidth, mVideoWidth);
						scaleY = (float) screenHeight / (float) Math.max(timedtextTop + timetextHeight, mVideoHeight);
					} else {
						scaleX = (float) screenWidth / (float) mVideoWidth;
						scaleY = (float) screenHeight / (float) mVideoHeight;
					}					
					captionRenderer.mCaptionRendererFor3GPP.setScaleRatio(Math.min(scaleX, scaleY));
				}

				width = screenWidth;
				height = screenHeight;

				if(captionRenderer.isUseTTML && (mVideoWidth != 0 && mVideoHeight != 0)) {
					scaleX = (float) screenWidth / (float) mVideoWidth;
					scaleY = (float) screenHeight / (float) mVideoHeight;
					captionRenderer.mCaptionRendererFor3GPP.setScaleRatio(Math.min(scaleX, scaleY));					
				}

				if ((captionRenderer.isUse3GPPTT) && (isExistTextbox)) {
					Rect textBox = new Rect();
					if(mVideoWidth != 0 || mVideoHeight != 0) {						
						textBox.left = (int)(timedtextLeft  * scaleX) + left;
						textBox.top = (int)(timedtextTop * scaleY) + top;
						textBox.right = textBox.left + (int)(timetextWidth * scaleX);
						textBox.bottom = textBox.top + (int)(timetextHeight * scaleY); 
					} else {
						textBox.left = (left + timedtextLeft);
						textBox.top = (top + timedtextTop);
						textBox.right = textBox.left + timetextWidth;
						textBox.bottom = textBox.top + timetextHeight;
					}
					captionRenderer.mCaptionRendererFor3GPP.setTextBoxOnLayout(textBox);
				}
				break;

			default:
				break;
		}

	   	if( width>0 && height>0 ) {
	   		boolean bChangedOutputPosition = false;
	

			// The 708 renderer is only told about orientation when paused (state 4) and the
			// orientation changed; it is redrawn and the flag cleared on the handler.
			if( mNexPlayer!=null&&mNexPlayer.getState() == 4 && mIsChangeOrientation == true) {
				bChangedOutputPosition = true;
			}

			if( bChangedOutputPosition == true )
				captionRenderer.change708Orientation(mIsChangeOrientation);

			captionRenderer.set708DisplayArea(left, top, width, height);

			if( bChangedOutputPosition == true ) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						captionRenderer.getCEA708Renderer().invalidate();
						mIsChangeOrientation = false;
					}
				});
			}
		}

	    // CEA-608, 3GPP and WebVTT renderers all get the same rectangle, and the lyric layout is
	    // refreshed if lyrics are showing.
	    captionRenderer.mCEA608Renderer.setRenderArea(left, top, width, height);
        captionRenderer.mCaptionRendererFor3GPP.setVideoSizeInformation(width, height, screenWidth, screenHeight, left, top);
		captionRenderer.mCaptionRendererForWebVTT.setVideoSizeInformation(width, height, screenWidth, screenHeight, left, top);

	   	mHandler.post(new Runnable() {
			@Override
			public void run() {
				captionRenderer.mCEA608Renderer.invalidate();

				if( mLyricView.getText().equals("") == false ) {
					setLyricScrollViewOutputPosition();
				}
			}
	   	});


        // The renderer position is only set when content info exists and video is not off.
        if( mVideoRendererView!=null&&mContentInfo!=null && mContentInfo.mCurrVideoStreamID != -2 )   {
            mVideoRendererView.setOutputPos(left, top, width, height);
        }
	}

	public void prepareCaptionDialog(Dialog dialog) {
		captionStyleDialogUtil.setListener(new CaptionStyleDialogUtil.IListener() {
			@Override
			public void didClickButton(CaptionStyleDialogUtil.BUTTON clickedButton, Dialog captionDialog) {
				switch (clickedButton) {
					case SAVE: {
						// Saving reads the dialog's settings, resets the font edge style and
						// applies them to the current caption type.
						captionSettings = captionStyleDialogUtil.getCaptionSettings();

						captionRenderer.resetFontEdgeStyleForCurrentType();
						captionRenderer.setCaptionSettingsForCurrentType(captionSettings);
						captionDialog.dismiss();
					}
						break;
					case CANCEL: {
						captionDialog.dismiss();
					}
						break;
					default:
						break;
				}
			}
            @Override
            public void didChangeCaptionFontColor(NexClosedCaption.CaptionColor color) {
            }

            @Override
            public void didChangeFontOpacity(int opacity) {
            }
        });

        captionStyleDialogUtil.setCaptionSettings(captionSettings);
        captionStyleDialogUtil.prepareCaptionDialog(this, dialog, mPrefData.mCaptionMode);
	}

    private void showBandWidthDialog() {
        mBandwidthDialog.show(mPrefData.mMinBandWidth, mPrefData.mMaxBandWidth, new IBandwidthListener() {
            @Override
            public void onBandwidthDialogUpdated(int bw1, int bw2) {
				// bw1 is the minimum and bw2 the maximum; only the limits that differ from the
				// preferences are sent to the engine.
				boolean bChangeMaxBW = false;
				boolean bChangeMinBW = false;

				if( mPrefData.mMaxBandWidth != bw2 )
					bChangeMaxBW = true;

				if( mPrefData.mMinBandWidth != bw1 )
					bChangeMinBW = true;

				mMaxBWTemp = bw2;
				mMinBWTemp = bw1;
            	int nResult = -1;

				if( bChangeMaxBW && bChangeMinBW )
					nResult = mNexPlayer.changeMinMaxBandWidth(bw1, bw2);
				else if( bChangeMaxBW )
					nResult = mNexPlayer.changeMaxBandWidth(bw2);
				else if( bChangeMinBW )
					nResult = mNexPlayer.changeMinBandWidth(bw1);

				if( nResult == 0 ) {
					mMaxBWTemp = bw2;
					mMinBWTemp = bw1;
				}
            }
        });
    }

    private void showCaptionStyleDialog() {
        Dialog dialog = captionStyleDialogUtil.createDialog(this, getResources().getString(R.string.caption_style));
        prepareCaptionDialog(dialog);
        dialog.show();
    }

    private void showVolumeDialog() {
        mVolumeDialog.show(mVolume, new IVolumeListener() {
            @Override
            public void onVolumeDialogUpdated(VOLUME_BUTTON button, int volume) {
                // Only progress changes apply the volume, immediately through setVolume.
                if( button == VolumeDialog.VOLUME_BUTTON.PROGRESS_CHANGED)
                {
                    mVolume = volume;
                    setVolume();
                }
            }
        });
    }
    
    /**
     * Both Dolby helpers write engine property keys that onAsyncCmdComplete resets to 0 on each
     * start.
     */
    private void changeDolbyOutputValue(int outputValue){
    	mNexPlayer.setProperties(2002, outputValue);
    }
    
    private void changeDolbyPostProcessingValue(int penalValue){
    	mNexPlayer.setProperties(2003, penalValue);
    }

	@Override
	public void onHTTPResponse(final NexPlayer mp, final String header) {
		playerSampleUtils.logHTTPResponse(header);
    }

	@Override
	public void onHTTPRequest(final NexPlayer mp, final String header) {
		playerSampleUtils.logHTTPRequest(header);
    }

    private void showDolbyDialog(){   	
    	mDolbyDialog.show(new IDolbyListener() {
			
			@Override
			public void onDolbyDialogUpdated(DOLBY_BUTTON button, int value) {
				switch(button)
				{
				case POST_PROCESSING_SELECTED:				
					changeDolbyPostProcessingValue(value);
					break;
				case OUTPUT_MODE_SELECTED:				
					changeDolbyOutputValue(value);
					break;		
				case SAVE:
					mDolbyDialog.dismiss();
					break;
					default:
						break;
				}				
			}
		});
    }

    private void showMultiStreamDialog() {

		mMultistreamDialog.show(mContentInfo, captionRenderer, new IMultiStreamListener() {

			@Override
			public void onVideoStreamDialogUpdated(MULTISTREAM_BUTTON clickedButton, int newVideoStreamLogicalIndex) {
				switch(clickedButton) {
					case OK:
						// The video list has an "off" entry at 0 unless the media type is 2;
						// example: type 3 with choice 2 selects stream index 1.
						if( mContentInfo.mMediaType == 2 || newVideoStreamLogicalIndex !=0) {
							if( mContentInfo.mMediaType != 2 )
								newVideoStreamLogicalIndex--;

							// Picking the current stream while video is off turns it back on;
							// picking another stream switches to it.
							if(mCurrentVideoStream == newVideoStreamLogicalIndex && mContentInfo.mCurrVideoStreamID == -2) {
								turnVideoOn();

							} else if( mCurrentVideoStream != newVideoStreamLogicalIndex) {
								// Video Stream changed
								int streamId = NexContentInfoExtractor.getStreamId(mContentInfo, 2, newVideoStreamLogicalIndex);
								int customAttri = NexContentInfoExtractor.getCustomerAttrId(mContentInfo, 2, newVideoStreamLogicalIndex);

								// Thumbnails are disabled and re-enabled so they are regenerated
								// for the new stream.
								disableDynamicThumbnail();
								enableDynamicThumbnail();
								setDynamicThumbnailOption(mContentInfo);

								// A custom attribute ID of -1 means the stream has none, so the
								// switch is sent without one.
								if( customAttri != -1) {
									changeVideoStream(newVideoStreamLogicalIndex, streamId, customAttri);
								} else {
									changeVideoStreamWithoutCustomAttrs(newVideoStreamLogicalIndex, streamId);
								}
							}
						} else if( newVideoStreamLogicalIndex == 0 ) {
							if( mContentInfo.mCurrVideoStreamID == -2) {
								return;
							}
							turnVideoOff();
						}
						break;
					case CANCEL:
						break;
				}
				mMultistreamDialog.dismiss();
			}

			@Override
			public void onTextStreamDialogUpdated(MULTISTREAM_BUTTON clickedButton, int newTextStreamLogicalIndex) {
				switch(clickedButton) {
					case OK:
						// Index 0 turns text off unless it is already off.
						if( newTextStreamLogicalIndex == 0 ) {
							if( mContentInfo.mCurrTextStreamID == -2) {
								return;
							}
							captionRenderer.mCEA608CaptionChannel = newTextStreamLogicalIndex;
							turnTextOff();
						} else {
							// When the engine has reported CEA-608 channels, the index is used as
							// the channel number; otherwise it is shifted down past the "off"
							// entry to a stream index.
							if (captionRenderer.mNoti608Channel) {
								mNexPlayer.setCEA608CaptionChannel(newTextStreamLogicalIndex);

								if (captionRenderer.mCEA608CaptionChannel != newTextStreamLogicalIndex)
									clearCaptionString();

								captionRenderer.mCEA608CaptionChannel = newTextStreamLogicalIndex;
							} else {
								--newTextStreamLogicalIndex;
								if (mCurrentTextStream == newTextStreamLogicalIndex && mContentInfo.mCurrTextStreamID == -2) {
									captionRenderer.mCEA608CaptionChannel = 1;
									turnTextOn();
								} else if (mCurrentTextStream != newTextStreamLogicalIndex) {
									int streamId = NexContentInfoExtractor.getStreamId(mContentInfo, 0, newTextStreamLogicalIndex);
									if (streamId != -1) {
										changeTextStream(newTextStreamLogicalIndex, streamId);
									}
								}
							}
						}
						break;
					case CANCEL:
						break;
				}
				mMultistreamDialog.dismiss();
			}

			@Override
			public void onAudioStreamDialogUpdated(MULTISTREAM_BUTTON clickedButton, int newAudioStreamLogicalIndex) {
				switch (clickedButton) {
					case OK:
						// The audio list has an "off" entry at 0 unless the media type is 1; the
						// index is shifted down otherwise.
						if( mContentInfo.mMediaType == 1 || newAudioStreamLogicalIndex !=0) {
							if( mContentInfo.mMediaType != 1)
								newAudioStreamLogicalIndex--;

							if(mCurrentAudioStream == newAudioStreamLogicalIndex && mContentInfo.mCurrAudioStreamID == -2){

								turnAudioOn();
							}
							else if( mCurrentAudioStream != newAudioStreamLogicalIndex) {
								// Audio Stream changed
								int streamId = NexContentInfoExtractor.getStreamId(mContentInfo, 1, newAudioStreamLogicalIndex);
								changeAudioStream(newAudioStreamLogicalIndex, streamId);
							}
						} else if( newAudioStreamLogicalIndex == 0 ) {
							if( mContentInfo.mCurrAudioStreamID == -2) {
								return;
							}
							turnAudioOff(); // Audio Stream Off
						}
						break;
					case CANCEL:
						break;
				}
				mMultistreamDialog.dismiss();
			}
		});

	}

	/**
	 * The stream helpers pass -2 for a slot to turn it off and -1 for a slot to turn on; slots
	 * they do not change echo -2 if currently off and -1 otherwise.
	 */
	private void turnTextOn() {
		mNexPlayer.setMediaStream(mContentInfo.mCurrAudioStreamID == -2 ? -2 : -1,
				-1,
				mContentInfo.mCurrVideoStreamID == -2 ? -2 : -1,
				-1);

	}

	/**
	 * With CEA-608 channels text is turned off by selecting channel 0 and clearing captions
	 * instead of switching streams.
	 */
	private void turnTextOff() {
		if (captionRenderer.mNoti608Channel) {
			mNexPlayer.setCEA608CaptionChannel(0);
			clearCaptionString();
		} else {
			mNexPlayer.setMediaStream(mContentInfo.mCurrAudioStreamID == -2 ? -2 : -1,
					-2,
					mContentInfo.mCurrVideoStreamID == -2 ? -2 : -1,
					-1);
		}
	}

	private void turnAudioOn() {
		mNexPlayer.setMediaStream( -1,
				mContentInfo.mCurrTextStreamID == -2 ? -2 : -1,
				-1,
				-1);
	}


	private void turnAudioOff() {
		mNexPlayer.setMediaStream(-2,
				mContentInfo.mCurrTextStreamID == -2 ? -2 : -1,
				-1,
				-1);

	}

	private void turnVideoOn() {
		mNexPlayer.setMediaStream(mContentInfo.mCurrAudioStreamID == -2 ? -2 : -1,
				mContentInfo.mCurrTextStreamID == -2 ? -2 : -1,
				-1,
				-1);
	}

	private void turnVideoOff() {
		mNexPlayer.setMediaStream(-1,
				mContentInfo.mCurrTextStreamID == -2 ? -2 : -1,
				-2,
				-1);

		// Do not send the last frame to Surface.
		mVideoRendererView.clearCanvas();
	}

	private void changeAudioStream(int newAudioStreamLogicalIndex, int streamId) {

		// A switch pauses the engine unless it is in state 4 and marks it for resume on
		// SET_MEDIA_STREAM completion.
		if( mNexPlayer.getState() != 4 ) {
			mNexPlayer.pause();						   
	    	mNeedResume = true;
		}
		mCurrentAudioStream = newAudioStreamLogicalIndex;
		mNexPlayer.setMediaStream(streamId,
								  mContentInfo.mCurrTextStreamID == -2 ? -2 : -1,
					              mContentInfo.mCurrVideoStreamID == -2 ? -2 : -1,			
					   			  -1);
	}

	private void changeTextStream(int newTextStreamLogicalIndex, int streamId) {
		mCurrentTextStream = newTextStreamLogicalIndex;
		mNexPlayer.setMediaStream(mContentInfo.mCurrAudioStreamID == -2 ? -2 : -1,
								  streamId,
								  mContentInfo.mCurrVideoStreamID == -2 ? -2 : -1,
								  -1);	
	}

	private void changeVideoStream(int newVideoStreamLogicalIndex, int streamId, int attributeId) {
		if( mNexPlayer.getState() != 4 ) {
			mNexPlayer.pause();						   
	    	mNeedResume = true;
		}

		mCurrentVideoStream = newVideoStreamLogicalIndex;
		mNexPlayer.setMediaStream(mContentInfo.mCurrAudioStreamID == -2 ? -2 : -1,
								  mContentInfo.mCurrTextStreamID == -2 ? -2 : -1,
								  streamId,
								  attributeId);	
	}

	private void changeVideoStreamWithoutCustomAttrs(int newVideoStreamLogicalIndex, int streamId) {
		if( mNexPlayer.getState() != 4 ) {
			mNexPlayer.pause();
			mNeedResume = true;
		}

		mCurrentVideoStream = newVideoStreamLogicalIndex;
		mNexPlayer.setMediaStream(mContentInfo.mCurrAudioStreamID == -2 ? -2 : -1,
				mContentInfo.mCurrTextStreamID == -2 ? -2 : -1,
				streamId,
				-1);
	}

	@Override
	protected void onStop(){
		super.onStop();
	}
	
    /**
     * Clears the timed meta text, subtitle view and every caption renderer.
     */
    private void clearCaptionString(){       
        mTimedMetaTextView.setText("");
        mSubtitleView.setText("");
        captionRenderer.clearCaptionString();
    }

    /**
     * Converts the engine's current stream IDs into the dialog's logical indices, counting each
     * stream type separately.
     */
    private void getCurrentStreamId() {
		int curStreamIndex = 0;
		for (int i = 0; i < mContentInfo.mStreamNum; i++) {
			if (mContentInfo.mArrStreamInformation[i].mType == 0) {
				if( mContentInfo.mCurrAudioStreamID == mContentInfo.mArrStreamInformation[i].mID ){
					mCurrentAudioStream = curStreamIndex;
				}
				curStreamIndex++;
			}
		}

		curStreamIndex = 0;
		for (int i = 0; i < mContentInfo.mStreamNum; i++) {
			if (mContentInfo.mArrStreamInformation[i].mType == 1) {
				if( mContentInfo.mCurrVideoStreamID == mContentInfo.mArrStreamInformation[i].mID ){
					// A video stream's index is its base plus the position of its current custom
					// attribute; if none matches, j ends at the array length.
					int j = 0;
					for (j = 0; j < mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length; j++) {
						if (mContentInfo.mArrStreamInformation[i].mCurrCustomAttrID
								== mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mID) {
							break;
						}
					}
					mCurrentVideoStream = curStreamIndex + j;
				}
				// A video stream takes one slot per custom attribute, or one slot with none;
				// example: streams with 3 and 0 attributes take indices 0-2 and 3.
				if( mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length > 0 )
					curStreamIndex +=  mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length;
				else
					curStreamIndex++;
			}
		}

		curStreamIndex = 0;
		for (int i = 0; i < mContentInfo.mStreamNum; i++) {
			if (mContentInfo.mArrStreamInformation[i].mType == 2) {
				if( mContentInfo.mCurrTextStreamID == mContentInfo.mArrStreamInformation[i].mID ){
					mCurrentTextStream = curStreamIndex;
				}
				curStreamIndex++;
			}
		}
    }
}
