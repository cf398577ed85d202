/*
 * Opens Help from the More menu and compares each tip view with its string resource. It then
 * checks the FAQ text's start, its end and its number of question blocks.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * More → Help: the page shows the five tips and the questions, each with its answer on the
 * next line.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest
{
    @Test
    public void showsTheTipsAndTheQuestionsWithTheirAnswers() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();
        // The Help row must be visible before it is tapped.
        assertEquals(View.VISIBLE, more.findViewById(R.id.iptvmore_activity_tvw_sec_nav_help_linear).getVisibility());
        Activity help = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_help_linear, "Help");

        // Pairs of a view id and the string resource that view must show.
        int[][] arrTips = {
                { R.id.login_helpmsg_textview0, R.string.help_activity_msg0 },
                { R.id.login_helpmsg_textview1, R.string.help_activity_msg1 },
                { R.id.login_helpmsg_textview2, R.string.help_activity_msg2 },
                { R.id.login_helpmsg_textview3, R.string.help_activity_msg3 },
                { R.id.login_helpmsg_textview4, R.string.help_activity_msg4 } };
        for (int[] arrTip : arrTips)
        {
            TextView tip = (TextView) help.findViewById(arrTip[0]);
            assertEquals(View.VISIBLE, tip.getVisibility());
            assertEquals(help.getString(arrTip[1]), tip.getText().toString());
        }

        String strFaq = ((TextView) help.findViewById(R.id.faq)).getText().toString();
        // The FAQ text itself is the failure message, so a mismatch prints it.
        assertTrue(strFaq, strFaq.startsWith("How do I log in?\nEnter the user name and password of your account"));
        assertTrue(strFaq, strFaq.endsWith("\n\nHow do I log out?\nTap the log-out button in the top bar."));
        // Blank lines separate the blocks, each a question with its answer on the next line, so
        // ten blocks mean ten questions.
        assertEquals(10, strFaq.split("\n\n").length);
    }
}
