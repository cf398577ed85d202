/*
 * Clips the canvas to a rounded rectangle the size of the view before ImageView draws, then
 * restores the canvas, so only the image content gets rounded corners.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is clipped to a rectangle with rounded corners.
 */
public class RoundCornerImageView extends ImageView
{
	/** Corner radius in reference pixels, scaled to the display when drawn. */
	private static final int INT_CORNER_RADIUS = 10;

	/**
	 * The path and bounds are reused across draws instead of being allocated on every frame.
	 */
	private final Path mpathClip = new Path();
	private final RectF mrectBounds = new RectF();

	public RoundCornerImageView(Context context)
	{
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float fRadius = DisplayManager.getRealWidth(INT_CORNER_RADIUS);
		// The bounds come from the current size on every draw, so the clip follows size changes.
		mrectBounds.set(0, 0, getWidth(), getHeight());
		mpathClip.reset();
		mpathClip.addRoundRect(mrectBounds, fRadius, fRadius, Path.Direction.CW);
		// save and restore keep the clip to the image drawing alone.
		canvas.save();
		canvas.clipPath(mpathClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
