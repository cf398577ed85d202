/*
 * Carries the reply to adding or deleting a recording. It holds the last and new NPVR timestamps,
 * a return code, an error message and the programme code, all kept as strings that start empty, so
 * an unset field reads as "" rather than null.
 */
package com.talletia.iptvclient.android.baseclient.operation.record.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

/***
 * 添加或者删除录制收藏的返回消息
 * 
 */
public class NPVRUpdateRsp extends BaseResponse
{
    
	/**
	 * 最后时间戳
	 */
	private String m_strLastNPVRTamp = "";
	
	/**
	 * 更新时间戳
	 */
	private String m_strNewNPVRTamp = "";
	
	/**
	 * 返回码
	 */
	private String m_strReturnCode = "";
	
	/**
	 * 返回消息
	 */
	private String m_strErrorMsg = "";	
	
	/**
	 * 节目ID
	 */
	private String m_strPrevueCode = "";
	
	public String getLastNPVRTamp()
	{
		return m_strLastNPVRTamp;
	}
	
	public void setLastNPVRTamp(String strLastNPVRTamp)
	{
		this.m_strLastNPVRTamp = strLastNPVRTamp;
	}
	
	public String getNewNPVRTamp()
	{
		return m_strNewNPVRTamp;
	}
	
	public void setNewNPVRTamp(String strNewNPVRTamp)
	{
		this.m_strNewNPVRTamp = strNewNPVRTamp;
	}
	
	public String getReturnCode()
	{
		return m_strReturnCode;
	}
	
	public void setReturnCode(String strReturnCode)
	{
		this.m_strReturnCode = strReturnCode;
	}
	
	/**
	 * Both error-message accessors are overridden to read and write this class's own field. A
	 * message stored through setErrorMsg is read back from that field, which starts as an empty
	 * string.
	 */
	@Override
	public String getErrorMsg()
	{
		return m_strErrorMsg;
	}
	
	@Override
	public void setErrorMsg(String strErrorMsg)
	{
		this.m_strErrorMsg = strErrorMsg;
	}

	/**
	 * The programme code is stored and returned unchanged, and it reads as "" until set.
	 */
	public String getPrevueCode()
	{
		return m_strPrevueCode;
	}

	public void setPrevueCode(String strPrevueCode)
	{
		this.m_strPrevueCode = strPrevueCode;
	}
	
	
}
