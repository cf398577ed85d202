/*
 * Caches the content codes of the user's locked channels for the whole process, through a
 * singleton created on first use. prepareUserLockListData queries the server with the user ID from
 * local info, and the loader's showView rebuilds the cache from the answer. isLocked answers from
 * the cache only, so it reports 0 for every code until the first successful load. The batch loader
 * reads a copy through getLockedCodes and writes back through setLockedCodes, and both are guarded
 * by the list's own lock.
 */
package com.talletia.iptvclient.android.baseclient.operation.userinfo;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user's list of locked channels (the parental locks of limit type 1), loaded after
 * login and replaced by UserLockListReplaceBatchDataLoader when the user changes it.
 */
public class UserLockListManager
{
	private static final String LOG_TAG = "UserLockListManager";

	/** The limit type of channel locks. */
	public static final String STR_LIMITTYPE_CHANNEL = "1";

	/**
	 * Created on the first getInstance call; getInstance is synchronized, so two threads cannot
	 * each create one.
	 */
	private static UserLockListManager m_instance = null;

	/** Content codes of the locked channels; empty until the list is loaded. */
	private List<String> m_listLockedCodes = new ArrayList<String>();

	/**
	 * Created on the first prepare call and reused, so later calls only start another load with
	 * the same fields.
	 */
	private LockListQueryOpt mLockListQueryOpt = null;

	private UserLockListManager()
	{
	}

	public static synchronized UserLockListManager getInstance()
	{
		if (null == m_instance)
		{
			m_instance = new UserLockListManager();
		}
		return m_instance;
	}

	/**
	 * Loads the lock list from the server; the cache is replaced when the answer comes.
	 */
	public void prepareUserLockListData()
	{
		if (null == mLockListQueryOpt)
		{
			List<String> listResultFields = new ArrayList<String>();
			listResultFields.add("returncode");
			listResultFields.add("errormsg");
			listResultFields.add("totalcount");
			listResultFields.add("contentcode");
			listResultFields.add("limittype");
			listResultFields.add("limitname");
			mLockListQueryOpt = new LockListQueryOpt(listResultFields);
			mLockListQueryOpt.setNeedDoNetWorkCheckFlag(false);
		}
		mLockListQueryOpt.load();
	}

	/**
	 * @return 1 when the channel or programme code is in the lock list, otherwise 0
	 */
	public int isLocked(String strContentCode)
	{
		// Locks on the list itself; setLockedCodes takes the same lock, so a check never sees the
		// list half replaced.
		synchronized (m_listLockedCodes)
		{
			// A code that StringUtil reports as empty gives 0 without searching.
			return (!StringUtil.isEmptyString(strContentCode) && m_listLockedCodes.contains(strContentCode)) ? 1 : 0;
		}
	}

	/**
	 * @return a copy of the locked codes
	 */
	List<String> getLockedCodes()
	{
		synchronized (m_listLockedCodes)
		{
			// A copy, so the batch loader can add and remove codes without changing the cache
			// before the server agrees.
			return new ArrayList<String>(m_listLockedCodes);
		}
	}

	void setLockedCodes(List<String> listCodes)
	{
		synchronized (m_listLockedCodes)
		{
			// Clearing and adding happen in one locked block; the caller's list is copied in, so
			// later changes to it do not reach the cache.
			m_listLockedCodes.clear();
			m_listLockedCodes.addAll(listCodes);
		}
	}

	public class LockListQueryOpt extends CommonDataLoader
	{
		public LockListQueryOpt(List<String> listResultFields)
		{
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest()
		{
			BaseRequest req = new BaseRequest();
			req.setMsgCode(4500);
			// The whole list in one page.
			req.setRecordNumPerPage(-1);
			Map<String, String> map = req.getRequestParamsMap();
			map.put("userid", AccessLocalInfo.getUserInfoValueDirectly("UserID"));
			map.put("limittype", STR_LIMITTYPE_CHANNEL);
			return req;
		}

		/**
		 * A successful answer replaces the cache with its content codes, 50991021 (no entry) with
		 * none; a failed one keeps it.
		 */
		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			LogEx.d(LOG_TAG, "LockListQueryOpt iResultCode= " + rsp.getResultCode());
			if (0 != rsp.getResultCode() && 50991021 != rsp.getResultCode())
			{
				LogEx.w(LOG_TAG, "Failed to load the lock list: " + rsp.getErrorMsg());
				return;
			}
			List<String> listCodes = new ArrayList<String>();
			if (null != rsp.getResponseDataList())
			{
				for (Map<String, Object> mapRow : rsp.getResponseDataList())
				{
					// Null rows and empty codes are skipped, so a 50991021 answer with no rows
					// leaves an empty cache.
					String strCode = (null == mapRow) ? null : StringUtil.getStringFromObject(mapRow.get("contentcode"));
					if (!StringUtil.isEmptyString(strCode))
					{
						listCodes.add(strCode);
					}
				}
			}
			setLockedCodes(listCodes);
		}

		@Override
		public void resetView()
		{

		}
	}
}
