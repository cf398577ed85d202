package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ClickMarqueeTextView whose marquee can also be started from code, for example when its list row
 * is clicked.
 */
public class TextViewMarqueeNoFocus extends ClickMarqueeTextView
{
	public TextViewMarqueeNoFocus(Context context)
	{
		super(context);
	}

	public TextViewMarqueeNoFocus(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextViewMarqueeNoFocus(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Runs the marquee once, as a click on the view does.
	 */
	public void setTextViewClickMarquee()
	{
		onClick(this);
	}
}
