/*
 * Turns a caller's map of play parameters into a launched player activity by running a chain of
 * server requests. startPlay either reads a locally configured URL and goes straight to the
 * bookmark step, or checks the parental lock and then authorizes the play. Each loader's showView
 * callback starts the next step: authorization, then the URL for the content type, then the
 * bookmark and the ad lookup, and finally skipToPlayer. skipToPlayer packs the URL and ad lists
 * into a Bundle and hands it to a callback or opens the player, resolving redirects first for one
 * player setting. Every step shares the instance fields and the m_bIsRequestinging flag, which any
 * step clears to stop the chain, while a static listener shows one wait dialog for the whole
 * chain.
 */
package com.talletia.iptvclient.android.baseclient.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.player.UrlRedirectUtil;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.InputDialog;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;
import com.talletia.iptvclient.android.androidsdk.uiframe.UIErrCode;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.operation.play.AdVodPlayRspXMLParser;
import com.talletia.iptvclient.android.baseclient.operation.play.LimitLevelLockMgr;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AdPausePic;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AdVod;
import com.talletia.iptvclient.android.baseclient.operation.play.bean.AdVodPlayRsp;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.UserLockListManager;
import com.talletia.iptvclient.android.baseclient.ui.SubscribeDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the dialog listener interfaces so that it can pass itself to the input, confirm and
 * subscribe dialogs that the static IGlobalBasePlayMgr factory creates.
 */
public class BasePlayerMgr implements ShowMsg.IShowMsg,
		InputDialog.onInputDialogClickListener, ConfirmDialog.IConfirmDialog,
		SubscribeDialog.ISubscibeDialog {

	static public final String LOG_TAG = "BasePlayerMgr";
	/**
	 * Handler message codes for the two page-load timers started in startTimer; mHandler handles
	 * both the same way, so the code only records which page started the timer.
	 */
	private static final int SEND_TIMERONE_MESSAGE = 0;
	private static final int SEND_TIMERTWO_MESSAGE = 1;
	/**
	 * True from startPlay until the chain launches the player, fails or is cancelled. Each
	 * asynchronous step checks it before going on, so clearing it (canclePlay, onCancelInput, or
	 * any failure) makes later responses only close the wait dialog. openPlayer clears it just
	 * before startActivity, so one chain starts at most one activity.
	 */
	private boolean m_bIsRequestinging = false;
	private String m_strContentType = "";
	/**
	 * Resume position sent to the player; "0" unless GetBookMark stores the server's
	 * bookmark_breakpoint. skipToPlayer appends it to the URL as "&bp=" for content types 1, 10
	 * and 14.
	 */
	private String m_strBookMarkBreakPoint = String.valueOf("0");
	/**
	 * Held weakly, so get() can return null once the caller is gone; toasts receive that value as
	 * it is, and dialogs and openPlayer check it first.
	 */
	private WeakReference<Context> m_context;
	private LimitLevelLockMgr m_childLock = new LimitLevelLockMgr();
	private AccessLocalInfo m_localInfo = new AccessLocalInfo();
	/**
	 * The caller's request map. The loaders read it lazily in getRequest and showView, so it must
	 * stay unchanged until the chain ends; its keys include the auth_, tv_, tvod_, vod_ and
	 * bookmark_ groups, plus currentlevel and playuri4dlna.
	 */
	private Map<String, String> m_mapPlayReq;
	/**
	 * The play URL. It comes from getPlayURL or from the URL loaders' showView, and skipToPlayer
	 * may append a breakpoint to it in place.
	 */
	private String m_strPath;
	/**
	 * These four IDs are read once in the constructor from AccessLocalInfo field group 1 and go
	 * into the ad requests.
	 */
	private String m_strUserID = "";
	private String m_strBoCode = "";
	private String m_strTeamID = "";
	private String m_strStypeUrl = "";
	private String mstrUserName = "";
	private Class<?> m_classPlay;
	/**
	 * Copied from startPlay's last argument; checkChildLock prompts for a password only when it is
	 * true.
	 */
	private boolean mbNeedCheckChildLock;
	/**
	 * The Bundle built by skipToPlayer, kept so that the redirect callbacks and openPlayer can
	 * read and replace its "URL" entry after skipToPlayer returns.
	 */
	private Bundle mPlayBundle;
	private Auth m_authPlay;
	/**
	 * Set by Auth.showView and sent as the session value in the channel, VOD and time-shift URL
	 * requests, so those requests only run after authorization.
	 */
	private String m_strAuthorizationID;
	private GetChannelURL m_getChannelURL;
	private GetVODURL m_getVODURL;
	private GetTVODURL m_getTVODURL;
	private GetTrailerURL m_getTrialerURL;
	private GetBookMark m_getBookMark;
	/**
	 * Message strings by key (play_failed, auth_failed, unlock_*, and so on), plus the "langtype"
	 * value sent to the ad server.
	 */
	private Map<String, String> m_mapPlayToast;
	private WeakReference<IPlayCallBack> m_playCallBack;
	/**
	 * Replaced at each redirect phase; the listener of the current instance holds the step that
	 * follows it.
	 */
	private UrlRedirectUtil redirectUrl;

	public GetVODAds m_getVODAds;
	/**
	 * Parsed ad response from the last ad request. It stays null when no ad request ran or when
	 * parsing yielded nothing, and then skipToPlayer adds no ads.
	 */
	private AdVodPlayRsp mrspAdVodPlayRsp = null;
	private String mstrBigPicURL;
	private String mstrMidPicURL;
	private String mstrSmallPicURL;
	/**
	 * The three B lists run in parallel (URL, content length and play count at the same index
	 * belong to one ad, position 0), and the E lists do the same for position 1; skipToPlayer
	 * fills them and initData empties them.
	 */
	private ArrayList<String> mlistForwardAds; // AdB
	private ArrayList<String> mlistAfterAds;// AdE
	private ArrayList<Integer> mlistPlayNumB;
	private ArrayList<Integer> mlistPlayNumE;
	private ArrayList<Integer> mlistContentLengthB;
	private ArrayList<Integer> mlistContentLengthE;
	/**
	 * Totals taken as reported by the ad response, not summed from the lists.
	 */
	private int miTotalContentLengthB;
	private int miTotalContentLengthE;
	/**
	 * Result-field list shared by every GetAdsURLOpt; the constructor fills it with the single key
	 * "url".
	 */
	private List<String> mlistGetAdsURL;

	public GetTVAds m_getTVAds;

	public GetTVODAds m_getTVODAds;

	/**
	 * Loaded before authorization; its response sets mstrAdertised, which the ad decisions read.
	 */
	public GetColumnAdvertised m_getColumnAdvertised;

	// is or not advertised
	private String mstrAdertised;

	/**
	 * Static, so every instance shares one dialog factory. When it is unset or collected, password
	 * entry fails the play and the subscribe dialog is skipped.
	 */
	private static WeakReference<IGlobalBasePlayMgr> minstanceIGlobalBasePlayMgr;
	/**
	 * Static wait-dialog and popup host shared by all instances; without it the wait dialog and
	 * the subscription popup never appear.
	 */
	private static WeakReference<IWaitDialogBeforeSkip> m_showDialog;

	private String mstrProductName;
	private String mstrProductPrice;
	private String mstrContentCode;
	private String mstrProductCode;
	/**
	 * Toggled by the subscribe dialog's select image and passed back to the factory to redraw that
	 * image.
	 */
	private boolean mbProductSelected = false;
	private PopupWindow mPopwindowSubscribe;
	private WebView mwebView;
	private Timer mTimer = null;
	/**
	 * One Timer per monitored URL, keyed by the URL, so the page callbacks can cancel the timer
	 * for mStrUrl or mStrCallBackUrl when that page finishes or fails.
	 */
	private HashMap<String, Timer> mTimerHash = new HashMap<String, Timer>();
	private String mStrUrl = "";
	private String mStrCallBackUrl = "";
	/**
	 * Created on the thread that constructs this object, so the timer tasks, which run on a Timer
	 * thread, reach the WebView and popup through this thread's looper. Either timeout stops the
	 * page load and closes the popup.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			LogEx.d("Login", "handleMessage start." + msg.what);
			switch (msg.what) {
			case SEND_TIMERONE_MESSAGE:
			case SEND_TIMERTWO_MESSAGE:
				if (mwebView != null) {
					mwebView.stopLoading();
				}
				dismissPopwindow();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shared position for both redirect passes; each pass resets it to 0 before its first request.
	 */
	private int currentIndex = 0;

	/**
	 * Implemented by the host screen, which owns the wait dialog shown while the chain runs and
	 * displays the subscription popup.
	 */
	public interface IWaitDialogBeforeSkip {
		public void showDialogBeforeSkip();

		public void dismissDialogBeforeSkip();

		public void showPopwindow(PopupWindow aPopupWindow);
	}

	/**
	 * Resets the per-request ad state. Lists that already exist are cleared in place rather than
	 * replaced, so any holder of a list sees it emptied. The bookmark breakpoint and the column
	 * flag are not reset here.
	 */
	private void initData() {
		if (mlistForwardAds == null) {
			mlistForwardAds = new ArrayList<String>();
		} else {
			mlistForwardAds.clear();
		}
		if (mlistAfterAds == null) {
			mlistAfterAds = new ArrayList<String>();
		}else {
			mlistAfterAds.clear();
		}
		if (mlistPlayNumB == null) {
			mlistPlayNumB = new ArrayList<Integer>();
		}else {
			mlistPlayNumB.clear();
		}
		if (mlistPlayNumE == null) {
			mlistPlayNumE = new ArrayList<Integer>();
		}else {
			mlistPlayNumE.clear();
		}

		if (mlistContentLengthB == null) {
			mlistContentLengthB = new ArrayList<Integer>();
		}else {
			mlistContentLengthB.clear();
		}
		if (mlistContentLengthE == null) {
			mlistContentLengthE = new ArrayList<Integer>();
		}else {
			mlistContentLengthE.clear();
		}
		miTotalContentLengthB = 0;
		miTotalContentLengthE = 0;
		mstrBigPicURL = null;
		mstrMidPicURL = null;
		mstrSmallPicURL = null;
		mrspAdVodPlayRsp = null;
	}

	/**
	 * Held weakly; when the callback is collected, the tablet channel path in skipToPlayer does
	 * nothing.
	 */
	public void setIPlayCallBackObject(IPlayCallBack object) {
		m_playCallBack = new WeakReference<BasePlayerMgr.IPlayCallBack>(object);
	}

	/**
	 * Static setter that covers all instances; call it before startPlay so that the wait dialog
	 * and the popup have a host.
	 */
	public static void setIWaitDialogInstance(IWaitDialogBeforeSkip object) {
		m_showDialog = new WeakReference<BasePlayerMgr.IWaitDialogBeforeSkip>(
				object);
	}

	public void setPlayState(boolean bIsRequestinging) {
		m_bIsRequestinging = bIsRequestinging;
	}

	public boolean getPlayState() {
		return m_bIsRequestinging;
	}

	/**
	 * Clearing the flag makes every pending response of the chain stop at its next check; requests
	 * already sent are not withdrawn.
	 */
	public void canclePlay() {
		LogEx.i(LOG_TAG, "canclePlay start!");
		this.m_bIsRequestinging = false;
		dismissWaitDialog();
		LogEx.i(LOG_TAG, "canclePlay end!");
	}

	/**
	 * Looks the URL up locally with field group 2 keyed by the program code. It returns null for
	 * an empty code, and whatever the lookup gives otherwise, which may also be null.
	 */
	private String getPlayURL(String strProgrameCode) {
		LogEx.i(LOG_TAG, "getPlayURL start!");
		if (StringUtil.isEmptyString(strProgrameCode)) {
			LogEx.w(LOG_TAG, "strProgrameCode is null!");
			return null;
		}

		LogEx.d(LOG_TAG, "strProgrameCode = " + strProgrameCode);
		AccessLocalInfo localInfo = new AccessLocalInfo();
		String strPlayUrl = localInfo.GetInfoByField(2, strProgrameCode);
		if (null == strPlayUrl) {
			LogEx.w(LOG_TAG, "get strPlayUrl is null");
		} else {
			LogEx.d(LOG_TAG, "strPlayUrl = " + strPlayUrl);
		}

		LogEx.i(LOG_TAG, "getPlayURL end!");
		return strPlayUrl;
	}

	/**
	 * The wait dialog is shown and the flag set before any validation, so each early return below
	 * dismisses the dialog and clears the flag. initData runs first so that ad data from an
	 * earlier request never reaches this one.
	 */
	public void startPlay(Map<String, String> mapPlayReq,
			Map<String, String> mapPlayToast, Context context,
			Class<?> classPlay, boolean bNeedCheckParentControl) {
		LogEx.i(LOG_TAG, "startPlay start!");
		showWaitDialog();
		m_bIsRequestinging = true;
		initData();
		m_mapPlayReq = mapPlayReq;
		m_context = new WeakReference<Context>(context);
		m_mapPlayToast = mapPlayToast;
		m_classPlay = classPlay;
		mbNeedCheckChildLock = bNeedCheckParentControl;
		// A null request map stops here without a toast, because m_mapPlayToast may be null as
		// well.
		if (null == m_mapPlayReq) {
			dismissWaitDialog();
			m_bIsRequestinging = false;
			LogEx.w(LOG_TAG, "m_mapPlayReq is null!");
			return;
		}
		// Content type selects every later branch; a missing one fails with code 4000/2.
		m_strContentType = m_mapPlayReq.get("auth_contenttype");
		if (null == m_strContentType) {
			dismissWaitDialog();
			m_bIsRequestinging = false;
			ShowMsg.showToast(m_context.get(), UIErrCode.getString(
					m_mapPlayToast.get("play_failed"),
					UIErrCode.getErrCode(4000, 2)));
			LogEx.w(LOG_TAG, "m_strContentType is null!");
			return;
		} else {
			LogEx.d(LOG_TAG, "ContentType:" + m_strContentType);
		}

		// Configured-URL mode skips the lock check, authorization and URL loaders: the program
		// code is looked up locally and the bookmark step runs next, which then decides on ads and
		// calls skipToPlayer. An empty code fails with 4000/102, and an empty lookup result with
		// 4000/103.
		if (ClientSwithConfig.isPlayUseConfigURL()) {
			LogEx.d(LOG_TAG, "UseHLSFalseData");
			String strProgrameCode = mapPlayReq.get("auth_programcode");
			if (StringUtil.isEmptyString(strProgrameCode)) {
				dismissWaitDialog();
				m_bIsRequestinging = false;
				LogEx.w(LOG_TAG, "PROGRAMCODE is null!");
				ShowMsg.showToast(m_context.get(), UIErrCode.getString(
						m_mapPlayToast.get("play_failed"),
						UIErrCode.getErrCode(4000, 102)));
				return;
			} else {
				LogEx.d(LOG_TAG, "PROGRAMCODE is " + strProgrameCode);
				m_strPath = getPlayURL(strProgrameCode);
				if (StringUtil.isEmptyString(m_strPath)) {
					dismissWaitDialog();
					m_bIsRequestinging = false;
					LogEx.w(LOG_TAG, "url is null!");
					ShowMsg.showToast(m_context.get(), UIErrCode.getString(
							m_mapPlayToast.get("play_failed"),
							UIErrCode.getErrCode(4000,
									103)));
					return;
				} else {
					LogEx.d(LOG_TAG, "url is " + m_strPath);
					LogEx.d(LOG_TAG, " m_getBookMark.query!");
					if (false == m_bIsRequestinging) {
						dismissWaitDialog();
					} else {
						// A non-zero result means the bookmark request did not start, so the play
						// goes on at breakpoint "0".
						int iResultCode = m_getBookMark.load();
						if (0 != iResultCode) {
							if (false == m_bIsRequestinging) {
								dismissWaitDialog();

							} else {
								skipToPlayer();
								LogEx.w(LOG_TAG, "Get BookMark failed!");
							}
						}
					}
				}
			}
		} else {
			// Server mode always starts with the parental lock check, which continues to
			// onPlayAfterCheckChildLock or to the password dialog.
			checkChildLock();
			LogEx.i(LOG_TAG, "startPlay end!");
		}
	}

	/**
	 * Compares the user's limit level with the request's currentlevel. A currentlevel that is
	 * missing or not an integer fails the play with 4500/102 before any lock rule applies.
	 */
	private void checkChildLock() {
		LogEx.i(LOG_TAG, "checkChildLock start!");
		if (m_bIsRequestinging) {
			int iUserLevel = m_childLock.getLimitLevel();

			String strLevel = m_mapPlayReq.get("currentlevel");
			LogEx.d(LOG_TAG, "iUserLevel=" + iUserLevel + ",m_strLevel="
					+ strLevel);
			int iValue;
			try {
				iValue = Integer.valueOf(strLevel);
			} catch (Exception e) {
				LogEx.e(LOG_TAG, "parse m_strLevel error!");
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(m_context.get(), UIErrCode.getString(
						m_mapPlayToast.get("play_failed"),
						UIErrCode.getErrCode(
								4500, 102)));
				return;
			}

			// With channel lock checking on, content types 2 and 4 use the per-item lock list
			// instead of levels: type 2 looks up auth_programcode and type 4 looks up
			// tvod_channelcode.
			if (ClientSwithConfig.IsCheckChannelLockBeforePlay()// 是否是第二代家长控制(新)
																// 根据内容解锁
					&& (m_strContentType.equals("2") || m_strContentType
							.equals("4"))) {
				String programcode = "";
				if (m_strContentType.equals("2")) {
					programcode = m_mapPlayReq.get("auth_programcode");
				} else if (m_strContentType.equals("4")) {
					programcode = m_mapPlayReq.get("tvod_channelcode");
				}
				// An empty code returns here without sending any request.
				if (StringUtil.isEmptyString(programcode)) {
					LogEx.e(LOG_TAG, "programcode is null");
					return;
				}

				int isLock = UserLockListManager.getInstance().isLocked(
						programcode);

				// isLocked returning 1 needs the password; any other value plays. The wait dialog
				// is closed before the password dialog is shown.
				if (1 == isLock) {// 频道是锁定的
					dismissWaitDialog();
					if (!m_bIsRequestinging) {
						return;
					}
					showInputdialog();
				} else {
					// 继续加载点播程序
					onPlayAfterCheckChildLock();
				}

			} else {
				// Prompts only when checking is on and the rule of the rating mode says so. In
				// mode "0" it prompts when the user level is lower, e.g. user 3 and content 5
				// prompts, user 5 and content 3 plays. In mode "1" it prompts when the levels
				// share a bit, e.g. user 6 and content 2 gives 6&2=2 and prompts, content 1 gives
				// 0 and plays. Any other mode makes both terms true, so it always prompts.
				if (mbNeedCheckChildLock
						&& (!ClientSwithConfig.getRatingIdMode().equals("0") || iUserLevel < iValue)
						&& (!ClientSwithConfig.getRatingIdMode().equals("1")
								|| 0 != (iUserLevel & iValue))) {
					Object object;
					// An earlier successful unlock, stored globally by onConfirmInput, lets the
					// play go on without asking again; only a failed unlock sets it back to false.
					object = GlobalDataMgr.getInstance().getData(
							"IsUnlockSuccess");
					LogEx.d(LOG_TAG, "object  is " + object);
					if (object instanceof Boolean && ((Boolean) object).booleanValue()) {
						LogEx.d(LOG_TAG, "unlock success!");
						onPlayAfterCheckChildLock();
					} else {
						dismissWaitDialog();
						if (!m_bIsRequestinging) {
							return;
						}
						showInputdialog();
					}
				} else {
					LogEx.d(LOG_TAG, "iUserLevel is larger than m_strLevel!");
					onPlayAfterCheckChildLock();
				}
			}

			LogEx.i(LOG_TAG, "checkChildLock end!");
		}
	}

	/**
	 * Called by the password dialog. Input of only letters, digits and underscores goes to the
	 * lock manager; the empty string also matches the pattern. Other input shows a toast and asks
	 * again.
	 */
	public void onConfirmInput(String strContent) {
		LogEx.i(LOG_TAG, "onConfirmInput start!");
		if (null == strContent) {
			LogEx.w(LOG_TAG, "strContent is null!");
			return;
		}
		if (strContent.matches("^[a-zA-Z0-9_]*$")) {
			// Zero means unlocked: the success is stored globally, the wait dialog is shown again
			// and the chain resumes.
			int iRetCode = m_childLock.unLock(strContent);
			if (0 == iRetCode) {
				GlobalDataMgr.getInstance().putData("IsUnlockSuccess", true);
				showWaitDialog();
				onPlayAfterCheckChildLock();

			} else {
				// On failure the password dialog is shown again, together with a one-button
				// confirm dialog that carries the unlock_failed text.
				GlobalDataMgr.getInstance().putData("IsUnlockSuccess", false);
				LogEx.w(LOG_TAG, "Unlock failed!");
				showInputdialog();
				if (null != minstanceIGlobalBasePlayMgr
						&& minstanceIGlobalBasePlayMgr.get() != null
						&& m_context.get() != null) {
					ConfirmDialog confirmDialog = minstanceIGlobalBasePlayMgr
							.get().getConfirmOneButtonDialogInstance(
									m_context.get(), this);
					confirmDialog.showByString(null,
							m_mapPlayToast.get("unlock_failed"),
							m_mapPlayToast.get("unlock_ok"));
				}
			}
		} else {
			ShowMsg.showToast(m_context.get(),
					m_mapPlayToast.get("valid_characters_input"));
			showInputdialog();
		}
	}

	/**
	 * Needs both the factory and a live context. Without them the play ends with 4500/103, because
	 * no password can be entered.
	 */
	private void showInputdialog() {
		if (null != minstanceIGlobalBasePlayMgr
				&& minstanceIGlobalBasePlayMgr.get() != null
				&& m_context.get() != null) {
			InputDialog inputDialog = minstanceIGlobalBasePlayMgr.get()
					.getInputDialogInstance(m_context.get(), this);
			inputDialog.setInputPassword(true);
			inputDialog.setOnInputDialogClickListener(this);
			inputDialog.showByString(m_mapPlayToast.get("unlock_showinfo"),
					m_mapPlayToast.get("unlock_ok"),
					m_mapPlayToast.get("unlock_NO"));
		} else {
			LogEx.w(LOG_TAG, "minstanceIGlobalBasePlayMgr is null!");
			m_bIsRequestinging = false;
			ShowMsg.showToast(m_context.get(), UIErrCode.getString(
					m_mapPlayToast.get("play_failed"),
					UIErrCode.getErrCode(4500, 103)));
		}
	}

	/**
	 * Cancelling the password ends the chain; the wait dialog was already closed before the
	 * prompt.
	 */
	public void onCancelInput() {
		m_bIsRequestinging = false;
	}

	/**
	 * Content types other than 1, 2, 4, 10 and 14 go to the trailer URL request with no
	 * authorization, bookmark or ads. The others may first start the column ad lookup, and then
	 * always start authorization.
	 */
	private void onPlayAfterCheckChildLock() {
		if (false == m_bIsRequestinging) {
			dismissWaitDialog();
		}

		else if (!m_strContentType.equals("2") && !m_strContentType.equals("1")
				&& !m_strContentType.equals("4")
				&& !m_strContentType.equals("10")
				&& !m_strContentType.equals("14")) {
			LogEx.d(LOG_TAG, "m_getTrialerURL.query!");
			int iResult = m_getTrialerURL.load();
			if (0 != iResult) {
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(m_context.get(), UIErrCode.getString(
						m_mapPlayToast.get("play_failed"),
						UIErrCode.getErrCode(3504,
								iResult)));
				LogEx.w(LOG_TAG, "m_getTrialerURL.query() failed!");
			}
			return;
		} else {

			// && binds tighter than ||, so this reads as three pairs: type 2 with the TV ad
			// switch, type 1 with the VOD ad switch, or type 4, 10 or 14 with the time-shift ad
			// switch. Types 10 and 14 therefore use the time-shift switch here, yet later take the
			// VOD URL and VOD ad path.
			if (m_strContentType.equals("2")
					&& ClientSwithConfig.isTVSupportAds()
					|| m_strContentType.equals("1")
					&& ClientSwithConfig.isVODSupportAds()
					|| (m_strContentType.equals("4")
							|| m_strContentType.equals("10") || m_strContentType
								.equals("14"))
					&& ClientSwithConfig.isTVODSupportAds()) {
				// The return value is ignored; a lookup that does not start only leaves
				// mstrAdertised as it was.
				m_getColumnAdvertised.load();
			}

			LogEx.d(LOG_TAG, "m_authPlay.query!");
			int iResult = m_authPlay.load();
			if (0 != iResult) {
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(m_context.get(), UIErrCode.getString(
						m_mapPlayToast.get("play_failed"), UIErrCode
								.getErrCode(4000, iResult)));
				LogEx.w(LOG_TAG, "m_authPlay.query() failed!");
			}
		}
	}

	/**
	 * Shared by the three ad loaders. A null or empty response, or a missing first map, plays
	 * without ads. Otherwise it keeps the parsed AdVodPlayRsp, its two totals and the first pause
	 * picture's URLs, then gives ads their URL loaders in order until one load returns 0. For
	 * example, with three ads where the first load fails and the second starts, the third gets its
	 * loader later in GetAdsURLOpt.showView.
	 */
	private void dealAdsRsp(BaseResponse rsp) {
		if (rsp == null) {
			LogEx.d(LOG_TAG, " skipToPlayer!");

			if (false == m_bIsRequestinging) {
				dismissWaitDialog();
			} else {
				skipToPlayer();
			}
			return;
		}

		List<?> rspList = rsp.getResponseDataList();
		if (rspList == null || rspList.size() == 0) {
			LogEx.d(LOG_TAG, " skipToPlayer!");

			if (false == m_bIsRequestinging) {
				dismissWaitDialog();
			} else {
				skipToPlayer();
			}
			return;
		}

		// The first map is the one built by parseResult, holding the parsed response under
		// "VodList".
		Map<String, Object> mapParams = (Map<String, Object>) rsp.getResponseDataList().get(0);

		if (mapParams != null) {
			mrspAdVodPlayRsp = (AdVodPlayRsp) mapParams.get("VodList");
			if (mrspAdVodPlayRsp != null) {
				miTotalContentLengthB = mrspAdVodPlayRsp
						.getAdVodBTotalContentLength();
				miTotalContentLengthE = mrspAdVodPlayRsp
						.getAdVodETotalContentLength();
			}

			// display picture urls

			if (mrspAdVodPlayRsp != null
					&& mrspAdVodPlayRsp.getAdPausePicList() != null
					&& !mrspAdVodPlayRsp.getAdPausePicList().isEmpty()) {
				AdPausePic adPausePic = (AdPausePic) mrspAdVodPlayRsp.getAdPausePicList()
						.get(0);

				mstrBigPicURL = adPausePic.getBigPicURL();
				LogEx.d(LOG_TAG, "mstrBigPicURL: " + mstrBigPicURL);

				mstrMidPicURL = adPausePic.getMidPicURL();
				LogEx.d(LOG_TAG, "mstrMidPicURL: " + mstrMidPicURL);

				mstrSmallPicURL = adPausePic.getSmallPicURL();
				LogEx.d(LOG_TAG, "mstrSmallPicURL: " + mstrSmallPicURL);

			}

			if (mrspAdVodPlayRsp != null
					&& mrspAdVodPlayRsp.getAdVodList() != null
					&& !mrspAdVodPlayRsp.getAdVodList().isEmpty()) {

				// display source urls
				boolean bStartOK = false;
				for (AdVod adVod : mrspAdVodPlayRsp.getAdVodList()) {

					// The loader is attached before load, so an ad whose request fails to start
					// still has a loader, and the follow-up loop in GetAdsURLOpt skips it instead
					// of retrying.
					adVod.setURLLoader(new GetAdsURLOpt(mlistGetAdsURL, adVod));

					if (adVod.getURLLoader().load() == 0) {
						bStartOK = true;
						break;
					}
				}
				// No URL request started, so the player opens now; only ads that already have a
				// URL are included.
				if (!bStartOK) {
					if (false == m_bIsRequestinging) {
						dismissWaitDialog();
					} else {
						skipToPlayer();

					}
				}
			} else {
				if (false == m_bIsRequestinging) {
					dismissWaitDialog();

				} else {
					skipToPlayer();
					LogEx.w(LOG_TAG, "Get VODAds failed!");
				}
			}
		} else {
			if (false == m_bIsRequestinging) {
				dismissWaitDialog();
			} else {
				skipToPlayer();
				LogEx.w(LOG_TAG, "Get Ads failed!");
			}
		}
	}

	/**
	 * The ad loaders run in raw mode, so "RawData" holds the unparsed body; the XML parser output
	 * is wrapped as a one-element list whose map has the key "VodList", with result code 0. An
	 * empty body returns null instead of a result.
	 */
	private ResponseParseResult parseResult(Map<String, Object> mapResult) {
		LogEx.d(LOG_TAG, "parseResult ");

		ResponseParseResult result = new ResponseParseResult();

		String strResponse = (String) mapResult.get("RawData");

		if (StringUtil.isEmptyString(strResponse)) {
			LogEx.w(LOG_TAG, "strResponse is empty!");
			result = null;

		} else {
			// api call success
			LogEx.d(LOG_TAG, "strResponse:" + strResponse);

			// parse the advertised
			AdVodPlayRspXMLParser parser = new AdVodPlayRspXMLParser();
			AdVodPlayRsp rsp = (AdVodPlayRsp) parser.parseXML(strResponse);
			Map<String, Object> mapAdVodPlayRsp = new HashMap<String, Object>();
			mapAdVodPlayRsp.put("VodList", rsp);
			List<Map<String, Object>> listAdVodPlayRsp = new ArrayList<Map<String, Object>>();
			listAdVodPlayRsp.add(mapAdVodPlayRsp);

			result.setResultCode(0);
			result.setResults(listAdVodPlayRsp);
		}

		return result;
	}

	/**
	 * Builds the player Bundle from the ad response and the request. Ads without a URL are dropped
	 * (their URL request failed or never ran); position 0 goes to the B lists, 1 to the E lists,
	 * and other positions are ignored. Then the Bundle goes to the tablet channel callback,
	 * straight to the player, or through redirect resolution first.
	 */
	public void skipToPlayer() {
		LogEx.d(LOG_TAG, " skipToPlayer begin!");
		Bundle bundle = new Bundle();
		bundle.putString("auth_contenttype", m_strContentType);
		bundle.putString("playuri4dlna", m_mapPlayReq.get("playuri4dlna"));

		int iAdsBCount = 0;
		int iAdsECount = 0;

		if (mrspAdVodPlayRsp != null && mrspAdVodPlayRsp.getAdVodList() != null
				&& !mrspAdVodPlayRsp.getAdVodList().isEmpty()) {
			for (AdVod adVod : mrspAdVodPlayRsp.getAdVodList()) {
				if (!StringUtil.isEmptyString(adVod.getUrl())) {
					if (adVod.getPosition() == 0) {
						LogEx.d(LOG_TAG, "adB URL: " + adVod.getUrl());
						// The index equals the count already added, so after initData cleared the
						// list each add appends, keeping the three B lists aligned index for
						// index.
						mlistForwardAds.add(iAdsBCount, adVod.getUrl());

						LogEx.d(LOG_TAG,
								"mlistContentLengthB: "
										+ adVod.getContentLength());
						mlistContentLengthB.add(iAdsBCount,
								adVod.getContentLength());

						LogEx.d(LOG_TAG, "mlistPlayNumB: " + adVod.getPlayNum());
						mlistPlayNumB.add(iAdsBCount, adVod.getPlayNum());
						iAdsBCount++;
					} else if (adVod.getPosition() == 1) {
						LogEx.d(LOG_TAG, "adE URL: " + adVod.getUrl());
						mlistAfterAds.add(iAdsECount, adVod.getUrl());

						LogEx.d(LOG_TAG,
								"mlistContentLengthE: "
										+ adVod.getContentLength());
						mlistContentLengthE.add(iAdsECount,
								adVod.getContentLength());

						LogEx.d(LOG_TAG, "mlistPlayNumE: " + adVod.getPlayNum());
						mlistPlayNumE.add(iAdsECount, adVod.getPlayNum());
						iAdsECount++;
					}
				}
			}
		}

		bundle.putString("Total_ContentLengthB", String.valueOf(miTotalContentLengthB));
		bundle.putString("Total_ContentLengthE", String.valueOf(miTotalContentLengthE));
		bundle.putString("BigPicURL", mstrBigPicURL);
		bundle.putString("MidPicURL", mstrMidPicURL);
		bundle.putString("SmallPicURL", mstrSmallPicURL);


		bundle.putStringArrayList("VodListB", mlistForwardAds);
		bundle.putIntegerArrayList("ContentLengthB", mlistContentLengthB);
		bundle.putIntegerArrayList("PlayNumB", mlistPlayNumB);

		bundle.putStringArrayList("VodListE", mlistAfterAds);
		bundle.putIntegerArrayList("ContentLengthE", mlistContentLengthE);
		bundle.putIntegerArrayList("PlayNumE", mlistPlayNumE);

		// Only types 1, 10 and 14 change the URL, by appending the breakpoint: "...?a=1" with
		// breakpoint "120" becomes "...?a=1&bp=120". Because m_strPath itself is updated, a second
		// call in the same chain would append again.
		if (m_strContentType.equals("2")) {
			LogEx.d(LOG_TAG, "m_strPath:" + m_strPath);
			bundle.putString("URL", m_strPath);
			bundle.putString("tv_channelname",
					m_mapPlayReq.get("tv_channelname"));
		} else if (m_strContentType.equals("1")
				|| m_strContentType.equals("10")
				|| m_strContentType.equals("14")) {
			m_strPath = m_strPath + "&bp=" + m_strBookMarkBreakPoint;
			LogEx.d(LOG_TAG, "m_strPath:" + m_strPath);
			bundle.putString("URL", m_strPath);
			bundle.putString("vod_programname",
					m_mapPlayReq.get("vod_programname"));
			bundle.putString("bookmark_breakpoint", m_strBookMarkBreakPoint);

			bundle.putString("bookmark_bookmarktype",
					m_mapPlayReq.get("bookmark_bookmarktype"));
			bundle.putString("bookmark_columncode",
					m_mapPlayReq.get("bookmark_columncode"));
			bundle.putString("bookmark_contentcode",
					m_mapPlayReq.get("bookmark_contentcode"));
		} else if (m_strContentType.equals("4")) {
			LogEx.d(LOG_TAG, "m_strPath:" + m_strPath);
			bundle.putString("URL", m_strPath);
			bundle.putString("tv_prevuename",
					m_mapPlayReq.get("tv_prevuename"));
		} else {
			LogEx.d(LOG_TAG, "m_strPath:" + m_strPath);
			bundle.putString("URL", m_strPath);
		}

		// For type 2 with the request's terminal flag equal to the tablet type, the Bundle goes to
		// IPlayCallBack instead of an activity, and no redirect resolution is done.
		if (m_strContentType.equals("2")
				&& String.valueOf(TerminalType.TYPE_TERMINAL_PAD).equals(
						m_mapPlayReq.get("auth_terminalflag"))) {
			if (m_bIsRequestinging) {
				if (null != m_playCallBack) {
					IPlayCallBack iPlayCallBack = m_playCallBack.get();
					if (iPlayCallBack != null) {
						iPlayCallBack.skipToTVPlayer(bundle);
					}
				}
			} else {
				dismissWaitDialog();
			}
		} else {
			// Stored so that the asynchronous redirect steps and openPlayer can reach the Bundle
			// after this method returns.
			mPlayBundle = bundle;
			// For the player name checked here, URLs go to the player unresolved; otherwise every
			// ad URL and the main URL are resolved through redirects first.
			if (ClientSwithConfig.getPlayer().equals("NexPlayer")) {
				LogEx.i("BasePlayerMgr",
						"Use Lanlaza player, open player");
				openPlayer();
			} else {
				LogEx.i("BasePlayerMgr",
						"Use Media Player, begin url redirction");
				redirectForwardAdss();
			}
		}

		LogEx.d(LOG_TAG, " skipToPlayer end!");
	}

	/**
	 * Resolves the forward ads one at a time, each result replacing the original in the list in
	 * place before the next request. With two ads: index 0 resolves and is replaced, index 1
	 * resolves and is replaced, currentIndex reaches 2, which equals the size, and the backward
	 * pass starts. With no forward ads it starts at once.
	 */
	private void redirectForwardAdss() {
		redirectUrl = new UrlRedirectUtil(new UrlRedirectUtil.UrlRedirectListener() {

			@Override
			public void onUrlRedirected(String redirectedUrl) {
				// The Bundle holds this same list, so in-place replacement makes the resolved URL
				// what the player gets.
				mlistForwardAds.set(currentIndex, redirectedUrl);
				++currentIndex;
				if (currentIndex >= mlistForwardAds.size()) {
					redirectBackwardAds();
				} else {
					String url = mlistForwardAds.get(currentIndex);
					redirectUrl.getUrlAfterRedirection(url);
				}
			}
		});

		if (mlistForwardAds.size() > 0) {
			currentIndex = 0;
			String url = mlistForwardAds.get(currentIndex);
			redirectUrl.getUrlAfterRedirection(url);
		} else {
			redirectBackwardAds();
		}
	}

	/**
	 * Same sequential pass over the after-ads list; it resets currentIndex itself and finishes by
	 * resolving the main URL.
	 */
	private void redirectBackwardAds() {
		redirectUrl = new UrlRedirectUtil(new UrlRedirectUtil.UrlRedirectListener() {

			@Override
			public void onUrlRedirected(String redirectedUrl) {
				int index = currentIndex;
				mlistAfterAds.set(index, redirectedUrl);
				++currentIndex;
				if (currentIndex >= mlistAfterAds.size()) {
					doUrlRedirection();
				} else {
					String url = mlistAfterAds.get(currentIndex);
					redirectUrl.getUrlAfterRedirection(url);
				}
			}
		});

		if (mlistAfterAds.size() > 0) {
			currentIndex = 0;
			String url = mlistAfterAds.get(currentIndex);
			redirectUrl.getUrlAfterRedirection(url);
		} else {
			doUrlRedirection();
		}
	}

	/**
	 * Resolves the main play URL last. An empty URL before or after resolution ends the play with
	 * the flag cleared and no toast; otherwise the resolved URL replaces "URL" in the Bundle and
	 * the player opens.
	 */
	private void doUrlRedirection() {

		String oriUrl = mPlayBundle.getString("URL");
		if (oriUrl == null || "".equals(oriUrl)) {
			m_bIsRequestinging = false;
			dismissWaitDialog();
			LogEx.w("BasePlayerMgr", "playUrl before redierction is null");
			return;
		}

		redirectUrl = new UrlRedirectUtil(new UrlRedirectUtil.UrlRedirectListener() {
			@Override
			public void onUrlRedirected(String redirectedUrl) {
				if (redirectedUrl == null || "".equals(redirectedUrl)) {
					m_bIsRequestinging = false;
					dismissWaitDialog();
					LogEx.w("BasePlayerMgr",
							"playUrl after redierction is null");
					return;
				} else {
					mPlayBundle.putString("URL", redirectedUrl);

					openPlayer();
				}
			}

		});

		redirectUrl.getUrlAfterRedirection(oriUrl);
	}

	/**
	 * Closes the wait dialog first on every path. The activity starts only if the context is still
	 * alive and the flag is still set; the flag is cleared just before the start, so a cancelled
	 * chain or a repeated call opens nothing.
	 */
	private void openPlayer() {
		dismissWaitDialog();

		String playUrl = mPlayBundle.getString("URL");
		if (playUrl == null || "".equals(playUrl)) {
			m_bIsRequestinging = false;
			LogEx.w("BasePlayerMgr", "playUrl = null");
			return;
		}

		Intent intent = new Intent();
		intent.putExtras(mPlayBundle);
		Context context = m_context.get();
		if (context != null) {
			LogEx.d("BasePlayerMgr", "openPlayer, context is not null");
			intent.setClass(context, m_classPlay);
			if (m_bIsRequestinging) {
				LogEx.d("BasePlayerMgr", "openPlayer, m_bIsRequestinging = true");
				m_bIsRequestinging = false;
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Authorization request, message code 4000. Result codes 5 and 98 are registered with the
	 * request beside 0, and showView treats 0 as authorized and 5 or 98 as needing a purchase.
	 */
	public class Auth extends CommonDataLoader {
		public Auth(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(4000);
			request.addOtherSuccessResultCode(5);
			request.addOtherSuccessResultCode(98);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put("auth_contenttype",
						m_mapPlayReq.get("auth_contenttype"));
				mapParams.put("auth_columncode",
						m_mapPlayReq.get("auth_columncode"));
				mapParams.put("auth_programcode",
						m_mapPlayReq.get("auth_programcode"));
				mapParams.put("auth_definition",
						m_mapPlayReq.get("auth_definition"));
				mapParams.put("auth_terminalflag",
						m_mapPlayReq.get("auth_terminalflag"));
			}
			return request;
		}

		/**
		 * For 0, 5 and 98 it first reads the authorization ID and product details from the first
		 * result map; a missing list or map fails with 4000/101. Then 0 goes on to the URL
		 * request; 5 or 98 shows either a purchase toast or the subscribe dialog, depending on the
		 * registration-server switch; any other code shows auth_failed with that code.
		 */
		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);
			// 返回值为空
			if (null == rsp) {
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(m_context.get(), UIErrCode.getString(
						m_mapPlayToast.get("auth_failed"),
						UIErrCode.getErrCode(4000, 101)));
				LogEx.w(LOG_TAG, "null == rsp");
				return;
			}

			int iResult = rsp.getResultCode();
			if (0 == iResult || 5 == iResult || 98 == iResult) {
				List<?> mapList = rsp.getResponseDataList();
				if (mapList == null || mapList.size() == 0) {
					LogEx.w(LOG_TAG, "null == rsp.getResponseDataList()");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(m_context.get(), UIErrCode.getString(
							m_mapPlayToast.get("auth_failed"),
							UIErrCode.getErrCode(4000, 101)));
					return;
				}

				Map<String, Object> mapParams = (Map<String, Object>) rsp.getResponseDataList().get(0);

				if (null == mapParams) {
					LogEx.w(LOG_TAG, "null == mapParams");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(m_context.get(), UIErrCode.getString(
							m_mapPlayToast.get("auth_failed"),
							UIErrCode.getErrCode(4000, 101)));
					return;
				}

				m_strAuthorizationID = (String) mapParams
						.get("auth_authorizationid");
				LogEx.d(LOG_TAG, "m_strAuthorizationID ="
						+ m_strAuthorizationID);

				mstrProductName = (String) mapParams.get("auth_productname");

				LogEx.d(LOG_TAG, "strProductName =" + mstrProductName);
				mstrProductPrice = (String) mapParams.get("auth_fee");
				LogEx.d(LOG_TAG, "strProductPrice =" + mstrProductPrice);

				mstrContentCode = (String) mapParams.get("auth_contentcode");
				LogEx.d(LOG_TAG, "mstrContentCode =" + mstrContentCode);

				mstrProductCode = (String) mapParams.get("auth_productcode");
				LogEx.d(LOG_TAG, "mstrProductCode =" + mstrProductCode);

			}

			if (0 == iResult) {
				getURL();

			} else if (5 == iResult || 98 == iResult) {
				LogEx.w(LOG_TAG, "Auth failed,iResultCode=" + iResult);
				LogEx.w(LOG_TAG, "Auth failed,errormsg: " + rsp.getErrorMsg());

				dismissWaitDialog();
				m_bIsRequestinging = false;
				if (!ClientSwithConfig.IsUseRegisterServerIpPort()) {
					ShowMsg.showToast(m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("auth_failed_purchase"),
									iResult));
				} else {
					SubscribeDialog subscribeDialog = null;
					if (null != minstanceIGlobalBasePlayMgr
							&& minstanceIGlobalBasePlayMgr.get() != null
							&& m_context.get() != null) {
						subscribeDialog = minstanceIGlobalBasePlayMgr.get()
								.getSubscribeDialogInstance(m_context.get(),
										BasePlayerMgr.this);

						final ImageView imageViewSelect = subscribeDialog
								.getImageViewSelect();
						// The select image toggles mbProductSelected on each click and lets the
						// factory redraw the image for the new state.
						imageViewSelect
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										mbProductSelected = !mbProductSelected;
										if (null != minstanceIGlobalBasePlayMgr
												&& minstanceIGlobalBasePlayMgr
														.get() != null) {
											minstanceIGlobalBasePlayMgr.get()
													.setProductIsSelected(
															imageViewSelect,
															mbProductSelected);
										}
									}
								});

					}
					// The unit text from the message map is appended to the stored price on every
					// such response before the dialog shows it.
					mstrProductPrice = mstrProductPrice
							+ m_mapPlayToast.get("product_price_unit");
					if (subscribeDialog != null) {
						subscribeDialog.showByString(mstrProductName,
								mstrProductPrice);
					}
				}

			} else {
				LogEx.w(LOG_TAG, "Auth failed,iResultCode=" + iResult);
				LogEx.w(LOG_TAG, "Auth failed,errormsg: " + rsp.getErrorMsg());
				dismissWaitDialog();
				m_bIsRequestinging = false;

				ShowMsg.showToast(m_context.get(), UIErrCode.getString(
						m_mapPlayToast.get("auth_failed"), iResult));
			}
		}

		/**
		 * Chooses the URL request by content type: 2 channel, 1, 10 and 14 VOD, 4 time-shift.
		 * Other types match no branch; onPlayAfterCheckChildLock only sends the types handled here
		 * to Auth. A request that does not start fails with its message code and the load result.
		 */
		private void getURL() {
			if (m_strContentType.equals("2")) {
				// 直播频道
				LogEx.d(LOG_TAG, " m_getChannelURL.query!");
				if (false == m_bIsRequestinging) {
					dismissWaitDialog();
				} else {
					int iResult = m_getChannelURL.load();
					if (0 != iResult) {
						dismissWaitDialog();
						m_bIsRequestinging = false;
						ShowMsg.showToast(
								m_context.get(),
								UIErrCode
										.getString(m_mapPlayToast
												.get("play_failed"), UIErrCode
												.getErrCode(
														3500,
														iResult)));
						LogEx.w(LOG_TAG, "Get channel URL failed!");
					}
				}
			} else if (m_strContentType.equals("1")
					|| m_strContentType.equals("10")
					|| m_strContentType.equals("14")) {
				// 点播
				LogEx.d(LOG_TAG, "m_getVODURL.query!");
				if (false == m_bIsRequestinging) {
					dismissWaitDialog();
				} else {
					int iResult = m_getVODURL.load();
					if (0 != iResult) {
						dismissWaitDialog();
						m_bIsRequestinging = false;
						ShowMsg.showToast(m_context.get(), UIErrCode
								.getString(
										m_mapPlayToast.get("play_failed"),
										UIErrCode.getErrCode(
												3502,
												iResult)));
						LogEx.w(LOG_TAG, "Get VOD URL failed!");
					}
				}

			} else if (m_strContentType.equals("4")) {
				LogEx.d(LOG_TAG, "m_getTVODURL.query!");
				if (false == m_bIsRequestinging) {
					dismissWaitDialog();
				} else {
					int iResult = m_getTVODURL.load();
					if (0 != iResult) {
						dismissWaitDialog();
						m_bIsRequestinging = false;
						ShowMsg.showToast(
								m_context.get(),
								UIErrCode
										.getString(m_mapPlayToast
												.get("play_failed"), UIErrCode
												.getErrCode(
														3506,
														iResult)));
						LogEx.w(LOG_TAG, "Get TVOD URL failed!");
					}

				}
			}

		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Channel URL request, message code 3500, always asking for the HLS media service and carrying
	 * the authorization ID. On success showView stores tv_url and either starts the TV ad request
	 * or plays.
	 */
	public class GetChannelURL extends CommonDataLoader {
		public GetChannelURL(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(3500);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put("tv_columncode",
						m_mapPlayReq.get("tv_columncode"));
				mapParams.put("tv_channelcode",
						m_mapPlayReq.get("tv_channelcode"));
				mapParams.put("tv_definition",
						m_mapPlayReq.get("tv_definition"));
				mapParams.put("tv_mediaservice",
						MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());
				mapParams.put("tv_authidsession", m_strAuthorizationID);
			}
			return request;
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);

			// Every failure here (null response, missing data, empty URL) ends the play with
			// 3500/104; a non-zero server code shows that code instead.
			if (rsp == null) {
				LogEx.w(LOG_TAG, "null == rsp");
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(
						m_context.get(),
						UIErrCode.getString(m_mapPlayToast.get("play_failed"),
								UIErrCode.getErrCode(
										3500, 104)));
				return;
			}

			int iResult = rsp.getResultCode();
			if (0 == iResult) {

				List<?> mapList = rsp.getResponseDataList();
				if (mapList == null || mapList.size() == 0) {
					LogEx.w(LOG_TAG, "null == rsp.getResponseDataList()");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3500,
											104)));
					return;
				}

				Map<String, Object> mapParams = (Map<String, Object>) rsp.getResponseDataList().get(
						0);
				if (null == mapParams) {
					LogEx.w(LOG_TAG, "null == mapParams");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3500,
											104)));
					return;
				}

				m_strPath = (String) mapParams.get("tv_url");
				if (StringUtil.isEmptyString(m_strPath)) {
					LogEx.w(LOG_TAG, "Get channel URL failed,iResultCode="
							+ iResult);
					LogEx.w(LOG_TAG,
							"Get channel URL failed,errormsg: "
									+ rsp.getErrorMsg());
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3500,
											104)));
				} else {
					LogEx.d(LOG_TAG, "ClientSwithConfig.isTVSupportAds():"
							+ ClientSwithConfig.isTVSupportAds());
					LogEx.d(LOG_TAG, "Program advertisecontentcode is:"
							+ m_mapPlayReq.get("tv_advertisecontent"));

					// Ads are requested only when the TV ad switch is on and either the request's
					// tv_advertisecontent or the column flag from GetColumnAdvertised equals "2";
					// for example, a column flag of "2" alone is enough. An ad request that does
					// not start plays without ads.
					if (ClientSwithConfig.isTVSupportAds()
							&& ("2".equals(m_mapPlayReq
									.get("tv_advertisecontent")) || "2"
									.equals(mstrAdertised))) {
						int iResultCode = m_getTVAds.load();
						if (0 != iResultCode) {
							LogEx.w(LOG_TAG, "Get Ads failed!");
							if (false == m_bIsRequestinging) {
								dismissWaitDialog();
							} else {
								skipToPlayer();
							}
						}
					} else {

						LogEx.w(LOG_TAG, "don't support ad!");

						if (false == m_bIsRequestinging) {
							dismissWaitDialog();
						} else {
							skipToPlayer();
						}
					}
				}
			} else {
				LogEx.w(LOG_TAG, "Get channel URL failed,iResultCode="
						+ iResult);
				LogEx.w(LOG_TAG,
						"Get channel URL failed,errormsg: " + rsp.getErrorMsg());
				dismissWaitDialog();
				m_bIsRequestinging = false;

				ShowMsg.showToast(
						m_context.get(),
						UIErrCode.getString(m_mapPlayToast.get("play_failed"),
								iResult));
			}
		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * VOD URL request, message code 3502. Success leads to the bookmark request rather than
	 * straight to ads, so the resume point is known before the Bundle is built.
	 */
	public class GetVODURL extends CommonDataLoader {
		public GetVODURL(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(3502);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put("vod_programcode",
						m_mapPlayReq.get("vod_programcode"));
				// The request always asks from position 0; the resume point is added to the URL
				// later as "&bp=".
				mapParams.put("vod_breakpoint", "0");
				mapParams.put("vod_definition",
						m_mapPlayReq.get("vod_definition"));
				mapParams.put("vod_mediaservice",
						MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());
				mapParams.put("vod_authidsession", m_strAuthorizationID);
			}
			return request;
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);
			if (rsp == null) {
				LogEx.w(LOG_TAG, "null == rsp");
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(
						m_context.get(),
						UIErrCode.getString(m_mapPlayToast.get("play_failed"),
								UIErrCode.getErrCode(
										3502, 104)));
				return;
			}
			int iResult = rsp.getResultCode();
			if (0 == iResult) {

				List<?> mapList = rsp.getResponseDataList();
				if (mapList == null || mapList.size() == 0) {
					LogEx.w(LOG_TAG, "null == rsp.getResponseDataList()");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3502, 104)));
					return;
				}

				Map<String, Object> mapParams = (Map<String, Object>) rsp.getResponseDataList().get(
						0);
				if (null == mapParams) {
					LogEx.w(LOG_TAG, "null == mapParams");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3502, 104)));
					return;
				}

				m_strPath = (String) mapParams.get("vod_url");
				if (StringUtil.isEmptyString(m_strPath)) {
					LogEx.w(LOG_TAG, "Get VOD URL failed,iResultCode="
							+ iResult);
					LogEx.w(LOG_TAG, "Get VOD URL failed,errormsg: "
							+ rsp.getErrorMsg());

					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3502, 104)));
				} else {
					LogEx.d(LOG_TAG, " m_getBookMark.query!");
					if (false == m_bIsRequestinging) {
						dismissWaitDialog();
					} else {
						// A bookmark request that does not start skips both the bookmark and the
						// ad lookup and plays at the current breakpoint.
						int iResultCode = m_getBookMark.load();
						if (0 != iResultCode) {
							LogEx.w(LOG_TAG, "Get BookMark failed!");
							if (false == m_bIsRequestinging) {
								dismissWaitDialog();
							} else {
								skipToPlayer();
							}
						}
					}
				}
			} else {
				LogEx.w(LOG_TAG, "Get VOD URL failed,iResultCode=" + iResult);
				LogEx.w(LOG_TAG,
						"Get VOD URL failed,errormsg: " + rsp.getErrorMsg());
				dismissWaitDialog();

				m_bIsRequestinging = false;

				ShowMsg.showToast(
						m_context.get(),
						UIErrCode.getString(m_mapPlayToast.get("play_failed"),
								iResult));
			}
		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Time-shift URL request, message code 3506, keyed by channel and prevue code. Its ad decision
	 * mirrors the channel one, but uses the time-shift ad switch.
	 */
	public class GetTVODURL extends CommonDataLoader {
		public GetTVODURL(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(3506);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put("tvod_channelcode",
						m_mapPlayReq.get("tvod_channelcode"));
				mapParams.put("tvod_prevuecode",
						m_mapPlayReq.get("tvod_prevuecode"));
				mapParams.put("tvod_definition",
						m_mapPlayReq.get("tvod_definition"));
				mapParams.put("tvod_mediaservice",
						MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());
				mapParams.put("tvod_authidsession", m_strAuthorizationID);

			}
			return request;
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);
			if (rsp == null) {
				LogEx.w(LOG_TAG, "null == rsp");
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(
						m_context.get(),
						UIErrCode.getString(m_mapPlayToast.get("play_failed"),
								UIErrCode.getErrCode(
										3506, 104)));
				return;
			}
			int iResult = rsp.getResultCode();

			if (0 == iResult) {

				List<?> mapList = rsp.getResponseDataList();
				if (mapList == null || mapList.size() == 0) {
					LogEx.w(LOG_TAG, "null == rsp.getResponseDataList()");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3506, 104)));
					return;
				}

				Map<String, Object> mapParams = (Map<String, Object>) rsp.getResponseDataList().get(
						0);
				if (null == mapParams) {
					LogEx.w(LOG_TAG, "null == mapParams");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3506, 104)));
					return;
				}

				m_strPath = (String) mapParams.get("tvod_url");
				if (StringUtil.isEmptyString(m_strPath)) {
					LogEx.w(LOG_TAG, "Get TVOD URL failed,iResultCode="
							+ iResult);
					LogEx.w(LOG_TAG,
							"Get TVOD URL failed,errormsg: " + rsp.getErrorMsg());

					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3506, 104)));
				} else {
					LogEx.d(LOG_TAG, "ClientSwithConfig.isTVODSupportAds():"
							+ ClientSwithConfig.isTVODSupportAds());
					LogEx.d(LOG_TAG, "Program advertisecontentcode is:"
							+ m_mapPlayReq.get("tv_advertisecontent"));

					// Reads tv_advertisecontent, the same request key as the channel path, not a
					// tvod_ key.
					if (ClientSwithConfig.isTVODSupportAds()
							&& ("2".equals(m_mapPlayReq
									.get("tv_advertisecontent")) || "2"
									.equals(mstrAdertised))) {
						int iResultCode = m_getTVODAds.load();
						if (0 != iResultCode) {
							LogEx.w(LOG_TAG, "Get Ads failed!");
							if (false == m_bIsRequestinging) {
								dismissWaitDialog();
							} else {
								skipToPlayer();
							}
						}
					} else {

						LogEx.w(LOG_TAG, "don't support ad!");

						if (false == m_bIsRequestinging) {
							dismissWaitDialog();
						} else {
							skipToPlayer();
						}
					}
				}
			} else {
				LogEx.w(LOG_TAG, "Get TVOD URL failed,iResultCode=" + iResult);
				LogEx.w(LOG_TAG,
						"Get TVOD URL failed,errormsg: " + rsp.getErrorMsg());
				dismissWaitDialog();

				m_bIsRequestinging = false;

				ShowMsg.showToast(
						m_context.get(),
						UIErrCode.getString(m_mapPlayToast.get("play_failed"),
								iResult));
			}

		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Trailer URL request, message code 3504, which carries no authorization ID. Success goes
	 * straight to skipToPlayer without a bookmark or ads, so the Bundle has empty ad lists.
	 */
	public class GetTrailerURL extends CommonDataLoader {
		public GetTrailerURL(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(3504);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put("vod_programcode",
						m_mapPlayReq.get("vod_programcode"));
				// vod_snapflag is fixed at "1" for every trailer request.
				mapParams.put("vod_snapflag", "1");
				mapParams.put("vod_definition",
						m_mapPlayReq.get("vod_definition"));
				mapParams.put("vod_mediaservice",
						MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());
			}
			return request;
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);
			if (rsp == null) {
				LogEx.w(LOG_TAG, "null == rsp");
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(
						m_context.get(),
						UIErrCode.getString(m_mapPlayToast.get("play_failed"),
								UIErrCode.getErrCode(
										3504, 104)));
				return;
			}

			int iResult = rsp.getResultCode();
			if (0 == iResult) {

				List<?> mapList = rsp.getResponseDataList();
				if (mapList == null || mapList.size() == 0) {
					LogEx.w(LOG_TAG, "null == rsp.getResponseDataList()");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3504,
											104)));
					return;
				}

				Map<String, Object> mapParams = (Map<String, Object>) rsp.getResponseDataList().get(
						0);
				if (null == mapParams) {
					LogEx.w(LOG_TAG, "null == mapParams");
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3504,
											104)));
					return;
				}
				m_strPath = (String) mapParams.get("vod_url");
				if (StringUtil.isEmptyString(m_strPath)) {
					LogEx.w(LOG_TAG, "Get Trailer URL failed,iResultCode="
							+ iResult);
					LogEx.w(LOG_TAG, "Get Trailer URL failed,errormsg: "
							+ rsp.getErrorMsg());
					dismissWaitDialog();
					m_bIsRequestinging = false;
					ShowMsg.showToast(
							m_context.get(),
							UIErrCode.getString(
									m_mapPlayToast.get("play_failed"),
									UIErrCode.getErrCode(
											3504,
											104)));
				} else {

					if (false == m_bIsRequestinging) {
						dismissWaitDialog();
					} else {
						LogEx.d(LOG_TAG, " skipToPlayer!");
						skipToPlayer();
					}
				}
			} else {
				LogEx.w(LOG_TAG, "Get Trailer URL failed,iResultCode="
						+ iResult);
				LogEx.w(LOG_TAG, "Get Trailer URL failed,errormsg: "
						+ rsp.getErrorMsg());
				dismissWaitDialog();
				m_bIsRequestinging = false;
				ShowMsg.showToast(
						m_context.get(),
						UIErrCode.getString(
								m_mapPlayToast.get("play_failed"), iResult));
			}
		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Bookmark request, message code 7001. Any failing response sets the breakpoint to "0"; a null
	 * response leaves the current value. Either way the chain continues to the VOD ad decision, so
	 * a missing bookmark never stops the play.
	 */
	public class GetBookMark extends CommonDataLoader {
		public GetBookMark(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(7001);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put("bookmark_columncode",
						m_mapPlayReq.get("bookmark_columncode"));
				mapParams.put("bookmark_contentcode",
						m_mapPlayReq.get("bookmark_contentcode"));
				mapParams.put("bookmark_bookmarktype",
						m_mapPlayReq.get("bookmark_bookmarktype"));
			}
			return request;
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);

			if (null != rsp) {
				int iResult = rsp.getResultCode();
				if (0 == iResult) {
					if (null != rsp.getResponseDataList()) {
						if (0 != rsp.getResponseDataList().size()) {
							Map<String, Object> mapParams = (Map<String, Object>) rsp
									.getResponseDataList().get(0);
							if (mapParams != null) {
								// The value is stored as the server sent it; a map without the key
								// leaves it null, which skipToPlayer then appends as "null".
								m_strBookMarkBreakPoint = (String) mapParams
										.get("bookmark_breakpoint");

								LogEx.d(LOG_TAG, "m_strBookMarkBreakPoint == "
										+ m_strBookMarkBreakPoint);
							} else {
								m_strBookMarkBreakPoint = String.valueOf("0");
								LogEx.w(LOG_TAG, "Get bookmark failed!");
							}
						} else {
							m_strBookMarkBreakPoint = String.valueOf("0");
							LogEx.w(LOG_TAG, "Get bookmark failed!");
						}
					} else {
						m_strBookMarkBreakPoint = String.valueOf("0");
						LogEx.w(LOG_TAG, "Get bookmark failed!");
					}
				} else {
					m_strBookMarkBreakPoint = String.valueOf("0");
					LogEx.w(LOG_TAG, "Get bookmark failed,ErrorCode:"
							+ iResult);
				}

			}

			if (false == m_bIsRequestinging) {
				LogEx.d(LOG_TAG, " dismiss play!");
				dismissWaitDialog();
			} else {

				LogEx.d(LOG_TAG, "ClientSwithConfig.isVODSupportAds():"
						+ ClientSwithConfig.isVODSupportAds());
				LogEx.d(LOG_TAG, "Program advertisecontentcode is:"
						+ m_mapPlayReq.get("vod_advertisecontent"));

				// Same rule as the channel path, with the VOD switch and vod_advertisecontent. The
				// configured-URL path of startPlay also arrives here whatever its content type.
				if (ClientSwithConfig.isVODSupportAds()
						&& ("2".equals(m_mapPlayReq.get("vod_advertisecontent")) || "2"
								.equals(mstrAdertised))) {
					int iResultCode = m_getVODAds.load();
					if (0 != iResultCode) {
						LogEx.w(LOG_TAG, "Get Ads failed!");
						if (false == m_bIsRequestinging) {
							dismissWaitDialog();
						} else {
							LogEx.d(LOG_TAG, " skipToPlayer!");
							skipToPlayer();
						}
					}
				} else {
					LogEx.w(LOG_TAG, "don't support ad!");

					if (false == m_bIsRequestinging) {
						dismissWaitDialog();
					} else {
						skipToPlayer();
					}
				}
			}
		}

		@Override
		public void resetView() {
		}
	}

	// query advertisement
	public class GetVODAds extends CommonDataLoader {
		/**
		 * VOD ad request. With no advertise server URL configured, it sends content, column, user
		 * and operator fields with message code 3509; with one configured, it sends only StypeUrl
		 * with 3513. The TV and time-shift loaders below follow the same pattern with their own
		 * codes.
		 */
		public GetVODAds(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				String strURL = ClientSwithConfig.getAdvertiseServerURL();
				LogEx.d(LOG_TAG, " AdvertiseServerURL is:" + strURL);
				if (StringUtil.isEmptyString(strURL)) {
					mapParams.put("Contentcode",
							m_mapPlayReq.get("bookmark_contentcode"));
					mapParams.put("Subjectcode",
							m_mapPlayReq.get("auth_columncode"));
					mapParams.put("bocode", m_strBoCode);
					mapParams.put("langtype", m_mapPlayToast.get("langtype"));
					mapParams.put("UserID", m_strUserID);
					mapParams.put("team_id", m_strTeamID);
					mapParams.put("mediaservice",
							MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());
					mapParams.put("requestIP",
							ClientSwithConfig.getAdvertiseServerIpPort());
					request.setMsgCode(3509);
				} else {
					request.setMsgCode(3513);
					mapParams.put("StypeUrl", m_strStypeUrl);
				}

			}
			return request;
		}

		/**
		 * A null raw result becomes an error result built from 3509/1 instead of reaching
		 * parseResult; otherwise parseResult turns the XML into the ad response.
		 */
		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {

			LogEx.d(LOG_TAG, "onParseResult ");
			ResponseParseResult result = new ResponseParseResult();
			if (null == mapResult) {
				LogEx.w(LOG_TAG, "null == mapResult or null == result");

				result.setResultCode(ErrCode.getErrCode(3509,
						1));
				result.setErrorMsg("null == mapResult or null == result");
			} else {
				result = parseResult(mapResult);
			}

			return result;
		}

		public void resetView() {
			// do not care about views
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);
			// All three ad loaders end in dealAdsRsp, which starts the per-ad URL requests or
			// plays.
			dealAdsRsp(rsp);
		}

	}

	// query advertisement
	public class GetTVAds extends CommonDataLoader {
		/**
		 * TV ad request keyed by the channel code: 3510 with the full parameter set, or 3514 with
		 * only StypeUrl when an advertise server URL is configured.
		 */
		public GetTVAds(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				String strURL = ClientSwithConfig.getAdvertiseServerURL();
				LogEx.d(LOG_TAG, " AdvertiseServerURL is:" + strURL);
				if (StringUtil.isEmptyString(strURL)) {
					mapParams.put("Channelcode",
							m_mapPlayReq.get("tv_channelcode"));
					mapParams.put("Subjectcode",
							m_mapPlayReq.get("auth_columncode"));
					mapParams.put("bocode", m_strBoCode);
					mapParams.put("langtype", m_mapPlayToast.get("langtype"));
					mapParams.put("UserID", m_strUserID);
					mapParams.put("team_id", m_strTeamID);

					mapParams.put("mediaservice",
							MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());
					mapParams.put("requestIP",
							ClientSwithConfig.getAdvertiseServerIpPort());

					request.setMsgCode(3510);
				} else {
					request.setMsgCode(3514);
					mapParams.put("StypeUrl", m_strStypeUrl);
				}

			}
			return request;
		}

		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {

			LogEx.d(LOG_TAG, "onParseResult ");
			ResponseParseResult result = new ResponseParseResult();
			if (null == mapResult) {
				LogEx.w(LOG_TAG, "null == mapResult or null == result");

				// Null raw data maps to an error built from 3510/1.
				result.setResultCode(ErrCode
						.getErrCode(3510, 1));
				result.setErrorMsg("null == mapResult or null == result");
			} else {
				result = parseResult(mapResult);
			}

			return result;
		}

		public void resetView() {
			// do not care about views
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);
			dealAdsRsp(rsp);
		}

	}

	/**
	 * Time-shift ad request: 3511 with the full set plus "Type" fixed at "1", or 3515 with only
	 * StypeUrl when an advertise server URL is configured.
	 */
	public class GetTVODAds extends CommonDataLoader {
		public GetTVODAds(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				String strURL = ClientSwithConfig.getAdvertiseServerURL();
				LogEx.d(LOG_TAG, " AdvertiseServerURL is:" + strURL);
				if (StringUtil.isEmptyString(strURL)) {

					mapParams.put("Channelcode",
							m_mapPlayReq.get("tvod_channelcode"));
					mapParams.put("Subjectcode",
							m_mapPlayReq.get("auth_columncode"));
					mapParams.put("bocode", m_strBoCode);
					mapParams.put("langtype", m_mapPlayToast.get("langtype"));
					mapParams.put("UserID", m_strUserID);
					mapParams.put("team_id", m_strTeamID);
					mapParams.put("Type", "1");
					mapParams.put("mediaservice",
							MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());
					mapParams.put("requestIP",
							ClientSwithConfig.getAdvertiseServerIpPort());
					request.setMsgCode(3511);
				} else {
					request.setMsgCode(3515);

					mapParams.put("StypeUrl", m_strStypeUrl);

				}

			}
			return request;
		}

		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {

			LogEx.d(LOG_TAG, "onParseResult ");
			ResponseParseResult result = new ResponseParseResult();
			if (null == mapResult) {
				LogEx.w(LOG_TAG, "null == mapResult or null == result");

				// Null raw data maps to an error built from 3511/1.
				result.setResultCode(ErrCode.getErrCode(3511,
						1));
				result.setErrorMsg("null == mapResult or null == result");
			} else {
				result = parseResult(mapResult);
			}

			return result;
		}

		public void resetView() {
			// do not care about views
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);
			dealAdsRsp(rsp);
		}
	}

	/**
	 * Fetches the playable URL of one ad (message code 3512, using the ad's content code and the
	 * request's terminal flag). Instances chain: each response starts the next ad that has no
	 * loader yet, so only one of these requests is pending at a time.
	 */
	public class GetAdsURLOpt extends CommonDataLoader {

		private AdVod adVod = null;

		public GetAdsURLOpt(List<String> listResultFields, AdVod aAdVod) {
			super(listResultFields);
			adVod = aAdVod;
		}

		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(3512);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();
				mapParams.put("StypeUrl", m_strStypeUrl);
				LogEx.d(LOG_TAG,
						"advertise contentcode is:" + adVod.getContentCode());
				mapParams.put("contentID", adVod.getContentCode());

				mapParams.put("TerminalFlag",
						m_mapPlayReq.get("auth_terminalflag"));
			}
			return request;
		}

		@Override
		public void resetView() {
			// do not care about views
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);

			if (rsp != null
					&& rsp.getResponseDataList() != null
					&& rsp.getResponseDataList().size() > 0) {
				// When the first map has no "url", objs is null and toString throws; the catch
				// leaves the ad's URL unset, so skipToPlayer later drops that ad.
				Object objs = ((Map<?, ?>) rsp.getResponseDataList().get(0))
						.get("url");
				String url = "";
				try {
					url = objs.toString();
					adVod.setUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogEx.d(LOG_TAG, "url: " + url);
			}

			// start loading the next ad whose URL has not been requested yet
			boolean bFound = false;
			// Relies on dealAdsRsp having stored mrspAdVodPlayRsp before any of these loaders
			// started. Ads given a loader earlier (already requested, or failed to start) are
			// skipped. For example, with ads A, B and C where A is done and B fails to start, C is
			// tried next; when none starts, the player opens.
			for (AdVod aAdVod : mrspAdVodPlayRsp.getAdVodList()) {
				if (aAdVod.getURLLoader() != null) {
					continue;
				}
				aAdVod.setURLLoader(new GetAdsURLOpt(mlistGetAdsURL, aAdVod));
				if (aAdVod.getURLLoader().load() == 0) {
					bFound = true;
					break;
				}
			}
			if (!bFound) {
				if (false == m_bIsRequestinging) {
					dismissWaitDialog();
				} else {
					skipToPlayer();
				}
			}
		}
	}

	/**
	 * Column lookup, message code 1521, keyed by auth_columncode. It only records col_advertised
	 * and never moves the chain forward itself.
	 */
	public class GetColumnAdvertised extends CommonDataLoader {
		public GetColumnAdvertised(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			BaseRequest request = new BaseRequest();
			request.setMsgCode(1521);
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (null != mapParams) {
				mapParams.clear();

				mapParams.put("col_columncode",
						m_mapPlayReq.get("auth_columncode"));
			}
			return request;
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "showView--req=" + req + "----rsp=" + rsp);
			if (rsp == null || rsp.getResponseDataList() == null
					|| rsp.getResponseDataList().size() == 0) {
				LogEx.w(LOG_TAG, "arg1 or arg1.getResponseDataList() is null ");
				return;
			}

			// parse the response data
			Map<?, ?> mapProgram = (Map<?, ?>) rsp.getResponseDataList().get(0);

			Object objs = mapProgram.get("col_advertised");

			try {
				// String.valueOf turns a missing value into the text "null", which never equals
				// "2", so such a column does not enable ads.
				String strAdvertised = String.valueOf(objs);
				mstrAdertised = strAdvertised;
			} catch (Exception e) {
				e.printStackTrace();
			}

			LogEx.d(LOG_TAG, "mstrAdertised: " + mstrAdertised);

		}

		@Override
		public void resetView() {

		}
	}

	/**
	 * Builds one loader per step, each with the result fields its showView reads. The three ad
	 * loaders run in raw mode with the single field "RawData", so parseResult gets the unparsed
	 * XML. The user, operator, team, StypeUrl and user-name values are read once here from local
	 * field group 1.
	 */
	public BasePlayerMgr() {

		List<String> listAuthFields = new ArrayList<String>();
		listAuthFields.add("returncode");
		listAuthFields.add("auth_authorizationid");
		listAuthFields.add("auth_productname");
		listAuthFields.add("auth_fee");
		listAuthFields.add("auth_contentcode");
		listAuthFields.add("auth_productcode");

		m_authPlay = new Auth(listAuthFields);

		List<String> listGetChannelURLFields = new ArrayList<String>();
		listGetChannelURLFields.add("returncode");
		listGetChannelURLFields.add("tv_url");
		m_getChannelURL = new GetChannelURL(listGetChannelURLFields);

		List<String> listGetVODURLFields = new ArrayList<String>();
		listGetVODURLFields.add("returncode");
		listGetVODURLFields.add("vod_url");
		m_getVODURL = new GetVODURL(listGetVODURLFields);

		List<String> listGetTVODURLFields = new ArrayList<String>();
		listGetTVODURLFields.add("returncode");
		listGetTVODURLFields.add("tvod_url");
		m_getTVODURL = new GetTVODURL(listGetTVODURLFields);

		List<String> listGetTrailerURLFields = new ArrayList<String>();
		listGetTrailerURLFields.add("returncode");
		listGetTrailerURLFields.add("vod_url");
		m_getTrialerURL = new GetTrailerURL(listGetTrailerURLFields);

		List<String> listGetBookMarkFields = new ArrayList<String>();
		listGetBookMarkFields.add("returncode");
		listGetBookMarkFields.add("bookmark_breakpoint");
		m_getBookMark = new GetBookMark(listGetBookMarkFields);

		List<String> listGetVODAdsFields = new ArrayList<String>();
		listGetVODAdsFields.add("RawData");

		m_getVODAds = new GetVODAds(listGetVODAdsFields);
		m_getVODAds.setRawMode(true);

		mlistGetAdsURL = new ArrayList<String>();
		mlistGetAdsURL.add("url");

		List<String> listGetTVAdsFields = new ArrayList<String>();
		listGetTVAdsFields.add("RawData");

		m_getTVAds = new GetTVAds(listGetTVAdsFields);
		m_getTVAds.setRawMode(true);

		List<String> listGetTVODAdsFields = new ArrayList<String>();
		listGetTVODAdsFields.add("RawData");
		m_getTVODAds = new GetTVODAds(listGetTVODAdsFields);
		m_getTVODAds.setRawMode(true);

		List<String> listGetColumnAdvertised = new ArrayList<String>();
		listGetColumnAdvertised.add("col_advertised");
		m_getColumnAdvertised = new GetColumnAdvertised(listGetColumnAdvertised);

		m_strUserID = m_localInfo.GetInfoByField(1, "UserID");
		m_strBoCode = m_localInfo.GetInfoByField(1, "BoCode");
		m_strTeamID = m_localInfo.GetInfoByField(1, "TeamID");
		m_strStypeUrl = m_localInfo.GetInfoByField(1, "StypeUrl");
		mstrUserName = m_localInfo.GetInfoByField(1, "UserName");

	}

	/**
	 * Receives the player Bundle instead of an activity start on the tablet channel path of
	 * skipToPlayer.
	 */
	public interface IPlayCallBack {

		void skipToTVPlayer(Bundle bundle);

	}

	/**
	 * Called when the user confirms the subscribe dialog. It builds a full-screen popup holding a
	 * WebView, clears cookies and loads the subscription page for the stored user name. The page
	 * callbacks watch two pages with 60-second timers: the subscription page and the payment
	 * callback URL. A callback whose program_name is "0" runs authorization again, restarting the
	 * chain.
	 */
	@Override
	public void onConfirmSubscribe() {
		if (m_context.get() != null) {
			mPopwindowSubscribe = new PopupWindow(m_context.get());
			mPopwindowSubscribe.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopwindowSubscribe.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopwindowSubscribe.setFocusable(true);
			mPopwindowSubscribe.setTouchable(true);
			mPopwindowSubscribe.setBackgroundDrawable(new BitmapDrawable());
			mwebView = new WebView(m_context.get());
			mPopwindowSubscribe.setContentView(mwebView);
			mPopwindowSubscribe.update();

			mwebView.getSettings().setJavaScriptEnabled(true);
			mwebView.setFocusable(false);
			mwebView.setFocusableInTouchMode(true);

			mwebView.setWebViewClient(new WebViewClient() {
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Any load error cancels both watched timers, shows subscribe_failed and
					// closes the popup.
					LogEx.w("PreLogin", "onReceivedError start.errorCode,description="
							+ errorCode + description);
					super.onReceivedError(view, errorCode, description,
							failingUrl);

					if (mTimerHash.get(mStrUrl) != null) {
						mTimerHash.get(mStrUrl).cancel();
					}
					LogEx.d("PreLogin", "cancel mtimerTask end");

					if (mTimerHash.get(mStrCallBackUrl) != null) {
						mTimerHash.get(mStrCallBackUrl).cancel();
					}
					if (mwebView != null) {
						mwebView.stopLoading();
						ShowMsg.showToast(m_context.get(),
								m_mapPlayToast.get("subscribe_failed"));
					}
					dismissPopwindow();

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					LogEx.d("PreLogin", "onPageFinished");
					LogEx.d("PreLogin", "onPageFinished===" + url);
					// The subscription page on the registration server has finished, so its
					// timeout is cancelled; the popup stays open for the user.
					if (url.contains("http://" + ClientSwithConfig.getRegistereServerIpPort() + "/bossportal/subscribeproduct.php?")) {

						LogEx.d("PreLogin", "cancel mtimerTask start");
						if (mTimerHash.get(mStrUrl) != null) {
							mTimerHash.get(mStrUrl).cancel();
						}
						LogEx.d("PreLogin", "cancel mtimerTask end");
					} else if (url.contains("zteott://127.0.0.1/emoneycallback")) {
						if (mTimerHash.get(mStrCallBackUrl) != null) {
							mTimerHash.get(mStrCallBackUrl).cancel();
						}
						LogEx.d("PreLogin", "cancel mtimerTask end");
						// The result is read from mStrCallBackUrl, the URL recorded in
						// onPageStarted, not from the url argument. For example, a callback ending
						// in "?program_name=0" yields "0" and reruns Auth; any other value or a
						// missing parameter shows subscribe_failed.
						Uri mUri = Uri.parse(mStrCallBackUrl);
						LogEx.d("Player", "mStrCallBackUrl:" + mStrCallBackUrl);
						String result = mUri.getQueryParameter("program_name");
						if ("0".equals(result)) {
							int iResult = m_authPlay.load();
							if (0 != iResult) {
								ShowMsg.showToast(
										m_context.get(),
										UIErrCode.getString(
												m_mapPlayToast
														.get("play_failed"),
												UIErrCode
														.getErrCode(
																4000,
																iResult)));
								LogEx.w(LOG_TAG, "m_authPlay.query() failed!");
								return;
							}
							// The wait dialog and flag are restored only after authorization
							// started, because getURL and the steps after it stop when the flag is
							// false.
							showWaitDialog();
							m_bIsRequestinging = true;
						} else {
							ShowMsg.showToast(m_context.get(),
									m_mapPlayToast.get("subscribe_failed"));
						}

					} else if (url.equals("http://login.portal.example/oauth/1/login")) {
						if (mTimerHash.get(mStrCallBackUrl) != null) {
							mTimerHash.get(mStrCallBackUrl).cancel();
						}
						LogEx.d("PreLogin", "cancel mtimerTask end");
					}
					LogEx.d("PreLogin", "dismissLoginDialog end");
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					LogEx.d("PreLogin", "onPageStarted");
					LogEx.d("PreLogin", "onPageStarted==" + url);
					// Records each watched URL when it starts, so the finish and error callbacks
					// can find the matching timer in mTimerHash.
					if (url.contains("http://" + ClientSwithConfig.getRegistereServerIpPort() + "/bossportal/subscribeproduct.php?")) {
						mStrUrl = url;
						startTimer(url, SEND_TIMERONE_MESSAGE);
					} else if (url.contains("zteott://127.0.0.1/emoneycallback")) {
						mStrCallBackUrl = url;
						startTimer(url, SEND_TIMERTWO_MESSAGE);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every navigation, including the payment callback URL, loads in this same
					// WebView, so onPageStarted and onPageFinished see it.
					view.loadUrl(url);
					return true;
				}

			});
			showPopwindow();
			// The cookie sync manager is created before the cookie manager is used, and all
			// cookies are removed so the subscription page starts with no stored session.
			CookieSyncManager.createInstance(m_context.get());
			CookieManager.getInstance().removeAllCookie();
			String strUrl = "http://" + ClientSwithConfig.getRegistereServerIpPort() + "/bossportal/subscribeproduct.php?from=mobile&username="
					+ mstrUserName;

			mwebView.loadUrl(strUrl);

			LogEx.d("Login", "loadUrl finish:");

		}
	}

	@Override
	public void onCancleSubscribe() {

	}

	/**
	 * Starts a fresh Timer for the URL and stores it under that URL. After 60000 ms it posts
	 * iMessageWhat to mHandler, which stops loading and closes the popup unless a page callback
	 * cancelled the timer first. The same URL started again replaces its map entry.
	 */
	private void startTimer(String strUrl, final int iMessageWhat) {
		LogEx.w("PreLogin", "startTimer--- url =" + strUrl);
		mTimer = new Timer();
		mTimerHash.put(strUrl, mTimer);
		TimerTask timerTask = new TimerTask() {
			public void run() {
				LogEx.w("PreLogin", "Load url timeout!");
				mHandler.sendEmptyMessage(iMessageWhat);
				LogEx.w("PreLogin", "cancel finish!");
			}
		};

		// 60秒后执行timerTask
		mTimer.schedule(timerTask, 60 * 1000);
	}

	/**
	 * The popup is shown by the host listener rather than here, so nothing appears without one. It
	 * must only be called after onConfirmSubscribe created mPopwindowSubscribe.
	 */
	protected void showPopwindow() {
		if (!mPopwindowSubscribe.isShowing()) {
			if (null != m_showDialog) {

				IWaitDialogBeforeSkip objIWaitDialogBeforeSkip = m_showDialog
						.get();
				if (objIWaitDialogBeforeSkip != null) {
					objIWaitDialogBeforeSkip.showPopwindow(mPopwindowSubscribe);
				}
			}

		}
	}

	/**
	 * Also reached from timer messages and load errors, which only exist after onConfirmSubscribe
	 * created the popup.
	 */
	protected void dismissPopwindow() {
		if (mPopwindowSubscribe.isShowing()) {
			mPopwindowSubscribe.dismiss();
		}
	}

	/**
	 * Does nothing without a live host listener, so the chain also runs with no visible wait
	 * dialog.
	 */
	public void showWaitDialog() {
		if (null != m_showDialog) {
			IWaitDialogBeforeSkip objIWaitDialogBeforeSkip = m_showDialog
					.get();
			if (objIWaitDialogBeforeSkip != null) {
				objIWaitDialogBeforeSkip.showDialogBeforeSkip();
			}
		}
	}

	public void dismissWaitDialog() {
		if (null != m_showDialog) {
			IWaitDialogBeforeSkip objIWaitDialogBeforeSkip = m_showDialog
					.get();
			if (objIWaitDialogBeforeSkip != null) {
				objIWaitDialogBeforeSkip.dismissDialogBeforeSkip();
			}
		}
	}

	/**
	 * Returning false leaves key events from the message view unhandled here.
	 */
	@Override
	public boolean onShowMsgKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onConfirmOK() {

	}

	@Override
	public void onConfirmCancel() {

	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		return null;
	}

	/**
	 * Static: one factory serves every instance, and it is held weakly, so the host must keep its
	 * own reference.
	 */
	public static void setIGlobalBasePlayMgrInstance(IGlobalBasePlayMgr object) {
		minstanceIGlobalBasePlayMgr = new WeakReference<IGlobalBasePlayMgr>(
				object);
	}

	/**
	 * Supplied by the host so this class can create its password, confirm and subscribe dialogs
	 * and redraw the product selection image without knowing their layouts.
	 */
	public interface IGlobalBasePlayMgr {

		public InputDialog getInputDialogInstance(Context context,
				InputDialog.onInputDialogClickListener listener);

		public ShowMsg getShowMsgInstance(Context context,
				ShowMsg.IShowMsg msgShowListener);

		public ConfirmDialog getConfirmOneButtonDialogInstance(Context context,
				ConfirmDialog.IConfirmDialog listener);

		public SubscribeDialog getSubscribeDialogInstance(Context context,
				SubscribeDialog.ISubscibeDialog listener);

		public void setProductIsSelected(ImageView mImageViewSelect,
				boolean mbProductSelected2);

	}

}
