/*
 * Base ActivityGroup whose lifetime is tied to ActivityGroupMgr: it registers after creation and
 * unregisters on destroy. It owns a main-thread Handler whose pending work is dropped on destroy.
 * The back key goes through onCancelOperation and then onKeyBack, and message-box keys re-enter
 * the same path.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;

/**
 * The ActivityGroup twin of BaseActivity: it registers with ActivityGroupMgr so logout can finish
 * it, and handles the back key through the same onCancelOperation and onKeyBack hooks.
 */
public class BaseActivityGroup extends ActivityGroup implements ShowMsg.IShowMsg {

	public final static String LOG_TAG = BaseActivityGroup.class.getSimpleName();

	/**
	 * Built on the main looper, so work posted from any thread runs on the UI thread.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogEx.i(LOG_TAG, "call onCreate");
		super.onCreate(savedInstanceState);
		ActivityGroupMgr.getActivityGroupMgr().addActivityGroup(this);
	}

	@Override
	protected void onDestroy() {
		LogEx.i(LOG_TAG, "call onDestroy");
		// A null token removes every pending callback and message, so nothing posted runs after
		// the group is destroyed.
		m_handler.removeCallbacksAndMessages(null);
		ActivityGroupMgr.getActivityGroupMgr().removeActivityGroup(this);
		super.onDestroy();
	}

	public Handler getHandler() {
		return m_handler;
	}

	/**
	 * Back is consumed if either hook returns true, as in BaseActivity.
	 */
	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == iKeyCode) {
			LogEx.i(LOG_TAG, "call onKeyBack");
			// Short-circuit: onKeyBack is skipped when onCancelOperation returns true. With the
			// defaults (false, then true), back is always consumed and ActivityGroup never handles
			// it.
			if (onCancelOperation() || onKeyBack(iKeyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(iKeyCode, event);
	}

	/**
	 * Process return key
	 */
	public boolean onKeyBack(int iKeyCode, KeyEvent event) {
		// Returning false lets ActivityGroup handle back as usual.
		return true;
	}

	/**
	 * To solve request timeout when exit application
	 */
	protected boolean onCancelOperation() {
		return false;
	}

	/**
	 * In this method to cancel operation when logout application
	 */
	protected void onLogoutBefore() {
		// The result is ignored, because logout finishes the group anyway.
		onCancelOperation();
	}

	@Override
	public boolean onShowMsgKey(int keyCode, KeyEvent event) {
		// Keys from a message box go through the same handling as the group's own keys.
		return onKeyDown(keyCode, event);
	}
}
