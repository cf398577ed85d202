/*
 * Stand-in for the player engine's picture of a tag (com.lanlaza.nexplayerengine, a commercial SDK
 * that can't be had): the picture's encoded bytes.
 */
package com.lanlaza.nexplayerengine;

public class NexID3TagPicture
{
	private byte[] mPictureData;

	public byte[] getPictureData()
	{
		return mPictureData;
	}
}
