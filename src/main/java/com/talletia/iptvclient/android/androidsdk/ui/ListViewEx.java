/*
 * Adds one flag to ListView, which the owner sets through setIsCenter and reads through isCenter;
 * the list's own behaviour is unchanged.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that knows whether it is the centred list of a filter row; ListViewWithTitle attaches
 * its item click only to the centred one.
 */
public class ListViewEx extends ListView
{
	/**
	 * False until the owner marks this list as the centred one.
	 */
	private boolean mbIsCenter = false;

	public ListViewEx(Context context)
	{
		super(context);
	}

	public ListViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ListViewEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public boolean isCenter()
	{
		return mbIsCenter;
	}

	public void setIsCenter(boolean bIsCenter)
	{
		mbIsCenter = bIsCenter;
	}
}
