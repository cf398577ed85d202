/*
 * Builds the whole dialog in the constructor from a theme, a layout and the ids of its views,
 * scales each view through DisplayManager, and keeps the name, price and tick views. showByString
 * only fills the two texts and shows the same dialog, so the dialog can be shown again with new
 * values. OK dismisses and then calls onConfirmSubscribe. The cancel button, the back key and any
 * other cancel all run the dialog's OnCancelListener, which calls onCancleSubscribe, so closing
 * with OK never also reports a cancel.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;

/**
 * Offers one product for purchase (PVOD): its name, its price and a tick image the caller toggles.
 * The dialog is built in the constructor, so getImageViewSelect() works before showByString shows
 * it. OK dismisses and confirms; cancel and back dismiss and cancel.
 */
public class SubscribeDialog
{
	private static final String LOG_TAG = "SubscribeDialog";

	/**
	 * Null leaves the buttons' default typeface.
	 */
	private static Typeface mBtnTypeFace = null;

	private Dialog mdlgSubscribe = null;
	private TextView mtxtvewName = null;
	private TextView mtxtvewPrice = null;
	private ImageView mimgvewSelect = null;
	private ISubscibeDialog mListener = null;

	public interface ISubscibeDialog
	{
		void onConfirmSubscribe();

		void onCancleSubscribe();
	}

	public SubscribeDialog(Context context, int iThemeResID, int iViewResID, int iLayoutCtrlID, int iTitleCtrlID,
			int iNameCtrlID, int iSelectCtrlID, int iPriceCtrlID, int iOKCtrlID, int iCancelCtrlID,
			ISubscibeDialog listener)
	{
		// With no context the fields stay null: getImageViewSelect returns null and showByString
		// does nothing.
		if (null == context)
		{
			LogEx.w(LOG_TAG, "create SubscribeDialog failed, context is null");
			return;
		}
		mListener = listener;
		Dialog dlg = new Dialog(context, iThemeResID);
		// Touches outside do not cancel; the back key still does, through the cancel listener
		// below.
		dlg.setCanceledOnTouchOutside(false);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // for auto calculate the size of dialog.
		View v = LayoutInflater.from(context).inflate(iViewResID, null);
		dlg.setContentView(v);
		mdlgSubscribe = dlg;

		DisplayManager.scaleView(v.findViewById(iLayoutCtrlID));
		DisplayManager.scaleView(v.findViewById(iTitleCtrlID));
		mtxtvewName = (TextView) v.findViewById(iNameCtrlID);
		DisplayManager.scaleView(mtxtvewName);
		mimgvewSelect = (ImageView) v.findViewById(iSelectCtrlID);
		DisplayManager.scaleView(mimgvewSelect);
		mtxtvewPrice = (TextView) v.findViewById(iPriceCtrlID);
		DisplayManager.scaleView(mtxtvewPrice);
		Button btnOK = (Button) v.findViewById(iOKCtrlID);
		DisplayManager.scaleView(btnOK);
		Button btnCancel = (Button) v.findViewById(iCancelCtrlID);
		DisplayManager.scaleView(btnCancel);
		btnOK.setTypeface(mBtnTypeFace);
		btnCancel.setTypeface(mBtnTypeFace);

		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Uses dismiss() rather than cancel(), so the cancel listener does not also fire.
				mdlgSubscribe.dismiss();
				if (null != mListener)
				{
					mListener.onConfirmSubscribe();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// cancel() goes through the OnCancelListener set below, the same path as the back
				// key.
				mdlgSubscribe.cancel();
			}
		});
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				if (null != mListener)
				{
					mListener.onCancleSubscribe();
				}
			}
		});
	}

	/**
	 * The dialog never changes this image; the caller sets and toggles its state, which carries
	 * over between shows.
	 */
	public ImageView getImageViewSelect()
	{
		return mimgvewSelect;
	}

	public void showByString(String strProductName, String strPrice)
	{
		if (null == mdlgSubscribe)
		{
			return;
		}
		mtxtvewName.setText(strProductName);
		mtxtvewPrice.setText(strPrice);
		mdlgSubscribe.show();
	}

	/**
	 * Shared by every dialog built after the call.
	 */
	public static void setButtonTypeface(Typeface typeface)
	{
		mBtnTypeFace = typeface;
	}
}
