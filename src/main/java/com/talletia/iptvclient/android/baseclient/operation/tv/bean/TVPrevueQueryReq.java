/*
 * Request bean for paged program prevues of a channel. It carries page number and size, column and
 * channel codes, a start and end time, and a system-record flag. It also carries order and sort
 * type, a query-record-info flag and a status. Callers set the fields they need through setters,
 * and the rest keep the defaults given at their declarations.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class TVPrevueQueryReq extends BaseRequest {

    /**
     * With both at 1, an untouched request asks for page 1 holding one prevue.
     */
    private int m_iPageNo = 1;
    private int m_iNumperPage = 1;
    private String m_strColumnCode = "";
    private String m_strChannelCode = "";
    /**
     * Times are plain strings with no format or order check; an end before the start is stored as
     * given.
     */
    private String m_strStarttime = "";
    private String m_strEndTime = "";

    /**
     * Defaults to empty, unlike the order and sort flags, which start at "1".
     */
    private String m_strSystemRecordEnable = "";
    /**
     * Order and sort type default to "1", as in TVChannelQueryReq, though here the accessors are
     * spelled getOrdertype and getSorttype in lower case.
     */
    private String m_strOrderType = "1";
    private String m_strSortType = "1";

    /**
     * The only field here that defaults to "0"; it stays "0" unless the setter changes it.
     */
    private String m_strIsqueryrecordinfo = "0";
    /**
     * Starts empty; the same getStatus and setStatus names appear on the response side in
     * TVPrevueDetailQueryRsp.
     */
    private String m_strStatus = "";

    /**
     * 获取IsQueryRecordInfo的值
     * 
     * @return String
     */
    public String getIsqueryrecordinfo() {
        return m_strIsqueryrecordinfo;
    }

    /**
     * 设置IsQueryRecordInfo的值
     * 
     * @param strIsqueryrecordinfo
     */
    public void setIsqueryrecordinfo(String strIsqueryrecordinfo) {
        this.m_strIsqueryrecordinfo = strIsqueryrecordinfo;
    }

    /**
     * 获得Status的值
     * 
     * @return String
     */
    public String getStatus() {
        return m_strStatus;
    }

    /**
     * 设置Status的值
     * 
     * @param strStatus
     */
    public void setStatus(String strStatus) {
        this.m_strStatus = strStatus;
    }

    /**
     * 获得页码
     * 
     * @return
     */
    public int getPageno() {
        return m_iPageNo;
    }

    /**
     * 设置页码
     * 
     * @param pageno
     */
    public void setPageno(int pageno) {
        // No range check, so zero or negative page numbers pass through unchanged.
        this.m_iPageNo = pageno;
    }

    /**
     * 获得每页展示条数
     * 
     * @return
     */
    public int getNumperpage() {
        return m_iNumperPage;
    }

    /**
     * 设置每页展示条数
     * 
     * @param numperpage
     */
    public void setNumperpage(int numperpage) {
        // Stored as given; a page size of 0 is not rejected here.
        this.m_iNumperPage = numperpage;
    }

    /**
     * 获取栏目码
     * 
     * @return String
     */
    public String getColumnCode() {
        return m_strColumnCode;
    }

    /**
     * 设置栏目码
     * 
     * @param columnCode
     */
    public void setColumnCode(String columnCode) {
        this.m_strColumnCode = columnCode;
    }

    /**
     * 获取频道码
     * 
     * @return String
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
        this.m_strChannelCode = channelcode;
    }

    /**
     * 获得时间起点
     * 
     * @return
     */
    public String getStarttime() {
        return m_strStarttime;
    }

    /**
     * 设置时间起点
     * 
     * @param starttime
     */
    public void setStarttime(String starttime) {
        // Any string is accepted, including null.
        this.m_strStarttime = starttime;
    }

    /**
     * 获得时间终点
     * 
     * @return
     */
    public String getEndtime() {
        return m_strEndTime;
    }

    /**
     * 设置时间终点
     * 
     * @param endtime
     */
    public void setEndtime(String endtime) {
        this.m_strEndTime = endtime;
    }

    /**
     * 获得录制的标识
     * 
     * @return
     */
    public String getSystemrecordenable() {
        return m_strSystemRecordEnable;
    }

    /**
     * 设置是否系统录制
     * 
     * @param systemrecordenable
     */
    public void setSystemrecordenable(String systemrecordenable) {
        // Stores the flag without checking it against any value set.
        this.m_strSystemRecordEnable = systemrecordenable;
    }

    /**
     * 获得排序类型
     * 
     * @return
     */
    public String getOrdertype() {
        return m_strOrderType;
    }

    /**
     * 设置排序类型
     * 
     * @param ordertype
     */
    public void setOrdertype(String ordertype) {
        this.m_strOrderType = ordertype;
    }

    /**
     * 获得正序倒序
     * 
     * @return
     */
    public String getSorttype() {
        return m_strSortType;
    }

    /**
     * 设置正序倒序
     * 
     * @param sorttype
     */
    public void setSorttype(String sorttype) {
        // Replaces the default "1" with whatever string is passed.
        this.m_strSortType = sorttype;
    }

}
