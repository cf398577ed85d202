/*
 * Builds a logged-in main frame and checks where its privacy link leads. The click must start a
 * view intent for the privacy page of the local server, on the port held in the standin.port
 * system property.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main frame's privacy link opens the portal's Privacy_Policy_Url in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class PrivacyPolicyTest
{
    @Test
    public void thePrivacyLinkViewsThePortalsAddress()
    {
        assertEquals("0", StandIn.login("test", "test123"));
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        // Called before the frame is built, as in the other tests that build a main frame.
        Embedding.embedding();
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent().putExtra("homeToBase", "1").putExtra("RootColumnCode", "SVOD")).setup().get();

        frame.findViewById(R.id.txt_privacy_policy).performClick();
        // Robolectric records the started intent rather than opening a browser, so the address is
        // read from the recorded intent.
        Intent view = shadowOf((Activity) frame).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:" + System.getProperty("standin.port") + "/privacy.html", view.getDataString());
    }
}
