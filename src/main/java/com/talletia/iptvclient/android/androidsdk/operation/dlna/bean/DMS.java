package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

/**
 * A DLNA media server (the STB that serves content and bookmarks to the client).
 */
public class DMS extends DLNADevice
{
}
