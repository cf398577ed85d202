package com.talletia.iptvclient.android.androidsdk.common;

import java.util.Properties;

/**
 * Key=value settings read from and written to a stream; the API is that of java.util.Properties.
 */
public class FileStreamUtil extends Properties
{
}
