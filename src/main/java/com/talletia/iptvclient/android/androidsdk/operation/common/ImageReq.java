/*
 * Adds the image URL to a BaseRequest. The URL starts null and is set by the caller before
 * sending.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * Request of an image download (message code 500).
 */
public class ImageReq extends BaseRequest {
    private String m_strImageUrl = null;

    public String getImageUrl() {
        return m_strImageUrl;
    }

    public void setImageUrl(String strImageUrl) {
        m_strImageUrl = strImageUrl;
    }
}
