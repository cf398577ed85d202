/*
 * Builds a sub-list request (message code 3002) for the rest of today's programmes on one channel.
 * The window runs from now until 23:59:59 of the same date. It uses the same message code and code
 * parameters as TVPrevueListDataLoader but a forward window, and rows are keyed by channel code
 * alone.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv;

import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 获得直播频道预览列表的数据加载器
 */
public abstract class TVPrevueSubListDataLoader extends SubListDataLoader
{
    
    private final static String TIME_FROMAT_NORMAL = "yyyy.MM.dd HH:mm:ss";
    
    private final static String TIME_FROMAT_YEAR_MOUTH_DAY = "yyyy.MM.dd";

    // 栏目Code
    private String mstrColumnCode  = null;

    // 频道Code
    private String mstrContentCode = null;

    /**
     * 获得默认返回字段列表
     * @return 默认返回字段列表
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("tv_channelcode");
        listFieldsList.add("tv_begintime");
        listFieldsList.add("tv_endtime");
        listFieldsList.add("tv_prevuecode");
        listFieldsList.add("tv_prevuename");
        return listFieldsList;
    }

    /**
     * @param listResultFields  返回字段列表
     */
    public TVPrevueSubListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    public void setColumnCode(String strColumnCode)
    {
        this.mstrColumnCode = strColumnCode;
    }

    public void setContentCode(String strContentCode)
    {
        this.mstrContentCode = strContentCode;
    }

    @Override
    public String getCodeByResultMap(Map<String, Object> mapResults)
    {
        // tv_channelcode must be present in every non-null map, because toString() is called on
        // it.
        return mapResults == null ? null : mapResults.get("tv_channelcode").toString();
    }

    @Override
    public BaseRequest getRequest(int arg0, int arg1)
    {
        // 构造请求参数
        BaseRequest req = new BaseRequest();
        
        // 消息码
        req.setMsgCode(3002);
        
        // 请求参数列表
        Map<String, String> map = req.getRequestParamsMap();
        map.put("tv_columncode", mstrColumnCode);
        map.put("tv_channelcode", mstrContentCode);

        // 现在日期（包括具体时间）
        Date dtNowDate = TimeUtil.getNow();
        
        // 开始时间   现在日期（包括具体时间）
        String strStartTime = TimeUtil.format(dtNowDate, TIME_FROMAT_NORMAL);
        // The start is the current moment, so programmes that ended earlier today fall outside the
        // window.
        map.put("tv_starttime", strStartTime);

        // 结束时间
        String strEndTime = TimeUtil.format(dtNowDate, TIME_FROMAT_YEAR_MOUTH_DAY);
        // For example, if now is 18:20:05, the end is the same date at 23:59:59. Just after
        // midnight, the window covers almost the whole day.
        strEndTime += " 23:59:59";
        map.put("tv_endtime", strEndTime);
    	
    	return req;
    }

}
