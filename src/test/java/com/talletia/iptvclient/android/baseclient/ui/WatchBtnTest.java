/*
 * setUp gives WatchBtn its layout and child-view IDs, builds a button and attaches three click
 * routes that are logged: the plain click listener, the button's own auth-fail listener and the
 * static IWatchBtn hook. Each test passes a WatchBtnInfo to setBtnInfo and checks visibility,
 * texts, progress and which routes a click reaches. tearDown clears the static hook so it cannot
 * reach other tests.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What a WatchBtn shows and where its click goes, for the WatchBtnInfo states that
 * IPTVClientUtil.getBtnInfo fills from an auth response: return code "0" (authorised), "5" or "98"
 * (subscription needed), any other code, and no auth response at all.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchBtnTest
{
	private WatchBtn mBtn;
	/**
	 * Names of the click routes taken, in order.
	 */
	private final List<String> mlistClicks = new ArrayList<String>();

	@Before
	public void setUp()
	{
		// These setters are static: set before the button is built, they stay set for every later
		// WatchBtn.
		WatchBtn.setLayoutWatchBtn(R.layout.watchbtn);
		WatchBtn.setIDCommonTwewWatchName(R.id.common_tvew_watch_name);
		WatchBtn.setIDCommonItemRemaintime(R.id.common_item_remaintime);
		WatchBtn.setIDCommonItemProgress(R.id.common_item_progress);
		WatchBtn.setIDCommonTvewWatchLlayout(R.id.common_tvew_watch_llayout);
		mBtn = new WatchBtn(RuntimeEnvironment.getApplication());
		mBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mlistClicks.add("play");
			}
		});
		mBtn.setOnClickWhenAuthFailListener(new WatchBtn.OnClickWhenAuthFailListener()
		{
			@Override
			public void onClickWhenAuthFail(WatchBtn btn)
			{
				mlistClicks.add(btn == mBtn ? "button auth fail" : "other");
			}
		});
		// A static hook shared by all WatchBtns, cleared again in tearDown.
		WatchBtn.mInterfaceWatchBtn = new WatchBtn.IWatchBtn()
		{
			@Override
			public void onAuthFail(WatchBtn btn)
			{
				mlistClicks.add(btn == mBtn ? "global auth fail" : "other");
			}
		};
	}

	@After
	public void tearDown()
	{
		WatchBtn.mInterfaceWatchBtn = null;
	}

	/**
	 * Fields as getBtnInfo sets them; the click message and purchase type do not change the view.
	 */
	private static WatchBtnInfo info(boolean bAuthStat, boolean bClick, int iBackgroundId, String strTxtInfo,
			int iTxtInfoStat, int iProgbarStat, int iProgbarPosition)
	{
		// Name and button visibility are fixed; the arguments set the state being tested.
		WatchBtnInfo btnInfo = new WatchBtnInfo();
		btnInfo.setAuthStat(bAuthStat);
		btnInfo.setClick(bClick);
		btnInfo.setBackgroundid(iBackgroundId);
		btnInfo.setBtnStat(View.VISIBLE);
		btnInfo.setBtnName("Watch HD");
		btnInfo.setTxtInfo(strTxtInfo);
		btnInfo.setTxtInfoStat(iTxtInfoStat);
		btnInfo.setProgbarStat(iProgbarStat);
		btnInfo.setProgbarPosition(iProgbarPosition);
		return btnInfo;
	}

	private TextView name()
	{
		return (TextView) mBtn.findViewById(R.id.common_tvew_watch_name);
	}

	private TextView remaintime()
	{
		return (TextView) mBtn.findViewById(R.id.common_item_remaintime);
	}

	private ProgressBar progress()
	{
		return (ProgressBar) mBtn.findViewById(R.id.common_item_progress);
	}

	@Test
	public void authorisedRentalShowsTimeAndProgressAndPlaysOnClick()
	{
		mBtn.setBtnInfo(info(true, true, R.drawable.mroe_activity_common_watch_btn_style, "02:30", View.VISIBLE,
				View.VISIBLE, 75));

		assertEquals(View.VISIBLE, mBtn.getVisibility());
		assertEquals("Watch HD", name().getText().toString());
		assertEquals("02:30", remaintime().getText().toString());
		assertEquals(View.VISIBLE, remaintime().getVisibility());
		assertEquals(View.VISIBLE, progress().getVisibility());
		assertEquals(75, progress().getProgress());
		assertTrue(mBtn.isClickable());
		// performClick reports true when a click listener ran.
		assertTrue(mBtn.performClick());
		assertEquals(Collections.singletonList("play"), mlistClicks);
	}

	@Test
	public void subscriptionNeededShowsPriceAndSendsClickToAuthFailListeners()
	{
		mBtn.setBtnInfo(info(false, true, R.drawable.vod_detail_activity_btn_watch_trailer_forbidden_bg, "3.50",
				View.VISIBLE, View.GONE, 0));

		assertEquals("3.50", remaintime().getText().toString());
		assertEquals(View.VISIBLE, remaintime().getVisibility());
		assertEquals(View.GONE, progress().getVisibility());
		assertTrue(mBtn.isClickable());
		assertTrue(mBtn.performClick());
		// Without authorisation the click skips the plain listener: the button's own auth-fail
		// listener hears it first, then the global hook.
		assertEquals(Arrays.asList("button auth fail", "global auth fail"), mlistClicks);
	}

	@Test
	public void otherReturnCodeOrNoAuthResponseDoesNotClick()
	{
		// Any other return code: authorised but not clickable.
		mBtn.setBtnInfo(info(true, false, R.drawable.vod_detail_activity_btn_watch_trailer_forbidden_bg, "",
				View.GONE, View.GONE, 0));
		assertFalse(mBtn.isClickable());
		assertEquals(View.GONE, remaintime().getVisibility());
		// Not clickable, so performClick returns false and no route is logged.
		assertFalse(mBtn.performClick());

		// No auth response: neither authorised nor clickable.
		mBtn.setBtnInfo(info(false, false, R.drawable.vod_detail_activity_btn_watch_trailer_forbidden_bg, "",
				View.GONE, View.GONE, 0));
		assertFalse(mBtn.isClickable());
		assertFalse(mBtn.performClick());

		assertEquals(Collections.emptyList(), mlistClicks);
	}

	@Test
	public void titleWithoutVideoTypeHidesButton()
	{
		WatchBtnInfo btnInfo = info(true, true, R.drawable.mroe_activity_common_watch_btn_style, "", View.GONE,
				View.GONE, 0);
		// Hiding the whole button overrides an authorised, clickable state.
		btnInfo.setBtnStat(View.GONE);
		mBtn.setBtnInfo(btnInfo);
		assertEquals(View.GONE, mBtn.getVisibility());
	}
}
