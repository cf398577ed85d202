/*
 * One row of the remembered-user table as a bean: id, name, password and login time, each settable
 * on its own with no checks.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * A remembered user: name, encrypted password (empty when not remembered) and last login time.
 */
public class User
{
	/**
	 * Zero until filled from a stored row; saving never reads it, because the store assigns a new
	 * id instead.
	 */
	private int m_iId = 0;
	private String m_strUserName = null;
	private String m_strPasswd = null;
	private String m_strLoginTime = null;

	public int getId()
	{
		return m_iId;
	}

	public void setId(int iId)
	{
		this.m_iId = iId;
	}

	public String getUserName()
	{
		return m_strUserName;
	}

	public void setUserName(String strUserName)
	{
		this.m_strUserName = strUserName;
	}

	public String getPasswd()
	{
		return m_strPasswd;
	}

	public void setPasswd(String strPasswd)
	{
		this.m_strPasswd = strPasswd;
	}

	public String getLoginTime()
	{
		return m_strLoginTime;
	}

	public void setLoginTime(String strLoginTime)
	{
		this.m_strLoginTime = strLoginTime;
	}
}
