/*
 * Applies FontTypefaceUtil.getTypeFaceRegular to a ClickMarqueeTextView in all three constructors,
 * so code-built and XML-inflated views share one font.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.talletia.iptvclient.android.androidsdk.ui.ClickMarqueeTextView;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;

/**
 * ClickMarqueeTextView in the client's regular font.
 */
public class ClickMarqueeRegularTextView extends ClickMarqueeTextView
{
	public ClickMarqueeRegularTextView(Context context)
	{
		super(context);
		// Set after super, so it overrides any typeface from XML attributes; the font is read
		// once, when the view is constructed.
		setTypeface(FontTypefaceUtil.getTypeFaceRegular());
	}

	public ClickMarqueeRegularTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(FontTypefaceUtil.getTypeFaceRegular());
	}

	public ClickMarqueeRegularTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTypeface(FontTypefaceUtil.getTypeFaceRegular());
	}
}
