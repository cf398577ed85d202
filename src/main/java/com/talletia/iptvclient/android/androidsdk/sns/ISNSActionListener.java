/*
 * Callbacks for one share; the platforms here call onRunning, then either onSuccess or onFail.
 */
package com.talletia.iptvclient.android.androidsdk.sns;

/**
 * Progress and result of one share.
 */
public interface ISNSActionListener
{
	void onSuccess();

	void onRunning();

	void onFail(int errCode, String errMsg);

	void onException(Exception e);

	void onCancel();
}
