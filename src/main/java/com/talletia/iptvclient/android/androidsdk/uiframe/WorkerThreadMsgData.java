/*
 * Holds one queued job in the worker-thread queue. It pairs a Message, the IWorkerThread that
 * handles it and the UI handler to report to. All three are null until set, and the setters store
 * them as given.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

/**
 * One item of the WorkerThread queue: the message to process, who processes it, and the UI
 * handler that gets the result.
 */
public class WorkerThreadMsgData
{
	/**
	 * The handler that receives the result, so the reply is handled on that handler's thread.
	 */
	private Handler m_handlerInUI = null;
	private Message m_msg = null;
	private WorkerThread.IWorkerThread m_instanceIWorkerThread = null;

	public Handler getHandlerInUI()
	{
		return m_handlerInUI;
	}

	public void setHandlerInUI(Handler handlerInUI)
	{
		m_handlerInUI = handlerInUI;
	}

	public Message getMessage()
	{
		return m_msg;
	}

	public void setMessage(Message msg)
	{
		m_msg = msg;
	}

	public WorkerThread.IWorkerThread getInstanceIWorkderThread()
	{
		return m_instanceIWorkerThread;
	}

	public void setInstanceIWorkderThread(WorkerThread.IWorkerThread instance)
	{
		m_instanceIWorkerThread = instance;
	}
}
