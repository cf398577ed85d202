/*
 * Callbacks telling how a platform authorisation ended: cancelled, completed, thrown or refused
 * with a code.
 */
package com.talletia.iptvclient.android.androidsdk.sns;

/**
 * Result of an authorisation on a share platform.
 */
public interface ISNSAuthListener
{
	void onCancel();

	void onComplete();

	void onException(Exception e);

	void onError(int errCode, String strMsg);
}
