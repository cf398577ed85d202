/*
 * Follows the archive path from the More menu. The channel grid appears first. A tap puts
 * ArchiveActivity in the page's place under the same local id. The list of past programmes
 * follows, and its play button starts the player. Rows are checked through the adapter's getView
 * with no view to reuse, so each call builds a fresh row from the adapter's data, whatever is laid
 * out on screen. Logos are compared by the file name of the URL left in the image view's tag.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * More → Archive shows the channels of the archive column (Column_Code_Archive), and a tap on
 * one opens its past programmes in the same place; play on a past programme starts the player on its
 * catch-up address.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest
{
    @Test
    public void listsTheArchiveChannelsAndPlaysAPastProgrammeOfOne() throws Exception
    {
        IPTVBaseMoreActivity more = MoreMenu.open();
        Activity page = MoreMenu.openPage(more, R.id.iptvmore_activity_tvw_sec_nav_archive_linear, "Archive");
        // The grid is read through its adapter only, so the cast to AdapterView is all it needs.
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.channel_activity_gvew_channellist);

        // column 1002 holds four channels (the TV column 1001 has a fifth)
        StandIn.await(() -> grid.getAdapter().getCount() == 4);
        List<String> listLogos = new ArrayList<String>();
        // Positions 0 to 3 exist once the wait above has passed; the logos must come in the
        // adapter's order, ch01 first.
        for (int i = 0; i < 4; i++)
        {
            listLogos.add(file(grid.getAdapter().getView(i, null, grid).findViewById(R.id.channel_gvew_ivew_poster)));
        }
        assertEquals("[ch01.png, ch02.png, ch03.png, ch04.png]", listLogos.toString());

        // Sport One: its archive takes the page's place
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        // The lookup uses the same id, "Archive", as the page, so it finds the activity that
        // replaced the grid page.
        Activity archive = more.getLocalActivityManager().getActivity("Archive");
        assertTrue(archive instanceof ArchiveActivity);
        ListView list = (ListView) archive.findViewById(R.id.archive_activity_lvew_archivelist);
        // The adapter may not be set yet, so it is checked for null before its count is read.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // ChannelPrevueProgramStartTime is 1: the day up to now, in which every slot of the day plan
        // airs; each row shows the channel's logo, the name and when it aired
        TreeSet<String> setNames = new TreeSet<String>();
        // Every row is checked, whatever the number of slots that have aired so far.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("ch02.png", file(row.findViewById(R.id.archive_gvew_ivew_poster)));
            // The pattern is a date as two digits, two digits and four digits joined by dots, then
            // " | ", then a time as two digits and two digits, then anything.
            assertTrue(text(row, R.id.archive_activity_tvew_archivedate_and_timelong).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\| \\d\\d:\\d\\d .*"));
            // The sorted set drops repeats and order, so the check holds however often and in
            // whatever order the slots appear.
            setNames.add(text(row, R.id.archive_tvew_program_name));
        }
        assertEquals(new TreeSet<String>(Arrays.asList("Night Programme", "Morning Show", "Documentary",
            "Afternoon Movie", "Evening News", "Prime Time")), setNames);

        // a past programme plays from its catch-up address (3506), which needs the programme's media service
        list.getAdapter().getView(0, null, list).findViewById(R.id.archive_activity_ivew_play).performClick();
        // Peeking leaves the intent in place; the next line takes it. The start goes through the
        // application, so its shadow is the one watched.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The URL itself is the failure message, so a mismatch prints what was started.
        assertTrue(play.getStringExtra("URL"), play.getStringExtra("URL").matches("http://127\\.0\\.0\\.1:\\d+/tvod/ch02_\\d{8}_\\d{4}\\.m3u8"));
    }

    /** The image's URL, as the image loader tags the view, by file name. */
    private static String file(View image)
    {
        // String.valueOf turns a missing tag into "null", which then becomes the file name rather
        // than causing a crash.
        String strUrl = String.valueOf(image.getTag());
        // Without a slash, lastIndexOf gives -1, and the +1 keeps the whole string.
        return strUrl.substring(strUrl.lastIndexOf('/') + 1);
    }

    private static String text(View row, int iId)
    {
        return ((TextView) row.findViewById(iId)).getText().toString();
    }
}
