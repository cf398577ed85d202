/*
 * Backs a list of stream kinds, each with a count beside it and its own enabled flag that the list
 * honours. getView refills every row, recycled or not, and setEnable changes one flag and redraws.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlaza.app.nexplayersample.R;

import java.util.List;

/**
 * The rows of the Multi Stream dialog: each row shows a stream kind and how many streams of it
 * the content holds, and can be disabled.
 */
public class MultiListAdapter extends BaseAdapter {
	private Activity mActivity;
	private int mRowLayout;
	private List<String> mItems;
	private int[] mCounts;
	private boolean[] mEnabled;

	public MultiListAdapter(Activity activity, int rowLayout, List<String> items, int[] counts) {
		mActivity = activity;
		mRowLayout = rowLayout;
		mItems = items;
		mCounts = counts;
		// There is one flag per item, all enabled at the start. The array is sized once here, from
		// the items given to the constructor.
		mEnabled = new boolean[items.size()];
		for (int i = 0; i < mEnabled.length; i++) {
			mEnabled[i] = true;
		}
	}

	public void setEnable(int row, boolean enable) {
		mEnabled[row] = enable;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row, which is how a disabled row
		// stops taking clicks.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return mEnabled[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = mActivity.getLayoutInflater().inflate(mRowLayout, parent, false);
		}
		TextView nameView = (TextView) row.findViewById(R.id.multi_row_name);
		TextView countView = (TextView) row.findViewById(R.id.multi_row_count);
		nameView.setText(mItems.get(position));
		// counts may be shorter than items, and rows past its end show no count: three items with
		// counts {2, 1} leave the third row's count blank.
		countView.setText(position < mCounts.length ? "(" + mCounts[position] + ")" : "");
		nameView.setEnabled(mEnabled[position]);
		countView.setEnabled(mEnabled[position]);
		return row;
	}
}
