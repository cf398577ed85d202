/*
 * Runs one process-wide worker thread that delivers SDK result Messages off the calling thread. On
 * its first run it loads the native libraries, then it polls a shared list every 100 ms and hands
 * each entry, oldest first, to its weakly held IProcessMessageThread. addMessage may be called
 * from any thread; adding and removing entries lock on the list.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.ITestSupport;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK消息处理线程。
 */
public class ProcessMessageThread extends Thread implements ITestSupport {
	
	private static ProcessMessageThread m_instanceMessageThread = null;
	
	/**
	 * Creates the instance under the class lock but never starts it; entries added before start()
	 * sit in the list until run begins.
	 */
	public static ProcessMessageThread getInstance() {
		synchronized (ProcessMessageThread.class) {
			if (null != m_instanceMessageThread) {
				return m_instanceMessageThread;
			}
			
			m_instanceMessageThread = new ProcessMessageThread("ProcessMessageThread");
			
			return m_instanceMessageThread;
		}
	}
	
	/**
	 * 本地消息队列
	 */
	private List<ThreadMessageData> m_listMsgs = null;
	private boolean m_bExit = false;
	private int m_iTestResult = 0;
	/** 本地动态库是否已加载 */
	private boolean m_bIsLibLoadOk = false;
	
	private ProcessMessageThread(String strThreadName) {
		super(strThreadName); 
		m_listMsgs = new ArrayList<ProcessMessageThread.ThreadMessageData>();
	}

	public void stopThread() {
		// The loop reads this flag once per pass, so the join waits through at most one 100 ms
		// sleep or the message being handled.
		m_bExit = true;
		try {
			join();
		setTestResult(0);
		}
		catch (InterruptedException e) {
			LogEx.e(LOG_TAG, e.getMessage());
		}
	}
	
	public void addMessage(ThreadMessageData msg) {
		// -1 stays set when the entry is rejected; only a successful add resets it to 0.
		setTestResult(-1);
		if (null == m_listMsgs) {
			return;
		}
		
		if (null == msg) {
			return;
		}
		
		// Logging dereferences msg.m_msg, so each entry must carry a non-null Message.
		LogEx.d(LOG_TAG, "msgid="+msg.m_msg.what+",iErrorCode="+msg.m_msg.arg1);
		
		synchronized (m_listMsgs) {
			m_listMsgs.add(msg);
			
			setTestResult(0);
		}
	}

	@Override
	public void run() {
		// 装载本地动态库
		if (!m_bIsLibLoadOk) {
			// When only the QCS login is used, the UPnP-related and data-source libraries are
			// skipped; the rest load in this fixed order.
			if (!AndroidSDKMgr.isUseQCSLoginOnly()) {
				System.loadLibrary("threadutil");
				System.loadLibrary("ixml");
				System.loadLibrary("oseutil");
				System.loadLibrary("upnp");
			}
			System.loadLibrary("ztemobileqcs");
			System.loadLibrary("getlocalinfo");
			if (!AndroidSDKMgr.isUseQCSLoginOnly()) {
				System.loadLibrary("DataSourceJNI");
				System.loadLibrary("XMLParser");
			}
			System.loadLibrary("transfermsg");
			System.loadLibrary("loginservicejni");

			m_bIsLibLoadOk = true;
		}

		// 循环处理消息
		while (false == m_bExit) {
			if (null == m_listMsgs || m_listMsgs.size() <= 0) {
				try {
					// An empty list is polled every 100 ms rather than waited on, so a new entry
					// can wait up to that long before being handled.
					Thread.sleep(100L);

					setTestResult(-1);
		} catch (InterruptedException e) {
					LogEx.e(LOG_TAG, e.getMessage());
				}
				continue;
			}
			
			ThreadMessageData msg = null;
			synchronized (m_listMsgs) {
				// Removing index 0 keeps first-in, first-out order.
				msg = m_listMsgs.remove(0);
			}
			
			if (null != msg) {
				LogEx.d(LOG_TAG, "msgid="+msg.m_msg.what+",arg1="+msg.m_msg.arg1);
				// A collected callback target means the Message is logged and dropped, not
				// retried.
				IProcessMessageThread instanceCallback = msg.m_instanceIProcessMsgThread.get();
				if (null != instanceCallback) {
					instanceCallback.processMsg(msg.m_msg);
				}
				else {
					LogEx.w(LOG_TAG, "instanceIProcessMessageThread is null!");
				}
			}
			
			setTestResult(0);
		}
	}

	public boolean isLibLoadOK() {
		return m_bIsLibLoadOk;
	}
	
	@Override
	public int getTestResult() {
		return m_iTestResult;
	}

	@Override
	public void setTestResult(int iResult) {
		m_iTestResult = iResult;
	}
	
	/**
	 * One queued item: the Message, plus a weak reference to the object that will process it.
	 */
	public static class ThreadMessageData {
		public Message m_msg;
		public WeakReference<IProcessMessageThread> m_instanceIProcessMsgThread;
	}
	
	
	public interface IProcessMessageThread {
		public void processMsg(Message msg);
	}

    /**
     * 日志TAG
     */
    public static final String LOG_TAG = "ProcessMessageThread";
}
