/*
 * Drives the client's login and registration popup. It inflates one popup layout, binds and scales
 * its widgets, wires their listeners, and sends login requests through the SDK login manager and
 * registration requests through a data loader. One shared instance is rebuilt against whatever
 * activity is passed to setActivity. needShowLoginWnd or initLoginPopupWindow then decides whether
 * to show the form or to start a guest login with the configured guest credentials. Shared flags
 * (m_isLogining, m_isRegistering, mbShowLogin, iConfirmFlag) stop requests from overlapping and
 * send each confirm dialog's buttons back to the right action. An embedded WebView watches portal
 * pages and a callback URL, and a 60 second timer reports a load failure through mHandler.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.AndroidUniqueCode;
import com.talletia.iptvclient.android.androidsdk.common.ClientNetworkInfo;
import com.talletia.iptvclient.android.androidsdk.common.EncryptUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.login.IUserOperator;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoginReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.UserOperatorImpl;
import com.talletia.iptvclient.android.androidsdk.ui.BasePopupWindow;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.BossConfig;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.iptvclient.activity.common.AES;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the ShowMsg and ConfirmDialog callbacks itself. Key presses on the wait dialog and
 * the buttons of both confirm dialogs therefore come back to this object, where iConfirmFlag tells
 * the two dialogs apart.
 */
public class LoginPopupWindow implements ShowMsg.IShowMsg, ConfirmDialog.IConfirmDialog,
		ConfirmDialog.IConfirmExtraContent {
	private static final String LOG_TAG = "LoginPopupWindow";

	public static final String STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER = "NexPlayer";

	/**
	 * Request codes that skipToBossWebPage passes to startActivityForResult. processActivityResult
	 * switches on the same values, so they must stay distinct.
	 */
	private static final int SKIP_REGISTER_PAGE_FLAG = 0;
	private static final int SKIP_ACTIVATE_PAGE_FLAG = 1;
	private static final int SKIP_FORGOT_PASSWORD_PAGE_FLAG = 2;

	/**
	 * LOGIN Flag
	 */
	private static final int LOGIN_FLAG = 0;

	/**
	 * REGISTER Flag
	 */
	private static final int REGISTER_FLAG = 1;

	private int m_iheartbeatTime = 15 * 60;
	/**
	 * Set by initUIData to a new UserOperatorImpl each time the popup opens. saveUserInfo writes
	 * through it, so initUIData must have run before a save.
	 */
	private IUserOperator m_userOperator = null;

	private BasePopupWindow mBasePopupWindow = null;
	private View m_viewPopWindowLogin;
	/**
	 * Decides whether saveUserInfo stores the password. It is flipped by the remember row, forced
	 * true by the register view and set from the stored record in initUIData.
	 */
	private boolean m_bIsRemember = false;
	/**
	 * Credentials for the next onLogin or onRegister. The button click copies them from the edit
	 * fields, and the guest paths set them to the configured guest name and password.
	 * UserRegisterOpt reads them when it builds its request body.
	 */
	private String strUserName = null;
	private String strPassword = null;
	private SDKLoginMgr m_sdkLoginMgr = null;
	private ShowMsg m_msgshowLogin = null;
	/**
	 * A separate wait dialog, used only to show the exit message after the guest-login-failed
	 * confirm is cancelled.
	 */
	private ShowMsg m_showWaitDialog = null;
	private NexPlayer mNexPlayer = null;
	private ClientNetworkInfo m_clientNetworkInfo = null;
	private String m_strIpAddr = null;
	private String m_strMacAddr = null;
	private String m_strAndroidId = null;

	/**
	 * Re-entry guards: onLogin and onRegister return at once while their flag is set. m_isLogining
	 * is cleared by processAfterLoginFailed, by failed validation or through setIsLogining.
	 * m_isRegistering is cleared by a failed load or in UserRegisterOpt.showView.
	 */
	private boolean m_isLogining = false;
	private boolean m_isRegistering = false;

	/**
	 * The kind of the last onLogin call: 1 for a normal login, GUEST_FAILED_FLAG (0) for a guest
	 * login, -1 before any call. On failure it chooses between a toast (normal) and the retry/exit
	 * confirm dialog (guest).
	 */
	private int m_iLoginFlag = -1;
	/**
	 * Set when the close button starts a guest login. Cleared when the user presses a key on the
	 * wait dialog. Read through getBoolReGuestLogin.
	 */
	private boolean b_ReGuestLogin = false;
	private LoginReq m_reqLogin = null;

	/**
	 * ERROR CODE
	 */
	private static final int DEVICE_UNBOUND_AN_ACCOUNT_MSG = 70116098;
	/**
	 * Error codes matched by showLoginFailedMsg and showRegisterFailedMsg; each shown message also
	 * carries the code itself.
	 */
	private static final int REGISTER_USER_EXIST_MSG = 74144001;
	private static final int EPG_Login_BroadAccountErr = 70116112;

	private static final int EPG_Login_UserNotExist = 70116101;
	private static final int EPG_Login_PasswordMismatch = 70116206;
	private static final int EPG_Login_STBIDBound = 70116209;
	private static final int EPG_Login_UserAbnormal = 70116102;
	private static final int EPG_Login_UserInBlacklist = 70116104;
	private static final int EPG_Login_UserNotActive = 70116103;
	private static final int EPG_Login_UserHalted = 70116107;
	private static final int EPG_Login_UserCanceled = 70116108;
	private static final int EPG_Login_BalanceError = 70116105;
	private static final int EPG_Login_IPAddressError = 70116113;

	private static final int QCS_ReLogin_Failed = 1100000006;
	private static final int QCS_Curl_Request_Fail = 1130000010;
	private static final int QCS_Curl_Request_Abnormal = 1130000011;
	private static final int QCS_Login_NetworkAbnormal = 1160000013;
	private static final int LOGIN_TRANSFER_MSG = 1000;

	/**
	 * Key string that encryptionAES hands to AES.aesEncode.
	 */
	private static final String ASE_KEY = "1234567890ABCDEF";

	/**
	 * These share their values with the onLogin flags and with iConfirmFlag. 0 marks a guest login
	 * and the guest-failed confirm; 1 marks the register-failed confirm. As a result,
	 * onLogin(REGISTER_FAILED_FLAG) runs as a normal login.
	 */
	private static final int REGISTER_FAILED_FLAG = 1;
	private static final int GUEST_FAILED_FLAG = 0;

	private RelativeLayout m_rlayoutLoginDialog = null;
	private LinearLayout m_llayoutDialogBackGround = null;
	private NormalRegularTextView m_TxtVewTitle = null;
	private EditText m_etxtUserName = null;
	private EditText m_etxtPassword = null;
	private NormalRegularTextView m_txtPasswLenth = null;
	private RelativeLayout m_rlayoutRemember = null;
	private LinearLayout m_llayoutRemember = null;
	private ImageView m_imageViewCheckRemember = null;
	private NormalRegularTextView m_txtVewCheckRemember = null;
	private NormalRegularTextView m_txtVewForgotPassword = null;
	private Button m_btnDlgLogin = null;
	private LinearLayout m_llayoutHelp = null;
	private NormalRegularTextView m_txtVewHelp = null;
	private LinearLayout m_llayoutSubscriber = null;
	private NormalRegularTextView m_txtSubscriber1 = null;
	private ImageView m_ivewSubscriber = null;
	private NormalRegularTextView m_txtSubscriber2 = null;

	private ImageView m_imageViewClose = null;

	/**
	 * Time in milliseconds of the last accepted initLoginPopupWindow call, used for its 500 ms
	 * debounce.
	 */
	private long mlLastVewClickTime = 0;

	private UserRegisterOpt mUserRegisterOpt = null;
	private Activity m_activity = null;
	private Handler m_handler;
	private View m_view;
	private ConfirmDialog mdlgGuestLoginFailedConfirm = null;
	private ConfirmDialog mdlgRegisterFailedConfirm = null;
	/**
	 * True while the form shows the login layout. Outside new-register mode, the main button logs
	 * in when this is true and registers when it is false.
	 */
	private boolean mbShowLogin = true;

	/**
	 * Cleared when the user presses a key on the login wait dialog and set again by each onLogin.
	 * Exposed through isProcessMsgResult so the receiver of login results can tell whether to act
	 * on them.
	 */
	private boolean mbProcessRecvMsg = true;

	private WebView m_webvewbrowser = null;
	/**
	 * When true, shouldOverrideUrlLoading fills the callback values from a fixed set instead of
	 * parsing the intercepted URL.
	 */
	private boolean m_bIsTest = false;
	/**
	 * Timeout timer for portal pages. Each startTimer replaces it; it is cancelled when a portal
	 * page finishes loading or the WebView reports an error.
	 */
	private Timer mTimer = null;
	private Dialog mDialog = null;
	/**
	 * Shared instance created by getInstance and cleared by setActivity(null).
	 */
	private static LoginPopupWindow m_instanceLoginPopupWindow = null;

	/**
	 * This Handler is created on the thread that constructs the object. The timeout task from
	 * startTimer runs on the Timer's own thread, so it posts here to get its UI work back onto
	 * that thread. Any message means a portal page did not finish within 60 seconds: the WebView
	 * is hidden, a one-button failure dialog is shown and the wait dialog is closed.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			LogEx.d(LOG_TAG, "handleMessage start!");
			dismissWebView();
			showRegisterFailedConfirmDialog(R.string.common_open_webpage_failed,
					-1);
			dismissLoginDialog();
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	@SuppressWarnings("deprecation")
	public LoginPopupWindow(Activity activity) {

		LogEx.d(LOG_TAG, "LoginPopupWindow start!");
		m_activity = activity;
		// The activity must be a MainFrameActivity; any other type throws ClassCastException on
		// this cast.
		m_handler = ((MainFrameActivity) activity).getHandler();
		m_view = activity.getWindow().getDecorView();

		// The order matters. Widgets can only be found after createLoginPopup inflates the layout,
		// and listeners need the bound widgets. initData comes last because it reads the activity
		// for network and device data and may show a toast.
		createLoginPopup();
		bindWidget();
		setPopupWindowListener();
		initData();
	}

	/**
	 * 是否需要展示登录窗口
	 * 
	 * @param iLoginFlag
	 *            登录标识
	 * @return 是否需要展示登录窗口
	 */
	public boolean needShowLoginWnd(int iLoginFlag) {
		// Returns false only when the application is already in the state the flag asks for:
		// logged in for flag 1, guest-logged-in for GUEST_FAILED_FLAG. Otherwise flag 1 shows the
		// popup and flag 0 starts a guest login. Any other value does nothing but still returns
		// true.
		LogEx.d(LOG_TAG, "needShowLoginWnd start!");

		// iLoginFlag == 1 为正常登陆
		if (iLoginFlag == 1) {

			// 如果当前处于已登录状态则不用初始化登录框
			if (ActivityMgr.getActivityMgr().getApplicationStatus() == ActivityMgr.INT_STATUS_LOGIN_LOGINED) {
				LogEx.d(LOG_TAG,
						"ActivityMgr.getActivityMgr().getApplicationStatus()= ActivityMgr.INT_STATUS_LOGIN_LOGINED!");
				return false;
			}
			initLoginPopupWindow();

		}
		// 应用打开，自动游客登录
		else if (iLoginFlag == GUEST_FAILED_FLAG) {
			// 如果当前处于游客登录状态则不用初始化登录框
			if (ActivityMgr.getActivityMgr().getApplicationStatus() == ActivityMgr.INT_STATUS_LOGIN_GUEST_LOGINED) {
				LogEx.d(LOG_TAG,
						"ActivityMgr.getActivityMgr().getApplicationStatus()= ActivityMgr.INT_STATUS_LOGIN_GUEST_LOGINED!");
				return false;
			}
			strUserName = ClientSwithConfig.getGuestName();
			strPassword = ClientSwithConfig.getGuestPassword();
			// The guest login runs without showing the popup. If it fails, the confirm dialog lets
			// the user retry (OK) or exit the app (Cancel).
			onLogin(GUEST_FAILED_FLAG);
		}
		LogEx.d(LOG_TAG, "ActivityMgr.getActivityMgr().getApplicationStatus()="
				+ ActivityMgr.getActivityMgr().getApplicationStatus());
		return true;
	}

	public static LoginPopupWindow getInstance(Activity activity_temp) {

		// The argument is used only on first creation. Later calls return the existing instance
		// unchanged, even when passed another activity, and a null argument before creation
		// returns null. Use setActivity to rebind to a new activity.
		LogEx.d(LOG_TAG, "getInstance start!");
		if ((m_instanceLoginPopupWindow == null) && (null != activity_temp)) {
			LogEx.d(LOG_TAG,
					"m_instanceLoginPopupWindow = null and activity != null");
			m_instanceLoginPopupWindow = new LoginPopupWindow(activity_temp);

		}
		return m_instanceLoginPopupWindow;

	}

	@SuppressWarnings("deprecation")
	public void setActivity(Activity activity_temp) {

		// Repeats the constructor setup against the new activity. A fresh layout is inflated and
		// set as the content of the existing popup, so every widget field and listener is
		// replaced. A null activity drops the shared instance, and the next getInstance builds a
		// new one.
		LogEx.d(LOG_TAG, "setActivity start!");

		if (null != activity_temp) {
			m_activity = activity_temp;
			m_handler = ((MainFrameActivity) m_activity).getHandler();
			m_view = m_activity.getWindow().getDecorView();

			createLoginPopup();
			bindWidget();
			setPopupWindowListener();
			initData();
		} else {
			LogEx.d(LOG_TAG, "setActivity null!");
			m_instanceLoginPopupWindow = null;
		}

	}

	/**
	 * 初始化登录PopupWindow
	 */
	public void initLoginPopupWindow() {
		// Calls within 500 ms of the last accepted call are dropped. For example, an accepted call
		// at t = 1000 ms blocks one at 1300 ms (difference 300) but not one at 1600 ms. The
		// timestamp moves only on accepted calls. Math.abs also drops calls after a clock that
		// went back by up to 500 ms. Nothing is shown if the popup was never created.
		LogEx.d(LOG_TAG, "initLoginPopupWindow start!");
		// 防止快速双击按钮出现多次登录框
		long lCurrentTime = System.currentTimeMillis();
		if (Math.abs(lCurrentTime - mlLastVewClickTime) <= 500) {
			LogEx.w(LOG_TAG,
					"Button click interval time < 0.5s");
		} else {
			mlLastVewClickTime = lCurrentTime;
			if (mBasePopupWindow != null) {
				LogEx.d(LOG_TAG, "mLoginDlg != null!");
				if (mBasePopupWindow.isShowing()) {
					closePopupWindowShowing();
				}

				// setDisplayView clears both fields, so initUIData must run after it to put the
				// stored username and password back.
				mbShowLogin = true;
				setDisplayView(LOGIN_FLAG);
				initUIData();

				// Clearing focus with the cursors at the end, then hiding the keyboard for both
				// fields, keeps the soft keyboard from opening together with the popup.
				m_etxtUserName.clearFocus();
				m_etxtUserName.setSelection(m_etxtUserName.getText().length());
				m_etxtPassword.clearFocus();
				m_etxtPassword.setSelection(m_etxtPassword.getText().length());
				m_btnDlgLogin.clearFocus();

				closeSoftInput(m_etxtUserName);
				closeSoftInput(m_etxtPassword);
				LogEx.d(LOG_TAG, "show mBasePopupWindow!");
				mBasePopupWindow.showAtLocation(m_view, Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * 创建登录popup
	 */
	private void createLoginPopup() {
		// The layout is inflated on every call, but the popup window is created only once; later
		// calls just swap in the new content, so setActivity reuses the same window. ADJUST_PAN
		// pans the window rather than resizing it when the keyboard opens.
		LogEx.d(LOG_TAG, "createLoginPopup start!");
		m_viewPopWindowLogin = LayoutInflater.from(m_activity).inflate(
				R.layout.popupwindow_login, null);

		if (mBasePopupWindow == null) {
			LogEx.d(LOG_TAG, "mBasePopupWindow = null");
			mBasePopupWindow = new BasePopupWindow(m_viewPopWindowLogin,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
		} else {
			mBasePopupWindow.setContentView(m_viewPopWindowLogin);
		}
		mBasePopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mBasePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mBasePopupWindow.update();
	}

	/**
	 * 绑定组件
	 */
	private void bindWidget() {
		LogEx.d(LOG_TAG, "bindWidget start!");
		// Every widget is looked up in the freshly inflated view and passed through
		// DisplayManager.scaleView, so this must follow createLoginPopup. JavaScript is enabled
		// for the portal pages.
		m_webvewbrowser = (WebView) m_viewPopWindowLogin
				.findViewById(R.id.webview_login_activity);
		// 添加js交互的支持
		m_webvewbrowser.getSettings().setJavaScriptEnabled(true);
		// The WebView is not reachable by key focus navigation but can take focus from touch.
		m_webvewbrowser.setFocusable(false);
		m_webvewbrowser.setFocusableInTouchMode(true);
		DisplayManager.scaleView(m_webvewbrowser, 1.0f);

		m_rlayoutLoginDialog = (RelativeLayout) m_viewPopWindowLogin
				.findViewById(R.id.rlayout_login_dialog);
		DisplayManager.scaleView(m_rlayoutLoginDialog);
		m_llayoutDialogBackGround = (LinearLayout) m_viewPopWindowLogin
				.findViewById(R.id.login_dialog_bg);
		DisplayManager.scaleView(m_llayoutDialogBackGround);
		m_TxtVewTitle = (NormalRegularTextView) m_viewPopWindowLogin
				.findViewById(R.id.login_txt_hint);
		DisplayManager.scaleView(m_TxtVewTitle);
		m_etxtUserName = (EditText) m_viewPopWindowLogin
				.findViewById(R.id.login_etxt_username);
		DisplayManager.scaleView(m_etxtUserName);
		m_etxtPassword = (EditText) m_viewPopWindowLogin
				.findViewById(R.id.login_etxt_password);
		DisplayManager.scaleView(m_etxtPassword);
		m_txtPasswLenth = (NormalRegularTextView) m_viewPopWindowLogin
				.findViewById(R.id.login_txt_length_suggestion);
		DisplayManager.scaleView(m_txtPasswLenth);
		m_rlayoutRemember = (RelativeLayout) m_viewPopWindowLogin
				.findViewById(R.id.login_layout_remember);
		DisplayManager.scaleView(m_rlayoutRemember);
		m_llayoutRemember = (LinearLayout) m_viewPopWindowLogin
				.findViewById(R.id.login_llayout_remember_userinfo);
		DisplayManager.scaleView(m_llayoutRemember);
		m_imageViewCheckRemember = (ImageView) m_viewPopWindowLogin
				.findViewById(R.id.login_imgview_remember_check);
		DisplayManager.scaleView(m_imageViewCheckRemember);
		m_txtVewCheckRemember = (NormalRegularTextView) m_viewPopWindowLogin
				.findViewById(R.id.login_txtview_remember);
		DisplayManager.scaleView(m_txtVewCheckRemember);
		m_txtVewForgotPassword = (NormalRegularTextView) m_viewPopWindowLogin
				.findViewById(R.id.login_txtview_forgot_password);
		m_txtVewForgotPassword.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG); // 下划线
		DisplayManager.scaleView(m_txtVewForgotPassword);
		m_btnDlgLogin = (Button) m_viewPopWindowLogin
				.findViewById(R.id.login_btn_login);
		DisplayManager.scaleView(m_btnDlgLogin);
		m_llayoutHelp = (LinearLayout) m_viewPopWindowLogin
				.findViewById(R.id.login_llayout_help);
		DisplayManager.scaleView(m_llayoutHelp);
		// The help row shows unless the configuration hides it.
		if (!ClientSwithConfig.isHowToIsHide()) {
			m_llayoutHelp.setVisibility(View.VISIBLE);
		} else {
			m_llayoutHelp.setVisibility(View.GONE);
		}

		m_txtVewHelp = (NormalRegularTextView) m_viewPopWindowLogin
				.findViewById(R.id.login_txtvew_help);
		DisplayManager.scaleView(m_txtVewHelp);
		m_llayoutSubscriber = (LinearLayout) m_viewPopWindowLogin
				.findViewById(R.id.login_llayout_subscriber);
		DisplayManager.scaleView(m_llayoutSubscriber);
		// New-register mode means the register flag is on and a register server address is
		// configured. In that mode both the register link and the forgot-password link show.
		// Otherwise forgot-password is hidden and the register link depends on
		// IsUseRegisterServerIpPort.
		if (ClientConst.USE_NEW_REGISTER
				&& !StringUtil.isEmptyString(ClientSwithConfig
						.getRegistereServerIpPort())) {
			m_llayoutSubscriber.setVisibility(View.VISIBLE);
			m_txtVewForgotPassword.setVisibility(View.VISIBLE);
		} else {
			if (ClientSwithConfig.IsUseRegisterServerIpPort()) {
				m_llayoutSubscriber.setVisibility(View.VISIBLE);
			} else {
				m_llayoutSubscriber.setVisibility(View.GONE);
			}
			m_txtVewForgotPassword.setVisibility(View.GONE);

		}
		m_txtSubscriber1 = (NormalRegularTextView) m_viewPopWindowLogin
				.findViewById(R.id.login_txtvew_subscriber1);
		DisplayManager.scaleView(m_txtSubscriber1);
		m_ivewSubscriber = (ImageView) m_viewPopWindowLogin
				.findViewById(R.id.login_ivew_subscriber);
		DisplayManager.scaleView(m_ivewSubscriber);
		m_txtSubscriber2 = (NormalRegularTextView) m_viewPopWindowLogin
				.findViewById(R.id.login_txtvew_subscriber2);
		DisplayManager.scaleView(m_txtSubscriber2);
		m_imageViewClose = (ImageView) m_viewPopWindowLogin
				.findViewById(R.id.login_rlayout_dialog_close);
		DisplayManager.scaleView(m_imageViewClose);

		// 继续登录Popwindow界面是否需要显示配置页面
		ConfigurePopupWindow.needShowConfigWnd(m_activity
				.getApplicationContext(), m_etxtPassword);
	}

	/**
	 * Switches the one form between the login and register layouts; both clear the fields. The
	 * register layout also forces remember on and hides the remember row and the forgot-password
	 * link. The login layout leaves the forgot-password link's visibility as it was.
	 */
	private void setDisplayView(int iVewId) {
		switch (iVewId) {
		case LOGIN_FLAG:
			LogEx.d(LOG_TAG, "setDisplayView(LOGIN_FLAG) start!");
			m_TxtVewTitle.setText(R.string.login_activity_login_hint);
			m_etxtUserName.setText("");
			m_etxtPassword.setText("");
			m_txtPasswLenth.setVisibility(View.GONE);
			m_rlayoutRemember.setVisibility(View.VISIBLE);
			m_btnDlgLogin.setText(R.string.login_activity_login);
			m_txtSubscriber1.setText(R.string.login_activity_register_subscriber1);
			m_ivewSubscriber.setImageResource(R.drawable.register_view);
			m_txtSubscriber2.setText(R.string.login_activity_register);
			break;
		case REGISTER_FLAG:
			LogEx.d(LOG_TAG, "setDisplayView(LOGIN_FLAG) start!");
			m_TxtVewTitle.setText(R.string.login_activity_register_hint);
			m_etxtUserName.setText("");
			m_etxtPassword.setText("");
			m_txtPasswLenth.setVisibility(View.VISIBLE);
			m_bIsRemember = true;
			m_imageViewCheckRemember.setVisibility(View.VISIBLE);
			m_rlayoutRemember.setVisibility(View.GONE);
			m_txtVewForgotPassword.setVisibility(View.GONE);
			m_btnDlgLogin.setText(R.string.login_activity_register);
			m_txtSubscriber1.setText(R.string.login_activity_register_subscriber2);
			m_ivewSubscriber.setImageResource(R.drawable.login_view);
			m_txtSubscriber2.setText(R.string.login_activity_login);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化UI数据
	 */
	private void initUIData() {
		// Prefills the form from the first record returned by select(null). A stored non-empty
		// password is decrypted with EncryptUtil and turns remember on. An empty stored password,
		// or no records, leaves the password empty and remember off.
		LogEx.d(LOG_TAG, "initUIData start!");
		m_userOperator = new UserOperatorImpl(m_activity);
		List<User> listUsers = m_userOperator.select(null);

		if ((null != listUsers) && (!listUsers.isEmpty())) {
			User user = listUsers.get(0);

			m_etxtUserName.setText(user.getUserName());
			if (!StringUtil.isEmptyString(user.getPasswd())) {
				String passwd = EncryptUtil.decrypt(user.getPasswd());
				m_etxtPassword.setText(passwd);
				m_imageViewCheckRemember.setVisibility(View.VISIBLE);
				m_bIsRemember = true;
				LogEx.d(LOG_TAG, "m_etxtPassword = " + m_etxtPassword);
			} else {
				m_etxtPassword.setText("");
				m_imageViewCheckRemember.setVisibility(View.INVISIBLE);
				m_bIsRemember = false;
				LogEx.d(LOG_TAG, "m_bIsRemember is false !");
			}
		} else {
			LogEx.d(LOG_TAG, "initUIData is null!");
			m_etxtUserName.setText("");
			m_etxtPassword.setText("");
			m_imageViewCheckRemember.setVisibility(View.INVISIBLE);
			m_bIsRemember = false;
		}
	}

	/**
	 * 初始化数据，登陆信息
	 */
	private void initData() {
		// Stops the heartbeat, creates the NexPlayer and collects network data. A getNetInfo
		// failure is only logged, and initLogin still runs with whatever values were found. An
		// initLogin failure resets the login state through processAfterLoginFailed.
		LogEx.d(LOG_TAG, "initData start!");

		// 实例化sdklogin
		m_sdkLoginMgr = SDKLoginMgr.getInstance();
		stopHeartBeatService();

		// Must exist before getNetInfo, which calls getUniqueID on it when the configured player
		// is NexPlayer.
		mNexPlayer = new NexPlayer();
		// 获取网络信息
		if (0 != getNetInfo()) {
			LogEx.w(LOG_TAG, "getNetInfo failed");
		}

		// 登陆模块初始化
		if (!initLogin()) {
			LogEx.w(LOG_TAG, "initLogin failed");
			processAfterLoginFailed();// 登录模块初始化失败后处理
		}
	}

	/**
	 * 设置监听
	 */
	private void setPopupWindowListener() {

		// Reacts only to portal pages and the callback URL; every other page loads normally.
		m_webvewbrowser.setWebViewClient(new WebViewClient() {
			// webview的回调加载过程的方法
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				LogEx.w(LOG_TAG, "onReceivedError start.errorCode,description="
						+ errorCode + description);
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any load error cancels the timeout and ends the web flow with the generic
				// open-page failure dialog.
				if (mTimer != null)
					mTimer.cancel();
				dismissWebView();
				showRegisterFailedConfirmDialog(
						R.string.common_open_webpage_failed, -1);
				dismissLoginDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogEx.d(LOG_TAG, "onPageFinished==" + url);
				if (url.contains("http://"
						+ ClientSwithConfig.getRegistereServerIpPort()
						+ "/bossportal/")) {
					if (mTimer != null)
						mTimer.cancel();
					dismissLoginDialog();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogEx.d(LOG_TAG, "onPageStarted==" + url);
				if (url.contains("http://"
						+ ClientSwithConfig.getRegistereServerIpPort()
						+ "/bossportal/")) {
					startTimer(url);
					showLoginDialog();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for the callback scheme keeps the WebView from loading it; the
				// query values decide the outcome instead. With RC "0" and origin 1, 2 or 3, the
				// returned Username fills the username field. With any other RC, the origin picks
				// the failure text: 1 register, 2 activate, 3 pay. An unknown origin gets the
				// generic failure. In every case the WebView is hidden and its cookies cleared.
				boolean isLoadUrl = false;
				LogEx.d(LOG_TAG, "Intercept the URL,url=" + url);
				// strRC=0,表示成功 origin=1 表示从注册页面跳过来的 ,2为跳转到激活页面,3为跳转到订购页面
				if (url.startsWith("zteott://127.0.0.1/emoneycallback")) {
					isLoadUrl = true;
					String strRC;
					String strOrigin;
					HashMap<String, String> mParseResultHashMap = new HashMap<String, String>();
					if (!m_bIsTest) {
						mParseResultHashMap = parseLoadingUrl(url);
						LogEx.d(LOG_TAG, "mParseResultHashMap="
								+ mParseResultHashMap);

					} else {

						mParseResultHashMap.put("origin", "1");
						mParseResultHashMap.put("Username", "12345678");
						mParseResultHashMap.put("Amount", "1000.0");
						mParseResultHashMap.put("RC", "0");
						mParseResultHashMap.put("InvoiceNo", "100415153948");
					}
					// A missing RC is null and counts as failure, because "0".equals(null) is
					// false.
					strRC = mParseResultHashMap.get("RC");
					if ("0".equals(strRC)) {
						LogEx.d(LOG_TAG, "emoneycallback success!");
						strOrigin = mParseResultHashMap.get("origin");
						if (("1".equals(strOrigin)) || ("2".equals(strOrigin))
								|| ("3".equals(strOrigin))) {
							LogEx.d(
									LOG_TAG,
									"emoneycallback from register page, activate page or subscribe product page!");
							m_etxtUserName.setText(mParseResultHashMap
									.get("Username"));
							dismissWebView();
							dismissLoginDialog();
						} else {
							LogEx.d(LOG_TAG,
									"emoneycallback from unknown page!");
							dismissWebView();
							dismissLoginDialog();
							showRegisterFailedConfirmDialog(
									R.string.common_open_webpage_failed, -1);
						}
					} else {
						LogEx.d(LOG_TAG, "emoneycallback fail!");
						strOrigin = mParseResultHashMap.get("origin");
						if ("1".equals(strOrigin)) {
							LogEx.d(LOG_TAG,
									"emoneycallback from register page!");
							dismissWebView();
							dismissLoginDialog();
							showRegisterFailedConfirmDialog(
									R.string.login_activity_register_failed, -1);
						} else if ("2".equals(strOrigin)) {
							LogEx.d(LOG_TAG,
									"emoneycallback from activate page!");
							dismissWebView();
							dismissLoginDialog();
							showRegisterFailedConfirmDialog(
									R.string.login_activity_register_activate_failed,
									-1);
						} else if ("3".equals(strOrigin)) {
							LogEx.d(LOG_TAG,
									"emoneycallback from subscribe product page!");
							dismissWebView();
							dismissLoginDialog();
							showRegisterFailedConfirmDialog(
									R.string.play_activity_pay_failed, -1);
						} else {
							LogEx.d(LOG_TAG,
									"emoneycallback from unknown page!");
							dismissWebView();
							dismissLoginDialog();
							showRegisterFailedConfirmDialog(
									R.string.common_open_webpage_failed, -1);
						}
					}
				}
				// Non-callback URLs fall back to the default WebViewClient handling.
				return isLoadUrl ? isLoadUrl : super.shouldOverrideUrlLoading(
						view, url);
			}
		});

		// When one field loses focus and the other field did not take it, its text is selected and
		// the keyboard hidden. Moving focus between the two fields therefore keeps the keyboard
		// open.
		m_etxtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!m_etxtPassword.hasFocus()) {
						m_etxtUserName.selectAll();
						closeSoftInput(m_etxtUserName);
					}
				}

			}
		});

		m_etxtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!m_etxtUserName.hasFocus()) {
						m_etxtPassword.selectAll();
						closeSoftInput(m_etxtPassword);
					}
				}
			}
		});

		// Flips m_bIsRemember and shows or hides the check mark; saveUserInfo later reads the
		// flag.
		m_rlayoutRemember.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_btnDlgLogin.clearFocus();
				closeSoftInput(m_etxtUserName);
				closeSoftInput(m_etxtPassword);
				m_bIsRemember = !m_bIsRemember;
				if (m_bIsRemember) {
					m_imageViewCheckRemember.setVisibility(View.VISIBLE);
				} else {
					m_imageViewCheckRemember.setVisibility(View.INVISIBLE);
				}
			}
		});

		// 忘记密码的click事件
		m_txtVewForgotPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_btnDlgLogin.clearFocus();
				closeSoftInput(m_etxtUserName);
				closeSoftInput(m_etxtPassword);
				skipToBossWebPage(SKIP_FORGOT_PASSWORD_PAGE_FLAG);
			}
		});

		// In new-register mode the button always logs in; otherwise mbShowLogin chooses between
		// login and register. A username equal to the configured guest name takes the guest path,
		// whose failure shows the retry/exit confirm instead of a toast.
		m_btnDlgLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ClientConst.USE_NEW_REGISTER
						&& !StringUtil.isEmptyString(ClientSwithConfig
								.getRegistereServerIpPort())) {
					m_btnDlgLogin.clearFocus();
					closeSoftInput(m_etxtUserName);
					closeSoftInput(m_etxtPassword);
					strUserName = m_etxtUserName.getText().toString();
					strPassword = m_etxtPassword.getText().toString();
					if (strUserName.equals(ClientSwithConfig.getGuestName())) {
						// 游客登陆规则
						onLogin(GUEST_FAILED_FLAG);
					} else {
						// 正常登陆
						onLogin(1);
					}
				} else {
					if (mbShowLogin) {
						m_btnDlgLogin.clearFocus();
						closeSoftInput(m_etxtUserName);
						closeSoftInput(m_etxtPassword);
						strUserName = m_etxtUserName.getText().toString();
						strPassword = m_etxtPassword.getText().toString();
						if (strUserName
								.equals(ClientSwithConfig.getGuestName())) {
							// 游客登陆规则
							onLogin(GUEST_FAILED_FLAG);
						} else {
							// 正常登陆
							onLogin(1);
						}
					} else {
						m_btnDlgLogin.clearFocus();
						closeSoftInput(m_etxtUserName);
						closeSoftInput(m_etxtPassword);
						strUserName = m_etxtUserName.getText().toString();
						strPassword = m_etxtPassword.getText().toString();
						onRegister();
					}
				}
			}
		});

		// Closes the popup before opening the help screen. Request code 1 equals
		// SKIP_ACTIVATE_PAGE_FLAG, whose case in processActivityResult does nothing.
		m_llayoutHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_btnDlgLogin.clearFocus();
				closeSoftInput(m_etxtUserName);
				closeSoftInput(m_etxtPassword);
				closePopupWindowShowing();
				int iRequestCode = 1;
				Intent intent = new Intent();
				intent.setClass(m_activity, LoginHelpActivity.class);
				m_activity.startActivityForResult(intent, iRequestCode);
			}
		});

		// In new-register mode this opens the web registration page. Otherwise it toggles the form
		// between the login and register layouts and flips mbShowLogin to match.
		m_llayoutSubscriber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_btnDlgLogin.clearFocus();
				closeSoftInput(m_etxtUserName);
				closeSoftInput(m_etxtPassword);
				if (ClientConst.USE_NEW_REGISTER
						&& !StringUtil.isEmptyString(ClientSwithConfig
								.getRegistereServerIpPort())) {
					skipToBossWebPage(SKIP_REGISTER_PAGE_FLAG);
				} else {
					if (!mbShowLogin) {
						setDisplayView(LOGIN_FLAG);
					} else {
						setDisplayView(REGISTER_FLAG);
					}
					mbShowLogin = !mbShowLogin;
				}
			}
		});

		// Closing the popup while not guest-logged-in starts a guest login at once and marks it as
		// a re-guest login.
		m_imageViewClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_btnDlgLogin.clearFocus();
				closeSoftInput(m_etxtUserName);
				closeSoftInput(m_etxtPassword);
				closePopupWindowShowing();
				if (ActivityMgr.getActivityMgr().getApplicationStatus() != ActivityMgr.INT_STATUS_LOGIN_GUEST_LOGINED) {
					// 需要游客登录
					setBoolReGuestLogin(true);
					needShowLoginWnd(GUEST_FAILED_FLAG);
				}
			}
		});

		// Tapping the dialog background only drops focus and hides the keyboard.
		m_rlayoutLoginDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_btnDlgLogin.clearFocus();
				closeSoftInput(m_etxtUserName);
				closeSoftInput(m_etxtPassword);
			}
		});
	}

	/**
	 * 关闭键盘状态
	 * 
	 * @param edit
	 */
	private void closeSoftInput(EditText edit) {
		// Hides the keyboard for the given field's window, but only when the input method is
		// active. Does nothing without an activity.
		if (m_activity != null) {
			InputMethodManager imm = (InputMethodManager) m_activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if ((imm != null) && (imm.isActive())) {
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			}
		}
	}

	/**
	 * 保存用户信息
	 */
	public void saveUserInfo() {
		// 满足针对使用游客登陆的客户登陆成功之后不需要保存用户名
		if (!(m_etxtUserName.getText().toString().equals(ClientSwithConfig
				.getGuestName()))) {

			// Runs only for usernames other than the guest name. The password is stored encrypted
			// only when remember is on. Otherwise, or when encrypt returns null, an empty string
			// is stored, which initUIData later reads as not remembered.
			String strEncryptPassword = "";

			if (m_bIsRemember) {
				strEncryptPassword = EncryptUtil.encrypt(m_etxtPassword
						.getText().toString()); // 加密

				LogEx.d(LOG_TAG, "EncryptPassword generated");

				if (strEncryptPassword == null) {
					strEncryptPassword = "";
				}

			}

			// Saved with the current time formatted as yyyy-MM-dd HH:mm:ss.SS. Needs the
			// m_userOperator set by initUIData.
			User user = new User();
			user.setUserName(m_etxtUserName.getText().toString());
			user.setPasswd(strEncryptPassword);
			user.setLoginTime(TimeUtil.format(TimeUtil.getNow(),
					"yyyy-MM-dd HH:mm:ss.SS"));

			m_userOperator.saveOrUpdate(user);

			// 取出登陆的用户名放入到下次登陆成功之后的GlobalDataMgr中
			if (!ClientConst.IS_SSO_LOGIN_VERSION) {
				// The username is published under "UserID", or under "AccountName" in the SSO
				// build.
				GlobalDataMgr.getInstance().putData(
						"UserID",
						m_etxtUserName.getText().toString());
			} else {
				GlobalDataMgr.getInstance().putData(
						"AccountName",
						m_etxtUserName.getText().toString());
			}
		}
	}

	/**
	 * the heart beat service
	 */
	private void stopHeartBeatService() {
	}

	/**
	 * 启动心跳服务
	 */
	public void startHeartBeatService() {
	}

	/**
	 * 获取网络信息
	 * 
	 * @return
	 */
	private int getNetInfo() {
		// Returns 0 only when the IP address, device ID and MAC address are all non-empty, and
		// saves the device ID in that case. Otherwise, or on any exception, it returns -1 and
		// leaves whatever fields were already set in place.
		int iRet = -1;
		m_clientNetworkInfo = new ClientNetworkInfo();

		// 获取本机地址和mac地址
		try {
			m_strIpAddr = m_clientNetworkInfo.getLocalIPAddress();
			LogEx.d(LOG_TAG, "client ip=" + m_strIpAddr);

			// The device ID is NexPlayer's unique ID, trimmed, when that player is configured, and
			// the Android ID otherwise.
			if (ClientSwithConfig.getPlayer().equals(
					STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER)) {
				m_strAndroidId = mNexPlayer.getUniqueID(m_activity).trim();
			} else {
				m_strAndroidId = AndroidUniqueCode.getAndroidId(m_activity);
			}
			LogEx.d(LOG_TAG, "m_strAndroidId=" + m_strAndroidId);
			m_strMacAddr = AndroidUniqueCode.getDeviceMacAddress(m_activity);
			LogEx.d(LOG_TAG, "client mac=" + m_strMacAddr);
			if (StringUtil.isEmptyString(m_strIpAddr)
					|| StringUtil.isEmptyString(m_strAndroidId)
					|| StringUtil.isEmptyString(m_strMacAddr)) {
				LogEx.e(LOG_TAG, "client's networkinfo is null");

			} else {

				saveDeviceID();
				iRet = 0;
			}

		} catch (Exception e) {
			LogEx.e(LOG_TAG, "Network is not available");
		}

		return iRet;
	}

	/**
	 * 保存DeviceID
	 */
	public void saveDeviceID() {
		// 如果AndroidId不为空则写入GlobalDataMgr
		if (!StringUtil.isEmptyString(m_strAndroidId)) {
			// Stored under the key "AndroidId", only when it is non-empty.
			GlobalDataMgr.getInstance().putData(
					"AndroidId", m_strAndroidId);
		}
	}

	/**
	 * 初始化登录
	 * 
	 * @return
	 */
	private boolean initLogin() {
		// Passes the terminal type and the collected addresses to the SDK. A nonzero code is shown
		// in a toast and turns into false.
		boolean iRet = true;

		// 登录模块初始化
		int iRetCode = m_sdkLoginMgr.initLogin(
				String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()),
				m_strIpAddr, m_strMacAddr, m_strAndroidId);
		if (iRetCode != 0) {
			LogEx.e(LOG_TAG, "doLoginInit failed");
			// 登录模块初始化失败
			ShowMsg.showToast(m_activity, ClientErrCode.getString(m_activity,
					R.string.login_activity_login_failed_error, iRetCode));
			iRet = false;
		}

		return iRet;
	}

	/**
	 * 登录失败后处理
	 */
	public void processAfterLoginFailed() {
		// Sets the status to not logged in (0), closes the wait dialog and frees onLogin for the
		// next attempt. Also runs when a key is pressed on the wait dialog.
		LogEx.d(LOG_TAG, "processAfterLoginFailed start!");
		ActivityMgr.getActivityMgr().setLoginStatus(0);// 当前用户的登录状态为未登录
		dismissWaitMsgDialog();// 结束登录等待框
		m_isLogining = false;

	}

	/**
	 * 登陆
	 */
	public void onLogin(int loginflag) {
		// Uses strUserName and strPassword as already set; flag 1 is a normal login and
		// GUEST_FAILED_FLAG a guest login. The checks run in order: no call in progress, network
		// available, device ID present, then the name and password rules. Only after all of them
		// does the status go to 1 and startLogin run.
		LogEx.d(LOG_TAG, "onLogin start.");

		if (m_isLogining) {
			LogEx.d(LOG_TAG, "m_isLogining is ture.");
			return;
		}
		mbProcessRecvMsg = true;
		m_iLoginFlag = loginflag;

		ConnectivityManager connectivityManager = (ConnectivityManager) m_activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The demo build skips both the network check and the device ID check.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// 快捷开发版本无网络也让他登录
		if (!ClientConst.IS_UI_DEMO_VERSION
				&& ((null == networkInfo) || (!networkInfo.isAvailable()))) {
			LogEx.d(LOG_TAG, "The network is not available.");
			// With no network, a normal login shows a toast and a guest login shows the retry/exit
			// confirm. m_isLogining stays false.
			if (m_iLoginFlag == 1) {
				// 正常登陆失败
				ShowMsg.showToast(m_activity,
						R.string.network_not_available_message);
			} else if (m_iLoginFlag == GUEST_FAILED_FLAG) {
				// 游客登陆失败
				showLoginFailedConfirmDialog(R.string.iptv_baseactivity_guest_login_net_failed_confirm);
			}
		} else {
			LogEx.d(LOG_TAG, "The network is available.");

			// 快捷开发版本无MAC地址且让其登录
			if (!ClientConst.IS_UI_DEMO_VERSION
					&& StringUtil.isEmptyString(m_strAndroidId)) {
				// The check reads m_strAndroidId. When it is empty, a toast shows the UI error
				// code for a failed address lookup.
				LogEx.w(LOG_TAG, "client's m_strMacAddr is null or zero");
				ShowMsg.showToast(m_activity, ClientErrCode.getString(
						m_activity, R.string.login_activity_login_failed_error,
						ClientErrCode.getErrCode(
								0,
								ClientErrCode.UIERRCODE_GET_MAC_ADRRESS_FAIL)));
			} else {
				// Set before validation so a second tap cannot start another request; a validation
				// failure resets it. In the demo build only this flag is set and no request is
				// sent.
				m_isLogining = true;

				if (!ClientConst.IS_UI_DEMO_VERSION) {
					m_reqLogin = new LoginReq();
					m_reqLogin.setUserID(strUserName);
					m_reqLogin.setPassword(strPassword);
					m_reqLogin.setAndroidId(m_strAndroidId);
					m_reqLogin.setIpAddr(m_strIpAddr);
					m_reqLogin.setMacAddr(m_strMacAddr);
					m_reqLogin
							.setClientType(String
									.valueOf(IPTVClientConst.INT_TERMINAL_TYPE
											.getIntValue()));
					m_reqLogin.setConfigFile(ConfigMgr.getConfigRootPath());
					m_reqLogin.setMsgCode(1100);

					if (checkUserNameAndPasswd(strUserName, strPassword)) {
						LogEx.d(LOG_TAG, "checkUserNameAndPasswd successful!");

						ActivityMgr.getActivityMgr().setLoginStatus(1);// 设置为登录状态中
						// The wait dialog is not shown while the splash screen is up.
						if (!((MainFrameActivity) m_activity)
								.isSplashSreenShowing()) {
							showWaitMsgDialog();
						}
						// Tells the SDK whether new-register mode is on, meaning the register flag
						// is set and a server address is configured.
						m_sdkLoginMgr
								.setNeed60Service((ClientConst.USE_NEW_REGISTER && !StringUtil
										.isEmptyString(ClientSwithConfig
												.getRegistereServerIpPort())));
						// 登陆
						int iRetCode = m_sdkLoginMgr.startLogin(strUserName,
								strPassword, ClientSwithConfig.get3DESKey());
						// A nonzero return is an immediate failure. Zero leaves the login running,
						// with m_isLogining and status 1 kept until the result is handled.
						if (iRetCode != 0) {
							LogEx.d(LOG_TAG, "doLogin is not OK!");
							// 登陆失败
							processAfterLoginFailed();
							if (m_iLoginFlag == 1) {
								// 正常登陆失败
								ShowMsg.showToast(m_activity, ClientErrCode
										.getString(m_activity,
												R.string.login_activity_login_failed_error,
												iRetCode));
							} else if (m_iLoginFlag == GUEST_FAILED_FLAG) {
								// 游客登陆失败
								showLoginFailedConfirmDialog(R.string.iptv_baseactivity_guest_login_failed_confirm);
							}
						}
					} else {
						LogEx.d(LOG_TAG, "checkUserNameAndPasswd failed!");
						m_isLogining = false;
					}
				}
			}
		}
	}

	/**
	 * 注册
	 */
	public void onRegister() {
		// Uses the same guard pattern as onLogin, with m_isRegistering. The loader is built once
		// with a single RawData result field and reset on each call. A nonzero load result is
		// reported at once; a started load reports back through UserRegisterOpt.showView. In the
		// demo build the flag stays set and nothing is sent.
		LogEx.d(LOG_TAG, "onRegister start.");

		if (m_isRegistering) {
			LogEx.d(LOG_TAG, "m_isRegistering is ture.");
			return;
		}
		m_isRegistering = true;
		if (!ClientConst.IS_UI_DEMO_VERSION) {
			if (checkUserNameAndPasswd(strUserName, strPassword)) {
				LogEx.d(LOG_TAG, "checkUserNameAndPasswd successful!");
				showWaitMsgDialog();
				if (mUserRegisterOpt == null) {
					List<String> listResultFields = new ArrayList<String>();
					listResultFields.add("RawData");
					mUserRegisterOpt = new UserRegisterOpt(listResultFields);
				}
				mUserRegisterOpt.clear();
				mUserRegisterOpt.setRawMode(false);
				mUserRegisterOpt.setNeedDoNetWorkCheckFlag(false);
				int iResult = mUserRegisterOpt.load();
				if (iResult != 0) {
					LogEx.d(LOG_TAG, "register load failed!");
					dismissWaitMsgDialog();
					m_isRegistering = false;
					showRegisterFailedMsg(iResult);
				}

			} else {
				LogEx.d(LOG_TAG, "checkUserNameAndPasswd failed!");
				m_isRegistering = false;
			}
		}

	}

	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			e.printStackTrace();
			LogEx.e(LOG_TAG, e.getMessage());
		}
		return flag;
	}

	/**
	 * 验证用户名和密码合法性
	 * 
	 * @param strUsername
	 * @param strPasswd
	 * @return 是否合法
	 */
	private boolean checkUserNameAndPasswd(String strUsername, String strPasswd) {
		// Shows a toast for the first rule broken and returns false. The rules are checked in this
		// order: empty username; username characters outside letters, digits, '_' and '-'; empty
		// password; password characters outside letters, digits and '_'. For example, "tv_user-1"
		// with "abc_123" passes, but the password "abc-123" fails on its hyphen.
		boolean iRet = false;

		if (StringUtil.isEmptyString(strUsername)) {
			ShowMsg.showToast(m_activity,
					R.string.login_activity_login_username_notnull);
		} else if (strUsername.matches("^[a-zA-Z0-9_-]*$")) {

			if (StringUtil.isEmptyString(strPasswd)) {
				ShowMsg.showToast(m_activity,
						R.string.login_activity_login_Passwd_notnull);
			} else if (strPasswd.matches("^[a-zA-Z0-9_]*$")) {

				iRet = true;
			} else {
				ShowMsg.showToast(m_activity,
						R.string.login_activity_login_passwd_characters);
			}
		} else {
			ShowMsg.showToast(m_activity,
					R.string.login_activity_login_username_characters);
		}
		return iRet;
	}

	/**
	 * 初始化DLNA
	 */
	public void initDLNA() {
		// Sets the DLNA manager's local IP from the Wi-Fi connection before restarting it, so the
		// restart uses the current address. Nothing restarts when no manager instance exists.
		LogEx.d(LOG_TAG, "initDLNA start!");
		ClientNetworkInfo info = new ClientNetworkInfo();
		WifiManager wifiManager = (WifiManager) m_activity
				.getSystemService(Context.WIFI_SERVICE);
		String strLocalIP = info.getLocalIP(wifiManager);
		IPTVClientDLNAManager.setLocalIP(strLocalIP);

		if (IPTVClientDLNAManager.getInstance() != null) {
			IPTVClientDLNAManager.getInstance().restartDLNA();
			IPTVClientDLNAManager.getInstance().checkDeviceOnline();
		}
	}

	public void showLoginFailedMsg(int iErrorCode) {

		// Maps SDK login error codes to messages, and every toast includes the code. STBIDBound,
		// UserAbnormal and UserInBlacklist share one text. The network codes and any unlisted code
		// use the generic failure text. DEVICE_UNBOUND_AN_ACCOUNT_MSG instead opens the register
		// confirm with an extra link that leads to the activation page.
		switch (iErrorCode) {
		case EPG_Login_UserNotExist:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_user_not_exist_error, iErrorCode));
			break;
		case EPG_Login_PasswordMismatch:
			ShowMsg.showToast(
					m_activity,
					ErrCode.getString(
							m_activity,
							R.string.login_activity_Username_or_password_is_incorrect_error,
							iErrorCode));
			break;
		case EPG_Login_STBIDBound:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_the_stbid_is_already_bind_error,
					iErrorCode));
			break;
		case EPG_Login_UserAbnormal:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_the_stbid_is_already_bind_error,
					iErrorCode));
			break;
		case EPG_Login_UserInBlacklist:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_the_stbid_is_already_bind_error,
					iErrorCode));
			break;
		case EPG_Login_UserNotActive:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_user_not_active_error,
					iErrorCode));
			break;
		case EPG_Login_UserHalted:
			ShowMsg.showToast(
					m_activity,
					ErrCode.getString(
							m_activity,
							R.string.login_activity_user_account_has_halted_error,
							iErrorCode));
			break;
		case EPG_Login_UserCanceled:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_user_canceled_errror, iErrorCode));
			break;
		case EPG_Login_BalanceError:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_epg_load_balance_error, iErrorCode));
			break;
		case EPG_Login_BroadAccountErr:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_broad_band_user_account_error,
					iErrorCode));
			break;
		case EPG_Login_IPAddressError:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_ip_address_error, iErrorCode));
			break;
		case DEVICE_UNBOUND_AN_ACCOUNT_MSG:
			showRegisterFailedConfirmDialog(
					R.string.login_activity_register_bound_account_failed,
					R.string.common_click_here_msg);
			break;
		case QCS_ReLogin_Failed:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_login_failed_error, iErrorCode));
			break;
		case QCS_Curl_Request_Fail:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_login_failed_error, iErrorCode));
			break;
		case QCS_Curl_Request_Abnormal:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_login_failed_error, iErrorCode));
			break;
		case QCS_Login_NetworkAbnormal:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_login_failed_error, iErrorCode));
			break;
		case LOGIN_TRANSFER_MSG:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_login_failed_error, iErrorCode));
			break;
		// This code is shown as the client error built by ClientErrCode.getErrCode(0, 3), not as
		// itself.
		case 1700000003:
			ShowMsg.showToast(
					m_activity,
					ClientErrCode.getString(
							m_activity,
							R.string.login_activity_login_failed_error,
							ClientErrCode.getErrCode(0, 3)));
			break;
		default:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_login_failed_error, iErrorCode));
			break;
		}
	}

	public void showRegisterFailedMsg(int iErrorCode) {
		// Only an existing user gets its own text; every other code uses the generic register
		// failure text.
		switch (iErrorCode) {
		case REGISTER_USER_EXIST_MSG:
			ShowMsg.showToast(
					m_activity,
					ErrCode.getString(
							m_activity,
							R.string.login_activity_register_user_existed_error,
							iErrorCode));
			break;
		default:
			ShowMsg.showToast(m_activity, ErrCode.getString(m_activity,
					R.string.login_activity_register_failed_error, iErrorCode));
			break;
		}
	}

	public void showWaitMsgDialog() {
		LogEx.d(LOG_TAG, "showWaitMsgDialog start!");
		// Built once with this object as its listener, so key presses on the wait dialog reach
		// onShowMsgKey.
		if (m_msgshowLogin == null) {
			m_msgshowLogin = IPTVClientUtil.getShowMsgInstance(m_activity, this);
		}
		m_msgshowLogin
				.showWaitDialog(R.string.login_activity_login,
						R.layout.common_wait_dialog,
						R.string.app_hint_load_data);
	}

	/**
	 * confirm alert Dialog
	 */
	private int iConfirmFlag = -1;

	public void showLoginFailedConfirmDialog(int iShowConfirmMsg) {
		LogEx.d(LOG_TAG, "showLoginFailedConfirmDialog start!");
		// Marks the guest confirm, so onConfirmOK retries the guest login and onConfirmCancel
		// exits the app.
		iConfirmFlag = 0;
		mdlgGuestLoginFailedConfirm = IPTVClientUtil.getConfirmDialogInstance(
				m_activity, this);
		// Every key is consumed, so the back key cannot dismiss the dialog; only its buttons close
		// it.
		mdlgGuestLoginFailedConfirm.getMdlgWaitDialog().setOnKeyListener(
				new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						return true;
					}
				});
		mdlgGuestLoginFailedConfirm.showByString(null, m_activity
				.getString(iShowConfirmMsg), m_activity
				.getString(R.string.common_btn_ok), m_activity
				.getString(R.string.common_btn_cancel));
	}

	public void showRegisterFailedConfirmDialog(int iShowConfirmMsg,
			int iExtraShowConfirmMsg) {
		LogEx.d(LOG_TAG, "showRegisterFailedConfirmDialog start!");
		// Marks the register confirm; its OK opens the activation page.
		iConfirmFlag = 1;
		mdlgRegisterFailedConfirm = IPTVClientUtil
				.getRegisterConfirmDialogInstance(m_activity,
						R.layout.register_one_button_confirm_dialog, this);
		mdlgRegisterFailedConfirm.getMdlgWaitDialog().setOnKeyListener(
				new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Only the first back press is consumed. Other keys, and repeats of a held
						// back key, pass on to the dialog.
						if ((keyCode == KeyEvent.KEYCODE_BACK)
								&& event.getRepeatCount() == 0) {
							return true;
						}
						return false;
					}
				});
		// A negative extra resource gives a single OK button. Otherwise the extra text is
		// appended, tapping it calls onConfirmExtraContent, and a cancel button is added.
		if (iExtraShowConfirmMsg < 0) {
			mdlgRegisterFailedConfirm.showByString(null, m_activity
					.getString(iShowConfirmMsg), m_activity
					.getString(R.string.common_btn_ok));
		} else {
			mdlgRegisterFailedConfirm
					.setExtraContentConfirmListener(LoginPopupWindow.this);
			String strShowConfirmMsg = m_activity.getString(iShowConfirmMsg)
					+ Html.fromHtml("<u>"
							+ m_activity.getString(iExtraShowConfirmMsg)
							+ "</u>");
			mdlgRegisterFailedConfirm.showByString(null, strShowConfirmMsg,
					m_activity.getString(R.string.common_btn_ok), m_activity
							.getString(R.string.common_btn_cancel));
		}
	}

	public boolean isLoginFailedConfirmDialogShowing() {
		LogEx.d(LOG_TAG, "isLoginFailedConfirmDialogShowing start!");
		return mdlgGuestLoginFailedConfirm != null ? mdlgGuestLoginFailedConfirm
				.isShowing() : false;
	}

	public boolean isProcessMsgResult() {
		LogEx.d(LOG_TAG, "isProcessMsgResult start!");
		return mbProcessRecvMsg;
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		return null;
	}

	/**
	 * Called for key presses on the wait dialog. Further results are flagged to be ignored, the
	 * login state is reset and the re-guest mark cleared. Returning true consumes the key.
	 */
	@Override
	public boolean onShowMsgKey(int keyCode, KeyEvent event) {
		// 游客登陆不处理用户操作
		mbProcessRecvMsg = false;
		// 如果点击返回键，用户登录时，则重置用户登陆状态
		processAfterLoginFailed();

		// 如果重新登陆游客点击了返回按钮
		setBoolReGuestLogin(false);

		return true;
	}

	public void disGuestLoginFailedConfirmdlg() {
		if (null != mdlgGuestLoginFailedConfirm) {
			if (mdlgGuestLoginFailedConfirm.isShowing()) {
				mdlgGuestLoginFailedConfirm.dismissDialog();
			}
		}
	}

	public void dismissWaitMsgDialog() {
		LogEx.d(LOG_TAG, "dismissWaitMsgDialog start!");
		if (m_msgshowLogin != null) {
			m_msgshowLogin.dismissWaitDialog();
		}
	}

	/**
	 * Stops and hides the WebView and removes all cookies, so the next portal visit does not carry
	 * the previous session.
	 */
	private void dismissWebView() {
		LogEx.d(LOG_TAG, "dismissWebView start!");
		if (m_webvewbrowser != null) {
			m_webvewbrowser.stopLoading();
			m_webvewbrowser.setVisibility(View.GONE);
		}
		CookieSyncManager.createInstance(m_activity);
		CookieManager.getInstance().removeAllCookie();
	}

	public boolean isShowingWaitMsgDialog() {
		return m_msgshowLogin != null ? m_msgshowLogin.isShowing() : false;
	}

	// 关闭Popupwindow
	public void closePopupWindowShowing() {

		// Does nothing when the popup was never created or is already hidden.
		if (mBasePopupWindow != null && mBasePopupWindow.isShowing()) {
			LogEx.d(LOG_TAG, "mBasePopupWindow dismiss!");
			mBasePopupWindow.dismiss();
		}
	}

	public boolean isLogining() {
		return m_isLogining;
	}

	/**
	 * Lets the code that receives login results clear the re-entry guard.
	 */
	public void setIsLogining(boolean m_isLogining) {
		this.m_isLogining = m_isLogining;
	}

	public int getiLoginFlag() {
		return m_iLoginFlag;
	}

	public void setBoolReGuestLogin(boolean bReGuestLogin) {
		b_ReGuestLogin = bReGuestLogin;
	}

	public boolean getBoolReGuestLogin() {
		return b_ReGuestLogin;
	}

	/**
	 * Builds the auth blob from four parts: userid + "$$", the seconds field of a calendar set one
	 * hour ahead written in hex + "$$", usertoken + "$$", and ten random characters. The parts are
	 * joined and AES-encoded with ASE_KEY. For example, user "abc", token "pw1" and second 45 give
	 * "abc$$2d$$pw1$$" followed by ten random characters. An encoding exception or a null result
	 * returns an empty string.
	 */
	public static String encryptionAES(String userid, String usertoken) {
		byte[] userId = (userid + "$$").getBytes();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.HOUR_OF_DAY, 1);
		byte[] timeStamp = (Integer.toHexString(calendar
				.get(Calendar.SECOND)) + "$$").getBytes();
		byte[] userToken = (usertoken + "$$").getBytes();
		byte[] ramdon = AES.randomString(10).getBytes();

		byte[][] authbyte = { userId, timeStamp, userToken, ramdon };
		byte[] result = AES.joinAll(authbyte);

		String encriptStr="";
		try {
			encriptStr = AES.aesEncode(result, ASE_KEY);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if(encriptStr==null)encriptStr="";
		return encriptStr;
	}

	/**
	 * Loader for the registration request. As an inner class, it reads the outer strUserName and
	 * strPassword when getRequest runs, so both must be set before load. Its showView reports back
	 * through the outer flags and dialogs.
	 */
	class UserRegisterOpt extends CommonDataLoader {

		public UserRegisterOpt(List<String> listResultFields) {
			super(listResultFields);

		}

		@Override
		public BaseRequest getRequest() {
			// Builds message code 1055, addressed to the register server as a POST. The JSON body
			// holds Loginname, Authinfo from encryptionAES(username, password), Terminaltype 2,
			// and empty Citycode, Telephone and Fatherloginname. A JSON error is only printed, and
			// the body keeps the fields added so far.
			BaseRequest req = new BaseRequest();
			req.setMsgCode(1055);
			Map<String, String> map = req.getRequestParamsMap();
			if (map != null) {
				map.clear();
				map.put("requestIP", ClientSwithConfig.getRegistereServerIpPort());
				map.put("requestMethod", "POST");
				JSONObject jsonObject = new JSONObject();
				try {
					LogEx.d(LOG_TAG, "strUserName:" + strUserName);
					jsonObject.put("Loginname", strUserName);
					LogEx.d(LOG_TAG, "strPassword: ***");
					String eccryptStr=encryptionAES(strUserName, strPassword);
					jsonObject.put("Authinfo", eccryptStr);
					jsonObject.put("Citycode", "");
					jsonObject.put("Telephone", "");
					jsonObject.put("Terminaltype", 2);
					jsonObject.put("Fatherloginname", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogEx.d(LOG_TAG, "userregister getRequest:"
						+ jsonObject.toString());
				map.put("requestData", jsonObject.toString());
			}
			return req;
		}

		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {
			return super.onParseResult(mapResult);
		}

		@Override
		public void onUpdateRsp(BaseResponse rsp) {
			super.onUpdateRsp(rsp);
		}

		/**
		 * A result of 0 closes the wait dialog and logs in with the same credentials through
		 * onLogin(REGISTER_FAILED_FLAG), whose value 1 makes it a normal login. Any other result
		 * shows the register error. A null response only resets the state, with no message.
		 */
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "server register showView");
			if (rsp != null) {
				int iRegisterResult = rsp.getResultCode();
				String strErrorMsg = rsp.getErrorMsg();
				LogEx.d(LOG_TAG, "iRegisterResult = " + iRegisterResult
						+ ", strErrorMsg = " + strErrorMsg);

				if (iRegisterResult == 0) {
					LogEx.d(LOG_TAG, "server register successful");
					dismissWaitMsgDialog();
					m_isRegistering = false;
					onLogin(REGISTER_FAILED_FLAG);
				} else {
					LogEx.d(LOG_TAG, "server register unsuccessful");
					dismissWaitMsgDialog();
					m_isRegistering = false;
					showRegisterFailedMsg(iRegisterResult);
				}
			} else {
				LogEx.d(LOG_TAG, "userregister rsp null!");
				dismissWaitMsgDialog();
				m_isRegistering = false;
			}
		}

		@Override
		public void resetView() {

		}
	};

	/**
	 * Cancelling the guest confirm records IsUnlockSuccess as false, shows an exit wait dialog and
	 * exits the app. The other flags only reset iConfirmFlag.
	 */
	@Override
	public void onConfirmCancel() {
		LogEx.d(LOG_TAG, "onConfirmCancel start!");
		switch (iConfirmFlag) {
		case GUEST_FAILED_FLAG:
			iConfirmFlag = -1;
			GlobalDataMgr.getInstance().putData(
					"IsUnlockSuccess", false);

			if (m_showWaitDialog == null) {
				m_showWaitDialog = IPTVClientUtil.getShowMsgInstance(
						m_activity, this);
			}
			m_showWaitDialog.showWaitDialog(-1, R.layout.common_wait_dialog,
					R.string.exit_confirm_msg);
			ActivityMgr.getActivityMgr().exit();
			break;
		case REGISTER_FAILED_FLAG:
			iConfirmFlag = -1;
			break;
		default:
			iConfirmFlag = -1;
			break;
		}
	}

	/**
	 * OK on the guest confirm reloads the guest credentials and retries the login. OK on the
	 * register confirm opens the activation page for the current strUserName.
	 */
	@Override
	public void onConfirmOK() {
		LogEx.d(LOG_TAG, "onConfirmOK start!");
		switch (iConfirmFlag) {
		case GUEST_FAILED_FLAG:
			iConfirmFlag = -1;
			strUserName = ClientSwithConfig.getGuestName();
			strPassword = ClientSwithConfig.getGuestPassword();
			onLogin(GUEST_FAILED_FLAG);
			break;
		case REGISTER_FAILED_FLAG:
			skipToBossWebPage(SKIP_ACTIVATE_PAGE_FLAG);
			iConfirmFlag = -1;
			break;
		default:
			iConfirmFlag = -1;
			break;
		}
	}

	/**
	 * Tapping the extra link also opens the activation page.
	 */
	@Override
	public void onConfirmExtraContent() {
		skipToBossWebPage(SKIP_ACTIVATE_PAGE_FLAG);
	}

	/**
	 * Opens RegisterActivity with the page URL as the extra "url", using the flag as the request
	 * code so processActivityResult can match it. The register and forgot-password pages are
	 * skipped with a warning when their URL is empty; the activation page opens regardless.
	 */
	private void skipToBossWebPage(int iSkipFlag) {
		switch (iSkipFlag) {
		case SKIP_REGISTER_PAGE_FLAG:
			LogEx.d(LOG_TAG, "skipToBossWebPage(SKIP_REGISTER_PAGE_FLAG) start!");
			String strRegisterPageUrl = BossConfig.getRegisteredUrl("mobile");
			LogEx.i(LOG_TAG, "strRegisterPageUrl=" + strRegisterPageUrl);
			if (!StringUtil.isEmptyString(strRegisterPageUrl)) {
				Intent intent = new Intent();
				intent.setClass(m_activity, RegisterActivity.class);
				intent.putExtra("url",
						strRegisterPageUrl);
				m_activity.startActivityForResult(intent,
						SKIP_REGISTER_PAGE_FLAG);
			} else {
				LogEx.w(LOG_TAG, "RegisterPageUrl is null");
			}
			break;
		case SKIP_ACTIVATE_PAGE_FLAG:
			LogEx.d(LOG_TAG, "skipToBossWebPage(SKIP_ACTIVATE_PAGE_FLAG) start!");
			String strActivatePageUrl = BossConfig.getActivateDeviceUrl(
					"mobile", strUserName);
			LogEx.i(LOG_TAG, "strActivatePageUrl=" + strActivatePageUrl);
			Intent intent = new Intent();
			intent.setClass(m_activity, RegisterActivity.class);
			intent.putExtra("url", strActivatePageUrl);
			m_activity.startActivityForResult(intent, SKIP_ACTIVATE_PAGE_FLAG);
			break;
		case SKIP_FORGOT_PASSWORD_PAGE_FLAG:
			LogEx.d(LOG_TAG,
					"skipToBossWebPage(SKIP_FORGOT_PASSWORD_PAGE_FLAG) start!");
			String strFindPasswordUrl = BossConfig.getFindPasswordUrl("mobile");
			LogEx.i(LOG_TAG, "strFindPasswordUrl=" + strFindPasswordUrl);
			if (!StringUtil.isEmptyString(strFindPasswordUrl)) {
				Intent findPasswordIntent = new Intent();
				findPasswordIntent.setClass(m_activity, RegisterActivity.class);
				findPasswordIntent.putExtra("url",
						strFindPasswordUrl);
				m_activity.startActivityForResult(findPasswordIntent,
						SKIP_FORGOT_PASSWORD_PAGE_FLAG);
			} else {
				LogEx.w(LOG_TAG, "FindPasswordUrl is null");
			}
			break;
		default:
			break;
		}
	}

	public boolean processActivityResult(int iRequestCode, int iResultCode,
			Intent intent) {
		// Only a register page result with code 0 and extras changes the form: the returned
		// username is filled in and the password cleared. Always returns true.
		switch (iRequestCode) {
		case SKIP_REGISTER_PAGE_FLAG:
			if ((iResultCode == 0) && (intent != null)
					&& (intent.getExtras() != null)) {
				String strUserName = intent.getExtras().getString("username");
				m_etxtUserName.setText(strUserName);
				m_etxtPassword.setText("");
			}
			break;
		case SKIP_ACTIVATE_PAGE_FLAG:
			break;
		default:
			break;
		}
		return true;
	}

	private HashMap<String, String> parseLoadingUrl(String url) {
		LogEx.d(LOG_TAG, "parseLoadingUrl url=" + url);
		// Cuts the URL from the first "origin" (the whole URL when it is absent, since max(0, -1)
		// is 0) and splits the rest on '&'. Each key a segment contains is set to everything after
		// that segment's first '='; a segment without '=' gives the whole segment. For example,
		// "...emoneycallback?origin=2&Username=abc&RC=5" gives origin "2", Username "abc" and RC
		// "5".
		HashMap<String, String> mParseUrlHashMap = new HashMap<String, String>();
		String mParseUrlSubStr = url.substring(Math.max(0, url.indexOf("origin")));
		LogEx.d(LOG_TAG, "mParseUrlSubStr =" + mParseUrlSubStr);
		String[] mParseUrlStrings = mParseUrlSubStr.split("\\&");
		LogEx.d(LOG_TAG, "mParseUrlStrings =" + mParseUrlStrings);
		for (int i = 0; i < mParseUrlStrings.length; i++) {
			String strTemp = mParseUrlStrings[i];
			if (strTemp.contains("origin")) {
				mParseUrlHashMap.put("origin",
						strTemp.substring(strTemp.indexOf("=") + 1));
			}
			if (strTemp.contains("Username")) {
				mParseUrlHashMap.put("Username",
						strTemp.substring(strTemp.indexOf("=") + 1));
			}
			if (strTemp.contains("Amount")) {
				mParseUrlHashMap.put("Amount",
						strTemp.substring(strTemp.indexOf("=") + 1));
			}
			if (strTemp.contains("RC")) {
				mParseUrlHashMap.put("RC",
						strTemp.substring(strTemp.indexOf("=") + 1));
			}
			if (strTemp.contains("InvoiceNo")) {
				mParseUrlHashMap.put("InvoiceNo",
						strTemp.substring(strTemp.indexOf("=") + 1));
			}
		}
		return mParseUrlHashMap;

	}

	private void startTimer(String strUrl) {
		// Cancels any previous timer so only one timeout runs. After 60000 ms the task sends
		// message 0 to mHandler and cancels its own timer, which is held in a local so that a
		// later replacement of mTimer does not affect it.
		LogEx.d(LOG_TAG, "startTimer strUrl=" + strUrl);
		if (mTimer != null) {
			mTimer.cancel();
		}
		final Timer timer = new Timer();
		mTimer = timer;
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				LogEx.d(LOG_TAG, "Load url timeout!");
				mHandler.sendEmptyMessage(0);
				timer.cancel();
			}
		};
		mTimer.schedule(timerTask, 60000);

	}

	private void showLoginDialog() {

		// Creates the full-screen wait dialog once and reuses it afterwards. Nothing is shown
		// while the activity is finishing.
		if ((mDialog == null) && (!m_activity.isFinishing())) {
			View contentView = (LinearLayout) LayoutInflater
					.from(m_activity)
					.inflate(R.layout.loginwaitdialog,
							null);
			mDialog = new Dialog(m_activity,
					R.style.LoginWaitdialog);
			mDialog.setContentView(contentView, new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			mDialog.show();

		} else if (!m_activity.isFinishing()) {
			mDialog.show();
		}

	}

	public void dismissLoginDialog() {
		// Does nothing unless the dialog exists and is showing.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

};
