/*
 * Logs in and embeds the TV page in MainFrameActivity. It checks the gallery's five channel names,
 * the selected position, and the guide rows rendered as "duration name". A second tap on the
 * selected channel opens the detail panel. The test asks the server about the favourite through
 * its own FavoriteStatusCheckDataLoader before and after the star is tapped. It also reads the
 * screen's private favourite map by reflection, so the star is tapped only once the screen's own
 * check has answered.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.operation.favorite.FavoriteStatusCheckDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The TV page as MainFrameActivity opens it (homeToBase "2") after login: the channel gallery and
 * today's programme guide of the selected channel, and the favourite star.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class TVActivityTest
{
    @Test
    public void showsTheServersChannelsAndTodaysGuideAndAddsAFavourite() throws Exception
    {
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);

        // MainFrameActivity embeds the page through LocalActivityManager; on SDK 35 the launch asks the
        // package manager for the SDK sandbox (behind this flag), which Robolectric does not answer
        Embedding.embedding();
        Intent intent = new Intent().putExtra("homeToBase", "2");
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        TVActivity tv = (TVActivity) frame.getLocalActivityManager().getActivity("TV");

        // Column_Code_TV (1001) holds five channels; the third is selected and its guide shown
        AdapterView<?> galleryChannels = (AdapterView<?>) tv.findViewById(R.id.tv_gallery_channel_info);
        AdapterView<?> galleryPrevues = (AdapterView<?>) tv.findViewById(R.id.tv_gvew_program_info);
        // The guide count only has to be above zero here, since the exact rows are compared below.
        StandIn.await(() -> galleryChannels.getAdapter().getCount() == 5 && galleryPrevues.getAdapter().getCount() > 0);
        List<Object> listChannels = new ArrayList<Object>();
        for (int i = 0; i < 5; i++)
        {
            // Each adapter item is a map, and the channel name sits under "tv_channelname".
            listChannels.add(((Map<?, ?>) galleryChannels.getAdapter().getItem(i)).get("tv_channelname"));
        }
        assertEquals("[News 24, Sport One, Movie Max, Kids Fun, Music Live]", listChannels.toString());
        assertEquals(2, galleryChannels.getSelectedItemPosition());

        List<String> listShown = new ArrayList<String>();
        for (int i = 0; i < galleryPrevues.getAdapter().getCount(); i++)
        {
            // A null convertView builds a fresh row, so the texts come from the adapter's data and
            // not from laid-out children.
            View item = galleryPrevues.getAdapter().getView(i, null, galleryPrevues);
            // Each entry becomes "duration name", for example "00:00-06:00 Night Programme".
            listShown.add(text(item, R.id.tv_tvew_item_program_durtion) + " " + text(item, R.id.tv_tvew_item_program_name));
        }
        assertEquals("[00:00-06:00 Night Programme, 06:00-09:00 Morning Show, 09:00-12:00 Documentary, "
            + "12:00-18:00 Afternoon Movie, 18:00-20:00 Evening News, 20:00-00:00 Prime Time]", listShown.toString());

        // a second tap on the selected channel opens the detail panel, whose star adds Movie Max
        galleryChannels.performItemClick(galleryChannels.getSelectedView(), 2, 0);
        View panel = tv.findViewById(R.id.program_detail_llayout);
        StandIn.await(() -> panel.getVisibility() == View.VISIBLE);
        ImageView star = (ImageView) tv.findViewById(R.id.tv_imgvew_program_detail_favorites);
        // The server must not list ch03 yet; any non-zero result code passes, while 0 means it was
        // already a favourite and the test fails.
        assertNotEquals(0, favouriteCheck("ch03"));
        // the screen's own check (5004) has to answer before the star can be used
        StandIn.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.tv_program_detail_unfavorite
            && checked(tv, "ch03"));
        star.performClick();
        // The switch to the favoriteed drawable shows that the screen handled the add, and the
        // server check below confirms the add with code 0.
        StandIn.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.tv_program_detail_favoriteed);
        assertEquals(0, favouriteCheck("ch03"));
    }

    private static String text(View item, int iId)
    {
        return ((TextView) item.findViewById(iId)).getText().toString();
    }

    private static boolean checked(TVActivity tv, String strChannelCode)
    {
        try
        {
            // The private field is found by name, so renaming it in TVActivity fails here at run
            // time with an AssertionError, not at compile time.
            java.lang.reflect.Field field = TVActivity.class.getDeclaredField("m_mapChannelIsFavorites");
            field.setAccessible(true);
            // Only the key's presence counts; the value stored for the channel is not read.
            return ((Map<?, ?>) field.get(tv)).containsKey(strChannelCode);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    /** Asks the server (5004) whether the channel is among the user's favourites; 0 means it is. */
    private static int favouriteCheck(String strChannelCode)
    {
        // -1 stands for "no answer yet", and showView overwrites it with the server's result code;
        // a server code of -1 would look like no answer and keep the wait going.
        final int[] result = {-1};
        FavoriteStatusCheckDataLoader loader = new FavoriteStatusCheckDataLoader(FavoriteStatusCheckDataLoader.getDefaultResultFieldList())
        {
            @Override
            public void showView(BaseRequest request, BaseResponse response)
            {
                result[0] = response.getResultCode();
            }

            @Override
            public void resetView()
            {
            }
        };
        // Type "5" and column "1001" are sent as given; 1001 is the TV column that holds the five
        // channels.
        loader.setFavoriteType("5");
        loader.setColumnCode("1001");
        loader.setContentCode(strChannelCode);
        // load answers later through showView, so the one-element array lets the anonymous class
        // hand the code back to the waiting lambda.
        loader.load();
        StandIn.await(() -> result[0] != -1);
        return result[0];
    }
}
