/*
 * Holds the parameters for adding a bookmark as a BaseRequest subclass, with three String codes
 * that start as null and four Integer values that start at 0. Each getter returns exactly what its
 * setter last stored, so an unset code reads back as null while an unset number reads back as 0.
 */
package com.talletia.iptvclient.android.baseclient.operation.bookmark.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class BookMarkAddReq extends BaseRequest
{
    private String  m_strBookmarktype = null;
    private String  m_strContentcode = null;
    private String  m_strColumncode = null;
    /**
     * These fields are boxed Integers, so a caller can still set them to null through the setters;
     * the initial 0 holds only until then.
     */
    private Integer m_iBreakpoint = 0;
    private Integer m_iIsshared = 0;
    private Integer m_iLimitaction = 0;
    private Integer m_iTerminalflag = 0;
    
    public String getBookmarktype()
    {
        return m_strBookmarktype;
    }
    public void setBookmarktype(String strBookmarktype)
    {
        this.m_strBookmarktype = strBookmarktype;
    }
    public String getContentcode()
    {
        return m_strContentcode;
    }
    public void setContentcode(String strContentcode)
    {
        this.m_strContentcode = strContentcode;
    }
    public String getColumncode()
    {
        return m_strColumncode;
    }
    public void setColumncode(String strColumncode)
    {
        this.m_strColumncode = strColumncode;
    }
    public Integer getBreakpoint()
    {
        return m_iBreakpoint;
    }
    public void setBreakpoint(Integer iBreakpoint)
    {
        this.m_iBreakpoint = iBreakpoint;
    }
    public Integer getIsshared()
    {
        return m_iIsshared;
    }
    public void setIsshared(Integer iIsshared)
    {
        this.m_iIsshared = iIsshared;
    }
    public Integer getLimitaction()
    {
        return m_iLimitaction;
    }
    public void setLimitaction(Integer iLimitaction)
    {
        this.m_iLimitaction = iLimitaction;
    }
    public Integer getTerminalflag()
    {
        return m_iTerminalflag;
    }
    public void setTerminalflag(Integer iTerminalflag)
    {
        this.m_iTerminalflag = iTerminalflag;
    }
}
