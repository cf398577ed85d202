/*
 * Runs submitted tasks on one shared fixed pool of 10 worker threads, created with the lazily made
 * singleton; destroy shuts the pool down, clears the singleton so the next getInstance builds a
 * new pool, and waits briefly.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThreadPoolMgr {
    private static ThreadPoolMgr mmgrThreadPoolMgr = null;
    ExecutorService mthreadpoolWorker = Executors.newFixedThreadPool(10);

    public static ThreadPoolMgr getInstance() {
        if (null == mmgrThreadPoolMgr) {
            mmgrThreadPoolMgr = new ThreadPoolMgr();
        }

        return mmgrThreadPoolMgr;
    }

    public int submitTask(Runnable taskRunnable) {
        mthreadpoolWorker.execute(taskRunnable);
        return 0;
    }
    
    public void destroy(){
        try {
            mthreadpoolWorker.shutdown();
            if (mmgrThreadPoolMgr == this) {
                mmgrThreadPoolMgr = null;
            }
            // Waits at most 500 ms, and the result is ignored; tasks still running afterwards are
            // not interrupted.
            mthreadpoolWorker.awaitTermination(500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
