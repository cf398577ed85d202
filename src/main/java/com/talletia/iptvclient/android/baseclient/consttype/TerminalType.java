/*
 * Gives each terminal type a distinct bit as its code, so codes can be OR-ed: 4 | 8 gives 12.
 * toString prints the single code.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

/**
 * 终端类型. Terminal flags are bits: 4 mobile phone, 8 pad.
 */
public enum TerminalType {
    TYPE_TERMINAL_MOBILE(4),
    TYPE_TERMINAL_PAD(8);

    private final int m_iValue;

    TerminalType(int iValue) {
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
