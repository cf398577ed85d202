/*
 * Maps content types to the numbers sent in requests; getIntValue returns that number, for example
 * 4 for TYPE_CONTENT_TVOD.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

/**
 * 内容类型 sent as auth_contenttype: 2 live TV, 4 catch-up TV, 12 trailer.
 */
public enum ContentType {
    TYPE_CONTENT_TV(2),
    TYPE_CONTENT_TVOD(4),
    TYPE_CONTENT_SENIOR_TRAILER(12);

    /**
     * The numeric code; it is fixed per constant.
     */
    private final int m_iValue;

    ContentType(int iValue) {
        m_iValue = iValue;
    }

    public int getIntValue() {
        return m_iValue;
    }
}
