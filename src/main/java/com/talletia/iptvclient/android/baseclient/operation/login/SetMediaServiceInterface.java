/*
 * Sends a "set media service" request whose only value is the HLS member of MediaServiceType, and
 * forwards the response to a caller-supplied callback. The constructor builds a CommonDataLoader
 * subclass asking for returncode and errormsg and turns off its network check.
 * sendCmdOfSetMediaService runs load(), and cancelCmdOfSetMediaService calls clear(). The callback
 * is held through a WeakReference, so it does not keep the caller alive.
 */
package com.talletia.iptvclient.android.baseclient.operation.login;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetMediaServiceInterface {
	private static final String LOG_TAG =  "SetMediaServiceInterface";

	private MediaServiceSetOpt mMediaServiceSetOpt = null;
	private WeakReference<ICallBackOfSetMediaService> mWeakRefIBackOfSetMediaService = null;

	public interface ICallBackOfSetMediaService
	{
		public void showResultOfSetMediaService(BaseRequest baseRequest,BaseResponse baseResponse);
	}

	public SetMediaServiceInterface(ICallBackOfSetMediaService iCallBackOfSetMediaService)
	{
		// Without a callback no loader is created, and sendCmdOfSetMediaService then logs a
		// warning instead of sending.
		if(iCallBackOfSetMediaService==null)
		{
			LogEx.w(LOG_TAG,"iCallBackOfSetMediaService is null");
			return;
		}
		mWeakRefIBackOfSetMediaService = new WeakReference<ICallBackOfSetMediaService>(iCallBackOfSetMediaService);

		List<String> resultFieldsMediaService = new ArrayList<String>();
		resultFieldsMediaService.add("returncode");
	    resultFieldsMediaService.add("errormsg");

		mMediaServiceSetOpt = new MediaServiceSetOpt(resultFieldsMediaService);

		mMediaServiceSetOpt.setNeedDoNetWorkCheckFlag(false);
	}


	public void sendCmdOfSetMediaService()
	{
		if(mMediaServiceSetOpt==null)
		{
			LogEx.w(LOG_TAG,"mMediaServiceSetOpt is null");
			return;
		}
		mMediaServiceSetOpt.load();
	}

	public void cancelCmdOfSetMediaService()
	{
		if(mMediaServiceSetOpt!=null)
		{
			LogEx.w(LOG_TAG,"mMediaServiceSetOpt is not null");
			mMediaServiceSetOpt.clear();
		}
	}

	

	/**
	 * Non-static inner class, so showView can read the outer instance's weak callback reference.
	 */
	public class MediaServiceSetOpt extends CommonDataLoader
	{
		private static final String LOG_TAG = "MediaServiceSetOpt";
		public MediaServiceSetOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			BaseRequest req = new BaseRequest();
			// Message code 1400 with requestID 1401; the mediaservices parameter is always the HLS
			// type's toString(), whatever the caller wants.
			req.setMsgCode(1400);

			Map<String, String> map = req.getRequestParamsMap();
			map.put( "requestID", Integer.toString(1401));
			map.put( "mediaservices",MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());

			return req;
		}

		public void showView(BaseRequest req, BaseResponse rsp)
		{
			int iResultCode = rsp.getResultCode();
			rsp.getErrorMsg();
			LogEx.d(LOG_TAG, "MediaServiceSetOpt iResultCode= " + iResultCode);


			if(mWeakRefIBackOfSetMediaService==null)
			{
				LogEx.w(LOG_TAG, "mWeakRefIBackOfSetMediaService is null");
				return;
			}

			ICallBackOfSetMediaService instance = mWeakRefIBackOfSetMediaService.get();
			// The callback runs only while its target is still reachable; otherwise the response
			// is dropped after logging.
			if(instance==null)
			{
				LogEx.w(LOG_TAG, "instance is null");
				return;
			}
			instance.showResultOfSetMediaService(req,rsp);
		}

		public void resetView() {

		}

	}
}
