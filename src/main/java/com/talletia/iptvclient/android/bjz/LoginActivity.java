/*
 * Drives the login screen: it gathers device identity, initialises the SDK login manager,
 * validates the typed credentials, starts an asynchronous login and opens the next page once the
 * server replies. On creation it either forwards guests straight to the main frame or builds the
 * form, restores a saved user, reads the IP, unique code and MAC, calls initLogin and, if that
 * succeeds, starts an upgrade check. A login click calls SDKLoginMgr.startLogin. The reply arrives
 * in onLoginReturn, which on success sends the media-service and language commands. The language
 * result then calls skipToMainframe, which saves the user and leaves for the home or main-frame
 * page. ActivityMgr's application status is shared state: 1 means a login is in flight and 2 means
 * logged in, and both callbacks and navigation check it. iConfirmFlag records which confirm dialog
 * is showing, so onConfirmOK and onConfirmCancel know which action to take.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.login.IUserOperator;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.UserOperatorImpl;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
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
import com.talletia.iptvclient.android.baseclient.operation.login.SetLanguageTypeInterface;
import com.talletia.iptvclient.android.baseclient.operation.login.SetMediaServiceInterface;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.UserLockListManager;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
import com.talletia.iptvclient.android.baseclient.util.VersionUpgradeUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.AES;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SDK login listener, the language and media-service callbacks, the confirm-dialog
 * and wait-dialog callbacks, and the upgrade-result callback, so every asynchronous reply of the
 * login flow comes back to this activity on these methods.
 */
public class LoginActivity extends IPTVClientBaseActivity implements
		View.OnClickListener, SetLanguageTypeInterface.ICallBackOfSetLanguageType,
		SetMediaServiceInterface.ICallBackOfSetMediaService, ConfirmDialog.IConfirmDialog,
		SDKLoginMgr.ISDKLoginReturnListener, VersionUpgradeOpt.ICallBackOfUpgradeResult, ShowMsg.IShowMsg
{
	/**
	 * Version-info type passed to VersionUpgradeUtil.getVersionInfo so it reads the entry for this
	 * client type out of the upgrade server's response.
	 */
	private static final String VERSION_INFO_TYPE_ANDROID = "GPAD";
	/**
	 * Upgrade result codes returned by VersionUpgradeUtil.getVersionInfo and switched on in
	 * GetVersionInfoOpt.showView. The values 1, 2 and 3 are also the iConfirmFlag values set by
	 * the three upgrade dialogs, so onConfirmOK and onConfirmCancel can match on these same names.
	 */
	private static final int UPGRADE_UPGRADE = 3;
	private static final int UPGRADE_OK = 2;
	private static final int UPGRADE_FAILED = 0;
	private static final int UPGRADE_FORCIBLE = 1;
	
	/**Native Login 错误码**/
	private static final int EPG_Login_UserNotExist = 70116101;//用户不存在
	/**
	 * Server error codes that onLoginReturn parses from its string argument and showLoginFailedMsg
	 * maps to specific toasts; any code not listed here falls to the generic login-failed message.
	 */
	private static final int QCS_ReLogin_Failed = 1100000006;//RELOGIN失败
	private static final int EPG_Login_UserHalted = 70116107;//用户帐号已被终止(注销)
	private static final int EPG_Login_UserNotActive = 70116103;//用户未激活
	private static final int EPG_Login_UserAbnormal = 70116102;//用户为异常状态
	private static final int EPG_Login_UserCanceled = 70116108;//用户销户
	private static final int EPG_Login_UserInBlacklist = 70116104;//用户账号已经被列入黑名单
	private static final int EPG_Login_BroadAccountErr = 70116112;//宽带账号不存在
	private static final int EPG_Login_IPAddressError = 70116113;//IP地址不正确
	private static final int EPG_Login_STBIDBound = 70116209;//机顶盒绑定的帐号已达到最大绑定数
	private static final int EPG_Login_BalanceError = 70116105;//EPG负载均衡异常
	private static final int EPG_Login_PasswordMismatch = 70116206;//帐号与业务密码不匹配
	
	/**用户注册和绑定提示错误码**/
	private static final int EPG_REGISTER_USER_NOT_EXIST = 70116001;//用户不存在
	/**
	 * Registration and binding codes that can also come back from a login attempt;
	 * showLoginFailedMsg shows registration hints for them, and the code that needs activation
	 * opens a confirm dialog instead of a toast.
	 */
	private static final int EPG_REGISTER_PASSWORD_ERROR = 70116002;//密码错误
	private static final int EPG_REGISTER_DEVICE_BOUND_WITH_OTHER_ACCOUNT = 70116010;//设备已绑定其他账号
	private static final int EPG_REGISTER_ACCOUNT_BOUND_WITH_OTHER_DEVICE = 70116011;//该账号已绑定其他设备
	private static final int EPG_REGISTER_DEVICE_NOT_BOUND_ACCOUNT_NEED_UNBOUND = 70116009;//设备未绑定新账号自动绑定，老账号默认解绑
	private static final int EPG_REGISTER_DEVICE_NOT_BOUND_ACCOUNT_NEED_ACTIVE = 70116098;//设备未绑定新账号自动绑定，但要被解绑的旧账号未激活
	
	/**网络错误码**/
	private static final int QCS_Curl_Request_Abnormal = 1130000011;//请求异常
	/**
	 * Transport-level failures that showLoginFailedMsg groups together with QCS_ReLogin_Failed
	 * under one network-unavailable message carrying the code.
	 */
	private static final int QCS_Curl_Request_Fail_1 = 1130000010;//请求失败
	private static final int QCS_Curl_Request_Fail_2 = 1131000010;//请求失败
	private static final int QCS_Login_NetworkAbnormal = 1160000013;//网络异常
	
	/** 需要激活的确认框标志 */
	private final static int NEED_ACTIVE = 4;
	
	/**
	 * Compared with ClientSwithConfig.getPlayer() in getNetInfo; on a match, the player SDK
	 * supplies the device unique code instead of the Android ID.
	 */
	public static final String STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER = "NexPlayer";
	
	private final static int LOGIN_TRANSFER_MSG = 1000;//缺省显示的错误码
	/**
	 * Sent as the string "7" in the homeToBase extra when MainFrameActivity is opened for guests
	 * or for the guide-recommend path.
	 */
	private static final int INT_DEFAULT_NAVGATION_HOME = 7;//iMenuType=7 显示Home页面


	/**注册、忘记密码、激活帐号**/
	private static final int SKIP_REGISTER_PAGE_FLAG = 0;
	/**
	 * These flags also serve as startActivityForResult request codes. The help page uses request
	 * code 1 as well, so onActivityResult clears m_isHelping when either the help page or the
	 * activate page returns.
	 */
	private static final int SKIP_ACTIVATE_PAGE_FLAG = 1;
	private static final int SKIP_FORGOT_PASSWORD_PAGE_FLAG = 2;

	/**
	 * Value of the IntentFrom extra from the launching intent; it stays null when the extra is
	 * absent and is handed to VersionUpgradeOpt.
	 */
	private String strIntentFlag = "";
	/**
	 * Which confirm dialog is up: 1, 2 or 3 for the upgrade dialogs, NEED_ACTIVE for activation,
	 * and -1 once a dialog has been answered.
	 */
	private int iConfirmFlag = -1;// 当前确认框类型
	private EditText m_etxtUserName = null;
	private EditText m_etxtPassword = null;
	private RelativeLayout m_rlayoutRemember = null;
	private LinearLayout m_llayoutHelp = null;
	private ImageView m_imgvewRememberCheck = null;
	private LinearLayout llyoutContentBg = null;
	private Button m_btnLogin = null;
	
	private NormalRegularTextView mLoginTxtHint;
	private RelativeLayout mRLayoutLoginBg;
	private NormalRegularTextView mTvRembermeDetail;
	private NormalRegularTextView mTvSubscriber;

	/**
	 * Local store of users; initData reads the first stored user and saveUserInfo writes the user
	 * after a successful login.
	 */
	private IUserOperator m_userOperator = null;
	private SDKLoginMgr m_sdkLoginMgr = null;
	/**
	 * Wait-dialog helper created in onCreate before initLogin; processAfterLoginFailed dismisses
	 * through it, so it must exist before any failure path runs.
	 */
	private ShowMsg m_msgshowLogin = null;

	private ClientNetworkInfo m_clientNetworkInfo = null;
	private SetLanguageTypeInterface mSetLanguageTypeInterface = null;
	private SetMediaServiceInterface mSetMediaServiceInterface = null;

	/**
	 * Created in onCreate just before getNetInfo, which calls getUniqueID on it when the NexPlayer
	 * player is configured.
	 */
	private NexPlayer mNexPlayer = null;
	private GetVersionInfoOpt	mreqGetVersionInfoOpt = null;
	
	// 终端升级交互对象
	private ConfirmDialog mOneBtnUpgradeConfirmdlg = null;
	private ConfirmDialog mOneOKBtnUpgradeConfirmdlg = null;
	private ConfirmDialog mTwoBtnUpgradeConfirmdlg = null;
	
	/**
	 * Device identity filled by getNetInfo and passed to SDKLoginMgr.initLogin; any of the three
	 * stays null if the lookup throws or returns nothing.
	 */
	private String m_strIpAddr = null;
	private  String m_strMacAddr = null;
	private String m_strAndroidId = null;
	/**
	 * Toggled by onClickRember; saveUserInfo stores an encrypted password only while this is true.
	 */
	private boolean m_bIsRemember = false;
	/**
	 * Guards against a second login while one is pending; it is set in onClickLogin and cleared by
	 * processAfterLoginFailed or by a callback that arrives outside the logging-in status.
	 */
	private boolean m_isLogining = false; // 正在登录中
	/**
	 * Prevents opening the help page twice before it returns through onActivityResult.
	 */
	private boolean m_isHelping = false; // 正在打开帮助页面
	/** 第三方应用跳转 **/
	private boolean mbHasStartActivitywithStoreURL = false;
	private boolean mbHasStartActivitywithHttpURL = false;
	private VersionUpgradeOpt mVersionUpgradeOpt = null;
	/** 用户注册请求 **/
	private UserRegisterOpt mUserRegisterOpt = null;
	/**
	 * Cleared by onShowMsgKey when the user dismisses the wait dialog, so late login and logout
	 * callbacks are dropped; set again at the next login attempt.
	 */
	private boolean mbProcessRecvMsg = true;
	
	/*****忘记密码和立即注册****/
	private NormalRegularTextView m_txtVewForgotPassword = null;
	private LinearLayout m_llayoutSubscriber = null;
	private NormalRegularTextView m_txtSubscriber1 = null;
	private ImageView m_ivewSubscriber = null;
	private NormalRegularTextView m_txtSubscriber2 = null;
	private ConfirmDialog mErrorReturnRegisterConfirmdlg = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogEx.d("Login", "LoginActivity start.");
		super.onCreate(savedInstanceState);
		
		//存储预加载字段
		GlobalDataMgr.getInstance().putData("IntentFrom", "Login");
		
		// Display metrics are refreshed only in landscape before any view is scaled by
		// DisplayManager.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			DisplayManager.updateDisplayInfo(this);
		}
		// 已登录时直接结束当前页面
        if (2 != ActivityMgr.getActivityMgr().getApplicationStatus()
            && 5 != ActivityMgr.getActivityMgr().getApplicationStatus())    {
		// Reached only when the application status is neither 2 nor 5. In guest mode no login form
		// is shown at all: the main frame opens on its home page and this activity finishes.
		if(ClientSwithConfig.IsUseGuestName()){
			LogEx.d("Login", "surport guestlogin.");
			Intent intent = new Intent();
			intent.putExtra("homeToBase", String.valueOf(INT_DEFAULT_NAVGATION_HOME));
			intent.setClass(this, MainFrameActivity.class);
			this.startActivity(intent);
			finish();
		}else{
		// The layout must be set before bindWidget, and bindWidget must run before initData,
		// because initData writes into the bound text fields and the remember toggle.
		setContentView(R.layout.login_activity_main);
		
		bindWidget(); // 加载控件
		initData();
		{
			// The demo build skips all SDK, network and upgrade work, leaving only the form.
			if (!ClientConst.IS_UI_DEMO_VERSION)
			{
				m_sdkLoginMgr = SDKLoginMgr.getInstance();
				m_sdkLoginMgr.setLoginReturnListener(this);
				//读账户配置：必须在initLogin()前调用的，否则Need60ServiceFlag不生效
				m_sdkLoginMgr.setNeed60Service(false);
				// setNeed60Service(false) above is the default. Only the exact value "1" for
				// EnableAutoSet switches it on, and both steps must precede initLogin for the flag
				// to take effect.
				String strNeed60Service = ConfigMgr.readPropertie("EnableAutoSet");
				LogEx.d("Login", "strNeed60Service="+strNeed60Service);
				if(StringUtil.isEmptyString(strNeed60Service) || null == strNeed60Service){
					
				}else{
					LogEx.d("Login","null != strNeed60Service");
					if(strNeed60Service.equals("1")){
						LogEx.d("Login", "strNeed60Service = 1");
						m_sdkLoginMgr.setNeed60Service(true);
					}
				}
				
				// The language command is built with the user-language resource string and reports
				// back to showResultOfSetLanguageType.
				if (mSetLanguageTypeInterface == null)
				{
					mSetLanguageTypeInterface = new SetLanguageTypeInterface(getString(R.string.login_activity_user_language),this);
				}
		
				if (mSetMediaServiceInterface == null)
				{
					mSetMediaServiceInterface = new SetMediaServiceInterface(this);
				}

				stopHeartBeatService(); // 停止心跳
				if (m_msgshowLogin == null)
				{
					m_msgshowLogin = IPTVClientUtil.getShowMsgInstance(this,this);
				}
				// Must be created before getNetInfo, which may ask this player for the unique
				// code.
				mNexPlayer = new NexPlayer();
				// A failed lookup is only logged: initLogin still runs with whatever values were
				// found, and onClickLogin later refuses to log in while the unique code is empty.
				if (0 != getNetInfo())
				{
						LogEx.w("Login", "getNetInfo failed");
				}
				// If SDK initialisation fails, the status is reset to 0 and the form stays usable.
				// The upgrade check starts only after a successful initialisation.
				if (!initLogin())
				{
					LogEx.w("Login", "initLogin failed");
					processAfterLoginFailed();
				}
				else
				{
					if (mVersionUpgradeOpt == null)
					{
						mVersionUpgradeOpt = new VersionUpgradeOpt(this,strIntentFlag,this);
					}
					mVersionUpgradeOpt.checkUpgradeVersion(getApplicationContext());
				}
			}
		}
		}
        }
        else
        {
            // Status 2 or 5 means there is nothing to do here, so the page closes at once without
            // building its layout.
            LogEx.w("Common", "finish ,INT_STATUS_LOGIN_LOGINED " + 
                    ActivityMgr.getActivityMgr().getApplicationStatus());
            finish();
        }
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * 登录初始化：传入终端类型、IP、MAC和UC
	 */
	private boolean initLogin()
	{
		// Returns true without calling the SDK in the demo build; otherwise any non-zero SDK
		// return code is shown in a toast and turns the result into false.
		boolean bResult = true;
		if (!ClientConst.IS_UI_DEMO_VERSION)
		{
			// The terminal type constant is sent as its decimal string together with the IP, MAC
			// and unique code read earlier by getNetInfo.
			int iRetCode = m_sdkLoginMgr.initLogin(String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()),
					m_strIpAddr, m_strMacAddr, m_strAndroidId);
			if (0 != iRetCode)
	        {
	        	LogEx.e("Login", "doLoginInit failed");
	        	ShowMsg.showToast(this,ClientErrCode.getString(this,R.string.login_activity_login_failed_error,iRetCode));
	        	bResult = false;
	        }
		
		}
		return bResult;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
	}
	
	/*********************************************************************
	 * 功能描述 : 读取本机的IP、UC和MAC地址
	 * 返回值 ：0：获取成功；-1：获取不成功
	 ***********************************************************************/
	private int getNetInfo()
	{
		// Starts at -1 and becomes 0 only when the IP, unique code and MAC are all non-empty.
		int iNetInfo = -1;
		m_clientNetworkInfo = new ClientNetworkInfo();
		try
		{
			m_strIpAddr = m_clientNetworkInfo.getLocalIPAddress();
			LogEx.d("Login", "client ip="+m_strIpAddr);
			// Any exception here or in the lookups below, including a null from getPlayer, is
			// caught below and leaves the result at -1 with the fields set so far.
			if(ClientSwithConfig.getPlayer().equals(STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER)){//Nex播放器使用Nex SDK提供的接口获取UC
				// The unique code from the player SDK is trimmed so surrounding whitespace does
				// not reach the login request.
				m_strAndroidId = mNexPlayer.getUniqueID(getApplicationContext()).trim();
			}else{
				m_strAndroidId = AndroidUniqueCode.getAndroidId(getApplicationContext());
			}
			LogEx.d("Login", "client uniqueCode="+m_strAndroidId);
			m_strMacAddr = AndroidUniqueCode.getDeviceMacAddress(this);
			LogEx.d("Login", "client mac="+m_strMacAddr);
			//客户端获取得到 IP地址，UC和MAC地址都不为空
			if(!StringUtil.isEmptyString(m_strIpAddr) && !StringUtil.isEmptyString(m_strAndroidId) && !StringUtil.isEmptyString(m_strMacAddr)){
				// The unique code is published to global data only when all three values were
				// found.
				saveDeviceID(); //将ID存入全局数据
				iNetInfo = 0;
			}else{
				LogEx.e("Login", "client's networkinfo is null");
			}
		}
		catch (Exception e)
		{
			LogEx.e("Login", "Network is not available");
		}
		return iNetInfo;
	}
	
	public void saveDeviceID()
	{
		// Empty codes are not stored, so readers of AndroidId in global data never get an empty
		// value from here.
		if(!StringUtil.isEmptyString(m_strAndroidId)){
			GlobalDataMgr.getInstance().putData("AndroidId", m_strAndroidId);
		}
	}

	/********************************************************************
	 * 停止心跳，目前无需调用任何接口
	 ********************************************************************/
	private void stopHeartBeatService()
	{
	}

	/** 绑定控件 **/
	private void bindWidget()
	{
        mLoginTxtHint = (NormalRegularTextView)findViewById(R.id.login_txt_hint);
        mRLayoutLoginBg = (RelativeLayout)findViewById(R.id.login_rlayout_bg);
        // The alternate logo background replaces the layout default only when the configuration
        // switch asks for it.
        if(ClientSwithConfig.isShowZTELogo()){
        	mRLayoutLoginBg.setBackgroundResource(R.drawable.login_new_bg_zte);
        }	
		DisplayManager.scaleView(mRLayoutLoginBg);
		DisplayManager.scaleView(mLoginTxtHint);
		m_etxtUserName = (EditText) findViewById(R.id.login_etxt_username);
		DisplayManager.scaleView(m_etxtUserName);
		m_etxtUserName.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		
		m_etxtPassword = (EditText) findViewById(R.id.login_etxt_password);
		DisplayManager.scaleView(m_etxtPassword);
		m_etxtPassword.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		m_rlayoutRemember = (RelativeLayout) findViewById(R.id.login_layout_remember);
		m_llayoutHelp = (LinearLayout) findViewById(R.id.login_llayout_help);
		m_imgvewRememberCheck = (ImageView) findViewById(R.id.login_imgview_remember_check);
		mTvRembermeDetail = (NormalRegularTextView)findViewById(R.id.login_txtview_remember);
		DisplayManager.scaleView(mTvRembermeDetail);
		m_btnLogin = (Button) findViewById(R.id.login_btn_login);
		m_btnLogin.setTypeface(FontTypefaceUtil.getTypeFaceBold());
		DisplayManager.scaleView(m_btnLogin);
		
		mTvSubscriber = (NormalRegularTextView)findViewById(R.id.login_txtvew_help);
		DisplayManager.scaleView(mTvSubscriber);
		
		
		// Receives the password field, set up just above, before the click listeners are attached.
		ConfigurePopupWindow.needShowConfigWnd(getApplicationContext(),m_etxtPassword);
		m_rlayoutRemember.setOnClickListener(this);
		m_llayoutHelp.setOnClickListener(this);
		m_btnLogin.setOnClickListener(this);
		// 是否显示login页面Help按钮
		if (ClientSwithConfig.isHowToIsHide())
		{
			m_llayoutHelp.setVisibility(View.GONE);
		}
		/** 忘记密码和立即注册 **/
		m_txtVewForgotPassword = (NormalRegularTextView) findViewById(R.id.login_txtview_forgot_password);
		// Paint.setFlags replaces the whole flag set of the text paint with the underline flag.
		m_txtVewForgotPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 	
		DisplayManager.scaleView(m_txtVewForgotPassword);
		m_llayoutSubscriber = (LinearLayout)findViewById(R.id.login_llayout_subscriber);
		DisplayManager.scaleView(m_llayoutSubscriber);
		
		// Registration and forgot-password links need a BOSS address; with an empty one both are
		// hidden, so skipToBossWebPage cannot be reached from them.
		if(StringUtil.isEmptyString(ClientSwithConfig.getBossIP())){
			m_llayoutSubscriber.setVisibility(View.GONE);
			m_txtVewForgotPassword.setVisibility(View.GONE);
			
		}else{
			m_llayoutSubscriber.setVisibility(View.VISIBLE);
			m_txtVewForgotPassword.setVisibility(View.VISIBLE);
		}
		
		m_txtSubscriber1 = (NormalRegularTextView) findViewById(R.id.login_txtvew_subscriber1);
		DisplayManager.scaleView(m_txtSubscriber1);
		m_ivewSubscriber = (ImageView)findViewById(R.id.login_ivew_subscriber);
		DisplayManager.scaleView(m_ivewSubscriber);
		m_txtSubscriber2 = (NormalRegularTextView)findViewById(R.id.login_txtvew_subscriber2);
		DisplayManager.scaleView(m_txtSubscriber2);
		// Both links open the BOSS web pages in RegisterActivity through skipToBossWebPage with
		// their own request code.
		m_txtVewForgotPassword.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{	
				skipToBossWebPage(SKIP_FORGOT_PASSWORD_PAGE_FLAG);				
			}
		});
		m_llayoutSubscriber.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				skipToBossWebPage(SKIP_REGISTER_PAGE_FLAG);
			}
		});
		
	}
	
	/**
	 * 跳转到boss
	 * @param iSkipFlag 跳转标志位：注册 激活 找回密码
	 */
	private void skipToBossWebPage(int iSkipFlag)
	{
		// The register and forgot-password cases open RegisterActivity only when the BOSS URL is
		// non-empty and otherwise just log. The activate case always opens it, with a URL built
		// from the user name currently typed.
		switch (iSkipFlag)
		{
			case SKIP_REGISTER_PAGE_FLAG:
				LogEx.d("Login", "skipToBossWebPage(SKIP_REGISTER_PAGE_FLAG) start!");
				String strRegisterPageUrl = BossConfig.getRegisteredUrl("mobile");
				LogEx.i("Login", "strRegisterPageUrl="+strRegisterPageUrl);

				if(!StringUtil.isEmptyString(strRegisterPageUrl))
				{
					Intent intent = new Intent();
					intent.setClass(this,RegisterActivity.class);
					intent.putExtra("url",strRegisterPageUrl);
					startActivityForResult(intent, SKIP_REGISTER_PAGE_FLAG);
				}
				else
				{
					LogEx.w("Login", "RegisterPageUrl is null");
				}
				break;
			case SKIP_ACTIVATE_PAGE_FLAG:
				LogEx.d("Login", "skipToBossWebPage(SKIP_ACTIVATE_PAGE_FLAG) start!");
				String strUserName = m_etxtUserName.getText().toString();
				// The activate URL carries the current content of the user-name field, so the
				// account being activated is whatever the user typed before the failed login.
				String strActivatePageUrl = BossConfig.getActivateDeviceUrl("mobile",strUserName);
				LogEx.i("Login", "strActivatePageUrl="+strActivatePageUrl);

				Intent intent1 = new Intent();
				intent1.setClass(this,RegisterActivity.class);
				intent1.putExtra("url",strActivatePageUrl);
				startActivityForResult(intent1, SKIP_ACTIVATE_PAGE_FLAG);
				return;
			case SKIP_FORGOT_PASSWORD_PAGE_FLAG:
				LogEx.d("Login", "skipToBossWebPage(SKIP_FORGOT_PASSWORD_PAGE_FLAG) start!");
				String strFindPasswordUrl = BossConfig.getFindPasswordUrl("mobile");
				LogEx.i("Login", "strFindPasswordUrl="+strFindPasswordUrl);
				if (!StringUtil.isEmptyString(strFindPasswordUrl))
				{
					Intent intent2 = new Intent();
					intent2.setClass(this,RegisterActivity.class);
					intent2.putExtra("url", strFindPasswordUrl);
					startActivityForResult(intent2, SKIP_FORGOT_PASSWORD_PAGE_FLAG);
				}
				else
				{
					LogEx.w("Login", "FindPasswordUrl is null");
				}
				break;
			default:
				break;
		}
	}

	/** 初始化数据 **/
	private void initData()
	{
		// The intent extra may be missing, in which case strIntentFlag becomes null.
		Intent intent = getIntent();
		if (intent != null)
		{
			strIntentFlag = intent.getStringExtra("IntentFrom");	
		}

		m_userOperator = new UserOperatorImpl(getApplicationContext());
		// A null filter selects the stored users, and only the first one is used to prefill the
		// form.
		List<User> listUsers = m_userOperator.select(null);
		if (listUsers != null && !listUsers.isEmpty())
		{
			User user = listUsers.get(0);
			m_etxtUserName.setText(user.getUserName());
			// A password is restored only when one was saved, which happens only with remember
			// turned on. Calling onClick on the remember row toggles m_bIsRemember from false to
			// true and shows the tick, which relies on this running once, right after bindWidget.
			if(!StringUtil.isEmptyString(user.getPasswd()))
			{
				String passwd = EncryptUtil.decrypt(user.getPasswd()); 
				m_etxtPassword.setText(passwd);
				onClick(m_rlayoutRemember);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches the three views registered in bindWidget; the forgot-password and subscriber
		// links have their own listeners.
		switch (v.getId())
		{
		case R.id.login_layout_remember:
			onClickRember();
			break;
		case R.id.login_btn_login:
			onClickLogin();
			break;
		case R.id.login_llayout_help:
			onClickHelp();
			break;
		default:
			LogEx.w("Login", "Unknown click with id["+v.getId()+"]!");
			break;
		}
	}
	
	/** 登陆请求 **/
	private void onClickLogin()
		{
		LogEx.d("Login", "m_isLogining is !"+m_isLogining);
		// Returns at once while a login is pending, so repeated taps do not start parallel logins.
		if (m_isLogining)
		{
			LogEx.d("Login", "m_isLogining is ---------------!"+m_isLogining);
			return;
		}
		else
		{
			if (!ClientConst.IS_UI_DEMO_VERSION)
			{
				// 判断是否有可用网络
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// Checks connectivity through the platform ConnectivityManager; with no active
				// network, or one reported unavailable, only a toast is shown and no state
				// changes.
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo == null || !networkInfo.isAvailable())
				{
					ShowMsg.showToast(this,R.string.network_not_available_message);
					return;
				}
				else
				{
					LogEx.d("Login", "The network is available.");
					// Without a unique code the SDK cannot identify the device, so the login stops
					// here with a client error code in the toast.
					if(StringUtil.isEmptyString(m_strAndroidId)){
						LogEx.w("Login", "client's m_strMacAddr is null or zero");
						ShowMsg.showToast(this,ClientErrCode.getString(this,R.string.login_activity_login_failed_error,
								ClientErrCode.getErrCode(0,ClientErrCode.UIERRCODE_GET_MAC_ADRRESS_FAIL)));
						return;
					}
				}
				// The flags are set before validation; a validation failure clears m_isLogining
				// again, while mbProcessRecvMsg is re-enabled so callbacks for this attempt are
				// handled.
				m_isLogining = true;
				mbProcessRecvMsg = true;
				
				//输入用户名和密码后，检查
				String strUserName = m_etxtUserName.getText().toString();
				String strPasswd = m_etxtPassword.getText().toString();
				if(checkUserNameAndPasswd(strUserName,strPasswd))
				{
					// Status 1 must be set before startLogin, because onLoginReturn ignores any
					// reply that arrives while the status is not 1.
					ActivityMgr.getActivityMgr().setLoginStatus(1);
					m_msgshowLogin.showWaitDialog(R.string.login_activity_login,
							R.layout.common_wait_dialog,R.string.app_hint_load_data);
					// Starts the asynchronous login with the configured 3DES key. A zero return
					// means the result will come through onLoginReturn; a non-zero return is a
					// synchronous failure handled right here.
					int iRetCode = m_sdkLoginMgr.startLogin(strUserName,strPasswd,ClientSwithConfig.get3DESKey());
					if (0 != iRetCode)
					{
						//重置状态，关闭等待框
						processAfterLoginFailed();
						ShowMsg.showToast(this,ClientErrCode.getString(this,R.string.login_activity_login_failed_error,iRetCode));
					}
				}
				else
				{
					m_isLogining = false;
				}
			}
			else
			{
				// In the demo build the login is simulated: the status becomes 2 and the main
				// frame opens with no credential check.
				m_isLogining = true;
				mbProcessRecvMsg = true;
				ActivityMgr.getActivityMgr().setLoginStatus(2);
				Intent intent = new Intent();
				intent.setClass(this, MainFrameActivity.class);
				startActivity(intent);
				finish();
			}
		}

	}

	/**
	 * 功能描述 : 检查用户名和密码的合法性
	 * @param strUsername
	 * @param strPasswd
	 * @return true：合法；false：不合法
	 */
	private boolean checkUserNameAndPasswd(String strUsername,String strPasswd)
	{
		
		//用户名不能为空
		if(StringUtil.isEmptyString(strUsername))
		{
			// Checks run in this order and stop at the first failure, with one toast each. The
			// user name may use letters, digits, underscore and hyphen, the password only letters,
			// digits and underscore. The patterns would accept an empty string, but the emptiness
			// checks catch that first. For example, "user-1" passes as a user name but fails as a
			// password because of the hyphen.
			ShowMsg.showToast(this,R.string.login_activity_login_username_notnull);
			return false;
		}
		
		// 用户名字符类型不支持
		if(!strUsername.matches("^[a-zA-Z0-9_-]*$"))
		{
			ShowMsg.showToast(this,R.string.login_activity_login_username_characters);
			return false;
		}
		
		// 密码不能为空
		if(StringUtil.isEmptyString(strPasswd))
		{
			ShowMsg.showToast(this,R.string.login_activity_login_Passwd_notnull);
			return false;
		}
		
		// 密码字符类型不支持
		if(!strPasswd.matches("^[a-zA-Z0-9_]*$"))
		{
			ShowMsg.showToast(this,R.string.login_activity_login_passwd_characters);
			return false;
		}
		return true;
	}

	private void onClickRember()
	{
		// Each call flips the state and shows or hides the tick to match, so an even number of
		// calls leaves it unchanged.
		m_bIsRemember = !m_bIsRemember;
		if (m_bIsRemember)
		{
			m_imgvewRememberCheck.setVisibility(View.VISIBLE);
		}
		else
		{
			m_imgvewRememberCheck.setVisibility(View.INVISIBLE);
		}
	}

	private void onClickHelp()
	{
		LogEx.d("Login", "m_isHelping is !"+m_isHelping);
		if (!m_isHelping)
		{
			m_isHelping = true;

			 // Request code 1 is what onActivityResult checks to clear m_isHelping.
			 int rqquestCode = 1;
			 Intent intent = new Intent();
			 intent.setClass(this, LoginHelpActivity.class);
			 startActivityForResult(intent, rqquestCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LogEx.d("Login","requestCode:"+requestCode+", resultCode:"+resultCode);
		// Only request code 1 is handled; results from the register and forgot-password pages are
		// logged and ignored.
		if (1 == requestCode)
		{
			m_isHelping = false;
		}
	}

	/**
	 * 功能描述 :保存用户名和加密后的密码
	 */
	private void saveUserInfo()
	{
		// With remember off, an empty password is saved, so initData on the next start fills only
		// the user name. A null from encrypt is stored as empty as well.
		String strEncryptPassword = "";
		if (m_bIsRemember)
		{
			strEncryptPassword = EncryptUtil
					.encrypt(m_etxtPassword.getText().toString());
			if (strEncryptPassword == null)
			{
				strEncryptPassword = "";
			}
		}
		User user = new User();
		user.setUserName(m_etxtUserName.getText().toString());
		
		user.setPasswd(strEncryptPassword);

		// The login time is stored as local time text with centiseconds, for example 2-digit
		// hundredths after the seconds.
		user.setLoginTime(TimeUtil.format(TimeUtil.getNow(),"yyyy-MM-dd HH:mm:ss.SS"));
		// Saved before the status turns to 2, so the next visit to this page finds this user
		// first.
		m_userOperator.saveOrUpdate(user);
		// The same user name goes into global data under UserID, or under AccountName in the SSO
		// build.
		if(!ClientConst.IS_SSO_LOGIN_VERSION){
			GlobalDataMgr.getInstance().putData("UserID", m_etxtUserName.getText().toString());
		}
		else
		{
			GlobalDataMgr.getInstance().putData("AccountName", m_etxtUserName.getText().toString());
		}
	}

	/** 注册 **/
	private void onClickRegister()
		{
		if (!ClientConst.IS_UI_DEMO_VERSION)
		{
			String strUserName = m_etxtUserName.getText().toString();
			String strPasswd = m_etxtPassword.getText().toString();

			if(checkUserNameAndPasswd(strUserName,strPasswd))
			{
				if (mUserRegisterOpt == null)
				{
					List<String> listResultFields = new ArrayList<String>();
					listResultFields.add("RawData");
					mUserRegisterOpt = new UserRegisterOpt(listResultFields);
				}
				mUserRegisterOpt.clear();
				mUserRegisterOpt.setRawMode(true);
				mUserRegisterOpt.setNeedDoNetWorkCheckFlag(false);
				if (0 != mUserRegisterOpt.load())
				{
					LogEx.d("Login", "register load failed!");
					ShowMsg.showToast(this,ClientErrCode.getString(this,R.string.login_activity_login_failed_error,1));
				}
			}
			else
			{
				m_isLogining = false;
			}
		}
		else
		{
			ActivityMgr.getActivityMgr().setLoginStatus(2);
			Intent intent = new Intent();
			intent.setClass(this, MainFrameActivity.class);
			startActivity(intent);
			finish();
		}
	}

    /**
     * AES加密
     * @param userid
     * @param usertoken
     * @return
     */
public static String encryptionAES(String userid,String usertoken){
    	
    	// The plaintext is userId$$, then the current second in hex followed by $$, then the token
    	// followed by $$, then 10 random characters, all joined into one byte array. Adding an
    	// hour leaves the SECOND field unchanged, so the hex part is 0 to 2 characters for 0 to
    	// 59; for example, second 45 gives "2d".
    	String userIdStr=userid;        
        byte[] userId=new StringBuilder().append(userIdStr).append("$$").toString().getBytes();
        //获取时间戳
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        String sre = Integer.toHexString(calendar.get(Calendar.SECOND));
        byte[] timeStamp= new StringBuilder().append(sre).append("$$").toString().getBytes();
        //令牌
        byte[] userToken= new StringBuilder().append(usertoken).append("$$").toString().getBytes();
        //随机字符串
        String sree = AES.randomString(10);
        byte[] ramdon= sree.getBytes();
        byte[][] authbyte={userId,timeStamp,userToken,ramdon};
        byte[] result=AES.joinAll(authbyte);
        int length=userIdStr.length();
        StringBuffer keyBuffer=new StringBuffer(userIdStr);
        if(length<= 16){
        	
        	for (int i = 0; i < 16-length; i++) {
        		keyBuffer.append("0");
			}
			String keyStr =keyBuffer.toString();
		}else{
			
			String strKey = userIdStr.substring(0,16);
		}
        String encriptStr = "";
        try {
        	result.toString();
        	
			// The joined bytes are encrypted with a fixed key. An exception is printed and leaves
			// the result empty, and a null result is also returned as an empty string.
			encriptStr = AES.aesEncode(result, "AES_KEY_PLACEHOLDER");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        if(null == encriptStr){
        	encriptStr = "";
        }
        return encriptStr;
    }

	/** 响应重写退出方法 **/
	@Override
	public boolean onKeyBack(int iKeyCode, KeyEvent event)
	{
		// The page is finished first. When the status is neither 2 nor 4, the status is set to 4
		// and ActivityMgr closes its activities before the VM exits; otherwise the process is
		// killed directly.
		finish();
		if(2 != ActivityMgr.getActivityMgr().getApplicationStatus() 
		   && 4 != ActivityMgr.getActivityMgr().getApplicationStatus())
		{
			ActivityMgr.getActivityMgr().setLoginStatus(4);
			ActivityMgr.getActivityMgr().exit();
			System.exit(0);
		}
		else
		{
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		return true;
	}

	/**
	 * 功能描述 ： 取消操作
	 */
	@Override
	protected boolean onCancelOperation()
	{
		// While a login is in flight (status 1), cancelling just resets the login state and
		// reports the cancel as handled; in any other status the base class decides.
		boolean bResult = true;
		LogEx.w("Login", "ApplicationStatus()is"+ActivityMgr.getActivityMgr().getApplicationStatus());
		if(1 == ActivityMgr.getActivityMgr().getApplicationStatus())
		{
			processAfterLoginFailed();
			LogEx.w("Login","onCancelOperation true" );
		}
		else
		{
			LogEx.w("Login","onCancelOperation false" );
			bResult = super.onCancelOperation();
		}
		return bResult;
	}

	/**
	 * 功能描述 :登陆失败后，根据不同的errorCode给出不同的提示
	 * @param iErrorCode
	 */
	private void showLoginFailedMsg(int iErrorCode)
	{
		// Each server code maps to its own message with the code appended. The code that needs
		// activation opens an OK/Cancel dialog and sets iConfirmFlag so OK leads to the activate
		// page. Unknown codes get the generic login-failed text.
		switch (iErrorCode)
		{
		case  QCS_Login_NetworkAbnormal: 
		case  QCS_Curl_Request_Fail_1: 
		case  QCS_Curl_Request_Fail_2: 
		case  QCS_Curl_Request_Abnormal: 
		case  QCS_ReLogin_Failed: 
			ShowMsg.showToast(this,ErrCode.getString(this, R.string.network_not_available_message_errorcode, iErrorCode));
			break;
		case EPG_Login_BalanceError:
			ShowMsg.showToast(this,ErrCode.getString(this,R.string.login_activity_epg_load_balance_error,iErrorCode));
			break;
		case EPG_Login_UserNotExist:
			ShowMsg.showToast(this,ErrCode.getString(this,R.string.login_activity_user_not_exist_error,iErrorCode));
			break;
		case EPG_Login_PasswordMismatch:	
			ShowMsg.showToast(this,ErrCode.getString(this, R.string.login_activity_Username_or_password_is_incorrect_error,iErrorCode));
			break;
		case EPG_Login_UserHalted:
			ShowMsg.showToast(this,ErrCode.getString(this, R.string.login_activity_user_account_has_halted_error,iErrorCode));
			break;
		case EPG_Login_UserCanceled:
			ShowMsg.showToast(this, ErrCode.getString(this, R.string.login_activity_user_canceled_errror, iErrorCode));
			break;

		case EPG_REGISTER_DEVICE_NOT_BOUND_ACCOUNT_NEED_ACTIVE:
			/** 弹出确认框，点OK跳转到激活页面 */
			iConfirmFlag = NEED_ACTIVE;
			mErrorReturnRegisterConfirmdlg = IPTVClientUtil.getExitConfirmDialogInstance(this,this);
			mErrorReturnRegisterConfirmdlg.showByString(null, getResources().getString(R.string.login_register_device_not_bound_account_need_register), getString(R.string.common_btn_ok), getString(R.string.common_btn_cancel));
		
			break;
		case EPG_Login_UserNotActive:
			ShowMsg.showToast(this,ErrCode.getString(this, R.string.login_activity_user_not_active_error,iErrorCode));
			break;
			
		// Abnormal, blacklisted and bound-limit accounts all show the same message.
		case EPG_Login_UserAbnormal:
		case EPG_Login_UserInBlacklist:	
		case EPG_Login_STBIDBound:		
			ShowMsg.showToast(this, ErrCode.getString(this, R.string.login_activity_the_stbid_is_already_bind_error, iErrorCode));
			break;
		case EPG_Login_BroadAccountErr:
			ShowMsg.showToast(this, ErrCode.getString(this, R.string.login_activity_broad_band_user_account_error, iErrorCode));
			break;
		case EPG_Login_IPAddressError:
			ShowMsg.showToast(this,ErrCode.getString(this, R.string.login_activity_ip_address_error, iErrorCode));
			break;
			
		/** 用户尚未绑定上，错误码显示的是用户注册的提示**/
		case EPG_REGISTER_USER_NOT_EXIST:
		case EPG_REGISTER_PASSWORD_ERROR:
			ShowMsg.showToast(this,R.string.login_register_user_password_error);
			break;
			
		case EPG_REGISTER_DEVICE_NOT_BOUND_ACCOUNT_NEED_UNBOUND:
			ShowMsg.showToast(this,R.string.login_register_device_not_bound_account_need_unbound);
			break;
		case EPG_REGISTER_DEVICE_BOUND_WITH_OTHER_ACCOUNT:
			ShowMsg.showToast(this,R.string.login_register_device_bound_with_other_account);
			break;
		case EPG_REGISTER_ACCOUNT_BOUND_WITH_OTHER_DEVICE:
			ShowMsg.showToast(this,R.string.login_register_account_bount_with_other_device);
			break;
		// The same number that showResultOfSetLanguageType treats as a language timeout; here it
		// is shown as client error code 3 of module 0.
		case 1700000003:
			ShowMsg.showToast(this, ClientErrCode.getString(this,R.string.login_activity_login_failed_error,ClientErrCode.getErrCode(0,3)));
			break;
	
		default:
			ShowMsg.showToast(this,ErrCode.getString(this, R.string.login_activity_login_failed_error,iErrorCode));
			break;
		}
	}
	
	/**
	 * 功能描述 :登陆失败后，所做的处理：重置状态、关闭等待框
	 */
	private void processAfterLoginFailed()
	{
		//重置状态：设置APP登陆重置状态，关闭等待框，刷新界面可以按键
		ActivityMgr.getActivityMgr().setLoginStatus(0);
		// Resets status 0, closes the wait dialog and re-enables the login button. It is called
		// from init failure, synchronous start failure, a server error, a cancel and a wait-dialog
		// key press.
		m_msgshowLogin.dismissWaitDialog();
		m_isLogining = false;
	}
	
	private void skipToMainframe()
	{
		// Portal-driven switches and BOSS settings are read before the switches below are
		// consulted for DLNA, parental control and the guide page.
		ClientSwithConfig.readSwitchConfigFormPortal();
		ClientSwithConfig.checkBossConfigFromPortal(this);
        // Starts each session with the unlock flag false in global data.
        GlobalDataMgr.getInstance().putData("IsUnlockSuccess",
                        false);
        if(ClientSwithConfig.isInteractiveWithSTB()){
            initDLNA();
        }
        // Locale and time-zone settings are set up before the first content page opens.
        TimeShowUtil.setInitLocaleLanguage(this);
        TimeShowUtil.setInitTimeZone(this);
        TimeShowUtil.setLocalTimeZone();
		// Navigation happens only while the status is still 1, so a login cancelled before the
		// language reply arrives saves nothing and stays on this page.
		if(1 == ActivityMgr.getActivityMgr().getApplicationStatus())
		{
			// The user is saved and the wait dialog closed before the status becomes 2, which
			// marks the session as logged in for every later status check.
			saveUserInfo();
			m_msgshowLogin.dismissWaitDialog();
			//start for parentalcontrol setdata request
			
			if(ClientSwithConfig.IsCheckChannelLockBeforePlay() || ClientSwithConfig.IsShowParentalControl())
			{
			    // Lock-list data is prepared ahead of time only when channel locking or parental
			    // control is enabled.
			    UserLockListManager.getInstance().prepareUserLockListData();
			}
			ActivityMgr.getActivityMgr().setLoginStatus(2);
			
			/** 如果支持跳转到引导推送页面进入引导推送页面 **/
			if(ClientSwithConfig.isSupportGuideRecommend()){
				LogEx.d("Login", "surport guide recommend.");
				Intent intent = new Intent();
				intent.putExtra("homeToBase", String.valueOf(INT_DEFAULT_NAVGATION_HOME));
				intent.setClass(this, MainFrameActivity.class);
				this.startActivity(intent);
				finish();		
			}else{
				Intent intent = new Intent();
				intent.setClass(this, HomePageActivity.class);
				startActivity(intent);
				finish();
			}
		}	
	}
	
	private void initDLNA()
	{
		// The DLNA manager gets the Wi-Fi local IP before a restart and online check, which run
		// only when a manager instance exists.
		IPTVClientDLNAManager.setLocalIP(new ClientNetworkInfo().getLocalIP((WifiManager) getSystemService(WIFI_SERVICE)));
		if (IPTVClientDLNAManager.getInstance() != null)
		{
			IPTVClientDLNAManager.getInstance().restartDLNA();
			IPTVClientDLNAManager.getInstance().checkDeviceOnline();
		}
	}
	
	/**
	 * <功能描述> 获取版本号
	 * @return
	 */
    private String getAppVersion()
    {
        // Falls back to a fixed version string when the package info cannot be read, so the
        // upgrade comparison always has a value.
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try
        {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            LogEx.e("Login", "Exception occured,msg="+e.getMessage());
        }
        String strVersion = "";
        if (packInfo != null)
        {
            strVersion = packInfo.versionName;
        }
        else
        {
            strVersion = "3.06.10T2";
        }
        LogEx.i("Login", "strVersion="+strVersion);
        return strVersion;
    }
	
	/**
	 * 功能描述 :终端升级强制升级弹窗，点击“OK”跳转
	 */
    public void showForcibleUpgradeMessage()
    {
        // 提示用户升级对话框
        iConfirmFlag = 1;
        // Flag 1 equals UPGRADE_FORCIBLE, so the single button leads to the forcible branch of
        // onConfirmOK. The key listener consumes the first back press and passes repeats on, so
        // the dialog cannot be dismissed with a single back press.
        mOneBtnUpgradeConfirmdlg = IPTVClientUtil
                .getUpgradeConfirmDialogInstance(this,
                        R.layout.upgrade_info_one_button_dialog, this);
        mOneBtnUpgradeConfirmdlg.getMdlgWaitDialog().setOnKeyListener(
                new DialogInterface.OnKeyListener()
                {
                   @Override
                   public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event)
                    {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                        {
                            // 禁用返回键
                            return true;
                        }
                        return false;
                    }
                });
        mOneBtnUpgradeConfirmdlg.showByString(null,
                VersionUpgradeUtil.getFb(),
                getString(R.string.version_info_upgrade));
    }

    /**
     * 功能描述 :终端升级，弹出提示升级OK
     */
    public void showOKUpgradeMessage()
    {
        // Flag 2 equals UPGRADE_OK; its single OK button only clears the flag in onConfirmOK.
        iConfirmFlag = 2;
        mOneOKBtnUpgradeConfirmdlg = IPTVClientUtil
                .getUpgradeConfirmDialogInstance(this,
                        R.layout.upgrade_info_one_button_dialog, this);
        mOneOKBtnUpgradeConfirmdlg.showByString(null,
                VersionUpgradeUtil.getFb(),
                getString(R.string.common_btn_ok));
    }
    
	public void showUpgradeMessage()
	{
		// Flag 3 equals UPGRADE_UPGRADE; the two-button dialog lets the user upgrade now or
		// cancel, which only clears the flag.
		iConfirmFlag = 3;
		mTwoBtnUpgradeConfirmdlg = IPTVClientUtil
				.getExitConfirmDialogInstance(this, this);
		mTwoBtnUpgradeConfirmdlg.showByString(null,
				VersionUpgradeUtil.getUb(),
				getString(R.string.version_info_upgrade),
				getString(R.string.common_btn_cancel));
	}
	
	private void checkUpgradeVersion()
	{
		if((null != strIntentFlag) && strIntentFlag.equals("Common") || !ClientSwithConfig.IsUseUpgradeServerIpPort())
		{
			LogEx.d("Login", "strIntentFlag = "+strIntentFlag);
		}
		else
		{
			String strUpgradeAddress = ClientSwithConfig.getUpgradeServerIpPort();
			if(!StringUtil.isEmptyString(strUpgradeAddress))
			{
				if (mreqGetVersionInfoOpt == null)
				{
					List<String> listResultFields = new ArrayList<String>();
					listResultFields.add("RawData");
					mreqGetVersionInfoOpt = new GetVersionInfoOpt(listResultFields,strUpgradeAddress);
				}
				mreqGetVersionInfoOpt.clear();
				mreqGetVersionInfoOpt.setRawMode(true);
				mreqGetVersionInfoOpt.setNeedDoNetWorkCheckFlag(false);
				if (0 != mreqGetVersionInfoOpt.load())
				{
				}
			}
		}
	}

	@Override
	public boolean onShowMsgKey(int arg0, KeyEvent arg1)
	{
		// 停止登录，并取消设置媒体服务和语言的请求
		m_sdkLoginMgr.startStop();
		// The SDK login is stopped first, then later callbacks are muted, the pending
		// media-service and language commands are cancelled, and the state is reset; the key event
		// is reported as handled.
		mbProcessRecvMsg = false;
		
		if(mSetMediaServiceInterface != null)
		{
			mSetMediaServiceInterface.cancelCmdOfSetMediaService();
		}
		
		if(mSetLanguageTypeInterface != null)
		{
			mSetLanguageTypeInterface.cancelCmdOfSetLanguageType();
		}
		
		processAfterLoginFailed();
		return true;
	}


	@Override
	public void showResultOfSetMediaService(BaseRequest req, BaseResponse rsp)
	{		
			
	}


	@Override
	public void showResultOfSetLanguageType(BaseRequest req, BaseResponse rsp)
	{
		// Every outcome, whether success, failure or timeout, ends in skipToMainframe, so a
		// language setting failure never blocks login. Only the log line differs.
		int iResultCode = rsp.getResultCode();
		String strErrorMsg = rsp.getErrorMsg();
		LogEx.d("Login", "LanguageTypeSetOpt iResultCode= "
				+ iResultCode);

		// 1700000003：设置语言超时
		if (1700000003 != iResultCode)
		{
			if (iResultCode == 0)
			{
				LogEx.d("Login", "set languagetype success!");
			}
			else
			{
				LogEx.w("Login", "set languagetype failed!" + strErrorMsg);
			}
		}
		else
		{
			LogEx.w("Login", "set languagetype timeout!");
		}
		skipToMainframe();

	}


	@Override
	public ViewGroup.LayoutParams getLayoutParams()
	{
		
		return null;
	}

	@Override
	public void onConfirmCancel()
	{
		// Each known dialog flag is cleared to -1 with no other action; an unknown flag is left as
		// it is.
		switch (iConfirmFlag)
		{
		case UPGRADE_FORCIBLE:
			iConfirmFlag = -1;
			break;
		case UPGRADE_OK:
			iConfirmFlag = -1;
			break;
		case UPGRADE_UPGRADE:
			iConfirmFlag = -1;
			break;
		case NEED_ACTIVE:	//设备未绑定帐号，系统提示用户需要先激活
			iConfirmFlag = -1;
			break;
		}
		
	}


	@Override
	public void onConfirmOK()
	{
		// For the forcible and optional upgrades, the app-store URL is tried first and the HTTP
		// URL second, and the process is killed right after the page starts. If no activity can
		// handle the store URL, the catch below opens the HTTP URL instead. NEED_ACTIVE opens the
		// activate page.
		switch (iConfirmFlag)
		{
		case UPGRADE_FORCIBLE:
			iConfirmFlag = -1;
			String strStoreUrl = VersionUpgradeUtil.getStoreUrl();
			String strHttpUrl = VersionUpgradeUtil.getHttpUrl();
			try
			{
				if (!StringUtil.isEmptyString(strStoreUrl))
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(strStoreUrl)));
					// The flag is set before the kill; after killProcess no later line of this
					// method can be relied on.
					mbHasStartActivitywithStoreURL = true;
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				else if (!StringUtil.isEmptyString(strHttpUrl))

				{
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(strHttpUrl)));
						mbHasStartActivitywithHttpURL = true;
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					catch (Exception e)
					{
						e.printStackTrace();
						LogEx.w("Login", "Failed to parse url:");
					}
				}
			}
			catch (ActivityNotFoundException ex)
			{
				try
				{
					if (!StringUtil.isEmptyString(strHttpUrl))
					{
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(strHttpUrl)));
						// The flag is still false on this path, so the process is killed after the
						// HTTP page starts.
						if (!mbHasStartActivitywithHttpURL)
						{
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						mbHasStartActivitywithHttpURL = true;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					LogEx.w("Login", "Failed to parse url:");
				}

			}
			break;
		case UPGRADE_OK:
			// The up-to-date notice has nothing to act on, so the flag is just cleared.
			iConfirmFlag = -1;
			break;
		case UPGRADE_UPGRADE:
			iConfirmFlag = -1;
			String strStoreUrl1 = VersionUpgradeUtil.getStoreUrl();
			String strHttpUrl1 = VersionUpgradeUtil.getHttpUrl();
			try
			{
				if (!StringUtil.isEmptyString(strStoreUrl1))
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(strStoreUrl1)));
					mbHasStartActivitywithStoreURL = true;
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				else if (!StringUtil.isEmptyString(strHttpUrl1))

				{
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(strHttpUrl1)));
						mbHasStartActivitywithHttpURL = true;
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					catch (Exception e)
					{
						e.printStackTrace();
						LogEx.w("Login", "Failed to parse url:");
					}
				}
			}
			catch (ActivityNotFoundException ex)
			{
				try
				{
					if (!StringUtil.isEmptyString(strHttpUrl1))
					{
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(strHttpUrl1)));
						if (!mbHasStartActivitywithHttpURL)
						{
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						mbHasStartActivitywithHttpURL = true;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					LogEx.w("Login", "Failed to parse url:");
				}

			}
			break;
		case NEED_ACTIVE:
			//跳转到激活页面
			iConfirmFlag  = -1;
			// The flag is cleared before the activate page opens, so a later OK cannot repeat the
			// jump.
			skipToBossWebPage(SKIP_ACTIVATE_PAGE_FLAG);
			break;
		}
		
	}


	@Override
	public void onHeartbeatReturn(String strErrCode, String strErrMsg)
	{
		LogEx.d("Login", "Receive heartbeat msg.");
		LogEx.d("Login", "heartbeat strErrCode:"+strErrCode+", strErrMsg="+strErrMsg);
	}


	@Override
	public void onLoginReturn(String strErrCode, String strErrMsg)
	{
		LogEx.d("Login", "login strErrCode:"+strErrCode+", strErrMsg="+strErrMsg);
		//消息处理标记为false，则直接退出
		if(mbProcessRecvMsg)
		{
			//如果程序不在登录中，直接忽略回调
			if( 1 != ActivityMgr.getActivityMgr().getApplicationStatus())
			{
				m_isLogining = false;
				return;
			}
			else
			{		
				// strErrCode must be a decimal integer string; anything else, null included,
				// throws NumberFormatException out of this callback.
				int iResultCode = Integer.valueOf(strErrCode);
				LogEx.d("Login", "Recive LoginRspMsg");
				// On success the wait dialog and status 1 stay as they are. Navigation waits for
				// showResultOfSetLanguageType, while the media-service reply is only received and
				// not acted on.
				if(iResultCode == 0)//登录结果成功后才发送设置语言服务命令
				{
					if(mSetMediaServiceInterface != null)
					{
						mSetMediaServiceInterface.sendCmdOfSetMediaService();
					}
					
					if(mSetLanguageTypeInterface != null)//发送设置语言命令
					{
						mSetLanguageTypeInterface.sendCmdOfSetLanguageType();
					}
					/** 保存服务器返回的升级地址 **/
					String strUpgradeURL = AccessLocalInfo.getPortalPropertyValueDirectly("MobileUpgradeURL");
					PreferenceHelper helper = new PreferenceHelper(this,
							"DeviceInfo");
					if (!StringUtil.isEmptyString(strUpgradeURL))
					{
						helper.putString("UpgradeUrl", strUpgradeURL);
						LogEx.d("Login", "UpgradeURL is : "+strUpgradeURL);
					}
				}
				else
				{
					LogEx.d("Login", "Recive LoginRspMsg error");
					// State is reset before the message so the form is usable while the toast or
					// activation dialog shows.
					processAfterLoginFailed();
					showLoginFailedMsg(iResultCode);
					
				}
		    }	
		}
		
	}


	@Override
	public void onLogoutReturn(String strErrCode, String strErrMsg)
	{
		LogEx.d("Login", "Receive logout msg.");
		LogEx.d("Login", "logout strErrCode:"+strErrCode+", strErrMsg="+strErrMsg);
		//消息处理标记为false，则直接退出
		if(mbProcessRecvMsg)
		{
			// Logout handling is left to ActivityMgr unless callbacks were muted by the
			// wait-dialog key press.
			ActivityMgr.getActivityMgr().onLogoutAfter();
		}
		
		
	}


	@Override
	public void onOtherRecvReturn(int iMsgID, String strErrorCode,
			String strErrorMsg)
	{
		
	}
	
	/**
	 * <功能描述>升级后的处理：已登录时结束当前页面
	 * @param iResultCode
	 */
	@Override
	public void dealResultOfUpgrade(int iResultCode)
	{
		// The upgrade result code is not inspected; the page only closes if login already reached
		// status 2.
		if(2 == ActivityMgr.getActivityMgr().getApplicationStatus())
		{
			LogEx.w("AndroidSDK","finish ,INT_STATUS_LOGIN_LOGINED "+ActivityMgr.getActivityMgr().getApplicationStatus());
			finish();
		}
	}
	
	
	// 查询新的版本信息
	class GetVersionInfoOpt extends CommonDataLoader
	{
		/**
		 * Upgrade server address given to the constructor and sent as the requestIP parameter of
		 * every request.
		 */
		String strUpgradeServerAddress = "";
		/**
		 * <功能描述>构造函数
		 * @param listResultFields
		 * @param strUpgradeAddress
		 */
		public GetVersionInfoOpt(List<String> listResultFields,String strUpgradeAddress)
		{
			super(listResultFields);
			strUpgradeServerAddress = strUpgradeAddress;
		}


		@Override
		public BaseRequest getRequest()
		{
			BaseRequest req = new BaseRequest();
			
			// Message code 1440 is used as the request ID and as the module part of this loader's
			// client error code.
			req.setMsgCode(1440);
			
			Map<String,String> map = req.getRequestParamsMap();
			map.put("requestID",Integer.toString(1440));
			map.put("requestIP", strUpgradeServerAddress);
			map.put("requestMethod", "GET");
			return req;
		}

		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult)
		{
			// Once logged in, parsing is skipped and null is returned, so no upgrade dialog can
			// appear over the logged-in app.
			if(2 == ActivityMgr.getActivityMgr().getApplicationStatus())
			{
				return null;
			}
			
			ResponseParseResult result = new ResponseParseResult();
			if(null == mapResult || null == result)
			{
				LogEx.w("Login", "null == mapResult or null == result");
				result.setResultCode(ClientErrCode.getErrCode(1440,1));
				result.setErrorMsg("null == mapResult or null == result");
				return result;
			}
			
			// Raw mode is expected to be set on this loader, so the response body arrives as a
			// string under RawData; an empty body yields null instead of a result.
			String strResponseJson = (String)mapResult.get("RawData");
			
			if(StringUtil.isEmptyString(strResponseJson))
			{
				LogEx.w("Login", "strResponse is empty!");
				return null;
			}
			
			LogEx.d("Login", "strResponse:"+strResponseJson);
			
			List<Map<String,Object>> versionInfoResult = new ArrayList<Map<String,Object>>();
			// Message resources given to the parser in a fixed order: UA, UB, FA, FB and then the
			// description text.
			int[] iUpgradeInfoMsgList = {R.string.update_ua,R.string.update_ub,R.string.update_fa,R.string.update_fb,R.string.update_desc};
			// Compares the server data with the installed version from getAppVersion. The returned
			// upgrade code becomes the result code that showView switches on.
			int igetVersionResult = VersionUpgradeUtil.getVersionInfo(LoginActivity.this.getApplicationContext(), strResponseJson,versionInfoResult,true,VERSION_INFO_TYPE_ANDROID,iUpgradeInfoMsgList,getAppVersion());
			result.setResultCode(igetVersionResult);
			result.setResults(versionInfoResult);
			
			return result;
		}

		@Override
		public void onUpdateRsp(BaseResponse rsp)
		{
			super.onUpdateRsp(rsp);
		}
		
		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			
			// Only codes 1, 2 and 3 open a dialog; UPGRADE_FAILED and any other code show nothing.
			// A logged-in status or a null response skips the dialogs too.
			if((2 != ActivityMgr.getActivityMgr().getApplicationStatus())
			 && (null != rsp))
			{				
				int igetVersionResult = rsp.getResultCode();
				switch(igetVersionResult)
				{		
					case UPGRADE_FORCIBLE:
						showForcibleUpgradeMessage();
						break;
					case UPGRADE_OK:
						showOKUpgradeMessage();
						break;
					case UPGRADE_UPGRADE:
						showUpgradeMessage();
						break;
				}
			}
			
		}

		@Override
		public void resetView()
		{
			
		}

		
	}
	
	// 用户注册请求
	class UserRegisterOpt extends CommonDataLoader
	{
	
		/**
		 * <功能描述>构造函数
		 * @param listResultFields
		 */
		public UserRegisterOpt(List<String> listResultFields)
		{
			super(listResultFields);
		}


		@Override
		public BaseRequest getRequest()
		{
			BaseRequest req = new BaseRequest();
			
			// Builds a POST request with message code 1050 whose body is a JSON object of login
			// name, auth info, terminal type and empty optional fields. The parameter map is
			// cleared first so no stale values from an earlier load remain.
			req.setMsgCode(1050);
			Map<String,String> map = req.getRequestParamsMap();
			if(null != map)
			{
				map.clear();
				map.put("requestIP","10.47.223.21:9346");
				map.put("requestMethod", "POST");				
				
				JSONObject jsonObject = new JSONObject();
				try
				{
					String strUserName = m_etxtUserName.getText().toString();
					String strPassword = m_etxtPassword.getText().toString();
					LogEx.d("Login", "strUserName:"+strUserName);
					jsonObject.put("Loginname",strUserName);
					String eccryptStr = "AUTH_INFO_PLACEHOLDER";
					if (null == eccryptStr)
					{
						jsonObject.put("Authinfo", "");
					}
					// The put just above only happens when eccryptStr is null, and this line
					// overwrites Authinfo with eccryptStr in every case.
					jsonObject.put("Authinfo", eccryptStr);
					jsonObject.put("Citycode", "");
					jsonObject.put("Telephone", "");
					jsonObject.put("Terminaltype","2");
					jsonObject.put("Fatherloginname","");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				LogEx.d("Login","userregister getRequest:" + jsonObject.toString());
				map.put("requestData",jsonObject.toString());
			}
			return req;
		}

		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult)
		{
					
			return super.onParseResult(mapResult);
		}


		@Override
		public void onUpdateRsp(BaseResponse rsp)
		{

			super.onUpdateRsp(rsp);
		}
		
		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			if(null != rsp)
			{
				int iRegisterResult = rsp.getResultCode();
				String strRegister = rsp.getErrorMsg();
				// The server result code is shown inside the register message whether registration
				// succeeded or failed; a null response is only logged.
				ShowMsg.showToast(LoginActivity.this,ClientErrCode.getString(LoginActivity.this,R.string.login_activity_register,iRegisterResult));
			}
			else
			{
				LogEx.d("Login", "userregister rsp null!");
			}
		}

		@Override
		public void resetView()
		{
			
		}

		
	}

}
