/*
 * Stand-in for the player engine's video view (com.lanlaza.nexplayerengine, a commercial SDK that
 * can't be had): a plain View that draws nothing. Once given a player it is initialised; it reports its
 * own size changes to its listener and takes the video size from the player's content information.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class NexVideoRenderer extends View
{
	public interface IListener
	{
		void onVideoSizeChanged();
		void onSizeChanged();
		void onDisplayedRectChanged();
		void onFirstVideoRenderCreate();
	}

	private IListener mListener;
	private NexPlayer mPlayer;

	public NexVideoRenderer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void init(NexPlayer player)
	{
		mPlayer = player;
	}

	public boolean isInitialized()
	{
		return mPlayer != null;
	}

	public void setListener(IListener listener)
	{
		mListener = listener;
	}

	/** No frames come from the stand-in player, so there are none to pass on. */
	public void setPostNexPlayerVideoRendererListener(NexPlayer.IVideoRendererListener listener)
	{
	}

	public void setScreenPixelFormat(int iFormat)
	{
	}

	public void getVideoSize(Point size)
	{
		NexContentInformation info = mPlayer.getContentInfo();
		size.set(info.mVideoWidth, info.mVideoHeight);
	}

	public void setOutputPos(int iLeft, int iTop, int iWidth, int iHeight)
	{
	}

	public void clearCanvas()
	{
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null)
		{
			mListener.onSizeChanged();
		}
	}
}
