/*
 * Builds MainFrameActivity as the login screen does when the guide is supported, takes its HOME
 * page and reads three views: the carousel, its page dots and the hot list. Only laid-out children
 * are read through getChildAt, so the landscape tablet qualifiers in @Config decide how many hot
 * rows are on screen; the adapter count is checked on its own. Everything about the carousel is
 * checked in one wait.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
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
import org.robolectric.annotation.Config;

import java.util.TreeSet;

/**
 * The Home tab shows the server's recommended titles of the video club in its carousel and,
 * per column of the video club, the column's hot titles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h752dp-land",
		shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class GuideActivityTest
{
	@Test
	public void showsTheRecommendedTitlesAndTheHotTitlesOfEachColumn()
	{
		// The login, the switch read and the login status come first, since the frame's setup
		// below reads them.
		assertEquals("0", StandIn.login("test", "test123"));
		ClientSwithConfig.readSwitchConfigFormPortal();
		ActivityMgr.getActivityMgr().setLoginStatus(2);

		// This must run before the frame is built, so that the HOME page can start.
		Embedding.embedding();
		// as LoginActivity.skipToMainframe starts the frame while the portal supports the guide
		Intent intent = new Intent().putExtra("homeToBase", "7");
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
		// The frame starts its guide page under the local id HOME.
		GuideActivity guide = (GuideActivity) main.getLocalActivityManager().getActivity("HOME");

		Gallery gallery = (Gallery) guide.findViewById(R.id.guide_activity_newvod_big_posters);
		// There is one dot per recommended title, so the two dots match the two posters.
		LinearLayout points = (LinearLayout) guide.findViewById(R.id.guide_activity_newvod_point);
		ListView hot = (ListView) guide.findViewById(R.id.guide_activity_lvew_hotlist);
		// recommended under the video club (20): The Long Road (2001) and Little Robots (2002)
		// hot per column: Night Harbour in Movies, Little Robots in Kids (Office Days in TV Shows, none in Music)
		// the carousel flings itself after 5 s, which never ends under the paused clock: all is
		// checked before then
		StandIn.await(() -> points.getChildCount() == 2 && bigPosters(gallery).equals("[road.png, robots.png]")
				&& hotRows(hot).startsWith("Movies:Night Harbour|Kids:Little Robots"));
		// four columns of the video club (20); the screen shows the first two rows
		assertEquals(4, hot.getAdapter().getCount());
		// Exactly two rows are laid out, so the whole text equals the prefix awaited above.
		assertEquals("Movies:Night Harbour|Kids:Little Robots", hotRows(hot));
	}

	/** The posters the carousel shows, by file name. */
	private static String bigPosters(Gallery gallery)
	{
		// A sorted set, so posters repeated among the laid-out children count once and their order
		// does not matter.
		TreeSet<String> set = new TreeSet<String>();
		for (int i = 0; i < gallery.getChildCount(); i++)
		{
			Object tag = gallery.getChildAt(i).findViewById(R.id.guide_activity_big_poster).getTag();
			// A missing tag adds an empty name, which keeps the equality false until every poster
			// has its URL.
			String strUrl = tag == null ? "" : tag.toString();
			set.add(strUrl.substring(strUrl.lastIndexOf('/') + 1));
		}
		return set.toString();
	}

	/** Each hot row as "column:title,title", rows joined by "|". */
	private static String hotRows(ListView hot)
	{
		StringBuilder sb = new StringBuilder();
		// getChildCount counts only the rows laid out, not the adapter's four.
		for (int i = 0; i < hot.getChildCount(); i++)
		{
			View row = hot.getChildAt(i);
			sb.append(i > 0 ? "|" : "")
					.append(((TextView) row.findViewById(R.id.guide_activity_txtvew_hot_column)).getText()).append(':');
			ViewGroup titles = (ViewGroup) row.findViewById(R.id.guide_activity_hot_column_list);
			for (int j = 0; j < titles.getChildCount(); j++)
			{
				TextView tvName = (TextView) titles.getChildAt(j).findViewById(R.id.hot_vod_name);
				// A title view without hot_vod_name shows as "?", so such a row never matches the
				// expectation.
				sb.append(j > 0 ? "," : "").append(tvName == null ? "?" : tvName.getText());
			}
		}
		return sb.toString();
	}
}
