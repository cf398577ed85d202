/*
 * Middle layer in the activity hierarchy. It implements the child-facing
 * IIPTVClientBaseActivityParent, so embedded IPTVClientBaseActivity instances forward back-key and
 * refresh calls to it, and it passes them on to its own parent through
 * IIPTVClientBaseActivityGroupParent. That parent is found lazily with getParent() and cached, the
 * same way the child caches its parent. Heartbeat handling and the logout wait dialog mirror
 * IPTVClientBaseActivity, but onStop does no Flurry or player work.
 */
package com.talletia.iptvclient.android.iptvclient.activity.common;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.BaseActivityGroup;

public class IPTVClientBaseActivityGroup extends BaseActivityGroup implements IPTVClientBaseActivity.IIPTVClientBaseActivityParent{
	private static final String LOG_TAG = "AndroidSDK";
	
	//IIPTVClientBaseActivityGroupParent
	private IIPTVClientBaseActivityGroupParent m_instanceParent = null;
	
	/**
	 * Has the same shape as the child interface but is a separate type, so the group's own parent
	 * must implement this one, not IIPTVClientBaseActivityParent.
	 */
	public static interface IIPTVClientBaseActivityGroupParent {
		public void onUserExit();

		//start a session for refreshing data. it will return sessionID
		public String startRefreshData();

		public void startRefreshData(String strRefreshSessionID);

		public void stopRefreshData(String strRefreshSessionID);
	}

	private ShowMsg m_showMsgLogoutDialog = null;
	
	@Override
	public boolean onKeyBack(int iKeyCode,KeyEvent event) {
		boolean bKeyDone = false;
		if (m_instanceParent != null) {
			m_instanceParent.onUserExit();
			bKeyDone = true;
		} else {
			// Unchecked cast: a non-null parent that does not implement
			// IIPTVClientBaseActivityGroupParent fails here.
			m_instanceParent = (IIPTVClientBaseActivityGroupParent)getParent();
			if (m_instanceParent != null) {
				m_instanceParent.onUserExit();
				bKeyDone = true;
			} else {
				bKeyDone = super.onKeyBack(iKeyCode, event);
			}
		}
		return bKeyDone;
	}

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
						// Registers the group itself, not the embedded child, as current before
						// logout.
						ActivityMgr.setCurrentActivity(IPTVClientBaseActivityGroup.this);
						if (m_showMsgLogoutDialog == null) {
							m_showMsgLogoutDialog = new ShowMsg(IPTVClientBaseActivityGroup.this);
						}
						m_showMsgLogoutDialog.showWaitDialog(
								-1, R.layout.common_wait_dialog,
								R.string.exit_confirm_msg);
						ActivityMgr.getActivityMgr().logout();
					}

					@Override
					public void onConfirmCancel() {
					}

				}).showByResId(0, R.string.login_activity_login_failed_error,
						R.string.common_btn_ok, 0);
		return;
	}

	@Override
	protected void onStop() {
		if (m_showMsgLogoutDialog != null) {
			m_showMsgLogoutDialog.dismissWaitDialog();
		}
		super.onStop();
	}
	///////////////////////////////////////////////////////////
	@Override
	public void startRefreshData(String strRefreshSessionID) {
		if (m_instanceParent != null) {
			m_instanceParent.startRefreshData(strRefreshSessionID);
		} else {
			m_instanceParent = (IIPTVClientBaseActivityGroupParent)getParent();
			if (m_instanceParent != null) {
				m_instanceParent.startRefreshData(strRefreshSessionID);
			}
		}
	}

	//return refresh sessionID
	@Override
	public String startRefreshData() {
		String strReturn = null;
		if (m_instanceParent != null) {
			strReturn = m_instanceParent.startRefreshData();
		} else {
			m_instanceParent = (IIPTVClientBaseActivityGroupParent)getParent();
			if (m_instanceParent != null) {
				strReturn = m_instanceParent.startRefreshData();
			}
		}
		return strReturn;
	}

	@Override
	public void stopRefreshData(String strRefreshSessionID) {
		if (m_instanceParent != null) {
			m_instanceParent.stopRefreshData(strRefreshSessionID);
		} else {
			m_instanceParent = (IIPTVClientBaseActivityGroupParent)getParent();
			if (m_instanceParent != null) {
				m_instanceParent.stopRefreshData(strRefreshSessionID);
			}
		}
	}

	@Override
	public void onUserExit() {
		if (m_instanceParent != null) {
			m_instanceParent.onUserExit();
		} else {
			m_instanceParent = (IIPTVClientBaseActivityGroupParent)getParent();
			if (m_instanceParent != null) {
				m_instanceParent.onUserExit();
			}
		}
	}
}
