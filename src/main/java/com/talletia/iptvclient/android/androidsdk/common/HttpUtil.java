/*
 * Runs HTTP GET, POST and download calls asynchronously on a shared pool of four threads and
 * suppresses stale responses. Each call builds a RequestParams with a timestamp and a random UUID
 * and stores it in the static sessionMap, keyed by URI (or by URI and destination path for
 * downloads), before submitting the work. When a GET or POST worker finishes, it hands the result
 * to the listener only if the map still holds the UUID that listener was given, then removes the
 * entry. isSessionValid lets callers ask whether a key is still recorded in the map.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import com.talletia.iptvclient.android.androidsdk.operation.common.RequestParams;
import com.talletia.iptvclient.android.androidsdk.operation.common.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

/******************************************************************************
 * 
 * [File name]       HttpUtil.java
 * [Description]     Http service tools
 *
 ******************************************************************************/
public class HttpUtil {
    //Logtag
    private static final String LOG_TAG = HttpUtil.class.getSimpleName();
    
    //Constants
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
    
    //saved keys of sessions
    private static HashMap<String, RequestParams> sessionMap = new HashMap<String, RequestParams>();
    
    //thread constants
    private static final int THREAD_NUM = 4;
    /**
     * A fixed pool, so at most four requests run at once and any further ones wait in the pool's
     * queue in submission order.
     */
    private static ExecutorService es = Executors.newFixedThreadPool(THREAD_NUM);
    
    /**************************************************************************
     * [Function] sendGet 
     * [Description] send a GET request to URI
     * [Parameters] URI       url string
     *              attr      http attributes
     *              listener  result callback
     * [Return value] N/A
    **************************************************************************/
    public static void sendGet(final String URI, final HttpAttr attr, final ResponseListener listener) {
    	// A null or empty URI returns at once, so nothing is recorded and the listener is never
    	// called.
    	if (URI != null && !"".equals(URI)) {
    	    RequestParams rps = new RequestParams();
    	    // A fresh timestamp and UUID are made on every call, so two calls for the same URI
    	    // carry different identities.
    	    rps.setTimeStamp(System.currentTimeMillis());
    	    rps.setUuid(UUID.randomUUID());
    	    
    	    synchronized(sessionMap) {
        	    /* judge if alerady exist same request */
        	    if (sessionMap.containsKey(URI)) {
        	        RequestParams preRps = (RequestParams) sessionMap.get(URI);
        	        
        	        // The call is dropped here only when RequestParams.equals reports the new
        	        // params equal to the stored ones; otherwise the put below replaces the
        	        // earlier entry.
        	        if (rps.equals(preRps)) {
        	            return;
        	        }
        	    }
        	    
        	    
        	    // Replacing the entry makes this call the current one for the URI, so a worker for
        	    // an earlier call to the same URI later sees a UUID other than its own.
        	    sessionMap.put(URI, rps);
            }
    	    
    	    if (listener != null) {
    	        // Set before submit, so the worker compares against this call's UUID; submitting
    	        // to the executor makes this write visible to the pool thread.
    	        listener.setUUID(rps.getUuid());
    	    }
            
            es.submit(new Runnable() {
                @Override
                public void run() {
                    // The blocking network call runs outside the lock, so other threads can
                    // register or finish requests meanwhile.
                    String result = HttpHelper.get(URI, attr);
                    
                    synchronized (sessionMap) {
                        // A missing key means another worker already delivered a result for this
                        // URI and removed the entry, so this result is discarded.
                        if (!sessionMap.containsKey(URI)) {
                            return;
                        } else if (listener != null) {
                            RequestParams polledRps = sessionMap.get(URI);
                            UUID uuid = polledRps.getUuid();
                            // Example: calls A then B for one URI with separate listeners leave
                            // B's UUID in the map; A finishes first, its UUID does not match, so A
                            // gets no callback and B's entry stays. If one listener object is
                            // passed to both calls, its UUID becomes B's, so whichever worker
                            // finishes first delivers its result and the other finds the key gone.
                            if (uuid.equals(listener.getUUID())) {
                                // The callback runs on the pool thread while sessionMap is locked.
                                // The second argument is null for GET, the form params or the body
                                // for the two POST variants.
                                listener.onResponse(result, null);
                                // Removal happens only after a matching delivery, which is what
                                // makes isSessionValid return false for this URI afterwards.
                                sessionMap.remove(URI);
                            }
                        }
                    }
                }
            });
    	}
    }
    
    /**************************************************************************
     * [Function] sendPost 
     * [Description] send a POST request with form params to URI
     * [Parameters] URI       url string
     *              params    request params
     *              attr      http attributes
     *              listener  result callback
     * [Return value] N/A
    **************************************************************************/
    public static void sendPost(final String URI, final List<NameValuePair> params, final HttpAttr attr, final ResponseListener listener) {
        if (URI != null && !"".equals(URI)) {
            RequestParams rps = new RequestParams();
            rps.setTimeStamp(System.currentTimeMillis());
            rps.setUuid(UUID.randomUUID());
            // The form params are stored in the RequestParams, so they are part of what equals can
            // compare in the repeat check.
            rps.setNvps(params);
            
            synchronized(sessionMap) {
                /* judge if alerady exist same request */
                if (sessionMap.containsKey(URI)) {
                    RequestParams preRps = (RequestParams) sessionMap.get(URI);
                    
                    if (rps.equals(preRps)) {
                        return;
                    }
                }
                
                
                sessionMap.put(URI, rps);
            }
            
            if (listener != null) {
                listener.setUUID(rps.getUuid());
            }
            
            es.submit(new Runnable() {
                @Override
                public void run() {
                    // The same URI key is shared by GET and both POST variants, so a POST replaces
                    // a pending GET entry for that URI and vice versa.
                    String result = HttpHelper.post(URI, params, attr);
                    
                    synchronized (sessionMap) {
                        if (!sessionMap.containsKey(URI)) {
                            return;
                        } else if (listener != null) {
                            RequestParams polledRps = sessionMap.get(URI);
                            UUID uuid = polledRps.getUuid();
                            if (uuid.equals(listener.getUUID())) {
                                // The original params list is passed back with the result, so the
                                // listener can tell which form produced it.
                                listener.onResponse(result, params);
                                sessionMap.remove(URI);
                            }
                        }
                    }
                }
            });
        }
    }
    
    /**************************************************************************
     * [Function] sendPost 
     * [Description] send a POST request with a string body to URI
     * [Parameters] URI       url string
     *              body      request body
     *              attr      http attributes
     *              listener  result callback
     * [Return value] N/A
    **************************************************************************/
    public static void sendPost(final String URI, final String body, final HttpAttr attr, final ResponseListener listener) {
        if (URI != null && !"".equals(URI)) {
            RequestParams rps = new RequestParams();
            rps.setTimeStamp(System.currentTimeMillis());
            rps.setUuid(UUID.randomUUID());
            // The string body is stored in the RequestParams, so it is part of what equals can
            // compare in the repeat check.
            rps.setBody(body);
            
            synchronized(sessionMap) {
                /* judge if alerady exist same request */
                if (sessionMap.containsKey(URI)) {
                    RequestParams preRps = (RequestParams) sessionMap.get(URI);
                    
                    if (rps.equals(preRps)) {
                        return;
                    }
                }
                
                
                sessionMap.put(URI, rps);
            }
            
            if (listener != null) {
                listener.setUUID(rps.getUuid());
            }
            
            es.submit(new Runnable() {
                @Override
                public void run() {
                    String result = HttpHelper.post(URI, body, attr);
                    
                    synchronized (sessionMap) {
                        if (!sessionMap.containsKey(URI)) {
                            return;
                        } else if (listener != null) {
                            RequestParams polledRps = sessionMap.get(URI);
                            UUID uuid = polledRps.getUuid();
                            if (uuid.equals(listener.getUUID())) {
                                // The original body string is passed back with the result.
                                listener.onResponse(result, body);
                                sessionMap.remove(URI);
                            }
                        }
                    }
                }
            });
        }
    }
    
    /**************************************************************************
     * [Function] download 
     * [Description] download the file to dest path
     * [Parameters] URI          url string
     *              strDesPath   dest path
     *              attr         http attributes
     * [Return value] N/A
    **************************************************************************/
    public static void download(final String URI, final String strDesPath, final HttpAttr attr) {
        LogEx.d(LOG_TAG, "URI=" + URI + ",strDesPath=" + strDesPath + ",attr=" + attr);
        
        // A null or empty URI or destination path is logged and ignored, and no session entry is
        // made.
        if (URI == null || "".equals(URI)) {
            LogEx.w(LOG_TAG, "URI is empty!");
            return;
        }
        
        if (strDesPath == null || "".equals(strDesPath)) {
            LogEx.w(LOG_TAG, "strDesPath is empty!");
            return;
        }
        
        RequestParams rps = new RequestParams();
        rps.setTimeStamp(System.currentTimeMillis());
        rps.setUuid(UUID.randomUUID());
        
        // The destination is part of the key, so the same URI downloaded to two different paths
        // counts as two sessions, e.g. "u : /a" and "u : /b".
        final String primaryKey = URI + " : " + strDesPath;
        
        LogEx.d(LOG_TAG, "primaryKey=" + primaryKey);
        
        synchronized(sessionMap) {
            /* judge if alerady exist same request */
            if (sessionMap.containsKey(primaryKey)) {
                LogEx.d(LOG_TAG, "Already exist,primaryKey=" + primaryKey);
                
                RequestParams preRps = (RequestParams) sessionMap.get(primaryKey);
                
                if (rps.equals(preRps)) {
                    LogEx.w(LOG_TAG, "Same download!rps=" + rps);
                    return;
                }
            }
            
            
            sessionMap.put(primaryKey, rps);
        }
        
        es.submit(new Runnable() {
            @Override
            public void run() {
                LogEx.d(LOG_TAG, "URI=" + URI);
                // No result is read and no listener is told; callers can poll isSessionValid with
                // the same key to learn when the download has ended.
                HttpHelper.download(URI, strDesPath, attr);
                
                synchronized (sessionMap) {
                    // Unlike the GET and POST paths, the entry is removed with no UUID check, so a
                    // worker for an earlier download to the same key also clears a later call's
                    // entry.
                    sessionMap.remove(primaryKey);
                }
            }
        });
    
    }
    
    /**
     * Takes the same key the request used: the URI for GET and POST, or "URI : destPath" for
     * downloads.
     */
    public static boolean isSessionValid(final String primaryKey) {
        synchronized (sessionMap) {
            return sessionMap.containsKey(primaryKey);
        }
    }

}
