/*
 * Base adapter that keeps a list reference and answers count, item and id from it, leaving getView
 * to subclasses; refreshData swaps the list and notifies the attached views.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list; subclasses supply getView and may count or fetch items their own way.
 */
public abstract class CommonAdapter extends BaseAdapter
{
	protected LayoutInflater mInflater = null;
	/**
	 * Held by reference, so changing the list in place needs notifyDataSetChanged or refreshData
	 * before the views update.
	 */
	protected List<?> mlistData = null;

	public CommonAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
	}

	public CommonAdapter(Context context, List<?> listData)
	{
		mInflater = LayoutInflater.from(context);
		mlistData = listData;
	}

	/**
	 * Replaces the list and redraws the views bound to it.
	 */
	public void refreshData(List<?> listData)
	{
		mlistData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		return (null == mlistData) ? 0 : mlistData.size();
	}

	/**
	 * Null outside the list.
	 */
	@Override
	public Object getItem(int iPosition)
	{
		if (null == mlistData || iPosition < 0 || iPosition >= mlistData.size())
		{
			return null;
		}
		return mlistData.get(iPosition);
	}

	@Override
	public long getItemId(int iPosition)
	{
		// Ids are positions, so they are not stable across list changes.
		return iPosition;
	}
}
