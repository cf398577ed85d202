/*
 * AdapterView that creates one child per adapter position, measures the children side by side and
 * scrolls the whole row with scrollTo. A GestureDetector drives dragging, flinging through a
 * Scroller, and item clicks on tap. dispatchTouchEvent feeds it every event and decides whether
 * the children still see the touch. A data change rebuilds all children, and a selection takes
 * effect on the next layout pass.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontal list: the adapter's views stand in a row, left to right, and the row scrolls and
 * flings sideways. A tap on an item goes to the OnItemClickListener. Every item view is built when
 * the adapter is set or its data changes, so it suits short lists.
 */
public class HorizontialListView extends AdapterView<ListAdapter>
{
	private ListAdapter mAdapter = null;
	private GestureDetector mGestureDetector = null;
	private Scroller mScroller = null;
	/**
	 * Sum of the child widths from the last layout; it bounds the scroll range.
	 */
	private int miContentWidth = 0;
	/**
	 * -1 means no selection. Otherwise it is also the child index, because children and adapter
	 * positions match one to one.
	 */
	private int miSelectedPosition = -1;
	/**
	 * onScroll sets this once a drag starts; dispatchTouchEvent clears it on up or cancel.
	 */
	private boolean mbScrolling = false;
	/** setSelection waits for the next layout, when the items have their places. */
	private boolean mbSelectionPending = false;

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

	public HorizontialListView(Context context)
	{
		super(context);
		init(context);
	}

	public HorizontialListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public HorizontialListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// A new touch stops a running fling where it is.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float fDistanceX, float fDistanceY)
			{
				mbScrolling = true;
				// fDistanceX is the previous X minus the current X. From scroll 100, a finger
				// moving 30 px left gives 130, which is then clamped into 0..getMaxScrollX.
				scrollTo(clampScrollX(getScrollX() + (int) fDistanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float fVelocityX, float fVelocityY)
			{
				// The velocity is negated because the scroll offset grows when the finger moves
				// left. The bounds keep the fling inside the row, and invalidate starts the
				// computeScroll steps.
				mScroller.fling(getScrollX(), 0, (int) -fVelocityX, 0, 0, getMaxScrollX(), 0, 0);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Adding the scroll turns view coordinates into row coordinates: a tap at 50 with
				// scroll 300 looks for the item covering 350.
				int iPosition = getPositionAt(e.getX() + getScrollX());
				if (iPosition >= 0)
				{
					performItemClick(getChildAt(iPosition), iPosition, mAdapter.getItemId(iPosition));
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter()
	{
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The old adapter is unregistered, or its changes would keep rebuilding this view's
		// children.
		if (null != mAdapter)
		{
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (null != mAdapter)
		{
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		miSelectedPosition = -1;
		scrollTo(0, 0);
		rebuildChildren();
	}

	@Override
	public View getSelectedView()
	{
		return (miSelectedPosition >= 0) ? getChildAt(miSelectedPosition) : null;
	}

	/**
	 * Scrolls the item at iPosition to the left edge, as far as the row allows.
	 */
	@Override
	public void setSelection(int iPosition)
	{
		// Only recorded here; onLayout scrolls once the children have their positions.
		miSelectedPosition = iPosition;
		mbSelectionPending = true;
		requestLayout();
	}

	private void rebuildChildren()
	{
		// The in-layout variants avoid a layout request for each child; a single requestLayout
		// follows at the end.
		removeAllViewsInLayout();
		int iCount = (null == mAdapter) ? 0 : mAdapter.getCount();
		for (int i = 0; i < iCount; i++)
		{
			View child = mAdapter.getView(i, null, this);
			if (null == child)
			{
				// Keeps child index and position in step.
				child = new View(getContext());
			}
			ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
			if (null == layoutParams)
			{
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, layoutParams, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int iWidthMeasureSpec, int iHeightMeasureSpec)
	{
		int iWidth = 0;
		int iHeight = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
			// A fixed width is kept exactly. WRAP_CONTENT and MATCH_PARENT are both negative, so
			// both are measured unbounded and each child takes its natural width.
			int iChildWidthSpec = (layoutParams.width >= 0)
					? MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(iChildWidthSpec, getChildMeasureSpec(iHeightMeasureSpec,
					getPaddingTop() + getPaddingBottom(), layoutParams.height));
			iWidth += child.getMeasuredWidth();
			iHeight = Math.max(iHeight, child.getMeasuredHeight());
		}
		// The width is the sum of the children and the height is the tallest child, plus padding,
		// fitted to the parent's spec by resolveSize.
		setMeasuredDimension(
				resolveSize(iWidth + getPaddingLeft() + getPaddingRight(), iWidthMeasureSpec),
				resolveSize(iHeight + getPaddingTop() + getPaddingBottom(), iHeightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean bChanged, int iLeft, int iTop, int iRight, int iBottom)
	{
		int iX = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			// Children stand edge to edge from the left padding at their unscrolled positions;
			// scrolling only shifts the drawing.
			child.layout(iX, getPaddingTop(), iX + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			iX += child.getMeasuredWidth();
		}
		miContentWidth = iX - getPaddingLeft();
		int iScrollX = getScrollX();
		if (mbSelectionPending && miSelectedPosition >= 0 && miSelectedPosition < getChildCount())
		{
			// Puts the item's left edge at the left padding: with items 100 px wide, position 3
			// gives 300 before clamping.
			iScrollX = getChildAt(miSelectedPosition).getLeft() - getPaddingLeft();
		}
		mbSelectionPending = false;
		// The flag is cleared on every layout, so later layouts keep the user's scroll. Clamping
		// here also pulls the row back after the content shrinks.
		scrollTo(clampScrollX(iScrollX), 0);
	}

	@Override
	public void computeScroll()
	{
		// Called while drawing; each step scrolls and asks for another frame until the Scroller is
		// done.
		if (mScroller.computeScrollOffset())
		{
			scrollTo(clampScrollX(mScroller.getCurrX()), 0);
			postInvalidate();
		}
	}

	/**
	 * Every event goes to the gesture detector. The items see the events too until a drag starts;
	 * then they get a cancel, so a drag never ends in an item's click.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// A snapshot taken before the detector can set mbScrolling in onScroll.
		boolean bWasScrolling = mbScrolling;
		mGestureDetector.onTouchEvent(event);
		if (!bWasScrolling && mbScrolling)
		{
			// On the event where a drag starts, the children get a cancel instead of that event,
			// which ends any press they are tracking.
			MotionEvent eventCancel = MotionEvent.obtain(event);
			eventCancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(eventCancel);
			eventCancel.recycle();
		}
		else if (!mbScrolling)
		{
			// Before a drag starts, the children see every event as usual; during a drag none of
			// them do.
			super.dispatchTouchEvent(event);
		}
		int iAction = event.getActionMasked();
		if (MotionEvent.ACTION_UP == iAction || MotionEvent.ACTION_CANCEL == iAction)
		{
			mbScrolling = false;
		}
		// Always true, so this view receives the whole gesture even when no child takes the down
		// event.
		return true;
	}

	private int getMaxScrollX()
	{
		// Example: 1000 px of items in a 420 px view with 10 px padding on each side give 1000 −
		// 400 = 600.
		return Math.max(0, miContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private int clampScrollX(int iScrollX)
	{
		return Math.max(0, Math.min(getMaxScrollX(), iScrollX));
	}

	private int getPositionAt(float fX)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			// The left edge is inclusive and the right exclusive, so a point on a shared edge
			// belongs to the right-hand item.
			if (fX >= child.getLeft() && fX < child.getRight())
			{
				return i;
			}
		}
		return -1;
	}
}
