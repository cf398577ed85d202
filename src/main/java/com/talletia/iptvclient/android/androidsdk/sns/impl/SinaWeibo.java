/*
 * Adapts the Weibo share service to ISNSWrapper. sendMessage posts a message's text and bitmap and
 * reports the outcome to the action listener, init authorises the app key and reports to the auth
 * listener, and authCallBack passes an activity result on. The service holds the granted access,
 * so a share returns WeiboShareService.RESULT_OK only after an authorisation has succeeded;
 * otherwise the service's code goes to onFail and is returned.
 */
package com.talletia.iptvclient.android.androidsdk.sns.impl;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.WeiboShareService;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSActionListener;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSAuthListener;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSWrapper;
import com.talletia.iptvclient.android.androidsdk.sns.bean.OAuth2Param;
import com.talletia.iptvclient.android.androidsdk.sns.bean.SNSMessage;

/**
 * Shares text and image to Sina Weibo through the Weibo share service.
 */
public class SinaWeibo implements ISNSWrapper
{
	private static final String LOG_TAG = SinaWeibo.class.getSimpleName();

	@Override
	public int sendMessage(Activity activity, SNSMessage message, ISNSActionListener listener)
	{
		// onRunning fires before the service is called, and then exactly one of onSuccess or
		// onFail follows.
		listener.onRunning();
		// Only the text and bitmap go to Weibo; the message's title is not passed.
		int iRet = WeiboShareService.share(message.getText(), message.getBitmap());
		LogEx.d(LOG_TAG, "share to weibo returns " + iRet);

		if (WeiboShareService.RESULT_OK == iRet)
		{
			listener.onSuccess();
		}
		else
		{
			listener.onFail(iRet, "weibo is not authorised");
		}

		return iRet;
	}

	@Override
	public void init(Activity activity, OAuth2Param param, ISNSAuthListener listener)
	{
		LogEx.d(LOG_TAG, "authorize weibo app " + param.getAppKey());
		if (WeiboShareService.authorize(activity, param.getAppKey(), param.getAppSecret(), param.getRedirectURL()))
		{
			listener.onComplete();
		}
		else
		{
			// Failure is reported as RESULT_AUTH_NEEDED whatever made authorize return false.
			listener.onError(WeiboShareService.RESULT_AUTH_NEEDED, "weibo is not authorised");
		}
	}

	/**
	 * Hands the result of the Weibo SSO activity (request code 32973) to the service.
	 */
	public void authCallBack(int iRequestCode, int iResultCode, Intent data)
	{
		WeiboShareService.authorizeCallBack(iRequestCode, iResultCode, data);
	}
}
