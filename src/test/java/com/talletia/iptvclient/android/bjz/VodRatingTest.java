/*
 * Opens Night Harbour's detail and waits for its star bar to show the server's rating. It then
 * opens the rating dialog, sets five stars and leaves the dialog, and waits for the bar to show
 * the new average.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.RatingBar;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the portal's Support_Recommend_Rating the detail shows the title's star rating
 * (1550); the user's rating goes to the server (1551) and the bar shows the new average.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodRatingTest
{
    @Test
    public void theUsersStarsGoToTheServerAndTheBarShowsTheNewAverage()
    {
        // Night Harbour: one rating of 4 (2 stars on the bar's scale of half the server's points)
        VodMovieDetailActivity movie = VodDetailActivityTest.openMovie(1, "Night Harbour");
        RatingBar bar = (RatingBar) movie.findViewById(R.id.vod_detail_activity_ratingbar);
        // isShown needs the bar and its parents visible. Exact float comparison works because 2
        // and 3.5 are exact binary values.
        StandIn.await(() -> bar.isShown() && bar.getRating() == 2f);

        movie.findViewById(R.id.vod_detail_activity_ratingbar_llayout).performClick();
        // The click on the bar's layout opened this dialog, so it is the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.vod_detail_activity_ratingbar)).setRating(5f);
        // the dialog reports the stars when the user leaves it
        dialog.cancel();
        // (4 + 10) / 2 ratings / 2
        StandIn.await(() -> bar.getRating() == 3.5f);
    }
}
