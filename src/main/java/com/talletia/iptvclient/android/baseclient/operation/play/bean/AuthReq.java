/*
 * Carries six fields of an authorisation request on top of what BaseRequest already holds. The
 * content type is an int that defaults to 0, and every string field stays null until set, so an
 * unset field reads back as 0 or null.
 */
package com.talletia.iptvclient.android.baseclient.operation.play.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

/***
 * 鉴权请求: the fields that AuthLoader sends as auth_* parameters.
 */
public class AuthReq extends BaseRequest {

    private int m_iContenttype = 0; //内容类型

    private String m_strColumncode = null; //栏目编码

    private String m_strProgramcode = null; //节目编码

    private String m_strPlaytime = null; //播放时间

    private String m_strDefinition = null; //清晰度

    private String m_strTerminalFlag = null; //终端类型

    public int getContenttype() {
        return m_iContenttype;
    }

    public void setContenttype(int iContenttype) {
        this.m_iContenttype = iContenttype;
    }

    public String getColumncode() {
        return m_strColumncode;
    }

    public void setColumncode(String strColumncode) {
        this.m_strColumncode = strColumncode;
    }

    public String getProgramcode() {
        return m_strProgramcode;
    }

    public void setProgramcode(String strProgramcode) {
        this.m_strProgramcode = strProgramcode;
    }

    public String getPlaytime() {
        return m_strPlaytime;
    }

    /**
     * The play time is kept as text; this class neither parses nor checks its format.
     */
    public void setPlaytime(String strPlaytime) {
        this.m_strPlaytime = strPlaytime;
    }

    public String getDefinition() {
        return m_strDefinition;
    }

    /**
     * Definition, like the terminal flag, is free text with no check of allowed values.
     */
    public void setDefinition(String strDefinition) {
        this.m_strDefinition = strDefinition;
    }

    public String getTerminalFlag() {
        return m_strTerminalFlag;
    }

    public void setTerminalFlag(String strTerminalFlag) {
        this.m_strTerminalFlag = strTerminalFlag;
    }
}
