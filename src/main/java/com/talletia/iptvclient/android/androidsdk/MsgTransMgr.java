/*
 * Bridges transfer messages between the native login SDK and the app's message thread. The
 * constructor registers callbackRecvTransMsgFromQCS with LoginNativeSDK by method name and JNI
 * signature. When the native side calls it, the message is packed into an Android Message and
 * queued on ProcessMessageThread. That thread later calls processMsg, which hands the content back
 * to the native SDK through JNI_ProcessMsg. One shared instance is kept and created on demand by
 * createInstance or getInstance.
 */
package com.talletia.iptvclient.android.androidsdk;

import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.LoginNativeSDK;

import java.lang.ref.WeakReference;

public class MsgTransMgr implements ProcessMessageThread.IProcessMessageThread {

	private final static String LOG_TAG = "MsgTransMgr";
	private LoginNativeSDK m_loginNative = null;

	public MsgTransMgr() {
		// 创建一个NativeSDK实例用于调用SDK接口
		m_loginNative = new LoginNativeSDK();
		// 调用SDK的方法设置消息传递通知接口(语法格式:Native_SDK实例名称.setMsgNotifyObject(回调对象,"回调方法名称","参数列表"))
		m_loginNative.setMsgNotifyObject(this, "callbackRecvTransMsgFromQCS", "(" + "I" + "J" + "Ljava/lang/Object;" + ")V");
	}

	private static volatile MsgTransMgr m_msgTransMgr = null;
	
	public static void createInstance()
	{
		if (m_msgTransMgr == null)
		{
			m_msgTransMgr = new MsgTransMgr();
		}
	}
	
	public static MsgTransMgr getInstance()
	{
		if (m_msgTransMgr == null)
		{
			m_msgTransMgr = new MsgTransMgr();
		}
		return m_msgTransMgr;
	}
	

	// SDK不启动传递消息接收线程，由APP负责启动，收到消息后通知APP再调用基础SDK接口处理
	public void callbackRecvTransMsgFromQCS(int iMsgID, long iUserArg, Object objUserData) {
		LogEx.d(LOG_TAG, "callbackRecvTransMsgFromQCS begin.");
		
		LogEx.d(LOG_TAG, "iUserArg=" + iUserArg + ", objUserData=" + objUserData + ", iMsgID=" + iMsgID);
		// 交给消息处理线程处理消息通知
		Message msg = new Message();
		msg.what = iMsgID;
		// The cast keeps only the low 32 bits of iUserArg, and processMsg reads that value back as
		// the result code.
		msg.arg1 = (int) iUserArg;
		msg.obj = objUserData;
		ProcessMessageThread.ThreadMessageData msgData = new ProcessMessageThread.ThreadMessageData();
		msgData.m_msg = msg;
		// A weak reference, so a queued message does not by itself keep this manager alive.
		msgData.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);

		// 添加到消息队列并通知另外一个线程执行
		ProcessMessageThread.getInstance().addMessage(msgData);
		LogEx.d(LOG_TAG, "callbackRecvTransMsgFromQCS end.");
	}

	// 在消息处理线程中调用SDK接口处理传递消息
	@Override
	public void processMsg(Message msg) {
		int iResult = msg.arg1;
		// Expects the payload to be a String; any other object makes this cast throw.
		String strMsgContent = (String) msg.obj;
		LogEx.d("AndroidSDK", "call ProcessMsg ,iResult=" + iResult + ",strMsgContent=" + strMsgContent);

		int iReturnCode;
		// Locks on the native wrapper so that calls through this instance run one at a time.
		synchronized (m_loginNative) {
			iReturnCode = m_loginNative.JNI_ProcessMsg(iResult, strMsgContent);
		}

		// A nonzero return is only logged; the message is not retried.
		if (iReturnCode != 0) {
			LogEx.w("AndroidSDK", "call ProcessMsg error,iReturnCode=" + iReturnCode + ", strMsgContent="
					+ strMsgContent);
		} else {
			LogEx.d("AndroidSDK", "call ProcessMsg succ.");
		}
	}
}
