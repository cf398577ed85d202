/*
 * Describes one data request as mutable fields that the caller fills in before sending.
 * isValidateReq is the gate for sending. The set of extra success codes lets a caller widen what
 * counts as success beyond 0. The session ID is fixed at construction from a random UUID and has
 * no setter.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import com.talletia.iptvclient.android.androidsdk.common.SessionUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A data request: the message code that names it, its parameters, paging and the result codes
 * besides 0 that count as success. Each request has its own session ID, kept for its lifetime.
 */
public class BaseRequest {
    private int m_iMsgCode = 0;
    /**
     * Starts as an empty map, so a new request already passes the map check of isValidateReq. Only
     * setRequestParamsMap(null) makes that check fail.
     */
    private Map<String, String> m_mapRequestParams = new HashMap<String, String>();
    /** 0: the data accesser's page size; -1: no paging. */
    private int m_iRecordNumPerPage = 0;
    /** Pages start at 1. */
    private int m_iPageNum = 1;
    /** Null until a code is added. */
    private Set<Integer> m_setOtherSuccessResultCodes = null;
    /**
     * Generated once per object, so copying fields into a new request gives a different session
     * ID.
     */
    private final String m_strSessionId = SessionUtil.genSessionID();
    /** Session timeout in ms; 0 or less uses SessionMgr's default. */
    private int m_iTimeoutInterval = 0;

    public int getMsgCode() {
        return m_iMsgCode;
    }

    public void setMsgCode(int iMsgCode) {
        m_iMsgCode = iMsgCode;
    }

    /**
     * The live parameter map: entries put into it are sent with the request.
     */
    public Map<String, String> getRequestParamsMap() {
        return m_mapRequestParams;
    }

    public void setRequestParamsMap(Map<String, String> mapRequestParams) {
        m_mapRequestParams = mapRequestParams;
    }

    public int getRecordNumPerPage() {
        return m_iRecordNumPerPage;
    }

    public void setRecordNumPerPage(int iRecordNumPerPage) {
        m_iRecordNumPerPage = iRecordNumPerPage;
    }

    public int getPageNum() {
        return m_iPageNum;
    }

    public void setPageNum(int iPageNum) {
        m_iPageNum = iPageNum;
    }

    /**
     * Adds a result code that counts as success like 0; calls add up.
     */
    public void addOtherSuccessResultCode(int iResultCode) {
        // The set is created on the first add. Adding the same code twice keeps one entry.
        if (null == m_setOtherSuccessResultCodes) {
            m_setOtherSuccessResultCodes = new HashSet<Integer>();
        }
        m_setOtherSuccessResultCodes.add(iResultCode);
    }

    /**
     * @return the added codes, or null when none was added
     */
    public Set<Integer> getOtherSucessResultCodes() {
        return m_setOtherSuccessResultCodes;
    }

    public String getSessionId() {
        return m_strSessionId;
    }

    public int getTimeoutInterval() {
        return m_iTimeoutInterval;
    }

    /**
     * A request can be sent once it has a message code and a parameter map.
     */
    public boolean isValidateReq() {
        // Message codes of 0 or below are invalid. A request with the starting code 0 is rejected
        // until setMsgCode sets a positive value.
        return (m_iMsgCode > 0 && null != m_mapRequestParams);
    }
}
