/*
 * Read and write access to a stored integer result code, for tests to inspect.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * Lets a test read the result code of the last operation of an object.
 */
public interface ITestSupport
{
	int getTestResult();

	void setTestResult(int iTestResult);
}
