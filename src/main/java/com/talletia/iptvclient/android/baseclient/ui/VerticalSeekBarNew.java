/*
 * Adapts the framework SeekBar listener to one whose callbacks receive this VerticalSeekBarNew, by
 * wrapping the given listener in an anonymous SeekBar.OnSeekBarChangeListener.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.talletia.iptvclient.android.androidsdk.ui.VerticalSeekBar;

/**
 * The SDK's VerticalSeekBar (bottom 0, top getMax()) with a listener typed to this class.
 */
public class VerticalSeekBarNew extends VerticalSeekBar
{
	public interface OnSeekBarChangeListener
	{
		void onProgressChanged(VerticalSeekBarNew seekBar, int iProgress, boolean bFromUser);

		void onStartTrackingTouch(VerticalSeekBarNew seekBar);

		void onStopTrackingTouch(VerticalSeekBarNew seekBar);
	}

	public VerticalSeekBarNew(Context context)
	{
		super(context);
	}

	public VerticalSeekBarNew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public VerticalSeekBarNew(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener)
	{
		if (null == listener)
		{
			// Null clears the listener; the cast picks SeekBar's overload of
			// setOnSeekBarChangeListener.
			super.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) null);
			return;
		}
		// Each call replaces the previous wrapper, since a SeekBar holds only one listener.
		super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int iProgress, boolean bFromUser)
			{
				// Passes this view instead of the seekBar argument, so callers get the subclass
				// type without casting.
				listener.onProgressChanged(VerticalSeekBarNew.this, iProgress, bFromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				listener.onStartTrackingTouch(VerticalSeekBarNew.this);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				listener.onStopTrackingTouch(VerticalSeekBarNew.this);
			}
		});
	}
}
