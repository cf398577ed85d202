/*
 * Response bean for channel info, extending BaseResponse with string fields. These fields cover
 * the return code, the error message, the total count, the channel and file names, definition,
 * rating, tvod and npvr flags, and media service. A parser or caller fills each field through its
 * setter, and readers get it back unchanged through the getter.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

public class TVChannelInfoRsp extends BaseResponse {
    /**
     * Return code and error text start empty, so an unfilled response reads as "" rather than
     * null.
     */
    private String m_strReturnCode = "";
    private String m_strerrorMsg = "";
    /**
     * The count is kept as text; callers must parse it before doing any arithmetic, and an empty
     * string will not parse as a number.
     */
    private String m_strTotalCount = "";
    private String m_strChannelCode = "";
    private String m_strFileName = "";
    /** 文件清晰度 0-普清 1-高清标清 默认1 **/
    private String m_strDefinition = "1";
    /** 家长级 1-4级 最高1 默认4 **/
    private String m_strRatingId = "4";
    /** tvod使能标识 **/
    private String m_strTvodenable = "";
    
    /**
     * These accessors appear above the field they use, which is declared further down; Java allows
     * this within a class.
     */
    public String getMediaservice() {
        return m_strMediaservice;
    }

    public void setMediaservice(String strMediaservice) {
        m_strMediaservice = strMediaservice;
    }

    /** 媒体服务 **/
    private String m_strMediaservice = "";    
    public String getTvodenable() {
        return m_strTvodenable;
    }

    public void setTvodenable(String strTvodenable) {
        m_strTvodenable = strTvodenable;
    }  

    /**
     * Getter and setter pass the rating through as text with no range check, so values outside the
     * commented levels are stored as given.
     */
    public String getRatingId() {
        return m_strRatingId;
    }

    public void setRatingId(String strRatingId) {
        m_strRatingId = strRatingId;
    }  

    /**
     * The default "1" applies only until the setter is called; the setter accepts any string,
     * including null.
     */
    public String getDefinition() {
        return m_strDefinition;
    }

    public void setDefinition(String strDefinition) {
        m_strDefinition = strDefinition;
    }    
    /**
     * 返回错误码
     * 
     * @return
     */
    public String getReturncode() {
        return m_strReturnCode;
    }

    /**
     * 设置返回错误码
     * 
     * @param returncode
     */
    public void setReturncode(String returncode) {
        m_strReturnCode = returncode;
    }

    /**
     * 获得错误提示信息
     * 
     * @return
     */
    public String getErrormsg() {
        return m_strerrorMsg;
    }

    /**
     * 设置返回错误提示信息
     * 
     * @param errormsg
     */
    public void setErrormsg(String errormsg) {
        m_strerrorMsg = errormsg;
    }

    /**
     * 获得输出给TV的总记录条数
     * 
     * @return
     */
    public String getTotalcount() {
        return m_strTotalCount;
    }

    /**
     * 设置输出给TV的总记录条数
     * 
     * @param totalcount
     */
    public void setTotalcount(String totalcount) {
        m_strTotalCount = totalcount;
    }

    /**
     * 获得频道码
     * 
     * @return
     */
    public String getChannelcode() {
        return m_strChannelCode;
    }

    /**
     * 设置频道码
     * 
     * @param channelcode
     */
    public void setChannelcode(String channelcode) {
        m_strChannelCode = channelcode;
    }

    /**
     * 获得文件名
     * 
     * @return
     */
    public String getFilename() {
        return m_strFileName;
    }

    /**
     * 设置文件名
     * 
     * @param filename
     */
    public void setFilename(String filename) {
        m_strFileName = filename;
    }

    /**
     * Starts empty like the other flags. Its accessors keep this exact spelling, which differs
     * from getNpvravailable in TVChannelQueryRsp, so calls must use the name as it stands here.
     */
    private String m_strNpvravaiable = "";
    /**
     * 获取是否有回看地址
     * @return 
     */
    public String getNpvravaiable() {
        return m_strNpvravaiable;
    }
    /**
     * 设置是否有回看地址
     * @param strNpvravaiable 类型为String
     */
    public void setNpvravaiable(String strNpvravaiable) {
       // Stores the value without checking it against any fixed set of flag values.
       m_strNpvravaiable = strNpvravaiable;
    }
    
}
