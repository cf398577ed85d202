/*
 * Shows wait dialogs and toasts. An instance wraps one of two dialogs: the one-argument
 * constructor builds a spinner ProgressDialog, while the other constructors build a non-cancelable
 * AlertDialog. showWaitDialog later fills that AlertDialog by setting a layout resource as its
 * window content and writing title and message into TextViews found by id. Each showWaitDialog
 * overload uses the ProgressDialog when it exists and otherwise takes the AlertDialog path, hiding
 * a text view whose text is null or whose id is not positive. Back presses are forwarded to an
 * IShowMsg callback and search presses are swallowed, while the static toast methods show a
 * ToastEx, repeated by timers in showToast.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TestSupport;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class ShowMsg extends TestSupport {
	private static final String LOG_TAG = "ShowMsg";

	/**
	 * Set only by the single-argument constructor. When it is non-null, every showWaitDialog
	 * overload and dismissWaitDialog use it in place of mdlgWaitDialog.
	 */
	private ProgressDialog m_progressDialog = null;

	private static Toast m_toast = null;

	/**
	 * Last context passed to showToast4Bul, held weakly so this static field does not keep that
	 * context alive.
	 */
	private static WeakReference<Context> m_activityToShow = null;

	/**
	 * Background resource and text colour that showToast applies to the toast's TextView. Both are
	 * static, so they are shared by every caller, and both are 0 until their setters run.
	 */
	private static int miBackgroundResource;

	private static int miToastTextColor;

	/**
	 * AlertDialog built by the multi-argument constructors; it is shown and filled only when
	 * showWaitDialog is called.
	 */
	private Dialog mdlgWaitDialog = null;

	/**
	 * Ids of the title and message TextViews and of the content layout. miLayoutResId acts only as
	 * a switch: when it is positive, the views are passed to DisplayManager.scaleView.
	 */
	private int miTitleResId = 0;
	private int miContentResId = 0;
	private int miViewLayoutResId = 0;
	private int miLayoutResId = 0;

	public ShowMsg(Context ctx) {
		// With a null context no dialog is created, so the first four showWaitDialog overloads and
		// dismissWaitDialog then do nothing.
		if (ctx != null) {
			final Context ctxTarget = ctx;

			m_progressDialog = new ProgressDialog(ctx) {
				@Override
				public boolean onKeyDown(int iKeyCode, KeyEvent event) {
					// 当点击返回键时执行的通知activity的方法，由实现此接口的activity决定自己需要做的逻辑
					if (KeyEvent.KEYCODE_BACK == iKeyCode
							&& ctxTarget instanceof IShowMsg) {
						// The activity's return value is passed back as it is, so super.onKeyDown
						// is skipped for back whenever the context implements IShowMsg.
						IShowMsg instanceIShowMsg = (IShowMsg) ctxTarget;
						if (instanceIShowMsg != null) {
							return instanceIShowMsg.onShowMsgKey(iKeyCode,
									event);
						}
					}
					// Search is consumed here so it never reaches the default dialog key handling.
					if(KeyEvent.KEYCODE_SEARCH ==iKeyCode){
						return true;
					}
					return super.onKeyDown(iKeyCode, event);
				}
			};
			m_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Touching outside does not close the spinner; back still reaches onKeyDown above.
			m_progressDialog.setCanceledOnTouchOutside(false);
		} else {
			LogEx.w(LOG_TAG, "ctx is null!");
		}
	}

	/**
	 * Only prepares the dialog and stores the ids; nothing is shown until showWaitDialog is
	 * called. iLayoutResID is kept only as the scaling switch.
	 */
	public ShowMsg(Context ctx, int iViewResID, int iThemeResID,
			int iLayoutResID, int iTitleCtrlID, int iContentCtrlID,
			IShowMsg instanceIShowMsg) {
		if (ctx != null) {
			final AlertDialog dlg = new AlertDialog.Builder(ctx).create();
			// Neither touching outside nor back closes this dialog on its own. Closing is left to
			// dismissWaitDialog or to whatever the IShowMsg callback does.
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			// 当点击返回键时执行的通知activity的方法，由实现此接口的activity决定自己需要做的逻辑
			DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// When no callback is given, back returns false, and because the dialog is not
					// cancelable it stays open.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& instanceIShowMsg != null) {
						return instanceIShowMsg.onShowMsgKey(keyCode, event);
					}
					if(KeyEvent.KEYCODE_SEARCH ==keyCode){
						return true;
					}
					return false;
				}
			};
			dlg.setOnKeyListener(onKeyListener);

			mdlgWaitDialog = dlg;
			miViewLayoutResId = iViewResID;
			miContentResId = iContentCtrlID;
			miTitleResId = iTitleCtrlID;
			miLayoutResId = iLayoutResID;
		} else {
			LogEx.w(LOG_TAG, "ctx is null!");
		}
	}

	/**
	 * Keeps only the layout id, so the title and content ids stay 0, and miLayoutResId 0 means no
	 * scaling.
	 */
	public ShowMsg(Context ctx,int iViewResID,
			IShowMsg instanceIShowMsg) {
		if (ctx != null) {
			final AlertDialog dlg = new AlertDialog.Builder(ctx).create();
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			// 当点击返回键时执行的通知activity的方法，由实现此接口的activity决定自己需要做的逻辑
			DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& instanceIShowMsg != null) {
						return instanceIShowMsg.onShowMsgKey(keyCode, event);
					}
					if(KeyEvent.KEYCODE_SEARCH ==keyCode){
						return true;
					}
					return false;
				}
			};
			dlg.setOnKeyListener(onKeyListener);

			mdlgWaitDialog = dlg;
			miViewLayoutResId = iViewResID;
		} else {
			LogEx.w(LOG_TAG, "ctx is null!");
		}
	}

	/**
	 * Builds, shows and fills a one-off dialog that is not tied to any instance. It is not
	 * returned, so callers cannot dismiss it; only the first back press closes it.
	 */
	public static void showWaitDialog(Context context, int iViewResID,
			int iTitleCtrlID, int iContentCtrlID,
			int iTitleResID, int iMsgResID, IShowMsg instanceIShowMsg) {

		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0)

				{
					dialog.dismiss();
				}
				return false;
			}
		};

		dlg.setOnKeyListener(onKeyListener);

		dlg.show();
		Window window = dlg.getWindow();

		// Content is set from the resource id after show(), and then the title and message views
		// are looked up in that window. A view that is not found is skipped.
		window.setContentView(iViewResID);

		TextView textViewTitle = (TextView) window.findViewById(iTitleCtrlID);
		if (textViewTitle != null) {
			textViewTitle.setText(iTitleResID);
		}

		TextView textViewContent = (TextView) window
				.findViewById(iContentCtrlID);
		if (textViewContent != null) {
			textViewContent.setText(iMsgResID);
		}
	}

	private void setIShowMsg(IShowMsg instance) {
	}

	/**
	 * On the AlertDialog path every call sets the content layout again, so the title and message
	 * views are looked up fresh each time the dialog is shown.
	 */
	public void showWaitDialog(String strTitle, String strMsg) {
		if (m_progressDialog != null) {
			m_progressDialog.setTitle(strTitle);
			m_progressDialog.setMessage(strMsg);
			m_progressDialog.show();
		} else if (miViewLayoutResId > 0) {
			mdlgWaitDialog.show();
			Window window = mdlgWaitDialog.getWindow();

			LayoutInflater inflater = window.getLayoutInflater();
			View v = inflater.inflate(miViewLayoutResId, null);

			if (miLayoutResId > 0) {

				DisplayManager.scaleView(v);
			}
			window.setContentView(miViewLayoutResId);

			TextView textViewTitle = (TextView) window
					.findViewById(miTitleResId);
			if (textViewTitle != null) {
				if (miLayoutResId > 0) {
					DisplayManager.scaleView(textViewTitle);
					// Only the title's direct parent is scaled, and only when it is a LinearLayout
					// or RelativeLayout; other parent types are left as they are.
					if (textViewTitle.getParent() instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) textViewTitle
								.getParent();
						DisplayManager.scaleView(linearLayout);
					}
					else if (textViewTitle.getParent() instanceof RelativeLayout) {
						RelativeLayout relativeLayout = (RelativeLayout) textViewTitle
								.getParent();
						DisplayManager.scaleView(relativeLayout);
					}
				}
				if (strTitle != null) {
					textViewTitle.setText(strTitle);
				} else {
					// A null title hides the view with GONE, so it takes no space in the layout.
					textViewTitle.setVisibility(View.GONE);
				}
			}

			TextView textViewContent = (TextView) window
					.findViewById(miContentResId);
			if (textViewContent != null) {
				if (miLayoutResId > 0) {
					DisplayManager.scaleView(textViewContent);
				}
				if (strMsg != null) {
					textViewContent.setText(strMsg);
				} else {
					textViewContent.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Same as the String version, except the title is a resource id; in the custom layout, 0 or a
	 * negative id hides the title view.
	 */
	public void showWaitDialog(int iTitle, String strMsg) {
		if (m_progressDialog != null) {
			m_progressDialog.setTitle(iTitle);
			m_progressDialog.setMessage(strMsg);
			m_progressDialog.show();
		} else if (miViewLayoutResId > 0) {
			mdlgWaitDialog.show();
			Window window = mdlgWaitDialog.getWindow();

			LayoutInflater inflater = window.getLayoutInflater();
			View v = inflater.inflate(miViewLayoutResId, null);

			if (miLayoutResId > 0) {

				DisplayManager.scaleView(v);
			}
			window.setContentView(miViewLayoutResId);

			TextView textViewTitle = (TextView) window
					.findViewById(miTitleResId);
			if (textViewTitle != null) {
				if (miLayoutResId > 0) {
					DisplayManager.scaleView(textViewTitle);
					if (textViewTitle.getParent() instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) textViewTitle
								.getParent();
						DisplayManager.scaleView(linearLayout);
					}
					else if (textViewTitle.getParent() instanceof RelativeLayout) {
						RelativeLayout relativeLayout = (RelativeLayout) textViewTitle
								.getParent();
						DisplayManager.scaleView(relativeLayout);
					}
				}
				if (iTitle > 0) {
					textViewTitle.setText(iTitle);
				} else {
					textViewTitle.setVisibility(View.GONE);
				}
			}

			TextView textViewContent = (TextView) window
					.findViewById(miContentResId);
			if (textViewContent != null) {
				if (miLayoutResId > 0) {
					DisplayManager.scaleView(textViewContent);
				}
				if (strMsg != null) {
					textViewContent.setText(strMsg);
				} else {
					textViewContent.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Both arguments are string resource ids. The spinner path resolves them with getString, and
	 * in the custom layout a non-positive id hides the matching view.
	 */
	public void showWaitDialog(int iTitle, int iMsgResID) {
		if (m_progressDialog != null) {
			m_progressDialog.setTitle(m_progressDialog.getContext().getString(iTitle));
			m_progressDialog.setMessage(m_progressDialog.getContext()
					.getString(iMsgResID));
			m_progressDialog.show();
		} else if (miViewLayoutResId > 0) {
			mdlgWaitDialog.show();
			Window window = mdlgWaitDialog.getWindow();

			LayoutInflater inflater = window.getLayoutInflater();
			View v = inflater.inflate(miViewLayoutResId, null);

			if (miLayoutResId > 0) {

				DisplayManager.scaleView(v);
			}
			window.setContentView(miViewLayoutResId);

			TextView textViewTitle = (TextView) window
					.findViewById(miTitleResId);
			if (textViewTitle != null) {
				if (miLayoutResId > 0) {
					DisplayManager.scaleView(textViewTitle);
					if (textViewTitle.getParent() instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) textViewTitle
								.getParent();
						DisplayManager.scaleView(linearLayout);
					}
					else if (textViewTitle.getParent() instanceof RelativeLayout) {
						RelativeLayout relativeLayout = (RelativeLayout) textViewTitle
								.getParent();
						DisplayManager.scaleView(relativeLayout);
					}
				}
				if (iTitle > 0) {
					textViewTitle.setText(iTitle);
				} else {
					textViewTitle.setVisibility(View.GONE);
				}
			}

			TextView textViewContent = (TextView) window
					.findViewById(miContentResId);
			if (textViewContent != null) {
				if (miLayoutResId > 0) {
					DisplayManager.scaleView(textViewContent);
				}
				if (iMsgResID > 0) {
					textViewContent.setText(iMsgResID);
				} else {
					textViewContent.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * String title with a resource-id message; a null title or non-positive message id hides the
	 * matching view in the custom layout.
	 */
	public void showWaitDialog(String strTitle, int iMsgResID) {
		if (m_progressDialog != null) {
			m_progressDialog.setTitle(strTitle);
			m_progressDialog.setMessage(m_progressDialog.getContext()
					.getString(iMsgResID));
			m_progressDialog.show();
		} else if (miViewLayoutResId > 0) {
			mdlgWaitDialog.show();
			Window window = mdlgWaitDialog.getWindow();

			LayoutInflater inflater = window.getLayoutInflater();
			View v = inflater.inflate(miViewLayoutResId, null);

			if (miLayoutResId > 0) {

				DisplayManager.scaleView(v);
			}
			window.setContentView(miViewLayoutResId);

			TextView textViewTitle = (TextView) window
					.findViewById(miTitleResId);
			if (textViewTitle != null) {
				if (miLayoutResId > 0) {
					DisplayManager.scaleView(textViewTitle);
					if (textViewTitle.getParent() instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) textViewTitle
								.getParent();
						DisplayManager.scaleView(linearLayout);
					}
					else if (textViewTitle.getParent() instanceof RelativeLayout) {
						RelativeLayout relativeLayout = (RelativeLayout) textViewTitle
								.getParent();
						DisplayManager.scaleView(relativeLayout);
					}
				}
				if (strTitle != null) {
					textViewTitle.setText(strTitle);
				} else {
					textViewTitle.setVisibility(View.GONE);
				}
			}

			TextView textViewContent = (TextView) window
					.findViewById(miContentResId);
			if (textViewContent != null) {
				if (miLayoutResId > 0) {
					DisplayManager.scaleView(textViewContent);
				}
				if (iMsgResID > 0) {
					textViewContent.setText(iMsgResID);
				} else {
					textViewContent.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * iViewResID picks the layout for this call only and does not change miViewLayoutResId. When
	 * it is not positive, the dialog is shown but its content and texts are not touched. On the
	 * spinner, a non-positive title id leaves the previous title in place.
	 */
	public void showWaitDialog(int iTitleResID, int iViewResID, int iMsgResID) {
		if (m_progressDialog != null) {
			if (iTitleResID > 0) {
				m_progressDialog.setTitle(iTitleResID);
			}

			m_progressDialog.setMessage(m_progressDialog.getContext()
					.getString(iMsgResID));
			m_progressDialog.show();
		} else {
			mdlgWaitDialog.show();
			Window window = mdlgWaitDialog.getWindow();

			LayoutInflater inflater = window.getLayoutInflater();
			View v = inflater.inflate(miViewLayoutResId, null);

			if (miLayoutResId > 0) {

				DisplayManager.scaleView(v);
			}

			if (iViewResID > 0) {
				window.setContentView(iViewResID);

				TextView textViewTitle = (TextView) window
						.findViewById(miTitleResId);
				if (textViewTitle != null) {
					if (miLayoutResId > 0) {
						DisplayManager.scaleView(textViewTitle);
						if (textViewTitle.getParent() instanceof LinearLayout) {
							LinearLayout linearLayout = (LinearLayout) textViewTitle
									.getParent();
							DisplayManager.scaleView(linearLayout);
						}
						else if (textViewTitle.getParent() instanceof RelativeLayout) {
							RelativeLayout relativeLayout = (RelativeLayout) textViewTitle
									.getParent();
							DisplayManager.scaleView(relativeLayout);
						}
					}
					if (iTitleResID > 0) {
						textViewTitle.setText(iTitleResID);
					} else {
						textViewTitle.setVisibility(View.GONE);
					}
				}

				TextView textViewContent = (TextView) window
						.findViewById(miContentResId);
				if (textViewContent != null) {
					if (miLayoutResId > 0) {
						DisplayManager.scaleView(textViewContent);
					}
					if (iMsgResID > 0) {
						textViewContent.setText(iMsgResID);
					} else {
						textViewContent.setVisibility(View.GONE);
					}
				}
			}

		}
	}

	/**
	 * A constructor creates at most one of the two dialogs, so this closes whichever one exists;
	 * with neither, it does nothing.
	 */
	public void dismissWaitDialog() {
		if (m_progressDialog != null) {
			m_progressDialog.dismiss();
		} else if (mdlgWaitDialog != null) {
			mdlgWaitDialog.dismiss();
		}
	}

	/**
	 * Reports the state of whichever dialog exists, and false when a null context left both unset.
	 */
	public boolean isShowing()
	{
		if(mdlgWaitDialog!=null)
		return mdlgWaitDialog.isShowing();
		else if(m_progressDialog!=null)
			return m_progressDialog.isShowing();
		else
			return false;
	}
	/**
	 * Shows the message once through the ToastEx instance for this context and records that
	 * context weakly. Unlike showToast, it does not repeat and passes no styling callback.
	 */
	public static void showToast4Bul(Context ctxActivity, String strMsg) {
		if (ctxActivity == null || strMsg == null) {
			LogEx.w(LOG_TAG, "ctxActivity is null or strMsg is null!");
			return;
		}

		if (m_toast == null || m_activityToShow == null
				|| ctxActivity != m_activityToShow.get()) {
			m_activityToShow = new WeakReference<Context>(ctxActivity);
			ToastEx.getInstance(ctxActivity).setDetail(strMsg, null).show();
		} else {
			ToastEx.getInstance(ctxActivity).setDetail(strMsg, null).show();
		}

	}

	/**
	 * Non-positive ids are rejected before any lookup.
	 */
	public static void showToast4Bul(Context ctxActivity, int iMsgResID) {
		if (ctxActivity == null || iMsgResID <= 0) {
			LogEx.w(LOG_TAG, "ctxActivity is null or iMsgResID is zero!");
			return;
		}
		if (m_toast == null || m_activityToShow == null
		|| ctxActivity != m_activityToShow.get()) {
			m_activityToShow = new WeakReference<Context>(ctxActivity);
			ToastEx.getInstance(ctxActivity).setDetail(iMsgResID, null).show();
		} else {
			m_toast.setText(iMsgResID);
			ToastEx.getInstance(ctxActivity).setDetail(iMsgResID, null).show();
		}
	}

	/**
	 * Implemented by the activity, or passed to a constructor, to decide what back does while a
	 * wait dialog is up. Its return value becomes the dialog's key-handled result.
	 */
	public interface IShowMsg {
		public boolean onShowMsgKey(int iKeyCode, KeyEvent event);
	}

	/**
	 * Null or empty messages are rejected through StringUtil.isEmptyString. The callback reads the
	 * static background and colour each time ToastEx invokes it, so it uses the current setter
	 * values rather than those at call time.
	 */
	public static void showToast(Context ctxActivity, String strMsg) {
		if (ctxActivity == null || StringUtil.isEmptyString(strMsg)) {
			LogEx.w(LOG_TAG, "ctxActivity is null or strMsg is null!");
			return;
		}

		ToastEx toast = ToastEx.getInstance(ctxActivity);
		toast.setDetail(strMsg, new ToastEx.IToast() {
			
			@Override
			public void displayToastDetail(LinearLayout outterLayout, TextView m_TextView) {
				m_TextView.setBackgroundResource(miBackgroundResource);
				m_TextView.setTextColor(miToastTextColor);
			}
		});
		// Starting at 0 makes three shows: at about 0 s, 1.5 s and 3 s. A fourth timer step fires
		// at about 4.5 s and stops the chain.
		initToast(toast, 0);
	}

	public static void showToast(Context ctxActivity, int iMsgResID) {
		if (ctxActivity == null || iMsgResID <= 0) {
			LogEx.w(LOG_TAG, "ctxActivity is null or iMsgResID is zero!");
			return;
		}
		ToastEx toast = ToastEx.getInstance(ctxActivity);
		toast.setDetail(iMsgResID, new ToastEx.IToast() {
			
			@Override
			public void displayToastDetail(LinearLayout outterLayout, TextView m_TextView) {
				m_TextView.setBackgroundResource(miBackgroundResource);
				m_TextView.setTextColor(miToastTextColor);
			}
		});
		initToast(toast, 0);
	}

	/**
	 * Affects toasts shown afterwards through showToast. It is static, so one value serves every
	 * caller.
	 */
	public static void setToastBackgroundResource(int iBackgroundResource) {
		miBackgroundResource = iBackgroundResource;

	}

	/**
	 * Same sharing as the background: one static colour for every later showToast.
	 */
	public static void setToastTextColor(int iToastTextColor) {
		miToastTextColor = iToastTextColor;

	}

	// shows the toast again after 1.5 s
	private static void execToast(final ToastEx toast, final int cnt) {
		// Each step creates a new Timer, whose own thread runs the next step. Repeats therefore
		// call show() from that timer thread, not from the caller's thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				initToast(toast, cnt+1);
			}

		}, 1500);

	}
	
	// shows the toast up to three times in a row
	private static void initToast(final ToastEx toast, final int cnt) {
		
		// cnt counts the shows already made: values 0, 1 and 2 show and schedule the next step,
		// and 3 ends the chain without showing.
		if (cnt <= 2) {
			toast.show();
			execToast(toast, cnt);
		} 					
	}

}
