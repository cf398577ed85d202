/*
 * Checks tab switching in the main frame: after a direct login the frame is built as the home
 * page's Videoclub button builds it, then the TV guide tab is tapped. The frame's
 * LocalActivityManager must end up holding only the guide, whose decor view is the single child of
 * the content area. The guide's channel grid then fills from the server.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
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

/**
 * A tap on a tab button of the main frame replaces the page shown with the tab's page; no two
 * buttons of the fixed bar carry the same label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class MainFrameActivityTest
{
	@Test
	public void aTabButtonEmbedsItsPage()
	{
		// StandIn.login returns "0" for a successful login.
		assertEquals("0", StandIn.login("test", "test123"));
		// The portal's switches are read after the login, whose reply supplies them.
		ClientSwithConfig.readSwitchConfigFormPortal();
		// Sets the same login status that MoreMenu.open sets before building the frame.
		ActivityMgr.getActivityMgr().setLoginStatus(2);

		// Must run before the frame is built, since the frame embeds its pages through
		// LocalActivityManager.
		Embedding.embedding();
		// as the home page's Videoclub button starts the frame
		Intent intent = new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD");
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
		// The starting page is embedded under the id "VIDEOCLUB".
		assertEquals(VodActivity.class, main.getLocalActivityManager().getActivity("VIDEOCLUB").getClass());
		// The guide's label must differ from the TV button's, or the tap below could not be told
		// apart from a tap on TV.
		assertNotEquals(((TextView) main.findViewById(R.id.iptvbase_navgation_imagebtn_tv)).getText().toString(),
				((TextView) main.findViewById(R.id.iptvbase_navgation_imagebtn_tvguide)).getText().toString());

		main.findViewById(R.id.iptvbase_navgation_imagebtn_tvguide).performClick();
		TVGuideActivity guide = (TVGuideActivity) main.getLocalActivityManager().getActivity("TVGuide");
		// The guide replaces the Videoclub page rather than being added beside it.
		assertNull(main.getLocalActivityManager().getActivity("VIDEOCLUB"));
		// the guide's page is the one shown, and it fills with the server's five TV channels
		ViewGroup content = (ViewGroup) main.findViewById(R.id.iptvbase_activity_llayout_main);
		assertEquals(1, content.getChildCount());
		assertEquals(guide.getWindow().getDecorView(), content.getChildAt(0));
		GridView grid = (GridView) guide.findViewById(R.id.tvguide_activity_gvew_channellist);
		// The channels arrive from the server after the tap, so the count is waited for.
		StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
	}
}
