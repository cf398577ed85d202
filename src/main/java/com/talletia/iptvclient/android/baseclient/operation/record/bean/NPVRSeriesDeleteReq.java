/*
 * Holds the parameters of a request to cancel a series recording: the series head ID, user ID,
 * media-service type and record code. Each has a plain getter and setter. The class declares no
 * constructor, so the default one runs BaseRequest's no-argument constructor.
 */
package com.talletia.iptvclient.android.baseclient.operation.record.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

/**
 * IPTV用户NPVR ISeriesDelete删除录制
 */
public class NPVRSeriesDeleteReq extends BaseRequest
{
	
	
	/**
	 * The series head ID, user ID and media services start as null. Only the record code starts as
	 * an empty string.
	 */
	private String m_strSeriesheadid = null;
	private String m_strUserid = null;
	private String m_strMediaservices = null;
	
	private String m_strRecordcode = "";
	
	
	public String getUserid()
	{
		return m_strUserid;
	}
	
	public void setUserid(String strUserid)
	{
		this.m_strUserid = strUserid;
	}
	
	public String getMediaservices()
	{
		return m_strMediaservices;
	}
	
	public void setMediaservices(String strMediaservices)
	{
		this.m_strMediaservices = strMediaservices;
	}
	
	public String getRecordcode()
	{
		return m_strRecordcode;
	}
	
	public void setRecordcode(String strRecordcode)
	{
		this.m_strRecordcode = strRecordcode;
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
	
}
