/*
 * Request bean carrying user code, paging, column code, message code, terminal flag and a
 * query-VOD-info flag for an ordered-content query, through plain getters and setters.
 */
package com.talletia.iptvclient.android.baseclient.operation.ordered.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;

public class OrderedQueryReq extends BaseRequest
{
	private String	m_strUserCode			= "";
	/**
	 * Page number and page size both start at 0, and their setters do no range checks.
	 */
	private int 	m_iPageNo				= 0;
	private int 	m_iNumPerPage			= 0;
	private String  m_strColumnCode 		= "";
	private String  m_strMessageCode 		= "";
	/**
	 * Defaults to the decimal string of the pad terminal type's integer value, so an unset flag
	 * reads as the pad type.
	 */
	private String  m_strTerminalFlag		= String.valueOf(TerminalType.TYPE_TERMINAL_PAD.getIntValue());
	/**
	 * Held as an int defaulting to 0, unlike the string flag that OrderedListDataLoader puts into
	 * its request.
	 */
	private int     m_isqueryvodinfo		= 0;
	
	
	public int getIsqueryvodinfo() {
		return m_isqueryvodinfo;
	}

	public void setIsqueryvodinfo(int m_isqueryvodinfo) {
		this.m_isqueryvodinfo = m_isqueryvodinfo;
	}

	public String getTerminalFlag()
	{
		return m_strTerminalFlag;
	}

	public void setTerminalFlag(String strTerminalFlag)
	{
		this.m_strTerminalFlag = strTerminalFlag;
	}

	
	public String getUserCode()
	{
		return m_strUserCode;
	}

	public void setUserCode(String strUserCode)
	{
		this.m_strUserCode = strUserCode;
	}

	
	public int getPageNo()
	{
		return m_iPageNo;
	}

	
	public void setPageNo(int iPageNo)
	{
		this.m_iPageNo = iPageNo;
	}

	
	public int getNumPerPage()
	{
		return m_iNumPerPage;
	}

	
	public void setNumPerPage(int iNumPerPage)
	{
		this.m_iNumPerPage = iNumPerPage;
	}
	

	
	public String getColumnCode()
	{
		return m_strColumnCode;
	}

	
	public void setColumnCode(String strColumnCode)
	{
		this.m_strColumnCode = strColumnCode;
	}

	
	public String getMessageCode()
	{
		return m_strMessageCode;
	}

	
	public void setMessageCode(String strMessageCode)
	{
		this.m_strMessageCode = strMessageCode;
	}
}
