/*
 * Lets tests drive the BOSS pages that RegisterActivity shows in its WebView. opened checks which
 * request the caller started and which address the page loaded. callBack then fetches that address
 * over HTTP and builds the GET submit from the page's form through submit. It hands the result to
 * the WebView's client, as a browser navigation would, and returns the result the page ends with.
 * The last URL that the WebView's shadow loaded is the shared state: opened asserts on it, and
 * callBack derives its submit from it.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talletia.iptvclient.android.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support for the BOSS web pages, which a WebView does not load under Robolectric: the page is
 * fetched from the stand-in server over HTTP, and its form submitted as a browser would.
 */
final class BossPage
{
    private BossPage()
    {
    }

    /** The address that the page's form leads to (a GET submit), with strTyped in its text field. */
    static String submit(String strUrl, String strTyped) throws Exception
    {
        String strPage;
        // Only spaces are escaped here, since URL does no escaping of its own; any other character
        // in strUrl reaches the request as it is.
        try (InputStream in = new URL(strUrl.replace(" ", "%20")).openStream())
        {
            strPage = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the first form whose attributes appear exactly in this order and quoting is
        // matched; if there is none, the assertion fails and prints the whole page.
        Matcher form = Pattern.compile("<form action=\"([^\"]*)\" method=\"get\">").matcher(strPage);
        assertTrue(strPage, form.find());
        StringBuilder sb = new StringBuilder(form.group(1));
        // A hidden input keeps its own value and a text input takes strTyped. The value attribute
        // is optional in the pattern, but the encode below needs a value, so each hidden field
        // must carry one.
        Matcher input = Pattern.compile("<input type=\"(hidden|text)\" name=\"([^\"]*)\"(?: value=\"([^\"]*)\")?>").matcher(strPage);
        while (input.find())
        {
            // The first field opens the query with '?' unless the action already has one, and each
            // later field joins with '&'. For example, action cb.php, a hidden from=mobile and a
            // text field u typed as "a b" give cb.php?from=mobile&u=a+b.
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(input.group(2)).append('=')
                    .append(URLEncoder.encode("text".equals(input.group(1)) ? strTyped : input.group(3), "UTF-8"));
        }
        return sb.toString();
    }

    /** The RegisterActivity that the caller started for its result, showing the stand-in's page. */
    static RegisterActivity opened(Activity caller, int iRequestCode, String strPage)
    {
        // Consumes one recorded start-for-result per call. The request code separates the caller's
        // different pages: 0 and 2 in LoginBossPagesTest.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(iRequestCode, started.requestCode);
        // setup() runs create, start and resume with the caller's intent, so the page has loaded
        // its URL into the WebView before url reads it.
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        // The port comes from the standin.port system property, so the expected address follows
        // whichever port the test server was given.
        assertEquals("http://127.0.0.1:" + System.getProperty("standin.port") + "/bossportal/" + strPage, url(page));
        return page;
    }

    /** Submits the page's form: its WebView hands the callback to the client, which ends the page with its result. */
    static Intent callBack(RegisterActivity page, String strTyped) throws Exception
    {
        WebView web = (WebView) page.findViewById(R.id.webview_register_activity);
        // The client must claim the navigation by returning true; handling the callback URL is
        // what finishes the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, submit(url(page), strTyped)));
        assertTrue(page.isFinishing());
        // 0 is the value of Activity.RESULT_CANCELED; the data the caller reads travels in the
        // result intent all the same.
        assertEquals(0, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent();
    }

    private static String url(RegisterActivity page)
    {
        // Reads back the last URL the page's WebView was asked to load.
        return shadowOf((WebView) page.findViewById(R.id.webview_register_activity)).getLastLoadedUrl();
    }
}
