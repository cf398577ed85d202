/*
 * Helps tests reach the More menu's pages: open logs in, stores any given portal values, builds
 * the main frame on its More tab and returns the embedded More group; openPage taps a menu row and
 * returns the page it embedded. letGroupsEmbedPages patches Robolectric's package manager and
 * activity parents so that embedding works, and must run before the frame is built. loadsSettle
 * replaces the list loaders' listener and forwards every event to the frame, giving a condition
 * that holds once loads have started and all have stopped.
 */
package com.talletia.iptvclient.android.bjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.StandIn;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Test support for the More menu's pages: logs in as test/test123 as LoginActivity.skipToMainframe
 * leaves the client, opens the main frame on its More tab and opens a page by its row.
 */
final class MoreMenu
{
    /**
     * Only static helpers; no instances.
     */
    private MoreMenu()
    {
    }

    /**
     * Wall-clock time of the last menu tap; it starts at 0, so the first openPage waits only for
     * the uptime part.
     */
    private static long s_lLastTap;

    /**
     * Logs in and returns the More group that the main frame embeds (navigation position 4); the
     * portal values given (key, value, ...) stand in the login reply.
     */
    static IPTVBaseMoreActivity open(String... arrPortal) throws Exception
    {
        assertEquals("0", StandIn.login("test", "test123"));
        for (int i = 0; i < arrPortal.length; i += 2)
        {
            // The values go in as pairs, key then value; an odd number of strings throws
            // ArrayIndexOutOfBoundsException on the last key.
            new AccessLocalInfo().SetInfoByField(2, arrPortal[i], arrPortal[i + 1]);
        }
        // Switches are read after the portal values are stored, so they see them.
        ClientSwithConfig.readSwitchConfigFormPortal();
        ActivityMgr.getActivityMgr().setLoginStatus(2);
        letGroupsEmbedPages();
        // homeToBase "4" opens the frame on its More tab.
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent().putExtra("homeToBase", "4")).setup().get();
        return (IPTVBaseMoreActivity) frame.getLocalActivityManager().getActivity("MORE");
    }

    /** Taps a row of the More menu (after the 2 s in which it drops taps) and returns the page it embeds. */
    static Activity openPage(IPTVBaseMoreActivity more, int iRowId, String strPageId)
    {
        // the menu measures the 2 s by the wall clock, which here runs apart from the looper's
        long lEnd = SystemClock.uptimeMillis() + 2100;
        // Both clocks must move on by 2.1 s: the 2 s that the menu drops taps for, plus a margin,
        // measured from the last tap of any earlier call.
        StandIn.await(() -> SystemClock.uptimeMillis() >= lEnd && System.currentTimeMillis() - s_lLastTap > 2100);
        more.findViewById(iRowId).performClick();
        // Recorded after the click, so the next call counts its 2.1 s from this tap.
        s_lLastTap = System.currentTimeMillis();
        // Returns null when the tap embedded no page under strPageId.
        return more.getLocalActivityManager().getActivity(strPageId);
    }

    /**
     * LocalActivityManager under Robolectric: its launch asks the ActivityThread's system context for
     * the SDK-sandbox package name, and Robolectric answers getParent() from its own field.
     */
    private static void letGroupsEmbedPages() throws Exception
    {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        Object pm = base.getPackageManager();
        // The package manager's binder proxy is replaced by a dynamic proxy that wraps the
        // original one.
        Object ipm = ReflectionHelpers.getField(pm, "mPM");
        Class<?> clsIpm = Class.forName("android.content.pm.IPackageManager");
        ReflectionHelpers.setField(pm, "mPM", Proxy.newProxyInstance(clsIpm.getClassLoader(), new Class<?>[] {clsIpm},
                (proxy, method, args) -> {
                    if ("getSdkSandboxPackageName".equals(method.getName()))
                    {
                        // A fixed package name answers the sandbox query that the launch makes.
                        return "com.android.sdksandbox";
                    }
                    try
                    {
                        // Every other call goes to the original package manager.
                        return method.invoke(ipm, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        // The original exception is rethrown, so callers see the error the real
                        // package manager raised, not the reflection wrapper.
                        throw e.getCause();
                    }
                }));
        // The system context becomes the application's base context, whose package manager carries
        // the proxy above.
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", base);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState)
            {
                // Runs before onCreate, so getParent() already returns the embedding group while
                // the activity builds its views.
                shadowOf(activity).setParent((Activity) ReflectionHelpers.getField(activity, "mParent"));
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
            }

            public void onActivityStarted(Activity activity)
            {
            }

            public void onActivityResumed(Activity activity)
            {
            }

            public void onActivityPaused(Activity activity)
            {
            }

            public void onActivityStopped(Activity activity)
            {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
            }

            public void onActivityDestroyed(Activity activity)
            {
            }
        });
    }

    /**
     * Listens, as the main frame's progress bar does, to the list loaders' start and stop (and
     * passes them on to the frame): true once a load has started and every started load has stopped.
     */
    static BooleanSupplier loadsSettle(IPTVBaseMoreActivity more)
    {
        final MainFrameActivity frame = (MainFrameActivity) more.getParent();
        final Set<String> setPending = new HashSet<String>();
        // A one-slot array, so the anonymous listener can set the flag; it stays false until a
        // load starts, which keeps the condition from holding before any work has begun.
        final boolean[] started = new boolean[1];
        // This replaces whatever listener was set, so each event is forwarded to the frame and its
        // progress bar keeps working.
        CommonListDataLoader.setICommonListDataLoaderInstance(new CommonListDataLoader.ICommonListDataLoader()
        {
            public void onStartLoadingData(String strId, Object instance)
            {
                // The set and the flag are guarded by one lock, so the condition never sees a
                // half-made update.
                synchronized (setPending)
                {
                    // Loads are tracked by id: two loads with the same id count once, and the
                    // first stop clears them.
                    setPending.add(strId);
                    started[0] = true;
                }
                frame.onStartLoadingData(strId, instance);
            }

            public void onStopLoadingData(String strId)
            {
                synchronized (setPending)
                {
                    setPending.remove(strId);
                }
                frame.onStopLoadingData(strId);
            }
        });
        return () -> {
            synchronized (setPending)
            {
                // e.g. start A, start B, stop A gives false; then stop B gives true.
                return started[0] && setPending.isEmpty();
            }
        };
    }

    /** The row as the list's adapter draws it for the user. */
    static View row(ListView list, int iPosition)
    {
        // A null convertView makes the adapter build a fresh row.
        return list.getAdapter().getView(iPosition, null, list);
    }

    static String text(View row, int iId)
    {
        // Reads the text of the TextView with id iId in the row.
        return ((TextView) row.findViewById(iId)).getText().toString();
    }
}
