package com.talletia.androidsdk.http.bean;

import com.talletia.iptvclient.android.androidsdk.common.HttpAttr;

/**
 * Attributes of a request of HttpDownloadHelper (timeouts, response charset); the API is that of
 * HttpAttr.
 */
public class HttpAttribute extends HttpAttr {
}
