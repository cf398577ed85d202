/*
 * Plays a VOD title through the player that the ini file selects: the Player setting is rewritten
 * in the app's copy of iptvclientsys.ini and reread before login, the Videoclub's first title is
 * watched, and a seek to half its length is checked through the times that the player displays.
 * Exiting leaves a bookmark, which the More menu's Bookmarks page lists and resumes from. player()
 * takes each started intent and builds the NexPlayerSample activity from it.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.iptvclient.activity.player.NexPlayerSample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import it.sephiroth.android.library.widget.HListView;

/**
 * The client with Player=NexPlayer: a VOD title plays on the engine stand-in with its length, a seek
 * to half lands there, and the bookmark written on exit is listed on the Bookmarks page and resumed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class NexPlayerVodTest
{
    @Test
    public void aSeekInAVodTitleLeavesABookmarkThatIsListedAndResumed() throws Exception
    {
        // the device's copy of iptvclientsys.ini names the player, as the Application reads it
        String strIni = new String(RuntimeEnvironment.getApplication().getAssets().open("iptvclientsys.ini").readAllBytes(), StandardCharsets.UTF_8);
        // If the asset does not contain "Player=MediaPlayer", the copy is written unchanged.
        Files.writeString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "iptvclientsys.ini").toPath(),
                strIni.replace("Player=MediaPlayer", "Player=NexPlayer"));
        // The configuration is reread from the rewritten file, then the switches derived from it,
        // before the login in MoreMenu.open.
        ConfigMgr.initConfig(RuntimeEnvironment.getApplication());
        ClientSwithConfig.readSwitchConfig();
        // The More group is opened first, so the Bookmarks page can be reached after playback.
        IPTVBaseMoreActivity more = MoreMenu.open();
        Embedding.embedding();

        MainFrameActivity main = VodWatchTest.videoclub(new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD"));
        HListView hlvTitles = (HListView) main.getLocalActivityManager().getActivity("VIDEOCLUB")
                .findViewById(R.id.vod_activity_hlistview_vodlist);
        // The Long Road (p001), 01:52:00
        VodActivityTest.tap(hlvTitles, hlvTitles.getChildAt(0));
        // The watch button starts the player as a new activity, which player() picks up.
        VodWatchTest.watchButton(main).performClick();
        NexPlayerSample player = player();
        TextView left = (TextView) player.findViewById(R.id.left_time);
        // The remaining time starts at the title's full length.
        StandIn.await(() -> left.getText().toString().equals("01:52:00"));

        SeekBar bar = (SeekBar) player.findViewById(R.id.bar_play_progress);
        // Half of 01:52:00 (112 minutes) is 56 minutes, so the seek lands at 00:56:00.
        bar.setProgress(50);
        // The seek takes effect when tracking stops, as at the end of a drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TextView played = (TextView) player.findViewById(R.id.play_time);
        // the played time goes on from the seek's 00:56:00 as the engine reports it
        StandIn.await(() -> played.getText().toString().startsWith("00:56:0") && !played.getText().toString().equals("00:56:00"));
        // Exiting the player writes the bookmark that the Bookmarks page lists.
        player.findViewById(R.id.btn_play_exit).performClick();

        // openPage waits out the menu's tap delay before tapping the Bookmarks row.
        ListView list = (ListView) MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_bookmark_linear, "Bookmark")
                .findViewById(R.id.bookmark_activity_lvew_bookmarklist);
        // beside Night Harbour, which the user kept before
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && MoreMenu.text(MoreMenu.row(list, 1), R.id.bookmark_item_tvew_programname).equals("The Long Road"));
        // its SD watch button, once the title's auth has answered
        StandIn.await(() -> MoreMenu.row(list, 1).findViewById(R.id.bookmark_childlayout_btn_watch_SD).getVisibility() == View.VISIBLE);
        // The second row is the title just watched.
        MoreMenu.row(list, 1).findViewById(R.id.bookmark_childlayout_btn_watch_SD).performClick();
        NexPlayerSample resumed = player();
        TextView playedAgain = (TextView) resumed.findViewById(R.id.play_time);
        // Resuming starts from the bookmark, near 00:56.
        StandIn.await(() -> playedAgain.getText().toString().startsWith("00:56:0"));
    }

    /** The player that the watch button starts, once it is the NexPlayer one. */
    private static NexPlayerSample player()
    {
        // The start happens asynchronously after the tap, so the intent is waited for before it is
        // taken.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started activity must be NexPlayerSample.
        assertEquals(NexPlayerSample.class.getName(), play.getComponent().getClassName());
        return Robolectric.buildActivity(NexPlayerSample.class, play).setup().get();
    }
}
