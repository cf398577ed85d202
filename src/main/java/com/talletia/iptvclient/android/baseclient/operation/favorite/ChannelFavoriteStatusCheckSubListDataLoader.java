/*
 * Checks whether one channel item is a favorite, as a sub-list loader. Callers set the column and
 * content codes, then getRequest builds a message 5004 request from them.
 * getCodeByRequestAndResultMap then keys each result by the content code that request carried. The
 * setters must run before the request is built, because getRequest reads the fields at that
 * moment. The result and view hooks are empty, so nothing happens with results here unless a
 * subclass overrides them.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.FavoriteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于加载直播收藏状态数据的SubListDataLoader, 业务的Activity可从这个类派生, 重写其中的抽象函数, 从而起到动态加载内容数据的作用.
 */
public abstract class ChannelFavoriteStatusCheckSubListDataLoader extends SubListDataLoader
{
    /*直播频道号code*/
    private String mstrColumnCode = null;
    /*节目code*/
    private String mstrContentCode = null;

    public ChannelFavoriteStatusCheckSubListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * 获取默认返回字段, 不含keycode.
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listResultFields = new ArrayList<String>();
        listResultFields.add("errormsg");
        listResultFields.add("returncode");

        return listResultFields;
    }
    
    public void setColumnCode(String strColumnCode)
    {
        mstrColumnCode = strColumnCode;
    }
    
    public void setContentCode(String strContentCode)
    {
        mstrContentCode = strContentCode;
    }

    /**
     * Always returns null; the key comes from the request instead, through the method below.
     */
    @Override
    public String getCodeByResultMap(Map<String, Object> mapResults)
    {
        return null;
    }

    @Override
    public String getCodeByRequestAndResultMap(BaseRequest req, Map<String, Object> mapResults)
    {
        // Returns null when mapResults is null; otherwise the key is the content code put into the
        // request, whatever the results hold.
        String strRequestContentCode = null;
        if (null != mapResults)
        {
            strRequestContentCode = req.getRequestParamsMap().get("favorite_contentcode");
        }

        return strRequestContentCode;       
    }

    @Override
    public BaseRequest getRequest(int pageIndex, int pageSize)
    {
        BaseRequest req = new BaseRequest();
        req.setMsgCode(5004);
        
        // Page index and size are ignored, so every page gets the same request.
        Map<String, String> mapParams = req.getRequestParamsMap();
        if (null != mapParams)
        {
            mapParams.put("favorite_favoritetype", FavoriteType.TYPE_FAVORITE_CHANNEL.toString());
            mapParams.put("favorite_columncode", mstrColumnCode);
            mapParams.put("favorite_contentcode", mstrContentCode);
        }
        
        return req;
    }

    @Override
    public void onUpdateResult(List<Map<String, Object>> listResults)
    {
    }

    @Override
    public void showView(CommonViewHolder viewHolder, List<Map<String, Object>> listData)
    {
    }
    
}
