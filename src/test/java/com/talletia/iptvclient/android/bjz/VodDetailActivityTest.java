package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.operation.favorite.FavoriteListDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.favorite.VodFavoriteListDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import it.sephiroth.android.library.widget.HListView;

/**
 * I-21 and I-23: a poster tapped in the Videoclub opens the detail frame with the title's detail
 * screen, which shows the server's data of the title; its favourite star adds the title to the
 * favourites the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodDetailActivityTest
{
    @Test
    public void showsTheTitlesDetailAndAddsItToTheServersFavourites()
    {
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        Embedding.embedding();

        Intent intent = new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD");
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        VodActivity vod = (VodActivity) main.getLocalActivityManager().getActivity("VIDEOCLUB");
        HListView hlvTitles = (HListView) vod.findViewById(R.id.vod_activity_hlistview_vodlist);
        StandIn.await(() -> VodActivityTest.posters(hlvTitles).equals("road.png,harbour.png"));

        // Night Harbour (p002, content c002), not yet a favourite
        VodActivityTest.tap(hlvTitles, hlvTitles.getChildAt(1));
        VodDetailActivity detail = (VodDetailActivity) main.getLocalActivityManager().getActivity("Detail");
        VodMovieDetailActivity movie = (VodMovieDetailActivity) detail.getLocalActivityManager().getActivity("VIDEOCLUB");

        StandIn.await(() -> "Night Harbour".equals(text(movie, R.id.vod_detail_activity_tvew_programname_bgl)));
        assertEquals("Thriller", text(movie, R.id.vod_detail_activity_tvew_catagory));
        assertEquals("2021", text(movie, R.id.vod_detail_activity_tvew_release_date));
        assertEquals("Norway", text(movie, R.id.vod_detail_activity_tvew_country_area));
        assertEquals("B. Director", text(movie, R.id.vod_detail_activity_tvew_director));
        assertEquals("Actor Three", text(movie, R.id.vod_detail_activity_tvew_actor));
        assertEquals("A mystery on the coast.", text(movie, R.id.vod_detail_activity_tvew_synopsis));

        ImageView ivFavourite = (ImageView) movie.findViewById(R.id.vod_detail_activity_ivew_favorite);
        StandIn.await(() -> ivFavourite.getVisibility() == View.VISIBLE
                && star(ivFavourite) == R.drawable.vod_detail_activity_btn_not_favorite);
        assertEquals("c001", favourites());

        ivFavourite.performClick();
        StandIn.await(() -> star(ivFavourite) == R.drawable.vod_detail_activity_btn_favorite);
        assertEquals("c001,c002", favourites());
    }

    private static String text(android.app.Activity activity, int iId)
    {
        // the description rows are indented past their titles with spaces
        return ((TextView) activity.findViewById(iId)).getText().toString().trim();
    }

    private static int star(ImageView iv)
    {
        return iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /** The content codes of the VOD favourites the server keeps for the user. */
    private static String favourites()
    {
        final int[] result = {-1};
        VodFavoriteListDataLoader loader = new VodFavoriteListDataLoader(FavoriteListDataLoader.getDefaultResultFieldList())
        {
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
        loader.prepareAllData();
        StandIn.await(() -> result[0] != -1);
        assertEquals(0, result[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < loader.getCount(); i++)
        {
            sb.append(i > 0 ? "," : "").append(loader.getData(i, null).get("favorite_contentcode"));
        }
        return sb.toString();
    }
}
