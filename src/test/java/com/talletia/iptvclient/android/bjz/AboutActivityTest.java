/*
 * Opens the More menu, puts the user ID into GlobalDataMgr as LoginActivity would, then opens
 * About and reads its three fields. Each value is expected with one leading space before it.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * More → About: the page shows the logged-in user's name, the client's version from its
 * package and the system's version.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest
{
    @Test
    public void showsTheUserAndTheClientsVersion() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();
        // LoginActivity keeps the name typed into its form
        GlobalDataMgr.getInstance().putData("UserID", "test");
        // The ID must be in place before the page is opened.
        Activity about = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_about_linear, "About");

        assertEquals(" test", text(about, R.id.about_activity_tvew_username));
        // the manifest's versionName
        assertEquals(" 1.0", text(about, R.id.about_activity_tvew_soft_version));
        assertEquals(" Android " + Build.VERSION.RELEASE, text(about, R.id.about_activity_tvew_os_version));
    }

    private static String text(Activity page, int iId)
    {
        return ((TextView) page.findViewById(iId)).getText().toString();
    }
}
