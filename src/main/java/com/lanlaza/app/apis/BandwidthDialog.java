/*
 * Shows a two-field alert dialog for the minimum and maximum bandwidth and, when OK is pressed,
 * hands both numbers to a listener. show fills the fields with the current limits. Cancel, or a
 * missing listener, closes the dialog without reporting anything.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for the minimum and maximum bandwidth, in the units of the preferences (kbps).
 */
public class BandwidthDialog {
	private Activity mActivity = null;

	public BandwidthDialog(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Shows the two limits; OK reports them to the listener, an empty field counting as 0.
	 */
	public void show(int minBandwidth, int maxBandwidth, final IBandwidthListener listener) {
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText minEdit = newNumberEdit("Min (kbps)", minBandwidth);
		final EditText maxEdit = newNumberEdit("Max (kbps)", maxBandwidth);
		layout.addView(minEdit);
		layout.addView(maxEdit);

		new AlertDialog.Builder(mActivity)
			.setTitle("Band Width")
			.setView(layout)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (listener != null) {
						listener.onBandwidthDialogUpdated(toInt(minEdit), toInt(maxEdit));
					}
				}
			})
			.setNegativeButton("Cancel", null)
			.show();
	}

	/**
	 * Number input keeps the keyboard to digits. The current value goes in as text, so the user
	 * edits it instead of typing into a blank field.
	 */
	private EditText newNumberEdit(String hint, int value) {
		EditText edit = new EditText(mActivity);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setHint(hint);
		edit.setText(String.valueOf(value));
		return edit;
	}

	/**
	 * Surrounding spaces are trimmed first, so a field holding only spaces also counts as 0.
	 */
	private static int toInt(EditText edit) {
		String text = edit.getText().toString().trim();
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}

	public interface IBandwidthListener {
		/**
		 * @param minBandwidth the minimum chosen
		 * @param maxBandwidth the maximum chosen
		 */
		public void onBandwidthDialogUpdated(int minBandwidth, int maxBandwidth);
	}
}
