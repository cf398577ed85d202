/*
 * Base class for HttpUtil callbacks. A subclass implements onResponse. The UUID set on the
 * listener is matched against the request, so only that request's answer reaches it.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import java.util.UUID;

/**
 * Receives the answer of an HTTP request sent through HttpUtil. The UUID names the request the
 * listener waits for; an answer to any other request is not passed on.
 */
public abstract class ResponseListener {
    private UUID m_uuid = null;

    /**
     * @param result the response body, or null when the request failed
     * @param obj what was sent: the form parameters or the body, null for GET
     */
    public abstract void onResponse(String result, Object obj);

    public UUID getUUID() {
        return m_uuid;
    }

    public void setUUID(UUID uuid) {
        m_uuid = uuid;
    }
}
