/*
 * Wraps one native data source for the app. The caller sets parameters and then calls prepareData
 * to start a request. The native side reports back through OnData, which forwards the session ID
 * and result to the registered listener via SDKMgr.mhandler. The constructor creates the
 * JBaseDataSource and registers this object as its listener with the shared JDataSourceMgr, and
 * destory removes it from that manager by its UI data source ID. Reads of counts and fields go
 * straight to the native source.
 */
package com.talletia.iptvclient.android.androidsdk;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.CallbackInterface;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JBaseDataSource;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JDataSourceMgr;

public class SDKDataSource implements CallbackInterface {

	private final static String LOG_TAG = "SDKDataSource";
	private JBaseDataSource m_jdsBaseDS = null;
	private JDataSourceMgr m_jdsMgr = null;
	/**
	 * Stays null until setDataReturnListener receives a non-null listener; passing null keeps the
	 * previous listener.
	 */
	IDataReturnListener m_instanceIDataReturnListener = null;

	private String m_strSessionID = null;
	private String m_strErrCode = null;
	private String m_strErrMsg = null;

	public SDKDataSource() {
		m_jdsBaseDS = new JBaseDataSource();
		m_jdsMgr = JDataSourceMgr.GetInstance();
		m_jdsMgr.SetListenerToDS(m_jdsBaseDS, this);
	}

	public void setDataReturnListener(IDataReturnListener listener) {
		LogEx.d(LOG_TAG, "do setDataReturnListener.");

		if (listener != null)
			m_instanceIDataReturnListener = listener;
		else
			LogEx.w(LOG_TAG, "set DataReturnListener is null.");
	}

	/**
	 * Returns 1 and stores nothing when the key is empty, and 0 otherwise. An isEnd of 0 uses the
	 * two-argument SetParams, while any other value adds 200 as a third argument.
	 */
	public int setParams(String strKey, String strValue, int isEnd) {

		LogEx.d(LOG_TAG, "strKey=" + strKey + ", strValue=" + strValue + ", isEnd=" + isEnd);

		if (StringUtil.isEmptyString(strKey)) {
			return 1;
		}

		if(isEnd == 0){
			m_jdsBaseDS.SetParams(strKey, strValue);
		} else {
			m_jdsBaseDS.SetParams(strKey, strValue, 200);
		}
		
		return 0;
	}

	public String getValueOfParam(String strKey) {
		return m_jdsBaseDS.GetValueOfParams(strKey);
	}

	public void clearParams() {
		m_jdsBaseDS.ClearParams();
	}

	public int prepareData(int iStartIndex, int iNumberPerPage, String strSessionID) {

		LogEx.d(LOG_TAG, "iStartIndex=" + iStartIndex + ", iNumberPerPage=" + iNumberPerPage + ", strSessionID="
				+ strSessionID);

		// The native return code is passed back to the caller unchanged.
		int iRet = m_jdsBaseDS.PrepareData(iStartIndex, iNumberPerPage, strSessionID);
		return iRet;
	}

	public void cancelRequest() {
		m_jdsBaseDS.cancelRequest();
	}

	public int getCount() {
		return m_jdsBaseDS.GetCount();
	}

	public int getCountOfField(String strField) {
		return m_jdsBaseDS.GetCountOrVecSizeByKey(strField);
	}

	public String getData(int iIndex, String strField, String strDefault) {
		return m_jdsBaseDS.GetData(iIndex, strField, strDefault);
	}

	/**
	 * Runs destory when the object is collected, so a source that was never destroyed is still
	 * removed from the manager.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		destory();
	}

	public void destory() {
		m_jdsMgr.Remove(m_jdsBaseDS.GetUIDataSourceID());
	}

	public void OnData(long lObjID, String strSessionID, int iResult, String strErrorMsg) {

		m_strSessionID = strSessionID;
		// The result code becomes a decimal string: for example, 0 gives "0" and -1 gives "-1".
		m_strErrCode = String.valueOf(iResult);
		m_strErrMsg = strErrorMsg;
		// These copies are taken now so the posted task reports this call's values, even if
		// another OnData overwrites the fields before the task runs.
		final String strPostSessionID = m_strSessionID;
		final String strPostErrCode = m_strErrCode;
		final String strPostErrMsg = m_strErrMsg;

		LogEx.d(LOG_TAG, "strSessionID=" + strSessionID + ", strErrCode=" + m_strErrCode + ", strErrorMsg="
				+ m_strErrMsg);

		if (m_instanceIDataReturnListener != null) {
			// The listener is called from a task posted to SDKMgr.mhandler, not directly on the
			// thread that delivered this callback.
			SDKMgr.mhandler.post(new Runnable() {

				@Override
				public void run() {

					m_instanceIDataReturnListener.onDataReturn(SDKDataSource.this, strPostSessionID, strPostErrCode,
							strPostErrMsg);
				}
			});
		} else {
			// Without a listener the result is only logged and then dropped.
			LogEx.w(LOG_TAG, "IDataReturnListener is null.");
		}
	}

	/**
	 * Data sources ignore image callbacks.
	 */
	public void OnImageData(int iSize, String strLocalURL, String strURL) {

	}

	public void OnImageErrorData(String strURL, String strCode, String strMsg) {

	}

	public static interface IDataReturnListener {
		// 被侦听的数据源，session Id，错误码，错误信息
		public void onDataReturn(SDKDataSource ds, String strSessionID, String strErrCode, String strErrMsg);
	}
}
