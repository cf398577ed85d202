/*
 * Generates random version-4 UUID strings of 36 characters with hyphens, used as session and timer
 * IDs.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.UUID;

/**
 * Makes IDs for sessions and timers.
 */
public class SessionUtil
{
	/**
	 * A new random ID, different on every call.
	 */
	public static String genSessionID()
	{
		return UUID.randomUUID().toString();
	}
}
