/*
 * Extends BaseResponse with the results of an image download: the local file path and size on
 * success, and the error code as text. The path is null and the size 0 until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * Result of an image download: where the file was stored and its size, or the error code that
 * the download reported as text.
 */
public class ImageRsp extends BaseResponse {
    private String m_strLocalPath = null;
    private int m_iSize = 0;
    private String m_strCode = null;

    public String getLocalPath() {
        return m_strLocalPath;
    }

    public void setLocalPath(String strLocalPath) {
        m_strLocalPath = strLocalPath;
    }

    public int getSize() {
        return m_iSize;
    }

    public void setSize(int iSize) {
        m_iSize = iSize;
    }

    public void setStrCode(String strCode) {
        m_strCode = strCode;
    }
}
