/*
 * Loads three font faces (bold, light and regular) from the app's assets into static fields and
 * hands them out to callers. init must run once with a non-null Context before the getters are
 * used; until then, or after a call with a null context, each getter returns null.
 */
package com.talletia.iptvclient.android.baseclient.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class FontTypefaceUtil {
	private static final String TAG = "FontTypefaceUtil";
	private static Typeface m_typeFaceBold;   //字体样式，加粗

	private static Typeface m_typeFaceLight;  //字体样式，轻

	private static Typeface m_typeFaceRegular; //字体样式，普通
	
	public static void init(Context context) {
		if (null != context) {
			LogEx.d(TAG, "init font typeface.");
			AssetManager assetManager = context.getAssets();
			// All three faces are created in one call, so they are loaded together. A second init
			// call replaces all three with newly loaded instances.
			m_typeFaceBold = Typeface.createFromAsset(assetManager,
					"fonts/mteltextbol.ttf");
			m_typeFaceLight = Typeface.createFromAsset(assetManager,
					"fonts/mteltextlig.ttf");
			m_typeFaceRegular = Typeface.createFromAsset(assetManager,
					"fonts/mteltextreg.ttf");
		} else {
			LogEx.w(TAG, "init font typeface failed, the context is null.");
		}
	}
	/* 获取字体样式 加粗*/
	public static Typeface getTypeFaceBold() {
		return m_typeFaceBold;
	}

	/* 获取字体样式 轻*/
	public static Typeface getTypeFaceLight() {
		return m_typeFaceLight;
	}

	/* 获取字体样式 普通*/
    public static Typeface getTypeFaceRegular(){
        return m_typeFaceRegular;
    }

}
