/*
 * Value object passed to OnDLNAEventListener. The name and the two arguments are strings, while
 * the payload is an untyped Object that the receiver must cast. The name and payload can be
 * replaced after construction; the arguments cannot.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

/**
 * A DLNA event: its name (e.g. "dlna.device.online"), two string arguments (result code and message
 * for failures) and a payload object (a device UDN, or a DMR/DMS list built by the client).
 */
public class DLNAEvent
{
	private String m_strEvent = null;
	private String m_strArg0 = null;
	private String m_strArg1 = null;
	private Object m_objObject = null;

	public DLNAEvent(String strEvent, String strArg0, String strArg1, Object objObject)
	{
		this.m_strEvent = strEvent;
		this.m_strArg0 = strArg0;
		this.m_strArg1 = strArg1;
		this.m_objObject = objObject;
	}

	public String getEvent()
	{
		return m_strEvent;
	}

	public void setEvent(String strEvent)
	{
		this.m_strEvent = strEvent;
	}

	public String getArg0()
	{
		return m_strArg0;
	}

	public String getArg1()
	{
		return m_strArg1;
	}

	public Object getObject()
	{
		return m_objObject;
	}

	public void setObject(Object objObject)
	{
		this.m_objObject = objObject;
	}

	@Override
	public String toString()
	{
		// Null fields print as "null", so an init failure without payload ends in ", null]".
		return m_strEvent + "[" + m_strArg0 + ", " + m_strArg1 + ", " + m_objObject + "]";
	}
}
