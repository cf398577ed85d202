/*
 * Gives each LinearLayout or RelativeLayout child a matrix based on how far its center sits from
 * the gallery's content center. onSizeChanged caches that center, getChildStaticTransformation
 * turns each child's offset into an angle, and transformView turns the angle into a camera
 * translation. getChildDrawingOrder draws the middle child last, and onFling consumes flings.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GalleryWith3D extends Gallery
{
	private Camera m_camera = new Camera();
	private int m_iCoveflowCenter;
	private int m_iMaxRotationAngle = 80;
	public GalleryWith3D(Context context)
	{
		super(context.getApplicationContext());
	}

	public GalleryWith3D(Context context, AttributeSet attrs)
	{
		super(context.getApplicationContext(), attrs);
		setStaticTransformationsEnabled(true);
	}

	public GalleryWith3D(Context context, AttributeSet attrs, int defStyle)
	{
		super(context.getApplicationContext(), attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	private boolean isCenter = false;
	
	public boolean isCenter() 
	{
		return isCenter;
	}

	public void setCenter(boolean isCenter) 
	{
		this.isCenter = isCenter;
	}

	/**
	 * Midpoint of the area inside the padding: width 1000 with left padding 20 and right padding
	 * 40 gives 940/2+20 = 490.
	 */
	private int getCenterOfCoverflow()
	{
		return ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2) + getPaddingLeft();
	}

	private int getCenterOfView(View viewTarget)
	{
		return viewTarget.getLeft() + viewTarget.getWidth() / 2;
	}

	protected boolean getChildStaticTransformation(View child, Transformation t)
	{
		final int iChildCenter = getCenterOfView(child);
		final int iChildWidth = child.getWidth();
		int iRotationAngle = 0;

		// A cleared transformation holds the identity matrix, so children of other types are drawn
		// unchanged.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (iChildCenter == m_iCoveflowCenter)
		{
			if(child instanceof LinearLayout)
			{
				transformView((LinearLayout)child, t, 0);			
			}
			else if(child instanceof RelativeLayout)
			{
				transformView((RelativeLayout)child, t, 0);			
			}
		}
		else
		{
			// Offset measured in child widths, times 80: center 490, child center 290 and width
			// 200 give +80, while children right of center get negative angles.
			iRotationAngle = (int) (((float) (m_iCoveflowCenter - iChildCenter) / iChildWidth) * m_iMaxRotationAngle);
			if(child instanceof LinearLayout)
			{
				transformView((LinearLayout)child, t, iRotationAngle);			
			}
			else if(child instanceof RelativeLayout)
			{
				transformView((RelativeLayout)child, t, iRotationAngle);			
			}
		}

		return true;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// The center is only refreshed here, so before the first size change it stays 0.
		m_iCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	protected int getChildDrawingOrder(int childCount, int i)
	{
		// With 5 children the order is 0,1,4,3,2: the left half in order, then the right half
		// reversed, so the middle child is drawn last and lies on top.
		if(i >= childCount/2)
			return childCount - i - 1 + childCount/2;
		return i;
	}

	private void transformView(LinearLayout child, Transformation transform, int iRotationAngle)
	{
		// save/restore keeps the shared camera from piling up translations from one child to the
		// next.
		m_camera.save();
		final Matrix imageMatrix = transform.getMatrix();
		final int iImageHeight = child.getHeight();
		final int iImageWidth = child.getWidth();
		final int iRotation = Math.abs(iRotationAngle);

		m_camera.translate(0.0f, 0.0f, 50.0f);
		
		if (iRotation != 0)
		{
			int direction = iRotationAngle > 0?45:-45;
			// The angle's magnitude pushes the child further back along z on top of the base 50,
			// and its sign shifts it sideways by 45; a positive angle, meaning left of center,
			// moves it further left.
			m_camera.translate(-direction, 0.0f, iRotation);
		}
		m_camera.rotateY(0);

		m_camera.getMatrix(imageMatrix);
		// The pre and post translations make the camera matrix act around the child's center
		// rather than its top-left corner.
		imageMatrix.preTranslate(-(iImageWidth / 2), -(iImageHeight / 2));
		imageMatrix.postTranslate((iImageWidth / 2), (iImageHeight / 2));
		m_camera.restore();
	}
	private void transformView(RelativeLayout child, Transformation transform, int iRotationAngle)
	{
		m_camera.save();
		final Matrix imageMatrix = transform.getMatrix();
		final int iImageHeight = child.getHeight();
		final int iImageWidth = child.getWidth();
		final int iRotation = Math.abs(iRotationAngle);

		m_camera.translate(0.0f, 0.0f, 50.0f);
		
		if (iRotation != 0)
		{
			int direction = iRotationAngle > 0?45:-45;
			m_camera.translate(-direction, 0.0f, iRotation);
		}
		m_camera.rotateY(0);

		m_camera.getMatrix(imageMatrix);
		imageMatrix.preTranslate(-(iImageWidth / 2), -(iImageHeight / 2));
		imageMatrix.postTranslate((iImageWidth / 2), (iImageHeight / 2));
		m_camera.restore();
	}
	
	/**
	 * Because super is not called, Gallery's own fling scrolling never runs.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return true;
	}
}
