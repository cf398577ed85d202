/*
 * Round-trips a password through EncryptUtil: encrypt gives text unlike its input and decrypt
 * restores it.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest
{
    @Test
    public void storedPasswordsComeBackAndForeignTextDoesNot()
    {
        String strStored = EncryptUtil.encrypt("test123");
        assertNotEquals("test123", strStored);
        assertEquals("test123", EncryptUtil.decrypt(strStored));
        // Text that encrypt never produced is not read as a stored form: decrypt gives null
        // instead of echoing it.
        assertNull(EncryptUtil.decrypt("test123"));
    }
}
