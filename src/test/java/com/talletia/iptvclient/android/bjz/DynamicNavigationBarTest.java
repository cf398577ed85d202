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

/**
 * I-13: with a TabList in the portal, the main frame asks the server (1521) how many titles each VOD
 * column of the list holds, and its navigation bar shows the columns that hold some beside the fixed
 * tabs; the empty one (3002) stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class DynamicNavigationBarTest
{
	@Test
	public void theBarShowsTheVodColumnsThatHoldTitles()
	{
		assertEquals("0", StandIn.login("test", "test123"));
		// the portal values of README's dynamic bar, as the login reply would bring them
		AccessLocalInfo portal = new AccessLocalInfo();
		portal.SetInfoByField(2, "TabList", "M_TV,M_TVGUIDE,@2001,@2002,@3001,@3002");
		portal.SetInfoByField(2, "Column_Code_SVOD", "2001,2002");
		portal.SetInfoByField(2, "Column_Code_TVOD", "3001,3002");
		portal.SetInfoByField(2, "TabNameList_en", "'Movies','Kids','Catch-up Movies','Catch-up Series'");
		ClientSwithConfig.readSwitchConfigFormPortal();
		ActivityMgr.getActivityMgr().setLoginStatus(2);
		Embedding.embedding();

		Intent intent = new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD");
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
		LinearLayout bar = (LinearLayout) main.findViewById(R.id.baseactivity_dynamic_menu_layout);
		StandIn.await(() -> bar.getChildCount() > 0);
		List<String> listLabels = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++)
		{
			listLabels.add(((TextView) bar.getChildAt(i)).getText().toString());
		}
		assertEquals("[TV Guide, Live TV, Movies, Kids, Catch-up Movies]", listLabels.toString());
	}
}
