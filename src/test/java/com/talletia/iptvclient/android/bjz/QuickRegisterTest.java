/*
 * Uses LoginPopupWindowTest to start a guest main frame with a register server set, then opens the
 * login popup and its register entry. The same popup content is used twice. First it is given the
 * name test, which the server already holds and so is refused. Then it is given newuser, which is
 * registered and logged in. Both waits go through LoginModes.awaitDue.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Quick register: with a register server (RegisterServerIpPort) the login popup offers
 * Register; a taken name shows its message, a new one is registered (1055) and logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPTVClientBaseApplication.class,
        shadows = {Embedding.ShadowEmbeddedActivity.class, Embedding.ShadowEmbeddedActivityGroup.class})
public class QuickRegisterTest
{
    @Test
    public void aNewNameIsRegisteredAndLogsInATakenOneIsRefused() throws Exception
    {
        MainFrameActivity frame = LoginPopupWindowTest.startAsGuest("RegisterServerIpPort=127.0.0.1:8088");
        View content = LoginPopupWindowTest.openPopup(frame);
        content.findViewById(R.id.login_llayout_subscriber).performClick();

        LoginPopupWindowTest.enter(content, "test", "secret1");
        LoginModes.awaitDue(() -> LoginModes.toast() != null);
        // The expected text is built by ErrCode from the string resource and the server's error
        // code, so the test follows the resource text rather than a fixed string.
        assertEquals(ErrCode.getString(frame, R.string.login_activity_register_user_existed_error, 74144001), LoginModes.toast());

        LoginPopupWindowTest.enter(content, "newuser", "secret1");
        LoginModes.awaitDue(() -> ActivityMgr.getActivityMgr().getApplicationStatus() == ActivityMgr.INT_STATUS_LOGIN_LOGINED);
        // The logged-in user info now holds the newly registered name.
        assertEquals("newuser", AccessLocalInfo.getUserInfoValueDirectly("UserID"));
    }
}
