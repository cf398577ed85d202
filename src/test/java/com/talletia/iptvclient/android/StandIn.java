/*
 * Shared helpers for Robolectric tests. They keep one StandInServer on loopback per JVM and
 * initialize the SDK once, provide a login that blocks until the SDK reports its result, and
 * provide await, which advances the main looper until a condition holds. The static fields make
 * repeated calls from different tests cheap and idempotent. startServer and startSdk are
 * synchronized on the class, so two threads cannot start a second server or initialize the SDK
 * twice. Tests that build URLs must call startServer first, since only it sets the standin.port
 * property.
 */
package com.talletia.iptvclient.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standinserver.StandInServer;

/**
 * Test support: the stand-in server on loopback and the SDK started once per JVM (the native
 * stand-in binds to one class loader, and the SDK's threads start once).
 */
public final class StandIn
{
    private static StandInServer s_server;
    /**
     * Set only after initSDK returns, so an initialization that throws is tried again on the next
     * call.
     */
    private static boolean s_bSdkStarted;

    private StandIn()
    {
    }

    /** Starts the server and the SDK, once. */
    public static synchronized void startSdk()
    {
        try
        {
            startOnce();
        }
        catch (java.io.IOException e)
        {
            // Rethrown unchecked so that callers such as login need no throws clause; the test
            // fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** Starts the server, once, and points the native stand-in at it. */
    public static synchronized void startServer() throws java.io.IOException
    {
        if (s_server == null)
        {
            // Port 0 asks for any free port, and the chosen port is published in standin.port for
            // tests to build URLs with.
            s_server = StandInServer.start(0);
            System.setProperty("standin.port", String.valueOf(s_server.getPort()));
        }
    }

    /** The running stand-in server. */
    public static StandInServer server()
    {
        return s_server;
    }

    private static void startOnce() throws java.io.IOException
    {
        startServer();
        if (!s_bSdkStarted)
        {
            AndroidSDKMgr.initSDK(RuntimeEnvironment.getApplication());
            s_bSdkStarted = true;
        }
    }

    /** Logs in through SDKLoginMgr as the listener would see it; returns the result code. */
    public static String login(String strUser, String strPassword)
    {
        startSdk();
        // A one-element array lets the anonymous listener write a result that the enclosing method
        // can read.
        final String[] result = new String[1];
        SDKLoginMgr mgr = SDKLoginMgr.getInstance();
        mgr.setLoginReturnListener(new SDKLoginMgr.ISDKLoginReturnListener()
        {
            public void onOtherRecvReturn(int msgId, String strMsgId, String strMsgBody)
            {
            }

            public void onLoginReturn(String strMsgId, String strMsgBody)
            {
                result[0] = strMsgId;
            }

            public void onLogoutReturn(String strMsgId, String strMsgBody)
            {
            }

            public void onHeartbeatReturn(String strMsgId, String strMsgBody)
            {
            }
        });
        // Both calls must return 0. The login result itself arrives later through onLoginReturn,
        // which the await below waits for.
        assertEquals(0, mgr.initLogin("ANDROID_PAD", "127.0.0.1", "", "test-device"));
        assertEquals(0, mgr.startLogin(strUser, strPassword, ""));
        await(() -> result[0] != null);
        return result[0];
    }

    /** Runs the main looper (its clock 50 ms a step) until the condition holds, for at most 20 s. */
    public static void await(BooleanSupplier condition)
    {
        // The 20 s limit is measured in real time, not in looper time.
        long lEnd = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > lEnd)
            {
                fail("timed out");
            }
            // Advances the Robolectric main looper's clock by 50 ms, running the posted tasks and
            // timers that fall due within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try
            {
                // The real pause gives the SDK's own threads and the server time to answer before
                // the condition is checked again.
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag; the loop still goes on until the condition holds or
                // the time runs out.
                Thread.currentThread().interrupt();
            }
        }
    }
}
