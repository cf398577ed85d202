/*
 * Holds the type, content and column codes for deleting a bookmark as a BaseRequest subclass. Each
 * starts as null, and each getter returns what its setter last stored, with no check on the value.
 */
package com.talletia.iptvclient.android.baseclient.operation.bookmark.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

public class BookMarkDeleteReq extends BaseRequest
{
    /**
     * Unlike the add request, this one carries no numeric values.
     */
    private String  m_strBookmarktype = null;
    private String  m_strContentcode = null;
    private String  m_strColumncode = null;
    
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
}
