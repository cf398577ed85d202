/*
 * Stand-in for it.sephiroth.android.library.widget.AbsHListView of the HListView library (not
 * served by any registry): the adapter's views stand in a row, left to right, and the row scrolls
 * and flings sideways, telling its OnScrollListener; a tap on an item goes to the item click
 * listener. Every item view is built when the adapter is set or its data changes (no recycling);
 * only the members that the client calls.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Scroller;

public abstract class AbsHListView extends AdapterView<ListAdapter>
{
	public interface OnScrollListener
	{
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(AbsHListView view, int scrollState);

		void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	protected ListAdapter mAdapter = null;
	protected int mSelectedPosition = -1;
	/** setSelection waits for the next layout, when the items have their places. */
	protected boolean mbSelectionPending = false;

	private OnScrollListener mOnScrollListener = null;
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private final GestureDetector mGestureDetector;
	private final Scroller mScroller;
	private int mContentWidth = 0;
	private boolean mbDragging = false;

	public AbsHListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				mbDragging = true;
				setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
				scrollTo(clampScrollX(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, getMaxScrollX(), 0, 0);
				setScrollState(OnScrollListener.SCROLL_STATE_FLING);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Unlike the library, which passes a tap on only when the adapter's isEnabled is
				// true for that position, this stub also clicks items the adapter marks as
				// disabled.
				int position = getPositionAt(e.getX() + getScrollX());
				if (position >= 0)
				{
					performItemClick(getChildAt(position), position, mAdapter.getItemId(position));
				}
				return true;
			}
		});
	}

	public void setOnScrollListener(OnScrollListener listener)
	{
		mOnScrollListener = listener;
		reportScroll();
	}

	protected void rebuildChildren()
	{
		removeAllViewsInLayout();
		int count = (null == mAdapter) ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++)
		{
			View child = mAdapter.getView(i, null, this);
			if (null == child)
			{
				// Keeps child index and position in step.
				child = new View(getContext());
			}
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (null == params)
			{
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int childWidthSpec = (params.width >= 0)
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec,
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x - getPaddingLeft();
		int scrollX = getScrollX();
		if (mbSelectionPending && mSelectedPosition >= 0 && mSelectedPosition < getChildCount())
		{
			scrollX = getChildAt(mSelectedPosition).getLeft() - getPaddingLeft();
		}
		mbSelectionPending = false;
		scrollTo(clampScrollX(scrollX), 0);
		reportScroll();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		reportScroll();
	}

	@Override
	public void computeScroll()
	{
		if (mScroller.computeScrollOffset())
		{
			scrollTo(clampScrollX(mScroller.getCurrX()), 0);
			postInvalidate();
		}
		else if (OnScrollListener.SCROLL_STATE_FLING == mScrollState)
		{
			setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
		}
	}

	/**
	 * Every event goes to the gesture detector. The items see the events too until a drag starts;
	 * then they get a cancel, so a drag never ends in an item's click.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean bWasDragging = mbDragging;
		mGestureDetector.onTouchEvent(event);
		if (!bWasDragging && mbDragging)
		{
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
		else if (!mbDragging)
		{
			super.dispatchTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action)
		{
			mbDragging = false;
			if (mScroller.isFinished())
			{
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			}
		}
		return true;
	}

	private void setScrollState(int state)
	{
		if (state != mScrollState)
		{
			mScrollState = state;
			if (null != mOnScrollListener)
			{
				mOnScrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	/**
	 * Visible items are those that reach into the space between the paddings.
	 */
	private void reportScroll()
	{
		if (null == mOnScrollListener)
		{
			return;
		}
		int left = getScrollX() + getPaddingLeft();
		int right = getScrollX() + getWidth() - getPaddingRight();
		int first = -1;
		int visible = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getRight() > left && child.getLeft() < right)
			{
				if (first < 0)
				{
					first = i;
				}
				visible++;
			}
		}
		mOnScrollListener.onScroll(this, Math.max(first, 0), visible, getChildCount());
	}

	private int getMaxScrollX()
	{
		return Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private int clampScrollX(int scrollX)
	{
		return Math.max(0, Math.min(getMaxScrollX(), scrollX));
	}

	private int getPositionAt(float x)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight())
			{
				return i;
			}
		}
		return -1;
	}
}
