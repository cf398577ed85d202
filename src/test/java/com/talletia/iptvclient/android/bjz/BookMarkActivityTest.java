package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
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
                && text(row(list, 0), R.id.bookmark_item_tvew_programname).equals("Night Harbour"));
        StandIn.await(() -> list.getVisibility() == View.VISIBLE);

        row(list, 0).findViewById(R.id.bookmark_item_btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.more_logout_dialog_ok).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 0);

        BooleanSupplier loaded = loadsSettle(more);
        ListView again = bookmarks(more);
        StandIn.await(loaded);
        assertEquals(0, again.getAdapter().getCount());
    }

    /**
     * Listens, as the main frame's progress bar does, to the list loaders' start and stop (and
     * passes them on to the frame): true once a load has started and every started load has stopped.
     */
    private static BooleanSupplier loadsSettle(IPTVBaseMoreActivity more)
    {
        final MainFrameActivity frame = (MainFrameActivity) more.getParent();
        final Set<String> setPending = new HashSet<String>();
        final boolean[] started = new boolean[1];
        CommonListDataLoader.setICommonListDataLoaderInstance(new CommonListDataLoader.ICommonListDataLoader()
        {
            public void onStartLoadingData(String strId, Object instance)
            {
                synchronized (setPending)
                {
                    setPending.add(strId);
                    started[0] = true;
                }
                frame.onStartLoadingData(strId, instance);
            }

            public void onStopLoadingData(String strId)
            {
                synchronized (setPending)
                {
                    setPending.remove(strId);
                }
                frame.onStopLoadingData(strId);
            }
        });
        return () -> {
            synchronized (setPending)
            {
                return started[0] && setPending.isEmpty();
            }
        };
    }

    private static ListView bookmarks(IPTVBaseMoreActivity more)
    {
        return (ListView) MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_bookmark_linear, "Bookmark")
                .findViewById(R.id.bookmark_activity_lvew_bookmarklist);
    }

    /** The row as the list's adapter draws it for the user. */
    private static View row(ListView list, int iPosition)
    {
        return list.getAdapter().getView(iPosition, null, list);
    }

    private static String text(View row, int iId)
    {
        return ((TextView) row.findViewById(iId)).getText().toString();
    }
}
