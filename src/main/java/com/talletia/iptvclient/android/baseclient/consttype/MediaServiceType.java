/*
 * Maps each media service type to its bit code, which toString prints for requests. The combined
 * value is the OR of the other two: 1 | 2 = 3.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

/**
 * 媒体服务类型. The codes are bits: 1 RTSP, 2 HLS, 3 both.
 */
public enum MediaServiceType {
    TYPE_MEDIASERVICE_RTSP(1),
    TYPE_MEDIASERVICE_HLS(2),
    TYPE_MEDIASERVICE_HLS_RTSP(3);

    private final int m_iValue;

    MediaServiceType(int iValue) {
        m_iValue = iValue;
    }

    public int getIntValue() {
        return m_iValue;
    }

    /**
     * Prints the numeric code, as sent in requests.
     */
    @Override
    public String toString() {
        return String.valueOf(m_iValue);
    }
}
