/*
 * Holds the settings of one HTTP request as plain fields with getters and setters. Every value
 * starts unset (0 or null). The object only stores what callers put in; the code that reads it
 * decides how each value is applied.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * Attributes of one HTTP request (see HttpHelper): timeouts in ms (0 or less: the default),
 * extra request headers as "name:value;name:value", the request encoding, the response charset
 * and the download progress callback.
 */
public class HttpAttr
{
	/**
	 * Both timeouts start at 0, so an untouched HttpAttr asks for the default timeouts.
	 */
	private int m_iConnectTimeout = 0;
	private int m_iSocketTimeout = 0;
	/**
	 * Null until set. A value such as "Accept:text/html;Range:bytes=0-" carries two headers.
	 */
	private String m_strReqHeader = null;
	private String m_strEncoding = null;
	private String m_strCharset = null;
	private IRecevingCallback m_callbackRsp = null;

	public int getConnectTimeout()
	{
		return m_iConnectTimeout;
	}

	public void setConnectTimeout(int iConnectTimeout)
	{
		m_iConnectTimeout = iConnectTimeout;
	}

	public int getSocketTimeout()
	{
		return m_iSocketTimeout;
	}

	public void setSocketTimeout(int iSocketTimeout)
	{
		m_iSocketTimeout = iSocketTimeout;
	}

	public String getReqHeader()
	{
		return m_strReqHeader;
	}

	public void setReqHeader(String strReqHeader)
	{
		m_strReqHeader = strReqHeader;
	}

	public String getEncoding()
	{
		return m_strEncoding;
	}

	public void setEncoding(String strEncoding)
	{
		m_strEncoding = strEncoding;
	}

	public String getCharset()
	{
		return m_strCharset;
	}

	public void setCharset(String strCharset)
	{
		m_strCharset = strCharset;
	}

	/**
	 * No caller sets a callback yet, so this is null.
	 */
	public IRecevingCallback getRspCallback()
	{
		return m_callbackRsp;
	}
}
