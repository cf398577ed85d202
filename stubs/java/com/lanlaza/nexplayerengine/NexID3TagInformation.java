/*
 * Stand-in for the player engine's tag of the content or timed metadata (com.lanlaza.nexplayerengine,
 * a commercial SDK that can't be had): the frames that the players read. The stand-in player reads no
 * media, so it never makes one.
 */
package com.lanlaza.nexplayerengine;

import java.util.ArrayList;

public class NexID3TagInformation
{
	private NexID3TagText mArtist;
	private NexID3TagText mTitle;
	private NexID3TagText mAlbum;
	private NexID3TagText mLyric;
	private NexID3TagText mText;
	private NexID3TagText mPrivateFrame;
	private NexID3TagPicture mPicture;
	private ArrayList<NexID3TagText> mArrExtraData;

	public NexID3TagText getArtist()
	{
		return mArtist;
	}

	public NexID3TagText getTitle()
	{
		return mTitle;
	}

	public NexID3TagText getAlbum()
	{
		return mAlbum;
	}

	public NexID3TagText getLyric()
	{
		return mLyric;
	}

	public NexID3TagText getText()
	{
		return mText;
	}

	public NexID3TagText getPrivateFrame()
	{
		return mPrivateFrame;
	}

	public NexID3TagPicture getPicture()
	{
		return mPicture;
	}

	public ArrayList<NexID3TagText> getArrExtraData()
	{
		return mArrExtraData;
	}
}
