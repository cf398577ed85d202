/*
 * Holds two display strings for the current and next program, each exposed through a plain getter
 * and setter with no checks.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

public class ProgramList {
    /**
     * Starts as a single space rather than empty, so a caller that never sets it reads " " and not
     * "".
     */
    private String m_strCurPro = " ";   

    public String getCurPro() {
    	return m_strCurPro;
    }
    
    public void setCurPro(String StrCurPro) {
    	m_strCurPro = StrCurPro;
    }
    
    /**
     * Same single-space default as the current program.
     */
    private String m_strNextPro = " ";   

    public String getNextPro() {
    	return m_strNextPro;
    }
    
    public void setNextPro(String StrNextPro) {
    	m_strNextPro = StrNextPro;
    }

}
