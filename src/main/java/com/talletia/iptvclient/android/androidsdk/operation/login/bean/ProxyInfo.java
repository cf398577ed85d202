/*
 * Immutable set of four proxy login credentials: the constructor stores them as given, nulls
 * included, and the getters only read them back, so a change means building a new object.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Credentials that the proxy server logs in with.
 */
public class ProxyInfo
{
	private String m_strClientId = null;
	private String m_strClientSecret = null;
	private String m_strUsername = null;
	private String m_strPassword = null;

	/**
	 * Argument order is client id, client secret, user name, password; swapping two strings still
	 * compiles, so callers must keep the order.
	 */
	public ProxyInfo(String strClientId, String strClientSecret, String strUsername, String strPassword)
	{
		this.m_strClientId = strClientId;
		this.m_strClientSecret = strClientSecret;
		this.m_strUsername = strUsername;
		this.m_strPassword = strPassword;
	}

	public String getClient_id()
	{
		return m_strClientId;
	}

	public String getClient_secret()
	{
		return m_strClientSecret;
	}

	public String getUsername()
	{
		return m_strUsername;
	}

	public String getPassword()
	{
		return m_strPassword;
	}
}
