/*
 * Gives each bordered TextView a process-wide background, chosen by static setters, when it is
 * constructed; views built earlier keep their old background.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SDK's bordered TextView with the client's background: the resource set by setBgResId, or
 * the colour set by setBgColor while no resource is set. Both are read when a view is built.
 */
public class TextViewWithBoard extends com.talletia.iptvclient.android.androidsdk.ui.TextViewWithBoard
{
	private static int s_iBgColor = 0;
	/**
	 * 0 means no resource, so the colour is used; the default colour 0 is transparent.
	 */
	private static int s_iBgResId = 0;

	public TextViewWithBoard(Context context)
	{
		super(context);
		setClientBackground();
	}

	public TextViewWithBoard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClientBackground();
	}

	public TextViewWithBoard(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setClientBackground();
	}

	public static void setBgColor(int iColor)
	{
		s_iBgColor = iColor;
	}

	public static void setBgResId(int iResId)
	{
		s_iBgResId = iResId;
	}

	private void setClientBackground()
	{
		if (0 != s_iBgResId)
		{
			// Runs after super, so it replaces any background from XML attributes or from the SDK
			// class.
			setBackgroundResource(s_iBgResId);
		}
		else
		{
			setBackgroundColor(s_iBgColor);
		}
	}
}
