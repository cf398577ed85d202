package com.talletia.iptvclient.android.baseclient.ui.RotatableView;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * Event listener for rotatable view.
 * clients can use it to monitor events in the view,
 * if the function provided is not enough.
 *
 */
public interface EventAction
{
	/**
	 * Returning true on a press stops the view resetting its angle; on move and release the result
	 * is ignored.
	 */
	public boolean onTouch(View v, MotionEvent event);
	
	public boolean onFocusChanged(boolean gainFocus, final int direction, Rect previouslyFocusedRect);
	
	public boolean onKeyDown(final int keyCode, KeyEvent event);
	
}
