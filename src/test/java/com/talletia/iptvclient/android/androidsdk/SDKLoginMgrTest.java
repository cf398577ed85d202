/*
 * Logs in through StandIn.login, which returns the server's result code as a string: "70116206"
 * for a wrong password, "0" for the right one, after which the user ID and the portal properties
 * can be read from AccessLocalInfo.
 */
package com.talletia.iptvclient.android.androidsdk;

import static org.junit.Assert.assertEquals;

import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKLoginMgrTest
{
    @Test
    public void loginRefusesWrongPasswordAndAcceptsRightOneWithUserInfo()
    {
        assertEquals("70116206", StandIn.login("test", "wrong"));

        assertEquals("0", StandIn.login("test", "test123"));
        assertEquals("test", AccessLocalInfo.getUserInfoValueDirectly("UserID"));
        assertEquals("1002", AccessLocalInfo.getPortalPropertyValueDirectly("Column_Code_Archive"));
    }
}
