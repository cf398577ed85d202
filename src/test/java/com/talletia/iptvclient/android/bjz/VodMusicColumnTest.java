/*
 * Opens the Videoclub and taps the fourth column, Music, which must show the column-lock panel
 * with the title list GONE. The test then enters the parental password and confirms, waits for the
 * panel to go and the piano.png poster to appear, and taps it. The detail frame's inner activity
 * must then be a VodMusicDetailActivity showing "Piano Evening".
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.sephiroth.android.library.widget.HListView;

/**
 * Column lock and music: the Music column, which the portal locks (LockColumnList), asks for
 * the parental password before it lists its titles; a music title opens the music detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodMusicColumnTest
{
    @Test
    public void theLockedMusicColumnAsksForThePasswordThenOpensAMusicTitle()
    {
        MainFrameActivity main = VodActivityTest.videoclub();
        VodActivity vod = (VodActivity) main.getLocalActivityManager().getActivity("VIDEOCLUB");
        HListView hlvColumns = (HListView) vod.findViewById(R.id.vod_activity_sec_nav_hlistview);
        HListView hlvTitles = (HListView) vod.findViewById(R.id.vod_activity_hlistview_vodlist);

        // Music (2004) is locked: the password panel shows and no title is listed
        VodActivityTest.tap(hlvColumns, hlvColumns.getChildAt(3));
        View panel = vod.findViewById(R.id.vod_activity_llayout_columnlock);
        StandIn.await(() -> panel.getVisibility() == View.VISIBLE);
        // The title list is GONE, not merely INVISIBLE, while the column is locked.
        assertEquals(View.GONE, hlvTitles.getVisibility());

        // the user's parental password (catalogue: 1234) opens it
        ((EditText) panel.findViewById(R.id.column_lock_edit)).setText("1234");
        // Confirming sends the typed password. Only then may the panel close and the list show its
        // posters.
        panel.findViewById(R.id.column_lock_connfirm).performClick();
        StandIn.await(() -> panel.getVisibility() == View.GONE && hlvTitles.getVisibility() == View.VISIBLE
                && VodActivityTest.posters(hlvTitles).equals("piano.png"));

        VodActivityTest.tap(hlvTitles, hlvTitles.getChildAt(0));
        VodDetailActivity detail = (VodDetailActivity) main.getLocalActivityManager().getActivity("Detail");
        // Type and name are checked in one condition, so the cast to read the name only happens
        // after the instanceof test holds.
        StandIn.await(() -> detail.getLocalActivityManager().getActivity("VIDEOCLUB") instanceof VodMusicDetailActivity
                && "Piano Evening".equals(((TextView) detail.getLocalActivityManager().getActivity("VIDEOCLUB")
                        .findViewById(R.id.vod_detail_activity_tvew_programname_bgl)).getText().toString().trim()));
    }
}
