/*
 * Bridges IDLNA to the static JNI calls of DlnaNativeSDK. initilize creates the native event sink
 * once and then inits the stack, and reset re-inits it. Both set the init status from the return
 * code, and the native init-complete event can also set it. Native callbacks arrive in
 * onReceiveEvent, which maps known event IDs to names and passes the events to a Vector of
 * listeners. Unknown IDs are logged and dropped. Device calls pass the UDN straight through and
 * return the native result code.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.impl;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.IDLNA;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.OnDLNAEventListener;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.DlnaNativeSDK;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.util.ArrayList;
import java.util.Vector;

/**
 * IDLNA over the native DLNA stack (DlnaNativeSDK). Native notifications come back through
 * DlnaNativeSDK.DlnaNotify to onReceiveEvent, which hands them to the listeners as DLNAEvents.
 */
public class DLNAImpl implements IDLNA
{
	private static final String LOG_TAG = DLNAImpl.class.getSimpleName();
	/**
	 * Timeout in ms passed to the native init and reset.
	 */
	private static final int INIT_TIMEOUT = 5000;

	/**
	 * Volatile because it is written under the object lock in init, reset and uninit, and also
	 * from the native event thread. getInitStatus reads it without locking.
	 */
	private volatile boolean m_bInitStatus = false;
	private DlnaNativeSDK m_objNativeSDK = null;
	private Vector<OnDLNAEventListener> m_vcListeners = new Vector<OnDLNAEventListener>();

	@Override
	public synchronized void initilize()
	{
		LogEx.d(LOG_TAG, "initilize dlna");

		// Only the first initilize creates the SDK object, so later calls reuse the same event
		// sink.
		if (m_objNativeSDK == null)
		{
			// the native side posts its events to this object's DlnaNotify
			m_objNativeSDK = new DlnaNativeSDK();
			DlnaNativeSDK.setPostEventObject(m_objNativeSDK);
		}

		onInitReturn(DlnaNativeSDK.JNI_DlnaInit(ConfigMgr.getConfigRootPath(), INIT_TIMEOUT));
	}

	@Override
	public synchronized void uninitilize()
	{
		LogEx.d(LOG_TAG, "uninitilize dlna");
		// The status drops before the native uninit, so getInitStatus reports false during
		// teardown.
		m_bInitStatus = false;
		DlnaNativeSDK.JNI_DlnaUninit();
	}

	@Override
	public synchronized void reset()
	{
		LogEx.d(LOG_TAG, "reset dlna");
		onInitReturn(DlnaNativeSDK.JNI_DlnaReset(ConfigMgr.getConfigRootPath(), INIT_TIMEOUT));
	}

	@Override
	public int scanDevices()
	{
		return DlnaNativeSDK.JNI_RefreshDevList();
	}

	@Override
	public int addConcernUDN(String udn)
	{
		return DlnaNativeSDK.JNI_SetCurUDN(udn, DlnaNativeSDK.DMC_CURUDN_ADD);
	}

	@Override
	public int removeConcernUDN(String udn)
	{
		return DlnaNativeSDK.JNI_SetCurUDN(udn, DlnaNativeSDK.DMC_CURUDN_DEL);
	}

	@Override
	public int clearConcernUDN()
	{
		return DlnaNativeSDK.JNI_SetCurUDN("", DlnaNativeSDK.DMC_CURUDN_CLEAR);
	}

	@Override
	public int SendUpdateSchedule(String udn, String strScheduleInfo)
	{
		return DlnaNativeSDK.JNI_SendUpdateScheduleUDPMsg(udn, strScheduleInfo);
	}

	@Override
	public void registerListener(OnDLNAEventListener listener)
	{
		// Duplicates are skipped by equals, so a listener registered twice is still called once
		// per event.
		if (!m_vcListeners.contains(listener))
		{
			m_vcListeners.add(listener);
		}
	}

	@Override
	public void unregisterListener(OnDLNAEventListener listener)
	{
		m_vcListeners.remove(listener);
	}

	@Override
	public boolean getInitStatus()
	{
		return m_bInitStatus;
	}

	/**
	 * Called from DlnaNativeSDK.DlnaNotify with the native event type and the device UDN (or the
	 * event text). The UDN is the event's payload.
	 */
	@Override
	public void onReceiveEvent(int eventID, String eventData)
	{
		LogEx.d(LOG_TAG, "receive dlna event[" + eventID + "] " + eventData);

		String strEvent;
		switch (eventID)
		{
			case DLNA_INIT_COMPLETE:
				m_bInitStatus = true;
				strEvent = "dlna.init.complete";
				break;
			case DMC_DEVICE_ONLINE:
				strEvent = "dlna.device.online";
				break;
			case DMC_DEVICE_OFFLINE:
				strEvent = "dlna.device.offline";
				break;
			case DMC_DEVICE_AUTHFAILED:
				strEvent = "event.device.authfailed";
				break;
			case DMC_EVENT_GENA_REPORT:
				strEvent = "dlna.gena.report";
				break;
			default:
				LogEx.w(LOG_TAG, "unknown dlna event " + eventID);
				return;
		}

		// The event ID goes into arg0 as text, and the native data goes into both arg1 and the
		// payload.
		notifyListeners(new DLNAEvent(strEvent, Integer.toString(eventID), eventData, eventData));
	}

	private void onInitReturn(int iRet)
	{
		// Any nonzero return marks DLNA as not initialised and sends "dlna.initilize.failed", with
		// the code in arg0 and no payload.
		m_bInitStatus = (0 == iRet);
		if (0 != iRet)
		{
			LogEx.w(LOG_TAG, "dlna init failed: " + iRet);
			notifyListeners(new DLNAEvent("dlna.initilize.failed", Integer.toString(iRet), "DLNA initilize failed!", null));
		}
	}

	private void notifyListeners(DLNAEvent event)
	{
		// a copy, so a listener may unregister while it is called
		for (OnDLNAEventListener listener : new ArrayList<OnDLNAEventListener>(m_vcListeners))
		{
			listener.onNotify(event);
		}
	}
}
