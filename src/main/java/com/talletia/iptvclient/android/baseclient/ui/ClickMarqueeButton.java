/*
 * Makes the button its own OnClickListener in every constructor and restarts the marquee for one
 * run on each accepted click. Because isFocused always reports true, the marquee may run even when
 * the button does not hold focus.
 */
package com.talletia.iptvclient.android.baseclient.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Button whose text runs once as a marquee when a click is accepted, like ClickMarqueeTextView.
 * A click first goes to the IButtonMarqueeOnClickProcess, which accepts it by returning true.
 * Setting another OnClickListener replaces both.
 */
public class ClickMarqueeButton extends Button implements View.OnClickListener
{
	/**
	 * Optional; while null, every click starts the marquee.
	 */
	private IButtonMarqueeOnClickProcess mOnClickProcess = null;

	public interface IButtonMarqueeOnClickProcess
	{
		/**
		 * return true when the click was handled.
		 */
		boolean onClickProcess(View v);
	}

	public ClickMarqueeButton(Context context)
	{
		super(context);
		setOnClickListener(this);
	}

	public ClickMarqueeButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(this);
	}

	public ClickMarqueeButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	public void setIButtonMarqueeOnClickProcessInstance(IButtonMarqueeOnClickProcess instance)
	{
		mOnClickProcess = instance;
	}

	@Override
	public boolean isFocused()
	{
		// Reports focus so the marquee runs while another view holds focus, as in
		// ClickMarqueeTextView.
		return true;
	}

	@Override
	public void onClick(View v)
	{
		// A process that returns false stops here, so the marquee is not restarted for that click.
		if (null == mOnClickProcess || mOnClickProcess.onClickProcess(v))
		{
			// Switching through END makes TextView lay the text out again and restart the run.
			setMarqueeRepeatLimit(1);
			// With a repeat limit of 1, each accepted click gives one scroll pass before the
			// marquee stops.
			setEllipsize(TextUtils.TruncateAt.END);
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
	}
}
