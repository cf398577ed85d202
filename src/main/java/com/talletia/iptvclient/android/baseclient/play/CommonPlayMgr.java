/*
 * Drives one MediaPlayer through a fixed sequence of items: the before-ads list, then the content,
 * then the after-ads list, after which the player closes. For each URL, openMedia resets the
 * shared player and starts a session timer. OnPrepared, OnCompletion, OnError and onSessionTimeOut
 * then choose the next step from miVedioType: a failed ad is skipped, and a failed content closes
 * the player. The flags mbPrepared, mbExiting and mbPlayState gate every control, so nothing
 * touches the player while it is opening, closing or released. uninitPlayer is the normal close
 * path: it writes the bookmark, frees the timer and receivers, and calls the onPlayerClosed hook.
 */
package com.talletia.iptvclient.android.baseclient.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.FileStreamUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.ui.MyVideoViewListener;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.baseclient.consttype.ContentType;
import com.talletia.iptvclient.android.baseclient.operation.bookmark.BookmarkAddDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.bookmark.BookmarkDeleteDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Player base on Android's MediaPlayer, used when the configured player is "MediaPlayer"
 * (PlayerActivity for VOD, TVPlayerActivity for TV). From the launch bundle it plays the
 * before-ads, the content and the after-ads on the subclass's SurfaceView (mPreviewForSW). It runs
 * the one-second play-progress timer, the battery and clock receivers, the volume and brightness
 * bars, the bookmark on exit, and sends the content to an STB by an upward fling. The subclasses
 * bind the views and override the hooks; onCreate calls, in order, bindWidgt, initVideoView,
 * the bar set-up, setTerminalFlag, initMember, initData and startPlay.
 */
public class CommonPlayMgr extends IPTVClientBaseActivity implements SurfaceHolder.Callback,
		MyVideoViewListener, SessionMgr.ISessionTimeOut {

	private static final String LOG_TAG = "CommonPlayMgr";

	/** Values of setPlayState: 1 paused (the button shows play), 2 playing (it shows pause). */
	protected static final int PLAY_STATE_PAUSE = 1;
	protected static final int PLAY_STATE_PLAY = 2;

	/** Kinds of item being played: main content, an ad before it, and an ad after it. */
	private static final int VEDIO_TYPE_POSITIVE = 0;
	private static final int VEDIO_TYPE_ADB = 1;
	private static final int VEDIO_TYPE_ADE = 2;

	/** An open that has not prepared within this time counts as failed. */
	private static final int OPEN_TIMEOUT = 90 * 1000;

	/** Set by the subclass; message 0 carries an Integer error code to show. */
	protected Handler hlPlayer = null;
	/**
	 * Set by the subclass before initVideoView runs, because initVideoView registers this class as
	 * the callback of its holder.
	 */
	public SurfaceView mPreviewForSW = null;
	/**
	 * The layer of controls. Touches toggle it and the tick hides it when idle; while it is null,
	 * all showing and hiding is skipped.
	 */
	public RelativeLayout m_rlayoutControlSurface = null;
	/**
	 * Looked up in initMember when the subclass has not set it. The volume listener and
	 * setVolumeSeekBar use it directly, so initMember must run before either.
	 */
	public AudioManager mAudioManager = null;
	protected int miMaxVolume = 0;
	protected int miCurrentVolume = 0;
	protected int miCurrentBright = 0;
	protected String mstrContentType = "";
	/**
	 * True while the progress bar is dragged, so the tick does not move the bar under the finger.
	 */
	public boolean mbTouchingProcessbar = false;
	/** Stop type 2 finishes the activity once the player is closed. */
	public int m_iStopType = 0;
	protected List<DMR> mListSTB = null;
	protected IPTVClientEventListener mCheckSTBListener = null;

	/**
	 * Bound to the thread that built the activity. The timer and the open timeout post through it
	 * so that their work runs on that thread, as the player callbacks do.
	 */
	private Handler mHandler = new Handler();
	private MediaPlayer mMediaPlayer = null;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Whether the surface exists. openMedia attaches the display only then; otherwise
	 * surfaceCreated attaches it later.
	 */
	private boolean mbSurfaceCreated = false;
	/**
	 * False from each openMedia until OnPrepared. Play, pause, seek, the tick and the lifecycle
	 * pause and resume all do nothing while it is false.
	 */
	private boolean mbPrepared = false;
	/**
	 * Becomes false once uninitPlayer completes; after that, touches are not handled and a second
	 * uninitPlayer returns false.
	 */
	private boolean mbPlayState = true;
	/**
	 * True only while uninitPlayer runs, so player callbacks that arrive during the release return
	 * early.
	 */
	private boolean mbExiting = false;
	/**
	 * Set by onPause and cleared by onResume; OnPrepared reads it so an open that finishes in the
	 * background does not start playing.
	 */
	private boolean mbActivityPaused = false;
	/**
	 * True only after the content, not an ad, has prepared. Without it no bookmark is added or
	 * deleted on exit.
	 */
	private boolean mbIsPlayOK = false;
	private int miTerminalFlag = 0;
	private String mstrPath = null;
	private String mstrURI4DLNA = null;
	/**
	 * Resume position in seconds as a string, read only for content types 1, 10 and 14 and parsed
	 * in OnPrepared.
	 */
	private String mstrBreakPoint = null;
	/**
	 * Id of the session that times the current open. It is cleared on prepare, error, timeout and
	 * close, and onSessionTimeOut compares against it to drop stale timeouts.
	 */
	private String mstrTimerSessionID = null;
	/** Position and length of the main content, in seconds. */
	private int miPlayingTime = 0;
	/**
	 * Set from getDuration on prepare. At 0 or below, seeking is blocked, the bookmark range check
	 * fails and deletion needs a length above 0.
	 */
	private int miContentDuration = 0;
	/**
	 * Posts mPlayTickRun every second from startPlay until releaseListeners cancels it.
	 */
	private Timer mTimer = null;
	/**
	 * Ticks counted while the controls are visible and untouched; any touch or drag resets it to
	 * 0.
	 */
	private int miCountAutoHide = 0;
	private boolean mbTouching = false;
	private GestureDetector mGestureDetector = null;
	private BroadcastReceiver mBatteryReceiver = null;
	private BroadcastReceiver mTimeReceiver = null;

	/**
	 * Selects which ad lists openAd uses and which branch completion and error take. It moves ADB,
	 * then POSITIVE, then ADE.
	 */
	private int miVedioType = VEDIO_TYPE_POSITIVE;
	/**
	 * This list and the four below come from the bundle, and entries at the same index describe
	 * the same ad: URL, play count and length in seconds. Null lists act as empty, and missing
	 * numbers read as 0.
	 */
	private ArrayList<String> mlistForwardAds = null;
	private ArrayList<String> mlistAfterAds = null;
	private ArrayList<Integer> mlistPlayNumB = null;
	private ArrayList<Integer> mlistPlayNumE = null;
	private ArrayList<Integer> mlistContentLengthB = null;
	/** Index of the ad playing in its list, and how many more times it plays after this one. */
	private int miAdIndex = 0;
	private int miAdPlaysLeft = 0;
	/** Seconds of before-ads still to come, counted down on screen. */
	private int miTotalContentLengthB = 0;
	/**
	 * True when the bundle names a pause-ad picture for this screen size; only then are the ad
	 * image hooks called.
	 */
	private boolean mbhasPauseAd = false;

	/**
	 * True only when the bookmark type, content code and column code are all non-empty.
	 */
	private boolean mbBookmarkValid = false;
	private String mstrBookMarkColumncode = null;

	/**
	 * The bookmark add result is only logged and does not change the screen; the delete loader
	 * below works the same way.
	 */
	@SuppressWarnings("rawtypes")
	private BookmarkAddDataLoader mBookmarkAddDataLoader = new BookmarkAddDataLoader(
			BookmarkAddDataLoader.getDefaultResultFieldList()) {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			logBookmarkResult("add", rsp);
		}

		@Override
		public void resetView() {
		}
	};

	@SuppressWarnings("rawtypes")
	private BookmarkDeleteDataLoader mBookmarkDeleteDataLoader = new BookmarkDeleteDataLoader(
			BookmarkDeleteDataLoader.getDefaultResultFieldList()) {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			logBookmarkResult("delete", rsp);
		}

		@Override
		public void resetView() {
		}
	};

	protected View.OnClickListener mExitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LogEx.d(LOG_TAG, "uninitPlayer is called!");
			uninitPlayer();
		}
	};

	/**
	 * Toggles by what the player reports through isPlaying, not by mbPlayState or the button's
	 * shown state.
	 */
	protected View.OnClickListener mPlayPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps are ignored while closing or before prepare, when pause or start would be
			// called on a player in the wrong state.
			if (mbExiting || null == mMediaPlayer || !mbPrepared) {
				return;
			}
			// The pause ad shows only over the main content while it is paused.
			if (mMediaPlayer.isPlaying()) {
				if (mbhasPauseAd && VEDIO_TYPE_POSITIVE == miVedioType) {
					onAdImageShow();
				}
				mMediaPlayer.pause();
				setPlayState(PLAY_STATE_PAUSE);
			} else {
				if (mbhasPauseAd && VEDIO_TYPE_POSITIVE == miVedioType) {
					onAdImageHide();
				}
				mMediaPlayer.start();
				setPlayState(PLAY_STATE_PLAY);
			}
		}
	};

	protected SeekBar.OnSeekBarChangeListener mSeekbarPlayProgressListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// A drag keeps the controls up (the auto-hide count restarts) and stops the tick from
			// moving the bar.
			miCountAutoHide = 0;
			mbTouching = true;
			mbTouchingProcessbar = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			miCountAutoHide = 0;
			mbTouching = false;
			mbTouchingProcessbar = false;
			// The bar's progress is the share of the content's length, e.g. 50 of 100 on a 3600 s
			// film seeks to 1800 s.
			if (null != mMediaPlayer && mbPrepared && VEDIO_TYPE_POSITIVE == miVedioType
					&& miContentDuration > 0 && seekBar.getMax() > 0) {
				int iSecond = miContentDuration * seekBar.getProgress() / seekBar.getMax();
				LogEx.d(LOG_TAG, "seek to " + iSecond);
				// MediaPlayer seeks in milliseconds. miPlayingTime is set at once so that a
				// bookmark taken before the next tick uses the new position.
				mMediaPlayer.seekTo(iSecond * 1000);
				miPlayingTime = iSecond;
				onPlayTimeChanged(iSecond / 3600, iSecond % 3600 / 60, iSecond % 60);
			}
		}
	};

	protected SeekBar.OnSeekBarChangeListener mSeekbarVolumeListner = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The bar's range is the music stream's, so progress is the volume index itself.
			miCurrentVolume = progress;
			// Flag 0 changes the volume without showing the system volume panel.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			miCountAutoHide = 0;
			mbTouching = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			miCountAutoHide = 0;
			mbTouching = false;
		}
	};

	protected SeekBar.OnSeekBarChangeListener mSeekbarBrightnessListner = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The bar's range is 0 to 225, as getDefaultBrightness describes, and setBrightness
			// adds 30 to its value.
			miCurrentBright = progress;
			setBrightness();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			miCountAutoHide = 0;
			mbTouching = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			miCountAutoHide = 0;
			mbTouching = false;
		}
	};

	/**
	 * Creates the MediaPlayer and hands its events to the MyVideoViewListener methods; the video
	 * goes to mPreviewForSW once its surface exists. bindWidgt must have set mPreviewForSW.
	 */
	protected void initVideoView() {
		// Created once per activity; openMedia resets and reuses this same instance for every ad
		// and for the content.
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				OnPrepared(mp);
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				OnCompletion(mp);
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				OnError(mp, what, extra);
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener for it.
				return true;
			}
		});
		mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				OnInfo(mp, what, extra);
				// Returning false: info events are only observed, for the buffering dialog.
				return false;
			}
		});
		// Without the holder callback, mbSurfaceCreated stays false and no display is ever set on
		// the player.
		if (null != mPreviewForSW) {
			mSurfaceHolder = mPreviewForSW.getHolder();
			mSurfaceHolder.addCallback(this);
		} else {
			LogEx.e(LOG_TAG, "mPreviewForSW is null!");
		}
	}

	/**
	 * Terminal type sent with the bookmark (TerminalType value).
	 */
	protected void setTerminalFlag(int iTerminalFlag) {
		miTerminalFlag = iTerminalFlag;
	}

	protected void initMember(Bundle icicle) {
		if (null == mAudioManager) {
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		// Keeps the screen on for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// An upward fling of at least 100 pixels over the main content sends it to the STB; for
		// anything but TV the current position in seconds is appended to the URI.
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// e1 can be null when the down event was not delivered. The vertical rise must be
				// at least 100 px; for example, from y 500 to y 380 is 120 and passes.
				if (VEDIO_TYPE_POSITIVE != miVedioType || null == e1 || e1.getY() - e2.getY() < 100
						|| StringUtil.isEmptyString(mstrURI4DLNA)) {
					return false;
				}
				String strWholeURI = mstrURI4DLNA;
				// TV URIs are sent unchanged; everything else gets the current position in
				// seconds, so "uri" at 754 s becomes "uri754".
				if (!mstrContentType.equals(String.valueOf(ContentType.TYPE_CONTENT_TV.getIntValue()))) {
					strWholeURI += miPlayingTime;
				}
				LogEx.d(LOG_TAG, "send to STB: " + strWholeURI);
				// With no renderer chosen, the selection window opens instead, and this fling
				// sends nothing.
				if (null == IPTVClientDLNAManager.getInstance().getDmr()) {
					showSTBSelectWindow();
				} else {
					IPTVClientDLNAManager.getInstance().sendPlay(strWholeURI);
				}
				return true;
			}
		});
		if (ClientSwithConfig.isInteractiveWithSTB()) {
			initDLNA();
		}
	}

	/**
	 * Reads the play parameters from the launching intent (the saved state is not used): URL,
	 * content type, DLNA URI, title, bookmark and ads, as BasePlayerMgr puts them.
	 */
	protected void initData(Bundle icicle) {
		Bundle bundle = getIntent().getExtras();
		// Without a URL, mstrPath stays null, so startPlay later finds nothing to play and closes
		// the player.
		if (null == bundle || null == bundle.getString("URL")) {
			LogEx.w(LOG_TAG, "no play URL!");
			ShowMsg.showToast(this, ClientErrCode.getString(this, R.string.app_hint_load_data_failed,
					ClientErrCode.getErrCode(0, 2)));
			return;
		}
		mstrPath = bundle.getString("URL");
		// Never null, so the equals calls here, in onResume and in the fling handler always have a
		// string to compare.
		mstrContentType = StringUtil.getStringNotNull(bundle.getString("auth_contenttype"));
		mstrURI4DLNA = bundle.getString("playuri4dlna");
		LogEx.d(LOG_TAG, "URL:" + mstrPath + ", ContentType:" + mstrContentType);

		String strTitle = null;
		// Type 2 takes a channel name; 1, 10 and 14 take a programme name, a breakpoint and the
		// bookmark codes; 4 takes a prevue name; other types get no title.
		if (mstrContentType.equals("2")) {
			strTitle = bundle.getString("tv_channelname");
		} else if (mstrContentType.equals("1") || mstrContentType.equals("10") || mstrContentType.equals("14")) {
			strTitle = bundle.getString("vod_programname");
			mstrBreakPoint = bundle.getString("bookmark_breakpoint");
			pickBookmarkParams(bundle);
		} else if (mstrContentType.equals("4")) {
			strTitle = bundle.getString("tv_prevuename");
		}
		if (null != strTitle) {
			setPlayTitle(strTitle);
		}
		// Ads are read for every content type, including those that set no title.
		pickAdsParams(bundle);
	}

	/**
	 * Starts the receivers and the progress timer, then the first before-ad or the content.
	 */
	protected void startPlay() {
		// Also reached when initData found no URL. Closing here still runs onPlayerClosed and the
		// stop-type check.
		if (null == mMediaPlayer || StringUtil.isEmptyString(mstrPath)) {
			LogEx.w(LOG_TAG, "nothing to play!");
			uninitPlayer();
			return;
		}
		// The dialog stays up until OnPrepared, a content error or the close dismisses it.
		showWaitDialog();

		mBatteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Raw level and scale from the battery broadcast; absent extras give 0 of 100.
				onBatteryChanged(intent.getIntExtra("level", 0), intent.getIntExtra("scale", 100));
			}
		};
		registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		mTimeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Fires every minute and whenever the clock is set.
				onSystemTimeChanged(new SimpleDateFormat("HH:mm").format(new Date()));
			}
		};
		IntentFilter filterTime = new IntentFilter(Intent.ACTION_TIME_TICK);
		filterTime.addAction(Intent.ACTION_TIME_CHANGED);
		registerReceiver(mTimeReceiver, filterTime);
		// Shown at once rather than waiting up to a minute for the first tick.
		onSystemTimeChanged(new SimpleDateFormat("HH:mm").format(new Date()));

		mTimer = new Timer();
		// The first tick comes after one second and then every second. The TimerTask runs on the
		// timer's own thread, so it only posts to mHandler.
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(mPlayTickRun);
			}
		}, 1000, 1000);

		// Before-ads come first. A missing or empty list, or an empty first URL, goes straight to
		// the content.
		miVedioType = VEDIO_TYPE_ADB;
		if (!openAd(0)) {
			playPositive();
		}
	}

	/**
	 * Each second: shows the position and length of the content (or the before-ads' countdown)
	 * and hides the controls after four ticks of playing without a touch.
	 */
	private Runnable mPlayTickRun = new Runnable() {
		@Override
		public void run() {
			// While paused, preparing or closed, nothing on screen moves and the auto-hide count
			// starts again.
			if (null == mMediaPlayer || !mbPrepared || !mMediaPlayer.isPlaying()) {
				miCountAutoHide = 0;
				return;
			}
			// Milliseconds truncated to seconds; for example, 3725400 ms gives 3725 s, shown as 1,
			// 2, 5.
			int iPosition = mMediaPlayer.getCurrentPosition() / 1000;
			if (VEDIO_TYPE_POSITIVE == miVedioType) {
				miPlayingTime = iPosition;
				onPlayTimeChanged(iPosition / 3600, iPosition % 3600 / 60, iPosition % 60);
				onLeftTimeChanged(miContentDuration / 3600, miContentDuration % 3600 / 60, miContentDuration % 60);
				if (!mbTouchingProcessbar) {
					setPlayProgress(miPlayingTime, miContentDuration);
				}
			} else if (VEDIO_TYPE_ADB == miVedioType && miTotalContentLengthB - iPosition >= 0) {
				int iLeft = miTotalContentLengthB - iPosition;
				onAdTimeChanged(iLeft / 3600, iLeft % 3600 / 60, iLeft % 60);
			}
			if (null != m_rlayoutControlSurface && View.VISIBLE == m_rlayoutControlSurface.getVisibility()) {
				// The count climbs from 0 to 4 over idle visible ticks, so the fifth idle tick
				// hides the controls. A held touch freezes the count.
				if (miCountAutoHide > 3) {
					m_rlayoutControlSurface.setVisibility(View.INVISIBLE);
					miCountAutoHide = 0;
				} else if (!mbTouching) {
					miCountAutoHide++;
				}
			} else {
				miCountAutoHide = 0;
			}
		}
	};

	/**
	 * Opens one URL; OnPrepared starts it. The open is timed by a session of OPEN_TIMEOUT.
	 */
	private void openMedia(String strURL) {
		LogEx.d(LOG_TAG, "open " + strURL);
		// Ends the previous open's session first, so only one timeout is ever pending.
		SessionMgr.getInstance().finishSession(mstrTimerSessionID);
		mstrTimerSessionID = SessionMgr.getInstance().createSession(this, new SessionMgr.SessionData(), OPEN_TIMEOUT);
		mbPrepared = false;
		try {
			// reset returns the reused player to idle, which it must be in before a new data
			// source is set.
			mMediaPlayer.reset();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(strURL);
			// If the surface is not ready yet, surfaceCreated sets the display when it appears.
			if (mbSurfaceCreated) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
			// prepareAsync returns at once; OnPrepared or OnError follows through the listeners
			// set in initVideoView.
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogEx.e(LOG_TAG, "open failed: " + e.getMessage());
			// A bad URL or a state exception takes the error path, so an ad is skipped and a
			// failed content closes the player.
			OnError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void playPositive() {
		miVedioType = VEDIO_TYPE_POSITIVE;
		// Cleared so that a content that fails before prepare writes no bookmark.
		mbIsPlayOK = false;
		if (null != m_rlayoutControlSurface) {
			m_rlayoutControlSurface.setVisibility(View.VISIBLE);
		}
		setViewVisible();
		openMedia(mstrPath);
	}

	/**
	 * Opens the ad at iIndex of the current ad list (before-ads or after-ads by miVedioType).
	 * Returns false when there is no such ad or its URL is empty, which ends that list.
	 */
	private boolean openAd(int iIndex) {
		List<String> listAds = (VEDIO_TYPE_ADB == miVedioType) ? mlistForwardAds : mlistAfterAds;
		List<Integer> listPlayNum = (VEDIO_TYPE_ADB == miVedioType) ? mlistPlayNumB : mlistPlayNumE;
		// An empty URL ends the list even if later entries have URLs.
		if (null == listAds || iIndex >= listAds.size() || StringUtil.isEmptyString(listAds.get(iIndex))) {
			return false;
		}
		miAdIndex = iIndex;
		// An ad plays once, and again while its play number is not used up.
		miAdPlaysLeft = getListValue(listPlayNum, iIndex) - 1;
		if (null != m_rlayoutControlSurface) {
			m_rlayoutControlSurface.setVisibility(View.VISIBLE);
		}
		setViewInVisible();
		openMedia(listAds.get(iIndex));
		return true;
	}

	/**
	 * An ad ended or failed: it plays again, or the next ad plays, or the before-ads give way to
	 * the content and the after-ads to closing the player.
	 */
	private void onAdFinished() {
		if (VEDIO_TYPE_ADB == miVedioType) {
			// Only before-ads count toward the countdown, and the length is subtracted each time
			// the ad ends, replays included.
			miTotalContentLengthB -= getListValue(mlistContentLengthB, miAdIndex);
		}
		boolean bOpened;
		if (miAdPlaysLeft > 0) {
			miAdPlaysLeft--;
			// A replay reopens the same index and URL without calling openAd, so the play count is
			// not read again.
			openMedia((VEDIO_TYPE_ADB == miVedioType ? mlistForwardAds : mlistAfterAds).get(miAdIndex));
			bOpened = true;
		} else {
			bOpened = openAd(miAdIndex + 1);
		}
		if (!bOpened) {
			if (VEDIO_TYPE_ADB == miVedioType) {
				playPositive();
			} else {
				uninitPlayer();
			}
		}
	}

	/**
	 * A null list, an index past the end or a null entry all read as 0.
	 */
	private static int getListValue(List<Integer> list, int iIndex) {
		if (null == list || iIndex >= list.size() || null == list.get(iIndex)) {
			return 0;
		}
		return list.get(iIndex).intValue();
	}

	@Override
	public void OnPrepared(MediaPlayer mp) {
		// The open succeeded, so its timeout session is ended before anything else.
		SessionMgr.getInstance().finishSession(mstrTimerSessionID);
		mstrTimerSessionID = null;
		// A prepare that arrives while the player is closing is ignored.
		if (mbExiting) {
			return;
		}
		mbPrepared = true;
		dismissWaitDialog();
		if (VEDIO_TYPE_POSITIVE == miVedioType) {
			// Live content has no length; MediaPlayer reports it as 0 or -1.
			miContentDuration = mp.getDuration() / 1000;
			setMainPanel();
			if (null != mstrBreakPoint) {
				try {
					// The breakpoint is in seconds, e.g. "90" resumes at 90000 ms.
					int iBreakPoint = Integer.parseInt(mstrBreakPoint) * 1000;
					// A breakpoint of 0 or below plays from the start.
					if (iBreakPoint > 0) {
						mp.seekTo(iBreakPoint);
					}
				} catch (NumberFormatException e) {
					LogEx.w(LOG_TAG, "parse breakpoint error!");
				}
			}
			mbIsPlayOK = true;
		}
		// Left paused when the activity went to the background while opening.
		if (mbActivityPaused) {
			// Prepared but not started; onResume starts it again only for TV or ads, and VOD waits
			// for the play button.
			setPlayState(PLAY_STATE_PAUSE);
		} else {
			mp.start();
			setPlayState(PLAY_STATE_PLAY);
		}
	}

	@Override
	public void OnCompletion(MediaPlayer mp) {
		LogEx.d(LOG_TAG, "OnCompletion, type " + miVedioType);
		if (mbExiting) {
			return;
		}
		if (VEDIO_TYPE_POSITIVE == miVedioType) {
			// Played to the end: the bookmark is deleted on exit.
			miPlayingTime = miContentDuration;
			setPlayState(PLAY_STATE_PAUSE);
			// After-ads follow the content; when there are none, the player closes.
			miVedioType = VEDIO_TYPE_ADE;
			if (!openAd(0)) {
				uninitPlayer();
			}
		} else {
			onAdFinished();
		}
	}

	@Override
	public void OnError(MediaPlayer mp, int what, int extra) {
		LogEx.w(LOG_TAG, "OnError what " + what + ", extra " + extra + ", type " + miVedioType);
		if (mbExiting) {
			return;
		}
		if (VEDIO_TYPE_POSITIVE == miVedioType) {
			SessionMgr.getInstance().finishSession(mstrTimerSessionID);
			mstrTimerSessionID = null;
			dismissWaitDialog();
			if (null != hlPlayer) {
				// Message 0 carries the what code, for example MEDIA_ERROR_TIMED_OUT when the open
				// timer ran out.
				hlPlayer.obtainMessage(0, Integer.valueOf(what)).sendToTarget();
			}
			uninitPlayer();
		} else {
			// A failed ad is skipped like a finished one.
			onAdFinished();
		}
	}

	@Override
	public void OnInfo(MediaPlayer mp, int what, int extra) {
		LogEx.d(LOG_TAG, "OnInfo what " + what + ", extra " + extra);
		// Buffering during play shows the same wait dialog used while opening.
		if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
			showWaitDialog();
		} else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
			dismissWaitDialog();
		}
	}

	/**
	 * The open timer ran out: handled like an error of the item being opened.
	 */
	@Override
	public boolean onSessionTimeOut(String strSessionID) {
		// Timeouts from other sessions, or from an earlier open whose id was replaced, are refused
		// by comparing ids.
		if (null == strSessionID || !strSessionID.equals(mstrTimerSessionID)) {
			return false;
		}
		// Posted to mHandler so that the error path runs on the activity's thread, like the player
		// callbacks.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mstrTimerSessionID = null;
				LogEx.w(LOG_TAG, "open URL timed out");
				OnError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0);
			}
		});
		return true;
	}

	/**
	 * Stops and releases the player, saves the bookmark, volume and brightness, and closes the
	 * player screen. Returns false when there is nothing to release (already closed or closing),
	 * in which case onPlayerClosed is not called.
	 */
	public boolean uninitPlayer() {
		LogEx.d(LOG_TAG, "uninitPlayer is called!");
		// Returns false after a close, during one, or when no player was ever created.
		if (null == mMediaPlayer || !mbPlayState || mbExiting) {
			return false;
		}
		// Set first so that callbacks raised during the release return early.
		mbExiting = true;
		switchToSmallSreen();
		SessionMgr.getInstance().finishSession(mstrTimerSessionID);
		mstrTimerSessionID = null;
		// setStopType runs before the check at the end, where type 2 finishes the activity.
		setStopType();
		// The bookmark and volume are saved while the position is still known.
		bookMarkOperation();
		saveVolumBright();

		mMediaPlayer.release();
		mMediaPlayer = null;
		mbPrepared = false;
		releaseListeners();

		// mbPlayState false blocks any later close; mbExiting clears because no player is left to
		// guard.
		mbPlayState = false;
		mbExiting = false;
		if (null != m_rlayoutControlSurface) {
			m_rlayoutControlSurface.setVisibility(View.INVISIBLE);
		}
		dismissWaitDialog();
		onPlayerClosed();
		if (2 == m_iStopType) {
			finish();
		}
		return true;
	}

	/**
	 * Cancels the progress timer and unregisters the receivers and the STB listener; each is
	 * cleared after release, so a second call skips it.
	 */
	private void releaseListeners() {
		if (null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
		// Also drops a tick that was already posted but has not run yet.
		mHandler.removeCallbacks(mPlayTickRun);
		if (null != mBatteryReceiver) {
			unregisterReceiver(mBatteryReceiver);
			mBatteryReceiver = null;
		}
		if (null != mTimeReceiver) {
			unregisterReceiver(mTimeReceiver);
			mTimeReceiver = null;
		}
		if (null != mCheckSTBListener) {
			IPTVClientDLNAManager.getInstance().unregisterEventNotify(mCheckSTBListener);
			mCheckSTBListener = null;
		}
	}

	/**
	 * True until the player has been closed.
	 */
	public boolean getPlayState() {
		return mbPlayState;
	}

	/**
	 * Called once the player is closed. The base version returns 0.
	 */
	public int onPlayerClosed() {
		return 0;
	}

	/**
	 * The brightness bar's start value (0-225, 30 below the screen's 0-255): the "Bright" saved in
	 * iptvclientsys.ini, else the system brightness. It is also kept in miCurrentBright.
	 */
	protected int getDefaultBrightness() {
		String strBright = null;
		try {
			InputStream inputStreamConfig = new FileInputStream(getFilesDir().getAbsolutePath() + "/iptvclientsys.ini");
			FileStreamUtil properties = new FileStreamUtil();
			properties.load(new BufferedInputStream(inputStreamConfig));
			inputStreamConfig.close();
			strBright = properties.getProperty("Bright");
		} catch (IOException e) {
			LogEx.w(LOG_TAG, "no saved brightness: " + e.getMessage());
		}
		try {
			// A missing file leaves strBright null, and parseInt(null) throws
			// NumberFormatException, so both a missing file and a bad value use the system
			// brightness.
			miCurrentBright = Integer.parseInt(strBright);
		} catch (NumberFormatException e) {
			// System brightness is 0 to 255, with 255 when unset; for example, 180 gives a bar
			// value of 150.
			miCurrentBright = android.provider.Settings.System.getInt(getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS, 255) - 30;
		}
		LogEx.d(LOG_TAG, "default brightness:" + miCurrentBright);
		return miCurrentBright;
	}

	/**
	 * Applies miCurrentBright to this window, offset by 30 so the screen never goes fully dark:
	 * 0 gives about 0.118 and 225 gives 1.0.
	 */
	protected void setBrightness() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// For example, a bar value of 150 gives 180/255, about 0.706.
		layoutParams.screenBrightness = (miCurrentBright + 30) / 255.0f;
		getWindow().setAttributes(layoutParams);
	}

	/**
	 * Bookmark parameters of VOD content; all three codes are needed for the bookmark on exit.
	 */
	private void pickBookmarkParams(Bundle bundle) {
		String strType = bundle.getString("bookmark_bookmarktype");
		String strContentCode = bundle.getString("bookmark_contentcode");
		mstrBookMarkColumncode = bundle.getString("bookmark_columncode");
		mbBookmarkValid = !StringUtil.isEmptyString(strType) && !StringUtil.isEmptyString(strContentCode)
				&& !StringUtil.isEmptyString(mstrBookMarkColumncode);
		if (!mbBookmarkValid) {
			LogEx.w(LOG_TAG, "bookmark params missing!");
			return;
		}
		mBookmarkAddDataLoader.setBookmarkType(strType);
		mBookmarkAddDataLoader.setContentCode(strContentCode);
		mBookmarkAddDataLoader.setColumncCode(mstrBookMarkColumncode);
		mBookmarkAddDataLoader.setIsShared(1);
		mBookmarkAddDataLoader.setLimitAction(4);
		// miTerminalFlag is copied here, so setTerminalFlag must run before initData.
		mBookmarkAddDataLoader.setTerminalFlag(miTerminalFlag);
		mBookmarkDeleteDataLoader.setBookmarkType(strType);
		mBookmarkDeleteDataLoader.setContentCode(strContentCode);
		mBookmarkDeleteDataLoader.setColumnCode(mstrBookMarkColumncode);
	}

	/**
	 * On exit from VOD content that played: a bookmark at the position when it is more than 30 s
	 * from either end (and the column is not locked), none when it played to the end. Guests
	 * (status 5) keep no bookmarks.
	 */
	private void bookMarkOperation() {
		if (!mbIsPlayOK || !mbBookmarkValid || 5 == ActivityMgr.getActivityMgr().getApplicationStatus()) {
			return;
		}
		LogEx.d(LOG_TAG, "mPlayingTime:" + miPlayingTime + ",mContentDuration:" + miContentDuration);
		// For 3600 s content, positions 31 to 3569 add a bookmark, and 0 to 30 or 3570 to 3599
		// leave any existing one alone.
		if (miPlayingTime > 30 && miPlayingTime < (miContentDuration - 30)) {
			ColumnLockMgr columLockMgr = ColumnLockMgr.getInstance();
			// With no lock manager the bookmark is still added.
			if (null == columLockMgr || !columLockMgr.judgeIsColumnLocked(mstrBookMarkColumncode)) {
				mBookmarkAddDataLoader.setBreakPoint(miPlayingTime);
				// A nonzero return is logged as a failure; the server's answer comes later to the
				// loader's showView.
				if (0 != mBookmarkAddDataLoader.load()) {
					LogEx.e(LOG_TAG, "Add bookMark failed!");
				}
			} else {
				LogEx.w(LOG_TAG, "Column is locked!");
			}
		} else if (miPlayingTime == miContentDuration && miContentDuration > 0) {
			if (0 != mBookmarkDeleteDataLoader.load()) {
				LogEx.e(LOG_TAG, "Delete bookMark failed!");
			}
		}
	}

	private void logBookmarkResult(String strOperation, BaseResponse rsp) {
		// Only failures are logged; result code 0 passes silently.
		if (null == rsp) {
			LogEx.w(LOG_TAG, strOperation + " bookmark: no response");
		} else if (0 != rsp.getResultCode()) {
			LogEx.w(LOG_TAG, strOperation + " bookmark: " + rsp.getResultCode() + " " + rsp.getErrorMsg());
		}
	}

	/**
	 * The before-ads and after-ads of the bundle, and the pause-ad picture for this screen's size:
	 * the small one under 640x600 pixels, the big one from 1280x720, else the mid one.
	 */
	private void pickAdsParams(Bundle bundle) {
		try {
			// A missing key makes parseInt(null) throw, so the countdown starts at 0 and shows
			// nothing after the first second.
			miTotalContentLengthB = Integer.parseInt(bundle.getString("Total_ContentLengthB"));
		} catch (NumberFormatException e) {
			miTotalContentLengthB = 0;
		}
		// Each list may be null when its key is absent; openAd and getListValue treat null as
		// empty.
		mlistForwardAds = bundle.getStringArrayList("VodListB");
		mlistPlayNumB = bundle.getIntegerArrayList("PlayNumB");
		mlistContentLengthB = bundle.getIntegerArrayList("ContentLengthB");
		mlistAfterAds = bundle.getStringArrayList("VodListE");
		mlistPlayNumE = bundle.getIntegerArrayList("PlayNumE");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Compared by pixel count, not by width and height: 480x320 is small, 960x540 is mid, and
		// 1024x900 (921600) counts as big, like 1280x720.
		int iPixels = dm.widthPixels * dm.heightPixels;
		String strPicURL;
		if (iPixels < 640 * 600) {
			strPicURL = bundle.getString("SmallPicURL");
		} else if (iPixels < 1280 * 720) {
			strPicURL = bundle.getString("MidPicURL");
		} else {
			strPicURL = bundle.getString("BigPicURL");
		}
		if (!StringUtil.isEmptyString(strPicURL)) {
			// Set before the download ends, so a pause before the picture arrives still calls
			// onAdImageShow.
			mbhasPauseAd = true;
			ImageDisplayMgr.getInstance().downloadImage(strPicURL, new ImageDisplayMgr.IImagePrepareListener() {
				@Override
				public void onImageReady(String strURL, String strLocalPath) {
					setGifView(strLocalPath);
				}

				@Override
				public void onImageError(String strURL, int iErrCode, String strMsg) {
					LogEx.w(LOG_TAG, "pause ad download failed: " + strMsg);
				}
			});
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mbSurfaceCreated = true;
		if (null != mMediaPlayer) {
			// Needed when the surface appears after openMedia has already run without one.
			mMediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogEx.d(LOG_TAG, "surfaceChanged " + width + "x" + height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mbSurfaceCreated = false;
		if (null != mMediaPlayer) {
			// The player is kept, and surfaceCreated attaches it again when the surface returns.
			mMediaPlayer.setDisplay(null);
		}
	}

	/**
	 * A touch where bIsHide allows it shows or hides the controls; a fling may go to the STB.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mbPlayState) {
			if (MotionEvent.ACTION_DOWN == event.getAction()) {
				miCountAutoHide = 0;
				mbTouching = true;
				// Toggles only where the subclass's bIsHide accepts the point; the base accepts
				// none.
				if (null != m_rlayoutControlSurface && bIsHide(event)) {
					m_rlayoutControlSurface.setVisibility(View.VISIBLE == m_rlayoutControlSurface.getVisibility()
							? View.INVISIBLE : View.VISIBLE);
				}
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				miCountAutoHide = 0;
				mbTouching = false;
			}
			if (ClientSwithConfig.isInteractiveWithSTB() && null != mGestureDetector) {
				// The detector receives every event, down through up, which it needs in order to
				// recognise a fling.
				mGestureDetector.onTouchEvent(event);
			}
		}
		// After the close, false lets the touch go on to other handlers.
		return mbPlayState;
	}

	@Override
	protected void onPause() {
		// Set before pausing, so an open that prepares in the background stays paused.
		mbActivityPaused = true;
		if (null != mMediaPlayer && mbPrepared && !mbExiting && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			if (mbhasPauseAd && VEDIO_TYPE_POSITIVE == miVedioType) {
				onAdImageShow();
			}
			setPlayState(PLAY_STATE_PAUSE);
		}
		super.onPause();
	}

	/**
	 * TV and ads go on by themselves on return; paused VOD waits for the play button.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mbActivityPaused = false;
		if (null != mMediaPlayer && mbPrepared && !mbExiting && !mMediaPlayer.isPlaying()
				&& (mstrContentType.equals("2") || VEDIO_TYPE_POSITIVE != miVedioType)) {
			mMediaPlayer.start();
			setPlayState(PLAY_STATE_PLAY);
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the player if the activity ends without uninitPlayer, but adds no bookmark and
		// saves no settings; releaseListeners skips anything already freed.
		SessionMgr.getInstance().finishSession(mstrTimerSessionID);
		mstrTimerSessionID = null;
		if (null != mMediaPlayer) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		releaseListeners();
		super.onDestroy();
	}

	/**
	 * Hooks for the subclasses. The base setVolumeSeekBar only reads the music stream's volumes.
	 */
	protected void setVolumeSeekBar() {
		// Only reads the values; the subclass sets the bar's range and position from them.
		miMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		miCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Whether a touch at this point may show or hide the controls; the base allows none.
	 */
	protected boolean bIsHide(MotionEvent event) {
		return false;
	}

	/**
	 * Raw battery level and scale, for example 45 of 100.
	 */
	protected void onBatteryChanged(int iCurrentValue, int iMaxValue) {}
	/**
	 * The clock as HH:mm.
	 */
	protected void onSystemTimeChanged(String strCurDate) {}
	protected void setPlayTitle(String strValue) {}
	/**
	 * Position split into hours, minutes and seconds; for example, 3725 s gives 1, 2, 5.
	 */
	protected void onPlayTimeChanged(int iHour, int iMin, int iSecond) {}
	/** Receives the whole length of the content, split like the play time. */
	protected void onLeftTimeChanged(int iHour, int iMin, int iSecond) {}
	/** Called when the content is ready, with mstrContentType known. */
	protected void setMainPanel() {}
	/**
	 * Receives PLAY_STATE_PAUSE or PLAY_STATE_PLAY.
	 */
	protected void setPlayState(int iPlayState) {}
	/** Both in seconds. */
	protected void setPlayProgress(int iPlayingTime, int iContentDuration) {}
	/**
	 * Called from uninitPlayer after the bookmark and before the player is released.
	 */
	protected void saveVolumBright() {}
	/** Sets m_iStopType before the player is closed. */
	protected void setStopType() {}
	/** The content starts: the controls show and the ad views hide. */
	protected void setViewVisible() {}
	/** An ad starts: the controls hide and the ad views show. */
	protected void setViewInVisible() {}
	/** Time left of the before-ads. */
	protected void onAdTimeChanged(int iHour, int iMin, int iSecond) {}
	/** Pause ad picture shown while the content is paused, and hidden again. */
	protected void onAdImageShow() {}
	protected void onAdImageHide() {}
	/** The pause ad picture has been downloaded to this file. */
	protected void setGifView(String strLocalPath) {}
	/**
	 * Shown while opening or buffering; dismissed on prepare, at buffering end, on a content error
	 * or on close.
	 */
	protected void showWaitDialog() {}
	protected void showWaitDialogCom(int iMessageID) {}
	protected void dismissWaitDialog() {}
	/** No STB is chosen yet for a fling: the subclass shows its STB list (mListSTB). */
	protected void showSTBSelectWindow() {}
	/** With STB interaction on: the subclass registers mCheckSTBListener to fill mListSTB. */
	public void initDLNA() {}
	/** The player is closing while full screen. */
	protected void switchToSmallSreen() {}
}
