/*
 * Contract for a DLNA component: lifecycle calls, device scanning, a set of UDNs of interest,
 * schedule updates and event listeners. It also defines shared reply strings, device-role names
 * and event codes.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna;

public interface IDLNA
{
	void initilize();
	
	void uninitilize();
	
	void reset();
    
    int scanDevices();
    
    /**
     * The add, remove and clear calls manage a set of device UDNs and return an int status.
     */
    int addConcernUDN(String udn);
    
    int removeConcernUDN(String udn);
    
    int clearConcernUDN();
    
    int SendUpdateSchedule(String udn, String strScheduleInfo);
    
    void registerListener(OnDLNAEventListener listener);
    
    void unregisterListener(OnDLNAEventListener listener);
    
    boolean getInitStatus();
    
    /**
     * Receives a raw event ID with its data string, such as DMC_EVENT_GENA_REPORT, for the
     * implementation to dispatch to registered listeners.
     */
    void onReceiveEvent(int eventID, String eventData);
    
    /**
     * A negative value, kept apart from the device event codes 0 to 3 below.
     */
    int DLNA_INIT_COMPLETE = -1;
    
    /*
     * XML返回的错误数据结构定义
     */
    /** DLNA请求ok，回调正常 */
    String OK = "dlna.ok";
    /** DLNA请求异常 */
    String ERR = "dlna.err";
    /** DLNA请求session取消，在重新建立或者删除session后，回调异常信息 */
    String ERR_SESSION = "dlna.err.session";
    
    /** 浏览根目录的默认ID */
    String BROWSE_ROOT_DIR_NODE_ID = "0";
    
    /** 定义本机设备支持的server类型常量*/
    String DMS = "DMS";
    
    /** 定义本机设备支持的renderer常量*/
    String DMR = "DMR";
    
    /**定义本机设备支持的controller 常量*/    
    String DMC = "DMC";
        
    /**定义本机设备支持的player 常量*/
    String DMP = "DMP";
    
    /*
     * 设备上下线通知UI
     */
    /** 设备在线 */
    int DMC_DEVICE_ONLINE = 0;
    /** 设备离线 */
    int DMC_DEVICE_OFFLINE = 1;
    
    int DMC_DEVICE_AUTHFAILED = 2;
    
    int DMC_EVENT_GENA_REPORT = 3;
}
