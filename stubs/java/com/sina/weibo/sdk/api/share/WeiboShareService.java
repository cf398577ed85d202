/*
 * Stand-in for the Sina Weibo share service (SSO authorisation and posting through the Weibo SDK and
 * app, not served by any registry). It keeps the access granted to the app and records what is
 * shared, answering as the service would: RESULT_OK once authorised, RESULT_AUTH_NEEDED before.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareService
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_AUTH_NEEDED = 1;

	/** One shared message: its text and image (either may be null). */
	public static class Share
	{
		public final String m_strText;
		public final Bitmap m_bitmap;

		Share(String strText, Bitmap bitmap)
		{
			m_strText = strText;
			m_bitmap = bitmap;
		}
	}

	private static String m_strAuthorizedAppKey = null;
	private static final List<Share> m_listShared = new ArrayList<Share>();

	/**
	 * The SSO step: the user grants access at once to an app that has a key. Returns whether access
	 * is granted.
	 */
	public static synchronized boolean authorize(Activity activity, String strAppKey, String strAppSecret, String strRedirectURL)
	{
		if (strAppKey != null && strAppKey.length() > 0)
		{
			m_strAuthorizedAppKey = strAppKey;
		}
		return m_strAuthorizedAppKey != null;
	}

	/** The SSO activity's result: access stays granted only when the user accepted. */
	public static synchronized void authorizeCallBack(int iRequestCode, int iResultCode, Intent data)
	{
		if (iResultCode != Activity.RESULT_OK)
		{
			m_strAuthorizedAppKey = null;
		}
	}

	public static synchronized int share(String strText, Bitmap bitmap)
	{
		if (m_strAuthorizedAppKey == null)
		{
			return RESULT_AUTH_NEEDED;
		}
		m_listShared.add(new Share(strText, bitmap));
		return RESULT_OK;
	}

	public static synchronized List<Share> getShared()
	{
		return new ArrayList<Share>(m_listShared);
	}
}
