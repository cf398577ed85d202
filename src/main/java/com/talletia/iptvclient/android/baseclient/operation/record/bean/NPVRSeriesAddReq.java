/*
 * Holds the parameters of a series recording request. It has the same programme, channel, action,
 * product, service, content, category and record codes as a single add request, plus a series head
 * ID and a confirm value. Each field is read and written through its own accessor with no
 * validation, and no field depends on another.
 */
package com.talletia.iptvclient.android.baseclient.operation.record.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

/**
 * IPTV用户NPVR系列录制请求
 */
public class NPVRSeriesAddReq extends BaseRequest
{
	/**
	 * Five fields start as null: the prevue code, series head ID, confirm value, media services
	 * and column code. Their getters return null until a setter assigns a value.
	 */
	private String m_strPrevuecode = null;
	private String m_strSeriesheadid = null;
	private String m_strConfirm = null;
	private String m_strMediaservices = null;
	private String m_strColumncode = null;
	
	/**
	 * The other eight codes start as empty strings, so an unset value reads as "" rather than
	 * null.
	 */
	private String m_strRecordcode = "";
	private String m_strChannelCode = "";
	private String m_strAction = "";
	private String m_strProductCode = "";
	private String m_strServiceCode = "";
	private String m_strContentCode = "";
	private String m_strBasicContentCode = "";
	private String m_strCategoryCode = "";
	
	/**
	 * The constructor only delegates to BaseRequest's no-argument constructor.
	 */
	public NPVRSeriesAddReq()
	{
		super();
	}
	
	public String getRecordcode()
	{
		return m_strRecordcode;
	}
	
	public void setRecordcode(String strRecordcode)
	{
		this.m_strRecordcode = strRecordcode;
	}
	
	public String getChannelCode()
	{
		return m_strChannelCode;
	}
	
	public void setChannelCode(String strChannelCode)
	{
		this.m_strChannelCode = strChannelCode;
	}
	
	public String getAction()
	{
		return m_strAction;
	}
	
	public void setAction(String strAction)
	{
		this.m_strAction = strAction;
	}
	
	public String getProductCode()
	{
		return m_strProductCode;
	}
	
	public void setProductCode(String strProductCode)
	{
		this.m_strProductCode = strProductCode;
	}
	
	public String getServiceCode()
	{
		return m_strServiceCode;
	}
	
	public void setServiceCode(String strServiceCode)
	{
		this.m_strServiceCode = strServiceCode;
	}
	
	public String getContentCode()
	{
		return m_strContentCode;
	}
	
	public void setContentCode(String strContentCode)
	{
		this.m_strContentCode = strContentCode;
	}
	
	public String getBasicContentCode()
	{
		return m_strBasicContentCode;
	}
	
	public void setBasicContentCode(String strBasicContentCode)
	{
		this.m_strBasicContentCode = strBasicContentCode;
	}
	
	public String getCategoryCode()
	{
		return m_strCategoryCode;
	}
	
	public void setCategoryCode(String strCategoryCode)
	{
		this.m_strCategoryCode = strCategoryCode;
	}

	public String getPrevuecode()
	{
		return m_strPrevuecode;
	}

	public void setPrevuecode(String strPrevuecode)
	{
		this.m_strPrevuecode = strPrevuecode;
	}

	public String getMediaservices()
	{
		return m_strMediaservices;
	}

	public void setMediaservices(String strMediaservices)
	{
		this.m_strMediaservices = strMediaservices;
	}

	public String getColumncode()
	{
		return m_strColumncode;
	}

	public void setColumncode(String strColumncode)
	{
		this.m_strColumncode = strColumncode;
	}

	/**
	 * @return the m_strSeriesheadid
	 */
	public String getSeriesheadid()
	{
		return m_strSeriesheadid;
	}

	/**
	 * @param strSeriesheadid the m_strSeriesheadid to set
	 */
	public void setSeriesheadid(String strSeriesheadid)
	{
		this.m_strSeriesheadid = strSeriesheadid;
	}

	/**
	 * @return the m_strConfirm
	 */
	public String getConfirm()
	{
		return m_strConfirm;
	}

	/**
	 * @param strConfirm the m_strConfirm to set
	 */
	public void setConfirm(String strConfirm)
	{
		// The confirm value is stored as free text, not as a flag, and whatever string is passed,
		// including null, is returned unchanged by getConfirm.
		this.m_strConfirm = strConfirm;
	}
	
}
