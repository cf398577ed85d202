/*
 * Sends a parental-control level change. doChangeLimitLevel turns a list row into a level bitmask,
 * stores it and the password in the one loader, and starts the load. When the answer comes,
 * showView saves the sent level locally on success and passes the result code on. The loader is
 * built once in the constructor, so each call overwrites the values of the one before.
 */
package com.talletia.iptvclient.android.baseclient.operation.userinfo;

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
 * Sets the user's parental-control level on the server, proved by the parental-control
 * password, keeps it locally (LimitLevel) on success, and passes the result code to a callback
 * held only weakly: 0 on success, 70111702 for a wrong password.
 */
public class UserChangeLimitLevelManager
{
	private static final String LOG_TAG = "UserChangeLimitLevelManager";

	private LimitLevelChangeOpt mLimitLevelChangeOpt = null;
	private WeakReference<LimitLevelCallback> mWeakRefLimitLevelCallback = null;

	public interface LimitLevelCallback
	{
		public void onDataReturn(int iRetCode);
	}

	public UserChangeLimitLevelManager(LimitLevelCallback limitLevelCallback)
	{
		// A null callback is accepted; the answer is then only logged.
		mWeakRefLimitLevelCallback = new WeakReference<LimitLevelCallback>(limitLevelCallback);

		List<String> listResultFields = new ArrayList<String>();
		listResultFields.add("returncode");
		listResultFields.add("errormsg");

		mLimitLevelChangeOpt = new LimitLevelChangeOpt(listResultFields);
		mLimitLevelChangeOpt.setNeedDoNetWorkCheckFlag(false);
	}

	/**
	 * iLimitLevel is the row of the page's level list (0 to 4). The level is kept as the bitmask of
	 * the blocked ratings (16 = 18R down to 1 = U), which BaseClientUtil.getMaxLimitLevel reads back
	 * as that row: row 0 blocks 18R, each next row one rating more, row 4 all five.
	 */
	public void doChangeLimitLevel(int iLimitLevel, String strPassword)
	{
		// Worked: row 0 gives 31-(16-1)=16, row 1 gives 31-7=24, row 2 gives 28, row 3 gives 30
		// and row 4 gives 31. Rows outside 0 to 4 are not checked; row 5 gives 32.
		mLimitLevelChangeOpt.m_iLimitLevel = 31 - ((16 >> iLimitLevel) - 1);
		mLimitLevelChangeOpt.m_strPassword = strPassword;
		mLimitLevelChangeOpt.load();
	}

	public class LimitLevelChangeOpt extends CommonDataLoader
	{
		private int m_iLimitLevel = 0;
		private String m_strPassword = null;

		public LimitLevelChangeOpt(List<String> listResultFields)
		{
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest()
		{
			BaseRequest req = new BaseRequest();
			req.setMsgCode(7010);
			Map<String, String> map = req.getRequestParamsMap();
			map.put("password", m_strPassword);
			map.put("limitlevel", String.valueOf(m_iLimitLevel));
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			LogEx.d(LOG_TAG, "LimitLevelChangeOpt iResultCode= " + rsp.getResultCode());
			// The level is saved only on result 0. It is taken from the request's parameter text
			// rather than from m_iLimitLevel, so it is the value that was actually sent.
			if (0 == rsp.getResultCode())
			{
				// kept as the parental page keeps LimitPwd; the play check reads it (LimitLevelLockMgr)
				new AccessLocalInfo().SetInfoByField(1, "LimitLevel", req.getRequestParamsMap().get("limitlevel"));
			}
			// The callback also runs for failures, so the caller sees 70111702 and every other
			// code.
			LimitLevelCallback instance = mWeakRefLimitLevelCallback.get();
			if (instance == null)
			{
				LogEx.w(LOG_TAG, "instance is null");
				return;
			}
			instance.onDataReturn(rsp.getResultCode());
		}

		@Override
		public void resetView()
		{

		}
	}
}
