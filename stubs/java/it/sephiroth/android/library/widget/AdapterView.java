/*
 * Stand-in for it.sephiroth.android.library.widget.AdapterView of the HListView library (not served
 * by any registry): the library's own adapter view base with its item click and item selection
 * listeners; only the members that the client calls.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public abstract class AdapterView<T extends Adapter> extends ViewGroup
{
	public interface OnItemClickListener
	{
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public interface OnItemSelectedListener
	{
		void onItemSelected(AdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(AdapterView<?> parent);
	}

	private OnItemClickListener mOnItemClickListener = null;
	private OnItemSelectedListener mOnItemSelectedListener = null;

	public AdapterView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		mOnItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener)
	{
		mOnItemSelectedListener = listener;
	}

	/**
	 * Here this method is protected and returns nothing. The library's is public and returns
	 * whether a click listener was called.
	 */
	protected void performItemClick(View view, int position, long id)
	{
		if (null != mOnItemClickListener)
		{
			view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
			mOnItemClickListener.onItemClick(this, view, position, id);
		}
	}

	/**
	 * A position below 0 means that nothing is selected.
	 */
	protected void fireSelectionChanged(View view, int position, long id)
	{
		if (null == mOnItemSelectedListener)
		{
			return;
		}
		if (position >= 0)
		{
			mOnItemSelectedListener.onItemSelected(this, view, position, id);
		}
		else
		{
			mOnItemSelectedListener.onNothingSelected(this);
		}
	}
}
