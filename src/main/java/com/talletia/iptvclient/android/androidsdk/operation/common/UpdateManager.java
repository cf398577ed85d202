/*
 * Holds a data source object and a flag string, set and read through plain accessors; the flag
 * starts empty and the data source starts null.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JBaseDataSource;

/**
 * 更新管理操作类
 */
public class UpdateManager {

    public JBaseDataSource getJds() {
		return m_jds;
    }
    
    public void setJds(JBaseDataSource jds) {
		m_jds = jds;
    }

	/* 设置和获得Flag*/
    public String getFlag() {
		return m_strFlag;
	}

    public void setFlag(String flag) {
		m_strFlag = flag;
    }
    private JBaseDataSource m_jds = null;
	private String m_strFlag = "";
}
