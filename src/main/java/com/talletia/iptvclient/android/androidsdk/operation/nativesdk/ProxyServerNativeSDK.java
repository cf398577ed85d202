/*
 * Bridges a native proxy library and Java. The constructor registers the Java side with native
 * code and creates a static Handler. SetProxyParams forwards non-empty key/value pairs to native
 * code. Native code reports results through the static ProxyNotify, which sends each result to the
 * message-transfer manager or the login manager depending on its request id.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.MsgTransMgr;
import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class ProxyServerNativeSDK {
	
	private static Handler mHandler;

    public ProxyServerNativeSDK(){
    	JNI_SetProxyPostEventObject();   	
		// ProxyNotify reads this static Handler, so an instance must be built before any
		// notification arrives; the no-argument Handler binds to the constructing thread's Looper.
		mHandler = new Handler();
    }

    protected void finalize() throws Throwable{
        super.finalize();
    }

    public int SetProxyParams(String strKey, String strValue){
    	// A null or empty key or value is only logged and skipped, and the method returns 0
    	// whether or not the native call ran.
    	if (strKey == null || strValue == null || strKey.compareTo("") == 0 || strValue.compareTo("") == 0 ){
			LogEx.w("SetProxyParams", "strKey or strValue is null or empty");
		}else{
			JNI_SetProxyParam(strKey, strValue);
		}
        
    	return 0;
    }
    
	public static int ProxyNotify(final int iReturnCode , String strRequestid , final String strErrMsg){
		
		LogEx.d("ProxyNotify", "iReturnCode="+iReturnCode+" strRequestid="+strRequestid+" strErrMsg="+strErrMsg);
		
		Message msg = mHandler.obtainMessage();
		// strRequestid must parse as a decimal int. The Message is never sent; it only bundles the
		// values, which are passed on synchronously on the calling thread.
		msg.what = Integer.parseInt(strRequestid);
		msg.arg1 = iReturnCode;
		msg.obj = strErrMsg;
		
		// request id 1000 is routed to the message transfer manager
		if(msg.what == 1000){
			MsgTransMgr.getInstance().callbackRecvTransMsgFromQCS(msg.what,msg.arg1, msg.obj);
		}else{
			SDKLoginMgr.getInstance().callbackRecvMsgFromQCS(msg.what,msg.arg1, msg.obj);
		}
		
		return 0;	
	}
	
	//JNI NATIVE METHOD
	
	public static native int JNI_ProxyLogin();
	public static native int JNI_UnRegister();
	public static native int JNI_SetProxyPostEventObject();
	private static native int JNI_SetProxyParam(String strKey, String strValue);
	public static native int JNI_ClearProxyParam();
	

	public static native int JNI_AsynPrepareAccountList();
	public static native String JNI_GetServiceAccounts(String strAccounts);

	public static native int JNI_AsynPrepareVersionInfo();
	public static native String JNI_GetVerInfoFileData(String strVersion);
	public static native int JNI_SetVerInfoParam(String key, String value);
	public static native int JNI_ClearVerInfoParam();
	
	public static native int JNI_InitLoadFiles(String strPath1,String strPath2);

	
}
