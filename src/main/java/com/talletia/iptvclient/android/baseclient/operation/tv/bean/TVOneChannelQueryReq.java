/*
 * Request bean for a single channel, keyed by column code and channel code. Both start empty and
 * are set through setters before sending.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class TVOneChannelQueryReq extends BaseRequest {

    /**
     * Both codes default to ""; a request sent unset carries empty codes, not null.
     */
    private String m_columnCode = "";
    private String m_channelcode = "";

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
        // Stores the value as given, null included.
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

}
