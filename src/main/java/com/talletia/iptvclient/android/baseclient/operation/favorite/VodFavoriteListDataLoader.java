/*
 * Narrows the favorite list loader to VOD favorites by sending message code 5000 with the favorite
 * type fixed to "1". It shares the message code with the channel list loader and differs only in
 * the type.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

import java.util.List;

/**
 * 用于加载点播节目收藏列表数据的CommonListDataLoader, 业务的Activity可从这个类派生, 重写其中的抽象函数, 从而起到动态加载内容数据的作用.
 */
public abstract class VodFavoriteListDataLoader extends FavoriteListDataLoader
{
    /*点播类型*/
    private static final String STRING_FAVORITE_TYPE_PROGRAM = "1";

    public VodFavoriteListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    @Override
    public BaseRequest getRequest()
    {
        BaseRequest req = new BaseRequest();
        req.setMsgCode(5000);
        req.getRequestParamsMap().put("favorite_favoritetype", STRING_FAVORITE_TYPE_PROGRAM);
        return req;   
    }
}
