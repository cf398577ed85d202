/*
 * Wraps a password InputDialog that asks for the column (level-lock) password and reports the
 * outcome through ICallBackOfColumnUnlock. The constructor configures the dialog and hides it.
 * showColumnUnlockDialog stores a parameter map, shows the dialog and schedules the soft keyboard
 * on mHandler. The dialog's button callbacks then drive the result: onConfirmInput checks the
 * input format, then asks LimitLevelLockMgr.unLock. On success it dismisses the dialog, reports 0
 * and hands the stored map back through setParams. On bad input or a wrong password it clears the
 * field and shows a toast, leaving the dialog open. onCancelInput reports -1.
 */
package com.talletia.iptvclient.android.iptvclient.activity.helper;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.InputDialog;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;
import com.talletia.iptvclient.android.baseclient.operation.play.LimitLevelLockMgr;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 栏目解锁Helper
 */
public class ColumnUnlockDialog implements InputDialog.onInputDialogClickListener,
        InputDialog.IInputDialog
{
    private final String TAG = "ColumnUnlockDialog";
    /**
     * 持有上下文引用
     */
    private WeakReference<Context> mWeakReferenceContext = null;
    /**
     * 消息句柄
     */
    Handler mHandler = new Handler();
    /**
     * 栏目解锁
     */
    private LimitLevelLockMgr mLimitLevelLockMgr = null;
    /**
     * 栏目解锁密码输入框
     */
    private InputDialog mColumnUnlockDialog = null;
    /**
     * Parameters from the latest showColumnUnlockDialog call, returned unchanged through setParams
     * only after a successful unlock; null until a show.
     */
    private Map<String, Object> m_maps;
    public interface ICallBackOfColumnUnlock
    {

        /**
         * Receives 0 after a successful unlock and -1 when the user cancels; failed attempts do
         * not call it.
         */
        void showResultOfColumnUnlock(int nResult);
        void setParams(Map<String, Object> maps);
    }

    /**
     * 回调接口
     */
    private ICallBackOfColumnUnlock mICallBackOfColumnUnlock = null;

    public ColumnUnlockDialog(Context context, ICallBackOfColumnUnlock callBackOfColumnUnlock)
    {

        // On either early return every member except mHandler stays null, so
        // showColumnUnlockDialog only logs a warning.
        if (null == context)
        {
            LogEx.w(TAG, "context is null");
            return;
        }
        if (null == callBackOfColumnUnlock)
        {
            LogEx.w(TAG, "context is null");
            return;
        }


        // 成员变量
        mWeakReferenceContext = new WeakReference<Context>(context);
        mLimitLevelLockMgr = new LimitLevelLockMgr();
        mICallBackOfColumnUnlock = callBackOfColumnUnlock;
        // The same object is passed as the dialog's IInputDialog and, on the next line, as its
        // click listener, so confirm and cancel presses arrive at onConfirmInput and
        // onCancelInput.
        mColumnUnlockDialog = IPTVClientUtil.getInputDialogInstance(context, this);
        mColumnUnlockDialog.setOnInputDialogClickListener(this);
        mColumnUnlockDialog.setInputPassword(true);
        // setMaxEms limits the field's width in ems, not the number of characters that can be
        // typed.
        mColumnUnlockDialog.getInputEditText().setMaxEms(28);
        // The success path closes the dialog itself through dismissColumnUnlockDialog, while the
        // failure paths only clear the field.
        mColumnUnlockDialog.setAutoDismiss(false);
        // Starts hidden; it becomes visible only through showColumnUnlockDialog.
        mColumnUnlockDialog.dismissDialog();
    }

    /**
     * 显示栏目解锁框并弹出软键盘
     */
    public void showColumnUnlockDialog(Map<String, Object> maps)
    {
        // Stored before the null check, so the map is replaced even if the dialog could not be
        // shown.
        m_maps = maps;
        LogEx.d(TAG, "start showColumnUnlockDialog");

        if (null != mColumnUnlockDialog)
        {
            mColumnUnlockDialog.showByString(
                    ResMgr.getResourceString(R.string.column_unlock_dialog_title), //"栏目解锁"
                     ResMgr.getResourceString(R.string.common_btn_ok),//"确定"
                   ResMgr.getResourceString(R.string.common_btn_cancel) //"取消"
                    );

            // The context is held weakly; if it has been collected, the dialog still shows but the
            // keyboard is not requested.
            if (null != mWeakReferenceContext && null != mWeakReferenceContext.get())
            {
                 // 获取上下文
                Context context = mWeakReferenceContext.get();
                // 获取输入法管理器
                final InputMethodManager inputMethodManager = (InputMethodManager) context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                {
                    // 延时显示输入法，否则不显示软键盘
                    mHandler.postDelayed(new Runnable()
                     {
                         @Override
                       public void run() {
                           inputMethodManager.showSoftInput(mColumnUnlockDialog.getInputEditText(),
                                   0);
                       }
                   }, 400);

               }
           }


        }
        else
        {
            LogEx.w(TAG, "mColumnUnlockDialog is null");
        }

    }

    /**
     * 返回标识:目前是否已经显示栏目解锁框
     */
    public boolean isDialogShown()
    {
        return (mColumnUnlockDialog.isShowing());
    }

    /**
     * 取得输入控件
     *
     * @return 栏目解锁输入框
     */
    public EditText getInputCtrl()
    {
        return (mColumnUnlockDialog.getInputEditText());
    }

    /**
     * 关闭栏目解锁框并移除待处理的消息
     */
    public void dismissColumnUnlockDialog()
    {
        if (null != mColumnUnlockDialog)
        {
            mColumnUnlockDialog.dismissDialog();
        }

        // Passing null removes every pending runnable and message on this handler, including any
        // delayed keyboard request from a show or an invalid-input retry.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 销毁对话框
     */
    private void destoryDialog()
    {
        if (null != mColumnUnlockDialog.getInputEditText())
        {
            mColumnUnlockDialog.getInputEditText().setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelInput()
    {
        LogEx.d(TAG, "onCancelInput");
        // 清空文本
        if (mColumnUnlockDialog.getInputEditText() != null)
        {
            // Cleared so a later show does not display the cancelled text.
            mColumnUnlockDialog.getInputEditText().setText("");
        }
        // 回调接口：栏目解锁失败
        mICallBackOfColumnUnlock.showResultOfColumnUnlock(-1);
    }

    @Override
    public void onConfirmInput(String strContent)
    {
        LogEx.d(TAG, "onConfirmInput");
        // A malformed password is rejected here without calling unLock, and the method returns at
        // the end of this block with no callback.
        if (!BaseClientUtil.checkInputIsLegal(strContent))
        {
            LogEx.w(TAG, "Invalid Password");
            mColumnUnlockDialog.getInputEditText().setText("");
            mColumnUnlockDialog.getInputEditText().requestFocus();
            // If the context is gone, the field is still cleared and focused, but neither the
            // keyboard nor the toast appears.
            if (null != mWeakReferenceContext && null != mWeakReferenceContext.get())
            {
                // 获取上下文
                Context context = mWeakReferenceContext.get();
                // 获取输入法管理器
                final InputMethodManager inputMethodManager = (InputMethodManager)context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                {
                    // 延时显示输入法，否则不显示软键盘
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            inputMethodManager.showSoftInput(mColumnUnlockDialog.
                                    getInputEditText(), 0);
                        }
                    }, 400);
                }
                // 栏目解锁：输入非法
                ShowMsg.showToast(context, ResMgr
                        .getResourceString(R.string.column_lock_input_illegal));
            }
            return;
        }
        // 鉴权
        if (mLimitLevelLockMgr.unLock(strContent) == 0)
        {
            // Dismissing first also cancels any keyboard runnable still pending before the
            // callbacks run.
            dismissColumnUnlockDialog();
            // 清空文本
            if (mColumnUnlockDialog.getInputEditText() != null)
            {
                mColumnUnlockDialog.getInputEditText().setText("");
            }
            // 回调接口：栏目解锁成功
            mICallBackOfColumnUnlock.showResultOfColumnUnlock(0);
            // Called after the result, with the map from the most recent showColumnUnlockDialog
            // call.
            mICallBackOfColumnUnlock.setParams(m_maps);

        }
        else// 解锁失败
        {
            LogEx.w(TAG, "unlock failed");
            mColumnUnlockDialog.getInputEditText().setText("");
            mColumnUnlockDialog.getInputEditText().requestFocus();
            if (null != mWeakReferenceContext && null != mWeakReferenceContext.get())
            {
                // 获取上下文
                Context context = mWeakReferenceContext.get();
                // 获取输入法管理器
                InputMethodManager inputMethodManager = (InputMethodManager) context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                {
                    // 显示输入法
                    inputMethodManager.showSoftInput(mColumnUnlockDialog.getInputEditText(), 0);
                }

                // 显示提示信息
                ShowMsg.showToast(context, ResMgr.
                        getResourceString(R.string.column_lock_input_error));
            }
        }
    }

	@Override
	public void onInputDone(String strContent) 
	{
		LogEx.d(TAG, "onInputDone");
	}

}
