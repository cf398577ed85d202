/*
 * Plays the Kids title Little Robots through both player screens and checks, by polling, the order
 * of its ads, the title and its pause picture. watchLittleRobots logs in, sets the Player line in
 * iptvclientsys.ini, walks the Videoclub to the title and returns the intent the client queued.
 * start builds the player activity on that intent and gives Robolectric's MediaPlayer a length for
 * each clip. It also records each new player's shadow in m_player. playing() reads that field, so
 * it only works after start has run, and it always reports on the player created last.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.iptvclient.activity.player.NexPlayerSample;
import com.talletia.iptvclient.android.iptvclient.activity.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import it.sephiroth.android.library.widget.HListView;

/**
 * With ads: Little Robots (Kids) asks for ads, so watching it asks the ad server for its ads
 * (3509) and their addresses (3512); the player plays the ad before the title, then the title, shows
 * the ad server's pause picture while the title is paused, and plays the ad after it at its end; an
 * ad plays as often as its play count says.
 * Under Robolectric's MediaPlayer a clip lasts what the test gives it (the ad the catalogue's 5 s).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodAdsTest
{
    // Shadow of the most recently created MediaPlayer, set by the create listener in start. It
    // stays null until the screen makes a player and is overwritten by each later one, so
    // playing() compares data sources to tell the ad from the title.
    private ShadowMediaPlayer m_player;

    @Test
    public void theShippedPlayerPlaysTheAdBeforeTheTitleThenTheTitle() throws IOException
    {
        // The MediaPlayer setting routes the intent to PlayerActivity; the next line checks this
        // before the screen is built.
        Intent play = watchLittleRobots("MediaPlayer");
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        Activity player = start(PlayerActivity.class, play);
        // The before-ad comes from the intent's VodListB extra. While it plays the ad image must
        // be visible and the main control panel hidden.
        StandIn.await(() -> playing(ad(play, "VodListB")) && shown(player, R.id.imageView_advertisement));
        assertEquals(View.INVISIBLE, player.findViewById(R.id.rlayout_play_main_panel).getVisibility());

        // The ad lasts 5000 ms under start's provider. After it ends, the data source must switch
        // to the intent's URL extra and the panel must replace the ad image.
        StandIn.await(() -> playing(play.getStringExtra("URL")) && shown(player, R.id.rlayout_play_main_panel));
        assertEquals(View.INVISIBLE, player.findViewById(R.id.imageView_advertisement).getVisibility());
    }

    @Test
    public void nexPlayerPlaysTheAdBeforeTheTitleThenTheTitle() throws IOException
    {
        Intent play = watchLittleRobots("NexPlayer");
        assertEquals(NexPlayerSample.class.getName(), play.getComponent().getClassName());
        // Called only for its assertions, which check that the intent carries exactly one
        // before-ad, ad01.m3u8. This test then checks view visibility only.
        ad(play, "VodListB");
        Activity player = start(NexPlayerSample.class, play);
        StandIn.await(() -> shown(player, R.id.imageView_advertisement));
        assertEquals(View.INVISIBLE, player.findViewById(R.id.rlayout_play_main_panel).getVisibility());
        // the engine stand-in reads the ad's length (5 s) from its playlist and goes on to the title
        StandIn.await(() -> shown(player, R.id.rlayout_play_main_panel));
        assertEquals(View.INVISIBLE, player.findViewById(R.id.imageView_advertisement).getVisibility());
    }

    @Test
    public void nexPlayerPlaysEachAdAsOftenAsItsPlayCount() throws IOException
    {
        // beside Little Robots' ads (each played once), one before and one after it to play twice,
        // served from here to count the engine's opens
        List<String> listOpened = new CopyOnWriteArrayList<String>();
        // Binding to port 0 on loopback lets the system pick a free port. Each request path is
        // recorded before the fixed playlist is returned, so listOpened counts every open of each
        // ad.
        HttpServer adHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        adHost.createContext("/", exchange -> {
            listOpened.add(exchange.getRequestURI().getPath());
            // One 1 s segment followed by ENDLIST, so each play of a served ad is short and has an
            // end.
            byte[] arrPlaylist = "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8);
            // The declared length equals the byte count, so the body is complete once these bytes
            // are written.
            exchange.sendResponseHeaders(200, arrPlaylist.length);
            exchange.getResponseBody().write(arrPlaylist);
            exchange.close();
        });
        adHost.start();
        // The server must be started before getTable is called. The test relies on rows added to
        // this list being served with the catalogue's own ads.
        StandIn.startServer();
        List<Map<String, String>> listAds = StandIn.server().getTable("ad");
        List<Map<String, String>> listTwice = new ArrayList<Map<String, String>>();
        for (String strPosition : new String[] {"before", "after"})
        {
            String strCode = "before".equals(strPosition) ? "ad04" : "ad05";
            listTwice.add(Map.of("contentcode", "c003", "contenttype", "1", "position", strPosition, "adcode", strCode, "length", "1",
                    "playnum", "2", "url", "http://127.0.0.1:" + adHost.getAddress().getPort() + "/" + strCode + ".m3u8"));
        }
        // The rows go in before the title is watched, so the client's ad query already sees them.
        listAds.addAll(listTwice);
        try
        {
            Activity player = start(NexPlayerSample.class, watchLittleRobots("NexPlayer"));
            StandIn.await(() -> shown(player, R.id.rlayout_play_main_panel));
            // Only adHost's ads are recorded, so the list shows the playnum-2 before-ad opened
            // twice by the time the title panel appears.
            assertEquals("[/ad04.m3u8, /ad04.m3u8]", listOpened.toString());

            // to the title's end (01:20:00), where the ads after it play
            TextView left = (TextView) player.findViewById(R.id.left_time);
            // Waiting until the left time reads the title's full 01:20:00 means its length is
            // known before the seek.
            StandIn.await(() -> left.getText().toString().equals("01:20:00"));
            SeekBar bar = (SeekBar) player.findViewById(R.id.bar_play_progress);
            // Progress 100 followed by onStopTrackingTouch acts like a drag to the end. The
            // listener is taken from the shadow because setProgress alone does not fire the
            // stop-tracking callback.
            bar.setProgress(100);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            // The screen finishes after the after-ads, and by then ad05 has been opened twice,
            // after ad04's two opens.
            StandIn.await(player::isFinishing);
            assertEquals("[/ad04.m3u8, /ad04.m3u8, /ad05.m3u8, /ad05.m3u8]", listOpened.toString());
        }
        finally
        {
            // Runs even when an assertion fails: it removes the same map objects that were added
            // and stops adHost at once.
            listAds.removeAll(listTwice);
            adHost.stop(0);
        }
    }

    @Test
    public void pausingTheTitleShowsThePausePicture() throws IOException
    {
        Intent play = watchLittleRobots("MediaPlayer");
        Activity player = start(PlayerActivity.class, play);
        ImageView picture = (ImageView) player.findViewById(R.id.imageviewAD);
        // Waiting until the ImageView has a drawable keeps the visibility checks from running
        // before the pause picture arrives.
        StandIn.await(() -> playing(play.getStringExtra("URL")) && picture.getDrawable() != null);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.rlayout_gifView).getVisibility());

        // The first click pauses the title and must show rlayout_gifView. The second click below
        // resumes it and hides the view again.
        player.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.rlayout_gifView).getVisibility());
        // the picture shown is the one downloaded from the ad server
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Robolectric records the path a bitmap was decoded from. That path must be an existing
        // file, so the picture was decoded from a file rather than from a resource.
        assertTrue(new File(shadowOf(bitmap).getCreatedFromPath()).isFile());
        player.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.rlayout_gifView).getVisibility());
    }

    @Test
    public void theEndOfTheTitlePlaysTheAdAfterIt() throws IOException
    {
        Intent play = watchLittleRobots("MediaPlayer");
        Activity player = start(PlayerActivity.class, play);
        StandIn.await(() -> playing(play.getStringExtra("URL")));
        // The 10000 ms title ends first. Then the single VodListE ad, ad02.m3u8, must play with
        // the ad image showing.
        StandIn.await(() -> playing(ad(play, "VodListE")) && shown(player, R.id.imageView_advertisement));
        // the after-ad ends the show
        StandIn.await(player::isFinishing);
    }

    /**
     * Logs in with the given Player in iptvclientsys.ini, opens Little Robots in the Videoclub's
     * Kids column and taps its watch button; returns the player intent that the client starts.
     */
    private static Intent watchLittleRobots(String strPlayer) throws IOException
    {
        // A login result of "0" is required before the config is prepared and rewritten.
        assertEquals("0", StandIn.login("test", "test123"));
        ConfigMgr.prepareConfig(RuntimeEnvironment.getApplication());
        Path ini = Paths.get(ConfigMgr.getConfigRootPath(), "iptvclientsys.ini");
        // The (?m) flag makes ^ and $ match at each line, so only the Player= line changes.
        // initConfig then reads the rewritten file.
        Files.writeString(ini, Files.readString(ini).replaceAll("(?m)^Player=.*$", "Player=" + strPlayer));
        ConfigMgr.initConfig(RuntimeEnvironment.getApplication());
        ClientSwithConfig.readSwitchConfig();
        ClientSwithConfig.readSwitchConfigFormPortal();
        // Login status 2 and Embedding.embedding() are set before the Videoclub is opened.
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        Embedding.embedding();

        MainFrameActivity main = VodWatchTest.videoclub(new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD"));
        VodActivity vod = (VodActivity) main.getLocalActivityManager().getActivity("VIDEOCLUB");
        HListView hlvColumns = (HListView) vod.findViewById(R.id.vod_activity_sec_nav_hlistview);
        HListView hlvTitles = (HListView) vod.findViewById(R.id.vod_activity_hlistview_vodlist);
        // The four column entries must be laid out before child 1, the Kids column, can be tapped.
        // That column's only poster is robots.png.
        StandIn.await(() -> hlvColumns.getChildCount() == 4);
        VodActivityTest.tap(hlvColumns, hlvColumns.getChildAt(1));
        StandIn.await(() -> VodActivityTest.posters(hlvTitles).equals("robots.png"));
        VodActivityTest.tap(hlvTitles, hlvTitles.getChildAt(0));
        VodWatchTest.watchButton(main).performClick();
        // Waiting with peek leaves the intent queued, and getNextStartedActivity then takes it.
        // The activity itself is built later by start.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The one ad of the intent's list, at the ad server's address. */
    private static String ad(Intent play, String strList)
    {
        // Each list must hold exactly one ad, named by its last path segment. Lists ending in B
        // hold ad01.m3u8 and any other list, such as VodListE, holds ad02.m3u8.
        List<String> listAds = play.getStringArrayListExtra(strList);
        assertEquals(1, listAds.size());
        assertEquals(strList.endsWith("B") ? "ad01.m3u8" : "ad02.m3u8", listAds.get(0).substring(listAds.get(0).lastIndexOf('/') + 1));
        return listAds.get(0);
    }

    /**
     * Starts the player screen on the intent; Robolectric's MediaPlayer plays each ad 5 s and the
     * title 10 s.
     */
    private Activity start(Class<? extends Activity> classPlayer, Intent play)
    {
        // The intent's URL lasts 10000 ms and every other source 5000 ms, so the ad ends after 5 s
        // and the title after 10 s. The provider and listener must be set before the activity
        // creates its player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(
                ds.equals(DataSource.toDataSource(play.getStringExtra("URL"))) ? 10000 : 5000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> m_player = shadow);
        // setup() runs the activity through create, start and resume, so the screen is live when
        // it is returned.
        return Robolectric.buildActivity(classPlayer, play).setup().get();
    }

    private boolean playing(String strUrl)
    {
        // True only when a player exists, is actually playing and has the given URL as its data
        // source.
        return m_player != null && m_player.isReallyPlaying() && DataSource.toDataSource(strUrl).equals(m_player.getDataSource());
    }

    private static boolean shown(Activity activity, int iId)
    {
        // Only VISIBLE counts, so INVISIBLE and GONE both count as not shown.
        return activity.findViewById(iId).getVisibility() == View.VISIBLE;
    }
}
