/*
 * Hosts the main screen of the client: a navigation bar above a content area, into which
 * setDisplayView loads one embedded child activity at a time through the local activity manager.
 * onCreate binds and scales the widgets and picks fixed or dynamic-column click handling depending
 * on whether a tab list is configured. It then calls initData, which opens any page named by the
 * starting intent and, for dynamic columns, queries VOD counts so that showContent can build one
 * button per column worth showing. Data loaders report refresh sessions that keep a progress bar
 * visible, and a background thread drops sessions whose owner is gone or that are older than two
 * minutes. One shared confirm dialog serves logout, exit and network retry, told apart by
 * m_iConfirmWhat.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.IQueryData;
import com.talletia.iptvclient.android.androidsdk.operation.login.IUserOperator;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.UserOperatorImpl;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.BasePopupWindow;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.BaseActivityGroup;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.consttype.PurchaseType;
import com.talletia.iptvclient.android.baseclient.operation.DynamicColumn;
import com.talletia.iptvclient.android.baseclient.operation.DynamicColumnMgr;
import com.talletia.iptvclient.android.baseclient.operation.login.ILoginStatusNotify;
import com.talletia.iptvclient.android.baseclient.operation.login.SetLanguageTypeInterface;
import com.talletia.iptvclient.android.baseclient.operation.login.SetMediaServiceInterface;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.VODGlobalDataMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.VODSecondColumnDataMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodBasicRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodDetailRsp;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.baseclient.ui.AuthFailedHintDialog;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeButton;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeRegularButton;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtn;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtnInfo;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivityGroup;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;
import com.talletia.iptvclient.android.iptvclient.activity.player.TVPlayer;
import com.talletia.iptvclient.android.iptvclient.activity.player.TVPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main frame hosting the navigation bar and the embedded child activities.
 */
public class MainFrameActivity
        extends BaseActivityGroup
        implements
        IPTVClientBaseActivity.IIPTVClientBaseActivityParent,
        IPTVClientBaseActivityGroup.IIPTVClientBaseActivityGroupParent,
        CommonListDataLoader.ICommonListDataLoader,
        SubListDataLoader.ISubListDataLoader,
        CommonDataLoader.ICommonDataLoader,
        ConfirmDialog.IConfirmDialog,
        BasePlayerMgr.IWaitDialogBeforeSkip,
        TVPlayer.IWaitDialogAfterSkip,
        TVPlayerActivity.IDialogAfterSkip,
        TVPlayerActivity.IUserExit,
        SetLanguageTypeInterface.ICallBackOfSetLanguageType,
        SetMediaServiceInterface.ICallBackOfSetMediaService,
        SDKLoginMgr.ISDKLoginReturnListener,
        View.OnFocusChangeListener,
        com.sina.weibo.sdk.api.share.IWeiboHandler.Response,
        ClickMarqueeButton.IButtonMarqueeOnClickProcess {
    private static final String LOG_TAG = "MainFrameActivity";

    // Navigation positions
    private static final int INT_DEFAULT_NAVGATION_TVOD = 0;

    /**
     * Positions 0 to 8 are the keys of the switch in setDisplayView. The same values are stored in
     * INT_CURRENT_NAVGATION_POSITION and INT_FROM_TV_TO_POSITION.
     */
    private static final int INT_DEFAULT_NAVGATION_SVOD = 1;

    private static final int INT_DEFAULT_NAVGATION_TV = 2;

    private static final int INT_DEFAULT_NAVGATION_SEARCH = 3;

    private static final int INT_DEFAULT_NAVGATION_MORE = 4;

    /**
     * Unlike the other positions, the remote control starts a separate activity. It leaves the
     * embedded page and INT_CURRENT_NAVGATION_POSITION untouched.
     */
    private static final int INT_DEFAULT_NAVGATION_REMOTE = 5;

    private static final int INT_DEFAULT_NAVGATION_TVOD_ARCHIVE = 6;

    private static final int INT_DEFAULT_NAVGATION_HOME = 7;

    private static final int INT_DEFAULT_NAVGATION_TVGUIDE = 8;

    /**
     * Position of the page on screen, or -1 before any page opens. It is static, so it outlives an
     * instance of this activity, and only setDisplayView updates it, for pages embedded here.
     */
    private static int INT_CURRENT_NAVGATION_POSITION = -1;

    /**
     * Navigation position to open after leaving a playing TV page, -1 if none.
     */
    public static int INT_FROM_TV_TO_POSITION = -1;

    /**
     * Static and created lazily in initData, so every instance of this activity shares the first
     * helper created.
     */
    private static PreferenceHelper mPreferenceHelper = null;

    /**
     * Login popup taken from LoginPopupWindow.getInstance in initData and shared through this
     * static field. Many callbacks dereference it, so they rely on initData having run. onDestroy
     * detaches it from the activity and clears the field.
     */
    private static volatile LoginPopupWindow mLoginPopupWindow = null;

    /**
     * onDestroy sets it back to true on a normal destroy.
     */
    public static boolean bUpgradeVersionFlag = true;

    private RelativeLayout m_rlayoutNavgationParent = null;

    private LinearLayout m_llayoutNavgationRight = null;

    private LinearLayout m_llayoutNavgationLeft = null;

    /**
     * Width given to the dynamic column area by showContent: the screen width minus
     * DisplayManager.getRealWidth(320).
     */
    private int m_llayoutNavgationLeftShowWidth;

    private HorizontalScrollView m_llayoutDynamicHorizontalScrollView = null;

    private RelativeLayout m_rlayoutDynamicLayout = null;

    private LinearLayout m_llayoutDynamicLayout = null;

    private ImageView m_ivewLogo = null;

    /**
     * Starts visible only in guest-name or demo mode. mHandlerSplashScreenHidden hides it two
     * seconds after a successful network check.
     */
    private ImageView m_ivewSplashScreen = null;

    // Navigation buttons
    private ClickMarqueeRegularButton m_btnHome = null;
    private ClickMarqueeRegularButton m_btnTVGuide = null;

    private ClickMarqueeRegularButton m_btnTV = null;

    private ClickMarqueeRegularButton m_btnVideoteka = null;

    private ClickMarqueeRegularButton m_btnVideoclub = null;

    private ImageButton m_btnSearch = null;

    private ImageButton m_btnMore = null;

    private ImageButton m_btnRemote = null;

    private ClickMarqueeRegularButton m_btnTVODArchive = null;

    // Login / logout widgets
    private ImageButton m_btnLogin = null;

    private ImageButton m_btnQuite = null;

    private TextView m_txtvewUserName = null;

    private LinearLayout m_llayoutUserNameQuite = null;

    private LinearLayout m_llyoutMain = null;

    /**
     * Underlined text whose click opens the address read from the portal property
     * Privacy_Policy_Url.
     */
    private TextView mtxtPrivacyPolicy = null;

    /**
     * Visible while m_listRefreshSessions holds sessions. startRefreshData shows it, and
     * stopRefreshData hides it once the list is empty.
     */
    private ProgressBar m_progressRefreshStatus = null;

    /**
     * Fixed button of the last page opened by setDisplayView. setDynamicColumn compares its tag
     * with each dynamic button's tag to choose which one starts highlighted.
     */
    private ClickMarqueeRegularButton m_preCliButton = null;

    public int m_iCurSelectedPos = 0;

    protected int m_iSelectedColumnPosition;

    protected int m_iCurPageNum = 0;

    protected int m_iVodTotalNum = 0;

    protected List<VodBasicRsp> m_listOrdered;

    protected List<VodBasicRsp> m_listSearch;

    public List<TVChannelQueryRsp> m_listTvMain;

    protected List<VodDetailRsp> m_listVodChild;

    public List<VodBasicRsp> m_listVodMain;

    public Map<String, String> m_mapVodPosterUrl;

    protected BaseRequest m_vodQueryReq = null;

    protected String m_strIntentFrom = "";

    /**
     * Tag of the last accepted navigation click, or the RootColumnCode extra of the starting
     * intent. The TVOD and SVOD pages receive it as RootColumnCode. It starts as a single space,
     * so that is what those pages get when opened before any click or extra.
     */
    private String m_preClickBtnCode = " ";

    protected VODGlobalDataMgr mVodGlobalDataMgr = null;

    protected VODSecondColumnDataMgr mVodSecondColumnDataMgr = null;

    /**
     * Button captions for the dynamic columns, in column order. setDynamicColumn reads entry i for
     * button i, so this list must hold at least one entry per button in m_allBtnList.
     */
    private List<String> m_strdynamicColumnName = new ArrayList<String>();

    /**
     * Dynamic columns read from DynamicColumnMgr. handleColumnQueryResult replaces its contents
     * with the subset to show. Whether it is empty also decides, in both click handlers, whether
     * dynamic-button highlighting applies.
     */
    private List<DynamicColumn> m_dynamicColumn = new ArrayList<DynamicColumn>();

    /**
     * Codes sent in the column query: one entry per column whose type is not 0, filled by
     * getRootColumnCodes. initData creates it just before the query, so m_columnLoader.getRequest
     * needs initData to have run.
     */
    private List<String> mnewDynamicColumnCode = null;

    /**
     * Parallel with mlistRspColumnCode: entry i is the VOD count string the query returned for
     * code i. initData creates it.
     */
    private List<String> mlistRspVodCount;

    private List<String> mlistRspColumnCode = new ArrayList<String>();

    /**
     * Navigation button id per dynamic column, appended by initConfigData.
     */
    private List<Integer> mlistDynamicButtonId = new ArrayList<Integer>();

    /**
     * Column code per non-null dynamic column, appended by initConfigData. setDynamicColumn uses
     * entry i as the tag of button i and falls back to an empty string when the list is shorter.
     */
    private List<String> mlistDynamicColumnCode = new ArrayList<String>();

    /**
     * Holds the last code produced inside getRootColumnCodes.
     */
    private String m_strRootColumnCode = "";

    /**
     * One button per dynamic column, created by addAllBtnToList. The click handlers reset all of
     * them to the normal background before highlighting the clicked one.
     */
    private List<ClickMarqueeRegularButton> m_allBtnList = new ArrayList<ClickMarqueeRegularButton>();

    private DynamicColumnMgr m_dynamicColumnMgr = null;

    protected IQueryData m_iQueryDataInstance = null;

    /**
     * Intent extra whose value names the navigation position to open at start. setDisplayView()
     * parses it as an int.
     */
    private String skipToKey = "homeToBase";

    /**
     * Refresh sessions reported by data loaders. onCreate creates it before mThread starts. The
     * list object is also the lock around every traversal and change, shared by the UI thread and
     * mThread.
     */
    private List<RefreshSessionData> m_listRefreshSessions = null;

    /**
     * Tells onConfirmOK and onConfirmCancel which question the shared dialog asked: onUserLogout
     * sets 1, onUserExit sets 2 and checkNetConnect sets 3. Each new question overwrites the
     * value, so only the last dialog's purpose is remembered.
     */
    private int m_iConfirmWhat = 0;

    /**
     * Wait dialog shown while logging out or exiting, created on first use.
     */
    private ShowMsg m_showWaitDialog = null;

    /**
     * Wait dialog for start-up loading and player page skips. dismissWaitDialog does nothing until
     * it exists.
     */
    public ShowMsg m_showMsg = null;

    private ConfirmDialog mdlgLogoutConfirm = null;

    /**
     * Created during construction on the UI thread, so Runnables posted to it by startLoadingData
     * and stopLoadingData run on that thread whichever thread posts them.
     */
    private Handler m_handlerUI = new Handler();

    /**
     * Stop flag for mThread. onCreate sets it to false before start, and onDestroy sets it to true
     * before join.
     */
    private boolean mbExitThread = false;

    // Drops refresh sessions whose owner is gone or that are older than two minutes
    private Thread mThread = new Thread() {
        public void run() {
            // Reused on each pass. Session IDs are collected while the lock is held and acted on
            // after it is released.
            List<String> listSessionToDelete = new ArrayList<String>();
            while (false == mbExitThread) {
                listSessionToDelete.clear();
                synchronized (m_listRefreshSessions) {
                    // Nothing is removed here; expired entries are only collected.
                    for (int i = m_listRefreshSessions.size() - 1; i >= 0; i--) {
                        RefreshSessionData data = m_listRefreshSessions.get(i);
                        // A session is dropped when its owner reference is missing or cleared, or
                        // when it is more than 120,000 ms old. Math.abs also treats a clock set
                        // back by more than that as expired. Example: a session created at 10,000
                        // ms is collected at the first pass after 130,000 ms.
                        if (data.minstanceCreate == null
                                || data.minstanceCreate.get() == null || Math
                                .abs(System.currentTimeMillis()
                                        - data.m_lCreateTimeMS) > 120 * 1000) {
                            listSessionToDelete.add(data.m_strSessionID);
                        }
                    }
                }

                if (false == listSessionToDelete.isEmpty()) {
                    for (String strSessionIDString : listSessionToDelete) {
                        // stopLoadingData posts the removal to the UI thread, where
                        // stopRefreshData takes the lock again and hides the progress bar when the
                        // list empties. Calling it outside the synchronized block keeps the lock
                        // held only for the scan.
                        stopLoadingData(strSessionIDString);
                    }
                    listSessionToDelete.clear();
                }

                // Waits up to five 2,000 ms sleeps, about ten seconds, between passes. The stop
                // flag is checked before each sleep, so onDestroy's join waits roughly one sleep
                // at most. Example: with the flag set during the third sleep, the loop ends right
                // after it.
                int iCount = 0;
                while (iCount++ < 5 && !mbExitThread) {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (mbExitThread) {
                    break;
                }
            }
            super.run();
        }
    };

    private long mlLastVewClickTime = 0;

    private ILoginStatusNotify mILoginStatusNotify = null;

    // Hides the splash screen once the start-up delay has passed
    private Handler mHandlerSplashScreenHidden = new Handler() {
        // Runs on the UI thread because the handler was created there, even though skipToHomePage
        // sends from a Timer thread. Any message hides the splash image. When the application
        // status is 1, the login popup's wait message is shown too.
        public void dispatchMessage(Message msg) {
            LogEx.d(LOG_TAG, "mHandlerSplashScreenHidden dispatchMessage start.");
            super.dispatchMessage(msg);
            m_ivewSplashScreen.setVisibility(View.GONE);
            if (ActivityMgr.getActivityMgr().getApplicationStatus() == 1) {
                LogEx.d(LOG_TAG, "showWaitMsgDialog.");
                mLoginPopupWindow.showWaitMsgDialog();
            }
        }
    };

    private SetLanguageTypeInterface mSetLanguageTypeInterface = null;

    private SetMediaServiceInterface mSetMediaServiceInterface = null;

    // Queries the VOD count of the dynamic root columns
    private CommonDataLoader m_columnLoader = new CommonDataLoader(
            getColumnQueryResultFieldList()) {

        // Builds the dynamic bar from the response. Only after that is the wait dialog opened in
        // onCreate dismissed.
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            handleColumnQueryResult(rsp);
            dismissWaitDialog();
        }

        // Joins every code from getRootColumnCodes into one comma-separated parameter. Example:
        // codes A and B give "A,B". An empty joined string, from no codes or a single empty code,
        // returns null instead of a request.
        @Override
        public BaseRequest getRequest() {
            LogEx.d(LOG_TAG, "getRequest do");
            BaseRequest req = null;
            boolean flag = true;
            int num = mnewDynamicColumnCode.size();
            LogEx.d(LOG_TAG, "num=" + num + ",mnewDynamicColumnCode="
                    + mnewDynamicColumnCode.toString());
            StringBuffer columnCodeBuffer = new StringBuffer();
            // The flag keeps a comma from preceding the first code.
            for (int i = 0; i < num; i++) {
                String strColumnCode = mnewDynamicColumnCode.get(i);
                if (flag) {
                    columnCodeBuffer.append(strColumnCode);
                    flag = false;
                } else {
                    columnCodeBuffer.append(",").append(strColumnCode);
                }
            }

            LogEx.d(LOG_TAG, "columnCodeBuffer=" + columnCodeBuffer);
            if (StringUtil.isEmptyString(columnCodeBuffer.toString())) {
                LogEx.d(LOG_TAG, "columnCodeBuffer is empty");
                req = null;
            } else {
                req = new BaseRequest();
                Map<String, String> reqParaMap = req.getRequestParamsMap();
                if (null != reqParaMap) {
                    reqParaMap.clear();
                    reqParaMap.put("col_columncode", columnCodeBuffer.toString());
                    // Message code 1521 with parameter col_columncode. The loader reads back the
                    // fields listed by getColumnQueryResultFieldList, col_vodcount and
                    // col_columncode.
                    req.setMsgCode(1521);
                }
            }
            return req;
        }

        @Override
        public void resetView() {

        }
    };

    /**
     * Start-up order matters here. The layout must be set before bindWidget finds views. The
     * session list must exist before mThread starts, because the thread locks on it. The wait
     * dialog opened here stays up until the column query or initData closes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogEx.d(LOG_TAG, "IPTVBaseActivity onCreate start");

        super.onCreate(savedInstanceState);

        LogEx.d(LOG_TAG, "ActivityMgr.getActivityMgr().getApplicationStatus()="
                + ActivityMgr.getActivityMgr().getApplicationStatus());
        // Outside guest-name mode, the activity finishes at once unless the application status is
        // 2.
        if (!ClientSwithConfig.IsUseGuestName()) {
            if (2 != ActivityMgr.getActivityMgr().getApplicationStatus()) {
                LogEx.d(LOG_TAG, "MainFrameActivity finish.");
                finish();
                return;
            }
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so display metrics are refreshed before
        // scaling only in landscape.
        if (this.getResources().getConfiguration().orientation == 2) {
            DisplayManager.updateDisplayInfo(this);
        }
        setContentView(R.layout.iptvbase_activity_main);
        // 10 is only the initial capacity; the list grows as needed.
        m_listRefreshSessions = new ArrayList<RefreshSessionData>(10);

        mbExitThread = false;
        mThread.start();

        showWaitDialog();

        // Registers this activity as the static wait-dialog and exit handler of the player
        // classes. A later instance replaces the registration.
        BasePlayerMgr.setIWaitDialogInstance(this);
        TVPlayer.setIWaitDialogAfterSkipInstance(this);
        TVPlayerActivity.setIWaitDialogAfterSkipInstance(this);

        TVPlayerActivity.setIUserExitInstance(this);
        bindWidget();
        // A configured tab list means the navigation bar is built from dynamic columns
        if (!StringUtil.isEmptyString(ClientSwithConfig.strTabList)) {
            setDynamicColumnWidgetListener();
        } else {
            setWidgetListener();
        }
        setTypeface();

        // In guest-name or demo mode, data loads only after checkNetConnect finds a network.
        // Otherwise checkNetConnect leaves a retry dialog, and onConfirmOK case 3 calls initData
        // later.
        if (!ClientSwithConfig.IsUseGuestName() && !ClientConst.IS_UI_DEMO_VERSION) {
            initData();
        } else {
            boolean isNetConnect = checkNetConnect();
            if (isNetConnect) {
                initData();
            }
        }

    }

    /**
     * Installs a static callback shared by every WatchBtn, so the activity that last ran initData
     * handles all authorization failures. The generic hint dialog is fetched once here and reused
     * on each failure.
     */
    private void setWatchBtnAuthFailedHint() {
        AuthFailedHintDialog.setBtnOkTypeface(FontTypefaceUtil
                .getTypeFaceBold());
        final AuthFailedHintDialog dialog = IPTVClientUtil
                .getAuthFailedHintDialogInstance(this, null);
        WatchBtn.mInterfaceWatchBtn = new WatchBtn.IWatchBtn() {

            @Override
            public void onAuthFail(WatchBtn btn) {
                // A hint appears when guest watching is allowed, in SSO builds, or when
                // needShowLoginWnd(1) returns false. Because of short-circuiting, needShowLoginWnd
                // is called only when the first two checks fail.
                if (ClientSwithConfig.isSupportGuestWatch()
                        || ClientConst.IS_SSO_LOGIN_VERSION
                        || !mLoginPopupWindow.needShowLoginWnd(1)) {

                    WatchBtnInfo btnInfo = btn.getWatchBtnInfo();
                    // PVOD purchases get a dedicated dialog whose text is the button's click
                    // message. Any other purchase type, or missing button info, gets the generic
                    // hint.
                    if (btnInfo != null
                            && btnInfo.getPurchaseType() != null
                            && btnInfo.getPurchaseType().equals(
                            String.valueOf(
                                    PurchaseType.TYPE_PURCHASE_PVOD
                                            .getStrValue()))) {
                        // Built once and reused; its OK button only dismisses it.
                        if (mConfirmDialogPvodOrder == null) {
                            mConfirmDialogPvodOrder = new ConfirmDialog(
                                    MainFrameActivity.this,
                                    0,
                                    R.layout.auth_failed_pvod_dialog,
                                    0,
                                    R.id.auth_failed_pvod_dlg_title,
                                    R.id.auth_failed_pvod_dlg_content,
                                    R.id.auth_failed_pvod_dlg_ok,
                                    new ConfirmDialog.IConfirmDialog() {

                                        @Override
                                        public void onConfirmOK() {
                                            mConfirmDialogPvodOrder
                                                    .dismissDialog();

                                        }

                                        @Override
                                        public ViewGroup.LayoutParams getLayoutParams() {
                                            return null;
                                        }

                                        @Override
                                        public void onConfirmCancel() {

                                        }
                                    });
                        }
                        String strContent = btnInfo.getClickMsg();
                        mConfirmDialogPvodOrder
                                .showByString(
                                        getResources()
                                                .getString(
                                                        R.string.auth_failed_purchase_pvod_title),
                                        strContent,
                                        getResources()
                                                .getString(
                                                        R.string.common_btn_ok));
                    } else {
                        // Avoids stacking a second hint while one is visible.
                        if (!dialog.isShowing()) {
                            dialog.show(
                                    R.layout.common_auth_failed_hint,
                                    R.id.auth_failed_hint_dialog_ok);
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onStop() {
        LogEx.d(LOG_TAG, "onStop start!");
        super.onStop();

    }

    // Opens the page requested by the starting intent, if any
    private void setDisplayView() {

        // The homeToBase extra must be a decimal position understood by setDisplayView(int);
        // Integer.parseInt throws NumberFormatException for anything else. A missing or empty
        // extra opens no page.
        Intent intent = getIntent();
        if (null != intent) {
            String key = intent.getStringExtra(skipToKey);
            if (!StringUtil.isEmptyString(key)) {

                // A RootColumnCode extra is stored before the switch, so the TVOD or SVOD page
                // opened next receives it.
                String strRootColumnCode = intent.getStringExtra("RootColumnCode");
                if (!StringUtil.isEmptyString(strRootColumnCode)) {
                    m_preClickBtnCode = strRootColumnCode;
                }

                setDisplayView(Integer.parseInt(key));
            }
        }

    }

    /**
     * Back goes to the embedded page shown in the content area, and that page's own onKeyDown
     * decides the result. Only when no embedded page is current does Back ask to exit. Other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent event) {
        boolean onKeyDown;
        switch (iKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (null != getLocalActivityManager().getCurrentActivity()) {
                    onKeyDown = getLocalActivityManager().getCurrentActivity()
                            .onKeyDown(iKeyCode, event);
                } else {
                    onUserExit();
                    onKeyDown = true;
                }
                break;
            default:
                onKeyDown = super.onKeyDown(iKeyCode, event);
                break;

        }
        return onKeyDown;

    }

    /**
     * Reuses the shared confirm dialog with this activity as listener. Choosing OK then reaches
     * onConfirmOK case 2, which exits the application.
     */
    @Override
    public void onUserExit() {
        m_iConfirmWhat = 2;
        mdlgLogoutConfirm = IPTVClientUtil.getConfirmDialogInstance(this,
                this);
        mdlgLogoutConfirm.showByString(null, getString(R.string.iptv_baseactivity_exit_confirm), getString(R.string.common_btn_ok),
                getString(R.string.common_btn_cancel));
    }

    /**
     * Sets code 1, which onConfirmOK uses to log out. Cancelling does nothing.
     */
    public void onUserLogout() {
        m_iConfirmWhat = 1;
        mdlgLogoutConfirm = IPTVClientUtil.getConfirmDialogInstance(this,
                this);
        mdlgLogoutConfirm.showByString(null, getString(R.string.iptv_baseactivity_logout_confirm), getString(R.string.common_btn_ok),
                getString(R.string.common_btn_cancel));
    }

    /**
     * In SSO builds, stored users and the cached account name are cleared first. Then, if the
     * application status is not 2, the app restarts from InitActivity in a fresh task and this
     * activity finishes. Other builds call needShowLoginWnd(1) and ignore its result.
     */
    public void onUserLogin() {
        if (ClientConst.IS_SSO_LOGIN_VERSION) {
            IUserOperator userOperator = new UserOperatorImpl(this);
            List<User> listUsers = userOperator.select(null);
            if (listUsers != null && !listUsers.isEmpty()) {
                for (int i = 0; i < listUsers.size(); i++) {
                    User user = listUsers.get(i);
                    userOperator.delete(user.getId());
                }
            }
            String strAccountName = (String) GlobalDataMgr.getInstance().getData("AccountName");
            if (!StringUtil.isEmptyString(strAccountName)) {
                GlobalDataMgr.getInstance().putData("AccountName", "");
            }

            if (ActivityMgr.getActivityMgr().getApplicationStatus() != 2) {
                Intent intent = new Intent(this, InitActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the task, so InitActivity becomes its
                // only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else {

            mLoginPopupWindow.needShowLoginWnd(1);
        }


    }

    /**
     * Backgrounds change only for views other than mCurShowView, so the button of the page on
     * screen keeps its selected look as focus moves. The login, logout and remote buttons also
     * register this listener; their ids reach the default branch, which only logs.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (null == mCurShowView || mCurShowView.getId() != view.getId()) {
            if (hasFocus) {
                switch (view.getId()) {
                    case R.id.iptvbase_navgation_imagebtn_home:
                    case R.id.iptvbase_navgation_imagebtn_tvguide:
                    case R.id.iptvbase_navgation_imagebtn_tv:
                    case R.id.iptvbase_navgation_imagebtn_videoteka:
                    case R.id.iptvbase_navgation_imagebtn_videoclub:
                    case R.id.iptvbase_navgation_imagebtn_tvod_archive:
                        view.setBackgroundResource(R.drawable.common_main_navgation_bg);
                        break;
                    case R.id.iptvbase_navgation_btn_search:
                        m_btnSearch.setBackgroundResource(R.drawable.common_search_navgation_click);
                        break;
                    case R.id.iptvbase_navgation_btn_more:
                        m_btnMore.setBackgroundResource(R.drawable.common_lesser_navgation_click);
                        break;
                    default:
                        LogEx.e(LOG_TAG,
                                "Unsupported view:" + view.getId() + "!");
                        break;
                }

            } else {
                switch (view.getId()) {
                    case R.id.iptvbase_navgation_imagebtn_home:
                    case R.id.iptvbase_navgation_imagebtn_tvguide:
                    case R.id.iptvbase_navgation_imagebtn_tv:
                    case R.id.iptvbase_navgation_imagebtn_videoteka:
                    case R.id.iptvbase_navgation_imagebtn_videoclub:
                    case R.id.iptvbase_navgation_imagebtn_tvod_archive:
                        view.setBackgroundResource(R.drawable.common_main_navgation_bg_normal);
                        break;
                    case R.id.iptvbase_navgation_btn_search:
                        m_btnSearch.setBackgroundResource(R.drawable.common_search_navgation_click_normal);
                        break;
                    case R.id.iptvbase_navgation_btn_more:
                        m_btnMore.setBackgroundResource(R.drawable.common_lesser_navgation_normal);

                        break;

                    default:
                        LogEx.e(LOG_TAG,
                                "Unsupported view:" + view.getId() + "!");
                        break;
                }
            }
        }

    }

    /**
     * This interface variant starts no session and returns null. Sessions come only from the
     * overloads that take a session ID.
     */
    @Override
    public String startRefreshData() {
        LogEx.d(LOG_TAG, "enter");
        return null;
    }

    /**
     * Uses the activity itself as owner. While the activity lives, the session is dropped only by
     * age or by stopRefreshData.
     */
    @Override
    public void startRefreshData(String strRefreshSessionID) {
        startRefreshData(strRefreshSessionID, this);
    }

    /**
     * Must run on the UI thread because it shows the progress bar; startLoadingData posts it
     * there. An empty ID is ignored, and the same ID may be added more than once. The weak
     * reference does not keep the owner alive; once the owner is collected, mThread drops the
     * session.
     */
    public void startRefreshData(String strRefreshSessionID, Object instance) {
        LogEx.d(LOG_TAG, "strRefreshSessionID=" + strRefreshSessionID);
        if (StringUtil.isEmptyString(strRefreshSessionID)) {
            LogEx.w(LOG_TAG, "strRefreshSessionID=" + strRefreshSessionID);
            return;
        }

        RefreshSessionData data = new RefreshSessionData();
        data.m_strSessionID = strRefreshSessionID;
        // Stores the caller's line info, taken from a fresh Throwable, with the session.
        data.m_strStackTrace = LogEx.getLineInfo(new Throwable());
        data.m_lCreateTimeMS = System.currentTimeMillis();
        data.minstanceCreate = new WeakReference<Object>(instance);
        synchronized (m_listRefreshSessions) {
            m_listRefreshSessions.add(data);
        }
        m_progressRefreshStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Removes every entry with the given ID, so duplicates from repeated starts go together; an
     * unknown ID changes nothing. The bar hides only when no session is left. An empty ID just
     * rechecks whether the bar can be hidden.
     */
    @Override
    public void stopRefreshData(String strRefreshSessionID) {
        LogEx.d(LOG_TAG, "strRefreshSessionID=" + strRefreshSessionID);
        if (StringUtil.isEmptyString(strRefreshSessionID)) {
            if (m_listRefreshSessions.isEmpty()) {
                m_progressRefreshStatus.setVisibility(View.INVISIBLE);
            }

            LogEx.w(LOG_TAG, "strRefreshSessionID is null!");
            return;
        }

        synchronized (m_listRefreshSessions) {
            // Iterating backwards keeps the remaining indices valid while entries are removed.
            for (int i = m_listRefreshSessions.size() - 1; i >= 0; i--) {
                RefreshSessionData data = m_listRefreshSessions.get(i);
                if (null == data) {
                    continue;
                }

                if (strRefreshSessionID.equals(data.m_strSessionID)) {
                    m_listRefreshSessions.remove(i);
                }
            }
        }
        if (m_listRefreshSessions.isEmpty()) {
            m_progressRefreshStatus.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A "unnormal destroy" marker under the key Common is removed by this read, so it counts once;
     * it skips stopping mThread and releasing the login popup. A normal destroy sets the stop flag
     * and joins mThread on the UI thread, which can block for about one 2-second sleep. It then
     * detaches the login popup from this activity.
     */
    @Override
    protected void onDestroy() {

        LogEx.d(LOG_TAG, "onDestroy start!");


        if ("unnormal destroy".equals(GlobalDataMgr.getInstance().getAndRemoveData("Common"))) {
            LogEx.d(LOG_TAG, "mainframeactivity finished unnoramally!");
            super.onDestroy();
        } else {
            bUpgradeVersionFlag = true;
            mbExitThread = true;
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // When getInstance(null) returns a popup, its activity link is cleared and the static
            // field reset.
            mLoginPopupWindow = LoginPopupWindow.getInstance(null);
            if (mLoginPopupWindow != null) {
                mLoginPopupWindow.setActivity(null);
                mLoginPopupWindow = null;
            }
            super.onDestroy();
        }
    }

    /**
     * Whether a navigation target is pending after leaving the TV page.
     */
    public boolean isNeedJump() {
        // True after setDisplayView stopped TV playback instead of switching. Any later call that
        // really switches resets it to -1.
        return INT_FROM_TV_TO_POSITION != -1;

    }

    /**
     * Shows the page for the given navigation position. Leaving a playing TV page
     * first stops playback and remembers the target position.
     */
    public void setDisplayView(int iViewId) {

        LogEx.w("www", "out if.");
        // When TV is the current page and TVActivity reports playing, this call only stops
        // playback and records the target. The page is not switched and the navigation highlight
        // is unchanged. Example: tapping Search while a channel plays stores 3 and keeps the TV
        // page.
        if (INT_CURRENT_NAVGATION_POSITION == INT_DEFAULT_NAVGATION_TV
                && getLocalActivityManager().getActivity("TV") != null
                && ((TVActivity) getLocalActivityManager().getActivity("TV")).isPlaying()) {
            LogEx.w("www", "in if.");

            ((TVActivity) getLocalActivityManager().getActivity("TV")).stopPlay();

            INT_FROM_TV_TO_POSITION = iViewId;

        } else {
            // A real switch clears any pending target.
            INT_FROM_TV_TO_POSITION = -1;
            // The remote control opens as its own activity, so the current page stays
            if (INT_DEFAULT_NAVGATION_REMOTE != iViewId) {
                // Destroys all embedded activities and detaches their views, so only the new page
                // remains. Failures are printed and the switch goes on.
                try {
                    getLocalActivityManager().removeAllActivities();
                    m_llyoutMain.removeAllViewsInLayout();
                    m_llyoutMain.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each embedded page fills the content area.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            if (INT_DEFAULT_NAVGATION_REMOTE != iViewId) {
                setNavgationDefaultState();
            }

            Intent intent = new Intent();
            // With CLEAR_TOP, LocalActivityManager.startActivity destroys and recreates an
            // activity already running under the same id. After removeAllActivities, none remains
            // anyway.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            View viewShow = null;
            switch (iViewId) {
                case INT_DEFAULT_NAVGATION_HOME:
                    // Each embedded case follows the same steps. It records the position and marks
                    // its button as mCurShowView so onFocusChange leaves it alone. It highlights
                    // the button, starts the activity under a fixed id and adds the decor view to
                    // m_llyoutMain.
                    INT_CURRENT_NAVGATION_POSITION = INT_DEFAULT_NAVGATION_HOME;
                    mCurShowView = m_btnHome;
                    m_btnHome.setBackgroundResource(R.drawable.common_main_navgation_bg);
                    m_btnHome.setTextColor(Color.WHITE);
                    m_preCliButton = m_btnHome;
                    m_preCliButton.setTag("HOME");
                    // The column lock is cleared for every page except TVOD, SVOD and the remote
                    // control.
                    ColumnLockMgr.getInstance().setLockStatus(false);
                    intent.setClass(this, GuideActivity.class);
                    viewShow = getLocalActivityManager()
                            .startActivity("HOME", intent).getDecorView();
                    viewShow.setLayoutParams(parms);
                    m_llyoutMain.addView(viewShow);

                    break;
                case INT_DEFAULT_NAVGATION_TVGUIDE:
                    INT_CURRENT_NAVGATION_POSITION = INT_DEFAULT_NAVGATION_TVGUIDE;
                    mCurShowView = m_btnTVGuide;
                    m_btnTVGuide.setBackgroundResource(R.drawable.common_main_navgation_bg);
                    m_btnTVGuide.setTextColor(Color.WHITE);
                    m_preCliButton = m_btnTVGuide;
                    m_preCliButton.setTag("TVGUIDE");
                    ColumnLockMgr.getInstance().setLockStatus(false);
                    intent.setClass(this, TVGuideActivity.class);
                    viewShow = getLocalActivityManager()
                            .startActivity("TVGuide", intent).getDecorView();
                    viewShow.setLayoutParams(parms);
                    m_llyoutMain.addView(viewShow);

                    break;
                case INT_DEFAULT_NAVGATION_TV:
                    INT_CURRENT_NAVGATION_POSITION = INT_DEFAULT_NAVGATION_TV;
                    mCurShowView = m_btnTV;
                    m_btnTV.setBackgroundResource(R.drawable.common_main_navgation_bg);
                    m_btnTV.setTextColor(Color.WHITE);
                    m_preCliButton = m_btnTV;
                    m_preCliButton.setTag("TV");

                    ColumnLockMgr.getInstance().setLockStatus(false);

                    intent.setClass(this, TVActivity.class);
                    viewShow = getLocalActivityManager().startActivity("TV",
                            intent).getDecorView();
                    viewShow.setLayoutParams(parms);

                    m_llyoutMain.addView(viewShow);

                    break;
                case INT_DEFAULT_NAVGATION_TVOD:
                    // The root column comes from the last click's tag or the intent extra. For a
                    // dynamic button, that tag is the column code set in setDynamicColumn.
                    String strRootColumnCode = m_preClickBtnCode;

                    INT_CURRENT_NAVGATION_POSITION = INT_DEFAULT_NAVGATION_TVOD;
                    mCurShowView = m_btnVideoteka;

                    m_btnVideoteka
                            .setBackgroundResource(R.drawable.common_main_navgation_bg);
                    m_btnVideoteka.setTextColor(Color.WHITE);

                    m_preCliButton = m_btnVideoteka;
                    m_preCliButton.setTag("TVOD");
                    // The two VOD entries share VodActivity. They differ only in the IntentFrom
                    // extra and the embedded activity id.
                    intent.setClass(this, VodActivity.class);
                    intent.putExtra("IntentFrom", "VIDEOTEKA");
                    intent.putExtra("RootColumnCode", strRootColumnCode);
                    viewShow = getLocalActivityManager().startActivity(
                            "VIDEOTEKA", intent).getDecorView();

                    viewShow.setLayoutParams(parms);
                    m_llyoutMain.addView(viewShow);

                    break;
                case INT_DEFAULT_NAVGATION_SVOD:
                    String strColumnCode = m_preClickBtnCode;

                    INT_CURRENT_NAVGATION_POSITION = INT_DEFAULT_NAVGATION_SVOD;
                    mCurShowView = m_btnVideoclub;

                    m_btnVideoclub
                            .setBackgroundResource(R.drawable.common_main_navgation_bg);
                    m_btnVideoclub.setTextColor(Color.WHITE);

                    m_preCliButton = m_btnVideoclub;
                    m_preCliButton.setTag("SVOD");

                    intent.setClass(this, VodActivity.class);
                    intent.putExtra("IntentFrom", "VIDEOCLUB");
                    intent.putExtra("RootColumnCode", strColumnCode);
                    viewShow = getLocalActivityManager().startActivity(
                            "VIDEOCLUB", intent).getDecorView();

                    viewShow.setLayoutParams(parms);
                    m_llyoutMain.addView(viewShow);

                    break;

                case INT_DEFAULT_NAVGATION_SEARCH:
                    INT_CURRENT_NAVGATION_POSITION = INT_DEFAULT_NAVGATION_SEARCH;
                    // Search and More are image buttons, so only their background changes, and
                    // only after the page is added.
                    mCurShowView = m_btnSearch;
                    ColumnLockMgr.getInstance().setLockStatus(false);

                    intent.setClass(this, SearchActivity.class);
                    viewShow = getLocalActivityManager().startActivity(
                            "SEARCH", intent).getDecorView();

                    viewShow.setLayoutParams(parms);
                    m_llyoutMain.addView(viewShow);

                    m_btnSearch
                            .setBackgroundResource(R.drawable.common_search_navgation_click);
                    break;
                case INT_DEFAULT_NAVGATION_MORE:
                    INT_CURRENT_NAVGATION_POSITION = INT_DEFAULT_NAVGATION_MORE;
                    mCurShowView = m_btnMore;
                    ColumnLockMgr.getInstance().setLockStatus(false);
                    intent.setClass(this, IPTVBaseMoreActivity.class);
                    viewShow = getLocalActivityManager().startActivity("MORE",
                            intent).getDecorView();

                    viewShow.setLayoutParams(parms);
                    m_llyoutMain.addView(viewShow);

                    m_btnMore
                            .setBackgroundResource(R.drawable.common_lesser_navgation_click);
                    break;
                case INT_DEFAULT_NAVGATION_REMOTE:

                    intent.setClass(this, RemoteCtrlActivity.class);
                    // setFlags overwrites the CLEAR_TOP flag set above, so the remote control
                    // activity starts with SINGLE_TOP only.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);

                    break;
                // The archive button is not stored in m_preCliButton and gets no tag here.
                case INT_DEFAULT_NAVGATION_TVOD_ARCHIVE:
                    INT_CURRENT_NAVGATION_POSITION = INT_DEFAULT_NAVGATION_TVOD_ARCHIVE;
                    mCurShowView = m_btnTVODArchive;
                    ColumnLockMgr.getInstance().setLockStatus(false);
                    m_btnTVODArchive.setBackgroundResource(R.drawable.common_main_navgation_bg);
                    m_btnTVODArchive.setTextColor(Color.WHITE);
                    intent.setClass(this, ChannelActivity.class);
                    viewShow = getLocalActivityManager().startActivity("Archive", intent)
                            .getDecorView();

                    viewShow.setLayoutParams(parms);
                    m_llyoutMain.addView(viewShow);
                    break;
                // An unknown position only logs. The content area and highlights were already
                // cleared above, so no page is shown.
                default:
                    ColumnLockMgr.getInstance().setLockStatus(false);
                    LogEx.e(LOG_TAG, "Unsupported button:" + iViewId
                            + "!");
                    break;
            }
        }
    }

    /**
     * Binds and scales the widgets of the layout.
     */
    private void bindWidget() {
        DisplayManager.scaleView(findViewById(R.id.iptvbase_activity_linearlayout_navgation));
        m_rlayoutNavgationParent = (RelativeLayout) findViewById(R.id.iptvbase_navgation_parent);
        DisplayManager.scaleView(m_rlayoutNavgationParent);
        m_rlayoutNavgationParent.setBackgroundResource(R.drawable.common_navgation_top_bg);
        m_llayoutNavgationRight = (LinearLayout) findViewById(R.id.iptvbase_navgation_right_relattiveloayout);
        DisplayManager.scaleView(m_llayoutNavgationRight);

        m_llayoutNavgationLeft = (LinearLayout) findViewById(R.id.iptvbase_navgation_relattiveloayout);
        DisplayManager.scaleView(m_llayoutNavgationLeft);

        m_llayoutDynamicHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.iptvbase_navgation_horizontalScrollView_dynamic_layout);
        DisplayManager.scaleView(m_llayoutDynamicHorizontalScrollView);

        m_llayoutDynamicLayout = (LinearLayout) findViewById(R.id.baseactivity_dynamic_menu_layout);
        DisplayManager.scaleView(m_llayoutDynamicLayout);

        m_rlayoutDynamicLayout = (RelativeLayout) findViewById(R.id.iptvbase_navgation_relativeLayout_dynamic_layout);
        DisplayManager.scaleView(m_rlayoutDynamicLayout);

        m_ivewLogo = (ImageView) findViewById(R.id.iptvbase_navgation_imagebtn_logo);
        DisplayManager.scaleView(m_ivewLogo);

        m_ivewSplashScreen = (ImageView) findViewById(R.id.iptvbase_activity_splash_screen);
        DisplayManager.scaleView(m_ivewSplashScreen);

        // The splash image covers the screen only in guest-name or demo mode, the modes where
        // checkNetConnect schedules hiding it.
        if (ClientSwithConfig.IsUseGuestName() || ClientConst.IS_UI_DEMO_VERSION) {
            m_ivewSplashScreen.setVisibility(View.VISIBLE);
        } else {
            m_ivewSplashScreen.setVisibility(View.GONE);
        }

        m_btnHome = (ClickMarqueeRegularButton) findViewById(R.id.iptvbase_navgation_imagebtn_home);
        DisplayManager.scaleView(m_btnHome);
        m_btnTVGuide = (ClickMarqueeRegularButton) findViewById(R.id.iptvbase_navgation_imagebtn_tvguide);
        DisplayManager.scaleView(m_btnTVGuide);
        m_btnTV = (ClickMarqueeRegularButton) findViewById(R.id.iptvbase_navgation_imagebtn_tv);
        DisplayManager.scaleView(m_btnTV);

        m_btnVideoteka = (ClickMarqueeRegularButton) findViewById(R.id.iptvbase_navgation_imagebtn_videoteka);
        DisplayManager.scaleView(m_btnVideoteka);

        m_btnVideoclub = (ClickMarqueeRegularButton) findViewById(R.id.iptvbase_navgation_imagebtn_videoclub);
        DisplayManager.scaleView(m_btnVideoclub);
        m_btnTVODArchive = (ClickMarqueeRegularButton) findViewById(R.id.iptvbase_navgation_imagebtn_tvod_archive);
        DisplayManager.scaleView(m_btnTVODArchive);

        m_llayoutUserNameQuite = (LinearLayout) findViewById(R.id.iptvbase_navgation_llayout_quite);
        DisplayManager.scaleView(m_llayoutUserNameQuite);

        m_txtvewUserName = (TextView) findViewById(R.id.iptvbase_navgation_txt_name);
        DisplayManager.scaleView(m_txtvewUserName);

        m_btnLogin = (ImageButton) findViewById(R.id.iptvbase_navgation_btn_login);
        DisplayManager.scaleView(m_btnLogin);
        m_btnQuite = (ImageButton) findViewById(R.id.iptvbase_navgation_btn_quite);
        DisplayManager.scaleView(m_btnQuite);

        m_btnSearch = (ImageButton) findViewById(R.id.iptvbase_navgation_btn_search);
        DisplayManager.scaleView(m_btnSearch);

        m_btnMore = (ImageButton) findViewById(R.id.iptvbase_navgation_btn_more);
        DisplayManager.scaleView(m_btnMore);

        // The content container is not scaled; setDisplayView fills it with full-size pages.
        m_llyoutMain = (LinearLayout) findViewById(R.id.iptvbase_activity_llayout_main);

        m_progressRefreshStatus = (ProgressBar) findViewById(R.id.iptvbase_navgation_progress_refreshstatus);
        DisplayManager.scaleView(m_progressRefreshStatus);

        m_btnRemote = (ImageButton) findViewById(R.id.iptvbase_navgation_btn_remote);
        DisplayManager.scaleView(m_btnRemote);

        mtxtPrivacyPolicy = (TextView)findViewById(R.id.txt_privacy_policy);
        mtxtPrivacyPolicy.getPaint().setUnderlineText(true);
        DisplayManager.scaleView(mtxtPrivacyPolicy);
        // Both calls use the buttons bound above, so they come last.
        setVisionControl();
        setTagForDefaultBtn();
    }

    /**
     * Tags the fixed navigation buttons with their column codes.
     */
    private void setTagForDefaultBtn() {
        // These tags become m_preClickBtnCode on click, and setDynamicColumn compares them with
        // dynamic button tags. The archive button keeps no tag.
        m_btnHome.setTag("HOME");
        m_btnTVGuide.setTag("TVGUIDE");
        m_btnTV.setTag("TV");
        m_btnVideoclub.setTag("SVOD");
        m_btnVideoteka.setTag("TVOD");
        m_btnSearch.setTag("SEARCH");
        m_btnMore.setTag("MORE");
    }

    /**
     * Adds the dynamic column buttons to the navigation bar.
     **/
    private void setDynamicColumn() {
        LogEx.d(LOG_TAG, "setDynamicColumn start");
        ClickMarqueeRegularButton btn = null;
        // Every button is added with these params: 145 by 38 design units scaled through
        // DisplayManager, with weight 1. Passing them to addView replaces the per-button params
        // set in the loop.
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(DisplayManager.getRealWidth(145),
                DisplayManager.getRealHeight(38), 1);
        for (int i = 0; i < m_allBtnList.size(); i++) {
            btn = m_allBtnList.get(i);
            LinearLayout.LayoutParams paramsBtn2 = new LinearLayout.LayoutParams(DisplayManager.getRealWidth(145),
                    DisplayManager.getRealHeight(38));
            btn.setLayoutParams(paramsBtn2);
            btn.setPadding(DisplayManager.getRealWidth(6), 0, DisplayManager.getRealWidth(6), 0);
            // Names and buttons share index i, so m_strdynamicColumnName must be at least as long
            // as m_allBtnList. initConfigData adds no name for a non-fixed column when the locale
            // display name is shorter than two characters. It also adds none for a fixed column
            // with an unlisted code.
            String strColumnNameString = m_strdynamicColumnName.get(i);
            btn.setText(strColumnNameString);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(Color.WHITE);
            btn.setTextSize(18);
            btn.setBackgroundResource(R.drawable.common_activity_navgation_click_style);

            String strColumnCodeString = "";
            if (null != mlistDynamicColumnCode && mlistDynamicColumnCode.size() > i) {
                strColumnCodeString = mlistDynamicColumnCode.get(i);
            }

            // Replaces the tag given in addAllBtnToList. On click, onClickProcess copies this tag
            // into m_preClickBtnCode.
            btn.setTag(strColumnCodeString);
            btn.setSingleLine();
            btn.setEllipsize(TextUtils.TruncateAt.END);

            // Clicks go to onClickProcess, which routes by the id set in addAllBtnToList.
            btn.setIButtonMarqueeOnClickProcessInstance(this);

            // With no selected button, no button starts highlighted. The button whose tag equals
            // the selected one starts highlighted.
            if (null == m_preCliButton) {
                LogEx.e(LOG_TAG, "m_preCliButton is null");
            } else if (btn.getTag().equals(m_preCliButton.getTag())) {
                btn.setBackgroundResource(R.drawable.common_main_navgation_bg);
            }

            DisplayManager.scaleView(btn);
            m_llayoutDynamicLayout.addView(btn, paramsBtn);
        }
        LogEx.d(LOG_TAG, "setDynamicColumn finish");
    }

    /**
     * Sets texts and visibility of the navigation widgets by version and login state.
     */
    private void setVisionControl() {
        // Later checks can overwrite earlier ones. The TV caption set by the first package check
        // is always replaced in the IsShowTVGuide branch. The VOD captions set when PPV is hidden
        // can be replaced by the final package check.
        LogEx.d(LOG_TAG, "setVisionControl");
        if (BaseClientUtil.isIDTelVersion(getPackageName()) ||
                BaseClientUtil.isBJShowVersion(getPackageName())) {
            m_btnTV.setText(R.string.iptv_baseactivity_navgation_btn_tv);
        } else {
            m_btnTV.setText(R.string.home_activity_navgation_tvew_tv);
        }

        // Outside status 2 the login button shows; with status 2 the user name and logout widgets
        // show instead. updateLoginFlag makes the same split for statuses 5 and 2.
        if (ActivityMgr.getActivityMgr().getApplicationStatus() != 2) {
            m_llayoutUserNameQuite.setVisibility(View.GONE);
            m_txtvewUserName.setVisibility(View.GONE);
            m_btnLogin.setVisibility(View.VISIBLE);
            m_btnQuite.setVisibility(View.GONE);
        } else {
            m_llayoutUserNameQuite.setVisibility(View.VISIBLE);
            m_txtvewUserName.setVisibility(View.VISIBLE);
            m_btnLogin.setVisibility(View.GONE);
            m_btnQuite.setVisibility(View.VISIBLE);
        }

        // Guest-name and demo modes always show Home and hide the logo. Otherwise Home shows only
        // with guide recommendation, and in the last branch the logo keeps its layout visibility.
        if ((!ClientSwithConfig.IsUseGuestName() && !ClientConst.IS_UI_DEMO_VERSION)) {
            if (ClientSwithConfig.isSupportGuideRecommend()) {
                m_btnHome.setVisibility(View.VISIBLE);
                m_ivewLogo.setVisibility(View.GONE);
            } else if (BaseClientUtil.isBGLVersion(getPackageName())) {
                m_btnHome.setVisibility(View.GONE);
                m_ivewLogo.setVisibility(View.GONE);
            } else {
                m_btnHome.setVisibility(View.GONE);
            }

        } else {
            m_btnHome.setVisibility(View.VISIBLE);
            m_ivewLogo.setVisibility(View.GONE);
        }

        if (ClientSwithConfig.IsShowTVGuide()) {
            m_btnTVGuide.setVisibility(View.VISIBLE);
            m_btnTV.setText(R.string.home_activity_navgation_tvew_tvguide);
        } else {
            m_btnTVGuide.setVisibility(View.GONE);
            m_btnTV.setText(R.string.home_activity_navgation_tvew_tv);
        }

        if (ClientSwithConfig.isTVODPPVIsHide()) {
            m_btnVideoteka.setVisibility(View.GONE);
            m_btnVideoclub.setText(R.string.home_activity_navgation_tvew_vod);
        }

        if (BaseClientUtil.isParaguayVersion(getPackageName())) {
            m_btnVideoteka.setText(R.string.home_activity_navgation_tvew_vod);
            m_btnVideoclub.setText(R.string.home_activity_navgation_tvew_svod);
        }

        if (ClientSwithConfig.isInteractiveWithSTB()) {
            m_btnRemote.setVisibility(View.VISIBLE);
        } else {
            m_btnRemote.setVisibility(View.GONE);
        }

        if (ClientSwithConfig.isTvodArchiveShowOnFirstNav()) {
            m_btnTVODArchive.setVisibility(View.VISIBLE);
            m_btnTVODArchive.setClickable(true);
        } else {
            m_btnTVODArchive.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the listeners of the fixed navigation bar.
     */
    private void setWidgetListener() {

        // Each fixed button goes through preOnClickProcess, which applies the two-second debounce,
        // before the page switch.
        m_btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_HOME);
                }
            }
        });

        m_btnTVGuide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_TVGUIDE);
                }
            }
        });

        m_btnTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_TV);
                }
            }
        });

        m_btnVideoteka.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_TVOD);
                }
            }
        });

        m_btnVideoclub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_SVOD);
                }
            }
        });

        m_btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_SEARCH);
                }
            }
        });

        m_btnMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_MORE);
                }
            }
        });

        // Without new registration (no server address, or USE_NEW_REGISTER off) and with no user
        // center configured, clicking the user name asks to log out. Otherwise it opens the user
        // center popup. initData builds that popup under matching conditions, so both popup
        // branches find it once initData has run.
        if (StringUtil.isEmptyString(ClientSwithConfig.getRegistereServerIpPort())
                || !ClientConst.USE_NEW_REGISTER) {
            if (!ClientSwithConfig.isUserCenterIsShow()) {
                m_llayoutUserNameQuite.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        LogEx.d(LOG_TAG, "Mainframe navigation click now");
                        if (preOnClickProcess(v)) {
                            onUserLogout();
                        }
                    }
                });

                m_txtvewUserName.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        LogEx.d(LOG_TAG, "Mainframe navigation click now");
                        if (preOnClickProcess(v)) {
                            onUserLogout();
                        }
                    }
                });
            } else {
                m_txtvewUserName.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        LogEx.d(LOG_TAG, "Mainframe navigation click now");
                        if (preOnClickProcess(v)) {
                            // setSelection(1) scrolls the list to its second entry. The highlight
                            // follows iUserCenterDefaultSelectPosition instead.
                            mUserCenterListView.setSelection(1);
                            if (mPopupWindowUserCenter != null && !mPopupWindowUserCenter.isShowing()) {
                                mPopupWindowUserCenter.showAsDropDown(m_txtvewUserName,
                                        DisplayManager.getRealWidth(200), DisplayManager.getRealHeight(0));
                            }
                        }
                    }
                });
            }
        } else {
            m_txtvewUserName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LogEx.d(LOG_TAG, "Mainframe navigation click now");
                    if (preOnClickProcess(v)) {
                        mUserCenterListView.setSelection(1);
                        if (mPopupWindowUserCenter != null && !mPopupWindowUserCenter.isShowing()) {
                            mPopupWindowUserCenter.showAsDropDown(m_txtvewUserName,
                                    DisplayManager.getRealWidth(200), DisplayManager.getRealHeight(0));
                        }
                    }
                }
            });
        }

        m_btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    onUserLogin();
                }
            }
        });

        m_btnQuite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    onUserLogout();
                }
            }
        });

        m_btnRemote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    // The remote control opens only when needShowLoginWnd(1) returns false.
                    if (!mLoginPopupWindow
                            .needShowLoginWnd(1)) {
                        setDisplayView(INT_DEFAULT_NAVGATION_REMOTE);
                    }
                }

            }

        });

        m_btnTVODArchive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_TVOD_ARCHIVE);
                }
            }
        });

        mtxtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = AccessLocalInfo.getPortalPropertyValueDirectly("Privacy_Policy_Url");
                LogEx.d(LOG_TAG, "privacy policy url=" + url);
                if(!TextUtils.isEmpty(url)){
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

            }
        });
        // Focus changes of the fixed buttons all go to onFocusChange.
        m_btnHome.setOnFocusChangeListener(this);
        m_btnTVGuide.setOnFocusChangeListener(this);
        m_btnTV.setOnFocusChangeListener(this);
        m_btnVideoteka.setOnFocusChangeListener(this);
        m_btnVideoclub.setOnFocusChangeListener(this);
        m_btnSearch.setOnFocusChangeListener(this);
        m_btnMore.setOnFocusChangeListener(this);
        m_btnLogin.setOnFocusChangeListener(this);
        m_btnQuite.setOnFocusChangeListener(this);
        m_btnRemote.setOnFocusChangeListener(this);
        m_btnTVODArchive.setOnFocusChangeListener(this);

    }

    /**
     * Sets the listeners used when the navigation bar is built from dynamic columns.
     */
    private void setDynamicColumnWidgetListener() {

        // Home, TV guide, TV, VOD and archive get no click listener here. The dynamic column
        // buttons built later route through onClickProcess instead.
        m_btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_SEARCH);
                }
            }
        });

        m_btnMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    setDisplayView(INT_DEFAULT_NAVGATION_MORE);
                }
            }
        });
        // Same split as setWidgetListener, except that the user center setting is not consulted:
        // without new registration, the name area always asks to log out.
        if (StringUtil.isEmptyString(ClientSwithConfig.getRegistereServerIpPort())
                || !ClientConst.USE_NEW_REGISTER) {
            m_llayoutUserNameQuite.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LogEx.d(LOG_TAG, "Mainframe navigation click now");
                    if (preOnClickProcess(v)) {
                        onUserLogout();
                    }
                }
            });

            m_txtvewUserName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LogEx.d(LOG_TAG, "Mainframe navigation click now");
                    if (preOnClickProcess(v)) {
                        onUserLogout();
                    }
                }
            });
        } else {
            m_txtvewUserName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LogEx.d(LOG_TAG, "Mainframe navigation click now");
                    if (preOnClickProcess(v)) {
                        // In this mode the list scrolls to the item last picked in the popup, and
                        // the popup opens without offset.
                        mUserCenterListView.setSelection(iUserCenterDefaultSelectPosition);

                        if (mPopupWindowUserCenter != null && !mPopupWindowUserCenter.isShowing()) {
                            mPopupWindowUserCenter.showAsDropDown(m_txtvewUserName, 0, 0);
                        }
                    }
                }
            });
        }

        m_btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    onUserLogin();
                }
            }
        });

        m_btnQuite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    onUserLogout();
                }
            }
        });

        m_btnRemote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogEx.d(LOG_TAG, "Mainframe navigation click now");
                if (preOnClickProcess(v)) {
                    if (!mLoginPopupWindow
                            .needShowLoginWnd(1)) {
                        setDisplayView(INT_DEFAULT_NAVGATION_REMOTE);
                    }
                }
            }
        });

        m_btnHome.setOnFocusChangeListener(this);
        m_btnTVGuide.setOnFocusChangeListener(this);
        m_btnTV.setOnFocusChangeListener(this);
        m_btnVideoteka.setOnFocusChangeListener(this);
        m_btnVideoclub.setOnFocusChangeListener(this);
        m_btnSearch.setOnFocusChangeListener(this);
        m_btnMore.setOnFocusChangeListener(this);
        m_btnLogin.setOnFocusChangeListener(this);
        m_btnQuite.setOnFocusChangeListener(this);
        m_btnRemote.setOnFocusChangeListener(this);
        m_btnTVODArchive.setOnFocusChangeListener(this);
    }

    /**
     * Applies the application fonts to the navigation texts.
     */
    private void setTypeface() {
        m_btnHome.setTypeface(FontTypefaceUtil.getTypeFaceBold());
        m_btnTVGuide.setTypeface(FontTypefaceUtil.getTypeFaceBold());
        m_btnTV.setTypeface(FontTypefaceUtil.getTypeFaceBold());
        m_btnVideoteka.setTypeface(FontTypefaceUtil.getTypeFaceBold());
        m_btnVideoclub.setTypeface(FontTypefaceUtil.getTypeFaceBold());
        m_txtvewUserName.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_btnTVODArchive.setTypeface(FontTypefaceUtil.getTypeFaceBold());
    }

    /**
     * Called from onCreate, or from onConfirmOK after a successful network retry. It wires the
     * login SDK listener, the managers and the login popup, and sets the user name. It opens any
     * page named by the intent, then queries columns for the dynamic bar or falls back to the
     * fixed bar. Last it registers this activity with the loaders and WatchBtn.
     */
    private void initData() {

        SDKLoginMgr.getInstance().setLoginReturnListener(this);
        mlistRspVodCount = new ArrayList<String>();

        if (mVodGlobalDataMgr == null) {
            mVodGlobalDataMgr = new VODGlobalDataMgr();
        }

        if (mVodSecondColumnDataMgr == null) {
            mVodSecondColumnDataMgr = new VODSecondColumnDataMgr();
        }

        if (null == mLoginPopupWindow) {
            mLoginPopupWindow = LoginPopupWindow.getInstance(this);
            LogEx.w(LOG_TAG, "mLoginPopupWindow = " + mLoginPopupWindow);
        }

        if (mSetLanguageTypeInterface == null) {
            mSetLanguageTypeInterface = new SetLanguageTypeInterface(getString(R.string.login_activity_user_language), this);
        }

        if (null == mSetMediaServiceInterface) {
            mSetMediaServiceInterface = new SetMediaServiceInterface(this);
        }

        if (mPreferenceHelper == null) {
            mPreferenceHelper = new PreferenceHelper(
                    this, "DeviceInfo");
        }

        // SSO builds prefer the cached account name and fall back to UserID, as updateLoginFlag
        // does.
        if (!ClientConst.IS_SSO_LOGIN_VERSION) {
            m_txtvewUserName.setText((String) GlobalDataMgr.getInstance()
                    .getData("UserID"));
        } else {
            String strAccountName = (String) GlobalDataMgr.getInstance().getData("AccountName");
            LogEx.d(LOG_TAG, "strAccountName=" + strAccountName);
            if (!StringUtil.isEmptyString(strAccountName)) {
                m_txtvewUserName.setText(strAccountName);
            } else {
                m_txtvewUserName
                        .setText((String) GlobalDataMgr.getInstance().getData("UserID"));
            }
        }

        // Demo mode forces a tab list. The listener choice in onCreate was made before this point,
        // so only the column loading below sees the forced list.
        if (ClientConst.IS_UI_DEMO_VERSION) {
            m_txtvewUserName.setText("Demo TestUser");
            ClientSwithConfig.strTabList="M_TV,M_HOME,M_TVOD,M_SVOD,@000A,@000B,@000C:0,@000D,@000E";
        }

        if ((ClientConst.USE_NEW_REGISTER && !StringUtil.isEmptyString(ClientSwithConfig.getRegistereServerIpPort())) || ClientSwithConfig.isUserCenterIsShow()) {
            if (userCenterList == null) {
                userCenterList = new ArrayList<String>();
            }
            userCenterList.add(getString(R.string.usercenter_activity_lvew_item_account_status));
            userCenterList.add(getString(R.string.usercenter_activity_lvew_item_account_balance));
            initUserCenterPopUpWindow();
        }

        // The intent's page opens before the dynamic bar exists. setDynamicColumn later highlights
        // the dynamic button whose tag matches m_preCliButton.
        setDisplayView();

        if (!StringUtil.isEmptyString(ClientSwithConfig.strTabList)) {
            LogEx.d(LOG_TAG, "dynamicColumn exist");
            // readColumnFromPortal refreshes the manager's list before it is read. An empty list
            // falls back to the fixed bar.
            DynamicColumnMgr.getInstance()
                    .readColumnFromPortal();
            m_dynamicColumn = DynamicColumnMgr.getInstance()
                    .getColumnList();
            LogEx.d(LOG_TAG, "m_dynamicColumn=" + m_dynamicColumn.toString());
            if (0 != m_dynamicColumn
                    .size()) {
                // Must exist before getRootColumnCodes fills it and before
                // m_columnLoader.getRequest reads it.
                mnewDynamicColumnCode = new ArrayList<String>();

                getRootColumnCodes();
                m_columnLoader.load();
                LogEx.d(LOG_TAG,
                        "dynamicColumn is not empty");
            } else {
                // INVISIBLE hides the dynamic area but keeps its space in the layout.
                m_llayoutNavgationLeft.setVisibility(View.VISIBLE);
                m_rlayoutDynamicLayout.setVisibility(View.INVISIBLE);
                dismissWaitDialog();
            }
        } else {
            m_llayoutNavgationLeft.setVisibility(View.VISIBLE);
            m_rlayoutDynamicLayout.setVisibility(View.INVISIBLE);
            dismissWaitDialog();
        }

        // Static registrations: from here on, loaders report load start and stop to this activity,
        // which turns them into refresh sessions.
        CommonListDataLoader.setICommonListDataLoaderInstance(this);
        SubListDataLoader.setISubListDataLoaderInstance(this);
        CommonDataLoader.setICommonDataLoaderInstance(this);
        setWatchBtnAuthFailedHint();
    }

    /**
     * Builds a full-screen popup holding the user center list. Tapping the root view outside the
     * list dismisses it. Picking an item highlights it, hands its text to SkipWebPageUtil and
     * closes the popup.
     */
    private void initUserCenterPopUpWindow() {
        LogEx.d(LOG_TAG, "****** initUserCenterPopUpWindow start ******");
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.popupwindow_user_center, null);

        mUserCenterTxtVew = (TextView) v.findViewById(R.id.user_center_popupwindow_title);
        mUserCenterListView = (ListView) v.findViewById(R.id.popupwindow_listview_user_center);

        DisplayManager.scaleView(mUserCenterTxtVew);
        DisplayManager.scaleView(mUserCenterListView);

        View vLayout = v.findViewById(R.id.popupwindow_listview_user_center_linearlayout);
        DisplayManager.scaleView(vLayout);

        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mPopupWindowUserCenter){
                    mPopupWindowUserCenter.dismiss();
                }
            }
        });
        mUserCenterListAdapter = new UserCenterListAdapter(this);
        mUserCenterListView.setAdapter(mUserCenterListAdapter);
        mUserCenterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (mUserCenterListAdapter != null) {
                    // Stored so the adapter highlights this item and the next opening in dynamic
                    // mode scrolls to it.
                    iUserCenterDefaultSelectPosition = position;
                    mUserCenterListAdapter.notifyDataSetChanged();
                    String strItem = (String) mUserCenterListAdapter.getItem(iUserCenterDefaultSelectPosition);
                    SkipWebPageUtil.getInstance(MainFrameActivity.this).itemClickControls(strItem);
                    mPopupWindowUserCenter.dismiss();
                }
            }
        });

        mPopupWindowUserCenter = new BasePopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        // An empty BitmapDrawable gives the popup a non-null background. On older platform
        // versions, PopupWindow reacts to outside touches and the Back key only when it has one.
        mPopupWindowUserCenter.setBackgroundDrawable(new BitmapDrawable());
        LogEx.d(LOG_TAG, "****** initUserCenterPopUpWindow end ******");
    }


    /**
     * Collects the root column codes of the non-tab dynamic columns.
     **/
    private void getRootColumnCodes() {
        // Skips type 0 columns. Example: codes TVOD, X and an empty code become
        // getColumnID("Column_Code_VideoTeka"), X and "". Each is stored as its column's tag and
        // appended in order, and getNeedShowDynamicColumns later matches response codes against
        // these tags.
        LogEx.d(LOG_TAG, "getRootColumnCodes start");
        for (DynamicColumn column : m_dynamicColumn) {
            if (0 != column.getType()) {
                m_strRootColumnCode = column.getColumnCode();
                if (StringUtil.isEmptyString(m_strRootColumnCode)) {
                    m_strRootColumnCode = "";
                } else {
                    if (m_strRootColumnCode.equals("TVOD")) {
                        m_strRootColumnCode = CommUtil
                                .getColumnID("Column_Code_VideoTeka");
                    } else if (m_strRootColumnCode.equals("SVOD")) {
                        m_strRootColumnCode = CommUtil
                                .getColumnID("Column_Code_VideoClub");
                    }
                }
                column.setColumnTag(m_strRootColumnCode);
                mnewDynamicColumnCode.add(m_strRootColumnCode);
            }
        }
        LogEx.d(LOG_TAG,
                "mnewDynamicColumnCode="
                        + mnewDynamicColumnCode.toString());
    }

    /**
     * Creates a button for every dynamic column.
     **/
    private void addAllBtnToList() {
        LogEx.d(LOG_TAG, "addAllBtnToList start");
        String code;

        // Ids decide where onClickProcess routes. Types 1 and 2 map to the videoclub and videoteka
        // ids, and other types map by code (SVOD, TVOD, TV, SEARCH, MORE, HOME, TVGUIDE). A column
        // of another type with an unlisted code keeps no id and reaches the default branch of
        // onClickProcess.
        for (DynamicColumn dynamicColumn : m_dynamicColumn) {
            ClickMarqueeRegularButton dynamicColumnBtn = new ClickMarqueeRegularButton(this);

            if (dynamicColumn.getType() == 1) {// SVOD
                dynamicColumnBtn.setId(R.id.iptvbase_navgation_imagebtn_videoclub);
                dynamicColumnBtn.setTag(dynamicColumn.getColumnCode());
            } else if (dynamicColumn.getType() == 2) {// TVOD
                dynamicColumnBtn.setId(R.id.iptvbase_navgation_imagebtn_videoteka);
                dynamicColumnBtn.setTag(dynamicColumn.getColumnCode());
            } else {
                code = dynamicColumn.getColumnCode();
                if (StringUtil.isEmptyString(code)) {
                    LogEx.e(LOG_TAG, "code is empty!");
                    // The return ends the whole method, so the columns after an empty code get no
                    // button.
                    return;
                }

                if (code.equals("SVOD")) {
                    dynamicColumnBtn.setId(R.id.iptvbase_navgation_imagebtn_videoclub);
                }

                if (code.equals("TVOD")) {
                    dynamicColumnBtn.setId(R.id.iptvbase_navgation_imagebtn_videoteka);
                }

                if (code.equals("TV")) {
                    dynamicColumnBtn.setId(R.id.iptvbase_navgation_imagebtn_tv);
                }

                if (code.equals("SEARCH")) {
                    dynamicColumnBtn.setId(R.id.iptvbase_navgation_btn_search);
                }

                if (code.equals("MORE")) {
                    dynamicColumnBtn.setId(R.id.iptvbase_navgation_btn_more);
                }

                if (code.equals("HOME")) {
                    dynamicColumnBtn.setId(R.id.iptvbase_navgation_imagebtn_home);
                }

                if (code.equals("TVGUIDE")) {
                    dynamicColumnBtn.setId(R.id.iptvbase_navgation_imagebtn_tvguide);
                }

                dynamicColumnBtn.setTag(code);
            }
            m_allBtnList.add(dynamicColumnBtn);
        }

        LogEx.d(LOG_TAG, "addAllBtnToList finish");
    }

    /**
     * Fills names, button ids and column codes of the dynamic columns.
     **/
    private void initConfigData() {
        // For each column, appends a caption to m_strdynamicColumnName, a button id to
        // mlistDynamicButtonId and the code to mlistDynamicColumnCode. A null column stops the
        // loop. Fixed columns take captions from string resources by code; the others take their
        // English or their other name depending on the locale.
        LogEx.d(LOG_TAG, "initConfigData start");
        if (m_dynamicColumn != null) {
            LogEx.d("m_dynamicColumn", "m_dynamicColumn.size(): " + m_dynamicColumn.size());
            for (DynamicColumn i_dynamicColumn : m_dynamicColumn) {
                if (i_dynamicColumn == null) {
                    return;
                }
                // Type 0 is a fixed tab
                if (i_dynamicColumn.getType() == 0) {

                    // Fixed columns need a non-null code, since equals is called on it.
                    if (i_dynamicColumn.getColumnCode().equals("TV")) {
                        if (ClientSwithConfig.IsShowTVGuide()) {
                            m_strdynamicColumnName.add(getString(R.string.home_activity_navgation_tvew_tvguide));
                            mlistDynamicButtonId.add(R.id.iptvbase_navgation_imagebtn_tv);
                        } else {
                            m_strdynamicColumnName.add(getString(R.string.home_activity_navgation_tvew_tv));
                            mlistDynamicButtonId.add(R.id.iptvbase_navgation_imagebtn_tv);
                        }
                    }

                    if (i_dynamicColumn.getColumnCode().equals("HOME")) {
                        m_strdynamicColumnName.add(getString(R.string.home_activity_navgation_tvew_home));
                        mlistDynamicButtonId.add(R.id.iptvbase_navgation_imagebtn_home);
                    }
                    if (i_dynamicColumn.getColumnCode().equals("TVGUIDE")) {
                        m_strdynamicColumnName.add(getString(R.string.home_activity_navgation_tvew_livetv));
                        mlistDynamicButtonId.add(R.id.iptvbase_navgation_imagebtn_tvguide);
                    }

                    if (i_dynamicColumn.getColumnCode().equals("SVOD")) {
                        m_strdynamicColumnName.add(getString(R.string.index_item_catalogue));
                        mlistDynamicButtonId.add(R.id.iptvbase_navgation_imagebtn_videoclub);
                    }

                    if (i_dynamicColumn.getColumnCode().equals("TVOD")) {
                        m_strdynamicColumnName.add(getString(R.string.home_activity_navgation_tvew_videoteka));
                        mlistDynamicButtonId.add(R.id.iptvbase_navgation_imagebtn_videoteka);
                    }
                    if (i_dynamicColumn.getColumnCode().equals("SEARCH")) {
                        m_strdynamicColumnName.add(getString(R.string.index_item_search));
                        mlistDynamicButtonId.add(R.id.iptvbase_navgation_btn_search);
                    }
                    if (i_dynamicColumn.getColumnCode().equals("MORE")) {
                        m_strdynamicColumnName.add(getString(R.string.more_activity_tvew_more));
                        mlistDynamicButtonId.add(R.id.iptvbase_navgation_btn_more);
                    }
                } else {
                    // The column name follows the display language of the current locale
                    Configuration conf = getResources().getConfiguration();

                    // The display name in the locale's own language begins with "English" for
                    // English locales, for example "English (United States)". Every other locale
                    // takes getColumnNameBg.
                    String locale = conf.locale.getDisplayName(conf.locale);

                    if (locale != null && locale.length() > 1) {

                        locale = Character.toUpperCase(locale.charAt(0)) +
                                locale.substring(1);
                        if (locale.startsWith("English")) {
                            m_strdynamicColumnName.add(i_dynamicColumn.getColumnNameEn());


                        } else {
                            m_strdynamicColumnName.add(i_dynamicColumn.getColumnNameBg());
                        }

                    }
                    // Only types 1 and 2 add an id, so mlistDynamicButtonId can end up shorter
                    // than the other two lists.
                    if (1 == i_dynamicColumn.getType()) {
                        mlistDynamicButtonId.add(R.id.iptvbase_navgation_imagebtn_videoclub);
                    } else if (2 == i_dynamicColumn.getType()) {
                        mlistDynamicButtonId.add(R.id.iptvbase_navgation_imagebtn_videoteka);
                    }
                }

                mlistDynamicColumnCode.add(i_dynamicColumn.getColumnCode());

            }
            LogEx.d(LOG_TAG, "initConfigData finish");
        }
    }

    /**
     * Resets all navigation buttons to their unselected look.
     */
    private void setNavgationDefaultState() {
        // Resets the fixed buttons only; the click handlers reset the dynamic buttons.
        m_btnHome.setBackgroundResource(R.drawable.common_main_navgation_bg_normal);
        m_btnHome.setTextColor(Color.WHITE);
        m_btnTVGuide.setBackgroundResource(R.drawable.common_main_navgation_bg_normal);
        m_btnTVGuide.setTextColor(Color.WHITE);
        m_btnTV.setBackgroundResource(R.drawable.common_main_navgation_bg_normal);
        m_btnTV.setTextColor(Color.WHITE);
        m_btnVideoteka.setBackgroundResource(R.drawable.common_main_navgation_bg_normal);
        m_btnVideoteka.setTextColor(Color.WHITE);
        m_btnVideoclub.setBackgroundResource(R.drawable.common_main_navgation_bg_normal);
        m_btnVideoclub.setTextColor(Color.WHITE);
        m_btnSearch.setBackgroundResource(R.drawable.common_search_navgation_click_normal);
        m_btnMore.setBackgroundResource(R.drawable.common_lesser_navgation_normal);
        m_btnTVODArchive.setBackgroundResource(R.drawable.common_main_navgation_bg_normal);
        m_btnTVODArchive.setTextColor(Color.WHITE);
    }

    /**
     * Safe to call from any thread in the sense that the session bookkeeping and the progress bar
     * change run on the UI thread, in posting order.
     */
    public void startLoadingData(final String strIdentifier,
                                 final Object instance) {
        m_handlerUI.post(new Runnable() {
            @Override
            public void run() {
                startRefreshData(strIdentifier, instance);
            }
        });

    }

    /**
     * Used by loaders and by mThread for expired sessions. Because posts run in order, a stop
     * posted after its start always finds the session.
     */
    public void stopLoadingData(final String strIdentifier) {
        m_handlerUI.post(new Runnable() {
            @Override
            public void run() {
                stopRefreshData(strIdentifier);
            }
        });

    }

    /**
     * Acts on the question stored in m_iConfirmWhat: 1 logs out, 2 exits, and 3 rechecks the
     * network and loads data when a network is now available.
     */
    @Override
    public void onConfirmOK() {
        switch (m_iConfirmWhat) {
            case 1:
                // SSO logout first forgets stored users and the account name, as onUserLogin does.
                if (ClientConst.IS_SSO_LOGIN_VERSION) {
                    IUserOperator userOperator = new UserOperatorImpl(this);
                    List<User> listUsers = userOperator.select(null);
                    if (listUsers != null && !listUsers.isEmpty()) {
                        for (int i = 0; i < listUsers.size(); i++) {
                            User user = listUsers.get(i);
                            userOperator.delete(user.getId());
                        }
                    }
                    String strAccountName = (String) GlobalDataMgr.getInstance().getData("AccountName");
                    if (!StringUtil.isEmptyString(strAccountName)) {
                        GlobalDataMgr.getInstance().putData("AccountName", "");
                    }
                }
                // In guest-name mode, logout stays in this activity: caches are cleared, login
                // status becomes 0 and the Home page opens.
                if (ClientSwithConfig.IsUseGuestName()) {
                    LogEx.w(LOG_TAG , "logout for guestname!");
                    IPTVClientDLNAManager.getInstance().clearCache();
                    IPTVClientBaseApplication.mCurSelectedEPGSTBMac = "";
                    ActivityMgr.getActivityMgr().setLoginStatus(0);
                    setDisplayView(INT_DEFAULT_NAVGATION_HOME);
                    break;
                } else {
                    // Other modes reset portal and column lock state, show the exit wait dialog
                    // and log out. They then open the login screen (LoginNewActivity for SSO) and
                    // finish this activity.
                    ClientSwithConfig.resetPortal();
                    ColumnLockMgr.getInstance().destoryInstance();
                    IPTVClientDLNAManager.getInstance().clearCache();
                    IPTVClientBaseApplication.mCurSelectedEPGSTBMac = "";

                    GlobalDataMgr.getInstance()
                            .putData("IsUnlockSuccess", false);

                    if (m_showWaitDialog == null) {
                        m_showWaitDialog = IPTVClientUtil
                                .getShowMsgInstance(this, this);
                    }
                    m_showWaitDialog.showWaitDialog(-1,
                            R.layout.common_wait_dialog, R.string.exit_confirm_msg);
                    ActivityMgr.getActivityMgr().logout();
                    LogEx.d(LOG_TAG, "ApplicationStatus=" + ActivityMgr.getActivityMgr().getApplicationStatus());
                    ActivityMgr.getActivityMgr().setLoginStatus(0);
                    Intent intent = new Intent();
                    intent.putExtra("IntentFrom", "Common");
                    if (ClientConst.IS_SSO_LOGIN_VERSION) {
                        intent.setClass(this, LoginNewActivity.class);
                    } else {
                        intent.setClass(this, LoginActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }

                break;
            case 2:
                GlobalDataMgr.getInstance().putData("IsUnlockSuccess", false);
                if (m_showWaitDialog == null) {
                    m_showWaitDialog = IPTVClientUtil.getShowMsgInstance(
                            this, this);
                }
                m_showWaitDialog.showWaitDialog(-1,
                        R.layout.common_wait_dialog, R.string.exit_confirm_msg);
                ActivityMgr.getActivityMgr().exit();
                break;
            case 3:
                LogEx.w(LOG_TAG , "check network again!");
                // A failed check shows the retry dialog again and stores code 3 anew.
                boolean isNetConnect = checkNetConnect();
                if (isNetConnect) {
                    initData();
                }
                break;
            default:
                LogEx.w(LOG_TAG,
                        "unsupported confirm=" + m_iConfirmWhat);
                break;
        }

    }

    /**
     * Cancelling logout or exit does nothing. Cancelling the network retry (code 3) exits the
     * application.
     */
    @Override
    public void onConfirmCancel() {
        switch (m_iConfirmWhat) {
            case 1:
            case 2:
                break;
            case 3:
                LogEx.d(LOG_TAG , "EXIT APPLICATION!");
                GlobalDataMgr.getInstance().putData("IsUnlockSuccess", false);
                if (m_showWaitDialog == null) {
                    m_showWaitDialog = IPTVClientUtil.getShowMsgInstance(
                            this, this);
                }
                m_showWaitDialog.showWaitDialog(-1,
                        R.layout.common_wait_dialog, R.string.exit_confirm_msg);
                ActivityMgr.getActivityMgr().exit();
                break;
            default:
                LogEx.w(LOG_TAG,
                        "unsupported confirm=" + m_iConfirmWhat);
                break;
        }
    }


    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public boolean onShowMsgKey(int keyCode, KeyEvent event) {

        return false;
    }

    /**
     * Creates m_showMsg on first use; later calls reuse it.
     */
    public void showWaitDialog() {
        if (m_showMsg == null) {
            m_showMsg = IPTVClientUtil.getShowMsgInstance(this, this);
        }
        if (m_showMsg != null) {
            m_showMsg.showWaitDialog(null, R.string.app_hint_load_data);
        } else {
            LogEx.d(LOG_TAG, "m_showMsg == null");
        }

    }

    public void dismissWaitDialog() {
        if (m_showMsg != null) {
            m_showMsg.dismissWaitDialog();
        }
    }

    /**
     * The player wait-dialog callbacks reuse the start-up wait dialog.
     */
    @Override
    public void showDialogBeforeSkip() {
        showWaitDialog();
    }

    @Override
    public void dismissDialogBeforeSkip() {
        dismissWaitDialog();
    }

    @Override
    public void dismissDialogAfterskip() {
        dismissWaitDialog();
    }

    /**
     * Shows the player's popup at the top-left corner of this activity's window.
     */
    @Override
    public void showPopwindow(PopupWindow popWindow) {
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.LEFT
                | Gravity.TOP, 0, 0);
    }

    @Override
    public void showUserExitDialog() {
        onUserExit();
    }

    @Override
    public void onStartLoadingData(String strLoaderIdentifier,
                                   Object instance) {
        startLoadingData(strLoaderIdentifier, instance);
    }

    @Override
    public void onStopLoadingData(String strLoaderIdentifier) {
        stopLoadingData(strLoaderIdentifier);
    }

    @Override
    public void showResultOfSetMediaService(BaseRequest arg0, BaseResponse arg1) {

    }

    @Override
    public void showResultOfSetLanguageType(BaseRequest arg0, BaseResponse arg1) {

    }

    /**
     * Only one listener is kept. onLoginReturn notifies it after a successful login that was in
     * progress.
     */
    public void setILoginStatusNotify(
            ILoginStatusNotify setILoginStatusNotify) {
        LogEx.d(LOG_TAG, "setILoginStatusNotify =" + setILoginStatusNotify);
        mILoginStatusNotify = setILoginStatusNotify;
    }

    public ILoginStatusNotify getILoginStatusNotify() {
        return mILoginStatusNotify;
    }

    /**
     * Applied to every dynamic button before the clicked one is highlighted.
     */
    private void resetPreClickDynamicColumnBtn(
            ClickMarqueeRegularButton preClickBtn) {
        preClickBtn
                .setBackgroundResource(R.drawable.common_main_navgation_bg_normal);
    }

    /**
     * Checks the network; asks to retry when it is unavailable, otherwise
     * schedules hiding the splash screen.
     */
    private boolean checkNetConnect() {

        boolean isNetConnected = true;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Demo builds skip the check and always count as connected.
        if ((!ClientConst.IS_UI_DEMO_VERSION)
                && (activeNetInfo == null || !activeNetInfo.isAvailable())) {
            LogEx.d(LOG_TAG, "The network is not available.");
            isNetConnected = false;
            m_iConfirmWhat = 3;
            mdlgLogoutConfirm = IPTVClientUtil.getConfirmDialogInstance(this, this);
            // The first Back press, with repeat count 0, is consumed, so Back does not close the
            // retry dialog. OK retries the check, and Cancel exits the application.
            mdlgLogoutConfirm.getMdlgWaitDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                        return true;
                    }
                    return false;
                }
            });


            mdlgLogoutConfirm
                    .showByString(
                            null,
                            getString(R.string.iptv_baseactivity_splash_screen_netcheck_failed_confirm),
                            getString(R.string.common_btn_ok),
                            getString(R.string.common_btn_cancel));

        } else {
            // On success, the splash image is hidden two seconds later.
            skipToHomePage();
        }

        return isNetConnected;
    }

    /**
     * Updates the login widgets for the current login status.
     */
    public void updateLoginFlag() {

        // Status 5 shows the login button. Status 2 shows the user name (demo text in demo builds)
        // and the logout widgets. Any other status leaves the widgets as they are.
        LogEx.d(LOG_TAG, "updateLoginFlag start!");
        if (ActivityMgr.getActivityMgr().getApplicationStatus() == 5) {
            LogEx.d(LOG_TAG, "INT_STATUS_LOGIN_GUEST_LOGINED!");
            m_llayoutUserNameQuite.setVisibility(View.GONE);
            m_txtvewUserName.setVisibility(View.GONE);
            m_btnLogin.setVisibility(View.VISIBLE);
            m_btnQuite.setVisibility(View.GONE);
        } else if (ActivityMgr.getActivityMgr().getApplicationStatus() == 2) {
            LogEx.d(LOG_TAG, "INT_STATUS_LOGIN_GUEST_LOGINED!");
            if (!ClientConst.IS_SSO_LOGIN_VERSION) {
                m_txtvewUserName.setText((String) GlobalDataMgr.getInstance()
                        .getData("UserID"));
            } else {
                String strAccountName = (String) GlobalDataMgr.getInstance().getData("AccountName");
                LogEx.d(LOG_TAG, "getAccountName=" + strAccountName);
                if (!StringUtil.isEmptyString(strAccountName)) {
                    m_txtvewUserName.setText(strAccountName);
                } else {
                    m_txtvewUserName
                            .setText((String) GlobalDataMgr.getInstance().getData("UserID"));
                }
            }
            if (ClientConst.IS_UI_DEMO_VERSION) {
                m_txtvewUserName.setText("Demo TestUser");
            }
            LogEx.d(LOG_TAG, "updateLoginFlag IS_NOT_UI_DEMO_VERSION!");
            m_llayoutUserNameQuite.setVisibility(View.VISIBLE);
            m_txtvewUserName.setVisibility(View.VISIBLE);
            m_btnLogin.setVisibility(View.GONE);
            m_btnQuite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays true until the delayed hide from skipToHomePage has run, or whenever bindWidget showed
     * the image and no network check succeeded.
     */
    public boolean isSplashSreenShowing() {
        LogEx.d(LOG_TAG, "isSplashSreenShowing start!");
        return (m_ivewSplashScreen.getVisibility() == View.VISIBLE);
    }

    /**
     * Hides the splash screen after two seconds.
     */
    private void skipToHomePage() {
        // The Timer thread must not touch views, so it messages mHandlerSplashScreenHidden, which
        // runs on the UI thread. Cancelling the one-shot timer ends its thread.
        LogEx.d(LOG_TAG, "skipToHomePage start!");
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandlerSplashScreenHidden.sendEmptyMessage(0);
                timer.cancel();
            }
        }, 2000);
    }

    @Override
    public void onHeartbeatReturn(String strErrCode, String strErrMsg) {
        LogEx.d(LOG_TAG, "heartbeat strErrCode:" + strErrCode
                + ", strErrMsg=" + strErrMsg);
    }

    /**
     * Acts only while the login popup reports that it processes results. strErrCode must be
     * numeric for Integer.valueOf, and 0 counts as success.
     */
    @Override
    public void onLoginReturn(String strErrCode, String strErrMsg) {

        LogEx.d(LOG_TAG, "login strErrCode:" + strErrCode
                + ", strErrMsg=" + strErrMsg);
        if (mLoginPopupWindow.isProcessMsgResult()) {
            int iResultCode = Integer.valueOf(strErrCode);
            if (iResultCode == 0) {
                LogEx.d(LOG_TAG, "login iResultCode is ok!");
                mLoginPopupWindow.closePopupWindowShowing();
                mLoginPopupWindow.dismissWaitMsgDialog();

                // After success, the portal switch configuration and the columns are reloaded, and
                // setVisionControl applies the new switches.
                ClientSwithConfig.readSwitchConfigFormPortal();

                ClientSwithConfig.checkBossConfigFromPortal(MainFrameActivity.this);

                DynamicColumnMgr.getInstance().readColumnFromPortal();

                setVisionControl();
                if (null != mSetMediaServiceInterface) {
                    mSetMediaServiceInterface.sendCmdOfSetMediaService();
                }
                if (null != mSetLanguageTypeInterface) {
                    mSetLanguageTypeInterface.sendCmdOfSetLanguageType();
                }

                if (mLoginPopupWindow.isLogining()) {

                    // Login flag 1 saves the user and sets status 2; flag 0 sets status 5.
                    // updateLoginFlag then shows the matching widgets.
                    if (mLoginPopupWindow.getiLoginFlag() == 1) {
                        mLoginPopupWindow.saveUserInfo();

                        ActivityMgr.getActivityMgr().setLoginStatus(2);

                    } else if (mLoginPopupWindow.getiLoginFlag() == 0) {
                        ActivityMgr.getActivityMgr().setLoginStatus(5);
                    }

                    updateLoginFlag();

                    if (ClientSwithConfig.isInteractiveWithSTB()) {
                        mLoginPopupWindow.initDLNA();
                    }

                    mLoginPopupWindow.setIsLogining(false);

                    mLoginPopupWindow.startHeartBeatService();

                    if (mILoginStatusNotify != null) {
                        LogEx.w(LOG_TAG, "mILoginStatusNotify is not null");
                        mILoginStatusNotify.notifyLoginStatus();
                    }

                    mLoginPopupWindow.setBoolReGuestLogin(false);

                }

            } else {

                LogEx.w(LOG_TAG, "Recive loginRspMsg Error!");

                // A failed user login is processed and shown only when the portal property
                // AutoLogoutFlag is "1"; otherwise it is only logged. A failed guest login is
                // always processed and reported in a confirm dialog.
                if (mLoginPopupWindow.getiLoginFlag() == 1) {
                    LogEx.d(LOG_TAG, "user login failed");
                    String autoLogout = AccessLocalInfo.getPortalPropertyValueDirectly("AutoLogoutFlag");
                    LogEx.d(LOG_TAG, "autoLogout=" + autoLogout);
                    if (autoLogout != null && "1".equals(autoLogout)) {
                        mLoginPopupWindow.processAfterLoginFailed();
                        mLoginPopupWindow.showLoginFailedMsg(iResultCode);
                    } else {
                        LogEx.i(LOG_TAG, "autoLogout is not 1!autoLogout=" + autoLogout);
                    }
                } else if (mLoginPopupWindow.getiLoginFlag() == 0) {
                    mLoginPopupWindow.processAfterLoginFailed();
                    mLoginPopupWindow.setBoolReGuestLogin(false);

                    mLoginPopupWindow
                            .showLoginFailedConfirmDialog(R.string.iptv_baseactivity_guest_login_failed_confirm);
                }
            }
        }
    }


    /**
     * Only logs; the branch for processed results takes no action.
     */
    @Override
    public void onLogoutReturn(String strErrCode, String strErrMsg) {
        LogEx.d(LOG_TAG, "logout strErrCode:" + strErrCode
                + ", strErrMsg=" + strErrMsg);
        if (mLoginPopupWindow.isProcessMsgResult()) {

        }
    }

    @Override
    public void onOtherRecvReturn(int iMsgID, String strErrorCode,
                                  String strErrorMsg) {

    }

    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse response) {
    }

    /**
     * Called while instance fields are being initialised, so it uses only static state. The two
     * names are the fields handleColumnQueryResult reads from each row.
     */
    private List<String> getColumnQueryResultFieldList() {
        LogEx.d(LOG_TAG, "getColumnQueryResultFieldList do");
        List<String> listRspFileds = new ArrayList<String>();
        listRspFileds.add("col_vodcount");
        listRspFileds.add("col_columncode");
        return listRspFileds;
    }

    // Keeps the dynamic columns to show according to the column query result
    private void handleColumnQueryResult(final BaseResponse rsp) {
        // Every path ends by filtering m_dynamicColumn through getNeedShowDynamicColumns and
        // calling showContent, so the bar is built even when the query fails. A null response or
        // an unrecognised failure keeps the counts stored before, which at start leaves only type
        // 0 columns.
        LogEx.d(LOG_TAG, "handleColumnQueryResult do");

        if (rsp == null) {
            List<DynamicColumn> tempListDynamicColumns = getNeedShowDynamicColumns();
            m_dynamicColumn.clear();
            m_dynamicColumn.addAll(tempListDynamicColumns);
            showContent();
            LogEx.w(LOG_TAG, "arg1 or arg1.getResponseDataList() is null ");
            return;
        } else {
            int iReturnCode = rsp.getResultCode();

            if (0 == iReturnCode && null != rsp.getResponseDataList()) {
                LogEx.w(LOG_TAG, "rsp success!");
                int intTotalCount = rsp.getResponseDataList().size();
                // Rows are appended in response order, keeping the two lists parallel.
                for (int i = 0; i < intTotalCount; i++) {
                    Map<String, Object> mapData = (Map<String, Object>) rsp.getResponseDataList().get(
                            i);
                    String strVodCount = mapData.get("col_vodcount").toString();
                    String strColumnCode = mapData.get("col_columncode").toString();
                    mlistRspVodCount.add(strVodCount);
                    mlistRspColumnCode.add(strColumnCode);
                }

                LogEx.d(LOG_TAG, "mlistResColumnCode: "
                        + mlistRspColumnCode.toString());
                LogEx.d(LOG_TAG, "mlistRspVodCount: "
                        + mlistRspVodCount.toString());

                List<DynamicColumn> tempListDynamicColumns = getNeedShowDynamicColumns();
                m_dynamicColumn.clear();
                m_dynamicColumn.addAll(tempListDynamicColumns);
                showContent();
            } else {
                // Code 50991021, logged as ERRCODE_OK_EMPTY_DATA, empties both lists, so only type
                // 0 columns remain.
                if (50991021 == iReturnCode) {
                    LogEx.w(LOG_TAG, "ERRCODE_OK_EMPTY_DATA");
                    mlistRspVodCount.clear();
                    mlistRspColumnCode.clear();
                }

                List<DynamicColumn> tempListDynamicColumns = getNeedShowDynamicColumns();
                m_dynamicColumn.clear();
                m_dynamicColumn.addAll(tempListDynamicColumns);
                showContent();
                LogEx.w(LOG_TAG, "arg1 or arg1.getResponseDataList() is failed ");
                return;
            }
        }
    }

    // Replaces the fixed navigation bar with the dynamic column buttons
    private void showContent() {
        // initConfigData and addAllBtnToList must both run before setDynamicColumn, which reads
        // their lists by index.
        initConfigData();
        addAllBtnToList();

        m_llayoutNavgationLeft.setVisibility(View.INVISIBLE);
        int i_screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Example: on a 1280-pixel screen where getRealWidth returns its argument, the dynamic
        // area gets 1280 - 320 = 960 pixels.
        m_llayoutNavgationLeftShowWidth = i_screenWidth - DisplayManager.getRealWidth(315 + 5);
        m_rlayoutDynamicLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                m_llayoutNavgationLeftShowWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        m_llayoutDynamicHorizontalScrollView.setHorizontalFadingEdgeEnabled(true);
        m_llayoutDynamicHorizontalScrollView.setFadingEdgeLength(DisplayManager.getRealWidth(200));
        m_rlayoutDynamicLayout.setVisibility(View.VISIBLE);
        setDynamicColumn();
    }

    /**
     * Returns the tab columns plus the non-tab columns that have VOD content
     * (type 3 columns are left out).
     **/
    private List<DynamicColumn>
    getNeedShowDynamicColumns() {
        LogEx.d(LOG_TAG, "getNeedShowDynamicColumns start");
        List<DynamicColumn> listDynamicColumn = new ArrayList<DynamicColumn>();
        List<Integer> listVodCount = new ArrayList<Integer>();
        // Without counts, only type 0 columns survive.
        if (null == mlistRspVodCount || null == mlistRspColumnCode || 0 == mlistRspVodCount.size() || 0 == mlistRspColumnCode.size()) {
            for (DynamicColumn column : m_dynamicColumn) {
                if (column.getType() == 0) {
                    listDynamicColumn.add(column);
                }
            }
        } else {
            for (int i = 0; i < mlistRspVodCount.size(); i++) {
                String strVodCount = mlistRspVodCount.get(i);
                // An empty count string is read as 0. Any other non-numeric text makes
                // Integer.valueOf throw.
                if (strVodCount.equals("")) {
                    strVodCount = "0";
                }

                int intVodCount = Integer.valueOf(strVodCount);
                listVodCount.add(intVodCount);
            }
            LogEx.d(LOG_TAG, "listVodCount=" + listVodCount.toString());

            int position = -1;
            // Example: columns TV (type 0), A (type 1, tag c1), B (type 2, tag c2) and C (type 3,
            // tag c3), with response codes c1, c2, c3 and counts 5, empty, 7. The result is TV and
            // A: B has count 0 and C is type 3. Column order is kept.
            for (DynamicColumn column : m_dynamicColumn) {
                if (column.getType() != 0) {
                    // position ends at the first matching index, or at -1 when no response code
                    // equals the column's tag; an unmatched column is dropped.
                    for (int i = 0; i < mlistRspColumnCode.size(); i++) {
                        if (mlistRspColumnCode.get(i).equals(column.getColumnTag())) {
                            position = i;
                            break;
                        } else {
                            position = -1;
                        }
                    }
                    if (position < listVodCount.size() && position >= 0
                            && listVodCount.get(position) > 0
                            && column.getType() != 3) {
                        listDynamicColumn.add(column);
                    }
                } else {
                    listDynamicColumn.add(column);
                }
            }
        }


        LogEx.d(LOG_TAG, "listDynamicColumn=" + listDynamicColumn.toString());
        return listDynamicColumn;
    }


    /**
     * Dynamic column buttons call this through the marquee button callback. It applies the same
     * debounce, tag capture, keyboard hiding and highlight as preOnClickProcess, then routes by
     * view id. Returns false for null, for a click within 2,000 ms of the last accepted one, and
     * for the remote button when the login window is needed.
     */
    @Override
    public boolean onClickProcess(View view) {
        boolean bisClick = false;
        LogEx.d(LOG_TAG, "Mainframe navigation click now");
        if (view == null) {
            return bisClick;
        }

        long lCurrentTime = System.currentTimeMillis();
        // Example: a click is accepted at 10,000 ms. A click at 11,500 is ignored and does not
        // move the timestamp, so a click at 12,100 is accepted.
        if (Math.abs(lCurrentTime - mlLastVewClickTime) <= 2000) {
            LogEx.w(LOG_TAG, "Button click interval time < 2s");

        } else {

            mlLastVewClickTime = lCurrentTime;
            m_preClickBtnCode = StringUtil.getStringFromObject(view.getTag());
            // Hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // In dynamic mode, all dynamic buttons are reset and the clicked view is highlighted.
            // The login and logout views are excluded, so clicking them leaves the page highlight
            // alone.
            if (!StringUtil.isEmptyString(ClientSwithConfig.strTabList)
                    && 0 != m_dynamicColumn.size()
                    && view.getId() != R.id.iptvbase_navgation_btn_login
                    && view.getId() != R.id.iptvbase_navgation_btn_quite
                    && view.getId() != R.id.iptvbase_navgation_txt_name
                    && view.getId() != R.id.iptvbase_navgation_llayout_quite) {
                for (ClickMarqueeRegularButton btn : m_allBtnList) {
                    resetPreClickDynamicColumnBtn(btn);
                }
                view.setBackgroundResource(R.drawable.common_main_navgation_bg);
            }

            switch (view.getId()) {
                case R.id.iptvbase_navgation_imagebtn_home:
                    setDisplayView(INT_DEFAULT_NAVGATION_HOME);
                    break;
                case R.id.iptvbase_navgation_imagebtn_tvguide:
                    setDisplayView(INT_DEFAULT_NAVGATION_TVGUIDE);
                    break;
                case R.id.iptvbase_navgation_imagebtn_tv:
                    setDisplayView(INT_DEFAULT_NAVGATION_TV);
                    break;
                case R.id.iptvbase_navgation_imagebtn_videoteka:
                    setDisplayView(INT_DEFAULT_NAVGATION_TVOD);
                    break;
                case R.id.iptvbase_navgation_imagebtn_videoclub:
                    setDisplayView(INT_DEFAULT_NAVGATION_SVOD);
                    break;
                case R.id.iptvbase_navgation_imagebtn_tvod_archive:
                    setDisplayView(INT_DEFAULT_NAVGATION_TVOD_ARCHIVE);
                    break;
                case R.id.iptvbase_navgation_btn_login:
                    onUserLogin();
                    break;
                case R.id.iptvbase_navgation_llayout_quite:
                case R.id.iptvbase_navgation_txt_name:
                case R.id.iptvbase_navgation_btn_quite:
                    onUserLogout();
                    break;
                case R.id.iptvbase_navgation_btn_remote:
                    if (!mLoginPopupWindow
                            .needShowLoginWnd(1)) {
                        setDisplayView(INT_DEFAULT_NAVGATION_REMOTE);
                    } else {
                        // The timestamp and tag were already updated, so a rejected remote click
                        // still starts a new 2-second window.
                        return bisClick;
                    }
                    break;
                case R.id.iptvbase_navgation_btn_search:
                    setDisplayView(INT_DEFAULT_NAVGATION_SEARCH);
                    break;
                case R.id.iptvbase_navgation_btn_more:
                    setDisplayView(INT_DEFAULT_NAVGATION_MORE);
                    break;
                default:
                    LogEx.e(LOG_TAG, "Unsupported view:" + view.getId() + "!");
                    break;
            }
            bisClick = true;
        }
        return bisClick;
    }

    /**
     * Common handling before a navigation click: ignores clicks within two seconds
     * of the last one, hides the keyboard and highlights the clicked dynamic button.
     *
     * @return whether the click should be processed
     */
    public boolean preOnClickProcess(View view){
        boolean bisClick = false;
        if (view == null) {
            return bisClick;
        }
        long lCurrentTime = System.currentTimeMillis();
        if (Math.abs(lCurrentTime - mlLastVewClickTime) <= 2000) {
            LogEx.w(LOG_TAG, "Button click interval time < 2s");

        } else {

            mlLastVewClickTime = lCurrentTime;
            // The fixed listeners call this before setDisplayView, so the TVOD and SVOD pages
            // receive this view's tag as their root column code.
            m_preClickBtnCode = StringUtil.getStringFromObject(view.getTag());
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (!StringUtil.isEmptyString(ClientSwithConfig.strTabList)
                    && 0 != m_dynamicColumn.size()
                    && view.getId() != R.id.iptvbase_navgation_btn_login
                    && view.getId() != R.id.iptvbase_navgation_btn_quite
                    && view.getId() != R.id.iptvbase_navgation_txt_name
                    && view.getId() != R.id.iptvbase_navgation_llayout_quite) {
                for (ClickMarqueeRegularButton btn : m_allBtnList) {
                    resetPreClickDynamicColumnBtn(btn);
                }
                view.setBackgroundResource(R.drawable.common_main_navgation_bg);
            }
            bisClick=true;
        }
        return bisClick;
    }




    /**
     * Results go first to the static login popup set in initData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLoginPopupWindow.processActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * One refresh session: the loader's ID, the caller's line info, the start time for mThread's
     * 120-second limit, and a weak owner reference that does not keep the owner alive.
     */
    private class RefreshSessionData {
        public String m_strSessionID;

        public String m_strStackTrace;

        public long m_lCreateTimeMS;

        public WeakReference<Object> minstanceCreate = null;
    }


    /**
     * Button of the page set by setDisplayView. onFocusChange skips this view, so its selected
     * background stays.
     */
    private View mCurShowView = null;

    /**
     * Full-screen user center popup built by initUserCenterPopUpWindow. It stays null when
     * initData's user center condition is false.
     */
    private BasePopupWindow mPopupWindowUserCenter = null;
    private TextView mUserCenterTxtVew = null;
    private ListView mUserCenterListView = null;
    private UserCenterListAdapter mUserCenterListAdapter = null;
    /**
     * initData adds two items: account status, then account balance.
     */
    private List<String> userCenterList = null;
    /**
     * Highlighted item index, starting at 1 (the account balance entry) and updated on item click.
     */
    private int iUserCenterDefaultSelectPosition = 1;

    /**
     * Dialog for PVOD authorization failures, created on first use by the WatchBtn callback.
     */
    private ConfirmDialog mConfirmDialogPvodOrder = null;

    /**
     * Shows userCenterList with the entry at iUserCenterDefaultSelectPosition highlighted. Calling
     * notifyDataSetChanged after a selection redraws the highlight.
     */
    private class UserCenterListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public UserCenterListAdapter(Context context) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return userCenterList != null ? userCenterList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return userCenterList != null ? userCenterList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolderUserCenter viewHolder = null;
            // Rows are inflated and scaled once, then recycled through the holder stored in the
            // view's tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.popupwindow_user_center_column_item, null);
                viewHolder = new ViewHolderUserCenter();
                viewHolder.mllayoutUserCenterLayout = (LinearLayout) convertView
                        .findViewById(R.id.popupwindow_image_column);
                viewHolder.mUserCenterName = (TextView) convertView.findViewById(R.id.popupwindow_textview_columnname);
                DisplayManager.scaleView(viewHolder.mUserCenterName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderUserCenter) convertView.getTag();
            }
            if (userCenterList != null) {

                // Colours are set on every bind, since a recycled row may carry the previous
                // highlight.
                if (iUserCenterDefaultSelectPosition == position) {
                    viewHolder.mllayoutUserCenterLayout.setBackgroundResource(R.drawable.user_center_select_item_bg);
                    viewHolder.mUserCenterName.setTextColor(getResources().getColor(R.color.user_center_text_item_selected));
                } else {
                    viewHolder.mllayoutUserCenterLayout.setBackgroundResource(R.drawable.user_center_select_item_bg_unselect);
                    viewHolder.mUserCenterName.setTextColor(getResources().getColor(R.color.user_center_text_item_unselected));
                }
                viewHolder.mUserCenterName.setText(userCenterList.get(position));
            }
            return convertView;
        }

        private class ViewHolderUserCenter extends CommonViewHolder {
            private LinearLayout mllayoutUserCenterLayout = null;
            private TextView mUserCenterName = null;
        }
    }
}
