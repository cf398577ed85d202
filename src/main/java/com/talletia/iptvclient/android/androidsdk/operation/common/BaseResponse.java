/*
 * Carries a response as mutable fields. Result code and message start as success (0, ""), and the
 * row list is null until set. The head-data map exists from construction and has no setter, so it
 * is filled in place through its getter.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer to a request: result code (0 is success), error message, the rows of data as
 * field-to-value maps, and the head fields read from the first row.
 */
public class BaseResponse {
    /**
     * 0 at start, so a response whose code is never set reads as success.
     */
    private int m_iResultCode = 0;
    private String m_strErrorMsg = "";
    /**
     * Each row maps field names to values of any type.
     */
    private List<Map<String, Object>> m_listResponseData = null;
    private Map<String, String> m_mapResponseHeadData = new HashMap<String, String>();

    public int getResultCode() {
        return m_iResultCode;
    }

    public void setResultCode(int iResultCode) {
        m_iResultCode = iResultCode;
    }

    public String getErrorMsg() {
        return m_strErrorMsg;
    }

    public void setErrorMsg(String strErrorMsg) {
        m_strErrorMsg = strErrorMsg;
    }

    /**
     * @return the rows, or null when the request brought none
     */
    public List<Map<String, Object>> getResponseDataList() {
        return m_listResponseData;
    }

    public void setResponseDataList(List<Map<String, Object>> listResponseData) {
        m_listResponseData = listResponseData;
    }

    /**
     * The live map of head fields.
     */
    public Map<String, String> getResponseHeadData() {
        return m_mapResponseHeadData;
    }
}
