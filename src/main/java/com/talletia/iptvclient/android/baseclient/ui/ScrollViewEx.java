/*
 * Lets an inner ScrollViewEx, given its outer one through setScrollParent, stop that parent from
 * intercepting for a whole gesture. While scrolling is off, interception and touch handling both
 * return false.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off, and which can sit inside another ScrollViewEx:
 * while a touch on a scrollable inner view lasts, the outer one (its scroll parent) leaves the
 * touch to it.
 */
public class ScrollViewEx extends ScrollView
{
	private boolean mbScrollable = true;
	private ScrollViewEx mScrollParent = null;

	public ScrollViewEx(Context context)
	{
		super(context);
	}

	public ScrollViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollViewEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setIsScrollable(boolean bScrollable)
	{
		mbScrollable = bScrollable;
	}

	public void setScrollParent(ScrollViewEx scrollParent)
	{
		mScrollParent = scrollParent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// A non-scrollable inner view skips this, so the outer one can still scroll during that
		// gesture.
		if (null != mScrollParent && mbScrollable)
		{
			int iAction = event.getActionMasked();
			if (MotionEvent.ACTION_DOWN == iAction)
			{
				// Set on the down event that starts the gesture, so the parent does not take the
				// moves that follow.
				mScrollParent.requestDisallowInterceptTouchEvent(true);
			}
			else if (MotionEvent.ACTION_UP == iAction || MotionEvent.ACTION_CANCEL == iAction)
			{
				// Cleared when the gesture ends, so the next gesture can scroll the parent again.
				mScrollParent.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * When scrolling is off, touches pass through to the children and the parent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		return mbScrollable && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false on the down event leaves the gesture to the parent.
		return mbScrollable && super.onTouchEvent(event);
	}
}
