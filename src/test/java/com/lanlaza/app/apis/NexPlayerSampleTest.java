/*
 * Drives NexPlayerSample in Robolectric and waits, through StandIn.await, for the screen to show
 * the expected title, duration and progress. Local playback uses two minimal MP4 files written
 * into a temporary folder, whose movie headers give lengths of 120 s and 40 s. Streaming uses
 * loopback URLs on the server that StandIn.startServer starts, with the port read from the
 * standin.port system property. The player is reached only through its views: the seek row is the
 * second child of seek_layout and holds current time, bar and duration in that order.
 */
package com.lanlaza.app.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlaza.app.nexplayersample.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sample's player on the engine stand-in: content plays with the length that it holds (an MP4's
 * header, an HLS playlist's segments and codecs from the stand-in server), and an address that holds
 * nothing shows the player's error.
 */
@RunWith(RobolectricTestRunner.class)
public class NexPlayerSampleTest
{
    /**
     * A fresh folder for each test holds the MP4 files and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void localFilesPlayWithTheirLengthsAndGoOnToTheNextAtTheEnd() throws Exception
    {
        // Each list item maps "file" to a File, which is the shape handed to the player as its
        // "data" extra.
        ArrayList<HashMap<String, File>> listFiles = new ArrayList<HashMap<String, File>>();
        for (String strName : new String[] { "first.mp4", "second.mp4" })
        {
            HashMap<String, File> mapItem = new HashMap<String, File>();
            // first.mp4 lasts 120000 ms, shown as 00:02:00; second.mp4 lasts 40000 ms, shown as
            // 00:00:40.
            mapItem.put("file", mp4(strName, strName.startsWith("first") ? 120000 : 40000));
            listFiles.add(mapItem);
        }
        // as the Local tab starts it on its first file
        NexPlayerSample player = Robolectric.buildActivity(NexPlayerSample.class, new Intent(RuntimeEnvironment.getApplication(),
                NexPlayerSample.class).putExtra("data", listFiles).putExtra("selectedItem", 0)).setup().get();
        // Taken once, because the same bar is expected to serve both files.
        SeekBar bar = (SeekBar) row(player).getChildAt(1);
        awaitPlaying(player, "first.mp4", "00:02:00");

        // fast-forward steps the mSeekOffset of 10 s
        player.findViewById(R.id.fastforward_button).performClick();
        // Checked as at least 10000 ms rather than exactly, because playback keeps moving while
        // the looper runs.
        StandIn.await(() -> bar.getProgress() >= 10000);

        player.findViewById(R.id.next_button).performClick();
        awaitPlaying(player, "second.mp4", "00:00:40");

        // dragged to the end, the content ends and the next (the first again) plays
        bar.setProgress(40000);
        // setProgress alone only moves the bar. The test hands the change to the bar's listener
        // the way a released touch would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Going from the last file back to the first shows that the list wraps around.
        awaitPlaying(player, "first.mp4", "00:02:00");
    }

    @Test
    public void anAc3StreamOffersDolbySound() throws Exception
    {
        StandIn.startServer();
        NexPlayerSample player = stream("/live/ch03.m3u8");
        // Waiting for the title first means the menu is prepared only after the stream has opened.
        StandIn.await(() -> "ch03.m3u8".equals(((TextView) player.findViewById(R.id.title_textview)).getText().toString()));
        // RoboMenu lets onPrepareOptionsMenu be called directly and its items looked up by title.
        RoboMenu menu = new RoboMenu(player);
        player.onPrepareOptionsMenu(menu);
        assertNotNull(menu.findMenuItem("Dolby Sound"));
    }

    @Test
    public void anAddressWithNoContentShowsThePlayersError() throws Exception
    {
        StandIn.startServer();
        NexPlayerSample player = stream("/vod/nothing.m3u8");
        TextView error = (TextView) player.findViewById(R.id.error_textview);
        // Only the end of the text is matched, so any prefix the player puts before the message
        // does not matter.
        StandIn.await(() -> error.getText().toString().endsWith("There is no content at this address"));
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
    }

    private static NexPlayerSample stream(String strPath)
    {
        // StandIn.startServer must have run first; otherwise the property is null and the URL
        // contains "null" as its port.
        String strUrl = "http://127.0.0.1:" + System.getProperty("standin.port") + strPath;
        return Robolectric.buildActivity(NexPlayerSample.class, new Intent(RuntimeEnvironment.getApplication(),
                NexPlayerSample.class).putExtra("theSimpleUrl", strUrl)).setup().get();
    }

    /** The seek bar's row: current time, bar, duration. */
    private static ViewGroup row(NexPlayerSample player)
    {
        return (ViewGroup) ((ViewGroup) player.findViewById(R.id.seek_layout)).getChildAt(1);
    }

    private static void awaitPlaying(NexPlayerSample player, String strTitle, String strDuration)
    {
        TextView title = (TextView) player.findViewById(R.id.title_textview);
        TextView duration = (TextView) row(player).getChildAt(2);
        SeekBar bar = (SeekBar) row(player).getChildAt(1);
        // All three must hold together; progress above 0 adds that playback has actually moved,
        // beyond the labels being set.
        StandIn.await(() -> strTitle.equals(title.getText().toString()) && strDuration.equals(duration.getText().toString())
                && bar.getProgress() > 0);
    }

    /** An MP4 file that holds just a file type box and a movie header of the given length. */
    private File mp4(String strName, int iLengthMs) throws Exception
    {
        File file = m_folder.newFile(strName);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file)))
        {
            // File type box of 16 bytes: 4 for the size, 4 for "ftyp", then the brand "isom" and a
            // minor version of 0.
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            // Movie box of 36 bytes: its own 8-byte header plus the 28-byte movie header inside
            // it.
            out.writeInt(36);
            out.writeBytes("moov");
            // Movie header, version 0. It holds size and type (8 bytes), version and flags plus
            // creation and modification times (12), time scale 1000 (4) and duration (4), making
            // 28. With 1000 units per second the duration is in milliseconds.
            out.writeInt(28);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt(iLengthMs);
        }
        return file;
    }
}
