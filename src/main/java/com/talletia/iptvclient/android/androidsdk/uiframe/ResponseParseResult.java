/*
 * Holds parse results as a plain mutable value object. Until set, the code is 0, the message is
 * empty and the rows are null.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import java.util.List;
import java.util.Map;

/**
 * What a loader's onParseResult hook makes of a response: result code, error message, the parsed
 * rows and their total count.
 */
public class ResponseParseResult
{
	private int m_iResultCode = 0;
	private String m_strErrorMsg = "";
	/**
	 * Null until setResults, so callers must check before iterating.
	 */
	private List<Map<String, Object>> m_listResults = null;
	/**
	 * Set separately from the rows; it can differ from the list size, for example when the server
	 * reports a total larger than one page.
	 */
	private int m_iCount = 0;

	public int getResultCode()
	{
		return m_iResultCode;
	}

	public void setResultCode(int iResultCode)
	{
		m_iResultCode = iResultCode;
	}

	public String getErrorMsg()
	{
		return m_strErrorMsg;
	}

	public void setErrorMsg(String strErrorMsg)
	{
		m_strErrorMsg = strErrorMsg;
	}

	public List<Map<String, Object>> getResults()
	{
		return m_listResults;
	}

	public void setResults(List<Map<String, Object>> listResults)
	{
		m_listResults = listResults;
	}

	public int getCount()
	{
		return m_iCount;
	}

	public void setCount(int iCount)
	{
		m_iCount = iCount;
	}
}
