/*
 * Maps a type string to a new share platform object. Each call builds a fresh instance, and both
 * WeChat types share one class that differs only in its scene flag.
 */
package com.talletia.iptvclient.android.androidsdk.sns;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.sns.impl.SinaWeibo;
import com.talletia.iptvclient.android.androidsdk.sns.impl.TencentWechat;

/**
 * Makes the share platform of a type name.
 */
public class SNSFactory
{
	private static final String LOG_TAG = SNSFactory.class.getSimpleName();

	public static final String SINA_WEIBO = "weibo.sina";
	public static final String WECHAT_FRIENDS = "wechat.friends";
	public static final String WECHAT_MOMENTS = "wechat.moments";

	/**
	 * @return the platform, or null for an unknown type
	 */
	public static ISNSWrapper createSNSObject(String strType)
	{
		LogEx.d(LOG_TAG, "createSNSObject " + strType);

		// Comparison is exact and case-sensitive. Calling equals on the constant lets a null type
		// fall through to the null result.
		if (SINA_WEIBO.equals(strType))
		{
			return new SinaWeibo();
		}
		else if (WECHAT_FRIENDS.equals(strType))
		{
			return new TencentWechat(false);
		}
		else if (WECHAT_MOMENTS.equals(strType))
		{
			return new TencentWechat(true);
		}

		LogEx.w(LOG_TAG, "unknown sns type " + strType);
		return null;
	}
}
