/*
 * Resolves a URL's redirect chain off the main thread. getUrlAfterRedirection submits
 * followRedirects to the shared pool, and the result is posted back through a main-looper Handler,
 * so the listener always runs on the main thread. Each call is independent and keeps no state
 * beyond the listener.
 */
package com.talletia.iptvclient.android.androidsdk.player;

import android.os.Handler;
import android.os.Looper;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.ThreadPoolMgr;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds where a play URL leads: follows its HTTP redirects on a pool thread and hands the final
 * URL to the listener on the main thread.
 */
public class UrlRedirectUtil
{
	private static final String LOG_TAG = "UrlRedirectUtil";

	/** Redirects followed before giving up. */
	private static final int INT_MAX_REDIRECTS = 10;

	private static final int INT_TIMEOUT_MS = 10000;

	/**
	 * Gets the URL after redirection.
	 */
	public static interface UrlRedirectListener
	{
		/**
		 * @param url the final URL; the given one when it is not http(s) or is not redirected; null
		 *            when it could not be reached
		 */
		void onUrlRedirected(String url);
	}

	private UrlRedirectListener m_listener;

	/**
	 * Bound to the main looper at construction, so the object may be built on any thread.
	 */
	private Handler m_handlerMain = new Handler(Looper.getMainLooper());

	public UrlRedirectUtil(UrlRedirectListener listener)
	{
		m_listener = listener;
	}

	public void getUrlAfterRedirection(final String strUrl)
	{
		ThreadPoolMgr.getInstance().submitTask(new Runnable()
		{
			@Override
			public void run()
			{
				final String strFinalUrl = followRedirects(strUrl);
				m_handlerMain.post(new Runnable()
				{
					@Override
					public void run()
					{
						m_listener.onUrlRedirected(strFinalUrl);
					}
				});
			}
		});
	}

	private String followRedirects(String strUrl)
	{
		String strCurUrl = strUrl;
		try
		{
			for (int i = 0; i < INT_MAX_REDIRECTS; i++)
			{
				// Non-http schemes such as rtsp are handed back unchanged, and so is null.
				if (null == strCurUrl || !strCurUrl.matches("(?i)^https?://.*"))
				{
					return strCurUrl;
				}
				URL url = new URL(strCurUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Redirects are followed by hand, so that every hop is logged and the number of
				// hops is capped.
				conn.setInstanceFollowRedirects(false);
				conn.setConnectTimeout(INT_TIMEOUT_MS);
				conn.setReadTimeout(INT_TIMEOUT_MS);
				int iStatusCode = conn.getResponseCode();
				String strLocation = conn.getHeaderField("Location");
				conn.disconnect();
				LogEx.d(LOG_TAG, strCurUrl + " answered " + iStatusCode + ", Location=" + strLocation);
				// Any answer outside 3xx, or a 3xx without Location such as 304, ends the chain at
				// the current URL.
				if (iStatusCode < 300 || iStatusCode >= 400 || null == strLocation)
				{
					return strCurUrl;
				}
				// A relative Location is resolved against the URL that sent it.
				strCurUrl = new URL(url, strLocation).toString();
			}
			// After the last allowed hop, the current URL is returned rather than null.
			LogEx.w(LOG_TAG, "Too many redirects, stop at " + strCurUrl);
			return strCurUrl;
		}
		catch (IOException e)
		{
			// A malformed URL also lands here, since MalformedURLException is an IOException; the
			// listener then gets null.
			LogEx.e(LOG_TAG, "Failed to reach " + strCurUrl + ": " + e.getMessage());
			return null;
		}
	}
}
