/*
 * Runs one request at a time for a screen. loadRequest checks the network and the request, cancels
 * the previous request, creates the accesser on first use, calls resetView, records m_reqLoading
 * and sends the query. ProcessRspMsg runs off the UI thread and, under this loader's lock, matches
 * the reply or timeout to m_reqLoading and marks it answered in m_reqAnswered. The returned
 * MessageData reaches m_handlerUI, and onResponse checks again that the request is still current
 * before it runs the hooks. A static weak registry lets clearAllLoaderInstance clear every
 * registered loader at once.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.operation.datasource.CommonDataAccesser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the request of getRequest through its own CommonDataAccesser and hands the reply to
 * onParseResult (raw mode only), onUpdateRsp and showView, all on the main thread. One request is
 * in flight at a time: a new load supersedes the previous one, whose reply is then dropped. A
 * request that gets no reply within its timeout is answered with result code
 * ErrCode.getErrCode(0, 3) and no rows.
 */
public abstract class CommonDataLoader implements CommonDataAccesser.ICommonDataAccesser
{
	private static final String LOG_TAG = "CommonDataLoader";

	/** Live loaders, weakly held, for releaseExpiredData and clearAllLoaderInstance. */
	private static final List<WeakReference<CommonDataLoader>> m_listLoaders = new ArrayList<WeakReference<CommonDataLoader>>();

	private static ICommonDataLoader m_instanceICommonDataLoader = null;

	/**
	 * Told when a request of a loader starts and stops, e.g. to show a progress bar. The
	 * identifier is the session id of the request.
	 */
	public static interface ICommonDataLoader
	{
		void onStartLoadingData(String strLoaderIdentifier, Object instance);

		void onStopLoadingData(String strLoaderIdentifier);
	}

	/**
	 * Sent with every page-1 query.
	 */
	private List<String> m_listResultFields = null;
	/** Created by the first load, so loaders that never load hold no data source. */
	private CommonDataAccesser m_accesserData = null;
	private Handler m_handlerUI = null;
	private boolean mbIsRawMode = false;
	private String mstrErrorCodeKey = null;
	private boolean mbNeedDoNetWorkCheck = true;
	private boolean mbIsDoUIInterfaceInstance = true;
	/** Request waiting for its reply to be shown. */
	private volatile BaseRequest m_reqLoading = null;
	/** Request whose reply or timeout the WorkerThread has taken. */
	private BaseRequest m_reqAnswered = null;
	/**
	 * Set in onResponse just before showView and cleared by clear().
	 */
	private BaseResponse m_rspLast = null;

	public CommonDataLoader(List<String> listResultFields)
	{
		this(listResultFields, true);
	}

	/**
	 * The list loaders send their requests through loaders kept out of the registry, which they
	 * clear themselves.
	 */
	CommonDataLoader(List<String> listResultFields, boolean bIsRegistered)
	{
		m_listResultFields = listResultFields;
		// Replies are handled on the main thread whatever thread built the loader.
		m_handlerUI = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Messages that do not carry MessageData are ignored.
				if (msg.obj instanceof MessageData)
				{
					onResponse((MessageData) msg.obj);
				}
			}
		};
		// Only registered loaders are reached by clearAllLoaderInstance and releaseExpiredData.
		if (bIsRegistered)
		{
			synchronized (m_listLoaders)
			{
				m_listLoaders.add(new WeakReference<CommonDataLoader>(this));
			}
		}
	}

	public static void setICommonDataLoaderInstance(ICommonDataLoader instance)
	{
		m_instanceICommonDataLoader = instance;
	}

	/**
	 * Drops the registry entries of loaders that have been garbage collected.
	 */
	public static void releaseExpiredData()
	{
		sweepRegistry(m_listLoaders, false);
	}

	/**
	 * Clears every live loader (pending requests and results) and empties the registry.
	 */
	public static void clearAllLoaderInstance()
	{
		for (CommonDataLoader loader : sweepRegistry(m_listLoaders, true))
		{
			loader.clear();
		}
	}

	/**
	 * Removes the entries of collected loaders, or all entries, from a registry and returns the
	 * live loaders removed.
	 */
	static <T> List<T> sweepRegistry(List<WeakReference<T>> listLoaders, boolean bRemoveAll)
	{
		List<T> listRemoved = new ArrayList<T>();
		synchronized (listLoaders)
		{
			// The list is walked backwards so remove(i) never shifts an entry that is still
			// unvisited; with three entries, removing index 2 and then 1 leaves index 0 in place.
			for (int i = listLoaders.size() - 1; i >= 0; i--)
			{
				T loader = listLoaders.get(i).get();
				if (bRemoveAll || null == loader)
				{
					listLoaders.remove(i);
					// Collected entries are dropped but not returned, so callers receive only
					// loaders they can act on.
					if (null != loader)
					{
						listRemoved.add(loader);
					}
				}
			}
		}
		return listRemoved;
	}

	public abstract BaseRequest getRequest();

	/**
	 * Called on the main thread with the request and its reply, which is never null.
	 */
	public abstract void showView(BaseRequest req, BaseResponse rsp);

	/**
	 * Called on the main thread when a request starts.
	 */
	public abstract void resetView();

	/**
	 * Raw mode only: parses the single reply row (field "RawData"), or null when the reply has no
	 * row. A non-null result replaces the result code, message and rows of the reply.
	 */
	public ResponseParseResult onParseResult(Map<String, Object> mapResult)
	{
		return null;
	}

	/**
	 * Called with the reply (after onParseResult) just before showView.
	 */
	public void onUpdateRsp(BaseResponse rsp)
	{
	}

	/**
	 * Starts the request of getRequest. Returns 0 when it was sent; the reply reaches showView.
	 */
	public int load()
	{
		// Page 1 always means a fresh query with the request's parameters.
		return loadRequest(getRequest(), 1);
	}

	/**
	 * Page 1 sends the request with its parameters; a later page asks the data source for that
	 * page of the parameters sent last (in raw mode the parameters are sent again).
	 */
	int loadRequest(BaseRequest req, int iPageNum)
	{
		// Both early returns happen before cancelLoading, so a failed check leaves the previous
		// request running.
		if (mbNeedDoNetWorkCheck && !isNetworkAvailable())
		{
			LogEx.w(LOG_TAG, "The network is not available.");
			return ErrCode.getErrCode(0, ErrCode.ERRCODE_NETWORK_NOT_AVAILABLE);
		}
		if (null == req)
		{
			LogEx.w(LOG_TAG, "getRequest returned null, loader=" + this);
			return ErrCode.getErrCode(0, ErrCode.ERRCODE_GET_REQUEST_NULL);
		}
		cancelLoading();
		if (null == m_accesserData)
		{
			// The accesser gets this loader's main-thread handler and this loader as its reply
			// callback.
			m_accesserData = new CommonDataAccesser(m_handlerUI);
			m_accesserData.setICommonDataAccesser(this);
		}
		m_accesserData.setRawMode(mbIsRawMode);
		if (null != mstrErrorCodeKey)
		{
			m_accesserData.setErrorCodeKey(mstrErrorCodeKey);
		}
		// Runs on the calling thread before the request is sent.
		resetView();

		// Both fields are set under the lock ProcessRspMsg takes, and before the query, so even a
		// fast reply matches. Clearing m_reqAnswered lets the new request be answered once.
		synchronized (this)
		{
			m_reqLoading = req;
			m_reqAnswered = null;
		}
		int iRet = 0;
		if (iPageNum <= 1)
		{
			m_accesserData.setJBaseDSParamNeedSetFlag(true);
			iRet = m_accesserData.query(req, m_listResultFields);
		}
		else
		{
			iRet = m_accesserData.requery(req, iPageNum);
		}
		// A failed send forgets the request and finishes its session. Start was never reported, so
		// no stop is reported either.
		if (0 != iRet)
		{
			LogEx.w(LOG_TAG, "query failed, iRet=" + iRet + ",req=" + req);
			m_reqLoading = null;
			SessionMgr.getInstance().finishSession(req.getSessionId());
			return iRet;
		}
		// requery registered the session untimed; the timer gives it the request's timeout.
		SessionMgr.getInstance().startSession(req.getSessionId(),
				req.getTimeoutInterval() > 0 ? req.getTimeoutInterval() : SessionMgr.getInstance().getTimeoutInterval());
		// Start is reported only after a successful send, which keeps every start paired with one
		// stop, from onResponse or from cancelLoading.
		onLoadingStateChanged(req.getSessionId(), true);
		return 0;
	}

	/**
	 * With nothing in flight this does nothing, so calling it again is a no-op. Otherwise the
	 * accesser is reset, the session finished and a stop reported.
	 */
	private void cancelLoading()
	{
		BaseRequest req = m_reqLoading;
		m_reqLoading = null;
		if (null != req)
		{
			LogEx.d(LOG_TAG, "cancel request, session=" + req.getSessionId());
			m_accesserData.reset();
			SessionMgr.getInstance().finishSession(req.getSessionId());
			onLoadingStateChanged(req.getSessionId(), false);
		}
	}

	/**
	 * Reports the start and stop of a request to the ICommonDataLoader instance. The loaders
	 * inside the list loaders report to their own listener instead.
	 */
	void onLoadingStateChanged(String strSessionID, boolean bStart)
	{
		// Read once into a local, so a concurrent setICommonDataLoaderInstance cannot change the
		// listener between the null check and the call.
		ICommonDataLoader instance = m_instanceICommonDataLoader;
		if (mbIsDoUIInterfaceInstance && null != instance)
		{
			if (bStart)
			{
				instance.onStartLoadingData(strSessionID, this);
			}
			else
			{
				instance.onStopLoadingData(strSessionID);
			}
		}
	}

	/**
	 * Runs on the WorkerThread for each reply or timeout of this loader's accesser: keeps the
	 * answer to the request in flight, once, and returns it to be posted to the main thread.
	 */
	@Override
	public Object ProcessRspMsg(Message msg)
	{
		if (null == msg)
		{
			return null;
		}
		MessageData msgData = null;
		BaseRequest req = null;
		synchronized (this)
		{
			req = m_reqLoading;
			// Nothing is waiting, or its reply or timeout has already been taken.
			if (null == req || req == m_reqAnswered)
			{
				LogEx.w(LOG_TAG, "no request waiting, msg.what=" + msg.what);
				return null;
			}
			if (msg.obj instanceof MessageData)
			{
				msgData = (MessageData) msg.obj;
				// A reply tagged with another session belongs to an earlier, superseded request.
				if (!StringUtil.isSameString(req.getSessionId(), msgData.getSessionCode()))
				{
					LogEx.w(LOG_TAG, "drop reply of an older request, session=" + msgData.getSessionCode());
					return null;
				}
			}
			else if (msg.obj instanceof UpdateUIParam)
			{
				// CommonDataAccesser.onSessionTimeOut reports the timeout of the current request.
				BaseResponse rsp = new BaseResponse();
				rsp.setResultCode(ErrCode.getErrCode(0, ErrCode.ERRCODE_SESSION_TIME_OUT));
				rsp.setErrorMsg("Time out");
				msgData = new MessageData();
				msgData.setSessionCode(req.getSessionId());
				msgData.setRequest(req);
				msgData.setResponse(rsp);
			}
			else
			{
				return null;
			}
			// Answered once: a reply after its timeout, or a timeout after its reply, is dropped.
			m_reqAnswered = req;
		}
		// Finished outside the lock, because it touches only the session and not this loader's
		// fields.
		SessionMgr.getInstance().finishSession(req.getSessionId());
		return msgData;
	}

	private void onResponse(MessageData msgData)
	{
		BaseRequest req = msgData.getRequest();
		// A second check on the UI thread drops a reply whose request was superseded or cleared
		// after the worker accepted it.
		if (null == req || req != m_reqLoading)
		{
			// superseded by a later load, or cleared
			return;
		}
		m_reqLoading = null;
		LogEx.d(LOG_TAG, "response of session=" + msgData.getSessionCode() + ",resultcode="
				+ msgData.getResponse().getResultCode());
		// Stop is reported before the hooks run, so showView already sees the loader as idle.
		onLoadingStateChanged(msgData.getSessionCode(), false);
		BaseResponse rsp = msgData.getResponse();
		List<Map<String, Object>> listRows = rsp.getResponseDataList();
		// A timeout brings no rows to parse.
		if (mbIsRawMode && null != listRows)
		{
			// An empty row list calls onParseResult with null, and a null result leaves the reply
			// as it came.
			ResponseParseResult result = onParseResult(listRows.isEmpty() ? null : listRows.get(0));
			if (null != result)
			{
				rsp.setResultCode(result.getResultCode());
				rsp.setErrorMsg(result.getErrorMsg());
				rsp.setResponseDataList(result.getResults());
			}
		}
		onUpdateRsp(rsp);
		// Stored before showView, so getResponse called from inside showView returns this reply.
		m_rspLast = rsp;
		showView(req, rsp);
	}

	/**
	 * The reply last shown, or null.
	 */
	public BaseResponse getResponse()
	{
		return m_rspLast;
	}

	/**
	 * Cancels the pending request and forgets the last reply.
	 */
	public void clear()
	{
		cancelLoading();
		m_rspLast = null;
	}

	/**
	 * Clears the loader and releases its data source; a later load creates a new one.
	 */
	public void destroy()
	{
		clear();
		if (null != m_accesserData)
		{
			m_accesserData.destroy();
			m_accesserData = null;
		}
	}

	/**
	 * In raw mode the whole reply comes as one row under the single result field "RawData" and
	 * goes through onParseResult.
	 */
	public void setRawMode(boolean bIsRawMode)
	{
		mbIsRawMode = bIsRawMode;
	}

	boolean isRawMode()
	{
		return mbIsRawMode;
	}

	public void setErrorCodeKey(String strErrorCodeKey)
	{
		mstrErrorCodeKey = strErrorCodeKey;
	}

	/**
	 * When set (the default), load fails with ErrCode.getErrCode(0, 9) while the current
	 * activity sees no network.
	 */
	public void setNeedDoNetWorkCheckFlag(boolean bNeedDoNetWorkCheck)
	{
		mbNeedDoNetWorkCheck = bNeedDoNetWorkCheck;
	}

	/**
	 * When cleared, requests are not reported to the ICommonDataLoader instance.
	 */
	public void setIsDoUIInterfaceInstanceFlag(boolean bIsDoUIInterfaceInstance)
	{
		mbIsDoUIInterfaceInstance = bIsDoUIInterfaceInstance;
	}

	private static boolean isNetworkAvailable()
	{
		// With no current activity the network counts as available, so loads are not blocked
		// before any screen exists.
		Activity actCurrent = ActivityMgr.getCurrentActivity();
		if (null == actCurrent)
		{
			return true;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) actCurrent.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = (null == connectivityManager) ? null : connectivityManager.getActiveNetworkInfo();
		// A null active network means there is no connection.
		return null != activeNetInfo && activeNetInfo.isAvailable();
	}
}
