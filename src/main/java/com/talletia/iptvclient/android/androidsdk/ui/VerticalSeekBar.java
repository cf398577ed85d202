/*
 * Reuses SeekBar's horizontal drawing: width and height are swapped when measuring and sizing, and
 * the canvas is turned a quarter turn when drawing. Touches are handled here rather than by
 * SeekBar. Each touch event maps Y to a progress through getProgressAt and passes it to
 * updateProgress, which sets the value, places the thumb again and tells the stored listener.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar drawn upright: the bottom is 0 and the top is getMax(). A touch sets the progress of the
 * point under the finger. The listener gets every change, with fromUser true for touches and false
 * for setProgress.
 */
public class VerticalSeekBar extends SeekBar
{
	/**
	 * Kept here instead of in SeekBar, so SeekBar's own callbacks never fire; every notification
	 * comes from this class.
	 */
	private OnSeekBarChangeListener mListener = null;

	public VerticalSeekBar(Context context)
	{
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected synchronized void onMeasure(int iWidthMeasureSpec, int iHeightMeasureSpec)
	{
		// Measured as if horizontal, then reported swapped: a slot 40 px wide and 300 px tall is
		// measured as 300 by 40 and reported as 40 by 300.
		super.onMeasure(iHeightMeasureSpec, iWidthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	/**
	 * The horizontal bar underneath is laid out with width and height swapped.
	 */
	@Override
	protected void onSizeChanged(int iWidth, int iHeight, int iOldWidth, int iOldHeight)
	{
		super.onSizeChanged(iHeight, iWidth, iOldHeight, iOldWidth);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		// Rotating by -90 turns the bar's X axis upward, and the translate brings the bar back
		// into view with its start at the bottom.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener)
	{
		mListener = listener;
	}

	@Override
	public synchronized void setProgress(int iProgress)
	{
		// Progress set from code reports fromUser as false.
		updateProgress(iProgress, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled())
		{
			// A disabled bar ignores the touch and lets it pass on.
			return false;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			if (null != mListener)
			{
				mListener.onStartTrackingTouch(this);
			}
			updateProgress(getProgressAt(event.getY()), true);
			break;
		case MotionEvent.ACTION_MOVE:
			updateProgress(getProgressAt(event.getY()), true);
			break;
		case MotionEvent.ACTION_UP:
			updateProgress(getProgressAt(event.getY()), true);
			setPressed(false);
			if (null != mListener)
			{
				mListener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			if (null != mListener)
			{
				mListener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * The track runs from getHeight() - paddingLeft (0) up to paddingRight (max), since the
	 * horizontal bar's left edge is drawn at the bottom. Example: height 200, no padding, max 100
	 * and y 50 give 75.
	 */
	protected int getProgressAt(float fY)
	{
		int iTrack = getHeight() - getPaddingLeft() - getPaddingRight();
		// Before layout there is no track, so the progress stays as it is and no division by zero
		// happens.
		if (iTrack <= 0)
		{
			return getProgress();
		}
		int iProgress = Math.round(getMax() * (getHeight() - getPaddingLeft() - fY) / iTrack);
		// Touches beyond either end pin the progress to 0 or getMax().
		return Math.max(0, Math.min(getMax(), iProgress));
	}

	private void updateProgress(int iProgress, boolean bFromUser)
	{
		int iOldProgress = getProgress();
		super.setProgress(iProgress);
		if (getHeight() > 0)
		{
			// The thumb is placed again for the swapped size, as after a size change.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
		}
		// Listeners hear only real changes, so repeated move events at the same value send
		// nothing.
		if (null != mListener && getProgress() != iOldProgress)
		{
			mListener.onProgressChanged(this, getProgress(), bFromUser);
		}
	}
}
