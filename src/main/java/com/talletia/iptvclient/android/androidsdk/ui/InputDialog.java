/*
 * Asks the user for a line of text in one of two ways. With the two-argument constructor, show()
 * builds a fresh AlertDialog and hands the confirmed text to IInputDialog. The resource-based
 * constructor instead builds and shows a themed Dialog at once, finds its title, edit text and two
 * buttons, and reports confirm or cancel to onInputDialogClickListener. showByResId and
 * showByString only refill that dialog's texts and show it again, so they need the views the
 * second constructor found. An optional regular expression and error text filter what is typed
 * into that form.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.util.Timer;
import java.util.TimerTask;

public class InputDialog {
	Context m_context = null;
	private IInputDialog m_receiveObj = null;
	private String m_strContent = null;
	private boolean m_bInputPassword = false;
	private TextView mtxtvewTitle = null;
	private EditText mETextInput = null;
	private Button mbtnOK = null;
	private Button mbtnCancel = null;
	private onInputDialogClickListener mClickListener = null;
	private Dialog mdlgWaitDialog = null;

	/**
	 * Static and shared by every instance; it is read when the resource-based constructor runs, so
	 * setButtonTypeface must come before construction to affect those buttons.
	 */
	private static Typeface mBtnTypeFace = null;

	/**
	 * Whole-string pattern the input must match; null or empty turns filtering off.
	 */
	private String mstrRegular = null;
	/**
	 * When false, OK leaves the dialog open so the caller can check the text and call
	 * dismissDialog itself; Cancel and Back still close it.
	 */
	private boolean mbAutoDismiss = true;
	private String mstrErrorInfoString = null;
	private String LOG_TAG = "InputDialog";

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// drop the last typed character when the text no longer matches the regular expression
			if (!TextUtils.isEmpty(getStrRegular()) && !s.toString().matches(getStrRegular())) {
				int pos = s.length() - 1;
				s.charAt(pos);
				s.delete(pos, pos + 1);
				// The toast shows whatever setErrorInfoString stored.
				ShowMsg.showToast(m_context, getErrorInfoString());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	public interface onInputDialogClickListener {
		void onConfirmInput(String strContent);

		void onCancelInput();
	}

	/**
	 * This form is used only through show(); no views are found, so showByResId and showByString
	 * need the other constructor.
	 */
	public InputDialog(Context context, IInputDialog obj) {
		m_context = context;
		m_receiveObj = obj;
	}

	/**
	 * Every control id must exist in the iViewResID layout, because the results of findViewById
	 * are cast and used without null checks.
	 */
	public InputDialog(Context context, int iThemeResID, int iViewResID, int iLayoutResId, int iTitleCtrlID,
					   int iEditTextID, int iOKCtrlID, int iCancelCtrlID, onInputDialogClickListener listener) {
		m_context = context;
		if (null == m_context) {
			LogEx.w(LOG_TAG, "create InputDialog failed, context is null");
			return;
		}

		// Back with a listener set closes the dialog and reports a cancel; super still handles the
		// key, so Back without a listener only gets the default handling.
		Dialog dlg = new Dialog(context, iThemeResID) {
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && null != mClickListener) {
					mdlgWaitDialog.dismiss();
					mClickListener.onCancelInput();
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		dlg.setCanceledOnTouchOutside(false);
		// Shown right away, before its content is set; later show calls redisplay this same
		// dialog.
		dlg.show();

		Window window = dlg.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0)); // for auto calculate the size of dialog.
		View v = window.getLayoutInflater().inflate(iViewResID, null);
		DisplayManager.scaleView(v);
		window.setContentView(iViewResID);

		mtxtvewTitle = (TextView) window.findViewById(iTitleCtrlID);
		mETextInput = (EditText) window.findViewById(iEditTextID);
		mETextInput.addTextChangedListener(mTextWatcher);
		// Losing focus selects all the text and hides the keyboard.
		mETextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (false == hasFocus) {
					mETextInput.selectAll();
					closeSoftInput(mETextInput);
				}

			}
		});
		// Runs once, 500 ms later, on the Timer's own thread, to ask for the keyboard for the edit
		// text.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mETextInput.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mETextInput, 0);
			}
		}, 500);
		mbtnOK = (Button) window.findViewById(iOKCtrlID);
		mbtnCancel = (Button) window.findViewById(iCancelCtrlID);
		mbtnOK.setTypeface(mBtnTypeFace);
		mbtnCancel.setTypeface(mBtnTypeFace);
		// Only the sign of iLayoutResId is used, as a switch for scaling the title's parent layout
		// and the four controls.
		if (iLayoutResId > 0) {
			if (mtxtvewTitle.getParent() instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout) mtxtvewTitle.getParent();
				DisplayManager.scaleView(layout);
			} else if (mtxtvewTitle.getParent() instanceof RelativeLayout) {
				RelativeLayout layout = (RelativeLayout) mtxtvewTitle.getParent();
				DisplayManager.scaleView(layout);
			}
			DisplayManager.scaleView(mtxtvewTitle);
			DisplayManager.scaleView(mETextInput);
			DisplayManager.scaleView(mbtnOK);
			DisplayManager.scaleView(mbtnCancel);
		}
		mClickListener = listener;
		// Stored last; the Back handler and both button handlers read these two fields.
		mdlgWaitDialog = dlg;

		mbtnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens without a listener; otherwise the keyboard is hidden, the dialog
				// closes only if auto-dismiss is on, and the current text is passed on.
				if (null != mClickListener) {
					closeSoftInput(mETextInput);
					if (mdlgWaitDialog != null && mbAutoDismiss) {
						mdlgWaitDialog.dismiss();
					}
					if (null != mClickListener) {
						mClickListener.onConfirmInput(mETextInput.getText().toString());
					}
				}
			}
		});
		mbtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mClickListener) {
					closeSoftInput(mETextInput);
					// Unlike OK, Cancel closes the dialog no matter what auto-dismiss is set to.
					mdlgWaitDialog.dismiss();
					if (null != mClickListener) {
						mClickListener.onCancelInput();
					}
				}
			}
		});

	}

	public void setOnInputDialogClickListener(onInputDialogClickListener listener) {
		mClickListener = listener;
	}

	public void showByResId(int iTitleResID, int iOKResID, int iCancelResID) {
		mETextInput.setFocusableInTouchMode(true);
		mETextInput.setFocusable(true);
		mETextInput.requestFocus();
		mtxtvewTitle.setText(iTitleResID);
		mbtnOK.setText(iOKResID);
		mbtnCancel.setText(iCancelResID);
		mdlgWaitDialog.show();
	}

	public void showByString(String strTitle, String strOK, String strCancel) {
		mETextInput.setFocusableInTouchMode(true);
		mETextInput.setFocusable(true);
		mETextInput.requestFocus();
		mtxtvewTitle.setText(strTitle);
		mbtnOK.setText(strOK);
		mbtnCancel.setText(strCancel);
		mdlgWaitDialog.show();
	}

	public boolean isShowing() {
		return (null != mdlgWaitDialog) ? mdlgWaitDialog.isShowing() : false;
	}

	public void dismissDialog() {
		if ((null != mdlgWaitDialog) && (mdlgWaitDialog.isShowing())) {
			mdlgWaitDialog.dismiss();
		}
	}

	/**
	 * Takes effect only in the AlertDialog built by show().
	 */
	public void setInputPassword(boolean bInputPassword) {
		m_bInputPassword = bInputPassword;
	}

	/**
	 * The negative label comes before the positive one. Each call builds a new AlertDialog with
	 * its own EditText; the negative button has no listener and only closes it.
	 */
	public void show(String strTitle, String strNegatiive, String strPositive) {
		if (null != mETextInput) {
			mETextInput.setFocusableInTouchMode(true);
			mETextInput.setFocusable(true);
			mETextInput.requestFocus();
		}
		AlertDialog.Builder buider = new AlertDialog.Builder(m_context);
		buider.setTitle(strTitle);
		final EditText text = new EditText(m_context);
		if (false == m_bInputPassword) {
			text.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		buider.setView(text);
		buider.setPositiveButton(strPositive, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				m_strContent = text.getText().toString();
				m_receiveObj.onInputDone(m_strContent);
			}
		});
		buider.setNegativeButton(strNegatiive, null);
		buider.show();
	}

	public String getStrRegular() {
		return mstrRegular;
	}

	public void setRegular(String strRegular) {
		mstrRegular = strRegular;
	}

	public String getErrorInfoString() {
		return mstrErrorInfoString;
	}

	/**
	 * Hides the soft keyboard attached to the given edit text.
	 */
	private void closeSoftInput(EditText editText) {
		// Does nothing without a context, or when the input method manager is not active.
		if (null != m_context) {
			InputMethodManager inputMethodManager = (InputMethodManager) m_context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (null != inputMethodManager && inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
	}

	public void setErrorInfoString(String strErrorInfoString) {
		mstrErrorInfoString = strErrorInfoString;
	}

	public static void setButtonTypeface(Typeface typeface) {
		mBtnTypeFace = typeface;
	}

	/**
	 * 获取到输入设备编辑的TextView，方便外界做个性化设置。
	 */
	public EditText getInputEditText() {
		return mETextInput;
	}

	public void setAutoDismiss(boolean bAutoDismiss) {
		mbAutoDismiss = bAutoDismiss;
	}

	public interface IInputDialog {
		void onInputDone(String strContent);
	}

}
