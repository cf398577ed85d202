/*
 * Stand-in for the player engine's picture timing of a video frame (com.lanlaza.nexplayerengine, a
 * commercial SDK that can't be had): the fields that the players read.
 */
package com.lanlaza.nexplayerengine;

public class NexPictureTimingInfo
{
	public int mFullTimestampFlag;
	public int mHours;
	public int mMinutes;
	public int mSeconds;
}
