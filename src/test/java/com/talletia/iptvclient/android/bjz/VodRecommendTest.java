/*
 * Opens Night Harbour's detail, waits for the recommended posters in a fixed order, then taps the
 * first one. The same movie activity must then show The Long Road's name and category.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.sephiroth.android.library.widget.HListView;

/**
 * The detail asks the portal's Recommend_Server (1553) for titles like the one shown, lists
 * their posters, and a recommended title tapped takes the detail's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodRecommendTest
{
    @Test
    public void theRecommendedTitlesShowAndOneTappedOpens()
    {
        VodMovieDetailActivity movie = VodDetailActivityTest.openMovie(1, "Night Harbour");
        HListView hlvRecommend = (HListView) movie.findViewById(R.id.vod_detail_activity_recommend_vodlist);
        // the catalogue's other titles, a series by its head, five at most
        StandIn.await(() -> hlvRecommend.getVisibility() == View.VISIBLE
                && VodActivityTest.posters(hlvRecommend, R.id.vod_detail_activity_recommend_item_imgview)
                        .equals("road.png,robots.png,office.png,classic.png,piano.png"));

        // Child 0 is road.png. The test expects the same VodMovieDetailActivity to switch to The
        // Long Road, with no new detail activity.
        VodActivityTest.tap(hlvRecommend, hlvRecommend.getChildAt(0));
        StandIn.await(() -> "The Long Road".equals(VodDetailActivityTest.text(movie, R.id.vod_detail_activity_tvew_programname_bgl)));
        assertEquals("Drama", VodDetailActivityTest.text(movie, R.id.vod_detail_activity_tvew_catagory));
    }
}
