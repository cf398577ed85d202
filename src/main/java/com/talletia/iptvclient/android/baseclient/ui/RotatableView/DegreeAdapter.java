/*
 * Converts a point relative to a pivot into a clockwise angle in whole degrees.
 */
package com.talletia.iptvclient.android.baseclient.ui.RotatableView;

import android.graphics.Point;

/**
 * Turns a touch point into the angle that RotatableView draws its rotatable item at.
 */
public class DegreeAdapter
{
	/**
	 * The angle of the point around the pivot, in whole degrees clockwise from straight up, 0 to
	 * 359. The point is relative to the pivot with y pointing up: (0, 10) gives 0, (10, 0) gives
	 * 90, (0, -10) gives 180 and (-10, 0) gives 270. The pivot itself gives 0.
	 */
	public static int GetRadianByPos(Point point)
	{
		// Passing x first measures clockwise from straight up; (-1, -1000) gives about -179.94,
		// which rounds to -180 and then becomes 180.
		int iDegree = (int) Math.round(Math.toDegrees(Math.atan2(point.x, point.y)));
		if (iDegree < 0)
		{
			iDegree += 360;
		}
		return iDegree % 360;
	}
}
