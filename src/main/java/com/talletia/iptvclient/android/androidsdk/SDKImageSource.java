/*
 * Requests images through the shared JDataSourceMgr and reports each outcome to one listener.
 * prepareImage hands this object to PrepareImage as the callback target. The native side then
 * calls OnImageData on success or OnImageErrorData on failure. Both callbacks record the outcome
 * in fields and post the same five-value onImageReturn call to SDKMgr.mhandler. OnData does
 * nothing here.
 */
package com.talletia.iptvclient.android.androidsdk;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.CallbackInterface;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JDataSourceMgr;

public class SDKImageSource implements CallbackInterface {

	private final static String LOG_TAG = "SDKImageSource";
	private JDataSourceMgr m_jdsMgr = null;
	IImageReturnListener m_instanceIImageReturnListener = null;

	private String m_strURL = null;
	private String m_strLocalURL = null;
	private int m_iSize = 0;
	private String m_strErrCode = null;
	private String m_strErrMsg = null;

	public SDKImageSource() {
		m_jdsMgr = JDataSourceMgr.GetInstance();
	}

	public void setImageReturnListener(IImageReturnListener listener) {
		LogEx.d(LOG_TAG, "do setImageReturnListener.");

		if (listener != null)
			m_instanceIImageReturnListener = listener;
		else
			LogEx.w(LOG_TAG, "set ImageReturnListener is null.");
	}

	/**
	 * Returns the manager's code for starting the request; the image result is delivered through
	 * OnImageData or OnImageErrorData.
	 */
	public int prepareImage(String strURL) {

		int iRet = m_jdsMgr.PrepareImage(this, strURL, "");
		LogEx.d(LOG_TAG, " prepareImage strURL=" + strURL + ", iRet=" + iRet);

		return iRet;
	}

	public void OnData(long lObjID, String strSessionID, int iResult, String strErrorMsg) {

	}

	public void OnImageData(int iSize, String strLocalURL, String strURL) {

		LogEx.d(LOG_TAG, "iSize=" + iSize + ", strLocalURL=" + strLocalURL + ", strURL" + strURL);

		m_iSize = iSize;
		m_strURL = strURL;
		m_strLocalURL = strLocalURL;
		// Success reaches the listener as code "0" with message "OK", so one listener can tell
		// both paths apart by the code alone.
		m_strErrCode = "0";
		m_strErrMsg = "OK";
		// These copies are taken so the posted task uses this call's values, even if a later
		// callback overwrites the fields first.
		final String strPostErrCode = m_strErrCode;
		final String strPostErrMsg = m_strErrMsg;
		final int iPostSize = m_iSize;
		final String strPostLocalURL = m_strLocalURL;
		final String strPostURL = m_strURL;

		// With no listener set, the result is dropped without a log entry.
		if (m_instanceIImageReturnListener != null) {

			SDKMgr.mhandler.post(new Runnable() {

				@Override
				public void run() {
					m_instanceIImageReturnListener.onImageReturn(strPostErrCode, strPostErrMsg, iPostSize, strPostLocalURL,
							strPostURL);
				}
			});
		}
	}

	public void OnImageErrorData(String strURL, String strCode, String strMsg) {

		LogEx.d(LOG_TAG, "strURL=" + strURL + ", strCode=" + strCode + ", strMsg" + strMsg);

		// On failure the size is 0 and the local URL is empty. The requested URL is kept so the
		// listener can tell which image failed.
		m_iSize = 0;
		m_strURL = strURL;
		m_strLocalURL = "";
		m_strErrCode = strCode;
		m_strErrMsg = strMsg;

		final String strPostErrCode = m_strErrCode;
		final String strPostErrMsg = m_strErrMsg;
		final int iPostSize = m_iSize;
		final String strPostLocalURL = m_strLocalURL;
		final String strPostURL = m_strURL;
		if (m_instanceIImageReturnListener != null) {

			// Posted the same way as the success path, so the listener always runs from
			// SDKMgr.mhandler.
			SDKMgr.mhandler.post(new Runnable() {

				@Override
				public void run() {
					m_instanceIImageReturnListener.onImageReturn(strPostErrCode, strPostErrMsg, iPostSize, strPostLocalURL,
							strPostURL);
				}
			});
		}
	}

	public static interface IImageReturnListener {
		// error code,error msg,图片大小，本地下载URL，图片URL
		public void onImageReturn(String strErrCode, String strErrMsg, int iSize, String strLocalURL, String strURL);
	}
}
