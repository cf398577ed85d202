/*
 * Lazily creates the single DLNAImpl and chooses between starting and restarting it. Both methods
 * synchronize on the class, so concurrent callers share one object. The local IP is only logged.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.impl.DLNAImpl;

/**
 * Holds the one DLNA object of the process. Its listeners stay registered across restarts.
 */
public class DLNAObjectFactory
{
	private static final String LOG_TAG = DLNAObjectFactory.class.getSimpleName();

	private static IDLNA m_objDLNA = null;

	/**
	 * Starts DLNA on the given local address: the first call initialises it, a later call (new
	 * network, restart) resets the running stack.
	 */
	public static synchronized IDLNA createObject(String strLocalIp)
	{
		LogEx.i(LOG_TAG, "create dlna object, local ip:" + strLocalIp);

		IDLNA objDLNA = getObject();
		// The init status turns true on a 0 return from init or reset, or on the native
		// init-complete event. After a failed start it stays false, so the next call runs
		// initilize again instead of reset.
		if (objDLNA.getInitStatus())
		{
			objDLNA.reset();
		}
		else
		{
			objDLNA.initilize();
		}

		return objDLNA;
	}

	/**
	 * Returns the DLNA object, created but not started when createObject has not run yet.
	 */
	public static synchronized IDLNA getObject()
	{
		if (m_objDLNA == null)
		{
			m_objDLNA = new DLNAImpl();
		}

		return m_objDLNA;
	}
}
