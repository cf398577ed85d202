package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

/**
 * A DLNA media renderer (the STB that plays what the client sends it).
 */
public class DMR extends DLNADevice
{
}
