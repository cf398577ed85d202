/*
 * Base activity for full-screen playback on the NexPlayer engine. It reads the URL, ad lists and
 * bookmark data from the launching intent, plays any forward ads, then the main content, then any
 * after ads, and finally releases the engine and may finish the activity. Control runs play() →
 * initPlayer() → open(); engine callbacks, the one-second timer and the release thread feed back
 * into the activity, and UI work moves to the main thread through mHandler posts or hlPlayer
 * messages. miVedioType decides which branch each completion, error, timeout or end of playback
 * takes, and m_strTimerSessionID arms a 90-second SessionMgr watchdog around each open.
 * bindWidgt() must run before play() because it creates mNexPlayer, the wake locks, the receivers
 * and the timer, and normal teardown goes through uninitPlayer(), whose release thread ends with
 * message 3 on hlPlayer.
 */
package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.INexPlayerListenerVM;
import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexID3TagInformation;
import com.lanlaza.nexplayerengine.NexID3TagPicture;
import com.lanlaza.nexplayerengine.NexID3TagText;
import com.lanlaza.nexplayerengine.NexPictureTimingInfo;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexStreamInformation;
import com.lanlaza.nexplayerengine.NexVMOperatorDataSettings;
import com.lanlaza.nexplayerengine.NexVMOutputControlSettings;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.baseclient.consttype.ContentType;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.operation.bookmark.BookmarkAddDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.bookmark.BookmarkDeleteDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.baseclient.ui.VerticalSeekBarNew;
import com.talletia.iptvclient.android.bjz.SetStbPopupWindow;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Implements SurfaceHolder.Callback so the software surface can report creation, size changes and
 * destruction, and SessionMgr.ISessionTimeOut so the 90-second open watchdog calls back into
 * onSessionTimeOut. Many fields are written on one thread (UI, Timer, engine callback or release
 * thread) and read on another.
 */
public class BasePlayer extends IPTVClientBaseActivity implements
		SurfaceHolder.Callback, SessionMgr.ISessionTimeOut
{

	public static final String TAG = "[PLAYER_SAMPLE]";

	public static final int PLAY_STATE_PLAY = 1;
	public static final int PLAY_STATE_PAUSE = 2;
	
	
	
	/**
	 * Dialog ids passed to showDialog and removeDialog; onCreateDialog switches on the same values
	 * written as the literals 1 and 2, so a change here needs the case labels changed too.
	 */
	static final int DIALOG_SELECT_AUDIOSTREAM = 1;
	static final int DIALOG_SELECT_VIDEOSTREAM = 2;
	/**
	 * When true and live time shift is not supported, playback resumes by itself in onResume and
	 * on screen unlock; otherwise main content stays paused after returning. Nothing in this class
	 * sets it to true.
	 */
	protected boolean m_bIsTVWatch = false;
	/**
	 * Cleared at the start of each pickBookmark*Params call and set only when type, content code
	 * and column code are all present; BookMarkOperation refuses to add a bookmark while it is
	 * false. pickParams calls the delete picker after the add picker, so the final value is the
	 * delete picker's result, which reuses the three strings the add picker stored.
	 */
	private boolean m_bIsBookmarkOperationValid = false;

	/**
	 * Snapshot of the engine's content information, refreshed by the stream buttons right before
	 * showDialog and by the ID3 runnable after an open. onCreateDialog and its click handlers read
	 * it, so it must be fresh before a stream dialog is built.
	 */
	private NexContentInformation mContentInfo;
	
	
	public ImageView mImageView = null;
	public ImageView mThumbnailView = null;
	
	
	AlertDialog mAudioEffectDialog;

	/**
	 * Overlay that holds the playback controls; the one-second tick hides it after about five
	 * playing seconds without touch, and most error and ad paths make it visible again.
	 */
	public RelativeLayout m_rlayoutControlSurface;
	/**
	 * Seconds still to run across the remaining forward or after ads, computed in
	 * updatePlayingTime; shown through onAdTimeChanged only for forward ads.
	 */
	public int mLeftTime = 0;

	public int m_iMaxVolume = 0;
	public int m_iCurrentVolume = 0;
	/**
	 * Last brightness bar position; the brightness listener and initPlayer both turn it into a
	 * window brightness of (value + 30) / 255.
	 */
	public int m_iCurrentBright = 0;
	/**
	 * Id of the SessionMgr session that serves as a 90-second watchdog for the current open. It is
	 * replaced before every open, finished when the open completes or the player is released, and
	 * compared in onSessionTimeOut so that the timeout of an older session is ignored.
	 */
	private String m_strTimerSessionID;

	protected int miDisplayWidth = 0;
	protected int miDisplayHeight = 0;

	/**
	 * Content type code from the extra auth_contenttype: "2" is handled as live, "1", "10" and
	 * "14" as VOD with bookmarks, and "4" takes its title from tv_prevuename. pickParams
	 * overwrites the initial value, possibly with null, and then reports failure.
	 */
	private String m_strContentType = "";
	/**
	 * Bookmark fields stored by pickBookmarkAddParams and reused, without reading the bundle
	 * again, by pickBookmarkDeleteParams.
	 */
	private String m_strBookMarkContentcode = "";
	private String m_strBookMarkColumncode = "";
	private String m_strBookMarkType = "";

	// Set up System Service
	public AudioManager mAudioManager;

	/**
	 * True from the first statement of NexPlayerReleaseThread.run until after it has posted
	 * message 3; onResume completes a pending exit itself only when this is false.
	 */
	private boolean mbReleaseThreadRunning = false;
	/**
	 * Interrupted and cleared by message 3, which ends a VolThread loop running on it.
	 */
	public Thread m_threadVolume;

	public ShowMsg m_showMsg = null;

	//////////////////////////////////////////////////
	// Paremeters for NexPlayer
	// Variables for SDK
    // local variables for NexPlayer
	public NexPlayer mNexPlayer = null;

	/**
	 * Created on first use by showSTBSelectWindow and kept for later flings; the DLNA listener
	 * refreshes it whenever the device list changes.
	 */
	private SetStbPopupWindow mSetSTBWindow;
	
	/**
	 * Main content URL. play() calls pickParams only while this is empty, so a second play()
	 * reuses the first URL without reading the intent again.
	 */
	private String mPath = new String();
	/**
	 * Set by surfaceCreated or by the GL size callback and cleared by surfaceDestroyed (except in
	 * render mode 16); onVideoRenderCreate spins on it before attaching the display, and
	 * surfaceChanged repositions the output only while it is true.
	 */
	private Boolean mIsCreatedSurface = false;
	// Control variables for various options
	private Boolean mFullscreen = false;
	// Power Manager
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * Both wake locks are acquired in bindWidgt and released, then set to null, in
	 * releaseReceiversAndLocks.
	 */
	private PowerManager.WakeLock mDimLock = null;
	
	/**
	 * Current position in whole seconds, derived from the engine's millisecond position in
	 * updatePlayingTime or onTime; read for end detection, stall detection, bookmarks and the
	 * start time sent to the STB.
	 */
	public int mPlayingTime;
	/**
	 * Duration of whatever was last opened, in whole seconds, set by printContentInfomation after
	 * each successful open; it is zero before that, which disables end detection and the ad
	 * countdown.
	 */
	public int mContentDuration = 0;

	public int mBufferedTime = 0;
    // //////////////////////////////////////////////////////////////////////////////////////////
    // Member variables
    // //////////////////////////////////////////////////////////////////////////////////////////
	private Uri mUri;
	//variables for AD
	private String mAdURL;

	/**
	 * Raw main-content duration from getContentInfoInt(1); percentage seeking treats it as
	 * milliseconds. A negative value with live time shift enabled switches seeking and progress to
	 * the seekable-range path.
	 */
	public int mDuration = 0;
	/**
	 * Makes onVideoRenderCreate post its output layout only once per open; cleared when rendering
	 * is prepared and after async command 8.
	 */
	private boolean mFirstVideoRenderCreate = false;
	/**
	 * Set when video rendering is prepared or created and cleared by onVideoRenderDelete;
	 * surfaceCreated attaches the display again only while it is true.
	 */
	private boolean mPlayStarted = false;
	/**
	 * Video filter choice: in render mode 2 it becomes render option 1 or 0, and when a frame
	 * bitmap exists it becomes bitmap filtering on blitPaint.
	 */
	private boolean mFilterVideo = false;
	private boolean mShowContentInfo = false;
	/**
	 * On by default; initPlayer applies it with a track-down ratio of 60, while switching it on
	 * later through its checkbox uses 90.
	 */
	private boolean mEnableTrackDown = true;
	// Variables for VMDRM
	private boolean mEnableVMDRM = false;
	/**
	 * DRM server as "address:port", or the address alone when no port is configured; GetDNSThread
	 * resolves the configured host to a numeric address first and keeps the host name if
	 * resolution fails.
	 */
	private String mVCASAddrAndPort = new String();
	private String mCompany = new String();
	

	// Surface for software rendering
	public SurfaceView mPreviewForSW;
    /**
     * Holder of mPreviewForSW, set only when mPreviewForSW was non-null at bindWidgt. While it is
     * null, software blitting, display attachment and canvas clearing are all skipped.
     */
    private SurfaceHolder mSurfaceHolderForSW;	
	public GLRenderer glRenderer;
	
	/**
	 * Bound to the thread that constructs the activity, which for a launched activity is the main
	 * thread; engine callbacks post view changes here.
	 */
	public Handler mHandler = new Handler();
    // Variables necessary for Rendering RGB output
	private Bitmap mFrameBitmap = null;
	/**
	 * Paint for the software blit, created together with mFrameBitmap, so it is non-null whenever
	 * the bitmap is.
	 */
	private Paint blitPaint = null;
	private Paint solidPaint;
    // boolean value to check whether the SurfaceView is set Display
	private boolean mBoolIsSetDisplayed = false;
    // used to clear the view
	private int mClearReq = 0;
	private NexALFactory mNexALFactory;
	/**
	 * Surface format chosen in bindWidgt: 1 for 32- or 24-bit displays, else 4. These equal
	 * PixelFormat.RGBA_8888 and PixelFormat.RGB_565, which is why initPlayer and
	 * onVideoRenderCreate compare it with RGBA_8888.
	 */
	private int mScreenPixelFormat;
	private int mDevicePixelFormat;
	/**
	 * True when the engine reports render mode 32; it selects GLRenderer over the software
	 * SurfaceView in clearCanvas, surfaceChanged and the frame callbacks.
	 */
	private boolean UseOpenGL = true;
	/**
	 * onStatusReport copies its arguments here so that the runnable it posts can read them on the
	 * main thread.
	 */
	private int mStatusReportMessage = 0;
	private int mStatusReportParam1 = 0;
	/**
	 * Set once the GL surface has reported its size. onVideoRenderCreate waits on it in render
	 * mode 32, and onVideoRenderPrepared uses it to choose between re-initialising an existing
	 * renderer and just showing it.
	 */
	private boolean mInitGLRenderer = false;
	/**
	 * Live seek bar geometry: mSeekbarMaxLength is the length of the seekable window and
	 * mSeekbarCriterion its start, both in the engine's position unit, while mSeekableRange holds
	 * [start, end]. With a range of [600000, 4200000] the bar spans 3600000, and bar position 0
	 * means 600000.
	 */
	private int mSeekbarMaxLength = -1;
	int mSeekbarCriterion = -1;
	private long[] mSeekableRange = null;
	
	/**
	 * Read after release: message 3 and onResume finish the activity only when it equals 2.
	 * setStopType runs just before the release thread starts, so a value set there is the one
	 * message 3 sees.
	 */
	public int m_iStopType = 0;

	// Timer variable
	Timer timer = new Timer();
	/**
	 * Stall detection: while mCheck is true, mCountCheck counts ticks, and every 30th tick
	 * compares mPlayingTime with the value saved at the previous check. mCheck is cleared before
	 * each open and set again once the open has started playback, or after command 10.
	 */
	private int mLastPlayingTime = 0;
	private int mCountCheck = 0;
	private boolean mCheck = false;
	/**
	 * Number of ticks the overlay has stayed visible during playback without touch; the touch and
	 * seek bar handlers reset it.
	 */
	private int mCountAutoHide = 0;
	/**
	 * True from the first effective uninitPlayer call until the close finishes in message 3 or
	 * onResume. While it is set, uninitPlayer does nothing, the play/pause button only shows the
	 * 'exiting' notice, and the wait dialog is left up.
	 */
	public boolean mExiting = false;
	/**
	 * Set when the activity is stopped or paused and cleared in onResume. While it is set,
	 * buffering asks for a pause at buffer end, the unlock receiver may resume, and message 3
	 * returns before closing when no exit is pending.
	 */
	private boolean mHoming = false;

	/**
	 * Set in onPause and onStop and cleared in onResume; if video start completes (command 6)
	 * while it is set, playback is paused at once so nothing plays in the background.
	 */
	private boolean mLoadingNeedPause = false;

	/**
	 * True once the main content has been opened and started; it gates BookMarkOperation, so ads
	 * and failed opens never write bookmarks. Cleared by onPlayPositive and message 3.
	 */
	private boolean mIsPlayOK = false;
	protected boolean mIsOpening = false;
	/**
	 * True while a finger is down on the screen or on a seek bar; it freezes the auto-hide count.
	 */
	private boolean mbTouching = false;
	public boolean mbTouchingProcessbar = false;
	
	/**
	 * True until message 3 runs after release. Once it is false, uninitPlayer does nothing,
	 * onDestroy skips the stop/close loop, and onTouchEvent stops consuming events.
	 */
	protected boolean mbPlayState = true;

	protected boolean mbActivityRunning = true;

	/**
	 * 0x101 is 257, the value VolThread sends; hlPlayer answers it by calling the setVolume hook.
	 */
	protected static final int PROGRESS_CHANGED = 0x101;
	
	/**
	 * Pause-ad image URLs for small, medium and large screens; pickAdsParams downloads only the
	 * one that matches the screen area.
	 */
	private String mstrBigPicURL;
	private String mstrMidPicURL;
	private String mstrSmallPicURL;


	// AD variables
	private ArrayList<String> mlistForwardAds = new ArrayList<String>();
	//file information
	private ArrayList<String> mlistAfterAds = new ArrayList<String>();
	/**
	 * Lists parallel to mlistForwardAds (the B lists) and mlistAfterAds (the E lists): PlayNum
	 * holds how many plays each ad still has and ContentLength the length of each ad in seconds.
	 * Entries at the same index must describe the same ad, and pickAdsParams replaces all of them
	 * from the intent.
	 */
	private ArrayList<Integer> mlistPlayNumB = new ArrayList<Integer>();
	private ArrayList<Integer> mlistPlayNumE = new ArrayList<Integer>();
	private ArrayList<Integer> mlistContentLengthB = new ArrayList<Integer>();
	private ArrayList<Integer> mlistContentLengthE = new ArrayList<Integer>();

	/**
	 * 1-based position of the current ad in mlistForwardAds or mlistAfterAds; onADBPlay and
	 * onADEPlay use count - 1 for the current entry and count for the next one.
	 */
	private int miAdBCount;
	private int miAdECount;
	/**
	 * Remaining total length of the forward or after ads, in seconds. Each finished ad's length is
	 * subtracted, so mLeftTime = total - mPlayingTime counts down across all ads.
	 */
	private int miTotalContentLengthB;
	private int miTotalContentLengthE;
	
	/**
	 * Playback phase: main content, forward ads (ADB) or after ads (ADE). Completions, errors,
	 * timeouts and stalls branch on it, and uninitPlayer resets it to main content.
	 */
	protected int VEDIO_TYPE_POSITIVE = 0;
	protected int VEDIO_TYPE_ADB = 1;
	protected int VEDIO_TYPE_ADE = 2;
	protected int miVedioType = VEDIO_TYPE_POSITIVE;
	/**
	 * True when a pause image exists for this screen size; the play/pause button and onPause then
	 * show or hide it through the ad image hooks, for main content only.
	 */
	protected boolean mbhasPauseAd = false;
	
	// for bookmark
	private String m_strBreakPoint;
	//dlna
	// DLNA
	private String m_strURI4DLNA;
	
	/**
	 * Set by onBuffering while the activity is in the background and consumed by onBufferingEnd,
	 * which pauses once buffering has finished.
	 */
	private boolean mbNeedPauseAfterBufferEnd = false;
	/**
	 * Dispatcher on the constructing thread for work that starts elsewhere: battery broadcasts
	 * (0), the one-second tick (1), user messages (2), release completion (3), start requests (4,
	 * 6), the exiting notice (5) and volume polling (PROGRESS_CHANGED).
	 */
	private Handler hlPlayer = new Handler() 
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				// arg1 is the battery level and arg2 the scale, in that order, as brBattery packed
				// them.
				onBatteryChanged(msg.arg1, msg.arg2);
				break;
			case 1:
				String strCurDate;
				// Wall-clock time as hours:minutes for the clock display hook.
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				Date curDate = new Date(System.currentTimeMillis());
				strCurDate = formatter.format(curDate);
		    	onSystemTimeChanged(strCurDate);
		    	// Relies on mNexPlayer existing, since the timer only starts inside bindWidgt
		    	// after the engine is created.
		    	int state = mNexPlayer.getState();
		    	// playback time not advancing for 30 ticks: move on from the ad or give up
		    	if(mCheck && state != 2)
		    	{
		    		// Ticks while the engine is in state 2 (stopped) are not counted, so a stopped
		    		// player is never treated as stalled.
		    		mCountCheck++;
		    		if(mCountCheck >= 30)
		    		{
		    			mCountCheck = 0;
		    			// No progress across the 30-tick window, for example mPlayingTime still at
		    			// 125 when 125 was saved thirty ticks earlier. A stalled ad skips to the
		    			// next one; stalled main content reports error 3500/3 and releases.
		    			if(mPlayingTime == mLastPlayingTime)
		    			{
		    				if(miVedioType == VEDIO_TYPE_ADB)
		    				{
		    					LogEx.w("Player", "onADBPlay is called!");
		    					onADBPlay();
		    				}
		    				else if(miVedioType == VEDIO_TYPE_ADE)
		    				{
		    					LogEx.w("Player", "onADEPlay is called!");
		    					onADEPlay();
		    				}
		    				else if(miVedioType == VEDIO_TYPE_POSITIVE)
		    				{
		    					ShowMsg.showToast(BasePlayer.this, 
		                                ClientErrCode.getString(BasePlayer.this, R.string.play_activity_play_failed, 
		                                        ClientErrCode.getErrCode(3500, 3)));
		    					LogEx.w("Player", "open content failed, error code is: 3");
		    					LogEx.i("Player", "uninitPlayer is called");
		    					uninitPlayer();
		    					// The overlay is forced visible so the user sees the error state
		    					// while release runs.
		    					if (m_rlayoutControlSurface != null)
		    					{
		    						if (View.INVISIBLE  == m_rlayoutControlSurface
		    								.getVisibility())
		    						{
		    							m_rlayoutControlSurface.setVisibility(View.VISIBLE);
		    						}
		    					}
		    				}
		    			}
		    			else
		    			{
		    				// Progress was made, so the position is remembered for the next
		    				// 30-tick comparison.
		    				mLastPlayingTime = mPlayingTime;
		    			}
		    		}
		    	}
		    	// Auto-hide: while playing with the overlay visible, each untouched tick counts up
		    	// and the overlay hides once the count has passed 3. The counts run 1, 2, 3, 4 and
		    	// the overlay hides on the fifth tick, about five seconds. Any other state resets
		    	// the count.
		    	boolean bstate = (NexPlayer.NEXPLAYER_STATE_PLAY == state);
		    	if (bstate && m_rlayoutControlSurface != null)
		    	{
		    		if (View.VISIBLE == m_rlayoutControlSurface.getVisibility())
		    		{
		    			if(mCountAutoHide > 3)
		    			{
		    				m_rlayoutControlSurface.setVisibility(View.INVISIBLE);
		    				mCountAutoHide = 0;
		    			}
		    			else
		    			{
			    			if(!mbTouching)
			    			{
			    				mCountAutoHide++;
			    			}
		    			}
		    			LogEx.w("Player", "mCountAutoHide: " + mCountAutoHide);
		    		}
		    		else
			    	{
		    			mCountAutoHide = 0;
			    	}
				}
		    	else
		    	{
		    		mCountAutoHide = 0;
		    	}
		    	break;
		    	
			// Sent by the release thread as it starts, to show the 'exiting' wait dialog while
			// stop and release run off the UI thread.
			case 5:
				if (mExiting)
				{
					LogEx.d("Player", "play_activity_play_Exiting");
					showWaitDialogCom(R.string.play_activity_play_Exiting);
				}
				break;
			// Start requests. GetDNSThread sends 6 once the DRM settings are read, so play() and
			// everything it calls run on this handler's thread.
			case 4:
			case 6:
				play();
				break;
				
			case 2:
                if (msg.obj != null)
                    ShowMsg.showToast(BasePlayer.this, (String) msg.obj);
                break;
			// Sent by the release thread after the engine is released. It stops the timer and
			// volume polling, detaches the DLNA listener, unregisters the receivers and releases
			// the wake locks before reporting the close.
			case 3:
				
				timer.cancel();
					
				LogEx.w("Player", "------------------------------mHoming-------------------"+mHoming);
				if(m_threadVolume != null)
				{
					m_threadVolume.interrupt();
					m_threadVolume = null;
				}
				
				if (mCheckSTBListener != null)
				{
					IPTVClientDLNAManager.getInstance().unregisterEventNotify(mCheckSTBListener);
					mCheckSTBListener = null;
				}

				releaseReceiversAndLocks();
				
				timer.cancel();
				// From here on, uninitPlayer and onTouchEvent treat the player as gone.
				mbPlayState = false;
				LogEx.w("Player", "mbPlayState:" + mbPlayState);
				mIsPlayOK = false;
				if (m_rlayoutControlSurface != null)
				{
					m_rlayoutControlSurface.setVisibility(View.INVISIBLE);
				}
				
				// Returns before reporting the close only when the activity is in the background
				// and no exit is pending; the normal release path arrives with mExiting set and
				// continues.
				if(mHoming && !mExiting)
					return;
				mExiting = false;
				LogEx.w("Player",
						"finish BasePlayer:" + mbPlayState);
				
				dismissWaitDialog();
				// onPlayerClosed runs before the optional finish, so an override can act while the
				// activity still exists.
				onPlayerClosed();
				
				// Stop type 2 ends the activity; any other value leaves it open with the player
				// released.
				if( 2 == m_iStopType )
				{
					mbActivityRunning = false;
					finish();
				}
			
				break;
		
		    case PROGRESS_CHANGED: 
		    	// Called about five times a second while VolThread runs.
		    	setVolume();
	            break;
		    
			default:
				break;
			}
		}
	};

	/**
	 * Loader that adds a bookmark. Its parameters come from pickBookmarkAddParams and the
	 * breakpoint from BookMarkOperation. The result is only logged: a missing response or a
	 * non-zero result code produces warnings and nothing else.
	 */
	@SuppressWarnings("rawtypes")
	private BookmarkAddDataLoader mBookmarkAddDataLoader = new BookmarkAddDataLoader(
			BookmarkAddDataLoader.getDefaultResultFieldList()) {

		@SuppressWarnings({ "unused" })
		@Override
		public void showView(final BaseRequest arg0, final BaseResponse arg1) {

			if (null == arg1) {
				LogEx.w("Player", "add book,null == arg1!");
			} else {
				int iResultCode = arg1.getResultCode();

				if (iResultCode != 0) {
					LogEx.w("Player", "add book,iResultCode="
							+ iResultCode);
					LogEx.w("Player", "add book,ErrorMsg="
							+ arg1.getErrorMsg());
				}
			}
		}

		@Override
		public void resetView() {

		}
	};
	/**
	 * Counterpart used when playback stops exactly at the end of the content;
	 * pickBookmarkDeleteParams configures it, and like the add loader it only logs failures.
	 */
	@SuppressWarnings("rawtypes")
	private BookmarkDeleteDataLoader mBookmarkDeleteDataLoader = new BookmarkDeleteDataLoader(
			BookmarkDeleteDataLoader.getDefaultResultFieldList()) {

		@SuppressWarnings({ "unused" })
		@Override
		public void showView(final BaseRequest arg0, final BaseResponse arg1) {

			if (null == arg1) {
				LogEx.w("Player", "Delete book,null == arg1!");
			} else {
				int iResultCode = arg1.getResultCode();

				if (iResultCode != 0) {
					LogEx.w("Player",
							"Delete book,iResultCode=" + iResultCode);
					LogEx.w("Player",
							"Delete book,ErrorMsg=" + arg1.getErrorMsg());
				}
			}
		}

		@Override
		public void resetView() {

		}
	};
 
 
 /**
  * Reads level and scale with defaults 0 and 100 and forwards them as message 0, so
  * onBatteryChanged is called on the handler thread with the level first and the scale second.
  * Registered in bindWidgt; releaseReceiversAndLocks unregisters it whenever the field is
  * non-null, so that call expects the registration to have happened.
  */
 protected BroadcastReceiver brBattery = new BroadcastReceiver()
 {
	 
     public void onReceive(Context context, Intent intent) 
     {
         int level = intent.getIntExtra("level", 0);  
         int scale = intent.getIntExtra("scale", 100);
         
         Message msg = new Message();
         msg.what = 0;
         msg.arg1 = level;
         msg.arg2 = scale;
         hlPlayer.sendMessage(msg);
     }
 };

 
	/**
	 * Created in bindWidgt and fed by onTouchEvent only when STB interaction is enabled; its fling
	 * handler sends the current content to the selected DLNA renderer.
	 */
	private GestureDetector mGestureDetector = null;
	/**
	 * Devices reported by the DLNA manager, rebuilt from scratch on every event and shown by
	 * mSetSTBWindow; created in initDLNA.
	 */
	protected List<DMR> mListSTB = null;

	private IPTVClientEventListener mCheckSTBListener;
	private BroadcastReceiver mBatInfoReceiver;

	/**
	 * Opens the audio stream picker only while playing or paused and only when the content reports
	 * at least one stream. removeDialog before showDialog throws away the cached dialog, so
	 * onCreateDialog rebuilds it from the fresh mContentInfo.
	 */
	View.OnClickListener mAudioStreamListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (null != mNexPlayer
					&& (mNexPlayer.getState() == NexPlayer.NEXPLAYER_STATE_PLAY || mNexPlayer
							.getState() == NexPlayer.NEXPLAYER_STATE_PAUSE)) {
				mContentInfo = mNexPlayer.getContentInfo();

				if (mContentInfo.mStreamNum > 0) {
					removeDialog(DIALOG_SELECT_AUDIOSTREAM);
					showDialog(DIALOG_SELECT_AUDIOSTREAM);
				}
			}
		}
	};

	/**
	 * Same flow for video streams: refresh the content info, then rebuild and show the video
	 * stream picker.
	 */
	View.OnClickListener mVideoStreamListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (null != mNexPlayer
					&& (mNexPlayer.getState() == NexPlayer.NEXPLAYER_STATE_PLAY || mNexPlayer
							.getState() == NexPlayer.NEXPLAYER_STATE_PAUSE)) {
				mContentInfo = mNexPlayer.getContentInfo();

				if (mContentInfo.mStreamNum > 0) {
					removeDialog(DIALOG_SELECT_VIDEOSTREAM);
					showDialog(DIALOG_SELECT_VIDEOSTREAM);
				}

			}
		}
	};

	/**
	 * Switches between pause and resume according to the engine state and ignores every other
	 * state. During an exit it only shows the 'exiting' notice again. Requires mNexPlayer to
	 * exist, which means bindWidgt has run.
	 */
	View.OnClickListener mPlayPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(mExiting)
			{
				showWaitDialogCom(R.string.play_activity_play_Exiting);
				return;
			}
			
			if (mNexPlayer.getState() == NexPlayer.NEXPLAYER_STATE_PLAY)
			{
				
				// The pause image belongs to main content only; it is shown before pausing and
				// hidden before resuming.
				if(mbhasPauseAd && VEDIO_TYPE_POSITIVE == miVedioType)
					onAdImageShow();
				mNexPlayer.pause();
				
			} else if (mNexPlayer.getState() == NexPlayer.NEXPLAYER_STATE_PAUSE)
			{
				if(mbhasPauseAd && VEDIO_TYPE_POSITIVE == miVedioType)
					onAdImageHide();
				mNexPlayer.resume();
				
			}
		}
	};

	/**
	 * Exit button: starts the asynchronous release. Once an exit is in progress, uninitPlayer
	 * ignores further clicks.
	 */
	View.OnClickListener mExitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			LogEx.d("Player", "uninitPlayer is called!");
			uninitPlayer();
			
		}
	};

	
	/**
	 * Position seek bar. Nothing happens while dragging; the seek is issued once, when the thumb
	 * is released, and the touch flags freeze the overlay auto-hide in the meantime.
	 */
	SeekBar.OnSeekBarChangeListener mSeekbarPlayProgressListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) 
		{
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
			mCountAutoHide = 0;
			mbTouching = true;
			mbTouchingProcessbar = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			mCountAutoHide = 0;
			mbTouching = false;
			mbTouchingProcessbar = false;
			// Seeks only on an initialised engine.
			if (mNexPlayer.isInitialized()) 
			{
				int value = seekBar.getProgress();
				
				// Live time shift: the bar position is an offset into the seekable window, so the
				// window start is added and the result is clamped to the window end. With range
				// [600000, 4200000] and progress 1800000 the seek target is 2400000, and anything
				// past the window is clamped to 4200000. No seek happens when the engine reports
				// no range.
				if (ClientSwithConfig.isSupportLiveTimeShift() && mDuration < 0) 
				{
					mSeekableRange = mNexPlayer.getSeekableRangeInfo();
					if (mSeekableRange != null) 
					{
						LogEx.i(TAG,"SeekableRangeStart:"+(int)mSeekableRange[0]+"-----" + "SeekableRangeEnd:"+(int)mSeekableRange[1]);
						mSeekbarCriterion = (int)mSeekableRange[0];
						value += mSeekbarCriterion; 
                        if (value > (int)mSeekableRange[1]) 
                        {                       
                            value = (int)mSeekableRange[1];
                        }
                        LogEx.i(TAG, " value:" + value);
                        mNexPlayer.seek(value);
                    }
				}
				else
				{
					// VOD: progress is a percentage of mDuration in milliseconds. With mDuration
					// 5400000 and progress 50 the target is 2700000 ms, and 2700 s splits into 0
					// h, 45 min, 0 s, so the time label updates at once, before the engine reports
					// the new position.
					value = mDuration * value / 100;
					LogEx.d(TAG, "OnSeekBarChangeListener onStopTrackingTouch " + value);
					mNexPlayer.seek(value);
					
					value = value / 1000;
					int hour = value / 3600;
					int min = (value - hour * 3600) / 60;
					int second = value - hour * 3600 - min * 60;
					onPlayTimeChanged(hour, min, second);
				}
				
			}
		}

	};
	/**
	 * Volume bar: progress is used directly as the music stream volume index, so its maximum has
	 * to match that stream's maximum volume. The ringer mode is forced to normal first, on every
	 * change.
	 */
	VerticalSeekBarNew.OnSeekBarChangeListener mSeekbarVolumeListner = new VerticalSeekBarNew.OnSeekBarChangeListener() 
	{

		@Override
		public void onProgressChanged(VerticalSeekBarNew seekBar,
				int progress, boolean fromUser) 
		{
			LogEx.d(TAG, "OnSeekBarChangeListener Seekbar Change. " + progress);
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}

		@Override
		public void onStartTrackingTouch(VerticalSeekBarNew seekBar) {
			mCountAutoHide = 0;
			mbTouching = true;
			
		}

		@Override
		public void onStopTrackingTouch(VerticalSeekBarNew seekBar) {
			mCountAutoHide = 0;
			mbTouching = false;
		}

	};

	// Screen brightness follows the seek bar, offset by 30 so the screen never goes fully dark
	VerticalSeekBarNew.OnSeekBarChangeListener mSeekbarBrightnessListner = new VerticalSeekBarNew.OnSeekBarChangeListener() {
		// Example: progress 0 gives 30/255 ≈ 0.12 and progress 100 gives 130/255 ≈ 0.51. The value
		// is also kept in m_iCurrentBright so that initPlayer applies the same brightness on the
		// next start.
		public void onProgressChanged(VerticalSeekBarNew seekBar, int progress, boolean fromUser) {
			LogEx.d("[PLAYER_SAMPLE]", "OnSeekBarChangeListener Seekbar onProgressChanged " + progress);
			m_iCurrentBright = progress;
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.screenBrightness = (progress + 30) / 255.0f;
			LogEx.d("[PLAYER_SAMPLE]", "OnSeekBarChangeListener onStopTrackingTouch " + layoutParams.screenBrightness);
			getWindow().setAttributes(layoutParams);
		}

		public void onStartTrackingTouch(VerticalSeekBarNew seekBar) {
			mCountAutoHide = 0;
			mbTouching = true;
		}

		public void onStopTrackingTouch(VerticalSeekBarNew seekBar) {
			mCountAutoHide = 0;
			mbTouching = false;
		}
	};

	/**
	 * Without a frame bitmap (any render mode but 16) the engine is asked for filtering as render
	 * option 1 or 0; in mode 16 the blit paint does the filtering instead.
	 */
	CompoundButton.OnCheckedChangeListener mVideoFilterListner = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			LogEx.d("[PLAYER_SAMPLE]", "Video Filter : " + isChecked);
			mFilterVideo = isChecked;
			if (mFrameBitmap == null) {
				if (mFilterVideo) {
					mNexPlayer.setRenderOption(1);
				} else {
					mNexPlayer.setRenderOption(0);
				}
			} else {
				blitPaint.setFilterBitmap(mFilterVideo);
			}
		}
	};

	/**
	 * Switching on sets the ratio to 90, while initPlayer starts with 60, so the toggle changes
	 * the ratio during playback.
	 */
	CompoundButton.OnCheckedChangeListener mEnableTrackDownListner = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			LogEx.d("[PLAYER_SAMPLE]", "EnableTrackDown : " + isChecked);
			mEnableTrackDown = isChecked;
			if (mEnableTrackDown) {
				mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 1);
				mNexPlayer.setProperty(NexPlayer.NexProperty.TRACKDOWN_VIDEO_RATIO, 90);
			} else {
				mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 0);
			}
		}
	};

	/**
	 * Enabling runs initVMDRM at once with the current server and company values and a log folder
	 * in the app's private data directory. A non-zero result is turned into a NexErrorCode and
	 * logged in hex, and the flag stays true either way.
	 */
	CompoundButton.OnCheckedChangeListener mVMListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mEnableVMDRM = isChecked;
			if (mEnableVMDRM) {
				LogEx.d("[PLAYER_SAMPLE]", "VMDRM params: " + mVCASAddrAndPort + " " + mCompany);
				String strLogPath = "/data/data/" + getApplicationContext().getPackageName() + "/";
				int result = mNexPlayer.initVMDRM(getApplicationContext(), mVCASAddrAndPort, mCompany, strLogPath);
				if (result == 0) {
					LogEx.d("[PLAYER_SAMPLE]", "SUCCESS on initializing VMDRM.");
				} else {
					NexPlayer.NexErrorCode errCode = NexPlayer.NexErrorCode.fromIntegerValue(result);
					Log.d("[PLAYER_SAMPLE]", "ERROR due to library security problem ret : 0x"
							+ Integer.toHexString(errCode.getIntegerCode()) + "(" + errCode.name() + ")");
				}
			} else {
				mEnableVMDRM = false;
			}
		}
	};

	// Refreshes the time display and, when playback reaches the end, moves on to the next ad or closes the player
	private Runnable mUpdatePlayingTimeRun = new Runnable() {
		
		// Runs on the main thread through mHandler each time updatePlayingTime is called;
		// exceptions are caught as Throwable and printed, so none reaches the looper.
		public void run() {
			try {
				// Main content: elapsed time and total duration go to the hooks split into h/m/s,
				// e.g. 3725 s gives 1 h 2 min 5 s. onLeftTimeChanged receives the total duration
				// here, not the time remaining.
				if(miVedioType == VEDIO_TYPE_POSITIVE){
					int hour = mPlayingTime/3600;
					int min = (mPlayingTime - hour*3600)/60;
		        	int second = mPlayingTime - hour*3600 - min*60;
		        	onPlayTimeChanged(hour,min,second);
		        	
		        	hour = mContentDuration/3600;
					min = (mContentDuration - hour*3600)/60;
		        	second = mContentDuration - hour*3600 - min*60;
		        	onLeftTimeChanged(hour,min,second);
		        	setPlayProgress();
				}
	        	// Forward ads show a countdown across all remaining forward ads while the total is
	        	// positive and the countdown has not gone below zero.
	        	if(miVedioType == VEDIO_TYPE_ADB && (miTotalContentLengthB > 0 && mLeftTime >= 0)){
	        		int hour = mLeftTime/3600;
					int min = (mLeftTime - hour*3600)/60;
		        	int second = mLeftTime - hour*3600 - min*60;
		        	onAdTimeChanged(hour,min,second);
	        	}
	        	// End detection compares whole seconds for equality, so it fires only on an update
	        	// where the reported position lands exactly on the duration; an unknown duration
	        	// of 0 disables it.
	        	if(mContentDuration > 0 && mPlayingTime == mContentDuration){
	        		//正片或者前广告播放结束状态， 播放后广告
	        		if(miVedioType == VEDIO_TYPE_POSITIVE){
	        			// After-ads exist: take the first one, use up one of its plays and make it
	        			// the current ad (count 1), then close the finished main content and open
	        			// the ad under a fresh 90-second watchdog.
	        			if(mlistAfterAds != null && mlistAfterAds.size() > 0){
        					mAdURL = mlistAfterAds.get(0);
        		        	mlistPlayNumE.set(0, mlistPlayNumE.get(0)-1);
        		        	miAdECount = 1;
        		        	if(!StringUtil.isEmptyString(mAdURL)){
        		        		miVedioType = VEDIO_TYPE_ADE;
        		        		m_rlayoutControlSurface.setVisibility(View.VISIBLE);
        		        		setViewInVisible();
        		        		
        		        		int iState = mNexPlayer.getState();
        		        		LogEx.d("Player", "The state of mNexPlayer is:" + iState);
        		        		// 3: playing, 2: stopped
        		        		if(3 == mNexPlayer.getState()) {
        		                	mNexPlayer.stop();
        		                	mNexPlayer.close();
        		                } 
        		                else if(2 == mNexPlayer.getState()) {
        		                	mNexPlayer.close();
        		                }
        						// New watchdog for the ad's open; if it fires, onSessionTimeOut
        						// moves on to the next after-ad.
        						m_strTimerSessionID = SessionMgr.getInstance().createSession(BasePlayer.this, new SessionMgr.SessionData(), 90*1000);
        						if (null == m_strTimerSessionID) {
        							LogEx.e("Player", "Failed to start timer!");
        						}else{
        							LogEx.d("Player", "onTimer start");
        						}
        		        		LogEx.d("Player", "start play adE");
        		        		// Stall detection stays off until the ad's open completes.
        		        		mCheck = false;
        		        		// Same open arguments as every other open in this class; a
        		        		// non-zero return means the open failed at once.
        		        		int ret = mNexPlayer.open(mAdURL, 
        								 null,
        		                		null,
        		                		1,
        		                		0,
        		                		0);	
        		        		mAdURL = null;
        		        		// A failure right at open moves straight on to the next after-ad.
        		        		if(ret != 0){
        		        			LogEx.w("Player", "onADEPlay is called!");
        			        		onADEPlay();
        		        		}
        		        		// Returns so that the main-content close below does not run on the
        		        		// engine that is now opening the ad.
        		        		return;
        		        	}
	        			}
	        			// No usable after-ad: close, report state 1 through setPlayState and
	        			// release. Also reached when the first after-ad URL is empty, which skips
	        			// any later after-ads.
	        			mNexPlayer.close();
		        		setPlayState(1);
		        		LogEx.d("Player", "uninitPlayer is called!");
		        		uninitPlayer();
	        		}
	        		else if(miVedioType == VEDIO_TYPE_ADB){
	        			// A forward ad reached its end; onADBPlay replays it, moves on to the next
	        			// one, or starts the main content.
	        			LogEx.d("Player", "onADBPlay is called!");
	        			onADBPlay();
	        		}
	        		else if(miVedioType == VEDIO_TYPE_ADE){
	        			LogEx.d("Player", "onADEPlay is called!");
	        			onADEPlay();
	        		}
	        	}
			} 
			catch (Throwable e) {  
				e.printStackTrace();  
			}
		}
	};

	public boolean getPlayState(){
		return mbPlayState;
	}
	
	
	/**
	 * Unless guest-name mode is configured, the activity continues only when the application
	 * status is 2. Otherwise it releases an existing player asynchronously or finishes at once;
	 * the return only leaves this method, so code an override runs after super.onCreate still
	 * executes.
	 */
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if(!ClientSwithConfig.IsUseGuestName() && 2 != ActivityMgr.getActivityMgr()
    		   .getApplicationStatus()){
        	LogEx.d("[PLAYER_SAMPLE]", "BasePlayer finish.");
        	if(mNexPlayer != null){
        		uninitPlayer();
        	}else{
        		finish();
        	}
        	return;
        }
    }
	
	///////////////////////////////////////////////////////////////////////
	//setPlay state(stop or pause)
	///////////////////////////////////////////////////////////////////////
	public void setPlayState(int iPlayState) {	}
	/**
	 * This method and its empty neighbours are hooks, so any behaviour comes from an override.
	 * setPlayState receives 1 after pause, stop or commands 8 and 9, and 2 after command 10;
	 * setStopType runs in uninitPlayer before release so it can pick m_iStopType.
	 */
	public void setPlayProgress() {}
	public void setGlContainer(){}
	protected void setViewVisible(){	}
	protected void setViewInVisible(){	}
	public void setVolume(){	}
	public void setStopType(){	}
	public void setMainPanel(){	};
	
	/**
	 * Activity : Bind widgets, register listeners, and set player option
	 * Create the fling gesture used to send playback to the STB
	 * Create the player, keep the screen awake and register screen/battery receivers
	 * Start the play bar timer
	 * Configure the software rendering surface and pixel format
	 */
	protected void bindWidgt(){

		// Upward fling, main content only: sends the DLNA URI to the selected renderer. It needs
		// at least 100 px of upward travel, so a swipe from y 600 to y 450 (150 px) is accepted
		// and one from 600 to 520 is not.
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				LogEx.d("[PLAYER_SAMPLE]", "onFling is called.");
				if(miVedioType != VEDIO_TYPE_POSITIVE){
					LogEx.d("[PLAYER_SAMPLE]", "miVedioType != VEDIO_TYPE_POSITIVE.");
					return false;
				}
				if(e1.getY() - e2.getY() < 100){
					LogEx.d("[PLAYER_SAMPLE]", "e1.getY() - e2.getY() < 100.");
					return false;
				}
				if(StringUtil.isEmptyString(m_strURI4DLNA)){
					LogEx.w("[PLAYER_SAMPLE]", "Uri is null.");
					return false;
				}				
				String strWholeURI = "";
				strWholeURI = m_strURI4DLNA;
				// For everything except TV content, the current position in seconds is appended
				// with no separator, so m_strURI4DLNA has to end where a start-time number can
				// follow; at 754 s the digits 754 are appended.
				if(!m_strContentType.equals(String.valueOf(ContentType.TYPE_CONTENT_TV.getIntValue())))
				{
					strWholeURI += mPlayingTime;  //设置起始播放时间参数					
				}	
				LogEx.w("[PLAYER_SAMPLE]", "The uri is : "+strWholeURI);
				//调用DLNA播放接口
				sendPlayToStb(strWholeURI);
				return true;
			}
		});
		
		//wait for player dialog
		showWaitDialog();
		
		// The engine object is created here, so every path that touches mNexPlayer (play(), the
		// timer tick, the listeners, the surface callbacks, onDestroy) depends on bindWidgt having
		// run first.
		mNexPlayer = new NexPlayer();//create player
		if(mNexPlayer == null) { 
			LogEx.w("[PLAYER_SAMPLE]", "NexPlayer init failed!"); 
			ShowMsg.showToast(this, ClientErrCode.getString(this, R.string.play_activity_play_create_failed, ClientErrCode.getErrCode(3500,106)));
		} else {		
			
			// Prevent the device from falling asleep
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
			// A bright wake lock that also wakes the screen, plus a dim lock, keep the display on
			// for the whole session; both stay held until message 3 or onDestroy releases them.
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "NexPlayer");
			mDimLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NexPlayer");
			mWakeLock.acquire();
			mDimLock.acquire();
			
			// Register receivers for screen status and battery status messages
			mBatInfoReceiver = new BroadcastReceiver() {
	            public void onReceive(Context context, Intent intent) {
	                String action = intent.getAction();
	                
	                if(Intent.ACTION_SCREEN_ON.equals(action)){
	                	Log.d("[PLAYER_SAMPLE]", "screen is on...");
	                }else if(Intent.ACTION_SCREEN_OFF.equals(action)){
	                	Log.d("[PLAYER_SAMPLE]", "screen is off...");
	                }else if(Intent.ACTION_USER_PRESENT.equals(action)){
	                	Log.d("[PLAYER_SAMPLE]", "screen is unlock...");
	                	try {
		                	if(mNexPlayer!=null && mNexPlayer.isInitialized()) {
		                		LogEx.d("[PLAYER_SAMPLE]", "onStop start " + mNexPlayer.getState() );
		                		// 4: paused
		                		if (!mHoming && 4 == mNexPlayer.getState()
		                				&& ((!ClientSwithConfig.isSupportLiveTimeShift()&&m_bIsTVWatch)|| miVedioType != VEDIO_TYPE_POSITIVE)
		                				) {
		                			mNexPlayer.resume();
		                		}
		                	}
	                	}catch (Exception e) {
	                		LogEx.e("[PLAYER_SAMPLE]", "error: " + e.getMessage());
	                		return;
						}
			        }
	                

	            }
	        };
	        IntentFilter filter = new IntentFilter();

	        filter.addAction(Intent.ACTION_SCREEN_OFF);
	        filter.addAction(Intent.ACTION_SCREEN_ON);
	        filter.addAction(Intent.ACTION_USER_PRESENT);
	        
	        // Registered once here; releaseReceiversAndLocks unregisters and clears both, so they
	        // must stay registered until then.
	        registerReceiver(mBatInfoReceiver, filter);
	        registerReceiver(brBattery, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	        
	        //Schedule timer task for updating playbar
	        timer.scheduleAtFixedRate(new TimerTask()     
			{   
			    public void run() 
			    {   
			    	Message msg = new Message();
			        msg.what = 1;
			        hlPlayer.sendMessage(msg);
			    }   
			}, 0, 1000);

	        // Set up System Service
	        mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
	       
	        final WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);    	   
	        Display display = mWindowManager.getDefaultDisplay();
	       
	        {
	        	// The display's PixelFormat decides the surface format and colour depth below.
	        	mDevicePixelFormat = display.getPixelFormat();
	        	LogEx.d("Player", "Device Pixel Format :  " + mDevicePixelFormat);
	        	
	        	// The software surface is wired up only when mPreviewForSW was assigned before
	        	// this call; it starts hidden and is shown once the engine picks a render mode
	        	// other than OpenGL.
	        	if( mPreviewForSW != null) {
	        		mSurfaceHolderForSW  = mPreviewForSW.getHolder();
	        		mSurfaceHolderForSW.addCallback(this);
	        		mSurfaceHolderForSW.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
	        		
	        		mPreviewForSW.setVisibility(View.INVISIBLE);
	        		
	        		LogEx.d("[PLAYER_SAMPLE]", "mPreview for SW is "+ mPreviewForSW);
	        		LogEx.d("[PLAYER_SAMPLE]", "mSurfaceHolder For SW is "+ mSurfaceHolderForSW);
	        	}
	        	
	        	// Android support formats: 32/24 bit formats use 888 output (1), all others 565 (4)
	        	if(mDevicePixelFormat == PixelFormat.RGBA_8888 ||
	        			mDevicePixelFormat == PixelFormat.RGBX_8888 ||
	        			mDevicePixelFormat == PixelFormat.RGB_888 ||
	        			mDevicePixelFormat == android.hardware.graphics.common.PixelFormat.BGRA_8888
	        			){
	       		 	
	        		mScreenPixelFormat = 1;
	        		
	       		 	LogEx.d("[PLAYER_SAMPLE]", "888 : DevicePixelFormat:"+mDevicePixelFormat+"  ScreenPixelFormat:"+ mScreenPixelFormat); 
	        	}
	        	else{
	       		 	mScreenPixelFormat = 4;
	       		 	LogEx.d("[PLAYER_SAMPLE]", "565 : DevicePixelFormat:"+mDevicePixelFormat+"  ScreenPixelFormat:"+ mScreenPixelFormat);
	        	}
	        	
	        	//Motorola DROID is exceptionally supported
	        	if (Build.MODEL.equals("Milestone")){
	        		LogEx.d("[PLAYER_SAMPLE]", "THIS IS Motorola DROID.");
	        		mScreenPixelFormat =  4;
	        	}
	        }
	        	    
	        // Full-screen layout: output is scaled to fit the surface, keeping its aspect ratio,
	        // and centred instead of being drawn at native size.
	        mFullscreen = true;

		}
		
	}

    /**
     * Shows the device chooser anchored on the control overlay, with the current DLNA device list.
     */
    private void showSTBSelectWindow(){
    	if(mSetSTBWindow == null){
    		mSetSTBWindow = new SetStbPopupWindow(this, null);
    	}
    	mSetSTBWindow.show(m_rlayoutControlSurface, mListSTB);
    }
	
	 /**
	  * With no renderer selected, the chooser is shown and this URI is dropped; the user has to
	  * fling again after choosing.
	  */
	 private void sendPlayToStb(String strUri){
			if(IPTVClientDLNAManager.getInstance().getDmr()==null){
				showSTBSelectWindow();
				return;
			}			
			IPTVClientDLNAManager.getInstance().sendPlay(strUri);
		}

	/**
	 * Time display hooks receive values already split into hours, minutes and seconds.
	 */
	public void onPlayTimeChanged(int iHour, int iMin, int iSecond) {}
	public void onLeftTimeChanged(int iHour, int iMin, int iSecond) {}
	/**
	 * Called once per close from message 3 or onResume; callers ignore the return value.
	 */
	public int onPlayerClosed() 
	{
		return 0;
	}
	protected void onAdTimeChanged(int iHour, int iMin, int iSecond) {};
	protected void onAdImageShow(){};
	protected void onAdImageHide(){};
	/**
	 * Receives the battery level first and the scale second (see brBattery).
	 */
	public void onBatteryChanged(int iMaxValue, int iCurrentValue) {}
	public void onSystemTimeChanged(String strCurDate) {}
	public void setPlayTitle(String strValue) {}	
	protected void setGifView(String strLocalPath){};

    /**
     * Surface, video and screen sizes in pixels; the layout code centres or fits mVideoWidth x
     * mVideoHeight inside mSurfaceWidth x mSurfaceHeight.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * <播放器初始化>
     * 
     * @return true, 成功; false, 失败
     */
    @SuppressWarnings("deprecation")
    public boolean initPlayer() {
        // Idempotent: an initialised engine skips all setup, including the listener and renderer
        // creation below.
        if (mNexPlayer.isInitialized()) {
            return true;
        }
        // DLNA discovery starts with the first initialisation, so devices can be known by the time
        // the user flings.
        if (ClientSwithConfig.isInteractiveWithSTB()) {
            initDLNA();
        }
        // 4 by default; 1 when bindWidgt chose the RGBA_8888 surface format, the same values used
        // for mScreenPixelFormat.
        int colorDepth = 4;
        if (this.mScreenPixelFormat == PixelFormat.RGBA_8888) {
            colorDepth = 1;
        }

        String strVersion = android.os.Build.VERSION.RELEASE;
        LogEx.d("[PLAYER_SAMPLE]", "PLATFORM INFO: " + strVersion);


        int nLogLevel = 0 ;

        // The adaptation-layer factory is initialised with the device model and must succeed
        // before the engine itself is initialised; either failure returns false, and play() then
        // reports create error 3500/106.
        mNexALFactory = new NexALFactory();
        if (!mNexALFactory.init(this, Build.MODEL,"Auto", nLogLevel, colorDepth)) {

            Log.d("[PLAYER_SAMPLE]", "NexPlayerSDK Initiaize Fail.");
            return false;
        }

        mNexPlayer.setNexALFactory(mNexALFactory);

        if (!mNexPlayer.init(this,nLogLevel)) {
            LogEx.d("[PLAYER_SAMPLE]", "NexPlayerSDK Initiaize Fail.");
            return false;
        }

        // Render mode 32 is OpenGL, as surfaceChanged notes; the choice here decides whether a
        // GLRenderer is created at the end of this method.
        if (mNexPlayer.GetRenderMode() == 32){
            this.UseOpenGL = true;
        }
        else {
            this.UseOpenGL = false;
        }

        // Bandwidth and audio/video preferences are fixed values applied on every initialisation.
        mNexPlayer.setProperty(NexPlayer.NexProperty.PREFER_BANDWIDTH, 100);
        mNexPlayer.setProperty(NexPlayer.NexProperty.PREFER_AV, 1);

        if (mEnableTrackDown) {
            mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 1);
            mNexPlayer.setProperty(NexPlayer.NexProperty.TRACKDOWN_VIDEO_RATIO, 60);
        } else {
            mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 0);
        }

        LogEx.d("[PLAYER_SAMPLE]", "before set, the max BandWidth is " + mNexPlayer.getProperty(NexPlayer.NexProperty.MAX_BW) + " bps.");

        // Per-model bandwidth caps in bits per second from a fixed table, where two entries also
        // check the SDK string; any configured value for this model overrides the table below.
        if(deviceModel.equals("MZ606")&&deviceSDK.equals("11")){
            maxBandwidth = 1500000;
        }else if(deviceModel.equals("MZ606")&&deviceSDK.equals("13")){
            maxBandwidth = 1500000;
        }else if(deviceModel.equals("MZ601")){
            maxBandwidth = 1500000;
        }else if(deviceModel.equals("GT-P7510")){
            maxBandwidth = 1500000;
        }else if(deviceModel.equals("Xoom")){
            maxBandwidth = 1500000;
        }else if(deviceModel.equals("HTC Desire A8181")){
            maxBandwidth = 1500000;
        }else if(deviceModel.equals("ZTE-C N760")){
            maxBandwidth = 500000;
        }else if(deviceModel.equals("HTC Wildfire S A510e")){
            maxBandwidth = 120000;
        }else if(deviceModel.equals("HTC Flyer P510e")){
            maxBandwidth  = 1500000;
        }

        // A cap configured in MaxPlayerBandwidthList takes priority over the table.
        int iMaxBW = getMaxBandwidth(deviceModel);
        if (iMaxBW > 0)
        {
            maxBandwidth = iMaxBW;
        }

        // MAX_BW is set only for a positive cap; otherwise the engine keeps its own limit.
        if (maxBandwidth > 0) {
            mNexPlayer.setProperty(NexPlayer.NexProperty.MAX_BW, maxBandwidth);
        }

        if (LogEx.getLogLevel() == LogEx.LogLevelType.TYPE_LOG_LEVEL_DEBUG) {
            ShowMsg.showToast(this,"the max BandWidth is " + mNexPlayer.getProperty(NexPlayer.NexProperty.MAX_BW) + " bps.");
        }

        // Engine callbacks. View changes are posted to mHandler, while ad transitions and releases
        // may run directly on the callback thread.
        mNexPlayer.setListener(new INexPlayerListenerVM() {

            // ////////////////////////////////////////////////////////////////////
            // GeneralEvent

            @Override
            public void onStartVideoTask(NexPlayer mp){
                LogEx.d("[PLAYER_SAMPLE]","onStartVideoTask called");
            }

            @Override
            public void onStartAudioTask(NexPlayer mp){
                LogEx.d("[PLAYER_SAMPLE]","void onStartAudioTask called");
            }

            // Playback errors: an ad error skips to the next ad, and a main-content error shows
            // the error code and releases the player on the main thread. A null code is logged as
            // unknown and, for main content, releases without a message.
            @Override
            public void onError(NexPlayer mp, NexPlayer.NexErrorCode ec) {
                LogEx.d("[PLAYER_SAMPLE]", "onError is called");
                if (ec == null)
                {
                    LogEx.w("[PLAYER_SAMPLE]", "onError: Unknown");
                }
                else
                {
                    LogEx.w("[PLAYER_SAMPLE]", "onError: 0x" +
                            Integer.toHexString(ec.getIntegerCode())+
                            " ("+ec.getCategory()+
                            "/"+ec.name()+").");
                }

                if (miVedioType == VEDIO_TYPE_ADB)
                {
                    LogEx.w("Player", "onADBPlay is called!");
                    onADBPlay();
                }
                else if(miVedioType == VEDIO_TYPE_ADE)
                {
                    LogEx.w("Player", "onADEPlay is called!");
                    onADEPlay();
                }
                else if (miVedioType == VEDIO_TYPE_POSITIVE)
                {
                    if (ec != null)
                    {
                        LogEx.w("Player", "open content failed, player errorcode is----------- "
                                + ec.getIntegerCode());
                        updateUserMessage(ClientErrCode.getString(BasePlayer.this, R.string.play_activity_play_failed_OX, ec.getIntegerCode()));
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogEx.d("Player", "uninitPlayer is called!");
                            uninitPlayer();
                        }
                    });
                }
            }

            @Override
            public void onTime(NexPlayer mp, int sec) {
                int nBuffSec = mp.getBufferStatus();

                LogEx.d("[PLAYER_SAMPLE]", "onTime called (" + sec + " msec)");

                // Live time shift (negative duration): the bar shows the position relative to the
                // start of the seekable window. With range [600000, 4200000] and position 3000000
                // the bar sits at 2400000 of 3600000 and mPlayingTime becomes 3000 s.
                if (ClientSwithConfig.isSupportLiveTimeShift() && (mDuration < 0)) {
                    LogEx.d("[PLAYER_SAMPLE]", " this is live mode ");
                    mSeekableRange = mNexPlayer.getSeekableRangeInfo();
                    if (mSeekableRange != null) {
                        LogEx.d("[PLAYER_SAMPLE]", "SeekableRangeStart:" + (int) mSeekableRange[0] + "-----SeekableRangeEnd:"
                                + (int) mSeekableRange[1]);
                        mPlayingTime = sec / 1000;
                        mSeekbarCriterion = (int) (mSeekableRange[0]);
                        int displaySec = sec - mSeekbarCriterion;
                        mSeekbarMaxLength = ((int) mSeekableRange[1]) - ((int) mSeekableRange[0]);
                        LogEx.d("[PLAYER_SAMPLE]", " mSeekbarMaxLength:" + mSeekbarMaxLength + "------displaySec:" + displaySec);
                        setPlayProgressLive(mSeekbarMaxLength, displaySec);
                    }
                } else {
                    // VOD or ads: convert and publish the position through updatePlayingTime.
                    updatePlayingTime(sec, nBuffSec);
                }
                
                
            }

            @Override
            public void onStateChanged(NexPlayer mp, int before, int after) {

                LogEx.d("[PLAYER_SAMPLE]", "onStateChanged called (" + before + "->" + after + ")");

            }

            @Override
            public void onSignalStatusChanged(NexPlayer mp, int before, int after) {
                LogEx.d("[PLAYER_SAMPLE]", "onSignalStatusChanged called before: " + before + ", after : " + after);
            }

            // ////////////////////////////////////////////////////////////////////
            // Recording Event
            @Override
            public void onRecordingErr(NexPlayer mp, int err) {
                LogEx.d("[PLAYER_SAMPLE]", "onRecordingErr called " + err);
            }

            @Override
            public void onRecording(NexPlayer mp, int recDuration, int recSize) {
                LogEx.d("[PLAYER_SAMPLE]", "onRecording called Duratoin: " + recDuration + ", Size: " + recSize);
            }

            @Override
            public void onRecordingEnd(NexPlayer mp, int status) {
                LogEx.d("[PLAYER_SAMPLE]", "onRecordingEnd called " + status);
            }

            // ////////////////////////////////////////////////////////////////////
            // TimeShift Event

            @Override
            public void onTimeshiftErr(NexPlayer mp, int err) {
                LogEx.d("[PLAYER_SAMPLE]", "onTimeshiftErr called " + err);
            }

            @Override
            public void onTimeshift(NexPlayer mp, int currTime, int TotalTime) {
                LogEx.d("[PLAYER_SAMPLE]", "onTimeshift called curTime: " + currTime + ", TotalTime: " + TotalTime);

            }

            // ////////////////////////////////////////////////////////////////////
            // AudioRenderer Event
            @Override
            public void onAudioRenderCreate(NexPlayer mp, int samplingRate, int channel) {
                LogEx.d("[PLAYER_SAMPLE]", "onAudioRenderCreate called (SamplingRate:" + samplingRate + " ChannelNum : " + channel);

            }

            @Override
            public void onAudioRenderPrepared(NexPlayer mp) {

            }

            @Override
            public void onAudioRenderDelete(NexPlayer mp) {
                LogEx.d("[PLAYER_SAMPLE]", "mAudioTrack.release() Done");

            }

            // //////////////////////////////////////////////////////////////////////
            // Video Rendering Event//
            // //////////////////////////////////////////////////////////////////////

            @Override
            public void onVideoRenderPrepared(final NexPlayer nexplayer) {
                // Lets the next onVideoRenderCreate lay out the output again.
                mFirstVideoRenderCreate = false;
                if (mNexPlayer.GetRenderMode() == 32) {
                    UseOpenGL = true;
                    Log.d("[PLAYER_SAMPLE]", "UseOpenGL! ChangeViewToOpenGLView start");

                    // View switches run on the main thread; the renderer is built the first time
                    // OpenGL is prepared.
                    mHandler.post(new Runnable() {
                        public void run() {
                            mPreviewForSW.setVisibility(View.INVISIBLE);

                            int colorDepth = 4;

                            if (glRenderer == null) {
                                // Size callback from the GL surface: it records the size, marks
                                // surface and renderer ready (which ends the wait in
                                // onVideoRenderCreate) and positions the output.
                                GLRenderer.IListener listener = new GLRenderer.IListener() {
                                    @Override
                                    public void onGLChangeSurfaceSize(int width, int height) {
                                        mSurfaceWidth = mScreenWidth = width;
                                        mSurfaceHeight = mScreenHeight = height;
                                        mInitGLRenderer = true;
                                        mIsCreatedSurface = true;

                                        LogEx.d("[PLAYER_SAMPLE]", "GLsurfaceChanged called width : " + width + "   height : " + height);

                                        if (!mFullscreen) {
                                            int offsetX;
                                            int offsetY;

                                            LogEx.d("[PLAYER_SAMPLE]", "NON-FULL SCREEN MODE");

                                            // Native size, centred: a 1280x720 surface with
                                            // 640x360 video gives offsets 320 and 180.
                                            offsetY = (mSurfaceHeight - mVideoHeight) / 2;
                                            offsetX = (mSurfaceWidth - mVideoWidth) / 2;

                                            LogEx.d("[PLAYER_SAMPLE]", "GLSurface - ORIGINAL_SIZE : " + offsetX + " " + offsetY + " " + mVideoWidth
                                                    + " " + mVideoHeight + " ");
                                            LogEx.d("[PLAYER_SAMPLE]", "Surface Width : " + mSurfaceWidth + " SurfaceHeight : " + mSurfaceHeight);

                                            if ((mVideoWidth != 0) && (mVideoHeight != 0)) {
                                                mNexPlayer.setOutputPos(offsetX, offsetY, mVideoWidth, mVideoHeight);
                                            }

                                            if (UseOpenGL && (glRenderer != null)) {
                                                glRenderer.requestRender();
                                            }

                                        } else { // Full
                                            LogEx.d("[PLAYER_SAMPLE]", "FULL SCREEN MODE");
                                            int offsetX;
                                            int offsetY;
                                            int realwidth;
                                            int realheight;
                                            // Fit with the aspect ratio kept: a 1280x800 surface
                                            // with 640x360 video gives scale min(2.0, 2.22) = 2.0,
                                            // so the output is 1280x720 at offset 0, 40.
                                            float aspect = Math.min((float) mSurfaceWidth / mVideoWidth, (float) mSurfaceHeight / mVideoHeight);

                                            realwidth = (int) (aspect * mVideoWidth);
                                            realheight = (int) (aspect * mVideoHeight);
                                            offsetY = (mSurfaceHeight - realheight) / 2;
                                            offsetX = (mSurfaceWidth - realwidth) / 2;

                                            LogEx.d("[PLAYER_SAMPLE]", "GLSurface - FILLSCREEN : " + offsetX + " " + offsetY + " " + realwidth + " "
                                                    + realheight + " ");
                                            LogEx.d("[PLAYER_SAMPLE]", "Surface Width : " + mSurfaceWidth + " SurfaceHeight : " + mSurfaceHeight);

                                            if ((realwidth != 0) && (realheight != 0)) {
                                                mNexPlayer.setOutputPos(offsetX, offsetY, realwidth, realheight);
                                            }

                                            if (UseOpenGL && (glRenderer != null)) {
                                                glRenderer.requestRender();
                                            }
                                        }
                                    }
                                };
                                glRenderer = new GLRenderer(getApplicationContext(), mNexPlayer, listener, colorDepth);
                                setGlContainer();
                            } else {
                                // An existing renderer is either told to re-initialise (once the
                                // GL surface has been sized) or simply shown again.
                                if (mInitGLRenderer) {
                                    glRenderer.mReInitRenderer = true;
                                    glRenderer.requestRender();
                                }
                                else {
                                    glRenderer.setVisibility(View.VISIBLE);
                                }

                            } // Else
                        } // End Run
                    });
                } // OPENGL
                else {
                    // Surface rendering without OpenGL: show the SurfaceView and drop any GL
                    // renderer.
                    UseOpenGL = false;
                    Log.d("[PLAYER_SAMPLE]", "Not UseOpenGL! ChangeViewToNomalSurfaceView start");


                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Mode 2 draws through a normal surface; the other non-OpenGL modes
                            // use push buffers.
                            if (mNexPlayer.GetRenderMode() == 2) {
                                mSurfaceHolderForSW.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                            } else {
                                mSurfaceHolderForSW.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                            }
                            mPreviewForSW.setVisibility(View.VISIBLE);
                            if (glRenderer != null) {
                                glRenderer.setVisibility(View.INVISIBLE);
                                glRenderer = null;
                            }
                        }
                    });

                } // SOFTWARE RENDER
                mPlayStarted = true;
            }// End onVideoRenderPrepared

            @Override
            public void onVideoRenderCreate(NexPlayer mp, int width, int height, final Object surface) {
                LogEx.d("[PLAYER_SAMPLE]", "onVideoRenderCreate called ( Width:" + width + " Height : " + height + ")");
                // The sample aspect ratio is read both as text and as a width/height pair, for
                // logging only.
                String strSARInfo = mNexPlayer.getSARInfo();
                int[] nSARInfo = new int[2];
                mNexPlayer.getSARInfo(nSARInfo);

                Log.d("[PLAYER_SAMPLE]", "onVideoRenderCreate called ( SAR info:" + strSARInfo + ")");
                Log.d("[PLAYER_SAMPLE]", "onVideoRenderCreate called ( SAR info: w:" + nSARInfo[0] + ", h:" + nSARInfo[1] + " )");

                final int nRenderMode = mNexPlayer.GetRenderMode();

                mVideoWidth = width;
                mVideoHeight = height;

                // Surface-rendered modes (neither 16 nor 32) need the SurfaceView: this callback
                // thread polls every 10 ms until the surface exists, with no time limit, and then
                // attaches the display once.
                if (((nRenderMode != 16) && (nRenderMode != 32)) && (mSurfaceHolderForSW != null)) {
                    // HWDR
                    try {
                        while (!mIsCreatedSurface) {
                            LogEx.d("[PLAYER_SAMPLE]", "WAIT for surface creation!");
                            Thread.sleep(10);
                        }

                        if (!mBoolIsSetDisplayed) {
                            // It can be set just one time. So the
                            // 'mBoolIsSetDisplayed' variable is
                            // setted even though it receive a call for ALTYPE
                            // Video Rendering
                            mNexPlayer.setDisplay(mSurfaceHolderForSW, 0);
                            mBoolIsSetDisplayed = true;
                        }
                    } catch (InterruptedException e) {
                        LogEx.d("[PLAYER_SAMPLE]", "ERROR THREAD! VideoRenderCreate.");
                    }
                }

                // OpenGL mode: this callback blocks until the GL surface has reported its size,
                // polling every 10 ms with no time limit.
                if (nRenderMode == 32) {
                    // OpenGL: wait for the GLRenderer to be initialized.
                    try {
                        while (!mInitGLRenderer) {
                            LogEx.d("[PLAYER_SAMPLE]", "WAIT for GLRenderer Initialization!");
                            Thread.sleep(10);
                        }
                    } catch (InterruptedException e) {
                        LogEx.d("[PLAYER_SAMPLE]", "ERROR THREAD! VideoRenderCreate.");
                    }
                }

                // The output layout is posted to the main thread once per open, using the same fit
                // or centre arithmetic as the GL size callback.
                if (!mFirstVideoRenderCreate) {
                    mFirstVideoRenderCreate = true;
                    mHandler.post(new Runnable() {
                        public void run() {
                            int offsetX;
                            int offsetY;
                            if (!mFullscreen) {
                                LogEx.d("[PLAYER_SAMPLE]", "NON-FULL SCREEN MODE");

                                offsetY = (mSurfaceHeight - mVideoHeight) / 2;
                                offsetX = (mSurfaceWidth - mVideoWidth) / 2;

                                LogEx.d("[PLAYER_SAMPLE]", "GLSurface - ORIGINAL_SIZE : " + offsetX + " " + offsetY + " " + mVideoWidth + " "
                                        + mVideoHeight + " ");
                                LogEx.d("[PLAYER_SAMPLE]", "Surface Width : " + mSurfaceWidth + " SurfaceHeight : " + mSurfaceHeight);

                                if ((mVideoWidth != 0) && (mVideoHeight != 0)) {
                                    mNexPlayer.setOutputPos(offsetX, offsetY, mVideoWidth, mVideoHeight);
                                }

                                if (UseOpenGL && (glRenderer != null)) {
                                    glRenderer.requestRender();
                                }

                            } else { // Full
                                LogEx.d("[PLAYER_SAMPLE]", "FULL SCREEN MODE");
                                int realwidth;
                                int realheight;
                                float aspect = Math.min((float) mSurfaceWidth / mVideoWidth, (float) mSurfaceHeight / mVideoHeight);

                                realwidth = (int) (aspect * mVideoWidth);
                                realheight = (int) (aspect * mVideoHeight);
                                offsetY = (mSurfaceHeight - realheight) / 2;
                                offsetX = (mSurfaceWidth - realwidth) / 2;

                                LogEx.d("[PLAYER_SAMPLE]", "GLSurface - FILLSCREEN : " + offsetX + " " + offsetY + " " + realwidth + " " + realheight
                                        + " ");
                                LogEx.d("[PLAYER_SAMPLE]", "Surface Width : " + mSurfaceWidth + " SurfaceHeight : " + mSurfaceHeight);

                                if ((realwidth != 0) && (realheight != 0)) {
                                    mNexPlayer.setOutputPos(offsetX, offsetY, realwidth, realheight);
                                }

                                if (UseOpenGL && (glRenderer != null)) {
                                    glRenderer.requestRender();
                                }
                            }
                        }
                    });
                }

                if (nRenderMode == 2) {
                    // HWDR
                    if (mFilterVideo) { // Video Filter will be only available
                                        // on HWDR option.
                        mNexPlayer.setRenderOption(1);
                    } else {
                        mNexPlayer.setRenderOption(0);
                    }
                } else if (nRenderMode == 16) {
                    // SWDR
                    if (mScreenPixelFormat == PixelFormat.RGBA_8888) {
                        // mScreenPixelFormat 1 (RGBA_8888) gets an ARGB_8888 bitmap and 4 gets
                        // RGB_565; a 640x360 frame takes 921600 bytes at 4 bytes per pixel and
                        // 460800 at 2.
                        mFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    } else {
                        mFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    }
                    blitPaint = new Paint();

                    mNexPlayer.SetBitmap(mFrameBitmap);
                    // Blacks out the surface so no old frame shows before the first new one.
                    clearCanvas();
                }

                mPlayStarted = true;

            }

            @Override
            public void onVideoRenderDelete(NexPlayer mp) {
                LogEx.d("[PLAYER_SAMPLE]", "onVideoRenderDelete called");
                mPlayStarted = false;
            }

            // Snapshot handling: the buffer is copied into a bitmap (2 bytes per pixel means
            // RGB_565, anything else ARGB_8888), scaled to a 100x75 thumbnail and shown. An empty
            // buffer while a display is attached clears the screen and shows the thumbnail view
            // instead.
            @Override
            public void onVideoRenderCapture(final NexPlayer mp, final int width, final int height, int pixelbyte, final Object RGBbuffer) {
                LogEx.d("[PLAYER_SAMPLE]", "onVideoRenderCapture called");

                Bitmap bitmap = Bitmap.createBitmap(width, height, (pixelbyte == 2) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                ByteBuffer b = (ByteBuffer) RGBbuffer;
                if (b.capacity() > 0) {
                    b.asIntBuffer();
                    
                    if (bitmap != null) {
                        bitmap.copyPixelsFromBuffer(b);

                        final Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 100, 75, true);
                        
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mThumbnailView.setImageBitmap(thumbnailBitmap);
                                mThumbnailView.setEnabled(true);
                                mThumbnailView.setVisibility(View.VISIBLE);
                                mThumbnailView.requestLayout();
                            }
                        });
                        
                        // hide the thumbnail again after five seconds
                        Timer t = new Timer();
                        t.schedule(new TimerTask() {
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
                    
                } else  if (mBoolIsSetDisplayed){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            clearCanvas();
                            mThumbnailView.setVisibility(View.VISIBLE);
                            mThumbnailView.requestLayout();
                        }
                    });
                    
                }
            }

            // Per-frame callback: in OpenGL mode it only asks the renderer to draw, and in mode 16
            // it copies mFrameBitmap onto the surface. Without a bitmap or a holder nothing is
            // drawn here.
            @Override
            public void onVideoRenderRender(NexPlayer mp) {

                if (UseOpenGL && (glRenderer != null)) {
                    glRenderer.requestRender();
                }

                if ((mFrameBitmap == null) || (mSurfaceHolderForSW == null))
                    return;

                Canvas canvas = mSurfaceHolderForSW.lockCanvas();
                if (canvas != null) {
                    // Pending clear requests black out the canvas once per frame until the counter
                    // reaches zero.
                    if (mClearReq > 0) {
                        LogEx.d("[PLAYER_SAMPLE]", "ClearCanvas");
                        mClearReq--;
                        if (solidPaint != null) {
                            solidPaint.setColor(Color.BLACK);
                            canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), solidPaint);
                        }
                    }
                    Rect rctSrc = new Rect(0, 0, mFrameBitmap.getWidth(), mFrameBitmap.getHeight());
                    Rect rctDst;

                    // Set initial background color to black to prevent remain
                    // last frame
                    canvas.drawColor(Color.BLACK);

                    // Native size is centred, so a 1280x720 canvas and a 640x360 bitmap give the
                    // destination (320, 180, 960, 540); full screen stretches the frame over the
                    // whole canvas without keeping the aspect ratio.
                    if (!mFullscreen) {
                        int offsetY = (canvas.getHeight() - mFrameBitmap.getHeight()) / 2;
                        int offsetX = (canvas.getWidth() - mFrameBitmap.getWidth()) / 2;

                        rctDst = new Rect(offsetX, offsetY, offsetX + mFrameBitmap.getWidth(), offsetY + mFrameBitmap.getHeight());
                    } else {
                        rctDst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                    }

                    canvas.drawBitmap(mFrameBitmap, rctSrc, rctDst, blitPaint);
                    mSurfaceHolderForSW.unlockCanvasAndPost(canvas);
                }
            }

            // ////////////////////////////////////////////////////////////////////
            // TextRenderer Event
            @Override
            public void onTextRenderInit(NexPlayer mp, int classNum) {
                LogEx.d("[PLAYER_SAMPLE]", "onTextRenderInit ClassNum : " + classNum);
            }

            @Override
            public void onTextRenderRender(NexPlayer mp, int classIndex, NexClosedCaption caption) {
            }

            @Override
            public void onTimedMetaRenderRender(NexPlayer mp, NexID3TagInformation info) {
            }

            // ////////////////////////////////////////////////////////////////////
            // AsyncCommandEvent
            @Override
            public void onAsyncCmdComplete(NexPlayer mp, int resp_command, int result, int param1, int param2) {
                LogEx.i("[PLAYER_SAMPLE]", "onAsyncCmdComplete playerID: " + mp + ", called " + resp_command + " " + result);

                switch (resp_command) {
                // Command 8: clear the screen and allow a new layout. For main content it also
                // ends the watchdog, drops the wait dialog unless exiting, stops the stall check
                // and shows the controls with setPlayState(1).
                case 8:
                    clearCanvas();
                    mFirstVideoRenderCreate = false;
                    
                    if (miVedioType == VEDIO_TYPE_POSITIVE)
                    {
                        LogEx.d("Player", "onTimer end!");
                        SessionMgr.getInstance().finishSession(m_strTimerSessionID);

                        if (!mExiting)
                        {
                            dismissWaitDialog();
                        }

                        mHandler.post(new Runnable()
                            {
                                public void run()
                                {
                                    try {
                                        mCheck = false;
                                        setPlayState(1);
                                        m_rlayoutControlSurface.setVisibility(View.VISIBLE);
                                    } catch (Throwable ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                    }
                    break;
                // Command 9: stop the stall check, report state 1 and make sure the controls are
                // visible.
                case 9:
                    mHandler.post(new Runnable() {
                        public void run() {
                            try {
                                mCheck = false;
                                setPlayState(1);
                                if (View.INVISIBLE == m_rlayoutControlSurface.getVisibility())
                                {
                                    m_rlayoutControlSurface.setVisibility(View.VISIBLE);
                                }
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    break;
                // Command 10: arm the stall check again and report state 2.
                case 10:
                    mHandler.post(new Runnable() {
                        public void run() {
                            try {
                                mCheck = true;
                                setPlayState(2); 
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    break;
                case 26: // CM_OPER_RECORDING_START:
                    LogEx.d("[PLAYER_SAMPLE]", "[MAIN] onAsyncCmdComplete RecordingStart :" + result);
                    break;
                // A failed start goes through onError, so it follows the same ad-skip or release
                // rules. A successful start is paused at once if the screen is locked or the
                // activity went to the background while loading.
                case 6:
                    // startVideo finished.
                    if (result != 0) {
                        LogEx.d("[PLAYER_SAMPLE]", "onAsyncCmdComplete Start Fail : " + result);
                        onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(result));
                        break;
                    }
                    KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    if (mKeyguardManager.inKeyguardRestrictedInputMode() || mLoadingNeedPause) {
                        LogEx.i("Player", "mNexPlayer.pause!");
                        mNexPlayer.pause();
                    }
                    break;
                // Commands 1 and 2 are handled as the completion of open(). On success the surface
                // type is set, main content starts at its bookmark or an ad starts at 0, and stall
                // detection is armed. On failure an ad is skipped, or main content reports the
                // code and releases.
                case 1:
                case 2:

                    LogEx.d("[PLAYER_SAMPLE]", "onAsyncCmdComplete called mp: " + mp + " cmd: " + resp_command + " result: " + result);

                    if (result == 0) {
                        try {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mNexPlayer.GetRenderMode() == 32) {
                                        LogEx.d("[PLAYER_SAMPLE]", "OPENGL RENDERER");
                                    } // OPENGL RENDERER
                                    else {
                                        if (mNexPlayer.GetRenderMode() == 2) {
                                            // HWDR
                                            mSurfaceHolderForSW.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                                        } else {
                                            // SWDR
                                            mSurfaceHolderForSW.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                                        }
                                        if (mPreviewForSW != null) {
                                            mPreviewForSW.setVisibility(View.VISIBLE);
                                        }

                                    } // SOFTWARE RENDER
                                } // End run
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (miVedioType == VEDIO_TYPE_POSITIVE)
                        {
                            // For main content only, the duration becomes mDuration, which drives
                            // percentage seeking and the live check.
                            int duration = mNexPlayer.getContentInfoInt(1);

                            mDuration = duration;

                            LogEx.d("[PLAYER_SAMPLE]", "Content Info duration is" + duration);

                            mHandler.post(new Runnable()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        setMainPanel();
                                    }
                                    catch(Throwable ex)
                                    {
                                        ex.printStackTrace();
                                    } 
                                }
                            });
                            
                            // The breakpoint is in seconds and start expects milliseconds, so
                            // "125" starts at 125000. An unparsable value logs a warning and
                            // starts at 0.
                            if (m_strBreakPoint != null)
                            {
                                int iBreakPoint = 0;
                                try
                                {
                                    iBreakPoint = Integer.parseInt(m_strBreakPoint) * 1000;
                                }
                                catch(Exception e)
                                {
                                    LogEx.w("[PLAYER_SAMPLE]", "parse breakpoint error!");
                                }
                                mNexPlayer.start(iBreakPoint);
                            }
                            else
                            {
                                mNexPlayer.start(0);
                            }

                            // From now on a release may write a bookmark.
                            mIsPlayOK  = true;
                        }
                        else
                        {
                            mNexPlayer.start(0);
                        }

                        mCheck = true;
                        LogEx.i("Player", "URL is opened sucessfully!");
                        // Also sets mContentDuration, which enables end detection and the ad
                        // countdown for this item.
                        printContentInfomation();

                    }
                    else {
                        if (miVedioType == VEDIO_TYPE_ADB)
                        {
                            LogEx.w("Player", "onADBPlay is called!");
                            onADBPlay();
                        }
                        else if(miVedioType == VEDIO_TYPE_ADE)
                        {
                            LogEx.w("Player", "onADEPlay is called!");
                            onADEPlay();
                        }
                        else if (miVedioType == VEDIO_TYPE_POSITIVE)
                        {
                            LogEx.w("Player", "open content failed, error code is:" + result);
                            updateUserMessage(ClientErrCode.getString(BasePlayer.this, R.string.play_activity_play_failed_OX, result));

                            LogEx.i("Player", "uninitPlayer is called!");
                            uninitPlayer();
                        }
                    }

                    // Runs after both success and failure: any embedded ID3 picture is shown in
                    // mImageView, and errors while decoding are caught and logged.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mContentInfo = mNexPlayer.getContentInfo();
                            try {
                                    if (mContentInfo.mID3Tag != null) {
                                        NexID3TagPicture pic = mContentInfo.mID3Tag.getPicture();
                                        if (pic != null) {
                                            LogEx.d("[PLAYER_SAMPLE]", "TEST PICTURE Size :" + pic.getPictureData().length );
                                            Bitmap bm = BitmapFactory.decodeByteArray(pic.getPictureData(), 0, pic.getPictureData().length);
                                            mImageView.setImageBitmap(bm);
                                            mImageView.setVisibility(View.VISIBLE);
                                        }

                                    }

                            }
                            catch(Throwable e) {
                                LogEx.d("[PLAYER_SAMPLE]", "ID3TAGInformation Error");
                                e.printStackTrace();
                            }
                        }
                    });

                    // The open is over either way: the watchdog is ended so it cannot fire, and
                    // the wait dialog is dropped unless an exit is showing its own.
                    mIsOpening = false;
                    SessionMgr.getInstance().finishSession(m_strTimerSessionID);

                    if (!mExiting)
                    {
                        dismissWaitDialog();
                    }

                    break;
                case 33: // CM_OPER_TIMESHIFT_START :
                    LogEx.d("[PLAYER_SAMPLE]", "[MAIN] onAsyncCmdComplete Timeshift start:" + result);
                    mNexPlayer.timePause();
                    break;
                case 34: // CM_OPER_TIMESHIFT_STOP :
                    LogEx.d("[PLAYER_SAMPLE]", "[MAIN] onAsyncCmdComplete Timeshift Destroy:" + result);
                    mNexPlayer.resume();
                    break;
                case 37: // CM_OPER_TIMESHIFT_FORWARD :
                    LogEx.d("[PLAYER_SAMPLE]", "[MAIN] onAsyncCmdComplete Timeshift Forward:" + result);
                    mNexPlayer.timeResume();
                    mNexPlayer.resume();
                    break;
                case 38: // CM_OPER_TIMESHIFT_BACKWARD :
                    LogEx.d("[PLAYER_SAMPLE]", "[MAIN] onAsyncCmdComplete Timeshift Backward:" + result);
                    mNexPlayer.timeResume();
                    mNexPlayer.resume();
                    break;
                default:
                    break;
                }

            }

            // Any end of content, ad or main, starts the release; moving from one ad to the next
            // is driven by the end check in mUpdatePlayingTimeRun instead.
            @Override
            public void onEndOfContent(NexPlayer mp) {

                LogEx.i("Player", "uninitPlayer is called");
                uninitPlayer();
                
            }

            // RTSP command, pause-supervision and data-inactivity timeouts all stop the engine,
            // but only in state 3 (playing).
            @Override
            public void onRTSPCommandTimeOut(NexPlayer mp) {

                if (mp.getState() == 3) {
                    LogEx.i("Player", "mNexPlayer.stop()");
                    mp.stop();
                }
            }

            @Override
            public String onModifyHttpRequest(NexPlayer mp, int temp, Object request) {
                return "";
            }

            @Override
            public void onPauseSupervisionTimeOut(NexPlayer mp) {

                if (mp.getState() == 3) {
                    LogEx.i("Player", "mNexPlayer.stop()");
                    mp.stop();
                }
            }

            @Override
            public void onDataInactivityTimeOut(NexPlayer mp) {

                if (mp.getState() == 3) {
                    LogEx.i("Player", "mNexPlayer.stop()");
                    mp.stop();
                }

            }

            public void onBufferingBegin(NexPlayer mp) {
                LogEx.d("[PLAYER_SAMPLE]", "Buffering begin");
            }

            // Completes a pause requested while buffering in the background; the flag is cleared
            // first, so it acts only once.
            public void onBufferingEnd(NexPlayer mp) {
                LogEx.d("[PLAYER_SAMPLE]", "Buffering end");

                if (mbNeedPauseAfterBufferEnd) {
                    mbNeedPauseAfterBufferEnd = false;

                    try {
                        if (mNexPlayer != null) {
                            if (mNexPlayer.isInitialized()) {
                                LogEx.d("[PLAYER_SAMPLE]", "pause start " + mNexPlayer.getState());
                                mNexPlayer.pause();
                            }
                        }
                    } catch (Exception e) {
                        LogEx.e("[PLAYER_SAMPLE]", "error: " + e.getMessage());
                    }
                }
            }

            public void onBuffering(NexPlayer mp, int percent) {
                LogEx.d("[PLAYER_SAMPLE]", "Buffering " + percent + " %");

                // Buffering that happens while in the background asks for a pause as soon as
                // buffering ends.
                if (mHoming) {
                    mbNeedPauseAfterBufferEnd = true;
                }
            }
            @Override
            public void onProgramTime(NexPlayer mp, String msg , int param2) {
                LogEx.d("[PLAYER_SAMPLE]", "onProgramTime ; " + msg + 
                        ", offset : " + param2);
            }

            public void onDownloaderError(NexPlayer mp, int what, int param1) {

            }

            @Override
            public void onHTTPRequest(NexPlayer mp, String request) {

            }

            @Override
            public void onHTTPResponse(NexPlayer mp, String response) {

            }

            // The report is copied into fields and handled on the main thread: code 9 may build a
            // content summary, and codes 5 and 11 are logged.
            @Override
            public void onStatusReport(final NexPlayer mp, int what, int param1)
            {
                LogEx.d("[PLAYER_SAMPLE]", "onStatusReport  msg:" + what + "  param1:" + param1);

                mStatusReportMessage = what;
                mStatusReportParam1 = param1;

                mHandler.post(new Runnable() {
                    public void run() {

                        if (mStatusReportMessage == 9) {
                            // content information was updated
                            NexContentInformation info = mNexPlayer.getContentInfo();
                            String strTmp;
                            String strContentInfo;
                            strContentInfo = "";

                            // The summary is assembled only when mShowContentInfo is set; it lists
                            // codecs, streams, their custom attributes and their tracks, with
                            // names decoded by getStringData.
                            if (mShowContentInfo) {
                                LogEx.d("[PLAYER_SAMPLE]", "Content Info updated. ");

                                strTmp = "  [Video]  Codec:" + info.mVideoCodec + "   W:" + info.mVideoWidth + "   H:" + info.mVideoHeight + "\n";
                                strContentInfo = strContentInfo + strTmp;

                                strTmp = "  [Audio]  Codec:" + info.mAudioCodec + "   SR:" + info.mAudioSamplingRate + "   CN:"
                                        + info.mAudioNumOfChannel + "\n";
                                strContentInfo = strContentInfo + strTmp;

                                strTmp = "    AVType:" + info.mMediaType + "   TotalTime:" + info.mMediaDuration + "   Pause:" + info.mIsPausable
                                        + "   Seek:" + info.mIsSeekable + "\n";
                                strContentInfo = strContentInfo + strTmp;

                                strTmp = "    Stream Num:" + info.mStreamNum + "\n";
                                strContentInfo = strContentInfo + strTmp;

                                int i, j, k;
                                // Marks the current audio and video streams by matching
                                // mCurrAudioStreamID and mCurrVideoStreamID against each stream's
                                // id.
                                for (i = 0; i < info.mStreamNum; i++) {
                                    if (info.mCurrAudioStreamID == info.mArrStreamInformation[i].mID) {
                                        strTmp = "    Audio current Stream ID:" + info.mCurrAudioStreamID + "   Track  ID:"
                                                + info.mArrStreamInformation[i].mCurrTrackID + "   AttrID:"
                                                + info.mArrStreamInformation[i].mCurrCustomAttrID + "\n";
                                        strContentInfo = strContentInfo + strTmp;
                                    }
                                }

                                for (i = 0; i < info.mStreamNum; i++) {
                                    if (info.mCurrVideoStreamID == info.mArrStreamInformation[i].mID) {
                                        strTmp = "    Video current Stream ID:" + info.mCurrVideoStreamID + "   Track  ID:"
                                                + info.mArrStreamInformation[i].mCurrTrackID + "   AttrID:"
                                                + info.mArrStreamInformation[i].mCurrCustomAttrID + "\n";
                                        strContentInfo = strContentInfo + strTmp;
                                    }
                                }

                                for (i = 0; i < info.mStreamNum; i++) {
                                    strTmp = "    Stream [" + i + "]: ID: " + info.mArrStreamInformation[i].mID + " Name : "
                                            + getStringData(info.mArrStreamInformation[i].mName) + "Lang:"
                                            + getStringData(info.mArrStreamInformation[i].mLanguage) + " Type:"
                                            + info.mArrStreamInformation[i].mType + "\n";
                                    strContentInfo = strContentInfo + strTmp;

                                    for (j = 0; j < info.mArrStreamInformation[i].mAttrCount; j++) {
                                        strTmp = "        Attr [" + j + "]: ID: "
                                                + info.mArrStreamInformation[i].mArrCustomAttribInformation[j].mID + "  "
                                                + getStringData(info.mArrStreamInformation[i].mArrCustomAttribInformation[j].mName) + ":"
                                                + getStringData(info.mArrStreamInformation[i].mArrCustomAttribInformation[j].mValue) + "\n";
                                        strContentInfo = strContentInfo + strTmp;
                                    }

                                    for (k = 0; k < info.mArrStreamInformation[i].mTrackCount; k++) {
                                        strTmp = "        Track [" + k + "]: ID: "
                                                + info.mArrStreamInformation[i].mArrTrackInformation[k].mTrackID + "/"
                                                + info.mArrStreamInformation[i].mArrTrackInformation[k].mCustomAttribID + " BW : "
                                                + info.mArrStreamInformation[i].mArrTrackInformation[k].mBandWidth + " Type : "
                                                + info.mArrStreamInformation[i].mArrTrackInformation[k].mType + "\n";
                                        strContentInfo = strContentInfo + strTmp;
                                    }
                                }
                            }

                        } else if (mStatusReportMessage == 5) {
                            LogEx.d("[PLAYER_SAMPLE]", "Track changed to " + mStatusReportParam1);
                        } else if (mStatusReportMessage == 11) {
                            LogEx.d("[PLAYER_SAMPLE]", "HTTP Invalid Response " + mStatusReportParam1);
                        }

                    }
                });
            }

            // DRM errors follow the same rules as onError; the code is copied into a final local
            // so the posted runnable can show it.
            public void onVMDRMError(NexPlayer mp, NexPlayer.NexErrorCode errorcode) {
                final NexPlayer.NexErrorCode errorCode = errorcode;
                if (errorcode == null)
                {
                    LogEx.w("[PLAYER_SAMPLE]", "onVMDRMError: Unknown");
                }
                else
                {
                    LogEx.w("[PLAYER_SAMPLE]", "onVMDRMError: 0x" +
                                    Integer.toHexString(errorcode.getIntegerCode()) +
                                    " ("+ errorcode.getCategory() +
                                    "/"+ errorcode.name() +")");
                }

                if (miVedioType == VEDIO_TYPE_ADB)
                {
                    LogEx.w("Player", "onADBPlay is called!");
                    onADBPlay();
                }
                else if(miVedioType == VEDIO_TYPE_ADE)
                {
                    LogEx.w("Player", "onADEPlay is called!");
                    onADEPlay();
                }
                else if (miVedioType == VEDIO_TYPE_POSITIVE)
                {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode != null)
                            {
                                updateUserMessage(ClientErrCode.getString(BasePlayer.this, R.string.play_activity_play_failed_OX, errorCode.getIntegerCode()));
                            }

                            LogEx.w("[PLAYER_SAMPLE]", "uninitPlayer is called");
                            uninitPlayer();
                        }
                    });
                }
            }

            @Override
            public void onVMDRMError(NexPlayer mp, int what) {

            }

            @Override
            public void onVMDRMOutputControlSettings(NexPlayer mp, NexVMOutputControlSettings gsd) {

            }

            @Override
            public void onVMDRMOperatorDataSettings(NexPlayer mp, NexVMOperatorDataSettings od) {

            }

            // Logs timing entries that carry a full timestamp; everything is caught, so bad data
            // cannot break the callback.
            @Override
            public void onPictureTimingInfo(NexPlayer mp, NexPictureTimingInfo[] stPicTimingInfo) {

                try
                {
                    for (int i = 0; i < stPicTimingInfo.length; i++) {
                        if (stPicTimingInfo[i].mFullTimestampFlag > 0) {
                            final String strPicTimingInfo = "onPictureTimingInfo[" + i + "]   " + stPicTimingInfo[i].mHours + " : "
                                    + stPicTimingInfo[i].mMinutes + " : " + stPicTimingInfo[i].mSeconds;

                            Log.d("[PLAYER_SAMPLE]", strPicTimingInfo);
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloaderAsyncCmdComplete(NexPlayer mp, int msg, int param1, int param2) {

            }

            @Override
            public void onDownloaderEventBegin(NexPlayer mp, int nEventID, int nParam2) {

            }

            @Override
            public void onDownloaderEventComplete(NexPlayer mp, int nOper) {

            }

            @Override
            public void onDownloaderEventProgress(NexPlayer mp, int nOper, int nBufferSizeInSec, long p1, long p2) {

            }

            @Override
            public void onDownloaderEventState(NexPlayer mp, int nState, int nParam2) {

            }
        });

        // The intent URI is only logged; getData can return null, in which case getScheme throws
        // and the catch logs NULL.
        Intent intent = this.getIntent();
        mUri = intent.getData();
        LogEx.d("[PLAYER_SAMPLE]", "intent uri = " + mUri);

        try {
            String scheme = mUri.getScheme();
            LogEx.d("[PLAYER_SAMPLE]", "intent uri's scheme = " + scheme);
        } catch (Exception e) {
            LogEx.d("[PLAYER_SAMPLE]", "intent uri's scheme = NULL");
        }

        // When the engine already reports OpenGL, the renderer is created now with the same size
        // callback as in onVideoRenderPrepared, so the wait in onVideoRenderCreate can end once
        // the GL surface is sized.
        if (UseOpenGL) {
            GLRenderer.IListener listener = new GLRenderer.IListener() {
                @Override
                public void onGLChangeSurfaceSize(int width, int height) {
                    mSurfaceWidth = mScreenWidth = width;
                    mSurfaceHeight = mScreenHeight = height;
                    mInitGLRenderer = true;
                    mIsCreatedSurface = true;

                    LogEx.d("[PLAYER_SAMPLE]", "GLsurfaceChanged called width : " + width + "   height : " + height);

                    if (!mFullscreen) {
                        int offsetX;
                        int offsetY;

                        LogEx.d("[PLAYER_SAMPLE]", "NON-FULL SCREEN MODE");

                        offsetY = (mSurfaceHeight - mVideoHeight) / 2;
                        offsetX = (mSurfaceWidth - mVideoWidth) / 2;

                        LogEx.d("[PLAYER_SAMPLE]", "GLSurface - ORIGINAL_SIZE : " + offsetX + " " + offsetY + " " + mVideoWidth + " " + mVideoHeight
                                + " ");
                        LogEx.d("[PLAYER_SAMPLE]", "Surface Width : " + mSurfaceWidth + " SurfaceHeight : " + mSurfaceHeight);

                        if ((mVideoWidth != 0) && (mVideoWidth != 0)) {
                            mNexPlayer.setOutputPos(offsetX, offsetY, mVideoWidth, mVideoHeight);
                        }

                        if (UseOpenGL && (glRenderer != null)) {
                            glRenderer.requestRender();
                        }

                    } else { // Full
                        LogEx.d("[PLAYER_SAMPLE]", "FULL SCREEN MODE");
                        int offsetX;
                        int offsetY;
                        int realwidth;
                        int realheight;
                        float aspect = Math.min((float) mSurfaceWidth / mVideoWidth, (float) mSurfaceHeight / mVideoHeight);

                        realwidth = (int) (aspect * mVideoWidth);
                        realheight = (int) (aspect * mVideoHeight);
                        offsetY = (mSurfaceHeight - realheight) / 2;
                        offsetX = (mSurfaceWidth - realwidth) / 2;

                        LogEx.d("[PLAYER_SAMPLE]", "GLSurface - FILLSCREEN : " + offsetX + " " + offsetY + " " + realwidth + " " + realheight + " ");
                        LogEx.d("[PLAYER_SAMPLE]", "Surface Width : " + mSurfaceWidth + " SurfaceHeight : " + mSurfaceHeight);

                        if ((realwidth != 0) && (realheight != 0)) {
                            mNexPlayer.setOutputPos(offsetX, offsetY, realwidth, realheight);
                        }

                        if (UseOpenGL && (glRenderer != null)) {
                            glRenderer.requestRender();
                        }
                    }
                }
            };
            this.glRenderer = new GLRenderer(getApplicationContext(), mNexPlayer, listener, colorDepth);

            setGlContainer();
        }

        // The software surface format is the value chosen in bindWidgt (1 = RGBA_8888 or 4 =
        // RGB_565).
        if (mSurfaceHolderForSW != null)
            mSurfaceHolderForSW.setFormat(mScreenPixelFormat);

        // Restores the saved brightness; a stored value of 0 gives 30/255 ≈ 0.12.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = ((float)(m_iCurrentBright + 30)) / 255f;
        LogEx.d("[PLAYER_SAMPLE]", "OnSeekBarChangeListener onStopTrackingTouch " + lp.screenBrightness);
        getWindow().setAttributes(lp);
        
        return true;
    }

    /**
     * 获取配置中该机型的最大带宽值.
     *
     * @param strModel 机型
     * @return 最大带宽值，默认是-1
     */
    private int getMaxBandwidth(String strModel) {
        // Looks up this model in the "bandwidth:model,model;..." list from the column
        // configuration. With "1500000:A,B;500000:C" and model "C", the first segment does not
        // match and 500000 is returned. Segments without exactly one colon, or with a non-numeric
        // bandwidth, are skipped; no match, an empty list or an empty model returns -1.
        int iBandwidth = -1;
        // MaxPlayerBandwidthList的值有如下格式；
        // "1500000:ZTE-C N880e,HTC A510e;"
        // "1500000:HTC A510e;";
        // "1500000:ZTE-C N760,HTC A510e,Amlogic;"
        // "1500000:MZ604;"
        // "1500000:P7500";
        String strBandWidthList = CommUtil.getColumnID("MaxPlayerBandwidthList");

        if (TextUtils.isEmpty(strBandWidthList) || TextUtils.isEmpty(strModel)) {
            LogEx.w("[PLAYER_SAMPLE]", "PortalConst.STR_MAX_PLAYER_BANDWIDTH is null or model is null.");
            return iBandwidth;
        }

        String[] strBandWidthLists = strBandWidthList.split(";");

        for (int i = 0; i < strBandWidthLists.length; i++) {
            String[] strings = strBandWidthLists[i].split(":");
            if (2 == strings.length) {
                try {
                    iBandwidth = Integer.valueOf(strings[0].trim());
                } catch (NumberFormatException e) {
                    LogEx.e("[PLAYER_SAMPLE]", "catch NumberFormatException now");
                    continue;
                }

                // Model names are trimmed and then compared exactly, including case.
                String[] models = strings[1].split(",");

                for (int j = 0; j < models.length; j++) {
                    if (strModel.equals(models[j].trim())) {
                        LogEx.d("[PLAYER_SAMPLE]", "iBandwidth = " + iBandwidth);
                        return iBandwidth;
                    }
                }

            } else {
                LogEx.w("[PLAYER_SAMPLE]", "strings.length != 2.");
            }

        }

        // The last parsed value is reset, so a miss returns -1 rather than the bandwidth of the
        // final segment.
        iBandwidth = -1;
        LogEx.w("[PLAYER_SAMPLE]", "getMaxBandwidth failed.");

        return iBandwidth;
    }

    /**
     * 判断带宽是否太高.
     *
     * @return true or false
     */
    public boolean IsBandWidthTooHigh() {
        // True only when the lowest track bandwidth is known (non-zero), the device is in the
        // fixed model list, and that lowest bandwidth still exceeds the cap set in initPlayer,
        // meaning even the smallest track is above the cap.
        int iMiniBandwith = GetMiniBandwidthInfo();
        LogEx.e("[PLAYER_SAMPLE]", "iMiniBandwith: " + iMiniBandwith);
        if (0 != iMiniBandwith
                && ((deviceModel.equals("MZ606") && deviceSDK.equals("11"))
                || (deviceModel.equals("MZ606") && deviceSDK.equals("13"))
                || deviceModel.equals("MZ601") || deviceModel.equals("MZ601")
                || deviceModel.equals("GT-P7510") || deviceModel.equals("Xoom")
                || deviceModel.equals("HTC Desire A8181")
                || deviceModel.equals("HTC Flyer P510e")
                || deviceModel.equals("ZTE-C N760")
                || deviceModel.equals("HTC Wildfire S A510e"))
                && (iMiniBandwith > maxBandwidth)) {
            return true;
        }

        return false;
    }

    // 获取最小的码流
    public int GetMiniBandwidthInfo() {
        // Lowest track bandwidth across all streams, starting from 1500000, so the result is never
        // above 1500000: tracks of 800000 and 2000000 give 800000, and tracks all at 3000000 give
        // 1500000. A null stream array or any null track array returns 0.
        NexContentInformation contentInformation = mNexPlayer
                .getContentInfo();
        NexStreamInformation[] streamInfo = contentInformation.mArrStreamInformation;
        int iMiniBandwith = 1500000;
        // add null protect
        if (null == streamInfo) {
            LogEx.e("[PLAYER_SAMPLE]", "streamInfo null ");
            return 0;
        }

        for (int i = 0; i < streamInfo.length; i++) {
            if (null == streamInfo[i].mArrTrackInformation) {
                LogEx.e("[PLAYER_SAMPLE]", "mArrTrackInformation null ");
                return 0;
            } else {
                for (int j = 0; j < streamInfo[i].mArrTrackInformation.length; j++) {
                    int iBandWidth = streamInfo[i].mArrTrackInformation[j].mBandWidth;
                    if (iMiniBandwith > iBandWidth) {
                        iMiniBandwith = iBandWidth;
                    }
                }
            }
        }
        return iMiniBandwith;
    }


    /**
     * resource release.
     *
     * @return true or false
     */
    public boolean uninitPlayer() {
        // Starts shutdown once: it acts only while mbPlayState is true and no exit is in progress,
        // and later calls return false. The phase is reset to main content so late callbacks take
        // the release path; the hooks and the bookmark run while the current position is still
        // known; the engine is then stopped and released on a separate thread that ends with
        // message 3.
        boolean bRet = false;

        LogEx.d("Player", "uninitPlayer is called!");
        if (null != mNexPlayer) {
            if (mbPlayState) {
                miVedioType = VEDIO_TYPE_POSITIVE;
                if (!mExiting) {
                    mExiting = true;

                    switchToSmallSreen();

                    SessionMgr.getInstance().finishSession(m_strTimerSessionID);
                    // Runs before the release thread, so m_iStopType is final when message 3 reads
                    // it.
                    setStopType();

                    LogEx.d("Player", "mNexPlayer.getState()=" + mNexPlayer.getState());
                    LogEx.d("Player", "BookMarkOperation");
                    // Uses mPlayingTime and mContentDuration as they are now, before the engine
                    // closes.
                    BookMarkOperation();

                    LogEx.d("Player", "saveVolum");
                    saveVolumBright();


                    // 异步调用nexPlayerEngine的release函数
                    LogEx.d("Player", "start thread");
                    NexPlayerReleaseThread thread = new NexPlayerReleaseThread(mNexPlayer);
                    thread.start();

                    bRet = true;
                }
            }
        }
        return bRet;
    }

    public void play() {
        // The intent is read only while mPath is empty. Any non-zero status from pickParams (7
        // with no bundle, 1 with no URL, 2 with no content type, 1 from the ad parameters) aborts
        // and releases.
        if (StringUtil.isEmptyString(mPath)) {
            int status = pickParams();
            if (status != 0) {
                LogEx.w("Player", "Failed to pick params!");
                LogEx.d("Player", "uninitPlayer is called!");
                dismissWaitDialog();
                uninitPlayer();
                return;
            }
        }


        // A failure to initialise the engine or its factory shows create error 3500/106 and
        // releases.
        if (initPlayer() == false) {
            dismissWaitDialog();

            LogEx.d("[PLAYER_SAMPLE]", "initPlayer failed 1");
            ShowMsg.showToast(this, ClientErrCode.getString(this,
                    R.string.play_activity_play_create_failed,
                    ClientErrCode.getErrCode(3500, 106)));
            LogEx.i("Player", "uninitPlayer is called!");
            uninitPlayer();
            LogEx.d("[PLAYER_SAMPLE]", "initPlayer failed 2");
            return;
        }

        int ret = 0;

        // One DRM initialisation attempt per play(); the flag is cleared afterwards whether it
        // succeeded or not.
        if (mEnableVMDRM) {
            LogEx.d("[PLAYER_SAMPLE]", "VMDRM params: " + mVCASAddrAndPort + " " + mCompany);
            String strLogPath = "/data/data/" + getApplicationContext().getPackageName() + "/";
            ret = mNexPlayer.initVMDRM(getApplicationContext(), mVCASAddrAndPort,
                    mCompany, strLogPath);

            if (ret == 0) {
                LogEx.d("[PLAYER_SAMPLE]", "SUCCESS on initializing VMDRM.");
            } else {
                // 初始化失败时只记录日志，播放继续
                NexPlayer.NexErrorCode err = NexPlayer.NexErrorCode.fromIntegerValue(ret);
                Log.d("[PLAYER_SAMPLE]", "ERROR due to library security problem ret : 0x"
                        + Integer.toHexString(err.getIntegerCode()) + "(" + err.name() + ")");
            }
            mEnableVMDRM = false;
        }



        int state = mNexPlayer.getState();
        // State 2 (stopped) still holds the previous content, so it is closed before opening
        // again.
        if (state == 2) {
            mNexPlayer.close();
        }


        // A 90-second watchdog covers the open; if no completion arrives, onSessionTimeOut moves
        // on or fails.
        SessionMgr.SessionData sessionData = new SessionMgr.SessionData();
        m_strTimerSessionID = SessionMgr.getInstance().createSession(this, sessionData,
                90000);
        if (null == m_strTimerSessionID) {
            LogEx.e("Player", "Failed to start timer!");
        } else {
            LogEx.d("Player", "onTimer start");
        }

        mIsOpening = true;

        // 广告代码
        if (null != mlistForwardAds && mlistForwardAds.size() > 0) {
            // Forward ads come first: the first ad uses up one of its plays and becomes ad 1. An
            // empty first URL skips all forward ads and opens the main content directly.
            mAdURL = mlistForwardAds.get(0);
            mlistPlayNumB.set(0, mlistPlayNumB.get(0) - 1);
            LogEx.d("Player", "mlistPlayNumB.get(0):" + mlistPlayNumB.get(0));
            miAdBCount = 1;
            if (!StringUtil.isEmptyString(mAdURL)) {
                miVedioType = VEDIO_TYPE_ADB;
                LogEx.d("Player", "start play adB");
                mCheck = false;

                // Hides the main-content widgets while the ad plays.
                setViewInVisible();
                ret = mNexPlayer.open(mAdURL, null, null, 1, 0, 0);
                mAdURL = null;
                if (ret != 0) {
                    LogEx.w("Player", "onADBPlay is called!");
                    onADBPlay();
                }
            } else {
                LogEx.d("Player", "onPlayPositive is called!");
                onPlayPositive();
            }
        } else {
            LogEx.d("Player", "onPlayPositive is called!");
            onPlayPositive();
        }
    }

    /**
     * Advances the forward-ad sequence after an ad ends, fails or times out. With URLs [a1, a2]
     * and plays [2, 1]: play() opens a1 (plays [1, 1]); a1 ends with its count at 1, so a1 replays
     * ([0, 1]); then a2 opens ([0, 0], index 2); then the main content. Each round uses up a play
     * or advances the index, so repeated immediate open failures still reach the main content.
     */
    private void onADBPlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    m_rlayoutControlSurface.setVisibility(View.VISIBLE);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        LogEx.d("Player", "onADBPlay start!");
        // The previous watchdog is ended before a new one is armed for the next open.
        SessionMgr.getInstance().finishSession(m_strTimerSessionID);
        m_strTimerSessionID = null;
        LogEx.d("Player", "mNexPlayer state is:" + mNexPlayer.getState());
        // The engine is stopped and closed in state 3 (playing) or 9, or only closed in state 2
        // (stopped), before the next open.
        if (3 == mNexPlayer.getState()
                || 9 == mNexPlayer.getState()) {
            mNexPlayer.stop();
            mNexPlayer.close();
        } else if (2 == mNexPlayer.getState()) {
            mNexPlayer.close();
        }

        SessionMgr.SessionData sessionData = new SessionMgr.SessionData();
        m_strTimerSessionID = SessionMgr.getInstance().createSession(this, sessionData,
                90000);
        if (null == m_strTimerSessionID) {
            LogEx.e("Player", "Failed to start timer!");
        } else {
            LogEx.d("Player", "onTimer start");
        }

        // The finished ad's length leaves the countdown total; a replayed ad is subtracted once
        // for each play.
        miTotalContentLengthB -= mlistContentLengthB.get(miAdBCount - 1);
        LogEx.d("Player", "miAdBCount is： " + miAdBCount);
        LogEx.d("Player", "mlistPlayNumB.get(miAdBCount - 1):" + mlistPlayNumB.get(miAdBCount - 1));
        LogEx.d("Player", "mlistForwardAds.size() is： " + mlistForwardAds.size());
        if (mlistPlayNumB.get(miAdBCount - 1) > 0) {
            mAdURL = mlistForwardAds.get(miAdBCount - 1);
            // An empty URL for the current ad ends the forward ads and opens the main content.
            if (!StringUtil.isEmptyString(mAdURL)) {
                mlistPlayNumB.set(miAdBCount - 1, mlistPlayNumB.get(miAdBCount - 1) - 1);
                LogEx.d("Player", "start play adB");
                mCheck = false;
                int ret = mNexPlayer.open(mAdURL, null, null, 1, 0, 0);
                mAdURL = null;
                if (ret != 0) {
                    LogEx.w("Player", "onADBPlay is called!");
                    onADBPlay();
                }
            } else {
                LogEx.d("Player", "onPlayPositive is called!");
                onPlayPositive();
            }
        } else if (miAdBCount < mlistForwardAds.size()) {
            mAdURL = mlistForwardAds.get(miAdBCount);
            mlistPlayNumB.set(miAdBCount, mlistPlayNumB.get(miAdBCount) - 1);
            miAdBCount++;
            if (!StringUtil.isEmptyString(mAdURL)) {
                LogEx.d("Player", "start play adB");
                mCheck = false;
                int ret = mNexPlayer.open(mAdURL, null, null, 1, 0, 0);
                mAdURL = null;
                if (ret != 0) {
                    LogEx.w("Player", "onADBPlay is called!");
                    onADBPlay();
                }
            } else {
                LogEx.d("Player", "onPlayPositive is called!");
                onPlayPositive();
            }
        } else {
            LogEx.d("Player", "onPlayPositive is called!");
            onPlayPositive();
        }
    }

    /**
     * Same sequencing for after-ads, with three differences: the sequence ends with release
     * instead of main content, an empty URL releases at once, and the engine is stopped and closed
     * only just before the next ad opens.
     */
    private void onADEPlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    m_rlayoutControlSurface.setVisibility(View.VISIBLE);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        LogEx.d("Player", "onADEPlay start!");
        SessionMgr.getInstance().finishSession(m_strTimerSessionID);
        m_strTimerSessionID = null;
        miTotalContentLengthE -= mlistContentLengthE.get(miAdECount - 1);
        LogEx.d("Player", "miAdECount is： " + miAdECount);
        LogEx.d("Player", "mlistPlayNumE.get(miAdECount - 1):" + mlistPlayNumE.get(miAdECount - 1));
        LogEx.d("Player", "mlistAfterAds.size() is： " + mlistAfterAds.size());
        if (mlistPlayNumE.get(miAdECount - 1) > 0) {
            mAdURL = mlistAfterAds.get(miAdECount - 1);
            mlistPlayNumE.set(miAdECount - 1, mlistPlayNumE.get(miAdECount - 1) - 1);
            if (!StringUtil.isEmptyString(mAdURL)) {
                if (3 == mNexPlayer.getState()) {
                    mNexPlayer.stop();
                    mNexPlayer.close();
                } else if (2 == mNexPlayer.getState()) {
                    mNexPlayer.close();
                }

                SessionMgr.SessionData sessionData = new SessionMgr.SessionData();
                m_strTimerSessionID = SessionMgr.getInstance().createSession(this, sessionData,
                        90000);
                if (null == m_strTimerSessionID) {
                    LogEx.e("Player", "Failed to start timer!");
                } else {
                    LogEx.d("Player", "onTimer start");
                }

                LogEx.d("Player", "start play adE");
                mCheck = false;
                int ret = mNexPlayer.open(mAdURL, null, null, 1, 0, 0);
                mAdURL = null;
                if (ret != 0) {
                    LogEx.d("Player", "onADEPlay is called!");
                    onADEPlay();
                }
            } else {
                LogEx.d("Player", "uninitPlayer is called!");
                uninitPlayer();
            }
        } else if (miAdECount < mlistAfterAds.size()) {
            mAdURL = mlistAfterAds.get(miAdECount);
            mlistPlayNumE.set(miAdECount, mlistPlayNumE.get(miAdECount) - 1);
            miAdECount++;
            if (!StringUtil.isEmptyString(mAdURL)) {
                if (3 == mNexPlayer.getState()) {
                    mNexPlayer.stop();
                    mNexPlayer.close();
                } else if (2 == mNexPlayer.getState()) {
                    mNexPlayer.close();
                }

                SessionMgr.SessionData sessionData = new SessionMgr.SessionData();
                m_strTimerSessionID = SessionMgr.getInstance().createSession(this, sessionData,
                        90000);
                if (null == m_strTimerSessionID) {
                    LogEx.e("Player", "Failed to start timer!");
                } else {
                    LogEx.d("Player", "onTimer start");
                }

                LogEx.d("Player", "start play adE");
                mCheck = false;
                int ret = mNexPlayer.open(mAdURL, null, null, 1, 0, 0);
                mAdURL = null;
                if (ret != 0) {
                    LogEx.w("Player", "onADEPlay is called!");
                    onADEPlay();
                }
            } else {
                LogEx.d("Player", "uninitPlayer is called!");
                uninitPlayer();
            }
        } else {
            LogEx.d("Player", "uninitPlayer is called!");
            uninitPlayer();
        }
    }

    /**
     * Opens the main content URL, and success continues in the completion for commands 1 and 2. An
     * immediate failure ends the watchdog, shows the returned code and releases.
     */
    private void onPlayPositive() {
        // Bookmarks stay disabled until this open has started playback.
        mIsPlayOK = false;

        miVedioType = VEDIO_TYPE_POSITIVE;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    m_rlayoutControlSurface.setVisibility(View.VISIBLE);
                    setViewVisible();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        mCheck = false;
        int ret = mNexPlayer.open(mPath, null, null, 1, 0, 0);

        if (ret != 0) {
            LogEx.d("Player", "onTimer end!");
            SessionMgr.getInstance().finishSession(m_strTimerSessionID);
            dismissWaitDialog();
            LogEx.w("Player", "open URL failed");
            updateUserMessage(ClientErrCode.getString(this,
                    R.string.play_activity_play_failed_OX,
                    ret));

            LogEx.d("Player", "uninitPlayer is called!");
            uninitPlayer();
        }
    }

	/**
	 * Builds the stream pickers from mContentInfo; both are rebuilt each time because the buttons
	 * call removeDialog first.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// 오디오 음성 선택 다이어로그
		switch (id) {
		case 1: {

			AlertDialog.Builder audioStreamDialog = new AlertDialog.Builder(this);
			audioStreamDialog.setTitle("Select AudioStream");
			LogEx.d("[PLAYER_SAMPLE]", "TEST AUDIO DIALOG for multi");
			LogEx.d("[PLAYER_SAMPLE]", "TEST AUDIO STREAM ID:"
					+ mContentInfo.mCurrAudioStreamID);

			// Streams with mType 0 are listed as audio, and the preselected entry is the current
			// audio stream's index among audio streams only. For types [1, 0, 0] with the current
			// id on stream 2 there are two entries, and entry 1 is preselected.
			int iAudioCount = 0;
			int iSelectAudioStream = 0;
			for (int i = 0; i < mContentInfo.mStreamNum; i++) {
				if (mContentInfo.mArrStreamInformation[i].mType == 0) {
					if (mContentInfo.mCurrAudioStreamID == mContentInfo.mArrStreamInformation[i].mID) {
						LogEx.d("[PLAYER_SAMPLE]", "TEST AUDIO STREAM ID:"
								+ mContentInfo.mCurrAudioStreamID);
						iSelectAudioStream = iAudioCount;
					}
					iAudioCount++;
				}
			}

			String[] arrStrMediaStream = new String[iAudioCount];
			// index among the audio streams only
			int iAudioIndex = 0;

			for (int i = 0; i < mContentInfo.mStreamNum; i++) {
				if (mContentInfo.mArrStreamInformation[i].mType == 0) {
					NexID3TagText name = mContentInfo.mArrStreamInformation[i].mName;
					// Names are decoded as EUC-KR; a missing name becomes "unnamed Audio".
					if (name == null || name.getTextData() == null) {
						arrStrMediaStream[iAudioIndex] = "unnamed Audio";
					} else {
						try {
							arrStrMediaStream[iAudioIndex] = new String(
									name.getTextData(), 0, name.getTextData().length,
									"EUC-KR");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					iAudioIndex++;
				}
			}

			audioStreamDialog.setSingleChoiceItems(arrStrMediaStream,
					iSelectAudioStream, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							LogEx.d("[PLAYER_SAMPLE]",
									"VideoStream Choice Items :" + whichButton);

							// Maps the clicked entry back to a stream by counting audio streams in
							// the same order, then switches only the audio stream (the other
							// arguments stay -1).
							int iAudioCount = 0;
					
							for (int i = 0; i < mContentInfo.mStreamNum; i++) {
								if (mContentInfo.mArrStreamInformation[i].mType == 0) {
									if (whichButton == iAudioCount) {
										mNexPlayer.setMediaStream(mContentInfo.mArrStreamInformation[i].mID,
												-1,
												-1,
												-1
												);
										break;
									}

									iAudioCount++;
							
								}
							}
							dialog.dismiss();
						}
					}).setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});

			dialog = audioStreamDialog.create();
		}
			break;

		// 비디오 스트림 선택
		case 2: {

			AlertDialog.Builder videostreamDialog = new AlertDialog.Builder(this);
			videostreamDialog.setTitle("Select VideoStream");

			// Video streams (mType 1) give one entry per custom attribute, or one entry when they
			// have none. Stream A with 2 attributes and stream B with none give A(attr0),
			// A(attr1), B; if B is current the preselection is 2, and if A's second attribute is
			// current it is 1.
			int iVideoCount = 0;
			int iSelectVideoStream = 0;
			for (int i = 0; i < mContentInfo.mStreamNum; i++) {
				if (mContentInfo.mArrStreamInformation[i].mType == 1) {
					if (mContentInfo.mCurrVideoStreamID == mContentInfo.mArrStreamInformation[i].mID) {


						int j;
						for (j = 0; j < mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length; j++) {
							if (mContentInfo.mArrStreamInformation[i].mCurrCustomAttrID == mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mID) {
								LogEx.d("[PLAYER_SAMPLE]",
										"TEST VIDEO STREAM ID:"
												+ mContentInfo.mCurrVideoStreamID
												+ "  ATTR ID :"
												+ mContentInfo.mArrStreamInformation[i].mCurrCustomAttrID);
								break;
							}
						}

						iSelectVideoStream = iVideoCount + j;
					}

					if (mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length > 0) {
						iVideoCount += mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length;
					} else {
						iVideoCount++;
					}
				}
			}

			LogEx.d("[PLAYER_SAMPLE]", "Video Stream Count : " + iVideoCount);
			String[] arrStrVideoStream = new String[iVideoCount];

			int k = 0;
			for (int i = 0; i < mContentInfo.mStreamNum; i++) {
				if (mContentInfo.mArrStreamInformation[i].mType == 1) {
					if (mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length > 0) {
						for (int j = 0; j < mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length; j++) {

							// Each entry is the stream name plus "(attribute name : value)", or
							// plus "(attr : none)" when the attribute has no name.
							NexID3TagText name = mContentInfo.mArrStreamInformation[i].mName;

							if (name == null || name.getTextData() == null) {
								arrStrVideoStream[k] = "unnamed ";
							} else {

								try {
									arrStrVideoStream[k] = new String(
											name.getTextData(), 
											0,
											name.getTextData().length,
											"EUC-KR");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}

							if (mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mName != null) {
								NexID3TagText tag1 = mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mName;
								NexID3TagText tag2 = mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mValue;

								String buf1;
								String buf2;

								try {
									buf1 = new String(tag1.getTextData(),
											0, tag1.getTextData().length,
											"EUC-KR");
									buf2 = new String(tag2.getTextData(),
											0, tag2.getTextData().length,
											"EUC-KR");

									arrStrVideoStream[k] = arrStrVideoStream[k]
											+ "(" + buf1 + " : " + buf2 + ")";
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}

							} else {

								arrStrVideoStream[k] = arrStrVideoStream[k]
										+ "(attr : none)";
							}

							LogEx.d("[PLAYER_SAMPLE]", "Name:"
									+ arrStrVideoStream[k]);
							k++;
						}
					} else {
						NexID3TagText name = mContentInfo.mArrStreamInformation[i].mName;
						if (name == null || name.getTextData() == null) {
							arrStrVideoStream[k] = "unnamed Video";
						} else {

							try {
								arrStrVideoStream[k] = new String(
										name.getTextData(), 0,
										name.getTextData().length, "EUC-KR");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}

						LogEx.d("[PLAYER_SAMPLE]", "Name:"
								+ arrStrVideoStream[k]);
						k++;
					}
				}
			}

			videostreamDialog.setSingleChoiceItems(arrStrVideoStream,
					iSelectVideoStream, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							LogEx.d("[PLAYER_SAMPLE]",
									"VideoStream Choice Items :" + whichButton);

							// Walks streams and attributes in the same order as the list; the
							// label lets the inner attribute loop leave both loops once the match
							// has been applied.
							int iVideoCount = 0;

							streamLoop:
							for (int i = 0; i < mContentInfo.mStreamNum; i++) {
								if (mContentInfo.mArrStreamInformation[i].mType == 1) {

									if (mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length > 0) {

										for (int j = 0; j < mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation.length; j++) {
											if (whichButton == iVideoCount) {
												mNexPlayer.setMediaStream(
														-1,
														-1,
														mContentInfo.mArrStreamInformation[i].mID,
														mContentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mID
														);
												break streamLoop;
											}
											iVideoCount++;
										}

								
									} else {
										if (whichButton == iVideoCount) {
											mNexPlayer.setMediaStream(
													-1,
													-1,
													mContentInfo.mArrStreamInformation[i].mID,
													-1
													);
											break;
										}
										iVideoCount++;
									}

								}
							}
							dialog.dismiss();
						}
					}).setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});

			dialog = videostreamDialog.create();

		}
			break;
		}

		return dialog;
	}
	
	/**
	 * Going to the background: mark homing and, unless exiting, flag the next start to pause,
	 * pause a playing engine (state 3) and report state 1. Engine errors are logged and ignored.
	 */
	@Override
	protected void onStop() {
		LogEx.d("[PLAYER_SAMPLE]", "onStop() is called");
		mHoming = true;
		if(mExiting)
			super.onStop();
		else
		{
			mLoadingNeedPause = true;
			try {

				if (mNexPlayer != null && mNexPlayer.isInitialized()) {

					LogEx.d("[PLAYER_SAMPLE]", "onStop start " + mNexPlayer.getState());
					if (mNexPlayer.getState() == 3) {
						 mNexPlayer.pause();
					}
					
				}
			} catch (Exception e) {
				LogEx.e("[PLAYER_SAMPLE]", "error: " + e.getMessage());
			}
			
			
			setPlayState(1);
			
			super.onStop();
		}
	}
	
	/**
	 * Same as onStop, except that it also pauses in state 4 and shows the pause image for main
	 * content when one exists.
	 */
	@Override
	protected void onPause() {
		LogEx.d("[PLAYER_SAMPLE]", "onPause() is called");
		mLoadingNeedPause = true;
		mHoming = true;

		if(mExiting)
			super.onPause();
		else
		{
			try {

				if (mNexPlayer != null && mNexPlayer.isInitialized()) {

					LogEx.d("[PLAYER_SAMPLE]", "pause start " + mNexPlayer.getState());
					if (mNexPlayer.getState() == 3 || 
							mNexPlayer.getState() == 4) {
				
						mNexPlayer.pause();
					}
					

					
					if( mbhasPauseAd && VEDIO_TYPE_POSITIVE == miVedioType){
						onAdImageShow();
					}
				}
			} catch (Exception e) {
				LogEx.e("[PLAYER_SAMPLE]", "error: " + e.getMessage());
			}
			setPlayState(1);
			super.onPause();
		}
		
	}

	/**
	 * Back in the foreground, starts may play again. If an exit was pending while away and the
	 * release thread has finished, the close is completed here. Otherwise, with the screen
	 * unlocked, live TV without time shift and ads resume, while VOD stays paused for the user.
	 */
	@Override
	protected void onResume() {
		LogEx.i("[PLAYER_SAMPLE]", "onResume() is called");
		
		super.onResume();
		mLoadingNeedPause = false;
		
		if(mHoming&& mExiting)
		{
			LogEx.d("[PLAYER_SAMPLE]","mHoming and mExiting is true!");
			mHoming = false;
			
			
			if(!mbReleaseThreadRunning)
			{
				mExiting = false;
				dismissWaitDialog();
				onPlayerClosed();
				if( 2 == m_iStopType )
					finish();

			}


		}
		else
		{
			mHoming = false;
			KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); 
			
			if (!mKeyguardManager.inKeyguardRestrictedInputMode()) { 
		    	if( (!ClientSwithConfig.isSupportLiveTimeShift() && m_bIsTVWatch) || miVedioType != VEDIO_TYPE_POSITIVE ){
		    		mNexPlayer.resume();
				}
		    }  
		}

	}


	/**
	 * Teardown for the case where message 3 has not run. The engine is stopped on the UI thread,
	 * polling every 100 ms and closing while in states 2, 3 or 4 until state 1, 0 or -1. Then
	 * engine and factory are released unless the state is 0, the timer is stopped, and receivers
	 * and locks are released.
	 */
	@Override
	protected void onDestroy() {
		LogEx.i("[PLAYER_SAMPLE]", "onDestroy() is called");
		
		try {

			if(mbPlayState)
			{
				if (mNexPlayer != null && mNexPlayer.isInitialized()) {
	
					dismissWaitDialog();
					Log.d("[PLAYER_SAMPLE]", "onStop start " + mNexPlayer.getState());
					if (mNexPlayer.getState() == 3) {
						LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.stop() start");
						 mNexPlayer.stop();
						while(mNexPlayer.getState() != 1)	{
							Log.d("[PLAYER_SAMPLE]", "NexPlayer Thread sleep cs="+ mNexPlayer.getState());
							
							if(mNexPlayer.getState() == 2 ||
									mNexPlayer.getState() == 3 ||
									mNexPlayer.getState() == 4)
							{
								LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.close() start");
								mNexPlayer.close();
								
							}
							
							if(mNexPlayer.getState() == 0
									|| mNexPlayer.getState() == -1)
								break;
							
							Thread.sleep(100L);
						}
					}
					else
					{
						LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.close() start");
						mNexPlayer.close();
					}
			
				}
			}
			
		} catch (Exception e) {
			LogEx.e("[PLAYER_SAMPLE]", "error: " + e.getMessage());
		}
		
		LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.release() start");
		// Uses mNexPlayer without a null check, so it expects bindWidgt to have created the
		// engine.
		if(mNexPlayer.getState() != 0)
		{
			mNexPlayer.release();
			
			mNexALFactory.release();
		}

		LogEx.d("[PLAYER_SAMPLE]", "mNexPlayer.release() end");

		timer.cancel();
		releaseReceiversAndLocks();
		LogEx.d("[PLAYER_SAMPLE]", "super.onDestroy()");
		super.onDestroy();
	}

	private void releaseReceiversAndLocks()
	{
		// Each receiver and lock is set to null after release. When this runs again (message 3
		// handled again, or onDestroy after it), it skips them instead of unregistering or
		// releasing twice; unregisterReceiver throws for a receiver that is not registered.
		if (null != brBattery)
		{
			unregisterReceiver(brBattery);
			brBattery = null;
		}
		if (null != mBatInfoReceiver)
		{
			unregisterReceiver(mBatInfoReceiver);
			mBatInfoReceiver = null;
		}
		
		if (null != mWakeLock)
		{
			mWakeLock.release();
			mWakeLock = null;
		}
		
		if(null != mDimLock)
		{
			mDimLock.release();
			mDimLock = null;
		}
	}

	/**
	 * Consumes touches only while mbPlayState is true. A press resets auto-hide and, when bIsHide
	 * agrees, toggles the controls. With STB interaction the gesture detector also sees the event,
	 * and live content (type "2") is always consumed at that point.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogEx.d("[PLAYER_SAMPLE]","TouchEvent: " + event.getAction());
		
		boolean ret = mbPlayState;
		
		if(mbPlayState){
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mCountAutoHide = 0;
				mbTouching = true;
				if (bIsHide(event)) {
					HideOrDisplayControls();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mCountAutoHide = 0;
				mbTouching = false;
			}
			if(ClientSwithConfig.isInteractiveWithSTB()){
				LogEx.d("[PLAYER_SAMPLE]", "mGestureDetector.onTouchEvent" );
				mGestureDetector.onTouchEvent(event);
				
				if(m_strContentType.equals("2")){
					return true;
				}
			}

		}
		
		return ret;
	}

	/**
	 * Toggles the control overlay on the main thread.
	 */
	void HideOrDisplayControls() {

		mHandler.post(new Runnable() {
			public void run() {

				try {
					if (m_rlayoutControlSurface != null) {
						
						if (m_rlayoutControlSurface.getVisibility() == View.VISIBLE) {
							m_rlayoutControlSurface.setVisibility(View.INVISIBLE);
							m_rlayoutControlSurface.requestLayout();

						} else {
							
							
							m_rlayoutControlSurface.setVisibility(View.VISIBLE);
							m_rlayoutControlSurface.requestLayout();
						}

					}
				} catch (Throwable e) {

					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * By default no touch hides the controls; an override decides which touches toggle them.
	 */
	protected boolean bIsHide(MotionEvent event) {
		return false;
	}
	/**
	 * 增加书签获取参数项
	 */
	public int pickBookmarkAddParams(Bundle bundle)
	{
		/**
		 * 0：成功
		 * 1：bundle为空
		 * 2：bookmark type 为空
		 * 3：contentcode为空
		 * 4：columncode为空
		 */
		int result = 0;
		// Validity is cleared first, so any early return leaves bookmark writes disabled. The
		// three strings are stored in fields for pickBookmarkDeleteParams, and the fixed add
		// options are applied only once all three are present.
		m_bIsBookmarkOperationValid = false;
		if (bundle == null)
		{
			result = 1;
			LogEx.w("Player", "bundle is null!");
			return result;
		}
		m_strBookMarkType = bundle.getString("bookmark_bookmarktype");
		if (StringUtil.isEmptyString(m_strBookMarkType))
		{
			result = 2;
			LogEx.w("Player", "bookmarktype is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "bookmarktype:" + m_strBookMarkType);
			mBookmarkAddDataLoader.setBookmarkType(m_strBookMarkType);
		}
		m_strBookMarkContentcode = bundle.getString("bookmark_contentcode");
		if (StringUtil.isEmptyString(m_strBookMarkContentcode))
		{
			result = 3;
			LogEx.w("Player", "ContentCode is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "contentcode:" + m_strBookMarkContentcode);
			mBookmarkAddDataLoader.setContentCode(m_strBookMarkContentcode);
		}
		m_strBookMarkColumncode = bundle.getString("bookmark_columncode");
		if (StringUtil.isEmptyString(m_strBookMarkColumncode))
		{
			result = 4;
			LogEx.w("Player", "Columncode is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "columncode:" + m_strBookMarkColumncode);
			mBookmarkAddDataLoader.setColumncCode(m_strBookMarkColumncode);
		}
		mBookmarkAddDataLoader.setIsShared(1);
		mBookmarkAddDataLoader.setLimitAction(4);
		mBookmarkAddDataLoader.setTerminalFlag(TerminalType.TYPE_TERMINAL_PAD.getIntValue());
		m_bIsBookmarkOperationValid = true;
		return result;
	}
	/**
	 * 删除书签获取参数项
	 */
	public int pickBookmarkDeleteParams(Bundle bundle)
	{
		/**
		 * 0：成功
		 * 1：bundle为空
		 * 2：bookmark type 为空
		 * 3：contentcode为空
		 * 4：columncode为空
		 */
		int result = 0;
		// Uses the type and codes that pickBookmarkAddParams stored, not the bundle, so it must
		// run after that method; the bundle is only checked for null. The return codes match those
		// of the add picker.
		m_bIsBookmarkOperationValid = false;
		if (bundle == null)
		{
			result = 1;
			LogEx.w("Player", "bundle is null!");
			return result;
		}

		if (StringUtil.isEmptyString(m_strBookMarkType))
		{
			result = 2;
			LogEx.w("Player", "bookmarktype is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "bookmarktype:" + m_strBookMarkType);
			mBookmarkDeleteDataLoader.setBookmarkType(m_strBookMarkType);
		}
		
		if (StringUtil.isEmptyString(m_strBookMarkContentcode))
		{
			result = 3;
			LogEx.w("Player", "contentcode is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "contentcode:" + m_strBookMarkContentcode);
			mBookmarkDeleteDataLoader.setContentCode(m_strBookMarkContentcode);
		}
		
		if (StringUtil.isEmptyString(m_strBookMarkColumncode))
		{
			result = 4;
			LogEx.w("Player", "columncode is null!");
			return result;
		}
		else
		{
			LogEx.d("Player", "columncode:" + m_strBookMarkColumncode);
			mBookmarkDeleteDataLoader.setColumnCode(m_strBookMarkColumncode);
		}
		m_bIsBookmarkOperationValid = true;
		return result;
	}
	
	/**
	 * Loads the ad lists and totals from the intent and picks a pause image by screen area. Both
	 * total lengths must be present as numeric strings, because Integer.parseInt throws
	 * NumberFormatException on null or other text and nothing here catches it.
	 */
	private int pickAdsParams(Bundle bundle) {
		int ret = 0;
		if (null == bundle) {
			LogEx.w("Player", "bundle is null!");
			ret = 1;
		} else {
			miTotalContentLengthB = Integer.parseInt(bundle.getString("Total_ContentLengthB"));
			miTotalContentLengthE = Integer.parseInt(bundle.getString("Total_ContentLengthE"));
			mlistForwardAds = bundle.getStringArrayList("VodListB");
			mlistContentLengthB = bundle
					.getIntegerArrayList("ContentLengthB");
			mlistPlayNumB = bundle.getIntegerArrayList("PlayNumB");
			mlistAfterAds = bundle.getStringArrayList("VodListE");
			mlistContentLengthE = bundle.getIntegerArrayList("ContentLengthE");
			mlistPlayNumE = bundle.getIntegerArrayList("PlayNumE");
			mstrBigPicURL = bundle.getString("BigPicURL");
			mstrMidPicURL = bundle.getString("MidPicURL");
			mstrSmallPicURL = bundle.getString("SmallPicURL");

			// Area thresholds are 640x600 = 384000 and 1280x720 = 921600 pixels: 1280x800
			// (1024000) takes the big image, 800x480 (384000) the middle one and 480x320 (153600)
			// the small one. If the URL for the chosen size is missing, the pause ad stays off.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			miDisplayWidth = dm.widthPixels;
			miDisplayHeight = dm.heightPixels;

			// 打印出屏幕的分辨率，方便测试
			LogEx.d("Player", "height : " + miDisplayHeight); // 屏幕高度
			LogEx.d("Player", "width : " + miDisplayWidth); // 屏幕宽度

			// 实现不同分辨率的情况下显示不同大小的图片，主要靠高和宽的乘积(就是像素大小)
			if (miDisplayWidth * miDisplayHeight >= 640 * 600
					&& miDisplayWidth * miDisplayHeight < 1280 * 720) {
				if (!StringUtil.isEmptyString(mstrMidPicURL)) {
					mbhasPauseAd = true;
					getGifDownLoader(mstrMidPicURL);
				}
			} else if (miDisplayWidth * miDisplayHeight < 640 * 600) {
				if (!StringUtil.isEmptyString(mstrSmallPicURL)) {
					mbhasPauseAd = true;
					getGifDownLoader(mstrSmallPicURL);
				}
			} else if (miDisplayWidth * miDisplayHeight >= 1280 * 720) {
				if (!StringUtil.isEmptyString(mstrBigPicURL)) {
					mbhasPauseAd = true;
					getGifDownLoader(mstrBigPicURL);
				}
			}

			ret = 0;
		}
		return ret;
	}

	/**
	 * Downloads the image; on success setGifView receives the local file path, and on failure only
	 * a warning is logged.
	 */
	private void getGifDownLoader(String strURL) {
		LogEx.d("Player", "getGifDownLoader start");
		ImageDisplayMgr.getInstance().downloadImage(strURL,
				new ImageDisplayMgr.IImagePrepareListener() {

					@Override
					public void onImageReady(String strURL, String strLocalPath) {
						setGifView(strLocalPath);
					}

					@Override
					public void onImageError(String strURL, int iErrCode,
							String strMsg) {
						LogEx.w("Player",
								"getGifDownLoader failed!");
					}
				});
	}
	
	/**
	 * Reads the launch extras. It returns 7 with no bundle, 1 with no URL, 2 (the initial value)
	 * when the content type is missing, and otherwise the result of pickAdsParams (0 or 1). Titles
	 * are read per content type and passed to setPlayTitle, and VOD types also load the bookmark
	 * breakpoint and the bookmark parameters.
	 */
	public int pickParams()
	{
		int ret = 2;
		Intent playIntent = this.getIntent();
		// URL
		Bundle bundle = playIntent.getExtras();
		if (null == bundle) {
			LogEx.w("Player", "bundle is null!");
			ret = 7;
		} else {
			mPath = bundle.getString("URL");
			if (mPath == null)
			{
				dismissWaitDialog();
				ShowMsg.showToast(
						this,
						ClientErrCode
								.getString(
										this,
										R.string.app_hint_load_data_failed,
										ClientErrCode
												.getErrCode(0,
														2)));
				LogEx.w("Player", "mPath is null!");
				ret = 1;
			}
			else
			{
				LogEx.d("Player", "m_strPath:" + mPath);
				m_strContentType = bundle.getString("auth_contenttype");
				m_strURI4DLNA = bundle.getString("playuri4dlna");
				LogEx.d("Player","VOD_PLAY_URI_4_DLNA = " + m_strURI4DLNA);

				if (m_strContentType == null)
				{
					dismissWaitDialog();
					ShowMsg.showToast(
							this,
							ClientErrCode
									.getString(
											this,
											R.string.app_hint_load_data_failed,
											ClientErrCode
													.getErrCode(4000,
															2)));
					LogEx.w("Player", "m_strContentType is null!");
				}
				else
				{
					LogEx.d("Player", "ContentType:" + m_strContentType);
					String m_strPlayTitle = null;

					ret = pickAdsParams(bundle);

					// Each content type reads its title from its own extra; a missing title is
					// only logged.
					if (m_strContentType.equals("2"))//Live
					{
						m_strPlayTitle = bundle.getString("tv_channelname");
						if (m_strPlayTitle != null)
						{
							setPlayTitle(m_strPlayTitle);
							LogEx.d("Player", "m_txtvewPlayTitle:" + m_strPlayTitle);
						}
						else
						{
							LogEx.w("Player", "m_txtvewPlayTitle is null!");
						}
					}
					else if ( m_strContentType.equals("1") || m_strContentType.equals("10") || m_strContentType.equals("14"))
					{ //VOD 
						m_strPlayTitle = bundle.getString("vod_programname");
						if (m_strPlayTitle != null)
						{
							setPlayTitle(m_strPlayTitle);
							LogEx.d("Player", "m_txtvewPlayTitle:" + m_strPlayTitle);
						}
						else
						{
							LogEx.w("Player", "m_txtvewPlayTitle is null!");
						}

						// for bookmark
						m_strBreakPoint = bundle.getString("bookmark_breakpoint");
						LogEx.d("Player", "m_strBreakPoint == "+m_strBreakPoint);
						
						
						// Delete picking follows add picking because it reuses the fields the add
						// picker stored.
						pickBookmarkAddParams(bundle);
						pickBookmarkDeleteParams(bundle);
					}
					else if (m_strContentType.equals("4"))
					{
						m_strPlayTitle = bundle.getString("tv_prevuename");
						if (m_strPlayTitle != null)
						{
							setPlayTitle(m_strPlayTitle);
							LogEx.d("Player", "m_txtvewPlayTitle:" + m_strPlayTitle);
						}
						else
						{
							LogEx.w("Player", "m_txtvewPlayTitle is null!");
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Wait-dialog hooks, empty in this class.
	 */
	public void showWaitDialog() {
		
	}

	public void showWaitDialogCom(int iWhat)
	{
		
	}
	
	public void dismissWaitDialog()
	{
		
	}

	/**
	 * Watchdog expiry. Only the session of the current open counts: an ad skips to the next one,
	 * while main content ends its session, reports error 3500/3 and releases. Always returns
	 * false.
	 */
	public boolean	onSessionTimeOut(String strSessionID) {
		LogEx.d("Player", "onSessionTimeout starts");

		if (strSessionID.equals(m_strTimerSessionID)) {
			if (miVedioType == VEDIO_TYPE_ADB) {
				LogEx.w("Player", "onADBPlay is called!");
				onADBPlay();
			} else if (miVedioType == VEDIO_TYPE_ADE) {
				LogEx.w("Player", "onADEPlay is called!");
				onADEPlay();
			} else if (miVedioType == VEDIO_TYPE_POSITIVE) {
				SessionMgr.getInstance().finishSession(m_strTimerSessionID);
				m_strTimerSessionID = null;
				
				 mIsOpening = false ;
				 dismissWaitDialog();
		        LogEx.w("Player", "open URL failed, error code is: 3");
		         updateUserMessage(ClientErrCode.getString(this, R.string.play_activity_play_failed,
						ClientErrCode.getErrCode(3500, 3)));
				
				LogEx.d("Player", "uninitPlayer is called!");
				uninitPlayer();
			}
		}

		return false;
	}
	
	/**
	 * Writes or deletes the VOD bookmark on release. It is skipped unless main content started,
	 * skipped for guest login (status 5), and applies only to VOD types. With a duration of 5400
	 * s, positions 31 to 5369 add a bookmark at that position, exactly 5400 deletes it, and 0 to
	 * 30 or 5370 to 5399 do nothing. Returns 0, 1 when the bookmark parameters were invalid, or 2
	 * when the column is locked, and the caller ignores the result.
	 */
	private int BookMarkOperation()
	{
		int iResultType  = 0;
		if (mIsPlayOK ) 
		{
			// 5: guest login status
			if ( ActivityMgr.getActivityMgr().getApplicationStatus() == 5 )
			{
				LogEx.d("Player", "ActivityMgr.getActivityMgr().getApplicationStatus()= ActivityMgr.INT_STATUS_LOGIN_GUEST_LOGINED!");
			}
			else if( m_strContentType.equals("1") || m_strContentType.equals("10") || m_strContentType.equals("14") )
			{
				
			    ColumnLockMgr columLockMgr = ColumnLockMgr.getInstance();

				if(!m_bIsBookmarkOperationValid)
				{
					 LogEx.w("Player", "BookMark add  req is invalid!" );
					 iResultType = 1;
				}
				else 
				{
					LogEx.d("Player", "mPlayingTime:"+mPlayingTime+",mContentDuration:"+mContentDuration );
					if( mPlayingTime >30 && mPlayingTime< (mContentDuration-30) )
					{
						// A missing lock manager is treated as unlocked.
						if( columLockMgr == null || !columLockMgr.judgeIsColumnLocked(m_strBookMarkColumncode) )
						{
							mBookmarkAddDataLoader.setBreakPoint(mPlayingTime);
							
							int ret = mBookmarkAddDataLoader.load();
							if(ret == 0)
							{
								LogEx.d("Player", "Add bookMark successed!" );
							}
							else
							{
								LogEx.e("Player", "Add bookMark failed!");
							}
						}
						else {
							LogEx.w("Player", "Column is locked!" );
							iResultType = 2;
						}
					}
					else if (mPlayingTime == mContentDuration) {
						
							int ret = mBookmarkDeleteDataLoader.load();
							if(ret == 0)
							{
								LogEx.d("Player", "Delete bookMark successed!" );
							}
							else
							{
								LogEx.e("Player", "Delete bookMark failed!");
							}
					}
						
				}
			}
		}
		return iResultType;
	}
	
	/**
	 * Hook for saving volume and brightness, called during uninitPlayer.
	 */
	public void saveVolumBright()
	{
		
	}
	
	/**
	 * Converts engine milliseconds to seconds and computes the ad countdown: miTotalContentLengthB
	 * 45 at position 12000 ms gives mPlayingTime 12 and mLeftTime 33. For main content mLeftTime
	 * keeps its last value, and with no known duration it is 0. The display work is posted to the
	 * main thread.
	 */
	public void updatePlayingTime(int curr, int bufferedTime) {
		mPlayingTime = curr / 1000;
		mBufferedTime = bufferedTime / 1000;
		if (mContentDuration > 0) {
			if (miVedioType == VEDIO_TYPE_ADB) {
				mLeftTime = miTotalContentLengthB - mPlayingTime;
			} else if (miVedioType == VEDIO_TYPE_ADE) {
				mLeftTime = miTotalContentLengthE - mPlayingTime;
			}
		} else {
			mLeftTime = 0;
		}
		mHandler.post(mUpdatePlayingTimeRun);
	}
		
	/**
	 * Routes the text through hlPlayer, so the toast is shown on the handler's thread whichever
	 * thread calls this.
	 */
	public void updateUserMessage(String strMsg)
	{
		 Message msg = new Message();
         msg.what = 2;
         msg.obj = strMsg;
         hlPlayer.sendMessage(msg);
	}

	/**
	 * Modes other than OpenGL only: records the new surface size and, once the surface exists,
	 * positions the output again with the same fit or centre arithmetic used elsewhere. Mode 16
	 * draws its own frames, so no output position is set for it.
	 */
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {
		LogEx.d("[PLAYER_SAMPLE]", "surfaceChanged called width : " + w +"   height : " + h);

		// 32: OpenGL render mode
		if(mNexPlayer.GetRenderMode() == 32)
		{
			Log.d("[PLAYER_SAMPLE]", "RendererMode is Changed to OpenGL!");
		}
		else
		{
			int writeoffset;
			mSurfaceWidth = w;
			mSurfaceHeight = h;
			mScreenWidth = mSurfaceWidth;
			mScreenHeight = mSurfaceHeight;
			try {
				if( mIsCreatedSurface ) {
					if( mFullscreen )
					{
						float fDivSclWidth = ((float)mSurfaceWidth / (float)mVideoWidth);
						float fDivSclHeight = ((float)mSurfaceHeight / (float)mVideoHeight);

						int setWidth, setHeight;
						float fDivScl;

						fDivScl = Math.min(fDivSclWidth, fDivSclHeight);

						setWidth = (int)((float)mVideoWidth * fDivScl);
						setHeight = (int)((float)mVideoHeight * fDivScl);
						writeoffset = (mSurfaceHeight - setHeight) / 2;
						int y = writeoffset;
						writeoffset = (mSurfaceWidth - setWidth) / 2;
						int x = writeoffset;
						

				    	
						LogEx.d("[PLAYER_SAMPLE]", "FILLSCREEN : " + x + " " + y + " " + setWidth + " " + setHeight + " ");
						
						// 16: app draw render mode
						if (mNexPlayer.GetRenderMode() != 16) {
							if( setWidth != 0 && setHeight != 0 ) {
								mNexPlayer.setOutputPos( x, y, setWidth, setHeight );
							}
							if( UseOpenGL ) {
								if( glRenderer != null ) {
									glRenderer.requestRender();
								}
							}
						}
					}
					else 
					{
						writeoffset = (mSurfaceHeight - mVideoHeight) / 2;
						int y = writeoffset;
						writeoffset = (mSurfaceWidth - mVideoWidth) / 2;
						int x = writeoffset;
						LogEx.d("[PLAYER_SAMPLE]", "ORIGINAL_SIZE : "+ x + " " + y + " " + mVideoWidth + " " + mVideoHeight + " ");
						LogEx.d("[PLAYER_SAMPLE]", "Surface Width : "+mSurfaceWidth + " SurfaceHeight : " + mSurfaceHeight + "");

						if (mNexPlayer.GetRenderMode() != 16) {
							if (mVideoWidth != 0 && mVideoHeight != 0) {
								mNexPlayer.setOutputPos( x, y, mVideoWidth, mVideoHeight );
							}
							if( UseOpenGL ) {
								if( glRenderer != null ) {
									glRenderer.requestRender();
								}
							}
						}
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}

		}
	}

	/**
	 * Pauses a playing engine (state 3) and detaches the display, so surfaceCreated has to attach
	 * it again; in mode 16 the created flag is kept.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		LogEx.d("[PLAYER_SAMPLE]", "surfaceDestroyed called");
		if (mNexPlayer.GetRenderMode() != 16)
			mIsCreatedSurface = false;

		if ( mNexPlayer.getState() == 3 )
		{
			mNexPlayer.pause();
		}

		mNexPlayer.setDisplay(null, 0);
		mBoolIsSetDisplayed = false;
	}

	/**
	 * Marks the surface ready, which ends the wait in onVideoRenderCreate, and when playback had
	 * already started, attaches the display again for surface-rendered modes.
	 */
	public void surfaceCreated(SurfaceHolder holder) {

		Rect screen;

		LogEx.d("[PLAYER_SAMPLE]", "surfaceCreated called");
		LogEx.d("[PLAYER_SAMPLE]", "mCreateSurface set to true.");
		mIsCreatedSurface = true;

		if(mNexPlayer.GetRenderMode() == 32)
		{
			LogEx.d("[PLAYER_SAMPLE]", "RendererMode is Changed to OpenGL!");
		}
		else
		{
			screen = holder.getSurfaceFrame();
			mScreenWidth = screen.width();
			mScreenHeight = screen.height();
			LogEx.d("[PLAYER_SAMPLE]", "Screen size - W : " + mScreenWidth + " H : " + mScreenHeight);

			if( mPlayStarted ) {
				LogEx.d("[PLAYER_SAMPLE]", "Surface register again!");

				if (mNexPlayer.GetRenderMode() != 16 && mNexPlayer.GetRenderMode() != 32 && mSurfaceHolderForSW != null ) {
					mNexPlayer.setDisplay(mSurfaceHolderForSW, 0);
					mBoolIsSetDisplayed = true;
				}
			}
		}

	}
	
	/**
	 * Logs the content information and records mContentDuration in seconds, so 5400500 ms becomes
	 * 5400.
	 */
	public void printContentInfomation() {
		NexContentInformation m_ContentInfo = mNexPlayer.getContentInfo();                                          

		LogEx.d("[PLAYER_SAMPLE]", "------------------- CONTENTS INFORMATION -------------------");
		LogEx.d("[PLAYER_SAMPLE]", "MEDIA TYPE\t\t\t\t: " + m_ContentInfo.mMediaType);
		LogEx.d("[PLAYER_SAMPLE]", "MEDIA DURATION\t\t\t: " + m_ContentInfo.mMediaDuration);
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO CODEC\t\t\t\t: " + m_ContentInfo.mVideoCodec);
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO WIDTH\t\t\t\t: " + m_ContentInfo.mVideoWidth );
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO HEIGHT\t\t\t: " + m_ContentInfo.mVideoHeight );
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO FRAMERATE\t\t\t: " + m_ContentInfo.mVideoFrameRate );
		LogEx.d("[PLAYER_SAMPLE]", "VIDEO BITRATE\t\t\t: " + m_ContentInfo.mVideoBitRate);
		LogEx.d("[PLAYER_SAMPLE]", "AUDIO CODEC\t\t\t\t: " + m_ContentInfo.mAudioCodec);
		LogEx.d("[PLAYER_SAMPLE]", "AUDIO SAMPLINGRATE\t\t: " + m_ContentInfo.mAudioSamplingRate);
		LogEx.d("[PLAYER_SAMPLE]", "AUDIO NUMOFCHANNEL\t\t: " + m_ContentInfo.mAudioNumOfChannel);
		LogEx.d("[PLAYER_SAMPLE]", "AUDIO BITRATE\t\t\t: " + m_ContentInfo.mAudioBitRate);
		LogEx.d("[PLAYER_SAMPLE]", "MEDIA IS SEEKABLE\t\t: " + m_ContentInfo.mIsSeekable);
		LogEx.d("[PLAYER_SAMPLE]", "MEDIA IS PAUSABLE\t\t: " + m_ContentInfo.mIsPausable);
		LogEx.d("[PLAYER_SAMPLE]", "------------------------------------------------------------");

		// 记录下当前播放影片的总时长
		mContentDuration = m_ContentInfo.mMediaDuration / 1000;
	}

	/**
	 * Blacks out the screen. In software mode it fills two canvases locked one after the other
	 * (mode 64 is skipped); in OpenGL mode it flags the renderer to clear on its next draw.
	 */
	private void clearCanvas()
	{
		Paint clsPaint  = new Paint();
		if(!UseOpenGL) {
			if( mNexPlayer.GetRenderMode() != 64 && mSurfaceHolderForSW != null )
			{
				Canvas canvas = mSurfaceHolderForSW.lockCanvas();
				if(canvas != null)
				{
					android.graphics.Rect rctDst = new android.graphics.Rect( 0, 0, canvas.getWidth(), canvas.getHeight());
					clsPaint.setColor(android.graphics.Color.BLACK);             
					canvas.drawRect(rctDst, clsPaint);
					mSurfaceHolderForSW.unlockCanvasAndPost(canvas);
				}
				canvas = mSurfaceHolderForSW.lockCanvas();
				if(canvas != null)
				{
					android.graphics.Rect rctDst = new android.graphics.Rect( 0, 0, canvas.getWidth(), canvas.getHeight());
					clsPaint.setColor(android.graphics.Color.BLACK);             
					canvas.drawRect(rctDst, clsPaint);
					mSurfaceHolderForSW.unlockCanvasAndPost(canvas);
				}
			}
		} else {
			if( glRenderer != null ) {							
				glRenderer.mClearScreen = true;						
				glRenderer.requestRender();
			}
		}
	}

	/**
	 * Decodes an ID3 text as EUC-KR; a null tag gives "(null)".
	 */
	private String getStringData(NexID3TagText id3Text) {
		String strText = "(null)";
		try {
			if( id3Text != null ) {
				strText = new String(id3Text.getTextData(), 0, id3Text.getTextData().length, "EUC-KR");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strText;
	}

    /**
     * Registers a listener that rebuilds mListSTB from each DLNA event and refreshes the chooser,
     * then calls checkDeviceOnline. A null event or a null payload leaves the list empty.
     */
    private void initDLNA() {
    	if(IPTVClientDLNAManager.getInstance() != null) {
    		if(mListSTB == null) {
        		mListSTB = new ArrayList<DMR>();
        	}
    		mCheckSTBListener = new IPTVClientEventListener() {
    			@Override
    			public void onEventNofity(Object event) {
    				mListSTB.clear();
    				if(event == null) {
    					if(mSetSTBWindow != null)
    						mSetSTBWindow.notifyDataSetChange();
    				} else {
    					DLNAEvent ev = (DLNAEvent)event;
    					if(ev.getObject() == null) {
    						if(mSetSTBWindow != null)
    							mSetSTBWindow.notifyDataSetChange();
    					} else {
    						// The payload is cast to Vector<DMR>; a payload of any other type
    						// throws ClassCastException here.
    						Vector<DMR> listSetSTB = (Vector<DMR>)ev.getObject();
        					for (DMR dmr : listSetSTB) {
        						mListSTB.add(dmr);
        					}
        					if(mSetSTBWindow != null)
        						mSetSTBWindow.notifyDataSetChange();
    					}
    				}
    			}
    		};
    		IPTVClientDLNAManager.getInstance().registerEventNotify(mCheckSTBListener, 1);
    		IPTVClientDLNAManager.getInstance().checkDeviceOnline();
    	}
    }
    
    /**
     * Hook called first in uninitPlayer; empty in this class.
     */
    protected void switchToSmallSreen() {
    }
    
    /**
     * Live progress hook: receives the length of the seekable window and the position within it.
     */
    protected void setPlayProgressLive(int iMax, int iPosition) {
    }

	/**
	 * Stops and releases the engine off the UI thread. It sets the running flag, posts message 5
	 * for the exiting notice, waits 500 ms, then stops and closes with the same 100 ms polling as
	 * onDestroy. It releases the engine and the outer class's factory unless the state is 0, posts
	 * message 3, and clears the flag.
	 */
	public class NexPlayerReleaseThread extends Thread 
	{
		/**
		 * Hides the activity's mNexPlayer; the thread works on the instance passed to its
		 * constructor.
		 */
		protected NexPlayer mNexPlayer = null;
		
        public NexPlayerReleaseThread(NexPlayer player) {
        	mNexPlayer = player;
        }
        
        @Override
        public void run() {
        	
        	mbReleaseThreadRunning = true;
        	
        	Message  questMsg = new Message();
        	questMsg.what = 5;
        	hlPlayer.sendMessage(questMsg);
        	
        	try {
    			Thread.sleep(500); //500milliseconds
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    		
    		try {    				
	   			 if(mNexPlayer.isInitialized()){
	   				 Log.d("[PLAYER_SAMPLE]","onStop start " +  mNexPlayer.getState() );
	    			 if(mNexPlayer.getState() == 3){    				 
	    				 LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.stop() start" );
	    				 mNexPlayer.stop();
	    				 while(mNexPlayer.getState() != 1){
	    			    		  Log.d("[PLAYER_SAMPLE]","NexPlayer Thread sleep cs="+ mNexPlayer.getState());
	    			    		  if( (mNexPlayer.getState() == 2)
	    			    				|| (mNexPlayer.getState() == 3) 
	    			    				|| (mNexPlayer.getState() == 4) ) {
		    			    		  LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.close() start" );
		    			    		  mNexPlayer.close();
	    			    		  }
	    			    		  if((mNexPlayer.getState() == 0)
	    			    			||(mNexPlayer.getState() == -1) )
	    			    			  break;		    			    		  
	    			    		  Thread.sleep(100);
	    				 }
	    			 }				     			 
	    			 else{
	    				 LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.close() start" );
	    				 mNexPlayer.close();	
	    			 }
	   			 }
    		}
    		catch(Exception e){
    			Log.e("[PLAYER_SAMPLE]", "error: " + e.getMessage(), e);
    		}
    		
		    LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.release() start" );
		    if( mNexPlayer.getState() != 0){
		    	mNexPlayer.release();
		    	mNexALFactory.release();
		    }
		    LogEx.d("[PLAYER_SAMPLE]","mNexPlayer.release() end" );
		    
		    Message  eMsg = new Message();
         	eMsg.what = 3;
         	hlPlayer.sendMessage(eMsg);
		    
         	mbReleaseThreadRunning = false;
        }
	}
	
	/**
	 * Sends message 257 (PROGRESS_CHANGED) every 200 ms until its thread is interrupted; restoring
	 * the interrupt flag in the catch ends the loop at the next check.
	 */
	class VolThread  implements Runnable {  
		  
	    public void run() { 
	        while(!Thread.currentThread().isInterrupted()){  
	        	
	        	 Message  message2 = new Message();
            	 message2.what = 257;
            	 hlPlayer.sendMessage(message2);
        		         		                 
	            try   {  
	                 Thread.sleep(200);   //200ms
	            } catch (InterruptedException e) {  
	            	Thread.currentThread().interrupt();
	            }  
	        }  
	    }
	}  
	
	/**
	 * Reads the DRM host, port and company from local configuration and resolves the host to a
	 * numeric address when it can. DRM is enabled only when both address and company are present,
	 * and message 6 is then posted so play() starts on the handler's thread.
	 */
	public class GetDNSThread extends Thread 
	{
		@Override
		public void run() {
			AccessLocalInfo accesslocalinfo = new AccessLocalInfo();
			
	    	mVCASAddrAndPort = accesslocalinfo.GetInfoByField(2, "DRM_Boot_Host_IP");	    	
	    	if(!StringUtil.isEmptyString(mVCASAddrAndPort)){
				try {
					LogEx.d("[PLAYER_SAMPLE]", "before InetAddress;");
					InetAddress inetaddress = InetAddress
							.getByName(mVCASAddrAndPort);
					LogEx.d("[PLAYER_SAMPLE]", "after InetAddress;");
					mVCASAddrAndPort = inetaddress.getHostAddress();
					LogEx.d("TAG", mVCASAddrAndPort);
				} catch (Exception ne) {
					ne.printStackTrace();
					LogEx.d("TAG", "dns failed!");
				}
				String  sVCASPort = new String(); 
				sVCASPort =  accesslocalinfo.GetInfoByField(2, "DRM_Boot_Host_Port");
				if(!StringUtil.isEmptyString(sVCASPort)){				
					// The port is appended after a colon only when one is configured; otherwise
					// the address stands alone.
					mVCASAddrAndPort += ":";
					mVCASAddrAndPort += sVCASPort;
				}
	    	}
	    	
			mCompany = accesslocalinfo.GetInfoByField(2, "DRM_Company_Name");
			
			if((StringUtil.isEmptyString(mVCASAddrAndPort)) ||
					(StringUtil.isEmptyString(mCompany))){
				mEnableVMDRM = false;
			}
			else{
				mEnableVMDRM = true;
			}

			Message  questMsg = new Message();
        	questMsg.what = 6;
        	hlPlayer.sendMessage(questMsg);
		}
	}

}
