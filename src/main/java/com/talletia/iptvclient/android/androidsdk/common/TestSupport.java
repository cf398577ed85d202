/*
 * Field-backed ITestSupport. The setter overwrites the code, so only the result of the last
 * operation is kept.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * Keeps the result code of the last operation for tests; 0 until set.
 */
public class TestSupport implements ITestSupport
{
	private int m_iTestResult = 0;

	@Override
	public int getTestResult()
	{
		return m_iTestResult;
	}

	@Override
	public void setTestResult(int iTestResult)
	{
		m_iTestResult = iTestResult;
	}
}
