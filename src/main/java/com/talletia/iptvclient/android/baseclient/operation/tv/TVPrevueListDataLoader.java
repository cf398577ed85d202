/*
 * Builds the programme-guide request (message code 3002) for one channel over a past window. The
 * window ends now and starts a set number of days earlier at the same time of day. The day count
 * comes from the ChannelPrevueProgramStartTime portal property, and getPreStartTime reads it again
 * on every request. The column and channel codes must be set through the setters first.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv;

import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 预览列表 数据加载器
 */
public abstract class TVPrevueListDataLoader extends CommonListDataLoader
{
    
    /**
     * The full format is used for the end time; the other two formats split the start into a date
     * part and a time part.
     */
    private final static String TIME_FROMAT_NORMAL = "yyyy.MM.dd HH:mm:ss";

    private final static String TIME_FROMAT_HOUR_MIN_SEC = "HH:mm:ss";

    private final static String TIME_FROMAT_YEAR_MOUTH_DAY = "yyyy.MM.dd";
    
    /**
     * This is the key of the portal property holding the number of days to look back.
     */
    private final static String CHANNEL_PREVUE_PROGRAM_STARTTIME = "ChannelPrevueProgramStartTime";
    

    /**
     * 获得默认页面信息查询结果
     * @return 默认页面信息查询结果 
     */
    public static List<String> getDefaultPreveResultFieldList()
    {
        List<String> listResultFields = new ArrayList<String>();
        listResultFields.add("tv_channelcode");    // 电视频道Code
        listResultFields.add("tv_begintime");     // 开始时间
        listResultFields.add("tv_endtime");        // 结束时间
        listResultFields.add("tv_prevuename");     // 节目单名称
        listResultFields.add("tv_mediaservice");   // 媒体服务类型
        listResultFields.add("tv_prevuecode");     // 节目单Code
        listResultFields.add("totalcount");        // 总记录数  
        return listResultFields;
    }

    //栏目Code
    private String mstrColumnCode = null;
    
    // 频道Code
    private String mstrChannelCode   = null;

    /**
     * The default is 14. A successful parse overwrites this field, so a later failed parse keeps
     * the last good value, not 14.
     */
    private int miPreDayNum = 14;
    
    /**
     * 构造函数
     * @param listResultFields  返回字段列表
     */
    public TVPrevueListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * 设置栏目Code
     * @param strColumnCode 栏目Code
     */
    public void setColumnCode(String strColumnCode)
    {

        this.mstrColumnCode = strColumnCode;
    }

    /**
     * 设置频道Code
     * @param strChannelCode 频道Code
     */
    public void setChannelCode(String strChannelCode)
    {
        this.mstrChannelCode = strChannelCode;
    }

    /**
     * 构造请求参数
     * @return 请求参数
     */
    @Override
    public BaseRequest getRequest()
    {
        // 构造请求参数
        BaseRequest req = new BaseRequest();
        
        // 消息码
        req.setMsgCode(3002);
        
        // 请求参数列表
        Map<String, String> map = req.getRequestParamsMap();
        map.put("tv_columncode", mstrColumnCode);
        map.put("tv_channelcode", mstrChannelCode);

        // 现在日期（包括具体时间）
        Date dateEpg = TimeUtil.getNow();

        // The start time is assembled from two parts: the date from getPreStartTime and the
        // current time of day.
        String strStartTime = getPreStartTime();
        // 当前时间（小时、分钟、秒）
        String strCurrentTime = TimeUtil.format(dateEpg, TIME_FROMAT_HOUR_MIN_SEC);

        // 开始时间   若干天前的日期+当前时间（小时、分钟、秒）
        map.put("tv_starttime", strStartTime + " " + strCurrentTime);

        // 结束时间
        String strEndTime = TimeUtil.format(dateEpg, TIME_FROMAT_NORMAL);
        
        // The end of the window is the current moment in the full format, so the request covers
        // only past programmes.
        map.put("tv_endtime", strEndTime);

        // These flag values are sent unchanged on every request.
        map.put("tv_systemrecordenable", "1");
        
        map.put("tv_ordertype", "1");
        
        map.put("tv_sorttype", "2");       // 排序类型

        map.put("tv_isqueryrecordinfo", "1");  // 是否查询录播信息
        
        map.put("tv_status", "1");         // 节目单状态

        
        return req;
    }
    
    /**
     * 获取电视预览数据开始时间
     */
    private String getPreStartTime()
    {
        // The property is read on each call, so a change to it takes effect on the next request.
        String strPreDayNum = AccessLocalInfo.getPortalPropertyValueDirectly(CHANNEL_PREVUE_PROGRAM_STARTTIME);
        
        try
        {
            // A null or non-numeric value throws here; the empty catch keeps the current
            // miPreDayNum. A negative value such as -3 gives an offset of +3 days, which moves the
            // start into the future.
            miPreDayNum = Integer.valueOf(strPreDayNum);
        }
        catch (Exception ex)
        {
            
        }

        // 预览开始时间
        String strStartTime = TimeUtil.format(TimeUtil.addOffset(TimeUtil.getNow(), Calendar.DAY_OF_MONTH, -miPreDayNum), TIME_FROMAT_YEAR_MOUTH_DAY);
        
        return strStartTime;
    }
}
