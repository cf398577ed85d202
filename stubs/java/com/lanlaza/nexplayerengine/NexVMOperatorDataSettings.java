/*
 * Stand-in for the player engine's VM DRM operator data (com.lanlaza.nexplayerengine, a commercial SDK
 * that can't be had): the fields that the sample prints.
 */
package com.lanlaza.nexplayerengine;

public class NexVMOperatorDataSettings
{
	public boolean mGlobal;
	public int mDataSize;
	public byte[] mData;
}
