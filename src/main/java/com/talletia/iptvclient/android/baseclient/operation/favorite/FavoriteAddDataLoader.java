/*
 * Builds the request that adds a favorite. Callers set the terminal flag, favorite type, column
 * code and content code, and getRequest copies them into a message 5006 request together with two
 * fixed values. The fields are protected, so a subclass can also fill them directly instead of
 * through the setters.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于添加收藏夹数据的CommonDataLoader, 业务的Activity可从这个类派生, 重写其中的抽象函数, 从而起到动态加载内容数据的作用.
 */
public abstract class FavoriteAddDataLoader extends CommonDataLoader
{
    /*终端类型*/
    protected String mstrTerminalFlag = null;
    /*收藏夹类型*/
    protected String mstrFavoriteType = null;
    /*频道号*/
    protected String mstrColumnCode = null;
    /*节目号*/
    protected String mstrContentCode = null;

    public FavoriteAddDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listFields = new ArrayList<String>();
        
        return listFields;
    }

    public void setTerminalFlag(String strTerminalFlag)
    {
        mstrTerminalFlag = strTerminalFlag;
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
        req.setMsgCode(5006);

        Map<String, String> mapParams = req.getRequestParamsMap();
        mapParams.put("favorite_columncode", mstrColumnCode);
        mapParams.put("favorite_contentcode", mstrContentCode);
        mapParams.put("favorite_favoritetype", mstrFavoriteType);
        // isshared and limitaction are always sent as "1" whatever the caller sets, while any
        // field left unset goes into the map as null.
        mapParams.put("favorite_isshared", "1");
        mapParams.put("favorite_limitaction", "1");
        mapParams.put("favorite_terminalflag", mstrTerminalFlag);      

        return req;   
    }
    
}
