package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * More → Orders: the server holds no orders for test, so once its answer is in the page shows an
 * empty list and no load-failure toast. An ordered TV series shows the watch button of its
 * bookmarked (here the first) episode, and of its first one when the bookmark names an episode it
 * does not hold.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderedActivityTest
{
    @Test
    public void showsAnEmptyListWhenTheServerHoldsNoOrders() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();

        ListView list = (ListView) MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_order_linear, "Ordered")
                .findViewById(R.id.ordered_activity_lvew_orderlist);
        // the page sets its adapter once the server's (empty) order list has come
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anOrderedSeriesShowsTheWatchButtonOfItsEpisode() throws Exception
    {
        StandIn.startServer();
        // a product of content type 14 (a TV series) holding Office Days, ordered by test
        Map<String, String> mapProduct = Map.of("productcode", "pk-office", "productname", "Office Days", "contentcode", "c004",
                "contenttype", "14", "fee", "0", "listprice", "0", "purchasetype", "0", "rentalterm", "30", "rentalunit", "day",
                "producttype", "1");
        Map<String, String> mapOrder = Map.of("userid", "test", "productcode", "pk-office", "begintime", "2024.04.01 00:00:00",
                "endtime", "2099.01.01 00:00:00", "createtime", "2024.04.01 10:00:00");
        StandIn.server().getTable("product").add(mapProduct);
        StandIn.server().getTable("order").add(mapOrder);
        try
        {
            IPTVBaseMoreActivity more = MoreMenu.open();
            ListView list = (ListView) MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_order_linear, "Ordered")
                    .findViewById(R.id.ordered_activity_lvew_orderlist);
            StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            View row = list.getAdapter().getView(0, null, list);
            // the series (1527), its episodes (1512), the bookmark (7001), then the episode (1500)
            StandIn.await(() -> row.findViewById(R.id.order_childlayout_btn_watch_SD).getVisibility() == View.VISIBLE);
        }
        finally
        {
            StandIn.server().getTable("product").remove(mapProduct);
            StandIn.server().getTable("order").remove(mapOrder);
        }
    }

    @Test
    public void aSeriesBookmarkedPastItsLastEpisodeShowsTheFirstEpisodesWatchButton() throws Exception
    {
        StandIn.startServer();
        // the series' bookmark (type 4) names a third episode; Office Days has two
        Map<String, String> mapBookmark = Map.of("userid", "test", "bookmarktype", "4", "columncode", "2003",
                "contentcode", "c004", "breakpoint", "2");
        StandIn.server().getTable("bookmark").add(mapBookmark);
        try
        {
            anOrderedSeriesShowsTheWatchButtonOfItsEpisode();
        }
        finally
        {
            StandIn.server().getTable("bookmark").remove(mapBookmark);
        }
    }
}
