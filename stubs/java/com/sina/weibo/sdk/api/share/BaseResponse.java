/*
 * Stand-in for com.sina.weibo.sdk.api.share.BaseResponse of the Sina Weibo Android SDK (not served by
 * any registry): the share result type handed to IWeiboHandler.Response; no member of it is used.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse
{
}
