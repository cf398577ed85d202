package com.talletia.iptvclient.android.iptvclient.activity.player;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.INexPlayerListenerVM;
import com.lanlaza.nexplayerengine.NexALFactory;
import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexID3TagInformation;
import com.lanlaza.nexplayerengine.NexID3TagPicture;
import com.lanlaza.nexplayerengine.NexPictureTimingInfo;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVMOperatorDataSettings;
import com.lanlaza.nexplayerengine.NexVMOutputControlSettings;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity base that drives a NexPlayer instance. Video goes out through one of three paths chosen
 * by the player's render mode: a GLRenderer (mode 32), a hardware surface (mode 2), or a software
 * bitmap blitted onto mSurfaceHolderForSW (mode 16). The same listener also routes errors and
 * command completions differently for main content and for the two ad types.
 */
public class BasePlayer extends IPTVClientBaseActivity implements
        SurfaceHolder.Callback, SessionMgr.ISessionTimeOut {
    // //////////////////////////////////////////////////////////////////////////////////////////
    // Member variables
    // //////////////////////////////////////////////////////////////////////////////////////////

    private Uri mUri;
    public ImageView mImageView = null;
    public ImageView mThumbnailView = null;
    public int m_iCurrentBright = 0;

    // local variables for NexPlayer

    public NexPlayer mNexPlayer = null;
    private NexALFactory mNexALFactory;
    private int mScreenPixelFormat;

    private SurfaceHolder mSurfaceHolderForSW;
    /**
     * Polled every 10 ms by the player callback thread in onVideoRenderCreate before setDisplay is
     * called, so that wait only ends once this becomes true. The GL size callbacks below set it.
     */
    private Boolean mIsCreatedSurface = false;
    private Boolean mFullscreen = false;

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    public int mDuration = 0;
    /**
     * Makes the output-position pass in onVideoRenderCreate run only once per render setup.
     * onVideoRenderPrepared and async command 8 reset it so the next create places the picture
     * again.
     */
    private boolean mFirstVideoRenderCreate = false;
    private String m_strBreakPoint;
    private boolean mPlayStarted = false;
    private boolean mFilterVideo = false;
    private boolean mShowContentInfo = false;

    private boolean mEnableTrackDown = true;
    public Handler mHandler = new Handler();

    @SuppressWarnings("unused")
    private NexContentInformation mContentInfo;

    // Variables necessary for Rendering RGB output
    private Bitmap mFrameBitmap = null;
    private Paint blitPaint = null;

    // boolean value to check whether the SurfaceView is set Display
    private boolean mBoolIsSetDisplayed = false;

    // used to clear the view
    private int mClearReq = 0;

    public GLRenderer glRenderer;
    private boolean UseOpenGL = true;

    /**
     * These two hold the latest status report for the posted runnable in onStatusReport. The
     * runnable reads them when it runs, so a report arriving before then replaces what it sees.
     */
    private int mStatusReportMessage = 0;
    private int mStatusReportParam1 = 0;

    private boolean mInitGLRenderer = false;

    public SurfaceView mPreviewForSW;

    /**
     * Live time-shift seekbar state from onTime. mSeekbarCriterion is the start of the seekable
     * range, and mSeekbarMaxLength is its length.
     */
    private int mSeekbarMaxLength = -1;
    int mSeekbarCriterion = -1;
    private long[] mSeekableRange = null;

    public RelativeLayout m_rlayoutControlSurface;
    Timer timer = new Timer();
    private boolean mCheck = false;
    public boolean mExiting = false;
    private boolean mHoming = false;
    @SuppressWarnings("unused")
    private boolean mLoadingNeedPause = false;
    private boolean mIsPlayOK = false;

    /**
     * Cleared once the open command completes, whether it succeeded or failed.
     */
    protected boolean mIsOpening = false;
    /**
     * Values for miVedioType. Error and open-completion handling branch on them: the two ad types
     * hand off to onADBPlay/onADEPlay, and only the main type shows a message and tears the player
     * down.
     */
    protected int VEDIO_TYPE_POSITIVE = 0;
    protected int VEDIO_TYPE_ADB = 1;
    protected int VEDIO_TYPE_ADE = 2;
    protected int miVedioType = 0;

    private String m_strTimerSessionID;

    /**
     * Set while mHoming is true during buffering. The next onBufferingEnd consumes it and pauses
     * once.
     */
    private boolean mbNeedPauseAfterBufferEnd = false;
    public int mPlayingTime;

    private Paint solidPaint;

    /**
     * <播放器初始化>
     * 
     * @return true, 成功; false, 失败
     */
    @SuppressWarnings("deprecation")
    public boolean initPlayer() {
        // Makes repeated calls harmless. When the player is already initialized, nothing below
        // runs again: no new listener, no renderer, no brightness change. mNexPlayer must be
        // non-null before this is called.
        if (mNexPlayer.isInitialized()) {
            return true;
        }
        if (ClientSwithConfig.isInteractiveWithSTB()) {
            initDLNA();
        }
        // Passed to both NexALFactory.init and the GLRenderer constructor. It is 1 only for an
        // RGBA_8888 screen format and 4 for every other format.
        int colorDepth = 4;
        if (this.mScreenPixelFormat == PixelFormat.RGBA_8888) {
            colorDepth = 1;
        }

        String strVersion = android.os.Build.VERSION.RELEASE;
        LogEx.d("[PLAYER_SAMPLE]", "PLATFORM INFO: " + strVersion);


        int nLogLevel = 0 ;

        mNexALFactory = new NexALFactory();
        // The factory has to be initialized and attached before mNexPlayer.init. If either init
        // fails, the method returns false with no listener installed.
        if (!mNexALFactory.init(this, Build.MODEL,"Auto", nLogLevel, colorDepth)) {

            Log.d("[PLAYER_SAMPLE]", "NexPlayerSDK Initiaize Fail.");
            return false;
        }

        mNexPlayer.setNexALFactory(mNexALFactory);

        if (!mNexPlayer.init(this,nLogLevel)) {
            LogEx.d("[PLAYER_SAMPLE]", "NexPlayerSDK Initiaize Fail.");
            return false;
        }

        // Decides whether a GLRenderer is built at the end of this method. onVideoRenderPrepared
        // checks the mode again and can switch paths later.
        if (mNexPlayer.GetRenderMode() == 32){
            this.UseOpenGL = true;
        }
        else {
            this.UseOpenGL = false;
        }

        mNexPlayer.setProperty(NexPlayer.NexProperty.PREFER_BANDWIDTH, 100);
        mNexPlayer.setProperty(NexPlayer.NexProperty.PREFER_AV, 1);

        if (mEnableTrackDown) {
            mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 1);
            mNexPlayer.setProperty(NexPlayer.NexProperty.TRACKDOWN_VIDEO_RATIO, 60);
        } else {
            mNexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 0);
        }

        LogEx.d("[PLAYER_SAMPLE]", "before set, the max BandWidth is " + mNexPlayer.getProperty(NexPlayer.NexProperty.MAX_BW) + " bps.");

        // Per-model bandwidth caps in bps. For example, "ZTE-C N760" gets 500000. A positive
        // result from getMaxBandwidth replaces any value from this table.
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

        int iMaxBW = getMaxBandwidth(deviceModel);
        if (iMaxBW > 0)
        {
            maxBandwidth = iMaxBW;
        }

        // MAX_BW is only set for a positive cap. Otherwise the player keeps its own value, which
        // the log line above reports.
        if (maxBandwidth > 0) {
            mNexPlayer.setProperty(NexPlayer.NexProperty.MAX_BW, maxBandwidth);
        }

        if (LogEx.getLogLevel() == LogEx.LogLevelType.TYPE_LOG_LEVEL_DEBUG) {
            ShowMsg.showToast(this,"the max BandWidth is " + mNexPlayer.getProperty(NexPlayer.NexProperty.MAX_BW) + " bps.");
        }

        // Callbacks arrive on the player's threads. Anything that touches views is posted to
        // mHandler to run on the main thread.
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

                // Errors during an ad only hand control to the ad continuation. Main content shows
                // the error code and then posts uninitPlayer. A null code skips the message but
                // still uninitializes.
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
                // The log treats sec as milliseconds. mPlayingTime is the same value in whole
                // seconds.
                int nBuffSec = mp.getBufferStatus();

                LogEx.d("[PLAYER_SAMPLE]", "onTime called (" + sec + " msec)");

                // A negative mDuration with time shift enabled means live: the seekbar is built
                // from the seekable range instead of the duration. For example, with sec 130000
                // and range [100000, 160000], displaySec is 30000 and the max length is 60000. If
                // the range is null, this tick updates nothing.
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
                // Resetting this lets the next onVideoRenderCreate place the output again for the
                // new renderer.
                mFirstVideoRenderCreate = false;
                if (mNexPlayer.GetRenderMode() == 32) {
                    UseOpenGL = true;
                    Log.d("[PLAYER_SAMPLE]", "UseOpenGL! ChangeViewToOpenGLView start");

                    // The GL renderer is created only once, on the main thread. A later prepare on
                    // an initialized renderer forces it to reinitialize. If the renderer exists
                    // but its surface size never arrived, it is only made visible again.
                    mHandler.post(new Runnable() {
                        public void run() {
                            mPreviewForSW.setVisibility(View.INVISIBLE);

                            int colorDepth = 4;

                            if (glRenderer == null) {
                                GLRenderer.IListener listener = new GLRenderer.IListener() {
                                    @Override
                                    public void onGLChangeSurfaceSize(int width, int height) {
                                        // The GL surface size becomes both the surface size and
                                        // the screen size. Setting mInitGLRenderer and
                                        // mIsCreatedSurface releases the wait loops in
                                        // onVideoRenderCreate.
                                        mSurfaceWidth = mScreenWidth = width;
                                        mSurfaceHeight = mScreenHeight = height;
                                        mInitGLRenderer = true;
                                        mIsCreatedSurface = true;

                                        LogEx.d("[PLAYER_SAMPLE]", "GLsurfaceChanged called width : " + width + "   height : " + height);

                                        if (!mFullscreen) {
                                            int offsetX;
                                            int offsetY;

                                            LogEx.d("[PLAYER_SAMPLE]", "NON-FULL SCREEN MODE");

                                            // The video is centered at its native size. For
                                            // example, a 640x360 video on a 1280x720 surface gets
                                            // offsets (320, 180). A video larger than the surface
                                            // gets negative offsets.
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
                                            // The video is scaled to fit while keeping its aspect
                                            // ratio. For example, 640x360 on 1280x800 gives aspect
                                            // min(2.0, 2.22) = 2.0, so 1280x720 at offset (0, 40).
                                            // With a zero video size, the float division gives
                                            // Infinity, and Infinity times 0 is NaN, which casts
                                            // to 0. The check below then skips setOutputPos.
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
                    UseOpenGL = false;
                    Log.d("[PLAYER_SAMPLE]", "Not UseOpenGL! ChangeViewToNomalSurfaceView start");


                    // Switching to a non-GL mode hides the GL view and drops the reference, so a
                    // later GL prepare builds a fresh renderer. Mode 2 uses a normal surface type,
                    // and every other mode uses push buffers.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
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
                // Set here and in onVideoRenderCreate. Only onVideoRenderDelete clears it.
                mPlayStarted = true;
            }// End onVideoRenderPrepared

            @Override
            public void onVideoRenderCreate(NexPlayer mp, int width, int height, final Object surface) {
                LogEx.d("[PLAYER_SAMPLE]", "onVideoRenderCreate called ( Width:" + width + " Height : " + height + ")");
                String strSARInfo = mNexPlayer.getSARInfo();
                int[] nSARInfo = new int[2];
                mNexPlayer.getSARInfo(nSARInfo);

                Log.d("[PLAYER_SAMPLE]", "onVideoRenderCreate called ( SAR info:" + strSARInfo + ")");
                Log.d("[PLAYER_SAMPLE]", "onVideoRenderCreate called ( SAR info: w:" + nSARInfo[0] + ", h:" + nSARInfo[1] + " )");

                final int nRenderMode = mNexPlayer.GetRenderMode();

                // Stored before the wait and the posted layout pass, which both read these sizes.
                mVideoWidth = width;
                mVideoHeight = height;

                // For modes other than 16 and 32, the callback thread is held here until the
                // surface exists. setDisplay is then called once per player lifetime. The loop has
                // no upper bound on its wait.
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

                // In GL mode, this thread is held until the GL size callback has set
                // mInitGLRenderer, so output positions are computed with real surface sizes.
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

                if (!mFirstVideoRenderCreate) {
                    mFirstVideoRenderCreate = true;
                    // Same centering and fit-to-surface math as the GL size callback, run once on
                    // the main thread.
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
                                // Same as the GL path: 640x360 on 1280x720 gives aspect 2.0 and
                                // full-surface output at (0, 0). A zero video size gives a 0 real
                                // size, and the call below is skipped.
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

                // Mode 2 is hardware rendering. Render option 1 enables the video filter and is
                // only used on this path.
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
                        mFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    } else {
                        mFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    }
                    blitPaint = new Paint();

                    mNexPlayer.SetBitmap(mFrameBitmap);
                    clearCanvas();
                }

                mPlayStarted = true;

            }

            @Override
            public void onVideoRenderDelete(NexPlayer mp) {
                LogEx.d("[PLAYER_SAMPLE]", "onVideoRenderDelete called");
                mPlayStarted = false;
            }

            @Override
            public void onVideoRenderCapture(final NexPlayer mp, final int width, final int height, int pixelbyte, final Object RGBbuffer) {
                LogEx.d("[PLAYER_SAMPLE]", "onVideoRenderCapture called");

                // A pixelbyte of 2 is read as RGB_565, and any other value as ARGB_8888. An empty
                // buffer skips the thumbnail. When the display was set, an empty buffer clears the
                // canvas instead.
                Bitmap bitmap = Bitmap.createBitmap(width, height, (pixelbyte == 2) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                ByteBuffer b = (ByteBuffer) RGBbuffer;
                if (b.capacity() > 0) {
                    b.asIntBuffer();
                    
                    if (bitmap != null) {
                        bitmap.copyPixelsFromBuffer(b);

                        // The thumbnail is always 100x75, whatever the source aspect ratio. Each
                        // capture starts its own timer that hides the view 5000 ms later.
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

            @Override
            public void onVideoRenderRender(NexPlayer mp) {

                // Only the software path continues past this point. Without a frame bitmap or a
                // holder, the method just returns.
                if (UseOpenGL && (glRenderer != null)) {
                    glRenderer.requestRender();
                }

                if ((mFrameBitmap == null) || (mSurfaceHolderForSW == null))
                    return;

                Canvas canvas = mSurfaceHolderForSW.lockCanvas();
                if (canvas != null) {
                    // Each pending clear request is used up by one rendered frame.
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

                    // In windowed mode the bitmap is centered at native size. In fullscreen it is
                    // stretched to the whole canvas without keeping its aspect ratio.
                    if (!mFullscreen) {
                        int offsetY = (canvas.getHeight() - mFrameBitmap.getHeight()) / 2;
                        int offsetX = (canvas.getWidth() - mFrameBitmap.getWidth()) / 2;

                        rctDst = new Rect(offsetX, offsetY, offsetX + mFrameBitmap.getWidth(), offsetY + mFrameBitmap.getHeight());
                    } else {
                        rctDst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                    }

                    canvas.drawBitmap(mFrameBitmap, rctSrc, rctDst, blitPaint);
                    // Every successful lockCanvas must be paired with this post. A null canvas
                    // skips both.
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

                // resp_command values without a comment are handled only by the effects shown in
                // each case.
                switch (resp_command) {
                case 8:
                    clearCanvas();
                    mFirstVideoRenderCreate = false;
                    
                    // Only main content finishes the open session, dismisses the wait dialog
                    // unless exiting, and restores the control panel.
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
                case 6:
                    // startVideo finished.
                    if (result != 0) {
                        LogEx.d("[PLAYER_SAMPLE]", "onAsyncCmdComplete Start Fail : " + result);
                        // A nonzero result is turned into an error code and goes through onError,
                        // so ads and main content keep their separate failure handling.
                        onError(mp, NexPlayer.NexErrorCode.fromIntegerValue(result));
                        break;
                    }
                    KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    // Playback starts and is paused right away when the keyguard is active or
                    // mLoadingNeedPause is set.
                    if (mKeyguardManager.inKeyguardRestrictedInputMode() || mLoadingNeedPause) {
                        LogEx.i("Player", "mNexPlayer.pause!");
                        mNexPlayer.pause();
                    }
                    break;
                case 1:
                case 2:

                    LogEx.d("[PLAYER_SAMPLE]", "onAsyncCmdComplete called mp: " + mp + " cmd: " + resp_command + " result: " + result);

                    // On success, the surface type is set on the main thread using the same mode
                    // rules as onVideoRenderPrepared.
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

                        // Only main content records a duration, builds the main panel, and resumes
                        // from m_strBreakPoint. Ads always start at 0.
                        if (miVedioType == VEDIO_TYPE_POSITIVE)
                        {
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
                            
                            if (m_strBreakPoint != null)
                            {
                                int iBreakPoint = 0;
                                try
                                {
                                    // The breakpoint string is in seconds and start() takes
                                    // milliseconds, so "90" becomes 90000. A value that fails to
                                    // parse leaves iBreakPoint at 0 and starts from the beginning.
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

                            mIsPlayOK  = true;
                        }
                        else
                        {
                            mNexPlayer.start(0);
                        }

                        mCheck = true;
                        LogEx.i("Player", "URL is opened sucessfully!");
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

                    // This runs after both success and failure. The Throwable catch also covers a
                    // null content info or missing picture data.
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

                    // On every completion path the open session is finished and, unless exiting,
                    // the wait dialog is dismissed.
                    mIsOpening = false;
                    SessionMgr.getInstance().finishSession(m_strTimerSessionID);

                    if (!mExiting)
                    {
                        dismissWaitDialog();
                    }

                    break;
                // Starting time shift pauses the time-shift clock. Stopping it resumes playback.
                // Forward and backward resume both the clock and playback.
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

            @Override
            public void onEndOfContent(NexPlayer mp) {

                LogEx.i("Player", "uninitPlayer is called");
                uninitPlayer();
                
            }

            @Override
            public void onRTSPCommandTimeOut(NexPlayer mp) {

                // Stop is only issued from player state 3. In any other state these timeouts are
                // ignored.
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

            public void onBufferingEnd(NexPlayer mp) {
                LogEx.d("[PLAYER_SAMPLE]", "Buffering end");

                // The pause is applied once and only if the player is still initialized.
                // Exceptions are logged and swallowed.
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

                // While mHoming is set, any buffering progress schedules a single pause for when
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

            @Override
            public void onStatusReport(final NexPlayer mp, int what, int param1)
            {
                LogEx.d("[PLAYER_SAMPLE]", "onStatusReport  msg:" + what + "  param1:" + param1);

                // Copied into fields so the posted runnable can read them. Message 9 rebuilds the
                // content summary, but only when mShowContentInfo is set. Messages 5 and 11 are
                // only logged.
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
                                // mStreamNum bounds the stream array, and mAttrCount and
                                // mTrackCount bound the per-stream arrays used below.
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

            // Mirrors onError. The difference is that for main content both the message and
            // uninitPlayer run in one posted runnable.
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

            @Override
            public void onPictureTimingInfo(NexPlayer mp, NexPictureTimingInfo[] stPicTimingInfo) {

                try
                {
                    // Only entries with a nonzero full-timestamp flag are logged. A null array or
                    // entry ends the loop through the catch.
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

        Intent intent = this.getIntent();
        mUri = intent.getData();
        LogEx.d("[PLAYER_SAMPLE]", "intent uri = " + mUri);

        // The intent may carry no data. Reading the scheme of a null URI throws, and the catch
        // logs it as NULL.
        try {
            String scheme = mUri.getScheme();
            LogEx.d("[PLAYER_SAMPLE]", "intent uri's scheme = " + scheme);
        } catch (Exception e) {
            LogEx.d("[PLAYER_SAMPLE]", "intent uri's scheme = NULL");
        }

        if (UseOpenGL) {
            // Same size and output-position math as the listener in onVideoRenderPrepared. For a
            // 1280x720 GL surface and a 640x360 video in windowed mode, output goes to (320, 180,
            // 640, 360).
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
                        // The fit-to-surface math again. For a 1920x1080 surface and a 1280x720
                        // video, aspect 1.5 gives 1920x1080 at (0, 0).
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
            // Built here only when the render mode was 32 at init. onVideoRenderPrepared reuses it
            // instead of creating a second one.
            this.glRenderer = new GLRenderer(getApplicationContext(), mNexPlayer, listener, colorDepth);

            setGlContainer();
        }

        // The software surface gets the same pixel format that chose colorDepth above.
        if (mSurfaceHolderForSW != null)
            mSurfaceHolderForSW.setFormat(mScreenPixelFormat);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Brightness is m_iCurrentBright offset by 30 on a 0-255 scale. For example, 0 gives about
        // 0.118 and 225 gives 1.0, so the window never goes fully dark from this setting.
        lp.screenBrightness = ((float)(m_iCurrentBright + 30)) / 255f;
        LogEx.d("[PLAYER_SAMPLE]", "OnSeekBarChangeListener onStopTrackingTouch " + lp.screenBrightness);
        getWindow().setAttributes(lp);
        
        return true;
    }
}
