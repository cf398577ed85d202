/*
 * Fills a dialog with a colour spinner, an opacity slider, and Save and Cancel buttons, all
 * writing into this object's own CaptionSettings copy. Calling setCaptionSettings before
 * prepareCaptionDialog makes the controls start from the caller's values; otherwise they show the
 * defaults. Every change also goes to the listener at once. The buttons only report the click
 * together with the dialog, so reading getCaptionSettings and closing the dialog are left to the
 * listener.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.lanlaza.nexplayerengine.NexClosedCaption;

/**
 * Builds the Caption Style dialog: a font colour list, a font opacity slider, Save and Cancel.
 * Changes go into a copy of the settings, which getCaptionSettings returns.
 */
public class CaptionStyleDialogUtil {
	private IListener mListener = null;
	private CaptionSettings mCaptionSettings = new CaptionSettings();

	public enum BUTTON {
		SAVE, CANCEL
	}

	public static int spToPx(float sp, DisplayMetrics metrics) {
		// Converts scale-independent pixels to whole pixels for the display's metrics, dropping
		// the fraction: 18 sp at a font scale of 1.5 gives 27.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
	}

	public Dialog createDialog(Activity activity, String title) {
		Dialog dialog = new Dialog(activity);
		dialog.setTitle(title);
		return dialog;
	}

	/**
	 * Puts the controls into the dialog. The same controls serve every caption mode.
	 */
	public void prepareCaptionDialog(Activity activity, final Dialog dialog, int captionMode) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		final NexClosedCaption.CaptionColor[] colors = NexClosedCaption.CaptionColor.values();
		Spinner colorSpinner = new Spinner(activity);
		// The spinner lists every CaptionColor in declaration order, so a position equals the
		// colour's ordinal and colors[pos] maps it back.
		colorSpinner.setAdapter(new ArrayAdapter<NexClosedCaption.CaptionColor>(activity, android.R.layout.simple_spinner_item, colors));
		colorSpinner.setSelection(mCaptionSettings.mFontColor.ordinal());
		colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				mCaptionSettings.mFontColor = colors[pos];
				if (mListener != null) {
					mListener.didChangeCaptionFontColor(colors[pos]);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		layout.addView(colorSpinner);

		SeekBar opacityBar = new SeekBar(activity);
		opacityBar.setMax(100);
		// The progress is set before the change listener is attached, so putting in the starting
		// value reports nothing.
		opacityBar.setProgress(mCaptionSettings.mFontOpacity);
		opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The slider's range of 0 to 100 matches the opacity range that
				// CaptionSettings.getTextColor scales into alpha.
				mCaptionSettings.mFontOpacity = progress;
				if (mListener != null) {
					mListener.didChangeFontOpacity(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		layout.addView(opacityBar);

		layout.addView(newButton(activity, "Save", BUTTON.SAVE, dialog));
		layout.addView(newButton(activity, "Cancel", BUTTON.CANCEL, dialog));
		dialog.setContentView(layout);
	}

	private Button newButton(Activity activity, String text, final BUTTON button, final Dialog dialog) {
		Button view = new Button(activity);
		view.setText(text);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Neither button closes the dialog itself, and without a listener a click does
				// nothing.
				if (mListener != null) {
					mListener.didClickButton(button, dialog);
				}
			}
		});
		return view;
	}

	/**
	 * Returns the live copy the controls write to, so it holds the edited values even after
	 * Cancel.
	 */
	public CaptionSettings getCaptionSettings() {
		return mCaptionSettings;
	}

	/**
	 * The dialog edits a copy, so the caller's settings change only when it takes them back.
	 */
	public void setCaptionSettings(CaptionSettings settings) {
		mCaptionSettings = new CaptionSettings();
		mCaptionSettings.mFontColor = settings.mFontColor;
		mCaptionSettings.mFontOpacity = settings.mFontOpacity;
	}

	public void setListener(IListener listener) {
		mListener = listener;
	}

	public interface IListener {
		public void didClickButton(BUTTON button, Dialog dialog);
		public void didChangeCaptionFontColor(NexClosedCaption.CaptionColor color);
		public void didChangeFontOpacity(int opacity);
	}
}
