/*
 * Process-wide registry of live BaseActivityGroup instances. Each group adds itself in onCreate
 * and removes itself in onDestroy, and logout() finishes every group still alive. A group
 * collected without onDestroy leaves an entry whose get() is null. Adding and removing compare
 * get() by identity, logout skips null entries, and all list access is synchronized on the list
 * itself.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import com.talletia.iptvclient.android.androidsdk.common.BaseObject;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live BaseActivityGroup instances, as ActivityMgr keeps the BaseActivity ones, so that
 * ActivityMgr.logout() can finish them too.
 */
public class ActivityGroupMgr extends BaseObject {
	private final static String LOG_TAG = "ActivityGroupMgr";

	private static ActivityGroupMgr m_mgrActivityGroup = null;

	/**
	 * Weak references, as in ActivityMgr; readers null-check get().
	 */
	private List<WeakReference<BaseActivityGroup>> m_listActivityGroups = new ArrayList<WeakReference<BaseActivityGroup>>();

	/**
	 * Creation is done under the class lock, so concurrent first callers share one instance.
	 */
	public static ActivityGroupMgr getActivityGroupMgr() {
		synchronized (ActivityGroupMgr.class) {
			if (m_mgrActivityGroup == null) {
				LogEx.d(LOG_TAG, "ActivityGroupMgr is null ,create new.");
				m_mgrActivityGroup = new ActivityGroupMgr();
			}
			return m_mgrActivityGroup;
		}
	}

	private ActivityGroupMgr() {
		super();
	}

	/**
	 * Null is ignored and the same group is registered at most once.
	 */
	public void addActivityGroup(BaseActivityGroup group) {
		if (group != null) {
			// The duplicate check and the add happen under the same lock, so two threads cannot
			// both register one group.
			synchronized (m_listActivityGroups) {
				for (WeakReference<BaseActivityGroup> item : m_listActivityGroups) {
					if (item.get() == group) {
						return;
					}
				}
				m_listActivityGroups.add(new WeakReference<BaseActivityGroup>(group));
			}
		}
	}

	public void removeActivityGroup(BaseActivityGroup group) {
		if (group != null) {
			synchronized (m_listActivityGroups) {
				// Only the first match is removed, which is enough because add keeps at most one;
				// entries of collected groups are not pruned here.
				for (int i = 0; i < m_listActivityGroups.size(); i++) {
					if (m_listActivityGroups.get(i).get() == group) {
						m_listActivityGroups.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Finishes every registered group after its cancel hook, then forgets them all.
	 */
	public void logout() {
		// A copy is walked, so onDestroy calling removeActivityGroup cannot change the list here.
		List<WeakReference<BaseActivityGroup>> listTemp = new ArrayList<WeakReference<BaseActivityGroup>>();
		synchronized (m_listActivityGroups) {
			listTemp.addAll(m_listActivityGroups);
			// Cleared inside the lock, so a group registered while the loop below runs is kept for
			// a later logout.
			m_listActivityGroups.clear();
		}
		LogEx.i(LOG_TAG, "logout, groups=" + listTemp.size());
		for (WeakReference<BaseActivityGroup> watcher : listTemp) {
			BaseActivityGroup group = watcher.get();
			if (group != null) {
				// The hook runs before finish, while the group is still alive.
				group.onLogoutBefore();
				group.finish();
			}
		}
	}
}
