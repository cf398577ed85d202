/*
 * Shows a help dialog for the login screen with a title, four message rows and a close button.
 * onCreate removes the title bar, inflates the layout, then calls bindWidget and initData in that
 * order. bindWidget looks up each view, passes it to DisplayManager.scaleView and registers the
 * close listener. It also hides rows 1 and 2 when the login_how_to_msg2_1 string is empty.
 * initData then fills row 2 with HTML text holding a clickable link. Both the close button and the
 * back key finish the activity.
 */
package com.talletia.iptvclient.android.bjz;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

/**
 * 帮助画面类。<br>
 * <p>
 */
public class LoginHelpActivity extends IPTVClientBaseActivity implements
        View.OnClickListener {

    /**
     * Outer container, background panel, title and content area of the dialog.
     */
    private RelativeLayout m_rlayoutLoginHelpActivity = null;
    private LinearLayout m_llayoutLoginHelpActivityBg = null;
    private NormalRegularTextView m_txtLoginHelpActivityTitle = null;
    private LinearLayout m_llayoutLoginHelpActivityContent = null;

    /**
     * Each of the four help rows is a container holding an icon and a text view. The rows are
     * numbered 1 to 4 to match the layout ids.
     */
    private RelativeLayout m_rlayoutLoginHelpMsg1 = null;
    private ImageView m_ivewLoginHelpMsg1 = null;
    private NormalRegularTextView m_txtLoginHelpMsg1 = null;

    private RelativeLayout m_rlayoutLoginHelpMsg2 = null;
    private ImageView m_ivewLoginHelpMsg2 = null;
    private NormalRegularTextView m_txtLoginHelpMsg2 = null;

    private RelativeLayout m_rlayoutLoginHelpMsg3 = null;
    private ImageView m_ivewLoginHelpMsg3 = null;
    private NormalRegularTextView m_txtLoginHelpMsg3 = null;

    private RelativeLayout m_rlayoutLoginHelpMsg4 = null;
    private ImageView m_ivewLoginHelpMsg4 = null;
    private NormalRegularTextView m_txtLoginHelpMsg4 = null;

    /**
     * The close button is the only view given a click listener.
     */
    private ImageView m_ivewLoginHelpCloseButn = null;

    /**
     * Holds the text of login_how_to_msg2_1. Its emptiness decides whether rows 1 and 2 are shown.
     */
    private String loginInfo1;

    /**
     * 重载onCreate方法
     *
     * @param savedInstanceState 上个状态参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, because the platform rejects window
        // feature requests once content has been added.
        super.onCreate(savedInstanceState);

        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置帮助界面
        setContentView(R.layout.login_activity_helpmsg);

        // 初始化控件成员变量
        bindWidget();

        // 初始化帮助信息
        initData();
    }

    /**
     * 初始化所有控件成员变量
     */
    private void bindWidget() {
        DisplayManager.scaleView(findViewById(R.id.rlayout_login_help_activity));

        // Each view is fetched by id and scaled right away, so layout sizes are adjusted before
        // anything is drawn.
        m_rlayoutLoginHelpActivity = (RelativeLayout) findViewById(R.id.rlayout_login_help_activity);
        DisplayManager.scaleView(m_rlayoutLoginHelpActivity);

        m_llayoutLoginHelpActivityBg = (LinearLayout) findViewById(R.id.llayout_login_help_activity_bg);
        DisplayManager.scaleView(m_llayoutLoginHelpActivityBg);
        // The background is set in code here rather than taken from the layout.
        m_llayoutLoginHelpActivityBg
                .setBackgroundResource(R.drawable.login_howto_background);

        m_txtLoginHelpActivityTitle = (NormalRegularTextView) findViewById(R.id.txt_login_help_activity_title);
        DisplayManager.scaleView(m_txtLoginHelpActivityTitle);

        m_llayoutLoginHelpActivityContent = (LinearLayout) findViewById(R.id.llayout_login_help_activity_content);
        DisplayManager.scaleView(m_llayoutLoginHelpActivityContent);

        m_rlayoutLoginHelpMsg1 = (RelativeLayout) findViewById(R.id.login_rlayout_helpmsg1);
        DisplayManager.scaleView(m_rlayoutLoginHelpMsg1);

        m_ivewLoginHelpMsg1 = (ImageView) findViewById(R.id.login_helpmsg_archive1);
        DisplayManager.scaleView(m_ivewLoginHelpMsg1);

        m_txtLoginHelpMsg1 = (NormalRegularTextView) findViewById(R.id.login_helpmsg_textview1);
        DisplayManager.scaleView(m_txtLoginHelpMsg1);

        m_rlayoutLoginHelpMsg2 = (RelativeLayout) findViewById(R.id.login_rlayout_helpmsg2);
        DisplayManager.scaleView(m_rlayoutLoginHelpMsg2);
        m_ivewLoginHelpMsg2 = (ImageView) findViewById(R.id.login_helpmsg_archive2);
        DisplayManager.scaleView(m_ivewLoginHelpMsg2);

        m_txtLoginHelpMsg2 = (NormalRegularTextView) findViewById(R.id.login_helpmsg_textview2);
        DisplayManager.scaleView(m_txtLoginHelpMsg2);

        m_rlayoutLoginHelpMsg3 = (RelativeLayout) findViewById(R.id.login_rlayout_helpmsg3);
        DisplayManager.scaleView(m_rlayoutLoginHelpMsg3);

        m_ivewLoginHelpMsg3 = (ImageView) findViewById(R.id.login_helpmsg_archive3);
        DisplayManager.scaleView(m_ivewLoginHelpMsg3);

        m_txtLoginHelpMsg3 = (NormalRegularTextView) findViewById(R.id.login_helpmsg_textview3);
        DisplayManager.scaleView(m_txtLoginHelpMsg3);

        m_rlayoutLoginHelpMsg4 = (RelativeLayout) findViewById(R.id.login_rlayout_helpmsg4);
        DisplayManager.scaleView(m_rlayoutLoginHelpMsg4);

        m_ivewLoginHelpMsg4 = (ImageView) findViewById(R.id.login_helpmsg_archive4);
        DisplayManager.scaleView(m_ivewLoginHelpMsg4);

        m_txtLoginHelpMsg4 = (NormalRegularTextView) findViewById(R.id.login_helpmsg_textview4);
        DisplayManager.scaleView(m_txtLoginHelpMsg4);

        m_ivewLoginHelpCloseButn = (ImageView) findViewById(R.id.login_rlayout_dialog_close);
        DisplayManager.scaleView(m_ivewLoginHelpCloseButn);
        // Clicks arrive in onClick, which matches them against this view's id.
        m_ivewLoginHelpCloseButn.setOnClickListener(this);

        loginInfo1 = this.getResources().getString(R.string.login_how_to_msg2_1);

        // Row 2 text starts with this same string, so an empty value hides both rows. GONE frees
        // their layout space, where INVISIBLE would keep it.
        if (StringUtil.isEmptyString(loginInfo1)) {
            m_rlayoutLoginHelpMsg1.setVisibility(View.GONE);
            m_rlayoutLoginHelpMsg2.setVisibility(View.GONE);
        } else {
            m_rlayoutLoginHelpMsg1.setVisibility(View.VISIBLE);
            m_rlayoutLoginHelpMsg2.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {
        // Builds "A <a href="U"><u>B</u></a>." from strings msg2_1 (A), msg2_url (U) and msg2_2
        // (B). The resource strings are inserted as they are, with no escaping.
        String pcSite = this.getResources().getString(R.string.login_how_to_msg2_1)
                + " <a href=\""
                + this.getResources().getString(R.string.login_how_to_msg2_url)
                + "\"><u>" + this.getResources().getString(R.string.login_how_to_msg2_2)
                + "</u></a>.";
        // Html.fromHtml turns the anchor into a link span. LinkMovementMethod makes that span
        // respond to clicks; without it the link is shown but does nothing.
        m_txtLoginHelpMsg2.setText(Html.fromHtml(pcSite));
        m_txtLoginHelpMsg2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 重载按钮事件处理
     *
     * @param iKeyCode 按钮key值
     * @param event    按键动作类型结构
     * @return 返回重载处理结果
     */
    @Override
    public boolean onKeyBack(int iKeyCode, KeyEvent event) {

        LogEx.d("Login", "back to login");

        // Finishes first and then returns whatever the base class result is for this key.
        this.finish();

        return super.onKeyBack(iKeyCode, event);
    }

    /**
     * View.OnClickListener方法： 点击时触发。<br>
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the close button reaches this branch. Any other id falls to the warning below.
            case R.id.login_rlayout_dialog_close:
                LogEx.d("Login", "back to login");
                this.finish();
                break;
            default:
                LogEx.w("Login", "Unknown click with id[" + view.getId() + "]!");
                break;
        }

    }
}
