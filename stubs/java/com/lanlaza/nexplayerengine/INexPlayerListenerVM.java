/*
 * Stand-in for the player engine's listener with the VM DRM callbacks (com.lanlaza.nexplayerengine, a
 * commercial SDK that can't be had). The stand-in's plain DRM session calls the two settings callbacks
 * when content opens; it meets no DRM error.
 */
package com.lanlaza.nexplayerengine;

public interface INexPlayerListenerVM extends NexPlayer.IListener
{
	void onVMDRMError(NexPlayer mp, int iError);

	void onVMDRMOutputControlSettings(NexPlayer mp, NexVMOutputControlSettings settings);

	void onVMDRMOperatorDataSettings(NexPlayer mp, NexVMOperatorDataSettings settings);
}
