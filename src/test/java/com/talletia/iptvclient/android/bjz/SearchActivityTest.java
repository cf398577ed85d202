/*
 * Drives the SEARCH tab of MainFrameActivity against the test server after a real login. One test
 * types a padded key and taps search. The result list must hold a channel row (TV layout shown,
 * logo tag ending ch05.png, current programme filled in later), followed by a title row with its
 * name and genre. The other test types the $$config code with today's date and waits for the
 * settings popup. It changes only the timeout to 45, confirms with OK, and then reads
 * iptvclientsys.ini from the app's files directory to find the saved line.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The SEARCH tab (EPG search) finds, for the typed key, the server's channels of the TV column
 * and its titles of the search column. The field also opens the hidden settings window, which
 * saves a timeout changed alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class SearchActivityTest
{
    @Test
    public void findsTheServersChannelsAndTitlesForTheKey()
    {
        SearchActivity search = open();

        // "li": the channel Music Live (ch05) and the film Little Robots (column 2002, under 20)
        ((EditText) search.findViewById(R.id.search_etxt_content)).setText(" li ");
        // The key was typed with spaces around it, and the two expected hits both match "li"
        // alone.
        search.findViewById(R.id.search_imgbtn_search).performClick();
        ListView list = (ListView) search.findViewById(R.id.search_gvew_result);
        // The adapter fills only after the server answers, so the count is polled rather than read
        // once.
        StandIn.await(() -> list.getAdapter().getCount() == 2);

        View channel = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, channel.findViewById(R.id.search_activity_lvew_tv_item_layout).getVisibility());
        assertEquals(View.GONE, channel.findViewById(R.id.search_activity_lvew_vod_item_layout).getVisibility());
        // The logo address is held as the poster view's tag, and only the file name after the last
        // slash is compared, so the host and port do not matter.
        String strLogo = String.valueOf(channel.findViewById(R.id.search_channel_imgvew_poster).getTag());
        assertEquals("ch05.png", strLogo.substring(strLogo.lastIndexOf('/') + 1));
        // its programme now on the air, asked of the server for that row
        StandIn.await(() -> !text(list.getAdapter().getView(0, null, list), R.id.search_channel_tvew_current_program_name).isEmpty());

        // The single channel hit comes first at position 0, and the title follows at position 1.
        View title = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, title.findViewById(R.id.search_activity_lvew_vod_item_layout).getVisibility());
        assertEquals("Little Robots", text(title, R.id.search_activity_tvew_film_title));
        assertEquals("Animation", text(title, R.id.search_activity_tvew_film_genre));
    }

    @Test
    public void theSettingsWindowSavesAChangedTimeout() throws Exception
    {
        SearchActivity search = open();
        ((EditText) search.findViewById(R.id.search_etxt_content))
                .setText("$$config" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // the window shows a second later
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // getLatestPopupWindow gives the window most recently shown for the application, which is
        // the settings window the wait above saw appear.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) window.findViewById(R.id.popupwindow_configure_epg_timeoutedit)).setText("45");
        // Only the timeout field was edited, so this checks that OK saves when no other setting
        // has changed.
        window.findViewById(R.id.popupwindow_btn_ok).performClick();

        File file = new File(search.getFilesDir(), "iptvclientsys.ini");
        assertTrue(file.exists());
        // The file is read as ISO-8859-1 and must contain the key followed by a newline, so a
        // value such as 450 would not match 45.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("RequestTimeout=45\n"));
    }

    private static SearchActivity open()
    {
        // login returns its result code as a string, and "0" is the value expected for success
        // here.
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        // Login status 2 is set directly on ActivityMgr before the main frame is built.
        ActivityMgr.getActivityMgr().setLoginStatus(2);

        // Called before MainFrameActivity is set up, together with the embedded-activity shadows
        // named in @Config.
        Embedding.embedding();
        // The intent carries homeToBase "3", and the SEARCH child is then taken from the frame's
        // LocalActivityManager.
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent().putExtra("homeToBase", "3")).setup().get();
        return (SearchActivity) main.getLocalActivityManager().getActivity("SEARCH");
    }

    private static String text(View row, int iId)
    {
        return ((TextView) row.findViewById(iId)).getText().toString();
    }
}
