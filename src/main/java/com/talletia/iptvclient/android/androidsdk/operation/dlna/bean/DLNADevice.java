/*
 * Base bean for DMR and DMS. It holds six device strings, all null until a setter fills them. The
 * UDN is the value that IDLNA calls use to name a device.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

/**
 * What DMR and DMS devices share: the fields of one row of a device list query.
 */
public class DLNADevice
{
	private String m_strFriendlyName = null;
	/**
	 * Unique device name; the same string that addConcernUDN takes and that DLNA events carry as
	 * payload.
	 */
	private String m_strUDN = null;
	private String m_strMacAddress = null;
	private String m_strUserID = null;
	private String m_strSTBName = null;
	private String m_strSTBLanguage = null;

	public void setFriendlyName(String strFriendlyName)
	{
		this.m_strFriendlyName = strFriendlyName;
	}

	public String getUDN()
	{
		return m_strUDN;
	}

	public void setUDN(String strUDN)
	{
		this.m_strUDN = strUDN;
	}

	public String getMacAddress()
	{
		return m_strMacAddress;
	}

	public void setMacAddress(String strMacAddress)
	{
		this.m_strMacAddress = strMacAddress;
	}

	public void setUserID(String strUserID)
	{
		this.m_strUserID = strUserID;
	}

	public void setSTBName(String strSTBName)
	{
		this.m_strSTBName = strSTBName;
	}

	public void setSTBLanguage(String strSTBLanguage)
	{
		this.m_strSTBLanguage = strSTBLanguage;
	}
}
