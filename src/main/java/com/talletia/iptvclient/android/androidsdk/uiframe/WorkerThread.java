/*
 * Runs one background thread that drains a first-in, first-out queue of message jobs and also does
 * periodic housekeeping. Other threads call addMsgData, and the loop in run takes one job per pass
 * and calls the job's IWorkerThread handler. When the handler returns a non-null result, the
 * result is posted back through the job's Handler. Every 30 seconds the loop frees expired loader
 * data, and every minute it retries image downloads. getInstance only creates the thread, so
 * start() must be called before anything in the queue is handled, and stopWork ends the loop.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JDataSourceMgr;

import java.util.ArrayList;
import java.util.List;

public class WorkerThread extends Thread{
    /**
     * Pending jobs in arrival order, shared between callers and the worker; both adding and
     * removing lock on this list.
     */
    private List<WorkerThreadMsgData> m_listMessages=new ArrayList<WorkerThreadMsgData>();
    public static final String LOG_TAG="WorkerThread";
    /**
     * A null return from onProcessMessage means no reply is sent; a non-null return becomes the
     * obj of the reply message.
     */
    public static interface IWorkerThread
    {
        Object onProcessMessage(Message msg);
    }
    private WorkerThread() {
        super();
    }
    /**
     * Safe to call from any thread because of the lock; the log line reads getMessage().obj, so
     * the job's message must be non-null here.
     */
    public void addMsgData(WorkerThreadMsgData objMsgData)
    {
        LogEx.d(LOG_TAG, "obj="+objMsgData.getMessage().obj);
        synchronized(m_listMessages){
            m_listMessages.add(objMsgData);
        }
    }
    private static WorkerThread m_instanceThread=null;
    /**
     * Creates the single instance lazily under the class lock.
     */
    public static WorkerThread getInstance()
    {
    	synchronized(WorkerThread.class){
            return m_instanceThread!=null?m_instanceThread:(m_instanceThread=new WorkerThread());
    	}
    }
    /**
     * Volatile, so the write made by stopWork on another thread is seen by the loop.
     */
    private volatile boolean m_bThreadContinueWork=true;
    @Override
    public void run() {
        LogEx.d(LOG_TAG, "WorkerThread.run");
        // Both timestamps start at zero, so cleanup, and the image retry if the manager exists,
        // run on the first pass.
        long lLastReleaseTime=0;
        long lLastRetryTime=0;
        int nIndexFreeNativeData=0;
        while(m_bThreadContinueWork){

            if((System.currentTimeMillis()-lLastReleaseTime)>30000){
                CommonListDataLoader.releaseExpiredData();
                SubListDataLoader.releaseExpiredData();
                CommonDataLoader.releaseExpiredData();
                lLastReleaseTime=System.currentTimeMillis();
            }
            if(ImageDisplayMgr.IsInstaceCreate()&&(System.currentTimeMillis()-lLastRetryTime)>(1000*60))
            {
                lLastRetryTime = System.currentTimeMillis();
                ImageDisplayMgr.getInstance().retryDownLoadNetImage();
            }
            if(m_listMessages.size()>0){
                // Counts the jobs handled since the last native data release.
                nIndexFreeNativeData++;
                WorkerThreadMsgData objMsgData=null;
                synchronized(m_listMessages){
                    objMsgData=m_listMessages.remove(0);
                }
                if(objMsgData!=null){
                    IWorkerThread objInstance=objMsgData.getInstanceIWorkderThread();
                    if(objInstance!=null){

                        Message msgCurrent=objMsgData.getMessage();
                        if(null == msgCurrent){
                            LogEx.w(LOG_TAG, "msgCurrent is null.=");
                        }
                        LogEx.d(LOG_TAG, "WorkerThread onProcessMessage");
                        Object objResult=objInstance.onProcessMessage(msgCurrent);
                        if(objResult!=null){
                            Handler hangler=objMsgData.getHandlerInUI();
                            if(null!=hangler){
                                // The reply copies what, arg1 and arg2 from the original message
                                // and carries the result as obj; if the original message was null,
                                // the reply still goes out with default fields.
                                Message mNew=hangler.obtainMessage();
                                if(msgCurrent!=null){
                                    mNew.what=msgCurrent.what;
                                    mNew.arg1=msgCurrent.arg1;
                                    mNew.arg2=msgCurrent.arg2;
                                    mNew.obj=objResult;
                                }
                                mNew.sendToTarget();

                            }

                        }
                    }
                }
                if (AndroidSDKMgr.getUseQCS() && !AndroidSDKMgr.isUseQCSLoginOnly()) {
                    // For example, the 21st job since the last reset, or a data source count above
                    // 300, triggers a release and resets the counter.
                    if(nIndexFreeNativeData>20||JDataSourceMgr.GetInstance().getCount()>300){
                        nIndexFreeNativeData=0;
                        JDataSourceMgr.GetInstance().releaseDeadData();
                    }
                }
            }
            else{
                try {
                    // When the queue is empty, the loop polls every 100 ms rather than waiting on
                    // a signal.
                    sleep(100);
                } catch (InterruptedException e) {
                    LogEx.w(LOG_TAG, "Exception occured,msg="+e.getMessage());
                }
            }
        }
        super.run();
    }
    /**
     * Blocks until run returns, which can take the rest of the current job or one sleep; calling
     * it on the worker thread itself would make join wait on its own thread.
     */
    public void stopWork() {
        m_bThreadContinueWork=false;
        try {
            this.join();
        } catch (InterruptedException e) {
            LogEx.w(LOG_TAG, "Exception occured,msg="+e.getMessage());
        }
    }
}
