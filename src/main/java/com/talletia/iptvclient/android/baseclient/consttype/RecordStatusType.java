/*
 * Enumerates recording states with integer codes. 0, 1 and 2 mark not recorded, recorded and
 * archived; negative codes mark failures and deletion stages; 995 to 999 mark waiting or
 * in-progress work. toString returns the code, so concatenation yields text such as "-999" rather
 * than the constant name.
 */
package com.talletia.iptvclient.android.baseclient.consttype;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制状态
 *
 */
public enum RecordStatusType {

    // 未录制
    TYPE_RECORDSTATUS_UNRECORD(0),
    // 已录制
    TYPE_RECORDSTATUS_RECORDED(1),
    // 已归档
    TYPE_RECORDSTATUS_ACHIVED(2),

    // 录制失败
    TYPE_RECORDSTATUS_RECORD_FAILED(-1),
    // 归档失败
    TYPE_RECORDSTATUS_ACHIVE_FAILED(-2),
    // 等待归档中
    TYPE_RECORDSTATUS_AWAIT_ACHIVEING(995),
    // 归档中
    TYPE_RECORDSTATUS_ACHIVEING(996),

    // 等待删除中
    TYPE_RECORDSTATUS_AWAIT_DELETING(-998),
    // 删除中
    TYPE_RECORDSTATUS_DELETING(-999),
    // 等待录制中
    TYPE_RECORDSTATUS_AWAIT_RECORDING(998),
    // 录制中
    TYPE_RECORDSTATUS_RECORDING(999),
    // 删除失败
    TYPE_RECORDSTATUS_DELETE_FAILED(-100);

    private final int m_iValue;

    RecordStatusType(int iValue) {
        m_iValue = iValue;
    }

    public int getIntValue() {
        return m_iValue;
    }

    @Override
    public String toString() {
        return String.valueOf(m_iValue);
    }

    /**
     * The list follows declaration order, not code order: it starts 0, 1, 2, -1, -2 and ends with
     * 999 and -100. Ordinal positions therefore do not match codes.
     */
    public static List<RecordStatusType> toList() {
        RecordStatusType[] allTypes = RecordStatusType.values();
        List<RecordStatusType> listValues = new ArrayList<RecordStatusType>();

        int iCount = allTypes.length;
        for (int i = 0; i < iCount; i++) {
            listValues.add(allTypes[i]);
        }

        return listValues;
    }
}
