/*
 * Runs the player on a real play intent and checks that an upward swipe pushes the title to a box.
 * The intent comes from VodWatchTest's watch path and is taken from the application's started
 * activities. A PlayerActivity is then built from it, and Stb.received reads back what the box
 * got. The first fling finds no box and opens the picker, which Stb.pickInPopup answers. The
 * second fling then sends the address and play.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.iptvclient.activity.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * An upward fling in the player that plays a title (here The Long Road, from its watch
 * button) opens the box picker while no box is picked; once it is, the fling sends the box the
 * title's address (8508) and then play (8510).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class PlayerPushToStbTest
{
    @Test
    public void anUpwardFlingSendsTheBoxTheAddressAndPlay()
    {
        assertEquals("0", StandIn.login("test", "test123"));
        // The portal's switches are read after login, before the title is opened.
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        VodWatchTest.watchTheLongRoad();
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric's MediaPlayer plays what it is told of: a one-minute title
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("URL")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The player is built from the same intent, so its URL is the one just given media info
        // above.
        PlayerActivity player = (PlayerActivity) Robolectric.buildActivity(PlayerActivity.class, play).setup().get();

        fling(player);
        Stb.pickInPopup();
        fling(player);
        // The wait is on play, which is sent after the address, so the address has arrived by the
        // time it ends.
        StandIn.await(() -> !Stb.received("8510", "Speed").isEmpty());
        String strUri = Stb.received("8508", "CurrentURI").get(0);
        // Only the start must match playuri4dlna, so anything the client appends after it is
        // allowed.
        assertTrue(strUri, strUri.startsWith(play.getStringExtra("playuri4dlna")));
        // Exactly one play request, with Speed 1, arrived, even though the swipe was made twice.
        assertEquals("[1]", Stb.received("8510", "Speed").toString());
    }

    /** A finger drawn up 200 px over the player in 20 ms. */
    private static void fling(PlayerActivity player)
    {
        long lDown = SystemClock.uptimeMillis();
        // All three events share one down time, so the player reads them as a single gesture in
        // which only y changes, from 500 to 300.
        player.onTouchEvent(MotionEvent.obtain(lDown, lDown, MotionEvent.ACTION_DOWN, 300, 500, 0));
        player.onTouchEvent(MotionEvent.obtain(lDown, lDown + 10, MotionEvent.ACTION_MOVE, 300, 400, 0));
        player.onTouchEvent(MotionEvent.obtain(lDown, lDown + 20, MotionEvent.ACTION_UP, 300, 300, 0));
    }
}
