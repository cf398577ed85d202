/*
 * Changes the parental password on the Parental control page and checks that the new password is
 * taken in two places. Locally, LimitLevelLockMgr unlocks with it. On the server, the next login
 * returns it as LimitPwd. The confirmation dialog is awaited first, so both checks run only after
 * the change has been answered.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.baseclient.operation.play.LimitLevelLockMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * More → Parental control, change password: the page confirms the change, the client then
 * unlocks with the new password, and the server hands it out with the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalPasswordTest
{
    @Test
    public void aChangedParentalPasswordIsTakenByTheClientAndTheServer() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();
        Activity page = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_parent_control_linear, "ParentalControl");
        page.findViewById(R.id.parent_control_change_password).performClick();
        // the server holds LimitPwd 1234 for test
        ((EditText) page.findViewById(R.id.changepassword_old)).setText("1234");
        ((EditText) page.findViewById(R.id.changepassword_new)).setText("4321");
        ((EditText) page.findViewById(R.id.changepassword_confirm)).setText("4321");
        // The old password matches the one the server holds, and the new and confirm fields agree.
        page.findViewById(R.id.change_password_ok_btn).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Password changed successfully",
                ((TextView) confirm.findViewById(R.id.common_confirm_dlg_content)).getText().toString());

        // unLock returning 0 is what the test takes as the new password being accepted.
        assertEquals(0, new LimitLevelLockMgr().unLock("4321"));
        // a new login brings the user info as the server keeps it
        assertEquals("0", StandIn.login("test", "test123"));
        assertEquals("4321", AccessLocalInfo.getUserInfoValueDirectly("LimitPwd"));
    }
}
