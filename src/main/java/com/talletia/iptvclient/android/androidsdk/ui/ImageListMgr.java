/*
 * Keeps a bounded window of bitmaps addressed by absolute position, where m_iBasePos is the
 * absolute position of list index 0. Appending drops the head and advances the base. Prepending
 * lowers the base and drops the tail. getBitmap maps an absolute position back into the list.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.graphics.Bitmap;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.util.ArrayList;
import java.util.List;

public class ImageListMgr
{
	public static final String LOG_TAG = "ImageListMgr";
	
	private List<Bitmap> m_listBitmaps = null;
	private int m_iBasePos = 0;
	private int m_iMaxSize = 30;
	
	public ImageListMgr()
	{
		m_listBitmaps = new ArrayList<Bitmap>();
	}
	
	public int setMaxSize(int iSize)
	{
		LogEx.d(LOG_TAG, "iSize=" + iSize);
		
		if(iSize < 0)
		{
			LogEx.w(LOG_TAG, "invalid maxsize:" + iSize);
			return 1;
		}
		else
		{
			m_iMaxSize = iSize;
			
			// Shrinking trims from the tail, so the base still matches index 0.
			int iDeleteSize = m_listBitmaps.size() - m_iMaxSize;
			while(iDeleteSize>0)
			{
				m_listBitmaps.remove(m_listBitmaps.size()-1);
				iDeleteSize--;
			}
			
			return 0;
		}
	}
	
	public void addBitmap(Bitmap bmp)
	{
		if(bmp != null)
		{
			m_listBitmaps.add(bmp);
            
			// Trimming at >= keeps at most max-1 entries: with a max of 30, the 30th add drops the
			// first.
			if(m_listBitmaps.size() >= m_iMaxSize)
            {
            	m_listBitmaps.remove(0);
            	m_iBasePos++;
            }
		}
		else
		{
			LogEx.w(LOG_TAG, "bmp is null!");
		}
	}

	public void addBitmap2FirstPos(Bitmap bmp)
	{
		if(bmp != null)
		{
			m_listBitmaps.add(0,bmp);
			m_iBasePos--;
            
			if(m_listBitmaps.size() >= m_iMaxSize)
            {
            	m_listBitmaps.remove(m_listBitmaps.size()-1);
            }
		}
		else
		{
			LogEx.w(LOG_TAG, "bmp is null!");
		}
	}
	
	public Bitmap getBitmap(int iRealPos)
	{
		LogEx.d(LOG_TAG, "iPos=" + iRealPos);

		if(iRealPos < 0)
		{
			LogEx.w(LOG_TAG, "invalid iRealPos:" + iRealPos);
			return null;
		}
		else
		{			
			// With base 5, position 7 maps to index 2; positions that were evicted or never added
			// fall outside the list and return null.
			int iListPos = iRealPos - m_iBasePos;

			LogEx.d(LOG_TAG, "iListPos=" + iListPos);
			
			if(iListPos >= m_listBitmaps.size() || iListPos < 0)
			{
				LogEx.w(LOG_TAG, "iListPos=" + iListPos + ",maxsize=" + m_listBitmaps.size());
				return null;
			}
			else
			{
				return m_listBitmaps.get(iListPos);
			}
		}
	}
}
