/*
 * Runs the web sign-in flow end to end: the intent that InitActivity starts is replayed into
 * LoginNewActivity, signIn fetches the page that the web view last loaded, posts its form over
 * HTTP and hands the redirect to the web view's client, and pick plays LoginSelectActivity for
 * each result request. The test and pick share listSent, the intents recorded as started; pick
 * takes the newest one off its end, so each pick must be waited for before the next step runs.
 * Each step waits on StandIn.await until the client's replies have arrived.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web (SSO) login: with LoginMode=SSO the client opens the sign-in portal's page. A failed
 * sign-in is reported and shows the Login button; a signed-in callback leads to the contract pick,
 * where Cancel ends the portal session and shows the Login button, and Login again leads through a
 * contract and an account pick to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPTVClientBaseApplication.class)
public class LoginNewActivityTest
{
    @Test
    public void signsInOnThePortalPageThenPicksAContractAndAnAccount() throws Exception
    {
        // The server is up before any activity is built, so the client's first requests find it.
        StandIn.startServer();
        // The mode is set before InitActivity is built, because the screen that InitActivity
        // starts next depends on it.
        LoginModes.use("LoginMode=SSO");
        // Recording begins before InitActivity starts, so that every later start lands in
        // listSent.
        List<Intent> listSent = LoginModes.recordStarts();

        // Building the login activity from the started intent keeps whatever extras InitActivity
        // put on it.
        Intent toLogin = LoginModes.nextStarted(Robolectric.buildActivity(InitActivity.class).setup().get());
        assertEquals(LoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, toLogin).setup().get();
        View btnLogin = login.findViewById(R.id.login_activity_button);

        // a wrong password: the page's failure is reported, and the Login button shows
        ShadowToast.reset();
        // strFirst is null here, so signIn takes the first address that the web view loads.
        String strFirst = signIn(login, null, "test", "wrong");
        // The expected text is built through ClientErrCode exactly as the client builds it, so
        // only the reported error, not its wording, is compared.
        assertEquals(ClientErrCode.getString(login, R.string.login_activity_login_failed_error, ClientErrCode.getErrCode(1450, 4)),
                LoginModes.toast());
        assertEquals(View.VISIBLE, btnLogin.getVisibility());

        // Login reloads the portal; signIn waits for an address other than strFirst, so the old
        // page cannot pass for the new one.
        btnLogin.performClick();
        String strPage = signIn(login, strFirst, "test", "test123");
        // test's two contracts (Home, Office): the pick opens; Cancel ends the session
        pick(login, listSent, "Home|Office", null);
        assertEquals(View.VISIBLE, btnLogin.getVisibility());
        // Cancel must end the portal session: the page address stops answering and returns 404
        // once the session is gone.
        StandIn.await(() -> status(strPage) == 404);

        btnLogin.performClick();
        // strPage is the ended page, so this waits for a fresh one.
        signIn(login, strPage, "test", "test123");
        // The contract pick comes first and its choice decides which accounts the second pick
        // lists.
        pick(login, listSent, "Home|Office", "Home");
        pick(login, listSent, "Living room|Kids room", "Living room");
        // The final start must be the home page, read from the newest recorded intent.
        StandIn.await(() -> !listSent.isEmpty()
                && HomePageActivity.class.getName().equals(listSent.get(listSent.size() - 1).getComponent().getClassName()));
        // the account logs in as the subscriber test
        assertEquals(ActivityMgr.INT_STATUS_LOGIN_LOGINED, ActivityMgr.getActivityMgr().getApplicationStatus());
        assertEquals("test", GlobalDataMgr.getInstance().getData("UserID"));
        assertEquals("Living room", GlobalDataMgr.getInstance().getData("SSODeviceName"));
    }

    /**
     * Signs strUser in with the password on the portal page that the web view loads after
     * strOldPage, as the user and the web view would (the form posted, its redirect handed to the web
     * view's client); returns the page's address.
     */
    static String signIn(LoginNewActivity login, String strOldPage, String strUser, String strPassword) throws IOException
    {
        // The shadowed web view records the addresses it is told to load; the page itself is
        // fetched below.
        WebView web = (WebView) login.findViewById(R.id.login_activity_webview);
        // With strOldPage null any loaded address qualifies; otherwise only a newer one does.
        StandIn.await(() -> shadowOf(web).getLastLoadedUrl() != null && !shadowOf(web).getLastLoadedUrl().equals(strOldPage));
        String strPage = shadowOf(web).getLastLoadedUrl();
        assertEquals(View.VISIBLE, web.getVisibility());
        String strHtml = read((HttpURLConnection) new URL(strPage).openConnection());
        // The form's action and its hidden session_id must both be found, or the assertion fails
        // and shows the HTML.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(strHtml);
        Matcher session = Pattern.compile("name=\"session_id\" value=\"([^\"]+)\"").matcher(strHtml);
        assertTrue(strHtml, action.find() && session.find());
        HttpURLConnection conn = (HttpURLConnection) new URL(new URL(strPage), action.group(1)).openConnection();
        // Redirects are not followed, so the 302 itself and its Location header can be checked.
        conn.setInstanceFollowRedirects(false);
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream())
        {
            // Only the session is URL-encoded; the user and password go as they stand, which works
            // for the plain letters and digits used here.
            out.write(("session_id=" + URLEncoder.encode(session.group(1), "UTF-8") + "&user=" + strUser + "&password=" + strPassword)
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, conn.getResponseCode());
        String strCallback = conn.getHeaderField("Location");
        // The callback reports success=false exactly when the password is "wrong"; "test123" gives
        // success=true.
        assertEquals("zxiptv://login/?success=" + !"wrong".equals(strPassword), strCallback);
        // The web view's client must claim the callback address, as it would when the page
        // redirects to it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, strCallback));
        return strPage;
    }

    /**
     * Waits for the pick that LoginNewActivity opens, checks its rows ("a|b"), picks the row
     * strRow (its list opened by a touch on the pick's text) and taps OK, or taps Cancel when
     * strRow is null, and hands the result back.
     */
    private static void pick(LoginNewActivity login, List<Intent> listSent, String strRows, String strRow)
    {
        // Waits until the newest recorded start is the pick screen.
        StandIn.await(() -> !listSent.isEmpty() && LoginSelectActivity.class.getName().equals(
                listSent.get(listSent.size() - 1).getComponent().getClassName()));
        // Removing the intent makes the next pick wait for a new start rather than reuse this one.
        Intent toSelect = listSent.remove(listSent.size() - 1);
        // receiveResult later matches this request's intent to deliver the pick's result under its
        // request code.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        LoginSelectActivity select = Robolectric.buildActivity(LoginSelectActivity.class, toSelect).setup().get();
        if (strRow == null)
        {
            // A click on the filter row opens the list too; the Cancel path only needs the list
            // open to check its rows.
            select.findViewById(R.id.login_select_rlayout_filiter).performClick();
        }
        else
        {
            // a finger on the pick's text opens its list
            VodActivityTest.tap((ViewGroup) select.findViewById(R.id.login_select_rlayout_filiter),
                    select.findViewById(R.id.login_select_filter_tvew_select));
            // The list opens on a posted step, which runs only when the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.login_select_filter_lvew);
        StringBuilder sbRows = new StringBuilder();
        View rowPicked = null;
        // The rows are joined with "|", so Home and Office give "Home|Office"; rowPicked stays
        // null when strRow is null or matches no row.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            String strName = ((TextView) row.findViewById(R.id.login_select_filter_tvew_item1)).getText().toString();
            sbRows.append(i > 0 ? "|" : "").append(strName);
            rowPicked = strName.equals(strRow) ? row : rowPicked;
        }
        assertEquals(strRows, sbRows.toString());
        if (rowPicked != null)
        {
            rowPicked.findViewById(R.id.login_select_filter_llayout_item).performClick();
        }
        else
        {
            // a touch on the open list closes it
            popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        // OK returns the chosen row; Cancel returns without one.
        select.findViewById(strRow == null ? R.id.login_select_filter_llayout_cancel : R.id.login_select_filter_llayout_ok).performClick();
        assertTrue(select.isFinishing());
        // Feeds the pick's result code and data back to LoginNewActivity, as the system would
        // after the pick finishes.
        shadowOf(login).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /**
     * Returns the HTTP status of a GET on strUrl; an IOException becomes an AssertionError, so
     * callers need no checked exception.
     */
    private static int status(String strUrl)
    {
        try
        {
            return ((HttpURLConnection) new URL(strUrl).openConnection()).getResponseCode();
        }
        catch (IOException e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the whole body as UTF-8; the stream is closed even when the read fails.
     */
    private static String read(HttpURLConnection conn) throws IOException
    {
        try (InputStream in = conn.getInputStream())
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
