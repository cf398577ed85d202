/*
 * Narrows the favorite list loader to channel favorites by sending message code 5000 with the
 * favorite type fixed to "5"; subclasses still supply the remaining abstract methods.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

import java.util.List;

/**
 * 用于加载直播节目收藏列表数据的CommonListDataLoader, 业务的Activity可从这个类派生, 重写其中的抽象函数, 从而起到动态加载内容数据的作用.
 */
public abstract class ChannelFavoriteListDataLoader extends FavoriteListDataLoader
{
    /*直播类型*/
    private static final String STRING_FAVORITE_TYPE_CHANNEL = "5";

    public ChannelFavoriteListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    @Override
    public BaseRequest getRequest()
    {
        // A fresh request is built on every call, so no parameters carry over between loads.
        BaseRequest req = new BaseRequest();
        req.setMsgCode(5000);
        req.getRequestParamsMap().put("favorite_favoritetype", STRING_FAVORITE_TYPE_CHANNEL);
        return req;
    }
}
