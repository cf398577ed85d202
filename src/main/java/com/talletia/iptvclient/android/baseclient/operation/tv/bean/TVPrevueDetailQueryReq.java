/*
 * Request bean for one program prevue's detail. Column code, channel code and prevue code together
 * identify it. Each starts empty and is set through its setter before the request is sent.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class TVPrevueDetailQueryReq extends BaseRequest {
    private String m_columnCode = "";
    private String m_channelcode = "";
    /**
     * Defaults to "" like the other codes, so an unset prevue code is sent as empty text.
     */
    private String m_prevueCode = "";

    /**
     * 获得栏目码
     * 
     * @return
     */
    public String getColumnCode() {
        return m_columnCode;
    }

    /**
     * 设置栏目码
     * 
     * @param columnCode
     */
    public void setColumnCode(String columnCode) {
        this.m_columnCode = columnCode;
    }

    /**
     * 获得频道码
     * 
     * @return
     */
    public String getChannelcode() {
        return m_channelcode;
    }

    /**
     * 设置频道码
     * 
     * @param channelcode
     */
    public void setChannelcode(String channelcode) {
        this.m_channelcode = channelcode;
    }

    /**
     * 获取节目预告码
     * 
     * @return String
     */
    public String getPrevueCode() {
        return this.m_prevueCode;
    }

    /**
     * 设置节目预告码
     * 
     * @param prevueCode String
     */
    public void setPrevueCode(String prevueCode) {
        // Stores the value without checking it.
        this.m_prevueCode = prevueCode;
    }

}
