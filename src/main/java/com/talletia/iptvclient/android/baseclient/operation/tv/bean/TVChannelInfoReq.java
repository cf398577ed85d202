/*
 * Request bean for one channel's info. It carries column code, channel code, mix number and media
 * services as strings. Callers fill it through setters before it is sent as a BaseRequest.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class TVChannelInfoReq extends BaseRequest {
    /**
     * Fields are package-private and start empty, so code in this package can also read or write
     * them directly, bypassing the setters.
     */
    String m_strColumnCode = "";
    String m_strChannelCode = "";
    String m_strMixno = "";
    /** 媒体服务 **/
    String m_mediaservices = "";

    /**
     * 获得媒体服务
     * 
     * @return
     */
    public String getMediaservices() {
        return m_mediaservices;
    }

    /**
     * 设置媒体服务
     * 
     * @param strMediaservices
     */
    public void setMediaservices(String strMediaservices) {
        // Stores the value as given; null or unchecked text is not rejected.
        m_mediaservices = strMediaservices;
    }

    /**
     * 获得编码
     * 
     * @return
     */
    public String getMixno() {
        return m_strMixno;
    }

    /**
     * 设置编码
     * 
     * @param strMixno
     */
    public void setMixno(String strMixno) {
        m_strMixno = strMixno;
    }

    /**
     * 获得栏目码
     * 
     * @return
     */
    public String getColumncode() {
        return m_strColumnCode;
    }

    /**
     * 设置栏目码
     * 
     * @param columncode
     */
    public void setColumncode(String columncode) {
        m_strColumnCode = columncode;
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
}
