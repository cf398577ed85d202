/*
 * Gallery that sorts a touch sequence into taps and drags by comparing the X of the down and up
 * events. Down, move and every other action reach Gallery as usual. An up event at the same X as
 * its down is not passed to Gallery; it is sent straight to the child under it. setScrollable can
 * make Gallery ignore touches, while taps still reach the children through this path.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * A tap goes straight to the child under the finger and skips Gallery's click handling. Drags and
 * other actions go through Gallery.
 */
public class GalleryFlow extends Gallery  
{ 
	/**
	 * X of the last ACTION_DOWN, kept until the matching ACTION_UP decides between tap and drag.
	 */
	private float down_x = 0;
	private boolean m_bScrollable = true;

    public GalleryFlow(Context context)
    {
        super(context);
    }  
  
    public GalleryFlow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{	
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			down_x = event.getX();
			if(super.dispatchTouchEvent(event) == false)
			{
				return false;
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// Exact float comparison: any X movement, even a fraction of a pixel, counts as a
			// drag. Y movement is ignored.
			if(down_x != event.getX())
			{
				if(super.dispatchTouchEvent(event) == false)
				{
					return false;
				}
			}
			else
			{
				// A tap without movement: hand the event straight to the child under the finger
				View tmpView = null;
				// The last matching child wins, so with overlapping children the higher index gets
				// the tap.
				for (int i=0;i<this.getChildCount();i++)  
				{  
					View view = this.getChildAt(i);
					Rect frame = new Rect();
					if(view != null){
						view.getDrawingRect(frame);  
						// The drawing rect is in the child's own coordinates; this moves it into
						// the gallery's, where the event's X and Y are.
						offsetDescendantRectToMyCoords(view, frame);
						if (frame.contains((int) event.getX(), (int) event.getY()))
							tmpView = view;  
					}
				}
				if(tmpView != null)
				{
					MotionEvent childEvent = MotionEvent.obtain(event);
					// Converts gallery coordinates to the child's: a tap at x 300 over a child
					// whose left is 250, with no scroll, reaches the child at x 50. A copy is
					// used, so the original event stays unchanged.
					childEvent.offsetLocation(getScrollX() - tmpView.getLeft(), getScrollY() - tmpView.getTop());
					tmpView.dispatchTouchEvent(childEvent);
					childEvent.recycle();
				}
				
				// The tap is consumed even when no child lies under the finger.
				return true;
			}
		}
		else
		{
			if(super.dispatchTouchEvent(event) == false)
			{
				return false;
			}
		}
		
		return true;
	}

	public void setScrollable(boolean bScrollable)
	{
		// onTouchEvent reads this on every event, so a change applies from the next event on.
		m_bScrollable = bScrollable;
	}
	
	public boolean onTouchEvent(MotionEvent event)
    {
		// When scrolling is off, touches are consumed without moving the gallery.
		if(m_bScrollable == false)
			return true;
		return super.onTouchEvent(event);
    }
}
