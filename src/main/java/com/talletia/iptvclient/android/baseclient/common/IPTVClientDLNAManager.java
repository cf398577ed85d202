/*
 * Keeps one shared view of the DLNA renderers (DMR) and servers (DMS) on the network, tracks which
 * of each is paired, and sends commands to the paired device. Events from the DLNA layer arrive in
 * mDLNAListener. A device going online or offline reruns the renderer list query, and its response
 * rebuilds mDMRVc and re-matches mPairDMR. A completed init with a configured IMP host sets the
 * gateway proxy and asks for the set-top box list, whose IPs are added to that proxy. Commands
 * pass through sendDMRCMD or sendDMSCMD into prebuilt CommonDataLoader inner classes, whose
 * response handlers build a DLNAEvent and fan it out through notifyLinstener to the listeners
 * subscribed in mNotifyMap, on mHandler's thread.
 */
package com.talletia.iptvclient.android.baseclient.common;

import android.os.Handler;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAGWProxy;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.OnDLNAEventListener;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMS;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;
import com.talletia.iptvclient.android.baseclient.ErrorCodeConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPTVClientDLNAManager {

	/**
	 * Created lazily by getInstance. Volatile, so a thread that reads the field sees the reference
	 * once it has been published.
	 */
	private static volatile IPTVClientDLNAManager mDlnaManager = null;

	private static final String LOG_TAG = "DLNAManager";

	/**
	 * Read only when DLNAObjectFactory.createObject runs, in the constructor and in restartDLNA.
	 * It must be set through setLocalIP before the first getInstance call to affect the initial
	 * DLNA object.
	 */
	private static String mLocalIP = null;

	/**
	 * Bound to the looper of the thread that loads this class. The init and scan delays, the
	 * delayed Play in sendPlay, and every listener notification all run on that thread.
	 */
	private static Handler mHandler = new Handler();

	/**
	 * Cleared and refilled in place by GetDMRListOpt.onUpdateRsp on every list response, so a
	 * caller that keeps this reference sees each rebuild.
	 */
	private Vector<DMR> mDMRVc = null;

	/**
	 * Same lifecycle as mDMRVc, but for media servers, and rebuilt by GetDMSListOpt.onUpdateRsp.
	 */
	private Vector<DMS> mDMSVc = null;

	/**
	 * A null value means no renderer is paired, and sendDMRCMD then refuses every command. Each
	 * list response replaces this with the freshly built entry that matches it by MAC or UDN, or
	 * sets it to null when nothing matches.
	 */
	private DMR mPairDMR = null;

	/**
	 * Checked by sendDMSCMD before any server command. SendDMSGetBookMarkOpt reads its UDN for the
	 * request.
	 */
	private DMS mPairDMS = null; // selected dms

	private DMS mHubDMS = null; // hub dms

	/**
	 * Maps each listener to the action codes it wants. A list holding DLNAACTION_ALL matches every
	 * notification. Because the map is a HashMap, the listener's equals and hashCode decide
	 * whether two registrations count as the same listener.
	 */
	private HashMap<IPTVClientEventListener, ArrayList<Integer>> mNotifyMap = new HashMap<IPTVClientEventListener, ArrayList<Integer>>();

	/**
	 * Kept in a field so finalize can unregister the exact instance that the constructor
	 * registered.
	 */
	private OnDLNAEventListener mDLNAListener = null;

	public static final int DLNAACTION_ALL = 0; // notify all action

	/**
	 * The action codes do two jobs. They select the command in sendDMRCMD and sendDMSCMD, and they
	 * are the category that notifyLinstener matches against each listener's subscription list.
	 */
	public static final int DLNAACTION_NOTIFY_DEVSTATE = 1;

	public static final int DLNAACTION_NOTIFY_PLAYSTATE = 2;

	public static final int DLNAACTION_QUERY_CURRCHANNELINFO = 3;

	public static final int DLNAACTION_QUERY_CURRVOLUME = 4;

	public static final int DLNAACTION_QUERY_VOLUMERANGE = 5;

	public static final int DLNAACTION_QUERY_BOOKMARK = 6;

	public static final int DLNAACTION_SENDDMR_KEYCODE = 7;

	public static final int DLNAACTION_SENDDMR_CONTENT = 8;

	public static final int DLNAACTION_SENDDMR_SETAVTRANSPORTURI = 9;

	public static final int DLNAACTION_SENDDMR_PLAY = 10;

	public static final int DLNAACTION_SENDDMR_SETVOLUME = 11;

	public static final String DlNANOTIFY_UNKNOW = "00";

	public static final String DlNANOTIFY_SCAN = "01";

	public static final String DlNANOTIFY_FLAG = "10";

	public static final String DlNANOTIFY_SCAN_FLAG = "11";

	// dmr
	private GetDMRListOpt mReqGetDMRListOpt = null;

	/**
	 * Each loader is built once in the constructor and reused. A send stores its parameter through
	 * a setter, then load() issues the request that the loader's getRequest builds from the
	 * current mPairDMR or mPairDMS.
	 */
	private SendDMRGetCurrChannelOpt mReqSendDMRGetCurrChannel = null;

	private SendDMRGetVolumeOpt mReqSendDMRGetVolume = null;

	private SendDMRKeycodeOpt mReqSendDMRKeycode = null;

	private SendDMRContentOpt mReqSendDMRContent = null;

	private SendDMRAVTransportOpt mReqSendDMRAVTransport = null;

	private SendDMRPlayOpt mReqSendDMRPlay = null;

	private SendDMRVolumeOpt mReqSendDMRVolume = null;

	// dms
	private SendDMSGetBookMarkOpt mReqSendDMSGetBookMark = null;

	// STB List Via Proxy
	private STBListViaProxy mSTBListViaProxy = null;

	// pending play requests; Play is sent once the last one has settled
	private int m_playcnt = 0;

	/**
	 * Builds every loader before it registers the DLNA listener, so an event that arrives right
	 * after registration finds the loaders ready. The field lists name the keys each response row
	 * must carry, because the response handlers below read exactly those keys.
	 */
	public IPTVClientDLNAManager() {
		mNotifyMap = new HashMap<IPTVClientEventListener, ArrayList<Integer>>();

		mDMRVc = new Vector<DMR>();
		mDMSVc = new Vector<DMS>();

		// GetDMRListOpt.onUpdateRsp calls toString on all six of these keys for each row, so every
		// row of a list response must contain all of them.
		List<String> listGetDMRListOptFields = new ArrayList<String>();
		listGetDMRListOptFields.add("FriendlyName");
		listGetDMRListOptFields.add("UDN");
		listGetDMRListOptFields.add("MacAddr");
		listGetDMRListOptFields.add("UserID");
		listGetDMRListOptFields.add("STBName");
		listGetDMRListOptFields.add("STBLanguage");
		mReqGetDMRListOpt = new GetDMRListOpt(listGetDMRListOptFields);
		mReqGetDMRListOpt.setIsDoUIInterfaceInstanceFlag(false);
		mReqGetDMRListOpt.setNeedDoNetWorkCheckFlag(false);

		List<String> listSendDMRGetCurrChannelOptFields = new ArrayList<String>();
		listSendDMRGetCurrChannelOptFields.add("channelcode");
		mReqSendDMRGetCurrChannel = new SendDMRGetCurrChannelOpt(listSendDMRGetCurrChannelOptFields);
		mReqSendDMRGetCurrChannel.setNeedDoNetWorkCheckFlag(false);

		List<String> listSendDMRGetCurrVolumeOptFields = new ArrayList<String>();
		listSendDMRGetCurrVolumeOptFields.add("CurrentVolume");
		mReqSendDMRGetVolume = new SendDMRGetVolumeOpt(listSendDMRGetCurrVolumeOptFields);
		mReqSendDMRGetVolume.setNeedDoNetWorkCheckFlag(false);

		List<String> listSendDMSGetBookMarkOptFields = new ArrayList<String>();
		listSendDMSGetBookMarkOptFields.add("breakpoint");
		mReqSendDMSGetBookMark = new SendDMSGetBookMarkOpt(listSendDMSGetBookMarkOptFields);

		// Command loaders take no result fields, and their showView ignores the response. Only the
		// load() return code reaches the caller.
		mReqSendDMRKeycode = new SendDMRKeycodeOpt(null);
		mReqSendDMRKeycode.setIsDoUIInterfaceInstanceFlag(false);

		mReqSendDMRContent = new SendDMRContentOpt(null);
		mReqSendDMRContent.setIsDoUIInterfaceInstanceFlag(false);

		mReqSendDMRAVTransport = new SendDMRAVTransportOpt(null);
		mReqSendDMRAVTransport.setIsDoUIInterfaceInstanceFlag(false);

		mReqSendDMRPlay = new SendDMRPlayOpt(null);
		mReqSendDMRPlay.setIsDoUIInterfaceInstanceFlag(false);

		mReqSendDMRVolume = new SendDMRVolumeOpt(null);
		mReqSendDMRVolume.setIsDoUIInterfaceInstanceFlag(false);

		// onParseResult reads the whole unparsed reply body from the single RawData key and
		// decodes the JSON itself.
		List<String> listSTBViaProxyFields = new ArrayList<String>();
		listSTBViaProxyFields.add("RawData");
		mSTBListViaProxy = new STBListViaProxy(listSTBViaProxyFields);
		mSTBListViaProxy.setIsDoUIInterfaceInstanceFlag(false);
		mSTBListViaProxy.setRawMode(true);

		// Routes DLNA layer events by their name string. Events with other names are only logged.
		mDLNAListener = new OnDLNAEventListener() {
			@Override
			public void onNotify(final DLNAEvent event) {

				// A null event, or one without a name, is logged and dropped without notifying
				// anyone.
				if (null == event) {
					LogEx.d(LOG_TAG, "get dlna event null");
			
					return;
				}

				LogEx.d(LOG_TAG, "get dlna event:" + event);

				if (null == event.getEvent()) {
					LogEx.d(LOG_TAG, "dlna event is null");
					return;
				}

				LogEx.i(LOG_TAG, "dlna event [" + event.getEvent() + "]");
				// Both online and offline reruns the full renderer list query, and its response
				// decides whether the paired renderer still exists.
				if (event.getEvent().equals("dlna.device.online")
						|| event.getEvent().equals("dlna.device.offline")) {
				
					checkDeviceOnline();
						
				} else if (event.getEvent().equals("dlna.init.complete")) {
					// Reads IMP_Host_IP from local info area 2. Only when it is non-empty does the
					// proxy path start, one second later: setGWProxy runs first, then the STB list
					// is requested, so the proxy settings are in place before addDevice is called
					// from the list response.
					AccessLocalInfo accesslocalinfo = new AccessLocalInfo();
					String impHost = accesslocalinfo.GetInfoByField(2, "IMP_Host_IP");
					if(impHost != null && !"".equals(impHost)) {
						mHandler.postDelayed(new Runnable() {
							public void run() {
								setGWProxy();
								mSTBListViaProxy.load();
							}
						}, 1000);
					}
				} else if (event.getEvent().equals("dlna.initilize.failed")) {
					// Sent with action DLNAACTION_ALL, which notifyLinstener matches only against
					// lists holding 0. A listener subscribed just to DLNAACTION_NOTIFY_DEVSTATE
					// (1), for example, does not receive this failure.
					notifyLinstener(DLNAACTION_ALL, new DLNAEvent(
							"dlna.initilize.failed", event.getArg0(), event.getArg1(), null));
				} else if (event.getEvent().equals("event.device.authfailed")) {
					// Requests the STB list again without rerunning setGWProxy, so the proxy
					// settings from the last setGWProxy call stay in use.
					mSTBListViaProxy.load();
				}
			}
		};

		// init dlna interface
		DLNAObjectFactory.createObject(mLocalIP).registerListener(mDLNAListener);
	}
	
	/**
	 * Returns the live list and not a copy. The next list response empties and refills it.
	 */
	public Vector<DMR> getDMRVc() {
		return mDMRVc;
	}

	public Vector<DMS> getDMSVc() {
		return mDMSVc;
	}

	public DMR getDmr() {
		return mPairDMR;
	}

	/**
	 * A manual pairing lasts only until the next list response. That response swaps it for the
	 * matching fresh entry, found by MAC or UDN, or clears it when no entry matches.
	 */
	public void setDmr(DMR dmr) {
		this.mPairDMR = dmr;
	}

	public DMS getDms() {
		return mPairDMS;
	}

	public void setDms(DMS dms) {
		this.mPairDMS = dms;
	}

	/**
	 * A null MAC clears the hub server. Any non-null MAC leaves mHubDMS unchanged. Either way the
	 * method returns the current value.
	 */
	public DMS setHubDMS(String strMAC) {
		if (null == strMAC) {
			mHubDMS = null;
		}
		return mHubDMS;
	}

	public DMS getHubDMS() {
		return mHubDMS;
	}

	/**
	 * Unregisters the same listener instance that the constructor registered, so the DLNA object
	 * stops calling into this manager.
	 */
	@Override
	protected void finalize() throws Throwable {
		// unregister dlna interface
		DLNAObjectFactory.getObject().unregisterListener(mDLNAListener);
		super.finalize();
	}

	/**
	 * Unlike restartDLNA, this also drops every listener subscription. It leaves mHubDMS,
	 * m_playcnt and the DLNA object itself untouched.
	 */
	public void clearCache() {
		mNotifyMap.clear();
		mDMRVc.clear();
		mDMSVc.clear();
		mPairDMR = null;
		mPairDMS = null;
	}

	/**
	 * Only affects DLNA objects created afterwards, through the constructor or restartDLNA.
	 */
	public static void setLocalIP(String strIP) {
		mLocalIP = strIP;
	}

	/**
	 * The first call runs the constructor, which registers the DLNA listener, so event handling
	 * starts with that call.
	 */
	public static IPTVClientDLNAManager getInstance() {
		if (null == mDlnaManager) {
			mDlnaManager = new IPTVClientDLNAManager();
		}
		return mDlnaManager;
	}

	/**
	 * Reads the six proxy settings from local info area 2. For each one it tries the "DLNAproxy"
	 * key first and falls back to the "DLNAProxy" spelling when that value is empty. For example,
	 * if DLNAproxyPort is empty and DLNAProxyPort is "8080", gwPort becomes "8080". The host,
	 * port, user and password fallbacks go through StringUtil.getStringNotNull.
	 */
	public void setGWProxy() {
		AccessLocalInfo accesslocalinfo = new AccessLocalInfo();

		// set gw proxy info
		String gwEnable = accesslocalinfo.GetInfoByField(2, "DLNAproxyEnable");
		if (StringUtil.isEmptyString(gwEnable)) {
			gwEnable = accesslocalinfo.GetInfoByField(2, "DLNAProxyEnable");
		}
		String gwIP = accesslocalinfo.GetInfoByField(2, "DLNAproxyHost");
		if (StringUtil.isEmptyString(gwIP)) {
			gwIP = StringUtil.getStringNotNull(accesslocalinfo.GetInfoByField(2, "DLNAProxyHost"));
		}
		String gwPort = accesslocalinfo.GetInfoByField(2, "DLNAproxyPort");
		if (StringUtil.isEmptyString(gwPort)) {
			gwPort =StringUtil.getStringNotNull(accesslocalinfo.GetInfoByField(2, "DLNAProxyPort"));
		}
		String gwNeedAuth = accesslocalinfo.GetInfoByField(2, "DLNAproxyNeedAuth");
		if (StringUtil.isEmptyString(gwNeedAuth)) {
			gwNeedAuth = accesslocalinfo.GetInfoByField(2, "DLNAProxyNeedAuth");
		}
		String gwUserName = accesslocalinfo.GetInfoByField(2, "DLNAproxyUserName");
		if (StringUtil.isEmptyString(gwUserName)) {
			gwUserName =StringUtil.getStringNotNull(accesslocalinfo.GetInfoByField(2, "DLNAProxyUserName"));
		}
		String gwPassWord = accesslocalinfo.GetInfoByField(2, "DLNAproxyPassword");
		if (StringUtil.isEmptyString(gwPassWord)) {
			gwPassWord = StringUtil.getStringNotNull(accesslocalinfo.GetInfoByField(2, "DLNAProxyPassword")) ;
		}
	
		// The enable and need-auth values have no getStringNotNull wrapper, so they default here
		// to "0" when both lookups gave null.
		if(gwEnable == null) {
			gwEnable = "0";
		}
		if(gwNeedAuth == null) {
			gwNeedAuth = "0";
		}
		// Integer.parseInt throws on an empty or non-numeric enable, port or auth value, for
		// example when neither port key is set. The catch then logs the problem, and setHttpProxy
		// is not called at all.
		try {
			// The password is masked in the log. The user name and the other values are logged as
			// read.
			LogEx.d(LOG_TAG, "GW Proxy info - Enabled[" + gwEnable + "] IP[" + gwIP + "] Port[" + gwPort + "] Auth["
					+ gwNeedAuth + "] User[" + gwUserName + "] PWD[***]");

			DLNAGWProxy.setHttpProxy(Integer.parseInt(gwEnable), gwIP, Integer.parseInt(gwPort), Integer
					.parseInt(gwNeedAuth), gwUserName, gwPassWord);
		} catch (Exception e) {
			e.printStackTrace();
			LogEx.e(LOG_TAG, "Read GW properties error!");
		}
	}

	/**
	 * Rate-limits scanning to one scan per two seconds. Calls while mbScaning is set are ignored.
	 * For example, calls at 0 s, 1 s and 2.5 s start scans at 0 s and 2.5 s, because the reset
	 * task runs at about 2 s.
	 */
	public void scanDevices() {

		if (!mbScaning) {
			mbScaning = true;
			DLNAObjectFactory.getObject().scanDevices();

			// allow scanning again after 2 seconds
			mHandler.postDelayed(new Runnable() {
				public void run() {
					mbScaning = false;
				}
			}, 2000);
		}

	}

	/**
	 * Set by scanDevices and cleared by the delayed task on mHandler's thread.
	 */
	private boolean mbScaning = false;

	/**
	 * Clears devices and pairings, tells device-state listeners that a device went offline (empty
	 * arguments, null object), then creates the DLNA object again. Unlike clearCache, it keeps the
	 * listener subscriptions.
	 */
	public void restartDLNA() {
		// clear device
		mDMRVc.clear();
		mDMSVc.clear();
		mPairDMR = null;
		mPairDMS = null;
		// notify device offline
		notifyLinstener(DLNAACTION_NOTIFY_DEVSTATE, new DLNAEvent("dlna.device.offline", "", "", null));
		// restart dlna unit
		DLNAObjectFactory.createObject(mLocalIP);
	}

	/**
	 * The list response itself refreshes the pairing through GetDMRListOpt.onUpdateRsp. This
	 * method adds one more case: a non-zero code from load() while a renderer is still paired
	 * clears the list and the pairing, and sends an offline event right away.
	 */
	public void checkDeviceOnline() {
		LogEx.d(LOG_TAG, "checkDeviceOnline");

		int retCode = mReqGetDMRListOpt.load();

		// if search fail and have previous dmr, notify dmr offline
		if (0 != retCode && null != IPTVClientDLNAManager.getInstance().getDmr()) {
			LogEx.w(LOG_TAG, "userstb dmr is offline!");
			mDMRVc.clear();
			mPairDMR = null;
			notifyLinstener(DLNAACTION_NOTIFY_DEVSTATE, new DLNAEvent("dlna.device.offline", "", "", null));
		}
	}

	/**
	 * Resets the listener's subscription to DLNAACTION_ALL alone and drops any specific codes. For
	 * example, a list of [1, 3] becomes [0].
	 */
	public void registerEventNotify(IPTVClientEventListener log) {
		if (mNotifyMap.containsKey(log)) {
			ArrayList<Integer> eventList = mNotifyMap.get(log);
			eventList.clear();
			eventList.add(DLNAACTION_ALL);
		} else {
			ArrayList<Integer> eventList = new ArrayList<Integer>();
			eventList.add(DLNAACTION_ALL);
			mNotifyMap.put(log, eventList);
		}
	}

	/**
	 * Does nothing if the listener already has DLNAACTION_ALL or this code. Subscribing to
	 * DLNAACTION_ALL replaces a list of specific codes. For example, [1, 3] plus 0 gives [0], and
	 * [0] plus 2 stays [0]. A new listener starts with just [eventAction].
	 */
	public void registerEventNotify(IPTVClientEventListener log, int eventAction) {
		if (mNotifyMap.containsKey(log)) {
			ArrayList<Integer> eventList = mNotifyMap.get(log);
			if (!eventList.contains(DLNAACTION_ALL) && !eventList.contains(eventAction)) {
				if (DLNAACTION_ALL == eventAction) {
					eventList.clear();
				}
				eventList.add(eventAction);
			}
		} else {
			ArrayList<Integer> eventList = new ArrayList<Integer>();
			eventList.add(eventAction);
			mNotifyMap.put(log, eventList);
		}
	}

	/**
	 * Removes every subscription of this listener at once. There is no way to drop a single action
	 * code.
	 */
	public void unregisterEventNotify(IPTVClientEventListener log) {
		mNotifyMap.remove(log);
	}

	/**
	 * Returns the offline error code when no renderer is paired. It returns 2 only when the caller
	 * passes an explicit null array, because calling with no arguments gives an empty array.
	 * Otherwise it returns the load() result, and response data arrives later through
	 * notifyLinstener. For example, sendKeycode(19) passes {"19"}, which is stored by setKeycode
	 * and then sent by load().
	 */
	public int sendDMRCMD(int iAction, String... strParams) {
		int iRet = 0;
		if (null == getInstance().getDmr()) {
			LogEx.d(LOG_TAG, "DMR is offline!");
			iRet = ErrorCodeConst.getErrCode(8500, 101);
		} else {
			if (null == strParams) {
				LogEx.d(LOG_TAG, "Parameters null");
				iRet = 2;
			} else {
				switch (iAction) {

				case DLNAACTION_QUERY_CURRCHANNELINFO:

					iRet = mReqSendDMRGetCurrChannel.load();

					break;
				case DLNAACTION_QUERY_CURRVOLUME:

					iRet = mReqSendDMRGetVolume.load();
					break;
				// The keycode, content, URI and volume actions read strParams[0], so they need at
				// least one element. Codes with no case here send nothing and return 0.
				case DLNAACTION_SENDDMR_KEYCODE:
					mReqSendDMRKeycode.setKeycode(strParams[0]);
					iRet = mReqSendDMRKeycode.load();
					break;
				case DLNAACTION_SENDDMR_CONTENT:
					mReqSendDMRContent.setContent(strParams[0]);
					iRet = mReqSendDMRContent.load();
					break;
				case DLNAACTION_SENDDMR_SETAVTRANSPORTURI:
					mReqSendDMRAVTransport.setUri(strParams[0]);
					iRet = mReqSendDMRAVTransport.load();
					break;
				case DLNAACTION_SENDDMR_PLAY:
					iRet = mReqSendDMRPlay.load();
					break;
				case DLNAACTION_SENDDMR_SETVOLUME:
					mReqSendDMRVolume.setDesiredVolume(strParams[0]);
					iRet = mReqSendDMRVolume.load();
					break;
				}
			}
		}

		return iRet;
	}

	/**
	 * Uses the same guards as sendDMRCMD, but for the paired server. Only the bookmark action is
	 * handled, and it reads two parameters. Its load() result is not stored, so this returns 0
	 * whenever a server is paired and the parameters are non-null. The bookmark itself arrives as
	 * a DLNAACTION_QUERY_BOOKMARK notification.
	 */
	public int sendDMSCMD(int iAction, String... strParams) {
		int iRet = 0;
		if (null == getInstance().getDms()) {
			LogEx.d(LOG_TAG, "DMS is offline!");

			iRet = ErrorCodeConst.getErrCode(8500, 101);

		} else {
			if (null == strParams) {
				LogEx.d(LOG_TAG, "Parameters null");
				iRet = 2;
			} else {
				switch (iAction) {
				case DLNAACTION_QUERY_BOOKMARK:
					mReqSendDMSGetBookMark.setObjectid(strParams[0]);
					mReqSendDMSGetBookMark.setStrType(strParams[1]);
					mReqSendDMSGetBookMark.load();
					break;
				}
			}
		}

		return iRet;
	}

	/**
	 * Passes the object ID and type through as strParams[0] and strParams[1], the order sendDMSCMD
	 * reads them in.
	 */
	public int queryBookMark(String strObjectID, String strType) {
		LogEx.d(LOG_TAG, "queryBookMark - ObjectID:" + strObjectID + " strType:" + strType);
		return sendDMSCMD(DLNAACTION_QUERY_BOOKMARK, strObjectID, strType);
	}

	/**
	 * Checks the same pairing condition that sendDMRCMD checks, so a missing renderer yields the
	 * same error code on either path.
	 */
	public int queryCurrentChannel() {
		LogEx.d(LOG_TAG, "queryCurrentChannel");
		// need get dmr current channel info
		int iRet = 0;
		if (null == getInstance().getDmr()) {
			LogEx.d(LOG_TAG, "DMR is offline!");
			iRet = ErrorCodeConst.getErrCode(8500, 101);
		} else {
			iRet = sendDMRCMD(DLNAACTION_QUERY_CURRCHANNELINFO);
		}

		return iRet;
	}

	public int queryCurrentVolume() {
		LogEx.d(LOG_TAG, "queryVolume");
		return sendDMRCMD(DLNAACTION_QUERY_CURRVOLUME);
	}

	/**
	 * The key code is sent as its decimal string, so 19 becomes "19".
	 */
	public int sendKeycode(int iKeyCode) {
		LogEx.d(LOG_TAG, "sendKeycode:" + iKeyCode);
		return sendDMRCMD(DLNAACTION_SENDDMR_KEYCODE, Integer.toString(iKeyCode));
	}

	public int sendContent(String strContent) {
		LogEx.d(LOG_TAG, "sendContent:" + strContent);
		return sendDMRCMD(DLNAACTION_SENDDMR_CONTENT, strContent);
	}

	/**
	 * Sends SetAVTransportURI now and Play 500 ms later. m_playcnt counts the Play timers still
	 * pending, and only the timer that brings it to zero sends Play. For example, calls at 0 ms
	 * and 200 ms raise it to 2; the timer at 500 ms leaves 1 and sends nothing, and the timer at
	 * 700 ms leaves 0 and sends one Play for the last URI. Only the offline code is returned; any
	 * other URI result gives 0.
	 */
	public int sendPlay(String strUri) {
		LogEx.d(LOG_TAG, "sendPlay:" + strUri);
		// send SetAVTransportURI cmd
		int iRet = 0;
		if (ErrorCodeConst.getErrCode(8500, 101) == sendDMRCMD(
				DLNAACTION_SENDDMR_SETAVTRANSPORTURI, strUri)) {
			iRet = ErrorCodeConst.getErrCode(8500, 101);
		} else {

			m_playcnt++;
			mHandler.postDelayed(new Runnable() {
				public void run() {
					m_playcnt--;
					if (m_playcnt <= 0) {
						// Goes back through sendDMRCMD, so if the renderer was unpaired during the
						// delay, this Play is refused.
						sendDMRCMD(DLNAACTION_SENDDMR_PLAY);
					}
				}
			}, 500);
		}

		return iRet;
	}

	/**
	 * Sets the URI only. The renderer gets no Play command from this call, unlike sendPlay.
	 */
	public int setAVTransportURI(String URI) {
		LogEx.d(LOG_TAG, "setAVTransportURI:" + URI);
		// send SetAVTransportURI cmd
		return sendDMRCMD(DLNAACTION_SENDDMR_SETAVTRANSPORTURI, URI);
	}

	public int setVolume(int desiredVolume) {
		LogEx.d(LOG_TAG, "setVolume:" + desiredVolume);
		return sendDMRCMD(DLNAACTION_SENDDMR_SETVOLUME, Integer.toString(desiredVolume));
	}

	/**
	 * Posts the delivery to mHandler, so listeners run on its thread and the listener set is read
	 * when the task runs, not when this method is called. A listener is chosen if its list holds
	 * DLNAACTION_ALL or iEventType, and the break adds it at most once. For example, with A on
	 * [2], B on [0] and C on [1, 3], event type 1 reaches B and C.
	 */
	private synchronized void notifyLinstener(final int iEventType, final DLNAEvent event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Iterator<IPTVClientEventListener> it = mNotifyMap.keySet().iterator();
				// Matching listeners are collected before any callback runs, so a callback may
				// register or unregister listeners without disturbing the iteration over
				// mNotifyMap's keys.
				ArrayList<IPTVClientEventListener> notifyList = new ArrayList<IPTVClientEventListener>();

				while (it.hasNext()) {
					IPTVClientEventListener listener = it.next();

					ArrayList<Integer> eventList = mNotifyMap.get(listener);
					if (null != eventList) {
						for (Integer evno : eventList) {
							if (evno == DLNAACTION_ALL || evno == iEventType) {
								notifyList.add(listener);
								break;
							}
						}
					}
				}

				LogEx.d(LOG_TAG, "notifyList.size: " + notifyList.size());
				// notify listener
				for (IPTVClientEventListener listener : notifyList) {
					if (null != listener) {
						listener.onEventNofity(event);
					} else {
						LogEx.w(LOG_TAG, "listener is null");
					}
				}
			}
		});
	}

	/**
	 * Requests the renderer list with message code and requestID 8500. The response is handled in
	 * onUpdateRsp, and showView does nothing.
	 */
	class GetDMRListOpt extends CommonDataLoader {

		public GetDMRListOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8500);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8500));
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
		}

		@Override
		public void onUpdateRsp(BaseResponse rsp) {
			// The outcome depends on pairing. With no renderer paired, every row is added and the
			// event stays "dlna.dmr.online". With a renderer paired, the first matching row
			// becomes the new mPairDMR; if no row matches, the pairing is cleared and the event
			// becomes "dlna.dmr.offline". Either way, one DLNAACTION_NOTIFY_DEVSTATE event is
			// sent.
			LogEx.d(LOG_TAG, "query dmrlist response! ");
			int iResultCode = rsp.getResultCode();
			String strErrorMsg = rsp.getErrorMsg();
			boolean isOnline = false;
			boolean preStatus = false;

			// Built before the list is cleared. It carries the mDMRVc reference and the result
			// code as a decimal string in the first argument.
			DLNAEvent event = new DLNAEvent("dlna.dmr.online", Integer.toString(iResultCode), strErrorMsg,
					mDMRVc);

			// Records whether a renderer was paired before this response, because only a lost
			// pairing turns the event into an offline one.
			if (null != mPairDMR) {
				preStatus = true;
			}

			mDMRVc.clear();

			// For result code 1700000003, which the log calls a timeout, the list stays empty and
			// isOnline stays false.
			if (1700000003 == iResultCode) {
				LogEx.d(LOG_TAG, "query dmrlist timeout! " + strErrorMsg + "[" + iResultCode + "]");
			} else {
				if (0 == iResultCode) {
					if (null == rsp.getResponseDataList()) {
						LogEx.d(LOG_TAG, "response data list null! " + strErrorMsg + "[" + iResultCode + "]");
					} else {
						int iTotalCnt = rsp.getResponseDataList().size();
						LogEx.d(LOG_TAG, "get dmrlist totalcount:" + iTotalCnt);
						// With nothing paired, there is nothing to lose, so the response counts as
						// online even when it has zero rows.
						if (null == mPairDMR) {
							isOnline = true;

							for (int i = 0; i < iTotalCnt; i++) {
								DMR dmr = new DMR();
								Map<String, Object> map = rsp.getResponseDataList().get(i);
								LogEx.d(LOG_TAG, "DLNA dmr mac:" + map.get("MacAddr") + " udn:" + map.get("UDN"));
								dmr.setFriendlyName(map.get("FriendlyName").toString());
								dmr.setUDN(map.get("UDN").toString());
								dmr.setMacAddress(map.get("MacAddr").toString());
								dmr.setUserID(map.get("UserID").toString());
								dmr.setSTBName(map.get("STBName").toString());
								dmr.setSTBLanguage(map.get("STBLanguage").toString());
								mDMRVc.add(dmr);
							}
						} else {
							for (int i = 0; i < iTotalCnt; i++) {
								DMR dmr = new DMR();
								Map<String, Object> map = rsp.getResponseDataList().get(i);
								if (null != map) {
									LogEx
											.d(LOG_TAG, "DLNA dmr mac:" + map.get("MacAddr") + " udn:"
													+ map.get("UDN"));
									dmr.setFriendlyName(map.get("FriendlyName").toString());
									dmr.setUDN(map.get("UDN").toString());
									dmr.setMacAddress(map.get("MacAddr").toString());
									dmr.setUserID(map.get("UserID").toString());
									dmr.setSTBName(map.get("STBName").toString());
									dmr.setSTBLanguage(map.get("STBLanguage").toString());
									mDMRVc.add(dmr);

									// Only the first matching row is taken. Later rows that also
									// match are added to the list but do not replace mPairDMR.
									if (!isOnline) {
										// A paired renderer with no MAC is matched by UDN alone,
										// ignoring case. Otherwise a case-insensitive MAC match,
										// such as "AA:BB" against "aa:bb", or a UDN match is
										// enough.
										if (null == mPairDMR.getMacAddress()) {
											if (null != dmr.getUDN()
													&& dmr.getUDN().equalsIgnoreCase(mPairDMR.getUDN())) {
												LogEx.d(LOG_TAG, "Found selected DMR");
												isOnline = true;
												mPairDMR = dmr;
											}
										} else {
											if (mPairDMR.getMacAddress().equalsIgnoreCase(dmr.getMacAddress())
													|| (null != mPairDMR.getUDN() && mPairDMR.getUDN()
															.equalsIgnoreCase(dmr.getUDN()))) {
												LogEx.d(LOG_TAG, "Found selected DMR");
												isOnline = true;
												mPairDMR = dmr;
											}
										}
									}
								}
							}
						}
					}
				} else {
					LogEx.d(LOG_TAG, "query dmrlist error! " + strErrorMsg + "[" + iResultCode + "]");
				}
			}

			// Also reached on timeout, on an error code and on a null data list. In each of these
			// cases a previously paired renderer is dropped and the event reports it offline.
			if (false == isOnline) {
				LogEx.w(LOG_TAG, "Paired DMR offline!");
				mPairDMR = null;

				if (preStatus) {
					LogEx.w(LOG_TAG, "selected dms offline!");
					event.setEvent("dlna.dmr.offline");
				}
			}

			notifyLinstener(DLNAACTION_NOTIFY_DEVSTATE, event);
		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Builds request 8514 from the paired renderer's UDN, so mPairDMR must be non-null when load()
	 * runs; sendDMRCMD checks this. The result goes to DLNAACTION_QUERY_CURRCHANNELINFO
	 * subscribers.
	 */
	class SendDMRGetCurrChannelOpt extends CommonDataLoader {

		public SendDMRGetCurrChannelOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "get current channelinfo - MAC[" + mPairDMR.getMacAddress() + "] UDN["
					+ mPairDMR.getUDN());
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8514);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("devudn", mPairDMR.getUDN());
			map.put("InstanceID", Integer.toString(0));
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "get current channelinfo response! ");
			int iResultCode = rsp.getResultCode();
			String strErrorMsg = rsp.getErrorMsg();

			// The event object stays "" unless a successful response has at least one row. In that
			// case it becomes that row's channelcode.
			DLNAEvent event = new DLNAEvent("dlna.currentchannelinfo.complete", Integer
					.toString(iResultCode), strErrorMsg, "");

			if (1700000003 == iResultCode) {
				LogEx.d(LOG_TAG, "get current channelinfo timeout! " + strErrorMsg + "[" + iResultCode + "]");
			} else {
				if (0 == iResultCode) {
					if (null == rsp.getResponseDataList() || 0 == rsp.getResponseDataList().size()) {
						LogEx.d(LOG_TAG, "response current channelinfo null! " + strErrorMsg + "[" + iResultCode
								+ "]");
					} else {
						Map<String, Object> map = rsp.getResponseDataList().get(0);
						String channelcode = map.get("channelcode").toString();
						if (null != channelcode) {
							event.setObject(channelcode);
						}
					}
				} else {
					LogEx.d(LOG_TAG, "get current channelinfo error! " + strErrorMsg + "[" + iResultCode + "]");
				}
			}

			notifyLinstener(DLNAACTION_QUERY_CURRCHANNELINFO, event);
		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Builds request 8512 for the "Master" channel of the paired renderer. The result goes to
	 * DLNAACTION_QUERY_CURRVOLUME subscribers.
	 */
	class SendDMRGetVolumeOpt extends CommonDataLoader {

		public SendDMRGetVolumeOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "get current volume - MAC[" + mPairDMR.getMacAddress() + "] UDN["
					+ mPairDMR.getUDN());
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8512);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("devudn", mPairDMR.getUDN());
			map.put("InstanceID", Integer.toString(0));
			map.put("Channel", "Master");
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d(LOG_TAG, "get current volume response! ");
			int iResultCode = rsp.getResultCode();
			String strErrorMsg = rsp.getErrorMsg();

			// The event object defaults to "0". The emptiness check comes before the result-code
			// check.
			DLNAEvent event = new DLNAEvent("dlna.currentvolume.complete", Integer
					.toString(iResultCode), strErrorMsg, "0");

			if (1700000003 == iResultCode) {
				LogEx.d(LOG_TAG, "get current volume timeout! " + strErrorMsg + "[" + iResultCode + "]");
			} else {
				if (null == rsp.getResponseDataList() || 0 == rsp.getResponseDataList().size()) {
					LogEx.d(LOG_TAG, "get current volume data error! " + strErrorMsg + "[" + iResultCode + "]");
				} else {
					// Success is tested against ErrCode.getErrCode(0, 4), not 0 as in the other
					// handlers. Only then is the first row's CurrentVolume placed in the event.
					if (ErrCode.getErrCode(0, 4) == iResultCode) {
						Map<String, Object> map = rsp.getResponseDataList().get(0);
						String volume = map.get("CurrentVolume").toString();
						if (null != volume) {
							event.setObject(volume);
						}
					} else {
						LogEx.d(LOG_TAG, "get current volume failed! " + strErrorMsg + "[" + iResultCode + "]");
					}
				}
			}

			notifyLinstener(DLNAACTION_QUERY_CURRVOLUME, event);
		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Sends request 8504 with the paired UDN, a fixed Header string and the key code set just
	 * before load() by sendDMRCMD.
	 */
	class SendDMRKeycodeOpt extends CommonDataLoader {
		public SendDMRKeycodeOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		String keycode = "";

		public String getKeycode() {
			return keycode;
		}

		public void setKeycode(String keycode) {
			this.keycode = keycode;
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "Send DMR Keycode: MAC[" + mPairDMR.getMacAddress() + "] UDN["
					+ mPairDMR.getUDN());
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8504);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8504));
			map.put("devudn", mPairDMR.getUDN());
			map.put("InstanceID", Integer.toString(0));
			map.put("Header", "0xFFFFAAAA");
			map.put("Keycode", getKeycode());
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {

		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Sends request 8506 with the text and its length in characters.
	 */
	class SendDMRContentOpt extends CommonDataLoader {
		String content = "";

		public SendDMRContentOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "Send DMR content: MAC[" + mPairDMR.getMacAddress() + "] UDN["
					+ mPairDMR.getUDN());
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8506);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8506));
			map.put("devudn", mPairDMR.getUDN());
			map.put("InstanceID", Integer.toString(0));
			map.put("content", getContent());
			// The length is computed from the same string, so "hello" is sent with length "5". The
			// content must not be null, or length() throws.
			map.put("length", Integer.toString(getContent().length()));
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {

		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Sends request 8508, which sets the renderer's current URI with empty metadata. sendPlay
	 * follows it with a delayed Play.
	 */
	class SendDMRAVTransportOpt extends CommonDataLoader {
		String uri = "";

		public SendDMRAVTransportOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		public String getUri() {
			return uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "Send DMR AVTransport: MAC[" + mPairDMR.getMacAddress() + "] UDN["
					+ mPairDMR.getUDN());
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8508);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8508));
			map.put("devudn", mPairDMR.getUDN());
			map.put("InstanceID", Integer.toString(0));
			map.put("CurrentURIMetaData", "");
			map.put("CurrentURI", getUri());
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {

		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Sends request 8510 with Speed "1" to the paired renderer.
	 */
	class SendDMRPlayOpt extends CommonDataLoader {

		public SendDMRPlayOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "Send DMR Play: MAC[" + mPairDMR.getMacAddress() + "] UDN["
					+ mPairDMR.getUDN());
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8510);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8510));
			map.put("devudn", mPairDMR.getUDN());
			map.put("InstanceID", Integer.toString(0));
			map.put("Speed", Integer.toString(1));
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {

		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Sends request 8520 to set the "Master" channel volume. The volume is the decimal string
	 * stored by setDesiredVolume.
	 */
	class SendDMRVolumeOpt extends CommonDataLoader {

		String desiredVolume = "";

		public SendDMRVolumeOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		public String getDesiredVolume() {
			return desiredVolume;
		}

		public void setDesiredVolume(String desiredVolume) {
			this.desiredVolume = desiredVolume;
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "Send DMR SetVolume: MAC[" + mPairDMR.getMacAddress() + "] UDN["
					+ mPairDMR.getUDN());
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8520);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8520));
			map.put("devudn", mPairDMR.getUDN());
			map.put("InstanceID", Integer.toString(0));
			map.put("Channel", "Master");
			map.put("DesiredVolume", desiredVolume);
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {

		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Requests the server list with code 8502 and rebuilds mDMSVc in onUpdateRsp. It follows the
	 * same pairing and matching rules as GetDMRListOpt and sends "dlna.dms.online" or
	 * "dlna.dms.offline" under DLNAACTION_NOTIFY_DEVSTATE. Each row needs the same six keys.
	 */
	class GetDMSListOpt extends CommonDataLoader {

		public GetDMSListOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8502);
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8502));
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
		}

		@Override
		public void onUpdateRsp(BaseResponse rsp) {
			LogEx.d(LOG_TAG, "query dmslist response! ");
			int iResultCode = rsp.getResultCode();
			String strErrorMsg = rsp.getErrorMsg();

			boolean isOnline = false;
			boolean preStatus = false;

			DLNAEvent event = new DLNAEvent("dlna.dms.online", Integer.toString(iResultCode), strErrorMsg,
					mDMSVc);

			// Records the prior pairing, so the event becomes "dlna.dms.offline" only when a
			// paired server is not found in this response.
			if (null != mPairDMS) {
				preStatus = true;
			}

			mDMSVc.clear();

			if (1700000003 == iResultCode) {
				LogEx.d(LOG_TAG, "query dmslist timeout! " + strErrorMsg + "[" + iResultCode + "]");
			} else {
				if (0 == iResultCode) {
					if (null == rsp.getResponseDataList()) {
						LogEx.d(LOG_TAG, "response data list null! " + strErrorMsg + "[" + iResultCode + "]");
					} else {
						int iTotalCnt = rsp.getResponseDataList().size();
						LogEx.d(LOG_TAG, "get dmslist totalcount:" + iTotalCnt);
						if (null == mPairDMS) {
							isOnline = true;

							for (int i = 0; i < iTotalCnt; i++) {
								DMS dms = new DMS();
								Map<String, Object> map = rsp.getResponseDataList().get(i);
								LogEx.d(LOG_TAG, "DLNA dms mac:" + map.get("MacAddr") + " udn:" + map.get("UDN"));
								dms.setFriendlyName(map.get("FriendlyName").toString());
								dms.setUDN(map.get("UDN").toString());
								dms.setMacAddress(map.get("MacAddr").toString());
								dms.setUserID(map.get("UserID").toString());
								dms.setSTBName(map.get("STBName").toString());
								dms.setSTBLanguage(map.get("STBLanguage").toString());
								mDMSVc.add(dms);
							}
						} else {
							for (int i = 0; i < iTotalCnt; i++) {
								DMS dms = new DMS();
								Map<String, Object> map = rsp.getResponseDataList().get(i);
								if (null != map) {
									LogEx
											.d(LOG_TAG, "DLNA dms mac:" + map.get("MacAddr") + " udn:"
													+ map.get("UDN"));
									dms.setFriendlyName(map.get("FriendlyName").toString());
									dms.setUDN(map.get("UDN").toString());
									dms.setMacAddress(map.get("MacAddr").toString());
									dms.setUserID(map.get("UserID").toString());
									dms.setSTBName(map.get("STBName").toString());
									dms.setSTBLanguage(map.get("STBLanguage").toString());
									mDMSVc.add(dms);

									// As with renderers, only the first matching row replaces
									// mPairDMS. Without a paired MAC, the match is by UDN alone.
									if (!isOnline) {
										if (null == mPairDMS.getMacAddress()) {
											if (null != dms.getUDN()
													&& dms.getUDN().equalsIgnoreCase(mPairDMS.getUDN())) {
												LogEx.d(LOG_TAG, "Found selected DMS");
												isOnline = true;
												mPairDMS = dms;
											}
										} else {
											if (mPairDMS.getMacAddress().equalsIgnoreCase(dms.getMacAddress())
													|| (null != mPairDMS.getUDN() && mPairDMS.getUDN()
															.equalsIgnoreCase(dms.getUDN()))) {
												LogEx.d(LOG_TAG, "Found selected DMS");
												isOnline = true;
												mPairDMS = dms;
											}
										}
									}
								}
							}
						}
					}
				} else {
					LogEx.d(LOG_TAG, "query dmslist error! " + strErrorMsg + "[" + iResultCode + "]");
				}
			}

			if (false == isOnline) {
				LogEx.w(LOG_TAG, "Paired DMS offline!");
				mPairDMS = null;

				if (preStatus) {
					LogEx.w(LOG_TAG, "selected dms offline!");
					event.setEvent("dlna.dms.offline");
				}
			}

			notifyLinstener(DLNAACTION_NOTIFY_DEVSTATE, event);
		}

		@Override
		public void resetView() {
		}
	}

	/**
	 * Sends request 8518 for a bookmark on the paired server. The object ID and type are set by
	 * sendDMSCMD just before load().
	 */
	class SendDMSGetBookMarkOpt extends CommonDataLoader {

		public SendDMSGetBookMarkOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		String objectid = "";

		String strType = "";

		public String getObjectid() {
			return objectid;
		}

		public void setObjectid(String objectid) {
			this.objectid = objectid;
		}

		public String getStrType() {
			return strType;
		}

		public void setStrType(String strType) {
			this.strType = strType;
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "get BookMark: MAC[" + mPairDMS.getMacAddress() + "] UDN["
					+ mPairDMS.getUDN());
			BaseRequest req = new BaseRequest();
			req.setMsgCode(8518);
			// Uses the UserID from local info area 1 and "public" when it is null. An empty string
			// is sent as it is.
			String stbUserID = new AccessLocalInfo().GetInfoByField(1, "UserID");
			if(stbUserID == null)
				stbUserID = "public";
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8518));
			map.put("devudn", mPairDMS.getUDN());
			map.put("SessionID", "0");
			map.put("pstUser", stbUserID);
			map.put("ObjectID", getObjectid());
			map.put("strType", getStrType());
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			// The event object defaults to "0". A successful response with a data list must have
			// at least one row, because row 0 is read directly.
			LogEx.d(LOG_TAG, "get bookmark response! ");
			int iResultCode = rsp.getResultCode();
			String strErrorMsg = rsp.getErrorMsg();

			DLNAEvent event = new DLNAEvent("dlna.bookmark.complete", Integer.toString(iResultCode),
					strErrorMsg, Integer.toString(0));

			if (1700000003 == iResultCode) {
				LogEx.d(LOG_TAG, "get bookmark timeout! " + strErrorMsg + "[" + iResultCode + "]");
			} else {
				if (0 != iResultCode) {
					LogEx.d(LOG_TAG, "get bookmark error! " + strErrorMsg + "[" + iResultCode + "]");
				} else {
					if (null == rsp.getResponseDataList()) {
						LogEx.d(LOG_TAG, "response bookmark null! " + strErrorMsg + "[" + iResultCode + "]");
					} else {
						Map<String, Object> map = rsp.getResponseDataList().get(0);
						Object o = map.get("breakpoint");
						if (null != o) {
							// The breakpoint value is passed on as whatever object type the
							// response map holds, not converted to a string.
							event.setObject(o);
						}
					}
				}
			}

			notifyLinstener(DLNAACTION_QUERY_BOOKMARK, event);
		}

		@Override
		public void resetView() {
		}
	}

	// get STB List Via Proxy
	class STBListViaProxy extends CommonDataLoader {

		/**
		 * Uses "result" as the error-code key, the same key that onParseResult reads from the JSON
		 * reply.
		 */
		public STBListViaProxy(List<String> listResultFields) {
			super(listResultFields);
			setErrorCodeKey("result");
		}

		/**
		 * Builds request 8800 with the login credentials from local info area 1, the IMP host and
		 * port joined as "host:port", and the current time in milliseconds as the transaction ID.
		 */
		@Override
		public BaseRequest getRequest() {
			LogEx.d(LOG_TAG, "get STBList Via Proxy");

			BaseRequest req = new BaseRequest();
			req.setMsgCode(8800);
			
			AccessLocalInfo accessinfo = new AccessLocalInfo();
			String PostDataUserID = accessinfo.GetInfoByField(1, "UserID");
			String PostDataUserPwd = accessinfo.GetInfoByField(1, "Password");
			String PostDataUserToken = accessinfo.GetInfoByField(1, "UserToken");
			// An empty or missing stored UserID falls back to GlobalDataMgr's "UserID", which must
			// then be present for toString to succeed.
			if (null == PostDataUserID || "".equals(PostDataUserID))
			{
				PostDataUserID = GlobalDataMgr.getInstance().getData("UserID").toString();
			}
		
			final Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID", Integer.toString(8800));
			map.put("requestIP", accessinfo.GetInfoByField(2, "IMP_Host_IP") + ":" + accessinfo.GetInfoByField(2, "IMP_Host_Port"));
			map.put("transactionID", (new Long(System.currentTimeMillis())).toString());
			map.put("userID", PostDataUserID);
			map.put("userFlag", "MOBILE");
			map.put("userPwd", PostDataUserPwd);
			map.put("userToken", PostDataUserToken); 
		
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {

		 	
			// On result 0, each parsed IP is registered with the gateway proxy through
			// DLNAGWProxy.addDevice. Any other code is only logged.
			int iResultCode = rsp.getResultCode();
			if (0 == iResultCode) {
				List<Map<String, Object>> listResultDataList= rsp.getResponseDataList();

				for (Map<String, Object> map :listResultDataList) {

					String strIP = (String) map.get("oneIP");
					LogEx.d(LOG_TAG, "strIP=" + strIP);
					DLNAGWProxy.addDevice(1, strIP, "", 1800);
				}
			}else if (1700000003 == iResultCode) {

				LogEx.d(LOG_TAG, "get imp stblist timeout! [" + iResultCode + "]");

			} else {
				if (0 != iResultCode) {
					LogEx.d(LOG_TAG, "get imp stblist error! [" + iResultCode + "]");

				} 
				 
			}
		}

		/**
		 * Decodes a JSON reply with an integer "result" and a "loginIP" array. A null map or a
		 * null RawData gives ErrCode.getErrCode(3509, 1). A non-zero result is returned as it is,
		 * with an empty list.
		 */
		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {
			LogEx.d(LOG_TAG, "get imp stblist response! onParseResult ");
			ResponseParseResult result = new ResponseParseResult();	
			if (null == mapResult) {
				LogEx.w(LOG_TAG, "null == mapResult or null == result");
				result.setResultCode(ErrCode.getErrCode(3509, 1));
				result.setErrorMsg("null == mapResult or null == result");
				return result;
			} 

			String strResponse = (String) mapResult.get("RawData");
			LogEx.d(LOG_TAG, "IMP response:" + strResponse);

			if (null == strResponse) {
				LogEx.w(LOG_TAG, "null == mapResult or null == result");
				result.setResultCode(ErrCode.getErrCode(3509, 1));
				result.setErrorMsg("null == mapResult or null == result");
				result.setResults(new ArrayList<Map<String, Object>>());

				return result;
			}

			JSONObject json;
			try {
				json = new JSONObject(strResponse);
				int iResultCode = json.getInt("result");
				if (0 != iResultCode) {
					LogEx.w(LOG_TAG, "get imp iResultCode: " + iResultCode);
					result.setResults(new ArrayList<Map<String, Object>>());
					result.setResultCode(iResultCode);
			
					return result;
				} 
				result.setResults(new ArrayList<Map<String, Object>>());
				JSONArray loginIPArr = json.getJSONArray("loginIP");
				for (int i = 0; i < loginIPArr.length(); i++) {
					String loginIP = loginIPArr.getString(i);
					if (loginIP == null || "".equals(loginIP))
						continue;
					String[] ipAddr = loginIP.split("\\.");
					String ip = Integer.parseInt(ipAddr[0]) + "." + Integer.parseInt(ipAddr[1]) + "."
							+ Integer.parseInt(ipAddr[2]) + "." + Integer.parseInt(ipAddr[3]);
					if (ip.equals("0.0.0.0"))
						continue;
				
					Map<String, Object> mapResultItem = new HashMap<String, Object> ();
					mapResultItem.put("oneIP", ip);
					result.getResults().add(mapResultItem);

					LogEx.d(LOG_TAG, "Device via gw: " + ip);
				}
				
				result.setResultCode(0);
			} catch (Exception e1) {
				LogEx.d(LOG_TAG, "Parse json error: " + strResponse);
				result.setResults(new ArrayList<Map<String, Object>>());
				result.setResultCode(ErrCode.getErrCode(0, 4));
				return result;
			}
 
			return result;
		}

		@Override
		public void resetView() {
		}
	}

}
