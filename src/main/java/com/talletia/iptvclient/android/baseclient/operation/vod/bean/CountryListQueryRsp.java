/*
 * Holds one country of the VOD filter list; the ID and code can only be set, while the name can
 * also be read back.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod.bean;

/**
 * 国家列表查询响应: one country of the VOD filter (filter_country* fields).
 */
public class CountryListQueryRsp
{
    /**
     * 国家ID
     */
    private String m_strCountryId;
    
    /**
     * 国家编码
     */
    private String m_strCountryCode;
    
    /**
     * 国家名称
     */
    private String m_strCountryName;
    
    public void setCountryId(String strCountryId)
    {
        m_strCountryId = strCountryId;
    }
    
    public void setCountryCode(String strCountryCode)
    {
        m_strCountryCode = strCountryCode;
    }
    
    /**
     * Null until setCountryName is called; nothing checks for an empty name.
     */
    public String getCountryName()
    {
        return m_strCountryName;
    }
    
    public void setCountryName(String strCountryName)
    {
        m_strCountryName = strCountryName;
    }
}
