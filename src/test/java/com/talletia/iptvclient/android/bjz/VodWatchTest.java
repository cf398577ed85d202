package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import it.sephiroth.android.library.widget.HListView;

/**
 * The watch button of a title's detail runs the auth (4000) against the server. The free
 * title (The Long Road) starts the configured player with its play URL; the priced one (Night Harbour, no
 * order held) is answered unpaid and the user gets the not-authorised hint and no player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodWatchTest
{
    @Test
    public void aFreeTitlePlaysItsUrlAndAPricedOneShowsTheNotPurchasedHint()
    {
        // The test goes on only after a login that returns "0". All three steps run before the
        // first activity is built.
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);

        // The Long Road (p001): no product covers it, so the watch button plays it
        watchTheLongRoad();
        // Waits until an activity has been started, then takes its intent off the queue. Because
        // it is taken, the later check that no activity was started sees only what the priced
        // title's click starts.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the player the settings choose (iptvclientsys.ini Player)
        assertEquals(IPTVClientBaseActivity.classPlay.getName(), play.getComponent().getClassName());
        // the server's play URL of the title (3502), to which the client appends the breakpoint
        String strUrl = "http://127.0.0.1:" + System.getProperty("standin.port") + "/vod/p001.m3u8";
        // The URL is passed as the failure message, so a mismatch shows the actual address.
        // startsWith is used because the client appends the breakpoint after the server's URL.
        assertTrue(play.getStringExtra("URL"), play.getStringExtra("URL").startsWith(strUrl));
        // it asks for no ads, so nothing plays before it
        assertTrue(play.getStringArrayListExtra("VodListB").isEmpty());

        // Night Harbour (p002): the detail's auth (4000) is answered unpaid (5), so the button shows the hint
        MainFrameActivity main2 = videoclub(new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD"));
        HListView hlvTitles2 = (HListView) main2.getLocalActivityManager().getActivity("VIDEOCLUB")
                .findViewById(R.id.vod_activity_hlistview_vodlist);
        // Child 1 is Night Harbour, because videoclub has already waited for the posters in the
        // order road, then harbour.
        VodActivityTest.tap(hlvTitles2, hlvTitles2.getChildAt(1));
        View watchPriced = watchButton(main2);
        watchPriced.performClick();
        // No wait comes before these checks, so the hint dialog must be shown within performClick
        // itself.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertNotNull(hint);
        assertTrue(hint.isShowing());
        assertNotNull(hint.findViewById(R.id.auth_failed_hint_dialog_ok));
        // The Long Road's intent was taken earlier, so null means the priced title's click started
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the Videoclub from the main frame and taps the watch button of The Long Road (p001, rated PG). */
    static void watchTheLongRoad()
    {
        Embedding.embedding();
        MainFrameActivity main = videoclub(new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD"));
        HListView hlvTitles = (HListView) main.getLocalActivityManager().getActivity("VIDEOCLUB")
                .findViewById(R.id.vod_activity_hlistview_vodlist);
        // Child 0 is The Long Road, in the poster order that videoclub waited for.
        VodActivityTest.tap(hlvTitles, hlvTitles.getChildAt(0));
        watchButton(main).performClick();
    }

    /** The Videoclub as the main frame opens it, once its list shows the two movies. */
    static MainFrameActivity videoclub(Intent intent)
    {
        // Robolectric's setup() takes the activity through create, start and resume and makes it
        // visible, so its embedded children exist when they are looked up below.
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        HListView hlvTitles = (HListView) main.getLocalActivityManager().getActivity("VIDEOCLUB")
                .findViewById(R.id.vod_activity_hlistview_vodlist);
        // Returns only once both movies are listed in this order; the callers tap the titles by
        // position and rely on this order.
        StandIn.await(() -> VodActivityTest.posters(hlvTitles).equals("road.png,harbour.png"));
        return main;
    }

    /** The detail's SD watch button (the titles are SD-H) once the detail's own auth has answered. */
    static View watchButton(MainFrameActivity main)
    {
        VodDetailActivity detail = (VodDetailActivity) main.getLocalActivityManager().getActivity("Detail");
        // The cast throws if the detail embeds another kind of detail, such as the TV-show one, so
        // this helper fits movies only.
        VodMovieDetailActivity movie = (VodMovieDetailActivity) detail.getLocalActivityManager().getActivity("VIDEOCLUB");
        View watch = movie.findViewById(R.id.vod_detail_activity_btn_watch_sd);
        // Returns only once the button is both visible and clickable. A click made before the
        // detail's auth has answered could be lost.
        StandIn.await(() -> watch.getVisibility() == View.VISIBLE && watch.isClickable());
        return watch;
    }
}
