/*
 * Builds a titled, single-selection list from layout resources. The expected order is bindWidget,
 * which inflates the container and finds the ListViewEx, then setStyle, setItemList, which makes a
 * new adapter, and getView. getView passes on the adapter current at that moment, so it must
 * follow setItemList. m_iCurSelID is shared state: the adapter colours rows by it, clicks toggle
 * it, and selectItem and setSelectionFromTop read it. The scroll listener records the visible
 * range that setSelectionFromTop uses, and clicks reach IListViewExClick only after
 * enableListView(true).
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.TestSupport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListViewWithTitle extends TestSupport {
	private static final String LOG_TAG = "ListViewWithTitle";
	private Context m_ctxActivity = null;
	public ListViewEx m_lvewTarget = null;
	/**
	 * Both drawables are static and loaded only by the first setStyle call that finds them null,
	 * so every later instance reuses them whatever ids it passes.
	 */
	private static Drawable m_drwNotSelectedRes = null;
	private static Drawable m_drwBgSelectedRes = null;
	/**
	 * -1 means no row is selected.
	 */
	public int m_iCurSelID = -1;

	private int m_iBgSelectedResID = 0;
	private int m_iTextSelectedColor = 0;
	private int m_iBgNotSelectedID = 0;
	private int m_iTextColor = 0;
	private int m_iViewLayoutResID = 0;
	private int m_iTitleTextCtrlResID = 0;
	private int m_iListViewResID = 0;
	private int m_iListViewItemLayoutResID = 0;
	private int m_iListViewItemTextCtrlResID = 0;
	private View m_vewListViewEx = null;

	private String m_strTitleText = null;
	private List<String> m_listItemStrings = null;
	/**
	 * Held weakly; once the listener is collected, clicks are no longer reported.
	 */
	private WeakReference<IListViewExClick> m_clickInstance = null;
	private boolean m_bEnabled = false;
	ListViewFilterAdapter m_filterAdapter = null;
	private boolean m_bHasSetted = false;
	/**
	 * Both stay -1 until the first idle or touch-scroll state change records the visible rows.
	 */
	public int miMaxVisible = -1;
	public int miMinVisible = -1;

	public boolean mbFirst = true;

	/**
	 * Needs m_lvewTarget from bindWidget; unlike setCenter there is no null check here.
	 */
	public boolean isCenter() {
		return m_lvewTarget.isCenter();
	}

	public void setCenter(boolean isCenter) {
		if (m_lvewTarget != null) {
			m_lvewTarget.setIsCenter(isCenter);
		}
	}

	public void enableListView(boolean bEnable) {
		m_bEnabled = bEnable;
	}

	public void getListViewBottom(boolean bEnable) {
		m_lvewTarget.getBottom();
	}

	public ListViewWithTitle(Context ctxActivity, IListViewExClick click) {
		m_ctxActivity = ctxActivity;
		m_clickInstance = new WeakReference<IListViewExClick>(click);

		m_listItemStrings = new ArrayList<String>();
	}

	public void setItemList(List<String> listStrings) {
		// The items are copied into the instance's own list, so later changes to the caller's list
		// are not seen; null leaves the list empty.
		m_listItemStrings.clear();
		if (null != listStrings) {
			m_listItemStrings.addAll(listStrings);
		}
		LogEx.d(LOG_TAG, "m_filterAdapter is null ");

		// A new adapter is made on every call, which needs m_lvewTarget from bindWidget.
		m_filterAdapter = new ListViewFilterAdapter(m_ctxActivity, m_listItemStrings);

		m_lvewTarget.setAdapter(m_filterAdapter);
	}

	public int getCurSelID() {
		return m_iCurSelID;
	}

	/**
	 * Stores the index only; row colours change the next time the adapter draws rows.
	 */
	public void setCurSelID(int iCurSelID) {
		LogEx.d(LOG_TAG, "iCurSelID = " + iCurSelID);
		m_iCurSelID = iCurSelID;
	}

	/**
	 * Unchecks the old row, then checks the new one; -1 on either side skips that step.
	 */
	public void selectItem(int iCurSelID) {
		LogEx.d(LOG_TAG, "iCurSelID = " + iCurSelID);
		if (-1 != m_iCurSelID) {
			m_lvewTarget.setItemChecked(m_iCurSelID, false);
		}
		m_iCurSelID = iCurSelID;
		if (-1 != m_iCurSelID) {
			m_lvewTarget.setItemChecked(m_iCurSelID, true);
		}
	}

	/**
	 * Ids of zero or less keep the earlier values. A list id needs the container inflated from the
	 * layout id in this or an earlier call, since the list is looked up inside it.
	 */
	public void bindWidget(int iViewLayoutResID, int iTitleCtrlResID, int iListViewResID,
			int iListViewItemLayoutResID, int iTextCtrlResID) {
		if (null == m_ctxActivity) {
			LogEx.w(LOG_TAG, "m_ctxActivity is null!");
			return;
		}

		if (iViewLayoutResID > 0) {
			m_iViewLayoutResID = iViewLayoutResID;
			LayoutInflater lInflater = (LayoutInflater) m_ctxActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_vewListViewEx = lInflater.inflate(m_iViewLayoutResID, null);
			LogEx.d(LOG_TAG, "m_vewListViewEx inflate now, iViewLayoutResID: " + iViewLayoutResID
					+ ",m_vewListViewEx getId: " + m_vewListViewEx.getId());
		}

		if (iTitleCtrlResID > 0) {
			m_iTitleTextCtrlResID = iTitleCtrlResID;
		}

		if (iListViewResID > 0) {
			m_iListViewResID = iListViewResID;
			m_lvewTarget = (ListViewEx) m_vewListViewEx.findViewById(m_iListViewResID);
			m_lvewTarget.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Idle and touch-scroll both record the first and last visible positions;
					// fling only logs.
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						LogEx.d(LOG_TAG, "onScroll is fling");
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						miMaxVisible = m_lvewTarget.getLastVisiblePosition();
						miMinVisible = m_lvewTarget.getFirstVisiblePosition();
						LogEx.d(LOG_TAG, "onScroll is idle, " + "miMaxVisible = " + miMaxVisible
								+ ", miMinVisible = " + miMinVisible + ", m_iCurSelID = "
								+ m_iCurSelID);
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						miMaxVisible = m_lvewTarget.getLastVisiblePosition();
						miMinVisible = m_lvewTarget.getFirstVisiblePosition();
						LogEx.d(LOG_TAG, "onScroll is touched, " + "miMaxVisible = " + miMaxVisible
								+ ", miMinVisible = " + miMinVisible + ", m_iCurSelID = "
								+ m_iCurSelID);
						break;
					default:
						break;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				}
			});
		}

		if (iListViewItemLayoutResID > 0) {
			m_iListViewItemLayoutResID = iListViewItemLayoutResID;
		}

		if (iTextCtrlResID > 0) {
			m_iListViewItemTextCtrlResID = iTextCtrlResID;
		}
	}

	public View getView() {
		// The click listener is set only in centre mode, and each call installs a new one bound to
		// the adapter current at that time.
		if (isCenter()) {
			m_lvewTarget.setOnItemClickListener(new ListViewOnItemClickListener(m_filterAdapter,
					m_lvewTarget));
		}
		return m_vewListViewEx;
	}

	public void setTitleTextResID(int iTextResID) {
		if (iTextResID > 0 && null != m_ctxActivity) {
			m_strTitleText = m_ctxActivity.getResources().getString(iTextResID);
			setTitleText(m_strTitleText);
		}
	}

	public void setTitleText(String strText) {
		m_strTitleText = strText;
		if (null != m_vewListViewEx) {
			TextView tvewFilterTitle = (TextView) m_vewListViewEx
					.findViewById(m_iTitleTextCtrlResID);
			if (null != tvewFilterTitle) {
				tvewFilterTitle.setText(m_strTitleText);
			}
		}
	}

	public void setStyle(int iTextColor, int iTextSelectedColor, int iBgResID, int iBgSelectedResID) {

		// The colour arguments are resource ids resolved here to colour values.
		m_iTextColor = m_ctxActivity.getResources().getColor(iTextColor);
		m_iTextSelectedColor = m_ctxActivity.getResources().getColor(iTextSelectedColor);
		m_iBgNotSelectedID = iBgResID;
		if (null == m_drwNotSelectedRes) {
			LogEx.d(LOG_TAG, "m_drwNotSelectedRes get from resource");
			m_drwNotSelectedRes = m_ctxActivity.getResources().getDrawable(m_iBgNotSelectedID);
		}
		m_iBgSelectedResID = iBgSelectedResID;
		if (null == m_drwBgSelectedRes) {
			LogEx.d(LOG_TAG, "m_drwBgSelectedRes get from resource");
			m_drwBgSelectedRes = m_ctxActivity.getResources().getDrawable(m_iBgSelectedResID);
		}
	}

	public void setHasSetted(boolean bHasSetted) {
		m_bHasSetted = bHasSetted;
	}

	public boolean IsHasSetted() {
		return m_bHasSetted;
	}

	/**
	 * Draws each string as a marquee text view, reusing recycled rows through their ViewHolder
	 * tag.
	 */
	private class ListViewFilterAdapter extends CommonAdapter {
		private List<String> m_listFilter = null;
		private ViewHolder m_ViewHolder = null;

		public ListViewFilterAdapter(Context context, List<String> listFilter) {
			super(context, listFilter);
			m_listFilter = listFilter;
		}

		@Override
		public void refreshData(List<?> commonList) {
			super.refreshData(commonList);
		}

		@Override
		public View getView(int iPosition, View view, ViewGroup group) {
			View viewTarget = view;
			if (null != viewTarget) {
				m_ViewHolder = (ViewHolder) viewTarget.getTag();
			} else {
				// Inflated with attachToRoot false, so the adapter view can add the row itself.
				viewTarget = mInflater.inflate(m_iListViewItemLayoutResID, group, false);
				m_ViewHolder = new ViewHolder();
				m_ViewHolder.m_tvewFilterName = (TextViewMarqueeNoFocus) viewTarget
						.findViewById(m_iListViewItemTextCtrlResID);

				DisplayManager.scaleView(m_ViewHolder.m_tvewFilterName);
				viewTarget.setTag(m_ViewHolder);
			}
			m_ViewHolder.m_tvewFilterName.setText(m_listFilter.get(iPosition));
			LogEx.d(LOG_TAG, "ListViewWithTitle getView,iPosition=" + iPosition
					+ ", setText: " + m_listFilter.get(iPosition));
			// Both branches set colour and background, because recycled rows keep old styling.
			// With m_iCurSelID 3, only row 3 gets the selected style; with -1, every row gets the
			// normal one.
			if (iPosition != m_iCurSelID) {
				m_ViewHolder.m_tvewFilterName.setTextColor(m_iTextColor);
				m_ViewHolder.m_tvewFilterName.setBackgroundDrawable(m_drwNotSelectedRes);
			} else {
				m_ViewHolder.m_tvewFilterName.setTextColor(m_iTextSelectedColor);
				m_ViewHolder.m_tvewFilterName.setBackgroundDrawable(m_drwBgSelectedRes);
			}
			return viewTarget;
		}

		private class ViewHolder {
			TextViewMarqueeNoFocus m_tvewFilterName;
		}
	}

	public interface IListViewExClick {
		void onItemClick(ListViewWithTitle filter);

		boolean onItemKey(View view, int keyCode, KeyEvent event);
	}

	private class ListViewOnItemClickListener implements AdapterView.OnItemClickListener {
		private ListViewFilterAdapter m_filterAdapter = null;

		public ListViewOnItemClickListener(ListViewFilterAdapter filterAdapter, ListView lvewFilter) {
			m_filterAdapter = filterAdapter;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int iPosition, long arg3) {
			LogEx.d(LOG_TAG, "DEBUG: m_iCurSelID=" + m_iCurSelID + ",iPosition=" + iPosition);
			TextViewMarqueeNoFocus tvewFilterName = (TextViewMarqueeNoFocus) view
					.findViewById(m_iListViewItemTextCtrlResID);
			tvewFilterName.setTextViewClickMarquee();

			// Clicking the selected row clears it: with selection 2, clicking 2 gives -1 and
			// clicking 4 gives 4.
			if (m_iCurSelID != iPosition) {
				m_iCurSelID = iPosition;
			} else {
				m_iCurSelID = -1;
			}

			// Calls the outer class's adapter, not the field of the same name here, so every row
			// is redrawn with the new colours.
			ListViewWithTitle.this.m_filterAdapter.notifyDataSetChanged();

			// The selection changes even when the list is disabled; only the callback is held
			// back.
			if (m_bEnabled) {
				LogEx.d(LOG_TAG, "DEBUG: m_bEnabled is true!");
				IListViewExClick click = null == m_clickInstance ? null : m_clickInstance.get();
				if (null != click) {
					click.onItemClick(ListViewWithTitle.this);
				}
			}
		}
	}

	private class ListViewOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			m_lvewTarget.onTouchEvent(event);
			// Returns false so the touch still gets its normal handling after it has been
			// forwarded.
			return false;
		}
	}

	/**
	 * Scrolls the list so that the current selection keeps its visible offset
	 * (50 pixels per row) when it lies past the sixth item.
	 */
	public void setSelectionFromTop() {
		int iScrollY = 0;

		// The offset is worked out only when the selection lies inside the last recorded visible
		// range; otherwise 0 puts the selected row at the top.
		if (miMaxVisible >= m_iCurSelID && miMinVisible <= m_iCurSelID) {
			LogEx.d(LOG_TAG, "GOTO HERE" + "：lvewexTarget.m_iCurSelID = " + m_iCurSelID
					+ ", mmiMaxVisible = " + miMaxVisible + ", miMinVisible = " + miMinVisible);
			// With a seven-row gap, for example min 10, max 17 and selection 13, the offset is
			// 50*(13-10-1)=100; with max 16 it would be 50*3=150.
			if (miMaxVisible - miMinVisible == 7) {
				iScrollY = 50 * (m_iCurSelID - miMinVisible - 1);
			} else {
				iScrollY = 50 * (m_iCurSelID - miMinVisible);
			}
			// An offset of 250, the selection five rows below the first visible one outside the
			// seven-row case, is capped at 200.
			if (iScrollY == 250) {
				iScrollY = 200;
			}
		} else {
			iScrollY = 0;
			LogEx.d(LOG_TAG, "100: m_iCurSelID = " + m_iCurSelID + ", miMaxVisible = "
					+ miMaxVisible + ", miMinVisible = " + miMinVisible);
		}

		LogEx.d(LOG_TAG, "m_iCurSelID, iScrollY = 50 * " + iScrollY / 50);
		// Selections 0 to 5 never scroll the list.
		if (m_iCurSelID > 5) {
			m_lvewTarget.setSelectionFromTop(m_iCurSelID, iScrollY);
		}
	}

	public void setDividerHeight(int iHeight) {
		m_lvewTarget.setDividerHeight(iHeight);
	}
}
