/*
 * Overrides the status accessors of TVPrevueQueryRsp to use its own field. Through dynamic
 * dispatch, calls made via a TVPrevueQueryRsp reference also reach this field.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

public class TVPrevueDetailQueryRsp extends TVPrevueQueryRsp {

    /**
     * Starts empty; only these overrides read or write it.
     */
    private String m_strStatus = "";

    @Override
    public String getStatus() {
        return this.m_strStatus;
    }

    @Override
    public void setStatus(String strStatus) {
        this.m_strStatus = strStatus;
    }

}
