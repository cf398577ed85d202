package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.baseclient.operation.bookmark.BookmarkAddDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.bookmark.BookmarkDeleteDataLoader;
import com.talletia.iptvclient.android.baseclient.ui.VerticalSeekBarNew;
import com.talletia.iptvclient.android.bjz.SetStbPopupWindow;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BasePlayer extends IPTVClientBaseActivity implements
		SurfaceHolder.Callback, SessionMgr.ISessionTimeOut
{

	public static final String TAG = "[PLAYER_SAMPLE]";

	public static final int PLAY_STATE_PLAY = 1;
	public static final int PLAY_STATE_PAUSE = 2;
	
	
	
	static final int DIALOG_SELECT_AUDIOSTREAM = 1;
	static final int DIALOG_SELECT_VIDEOSTREAM = 2;
	protected boolean m_bIsTVWatch = false;
	private boolean m_bIsBookmarkOperationValid = false;

	private NexContentInformation mContentInfo;
	
	
	public ImageView mImageView = null;
	public ImageView mThumbnailView = null;
	
	
	AlertDialog mAudioEffectDialog;

	public RelativeLayout m_rlayoutControlSurface;
	public int mLeftTime = 0;

	public int m_iMaxVolume = 0;
	public int m_iCurrentVolume = 0;
	public int m_iCurrentBright = 0;
	private String m_strTimerSessionID;

	protected int miDisplayWidth = 0;
	protected int miDisplayHeight = 0;

	private String m_strContentType = "";
	private String m_strBookMarkContentcode = "";
	private String m_strBookMarkColumncode = "";
	private String m_strBookMarkType = "";

	public AudioManager mAudioManager;

	private boolean mbReleaseThreadRunning = false;
	public Thread m_threadVolume;

	public ShowMsg m_showMsg = null;

	public NexPlayer mNexPlayer = null;

	private SetStbPopupWindow mSetSTBWindow;
	
	private String mPath = new String();
	private Boolean mIsCreatedSurface = false;
	private Boolean mFullscreen = false;
	private PowerManager.WakeLock mWakeLock = null;
	private PowerManager.WakeLock mDimLock = null;
	
	public int mPlayingTime;
	public int mContentDuration = 0;

	public int mBufferedTime = 0;
	private Uri mUri;
	private String mAdURL;

	public int mDuration = 0;
	private boolean mFirstVideoRenderCreate = false;
	private boolean mPlayStarted = false;
	private boolean mFilterVideo = false;
	private boolean mShowContentInfo = false;
	private boolean mEnableTrackDown = true;
	private boolean mEnableVMDRM = false;
	private String mVCASAddrAndPort = new String();
	private String mCompany = new String();
	

	public SurfaceView mPreviewForSW;
    private SurfaceHolder mSurfaceHolderForSW;	
	public GLRenderer glRenderer;
	
	public Handler mHandler = new Handler();
	private Bitmap mFrameBitmap = null;
	private Paint blitPaint = null;
	private Paint solidPaint;
	private boolean mBoolIsSetDisplayed = false;
	private int mClearReq = 0;
	private NexALFactory mNexALFactory;
	private int mScreenPixelFormat;
	private int mDevicePixelFormat;
	private boolean UseOpenGL = true;
	private int mStatusReportMessage = 0;
	private int mStatusReportParam1 = 0;
	private boolean mInitGLRenderer = false;
	private int mSeekbarMaxLength = -1;
	int mSeekbarCriterion = -1;
	private long[] mSeekableRange = null;
	
	public int m_iStopType = 0;

	Timer timer = new Timer();
	private int mLastPlayingTime = 0;
	private int mCountCheck = 0;
	private boolean mCheck = false;
	private int mCountAutoHide = 0;
	public boolean mExiting = false;
	private boolean mHoming = false;

	private boolean mLoadingNeedPause = false;

	private boolean mIsPlayOK = false;
	protected boolean mIsOpening = false;
	private boolean mbTouching = false;
	public boolean mbTouchingProcessbar = false;
	
	protected boolean mbPlayState = true;

	protected boolean mbActivityRunning = true;

	protected static final int PROGRESS_CHANGED = 0x101;
	
	private String mstrBigPicURL;
	private String mstrMidPicURL;
	private String mstrSmallPicURL;


	private ArrayList<String> mlistForwardAds = new ArrayList<String>();
	private ArrayList<String> mlistAfterAds = new ArrayList<String>();
	private ArrayList<Integer> mlistPlayNumB = new ArrayList<Integer>();
	private ArrayList<Integer> mlistPlayNumE = new ArrayList<Integer>();
	private ArrayList<Integer> mlistContentLengthB = new ArrayList<Integer>();
	private ArrayList<Integer> mlistContentLengthE = new ArrayList<Integer>();

	private int miAdBCount;
	private int miAdECount;
	private int miTotalContentLengthB;
	private int miTotalContentLengthE;
	
	protected int VEDIO_TYPE_POSITIVE = 0;
	protected int VEDIO_TYPE_ADB = 1;
	protected int VEDIO_TYPE_ADE = 2;
	protected int miVedioType = VEDIO_TYPE_POSITIVE;
	protected boolean mbhasPauseAd = false;
	
	private String m_strBreakPoint;
	private String m_strURI4DLNA;
	
	private boolean mbNeedPauseAfterBufferEnd = false;
	private Handler hlPlayer = new Handler() 
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				onBatteryChanged(msg.arg1, msg.arg2);
				break;
			case 1:
				String strCurDate;
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				// Formats the current wall-clock time as HH:mm for the on-screen clock on every
				// tick.
				Date curDate = new Date(System.currentTimeMillis());
				strCurDate = formatter.format(curDate);
		    	onSystemTimeChanged(strCurDate);
		    	int state = mNexPlayer.getState();
		    	// playback time not advancing for 30 ticks: move on from the ad or give up
		    	if(mCheck && state != 2)
		    	{
		    		mCountCheck++;
		    		// Runs once every 30 ticks, not every tick. The counter resets either way, so
		    		// each stall check compares play positions sampled 30 ticks apart.
		    		if(mCountCheck >= 30)
		    		{
		    			mCountCheck = 0;
		    			// A position unchanged over a whole window counts as a stall. The response
		    			// depends on miVedioType: a stalled pre-roll or post-roll ad moves on to
		    			// its next step, while stalled main content ends playback with error code
		    			// 3.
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
		    				// The baseline moves only when progress was seen. After a stall has
		    				// been handled, the same position is still the baseline for the next
		    				// window.
		    				mLastPlayingTime = mPlayingTime;
		    			}
		    		}
		    	}
		    	// Auto-hide runs only in the play state. Paused or buffering playback keeps the
		    	// controls as they are.
		    	boolean bstate = (NexPlayer.NEXPLAYER_STATE_PLAY == state);
		    	if (bstate && m_rlayoutControlSurface != null)
		    	{
		    		if (View.VISIBLE == m_rlayoutControlSurface.getVisibility())
		    		{
		    			// While playing, the visible controls hide on the fifth counted tick: four
		    			// ticks raise the count from 0 to 4, and the next sees 4 > 3. Any other
		    			// state resets the count.
		    			if(mCountAutoHide > 3)
		    			{
		    				m_rlayoutControlSurface.setVisibility(View.INVISIBLE);
		    				mCountAutoHide = 0;
		    			}
		    			else
		    			{
			    			// Ticks are not counted while a seek bar is being dragged, so the
			    			// controls stay up during a drag.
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
		    	
			case 5:
				if (mExiting)
				{
					LogEx.d("Player", "play_activity_play_Exiting");
					// The exiting wait dialog appears only if an exit is still in progress when
					// this message arrives.
					showWaitDialogCom(R.string.play_activity_play_Exiting);
				}
				break;
			// Messages 4 and 6 both start playback.
			case 4:
			case 6:
				play();
				break;
				
			case 2:
                // The payload of message 2 must be a String. A null payload shows nothing.
                if (msg.obj != null)
                    ShowMsg.showToast(BasePlayer.this, (String) msg.obj);
                break;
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

				// Each receiver and lock is set to null after release. If this message is handled
				// again, it skips them instead of unregistering or releasing twice;
				// unregisterReceiver throws for a receiver that is not registered.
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
				
				// Timer.cancel has no effect on an already cancelled timer, so this repeat is
				// harmless. After cancel the timer cannot schedule tasks again.
				timer.cancel();
				mbPlayState = false;
				LogEx.w("Player", "mbPlayState:" + mbPlayState);
				mIsPlayOK = false;
				if (m_rlayoutControlSurface != null)
				{
					m_rlayoutControlSurface.setVisibility(View.INVISIBLE);
				}
				
				// While homing and not exiting, resources are released but the activity is kept.
				// onPlayerClosed is not called and mExiting is not cleared.
				if(mHoming && !mExiting)
					return;
				mExiting = false;
				LogEx.w("Player",
						"finish BasePlayer:" + mbPlayState);
				
				dismissWaitDialog();
				onPlayerClosed();
				
				// Only stop type 2 finishes the activity. Other stop types leave it open after the
				// player closes.
				if( 2 == m_iStopType )
				{
					mbActivityRunning = false;
					finish();
				}
			
				break;
		
		    case PROGRESS_CHANGED: 
		    	setVolume();
	            break;
		    
			default:
				break;
			}
		}
	};

	@SuppressWarnings("rawtypes")
	private BookmarkAddDataLoader mBookmarkAddDataLoader = new BookmarkAddDataLoader(
			BookmarkAddDataLoader.getDefaultResultFieldList()) {

		@SuppressWarnings({ "unused" })
		@Override
		public void showView(final BaseRequest arg0, final BaseResponse arg1) {

			// Bookmark results are only logged. A result code of 0 means success, and failures do
			// not reach the user.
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
 
 
 protected BroadcastReceiver brBattery = new BroadcastReceiver()
 {
	 
     public void onReceive(Context context, Intent intent) 
     {
         // Missing extras fall back to level 0 of scale 100, which reads as an empty battery
         // rather than failing.
         int level = intent.getIntExtra("level", 0);  
         int scale = intent.getIntExtra("scale", 100);
         
         Message msg = new Message();
         msg.what = 0;
         msg.arg1 = level;
         msg.arg2 = scale;
         // Battery updates are forwarded as message 0, so onBatteryChanged runs on the handler's
         // thread, the one that built this activity.
         hlPlayer.sendMessage(msg);
     }
 };

 
	private GestureDetector mGestureDetector = null;
	protected List<DMR> mListSTB = null;

	private IPTVClientEventListener mCheckSTBListener;
	private BroadcastReceiver mBatInfoReceiver;

	View.OnClickListener mAudioStreamListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (null != mNexPlayer
					&& (mNexPlayer.getState() == NexPlayer.NEXPLAYER_STATE_PLAY || mNexPlayer
							.getState() == NexPlayer.NEXPLAYER_STATE_PAUSE)) {
				// The stream dialogs open only in the play or pause state, the only states where
				// content info is read here.
				mContentInfo = mNexPlayer.getContentInfo();

				if (mContentInfo.mStreamNum > 0) {
					// The dialog is removed first so it is rebuilt from the content info just
					// read, rather than reusing a dialog built for an earlier stream list.
					removeDialog(DIALOG_SELECT_AUDIOSTREAM);
					showDialog(DIALOG_SELECT_AUDIOSTREAM);
				}
			}
		}
	};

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

	View.OnClickListener mPlayPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Play and pause are ignored during exit, and the wait dialog is shown again instead.
			if(mExiting)
			{
				showWaitDialogCom(R.string.play_activity_play_Exiting);
				return;
			}
			
			if (mNexPlayer.getState() == NexPlayer.NEXPLAYER_STATE_PLAY)
			{
				
				// The pause ad appears only for main content and is shown before pausing. Resuming
				// hides it before playback continues.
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

	View.OnClickListener mExitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			LogEx.d("Player", "uninitPlayer is called!");
			uninitPlayer();
			
		}
	};

	
	SeekBar.OnSeekBarChangeListener mSeekbarPlayProgressListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) 
		{
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
			// Starting a drag resets the auto-hide count and pauses it, so the controls get a full
			// delay after the drag ends.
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
			// A seek needs an initialized player. Otherwise the drag only clears the touch flags.
			if (mNexPlayer.isInitialized()) 
			{
				int value = seekBar.getProgress();
				
				// A negative mDuration together with time-shift support means live content. There
				// the bar's progress is an offset from the start of the seekable range, not a
				// percentage. If the player reports no range, no seek happens and the shown time
				// is not updated.
				if (ClientSwithConfig.isSupportLiveTimeShift() && mDuration < 0) 
				{
					mSeekableRange = mNexPlayer.getSeekableRangeInfo();
					if (mSeekableRange != null) 
					{
						LogEx.i(TAG,"SeekableRangeStart:"+(int)mSeekableRange[0]+"-----" + "SeekableRangeEnd:"+(int)mSeekableRange[1]);
						// The range start is kept in mSeekbarCriterion, the offset that progress
						// values are measured from.
						mSeekbarCriterion = (int)mSeekableRange[0];
						// Example: range [120000, 600000] and progress 500000 give 620000, which
						// is clamped to the range end 600000.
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
					// Here progress is a percentage of mDuration. Multiplying before dividing
					// keeps precision: mDuration 3725000 at 50 gives 1862500, which is 1862 s,
					// shown as 0:31:02.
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
	VerticalSeekBarNew.OnSeekBarChangeListener mSeekbarVolumeListner = new VerticalSeekBarNew.OnSeekBarChangeListener() 
	{

		@Override
		public void onProgressChanged(VerticalSeekBarNew seekBar,
				int progress, boolean fromUser) 
		{
			LogEx.d(TAG, "OnSeekBarChangeListener Seekbar Change. " + progress);
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			// The bar's progress is used directly as the STREAM_MUSIC index, so the bar's maximum
			// must match that stream's maximum volume. Flag 0 shows no system volume UI.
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


}
