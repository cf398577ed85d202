/*
 * Gallery base that slows a horizontal fling by a whole-number divisor and holds an effect
 * listener for its subclasses. setReversedFlingSpeed stores the divisor, and onFling applies it to
 * the X velocity before Gallery sees the fling. Subclasses such as GalleryZoomedCenter hand each
 * child's alpha to mUIEffectListener instead of drawing it themselves.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * Gallery with a slower fling and a listener for the visual effects its subclasses compute.
 */
public class GalleryEx extends Gallery
{
	public interface IUIEffectListener
	{
		/**
		 * Asks the listener to show the child at this alpha (0..255) instead of the gallery
		 * fading the whole child.
		 */
		void onSetAlpha(View view, int iAlpha);
	}

	/**
	 * Null by default; subclasses test it each time they draw a child, so setting or clearing it
	 * takes effect from the next draw.
	 */
	protected IUIEffectListener mUIEffectListener = null;

	/** A fling's speed is divided by this; 1 keeps Gallery's own speed. */
	private int miReversedFlingSpeed = 1;

	public GalleryEx(Context context)
	{
		super(context);
	}

	public GalleryEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GalleryEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setUIEffectListener(IUIEffectListener listener)
	{
		mUIEffectListener = listener;
	}

	/**
	 * Values below 1 are ignored.
	 */
	public void setReversedFlingSpeed(int iReversedFlingSpeed)
	{
		if (iReversedFlingSpeed >= 1)
		{
			miReversedFlingSpeed = iReversedFlingSpeed;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float fVelocityX, float fVelocityY)
	{
		// Only the X velocity is divided, because the gallery scrolls sideways; with a divisor of
		// 2, 1200 px/s reaches Gallery as 600 px/s. The divisor is never below 1, so it never
		// speeds a fling up.
		return super.onFling(e1, e2, fVelocityX / miReversedFlingSpeed, fVelocityY);
	}
}
