/*
 * Stand-in for the player engine's audio/video layer factory (com.lanlaza.nexplayerengine, a commercial
 * SDK that can't be had). The stand-in player decodes and renders nothing, so there is nothing to load:
 * init succeeds and release has nothing to free.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;

public class NexALFactory
{
	public boolean init(Context context, String strDeviceModel, String strRenderMode, int iLogLevel, int iColorDepth)
	{
		return true;
	}

	public void release()
	{
	}
}
