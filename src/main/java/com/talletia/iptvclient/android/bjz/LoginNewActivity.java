package com.talletia.iptvclient.android.bjz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.AndroidUniqueCode;
import com.talletia.iptvclient.android.androidsdk.common.ClientNetworkInfo;
import com.talletia.iptvclient.android.androidsdk.common.EncryptUtil;
import com.talletia.iptvclient.android.androidsdk.common.FileStreamUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.login.IUserOperator;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoginReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.UserOperatorImpl;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.HintDialog;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.operation.DynamicColumnMgr;
import com.talletia.iptvclient.android.baseclient.operation.login.GetAccountsRsp;
import com.talletia.iptvclient.android.baseclient.operation.login.GetContractsRsp;
import com.talletia.iptvclient.android.baseclient.operation.login.PreLogin;
import com.talletia.iptvclient.android.baseclient.operation.login.SetLanguageTypeInterface;
import com.talletia.iptvclient.android.baseclient.operation.login.SetMediaServiceInterface;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.UserLockListManager;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录页面。
 */
public class LoginNewActivity extends IPTVClientBaseActivity implements
        View.OnClickListener, PreLogin.IPreLogin, SetLanguageTypeInterface.ICallBackOfSetLanguageType,
        SetMediaServiceInterface.ICallBackOfSetMediaService, SDKLoginMgr.ISDKLoginReturnListener,
        VersionUpgradeOpt.ICallBackOfUpgradeResult {

    /**
     * Only used as a case in showLoginFailedMsg, where it gets the generic login-failed toast with
     * its own value as the code.
     */
    private static final int LOGIN_TRANSFER_MSG = 1000;

    /**
     * Return codes of getNetInfo and loadUrl; callers compare against 0 rather than against these
     * names.
     */
    private static final int SUCCESS = 0;
    private static final int FAILURE = -1;

    // 访问sdk返回的错误码
    private static final int QCS_ReLogin_Failed = 1100000006;
    // Curl 请求失败
    private static  final int QCS_Curl_Request_Fail = 1130000010;
    // Curl 请求异常
    private static  final int QCS_Curl_Request_Abnormal = 1130000011;
    //连接异常
    private static final int QCS_Login_NetworkAbnormal = 1160000013;

    // EPG登录返回的错误码
    // 61
    private static final int EPG_Login_UserNotExist_61 = 70116101; // USER_NOT_EXIST
    /**
     * Every EPG_Login constant in the 61, 62 and 75 groups is listed in checkErrorCodeNeedProcess,
     * so a login failure with any of them deletes the stored users and restarts the login through
     * onClick, except STBIDAuthFailed_62, which onLoginReturn tests first and handles without
     * clearing.
     */
    private static final int EPG_Login_UserAbnormal_61 = 70116102; // USE_STATE_ABNORMAL
    private static final int EPG_Login_UserNotActive_61 = 70116103; // USE_NOT_ACTIVATED
    private static final int EPG_Login_UserInBlacklist_61 = 70116104; // USE_IN_BLACKLIST
    private static final int EPG_Login_BalanceError_61 = 70116105;// LOAD_BALANCE_ABNORMAL
    private static final int EPG_Login_UserStateAbnormal_61 = 70116106;
    private static final int EPG_Login_UserHalted_61 = 70116107; // USE_IS_SUSPEND
    private static final int EPG_Login_UserCanceled_61 = 70116108;// USE_IS_LOGOUT
    private static final int EPG_Login_OtherError_61 = 80106100; // OTHER_ERR
    private static final int EPG_Login_BroadAccountErr_61 = 70116112;// BROADAND_ACCT_ERR
    private static final int EPG_Login_IPAddressError_61 = 70116113;// IP_ADDRESS_ERR
    private static final int EPG_Login_GroupMsgNotExist_61 = 70116115;// USRGRP_MSG_NOT_EXIST
    private static final int EPG_Login_IPAddressMismatch_61 = 70116118;// IPADDRESS_NO_MATCH_USRGRP
    private static final int EPG_Login_DBAbnormal_61 = 70106100; // SERVER DB ABNORMAL
    
    // 62
    private static final int EPG_Login_DBAbnormal_62 = 70106200; // SERVER DB ABNORMAL
    /**
     * In showLoginFailedMsg only STBIDAuthFailed_62 of this group goes to the confirm dialog;
     * PasswordMismatch_62 and STBIDBound_62 get their own toasts and the rest fall to the default
     * toast.
     */
    private static final int EPG_Login_EncrytTokenInvalid_62 = 70116201;// EncrytToken_INVALID
    private static final int EPG_Login_EncrytTokenAuthFailed_62 = 70116202;// EncrytToken_AUTH_FAIL
    private static final int EPG_Login_MacAddressInvalid_62 = 70116203;// MAC_CHECK_INVALID
    private static final int EPG_Login_STBIDAuthFailed_62 = 70116204;// STBID_AUTH_FAIL
    private static final int EPG_Login_STBIDNotExist_62 = 70116205;// STBID_NOT_EXIST
    private static final int EPG_Login_PasswordMismatch_62 = 70116206;// PASSWORD_IS_WRONG
    private static final int EPG_Login_IPAddressInvalid_62 = 70116207; // USER_IP_FORBID
    private static final int EPG_Login_IPAddressMismatch_62 = 70116208; // IPADDRESS_NO_MATCH
    private static final int EPG_Login_STBIDBound_62 = 70116209;// STBID_BINDDED_BY_OTHER
    private static final int EPG_Login_ThisTerminalTypeAccountNotExist_62 = 70116210; // THIS_TERMINAL_TYPE_ACCOUNT_NOT_EXIST
    private static final int EPG_Login_TerminalTypeMismatch_62 = 70116212;// TERMINAL_TYPE_NO_MATCH
    private static final int EPG_Login_MacAddressMismatch_62 = 70116214;// MAC_CHECK_NO_MATCH
    private static final int EPG_Login_OtherError_62 = 80106200;              

    // 75
    private static final int EPG_Login_NotAvailableNode_75 = 70117503;         //NotAvailableNode
    /**
     * None of the 75 group has a dedicated case in showLoginFailedMsg, so each shows the default
     * login-failed toast carrying its code.
     */
    private static final int EPG_Login_UserNotExist_75 = 70117501;             //UserNotExist
    private static final int EPG_Login_SendMsgFailedOrMsgTimeOut_75 = 70117505;//SendMsgFailedOrMsgTimeOut
    private static final int EPG_Login_STBIDMismatch_75 = 70117508;            //STBIDMismatch
    private static final int EPG_Login_GetVCDNDataFailed_75 = 70117502;        //GetVCDNDataFailed
    private static final int EPG_Login_DBAbnormal_75 = 70117500;               //DB Abnormal
    private static final int EPG_Login_OtherError_75 = 80107500;               //OtherError
                  
    //应用初始化失败
    private static final int INIT_APP_FAILED = 1161000010;

    public static final String STR_IPTVCLIENTSYS_UPGRADE_SERVER_IP_PORT = "UpgradeServerIpPort";

    // iptvclientsys.ini配置文件中，使用NexPlayer为内核标识
    public static final String STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER = "NexPlayer";

    /**
     * The two timer values are what startTimer posts to mHandler when a page takes over 60
     * seconds, and the handler treats both the same way; SEND_INIT_MESSAGE is posted once, 200 ms
     * after onCreate.
     */
    private static final int SEND_TIMERONE_MESSAGE = 0;
    private static final int SEND_TIMERTWO_MESSAGE = 1;
    private static final int SEND_INIT_MESSAGE = 2;

    /**
     * Static, so one helper on the "DeviceInfo" preferences is shared by every instance of this
     * activity; ReadAccountName and saveAccountName create it lazily on first use.
     */
    private static PreferenceHelper mPreferenceHelper = null;

    // 用户信息表操作
    private IUserOperator m_userOperator = null;
    /**
     * Assigned only inside the init message when neither the demo nor the test flag is set;
     * initLogin and doLogin call it without a null check, so both depend on that init having run.
     */
    private SDKLoginMgr m_sdkLoginMgr = null;
    /**
     * Created in the init message; most callbacks null-check it, but doLogin and skipToMainframe
     * use it directly.
     */
    private ShowMsg m_msgshowLogin = null;

    /**
     * getNetInfo fills the IP address, MAC address and device ID below; initLogin hands all three
     * to the SDK, and doLogin refuses to proceed while m_strAndroidId is empty.
     */
    private ClientNetworkInfo m_clientNetworkInfo = null;
    private String m_strIpAddr = null;
    private String m_strMacAddr = null;
    private String m_strAndroidId = null;
    private LoginReq m_reqLogin = null;

    /**
     * Created once in the init message and reused if the init message were ever handled again.
     */
    private VersionUpgradeOpt mVersionUpgradeOpt = null;

    private static final String VERSION_INFO_TYPE_ANDROID = "GPAD";
    private SetLanguageTypeInterface mSetLanguageTypeInterface = null;
    private SetMediaServiceInterface mSetMediaServiceInterface = null;

    // User Name
    private String m_strUserName = null;
    // Password
    private String m_strPassWord = null;    
    // Account Name
    private String m_strAccountName = null;    

    // web login
    private PreLogin m_preLogin = new PreLogin();

    /**
     * The web view and the login button are toggled as a pair: when the web login page shows the
     * button is hidden, and the fallback paths hide the page and show the button.
     */
    private WebView m_webvewbrowser = null;
    private Button m_btnLogin = null;

    /**
     * Filled only in test mode with made-up entries, inserted at fixed indexes each time a success
     * or failure redirect is seen, then passed to the selection screen.
     */
    private ArrayList<GetContractsRsp> m_listContracts = new ArrayList<GetContractsRsp>();
    private ArrayList<GetAccountsRsp> m_listAccounts = new ArrayList<GetAccountsRsp>();

    /**
     * Set from the selection result for request code 1 and passed to getAccounts; m_strAccountID
     * comes from request code 2 and is passed to getCredentials.
     */
    private String m_strContractID = null;
    private String m_strAccountID = null;

    /**
     * When true, the SDK setup in the init message is skipped, initData and onActivityResult load
     * a fixed test page, and the success or failure redirect builds fake contract or account lists
     * instead of calling the pre-login service.
     */
    private boolean m_bIsTest = false;
    /**
     * Read from the "requestIP" key of iptvclientsys.ini by setRequestIP; while it is null or
     * empty, neither initData nor the login button starts a web session.
     */
    private String m_strRequestIP = null;
    private NexPlayer mNexPlayer = null;
    /**
     * mTimer always refers to the most recent timer, while mTimerHash keeps each timer under the
     * URL that started it so the page callbacks can cancel the right one.
     */
    private Timer mTimer = null;
    /**
     * Full-screen loading dialog, built once by showLoginDialog and then shown or dismissed again
     * rather than recreated.
     */
    private Dialog mDialog = null;
    private HashMap<String, Timer> mTimerHash = new HashMap<String, Timer>();
    /**
     * Hold the URLs recorded in onPageStarted, used as keys into mTimerHash when a page finishes
     * or fails.
     */
    private String mStrUrl = "";    //通用的url
    private String mStrCallBackUrl = "";        //callback的url，不同
    /**
     * Taken from the "IntentFrom" extra of the launching intent inside initData.
     */
    private String strIntentFlag = "";

    /**
     * Holds the one-button dialog built by showLoginFailedMessage.
     */
    private ConfirmDialog mOneBtnLoginFailedConfirmdlg = null;

    // 防止重复点击Login按钮
    private boolean m_isLogining = false;

    // 防止多次跳转的标志
    private boolean mbHasStartActivitywithStoreURL = false;
    private boolean mbHasStartActivitywithHttpURL = false;
    
    /**
     * Set when showLoginFailedMessage hides the loading dialog, so that pressing OK shows it again
     * and clears the flag.
     */
    private boolean mbHasOffDialog = false;

    /**
     * Created on the main thread, so it runs there; the timer tasks post to it from the Timer
     * thread, which keeps every view change below on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogEx.d("Login", "handleMessage start." + msg.what);
            switch (msg.what) {
                // A page took more than 60 seconds: stop loading, tell the user the network is
                // unavailable, and fall back from the web view to the login button.
                case SEND_TIMERONE_MESSAGE:
                case SEND_TIMERTWO_MESSAGE:
                    if (null != m_webvewbrowser) {
                        m_webvewbrowser.stopLoading();
                        ShowMsg.showToast(LoginNewActivity.this,
                                R.string.network_not_available_message);
                        m_webvewbrowser.setVisibility(View.GONE);
                    }
                    if (m_btnLogin != null) {
                        m_btnLogin.setVisibility(View.VISIBLE);
                    }
                    dismissLoginDialog();
                    break;
                // The order matters: the player exists before getNetInfo may ask it for the device
                // ID, getNetInfo runs before initLogin passes the identifiers to the SDK, and
                // setRequestIP runs before initData looks at the request address.
                case SEND_INIT_MESSAGE:
                	// 针对demo版本不执行该部分代码
                	if(!ClientConst.IS_UI_DEMO_VERSION){
                		if (!m_bIsTest) {
                			// 登录
                			m_sdkLoginMgr = SDKLoginMgr.getInstance();
                			m_sdkLoginMgr.setLoginReturnListener(LoginNewActivity.this);
                			m_sdkLoginMgr.setNeed60Service(false);

                			if (null == mSetLanguageTypeInterface) {
                				mSetLanguageTypeInterface = new SetLanguageTypeInterface(
                						getString(R.string.login_activity_user_language), LoginNewActivity.this);
                			}
                			if (null == mSetMediaServiceInterface) {
                				mSetMediaServiceInterface = new SetMediaServiceInterface(
                						LoginNewActivity.this);
                			}

                			// 停止心跳业务
                			stopHeartBeatService();

                			m_msgshowLogin = IPTVClientUtil
                					.getShowMsgInstance(LoginNewActivity.this,
                							LoginNewActivity.this);
                			// A new player instance replaces the one made in onCreate; getNetInfo
                			// uses it for the device ID when the configured player matches
                			// STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER.
                			mNexPlayer = new NexPlayer();
                			setRequestIP();
                			m_preLogin.setIPreLoginInstance(LoginNewActivity.this);

                			// A failure is only logged: initLogin still runs with whatever values
                			// were found, and doLogin later stops if the device ID is empty.
                			int iGetNetworkCode = getNetInfo();
                			if (0 != iGetNetworkCode) {
                				LogEx.w("Login", "getNetInfo failed.");
                			}
                		}

                		// 初始化Tools登录
                		if (!initLogin()) {
                			// 显示登录失败信息
                			processAfterLoginFailed();

                			dismissLoginDialog();

                			if (m_webvewbrowser != null) {
                				if (m_webvewbrowser.getVisibility() == View.VISIBLE) {
                					m_webvewbrowser.setVisibility(View.GONE);
                				}
                			}
                			// Leaving here skips the upgrade check, so dealResultOfUpgrade and
                			// initData never run and the user is left at the login button.
                			break;
                		}

                		// 软件版本升级
                		if (null == mVersionUpgradeOpt) {
                			mVersionUpgradeOpt = new VersionUpgradeOpt(
                					LoginNewActivity.this, strIntentFlag,
                					LoginNewActivity.this);
                		}
                		// The result arrives in dealResultOfUpgrade, which either finishes this
                		// activity or carries on with initData.
                		mVersionUpgradeOpt
                				.checkUpgradeVersion(getApplicationContext());
                	}

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only a login mode that is null or not "EPG" (compared ignoring case) runs this screen;
        // in EPG mode the activity finishes straight away.
        LogEx.d("Login", "LoginNewActivity start.");
        super.onCreate(savedInstanceState);
        // 设置来源
        GlobalDataMgr.getInstance().putData("IntentFrom", "Login");
        LogEx.i("Login", "IPTVClientBaseApplication strLoginMode=" + ClientSwithConfig.strLoginMode);
        if( null == ClientSwithConfig.strLoginMode || !ClientSwithConfig.strLoginMode.equalsIgnoreCase("EPG") ) {
        	LogEx.d("Login", "start LoginNewActivity.");
	        // Sets the global SSO flag before anything else in this screen runs.
	        ClientConst.IS_SSO_LOGIN_VERSION = true;
	        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	            DisplayManager.updateDisplayInfo(this);
	        }
	        // 已登录
	        if (2 == ActivityMgr
	                .getActivityMgr().getApplicationStatus()) { 
		        // Status 2 means already logged in, so this screen closes without building its
		        // layout.
		        LogEx.w("Common", "finish ,INT_STATUS_LOGIN_LOGINED "
		                + ActivityMgr.getActivityMgr().getApplicationStatus());
                finish();	        	
	        } else {
	            // bindWidget must come before checkFirstLogin, which touches the web view, and
	            // checkFirstLogin creates m_userOperator, which every later stored-user lookup
	            // needs.
	            setContentView(R.layout.login_newactivity_main);
	            bindWidget();
	            mNexPlayer = new NexPlayer();
	            
	            checkFirstLogin();
	
	            // The rest of the setup happens in the SEND_INIT_MESSAGE branch of mHandler.
	            startInitThread();
	        }
        } else {
        	LogEx.w("Login", "not start LoginNewActivity");
    		try {
    			finish();
    		} catch (Exception e) {
    			LogEx.w("Common", "finish exception");
    		}
        }
    }


    private void checkFirstLogin() { 
        // Creates the user store, then either hides the web view when a stored user exists (the
        // login itself waits for initData) or shows the loading dialog while the init work runs.
        m_userOperator = new UserOperatorImpl(this);
        // 判断是否已经存在用户数据
        boolean bExistedUserInfo = checkExistedUserInfo();
        if (bExistedUserInfo) { // 直接登录
            if (m_webvewbrowser != null) {
                if (m_webvewbrowser.getVisibility() == View.VISIBLE) {
                    m_webvewbrowser.setVisibility(View.GONE);
                }
            }

        } else { //显示LoginDialog
                showLoginDialog();
        }
    }

    /**
     * Init is not run inline: it is posted to mHandler and runs on the main thread 200 ms later,
     * after onCreate has returned.
     */
    private void startInitThread() {
        // 通过Handler发送消息，做初始化操作
        mHandler.sendEmptyMessageDelayed(SEND_INIT_MESSAGE, 200);
    }

    /**
     * Tools登录初始化操作，参数：TerminalType 终端类型、IP地址、Mac地址、AndroidId
     * 
     * @return boolean true 登录初始化成功，否则，登录初始化失败。
     */
    private boolean initLogin() {
        // 初始化Tools登录
        if (!ClientConst.IS_UI_DEMO_VERSION) {
            // The terminal type is sent as its decimal string with the IP, MAC and device ID from
            // getNetInfo; any nonzero return shows a toast with that code and makes the caller
            // take the failure path. In the demo version the SDK is not called and true is
            // returned.
            int iRetCode = m_sdkLoginMgr.initLogin(String
                    .valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()),
                    m_strIpAddr, m_strMacAddr, m_strAndroidId
            );

            if (0 != iRetCode) {
                LogEx.e("Login", "doLoginInit failed");
                ShowMsg.showToast(this, ClientErrCode.getString(this,
                        R.string.login_activity_login_failed_error, iRetCode));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * getNetInfo:获取网络地址、唯一识别号和Mac地址. <br/>
     */
    private int getNetInfo() {
        // Starts as FAILURE and becomes SUCCESS only when IP, device ID and MAC are all non-empty,
        // in which case the ID is also published; for example an empty IP address gives FAILURE
        // and nothing is stored. Any exception during the lookups also yields FAILURE.
        int iRetForgetInfo = FAILURE;
        // 获取客户端网络地址、唯一识别号和Mac地址
        m_clientNetworkInfo = new ClientNetworkInfo();

        try {
            m_strIpAddr = m_clientNetworkInfo.getLocalIPAddress();
            LogEx.d("Login", "client ip=" + m_strIpAddr);

            // STB's ID
            if (ClientSwithConfig.getPlayer().equals(
                    STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER)) {
                // If the player returns no ID, calling trim throws, and the catch below turns that
                // into FAILURE.
                m_strAndroidId = mNexPlayer.getUniqueID(
                        getApplicationContext()).trim();
            } else {
                m_strAndroidId = AndroidUniqueCode.getAndroidId(this);
            }
            LogEx.d("Login", "m_strAndroidId=" + m_strAndroidId);
            // MAC address
            m_strMacAddr = AndroidUniqueCode.getDeviceMacAddress(this);

            LogEx.d("Login", "client uniqueCode=" + m_strMacAddr);
            if (StringUtil.isEmptyString(m_strIpAddr)
                    || StringUtil.isEmptyString(m_strAndroidId)
                    || StringUtil.isEmptyString(m_strMacAddr)) {
                LogEx.e("Login", "client's networkinfo is null");
                iRetForgetInfo = FAILURE;
            } else {
                saveDeviceID();
                iRetForgetInfo = SUCCESS;
            }

        } catch (Exception e) {
            LogEx.e("Login", "Network is not available");
            iRetForgetInfo = FAILURE;
        }
        return iRetForgetInfo;
    }

    public void saveDeviceID() {
        // Publishes the device ID under "AndroidId" only when it is non-empty, so an empty ID
        // leaves any earlier global value untouched.
        if (StringUtil.isEmptyString(m_strAndroidId)) {// 空
        } else {
            // 将stbid内存保存
            GlobalDataMgr.getInstance().putData("AndroidId", m_strAndroidId);
        }
    }

    // 按下返回键监听。未登录时结束程序。
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Unless the status is 2, back quits the whole app: this activity finishes, the status is
        // set to 4, every activity is closed and the process ends. When logged in the key is only
        // consumed; true is returned in both cases.
        if (2 != ActivityMgr
                .getActivityMgr().getApplicationStatus()) {
            finish();
            ActivityMgr.getActivityMgr().setLoginStatus(4);
            // 完全退出系统
            ActivityMgr.getActivityMgr().exit();
            System.exit(0);
        }
        return true;
    }

    private void stopHeartBeatService() {
    }

    private void bindWidget() {
        // JavaScript is enabled for the login pages; the view does not take key focus but can take
        // focus from touch.
        m_webvewbrowser = (WebView) findViewById(R.id.login_activity_webview);
        m_webvewbrowser.getSettings().setJavaScriptEnabled(true);
        m_webvewbrowser.setFocusable(false);
        m_webvewbrowser.setFocusableInTouchMode(true);
        // This client ties the page lifecycle to the timers and loading dialog, and reads login
        // success or failure from the redirect URLs.
        m_webvewbrowser.setWebViewClient(new WebViewClient() {
            // 载入过程中发生错误时会回调这个函数
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                LogEx.w("PreLogin", "onReceivedError start." + "failingUrl,errorCode,description=" + failingUrl + errorCode + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
                
                // Both timers are cancelled on a load error so that a late timeout does not repeat
                // the toast and fallback done just below.
                if (null != mTimerHash.get(mStrUrl)) {
                    mTimerHash.get(mStrUrl).cancel();
                }
                LogEx.d("PreLogin", "cancel mtimerTask end");
                
                if (null != mTimerHash.get(mStrCallBackUrl)) {
                    mTimerHash.get(mStrCallBackUrl).cancel();
                }
                
                if (null != m_webvewbrowser) {
                    m_webvewbrowser.stopLoading();
                    ShowMsg.showToast(LoginNewActivity.this,
                            R.string.network_not_available_message);
                    m_webvewbrowser.setVisibility(View.GONE);
                }
                if (m_btnLogin != null) {
                    m_btnLogin.setVisibility(View.VISIBLE);
                }

                dismissLoginDialog();
            }

            // 网页加载完毕时之后回调这个函数。
            @Override
            public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
            	LogEx.d("PreLogin", "onPageFinished");               
            	LogEx.d("PreLogin", "onPageFinished===" + url);
        		// 加载完成时，取消倒计时
            	if(url.contains("http://login.operator.example/oauth/1/login?") ){
            		LogEx.d("PreLogin", "cancel mtimerTask start");
            		if (null != mTimerHash.get(mStrUrl)) {
            			mTimerHash.get(mStrUrl).cancel();
            		}
            		LogEx.d("PreLogin", "cancel mtimerTask end");
        		}   
            	else if(url.contains("zxiptv://login/?")){
            		if (null != mTimerHash.get(mStrCallBackUrl)) {
            			mTimerHash.get(mStrCallBackUrl).cancel();
            		}
        			LogEx.d("PreLogin", "cancel mtimerTask end");
            	}else if(url.equals("http://login.operator.example/oauth/1/login")){
        			if (null != mTimerHash.get(mStrCallBackUrl)) {
        				mTimerHash.get(mStrCallBackUrl).cancel();
        			}
        			LogEx.d("PreLogin", "cancel mtimerTask end");    		
            	}
            	
            	dismissLoginDialog();
            	LogEx.d("PreLogin", "dismissLoginDialog end");       
            	
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	super.onPageStarted(view, url, favicon);
        		LogEx.d("PreLogin", "onPageStarted");
        		LogEx.d("PreLogin", "onPageStarted==" + url);        		
            	// The query form of the login page starts the first 60-second timer and the bare
            	// login page the second, each recording its URL and showing the loading dialog
            	// until onPageFinished or onReceivedError cancels it.
            	if (url.contains("http://login.operator.example/oauth/1/login?")) {      
            		mStrUrl = url;
            		// 倒计时
            		startTimer(url,SEND_TIMERONE_MESSAGE);
            		// 显示loading对话框
            		showLoginDialog();
            	}
            	else if(url.equals("http://login.operator.example/oauth/1/login")){
            		mStrCallBackUrl = url;
            		startTimer(url,SEND_TIMERTWO_MESSAGE);        		
                	showLoginDialog();                 	

            	}
            }

            // 在加载页面之前回调这个函数
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the URL itself. A URL containing
                // "success=true" moves on to fetching credentials, one containing "success=false"
                // ends the web login with an error, and any other URL is left to the default
                // behaviour.
                LogEx.d("PreLogin", "Intercept the URL,url=" + url);
                boolean bJudgeUrl = false;
                
                //登录成功
                if (url.contains("success=true")) {
                	//真实地址
                	if(!m_bIsTest){
                		if (null != m_webvewbrowser) {
                			m_webvewbrowser.stopLoading(); // 停止加载当前页面               
                			m_webvewbrowser.setVisibility(View.GONE);
                			m_msgshowLogin.showWaitDialog(
	                                R.string.login_activity_login,
	                                R.layout.common_wait_dialog,
	                                R.string.app_hint_load_data);
                		}
                		// Cookies are cleared so that the next web login does not reuse the
                		// session just completed.
                		CookieSyncManager.createInstance(getApplicationContext());   
                    	CookieManager.getInstance().removeAllCookie();                    	  // 清除cookie
                    		
                    	// Credentials are requested by device ID with an empty account ID and the
                    	// ID type "TABLET"; after account selection, onActivityResult instead
                    	// passes a null device ID and the chosen account ID.
                    	String strPara = "TABLET";
                    	m_preLogin.getCredentials(m_strAndroidId, "", strPara);               //ID Type-- TABLET
                	//构造假合同假账号    调试界面用
                	}else{

                		// Test branch: two fake contracts are placed at indexes 0 and 1 and the
                		// contract selection screen opens as if the service had returned them.
                		GetContractsRsp contractrsp1 = new GetContractsRsp();
                		GetContractsRsp contractrsp2 = new GetContractsRsp();
                		m_listContracts.add(0, contractrsp1);
                		m_listContracts.add(1, contractrsp2);
       
                		m_listContracts.get(0).m_strContractID = "contract01contract01contract01contract01contract01contract01contract01";
                		m_listContracts.get(0).m_strName = "54nana54nana54nana54nana54nana54nana54nana54nana54nana54nana54nana54nana54nana";
                		m_listContracts.get(1).m_strContractID = "contract02contract02";
                		m_listContracts.get(1).m_strName = "54tantan54tantan54tantan54tantan54tantan54tantan";
            	
                		skipToContractsSelectActivity(m_listContracts);
                	}

                    bJudgeUrl = true;
                }
                //登录失败
                else if (url.contains("success=false")) {
                	//真实地址
                	if(!m_bIsTest){
	                    if(null != m_webvewbrowser){
	                        m_webvewbrowser.stopLoading();      
	                        m_webvewbrowser.setVisibility(View.GONE);
	                    }
	                    CookieSyncManager.createInstance(getApplicationContext());   
	                    CookieManager.getInstance().removeAllCookie();                    	  // 清除cookie
	                	// The toast carries a code built by ClientErrCode.getErrCode from fixed
	                	// arguments rather than one taken from the URL.
	                	ShowMsg.showToast(LoginNewActivity.this,ClientErrCode.getString(LoginNewActivity.this,R.string.login_activity_login_failed_error,ClientErrCode.getErrCode(1450, 4)));
	                	
                		// Here the web view was just set to GONE and loadUrl had hidden the
                		// button, so setWidgetVisibility takes its third branch: the button
                		// reappears and the loading dialog is dismissed.
                		setWidgetVisibility();
                	//构造假合同假账号    调试界面用
                	}else{
                		
                		GetAccountsRsp accountrsp1 = new GetAccountsRsp();
                		GetAccountsRsp accountrsp2 = new GetAccountsRsp();
                		GetAccountsRsp accountrsp3 = new GetAccountsRsp();
                		GetAccountsRsp accountrsp4 = new GetAccountsRsp();
                		GetAccountsRsp accountrsp5 = new GetAccountsRsp();
                		m_listAccounts.add(0, accountrsp1);
                		m_listAccounts.add(1, accountrsp2);
                		m_listAccounts.add(2, accountrsp3);
                		m_listAccounts.add(3, accountrsp4);
                		m_listAccounts.add(4, accountrsp5);

                		m_listAccounts.get(0).m_strAccountID = "account01account01account01account01account01account01account01";
                		m_listAccounts.get(0).m_strName = "54nana54nana54nana54nana54nana54nana54nana54nana54nana54nana54nana54nana54nana";
                		m_listAccounts.get(1).m_strAccountID = "account02account02";
                		m_listAccounts.get(1).m_strName = "54tantan54tantan54tantan54tantan54tantan54tantan";
                		m_listAccounts.get(2).m_strAccountID = "account03account03account03account03account03account03account03account03account03account03account03account03";
                		m_listAccounts.get(2).m_strName = "54tantan54tantan54tantan54tantan54tantan54tantan";
                		m_listAccounts.get(3).m_strAccountID = "account04";
                		m_listAccounts.get(3).m_strName = "54tantan";
                		m_listAccounts.get(4).m_strAccountID = "account05";
                		m_listAccounts.get(4).m_strName = "54tantan54tantan";

                		skipToAccountsSelectActivity(m_listAccounts);
                		
                	}

                    bJudgeUrl = true;
                } else {
                	LogEx.d("PreLogin", "pass url error");
                    bJudgeUrl = super.shouldOverrideUrlLoading(view, url);
                }


                return bJudgeUrl;
            }
        });

        // The button starts hidden and appears only through the fallback paths after a timeout, an
        // error or a failed login.
        m_btnLogin = (Button) findViewById(R.id.login_activity_button);
        m_btnLogin.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_btnLogin.setOnClickListener(this);
        m_btnLogin.setVisibility(View.GONE);
    }

    /**
     * start time
     * 
     * @param iMessageWhat
     * @see
     */
    private void startTimer(final String strUrl,final int iMessageWhat) {
    	// One-shot timer on its own thread: after 60 seconds it posts the given message to
    	// mHandler; it is stored under strUrl, replacing any earlier entry for the same URL.
    	LogEx.w("PreLogin", "startTimer--- url ="+strUrl);
        mTimer = new Timer();
        mTimerHash.put(strUrl, mTimer);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LogEx.w("PreLogin", "Load url timeout!");
                mHandler.sendEmptyMessage(iMessageWhat);
                LogEx.w("PreLogin", "cancel finish!");
            }
        };
        // report the timeout after 60 seconds
        mTimer.schedule(timerTask, 60 * 1000);
    }


    private void showLoginDialog() {
        // Builds the dialog on the first call and reshows it afterwards; neither happens once the
        // activity is finishing, so no dialog is attached to a closing window.
        if ((null == mDialog) && (!isFinishing())) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.loginwaitdialog, null);
            mDialog = new Dialog(this, R.style.LoginWaitdialog);
            mDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            mDialog.show();
        } else if (!isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void dismissLoginDialog(){
        // Only hides the dialog; the instance stays in mDialog for showLoginDialog to reuse.
        if (null != mDialog) {
            if (mDialog.isShowing()) {
            	mDialog.dismiss();
            }
        }
    }

    private void initData() {
    	// Reached from dealResultOfUpgrade when not logged in. A stored user leads straight to
    	// doLogin; otherwise, if a request address is configured, the web session starts when the
    	// network is up, or a network toast and the login button appear when it is down.
    	Intent intent = getIntent();
        if (null != intent) {
            strIntentFlag =         intent.getStringExtra("IntentFrom");
        }
        
        // 真实地址
        if (!m_bIsTest) {
	        // 判断是否已经存在用户数据
	        boolean bExistedUserInfo = checkExistedUserInfo();
	        if (bExistedUserInfo) {
	            //直接登录
	            doLogin();        
	        } else {
	                // 判断是否请求WebPage
	                if (StringUtil.isEmptyString(m_strRequestIP)) {
	                } else {
	                    //判断网络状态
	                    boolean bValid = checkNetValid();
	                    if (!bValid) {
	    	                ShowMsg.showToast(LoginNewActivity.this,
	    	                        R.string.network_not_available_message);
		                    if (m_btnLogin != null) {
		                        // The button is shown and the web view hidden only if the button
		                        // is not already visible, so repeated calls leave the pair
		                        // unchanged.
		                        if (m_btnLogin.getVisibility() != View.VISIBLE
		                                && m_webvewbrowser != null) { 		                        
			                        m_btnLogin.setVisibility(View.VISIBLE);
			                        m_webvewbrowser.setVisibility(View.GONE);
		                        }
		                    }
	                        dismissLoginDialog();
	                    } else {
	                    	LogEx.d("Login", "The network is available.");
	                    	//显示LoginDialog
	                        showLoginDialog();
	                        m_preLogin.startSession(m_strRequestIP);
	                    }
	            }            
	        }
        } else {
        	 // Test mode skips all login decisions and just loads the fixed test page.
        	 m_webvewbrowser.loadUrl("http://10.47.226.10/test.html");//test
        }
    }

    /**
     * checkExistedUserInfo:判断是否已经存在用户数据.
     * 
     * @return boolean true,存在用户数据，<br/>
     *         false, 不存在用户数据或用户数据错误
     * @see
     */
    public boolean checkExistedUserInfo() {
        // Reads every stored user but uses only the first, loading its name and decrypted password
        // into the fields; with no rows the fields keep their previous values. The account name is
        // read in both cases, and the result tells callers whether a direct login is possible.
        boolean bUserInfoNotEmpty = false;
        LogEx.d("Login", "------checkExistedUserInfo start=");
        List<User> listUsers = m_userOperator.select(null);
        if (listUsers == null || listUsers.isEmpty()) {
            // 读取AccountName
            ReadAccountName();
            LogEx.d("Login", "there is no existed username and password!");
        } else {
            // Any further rows are ignored; saveUserInfo goes through saveOrUpdate, and
            // clearUserInfo deletes every row.
            User user = listUsers.get(0);
            m_strUserName = user.getUserName();
            LogEx.d("Login", "m_strUserName=" + m_strUserName);
            //保存用户名到内存中
            if(!StringUtil.isEmptyString(m_strUserName)){
	            GlobalDataMgr.getInstance().putData("UserID", m_strUserName);
            }

            String strPassWord = user.getPasswd();
            // 解密后的密码
            String strDecryptPassword =EncryptUtil.decrypt(strPassWord);
            LogEx.d("Login", "password decrypted");
            m_strPassWord = strDecryptPassword;

            LogEx.d("Login", "checkExistedUserInfo end=");
            
            ReadAccountName();
            bUserInfoNotEmpty = true;
        }
        return bUserInfoNotEmpty;
    }
    
	
	/**
	 * ReadAccountName:读取AccountName并保存到内存中.
	 *
	 *@return boolean
	 */
	public boolean ReadAccountName() {   		
        // 获取AccountName  
        if (mPreferenceHelper == null) {
        	// The default of "" means that a missing account name is not published to
        	// GlobalDataMgr; the method always returns true.
        	mPreferenceHelper = new PreferenceHelper(LoginNewActivity.this, "DeviceInfo"); 
        }
		m_strAccountName = mPreferenceHelper.getString("AccountName", "");
		//保存AccountName到内存中
        if(!StringUtil.isEmptyString(m_strAccountName)){
        	GlobalDataMgr.getInstance().putData("AccountName", m_strAccountName);
        } 

        return true;
	}

    @Override
    public void onClick(View v) {
        // Also called directly with m_btnLogin by onLoginReturn and the failure dialog after the
        // stored users are cleared, so a restart ends in the web login path.
        switch (v.getId()) {
            case R.id.login_activity_button:
                LogEx.d("Login", "m_isLogining is !" + m_isLogining);
                //防止重复点击
                if (true == m_isLogining) {
                	LogEx.d("Login", "m_isLogining is ---------------!" + m_isLogining);
                } else {
	                    // Without a request address the click does nothing. Otherwise
	                    // setWidgetVisibility runs first, which, with the button visible, hides it
	                    // and shows a cleared web view, before either doLogin or the network check
	                    // and web session.
	                    if (!StringUtil.isEmptyString(m_strRequestIP)) {
	                    	// 隐藏Login按钮
	                    	setWidgetVisibility();
	                        // 判断是否已经存在用户数据
	                        boolean bExistedUserInfo = checkExistedUserInfo();
	                        if (bExistedUserInfo) {
	                            // 直接登录
	                        	LogEx.d("Login", "there is existed username and password");
	                            doLogin();
	                            
	                        } else {                       	
	                            //判断网络状态
	                            boolean bValid = checkNetValid();
	                            if (!bValid) {
	            	                ShowMsg.showToast(LoginNewActivity.this,
	            	                        R.string.network_not_available_message);
	            		            if (m_btnLogin != null) {
	            		                if (m_btnLogin.getVisibility() != View.VISIBLE
	            		                        && m_webvewbrowser != null) {
	            			                m_btnLogin.setVisibility(View.VISIBLE);
	            			                m_webvewbrowser.setVisibility(View.GONE);
	            		                }
	            		            }
	                                dismissLoginDialog();
                          } else {
                        	    LogEx.d("Login", "The network is available.");
                            	//显示LoginDialog
                                showLoginDialog();                                
                            	m_preLogin.startSession(m_strRequestIP);
	                        }
	                    	}                
	                    }
                }
                break;
            default:
                LogEx.w("Login", "Unknown click with id[" + v.getId() + "]!");
                break;
        }
    }
    
    @Override
    protected boolean onCancelOperation() {
    	// Stops any page load and hides both the loading and the wait dialogs before the base
    	// class handles the cancel.
    	LogEx.d("Login", "onCancelOperation:");
        if (null != m_webvewbrowser) {
            m_webvewbrowser.stopLoading();
        }
    	dismissLoginDialog(); 	
    	if(null != m_msgshowLogin){
    		m_msgshowLogin.dismissWaitDialog();
    	}
    	return super.onCancelOperation();
    }

    /**
     * Swaps the button for the web view, clears cookies so the page starts without an old session,
     * and loads the given page, always returning SUCCESS; m_btnLogin is used without a null check,
     * so bindWidget must have run.
     */
    @Override
    public int loadUrl(String strLoginPageURL) {
    	//隐藏登录按钮
        if (m_btnLogin.getVisibility() == View.VISIBLE) {
        	m_btnLogin.setVisibility(View.GONE);
        }
        
        if (null != m_webvewbrowser) {

            // 显示webview
            if (m_webvewbrowser.getVisibility() != View.VISIBLE) {
            	m_webvewbrowser.setVisibility(View.VISIBLE);
            }
            CookieSyncManager.createInstance(getApplicationContext());   
        	CookieManager.getInstance().removeAllCookie();                    	  // 清除cookie
            m_webvewbrowser.loadUrl(strLoginPageURL);
            LogEx.d("Login", "loadUrl finish:");
        }

        return SUCCESS;
    }
    
    
    /**
     * saveUserInfo:(保存用户名密码). <br/>
     * 
     *@param strUserName String
     *@param strPassWord String
     *@param strDesc String
     * @see
     */
    @Override
    public void saveUserInfo(String strUserName, String strPassWord,
            String strDesc) {
    	
        // The password is encrypted before storage and the login time is stamped, then the row is
        // inserted or updated and strDesc is kept as the account name; the name and password
        // fields are not set here, and doLogin reloads them through checkExistedUserInfo when they
        // are empty.
        LogEx.d("Login", "strUserName=" + strUserName //
                + ",strDesc=" + strDesc);

        String strEncryptPassword = EncryptUtil.encrypt(strPassWord);
        // 保存用户数据或者更新用户数据
        User user = new User();
        user.setUserName(strUserName);
        user.setPasswd(strEncryptPassword);
        user.setLoginTime(TimeUtil.format(TimeUtil.getNow(),
                "yyyy-MM-dd HH:mm:ss.SS"));
        m_userOperator.saveOrUpdate(user);
        
        //保存AccountName
        saveAccountName(strDesc);

        LogEx.d("Login", "saveUserInfo end=");

    }
	
	/**
	 * saveAccountName:保存AccountName.
	 *
	 *@param strDesc
	 */
	
	public void saveAccountName(String strDesc) {	    	
    	//保存AccountName
        LogEx.d("Login", "strDesc=" + strDesc);
        // Shares the lazily created helper with ReadAccountName, so the value written under
        // "AccountName" is what ReadAccountName reads back.
        if(mPreferenceHelper == null){
        	mPreferenceHelper = new PreferenceHelper(LoginNewActivity.this, "DeviceInfo");
        }
        mPreferenceHelper.putString("AccountName", strDesc);		
	}

    /**
     * doLogin:(Login the application with message to server)<br/>
     * 
     * @see
     */
    @Override
    public void doLogin() {
    	// In the demo version it simply opens the home page and finishes. Otherwise the checks run
    	// in order: network available, device ID present, then a name and password in the fields
    	// or in the store; each failing check shows a toast, restores the button and hides the
    	// wait dialog. The SDK answer arrives later through onLoginReturn.
    	LogEx.d("Login", "doLogin starts!");
        if (!ClientConst.IS_UI_DEMO_VERSION) {
        	// 隐藏webview
        	if (null != m_webvewbrowser) {
        		if (m_webvewbrowser.getVisibility() == View.VISIBLE) {
        			m_webvewbrowser.setVisibility(View.GONE);
        		}
        	}
            // 检测网络是否可用
            if (!checkNetValid()) {
                ShowMsg.showToast(LoginNewActivity.this,
                        R.string.network_not_available_message);

                if (m_btnLogin != null) {
                    if (m_btnLogin.getVisibility() != View.VISIBLE) {
                        m_btnLogin.setVisibility(View.VISIBLE);
                    }
                }

                m_msgshowLogin.dismissWaitDialog();
                dismissLoginDialog();
            } else {
            	LogEx.d("Login", "The network is available.");

                // 初始化Tools失败,无设备标识
                if (StringUtil.isEmptyString(m_strAndroidId)) {
                    LogEx.w("Login", "client's m_strMacAddr is null or zero");

                    ShowMsg.showToast(
                            this,
                            ClientErrCode
                                    .getString(
                                            this,
                                            R.string.login_activity_login_failed_error,
                                            ClientErrCode
                                                    .getErrCode(
                                                            0,
                                                            ClientErrCode.UIERRCODE_GET_MAC_ADRRESS_FAIL)));

                    if (m_btnLogin != null) {
                        if (m_btnLogin.getVisibility() != View.VISIBLE) {
                            m_btnLogin.setVisibility(View.VISIBLE);
                        }
                    }

                    m_msgshowLogin.dismissWaitDialog();
                } else {
                    // 判断用户名密码是否已经存在
                    if ((m_strUserName == null)
                            || StringUtil.isEmptyString(m_strUserName)
                            || (m_strPassWord == null)
                            || StringUtil.isEmptyString(m_strPassWord)) {
                        // 判断是否已经存在用户数据
                        boolean bExistedUserInfo = checkExistedUserInfo();
                        if (!bExistedUserInfo) {
                            // 不存在用户数据
                        	LogEx.d("Login", "there is no existed username and password");
                            ShowMsg.showToast(this,
                                    R.string.login_activity_user_not_exist_error);

                            if (m_btnLogin != null) {
                                if (m_btnLogin.getVisibility() != View.VISIBLE) {
                                    m_btnLogin.setVisibility(View.VISIBLE);
                                }
                            }

                            m_msgshowLogin.dismissWaitDialog();

                            return;
                        }
                    }

                    // 登录中
                    ActivityMgr.getActivityMgr().setLoginStatus(1);

                    // The status 1 set just above must come before startLogin, because
                    // onLoginReturn ignores any result while the status is not 1.
                    LogEx.d("Login", "m_msgshowLogin.isShowing----------->>>>>>>"+m_msgshowLogin.isShowing());
                    m_msgshowLogin.showWaitDialog(
                            R.string.login_activity_login,
                            R.layout.common_wait_dialog,
                            R.string.app_hint_load_data);

                    m_reqLogin = new LoginReq();
                    m_reqLogin.setUserName(m_strUserName);
                    m_reqLogin.setPassword(m_strPassWord);
                    m_reqLogin.setMsgCode(1100);
                    // 使用3DES密钥登录
                    int iRetCode = m_sdkLoginMgr.startLogin(m_strUserName,m_strPassWord, ClientSwithConfig.get3DESKey());
                    // For INIT_APP_FAILED neither the toast nor processAfterLoginFailed runs, so
                    // the status stays at 1 and the wait dialog stays as it is.
                    if (0 != iRetCode) {
                    	LogEx.d("Login", "iRetCode----------->>>>>>>"+iRetCode);
                    	// 应用初始化失败时不弹错误码
                    	if(INIT_APP_FAILED != iRetCode){
                    		processAfterLoginFailed();
	                        ShowMsg.showToast(
	                                LoginNewActivity.this,
	                                ClientErrCode.getString(LoginNewActivity.this,R.string.login_activity_login_failed_error,iRetCode));                    		
                    	}
                    }
                }
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, HomePageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * A null active network, as when no connection exists, or one that reports itself unavailable,
     * both count as no network.
     */
    public boolean checkNetValid() {
        // 获取网络连接管理的对象
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 得到网络连接信息
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // 判断当前网络是否可用
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void selectContracts(
            ArrayList<GetContractsRsp> listContracts) {
    	// Callbacks that arrive after the activity started finishing are dropped, so no selection
    	// screen opens from a closing activity.
    	if (isFinishing()) {
    		LogEx.w("Login", "LoginNewActivity is finishing...");
    		return;
        }
    	
    	m_msgshowLogin.dismissWaitDialog();

        skipToContractsSelectActivity(listContracts);
    }

    private void skipToContractsSelectActivity(ArrayList<GetContractsRsp> listContracts) {
        // Request code 1 selects the onActivityResult branch that reads "contract_id"; the list
        // and a "select_type" of "select_contract" go to LoginSelectActivity in the bundle.
        Intent intent = new Intent(this,LoginSelectActivity.class);

        int iRequestCode = 1;
        LogEx.d("Login", "iRequestCode:" + iRequestCode);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("contract_list", listContracts);
        bundle.putString("select_type", "select_contract");
        intent.putExtras(bundle);
        startActivityForResult(intent, iRequestCode);
        LogEx.d("Login", "skip to select contract");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        // A null intent or missing bundle ends handling silently. Only a result code of 0
        // continues; any other code restores the widgets, hides the wait dialog and destroys the
        // pre-login session.
        LogEx.d("Login", "requestCode:" + requestCode + ", resultCode:"
                + resultCode);
        if (intent == null) {
        	LogEx.w("Login", "intent is null.");
            return;
        }
        // In test mode the test page is reloaded on every result before the normal handling below.
        if (m_bIsTest) {
           	m_webvewbrowser.loadUrl("http://10.47.226.10/test.html");//test
        }

        // Both objects are needed below; m_msgshowLogin is still null when the init message
        // skipped SDK setup, as in test mode.
        if (null == m_msgshowLogin || null == m_preLogin) {
            LogEx.w("Login", "m_msgshowLogin or m_preLogin is null.");
            return;
        }

        if (resultCode != 0) {
        	setWidgetVisibility();
            //隐藏dialog
            m_msgshowLogin.dismissWaitDialog();
            m_preLogin.destroySession();
            return;
        }

        Bundle bundle = intent.getExtras();

        if (bundle == null) {
        	LogEx.w("Login", "bundle is null.");
            return;
        }

        // Code 1 fetches the accounts of the chosen contract, which comes back through
        // selectAccount; code 2 requests credentials for the chosen account with ID type "TABLET".
        if (1 == requestCode) {
            m_strContractID = bundle.getString("contract_id");
            LogEx.d("Login", "m_strContractID:" + m_strContractID);
            if (!m_bIsTest) {
	            m_preLogin.getAccounts(m_strContractID);    //根据合同ID获取账户
	            m_msgshowLogin.showWaitDialog(R.string.login_activity_login,
	                      R.layout.common_wait_dialog,
	                      R.string.app_hint_load_data);          
            }
        } else if (2 == requestCode) {
            m_strAccountID = bundle.getString("account_id");
            LogEx.d("Login", "m_strAccountID:" + m_strAccountID);
            if (!m_bIsTest) {
	            m_msgshowLogin.showWaitDialog(R.string.login_activity_login,
	            		R.layout.common_wait_dialog,
	            		R.string.app_hint_load_data);
	            String strPara = "TABLET";
	            m_preLogin.getCredentials(null, m_strAccountID, strPara);    //根据账户ID获取用户凭证
            }
        }
    }

    @Override
    public void selectAccount(ArrayList<GetAccountsRsp> listAccounts) {
        // Same guard as selectContracts: a result arriving while finishing is ignored.
        if (isFinishing()) {
    		LogEx.w("Login", "LoginNewActivity is finishing...");
    		return;
        }
        
        m_msgshowLogin.dismissWaitDialog();
        skipToAccountsSelectActivity(listAccounts);	
    }

    private void skipToAccountsSelectActivity(ArrayList<GetAccountsRsp> listAccounts) {
        // Request code 2 makes onActivityResult read "account_id" from the returned bundle.
        Intent intent = new Intent(this, LoginSelectActivity.class);

        int iRequestCode = 2;
        LogEx.d("Login", "iRequestCode:" + iRequestCode);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("account_list", listAccounts);
        bundle.putString("select_type", "select_account");
        intent.putExtras(bundle);
        startActivityForResult(intent, iRequestCode);
        LogEx.d("Login", "skip to select account");
    }

    // 重新设置webview及btn的显示
    @Override
    public void setWidgetVisibility() {
        // Three-way toggle: a visible web view gives way to the button; a visible button gives way
        // to a web view with cleared cache and content; with both hidden, the button is shown.
        // Only the first and third branches dismiss the loading dialog.
        if (m_webvewbrowser != null && m_webvewbrowser.getVisibility() == View.VISIBLE && m_btnLogin != null ) {
            m_webvewbrowser.setVisibility(View.GONE);
            m_btnLogin.setVisibility(View.VISIBLE);

            if(null != mDialog ) {
            	dismissLoginDialog(); 
            }
        } else if (m_btnLogin != null && m_btnLogin.getVisibility() == View.VISIBLE && m_webvewbrowser != null){
        	m_btnLogin.setVisibility(View.GONE);
            m_webvewbrowser.clearCache(true);   
            m_webvewbrowser.clearView();
            m_webvewbrowser.setVisibility(View.VISIBLE);
        } else if (m_webvewbrowser != null && m_webvewbrowser.getVisibility() != View.VISIBLE && m_btnLogin != null ) {
            m_btnLogin.setVisibility(View.VISIBLE);  
            if(null != mDialog ) {
                dismissLoginDialog(); 
            }
        }
    }

    /**
     * setRequestIP:(从iptvclientsys.ini读取服务器的请求IP地址). <br/>
     * 
     * @see
     */
    public void setRequestIP() {
    	//获取客户端系统参数
        InputStream inputStreamConfig = null;
		// Reads iptvclientsys.ini from the app's private files directory; a missing or unreadable
		// file returns early and leaves m_strRequestIP null, so no web session is ever started.
		try {
			inputStreamConfig = new FileInputStream(getFilesDir().getAbsolutePath() + "/iptvclientsys.ini");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
        FileStreamUtil properties = new FileStreamUtil();
        try {
			properties.load(new BufferedInputStream(inputStreamConfig));
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
        try {
			inputStreamConfig.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        // 判断KEY是否存在
        if (null == properties.get("requestIP")) {
            LogEx.e("Login",
                    "read RequestIP error,m_strRequestIP is" + m_strRequestIP);
        } else {
            try {
                m_strRequestIP = properties.get("requestIP").toString();
                LogEx.d("Login", "m_strRequestIP:" + m_strRequestIP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * showLoginConfirmEmptyCA:显示合同或账户为空的提示对话框
     */
    @Override
    public void showLoginConfirmEmptyCA(final int iFlag) {
        // A flag of 1 shows the empty-contract text and 2 the empty-account text; any other value
        // leaves the layout's default text.
        final HintDialog myHintDialog = new HintDialog(this);
        myHintDialog.show(R.layout.login_new_confirm_empty_contract_account,
                new HintDialog.IHintDialog() {
                    @Override
                    public void setDialogWindowLayout(Window window) {
                        // 设置内容
                        TextView textViewTitle = (TextView) window
                                .findViewById(R.id.new_common_confirm_dlg_content);
                        if (null != textViewTitle) {
                            if (1 == iFlag) {
                                textViewTitle
                                        .setText(getString(R.string.login_activity_empty_contract));
                            } else if (2 == iFlag) {
                                textViewTitle
                                        .setText(getString(R.string.login_activity_empty_account));
                            }
                        }

                        // 确定按钮
                        Button btnOK = (Button) window
                                .findViewById(R.id.login_new_confirm_btn_ok);
                        // The OK button and the back key both just close the dialog; back is
                        // reported as handled.
                        btnOK.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                myHintDialog.dismissDialog();
                            }
                        });
                    }

                    @Override
                    public boolean onKeyBack() {
                        myHintDialog.dismissDialog();
                        return true;
                    }
                });
    }
    
    @Override
    protected void onPause() {
        LogEx.d("Login", "onPause:");
        super.onPause();
    }

    @Override
    public void showLoginWaitDialog() {
        // The null checks cover calls arriving before the init message has created m_msgshowLogin.
        if (null != m_msgshowLogin) {
            m_msgshowLogin.showWaitDialog(R.string.login_activity_login,
                    R.layout.common_wait_dialog, R.string.app_hint_load_data);
        }
    }

    @Override
    public void dismissLoginWaitDialog() {
        if (null != m_msgshowLogin) {
            m_msgshowLogin.dismissWaitDialog();
        }
    }

    @Override
    public void showToastNetNotAvailable() {
        ShowMsg.showToast(LoginNewActivity.this,
                R.string.network_not_available_message);
    }

    /**
     * Returns true for every EPG_Login code of the 61, 62 and 75 groups and false for anything
     * else, such as the QCS codes or a timeout; callers use true to delete stored users and
     * restart the login.
     */
    private boolean checkErrorCodeNeedProcess(int iErrorCode) {
        boolean bCheckResult = false;
        switch (iErrorCode) {
            case EPG_Login_UserNotExist_61:
                bCheckResult = true;
                break;
            case EPG_Login_UserAbnormal_61:
                bCheckResult = true;
                break;
            case EPG_Login_UserNotActive_61:
                bCheckResult = true;
                break;
            case EPG_Login_UserInBlacklist_61:
                bCheckResult = true;
                break;
            case EPG_Login_BalanceError_61:
                bCheckResult = true;
                break;
            case EPG_Login_UserStateAbnormal_61:
                bCheckResult = true;
                break;
            case EPG_Login_UserHalted_61:
                bCheckResult = true;
                break;
            case EPG_Login_UserCanceled_61:
                bCheckResult = true;
                break;
            case EPG_Login_OtherError_61:
                bCheckResult = true;
                break;
            case EPG_Login_DBAbnormal_61:
                bCheckResult = true;
                break;
            case EPG_Login_BroadAccountErr_61:
                bCheckResult = true;
                break;
            case EPG_Login_IPAddressError_61:
                bCheckResult = true;
                break;
            case EPG_Login_GroupMsgNotExist_61:
                bCheckResult = true;
                break;
            case EPG_Login_IPAddressMismatch_61:
                bCheckResult = true;
                break;

            case EPG_Login_EncrytTokenInvalid_62:
                bCheckResult = true;
                break;
            case EPG_Login_EncrytTokenAuthFailed_62:
                bCheckResult = true;
                break;
            case EPG_Login_MacAddressInvalid_62:
                bCheckResult = true;
                break;
            case EPG_Login_STBIDAuthFailed_62:
                bCheckResult = true;
                break;
            case EPG_Login_STBIDNotExist_62:
                bCheckResult = true;
                break;
            case EPG_Login_PasswordMismatch_62:
                bCheckResult = true;
                break;
            case EPG_Login_IPAddressInvalid_62:
                bCheckResult = true;
                break;
            case EPG_Login_IPAddressMismatch_62:
                bCheckResult = true;
                break;
            case EPG_Login_STBIDBound_62:
                bCheckResult = true;
                break;
            case EPG_Login_ThisTerminalTypeAccountNotExist_62:
                bCheckResult = true;
                break;
            case EPG_Login_TerminalTypeMismatch_62:
                bCheckResult = true;
                break;
            case EPG_Login_MacAddressMismatch_62:
                bCheckResult = true;
                break;
            case EPG_Login_DBAbnormal_62:
                bCheckResult = true;
                break;
            case EPG_Login_OtherError_62:
                bCheckResult = true;
                break;
            case EPG_Login_NotAvailableNode_75:
                bCheckResult = true;
                break;
            case EPG_Login_UserNotExist_75:
                bCheckResult = true;
                break;
            case EPG_Login_SendMsgFailedOrMsgTimeOut_75:
                bCheckResult = true;
                break;
            case EPG_Login_STBIDMismatch_75:
                bCheckResult = true;
                break;
            case EPG_Login_GetVCDNDataFailed_75:
                bCheckResult = true;
                break;
            case EPG_Login_DBAbnormal_75:
                bCheckResult = true;
                break;
            case EPG_Login_OtherError_75:
                bCheckResult = true;
                break;

            default:
                break;
        }
        return bCheckResult;
    }

    private void clearUserInfo() {
        // Deletes every stored user by its ID, so the next checkExistedUserInfo finds none; the
        // in-memory name and password fields are left as they are.
        if (null != m_userOperator) {
            List<User> listUsers = m_userOperator.select(null);
            if (listUsers != null && !listUsers.isEmpty()) {
                for (int i = 0; i < listUsers.size(); i++) {
                    User user = listUsers.get(i);
                    m_userOperator.delete(user.getId());
                }
            }
        }
    }

    private void showLoginFailedMsg(int iErrorCode) {
        // Picks a message for each known code; several EPG codes share the already-bound message,
        // STBIDAuthFailed_62 opens the confirm dialog, and any unlisted code gets the generic
        // failure toast with its own value.
        switch (iErrorCode) {
        	case LOGIN_TRANSFER_MSG:
        		ShowMsg.showToast(this,
                        ErrCode.getString(this,
                                R.string.login_activity_login_failed_error,
                                iErrorCode));      
        		break;
	
            case EPG_Login_UserNotExist_61:
                // 无此用户
                ShowMsg.showToast(
                        this,
                        ErrCode.getString(this,
                                R.string.login_activity_user_not_exist_error,
                                iErrorCode));
                break;
            case EPG_Login_UserAbnormal_61:
                // 用户状态异常
                ShowMsg.showToast(
                        this,
                        ErrCode.getString(this,
                                R.string.login_activity_the_stbid_is_already_bind_error,
                                iErrorCode));
                break;
            case EPG_Login_UserNotActive_61:
                // 用户未激活
                ShowMsg.showToast(this,
                        ErrCode.getString(this,
                                R.string.login_activity_user_not_active_error,
                                iErrorCode));
                break;
            case EPG_Login_UserInBlacklist_61:
                // 用户在黑名单中
                ShowMsg.showToast(
                        this,
                        ErrCode.getString(this,
                                R.string.login_activity_the_stbid_is_already_bind_error,
                                iErrorCode));
                break;
            case EPG_Login_BalanceError_61:
                // 负载均衡异常
                ShowMsg.showToast(
                        this,
                        ErrCode.getString(
                                this,
                                R.string.login_activity_epg_load_balance_error,
                                iErrorCode));
                break;
            case EPG_Login_UserHalted_61:
                // 用户被停机
                ShowMsg.showToast(
                        this,
                        ErrCode.getString(
                                this,
                                R.string.login_activity_user_account_has_halted_error,
                                iErrorCode));
                break;
            case EPG_Login_UserCanceled_61:
                // 用户销户
                ShowMsg.showToast(
                        this,
                        ErrCode.getString(this,
                                R.string.login_activity_user_canceled_errror,
                                iErrorCode));
                break;
            case EPG_Login_BroadAccountErr_61:
                // Broadband information missing
                ShowMsg.showToast(
                        this,
                        ErrCode.getString(
                                this,
                                R.string.login_activity_broad_band_user_account_error,
                                iErrorCode));
                break;
            case EPG_Login_IPAddressError_61:
                // 用户IP地址错误
                ShowMsg.showToast(this,ErrCode.getString(this,R.string.login_activity_ip_address_error,iErrorCode));
                break;
            case EPG_Login_STBIDAuthFailed_62:
                // STBID鉴权失败
                showLoginFailedMessage(EPG_Login_STBIDAuthFailed_62);
                break;
            case EPG_Login_PasswordMismatch_62:
                ShowMsg.showToast(this,
                        ErrCode.getString(this,
                                R.string.login_activity_Username_or_password_is_incorrect_error,
                                iErrorCode));
                break;
            case EPG_Login_STBIDBound_62:
                ShowMsg.showToast(this,ErrCode.getString(this,R.string.login_activity_the_stbid_is_already_bind_error,iErrorCode));
                break;

            case QCS_ReLogin_Failed:
            	ShowMsg.showToast(this,ErrCode.getString(this,R.string.login_activity_login_failed_error,iErrorCode));
            	break;
            case QCS_Curl_Request_Fail:
            	ShowMsg.showToast(this, ErrCode.getString(this,R.string.login_activity_login_failed_error,iErrorCode));
          	 	break;
            case QCS_Curl_Request_Abnormal:
            	ShowMsg.showToast(this, ErrCode.getString(this,R.string.login_activity_login_failed_error,iErrorCode));
          	 	break;
            case  QCS_Login_NetworkAbnormal:
            	ShowMsg.showToast(this, ErrCode.getString(this, R.string.login_activity_login_failed_error,iErrorCode));            	
            	break;
            // For this literal code the toast shows a code built by ClientErrCode.getErrCode(0, 3)
            // instead of the received one.
            case 1700000003: // 服务器超时
            	ShowMsg.showToast(this, ClientErrCode.getString(this, R.string.login_activity_login_failed_error,
            			ClientErrCode.getErrCode(0, 3)));
            	break;
        
            default:
            	ShowMsg.showToast(this, ErrCode.getString(this,R.string.login_activity_login_failed_error,iErrorCode));
            	break;
        }
    }

    private void processAfterLoginFailed() {
        // Status 0 means later SDK login replies are ignored by onLoginReturn until doLogin sets 1
        // again; the wait dialog is hidden only if it is showing, and the button is shown so the
        // user can retry.
        ActivityMgr.getActivityMgr().setLoginStatus(0);
        if ((null != m_msgshowLogin) && (m_msgshowLogin.isShowing())) {
            m_msgshowLogin.dismissWaitDialog();
        }
        if (m_btnLogin != null) {
            if (m_btnLogin.getVisibility() != View.VISIBLE) {
                m_btnLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    private void skipToMainframe() {
        // 初始化语言和时区
        TimeShowUtil.setInitLocaleLanguage(this);
        TimeShowUtil.setInitTimeZone(this);
        TimeShowUtil.setLocalTimeZone();
        ClientSwithConfig.readSwitchConfigFormPortal();

        // Check Boss config
        ClientSwithConfig.checkBossConfigFromPortal(this);

        GlobalDataMgr.getInstance().putData(
                "IsUnlockSuccess", false);
        m_msgshowLogin.dismissWaitDialog();
        if (ClientSwithConfig.IsCheckChannelLockBeforePlay()
                || ClientSwithConfig.IsShowParentalControl()) {
            UserLockListManager.getInstance().prepareUserLockListData();
        }
        // 直接跳转
        Intent intent = new Intent();
        intent.setClass(this, HomePageActivity.class);
        startActivity(intent);
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        finish();

    }

    /**
     * showLoginFailedMessage:(显示登录失败对话框)
     *@param iErrCode 错误码
     */
    public void showLoginFailedMessage(final int iErrCode) {
    	// A showing loading dialog is hidden and remembered so OK can show it again; on OK, codes
    	// accepted by checkErrorCodeNeedProcess also clear the stored users and restart the login.
    	// The text always uses the STBID-auth-failed string with the given code, and cancel does
    	// nothing.
    	if(null!= mDialog && mDialog.isShowing()) {
    		mDialog.dismiss();
    		mbHasOffDialog = true;
    	}
        mOneBtnLoginFailedConfirmdlg = IPTVClientUtil
                .getUpgradeConfirmDialogInstance(this,
                        R.layout.upgrade_info_one_button_dialog,
                        new ConfirmDialog.IConfirmDialog() {
                            @Override
                            public void onConfirmOK() {
                            	if (mbHasOffDialog) {
                            		showLoginDialog();
                            		mbHasOffDialog = false;
                            	}
                            	if (checkErrorCodeNeedProcess(iErrCode)) {
                            		clearUserInfo();
                            		onClick(m_btnLogin);
                                }
                            }
                            
                            @Override
                            public ViewGroup.LayoutParams getLayoutParams() {
                                return null;
                            }

                            @Override
                            public void onConfirmCancel() {
                            }
                        }
                );
        mOneBtnLoginFailedConfirmdlg
                .showByString(
                        null,
                        ErrCode.getString(
                                this,
                                R.string.login_activity_login_STBIDAuthFailed_62,
                                iErrCode), getString(R.string.common_btn_ok));
    }

    @Override
    public void showResultOfSetLanguageType(BaseRequest req, BaseResponse rsp) {
        // The result is only logged: success, failure and timeout all continue to skipToMainframe.
        int iResultCode = rsp.getResultCode();
        String strErrorMsg = rsp.getErrorMsg();
        LogEx.d("Login", "LanguageTypeSetOpt iResultCode= " + iResultCode);
        if (1700000003 != iResultCode) {
            if (0 == iResultCode) {
                LogEx.d("Login", "set languagetype success!");
            } else {
                LogEx.w("Login", "set languagetype failed!" + strErrorMsg);
            }
        } else {
            LogEx.w("Login", "set languagetype timeout!");
        }
        skipToMainframe();
    }

    @Override
    public void showResultOfSetMediaService(BaseRequest req, BaseResponse rsp) {
        // Second step after a successful SDK login: success sends the language-type request, whose
        // reply leads to the main frame; any failure resets the login state and shows the result
        // code.
        int iResultCode = rsp.getResultCode();
        String strErrorMsg = rsp.getErrorMsg();
        LogEx.d("Login", "LanguageTypeSetOpt iResultCode= " + iResultCode);
        if (0 == iResultCode) {
            LogEx.d("Login", "set languagetype success!");
            if (null != mSetLanguageTypeInterface) {
                mSetLanguageTypeInterface.sendCmdOfSetLanguageType();
            }
        } else {
            if (1700000003 != iResultCode) {
                LogEx.w("Login", "set languagetype failed!" + strErrorMsg);
            } else {
                LogEx.w("Login", "set languagetype timeout!");
            }

            processAfterLoginFailed();

            showLoginFailedMsg(iResultCode);
        }
    }

    /**
     * SDK  接口函数，处理 SDK 返回 HeartBeat 消息.<br> strErrCode  HeartBeat 返回结果 <br> strErrMsg HeartBeat 消息内容
     */
	@Override
	public void onHeartbeatReturn(String strErrCode, String strErrMsg) {
	      // Heartbeat replies are only logged on this screen.
	      LogEx.d("Login", "Receive heartbeat msg.");
	      LogEx.d("Login", "heartbeat strErrCode:" + strErrCode + ", strErrMsg=" + strErrMsg);   
	}

    /**
     * SDK  接口函数，处理 SDK 返回 Login 消息.<br> strErrCode  Login 返回结果 <br> strErrMsg Login 消息内容
     */
	@Override
    public void onLoginReturn(String strErrCode, String strErrMsg) {
		// The SDK result code arrives as a decimal string and is parsed with Integer.valueOf.
		LogEx.d("Login", "login strErrCode:" + strErrCode + ", strErrMsg="
                + strErrMsg);
		
		// 不在登录中状态时，不处理登录结果
        if (1 != ActivityMgr.getActivityMgr()
                .getApplicationStatus()) {
            // A reply while the status is not 1, for example after processAfterLoginFailed set it
            // to 0, is ignored apart from clearing m_isLogining.
            m_isLogining = false;
        } else {
            
            int iResultCode = Integer.valueOf(strErrCode).intValue();
            LogEx.d("Login", "Recive LoginRspMsg");
            // Success reads the portal switch and boss settings and dynamic columns, then sends
            // the media-service request; the rest of the login continues in
            // showResultOfSetMediaService.
            if (0 == iResultCode) {
                // 读取switchconfig等
                ClientSwithConfig.readSwitchConfigFormPortal();

                // Check Boss config
                ClientSwithConfig.checkBossConfigFromPortal(this);
                
                // 获取动态栏目
                DynamicColumnMgr.getInstance().readColumnFromPortal();

                GlobalDataMgr.getInstance().putData(
                        "IsUnlockSuccess", false);

                // Get Media Service
                if (null != mSetMediaServiceInterface) {
                    mSetMediaServiceInterface.sendCmdOfSetMediaService();
                }
            } else {
            	LogEx.d("Login", "Recive LoginRspMsg error");
            	// STBIDAuthFailed_62 keeps the stored user and leads to the confirm dialog. Other
            	// EPG codes also delete the stored users and call onClick; with a password
            	// mismatch (70116206), for example, the toast shows, the store is emptied, and
            	// onClick finds no user and starts a web login when a request address is set and
            	// the network is up.
            	if(EPG_Login_STBIDAuthFailed_62==iResultCode){
            		processAfterLoginFailed();
        			showLoginFailedMsg(iResultCode);
        		}else if (checkErrorCodeNeedProcess(iResultCode)) {
        			processAfterLoginFailed();
        			showLoginFailedMsg(iResultCode);
                    clearUserInfo();
        			onClick(m_btnLogin);
                } else {
                	processAfterLoginFailed();
        			showLoginFailedMsg(iResultCode);        
                }
            }
        }		
	}

    /**
     * SDK  接口函数，处理 SDK  返回 Logout 消息.<br> strErrCode   Logout 返回结果 <br> strErrMsg Logout 消息内容
     */
	@Override
    public void onLogoutReturn(String strErrCode, String strErrMsg) {
		// The logout reply is logged and handed to ActivityMgr.onLogoutAfter.
		LogEx.d("Login", "Receive logout msg.");
        LogEx.d("Login", "logout strErrCode:" + strErrCode + ", strErrMsg="
                + strErrMsg);
        ActivityMgr.getActivityMgr().onLogoutAfter();		
	}

	/**
	 * SDK  接口函数，处理 SDK 返回的在登录以外的其它的消息.<br> int iMsgID 消息 ID <br> strErrorCode
	 * 错误码 strErrorMsg 消息内容
	 */
	@Override
	public void onOtherRecvReturn(int iMsgID, String strErrorCode,
			String strErrorMsg) {
	}
    
    /*
     * 软件升级请求的回调
     */
    @Override
    public void dealResultOfUpgrade(int iResultCode) {
		// The upgrade result code itself is not examined: if the status is already 2 the screen
		// finishes, otherwise initData continues the login.
		if (2 == ActivityMgr
				.getActivityMgr().getApplicationStatus()) {
			LogEx.w("Common", "finish ,INT_STATUS_LOGIN_LOGINED "
					+ ActivityMgr.getActivityMgr().getApplicationStatus());
			finish();
		}else{			
    		initData();
		}    	
 
    }
}
