/*
 * Holds a request's result as a plain value object that a worker fills and the UI thread reads.
 * The constructor fixes message code, result code and error text; the session and item codes are
 * optional extras.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import java.util.ArrayList;

/**
 * What a worker hands back to the UI thread: the message code, result code and error message of
 * a request, its session code, and the codes of the items to refresh (e.g. image URLs).
 */
public class UpdateUIParam
{
	private int m_iMsgCode;
	private int m_iResultCode;
	private String m_strErrMsg;
	/**
	 * Null until set; only the setter is exposed for it.
	 */
	private String m_strSessionCode = null;
	/**
	 * Null when the update is not tied to particular items; the list is stored as given, not
	 * copied.
	 */
	private ArrayList<String> m_listItemCodes = null;

	public UpdateUIParam(int iMsgCode, int iResultCode, String strErrMsg)
	{
		m_iMsgCode = iMsgCode;
		m_iResultCode = iResultCode;
		m_strErrMsg = strErrMsg;
	}

	public void setSessionCode(String strSessionCode)
	{
		m_strSessionCode = strSessionCode;
	}

	public ArrayList<String> getItemCodesList()
	{
		return m_listItemCodes;
	}

	public void setItemCodesList(ArrayList<String> listItemCodes)
	{
		m_listItemCodes = listItemCodes;
	}
}
