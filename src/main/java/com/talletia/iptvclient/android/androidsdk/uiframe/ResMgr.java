/*
 * Holds one process-wide Resources object, taken from the Context passed to createInstance, and
 * exposes static lookups on it. createInstance must run before any getter, since every getter
 * dereferences the shared instance. The lookup methods catch Resources.NotFoundException and
 * return a default instead: null for objects and strings, 0 for colors and dimensions.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.InputStream;

public class ResMgr {
    public static final String LOG_TAG = "ResMgr";
    /**
     * Stays null until createInstance runs; every static getter reads through it.
     */
    private static ResMgr m_mgrResInstance = null;
    private Resources mResources = null;

    public ResMgr(Context context)
    {
      this.mResources = context.getResources();
    }

    /**
     * Only the first call stores a Context. Later calls keep the earlier Resources, even if they
     * pass a different Context.
     */
    public static void createInstance(Context context) {
        if(m_mgrResInstance == null)
        {
            m_mgrResInstance = new ResMgr(context);
        }
    }

    public static Resources getResources() {
        return m_mgrResInstance.mResources;
    }

    public static AssetManager getAsserts() {
        return m_mgrResInstance.mResources.getAssets();
    }

    public static Configuration getConfiguration() {
        return m_mgrResInstance.mResources.getConfiguration();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return m_mgrResInstance.mResources.getDisplayMetrics();
    }

    /**
     * Unlike the lookups below, this does not catch NotFoundException, so an unknown id throws to
     * the caller.
     */
    public static InputStream getRawsResource(int iResId) {
        return m_mgrResInstance.mResources.openRawResource(iResId);
    }

    public static String getResourceName(int iResId) {
        String strResName = null;
        try {
            strResName = m_mgrResInstance.mResources.getResourceName(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return strResName;
    }

    public static String getResourcePackageName(int iResId) {
        String strResPackage = null;
        try {
            strResPackage = m_mgrResInstance.mResources.getResourcePackageName(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return strResPackage;
    }

    public static XmlResourceParser getResourceAnimation(int iResId) {
        XmlResourceParser xmlRes = null;
        try {
            xmlRes = m_mgrResInstance.mResources.getAnimation(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return xmlRes;
    }

    /**
     * A missing id gives 0, the same value as a fully transparent color, so callers cannot tell
     * the two apart.
     */
    public static int getResourceColor(int iResId) {
        int iResColor = 0;
        try {
            iResColor = m_mgrResInstance.mResources.getColor(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return iResColor;
    }

    public static Drawable getResourceDrawable(int iResId) {
        Drawable res = null;
        try {
            res = m_mgrResInstance.mResources.getDrawable(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return res;
    }

    /**
     * Returns the raw scaled value as a float, while the two methods below convert it to whole
     * pixels.
     */
    public static float getResourceDimision(int iResId) {
        float fRes = 0;

        try {
            fRes =  m_mgrResInstance.mResources.getDimension(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return fRes;
    }

    /**
     * Truncates the scaled value, so 10.6px becomes 10.
     */
    public static int getResourceDimisionPixelOffset(int iResId) {
        int iRes = 0;

        try {
            iRes =  m_mgrResInstance.mResources.getDimensionPixelOffset(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return iRes;
    }

    /**
     * Rounds instead, so 10.6px becomes 11, and a nonzero size is never reduced to 0.
     */
    public static int getResourceDimisionPixelSize(int iResId) {
        int iRes = 0;

        try {
            iRes =  m_mgrResInstance.mResources.getDimensionPixelSize(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return iRes;
    }

    public static String getResourceString(int iResId) {
        String strRes = null;

        try {
            strRes =  m_mgrResInstance.mResources.getString(iResId);
        } catch (Resources.NotFoundException e) {
        }
        return strRes;
    }

    /**
     * Looks up a format string and fills it with one int, so "Channel %d" with 5 gives "Channel
     * 5". A null lookup result becomes "", but an unknown id still returns null.
     */
    public static String getResourceString(int iResId, int iParam) {
        String strRes = null;


        try {
            strRes =  m_mgrResInstance.mResources.getString(iResId);
            if(strRes != null)
            {
                strRes = String.format(strRes, iParam);
            }
            else
            {
                strRes = "";
            }
        } catch (Resources.NotFoundException e) {
        }
        return strRes;
    }
}
