/*
 * Holds one VOD column as read from the response: its code, name, type, parent code and the total
 * count of results, all kept as text on top of what BaseResponse holds.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

/**
 * 栏目查询响应: one VOD column (col_* fields).
 */
public class ColumnQueryRsp extends BaseResponse
{
    /**
     * 结果总个数
     */
    private String m_strTotalCount;
    
    /**
     * 栏目编码
     */
    private String m_strColumnCode;
    
    /**
     * 栏目名称
     */
    private String m_strColumnName;
    
    /**
     * 栏目类型, a number (see ColumnType)
     */
    private String m_strColumnType;
    
    /**
     * 父栏目编码
     */
    private String m_strParentCode;
    
    /**
     * The count can only be written here, and it is kept as text.
     */
    public void setTotalCount(String strTotalCount)
    {
        m_strTotalCount = strTotalCount;
    }
    
    /**
     * Null until the parser sets it, like every field here.
     */
    public String getColumnCode()
    {
        return m_strColumnCode;
    }
    
    public void setColumnCode(String strColumnCode)
    {
        m_strColumnCode = strColumnCode;
    }
    
    public String getColumnName()
    {
        return m_strColumnName;
    }
    
    public void setColumnName(String strColumnName)
    {
        m_strColumnName = strColumnName;
    }
    
    /**
     * The type is text, so compare or parse it as a number; "1" and "01" differ as strings.
     */
    public String getColumnType()
    {
        return m_strColumnType;
    }
    
    public void setColumnType(String strColumnType)
    {
        m_strColumnType = strColumnType;
    }
    
    public String getParentCode()
    {
        return m_strParentCode;
    }
    
    public void setParentCode(String strParentCode)
    {
        m_strParentCode = strParentCode;
    }
}
