/*
 * Builds the help screen. The layout supplies the five tip rows and their texts, and the code only
 * rescales them and fills one text view with every FAQ entry built from string resources. onCreate
 * must set the layout before bindWidget, because every findViewById depends on it. bindWidget must
 * in turn run before initData, which writes to the view that bindWidget stores in m_txtFaq.
 */
package com.talletia.iptvclient.android.bjz;

import android.os.Bundle;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

/**
 * Help page, shown as the "Help" page of IPTVBaseMoreActivity: five tips (help_activity_main) and
 * the questions with their answers (help_activity_main_faq, included in it). Back goes to the
 * parent, as on the other pages of the More menu.
 */
public class HelpActivity extends IPTVClientBaseActivity {

    /**
     * The five tip rows, each a container, an icon and a text view. Their texts are set in the
     * layout.
     */
    private static final int[] ROW_IDS = {
            R.id.help_rlayout_helpmsg0, R.id.help_helpmsg_archive0, R.id.login_helpmsg_textview0,
            R.id.help_rlayout_helpmsg1, R.id.help_helpmsg_archive1, R.id.login_helpmsg_textview1,
            R.id.help_rlayout_helpmsg2, R.id.help_helpmsg_archive2, R.id.login_helpmsg_textview2,
            R.id.help_rlayout_helpmsg3, R.id.help_helpmsg_archive3, R.id.login_helpmsg_textview3,
            R.id.help_rlayout_helpmsg4, R.id.help_helpmsg_archive4, R.id.login_helpmsg_textview4 };

    /**
     * Question and answer of each FAQ entry, in the order shown.
     */
    private static final int[][] FAQ_IDS = {
            { R.string.help_msg_1, R.string.help_msg_1_a }, { R.string.help_msg_2, R.string.help_msg_2_a },
            { R.string.help_msg_3, R.string.help_msg_3_a }, { R.string.help_msg_4, R.string.help_msg_4_a },
            { R.string.help_msg_5, R.string.help_msg_5_a }, { R.string.help_msg_6, R.string.help_msg_6_a },
            { R.string.help_msg_7, R.string.help_msg_7_a }, { R.string.help_msg_8, R.string.help_msg_8_a },
            { R.string.help_msg_9, R.string.help_msg_9_a }, { R.string.help_msg_10, R.string.help_msg_10_a } };

    /**
     * Null until bindWidget finds R.id.faq in the layout; initData relies on it being set.
     */
    private NormalRegularTextView m_txtFaq = null;

    /**
     * 重载onCreate方法
     *
     * @param savedInstanceState 上个状态参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires the super call, and this page's own setup follows it.
        super.onCreate(savedInstanceState);
        LogEx.d("Help", "HelpActivity onCreate");

        // 设置帮助界面
        setContentView(R.layout.help_activity_main);

        // 初始化控件成员变量
        bindWidget();

        // 初始化帮助信息
        initData();
    }

    /**
     * 初始化所有控件成员变量
     */
    private void bindWidget() {
        // All fifteen ids, covering containers, icons and texts alike, are scaled one by one,
        // because ROW_IDS flattens three ids per row into one array.
        for (int iId : ROW_IDS) {
            DisplayManager.scaleView(findViewById(iId));
        }

        m_txtFaq = (NormalRegularTextView) findViewById(R.id.faq);
        DisplayManager.scaleView(m_txtFaq);
    }

    /**
     * Each entry is its question on one line and its answer on the next, with a blank line
     * between entries.
     */
    private void initData() {
        // Example with two entries: "Q1\nA1\n\nQ2\nA2". The separator goes before every entry but
        // the first, so no blank line trails the text. The '\n' inside each entry keeps the length
        // above 0 even when a string is empty, so the first-entry test cannot misfire.
        StringBuilder sbFaq = new StringBuilder();
        for (int[] iFaq : FAQ_IDS) {
            if (sbFaq.length() > 0) {
                sbFaq.append("\n\n");
            }
            sbFaq.append(getString(iFaq[0])).append('\n').append(getString(iFaq[1]));
        }
        m_txtFaq.setText(sbFaq.toString());
    }
}
