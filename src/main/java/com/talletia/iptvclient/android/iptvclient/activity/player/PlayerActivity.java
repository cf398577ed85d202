/*
 * Full-screen pad video player screen built on CommonPlayMgr. onCreate binds the layout's widgets
 * and seek bars, attaches listeners inherited from the base class, and then starts playback. The
 * base class calls the overrides here to update the title, play and left times, progress,
 * play/pause icon, battery, clock, ad timer and ad image. Volume and brightness are written back
 * to an ini file in the app's files directory. DLNA renderer discovery fills the shared mListSTB
 * list that the set-top-box popup displays, and a Flurry session is opened in onStart and closed
 * in onStop when the client switch allows it.
 */
package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.FileStreamUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.ui.VerticalSeekBar;
import com.talletia.iptvclient.android.androidsdk.ui.gifview.GifView;
import com.talletia.iptvclient.android.androidsdk.uiframe.UIErrCode;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.play.CommonPlayMgr;
import com.talletia.iptvclient.android.bjz.SetStbPopupWindow;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

public class PlayerActivity extends CommonPlayMgr
{
    public static final String LOG_TAG = "PlayerActivity";
    private VerticalSeekBar mverticalSeekbarVolume;
    private RelativeLayout mrlayoutPlayTitle; // 标题层容器
    private RelativeLayout mrlayoutBrightRegulate; // 亮度调节
    private RelativeLayout mrlayoutVolumeAdjustment; // 音量调节
    private RelativeLayout mrlayoutMainPanel; // 主控制面板容器

    TextView mtxtvewTotalTime;

    private TextView mtxtvewPlayTitle;
    private ImageView mimgviewExit; // 退出播放器按钮
    private ImageView mimgviewPause; // 暂停放器按钮
    private SeekBar mseekbarProgress; // 播放进度条

    private VerticalSeekBar mverticalseekbarBright; // 屏幕亮度调节滑动条

    protected SetStbPopupWindow mSetSTBWindow;
    private ShowMsg mshowMsg = null;
    /**
     * Public and mutable: onStart overwrites it with ClientSwithConfig's key whenever Flurry is
     * enabled, so this initial value only remains when Flurry is off.
     */
    public static String flurryAPIKey = "YOUR_FLURRY_API_KEY";

    private ImageView mimgviewAdvertised; // 广告显示
    private TextView mtxtviewTimer; // 广告定时器
    private GifView mgifView;
    private ImageView mImageViewAD;
    private RelativeLayout mrlayoutGifView;
    TextView mtxtvewPlayTime;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Window features have to be requested before setContentView, because Android rejects
        // requestFeature once content has been added; the flags then make the player cover the
        // whole screen, status bar area included.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // 加载布局
        setContentView(R.layout.play_activity_layout);

        // bind widget and set widget's property
        bindWidgt();

        initVideoView();

        // Both seek bars must already be bound by bindWidgt. Their listeners are attached only
        // later in setWidgtListener, so the setProgress calls made while configuring them do not
        // reach the brightness and volume listeners.
        setBrightSeekBar();
        setVolumeSeekBar();

        // Marks the client as a pad terminal before initMember and initData run.
        setTerminalFlag(TerminalType.TYPE_TERMINAL_PAD.getIntValue());

        // 初始化成员变量
        initMember(icicle);

        initData(icicle);
        setWidgtListener();
        
        // Playback starts last, once the widgets, listeners and data are in place.
        startPlay();
    }

    protected void bindWidgt() {
        // Created during onCreate, so its messages run on the UI thread. What 0 carries the error
        // code as an Integer in obj, which is mapped through ClientErrCode.getErrCode(0, code)
        // into a failure toast; a null obj shows nothing, and other what values are ignored.
        hlPlayer = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (null != msg.obj) {
                            LogEx.d(LOG_TAG, "errorcode is: " + msg.obj);
                            ShowMsg.showToast(PlayerActivity.this.getApplicationContext(), UIErrCode
                                    .getString(PlayerActivity.this, R.string.play_activity_play_failed, ClientErrCode
                                            .getErrCode(0, (Integer) msg.obj)));
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        mrlayoutPlayTitle = (RelativeLayout) findViewById(R.id.rlayout_play_title);
        m_rlayoutControlSurface = (RelativeLayout) findViewById(R.id.rlayout_play_control_surface);

        mrlayoutBrightRegulate = (RelativeLayout) findViewById(R.id.rlayout_play_brightness_regulate);
        mrlayoutVolumeAdjustment = (RelativeLayout) findViewById(R.id.rlayout_play_volume_adjustment);

        mrlayoutMainPanel = (RelativeLayout) findViewById(R.id.rlayout_play_main_panel);

        mtxtvewPlayTitle = (TextView) findViewById(R.id.programme_name);
        mimgviewExit = (ImageView) findViewById(R.id.btn_play_exit);
        mimgviewPause = (ImageView) findViewById(R.id.btn_play_pause);
        mseekbarProgress = (SeekBar) findViewById(R.id.bar_play_progress);
        // The range 0–100 lets setPlayProgress write a plain percentage. The bar stays hidden
        // until setMainPanel decides whether this content shows it.
        mseekbarProgress.setMax(100);
        mseekbarProgress.setVisibility(View.INVISIBLE);
        mverticalSeekbarVolume = (VerticalSeekBar) findViewById(R.id.bar_play_volume_adjustment);
        mverticalseekbarBright = (VerticalSeekBar) findViewById(R.id.bar_play_brightness_regulate);

        mPreviewForSW = (SurfaceView) findViewById(R.id.surface);

        mimgviewAdvertised = (ImageView) findViewById(R.id.imageView_advertisement);
        mtxtviewTimer = (TextView) findViewById(R.id.txtView_timer);
        mgifView = (GifView) findViewById(R.id.gifView);
        mImageViewAD = (ImageView) findViewById(R.id.imageviewAD);
        mrlayoutGifView = (RelativeLayout) findViewById(R.id.rlayout_gifView);
        mtxtvewPlayTime = (TextView) findViewById(R.id.play_time);
        // The play time and left time labels also stay hidden until setMainPanel makes them
        // visible.
        mtxtvewPlayTime.setVisibility(View.INVISIBLE);
        mtxtvewTotalTime = (TextView) findViewById(R.id.left_time);
        mtxtvewTotalTime.setVisibility(View.INVISIBLE);
    }

    /**
     * 
     * 设置组件监听器
     */
    private void setWidgtListener() {
        // All five listeners are fields inherited from CommonPlayMgr, so the base class handles
        // exit, play/pause, seeking, volume and brightness.
        mimgviewExit.setOnClickListener(mExitListener);
        mimgviewPause.setOnClickListener(mPlayPauseListener);
        mseekbarProgress.setOnSeekBarChangeListener(mSeekbarPlayProgressListener);
        mverticalSeekbarVolume.setOnSeekBarChangeListener(mSeekbarVolumeListner);
        mverticalseekbarBright.setOnSeekBarChangeListener(mSeekbarBrightnessListner);
    }

    @Override
    protected void setVolumeSeekBar()
    {
        // The bar's maximum equals the STREAM_MUSIC maximum, so one step of progress is one system
        // volume index, and the bar starts at the current stream volume.
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        miMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mverticalSeekbarVolume.setMax(miMaxVolume);
        miCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
        mverticalSeekbarVolume.setProgress(miCurrentVolume);
    }

    /**
     * Seeds the brightness bar from getDefaultBrightness and then calls setBrightness once with
     * that progress in place. The whole step is skipped if the layout has no brightness bar.
     */
    private void setBrightSeekBar() {
        // 适配某些设备为null的问题
        if (null != mverticalseekbarBright) {
            // 调节进度条的范围是0-225
            mverticalseekbarBright.setMax(225);
            Log.d("MODULE_NAME_PLAYER", "MaxBright:"+mverticalseekbarBright.getMax());
            // 得到当前的亮度系统亮度
            mverticalseekbarBright.setProgress(getDefaultBrightness());
            LogEx.d("MODULE_NAME_PLAYER", "m_verticalseekbarBright to be setted:"+mverticalseekbarBright.getProgress());
            setBrightness();
        }
    }
    
    /**
     * Returns true (hide the controls) when the control surface is already invisible. Otherwise it
     * returns false for a touch above the bottom edge of the title bar, below the top of the main
     * panel, or strictly inside the brightness or volume areas, and true for anything else.
     * Example: title at y=0 with height 80 and main panel at y=600; a tap at y=50 returns false,
     * while a tap at y=300 outside both sliders returns true.
     */
    @Override
    protected boolean bIsHide(MotionEvent event)
    {
        if (View.INVISIBLE == m_rlayoutControlSurface.getVisibility())
        {
            return true;
        }

        // Raw coordinates are screen-absolute, which matches the getLocationOnScreen values used
        // below.
        int iEventX = (int) event.getRawX();
        int iEventY = (int) event.getRawY();

        // 标题层位置
        int[] location = new int[2];
        // One array is reused for all four lookups, so each x/y pair is copied out before the next
        // call overwrites it.
        mrlayoutPlayTitle.getLocationOnScreen(location);
        int m_rlayoutPlayTitleX = (int) location[0];
        int m_rlayoutPlayTitleY = (int) location[1];
        LogEx.d(LOG_TAG, "titleX:" + m_rlayoutPlayTitleX + "titleXY：" + m_rlayoutPlayTitleY);

        // 亮度调节区位置
        mrlayoutBrightRegulate.getLocationOnScreen(location);
        int m_rlayoutBrightRegulateX = (int) location[0];
        int m_rlayoutBrightRegulateY = (int) location[1];
        LogEx.d(LOG_TAG, "brightX:" + m_rlayoutBrightRegulateX + "brightXY：" + m_rlayoutBrightRegulateY);

        // 主控制面板位置
        mrlayoutMainPanel.getLocationOnScreen(location);
        int m_rlayoutMainPanelX = (int) location[0];
        int m_rlayoutMainPanelY = (int) location[1];
        LogEx.d(LOG_TAG, "main panelX:" + m_rlayoutMainPanelX + "main panelY：" + m_rlayoutMainPanelY);

        // 音量调节区位置
        mrlayoutVolumeAdjustment.getLocationOnScreen(location);
        int m_rlayoutVolumeAdjustmentX = (int) location[0];
        int m_rlayoutVolumeAdjustmentY = (int) location[1];
        LogEx.d(LOG_TAG, "volumeX:" + m_rlayoutVolumeAdjustmentX + "volumeY：" + m_rlayoutVolumeAdjustmentY);

        // The comparisons are strict, so a touch exactly on an area's edge counts as outside that
        // area.
        if (iEventY < (m_rlayoutPlayTitleY + mrlayoutPlayTitle.getHeight()) || iEventY > m_rlayoutMainPanelY ||

        (iEventX > m_rlayoutBrightRegulateX && iEventX < (m_rlayoutBrightRegulateX + mrlayoutBrightRegulate.getWidth()) && iEventY > m_rlayoutBrightRegulateY && iEventY < (m_rlayoutBrightRegulateY + mrlayoutBrightRegulate.getHeight())) ||

        (iEventX > m_rlayoutVolumeAdjustmentX && iEventX < (m_rlayoutVolumeAdjustmentX + mrlayoutVolumeAdjustment.getWidth()) && iEventY > m_rlayoutVolumeAdjustmentY && iEventY < (m_rlayoutVolumeAdjustmentY + mrlayoutVolumeAdjustment.getHeight())))
        {
            return false;
        }
        return true;
    }

    @Override
    protected void onBatteryChanged(int iCurrentValue, int iMaxValue) {
        // Looked up on every call; the null check lets a layout without a battery bar skip the
        // update.
        ProgressBar batterybar = (ProgressBar) findViewById(R.id.bettery);

        if (batterybar != null) {
            int _level = iMaxValue;
            // 设置进度条范围
            batterybar.setMax(iMaxValue);
            // 更新进度条进度
            batterybar.setProgress(iCurrentValue);
            // 记录电池电量
            LogEx.i("PlayerActivity", "battery:level " + _level + " scale " + iCurrentValue);

        }
    }

    @Override
    protected void onSystemTimeChanged(String strCurDate) {
        // The clock view is looked up each time and updated only if it exists in the layout.
        TextView txview = (TextView) findViewById(R.id.system_time);
        if (txview != null) {
            txview.setText(strCurDate);
        }
    }

    @Override
    protected void setPlayTitle(String strValue) {
        mtxtvewPlayTitle.setText(strValue);
    }

    @Override
    protected void onPlayTimeChanged(int iHour, int iMin, int iSecond) {
        // Each field is zero-padded to two digits, so (1, 5, 9) shows "01:05:09"; hours of 100 or
        // more print with three digits.
        mtxtvewPlayTime.setText(String.format("%02d:%02d:%02d", Integer.valueOf(iHour), Integer.valueOf(iMin),
                Integer.valueOf(iSecond)));
    }

    @Override
    protected void onLeftTimeChanged(int iHour, int iMin, int iSecond) {
        // Finds the same left_time view that mtxtvewTotalTime holds. Unlike the other lookups,
        // there is no null check here.
        TextView txtLeftTime = (TextView) findViewById(R.id.left_time);
        txtLeftTime.setText(String.format("%02d:%02d:%02d", Integer.valueOf(iHour), Integer.valueOf(iMin),
                Integer.valueOf(iSecond)));
    }

    @Override
    protected void setMainPanel() {
        // mstrContentType must be non-null here. For "2" the progress bar and both time labels are
        // hidden; for any other value they are shown and the bar is re-enabled for seeking.
        if (!mstrContentType.equals("2")) {
            SeekBar sb = (SeekBar) findViewById(R.id.bar_play_progress);
            if (sb != null) {
                sb.setVisibility(View.VISIBLE);
                sb.setEnabled(true);
            }
            if (null != mtxtvewPlayTime) {
                mtxtvewPlayTime.setVisibility(View.VISIBLE);
            }
            if (null != mtxtvewTotalTime) {
                mtxtvewTotalTime.setVisibility(View.VISIBLE);
            }
        } else {
            SeekBar sb = (SeekBar) findViewById(R.id.bar_play_progress);
            if (sb != null) {
                sb.setVisibility(View.INVISIBLE);
            }
            if (null != mtxtvewPlayTime) {
                mtxtvewPlayTime.setVisibility(View.INVISIBLE);
            }
            if (null != mtxtvewTotalTime) {
                mtxtvewTotalTime.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void setPlayState(int iPlayState) {
        // State 1 shows the play-style drawable and 2 the pause-style drawable; any other value
        // leaves the current icon unchanged.
        ImageView btview = (ImageView) findViewById(R.id.btn_play_pause);
        if (btview != null) {
            switch (iPlayState) {
                case 1:
                    btview.setImageDrawable(getResources().getDrawable(R.drawable.play_activity_play_style));
                    break;
                case 2:
                    btview.setImageDrawable(getResources().getDrawable(R.drawable.play_activity_pause_style));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void setPlayProgress(int iPlayingTime, int iContentDuration) {
        // Converts position into the 0–100 range with integer math, so 30 of 120 gives 25. Nothing
        // happens for a zero or negative duration, which avoids dividing by zero, or while
        // mbTouchingProcessbar is set, so a drag in progress is not overwritten.
        SeekBar sb = (SeekBar) findViewById(R.id.bar_play_progress);
        if (null != sb && iContentDuration > 0) {
            if (!mbTouchingProcessbar) {
                sb.setProgress(iPlayingTime * 100 / iContentDuration);
            }
        }
    }

    /**
     * Loads iptvclientsys.ini, replaces its Volum and Bright keys and writes the whole property
     * set back, so the other keys are kept. If the file does not exist or cannot be loaded, the
     * method returns and nothing is saved; it never creates the file.
     */
    @Override
    protected void saveVolumBright() {
        InputStream inputStreamConfig = null;  
          try {  
          inputStreamConfig = new FileInputStream(this.getFilesDir().getAbsolutePath()+"/iptvclientsys.ini");  
          } catch (FileNotFoundException e) {  
          e.printStackTrace();  
          return;
          }  
        
      FileStreamUtil properties = new FileStreamUtil(); 
      try {
      properties.load(new BufferedInputStream(inputStreamConfig));
      } catch (IOException e) {
      e.printStackTrace();
      return;
      }
      //保存音量信息
      LogEx.d(LOG_TAG, "Volum to be saved:"+String.valueOf(miCurrentVolume));
      properties.setProperty("Volum", String.valueOf(miCurrentVolume));
      //保存亮度信息
      LogEx.d(LOG_TAG, "Bright to be saved:"+String.valueOf(miCurrentBright));
      properties.setProperty("Bright", String.valueOf(miCurrentBright));
      FileOutputStream fos;
      try {
          // Opening the output truncates the file, which is why it happens only after the load has
          // succeeded.
          fos = new FileOutputStream(this.getFilesDir().getAbsolutePath()+"/iptvclientsys.ini");
      } catch (FileNotFoundException e) {
      e.printStackTrace();
      return;
      }
      try {
      properties.store(fos, null);
      } catch (IOException e) {
      e.printStackTrace();
      }
      try {
          fos.close();
      } catch (IOException e) {
      e.printStackTrace();
      }	
    }

    @Override
    protected void setStopType() {
        // This activity always uses stop type 2.
        m_iStopType = 2;
    }

    @Override
    protected void setViewVisible() {
        // Shows the controls and hides the ad image and ad timer together.
        mrlayoutMainPanel.setVisibility(View.VISIBLE);
        mimgviewExit.setVisibility(View.VISIBLE);
        // hide ad
        mimgviewAdvertised.setVisibility(View.INVISIBLE);
        mtxtviewTimer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setViewInVisible() {
        // Reverses setViewVisible but does not touch the ad timer, whose visibility is driven by
        // onAdTimeChanged.
        mrlayoutMainPanel.setVisibility(View.INVISIBLE);
        mimgviewExit.setVisibility(View.INVISIBLE);
        // show ad
        mimgviewAdvertised.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAdTimeChanged(int iHour, int iMin, int iSecond) {
        mtxtviewTimer.setVisibility(View.VISIBLE);

        String strTime = String.format("%02d:%02d:%02d", Integer.valueOf(iHour), Integer.valueOf(iMin),
                Integer.valueOf(iSecond));
        LogEx.d(LOG_TAG, "advertise left time is: " + strTime);
        mtxtviewTimer.setText(strTime);
        // The timer hides itself once the formatted countdown reads all zeros; any non-zero tick
        // shows it again.
        if ("00:00:00".equals(strTime)) {
            mtxtviewTimer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onAdImageShow() {
        mrlayoutGifView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAdImageHide() {
        mrlayoutGifView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setGifView(String strLocalPath) {
        // Compares the text after the last dot, ignoring case, so "ad.GIF" takes the animated
        // path. A path with no dot gives lastIndexOf -1, so the whole path is compared and it
        // normally falls to the bitmap branch. Animated files go to mgifView, and everything else
        // is decoded into mImageViewAD; if decodeFile cannot decode the file it returns null,
        // which clears the image.
        if ("gif".equalsIgnoreCase(strLocalPath.substring(strLocalPath.lastIndexOf(".") + 1))) {
            try {
                mgifView.setGifImageType(GifView.GifImageType.SYNC_DECODER);
                mgifView.setCahceImage();
                mgifView.setGifImage(new FileInputStream(strLocalPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Bitmap bm = BitmapFactory.decodeFile(strLocalPath);
            mImageViewAD.setImageBitmap(bm);
        }
    }

    @Override
    protected void showWaitDialog() {
        showWaitDialogCom(R.string.app_hint_load_data);
    }

    @Override
    protected void showWaitDialogCom(final int iMessageID) {
        // The ShowMsg instance is created on first use and reused afterwards; dismissWaitDialog
        // does nothing if no dialog was ever requested.
        if (null == mshowMsg) {
            mshowMsg = IPTVClientUtil.getShowMsgInstance(this, this);
        }
        mshowMsg.showWaitDialog(null, getString(iMessageID).toString());
    }

    @Override
    protected void dismissWaitDialog() {
        if (null != mshowMsg) {
            mshowMsg.dismissWaitDialog();
        }
    }
    
    @Override
    protected void showSTBSelectWindow() {
        // Starts a fresh device check, whose results reach mListSTB asynchronously through the
        // listener registered in initDLNA. The popup is created once, reused, and anchored to the
        // control surface.
        IPTVClientDLNAManager.getInstance().checkDeviceOnline();
        if (null == mSetSTBWindow) {
            mSetSTBWindow = new SetStbPopupWindow(this, null);
        }
        mSetSTBWindow.show(this.m_rlayoutControlSurface, mListSTB);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogEx.d(LOG_TAG, "onKeyDown() is called");
        // 通过返回键退出应用时，应停止播放，并退出组件；
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            uninitPlayer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // The session is ended only under the same switch that onStart checks, so start and end
        // calls stay paired.
        if (ClientSwithConfig.IsUseFlurry()){
        FlurryAgent.onEndSession(this);
        LogEx.d(LOG_TAG, "FlurryAgent.onEndSession.");
        }
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        if (ClientSwithConfig.IsUseFlurry()){
        flurryAPIKey = ClientSwithConfig.getFlurryAPIKey();
        // Location reporting is switched off before the session opens.
        FlurryAgent.setReportLocation(false);
        FlurryAgent.onStartSession(this, flurryAPIKey);
        LogEx.d(LOG_TAG, "FlurryAgent.onStartSession,flurryAPIKey=" + flurryAPIKey);
        }
    }
       
    @Override
    public void initDLNA()
    {
        // The listener empties mListSTB on every notification and then refills it from the event's
        // Vector of DMR devices. A null event or a null payload leaves the list empty, and in
        // every branch the popup is told to refresh if it exists. The listener is registered with
        // type 1 before checkDeviceOnline is called, so the first result is not missed.
        if (null != IPTVClientDLNAManager.getInstance())
        {
            mListSTB = new ArrayList<DMR>();
            mCheckSTBListener = new IPTVClientEventListener()
            {
                @Override
                public void onEventNofity(Object obj)
                {
                    PlayerActivity.this.mListSTB.clear();
                    if (null == obj)
                    {
                        if(null != mSetSTBWindow){
                        	mSetSTBWindow.notifyDataSetChange();
                        }
                        return;
                    }
                    DLNAEvent event = (DLNAEvent) obj;
                    if (null == event.getObject())
                    {
                    	if(null != mSetSTBWindow){
                    		mSetSTBWindow.notifyDataSetChange();
                    	}
                        return;
                    }
                    // Unchecked cast: the payload must be a Vector of DMR, otherwise a
                    // ClassCastException is thrown inside the callback.
                    for (DMR dmr : (Vector<DMR>) event.getObject())
                    {
                        PlayerActivity.this.mListSTB.add(dmr);
                    }
                    if(null != mSetSTBWindow){
                    	mSetSTBWindow.notifyDataSetChange();
                    }
                }

            };
            IPTVClientDLNAManager.getInstance().registerEventNotify(mCheckSTBListener, 1);

            IPTVClientDLNAManager.getInstance().checkDeviceOnline();
        }
    }

}
