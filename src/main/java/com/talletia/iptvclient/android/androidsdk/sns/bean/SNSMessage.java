/*
 * Share content bean. The Weibo path sends only the text and the bitmap, while WeChat sends all
 * three fields. The bitmap is held by reference, not copied.
 */
package com.talletia.iptvclient.android.androidsdk.sns.bean;

import android.graphics.Bitmap;

/**
 * A message to share: title, text and image, any of which may be left out.
 */
public class SNSMessage
{
	private String m_strTitle = null;
	private String m_strText = null;
	private Bitmap m_bitmap = null;

	public String getTitle()
	{
		return m_strTitle;
	}

	public void setTitle(String strTitle)
	{
		this.m_strTitle = strTitle;
	}

	public String getText()
	{
		return m_strText;
	}

	public void setText(String strText)
	{
		this.m_strText = strText;
	}

	public Bitmap getBitmap()
	{
		return m_bitmap;
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.m_bitmap = bitmap;
	}
}
