/*
 * Response bean for one channel entry in a channel query. Every field is a String that starts
 * empty. The fields cover the channel identity, names and codes, rating, language, availability
 * flags and advertising content. The parser fills them through the setters, and the lists in
 * TVChannelQueryRspList hold many of these.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

public class TVChannelQueryRsp extends BaseResponse {
    /**
     * Return code and error message default to "", so a reader sees empty text, not null, when the
     * server gave none.
     */
    private String m_strReturnCode = "";
    private String m_strerrorMsg = "";
    /**
     * Count held as text; parse before arithmetic, and expect "" when unset.
     */
    private String m_strTotalCount = "";
    private String m_strChannelCode = "";
    private String m_strChannelName = "";
    /**
     * The mix number and the user mix number at the end of the field list are separate fields with
     * their own accessors.
     */
    private String m_strMixNo = "";
    private String m_strChannelType = "";
    private String m_strMediaServices = "";
    private String m_strIppvEnable = "";
    private String m_strLpvrEnable = "";
    private String m_strParentControlEnable = "";
    /**
     * Defaults to empty here, while TVChannelInfoRsp starts its rating at "4".
     */
    private String m_strRatingId = "";
    private String m_strSortNum = "";
    private String m_strBoCode = "";
    private String m_strTelecomCode = "";
    private String m_strMediaCode = "";
    private String m_strDescription = "";
    private String m_strColumnCode = "";
    /**
     * The field name keeps its capital N as written; it backs getColumnname and setColumnname.
     */
    private String m_strColumNname = "";
    private String m_strFileName = "";
    private String m_strAudioLang = "";
    private String m_strSubtitleLang = "";
    private String m_strUserMixNo = "";

    /**
     * Availability flags all start empty, so an unset flag reads as "" and cannot be told apart
     * from an empty server value.
     */
    private String m_strNpvrAvailable = "";    
    /**
     * This field backs getTsavailable and setTsavailable, despite the letters St in its name.
     */
    private String m_strStAvailable = "";
    private String m_strTvAvailable = "";
    private String m_strTvodAvailable = "";
   // tvod频道下的广告参数
    private String m_strAdvertiseContent = "";
    
    /**
     * Each getter returns the stored string as is, and each setter replaces it with no validation.
     */
    public String getReturncode() {
        return m_strReturnCode;
    }

    public void setReturncode(String returncode) {
        this.m_strReturnCode = returncode;
    }

    public String getErrormsg() {
        return m_strerrorMsg;
    }

    public void setErrormsg(String errormsg) {
        this.m_strerrorMsg = errormsg;
    }

    public String getTotalcount() {
        return m_strTotalCount;
    }

    public void setTotalcount(String totalcount) {
        this.m_strTotalCount = totalcount;
    }

    public String getChannelcode() {
        return m_strChannelCode;
    }

    public void setChannelcode(String channelcode) {
        this.m_strChannelCode = channelcode;
    }

    public String getChannelname() {
        return m_strChannelName;
    }

    public void setChannelname(String channelname) {
        this.m_strChannelName = channelname;
    }

    public String getMixno() {
        return m_strMixNo;
    }

    public void setMixno(String mixno) {
        this.m_strMixNo = mixno;
    }

    public String getChanneltype() {
        return m_strChannelType;
    }

    public void setChanneltype(String channeltype) {
        this.m_strChannelType = channeltype;
    }

    public String getMediaservices() {
        return m_strMediaServices;
    }

    public void setMediaservices(String mediaservices) {
        this.m_strMediaServices = mediaservices;
    }

    public String getIppvenable() {
        return m_strIppvEnable;
    }

    public void setIppvenable(String ippvenable) {
        this.m_strIppvEnable = ippvenable;
    }

    public String getLpvrenable() {
        return m_strLpvrEnable;
    }

    public void setLpvrenable(String lpvrenable) {
        this.m_strLpvrEnable = lpvrenable;
    }

    public String getParentcontrolenable() {
        return m_strParentControlEnable;
    }

    public void setParentcontrolenable(String parentcontrolenable) {
        this.m_strParentControlEnable = parentcontrolenable;
    }

    /**
     * Spelled getRatingid with a lower-case i, unlike getRatingId in TVChannelInfoRsp; the two
     * classes cannot share call sites by name.
     */
    public String getRatingid() {
        return m_strRatingId;
    }

    public void setRatingid(String ratingid) {
        this.m_strRatingId = ratingid;
    }

    public String getSortnum() {
        return m_strSortNum;
    }

    public void setSortnum(String sortnum) {
        this.m_strSortNum = sortnum;
    }

    public String getBocode() {
        return m_strBoCode;
    }

    public void setBocode(String bocode) {
        this.m_strBoCode = bocode;
    }

    public String getTelecomcode() {
        return m_strTelecomCode;
    }

    public void setTelecomcode(String telecomcode) {
        this.m_strTelecomCode = telecomcode;
    }

    public String getMediacode() {
        return m_strMediaCode;
    }

    public void setMediacode(String mediacode) {
        this.m_strMediaCode = mediacode;
    }

    public String getDescription() {
        return m_strDescription;
    }

    public void setDescription(String description) {
        this.m_strDescription = description;
    }

    public String getColumncode() {
        return m_strColumnCode;
    }

    public void setColumncode(String columncode) {
        this.m_strColumnCode = columncode;
    }

    public String getColumnname() {
        return m_strColumNname;
    }

    public void setColumnname(String columnname) {
        this.m_strColumNname = columnname;
    }

    public String getFilename() {
        return m_strFileName;
    }

    public void setFilename(String filename) {
        this.m_strFileName = filename;
    }

    public String getAudiolang() {
        return m_strAudioLang;
    }

    public void setAudiolang(String audiolang) {
        this.m_strAudioLang = audiolang;
    }

    public String getSubtitlelang() {
        return m_strSubtitleLang;
    }

    public void setSubtitlelang(String subtitlelang) {
        this.m_strSubtitleLang = subtitlelang;
    }

    public String getUsermixno() {
        return m_strUserMixNo;
    }

    public void setUsermixno(String usermixno) {
        this.m_strUserMixNo = usermixno;
    }

    /**
     * This class spells it Npvravailable, while TVChannelInfoRsp uses Npvravaiable.
     */
    public String getNpvravailable() {
        return m_strNpvrAvailable;
    }

    public void setNpvravailable(String npvravailable) {
        this.m_strNpvrAvailable = npvravailable;
    }    
    

    /**
     * Reads m_strStAvailable, the field declared with St in its name.
     */
    public String getTsavailable() {
        return m_strStAvailable;
    }

    public void setTsavailable(String tsavailable) {
        this.m_strStAvailable = tsavailable;
    }
    
    public String getTvavailable() {
        return m_strTvAvailable;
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

    
    /**
     * Returns the advertising text exactly as the setter stored it, or "" if it was never set.
     */
    public String getAdvertiseContent() {
        return m_strAdvertiseContent;
    }

    public void setAdvertiseContent(String strAdvertiseContent) {
        this.m_strAdvertiseContent = strAdvertiseContent;
    }
    
}
