/*
 * One static helper that builds a three-layer drawable and installs it as a RatingBar's tiled
 * progress drawable.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.RatingBar;

/**
 * Gives a RatingBar its own star images.
 */
public class RatingBarUtil
{
	/**
	 * Grey stars form the background and yellow stars the filled part; RatingBar tiles each image
	 * once per star and clips the yellow layer at the rating.
	 */
	public static void setCustomProgressDrawable(RatingBar ratingBar, Drawable drwFullStar, Drawable drwEmptyStar)
	{
		// The empty star fills two layers, so secondary progress looks like the background. The
		// three ids tell the progress bar which layer plays which role.
		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {drwEmptyStar, drwEmptyStar, drwFullStar});
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.secondaryProgress);
		layerDrawable.setId(2, android.R.id.progress);
		ratingBar.setProgressDrawableTiled(layerDrawable);
	}
}
