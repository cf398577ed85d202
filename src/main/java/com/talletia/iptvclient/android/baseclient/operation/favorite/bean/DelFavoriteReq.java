/*
 * Carries the fields of a delete-favorite request: the same type, content and column strings as
 * the add request plus a user id, each behind a plain getter and setter.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class DelFavoriteReq extends BaseRequest {
	/**
	 * Every field starts as an empty string, so an unset field reads as "" rather than null.
	 */
	private String m_strFavoriteType = "";
	private String m_strContentCode = "";
	private String m_strColumnCode = "";
	private String m_strUserId = "";

	public String getFavoritetype() {
		return m_strFavoriteType;
	}

	public void setFavoritetype(String strFavoritetype) {
		m_strFavoriteType = strFavoritetype;
	}

	public String getContentcode() {
		return m_strContentCode;
	}

	public void setContentcode(String strContentcode) {
		m_strContentCode = strContentcode;
	}

	public String getColumncode() {
		return m_strColumnCode;
	}

	public void setColumncode(String strColumncode) {
		m_strColumnCode = strColumncode;
	}

	public String getUserId() {
		return m_strUserId;
	}

	public void setUserId(String StrUserId) {
		this.m_strUserId = StrUserId;
	}
}
