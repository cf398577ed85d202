package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.api.share.WeiboShareService;
import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.tencent.mm.sdk.openapi.WXShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * With the portal's Support_SNS_Share the detail's share icon opens the share popup. A share to
 * Weibo or WeChat that is not yet authorised authorises the app with its key from
 * iptvclientsys.ini and then posts the message, so one tap posts it once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class VodShareTest
{
    @Test
    public void oneTapAuthorisesTheAppAndSharesTheTitleToWeiboAndWeChat() throws InterruptedException
    {
        // the shipped settings, as the Application reads them at start
        ConfigMgr.initConfig(RuntimeEnvironment.getApplication());
        ClientSwithConfig.readSwitchConfig();
        VodMovieDetailActivity movie = VodDetailActivityTest.openMovie(1, "Night Harbour");
        View share = movie.findViewById(R.id.vod_detail_activity_ibtn_share_marker);
        assertEquals(View.VISIBLE, share.getVisibility());

        share(movie, share, R.id.vod_detail_activity_weibo);
        share(movie, share, R.id.vod_detail_activity_weixin);
        assertEquals(1, WeiboShareService.getShared().size());
        assertEquals("I am watching Night Harbour", WeiboShareService.getShared().get(0).m_strText);
        assertEquals(1, WXShareService.getShared().size());
        assertEquals(WXShareService.SCENE_SESSION, WXShareService.getShared().get(0).m_iScene);
    }

    /** Taps the share icon, then the service in the popup (taps half a second apart, as the screen takes them). */
    static void share(Activity detail, View share, int iService) throws InterruptedException
    {
        PopupWindow popup = ReflectionHelpers.getField(detail, "m_sharePopWindow");
        Thread.sleep(510);
        share.performClick();
        assertTrue(popup.isShowing());
        Thread.sleep(510);
        popup.getContentView().findViewById(iService).performClick();
        StandIn.await(() -> !popup.isShowing());
    }
}
