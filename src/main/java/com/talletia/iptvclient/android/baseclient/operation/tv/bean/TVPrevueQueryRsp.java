/*
 * Holds one programme-schedule entry returned by a prevue query as plain string fields, each with
 * a getter and setter and no logic between them. Every field starts as an empty string, so a
 * getter returns "" rather than null until its setter is called. A setter stores whatever it is
 * given, null included, without parsing or checking. Counts, flags and times stay raw text for
 * callers to parse. The error text is kept in this class's own field through overrides of
 * BaseResponse's accessors, and TVPrevueQueryRspList groups several of these entries.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

public class TVPrevueQueryRsp extends BaseResponse {

	private String m_strReturnCode = ""; // 返回码
	private String m_strerrorMsg = ""; // 错误信息
	/**
	 * Carried on each entry and kept as text, so parse it before using it as a number.
	 */
	private String m_strTotalCount = ""; // 节目单总数

	private String m_strPrevueCode = ""; // 节目单编码
	private String m_strPrevueName = ""; // 节目单名称
	private String m_strBoCode = ""; // BOSS域编码
	private String m_strTelecomCode = ""; // 电信域编码
	private String m_strMediaCode = ""; // 内容编码
	private String m_strChannelCode = ""; // 频道编码
	private String m_strSystemRecordEnable = ""; // 系统录制使能
	private String m_strPrivateRecordEnable = ""; // 用户录制使能
	/**
	 * Flags such as this one and the record-enable fields stay as raw strings; nothing here
	 * converts them to boolean, so callers compare the text themselves.
	 */
	private String m_strIsHot = ""; // 是否热门
	private String m_strIsArchive = ""; // 是否物理缓存
	private String m_strHasPrivaterecord = ""; // 是否有节目单录制信息
	private String m_strBeginTime = ""; // 开始时间
	private String m_strEndTime = ""; // 结束时间
	private String m_strSaveDays = ""; // 节目存储天数
	private String m_strSeriesHeadId = ""; // 系列头节目ID
	private String m_strSeriesVolume = ""; // 系列号
	private String m_strSeriesNum = ""; // 集数
	/**
	 * Separate from m_strMediaService below; nothing copies one into the other, and each has its
	 * own accessor pair (getMediasevices/setMediasevices here).
	 */
	private String m_strMediaSevices = ""; // 媒体服务类型
	/**
	 * The only field without the m_str prefix; it is independent of m_strDetailDescribed and is
	 * read through getDescription.
	 */
	private String description = ""; // 节目描述
	private String m_strCreateTime = ""; // 创建时间
	private String m_strActor = ""; // 演员列表
	private String m_strDirector = ""; // 导演列表
	private String m_strReleaseDate = ""; // 发行时间
	private String m_strWriter = ""; // 编剧列表
	private String m_strDetailDescribed = ""; // 扩展信息
	private String m_strStatus = ""; // 节目单状态
	/**
	 * Read through getMediaService/setMediaService, not the getMediasevices pair that serves
	 * m_strMediaSevices.
	 */
	private String m_strMediaService = ""; // 媒体业务类型
	/**
	 * Stored beside m_strBeginTime and m_strEndTime as a separate value; nothing in this class
	 * converts between the two forms or keeps them in step.
	 */
	private String m_strUTCBeginTime = "";//UTC开始时间 是指UTC秒数
	private String m_strUTCEndTime = "";//UTC结束时间 是指UTC秒数

	public String getDescription() {
		return description;
	}
	
	public String getUTCBeginTime() {
		return this.m_strUTCBeginTime;
	}

	public void setUTCBeginTime(String begintime) {
		this.m_strUTCBeginTime = begintime;
	}
	
	public String getUTCEndTime() {
		return this.m_strUTCEndTime;
	}

	public void setUTCEndTime(String endtime) {
		this.m_strUTCEndTime = endtime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getReturnCode() {
		return this.m_strReturnCode;
	}

	public void setReturnCode(String returncode) {
		this.m_strReturnCode = returncode;
	}

	/**
	 * Overrides the BaseResponse accessor so reads come from m_strerrorMsg; keep it paired with
	 * the setter override, which writes the same field.
	 */
	@Override
	public String getErrorMsg() {
		return this.m_strerrorMsg;
	}

	@Override
	public void setErrorMsg(String errormsg) {
		this.m_strerrorMsg = errormsg;
	}

	public String getTotalCount() {
		return this.m_strTotalCount;
	}

	public void setTotalCount(String totalcount) {
		this.m_strTotalCount = totalcount;
	}

	public String getPrevueCode() {
		return this.m_strPrevueCode;
	}

	public void setPrevueCode(String prevuecode) {
		this.m_strPrevueCode = prevuecode;
	}

	public String getPrevueName() {
		return this.m_strPrevueName;
	}

	public void setPrevueName(String prevuename) {
		this.m_strPrevueName = prevuename;
	}

	public String getBoCode() {
		return this.m_strBoCode;
	}

	public void setBoCode(String bocode) {
		this.m_strBoCode = bocode;
	}

	public String getTelecomCode() {
		return this.m_strTelecomCode;
	}

	public void setTelecomCode(String telecomcode) {
		this.m_strTelecomCode = telecomcode;
	}

	public String getMediaCode() {
		return this.m_strMediaCode;
	}

	public void setMediaCode(String mediacode) {
		this.m_strMediaCode = mediacode;
	}

	public String getChannelCode() {
		return this.m_strChannelCode;
	}

	public void setChannelCode(String channelcode) {
		this.m_strChannelCode = channelcode;
	}

	public String getSystemRecordEnable() {
		return this.m_strSystemRecordEnable;
	}

	public void setSystemRecordEnable(String systemrecordenable) {
		this.m_strSystemRecordEnable = systemrecordenable;
	}

	public String getPrivateRecordEnable() {
		return this.m_strPrivateRecordEnable;
	}

	public void setPrivateRecordEnable(String privaterecordenable) {
		this.m_strPrivateRecordEnable = privaterecordenable;
	}

	public String getIsHot() {
		return this.m_strIsHot;
	}

	public void setIsHot(String ishot) {
		this.m_strIsHot = ishot;
	}

	public String getIsArchive() {
		return this.m_strIsArchive;
	}

	public void setIsArchive(String isarchive) {
		this.m_strIsArchive = isarchive;
	}

	/**
	 * The field behind this accessor is spelled m_strHasPrivaterecord, with a lower-case r.
	 */
	public String getHasPrivateRecord() {
		return this.m_strHasPrivaterecord;
	}

	public void setHasPrivateRecord(String hasprivaterecord) {
		this.m_strHasPrivaterecord = hasprivaterecord;
	}

	/**
	 * Returns the begin time as raw text in whatever format it was set; it is not derived from the
	 * UTC fields.
	 */
	public String getBeginTime() {
		return this.m_strBeginTime;
	}

	public void setBeginTime(String begintime) {
		this.m_strBeginTime = begintime;
	}

	public String getEndTime() {
		return this.m_strEndTime;
	}

	public void setEndTime(String endtime) {
		this.m_strEndTime = endtime;
	}

	public String getSaveDays() {
		return this.m_strSaveDays;
	}

	public void setSaveDays(String savedays) {
		this.m_strSaveDays = savedays;
	}

	public String getSeriesHeadId() {
		return this.m_strSeriesHeadId;
	}

	public void setSeriesHeadId(String seriesheadid) {
		this.m_strSeriesHeadId = seriesheadid;
	}

	public String getSeriesVolume() {
		return this.m_strSeriesVolume;
	}

	public void setSeriesVolume(String seriesvolume) {
		this.m_strSeriesVolume = seriesvolume;
	}

	public String getSeriesNum() {
		return this.m_strSeriesNum;
	}

	public void setSeriesNum(String seriesnum) {
		this.m_strSeriesNum = seriesnum;
	}

	public String getMediasevices() {
		return this.m_strMediaSevices;
	}

	public void setMediasevices(String mediasevices) {
		this.m_strMediaSevices = mediasevices;
	}

	public String getCreateTime() {
		return this.m_strCreateTime;
	}

	public void setCreateTime(String createtime) {
		this.m_strCreateTime = createtime;
	}

	public String getActor() {
		return this.m_strActor;
	}

	public void setActor(String actor) {
		this.m_strActor = actor;
	}

	public String getDirector() {
		return this.m_strDirector;
	}

	public void setDirector(String director) {
		this.m_strDirector = director;
	}

	public String getReleaseDate() {
		return this.m_strReleaseDate;
	}

	public void setReleaseDate(String releasedate) {
		this.m_strReleaseDate = releasedate;
	}

	public String getWriter() {
		return this.m_strWriter;
	}

	public void setWriter(String writer) {
		this.m_strWriter = writer;
	}

	public String getDetailDescribed() {
		return this.m_strDetailDescribed;
	}

	public void setDetailDescribed(String detaildescribed) {
		this.m_strDetailDescribed = detaildescribed;
	}

	public String getStatus() {
		return this.m_strStatus;
	}

	/**
	 * Accepts any string; no check limits the status to known values.
	 */
	public void setStatus(String StrStatus) {
		this.m_strStatus = StrStatus;
	}

	public String getMediaService() {
		return this.m_strMediaService;
	}

	public void setMediaService(String StrMediaService) {
		this.m_strMediaService = StrMediaService;
	}

}
