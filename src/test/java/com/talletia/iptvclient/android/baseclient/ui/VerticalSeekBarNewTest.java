/*
 * Builds a 30 by 100 pixel VerticalSeekBarNew with no padding and a max of 10, touches it and sets
 * it, and checks the event order reaching its own listener type. The listener compares the bar it
 * receives with the one built, so a wrong source shows as "other".
 */
package com.talletia.iptvclient.android.baseclient.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * VerticalSeekBarNew maps touches like the SDK bar and reports to its own listener type, naming
 * itself as the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarNewTest
{
	@Test
	public void touchesAndSetProgressReachOwnListener()
	{
		final VerticalSeekBarNew bar = new VerticalSeekBarNew(RuntimeEnvironment.getApplication());
		bar.setPadding(0, 0, 0, 0);
		bar.setMax(10);
		bar.layout(0, 0, 30, 100);
		final List<String> listEvents = new ArrayList<String>();
		bar.setOnSeekBarChangeListener(new VerticalSeekBarNew.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(VerticalSeekBarNew seekBar, int iProgress, boolean bFromUser)
			{
				listEvents.add((seekBar == bar ? "" : "other ") + iProgress + (bFromUser ? " user" : " code"));
			}

			@Override
			public void onStartTrackingTouch(VerticalSeekBarNew seekBar)
			{
				listEvents.add(seekBar == bar ? "start" : "other start");
			}

			@Override
			public void onStopTrackingTouch(VerticalSeekBarNew seekBar)
			{
				listEvents.add(seekBar == bar ? "stop" : "other stop");
			}
		});

		// Down at y 30 gives 10 × (100 − 30) / 100 = 7 and starts tracking.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 30, 0);
		bar.onTouchEvent(down);
		// Up at the top edge gives 10, then tracking stops.
		MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 15, 0, 0);
		bar.onTouchEvent(up);
		// Set from code: reported with bFromUser false, and it stays as the final progress.
		bar.setProgress(2);

		assertEquals(Arrays.asList("start", "7 user", "10 user", "stop", "2 code"), listEvents);
		assertEquals(2, bar.getProgress());
	}
}
