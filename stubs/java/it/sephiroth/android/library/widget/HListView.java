/*
 * Stand-in for it.sephiroth.android.library.widget.HListView of the HListView library (not served by
 * any registry): a horizontal list of the adapter's views (see AbsHListView) with setAdapter and
 * setSelection; only the members that the client calls.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class HListView extends AbsHListView
{
	private final DataSetObserver mDataObserver = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			rebuildChildren();
		}

		@Override
		public void onInvalidated()
		{
			rebuildChildren();
		}
	};

	public HListView(Context context)
	{
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public HListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setAdapter(ListAdapter adapter)
	{
		if (null != mAdapter)
		{
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (null != mAdapter)
		{
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mSelectedPosition = -1;
		scrollTo(0, 0);
		rebuildChildren();
	}

	/**
	 * Selects the item and scrolls it to the left edge at the next layout; the selection listener
	 * hears of it when the selection changes.
	 */
	public void setSelection(int position)
	{
		boolean bChanged = (position != mSelectedPosition);
		mSelectedPosition = position;
		mbSelectionPending = true;
		requestLayout();
		if (bChanged && null != mAdapter && position < mAdapter.getCount())
		{
			// Here the selection listener is called at once, from inside setSelection. The library
			// tells it later, after the layout that places the selected item.
			fireSelectionChanged(getChildAt(position), position, (position >= 0) ? mAdapter.getItemId(position) : -1);
		}
	}
}
