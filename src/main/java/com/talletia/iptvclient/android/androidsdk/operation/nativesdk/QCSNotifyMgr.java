/*
 * Holds one process-wide listener that native code reaches through the static QCSNotify, which
 * logs each notification and forwards its five strings unchanged. getInstance lazily creates the
 * singleton. setNotifyListener replaces the static listener, so the last listener set receives all
 * later calls.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class QCSNotifyMgr {
	
	private static QCSNotifyMgr mQCSNotifyMgr = null;
	static INotifyListener mNotifyListener = null;

	public static QCSNotifyMgr getInstance() {
		if (mQCSNotifyMgr == null) {
			mQCSNotifyMgr = new QCSNotifyMgr();
		}
		return mQCSNotifyMgr;
	}

	public interface INotifyListener {
		public void action(String strRequestid, String strCode, String strMsg, String strParam1, String strParam2);
	}

	/**
	 * 设置NotifyListener
	 * 
	 * @param l
	 */
	public void setNotifyListener(INotifyListener l) {
		mNotifyListener = l;
	}
	
	/**
	 * 接收QCS So库传上来的通知
	 * 
	 * @param strRequestid
	 * @param strCode
	 * @param strMsg
	 * @param strParam1
	 * @param strParam2
	 * 
	 */
	public static void QCSNotify(String strRequestid, String strCode, String strMsg, String strParam1, String strParam2) {
		LogEx.d("QCSNotify", "strRequestid="+strRequestid+" strCode="+strCode+" strMsg="+strMsg+" strParam1="+strParam1+" strParam2="+strParam2); 
		
		// With no listener set, a notification is only logged and then dropped.
		if (mNotifyListener != null) {
			mNotifyListener.action(strRequestid, strCode, strMsg, strParam1, strParam2);
		}
	}
	

}
