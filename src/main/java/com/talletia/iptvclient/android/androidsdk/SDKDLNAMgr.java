/*
 * Runs DLNA control for the client: it starts the native DLNA object for the local IP, keeps lists
 * of renderers (DMR) and servers (DMS), and holds one paired DMR and one paired DMS. Remote keys,
 * content, play URIs, channel queries and bookmark queries go to these devices. Each public
 * request checks state and builds a CommonDataLoader subclass; its getRequest reads the target
 * device when the request is sent, and its showView turns the response into a call on the caller's
 * listener. Native events and list responses re-query the device lists and rebind or drop the
 * paired devices. A heartbeat posted every 30 s probes the paired DMR, and repeated timeouts
 * restart DLNA. Requests are refused until initDLNA has run and initRunnable has confirmed
 * success.
 */
package com.talletia.iptvclient.android.androidsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.talletia.iptvclient.android.androidsdk.common.ClientNetworkInfo;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.OnDLNAEventListener;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMS;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * DLNA业务管理器
 * 
 */
public class SDKDLNAMgr{

    private static final String LOG_TAG = SDKDLNAMgr.class.getSimpleName(); // 日志类型
    /**
     * Limit on tracked in-flight loaders. The checks use "size > max", so a request is still
     * accepted at 1000 tracked loaders and the Vector can reach 1001 entries.
     */
    private static final int INT_LOADERREQNUM_MAX = 1000;
    /**
     * Number of counted heartbeat timeouts after which dealHeartbeatFailed restarts DLNA.
     * scanDevices also uses this limit to choose a full re-init instead of a plain scan.
     */
    private static final int INT_RETURYCNT_MAX = 3;
    private static final int INI_AVTRANSPORT_TIMEOUT = 500;     //播放url，等待文件准备好后发送play指令的时间
    /**
     * Used both as the heartbeat period and as the window in dealHeartbeatFailed inside which a
     * second timeout is not counted.
     */
    private static final int HEARTBEAT_INTERVAL = 30000;
    /**
     * Delay before a paired device that went missing from a list response is looked for again.
     */
    private static final int CHECKONLINE_INTERVAL = 2000;
    /**
     * Time initRunnable waits before it reads the native init status and reports the result to the
     * init listener, unless an online or offline event runs it sooner.
     */
    private static final int INIT_TIMEOUT = 5000;

    /**
     * mbStatus, mLocalIP and mHandler are static, so every instance shares them, and each
     * constructor call replaces mHandler.
     */
    private static volatile SDKDLNAMgr mInstance = null;
    /**
     * Set true only in initRunnable when the native object reports a successful init. uninitDLNA
     * and a final heartbeat failure set it false. While it is false, every request method returns
     * ERR_DLNA_NOTINIT.
     */
    private static boolean mbStatus = false;  //sdk认为dlna目前可用的状态
    /**
     * Kept across initDLNA calls. A call with a null context, including the re-init done by
     * scanDevices, depends on a value stored by an earlier call or a connectivity broadcast.
     */
    private static String mLocalIP = null; //本地IP地址，填充信息的必须字段，和底层设备网络同步
    /**
     * All listener callbacks, delayed play commands, heartbeats, rechecks and init checks are
     * posted here, so they run on the thread whose Looper this Handler was bound to.
     */
    private static Handler mHandler = null;
    
    /**
     * Each successful list response replaces this list with a new one. clearCache and
     * generateDMROffline empty it, and setPairDMR searches it.
     */
    private ArrayList<DMR> mDMRList;     //DMR列表信息
    private ArrayList<DMS> mDMSList;     //DMS列表信息
    
    /**
     * Counts heartbeat timeouts that passed the 30 s window. Device events, any non-timeout
     * heartbeat response, and both start and stop of the heartbeat reset it to 0.
     */
    private int miRetryCnt = 0;
    /**
     * Wall-clock time of the last heartbeat timeout that was counted. It starts at 0, so the first
     * timeout is always counted.
     */
    private long mlHeartbeatTimeStamp = 0;
    /**
     * heartbeatRunnable posts itself again only while this flag is true. startDLNAHeartbeat and
     * stopDLNAHeartbeat use it to make repeat calls do nothing.
     */
    private boolean mbHeartbeatFlag = false;  //心跳开关
    /**
     * True from initDLNA, or from a heartbeat-driven restart, until initRunnable runs or a failure
     * event is handled. While it is true, initDLNA returns 0 and does nothing.
     */
    private boolean mbIniting = false;

    /**
     * Holds loaders whose load returned 0 and that still await showView, which removes them.
     * clearCache destroys all of them. Its size is the count tested against the overflow limit.
     */
    private Vector<CommonDataLoader> mRequestingLoaderVc = null;
    
    /**
     * These three loaders are built once in the constructor and reloaded many times; they are not
     * added to mRequestingLoaderVc.
     */
    private HeartbeatLoader mHeartbeatLoader = null;
    private GetDMRListLoader mReqDMRLoader = null;
    private GetDMSListLoader mReqDMSLoader = null;
    /**
     * Built and registered once, on the first initDLNA call with a non-null context. Later calls
     * see it non-null and skip registration.
     */
    private BroadcastReceiver mConnectivityReceiver;    //广播接收对象
    private IInitDLNAListener mInitCallback;   //dlna初始化回调接口
    private IDLNANotifyListener mNotifyCallback;  //dlna消息通知回调接口
    private OnDLNAEventListener mDLNAListener;             //dlna回调接口对象
    
    /**
     * Pending play commands. Each playMediaWithURI call adds one and each delayed runnable takes
     * one away, so only the runnable that brings the count to 0 sends Play.
     */
    private int m_playcnt = 0; //待发送play指令的播放请求数
    /**
     * When true, the heartbeat runs to watch the paired DMR. When false, setCarePairOnly stops it
     * and the heartbeat response handler stops it too.
     */
    private boolean mbCarePareOnly = true;  //是否只关心配对设备
    /**
     * Set by setPairDMR and pointed at the fresh DMR object by each matching list response.
     * clearCache, a list response that lacks the device, and generateDMROffline set it to null.
     * The send loaders read it when they build each request.
     */
    private volatile DMR mPairDMR;        //关联的DMR
    private volatile DMS mPairDMS;        //关联的DMS
    
    /**
     * Codes passed as nCode to IDLNANotifyListener.onDLNANotify. Events other than online and
     * offline arrive as DLNA_NOTIFY_UNKNOW.
     */
    public final static int DLNA_NOTIFY_UNKNOW = 0;             //未知消息
    public final static int DLNA_NOTIFY_DEVICE_ONLINE = 1;            //设备上线，包括DMR和DMS
    public final static int DLNA_NOTIFY_DEVICE_OFFLINE = 16;            //设备下线，包括DMR和DMS
    
    /**
     * The send loaders rewrite a response code of 501 to 0 before they classify it, so listeners
     * see "0" when the device accepted the command.
     */
    public final static int CODE_RECEIVED = 501;    //已受理
    /**
     * The ERR_ codes below are returned synchronously by the public methods. Asynchronous results
     * reach listeners as decimal strings of the response code.
     */
    public final static int ERR_DLNA_NOTINIT = 1709999000;    //DLNA没启动
    public final static int ERR_DLNAINIT_NOIP = 1709999001;   //DLNA初始化失败，无IP地址
    public final static int ERR_DLNAINIT_FAILED = 1709999002; //DLNA初始化失败，DS处于异常态
    public final static int ERR_DEVICE_OFFLINE = 1709999003; //发送消息，DMR设备已下线
    public final static int ERR_MISS_PARAM = 1709999004; //调用接口缺失参数
    public final static int ERR_PARAM_INVALID = 1709999005; //调用接口参数非法
    public final static int ERR_REQUEST_OVERFLOW = 1709999009; //发送消息，请求队列已满

    /**
     * 获取SDKDLNAMgr单实例对象
     * 
     * @return 返回SDKDLNAMgr单实例对象
     */
    public static SDKDLNAMgr getInstance() {
        // Created lazily on the first call. Construction also builds the reusable loaders and
        // starts WorkerThread.
        if (mInstance == null) {
            mInstance = new SDKDLNAMgr();
        }

        return mInstance;
    }
    
    /**
     * 构造方法
     * 
     */
    public SDKDLNAMgr(){
        // new Handler() binds to the Looper of the thread that calls the constructor, so that
        // thread must have a Looper, and every posted callback later runs on it.
        mHandler = new Handler();
        mDMRList = new ArrayList<DMR>();
        mDMSList = new ArrayList<DMS>();
        mRequestingLoaderVc = new Vector<CommonDataLoader>();
        
        //事件回调处理
        mDLNAListener = new OnDLNAEventListener()
        {
            @Override
            public void onNotify(final DLNAEvent event)
            {
                // Entry point for native DLNA events. Null events, and events with no name, are
                // logged and dropped before any state changes.
                if(event == null)
                {
                    LogEx.d(LOG_TAG, "get dlna event null");
                    return;
                }
                
                LogEx.d(LOG_TAG, "get dlna event:" + event);
                
                if(event.getEvent() == null)
                {
                    LogEx.d(LOG_TAG, "dlna event is null");
                    return;
                }
                
                LogEx.i(LOG_TAG, "dlna event [" + event.getEvent() + "]");
                
                final Map<String, String> data = new HashMap<String, String>();
                // A device coming or going makes both lists stale, so a re-query of both lists is
                // scheduled, and a pending init check is run at once.
                if(event.getEvent().equals("dlna.device.online") || event.getEvent().equals("dlna.device.offline"))
                {
                    // A device event shows the native stack is alive, so earlier heartbeat
                    // timeouts no longer count toward a restart.
                    SDKDLNAMgr.this.resetRetryCnt();
                    // The pending recheck is removed before the new one is posted, so a burst of
                    // events within 1 s leads to a single pair of list queries 1 s after the last
                    // event.
                    mHandler.removeCallbacks(recheckRunnable);
                    mHandler.postDelayed(recheckRunnable, 1000);  //追加一次检查
                    
                    // A device event during init means the stack is working. The init check runs
                    // now instead of waiting the rest of its 5 s, so mbStatus can become true
                    // sooner.
                    if(mbIniting)
                    {
                        mHandler.removeCallbacks(initRunnable);
                        mHandler.post(initRunnable);
                    }
                    
                    // The event object's string form is passed to the listener as the UDN. A null
                    // object still puts the key, with a null value.
                    if(event.getObject() != null){
                        data.put("UDN", event.getObject().toString());
                    }
                    else{
                        data.put("UDN", null);
                    }
                }
                else if(event.getEvent().equals("dlna.initilize.failed"))
                {
                    //初始化过程中收到失败事件，回调通知调用者
                    if (mbIniting)
                    {
                        // Cancelling the timeout check stops a second init result from reaching
                        // the listener. mbIniting is cleared only when the posted runnable runs,
                        // so initDLNA calls made before then still return 0.
                        mHandler.removeCallbacks(initRunnable);
                        
                        //转至Handler线程执行
                        if (mInitCallback != null)
                        {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run()
                                {
                                    mInitCallback.onInitDLNAReturn(event.getArg0(), event.getArg1());
                                    mbIniting = false;
                                }
                            });
                            
                        }
                        else
                        {
                            mbIniting = false;
                        }
                    }
                }
                else
                {
                    // For any other event, the map is keyed by the event name itself. The cast
                    // requires the event object to be a String or null.
                    data.put(event.getEvent(), (String) event.getObject());
                }
                
                // Notifications are posted to the Handler thread. A failure event reaches this
                // point with an empty map, so it is also reported, as DLNA_NOTIFY_UNKNOW.
                if(mNotifyCallback != null)
                {
                    if(event.getEvent().equals("dlna.device.online")){
                        mHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                mNotifyCallback.onDLNANotify(DLNA_NOTIFY_DEVICE_ONLINE, data);
                                
                            }
                        });
                    }
                    else if(event.getEvent().equals("dlna.device.offline")){
                        mHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                mNotifyCallback.onDLNANotify(DLNA_NOTIFY_DEVICE_OFFLINE, data);
                                
                            }
                        });
                    }
                    else{
                        mHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                mNotifyCallback.onDLNANotify(DLNA_NOTIFY_UNKNOW, data);
                                
                            }
                        });
                    }
                }
            }
        };
        
        //DMR查询任务
        ArrayList<String> task = new ArrayList<String>();
        // Result fields for each device entry. DMR and DMS list responses are read with these same
        // six keys.
        task.add("FriendlyName");
        task.add("UDN");
        task.add("MacAddr");
        task.add("UserID");
        task.add("STBName");
        task.add("STBLanguage");
        mReqDMRLoader = new GetDMRListLoader(task);
        mReqDMRLoader.setIsDoUIInterfaceInstanceFlag(false);
        mReqDMRLoader.setNeedDoNetWorkCheckFlag(false);
        
        //DMS查询任务
        ArrayList<String> task1 = new ArrayList<String>();
        task1.add("FriendlyName");
        task1.add("UDN");
        task1.add("MacAddr");
        task1.add("UserID");
        task1.add("STBName");
        task1.add("STBLanguage");
        mReqDMSLoader = new GetDMSListLoader(task);
        mReqDMSLoader.setIsDoUIInterfaceInstanceFlag(false);
        mReqDMSLoader.setNeedDoNetWorkCheckFlag(false);
        
        //心跳任务
        ArrayList<String> task2 = new ArrayList<String>();
        // The heartbeat loader gets an empty field list. setNeedDoNetWorkCheckFlag is not called
        // for it, so it keeps the CommonDataLoader default.
        mHeartbeatLoader = new HeartbeatLoader(task2);
        mHeartbeatLoader.setIsDoUIInterfaceInstanceFlag(false);
        
        try{
            // start throws if the shared WorkerThread is already running. The exception is only
            // logged, so a second construction does not fail here.
            WorkerThread.getInstance().start();
        }catch(Exception e){
            LogEx.d(LOG_TAG, "WorkThread maybe already started!" + e.getMessage());
        }
    }
    
    /**
     * 执行DLNA初始化过程
     * 
     * @param ctx context，1. non null: 方式代检测网络状态，由SDK内部保存当前网络状态和自行向系统注册监听网络变化通知。
     *            2. null: 方式由调用者维护网络状态并同时传入本地IP地址(需非空)。
     * @param listener DLNA初始化状态回调监听器，触发时机为调用后5秒内或系统检测到异常时。
     * @return 成功返回0或者错误码
     */
    public int initDLNA(final Context ctx, IInitDLNAListener listener){

        // While an init is pending, the new listener is ignored and the earlier one still receives
        // the result.
        if(mbIniting){
            LogEx.d(LOG_TAG, "dlna initilizing!");
            return 0;
        }
        
        // A null context is accepted only when an IP was stored earlier. Otherwise the method
        // returns 2, a plain code that is not one of the ERR_ constants.
        if(ctx == null && mLocalIP == null){
            LogEx.w(LOG_TAG, "Context invalid!");
            return 2;
        }

        LogEx.d(LOG_TAG, "Start dlna!");
        
        //保存外部接口回调对象
        mInitCallback = listener;
        // Set before the cache is cleared and the IP is read. Each early exit from here on must
        // reset it, as the Wi-Fi failure path does.
        mbIniting = true;
        
        //清除dlna相关缓存
        clearCache();
        
        if(ctx != null){
            try{
                // The local IP is read from the Wi-Fi service. Any exception here aborts the init
                // with ERR_DLNAINIT_NOIP and leaves no timeout check posted.
                WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                ClientNetworkInfo netinfo = new ClientNetworkInfo();
                mLocalIP = netinfo.getLocalIP(wifiManager);
            }catch(Exception e){
                LogEx.d(LOG_TAG, "handleMessage error :" + e.getMessage());
                for (StackTraceElement traceElement : e.getStackTrace())
                {
                    LogEx.d(LOG_TAG, traceElement.toString());
                }
                
                mbIniting = false;
                return ERR_DLNAINIT_NOIP;
            }
            
            if(mConnectivityReceiver == null){
                //注册网络监听器
                mConnectivityReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if(context != null){
                            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
                            
                            // Every connectivity broadcast clears the cache, including loss of
                            // Wi-Fi or a switch to another network type. The IP is re-read and the
                            // native object obtained again only when the active network is
                            // connected Wi-Fi.
                            clearCache();
                            if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                            netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                try{
                                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                    ClientNetworkInfo netinfo = new ClientNetworkInfo();
                                    mLocalIP = netinfo.getLocalIP(wifiManager);
                                    DLNAObjectFactory.createObject(mLocalIP);
                                }catch(Exception e){
                                    LogEx.d(LOG_TAG, "handleMessage error :" + e.getMessage());
                                    for (StackTraceElement traceElement : e.getStackTrace())
                                    {
                                        LogEx.d(LOG_TAG, traceElement.toString());
                                    }
                                }
                            }
                        }
                    }
                };
                
                IntentFilter filter=new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registered on the application context so it is not tied to the lifetime of the
                // context passed in. The priority is set on the filter before registration.
                filter.setPriority(1000);
                ctx.getApplicationContext().registerReceiver(mConnectivityReceiver , filter);
            }
        }
        
        // The native object is obtained for the current IP and given mDLNAListener, so its events
        // take the path in onNotify.
        DLNAObjectFactory.createObject(mLocalIP).registerListener(mDLNAListener);
        
        // Stop then start restarts a running heartbeat with a retry count of 0 and a full 30 s
        // wait before the first beat.
        if (mbCarePareOnly)
        {
            //只有关心已关联的才需要打开心跳
            stopDLNAHeartbeat();
            startDLNAHeartbeat();
        }
        
        //启动一个定时器，超时后检查初始化结果
        mHandler.postDelayed(initRunnable, (long)INIT_TIMEOUT);

        return 0;
    }
    
    /**
     * 停止DLNA
     */
    public void uninitDLNA(){
        LogEx.d(LOG_TAG, "Stop dlna!");
        
        // The heartbeat is stopped first so no beat fires against a stack being torn down. After
        // this, requests return ERR_DLNA_NOTINIT until a later init succeeds.
        stopDLNAHeartbeat();
        clearCache();
        DLNAObjectFactory.getObject().uninitilize();
        mbStatus = false;
    }
    
    /**
     * 重置DLNA服务
     */
    public void resetDLNA(){
        LogEx.d(LOG_TAG, "Reset dlna!");
        
        // Unlike uninitDLNA, this leaves mbStatus and the heartbeat as they are. Only the cached
        // devices, the pairings and the in-flight requests are dropped before the native reset.
        clearCache();
        DLNAObjectFactory.getObject().reset();
    }
    
    /**
     * 设置DLNA运行状态变化通知监听器
     * 
     * @param listener
     *            监听器，通知设备上下线等状态变化
     * @return 无返回内容
     */
    public void setDLNANotifyListener(IDLNANotifyListener listener){
        // Replaces any earlier listener. Every use checks it for null, so passing null turns
        // notifications off.
        mNotifyCallback = listener;
    }

    /**
     * 主动发起设备搜索，心跳重试次数达到上限时重新初始化DLNA
     * 
     * @return 同步调用，无返回结果
     * 
     */
    public void scanDevices(){
        // When heartbeat timeouts have reached the limit, a plain scan is not enough and DLNA is
        // restarted. The restart passes a null context, so it relies on the stored mLocalIP and
        // keeps the current init listener.
        if(miRetryCnt >= INT_RETURYCNT_MAX){
            uninitDLNA();
            initDLNA(null, mInitCallback);
        }
        else{
            DLNAObjectFactory.getObject().scanDevices();
        }
    }

    
    /**
     * 查询DMR设备列表信息，当设备上下线会更新
     * 
     * @return 返回设备列表列表
     *            成功后返回DMR设备列表信息
     *                  
     *            
     */
    public ArrayList<DMR> getDMRList(){
        // Returns the live list. A list response clears this object and puts a new list in its
        // place, so a reference taken earlier turns empty and then stays empty.
        return mDMRList;
    }

    /**
     * 查询DMS设备列表信息，当设备上下线会更新
     * 
     * @return 返回设备列表列表
     *            成功后返回DMS设备列表信息
     *                  udn: dms的udn
     *                  macaddress：对应的物理地址
     *                  userid：设备对应的userid
     *                  friendname：友好名字
     *                  language：语言
     *            
     */
    public ArrayList<DMS> getDMSList(){
        return mDMSList;
    }

    /**
     * 设置需关联的DMR设备
     * 
     * @param strUDN  需关联设备
     *            
     * @return 成功返回0，设备不存在返回ERR_DEVICE_OFFLINE
     *            
     *            
     */
     public int setPairDMR(String strUDN){
        // The value equals ERR_DEVICE_OFFLINE. The pairing is cleared first, so a null or
        // unmatched UDN leaves no DMR paired. The UDN is compared without regard to case, and the
        // first match wins.
        int retCode = 1709999003;  //默认设备不存在，返回设备下线
        mPairDMR = null;
        
        if (null == strUDN){
            return retCode;
        }
        
        synchronized (mDMRList)
        {
            for(DMR dmr : mDMRList){
                if(dmr.getUDN() != null && strUDN.equalsIgnoreCase(dmr.getUDN())){
                    mPairDMR = dmr;
                    retCode = 0;
                    break;
                }
            }
        }
         
        return retCode;
    }
    
    /**
     * 获取DMR设备信息
     * 
     * @return 获取关联的DMR设备对象
     *            
     *            
     */
     public DMR getPairDMR()
     {
         return mPairDMR;
     }

    /**
     * 设置需关联的DMS设备
     * 
     * @param strUDN  需关联设备
     *            
     * @return 成功返回0，设备不存在返回ERR_DEVICE_OFFLINE
     *            
     *            
     */
     public int setPairDMS(String strUDN){
        // Same rules as setPairDMR, applied to the DMS list and mPairDMS.
        int retCode = 1709999003;  //默认设备不存在，返回设备下线
        mPairDMS = null;
        
        if (null == strUDN){
            return retCode;
        }
        
        synchronized (mDMSList)
        {
            for(DMS dms : mDMSList){
                if(dms.getUDN() != null && strUDN.equalsIgnoreCase(dms.getUDN())){
                    mPairDMS = dms;
                    retCode = 0;
                    break;
                }
            }
        }
         
        return retCode;
    }
     
     /**
      * 获取DMS设备信息
      * 
      * @return 获取关联的DMS设备对象
      *            
      *            
      */
      public DMS getPairDMS()
      {
          return mPairDMS;
      }
    /**
     * 获取DMR设备当前播放的频道信息
     * 
     * @param strSessionID  请求上下文ID。用于关联请求和异步回调
     *            
     * @param listener 接口回调函数
     *            
     * @return 成功返回0或者错误码
     *            
     *            
     */
    public int getChannelInfo(String strSessionID, IGetChannelInfoListener listener){
        
        // The checks run in a fixed order, so an uninitialised state is reported before a missing
        // pairing, and a missing pairing before overflow.
        if(!mbStatus){
            return ERR_DLNA_NOTINIT;
        }
        
        if(mPairDMR == null){
            return ERR_DEVICE_OFFLINE;
        }
        
        if(mRequestingLoaderVc.size() > INT_LOADERREQNUM_MAX)
        {
            return ERR_REQUEST_OVERFLOW;
        }

        ArrayList<String> taskList = new ArrayList<String>();
        taskList.add("channelcode");
        GetCurrChannelInfoLoader reqGetCurrChannelInfo = new GetCurrChannelInfoLoader(taskList);
        reqGetCurrChannelInfo.setSessionid(strSessionID);
        reqGetCurrChannelInfo.setCallback(listener);
        //由SDK内部进行请求异步线程，调用方不需关心
        int retCode = reqGetCurrChannelInfo.load();
        
        if(retCode == 0){
            mRequestingLoaderVc.add(reqGetCurrChannelInfo);
        }
        
        return retCode;
    }
    

    /**
     * 发送（转发）键值到DMR设备
     * 
     * @param strKeycode  keycode
     *            
     * @param mapAppendParams
     *            额外参数（Key和Value皆为字符串形式），暂未使用
     *            
     * @param strSessionID  请求上下文ID。用于关联请求和异步回调
     *            
     * @param listener 接口回调函数
     *            
     * @return 参数或状态检查通过返回0，否则返回错误码
     *            
     *            
     */
    public int sendRemoteKey(String strKeycode, Map<String, String> mapAppendParams, String strSessionID, ISendRemoteKeyListener listener){
        // Parameters are checked before state, so a null or empty keycode gives ERR_PARAM_INVALID
        // even when DLNA is not running.
        if(strKeycode == null || "".equals(strKeycode))
        {
            return ERR_PARAM_INVALID;
        }
        
        if(!mbStatus){
            return ERR_DLNA_NOTINIT;
        }
        
        if(mPairDMR == null){
            return ERR_DEVICE_OFFLINE;
        }
        
        if(mRequestingLoaderVc.size() > INT_LOADERREQNUM_MAX)
        {
            return ERR_REQUEST_OVERFLOW;
        }

        //由SDK内部进行请求异步线程，调用方不需关心
        SendRemoteKeycodeLoader reqSendRemoteKeycode = new SendRemoteKeycodeLoader(new ArrayList<String>());
        reqSendRemoteKeycode.setIsDoUIInterfaceInstanceFlag(false);
        reqSendRemoteKeycode.setKeycode(strKeycode);
        reqSendRemoteKeycode.setSessionid(strSessionID);
        reqSendRemoteKeycode.setCallback(listener);
        
        // The method returns 0 once all checks pass. The load result only decides whether the
        // loader is tracked.
        int retCode = reqSendRemoteKeycode.load();
        if(retCode == 0){
            mRequestingLoaderVc.add(reqSendRemoteKeycode);
        }
        
        return 0;
    }
    
    /**
     * 发送文件内容到DMR设备
     * 
     * @param strContent  文件内容
     *            
     * @param mapAppendParams
     *            额外参数（Key和Value皆为字符串形式），暂未使用
     *            
     * @param strSessionID  请求上下文ID。用于关联请求和异步回调
     *            
     * @param listener 接口回调函数
     *            
     * @return 参数或状态检查通过返回0，否则返回错误码
     *            
     *            
     */
    public int sendContent(String strContent, Map<String, String> mapAppendParams, String strSessionID, IDLNAActionCallback listener){
        // Only null is rejected. An empty string is sent, with length "0".
        if(strContent == null)
        {
            return ERR_PARAM_INVALID;
        }
        
        if(!mbStatus){
            return ERR_DLNA_NOTINIT;
        }
        
        if(mPairDMR == null){
            return ERR_DEVICE_OFFLINE;
        }
        
        if(mRequestingLoaderVc.size() > INT_LOADERREQNUM_MAX)
        {
            return ERR_REQUEST_OVERFLOW;
        }
        
        //由SDK内部进行请求异步线程，调用方不需关心
        SendContent2DMRLoader reqSendContent = new SendContent2DMRLoader(new ArrayList<String>());
        reqSendContent.setIsDoUIInterfaceInstanceFlag(false);
        reqSendContent.setContent(strContent);
        reqSendContent.setSessionid(strSessionID);
        reqSendContent.setCallback(listener);
        
        int retCode = reqSendContent.load();
        if(retCode == 0){
            mRequestingLoaderVc.add(reqSendContent);
        }
        
        return 0;
    }

    /**
     * 播放指定的URI
     * 
     * @param strURI  URL字串
     *            
     * @param mapAppendParams
     *            额外参数（Key和Value皆为字符串形式），暂未使用
     *            
     * @param strSessionID  请求上下文ID。用于关联请求和异步回调
     *            
     * @param listener 接口回调函数
     *            
     * @return 参数或状态检查通过返回0，否则返回错误码
     *            
     *            
     */
    public int playMediaWithURI(String strURI, Map<String, String> mapAppendParams, String strSessionID, IPlayMediaWithURIListener listener){
        
        if(strURI == null || "".equals(strURI))
        {
            return ERR_PARAM_INVALID;
        }
        
        if(!mbStatus){
            return ERR_DLNA_NOTINIT;
        }
        
        if(mPairDMR == null){
            return ERR_DEVICE_OFFLINE;
        }
        
        if(mRequestingLoaderVc.size() > INT_LOADERREQNUM_MAX)
        {
            return ERR_REQUEST_OVERFLOW;
        }

        //由SDK内部进行请求异步线程，调用方不需关心
        //点击了播放按钮，发起一个播放过程
        SendAVTransport2DMRLoader reqSendURI = new SendAVTransport2DMRLoader(new ArrayList<String>());
        reqSendURI.setIsDoUIInterfaceInstanceFlag(false);
        reqSendURI.setUri(strURI);
        reqSendURI.setSessionid(strSessionID);
        reqSendURI.setCallback(listener);
        
        // The URI loader is not added to mRequestingLoaderVc, and its showView does not remove
        // itself, so clearCache does not destroy it.
        reqSendURI.load();
        
        // Example: calls at t=0 and t=200 ms raise the count to 2. The first runnable fires at 500
        // ms and leaves 1, so nothing is sent. The second fires at 700 ms, reaches 0, and sends
        // Play using the second call's session and listener.
        m_playcnt += 1;
        
        //0.5秒后发送play指令，期间有新的播放请求则只发送最后一次
        mHandler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                m_playcnt -= 1;
                if(m_playcnt <= 0)
                {
                    // The pairing may have been dropped during the 500 ms wait. In that case no
                    // Play is sent and the listener hears nothing from this step.
                    if(mPairDMR != null){
                        SendPlay2DMRLoader reqSendPlay = new SendPlay2DMRLoader(new ArrayList<String>());
                        reqSendPlay.setIsDoUIInterfaceInstanceFlag(false);
                        reqSendPlay.setSessionid(strSessionID);
                        reqSendPlay.setCallback(listener);
                        int retCode = reqSendPlay.load();
                        if(retCode == 0){
                            mRequestingLoaderVc.add(reqSendPlay);
                        }
                    }
                }
                
            }
        }, INI_AVTRANSPORT_TIMEOUT);
        
        // 0 only means the URI request was started. The listener receives the URI step's failure
        // or the Play step's result.
        return 0;
    }

    /**
     * 获取指定的书签
     * 
     * @param strObjectID  书签ID
     * 
     * @param strStoreType  存储设备
     *            
     * @param targetDMS目标dms设备对象，可为null，默认为已关联DMS
     *            
     * @param mapAppendParams
     *            额外参数（Key和Value皆为字符串形式），暂未使用
     *            
     * @param strSessionID  请求上下文ID。用于关联请求和异步回调
     *            
     * @param listener 接口回调函数
     *            
     * @return 参数或状态检查通过返回0，否则返回错误码
     *            
     *            
     */
    public int getBookmark(String strObjectID, String strStoreType, DMS targetDMS, Map<String, String> mapAppendParams, String strSessionID, IDLNAActionCallback listener){
        // Both strings must be non-null. Empty strings pass and are sent as they are.
        if(strObjectID == null
                || strStoreType == null)
        {
            return ERR_PARAM_INVALID;
        }
        
        if(!mbStatus){
            return ERR_DLNA_NOTINIT;
        }
        
        // An explicit target is used even when no DMS is paired. Only a null target falls back to
        // mPairDMS, and it fails with ERR_DEVICE_OFFLINE when that is null too.
        if(targetDMS == null){
            targetDMS = mPairDMS;
            
            if (targetDMS == null){
                return ERR_DEVICE_OFFLINE;
            }
        }
        
        if(mRequestingLoaderVc.size() > INT_LOADERREQNUM_MAX)
        {
            return ERR_REQUEST_OVERFLOW;
        }

        ArrayList<String> taskList = new ArrayList<String>();
        taskList.add("breakpoint");
        SendDMSGetBookMarkLoader reqGetBookMark = new SendDMSGetBookMarkLoader(taskList);
        reqGetBookMark.setIsDoUIInterfaceInstanceFlag(false);
        reqGetBookMark.setObjectid(strObjectID);
        reqGetBookMark.setStoreType(strStoreType);
        reqGetBookMark.setTargetDMS(targetDMS);
        reqGetBookMark.setSessionid(strSessionID);
        reqGetBookMark.setCallback(listener);

        int retCode = reqGetBookMark.load();
        if(retCode == 0){
            mRequestingLoaderVc.add(reqGetBookMark);
        }
        
        return 0;
    }

    /**
     * 切换只关心配对设备状态
     * 
     * @param bFlag  true - 只关心配对设备，false：不只关心配对设备
     *            
     * 
     *            
     * @return 无返回
     */
    public void setCarePairOnly(boolean bFlag){
        // A running heartbeat is stopped first. Passing true then starts it again with a fresh
        // retry count and a full 30 s wait, while passing false leaves it stopped.
        mbCarePareOnly = bFlag;
        
        if (mbHeartbeatFlag)
        {
            //重启心跳
            stopDLNAHeartbeat();
        }
        
        if (mbCarePareOnly)
        {
            startDLNAHeartbeat();
        }
    }
    
    // ------------------------------------------------ CallbackInterface -------------------------
    
    /**
     * DLNA初始化回调接口
     * 
     */
    public interface IInitDLNAListener {
        /**
         * Receives the init result as a decimal string: "0" on success, the ERR_DLNAINIT_FAILED
         * value on timeout failure, or the failure event's own arguments.
         */
        public void onInitDLNAReturn(String strCode, String strMsg);
    }

    /**
     * 获取当前播放频道回调接口
     * 
     */
    public interface IGetChannelInfoListener {
        public void onDLNARequestReturn(String strSessionID, String strCode, String strMsg, Map<String, String> mapResponseParams);
    }

    /**
     * 发送遥控键值回调接口
     * 
     */
    public interface ISendRemoteKeyListener {
        public void onDLNARequestReturn(String strSessionID, String strCode, String strMsg, Map<String, String> mapResponseParams);
    }

    /**
     * 播放URL回调接口
     * 
     */
    public interface IPlayMediaWithURIListener {
        /**
         * For a play request this is called on failure of the URI step, or with the result of the
         * later Play step.
         */
        public void onDLNARequestReturn(String strSessionID, String strCode, String strMsg, Map<String, String> mapResponseParams);
    }
    
    /**
     * DLNA请求回调接口
     * 
     */
    public interface IDLNAActionCallback {
        public void onDLNAResponse(String strSessionID, String strCode, String strMsg, Map<String, String> mapResponseParams);
    }
    
    /**
     * 底层状态通知回调接口
     * 
     */
    public interface IDLNANotifyListener {
        /**
         * nCode is one of the DLNA_NOTIFY_ codes. The map carries "UDN" for device events, or the
         * event name as its key for other events.
         */
        public void onDLNANotify(int nCode, Map<String, String> mapResponseParams);
    }

    // --------------------------- NetWorkRequest ----------------------------
    
    //DMR列表查询请求
    class GetDMRListLoader extends CommonDataLoader {
        /**
         * Queries the DMR list. Its showView rebuilds mDMRList and decides whether the paired DMR
         * is still present.
         */
        public GetDMRListLoader(List<String> listResultFields) {
            super(listResultFields);
        }

        @Override
        public BaseRequest getRequest() {
            BaseRequest req = new BaseRequest();
            // The same code is sent both as the message code and, as a string, as the requestID
            // parameter. The other request types follow this pattern with their own codes.
            req.setMsgCode(8500);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("requestID", Integer.toString(8500));
            return req;
        }

        @Override
        public void resetView() {

        }

        /**
         * Rebuilds the DMR list from the response and keeps the pairing only if a matching device
         * is found in it.
         */
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            
            LogEx.d(LOG_TAG, "query dmrlist response! ");
            
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            
            boolean isOnline = false;  //已关联的dmr是否在线
            boolean preStatus = false;  //更新前，是否有已关联设备
            boolean isTimeout  = false;  //是否查询超时，决定丢失后是否要立即恢复
            String pairMac = null;
            String pairUdn = null;
            
            // MAC and UDN are taken from a local copy once, so the match below compares against
            // one consistent pairing even if mPairDMR changes meanwhile.
            DMR dev = mPairDMR;  //逻辑中最好不要直接访问对象，有可能在查询过程中被别处修改，需先交换成局部变量
            
            if (dev == null)
            {
                LogEx.d(LOG_TAG, "Pre mPairDMR is null.");
            }
            else
            {
                //记录更新前的状态
                preStatus = true;
                pairMac = dev.getMacAddress();
                pairUdn = dev.getUDN();
            }
            
            // A timeout still drops a missing pairing below, but it sets isTimeout, which stops
            // the immediate rescan and recheck.
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "query dmrlist timeout! " + strErrorMsg + "[" + iResultCode + "]");
                isTimeout = true;
            }
            else if(0 != iResultCode)
            {
                LogEx.d(LOG_TAG, "query dmrlist error! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else 
            {
                // On an error, a timeout or a null data list, mDMRList is left as it was. The
                // pairing is still set to null below, because nothing matched it.
                if(rsp.getResponseDataList() == null){
                    LogEx.d(LOG_TAG, "response data list null! " + strErrorMsg + "[" + iResultCode + "]");
                }
                else{
                    int totalcount = rsp.getResponseDataList().size();
                    LogEx.d(LOG_TAG, "get dmrlist totalcount:" + totalcount);
                    
                    //将查询的结果填充到类型为DMR的元素list中
                    ArrayList<DMR> tmpDevList = new ArrayList<DMR>();
                    if(totalcount > 0){
                        for(int i = 0; i < totalcount; i++){
                            
                            DMR dmr = new DMR();
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) rsp.getResponseDataList().get(i);
                            
                            //赋值
                            if(map != null)
                            {
                                LogEx.d(LOG_TAG, "DLNA dmr mac:" + map.get("MacAddr") + " udn:" + map.get("UDN"));
                                // Each entry must contain all six keys with non-null values.
                                // toString on a missing value throws a NullPointerException.
                                dmr.setFriendlyName(map.get("FriendlyName") .toString());
                                dmr.setUDN(map.get("UDN").toString());
                                dmr.setMacAddress(map.get("MacAddr").toString());
                                dmr.setUserID(map.get("UserID").toString());
                                dmr.setSTBName(map.get("STBName").toString());
                                dmr.setSTBLanguage(map.get("STBLanguage").toString());
                                tmpDevList.add(dmr);
                                
                                //更新mPairDMR指向，已关联设备在线，需指向最新数据的dmr
                                if (preStatus && (!isOnline))
                                {
                                    // Without a stored MAC, only the UDN is compared. With a MAC,
                                    // a match on either field counts. equalsIgnoreCase returns
                                    // false for a null MAC in the entry.
                                    if (null == pairMac)
                                    {
                                        //之前仅有udn，用udn来判断
                                        if (dmr.getUDN() != null && dmr.getUDN().equalsIgnoreCase(pairUdn))
                                        {
                                            LogEx.d(LOG_TAG, "Found selected DMR");
                                            isOnline = true;
                                            mPairDMR = dmr;
                                        }
                                    }
                                    else
                                    {
                                        //mac或udn任一匹配即认为是同一设备
                                        if (pairMac.equalsIgnoreCase(dmr.getMacAddress())
                                                || (dmr.getUDN() != null && dmr.getUDN().equalsIgnoreCase(pairUdn)))
                                        {
                                            LogEx.d(LOG_TAG, "Found selected DMR");
                                            isOnline = true;
                                            mPairDMR = dmr;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The old list is cleared before the swap, so any reference handed out by
                    // getDMRList turns empty instead of keeping stale devices.
                    synchronized(List.class){
                        mDMRList.clear();
                        mDMRList = tmpDevList;
                    }
                }
            }
            
            //上次关联的设备没找到，置为离线
            if (preStatus && (!isOnline))
            {
                LogEx.w(LOG_TAG, "Paired DMR offline!");
                
                mPairDMR = null;
                
                //降为离线，追加一次检查设备是否恢复上线
                if(!isTimeout && (preStatus != isOnline)){
                    // scanDevices may restart DLNA entirely if heartbeat timeouts have already
                    // reached the limit.
                    scanDevices();
                    mHandler.postDelayed(recheckRunnable, (long)CHECKONLINE_INTERVAL); //2S后校验
                }
            }
        }
    }
    
    //DMS列表查询请求
    class GetDMSListLoader extends CommonDataLoader {
        public GetDMSListLoader(List<String> listResultFields) {
            super(listResultFields);
        }

        @Override
        public BaseRequest getRequest() {
            BaseRequest req = new BaseRequest();
            // DMS counterpart of the DMR list query. Only the message code differs.
            req.setMsgCode(8502);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("requestID", Integer.toString(8502));
            return req;
        }

        @Override
        public void resetView() {

        }

        /**
         * Follows the same steps as the DMR list handler, applied to mDMSList and mPairDMS:
         * rebuild, rebind by MAC or UDN, drop on miss, and rescan on a non-timeout loss.
         */
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            
            LogEx.d(LOG_TAG, "query dmslist response! ");
            
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            
            boolean isOnline = false;  //已关联的dms是否在线
            boolean preStatus = false;  //更新前，是否有已关联设备
            boolean isTimeout  = false;  //是否查询超时，决定丢失后是否要立即恢复
            String pairMac = null;
            String pairUdn = null;
            
            DMS dev = mPairDMS;  //逻辑中最好不要直接访问对象，有可能在查询过程中被别处修改，需先交换成局部变量
            
            if (dev == null)
            {
                LogEx.d(LOG_TAG, "Pre mPairDMS is null.");
            }
            else
            {
                //记录更新前的状态
                preStatus = true;
                pairMac = dev.getMacAddress();
                pairUdn = dev.getUDN();
            }
            
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "query dmslist timeout! " + strErrorMsg + "[" + iResultCode + "]");
                isTimeout = true;
            }
            else if(0 != iResultCode)
            {
                LogEx.d(LOG_TAG, "query dmslist error! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else 
            {
                if(rsp.getResponseDataList() == null){
                    LogEx.d(LOG_TAG, "response data list null! " + strErrorMsg + "[" + iResultCode + "]");
                }
                else{
                    int totalcount = rsp.getResponseDataList().size();
                    LogEx.d(LOG_TAG, "get dmslist totalcount:" + totalcount);
                    
                    //将查询的结果填充到类型为dms的元素list中
                    ArrayList<DMS> tmpDevList = new ArrayList<DMS>();
                    if(totalcount > 0){
                        for(int i = 0; i < totalcount; i++){
                            
                            DMS dms = new DMS();
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) rsp.getResponseDataList().get(i);
                            
                            //赋值
                            if(map != null)
                            {
                                LogEx.d(LOG_TAG, "DLNA dms mac:" + map.get("MacAddr") + " udn:" + map.get("UDN"));
                                dms.setFriendlyName(map.get("FriendlyName") .toString());
                                dms.setUDN(map.get("UDN").toString());
                                dms.setMacAddress(map.get("MacAddr").toString());
                                dms.setUserID(map.get("UserID").toString());
                                dms.setSTBName(map.get("STBName").toString());
                                dms.setSTBLanguage(map.get("STBLanguage").toString());
                                tmpDevList.add(dms);
                                
                                //更新mPairDMS指向，已关联设备在线，需指向最新数据的dms
                                if (preStatus && (!isOnline))
                                {
                                    if (null == pairMac)
                                    {
                                        //之前仅有udn，用udn来判断
                                        if (dms.getUDN() != null && dms.getUDN().equalsIgnoreCase(pairUdn))
                                        {
                                            LogEx.d(LOG_TAG, "Found selected DMS");
                                            isOnline = true;
                                            mPairDMS = dms;
                                        }
                                    }
                                    else
                                    {
                                        //mac或udn任一匹配即认为是同一设备
                                        if (pairMac.equalsIgnoreCase(dms.getMacAddress())
                                                || (dms.getUDN() != null && dms.getUDN().equalsIgnoreCase(pairUdn)))
                                        {
                                            LogEx.d(LOG_TAG, "Found selected DMS");
                                            isOnline = true;
                                            mPairDMS = dms;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Clear-then-swap, as for the DMR list: references taken from getDMSList
                    // earlier end up empty.
                    synchronized(List.class){
                        mDMSList.clear();
                        mDMSList = tmpDevList;
                    }
                }
            }
            
            //上次关联的设备没找到，置为离线
            if (preStatus && (!isOnline))
            {
                LogEx.w(LOG_TAG, "Paired DMS offline!");
                
                mPairDMS = null;
                
                //降为离线，追加一次检查设备是否恢复上线
                if(!isTimeout && (preStatus != isOnline)){
                    scanDevices();
                    mHandler.postDelayed(recheckRunnable, (long)CHECKONLINE_INTERVAL); //2S后校验
                }
            }
        }
    }

    //发送遥控键值给DMR请求
    class SendRemoteKeycodeLoader extends CommonDataLoader {
        String keycode;
        String sessionid;
        ISendRemoteKeyListener callback;

        public SendRemoteKeycodeLoader(List<String> listResultFields) {
            super(listResultFields);
        }

        public String getKeycode() {
            return keycode;
        }
    
        public void setKeycode(String keycode) {
            this.keycode = keycode;
        }

        public String getSessionid() {
            return sessionid;
        }
    
        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
        
        public ISendRemoteKeyListener getCallback() {
            return callback;
        }
    
        public void setCallback(ISendRemoteKeyListener callback) {
            this.callback = callback;
        }

        @Override
        public BaseRequest getRequest() {
            
            // The target is the DMR paired when the request is built, not when sendRemoteKey was
            // called, so a re-pairing in between changes the device.
            DMR dev = mPairDMR;
            if(dev == null){
                LogEx.e(LOG_TAG, "Send DMR keycode - DMR is null");
                return null;
            }

            LogEx.d(LOG_TAG, "Send DMR keycode - MAC[" + dev.getMacAddress() + "] UDN[" + dev.getUDN() + "] KeyCode[" + keycode +"]");
            
            BaseRequest req = new BaseRequest();
            req.setMsgCode(8504);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("requestID", Integer.toString(8504));
            mapRequestParams.put("devudn", dev.getUDN());
            // InstanceID is fixed at 0 and the Header field is a fixed value. The keycode is
            // passed through as given.
            mapRequestParams.put("InstanceID", Integer.toString(0));
            mapRequestParams.put("Header", "0xFFFFAAAA");
            mapRequestParams.put("Keycode", this.getKeycode());
            
            return req;
        }

        @Override
        public void resetView() {

        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            
            LogEx.d(LOG_TAG, "send remotekey response! ");
            
            // Removed before the result is handled, so the loader stops counting toward the
            // overflow limit whatever the result.
            mRequestingLoaderVc.remove(this);
            
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            if(CODE_RECEIVED == iResultCode)
            {
                //DMR收到命令，需转换成返回成功
                iResultCode = 0;
            }
            
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "send remotekey timeout! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else if(0 != iResultCode)
            {
                LogEx.d(LOG_TAG, "send remotekey failed! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else 
            {
                if(rsp.getResponseDataList() == null){
                    LogEx.d(LOG_TAG, "send remotekey response null! " + strErrorMsg + "[" + iResultCode + "]");
                }
                else{
                    LogEx.d(LOG_TAG, "send remotekey success! " + strErrorMsg + "[" + iResultCode + "]");
                }
            }

            if(this.callback != null){
                // The listener gets the code as a decimal string, with 501 already turned into
                // "0", and no response map.
                this.callback.onDLNARequestReturn(this.sessionid, Integer.toString(iResultCode), strErrorMsg, null);
            }
        }
    }
    
    //发送播放地址信息给DMR请求
    class SendAVTransport2DMRLoader extends CommonDataLoader {
        /**
         * Starts as an empty string and is replaced by setUri. playMediaWithURI rejects null or
         * empty URIs before this is set.
         */
        String uri = "";
        String sessionid;
        IPlayMediaWithURIListener callback;

        public SendAVTransport2DMRLoader(List<String> listResultFields) {
            super(listResultFields);
        }

        public String getUri() {
            return uri;
        }
    
        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getSessionid() {
            return sessionid;
        }
    
        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
        
        public IPlayMediaWithURIListener getCallback() {
            return callback;
        }
    
        public void setCallback(IPlayMediaWithURIListener callback) {
            this.callback = callback;
        }

        @Override
        public BaseRequest getRequest() {
            
            DMR dev = mPairDMR;
            if(dev == null){
                LogEx.e(LOG_TAG, "Send DMR AVTransport - DMR is null");
                return null;
            }

            LogEx.d(LOG_TAG, "Send DMR AVTransport: MAC[" + dev.getMacAddress() + "] UDN[" + dev.getUDN() + "] URI[" + uri +"]");
            
            BaseRequest req = new BaseRequest();
            req.setMsgCode(8508);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("requestID", Integer.toString(8508));
            mapRequestParams.put("devudn", dev.getUDN());
            mapRequestParams.put("InstanceID", Integer.toString(0));
            // Metadata is sent empty. Only the URI identifies the media.
            mapRequestParams.put("CurrentURIMetaData", "");
            mapRequestParams.put("CurrentURI", this.getUri());
            
            return req;
        }

        @Override
        public void resetView() {

        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            
            LogEx.d(LOG_TAG, "send AVTransport response! ");
            
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            if(CODE_RECEIVED == iResultCode)
            {
                //DMR收到命令，需转换成返回成功
                iResultCode = 0;
            }
            
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "send AVTransport timeout! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else if(0 != iResultCode)
            {
                LogEx.d(LOG_TAG, "send AVTransport failed! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else 
            {
                if(rsp.getResponseDataList() == null){
                    LogEx.d(LOG_TAG, "send AVTransport response null! " + strErrorMsg + "[" + iResultCode + "]");
                }
                else{
                    LogEx.d(LOG_TAG, "send AVTransport success! " + strErrorMsg + "[" + iResultCode + "]");
                }
            }

            // Success is not reported here. The listener hears success only from the Play step
            // sent 500 ms later, so a caller receives one callback per play request unless both
            // steps fail.
            if(this.callback != null && iResultCode != 0){
                //只回调失败，成功结果由play请求回调
                this.callback.onDLNARequestReturn(this.sessionid, Integer.toString(iResultCode), strErrorMsg, null);
            }
        }
    }
    
    //发送播放指令给DMR请求
    class SendPlay2DMRLoader extends CommonDataLoader {
        String sessionid;
        IPlayMediaWithURIListener callback;

        public SendPlay2DMRLoader(List<String> listResultFields) {
            super(listResultFields);
        }

        public String getSessionid() {
            return sessionid;
        }
    
        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
        
        public IPlayMediaWithURIListener getCallback() {
            return callback;
        }
    
        public void setCallback(IPlayMediaWithURIListener callback) {
            this.callback = callback;
        }

        @Override
        public BaseRequest getRequest() {
            
            // Reads the pairing when the delayed Play is built. The runnable in playMediaWithURI
            // has already checked it, but it may change again before this runs.
            DMR dev = mPairDMR;
            if(dev == null){
                LogEx.e(LOG_TAG, "Send DMR Play - DMR is null");
                return null;
            }

            LogEx.d(LOG_TAG, "Send DMR Play: MAC[" + dev.getMacAddress() + "] UDN[" + dev.getUDN() + "]");
            
            BaseRequest req = new BaseRequest();
            req.setMsgCode(8510);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("requestID", Integer.toString(8510));
            mapRequestParams.put("devudn", dev.getUDN());
            mapRequestParams.put("InstanceID", Integer.toString(0));
            // Play is sent for instance 0 at speed "1".
            mapRequestParams.put("Speed", Integer.toString(1));
            
            return req;
        }

        @Override
        public void resetView() {

        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            
            LogEx.d(LOG_TAG, "send Play response! ");
            
            // Play loaders are tracked only when their load returned 0, and are removed here when
            // the response arrives.
            mRequestingLoaderVc.remove(this);
            
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            if(CODE_RECEIVED == iResultCode)
            {
                //DMR收到命令，需转换成返回成功
                iResultCode = 0;
            }
            
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "send Play timeout! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else if(0 != iResultCode)
            {
                LogEx.d(LOG_TAG, "send Play failed! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else 
            {
                if(rsp.getResponseDataList() == null){
                    LogEx.d(LOG_TAG, "send Play response null! " + strErrorMsg + "[" + iResultCode + "]");
                }
                else{
                    LogEx.d(LOG_TAG, "send Play success! " + strErrorMsg + "[" + iResultCode + "]");
                }
            }

            if(this.callback != null){
                this.callback.onDLNARequestReturn(this.sessionid, Integer.toString(iResultCode), strErrorMsg, null);
            }
        }
    }
    
    //发送文本内容给DMR请求
    class SendContent2DMRLoader extends CommonDataLoader {
        String content;
        String sessionid;
        IDLNAActionCallback callback;

        public SendContent2DMRLoader(List<String> listResultFields) {
            super(listResultFields);
        }

        public String getContent() {
            return content;
        }
    
        public void setContent(String content) {
            this.content = content;
        }

        public String getSessionid() {
            return sessionid;
        }
    
        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
        
        public IDLNAActionCallback getCallback() {
            return callback;
        }
    
        public void setCallback(IDLNAActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public BaseRequest getRequest() {
            
            DMR dev = mPairDMR;
            if(dev == null){
                LogEx.e(LOG_TAG, "Send DMR content - DMR is null");
                return null;
            }

            LogEx.d(LOG_TAG, "Send DMR content - MAC[" + dev.getMacAddress() + "] UDN[" + dev.getUDN() + "] Content[" + content +"]");
            
            BaseRequest req = new BaseRequest();
            req.setMsgCode(8506);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("requestID", Integer.toString(8506));
            mapRequestParams.put("devudn", dev.getUDN());
            mapRequestParams.put("InstanceID", Integer.toString(0));
            // A null content is sent as empty with length "0". Otherwise the length is the String
            // length in UTF-16 units, so "abc" gives "3".
            if(content == null){
                mapRequestParams.put("content", "");
                mapRequestParams.put("length", Integer.toString(0));
            }
            else{
                mapRequestParams.put("content", content);
                mapRequestParams.put("length", Integer.toString(content.length()));
            }
            
            return req;
        }

        @Override
        public void resetView() {

        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            
            // Handles the content response the same way as the remote-key handler, but through
            // IDLNAActionCallback.onDLNAResponse.
            LogEx.d(LOG_TAG, "send content response! ");
            
            mRequestingLoaderVc.remove(this);
            
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            if(CODE_RECEIVED == iResultCode)
            {
                //DMR收到命令，需转换成返回成功
                iResultCode = 0;
            }
            
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "send content timeout! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else if(0 != iResultCode)
            {
                LogEx.d(LOG_TAG, "send content failed! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else 
            {
                if(rsp.getResponseDataList() == null){
                    LogEx.d(LOG_TAG, "send content response null! " + strErrorMsg + "[" + iResultCode + "]");
                }
                else{
                    LogEx.d(LOG_TAG, "send content success! " + strErrorMsg + "[" + iResultCode + "]");
                }
            }

            if(this.callback != null){
                this.callback.onDLNAResponse(this.sessionid, Integer.toString(iResultCode), strErrorMsg, null);
            }
        }
    }
    
    //从DMR获取当前播放频道信息请求
    class GetCurrChannelInfoLoader extends CommonDataLoader {
    	
    	String sessionid;
        IGetChannelInfoListener callback;
    	
        public GetCurrChannelInfoLoader(List<String> listResultFields) {
            super(listResultFields);
        }
        
        public String getSessionid() {
            return sessionid;
        }
    
        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
        
        public IGetChannelInfoListener getCallback() {
            return callback;
        }
    
        public void setCallback(IGetChannelInfoListener callback) {
            this.callback = callback;
        }

        @Override
        public BaseRequest getRequest() {
            
            DMR dev = mPairDMR;
            if(dev == null){
                LogEx.e(LOG_TAG, "get current channelinfo - DMR is null");
                return null;
            }

            LogEx.d(LOG_TAG, "get current channelinfo - MAC[" + dev.getMacAddress() + "] UDN[" + dev.getUDN() + "]");
            
            BaseRequest req = new BaseRequest();
            // No requestID parameter is put for this code, unlike the other requests. The
            // heartbeat sends this same message code with the same parameters.
            req.setMsgCode(8514);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("devudn", dev.getUDN());
            mapRequestParams.put("InstanceID", Integer.toString(0));
            
            return req;
        }

        @Override
        public void resetView() {

        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            
            LogEx.d(LOG_TAG, "get current channelinfo response! ");
            
            mRequestingLoaderVc.remove(this);
            
            // 501 is not rewritten here, so a 501 response reaches the listener as "501" with an
            // empty channel code.
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            
            Object channelcode = null;
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "get current channelinfo timeout! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else if(0 != iResultCode)
            {
                LogEx.d(LOG_TAG, "get current channelinfo error! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else if(rsp.getResponseDataList() == null)
            {
                LogEx.d(LOG_TAG, "response current channelinfo null! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else
            {
                // Only the first entry of the data list is read. An empty list would make get(0)
                // throw an IndexOutOfBoundsException.
                channelcode = ((Map<?, ?>) rsp.getResponseDataList().get(0)).get("channelcode");
            }

            if(this.callback != null){
                Map<String, String> rspParams = new HashMap<String, String>();
                // The listener always receives a "channelcode" key. It is an empty string on
                // timeout, error or a missing value.
                if(channelcode == null){
                    rspParams.put("channelcode", "");
                }
                else{
                    rspParams.put("channelcode", channelcode.toString());
                }
                
                this.callback.onDLNARequestReturn(this.sessionid, Integer.toString(iResultCode), strErrorMsg, rspParams);
            }
        }
    }
    
  //从DMS获取断点信息请求
    class SendDMSGetBookMarkLoader extends CommonDataLoader {
    	/**
    	 * Target, object ID and store type are fixed when getBookmark is called. Unlike the DMR
    	 * loaders, this one does not re-read the pairing when the request is built.
    	 */
    	String objectid = "";
    	String storeType = "";
    	DMS targetDMS;
    	String sessionid;
        IDLNAActionCallback callback;
    	
        public SendDMSGetBookMarkLoader(List<String> listResultFields) {
            super(listResultFields);
        }

        public DMS getTargetDMS() {
            return targetDMS;
        }
        
        public void setTargetDMS(DMS targetDMS) {
            this.targetDMS = targetDMS;
        }
        
        public String getObjectid() {
            return objectid;
        }
    
        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }
        
        public String getStoreType() {
            return storeType;
        }
    
        public void setStoreType(String strType) {
            this.storeType = strType;
        }

        public String getSessionid() {
            return sessionid;
        }
    
        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
        
        public IDLNAActionCallback getCallback() {
            return callback;
        }
    
        public void setCallback(IDLNAActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public BaseRequest getRequest() {
            
            if(targetDMS == null){
                LogEx.e(LOG_TAG, "get BookMark - Target DMS is null");
                return null;
            }

            LogEx.d(LOG_TAG, "get BookMark: MAC[" + targetDMS.getMacAddress() + "] UDN[" + targetDMS.getUDN() + "]");
            
            BaseRequest req = new BaseRequest();
            req.setMsgCode(8518);
            
            // The user ID is read from local info. When that returns null, "public" is sent as
            // pstUser.
            String strPSTUser = (new AccessLocalInfo()).GetInfoByField(1, "UserID");
            if(strPSTUser == null){
                strPSTUser = "public";
            }
            
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("requestID", Integer.toString(8518));
            mapRequestParams.put("devudn", targetDMS.getUDN());
            // SessionID is always sent as "0". The caller's session ID is kept only in the loader
            // and handed back in the callback.
            mapRequestParams.put("SessionID", "0");  //底层需要但是SDK内无法分配，填0，实际用呼出参数返回
            mapRequestParams.put("pstUser", strPSTUser);
            mapRequestParams.put("ObjectID", getObjectid());
            mapRequestParams.put("strType", getStoreType());
            
            return req;
        }

        @Override
        public void resetView() {

        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            LogEx.d(LOG_TAG, "get bookmark response! ");
            
            mRequestingLoaderVc.remove(this);
            
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            
            Object breakpoint = null;
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "get bookmark timeout! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else if(0 != iResultCode)
            {
                LogEx.d(LOG_TAG, "get bookmark error! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else if(rsp.getResponseDataList() == null)
            {
                LogEx.d(LOG_TAG, "response bookmark null! " + strErrorMsg + "[" + iResultCode + "]");
            }
            else
            {
                // Only the first entry's breakpoint is used, as in the channel query.
                breakpoint = ((Map<?, ?>) rsp.getResponseDataList().get(0)).get("breakpoint");
            }

            if(this.callback != null){
                Map<String, String> rspParams = new HashMap<String, String>();
                // A missing breakpoint is reported as "0", including on timeout or error, so
                // callers must check strCode to tell failure apart from a true zero.
                if(breakpoint == null){
                    rspParams.put("breakpoint", "0");
                }
                else{
                    rspParams.put("breakpoint", breakpoint.toString());
                }
                
                this.callback.onDLNAResponse(this.sessionid, Integer.toString(iResultCode), strErrorMsg, rspParams);
            }
        }
    }
    
    //心跳请求，由heartbeatRunnable周期发送
    class HeartbeatLoader extends CommonDataLoader {
    	
        public HeartbeatLoader(List<String> listResultFields) {
            super(listResultFields);
        }
        
        @Override
        public BaseRequest getRequest() {
            
            // Returns no request when nothing is paired. heartbeatRunnable already skips load in
            // that case, but the pairing may be dropped in between.
            DMR dev = mPairDMR;
            if(dev == null){
                LogEx.e(LOG_TAG, "heartbeat - DMR is null. Stop heartbeat");
                return null;
            }

            LogEx.d(LOG_TAG, "heartbeat - MAC[" + dev.getMacAddress() + "] UDN[" + dev.getUDN() + "]");
            
            BaseRequest req = new BaseRequest();
            // Uses the same message as the channel-info query. Only the result code matters here,
            // and the response data is ignored.
            req.setMsgCode(8514);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            mapRequestParams.put("devudn", dev.getUDN());
            mapRequestParams.put("InstanceID", Integer.toString(0));
            
            return req;
        }

        @Override
        public void resetView() {

        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            
            LogEx.d(LOG_TAG, "dlna heartbeat response! ");
            
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            
            //判断是否需保留心跳
            if (!mbCarePareOnly)
            {
                stopDLNAHeartbeat();
            }
            
            // Only the timeout code counts as a failure. Any other code, including an error code,
            // shows that the stack responded, so the retry count is reset.
            if(1700000003 == iResultCode) //超时
            {
                LogEx.d(LOG_TAG, "get heartbeat timeout! " + strErrorMsg + "[" + iResultCode + "]");
                //超时后处理失败逻辑
                dealHeartbeatFailed();
            }
            else
            {
                //非超时的响应都视为设备仍存活，复位重试计数
                LogEx.d(LOG_TAG, "get heartbeat: " + strErrorMsg + "[" + iResultCode + "]");
                resetRetryCnt();
            }
            
        }
    }
    
    @Override
    protected void finalize() throws Throwable
    {
        // Stops the heartbeat and detaches the native listener when the instance is collected. The
        // static Handler is then set to null for every instance.
        stopDLNAHeartbeat();
        
        DLNAObjectFactory.getObject().unregisterListener(mDLNAListener);
        
        mHandler = null;
        
        super.finalize();
    }

    //----------------------- inner methord ---------------
    
    private void clearCache(){
        // The lists are emptied in place, so references handed out earlier see the clearing.
        synchronized (mDMRList)
        {
            mDMRList.clear();
        }
        synchronized (mDMSList)
        {
            mDMSList.clear();
        }
        
        // Each tracked loader is destroyed while the Vector's lock is held, so no add or remove
        // runs during the iteration, and the Vector is then emptied.
        synchronized (mRequestingLoaderVc)
        {
            //销毁所有进行中的请求
            for(CommonDataLoader req : mRequestingLoaderVc){
                req.destroy();
            }

            mRequestingLoaderVc.clear();
        }
        // Pairings are dropped last. Any request built afterwards finds no DMR and returns no
        // request.
        mPairDMR = null;
        mPairDMS = null;
    }
    
    //启动通用心跳
    private void startDLNAHeartbeat()
    {
        // Repeat calls do nothing. The first beat is sent one full interval after the start, not
        // at once.
        if (mbHeartbeatFlag)
        {
            return;
        }
        
        mbHeartbeatFlag = true;
        resetRetryCnt();
        mHandler.postDelayed(heartbeatRunnable, (long)HEARTBEAT_INTERVAL);
    }
    
    //关闭通用心跳
    private void stopDLNAHeartbeat()
    {
        // Removing the posted runnable, together with the cleared flag, ends the cycle even if a
        // beat is already running and would otherwise post again.
        if (!mbHeartbeatFlag)
        {
            return;
        }
        
        mbHeartbeatFlag = false;
        resetRetryCnt();
        mHandler.removeCallbacks(heartbeatRunnable);
    }
    
    //开始心跳
    private Runnable heartbeatRunnable = new Runnable() {

        @Override
        public void run() {
            LogEx.d(LOG_TAG, "start dlna heatbeat:" + mbHeartbeatFlag);
            
            // With no paired DMR the beat is skipped, but the cycle keeps going, so the heartbeat
            // resumes as soon as a device is paired.
            if(mPairDMR != null)
            {
                //有配对设备时才发送心跳
                mHeartbeatLoader.load();
            }
            
            // The runnable posts itself again only while the flag is set, which keeps exactly one
            // beat queued every 30 s.
            if (mbHeartbeatFlag){
                mHandler.postDelayed(this, (long) HEARTBEAT_INTERVAL);
            }

            LogEx.d(LOG_TAG, "end dlna heatbeat");
        }
    };
    
    //追加一次设备检查（搜索，查询）任务
    private Runnable recheckRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Queries both device lists. Each response then rebinds or drops its pairing.
            checkDeviceOnline();
        }
    };
    
    //DLNA初始化超时检查，根据初始化状态回调结果
    private Runnable initRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            LogEx.d(LOG_TAG, "DLNA init timeout. Susposed over.");
            
            // Reports success or ERR_DLNAINIT_FAILED by the native init status. Only success
            // changes mbStatus, so after a failure it keeps its previous value.
            if (DLNAObjectFactory.getObject().getInitStatus())
            {
                if (mInitCallback != null)
                {
                    mInitCallback.onInitDLNAReturn(Integer.toString(0), "DLNA initlized success!");
                }

                mbStatus = true;
            }
            else
            {
                if (mInitCallback != null)
                {
                    mInitCallback.onInitDLNAReturn(Integer.toString(ERR_DLNAINIT_FAILED), "DLNA initlized Failed!");
                }
            }
            
            // Cleared on both paths, so initDLNA is accepted again after the result is reported.
            mbIniting = false;
        }
    };
    
    private void checkDeviceOnline(){
        LogEx.d(LOG_TAG, "checkDeviceOnline");
        
        // A non-zero load result means the query could not start. The paired device is then
        // reported offline at once instead of waiting for a response.
        int retCode = mReqDMRLoader.load();
        if(retCode != 0){
            LogEx.w(LOG_TAG, "DS error when query dmrlist!");
            generateDMROffline();
        }
        
        // The DMS query runs whatever the DMR result, so a failure of one list does not block the
        // other.
        retCode = mReqDMSLoader.load();
        if(retCode != 0){
            LogEx.w(LOG_TAG, "DS error when query dmslist!");
            generateDMSOffline();
        }
    }
    
    private void resetRetryCnt(){
        miRetryCnt = 0;
    }
    
    private void dealHeartbeatFailed(){
        long lTimeStamp = System.currentTimeMillis();
        // Example: a timeout counted at t=1000 ms sets the stamp. One at 20000 ms is skipped, and
        // one at 31000 ms is counted, since the gap of 30000 ms is not below 30000. If the clock
        // goes backwards, the timeout is counted.
        if(lTimeStamp > mlHeartbeatTimeStamp && (lTimeStamp - mlHeartbeatTimeStamp < HEARTBEAT_INTERVAL)){
            //30秒内跳过不记
            return;
        }
        
        mlHeartbeatTimeStamp = lTimeStamp;
        
        // Counted timeouts raise the count 0→1→2→3, and the fourth counted one reaches this
        // branch, about two minutes of failures at one beat every 30 s.
        if(miRetryCnt >= INT_RETURYCNT_MAX){
            //自己停DS
            LogEx.w(LOG_TAG, "Heatbeat failed final! dlna may not alive!");

            // From here requests return ERR_DLNA_NOTINIT. mbStatus becomes true again only in
            // initRunnable, which this path schedules after the internal re-init below.
            mbStatus = false;
            // Reset so that after the restart, three further counted timeouts are needed before
            // the next one.
            miRetryCnt = 0;
            
            //generate dmr offline
            generateDMROffline();
            generateDMSOffline();
            
            //internal retry to initilize DLNA
            DLNAObjectFactory.getObject().uninitilize();
            DLNAObjectFactory.getObject().initilize();
            
            //启动一个定时器，超时后检查初始化结果
            mbIniting = true;
            // The pending check is removed before posting so a single result reaches the init
            // listener 5 s after the restart.
            mHandler.removeCallbacks(initRunnable);
            mHandler.postDelayed(initRunnable, (long)INIT_TIMEOUT);
        }
        else{
            miRetryCnt++;
            LogEx.d(LOG_TAG, "Heatbeat failed[" + miRetryCnt + "]");
        }
    }
    
    /**
     * Reports the paired DMR offline without waiting for a native event. A notification is sent
     * only if a DMR was paired, and it carries that DMR's UDN.
     */
    private void generateDMROffline(){  //模拟发送DST_UPNP_CP_DEVICE_OFFLINE
        String strUDN = null;
        boolean bNeedNotify = false;
       
        DMR dev = mPairDMR;
        if (dev == null)
        {
            LogEx.w(LOG_TAG, "mPairDMR already null.");
        }
        else
        {
            strUDN = dev.getUDN();
            bNeedNotify = true;
        }
        
        //先将设备置空
        mPairDMR = null;
        
        // The whole DMR list is emptied, not just the paired entry, so getDMRList shows no devices
        // until the next successful list response.
        synchronized (mDMRList)
        {
            mDMRList.clear();
        }
        
        //从集合中不一定删掉了配对设备（有可能不在集合中）。干脆就按配对设备来
        if(bNeedNotify && mNotifyCallback != null)
        {
            LogEx.i(LOG_TAG, "Notify paired dmr offline");
            
            //转至Handler线程执行
            final Map<String, String> rspParams = new HashMap<String, String>();
            rspParams.put("UDN", strUDN);
            mHandler.post(new Runnable() {

                @Override
                public void run()
                {
                    mNotifyCallback.onDLNANotify(DLNA_NOTIFY_DEVICE_OFFLINE, rspParams);
                }
            });
        }
    }
    
    /**
     * Same steps as generateDMROffline, applied to the paired DMS and mDMSList.
     */
    private void generateDMSOffline(){  //模拟发送DST_UPNP_CP_DEVICE_OFFLINE
        String strUDN = null;
        boolean bNeedNotify = false;
       
        DMS dev = mPairDMS;
        if (dev == null)
        {
            LogEx.w(LOG_TAG, "mPairDMS already null.");
        }
        else
        {
            strUDN = dev.getUDN();
            bNeedNotify = true;
        }
        
        //先将设备置空
        mPairDMS = null;
        
        synchronized (mDMSList)
        {
            mDMSList.clear();
        }
        
        //从集合中不一定删掉了配对设备（有可能不在集合中）。干脆就按配对设备来
        if(bNeedNotify && mNotifyCallback != null)
        {
            LogEx.i(LOG_TAG, "Notify paired dms offline");
            
            //转至Handler线程执行
            final Map<String, String> rspParams = new HashMap<String, String>();
            rspParams.put("UDN", strUDN);
            mHandler.post(new Runnable() {

                @Override
                public void run()
                {
                    mNotifyCallback.onDLNANotify(DLNA_NOTIFY_DEVICE_OFFLINE, rspParams);
                }
            });
        }
    }
}
