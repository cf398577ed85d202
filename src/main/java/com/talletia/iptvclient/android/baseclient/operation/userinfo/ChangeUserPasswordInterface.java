/*
 * Builds one change-password request in the constructor and sends it when sendCmdOfChangePassword
 * is called. The inner loader turns the stored user ID, old and new password and password type
 * into request parameters. When the answer comes, it hands both the request and the response to
 * the callback. The constructor must run with a non-null callback before sending does anything.
 */
package com.talletia.iptvclient.android.baseclient.operation.userinfo;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a change-password request (the login password or the parental-control password, by
 * PasswordType) and passes the result to a callback held only weakly. A wrong old password comes
 * back as result code 70111702.
 */
public class ChangeUserPasswordInterface
{
	private static final String LOG_TAG = "ChangeUserPasswordInterface";

	private ChangePasswordOpt mChangePasswordOpt = null;
	/**
	 * Weak, so a pending request does not keep the caller alive; if the caller has been collected
	 * when the answer comes, the result is only logged.
	 */
	private WeakReference<ICallBackOfICallBackOfChangePassword> mWeakRefICallBackOfChangePassword = null;

	public interface ICallBackOfICallBackOfChangePassword
	{
		public void showResultOfICallBackOfChangePassword(BaseRequest baseRequest, BaseResponse baseResponse);
	}

	/**
	 * The passwords stay in the loader's fields for as long as this object is kept.
	 */
	public ChangeUserPasswordInterface(String strUserID, String strOldPassword, String strNewPassword, int iPasswordType,
			ICallBackOfICallBackOfChangePassword iCallBackOfChangePassword)
	{
		// With a null callback no loader is created, and sending only logs a warning.
		if (iCallBackOfChangePassword == null)
		{
			LogEx.w(LOG_TAG, "iCallBackOfChangePassword is null");
			return;
		}
		mWeakRefICallBackOfChangePassword = new WeakReference<ICallBackOfICallBackOfChangePassword>(iCallBackOfChangePassword);

		// Only the return code and the error message are asked for in the response.
		List<String> listResultFields = new ArrayList<String>();
		listResultFields.add("returncode");
		listResultFields.add("errormsg");

		mChangePasswordOpt = new ChangePasswordOpt(listResultFields, strUserID, strOldPassword, strNewPassword, iPasswordType);
		mChangePasswordOpt.setNeedDoNetWorkCheckFlag(false);
	}

	public void sendCmdOfChangePassword()
	{
		// Null only when the constructor got a null callback.
		if (mChangePasswordOpt == null)
		{
			LogEx.w(LOG_TAG, "mChangePasswordOpt is null");
			return;
		}
		mChangePasswordOpt.load();
	}

	public class ChangePasswordOpt extends CommonDataLoader
	{
		private String m_strUserID = null;
		private String m_strOldPassword = null;
		private String m_strNewPassword = null;
		private int m_iPasswordType = 0;

		public ChangePasswordOpt(List<String> listResultFields, String strUserID, String strOldPassword, String strNewPassword,
				int iPasswordType)
		{
			super(listResultFields);
			m_strUserID = strUserID;
			m_strOldPassword = strOldPassword;
			m_strNewPassword = strNewPassword;
			m_iPasswordType = iPasswordType;
		}

		@Override
		public BaseRequest getRequest()
		{
			BaseRequest req = new BaseRequest();
			req.setMsgCode(4600);
			Map<String, String> map = req.getRequestParamsMap();
			map.put("userid", m_strUserID);
			map.put("oldpassword", m_strOldPassword);
			map.put("newpassword", m_strNewPassword);
			// The password type goes out as its decimal text, so 1 becomes "1"; the value is
			// passed through unchecked.
			map.put("passwordtype", String.valueOf(m_iPasswordType));
			return req;
		}

		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			LogEx.d(LOG_TAG, "ChangePasswordOpt iResultCode= " + rsp.getResultCode());
			// The weak reference itself is never null here, because the loader exists only when
			// the constructor stored a callback.
			ICallBackOfICallBackOfChangePassword instance = mWeakRefICallBackOfChangePassword.get();
			if (instance == null)
			{
				LogEx.w(LOG_TAG, "instance is null");
				return;
			}
			instance.showResultOfICallBackOfChangePassword(req, rsp);
		}

		@Override
		public void resetView()
		{

		}
	}
}
