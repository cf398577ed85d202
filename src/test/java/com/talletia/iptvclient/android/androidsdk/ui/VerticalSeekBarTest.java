/*
 * Drives a 40 by 200 pixel VerticalSeekBar with no padding and a max of 100 through raw touch
 * events and setProgress. setUp builds a fresh bar and listener before each test, so every test
 * starts from progress 0 with an empty event list. Progress follows 100 × (200 − y) / 200, clamped
 * to 0..100.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The upright seek bar: where a touch lands decides the progress (bottom 0, top max), and every
 * change reaches the listener, marked as the user's for touches only.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest
{
	private VerticalSeekBar mBar;
	/**
	 * Listener calls in order: "start", "stop", or progress plus "user" or "code", prefixed "other
	 * " if another bar reported.
	 */
	private final List<String> mlistEvents = new ArrayList<String>();

	@Before
	public void setUp()
	{
		mBar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
		mBar.setPadding(0, 0, 0, 0);
		mBar.setMax(100);
		// Without layout the bar has no height, and touches could not be turned into progress.
		mBar.layout(0, 0, 40, 200);
		mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int iProgress, boolean bFromUser)
			{
				mlistEvents.add((seekBar == mBar ? "" : "other ") + iProgress + (bFromUser ? " user" : " code"));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				mlistEvents.add("start");
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				mlistEvents.add("stop");
			}
		});
	}

	private void touch(int iAction, float fY)
	{
		// x = 20 is mid-width; only y decides the value.
		MotionEvent event = MotionEvent.obtain(0, 0, iAction, 20, fY, 0);
		mBar.onTouchEvent(event);
		event.recycle();
	}

	@Test
	public void touchPositionGivesProgressFromBottomToTop()
	{
		touch(MotionEvent.ACTION_DOWN, 200);
		assertEquals(0, mBar.getProgress());
		touch(MotionEvent.ACTION_MOVE, 0);
		assertEquals(100, mBar.getProgress());
		touch(MotionEvent.ACTION_MOVE, 50);
		// y 50: 100 × 150 / 200 = 75.
		assertEquals(75, mBar.getProgress());
		touch(MotionEvent.ACTION_MOVE, 150);
		assertEquals(25, mBar.getProgress());
		// Past either end the value stays at the end.
		touch(MotionEvent.ACTION_MOVE, -30);
		assertEquals(100, mBar.getProgress());
		// y 260 lies below the bottom edge and clamps to 0.
		touch(MotionEvent.ACTION_UP, 260);
		assertEquals(0, mBar.getProgress());
	}

	@Test
	public void touchChangesReachListenerAsUserBetweenStartAndStop()
	{
		touch(MotionEvent.ACTION_DOWN, 50);
		// No move of the value, no call.
		touch(MotionEvent.ACTION_MOVE, 50);
		// y 100 gives 50, then tracking stops.
		touch(MotionEvent.ACTION_UP, 100);
		assertEquals(Arrays.asList("start", "75 user", "50 user", "stop"), mlistEvents);
	}

	@Test
	public void setProgressReachesListenerAsCode()
	{
		mBar.setProgress(30);
		// Setting the value it already has reports nothing; 130 is clamped to 100 and reported as
		// such.
		mBar.setProgress(30);
		mBar.setProgress(130);
		assertEquals(Arrays.asList("30 code", "100 code"), mlistEvents);
		assertEquals(100, mBar.getProgress());
	}
}
