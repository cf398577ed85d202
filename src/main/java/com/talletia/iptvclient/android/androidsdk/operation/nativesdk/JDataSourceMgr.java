/*
 * Bridges Java data-source objects to a native data layer through a single shared manager.
 * Registering a source gives it a UI ID from a running counter, stores it in a map of weak
 * references, and asks native code to create the matching source. Native code later calls SetSDKID
 * and CallBack with those UI IDs, and CallBack finds the source and forwards the result to its
 * CallbackInterface through OnData. PrepareData opens a SessionMgr session holding the Handler and
 * the request, posts messages to the Handler and starts the native load; on expiry,
 * onSessionTimeOut maps the stored SDK ID back to a UI ID and reports a timeout. Image downloads
 * use a separate map keyed by URL, and an entry is dropped after its first completion or error
 * callback.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ISessionTimeOut because PrepareData passes this object to SessionMgr.createSession,
 * so expired sessions come back through onSessionTimeOut.
 */
public class JDataSourceMgr implements SessionMgr.ISessionTimeOut{
	public static final String LOG_TAG = "JDataSourceMgr";
	
	/**
	 * Type codes returned by GetDSType; they choose which native register, prepare, count, cancel
	 * and get-data call is used.
	 */
	public static final int DS_TYPE_BASE = 0;
	public static final int DS_TYPE_OVERLAY = 1;
	public static final int DS_TYPE_RELEVANT = 2;
	
	/**
	 * Last UI ID handed out. GetUIObjID increments before use, so IDs start at 1, and GetObjByID
	 * rejects anything below 1.
	 */
	private long m_iCount;
	private static JDataSourceMgr m_Instance = null;
	/**
	 * UI ID to source. Weak references let a source be collected without unregistering; its entry
	 * then stays in the map with a null referent until releaseDeadData or Remove drops it.
	 */
	private Map<Long,WeakReference<JDataSourceBaseClass>> mapObj = new HashMap<Long, WeakReference<JDataSourceBaseClass>>();
	//网络图片下载回调接口
	private Map<String,WeakReference<CallbackInterface>> mapImageObj = new HashMap<String, WeakReference<CallbackInterface>>();


	/**
	 * Valid range for setSDKLogLevel is LOG_ERROR (1) to LOG_INFO (3).
	 */
	public static final int LOG_ERROR = 1;
	public static final int LOG_WARN = 2;
	public static final int LOG_INFO = 3;
	/**
	 * Private, so GetInstance is the only creator and JNI_SetPostEventObject runs once, when the
	 * singleton is first built.
	 */
	private JDataSourceMgr()
	{
		m_iCount = 0;
		mapObj.clear();
		mapImageObj.clear();
		JNI_SetPostEventObject();
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized JDataSourceMgr GetInstance()
	{
		if (m_Instance == null)		
			m_Instance = new JDataSourceMgr();
		
		return m_Instance;
	}


	public static native void cm(int p0);

	public native long JNI_SetDebugLevel(int iLogLevel);
	
	//设置图片缓存路径
	public native int JNI_SetImagePath(String Path);
	
	/**
	 * 设置图片缓存路径
	 * @param strPath 缓存目录
	 * @return int
	 **/
	public int SetImageCachePath(String strPath)
	{
		return JNI_SetImagePath(strPath);
	}
	
	
	/**
	 * An out-of-range level is only logged. It is still passed to native code, and the native
	 * result is narrowed to int and returned.
	 */
	public int setSDKLogLevel(int iLoglevel)
	{
		if(iLoglevel<LOG_ERROR||iLoglevel>LOG_INFO)
		{
			LogEx.w(LOG_TAG,"set SDK log level failed, log level error, level = "+iLoglevel);
		}
		return (int)JNI_SetDebugLevel(iLoglevel);
	}
	
	
	/**
	 * Returns -1 for null. Otherwise it returns the next counter value: the first three
	 * registrations get 1, 2 and 3. IDs are not reused, even after Remove.
	 */
	public long GetUIObjID(JDataSourceBaseClass DataSource)
	{
		if(DataSource == null)
			return -1;
		
		m_iCount++;
		synchronized(mapObj)
		{
			mapObj.put(m_iCount, new WeakReference<JDataSourceBaseClass>(DataSource));
		}
		
		return (long)m_iCount;
	}
	
	//预准备一个图片的下载
	public int PrepareImage(CallbackInterface TargetActivity,String strURL,String strParams)
	{
		if(TargetActivity == null)
		{
			return -1;
		}
		
		synchronized(mapImageObj)
		{
			// Keyed by URL, so a later request for the same URL replaces this listener, and only
			// the latest one is notified.
			mapImageObj.put(strURL, new WeakReference<CallbackInterface>(TargetActivity));
		}
		
		//调用Native方法
		JNI_PrepareImage(strURL,strParams);
		// Returns 0 whatever the native call returns.
		return 0;
	}
	
	
	/**
	 * Returns null for IDs below 1, for unknown IDs and for collected sources. A live entry whose
	 * referent is gone is not removed here.
	 */
	public JDataSourceBaseClass GetObjByID(long lObjUIDataID)
	{
		if(lObjUIDataID < 1)
		{
			return null;
		}
		
		WeakReference<JDataSourceBaseClass> wrObjRef =  mapObj.get(lObjUIDataID);
		
		if(wrObjRef == null)
		{
			synchronized(mapObj)
			{
				mapObj.remove(Long.valueOf(lObjUIDataID));
			}
			return null;
		}
		else
		{
			return wrObjRef.get();
		}
	}
	
	//注册C++侧的DataSource
	//需要调用本地函数
	public int RegsterDataSource(JDataSourceBaseClass sourceobj)
	{
		if(sourceobj == null)
		{
			return -1;
		}
		
		// The UI ID is set first because every native register call below takes it as its
		// argument.
		sourceobj.SetUIDataSourceID(GetUIObjID(sourceobj));
		LogEx.d(LOG_TAG, "Type: "+sourceobj.GetUIDataSourceID());
		long lObjID = -1;
		switch(sourceobj.GetDSType())
		{
		case DS_TYPE_BASE:
			lObjID = JNI_RegisterBaseDataSource(sourceobj.GetUIDataSourceID());
			break;
		case DS_TYPE_OVERLAY:
			lObjID = JNI_RegisterOverlayDataSource(sourceobj.GetUIDataSourceID(), sourceobj.GetOverlayDSType());
			break;
		case DS_TYPE_RELEVANT:
			lObjID = JNI_RegisterRelDataSource(sourceobj.GetUIDataSourceID());
			break;
		// An unknown type returns -1 even though the source already holds a UI ID and a map entry.
		default:
			return -1;
		}
		
		// Only a negative native result counts as failure. The returned value is not stored; the
		// SDK ID is set only through SetSDKID.
		if(lObjID < 0)
		{
			LogEx.w(LOG_TAG, "RegsterDataSource Error");
			return -1;
		}
		return 0;
	}
	
	
	/**
	 * Links a base or overlay source into a relevant source twice: natively by SDK IDs and in the
	 * Java list by UI IDs. Any other pair of types returns -1 with nothing changed. A base
	 * replaces slot 0 of the list, and an overlay is appended there only once a base exists.
	 */
	public int AddSourceToRelDS(JRelDataSource RelObj,JDataSourceBaseClass BaseObj)
	{
		if(RelObj == null || BaseObj == null)
		{
			return -1;
		}
		
		long iRet = -1;
		if(DS_TYPE_RELEVANT == RelObj.GetDSType() && DS_TYPE_BASE == BaseObj.GetDSType())  //只支持一个key One to One
			{
				iRet = JNI_AddBaseDataSource(RelObj.GetSDKDataSourceID(),BaseObj.GetSDKDataSourceID());
				RelObj.AddBaseDataSource(BaseObj.GetUIDataSourceID());
			}
			else if(DS_TYPE_RELEVANT == RelObj.GetDSType() && DS_TYPE_OVERLAY == BaseObj.GetDSType())
			{
				iRet = JNI_AddOverlayDataSource(RelObj.GetSDKDataSourceID(),BaseObj.GetSDKDataSourceID());
				RelObj.AddDataSource(BaseObj.GetUIDataSourceID());
			}
			return (int)iRet;
		}
	
	/**
	 * The listener is stored before the type check. An overlay source therefore gets -1 here but
	 * can still be reached through OnData.
	 */
	public int SetListenerToDS(JDataSourceBaseClass DataSource,CallbackInterface TargetActivity)
	{
		if(DataSource == null || TargetActivity == null)
		{
			return -1;
		}

		LogEx.d(LOG_TAG, "Code: "+DataSource.GetSDKDataSourceID());
		DataSource.SetCallbackActivity(TargetActivity);
		
		if(DataSource.GetDSType() == DS_TYPE_BASE)
		{
			return JNI_BaseDSRegisterListener(DataSource.GetSDKDataSourceID());
		}
		else if(DS_TYPE_RELEVANT == DataSource.GetDSType())
			{
				return JNI_RelDSRegisterListener(DataSource.GetSDKDataSourceID());
			}

		return -1;
	}
	
	/**
	 * Drops the map entry, then asks native code to remove the source, passing the same ID.
	 */
	public void Remove(long lUIID)
	{
		synchronized(mapObj)
		{
			mapObj.remove(Long.valueOf(lUIID));
		}
		
		JNI_RemoveDataSource(lUIID);
	}
	
	/**
	 * Counts every entry, including those whose sources have been collected.
	 */
	public int getCount()
	{
		return mapObj.size();
	}
	
	/**
	 * Dead keys are gathered first and removed after the walk, because calling mapObj.remove while
	 * iterating its entry set would throw ConcurrentModificationException.
	 */
	public void releaseDeadData()
	{
		synchronized(mapObj)
		{
			Iterator<Map.Entry<Long, WeakReference<JDataSourceBaseClass>>> it = mapObj.entrySet().iterator();
			List<Long> listObjToDeleteList = new ArrayList<Long>();
			while(it.hasNext())
			{
				Map.Entry<Long, WeakReference<JDataSourceBaseClass>> item = it.next();
				if(item.getValue() == null || item.getValue().get() == null)
				{
					listObjToDeleteList.add(item.getKey());
				}

			}
			
			if(!listObjToDeleteList.isEmpty())
			{
				for(int i = listObjToDeleteList.size() - 1 ; i >= 0 ;i--)
				{
					mapObj.remove(listObjToDeleteList.get(i));
				}
			}
		}
	}

	// Call By Native
	// param
	//		iResult:  0 Get Data Success, Other Failed
	//
	public void CallBack(long lObjID, String SessionID, long iRelult, String strMsg, int iDSType)
	{
		LogEx.d(LOG_TAG, "lObjID="+ lObjID + ",iResult=" +iRelult +",SessionID=" + SessionID+",iDSID="+iDSType);
		
		JDataSourceBaseClass targetObj = GetObjByID(lObjID);
		if(targetObj == null)
		{
			LogEx.w(LOG_TAG, "Object NULL");
			return;
		}
		else
		{
			long errCode = iRelult;
			String errMsg = strMsg;
			// A native result of 0 only means the data arrived; the returncode field of row 0
			// decides success. For example, returncode "0" marks the source ready and reports 0
			// with "OK"; "7" reports 7 with the errormsg field; a non-number reports -1 with
			// errormsg. Any nonzero native result is passed on as it is, with its own message.
			if(0 == iRelult)
			{
				errMsg = "OK";
				String returnCode = GetData(targetObj.GetSDKDataSourceID(), targetObj.GetDSType(), 0, "returncode",String.valueOf(ErrCode.getErrCode(0, 4)));
				int iReturnCode = -1;
				try
				{
					iReturnCode = Integer.valueOf(returnCode);
				}
				catch (Exception e)
				{
					LogEx.w(LOG_TAG, "Returncode isn't an Integer!returncode=" + returnCode);
				}
				if(0 != iReturnCode)
				{
					errMsg = GetData(targetObj.GetSDKDataSourceID(), targetObj.GetDSType(), 0, "errormsg","Get data failed");
				}
				LogEx.d(LOG_TAG, "ReturnCode:" + returnCode +", errormsg:" + errMsg);
				
				errCode = iReturnCode;
				if(0 == iReturnCode)
				{
					targetObj.SetDataReady();
				}
			}

			// OnData looks the source up again by the same UI ID and narrows the code to int.
			OnData(lObjID, SessionID, (int)errCode, errMsg, 0);
			return;
		}
	}
	//图片下载完成回调，通知对应的回调接口
	public void ImageCallBack(int iSize,String strLocalURL,String strURL)
	{
		LogEx.d(LOG_TAG, "iSize: " + iSize + "strLocalURL: "+ strLocalURL + "strURL: "+strURL);

		// The entry is removed whether or not the listener is still alive, so each PrepareImage
		// yields at most one notification for its URL.
		WeakReference<CallbackInterface> wrObjRef = mapImageObj.get(strURL);
		CallbackInterface targetObj = null;
		if(wrObjRef == null)
		{
			targetObj = null;
		}
		else
		{
			targetObj = wrObjRef.get();
		}
			
		if(targetObj == null)
		{
			mapImageObj.remove(strURL);
			return;
		}
		else
		{

			targetObj.OnImageData(iSize, strLocalURL,strURL);
			mapImageObj.remove(strURL);
			return;
		}
	}
	//图片下载失败错误回调
	public void ImageErrorCallBack(String strURL, String strCode, String strMsg)
	{
		LogEx.d(LOG_TAG, "strURL: "+ strURL + "strCode: "+ strCode + "strMsg: "+strMsg);

		// Follows the same lookup as ImageCallBack: the error reaches the live listener once, and
		// the entry is removed either way.
		WeakReference<CallbackInterface> wrObjRef = mapImageObj.get(strURL);
		CallbackInterface targetObj = null;
		if(wrObjRef == null)
		{
			targetObj = null;
		}
		else
		{
			targetObj = wrObjRef.get();
		}
			
		if(targetObj == null)
		{
			mapImageObj.remove(strURL);
			return;
		}
		else
		{

			targetObj.OnImageErrorData(strURL, strCode, strMsg);
			mapImageObj.remove(strURL);
			return;
		}
	}
	
	/**
	 * Reached from CallBack and from onSessionTimeOut. When the source or its listener is missing,
	 * the result is dropped with a warning.
	 */
	public void OnData(long lObjID, String SessionID, int iErrorCode, String strMsg, int iReserved)
	{
		LogEx.d(LOG_TAG, "lObjID: "+String.valueOf(lObjID) + "iErrorCode: " + String.valueOf(iErrorCode)+"strMsg: "+strMsg);
		
		JDataSourceBaseClass pDataSource = GetObjByID(lObjID);
		
		if(pDataSource == null)
		{
			LogEx.w(LOG_TAG, "GetObjByID(lObjID) is null,lObjID= "+ lObjID);
			return;
		}
		
		CallbackInterface oCallback = pDataSource.GetCallbackActivity();
		if(oCallback == null)
		{
			LogEx.w(LOG_TAG, "GetCallbackActivity is null,jDataSource="+pDataSource);
			return;
		}
		else
		{
			oCallback.OnData(lObjID, SessionID, iErrorCode, strMsg);
			return;
		}
	}
	

	//lSDKObjID -> GetSDKDataSourceID
	//只有Base类型的DS支持设置参数
	public int SetParams(long lSDKObjID, int iType, String strKey, String strValue, int iFlag)
	{
		// A null key throws NullPointerException here, and an empty key returns -1. Only base
		// sources reach native code; every other type returns -1.
		if(strKey.compareTo("") == 0)
			return -1;
		
		LogEx.d(LOG_TAG, "Code: "+String.valueOf(lSDKObjID));
		
		long lRet = -1;
		if(iType == DS_TYPE_BASE)
		{
			lRet = JNI_BaseDSSetParams(lSDKObjID,strKey, strValue, iFlag);
		}
		return (int)lRet;
		
	}
	
	/**
	 * 获取请求参数中的字段值
	 * @param strKey 参数名称
	 * @return String
	 **/
	public String getRequestParamVal(long lObjID,String strKey)
	{

		// A null or empty key returns null without calling native code.
		if (strKey == null || "".equals(strKey))
		{
			return null;
		}
		
		LogEx.d(LOG_TAG, "Code: "+Long.toString(lObjID)+"Key:"+strKey);
		return JNI_BaseDSGetRequestParam(lObjID,strKey);

		
	}
	
	//Message->m_objUserData
	//iDSType 0->Base 2->Rel
	//SessionID->MessageData->setSessionCode
	public int PrepareData(long lSDKObjID, int iDSType, int iStartIndex, int iCountPerPage, BaseRequest req,Handler handler)
	{
		LogEx.d(LOG_TAG, "Code: "+ lSDKObjID);
		
		// The session keeps the Handler, a Message whose obj is the MessageData carrying the
		// request, and the SDK ID as text; onSessionTimeOut reads all three back.
		SessionMgr.SessionData data = new SessionMgr.SessionData();
		MessageData msgData = new MessageData();
		
		msgData.setRequest(req);
		Message msg = handler.obtainMessage();
		msg.obj = msgData;
		data.m_objUserData = msg;
		data.m_strUserParam1 = String.valueOf(lSDKObjID);
		data.m_objUserData1 = handler;
		
        String strSessionID = null;
         
        // A non-positive interval uses the default createSession; otherwise the request's own
        // timeout applies.
        if (req.getTimeoutInterval() <= 0)
        {
           strSessionID = SessionMgr.getInstance().createSession(this, data);
        }
        else
        {
           strSessionID = SessionMgr.getInstance().createSession(this, data, req.getTimeoutInterval());
        }
        
        LogEx.d(LOG_TAG, "PrepareData strSessionID: "+strSessionID);
        
        // A null session ID becomes an empty string, so neither MessageData nor the native calls
        // receive null.
        if(strSessionID == null)
        {
        	strSessionID = "";
        }
        
        msgData.setSessionCode(strSessionID);
        
    	// A what-504 message carrying the MessageData and its session code goes out before the
    	// native request starts.
    	Message msgNotifyRefresh = handler.obtainMessage();
		msgNotifyRefresh.what = 504;
		msgNotifyRefresh.obj = msgData;
		msgNotifyRefresh.sendToTarget();
		
		int iRet = 0;
		// Types other than base and relevant leave iRet at 0, so no native call runs, no failure
		// message is sent and the session stays open.
		if(iDSType==DS_TYPE_BASE)
		{
			iRet = JNI_BaseDSPrepareData(lSDKObjID, iStartIndex, iCountPerPage,strSessionID);
		}
		if(DS_TYPE_RELEVANT == iDSType)
		{
			iRet = JNI_RelDSPrepareData(lSDKObjID, iStartIndex, iCountPerPage,strSessionID);		
		}
		
		// 请求失败时通知刷新失败并结束会话
		if(iRet != 0)
		{
	    	msgNotifyRefresh = handler.obtainMessage();
			msgNotifyRefresh.what = 505;
			msgNotifyRefresh.obj = msgData;
			msgNotifyRefresh.sendToTarget();
			// Ends the session right after the failure message so it does not stay open.
			SessionMgr.getInstance().finishSession(strSessionID);
		}
		
		return iRet;
	}
	
	/**
	 * Reuses a session ID supplied by the caller and opens no SessionMgr session or Handler
	 * messages. Unknown types return -1, whereas the overload above returns 0.
	 */
	public int PrepareData(long lSDKObjID, int iDSType, int iStartIndex, int iCountPerPage,String strSessionID)
	{		
        LogEx.d(LOG_TAG, "PrepareData strSessionID: "+strSessionID);
        
        if(strSessionID == null)
        {
        	strSessionID = "";
        }
		
		if(iDSType==DS_TYPE_BASE)
		{
			return JNI_BaseDSPrepareData(lSDKObjID, iStartIndex, iCountPerPage,strSessionID);
		}

		if(DS_TYPE_RELEVANT == iDSType)
		{
			return JNI_RelDSPrepareData(lSDKObjID, iStartIndex, iCountPerPage,strSessionID);		
		}

		return -1;
	}

	/**
	 * Dispatches on type; overlay and unknown types return -1.
	 */
	public int GetCount(long lSDKObjID, int iDSType)
	{
		if(iDSType==DS_TYPE_BASE)
		{
			return JNI_BaseDSGetCount(lSDKObjID);			
		}
		
		if(DS_TYPE_RELEVANT == iDSType)
		{
			return JNI_RelDSGetCount(lSDKObjID);			
		}		
		return -1;
	}
	
	/**
	 * 取消请求
	 * @param iDSType 数据源类型
	 * @return int
	 **/
	public int cancelRequest(long lSDKObjID, int iDSType)
	{
		// Cancels a request by calling the native SetCurrDateTime for the source's type; any other
		// type returns -1.
		if(iDSType==DS_TYPE_BASE)
		{
			return JNI_BaseDSSetCurrDateTime(lSDKObjID);			
		}
		
		if(DS_TYPE_RELEVANT == iDSType)
		{
			return JNI_RelDSSetCurrDateTime(lSDKObjID);			
		}		
		return -1;
	}
	
	/**
	 * For any type other than base or relevant, the caller's default is returned without calling
	 * native code.
	 */
	public String GetData(long lSDKObjID, int iDSType, int RowIndex, String key, String defalut)
	{
		String test = defalut;
		if(iDSType==DS_TYPE_BASE)
		{
			test = JNI_BaseDSGetData(lSDKObjID, RowIndex, key, defalut);		
		}

		
		if(DS_TYPE_RELEVANT == iDSType)
		{
			test = JNI_RelDSGetData(lSDKObjID, RowIndex, key, defalut);		
		}
		return test;
	}
	
	
	/**
	 * Stores the native ID on the source found by UI ID, or returns -1 if that source is gone.
	 * SetParams, PrepareData, GetData and the listener registration all work with this SDK ID.
	 */
	public int SetSDKID(long lUIID,long lSDKID)
	{
		LogEx.d(LOG_TAG, String.valueOf(lUIID));
		JDataSourceBaseClass DataSource = GetObjByID(lUIID);
		if(DataSource == null)
		{
			LogEx.w(LOG_TAG, "jDSObj is null!");
			return -1;
		}
		else
		{
			DataSource.SetSDKDataSourceID(lSDKID);		
			return 0;
		}
	}
	
	/**
	 * Stores the position on the source found by UI ID, or returns -1 if there is none.
	 */
	public int SetDataSourcePos(long lUIID,int iDSPos)
	{
		JDataSourceBaseClass DataSource = GetObjByID(lUIID);
		if(DataSource == null)
		{
			return -1;
		}
		else
		{
			DataSource.SetDataSourcePos(iDSPos);		
			return 0;
		}
	}
	
	public native int JNI_ClearParams();
	
	public native int JNI_SetPostEventObject();
	//JDataSource JDataSourceMgr JDataSourceApi
	public native long JNI_RegisterBaseDataSource(long lUIDataSourceID); 
	public native long JNI_RegisterOverlayDataSource(long lUIDataSourceID, String strOverlayType); 
	public native long JNI_RegisterRelDataSource(long lUIDataSourceID);
	
	//JDataSource
	public native int JNI_BaseDSPrepareData(long lSDKObjID, int iStartIndex, int iCountPerPage,String strSessionID);
	public native int JNI_BaseDSSetParams(long lSDKObjID, String strKey, String strValue, int iFlag);
	public native int JNI_BaseDSGetCount(long lSDKObjID);
	public native String JNI_BaseDSGetData(long lSDKObjID, int iIndex, String strKey, String strDefault);
	public native int JNI_BaseDSSetCurrDateTime(long lSDKObjID);
	
	public native String JNI_BaseDSGetRequestParam(long lSDKObjID,String strKey);
	

	//JDataSource JDataSourceMgr
	public native int JNI_AddOverlayDataSource(long lRelDSID, long lOverlayDSID);
	public native int JNI_AddBaseDataSource(long lRelDSID, long lBaseDSID);
	public native int JNI_OverlayDSSetParams(long lSDKObjID, String strParams);
	public native int JNI_BaseDSRegisterListener(long lSDKObjID);
	public native int JNI_RemoveDataSource(long lSDKObjID);
	
	//XML
	public native int JNI_GetXMLParseResult(String strParamFlag);
	public native int JNI_GetCountOrVecSizeByKey(long lSDKObjID,String strKey);

	//JRelDataSource
	public native int JNI_RelDSPrepareData(long lSDKObjID, int iStartIndex, int iCountPerPage,String strSessionID);
	public native int JNI_RelDSGetCount(long lSDKObjID);
	public native String JNI_RelDSGetData(long lSDKObjID, int iIndex, String strKey, String strDefault);
	public native int JNI_RelDSRegisterListener(long lSDKObjID);
	public native int JNI_RelDSSetCurrDateTime(long lSDKObjID);
	
	//图片下载
	public native int JNI_PrepareImage(String strURL,String strParams);

	// Returns the UI ID of the live data source holding the given SDK ID, or 0 when none does.
	private long findUIIDBySDKID(long lSDKObjID)
	{
		synchronized(mapObj)
		{
			for(Map.Entry<Long, WeakReference<JDataSourceBaseClass>> item : mapObj.entrySet())
			{
				JDataSourceBaseClass obj = (item.getValue() == null) ? null : item.getValue().get();
				if(obj != null && obj.GetSDKDataSourceID() == lSDKObjID)
				{
					return item.getKey();
				}
			}
		}
		return 0;
	}


	@Override
	public boolean onSessionTimeOut(String strSessionID) {
		LogEx.w(LOG_TAG, "strSessionID="+strSessionID);
        // Returns true only when the session data is found. The Handler then gets a what-505
        // message with the original MessageData, and OnData reports the timeout error to the
        // listener.
        boolean isHandled = false;
        
        // 对超时的会话进行处理
        SessionMgr.SessionData data = SessionMgr.getInstance().getSessionData(strSessionID);
        if (null != data)
        {
 
           long objid = 0;
           try
           {
              // m_strUserParam1 is the SDK ID stored by PrepareData; it is mapped to its UI ID. On
              // a parse failure or no match it stays 0, which GetObjByID rejects, so no callback runs.
              objid = findUIIDBySDKID(Long.parseLong(data.m_strUserParam1));
           }
           catch (NumberFormatException e)
           {
        	  LogEx.w(LOG_TAG, "Failed to parse objid="+data.m_strUserParam1);
              objid = 0;
           }
           
           // These casts rely on PrepareData having stored the Handler in m_objUserData1 and a
           // Message in m_objUserData.
           Handler re_handler = (Handler) data.m_objUserData1;
           if(re_handler  != null)
           {
        	   Message msgNotify = re_handler.obtainMessage();
               msgNotify.what = 505;
               msgNotify.obj = ((Message)data.m_objUserData).obj;
               msgNotify.sendToTarget();
           }
           
           OnData(objid, strSessionID, ErrCode.getErrCode(0, 3), "session timeout", 0);
           isHandled = true;
        }
        else
        {
        	LogEx.w(LOG_TAG, "Failed to get session by code="+strSessionID);
        }
        
        return isHandled;
	}
}
