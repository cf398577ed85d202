/*
 * Stand-in for com.sina.weibo.sdk.api.share.IWeiboHandler of the Sina Weibo Android SDK (not served by
 * any registry): only the Response callback that an activity implements to get share results.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler
{
	interface Response
	{
		void onResponse(BaseResponse response);
	}
}
