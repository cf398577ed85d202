/*
 * Declares the request that fetches the bookmark list. getRequest builds a BaseRequest with
 * message code 7003 and fixed parameters, and getDefaultBookmarkListResultFieldList names the
 * eight fields to read from the response.
 */
package com.talletia.iptvclient.android.baseclient.operation.bookmark;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * BookmarkListDataLoader实现类
 */
public abstract class BookmarkListDataLoader extends CommonListDataLoader
{
    public static List<String> getDefaultBookmarkListResultFieldList()
    {
        // A new list is built on each call; it includes totalcount alongside the per-bookmark
        // fields.
        List<String> listResultFields = new ArrayList<String>();

        listResultFields
                .add("bookmark_bookmarkname");
        listResultFields.add("totalcount");
        listResultFields
                .add("bookmark_columncode");
        listResultFields
                .add("bookmark_contentcode");
        listResultFields
                .add("bookmark_breakpoint");
        listResultFields
                .add("bookmark_bookmarktype");
        listResultFields
                .add("bookmark_posterfilelist");
        listResultFields
                .add("bookmark_terminalflag");
        return listResultFields;
    }

    /**
     * Constructor
     * 
     * @param listResultFields
     *            resp field list
     */
    public BookmarkListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    @Override
    public BaseRequest getRequest()
    {
        BaseRequest request = new BaseRequest();
        request.setMsgCode(7003);
        Map<String, String> mapParams = request.getRequestParamsMap();
        // Without a map, the request carries only its message code.
        if (mapParams != null)
        {
            // The map is cleared so only the two fixed keys are sent. The bookmark type and the
            // VOD-info flag are both always "1", and no range or paging value is added.
            mapParams.clear();
            mapParams
                    .put("bookmark_bookmarktype",
                            "1");
            mapParams
                    .put("bookmark_isqueryvodinfo",
                            "1");
        }
        LogEx.d("Bookmark", "getRequest finish");
        return request;
    }

}
