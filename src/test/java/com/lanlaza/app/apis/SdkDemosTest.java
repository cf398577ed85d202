/*
 * Walks the sample program's screens in Robolectric one activity at a time. At each step it reads
 * the intent that the last activity started and builds the next activity from it. The first test
 * goes from list item 0 to the tabs of BaseActivity, then to TabStreaming, and expects the typed
 * URL to reach StreamingHistoryLog once the player runs it. The second test puts the key server,
 * VM logging and the log folder in default shared preferences before anything starts, then picks
 * list item 1. It follows the DRM log file from its creation under NexPlayerSampleVM to its
 * deletion through NexPlayerPrefs.
 */
package com.lanlaza.app.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.lanlaza.app.nexplayersample.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * The sample program: pick a mode, reach the tabs, and open the player on a URL typed in the
 * streaming tab, with the engine stand-in answering; in the VM DRM mode the player starts a DRM
 * session first, whose log (with VM logging on) the Preferences' Delete DRM log row deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDemosTest
{
    @Test
    public void opensThePlayerOnAUrlTypedInTheStreamingTab() throws Exception
    {
        // Started before any activity so that the standin.port property exists when the URL is
        // built.
        StandIn.startServer();
        SdkDemos demos = Robolectric.buildActivity(SdkDemos.class).setup().get();
        // In Robolectric the click only records the started intent. getNextStartedActivity takes
        // it off the queue, so each call returns the next one.
        shadowOf(demos.getListView()).performItemClick(0);
        Intent toTabs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), toTabs.getComponent().getClassName());

        BaseActivity tabs = Robolectric.buildActivity(BaseActivity.class, toTabs).setup().get();
        TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
        // Index 1 is expected to be the streaming tab, whose tag is the tab_host_item_Streaming
        // string.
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
    public void theVmDrmModeStartsItsDrmSessionAndLeavesALogThatPreferencesDelete() throws Exception
    {
        StandIn.startServer();
        // A fresh temporary folder means the log cannot be left over from an earlier run.
        // vstore.dat is the file name this test expects the DRM session to write there.
        File log = new File(Files.createTempDirectory("drmlog").toFile(), "vstore.dat");
        // the key server given in the settings, with VM logging on
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("vcasAddrAndPort", "127.0.0.1:" + System.getProperty("standin.port"))
                .putBoolean("vmLogging", true).putString("drmLogLocation", log.getParent() + "/").commit();
        // no log yet
        assertFalse(deleteLogRow(Robolectric.buildActivity(NexPlayerPrefs.class).setup().get()).isEnabled());
        // Item 1 picks the VM DRM mode, so the streaming tab is expected to start
        // NexPlayerSampleVM instead of NexPlayerSample.
        SdkDemos demos = Robolectric.buildActivity(SdkDemos.class).setup().get();
        shadowOf(demos.getListView()).performItemClick(1);
        // Built directly, as in the first test, because no activity is started inside the tab
        // here.
        Activity streaming = Robolectric.buildActivity(TabStreaming.class).setup().get();
        ((EditText) streaming.findViewById(R.id.streaming_url_edit)).setText(
                "http://127.0.0.1:" + System.getProperty("standin.port") + "/vod/p001.m3u8");
        streaming.findViewById(R.id.streaming_go_button).performClick();
        Intent toPlayer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NexPlayerSampleVM.class.getName(), toPlayer.getComponent().getClassName());

        // The activity is not kept, because the test watches its log output and the file instead.
        Robolectric.buildActivity(NexPlayerSampleVM.class, toPlayer).setup();
        // the DRM session's settings reach the VM player once the content opens
        StandIn.await(() -> ShadowLog.getLogsForTag("NexPlayerSampleVM").stream()
                .anyMatch(line -> line.msg.contains("VM Output Control Settings")));
        // The file exists only once the DRM session has written its log into the folder stored as
        // drmLogLocation.
        assertTrue(log.isFile());

        // A new preferences screen is built so the row's state is read after the log exists; the
        // one built earlier saw no log.
        NexPlayerPrefs prefs = Robolectric.buildActivity(NexPlayerPrefs.class).setup().get();
        Preference row = deleteLogRow(prefs);
        assertTrue(row.isEnabled());
        // Running the main looper lets the preference list fill its adapter before its items are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = prefs.getListView();
        // The row is found by identity among the adapter's items, so the test does not depend on
        // its position in the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            if (list.getAdapter().getItem(i) == row)
            {
                shadowOf(list).performItemClick(i);
            }
        }
        // The click is expected to delete the file and disable the row at once, with no looper
        // step in between.
        assertFalse(log.exists());
        assertFalse(row.isEnabled());
    }

    /**
     * Looks the row up by its key, the pref_VM_delete_log string.
     */
    private static Preference deleteLogRow(NexPlayerPrefs prefs)
    {
        return prefs.findPreference(prefs.getString(R.string.pref_VM_delete_log));
    }
}
