/*
 * Wraps the native login library: it checks caller input, registers native services in a fixed
 * order, starts login, logout or stop, and passes native replies on to one registered listener.
 * Most calls into m_loginNative run while holding that object's monitor, so native calls made
 * through one instance never overlap. Replies come back through callbackRecvMsgFromQCS, which the
 * constructor registers by name and signature. Each reply is posted to SDKMgr.mhandler, so
 * listener methods run on that handler's thread. A successful login reply also starts the
 * heartbeat. The order the code relies on is: SDKMgr.initSDK, then setLoginReturnListener, then
 * the type and flag setters, then initLogin, and then startLogin.
 */
package com.talletia.iptvclient.android.androidsdk;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.LoginNativeSDK;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

/**
 * 
 * 用户管理类，包括登录、退出、心跳等操作。
 * <p> 在使用SDKLoginMgr之前，先调用setLoginReturnListener设置登录相关操作回调函数。</p>
 *
 */

public class SDKLoginMgr
{
    private static final String LOG_TAG = "SDKLoginMgr";

    /**
     * 心跳时间间隔
     */
    private static final int INT_HEARTBEAT_INTERVAL = 900;// second

    /**
     * 终端业务发起方式-EPG
     */
    public static final int TYPE_LOGIN_EPG = 0;
    
    /**
     * 终端业务发起方式-BMS
     */
    public static final int TYPE_LOGIN_BMS = 1;
    
    /**
     * 终端业务发起方式-鉴权，直连
     */
    public static final int TYPE_LOGIN_ATTH_ONLY = 2;

    /**
     * 用户管理类instance
     */
    private static volatile SDKLoginMgr m_instanceSDKLoginMgr = null;

    /**
     * 与底层的接口类
     */
    private LoginNativeSDK m_loginNative = new LoginNativeSDK();
    
    /**
     * 登录返回信息处理
     */
    private ISDKLoginReturnListener m_instanceISDKLoginReturnListener = null;
    
    /**
     * Filled by initLogin once its inputs pass validation, or by setAndroidID; getAndroidID
     * returns null until one of them has run.
     */
    private String m_strAndroidId = null;
    
    /**
     * Defaults to 0, which is TYPE_LOGIN_EPG. It is read when startLogin runs, so it must be set
     * before login to have any effect.
     */
    private int miLoginType= 0;
    
    /**
     * Read only by the three-argument startLogin. When true, the 3DES key becomes mandatory,
     * service 1100 is registered first, and login goes through JNI_LoginSupport60.
     */
    private boolean mbNeed60Service = false;
    
    /**
     * Defaults to true. It is checked when the login reply arrives, so a change made after
     * startLogin but before the reply still takes effect.
     */
    private boolean mbNeedHeartBeat = true;

    /**
     * 登录返回信息处理回调接口。
     * <p>需要调用者调用setLoginReturnListener函数实现类对象注册</p>
     *
     */
    public interface ISDKLoginReturnListener
    {
        /**
         * 普通消息返回。
         * <p>主QCS返回其余的消息都通过此方法上报。</p>
         * <p>调用者在接收到此消息后要做相应的处理。</p>
         * @param msgId 消息ID
         * @param strMsgId 消息流水ID
         * @param strMsgBody 消息报文（xml格式）
         */
        void onOtherRecvReturn(int msgId,String strMsgId, String strMsgBody);

        /**
         * 登录返回。
         * <p>登录成功后调用者在接收到此消息后要做相应的处理。</p>
         * @param strMsgId 消息流水ID
         * @param strMsgBody 消息报文（xml格式）
         * <p>---------strMsgBody示例---------------------</p>
         * <pre>
         * {@code <?xml version="1.0" encoding="UTF-8"?>
         * <MSG xmlns:i="http://www.w3.org/2001/XMLSchema-instance">
         * <HEADER>
         * <MSGID>1</MSGID>
         * <MSGLEN value="306" />
         * <MSGFLAG value="2" />
         * <SRCID value="2" />
         * <DESTID value="14" />
         * </HEADER>
         * <BODY>
         * <USERINFO code="1" msg="ok" timeout="30" />
         * </BODY>
         * </MSG>}
         * </pre>
         */
        void onLoginReturn(String strMsgId, String strMsgBody);
 
        /**
         * 登出返回。
         * <p>退出成功后调用者在接收到此消息后要做相应的处理。</p>
         * @param strMsgId 消息流水ID
         * @param strMsgBody 消息报文（xml格式）
         * <p>---------strMsgBody示例---------------------</p>
         * <pre>
         * {@code <?xml version="1.0" encoding="UTF-8"?>
         * <MSG xmlns:i="http://www.w3.org/2001/XMLSchema-instance">
         * <HEADER>
         * <MSGID>4</MSGID>
         * <MSGLEN value="51" />
         * <MSGFLAG value="5" />
         * <SRCID value="14" />
         * <DESTID value="2" />
         * </HEADER>
         * <BODY>
         * <DEV_CHECKCODE code="1" msg="ok" />;
         * </BODY>;
         * </MSG>}
         * </pre>
         */
        void onLogoutReturn(String strMsgId, String strMsgBody);
        
        /**
         * 心跳返回。
         * <p>心跳相关的消息通过此方法上报。</p>
         * <p>调用者在接收到此消息后要做相应的处理。</p>
         * @param strMsgId 消息流水ID
         * @param strMsgBody 消息报文（xml格式）
         * <p>---------strMsgBody示例---------------------</p>
         * <pre>
         * {@code <?xml version="1.0" encoding="UTF-8"?>
         * <MSG xmlns:i="http://www.w3.org/2001/XMLSchema-instance">
         * <HEADER>
         * <MSGID>128</MSGID>
         * <SRCID value="2" />;
         * <DESTID value="107" />;
         * <SESSIONID value="6e0af" />;
         * </HEADER>;
         * <BODY>;
         * <RETURN_CEON_HEART_BEAT code="1" msg="successfully" />;
         * </BODY>;
         * </MSG>};
         * </pre>    
         */
        void onHeartbeatReturn(String strMsgId, String strMsgBody);
    }
    
    /**
     * 构造函数。
     * <p>向底层注册消息回调对象。</p>
     */
    public SDKLoginMgr()
    {
        // The method name and JNI descriptor must keep matching callbackRecvMsgFromQCS. The
        // descriptor (IJLjava/lang/Object;)V means an int, a long and an Object, returning void,
        // so renaming or retyping the callback would break the match the native side uses to
        // deliver replies.
        m_loginNative
                .setNotifyObject(this, "callbackRecvMsgFromQCS", "(IJLjava/lang/Object;)V");
        LogEx.d(LOG_TAG, "set notify obj");
    }

    /**
     * 获得SDKLoginMgr全局实例。
     *
     * @return 返回SDKLoginMgr全局实例，如果当前全局实例为null，则先new一个出来，再返回。
     */
    public static SDKLoginMgr getInstance()
    {
        // Creates the shared instance on first use, and creating it also registers the native
        // callback through the constructor. The public constructor still allows other instances,
        // each of which registers itself with its own LoginNativeSDK in the same way.
        if (m_instanceSDKLoginMgr == null)
        {
            m_instanceSDKLoginMgr = new SDKLoginMgr();
        }

        return m_instanceSDKLoginMgr;
    }

    /**
     * 注册登录相关操作回调。
     * <p>需要调用者在SDK初始化之前调用setLoginReturnListener函数实现类对象注册</p>
     *
     * @param listener 登录相关操作回调。
     */
    public void setLoginReturnListener(ISDKLoginReturnListener listener)
    {
        LogEx.d(LOG_TAG, "do setLoginReturnListener.");
        // A null listener is logged and ignored, keeping whichever listener was registered before.
        if (listener != null)
        {
            m_instanceISDKLoginReturnListener = listener;
        }
        else
        {
            LogEx.e(LOG_TAG, "listener is null");
        }
    }
    
    public void setLoginType(int iLoginType)
    {
        LogEx.d(LOG_TAG,"iLoginType="+iLoginType);
        
        // Values outside the three constants are logged and dropped; for example, setLoginType(5)
        // leaves miLoginType at its previous value.
        switch(iLoginType)
        {
            case TYPE_LOGIN_ATTH_ONLY:
            case TYPE_LOGIN_BMS:
            case TYPE_LOGIN_EPG:
                this.miLoginType = iLoginType;
                break;
            default:
                LogEx.e(LOG_TAG,"Unsupported login type:"+iLoginType);
                break;
        }
    }
    
    /**
     * Has an effect only on the three-argument startLogin.
     */
    public void setNeed60Service(boolean bNeed60Service)
    {
        LogEx.d(LOG_TAG,"bNeed60Service="+bNeed60Service);
        
        this.mbNeed60Service = bNeed60Service;
    }
    
    /**
     * 设置是否需要心跳。
     * <p>如需要，则在收到认证后，发起心跳。</p>
     * @param bHeartBeatFlag 认证后是否发起心跳标识， true：发起，false：不发起。
     */
    public void setHeartBeatFlag(boolean bHeartBeatFlag)
    {
        this.mbNeedHeartBeat = bHeartBeatFlag;
    }
    
    /**
     * 初始化登录interface。
     * <p>在登录操作前调用本函数。</p>
     * @param strClientType 客户端类型。
     * @param strIpAddr 客户端使用的IP地址。
     * @param strMacAddr 客户端mac地址。
     * @param strAndroidID 客户端android ID。
     * <p>--------EXP--------</p>
     * <pre>
     * {@code
     * public class TestSDK extends Activity {  
     *
     *     @Override  
     *     protected void onCreate(Bundle savedInstanceState){
     *         ...
     *         SDKLoginMgr loginMgr = SDKLoginMgr.getInstance();
     *         int iResult = loginMgr.initLogin("ATT_ANDROID_HANDSET", "203.0.113.1", "", "123");
     *         ...
     *     }
     * }}
     * </pre>
     * @return 返回值。
     */
    public int initLogin(String strClientType, String strIpAddr,
            String strMacAddr, String strAndroidID)
    {
        int iErrorCode = 0;

        // The MAC address is the only argument allowed to be empty. Any other empty string returns
        // the shared parameter error code without calling native code or changing m_strAndroidId.
        if (StringUtil.isEmptyString(strClientType)
                || StringUtil.isEmptyString(strIpAddr)
                || StringUtil.isEmptyString(strAndroidID))
        {
            LogEx.e(LOG_TAG, "input param is null");
            iErrorCode = ErrCode.getErrCode(1700000000, 1000, 1);
        }
        else
        {
            LogEx.d(LOG_TAG, "strClientType=" + strClientType + ", strIpAddr="
                    + strIpAddr + ", strMacAddr=" + strMacAddr + ", strAndroidID"+strAndroidID);

            // Stored before the native init runs, so the ID is kept even when JNI_Init then fails.
            this.m_strAndroidId = strAndroidID;
            
            synchronized (m_loginNative)
            {
                // The config root path is passed for two of the arguments. The native result is
                // returned unchanged, with 0 meaning success.
                iErrorCode = m_loginNative.JNI_Init(strClientType, strIpAddr,
                        strMacAddr, strAndroidID, ConfigMgr.getConfigRootPath(), ConfigMgr.getConfigRootPath(), "8");

                if (iErrorCode != 0)
                {
                    LogEx.e(LOG_TAG, "Init Login error,iErrorCode = "
                            + iErrorCode);
                }
            }
        }

        return iErrorCode;
    }

    /**
     * 启动登录。
     * @param strUserID 用户ID。
     * @param strPassword 用户密码。
     * <p>--------EXP--------</p>
     * <pre>
     * {@code
     * public class TestSDK extends Activity {  
     *
     *     @Override  
     *     protected void onCreate(Bundle savedInstanceState){
     *         ...
     *         SDKLoginMgr loginMgr = SDKLoginMgr.getInstance();
     *         
     *         String strUserId = "sampleuser";
     *         String strPassword = "12345";
     *         int iResult = loginMgr.startLogin(strUserId,strPassword);
     *         ...
     *     }
     * }}
     * </pre>
     * @return 返回值。<p>登录主要流程：
     * <br>1 注册1000、1010、1060、1020、1040业务，有任何一个业务注册失败，则返回；注册1060业务只有在登录类型为BMS时进行，如注册失败，直接返回错误码；鉴权直连类型只注册1000、1010业务。</br>
     * <br>2 发起登录。</br></p>
     */
    public int startLogin(String strUserID, String strPassword)
    {
        int iErrorCode = 0;

        // An empty user ID or password returns the same parameter error code as initLogin, before
        // any native service is registered.
        if (StringUtil.isEmptyString(strUserID)
                || StringUtil.isEmptyString(strPassword))
        {
            LogEx.e(LOG_TAG, "input param is null");
            iErrorCode = ErrCode.getErrCode(1700000000, 1000, 1);
        }
        else
        {
            LogEx.d(LOG_TAG, "strUserID=" + strUserID);

            synchronized (m_loginNative)
            {
                // Registration runs in a fixed order under one hold of the lock. A failure of 1000
                // or 1010 falls through to the final return with that code. A failure of 1060,
                // 1020 or 1040 returns at once, and the lock is released as the method exits.
                iErrorCode = m_loginNative.JNI_RegisterLoginService(1000);
                // 1160000004: 业务已注册，视为成功
                if (iErrorCode != 0
                        && 1160000004 != iErrorCode)
                {
                    LogEx.e(LOG_TAG, "call register Login Service error\uff0cservice=1000, iErrorCode=" + iErrorCode);
                }
                else
                {
                    LogEx.d(LOG_TAG, "service=1000 do succ.");
                    
                    iErrorCode = m_loginNative.JNI_RegisterLoginService(1010);
                    if (iErrorCode != 0
                            && 1160000004 != iErrorCode)
                    {
                        LogEx.e(LOG_TAG, "call Register Login Service error\uff0cservice=1010, iErrorCode=" + iErrorCode);
                    }
                    else
                    {
                        LogEx.d(LOG_TAG, "service=1010 do succ.");
                        
                        // TYPE_LOGIN_ATTH_ONLY goes straight to login after 1000 and 1010. EPG
                        // also registers 1020 and 1040, and BMS registers 1060 before those two.
                        if(miLoginType!=TYPE_LOGIN_ATTH_ONLY)
                        {
                            if(TYPE_LOGIN_BMS==miLoginType)
                            {
                                //注册1060业务
                                iErrorCode = m_loginNative.JNI_RegisterLoginService(1060);
                                if (iErrorCode != 0
                                        && 1160000004 != iErrorCode)
                                {
                                    LogEx.d(LOG_TAG, "call JNI_RegisterLoginService error\uff0cservice=1060");
                                    
                                    return iErrorCode;
                                }
                                else
                                {
                                    LogEx.d(LOG_TAG, "service=1060 do succ.");
                                }
                            }
                            
                            iErrorCode = m_loginNative.JNI_RegisterLoginService(1020);
                            if (iErrorCode != 0
                                    && 1160000004 != iErrorCode)
                            {
                                LogEx.e(LOG_TAG, "call Register Login Service error\uff0cservice=1020, iErrorCode=" + iErrorCode);
                                
                                return iErrorCode;
                            }
                            else
                            {
                                LogEx.d(LOG_TAG, "service=1020 do succ.");
                                
                                iErrorCode = m_loginNative.JNI_RegisterLoginService(1040);
                                if (iErrorCode != 0
                                        && 1160000004 != iErrorCode)
                                {
                                    LogEx.e(LOG_TAG, "call Register Login Service error\uff0cservice=1040, iErrorCode=" + iErrorCode);
                                    
                                    return iErrorCode;
                                }
                                else
                                {
                                    LogEx.d(LOG_TAG, "service=1040 do succ.");
                                } 
                            }
                        }
                        
                        // Reached only when every required registration returned 0 or the
                        // already-registered code. Its result replaces any 1160000004 left by the
                        // last registration, so a successful login returns 0.
                        iErrorCode = m_loginNative.JNI_Login(strUserID, strPassword);
                        if (iErrorCode != 0)
                        {
                            LogEx.d(LOG_TAG, "Failed to login with errorcode="
                                    + iErrorCode);
                        }
                    }
                }
            }
        }

        return iErrorCode;
    }
    
    /**
     * Follows the same registration flow as the two-argument overload, adding service 1100 and a
     * 3DES key for JNI_LoginSupport60 when mbNeed60Service is set.
     */
    public int startLogin(String strUserID, String strPassword, String str3DESKey)
    {
        int iErrorCode = 0;

        // The key is required only when mbNeed60Service is true; otherwise it may be empty or null
        // and is never passed on.
        if(mbNeed60Service)
        {
            if (StringUtil.isEmptyString(strUserID)
                    || StringUtil.isEmptyString(strPassword) || StringUtil.isEmptyString(str3DESKey))
            {
                LogEx.e(LOG_TAG, "input param is null");
                iErrorCode = ErrCode.getErrCode(1700000000, 1000, 1);
                
                return iErrorCode;
            }
        }
        else
        {
            if (StringUtil.isEmptyString(strUserID)
                    || StringUtil.isEmptyString(strPassword))
            {
                LogEx.e(LOG_TAG, "input param is null");
                iErrorCode = ErrCode.getErrCode(1700000000, 1000, 1);
                
                return iErrorCode;
            }
        }
        
        LogEx.d(LOG_TAG, "strUserID=" + strUserID);

        synchronized (m_loginNative)
        {
            // Unlike the two-argument overload, this path never checks TYPE_LOGIN_ATTH_ONLY.
            // Services 1000, 1010, 1020 and 1040 are always registered, 1060 only for BMS, and
            // 1100 first when mbNeed60Service is set.
            if(mbNeed60Service)
            {
                //注册1100业务
                iErrorCode = m_loginNative.JNI_RegisterLoginService(1100);
                if (iErrorCode != 0
                        && 1160000004 != iErrorCode)
                {
                    LogEx.e(LOG_TAG, "call register Login Service error\uff0cservice=1100, iErrorCode=" + iErrorCode);
                    
                    return iErrorCode;
                }
                else
                {
                    LogEx.d(LOG_TAG, "service=1100 do succ.");
                }
            }
            
            //注册1000业务
            iErrorCode = m_loginNative.JNI_RegisterLoginService(1000);
            // A failure of 1000, 1010, 1020 or 1040 skips the remaining steps and returns that
            // code at the end, while a failure of 1100 or 1060 returns at once. For example, if
            // 1020 returns 5, then 1040 and the login call are skipped and the method returns 5.
            if (iErrorCode != 0
                    && 1160000004 != iErrorCode)
            {
                LogEx.e(LOG_TAG, "call register Login Service error\uff0cservice=1000, iErrorCode=" + iErrorCode);
            }
            else
            {
                LogEx.d(LOG_TAG, "service=1000 do succ.");
                
                //注册1010业务
                iErrorCode = m_loginNative.JNI_RegisterLoginService(1010);
                if (iErrorCode != 0
                        && 1160000004 != iErrorCode)
                {
                    LogEx.e(LOG_TAG, "call Register Login Service error\uff0cservice=1010, iErrorCode=" + iErrorCode);
                }
                else
                {
                    LogEx.d(LOG_TAG, "service=1010 do succ.");
                    
                    if(TYPE_LOGIN_BMS==miLoginType)
                    {
                        //注册1060业务
                        iErrorCode = m_loginNative.JNI_RegisterLoginService(1060);
                        if (iErrorCode != 0
                                && 1160000004 != iErrorCode)
                        {
                            LogEx.d(LOG_TAG, "call JNI_RegisterLoginService error\uff0cservice=1060");
                            
                            return iErrorCode;
                        }
                        else
                        {
                            LogEx.d(LOG_TAG, "service=1060 do succ.");
                        }
                    }
                    
                    //注册1020业务
                    iErrorCode = m_loginNative.JNI_RegisterLoginService(1020);
                    if (iErrorCode != 0
                            && 1160000004 != iErrorCode)
                    {
                        LogEx.e(LOG_TAG, "call Register Login Service error\uff0cservice=1020, iErrorCode=" + iErrorCode);
                    }
                    else
                    {
                        LogEx.d(LOG_TAG, "service=1020 do succ.");
                        
                        //注册1040业务
                        iErrorCode = m_loginNative.JNI_RegisterLoginService(1040);
                        if (iErrorCode != 0
                                && 1160000004 != iErrorCode)
                        {
                            LogEx.e(LOG_TAG, "call Register Login Service error\uff0cservice=1040, iErrorCode=" + iErrorCode);
                        }
                        else
                        {
                            LogEx.d(LOG_TAG, "service=1040 do succ.");
                            
                            // The same flag that chose key validation and the 1100 registration
                            // also chooses which native login call is made.
                            if(mbNeed60Service)
                            {
                                //登录
                                iErrorCode = m_loginNative.JNI_LoginSupport60(strUserID, strPassword, str3DESKey);
                            }
                            else
                            {
                                //登录
                                iErrorCode = m_loginNative.JNI_Login(strUserID, strPassword);
                            }
                            
                            if (iErrorCode != 0)
                            {
                                LogEx.d(LOG_TAG, "Failed to login with errorcode="
                                        + iErrorCode);
                            }
                        }
                    }
                }
            }
        }

        return iErrorCode;
    }

    /**
     * 启动登出。
     * <p>登出成功，会收到onLogoutReturn方法中下发的报文。</p>
     * @return 返回值，0成功，其它为错误码
     */
    public int startLogout()
    {
        int iErrorCode = 0;

        // This only starts the logout. The outcome arrives later as message 1200 in
        // callbackRecvMsgFromQCS and reaches onLogoutReturn.
        synchronized (m_loginNative)
        {
            iErrorCode = m_loginNative.JNI_Logout();
        }

        if (iErrorCode != 0)
        {
            LogEx.e(LOG_TAG, "Failed to start logout with errorcode="
                    + iErrorCode);
        }
        else
        {
            LogEx.d(LOG_TAG, "start logout succ");
        }

        return iErrorCode;
    }
    
    public int startStop()
    {
        int iErrorCode = 0;

        // JNI_Stop runs under the same lock as login and logout, so it waits for any native call
        // already in progress on this object.
        synchronized (m_loginNative)
        {
            m_loginNative.JNI_Stop();
        }

        if (iErrorCode != 0)
        {
            LogEx.e(LOG_TAG, "Failed to start Stop with errorcode="
                    + iErrorCode);
        }
        else
        {
            LogEx.d(LOG_TAG, "start Stop succ");
        }

        return iErrorCode;
    }

    /**
     * 获取User Info。
     * <p>获取用户登录会话期间的User信息
     * @param strKey 要查询的key值。
     * @return 查询到的值。
     * <p>--------查询示例--------</p>
     * <pre>
     * {@code
     &lt;USER_ID&gt;TESTUSER@SAMPLE.EXAMPLE&lt;/USER_ID&gt;
  	   &lt;USER_CODE&gt;0000000000000&lt;/USER_CODE&gt;
       &lt;PK?LANGUAGE_CODE&gt;1&lt;/LANGUAGE_CODE&gt;
       &lt;PK?CALLING_STATION_ID&gt;00000000000&lt;/CALLING_STATION_ID&gt;
     }
     * </pre>
     */
    public String getUserInfo(String strKey)
    {
        // Reads from AccessLocalInfo directly, without going through m_loginNative or its lock.
        String strValue = AccessLocalInfo.getUserInfoValueDirectly(strKey);
        return strValue;
    }

    /**
     * 从内存简单查询属性文件数据。
     * <p>从内存中快速查询Portal属性文件数据，详见“属性文件”对应key值说明。</p>
     * @param strKey 要查询的key值。
     * @return 如果找到，返回指定属性值，Key-Value属性文件如下：
     * <pre>
     * {@code 2222 2333
     * 3332 3332
     * }
     * </pre>
     */
    public String getPropertiesInfo(String strKey)
    {
        // Like getUserInfo, this bypasses m_loginNative and its lock.
        String strValue = AccessLocalInfo
                .getPortalPropertyValueDirectly(strKey);
        return strValue;
    }

    /**
     * 获取长Session信息。
     * @return 返回值
     * <p>--------返回值示例--------</p>
     * <pre>}
     * {@code
     * JSESSIONID=fc39d27b7e19387d61e169e54dc4;Path=/
     * SSID=2e96a45a8b7924a384ec60832cac5e65;Path=/
     * }}
     * </pre>
     */
    public String getHTTPSessionID()
    {
        // The value is returned from inside the lock, so the session read does not interleave with
        // login or logout on the same native object.
        synchronized (m_loginNative)
        {
            String strHttpSessionId = m_loginNative.JNI_GetSessionid();
            return strHttpSessionId;
        }

    }

    /**
     * 接收来自底层的接口，回调方法。
     * <p>需要调用者在SDK初始化之前调用setLoginReturnListener函数实现类对象注册。</p>
     *
     * @param iMsgID  消息ID
     * @param iUserArg  错误码，0成功，其它失败
     * @param objUserData   上报报文数据
     */
    public void callbackRecvMsgFromQCS(int iMsgID,
            long iUserArg,
            Object objUserData)
    {
        LogEx.e(LOG_TAG, "callbackRecvMsgFromQCS begin." + "MsgID: iMsgID="
                + iMsgID + ", strErrorCode=" + iUserArg + ", strErrorMsg="
                + objUserData);

        // Runs on whichever thread the native layer calls from. Each listener call is posted to
        // SDKMgr.mhandler, so SDKMgr.initSDK must have created that handler before any reply
        // arrives; the listener then runs on the looper thread that called initSDK.
        switch (iMsgID)
        {
        // Login reply. iUserArg is the native result, 0 for success, and the listener receives it
        // as strMsgId in decimal text, so 0 becomes "0". Here objUserData is cast to String, while
        // the other cases call toString() on it.
        case 1100: // 登录
        {
            // send message to UI
            if (m_instanceISDKLoginReturnListener != null)
            {
                SDKMgr.mhandler.post(new Runnable()
                {
                    public void run()
                    {
                        synchronized (m_loginNative) 
                        {
                            // cl runs under the lock on the handler thread, before onLoginReturn
                            // is called.
                            m_loginNative.cl();
                        }
                        m_instanceISDKLoginReturnListener.onLoginReturn(String.valueOf(iUserArg),
                                (String) objUserData);
                    }
                });
               
            }
            else
            {
                LogEx.w(LOG_TAG, "SDKLoginReturnListener is null.");
            }
            
            // 启动心跳
            if (mbNeedHeartBeat && 0 == iUserArg)
            {
                // The heartbeat starts only after a successful login (iUserArg is 0) with
                // mbNeedHeartBeat set. It starts here on the callback thread, so it may begin
                // before the posted onLoginReturn has run.
                int iErrCode = startHeartbeat(INT_HEARTBEAT_INTERVAL, 0, "", "");
                
                // A heartbeat start failure is reported through onHeartbeatReturn with strMsgId
                // "0", the login's result, and a fixed text instead of an XML body. Because it is
                // posted after the login runnable to the same handler, it is delivered after
                // onLoginReturn.
                if(iErrCode!=0)
                {
                    if (m_instanceISDKLoginReturnListener != null)
                    {
                        SDKMgr.mhandler.post(new Runnable()
                        {
                            public void run()
                            {
                                m_instanceISDKLoginReturnListener
                                        .onHeartbeatReturn(Long.toString(iUserArg), "start heartbeat error.");
                            }
                        });
                    }
                    else
                    {
                        LogEx.w(LOG_TAG, "SDKLoginReturnListener is null.");
                    }
                }
            }

            break;
        }
        // Logout reply. Here and in the cases below, objUserData must be non-null, because
        // toString() is called on it inside the runnable.
        case 1200: //登出
        {
            if (m_instanceISDKLoginReturnListener != null)
            {
                SDKMgr.mhandler.post(new Runnable()
                {
                    public void run()
                    {
                        m_instanceISDKLoginReturnListener
                                .onLogoutReturn(Long.toString(iUserArg), objUserData.toString());
                    }
                });
            }
            else
            {
                LogEx.w(LOG_TAG, "SDKLoginReturnListener is null.");
            }
            break;
        }
        // Heartbeat replies from native code reach the same listener method as the heartbeat start
        // failure above, so a listener receives both kinds here.
        case 1300://心跳
        {
            if (m_instanceISDKLoginReturnListener != null)
            {
                SDKMgr.mhandler.post(new Runnable()
                {
                    public void run()
                    {
                        m_instanceISDKLoginReturnListener
                        .onHeartbeatReturn(Long.toString(iUserArg), objUserData.toString());
                    }
                });
            }
            else
            {
                LogEx.w(LOG_TAG, "SDKLoginReturnListener is null.");
            }
            break;
        }
        // Any other message ID is forwarded with that ID, so new native message types reach
        // onOtherRecvReturn without any change here.
        default:
            LogEx.d(LOG_TAG,"iMsgID="+iMsgID);
            if (m_instanceISDKLoginReturnListener != null)
            {
                SDKMgr.mhandler.post(new Runnable()
                {
                    public void run()
                    {
                        m_instanceISDKLoginReturnListener
                        .onOtherRecvReturn(iMsgID, Long.toString(iUserArg), objUserData.toString());
                    }
                });
            }
            else
            {
                LogEx.w(LOG_TAG, "SDKLoginReturnListener is null.");
            }
            break;
        }

        LogEx.d(LOG_TAG, "callbackRecvMsgFromQCS end.");

        return;
    }

    /**
     * 启动心跳。
     * @param iInterval 心跳间隔时间，单位s
     * @param iIsIGMP 是否是IGMP 1，是 0，否
     * @param strIGMPEndTime 结束时间
     * @param strIGMPTotalTime 总时长
     * @return 返回值，0成功，其它为错误码
     */
    private int startHeartbeat(int iInterval,
                               int iIsIGMP,
                               String strIGMPEndTime,
                               String strIGMPTotalTime)
    {
        LogEx.d("AndroidSDK", "iInterval=" + iInterval + ", iIsIGMP=" + iIsIGMP
                              + ", strIGMPEndTime=" + strIGMPEndTime
                              + ", strIGMPTotalTime=" + strIGMPTotalTime);
        int iReturnCode = 0;

        synchronized (m_loginNative)
        {
            // The parameters must be set before the heartbeat starts, so JNI_StartHeartbeat is
            // called only when JNI_SetHeartbeatParam returns 0, and the first non-zero code is
            // returned. The login handler passes 900, 0 and two empty strings.
            iReturnCode = m_loginNative.JNI_SetHeartbeatParam(iInterval,
                    iIsIGMP, strIGMPEndTime, strIGMPTotalTime);
    
            if (iReturnCode != 0)
            {
                LogEx.e("AndroidSDK", "call set HeartBeat Para error.iReturnCode="
                                      + iReturnCode);
            }
            else
            {
                iReturnCode = m_loginNative.JNI_StartHeartbeat();
    
                if (iReturnCode != 0)
                {
                    LogEx.e("AndroidSDK", "call start HeartBeat error. iReturnCode="
                                          + iReturnCode);
                }
            }
        }

        return iReturnCode;
    }

    public void setAndroidID(String strAndroidID)
    {
        // Overwrites the value initLogin stored; the shown code does not pass this ID to native
        // code.
        m_strAndroidId = strAndroidID;
    }
    
    public String getAndroidID()
    {
        return m_strAndroidId;
    }
    
    /**
     * 登录之后调用，调高P值
     */
    public void enhanceP()
    {
        m_loginNative.JNI_EnhanceP();
    }
    
    public void cm(int type)
    {
        // Forwards type unchanged to the native object's cm; nothing is returned to the caller.
        this.m_loginNative.cm(type);

        return;
    }
}
