/*
 * Maps the video type to a code, returned as a decimal string for direct use in requests.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

/**
 * 视频类型 (vod_videotype): 28 is the feature itself (20 would be a trailer).
 */
public enum VideoType {
    TYPE_VIDEO_POSTIVE(28);

    private final int m_iValue;

    VideoType(int iValue) {
        m_iValue = iValue;
    }

    /**
     * Example: TYPE_VIDEO_POSTIVE gives "28".
     */
    public String getStrValue() {
        return String.valueOf(m_iValue);
    }
}
