/*
 * Static helpers for the VOD screens. They format an elapsed-time string with a minute unit, pick
 * the main-feature elapsed time from a playlist, choose a rating badge drawable, look up a column
 * code and start playback. The three onWatchPostive overloads and playTrailer share one path. Each
 * validates its input, copies fields into a String-to-String bundle under auth_, vod_ and
 * bookmark_ keys, and adds a DLNA play URI. It then gets the toast texts from PlayToast and hands
 * everything to BasePlayerMgr.startPlay, with IPTVClientBaseActivity.classPlay as the play screen.
 * A failed check logs and returns without starting playback, and the class keeps no state besides
 * its log tag.
 */
package com.talletia.iptvclient.android.iptvclient.activity.helper;

import android.content.Context;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.URI4DLNAManager;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.consttype.VideoType;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodDetailRsp;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.PlayToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用函数工具类<br>
 * 1.函数列表：<br>
 *  (1)public static String formatDisplayElapsedTime(String strElapsedTime, Context context, int iFormatType)<br>
 *  描述：时间按照特定格式显示 <br>
 *  (2)public static void onWatchPostive(BasePlayerMgr basePlayerMgr, VodDetailRsp vodChildQueryRsp, Context context, boolean bNeedCheckParentControl)<br>
 *  描述：“免费试看”、“立即收看”通用点播流程<br>
 *  (3)public static void onWatchPostive(BasePlayerMgr basePlayerMgr, Map<String, Object> vodChildQueryRspMap, Context context, boolean bNeedCheckParentControl)<br>
 *  描述：“免费试看”、“立即收看”通用点播流程<br>
 *  (4)public static void onWatchPostive(BasePlayerMgr basePlayerMgr, Map<String, Object> vodChildQueryRspMap, String strBreakPoint, Context context, boolean bNeedCheckParentControl)<br>
 *  描述：带观看位置的通用点播流程<br>
 *  (5)public static String getColumnID(String strColumnType)<br>
 *  描述：根据栏目类型获取栏目ID <br>
 *  (6)public static void playTrailer(BasePlayerMgr basePlayerMgr, Map<String, Object> vodBasicRsp, Context context, boolean bNeedCheckParentControl)<br>
 *  描述：预告片播放通用流程<br>
 *  (7)public static String getVodElapsedTime(List<Map<String, Object>> listResults)<br>
 *  描述：获取正片elapsedtime 
 *  (8)public static int getRatingIdDrawableResId(String strRatingId) <br>
 *  描述：获取分级图标id 
 */
public final class CommUtil 
{
    /** 日志标识 **/
    private static final String LOG_TAG = "CommUtil";
	
	/** 
     * 将 HH:mm:ss 格式的时间转换为特定的格式显示给界面，并追加分钟单位 <br>
     * (1) 0：不足60分钟转换为mm:ss格式，否则显示分钟数<br>
     * (2) 1：满60秒显示分钟数，否则显示为0:秒数 <br>
     * (3) 2：显示分钟:秒（秒取模60）<br>
     * (4) 3：直接显示分钟<br>
     * (5) 其他：直接显示分钟<br>
     * 
     * @param strElapsedTime HH:mm:ss 的时间
     * @param context 上下文环境 
     * @param iFormatType 格式化标志
     * @return 转换后的显示文本，输入为空时返回空串
     */
    public static String formatDisplayElapsedTime(String strElapsedTime, Context context, int iFormatType)
    {
    	// The result starts empty; if the chosen case leaves it empty, the unit suffix is skipped
    	// and the method returns an empty string.
    	String strDisplayElapsedTime = new String();
    	StringBuffer sbText = new StringBuffer();
    	// Null or empty input returns at once, before context is touched, so context may be null
    	// on this path; any non-empty result later dereferences it to read the unit string.
    	if(null == strElapsedTime || StringUtil.isEmptyString(strElapsedTime))
    	{
    		return strDisplayElapsedTime;
    	}
    	
    	// The format type only decides how the number part is built, and every case then shares
    	// the suffix step below; values other than 0 to 3 fall to default, which gives the same
    	// text as case 3.
    	switch(iFormatType)
    	{
    		case 0:
    		{
    			// Case 0 decides by the minute count: below 60 the time is rewritten as mm:ss via
    			// transformTimeFormat, and from 60 up only the count is shown. A negative count
    			// matches neither branch, so the text stays empty and the method returns an empty
    			// string.
    			int iMinuteNumber = TimeShowUtil.getMinuteNumber(strElapsedTime);
    			
    			if(iMinuteNumber >= 0 && iMinuteNumber < 60)
    			{
    				strDisplayElapsedTime = TimeShowUtil.transformTimeFormat(strElapsedTime, "HH:mm:ss", "mm:ss", 1);
    			}
    			else if (iMinuteNumber >= 60)
    			{
    				// getMinuteNumber is called again here instead of reusing iMinuteNumber; a
    				// count of 75, for example, gives "75", which becomes "75 " plus the minute
    				// unit.
    				strDisplayElapsedTime = String.valueOf(TimeShowUtil.getMinuteNumber(strElapsedTime));
    			}
    			
    			break;			
    		}
    		
    		case 1:
    		{
    			
    			// Case 1 tests the second count instead: 60 or more shows the minute count, and
    			// anything lower is shown as zero minutes with two-digit seconds.
    			int iSecond = TimeShowUtil.getSecondNumber(strElapsedTime);
    			
				if (iSecond >= 60)
				{
					strDisplayElapsedTime = String.valueOf(TimeShowUtil.getMinuteNumber(strElapsedTime));
				}
				else
				{
					// For example, 45 seconds gives "0:45" and 7 gives "0:07"; a negative count
					// also lands here, because only the >= 60 test is made.
					strDisplayElapsedTime = String.format("0:%02d", iSecond);
				}
    			
    			break;
    		}
    		
    		case 2:
    		{
    			int iMinute = TimeShowUtil.getMinuteNumber(strElapsedTime);
    			// Seconds are reduced modulo 60 so they fit after the minute figure: a minute
    			// count of 2 and a second count of 125 give "2:05".
    			int iSecond = TimeShowUtil.getSecondNumber(strElapsedTime)%60;
    			
				strDisplayElapsedTime = String.format("%d:%02d", iMinute, iSecond);
    			break;
    		}
    		
    		case 3:
    		{
			    
				// Case 3 and default produce identical text, the bare minute count with no
				// seconds.
				strDisplayElapsedTime = String.valueOf(TimeShowUtil.getMinuteNumber(strElapsedTime));
    			
    			break;
    		}
    		
    		default:
    		{
			    
				strDisplayElapsedTime = String.valueOf(TimeShowUtil.getMinuteNumber(strElapsedTime));
    			
    			break;
    		}
    	}
    	
    	// The unit is appended only when a number part exists, so an empty case result never turns
    	// into a lone unit string.
    	if(null != strDisplayElapsedTime && !StringUtil.isEmptyString(strDisplayElapsedTime))
    	{
    		sbText.append(strDisplayElapsedTime);
    		sbText.append(" ");
    		// A non-null context is required whenever this point is reached; the unit text is read
    		// from the string resources on each call.
    		sbText.append(context.getResources().getString(R.string.vod_detail_activity_tvew_left_time_min));
    	}
    	
    	strDisplayElapsedTime = sbText.toString();
    	
    	return strDisplayElapsedTime;
    }
    
	/** 
     * “免费试看”、“立即收看”通用点播流程<br>
     * 
     * @param basePlayerMgr 业务逻辑管理类 
     * @param vodChildQueryRsp 点播详细信息vod详细实体类
     * @param context 上下文界面  
     * @param bNeedCheckParentControl 是否需要检查家长控制
     */
    public static void onWatchPostive(BasePlayerMgr basePlayerMgr, VodDetailRsp vodChildQueryRsp, Context context, boolean bNeedCheckParentControl)
    {
    	LogEx.d(LOG_TAG, "onWatchPostive  Start. ");
    	
    	// The player manager is the only route by which playback starts here, so without it
    	// nothing else is built.
    	if(null == basePlayerMgr)
    	{
    		LogEx.w(LOG_TAG, "basePlayerMgr == null!");
    		return;
    	}
    	
    	if (null == vodChildQueryRsp)
    	{
    		LogEx.d("AndroidSDK", "null == vodChildQueryRsp. ");
    		return;
    	}
    		
    	// Only program code, program type and column code are checked; name, definition, rating,
    	// media service, content code and advertisement content may be null and still go into the
    	// bundle.
    	if(vodChildQueryRsp.getProgramCode() == null || vodChildQueryRsp.getProgramType() == null || vodChildQueryRsp.getColumnCode() == null)
    	{
    		LogEx.d("AndroidSDK", "null == getProgramCode. ");
    		return;
    	}
    	
    	// The bundle is the whole hand-off to the player manager: program code, column code and
    	// definition go in more than once, under auth_ keys and under vod_ or bookmark_ keys.
    	Map<String,String> bundle = new HashMap<String, String>();
    	bundle.put("vod_programname", vodChildQueryRsp.getProgramName());//节目名称
    	bundle.put("auth_programcode", vodChildQueryRsp.getProgramCode());
    	bundle.put("auth_columncode", vodChildQueryRsp.getColumnCode());
    	bundle.put("auth_definition", vodChildQueryRsp.getDefinition());
    	// The terminal flag comes from a client constant, not from the response, so all four play
    	// paths in this class send the same value.
    	bundle.put("auth_terminalflag", String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));//终端标志
    	bundle.put("auth_contenttype",vodChildQueryRsp.getProgramType());// 媒资类型
    	bundle.put("currentlevel", vodChildQueryRsp.getRatingCode());// 当前级别
    	bundle.put("vod_definition", vodChildQueryRsp.getDefinition());// 清晰度
    	bundle.put("vod_programcode", vodChildQueryRsp.getProgramCode());// 节目编码
    	bundle.put("vod_mediaservice", vodChildQueryRsp.getMediaService());// 媒体服务类型
    	//书签类型
    	bundle.put("bookmark_bookmarktype", "1");
    	//栏目编码
    	bundle.put("bookmark_columncode", vodChildQueryRsp.getColumnCode());
    	//内容编码
    	bundle.put("bookmark_contentcode", vodChildQueryRsp.getContentCode());
    	
    	bundle.put("bookmark_bookmarktype", "1");
    	bundle.put("bookmark_columncode", vodChildQueryRsp.getColumnCode());
    	bundle.put("bookmark_contentcode", vodChildQueryRsp.getContentCode());
    	
    	//DLNA播流
    	bundle.put("playuri4dlna", URI4DLNAManager.getVODorSERIESURI4DLNA(vodChildQueryRsp));
    	
		//广告播放内容
    	bundle.put("vod_advertisecontent", vodChildQueryRsp.getAdvertiseContent());
		
    	// Toast texts are built from the context here and passed to startPlay alongside the
    	// bundle.
    	Map<String ,String> mapPlayToast = PlayToast.getPlayToastMap(context);
    	
    	// classPlay is the activity class handed to startPlay; the parent-control flag is passed
    	// through unchanged, so this method never decides it.
    	basePlayerMgr.startPlay(bundle, mapPlayToast, context, IPTVClientBaseActivity.classPlay, bNeedCheckParentControl);
    	LogEx.d("AndroidSDK", "onWatchPostive finish.");    	
    }
	
	/** 
     * “免费试看”、“立即收看”通用点播流程<br>
     * 
     * @param basePlayerMgr 业务逻辑管理类 
     * @param vodChildQueryRspMap 点播详细信息
     * @param context 上下文界面  
     * @param bNeedCheckParentControl 是否需要检查家长控制
     */
    public static void onWatchPostive(BasePlayerMgr basePlayerMgr, Map<String, Object> vodChildQueryRspMap, Context context, boolean bNeedCheckParentControl)
    {
    	LogEx.d(LOG_TAG, "onWatchPostive  Start. ");
    	
    	if(null == basePlayerMgr)
    	{
    		LogEx.w(LOG_TAG, "basePlayerMgr == null!");
    		return;
    	}
    	
    	// Here the input is a map keyed by vod_ names, so each field is pulled out by key and cast
    	// instead of read through getters.
    	if (null == vodChildQueryRspMap)
    	{
    		LogEx.d("AndroidSDK", "null == vodChildQueryRsp. ");
    		return;
    	}
    	
    	// Each value is cast to String; a non-String value under one of these keys throws
    	// ClassCastException before any check runs.
    	String strProgramCode 		= (String) vodChildQueryRspMap.get("vod_programcode");
		String strProgramType 		= (String) vodChildQueryRspMap.get("vod_programtype");
		String strColumnCode 		= (String) vodChildQueryRspMap.get("vod_columncode");
		String strProgramName 		= (String) vodChildQueryRspMap.get("vod_programname");
		String strDefinition 		= (String) vodChildQueryRspMap.get("vod_definition");
		String strRatingCode 		= (String) vodChildQueryRspMap.get("vod_ratingid");
		String strMediaService 		= (String) vodChildQueryRspMap.get("vod_mediaservice");
		String strContentCode 		= (String) vodChildQueryRspMap.get("vod_contentcode");
		String strAdvertiseContent 	= (String) vodChildQueryRspMap.get("vod_advertisecontent");
    	
    	// Eight fields are checked in this order, and the first empty one ends the call with a log
    	// line; only the advertisement content may be missing.
    	if(StringUtil.isEmptyString(strProgramCode))
    	{
    		LogEx.d("AndroidSDK", "null == strProgramCode. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strProgramType))
    	{
    		LogEx.d("AndroidSDK", "null == strProgramType. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strColumnCode))
    	{
    		LogEx.d("AndroidSDK", "null == strColumnCode. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strProgramName))
    	{
    		LogEx.d("AndroidSDK", "null == strProgramName. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strDefinition))
    	{
    		LogEx.d("AndroidSDK", "null == strDefinition. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strRatingCode))
    	{
    		LogEx.d("AndroidSDK", "null == strRatingCode. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strMediaService))
    	{
    		LogEx.d("AndroidSDK", "null == strMediaService. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strContentCode))
    	{
    		LogEx.d("AndroidSDK", "null == strContentCode. ");
    		return;
    	}
    	
    	// The bundle keys match the VodDetailRsp overload, so the player manager receives the same
    	// shape from either entry point.
    	Map<String,String> bundle = new HashMap<String, String>();
    	bundle.put("vod_programname", strProgramName);//节目名称
    	bundle.put("auth_programcode", strProgramCode);
    	bundle.put("auth_columncode", strColumnCode);
    	bundle.put("auth_definition", strDefinition);
    	bundle.put("auth_terminalflag", String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));//终端标志
    	bundle.put("auth_contenttype", strProgramType);// 媒资类型
    	bundle.put("currentlevel", strRatingCode);// 当前级别
    	bundle.put("vod_definition", strDefinition);// 清晰度
    	bundle.put("vod_programcode", strProgramCode);// 节目编码
    	bundle.put("vod_mediaservice", strMediaService);// 媒体服务类型
    	//书签类型
    	bundle.put("bookmark_bookmarktype", "1");
    	//栏目编码
    	bundle.put("bookmark_columncode", strColumnCode);
    	//内容编码
    	bundle.put("bookmark_contentcode", strContentCode);
    	
    	bundle.put("bookmark_bookmarktype", "1");
    	bundle.put("bookmark_columncode", strColumnCode);
    	bundle.put("bookmark_contentcode", strContentCode);
    	
    	//DLNA播流
    	bundle.put("playuri4dlna", URI4DLNAManager.getVODorSERIESURI4DLNA(vodChildQueryRspMap));
    	
    	//广告播放内容
    	bundle.put("vod_advertisecontent", strAdvertiseContent);
    	
    	Map<String ,String> mapPlayToast = PlayToast.getPlayToastMap(context);
    	
    	// This hand-off is reached only when every check above has passed.
    	basePlayerMgr.startPlay(bundle, mapPlayToast, context, IPTVClientBaseActivity.classPlay, bNeedCheckParentControl);
    	LogEx.d("AndroidSDK", "onWatchPostive finish.");    	
    }
    
	
	/** 
     * 带观看位置的通用点播流程<br>
     * 
     * @param basePlayerMgr 业务逻辑管理类 
     * @param vodChildQueryRspMap 点播详细信息
     * @param strBreakPoint 观看位置，为空时从0开始
     * @param context 上下文界面  
     * @param bNeedCheckParentControl 是否需要检查家长控制
     */
    public static void onWatchPostive(BasePlayerMgr basePlayerMgr, Map<String, Object> vodChildQueryRspMap, String strBreakPoint, Context context, boolean bNeedCheckParentControl)
    {
    	LogEx.d(LOG_TAG, "onWatchPostive  Start. ");
    	
    	if(null == basePlayerMgr)
    	{
    		LogEx.w(LOG_TAG, "basePlayerMgr == null!");
    		return;
    	}
    	
    	if (null == vodChildQueryRspMap)
    	{
    		LogEx.d("AndroidSDK", "null == vodChildQueryRsp. ");
    		return;
    	}
    	
    	// An empty position becomes "0", so a request with no saved position starts from the
    	// beginning instead of being rejected; this happens before the field checks, which can
    	// still abort the call.
    	if(StringUtil.isEmptyString(strBreakPoint))
    	{
    		strBreakPoint = "0";
    		LogEx.d("AndroidSDK", "null == strBreakPoint. ");
    	}
    	
    	// Field extraction and checks repeat the map overload without a breakpoint, step for step.
    	String strProgramCode 		= (String) vodChildQueryRspMap.get("vod_programcode");
		String strProgramType 		= (String) vodChildQueryRspMap.get("vod_programtype");
		String strColumnCode 		= (String) vodChildQueryRspMap.get("vod_columncode");
		String strProgramName 		= (String) vodChildQueryRspMap.get("vod_programname");
		String strDefinition 		= (String) vodChildQueryRspMap.get("vod_definition");
		String strRatingCode 		= (String) vodChildQueryRspMap.get("vod_ratingid");
		String strMediaService 		= (String) vodChildQueryRspMap.get("vod_mediaservice");
		String strContentCode 		= (String) vodChildQueryRspMap.get("vod_contentcode");
		String strAdvertiseContent 	= (String) vodChildQueryRspMap.get("vod_advertisecontent");
    	
    	if(StringUtil.isEmptyString(strProgramCode))
    	{
    		LogEx.d("AndroidSDK", "null == strProgramCode. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strProgramType))
    	{
    		LogEx.d("AndroidSDK", "null == strProgramType. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strColumnCode))
    	{
    		LogEx.d("AndroidSDK", "null == strColumnCode. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strProgramName))
    	{
    		LogEx.d("AndroidSDK", "null == strProgramName. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strDefinition))
    	{
    		LogEx.d("AndroidSDK", "null == strDefinition. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strRatingCode))
    	{
    		LogEx.d("AndroidSDK", "null == strRatingCode. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strMediaService))
    	{
    		LogEx.d("AndroidSDK", "null == strMediaService. ");
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strContentCode))
    	{
    		LogEx.d("AndroidSDK", "null == strContentCode. ");
    		return;
    	}
    	
    	// The bundle matches the map overload without a breakpoint; the one addition is
    	// bookmark_breakpoint, put just before the hand-off.
    	Map<String,String> bundle = new HashMap<String, String>();
    	bundle.put("vod_programname", strProgramName);//节目名称
    	bundle.put("auth_programcode", strProgramCode);
    	bundle.put("auth_columncode", strColumnCode);
    	bundle.put("auth_definition", strDefinition);
    	bundle.put("auth_terminalflag", String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));//终端标志
    	bundle.put("auth_contenttype", strProgramType);// 媒资类型
    	bundle.put("currentlevel", strRatingCode);// 当前级别
    	bundle.put("vod_definition", strDefinition);// 清晰度
    	bundle.put("vod_programcode", strProgramCode);// 节目编码
    	bundle.put("vod_mediaservice", strMediaService);// 媒体服务类型
    	//书签类型
    	bundle.put("bookmark_bookmarktype", "1");
    	//栏目编码
    	bundle.put("bookmark_columncode", strColumnCode);
    	//内容编码
    	bundle.put("bookmark_contentcode", strContentCode);
    	
    	bundle.put("bookmark_bookmarktype", "1");
    	bundle.put("bookmark_columncode", strColumnCode);
    	bundle.put("bookmark_contentcode", strContentCode);
    	
    	//DLNA播流
    	bundle.put("playuri4dlna", URI4DLNAManager.getVODorSERIESURI4DLNA(vodChildQueryRspMap));
    	
    	//广告播放内容
    	bundle.put("vod_advertisecontent", strAdvertiseContent);
    	//观看位置
    	bundle.put("bookmark_breakpoint", strBreakPoint);
    	
    	Map<String ,String> mapPlayToast = PlayToast.getPlayToastMap(context);
    	
    	// startPlay receives the breakpoint only through the bundle; its other arguments are the
    	// same as in the other overloads.
    	basePlayerMgr.startPlay(bundle, mapPlayToast, context, IPTVClientBaseActivity.classPlay, bNeedCheckParentControl);
    	LogEx.d("AndroidSDK", "onWatchPostive finish.");    	
    }
    
    /** 
     * 根据栏目类型获取栏目ID <br>
     * 
     * @param strColumnType   栏目类型
     * @return 栏目ID，获取失败为null
     */
    public static String getColumnID(String strColumnType)
    {
    	// Null is the failure value both for empty input and for a failed lookup, so callers must
    	// test for null.
    	String strColumnCode = null;
    	
    	if(StringUtil.isEmptyString(strColumnType))
    	{
    		LogEx.w(LOG_TAG, "strColumnType is null!");
    		return strColumnCode;
    	}
    	
    	LogEx.d(LOG_TAG, "strColumnType = " + strColumnType);
    	
    	// A new AccessLocalInfo is created on each call and queried with field selector 2 and the
    	// column type as key; its result is returned as is.
    	strColumnCode = new AccessLocalInfo().GetInfoByField(2, strColumnType);
    	if(null == strColumnCode)
    	{
    		LogEx.w(LOG_TAG, "get columncode failed," + "strColumnType:" + strColumnType);
    	}
    	else
    	{
    		LogEx.d(LOG_TAG, "strColumnCode = " + strColumnCode);
    	}
    	
    	return strColumnCode;
    }
    
    
    /** 
     * 预告片播放通用流程<br>
     * 
     * @param basePlayerMgr 业务逻辑管理类 
     * @param vodBasicRsp 播放的预告片信息内容
     * @param context 上下文界面
     * @param bNeedCheckParentControl 是否需要检查家长控制
     */
    public static void playTrailer(BasePlayerMgr basePlayerMgr, Map<String, Object> vodBasicRsp,Context context, boolean bNeedCheckParentControl)
    {
    	LogEx.d(LOG_TAG, "playTrailer start");
    	
    	if(null == basePlayerMgr)
    	{
    		LogEx.w(LOG_TAG, "basePlayerMgr == null!");
    		return;
    	}
    	
    	// A null map ends the call before any field is read.
    	if(vodBasicRsp == null)
    	{
    		LogEx.w(LOG_TAG, "vodHDBasicRsp and vodSDBasicRsp = null");
    		
    		return;
    	}
    	
    	// Trailer data uses the same vod_ keys as the onWatchPostive map overloads, plus
    	// vod_videotype and vod_issimpletrailer, which decide whether anything plays.
    	String strVideoType 		= (String) vodBasicRsp.get("vod_videotype");
    	String strIsSimpleTrailer 	= (String) vodBasicRsp.get("vod_issimpletrailer");
    	String strProgramName 		= (String) vodBasicRsp.get("vod_programname");
    	String strProgramCode 		= (String) vodBasicRsp.get("vod_programcode");
    	String strColumnCode 		= (String) vodBasicRsp.get("vod_columncode");
    	String strDefinition 		= (String) vodBasicRsp.get("vod_definition");
    	String strRatingCode 		= (String) vodBasicRsp.get("vod_ratingid");
    	String strMediaService 		= (String) vodBasicRsp.get("vod_mediaservice");
    	String strContentCode 		= (String) vodBasicRsp.get("vod_contentcode");
    	
    	// Eight fields must be non-empty; content code is read but not among them, so it can reach
    	// the bundle as null.
    	if(StringUtil.isEmptyString(strVideoType))
    	{
    		LogEx.w(LOG_TAG, "strVideoType = null");
    		
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strIsSimpleTrailer))
    	{
    		LogEx.w(LOG_TAG, "strIsSimpleTrailer = null");
    		
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strProgramName))
    	{
    		LogEx.w(LOG_TAG, "strProgramName = null");
    		
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strProgramCode))
    	{
    		LogEx.w(LOG_TAG, "strProgramCode = null");
    		
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strColumnCode))
    	{
    		LogEx.w(LOG_TAG, "strColumnCode = null");
    		
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strDefinition))
    	{
    		LogEx.w(LOG_TAG, "strDefinition = null");
    		
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strRatingCode))
    	{
    		LogEx.w(LOG_TAG, "strRatingCode = null");
    		
    		return;
    	}
    	
    	if(StringUtil.isEmptyString(strMediaService))
    	{
    		LogEx.w(LOG_TAG, "strMediaService = null");
    		
    		return;
    	}
    	
    	// The flag starts true, so if the assignment below did not complete, the trailer would be
    	// treated as simple and skipped.
    	boolean IsSimpleTrailer = true;
    	try 
    	{
			 // Boolean.valueOf gives true only for "true" in any letter case; "false", "1" or
			 // "yes" all give false, which lets the trailer play.
			 IsSimpleTrailer = Boolean.valueOf(strIsSimpleTrailer);
		} 
    	catch (Exception e) 
		{
			e.printStackTrace();
		}
    	
    	// 只播放视频类型为"20"且非简单预告片的内容
    	if (!strVideoType.equals("20")||IsSimpleTrailer) 
    	{
			// A video type other than "20", or a simple-trailer flag, ends the call here with only
			// a log line; type "20" with flag "TRUE" is skipped, and type "20" with "false" plays.
			LogEx.d(LOG_TAG, "playTrailer finish");
		}
		else 
		{
			// This bundle follows the onWatchPostive layout, except that the content type is fixed
			// to "12" instead of taken from the data, and no advertisement or breakpoint key is
			// added.
			Map<String,String> bundle = new HashMap<String, String>();
	    	bundle.put("vod_programname", strProgramName);//节目名称
	    	bundle.put("auth_programcode", strProgramCode);
	    	bundle.put("auth_columncode", strColumnCode);
	    	bundle.put("auth_definition", strDefinition);
	    	bundle.put("auth_terminalflag", String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));//终端标志
	    	bundle.put("auth_contenttype", "12");// 媒资类型
	    	bundle.put("currentlevel", strRatingCode);// 当前级别
	    	bundle.put("vod_definition", strDefinition);// 清晰度
	    	bundle.put("vod_programcode", strProgramCode);// 节目编码
	    	bundle.put("vod_mediaservice", strMediaService);// 媒体服务类型
	    	//书签类型
	    	bundle.put("bookmark_bookmarktype", "1");
	    	//栏目编码
	    	bundle.put("bookmark_columncode", strColumnCode);
	    	//内容编码
	    	bundle.put("bookmark_contentcode", strContentCode);
	    	
	    	//DLNA播流
	    	bundle.put("playuri4dlna", URI4DLNAManager.getVODorSERIESURI4DLNA(vodBasicRsp));
	        
	    	// Toast texts come from the context, as in the other play paths.
	    	Map<String,String> mapPlayToast = PlayToast.getPlayToastMap(context);
	    	
	    	/** 调用播放器 */
	    	basePlayerMgr.startPlay(bundle, mapPlayToast, context, IPTVClientBaseActivity.classPlay, bNeedCheckParentControl);
			// This log line follows the startPlay call and records only that the call was made.
			LogEx.d(LOG_TAG, "Play activity starts");
			
		}
    	
    }
    
    
    /** 
     * 获取正片elapsedtime <br>
     * 只取正片视频的elapsedtime，优先取第一个媒体服务类型为hls的，
     * 否则取最后一个媒体服务类型为rtsp的。
     * 
     * @param listResults   播放列表结果
     * @return 正片的elapsedtime，未找到时为空串
     */
    public static String getVodElapsedTime(List<Map<String, Object>> listResults)
    {
    	// An empty string, not null, is returned for a null or empty list and when no item
    	// qualifies.
    	String strElapsedTime = new String();
    	
    	if(listResults == null || listResults.size() <= 0)
    	{
    		return strElapsedTime;
    	}
    	
    	// HLS and RTSP candidates are kept in separate variables so that HLS can be preferred
    	// after the scan.
    	String strHLSElapsedTime = new String();
    	String strRTSPElapsedTime = new String();
    	String strTmpElapsedTime = new String();
    	String strVideotype = new String();
    	String strMediaService = new String();
    	
    	int n = listResults.size();
    	for(int i = 0; i < n; i++)
    	{
    		Map<String, Object> ItemMap = listResults.get(i);
    		// Null items are skipped and the scan continues.
    		if(null == ItemMap)
    		{
    			continue;
    		}
    		
    		strVideotype = (String) ItemMap.get("vod_videotype");
    		strMediaService = (String) ItemMap.get("vod_mediaservice");
    		
    		// Only items whose video type equals the TYPE_VIDEO_POSTIVE value are considered;
    		// items of any other type are passed over.
    		if(strVideotype == null ||
    				StringUtil.isEmptyString(strVideotype) ||
    				!strVideotype.equals(VideoType.TYPE_VIDEO_POSTIVE.getStrValue()))
    		{
    			continue;
    		}
    		
    		// Items without a media service are skipped, because the choice below depends on it.
    		if(strMediaService == null ||
    				StringUtil.isEmptyString(strMediaService))
    		{
    			continue;
    		}
    		
    		// An item with a null elapsed time is skipped, but an empty one is kept and can still
    		// be chosen below.
    		strTmpElapsedTime = (String) ItemMap.get("vod_elapsedtime");
    		if(null == strTmpElapsedTime)
    		{
    			continue;
    		}
    		
    		// The first qualifying HLS item stops the loop, so RTSP items after it are never seen;
    		// media service values other than HLS and RTSP are ignored.
    		if(strMediaService.equals(MediaServiceType.TYPE_MEDIASERVICE_HLS.toString()))
    		{
    			strHLSElapsedTime = strTmpElapsedTime;
    			break;
    		}
    		
    		if(strMediaService.equals(MediaServiceType.TYPE_MEDIASERVICE_RTSP.toString()))
    		{
    			// Each later RTSP item overwrites the earlier one, so the last one wins: RTSP
    			// "00:10:00" then RTSP "00:20:00" with no HLS gives "00:20:00".
    			strRTSPElapsedTime = strTmpElapsedTime;
    		}	
    	}
    	
    	strElapsedTime = new String();
    	
    	// HLS is used when non-empty; an HLS item with an empty time still ends the loop, so the
    	// result falls back to the RTSP value from items before it.
    	if(strHLSElapsedTime != null && !StringUtil.isEmptyString(strHLSElapsedTime))
    	{
    		strElapsedTime = strHLSElapsedTime;
    	}
    	else if(strRTSPElapsedTime != null && !StringUtil.isEmptyString(strRTSPElapsedTime))
    	{
    		strElapsedTime = strRTSPElapsedTime;
    	}
    	
    	return strElapsedTime;
    }

    
    /**
     * 获取分级图标id
     *
     * @param strRatingId 分级id
     * @return 图标id，分级模式未知时为0
     */
    public static int getRatingIdDrawableResId(String strRatingId)
    {
        // Zero stays the result when the rating mode is neither "0" nor "1", because no branch
        // below sets it.
        int iDrawableResId = 0;
        
        // The mode is read from the client switch config; in mode "0" the rating ids are the
        // consecutive values 0 to 5.
        if (ClientSwithConfig.getRatingIdMode().equals("0"))
        {
            if ("0".equals(strRatingId))
            {
                // Ids 0 and 1 share the same drawable.
                iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_a;
            }
            else if ("1".equals(strRatingId))
            {
                iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_a;
            }
            else if ("2".equals(strRatingId))
            {
                iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_c;
            }
            else if ("3".equals(strRatingId))
            {
                iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_d;
            }
            else if ("4".equals(strRatingId))
            {
                iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_x;
            }
            else if ("5".equals(strRatingId))
            {
                iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_b;
            }
            else
            {
                // Unknown ids, null included, fall back to the drawable of ids 0 and 1 after a
                // warning, so the mode "0" table never yields 0.
                LogEx.w(LOG_TAG, "strRatingId invalid," + strRatingId);
                
                iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_a;
            }
        }
        else if (ClientSwithConfig.getRatingIdMode().equals("1"))
        {
            // In mode "1" the ids are 0, 1, 2, 4, 8 and 16. The isBGLVersion branch maps them in
            // order onto the drawables mode "0" gives for 0 to 5, so 8 here gives the drawable
            // that 4 gives there.
            if (BaseClientUtil.isBGLVersion())
            {
                LogEx.w(LOG_TAG, "isBGLVersion");
                
                if ("0".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_a;
                }
                else if ("1".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_a;
                }
                else if ("2".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_c;
                }
                else if ("4".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_d;
                }
                else if ("8".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_x;
                }
                else if ("16".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_b;
                }
                else
                {
                    // Unknown ids again fall back to the drawable of ids 0 and 1.
                    LogEx.w(LOG_TAG, "strRatingId invalid," + strRatingId);
                    
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_a;
                }
            }
            else
            {
                // Other builds use a separate drawable set with the same id pattern; here too, 0,
                // 1 and unknown ids share one drawable.
                if ("0".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_1_u;
                }
                else if ("1".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_1_u;
                }
                else if ("2".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_2_pg;
                }
                else if ("4".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_3_15;
                }
                else if ("8".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_4_18;
                }
                else if ("16".equals(strRatingId))
                {
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_5_18r;
                }
                else
                {
                    LogEx.w(LOG_TAG, "strRatingId invalid," + strRatingId);
                    
                    iDrawableResId = R.drawable.vod_detail_activity_ivew_rating_maker_1_u;
                }
            }
            
        }
        
        // Modes "0" and "1" both always set a drawable, so only an unmatched mode returns 0.
        return iDrawableResId;
    }
}
