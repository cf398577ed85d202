package com.talletia.iptvclient.android.androidsdk.common;

/**
 * Common base of the SDK's plain classes.
 */
public class BaseObject
{
}
