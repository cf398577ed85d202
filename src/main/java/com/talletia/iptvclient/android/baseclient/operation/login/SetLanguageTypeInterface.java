/*
 * Sends a "set language type" request through a CommonDataLoader subclass and hands the result
 * back to a caller-supplied callback. The constructor builds the loader with the language value
 * and the result fields returncode and errormsg. sendCmdOfSetLanguageType starts it with load(),
 * and cancelCmdOfSetLanguageType calls clear(). The callback is held only through a WeakReference,
 * so a response that arrives after the caller has been collected is just logged.
 */
package com.talletia.iptvclient.android.baseclient.operation.login;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetLanguageTypeInterface {
	private static final String LOG_TAG = "SetLanguageTypeInterface";
	private WeakReference<ICallBackOfSetLanguageType> mWeakRefICallBackOfSetLanguageType = null;
	private LanguageTypeSetOpt mLanguageTypeSetOpt = null;

	public interface ICallBackOfSetLanguageType {
		void showResultOfSetLanguageType(BaseRequest baseRequest,
				BaseResponse baseResponse);
	}

	public SetLanguageTypeInterface(String strLanguageType,
			ICallBackOfSetLanguageType iCallBackOfSetLanguageType) {
		// A null callback leaves the loader unbuilt, so a later sendCmdOfSetLanguageType only logs
		// a warning and sends nothing.
		if (iCallBackOfSetLanguageType == null) {
			LogEx.w(LOG_TAG, "iCallBackOfSetLanguageType is null");
			return;
		}
		mWeakRefICallBackOfSetLanguageType = new WeakReference<ICallBackOfSetLanguageType>(
				iCallBackOfSetLanguageType);

		List<String> resultFieldsLanguageType = new ArrayList<String>();

		resultFieldsLanguageType.add("returncode");
		resultFieldsLanguageType.add("errormsg");

		mLanguageTypeSetOpt = new LanguageTypeSetOpt(strLanguageType,
				resultFieldsLanguageType);

		// The loader is told to skip its network check before loading.
		mLanguageTypeSetOpt.setNeedDoNetWorkCheckFlag(false);
	}

	public void sendCmdOfSetLanguageType() {
		if (mLanguageTypeSetOpt == null) {
			LogEx.w(LOG_TAG, "mLanguageTypeSetOpt is null");
			return;
		}
		mLanguageTypeSetOpt.load();
	}

	public void cancelCmdOfSetLanguageType() {
		if (mLanguageTypeSetOpt != null) {
			LogEx.w(LOG_TAG, "mLanguageTypeSetOpt is not null");
			mLanguageTypeSetOpt.clear();
		}
	}

	/**
	 * An inner, non-static class, so showView can reach the outer instance's weak callback
	 * reference.
	 */
	public class LanguageTypeSetOpt extends CommonDataLoader {
		private static final String LOG_TAG = "LanguageTypeSetOpt";
		private String mStrLanguageType = "";

		public LanguageTypeSetOpt(String strLanguageType,
				List<String> listResultFields) {
			super(listResultFields);
			mStrLanguageType = strLanguageType;
		}

		public BaseRequest getRequest() {
			BaseRequest req = new BaseRequest();
			// Message code 1410 with requestID 1411 and the language value given to the
			// constructor.
			req.setMsgCode(1410);

			Map<String, String> map = req.getRequestParamsMap();
			map.put("requestID",
					Integer.toString(1411));
			map.put("languagetype", mStrLanguageType);
			return req;
		}

		public void showView(BaseRequest req, BaseResponse rsp) {
			int iResultCode = rsp.getResultCode();
			rsp.getErrorMsg();
			LogEx.d(LOG_TAG, "LanguageTypeSetOpt iResultCode= " + iResultCode);

			if (mWeakRefICallBackOfSetLanguageType == null) {
				LogEx.w(LOG_TAG, "mWeakRefICallBackOfSetLanguageType is null");
				return;
			}

			ICallBackOfSetLanguageType instance = mWeakRefICallBackOfSetLanguageType
					.get();
			// If the caller has been garbage-collected, the result is only logged and no callback
			// runs.
			if (instance != null) {
				instance.showResultOfSetLanguageType(req, rsp);
			} else {
				LogEx.w(LOG_TAG, "instance is null");
			}
		}

		public void resetView() {

		}
	}
}
