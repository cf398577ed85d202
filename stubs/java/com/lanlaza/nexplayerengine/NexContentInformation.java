/*
 * Stand-in for the player engine's content information (com.lanlaza.nexplayerengine, a commercial SDK
 * that can't be had). The stand-in player fills it from what was opened (NexContentReader): the duration
 * (-1 for live) and the codecs that the content names; it knows no sizes, rates or streams, and the
 * current stream IDs follow setMediaStream.
 */
package com.lanlaza.nexplayerengine;

public class NexContentInformation
{
	public int mMediaType;
	public int mMediaDuration;
	public int mIsSeekable;
	public int mIsPausable;
	public int mSubSrcType;
	public int mVideoCodec;
	public int mVideoCodecClass;
	public int mVideoProfile;
	public int mVideoLevel;
	public int mVideoWidth;
	public int mVideoHeight;
	public int mVideoFrameRate;
	public int mVideoBitRate;
	public int mAudioCodec;
	public int mAudioSamplingRate;
	public int mAudioNumOfChannel;
	public int mAudioBitRate;
	public int mStreamNum;
	public NexStreamInformation[] mArrStreamInformation = new NexStreamInformation[0];
	public int mCurrAudioStreamID = -1;
	public int mCurrVideoStreamID = -1;
	public int mCurrTextStreamID = -1;
	public NexID3TagInformation mID3Tag;
}
