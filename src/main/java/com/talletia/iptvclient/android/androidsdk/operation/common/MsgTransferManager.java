/*
 * Carries native SDK callbacks back to the Android UI through a Handler held by weak reference.
 * OnData checks the session, looks up the temporary data object, updates the EPG time offset, and
 * queues a Message on the shared ProcessMessageThread. That thread later calls processMsg, which
 * hands the Message to the subclass's processSDKMsg. The subclass can then call sendMsgToActivity,
 * which puts the response into the request Message stored in the session and sends it. Image
 * callbacks go straight to the Handler, and a session timeout re-enters OnData with an error code.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TestSupport;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.CallbackInterface;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JDataSourceBaseClass;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JDataSourceMgr;

import java.lang.ref.WeakReference;

/**
 * 作用： 管理android sdk与设备管理对端的消息传递。
 */
public abstract class MsgTransferManager extends TestSupport
        implements CallbackInterface,
        ProcessMessageThread.IProcessMessageThread,
        SessionMgr.ISessionTimeOut {
    /**
     * 日志TAG
     */
    public static final String LOG_TAG = "MsgTransferManager";

    /**
     * 向Activity发送msg消息的handler
     */
    private WeakReference< Handler> m_handlerMsg = null;

    /**
     * 初始函数
     * @param handler 用于发送msg的handdler，一般为Activity
     */
    public MsgTransferManager(Handler handler) {
        // The reference is weak so this manager does not keep the Activity's handler alive; every
        // path that uses it checks for a cleared reference and stops there.
        m_handlerMsg = new WeakReference<Handler>(handler);
    }

    /**
     * 接收到SDK响应的回调。
     */
    public void callbackRecvMsgFromSDK(int iMsgID,
                                       long iUserArg,
                                       Object objUserData) {
        LogEx.d(LOG_TAG,
                "what=" + iMsgID + ", iResult=" + iUserArg + ", obj=" + objUserData);
        // Test result codes used here: 0 on success, -1 when no reference holder exists, -2 when
        // the handler was collected or the user data is null.
        setTestResult(0);

        if (null == m_handlerMsg) {
            LogEx.w(LOG_TAG, "null == m_handlerMsg");
            setTestResult(-1);
            return;
        }

        Handler handler = m_handlerMsg.get();
        if (null == handler) {
            LogEx.w(LOG_TAG, "null == handler");
            setTestResult(-2);
            return;
        }
        LogEx.d(LOG_TAG, "handler=" + handler);

        // 构造消息并直接交给子类处理
        Message msg = handler.obtainMessage();
        msg.what = iMsgID;
        // The long argument is narrowed to int, so only its low 32 bits reach arg1.
        msg.arg1 = (int)iUserArg;
        msg.obj = objUserData;
        // A null payload does not stop processing: arg1 is overwritten with -1 and the test result
        // becomes -2, but the Message still goes to processSDKMsg.
        if (null == objUserData) {
            msg.arg1 = -1;
            LogEx.d(LOG_TAG, "null == objUserData");
            setTestResult(-2);
        }

        // Runs on the caller's thread, not on ProcessMessageThread; the Message is only obtained
        // from the handler, and nothing is sent unless the subclass sends it.
        processSDKMsg(msg);
    }

    /**
     * 消息回调，处理完数据后根据情况来更新主界面或返回上层。
     *
     * 这个函数只是消息回调的第一步，这里只是做这些事。
     * 1.新生成一个Message对象。
     * 2.通过Message对象保存信息码，错误码，错误消息。
     * 3.通过Bundle保存sessionID
     * 4.把Message加到消息队里里，等待排队处理。
     *
     * 消息回调的第二步，是在ProcessMessageThread.java::run()中，
     * 处理消息队列中等待处理的Message，并交给本对象的processMsg处理。
     */
    @Override
    public void OnData(long lObjID, String strSessionID, int iResult, String strErrorMsg) {
        LogEx.i(LOG_TAG, "Current Time is:-----------" + TimeUtil.getSysTime());
        setTestResult(0);

        //檢測是否為有效 sessionid
        if (!StringUtil.isEmptyString(strSessionID)) {
            // An empty session id skips this check, but a non-empty id that SessionMgr no longer
            // treats as valid drops the callback.
            boolean bValid = SessionMgr.getInstance().isSessionValid(strSessionID);
            if (!bValid) {
                setTestResult(-1);
                return;
            }
        }

        LogEx.d(LOG_TAG, "lObjID=" + lObjID + ", iResult=" + iResult + ", strErrorMsg=" + strErrorMsg);
        //获得底层回调的服务器返回的消息报文所构造的临时数据对象。
        JDataSourceBaseClass jdsTmp = JDataSourceMgr.GetInstance().GetObjByID(lObjID);
        if (null == jdsTmp) {
            LogEx.w(LOG_TAG, "JDataSourceMgr.GetInstance().GetObjByID is null");
            return;
        }

        //更新时间同步到存储中
        String strEpgdate = jdsTmp.GetData(0, "epgdate", "");
        if (!StringUtil.isEmptyString(strEpgdate)) {
            ServerDate.setEpgTimeOffset(strEpgdate);
        }

        // 向线程发送数据
        Message msg=new Message();
        msg.what = (int)lObjID;
        msg.arg1 = iResult;
        msg.obj = strErrorMsg;

        Bundle data = new Bundle();
        // sendMsgToActivity reads the session id back under this same key, so the two key strings
        // must stay identical.
        data.putString("CLIENT_SESSION_ID", strSessionID);
        msg.setData(data);

		/* 将消息加入线程，由线程单独处理消息*/
        ProcessMessageThread.ThreadMessageData threadMessageData = new ProcessMessageThread.ThreadMessageData();
        threadMessageData.m_msg = msg;
        //传递本类对象实例
        threadMessageData.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);
        // Returns at once; processMsg runs later on the worker thread, in the order messages were
        // added.
        ProcessMessageThread.getInstance().addMessage(threadMessageData);

        LogEx.i(LOG_TAG, "Current Time is:-----------" + TimeUtil.getSysTime());
    }

    /**
     * 发送msg消息到Activity
     * @param msg 要发送的msg消息
     */
    public void sendMsgToActivity(Message msg) {
		/* 利用session机制向msgdata中设置数据并发送给activitys */
        if (null == msg) {
            LogEx.w(LOG_TAG, "msg == null");
            return;
        }
        LogEx.d(LOG_TAG, "msg code=" + msg.what);

        Message msgInSession = null;
        String strSessionCode = null;
        SessionMgr.SessionData soSessionData = null;
        Bundle data = msg.getData();
        strSessionCode = data.getString("CLIENT_SESSION_ID");
        LogEx.d(LOG_TAG, "strSessionCode=" + strSessionCode);

        // The session's user data must be the original request Message, whose obj is a
        // MessageData; that Message's own target handler receives the result, not m_handlerMsg.
        soSessionData = SessionMgr.getInstance().getSessionData(strSessionCode);
        if (null == soSessionData) {
            LogEx.w(LOG_TAG, "Failed to get session by code=" + strSessionCode);
            return;
        }

        msgInSession=(Message)soSessionData.m_objUserData;
        if (null == msgInSession) {
            LogEx.w(LOG_TAG, "msgInSession is null which got by session code=" + strSessionCode);
            return;
        }

        LogEx.d(LOG_TAG, "get session data succ,strSessionCode=" + strSessionCode);

        BaseResponse response = (BaseResponse) msg.obj;
        //增加返回数据为空的判断
        if (response == null) {
            // A missing response is replaced by an empty BaseResponse, so the result code from
            // arg1 still reaches the requesting page.
            response = new BaseResponse();
        }
        response.setResultCode(msg.arg1);
        //容错处理，以免转换异常导致程序崩溃
        MessageData messageData = null;
        try {
            // The cast is guarded; if it fails, the result is logged and dropped instead of being
            // delivered.
            messageData = (MessageData) (msgInSession.obj);
        }
        catch (Exception e)
        {
            LogEx.w(LOG_TAG, "msgInSession.obj to MessageData exception.");
            return;
        }
        if (null == messageData)
        {
            LogEx.w(LOG_TAG, "msgData is null.");
            return;
        }

        // Attaching the response and session code to the request's MessageData lets the page's
        // handler see the request and its response together.
        messageData.setResponse(response);
        messageData.setSessionCode(strSessionCode);

        try {
            LogEx.d(LOG_TAG, "Current Time is:-----------" + TimeUtil.getSysTime());
            //Android Handler消息机制，就是在这里激活后台Activity中决定的handlerMessage中提前注册好的回调。这样就可以在请求消息处理完成后，
            //切换到请求页面的handler上，按照事先设置好的case条件，执行对应的操作。
            msgInSession.sendToTarget();
        } catch (Exception e) {
            LogEx.w(LOG_TAG, "sendToTarget exception" + e.getMessage());
        }
    }

    /**
     * 本地图片URL回调，返回给UI刷新图片
     */
    @Override
    public void OnImageData(int iSize, String strLocalURL, String strURL) {
        LogEx.d(LOG_TAG, "iSize=" + iSize + ", strLocalURL=" + strLocalURL + ", strURL=" + strURL);

        if (null == m_handlerMsg) {
            LogEx.w(LOG_TAG, "null == m_handlerMsg");
            setTestResult(-1);
            return;
        }

        Handler handler = m_handlerMsg.get();
        if (null == handler) {
            LogEx.w(LOG_TAG, "null == handler");
            setTestResult(-2);
            return;
        }

        Message msg = handler.obtainMessage();
        ImageReq imageReq=new ImageReq();
        //设置消息类型为图片加载事件的code
        imageReq.setMsgCode(500);
        imageReq.setImageUrl(strURL);

        ImageRsp imageRsp=new ImageRsp();
        // Result code 0 marks a loaded image; OnImageErrorData uses 1 for the failure case.
        imageRsp.setResultCode(0);
        imageRsp.setLocalPath(strLocalURL);
        imageRsp.setSize(iSize);

        MessageData messageData=new MessageData();
        messageData.setRequest(imageReq);
        messageData.setResponse(imageRsp);

        msg.obj=messageData;
        msg.what = 500;
        LogEx.d(LOG_TAG, "msg=" + msg);
        // Image results skip ProcessMessageThread and the session lookup and are posted straight
        // to the current handler.
        handler.sendMessage(msg);

        setTestResult(0);
    }

    /**
     * 图片更新错误回调
     */
    @Override
    public void OnImageErrorData(String strURL, String strCode, String strMsg) {
        LogEx.d(LOG_TAG, "strURL=" + strURL + ", strCode=" + strCode + ", strMsg=" + strMsg);

        if (null == m_handlerMsg) {
            LogEx.w(LOG_TAG, "null == m_handlerMsg");
            setTestResult(-1);
            return;
        }

        Handler handler = m_handlerMsg.get();
        if (null == handler) {
            LogEx.w(LOG_TAG, "null == handler");
            setTestResult(-2);
            return;
        }

        Message msg = handler.obtainMessage();
        ImageReq imageReq=new ImageReq();
        //设置消息类型为图片加载事件的code
        imageReq.setMsgCode(500);
        imageReq.setImageUrl(strURL);

        ImageRsp imageRsp=new ImageRsp();
        imageRsp.setResultCode(1);
        imageRsp.setErrorMsg(strMsg);
        imageRsp.setStrCode(strCode);

        MessageData messageData=new MessageData();
        messageData.setRequest(imageReq);
        messageData.setResponse(imageRsp);

        msg.obj = messageData;
        msg.what = 500;
        handler.sendMessage(msg);

        setTestResult(0);
    }

    /**
     * Activity实例退出时调用，默认不做处理
     */
    public void onDestroy() {
    }

    /**
     * 获取向Activity发送msg消息的handler
     * @return 返回向Activity发送msg消息的handler
     */
    public Handler getHandler() {
        // Returns null both when no reference was ever set and when the handler has been
        // collected.
        Handler handler = null;
        if (null == m_handlerMsg) {
            return handler;
        }
        else {
            handler = m_handlerMsg.get();
        }

        return handler;
    }

    /**
     * 设置Handler，之后可以向Activity发送Msg消息
     * @param handler 要设置的Handler
     */
    public void setHandler(Handler handler) {
        // Only replaces the weak reference; Messages already obtained from the old handler keep
        // their old target.
        m_handlerMsg = new WeakReference<Handler>(handler);
    }

    @Override
    public int getTestResult() {
        return super.getTestResult();
    }

    @Override
    public void setTestResult(int iTestResult) {
        super.setTestResult(iTestResult);
    }

    @Override
    public void processMsg(Message msg) {
        // Called on ProcessMessageThread, so processSDKMsg runs on that worker thread for OnData
        // results but on the SDK caller's thread for callbackRecvMsgFromSDK.
        processSDKMsg(msg);
    }

    /**
     * session超时后，以超时错误码回调OnData
     */
    @Override
    public boolean onSessionTimeOut(String strSessionID) {
        boolean bDeal = false;
        SessionMgr.SessionData soSessionData = SessionMgr.getInstance().getSessionData(strSessionID);
        if (null == soSessionData) {
            LogEx.w(LOG_TAG, "Failed to get session by code=" + strSessionID);
            return bDeal;
        }

        long objid = 0;
        try {
            // The session's first user parameter is expected to hold the object id as decimal
            // text; if parsing fails, objid stays 0 and OnData is still called with it.
            objid = Long.parseLong(soSessionData.m_strUserParam1);
        } catch (NumberFormatException e) {
            LogEx.w(LOG_TAG, "Failed to parse objid=" + soSessionData.m_strUserParam1);
        }
        // OnData checks the session again and can return early, yet this method reports the
        // timeout as handled whenever session data was found.
        OnData(objid, strSessionID, ErrCode.getErrCode(0, 3),
                "session timeout");
        bDeal = true;

        return bDeal;
    }

    /**
     * The subclass hook that receives every SDK result Message, on whichever thread the note above
     * names.
     */
    public abstract void processSDKMsg(Message msg);
}
