/*
 * Logs in and embeds the TV guide page in MainFrameActivity with homeToBase "8", then waits until
 * the grid lists five channels. It taps the first channel and checks the activity that is started:
 * its class is the play class, its channel name is the first channel's, and its URL is the live
 * stream built from the standin.port system property.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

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

import java.util.Map;

/**
 * The TV guide as MainFrameActivity opens it (homeToBase "8", the home page's choice while the
 * portal shows the guide): a tap on a channel plays it full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class TVGuideActivityTest
{
    @Test
    public void aTapOnAChannelPlaysItFullScreen()
    {
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        // MainFrameActivity embeds the page through LocalActivityManager; on SDK 35 the launch asks the
        // package manager for the SDK sandbox (behind this flag), which Robolectric does not answer
        Embedding.embedding();

        Intent intent = new Intent().putExtra("homeToBase", "8");
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        TVGuideActivity guide = (TVGuideActivity) frame.getLocalActivityManager().getActivity("TVGuide");

        GridView grid = (GridView) guide.findViewById(R.id.tvguide_activity_gvew_channellist);
        // The grid fills only after the server answers, so the first item is read only once all
        // five are there.
        StandIn.await(() -> grid.getAdapter().getCount() == 5);
        assertEquals("News 24", ((Map<?, ?>) grid.getAdapter().getItem(0)).get("tv_channelname"));

        // getChildAt(0) needs the grid to have laid out its first child, which the filled adapter
        // allows.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent as it returns it, so the lambda stores the
        // one it found in the array for the assertions to read.
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(IPTVClientBaseActivity.classPlay.getName(), started[0].getComponent().getClassName());
        assertEquals("News 24", started[0].getStringExtra("tv_channelname"));
        // The URL is built from the same port the server listens on, so the check holds on any
        // port.
        assertEquals("http://127.0.0.1:" + System.getProperty("standin.port") + "/live/ch01.m3u8", started[0].getStringExtra("URL"));
    }
}
