/*
 * Holds the fields of an add-favorite request as a BaseRequest subclass, with each getter and
 * setter reading or writing one private field directly and no other logic.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class AddFavoriteReq extends BaseRequest {

	/**
	 * The String fields start as empty strings, so a getter returns "" until its setter is called,
	 * unless a setter stores null.
	 */
	private String m_strFavoriteType = "";
	private String m_strContentCode = "";
	private String m_strColumnCode = "";
	/**
	 * The Integer fields start at 1, 0 and 8 respectively; because they are boxed, the setters
	 * also accept null.
	 */
	private Integer m_iIsShared = 1;
	private Integer m_iLimitaction = 0;
	private Integer m_iTerminalFlag = 8;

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

	public Integer getIsshared() {
		return m_iIsShared;
	}

	public void setIsshared(Integer iIsshared) {
		m_iIsShared = iIsshared;
	}

	public Integer getLimitaction() {
		return m_iLimitaction;
	}

	public void setLimitaction(Integer iLimitaction) {
		m_iLimitaction = iLimitaction;
	}

	public Integer getTerminalflag() {
		return m_iTerminalFlag;
	}

	public void setTerminalflag(Integer iTerminalflag) {
		this.m_iTerminalFlag = iTerminalflag;
	}

}
