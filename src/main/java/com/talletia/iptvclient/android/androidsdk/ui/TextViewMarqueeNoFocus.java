/*
 * Subclass of ClickMarqueeTextView that makes itself non-clickable in every constructor and offers
 * setTextViewClickMarquee, which runs the parent's onClick from code.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ClickMarqueeTextView that takes no tap itself: its marquee is started from code, for example when
 * its list row is clicked.
 */
public class TextViewMarqueeNoFocus extends ClickMarqueeTextView
{
	public TextViewMarqueeNoFocus(Context context)
	{
		super(context);
		leaveTapToRow();
	}

	public TextViewMarqueeNoFocus(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		leaveTapToRow();
	}

	public TextViewMarqueeNoFocus(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		leaveTapToRow();
	}

	/**
	 * Leaves a tap to the list or row that holds the view, which starts the marquee from
	 * setTextViewClickMarquee().
	 */
	private void leaveTapToRow()
	{
		setOnClickListener(null);
		// This must follow setOnClickListener, because Android's setOnClickListener makes the view
		// clickable even when it is given null.
		setClickable(false);
	}

	/**
	 * Runs the marquee once, as a click on the view does.
	 */
	public void setTextViewClickMarquee()
	{
		// Calls the handler directly, not through performClick.
		onClick(this);
	}
}
