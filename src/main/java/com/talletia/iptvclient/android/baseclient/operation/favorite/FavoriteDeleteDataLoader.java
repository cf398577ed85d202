/*
 * Builds the request that deletes a favorite. Callers set the column code, favorite type and
 * content code, and getRequest copies them into a message 5008 request. The fields start as null
 * and are protected, so subclasses may also set them directly.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于删除收藏夹数据的CommonDataLoader, 业务的Activity可从这个类派生, 重写其中的抽象函数, 从而起到动态加载内容数据的作用.
 */
public abstract class FavoriteDeleteDataLoader extends CommonDataLoader
{
    /*频道号*/
    protected String mstrColumnCode = null;
    /*收藏夹类型*/
    protected String mstrFavoriteType = null;
    /*节目号*/
    protected String mstrContentCode = null;

    public FavoriteDeleteDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    public static List<String> getDefaultResultFieldsList()
    {
        // Builds a new list on each call holding returncode and errormsg, so changes made by one
        // caller do not reach another.
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("returncode");
        listFieldsList.add("errormsg");

        return listFieldsList;
    }
    
    public void setColumnCode(String strColumnCode)
    {
        mstrColumnCode = strColumnCode;
    }
    
    public void setFavoriteType(String strFavoriteType)
    {
        mstrFavoriteType = strFavoriteType;
    }
    
    public void setContentCode(String strContentCode)
    {
        mstrContentCode = strContentCode;
    }

    @Override
    public BaseRequest getRequest()
    {
        BaseRequest req = new BaseRequest();
        req.setMsgCode(5008);

        // No value is checked before it goes into the map, so any field left unset is sent as
        // null.
        Map<String, String> mapParams = req.getRequestParamsMap();
        mapParams.put("favorite_columncode", mstrColumnCode);
        mapParams.put("favorite_favoritetype", mstrFavoriteType);
        mapParams.put("favorite_contentcode", mstrContentCode);
        
        return req;   
    }
    
}
