/*
 * The cache and queues here are plain unsynchronized fields, so getData, deleteData and clear must
 * be called on the main thread that delivers replies. A SubRequest covers a range of positions
 * plus the set of their codes. That set is what deduplicates requests and what decides which
 * waiting holders a reply serves. A static list of weak references tracks every loader, so
 * clearAllLoaderInstance can reset them all without keeping collected ones alive.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads detail rows for the positions of a list shown by another loader. Each position has a code
 * (getCodeByItemPos); each reply row has one too (getCodeByRequestAndResultMap, by default
 * getCodeByResultMap), and the rows of a code are kept together. getData(position, holder)
 * shows the rows of the position's code at once when they have been queried, otherwise it
 * requests getRequest(start, end) for the position alone, or in work mode 0 for the block of 10
 * positions around it, and shows them in the holder when they arrive. Requests go one at a time;
 * all callbacks run on the main thread.
 */
public abstract class SubListDataLoader
{
	private static final String LOG_TAG = "SubListDataLoader";

	/** Positions per request in work mode 0. */
	private static final int INT_BLOCK_SIZE = 10;

	/**
	 * Weak references let loaders of closed screens be collected; sweepRegistry removes the dead
	 * entries.
	 */
	private static final List<WeakReference<SubListDataLoader>> m_listLoaders = new ArrayList<WeakReference<SubListDataLoader>>();

	/**
	 * A single listener shared by all loaders; the last setISubListDataLoaderInstance call wins.
	 */
	private static ISubListDataLoader m_instanceISubListDataLoader = null;

	/**
	 * Told when a request of a sub list loader starts and stops.
	 */
	public static interface ISubListDataLoader
	{
		void onStartLoadingData(String strLoaderIdentifier, Object instance);

		void onStopLoadingData(String strLoaderIdentifier);
	}

	/** Positions and codes of one request. */
	private static class SubRequest
	{
		int miStartIndex;
		int miEndIndex;
		/**
		 * The codes this request covers. On success each gets an entry in m_mapResults, even
		 * without rows.
		 */
		Set<String> m_setCodes = new HashSet<String>();
		BaseRequest m_req = null;
	}

	private CommonDataLoader m_loaderRequest = null;
	private int miWorkMode = 1;
	/** Rows by code, for every code that a successful reply covered (empty lists included). */
	private Map<String, List<Map<String, Object>>> m_mapResults = new HashMap<String, List<Map<String, Object>>>();
	/**
	 * At most one request is in flight; null means the next queued one can be sent.
	 */
	private SubRequest m_subReqLoading = null;
	/**
	 * Requests are sent in the order they were queued.
	 */
	private List<SubRequest> m_listSubReqToLoad = new ArrayList<SubRequest>();
	/**
	 * Holders that asked for rows not yet loaded; each is served once, matched by the code of its
	 * current position.
	 */
	private List<CommonViewHolder> m_listWaitingHolders = new ArrayList<CommonViewHolder>();

	public SubListDataLoader(List<String> listResultFields)
	{
		// The inner loader's own getRequest is never used: requests are passed explicitly to
		// loadRequest. Its showView is the single entry point for replies.
		m_loaderRequest = new CommonDataLoader(listResultFields, false)
		{
			@Override
			public BaseRequest getRequest()
			{
				return null;
			}

			@Override
			public void resetView()
			{
			}

			@Override
			public void showView(BaseRequest req, BaseResponse rsp)
			{
				onSubRequestLoaded(req, rsp);
			}

			@Override
			void onLoadingStateChanged(String strSessionID, boolean bStart)
			{
				// The static field is read once, so a concurrent replace cannot null it between
				// the check and the call.
				ISubListDataLoader instance = m_instanceISubListDataLoader;
				if (null != instance)
				{
					if (bStart)
					{
						instance.onStartLoadingData(strSessionID, SubListDataLoader.this);
					}
					else
					{
						instance.onStopLoadingData(strSessionID);
					}
				}
			}
		};
		synchronized (m_listLoaders)
		{
			m_listLoaders.add(new WeakReference<SubListDataLoader>(this));
		}
	}

	public static void setISubListDataLoaderInstance(ISubListDataLoader instance)
	{
		m_instanceISubListDataLoader = instance;
	}

	/**
	 * Drops the registry entries of loaders that have been garbage collected.
	 */
	public static void releaseExpiredData()
	{
		CommonDataLoader.sweepRegistry(m_listLoaders, false);
	}

	/**
	 * Clears every live loader and empties the registry.
	 */
	public static void clearAllLoaderInstance()
	{
		for (SubListDataLoader loader : CommonDataLoader.sweepRegistry(m_listLoaders, true))
		{
			loader.clear();
		}
	}

	public abstract BaseRequest getRequest(int iStartIndex, int iEndIndex);

	public abstract String getCodeByResultMap(Map<String, Object> mapResults);

	/**
	 * Code of a list position, or null while the position has no row.
	 */
	public abstract String getCodeByItemPos(int iItemPos);

	/**
	 * Called with the rows of one code before they are kept.
	 */
	public abstract void onUpdateResult(List<Map<String, Object>> listResults);

	/**
	 * Shows the rows of the holder's position; null when they are not loaded or (isDataQueryed)
	 * the reply had none.
	 */
	public abstract void showView(CommonViewHolder viewHolder, List<Map<String, Object>> listResults);

	/**
	 * Called for each reply row before it is grouped.
	 */
	public void onUpdateResultItem(Map<String, Object> mapResult)
	{
	}

	/**
	 * Override to derive the code from the request as well as the row, for example when rows lack
	 * the code field.
	 */
	public String getCodeByRequestAndResultMap(BaseRequest req, Map<String, Object> mapResults)
	{
		return getCodeByResultMap(mapResults);
	}

	/**
	 * Called for each waiting holder when its request is answered, before showView; rsp is null
	 * when the request timed out.
	 */
	public void onListItemDataLoaded(CommonViewHolder viewHolder, BaseRequest req, BaseResponse rsp)
	{
	}

	/**
	 * 0: one request for the block of 10 positions around the position asked for; otherwise (the
	 * default) one request per position.
	 */
	public void setWorkMode(int iWorkMode)
	{
		miWorkMode = iWorkMode;
	}

	/**
	 * True when a successful reply has covered the code of the position.
	 */
	public boolean isDataQueryed(int iItemPos)
	{
		// A position with no code counts as not queried.
		String strCode = getCodeByItemPos(iItemPos);
		return null != strCode && m_mapResults.containsKey(strCode);
	}

	/**
	 * Returns the rows of a position's code, or null when they are not loaded (they are then
	 * requested). With a holder, the holder takes the position; rows already queried are shown at
	 * once, others when they arrive.
	 */
	public List<Map<String, Object>> getData(int iItemPos, CommonViewHolder viewHolder)
	{
		if (null != viewHolder)
		{
			// Removing the holder first means that a recycled holder no longer waits for its old
			// position. If its new position is also unloaded, it is added back below.
			viewHolder.m_iPosition = iItemPos;
			m_listWaitingHolders.remove(viewHolder);
		}
		String strCode = getCodeByItemPos(iItemPos);
		if (null == strCode)
		{
			return null;
		}
		// containsKey is needed because a code with no rows maps to an empty list, and that still
		// means "queried".
		if (m_mapResults.containsKey(strCode))
		{
			List<Map<String, Object>> listResults = m_mapResults.get(strCode);
			if (null != viewHolder)
			{
				// An empty list is reported to showView and the caller as null, the same as "no
				// rows".
				showView(viewHolder, listResults.isEmpty() ? null : listResults);
			}
			return listResults.isEmpty() ? null : listResults;
		}
		if (null != viewHolder)
		{
			m_listWaitingHolders.add(viewHolder);
		}
		// If the code is already in flight or queued, no second request is made; the holder just
		// waits for that reply.
		if (!isCodePending(strCode))
		{
			SubRequest subReq = new SubRequest();
			subReq.miStartIndex = iItemPos;
			subReq.miEndIndex = iItemPos;
			if (0 == miWorkMode)
			{
				// Rounds down to the block start: position 23 gives start 20 and end 29.
				subReq.miStartIndex = iItemPos - iItemPos % INT_BLOCK_SIZE;
				subReq.miEndIndex = subReq.miStartIndex + INT_BLOCK_SIZE - 1;
			}
			for (int i = subReq.miStartIndex; i <= subReq.miEndIndex; i++)
			{
				// Positions outside the list usually have no code; they are skipped, so the
				// block's code set can be smaller than 10.
				String strItemCode = (i == iItemPos) ? strCode : getCodeByItemPos(i);
				if (null != strItemCode)
				{
					subReq.m_setCodes.add(strItemCode);
				}
			}
			m_listSubReqToLoad.add(subReq);
			// Sends at once when nothing is in flight; otherwise the request waits for the current
			// reply.
			loadNextSubRequest();
		}
		return null;
	}

	private boolean isCodePending(String strCode)
	{
		SubRequest subReqLoading = m_subReqLoading;
		if (null != subReqLoading && subReqLoading.m_setCodes.contains(strCode))
		{
			return true;
		}
		for (SubRequest subReq : m_listSubReqToLoad)
		{
			if (subReq.m_setCodes.contains(strCode))
			{
				return true;
			}
		}
		return false;
	}

	private void loadNextSubRequest()
	{
		while (null == m_subReqLoading && !m_listSubReqToLoad.isEmpty())
		{
			SubRequest subReq = m_listSubReqToLoad.remove(0);
			subReq.m_req = getRequest(subReq.miStartIndex, subReq.miEndIndex);
			if (null == subReq.m_req)
			{
				// Nothing to ask yet; a later getData for these positions tries again.
				continue;
			}
			// A detail reply is taken whole unless the request sets its own page size.
			if (0 == subReq.m_req.getRecordNumPerPage())
			{
				subReq.m_req.setRecordNumPerPage(-1);
			}
			// Set before the call so isCodePending already sees these codes. A nonzero return
			// clears it and the loop moves on to the next queued request.
			m_subReqLoading = subReq;
			int iRet = m_loaderRequest.loadRequest(subReq.m_req, 1);
			if (0 != iRet)
			{
				LogEx.w(LOG_TAG, "request for positions " + subReq.miStartIndex + "-" + subReq.miEndIndex + " failed, iRet=" + iRet);
				m_subReqLoading = null;
			}
		}
	}

	/**
	 * Passes the rows through onUpdateResultItem and groups them by code for onUpdateResult.
	 */
	private Map<String, List<Map<String, Object>>> groupResults(BaseRequest req, List<Map<String, Object>> listRows)
	{
		Map<String, List<Map<String, Object>>> mapResults = new HashMap<String, List<Map<String, Object>>>();
		for (Map<String, Object> mapRow : listRows)
		{
			onUpdateResultItem(mapRow);
			String strCode = getCodeByRequestAndResultMap(req, mapRow);
			// Rows whose code cannot be determined are dropped after onUpdateResultItem has seen
			// them.
			if (null == strCode)
			{
				continue;
			}
			List<Map<String, Object>> listResults = mapResults.get(strCode);
			if (null == listResults)
			{
				listResults = new ArrayList<Map<String, Object>>();
				mapResults.put(strCode, listResults);
			}
			listResults.add(mapRow);
		}
		for (List<Map<String, Object>> listResults : mapResults.values())
		{
			onUpdateResult(listResults);
		}
		return mapResults;
	}

	private void onSubRequestLoaded(BaseRequest req, BaseResponse rsp)
	{
		// The in-flight slot is freed first. A reply that does not match the request in flight,
		// such as one for a request dropped by clear, is ignored.
		SubRequest subReq = m_subReqLoading;
		m_subReqLoading = null;
		if (null == subReq || subReq.m_req != req)
		{
			return;
		}
		// A timeout is reported to onListItemDataLoaded as a null response; any other failure
		// passes the response itself.
		boolean bIsTimeOut = ErrCode.getErrCode(0, ErrCode.ERRCODE_SESSION_TIME_OUT) == rsp.getResultCode();
		LogEx.d(LOG_TAG, "positions " + subReq.miStartIndex + "-" + subReq.miEndIndex + " loaded, resultcode=" + rsp.getResultCode());
		// On failure nothing is stored, so these codes stay unqueried and a later getData requests
		// them again. Waiting holders are still served, with null.
		if (0 == rsp.getResultCode())
		{
			// Every code of the request counts as queried, with or without rows.
			for (String strCode : subReq.m_setCodes)
			{
				// Empty lists go in first so codes without rows still count as queried; putAll
				// then overwrites the codes that did return rows.
				m_mapResults.put(strCode, new ArrayList<Map<String, Object>>());
			}
			if (null != rsp.getResponseDataList())
			{
				m_mapResults.putAll(groupResults(req, rsp.getResponseDataList()));
			}
		}

		// Iterates over a copy because matched holders are removed from the live list, and
		// callbacks may call getData, which changes it.
		List<CommonViewHolder> listHolders = new ArrayList<CommonViewHolder>(m_listWaitingHolders);
		for (CommonViewHolder viewHolder : listHolders)
		{
			String strCode = getCodeByItemPos(viewHolder.m_iPosition);
			// The holder's position is read now, not when it started waiting, so a holder rebound
			// meanwhile gets rows only if its current code is covered.
			if (null != strCode && subReq.m_setCodes.contains(strCode) && m_listWaitingHolders.remove(viewHolder))
			{
				onListItemDataLoaded(viewHolder, req, bIsTimeOut ? null : rsp);
				List<Map<String, Object>> listResults = m_mapResults.get(strCode);
				showView(viewHolder, (null == listResults || listResults.isEmpty()) ? null : listResults);
			}
		}
		// Each reply sends the next queued request, which keeps the queue moving one request at a
		// time.
		loadNextSubRequest();
	}

	/**
	 * Forgets the rows of a position's code; call it before the list loader deletes the row.
	 */
	public void deleteData(int iItemPos)
	{
		String strCode = getCodeByItemPos(iItemPos);
		if (null != strCode)
		{
			// Only the cache entry goes; a request already queued for the code still runs and
			// stores it again.
			m_mapResults.remove(strCode);
		}
	}

	/**
	 * Cancels the requests and forgets all rows.
	 */
	public void clear()
	{
		// Cancels the inner loader's work, then empties every queue and the cache, so any reply
		// that still arrives no longer matches and is ignored.
		m_loaderRequest.clear();
		m_subReqLoading = null;
		m_listSubReqToLoad.clear();
		m_listWaitingHolders.clear();
		m_mapResults.clear();
	}
}
