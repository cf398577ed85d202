/*
 * A dialog setting that holds an int. The current value lives in mValue, is saved through
 * persistInt and is shown as the summary. A fresh SeekBar is built from mValue for each dialog and
 * is read back only when the dialog closes with the positive button.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * An int preference from 0 to 100 set with a slider in a dialog (the trackdown threshold).
 */
public class SliderPreference extends DialogPreference {
	private static final int MAX_VALUE = 100;
	private static final int DEFAULT_VALUE = 60;

	private int mValue = DEFAULT_VALUE;
	private SeekBar mSeekBar;

	public SliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Called when the XML gives android:defaultValue; a missing int there falls back to
		// DEFAULT_VALUE.
		return a.getInt(index, DEFAULT_VALUE);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// When restoring, mValue, which is still DEFAULT_VALUE at this point, is the fallback if
		// nothing has been saved yet.
		setValue(restorePersistedValue ? getPersistedInt(mValue) : (Integer) defaultValue);
	}

	@Override
	protected View onCreateDialogView() {
		mSeekBar = new SeekBar(getContext());
		mSeekBar.setMax(MAX_VALUE);
		mSeekBar.setProgress(mValue);
		return mSeekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// callChangeListener lets a listener veto the new progress; after a veto or a cancel,
		// mValue and the stored int stay as they were.
		if (positiveResult && callChangeListener(mSeekBar.getProgress())) {
			setValue(mSeekBar.getProgress());
		}
	}

	/**
	 * The only place that changes the value, so mValue, the saved int and the summary text always
	 * agree.
	 */
	private void setValue(int value) {
		mValue = value;
		persistInt(value);
		setSummary(String.valueOf(value));
	}
}
