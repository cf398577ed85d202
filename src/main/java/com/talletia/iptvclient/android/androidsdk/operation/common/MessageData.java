/*
 * Bundles a request, its response and a session code, so one handler argument carries all three.
 * Every field starts null and is set through its setter.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * What a screen's handler gets for a request: the request, its response and the session code.
 */
public class MessageData {
    private BaseRequest m_request = null;
    private BaseResponse m_response = null;
    /**
     * Null until setSessionCode. Kept apart from the request's own session ID.
     */
    private String m_strSessionCode = null;

    public BaseRequest getRequest() {
        return m_request;
    }

    public void setRequest(BaseRequest request) {
        m_request = request;
    }

    public BaseResponse getResponse() {
        return m_response;
    }

    public void setResponse(BaseResponse response) {
        m_response = response;
    }

    public String getSessionCode() {
        return m_strSessionCode;
    }

    public void setSessionCode(String strSessionCode) {
        m_strSessionCode = strSessionCode;
    }
}
