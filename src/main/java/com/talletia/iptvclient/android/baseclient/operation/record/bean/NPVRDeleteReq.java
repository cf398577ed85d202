/*
 * Holds the parameters of a request to delete one user recording: the programme code, user ID,
 * media-service type and a record code. Each has a plain getter and setter.
 */
package com.talletia.iptvclient.android.baseclient.operation.record.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

/**
 * IPTV用户NPVR删除录制(删除收藏)
 */
public class NPVRDeleteReq extends BaseRequest
{
	public NPVRDeleteReq()
	{
		super();
	}
	
	/**
	 * These three fields start null, while the record code below starts as an empty string.
	 * Callers should expect null from the first three until they are set.
	 */
	private String m_strPrevuecode = null;
	private String m_strUserid = null;
	private String m_strMediaservices = null;
	
	private String m_strRecordcode = "";
	
	public String getPrevuecode()
	{
		return m_strPrevuecode;
	}
	
	public void setPrevuecode(String strPrevuecode)
	{
		this.m_strPrevuecode = strPrevuecode;
	}
	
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
	
}
