/*
 * Routes messages to this activity's subclasses on the main thread. Runnables and messages can be
 * posted from any thread; handleMessage passes only those carrying a MessageData to onRecvMsg.
 * onDestroy clears the queue so nothing queued runs after the activity is gone.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;

/**
 * Base of BaseActivity: owns the activity's main-thread handler. Screens post runnables to it
 * through getHandler(), and a message whose obj is a MessageData is handed to onRecvMsg.
 */
public class MsgProcessActivity extends Activity {

	/**
	 * Bound to the main looper, so handleMessage and posted runnables run on the UI thread
	 * whichever thread posts them.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other obj, including null, are dropped silently.
			if (msg.obj instanceof MessageData) {
				onRecvMsg((MessageData) msg.obj);
			}
		}
	};

	public Handler getHandler() {
		return m_handler;
	}

	/**
	 * Handle a message sent to this activity; subclasses override it.
	 */
	public void onRecvMsg(MessageData msgData) {

	}

	@Override
	protected void onDestroy() {
		// Runnables and messages still queued for this activity are dropped with it.
		m_handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
