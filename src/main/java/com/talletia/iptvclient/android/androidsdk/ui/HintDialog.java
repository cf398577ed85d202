/*
 * Builds and shows a new AlertDialog on each call to show, then replaces its content with the
 * given layout and lets the caller set up the window. The back key is offered to the listener
 * first. dismissDialog closes the most recently shown dialog. show needs a non-null context;
 * without one it only logs a warning.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * Wraps a hint dialog whose content is a layout that the caller fills in through
 * IHintDialog.setDialogWindowLayout. Touching outside does not close it; back goes to
 * IHintDialog.onKeyBack.
 */
public class HintDialog
{
	private static final String LOG_TAG = "HintDialog";

	private Context m_context = null;
	private AlertDialog mdlgHintDialog = null;

	public interface IHintDialog
	{
		void setDialogWindowLayout(Window window);

		/**
		 * return true when back was handled.
		 */
		boolean onKeyBack();
	}

	public HintDialog(Context context)
	{
		m_context = context;
	}

	public void show(int iViewResID, final IHintDialog listener)
	{
		if (null == m_context)
		{
			LogEx.w(LOG_TAG, "show HintDialog failed, context is null");
			return;
		}
		final AlertDialog dlg = new AlertDialog.Builder(m_context).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int iKeyCode, KeyEvent event)
			{
				// Only the key release is offered, so onKeyBack runs once per press; returning
				// false leaves back to the dialog's own handling.
				if (KeyEvent.KEYCODE_BACK == iKeyCode && KeyEvent.ACTION_UP == event.getAction()
						&& null != listener)
				{
					return listener.onKeyBack();
				}
				return false;
			}
		});
		// Each call to show overwrites this reference, so an earlier dialog can no longer be
		// dismissed through this object.
		mdlgHintDialog = dlg;
		dlg.show();
		// The content is set after show(), because the alert builds its own content while showing
		// and that would replace an earlier view.
		Window window = dlg.getWindow();
		View v = window.getLayoutInflater().inflate(iViewResID, null);
		DisplayManager.scaleView(v);
		window.setContentView(v);
		// The listener gets the window only after the content is in place, so the inflated layout
		// is already there.
		if (null != listener)
		{
			listener.setDialogWindowLayout(window);
		}
	}

	public void dismissDialog()
	{
		// Does nothing before the first show or once the dialog is already gone.
		if (null != mdlgHintDialog && mdlgHintDialog.isShowing())
		{
			mdlgHintDialog.dismiss();
		}
	}
}
