/*
 * Decides whether a VOD column is locked by matching its code against prefixes parsed from a
 * comma-separated lock list, and tracks whether the VOD portal has been unlocked. getInstance
 * creates the single instance on first use, then reads the list from ClientSwithConfig and parses
 * it. setColumnLockList replaces the list and parses it again. Every parse resets the unlock flag
 * to false. checkIsNeedJudgeParentOnVodPortal combines a caller's column-lock result with that
 * flag.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

import java.util.ArrayList;
import java.util.List;

public class ColumnLockMgr
{
    private static final String LOG_TAG = "ColumnLockMgr";

    /**
     * Static raw list shared by getInstance and setColumnLockList; it is overwritten from config
     * whenever a new instance is created.
     */
    private static String strColumnLockList = "";

    private static volatile ColumnLockMgr mColumnLockMgr = null;

    private List<String> mColumnLockList = null;

    private boolean bIsVODPortalUnlocked = false;

    /**
     * 单例
     * 
     * @return
     */
    public static ColumnLockMgr getInstance()
    {
        if (null == mColumnLockMgr)
        {
            mColumnLockMgr = new ColumnLockMgr();
            strColumnLockList = ClientSwithConfig.getStrColumnLockList();
            mColumnLockMgr.initColumnLockList();
        }
        return mColumnLockMgr;
    }

    /**
     * 初始化锁定栏目
     */
    private void initColumnLockList()
    {
        if (null == mColumnLockList)
        {
            mColumnLockList = new ArrayList<String>();
        }
        else
        {
            mColumnLockList.clear();
        }

        // Example: "01,,02" splits into "01", "" and "02"; the empty piece is dropped, leaving two
        // prefixes. String.split also discards trailing empty pieces.
        String[] arrayColumnLockList = strColumnLockList.split(",");

        for (int i = 0; i < arrayColumnLockList.length; i++)
        {
            String strPortalColumnLock = arrayColumnLockList[i];

            if (!StringUtil.isEmptyString(strPortalColumnLock))
            {
                this.mColumnLockList.add(strPortalColumnLock);
            }
        }
        // Rebuilding the list forgets any earlier portal unlock.
        bIsVODPortalUnlocked = false;
    }

    public void destoryInstance()
    {
        // Only the static reference and this object's list are cleared. A caller still holding
        // this object then sees judgeIsColumnLocked log a warning and return false.
        mColumnLockMgr = null;
        mColumnLockList = null;
    }

    public boolean judgeIsColumnLocked(String strColumnCode)
    {
        boolean bIsLocked = false;

        if (StringUtil.isEmptyString(strColumnCode))
        {
            LogEx.w(LOG_TAG, "strColumnCode is empty: " + strColumnCode);
            return bIsLocked;
        }

        if (null != this.mColumnLockList)
        {
            LogEx.d(LOG_TAG, "strColumnCode: " + strColumnCode);
            for (String strLockColumn : mColumnLockList)
            {
                // This is a prefix match: with lock list ["01"], code "0105" is locked and "0201"
                // is not; the first matching prefix ends the search.
                if (strColumnCode.startsWith(strLockColumn))
                {
                    LogEx.d(LOG_TAG, "Column Locked,strLockColumn: " + strLockColumn);
                    return true;
                }
            }
        }
        else
        {
            LogEx.w(LOG_TAG, "mColumnLockList is null");
        }
        return bIsLocked;
    }


    public void setLockStatus(boolean bIsUnlocked)
    {
        this.bIsVODPortalUnlocked = bIsUnlocked;
    }

    public boolean getLockStatus()
    {
        return bIsVODPortalUnlocked;
    }

    /**
     * 判断是否需要在点播门户上做父母控制判断
     * 
     * @param bIsColumnLock
     *            栏目是否加锁
     * @return 栏目未加锁且门户未解锁时返回true
     */
    public static boolean checkIsNeedJudgeParentOnVodPortal(boolean bIsColumnLock)
    {
        boolean bVodPortalLockStatus = ColumnLockMgr.getInstance().getLockStatus();
        // True only when the column is not locked and no unlock is recorded; while
        // setLockStatus(true) is in force, the result is false for any column.
        boolean bNAIsPortalLock = !bIsColumnLock && !bVodPortalLockStatus;
        return bNAIsPortalLock;
    }

    public void setColumnLockList(String columnLockList)
    {
        this.strColumnLockList = columnLockList;
        initColumnLockList();
    }
}
