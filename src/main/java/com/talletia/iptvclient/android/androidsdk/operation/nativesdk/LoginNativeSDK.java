/*
 * Java face of a native login module; apart from the constructors and notify setters, every method
 * is a native call. A notify target is given to native code as an object plus a method name and
 * descriptor, which identify the Java method on that object. The three-argument constructor
 * registers one target for both the notify and the message channels. The setters register each
 * channel separately, and all native calls return their results unchanged.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

public final class LoginNativeSDK
{
    /**
     * Builds the object without registering any notify target; setNotifyObject and
     * setMsgNotifyObject can do that later.
     */
    public LoginNativeSDK()
    {
    	
	}
    
    /**
     * Registers the same target for both channels; the setters allow a different target for each.
     */
    public LoginNativeSDK(Object oObject, String strMethodName, String strMethodDesc)
    {
    	JNI_SetNotifyObject(oObject, strMethodName, strMethodDesc);
    	JNI_SetMsgNotifyObject(oObject, strMethodName, strMethodDesc);
    }
    
    public void setNotifyObject(Object oObject, String strMethodName, String strMethodDesc)
    {
    	JNI_SetNotifyObject(oObject, strMethodName, strMethodDesc);
    }

    public void setMsgNotifyObject(Object oObject, String strMethodName, String strMethodDesc)
    {
    	JNI_SetMsgNotifyObject(oObject, strMethodName, strMethodDesc);
    }
    public native int JNI_ZteInit();
    public native int JNI_Init(String strLogPath, String strCfgPath, String strEpgHost, 
    		String strEpgHrp, String strIpPortOrDomain, String strDomain, 
    		String strAddress);
    public native int JNI_SetNotifyObject(Object objNotify, String strMethodName, String strMethodDesc);
    public native int JNI_SetMsgNotifyObject(Object objNotify, String strMethodName, String strMethodDesc);
    public native int JNI_SetInfoByField(String strField, String strValue);
    public native int JNI_Login(String strAddress, String strEpgHost);
    public native int JNI_LoginSupport60(String strLoginName, String strPassword, String strMac);	// Support 6.0 login
    public native void JNI_Stop();
    public native int JNI_Logout();
    public native int JNI_ProcessMsg(int iMessageID, String sz);
    public native int JNI_RegisterLoginService(int iService);
    
    public native int JNI_SetReLoginFlag(int iPinValid);
    public native String JNI_GetSessionid();
    public native int JNI_StartHeartbeat();
    public native int JNI_SetHeartbeatParam(int iTimer, int iTimeoutTimes, String GBooksvr_ip, String GBooksvr_port);
    public native void JNI_EnhanceP();
    public native void cl();
    public native void cm(int p0);
}
