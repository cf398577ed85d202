/*
 * Drives the child-lock change screen through its three text fields and its Confirm button, and
 * reads each outcome as the text of the toast the user sees. change clears the toast record before
 * each click, so its wait ends only on the toast of that attempt. toastText searches the toast's
 * custom view for its text. One test chains a refusal, a success, and a refusal of the now-stale
 * old password.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * More → Change child lock (shown with the portal's Parental_Control_Show_Enable 0): a wrong old
 * parental password is refused with the screen's message; the right one changes it, and the server
 * keeps the new one (the old one is refused afterwards).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeChildLockActivityTest
{
    @Test
    public void refusesAWrongOldPasswordAndTheServerKeepsTheNewOne() throws Exception
    {
        // the row shows where the portal hides parental control
        IPTVBaseMoreActivity more = MoreMenu.open("Parental_Control_Show_Enable", "0");
        // The More menu was opened with Parental_Control_Show_Enable set to 0, and this row must
        // still be visible there.
        assertEquals(View.VISIBLE, more.findViewById(R.id.iptvmore_activity_tvw_sec_nav_changechildlock_linear).getVisibility());
        Activity page = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_changechildlock_linear,
                "ChangeChildLock");
        // The expected refusal is built with ErrCode.getString from the screen's string and the
        // code, so its wording is not written out here.
        String strWrongOld = ErrCode.getString(page, R.string.changechildlock_activity_oldpass_not_correct, 70111702);

        // the server holds LimitPwd 1234 for test
        assertEquals(strWrongOld, change(page, "9999", "4321"));
        // Only this second attempt uses the right old password, so only it may report success.
        assertEquals(page.getString(R.string.changechildlock_activity_pass_change_success), change(page, "1234", "4321"));
        // The user-info store must hold the new password once the change has been accepted.
        assertEquals("4321", AccessLocalInfo.getUserInfoValueDirectly("LimitPwd"));
        // After the success 1234 no longer matches, so this attempt is refused even though its new
        // value is different.
        assertEquals(strWrongOld, change(page, "1234", "5678"));
    }

    /** Types the old password and the new one twice, taps Confirm and returns the toast the user sees. */
    private static String change(Activity page, String strOld, String strNew)
    {
        ((EditText) page.findViewById(R.id.changechildlock_etxt_oldpass)).setText(strOld);
        ((EditText) page.findViewById(R.id.changechildlock_etxt_newpass)).setText(strNew);
        ((EditText) page.findViewById(R.id.changechildlock_etxt_repeatnewpass)).setText(strNew);
        // Without the reset, the toast of the previous attempt would satisfy the wait below at
        // once.
        ShadowToast.reset();
        page.findViewById(R.id.changechildlock_btn_confirm).performClick();
        // The confirmation's answer comes in later, so this waits until some toast has been shown.
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        return toastText(ShadowToast.getLatestToast().getView());
    }

    /**
     * A depth-first search that returns the text of the first TextView found, or null if the tree
     * holds none.
     */
    private static String toastText(View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test is part of the loop condition, so a leaf that is neither a TextView
        // nor a ViewGroup runs no rounds and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            String strText = toastText(((ViewGroup) view).getChildAt(i));
            if (strText != null)
            {
                return strText;
            }
        }
        return null;
    }
}
