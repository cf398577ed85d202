/*
 * Carries the column code, content code and favorite type for a favorite-check request, each
 * behind a plain getter and setter on a BaseRequest subclass.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class FavoriteCheckReq extends BaseRequest {
	/**
	 * All three fields default to empty strings until set.
	 */
	private String m_strColumnCode = "";
	private String m_strContentCode = "";
	private String m_strFavoriteType = "";

	public String getColumnCode() {
		return m_strColumnCode;
	}

	public void setColumnCode(String strColumnCode) {
		this.m_strColumnCode = strColumnCode;
	}

	public String getContentCode() {
		return m_strContentCode;
	}

	public void setContentCode(String strContentCode) {
		this.m_strContentCode = strContentCode;
	}

	public String getFavoriteType() {
		return m_strFavoriteType;
	}

	public void setFavoriteType(String strFavoriteType) {
		this.m_strFavoriteType = strFavoriteType;
	}
}
