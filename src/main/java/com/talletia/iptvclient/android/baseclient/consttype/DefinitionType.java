/*
 * Enumerates picture-quality levels with codes 1, 2 and 4 for the three named qualities and 999
 * for any other quality, plus a helper that lists them.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

import java.util.ArrayList;
import java.util.List;

/**
 * 画质类型
 */

public enum DefinitionType {
    TYPE_DEFINITION_SD(1),// 标清
    TYPE_DEFINITION_SD_H(2),// 高标清
    TYPE_DEFINITION_HD(4),// 高清 
    TYPE_DEFINITION_OTHER(999);// 其他画质类型


    private final int m_iValue;

    DefinitionType(int iValue) {
        m_iValue = iValue;
    }

    public int getIntValue() {
        return m_iValue;
    }

    /**
     * Returns a new mutable list of all constants in declaration order, so callers may change it
     * without affecting the enum.
     */
    public static List<DefinitionType> toList() {
        DefinitionType[] allTypes = DefinitionType.values();
        List<DefinitionType> listValues = new ArrayList<>();


        int iCount = allTypes.length;
        for (int i = 0; i < iCount; i++) {
            listValues.add(allTypes[i]);
        }

        return listValues;
    }
}
