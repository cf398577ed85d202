/*
 * Computes a transformation each time the gallery draws a child: a scale around the child's centre
 * and an alpha. Both are interpolated by how far the child's centre is from the gallery's inner
 * centre. The alpha goes to GalleryEx's effect listener when one is set, and otherwise onto the
 * transformation. The sizes and alpha limits come from the two setters.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

/**
 * Gallery that draws the child at its centre zoomed to the centre item size and fades the others.
 * Both effects follow the child's distance from the centre: full at the centre, none from one
 * child width away.
 */
public class GalleryZoomedCenter extends GalleryEx
{
	private int miMinAlpha = 255;
	private int miMaxAlpha = 255;
	private int miCenterItemWidth = 0;
	private int miCenterItemHeight = 0;

	public GalleryZoomedCenter(Context context)
	{
		super(context);
		// Makes the gallery ask getChildStaticTransformation about every child it draws.
		setStaticTransformationsEnabled(true);
	}

	public GalleryZoomedCenter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public GalleryZoomedCenter(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	/**
	 * Alpha of the farthest children and of the centred one, 0..255.
	 */
	public void setChildAlphaRange(int iMinAlpha, int iMaxAlpha)
	{
		miMinAlpha = iMinAlpha;
		miMaxAlpha = iMaxAlpha;
	}

	/**
	 * Size in pixels that the centred child is drawn at; 0 leaves it at its own size.
	 */
	public void setCenterItemLayoutParam(int iWidth, int iHeight)
	{
		miCenterItemWidth = iWidth;
		miCenterItemHeight = iHeight;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t)
	{
		// The same Transformation may still carry an earlier child's values, so it is reset first.
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		int iChildWidth = child.getWidth();
		int iChildHeight = child.getHeight();
		// A child that is not laid out yet is drawn untouched, which also avoids dividing by zero
		// below.
		if (iChildWidth <= 0 || iChildHeight <= 0)
		{
			return true;
		}
		// 0 at the centre, 1 at one child width or more away.
		int iGalleryCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int iChildCenter = child.getLeft() + iChildWidth / 2;
		// Example: a child 200 wide whose centre is 100 px from the gallery centre gives 0.5.
		float fFar = Math.min(1.0f, Math.abs(iChildCenter - iGalleryCenter) / (float) iChildWidth);

		if (miCenterItemWidth > 0 && miCenterItemHeight > 0)
		{
			// The scale runs from the centre size ratio at fFar 0 to 1 at fFar 1: a centre width
			// of 300 on a 200 px child at 0.5 gives 1 + 0.5 × 0.5 = 1.25.
			float fScaleX = 1.0f + (miCenterItemWidth / (float) iChildWidth - 1.0f) * (1.0f - fFar);
			float fScaleY = 1.0f + (miCenterItemHeight / (float) iChildHeight - 1.0f) * (1.0f - fFar);
			// The pivot is the child's middle, so the child grows evenly on all sides.
			t.getMatrix().setScale(fScaleX, fScaleY, iChildWidth / 2.0f, iChildHeight / 2.0f);
		}

		// Example: a range of 100..255 at fFar 0.5 gives 255 − round(77.5) = 177.
		int iAlpha = miMaxAlpha - Math.round((miMaxAlpha - miMinAlpha) * fFar);
		if (null != mUIEffectListener)
		{
			mUIEffectListener.onSetAlpha(child, iAlpha);
		}
		else
		{
			// Transformation alpha runs from 0 to 1, hence the division.
			t.setAlpha(iAlpha / 255.0f);
		}
		return true;
	}
}
