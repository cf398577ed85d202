/*
 * Builds Toast instances with a custom view. setDetail wraps a padded, centered TextView in a
 * LinearLayout, and setSelfLayout inflates a given layout and fills one text view in it. Each
 * getInstance call returns a new toast that holds the context weakly, and one static typeface
 * applies to the text of every setDetail toast. Callers still call show() themselves.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 *
 * ToastEx 自定义Toast框.
 *
 * 用于构造自定义toast，例如提供非表情的title, 即可获得一个居中的toast
 *
 * <br>
 * ----- 使用方式 <br>
 * ToastEx.getInstance(mCtx).setDetail(toastTitle, null);<br>
 * or <br>
 * ToastEx.getInstance(mCtx).setDetail(toastTitle,
   IToast);<br>
 */

public class ToastEx extends Toast {
    /**
     * Weak so that a pending toast does not keep an activity alive. The resource-ID overload of
     * setDetail checks it for null before use.
     */
    private WeakReference<Context> mContext = null;
    /**
     * Static, so it is shared by every ToastEx until it is changed.
     */
    private static Typeface mTextTypeFace = null;
    
    public interface IToast {
        public void displayToastDetail(LinearLayout l, TextView t);
    }

    private ToastEx(Context context) {
        super(context);

        mContext = new WeakReference<Context>(context);
    }

    /**
     * Not a singleton: every call makes a new toast.
     */
    public static ToastEx getInstance(Context context) {
        return new ToastEx(context);
    }

    public static void setTextTypeface(Typeface typeface) {
        mTextTypeFace = typeface;
    }

    public ToastEx setDetail(String strContent, IToast listener) {

        LinearLayout lContainer = null;
        TextView t = null;

        lContainer = new LinearLayout(mContext.get());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        lContainer.setLayoutParams(lp);
        lContainer.setPadding(5, 5, 5, 5);

        t = new TextView(mContext.get());

        ViewGroup.LayoutParams lpWC = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        t.setLayoutParams(lpWC);
        t.setPadding(20, 5, 20, 5);
        t.setHint("Hint toast");
        t.setText(strContent);
        t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        if (mTextTypeFace != null) {
            t.setTypeface(mTextTypeFace);
        }

        lContainer.addView(t);

        // Called after the TextView is in the container and before the container becomes the
        // toast's view, so the changes made here are what gets shown.
        if (null != listener) {
            // notify external modify text detail
            listener.displayToastDetail(lContainer, t);
        }

        this.setView(lContainer);
        this.setDuration(Toast.LENGTH_LONG);
        return this;
    }

    /**
     * If the context has been collected, an empty text is used instead of loading the resource.
     */
    public ToastEx setDetail(int strStringRes, IToast listener) {

        String strContent = "";
        Context mCtx = mContext.get();
        if (mCtx != null) {
            strContent = mCtx.getResources().getString(strStringRes);
        }

        return setDetail(strContent, listener);
    }
    /**
     * 自定义toast
     * @param LayoutId 布局ID
     * @param TxtID 控件ID
     */
    public ToastEx setSelfLayout(int LayoutId, int TxtID, String info) {
        Context mCtx = mContext.get();
        // TxtID must name a TextView inside LayoutId, as the result is cast and used directly. The
        // static typeface is not applied on this path.
        View layout = LayoutInflater.from(mCtx).inflate(LayoutId, null);
        DisplayManager.scaleView(layout);
        TextView textView = (TextView)layout.findViewById(TxtID);
        textView.setText(info);
        DisplayManager.scaleView(textView);
        // Centered with no offset, whereas setDetail leaves gravity at Toast's default.
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        setView(layout);
        return this;
    }
}
