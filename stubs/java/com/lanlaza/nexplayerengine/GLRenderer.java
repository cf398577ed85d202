/*
 * Stand-in for the player engine's OpenGL video view (com.lanlaza.nexplayerengine, a commercial SDK
 * that can't be had): a plain SurfaceView that draws nothing. It reports its size to its listener as
 * the engine's view reports its GL surface size; a render request only uses up the pending re-init
 * and clear-screen requests.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.view.SurfaceView;

public class GLRenderer extends SurfaceView
{
	public interface IListener
	{
		void onGLChangeSurfaceSize(int iWidth, int iHeight);
	}

	public boolean mReInitRenderer = false;
	public boolean mClearScreen = false;
	private final IListener mListener;

	public GLRenderer(Context context, NexPlayer player, IListener listener, int iColorDepth)
	{
		super(context);
		mListener = listener;
	}

	public void requestRender()
	{
		mReInitRenderer = false;
		mClearScreen = false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		mListener.onGLChangeSurfaceSize(w, h);
	}
}
