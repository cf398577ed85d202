/*
 * Provides a lazily created singleton that wraps a HashMap, so screens can hand objects to each
 * other by string key. Each access locks the map, so puts and reads from several threads do not
 * corrupt it. Nothing is ever evicted: a value stays until it is overwritten or taken with
 * getAndRemoveData.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of values by key, shared between screens.
 */
public class GlobalDataMgr
{
	private static GlobalDataMgr m_mgrGlobalData = null;

	private Map<String, Object> m_mapData = new HashMap<String, Object>();

	public static GlobalDataMgr getInstance()
	{
		// Locking on the class makes sure only one instance is ever created, even when first calls
		// race.
		synchronized (GlobalDataMgr.class)
		{
			if (null == m_mgrGlobalData)
			{
				m_mgrGlobalData = new GlobalDataMgr();
			}
			return m_mgrGlobalData;
		}
	}

	/**
	 * Stores the value under the key, replacing any earlier one.
	 */
	public void putData(String strKey, Object objData)
	{
		synchronized (m_mapData)
		{
			m_mapData.put(strKey, objData);
		}
	}

	/**
	 * @return the value stored under the key, or null
	 */
	public Object getData(String strKey)
	{
		synchronized (m_mapData)
		{
			return m_mapData.get(strKey);
		}
	}

	/**
	 * @return the value stored under the key, or null; the key is removed
	 */
	public Object getAndRemoveData(String strKey)
	{
		synchronized (m_mapData)
		{
			// Map.remove returns the old value, so reading and removing happen in one locked step.
			// Two callers therefore cannot both receive the same value.
			return m_mapData.remove(strKey);
		}
	}
}
