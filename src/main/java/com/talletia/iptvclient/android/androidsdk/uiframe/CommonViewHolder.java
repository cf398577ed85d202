/*
 * Records which list position a holder currently displays.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

/**
 * Base of the list item view holders: the position of the item the views show.
 */
public class CommonViewHolder
{
	/**
	 * Set by SubListDataLoader.getData and read again when rows arrive.
	 */
	public int m_iPosition;
}
