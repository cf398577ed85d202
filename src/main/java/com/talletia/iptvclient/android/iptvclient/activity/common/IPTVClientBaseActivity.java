/*
 * Base for client activities that may be embedded in a parent activity. Back-key and data-refresh
 * calls are passed up to that parent through IIPTVClientBaseActivityParent, which is looked up
 * with getParent() on first use and then cached in m_instanceParent. A heartbeat shows a confirm
 * dialog whose OK button shows a wait dialog and logs out through ActivityMgr. onStart opens a
 * Flurry session when enabled and picks the player activity classes from ClientSwithConfig. onStop
 * dismisses the wait dialog and closes the Flurry session.
 */
package com.talletia.iptvclient.android.iptvclient.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.BaseActivity;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.iptvclient.activity.player.NexPlayerSample;
import com.talletia.iptvclient.android.iptvclient.activity.player.PlayerActivity;
import com.talletia.iptvclient.android.iptvclient.activity.player.TVPlayer;
import com.talletia.iptvclient.android.iptvclient.activity.player.TVPlayerActivity;

public class IPTVClientBaseActivity extends BaseActivity {
	private static final String LOG_TAG = "AndroidSDK";
	
	/**
	 * These statics are shared by every activity. classPlay and classTVPlay start as the
	 * MediaPlayer activities and are rewritten on each onStart.
	 */
	public static String deviceModel = Build.MODEL;
	public static String deviceSDK = Build.VERSION.SDK;
	public static int maxBandwidth = 0;
	public static Class<?> classPlay = PlayerActivity.class;
	public static Class<?> classTVPlay = TVPlayerActivity.class;
	
	/*******************************************************/
	//IIPTVClientBaseActivityParent
	private IIPTVClientBaseActivityParent m_instanceParent = null;

	/**
	 * Implemented by the hosting parent, for example IPTVClientBaseActivityGroup, which receives
	 * the calls forwarded by this activity.
	 */
	public interface IIPTVClientBaseActivityParent {
		public void onUserExit();

		//start a session for refreshing data. it will return sessionID
		public String startRefreshData();

		public void startRefreshData(String strRefreshSessionID);

		public void stopRefreshData(String strRefreshSessionID);
	}


	/*******************************************************/
	private ShowMsg m_showMsgLogoutDialog = null;
	
	/**
	 * Once a parent is found, the back key is always consumed (true) and the parent decides how to
	 * exit. Only a top-level activity falls back to the base handling.
	 */
	@Override
	public boolean onKeyBack(int iKeyCode,KeyEvent event) {
		boolean bKeyDone = false;
		if (m_instanceParent != null) {
			m_instanceParent.onUserExit();
			bKeyDone = true;
		} else {
			// The cast is unchecked, so any parent this activity is embedded in must implement
			// IIPTVClientBaseActivityParent. getParent() is null for a non-embedded activity,
			// which leads to the fallback below.
			m_instanceParent = (IIPTVClientBaseActivityParent)getParent();
			if (m_instanceParent != null) {
				m_instanceParent.onUserExit();
				bKeyDone = true;
			} else {
				bKeyDone = super.onKeyBack(iKeyCode, event);
			}
		}
		return bKeyDone;
	}

	/**
	 * The dialog reuses the login-failed message with a single OK button. A null context or intent
	 * returns before anything is shown.
	 */
	public void onHeartbeat(Context ctx, Intent intent) {
		LogEx.d(LOG_TAG, "onHeartbeat starts!");
		if ((ctx == null) || (intent == null)) {
			LogEx.w(LOG_TAG, "ctx is null or intent is null!");
			return;
		}
		IPTVClientUtil
				.getConfirmDialogInstance(this, new ConfirmDialog.IConfirmDialog() {

					@Override
					public ViewGroup.LayoutParams getLayoutParams() {
						return null;
					}

					@Override
					public void onConfirmOK() {
						LogEx.d(LOG_TAG, "onClick starts!");
						// Makes this activity the current one before logout, so ActivityMgr works
						// from the activity that showed the dialog.
						ActivityMgr.setCurrentActivity(IPTVClientBaseActivity.this);
						if (m_showMsgLogoutDialog == null) {
							// Created lazily and reused across heartbeats. onStop dismisses it.
							m_showMsgLogoutDialog = new ShowMsg(IPTVClientBaseActivity.this);
						}
						m_showMsgLogoutDialog.showWaitDialog(
								-1,
								R.layout.common_wait_dialog,
								R.string.exit_confirm_msg);
						ActivityMgr.getActivityMgr().logout();
					}

					@Override
					public void onConfirmCancel() {
					}

				}).showByResId(
						0,
						R.string.login_activity_login_failed_error,
						R.string.common_btn_ok,
						0);
		return;
	}
	
	@Override
	protected void onStart() {

		super.onStart();
		if (ClientSwithConfig.IsUseFlurry()) {
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(this,
					ClientSwithConfig.getFlurryAPIKey());
			LogEx.d(LOG_TAG, "FlurryAgent.onStartSession,flurryAPIKey="
					+ ClientSwithConfig.getFlurryAPIKey());
		}
		
		// The string match is exact. Any other value leaves both classes as the previous onStart
		// set them.
		if (ClientSwithConfig.getPlayer().equals("MediaPlayer")) {
			classPlay = PlayerActivity.class;
			classTVPlay = TVPlayerActivity.class;
		} else if (ClientSwithConfig.getPlayer().equals("NexPlayer")) {
			classPlay = NexPlayerSample.class;
			classTVPlay = TVPlayer.class;
		}
	}
	
	@Override
	protected void onStop() {
		// Dismisses the logout wait dialog so it is not left showing once the activity stops.
		if (m_showMsgLogoutDialog != null) {
			m_showMsgLogoutDialog.dismissWaitDialog();
		}
		super.onStop();
		System.gc();
		if (ClientSwithConfig.IsUseFlurry()) {
			FlurryAgent.onEndSession(this);
			LogEx.d(LOG_TAG, "FlurryAgent.onEndSession.");
		}
	}
	
	///////////////////////////////////////////////////////////
	public void startRefreshData(String strRefreshSessionID) {
		if (m_instanceParent != null) {
			m_instanceParent.startRefreshData(strRefreshSessionID);
		} else {
			m_instanceParent = (IIPTVClientBaseActivityParent)getParent();
			if (m_instanceParent != null) {
				m_instanceParent.startRefreshData(strRefreshSessionID);
			}
		}
	}

	//return refresh sessionID
	public String startRefreshData() {
		// Returns null when there is no parent to open a refresh session.
		String strReturn = null;
		if (m_instanceParent != null) {
			strReturn = m_instanceParent.startRefreshData();
		} else {
			m_instanceParent = (IIPTVClientBaseActivityParent)getParent();
			if (m_instanceParent != null) {
				strReturn = m_instanceParent.startRefreshData();
			}
		}
		return strReturn;
	}

	public void stopRefreshData(String strRefreshSessionID) {
		if (m_instanceParent != null) {
			m_instanceParent.stopRefreshData(strRefreshSessionID);
		} else {
			m_instanceParent = (IIPTVClientBaseActivityParent)getParent();
			if (m_instanceParent != null) {
				m_instanceParent.stopRefreshData(strRefreshSessionID);
			}
		}
	}
	
}
