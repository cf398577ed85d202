/*
 * Stand-in for the WeChat share service (app registration, authorisation and sending to a chat or to
 * Moments through the WeChat SDK and app, not served by any registry). It keeps the access granted to
 * the app and records what is shared, answering as the service would: RESULT_OK once authorised,
 * RESULT_AUTH_NEEDED before.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class WXShareService
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_AUTH_NEEDED = 1;

	/** Where a message goes: a chat with friends, or Moments. */
	public static final int SCENE_SESSION = 0;
	public static final int SCENE_TIMELINE = 1;

	/** One shared message: its scene, title, text and image (any but the scene may be null). */
	public static class Share
	{
		public final int m_iScene;
		public final String m_strTitle;
		public final String m_strText;
		public final Bitmap m_bitmap;

		Share(int iScene, String strTitle, String strText, Bitmap bitmap)
		{
			m_iScene = iScene;
			m_strTitle = strTitle;
			m_strText = strText;
			m_bitmap = bitmap;
		}
	}

	private static String m_strAuthorizedAppId = null;
	private static final List<Share> m_listShared = new ArrayList<Share>();

	/**
	 * Registration and authorisation: the user grants access at once to an app that has an id.
	 * Returns whether access is granted.
	 */
	public static synchronized boolean authorize(Activity activity, String strAppId, String strAppSecret)
	{
		if (strAppId != null && strAppId.length() > 0)
		{
			m_strAuthorizedAppId = strAppId;
		}
		return m_strAuthorizedAppId != null;
	}

	/** The authorisation activity's result: access stays granted only when the user accepted. */
	public static synchronized void authorizeCallBack(int iRequestCode, int iResultCode, Intent data)
	{
		if (iResultCode != Activity.RESULT_OK)
		{
			m_strAuthorizedAppId = null;
		}
	}

	public static synchronized int share(int iScene, String strTitle, String strText, Bitmap bitmap)
	{
		if (m_strAuthorizedAppId == null)
		{
			return RESULT_AUTH_NEEDED;
		}
		m_listShared.add(new Share(iScene, strTitle, strText, bitmap));
		return RESULT_OK;
	}

	public static synchronized List<Share> getShared()
	{
		return new ArrayList<Share>(m_listShared);
	}
}
