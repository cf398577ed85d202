/*
 * Opens the More menu's STB page, waits for its list to show the account's only box, then taps
 * that box. It then checks three things: the DLNA manager now holds a renderer, the application's
 * selected-box MAC and the renderer's UDN both name that box, and the row shows its selected mark.
 * The list and the renderer choice both arrive after server answers, so each is polled with
 * StandIn.await before anything is read.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.baseclient.common.IPTVClientDLNAManager;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * More → STBs: the page lists the account's set-top box (1412); picking it selects the box
 * that answers on the network (8500) as the renderer that the remote and the players talk to.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSTBActivityTest
{
    @Test
    public void listsTheAccountsBoxAndPicksItAsTheRenderer() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();
        Activity page = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_stb_linear, "DLNA");
        ListView boxes = (ListView) page.findViewById(R.id.selectstb_activity_lvew_stblist);
        // The adapter fills only after the server answers, so the count is polled before row 0 is
        // read; a count other than 1 keeps the wait going.
        StandIn.await(() -> boxes.getAdapter().getCount() == 1);
        assertEquals("Living Room", MoreMenu.text(MoreMenu.row(boxes, 0), R.id.selectstb_item_tvew_mac));

        boxes.performItemClick(MoreMenu.row(boxes, 0), 0, 0);
        // The renderer is chosen after the click returns, so the assertions below would read a
        // null renderer if they ran before getDmr() turned non-null.
        StandIn.await(() -> IPTVClientDLNAManager.getInstance().getDmr() != null);
        assertEquals("00:1A:2B:3C:4D:5E", IPTVClientBaseApplication.mCurSelectedEPGSTBMac);
        assertEquals("uuid:stb01-001a2b3c4d5e", IPTVClientDLNAManager.getInstance().getDmr().getUDN());
        // The selected mark is read from the row as it stands after the selection, not from the
        // row used for the click.
        assertEquals(View.VISIBLE, MoreMenu.row(boxes, 0).findViewById(R.id.selectstb_item_ivew_selected).getVisibility());
    }
}
