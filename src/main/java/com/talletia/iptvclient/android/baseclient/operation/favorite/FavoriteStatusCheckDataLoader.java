/*
 * Builds the request that checks a favorite's status. Callers set the favorite type, column code
 * and content code, and getRequest copies them into a message 5004 request, the same code the
 * channel status sub-list loader uses. Fields left unset are sent as null.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于加载收藏夹状态数据的CommonDataLoader, 业务的Activity可从这个类派生, 重写其中的抽象函数, 从而起到动态加载内容数据的作用.
 */
public abstract class FavoriteStatusCheckDataLoader extends CommonDataLoader
{
    /*收藏夹类型*/
    protected String mstrFavoriteType = null;
    /*频道号*/
    protected String mstrColumnCode = null;
    /*节目号*/
    protected String mstrContentCode = null;

    public FavoriteStatusCheckDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    public static List<String> getDefaultResultFieldList()
    {
        // Returns a new, empty list, so this loader's default result field list has no entries.
        List<String> listFields = new ArrayList<String>();
        
        return listFields;
    }
    
    public void setFavoriteType(String strFavoriteType)
    {
        mstrFavoriteType = strFavoriteType;
    }
    
    public void setColumnCode(String strColumnCode)
    {
        mstrColumnCode = strColumnCode;
    }
    
    public void setContentCode(String strContentCode)
    {
        mstrContentCode = strContentCode;
    }

    @Override
    public BaseRequest getRequest()
    {
        BaseRequest req = new BaseRequest();
        req.setMsgCode(5004);

        // Unlike the channel sub-list loader, the type here comes from the setter instead of being
        // fixed to channels.
        Map<String, String> mapParams = req.getRequestParamsMap();
        mapParams.put("favorite_columncode", mstrColumnCode);
        mapParams.put("favorite_contentcode", mstrContentCode);
        mapParams.put("favorite_favoritetype", mstrFavoriteType);
      
        return req;   
    }
    
}
