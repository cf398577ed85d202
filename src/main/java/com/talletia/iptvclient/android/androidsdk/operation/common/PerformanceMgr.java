/*
 * Holds only a log tag constant and has no other members.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

public class PerformanceMgr {
    /**
     * 日志TAG
     */
    public static final String LOG_TAG = "PerformanceMgr";
}
