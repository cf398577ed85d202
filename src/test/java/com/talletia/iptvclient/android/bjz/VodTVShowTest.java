/*
 * Opens the series Office Days from the videoclub and checks its detail. The VIDEOCLUB child must
 * become a VodTVShowsDetailActivity whose single-episode name reads "Office Days 1" and whose
 * series name reads "Office Days". The horizontal episode list must show the numbers 1 and 2 in
 * order. openOfficeDays is reused by the share test to reach the same detail.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.sephiroth.android.library.widget.HListView;

/**
 * TV shows: the series head of the TV Shows column, which the user has no bookmark of, opens
 * with the numbers of its own episodes (1512) and the first episode's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodTVShowTest
{
    @Test
    public void aSeriesOpensWithItsEpisodes()
    {
        VodDetailActivity detail = openOfficeDays();
        HListView hlvEpisodes = (HListView) detail.findViewById(R.id.vod_detail_activity_horizontal_listview_series_number);
        // The child activity is filled after data arrives, so both its type and the first
        // episode's name are awaited before anything is read.
        StandIn.await(() -> detail.getLocalActivityManager().getActivity("VIDEOCLUB") instanceof VodTVShowsDetailActivity
                && "Office Days 1".equals(text(detail.getLocalActivityManager().getActivity("VIDEOCLUB"),
                        R.id.vod_detail_activity_tvew_single_sery_programname)));
        assertEquals("Office Days", text(detail.getLocalActivityManager().getActivity("VIDEOCLUB"),
                R.id.vod_detail_activity_tvew_programname_bgl));
        StringBuilder sb = new StringBuilder();
        // Joins the number text of each child of the episode list with commas; two episodes give
        // "1,2".
        for (int i = 0; i < hlvEpisodes.getChildCount(); i++)
        {
            sb.append(i > 0 ? "," : "").append(((TextView) hlvEpisodes.getChildAt(i)
                    .findViewById(R.id.vod_detail_activity_tvw_series_num_item)).getText());
        }
        assertEquals("1,2", sb.toString());
    }

    /** Opens the TV Shows column (2003) and in it the head Office Days (p004), then its two episodes. */
    static VodDetailActivity openOfficeDays()
    {
        // videoclub() opens the VIDEOCLUB tab, whose child is the VodActivity holding the column
        // and title lists.
        MainFrameActivity main = VodActivityTest.videoclub();
        VodActivity vod = (VodActivity) main.getLocalActivityManager().getActivity("VIDEOCLUB");
        HListView hlvColumns = (HListView) vod.findViewById(R.id.vod_activity_sec_nav_hlistview);
        HListView hlvTitles = (HListView) vod.findViewById(R.id.vod_activity_hlistview_vodlist);
        // The third column child (index 2) is tapped, and the poster check below confirms that its
        // titles have loaded.
        VodActivityTest.tap(hlvColumns, hlvColumns.getChildAt(2));
        // Three posters, all office.png, show that the column's titles are loaded before the first
        // one is tapped.
        StandIn.await(() -> VodActivityTest.posters(hlvTitles).equals("office.png,office.png,office.png"));
        VodActivityTest.tap(hlvTitles, hlvTitles.getChildAt(0));
        return (VodDetailActivity) main.getLocalActivityManager().getActivity("Detail");
    }

    private static String text(android.app.Activity activity, int iId)
    {
        // Text is trimmed, so padding in the layout does not affect the comparisons.
        return ((TextView) activity.findViewById(iId)).getText().toString().trim();
    }
}
