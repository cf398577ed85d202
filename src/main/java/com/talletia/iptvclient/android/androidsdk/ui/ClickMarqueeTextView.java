/*
 * Extends the text view so a click starts its marquee and reports the marquee's progress to a
 * listener. The first click uses reflection to fetch or create TextView's private marquee object,
 * caches its status and repeat-limit fields, and installs a Handler.Callback on it. Every click
 * then calls setEnableMarquee(true,1). The callback reads the status around each marquee message
 * and forwards it to the listener, whose default sets an end ellipsis when the marquee stops with
 * a repeat limit of zero.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class ClickMarqueeTextView extends TextViewEx implements View.OnClickListener
{
	private Object mMarqueeObject = null;
	private Field  mStatusField = null;
	private Field  mRepeatLimitField = null;
	
	public ClickMarqueeTextView(Context context)
	{
		super(context);
		setEnableMarquee(false,0);
		this.setOnClickListener(this);
	}

	public ClickMarqueeTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setEnableMarquee(false,0);
		this.setOnClickListener(this);
	}

	public ClickMarqueeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setEnableMarquee(false,0);
		this.setOnClickListener(this);
	}

	@Override
	public boolean isFocused()
	{
		return true;
	}

	@Override
    public void onClick(View v)
    {
		if(mMarqueeObject == null)
		{
			setMarquee();
		}
		setEnableMarquee(true,1);
    }

	// Hooks into TextView's private marquee handler via reflection to observe its state changes
	private void setMarquee()
	{
		try
		{
			Field mMarqueeField = TextView.class.getDeclaredField("mMarquee");
			mMarqueeField.setAccessible(true);
			mMarqueeObject = mMarqueeField.get(this);
			// TextView may not have built its marquee yet, so one is made with its TextView
			// constructor and written back into the field, letting the view and this class share
			// the same object.
			if(mMarqueeObject == null)
			{
				Class<?>[] argTypes = new Class[]{TextView.class};
				Constructor<?> marqueeConstructor = mMarqueeField.getType().getDeclaredConstructor(argTypes);
				marqueeConstructor.setAccessible(true);
				mMarqueeObject = marqueeConstructor.newInstance(this);
				mMarqueeField.set(this, mMarqueeObject);
			}
			mStatusField  = mMarqueeObject.getClass().getDeclaredField("mStatus");
			mStatusField.setAccessible(true);
			mRepeatLimitField  = mMarqueeObject.getClass().getDeclaredField("mRepeatLimit");
			mRepeatLimitField.setAccessible(true);
			Field mCallbackField  = Handler.class.getDeclaredField("mCallback");
			mCallbackField.setAccessible(true);
			// Handler.dispatchMessage consults mCallback before the handler's own handleMessage,
			// so every marquee message now passes through HandlerCallBack first.
			mCallbackField.set(mMarqueeObject,new HandlerCallBack());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private class HandlerCallBack implements Handler.Callback
	{
		public boolean handleMessage(Message msg)
		{
			// Returning false makes Handler fall through to its own handleMessage, so with no
			// listener the marquee runs as if unhooked.
			if(mTextViewMarqueeListener == null)
			{
				return false;
			}
			
			try
			{
				if(mStatusField.getInt(mMarqueeObject) == 1)
				{
					// Start and scroll receive the repeat limit minus one, while stop receives it
					// unchanged; a limit of 1 gives onStart the value 0.
					mTextViewMarqueeListener.onStart(mRepeatLimitField.getInt(mMarqueeObject)-1);
				}
				if(mStatusField.getInt(mMarqueeObject) == 2)
				{
					mTextViewMarqueeListener.onScoll(mRepeatLimitField.getInt(mMarqueeObject)-1);
				}
				((Handler)mMarqueeObject).handleMessage(msg);
				if(mStatusField.getInt(mMarqueeObject) == 0)
				{
					mTextViewMarqueeListener.onStop(mRepeatLimitField.getInt(mMarqueeObject));
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// True tells Handler the message is handled, so the marquee's handleMessage, already
			// called directly above, does not run a second time.
			return true;
		}
	}
	
	private TextViewMarqueeListener mTextViewMarqueeListener = new TextViewMarqueeListener(){

		public void onStart(int repeatLimitNum)
		{
		}

		public void onStop(int repeatLimitNum)
		{
			if(repeatLimitNum == 0)
			{
				setEllipsize(TextUtils.TruncateAt.END);
			}
		}

		public void onScoll(int repeatLimitNum)
		{
		}
		
	};
	
	public void setTextViewMarqueeListener(TextViewMarqueeListener textViewMarqueeListener)
	{
		mTextViewMarqueeListener = textViewMarqueeListener;
	}
	public interface TextViewMarqueeListener
	{
		
		public void onStart(int repeatLimitNum);
		
		public void onStop(int repeatLimitNum);
		
		public void onScoll(int repeatLimitNum);

	}
}
