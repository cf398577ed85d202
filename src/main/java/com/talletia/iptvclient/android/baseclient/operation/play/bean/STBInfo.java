/*
 * Records one set-top box by ID, name and MAC address; all three start null, and the ID can only
 * be written here, while name and MAC can also be read back.
 */
package com.talletia.iptvclient.android.baseclient.operation.play.bean;

/***
 * 机顶盒信息: a set-top box of the user.
 */
public class STBInfo {

    private String m_strSTBID = null;

    private String m_strSTBName = null;

    private String m_strSTBMac = null;

    public void setSTBID(String strSTBID) {
        this.m_strSTBID = strSTBID;
    }

    public String getSTBName() {
        return m_strSTBName;
    }

    public void setSTBName(String strSTBName) {
        this.m_strSTBName = strSTBName;
    }

    public String getSTBMac() {
        return m_strSTBMac;
    }

    public void setSTBMac(String strSTBMac) {
        this.m_strSTBMac = strSTBMac;
    }
}
