/*
 * Opens a Videoclub title's detail and checks the server's data and the favourite star. openMovie
 * taps a poster and goes through two nested activity managers, the main frame's "Detail" and then
 * its "VIDEOCLUB". It then waits for the name, so callers can read fields at once. text and
 * openMovie are package-visible and are reused by the rating, recommend and share tests.
 * favourites reads the server's list with a VodFavoriteListDataLoader and no views.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.baseclient.operation.favorite.FavoriteListDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.favorite.VodFavoriteListDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import it.sephiroth.android.library.widget.HListView;

/**
 * A poster tapped in the Videoclub opens the detail frame with the title's detail
 * screen, which shows the server's data of the title; its favourite star adds the title to the
 * favourites the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodDetailActivityTest
{
    // The server's favourites must read c001 before the tap and c001,c002 after it, and the star
    // must change from the not-favorite drawable to the favorite one.
    @Test
    public void showsTheTitlesDetailAndAddsItToTheServersFavourites()
    {
        // Night Harbour (p002, content c002), not yet a favourite
        VodMovieDetailActivity movie = openMovie(1, "Night Harbour");
        assertEquals("Thriller", text(movie, R.id.vod_detail_activity_tvew_catagory));
        assertEquals("2021", text(movie, R.id.vod_detail_activity_tvew_release_date));
        assertEquals("Norway", text(movie, R.id.vod_detail_activity_tvew_country_area));
        assertEquals("B. Director", text(movie, R.id.vod_detail_activity_tvew_director));
        assertEquals("Actor Three", text(movie, R.id.vod_detail_activity_tvew_actor));
        assertEquals("A mystery on the coast.", text(movie, R.id.vod_detail_activity_tvew_synopsis));

        ImageView ivFavourite = (ImageView) movie.findViewById(R.id.vod_detail_activity_ivew_favorite);
        // Requiring the star to be visible and showing the not-favorite drawable means the click
        // below toggles from a known state.
        StandIn.await(() -> ivFavourite.getVisibility() == View.VISIBLE
                && star(ivFavourite) == R.drawable.vod_detail_activity_btn_not_favorite);
        assertEquals("c001", favourites());

        ivFavourite.performClick();
        StandIn.await(() -> star(ivFavourite) == R.drawable.vod_detail_activity_btn_favorite);
        assertEquals("c001,c002", favourites());
    }

    /**
     * The detail of the movie at iPosition of the Videoclub (0 The Long Road, 1 Night Harbour) once
     * it shows the title's name.
     */
    static VodMovieDetailActivity openMovie(int iPosition, String strName)
    {
        MainFrameActivity main = VodActivityTest.videoclub();
        HListView hlvTitles = (HListView) main.getLocalActivityManager().getActivity("VIDEOCLUB")
                .findViewById(R.id.vod_activity_hlistview_vodlist);
        VodActivityTest.tap(hlvTitles, hlvTitles.getChildAt(iPosition));
        // After the tap the main frame holds the "Detail" activity, and the movie screen sits
        // inside it, also under the id "VIDEOCLUB".
        VodDetailActivity detail = (VodDetailActivity) main.getLocalActivityManager().getActivity("Detail");
        VodMovieDetailActivity movie = (VodMovieDetailActivity) detail.getLocalActivityManager().getActivity("VIDEOCLUB");
        // The title name is filled once the detail's data has arrived, so the other fields can be
        // read after this wait.
        StandIn.await(() -> strName.equals(text(movie, R.id.vod_detail_activity_tvew_programname_bgl)));
        return movie;
    }

    static String text(android.app.Activity activity, int iId)
    {
        // the description rows are indented past their titles with spaces
        return ((TextView) activity.findViewById(iId)).getText().toString().trim();
    }

    private static int star(ImageView iv)
    {
        // Returns 0 when no drawable is set. Otherwise it returns the resource id Robolectric
        // recorded, so a comparison with an R.drawable id fails instead of throwing before the
        // image is set.
        return iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /** The content codes of the VOD favourites the server keeps for the user. */
    private static String favourites()
    {
        // A one-element array lets the anonymous callback write the result. -1 means the callback
        // has not run yet, and 0 is the success code checked below.
        final int[] result = {-1};
        VodFavoriteListDataLoader loader = new VodFavoriteListDataLoader(FavoriteListDataLoader.getDefaultResultFieldList())
        {
            // Only the first-page callback matters here. showView and resetView stay empty because
            // no views are bound.
            @Override
            public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
            {
                result[0] = iErrorCode;
            }

            @Override
            public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
            {
            }

            @Override
            public void resetView(CommonViewHolder viewHolder)
            {
            }
        };
        // prepareAllData starts the load, and the wait lasts until the first-page callback has
        // stored a code.
        loader.prepareAllData();
        StandIn.await(() -> result[0] != -1);
        assertEquals(0, result[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < loader.getCount(); i++)
        {
            // Joins each row's favorite_contentcode in order with commas, for example "c001,c002".
            // No rows gives "".
            sb.append(i > 0 ? "," : "").append(loader.getData(i, null).get("favorite_contentcode"));
        }
        return sb.toString();
    }
}
