/*
 * Adapts the WeChat share service to ISNSWrapper for one destination fixed at construction: a chat
 * with friends or Moments. sendMessage passes that scene with the message's title, text and
 * bitmap, and maps the service's code to onSuccess or onFail on the action listener. init
 * authorises the app key and secret and reports onComplete or onError. Shares succeed only once
 * the service holds granted access, so init is expected before sendMessage.
 */
package com.talletia.iptvclient.android.androidsdk.sns.impl;

import android.app.Activity;
import android.content.Intent;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSActionListener;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSAuthListener;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSWrapper;
import com.talletia.iptvclient.android.androidsdk.sns.bean.OAuth2Param;
import com.talletia.iptvclient.android.androidsdk.sns.bean.SNSMessage;
import com.tencent.mm.sdk.openapi.WXShareService;

/**
 * Shares a title, text or image to a WeChat chat with friends or to Moments through the WeChat
 * share service.
 */
public class TencentWechat implements ISNSWrapper
{
	private static final String LOG_TAG = TencentWechat.class.getSimpleName();

	/**
	 * Scene passed on every share; set once in the constructor and never changed afterwards.
	 */
	private int m_iScene;

	public TencentWechat(boolean bMoments)
	{
		// true selects SCENE_TIMELINE (Moments); false selects SCENE_SESSION (a chat with
		// friends).
		m_iScene = bMoments ? WXShareService.SCENE_TIMELINE : WXShareService.SCENE_SESSION;
	}

	@Override
	public int sendMessage(Activity activity, SNSMessage message, ISNSActionListener listener)
	{
		listener.onRunning();
		int iRet = WXShareService.share(m_iScene, message.getTitle(), message.getText(), message.getBitmap());
		LogEx.d(LOG_TAG, "share to wechat scene " + m_iScene + " returns " + iRet);

		if (WXShareService.RESULT_OK == iRet)
		{
			listener.onSuccess();
		}
		else
		{
			listener.onFail(iRet, "wechat is not authorised");
		}

		return iRet;
	}

	@Override
	public void init(Activity activity, OAuth2Param param, ISNSAuthListener listener)
	{
		LogEx.d(LOG_TAG, "authorize wechat app " + param.getAppKey());
		// Unlike the Weibo call, no redirect address is passed, only the key and secret.
		if (WXShareService.authorize(activity, param.getAppKey(), param.getAppSecret()))
		{
			listener.onComplete();
		}
		else
		{
			listener.onError(WXShareService.RESULT_AUTH_NEEDED, "wechat is not authorised");
		}
	}

	/**
	 * Hands the result of the WeChat authorisation activity (request code 1) to the service.
	 */
	public void authCallBack(int iRequestCode, int iResultCode, Intent data)
	{
		WXShareService.authorizeCallBack(iRequestCode, iResultCode, data);
	}
}
