/*
 * Changes the lock password of user test and checks what the server keeps. Each change sends one
 * request and waits for the callback's result code. In order: a wrong old password (9999) is
 * refused, 1234 becomes 4321, 1234 is then refused because the password is now 4321, and 4321 goes
 * back to 1234 so a rerun finds the starting state.
 */
package com.talletia.iptvclient.android.baseclient.operation.userinfo;

import static org.junit.Assert.assertEquals;

import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.baseclient.consttype.PasswordType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeUserPasswordInterfaceTest
{
    /**
     * -1 means no answer yet; change resets it before each send so the wait sees only that call's
     * result.
     */
    private final int[] m_result = {-1};

    private final ChangeUserPasswordInterface.ICallBackOfICallBackOfChangePassword m_callback =
            new ChangeUserPasswordInterface.ICallBackOfICallBackOfChangePassword()
    {
        public void showResultOfICallBackOfChangePassword(BaseRequest baseRequest, BaseResponse baseResponse)
        {
            m_result[0] = baseResponse.getResultCode();
        }
    };

    private int change(String strOld, String strNew)
    {
        m_result[0] = -1;
        new ChangeUserPasswordInterface("test", strOld, strNew,
                PasswordType.PASSWORD_TYPE_LIMITPWD.getIntValue(), m_callback).sendCmdOfChangePassword();
        StandIn.await(() -> m_result[0] != -1);
        return m_result[0];
    }

    @Test
    public void serverRefusesWrongOldLockPasswordAndKeepsTheNewOne()
    {
        assertEquals("0", StandIn.login("test", "test123"));
        assertEquals(70111702, change("9999", "4321"));
        assertEquals(0, change("1234", "4321"));
        assertEquals(70111702, change("1234", "1111"));
        assertEquals(0, change("4321", "1234"));
    }
}
