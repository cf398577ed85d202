/*
 * Feeds hand-made responses straight into LockListQueryOpt.showView, with no request sent, and
 * reads isLocked on the singleton UserLockListManager. Because the manager is shared, the list
 * left by each answer is the state the next assertion sees.
 */
package com.talletia.iptvclient.android.baseclient.operation.userinfo;

import static org.junit.Assert.assertEquals;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * isLocked over the lock list as the lock-list answer leaves it: a successful answer replaces
 * the list, "no entry" (50991021) empties it, a failure keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLockListManagerTest
{
	/**
	 * Each code becomes one response row holding it under "contentcode".
	 */
	private static BaseResponse answer(int iResultCode, String... arrCodes)
	{
		BaseResponse rsp = new BaseResponse();
		rsp.setResultCode(iResultCode);
		List<Map<String, Object>> listRows = new ArrayList<Map<String, Object>>();
		for (String strCode : arrCodes)
		{
			listRows.add(Collections.<String, Object>singletonMap("contentcode", strCode));
		}
		rsp.setResponseDataList(listRows);
		return rsp;
	}

	@Test
	public void isLockedOnlyForCodesOfTheLoadedList()
	{
		UserLockListManager manager = UserLockListManager.getInstance();
		// LockListQueryOpt is an inner class, so it is created through the manager whose list it
		// updates.
		UserLockListManager.LockListQueryOpt opt = manager.new LockListQueryOpt(new ArrayList<String>());

		opt.showView(new BaseRequest(), answer(0, "ch02", "ch04"));
		assertEquals(1, manager.isLocked("ch02"));
		assertEquals(1, manager.isLocked("ch04"));
		assertEquals(0, manager.isLocked("ch01"));
		// A null code is not locked (0).
		assertEquals(0, manager.isLocked(null));

		opt.showView(new BaseRequest(), answer(70118002));
		// A failure code leaves the list loaded before it.
		assertEquals(1, manager.isLocked("ch02"));

		opt.showView(new BaseRequest(), answer(50991021));
		assertEquals(0, manager.isLocked("ch02"));
	}
}
