/*
 * Carries the paging and filter parameters for a channel search request, each with a plain getter
 * and setter. The int fields default to 1, so an untouched request asks for page 1 with one item
 * per page and media-service type 1. Setters store any value, including zero or negatives, without
 * checks.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class TVSearchQueryReq extends BaseRequest {

	private int m_iPageNo = 1; // 查询起始位置，按页查询游标
	private int m_iNumperPage = 1; // 查询每页显示节目单数
	private String m_strColumnCode = (""); // 所需查询的栏目
	private int m_iMediaServices = 1; // 媒体服务类型
	/**
	 * Starts as an empty string, so the getter returns "" rather than null until a value is set.
	 */
	private String m_strChannelname = "";

	public String getChannelname() {
		return m_strChannelname;
	}

	public void setChannelname(String strChannelname) {
		this.m_strChannelname = strChannelname;
	}

	public int getPageno() {
		return this.m_iPageNo;
	}

	public void setPageno(int pageno) {
		this.m_iPageNo = pageno;
	}

	public int getNumperpage() {
		return this.m_iNumperPage;
	}

	public void setNumperpage(int numperpage) {
		this.m_iNumperPage = numperpage;
	}

	public String getColumnCode() {
		return this.m_strColumnCode;
	}

	public void setColumnCode(String columnCode) {
		this.m_strColumnCode = columnCode;
	}

	public int getMediaservices() {
		return this.m_iMediaServices;
	}

	public void setMediaservices(int mediaservices) {
		this.m_iMediaServices = mediaservices;
	}

}
