package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * More → Orders: the server holds no orders for test, so once its answer is in the page shows an
 * empty list and no load-failure toast.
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
}
