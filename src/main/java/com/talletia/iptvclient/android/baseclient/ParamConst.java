/*
 * Holds the string keys that the client uses to name request parameters and to read response
 * fields for its server interfaces, grouped by interface, with request (REQ) and response (RSP or
 * RES) keys mostly kept next to each other. Every field is a public static final String set from a
 * literal, so each is a compile-time constant that the Java compiler copies into any class that
 * uses it; changing a value therefore means rebuilding those classes, not just this one. Many
 * constants in different groups hold the same text, such as "returncode", "errormsg", "totalcount"
 * and "session_id", so the constant names only sort the keys by interface while the wire key is
 * whatever the literal says. The class holds no state and needs no call order, and nothing here
 * creates an instance of it.
 */
package com.talletia.iptvclient.android.baseclient;

/**
 **************************************************************************** 
 * @brief       接口参数key
 * @file        ParamConst.java
 ****************************************************************************
 */
public class ParamConst
{
	/**
	 * Being the class's only constructor and private, it stops any other class from creating an
	 * instance or declaring a subclass, so the keys are reached only through the class name, for
	 * example ParamConst.REQUEST_ID.
	 */
	private ParamConst()
	{
	}
	
	//通用响应参数
	public static final String RESPONSE_RAWDATA								= "RawData";//数据包截取字段
	
	//横向接口参数key
	public static final String REQUEST_GET									= "GET";
	public static final String REQUEST_ID									= "requestID";
	/**
	 * SSO_REQUEST_IP further down holds the same text "requestIP", so both constants name one key;
	 * as both are string literals, Java interns them and they are even the same String object.
	 */
	public static final String REQUEST_IP									= "requestIP";
	
	//注销
	public static final String DESTROY_REQUEST_SESSIONID					= "session_id";
	
	//注册
	public static final String SERVER_REGISTER_REQ_LOGINNAME				= "Loginname";
	public static final String SERVER_REGISTER_REQ_CITYCODE					= "Citycode";
	public static final String SERVER_REGISTER_REQ_TERMINALTYPE				= "Terminaltype";
	public static final String SERVER_REGISTER_REQ_TELEPHONE				= "Telephone";
	public static final String SERVER_REGISTER_REQ_FATHERLOGINNAME			= "Fatherloginname";
	public static final String SERVER_REGISTER_REQ_AUTHINFO				    = "Authinfo";
	/**
	 * The registration response reports its outcome under "Result" and "Errordesc", not under the
	 * "returncode" and "errormsg" pair used by most later groups, so a lookup of "returncode" does
	 * not find the registration result.
	 */
	public static final String SERVER_REGISTER_RSP_ERRORDESC				= "Errordesc";
	public static final String SERVER_REGISTER_RSP_RESULT					= "Result";
	
	//横向SSO接口参数
	//开场
	public static final String SSO_REQUEST_IP								= "requestIP";
	
	//开场请求方法
	public static final String STARTSESSION_REQUEST_MOTHOD					= "requestMethod";
	public static final String STARTSESSION_REQUEST_POST					= "POSTEX";
	
	//开场响应字段
	public static final String STARTSESSION_RSP_LOGIN_PAGE_URL				= "login_page_url";
	/**
	 * The session-start response has both a "session" key and a separate "session_id" key; the two
	 * strings differ, so a value read under one is not found under the other.
	 */
	public static final String STARTSESSION_RSP_SESSION						= "session";
	public static final String STARTSESSION_RSP_SESSION_ID					= "session_id";
	/**
	 * Although these two sit among the session-start response fields, their names carry REQUEST;
	 * the code fixes only their text, "login_callback_url" and "language_code", and not the
	 * direction they travel.
	 */
	public static final String STARTSESSION_REQUEST_LOGIN_CALLBACK_URL		= "login_callback_url";
	public static final String STARTSESSION_REQUEST_LANGUAGE_CODE			= "language_code";
	
	//帐号列表
	public static final String GETACCOUNTS_REQUEST_SESSIONID				= "session_id";
	public static final String GETACCOUNTS_REQUEST_DEVICETYPE				= "device_type";
	/**
	 * Its text "contract_id" equals GETCONTRACTS_RSP_CONTRACTSID, so an id read from a contracts
	 * response entry is found under the same key that the accounts request names.
	 */
	public static final String GETACCOUNTS_REQUEST_CONTRACTSID				= "contract_id";
	public static final String GETACCOUNTS_RSP_ACCOUNTS					= "accounts";
	/**
	 * Its text "account_id" equals GETCREDENTIALS_REQUEST_ACCOUNTID, so an account id taken from
	 * the accounts response can be put under the credentials request key without any renaming.
	 */
	public static final String GETACCOUNTS_RSP_ACCOUNTSID					= "account_id";
	public static final String GETACCOUNTS_RSP_NAME						= "name";
	
	//获取个人信息
	public static final String GETCREDENTIALS_REQUEST_ACCOUNTID				= "account_id";
	public static final String GETCREDENTIALS_REQUEST_SESSIONID				= "session_id";
	public static final String GETCREDENTIALS_REQUEST_DEVICEID				= "device_id";
	public static final String GETCREDENTIALS_RSP_GREDENTIALS				= "credentials";
	public static final String GETCREDENTIALS_RSP_USERNAME					= "username";
	/**
	 * Only the key text is held here; the password itself comes from the response at run time.
	 * PARENTAL_CONTROL_REQ_PASSWORD further down holds the same "password" text for a different
	 * request.
	 */
	public static final String GETCREDENTIALS_RSP_PASSWORD					= "password";
	public static final String GETCREDENTIALS_RSP_DESC						= "desc";
		
	//合同列表
	public static final String GETCONTRACTS_RSP_CONTRACTS					= "contracts";
	public static final String GETCONTRACTS_RSP_CONTRACTSID					= "contract_id";
	/**
	 * The contracts entries and the accounts entries both use the bare key "name", so one literal
	 * serves both lists, and reading the wrong list gives a name of the other kind without any key
	 * error.
	 */
	public static final String GETCONTRACTS_RSP_NAME						= "name";
	public static final String GETCONTRACTS_REQUEST_SESSIONID				= "session_id";
	
	//横向MEDIASERVICE设置
	public static final String MEDIASERVICE_SET_REQ_MEDIASERVICE			= "mediaservices";
	/**
	 * The "returncode" and "errormsg" pair recurs under many group-specific names below; each
	 * constant is its own literal, so changing the wire key means editing every such constant, and
	 * editing one leaves the others on the old text.
	 */
	public static final String MEDIASERVICE_SET_RSP_RETURNCODE				= "returncode";
	public static final String MEDIASERVICE_SET_RSP_ERRORMSG				= "errormsg";	
	
	//横向语言设置
	public static final String LANGUAGETYPE_SET_REQ_LANGUAGETYPE			= "languagetype";
	public static final String LANGUAGETYPE_SET_RSP_RETURNCODE				= "returncode";
	public static final String LANGUAGETYPE_SET_RSP_ERRORMSG				= "errormsg";
	
	//查询机顶盒列表
	public static final String STB_LIST_RSP_RETURNCODE						= "returncode";
	public static final String STB_LIST_RSP_ERROMSG							= "errormsg";
	/**
	 * These set-top box list keys are lower-case ("stbmac", "stbid", "stbname"), whereas the DLNA
	 * device list uses "STBName" and "MacAddr", so the two lists cannot be read with each other's
	 * constants.
	 */
	public static final String STB_LIST_RSP_STBMAC							= "stbmac";
	public static final String STB_LIST_RSP_STBID							= "stbid";
	public static final String STB_LIST_RSP_STBNAME							= "stbname";
	
	//公用参数
	public static final String REQ_NUMPERPAGE								= "numperpage";//每页显示的个数
	
	//片单---子片单列表查询  
	public static final String VOD_CHILD_QUERY_RSP_DEFINITION 				= "vod_definition";//片源清晰度
	public static final String VOD_CHILD_QUERY_RSP_CONTENTCODE 				= "vod_contentcode";//片源内容编码
	public static final String VOD_CHILD_QUERY_RSP_BITRATE 					= "vod_bitrate";//	片源码率
	public static final String VOD_CHILD_QUERY_RSP_CPCODE 					= "vod_cpcode";//CP代码
	public static final String VOD_CHILD_QUERY_RSP_CPNAME 					= "vod_cpname";//CP名称
	public static final String VOD_CHILD_QUERY_RSP_AUDIOLANG 				= "vod_audiolang";//音频语言
	public static final String VOD_CHILD_QUERY_RSP_SHORTTITLE 				= "vod_shorttitle";//副标题
	public static final String VOD_CHILD_QUERY_RSP_SHORTDESC 				= "vod_shortdesc";//短描述
	/**
	 * The same text is the request key VOD_SERIES_HEAD_QUERY_REQ_SERIESPROGRAMCODE, so a series
	 * code read from a child record is found under the key that request names.
	 */
	public static final String VOD_CHILD_QUERY_RSP_SERIESPROGRAMCODE 		= "vod_seriesprogramcode";//连续剧节目编码
	public static final String VOD_CHILD_QUERY_RSP_DIRECTOR 				= "vod_director";//导演	
	public static final String VOD_CHILD_QUERY_RSP_SUBTITLELANG 			= "vod_subtitlelang";//片源字幕语言
	public static final String VOD_CHILD_QUERY_RSP_WRITER 					= "vod_writer";//	作家
	public static final String VOD_CHILD_QUERY_RSP_PUBCOMPANY 				= "vod_pubcompany";//发行公司
	public static final String VOD_CHILD_QUERY_RSP_ACTOR					= "vod_actor";//	演员
	public static final String VOD_CHILD_QUERY_RSP_DESCRIPTION 				= "vod_description";//	节目描述
	public static final String VOD_CHILD_QUERY_RSP_ELAPSEDTIME 				= "vod_elapsedtime";//	终端存活时间	
	public static final String VOD_CHILD_QUERY_RSP_RELEASEDATE 				= "vod_releasedate";//	发行时间
	public static final String VOD_CHILD_QUERY_RSP_DISABLEDTIME 			= "vod_disabledtime";//	网站终端下线时间
	/**
	 * Although the constant name ends in ENABLETIME, the text is "vod_enabledtime", the same as
	 * VOD_SERIES_QUERY_RSP_ENABLEDTIME, VOD_PARENT_QUERY_RSP_ENABLEDTIME and
	 * VOD_LIST_RSP_ENABLEDTIME.
	 */
	public static final String VOD_CHILD_QUERY_RSP_ENABLETIME 				= "vod_enabledtime";//	网站终端上线时间
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMCODE 				= "vod_programcode";//	节目编码	
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMNAME 				= "vod_programname";//	节目名称
	public static final String VOD_CHILD_QUERY_RSP_GENRE 					= "vod_genre";//		节目类型
	public static final String VOD_CHILD_QUERY_RSP_SUBGENRE 				= "vod_subgenre";//		节目子类型
	public static final String VOD_CHILD_QUERY_RSP_RESOLUTION 				= "vod_resolution";//	节目分辨率
	public static final String VOD_CHILD_QUERY_RSP_RATINGID 				= "vod_ratingid";//	分级ID	
	public static final String VOD_CHILD_QUERY_RSP_ISRECOMMEND 				= "vod_isrecommend";//	节目是否推荐
	/**
	 * The text "vod_ishot" is also a search request key (VOD_SEARCH_REQ_ISHOT), as
	 * "vod_isrecommend" is for VOD_SEARCH_REQ_ISRECOMMEND, so one literal serves both as a
	 * response field and as a search filter name.
	 */
	public static final String VOD_CHILD_QUERY_RSP_ISHOT 					= "vod_ishot";//		节目是否热点
	public static final String VOD_CHILD_QUERY_RSP_MEDIASERVICE 			= "vod_mediaservice";//	媒体服务类型
	public static final String VOD_CHILD_QUERY_RSP_MEDIASERVICES 			= "vod_mediaservices";//	运营平台类型
	public static final String VOD_CHILD_QUERY_RSP_OPEARATETYPE 			= "vod_operatetype";//	运营类型
	public static final String VOD_CHILD_QUERY_RSP_RECOMMENDID 				= "vod_recommendid";//	推荐编号
	public static final String VOD_CHILD_QUERY_RSP_TELECOMCODE 				= "vod_telecomcode";//	电信编码
	public static final String VOD_CHILD_QUERY_RSP_BOCODE 					= "vod_bocode";//电信运营商
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMTYPE 				= "vod_programtype";//	子单类型
	public static final String VOD_CHILD_QUERY_RSP_SERIESSEASON 			= "vod_seriesseason";//	剧季
	public static final String VOD_CHILD_QUERY_RSP_SERIESNUM 				= "vod_seriesnum";//	连续剧集数
	public static final String VOD_CHILD_QUERY_RSP_SORTNUM 					= "vod_sortnum";//	排序号
	/**
	 * If the value is split with String.split(";"), a value such as "a.jpg;b.jpg" yields the two
	 * paths "a.jpg" and "b.jpg"; an empty value yields one empty string rather than an empty
	 * array, so it needs its own check.
	 */
	public static final String VOD_CHILD_QUERY_RSP_POSTERFILELIST 			= "vod_posterfilelist";//	海报存放路径列表,分号分隔
	public static final String VOD_CHILD_QUERY_RSP_POSTERPATH 				= "vod_posterpath";//	海报存放路径
	public static final String VOD_CHILD_QUERY_RSP_MEDIACODE 				= "vod_mediacode";//		媒资代码
	public static final String VOD_CHILD_QUERY_RSP_STATUS 					= "vod_status";//		状态
	public static final String VOD_CHILD_QUERY_RSP_VIDEOTYPE 				= "vod_videotype";//	视频类型
	public static final String VOD_CHILD_QUERY_RSP_TRAILERCODE 				= "vod_trailercode";//	样片编码
	public static final String VOD_CHILD_QUERY_RSP_TRAILERBEGINTIME 		= "vod_trailerbegintime";//	试看开始时间
	public static final String VOD_CHILD_QUERY_RSP_TRAILERENDTIME 			= "vod_trailerendtime";//	试看结束时间
	public static final String VOD_CHILD_QUERY_RSP_ONLINETIME 				= "vod_onlinetime";//	上线时间
	public static final String VOD_CHILD_QUERY_RSP_OFFLINETIME 				= "vod_offlinetime";//	下线时间
	public static final String VOD_CHILD_QUERY_RSP_ISSIMPLETRAILER 			= "vod_issimpletrailer";//片源样片标识
	public static final String VOD_CHILD_QUERY_RSP_WGGENRE 					= "vod_wggenre";//		网格提供流派
	public static final String VOD_CHILD_QUERY_RSP_WGTAGS 					= "vod_wgtags";//		网格提供标签
	public static final String VOD_CHILD_QUERY_RSP_WGKEYWORDS 				= "vod_wgkeywords";//	网格提供关键词
	/**
	 * Each poster kind has its own key; the series response group below repeats most of these
	 * texts, but it has no constant for "vod_bgposter", while this group has no constant for the
	 * series group's extra poster keys apart from "vod_titleposter" and "vod_otherposter".
	 */
	public static final String VOD_CHILD_QUERY_RSP_BIGPOSTER 				= "vod_bigposter";//	大海报
	public static final String VOD_CHILD_QUERY_RSP_NORMALPOSTER 			= "vod_normalposter";//	普通海报
	public static final String VOD_CHILD_QUERY_RSP_SMALLPOSTER 				= "vod_smallposter";//	小海报
	public static final String VOD_CHILD_QUERY_RSP_ICONPOSTER 				= "vod_iconposter";//	图标海报
	public static final String VOD_CHILD_QUERY_RSP_BGPOSTER 				= "vod_bgposter";//	背景海报
	public static final String VOD_CHILD_QUERY_RSP_SKETCHPOSTER 			= "vod_sketchposter";//	白描海报
	public static final String VOD_CHILD_QUERY_RSP_ADVERTISEMENTPOSTER 		= "vod_advertisementposter";//	广告海报
	public static final String VOD_CHILD_QUERY_RSP_VIDEOTELECOMCODE 		= "vod_videotelecomcode";//视频电信编码
	public static final String VOD_CHILD_QUERY_RSP_VIDEOMEDIACODE 			= "vod_videomediacode";//	视频媒资编码
	public static final String VOD_CHILD_QUERY_RSP_VIDEOCODE 				= "vod_videocode";//	视频编码
	public static final String VOD_CHILD_QUERY_RSP_ISFIRSTPAGE 				= "vod_isfirstpage";//	是否首页
	public static final String VOD_CHILD_QUERY_RSP_OTHERPOSTER 				= "vod_otherposter";//	其他海报
	public static final String VOD_CHILD_QUERY_RSP_ADVERTISECONTENT 		= "vod_advertisecontent";//	广告内容
	public static final String VOD_CHILD_QUERY_RSP_ADVERTISEDPROGRAM 		= "vod_advertisedprogram";//	广告节目
	public static final String VOD_CHILD_QUERY_RSP_CHANNELCODE 				= "vod_channelcode";//	频道编码
	public static final String VOD_CHILD_QUERY_RSP_CNTMEDIACODE 			= "vod_cntmediacode";//	内容媒资编码
	public static final String VOD_CHILD_QUERY_RSP_CNTTELECOMCODE 			= "vod_cnttelecomcode";//	内容电信编码
	/**
	 * Responses carry the column as "vod_columncode", while the detail, series and list requests
	 * below name it "vod_columnid"; the texts differ, so a value read under this key must be put
	 * under the request's own key.
	 */
	public static final String VOD_CHILD_QUERY_RSP_COLUMNCODE 				= "vod_columncode";//	栏目ID
	public static final String VOD_CHILD_QUERY_RSP_PRICE 					= "vod_price";//资费信息字段
	public static final String VOD_CHILD_QUERY_RSP_PLAYNUM 					= "vod_playnum";//		节目播出次数
	public static final String VOD_CHILD_QUERY_RSP_LICENSEPERIOD 			= "vod_licenseperiod";//节目片源有效期
	
	//响应特定字段
	public static final String VOD_CHILD_QUERY_RSP_ACTORSEARCHKEY 			= "vod_actorsearchkey";//	演员搜索关键字
	public static final String VOD_CHILD_QUERY_RSP_DIRECTORSEARCHKEY 		= "vod_directorsearchkey";//导演搜索关键字
	public static final String VOD_CHILD_QUERY_RSP_DESCRIPTIONKEY 			= "vod_descriptionkey";//	名称搜索关键字
	public static final String VOD_CHILD_QUERY_RSP_CATALOGNAME 				= "vod_catalogname";//	分类名称
	public static final String VOD_CHILD_QUERY_RSP_COUNTRYNAME 				= "vod_countryname";//	国家/地区的名称
	public static final String VOD_CHILD_QUERY_RSP_DETAILDESCRIBED 			= "vod_detaildescribed";//	详细描述
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMNAMELEN 			= "vod_programnamelen";//	节目名称长度
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMSEARCHKEY 		= "vod_programsearchkey";//节目名称搜索关键字
	//---二级响应特殊字段
	public static final String VOD_CHILD_QUERY_RSP_TOTALCOUNT				= "totalcount";//子单总个数
	public static final String VOD_CHILD_QUERY_RSP_RETURNCODE				= "returncode";//返回码
	public static final String VOD_CHILD_QUERY_RSP_ERRORMSG					= "errormsg";//错误信息
	public static final String VOD_CHILD_QUERY_RSP_CATAGORYCODE				= "vod_catagorycode";//目录编码
	public static final String VOD_CHILD_QUERY_RSP_ENCRYPTTYPE				= "vod_encrypttype";//加密类型
	public static final String VOD_CHILD_QUERY_RSP_TITLEPOSTER				= "vod_titleposter";//标题海报
	public static final String VOD_CHILD_QUERY_RSP_CREATETIME				= "vod_createtime";//创建时间
	public static final String VOD_CHILD_QUERY_RSP_UPDATETIME				= "vod_updatetime";//修改时间
	public static final String VOD_CHILD_QUERY_RSP_MAINCONTENTCODE			= "vod_maincontentcode";//主内容编码
	public static final String VOD_CHILD_QUERY_RSP_MAINPROGRAMCODE			= "vod_mainprogramcode";//父片单编码
	
	//片源一级查询
	public static final String VOD_BASIC_QUERY_BY_CON_REQ_PROGRAMCODE 		= "vod_programcode";//节目编码
	public static final String VOD_BASIC_QUERY_BY_CON_REQ_CONTENTCODE 		= "vod_contentcode";//片源内容编码
	public static final String VOD_BASIC_QUERY_BY_CON_REQ_MEDIASERVICES		= "vod_mediaservices";//运营平台类型
	public static final String VOD_BASIC_QUERY_BY_CON_REQ_COLUMNCODE		= "vod_columncode";//栏目ID
	
	//获取直播节目简要列表
	public static final String TV_CHANNEL_QUERY_REQ_ORDERTYPE				= "tv_ordertype";//		排序方式（、0为升序、1为降序）取值范围  0,1 默认值 0
	/**
	 * The channel list request names this key "tv_mediaservices", while the channel play request
	 * uses the singular "tv_mediaservice"; they are two different strings.
	 */
	public static final String TV_CHANNEL_QUERY_REQ_MEDIASERVICES			= "tv_mediaservices";//	操作系统平台信息 取值范围：1, 2, 3, 4, 5
	public static final String TV_CHANNEL_QUERY_REQ_COLUMNCODE				= "tv_columncode";//	栏目 ID
	public static final String TV_CHANNEL_QUERY_REQ_SORTTYPE				= "tv_sorttype";//		排序类型 默认值 1  0：表示按照顺序号Sortnum from cdn_user排序，然后按Channelcode升序排序 1：表示按照 Channelcode升序排序
	/**
	 * The page number key differs by group: bare "pageno" here, "vod_pageno" for VOD lists,
	 * "col_pageno" for columns, "pagenum" for favourites, "ordered_req_pagenum" for orders and
	 * "PageNum" for the server search.
	 */
	public static final String TV_CHANNEL_QUERY_REQ_PAGENO					= "pageno";//			页号
	public static final String TV_CHANNEL_QUERY_REQ_NUMPERPAGE				= "numperpage";//		每页个数
	public static final String TV_CHANNEL_QUERY_RSP_CHANNELCODE				= "tv_channelcode";//	频道唯一 id
	public static final String TV_CHANNEL_QUERY_RSP_CHANNELNAME				= "tv_channelname";//	频道中文名称
	public static final String TV_CHANNEL_QUERY_RSP_AUDIOLANG				= "tv_audiolang";//     语言
	
	/**
	 * The same flag texts ("tv_ippvenable", "tv_lpvrenable", "tv_tvodavailable", "tv_tvavailable",
	 * "tv_tsavailable", "tv_npvravailable", "tv_parentcontrolenable") appear again under the
	 * TV_SEARCH_QUERY and TV_CHANNEL_DETAIL_QUERY names, so one literal covers all three
	 * responses.
	 */
	public static final String TV_CHANNEL_QUERY_RSP_IPPVENABLE 				= "tv_ippvenable";//		终端节目是否支持 IPPV
	public static final String TV_CHANNEL_QUERY_RSP_LPVRENABLE 				= "tv_lpvrenable";//		终端节目是否可录制
	public static final String TV_CHANNEL_QUERY_RSP_TVODAVILABLE 			= "tv_tvodavailable";//		TVOD 支持标识 
	public static final String TV_CHANNEL_QUERY_RSP_TVAVAILABLE 			= "tv_tvavailable";//		直播支持标识 
	public static final String TV_CHANNEL_QUERY_RSP_TSAVAILABLE 			= "tv_tsavailable";//		终端时移支持标识 
	public static final String TV_CHANNEL_QUERY_RSP_NPVRAVAILABLE 			= "tv_npvravailable";//	nPVR 支持标识 
	public static final String TV_CHANNEL_QUERY_RSP_PARENTCONTROLENABLE 	= "tv_parentcontrolenable";//	终端家长控制支持标识 
	
	public static final String TV_CHANNEL_QUERY_RSP_CHANNELTYPE				= "tv_channeltype";//频道节目类型
	public static final String TV_CHANNEL_QUERY_RSP_USERMIXNO				= "tv_usermixno";
	public static final String TV_CHANNEL_QUERY_RSP_TELECOMCODE				= "tv_telecomcode";
	/**
	 * "tv_mixno" and "tv_usermixno" are separate keys; "tv_mixno" is also the channel info request
	 * key TV_CHANNEL_INFO_REQ_MIXNO, so a value read here fits that request directly.
	 */
	public static final String TV_CHANNEL_QUERY_RSP_MIXNO					= "tv_mixno";
	public static final String TV_CHANNEL_QUERY_RSP_SORTNUM					= "tv_sortnum";
	public static final String TV_CHANNEL_QUERY_RSP_DESCRIPTION				= "tv_description";
	public static final String TV_CHANNEL_QUERY_RSP_BOCODE					= "tv_bocode";
	public static final String TV_CHANNEL_QUERY_RSP_MEDIACODE				= "tv_mediacode";
	public static final String TV_CHANNEL_QUERY_RSP_MEDIASERVICES			= "tv_mediaservices";
	public static final String TV_CHANNEL_QUERY_RSP_COLUMNNAME				= "tv_columnname";
	
	public static final String TV_CHANNEL_QUERY_RSP_FILENAME				= "tv_filename";
	public static final String TV_CHANNEL_QUERY_RSP_RATINGID				= "tv_ratingid";//分级ID
	public static final String TV_CHANNEL_QUERY_RSP_SUBTITLELANG			= "tv_subtitlelang";//字幕语言
	public static final String TV_CHANNEL_QUERY_RSP_TOTALCOUNT				= "totalcount";//	个数
	public static final String TV_CHANNEL_QUERY_RSP_RETURNCODE				= "returncode";//	返回码
	public static final String TV_CHANNEL_QUERY_RSP_COLUMNCODE				= "tv_columncode";//	栏目 ID
	public static final String TV_CHANNEL_QUERY_RSP_ERRORMSG				= "errormsg";

	/**
	 * This return-code key sits apart from the channel play response keys further down; it still
	 * holds the bare "returncode" that most other groups use.
	 */
	public static final String TV_CHNNEL_PLAY_RSP_RETURNCODE				= "returncode";
	
	//获取频道信息
	public static final String TV_CHANNEL_INFO_QUERY_REQ_COLUMNCODE			= "tv_columncode";
	public static final String TV_CHANNEL_INFO_REQ_CHANNELCODE				= "tv_channelcode";
	public static final String TV_CHANNEL_INFO_REQ_MEDIASERVICES			= "tv_mediaservices";
	public static final String TV_CHANNEL_INFO_REQ_MIXNO					= "tv_mixno";
	
	//通过频道资源播放
	//请求字段
	public static final String TV_CHANNEL_PLAY_REQ_COLUMNCODE				= "tv_columncode";
	public static final String TV_CHANNEL_PLAY_REQ_CHANNELCODE 				= "tv_channelcode";
	public static final String TV_CHANNEL_PLAY_REQ_RATINGID 				= "tv_ratingid";
	/**
	 * Each play request names its session key with its own prefix: "tv_authidsession" here,
	 * "vod_authidsession" for VOD play and "tvod_authidsession" for time-shift play, so the three
	 * are distinct keys.
	 */
	public static final String TV_CHANNEL_PLAY_REQ_AUTHIDSESSION 			= "tv_authidsession";
	public static final String TV_CHANNEL_PLAY_REQ_DEFINITION 				= "tv_definition";
	public static final String TV_CHANNEL_PLAY_REQ_MEDIASERVICE 			= "tv_mediaservice";
	//响应字段
	public static final String TV_CHANNEL_PLAY_RSP_URL 						= "tv_url";
	public static final String TV_CHANNEL_PLAY_RSP_ERROEMSG 				= "errormsg";
	
	//获取标识所对应的条件列表
	public static final String SERVER_SEARCH_REQ_CONTENTTYPE 				= "ContentType";
	public static final String SERVER_SEARCH_REQ_CONTENTCODE 				= "ContentCode";
	public static final String SERVER_SEARCH_REQ_CPCODE 					= "CpCode";
	public static final String SERVER_SEARCH_REQ_GENRE						= "Genre";	
	public static final String SERVER_SEARCH_REQ_SUBGENRE					= "SubGenre";	
	public static final String SERVER_SEARCH_REQ_RATINGID					= "RatingId";	
	public static final String SERVER_SEARCH_REQ_TAGS						= "Tags";	
	public static final String SERVER_SEARCH_REQ_KEYWORDS					= "Keywords";	
	public static final String SERVER_SEARCH_REQ_STARTTIME					= "StartTime";	
	public static final String SERVER_SEARCH_REQ_ENDTIME					= "EndTime";
	public static final String SERVER_SEARCH_REQ_SORTTYPE					= "SortType";	
	public static final String SERVER_SEARCH_REQ_SHOWTIME					= "ShowTime";		
	public static final String SERVER_SEARCH_REQ_FILTERTYPE 				= "FilterType";	
	/**
	 * "LanguageType" and "Language" further down are two different request keys; the lower-case
	 * "languagetype" of the language setting group is a third, separate string.
	 */
	public static final String SERVER_SEARCH_REQ_LANGUAGETYPE 				= "LanguageType";	
	public static final String SERVER_SEARCH_REQ_CONDITIONTYPE 				= "ConditionType";
	public static final String SERVER_SEARCH_REQ_CONDITION 					= "Condition";
	public static final String SERVER_SEARCH_REQ_RSPFIELD 					= "RspField";
	public static final String SERVER_SEARCH_REQ_MEDIASERVICES		 		= "MediaServices";
	/**
	 * Paging here is keyed "PageRows" and "PageNum", and the response reports "TotalHits" and
	 * "TotalPages" with results under "ItemList", not the "numperpage" and "totalcount" pair of
	 * the other groups.
	 */
	public static final String SERVER_SEARCH_REQ_PAGEROWS 					= "PageRows";
	public static final String SERVER_SEARCH_REQ_PAGENUM					= "PageNum";
	public static final String SERVER_SEARCH_REQ_LANGUAGE					= "Language";
	public static final String SERVER_SEARCH_REQ_UNCONTENTCODE 				= "UnContentCode";
	public static final String SERVER_SEARCH_REQ_CONTENTHEADLENGTHMIN 	= "ContentHeadLengthMin";
	public static final String SERVER_SEARCH_REQ_CONTENTHEADLENGTHMAX 	= "ContentHeadLengthMax";
	public static final String SERVER_SEARCH_REQ_PLATFORMID 				= "PlatformId";
	public static final String SERVER_SEARCH_REQ_SEARCHTYPE 				= "SearchType";
	public static final String SERVER_SEARCH_REQ_TEAMID 					= "TeamId";
	public static final String SERVER_SEARCH_REQ_USERCODE 					= "UserCode";
	
	public static final String SERVER_SEARCH_RSP_TOTALHITS 					= "TotalHits";
	public static final String SERVER_SEARCH_RSP_TOTALPAGES 				= "TotalPages";
	public static final String SERVER_SEARCH_RSP_ITEMLIST 					= "ItemList";
	
	public static final String SERVER_SEARCH_RSP_ITEM_SERIESNUM 					= "SeriesNum";
	public static final String SERVER_SEARCH_RSP_ITEM_SUBTYPE 					= "SubType";
	
	public static final String SERVER_SEARCH_RSP_ITEM_SUBJECTCODE 					= "SubjectCode";
	public static final String SERVER_SEARCH_RSP_ITEM_MARKFILENAME 					= "MarkFileName";
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTNAMEHEAD 				= "ContentNameHead";
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTTYPE 					= "ContentType";
	public static final String SERVER_SEARCH_RSP_ITEM_REDUPLICATION 				= "Reduplicate";	
	public static final String SERVER_SEARCH_RSP_ITEM_PROGRAMCODE 					= "ProgramCode";
	public static final String SERVER_SEARCH_RSP_ITEM_MEDIASERVICES 				= "MediaServices";
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTCODE 					= "ContentCode";
	public static final String SERVER_SEARCH_RSP_ITEM_CPCODE 						= "CpCode";
	public static final String SERVER_SEARCH_RSP_ITEM_SUBJECTNAME 					= "SubjectName";	
	public static final String SERVER_SEARCH_RSP_ITEM_CHANNELCODE 					= "ChannelCode";	
	public static final String SERVER_SEARCH_RSP_ITEM_CHANNELNAME 					= "ChannelName";	
	public static final String SERVER_SEARCH_RSP_ITEM_CPNAME 						= "CpName";	
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTNAME 					= "ContentName";	
	public static final String SERVER_SEARCH_RSP_ITEM_ELISODETITLE 				= "EpisodeTitle";//集数描述	
	
	public static final String SERVER_SEARCH_RSP_ITEM_STARTTIME 					= "StartTime";//	 开始时间
	public static final String SERVER_SEARCH_RSP_ITEM_ENDTIME 						= "EndTime";//	结束时间
	public static final String SERVER_SEARCH_RSP_ITEM_UTCSTARTTIME 					= "UtcStartTime";//	UTC开始时间
	public static final String SERVER_SEARCH_RSP_ITEM_UTCENDTIME 					= "UtcEndTime";//	UTC结束时间
	/**
	 * The duration constant reads the key "ElapsedTime"; no item key with the text "Duration" is
	 * declared in this group.
	 */
	public static final String SERVER_SEARCH_RSP_ITEM_DURATION 						= "ElapsedTime";//	持续时间
	public static final String SERVER_SEARCH_RSP_ITEM_GENRE 						= "Genre";//	内容类型
	public static final String SERVER_SEARCH_RSP_ITEM_SUBGENRE 						= "SubGenre";//	内容子类型
	public static final String SERVER_SEARCH_RSP_ITEM_RELEASEYEAR 					= "ReleaseYear";//发行时间
	public static final String SERVER_SEARCH_RSP_ITEM_RATINGID 						= "RatingId";//分级
	public static final String SERVER_SEARCH_RSP_ITEM_BITRATE 						= "BitRate";
	
	/**
	 * The singular item key text is "MeidaService", with its letters in that order, and differs
	 * from the plural item key "MediaServices", so lookups should go through the constant rather
	 * than a retyped string.
	 */
	public static final String SERVER_SEARCH_RSP_ITEM_MEDIASERVICE 					= "MeidaService";
	public static final String SERVER_SEARCH_RSP_ITEM_ACTOR 						= "Actor";
	/**
	 * The poster list key here is "PostFileList", a different string from the "vod_posterfilelist"
	 * style keys of the VOD groups.
	 */
	public static final String SERVER_SEARCH_RSP_ITEM_POSTFILELIST 		= "PostFileList";
	
	//---正常响应字段
	public static final String SERVER_SEARCH_RSP_ERRORCODE 					= "ErrorCode";
	public static final String SERVER_SEARCH_RSP_DESCRIPTION 				= "Description";
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTNAME_KEYWORDS 				= "ContentName_KeyWords";
	
	//查询订购关系
	public static final String ORDERED_REQ_ISQUERYVODINFO					= "ordered_req_isqueryvodinfo";//查询节目详细信息标识
	public static final String ORDERED_QUERY_REQ_USERID						= "ordered_req_userid";
	public static final String ORDERED_QUERY_REQ_COLUMNCODE					= "ordered_req_columncode";//栏目ID
	public static final String ORDERED_QUERY_REQ_MESSAGEID					= "ordered_req_messageid";
	/**
	 * Unlike the other keys of this request, which carry the "ordered_req_" prefix, the page size
	 * is the bare "numperpage", while the page number is the prefixed "ordered_req_pagenum".
	 */
	public static final String ORDERED_QUERY_REQ_NUMPERPAGE					= "numperpage";//每页个数
	public static final String ORDERED_QUERY_REQ_PAGENUM					= "ordered_req_pagenum";//页码
	public static final String ORDERED_QUERY_REQ_TERMINALFLAG				= "ordered_req_terminalflag";
	//响应字段
	public static final String ORDERED_QUERY_RSP_ERRORMSG					= "errormsg";
	public static final String ORDERED_QUERY_RSP_EPGORDER					= "ordered_rsp_epgorder";//EPG订购顺序编码
	public static final String ORDERED_QUERY_RSP_CONTENTCODE				= "ordered_rsp_contentcode";//内容编码
	public static final String ORDERED_QUERY_RSP_CONTENTNAME				= "ordered_rsp_contentname";//内容名称
	public static final String ORDERED_QUERY_RSP_PRODUCTNAME				= "ordered_rsp_productname";//产品包名称
	public static final String ORDERED_QUERY_RSP_DEFINITIONS				= "ordered_rsp_definitions";//可用清晰度
	public static final String ORDERED_QUERY_RSP_SUBUSERCODE 				= "ordered_rsp_subusercode";//子用户编码
	public static final String ORDERED_QUERY_RSP_TOTALCOUNT 				= "totalcount";// 总个数
	public static final String ORDERED_QUERY_RSP_RETURNCODE 				= "returncode";// 返回码
	
	public static final String ORDERED_QUERY_RSP_FEECOST					= "ordered_rsp_feecost";//费用
	public static final String ORDERED_QUERY_RSP_COLUMNID					= "ordered_rsp_columnid";//栏目编码
	public static final String ORDERED_QUERY_RSP_BEGINTIME					= "ordered_rsp_begintime";//开始时间
	public static final String ORDERED_QUERY_RSP_ENDTIME					= "ordered_rsp_endtime";//结束时间
	public static final String ORDERED_QUERY_RSP_CREATETIME					= "ordered_rsp_createtime";//创建时间
	public static final String ORDERED_QUERY_RSP_DESCRIPTION 				= "ordered_rsp_description";//描述
	public static final String ORDERED_QUERY_RSP_GENRE 						= "ordered_rsp_genre";//类型
	public static final String ORDERED_QUERY_RSP_POSTERFILELIST 						= "ordered_rsp_posterfilelist";//海报存放路径列表
	
	public static final String ORDERED_QUERY_RSP_CONTENTTYPE 				= "ordered_rsp_contenttype";
	
	//获取服务状态和地址
	public static final String VERSIONINFO_RSP_FILEDATA 					= "file_data";//version.xml的内容
	/**
	 * Failures of the version query are reported under "error" and "error_description", a pair
	 * distinct from both "returncode" and "errormsg" and from "ErrorCode" and "Description".
	 */
	public static final String VERSIONINFO_RSP_ERROR						= "error";//错误标识
	public static final String VERSIONINFO_RSP_ERROR_DESCRIPTION			= "error_description";//错误描述
	public static final String VERSIONINFO_RSP_TYPE							= "Type";//终端类型
	/**
	 * These version keys are PascalCase ("Type", "Latest", "Lowest", "HttpURL", "StoreURL"),
	 * unlike the snake_case "file_data" and "error" keys above them, and must be read with exactly
	 * that case.
	 */
	public static final String VERSIONINFO_RSP_LATEST						= "Latest";//最高版本号
	public static final String VERSIONINFO_RSP_LOWEST						= "Lowest";//允许升级的最低版本号
	public static final String VERSIONINFO_RSP_HTTPURL						= "HttpURL";//下载升级APP的http地址
	public static final String VERSIONINFO_RSP_STOREURL						= "StoreURL";//下载升级APP的google play地址
	public static final String VERSIONINFO_GET_REQ_ACCESSTOKEN				= "access_token";
	public static final String VERSIONINFO_GET_REQ_SERVERIPPORT				= "server_ip_port";//服务器IP和端口
	
	//节目详情查询
	public static final String VOD_DETAIL_QUERY_BY_PRO_REQ_PROGRAMCODE		= "vod_programcode";//节目编码
	public static final String VOD_DETAIL_QUERY_BY_PRO_REQ_ISBASIC		= "vod_isbasic";//节目详情接口qrybase/qryinfo
	public static final String VOD_DETAIL_QUERY_BY_PRO_REQ_COLUMNID		= "vod_columnid";//栏目信息
	public static final String VOD_DETAIL_QUERY_BY_PRO_REQ_CONTENTCODE		= "vod_contentcode";//片源内容编码
	public static final String VOD_DETAIL_QUERY_BY_CON_REQ_PROGRAMCODE		= "vod_programcode";//节目编码
	public static final String VOD_DETAIL_QUERY_BY_CON_REQ_COLUMNID		= "vod_columnid";//栏目信息
	/**
	 * Its text "vod_maincontentcode" equals the response key VOD_CHILD_QUERY_RSP_MAINCONTENTCODE,
	 * so a main content code read from a child record can be sent here unchanged.
	 */
	public static final String VOD_DETAIL_QUERY_BY_PAR_REQ_MAINCONTENTCODE	= "vod_maincontentcode";//主内容编码
	public static final String VOD_DETAIL_QUERY_BY_PAR_REQ_COLUMNID		= "vod_columnid";//栏目信息
	
	public static final String VOD_SERIES_HEAD_QUERY_REQ_PROGRAMTYPE		= "vod_programtype";//节目类型
	public static final String VOD_SERIES_HEAD_QUERY_REQ_COLUMNID			= "vod_columnid";//影片所属栏目
	/**
	 * Series requests page with "vod_numperpage" and "vod_pageno", not the bare "numperpage" and
	 * "pageno" of the live channel queries.
	 */
	public static final String VOD_SERIES_HEAD_QUERY_REQ_NUMPERPAGE			= "vod_numperpage";//每页返回结果数
	public static final String VOD_SERIES_HEAD_QUERY_REQ_PAGENO				= "vod_pageno";//页号
	public static final String VOD_SERIES_HEAD_QUERY_REQ_MEDIASERVICES		= "vod_mediaservices";//运营平台类型
	public static final String VOD_SERIES_HEAD_QUERY_REQ_SERIESPROGRAMCODE	= "vod_seriesprogramcode";//连续剧节目编码
	
	public static final String VOD_SERIES_CHILD_QUERY_REQ_COLUMNID			= "vod_columnid";//影片所属栏目
	public static final String VOD_SERIES_CHILD_QUERY_REQ_NUMPERPAGE		= "vod_numperpage";//每页返回结果数
	public static final String VOD_SERIES_CHILD_QUERY_REQ_SORTTYPE			= "vod_sorttype";//排序类型
	
	public static final String VOD_SERIES_QUERY_RSP_SMALLPOSTER				= "vod_smallposter";//小海报
	public static final String VOD_SERIES_QUERY_RSP_TITLEPOSTER				= "vod_titleposter";//标题海报
	public static final String VOD_SERIES_QUERY_RSP_SKETCHPOSTER			= "vod_sketchposter";//白描海报
	public static final String VOD_SERIES_QUERY_RSP_ADVERTISEMENTPOSTER		= "vod_advertisementposter";//广告海报
	public static final String VOD_SERIES_QUERY_RSP_NORMALPOSTER			= "vod_normalposter";//普通海报
	public static final String VOD_SERIES_QUERY_RSP_BIGPOSTER				= "vod_bigposter";//大海报
	public static final String VOD_SERIES_QUERY_RSP_ICONPOSTER				= "vod_iconposter";//图标海报
	public static final String VOD_SERIES_QUERY_RSP_OTHERPOSTER				= "vod_otherposter";//其他海报
	public static final String VOD_SERIES_QUERY_RSP_BOCODE					= "vod_bocode";//运营商编码
	public static final String VOD_SERIES_QUERY_RSP_COLUMNCODE				= "vod_columncode";//栏目ID
	public static final String VOD_SERIES_QUERY_RSP_CATAGORYCODE			= "vod_catagorycode";//栏目编码
	public static final String VOD_SERIES_QUERY_RSP_TRAILERCODE				= "vod_trailercode";//样片编码
	public static final String VOD_SERIES_QUERY_RSP_TRAILERBEGINTIME		= "vod_trailerbegintime";//	试看开始时间
	public static final String VOD_SERIES_QUERY_RSP_TRAILERENDTIME			= "vod_trailerendtime";//	试看结束时间
	public static final String VOD_SERIES_QUERY_RSP_MAINPROGRAMCODE			= "vod_mainprogramcode";//父片单编码
	public static final String VOD_SERIES_QUERY_RSP_MAINCONTENTCODE			= "vod_maincontentcode";//主内容编码
	public static final String VOD_SERIES_QUERY_RSP_CONTENTCODE				= "vod_contentcode";//片源内容编码
	public static final String VOD_SERIES_QUERY_RSP_PROGRAMCODE				= "vod_programcode";//	节目编码
	public static final String VOD_SERIES_QUERY_RSP_PROGRAMNAME				= "vod_programname";//节目名称
	public static final String VOD_SERIES_QUERY_RSP_PROGRAMTYPE				= "vod_programtype";//子单类型
	public static final String VOD_SERIES_QUERY_RSP_MEDIACODE				= "vod_mediacode";//		媒资代码
	public static final String VOD_SERIES_QUERY_RSP_ACTOR					= "vod_actor";//	演员
	public static final String VOD_SERIES_QUERY_RSP_DIRECTOR				= "vod_director";//导演
	public static final String VOD_SERIES_QUERY_RSP_ELAPSEDTIME				= "vod_elapsedtime";//	终端存活时间
	public static final String VOD_SERIES_QUERY_RSP_SERIESNUM				= "vod_seriesnum";//	连续剧集数
	public static final String VOD_SERIES_QUERY_RSP_PROGRAMSEARCHKEY		= "vod_programsearchkey";//节目名称搜索关键字
	public static final String VOD_SERIES_QUERY_RSP_SERIESPROGRAMCODE		= "vod_seriesprogramcode";//连续剧节目编码
	public static final String VOD_SERIES_QUERY_RSP_ISRECOMMEND				= "vod_isrecommend";//	节目是否推荐
	public static final String VOD_SERIES_QUERY_RSP_ISHOT					= "vod_ishot";//		节目是否热点
	
	public static final String VOD_SERIES_QUERY_RSP_RATINGID				= "vod_ratingid";//	分级ID	
	public static final String VOD_SERIES_QUERY_RSP_PRICE					= "vod_price";//资费信息字段
	/**
	 * Though placed among the series fields, this key is "url" with no prefix, unlike "vod_url",
	 * "tv_url" and "tvod_url" of the play groups.
	 */
	public static final String ADS_URL_RSP_URL								= "url";//url地址
	public static final String VOD_SERIES_QUERY_RSP_DESCRIPTION				= "vod_description";//	节目描述
	public static final String VOD_SERIES_QUERY_RSP_CREATETIME				= "vod_createtime";//创建时间
	public static final String VOD_SERIES_QUERY_RSP_UPDATETIME				= "vod_updatetime";//修改时间
	public static final String VOD_SERIES_QUERY_RSP_ONLINETIME				= "vod_onlinetime";//	上线时间
	public static final String VOD_SERIES_QUERY_RSP_OFFLINETIME				= "vod_offlinetime";//	下线时间
	public static final String VOD_SERIES_QUERY_RSP_ENABLEDTIME				= "vod_enabledtime";//	网站终端上线时间
	public static final String VOD_SERIES_QUERY_RSP_DISABLEDTIME			= "vod_disabledtime";//	网站终端下线时间
	public static final String VOD_SERIES_QUERY_RSP_ISSIMPLETRAILER			= "vod_issimpletrailer";//片源样片标识
	
	public static final String VOD_SERIES_QUERY_RSP_TOTALCOUNT				= "totalcount";
	public static final String VOD_SERIES_QUERY_RSP_ERRORMSG					= "errormsg";
	public static final String VOD_SERIES_QUERY_RSP_RETURNCODE					= "returncode";
	
	
	/**
	 * The parent query response keys repeat the child-list texts one for one, such as
	 * "vod_definition" and "vod_contentcode", so a parent or a child record can be read with
	 * either group's constants because the strings are equal.
	 */
	public static final String VOD_PARENT_QUERY_RSP_DEFINITION 				= "vod_definition";//片源清晰度
	public static final String VOD_PARENT_QUERY_RSP_CONTENTCODE 			= "vod_contentcode";//片源内容编码
	public static final String VOD_PARENT_QUERY_RSP_COLUMNCODE 				= "vod_columncode";//栏目ID
	public static final String VOD_PARENT_QUERY_RSP_BITRATE 					= "vod_bitrate";//	片源码率
	public static final String VOD_PARENT_QUERY_RSP_CPCODE 					= "vod_cpcode";//CP代码
	public static final String VOD_PARENT_QUERY_RSP_CPNAME 					= "vod_cpname";//CP名称
	public static final String VOD_PARENT_QUERY_RSP_AUDIOLANG 				= "vod_audiolang";//音频语言
	public static final String VOD_PARENT_QUERY_RSP_SUBTITLELANG 			= "vod_subtitlelang";//片源字幕语言
	public static final String VOD_PARENT_QUERY_RSP_DESCRIPTION 				= "vod_description";//	节目描述
	public static final String VOD_PARENT_QUERY_RSP_DIRECTOR 				= "vod_director";//导演	
	public static final String VOD_PARENT_QUERY_RSP_WRITER 					= "vod_writer";//	作家
	public static final String VOD_PARENT_QUERY_RSP_PUBCOMPANY 				= "vod_pubcompany";//发行公司
	public static final String VOD_PARENT_QUERY_RSP_ACTOR					= "vod_actor";//	演员
	public static final String VOD_PARENT_QUERY_RSP_ELAPSEDTIME 				= "vod_elapsedtime";//	终端存活时间	
	public static final String VOD_PARENT_QUERY_RSP_CREATETIME				= "vod_createtime";//创建时间
	public static final String VOD_PARENT_QUERY_RSP_UPDATETIME				= "vod_updatetime";//修改时间
	
	public static final String VOD_PARENT_QUERY_RSP_SERIESNUM 				= "vod_seriesnum";//	连续剧集数
	public static final String VOD_PARENT_QUERY_RSP_PROGRAMCODE 				= "vod_programcode";//	节目编码	
	public static final String VOD_PARENT_QUERY_RSP_PROGRAMNAME 				= "vod_programname";//	节目名称
	public static final String VOD_PARENT_QUERY_RSP_GENRE 					= "vod_genre";//		节目类型
	public static final String VOD_PARENT_QUERY_RSP_SERIESPROGRAMCODE 		= "vod_seriesprogramcode";//连续剧节目编码

	public static final String VOD_PARENT_QUERY_RSP_RELEASEDATE 				= "vod_releasedate";//	发行时间
	public static final String VOD_PARENT_QUERY_RSP_RATINGID 				= "vod_ratingid";//	分级ID	
	public static final String VOD_PARENT_QUERY_RSP_MEDIASERVICE 			= "vod_mediaservice";//	媒体服务类型
	public static final String VOD_PARENT_QUERY_RSP_PRICE					= "vod_price";//资费信息字段
	
	public static final String VOD_PARENT_QUERY_RSP_TELECOMCODE 				= "vod_telecomcode";//	电信编码
	public static final String VOD_PARENT_QUERY_RSP_ENCRYPTTYPE				= "vod_encrypttype";//加密类型
	public static final String VOD_PARENT_QUERY_RSP_BOCODE 					= "vod_bocode";//电信运营商
	public static final String VOD_PARENT_QUERY_RSP_MEDIACODE 				= "vod_mediacode";//		媒资代码
	public static final String VOD_PARENT_QUERY_RSP_CATAGORYCODE				= "vod_catagorycode";//目录编码
	
	public static final String VOD_PARENT_QUERY_RSP_COUNTRYNAME 				= "vod_countryname";//	国家/地区的名称
	public static final String VOD_PARENT_QUERY_RSP_CATALOGNAME 				= "vod_catalogname";//	分类名称
	public static final String VOD_PARENT_QUERY_RSP_PROGRAMSEARCHKEY 		= "vod_programsearchkey";//节目名称搜索关键字
	public static final String VOD_PARENT_QUERY_RSP_DESCRIPTIONKEY 			= "vod_descriptionkey";//	名称搜索关键字
	public static final String VOD_PARENT_QUERY_RSP_ACTORSEARCHKEY 			= "vod_actorsearchkey";//	演员搜索关键字
	public static final String VOD_PARENT_QUERY_RSP_DIRECTORSEARCHKEY		= "vod_directorsearchkey";//导演搜索关键字
	public static final String VOD_PARENT_QUERY_RSP_TRAILERCODE				= "vod_trailercode";//样片编码
	public static final String VOD_PARENT_QUERY_RSP_MAINCONTENTCODE			= "vod_maincontentcode";//主内容编码
	public static final String VOD_PARENT_QUERY_RSP_MAINPROGRAMCODE			= "vod_mainprogramcode";//父片单编码
	
	public static final String VOD_PARENT_QUERY_RSP_DISABLEDTIME 			= "vod_disabledtime";//	网站终端下线时间
	public static final String VOD_PARENT_QUERY_RSP_ENABLEDTIME 				= "vod_enabledtime";//	网站终端上线时间
	public static final String VOD_PARENT_QUERY_RSP_DETAILDESCRIBED			= "vod_detaildescribed";//详细描述
	public static final String VOD_PARENT_QUERY_RSP_PLAYNUM					= "vod_playnum";//		节目播出次数
	public static final String VOD_PARENT_QUERY_RSP_LICENSEPERIOD			= "vod_licenseperiod";//节目片源有效期
	
	public static final String VOD_PARENT_QUERY_RSP_TRAILERBEGINTIME 		= "vod_trailerbegintime";//	试看开始时间
	public static final String VOD_PARENT_QUERY_RSP_TRAILERENDTIME 			= "vod_trailerendtime";//	试看结束时间	
	public static final String VOD_PARENT_QUERY_RSP_ONLINETIME 				= "vod_onlinetime";//	上线时间
	public static final String VOD_PARENT_QUERY_RSP_OFFLINETIME 				= "vod_offlinetime";//	下线时间
	public static final String VOD_PARENT_QUERY_RSP_ISSIMPLETRAILER			= "vod_issimpletrailer";//片源样片标识
	
	public static final String VOD_PARENT_QUERY_RSP_STATUS						= "vod_status";//状态
	
	public static final String VOD_PARENT_QUERY_RSP_RESOLUTION 				= "vod_resolution";//	节目分辨率
	public static final String VOD_PARENT_QUERY_RSP_ISRECOMMEND 				= "vod_isrecommend";//	节目是否推荐
	public static final String VOD_PARENT_QUERY_RSP_ISHOT 					= "vod_ishot";//		节目是否热点
	public static final String VOD_PARENT_QUERY_RSP_ISFIRSTPAGE				= "vod_isfirstpage";//	是否首页
	public static final String VOD_PARENT_QUERY_RSP_RECOMMENDID 				= "vod_recommendid";//	推荐编号
	public static final String VOD_PARENT_QUERY_RSP_OPERATETYPE 				= "vod_operatetype";//	运营类型
	
	public static final String VOD_PARENT_QUERY_RSP_SERIESSEASON 			= "vod_seriesseason";//	剧季
	public static final String VOD_PARENT_QUERY_RSP_SORTNUM 					= "vod_sortnum";//	排序号
	public static final String VOD_PARENT_QUERY_RSP_POSTERFILELIST 			= "vod_posterfilelist";//	海报存放路径列表,分号分隔
	public static final String VOD_PARENT_QUERY_RSP_PROGRAMNAMELEN 			= "vod_programnamelen";//	节目名称长度
	public static final String VOD_PARENT_QUERY_RSP_WGGENRE 					= "vod_wggenre";//		网格提供流派
	public static final String VOD_PARENT_QUERY_RSP_WGTAGS 					= "vod_wgtags";//		网格提供标签
	public static final String VOD_PARENT_QUERY_RSP_WGKEYWORDS 				= "vod_wgkeywords";//	网格提供关键词
	
	public static final String VOD_PARENT_QUERY_RSP_TOTALCOUNT	 			= "totalcount";//	个数
	
	public static final String VOD_PARENT_QUERY_RSP_ERRORMSG					= "errormsg";//	错误信息
	public static final String VOD_PARENT_QUERY_RSP_RETURNCODE	 			= "returncode";//	返回码
	
	//ADS
	//请求关键字
	public static final String ADS_URL_REQ_CONTENTID							    = "contentID";//查询条件
	public static final String ADS_URL_REQ_TERMINAL_FLAG							= "TerminalFlag";//终端标识
	
	
	//详情页推荐
	public static final String VOD_DETAIL_RECOMMEND_REQ_COLUMNCODE		    = "columncode";//目标栏目ID
	public static final String VOD_DETAIL_RECOMMEND_REQ_PROGRAMCODE			= "programcode";//当前节目编号
	public static final String VOD_DETAIL_RECOMMEND_REQ_SID					= "sid";//请求的流水号
	public static final String VOD_DETAIL_RECOMMEND_REQ_TYPE			    = "type";//推荐类型
	/**
	 * The requested number of recommendations and the returned one share the key "rec_num"
	 * (VOD_DETAIL_RECOMMEND_RES_RECNUM), so the same literal names both directions.
	 */
	public static final String VOD_DETAIL_RECOMMEND_REQ_RECNUM              = "rec_num";//推荐个数
	public static final String VOD_DETAIL_RECOMMEND_REQ_GENRE		        = "genre";//种子节目的类型
	
	public static final String VOD_DETAIL_RECOMMEND_REQ_ALGORITHM         = "algorithm";//推荐算法级别
	public static final String VOD_DETAIL_RECOMMEND_REQ_MEDIASERVICES         = "mediaservices";//运营平台类型
    public static final String VOD_DETAIL_RECOMMEND_REQ_COLUMNLOCK         = "columnlock";//是否锁维度
    public static final String VOD_DETAIL_RECOMMEND_REQ_BOCODE         = "bocode";//运营商编码
    /**
     * Two content types are sent as one string joined by ";", for example "A;B"; the same rule
     * holds for the filter column IDs on the next line.
     */
    public static final String VOD_DETAIL_RECOMMEND_REQ_CONTENTTYPE         = "contenttype";//类型过滤，多个用“;”分隔
    public static final String VOD_DETAIL_RECOMMEND_REQ_FILTERCOLUMNCODE         = "filtercolumncode";//过滤栏目ID，多个用“;”分隔
    public static final String VOD_DETAIL_RECOMMEND_REQ_CPCODE         = "cpcode";//单个字段，用于准入规则
    public static final String VOD_DETAIL_RECOMMEND_REQ_TEAMID         = "teamid";//单个字段，用于准入规则
    public static final String VOD_DETAIL_RECOMMEND_REQ_LANGTYPE         = "langtype";//单个字段，用于准入规则
    public static final String VOD_DETAIL_RECOMMEND_REQ_CONTENTCODE         = "contentcode";//编码，用于准入规则
    public static final String VOD_DETAIL_RECOMMEND_REQ_USERCODE         = "usercode";//用户编码
    public static final String VOD_DETAIL_RECOMMEND_REQ_USERLEVEL         = "userlevel";//用户级别
    //详情页推荐响应
    public static final String VOD_DETAIL_RECOMMEND_RES_BOCODE         = "bocode";
    public static final String VOD_DETAIL_RECOMMEND_RES_COLUMNCODE         = "columncode";
    public static final String VOD_DETAIL_RECOMMEND_RES_COLUMNNAME         = "columnname";
    public static final String VOD_DETAIL_RECOMMEND_RES_CONTENTCODE         = "contentcode";
    public static final String VOD_DETAIL_RECOMMEND_RES_CONTENTNAME         = "contentname";
    public static final String VOD_DETAIL_RECOMMEND_RES_CONTENTTYPE         = "contenttype";
    public static final String VOD_DETAIL_RECOMMEND_RES_CPCODE         = "cpcode";
    public static final String VOD_DETAIL_RECOMMEND_RES_CPNAME         = "cpname";
    public static final String VOD_DETAIL_RECOMMEND_RES_HOTRANK         = "hotrank";
    public static final String VOD_DETAIL_RECOMMEND_RES_LANGTYPE         = "langtype";
    public static final String VOD_DETAIL_RECOMMEND_RES_MEDIASERVICES         = "mediaservices";
    public static final String VOD_DETAIL_RECOMMEND_RES_ONLINETIME         = "onlinetime";
    public static final String VOD_DETAIL_RECOMMEND_RES_POSTERFILELIST         = "posterfilelist";
    public static final String VOD_DETAIL_RECOMMEND_RES_PROGRAMCODE         = "programcode";
    public static final String VOD_DETAIL_RECOMMEND_RES_PROGRAMINFO         = "programInfo";
    public static final String VOD_DETAIL_RECOMMEND_RES_RECNUM         = "rec_num";
    public static final String VOD_DETAIL_RECOMMEND_RES_SERIESPROGRAMCODE         = "seriesprogramcode";
	//AUTH接口响应参数
	public static final String AUTH_RSP_CONTENTCODE				= "auth_contentcode";//内容编码
	public static final String AUTH_RSP_COLUMNCODE				= "auth_columncode";//	栏目编码
	public static final String AUTH_RSP_ISFREE					= "auth_isfree";//是否免费
	public static final String AUTH_RSP_EFFECTIVEDATE			= "auth_effectivedate";//	有效期	
	public static final String AUTH_RSP_PRODUCTCODE 			= "auth_productcode";//产品代码
	public static final String AUTH_RSP_PRODUCTNAME				= "auth_productname";//产品名称
	public static final String AUTH_RSP_PRODUCTDESC				= "auth_productdesc";//产品描述
	public static final String AUTH_RSP_PRODUCTTYPE				= "auth_producttype";//=0 私有产品 =1公有产品
	public static final String AUTH_RSP_FEE						= "auth_fee";//产品服务包项目定价
	public static final String AUTH_RSP_LISTPRICE				= "auth_listprice";//标价
	public static final String AUTH_RSP_RENTALTERM				= "auth_rentalterm";//租赁期限
	public static final String AUTH_RSP_RENTALUNIT				= "auth_rentalunit";//租赁期限单位
	public static final String AUTH_RSP_PURCHASETYPE			= "auth_purchasetype";//购买类型
	public static final String AUTH_RSP_SERVICECODE				= "auth_servicecode";//服务编码
	public static final String AUTH_RSP_AUTOCONTINUEOPTION		= "auth_autocontinueoption";//自动续订选项
	public static final String AUTH_RSP_TERMINALFLAGS			= "auth_terminalflags";//终端类型STB：机顶盒；PC：电脑；PAD：平板；PHONE：手机
	public static final String AUTH_RSP_LIMITTIMES				= "auth_limittimes";//限制次数（ -1:不限制；正数值:有限制）
	public static final String AUTH_RSP_STARTTIME				= "auth_starttime";//开始时间
	public static final String AUTH_RSP_ENDTIME					= "auth_endtime";//结束时间
	/**
	 * The expiry arrives in seconds, so a value of 3600 means 3600 / 60 / 60 = 1 hour; it is a
	 * separate key from the "auth_starttime" and "auth_endtime" pair above it.
	 */
	public static final String AUTH_RSP_EXPIREDTIME				= "auth_expiredtime";//过期时间（秒）
	public static final String AUTH_RSP_AUTHORIZATIONID			= "auth_authorizationid";//鉴权ID
	public static final String AUTH_RSP_RETURNCODE				= "returncode";//0成功其他失败
	public static final String AUTH_RSP_ERRORMSG				= "errormsg";//错误信息
	public static final String AUTH_RSP_TOTALCOUNT				= "totalcount";//总个数
	
	//AUTH接口请求参数
	public static final String AUTH_REQ_PROGRAMCODE				= "auth_programcode";//节目编码
	public static final String AUTH_REQ_COLUMNCODE				= "auth_columncode";//	栏目编码
	public static final String AUTH_REQ_CONTENTTYPE 			= "auth_contenttype";//内容类型=0 节目;= 1 包

	public static final String AUTH_REQ_TERMINALFLAG			= "auth_terminalflag";//终端类型STB：机顶盒；PC：电脑；PAD：平板；PHONE：手机
	public static final String AUTH_REQ_PLAYTIME				= "auth_playtime";
	/**
	 * Although the other auth request keys carry the "auth_" prefix, the page size key is the bare
	 * "numperpage".
	 */
	public static final String AUTH_REQ_NUMPERPAGE				= "numperpage";//每页显示的个数
	public static final String AUTH_REQ_DEFINITION				= "auth_definition";//清晰度
	
	//VOD列表接口参数key
	public static final String VOD_LIST_QUERY_REQ_COLUMNID				= "vod_columnid";//栏目ID
	public static final String VOD_LIST_QUERY_REQ_SORTTYPE				= "vod_sorttype";
	public static final String VOD_LIST_QUERY_REQ_NUMBERPAGE			= "vod_numperpage";//每页返回结果数
	public static final String VOD_LIST_QUERY_REQ_PAGENO				= "vod_pageno";//页号
	/**
	 * The text "vod_isbasic" is shared with VOD_SEARCH_REQ_ISBASIC,
	 * VOD_DETAIL_QUERY_BY_PRO_REQ_ISBASIC and VOD_QUERY_DETAIL_BATCH_ISBASIC, so one literal
	 * serves the list, search, detail and batch requests.
	 */
	public static final String VOD_LIST_QUERY_REQ_ISBASIC				= "vod_isbasic";//是否查询子结点
	public static final String VOD_LIST_QUERY_REQ_TERMINALFLAG			= "vod_terminalflag";//同AUTH_REQ_TERMINALFLAG
	
	//响应关键字
	public static final String VOD_LIST_RSP_PROGRAMNAME				= "vod_programname";//节目名称
	public static final String VOD_LIST_RSP_SUBGENRE				= "vod_subgenre";//节目子类型
	public static final String VOD_LIST_RSP_PARENTALADVISORY		= "vod_parentaladvisory";
	public static final String VOD_LIST_RSP_GENRE					= "vod_genre";
	public static final String VOD_LIST_RSP_VIDEOTYPE				= "vod_videotype";//视频类型
	public static final String VOD_LIST_RSP_POSTERPATH				= "vod_posterpath";//海报存放路径
	public static final String VOD_LIST_RSP_POSTERFILELIST			= "vod_posterfilelist";//海报存放路径列表,分号分隔
	public static final String VOD_LIST_RSP_DESCRIPTION				= "vod_description";//节目描述
	public static final String VOD_LIST_RSP_ACTOR					= "vod_actor";//演员
	public static final String VOD_LIST_RSP_PROGRAMTYPE				= "vod_programtype";//节目类型
	public static final String VOD_LIST_RSP_DIRECTOR				= "vod_director";//	导演
	public static final String VOD_LIST_RSP_DOLBY					= "vod_dolby";//	杜比
	/**
	 * "vod_language" and "vod_audiolang" are two distinct response keys, as are "vod_elapsedtime"
	 * and "vod_videoelapsedtime" below; reading one does not give the other.
	 */
	public static final String VOD_LIST_RSP_LANGUAGE				= "vod_language";//语言
	public static final String VOD_LIST_RSP_AUDIOLANG				= "vod_audiolang";
	public static final String VOD_LIST_RSP_BITRATE					= "vod_bitrate";//	码率
	public static final String VOD_LIST_RSP_ELAPSEDTIME				= "vod_elapsedtime";//播放时间
	public static final String VOD_LIST_RSP_DETAILDESCRIBED			= "vod_detaildescribed";//详细描述信息
	public static final String VOD_LIST_RSP_CONTENTCODE				= "vod_contentcode";
	public static final String VOD_LIST_RSP_PROGRAMCODE				= "vod_programcode";
	public static final String VOD_LIST_RSP_RATINGID				= "vod_ratingid";//	分级ID	
	public static final String VOD_LIST_RSP_PRICE					= "vod_price";//资费信息字段
	public static final String VOD_LIST_RSP_VIDEOELAPSEDTIME		= "vod_videoelapsedtime";//节目播放时间
	public static final String VOD_LIST_RSP_ENABLEDTIME				= "vod_enabledtime";//	网站终端上线时间
	public static final String VOD_LIST_RSP_OFFLINETIME				= "vod_offlinetime";//	下线时间
	public static final String VOD_LIST_RSP_ISSIMPLETRAILER			= "vod_issimpletrailer";//片源样片标识
	public static final String VOD_LIST_RSP_COLUMNCODE				= "vod_columncode";//所属栏目
	
	
	//SEARCH接口参数key
	public static final String VOD_SEARCH_REQ_ISBASIC				= "vod_isbasic";
	public static final String VOD_SEARCH_REQ_COLUMNCODE			= "vod_columncode";
	public static final String VOD_SEARCH_REQ_NUMPERPAGE			= "vod_numperpage";
	public static final String VOD_SEARCH_REQ_PAGENO				= "vod_pageno";
	public static final String VOD_SEARCH_REQ_SORTTYPE				= "vod_sorttype";
	public static final String VOD_SEARCH_REQ_QUERYTYPE				= "vod_querytype";
	public static final String VOD_SEARCH_REQ_MEDIASERVICES			= "vod_mediaservices";
	public static final String VOD_SEARCH_REQ_TERMINALFLAG			= "vod_terminalflag";
	public static final String VOD_SEARCH_REQ_MATCHTYPE				= "vod_matchtype";
	public static final String VOD_SEARCH_REQ_COUNTRYNAME			= "vod_countryname";
	public static final String VOD_SEARCH_REQ_PROGRAMNAME			= "vod_programname";
	public static final String VOD_SEARCH_REQ_NAMEFIRST				= "vod_namefirst";
	public static final String VOD_SEARCH_REQ_GENRE					= "vod_genre";
	public static final String VOD_SEARCH_REQ_ISHOT					= "vod_ishot";
	public static final String VOD_SEARCH_REQ_ISRECOMMEND			= "vod_isrecommend";
	public static final String VOD_SEARCH_REQ_VODTYPE				= "vod_vodtype";
	public static final String VOD_SEARCH_REQ_QUERYKEY				= "vod_querykey";
	public static final String VOD_SEARCH_REQ_RELEASEDATE			= "vod_releasedate";
	public static final String VOD_SEARCH_REQ_PERSON				= "vod_person";
	public static final String VOD_SEARCH_REQ_ACTOR					= "vod_actor";
	public static final String VOD_SEARCH_REQ_DIRECTOR				= "vod_director";
	public static final String VOD_SEARCH_REQ_ACTORKEY				= "vod_actorkey";

	public static final String VOD_SEARCH_RSP_ERRORMSG					= "errormsg";
	public static final String VOD_SEARCH_RSP_DEFINITION				= "vod_definition";//	片源清晰度	
	public static final String VOD_SEARCH_RSP_CONTENTCODE				= "vod_contentcode";
		
	public static final String VOD_SEARCH_RSP_ELAPSEDTIME				= "vod_elapsedtime";
	public static final String VOD_SEARCH_RSP_ENABLEDTIME				= "vod_enabledtime";
	public static final String VOD_SEARCH_RSP_DISABLEDTIME				= "vod_disabledtime";
	public static final String VOD_SEARCH_RSP_OFFLINETIME				= "vod_offlinetime";
	public static final String VOD_SEARCH_RSP_ISSIMPLETRAILER			= "vod_issimpletrailer";
	
	
	public static final String VOD_SEARCH_RSP_BITRATE				= "vod_bitrate";
	public static final String VOD_SEARCH_RSP_DESCRIPTION				= "vod_description";
	public static final String VOD_SEARCH_RSP_DETAILDESCRIBED			= "vod_detaildescribed";
	public static final String VOD_SEARCH_RSP_ACTOR						= "vod_actor";
	public static final String VOD_SEARCH_RSP_DIRECTOR					= "vod_director";
	public static final String VOD_SEARCH_RSP_WRITER					= "vod_writer";
	public static final String VOD_SEARCH_RSP_PUBCOMPANY				= "vod_pubcompany";
	public static final String VOD_SEARCH_RSP_LICENSEPERIOD				= "vod_licenseperiod";
	public static final String VOD_SEARCH_RSP_CHANNELCODE				= "vod_channelcode";
	public static final String VOD_SEARCH_RSP_RATINGID					= "vod_ratingid";
	public static final String VOD_SEARCH_RSP_PRICE						= "vod_price";
	public static final String VOD_SEARCH_RSP_ENCRYPTTYPE				= "vod_encrypttype";
	public static final String VOD_SEARCH_RSP_BOCODE					= "vod_bocode";
	public static final String VOD_SEARCH_RSP_TELECOMCODE				= "vod_telecomcode";
	public static final String VOD_SEARCH_RSP_OPERATETYPE				= "vod_operatetype";
	public static final String VOD_SEARCH_RSP_COLUMNCODE				= "vod_columncode";
	public static final String VOD_SEARCH_RSP_CATAGORYCODE				= "vod_catagorycode";
	public static final String VOD_SEARCH_RSP_CATALOGNAME				= "vod_catalogname";
	public static final String VOD_SEARCH_RSP_MEDIACODE					= "vod_mediacode";
	public static final String VOD_SEARCH_RSP_MEDIASERVICE				= "vod_mediaservice";
	public static final String VOD_SEARCH_RSP_CPCODE					= "vod_cpcode";
	public static final String VOD_SEARCH_RSP_CPNAME					= "vod_cpname";
	public static final String VOD_SEARCH_RSP_GENRE					    = "vod_genre";
	public static final String VOD_SEARCH_RSP_SUBGENRE				    = "vod_subgenre";
	public static final String VOD_SEARCH_RSP_ISFIRSTPAGE				= "vod_isfirstpage";
	public static final String VOD_SEARCH_RSP_PROGRAMCODE					= "vod_programcode";
	public static final String VOD_SEARCH_RSP_PROGRAMNAME					= "vod_programname";
	public static final String VOD_SEARCH_RSP_PROGRAMTYPE					= "vod_programtype";
	public static final String VOD_SEARCH_RSP_MAINCONTENTCODE				= "vod_maincontentcode";
	public static final String VOD_SEARCH_RSP_MAINPROGRAMCODE				= "vod_mainprogramcode";
	public static final String VOD_SEARCH_RSP_SERIESPROGRAMCODE				= "vod_seriesprogramcode";
	public static final String VOD_SEARCH_RSP_SERIESNUM					= "vod_seriesnum";
	public static final String VOD_SEARCH_RSP_SERIESSEASON				= "vod_seriesseason";
	public static final String VOD_SEARCH_RSP_SHORTTITLE				= "vod_shorttitle";
	public static final String VOD_SEARCH_RSP_SHORTDESC					= "vod_shortdesc";
	public static final String VOD_SEARCH_RSP_RELEASEDATE				= "vod_releasedate";
	public static final String VOD_SEARCH_RSP_RESOLUTION				= "vod_resolution";
	public static final String VOD_SEARCH_RSP_RECOMMENDID				= "vod_recommendid";
	public static final String VOD_SEARCH_RSP_SORTNUM					= "vod_sortnum";
	public static final String VOD_SEARCH_RSP_PLAYNUM					= "vod_playnum";
	public static final String VOD_SEARCH_RSP_TRAILERCODE				= "vod_trailercode";
	public static final String VOD_SEARCH_RSP_TRAILERBEGINTIME			= "vod_trailerbegintime";
	public static final String VOD_SEARCH_RSP_TRAILERENDTIME			= "vod_trailerendtime";
	public static final String VOD_SEARCH_RSP_POSTERFILELIST			= "vod_posterfilelist";
	public static final String VOD_SEARCH_RSP_POSTERPATH				= "vod_posterpath";
	public static final String VOD_SEARCH_RSP_CREATETIME				= "vod_createtime";
	public static final String VOD_SEARCH_RSP_TOTALCOUNT				= "totalcount";
	
	public static final String VOD_SEARCH_RSP_AUDIOLANG					= "vod_audiolang";
	public static final String VOD_SEARCH_RSP_SUBTITLELANG				= "vod_subtitlelang";
	public static final String VOD_SEARCH_RSP_ISRECOMMEND				= "vod_isrecommend";
	public static final String VOD_SEARCH_RSP_RETURNCODE                = "returncode";
	public static final String VOD_SEARCH_RSP_STATUS                    = "vod_status";
	/**
	 * The rating keys "ratingsum" and "ratingnum" come back as two separate fields beside the bare
	 * "returncode" and "errormsg" pair, with no "vod_" prefix.
	 */
	public static final String VOD_QUERY_RES_RETURNCODE                 = "returncode";//'返回码
	public static final String VOD_QUERY_RES_RATINGSUM                   = "ratingsum";//'总积分
	public static final String VOD_QUERY_RES_RATINGNUM               = "ratingnum";//'总次数
    public static final String VOD_QUERY_RES_ERRORMSG        = "errormsg";//'错误信息

	public static final String VOD_SEARCH_RSP_PROGRAMSEARCHKEY          = "vod_programsearchkey";//节目名称检索关键字
	public static final String VOD_SEARCH_RSP_ACTORSEARCHKEY            = "vod_actorsearchkey";//演员检索关键字
	public static final String VOD_SEARCH_RSP_DIRECTORSEARCHKEY         = "vod_directorsearchkey";//导演检索关键字
	public static final String VOD_SEARCH_RSP_DESCRIPTIONKEY            = "vod_descriptionkey";//名称检索关键字
	public static final String VOD_SEARCH_RSP_ONLINETIME                = "vod_onlinetime";//	上线时间
	public static final String VOD_SEARCH_RSP_ISHOT 	                = "vod_ishot";
	public static final String VOD_SEARCH_RSP_BIGPOSTER                 = "vod_bigposter";//	大海报
	public static final String VOD_SEARCH_RSP_WGKEYWORDS	            = "vod_wgkeywords";//	网格提供关键词 
	public static final String VOD_SEARCH_RSP_WGGENRE	                = "vod_wggenre";//	网格提供流派
	public static final String VOD_SEARCH_RSP_WGTAGS	                = "vod_wgtags";//	网格提供标签
	public static final String VOD_SEARCH_RSP_PROGRAMNAMELEN            = "vod_programnamelen";//节目名称长度
	public static final String VOD_SEARCH_RSP_COUNTRYNAME               = "vod_countryname";//国家
	public static final String VOD_SEARCH_RSP_UPDATETIME                = "vod_updatetime";//修改时间

	
	//广告专用
	public static final String ADS_VOD_LIST									="VodList";
	public static final String ADS_VOD_LIST_B								="VodListB";
	public static final String ADS_VOD_LIST_E								="VodListE";
	/**
	 * The ad request keys mix styles: "Contentcode" and "Subjectcode" capitalise only their first
	 * letter, "UserID" ends in upper-case ID, and "mediaservice", "langtype", "bocode" and
	 * "team_id" are lower-case.
	 */
	public static final String ADS_VOD_REQ_CONTENTCODE						="Contentcode";
	public static final String ADS_VOD_REQ_USERID							="UserID";
	public static final String ADS_VOD_REQ_MEDIASERVICE					    ="mediaservice";
	public static final String ADS_VOD_REQ_LANGTYPE							="langtype";
	public static final String ADS_VOD_REQ_BOCODE							="bocode";
	public static final String ADS_VOD_REQ_TEAM_ID							="team_id";
	public static final String ADS_VOD_REQ_SUBJECTCODE						="Subjectcode";
	//-----------------------------------------------------------------
	//回看
	public static final String ADS_TVOD_REQ_LANGTYPE						="langtype";
	public static final String ADS_TVOD_REQ_BOCODE							="bocode";
	public static final String ADS_TVOD_REQ_TEAM_ID							="team_id";
	public static final String ADS_TVOD_REQ_TYPE							="Type";
	public static final String ADS_TVOD_REQ_USERID							="UserID";
	public static final String ADS_TVOD_REQ_MEDIASERVICE					    ="mediaservice";
	public static final String ADS_TVOD_REQ_CHANNELCODE						="Channelcode";
	public static final String ADS_TVOD_REQ_SUBJECTCODE						="Subjectcode";

	//直播
	public static final String ADS_TV_REQ_SUBJECTCODE 				 		= "Subjectcode";
	public static final String ADS_TV_REQ_CHANNELCODE						="Channelcode";
	public static final String ADS_TV_REQ_TEAM_ID							="team_id";
	public static final String ADS_TV_REQ_MEDIASERVICE					    ="mediaservice";
	public static final String ADS_TV_REQ_LANGTYPE							="langtype";
	public static final String ADS_TV_REQ_BOCODE							="bocode";
	public static final String ADS_TV_REQ_USERID							="UserID";


	public static final String ADS_BIGPICURL 							= "BigPicURL";
	public static final String ADS_SMALLPICURL 							= "SmallPicURL";
	public static final String ADS_MIDPICURL 							= "MidPicURL";
	
	/**
	 * The length and play-count keys come in pairs ending in B and E, so for each pair the two
	 * strings differ only in their final letter.
	 */
	public static final String ADS_CONTENTLENGTHB 						= "ContentLengthB";
	public static final String ADS_CONTENTLENGTHE 						= "ContentLengthE";
	public static final String ADS_TOTAL_CONTENTLENGTHB 				= "Total_ContentLengthB";
	public static final String ADS_TOTAL_CONTENTLENGTHE 				= "Total_ContentLengthE";
	public static final String ADS_PLAY_NUM_B							= "PlayNumB";
	public static final String ADS_PLAY_NUM_E							= "PlayNumE";
	
	//--------------------------------------------------	
	
	//直播请求固定参数DLNA
	public static final String DLNA_DEVUDN								= "devudn";
	public static final String DLNA_HEADER								= "Header";
	public static final String DLNA_SESSIONID							= "SessionID";
	/**
	 * The DLNA request keys mix case styles: "devudn" and "playuri4dlna" are lower-case while
	 * "Header", "SessionID" and "InstanceID" are PascalCase.
	 */
	public static final String PLAY_URI_4_DLNA						    = "playuri4dlna";
	public static final String DLNA_INSTANCEID 							= "InstanceID";
	
	//直播获取DLAN设备列表
	public static final String DLNA_GETLIST_RSP_FRIENDLYNAME			= "FriendlyName";
	public static final String DLNA_GETLIST_RSP_MACADDR					= "MacAddr";
	public static final String DLNA_GETLIST_RSP_STBLANGUAGE				= "STBLanguage";
	public static final String DLNA_GETLIST_RSP_STBNAME					= "STBName";
	/**
	 * The device list returns the device id under "UDN", a different string from the "devudn"
	 * request key above, so a value read here must be put under that other key.
	 */
	public static final String DLNA_GETLIST_RSP_UDN						= "UDN";
	public static final String DLNA_GETLIST_RSP_USERID					= "UserID";
	
	//直播DLAN设置单频
	public static final String DLNA_SENDDMRSETVOLUME_REQ_DESIREDVOLUME	= "DesiredVolume";
	public static final String DLNA_CHANNEL 							= "Channel";
	/**
	 * "CurrentURIMetaData" and "CurrentURI" are separate keys that share a prefix, so matching by
	 * prefix alone would mix them up.
	 */
	public static final String DLNA_SENDDMRSETAVTRANSPORT_REQ_CURRENTURIMetaData="CurrentURIMetaData";
	public static final String DLNA_SENDDMRSETAVTRANSPORT_REQ_CURRENTURI ="CurrentURI";
	public static final String DLNA_SENDDMRPLAY_REQ_SPEED 				="Speed" ;
	
	//直播DLAN播放状态
	public static final String DLNA_SENDDMRCONTENT_REQ_CONTENT			= "content";
	public static final String DLNA_SENDDMRCONTENT_REQ_LENGTH			= "length";
	
	//直播DLAN静音设置key
	public static final String DLNA_SENDDMRGETVOLUME_RSP_CURRENTVOLUME	="CurrentVolume";
	
	//直播获取当前节目信息
	public static final String DLNA_SENDDMRGETCURRCHANNELINFO_RSP_CHANNELCODE	="channelcode";
	
	//DMS获取书签
	public static final String DLNA_SENDDMSGETBOOKMARK_REQ_OBJECTID		= "ObjectID";
	public static final String DLNA_SENDDMSGETBOOKMARK_REQ_PSTUSER		= "pstUser";
	public static final String DLNA_SENDDMSGETBOOKMARK_REQ_STRTYPE		= "strType";
	/**
	 * The DMS bookmark response uses the bare "breakpoint", while the VOD, time-shift and bookmark
	 * groups use "vod_breakpoint", "tvod_breakpoint" and "bookmark_breakpoint".
	 */
	public static final String DLNA_SENDDMSGETBOOKMARK_RSP_BREAKPOINT	= "breakpoint";

	
	//新加项
	public static final String VOD_QUERY_REQ_USERCODE				= "vod_usercode";
	public static final String VOD_QUERY_REQ_STARRATING				= "vod_starrating";
	public static final String VOD_QUERY_REQ_CONTENTRCODE			= "vod_contentcode";
	/**
	 * Singular and plural forms are separate keys: "vod_contentcode" and "vod_contentcodes", and
	 * likewise "vod_contenttype" and "vod_contenttypes".
	 */
	public static final String VOD_QUERY_REQ_CONTENTCODES			= "vod_contentcodes";
	public static final String VOD_QUERY_REQ_CONTENTTYPE			= "vod_contenttype";
	public static final String VOD_QUERY_REQ_CONTENTTYPES			= "vod_contenttypes";
	
	//keycode(对应control key)
	public static final String DLNA_SENDDMRCMD_REQ_KEYCODE			= "Keycode";
	public static final String DLNA_SENDDMSCMD_REQ_PROGRAMNAME		= "Programname";
	
	public static final String VOD_WATCH_REQ_PROGRAMCODE               = "vod_programcode";           
	public static final String VOD_WATCH_REQ_DEFINITION                = "vod_definition";  
	public static final String VOD_WATCH_REQ_BREAKPOINT                = "vod_breakpoint";  
	public static final String VOD_WATCH_REQ_MEDIASERVICE              = "vod_mediaservice";
	public static final String VOD_WATCH_REQ_AUTHIDSESSION             = "vod_authidsession";
	                                                                      
	public static final String VOD_WATCH_RSP_ERRORMSG                  = "errormsg";
	public static final String VOD_WATCH_RSP_RETURNCODE                = "returncode";
	/**
	 * Full play and trailer play both return their address under "vod_url"
	 * (VOD_WATCH_TRAILER_RSP_URL is the same text), so the response key alone does not tell the
	 * two apart.
	 */
	public static final String VOD_WATCH_RSP_URL                       = "vod_url";
	                                                                      
	// 试看/回看                                               
	public static final String VOD_WATCH_TRAILER_REQ_PROGRAMCODE       = "vod_programcode";
	public static final String VOD_WATCH_TRAILER_REQ_SNAPFLAG       = "vod_snapflag";
	public static final String VOD_WATCH_TRAILER_REQ_DEFINITION        = "vod_definition";
	public static final String VOD_WATCH_TRAILER_REQ_MEDIASERVICE      = "vod_mediaservice";
	                                                                      
	public static final String VOD_WATCH_TRAILER_RSP_ERRORMSG          = "errormsg";
	public static final String VOD_WATCH_TRAILER_RSP_RETURNCODE        = "returncode";
	public static final String VOD_WATCH_TRAILER_RSP_URL               = "vod_url";    
	// TVOD URL QUERY
	public static final String TVOD_CHANNEL_QUERY_REQ_PAGENO              = "pageno";
	public static final String TVOD_CHANNEL_QUERY_REQ_NUMPERPAGE         = "numperpage";
	public static final String TVOD_CHANNEL_QUERY_REQ_MEDIASERVICES     = "tvod_mediaservices";
	public static final String TVOD_CHANNEL_QUERY_REQ_COLUMNCODE        = "tvod_columncode";
	/**
	 * The field list key is "col_fields", with the column group's "col_" prefix instead of the
	 * "tvod_" prefix of the other keys in this group.
	 */
	public static final String TVOD_CHANNEL_QUERY_REQ_FIELDS             = "col_fields"; 
	public static final String TVOD_CHANNEL_QUERY_REQ_SORTTYPE            = "tvod_sorttype";
	public static final String TVOD_CHANNEL_QUERY_REQ_ORDERTYPE           = "tvod_ordertype";                                      
	public static final String TVOD_CHANNEL_QUERY_RSP_CHANNELCODE       = "tvod_channelcode";
	public static final String TVOD_CHANNEL_QUERY_RSP_CHANNELNAME       = "tvod_channelname";
	public static final String TVOD_CHANNEL_QUERY_RSP_FILENAME             = "tvod_filename";                                        
	public static final String TVOD_CHANNEL_QUERY_RSP_RETURNCODE         = "returncode";
	public static final String TVOD_CHANNEL_QUERY_RSP_ERRORMSG             = "errormsg";
	public static final String TVOD_CHANNEL_QUERY_RSP_TOTALCOUNT         = "totalcount";    
	public static final String TVOD_WATCH_REQ_CHANNELCODE                 = "tvod_channelcode";
	/**
	 * The time-shift request uses "tvod_prevuecode", while the prevue query response holds the
	 * code under "tv_prevuecode"; the strings differ, so the value must be moved to the "tvod_"
	 * key.
	 */
	public static final String TVOD_WATCH_REQ_PREVUECODE                      = "tvod_prevuecode";
	public static final String TVOD_WATCH_REQ_MEDIASERVICE                 = "tvod_mediaservice";
	public static final String TVOD_WATCH_REQ_DEFINITION                     = "tvod_definition";
	public static final String TVOD_WATCH_REQ_BREAKPOINT                      = "tvod_breakpoint";
	public static final String TVOD_WATCH_REQ_AUTHIDSESSION                 = "tvod_authidsession";
	public static final String TVOD_WATCH_RSP_URL                               = "tvod_url";
	public static final String TVOD_WATCH_RSP_RETURNCODE                  = "returncode";
    public static final String TVOD_WATCH_RSP_ERRORMSG                      = "errormsg";  
    
    // CDN节目列表   
    public static final String TV_SEARCH_QUERY_REQ_COLUMNCODE    = "tv_columncode";  
    public static final String TV_SEARCH_QUERY_REQ_PAGENO         = "pageno";  
    public static final String TV_SEARCH_QUERY_REQ_NUMPERPAGE    = "numperpage";  
    public static final String TV_SEARCH_QUERY_REQ_MEDIASERVICES ="tv_mediaservices"; 
    
    public static final String TV_SEARCH_QUERY_REQ_CHANNELNAME   = "tv_channelname";   
    
    public static final String TV_SEARCH_QUERY_RSP_CHANNELCODE   = "tv_channelcode";  
    public static final String TV_SEARCH_QUERY_RSP_CHANNELNAME   = "tv_channelname";  
    public static final String TV_SEARCH_QUERY_RSP_PARENTCONTROLENABLE = "tv_parentcontrolenable";  
    public static final String TV_SEARCH_QUERY_RSP_COLUMNCODE     = "tv_columncode";  
    public static final String TV_SEARCH_QUERY_RSP_COLUMNNAME     = "tv_columnname";  
    public static final String TV_SEARCH_QUERY_RSP_DESCRIPTION    = "tv_description";   
    public static final String TV_SEARCH_QUERY_RSP_RATINGID       = "tv_ratingid";  
    public static final String TV_SEARCH_QUERY_RSP_IPPVENABLE     = "tv_ippvenable";  
    public static final String TV_SEARCH_QUERY_RSP_LPVRENABLE     = "tv_lpvrenable";  
    public static final String TV_SEARCH_QUERY_RSP_TVODAVILABLE   = "tv_tvodavailable";  
    public static final String TV_SEARCH_QUERY_RSP_TVAVAILABLE    = "tv_tvavailable";  
    public static final String TV_SEARCH_QUERY_RSP_TSAVAILABLE    = "tv_tsavailable";  
    public static final String TV_SEARCH_QUERY_RSP_BOCODE         = "tv_bocode";  
    public static final String TV_SEARCH_QUERY_RSP_SORTNUM        = "tv_sortnum";  
    public static final String TV_SEARCH_QUERY_RSP_MIXNO          = "tv_mixno";  
    public static final String TV_SEARCH_QUERY_RSP_USERMIXNO      = "tv_usermixno";  
    public static final String TV_SEARCH_QUERY_RSP_AUDIOLANG      = "tv_audiolang";  
    public static final String TV_SEARCH_QUERY_RSP_SUBTITLELANG   = "tv_subtitlelang";  
    public static final String TV_SEARCH_QUERY_RSP_MEDIACODE      = "tv_mediacode";  
    /**
     * The search response has both a singular "tv_mediaservice" and a plural "tv_mediaservices"
     * key, which are two separate fields.
     */
    public static final String TV_SEARCH_QUERY_RSP_MEDIASERVICE   = "tv_mediaservice";  
    public static final String TV_SEARCH_QUERY_RSP_MEDIASERVICES  = "tv_mediaservices";  
    public static final String TV_SEARCH_QUERY_RSP_TELECOMCODE    = "tv_telecomcode";  
    public static final String TV_SEARCH_QUERY_RSP_NPVRAVAILABLE  = "tv_npvravailable";  
    public static final String TV_SEARCH_QUERY_RSP_CHANNELTYPE    = "tv_channeltype";  
    public static final String TV_SEARCH_QUERY_RSP_FILENAME       = "tv_filename";  
    public static final String TV_SEARCH_QUERY_RSP_TOTALCOUNT     = "totalcount"; 
    public static final String TV_SEARCH_QUERY_RSP_RETURNCODE     = "returncode";
    public static final String TV_SEARCH_QUERY_RSP_ERRORMSG     = "errormsg";

    public static final String TV_PREVUE_QUERY_RSP_PREVUECODE = "tv_prevuecode";
    public static final String TV_PREVUE_QUERY_RSP_CHANNELCODE = "tv_channelcode";
    public static final String TV_PREVUE_QUERY_RSP_PRIVATERECORDENABLE = "tv_privaterecordenable";
    public static final String TV_PREVUE_QUERY_RSP_SYSTEMRECORDENABLE = "tv_systemrecordenable";
    public static final String TV_PREVUE_QUERY_RSP_PREVUENAME = "tv_prevuename";
    public static final String TV_PREVUE_QUERY_RSP_MEDIACODE = "tv_mediacode";
    /**
     * The prevue response's plural media service key text is "tv_mediasevices", which is not the
     * same string as the request key "tv_mediaservices" of TV_PREVUE_QUERY_REQ_MEDIASERVICES, so a
     * value read here is not found under that request key.
     */
    public static final String TV_PREVUE_QUERY_RSP_MEDIASEVICES = "tv_mediasevices";
    public static final String TV_PREVUE_QUERY_RSP_BOCODE = "tv_bocode";
    public static final String TV_PREVUE_QUERY_RSP_TELECOMCODE ="tv_telecomcode";
    public static final String TV_PREVUE_QUERY_RSP_MEDIASERVICE = "tv_mediaservice";
    public static final String TV_PREVUE_QUERY_RSP_DESCRIPTION = "tv_description";
    public static final String TV_PREVUE_QUERY_RSP_WRITER = "tv_writer";
    public static final String TV_PREVUE_QUERY_RSP_ACTOR = "tv_actor";
    public static final String TV_PREVUE_QUERY_RSP_DIRECTOR = "tv_director";
    public static final String TV_PREVUE_QUERY_RSP_RELEASEDATE = "tv_releasedate";
    public static final String TV_PREVUE_QUERY_RSP_SERIESVOLUME = "tv_seriesvolume";
    public static final String TV_PREVUE_QUERY_RSP_SERIESNUM = "tv_seriesnum";
    public static final String TV_PREVUE_QUERY_RSP_DETAILDESCRIBED = "tv_detaildescribed";
    public static final String TV_PREVUE_QUERY_RSP_BEGINTIME = "tv_begintime";
    public static final String TV_PREVUE_QUERY_RSP_ENDTIME = "tv_endtime";
    public static final String TV_PREVUE_QUERY_RSP_UTCBEGINTIME = "tv_utcbegintime";
    public static final String TV_PREVUE_QUERY_RSP_UTCENDTIME = "tv_utcendtime";
    public static final String TV_PREVUE_QUERY_RSP_SERIESHEADID = "tv_seriesheadid";
    public static final String TV_PREVUE_QUERY_RSP_HASPRIVATERECORD = "tv_hasprivaterecord";
    public static final String TV_PREVUE_QUERY_RSP_STATUS = "tv_status";
    public static final String TV_PREVUE_QUERY_RSP_TOTALCOUNT = "totalcount";
    public static final String TV_PREVUE_QUERY_RSP_RETURNCODE = "returncode";
    public static final String TV_PREVUE_QUERY_RSP_SAVEDAYS = "tv_savedays";
    public static final String TV_PREVUE_QUERY_RSP_CREATETIME = "tv_createtime";
    public static final String TV_PREVUE_QUERY_RSP_ERRORMSG = "errormsg";
    /**
     * The text of this key is "tv_isarchive", spelled differently from its constant name, and
     * lookups use the text.
     */
    public static final String TV_PREVUE_QUERY_RSP_ISARCHIVVE = "tv_isarchive";
    public static final String TV_PREVUE_QUERY_RSP_ISHOT = "tv_ishot";

    public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_PREVUECODE = "tv_prevuecode";
    public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_STATUS = "tv_status";
    public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_TOTALCOUNT = "totalcount";
    public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_RETURNCODE = "returncode";
    public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_ERRORMSG = "errormsg";

    public static final String TV_PREVUE_QUERY_REQ_CHANNELCODE = "tv_channelcode";
    public static final String TV_PREVUE_QUERY_REQ_MEDIASERVICES = "tv_mediaservices";
    public static final String TV_PREVUE_QUERY_REQ_SORTTYPE = "tv_sorttype";
    public static final String TV_PREVUE_QUERY_REQ_COLUMNCODE = "tv_columncode";
    public static final String TV_PREVUE_QUERY_REQ_PAGENO = "pageno";
    public static final String TV_PREVUE_QUERY_REQ_NUMPERPAGE = "numperpage";
    public static final String TV_PREVUE_QUERY_REQ_ORDERTYPE = "tv_ordertype";
    public static final String TV_PREVUE_QUERY_REQ_ISQUERYRECORDINFO = "tv_isqueryrecordinfo";
    /**
     * Its text "tv_systemrecordenable" equals the response key
     * TV_PREVUE_QUERY_RSP_SYSTEMRECORDENABLE, so the request filter and the response field share
     * one string.
     */
    public static final String TV_PREVUE_QUERY_REQ_SYSTEMRECORDEANBLE = "tv_systemrecordenable";

    public static final String TV_PREVUE_DETAIL_INFO_QUERY_REQ_PREVUECODE = "tv_prevuecode";
    public static final String TV_PREVUE_DETAIL_INFO_QUERY_REQ_COLUMNCODE = "tv_columncode";
    public static final String TV_PREVUE_DETAIL_INFO_QUERY_REQ_CHANNELCODE = "tv_channelcode";
    
    //字段
    public static final String TV_PREVUE_QUERY_REQ_STATUS = "tv_status";
    public static final String TV_PREVUE_QUERY_REQ_STARTTIME = "tv_starttime";//开始时间
    public static final String TV_PREVUE_QUERY_REQ_ENDTIME = "tv_endtime";//结束时间
    public static final String TV_PREVUE_QUERY_REQ_UTCSTARTTIME = "tv_utcstarttime";
    public static final String TV_PREVUE_QUERY_REQ_UTCENDTIME = "tv_utcendtime";
    
    // 修改密码
    public static final String USERINFO_CHANGEPASSWORD_RETURNCODE             = "returncode";
    public static final String USERINFO_CHANGEPASSWORD_ERRORMSG               = "errormsg";
    
    /**
     * The password change keys carry no group prefix, so "userid" here is the same text as
     * LIMIT_LIST_REQ_USERID and LIMIT_REPLACE_BATCH_REQ_USERID.
     */
    public static final String USERINFO_CHANGEPASSWORD_USERID                       = "userid";
    public static final String USERINFO_CHANGEPASSWORD_OLDPASSWORD                = "oldpassword";
    public static final String USERINFO_CHANGEPASSWORD_NEWPASSWORD                     = "newpassword";
    public static final String USERINFO_CHANGEPASSWORD_PASSWORDTYPE                      = "passwordtype";
    
    // 查询分级列表
    public static final String LIMIT_LIST_RSP_BLOCKTITLEENABLE = "blocktitleenable";
    public static final String LIMIT_LIST_RSP_CONTENTCODE      = "contentcode";
    public static final String LIMIT_LIST_RSP_ERRORMSG                         = "errormsg";
    public static final String LIMIT_LIST_RSP_ISSHARED                         = "isshared";
    public static final String LIMIT_LIST_RSP_LIMITNAME                        = "limitname";
    public static final String LIMIT_LIST_RSP_LIMITTYPE                        = "limittype";
    public static final String LIMIT_LIST_RSP_POSITION                         = "position";
    public static final String LIMIT_LIST_RSP_RETURNCODE                       = "returncode";
    public static final String LIMIT_LIST_RSP_SAVETIME                         = "savetime";
    public static final String LIMIT_LIST_RSP_STATE                            = "state";
    public static final String LIMIT_LIST_RSP_TERMINALFLAG                     = "terminalflag";
    public static final String LIMIT_LIST_RSP_TOTALCOUNT                       = "totalcount";
    public static final String LIMIT_LIST_RSP_USERID                           = "userid";
    
    //请求参数
    public static final String LIMIT_LIST_REQ_USERID                           = "userid";
    public static final String LIMIT_LIST_REQ_STATE                            = "state";
    public static final String LIMIT_LIST_REQ_LIMITTYPE                        = "limittype";
    public static final String LIMIT_LIST_REQ_PARENTUSERID                     = "parentuserid";
    public static final String LIMIT_LIST_REQ_NUMPERPAGE                       = "numperpage";
    public static final String LIMIT_LIST_REQ_PAGENO                           = "pageno";
    public static final String LIMIT_LIST_REQ_UNIQUE                           = "unique";
    
    // 设置家长控制
    public static final String PARENTAL_CONTROL_REQ_PASSWORD            	    = "password";
    public static final String PARENTAL_CONTROL_REQ_BLOCK_TITLE_LEVEL   	    = "blocktitlelevel";
    public static final String PARENTAL_CONTROL_REQ_LIMIT_LEVEL         	    = "limitlevel";
    
    
    // 批量替换分级
    // 请求参数
    public static final String LIMIT_REPLACE_BATCH_REQ_CONTENTCODES       = "contentcodes";
    public static final String LIMIT_REPLACE_BATCH_REQ_ISSHARED           = "isshared";
    public static final String LIMIT_REPLACE_BATCH_REQ_LIMITTYPE          = "limittype";
    public static final String LIMIT_REPLACE_BATCH_REQ_USERID             = "userid";
    public static final String LIMIT_REPLACE_BATCH_REQ_TERMINALFLAG       = "terminalflag";
    public static final String LIMIT_REPLACE_BATCH_REQ_BLOCKTITLEENABLE   = "blocktitleenable";
    // 应答参数
    public static final String LIMIT_REPLACE_BATCH_RSP_ERRORMSG           = "errormsg";
    public static final String LIMIT_REPLACE_BATCH_RSP_RETURNCODE         = "returncode";
    
    //用户收藏列表查询
    
    public static final String FAVORITE_QUERY_REQ_NUMPERPAGE		         = "numperpage";
    public static final String FAVORITE_QUERY_REQ_PAGENUM			         = "pagenum";
    public static final String FAVORITE_QUERY_REQ_ISQUERYVODINFO             = "favorite_isqueryvodinfo";
    public static final String FAVORITE_QUERY_REQ_UNIQUE                     = "favorite_unique";
    public static final String FAVORITE_QUERY_REQ_FAVORITETYPE               = "favorite_favoritetype";
    
    public static final String FAVORITE_QUERY_RSP_ACTOR                      = "favorite_actor";
    public static final String FAVORITE_QUERY_RSP_COLUMNCODE                 = "favorite_columncode";
    public static final String FAVORITE_QUERY_RSP_CONTENTCODE                = "favorite_contentcode";
    public static final String FAVORITE_QUERY_RSP_DESCROPTION                = "favorite_description";
    public static final String FAVORITE_QUERY_RSP_DIRECTOR                   = "favorite_director";
    public static final String FAVORITE_QUERY_RSP_ERRORMSG                   = "errormsg";
    public static final String FAVORITE_QUERY_RSP_FAVORITENAME               = "favorite_favoritename";
    public static final String FAVORITE_QUERY_RSP_FAVORITETYPE               = "favorite_favoritetype";
    public static final String FAVORITE_QUERY_RSP_GENRE                      = "favorite_genre";
    /**
     * The favourite list returns "favorite_isshare", while adding a favourite sends
     * "favorite_isshared"; the two keys differ by their last letter.
     */
    public static final String FAVORITE_QUERY_RSP_ISSHARE                    = "favorite_isshare";
    public static final String FAVORITE_QUERY_RSP_POSTERFILELIST             = "favorite_posterfilelist";
    public static final String FAVORITE_QUERY_RSP_POSTERPATH                 = "favorite_posterpath";
    public static final String FAVORITE_QUERY_RSP_RETURNCODE                 = "returncode";
    public static final String FAVORITE_QUERY_RSP_SAVETIME                   = "favorite_savetime";
    public static final String FAVORITE_QUERY_RSP_TERMINALFLAG               = "favorite_terminalflag";
    public static final String FAVORITE_QUERY_RSP_TOTALCOUNT                 = "totalcount";
    public static final String FAVORITE_QUERY_RSP_USERID                     = "favorite_userid";
    public static final String FAVORITE_QUERY_RSP_WRITER                     = "favorite_writer";
    
    
    // NPVR 子单列表查询
    public static final String NPVR_QUERY_REQ_LANGUAGETYPE         = "npvr_languagetype";          
    public static final String NPVR_QUERY_REQ_CHANNELCODE          = "npvr_channelcode";          
    public static final String NPVR_QUERY_REQ_SORTTYPE             = "npvr_sorttype";                                   
    public static final String NPVR_QUERY_REQ_MEDIASERVICES        = "npvr_mediaservices";                                   
    public static final String NPVR_QUERY_REQ_ORDERTYPE            = "npvr_ordertype";                                   
    public static final String NPVR_QUERY_REQ_SERIESHEADID         = "npvr_seriesheadid";                                   
    /**
     * Page number and size here are the bare "pageno" and "numperpage", unlike the "npvr_"
     * prefixed filter keys above them.
     */
    public static final String NPVR_QUERY_REQ_PAGENO               = "pageno";//必填                                   
    public static final String NPVR_QUERY_REQ_NUMPERPAGE           = "numperpage";//必填                                          

    public static final String NPVR_QUERY_RSP_MEDIASERVICE         = "npvr_mediaservice";
    public static final String NPVR_QUERY_RSP_ISSERIES             = "npvr_isseries";     
    public static final String NPVR_QUERY_RSP_SERIESHEADID         = "npvr_seriesheadid";   
    public static final String NPVR_QUERY_RSP_RECORDID             = "npvr_recordid";     // 子单的recordid    
    public static final String NPVR_QUERY_RSP_RECORDCODE           = "npvr_recordcode";         
    public static final String NPVR_QUERY_RSP_CONTENTCODE          = "npvr_contentcode";        
    public static final String NPVR_QUERY_RSP_PREVUECODE           = "npvr_prevuecode";         
    public static final String NPVR_QUERY_RSP_CONTENTNAME          = "npvr_contentname";         
    public static final String NPVR_QUERY_RSP_PREVUENAME           = "npvr_prevuename";       
    /**
     * The constant names say DATE, but the texts are "npvr_begintime" and "npvr_endtime", and the
     * texts are what is sent and read.
     */
    public static final String NPVR_QUERY_RSP_BEGINDATE            = "npvr_begintime";         
    public static final String NPVR_QUERY_RSP_ENDDATE              = "npvr_endtime";         
    public static final String NPVR_QUERY_RSP_STATUS               = "npvr_status";    
    public static final String NPVR_QUERY_RSP_DURATION             = "npvr_duration";       
    public static final String NPVR_QUERY_RSP_DEFINITION           = "npvr_definition";             
    public static final String NPVR_QUERY_RSP_FILENAME             = "npvr_filename";             
    public static final String NPVR_QUERY_RSP_CHANNELRATE          = "npvr_channelrate";       
    public static final String NPVR_QUERY_RSP_CHANNELCODE          = "npvr_channelcode";      
    public static final String NPVR_QUERY_RSP_CHANNELNAME          = "npvr_channelname"; 
    public static final String NPVR_QUERY_RSP_SERIESNUM            = "npvr_seriesnum"; 
    public static final String NPVR_QUERY_RSP_FEE                  = "npvr_fee";  
    public static final String NPVR_QUERY_RSP_TOTALCOUNT             = "totalcount";         
    public static final String NPVR_QUERY_RSP_RETURNCODE           = "returncode";         
    public static final String NPVR_QUERY_RSP_ERRORMSG             = "errormsg";     
    
    
    //检查收藏
    public static final String FAVORITE_CHECK_REQ_COLUMNCODE                 = "favorite_columncode";
    public static final String FAVORITE_CHECK_REQ_CONTENTCODE                = "favorite_contentcode";
    public static final String FAVORITE_CHECK_REQ_FAVORITETYPE               = "favorite_favoritetype";
    
    public static final String FAVORITE_CHECK_RSP_BIZTYPE                    = "favorite_biztype";
    public static final String FAVORITE_CHECK_RSP_CONTENTID                  = "favorite_contentid";
    public static final String FAVORITE_CHECK_RSP_DAUSERFLAG                 = "favorite_dauserflag";
    public static final String FAVORITE_CHECK_RSP_DAUSERID                   = "favorite_dauserid";
    public static final String FAVORITE_CHECK_RSP_ERRORMSG                   = "errormsg";
    public static final String FAVORITE_CHECK_RSP_FAVORITETIME               = "favorite_favoritetime";
    public static final String FAVORITE_CHECK_RSP_FAVORITETITLE              = "favorite_favoritetitle";
    public static final String FAVORITE_CHECK_RSP_FAVORITETYPE               = "favorite_favoritetype";
    public static final String FAVORITE_CHECK_RSP_OAUSERFLAG                 = "favorite_oauserflag";
    public static final String FAVORITE_CHECK_RSP_OAUSERID                   = "favorite_oauserid";
    public static final String FAVORITE_CHECK_RSP_RESERVE_ONE                = "favorite_reserveone";
    public static final String FAVORITE_CHECK_RSP_RESERVE_THREE              = "favorite_reservethree";
    public static final String FAVORITE_CHECK_RSP_RESERVE_TWO                = "favorite_reservetwo";
    public static final String FAVORITE_CHECK_RSP_RETURNCODE                 = "returncode";
    public static final String FAVORITE_CHECK_RSP_SUBJECTID                  = "favorite_subjectid";
    public static final String FAVORITE_CHECK_RSP_TOTALCOUNT                 = "totalcount";
    
    // 用户收藏更新
    public static final String FAVORITE_UPDATE_REQ_BIZTPYE                   = "favorite_biztpye";
    public static final String FAVORITE_UPDATE_REQ_CONTENTID                 = "favorite_contentid";
    public static final String FAVORITE_UPDATE_REQ_DAUSERFLAG                = "favorite_dauserflag";
    public static final String FAVORITE_UPDATE_REQ_DAUSERID                  = "favorite_dauserid";
    public static final String FAVORITE_UPDATE_REQ_FAVORITEACTION            = "favorite_favoriteaction";
    public static final String FAVORITE_UPDATE_REQ_FAVORITETIME              = "favorite_favoritetime";
    public static final String FAVORITE_UPDATE_REQ_FAVORITETITLE             = "favorite_favoritetitle";
    public static final String FAVORITE_UPDATE_REQ_FAVORITETYPE              = "favorite_favoritetype";
    /**
     * Its text "favorite_oauserfalg" differs from "favorite_oauserflag" of
     * FAVORITE_CHECK_RSP_OAUSERFLAG, so the check response and the update request do not share
     * this key.
     */
    public static final String FAVORITE_UPDATE_REQ_OAUSERFLAG                = "favorite_oauserfalg";
    public static final String FAVORITE_UPDATE_REQ_OAUSERID                  = "favorite_oauserid";
    public static final String FAVORITE_UPDATE_REQ_RESERVE_ONE               = "favorite_reserveone";
    public static final String FAVORITE_UPDATE_REQ_RESERVE_THREE             = "favorite_reservethree";
    public static final String FAVORITE_UPDATE_REQ_RESERVE_TWO               = "favorite_reservetwo";
    public static final String FAVORITE_UPDATE_REQ_SUBJECTID                 = "favorite_subjectid";
    
    
    //应答参数
    public static final String FAVORITE_UPDATE_RSP_ERRORMSG                  = "errormsg";
    public static final String FAVORITE_UPDATE_RSP_RETURNCODE                = "returncode";
    public static final String FAVORITE_UPDATE_RSP_USERID                    = "favorite_userid";
    
    public static final String FAVORITE_DEL_REQ_COLUMNCODE                   = "favorite_columncode";
    public static final String FAVORITE_DEL_REQ_CONTENTCODE                  = "favorite_contentcode";
    public static final String FAVORITE_DEL_REQ_FAVORITETYPE                 = "favorite_favoritetype";
    public static final String FAVORITE_DEL_REQ_USERID                       = "favorite_userid";

    
    public static final String FAVORITE_ADD_REQ_COLUMNCODE                   = "favorite_columncode";
    public static final String FAVORITE_ADD_REQ_CONTENTCODE                  = "favorite_contentcode";
    public static final String FAVORITE_ADD_REQ_FAVORITETYPE                 = "favorite_favoritetype";
    public static final String FAVORITE_ADD_REQ_ISSHARED                     = "favorite_isshared";
    /**
     * The text is "favorite_limitaction", the favourite counterpart of "bookmark_limitaction" in
     * the bookmark add group.
     */
    public static final String FAVORITE_ADD_REQ_LIMITACION                   = "favorite_limitaction";
    public static final String FAVORITE_ADD_REQ_TERMINALFLAG                 = "favorite_terminalflag";
    
    //书签添加
    public static final String BOOKMARK_ADD_REQ_BOOKMARKTYPE                 = "bookmark_bookmarktype";
    public static final String BOOKMARK_ADD_REQ_BREAKPOINT                   = "bookmark_breakpoint";
    public static final String BOOKMARK_ADD_REQ_COLUMNCODE                   = "bookmark_columncode";
    public static final String BOOKMARK_ADD_REQ_CONTENTCODE                  = "bookmark_contentcode";
    public static final String BOOKMARK_ADD_REQ_ISSHARED                     = "bookmark_isshared";
    public static final String BOOKMARK_ADD_REQ_LIMITACTION                  = "bookmark_limitaction";
    public static final String BOOKMARK_ADD_REQ_TERMINALFLAG                 = "bookmark_terminalflag";
    public static final String BOOKMARK_ADD_RSP_ERRORMSG                     = "errormsg";
    public static final String BOOKMARK_ADD_RSP_RETURNCODE                   = "returncode";
    
    //书签删除
    public static final String BOOKMARK_DELETE_REQ_BOOKMARKTYPE              = "bookmark_bookmarktype";
    public static final String BOOKMARK_DELETE_REQ_COLUMNCODE                = "bookmark_columncode";
    public static final String BOOKMARK_DELETE_REQ_CONTENTCODE               = "bookmark_contentcode";
    public static final String BOOKMARK_DELETE_REQ_USERID                    = "bookmark_userid";
    public static final String BOOKMARK_DELETE_RSP_ERRORMSG                  = "errormsg";
    public static final String BOOKMARK_DELETE_RSP_RETURNCODE                = "returncode";
    
    //书签列表查询
    public static final String BOOKMARK_LIST_QUERY_REQ_BOOKMARKTYPE          = "bookmark_bookmarktype";
    public static final String BOOKMARK_LIST_QUERY_REQ_ISQUERYVODINFO        = "bookmark_isqueryvodinfo";
    public static final String BOOKMARK_LIST_QUERY_REQ_NUMPERPAGE            = "numperpage";
    public static final String BOOKMARK_LIST_QUERY_REQ_PAGENO                = "pageno";
    public static final String BOOKMARK_LIST_QUERY_REQ_UNIQUE                = "bookmark_unique";
    public static final String BOOKMARK_LIST_QUERY_RSP_ACTOR                 = "bookmark_actor";
    public static final String BOOKMARK_LIST_QUERY_RSP_BOOKMARKNAME          = "bookmark_bookmarkname";
    public static final String BOOKMARK_LIST_QUERY_RSP_BOOKMARKTYPE          = "bookmark_bookmarktype";
    public static final String BOOKMARK_LIST_QUERY_RSP_BREAKPOINT            = "bookmark_breakpoint";
    public static final String BOOKMARK_LIST_QUERY_RSP_COLUMNCODE            = "bookmark_columncode";
    public static final String BOOKMARK_LIST_QUERY_RSP_CONTENTCODE           = "bookmark_contentcode";
    public static final String BOOKMARK_LIST_QUERY_RSP_DESCRIPTION           = "bookmark_description";
    public static final String BOOKMARK_LIST_QUERY_RSP_DIRECTOR              = "bookmark_director";
    public static final String BOOKMARK_LIST_QUERY_RSP_ERRORMSG              = "errormsg";
    public static final String BOOKMARK_LIST_QUERY_RSP_GENRE                 = "bookmark_genre";
    public static final String BOOKMARK_LIST_QUERY_RSP_ISSHARE               = "bookmark_isshare";
    public static final String BOOKMARK_LIST_QUERY_RSP_POSTERFILELIST        = "bookmark_posterfilelist";
    public static final String BOOKMARK_LIST_QUERY_RSP_POSTERPATH            = "bookmark_posterpath";
    public static final String BOOKMARK_LIST_QUERY_RSP_RETURNCODE            = "returncode";
    public static final String BOOKMARK_LIST_QUERY_RSP_SAVETIME              = "bookmark_savetime";
    public static final String BOOKMARK_LIST_QUERY_RSP_TERMINALFLAG          = "bookmark_terminalflag";
    public static final String BOOKMARK_LIST_QUERY_RSP_TOTALCOUNT            = "totalcount";
    public static final String BOOKMARK_LIST_QUERY_RSP_USERID                = "bookmark_userid";
    public static final String BOOKMARK_LIST_QUERY_RSP_WRITER                = "bookmark_writer";
    
    //书签查询
    public static final String BOOKMARK_QUERY_REQ_BOOKMARKTYPE               = "bookmark_bookmarktype";
    public static final String BOOKMARK_QUERY_REQ_COLUMNCODE                 = "bookmark_columncode";
    public static final String BOOKMARK_QUERY_REQ_CONTENTCODE                = "bookmark_contentcode";
    /**
     * The text is "bookmark_breakpoint", the same key as BOOKMARK_ADD_REQ_BREAKPOINT and
     * BOOKMARK_LIST_QUERY_RSP_BREAKPOINT.
     */
    public static final String BOOKMARK_QUERY_RSP_BREALPOINT                 = "bookmark_breakpoint";
    public static final String BOOKMARK_QUERY_RSP_ERRORMSG                   = "errormsg";
    public static final String BOOKMARK_QUERY_RSP_RETURNCODE                 = "returncode";
    public static final String BOOKMARK_QUERY_RSP_USERID                     = "bookmark_userid";

    //开发商登录
    public static final String IMP_GWPROXY_REQ_USERID                       = "userID";
    public static final String IMP_GWPROXY_REQ_USERPWD                      = "userPwd";
    public static final String IMP_GWPROXY_REQ_USERFLAG                     = "userFlag";
    /**
     * "transactionID" and "userToken" are both request and response keys
     * (IMP_GWPROXY_RSP_TRANSACTIONID and IMP_GWPROXY_RSP_USERTOKENINFO_USERTOKEN hold the same
     * texts).
     */
    public static final String IMP_GWPROXY_REQ_TRANSACTIONID             = "transactionID";
    public static final String IMP_GWPROXY_REQ_USERTOKEN                 = "userToken";

    //请求响应串
    public static final String IMP_GWPROXY_RSP_TRANSACTIONID             = "transactionID";
    /**
     * The lower-case "result" is a different string from the registration group's "Result", so the
     * two groups cannot share one constant.
     */
    public static final String IMP_GWPROXY_RSP_RESULT                        = "result";
    public static final String IMP_GWPROXY_RSP_RESULTDESC                = "resultDesc";
    
    //下面的元素只有当返回码为0是才有值
    public static final String IMP_GWPROXY_RSP_USERTOKENINFO_STBID                   = "stbID";
    public static final String IMP_GWPROXY_RSP_USERTOKENINFO_USERID                  = "userID";
    public static final String IMP_GWPROXY_RSP_USERTOKENINFO_LOGINIP               = "loginIP";
    public static final String IMP_GWPROXY_RSP_USERTOKENINFO_EXPIRETIME         = "expireTime";
    public static final String IMP_GWPROXY_RSP_USERTOKENINFO_MAC                          = "mac";
    public static final String IMP_GWPROXY_RSP_USERTOKENINFO_USERTOKEN         = "userToken";
    // npvr
    public static final String NPVR_ADD_REQ_RECORDCODE         = "npvr_recordcode";
    public static final String NPVR_ADD_REQ_CHANNELCODE        = "npvr_channelcode";
    public static final String NPVR_ADD_REQ_CATEGORYID         = "npvr_categoryid";
    public static final String NPVR_ADD_REQ_CHANNELID          = "npvr_channelid";
    public static final String NPVR_ADD_REQ_PRODUCTCODE        = "npvr_productcode";
    public static final String NPVR_ADD_REQ_COLUMNCODE         = "npvr_columncode";
    public static final String NPVR_ADD_REQ_ACTION             = "npvr_action";
    public static final String NPVR_ADD_REQ_CONFIRM            = "npvr_confirm";
    public static final String NPVR_ADD_REQ_PREVUECODE         = "npvr_prevuecode";
    public static final String NPVR_ADD_REQ_SERIESHEADID       = "npvr_seriesheadid";
    public static final String NPVR_ADD_REQ_CONTENTCODE        = "npvr_contentcode";
    public static final String NPVR_ADD_REQ_CONTENTID          = "npvr_contentid";
    public static final String NPVR_ADD_REQ_MEDIASERVICES      = "npvr_mediaservices";
    public static final String NPVR_ADD_REQ_PRODUCTID          = "npvr_productid";
    public static final String NPVR_ADD_REQ_FATHERCONTENT      = "npvr_fathercontent";
    public static final String NPVR_ADD_REQ_BASICCONTENTID     = "npvr_basiccontentid";
    public static final String NPVR_ADD_REQ_SERVICECODE        = "npvr_servicecode";
    public static final String NPVR_ADD_REQ_SERVICEID          = "npvr_serviceid";
    
    /**
     * The add and delete responses share the "npvr_newnpvrtamp" and "npvr_lastnpvrtamp" texts, so
     * both can be read with either group's constants.
     */
    public static final String NPVR_ADD_RSP_NEWNPVRTAMP      = "npvr_newnpvrtamp";
    public static final String NPVR_ADD_RSP_LASTNPVRTAMP     = "npvr_lastnpvrtamp";
    /**
     * The add response uses the prefixed "npvr_returncode" and "npvr_errormsg", while the delete
     * and time responses use the bare "returncode" and "errormsg"; each response must be read with
     * its own group's constants.
     */
    public static final String NPVR_ADD_RSP_RETURNCODE       = "npvr_returncode";
    public static final String NPVR_ADD_RSP_ERRORMSG         = "npvr_errormsg";
    //删除NPVR 节目
    public static final String NPVR_DEL_REQ_RECORDCODE     = "npvr_recordcode";
    public static final String NPVR_DEL_REQ_USERID         = "npvr_userid";
    public static final String NPVR_DEL_REQ_PREVUECODE     = "npvr_prevuecode";
    public static final String NPVR_DEL_REQ_SERIESHEADID   = "npvr_seriesheadid";
    public static final String NPVR_DEL_REQ_MEDIASERVICES  = "npvr_mediaservices";
    public static final String NPVR_DEL_RSP_RETURNCODE                 = "returncode";
    public static final String NPVR_DEL_RSP_ERRORMSG                  = "errormsg";
    public static final String NPVR_DEL_RSP_NEWNPVRTAMP                 = "npvr_newnpvrtamp";  
    public static final String NPVR_DEL_RSP_LASTNPVRTAMP                 = "npvr_lastnpvrtamp";
    // 查询nPVR空间
    public static final String NPVR_QUERY_SPACE_RSP_PRIVATESPACE                 = "npvr_privatespace";
    public static final String NPVR_QUERY_SPACE_RSP_PRECONTRACTSPACE     = "npvr_precontractspace";
    public static final String NPVR_QUERY_SPACE_RSP_USEDSPACE                     = "npvr_usedspace";
    /**
     * Like the add response, the space response uses the prefixed "npvr_returncode" and
     * "npvr_errormsg", not the bare texts.
     */
    public static final String NPVR_QUERY_SPACE_RSP_RETURNCODE                     = "npvr_returncode";
    public static final String NPVR_QUERY_SPACE_RSP_ERRORMSG                         = "npvr_errormsg";
    
    // 查询nPVR时长
    public static final String NPVR_QUERY_TIME_RSP_ERRORMSG                 = "errormsg";
    /**
     * Each period field has an HD and an SD form ("npvr_hd..." and "npvr_sd..."), so every reading
     * must pick the key for the definition it wants.
     */
    public static final String NPVR_QUERY_TIME_RSP_HDPRECONTRACTPERIOD      = "npvr_hdprecontractperiod";
    public static final String NPVR_QUERY_TIME_RSP_HDRATE                   = "npvr_hdrate";
    public static final String NPVR_QUERY_TIME_RSP_HDTOTALPERIOD            = "npvr_hdtotalperiod";
    public static final String NPVR_QUERY_TIME_RSP_HDUSEDPERIOD             = "npvr_hdusedperiod";
    public static final String NPVR_QUERY_TIME_RSP_RETURNCODE               = "returncode";
    public static final String NPVR_QUERY_TIME_RSP_SDPRECONTRACTPERIOD      = "npvr_sdprecontractperiod";
    public static final String NPVR_QUERY_TIME_RSP_SDRATE                   = "npvr_sdrate";
    public static final String NPVR_QUERY_TIME_RSP_SDTOTALPERIOD            = "npvr_sdtotalperiod";
    public static final String NPVR_QUERY_TIME_RSP_SDUSEDPERIOD             = "npvr_sdusedperiod";

    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_FILENAME 							 = "tv_filename";
    /**
     * The channel detail mark file key is "tv_markfilename", a different string from the server
     * search item key "MarkFileName".
     */
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MARKFILENAME 					 = "tv_markfilename";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CHANNELNAME 							 = "tv_channelname";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CHANNELCODE 							 = "tv_channelcode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MEDIACODE 							 = "tv_mediacode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_VCDNCODE 							 = "tv_vcdncode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TELECOMCODE 							 = "tv_telecomcode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CDNMEDIACODE 						 = "tv_cdnmediacode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CDNTELECOMCODE 						 = "tv_cdntelecomcode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_BOCODE 								 = "tv_bocode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MIXNO 							     = "tv_mixno";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_COLUMNCODE 							 = "tv_columncode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_AUDIOLANG 							 = "tv_audiolang";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_SUBTITLELANG 					 = "tv_subtitlelang";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_RATINGID 						 	 = "tv_ratingid";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CHANNELTYPE 							 = "tv_channeltype";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_SHIFTTIME 							 = "tv_shifttime";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_DESCRIPTION 						 = "tv_description";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_POSITIONX 							 = "tv_positionx";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_POSITIONY 							 = "tv_positiony";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_COLUMNNAME 							 = "tv_columnname";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TSAVAILABLE 							 = "tv_tsavailable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_SORTNUM 						     	 = "tv_sortnum";
    /**
     * "tv_timeshiftenable" and "tv_tsavailable" are separate keys, as are "tv_tvodenable" and
     * "tv_tvodavailable", so each flag pair has two fields to read.
     */
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TIMESHIFTENABLE 						 = "tv_timeshiftenable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_LASTING 						     	 = "tv_lasting";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_USERMIXNO 							 = "tv_usermixno";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_INTERVAL 						 	 = "tv_interval";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_BEGINTIME 							 = "tv_begintime";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_UPDATETIME 							 = "tv_updatetime";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_LIVEID 						 		 = "tv_liveid";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TVAVAILABLE 						     = "tv_tvavailable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TVODAVILABLE 						 = "tv_tvodavailable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_NPVRAVAILABLE 						 = "tv_npvravailable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TVODENABLE 						     = "tv_tvodenable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TVODSAVETIME 						 = "tv_tvodsavetime";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_PARENTCONTROLENABLE 				     = "tv_parentcontrolenable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_LPVRENABLE 							 = "tv_lpvrenable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_IPPVENABLE 							 = "tv_ippvenable";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_RETURNCODE 						     = "returncode";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_ERRORMSG 							 = "errormsg";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TOTALCOUNT							 = "totalcount";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_ADVERTISECONTENT					     = "tv_advertisecontent";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_VIDEORATIO						     = "tv_videoratio";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_DEFINITION							 = "tv_definition";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MEDIASERVICE						     = "tv_mediaservice";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MEDIASERVICES						 = "tv_mediaservices";
    public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CDNCHANNELCODE						 = "tv_cdnchannelcode";
    
    // 栏目详情/列表
    public static final String VOD_COLUMN_DETAIL_REQ_COLUMNCODE             = "col_columncode";
    public static final String VOD_COLUMN_LIST_QUERY_COLUMNCODE             = "col_columncode";
    public static final String VOD_COLUMN_LIST_QUERY_COLUMNLEVEL            = "col_columnlevel";
    public static final String VOD_COLUMN_LIST_QUERY_NUMPERPAGE             = "col_numperpage";
    public static final String VOD_COLUMN_LIST_QUERY_PAGENO                 = "col_pageno";
    public static final String VOD_COLUMN_LIST_RSP_ADVERTISED               = "col_advertised";
    public static final String VOD_COLUMN_LIST_RSP_ADVERTISEMENTPOSTER      = "col_advertisementposter";
    public static final String VOD_COLUMN_LIST_RSP_BGPOSTER                 = "col_bgposter";
    public static final String VOD_COLUMN_LIST_RSP_BIGPOSTER                = "col_bigposter";
    public static final String VOD_COLUMN_LIST_RSP_BOCODE                   = "col_bocode";
    public static final String VOD_COLUMN_LIST_RSP_COLUMNCODE               = "col_columncode";
    public static final String VOD_COLUMN_LIST_RSP_COLUMNNAME               = "col_columnname";
    public static final String VOD_COLUMN_LIST_RSP_COLUMNTYPE               = "col_columntype";
    public static final String VOD_COLUMN_LIST_RSP_DESCRIPTION              = "col_description";
    public static final String VOD_COLUMN_LIST_RSP_ERRORMGG                 = "errormsg";
    public static final String VOD_COLUMN_LIST_RSP_ICONPOSTER               = "col_iconposter";
    public static final String VOD_COLUMN_LIST_RSP_NORMALPOSTER             = "col_normalposter";
    /**
     * The four extra poster keys are numbered "col_otherposter1" to "col_otherposter4", while the
     * VOD groups use a single unnumbered "vod_otherposter".
     */
    public static final String VOD_COLUMN_LIST_RSP_OTHERPOSTER1             = "col_otherposter1";
    public static final String VOD_COLUMN_LIST_RSP_OTHERPOSTER2             = "col_otherposter2";
    public static final String VOD_COLUMN_LIST_RSP_OTHERPOSTER3             = "col_otherposter3";
    public static final String VOD_COLUMN_LIST_RSP_OTHERPOSTER4             = "col_otherposter4";
    public static final String VOD_COLUMN_LIST_RSP_PARENTCODE               = "col_parentcode";
    public static final String VOD_COLUMN_LIST_RSP_RETURNCODE               = "returncode";
    public static final String VOD_COLUMN_LIST_RSP_SKETCHPOSTER             = "col_sketchposter";
    public static final String VOD_COLUMN_LIST_RSP_SMALLPOSTER              = "col_smallposter";
    public static final String VOD_COLUMN_LIST_RSP_SUBEXIST                 = "col_subexist";
    public static final String VOD_COLUMN_LIST_RSP_TITLEPOSTER              = "col_titleposter";
    public static final String VOD_COLUMN_LIST_RSP_TOTALCOUNT               = "totalcount";
    public static final String VOD_COLUMN_LIST_RSP_UPDATETIME               = "col_updatetime";
    public static final String VOD_COLUMN_LIST_RSP_VODCOUNT                 = "col_vodcount";
    
    // 国家列表
    public static final String VOD_GET_COUNTRY_LIST_RSP_COUNTRY_CODE        = "filter_countrycode";
    public static final String VOD_GET_COUNTRY_LIST_RSP_COUNTRY_ID          = "filter_countryid";
    public static final String VOD_GET_COUNTRY_LIST_RSP_COUNTRY_NAME        = "filter_countryname";
    public static final String VOD_GET_COUNTRY_LIST_RSP_ERRORMSG            = "errormsg";
    public static final String VOD_GET_COUNTRY_LIST_RSP_RETURNCODE          = "returncode";
    public static final String VOD_GET_COUNTRY_LIST_RSP_TOTALCOUNT          = "totalcount";
    
    // 类型列表
    public static final String VOD_GET_GENRE_LIST_RSP_ERRORMSG              = "errormsg";
    public static final String VOD_GET_GENRE_LIST_RSP_GENRE_ID              = "filter_genreid";
    public static final String VOD_GET_GENRE_LIST_RSP_GENRE_NAME            = "filter_genrename";
    public static final String VOD_GET_GENRE_LIST_RSP_GENRE_TYPE            = "filter_genretype";
    public static final String VOD_GET_GENRE_LIST_RSP_RETURNCODE            = "returncode";
    public static final String VOD_GET_GENRE_LIST_RSP_TOTALCOUNT            = "totalcount";
    
    // 批量查询节目详情
    public static final String VOD_QUERY_DETAIL_BATCH_COLUMNCODE            = "vod_columncode";
    public static final String VOD_QUERY_DETAIL_BATCH_CONTENTCODE           = "vod_contentcode";
    public static final String VOD_QUERY_DETAIL_BATCH_ISBASIC               = "vod_isbasic";
    
    /**
     * The search request pairs the same "requestMethod" key with the value "POST", whereas session
     * start pairs it with "POSTEX".
     */
    public static final String STARTSEARCH_REQUEST_MOTHOD = "requestMethod";
    public static final String STARTSEARCH_REQUEST_POST = "POST";
    
    /**
     * The search data is carried under the single key "requestData", unlike the per-field keys
     * that the other groups use.
     */
    public static final String SEARCH_REQ_DATA = "requestData";
}
