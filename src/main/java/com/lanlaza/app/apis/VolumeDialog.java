/*
 * Builds a fresh alert dialog around a SeekBar each time show is called and reports changes to an
 * IVolumeListener. The object keeps only the activity that hosts the dialog.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * A slider for the player volume on the sample's 0 to 10 scale.
 */
public class VolumeDialog {
	private static final int MAX_VOLUME = 10;

	private Activity mActivity = null;

	public enum VOLUME_BUTTON {
		PROGRESS_CHANGED, CLOSE
	}

	public VolumeDialog(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Each move of the slider reports PROGRESS_CHANGED with the new volume; Close reports CLOSE.
	 */
	public void show(float volume, final IVolumeListener listener) {
		// A null listener is allowed; both callbacks check for it before calling.
		SeekBar seekBar = new SeekBar(mActivity);
		seekBar.setMax(MAX_VOLUME);
		// The float is cut toward zero, so 7.9 shows as 7. The change listener is attached only
		// after this line, so setting the start position reports nothing.
		seekBar.setProgress((int) volume);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (listener != null) {
					// fromUser is ignored, so every change of the bar reports the new whole volume
					// in 0..10.
					listener.onVolumeDialogUpdated(VOLUME_BUTTON.PROGRESS_CHANGED, progress);
				}
			}

			public void onStartTrackingTouch(SeekBar bar) {
			}

			public void onStopTrackingTouch(SeekBar bar) {
			}
		});

		new AlertDialog.Builder(mActivity)
			.setTitle("Volume")
			.setView(seekBar)
			.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (listener != null) {
						listener.onVolumeDialogUpdated(VOLUME_BUTTON.CLOSE, -1);
					}
				}
			})
			.show();
	}

	public interface IVolumeListener {
		/**
		 * @param button which control changed
		 * @param volume the new volume (0 to 10), or -1 for CLOSE
		 */
		public void onVolumeDialogUpdated(VOLUME_BUTTON button, int volume);
	}
}
