/*
 * Enumerates password kinds with codes 0 to 4. Because toString returns the code, concatenation or
 * String.valueOf yields "0" to "4" rather than the constant name. toList gives a fresh list in
 * declaration order.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

import java.util.ArrayList;
import java.util.List;

public enum PasswordType {

    PASSWORD_TYPE_LOGINPWD(0),  // 管理账号登陆密码面
    PASSWORD_TYPE_LIMITPWD(1),      // 限时密码
    PASSWORD_TYPE_PCPWD(2), // 消费密码
    PASSWORD_TYPE_ORDERPWD(3),  // 下单密码
    PASSWORD_TYPE_ADULTPWD(4);  //成人内容激活密码

    /**
     * The codes here equal the declaration positions, but callers read them through getIntValue,
     * not ordinal.
     */
    private final int m_iValue;

    PasswordType(int iValue) {
        m_iValue = iValue;
    }

    public int getIntValue() {
        return m_iValue;
    }

    @Override
    public String toString() {
        return String.valueOf(m_iValue);
    }


    public static List<PasswordType> toList() {
        PasswordType[] allTypes = PasswordType.values();
        List<PasswordType> listValues = new ArrayList<PasswordType>();


        int iCount = allTypes.length;
        for (int i = 0; i < iCount; i++) {
            listValues.add(allTypes[i]);
        }

        return listValues;
    }
}
