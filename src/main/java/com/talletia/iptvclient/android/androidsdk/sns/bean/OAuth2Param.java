/*
 * Holder of an app key, secret and redirect URL, all null until set. WeChat authorisation reads
 * only the key and secret; Weibo reads all three.
 */
package com.talletia.iptvclient.android.androidsdk.sns.bean;

/**
 * What an app authorises with on a share platform.
 */
public class OAuth2Param
{
	private String m_strAppKey = null;
	private String m_strAppSecret = null;
	/**
	 * Not checked for format; it is passed to the platform as given.
	 */
	private String m_strRedirectURL = null;

	public String getAppKey()
	{
		return m_strAppKey;
	}

	public void setAppKey(String strAppKey)
	{
		this.m_strAppKey = strAppKey;
	}

	public String getAppSecret()
	{
		return m_strAppSecret;
	}

	public void setAppSecret(String strAppSecret)
	{
		this.m_strAppSecret = strAppSecret;
	}

	public String getRedirectURL()
	{
		return m_strRedirectURL;
	}

	public void setRedirectURL(String strRedirectURL)
	{
		this.m_strRedirectURL = strRedirectURL;
	}
}
