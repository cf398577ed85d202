/*
 * Enumerates purchase kinds with codes 0 to 3 and offers each code as an int or a string. toString
 * is not overridden, so concatenation yields the constant name, and getStrValue is needed to get
 * "0" to "3". toList returns a new list in declaration order.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

import java.util.ArrayList;
import java.util.List;

/**
 * 订购类型
 *
 */

public enum PurchaseType {

    //通用订购 
    TYPE_PURCHASE_COMMON_PRODUCTS(0),

    //按时长的产品 
    TYPE_PURCHASE_BY_THE_TIME_PRODUCT(1),

    //PVOD计费 
    TYPE_PURCHASE_PVOD(2),

    //PPV计费 
    TYPE_PURCHASE_PPV(3);

    private final int m_iValue;

    PurchaseType(int iValue) {
        m_iValue = iValue;
    }

    public int getIntValue() {
        return m_iValue;
    }

    public String getStrValue() {
        return String.valueOf(m_iValue);
    }


    public static List<PurchaseType> toList() {
        PurchaseType[] allTypes = PurchaseType.values();
        List<PurchaseType> listValues = new ArrayList<PurchaseType>();


        int iCount = allTypes.length;
        for (int i = 0; i < iCount; i++) {
            listValues.add(allTypes[i]);
        }

        return listValues;
    }

}
