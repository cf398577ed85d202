/*
 * Holds one channel entry returned by a channel search as plain string fields with paired
 * accessors. Each field starts as an empty string, and each setter stores its argument unchecked,
 * so enable flags, numbers and codes stay raw text for callers to parse. The accessor names
 * lower-case every word after the first, so the error-message pair getErrormsg/setErrormsg does
 * not override the getErrorMsg/setErrorMsg pair that TVPrevueQueryRsp overrides.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

public class TVSearchQueryRsp extends BaseResponse {

	private String m_strReturnCode = ""; // 返回码
	/**
	 * Read through getErrormsg; Java names are case-sensitive, so a call to getErrorMsg on this
	 * type does not reach this field.
	 */
	private String m_strerrorMsg = ""; // 错误信息
	/**
	 * Kept on each entry as text; parse it before treating it as a count.
	 */
	private String m_strTotalCount = ""; // 总的节目单数

	private String m_strChannelCode = ""; // 频道编码
	private String m_strChannelName = ""; // 频道名称
	/**
	 * Separate from m_strUserMixNo; both are stored, and nothing here derives one from the other.
	 */
	private String m_strMixNo = ""; // 频道号
	private String m_strChannelType = ""; // 频道类型
	private String m_strMediaServices = ""; // 媒体业务类型
	/**
	 * This and the other enable or available flags are stored as raw strings; no boolean
	 * conversion happens in this class.
	 */
	private String m_strIppvEnable = ""; // IPPV使能
	private String m_strLpvrEnable = ""; // LPVR使能
	private String m_strParentControlEnable = ""; // 家长控制使能
	private String m_strRatingId = ""; // 评级编号
	/**
	 * Sort key held as text; compared as strings, "10" orders before "9", so parse it for numeric
	 * ordering.
	 */
	private String m_strSortNum = ""; // 排序
	private String m_strBoCode = ""; // BOSS编码
	private String m_strTelecomCode = ""; // 电信编码
	private String m_strMediaCode = ""; // 内容编码
	private String m_strDescription = ""; // 描述
	private String m_strColumnCode = ""; // 栏目编码
	/**
	 * The field is spelled m_strColumNname, but getColumnname and setColumnname are its accessors.
	 */
	private String m_strColumNname = ""; // 栏目名称
	/**
	 * Read and written through getFilename and setFilename.
	 */
	private String m_strFileName = ""; // 频道Logo
	private String m_strAudioLang = ""; // 语音语言
	private String m_strSubtitleLang = ""; // 字幕语言
	private String m_strUserMixNo = ""; // 用户可见频道号
	private String m_strNpvrAvailable = ""; // NPVR使能
	/**
	 * Backs getTsavailable and setTsavailable; the field name has St where the accessors have Ts.
	 */
	private String m_strStAvailable = ""; // TS回看使能
	private String m_strTvAvailable = ""; // 直播使能
	private String m_strTvodAvailable = ""; // TVOD使能

	/**
	 * Lower-case c here, where TVPrevueQueryRsp uses getReturnCode; code handling both types must
	 * call the matching name.
	 */
	public String getReturncode() {
		return this.m_strReturnCode;
	}

	public void setReturncode(String returncode) {
		this.m_strReturnCode = returncode;
	}

	public String getErrormsg() {
		return this.m_strerrorMsg;
	}

	public void setErrormsg(String errormsg) {
		this.m_strerrorMsg = errormsg;
	}

	public String getTotalcount() {
		return this.m_strTotalCount;
	}

	public void setTotalcount(String totalcount) {
		this.m_strTotalCount = totalcount;
	}

	public String getChannelcode() {
		return this.m_strChannelCode;
	}

	public void setChannelcode(String channelcode) {
		this.m_strChannelCode = channelcode;
	}

	public String getChannelname() {
		return this.m_strChannelName;
	}

	public void setChannelname(String channelname) {
		this.m_strChannelName = channelname;
	}

	public String getMixno() {
		return this.m_strMixNo;
	}

	public void setMixno(String mixno) {
		this.m_strMixNo = mixno;
	}

	public String getChanneltype() {
		return this.m_strChannelType;
	}

	public void setChanneltype(String channeltype) {
		this.m_strChannelType = channeltype;
	}

	/**
	 * Returns a string, while TVSearchQueryReq keeps its media-service value as an int, so moving
	 * a value between them needs explicit conversion.
	 */
	public String getMediaservices() {
		return this.m_strMediaServices;
	}

	public void setMediaservices(String mediaservices) {
		this.m_strMediaServices = mediaservices;
	}

	public String getIppvenable() {
		return this.m_strIppvEnable;
	}

	public void setIppvenable(String ippvenable) {
		this.m_strIppvEnable = ippvenable;
	}

	public String getLpvrenable() {
		return this.m_strLpvrEnable;
	}

	public void setLpvrenable(String lpvrenable) {
		this.m_strLpvrEnable = lpvrenable;
	}

	public String getParentcontrolenable() {
		return this.m_strParentControlEnable;
	}

	public void setParentcontrolenable(String parentcontrolenable) {
		this.m_strParentControlEnable = parentcontrolenable;
	}

	public String getRatingid() {
		return this.m_strRatingId;
	}

	public void setRatingid(String ratingid) {
		this.m_strRatingId = ratingid;
	}

	public String getSortnum() {
		return this.m_strSortNum;
	}

	public void setSortnum(String sortnum) {
		this.m_strSortNum = sortnum;
	}

	public String getBocode() {
		return this.m_strBoCode;
	}

	public void setBocode(String bocode) {
		this.m_strBoCode = bocode;
	}

	public String getTelecomcode() {
		return this.m_strTelecomCode;
	}

	public void setTelecomcode(String telecomcode) {
		this.m_strTelecomCode = telecomcode;
	}

	public String getMediacode() {
		return this.m_strMediaCode;
	}

	public void setMediacode(String mediacode) {
		this.m_strMediaCode = mediacode;
	}

	public String getDescription() {
		return this.m_strDescription;
	}

	public void setDescription(String description) {
		this.m_strDescription = description;
	}

	public String getColumncode() {
		return this.m_strColumnCode;
	}

	public void setColumncode(String columncode) {
		this.m_strColumnCode = columncode;
	}

	public String getColumnname() {
		return this.m_strColumNname;
	}

	public void setColumnname(String columnname) {
		this.m_strColumNname = columnname;
	}

	public String getFilename() {
		return this.m_strFileName;
	}

	public void setFilename(String filename) {
		this.m_strFileName = filename;
	}

	public String getAudiolang() {
		return this.m_strAudioLang;
	}

	public void setAudiolang(String audiolang) {
		this.m_strAudioLang = audiolang;
	}

	public String getSubtitlelang() {
		return this.m_strSubtitleLang;
	}

	public void setSubtitlelang(String subtitlelang) {
		this.m_strSubtitleLang = subtitlelang;
	}

	public String getUsermixno() {
		return this.m_strUserMixNo;
	}

	public void setUsermixno(String usermixno) {
		this.m_strUserMixNo = usermixno;
	}

	public String getNpvravailable() {
		return this.m_strNpvrAvailable;
	}

	public void setNpvravailable(String npvravailable) {
		this.m_strNpvrAvailable = npvravailable;
	}

	public String getTsavailable() {
		return this.m_strStAvailable;
	}

	public void setTsavailable(String tsavailable) {
		this.m_strStAvailable = tsavailable;
	}

	public String getTvavailable() {
		return this.m_strTvAvailable;
	}

	public void setTvavailable(String tvavailable) {
		this.m_strTvAvailable = tvavailable;
	}

	public String getTvodavailable() {
		return this.m_strTvodAvailable;
	}

	public void setTvodavailable(String tvodavailable) {
		this.m_strTvodAvailable = tvodavailable;
	}

}
