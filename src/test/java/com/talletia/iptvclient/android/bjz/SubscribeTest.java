/*
 * Logs in, points the register server at the test's server and embeds the TV page in
 * MainFrameActivity, then plays a priced channel to get the subscribe offer. OK opens a popup
 * WebView, and its last loaded URL is checked. BossPage.submit yields the callback URL, which is
 * fed to the WebView's client by hand in the order a page load calls it. The result must be the
 * failure toast with no activity started. After more than a second, playing again must show a new
 * offer, which offered tells apart from the first by identity.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Subscribe: with RegisterServerIpPort set, playing a priced channel that the user has not ordered
 * offers its product (SubscribeDialog); OK opens the BOSS subscribe page, whose callback answers
 * unpaid, so the client reports the subscription failed and plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class SubscribeTest
{
    @Test
    public void aPricedChannelOpensTheSubscribePageAndStaysUnpaid() throws Exception
    {
        // StandIn.login returns the login result code as a string, and only "0" lets the test go
        // on.
        assertEquals("0", StandIn.login("test", "test123"));
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        // iptvclientsys.ini's RegisterServerIpPort, here the test's server
        ClientSwithConfig.strRegisterServerIpPort = "127.0.0.1:" + System.getProperty("standin.port");
        // the manifest's Application hands the player manager its dialogs
        IPTVClientBaseApplication dialogs = new IPTVClientBaseApplication();
        BasePlayerMgr.setIGlobalBasePlayMgrInstance(dialogs);
        Embedding.embedding();
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, new Intent().putExtra("homeToBase", "2")).setup().get();
        TVActivity tv = (TVActivity) frame.getLocalActivityManager().getActivity("TV");

        // Movie Max (ch03, in the Movie Pack) is selected: a second tap opens its detail and plays it
        AdapterView<?> channels = (AdapterView<?>) tv.findViewById(R.id.tv_gallery_channel_info);
        AdapterView<?> prevues = (AdapterView<?>) tv.findViewById(R.id.tv_gvew_program_info);
        // Tapping before all five channels and the selected channel's guide are loaded would hit
        // an empty gallery.
        StandIn.await(() -> channels.getAdapter().getCount() == 5 && prevues.getAdapter().getCount() > 0);
        // Position 2 is the channel already selected, so this click is the second tap that plays
        // it.
        channels.performItemClick(channels.getSelectedView(), 2, 0);
        // Passing null as previous lets any showing dialog that has the product name view match.
        Dialog offer = offered(null);
        offer.findViewById(R.id.more_logout_dialog_ok).performClick();

        // The popup that OK opened is the latest one; any later popup would replace it here.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView web = (WebView) popup.getContentView();
        String strPage = shadowOf(web).getLastLoadedUrl();
        // The user name goes into the query unencoded, space included, so the comparison is made
        // on that exact text.
        assertEquals("http://" + ClientSwithConfig.strRegisterServerIpPort + "/bossportal/subscribeproduct.php?from=mobile&username=Test User", strPage);
        // the WebView's client as the page's form leads it to the callback
        String strCallBack = BossPage.submit(strPage, "");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Resetting first makes getLatestToast return only a toast raised while the callback is
        // handled.
        ShadowToast.reset();
        // true means the client takes the callback URL itself instead of letting the WebView load
        // it.
        assertTrue(client.shouldOverrideUrlLoading(web, strCallBack));
        client.onPageStarted(web, strCallBack, null);
        client.onPageFinished(web, strCallBack);
        // The toast's view is read as a ViewGroup whose first child is the TextView, so this
        // depends on the toast's own layout.
        TextView toast = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals(tv.getString(R.string.product_subscribe_failed), toast.getText().toString());
        // Nothing is started, so an unpaid callback never reaches the player.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the server holds no order: the next play (a second later) offers the product again
        long lEnd = System.currentTimeMillis() + 1100;
        // Polling the wall clock past lEnd makes the second play start at least 1.1 s after the
        // first.
        StandIn.await(() -> System.currentTimeMillis() > lEnd);
        channels.performItemClick(channels.getSelectedView(), 2, 0);
        offered(offer);
    }

    /** The SubscribeDialog shown after the previous one, offering the channel's product. */
    private static Dialog offered(Dialog previous)
    {
        // The identity check against previous keeps the earlier dialog from matching again. The
        // name view check picks the subscribe dialog over any other dialog that shows.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.product_subscribe_dlg_name) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Movie Pack", ((TextView) offer.findViewById(R.id.product_subscribe_dlg_name)).getText().toString());
        return offer;
    }
}
