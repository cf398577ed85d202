package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.consttype.ContentType;
import com.talletia.iptvclient.android.baseclient.ui.VerticalSeekBarNew;
import com.talletia.iptvclient.android.bjz.SetStbPopupWindow;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base activity for playback: it holds the player, the ad sequence of before-ads, main content and
 * after-ads, and sending playback to a set-top box by an upward fling.
 */
public class BasePlayer extends IPTVClientBaseActivity implements SurfaceHolder.Callback, 	SessionMgr.ISessionTimeOut
{
	protected boolean 			m_bIsTVWatch = false;
	private String 				m_strTimerSessionID;//session timer
	
	//file information
	private ArrayList<String> 			mlistAfterAds = new ArrayList<String>();
	private ArrayList<Integer> 			mlistPlayNumE = new ArrayList<Integer>();
	/**
	 * Kinds of item being played: main content, an ad before it, and an ad after it.
	 */
	protected int 						VEDIO_TYPE_POSITIVE = 0;
	protected int 						VEDIO_TYPE_ADB = 1;
	protected int 						VEDIO_TYPE_ADE = 2;
	protected int 						miVedioType = VEDIO_TYPE_POSITIVE;
	public int 							mPlayingTime;
	public int 							mContentDuration;
	public int 							mLeftTime;

	//dlna
	private String										m_strURI4DLNA;
	private String										m_strContentType = "";
	protected List<DMR> 								mListSTB = null;
	private SetStbPopupWindow							mSetSTBWindow;
	private GestureDetector								mGestureDetector = null;

	//////////////////////////////////////////////////
	// Paremeters for NexPlayer
	
	// Variables for SDK
	public  NexPlayer 					mNexPlayer = null;
	
	// Set up System Service
	public  AudioManager				mAudioManager;
	public  RelativeLayout				m_rlayoutControlSurface;

	// Surface for software rendering
	public  SurfaceView					mPreviewForSW;
	private SurfaceHolder				mSurfaceHolderForSW;
	private int							mDevicePixelFormat;
	private int							mScreenPixelFormat;
	
	// Control variables for various options
	private Boolean 					mFullscreen = false;
	public  int							m_iCurrentBright = 0;
	private int							mCountAutoHide = 0;
	private boolean						mbTouching = false;
	
	// Power Manager
	private PowerManager.WakeLock 		mWakeLock = null;
	private PowerManager.WakeLock 		mDimLock = null;
	private BroadcastReceiver 			mBatInfoReceiver;
	private boolean 					mFilterVideo = false;
	private boolean 					mEnableTrackDown = true;

	// Variables for VMDRM
	private boolean 					mEnableVMDRM = false;
	private String 						mVCASAddrAndPort = new String(); // "ip:port"
	private String 						mCompany = new String();
	
	private Bitmap 	  					mFrameBitmap = null;
	private Paint     					blitPaint = null;

	// Timer variable
	Timer 								timer = new Timer ();
	private boolean  					mCheck  = false;
	
	//variables for AD
	private String 										mAdURL;
	private int 										miTotalContentLengthB;
	private int 										miAdECount;
	private boolean 	mHoming = false;

	protected boolean 					mbPlayState = true;

	// Screen brightness follows the seek bar, offset by 30 so the screen never goes fully dark
	VerticalSeekBarNew.OnSeekBarChangeListener mSeekbarBrightnessListner = new VerticalSeekBarNew.OnSeekBarChangeListener() {
		public void onProgressChanged(VerticalSeekBarNew seekBar, int progress, boolean fromUser) {
			LogEx.d("[PLAYER_SAMPLE]", "OnSeekBarChangeListener Seekbar onProgressChanged " + progress);
			m_iCurrentBright = progress;
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			// For example, progress 0 gives about 0.118 and progress 225 gives 1.0.
			layoutParams.screenBrightness = (progress + 30) / 255.0f;
			LogEx.d("[PLAYER_SAMPLE]", "OnSeekBarChangeListener onStopTrackingTouch " + layoutParams.screenBrightness);
			getWindow().setAttributes(layoutParams);
		}

		public void onStartTrackingTouch(VerticalSeekBarNew seekBar) {
			// Resetting the counter and setting the touching flag keep the controls from
			// auto-hiding while the bar is dragged.
			mCountAutoHide = 0;
			mbTouching = true;
		}

		public void onStopTrackingTouch(VerticalSeekBarNew seekBar) {
			mCountAutoHide = 0;
			mbTouching = false;
		}
	};

	CompoundButton.OnCheckedChangeListener mVideoFilterListner = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			LogEx.d("[PLAYER_SAMPLE]", "Video Filter : " + isChecked);
			mFilterVideo = isChecked;
			// Without a frame bitmap the filter goes to the player's render option; otherwise it
			// applies to the paint used to draw the bitmap.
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

	CompoundButton.OnCheckedChangeListener mEnableTrackDownListner = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			LogEx.d("[PLAYER_SAMPLE]", "EnableTrackDown : " + isChecked);
			mEnableTrackDown = isChecked;
			if (mEnableTrackDown) {
				mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 1);
				// The 90 ratio is set again each time track-down is turned on.
				mNexPlayer.setProperty(NexPlayer.NexProperty.TRACKDOWN_VIDEO_RATIO, 90);
			} else {
				mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 0);
			}
		}
	};

	CompoundButton.OnCheckedChangeListener mVMListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mEnableVMDRM = isChecked;
			if (mEnableVMDRM) {
				LogEx.d("[PLAYER_SAMPLE]", "VMDRM params: " + mVCASAddrAndPort + " " + mCompany);
				// DRM logs are written under the app's private data directory; the path ends with
				// a slash.
				String strLogPath = "/data/data/" + getApplicationContext().getPackageName() + "/";
				int result = mNexPlayer.initVMDRM(getApplicationContext(), mVCASAddrAndPort, mCompany, strLogPath);
				// Zero means success; any other value is turned into a NexErrorCode only so it can
				// be logged.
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
		
		public void run() {
			try {
				if(miVedioType == VEDIO_TYPE_POSITIVE){
					// Seconds are split into hours, minutes and seconds, for example 3725 gives 1,
					// 2 and 5.
					int hour = mPlayingTime/3600;
					int min = (mPlayingTime - hour*3600)/60;
		        	int second = mPlayingTime - hour*3600 - min*60;
		        	onPlayTimeChanged(hour,min,second);
		        	
		        	// The left-time callback receives the full content duration split the same
		        	// way, not the time remaining.
		        	hour = mContentDuration/3600;
					min = (mContentDuration - hour*3600)/60;
		        	second = mContentDuration - hour*3600 - min*60;
		        	onLeftTimeChanged(hour,min,second);
		        	setPlayProgress();
				}
	        	// The ad countdown is shown only for before-ads whose total length is known and
	        	// whose left time is not negative.
	        	if(miVedioType == VEDIO_TYPE_ADB && (miTotalContentLengthB > 0 && mLeftTime >= 0)){
	        		int hour = mLeftTime/3600;
					int min = (mLeftTime - hour*3600)/60;
		        	int second = mLeftTime - hour*3600 - min*60;
		        	onAdTimeChanged(hour,min,second);
	        	}
	        	// The end is detected only when the playing time exactly equals the duration; the
	        	// duration check keeps a zero-length or unknown item from counting as finished.
	        	if(mContentDuration > 0 && mPlayingTime == mContentDuration){
	        		//正片或者前广告播放结束状态， 播放后广告
	        		if(miVedioType == VEDIO_TYPE_POSITIVE){
	        			if(mlistAfterAds != null && mlistAfterAds.size() > 0){
        					mAdURL = mlistAfterAds.get(0);
        		        	// This inserts the decremented count at index 0 instead of replacing
        		        	// it, so earlier counts shift one place right and the list grows by
        		        	// one each time an after-ad starts.
        		        	mlistPlayNumE.add(0, mlistPlayNumE.get(0)-1);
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
        						// A 90-second session timer is started before the ad opens, with
        						// this activity as its time-out listener.
        						m_strTimerSessionID = SessionMgr.getInstance().createSession(BasePlayer.this, new SessionMgr.SessionData(), 90*1000);
        						if (null == m_strTimerSessionID) {
        							LogEx.e("Player", "Failed to start timer!");
        						}else{
        							LogEx.d("Player", "onTimer start");
        						}
        		        		LogEx.d("Player", "start play adE");
        		        		mCheck = false;
        		        		int ret = mNexPlayer.open(mAdURL, 
        								 null,
        		                		null,
        		                		1,
        		                		0,
        		                		0);	
        		        		mAdURL = null;
        		        		// A non-zero result from open skips straight to the after-ad
        		        		// handler instead of waiting for playback to end.
        		        		if(ret != 0){
        		        			LogEx.w("Player", "onADEPlay is called!");
        			        		onADEPlay();
        		        		}
        		        		// The return keeps the close and uninit steps below from running
        		        		// while an after-ad is starting.
        		        		return;
        		        	}
	        			}
	        			// This is reached when there are no after-ads or the first ad URL is
	        			// empty, and it ends the whole player session.
	        			mNexPlayer.close();
		        		setPlayState(1);
		        		LogEx.d("Player", "uninitPlayer is called!");
		        		uninitPlayer();
	        		}
	        		else if(miVedioType == VEDIO_TYPE_ADB){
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
	
	
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Unless the guest-name switch is on, the activity stays open only while the application
        // status is 2; otherwise it closes at once, through uninitPlayer if a player already
        // exists.
        if(!ClientSwithConfig.IsUseGuestName() && 2 != ActivityMgr.getActivityMgr()
    		   .getApplicationStatus()){
        	LogEx.d("[PLAYER_SAMPLE]", "BasePlayer finish.");
        	if(mNexPlayer != null){
        		uninitPlayer();
        	}else{
        		finish();
        	}
        	// This return only leaves this method; a subclass that keeps running after
        	// super.onCreate still runs.
        	return;
        }
    }
	
	///////////////////////////////////////////////////////////////////////
	//setPlay state(stop or pause)
	///////////////////////////////////////////////////////////////////////
	public void setPlayState(int iPlayState) {	}
	/**
	 * These are empty hooks for subclasses to override.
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

		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				LogEx.d("[PLAYER_SAMPLE]", "onFling is called.");
				if(miVedioType != VEDIO_TYPE_POSITIVE){
					LogEx.d("[PLAYER_SAMPLE]", "miVedioType != VEDIO_TYPE_POSITIVE.");
					return false;
				}
				// Only an upward swipe of at least 100 pixels counts, since e1 is where the fling
				// began.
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
				// The content type is stored as a string, so it is compared with the TV type's
				// number as text; for anything but TV, the current playing time in seconds is
				// appended to the URI.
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
		
		mNexPlayer = new NexPlayer();//create player
		if(mNexPlayer == null) { 
			LogEx.w("[PLAYER_SAMPLE]", "NexPlayer init failed!"); 
			ShowMsg.showToast(this, ClientErrCode.getString(this, R.string.play_activity_play_create_failed, ClientErrCode.getErrCode(3500,106)));
		} else {		
			
			// Prevent the device from falling asleep
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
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
	        	mDevicePixelFormat = display.getPixelFormat();
	        	LogEx.d("Player", "Device Pixel Format :  " + mDevicePixelFormat);
	        	
	        	if( mPreviewForSW != null) {
	        		mSurfaceHolderForSW  = mPreviewForSW.getHolder();
	        		mSurfaceHolderForSW.addCallback(this);
	        		mSurfaceHolderForSW.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
	        		
	        		// The software surface stays hidden until playback needs it.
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
	        	    
	        mFullscreen = true;

		}
		
	}

    private void showSTBSelectWindow(){
    	// The popup is built once and reused on later calls.
    	if(mSetSTBWindow == null){
    		mSetSTBWindow = new SetStbPopupWindow(this, null);
    	}
    	mSetSTBWindow.show(m_rlayoutControlSurface, mListSTB);
    }
	
	 private void sendPlayToStb(String strUri){
			// With no renderer chosen, the picker is shown and this URI is dropped, so the user
			// has to fling again.
			if(IPTVClientDLNAManager.getInstance().getDmr()==null){
				showSTBSelectWindow();
				return;
			}			
			IPTVClientDLNAManager.getInstance().sendPlay(strUri);
		}

	public void onPlayTimeChanged(int iHour, int iMin, int iSecond) {}
	public void onLeftTimeChanged(int iHour, int iMin, int iSecond) {}
	/**
	 * The base version always returns 0.
	 */
	public int onPlayerClosed() 
	{
		return 0;
	}
	protected void onAdTimeChanged(int iHour, int iMin, int iSecond) {};
	protected void onAdImageShow(){};
	protected void onAdImageHide(){};
	public void onBatteryChanged(int iMaxValue, int iCurrentValue) {}
	public void onSystemTimeChanged(String strCurDate) {}
	public void setPlayTitle(String strValue) {}	
	protected void setGifView(String strLocalPath){};
}
