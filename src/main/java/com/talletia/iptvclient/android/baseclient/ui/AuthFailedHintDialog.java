/*
 * Builds a fresh title-less dialog on every show() call from a layout whose ids the caller passes,
 * scales the layout, content and OK views through DisplayManager, and keeps the latest dialog for
 * isShowing(). The OK listener dismisses that dialog first and only then calls the optional
 * IAuthFailedHintDialog, so the callback runs with the hint already closed. The OK typeface is
 * static and read inside show(), so setBtnOkTypeface must run before show() to take effect.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;

/**
 * Hint shown when playing is refused because the content is not subscribed. The layout carries
 * its own text; the constructor names the views to scale and show() builds and shows the dialog.
 * OK closes it.
 */
public class AuthFailedHintDialog
{
	private static final String LOG_TAG = "AuthFailedHintDialog";

	/**
	 * Shared by all instances; null leaves the button's default typeface.
	 */
	private static Typeface mBtnOkTypeFace = null;

	private Context m_context = null;
	private int miLayoutCtrlID = 0;
	private int miContentCtrlID = 0;
	private Dialog mdlgHintDialog = null;
	private IAuthFailedHintDialog mInterface = null;

	public interface IAuthFailedHintDialog
	{
		/**
		 * Called after OK closed the hint.
		 */
		void onAuthFailedHintOK();
	}

	public AuthFailedHintDialog(Context context, int iLayoutCtrlID, int iContentCtrlID)
	{
		m_context = context;
		miLayoutCtrlID = iLayoutCtrlID;
		miContentCtrlID = iContentCtrlID;
	}

	public void setmInterface(IAuthFailedHintDialog instance)
	{
		mInterface = instance;
	}

	public static void setBtnOkTypeface(Typeface typeface)
	{
		mBtnOkTypeFace = typeface;
	}

	public boolean isShowing()
	{
		// False before the first show() call.
		return (null != mdlgHintDialog) && mdlgHintDialog.isShowing();
	}

	public void show(int iViewResID, int iOKCtrlID)
	{
		if (null == m_context)
		{
			LogEx.w(LOG_TAG, "show AuthFailedHintDialog failed, context is null");
			return;
		}
		Dialog dlg = new Dialog(m_context);
		// Must come before setContentView, since a window rejects feature requests once its
		// content is set.
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key still cancels the dialog, which closes it without calling
		// onAuthFailedHintOK.
		dlg.setCanceledOnTouchOutside(false);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // for auto calculate the size of dialog.
		View v = LayoutInflater.from(m_context).inflate(iViewResID, null);
		DisplayManager.scaleView(v.findViewById(miLayoutCtrlID));
		DisplayManager.scaleView(v.findViewById(miContentCtrlID));
		Button btnOK = (Button) v.findViewById(iOKCtrlID);
		DisplayManager.scaleView(btnOK);
		btnOK.setTypeface(mBtnOkTypeFace);
		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mdlgHintDialog.dismiss();
				if (null != mInterface)
				{
					mInterface.onAuthFailedHintOK();
				}
			}
		});
		dlg.setContentView(v);
		mdlgHintDialog = dlg;
		dlg.show();
	}
}
