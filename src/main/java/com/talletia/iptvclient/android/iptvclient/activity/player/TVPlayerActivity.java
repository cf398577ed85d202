/*
 * Runs the video-on-demand player screen on top of CommonPlayMgr. onCreate inflates the layout,
 * binds the surface and control widgets, loads the music-stream volume into the vertical seek bar,
 * runs the inherited setup and then starts playback. Button clicks switch the surface between full
 * screen and a fixed small size, or show and hide the volume panel. bIsHide tests whether a touch
 * falls outside those controls. Outside listeners are held through weak references: one is told
 * about full-screen and close events, one shows the exit dialog, and one closes a dialog together
 * with the wait dialog. DLNA events refill a shared set-top-box list that the popup window shows,
 * and saveVolumBright writes the volume into an ini file in the app's files directory.
 */
package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.FileStreamUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.ui.VerticalSeekBar;
import com.talletia.iptvclient.android.androidsdk.uiframe.UIErrCode;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientEventListener;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.play.CommonPlayMgr;
import com.talletia.iptvclient.android.bjz.MainFrameActivity;
import com.talletia.iptvclient.android.bjz.SetStbPopupWindow;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 
 * 点播电视播放界面
 * 
 */
public class TVPlayerActivity extends CommonPlayMgr implements View.OnClickListener {

    /**
     * 用户按退出键的弹框提示
     *
     */
    public interface IUserExit
    {
        /**
         * onKeyBack calls this when back is pressed while not in full-screen mode.
         */
        void showUserExitDialog();
    }
    /**
     * 用户退出按钮的单例声明
     */
    private static WeakReference<IUserExit> muserExitInstance;
    /**
     * 用户退出按钮的单例设置
     * @param userExit 退出按钮
     */
    public static void setIUserExitInstance(IUserExit userExit)
    {
        // The field is static, so one exit listener is shared by every player instance. onKeyBack
        // calls get() on it, so this setter must run before the first back press in small-screen
        // mode.
        muserExitInstance = new WeakReference<IUserExit>(userExit);
    }
    /**
     * 点播电视播放页面的接口声明
     *
     */
    public interface ITVPlayerActivity
    {
        /**
         * onPlayerClosed calls this before the superclass close handling runs.
         */
        int onPlayerClosed();

        /**
         * Receives the new full-screen flag each time it changes, from either the full-screen
         * button or switchToSmallSreen.
         */
        int onFullscreen(boolean mbisfull);
    }
    /**
     * 点播电视播放页面的单例声明
     */
    private WeakReference<ITVPlayerActivity> minstanceITVPlayer = null;
    /**
     * 点播电视播放页面的单例设置
     * @param tp 点播电视播放页面
     */
    public void setITVPlayerInstance(ITVPlayerActivity tp)
    {
        // Held weakly, so this activity does not keep the listener alive. Each notification site
        // checks both the reference and its referent for null.
        minstanceITVPlayer = new WeakReference<ITVPlayerActivity>(tp);
    }
    /**
     * 音量调节按钮
     */
    private ImageView mimgvewVolumeAdjustment = null;
    /**
     * 全屏按钮
     */
    private ImageView mimgvewFullScreen = null;
    /**
     * 是否是全屏的标识位，false则不是全屏
     */
    private boolean mbIsFullscreen = false;
    /**
     * 播放器界面所依托的当前界面
     */
    private View mvewCurrent = null;
    /**
     * 音量调节条
     */
    private VerticalSeekBar mverticalSeekbarVolume = null;
    /**
     * 音量调节区域
     */
    protected RelativeLayout mrlayoutVolumeAdjustment;
    /**
     * tag标识符
     */
    public static final String LOG_TAG = "TVPlayerActivity";
    /**
     * dialog关闭接收接口声明
     *
     */
    public interface IDialogAfterSkip
    {
        void dismissDialogAfterskip();
    }
    /**
     * dialog关闭接收单例声明
     */
    private static WeakReference<IDialogAfterSkip> minstanceIWaitDialogAfterSkip;
    /**
     * 设置dialog关闭接收对象
     * @param mainFrameActivity 主界面对象
     */
    public static void setIWaitDialogAfterSkipInstance(MainFrameActivity mainFrameActivity)
    {
        // The argument is stored as an IDialogAfterSkip, so MainFrameActivity must implement that
        // interface. dismissWaitDialog forwards to it.
        minstanceIWaitDialogAfterSkip = new WeakReference<IDialogAfterSkip>(
                mainFrameActivity);
    }
    /**
     * 进度提示框显示
     */
    private ShowMsg mshowMsg = null;
    /**
     * 机顶盒设置窗体
     */
    protected SetStbPopupWindow mSetSTBWindow;
    /**
     * 创建视图的方法重写，包括创建一系列的控件
     */
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        // requestWindowFeature must be called before setContentView, so removing the title bar has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        mvewCurrent = inflater.inflate(
                R.layout.tvplayer_activity_layout, null);
        setContentView(mvewCurrent);
        // bindWidgt must run before setVolumeSeekBar and setWidgtListener, because both use the
        // views it looks up. setVolumeSeekBar calls setMax on the seek bar without a null check.
        bindWidgt();
        initVideoView();
        setVolumeSeekBar();
        // The pad terminal type is set before the inherited initMember and initData run.
        setTerminalFlag(TerminalType.TYPE_TERMINAL_PAD.getIntValue());
        initMember(icicle);
        initData(icicle);
        setWidgtListener();
        // Playback starts only after the widgets, the volume range and the listeners are all in
        // place.
        startPlay();
    }
    /**
     * 控件的绑定
     */
    protected void bindWidgt()
    {
        // A message with what 0 carries an Integer error code in obj. The code is mapped through
        // ClientErrCode.getErrCode, with 0 as the first argument, and shown as a play-failed
        // toast. A what-0 message with a null obj shows nothing, and any other what value is
        // ignored.
        hlPlayer = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        ShowMsg.showToast(
                                getApplicationContext(),
                                UIErrCode.getString(
                                        TVPlayerActivity.this,
                                        R.string.play_activity_play_failed,
                                        ClientErrCode.getErrCode(
                                                0,
                                                (Integer) msg.obj)));
                    }
                    break;
                default:
                    break;
                }
            }
        };
        // A missing surface is only logged here, not treated as fatal.
        mPreviewForSW = (SurfaceView) findViewById(R.id.tvplayer_surface);
        if (null == mPreviewForSW) {
            LogEx.e(LOG_TAG, "mPreviewForSW is null!");
        }
        mimgvewVolumeAdjustment = (ImageView) findViewById(R.id.tvplayer_btn_play_volume_adjustment);
        mimgvewFullScreen = (ImageView) findViewById(R.id.tvplayer_btn_play_full_screen);
        mrlayoutVolumeAdjustment = (RelativeLayout) findViewById(R.id.tvplayer_rlayout_play_volume_adjustment);
        if (null == mrlayoutVolumeAdjustment) {
            LogEx.e(LOG_TAG, "m_rlayoutVolumeAdjustment is null!");
        } else {
            // The volume panel starts hidden. onClick toggles it, and bIsHide treats it as an area
            // where a touch should not hide the controls.
            mrlayoutVolumeAdjustment.setVisibility(View.INVISIBLE);
        }
        mverticalSeekbarVolume = (VerticalSeekBar) findViewById(R.id.tvplayer_bar_play_volume_adjustment);
        m_rlayoutControlSurface = (RelativeLayout) findViewById(R.id.tvplayer_rlayout_play_control_surface);
        if (null == m_rlayoutControlSurface) {
            LogEx.e(LOG_TAG, "m_rlayoutControlSurface is null!");
        }
        // The popup is created eagerly here, and showSTBSelectWindow creates it again if it is
        // null.
        mSetSTBWindow = new SetStbPopupWindow(this, null);
    }
    /**
     * 为控件添加操作事件
     */
    private void setWidgtListener()
    {
        if (null == mimgvewVolumeAdjustment) {
            LogEx.e(LOG_TAG, "m_imgvewVolumeAdjustment is null!");
        } else {
            mimgvewVolumeAdjustment.setOnClickListener(this);
        }
        if (null == mimgvewFullScreen) {
            LogEx.e(LOG_TAG, "m_imgvewFullScreen is null!");
        } else {
            mimgvewFullScreen.setOnClickListener(this);
        }
        if (null == mverticalSeekbarVolume) {
            LogEx.e(LOG_TAG, "m_verticalSeekbarVolume is null!");
        } else {
            // The change listener is the inherited mSeekbarVolumeListner.
            mverticalSeekbarVolume
                    .setOnSeekBarChangeListener(mSeekbarVolumeListner);
        }
    }
    /**
     * 设置音量调节条的方法
     */
    public void setVolumeSeekBar()
    {
        // The bar's range comes from STREAM_MUSIC, so its steps match the device's music volume
        // steps. For example, with a max of 15 and a current value of 7, the bar shows 7 of 15.
        // miCurrentVolume is the value saveVolumBright later writes.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        miMaxVolume = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mverticalSeekbarVolume.setMax(miMaxVolume);
        miCurrentVolume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        mverticalSeekbarVolume.setProgress(miCurrentVolume);
    }
    /**
     * 按钮的操作事件监听，只有音量调节按钮和全屏按钮屏时触发
     */
    public void onClick(View vew)
    {
        LogEx.d(LOG_TAG, "-----------onClick begin---------");
        if (mimgvewFullScreen == vew) {
            // The flag is flipped first, so the branch below sets the layout for the new state.
            mbIsFullscreen = !mbIsFullscreen;
            if (mbIsFullscreen) {
                // Full screen sizes the surface to the display's pixel width and height with zero
                // margins, for example 1280 by 800 on such a display.
                int iWidth = getApplicationContext()
                        .getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                int iHeight = getApplicationContext()
                        .getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                LogEx.d("Player", "-----------iWidth---------"+iWidth);
                LogEx.d("Player", "-----------iHeight---------"+iHeight);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        iWidth, iHeight);
                params.leftMargin = 0;
                params.topMargin = 0;
                mPreviewForSW.setLayoutParams(params);
            } else {
                // Leaving full screen restores a fixed 572 by 325 pixel surface anchored at the
                // top-left.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        572, 325);
                params.leftMargin = 0;
                params.topMargin = 0;
                mPreviewForSW.setLayoutParams(params);
            }
            // The listener is notified only after the surface layout has been changed.
            if (minstanceITVPlayer != null) {
                ITVPlayerActivity tp = minstanceITVPlayer.get();
                if (null != tp) {
                    tp.onFullscreen(mbIsFullscreen);
                }
            }
        } else if (mimgvewVolumeAdjustment == vew) {
            // Each click toggles the panel's visibility and swaps the icon between the sound and
            // sound-down drawables to match.
            if (mrlayoutVolumeAdjustment.getVisibility() == View.VISIBLE) {
                mrlayoutVolumeAdjustment.setVisibility(View.INVISIBLE);
                mimgvewVolumeAdjustment
                        .setImageResource(R.drawable.tvplayer_sound);
            } else {
                mrlayoutVolumeAdjustment.setVisibility(View.VISIBLE);
                mimgvewVolumeAdjustment
                        .setImageResource(R.drawable.tvpalyer_sounddown);
            }
        }
    }
    /**
     * 判断触屏事件是否落在音量调节区域、全屏按钮或音量按钮之外
     * @param ev 触屏事件
     * @return 是否需要隐藏，false不需要，true需要
     */
    protected boolean bIsHide(MotionEvent ev) {
        // The result defaults to true. Only an INVISIBLE control surface skips the hit tests; a
        // GONE one still runs them.
        boolean bIsHide = true;
        if (View.INVISIBLE != m_rlayoutControlSurface.getVisibility()) {
            int iEventX = (int) ev.getRawX();
            LogEx.d(LOG_TAG, "iEventX=" + iEventX);
            int iEventY = (int) ev.getRawY();
            LogEx.d(LOG_TAG, "iEventY=" + iEventY);
            int location[] = new int[2];
            // getRawX and getRawY are screen coordinates, so they are compared with
            // getLocationOnScreen values rather than view-local ones.
            mrlayoutVolumeAdjustment.getLocationOnScreen(location);
            int rlayoutVolumeAdjustmentX = location[0];
            LogEx.d(LOG_TAG, "rlayoutVolumeAdjustmentX=" + rlayoutVolumeAdjustmentX);
            int rlayoutVolumeAdjustmentY = location[1];
            LogEx.d(LOG_TAG, "rlayoutVolumeAdjustmentY=" + rlayoutVolumeAdjustmentY);
            LogEx.d(LOG_TAG, "m_rlayoutVolumeAdjustment.getHeight()=" +
                            mrlayoutVolumeAdjustment
                            .getHeight());
            LogEx.d(LOG_TAG, "m_rlayoutVolumeAdjustment.getWidth()=" +
                            mrlayoutVolumeAdjustment
                            .getWidth());

            // The bounds use strict inequalities, so a touch exactly on an edge counts as outside.
            // For example, with the panel at (100,200) and size 50 by 300, a touch at (120,300) is
            // inside and gives false, while a touch at (100,300) lies on the left edge and keeps
            // true.
            if (iEventY < mrlayoutVolumeAdjustment.getHeight() + rlayoutVolumeAdjustmentY
                    && iEventX > rlayoutVolumeAdjustmentX
                    && iEventX < (mrlayoutVolumeAdjustment.getWidth() + rlayoutVolumeAdjustmentX)
                    && iEventY > rlayoutVolumeAdjustmentY) {
                bIsHide = false;
            } else {
                // The location array is reused. Each later test runs only if the earlier areas
                // missed.
                mimgvewFullScreen.getLocationOnScreen(location);
                int rlayoutFullScreenX = location[0];
                LogEx.d(LOG_TAG, "rlayoutFullScreenX=" + rlayoutFullScreenX);
                int rlayoutFullScreenY = location[1];
                LogEx.d(LOG_TAG, "rlayoutFullScreenY=" + rlayoutFullScreenY);
                LogEx.d(LOG_TAG, "m_imgvewFullScreen.getHeight()=" + mimgvewFullScreen
                                .getHeight());
                LogEx.d(LOG_TAG, "m_imgvewFullScreen.getWidth()=" + mimgvewFullScreen
                                .getWidth());
                if (iEventY < mimgvewFullScreen.getHeight() + rlayoutFullScreenY
                        && iEventX > rlayoutFullScreenX
                        && iEventX < (mimgvewFullScreen.getWidth() + rlayoutFullScreenX)
                        && iEventY > rlayoutFullScreenY) {
                    bIsHide = false;
                } else {
                    // The volume button is the last area tested. Missing all three areas leaves
                    // bIsHide true.
                    mimgvewVolumeAdjustment.getLocationOnScreen(location);
                    int imgvewVolumeAdjustmentX = location[0];
                    LogEx.d(LOG_TAG, "imgvewVolumeAdjustmentX="
                                    + imgvewVolumeAdjustmentX);
                    int imgvewVolumeAdjustmentY = location[1];
                    LogEx.d(LOG_TAG, "imgvewVolumeAdjustmentY="
                                    + imgvewVolumeAdjustmentY);
                    LogEx.d(LOG_TAG, "m_imgvewVolumeAdjustment.getHeight()=" +
                                    mimgvewVolumeAdjustment
                                    .getHeight());
                    LogEx.d(LOG_TAG, "m_imgvewVolumeAdjustment.getWidth()=" +
                                    mimgvewVolumeAdjustment
                                    .getWidth());
                    if (iEventY < mimgvewVolumeAdjustment.getHeight() + imgvewVolumeAdjustmentY
                            && iEventX > imgvewVolumeAdjustmentX
                            && iEventX < (mimgvewVolumeAdjustment
                                            .getWidth() + imgvewVolumeAdjustmentX)
                            && iEventY > imgvewVolumeAdjustmentY) {
                        bIsHide = false;
                    }
                }
            }
        }
        return bIsHide;
    }
    /**
     * 播放结束或者停止后，通知播放页面并调用父类的关闭处理
     * @return 结束情况码
     */
    public int onPlayerClosed()
    {
        // The listener is told first, and then the superclass close result is returned unchanged.
        if (minstanceITVPlayer != null) {
            ITVPlayerActivity tp = minstanceITVPlayer.get();
            if (null != tp) {
                tp.onPlayerClosed();
            }
        }
        return super.onPlayerClosed();
    }
    /**
     * 保存当前音量设置的方法
     */
    public void saveVolumBright()
    {
        // The existing ini file is read first, so other keys survive the rewrite. If the file does
        // not exist, the method returns without creating it, so the volume is saved only into a
        // file that already exists.
        InputStream instreamConfig;
        try {
            instreamConfig = new FileInputStream(getFilesDir().getAbsolutePath() + "/iptvclientsys.ini");
        } catch (FileNotFoundException e1) {
            
            e1.printStackTrace();
            return;
        }

        FileStreamUtil properties = new FileStreamUtil ();
        try {
            properties.load(new BufferedInputStream(instreamConfig));
        } catch (IOException e1) {
            
            e1.printStackTrace();
            // A read failure returns before the output stream is opened, so the file is not
            // truncated.
            return;
        }
        
        LogEx.d("MODULE_NAME_PLAYER", "Volum to be saved:" + 
                        miCurrentVolume);

        // The volume is stored as a decimal string; for example, 7 becomes "7".
        properties.setProperty("Volum", miCurrentVolume + "");

        FileOutputStream oFile;
        try {
            // Opening the output stream truncates the file. From this point, a store failure is
            // only printed, and the stream is still closed below.
            oFile = new FileOutputStream(getFilesDir().getAbsolutePath() + "/iptvclientsys.ini");
        } catch (FileNotFoundException e) {
            
            e.printStackTrace();
            return;
        }

        try {
            properties.store(oFile, null);
        } catch (IOException e) {
            
            e.printStackTrace();
        }
        try {
            oFile.close();
        } catch (IOException e) {
            
            e.printStackTrace();
        }
    }
    /**
     * 设置播放器的停止类型
     */
    public void setStopType()
    {
        // Always writes 1 into the inherited m_iStopType.
        m_iStopType = 1;
    }
    /**
     * 响应退出建，如果是全屏状态时，返回悬浮窗状态，如果是非全屏则显示退出提示并交由父类处理
     * @param keyCode 键值
     * @param event 键事件信息
     * @return 是否退出
     */
    public boolean onKeyBack(int keyCode, KeyEvent event)
    {
        boolean bReutrn;
        // In full screen, back only leaves full screen and consumes the key by returning true,
        // without calling super. Otherwise the exit dialog is shown and super decides the result.
        if (mbIsFullscreen) {
            switchToSmallSreen();
            bReutrn = true;
        } else {
            IUserExit tp = muserExitInstance.get();
            if (null != tp) {
                tp.showUserExitDialog();
            }
            bReutrn = super.onKeyBack(keyCode, event);
        }
        return bReutrn;
    }
    /**
     * 显示设置窗口的方法
     */
    protected void showSTBSelectWindow()
    {
        // A fresh online check is started, so the listener registered in initDLNA can refresh
        // mListSTB. The window then shows the current list anchored to the control surface.
        IPTVClientDLNAManager.getInstance().checkDeviceOnline();

        if (null == mSetSTBWindow) {
            mSetSTBWindow = new SetStbPopupWindow(this, null);
        }
        mSetSTBWindow.show(m_rlayoutControlSurface,
                mListSTB);
    }
    /**
     * 显示等待对话框，此处为空实现
     */
    public void showWaitDialog()
    {
    }
    /**
     * 显示要等待的ID码对话框的方法
     */
    public void showWaitDialogCom(int iMessageID)
    {
        if (mshowMsg == null) {
            // The message helper is created lazily once and reused for later calls.
            mshowMsg = IPTVClientUtil.getShowMsgInstance(this, this);
        }
        // The text comes from the given string resource ID, and no title is passed.
        mshowMsg.showWaitDialog(null,
                getString(iMessageID).toString());
    }
    /**
     * 关闭对话框的方法
     */
    public void dismissWaitDialog()
    {
        LogEx.d(LOG_TAG, "dismissWaitDialog is called!");
        // The main-frame dialog is dismissed first, then this screen's own wait dialog if one was
        // ever created.
        if (minstanceIWaitDialogAfterSkip != null) {
            IDialogAfterSkip mp = minstanceIWaitDialogAfterSkip.get();
            if (mp != null) {
                LogEx.d(LOG_TAG, "dismissDialogAfterskip is called!");
                mp.dismissDialogAfterskip();
            }
        }
        if (mshowMsg != null) {
            mshowMsg.dismissWaitDialog();
        }
    }
    /**
     * 注册DLNA管理器，监听机顶盒在线状态
     */
    public void initDLNA()
    {
        if (null != IPTVClientDLNAManager.getInstance()) {
            // Each call creates a new list and a new listener. The listener clears the list and
            // refills it in place, so the popup sees the same list object.
            mListSTB = new ArrayList<DMR>();
            mCheckSTBListener = new IPTVClientEventListener() {
                @Override
                public void onEventNofity(final Object obj) {
                    // Every event clears the list first, so a null event or a null payload leaves
                    // the popup with an empty list.
                    mListSTB.clear();
                    if (null == obj) {
                        if (mSetSTBWindow != null) {
                            mSetSTBWindow.notifyDataSetChange();
                        }
                    } else {
                        DLNAEvent tmpEvent = (DLNAEvent) obj;
                        if (null == tmpEvent.getObject()) {
                            if (mSetSTBWindow != null) {
                                mSetSTBWindow.notifyDataSetChange();
                            }
                        } else {
                            // The payload is cast unchecked to Vector<DMR>. Its devices are copied
                            // in order before the popup is told the data changed.
                            Vector<DMR> vecDmrs = (Vector<DMR>) tmpEvent
                                    .getObject();
                            for (DMR dmr : vecDmrs) {
                                mListSTB.add(dmr);
                            }
                            if (mSetSTBWindow != null) {
                                mSetSTBWindow.notifyDataSetChange();
                            }
                        }
                    }
                }
            };
            // The listener is registered with event type 1. An immediate online check follows, so
            // the list can fill without waiting for a later event.
            IPTVClientDLNAManager.getInstance().registerEventNotify(
                    mCheckSTBListener, 1);
            IPTVClientDLNAManager.getInstance().checkDeviceOnline();
        }
    }
    /**
     * 切换到小屏，只有在全屏的时候才可以调用
     */
    protected void switchToSmallSreen()
    {
        if (minstanceITVPlayer != null) {
            // Only the flag and the listener are updated here. Nothing happens unless a listener
            // reference has been set and the screen is currently in full screen.
            if (mbIsFullscreen) {
                mbIsFullscreen = false;
                ITVPlayerActivity tp = minstanceITVPlayer.get();
                if (null != tp) {
                    tp.onFullscreen(mbIsFullscreen);
                }
            }
        }
    }
}
