/*
 * Stand-in for the player engine's description of one stream of the content (com.lanlaza.nexplayerengine,
 * a commercial SDK that can't be had): the fields that the players read.
 */
package com.lanlaza.nexplayerengine;

public class NexStreamInformation
{
	public int mID;
	public int mType;
	public NexID3TagText mName;
	public NexID3TagText mLanguage;
	public int mCurrTrackID;
	public int mCurrCustomAttrID;
	public int mAttrCount;
	public int mTrackCount;
	public NexCustomAttribInformation[] mArrCustomAttribInformation;
	public NexTrackInformation[] mArrTrackInformation;
}
