package com.lanlaza.app.apis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.lanlaza.app.nexplayersample.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sample program: pick a mode, reach the tabs, and open the player on a URL typed in the
 * streaming tab, with the engine stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDemosTest
{
    @Test
    public void opensThePlayerOnAUrlTypedInTheStreamingTab()
    {
        SdkDemos demos = Robolectric.buildActivity(SdkDemos.class).setup().get();
        shadowOf(demos.getListView()).performItemClick(0);
        Intent toTabs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), toTabs.getComponent().getClassName());

        BaseActivity tabs = Robolectric.buildActivity(BaseActivity.class, toTabs).setup().get();
        TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
        host.setCurrentTab(1);
        assertEquals(tabs.getString(R.string.tab_host_item_Streaming), host.getCurrentTabTag());

        // Robolectric starts no activity inside a tab: the streaming tab is built on its own
        Activity streaming = Robolectric.buildActivity(TabStreaming.class).setup().get();
        String strUrl = "http://127.0.0.1:8088/live/ch1.m3u8";
        ((EditText) streaming.findViewById(R.id.streaming_url_edit)).setText(strUrl);
        streaming.findViewById(R.id.streaming_go_button).performClick();
        Intent toPlayer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NexPlayerSample.class.getName(), toPlayer.getComponent().getClassName());

        NexPlayerSample player = Robolectric.buildActivity(NexPlayerSample.class, toPlayer).setup().get();
        // the URL joins the history once the engine has opened and started it
        StandIn.await(() -> StreamingHistoryLog.getURLList(player).contains(strUrl));
    }
}
