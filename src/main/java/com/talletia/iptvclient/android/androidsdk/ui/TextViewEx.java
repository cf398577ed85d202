/*
 * A single setter that switches the ellipsize mode between a marquee with a repeat count and a
 * trailing ellipsis.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose marquee can be switched on for a number of runs and off again.
 */
public class TextViewEx extends TextView
{
	public TextViewEx(Context context)
	{
		super(context);
	}

	public TextViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextViewEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * On: the text scrolls iRepeatLimit times (-1 for ever) when it is too long for one line and
	 * the view is focused or selected. Off: a long text ends in an ellipsis.
	 */
	public void setEnableMarquee(boolean bEnable, int iRepeatLimit)
	{
		if (bEnable)
		{
			// The repeat count is set only when the marquee is turned on; turning it off leaves
			// the last count in place.
			setMarqueeRepeatLimit(iRepeatLimit);
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
		else
		{
			setEllipsize(TextUtils.TruncateAt.END);
		}
	}
}
