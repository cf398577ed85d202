/*
 * Plain holder of one login request's values, filled by setters and read by getters. Every field
 * starts null and stays null until its setter runs, so readers must allow for any value being
 * absent.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

/**
 * Login request: the account, and the device data that the native login service is initialised with.
 */
public class LoginReq extends BaseRequest
{
	/**
	 * Kept separate from m_strUserName; the two are set independently and nothing here keeps them
	 * in step.
	 */
	private String m_strUserID = null;
	private String m_strUserName = null;
	private String m_strPassword = null;
	private String m_strAndroidId = null;
	private String m_strIpAddr = null;
	private String m_strMacAddr = null;
	private String m_strClientType = null;
	/**
	 * Stored as the caller gives it, with no check that it exists.
	 */
	private String m_strConfigFile = null;

	public String getUserID()
	{
		return m_strUserID;
	}

	public void setUserID(String strUserID)
	{
		this.m_strUserID = strUserID;
	}

	public void setUserName(String strUserName)
	{
		this.m_strUserName = strUserName;
	}

	public String getPassword()
	{
		return m_strPassword;
	}

	public void setPassword(String strPassword)
	{
		this.m_strPassword = strPassword;
	}

	public String getAndroidId()
	{
		return m_strAndroidId;
	}

	public void setAndroidId(String strAndroidId)
	{
		this.m_strAndroidId = strAndroidId;
	}

	public String getIpAddr()
	{
		return m_strIpAddr;
	}

	public void setIpAddr(String strIpAddr)
	{
		this.m_strIpAddr = strIpAddr;
	}

	public String getMacAddr()
	{
		return m_strMacAddr;
	}

	public void setMacAddr(String strMacAddr)
	{
		this.m_strMacAddr = strMacAddr;
	}

	public String getClientType()
	{
		return m_strClientType;
	}

	public void setClientType(String strClientType)
	{
		this.m_strClientType = strClientType;
	}

	public String getConfigFile()
	{
		return m_strConfigFile;
	}

	public void setConfigFile(String strConfigFile)
	{
		this.m_strConfigFile = strConfigFile;
	}
}
