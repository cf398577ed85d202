/*
 * Logs incoming system broadcasts; on shutdown or quick-boot power-off it calls ActivityMgr's exit
 * to clear the state kept in memory, while boot completion is only logged.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;

public class ShutdownReceiver extends BroadcastReceiver 
{   
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        LogEx.w("ShutdownReceiver", "action is "+intent.getAction());
        // Any action matching neither branch is only logged above.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) 
        {
            LogEx.w("BootReceiver", "ACTION_BOOT_COMPLETED action!");
        }  
        else if(intent.getAction().equals("android.intent.action.ACTION_SHUTDOWN") ||
                intent.getAction().equals("android.intent.action.QUICKBOOT_POWEROFF"))
        {
            // 清除所有内存保留的状态(发送退出消息)
            LogEx.w("ShutdownReceiver", "ACTION_SHUTDOWN action!");
            ActivityMgr.getActivityMgr().exit();
        }  
    }  
}
