package com.talletia.iptvclient.android.baseclient.operation.vod;

import android.widget.BaseAdapter;

/**
 * Base of the adapters of the VOD poster lists; each screen supplies the count and the views.
 */
public abstract class ListAdapterSimple extends BaseAdapter
{
}
