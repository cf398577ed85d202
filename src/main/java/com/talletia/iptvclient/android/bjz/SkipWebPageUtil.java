/*
 * Opens the account status, account balance and prepaid pages in RegisterActivity, passing each
 * URL as an intent extra, and also drives an embedded WebView whose client watches loads on the
 * registration server's bossportal path. A bossportal page start shows a waiting dialog and arms a
 * 60-second timeout. A page finish clears both, while a load error or the timeout (routed back
 * through mHandler) hides the WebView, clears cookies and shows a failure confirm dialog. Callback
 * URLs with the emoneycallback prefix are intercepted and parsed into a key/value map whose RC
 * decides whether a payment-failed dialog follows. mTimer, mDialog and m_webvewbrowser are the
 * state these paths share, and getInstance keeps one object per activity.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.BossConfig;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the ShowMsg and ConfirmDialog listener interfaces so that this object can be handed
 * to the IPTVClientUtil dialog factories as their callback.
 */
public class SkipWebPageUtil implements ShowMsg.IShowMsg, ConfirmDialog.IConfirmDialog
{
    public static final String LOG_TAG = "SkipWebPageUtil";
    /**
     * Activity上下文对象
     */
    private Activity m_activity;

    /**
     * Activity context 对象
     */
    private Context m_context;

    /**
     * 等待界面
     */
    ShowMsg m_showWaitDialog = null;
    
    /**
     * 确认框
     */
    ConfirmDialog m_dlgConfirmDialog = null;
    
    private boolean m_bIsClicked = false;
    /**
     * When true, shouldOverrideUrlLoading ignores the callback URL's query and uses a fixed map
     * with RC "0" and origin "1", so every callback takes the success branch.
     */
    private boolean m_bIsTest = false;//测试用：为true时使用固定的回调参数
    private WebView m_webvewbrowser = null;
    /**
     * Holds the single pending load timeout. It is replaced on each bossportal page start and
     * cancelled on that page's finish or on a load error.
     */
    private Timer mTimer = null;
    /**
     * Waiting dialog, created lazily on the first showWaitingDialog call and reused afterwards
     * rather than rebuilt.
     */
    private Dialog mDialog = null;
    /**
     * Cached instance that getInstance replaces whenever it is asked for a different activity.
     */
    private static SkipWebPageUtil m_instanceSkipWebPageUtil = null;
    private int iConfirmFlag = -1;
    /**
     * These three flags choose the branch in skipToBossWebPage and are also the request codes of
     * startActivityForResult, so the calling activity's onActivityResult sees 0, 1 or 2.
     */
    private static final int SKIP_ACCOUNT_STATUS_PAGE_FLAG = 0;
    private static final int SKIP_ACCOUNT_BALANCE_PAGE_FLAG = 1;
    private static final int SKIP_PRE_PAID_PAGE_FLAG = 2;
    private ConfirmDialog mdlgPrePayFailedConfirm = null;
    private ImageView m_ivewRemoteCtrl;
    View m_viewWebPage;
    /**
     * A Handler built without a Looper binds to the thread constructing this object, so a message
     * sent from the Timer thread runs this UI teardown there. Every message is treated as a
     * timeout, whatever its what value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            LogEx.d(LOG_TAG, "handleMessage start!");
            dismissWebView();
            showPrepayFailedConfirmDialog(R.string.common_open_webpage_failed);
            dismissWaitingDialog();
        }
    };

    /**
     * 构造函数
     */
    public SkipWebPageUtil(Activity activity)
    {
        LogEx.d(LOG_TAG, "SkipWebPageUtil start!");
        m_activity = activity;
        m_context = activity.getApplicationContext();
        initialize();
    }
    
    /**
     * Singleton调用方法
     * 
     * @param activity
     *            Activity对象
     * @return 单例对象
     */
    public static SkipWebPageUtil getInstance(Activity activity)
    {
        LogEx.d(LOG_TAG, "getInstance start!");
        if (activity != null && (m_instanceSkipWebPageUtil == null || m_instanceSkipWebPageUtil.m_activity != activity))
        {
            LogEx.d(LOG_TAG, "m_instanceLoginPopupWindow = null and activity != null");
            m_instanceSkipWebPageUtil =
                new SkipWebPageUtil(activity);
        }
        return m_instanceSkipWebPageUtil;
    }
    /**
     * 初始化函数
     */
    private void initialize()
    {
        // 加载用户界面
        bindWidget();
        // 注册消息监听器
        setWidgetListener();
    }
    /**
     * 加载绑定所有的组件
     */
    private void bindWidget()
    {
        // Inflated with no parent, so the view is not attached anywhere here and the layout root's
        // params are not applied; the WebView inside is reached only through this class.
        m_viewWebPage =
            LayoutInflater.from(m_context)
                .inflate(R.layout.skip_webpage_layout, null);
        m_webvewbrowser =
            (WebView)m_viewWebPage
                .findViewById(R.id.webview_login_activity);
        // Scripts are allowed to run in pages loaded into this WebView.
        m_webvewbrowser.getSettings().setJavaScriptEnabled(true);
        m_webvewbrowser.setFocusable(false);
        m_webvewbrowser.setFocusableInTouchMode(true);
        DisplayManager.scaleView(m_webvewbrowser, 1.0F);
    }
    
    private void setWidgetListener() {
        m_webvewbrowser.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Cancels the timeout first so that it cannot fire later and raise a second
                // failure dialog for the same load.
                LogEx.w(LOG_TAG, "onReceivedError start.errorCode,description=" + errorCode + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mTimer != null) {
                    mTimer.cancel();
                }
                dismissWebView();
                showPrepayFailedConfirmDialog(R.string.common_open_webpage_failed);
                dismissWaitingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogEx.d(LOG_TAG, "onPageFinished==" + url);
                if (url.contains("http://" + ClientSwithConfig.getRegistereServerIpPort() + "/bossportal/")) {
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    dismissWaitingDialog();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogEx.d(LOG_TAG, "onPageStarted==" + url);
                // The same path test as onPageFinished; each matching start restarts the 60-second
                // timeout.
                if (url.contains("http://" + ClientSwithConfig.getRegistereServerIpPort() + "/bossportal/")) {
                    startTimer(url);
                    showWaitingDialog();
                }
                
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogEx.d(LOG_TAG, "Intercept the URL,url=" + url);
                boolean bIsIntercepted = false;

                // URLs with this prefix are never loaded; they are consumed as payment results.
                if (url.startsWith("zteott://127.0.0.1/emoneycallback")) {
                    bIsIntercepted = true;
                    HashMap<String, String> mParseResultHashMap = new HashMap<String, String>();
                    if (m_bIsTest) {
                        mParseResultHashMap.put("origin", "1");
                        mParseResultHashMap.put("Username", "12345678");
                        mParseResultHashMap.put("Amount", "1000.0");
                        mParseResultHashMap.put("RC", "0");
                        mParseResultHashMap.put("InvoiceNo", "100415153948");
                    } else {
                        mParseResultHashMap = parseLoadingUrl(url);
                        LogEx.d(LOG_TAG, "mParseResultHashMap=" + mParseResultHashMap);
                    }
                    
                    // RC "0" is success. Both inner branches only hide the WebView and the waiting
                    // dialog and show no message, whatever the origin.
                    if ("0".equals(mParseResultHashMap.get("RC"))) {
                        LogEx.d(LOG_TAG, "emoneycallback success!");
                        if ("1".equals(mParseResultHashMap.get("origin")) || "2".equals(mParseResultHashMap.get("origin")) || "3".equals(mParseResultHashMap.get("origin")) || "4".equals(mParseResultHashMap.get("origin"))) {
                            LogEx.d(LOG_TAG, "emoneycallback from register page, activate page or subscribe product page!");
                            dismissWebView();
                            dismissWaitingDialog();
                        } else {
                            LogEx.d(LOG_TAG, "emoneycallback from unknown page!");
                            dismissWebView();
                            dismissWaitingDialog();
                        }
                    } else {
                        LogEx.d(LOG_TAG, "emoneycallback fail!");
                        // On failure every origin, including a missing or unknown one, hides the
                        // WebView, hides the waiting dialog and shows the payment-failed dialog;
                        // the branches differ only in the log text.
                        if ("1".equals(mParseResultHashMap.get("origin"))) {
                            LogEx.d(LOG_TAG, "emoneycallback from register page!");
                            dismissWebView();
                            dismissWaitingDialog();
                            showPrepayFailedConfirmDialog(R.string.play_activity_pay_failed);
                        } else if ("2".equals(mParseResultHashMap.get("origin"))) {
                            LogEx.d(LOG_TAG, "emoneycallback from activate page!");
                            dismissWebView();
                            dismissWaitingDialog();
                            showPrepayFailedConfirmDialog(R.string.play_activity_pay_failed);
                        } else if ("3".equals(mParseResultHashMap.get("origin"))) {
                            LogEx.d(LOG_TAG, "emoneycallback from subscribe product page!");
                            dismissWebView();
                            dismissWaitingDialog();
                            showPrepayFailedConfirmDialog(R.string.play_activity_pay_failed);
                        } else if ("4".equals(mParseResultHashMap.get("origin"))) {
                            LogEx.d(LOG_TAG, "emoneycallback from account balance page!");
                            dismissWebView();
                            dismissWaitingDialog();
                            showPrepayFailedConfirmDialog(R.string.play_activity_pay_failed);
                        } else {
                            LogEx.d(LOG_TAG, "emoneycallback from unknown page!");
                            dismissWebView();
                            dismissWaitingDialog();
                            showPrepayFailedConfirmDialog(R.string.play_activity_pay_failed);
                        }
                    }
                }

                // Any other URL goes to the default handling, which lets the WebView load it
                // itself.
                if (!bIsIntercepted) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Returning true stops the WebView from trying to load the callback URL.
                return true;
            }

        });

    }
    
    /**
     * 开启页面调用者右侧列表的Item点击事件
     * @param itemName
     */
    public void itemClickControls(String itemName ){
        // Matches the item text against localized string resources, so renaming those labels
        // changes which page opens. An unmatched name does nothing.
        LogEx.d(LOG_TAG, "itemClick is  " + itemName);
        if (m_context.getString(R.string.usercenter_activity_lvew_item_account_status).equals(itemName)) {
            skipToBossWebPage(SKIP_ACCOUNT_STATUS_PAGE_FLAG);
        } else if (m_context.getString(R.string.usercenter_activity_lvew_item_account_balance).equals(itemName)) {
            skipToBossWebPage(SKIP_ACCOUNT_BALANCE_PAGE_FLAG);
        } else if (m_context.getString(R.string.usercenter_activity_lvew_item_pripaid).equals(itemName)) {
            skipToBossWebPage(SKIP_PRE_PAID_PAGE_FLAG);
        } 

    }

    @Override
    public boolean onShowMsgKey(int keyCode, KeyEvent event)
    {
        // Consumes every key while the wait message is shown.
        return true;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams()
    {
        return null;
    }

    @Override
    public void onConfirmOK()
    {

    }

    @Override
    public void onConfirmCancel()
    {

    }
    private void createShowWaitDialog()
    {
        // Gets the ShowMsg instance from IPTVClientUtil with this object as the key listener, then
        // shows the wait layout with the given title and message resources.
        m_showWaitDialog =
            IPTVClientUtil.getShowMsgInstance(m_activity, this);
        m_showWaitDialog.showWaitDialog(R.string.more_activity_lvew_item_logout,
            R.layout.common_wait_dialog,
            R.string.exit_confirm_msg);
    }
    
    /**
     * A cancelled Timer cannot schedule again, so a new one is made after cancelling the old,
     * which keeps at most one timeout pending. The task fires once after 60000 ms (60 s) on the
     * Timer thread, hence the hop through mHandler.
     */
    private void startTimer(String strUrl) {
        LogEx.d(LOG_TAG, "startTimer strUrl=" + strUrl);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LogEx.d(LOG_TAG, "Load url timeout!");
                mHandler.sendEmptyMessage(0);
            }
        };
        mTimer.schedule(timerTask, 60000L);
    }

    /**
     * Stops the current load and hides the WebView without destroying it. Clearing cookies
     * afterwards drops every WebView cookie of the app; on older Android versions a
     * CookieSyncManager instance must exist before CookieManager is used.
     */
    private void dismissWebView() {
        LogEx.d(LOG_TAG, "dismissWebView start!");
        if (m_webvewbrowser != null) {
            m_webvewbrowser.stopLoading();
            m_webvewbrowser.setVisibility(View.GONE);
        }

        CookieSyncManager.createInstance(m_context);
        CookieManager.getInstance().removeAllCookie();
    }
    /**
     * Does nothing if the dialog was never created or is already hidden; the dialog object is kept
     * for reuse.
     */
    public void dismissWaitingDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    
    /**
     * Both branches skip a finishing activity, since showing a dialog on a window that is going
     * away can fail. The else branch reuses the existing dialog.
     */
    private void showWaitingDialog() {
        if (null == mDialog && !m_activity.isFinishing()) {
            LinearLayout layout =
                (LinearLayout)LayoutInflater.from(m_activity).inflate(R.layout.loginwaitdialog, null);
            mDialog = new Dialog(m_activity, R.style.LoginWaitdialog);
            mDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mDialog.show();
        } else {
            if (!m_activity.isFinishing()) {
                mDialog.show();
            }
        }
    }
    public void showPrepayFailedConfirmDialog(int iShowConfirmMsg) {
        LogEx.d(LOG_TAG, "showRegisterFailedConfirmDialog start!");
        // Fetches the confirm dialog from IPTVClientUtil on every call, with this object as the
        // listener.
        mdlgPrePayFailedConfirm = IPTVClientUtil.getConfirmDialogInstance(m_activity, this);
        mdlgPrePayFailedConfirm.getMdlgWaitDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first Back press (repeat count 0) so that Back does not close the
                // dialog; repeated Back events and other keys fall through to the default
                // handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    return true;
                }
                return false;
            }
        });
        // No title, the message from the given resource id, and an OK button label.
        mdlgPrePayFailedConfirm.showByString(null, m_context.getString(iShowConfirmMsg), m_context.getString(R.string.common_btn_ok));
    }
    /**
     * Starts at the first "origin" in the URL, so the URL must contain it; otherwise indexOf gives
     * -1 and substring throws. For "...?origin=1&Username=12345678&RC=0", the map becomes origin
     * "1", Username "12345678", RC "0".
     */
    private HashMap<String, String> parseLoadingUrl(String url) {
        LogEx.d(LOG_TAG, "parseLoadingUrl url=" + url);
        HashMap<String, String> mParseUrlHashMap = new HashMap<String, String>();
        String mParseUrlSubStr = url.substring(url.indexOf("origin"));
        LogEx.d(LOG_TAG, "mParseUrlSubStr =" + mParseUrlSubStr);
        // Each piece after splitting on & is tested with contains, so a key name anywhere in a
        // piece matches and a later piece overwrites an earlier value. A piece without "=" is
        // stored whole, because indexOf gives -1 and the start becomes 0.
        String[] mParseUrlStrings = mParseUrlSubStr.split("\\&");
        LogEx.d(LOG_TAG, "mParseUrlStrings =" + mParseUrlStrings);
        
        for (int i = 0; i < mParseUrlStrings.length; i++) {
            String strTemp = mParseUrlStrings[i];
            if (strTemp.contains("origin")) {
                mParseUrlHashMap.put("origin", strTemp.substring(strTemp.indexOf("=") + 1));
            }
            if (strTemp.contains("Username")) {
                mParseUrlHashMap.put("Username", strTemp.substring(strTemp.indexOf("=") + 1));
            }
            if (strTemp.contains("Amount")) {
                mParseUrlHashMap.put("Amount", strTemp.substring(strTemp.indexOf("=") + 1));
            }
            if (strTemp.contains("RC")) {
                mParseUrlHashMap.put("RC", strTemp.substring(strTemp.indexOf("=") + 1));
            }
            if (strTemp.contains("InvoiceNo")) {
                mParseUrlHashMap.put("InvoiceNo", strTemp.substring(strTemp.indexOf("=") + 1));
            }
        }
        
        return mParseUrlHashMap;
    }
    /**
     * Each flag fetches its page URL for "mobile" from BossConfig and, if it is non-empty, starts
     * RegisterActivity with it under the "url" extra, using the flag as the request code; an empty
     * URL only logs a warning.
     */
    private void skipToBossWebPage(int iSkipFlag) {
        switch (iSkipFlag) {
            case SKIP_ACCOUNT_STATUS_PAGE_FLAG :
                LogEx.d(LOG_TAG, "skipToBossWebPage(SKIP_REGISTER_PAGE_FLAG) start!");
                String strAccountStatusUrl = BossConfig.getAccountStatusUrl("mobile");
                LogEx.i(LOG_TAG, "strAccountStatusUrl=" + strAccountStatusUrl);
                if (!StringUtil.isEmptyString(strAccountStatusUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(m_activity, RegisterActivity.class);
                    intent.putExtra("url", strAccountStatusUrl);
                    m_activity.startActivityForResult(intent, SKIP_ACCOUNT_STATUS_PAGE_FLAG);
                } else {
                    LogEx.w(LOG_TAG, "AccountStatusUrl is null");
                }
                break;
            case SKIP_ACCOUNT_BALANCE_PAGE_FLAG :
                LogEx.d(LOG_TAG, "skipToBossWebPage(SKIP_ACTIVATE_PAGE_FLAG) start!");
                String strAccountBalanceUrl = BossConfig.getAccountBalanceUrl("mobile");
                LogEx.i(LOG_TAG, "strAccountBalanceUrl=" + strAccountBalanceUrl);
                if (!StringUtil.isEmptyString(strAccountBalanceUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(m_activity, RegisterActivity.class);
                    intent.putExtra("url", strAccountBalanceUrl);
                    m_activity.startActivityForResult(intent, SKIP_ACCOUNT_BALANCE_PAGE_FLAG);
                } else {
                    LogEx.w(LOG_TAG, "AccountBalanceUrl is null");
                }
                break;
            case SKIP_PRE_PAID_PAGE_FLAG :
                LogEx.d(LOG_TAG, "skipToBossWebPage(SKIP_FORGOT_PASSWORD_PAGE_FLAG) start!");
                // The prepaid page is built from the username held in GlobalDataMgr and an empty
                // third argument.
                String strUserName = (String)GlobalDataMgr.getInstance().getData("username");
                String strSubscribeUrl = BossConfig.getSubscribeProductUrl("mobile", strUserName, "");
                LogEx.i(LOG_TAG, "strSubscribeUrl=" + strSubscribeUrl);
                if (!StringUtil.isEmptyString(strSubscribeUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(m_activity, RegisterActivity.class);
                    intent.putExtra("url", strSubscribeUrl);
                    m_activity.startActivityForResult(intent, SKIP_PRE_PAID_PAGE_FLAG);
                } else {
                    LogEx.w(LOG_TAG, "SubscribeUrl is null");
                }
                break;         
        default:
            break;
        }
    }

}
