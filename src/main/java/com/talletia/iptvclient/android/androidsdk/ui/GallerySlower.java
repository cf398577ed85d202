/*
 * Fixes GalleryEx's fling divisor at 2 in every constructor, after the parent has built the
 * gallery.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Gallery whose fling runs at half speed, so a swipe moves a few items rather than many.
 */
public class GallerySlower extends GalleryEx
{
	/**
	 * Divisor for the X velocity: 2 turns a 2000 px/s fling into 1000 px/s.
	 */
	private static final int INT_REVERSED_FLING_SPEED = 2;

	public GallerySlower(Context context)
	{
		super(context);
		setReversedFlingSpeed(INT_REVERSED_FLING_SPEED);
	}

	public GallerySlower(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setReversedFlingSpeed(INT_REVERSED_FLING_SPEED);
	}

	public GallerySlower(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setReversedFlingSpeed(INT_REVERSED_FLING_SPEED);
	}
}
