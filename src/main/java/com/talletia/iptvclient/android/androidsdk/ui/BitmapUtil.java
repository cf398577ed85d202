/*
 * Static helpers for decoding and resizing bitmaps. readBitmapForFixMaxSize reads only the image
 * bounds first, then picks a power-of-two sample size from the wanted size and the shared byte
 * limit, and then decodes once. scaleBitmap and zoomDrawable resize bitmaps already in memory.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.InputStream;

/**
 * Bitmap reading and scaling. readBitmapForFixMaxSize decodes files down-sampled so that the
 * decoded bitmap stays within the byte limit that AndroidSDKMgr.setMaxBitmapFileSize sets.
 */
public class BitmapUtil
{
	private static final String LOG_TAG = "BitmapUtil";

	/** Bytes one decoded bitmap may take; 0 means no limit. */
	private static int s_iMaxBitmapSize = 0;

	/**
	 * Static and shared by every later decode; only positive values are checked, so 0 or a
	 * negative value turns the limit off.
	 */
	public static void setMaxBitmapSize(int iMaxSize)
	{
		s_iMaxBitmapSize = iMaxSize;
	}

	public static Bitmap readBitmapForFixMaxSize(String strPath)
	{
		return readBitmapForFixMaxSize(strPath, 0, 0);
	}

	/**
	 * The sample size doubles while the result would still be at least iWidth x iHeight (when
	 * given) and then further while it is over the byte limit (4 bytes a pixel). Null when the file
	 * cannot be decoded.
	 */
	public static Bitmap readBitmapForFixMaxSize(String strPath, int iWidth, int iHeight)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strPath, options);
		// Bounds that could not be read leave a non-positive size, so a missing or non-image file
		// stops here.
		if (options.outWidth <= 0 || options.outHeight <= 0)
		{
			LogEx.w(LOG_TAG, "can not decode " + strPath);
			return null;
		}
		int iSample = 1;
		if (iWidth > 0 && iHeight > 0)
		{
			// Example: a 4000 x 3000 file wanted at 1000 x 800 stops at sample 2, because sample 4
			// would give only 750 rows.
			while (options.outWidth / (iSample * 2) >= iWidth && options.outHeight / (iSample * 2) >= iHeight)
			{
				iSample *= 2;
			}
		}
		if (s_iMaxBitmapSize > 0)
		{
			// Example: at sample 2 that file decodes to 2000 x 1500 x 4 = 12,000,000 bytes; with a
			// 4,000,000 limit the sample doubles to 4, giving 3,000,000. The long cast keeps huge
			// images from overflowing int.
			while ((long) (options.outWidth / iSample) * (options.outHeight / iSample) * 4 > s_iMaxBitmapSize)
			{
				iSample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = iSample;
		// This full decode can still return null.
		return BitmapFactory.decodeFile(strPath, options);
	}

	public static Bitmap readBitmap(String strPath)
	{
		return BitmapFactory.decodeFile(strPath);
	}

	public static Bitmap readBitmap(InputStream inputStream)
	{
		return BitmapFactory.decodeStream(inputStream);
	}

	public static Bitmap readBitMap(Context context, int iResId)
	{
		return BitmapFactory.decodeResource(context.getResources(), iResId);
	}

	public static Bitmap scaleBitmap(int iWidth, int iHeight, Bitmap bitmap, int iScaleType)
	{
		return scaleBitmap(iWidth, iHeight, bitmap, iScaleType, false);
	}

	/**
	 * Scale type 0 stretches to iWidth x iHeight; any other type keeps the aspect ratio and fits
	 * inside it. A size of 0 returns the bitmap as it is. bRecycleSrc frees the source once a new
	 * bitmap was made.
	 */
	public static Bitmap scaleBitmap(int iWidth, int iHeight, Bitmap bitmap, int iScaleType, boolean bRecycleSrc)
	{
		// A negative size also returns the input as it is, and a null bitmap comes back as null.
		if (null == bitmap || iWidth <= 0 || iHeight <= 0)
		{
			return bitmap;
		}
		int iDstWidth = iWidth;
		int iDstHeight = iHeight;
		if (0 != iScaleType)
		{
			// Example: 400 x 300 into 200 x 200 gives scale 0.5 and 200 x 150; the max with 1
			// keeps a very thin image from scaling to zero.
			float fScale = Math.min((float) iWidth / bitmap.getWidth(), (float) iHeight / bitmap.getHeight());
			iDstWidth = Math.max(1, Math.round(bitmap.getWidth() * fScale));
			iDstHeight = Math.max(1, Math.round(bitmap.getHeight() * fScale));
		}
		// When the size is already right, no new bitmap is made and the source is neither copied
		// nor recycled.
		if (iDstWidth == bitmap.getWidth() && iDstHeight == bitmap.getHeight())
		{
			return bitmap;
		}
		Bitmap bmpScaled = Bitmap.createScaledBitmap(bitmap, iDstWidth, iDstHeight, true);
		// Recycling only a distinct result ensures that the returned bitmap is never the one
		// freed.
		if (bRecycleSrc && bmpScaled != bitmap)
		{
			bitmap.recycle();
		}
		return bmpScaled;
	}

	/**
	 * Draws the drawable into an iWidth x iHeight bitmap.
	 */
	public static Drawable zoomDrawable(Drawable drawable, int iWidth, int iHeight)
	{
		Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The caller's drawable keeps these new bounds afterwards. Both sizes must be positive,
		// because createBitmap rejects zero.
		drawable.setBounds(0, 0, iWidth, iHeight);
		drawable.draw(canvas);
		return new BitmapDrawable(null, bitmap);
	}
}
