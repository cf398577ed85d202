/*
 * Seeds the server's contract and account tables and switches the client to SSO through its
 * settings. It then follows the real start path: the intent that InitActivity starts builds
 * LoginNewActivity. After signIn, it waits for the Login button and checks from the recorded
 * starts that LoginSelectActivity was never started.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * Web (SSO) login of a subscriber whose only contract holds one account, and the account no
 * credentials: after the sign-in the client neither asks for a pick nor asks the portal again and
 * again, but shows the Login button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPTVClientBaseApplication.class)
public class LoginNewActivityOneAccountTest
{
    @Test
    public void oneAccountWithoutCredentialsShowsTheLoginButton() throws Exception
    {
        // The server must be running before its tables can be filled.
        StandIn.startServer();
        StandIn.server().getTable("contract").add(Map.of("contractid", "ct-family", "userid", "family", "name", "Family"));
        StandIn.server().getTable("account").add(Map.of("accountid", "ac-old", "contractid", "ct-family", "name", "Old box",
                "userid", "nobody"));
        // The setting goes in before InitActivity is built, so that the start it makes follows
        // SSO.
        LoginModes.use("LoginMode=SSO");
        // Recording begins before any start, so that no intent is missed.
        List<Intent> listSent = LoginModes.recordStarts();
        // The intent InitActivity starts is used as is, so LoginNewActivity gets what Android
        // would have handed it.
        Intent toLogin = LoginModes.nextStarted(Robolectric.buildActivity(InitActivity.class).setup().get());
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, toLogin).setup().get();

        LoginNewActivityTest.signIn(login, null, "family", "family123");
        StandIn.await(() -> login.findViewById(R.id.login_activity_button).getVisibility() == View.VISIBLE);
        // Every recorded start must be some other class than LoginSelectActivity.
        assertFalse(listSent.stream().anyMatch(sent -> LoginSelectActivity.class.getName().equals(sent.getComponent().getClassName())));
    }
}
