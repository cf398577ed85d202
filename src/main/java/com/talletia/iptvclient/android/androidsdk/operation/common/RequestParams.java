/*
 * Holds the identity of one outgoing request: a timestamp, a UUID, name-value pairs and a body.
 * equals treats two requests as the same when their pair lists hold the same pairs in any order
 * and their timestamps are within 500 apart; the UUID and body are not compared. For example,
 * timestamps 1000 and 1400 with the same pairs are equal, while 1000 and 1600 are not.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

public class RequestParams {
    long timeStamp;
    UUID uuid;
    List<NameValuePair> nvps;
    String body;
    /**
     * The equality window, in the same units as timeStamp.
     */
    private static final long timeInterval = 500;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public List<NameValuePair> getNvps() {
        return nvps;
    }

    public void setNvps(List<NameValuePair> nvps) {
        this.nvps = nvps;
    }



    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public boolean equals(Object anotherObj){

        if(!(anotherObj instanceof  RequestParams)){
            return false;
        }

        List<NameValuePair> nvp = ((RequestParams)anotherObj).getNvps();
        // if the two objects nvps are both null, only the timestamps are compared
        if((nvp != null )||(this.nvps != null)) {
            if (nvp == null && this.nvps != null) {
                return false;
            }

            if (nvp != null && this.nvps == null) {
                return false;
            }

            // Sizes are compared, then each of the other's pairs must be contained here. For
            // instance, [a, a, b] and [a, b, b] have the same size and count as equal, because
            // duplicates are not counted.
            if (nvp.size() != this.nvps.size()) {
                return false;
            }

            for (NameValuePair requestParams : nvp) {
                if (!this.nvps.contains(requestParams)) {
                    return false;
                }
            }
        }

        // Reached when both lists are null or hold matching pairs; the absolute difference allows
        // either request to be the earlier one.
        return Math.abs(((RequestParams)anotherObj).getTimeStamp()- this.timeStamp) <= timeInterval;

    }

}
