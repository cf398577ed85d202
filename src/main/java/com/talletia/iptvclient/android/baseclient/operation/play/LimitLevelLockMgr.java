/*
 * Checks an entered password against the locally stored LimitPwd value and reads the stored
 * LimitLevel as an integer. Both lookups go through one shared AccessLocalInfo instance, always
 * called with 1 as the first argument. Failures are reported by return values and log warnings,
 * never by exceptions.
 */
package com.talletia.iptvclient.android.baseclient.operation.play;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.baseclient.ErrorCodeConst;

public class LimitLevelLockMgr
{
    public static final String LOG_TAG = "LimitLevelLockMgr";

    private AccessLocalInfo    m_localInfo = new AccessLocalInfo();

    /***
     * 
     * unLock
     *
     * @param strPassword
     *            String
     * @return int
     * @exception throws
     *                no exceptions
     */
    public int unLock(String strPassword)
    {
        // 0 means unlocked. A null password and a mismatch each return a distinct ErrorCodeConst
        // code, built from (0, 1) and (0, 0x65) respectively.
        int iErrCode = 0;

        if (null == strPassword)
        {
            LogEx.w(LOG_TAG, "strPassword is null!");

            iErrCode = ErrorCodeConst.getErrCode(0, 1);
        }
        else
        {
            String strCorrectPassword = m_localInfo.GetInfoByField(1, "LimitPwd");
            // The stored value passes through StringUtil.getStringNotNull before isSameString
            // compares it with the entered password.
            if (StringUtil.isSameString(strPassword, StringUtil.getStringNotNull(strCorrectPassword)))
            {
                LogEx.d(LOG_TAG, "unlock sucessfully!");
            }
            else
            {
                LogEx.w(LOG_TAG, "unlock failed!");

                iErrCode = ErrorCodeConst.getErrCode(0, 0x65);
            }
        }

        return iErrCode;
    }

    /***
     * 
     * getLimitLevel
     *
     * @return int
     * @exception throws
     *                no exceptions
     */
    public int getLimitLevel()
    {
        // Returns 0 when the stored level is empty or is not a valid integer; each of these cases
        // is logged as a warning instead of thrown.
        int iLimitLevel = 0;
        String strLimitLevel = m_localInfo.GetInfoByField(1, "LimitLevel");
        LogEx.d(LOG_TAG, "strLimitLevel=" + strLimitLevel);
        if (StringUtil.isEmptyString(strLimitLevel))
        {
            LogEx.w(LOG_TAG, "strLimitLevel is empty!");
        }
        else
        {
            try
            {
                iLimitLevel = Integer.parseInt(strLimitLevel);
            }
            catch (NumberFormatException e)
            {
                LogEx.w(LOG_TAG, "Failed to parse strLimitLevel(" + strLimitLevel + ") as an integer!");
            }
        }

        return iLimitLevel;
    }
}
