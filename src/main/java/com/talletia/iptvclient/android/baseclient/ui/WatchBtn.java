/*
 * Builds its content from static layout and view ids that must be set before any WatchBtn is
 * constructed, because init reads them only once. With no layout registered, the button stays
 * empty and every child field stays null. setBtnInfo copies a WatchBtnInfo into the child views
 * and into clickability, and performClick reads the same info again to route the click. The info
 * object therefore decides both how the button looks and how it behaves.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;

/**
 * Watch button of a programme: it inflates the layout that the Application registers and shows a
 * WatchBtnInfo (name, remaining rental time, rental progress, background). The info also decides
 * the click: a button that may not be clicked does nothing; an authorised one goes to its
 * OnClickListener; one whose authorisation failed (subscription needed) goes to its
 * OnClickWhenAuthFailListener and to the global mInterfaceWatchBtn instead.
 */
public class WatchBtn extends LinearLayout
{
	/**
	 * 0 means no layout is registered, and init then inflates nothing.
	 */
	private static int s_iLayoutWatchBtn = 0;
	private static int s_iIDWatchName = 0;
	private static int s_iIDRemaintime = 0;
	private static int s_iIDProgress = 0;
	private static int s_iIDWatchLlayout = 0;
	/** Typeface style of the texts, Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
	private static int s_iStyle = Typeface.NORMAL;
	/**
	 * When this is null and the style is not normal, TextView uses the default family in that
	 * style.
	 */
	private static Typeface s_typeface = null;

	/** Told of every click on a button whose authorisation failed. */
	public static IWatchBtn mInterfaceWatchBtn = null;

	private View mllayoutWatch = null;
	private TextView mtxtvewName = null;
	private TextView mtxtvewRemaintime = null;
	private ProgressBar mprogressRental = null;
	private WatchBtnInfo mBtnInfo = null;
	private OnClickWhenAuthFailListener mAuthFailListener = null;

	public interface IWatchBtn
	{
		void onAuthFail(WatchBtn btn);
	}

	public interface OnClickWhenAuthFailListener
	{
		void onClickWhenAuthFail(WatchBtn btn);
	}

	public WatchBtn(Context context)
	{
		super(context);
		init(context);
	}

	public WatchBtn(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public WatchBtn(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		if (0 == s_iLayoutWatchBtn)
		{
			return;
		}
		// Attached to this layout, so the findViewById calls below find the inflated children.
		LayoutInflater.from(context).inflate(s_iLayoutWatchBtn, this, true);
		mllayoutWatch = findViewById(s_iIDWatchLlayout);
		mtxtvewName = (TextView) findViewById(s_iIDWatchName);
		mtxtvewRemaintime = (TextView) findViewById(s_iIDRemaintime);
		mprogressRental = (ProgressBar) findViewById(s_iIDProgress);
		DisplayManager.scaleView(mllayoutWatch);
		DisplayManager.scaleView(mtxtvewName);
		DisplayManager.scaleView(mtxtvewRemaintime);
		DisplayManager.scaleView(mprogressRental);
		// Ids missing from the layout leave their field null; setBtnInfo skips null views.
		if (null != mtxtvewName)
		{
			// Typeface and style are read here, so setTypeface and setStyle affect only buttons
			// built afterwards.
			mtxtvewName.setTypeface(s_typeface, s_iStyle);
		}
		if (null != mtxtvewRemaintime)
		{
			mtxtvewRemaintime.setTypeface(s_typeface, s_iStyle);
		}
	}

	public static void setLayoutWatchBtn(int iLayoutResID)
	{
		s_iLayoutWatchBtn = iLayoutResID;
	}

	public static void setIDCommonTwewWatchName(int iID)
	{
		s_iIDWatchName = iID;
	}

	public static void setIDCommonItemRemaintime(int iID)
	{
		s_iIDRemaintime = iID;
	}

	public static void setIDCommonItemProgress(int iID)
	{
		s_iIDProgress = iID;
	}

	public static void setIDCommonTvewWatchLlayout(int iID)
	{
		s_iIDWatchLlayout = iID;
	}

	public static void setStyle(int iStyle)
	{
		s_iStyle = iStyle;
	}

	public static void setTypeface(Typeface typeface)
	{
		s_typeface = typeface;
	}

	public void setOnClickWhenAuthFailListener(OnClickWhenAuthFailListener listener)
	{
		mAuthFailListener = listener;
	}

	public WatchBtnInfo getWatchBtnInfo()
	{
		return mBtnInfo;
	}

	/**
	 * Shows the info. Null makes the button unclickable and leaves the rest as it is.
	 */
	public void setBtnInfo(WatchBtnInfo btnInfo)
	{
		mBtnInfo = btnInfo;
		if (null == btnInfo)
		{
			setClickable(false);
			return;
		}
		// BtnStat is a View visibility: 0 (VISIBLE) shows the button and GONE removes it from the
		// layout.
		setVisibility(btnInfo.getBtnStat());
		// A background id of 0 keeps the current background.
		if (null != mllayoutWatch && 0 != btnInfo.getBackgroundid())
		{
			mllayoutWatch.setBackgroundResource(btnInfo.getBackgroundid());
		}
		if (null != mtxtvewName)
		{
			mtxtvewName.setText(btnInfo.getBtnName());
		}
		if (null != mtxtvewRemaintime)
		{
			mtxtvewRemaintime.setText(btnInfo.getTxtInfo());
			mtxtvewRemaintime.setVisibility(btnInfo.getTxtInfoStat());
		}
		if (null != mprogressRental)
		{
			// Passed as is; ProgressBar clamps it to the range from 0 to its max.
			mprogressRental.setProgress(btnInfo.getProgbarPosition());
			mprogressRental.setVisibility(btnInfo.getProgbarStat());
		}
		// Clickability follows the info, so touches on a non-clickable button produce no click.
		setClickable(btnInfo.isClick());
	}

	@Override
	public boolean performClick()
	{
		// With no info, the button behaves as a plain view and clicks reach the OnClickListener.
		if (null != mBtnInfo)
		{
			// Checked again because a later setOnClickListener makes the view clickable, and
			// performClick can also be called directly.
			if (!mBtnInfo.isClick())
			{
				return false;
			}
			// Not authorised: both auth-fail listeners are told and the OnClickListener is
			// skipped; returning true marks the click as handled.
			if (!mBtnInfo.isAuthStat())
			{
				if (null != mAuthFailListener)
				{
					mAuthFailListener.onClickWhenAuthFail(this);
				}
				if (null != mInterfaceWatchBtn)
				{
					mInterfaceWatchBtn.onAuthFail(this);
				}
				return true;
			}
		}
		return super.performClick();
	}
}
