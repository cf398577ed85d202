/*
 * Starts the server without logging in, then launches LoginActivity three times, changing the
 * installed versionName before the launches. At 0.9.5, Cancel must leave the login screen open
 * with nothing started and the process alive. At 0.9.5 again, Upgrade must view the download
 * address and kill the process. At 0.8, the forced dialog must offer no Cancel, and its OK must do
 * the same as Upgrade. Each dialog is told apart from the previous one by identity.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The login screen asks the upgrade server of iptvclientsys.ini (1440) for the client's
 * versions. An installed version below the server's Latest is offered the upgrade (Cancel goes on
 * to the login form, Upgrade opens the download and ends the client); one below Lowest must upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPTVClientBaseApplication.class)
public class VersionUpgradeTest
{
    @Test
    public void anOlderClientIsOfferedTheUpgradeAndOneBelowTheLowestMustUpgrade() throws Exception
    {
        // Only the server is started; the version check runs from the login screen itself.
        StandIn.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager answers with this PackageInfo, so changing its versionName changes
        // the version the login screen reads as installed.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());

        // the server's [upgrade] row for GPAD: Latest 1.0, Lowest 0.9
        installed.versionName = "0.9.5";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog offer = upgradeDialog(null, R.string.update_ub);
        offer.findViewById(R.id.more_logout_dialog_cancel).performClick();
        assertFalse(offer.isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A new LoginActivity repeats the check, and the same versionName brings the same offer.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog upgrade = upgradeDialog(offer, R.string.update_ub);
        upgrade.findViewById(R.id.more_logout_dialog_ok).performClick();
        downloadOpened(login);

        // 0.8 is below Lowest 0.9, so the check shows the forced upgrade (update_fb).
        installed.versionName = "0.8";
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog forced = upgradeDialog(upgrade, R.string.update_fb);
        // The forced dialog has no cancel view at all, not just a hidden one.
        assertNull(forced.findViewById(R.id.more_logout_dialog_cancel));
        forced.findViewById(R.id.more_logout_dialog_ok).performClick();
        downloadOpened(login);
    }

    /** The dialog that the check shows after the previous one, with its text. */
    private static Dialog upgradeDialog(Dialog previous, int iTextId)
    {
        // The identity check against previous keeps a dialog from the earlier launch from
        // matching.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(iTextId),
                ((TextView) dialog.findViewById(R.id.common_confirm_dlg_content)).getText().toString());
        return dialog;
    }

    /** Upgrade views the server's download address and ends the client. */
    private static void downloadOpened(LoginActivity login)
    {
        // getNextStartedActivity removes the intent it returns, so each launch's intent is read
        // once.
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:" + System.getProperty("standin.port") + "/download/iptvclient.apk", view.getDataString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clearing the record of killed processes makes the next wasKilled check depend only on
        // the next Upgrade click.
        ShadowProcess.clearKilledProcesses();
    }
}
