/*
 * Single-method callback that DLNAImpl calls with each mapped DLNAEvent, init failures included.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna;

import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;

/**
 * Listener registered on the IDLNA object; it is called on the thread that delivers the DLNA event.
 */
public interface OnDLNAEventListener
{
	void onNotify(DLNAEvent event);
}
