/*
 * Holds only static int message codes for requests, responses and local events passed between the
 * client's internal nodes, grouped by service from login and VOD through live TV, favorites,
 * recording and DLNA. In most groups a response code is its request code plus one. In every group
 * but bookmarks, a *_BEGIN constant has the same value as the group's first request. Values are
 * not declared in numeric order, and a few numbers are shared by two constants, so code that
 * compares or switches on these ints must check for clashes.
 */
package com.talletia.iptvclient.android.baseclient;

/**
 * <p>
 * 描述内部节点消息交互的常量类
 * </p>
 */
public final class MessageConst
{
    /**
     * The private constructor, together with the final class, means no instance can be created;
     * every member is a static int read through the class name.
     */
    private MessageConst()
    {

    }

    /**
     * -------------------------------------------------------------
     * polling消息服务中定义的与polling节点的交互消息
     * --------------------------------------------------------------
     */
    public static final int MSG_MESSAGE_TRANSFER = 1000;

    /**
     * -------------------------------------------------------------
     * 第三方软件调用中定义的返回码
     * --------------------------------------------------------------
     */
    public static final int MSG_COMMON_REQ = 502;

    /**
     * Pairs with MSG_COMMON_REQ: 502 plus one gives 503, the request-plus-one rule that most
     * request/response pairs below also follow.
     */
    public static final int MSG_COMMON_RSP = 503;

    /**
     * At 500 this sits just under the common pair and no request constant is declared beside it,
     * so nothing here pairs it by the plus-one rule.
     */
    public static final int MSG_IMAGE_RSP = 500;

    /**
     * Start and stop refresh take 504 and 505, the two numbers after the common pair; both are
     * requests, so the plus-one rule does not link them as request and response.
     */
    public static final int MSG_START_REFRESH_REQ = 504;

    public static final int MSG_STOP_REFRESH_REQ = 505;

    /**
     * Same value as MSG_RECORD_ADD_REQ, 6500, though declared here, away from the cloud recording
     * codes.
     */
    public static final int MSG_RECORD_BEGIN = 6500;;

    /**
     * Same value as MSG_ORDERED_QUERY_REQ, 5500.
     */
    public static final int MSG_ORDERED_BEGIN = 5500;

    /**
     * 3010 and 3011 lie in the 3000 block that the live TV codes use, between
     * MSG_TV_SEARCH_QUERY_RSP (3009) and MSG_TVOD_CHANNEL_QUERY_REQ (3012), so these numbers are
     * taken in that block too.
     */
    public static final int MSG_SERVER_SEARCH_QUERY_REQ = 3010;

    public static final int MSG_SERVER_SEARCH_QUERY_RSP = 3011;
    /**
     * -------------------------------------------------------------
     * http消息服务中定义的与http节点的交互消息
     * --------------------------------------------------------------
     */

    public static final int MSG_HEARTBEAT_RESULT_RSP = 1300;

    /**
     * 1000 is also the value of MSG_MESSAGE_TRANSFER, so an int comparison cannot tell these two
     * apart, and one switch cannot list both as case labels.
     */
    public static final int MSG_LOGIN_REQ = 1000;

    /**
     * Login and register responses are offset by 100 rather than 1: 1000 gives 1100 and 1055 gives
     * 1155. The logout and heartbeat responses continue the hundreds at 1200 and 1300.
     */
    public static final int MSG_LOGIN_RSP = 1100;

    public static final int MSG_REGISTER_REQ = 1055; //用户注册

    public static final int MSG_REGISTER_RSP = 1155; //用户注册响应

    public static final int MSG_LOGOUT_RSP = 1200;

    public static final int MSG_MEDIASERVICE_REQ = 1400;//查询媒体服务接入点

    public static final int MSG_MEDIASERVICE_RSP = 1401;

    public static final int MSG_STB_LIST_QUERY_REQ = 1412;//查询用户机顶盒列表请求

    public static final int MSG_STB_LIST_QUERY_RSP = 1413;//查询用户机顶盒列表响应

    public static final int MSG_LANGUAGETYPE_REQ = 1410;//查询服务器语言版本请求

    public static final int MSG_LANGUAGETYPE_RSP = 1411;//查询服务器语言版本响应

    public static final int MSG_VERSIONINFO_REQ = 1440; //查询版本信息请求

    public static final int MSG_VERSIONINFO_RSP = 1441; //查询服版本信息响应

    /**
     * The pre-login session codes step by 10 from 1450 to 1490, and no response codes are declared
     * for them, so the nine numbers after each are free in this class.
     */
    public static final int MSG_PRELOGIN_STARTSESSION = 1450; //Session注册

    public static final int MSG_PRELOGIN_GETCREDENTIALS = 1460; //获取Session登录的凭据信息

    public static final int MSG_PRELOGIN_DESTROYSESSION = 1470; //销毁Session

    public static final int MSG_PRELOGIN_GETCONTRACTS = 1480; //查询用户套餐信息

    public static final int MSG_PRELOGIN_GETACCOUNTS = 1490; //查询用户计费信息


    /**
     * -------------------------------------------------------------
     * VOD消息服务中定义的与http节点的交互消息
     * ------------------------------------------------------------------
     */

    public static final int MSG_VOD_BEGIN = 1500;

    /**
     * Equal to MSG_VOD_BEGIN; the VOD block runs from 1500 up to 1553 in this class.
     */
    public static final int MSG_VOD_DETAIL_QUERY_BY_PROGRAM_REQ = 1500; //点播内容列表查询请求--基于包ID

    public static final int MSG_VOD_DETAIL_QUERY_BY_PROGRAM_RSP = 1501; //点播内容列表查询响应

    public static final int MSG_VOD_DETAIL_QUERY_BY_CONTENT_REQ = 1502; //点播内容详情查询请求--基于内容ID

    public static final int MSG_VOD_DETAIL_QUERY_BY_CONTENT_RSP = 1503; //点播内容详情查询响应

    public static final int MSG_VOD_DETAIL_QUERY_BY_PARENT_REQ = 1504; //点播内容详情查询请求--基于父集ID

    public static final int MSG_VOD_DETAIL_QUERY_BY_PARENT_RSP = 1505; //点播内容详情查询响应

    public static final int MSG_VOD_LIST_QUERY_REQ = 1506; //点播内容列表查询请求--基于栏目ID

    public static final int MSG_VOD_LIST_QUERY_RSP = 1507; //点播内容列表查询响应

    public static final int MSG_VOD_SEARCH_QUERY_REQ = 1508; //点播内容列表查询请求--基于关键字

    public static final int MSG_VOD_SEARCH_QUERY_RSP = 1509; //点播内容列表查询响应

    public static final int MSG_VOD_SERIES_HEAD_QUERY_REQ = 1510; //点播剧集头详情列表查询请求--基于包ID

    public static final int MSG_VOD_SERIES_HEAD_QUERY_RSP = 1511; //点播剧集头详情列表查询响应

    public static final int MSG_VOD_SERIES_CHILD_QUERY_REQ = 1512;  //点播剧集集详情列表查询请求--基于包ID

    public static final int MSG_VOD_SERIES_CHILD_QUERY_RSP = 1513; //点播剧集集详情列表查询响应

    /**
     * Batch detail query keeps the plus-one pairing at 1514/1515; the child batch response at 1516
     * has no request constant beside it.
     */
    public static final int MSG_VOD_DETAIL_BATCH_QUERY_REQ = 1514;
    public static final int MSG_VOD_DETAIL_BATCH_QUERY_RSP = 1515;

    public static final int MSG_VOD_CHILD_DETAIL_BATCH_QUERY_RSP = 1516;

    /**
     * 1520 is declared ahead of the 1518/1519 column pair, so declaration order here is not
     * numeric order.
     */
    public static final int MSG_VOD_RECOMMEND_QUERY_RSP = 1520;

    public static final int MSG_COLUMN_LIST_QUERY_REQ = 1518;

    public static final int MSG_COLUMN_LIST_QUERY_RSP = 1519;

    public static final int MSG_COLUMN_DETAIL_QUERY_REQ = 1521;

    public static final int MSG_COLUMN_DETAIL_QUERY_RSP = 1522;

    public static final int MSG_COUNTRY_LIST_QUERY_REQ = 1523;

    public static final int MSG_COUNTRY_LIST_QUERY_RSP = 1524;

    public static final int MSG_GENRE_LIST_QUERY_REQ = 1525;

    public static final int MSG_GENRE_LIST_QUERY_RSP = 1526;

    public static final int MSG_VOD_BASIC_QUERY_BY_CODE_REQ = 1527;

    public static final int MSG_VOD_BASIC_QUERY_BY_CODE_RSP = 1528;

    public static final int MSG_COLUMN_CHILD_LIST_QUERY_REQ = 1530;

    public static final int MSG_COLUMN_CHILD_LIST_QUERY_RSP = 1531;

    /**
     * These recommendation codes (1538/1539) are separate from MSG_VOD_RECOMMEND_QUERY_RSP at
     * 1520.
     */
    public static final int MSG_VOD_RECOMMEND_REQ = 1538;

    public static final int MSG_VOD_RECOMMEND_RSP = 1539;

    public static final int MSG_VOD_HOT_REQ = 1548;

    public static final int MSG_VOD_HOT_RSP = 1549;

    /**
     * 1550 and 1551 are adjacent but named as a query and an add, not as a request and its
     * response.
     */
    public static final int MSG_VOD_StarRating_RSQ = 1550;

    public static final int MSG_VOD_StarRating_ADD = 1551;

    /**
     * No response constant at 1554 is declared with this request.
     */
    public static final int MSG_VOD_DETAIL_RECOMMEND_REQ = 1553;
    /**
     * -------------------------------------------------------------
     * 播放列表定义的与http节点的交互消息
     * ------------------------------------------------------------------
     */

    public static final int MSG_PLAY_BEGIN = 3500;

    /**
     * Equal to MSG_PLAY_BEGIN, so the playback block starts at 3500.
     */
    public static final int MSG_TV_CHANNEL_PLAY_REQ = 3500;  //用户频道播放/切换请求

    public static final int MSG_TV_CHANNEL_PLAY_RSP = 3501; //用户频道播放/切换响应

    public static final int MSG_VOD_WATCH_REQ = 3502;

    public static final int MSG_VOD_WATCH_RSP = 3503;

    public static final int MSG_VOD_WATCH_TRAILER_REQ = 3504; //获取带片花的节目请求

    public static final int MSG_VOD_WATCH_TRAILER_RSP = 3505; //获取带片花的节目响应


    public static final int MSG_TVOD_WATCH_REQ = 3506; //获取时移点播请求

    public static final int MSG_TVOD_WATCH_RSP = 3507; //获取时移点播响应

    /**
     * 3508 breaks the request/response alternation of 3500-3507; from here up to 3515 each code
     * stands alone.
     */
    public static final int MSG_PLAY_URL_INVALID = 3508; //播放地址已失效

    public static final int MSG_VOD_ADS_REQ = 3509;  //获取点播广告请求

    public static final int MSG_TV_ADS_REQ = 3510;  //获取广播广告请求

    public static final int MSG_TVOD_ADS_REQ = 3511;  //获取TVOD广告请求

    public static final int MSG_ADS_URL_REQ = 3512;  //获取广告播放地址请求

    /**
     * 3513, 3514 and 3515 mirror the VOD, TV and TVOD ad requests at 3509, 3510 and 3511 one to
     * one, each 4 higher.
     */
    public static final int MSG_FALSE_VOD_ADS_REQ = 3513;  //模拟VOD广告

    public static final int MSG_FALSE_TV_ADS_REQ = 3514;  //模拟TV广告

    public static final int MSG_FALSE_TVOD_ADS_REQ = 3515;  //模拟TVOD广告

    /**
     * -------------------------------------------------------------
     * 直播消息服务中定义的与http节点的交互消息
     * ------------------------------------------------------------------
     */

    public static final int MSG_TV_BEGIN = 3000;

    /**
     * Equal to MSG_TV_BEGIN.
     */
    public static final int MSG_TV_CHANNEL_QUERY_REQ = 3000; //直播频道列表查询请求

    public static final int MSG_TV_CHANNEL_QUERY_RSP = 3001; //直播频道列表查询响应

    //添加时移回看查询频道
    public static final int MSG_TVOD_CHANNEL_QUERY_REQ = 3012;

    /**
     * Declared after the 3012 code above it, so the live TV block is not in numeric order either.
     */
    public static final int MSG_TV_PREVUE_QUERY_REQ = 3002; //直播预告节目列表查询请求

    public static final int MSG_TV_PREVUE_QUERY_RSP = 3003; //直播预告节目列表查询响应

    public static final int MSG_TV_CHANNEL_INFO_QUERY_REQ = 3004; //直播频道信息查询请求

    public static final int MSG_TV_CHANNEL_INFO_QUERY_RSP = 3005; //直播频道信息查询响应

    public static final int MSG_TV_PREVUE_DETAIL_INFO_QUERY_REQ = 3006; //直播预告节目详情查询请求

    public static final int MSG_TV_PREVUE_DETAIL_INFO_QUERY_RSP = 3007; //直播预告节目详情查询响应


    public static final int MSG_TV_SEARCH_QUERY_REQ = 3008; //直播频道列表查询请求--基于关键字

    public static final int MSG_TV_SEARCH_QUERY_RSP = 3009; //直播频道列表查询响应

    /**
     * -------------------------------------------------------------
     * 收藏http节点的交互消息
     * ------------------------------------------------------------------
     */

    public static final int MSG_FAVORITE_BEGIN = 5000;

    /**
     * Equal to MSG_FAVORITE_BEGIN; the favorite codes fill 5000-5009 as five request/response
     * pairs.
     */
    public static final int MSG_FAVORITE_QUERY_REQ = 5000; //收藏夹列表查询请求

    public static final int MSG_FAVORITE_QUERY_RSP = 5001; //收藏夹列表查询响应

    public static final int MSG_FAVORITE_UPDATE_REQ = 5002; //收藏夹更新请求

    public static final int MSG_FAVORITE_UPDATE_RSP = 5003; //收藏夹更新响应

    public static final int MSG_FAVORITE_CHECK_REQ = 5004; //收藏夹检查请求

    public static final int MSG_FAVORITE_CHECK_RSP = 5005; //收藏夹检查响应

    public static final int MSG_FAVORITE_ADD_REQ = 5006; //收藏夹添加请求

    public static final int MSG_FAVORITE_ADD_RSP = 5007; //收藏夹添加响应

    public static final int MSG_FAVORITE_DEL_REQ = 5008; //收藏夹删除请求

    public static final int MSG_FAVORITE_DEL_RSP = 5009; //收藏夹删除响应


    /**
     * -------------------------------------------------------------
     * 锁定频道/栏目
     * ------------------------------------------------------------------
     */
    public static final int MSG_CHILDLOCK_BEGIN = 4500;


    /**
     * Equal to MSG_CHILDLOCK_BEGIN.
     */
    public static final int MSG_CHILDLOCK_LIST_REQ = 4500; //儿童锁列表查询请求

    public static final int MSG_CHILDLOCK_LIST_RSP = 4501; //儿童锁列表查询响应

    public static final int MSG_CHILDLOCK_REPLACE_BATCH_REQ = 4502;  //儿童锁批量修改请求

    public static final int MSG_CHILDLOCK_REPLACE_BATCH_RSP = 4503;  //儿童锁批量修改响应

    /**
     * 4600 sits under the lock heading but outside the 4500-4503 span of the lock list and batch
     * codes.
     */
    public static final int MSG_USERINFO_CHANGEPASSWORD = 4600;  //用户修改密码

    /**
     * -------------------------------------------------------------
     * 鉴权
     * ------------------------------------------------------------------
     */
    public static final int MSG_ORDER_AUTH_BEGIN = 4000;

    /**
     * Equal to MSG_ORDER_AUTH_BEGIN.
     */
    public static final int MSG_ORDER_AUTH_REQ = 4000;  //鉴权请求

    public static final int MSG_ORDER_AUTH_RSP = 4001;  //鉴权响应

    /**
     * 4002-4005 are further response codes after MSG_ORDER_AUTH_RSP; no request constants sit at
     * 4001-4004 to pair them by the plus-one rule.
     */
    public static final int MSG_ORDER_SD_AUTH_RSP = 4002;  //鉴权响应

    public static final int MSG_ORDER_HD_AUTH_RSP = 4003;  //鉴权响应

    public static final int MSG_ORDER_SD_H_AUTH_RSP = 4004;  //鉴权响应

    public static final int MSG_ORDER_OTHER_AUTH_RSP = 4005;  //鉴权响应

    /**
     * 7010 lies in the 7000 block that the bookmark codes use, two above MSG_BOOKMARK_DELETE_RSP
     * (7008), though it is declared with the authorization codes.
     */
    public static final int MSG_PARENTAL_CONTROL_RSP = 7010;  //儿童锁使用状态

    /**
     * 书签
     */
    public static final int MSG_BOOKMARK_BEGIN = 7000;  //书签

    /**
     * Unlike the other groups, the first bookmark request is one above its BEGIN constant: 7000
     * plus one gives 7001.
     */
    public static final int MSG_BOOKMARK_QUERY_REQ = 7001;  //获取书签

    public static final int MSG_BOOKMARK_QUERY_RSP = 7002;  //获取书签响应

    public static final int MSG_BOOKMARK_LIST_QUERY_REQ = 7003;

    public static final int MSG_BOOKMARK_LIST_QUERY_RSP = 7004;

    public static final int MSG_BOOKMARK_ADD_REQ = 7005;

    public static final int MSG_BOOKMARK_ADD_RSP = 7006;

    public static final int MSG_BOOKMARK_DELETE_REQ = 7007;

    public static final int MSG_BOOKMARK_DELETE_RSP = 7008;
    /**
     * 已订购
     */
    public static final int MSG_ORDERED_QUERY_REQ = 5500;  //已订购请求

    public static final int MSG_ORDERED_QUERY_RSP = 5501;  //已订购响应

    /**
     * 数据加载
     */
    public static final int MSG_LOADER_PREPARE_ALL_DATA = 2;  //预取全部数据


    /**
     * The loader codes 2-7 are small local values far below the server message blocks;
     * MSG_SESSION_TIMEOUT takes 1, just below them.
     */
    public static final int MSG_LOADER_PREPARE_FIRST_DATA = 3;


    public static final int MSG_LOADER_GET_DATA = 4;

    public static final int MSG_LOADER_LOADER_DATA = 5;


    public static final int MSG_LOADER_SUB_GET_DATA = 6;

    /**
     * 5 is also the value of MSG_LOADER_LOADER_DATA, so these two cannot be told apart by value
     * and cannot both be case labels in one switch.
     */
    public static final int MSG_LOADER_GET_DATA_BY_PAGE = 5;

    public static final int MSG_LOADER_TIME_OUT = 7;

    /**
     * -------------------------------------------------------------
     * 录播
     * ------------------------------------------------------------------
     */
    public static final int MSG_ARCHIVE_BEGIN = 6000;

    /**
     * Equal to MSG_ARCHIVE_BEGIN.
     */
    public static final int MSG_ARCHIVE_QUERY_REQ = 6000;  //录播查询请求

    public static final int MSG_ARCHIVE_QUERY_RSP = 6001;  //录播查询响应


    /**
     * -------------------------------------------------------------
     * 云PVR
     * ------------------------------------------------------------------
     */

    public static final int MSG_RECORD_ADD_REQ = 6500;  //增加录制请求

    /**
     * Cloud recording codes keep the plus-one pairing, from 6500/6501 through 6508/6509.
     */
    public static final int MSG_RECORD_ADD_RSP = 6501;  //增加录制响应

    public static final int MSG_RECORD_DELETE_REQ = 6502;  //删除录制请求

    public static final int MSG_RECORD_DELETE_RSP = 6503;  //删除录制响应

    public static final int MSG_RECORD_LIST_REQ = 6504;  //查询录制请求

    public static final int MSG_RECORD_LIST_RSP = 6505;  //查询录制响应

    public static final int MSG_RECORD_TIME_REQ = 6506;  //查询录制时间请求

    public static final int MSG_RECORD_TIME_RSP = 6507;  //查询录制时间响应

    public static final int MSG_RECORD_SPACE_REQ = 6508;  //查询剩余空间请求

    public static final int MSG_RECORD_SPACE_RSP = 6509;  //查询剩余空间响应

    /**
     * The series recording codes continue the same block at 6510-6513, still pairing each request
     * with the next number.
     */
    public static final int MSG_SERIES_RECORD_ADD_REQ = 6510;
    public static final int MSG_SERIES_RECORD_ADD_RSP = 6511;
    public static final int MSG_SERIES_RECORD_DELETE_REQ = 6512;
    public static final int MSG_SERIES_RECORD_DELETE_RSP = 6513;


    /**
     * -------------------------------------------------------------
     * 草拟的DLNA相关消息定义--包含DMR,DMS
     * ------------------------------------------------------------------
     */

    public static final int MSG_DLNA_BEGIN = 8500;

    /**
     * Equal to MSG_DLNA_BEGIN; the DLNA codes run in request/response pairs from 8500 to 8521.
     */
    public static final int MSG_DLNA_GETDMRLIST_REQ = 8500;

    public static final int MSG_DLNA_GETDMRLIST_RSP = 8501;

    public static final int MSG_DLNA_GETDMSLIST_REQ = 8502;

    public static final int MSG_DLNA_GETDMSLIST_RSP = 8503;

    public static final int MSG_DLNA_SENDDMRKEYCODE_REQ = 8504;

    public static final int MSG_DLNA_SENDDMRKEYCODE_RSP = 8505;

    public static final int MSG_DLNA_SENDDMRTXT_REQ = 8506;

    public static final int MSG_DLNA_SENDDMRTXT_RSP = 8507;


    public static final int MSG_DLNA_SENDDMRSETTRANSPORTURI_REQ = 8508;

    public static final int MSG_DLNA_SENDDMRSETTRANSPORTURI_RSP = 8509;

    public static final int MSG_DLNA_SENDDMRPLAY_REQ = 8510;

    public static final int MSG_DLNA_SENDDMRPLAY_RSP = 8511;

    public static final int MSG_DLNA_GETVOLUMN_REQ = 8512;

    public static final int MSG_DLNA_GETVOLUMN_RSP = 8513;

    public static final int MSG_DLNA_GETCURRCHANNELINFO_REQ = 8514;

    public static final int MSG_DLNA_GETCURRCHANNELINFO_RSP = 8515;

    public static final int MSG_DLNA_SENDDMSCMD_REQ = 8516;

    public static final int MSG_DLNA_SENDDMSCMD_RSP = 8517;

    public static final int MSG_DLNA_GETBOOKMARK_REQ = 8518;

    public static final int MSG_DLNA_GETBOOKMARK_RSP = 8519;

    public static final int MSG_DLNA_SENDDMRSETVOLUME_REQ = 8520;

    public static final int MSG_DLNA_SENDDMRSETVOLUME_RSP = 8521;

    /**
     * DLNA SignProxy message definitions
     */
    public static final int MSG_GWPROXY_BEGIN = 8800;

    /**
     * Equal to MSG_GWPROXY_BEGIN.
     */
    public static final int MSG_GWPROXY_QUERYSTBLIST_REQ = 8800;

    public static final int MSG_GWPROXY_QUERYSTBLIST_RSP = 8801;


    /**
     * -------------------------------------------------------------
     * 会话超时，引起主界面Activity finish()，退回到Login界面
     * ------------------------------------------------------------------
     */
    //添加会话超时消息
    public static final int MSG_SESSION_TIMEOUT = 1;
    
}
