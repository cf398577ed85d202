/*
 * Plain TextView that sets FontTypefaceUtil.getTypeFaceBold in every constructor, so inflated and
 * code-built views match.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;

/**
 * TextView in the client's bold font.
 */
public class NormalBoldTextView extends TextView
{
	public NormalBoldTextView(Context context)
	{
		super(context);
		// Set after super, so it wins over a typeface from XML attributes; read once per view.
		setTypeface(FontTypefaceUtil.getTypeFaceBold());
	}

	public NormalBoldTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(FontTypefaceUtil.getTypeFaceBold());
	}

	public NormalBoldTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTypeface(FontTypefaceUtil.getTypeFaceBold());
	}
}
