/*
 * Opens More → Bookmarks, waits for the server's single bookmark, deletes it through the
 * confirmation dialog, then opens the page again and checks the server no longer returns it. The
 * reopened list is what proves the server side was changed, not just the row.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * More → Bookmarks: the list shows the user's bookmark from the server with the title's details,
 * and deleting it (after the confirmation) drops its row and removes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMarkActivityTest
{
    @Test
    public void showsTheServersBookmarkAndDeletesItOnTheServer() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();

        ListView list = bookmarks(more);
        // test keeps one bookmark: the film c002 "Night Harbour" (column 2001) at 600 s
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && MoreMenu.text(MoreMenu.row(list, 0), R.id.bookmark_item_tvew_programname).equals("Night Harbour"));
        // The list becomes visible only after its data loads.
        StandIn.await(() -> list.getVisibility() == View.VISIBLE);

        MoreMenu.row(list, 0).findViewById(R.id.bookmark_item_btn_delete).performClick();
        // Delete asks first; the row goes only after the dialog's OK.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.more_logout_dialog_ok).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 0);

        // The condition is taken before the page is reopened and awaited after, so the count is
        // read only once the reopened page's loads are done.
        BooleanSupplier loaded = MoreMenu.loadsSettle(more);
        ListView again = bookmarks(more);
        StandIn.await(loaded);
        assertEquals(0, again.getAdapter().getCount());
    }

    /**
     * Opens the Bookmarks page from the More menu each time and returns that page's list.
     */
    private static ListView bookmarks(IPTVBaseMoreActivity more)
    {
        return (ListView) MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_bookmark_linear, "Bookmark")
                .findViewById(R.id.bookmark_activity_lvew_bookmarklist);
    }
}
