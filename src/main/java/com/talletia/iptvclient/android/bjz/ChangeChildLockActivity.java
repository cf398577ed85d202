/*
 * Lets the user change the child-lock password from a screen hosted inside a parent activity.
 * onCreate binds and scales three labels, three input fields and a confirm button. Confirm
 * validates the input locally and, if no request is pending, sends a change-password command of
 * type PASSWORD_TYPE_LIMITPWD. The result arrives in showResultOfICallBackOfChangePassword. That
 * callback shows a toast for the result code, writes the new password to local storage under
 * "LimitPwd" on success, and clears the pending request. onPause hides the soft keyboard and
 * onDestroy hides the input fields.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.LocalActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.consttype.PasswordType;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.ChangeUserPasswordInterface;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

/**
 * 修改锁栏密码Activity
 */
public class ChangeChildLockActivity extends IPTVClientBaseActivity implements
        View.OnClickListener, ChangeUserPasswordInterface.ICallBackOfICallBackOfChangePassword
{
    /**
     * Parent host; this screen must be started as a child of an IPTVBaseMoreActivity.
     */
    private IPTVBaseMoreActivity m_iptvBaseMoreActivity = null;
    private LocalActivityManager m_activityManager = null;

    private LinearLayout m_llyoutMain = null;
    private NormalRegularTextView m_txtOldPass = null;
    private NormalRegularTextView m_txtNewPass = null;
    private NormalRegularTextView m_txtRepeatNewPass = null;

    private EditText m_etxtOldPass = null;
    private EditText m_etxtNewPass = null;
    private EditText m_etxtRepeatNewPass = null;

    private Button m_btnConfirm = null;

    /**
     * Non-null while a change request is in flight. onClickConfirm sends only when this is null,
     * and the callback resets it on every outcome.
     */
    private ChangeUserPasswordInterface mChangeUserPasswordInterface = null;

    private String mStrUserid = null;
    private String mStrOldPass = null;
    /**
     * Set on each confirm click and read again in the result callback, which stores this value
     * locally on success.
     */
    private String mStrNewPass = null;

    /**
     * 初始化Activity成员函数
     */
    private void initialize()
    {
        // Throws ClassCastException if the parent is missing or is another activity type.
        m_iptvBaseMoreActivity = (IPTVBaseMoreActivity) this.getParent();
        m_activityManager = m_iptvBaseMoreActivity.getLocalActivityManager();
    }

    /**
     * 绑定Activity中控件
     */
    private void bindWidget()
    {
        m_txtOldPass = (NormalRegularTextView) findViewById(R.id.changechildlock_tview_oldpass);
        DisplayManager.scaleView(m_txtOldPass);

        m_txtNewPass = (NormalRegularTextView) findViewById(R.id.changechildlock_tview_newpass);
        DisplayManager.scaleView(m_txtNewPass);

        m_txtRepeatNewPass = (NormalRegularTextView) findViewById(R.id.changechildlock_tview_repeatnewpass);
        DisplayManager.scaleView(m_txtRepeatNewPass);

        m_etxtOldPass = (EditText) findViewById(R.id.changechildlock_etxt_oldpass);
        DisplayManager.scaleView(m_etxtOldPass);

        m_etxtNewPass = (EditText) findViewById(R.id.changechildlock_etxt_newpass);
        DisplayManager.scaleView(m_etxtNewPass);

        m_etxtRepeatNewPass = (EditText) findViewById(R.id.changechildlock_etxt_repeatnewpass);
        DisplayManager.scaleView(m_etxtRepeatNewPass);

        m_btnConfirm = (Button) findViewById(R.id.changechildlock_btn_confirm);
        DisplayManager.scaleView(m_btnConfirm);

        m_txtOldPass.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtNewPass.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_txtRepeatNewPass.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_etxtOldPass.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_etxtNewPass.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_etxtRepeatNewPass.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        m_btnConfirm.setTypeface(FontTypefaceUtil.getTypeFaceBold());

        // The main layout is taken from the parent's view tree, not from this activity's content.
        m_llyoutMain = (LinearLayout) m_iptvBaseMoreActivity
                .findViewById(R.id.iptvbase_activity_llayout_main);
        DisplayManager.scaleView(m_llyoutMain);
    }

    /**
     * 设置控件监听
     */
    private void setWidgetListener()
    {
        // Only the confirm button gets a listener, so onClick sees only that id.
        m_btnConfirm.setOnClickListener(this);
    }

    /**
     * 覆写OnCreate函数
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LogEx.d("ChangeChildLock", "ChangeChildLockActivity start.");
        super.onCreate(savedInstanceState);

        // Must come before bindWidget, whose findViewById calls depend on this layout.
        setContentView(R.layout.changechildlock_activity_main);

        initialize();
        bindWidget();
        setWidgetListener();
    }

    /**
     * 覆写OnClick函数
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        // Any id other than the confirm button falls through and is ignored.
        switch (view.getId())
        {
            case R.id.changechildlock_btn_confirm:
                onClickConfirm();
                break;
        }
    }

    /**
     * 点击“确定”按钮响应函数，修改原密码
     */
    private void onClickConfirm()
    {
        // In demo builds nothing is read, validated or sent.
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            return;
        }
        mStrOldPass = m_etxtOldPass.getText().toString();
        mStrNewPass = m_etxtNewPass.getText().toString();
        String strRepeatNewPass = m_etxtRepeatNewPass.getText().toString();

        if (!BaseClientUtil.checkInputIsLegal(mStrOldPass))
        {
            ShowMsg.showToast(this, R.string.column_lock_input_illegal);
        }
        // 新密码不能为空
        if (mStrNewPass.equals(""))
        {
            ShowMsg.showToast(this, R.string.changechildlock_activity_newpass_vacant);
            return;
        }
        // 新密码的合法性
        else if (!BaseClientUtil.checkInputIsLegal(mStrNewPass))
        {
            ShowMsg.showToast(this, R.string.column_lock_input_illegal);
            return;
        }
        // 新密码与原密码相同
        else if (mStrNewPass.equals(mStrOldPass))
        {
            ShowMsg.showToast(this, R.string.changechildlock_activity_newpass_sameas_oldpass);
            return;
        }
        // 两次新密码的输入不一致
        else if (!mStrNewPass.equals(strRepeatNewPass))
        {
            ShowMsg.showToast(this, R.string.changechildlock_activity_twice_newpass_inconsistent);
            return;
        }
        else if (mChangeUserPasswordInterface == null)
        {

            // The user ID is read from local user info at send time, not cached from onCreate.
            mStrUserid = AccessLocalInfo.getUserInfoValueDirectly("UserID");
            mChangeUserPasswordInterface = new ChangeUserPasswordInterface(mStrUserid,
                    mStrOldPass, mStrNewPass, PasswordType.PASSWORD_TYPE_LIMITPWD.getIntValue(),
                    this);
            // Sends the request; the reply comes back through
            // showResultOfICallBackOfChangePassword on this activity.
            mChangeUserPasswordInterface.sendCmdOfChangePassword();
        }
    }

    /**
     * Handle message sent by another activity
     */
    @Override
    public void onRecvMsg(MessageData stMsgData)
    {
    }

    /**
     * 修改密码接口返回回调函数
     */
    @Override
    public void showResultOfICallBackOfChangePassword(BaseRequest req, BaseResponse rsp)
    {
        // A result code of 0 means success. Two codes are treated as a wrong old password and one
        // as invalid characters. Every other code gets the generic failure toast, built from the
        // string resource and the code.
        int iResultCode = rsp.getResultCode();
        if (iResultCode == 0)
        {
            LogEx.d("ChangeChildLock", "Success to Change Child Lock.");
            ShowMsg.showToast(this, R.string.changechildlock_activity_pass_change_success);
            AccessLocalInfo localInfo = new AccessLocalInfo();
            // The local write happens only after server success. If it fails, the success toast
            // has already been shown and the failure is only logged.
            int iSetSuccess = localInfo.SetInfoByField(1,
                    "LimitPwd", mStrNewPass);
            if (iSetSuccess != 0)
            {
                LogEx.e("ChangeChildLock",
                        "Success to Change Child Lock on EPG, but Failed to Write to Local.");
            }
        }
        else if (iResultCode == 70111702
                || iResultCode == 50119218)
        {
            LogEx.d("ChangeChildLock", "Old pass is not correct.");
            ShowMsg.showToast(this, ErrCode.getString(this,
                    R.string.changechildlock_activity_oldpass_not_correct, iResultCode));
        }
        else if (iResultCode == 80101701)
        {
            LogEx.d("ChangeChildLock", "New pass contains invalid charactors.");
            ShowMsg.showToast(this,
                    ErrCode.getString(this,
                            R.string.changechildlock_activity_password_contains_invalid_charactor,
                            iResultCode));
        }
        else
        {
            LogEx.d("ChangeChildLock", "Failed to Change Child Lock.");
            ShowMsg.showToast(this, ErrCode.getString(this,
                    R.string.changechildlock_activity_pass_change_unsuccess, iResultCode));
        }
        // Runs after every branch, so the next confirm click can send a new request.
        mChangeUserPasswordInterface = null;
        return;
    }

    /**
     * Handle when module exit
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause()
    {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system service may return null, so the keyboard is hidden only when a manager is
        // active. Each input field's window token is used.
        if (imm != null)
        {
            if (imm.isActive())
            {
                imm.hideSoftInputFromWindow(m_etxtOldPass.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(m_etxtNewPass.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(m_etxtRepeatNewPass.getWindowToken(), 0);
            }
        }
        // The keyboard is hidden before the base class pauses.
        super.onPause();
    }

    /**
     * Override onDestroy function
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        // The fields stay null if bindWidget never ran, so each one is checked before it is
        // hidden.
        if (m_etxtOldPass != null)
        {
            m_etxtOldPass.setVisibility(View.GONE);
        }
        if (m_etxtNewPass != null)
        {
            m_etxtNewPass.setVisibility(View.GONE);
        }
        if (m_etxtRepeatNewPass != null)
        {
            m_etxtRepeatNewPass.setVisibility(View.GONE);
        }
        super.onDestroy();
    }
}
