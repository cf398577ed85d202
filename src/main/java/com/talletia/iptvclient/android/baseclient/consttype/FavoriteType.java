/*
 * Has only the channel favorite type. Both getIntValue and toString give its code, so
 * TYPE_FAVORITE_CHANNEL prints as "5".
 */
package com.talletia.iptvclient.android.baseclient.consttype;

/**
 * 收藏类型 (favorite_favoritetype): 1 is a programme, 5 a channel.
 */
public enum FavoriteType {
    TYPE_FAVORITE_CHANNEL(5);

    private final int m_iValue;

    FavoriteType(int iValue) {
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
