/*
 * Stand-in for the player engine's description of one track of a stream (com.lanlaza.nexplayerengine,
 * a commercial SDK that can't be had): the fields that the players read.
 */
package com.lanlaza.nexplayerengine;

public class NexTrackInformation
{
	public int mTrackID;
	public int mCustomAttribID;
	public int mBandWidth;
	public int mType;
	public int mValid;
	public int mReason;
}
