package com.lanlaza.app.apis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TabHost;

import com.lanlaza.app.nexplayersample.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The sample program: pick a mode, reach the tabs, and open the player on a URL typed in the
 * streaming tab, with the engine stand-in answering; in the VM DRM mode the player starts a DRM
 * session first.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDemosTest
{
    @Test
    public void opensThePlayerOnAUrlTypedInTheStreamingTab() throws Exception
    {
        StandIn.startServer();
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
        String strUrl = "http://127.0.0.1:" + System.getProperty("standin.port") + "/live/ch01.m3u8";
        ((EditText) streaming.findViewById(R.id.streaming_url_edit)).setText(strUrl);
        streaming.findViewById(R.id.streaming_go_button).performClick();
        Intent toPlayer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NexPlayerSample.class.getName(), toPlayer.getComponent().getClassName());

        NexPlayerSample player = Robolectric.buildActivity(NexPlayerSample.class, toPlayer).setup().get();
        // the URL joins the history once the engine has opened and started it
        StandIn.await(() -> StreamingHistoryLog.getURLList(player).contains(strUrl));
    }

    @Test
    public void theVmDrmModeStartsItsDrmSessionForTheStream() throws Exception
    {
        StandIn.startServer();
        // the key server given in the settings
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("vcasAddrAndPort", "127.0.0.1:" + System.getProperty("standin.port")).commit();
        SdkDemos demos = Robolectric.buildActivity(SdkDemos.class).setup().get();
        shadowOf(demos.getListView()).performItemClick(1);
        Activity streaming = Robolectric.buildActivity(TabStreaming.class).setup().get();
        ((EditText) streaming.findViewById(R.id.streaming_url_edit)).setText(
                "http://127.0.0.1:" + System.getProperty("standin.port") + "/vod/p001.m3u8");
        streaming.findViewById(R.id.streaming_go_button).performClick();
        Intent toPlayer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NexPlayerSampleVM.class.getName(), toPlayer.getComponent().getClassName());

        Robolectric.buildActivity(NexPlayerSampleVM.class, toPlayer).setup();
        // the DRM session's settings reach the VM player once the content opens
        StandIn.await(() -> ShadowLog.getLogsForTag("NexPlayerSampleVM").stream()
                .anyMatch(log -> log.msg.contains("VM Output Control Settings")));
    }
}
