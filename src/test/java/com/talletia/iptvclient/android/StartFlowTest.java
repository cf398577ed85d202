/*
 * Runs the whole start of the app in one test: InitActivity is built and its next started intent
 * is checked and handed to LoginActivity, login is tried twice, and the intent login starts is
 * handed to HomePageActivity. Each step begins with the Intent the previous screen asked
 * Robolectric to start, so the screens are built in launch order rather than independently. The
 * helpers read the started intent, type into the login form, take posters out of the channel
 * grid's adapter and dig text out of a toast's view tree.
 */
package com.talletia.iptvclient.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelQueryRsp;
import com.talletia.iptvclient.android.bjz.HomePageActivity;
import com.talletia.iptvclient.android.bjz.InitActivity;
import com.talletia.iptvclient.android.bjz.LoginActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The program as on a phone: the manifest's Application, the launcher InitActivity, login against
 * the stand-in server (a wrong password first), then the home page with the server's channels.
 * The README's start command runs this and prints the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPTVClientBaseApplication.class)
public class StartFlowTest
{
    @Test
    public void startsThroughLoginToTheHomePageWithTheServersChannels() throws Exception
    {
        // Started before any activity is built, so the login and channel requests made below have
        // a server to answer them.
        StandIn.startServer();

        Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        reached(init);
        // Passing this exact intent to buildActivity gives LoginActivity whatever extras
        // InitActivity put on it.
        Intent toLogin = nextStarted(init);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        reached(login);

        logIn(login, "test", "wrong");
        // Login answers asynchronously; logIn reset the shadow toasts, so the first toast seen
        // here belongs to this attempt.
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        String strHint = toastText(ShadowToast.getLatestToast().getView());
        // The expected text is built the same way the client builds it, from the error string
        // resource and the server's result code, so the check follows the resource text.
        assertEquals(ErrCode.getString(login, R.string.login_activity_Username_or_password_is_incorrect_error, 70116206), strHint);
        System.out.println("  login refused: " + strHint);

        // Same activity, second attempt: a successful login is seen only as the HomePageActivity
        // intent that follows.
        logIn(login, "test", "test123");
        Intent toHome = nextStarted(login);
        assertEquals(HomePageActivity.class.getName(), toHome.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(HomePageActivity.class, toHome).setup().get();
        reached(home);
        GridView gridChannels = (GridView) home.findViewById(R.id.homepage_linkto_tv);
        // Channels arrive after the home page is set up, so the grid is read only once its first
        // item exists.
        StandIn.await(() -> poster(gridChannels, 0) != null);
        // Column_Code_TV (1001) holds five channels on the server
        for (int i = 0; i < 5; i++)
        {
            assertTrue(poster(gridChannels, i), poster(gridChannels, i).endsWith("/img/ch0" + (i + 1) + ".png"));
            System.out.println("  channel poster: " + poster(gridChannels, i));
        }
        // The adapter answers null past the last channel, so poster gives null here instead of
        // failing.
        assertEquals(null, poster(gridChannels, 5));
    }

    private static void reached(Activity activity)
    {
        System.out.println("screen: " + activity.getClass().getSimpleName());
    }

    /**
     * The lambda can't assign a local, so a one-slot array keeps what it found; each
     * getNextStartedActivity call takes the intent off the queue, so the array holds the one that
     * ended the wait.
     */
    private static Intent nextStarted(Activity activity)
    {
        final Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void logIn(Activity login, String strUser, String strPassword)
    {
        ((EditText) login.findViewById(R.id.login_etxt_username)).setText(strUser);
        ((EditText) login.findViewById(R.id.login_etxt_password)).setText(strPassword);
        // Clearing toasts before the click keeps a toast from an earlier attempt from satisfying
        // the caller's wait.
        ShadowToast.reset();
        login.findViewById(R.id.login_btn_login).performClick();
    }

    private static String poster(GridView grid, int iPosition)
    {
        // Items in the grid's adapter are TVChannelQueryRsp objects; the poster is their file
        // name.
        TVChannelQueryRsp rsp = (TVChannelQueryRsp) grid.getAdapter().getItem(iPosition);
        return rsp == null ? null : rsp.getFilename();
    }

    /**
     * Depth-first search of the toast's view: the first TextView's text wins, and null means the
     * tree has no TextView.
     */
    private static String toastText(View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                String strText = toastText(((ViewGroup) view).getChildAt(i));
                if (strText != null)
                {
                    return strText;
                }
            }
        }
        return null;
    }
}
