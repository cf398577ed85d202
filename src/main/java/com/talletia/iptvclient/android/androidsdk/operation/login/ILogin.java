/*
 * Contract of the SDK login module. Every operation except doStop, getVersionInfo and
 * getAccountList returns an int result code. The two getters return a string looked up by key and
 * a list of strings.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login;

import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoginReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.ProxyInfo;

import java.util.ArrayList;

/**
 * Login operations of the SDK: login, logout, heartbeat, messages and the proxy server's queries.
 */
public interface ILogin
{
	int doLoginInit(LoginReq req);

	int doLogin(LoginReq req);

	int doLogout();

	void doStop();

	int sendMsg(int iResult, String strMsgContent);

	int startHeartbeat(int iInterval, int iIsIGMP, String strIGMPEndTime, String strIGMPTotalTime);

	int initProxy(ProxyInfo proxyInfo);

	int queryAccessToken();

	int setVerInfoParam(String strParam, String strValue);

	int queryVersionInfo();

	String getVersionInfo(String strKey);

	int queryAccountList();

	ArrayList<String> getAccountList();
}
