/*
 * Drives a pre-login exchange through five request loaders that all read and write this object's
 * fields: starting a session, listing contracts, listing the accounts of a contract, fetching
 * credentials, and ending the session. startSession records the request IP and, from the parsed
 * reply, a session ID and a page URL, which is handed to the IPreLogin callback through loadUrl;
 * the later requests send that IP and session ID. Each loader parses raw JSON in onParseResult
 * into the shared fields and lists, and its showView then decides the next step. A single contract
 * leads straight to getAccounts and a single account straight to getCredentials, so with one of
 * each the chain needs no user choice until doLogin is called. Failures and empty data fall back
 * to the plain login form through the callback, so setIPreLoginInstance must be called before any
 * load.
 */
package com.talletia.iptvclient.android.baseclient.operation.login;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 预登陆处理
*/
public class PreLogin
{
    /**
     * Flags passed to showLoginConfirmEmptyCA to tell which list came back empty: GetAccounts
     * passes 2 when no account was parsed, and GetContracts passes 1 when no contract was parsed.
     */
    private static final int INT_FLAG_ACCOUNT = 2;
    private static final int INT_FLAG_CONTRACT = 1;
    private static final String LOG_TAG = "PreLogin";

    /**
	 * sessionID
	 */
    private String m_strSessionID = "";

    /**
	 * 联登陆页面URL
	 */
    private String m_strLoginPageUrl = "";

    /**
     * Filled by GetCredentials.onParseResult from the nested credentials object.
     * GetCredentials.showView calls doLogin only when username, password and m_strCredentials are
     * all non-empty; desc is optional. Username, password and credentials are cleared only when a
     * reply's credentials value is empty or the text "null".
     */
    private String m_strUserName = "";
    private String m_strPassWord = "";
    private String m_strDesc = "";

    /**
     * Set by the StartSession constructor and sent as requestIP by every request, so startSession
     * has to run before the other loaders. m_strCredentials keeps the raw credentials text from
     * the last parsed reply.
     */
    private String m_strRequestIP = "";
    private String m_strCredentials = "";

    /**
     * Shared with GetContracts: onParseResult appends the parsed entries, and showView reads the
     * count to pick the next step and then clears the list.
     */
    private ArrayList<GetContractsRsp> m_listContracts = new ArrayList<GetContractsRsp>();
    
    /**
     * Same pattern for GetAccounts: filled by onParseResult, then read and cleared by showView.
     */
    private ArrayList<GetAccountsRsp> m_listAccounts = new ArrayList<GetAccountsRsp>();

    /**
     * Receives every UI step. The loaders call it without a null check, so it must be set through
     * setIPreLoginInstance first.
     */
    private IPreLogin m_instanceIPreLogin = null;
    
    /**
     * Each public method builds a fresh loader and stores it here, replacing the previous one.
     */
    private GetAccounts getAccounts = null;
    /**
     * m_bSingleContract is set when GetContracts finds exactly one contract. GetAccounts copies it
     * into m_bSingleAccount only when it also finds exactly one account, and the next
     * GetCredentials constructor reads that flag and resets it.
     */
    private boolean m_bSingleContract = false;
    private boolean m_bSingleAccount = false;
    GetContracts getContracts = null;
    GetCredentials getCredentials= null;
    /**
     * Built once with no result fields and reused by every destroySession call, unlike the other
     * loaders, which are rebuilt per call.
     */
    DestroySession destroySession = new DestroySession(null);
    StartSession startSession = null;
    
    /**
     * When true, startSession skips load, and StartSession.getRequest builds a local reply and
     * acts on it directly, returning no request.
     */
    private boolean m_bIsTest = false;
    
    /**
     * Requests a new session and stores the session ID and login page URL it returns; showView
     * then opens that URL through the callback.
     */
    public class StartSession extends CommonDataLoader
    {

    	/**
    	 * Writes the outer m_strRequestIP, which every later request of this object sends.
    	 */
    	public StartSession(String strRequestIP, List<String> listFieldsList)
    	{
    		super(listFieldsList);
    		m_strRequestIP = strRequestIP;
    	}
    	
    	@Override
    	public BaseRequest getRequest()
    	{
    		BaseRequest request = null;
    		
    		// Test path: builds a reply shaped like the server's, with "session" holding JSON
    		// text, then reads it the way onParseResult does and calls loadUrl itself. An empty
    		// value switches to the plain form, while a JSONException is only logged.
    		if (m_bIsTest) {
    			JSONObject jsonObject1 = new JSONObject();
    			
    			String strArray1 = "";
    			try {
    				jsonObject1.put("sessionid", "sessionid_999");
    				jsonObject1.put("login_page_url", "http://203.0.113.10/test.html");

    				strArray1 = jsonObject1.toString();
    				LogEx.d(LOG_TAG, "strArray1 = " + strArray1);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			
    			JSONObject jsonObject3 = new JSONObject();
    			
    			String strResponse = "";
    			try {
    				// "session" is stored as a string, so the reader below has to parse it a
    				// second time into an object.
    				jsonObject3.put("session", strArray1);
    							
    				strResponse = jsonObject3.toString();
    				LogEx.d(LOG_TAG, "strArray3 = " + strResponse);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			
    			if (null == strResponse || StringUtil.isEmptyString(strResponse)) {
    				LogEx.d(LOG_TAG, "null == strResponse or strResponse is empty!");
    				LogEx.d(LOG_TAG, "skip to LoginActivity:");
    				m_instanceIPreLogin.setWidgetVisibility();
    				return request;
    			}

				try {
					JSONObject jsonObject = new JSONObject(strResponse);
    				String strSession = jsonObject.getString("session");
    				LogEx.d(LOG_TAG, "session: " + strSession);

    				if (StringUtil.isEmptyString(strSession)) {
						LogEx.d(LOG_TAG, "skip to LoginActivity:");
	    				m_instanceIPreLogin.setWidgetVisibility();
	    				return request;
					}
					
					JSONObject jsonobjectSecond = new JSONObject(strSession);
    				String strSessionID = jsonobjectSecond.getString("session_id");
    				LogEx.d(LOG_TAG, "SessionID: " + strSessionID);
    				
    				if (StringUtil.isEmptyString(strSessionID)) {
						LogEx.d(LOG_TAG, "skip to LoginActivity:");
	    				m_instanceIPreLogin.setWidgetVisibility();
	    				return request;
					}
    				m_strSessionID = strSessionID;
    				
					String strLoginPageUrl = jsonobjectSecond.getString("login_page_url");
					LogEx.d(LOG_TAG, "LoginPageUrl: " + strLoginPageUrl);
					
					if (StringUtil.isEmptyString(strLoginPageUrl)) {
						LogEx.d(LOG_TAG, "skip to LoginActivity:");
	    				m_instanceIPreLogin.setWidgetVisibility();
	    				return request;
					}
					
					m_strLoginPageUrl = strLoginPageUrl;
					m_instanceIPreLogin.loadUrl(m_strLoginPageUrl);
					
				} catch (JSONException e) {
					LogEx.d(LOG_TAG, "parse json error:");
					e.printStackTrace();
				}
    			
    		} else {
    		
	    		// Without an IP no request is built, and null is returned.
	    		if (StringUtil.isEmptyString(m_strRequestIP)) {
					LogEx.e(LOG_TAG, "RequestIP is empty!");
					return request;
				}
    			// 正式环境
    			/*请求结构体部分*/
    			request = new BaseRequest();
    			request.setMsgCode(1450);  
    			/*参数设置部分*/
    			Map<String, String> mapParams = request.getRequestParamsMap();  
    			// The map is cleared first so that only these four parameters are sent.
    			if (null != mapParams) {
    				mapParams.clear();

    				mapParams.put("requestIP", m_strRequestIP);
    			
					mapParams.put("requestMethod", "POSTEX");
					mapParams.put("login_callback_url", "zxiptv://login/");

    				mapParams.put("language_code", "bg");
				}
    			
    			LogEx.d(LOG_TAG, "getRequest finish");
        		/* 定义非ERRCODE_SUCCESS常量其他返回值,都显示成功结果,addOtherSuccessResultCode(int)方法可以叠加设置.*/  
        		request.addOtherSuccessResultCode(1);
    		}
    		return request;
    	}

    	@Override
    	public void showView(BaseRequest req, BaseResponse rsp)
    	{
			// No response at all: show the network toast, switch to the plain login form and close
			// the login dialog.
			if (null == rsp) { 
		    	LogEx.w(LOG_TAG, "null == rsp");
				LogEx.d(LOG_TAG, "skip to LoginActivity:");
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginDialog();
		        return;
			}

			// Result codes 0 and 1 both count as success, matching the extra success code added in
			// getRequest.
			if (0 != rsp.getResultCode() && 1 != rsp.getResultCode() ) {
				LogEx.d(LOG_TAG, "0!= rsp.getResultCode(),ResultCode=" + rsp.getResultCode());
				LogEx.d(LOG_TAG, "skip to LoginActivity:");
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();				
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginDialog();
				return;
			}
			
			// Relies on onParseResult having stored both values from this reply; if it returned
			// early, the session ID is still empty and the flow falls back.
			if (StringUtil.isEmptyString(m_strLoginPageUrl) || StringUtil.isEmptyString(m_strSessionID))
			{
				LogEx.d(LOG_TAG, "skip to LoginActivity:");
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();				
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginDialog();
				return;
			}
			
			m_instanceIPreLogin.loadUrl(m_strLoginPageUrl);
    	}

    	@SuppressWarnings("unchecked")
    	@Override
    	public ResponseParseResult onParseResult(Map<String, Object> mapResult)
    	{
    		// Parses a raw body of the form {"session": <JSON text>}, whose inner object carries
    		// session_id and login_page_url. Both values are stored in the outer fields and copied
    		// into one result item under sessionId and pageUrl.
    		ResponseParseResult result = new ResponseParseResult();
    		if(null == mapResult){
    			LogEx.w(LOG_TAG, "start session result null!");
    			// Errors use ErrCode.getErrCode with this loader's message code: detail 1 when the
    			// map is missing, 4 when data is missing or incomplete.
    			result.setResultCode(ErrCode.getErrCode(1450, 1));
    			result.setErrorMsg("null == mapResult or null == result");       
    		}else{
    		/**
    		* 构造返回解析结果部分
    		*/ 
    			// 获取接口原始返回数据，自定义方式进行解析  
    			String strResponse = (String)mapResult.get("RawData");
    			LogEx.d(LOG_TAG, "start session response! onParseResult: " + strResponse);
    			// The results list is created before the checks, so each return below hands back a
    			// list rather than null.
    			result.setResults(new ArrayList<Map<String, Object>>());
    			if (null == strResponse) {
    				LogEx.w(LOG_TAG, "null == rawdata response");
        			result.setResultCode(ErrCode.getErrCode(1450, 4));
        			result.setErrorMsg("null == mapResult or null == result");
        			return result;
				}
    			try {
					JSONObject jsonObject = new JSONObject(strResponse);
    				String strSession = jsonObject.getString("session");
    				LogEx.d(LOG_TAG, "session: " + strSession);

    				// An empty session returns an empty result list without an error code;
    				// showView then falls back, because startSession emptied m_strSessionID before
    				// the load.
    				if (StringUtil.isEmptyString(strSession)) {
						LogEx.d(LOG_TAG, "skip to LoginActivity:");
						return result;
					} 
        			Map<String, Object> mapResultItem = new HashMap<String, Object>();
					JSONObject jsonobjectSecond = new JSONObject(strSession);
    				String strSessionID = jsonobjectSecond.getString("session_id");
    				LogEx.d(LOG_TAG, "SessionID: " + strSessionID);
    				
    				if (StringUtil.isEmptyString(strSessionID)) {
						LogEx.d(LOG_TAG, "skip to LoginActivity:");
	        			result.setResultCode(ErrCode.getErrCode(1450, 4));
	        			return result;
					} 
    				// The ID is stored before the URL is checked, so a reply with an ID but no URL
    				// still leaves m_strSessionID set while returning detail code 4.
    				m_strSessionID = strSessionID;
        			mapResultItem.put("sessionId", strSessionID);
        			
					String strLoginPageUrl = jsonobjectSecond.getString("login_page_url");
					LogEx.d(LOG_TAG, "LoginPageUrl: " + strLoginPageUrl);
					
					if (StringUtil.isEmptyString(strLoginPageUrl)) {
						LogEx.d(LOG_TAG, "skip to LoginActivity:");
						
	        			result.setResultCode(ErrCode.getErrCode(1450, 4));
	        			return result;
					} 
					m_strLoginPageUrl = strLoginPageUrl;
        			mapResultItem.put("pageUrl", strLoginPageUrl);
					
        			result.getResults().add(mapResultItem);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    		return result;
    	}

    	@Override
    	public void resetView() {}
    	
    }

    /**
     * Starts a session for the given IP and returns load's result, or 0 in test mode. Any held
     * session is ended first through destroySession, so only one session ID is kept at a time.
     */
    public int startSession(String strRequestIP)
    {
    	int iResult = 0;
		List<String>  listFieldsList= new ArrayList<String>();
		listFieldsList.add("RawData");
		
   		startSession = new StartSession(strRequestIP, listFieldsList);
   		startSession.setRawMode(true);
    	if (!m_bIsTest) {
			if (null != m_strSessionID && !StringUtil.isEmptyString(m_strSessionID)) {
				destroySession();
				m_strSessionID = "";
			}
    		iResult =  startSession.load();
    	} else {
    		// Test mode never loads; getRequest handles the local reply and makes the callbacks
    		// itself.
    		startSession.getRequest();
    	}
    	
    	return iResult;
    }

	/**
	 * Fetches the username, password and optional desc for an account. On success showView saves
	 * them and calls doLogin; otherwise it returns to contract selection or to the plain form.
	 */
	public class GetCredentials extends CommonDataLoader
	{
		private String m_strDeviceId;
		private String m_strAccountId;
		private boolean m_bFromSingleAccount;
    	public GetCredentials(String strDeviceId, String strAccountId, String strDeviceType, List<String>  listFieldsList)
    	{    	    
    		super(listFieldsList);				    		
    		m_strDeviceId = strDeviceId;
    		m_strAccountId = strAccountId;
    		// Reads the outer single-account flag and resets it, so the flag applies only to this
    		// one credentials request; a later call after a user selection starts with false.
    		m_bFromSingleAccount = m_bSingleAccount;
    		m_bSingleAccount = false;
    		// The outer device type is set only here, so GetAccounts sends the type given to the
    		// latest getCredentials call, or an empty string before any call.
    		m_strDeviceType = strDeviceType;
     	}
    	@Override
    	public BaseRequest getRequest()
    	{
    		//请求结构体部分
			BaseRequest request = new BaseRequest();
			// Sends session_id, account_id and device_id; the single-account path in GetAccounts
			// passes a null device_id.
			request.setMsgCode(1460);  

    		/*参数设置部分*/
			
    		Map<String, String> mapParams = request.getRequestParamsMap();  
    		if (null != mapParams) 
    		{
				mapParams.clear();
				mapParams.put("requestIP", m_strRequestIP);
				mapParams.put("session_id", m_strSessionID);
				mapParams.put("account_id", m_strAccountId);
				mapParams.put("device_id", m_strDeviceId);
    		}
    		LogEx.d(LOG_TAG, "getRequest finish");
    		
    		/* 定义非ERRCODE_SUCCESS常量其他返回值,都显示成功结果,addOtherSuccessResultCode(int)方法可以叠加设置.*/  
    		request.addOtherSuccessResultCode(1);
    		return request;
    	}

    	@Override
    	public void showView(BaseRequest req, BaseResponse rsp)
    	{
			// Failures here close the wait dialog through dismissLoginWaitDialog, whereas
			// StartSession closes the login dialog instead.
			if (null == rsp) 
			{
		    	LogEx.w(LOG_TAG, "GetCredentials showview null == rsp");
				m_instanceIPreLogin.showToastNetNotAvailable();
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
		        return;
			}

			if (0 != rsp.getResultCode() && 1 != rsp.getResultCode() ) 
			{
				LogEx.d(LOG_TAG, "0!= rsp.getResultCode(),ResultCode=" + rsp.getResultCode());
				LogEx.d(LOG_TAG, "skip to LoginActivity:"); 
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();				
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
				return;
			}
			
			// With no parsed data the method returns without any callback.
			if (null == rsp.getResponseDataList()) {
				return;
			}
			LogEx.d(LOG_TAG, "m_strCredentials is empty: " + StringUtil.isEmptyString(m_strCredentials));
			LogEx.d(LOG_TAG, "m_strUserName =" + m_strUserName);
			LogEx.d(LOG_TAG, "m_strPassWord is empty: " + StringUtil.isEmptyString(m_strPassWord));
			// A missing username, password or credentials text means no usable login, so the chain
			// restarts at getContracts and the user can pick again.
			if (StringUtil.isEmptyString(m_strCredentials) || StringUtil.isEmptyString(m_strUserName) || StringUtil.isEmptyString(m_strPassWord)) {
				// After the single-contract, single-account shortcut the same requests would
				// repeat, so the plain login form is shown instead.
				if (m_bFromSingleAccount) {
					m_instanceIPreLogin.setWidgetVisibility();
					m_instanceIPreLogin.dismissLoginWaitDialog();
					return;
				}
	        	getContracts();
	        	return;
			}
			// All three values are present: hand them to the callback to store, then log in.
			m_instanceIPreLogin.saveUserInfo(m_strUserName, m_strPassWord, m_strDesc);
			m_instanceIPreLogin.doLogin();

    	}

    	@SuppressWarnings("unchecked")
    	@Override
    	public ResponseParseResult onParseResult(Map<String, Object> mapResult)
    	{
    		// Reads "credentials" from the raw body as JSON text and parses it again for username,
    		// password and desc. Username and password are required, and a missing one returns
    		// detail code 4.
    		ResponseParseResult result = new ResponseParseResult();
    		if(null == mapResult){
    			LogEx.w(LOG_TAG, "GetCredentials result null!");
    			result.setResultCode(ErrCode.getErrCode(1460, 1));
    			result.setErrorMsg("null == mapResult or null == result");       
    		}else{
    		/**
    		* 构造返回解析结果部分
    		*/ 
    			// 获取接口原始返回数据，自定义方式进行解析  
    			String strResponse = (String)mapResult.get("RawData");
    			LogEx.d(LOG_TAG, "GetCredentials response! onParseResult");
    			result.setResults(new ArrayList<Map<String, Object>>());
    			if (null == strResponse) {
    				LogEx.w(LOG_TAG, "null == rawdata response");
        			result.setResultCode(ErrCode.getErrCode(1460, 4));
        			result.setErrorMsg("null == mapResult or null == result");
        			return result;
				}
    			try {
					JSONObject jsonObject = new JSONObject(strResponse);
    				String strCredentials = jsonObject.getString("credentials");
    				LogEx.d(LOG_TAG, "credentials received");
    				// Both an empty value and the literal text "null" mean no credentials. The
    				// stored values are cleared so that showView takes the fallback, and no error
    				// code is set.
    				if (StringUtil.isEmptyString(strCredentials) || strCredentials.equals("null")) {
						LogEx.d(LOG_TAG, "skip to LoginActivity:");
						m_strCredentials = "";
						m_strUserName = "";
						m_strPassWord = "";
						return result;
					}
    				Map<String, Object> mapResultItem = new HashMap<String, Object>();
    				m_strCredentials = strCredentials;
    				
					JSONObject jsonobjectSecond = new JSONObject(strCredentials);
    				String strUserName = jsonobjectSecond.getString("username");
    				LogEx.d(LOG_TAG, "UserName: " + strUserName);
    				
    				if (StringUtil.isEmptyString(strUserName)) {
						
	        			result.setResultCode(ErrCode.getErrCode(1460, 4));
	        			return result;
					}
    				m_strUserName = strUserName;
        			mapResultItem.put("username", strUserName); 
        			
        			String strPassWord = jsonobjectSecond.getString("password");
    				LogEx.d(LOG_TAG, "PassWord received");
					
					if (StringUtil.isEmptyString(strPassWord)) {
	        			result.setResultCode(ErrCode.getErrCode(1460, 4));
	        			return result;
					} 
					m_strPassWord = strPassWord;
        			mapResultItem.put("password", strPassWord);
        			
    				// The session ends once username and password have arrived; while either is
    				// missing, the contract selection still needs it. destroySession clears
    				// m_strSessionID, so later requests from this instance send an empty
    				// session_id until startSession runs again.
    				destroySession();
        			
        			// An empty desc is left out of the result item, and m_strDesc keeps its
        			// previous value.
        			String strDesc = jsonobjectSecond.getString("desc");
    				LogEx.d(LOG_TAG, "Desc:" + strDesc);
					
					if (!StringUtil.isEmptyString(strDesc)) {
						m_strDesc = strDesc;
	        			mapResultItem.put("desc", strDesc);
					} 
        			
        			result.getResults().add(mapResultItem);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    		
    		return result;
    		
    	}

    	@Override
    	public void resetView() {}
    	
	}

    /**
     * Builds a raw-mode loader that asks only for the RawData field, so onParseResult receives the
     * unparsed body; returns load's result.
     */
    public int getCredentials(String strDeviceId, String strAccountId, String strDeviceType)
    {
    	int iResult = 0;
		List<String>  listFieldsList= new ArrayList<String>();
		listFieldsList.add("RawData");
		
   		getCredentials = new GetCredentials(strDeviceId, strAccountId, strDeviceType, listFieldsList);
   		getCredentials.setRawMode(true);
   		iResult =  getCredentials.load();
    	return iResult;
    }

	/**
	 * Lists the contracts of the session; showView skips the choice when there is exactly one.
	 */
	public class GetContracts extends CommonDataLoader
	{
		public GetContracts(List<String> listResultFields){
			super(listResultFields);
		}
    	
    	@Override
    	public BaseRequest getRequest()
    	{
			BaseRequest request = new BaseRequest();
			request.setMsgCode(1480);  

    		/*参数设置部分*/
    		Map<String, String> mapParams = request.getRequestParamsMap();  
    		if (null != mapParams) 
    		{
				mapParams.clear();
				mapParams.put("requestIP", m_strRequestIP);
				mapParams.put("session_id", m_strSessionID);
			}
    		
    		LogEx.d(LOG_TAG, "getRequest finish");
    		
    		/* 定义非ERRCODE_SUCCESS常量其他返回值,都显示成功结果,addOtherSuccessResultCode(int)方法可以叠加设置.*/  
    		request.addOtherSuccessResultCode(1);
    		return request;
    	}

    	@Override
    	public void showView(BaseRequest req, BaseResponse rsp)
    	{
			if (null == rsp) 
			{
		    	LogEx.d(LOG_TAG, "null == rsp");
				LogEx.d(LOG_TAG, "skip to LoginActivity:");
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
		        return;
			}

			if (0 != rsp.getResultCode() && 1 != rsp.getResultCode() ) 
			{
				LogEx.d(LOG_TAG, "0!= rsp.getResultCode(),ResultCode=" + rsp.getResultCode());
				LogEx.d(LOG_TAG, "skip to LoginActivity:"); 
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();				
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
				return;
			}
			
			
			if (null == m_listContracts) 
			{
				LogEx.d(LOG_TAG, "null==m_listContracts"); 
				LogEx.d(LOG_TAG, "skip to LoginActivity:");
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();				
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
				return;
			} 
			else if (m_listContracts.size() < 1)
			{
				// No contract was parsed: besides switching to the plain form, the callback is
				// told with flag 1 that the contracts were empty.
				LogEx.d(LOG_TAG, "m_listContracts.size()<1,m_listContracts.size()=" + m_listContracts.size()); 
				LogEx.d(LOG_TAG, "skip to LoginActivity:");				
				m_instanceIPreLogin.setWidgetVisibility(); 
				m_instanceIPreLogin.dismissLoginWaitDialog();
				m_instanceIPreLogin.showLoginConfirmEmptyCA(INT_FLAG_CONTRACT);
				return;
			}
			else if (1 == m_listContracts.size() && null != m_listContracts.get(0)) 
			{
				// Exactly one contract: record that it was chosen automatically, go straight to
				// its accounts, and show the wait dialog while they load.
				m_bSingleContract = true;
				getAccounts(m_listContracts.get(0).m_strContractID);
				m_instanceIPreLogin.showLoginWaitDialog();
				m_listContracts.clear();
				return;
			}
			// Several contracts: the user picks one through selectContracts. The list is cleared
			// right after the callback, so the callback must use or copy the entries before it
			// returns.
			m_bSingleContract = false;
			m_instanceIPreLogin.selectContracts(m_listContracts);
			m_listContracts.clear();
    	}

    	@SuppressWarnings("unchecked")
    	@Override
    	public ResponseParseResult onParseResult(Map<String, Object> mapResult)
    	{
    		// Parses {"contracts": [...]}, reading each element as text and parsing it as an
    		// object with contract_id and name. Valid entries are appended to m_listContracts, and
    		// the list itself is put in the result under Contracts.
    		ResponseParseResult result = new ResponseParseResult();
    		if(null == mapResult){
    			LogEx.w(LOG_TAG, "GetContracts result null!");
    			result.setResultCode(ErrCode.getErrCode(1480, 1));
    			result.setErrorMsg("null == mapResult or null == result");       
    		}else{
    		/**
    		* 构造返回解析结果部分
    		*/ 
    			// 获取接口原始返回数据，自定义方式进行解析  
    			String strResponse = (String)mapResult.get("RawData");
    			LogEx.d(LOG_TAG, "GetContracts response! onParseResult: " + strResponse);
    			result.setResults(new ArrayList<Map<String, Object>>());
    			if (null == strResponse) {
    				LogEx.w(LOG_TAG, "null == rawdata response");
        			result.setResultCode(ErrCode.getErrCode(1480, 4));
        			result.setErrorMsg("null == mapResult or null == result");
        			return result;
				}

    			try {
					JSONObject jsonObject = new JSONObject(strResponse);
    				// getJSONArray throws JSONException when the key is missing or is not an
    				// array; the catch then returns the result with no items.
    				JSONArray jsonaryContracts = jsonObject.getJSONArray("contracts");
    				
    				if (null == jsonaryContracts || StringUtil.isEmptyString(jsonaryContracts.toString()))
    				{
    					return result;
    				}
        			Map<String, Object> mapResultItem = new HashMap<String, Object>();
    				
    				LogEx.d(LOG_TAG, "contracts: " + jsonaryContracts.toString());
    				// Stops at the first empty element, or the first one whose contract_id or name
    				// is empty, and keeps the entries before it. For [A, B with an empty name, C],
    				// only A is added.
    				for (int i = 0; i < jsonaryContracts.length(); i++)
    				{
    					if (StringUtil.isEmptyString(jsonaryContracts.getString(i)))
    					{
    						break;
    					}
    					
    					GetContractsRsp getContractsRsp = new GetContractsRsp();
    					String strContract = jsonaryContracts.getString(i);
    					
    					JSONObject jsonobjectSecond = new JSONObject(strContract);
        				
        				String strContractID = jsonobjectSecond.getString("contract_id");
        				LogEx.d(LOG_TAG, "contract_id: " + strContractID);
        				String strName = jsonobjectSecond.getString("name");
        				LogEx.d(LOG_TAG, "name:" + strName);
        				
        				if (StringUtil.isEmptyString(strContractID) || StringUtil.isEmptyString(strName)) {
							break;
						} 
    					
        				getContractsRsp.m_strContractID = strContractID;
    					getContractsRsp.m_strName = strName;

        				
    					if (null == m_listContracts)
    					{
    						continue;
    					}
            		
    					m_listContracts.add(getContractsRsp);
            		
    					if (m_listContracts.size() == 0)
    					{
        					result.setResultCode(ErrCode.getErrCode(1480, 4));	
        					return result;
    					}
    				}
					
    				mapResultItem.put("Contracts", m_listContracts); 
            		
        			result.getResults().add(mapResultItem);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    		return result;
    	}

    	@Override
    	public void resetView() {}
    	
	}
    
    /**
     * Same raw-mode setup as getCredentials; the request uses the session ID and IP stored by
     * startSession.
     */
    public int getContracts()
    {
    	int iResult = 0;
		List<String>  listFieldsList= new ArrayList<String>();
		listFieldsList.add("RawData");
		
   		getContracts = new GetContracts(listFieldsList);
   		getContracts.setRawMode(true);
   		iResult =  getContracts.load();
    	return iResult;
    }

    /**
     * Lists the accounts of one contract; when there is exactly one, it requests the credentials
     * for that account directly.
     */
    public class GetAccounts extends CommonDataLoader
	{
		
		private String m_strContractId;
		public GetAccounts(String strContractId, List<String> listFieldsList)
		{
			super(listFieldsList);
			m_strContractId = strContractId;
		}
    	
		@Override
		public BaseRequest getRequest()
		{
			BaseRequest request = new BaseRequest();
			request.setMsgCode(1490);  

			/*参数设置部分*/
			Map<String, String> mapParams = request.getRequestParamsMap();  
			if (null != mapParams) 
			{
				mapParams.clear();
				mapParams.put("requestIP", m_strRequestIP);
				mapParams.put("session_id", m_strSessionID);
				mapParams.put("contract_id", m_strContractId);
				// device_type comes from the outer field, which only the GetCredentials
				// constructor sets.
				mapParams.put("device_type", m_strDeviceType);
			}
			
			LogEx.d(LOG_TAG, "getRequest finish");
			
			/* 定义非ERRCODE_SUCCESS常量其他返回值,都显示成功结果,addOtherSuccessResultCode(int)方法可以叠加设置.*/  
			request.addOtherSuccessResultCode(1);
			return request;
		}
		
		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			if (null == rsp) 
			{
				LogEx.w(LOG_TAG, "null == rsp");
				LogEx.d(LOG_TAG, "skip to LoginActivity:");
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
				return;
			}
			
			if (0 != rsp.getResultCode() && 1 != rsp.getResultCode() ) 
			{
				LogEx.d(LOG_TAG, "0!= rsp.getResultCode(),ResultCode=" + rsp.getResultCode());
				LogEx.d(LOG_TAG, "skip to LoginActivity:"); 
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();				
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
				return;
			}
			
			if (null == m_listAccounts) 
			{
				LogEx.d(LOG_TAG, "null==m_listAccounts"); 
				LogEx.d(LOG_TAG, "skip to LoginActivity:");
				//提示网络连接错误
				m_instanceIPreLogin.showToastNetNotAvailable();				
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
				return;
			} 
			else if (m_listAccounts.size() < 1)
			{
				// No account was parsed: plain form, plus the empty notice with flag 2.
				LogEx.d(LOG_TAG, "m_listAccounts.size()<1,m_listAccounts.size()=" + m_listAccounts.size()); 
				LogEx.d(LOG_TAG, "skip to LoginActivity:");				
				//切换到普通登录框
				m_instanceIPreLogin.setWidgetVisibility();
				//取消框
				m_instanceIPreLogin.dismissLoginWaitDialog();
				m_instanceIPreLogin.showLoginConfirmEmptyCA(INT_FLAG_ACCOUNT);
				return;
			}
			else if (1 == m_listAccounts.size() && null != m_listAccounts.get(0)) 
			{
				// The single-account flag becomes true only when the contract was also picked
				// automatically. GetCredentials then knows the whole chain ran without user
				// choice, and it falls back to the plain form instead of restarting contract
				// selection.
				m_bSingleAccount = m_bSingleContract;
				getCredentials(null, m_listAccounts.get(0).m_strAccountID, m_strDeviceType);
				m_listAccounts.clear();
				return;
			}
			// Several accounts: the user picks one through selectAccount, and the list is cleared
			// after the callback, as with contracts.
			m_instanceIPreLogin.selectAccount(m_listAccounts);				
			m_listAccounts.clear();
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult)
		{
			// Parses {"accounts": [...]} in the same way as GetContracts, using account_id and
			// name; entries are appended to m_listAccounts, which is returned under Accounts.
			ResponseParseResult result = new ResponseParseResult();
			if(null == mapResult){
				LogEx.w(LOG_TAG, "start session result null!");
				result.setResultCode(ErrCode.getErrCode(1490, 1));
				result.setErrorMsg("null == mapResult or null == result");       
			}else{
			/**
			* 构造返回解析结果部分
			*/	
				// 获取接口原始返回数据，自定义方式进行解析  
				String strResponse = (String)mapResult.get("RawData");
				LogEx.d(LOG_TAG, "start session response! onParseResult: " + strResponse);
				result.setResults(new ArrayList<Map<String, Object>>());
				if (null == strResponse) {
					LogEx.w(LOG_TAG, "null == rawdata response");
					result.setResultCode(ErrCode.getErrCode(1490, 4));
					result.setErrorMsg("null == mapResult or null == result");
					return result;
				}
				try {
					JSONObject jsonObject = new JSONObject(strResponse);
					JSONArray jsonaryAccounts = jsonObject.getJSONArray("accounts");
					
					if (null == jsonaryAccounts || StringUtil.isEmptyString(jsonaryAccounts.toString()))
					{
						LogEx.d(LOG_TAG, "skip to LoginActivity:");
						return result;
					}
					Map<String, Object> mapResultItem = new HashMap<String, Object>();
					LogEx.d(LOG_TAG, "accounts: " + jsonaryAccounts.toString());
					// As with contracts, the first empty element, or the first one with an empty
					// account_id or name, ends the loop, and earlier entries are kept.
					for (int i = 0; i < jsonaryAccounts.length(); i++)
					{
						if (StringUtil.isEmptyString(jsonaryAccounts.getString(i)))
						{
							break;
						}
						
						GetAccountsRsp getAccountsRsp = new GetAccountsRsp();
						String strAccount = jsonaryAccounts.getString(i);
						
						JSONObject jsonobjectSecond = new JSONObject(strAccount);
						
						String strAccountID = jsonobjectSecond.getString("account_id");
						LogEx.d(LOG_TAG, "account_id: " + strAccountID);
						String strName = jsonobjectSecond.getString("name");
						LogEx.d(LOG_TAG, "name:" + strName);
						
						if (StringUtil.isEmptyString(strAccountID) || StringUtil.isEmptyString(strName)) {
							break;
						} 
						
						getAccountsRsp.m_strAccountID = strAccountID;
						getAccountsRsp.m_strName = strName;
						
						if (null == m_listAccounts)
						{
							continue;
						}
				
						m_listAccounts.add(getAccountsRsp);
				
						if (m_listAccounts.size() == 0)
						{
							result.setResultCode(ErrCode.getErrCode(1490, 4));	
							return result;
						}
					}
					
					mapResultItem.put("Accounts", m_listAccounts); 
					
					result.getResults().add(mapResultItem);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		
		@Override
		public void resetView() {}
		
	}

	/**
	 * Requests the accounts of the given contract with the stored session; GetContracts.showView
	 * calls it when exactly one contract was found.
	 */
	public int getAccounts(String strContractId)
	{
		int iResult = 0;
		List<String>  listFieldsList= new ArrayList<String>();
		listFieldsList.add("RawData");
		
		getAccounts = new GetAccounts(strContractId, listFieldsList);
		getAccounts.setRawMode(true);
		iResult =  getAccounts.load();
		return iResult;
	}

	/**
	 * Ends the stored session. It overrides no parsing, and its showView and resetView are empty.
	 */
	public class DestroySession extends CommonDataLoader
	{

	public DestroySession(List<String> listResultFields)
	{
		super(listResultFields);
	}

	@Override
	public BaseRequest getRequest()
	{
		//请求结构体部分
		BaseRequest request_Destroy = new BaseRequest();
		// Unlike the other requests, no extra success code is added here.
		request_Destroy.setMsgCode(1470);//设置该请求的请求码

		/*参数设置部分*/
		Map<String, String> params_Destroy = request_Destroy.getRequestParamsMap();  
		if (null != params_Destroy) {
			params_Destroy.clear();
			params_Destroy.put("requestIP", m_strRequestIP);
			params_Destroy.put("session_id", m_strSessionID);
		}
		LogEx.d(LOG_TAG, "getRequest finish");
		return request_Destroy;

	}

	@Override
	public void showView(BaseRequest req, BaseResponse rsp)
	{

	}

	@Override
	public void resetView()
	{

	}
		
	}

	/**
	 * Ends the session only when an ID is held, then empties the ID. Returns load's result, or -1
	 * when there was nothing to end. Both startSession and a successful credentials parse call it.
	 */
	public int destroySession()
    {
    	int iResult = -1;
    	if (null != m_strSessionID && !StringUtil.isEmptyString(m_strSessionID)) {
			iResult = destroySession.load();
			m_strSessionID = "";
    	}
    	return iResult;
    }
    
    public void setIPreLoginInstance(IPreLogin instance) {
    	m_instanceIPreLogin = instance;
    }
    
	/**
	 * UI side of the flow: the loaders call it to show or hide dialogs, switch to the plain login
	 * form, open the login page, offer contract or account choices, and finally save credentials
	 * and log in.
	 */
	public interface IPreLogin
	{
		/**
		*显示等待对话框
		*/
		public void showLoginWaitDialog();
		
		/**
		*去掉等待对话框
		*/
		public void dismissLoginWaitDialog();

		/**
		 * 显示无网络的提示
		 */
		void showToastNetNotAvailable();

		/**
		 * 切换登录表单
		 */
		void setWidgetVisibility();
		public void dismissLoginDialog();
		
		public void saveUserInfo(String username, String password, String desc);
		
		public void doLogin();

		/**
		 * Receives 1 when the contracts were empty and 2 when the accounts were empty.
		 */
		public void showLoginConfirmEmptyCA(int iAccountOrContract);
        
		public void selectContracts(ArrayList<GetContractsRsp> listContracts);

		public void selectAccount(ArrayList<GetAccountsRsp> listAccounts);
		
		/**
		 * Called with the login page URL from the session reply; the callers here ignore its int
		 * return.
		 */
		public int loadUrl(String url);
	}
    
    /**
     * Set only by the GetCredentials constructor. It is read by GetAccounts requests and by the
     * single-account path, which passes it back unchanged.
     */
    private String m_strDeviceType = "";
}
