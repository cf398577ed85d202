/*
 * Base loader for the related-program list on a VOD detail page. getRequest puts the column and
 * content codes stored by the setters into the request, together with a fixed media-service value.
 * Each returned row then passes through onUpdateResultItem, which adds a posterpath field, and
 * getCodeByResultMap keys the row by its column and content code. The static field list includes
 * the poster list that the row update reads.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod;

import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 点播有关联的节目列表数据加载基类
 */
public abstract class VodDetailSubListDataLoader extends SubListDataLoader
{
    private String mstrColumnCode = null;
    private String mstrContentCode = null;
    
    /**
     * 
     * @param listResultFields 各子类重写了这个参数为各自保存的字段，
     * 如果要传递除默认参数的其它参数，则传递listResultFields参数
     */
    public VodDetailSubListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }
    
    /**
     * 点播详情界面默认下载字段
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listFieldsList = new ArrayList<String>();
        
        listFieldsList.add("vod_createtime"); 
        listFieldsList.add("vod_posterfilelist"); 
        listFieldsList.add("vod_contentcode"); 
        listFieldsList.add("vod_columncode"); 
        listFieldsList.add("vod_programname"); 
        listFieldsList.add("vod_shorttitle"); 
        listFieldsList.add("vod_genre"); 
        listFieldsList.add("vod_releasedate"); 
        listFieldsList.add("vod_countryname"); 
        listFieldsList.add("vod_elapsedtime"); 
        listFieldsList.add("vod_issimpletrailer"); 
        listFieldsList.add("vod_videotype"); 
        listFieldsList.add("vod_definition"); 
        listFieldsList.add("vod_mediaservice"); 
        listFieldsList.add("vod_ratingid"); 
        listFieldsList.add("vod_programcode"); 
        listFieldsList.add("vod_programtype"); 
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
     * 重写父类，根据数据获取缓存的Key值
     */
    @Override
    public String getCodeByResultMap(Map<String, Object> mapResults)
    {
        // Same key rule as the basic loader: column "C1" and content "P7" give "C1|P7". Both
        // fields must be in the row.
        return mapResults == null ? null 
        						: mapResults.get("vod_columncode").toString() + "|" + 
        						mapResults.get("vod_contentcode").toString();
    }

    /**
     * 重写父类，获取请求体
     */    
    @Override
    public BaseRequest getRequest(int pageIndex, int pageSize)
    {
        BaseRequest req = new BaseRequest(); 
        req.setMsgCode(1514);
        Map<String, String> reqParaMap = req.getRequestParamsMap();
        // The codes are put exactly as stored, null if the matching setter was never called;
        // pageIndex and pageSize are not sent.
        reqParaMap.put("vod_columncode", mstrColumnCode);
        reqParaMap.put("vod_contentcode", mstrContentCode);
        //固定请求HLS和RTSP
        reqParaMap.put("vod_mediaservices", MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.toString());

        return req;
    }

    /**
     * 重写父类，保存响应结果前的更新
     */    
    @Override
    public void onUpdateResultItem(Map<String, Object> mapResult)
    {
        if(mapResult != null)
        {
            // The poster list is read as a String. The entry that getSplitedString returns for
            // separator ';' and index 3 becomes the relative poster path.
            String strPosterURLArray = (String)mapResult.get("vod_posterfilelist");
            String strRealPosterURL = "";
            if (!StringUtil.isEmptyString(strPosterURLArray))
            {
                String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 3);
                if (!StringUtil.isEmptyString(strPosterURL))
                {
                    strRealPosterURL = "images/poster/".concat(strPosterURL);
                }
            }
            // posterpath is always written, as an empty string when the list or the chosen entry
            // is empty. Example: if getSplitedString returns "p1.jpg", posterpath becomes
            // "images/poster/p1.jpg".
            mapResult.put("posterpath", strRealPosterURL);
        }
    }  
}
