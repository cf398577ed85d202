/*
 * Converts layout sizes given for a reference display into screen pixels. It uses the display size
 * that updateDisplayInfo stores in ConfigMgr and the reference size that ConfigMgr also holds.
 * updateDisplayInfo must run before scaling, or values pass through unchanged. scaleView applies
 * the conversion to one view's size, margins, padding and text.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

/**
 * Layout sizes are written for the reference display that the Application sets through
 * AndroidSDKMgr.setReferenceDisplayMaxWidthHeight (1280 x 752). Widths scale by display width /
 * reference width and heights by display height / reference height; while either size is unknown
 * the values stay as they are.
 */
public class DisplayManager
{
	private static final String LOG_TAG = "DisplayManager";

	/**
	 * Reads the activity's display size into ConfigMgr.
	 */
	public static void updateDisplayInfo(Activity activity)
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Stored globally, so the last activity to call this sets the size for all later scaling.
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		ConfigMgr.setDisplayMetrics(displayMetrics.widthPixels, displayMetrics.heightPixels);
		LogEx.d(LOG_TAG, "display " + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
	}

	public static int getDisplayWidth()
	{
		return ConfigMgr.getDisplayMetricsWidthPix();
	}

	public static int getDisplayHeight()
	{
		return ConfigMgr.getDisplayMetricsHeightPix();
	}

	/**
	 * Reference pixels to screen pixels across. Example: 145 on a 1920-wide screen gives 217.
	 */
	public static int getRealWidth(int iWidth)
	{
		int iRefWidth = ConfigMgr.getReferenceDisplayMaxWidth();
		if (iRefWidth <= 0 || getDisplayWidth() <= 0)
		{
			return iWidth;
		}
		// Multiplying before dividing keeps precision; the result truncates toward zero, and
		// negative margins are converted the same way.
		return iWidth * getDisplayWidth() / iRefWidth;
	}

	public static int getRealHeight(int iHeight)
	{
		int iRefHeight = ConfigMgr.getReferenceDisplayMaxHeight();
		if (iRefHeight <= 0 || getDisplayHeight() <= 0)
		{
			return iHeight;
		}
		// Example: with a 1080-high display and a 752 reference, 100 gives 143, since 100 x 1080 /
		// 752 is about 143.6.
		return iHeight * getDisplayHeight() / iRefHeight;
	}

	/**
	 * Scales this one view (not its children): fixed width and height, margins, padding and, for a
	 * TextView, the text size, which takes the smaller of the two factors so text still fits.
	 */
	public static void scaleView(View view)
	{
		if (null == view)
		{
			LogEx.w(LOG_TAG, "scaleView: view is null");
			return;
		}
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (null != layoutParams)
		{
			// Only positive sizes scale; MATCH_PARENT and WRAP_CONTENT are negative constants and
			// stay as they are.
			if (layoutParams.width > 0)
			{
				layoutParams.width = getRealWidth(layoutParams.width);
			}
			if (layoutParams.height > 0)
			{
				layoutParams.height = getRealHeight(layoutParams.height);
			}
			if (layoutParams instanceof ViewGroup.MarginLayoutParams)
			{
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
				margin.setMargins(getRealWidth(margin.leftMargin), getRealHeight(margin.topMargin),
						getRealWidth(margin.rightMargin), getRealHeight(margin.bottomMargin));
			}
			// Set back so that the parent lays out the view again with the new values.
			view.setLayoutParams(layoutParams);
		}
		// Padding is scaled even when the view has no layout params yet.
		view.setPadding(getRealWidth(view.getPaddingLeft()), getRealHeight(view.getPaddingTop()),
				getRealWidth(view.getPaddingRight()), getRealHeight(view.getPaddingBottom()));
		if (view instanceof TextView)
		{
			TextView textView = (TextView) view;
			// Each call multiplies the current size again, so scaling a view twice enlarges it
			// twice.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * getTextScale());
		}
	}

	/**
	 * Scales the view and sets the page's initial zoom: fScale on the reference display, times the
	 * text factor here.
	 */
	public static void scaleView(WebView webView, float fScale)
	{
		scaleView((View) webView);
		if (null != webView)
		{
			// setInitialScale takes a percentage; fScale 1.0 with a text factor of 1.436 gives
			// 143.
			webView.setInitialScale((int) (fScale * 100 * getTextScale()));
		}
	}

	private static float getTextScale()
	{
		// Scaling 1000 gives three-decimal precision. With a 1920 x 1080 display and a 1280 x 752
		// reference, this is 1.5 across and 1.436 down, so text scales by 1.436.
		float fScaleX = getRealWidth(1000) / 1000.0f;
		float fScaleY = getRealHeight(1000) / 1000.0f;
		return Math.min(fScaleX, fScaleY);
	}
}
