/*
 * A listener that is called with DLNA events it must cast itself.
 */
package com.talletia.iptvclient.android.baseclient.common;

/**
 * Told of the DLNA events it registered for with IPTVClientDLNAManager.registerEventNotify. The
 * event is a DLNAEvent.
 */
public interface IPTVClientEventListener
{
	public void onEventNofity(Object event);
}
