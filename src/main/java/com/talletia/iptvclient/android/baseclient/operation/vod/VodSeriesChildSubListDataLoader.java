/*
 * Base loader for the episodes of one series within a column. setColumnCode and
 * setSeriesProgramCode store the codes that getRequest sends. getCodeByResultMap keys each
 * returned row by its column and series program code. The default field list covers the codes and
 * media details each episode row carries.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 点播系列剧父子关联列表数据加载基类
 */
public abstract class VodSeriesChildSubListDataLoader extends SubListDataLoader
{
    private String mstrColumnCode = null;
    private String mstrSeriesProgramCode = null;
    
    /**
     * 
     * @param listResultFields 如果要传递除默认参数的其它参数，则传递listResultFields参数
     */
    public VodSeriesChildSubListDataLoader(List<String> listResultFields)
    {
    	super(listResultFields);
    }
    
    /**
     * 点播系列剧父子关联界面默认下载字段
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("vod_programcode");
        listFieldsList.add("vod_contentcode");
        listFieldsList.add("vod_seriesprogramcode");
        listFieldsList.add("vod_mediaservices");
        listFieldsList.add("vod_columncode");
        listFieldsList.add("vod_definition");
        return listFieldsList;
    }

    /**
     * 更新栏目码
     */      
    public void setColumnCode(String strColumnCode)
    {
        this.mstrColumnCode = strColumnCode;
    }
    
    /**
     * 更新系列剧节目码
     */  
    public void setSeriesProgramCode(String strSeriesProgramCode)
    {
        this.mstrSeriesProgramCode = strSeriesProgramCode;
    }

    /**
     * 重写父类，获取请求体
     */    
    @Override
    public BaseRequest getRequest(int pageIndex, int pageSize)
    {
        BaseRequest req = new BaseRequest();
        req.setMsgCode(1512);
        Map<String, String> mapParams = req.getRequestParamsMap();
        if(mapParams != null)
        {
            // The column code is sent under vod_columnid, while rows are keyed by vod_columncode.
            // The values are null if the setters were not called.
            mapParams.put("vod_columnid", mstrColumnCode);
            mapParams.put("vod_seriesprogramcode", mstrSeriesProgramCode);
        }
        return req;
    }
    
    /**
     * 重写父类，根据数据获取缓存的Key值
     */
    @Override
    public String getCodeByResultMap(Map<String, Object> mapResults)
    {
        // Example: column "C1" and series "S5" give "C1|S5", so every episode of one series in one
        // column shares a key. Both fields must be in the row.
        return mapResults == null ? null
        						: mapResults.get("vod_columncode").toString() + "|" +
        						mapResults.get("vod_seriesprogramcode").toString();
    }
}
