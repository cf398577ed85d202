/*
 * Holds the child detail records of one title behind a plain getter and setter, with no copying or
 * checks.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod.bean;

import java.util.List;

/**
 * 节目详情列表: the detail records of the children of a title (its episodes or definitions).
 */
public class VodDetailRspList
{
    /**
     * Null until the setter runs, and the getter returns it as it is.
     */
    private List<VodDetailRsp> m_listVodChildQueryRsp = null;
    
    public List<VodDetailRsp> getVodChildQueryRspList()
    {
        return m_listVodChildQueryRsp;
    }
    
    public void setVodChildQueryRspList(List<VodDetailRsp> listVodChildQueryRsp)
    {
        m_listVodChildQueryRsp = listVodChildQueryRsp;
    }
}
