/*
 * Exposes DLNA operations implemented in native code as static methods and hands DLNA events back
 * into Java. Creating an instance calls JNI_SetDlnaPostEventClass. DlnaNotify forwards an event
 * type and a device UDN to the object returned by DLNAObjectFactory.getObject().
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMS;

import java.util.List;

public class DlnaNativeSDK 
{
	public static int DMC_CURUDN_ADD = 0;
	public static int DMC_CURUDN_DEL = 1;
	public static int DMC_CURUDN_CLEAR = 2;
	
	static public native int JNI_DlnaInit(String strCfgFile, int iTimeOut);
	static public native int JNI_DlnaUninit();
	static public native int JNI_DlnaReset(String strCfgFile, int iTimeOut );
	static public native int JNI_RefreshDevList();
	static public native int JNI_SendUpdateScheduleUDPMsg(String strDevUdn, String strSchedule);
	static public native int JNI_SetCurUDN(String strDevUdn,int iMsgType);
	static public native int JNI_SetHttpProxy(int iProxyFlag, int iProtocol, String strAddr, int iPort, int iTimeout, String strUserName, String strPasswd);
	static public native int JNI_SetDlnaPostEventClass();
	static public native int setPostEventObject(Object object);
	static public native int JNI_AddDevice(String strUuid, int iDevType, String strUrl, int iPort, String strName, int iType, String strAttribute, int iTimeout);
	
	static public native List<DMS> getDMSList();
	static public native List<DMR> getDMRList();

	/**
	 * Fetches the factory object on every call rather than caching it, and passes the type and UDN
	 * through unchanged.
	 */
	public void DlnaNotify(int iType, String strUdn)
	{
		DLNAObjectFactory.getObject().onReceiveEvent(iType, strUdn);
	}

	/**
	 * Every new instance repeats the native event-class registration, and its returned status code
	 * is discarded.
	 */
	public DlnaNativeSDK()
	{
		JNI_SetDlnaPostEventClass();
	}

}
