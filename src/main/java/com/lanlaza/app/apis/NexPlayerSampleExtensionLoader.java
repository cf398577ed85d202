/*
 * Creates the sample's single feature extension, the VM variant, and wires in the player and the
 * context. Setting the listener through setListener is left to the caller.
 */
package com.lanlaza.app.apis;

import android.content.Context;

import com.lanlaza.app.nbx.info.NxbInfo;
import com.lanlaza.nexplayerengine.NexPlayer;

/**
 * Loads the feature extension that NexPlayerSample asks before each play.
 */
public class NexPlayerSampleExtensionLoader {

	/**
	 * Builds the extension and hands it the player and the context it works with.
	 */
	public static ISampleExtension loadExtension(NexPlayer nexPlayer, Context context) {
		ISampleExtension extension = new NexPlayerSampleFeatureExtensionVM();
		// The player and the context are both set before the extension is returned, so callers
		// never receive it half set up.
		extension.setNexPlayer(nexPlayer);
		extension.setContext(context);
		return extension;
	}

	public interface ISampleExtension {
		/**
		 * @return false when the play must not start.
		 */
		public boolean shouldStartPlay(NexPreferenceData prefData, NxbInfo nxbInfo);
		public String getName();
		public void setListener(ISampleExtensionListener listener);
		public void setNexPlayer(NexPlayer nexPlayer);
		public void setContext(Context context);
	}

	public interface ISampleExtensionListener {
		public void errorStatus(NexPlayer.NexErrorCode errorCode, String message);
	}
}
