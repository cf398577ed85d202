/*
 * Base adapter like CommonAdapter but without getCount or refreshData; subclasses supply the count
 * and the views over the list given at construction.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list that its subclasses count themselves; they supply getCount and getView.
 */
public abstract class CommonListAdapter extends BaseAdapter
{
	protected LayoutInflater mInflater = null;
	protected List<?> mlistData = null;

	public CommonListAdapter(Context context, List<?> listData)
	{
		mInflater = LayoutInflater.from(context);
		mlistData = listData;
	}

	/**
	 * Null outside the list.
	 */
	@Override
	public Object getItem(int iPosition)
	{
		// The bounds check means a count larger than the list yields null rather than an
		// exception.
		if (null == mlistData || iPosition < 0 || iPosition >= mlistData.size())
		{
			return null;
		}
		return mlistData.get(iPosition);
	}

	@Override
	public long getItemId(int iPosition)
	{
		return iPosition;
	}
}
