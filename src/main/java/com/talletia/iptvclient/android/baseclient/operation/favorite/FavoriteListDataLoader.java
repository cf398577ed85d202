/*
 * Base class for the favorite list loaders. It only passes the result fields on to
 * CommonListDataLoader and offers a default field list, while the channel and VOD subclasses
 * supply getRequest.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite;

import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于加载收藏列表数据的CommonListDataLoader, 业务的Activity可从这个类派生, 重写其中的抽象函数, 从而起到动态加载内容数据的作用.
 */
public abstract class FavoriteListDataLoader extends CommonListDataLoader
{

    /**
     * 获取收藏列表的缺省返回字段.
     */
    public static List<String> getDefaultResultFieldList()
    {
        // Returns a new list on each call, holding totalcount followed by the favorite fields that
        // each list entry is read by.
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("totalcount");
        listFieldsList.add("favorite_favoritename");
        listFieldsList.add("favorite_contentcode");
        listFieldsList.add("favorite_columncode");
        listFieldsList.add("favorite_favoritetype");
        listFieldsList.add("favorite_posterfilelist");

        return listFieldsList;
    }

    public FavoriteListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

}
