/*
 * A process-wide map from a domain key to a session ID, reached through one lazily made instance.
 * Creation locks on the class and each map access locks on the map, so reads and writes from
 * several threads are serialized.
 */
package com.talletia.androidsdk.http;

import java.util.HashMap;
import java.util.Map;

/**
 * JSESSIONID store of HttpDownloadHelper, keyed by "host[:port]/firstPathSegment" (e.g.
 * "10.0.0.1:8080/portal"), so requests to one web application share its server session.
 */
public class SessionMgr {

	private static SessionMgr m_mgrSession = null;

	/**
	 * HashMap accepts a null key, so a null domain is stored like any other.
	 */
	private Map<String, String> m_mapSessionIDs = new HashMap<String, String>();

	public static SessionMgr getInstance() {
		synchronized (SessionMgr.class) {
			if (null == m_mgrSession) {
				m_mgrSession = new SessionMgr();
			}
			return m_mgrSession;
		}
	}

	/**
	 * @return the JSESSIONID last stored for the domain, or null
	 */
	public String getSessionID(String strDomain) {
		// An unknown domain gives null.
		synchronized (m_mapSessionIDs) {
			return m_mapSessionIDs.get(strDomain);
		}
	}

	/**
	 * Stores the JSESSIONID for the domain, replacing an earlier one.
	 */
	public void putSessionID(String strDomain, String strJSessionID) {
		synchronized (m_mapSessionIDs) {
			m_mapSessionIDs.put(strDomain, strJSessionID);
		}
	}
}
