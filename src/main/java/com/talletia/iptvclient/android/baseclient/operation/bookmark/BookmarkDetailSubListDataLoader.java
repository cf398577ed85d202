/*
 * Builds a detail query for a range of bookmarks already loaded by a parent list loader. setParent
 * must be called before getRequest, which reads each row from the parent, joins the column codes
 * and content codes into two comma-separated strings and sends them with message code 1514. Both
 * code lookups return null, so this loader supplies no per-item keys.
 */
package com.talletia.iptvclient.android.baseclient.operation.bookmark;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;

import java.util.List;
import java.util.Map;

public abstract class BookmarkDetailSubListDataLoader extends
        SubListDataLoader
{
    /**
     * Stays null until setParent is called; getRequest calls getData on it, so setParent must come
     * first.
     */
    private CommonListDataLoader mloaderParent = null;
    
    public BookmarkDetailSubListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }
    
    /**
     * Set parent data loader
     * 
     * @param loader ListDataLoader
     */
    public void setParent(CommonListDataLoader loader)
    {
        mloaderParent = loader;
    }

    @Override
    public String getCodeByItemPos(int itemPos)
    {
        return null;
    }

    @Override
    public String getCodeByResultMap(Map<String, Object> mapResults)
    {
        return null;
    }

    @Override
    /**
     * get Request iStartIndex 起始值 iEndIndex 终止值 request 
     */
    public BaseRequest getRequest(int iStartIndex, int iEndIndex)
    {
        BaseRequest req = null;

        LogEx.d("Bookmark", " iStartIndex = " + iStartIndex);
        LogEx.d("Bookmark", " iEndIndex = " + iEndIndex);

        StringBuffer columnCodeBuffer = new StringBuffer();
        StringBuffer contentCodeBuffer = new StringBuffer();
        // Both bounds are inclusive. Example: rows 0 to 2 with column codes C1, C2 and C3 give
        // "C1,C2,C3", and the content codes are joined the same way in the same order.
        for (int i = iStartIndex; i <= iEndIndex; i++)
        {
            Map<String, Object> map = mloaderParent.getData(i, null);
            // Rows that the parent returns as null are skipped.
            if (map != null)
            {

                if (i == iStartIndex)
                {
                    columnCodeBuffer.append(map
                            .get("bookmark_columncode"));
                    contentCodeBuffer.append(map
                            .get("bookmark_contentcode"));
                }
                else
                {
                    columnCodeBuffer.append(",").append(
                            map.get("bookmark_columncode"));
                    contentCodeBuffer.append(",").append(
                            map.get("bookmark_contentcode"));
                }
            }
        }

        // When no row yielded data, the method returns null instead of a request.
        if (StringUtil.isEmptyString(columnCodeBuffer.toString()))
        {
            LogEx.w("Bookmark", " columnCodeBuffer is empty");
        }
        else if (StringUtil.isEmptyString(contentCodeBuffer.toString()))
        {
            LogEx.w("Bookmark", " contentCodeBuffer is empty");
        }
        else
        {
            req = new BaseRequest();
            Map<String, String> reqParaMap = req.getRequestParamsMap();
            // The message code is also sent as the requestID parameter, and vod_mediaservices is
            // fixed at "3".
            reqParaMap.put("requestID",
                    String.valueOf(1514));
            reqParaMap.put("vod_columncode",
                    columnCodeBuffer.toString());
            reqParaMap.put("vod_contentcode",
                    contentCodeBuffer.toString());
            reqParaMap.put("vod_mediaservices",
                    "3");
            req.setMsgCode(1514);
        }

        return req;
    }
}
