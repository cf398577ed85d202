package com.talletia.iptvclient.android.androidsdk.sns;

import android.app.Activity;

import com.talletia.iptvclient.android.androidsdk.sns.bean.OAuth2Param;
import com.talletia.iptvclient.android.androidsdk.sns.bean.SNSMessage;

/**
 * One share platform (Sina Weibo, WeChat friends or Moments).
 */
public interface ISNSWrapper
{
	/**
	 * Shares the message.
	 * 
	 * @return 0 when it is sent; otherwise the platform's code, e.g. when the app is not authorised yet
	 */
	int sendMessage(Activity activity, SNSMessage message, ISNSActionListener listener);

	/**
	 * Authorises the app on the platform with its key, secret and redirect address, then tells the
	 * listener: onComplete when access is granted, otherwise onError.
	 */
	void init(Activity activity, OAuth2Param param, ISNSAuthListener listener);
}
