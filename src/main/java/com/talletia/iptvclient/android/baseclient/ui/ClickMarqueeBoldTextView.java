/*
 * Applies FontTypefaceUtil.getTypeFaceBold to a ClickMarqueeTextView in all three constructors, so
 * views built from code and from XML layouts get the same font.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.talletia.iptvclient.android.androidsdk.ui.ClickMarqueeTextView;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;

/**
 * ClickMarqueeTextView in the client's bold font.
 */
public class ClickMarqueeBoldTextView extends ClickMarqueeTextView
{
	public ClickMarqueeBoldTextView(Context context)
	{
		super(context);
		// Set after super, so it overrides any typeface given by XML attributes.
		setTypeface(FontTypefaceUtil.getTypeFaceBold());
	}

	public ClickMarqueeBoldTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(FontTypefaceUtil.getTypeFaceBold());
	}

	public ClickMarqueeBoldTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTypeface(FontTypefaceUtil.getTypeFaceBold());
	}
}
