/*
 * A compound view built in code: an ImageView on top, hidden by default, and below it a row
 * holding the current time, a SeekBar that takes the spare width, and the duration. Progress
 * changes are passed on to an ISeekBarListener. While the user drags, the view shows the bitmap
 * whose key is nearest at or below the position. Thumbnails arrive through addDynamicThumbnailInfo
 * into a sorted map, isThumbnailArrayFull tells the feeder when to stop, and resetThumbnailStatus
 * clears them for the next content.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The player's seek bar: the current time, a SeekBar and the duration in one row, and above them
 * the dynamic thumbnail nearest to the position while the thumb is dragged.
 */
public class ThumbnailSeekBar extends LinearLayout {
	/** NexPlayerSample splits the duration into 50 thumbnail intervals. */
	private static final int MAX_THUMBNAIL_COUNT = 51;

	private SeekBar mSeekBar;
	private TextView mCurrentTimeView;
	private TextView mDurationTimeView;
	private ImageView mThumbnailView;

	private ISeekBarListener mListener = null;
	/**
	 * Set and cleared only by the SeekBar's touch callbacks; showThumbnail is reached from
	 * progress changes only while this is true.
	 */
	private boolean mIsTrackingTouch = false;

	private boolean mDynamicThumbnailEnabled = false;
	/**
	 * Set by dynamicThumbnailRecvEnd, so isThumbnailArrayFull reports full even with fewer than
	 * MAX_THUMBNAIL_COUNT bitmaps.
	 */
	private boolean mThumbnailRecvEnd = false;
	private int mThumbnailSearchInterval = 0;
	/**
	 * Keyed by the cts passed to addDynamicThumbnailInfo. Sorted keys let floorEntry find the
	 * closest key at or below a position, and a repeated key replaces its bitmap without adding to
	 * the count.
	 */
	private final TreeMap<Integer, Bitmap> mThumbnails = new TreeMap<Integer, Bitmap>();

	public ThumbnailSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		mThumbnailView = new ImageView(context);
		mThumbnailView.setVisibility(View.GONE);
		addView(mThumbnailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		mCurrentTimeView = new TextView(context);
		mSeekBar = new SeekBar(context);
		mDurationTimeView = new TextView(context);
		row.addView(mCurrentTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 gives the SeekBar whatever width the two time labels leave over.
		row.addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		row.addView(mDurationTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// This also fires for setProgress calls from code, not just for drags, so the listener
			// sees every change.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mListener != null) {
					mListener.onProgressChanged(seekBar, progress);
				}
				// Outside a drag the thumbnail is left alone, so progress set from code does not
				// show it.
				if (mIsTrackingTouch) {
					showThumbnail(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				mIsTrackingTouch = true;
				// Shows a thumbnail as soon as the drag starts, before any progress change
				// arrives.
				showThumbnail(seekBar.getProgress());
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				mIsTrackingTouch = false;
				// The image hides when the finger lifts, whatever position was shown last.
				mThumbnailView.setVisibility(View.GONE);
				if (mListener != null) {
					mListener.onStopTrackingTouch(seekBar);
				}
			}
		});
		// The bar starts with max 0 and both times at 00:00:00 until the player sets a duration.
		resetSeekBarStatus();
	}

	public void setOnSeekBarChangeListener(ISeekBarListener listener) {
		mListener = listener;
	}

	public int getProgress() {
		return mSeekBar.getProgress();
	}

	public void setProgress(int progress) {
		mSeekBar.setProgress(progress);
	}

	public void setMax(int max) {
		mSeekBar.setMax(max);
	}

	public void setSecondaryProgress(int secondaryProgress) {
		mSeekBar.setSecondaryProgress(secondaryProgress);
	}

	public void setCurrentTimeText(int msec) {
		setTimeText(mCurrentTimeView, msec);
	}

	public void setDurationTimeText(int msec) {
		setTimeText(mDurationTimeView, msec);
	}

	/**
	 * The player sets the times from the engine's thread too: the text changes on the view's thread.
	 */
	private void setTimeText(final TextView view, int msec) {
		final String time = formatTime(msec);
		// On the main thread the text is set directly; from any other thread it is posted to the
		// view's message queue.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			view.setText(time);
		} else {
			post(new Runnable() {
				public void run() {
					view.setText(time);
				}
			});
		}
	}

	public void resetSeekBarStatus() {
		// Max 0 pins the progress to 0 until setMax is called again; the bar is also re-enabled.
		mSeekBar.setMax(0);
		mSeekBar.setProgress(0);
		mSeekBar.setSecondaryProgress(0);
		mSeekBar.setEnabled(true);
		setCurrentTimeText(0);
		setDurationTimeText(0);
	}

	public void enableSeekBar(boolean enable) {
		mSeekBar.setEnabled(enable);
	}

	public boolean isTrackingTouch() {
		return mIsTrackingTouch;
	}

	public void enableDynamicThumbnail(boolean enable) {
		mDynamicThumbnailEnabled = enable;
	}

	public void resetThumbnailStatus() {
		mThumbnails.clear();
		mThumbnailRecvEnd = false;
		mThumbnailView.setVisibility(View.GONE);
	}

	/**
	 * @return true once the thumbnails fill the array or the engine has sent the last one.
	 */
	public boolean isThumbnailArrayFull() {
		// Either condition is enough: 51 stored bitmaps or the end signal.
		return mThumbnailRecvEnd || mThumbnails.size() >= MAX_THUMBNAIL_COUNT;
	}

	public void addDynamicThumbnailInfo(int cts, Bitmap bitmap) {
		mThumbnails.put(cts, bitmap);
	}

	public void dynamicThumbnailRecvEnd() {
		mThumbnailRecvEnd = true;
	}

	/**
	 * A thumbnail is shown for a position only when its time lies less than one interval before
	 * that position.
	 */
	public void setThumbnailSearchInterval(int interval) {
		mThumbnailSearchInterval = interval;
	}

	private void showThumbnail(int position) {
		Map.Entry<Integer, Bitmap> entry = mDynamicThumbnailEnabled ? mThumbnails.floorEntry(position) : null;
		// Example with an interval of 2000 and keys 0, 2000 and 4000: position 4500 finds 4000,
		// and since 500 < 2000 the image is shown. A position before the first key finds nothing
		// and hides the image. With an interval of 0 nothing is ever shown, because the difference
		// is never negative.
		if (entry != null && position - entry.getKey() < mThumbnailSearchInterval) {
			mThumbnailView.setImageBitmap(entry.getValue());
			mThumbnailView.setVisibility(View.VISIBLE);
		} else {
			mThumbnailView.setVisibility(View.GONE);
		}
	}

	private static String formatTime(int msec) {
		// A negative time counts as 0. For example, 3725000 ms is 3725 s and prints as "01:02:05";
		// the hours field can grow past two digits.
		int sec = Math.max(msec, 0) / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, (sec / 60) % 60, sec % 60);
	}

	public interface ISeekBarListener {
		public void onStopTrackingTouch(SeekBar seekBar);
		public void onProgressChanged(SeekBar seekBar, int progress);
	}
}
