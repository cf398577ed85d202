/*
 * Wraps a CommonDataLoader that requests the set-top box list and hands the response to a caller's
 * callback. The constructor builds the loader only when a callback is given and passes it the
 * result field names. sendCmdOfGetEPGSTBList starts the load, and showView forwards the request
 * and response to the callback. The callback is held weakly, so one that has been collected is
 * logged and skipped. After clearRequest, sends only log a warning.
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

public class GetEPGSTBListInterface {
	private static final String LOG_TAG = "GetEPGSTBListInterface";

	private GetEPGSTBListOpt mGetEPGSTBListOpt = null;

	/**
	 * A weak reference, so this object does not keep the callback alive; the inner loader reads it
	 * when the result arrives.
	 */
	private WeakReference<ICallBackOfGetEPGSTBList> mWeakRefICallBackOfGetSTBList = null;

	/**
	 * 获取STB列表结果的回调接口
	 */
	public interface ICallBackOfGetEPGSTBList {
		void showResultOfGetEPGSTBList(BaseRequest req, BaseResponse rsp);
	}

	public GetEPGSTBListInterface(ICallBackOfGetEPGSTBList iCallBackOfGetSTBList) {
		// With a null callback neither field is set, so later sends log a warning and do nothing.
		if (null != iCallBackOfGetSTBList) {
			mWeakRefICallBackOfGetSTBList = new WeakReference<ICallBackOfGetEPGSTBList>(
					iCallBackOfGetSTBList);
			// These names are handed to CommonDataLoader's constructor as the list of result
			// fields.
			List<String> resultFieldsLanguageType = new ArrayList<String>();
			resultFieldsLanguageType
					.add("returncode");
			resultFieldsLanguageType
					.add("errormsg");
			resultFieldsLanguageType
					.add("stbid");
			resultFieldsLanguageType
					.add("stbmac");
			resultFieldsLanguageType
					.add("stbname");

			mGetEPGSTBListOpt = new GetEPGSTBListOpt(resultFieldsLanguageType);
		}
	}

	public void sendCmdOfGetEPGSTBList() {
		if (null == mGetEPGSTBListOpt) {
			LogEx.w(LOG_TAG, "mGetEPGSTBListOpt is null");
		} else {
			mGetEPGSTBListOpt.load();
		}
	}

	public void clearRequest() {
		if (mGetEPGSTBListOpt != null) {
			mGetEPGSTBListOpt.clear();
		}
		// Nulling the field makes repeated clears harmless and stops later sends from reusing a
		// cleared loader.
		mGetEPGSTBListOpt = null;
	}

	public class GetEPGSTBListOpt extends CommonDataLoader {
		public GetEPGSTBListOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public void resetView() {
		}

		/**
		 * @return BaseRequest
		 */
		@Override
		public BaseRequest getRequest() {
			BaseRequest req = new BaseRequest();
			// The message code and the requestID parameter are fixed values, and each call builds
			// a new BaseRequest.
			req.setMsgCode(1412);

			Map<String, String> map = req.getRequestParamsMap();
			String strRequestID = Integer
					.toString(1413);
			map.put("requestID", strRequestID);

			return req;
		}

		/**
		 * showView
		 * 
		 * @param req
		 *            请求对象
		 * @param rsp
		 *            响应对象
		 */
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			int iResultCode = rsp.getResultCode();
			rsp.getErrorMsg();

			LogEx.d(LOG_TAG, "GetEPGSTBListOpt iResultCode= " + iResultCode);

			// There are two guards: the reference is null when no callback was supplied, and get()
			// returns null once the callback has been garbage-collected; either way the result is
			// logged and dropped.
			if (null == mWeakRefICallBackOfGetSTBList) {
				LogEx.w(LOG_TAG, "mWeakRefICallBackOfGetSTBList is null");
			} else {
				ICallBackOfGetEPGSTBList iCallBackOfGetSTBList = mWeakRefICallBackOfGetSTBList
						.get();
				if (null == iCallBackOfGetSTBList) {
					LogEx.w(LOG_TAG, "mWeakRefICallBackOfGetSTBList is null");
				} else {
					iCallBackOfGetSTBList.showResultOfGetEPGSTBList(req, rsp);
				}
			}
		}

	}
}
