/*
 * Logs in, reads the portal switch and BOSS settings, and opens MainFrameActivity on the SVOD
 * root. For each of the two pages, it waits out the frame's navigation limit, then taps the user
 * name to open the user-centre popup and taps row i. The page that BossPage.opened finds is then
 * handed to BossPage.callBack. The pages in arrPages must stay in the same order as the popup's
 * rows.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With the portal's UserCenter_Is_Show, the user name in the main frame opens the user centre;
 * its account status and account balance rows open RegisterActivity on the stand-in's pages, and
 * both pages' callbacks (origin 4) are taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class UserCenterTest
{
    @Test
    public void accountStatusAndBalanceOpenTheBossPagesAndTheirCallbacksAreTaken() throws Exception
    {
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        ClientSwithConfig.checkBossConfigFromPortal(RuntimeEnvironment.getApplication());
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        Embedding.embedding();
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD")).setup().get();

        // Index i is both the row tapped and the page expected: row 0 opens account status, and
        // row 1 opens balance.
        String[] arrPages = {"accountstatus.php?from=mobile", "accountbalance.php?from=mobile"};
        for (int i = 0; i < arrPages.length; i++)
        {
            // the main frame takes one navigation click in 2 s, by the wall clock
            long lEnd = System.currentTimeMillis() + 2100;
            StandIn.await(() -> System.currentTimeMillis() > lEnd);
            frame.findViewById(R.id.iptvbase_navgation_txt_name).performClick();
            // The popup read right after the click is the user centre that the click opened.
            PopupWindow userCenter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(userCenter.isShowing());
            ListView list = (ListView) userCenter.getContentView().findViewById(R.id.popupwindow_listview_user_center);
            // getChildAt(i) needs both rows laid out as children of the list.
            list.performItemClick(list.getChildAt(i), i, i);
            BossPage.callBack(BossPage.opened(frame, i, arrPages[i]), "");
        }
    }
}
