/*
 * Keeps a paged list in memory by using a private, unregistered CommonDataLoader (m_loaderPage) to
 * send each page. That loader's hooks route raw parsing to onParseResult, each row to
 * onUpdateResult, the reply to onPageLoaded and the start and stop reports to
 * ICommonListDataLoader. A page-1 answer resets rows, hidden indexes, loaded pages and the page
 * size, while later pages only add rows and can only raise the count. getData maps positions to
 * server indexes around hidden rows and queues missing pages behind the one in flight. Until
 * prepareFirstPageData is answered the count is 0, so getData returns null and requests nothing.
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
 * Paged list behind an adapter. prepareFirstPageData loads page 1 and reports it through
 * onFirstPageDataReady; getData(position, holder) then shows loaded rows at once and loads the
 * page of a missing row, showing it in the holder when it arrives (unless the holder has moved
 * to another position). Rows are kept by their index in the server's list; the count is the
 * "totalcount" field of the reply (or the count given by onParseResult in raw mode), less the
 * hidden rows. Pages are requested one at a time; all callbacks run on the main thread.
 */
public abstract class CommonListDataLoader
{
	private static final String LOG_TAG = "CommonListDataLoader";

	private static final List<WeakReference<CommonListDataLoader>> m_listLoaders = new ArrayList<WeakReference<CommonListDataLoader>>();

	private static ICommonListDataLoader m_instanceICommonListDataLoader = null;

	/**
	 * Told when a page request of a list loader starts and stops.
	 */
	public static interface ICommonListDataLoader
	{
		void onStartLoadingData(String strLoaderIdentifier, Object instance);

		void onStopLoadingData(String strLoaderIdentifier);
	}

	/** Sends the page requests. */
	private CommonDataLoader m_loaderPage = null;
	/** Rows by their index in the server's list. */
	private Map<Integer, Map<String, Object>> m_mapRows = new HashMap<Integer, Map<String, Object>>();
	/** Indexes hidden by hideData, ascending. */
	private List<Integer> m_listHiddenIndexes = new ArrayList<Integer>();
	private int miTotalCount = 0;
	/** Rows per page as sent with page 1; 0 or less means one page holds all rows. */
	private int miRecordNumPerPage = 0;
	/**
	 * When set, every page request asks for -1 rows per page; the setting stays until the next
	 * prepare call.
	 */
	private boolean mbIsAllData = false;
	/** Request of page 1 sent by prepareFirstPageData or prepareAllData, until answered. */
	private BaseRequest m_reqFirstPage = null;
	/** Pages answered since page 1; a row missing from them is not asked for again. */
	private Set<Integer> m_setLoadedPages = new HashSet<Integer>();
	/**
	 * 0 means no page request is in flight; otherwise it holds the number of the page being
	 * loaded.
	 */
	private int miLoadingPage = 0;
	/**
	 * Pages queued while another page loads, kept in order and without duplicates.
	 */
	private List<Integer> m_listPagesToLoad = new ArrayList<Integer>();
	/**
	 * Holders waiting for their row; the position each one waits for is its own m_iPosition.
	 */
	private List<CommonViewHolder> m_listWaitingHolders = new ArrayList<CommonViewHolder>();
	private CommonListDataLoader m_loaderOverrideShowView = null;
	/** Result of onParseResult for the page being answered (raw mode). */
	private ResponseParseResult m_resultParsed = null;

	public CommonListDataLoader(List<String> listResultFields)
	{
		// Passing false keeps this loader out of CommonDataLoader's registry; this class clears it
		// itself.
		m_loaderPage = new CommonDataLoader(listResultFields, false)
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
			public ResponseParseResult onParseResult(Map<String, Object> mapResult)
			{
				// Kept for onUpdateRsp and onPageLoaded of the same page; loadPage resets it to
				// null before each request.
				m_resultParsed = CommonListDataLoader.this.onParseResult(mapResult);
				return m_resultParsed;
			}

			@Override
			public void onUpdateRsp(BaseResponse rsp)
			{
				// In raw mode the rows are those given by onParseResult, none without a result.
				if (isRawMode() && null == m_resultParsed)
				{
					// Drops the single raw row so it is not kept as a list row.
					rsp.setResponseDataList(null);
				}
				if (null != rsp.getResponseDataList())
				{
					for (Map<String, Object> mapRow : rsp.getResponseDataList())
					{
						onUpdateResult(mapRow);
					}
				}
			}

			@Override
			public void showView(BaseRequest req, BaseResponse rsp)
			{
				onPageLoaded(req, rsp);
			}

			@Override
			void onLoadingStateChanged(String strSessionID, boolean bStart)
			{
				ICommonListDataLoader instance = m_instanceICommonListDataLoader;
				if (null != instance)
				{
					if (bStart)
					{
						instance.onStartLoadingData(strSessionID, CommonListDataLoader.this);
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
			m_listLoaders.add(new WeakReference<CommonListDataLoader>(this));
		}
	}

	public static void setICommonListDataLoaderInstance(ICommonListDataLoader instance)
	{
		m_instanceICommonListDataLoader = instance;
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
		for (CommonListDataLoader loader : CommonDataLoader.sweepRegistry(m_listLoaders, true))
		{
			loader.clear();
		}
	}

	public abstract BaseRequest getRequest();

	/**
	 * Called once page 1 has been answered: 0 with rows, ErrCode.ERRCODE_OK_EMPTY_DATA for an
	 * empty list, otherwise the error code of the reply (the rows shown before stay).
	 */
	public abstract void onFirstPageDataReady(int iErrorCode, String strErrorMsg);

	public abstract void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult);

	/**
	 * Clears a holder before the row for its new position is shown.
	 */
	public abstract void resetView(CommonViewHolder viewHolder);

	/**
	 * Request for one page; by default getRequest(). The page number is set on it afterwards.
	 */
	public BaseRequest getRequest(int iPageNum)
	{
		return getRequest();
	}

	/**
	 * Raw mode: parses the reply of one page; the result gives the rows of the page and the total
	 * count.
	 */
	public ResponseParseResult onParseResult(Map<String, Object> mapResult)
	{
		return null;
	}

	/**
	 * Called for each row of a page before it is kept.
	 */
	public void onUpdateResult(Map<String, Object> mapResult)
	{
	}

	/**
	 * Called when a later page has been added.
	 */
	public void onDataRefresh()
	{
	}

	/**
	 * Loads page 1 again; the rows shown so far stay until it is answered. Returns 0 when the
	 * request was sent.
	 */
	public int prepareFirstPageData()
	{
		return prepareData(false);
	}

	/**
	 * Like prepareFirstPageData, but page 1 holds all rows.
	 */
	public int prepareAllData()
	{
		return prepareData(true);
	}

	private int prepareData(boolean bIsAllData)
	{
		mbIsAllData = bIsAllData;
		// Queued pages are dropped; the page-1 request sent next supersedes any page in flight.
		m_listPagesToLoad.clear();
		return loadPage(1, true);
	}

	private int loadPage(int iPageNum, boolean bIsFirstPage)
	{
		BaseRequest req = getRequest(iPageNum);
		if (null != req)
		{
			// A null request is passed on unchanged and fails in loadRequest, unless the network
			// check fails first.
			req.setPageNum(iPageNum);
			if (mbIsAllData)
			{
				// With -1, onPageLoaded sees a page size of 0 or less, so every row of page 1
				// starts at index 0.
				req.setRecordNumPerPage(-1);
			}
		}
		m_resultParsed = null;
		int iRet = m_loaderPage.loadRequest(req, iPageNum);
		// On failure nothing counts as loading, so the next requestPage sends at once.
		miLoadingPage = (0 == iRet) ? iPageNum : 0;
		if (bIsFirstPage)
		{
			// Only a sent page-1 request is remembered; when sending fails, the caller gets the
			// code and onFirstPageDataReady is not called.
			m_reqFirstPage = (0 == iRet) ? req : null;
		}
		return iRet;
	}

	private void requestPage(int iPageNum)
	{
		if (0 == miLoadingPage)
		{
			// Nothing is loading, so the page is sent now; otherwise it is queued unless it is
			// already loading or queued.
			loadPage(iPageNum, false);
		}
		else if (iPageNum != miLoadingPage && !m_listPagesToLoad.contains(iPageNum))
		{
			m_listPagesToLoad.add(iPageNum);
		}
	}

	private void onPageLoaded(BaseRequest req, BaseResponse rsp)
	{
		int iPageNum = req.getPageNum();
		int iResultCode = rsp.getResultCode();
		// Identity test: page 1 requested again through getData counts as a later page and does
		// not reset the rows.
		boolean bIsFirstPage = (req == m_reqFirstPage);
		if (bIsFirstPage)
		{
			m_reqFirstPage = null;
		}
		miLoadingPage = 0;
		LogEx.d(LOG_TAG, "page " + iPageNum + " loaded, resultcode=" + iResultCode + ",loader=" + this);
		if (0 == iResultCode)
		{
			if (bIsFirstPage)
			{
				m_mapRows.clear();
				m_listHiddenIndexes.clear();
				m_setLoadedPages.clear();
				// The page size sent with page 1 governs the index arithmetic of every later page.
				miRecordNumPerPage = req.getRecordNumPerPage();
			}
			m_setLoadedPages.add(iPageNum);
			// With 20 rows per page, page 3 starts at index 40.
			int iStartIndex = (miRecordNumPerPage > 0) ? (iPageNum - 1) * miRecordNumPerPage : 0;
			List<Map<String, Object>> listRows = rsp.getResponseDataList();
			int iRows = (null == listRows) ? 0 : listRows.size();
			for (int i = 0; i < iRows; i++)
			{
				m_mapRows.put(iStartIndex + i, listRows.get(i));
			}
			// Continuing the example, 15 rows on page 3 give a count of at least 55.
			int iCount = iStartIndex + iRows;
			ResponseParseResult result = m_resultParsed;
			if (null != result)
			{
				iCount = Math.max(iCount, result.getCount());
			}
			else if (iRows > 0)
			{
				try
				{
					// When the field is missing, String.valueOf gives "null" and parseInt throws,
					// which the catch absorbs.
					iCount = Math.max(iCount, Integer.parseInt(String.valueOf(listRows.get(0).get("totalcount"))));
				}
				catch (NumberFormatException e)
				{
					// no totalcount field: the rows received give the count
				}
			}
			// Page 1 sets the count outright, and later pages can only raise it: a later page
			// giving 50 leaves a count of 55 at 55.
			miTotalCount = bIsFirstPage ? iCount : Math.max(miTotalCount, iCount);
			if (bIsFirstPage && 0 == miTotalCount)
			{
				iResultCode = ErrCode.ERRCODE_OK_EMPTY_DATA;
			}
			showWaitingRows();
		}

		// A failed later page makes no callback and is not marked loaded, so getData may ask for
		// it again.
		if (bIsFirstPage)
		{
			onFirstPageDataReady(iResultCode, rsp.getErrorMsg());
		}
		else if (0 == iResultCode)
		{
			onDataRefresh();
		}

		// A queued page that fails to send leaves miLoadingPage at 0, so the loop tries the next
		// one; it stops once a page is in flight.
		while (!m_listPagesToLoad.isEmpty() && 0 == miLoadingPage)
		{
			loadPage(m_listPagesToLoad.remove(0), false);
		}
	}

	private void showWaitingRows()
	{
		// Copied because showView may call getData, which changes m_listWaitingHolders.
		List<CommonViewHolder> listHolders = new ArrayList<CommonViewHolder>(m_listWaitingHolders);
		for (CommonViewHolder viewHolder : listHolders)
		{
			Map<String, Object> mapRow = getLoadedRow(viewHolder.m_iPosition);
			// remove returns false when an earlier showView has already moved this holder, so it
			// is not drawn with a stale row.
			if (null != mapRow && m_listWaitingHolders.remove(viewHolder))
			{
				getLoaderShowView().showView(viewHolder, mapRow);
			}
		}
	}

	private CommonListDataLoader getLoaderShowView()
	{
		return (null != m_loaderOverrideShowView) ? m_loaderOverrideShowView : this;
	}

	/**
	 * Index in the server's list of a list position, skipping hidden rows.
	 */
	private int getIndexByPosition(int iPosition)
	{
		// Hidden indexes must be ascending. With [2, 5] hidden, position 4 passes 2 (giving 5) and
		// then 5 (giving 6), and returns index 6.
		int iIndex = iPosition;
		for (Integer iHiddenIndex : m_listHiddenIndexes)
		{
			if (iHiddenIndex > iIndex)
			{
				break;
			}
			iIndex++;
		}
		return iIndex;
	}

	private Map<String, Object> getLoadedRow(int iPosition)
	{
		if (iPosition < 0 || iPosition >= miTotalCount - m_listHiddenIndexes.size())
		{
			return null;
		}
		return m_mapRows.get(getIndexByPosition(iPosition));
	}

	/**
	 * Returns the row at a list position, or null when it is not loaded (its page is then
	 * requested). With a holder, the holder takes the position and is reset; a loaded row is shown
	 * in it at once, a missing one when its page arrives.
	 */
	public Map<String, Object> getData(int iPosition, CommonViewHolder viewHolder)
	{
		Map<String, Object> mapRow = null;
		boolean bInList = iPosition >= 0 && iPosition < getCount();
		if (bInList)
		{
			mapRow = getLoadedRow(iPosition);
			// With 20 rows per page, index 45 is on page 3; with no page size, every index is on
			// page 1.
			int iPageNum = (miRecordNumPerPage > 0) ? getIndexByPosition(iPosition) / miRecordNumPerPage + 1 : 1;
			// A page that was answered is not asked for again, even if it lacked this row.
			if (null == mapRow && !m_setLoadedPages.contains(iPageNum))
			{
				requestPage(iPageNum);
			}
		}
		if (null != viewHolder)
		{
			// Set first, so a later showWaitingRows looks up the holder's new position.
			viewHolder.m_iPosition = iPosition;
			// A holder waits for at most one position.
			m_listWaitingHolders.remove(viewHolder);
			getLoaderShowView().resetView(viewHolder);
			if (null != mapRow)
			{
				getLoaderShowView().showView(viewHolder, mapRow);
			}
			else if (bInList)
			{
				// Only positions inside the list wait; a holder at an outside position is reset
				// and left empty.
				m_listWaitingHolders.add(viewHolder);
			}
		}
		return mapRow;
	}

	/**
	 * Number of list positions: the total count less the hidden rows.
	 */
	public int getCount()
	{
		return Math.max(0, miTotalCount - m_listHiddenIndexes.size());
	}

	/**
	 * Removes the row at a list position; the later rows move up by one.
	 */
	public void deleteData(int iPosition)
	{
		if (iPosition < 0 || iPosition >= miTotalCount - m_listHiddenIndexes.size())
		{
			return;
		}
		int iIndex = getIndexByPosition(iPosition);
		// Keys above the deleted index move down by one: deleting index 3 from {2, 3, 4} leaves
		// {2, 3}, with the old row 4 now at 3.
		Map<Integer, Map<String, Object>> mapRows = new HashMap<Integer, Map<String, Object>>();
		for (Map.Entry<Integer, Map<String, Object>> entry : m_mapRows.entrySet())
		{
			if (entry.getKey() != iIndex)
			{
				mapRows.put(entry.getKey() > iIndex ? entry.getKey() - 1 : entry.getKey(), entry.getValue());
			}
		}
		m_mapRows = mapRows;
		// The later rows have moved to other pages: their pages may be asked for again.
		m_setLoadedPages.clear();
		for (int i = 0; i < m_listHiddenIndexes.size(); i++)
		{
			if (m_listHiddenIndexes.get(i) > iIndex)
			{
				m_listHiddenIndexes.set(i, m_listHiddenIndexes.get(i) - 1);
			}
		}
		// Only the local count changes.
		miTotalCount--;
	}

	/**
	 * Hides the row at a list position without removing it from the server's list.
	 */
	public void hideData(int iPosition)
	{
		if (iPosition < 0 || iPosition >= miTotalCount - m_listHiddenIndexes.size())
		{
			return;
		}
		int iIndex = getIndexByPosition(iPosition);
		int i = 0;
		// Inserting at the first larger entry keeps the list ascending, which getIndexByPosition's
		// early break relies on.
		while (i < m_listHiddenIndexes.size() && m_listHiddenIndexes.get(i) < iIndex)
		{
			i++;
		}
		m_listHiddenIndexes.add(i, iIndex);
	}

	/**
	 * Draws the rows of this loader with the showView and resetView of another loader, or with
	 * its own again when null.
	 */
	public void setLoaderOverrideShowView(CommonListDataLoader loader)
	{
		// Waiting holders are also drawn by that loader when their page arrives.
		m_loaderOverrideShowView = loader;
	}

	public void setRawMode(boolean bIsRawMode)
	{
		m_loaderPage.setRawMode(bIsRawMode);
	}

	/**
	 * Cancels the page requests and forgets all rows; getCount is 0 afterwards.
	 */
	public void clear()
	{
		// Cancels the page in flight and drops its stored reply before the local state is emptied.
		m_loaderPage.clear();
		m_mapRows.clear();
		m_listHiddenIndexes.clear();
		m_listPagesToLoad.clear();
		m_listWaitingHolders.clear();
		m_setLoadedPages.clear();
		m_reqFirstPage = null;
		miTotalCount = 0;
		miLoadingPage = 0;
	}

	public void destroy()
	{
		clear();
		// Releases the page loader's data source after the clear; a later prepare call creates a
		// new one.
		m_loaderPage.destroy();
	}
}
