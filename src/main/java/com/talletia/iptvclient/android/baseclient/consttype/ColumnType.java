/*
 * Lists the special column types with their numeric codes; getIntValue returns the code a column
 * type is compared against.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

/**
 * 栏目类型 (col_columntype). 0 is a normal column; new, hot and view-all columns are queried differently.
 */
public enum ColumnType {
    TYPE_NEW_VOD(1),
    TYPE_HOT_VOD(2),
    TYPE_VIEW_ALL(3);

    /**
     * The code carried by the column type field.
     */
    private final int m_iValue;

    ColumnType(int iValue) {
        m_iValue = iValue;
    }

    public int getIntValue() {
        return m_iValue;
    }
}
