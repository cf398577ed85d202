/*
 * Stand-in for the player engine's text of a tag (com.lanlaza.nexplayerengine, a commercial SDK that
 * can't be had): the encoded bytes, their encoding and, for extra data, the data's ID.
 */
package com.lanlaza.nexplayerengine;

public class NexID3TagText
{
	private int mEncodingType;
	private byte[] mTextData;
	private byte[] mExtraDataID;

	public int getEncodingType()
	{
		return mEncodingType;
	}

	public byte[] getTextData()
	{
		return mTextData;
	}

	public byte[] getExtraDataID()
	{
		return mExtraDataID;
	}
}
