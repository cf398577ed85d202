/*
 * Sets portal values by hand after a login and rereads the client's switch configuration from
 * them. It then builds MainFrameActivity and reads the labels of its dynamic bar. The order in
 * frame matters: the values must be stored before ClientSwithConfig reads them, and Embedding's
 * flag change must come before the frame's setup starts its embedded pages. The shadows in @Config
 * let those pages reach their ActivityGroup, which the Video Club check relies on.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;

/**
 * With a TabList in the portal, the main frame asks the server (1521) how many titles each VOD
 * column of the list holds, and its navigation bar shows the columns that hold some beside the fixed
 * tabs; the empty one (3002) stays hidden. The SVOD tab opens the Videoclub on its column, which lists
 * its child columns and their titles. A frame that opens no page from its intent shows the same bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class DynamicNavigationBarTest
{
	@Test
	public void theBarShowsTheVodColumnsThatHoldTitlesAndAFilmTabListsThem()
	{
		// The homeToBase extra is the only difference from the second test's frame.
		MainFrameActivity main = frame(new Intent().putExtra("homeToBase", "2"));
		LinearLayout bar = (LinearLayout) main.findViewById(R.id.baseactivity_dynamic_menu_layout);
		// The two fixed tabs come first, then the named columns that hold titles.
		assertEquals("[TV Guide, Live TV, Video Club, Catch-up Movies]", labels(bar));

		// Child 2 is Video Club in the label order checked above.
		bar.getChildAt(2).performClick();
		// The frame starts the Video Club under the local id VIDEOCLUB, which this lookup uses.
		VodActivity vod = (VodActivity) main.getLocalActivityManager().getActivity("VIDEOCLUB");
		HListView hlvColumns = (HListView) vod.findViewById(R.id.vod_activity_sec_nav_hlistview);
		HListView hlvTitles = (HListView) vod.findViewById(R.id.vod_activity_hlistview_vodlist);
		// Video Club's columns (Movies, Kids, TV Shows, Music), the first one's titles shown
		StandIn.await(() -> hlvColumns.getChildCount() == 4 && VodActivityTest.posters(hlvTitles).equals("road.png,harbour.png"));
	}

	@Test
	public void theBarHoldsItsColumnsWhenNoPageIsOpened()
	{
		MainFrameActivity main = frame(new Intent());
		assertEquals("[TV Guide, Live TV, Video Club, Catch-up Movies]",
				labels((LinearLayout) main.findViewById(R.id.baseactivity_dynamic_menu_layout)));
	}

	/** Logs in with the dynamic bar in the portal and starts the main frame. */
	private static MainFrameActivity frame(Intent intent)
	{
		// The login must succeed first, since the portal values below are written over what it
		// stored.
		assertEquals("0", StandIn.login("test", "test123"));
		// the portal values of README's dynamic bar, as the login reply would bring them
		AccessLocalInfo portal = new AccessLocalInfo();
		// The three @ entries are the columns 20, 3001 and 3002, which TabNameList_en names in
		// that order; 3002 holds no titles, so "Catch-up Series" never reaches the bar.
		portal.SetInfoByField(2, "TabList", "M_TV,M_TVGUIDE,@20,@3001,@3002");
		portal.SetInfoByField(2, "Column_Code_SVOD", "20");
		portal.SetInfoByField(2, "Column_Code_TVOD", "3001,3002");
		portal.SetInfoByField(2, "TabNameList_en", "'Video Club','Catch-up Movies','Catch-up Series'");
		// Without this read, the switches would keep what the login left and ignore the values
		// just written.
		ClientSwithConfig.readSwitchConfigFormPortal();
		ActivityMgr.getActivityMgr().setLoginStatus(2);
		// This must run before the frame is built, because its setup starts the embedded pages.
		Embedding.embedding();

		// setup() runs the frame up to resumed, which starts its embedded page when the intent
		// names one.
		return Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
	}

	/** The labels of the bar's buttons, once it has some. */
	private static String labels(LinearLayout bar)
	{
		// The bar is filled after the server's answer, so this waits until it has at least one
		// button.
		StandIn.await(() -> bar.getChildCount() > 0);
		List<String> listLabels = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++)
		{
			// Every child of the bar must be a TextView, or this cast fails.
			listLabels.add(((TextView) bar.getChildAt(i)).getText().toString());
		}
		return listLabels.toString();
	}
}
