/*
 * A plain holder filled through setters: every field starts null, and the cancel flag is volatile
 * so that another thread may set it.
 */
package com.talletia.androidsdk.http.bean;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * A request of HttpDownloadHelper: method ("Get" or "Post"), URL, headers, parameters, body, and
 * whether it was canceled before sending.
 */
public class HttpRequest {
	private String m_strMethod = null;
	private String m_strUrl = null;
	private Map<String, String> m_mapHeader = null;
	private List<NameValuePair> m_listParams = null;
	private String m_strBody = null;
	/**
	 * volatile, so a cancel() on one thread is seen by another thread's later isCanceled() without
	 * any lock.
	 */
	private volatile boolean m_bCanceled = false;

	public String getMethod() {
		return m_strMethod;
	}

	public String getUrl() {
		return m_strUrl;
	}

	public Map<String, String> getHeaderMap() {
		return m_mapHeader;
	}

	public List<NameValuePair> getParams() {
		return m_listParams;
	}

	public String getBody() {
		return m_strBody;
	}

	public boolean isCanceled() {
		return m_bCanceled;
	}

	public void setMethod(String strMethod) {
		m_strMethod = strMethod;
	}

	public void setUrl(String strUrl) {
		m_strUrl = strUrl;
	}

	/**
	 * The caller's map is kept as is, not copied, so later changes to it show in the request;
	 * setParams does the same with its list.
	 */
	public void setHeaderMap(Map<String, String> mapHeader) {
		m_mapHeader = mapHeader;
	}

	public void setParams(List<NameValuePair> listParams) {
		m_listParams = listParams;
	}

	public void setBody(String strBody) {
		m_strBody = strBody;
	}

	/** A request canceled before HttpDownloadHelper sends it is not sent. */
	public void cancel() {
		// Nothing clears the flag once it is set, so a canceled request stays canceled.
		m_bCanceled = true;
	}
}
