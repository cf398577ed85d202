/*
 * Builds and immediately shows a rating dialog. An AlertDialog is created and shown, then given a
 * content view inflated from a layout id, and the RatingBar found in it gets custom star drawables
 * and a starting rating. The listener gets a value in one of two ways: cancelling the dialog (for
 * example by touching outside) passes the bar's current rating, while a first back-key press
 * passes -1 and dismisses it. Each constructor does the whole job, and the object keeps only the
 * bar reference that the cancel callback reads later. The last constructor runs its DisplayManager
 * scaling only when its flag is true.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class RatingBarDialog {
	public static final String LOG_TAG = "RatingBarDialog";
	/**
	 * Decides whether views are passed to DisplayManager.scaleView. The default and first full
	 * constructors set it to true, and only the last constructor reads it.
	 */
	private boolean mbNeedScale;
	public interface IRatingBarDialog {
		public void onSetRatingNum(float fRatingNum);
	};

	/**
	 * Assigned only after the dialog is shown and its content is set. The cancel listener reads
	 * the rating from it at cancel time, so the value reported is whatever the user left on the
	 * bar.
	 */
	private RatingBar mRatingBar = null;

	public RatingBarDialog() {
		mbNeedScale = true;
	}

	public RatingBarDialog(Context context, int iThemeResource, int iViewResource,
			int iBackgroundResource, int iRatingBarResource, Drawable dRatingBarYellowStar,
			Drawable dRatingBarGreyStar, final float fNumStars, final IRatingBarDialog listener) {
		mbNeedScale = true;
		// With no context nothing is built or shown, and mRatingBar stays null.
		if (context == null) {
			LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
			return;
		}

		final AlertDialog dlg = new AlertDialog.Builder(context).create();

		// Touching outside cancels rather than dismisses, so it goes through the cancel listener
		// below and reports the current rating.
		dlg.setCanceledOnTouchOutside(true);

		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				listener.onSetRatingNum(mRatingBar.getRating());
			}
		});

		// back key reports -1 to the listener and closes the dialog
		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean result = false;
				// The repeat-count check limits this to the first press of a held key, so the
				// listener gets -1 once and not once per auto-repeat.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					listener.onSetRatingNum(-1.0f);
					dlg.dismiss();
					return true;
				}
				return result;
			}
		};

		dlg.setOnKeyListener(onKeyListener);
		// The dialog is shown first and its window content is replaced afterwards. The
		// findViewById lookup below searches that window, so it has to come after setContentView.
		dlg.show();
		Window window = dlg.getWindow();

		LayoutInflater inflater = window.getLayoutInflater();
		View v = inflater.inflate(iViewResource, null);

		DisplayManager.scaleView(v);

		window.setContentView(v);

		// 获取控件
		mRatingBar = (RatingBar)window.findViewById(iRatingBarResource);

		// A positive background id only switches on scaling of the bar, and of its parent when
		// that parent is a LinearLayout or RelativeLayout.
		if (iBackgroundResource > 0) {
			if (mRatingBar.getParent() instanceof LinearLayout) {
				LinearLayout linearLayout = (LinearLayout)mRatingBar.getParent();
				DisplayManager.scaleView(linearLayout);
			}
			else if (mRatingBar.getParent() instanceof RelativeLayout) {
				RelativeLayout relativeLayout = (RelativeLayout)mRatingBar.getParent();
				DisplayManager.scaleView(relativeLayout);
			}
			DisplayManager.scaleView(mRatingBar);
		}

		RatingBarUtil.setCustomProgressDrawable(mRatingBar, dRatingBarYellowStar,
				dRatingBarGreyStar);

		// fNumStars is the initial rating, not the number of stars. A cancel with no user change
		// reports this same value back; for example, 3.5 set here comes back as 3.5.
		mRatingBar.setRating(fNumStars);

		LogEx.d(LOG_TAG, "mRatingBar.setRating: " + Float.toString(fNumStars));
	}
	
	/**
	 * Same flow as the constructor above, except that bNeedScale gates every
	 * DisplayManager.scaleView call. With false, the inflated view, the bar and its parent are
	 * left unscaled.
	 */
	public RatingBarDialog(Context context, int iThemeResource, int iViewResource,
			int iBackgroundResource, int iRatingBarResource, Drawable dRatingBarYellowStar,
			Drawable dRatingBarGreyStar, final float fNumStars, final IRatingBarDialog listener, final boolean bNeedScale) {
		mbNeedScale = bNeedScale;
		if (context == null) {
			LogEx.d(LOG_TAG, "create ConfirmDialog failed, context is null");
			return;
		}

		final AlertDialog dlg = new AlertDialog.Builder(context).create();

		dlg.setCanceledOnTouchOutside(true);

		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				listener.onSetRatingNum(mRatingBar.getRating());
			}
		});

		// back key reports -1 to the listener and closes the dialog
		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					listener.onSetRatingNum(-1.0f);
					dlg.dismiss();
					return true;
				}
				return result;
			}
		};

		dlg.setOnKeyListener(onKeyListener);
		dlg.show();
		Window window = dlg.getWindow();

		LayoutInflater inflater = window.getLayoutInflater();
		View v = inflater.inflate(iViewResource, null);

		if(mbNeedScale){
			DisplayManager.scaleView(v);
		}
		
		window.setContentView(v);

		// 获取控件
		mRatingBar = (RatingBar)window.findViewById(iRatingBarResource);

		if (iBackgroundResource > 0) {
			if (mRatingBar.getParent() instanceof LinearLayout) {
				LinearLayout linearLayout = (LinearLayout)mRatingBar.getParent();
				if(mbNeedScale){
					DisplayManager.scaleView(linearLayout);
				}
			}
			else if (mRatingBar.getParent() instanceof RelativeLayout) {
				RelativeLayout relativeLayout = (RelativeLayout)mRatingBar.getParent();
				if(mbNeedScale){
					DisplayManager.scaleView(relativeLayout);
				}
			}
			if(mbNeedScale){
				DisplayManager.scaleView(mRatingBar);
			}
		}

		RatingBarUtil.setCustomProgressDrawable(mRatingBar, dRatingBarYellowStar,
				dRatingBarGreyStar);

		mRatingBar.setRating(fNumStars);

		LogEx.d(LOG_TAG, "mRatingBar.setRating: " + Float.toString(fNumStars));
	}
}
