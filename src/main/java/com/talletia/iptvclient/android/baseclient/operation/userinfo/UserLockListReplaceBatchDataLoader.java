/*
 * prepareUpdateLocklistDataBatch starts from a copy of the cached codes, applies the batch, stores
 * the result in the one loader and starts the load. getRequest joins that list into one
 * comma-separated parameter. On result 0, showView copies the list into the cache before reporting
 * to the optional callback. Failures leave the cache unchanged.
 */
package com.talletia.iptvclient.android.baseclient.operation.userinfo;

import android.text.TextUtils;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Locks or unlocks a batch of channels. The server replaces the user's channel locks with the
 * list sent, so the request carries the whole new list: the cached locks of
 * UserLockListManager with the batch added or removed. On success the cache becomes that list.
 */
public class UserLockListReplaceBatchDataLoader
{
	private static final String LOG_TAG = "UserLockListReplaceBatchDataLoader";

	public enum OperateType
	{
		/**
		 * DeL removes the batch's codes; any other value adds them.
		 */
		ADD, DeL
	}

	public interface ICallBack4ReplaceLockListBatch
	{
		public void onResult4ReplaceLockListBatch(int iErrorCode, String strErrorMsg);
	}

	private WeakReference<ICallBack4ReplaceLockListBatch> mWeakRefICallBack = null;

	private LockListReplaceOpt mLockListReplaceOpt = null;

	public UserLockListReplaceBatchDataLoader()
	{
		List<String> listResultFields = new ArrayList<String>();
		listResultFields.add("returncode");
		listResultFields.add("errormsg");
		mLockListReplaceOpt = new LockListReplaceOpt(listResultFields);
		mLockListReplaceOpt.setNeedDoNetWorkCheckFlag(false);
	}

	public void setCallBack(ICallBack4ReplaceLockListBatch iCallBack)
	{
		// Held weakly; with no call here, or once the callback is collected, results are only
		// logged.
		mWeakRefICallBack = new WeakReference<ICallBack4ReplaceLockListBatch>(iCallBack);
	}

	/**
	 * Sends the lock list with the batch's channel codes (the keys of mapSelected) added or
	 * removed. The codes are taken at once, so the map may change after the call.
	 */
	public void prepareUpdateLocklistDataBatch(Map<String, Object> mapSelected, OperateType operateType, String strTerminalFlag)
	{
		List<String> listCodes = UserLockListManager.getInstance().getLockedCodes();
		// Worked: cache [A,B] with ADD of keys {B,C} gives [A,B,C], since B is already present;
		// DeL of {A,X} gives [B], because X is not there.
		for (String strCode : mapSelected.keySet())
		{
			if (OperateType.DeL == operateType)
			{
				// List.remove drops only the first equal entry and ignores codes that are not in
				// the list.
				listCodes.remove(strCode);
			}
			else if (!listCodes.contains(strCode))
			{
				listCodes.add(strCode);
			}
		}
		// These fields are replaced, not merged, so a second call before the first answer
		// overwrites them.
		mLockListReplaceOpt.m_listNewCodes = listCodes;
		mLockListReplaceOpt.m_strTerminalFlag = strTerminalFlag;
		mLockListReplaceOpt.load();
	}

	public class LockListReplaceOpt extends CommonDataLoader
	{
		private List<String> m_listNewCodes = new ArrayList<String>();

		private String m_strTerminalFlag = null;

		public LockListReplaceOpt(List<String> listResultFields)
		{
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest()
		{
			BaseRequest req = new BaseRequest();
			req.setMsgCode(4502);
			Map<String, String> map = req.getRequestParamsMap();
			map.put("userid", AccessLocalInfo.getUserInfoValueDirectly("UserID"));
			// Joined with commas and no spaces: [A,B,C] becomes "A,B,C".
			map.put("contentcodes", TextUtils.join(",", m_listNewCodes));
			map.put("limittype", UserLockListManager.STR_LIMITTYPE_CHANNEL);
			map.put("terminalflag", m_strTerminalFlag);
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			int iResultCode = rsp.getResultCode();
			LogEx.d(LOG_TAG, "LockListReplaceOpt iResultCode= " + iResultCode);
			if (0 == iResultCode)
			{
				// setLockedCodes copies the list, so the cache does not share it with this loader.
				UserLockListManager.getInstance().setLockedCodes(m_listNewCodes);
			}

			// This null check covers a callback that was never set.
			ICallBack4ReplaceLockListBatch instance = (null == mWeakRefICallBack) ? null : mWeakRefICallBack.get();
			if (null == instance)
			{
				LogEx.w(LOG_TAG, "instance is null");
				return;
			}
			instance.onResult4ReplaceLockListBatch(iResultCode, rsp.getErrorMsg());
		}

		@Override
		public void resetView()
		{

		}
	}
}
