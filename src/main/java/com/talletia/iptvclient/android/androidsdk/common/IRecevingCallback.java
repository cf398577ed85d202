/*
 * Callback for a download: progress arrives through onReceving, and the end through onFinished or
 * onError.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * Progress of a download (see HttpHelper.download).
 */
public interface IRecevingCallback
{
	/**
	 * @param lTotal content length in bytes
	 * @param lReceived bytes received so far
	 */
	void onReceving(long lTotal, long lReceived);

	void onFinished();

	/**
	 * @param e the failure, or null when the server answered with an error or the length is wrong
	 */
	void onError(Exception e);
}
