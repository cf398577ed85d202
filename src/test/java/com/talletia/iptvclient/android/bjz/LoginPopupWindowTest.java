/*
 * Checks guest mode and the login popup: startAsGuest walks InitActivity and LoginActivity into
 * MainFrameActivity and waits until the guest is logged in, openPopup taps the frame's Login
 * button and returns the popup's content, and enter types a name and password there and submits
 * them. The test enters a wrong password, then the right one, into the same popup content. The
 * helpers are package-visible so that other tests can start from a guest session.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Guest and popup login: in guest mode (GuestName) the client starts logged in as the guest;
 * the main frame's Login button opens the login popup, where a wrong password shows its message
 * and leaves the popup usable, and the right one logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPTVClientBaseApplication.class,
        shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class LoginPopupWindowTest
{
    @Test
    public void theGuestLogsInThenThePopupLogsTheUserInAfterAWrongPassword() throws Exception
    {
        // The frame comes back already logged in as the guest.
        MainFrameActivity frame = startAsGuest();

        View content = openPopup(frame);
        // The popup stays open after the wrong password, so its fields take the second try below.
        enter(content, "test", "wrong");
        LoginModes.awaitDue(() -> LoginModes.toast() != null);
        // The expected message is built through ErrCode with the server's error code, the same way
        // the client builds it.
        assertEquals(ErrCode.getString(frame, R.string.login_activity_Username_or_password_is_incorrect_error, 70116206),
                LoginModes.toast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // The same content view is reused, which holds only while the popup stays showing.
        enter(content, "test", "test123");
        LoginModes.awaitDue(() -> ActivityMgr.getActivityMgr().getApplicationStatus() == ActivityMgr.INT_STATUS_LOGIN_LOGINED);
        assertEquals("test", AccessLocalInfo.getUserInfoValueDirectly("UserID"));
        // The popup closes once the login succeeds.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * Starts the client in guest mode (and the further settings) from InitActivity, where the login
     * screen hands on to the main frame, and waits for the guest's login.
     */
    static MainFrameActivity startAsGuest(String... arrSettings) throws Exception
    {
        StandIn.startServer();
        // Guest settings come first and arrSettings are applied after them.
        LoginModes.use("GuestName=guest", "GuestPassword=guest123");
        LoginModes.use(arrSettings);
        // Must run before MainFrameActivity is built, since the frame embeds its pages.
        Embedding.embedding();
        Intent toLogin = LoginModes.nextStarted(Robolectric.buildActivity(InitActivity.class).setup().get());
        // The login screen hands on to the frame without input, because guest mode logs in by
        // itself.
        Intent toFrame = LoginModes.nextStarted(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get());
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, toFrame).setup().get();
        // The guest's login finishes on the client's own replies, so the status is waited for
        // rather than read at once.
        LoginModes.awaitDue(() -> ActivityMgr.getActivityMgr().getApplicationStatus() == ActivityMgr.INT_STATUS_LOGIN_GUEST_LOGINED);
        assertEquals("guest", AccessLocalInfo.getUserInfoValueDirectly("UserID"));
        return frame;
    }

    /** Taps the main frame's Login button; returns the login popup's content. */
    static View openPopup(MainFrameActivity frame)
    {
        frame.findViewById(R.id.iptvbase_navgation_btn_login).performClick();
        // The popup is found as the application's latest, so this must be called right after the
        // tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Types the name and password into the popup and taps its button. */
    static void enter(View content, String strUser, String strPassword)
    {
        ((EditText) content.findViewById(R.id.login_etxt_username)).setText(strUser);
        ((EditText) content.findViewById(R.id.login_etxt_password)).setText(strPassword);
        // Clearing toasts first means that only a toast from this submission can satisfy a later
        // wait for one.
        ShadowToast.reset();
        content.findViewById(R.id.login_btn_login).performClick();
    }
}
