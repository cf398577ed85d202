/*
 * Logs in and stores the BOSS configuration as the login screen keeps it. It then starts a fresh
 * LoginActivity, whose two links each go through BossPage: opened checks the request code and the
 * page loaded, and callBack submits the page's form with a user name and returns the result
 * intent.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Once a login has brought the portal's BOSS addresses, the login screen shows the register
 * and forgotten-password links; each opens RegisterActivity on the stand-in's page, whose callback
 * gives back the user name.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBossPagesTest
{
    @Test
    public void registerAndForgottenPasswordOpenTheBossPagesAndBringBackTheUserName() throws Exception
    {
        assertEquals("0", StandIn.login("test", "test123"));
        // as LoginActivity keeps them after a login, for the login screen's next start
        ClientSwithConfig.checkBossConfigFromPortal(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        View register = login.findViewById(R.id.login_llayout_subscriber);
        assertEquals(View.VISIBLE, register.getVisibility());
        register.performClick();
        // Register asks with request code 0, and its page address carries from=mobile.
        RegisterActivity page = BossPage.opened(login, 0, "register.php?from=mobile");
        // The name typed into the form comes back in the username extra.
        assertEquals("newuser", BossPage.callBack(page, "newuser").getStringExtra("username"));

        login.findViewById(R.id.login_txtview_forgot_password).performClick();
        // The forgotten-password link asks with request code 2 for its own page.
        page = BossPage.opened(login, 2, "findpassword.php?from=mobile");
        assertEquals("test", BossPage.callBack(page, "test").getStringExtra("username"));
    }
}
