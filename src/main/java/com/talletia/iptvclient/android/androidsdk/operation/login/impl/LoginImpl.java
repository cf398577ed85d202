/*
 * Bridges the Java login API to a native login library and a native proxy-server library, and
 * turns native replies into messages for the activity. doLoginInit configures the native SDK.
 * doLogin then registers four services, opens a SessionMgr session holding a pending login
 * Message, and calls JNI_Login. Native messages handed to processSDKMsg are matched by code: 1100
 * goes to the stored login session, 1200 finishes the logout session, and any other code gets a
 * fresh session. All but 1200 reach the activity with a CLIENT_SESSION_ID. Session timeouts come
 * back through onSessionTimeOut, while the proxy, version and account methods forward to
 * ProxyServerNativeSDK, and the account list is parsed from JSON.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.operation.common.MsgTransferManager;
import com.talletia.iptvclient.android.androidsdk.operation.login.ILogin;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoginReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoginRsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.ProxyInfo;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.LoginNativeSDK;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.ProxyServerNativeSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login operations, among them:
 *   doLogin,
 *   doLogout,
 *   sendMsg,
 *   startHeartbeat,
 *   doStop.
 */
public final class LoginImpl extends MsgTransferManager implements ILogin, SessionMgr.ISessionTimeOut {

    private static final long serialVersionUID = 384616876513L;
    /**
     * Each registration check in doLogin accepts this return value from JNI_RegisterLoginService
     * just like 0, so it does not stop the login.
     */
    private static final int REGISTEREDCODE = 1160000004;
    /**
     * Created lazily by getInstance; the handler given on that first call is the one every later
     * caller shares.
     */
    private static LoginImpl m_instanceLoginImpl = null; // singleton instance

    /**
     * Native login bridge built with this object, a callback method name and a JNI signature;
     * (IJLjava/lang/Object;)V describes a void method taking an int, a long and an Object.
     */
    private LoginNativeSDK m_loginNative = new LoginNativeSDK(this, "callbackRecvMsgFromSDK", "(IJLjava/lang/Object;)V");
    /**
     * Only initProxy uses this instance; every other proxy call in this class goes through static
     * methods of ProxyServerNativeSDK.
     */
    private ProxyServerNativeSDK m_proxyNative = new ProxyServerNativeSDK();

    /**
     * Session codes of the pending login and logout requests
     */
    private String m_strSessionCode = null;
    /**
     * Set by doLogout and cleared only when a 1200 message is handled, which also finishes the
     * session it names.
     */
    private String m_strSessionCodeLogout = null;

    /**
     * User ID for IPTV
     */
    private String m_strUserID = null;

    /**
     * Nothing in this class reads or writes this flag except its own accessors.
     */
    private boolean m_bIsUnlockSuccess = false; // whether user has set right
                                                // password
    private String m_strMacAddr = ""; // mac address of device
    private String m_strAccountName = ""; // account name for IPTV service
    private String m_strSTB = ""; // STB info for IPTV service
    private String m_strPassWord = ""; // password for IPTV service
    private String m_strDeviceID = "";
    private boolean mbNeedAutoLogin = true; // auto login flag

    /**
     * The handler is kept by MsgTransferManager and read back through getHandler; if it is null,
     * doLogin returns -1 and doLogout returns -1 without calling native code.
     */
    private LoginImpl(final Handler handler) {
        super(handler);
    }

    /**
     * get auto login flag
     * 
     * @return true or false
     */
    public boolean getNeedAutoLogin() {
        return mbNeedAutoLogin;
    }

    /**
     * set auto login flag
     * 
     * @param bNeedAutoLogin auto login flag
     */
    public void setNeedAutoLogin(final boolean bNeedAutoLogin) {
        this.mbNeedAutoLogin = bNeedAutoLogin;
    }

    /**
     * doLogin sets this from the request before calling JNI_Login, so it holds the last attempted
     * user ID even when that login fails.
     */
    public String getUserID() {
        return m_strUserID;
    }

    public void setUserID(final String strUserID) {
        m_strUserID = strUserID;
    }

    /**
     * get password
     * 
     * @return m_strPassWord
     */
    public String getPassWord() {
        return m_strPassWord;
    }

    /**
     * set password
     * 
     * @param strPassWord password
     */
    public void setPassWord(final String strPassWord) {
        this.m_strPassWord = strPassWord;
    }

    /**
     * get STB info
     * 
     * @return m_strSTB
     */
    public String getSTB() {
        return m_strSTB;
    }

    /**
     * set STB info
     * 
     * @param strSTB
     */
    public void setSTB(final String strSTB) {
        this.m_strSTB = strSTB;
    }

    /**
     * get account name
     * 
     * @return account name
     */
    public String getAccountName() {
        return m_strAccountName;
    }

    /**
     * set account name
     * 
     * @param strAccountName
     */
    public void setAccountName(final String strAccountName) {
        this.m_strAccountName = strAccountName;
    }

    /**
     * get mac address
     * 
     * @return mac address
     */
    public String getMacAddr() {
        return m_strMacAddr;
    }

    /**
     * set mac address
     * 
     * @param strMacAddr
     */
    public void setMacAddr(final String strMacAddr) {
        this.m_strMacAddr = strMacAddr;
    }

    /**
     * get whether user has set right password
     * 
     * @return whether user has set right password
     */
    public boolean getIsUnlockSuccess() {
        return m_bIsUnlockSuccess;
    }

    /**
     * set whether user has set right password
     * 
     * @param bIsUnlockSuccess
     */
    public void setIsUnlockSuccess(final boolean bIsUnlockSuccess) {
        this.m_bIsUnlockSuccess = bIsUnlockSuccess;
    }

    /**
     * get device id
     * 
     * @return m_strDeviceID
     */
    public String getDeviceID() {
        return m_strDeviceID;
    }

    /**
     * set device id
     * 
     * @param strDeviceID
     */
    public void setDeviceID(final String strDeviceID) {
        this.m_strDeviceID = strDeviceID;
    }

    /**
     * get singleton instance
     * 
     * @return LoginImpl instance
     */
    public static LoginImpl getInstance(final Handler handler) {

        // Later calls return the existing instance and ignore their handler argument.
        if (m_instanceLoginImpl == null) {

            m_instanceLoginImpl = new LoginImpl(handler);
        }

        return m_instanceLoginImpl;
    }

    @Override
    public void processSDKMsg(Message msg) {

        LogEx.d("AndroidSDK", "what=" + msg.what + ",arg1=" + msg.arg1 + ",obj=" + msg.obj);

        // Carries CLIENT_SESSION_ID so the activity can tie each reply to a session; the 1200
        // branch returns before using it.
        Bundle bundle = new Bundle();

        // 1100 is the code doLogin puts on its pending session message.
        if (msg.what == 1100) {
            // login messages
            LogEx.d("AndroidSDK", "m_strSessionCode=" + m_strSessionCode);

            // Replies that arrive after the login session has ended are only logged and dropped.
            if (!SessionMgr.getInstance().isSessionValid(m_strSessionCode)) {
                LogEx.w("AndroidSDK", "Invalid session with code=" + m_strSessionCode);
                return;
            }

            SessionMgr.SessionData data = SessionMgr.getInstance().getSessionData(m_strSessionCode);

            if (data == null) {
                LogEx.w("AndroidSDK", "Failed to get session by code=" + m_strSessionCode);
                return;
            }

            // This is the Message built in doLogin, so its obj is the MessageData wrapping the
            // LoginReq.
            Message msgInSession = (Message)data.m_objUserData;

            if (msgInSession == null) {
                LogEx.w("AndroidSDK", "msgInSession is null which got by code=" + m_strSessionCode);
                return;
            }

            MessageData msgData = (MessageData)msgInSession.obj;
            // Stamps the stored request with the reply code.
            msgData.getRequest().setMsgCode(msg.what);
            bundle.putString("CLIENT_SESSION_ID", m_strSessionCode);
            // Clearing the field leaves no pending login code behind, but the session itself is
            // not finished here.
            m_strSessionCode = null;

        } else if (msg.what == 1200) {
            // logout messages
            if (!StringUtil.isEmptyString(m_strSessionCodeLogout)) {
                LogEx.d("AndroidSDK", "Finish session = " + m_strSessionCodeLogout);
                SessionMgr.getInstance().finishSession(m_strSessionCodeLogout);
                m_strSessionCodeLogout = null;
            }

            return;
        } else {
            // other messages
            if (getHandler() == null) {
                LogEx.w("AndroidSDK", "Handler is null");
                return;
            }

            Message msg2 = getHandler().obtainMessage();
            msg2.what = msg.what;

            MessageData msgData = new MessageData();
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setMsgCode(msg.what);
            msgData.setRequest(baseRequest);
            msg2.obj = msgData;

            SessionMgr.SessionData data = new SessionMgr.SessionData();
            data.m_objUserData = msg2;

            // This object is passed as the session owner, and it implements ISessionTimeOut.
            String strSessionCode = SessionMgr.getInstance().createSession(this, data);
            LogEx.d("AndroidSDK", "createSession strSessionCode=" + strSessionCode);
            bundle.putString("CLIENT_SESSION_ID", strSessionCode);
        }

        // Shared tail for 1100 and other codes: what and arg1 are kept, while the native obj is
        // cast to String and wrapped as the error message of a LoginRsp.
        msg.setData(bundle);
        LoginRsp rsp = new LoginRsp();
        rsp.setErrorMsg((String)msg.obj);
        msg.obj = rsp;
        sendMsgToActivity(msg);
    }

    @Override
    public int doLogin(LoginReq req) {
        // check args
        if (StringUtil.isEmptyString(req.getUserID()) || StringUtil.isEmptyString(req.getPassword())) {
            LogEx.d("AndroidSDK", "doLogin args error,args is userID=" + req.getUserID());
            // A missing user ID or password returns before any native call is made.
            return ErrCode.getErrCode(1000, 2);
        }

        // register login operation services
        int iErrorCode = m_loginNative.JNI_RegisterLoginService(1000);
        // Services 1000, 1010, 1020 and 1040 are registered in this order; the first unaccepted
        // code is returned as-is, and services registered before it stay registered.
        if ((0 != iErrorCode) && (REGISTEREDCODE != iErrorCode)) {
            LogEx.d("AndroidSDK", "call JNI_RegisterLoginService error，service=1000");
            return iErrorCode;
        }

        iErrorCode = m_loginNative.JNI_RegisterLoginService(1010);
        if ((0 != iErrorCode) && (REGISTEREDCODE != iErrorCode)) {
            LogEx.d("AndroidSDK", "call JNI_RegisterLoginService error，service=1010");
            return iErrorCode;
        }

        iErrorCode = m_loginNative.JNI_RegisterLoginService(1020);
        if ((0 != iErrorCode) && (REGISTEREDCODE != iErrorCode)) {
            LogEx.d("AndroidSDK", "call JNI_RegisterLoginService error，service=1020");
            return iErrorCode;
        }

        iErrorCode = m_loginNative.JNI_RegisterLoginService(1040);
        if ((0 != iErrorCode) && (REGISTEREDCODE != iErrorCode)) {
            LogEx.d("AndroidSDK", "call JNI_RegisterLoginService error，service=1040");
            return iErrorCode;
        }

        // create session and login the native SDK, if failed, finish current
        // session; if success, wait for response messages from the native SDK
        if (getHandler() == null) {
            // This check runs after service registration, so a null handler still leaves all four
            // services registered.
            LogEx.w("AndroidSDK", "Handler is null");
            return -1;
        }

        Message msg = getHandler().obtainMessage();
        MessageData msgData = new MessageData();
        msgData.setRequest(req);

        msg.obj = msgData;
        // Must match the 1100 branch in processSDKMsg, or the reply would be handled as an
        // unsolicited message.
        msg.what = 1100;
        SessionMgr.SessionData data = new SessionMgr.SessionData();
        data.m_objUserData = msg;
        // Stored before JNI_Login so that a reply reaching processSDKMsg can find it; any earlier
        // pending login code is overwritten.
        m_strSessionCode = SessionMgr.getInstance().createSession(this, data);
        LogEx.d("AndroidSDK", "doLogin createSession m_strSessionCode=" + m_strSessionCode);
        msgData.setSessionCode(m_strSessionCode);

        m_strUserID = req.getUserID();
        // A 0 here only means the request was accepted; the login outcome arrives later as a 1100
        // message.
        iErrorCode = m_loginNative.JNI_Login(req.getUserID(), req.getPassword());

        if (0 != iErrorCode) {
            // On failure the session is finished at once and the native error is returned, so the
            // caller gets no asynchronous reply.
            SessionMgr.getInstance().finishSession(m_strSessionCode);
            LogEx.d("AndroidSDK", "Failed to JNI_Login with errorcode=" + iErrorCode + "，strUserID=" + req.getUserID());
            return iErrorCode;
        }

        return 0;
    }

    @Override
    public int doLogout() {
        // Ends as -1 when there is no handler, otherwise as the JNI_Logout code.
        int ireturnCode = 0;

        // create session and logout the native SDK; if success, wait for
        // response messages from the native SDK
        Handler myHandler = getHandler();

        if (myHandler == null) {
            ireturnCode = -1;
        } else {
            BaseRequest basereq = new BaseRequest();
            basereq.setMsgCode(1200);

            Message msg = myHandler.obtainMessage();
            MessageData msgData = new MessageData();
            msgData.setRequest(basereq);

            msg.obj = msgData;
            msg.what = 1200;
            SessionMgr.SessionData data = new SessionMgr.SessionData();
            data.m_objUserData = msg;
            // This code is kept separately from m_strSessionCode, so a logout and a login can be
            // pending at the same time.
            m_strSessionCodeLogout = SessionMgr.getInstance().createSession(this, data);
            LogEx.w("AndroidSDK", "createSession m_strSessionCodeLogout=" + m_strSessionCodeLogout);

            msgData.setSessionCode(m_strSessionCodeLogout);

            // if logout failed, finish current session through the logout
            // response handling
            // if success, wait for response messages from the native SDK
            ireturnCode = m_loginNative.JNI_Logout();

            // On failure a 1200 message is built with the error in arg1 and passed to
            // processSDKMsg, which finishes the logout session at once; the caller still gets the
            // native error code.
            if (0 != ireturnCode) {
                LogEx.w("AndroidSDK", "call doLogout error");

                if (getHandler() == null) {
                    LogEx.w("AndroidSDK", "Handler is null");
                    ireturnCode = -1;
                } else {
                    Message message = getHandler().obtainMessage();
                    message.what = 1200;
                    message.arg1 = ireturnCode;
                    processSDKMsg(message);
                    LogEx.w("AndroidSDK", "send logout response to activity!");
                }
            } else {
                LogEx.d("AndroidSDK", "call doLogout success");
            }
        }

        return ireturnCode;
    }

    @Override
    public void doStop() {
        // Passed straight to the native login library; no session or field in this class is reset.
        m_loginNative.JNI_Stop();

        return;
    }

    @Override
    public int sendMsg(int iResult, String strMsgContent) {
        LogEx.d("AndroidSDK", "call sendMsg ,iResult=" + iResult + ",strMsgContent=" + strMsgContent);

        // The result code and message content go to the native login library unchanged, and its
        // return code is passed back after logging.
        int ireturnCode = m_loginNative.JNI_ProcessMsg(iResult, strMsgContent);
        LogEx.d("AndroidSDK", "ireturnCode=" + ireturnCode);

        if (0 != ireturnCode) {
            LogEx.w("AndroidSDK", "call sendMsg error,ireturnCode=" + ireturnCode + ",strMsgContent=" + strMsgContent);
        } else {
            LogEx.d("AndroidSDK", "call sendMsg succ,ireturnCode=" + ireturnCode);
        }

        return ireturnCode;
    }

    @Override
    public int startHeartbeat(int iInterval, int iIsIGMP, String strIGMPEndTime, String strIGMPTotalTime) {
        // set heartbeat parameters
        int ireturnCode = m_loginNative.JNI_SetHeartbeatParam(iInterval, iIsIGMP, strIGMPEndTime, strIGMPTotalTime);

        // If the parameters are rejected, JNI_StartHeartbeat is never called and the parameter
        // error is returned.
        if (0 != ireturnCode) {
            LogEx.d("AndroidSDK", "call set HeartBeat Para error,iInterval=" + iInterval + ",iIsIGMP=" + iIsIGMP + ",strIGMPEndTime="
                    + strIGMPEndTime + ",strIGMPTotalTime=" + strIGMPTotalTime);
            return ireturnCode;
        }

        // start heartbeat
        ireturnCode = m_loginNative.JNI_StartHeartbeat();

        if (0 != ireturnCode) {
            LogEx.d("AndroidSDK", "call start HeartBeat error");
        }

        return ireturnCode;
    }

    @Override
    public boolean onSessionTimeOut(String strSessionID) {
        LogEx.e("AndroidSDK", "strSessionID=" + strSessionID);
        // The session data is looked up only to log the stored message's what; the reply below is
        // sent either way.
        SessionMgr.SessionData dataSessionData = SessionMgr.getInstance().getSessionData(strSessionID);

        if (dataSessionData == null) {
            LogEx.w("MsgTransferManager", "strSessionID=" + strSessionID + "dataSessionData is null");
        } else {
            Message msgdata = (Message)dataSessionData.m_objUserData;

            if (msgdata != null) {
                LogEx.w("AndroidSDK", "msgdata.what=" + msgdata.what);
            }

        }

        // Built with new Message rather than from the handler, so what stays 0 and arg1 carries
        // ErrCode.getErrCode(0, 3) with the error text "time out".
        BaseResponse rsp = new BaseResponse();
        rsp.setErrorMsg("time out");
        Message msg = new Message();
        msg.obj = rsp;
        msg.arg1 = ErrCode.getErrCode(0, 3);

        Bundle bundle = new Bundle();
        // The timed-out session ID is sent back so the activity can match it to the request that
        // got no reply.
        bundle.putString("CLIENT_SESSION_ID", strSessionID);
        msg.setData(bundle);

        sendMsgToActivity(msg);

        return true;
    }

    @Override
    public int doLoginInit(final LoginReq req) {
        // check args
        if (StringUtil.isEmptyString(req.getIpAddr()) || StringUtil.isEmptyString(req.getMacAddr()) || StringUtil.isEmptyString(req.getAndroidId())
                || StringUtil.isEmptyString(req.getClientType()) || StringUtil.isEmptyString(req.getConfigFile())) {

            // All five fields are required, and a missing one returns the same argument error code
            // as doLogin.
            LogEx.d("AndroidSDK", "doLogin args error,args is strIpAddr=" + req.getIpAddr() + ",strMacAddr=" + req.getMacAddr()
                    + ",strAndroidId=" + req.getAndroidId() + ",strClientType=" + req.getClientType() + ",strConfigFile=" + req.getConfigFile());

            return ErrCode.getErrCode(1000, 2);
        }

        // init SDK according to the input params.
        int iErrorCode = m_loginNative.JNI_Init(req.getClientType(), req.getIpAddr(), req.getMacAddr(), req.getAndroidId(), req.getConfigFile(),
                req.getConfigFile(), "8");
        // The config file path is passed for two of the parameters and the last argument is a
        // fixed literal; a nonzero result is returned without any retry.
        if (iErrorCode != 0) {
            LogEx.d("AndroidSDK", "call JNI_Init error，strClientType=" + req.getClientType() + ",strIpAddr=" + req
                    .getIpAddr() + ",strMacAddr=" + req.getMacAddr() + ",strAndroidId=" + req.getAndroidId());
            return iErrorCode;
        }

        return 0;
    }

    @Override
    public int initProxy(final ProxyInfo proxyInfo) {
        // 2 is returned only for a null proxyInfo; otherwise the result is the code from
        // SetProxyParams.
        final int RET_FAIL_ARG_INVALID = 2;
        final int RET_SUCCESS = 0;

        int retCode;

        if (proxyInfo == null) {
            retCode = RET_FAIL_ARG_INVALID;
        } else {
            // stop at the first failing parameter and return its code
            retCode = m_proxyNative.SetProxyParams("client_id", proxyInfo.getClient_id());
            if (retCode == 0) {
                retCode = m_proxyNative.SetProxyParams("client_secret", proxyInfo.getClient_secret());
                if (retCode == 0) {
                    retCode = m_proxyNative.SetProxyParams("username", proxyInfo.getUsername());
                    if (retCode == 0) {
                        retCode = m_proxyNative.SetProxyParams("password", proxyInfo.getPassword());
                        if (retCode == 0) {
                            retCode = RET_SUCCESS;
                        }
                    }
                }
            }
        }

        return retCode;
    }

    @Override
    public int queryAccessToken() {
        // A static call that does not use the configured m_proxyNative instance; the native return
        // code is passed through.
        return ProxyServerNativeSDK.JNI_ProxyLogin();
    }

    @Override
    public int setVerInfoParam(final String strParam, final String strValue) {
        return ProxyServerNativeSDK.JNI_SetVerInfoParam(strParam, strValue);
    }

    @Override
    public int queryVersionInfo() {
        // queryVersionInfo and getVersionInfo only forward to native calls; getVersionInfo returns
        // whatever the native side holds for the key.
        return ProxyServerNativeSDK.JNI_AsynPrepareVersionInfo();
    }

    @Override
    public String getVersionInfo(final String strKey) {
        return ProxyServerNativeSDK.JNI_GetVerInfoFileData(strKey);
    }

    @Override
    public int queryAccountList() {
        // Only forwards to the native call; getAccountList later reads the native result through
        // JNI_GetServiceAccounts.
        return ProxyServerNativeSDK.JNI_AsynPrepareAccountList();
    }

    @Override
    public ArrayList<String> getAccountList() {
    	// Returns null when the native string is null or empty, or when parsing fails; an empty
    	// array gives an empty list.
    	ArrayList<String> res = null;
    	String accountlist = ProxyServerNativeSDK.JNI_GetServiceAccounts("");
    	LogEx.d("AndroidSDK", "get Account Response:" + accountlist);
    	if(accountlist != null && !"".equals(accountlist)) {
    		res = new ArrayList<String>();
    		try{
                JSONObject json = new JSONObject(accountlist);
                // Expects an object with a serviceaccounts array of objects; if the key is
                // missing, a JSONException is thrown and the method returns null.
                JSONArray accountData = json.getJSONArray("serviceaccounts");

                int len = accountData.length();
                JSONObject jsonObjectTemp = null;
                for(int i=0; i<len; i++){
                	// For {"serviceaccounts":[{"account_number":"A1"},{"account_number":"B2"}]}
                	// this loop yields [A1, B2]. A non-object element fails the cast and a null
                	// one throws, and both are caught by the Exception handler below.
                	jsonObjectTemp = (JSONObject)accountData.opt(i);
                	res.add(jsonObjectTemp.getString("account_number"));
                }

			} catch (JSONException e) {
				// Any failure drops the partly filled list, so callers see either a full list or
				// null.
				res = null;
				e.printStackTrace();
				LogEx.e("AndroidSDK", "Parse error! " + accountlist);
			} catch (Exception e) {
				res = null;
				e.printStackTrace();
				LogEx.e("AndroidSDK", e.getMessage());
			}
    	}
    	
    	return res;
    }
}
