/*
 * Checks logout from the main frame: MoreMenu.open logs in as test and yields the frame, the quit
 * button's dialog logs out, and favouriteRows asks the server directly, with the old session, for
 * the favourites before and after. The session string is taken before the logout, since the client
 * drops it once the server answers. The zero count after logout shows that the server no longer
 * serves that session.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Log out: the main frame's quit button asks for confirmation; OK logs out through
 * ActivityMgr and SDKLoginMgr, the server drops the session, and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest
{
    @Test
    public void quitLogsOutOnTheServerAndOpensTheLoginScreen() throws Exception
    {
        // open returns the More group; its parent is the main frame that embeds it.
        MainFrameActivity frame = (MainFrameActivity) MoreMenu.open().getParent();
        // The ID comes as "JSESSIONID=...;Path=/", the form favouriteRows parses.
        String strSession = SDKLoginMgr.getInstance().getHTTPSessionID();
        assertNotNull(strSession);
        // test keeps two favourites; the session serves them until the logout
        assertEquals(2, favouriteRows(strSession));

        View quit = frame.findViewById(R.id.iptvbase_navgation_btn_quite);
        assertEquals(View.VISIBLE, quit.getVisibility());
        // Quit only opens the confirmation; nothing is logged out until OK.
        quit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.more_logout_dialog_ok).performClick();

        // The frame starts the login screen and finishes itself, marked as coming from "Common".
        Intent toLogin = shadowOf(frame).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("Common", toLogin.getStringExtra("IntentFrom"));
        assertTrue(frame.isFinishing());
        assertEquals(ActivityMgr.INT_STATUS_LOGIN_LOGOUTED, ActivityMgr.getActivityMgr().getApplicationStatus());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The login screen shows its Login button, not an automatic login.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn_login).getVisibility());
        // the server's logout reply comes back and the client forgets the session, which the
        // server no longer serves
        StandIn.await(() -> SDKLoginMgr.getInstance().getHTTPSessionID() == null);
        // The status stays logged out after the server's reply.
        assertEquals(ActivityMgr.INT_STATUS_LOGIN_LOGOUTED, ActivityMgr.getActivityMgr().getApplicationStatus());
        assertEquals(0, favouriteRows(strSession));
    }

    /** The favourite rows that the server gives the session (JSESSIONID=...;Path=/). */
    private static int favouriteRows(String strSessionId) throws Exception
    {
        // Takes the value between the prefix and the first ';', e.g. "JSESSIONID=abc;Path=/" gives
        // "abc"; a string without ';' throws StringIndexOutOfBoundsException.
        String strSession = strSessionId.substring("JSESSIONID=".length(), strSessionId.indexOf(';'));
        // The server's port comes from the standin.port system property.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:"
                + System.getProperty("standin.port") + "/query").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream())
        {
            // The session travels as a form field rather than as a cookie.
            out.write(("requestID=5000&_session=" + URLEncoder.encode(strSession, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream())
        {
            // The first line is a header: a header plus two rows gives 3 lines and a count of 2,
            // and an empty body trims and splits to one empty line, giving 0.
            String[] arrLines = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().split("\n");
            return arrLines.length - 1;
        }
    }
}
