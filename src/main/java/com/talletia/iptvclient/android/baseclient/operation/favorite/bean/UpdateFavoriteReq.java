/*
 * Carries the fields of a favorite-update request as a BaseRequest subclass, with one plain getter
 * and setter per field and no other logic. Unlike the add and delete requests, several fields have
 * non-empty defaults, so a caller that sets only the codes, title, time and action still sends
 * those defaults.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class UpdateFavoriteReq extends BaseRequest {
	/**
	 * The two user codes start empty, and each is paired with a flag field that defaults to
	 * "IPTV".
	 */
	private String m_strOauserCode = "";
	private String m_strOauserflag = "IPTV";
	private String m_strDauserCode = "";
	private String m_strDauserflag = "IPTV";
	/**
	 * The business type defaults to the string "2" rather than a number, and the favorite type
	 * defaults to "PROGRAM"; both are kept as text.
	 */
	private String m_strBiztype = "2";
	private String m_strFavoritetitle = "";
	private String m_strFavoriteType = "PROGRAM";
	private String m_strContentCode = "";
	private String m_strSubjectCode = "";
	/**
	 * Favorite time and action have no default, and their setters store any string without a
	 * format check, so the format is whatever the caller supplies.
	 */
	private String m_strFavoriteTime = "";
	private String m_strFavoriteAction = "";
	/**
	 * The three reserve fields are plain strings that start empty and are set and read like the
	 * other fields.
	 */
	private String m_strReserveOne = "";
	private String m_strReserveTwo = "";
	private String m_strReserveThree = "";

	public String getOauserCode() {
		return m_strOauserCode;
	}

	public void setOauserCode(String strOauserCode) {
		this.m_strOauserCode = strOauserCode;
	}

	public String getOauserflag() {
		return m_strOauserflag;
	}

	public void setOauserflag(String strOauserflag) {
		this.m_strOauserflag = strOauserflag;
	}

	public String getDauserCode() {
		return m_strDauserCode;
	}

	public void setDauserCode(String strDauserCode) {
		this.m_strDauserCode = strDauserCode;
	}

	public String getDauserflag() {
		return m_strDauserflag;
	}

	public void setDauserflag(String strDauserflag) {
		this.m_strDauserflag = strDauserflag;
	}

	public String getBiztype() {
		return m_strBiztype;
	}

	public void setBiztype(String strBiztype) {
		this.m_strBiztype = strBiztype;
	}

	public String getFavoritetitle() {
		return m_strFavoritetitle;
	}

	public void setFavoritetitle(String strFavoritetitle) {
		this.m_strFavoritetitle = strFavoritetitle;
	}

	public String getFavoriteType() {
		return m_strFavoriteType;
	}

	public void setFavoriteType(String strFavoriteType) {
		this.m_strFavoriteType = strFavoriteType;
	}

	public String getContentCode() {
		return m_strContentCode;
	}

	public void setContentCode(String strContentCode) {
		this.m_strContentCode = strContentCode;
	}

	public String getSubjectCode() {
		return m_strSubjectCode;
	}

	public void setSubjectCode(String strSubjectCode) {
		this.m_strSubjectCode = strSubjectCode;
	}

	public String getFavoriteTime() {
		return m_strFavoriteTime;
	}

	public void setFavoriteTime(String strFavoriteTime) {
		this.m_strFavoriteTime = strFavoriteTime;
	}

	public String getFavoriteAction() {
		return m_strFavoriteAction;
	}

	public void setFavoriteAction(String strFavoriteAction) {
		this.m_strFavoriteAction = strFavoriteAction;
	}

	public String getReserveOne() {
		return m_strReserveOne;
	}

	public void setReserveOne(String strReserveOne) {
		this.m_strReserveOne = strReserveOne;
	}

	public String getReserveTwo() {
		return m_strReserveTwo;
	}

	public void setReserveTwo(String strReserveTwo) {
		this.m_strReserveTwo = strReserveTwo;
	}

	public String getReserveThree() {
		return m_strReserveThree;
	}

	public void setReserveThree(String strReserveThree) {
		this.m_strReserveThree = strReserveThree;
	}
}
