/*
 * Builds and runs a login form inside an Android Dialog. The long constructor inflates a
 * caller-supplied layout, looks up each view by the resource ids it is given, wires the click and
 * focus handlers, and then prefills the form from the first stored User. When login is pressed,
 * saveUserInfo first writes the user through IUserOperator, encrypting the password only if
 * "remember" is on. The username, password and remember flag are then passed to
 * onLoginInputDialogClickListener.onConfirmInput. The help area reuses that callback with a fixed
 * tag in place of the username, and showDialog, isShowing and dismissDialog all act on the one
 * Dialog kept in mdlgWaitDialog.
 */
package com.talletia.iptvclient.android.baseclient.operation.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.EncryptUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.login.IUserOperator;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.User;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.UserOperatorImpl;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginInputDialog {
	private String LOG_TAG = "LoginInputDialog";
	private String STR_REMEMBER_TAG = "rememberTag";
	/**
	 * Sent as the first onConfirmInput argument when the help area is clicked, so the listener
	 * tells help apart from a login by comparing the username argument to this value.
	 */
	private String STR_HELP_TAG = "helpTag";
	Context m_context = null;
	private IInputDialog m_receiveObj = null;
	private onLoginInputDialogClickListener mClickListener = null;
	private IUserOperator m_userOperator = null;

	/**
	 * Set only at the end of the long constructor; stays null after the two-argument constructor
	 * or a null context, which is why the show, isShowing and dismiss methods check it first.
	 */
	private Dialog mdlgWaitDialog = null;
	private EditText m_etxtUserName = null;
	private EditText m_etxtPassword = null;
	private RelativeLayout m_rlayoutLoginDialog = null;
	private LinearLayout m_llayoutDialogBackGround = null;
	private TextView m_TxtVewTitle = null;
	private RelativeLayout m_rlayoutRemember = null;
	private LinearLayout m_llayoutRemember = null;
	private ImageView m_imageViewCheckRemember = null;
	private TextView m_txtVewCheckRemember = null;
	private ImageView m_imageViewClose = null;
	private LinearLayout m_llayoutHelp = null;
	private TextView m_txtVewHelp = null;
	private Button m_btnDlgLogin = null;
	/**
	 * Mirrors the visibility of the check image: initData sets it from whether a stored password
	 * exists, the remember row toggles it, and saveUserInfo reads it to decide whether to store
	 * the password.
	 */
	private boolean m_bIsRemember = false;

	public LoginInputDialog(final Context context, final int iThemeResID,
			final int iViewResID, final int iViewLayoutResID, final int iViewResBgID,
			final int iTextViewTitleResID, final int iEditTextID1, final int iEditTextID2, 
			final int iViewID1, final int iImageViewLayoutID, final int iImageView,
			final int iTextViewID1, final int iLoginBtnID, final int iViewID2, final int iTextViewID2,
			final int iCloseID, onLoginInputDialogClickListener listener) {
		m_context = context;
		m_userOperator = new UserOperatorImpl(m_context);
		// With no context the method returns before any view is built, so mdlgWaitDialog stays
		// null and the public show and dismiss methods do nothing.
		if (context == null) {
			LogEx.w(LOG_TAG, "create InputDialog failed, context is null");
			return;
		}
		Dialog dlg = new Dialog(context, iThemeResID) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Returning false here skips Dialog's own back-key handling, so the back key does
				// not close the form while a listener is set; without a listener the default
				// handling applies.
				if (keyCode == KeyEvent.KEYCODE_BACK && mClickListener != null) {
					return false;
				}
				return super.onKeyDown(keyCode, event);
			}
		};

		dlg.setCanceledOnTouchOutside(false);
		// The dialog is shown before its content view is set, and its window background is made
		// transparent so only the inflated layout is drawn.
		dlg.show();
		Window window = dlg.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(iViewResID);
		m_rlayoutLoginDialog = (RelativeLayout) window
				.findViewById(iViewLayoutResID);
		DisplayManager.scaleView(m_rlayoutLoginDialog);
		m_llayoutDialogBackGround = (LinearLayout) window.findViewById(iViewResBgID);
		DisplayManager.scaleView(m_llayoutDialogBackGround);
		m_TxtVewTitle = (TextView) window.findViewById(iTextViewTitleResID);
		DisplayManager.scaleView(m_TxtVewTitle);
		m_etxtPassword = (EditText) window.findViewById(iEditTextID2);
		DisplayManager.scaleView(m_etxtPassword);
		m_etxtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The keyboard is hidden and the text selected only when focus leaves both fields,
				// for example when it moves to the login button; moving between the two fields
				// keeps the keyboard up.
				if (!hasFocus) {
					if (!m_etxtUserName.hasFocus()) {
						m_etxtPassword.selectAll();
						closeSoftInput(m_etxtPassword);
					}
				}
			}
		});
		m_etxtUserName = (EditText) window.findViewById(iEditTextID1);
		DisplayManager.scaleView(m_etxtUserName);
		m_etxtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!m_etxtPassword.hasFocus()) {
						m_etxtUserName.selectAll();
						closeSoftInput(m_etxtUserName);
					}
				}
			}
		});
		m_etxtUserName.setFocusableInTouchMode(true);
		m_etxtUserName.setFocusable(true);
		m_etxtUserName.requestFocus();
		// One-shot timer: after 500 ms, if the username field still has focus, toggleSoftInput
		// raises the keyboard; the task then cancels its own Timer so the timer thread ends.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (m_etxtUserName.isFocused()) {
					InputMethodManager imm = (InputMethodManager) m_etxtUserName
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				timer.cancel();
			}
		}, 500);
		mClickListener = listener;
		m_rlayoutRemember = (RelativeLayout) window.findViewById(iViewID1);
		DisplayManager.scaleView(m_rlayoutRemember);
		m_llayoutRemember = (LinearLayout) window.findViewById(iImageViewLayoutID);
		DisplayManager.scaleView(m_llayoutRemember);
		m_imageViewCheckRemember = (ImageView) window.findViewById(iImageView);
		DisplayManager.scaleView(m_imageViewCheckRemember);
		m_txtVewCheckRemember = (TextView) window.findViewById(iTextViewID1);
		DisplayManager.scaleView(m_txtVewCheckRemember);
		m_rlayoutRemember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The remember checkbox toggles only while a listener is set; each click flips
				// m_bIsRemember and shows or hides the check image to match.
				if (mClickListener != null) {
					m_btnDlgLogin.clearFocus();
					closeSoftInput(m_etxtUserName);
					closeSoftInput(m_etxtPassword);
					m_bIsRemember = !m_bIsRemember;
					if (m_bIsRemember) {
						m_imageViewCheckRemember.setVisibility(View.VISIBLE);
					} else {
						m_imageViewCheckRemember.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		m_btnDlgLogin = (Button) window.findViewById(iLoginBtnID);
		DisplayManager.scaleView(m_btnDlgLogin);
		m_btnDlgLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					m_btnDlgLogin.clearFocus();
					closeSoftInput(m_etxtUserName);
					closeSoftInput(m_etxtPassword);
					// The user is saved before the listener is called, so the stored record
					// already reflects this attempt and the remember choice when onConfirmInput
					// runs.
					saveUserInfo();
					if (mClickListener != null) {
						LogEx.d(LOG_TAG,"username = " + m_etxtUserName.getText().toString());
						mClickListener.onConfirmInput(m_etxtUserName.getText().toString(), 
								m_etxtPassword.getText().toString(), isRemember());
					}
				}
			}
		});
		m_llayoutHelp = (LinearLayout) window.findViewById(iViewID2);
		DisplayManager.scaleView(m_llayoutHelp);
		m_txtVewHelp = (TextView) window.findViewById(iTextViewID2);
		DisplayManager.scaleView(m_txtVewHelp);
		m_llayoutHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					m_btnDlgLogin.clearFocus();
					closeSoftInput(m_etxtUserName);
					closeSoftInput(m_etxtPassword);
					if (mClickListener != null) {
						// Help reuses the login callback with STR_HELP_TAG as the first argument,
						// a null password and remember false.
						mClickListener.onConfirmInput(STR_HELP_TAG, null, false);
					}
				}
			}
		});
		m_imageViewClose = (ImageView) window.findViewById(iCloseID);
		DisplayManager.scaleView(m_imageViewClose);
		m_imageViewClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other handlers, close works with or without a listener and dismisses
				// the dialog directly.
				m_btnDlgLogin.clearFocus();
				closeSoftInput(m_etxtUserName);
				closeSoftInput(m_etxtPassword);
				mdlgWaitDialog.dismiss();
			}
		});
		mdlgWaitDialog = dlg;
		initData();
	}

	/**
	 * Only stores the context and the receiver; no dialog or views are built, so the show and
	 * dismiss methods have nothing to act on.
	 */
	public LoginInputDialog(Context context, IInputDialog obj) {
		m_context = context;
		m_receiveObj = obj;
	}

	public interface onLoginInputDialogClickListener {
		/**
		 * strInput1 is either the typed username or STR_HELP_TAG, and strInput2 is the password or
		 * null in the help case.
		 */
		void onConfirmInput(String strInput1, String strInput2, boolean bRemember);

	}

	public interface IInputDialog {
		void onInputDone(final String inputStr);
	}

	public void setOnInputDialogClickListener(onLoginInputDialogClickListener listener) {
		mClickListener = listener;
	}

	public void showDialog() {
		if (mdlgWaitDialog != null && !mdlgWaitDialog.isShowing()) {
			mdlgWaitDialog.show();
		}
	}

	public boolean isShowing() {
		if (mdlgWaitDialog != null) {
			return mdlgWaitDialog.isShowing();
		} else {
			return false;
		}
	}

	public void dismissDialog() {
		if (mdlgWaitDialog != null && mdlgWaitDialog.isShowing()) {
			mdlgWaitDialog.dismiss();
		}
	}
	
	private void closeSoftInput(EditText editText) {
		if (m_context != null) {
			InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when the input method manager reports it is active,
			// using the given field's window token.
			if (imm != null && imm.isActive()) {
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
	}
	
	public boolean isRemember() {
		return m_bIsRemember;
	}
	
	private void initData() {
		// Only the first returned user is used; if the list is null or empty, both fields stay
		// blank and remember stays off.
		List<User> listUsers = m_userOperator.select(null);
		if (listUsers != null && !listUsers.isEmpty()) {
			User user= listUsers.get(0);
			m_etxtUserName.setText(user.getUserName());
			// A non-empty stored password means remember was on at the last save: it is decrypted
			// into the field and the box is checked. An empty one leaves the password blank and
			// the box unchecked.
			if (!StringUtil.isEmptyString(user.getPasswd())) {
				String passwd = EncryptUtil.decrypt(user.getPasswd());
				m_etxtPassword.setText(passwd);
				m_imageViewCheckRemember.setVisibility(View.VISIBLE);
				m_bIsRemember = true;
			} else {
				m_imageViewCheckRemember.setVisibility(View.INVISIBLE);
				m_bIsRemember = false;
			}
		}
	}
	
	private void saveUserInfo() {
		// A login with the guest name is never saved, so it cannot replace the stored user that
		// prefills the form.
		if (m_etxtUserName.getText().toString().equals(ClientSwithConfig.getGuestName()))
		{
			return;
		}
		// When remember is off, the empty string is stored as the password. For example,
		// unchecking the box and logging in as "alice" saves "alice" with "", and on the next open
		// initData fills "alice", leaves the password blank and shows the box unchecked.
		String strEncryptPassword = "";
        if (m_bIsRemember) {
            String strPasswdNoEncryption = m_etxtPassword.getText().toString();
            strEncryptPassword = EncryptUtil.encrypt(strPasswdNoEncryption);

            // A null from encrypt is stored as "", which initData reads the same way as remember
            // being off.
            if (strEncryptPassword == null) {
                strEncryptPassword = "";
            }
        }

        User user = new User();
        user.setUserName(m_etxtUserName.getText().toString());
        user.setPasswd(strEncryptPassword);
        // The login time is stored as text in the pattern yyyy-MM-dd HH:mm:ss.SS.
        user.setLoginTime(TimeUtil.format(TimeUtil.getNow(), "yyyy-MM-dd HH:mm:ss.SS"));

        m_userOperator.saveOrUpdate(user);
	}
	
}
