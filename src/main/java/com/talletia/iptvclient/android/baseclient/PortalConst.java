/*
 * Defines public String constants whose values are the exact key texts of configuration entries,
 * so callers share one spelling of each key instead of repeating literals. The values carry no
 * structure beyond their text. Several differ from their constant names, some keys are shared by
 * two constants, and a few appear in two capitalizations, so a lookup must use the constant whose
 * value matches the stored key character for character.
 */
package com.talletia.iptvclient.android.baseclient;

/**
 * Unlike MessageConst, this class is neither final nor closed by a private constructor, but every
 * member is static, so no instance is needed to read a key.
 */
public class PortalConst
{
    public static final String STR_IS_MU_VERSION = "Is_MU_Version";//是否是多用户

    public static final String STR_ADVERTISE_SERVER_IP = "Advertise_Server_IP";

    public static final String STR_ADVERTISE_SERVER_PORT = "Advertise_Server_Port";

    public static final String STR_ADVERTISE_SERVER_URL = "Advertise_Server_URL";

    public static final String STR_LIVE_TIME_SHIFT = "Live_Time_Shift"; //时移观看时长

    public static final String STR_SUPPORT_RECOMMEND_RATING = "Support_Recommend_Rating";//智能推荐

    public static final String STR_PLAY_USE_CONFIG_URL = "Play_Use_Config_URL";//播放地址是否使用配置的URL

    public static final String STR_USE_SEARCH_SERVER = "Use_Search_Server";//搜索是否使用搜索服务器

    public static final String STR_SEARCH_SERVER_IP = "Search_Server_IP";

    public static final String STR_SEARCH_SERVER_PORT = "Search_Server_Port";

    public static final String STR_USE_SEARCH_CONTENTTYPE = "Search_ContentType";//点播搜索使用ContentType

    /**
     * The key text starts with TV_Data_, a part that the constant name leaves out.
     */
    public static final String STR_MEDIA_SERVICE_TYPE = "TV_Data_Media_Service_Type";//用户的媒体服务类型

    /**
     * The key ends in List, although the constant name does not.
     */
    public static final String STR_MAX_PLAYER_BANDWIDTH = "MaxPlayerBandwidthList";//最大带宽列表

    public static final String STR_TVOD_ARCHIVE_SHOW_ON_FIRST_NAVIG = "TVOD_Archive_Show_On_First_Navigation";//时移在首页展示

    public static final String STR_NPVR_IS_HIDE = "NPVR_Is_Hide";//NPVR是否隐藏

    public static final String STR_INTERACTIVE_WITH_STB = "Interactive_With_STB";//与机顶盒交互

    //账号页面相关配置
    public static final String STR_COUNTRY_INFO_IS_HIDE = "Country_Info_Is_Hide";//国家区域信息是否隐藏

    public static final String STR_ABOUT_IS_HIDE = "About_Is_Hide";//关于界面是否显示

    public static final String STR_HELP_IS_HIDE = "Help_Is_Hide";//帮助

    public static final String STR_USERCENTER_IS_SHOW = "UserCenter_Is_Show";//账户管理

    public static final String PPV_IS_HIDE = "PPV_Is_Hide";//ppv

    /**
     * The value reads TVOD_PPV_Is_Hide, so the key text carries a PPV part that the constant name
     * does not.
     */
    public static final String STR_TVOD_IS_HIDE = "TVOD_PPV_Is_Hide";//tvod

    public static final String STR_CHANGECHILDLOCK_IS_HIDE = "ChangeChildLock_Is_Hide";//儿童锁（重新设置）

    public static final String PARENTAL_CONTROL_SHOW_ENALBE = "Parental_Control_Show_Enable";

    public static final String STR_EMPTYCOLUMN_IS_SHOW = "EmptyColumn_Is_Show";//在空栏目显示上

    //gwproxy相关配置
    public static final String STR_GWPROXY_ENABLE = "DLNAproxyEnable";

    public static final String STR_GWPROXY_IP = "DLNAproxyHost";

    public static final String STR_GWPROXY_PORT = "DLNAproxyPort";

    public static final String STR_GWPROXY_NEEDAUTH = "DLNAproxyNeedAuth";

    public static final String STR_GWPROXY_USERNAME = "DLNAproxyUserName";

    public static final String STR_GWPROXY_PASSWORD = "DLNAproxyPassword";

    /**
     * The *_UPPERCASE values differ from the six keys above only by a capital P in Proxy. String
     * comparison is case-sensitive, so DLNAproxyHost and DLNAProxyHost are distinct keys, and a
     * lookup that accepts both spellings has to try each one.
     */
    public static final String STR_GWPROXY_ENABLE_UPPERCASE = "DLNAProxyEnable";

    public static final String STR_GWPROXY_IP_UPPERCASE = "DLNAProxyHost";

    public static final String STR_GWPROXY_PORT_UPPERCASE = "DLNAProxyPort";

    public static final String STR_GWPROXY_NEEDAUTH_UPPERCASE = "DLNAProxyNeedAuth";

    public static final String STR_GWPROXY_USERNAME_UPPERCASE = "DLNAProxyUserName";

    public static final String STR_GWPROXY_PASSWORD_UPPERCASE = "DLNAProxyPassword";

    //Tab 显示名字
    public static final String STR_TAB_NAME_LIST_EN = "TabNameList_en";

    public static final String STR_TAB_NAME_LIST_BG = "TabNameList_bg";

    public static final String STR_TAB_LIST = "TabList";

    //营业厅
    public static final String BOSS_IP = "Boss_IP";//营业厅-ip

    public static final String BOSS_SUBSCRIBE_URL = "Boss_Subscribe_URL";//营业厅-用户开户

    public static final String BOSS_ACTIVE_URL = "Boss_Active_URL";//营业厅-用户激活

    /**
     * 余额查询
     */
    public static final String BOSS_ACCOUNT_BALANCE_URL = "Boss_Account_Balance_URL";//营业厅-用户余额查询

    public static final String BOSS_ACCOUNT_STATUS_URL = "Boss_Account_Status_URL";//营业厅-用户当前的状态查询
    /**
     * 密码查询
     */
    public static final String BOSS_FIND_PASSWORD_URL = "Boss_Find_Password_URL";//营业厅-用户密码查询

    public static final String BOSS_REGISTER_URL = "Boss_Register_URL";//营业厅-用户注册

    //系统设置相关
    public static final String STR_LOCALE_LANG = "LocaleLang";//设置首选语言 string

    public static final String STR_VOD_SUPPORT_ADS = "VOD_Support_Ads";//vod广告

    public static final String STR_TV_SUPPORT_ADS = "TV_Support_Ads";//live广告

    public static final String STR_TVOD_SUPPORT_ADS = "TVOD_Support_Ads";//时移广告

    public static final String STR_TV_USE_STBDATA = "TV_Use_STBData";

    public static final String STR_VOD_USE_STBDATA = "VOD_Use_STBData";

    public static final String STR_SYSTEM_STYPEURL = "StypeUrl";//获取stype的地址

    //智能推荐，菜单，影片类型
    public static final String STR_RECOMMEND_ENABLE_GENRE = "Recommend_Enable_Genre";

    public static final String STR_RECOMMEND_SERVER = "Recommend_Server";

    //logon用的字段
    public static final String STR_USER_ID = "UserID";

    /**
     * The user password key is the bare word Password, distinct from DLNAproxyPassword and
     * DLNAProxyPassword used for the gateway proxy.
     */
    public static final String STR_USER_PWD = "Password";

    public static final String STR_USER_TOKEN = "UserToken";

    public static final String STR_USER_TEAM_ID = "TeamID";

    /**
     * Column_Code_TVOD is also the value of STR_COLUMN_CODE_TVOD_LIST, and COLUMN_CODE_SVOD_STR
     * below shares Column_Code_SVOD with STR_COLUMN_CODE_SVOD_LIST, so either constant of each
     * pair reads the same entry.
     */
    public static final String COLUMN_CODE_TVOD_STR = "Column_Code_TVOD";

    public static final String COLUMN_CODE_SVOD_STR = "Column_Code_SVOD";

    /**
     * These three keys are lower camel case rather than underscore-separated, and matching them
     * depends on that exact casing.
     */
    public static final String HOT_VOD_MAX_COUNT = "hotVodMaxCount";

    public static final String NEW_VOD_MAX_COUNT = "newVodMaxCount";

    public static final String VOD_RECOMMENDED_COLUMN_NAME = "vodRecommendedColumnName";

    //--------------------epg时间信息----------------
    public static final String STR_EPG_ZONE_ID = "ZoneID"; //时区ID


    public static final String STR_EPG_IS_SUPPPORT_MUTI_TIME_ZONE = "IsSupportMutiTimeZone";

    public static final String STR_EPG_SUMMER_START_TIME = "SummerStartTime";

    public static final String STR_EPG_SUMMER_END_TIME = "SummerEndTime";

    public static final String STR_EPG_TIME_OFFSET = "TimeOffset";

    public static final String STR_EPG_ZONE_OFFSET = "ZoneOffset";

    /**
     * The key is the lowercase word rate; a capitalized Rate would be a different key.
     */
    public static final String STR_FEE_RATE = "rate";

    // 播放前是否检测频道锁
    public static final String CHECK_CHANNEL_LOCK_BEFORE_PLAY_ENABLE = "Check_Channel_Lock_Before_Play_Enable";

    // 直播是否是回看模式
    public static final String TVGUIDE_SHOW_ENABLE = "TVGuide_Show_Enable";

    // 本地媒资
    public static final String STR_COLUMN_CODE_TV = "Column_Code_TV";

    /**
     * The value is Column_Code_VideoTeka, not Column_Code_TVOD, which belongs to
     * STR_COLUMN_CODE_TVOD_LIST and COLUMN_CODE_TVOD_STR.
     */
    public static final String STR_COLUMN_CODE_TVOD = "Column_Code_VideoTeka";

    public static final String STR_COLUMN_CODE_TVOD_LIST = "Column_Code_TVOD";

    public static final String STR_COLUMN_CODE_SVOD_LIST = "Column_Code_SVOD";

    public static final String STR_COLUMN_LOCK_LIST = "LockColumnList";

    /**
     * The value ends in an underscore, so appended text forms a longer key: adding X gives
     * Column_Code_AZ_X.
     */
    public static final String STR_COLUMN_AZ_PREFIX = "Column_Code_AZ_";

    /**
     * The value is Column_Code_VideoClub; the kids, movies, recommended-movies, TV shows and music
     * keys below each extend this exact text with further underscore-separated parts, and each
     * must be matched exactly as its own value is written.
     */
    public static final String STR_COLUMN_CODE_SVOD = "Column_Code_VideoClub";

    public static final String STR_COLUMN_CODE_SVOD_KIDS = "Column_Code_VideoClub_Kids";
    /**
     * 影片
     */
    public static final String STR_COLUMN_CODE_SVOD_MOVIES_RECOMMENDED = "Column_Code_VideoClub_Movies_Recommeded";

    public static final String STR_COLUMN_CODE_SVOD_MOVIES = "Column_Code_VideoClub_Movies";

    /**
     * 系列片
     */
    public static final String STR_COLUMN_CODE_SVOD_TVSHOWS = "Column_Code_VideoClub_TVShows";
    /**
     * 时移
     */

    public static final String STR_COLUMN_CODE_ARCHIVE = "Column_Code_Archive";

    public static final String STR_COLUMN_CODE_SEARCH = "Column_Code_Search";

    public static final String STR_COLUMN_CODE_SVOD_MUSIC = "Column_Code_VideoClub_Music";

    /**
     * TVOD时移回看无记录提示类型
     */
    public static final String TVOD_ARCHIVE_NO_DATA_HINT = "TVOD_Archive_No_Data_Hint";

    public static final String TVOD_CHANNEL_QUERY_USE_NEW_INTERFACE = "TVOD_Channel_Query_Use_New_Interface";


    /**
     * 支持推荐打分
     */
    public static final String STR_SUPPORT_GUIDE_RECOMMEND = "Support_Guide_Recommend";

    /**
     * 支持SNS分享
     */
    public static final String STR_SUPPORT_SNS_SHARE = "Support_SNS_Share";

    /**
     * The WeChat and WeiBo keys extend the Support_SNS_ stem of STR_SUPPORT_SNS_SHARE with the
     * service name, in the casing shown.
     */
    public static final String STR_SUPPORT_SNS_WECHAT = "Support_SNS_WeChat";

    public static final String STR_SUPPORT_SNS_WEIBO = "Support_SNS_WeiBo";

    /**
     * 支持SNS好友通信
     */
    public static final String STR_SUPPORT_SNS_FRIEND = "Support_SNS_Friend";

    /**
     * 支持游客模式
     */
    public static final String STR_SUPPORT_GUEST_WATCH = "Support_Guest_Watch";

    /**
     * 分级码模式
     */
    public static final String STR_RATING_ID_MODE = "Rating_ID_Mode";

    // 导播接入服务器IP地址
    public static final String STR_IMP_HOST_IP = "IMP_Host_IP";
    
    //导播接入PORT
    public static final String STR_IMP_HOST_PORT = "IMP_Host_Port";

    // 配置用户中心的入口方向
    public static final String USER_CENTER_POSITION = "Phone_UserCenter_Position";
}
