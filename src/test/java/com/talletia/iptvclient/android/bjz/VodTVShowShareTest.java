package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.WeiboShareService;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * TV shows share: on a series' detail one tap on Weibo, which the app is not yet authorised
 * for, authorises the app and then posts the series' title once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodTVShowShareTest
{
    @Test
    public void oneTapAuthorisesTheAppAndSharesTheSeriesToWeibo() throws InterruptedException
    {
        // the shipped settings, as the Application reads them at start
        ConfigMgr.initConfig(RuntimeEnvironment.getApplication());
        // readSwitchConfig runs after initConfig, in the same order the Application uses at start.
        ClientSwithConfig.readSwitchConfig();
        VodDetailActivity detail = VodTVShowTest.openOfficeDays();
        // The VIDEOCLUB child can exist before its title is filled in, so both its type and its
        // trimmed title are polled.
        StandIn.await(() -> detail.getLocalActivityManager().getActivity("VIDEOCLUB") instanceof VodTVShowsDetailActivity
                && "Office Days".equals(((TextView) detail.getLocalActivityManager().getActivity("VIDEOCLUB")
                        .findViewById(R.id.vod_detail_activity_tvew_programname_bgl)).getText().toString().trim()));
        VodTVShowsDetailActivity show = (VodTVShowsDetailActivity) detail.getLocalActivityManager().getActivity("VIDEOCLUB");
        View share = show.findViewById(R.id.vod_detail_activity_ibtn_share_marker);
        assertEquals(View.VISIBLE, share.getVisibility());

        VodShareTest.share(show, share, R.id.vod_detail_activity_weibo);
        // A single entry means the one tap produced one post.
        assertEquals(1, WeiboShareService.getShared().size());
        assertEquals("I am watching Office Days", WeiboShareService.getShared().get(0).m_strText);
    }
}
