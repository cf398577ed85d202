/*
 * Holds one reply. The constructor reads the whole entity into a string right away, and the header
 * map is attached afterwards through setHeaderMap.
 */
package com.talletia.androidsdk.http.bean;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * The answer to a request of HttpDownloadHelper: status code, body and response headers. The body
 * is read from the entity at once, so the connection is free when the object exists.
 */
public class HttpResponse {
	private static final String LOG_TAG = HttpResponse.class.getSimpleName();

	private int m_iStatusCode;
	private String m_strContent = null;
	/**
	 * Stays null until setHeaderMap is called; the constructor never fills it.
	 */
	private Map<String, String> m_mapHeader = null;

	/**
	 * @param strCharset charset of the body; null uses the one the entity names, or the default
	 */
	public HttpResponse(int iStatusCode, HttpEntity entity, String strCharset) {
		m_iStatusCode = iStatusCode;
		// With no entity the content stays null, and a read failure also leaves it null, so a null
		// content does not tell the two cases apart.
		if (null != entity) {
			try {
				// EntityUtils treats strCharset only as a fallback: a charset named in the
				// entity's content type still takes precedence.
				m_strContent = (null == strCharset) ? EntityUtils.toString(entity) : EntityUtils.toString(entity, strCharset);
			} catch (IOException e) {
				LogEx.e(LOG_TAG, "Failed to read response body: " + e.getMessage());
			}
		}
	}

	public int getStatusCode() {
		return m_iStatusCode;
	}

	public String getContent() {
		return m_strContent;
	}

	public Map<String, String> getHeaderMap() {
		return m_mapHeader;
	}

	public void setHeaderMap(Map<String, String> mapHeader) {
		m_mapHeader = mapHeader;
	}
}
