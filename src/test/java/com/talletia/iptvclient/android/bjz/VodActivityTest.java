/*
 * videoclub logs in and opens MainFrameActivity on the SVOD root with homeToBase "1". It waits
 * until the Videoclub page shows four columns and the first column's posters. The test then checks
 * the column names, taps the second column with tap, and waits for that column's posters. posters
 * and tap are package-visible so other tests can use them. posters turns each child's image tag
 * into a file name, and tap sends a down/up pair at the centre of an item.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.sephiroth.android.library.widget.HListView;

/**
 * The Videoclub tab shows the server's columns of the SVOD root and the titles of the column
 * the user picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodActivityTest
{
    @Test
    public void showsTheServersColumnsAndTheTitlesOfTheChosenColumn()
    {
        // videoclub has already waited for the columns and the first titles, so they can be read
        // at once.
        VodActivity vod = (VodActivity) videoclub().getLocalActivityManager().getActivity("VIDEOCLUB");
        HListView hlvColumns = (HListView) vod.findViewById(R.id.vod_activity_sec_nav_hlistview);
        HListView hlvTitles = (HListView) vod.findViewById(R.id.vod_activity_hlistview_vodlist);
        assertEquals("Movies,Kids,TV Shows,Music", columns(hlvColumns));

        // Child 1 is Kids; the tap reaches the list as touch events through tap.
        tap(hlvColumns, hlvColumns.getChildAt(1));
        // Kids (2002) holds Little Robots only
        StandIn.await(() -> posters(hlvTitles).equals("robots.png"));
    }

    /**
     * Logs in and opens the Videoclub as the home page's button starts the frame; returns the frame
     * once it shows the SVOD root's columns and the titles of the first.
     */
    static MainFrameActivity videoclub()
    {
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);

        Embedding.embedding();
        Intent intent = new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD");
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        VodActivity vod = (VodActivity) main.getLocalActivityManager().getActivity("VIDEOCLUB");

        HListView hlvColumns = (HListView) vod.findViewById(R.id.vod_activity_sec_nav_hlistview);
        HListView hlvTitles = (HListView) vod.findViewById(R.id.vod_activity_hlistview_vodlist);
        // column 2001 Movies is chosen first: The Long Road and Night Harbour
        StandIn.await(() -> hlvColumns.getChildCount() == 4 && posters(hlvTitles).equals("road.png,harbour.png"));
        return main;
    }

    private static String columns(HListView hlv)
    {
        StringBuilder sb = new StringBuilder();
        // Only laid-out children are read, so items scrolled out of view are left out.
        for (int i = 0; i < hlv.getChildCount(); i++)
        {
            TextView tvName = (TextView) hlv.getChildAt(i).findViewById(R.id.vod_activity_tvw_sec_nav_columnname);
            sb.append(i > 0 ? "," : "").append(tvName.getText());
        }
        return sb.toString();
    }

    /** The posters the list shows, by file name. */
    static String posters(HListView hlv)
    {
        return posters(hlv, R.id.vod_activity_vodlist_item_ivew_poster);
    }

    /** The posters a list's items show in their image iImageId, by file name. */
    static String posters(HListView hlv, int iImageId)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hlv.getChildCount(); i++)
        {
            Object tag = hlv.getChildAt(i).findViewById(iImageId).getTag();
            // An image without a tag adds an empty name, which still takes its place in the list.
            String strUrl = tag == null ? "" : tag.toString();
            // lastIndexOf is -1 when there is no slash, so +1 keeps the whole string;
            // ".../road.png" gives "road.png".
            sb.append(i > 0 ? "," : "").append(strUrl.substring(strUrl.lastIndexOf('/') + 1));
        }
        return sb.toString();
    }

    /** A finger down and up on the item, as the list hears a tap. */
    static void tap(ViewGroup hlv, View item)
    {
        // The item's left edge is shifted by the list's horizontal scroll into touch coordinates;
        // for example, left 200, width 100 and scroll 50 give x = 200.
        float fX = item.getLeft() + item.getWidth() / 2f - hlv.getScrollX();
        float fY = item.getTop() + item.getHeight() / 2f;
        long lNow = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_DOWN, fX, fY, 0);
        // The up comes 50 ms after the down, at the same point, with no meta state.
        MotionEvent up = MotionEvent.obtain(lNow, lNow + 50, MotionEvent.ACTION_UP, fX, fY, 0);
        hlv.dispatchTouchEvent(down);
        hlv.dispatchTouchEvent(up);
        // The events go back to MotionEvent's pool, so they must not be used after recycle.
        down.recycle();
        up.recycle();
    }
}
