/*
 * Caches the DisplayMetrics and the Display in static fields. Each is refreshed when the current
 * configuration orientation differs from the orientation recorded at its last fetch. The two
 * caches keep separate orientation markers, so refreshing one does not mark the other as current.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfo
{
    private static volatile DisplayMetrics displayMetrics = null;
    /**
     * -1 matches no configuration orientation, so the first getDisplay call always fetches.
     */
    private static int orientation = -1;
    // 屏幕参数缓存对应的方向，与display缓存分开记录
    private static int metricsOrientation = -1;
    private static volatile Display display;

    public static DisplayMetrics getDisplayMetrix(Context context)
    {
        int displayOrientation = context.getResources().getConfiguration().orientation;
        if (null == displayMetrics || displayOrientation != metricsOrientation)
        {
            // A new object is created on each refresh, so references handed out earlier keep their
            // old values.
            displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService("window");
            wm.getDefaultDisplay().getMetrics(displayMetrics);            
            metricsOrientation = displayOrientation;
        }
        return displayMetrics;
    }

    public static Display getDisplay(Context context)
    {
        int displayOrientation = context.getResources().getConfiguration().orientation;
        if (null == display || displayOrientation != orientation)
        {
            WindowManager wm = (WindowManager)context.getSystemService("window");
            display = wm.getDefaultDisplay();
            orientation = displayOrientation;
        }
        return display;
    }
}
