/*
 * Holds the client's feature switches and server settings as static strings, filled from three
 * sources and read back through static getters and predicates. readSwitchConfig copies login, key,
 * server and remote-control timing values from the client init config. readBossConfigFromLocal
 * takes each Boss address from locally saved settings first and the init config second.
 * readSwitchConfigFormPortal and checkBossConfigFromPortal then apply values delivered by the
 * portal, and the latter also saves changed Boss addresses locally so they win on the next local
 * read. resetPortal restores the portal-driven switches, and since nothing here synchronizes
 * access, the read methods must run before the getters reflect configured values.
 */
package com.talletia.iptvclient.android.baseclient;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;

/**
 * Every member is static, so the class acts as one configuration holder shared by all callers in
 * the process; changes made by any read or reset method are seen by all later getter calls.
 */
public class ClientSwithConfig {
    
    /**
     * LoginMode is looked up in the init config. The EPG constant is the value isEPGLoginMode
     * compares against, ignoring case, so "epg", "Epg" and "EPG" all select that mode.
     */
    public static final String STR_IPTVCLIENTSYS_LOGIN_MODE = "LoginMode";
    public static final String STR_IPTVCLIENTSYS_LOGIN_MODE_SSO = "SSO";
    public static final String STR_IPTVCLIENTSYS_LOGIN_MODE_EPG = "EPG";
    public static final String STR_IPTVCLIENTSYS_FLURRY_API_KEY = "FlurryAPIKey";

    /**
     * Both server keys are read by readSwitchConfig into plain host-and-port strings; an empty
     * result makes the matching IsUse... predicate return false, so callers can tell a missing
     * setting from a configured one.
     */
    public static final String STR_IPTVCLIENTSYS_UPGRADE_SERVER_IP_PORT = "UpgradeServerIpPort";
    public static final String STR_IPTVCLIENTSYS_REGISTER_SERVER_IP_PORT = "RegisterServerIpPort";
    public static final String STR_IPTVCLIENTSYS_GUEST_NAME = "GuestName";
    public static final String STR_IPTVCLIENTSYS_GUEST_PASSWORD = "GuestPassword";

    /**
     * These key names double as the starting values of the matching fields below, but
     * readSwitchConfig overwrites those fields unconditionally, so after it runs they hold
     * whatever the init config returned.
     */
    public static final String STR_IPTVCLIENTSYS_SINABLOG_APP_KEY = "SinaBlogAppKey";
    public static final String STR_IPTVCLIENTSYS_SINABLOG_APP_SECRET = "SinaBlogAppSecret";
    
    public static final String STR_IPTVCLIENTSYS_WECHAT_APP_KEY = "WeChatAppKey";
    public static final String STR_IPTVCLIENTSYS_WECHAT_APP_SECRET = "WeChatAppSecret";
    public static final String STR_IPTVCLIENTSYS_WECHAT_REDIRECT_URL = "WeChatRedirectURL";
    /**
     * The value read under this key is masked as "******" in the log, as are the guest password
     * and both app secrets.
     */
    public static final String STR_IPTVCLIENTSYS_3DES_KEY = "3DESKey";
    
    
    /**
     * Each Boss key is used in three lookups: the locally saved settings, the init config and the
     * portal config. Renaming one changes all three and orphans any value already saved under the
     * old name.
     */
    public static final String STR_IPTVCLIENTSYS_BOSS_IP = "Boss_IP";
    public static final String STR_IPTVCLIENTSYS_BOSS_REGISTER_URL = "Boss_Register_URL";
    public static final String STR_IPTVCLIENTSYS_BOSS_ACTIVE_URL = "Boss_Active_URL";
    public static final String STR_IPTVCLIENTSYS_BOSS_SUBSCRIBE_URL = "Boss_Subscribe_URL";
    public static final String STR_IPTVCLIENTSYS_BOSS_ACCOUNT_STATUS_URL = "Boss_Account_Status_URL";
    public static final String STR_IPTVCLIENTSYS_BOSS_ACCOUNT_BALANCE_URL = "Boss_Account_Balance_URL";
    public static final String STR_IPTVCLIENTSYS_BOSS_FIND_PASSWORD_URL = "Boss_Find_Password_URL";
    
    /**
     * The logo flag read under this key is compared by isShowZTELogo against the first of the two
     * flag constants, ignoring case.
     */
    public static final String STR_IPTVCLIENTSYS_SHOW_LOGO_FLAG = "ShowLogoFlag";
    public static final String STR_IPTVCLIENTSYS_SHOW_LOGO_FLAG_ZTE = "ZTE";
    public static final String STR_IPTVCLIENTSYS_SHOW_LOGO_FLAG_MTEL = "MTEL";
    public static final String STR_IPTVCLIENTSYS_HLS_FALSE_DATA_SWITCH = "HLSFalseDataSwitch";
	/**
	 * Read straight into strHowToIsHide with no emptiness check; isHowToIsHide is true only when
	 * the stored text equals "1".
	 */
	public static final String STR_IPTVCLIENTSYS_HOW_TO_IS_HIDE = "HowToIsHide";
    
    public static final String STR_IPTVCLIENTSYS_INTERACTIVE_FUCTION_SWITCH = "InteractiveFunctionSwitch";
    public static final String STR_IPTVCLIENTSYS_SHOW_TOVD_SWITCH = "ShowTVODSwitch";

    /**
     * The player read under this key replaces strPlayer only when it is non-empty, so the first
     * player constant remains in force when the init config has no entry.
     */
    public static final String STR_IPTVCLIENTSYS_PLAYER = "Player";
    public static final String STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER = "NexPlayer";
    public static final String STR_IPTVCLIENTSYS_PLAYER_MEDIAPLAYER = "MediaPlayer";
    
    /**
     * The constants for these four keys are also the starting values of the matching fields. Until
     * the init config supplies a non-empty value, the getters return the key name itself; for
     * example, getVolAutoSendTime() returns "VolAutoSendTime".
     */
    public static final String STR_IPTVCLIENTSYS_DIRECTION_AUTOSEND_TIME = "DirectionAutoSendTime";
    public static final String STR_IPTVCLIENTSYS_CHANNEL_AUTOSEND_TIME = "ChannelAutoSendTime";
    public static final String STR_IPTVCLIENTSYS_VOL_AUTOSEND_TIME = "VolAutoSendTime";
    public static final String STR_IPTVCLIENTSYS_VOL_SCROLL_AUTOSEND_STEP = "VolScrollAutoSendStep";
    /**
     * The advertise address field is not read under this key; readSwitchConfigFormPortal builds it
     * by joining two separate portal keys with ':'.
     */
    public static final String STR_IPTVCLIENTSYS_ADVERTISE_SERVER_IP_PORT ="AdvertiseServerIpPort";
    /**
     * Read by readSwitchConfig from the init config; only a non-empty value replaces the "0"
     * default, and IsShowLaunchPage tests it for "1".
     */
    public static final String LAUNCH_PAGE_IS_SHOW = "Launch_Page_Is_Show";
    
    /**
     * The text under this key is parsed to an int in readSwitchConfig; getLoginType returns the
     * result.
     */
    public static final String STR_IPTVCLIENTSYS_LOGIN_TYPE ="LoginType";
    
    /**
     * Tag passed to every LogEx call so this class's messages can be filtered together.
     */
    private static final String LOG_TAG = "ClientSwithConfig";
    /**
     * Starts as lowercase "sso" but is overwritten by readSwitchConfig with whatever the init
     * config returns, empty included; isEPGLoginMode guards against null and compares ignoring
     * case.
     */
    public static String strLoginMode = "sso";
    /**
     * An empty value switches the feature off: IsUseFlurry returns false and getFlurryAPIKey
     * returns the empty string.
     */
    public static String strFlurryAPIKey = "";
    public static String strUpgradeServerIpPort = "";
    public static String strRegisterServerIpPort = "";
    /**
     * IsUseGuestName looks only at the name, so a configured name with an empty password still
     * counts as in use.
     */
    public static String strGuestName = "";
    public static String strGuestPassword = "";
    public static String strShowTVODSwitch = "1"; //默认是开启的
    public static String strInteractiveFunctionSwitch ="1";  //默认互动开启
    /**
     * Lowercase "mtel" by default, which isShowZTELogo does not match, so the default answer is
     * false until the init config says otherwise.
     */
    public static String strShowLogoFlag = "mtel";
    public static String strHLSFalseDataSwitch ="0";  //默认HLS假数据开关关闭
    public static String strHowToIsHide = "0"; //默认为０
    
    /**
     * Private, unlike the auto-send fields below; it is only replaced with a non-empty init config
     * value and is read through getPlayer.
     */
    private static String strPlayer = STR_IPTVCLIENTSYS_PLAYER_NEXPLAYER;
    public static String strDirectionAutoSendTime = STR_IPTVCLIENTSYS_DIRECTION_AUTOSEND_TIME;
    public static String strChannelAutoSendTime = STR_IPTVCLIENTSYS_CHANNEL_AUTOSEND_TIME;
    public static String strVolAutoSendTime = STR_IPTVCLIENTSYS_VOL_AUTOSEND_TIME;
    public static String strVolScrollAutoSendStep = STR_IPTVCLIENTSYS_VOL_SCROLL_AUTOSEND_STEP;
    
    /**
     * Between class loading and the first readSwitchConfig call, these getters return the key
     * names such as "SinaBlogAppKey", not real credentials.
     */
    public static String strSinaBlogAppKey = STR_IPTVCLIENTSYS_SINABLOG_APP_KEY;
    public static String strSinaBlogAppSecret = STR_IPTVCLIENTSYS_SINABLOG_APP_SECRET;
    
    public static String strWeChatAppKey = STR_IPTVCLIENTSYS_WECHAT_APP_KEY;
    public static String strWeChatAppSecret = STR_IPTVCLIENTSYS_WECHAT_APP_SECRET;
    public static String strWeChatRedirectURL = STR_IPTVCLIENTSYS_WECHAT_REDIRECT_URL;
    public static String str3DESKey = STR_IPTVCLIENTSYS_3DES_KEY;
    
    /**
     * The Boss fields start as "" and are only ever assigned non-empty values, so they are never
     * null. checkBossConfigFromPortal relies on that when it calls equalsIgnoreCase on them
     * directly.
     */
    private static String strBossIP = "";
    private static String strBossRegisterURL = "";
    private static String strBossActiveURL = "";
    private static String strBossSubscribeURL = "";
    private static String strBossAccountStatusURL = "";
    private static String strBossAccountBalanceURL = "";
    private static String strBossFindPasswordURL = "";
    
    /**
     * Portal switches are kept as text. Each predicate below treats a switch as on only when the
     * text equals "1" exactly, so values such as "true", "01" or " 1" all read as off.
     */
    private static String strTVUseSTBData = "0";   
    private static String strVODUseSTBData = "0";
    private static String strPlayUseConfigURL = "0";
    private static String strInteractiveWithSTB = "0";
    private static String strSupportGuideRecommend = "0";
    private static String strSupportSNSWeChat = "1";
    private static String strSupportSNSWeiBo = "1";
    private static String strSupportSNSShare = "0";
    private static String strSupportSNSFriend = "1";
    private static String strSupportGuestWatch = "0";
    private static String strSupportRecommendRaing = "0";
    private static String strUserCenterIsShow = "0";
    private static String strEmptyColumnIsShow = "1"; 
    private static String strRecommendEnableGenre = "0";
    private static String strTVODPPVIsHide = "0";  //点播PPV是否隐藏
    private static String strHelpIsHide = "0";  //在线帮助是否隐藏
    private static String strNPVRIsHide = "0";  //回看是否隐藏
    private static String strAboutIsHide = "0";  //关于是否隐藏
    private static String strChangeChildLockIsHide = "0";  //是否隐藏修改儿童锁的设置，如果隐藏，则儿童锁的设置内容将显示在家长的设置界面  1隐藏，0不隐藏
    private static String strMediaServiceType = "2";  //TV媒体服务类型， 1:保留原有MediaPlayer(系统播放器）；2:MTime媒体驱动；3:NexPlayer；4:自有版
    private static String strCountryInfoIsHide = "0";  //国家信息是否隐藏
    private static String strTvodArchiveShowOnFirstNav = "0";  //点播是否在首页显示追看功能 1启用，0不启用
    public static String strTvodArchiveNoDataHint = "0";  //无追看数据时，播放页面是否提示    1提示，0不提示
    private static String strRatingIDMode = "1"; //评级展示模式，1，评级编号，2，评级file_ref
    private static String strUserSearchServer = "0"; //使用搜索服务  0 off 1 on
    private static String strUserSearchContentType = ""; //搜索内容类型
    private static String strVODSupportAds = "0";    //是否支持VOD广告
    private static String strTVSupportAds = "0";    //是否支持TV广告
    private static String strTVODSupportAds = "0";    //是否支持TVOD广告
    private static String strAdvertiseServerIP = ""; //广告服务器ip
    private static String strAdvertiseServerPort = "";    //广告服务器端口
    /**
     * Holds "ip:port" built from two portal keys, for example IP "a" and port "80" give "a:80"; it
     * is cleared back to "" by resetPortal.
     */
    public static String strAdvertiseServerIpPort = "";    //广告服务器ip和端口
    public static String strAdvertiseServerURL = ""; //广告服务器完整url
    
    /**
     * The tab, column code and lock list strings are stored exactly as the portal sends them; this
     * class does no splitting or parsing of them.
     */
    public static String strTabList = "";  //tabList    各个列的联合
    public static String strTabNameListEn = "";  //    各个tab表的英文显示
    public static String strTabNameListBg = "";  //    各个tab表的保加利亚语显示
    public static String strColumnCodeSVOD = "";  //    点播子栏目的columncode
    public static String strColumnCodeTVOD = "";  //    时移子栏目的columncode
    public static String strColumnLockList = "";  //加锁列列表
    public static String strLiveTimeShift = "0";  // 0 时移禁用 1 启用
    
    /**
     * Both counts are kept as text and parsed on every getter call, so a non-numeric portal value
     * only surfaces when getNewVodMaxCount or getHotVodMaxCount runs.
     */
    private static String strNewVodMaxCount = "10";//手机新上线点播记录条数
    private static String strHotVodMaxCount = "20";//手机点播热播点播记录条数
    private static String strVodRecommendedColumnName = "";// 本地点播推荐列名，首页第一排的列名（服务端相关列名）
    
    private static String strUserCenterPosition = "0";//  0-更多 1-主屏幕
    private static String strPPVIsHide = "0";  // 0-显示 1-隐藏
    
    private static String strLaunchPageIsShow = "0";//  0-不显示 1-显示
    private static String strTVODChannelQueryUseNewInterface = "0";  //0老接口  1新接口

    private static String strCheckChannelLockPrePlayEnable = "0";//  0-PPV 欢迎页面点确定时不检查频道锁  1-PPV 欢迎页面点确定时检查频道锁
    
    private static String strShowParentalControlEnable = "0"; // 0-隐藏亲子控   1-显示亲子控
    
    private static String strShowTvGuideEnable = "0"; // 0-隐藏节目单  1-显示节目单
    
    /**
     * Stays 0 until readSwitchConfig parses a numeric LoginType; a value that fails to parse
     * leaves the previous number in place.
     */
    private static int iLoginType = 0;
    
    /**
     * Copies the init-config values into the static fields and logs each one. The first group
     * (login mode through logo and how-to flags) is assigned as returned, so an empty result
     * replaces the defaults. The player, auto-send timings, launch page and login type are
     * assigned only when non-empty, keeping their defaults otherwise. Calling it again re-reads
     * everything with the same rules.
     */
    public static void readSwitchConfig()
    {
    	// Assigned without an emptiness check, so an empty init value clears the "sso" default and
    	// isEPGLoginMode then returns false.
    	String strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_LOGIN_MODE);
    	LogEx.i(LOG_TAG, "IPTVClientBaseApplication strLoginMode="+strConfigValue);
        strLoginMode = strConfigValue;
        
        // An empty key here turns IsUseFlurry off for the rest of the run, because nothing else in
        // this class assigns the field.
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_FLURRY_API_KEY); 
        strFlurryAPIKey = strConfigValue;
        LogEx.i(LOG_TAG, "set flurry api key:"+strConfigValue);
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_UPGRADE_SERVER_IP_PORT); 
        strUpgradeServerIpPort = strConfigValue;
        LogEx.i(LOG_TAG, "set "+STR_IPTVCLIENTSYS_UPGRADE_SERVER_IP_PORT+":"+strConfigValue);
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_GUEST_NAME); 
        strGuestName = strConfigValue;
        LogEx.i(LOG_TAG, "set "+STR_IPTVCLIENTSYS_GUEST_NAME+":"+strConfigValue);
        
        // Only the log line is masked: a non-empty password prints as "******" and an empty one
        // prints as nothing, so the log shows whether a value exists without showing it.
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_GUEST_PASSWORD); 
        strGuestPassword = strConfigValue;
        LogEx.i(LOG_TAG, "set "+STR_IPTVCLIENTSYS_GUEST_PASSWORD+":"+(StringUtil.isEmptyString(strConfigValue) ? "" : "******"));

        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_REGISTER_SERVER_IP_PORT); 
        strRegisterServerIpPort = strConfigValue;
        LogEx.i(LOG_TAG, "set "+STR_IPTVCLIENTSYS_REGISTER_SERVER_IP_PORT+":"+strConfigValue);
        
        // The app keys are logged in full while the secrets below are masked, matching the
        // password treatment above.
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_SINABLOG_APP_KEY);       
        strSinaBlogAppKey = strConfigValue;
        LogEx.i(LOG_TAG, "set strSinaBlogAppKey:"+strConfigValue);
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_SINABLOG_APP_SECRET);       
        strSinaBlogAppSecret = strConfigValue;
        LogEx.i(LOG_TAG, "set strSinaBlogAppSecret:"+(StringUtil.isEmptyString(strConfigValue) ? "" : "******"));
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_WECHAT_APP_KEY);       
        strWeChatAppKey = strConfigValue;
        LogEx.i(LOG_TAG, "set strWeChatAppKey:"+strConfigValue);
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_WECHAT_APP_SECRET);      
        strWeChatAppSecret = strConfigValue;
        LogEx.i(LOG_TAG, "set strWeiChatAppSecret:"+(StringUtil.isEmptyString(strConfigValue) ? "" : "******"));
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_WECHAT_REDIRECT_URL);       
        strWeChatRedirectURL = strConfigValue;
        LogEx.i(LOG_TAG, "set strWeChatRedirectURL:"+strConfigValue);
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_3DES_KEY);       
        str3DESKey = strConfigValue;
        LogEx.i(LOG_TAG, "set str3DESKey:"+(StringUtil.isEmptyString(strConfigValue) ? "" : "******"));
        
        //用ShowLogoFlag来确认显示哪个logo
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_SHOW_LOGO_FLAG);       
        // Stored as returned; isShowZTELogo checks for null, so a missing value reads as false
        // there.
        strShowLogoFlag = strConfigValue;
        LogEx.i(LOG_TAG, "strShowLogoFlag:"+strConfigValue);
        
        // Read straight into the field with no intermediate variable or emptiness check, so an
        // empty result replaces the "0" default; isHowToIsHide still answers false for it.
        strHowToIsHide = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_HOW_TO_IS_HIDE);      
        LogEx.i(LOG_TAG, "strHowToIsHide:"+strHowToIsHide);
        
        // Unlike the group above, this and the following values only replace the field when
        // non-empty, so an absent entry keeps the previous value instead of blanking it.
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_PLAYER);
        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strPlayer = strConfigValue;
        }
        
        // The auto-send values stay as strings here; callers receive the text from the getters and
        // do their own conversion.
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_DIRECTION_AUTOSEND_TIME);
        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strDirectionAutoSendTime = strConfigValue;
        }
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_CHANNEL_AUTOSEND_TIME);
        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strChannelAutoSendTime = strConfigValue;
        }
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_VOL_AUTOSEND_TIME);
        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strVolAutoSendTime = strConfigValue;
        }
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_VOL_SCROLL_AUTOSEND_STEP);
        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strVolScrollAutoSendStep = strConfigValue;
        }
        
        // Logged after all conditional assignments, so it shows the player actually in force,
        // default included.
        LogEx.i(LOG_TAG, "strPlayer is： " + strPlayer);
        
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(LAUNCH_PAGE_IS_SHOW);       
        if(!StringUtil.isEmptyString(strConfigValue)){
            strLaunchPageIsShow = strConfigValue;
        }       
        LogEx.i(LOG_TAG, "strLaunchPageIsShow:"+strLaunchPageIsShow);
        
        // Parsed only when present. For example, "2" sets iLoginType to 2, while "x" makes
        // Integer.valueOf throw, which is caught and logged as a warning, leaving iLoginType at
        // its previous value (0 on the first run).
        strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_LOGIN_TYPE);       
        if(!StringUtil.isEmptyString(strConfigValue)){
            try {
                iLoginType = Integer.valueOf(strConfigValue);
            }catch (Exception e) {
                LogEx.w(LOG_TAG, "get login type Exception e:"+e);
            }            
        }       
        LogEx.i(LOG_TAG, "iLoginType:"+iLoginType);        
    }
    
    /**
     * Resolves each Boss address in a fixed order of precedence: a value saved locally by
     * checkBossConfigFromPortal, then the init config, then whatever the field already holds. The
     * field changes only when one of the first two yields a non-empty string, so an address
     * already set in this run is never blanked. Context is needed only for the local settings
     * store.
     */
    public static void readBossConfigFromLocal(Context context)
    {
    	// The "" default passed to readConfigInfo makes a missing saved entry look the same as an
    	// empty one, so either case falls through to the init config.
    	String strConfigValue = ConfigInfoSaveUtil.readConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_IP, "");
        if (StringUtil.isEmptyString(strConfigValue))
        {
            strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_BOSS_IP);
        }
        
        // Only a non-empty result replaces the field; if both sources are empty, strBossIP keeps
        // its previous value, "" on a fresh start.
        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strBossIP = strConfigValue;
        }  
        
        LogEx.i(LOG_TAG, "strBossIP is： " + strBossIP);
        
        strConfigValue = ConfigInfoSaveUtil.readConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_REGISTER_URL, "");
        if (StringUtil.isEmptyString(strConfigValue))
        {
            strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_BOSS_REGISTER_URL);
        }

        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strBossRegisterURL = strConfigValue;
        }
        
        LogEx.i(LOG_TAG, "strBossRegisterURL is： " + strBossRegisterURL);
        
        strConfigValue = ConfigInfoSaveUtil.readConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_ACTIVE_URL, "");
        if (StringUtil.isEmptyString(strConfigValue))
        {
            strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_BOSS_ACTIVE_URL);
        }

        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strBossActiveURL = strConfigValue;
        }
        
        LogEx.i(LOG_TAG, "strBossActiveURL is： " + strBossActiveURL);
        
        strConfigValue = ConfigInfoSaveUtil.readConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_SUBSCRIBE_URL, "");
        if (StringUtil.isEmptyString(strConfigValue))
        {
            strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_BOSS_SUBSCRIBE_URL);
        }

        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strBossSubscribeURL = strConfigValue;
        }
        
        LogEx.i(LOG_TAG, "strBossSubscribeURL is： " + strBossSubscribeURL);
        
        strConfigValue = ConfigInfoSaveUtil.readConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_ACCOUNT_STATUS_URL, "");
        if (StringUtil.isEmptyString(strConfigValue))
        {
            strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_BOSS_ACCOUNT_STATUS_URL);
        }

        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strBossAccountStatusURL = strConfigValue;
        }
        
        LogEx.i(LOG_TAG, "strBossAccountStatusURL is： " + strBossAccountStatusURL);
        
        strConfigValue = ConfigInfoSaveUtil.readConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_ACCOUNT_BALANCE_URL, "");
        if (StringUtil.isEmptyString(strConfigValue))
        {
            strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_BOSS_ACCOUNT_BALANCE_URL);
        }

        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strBossAccountBalanceURL = strConfigValue;
        }
        
        LogEx.i(LOG_TAG, "strBossAccountBalanceURL is： " + strBossAccountBalanceURL);
        
        // The same saved-then-init precedence applies to this and every earlier Boss address, so a
        // portal-saved address always overrides the packaged init value after a restart.
        strConfigValue = ConfigInfoSaveUtil.readConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_FIND_PASSWORD_URL, "");
        if (StringUtil.isEmptyString(strConfigValue))
        {
            strConfigValue = BaseClientUtil.getIptvClientInitConfig(STR_IPTVCLIENTSYS_BOSS_FIND_PASSWORD_URL);
        }

        if (!StringUtil.isEmptyString(strConfigValue))
        {
            strBossFindPasswordURL = strConfigValue;
        }
        
        LogEx.i(LOG_TAG, "strBossFindPasswordURL is： " + strBossFindPasswordURL);
    }
    
    /**
     * True only for a non-null mode equal to the EPG constant ignoring case; any other mode,
     * including the "sso" default, counts as not EPG.
     */
    public static boolean isEPGLoginMode()
    {
    	if (strLoginMode!=null && strLoginMode.equalsIgnoreCase(STR_IPTVCLIENTSYS_LOGIN_MODE_EPG))
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * The value comes from the portal key TVOD_Channel_Query_Use_New_Interface. The emptiness
     * check protects the equalsIgnoreCase call, and since "1" has no letters, the case-insensitive
     * compare behaves like equals.
     */
    public static boolean isTVODChannelQueryUseNewInterface(){
        return !StringUtil.isEmptyString(strTVODChannelQueryUseNewInterface) && strTVODChannelQueryUseNewInterface.equalsIgnoreCase("1")? true:false;
    }
    
    /**
     * The null guard matters because readSwitchConfig assigns the logo flag as returned; "zte" in
     * any case matches, while the "mtel" default does not.
     */
    public static boolean isShowZTELogo()
    {
    	if (strShowLogoFlag!=null && strShowLogoFlag.equalsIgnoreCase(STR_IPTVCLIENTSYS_SHOW_LOGO_FLAG_ZTE))
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * Unlike most flags, this one is only "1"-tested after the null guard, because
     * readSwitchConfig can store a null or empty result here.
     */
    public static boolean isHowToIsHide()
    {
    	if (strHowToIsHide!=null && strHowToIsHide.equalsIgnoreCase("1"))
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * The feature is used whenever the key is non-empty; no format check is made on the key
     * itself.
     */
    public static boolean IsUseFlurry()
    {
        return !StringUtil.isEmptyString(strFlurryAPIKey);
    }
    
    public static String getFlurryAPIKey()
    {
        return strFlurryAPIKey;
    }
    
    /**
     * Returns the current field value: the key name before readSwitchConfig runs, the init-config
     * value after it, possibly empty.
     */
    public static String getSinaBlogAppKey()
    {
        return strSinaBlogAppKey;
    }

    public static String getSinaBlogAppSecret()
    {
        return strSinaBlogAppSecret;
    }

    public static String getWeChatAppKey()
    {
        return strWeChatAppKey;
    }

    /**
     * Returns the unmasked secret; only the log lines in readSwitchConfig hide it.
     */
    public static String getWeChatAppSecret()
    {
        return strWeChatAppSecret;
    }
    
    public static String getWeChatRedirectURL()
    {
        return strWeChatRedirectURL;
    }

    /**
     * Returns the raw key text as read from the init config; the class itself does no encryption
     * with it.
     */
    public static String get3DESKey()
    {
        return str3DESKey;
    }    
    
    /**
     * Callers are expected to check this before using getUpgradeServerIpPort, which returns ""
     * when nothing is configured.
     */
    public static boolean IsUseUpgradeServerIpPort()
    {
        return !StringUtil.isEmptyString(strUpgradeServerIpPort);
    }

    public static boolean IsUseRegisterServerIpPort()
    {
        return !StringUtil.isEmptyString(strRegisterServerIpPort);
    }
    
    public static String getUpgradeServerIpPort()
    {
        return strUpgradeServerIpPort;
    }     

    /**
     * Returns the same field that IsUseRegisterServerIpPort tests, holding host and port as a
     * single string.
     */
    public static String getRegistereServerIpPort()
    {
        return strRegisterServerIpPort;
    }     
    public static boolean IsUseGuestName()
    {
        return !StringUtil.isEmptyString(strGuestName);   
    }
    
    public static String getGuestName()
    {
        return strGuestName;
    }
    
    /**
     * May return an empty or unset password even when IsUseGuestName is true, since only the name
     * is checked there.
     */
    public static String getGuestPassword()
    {
        return strGuestPassword;
    }
    
    /**
     * Returns the first player constant unless the init config named a different player.
     */
    public static String getPlayer()
    {
        return strPlayer;
    }
    
    /**
     * Returns the key name "DirectionAutoSendTime" until a non-empty init value arrives; callers
     * that parse it as a number must allow for that.
     */
    public static String getDirectionAutoSendTime()
    {
        return strDirectionAutoSendTime;
    }
    
    public static String getChannelAutoSendTime()
    {
        return strChannelAutoSendTime;
    }
    
    public static String getVolAutoSendTime()
    {
        return strVolAutoSendTime;
    }
    
    public static String getVolScrollAutoSendStep()
    {
        return strVolScrollAutoSendStep;
    }
    
    /**
     * The Boss getters return "" until readBossConfigFromLocal or checkBossConfigFromPortal
     * supplies an address, never null.
     */
    public static String getBossIP()
    {
        return strBossIP;
    }
      
    public static String getBossRegisterURL()
    {
        return strBossRegisterURL;
    }
    
    public static String getBossActiveURL()
    {
        return strBossActiveURL;
    } 
    
    public static String getBossSubscribeURL()
    {
        return strBossSubscribeURL;
    }
    
    public static String getBossAccountStatusURL()
    {
        return strBossAccountStatusURL;
    }
    
    public static String getBossAccountBalanceURL()
    {
        return strBossAccountBalanceURL;
    }
    
    public static String getBossFindPasswordURL()
    {
        return strBossFindPasswordURL;
    }
    
    /**
     * Applies portal settings to the private switch fields and logs each result. Every key follows
     * the same rule: a non-empty portal value replaces the field, and an empty one leaves the
     * current value, so repeated calls only ever overwrite with real data. resetPortal is the only
     * way shown here to return these fields to their starting values.
     */
    public static void readSwitchConfigFormPortal(){
        // The portal key strings are inline rather than constants; each one must match what the
        // portal delivers exactly, since getPortalConfig is looked up by this text.
        String strValue = BaseClientUtil.getPortalConfig("TV_Use_STBData");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strTVUseSTBData = strValue;
        }       
        LogEx.i(LOG_TAG, "strTVUseSTBData:"+strTVUseSTBData);
        
        strValue = BaseClientUtil.getPortalConfig("VOD_Use_STBData");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strVODUseSTBData = strValue;
        }       
        LogEx.i(LOG_TAG, "strVODUseSTBData:"+strVODUseSTBData);
        
        strValue = BaseClientUtil.getPortalConfig("Play_Use_Config_URL");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strPlayUseConfigURL = strValue;
        }       
        LogEx.i(LOG_TAG, "strPlayUseConfigURL:"+strPlayUseConfigURL);
        
        strValue = BaseClientUtil.getPortalConfig("Interactive_With_STB");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strInteractiveWithSTB = strValue;
        }       
        LogEx.i(LOG_TAG, "strInteractiveWithSTB:"+strInteractiveWithSTB);
        
        strValue = BaseClientUtil.getPortalConfig("Support_Guide_Recommend");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strSupportGuideRecommend = strValue;
        }       
        LogEx.i(LOG_TAG, "strSupportGuideRecommend:"+strSupportGuideRecommend);
        
        // WeChat, Weibo and Friend support start at "1", so with no portal value these features
        // report as supported, unlike most other switches.
        strValue = BaseClientUtil.getPortalConfig("Support_SNS_WeChat");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strSupportSNSWeChat = strValue;
        }       
        LogEx.i(LOG_TAG, "strSupportSNSWeChat:"+strSupportSNSWeChat);
        
        strValue = BaseClientUtil.getPortalConfig("Support_SNS_WeiBo");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strSupportSNSWeiBo = strValue;
        }       
        LogEx.i(LOG_TAG, "strSupportSNSWeiBo:"+strSupportSNSWeiBo);
        
        strValue = BaseClientUtil.getPortalConfig("Support_SNS_Share");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strSupportSNSShare = strValue;
        }       
        LogEx.i(LOG_TAG, "strSupportSNSShare:"+strSupportSNSShare);
        
        strValue = BaseClientUtil.getPortalConfig("Support_SNS_Friend");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strSupportSNSFriend = strValue;
        }       
        LogEx.i(LOG_TAG, "strSupportSNSFriend:"+strSupportSNSFriend);
        
        strValue = BaseClientUtil.getPortalConfig("Support_Guest_Watch");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strSupportGuestWatch = strValue;
        }       
        LogEx.i(LOG_TAG, "strSupportGuestWatch:"+strSupportGuestWatch);
        
        strValue = BaseClientUtil.getPortalConfig("Support_Recommend_Rating");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strSupportRecommendRaing = strValue;
        }       
        LogEx.i(LOG_TAG, "strSupportRecommendRaing:"+strSupportRecommendRaing);
        
        strValue = BaseClientUtil.getPortalConfig("UserCenter_Is_Show");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strUserCenterIsShow = strValue;
        }       
        LogEx.i(LOG_TAG, "strUserCenterIsShow:"+strUserCenterIsShow);
        
        strValue = BaseClientUtil.getPortalConfig("EmptyColumn_Is_Show");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strEmptyColumnIsShow = strValue;
        }       
        LogEx.i(LOG_TAG, "strEmptyColumnIsShow:"+strEmptyColumnIsShow);
        
        strValue = BaseClientUtil.getPortalConfig("Recommend_Enable_Genre");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strRecommendEnableGenre = strValue;
        }
        
        LogEx.i(LOG_TAG, "strRecommendEnableGenre:"+strRecommendEnableGenre);
        
        strValue = BaseClientUtil.getPortalConfig("TVOD_PPV_Is_Hide");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strTVODPPVIsHide = strValue;
        }       
        LogEx.i(LOG_TAG, "strTVODPPVIsHide:"+strTVODPPVIsHide);
        
        strValue = BaseClientUtil.getPortalConfig("Help_Is_Hide");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strHelpIsHide = strValue;
        }       
        LogEx.i(LOG_TAG, "strHelpIsHide:"+strHelpIsHide);
        
        strValue = BaseClientUtil.getPortalConfig("NPVR_Is_Hide");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strNPVRIsHide = strValue;
        }       
        LogEx.i(LOG_TAG, "strNPVRIsHide:"+strNPVRIsHide);
        
        strValue = BaseClientUtil.getPortalConfig("About_Is_Hide");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strAboutIsHide = strValue;
        }       
        LogEx.i(LOG_TAG, "strAboutIsHide:"+strAboutIsHide);
        
        strValue = BaseClientUtil.getPortalConfig("ChangeChildLock_Is_Hide");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strChangeChildLockIsHide = strValue;
        }       
        LogEx.i(LOG_TAG, "strChangeChildLockIsHide:"+strChangeChildLockIsHide);
        
        // A free-form code kept as text; getMediaServiceType returns it unchanged, with "2" when
        // the portal gives nothing.
        strValue = BaseClientUtil.getPortalConfig("TV_Data_Media_Service_Type");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strMediaServiceType = strValue;
        }       
        LogEx.i(LOG_TAG, "strMediaServiceType:"+strMediaServiceType);
        
        
        strValue = BaseClientUtil.getPortalConfig("Country_Info_Is_Hide");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strCountryInfoIsHide = strValue;
        }       
        LogEx.i(LOG_TAG, "strCountryInfoIsHide:"+strCountryInfoIsHide);
        
        strValue = BaseClientUtil.getPortalConfig("TVOD_Archive_Show_On_First_Navigation");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strTvodArchiveShowOnFirstNav = strValue;
        }
        
        LogEx.i(LOG_TAG, "strTvodArchiveShowOnFirstNav:"+strTvodArchiveShowOnFirstNav);
        
        strValue = BaseClientUtil.getPortalConfig("TVOD_Archive_No_Data_Hint");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strTvodArchiveNoDataHint = strValue;
        }
        
        LogEx.i(LOG_TAG, "strTvodArchiveNoDataHint:"+strTvodArchiveNoDataHint);
        
        // Kept as text and returned by getRatingIdMode; "1" stays in force unless the portal
        // provides a value.
        strValue = BaseClientUtil.getPortalConfig("Rating_ID_Mode");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strRatingIDMode = strValue;
        }
        
        LogEx.i(LOG_TAG, "strRatingIDMode:"+strRatingIDMode);
        
        strValue = BaseClientUtil.getPortalConfig("Use_Search_Server");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strUserSearchServer = strValue;
        }
        
        LogEx.i(LOG_TAG, "strUserSearchServer:"+strUserSearchServer);
        
        strValue = BaseClientUtil.getPortalConfig("Search_ContentType");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strUserSearchContentType = strValue;
        }
        
        LogEx.i(LOG_TAG, "strUserSearchContentType:"+strUserSearchContentType);
        
        strValue = BaseClientUtil.getPortalConfig("VOD_Support_Ads");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strVODSupportAds = strValue;
        }
        
        LogEx.i(LOG_TAG, "strVODSupportAds:"+strVODSupportAds);
        
        strValue = BaseClientUtil.getPortalConfig("TV_Support_Ads");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strTVSupportAds = strValue;
        }
        
        LogEx.i(LOG_TAG, "strTVSupportAds:"+strTVSupportAds);
        
        strValue = BaseClientUtil.getPortalConfig("TVOD_Support_Ads");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strTVODSupportAds = strValue;
        }
        
        LogEx.i(LOG_TAG, "strTVODSupportAds:"+strTVODSupportAds);
        
        // The IP and port are fetched separately and joined with ':'. Because of the separator the
        // joined string is never empty, so it is always stored; for example, IP "a" and port "80"
        // give "a:80".
        strValue = BaseClientUtil.getPortalConfig("Advertise_Server_IP")+":"+BaseClientUtil.getPortalConfig("Advertise_Server_Port");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strAdvertiseServerIpPort = strValue;
        }
        
        LogEx.i(LOG_TAG, "strAdvertiseServerIpPort:"+strAdvertiseServerIpPort);
        
        strValue = BaseClientUtil.getPortalConfig("Advertise_Server_URL");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strAdvertiseServerURL = strValue;
        }
        
        LogEx.i(LOG_TAG, "strAdvertiseServerURL:"+strAdvertiseServerURL);
        
        // The tab lists and column codes are copied verbatim, and their format is left to whatever
        // reads the getters.
        strValue = BaseClientUtil.getPortalConfig("TabList");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strTabList = strValue;
        }
        
        LogEx.i(LOG_TAG, "strTabList:"+strTabList);
      
        strValue = BaseClientUtil.getPortalConfig("TabNameList_en");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strTabNameListEn = strValue;
        }
              
        LogEx.i(LOG_TAG, "strTabNameListEn:"+strTabNameListEn);
        
        strValue = BaseClientUtil.getPortalConfig("TabNameList_bg");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strTabNameListBg = strValue;
        }
        
        LogEx.i(LOG_TAG, "strTabNameListBg:"+strTabNameListBg);
        
        strValue = BaseClientUtil.getPortalConfig("Column_Code_SVOD");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strColumnCodeSVOD = strValue;
        }
        
        LogEx.i(LOG_TAG, "strTabNameListBg:"+strColumnCodeSVOD);
        
        strValue = BaseClientUtil.getPortalConfig("Column_Code_TVOD");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strColumnCodeTVOD = strValue;
        }
        
        LogEx.i(LOG_TAG, "strTabNameListBg:"+strColumnCodeTVOD);
        
        strValue = BaseClientUtil.getPortalConfig("LockColumnList");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strColumnLockList = strValue;
        }
        
        LogEx.i(LOG_TAG, "strColumnLockList:"+strColumnLockList);
        
        // Live time shift counts as supported only when the portal sends exactly "1".
        strValue = BaseClientUtil.getPortalConfig("Live_Time_Shift");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strLiveTimeShift = strValue;
        }
                
        LogEx.i(LOG_TAG, "strLiveTimeShift:"+strLiveTimeShift);
        
        // Stored unparsed; a non-numeric value is accepted here and only fails when
        // getNewVodMaxCount converts it.
        strValue = BaseClientUtil.getPortalConfig("newVodMaxCount");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strNewVodMaxCount = strValue;
        }
                
        LogEx.i(LOG_TAG, "newVodMaxCount:"+strNewVodMaxCount);
        
        strValue = BaseClientUtil.getPortalConfig("hotVodMaxCount");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strHotVodMaxCount = strValue;
        }
                
        LogEx.i(LOG_TAG, "hotVodMaxCount:"+strHotVodMaxCount);
        
        strValue = BaseClientUtil.getPortalConfig("vodRecommendedColumnName");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strVodRecommendedColumnName = strValue;
        }
                
        LogEx.i(LOG_TAG, "vodRecommendedColumnName:"+strVodRecommendedColumnName);
        
        // Exactly "0" selects the "more" position and "1" the home position; any other text makes
        // both IsUserCenterOn... predicates false.
        strValue = BaseClientUtil.getPortalConfig("Phone_UserCenter_Position");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strUserCenterPosition = strValue;
        }
                
        LogEx.i(LOG_TAG, "strUserCenterPosition:"+strUserCenterPosition);
        
        strValue = BaseClientUtil.getPortalConfig("PPV_Is_Hide");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strPPVIsHide = strValue;
        }
                
        LogEx.i(LOG_TAG, "strPPVIsHide:"+strPPVIsHide);
        
        strValue = BaseClientUtil.getPortalConfig("Check_Channel_Lock_Before_Play_Enable");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strCheckChannelLockPrePlayEnable = strValue;
        }
                
        LogEx.i(LOG_TAG, "strCheckChannelLockPrePlayEnable:"+strCheckChannelLockPrePlayEnable);
        
        strValue = BaseClientUtil.getPortalConfig("Parental_Control_Show_Enable");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strShowParentalControlEnable = strValue;
        }
                
        LogEx.i(LOG_TAG, "strShowParentalControlEnable:"+strShowParentalControlEnable);
        
        strValue = BaseClientUtil.getPortalConfig("TVGuide_Show_Enable");          
        if (!StringUtil.isEmptyString(strValue))
        {
            strShowTvGuideEnable = strValue;
        }
                
        LogEx.i(LOG_TAG, "strShowTvGuideEnable:"+strShowTvGuideEnable);
        
        // Read last. Unlike most switches here, its predicate compares with equalsIgnoreCase.
        strValue = BaseClientUtil.getPortalConfig("TVOD_Channel_Query_Use_New_Interface");               
        if (!StringUtil.isEmptyString(strValue))
        {
            strTVODChannelQueryUseNewInterface = strValue;
        }
                        
        LogEx.i(LOG_TAG, "set strTVODChannelQueryUseNewInterface:"+strValue);
    }
    
    /**
     * Reconciles each Boss address with the portal. When the portal value is non-empty and differs
     * from the current one ignoring case, the field is updated and the value is written to local
     * settings under the same key. That write is what lets readBossConfigFromLocal prefer it on a
     * later start. An empty portal value changes nothing, and a change in letter case only is
     * neither applied nor saved.
     */
    public static void checkBossConfigFromPortal(Context context)
    {
    	// The field is safe to dereference because Boss fields start as "" and only receive
    	// non-empty values.
    	String strValue = BaseClientUtil.getPortalConfig(STR_IPTVCLIENTSYS_BOSS_IP);
    	//与本地服务地址比较
    	if (!StringUtil.isEmptyString(strValue)&&!strBossIP.equalsIgnoreCase(strValue))
    	{
    		strBossIP = strValue;
    		
    		// Persisting under the same key that readBossConfigFromLocal reads first closes the
    		// loop between the two methods.
    		ConfigInfoSaveUtil.writeConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_IP, strValue);
    	}    	
        LogEx.i(LOG_TAG, "strBossIP:"+strBossIP);
        
        strValue = BaseClientUtil.getPortalConfig(STR_IPTVCLIENTSYS_BOSS_REGISTER_URL);
    	//与本地服务地址比较
    	if (!StringUtil.isEmptyString(strValue)&&!strBossRegisterURL.equalsIgnoreCase(strValue))
    	{
    		strBossRegisterURL = strValue;
    		
    		// Only saved on a real change, so identical values do not trigger a write on every
    		// portal refresh.
    		ConfigInfoSaveUtil.writeConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_REGISTER_URL, strValue);
    	}    	
        LogEx.i(LOG_TAG, "strBossRegisterURL:"+strBossRegisterURL);
        
        strValue = BaseClientUtil.getPortalConfig(STR_IPTVCLIENTSYS_BOSS_ACTIVE_URL);
    	//与本地服务地址比较
    	if (!StringUtil.isEmptyString(strValue)&&!strBossActiveURL.equalsIgnoreCase(strValue))
    	{
    		strBossActiveURL = strValue;
    		
    		ConfigInfoSaveUtil.writeConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_ACTIVE_URL, strValue);
    	}  
        LogEx.i(LOG_TAG, "strBossActiveURL:"+strBossActiveURL);
        
        strValue = BaseClientUtil.getPortalConfig(STR_IPTVCLIENTSYS_BOSS_SUBSCRIBE_URL);
    	//与本地服务地址比较
    	if (!StringUtil.isEmptyString(strValue)&&!strBossSubscribeURL.equalsIgnoreCase(strValue))
    	{
    		strBossSubscribeURL = strValue;
    		
    		ConfigInfoSaveUtil.writeConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_SUBSCRIBE_URL, strValue);
    	}    	
        LogEx.i(LOG_TAG, "strBossSubscribeURL:"+strBossSubscribeURL);
        
        strValue = BaseClientUtil.getPortalConfig(STR_IPTVCLIENTSYS_BOSS_ACCOUNT_STATUS_URL);
    	//与本地服务地址比较
    	if (!StringUtil.isEmptyString(strValue)&&!strBossAccountStatusURL.equalsIgnoreCase(strValue))
    	{
    		strBossAccountStatusURL = strValue;
    		
    		ConfigInfoSaveUtil.writeConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_ACCOUNT_STATUS_URL, strValue);
    	}    
        LogEx.i(LOG_TAG, "strBossAccountStatusURL:"+strBossAccountStatusURL);
        
        strValue = BaseClientUtil.getPortalConfig(STR_IPTVCLIENTSYS_BOSS_ACCOUNT_BALANCE_URL);
    	//与本地服务地址比较
    	if (!StringUtil.isEmptyString(strValue)&&!strBossAccountBalanceURL.equalsIgnoreCase(strValue))
    	{
    		strBossAccountBalanceURL = strValue;
    		
    		ConfigInfoSaveUtil.writeConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_ACCOUNT_BALANCE_URL, strValue);
    	}   
        LogEx.i(LOG_TAG, "strBossAccountBalanceURL:"+strBossAccountBalanceURL);
        
        strValue = BaseClientUtil.getPortalConfig(STR_IPTVCLIENTSYS_BOSS_FIND_PASSWORD_URL);
    	//与本地服务地址比较
    	if (!StringUtil.isEmptyString(strValue)&&!strBossFindPasswordURL.equalsIgnoreCase(strValue))
    	{
    		strBossFindPasswordURL = strValue;
    		
    		// After this method, every Boss field holds the portal value where one was sent, and
    		// the local store holds the same value for the next start.
    		ConfigInfoSaveUtil.writeConfigInfo(context, STR_IPTVCLIENTSYS_BOSS_FIND_PASSWORD_URL, strValue);
    	}    
        LogEx.i(LOG_TAG, "strBossFindPasswordURL:"+strBossFindPasswordURL);
    }
    
    /**
     * Returns "" before or after a reset, otherwise the "ip:port" text built from two portal keys.
     */
    public static String getAdvertiseServerIpPort()
    {
        return strAdvertiseServerIpPort;
    }  
    
    public static String getAdvertiseServerURL(){
        return strAdvertiseServerURL;
    }
    
    //true:TV（直播）的栏目项由应用端通过本地数据自行生成
    //false:TV（直播）的栏目项由Portal通过xml传递
    public static boolean isTVUseSTBData()
    {
        // True only for exactly "1"; the emptiness test runs first so a null field returns false
        // instead of throwing.
        if (!StringUtil.isEmptyString(strTVUseSTBData)&& strTVUseSTBData.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:VOD（点播）的栏目项由应用端通过本地数据自行生成
    //false:VOD （点播）的栏目项由Portal通过xml传递
    public static boolean isVODUseSTBData()
    {
        if (!StringUtil.isEmptyString(strVODUseSTBData)&& strVODUseSTBData.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:点播的播放地址通过Portal的MD5文件获取
    //false:点播的播放地址通过点播的query-resource获取
    public static boolean isPlayUseConfigURL()
    {
        if (!StringUtil.isEmptyString(strPlayUseConfigURL)&& strPlayUseConfigURL.equals("1") )
        {
            return true;
        }
        
        return false;
    }

    //true:支持互动（电视声音调节依赖于STB的互动下发），需增加遥控器事件处理
    //false:不支持互动，默认值
    public static boolean isInteractiveWithSTB()
    {
        if (!StringUtil.isEmptyString(strInteractiveWithSTB)&& strInteractiveWithSTB.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:点播界面支持展示《频道导视推荐》
    //false:不展示(默认为false)
    public static boolean isSupportGuideRecommend()
    {
        if (!StringUtil.isEmptyString(strSupportGuideRecommend)&& strSupportGuideRecommend.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:支持微信
    //false:不支持(默认为true)
    public static boolean isSupportSNSWeChat()
    {
        // The default is "1", so this returns true until the portal sends another non-empty value
        // such as "0".
        if (!StringUtil.isEmptyString(strSupportSNSWeChat)&& strSupportSNSWeChat.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:支持微博
    //false:不支持(默认为true)
    public static boolean isSupportSNSWeiBo()
    {
        if (!StringUtil.isEmptyString(strSupportSNSWeiBo)&& strSupportSNSWeiBo.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:支持卡片分享
    //false:不支持(默认为false)
    public static boolean isSupportSNSShare()
    {
        if (!StringUtil.isEmptyString(strSupportSNSShare)&& strSupportSNSShare.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:支持好友
    //false:不支持(默认为true)
    public static boolean isSupportSNSFriend()
    {
        // Also starts at "1", so friends support reads as on by default, like WeChat and Weibo.
        if (!StringUtil.isEmptyString(strSupportSNSFriend)&& strSupportSNSFriend.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:支持游客观看
    //false:不支持(默认为false)
    public static boolean isSupportGuestWatch()
    {
        if (!StringUtil.isEmptyString(strSupportGuestWatch)&& strSupportGuestWatch.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:支持推荐评级
    //false:不支持(默认为false)
    public static boolean isSupportRecommendRating()
    {
        if (!StringUtil.isEmptyString(strSupportRecommendRaing)&& strSupportRecommendRaing.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:用户中心显示
    //false:不显示(默认为false)
    public static boolean isUserCenterIsShow()
    {
        if (!StringUtil.isEmptyString(strUserCenterIsShow)&& strUserCenterIsShow.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:空栏目显示
    //false:空栏目不显示
    public static boolean isEmptyColumnIsShow()
    {
        // Defaults to "1", making empty columns visible unless the portal sends a different
        // non-empty value.
        if (!StringUtil.isEmptyString(strEmptyColumnIsShow)&& strEmptyColumnIsShow.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //true:推荐使用型别进行推荐
    //false:只使用列id进行推荐
    public static boolean isRecommendEnableGenre()
    {
        if (!StringUtil.isEmptyString(strRecommendEnableGenre)&& strRecommendEnableGenre.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //点播PPV是否隐藏
    //true:隐藏
    //false:不隐藏 （默认值）
    public static boolean isTVODPPVIsHide()
    {
        if (!StringUtil.isEmptyString(strTVODPPVIsHide)&& strTVODPPVIsHide.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //在线帮助是否隐藏
    //true:隐藏
    //false:不隐藏 （默认值）
    public static boolean isHelpIsHide()
    {
        if (!StringUtil.isEmptyString(strHelpIsHide)&& strHelpIsHide.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //是否隐藏回看
    //true:隐藏
    //false:不隐藏 （默认值）
    public static boolean isNPVRIsHide()
    {
        if (!StringUtil.isEmptyString(strNPVRIsHide)&& strNPVRIsHide.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //是否隐藏关于
    //true:隐藏
    //false:不隐藏 （默认值）
    public static boolean isAboutIsHide()
    {
        if (!StringUtil.isEmptyString(strAboutIsHide)&& strAboutIsHide.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //是否隐藏儿童锁设置
    //true:隐藏
    //false:不隐藏 （默认值）
    public static boolean isChangeChildLockIsHide()
    {
        // Starts at "0" (shown) from the field initializer; the same "1" test applies after a
        // portal update or reset.
        if (!StringUtil.isEmptyString(strChangeChildLockIsHide)&& strChangeChildLockIsHide.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //TV 媒体服务类型
    //可取值：1:保留原有MediaPlayer;
    //2:MTime媒体驱动；
    //3:NexPlayer；
    //4：自有版
    //（默认值=2）
    public static String getMediaServiceType()
    {
        // Returned as text with no validation, so an unexpected portal code reaches callers
        // unchanged.
        return strMediaServiceType;
    }
    
    //国家信息是否隐藏
    //true:隐藏
    //false:不隐藏 （默认值）
    public static boolean isCountryInfoIsHide()
    {
        if (!StringUtil.isEmptyString(strCountryInfoIsHide)&& strCountryInfoIsHide.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //点播是否在首页显示追看功能 
    //true:启用
    //false:不启用 （默认值）
    public static boolean isTvodArchiveShowOnFirstNav()
    {
        if (!StringUtil.isEmptyString(strTvodArchiveShowOnFirstNav)&& strTvodArchiveShowOnFirstNav.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //无追看数据时，播放页面是否提示    
    //true:提示
    //false:不提示 （默认值）
    public static boolean isTvodArchiveNoDataHint()
    {
        if (!StringUtil.isEmptyString(strTvodArchiveNoDataHint)&& strTvodArchiveNoDataHint.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //评级展示模式
    //1,评级编号
    //2,评级file_ref
    //（默认值=1）
    public static String getRatingIdMode()
    {
        // Returned as text; a value outside the documented pair is passed through as-is.
        return strRatingIDMode;
    }
    
    //使用搜索服务   
    //0 off
    //1 on
    public static boolean isUseSearchServer()
    {
        // Only exactly "1" turns the search server on; the "0" default and any other value leave
        // it off.
        if (!StringUtil.isEmptyString(strUserSearchServer)&& strUserSearchServer.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //搜索内容类型
    public static String getStrUserSearchContentType()
    {
        // Raw portal text, "" by default, with no splitting or checking here.
        return strUserSearchContentType;
    }
    
    //是否支持VOD广告
    //true:支持
    //false:不支持 （默认值）
    public static boolean isVODSupportAds()
    {
        if (!StringUtil.isEmptyString(strVODSupportAds)&& strVODSupportAds.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //是否支持TV广告
    //true:支持
    //false:不支持 （默认值）
    public static boolean isTVSupportAds()
    {
        if (!StringUtil.isEmptyString(strTVSupportAds)&& strTVSupportAds.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //是否支持TVOD广告
    //true:支持
    //false:不支持 （默认值）
    public static boolean isTVODSupportAds()
    {
        if (!StringUtil.isEmptyString(strTVODSupportAds)&& strTVODSupportAds.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    public static String getStrTabList()
    {
        return strTabList;
    }
    
    public static String getStrTabNameListEn()
    {
        return strTabNameListEn;
    }
    
    public static String getStrTabNameListBg()
    {
        return strTabNameListBg;
    }
    
    public static String getStrColumnCodeSVOD(){
        return strColumnCodeSVOD;
    }
    
    public static String getStrColumnCodeTVOD(){
        return strColumnCodeTVOD;
    }
    
    public static String getStrColumnLockList(){
        return strColumnLockList;
    }
    
    public static boolean isSupportLiveTimeShift(){
        // True only for "1", so the "0" default and any unexpected value both disable live time
        // shift.
        if (!StringUtil.isEmptyString(strLiveTimeShift)&& strLiveTimeShift.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Parses the stored text on each call: the default "10" gives 10, while a non-numeric portal
     * value makes Integer.valueOf throw NumberFormatException to the caller, since nothing here
     * catches it.
     */
    public static int getNewVodMaxCount(){
        int iCount = -1;
        iCount = Integer.valueOf(strNewVodMaxCount);
        
        return iCount;
    }
    
    /**
     * Works like getNewVodMaxCount with a default of "20", giving 20; an unparseable value throws
     * instead of falling back.
     */
    public static int getHotVodMaxCount(){
        int iCount = -1;
        iCount = Integer.valueOf(strHotVodMaxCount);
        
        return iCount;
    }
    
    /**
     * Returns "" unless the portal supplied a column name.
     */
    public static String getVodRecommendedColumnName(){
        return strVodRecommendedColumnName;
    }
    
    //手机用户中心位置 在更多中显示
    //true:是
    //false:不是
    public static boolean IsUserCenterOnMore()
    {
        // Paired with IsUserCenterOnHome: for "0" only this one is true, for "1" only the other,
        // and for any other text neither.
        if (!StringUtil.isEmptyString(strUserCenterPosition)&& strUserCenterPosition.equals("0") )
        {
            return true;
        }
        
        return false;
    }
    
    //手机用户中心位置 在主屏幕中显示    true:是
    //false:不是
    public static boolean IsUserCenterOnHome()
    {
        // True only for exactly "1"; the "0" default makes it false.
        if (!StringUtil.isEmptyString(strUserCenterPosition)&& strUserCenterPosition.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //PPV是否隐藏
    //true:隐藏
    //false:显示
    public static boolean IsPPVHide()
    {
        // Tests a different field from isTVODPPVIsHide; the two hide flags come from separate
        // portal keys and can disagree.
        if (!StringUtil.isEmptyString(strPPVIsHide)&& strPPVIsHide.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Driven by the init config key LAUNCH_PAGE_IS_SHOW, not the portal, so resetPortal does not
     * affect it.
     */
    public static boolean IsShowLaunchPage(){
        if(!StringUtil.isEmptyString(strLaunchPageIsShow) && strLaunchPageIsShow.equals("1")){
            return true;
        }
        
        return false;
    }
    
    //播放前是否检查频道锁
    public static boolean IsCheckChannelLockBeforePlay()
    {
        // Only "1" enables the lock check; the "0" default means no check.
        if (!StringUtil.isEmptyString(strCheckChannelLockPrePlayEnable)&& strCheckChannelLockPrePlayEnable.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    //是否显示亲子控
    public static boolean IsShowParentalControl()
    {
        // Shown only when the portal sends exactly "1"; hidden by default.
        if (!StringUtil.isEmptyString(strShowParentalControlEnable)&& strShowParentalControlEnable.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    public static boolean IsShowTVGuide()
    {
        // The program guide is hidden unless the value is exactly "1".
        if (!StringUtil.isEmptyString(strShowTvGuideEnable)&& strShowTvGuideEnable.equals("1") )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Logs on every call and returns the last successfully parsed login type, 0 if none was
     * parsed.
     */
    public static int getLoginType(){
        LogEx.i(LOG_TAG, "iLoginType:"+iLoginType);
        
        return iLoginType;
    }
    
    /**
     * 清除portal配置数据，恢复默认值
     */
    public static void resetPortal(){
        // Rewrites the portal-driven fields with literal values rather than re-reading them, so
        // these literals must be kept in step with the field initializers for a reset to mean
        // "start over". Values from the init config and the Boss addresses are not touched.
        strTVUseSTBData = "0";   
        strVODUseSTBData = "0";
        strPlayUseConfigURL = "0";
        strInteractiveWithSTB = "0";
        strSupportGuideRecommend = "0";
        strSupportSNSWeChat = "1";
        strSupportSNSWeiBo = "1";
        strSupportSNSShare = "0";
        strSupportSNSFriend = "1";
        strSupportGuestWatch = "0";
        strUserCenterIsShow = "0";
        strEmptyColumnIsShow = "1"; 
        strRecommendEnableGenre = "0";
        strTVODPPVIsHide = "0";  //点播PPV是否隐藏
        strHelpIsHide = "0";  //在线帮助是否隐藏
        strNPVRIsHide = "0";  //回看是否隐藏
        strAboutIsHide = "0";  //关于是否隐藏
        strChangeChildLockIsHide = "1";  //是否隐藏修改儿童锁的设置，如果隐藏，则儿童锁的设置内容将显示在家长的设置界面  1隐藏，0不隐藏
        strMediaServiceType = "2";  //TV媒体服务类型， 1:保留原有MediaPlayer(系统播放器）；2:MTime媒体驱动；3:NexPlayer；4:自有版
        strCountryInfoIsHide = "0";  //国家信息是否隐藏
        strTvodArchiveShowOnFirstNav = "0";  //点播是否在首页显示追看功能 1启用，0不启用
        strTvodArchiveNoDataHint = "0";  //无追看数据时，播放页面是否提示    1提示，0不提示
        strRatingIDMode = "1"; //评级展示模式，1，评级编号，2，评级file_ref
        strUserSearchServer = "0"; //使用搜索服务  0 off 1 on
        strUserSearchContentType = ""; //搜索内容类型
        strVODSupportAds = "0";    //是否支持VOD广告
        strTVSupportAds = "0";    //是否支持TV广告
        strTVODSupportAds = "0";    //是否支持TVOD广告
        strAdvertiseServerIP = ""; //广告服务器ip
        strAdvertiseServerPort = "";    //广告服务器端口
        // Clearing the joined address to "" makes getAdvertiseServerIpPort return empty until the
        // next portal read, which will store ":"-joined text again.
        strAdvertiseServerIpPort = "";    //广告服务器ip和端口
        strAdvertiseServerURL = ""; //广告服务器完整url
        
        strTabList = "";  //tabList    各个tab表的联合
        strTabNameListEn = "";  //    各个tab表的英文显示
        strTabNameListBg = "";  //    各个tab表的保加利亚语显示
        strColumnCodeSVOD = "";  //    点播子栏目的columncode
        strColumnCodeTVOD = "";  //    时移子栏目的columncode
        strColumnLockList = "";  //加锁列列表
        strLiveTimeShift = "0";  // 0 时移禁用 1 启用
        
        // Restoring the text counts also restores the numbers the getters parse: 10 and 20.
        strNewVodMaxCount = "10";//手机新上线点播记录条数
        strHotVodMaxCount = "20";//手机点播热播点播记录条数
        strVodRecommendedColumnName = "";// 本地点播推荐列名，首页第一排的列名（服务端相关列名）
        
        strUserCenterPosition = "0";//  0-更多 1-主屏幕
        strPPVIsHide = "0";  // 0-显示 1-隐藏
        
        strCheckChannelLockPrePlayEnable = "0";//  0-PPV 欢迎页面点确定时不检查频道锁  1-PPV 欢迎页面点确定时检查频道锁
        
        strShowParentalControlEnable = "0"; // 0-隐藏亲子控   1-显示亲子控
        
        strShowTvGuideEnable = "0"; // 0-隐藏节目单  1-显示节目单
        
        
    }
}
