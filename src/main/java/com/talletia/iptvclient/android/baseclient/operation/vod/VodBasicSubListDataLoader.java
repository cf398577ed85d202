/*
 * Base loader for a paged sub-list tied to one column and one content item. The two setters store
 * codes that getRequest copies into a request, and getCodeByResultMap turns each result row into a
 * cache key built from the same two fields. Subclasses can pass the static default field list to
 * the constructor.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 点播节目基础子关联列表数据加载基类
 */
public abstract class VodBasicSubListDataLoader extends SubListDataLoader
{
    private String mstrColumnCode = null;
    private String mstrContentCode = null;
    
    /**
     * 
     * @param listResultFields 如果要传递除默认参数的其它参数，则传递listResultFields参数
     */
    public VodBasicSubListDataLoader(List<String> listResultFields)
    {
    	super(listResultFields);
    }
    
    /**
     * 默认请求字段
     */
    public static List<String> getDefaultResultFieldList()
    {
        // Each call returns a new list, so a caller may add fields without affecting other
        // callers.
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("totalcount");
        listFieldsList.add("vod_programcode");
        listFieldsList.add("vod_columncode"); 
        listFieldsList.add("vod_contentcode"); 
        listFieldsList.add("vod_programname"); //名称 
        listFieldsList.add("vod_shorttitle"); //标题 
        listFieldsList.add("vod_genre"); 
        listFieldsList.add("vod_releasedate"); 
        listFieldsList.add("vod_countryname");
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
     * 更新内容码
     */    
    public void setContentCode(String strContentCode)
    {
        this.mstrContentCode = strContentCode;
    }

    /**
     * 重写父类，获取请求体
     */        
    @Override
    public BaseRequest getRequest(int pageIndex, int pageSize)
    {
        // pageIndex and pageSize are not added to the parameters here. Call both setters first,
        // otherwise null values go into the map.
        BaseRequest req = new BaseRequest(); 
        req.setMsgCode(1527);
        Map<String, String> reqParaMap = req.getRequestParamsMap();
        if(reqParaMap != null)
        {
            //栏目码
            reqParaMap.put("vod_columncode", mstrColumnCode);
            //内容码
            reqParaMap.put("vod_contentcode", mstrContentCode);
        }
        return req;
    }
    

    /**
     * 重写父类，根据数据获取缓存的Key值
     */
    @Override
    public String getCodeByResultMap(Map<String, Object> mapResults)
    {
        // Example: a row with vod_columncode "C1" and vod_contentcode "P7" yields the key "C1|P7".
        // Both fields must be present in the row, since toString is called on each.
        return mapResults == null ? null 
        						: mapResults.get("vod_columncode").toString() + "|" + 
        						mapResults.get("vod_contentcode").toString();
    }


}
