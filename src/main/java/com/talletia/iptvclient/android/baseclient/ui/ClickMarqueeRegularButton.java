/*
 * Applies FontTypefaceUtil.getTypeFaceRegular to a ClickMarqueeButton in all three constructors;
 * the click and marquee handling stays that of ClickMarqueeButton.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;

/**
 * ClickMarqueeButton in the client's regular font.
 */
public class ClickMarqueeRegularButton extends ClickMarqueeButton
{
	public ClickMarqueeRegularButton(Context context)
	{
		super(context);
		// Set after super, so it replaces a typeface from XML attributes.
		setTypeface(FontTypefaceUtil.getTypeFaceRegular());
	}

	public ClickMarqueeRegularButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(FontTypefaceUtil.getTypeFaceRegular());
	}

	public ClickMarqueeRegularButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTypeface(FontTypefaceUtil.getTypeFaceRegular());
	}
}
