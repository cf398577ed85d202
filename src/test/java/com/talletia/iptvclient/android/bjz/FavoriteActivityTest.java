/*
 * Opens the favourites page from the More menu twice. The first time it checks both rows and
 * deletes the film through its confirmation dialog. The second time it checks that the film's
 * absence comes back from the server. Each open calls MoreMenu.openPage again and reads a fresh
 * ListView. Rows are built by the adapter's getView, so the checks see the adapter's data, not the
 * laid-out screen.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * More → Favorites: the list shows the user's channel and VOD favourites from the server, and
 * deleting the VOD one (after the confirmation) drops its row and removes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest
{
    @Test
    public void showsTheServersFavouritesAndDeletesOneOnTheServer() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();

        // The first open; its rows fill in once the server answers.
        ListView list = favorites(more);
        // test keeps channel ch01 (column 1001) and the film c001 "The Long Road" (column 2001):
        // channels first, with the channel's current programme, then the film with its name
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && text(row(list, 1), R.id.favorite_childlayout_name1).equals("The Long Road"));
        // The channel row shows the current-programme view.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.favorite_item_tv).getVisibility());
        // The programme text arrives after the row itself, and trim treats a blank placeholder as
        // not yet filled.
        StandIn.await(() -> !text(row(list, 0), R.id.favorite_childlayout_name1_tv).trim().isEmpty());

        row(list, 1).findViewById(R.id.favorite_childlayout_btn_delete).performClick();
        // The latest dialog is the confirmation that the delete click opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirmation's OK button carries the id more_logout_dialog_ok.
        confirm.findViewById(R.id.more_logout_dialog_ok).performClick();
        // The row is dropped from the list that is already open, without reopening the page.
        StandIn.await(() -> list.getAdapter().getCount() == 1);

        // opened again, the list comes from the server without the film
        ListView again = favorites(more);
        // A non-empty programme text on the first row shows that the reopened list has loaded.
        StandIn.await(() -> again.getAdapter() != null
                && !text(row(again, 0), R.id.favorite_childlayout_name1_tv).trim().isEmpty());
        // Only the channel is left after the server's removal.
        assertEquals(1, again.getAdapter().getCount());
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.favorite_item_tv).getVisibility());
    }

    private static ListView favorites(IPTVBaseMoreActivity more)
    {
        return (ListView) MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_favor_linear, "Favorite")
                .findViewById(R.id.favorite_activity_lvew_favoritelist);
    }

    /** The row as the list's adapter draws it for the user. */
    private static View row(ListView list, int iPosition)
    {
        // A null convertView makes the adapter build a new row on every call.
        return list.getAdapter().getView(iPosition, null, list);
    }

    private static String text(View row, int iId)
    {
        return ((TextView) row.findViewById(iId)).getText().toString();
    }
}
