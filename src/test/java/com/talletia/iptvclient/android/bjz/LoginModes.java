/*
 * Sets up and observes the login variants. Settings are appended to the client's ini file and read
 * back at once, so an InitActivity built afterwards runs with them. Every intent started after
 * recordStarts is copied into a list as it is sent, for checks on what was or was not started.
 * Waits either poll through StandIn or run the main looper's due work without moving its clock.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Test support for the login variants: the settings that reach them, and what Android hands on. */
final class LoginModes
{
    /** The intent callback of recordStarts (the monitor holds its callbacks weakly). */
    private static Object s_callback;

    private LoginModes()
    {
    }

    /**
     * Adds the settings ("Key=value") to iptvclientsys.ini in the files folder, as a user edits it,
     * and reads them as the next start would.
     */
    static void use(String... arrSettings) throws IOException
    {
        // The file is opened for appending, so earlier settings stay and a key written twice
        // appears twice.
        try (FileWriter writer = new FileWriter(new File(ConfigMgr.getConfigRootPath(), "iptvclientsys.ini"), true))
        {
            // The leading newline puts the first setting on its own line even when the file does
            // not end with one.
            writer.write("\n" + String.join("\n", arrSettings) + "\n");
        }
        // ConfigMgr is read first; ClientSwithConfig then takes its switches from it.
        ConfigMgr.initConfig(RuntimeEnvironment.getApplication());
        ClientSwithConfig.readSwitchConfig();
    }

    /**
     * The intents that activities start from now on, each copied through a Parcel as it is sent, as
     * Android hands an intent to the activity it starts (under Robolectric the started activity would
     * share the sender's extras, which the sender may change afterwards). androidx.test's intent
     * monitor, which Robolectric signals on each start, is reached by reflection: its classes are on
     * the test run's class path only.
     */
    static List<Intent> recordStarts() throws ReflectiveOperationException
    {
        // A copy-on-write list lets the test read the list while the callback appends to it.
        List<Intent> listSent = new CopyOnWriteArrayList<Intent>();
        Class<?> callback = Class.forName("androidx.test.runner.intent.IntentCallback");
        Object monitor = Class.forName("androidx.test.runner.intent.IntentMonitorRegistry").getMethod("getInstance").invoke(null);
        // The proxy implements the monitor's callback interface, which is loaded by reflection.
        Object proxy = Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[] {callback}, (self, method, arrArgs) -> {
            if ("onIntentSent".equals(method.getName()))
            {
                // Writing the intent to a parcel and reading it back gives a copy that no longer
                // shares the sender's extras.
                Parcel parcel = Parcel.obtain();
                ((Intent) arrArgs[0]).writeToParcel(parcel, 0);
                // The position is rewound to the start, or the read would begin after the written
                // data.
                parcel.setDataPosition(0);
                Intent copy = Intent.CREATOR.createFromParcel(parcel);
                // The extras are read with this class loader, so Parcelable extras of the app's
                // classes can be unmarshalled.
                copy.setExtrasClassLoader(LoginModes.class.getClassLoader());
                parcel.recycle();
                listSent.add(copy);
            }
            // equals and hashCode answer by identity so the monitor can find the callback again;
            // onIntentSent returns void, so null fits it.
            return "equals".equals(method.getName()) ? self == arrArgs[0] : "hashCode".equals(method.getName()) ? 0 : null;
        });
        // Each call replaces the field, so only the latest callback is held strongly.
        s_callback = proxy;
        monitor.getClass().getMethod("addIntentCallback", callback).invoke(monitor, proxy);
        return listSent;
    }

    /** Waits for the next activity that the activity starts. */
    static Intent nextStarted(Activity activity)
    {
        // The one-element array lets the lambda store the intent it took, which a local variable
        // could not.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the record, so the loop keeps the first one
        // that appears.
        StandIn.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs what is due on the main looper, without moving its clock, until the condition holds (for
     * at most 20 s): the guide page's carousel, whose fling 5 s on never ends under Robolectric,
     * stays still.
     */
    static void awaitDue(BooleanSupplier condition) throws InterruptedException
    {
        // The deadline is 20000 ms of wall-clock time, not looper time.
        long lEnd = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < lEnd);
            // idle runs only the tasks due now and leaves the paused clock where it is.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives other threads time to deliver their answers between rounds.
            Thread.sleep(20);
        }
    }

    /** The text of the latest toast (a ToastEx: a layout around one text view), or null. */
    static String toast()
    {
        // The toast's view must be a ViewGroup whose first child is a TextView, or the casts fail.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }
}
