/*
 * Request bean for a paged channel list. It carries the page number, page size, column code, media
 * services, order type and sort type. Callers set what they need, and the rest keep their defaults
 * before the object is sent as a BaseRequest.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class TVChannelQueryReq extends BaseRequest {

    /**
     * With both defaults at 1, an untouched request asks for page 1 with one entry per page.
     */
    private int m_iPageNo = 1;
    private int m_iNumperPage = 1;
    private String m_strColumnCode = "";
    /**
     * An int here, defaulting to 1, unlike the String media services in TVChannelInfoReq.
     */
    private int m_iMediaServices = 1;
    /**
     * Order and sort type both default to the string "1"; the setters replace them with any
     * string.
     */
    private String m_strOrderType = "1";
    private String m_strSortType = "1";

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
        // No range check, so zero or negative page numbers are stored unchanged.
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
     * 获得栏目码
     * 
     * @return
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
     * 获得媒体服务
     * 
     * @return
     */
    public int getMediaservices() {
        return m_iMediaServices;
    }

    /**
     * 设置媒体服务
     * 
     * @param mediaservices
     */
    public void setMediaservices(int mediaservices) {
        this.m_iMediaServices = mediaservices;
    }

    /**
     * 获得排序类型
     * 
     * @return
     */
    public String getOrderType() {
        return m_strOrderType;
    }

    /**
     * 设置排序类型
     * 
     * @param StrOrderType
     */
    public void setOrderType(String StrOrderType) {
        this.m_strOrderType = StrOrderType;
    }

    /**
     * 获得正序倒序
     * 
     * @return
     */
    public String getSortType() {
        return m_strSortType;
    }

    /**
     * 设置正序倒序
     * 
     * @param StrSortType
     */
    public void setSortType(String StrSortType) {
        this.m_strSortType = StrSortType;
    }
    
}
