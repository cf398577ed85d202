/*
 * Holds one genre of the VOD filter list; the ID and genre type are write-only here, and only the
 * name can be read back.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod.bean;

/**
 * 类型列表查询响应: one genre of the VOD filter (filter_genre* fields).
 */
public class GenreListQueryRsp
{
    /**
     * 类型ID
     */
    private String m_strGenreId;
    
    /**
     * 类型名称
     */
    private String m_strGenreName;
    
    /**
     * 类型分类
     */
    private String m_strGenreType;
    
    public void setGenreId(String strGenreId)
    {
        m_strGenreId = strGenreId;
    }
    
    /**
     * Returns null until setGenreName has been called.
     */
    public String getGenreName()
    {
        return m_strGenreName;
    }
    
    public void setGenreName(String strGenreName)
    {
        m_strGenreName = strGenreName;
    }
    
    public void setGenreType(String strGenreType)
    {
        m_strGenreType = strGenreType;
    }
}
