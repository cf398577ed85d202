package com.talletia.iptvclient.android.iptvclient.activity.player;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexStreamInformation;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;
import java.util.ArrayList;

public class BasePlayer extends IPTVClientBaseActivity implements SurfaceHolder.Callback,
        SessionMgr.ISessionTimeOut {
    private String mAdURL;
    private int miTotalContentLengthB;
    private int miTotalContentLengthE;
    private String mPath = new String();
    private boolean mEnableVMDRM = false;
    private String mVCASAddrAndPort = new String();
    private String mCompany = new String();
    public NexPlayer mNexPlayer = null;
    public Handler mHandler = new Handler();
    private boolean mCheck = false;
    public boolean mExiting = false;
    private boolean mIsPlayOK = false;
    protected boolean mIsOpening = false;
    protected boolean mbPlayState = true;
    private ArrayList<String> mlistForwardAds = new ArrayList<String>();
    private ArrayList<String> mlistAfterAds = new ArrayList<String>();
    private ArrayList<Integer> mlistPlayNumB = new ArrayList<Integer>();
    private ArrayList<Integer> mlistPlayNumE = new ArrayList<Integer>();
    private ArrayList<Integer> mlistContentLengthB = new ArrayList<Integer>();
    private ArrayList<Integer> mlistContentLengthE = new ArrayList<Integer>();
    private int miAdBCount;
    private int miAdECount;

    protected int VEDIO_TYPE_POSITIVE = 0;
    protected int VEDIO_TYPE_ADB = 1;
    protected int miVedioType = VEDIO_TYPE_POSITIVE;
    public RelativeLayout m_rlayoutControlSurface;
    private String m_strTimerSessionID;

    /**
     * 获取配置中该机型的最大带宽值.
     *
     * @param strModel 机型
     * @return 最大带宽值，默认是-1
     */
    private int getMaxBandwidth(String strModel) {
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

                String[] models = strings[1].split(",");

                for (int j = 0; j < models.length; j++) {
                    // Only list entries are trimmed; strModel must match exactly, case included.
                    if (strModel.equals(models[j].trim())) {
                        LogEx.d("[PLAYER_SAMPLE]", "iBandwidth = " + iBandwidth);
                        return iBandwidth;
                    }
                }

            } else {
                LogEx.w("[PLAYER_SAMPLE]", "strings.length != 2.");
            }

        }

        // Reset because iBandwidth may still hold a parsed value from an entry that did not list
        // the model.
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
        boolean bRet = false;

        LogEx.d("Player", "uninitPlayer is called!");
        if (null != mNexPlayer) {
            if (mbPlayState) {
                // Set even when teardown is skipped, so later callbacks treat the player as on
                // main content.
                miVedioType = VEDIO_TYPE_POSITIVE;
                if (!mExiting) {
                    mExiting = true;

                    switchToSmallSreen();

                    // The open timer is finished first so it cannot fire during teardown.
                    SessionMgr.getInstance().finishSession(m_strTimerSessionID);
                    setStopType();

                    LogEx.d("Player", "mNexPlayer.getState()=" + mNexPlayer.getState());
                    LogEx.d("Player", "BookMarkOperation");
                    // Bookmark and volume are saved before release, while the player can still be
                    // queried.
                    BookMarkOperation();

                    LogEx.d("Player", "saveVolum");
                    saveVolumBright();


                    // 异步调用nexPlayerEngine的release函数
                    LogEx.d("Player", "start thread");
                    // Release runs on its own thread so the caller is not blocked while the engine
                    // shuts down.
                    NexPlayerReleaseThread thread = new NexPlayerReleaseThread(mNexPlayer);
                    thread.start();

                    bRet = true;
                }
            }
        }
        return bRet;
    }

    /**
     * Only parses the launch parameters when no content path is set yet; if parsing fails,
     * playback is torn down before the player is ever created.
     */
    public void play() {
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

        // The DRM client is initialised at most once: the flag is cleared afterwards, so a later
        // play() skips it. A failure is only logged and playback still proceeds.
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



        // If the player is still in state 2 from an earlier open, close it before opening again.
        int state = mNexPlayer.getState();
        if (state == 2) {
            mNexPlayer.close();
        }


        // Every open is guarded by a timer session that reports back through ISessionTimeOut. Its
        // ID is kept so the session can be finished when the open completes, fails or is torn
        // down.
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
            mAdURL = mlistForwardAds.get(0);
            mlistPlayNumB.add(0, mlistPlayNumB.get(0) - 1);
            LogEx.d("Player", "mlistPlayNumB.get(0):" + mlistPlayNumB.get(0));
            miAdBCount = 1;
            // An empty ad URL skips the ad phase and opens the main content directly.
            if (!StringUtil.isEmptyString(mAdURL)) {
                miVedioType = VEDIO_TYPE_ADB;
                LogEx.d("Player", "start play adB");
                mCheck = false;

                setViewInVisible();
                ret = mNexPlayer.open(mAdURL, null, null, 1, 0, 0);
                // The URL is cleared once handed to the player so a stale ad is never reopened.
                mAdURL = null;
                // A failed open is handled as if the ad had finished, so the next ad or the main
                // content gets its turn.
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
     * Runs when a pre-roll ad ends or fails to open. It replays the current ad while plays remain,
     * otherwise moves to the next ad, otherwise starts the main content.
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
        // The previous timer is finished before the player is closed and a new one is created, so
        // only one open is timed at once.
        SessionMgr.getInstance().finishSession(m_strTimerSessionID);
        m_strTimerSessionID = null;
        LogEx.d("Player", "mNexPlayer state is:" + mNexPlayer.getState());
        // The player must be closed before the next open. States 3 and 9 are stopped first; state
        // 2 only needs closing.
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

        // Drops the finished ad from the remaining pre-roll total. For example, lengths 15 and 30
        // give 45; after the first ad, 30 remain.
        miTotalContentLengthB -= mlistContentLengthB.get(miAdBCount - 1);
        LogEx.d("Player", "miAdBCount is： " + miAdBCount);
        LogEx.d("Player", "mlistPlayNumB.get(miAdBCount - 1):" + mlistPlayNumB.get(miAdBCount - 1));
        LogEx.d("Player", "mlistForwardAds.size() is： " + mlistForwardAds.size());
        // While the current ad still has plays left, it is opened again and its count decremented.
        if (mlistPlayNumB.get(miAdBCount - 1) > 0) {
            mAdURL = mlistForwardAds.get(miAdBCount - 1);
            if (!StringUtil.isEmptyString(mAdURL)) {
                mlistPlayNumB.add(miAdBCount - 1, mlistPlayNumB.get(miAdBCount - 1) - 1);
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
            mlistPlayNumB.add(miAdBCount, mlistPlayNumB.get(miAdBCount) - 1);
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
     * Post-roll counterpart of onADBPlay. When the ads run out, or an ad URL is empty, the whole
     * player is torn down instead of returning to the main content.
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
        // Same bookkeeping as the pre-roll total, applied to the ad just finished.
        miTotalContentLengthE -= mlistContentLengthE.get(miAdECount - 1);
        LogEx.d("Player", "miAdECount is： " + miAdECount);
        LogEx.d("Player", "mlistPlayNumE.get(miAdECount - 1):" + mlistPlayNumE.get(miAdECount - 1));
        LogEx.d("Player", "mlistAfterAds.size() is： " + mlistAfterAds.size());
        if (mlistPlayNumE.get(miAdECount - 1) > 0) {
            mAdURL = mlistAfterAds.get(miAdECount - 1);
            mlistPlayNumE.add(miAdECount - 1, mlistPlayNumE.get(miAdECount - 1) - 1);
            if (!StringUtil.isEmptyString(mAdURL)) {
                // The player is closed and the timer recreated only when another ad will actually
                // be opened.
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
            mlistPlayNumE.add(miAdECount, mlistPlayNumE.get(miAdECount) - 1);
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
     * Opens the main content. mIsPlayOK is reset so success is judged afresh for this open.
     */
    private void onPlayPositive() {
        mIsPlayOK = false;

        miVedioType = VEDIO_TYPE_POSITIVE;
        // View changes are posted to mHandler, which is bound to the thread that built the
        // activity, so they run there even when this is reached from a player callback.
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

        // mCheck is cleared before every open, ad or main content alike.
        mCheck = false;
        int ret = mNexPlayer.open(mPath, null, null, 1, 0, 0);

        // On failure the timer is finished and the wait dialog dismissed before the error is
        // shown, then everything is released.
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
}
