/*
 * Tracks the app's live BaseActivity instances and a login status code, and drives logout and exit
 * over them. It is a lazily created singleton: activities register themselves through addActivity
 * and removeActivity, and the activity list is guarded by locking on the list itself. logout
 * clears the data loaders, finishes every registered activity, then hands off to ActivityGroupMgr,
 * the DLNA object and SDKLoginMgr. exit marks the status as exiting, runs logout and then kills
 * the process. onLogoutAfter moves the status to logged out unless an exit is under way.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Activity;
import android.app.Service;
import android.os.Process;

import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.BaseObject;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity Manager.
 */
public class ActivityMgr extends BaseObject {
	private final static String LOG_TAG = "ActivityMgr";
	
	/**
	 * Login status codes held in m_iLoginStatus. logout acts only on 1, 2, 4 and 5, so a call
	 * while logged out (0) or already logging out (3) does nothing.
	 */
	public static final int INT_STATUS_LOGIN_LOGOUTED = 0;
	public static final int INT_STATUS_LOGIN_LOGINING = 1;
	public static final int INT_STATUS_LOGIN_LOGINED = 2;
	public static final int INT_STATUS_LOGIN_LOGOUTING = 3;

	/** Exiting*/
	public static final int INT_STATUS_LOGIN_EXITING = 4;
	
	/*Guest login status*/
	public static final int INT_STATUS_LOGIN_GUEST_LOGINED = 5;
	private static ActivityMgr m_mgrActivity = null;
	/**
	 * Static and held strongly. It changes only through setCurrentActivity, so it keeps whatever
	 * activity the caller last set.
	 */
	private static Activity m_actCurrentActivity = null;

	/**
	 * Weak references, so a registered activity can still be collected. Entries whose referent is
	 * gone stay in the list until RemoveAll, and the loops skip them.
	 */
	private List<WeakReference<BaseActivity>> m_listActivitys = null;
	private List<Service> m_listServices = null;
	private int m_iLoginStatus = INT_STATUS_LOGIN_LOGOUTED;
	
	private boolean mbApplicatingRunning = false;
	private boolean mbForHeartBeatFailed = false;
	private boolean mbSkipToLoginFromLoadingActivity = false;

	private boolean m_bIsInited = false;
	
	public boolean isSkipToLoginFromLoadingActivity() {
		return mbSkipToLoginFromLoadingActivity;
	}

	public void setSkipToLoginFromLoadingActivity(
			boolean bSkipToLoginFromLoadingActivity) {
		this.mbSkipToLoginFromLoadingActivity = bSkipToLoginFromLoadingActivity;
	}

	public boolean isForHeartBeatFailed() {
		return mbForHeartBeatFailed;
	}

	public void setForHeartBeatFailed(boolean bForHeartBeatFailed) {
		this.mbForHeartBeatFailed = bForHeartBeatFailed;
	}

	public boolean isApplicatingRunning() {
		return mbApplicatingRunning;
	}

	public void setApplicatingRunning(boolean bApplicatingRunning) {
		this.mbApplicatingRunning = bApplicatingRunning;
	}



	/**
	 * Creation runs under the class lock, so concurrent first calls share one instance.
	 */
	public static ActivityMgr getActivityMgr() {
		synchronized (ActivityMgr.class) {
			if (m_mgrActivity != null) {
				return m_mgrActivity;
			}
			
			LogEx.d(LOG_TAG, "ActivityMgr is null ,create new.");
			m_mgrActivity = new ActivityMgr();
			return m_mgrActivity;
		}
	}
	
	private ActivityMgr() {
		super();
		
		m_listActivitys = new ArrayList<WeakReference<BaseActivity>>();
		m_listServices = new ArrayList<Service>();
		init();
	}
	
	public void setLoginStatus(int iLoginStatus) {
		m_iLoginStatus = iLoginStatus;
	}
	
	public int getApplicationStatus() {
		return m_iLoginStatus;
	}
	
	public static Activity getCurrentActivity() {
		return m_actCurrentActivity;
	}

	public static void setCurrentActivity(Activity curAct) {
		m_actCurrentActivity = curAct;
	}
	
	public void addService(Service service) {
		if (service != null) {
			m_listServices.add(service);
		}
	}

	public void addActivity(BaseActivity act) {
		boolean bIsNoRepeat = true;
		if (act != null) {
			synchronized (m_listActivitys) {
				for (WeakReference<BaseActivity> item : m_listActivitys) {
					// Duplicates are found by identity, so registering the same activity twice
					// keeps a single entry.
					if (item.get() == act) {
						bIsNoRepeat = false;
						break;
					}
				}
				if (bIsNoRepeat) {
					m_listActivitys.add(new WeakReference<BaseActivity>(act));
				}
			}
		}
	}

	public void removeActivity(BaseActivity act) {
		if (act != null) {
			synchronized (m_listActivitys) {
				int iCount = m_listActivitys.size();
				WeakReference<BaseActivity> watcher = null;
				for (int i = 0; i < iCount; i ++) {
					watcher = m_listActivitys.get(i);
					if (watcher != null && watcher.get() == act) {
						// Only the first matching entry is removed. The break also stops the loop
						// before the shortened list is indexed past its end.
						m_listActivitys.remove(i);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Drops all entries without finishing the activities; logout calls it only after finishing
	 * them.
	 */
	public void RemoveAll(){
		if (m_listActivitys != null) {
			synchronized (m_listActivitys) {
				m_listActivitys.clear();
			}
		}
	}
	
	public void printActivityList() {
		int iCount = 0;
		WeakReference<BaseActivity> watcher = null;
		BaseActivity ba = null;
		if (m_listActivitys != null) {
			synchronized (m_listActivitys) {
				iCount = m_listActivitys.size();
				LogEx.d("AndroidSDK","iCount=" + iCount);
				for (int i = 0; i < iCount; i++) {
					watcher = m_listActivitys.get(i);
					if (watcher != null) {
						ba = watcher.get();
						if (ba != null) {
							LogEx.d("AndroidSDK","activity[" + i + "]=" + ba +",hasFocus=" + ba.hasWindowFocus());
						}
					}
				}
			}
		}
	}
	
	public void init() {
		if (!m_bIsInited) {
			m_bIsInited = true;
		}
	}

	/**
	 * Logout: finish all activities and start the SDK logout
	 */
	public void logout() {
		LogEx.i("AndroidSDK","m_iLoginStatus="+m_iLoginStatus);
		if (INT_STATUS_LOGIN_LOGINING == m_iLoginStatus
				|| INT_STATUS_LOGIN_LOGINED == m_iLoginStatus
				|| INT_STATUS_LOGIN_EXITING == m_iLoginStatus
				|| INT_STATUS_LOGIN_GUEST_LOGINED == m_iLoginStatus) {
			// An exit keeps its EXITING status through logout, so exit can still see it afterwards
			// and kill the process.
			if (INT_STATUS_LOGIN_EXITING != m_iLoginStatus) {
				m_iLoginStatus = INT_STATUS_LOGIN_LOGOUTING;
			}
			CommonListDataLoader.clearAllLoaderInstance();
			CommonDataLoader.clearAllLoaderInstance();
			SubListDataLoader.clearAllLoaderInstance();
			
			// The list is copied under the lock and walked outside it. This way onLogoutBefore and
			// finish run without the lock held, and any removeActivity they trigger cannot change
			// the list being walked.
			List<WeakReference<BaseActivity>> listTemp = new ArrayList<WeakReference<BaseActivity>>();
			if (m_listActivitys != null) {
				synchronized (m_listActivitys) {
					listTemp.addAll(m_listActivitys);
				}
			}

			if (listTemp.size() > 0) {
				int iCount = listTemp.size();
				
				WeakReference<BaseActivity> watcher = null;
				BaseActivity baseActivity = null;
				
				for (int i = 0; i < iCount; i++) {
					watcher = listTemp.get(i);
					if (watcher != null) {
						baseActivity = watcher.get();
						if (baseActivity != null) {
							// Each activity cancels its pending work before it is finished.
							baseActivity.onLogoutBefore();
							baseActivity.finish();
						}
					}
				}
			}
			RemoveAll();
			ActivityGroupMgr.getActivityGroupMgr().logout();
			/*
			 * For DLNA service
			 */
			DLNAObjectFactory.getObject().uninitilize();

			SDKLoginMgr.getInstance().startLogout();
		}
	}

	/**
	 * Exit application
	 */
	public void exit() {
		LogEx.i("AndroidSDK", "exit now.");
		// The constructor calls init, so any instance reaching here has the flag set.
		if (m_bIsInited) {
			m_iLoginStatus = INT_STATUS_LOGIN_EXITING;
			logout();
		}
		
		// logout and onLogoutAfter leave EXITING in place. Unless another setLoginStatus call has
		// changed it, the process is killed here.
		if (m_iLoginStatus == INT_STATUS_LOGIN_EXITING) {
			Process.killProcess(Process.myPid());
		}
	}
	
	/**
	 * Logout after
	 */
	public void onLogoutAfter() {
		if (INT_STATUS_LOGIN_EXITING != m_iLoginStatus) {
			m_iLoginStatus = INT_STATUS_LOGIN_LOGOUTED;
		}
	}
}
