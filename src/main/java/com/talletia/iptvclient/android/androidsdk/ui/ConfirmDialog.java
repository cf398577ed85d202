/*
 * Builds a themed Dialog once in the constructor: it inflates the layout, looks up each view by
 * id, scales it for the display, and wires OK, cancel, back and the extra content view.
 * showByResId and showByString then set the texts and show it, and may be called again to reuse
 * the dialog. With a null context nothing is built, and show, dismiss and isShowing do nothing.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * Wraps a confirm dialog built from a layout and the ids of its views. The dialog is built in the
 * constructor and shown by showByResId or showByString. OK and cancel dismiss it and then tell the
 * listener; back cancels it like the cancel button. A view id of 0 means the layout has no such
 * view.
 */
public class ConfirmDialog
{
	private static final String LOG_TAG = "ConfirmDialog";

	/**
	 * Static, so it is shared by all instances, and it is read only when a dialog is built.
	 */
	private static Typeface mBtnTypeFace = null;

	private Context m_context = null;
	/**
	 * Null when the context was null; every method checks it before use.
	 */
	private Dialog mdlgWaitDialog = null;
	private TextView mtxtvewTitle = null;
	private TextView mtxtvewContent = null;
	private Button mbtnOK = null;
	private Button mbtnCancel = null;
	private IConfirmDialog mConfirmListener = null;
	/**
	 * Read only when the extra content view is clicked, so it may be set at any time before that.
	 */
	private IConfirmExtraContent mExtraContentListener = null;

	public interface IConfirmDialog
	{
		void onConfirmOK();

		void onConfirmCancel();

		/**
		 * Layout params for the dialog's content, or null to keep the layout's own.
		 */
		ViewGroup.LayoutParams getLayoutParams();
	}

	public interface IConfirmExtraContent
	{
		void onConfirmExtraContent();
	}

	/**
	 * Two buttons.
	 */
	public ConfirmDialog(Context context, int iThemeResID, int iViewResID, int iLayoutCtrlID, int iTitleCtrlID,
			int iContentCtrlID, int iOKCtrlID, int iCancelCtrlID, IConfirmDialog listener)
	{
		// Passes 0 for both extra view ids, so scaleCtrl skips them.
		this(context, iThemeResID, iViewResID, iLayoutCtrlID, iTitleCtrlID, 0, iContentCtrlID, 0, iOKCtrlID,
				iCancelCtrlID, listener);
	}

	/**
	 * One button.
	 */
	public ConfirmDialog(Context context, int iThemeResID, int iViewResID, int iLayoutCtrlID, int iTitleCtrlID,
			int iContentCtrlID, int iOKCtrlID, IConfirmDialog listener)
	{
		// Also passes 0 as the cancel id, so the cancel button field stays null and only OK and
		// back reach the listener.
		this(context, iThemeResID, iViewResID, iLayoutCtrlID, iTitleCtrlID, 0, iContentCtrlID, 0, iOKCtrlID, 0,
				listener);
	}

	/**
	 * With extra views next to the title and the content. Clicking the extra content view dismisses
	 * the dialog and calls the listener set by setExtraContentConfirmListener.
	 */
	public ConfirmDialog(Context context, int iThemeResID, int iViewResID, int iLayoutCtrlID, int iTitleCtrlID,
			int iTitleExtraCtrlID, int iContentCtrlID, int iContentExtraCtrlID, int iOKCtrlID, int iCancelCtrlID,
			IConfirmDialog listener)
	{
		// Stored before the null check; showByResId later needs it to look up strings.
		m_context = context;
		if (null == context)
		{
			LogEx.w(LOG_TAG, "create ConfirmDialog failed, context is null");
			return;
		}
		mConfirmListener = listener;

		Dialog dlg = new Dialog(context, iThemeResID);
		// Touching outside does not close it; only the buttons, the extra view, back or
		// dismissDialog do.
		dlg.setCanceledOnTouchOutside(false);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // for auto calculate the size of dialog.
		View v = LayoutInflater.from(context).inflate(iViewResID, null);
		// The listener is asked only once, here; a null listener or null params keep the layout's
		// own size.
		ViewGroup.LayoutParams layoutParams = (null == listener) ? null : listener.getLayoutParams();
		if (null == layoutParams)
		{
			dlg.setContentView(v);
		}
		else
		{
			dlg.setContentView(v, layoutParams);
		}
		mdlgWaitDialog = dlg;

		// The layout and title extra views are only scaled; no reference to them is kept.
		scaleCtrl(v, iLayoutCtrlID);
		scaleCtrl(v, iTitleExtraCtrlID);
		// The casts assume these ids point to a TextView and to Buttons; a 0 id leaves the field
		// null.
		mtxtvewTitle = (TextView) scaleCtrl(v, iTitleCtrlID);
		mtxtvewContent = (TextView) scaleCtrl(v, iContentCtrlID);
		mbtnOK = (Button) scaleCtrl(v, iOKCtrlID);
		mbtnCancel = (Button) scaleCtrl(v, iCancelCtrlID);

		// Back cancels the dialog; a key listener set through getMdlgWaitDialog() can keep it.
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// This also fires on back, so a listener hears cancel from both back and the
				// cancel button.
				if (null != mConfirmListener)
				{
					mConfirmListener.onConfirmCancel();
				}
			}
		});
		if (null != mbtnOK)
		{
			// The static typeface is read now, so later setButtonTypeface calls do not change this
			// dialog.
			mbtnOK.setTypeface(mBtnTypeFace);
			mbtnOK.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Dismiss runs before the callback, and dismiss does not trigger the cancel
					// listener, so onConfirmCancel is not heard twice.
					dismissDialog();
					if (null != mConfirmListener)
					{
						mConfirmListener.onConfirmOK();
					}
				}
			});
		}
		if (null != mbtnCancel)
		{
			mbtnCancel.setTypeface(mBtnTypeFace);
			mbtnCancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					dismissDialog();
					if (null != mConfirmListener)
					{
						mConfirmListener.onConfirmCancel();
					}
				}
			});
		}
		View vewContentExtra = scaleCtrl(v, iContentExtraCtrlID);
		if (null != vewContentExtra)
		{
			vewContentExtra.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// A click before setExtraContentConfirmListener only closes the dialog.
					dismissDialog();
					if (null != mExtraContentListener)
					{
						mExtraContentListener.onConfirmExtraContent();
					}
				}
			});
		}
	}

	private static View scaleCtrl(View root, int iCtrlID)
	{
		// Id 0 means the view is absent; other ids not found in the layout give null, which
		// scaleView logs and skips.
		if (0 == iCtrlID)
		{
			return null;
		}
		View view = root.findViewById(iCtrlID);
		// Each view is scaled here exactly once; scaling the same view again would compound the
		// factors.
		DisplayManager.scaleView(view);
		return view;
	}

	/**
	 * A title or content id of 0 or less hides that view; a button id of 0 or less keeps the
	 * layout's label.
	 */
	public void showByResId(int iTitleResID, int iContentResID, int iOKResID, int iCancelResID)
	{
		showByString(getString(iTitleResID), getString(iContentResID), getString(iOKResID), getString(iCancelResID));
	}

	public void showByString(String strTitle, String strContent, String strOK)
	{
		// A null cancel label keeps the layout's cancel text.
		showByString(strTitle, strContent, strOK, null);
	}

	/**
	 * A null title or content hides that view; a null button label keeps the layout's.
	 */
	public void showByString(String strTitle, String strContent, String strOK, String strCancel)
	{
		if (null == mdlgWaitDialog)
		{
			return;
		}
		// Each show resets visibility, so a view hidden by a null text reappears when a later call
		// supplies one.
		setTextOrHide(mtxtvewTitle, strTitle);
		setTextOrHide(mtxtvewContent, strContent);
		if (null != mbtnOK && null != strOK)
		{
			mbtnOK.setText(strOK);
		}
		if (null != mbtnCancel && null != strCancel)
		{
			mbtnCancel.setText(strCancel);
		}
		mdlgWaitDialog.show();
	}

	private String getString(int iResID)
	{
		// A positive id with no matching string resource throws from getString.
		return (iResID > 0) ? m_context.getString(iResID) : null;
	}

	private static void setTextOrHide(TextView textView, String strText)
	{
		if (null == textView)
		{
			return;
		}
		if (null == strText)
		{
			textView.setVisibility(View.GONE);
		}
		else
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText(strText);
		}
	}

	public void dismissDialog()
	{
		if ((null != mdlgWaitDialog) && (mdlgWaitDialog.isShowing()))
		{
			mdlgWaitDialog.dismiss();
		}
	}

	public boolean isShowing()
	{
		return (null != mdlgWaitDialog) ? mdlgWaitDialog.isShowing() : false;
	}

	public Dialog getMdlgWaitDialog()
	{
		return mdlgWaitDialog;
	}

	public void setExtraContentConfirmListener(IConfirmExtraContent listener)
	{
		mExtraContentListener = listener;
	}

	/**
	 * Shared by every dialog built after the call.
	 */
	public static void setButtonTypeface(Typeface typeface)
	{
		mBtnTypeFace = typeface;
	}
}
