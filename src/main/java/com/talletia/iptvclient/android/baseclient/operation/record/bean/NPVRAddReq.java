/*
 * Carries the parameters of a request to add a user recording as a plain data holder. Each field
 * has a matching getter and setter that store and return the value unchanged, with no checks or
 * conversion. Fields are independent, so setting one never changes another, and the class adds no
 * behaviour to BaseRequest beyond storing these values.
 */
package com.talletia.iptvclient.android.baseclient.operation.record.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

/**
 * 添加用户录制(收藏)请求
 *
 */
public class NPVRAddReq extends BaseRequest
{
	/**
	 * The prevue, media-service and column codes start as null, so their getters return null until
	 * a setter runs.
	 */
	private String m_strPrevuecode = null;
	private String m_strMediaservices = null;
	private String m_strColumncode = null;
	
	/**
	 * The remaining eight codes start as empty strings. An unset code therefore reads as "" rather
	 * than null, and a caller cannot tell it apart from one explicitly set to empty.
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
	 * The explicit constructor only delegates to BaseRequest's no-argument constructor and sets
	 * nothing itself.
	 */
	public NPVRAddReq()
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
	
}
