/*
 * PopupWindow that offers only the four-argument constructor: content view, width, height and
 * whether it takes focus.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window of the client's screens (login, configuration, user centre).
 */
public class BasePopupWindow extends PopupWindow
{
	public BasePopupWindow(View contentView, int iWidth, int iHeight, boolean bFocusable)
	{
		super(contentView, iWidth, iHeight, bFocusable);
	}
}
