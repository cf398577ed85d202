/*
 * Checks the Videoclub's filter columns against the server's genres and countries. The test reads
 * the private m_listListViews by reflection to see each column's list. choose centres a column in
 * the 3D gallery, scrolls its list until the entry can be reached, touches it and waits for the
 * posters. Touching the same entry again clears that filter, which the test uses to reset each
 * filter before the next one. items joins a column's adapter entries.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.ui.ListViewWithTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;

/**
 * Filters: the Videoclub's filter columns (year, category, genre, country, letter) hold the
 * server's genres and countries, and each narrows the column's titles to those that match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodFilterTest
{
    // Indexes into m_listListViews and offsets in the gallery. Index 1, the category column, is
    // not used here.
    private static final int YEAR = 0, GENRE = 2, COUNTRY = 3, LETTER = 4;

    @Test
    public void eachFilterNarrowsTheMoviesToThoseThatMatch()
    {
        VodActivity vod = (VodActivity) VodActivityTest.videoclub().getLocalActivityManager().getActivity("VIDEOCLUB");
        HListView hlvTitles = (HListView) vod.findViewById(R.id.vod_activity_hlistview_vodlist);
        List<ListViewWithTitle> lists = ReflectionHelpers.getField(vod, "m_listListViews");
        // Movies: The Long Road (Drama, France, this year), Night Harbour (Thriller, Norway, 2021)
        StandIn.await(() -> items(lists.get(COUNTRY)).equals("France,Norway,Japan,UK,Italy"));
        assertEquals("Drama,Thriller,Animation,Comedy", items(lists.get(GENRE)));

        // Genre 1 is Thriller, which leaves only Night Harbour. The repeated choice on the next
        // line clears the filter.
        choose(vod, lists, GENRE, 1, hlvTitles, "harbour.png");
        choose(vod, lists, GENRE, 1, hlvTitles, "road.png,harbour.png");
        choose(vod, lists, COUNTRY, 0, hlvTitles, "road.png");
        choose(vod, lists, COUNTRY, 0, hlvTitles, "road.png,harbour.png");
        // this year, then the last entry: four years ago and earlier
        choose(vod, lists, YEAR, 0, hlvTitles, "road.png");
        choose(vod, lists, YEAR, 4, hlvTitles, "harbour.png");
        choose(vod, lists, YEAR, 4, hlvTitles, "road.png,harbour.png");
        // N: the name starts with it (The Long Road only holds one)
        choose(vod, lists, LETTER, 13, hlvTitles, "harbour.png");
    }

    /** The user brings the filter column to the centre and touches (or touches again to clear) an entry. */
    private static void choose(VodActivity vod, List<ListViewWithTitle> lists, int iColumn, int iItem,
            HListView hlvTitles, String strExpected)
    {
        Gallery gallery = (Gallery) vod.findViewById(R.id.vod_activity_gallerwith3d_filter);
        // a tap scrolls the column to the centre and clicks it
        gallery.setSelection(10000 + iColumn);
        gallery.performItemClick(null, 10000 + iColumn, 10000 + iColumn);
        // Touching is only reliable once the column's list exists, the column is centred and the
        // gallery has no layout pending.
        StandIn.await(() -> lists.get(iColumn).m_lvewTarget != null && lists.get(iColumn).isCenter() && !gallery.isLayoutRequested());
        // a finger scrolls the centred column to the value's row and touches it; a touch that a
        // relayout of the gallery drops before the list clicks is repeated, as a user would
        int iBefore = lists.get(iColumn).getCurSelID();
        // Repeats until the selected id changes, and the assertion fails the test at the fourth
        // attempt.
        for (int iTouch = 0; lists.get(iColumn).getCurSelID() == iBefore; iTouch++)
        {
            assertTrue(iTouch < 3);
            ListView lvew = (ListView) gallery.getSelectedView().findViewById(R.id.vod_glery_lvew_filter_list);
            // Scrolls by half a list height until the row after iItem, or the last row, is
            // visible. For example, iItem 13 needs row 14 visible, which keeps row 13 fully on
            // screen.
            while (lvew.getLastVisiblePosition() < Math.min(iItem + 1, lvew.getCount() - 1))
            {
                lvew.scrollListBy(lvew.getHeight() / 2);
            }
            // Child indexes count from the first visible row, so item 13 with row 10 first visible
            // is child 3.
            VodActivityTest.tap(lvew, lvew.getChildAt(iItem - lvew.getFirstVisiblePosition()));
            // Advancing the main looper by 200 ms lets the click and any relayout run before the
            // selection is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        StandIn.await(() -> hlvTitles.getVisibility() == View.VISIBLE
                && VodActivityTest.posters(hlvTitles).equals(strExpected));
    }

    private static String items(ListViewWithTitle list)
    {
        // Gives "" while the list view is not attached or its adapter is empty.
        ListAdapter adapter = list.m_lvewTarget == null ? null : list.m_lvewTarget.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
        {
            sb.append(i > 0 ? "," : "").append(adapter.getItem(i));
        }
        return sb.toString();
    }
}
