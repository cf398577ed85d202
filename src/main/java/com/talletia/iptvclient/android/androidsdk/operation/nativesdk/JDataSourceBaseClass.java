package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

import android.os.Handler;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

import java.lang.ref.WeakReference;

/**
 * 数据源一般操作类
 * 
 */
public class JDataSourceBaseClass {
	public static final int DS_TYPE_BASE = 0;
	public static final int DS_TYPE_OVERLAY = 1;
	public static final int DS_TYPE_RELEVANT = 2;
	/**
	 * These codes are both the isEnd flag for SetParams and the early result PrepareData returns
	 * when parameters are not marked ready.
	 */
	public static final int PARAM_NOT_READY = 300;
	public static final int SET_PARAM_READY = 200;
	public static final int DATA_NOT_READY = 400;
	public int m_iDSType = DS_TYPE_BASE;
	private String m_strReq = "";
	public String m_strOverlayType = "";

	private WeakReference<CallbackInterface> m_callbackActivity = null;

	private int m_iDataSourcePos = 0;
	/**
	 * Stays -1 until SetSDKDataSourceID is called, and every manager call below passes this value.
	 */
	private long m_lSDKDSID = -1;
	private long m_lUIDSID = -1;

	protected boolean bIsParamReady = false;
	protected boolean bIsDataReady = false;

	/**
	 * Example: key "a" and value "b" give "a,b;".
	 */
	private String ConvertToString(String strKey, String strVal) {
		String strResult = strKey + "," + strVal + ";";
		return strResult;
	}
	
	private long CreateSessionID()
	{
		long lSessionID = 0;
		
		return lSessionID;
	}
	
	/**
	 * 
	*@Title: ClearParams
	*@Description: 清理该数据源下的参数信息及缓存
	*@return 执行结果
	 */
	public int ClearParams(){
		// The manager is called without this data source's ID, and bIsParamReady stays as it was.
		return JDataSourceMgr.GetInstance().JNI_ClearParams();
	}

	/**
	 * 
	 * @param strKey
	 *            String类型，数据键值
	 * @param strValue
	 *            String类型，数据源值
	 * @param isEnd
	 *            仅为SET_PARAM_READY时设置参数
	 * @return 执行结果
	 */
	public int SetParams(String strKey, String strValue, int isEnd) {
		// Any isEnd other than SET_PARAM_READY returns -1 without contacting the manager.
		int iRet = -1;

		if (SET_PARAM_READY == isEnd) {
			// The ready flag is set before validation, so even an empty key or value unlocks
			// PrepareData here, while the call itself returns -1.
			bIsParamReady = true;

			LogEx.d("SetParams", strKey + ":" + strValue);

			if (strKey != null && strValue != null && strKey.compareTo("") != 0
					&& strValue.compareTo("") != 0) {
				iRet = JDataSourceMgr.GetInstance().SetParams(
						m_lSDKDSID, m_iDSType, strKey, strValue,
						isEnd);
			} else {
				LogEx.w("SetParams", "strKey or strValue is null or empty");
			}
		}

		return iRet;
	}

	/**
	 * 
	 * @param strKey
	 *            String类型，数据键值
	 * @param strValue
	 *            String类型，数据源值
	 * @return 执行结果
	 */
	public int SetParams(String strKey, String strValue) {
		// This overload passes PARAM_NOT_READY and never sets bIsParamReady. A final call with
		// SET_PARAM_READY is required before PrepareData will run.
		int iRet = -1;

		if (strKey != null && strValue != null && strKey.compareTo("") != 0
				&& strValue.compareTo("") != 0) {
			LogEx.d("SetParams", strKey + ":" + strValue);
			iRet = JDataSourceMgr.GetInstance().SetParams(
					m_lSDKDSID, m_iDSType, strKey, strValue,
					PARAM_NOT_READY);
		} else {
			LogEx.w("SetParams", "strKey or strValue is null or empty");
		}

		return iRet;
	}
	
	/**
	 * 
	*@Title: GetValueOfParams
	*@Description: 获取该数据源关联参数信息
	*@param strKey 参数key
	*@return String 参数key对应的值
	 */
	public String GetValueOfParams(String strKey){
		// Returns null for a null or empty key without asking the manager.
		String strValue = null;
		if (strKey != null && strKey.compareTo("") != 0) {
			LogEx.d("GetValueOfParams", strKey);
			strValue = JDataSourceMgr.GetInstance().getRequestParamVal(m_lSDKDSID, strKey);
		}else {
			LogEx.w("SetParams", "strKey or strValue is null or empty");
		}
		return strValue;
		
	}

	/**
	 * 
	 * @param iStartIndex
	 *            int类型，起始索引
	 * @param iCountsPerPage
	 *            int类型，每页显示条数
	 * @return 执行结果
	 */
	public int PrepareData(int iStartIndex, int iCountsPerPage, BaseRequest req, Handler handler) {
		int iRet = PARAM_NOT_READY;
		
		// Returns PARAM_NOT_READY (300) without calling the manager until a SetParams call with
		// SET_PARAM_READY has run.
		if (!this.bIsParamReady) {
			return PARAM_NOT_READY;
		}
		
		iRet = JDataSourceMgr.GetInstance().PrepareData(
				m_lSDKDSID, GetDSType(), iStartIndex, iCountsPerPage, req, handler);
		return iRet;
	}
	
	public int PrepareData(int iStartIndex, int iCountsPerPage, String strSessionID) {
		int iRet = PARAM_NOT_READY;
		
		if (!this.bIsParamReady) {
			return PARAM_NOT_READY;
		}
		
		iRet = JDataSourceMgr.GetInstance().PrepareData(
				m_lSDKDSID, GetDSType(), iStartIndex, iCountsPerPage, strSessionID);
		return iRet;
	}

	
	/**
	 * 取消请求
	*@Title: cancelRequest
	*@Description: 取消请求
	*@return 执行结果
	 */
	public int cancelRequest(){
		int iRet = JDataSourceMgr.GetInstance().cancelRequest(m_lSDKDSID, GetDSType());
		return iRet;
	}
	
	/**
	 * 
	*@Title: GetCount
	*@Description: 获取该数据源可用数据的个数
	*@return 数据个数
	 */
	public int GetCount() {
		int iCount = 0;
		int iDSType = this.GetDSType();
		iCount = JDataSourceMgr.GetInstance()
				.GetCount(GetSDKDataSourceID(), iDSType);
		return iCount;
	}

	/**
	 * 
	*@Title: GetData
	*@Description: 获取该数据源iIndex处 strkey的值
	*@param iIndex 所求值的索引
	*@param strField 所求值的key
	*@param strDefault 默认值。
	*@return 请求的值。如果没有，则返回默认值
	 */
	public String GetData(int iIndex, String strField, String strDefault) {
		String strData = null;
		int iDSType = this.GetDSType();
		// strDefault goes to the manager unchanged, and the manager decides when it is returned.
		strData = JDataSourceMgr.GetInstance().GetData(m_lSDKDSID,
				iDSType, iIndex, strField, strDefault);
		return strData;
	}
	
	/**
	 * 
	*@Title: GetCountOrVecSizeByKey
	*@Description: 获取一个diyType记录数
	*@param strVecKey  diyType 的名称
	*@return 记录数的大小，strVecKey为空时返回-1
	 */
	public int GetCountOrVecSizeByKey(String strVecKey)
	{
		// A null or empty key yields -1 without a manager call, so -1 cannot be told apart from a
		// manager result of -1.
		int iRet=-1;
		if (strVecKey != null && strVecKey.compareTo("") != 0) {
			iRet = JDataSourceMgr.GetInstance().JNI_GetCountOrVecSizeByKey(m_lSDKDSID, strVecKey);
		}
		return iRet;
	}

	/**
	 * 
	 * @param lUIDataID
	 *            long类型，数据源在UI层的ID
	 * @return 执行结果
	 */
	public int SetUIDataSourceID(long lUIDataID) {
		m_lUIDSID = lUIDataID;

		return 0;
	}

	/**
	 * 
	 * @param lSDKDataID
	 *            long类型， 数据源在SDK层的ID
	 * @return 执行结果
	 */
	public int SetSDKDataSourceID(long lSDKDataID) {
		m_lSDKDSID = lSDKDataID;

		return 0;
	}

	/**
	 * 获取数据源在UI层ID
	 * 
	 * @return 数据源在UI层ID
	 */
	public long GetUIDataSourceID() {
		return m_lUIDSID;
	}

	/**
	 * 获取数据源在SDK层ID
	 * 
	 * @return 数据源在SDK层ID
	 */
	public long GetSDKDataSourceID() {
		return m_lSDKDSID;
	}

	/**
	 * 获取数据源类型
	 * 
	 * @return 数据源类型
	 */
	public int GetDSType() {
		return m_iDSType;
	}

	public String GetOverlayDSType() {
		return m_strOverlayType;
	}

	/**
	 * 设置数据源在列表中位置
	 * 
	 * @param iDataSourcePos
	 *            int类型，数据源位置
	 * @return 执行结果
	 */
	public int SetDataSourcePos(int iDataSourcePos) {
		this.m_iDataSourcePos = iDataSourcePos;

		return 0;
	}

	/**
	 * 获取数据源在列表中位置
	 * 
	 * @return 数据源在列表中位置
	 */
	public int GetDataSourcePos() {
		return this.m_iDataSourcePos;
	}

	/**
	 * 检测数据源参数是否设定完成
	 * 
	 * @return 数据源参数设定结果true或false
	 */
	public boolean CheckParamReady() {
		return this.bIsParamReady;
	}

	/**
	 * 检测数据源数据是否获取完成
	 * 
	 * @return 数据源数据获取结果true或false
	 */
	public boolean CheckDataReady() {
		return this.bIsDataReady;
	}

	/**
	 * 标记数据源数据已获取完成
	 */
	public void SetDataReady() {
		// Only ever set to true in this class; nothing here clears it.
		this.bIsDataReady = true;
	}
	
	/**
	 * 设置回调对象
	 * 
	 * @param callbackActivity
	 *            回调对象
	 * @return 执行结果
	 */
	public int SetCallbackActivity(CallbackInterface callbackActivity) {
		// Held weakly, so registering a callback does not keep the callback object alive.
		m_callbackActivity = new WeakReference<CallbackInterface>(
				callbackActivity);

		return 0;
	}

	/**
	 * 获取回调对象
	 * 
	 * @return 回调对象
	 */
	public CallbackInterface GetCallbackActivity() {
		// Returns null when no callback was set or the referent has been collected.
		if (m_callbackActivity != null && m_callbackActivity.get() != null) {
			return m_callbackActivity.get();
		}

		return null;
	}
	
	/**
	 * 
	*@Title: Destroy
	*@Description: 销毁该数据源释放资源
	 */
	public void Destroy(){
		// Removes the entry by SDK ID only. The ready flags and the callback on this object are
		// left unchanged.
		JDataSourceMgr.GetInstance().Remove(this.GetSDKDataSourceID());
	}
}
