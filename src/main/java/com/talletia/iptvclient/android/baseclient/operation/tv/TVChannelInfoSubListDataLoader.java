/*
 * Builds the request for one channel's detail sub-list (message code 3004) and reshapes the rows
 * that come back. The column code and channel code must be set through the setters before
 * getRequest runs, because the request reads them from fields. Each row gets a "posterpath" made
 * from its tv_filename, and each row is keyed by column code and channel code. If any row has
 * tv_mediaservice "2", the first row is marked HasHls and takes that row's definition and rating
 * id.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv;

import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播频道详细信息吗数据加载器
 */
public abstract class TVChannelInfoSubListDataLoader extends SubListDataLoader
{

    private String mstrColumnCode = null;
    private String mstrContentCode   = null;
    
    /**
     * @param listResultFields  返回字段列表
     */
    public TVChannelInfoSubListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }
    
    /**
     * 获得默认返回字段列表
     * @return 默认返回字段列表
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("tv_filename");
        listFieldsList.add("tv_definition");
        listFieldsList.add("tv_ratingid");
        // getCodeByResultMap calls toString() on this field and on tv_channelcode, so both must be
        // present in every result map it is given.
        listFieldsList.add("tv_columncode");
        listFieldsList.add("tv_channelcode");
        // onUpdateResult reads this field from every row, so it must stay in any custom field
        // list.
        listFieldsList.add("tv_mediaservice");
        
        return listFieldsList;
    }

    public void setColumnCode(String strColumnCode)
    {
        this.mstrColumnCode = strColumnCode;
    }

    public void setContentCode(String strContentCode)
    {
        this.mstrContentCode = strContentCode;
    }

    @Override
    public String getCodeByResultMap(Map<String, Object> mapResults)
    {
        // The row key joins the two codes with "|". For example, column "C1" and channel "CH9"
        // give "C1|CH9".
        return  mapResults == null ? null :
            (mapResults.get("tv_columncode").toString() + "|" + mapResults.get("tv_channelcode").toString());
    }

    @Override
    public BaseRequest getRequest(int arg0, int arg1)
    {
        // arg0 and arg1 are ignored, so every call builds the same request from the two stored
        // codes.
        BaseRequest req = new BaseRequest();
        req.setMsgCode(3004);
        Map<String, String> map = req.getRequestParamsMap();
        map.put("tv_columncode", mstrColumnCode);
        map.put("tv_channelcode", mstrContentCode);
        map.put("tv_mediaservices", "3");
        // The StypeUrl value is copied from the locally stored user info on each call.
        map.put("StypeUrl", AccessLocalInfo.getUserInfoValueDirectly("StypeUrl"));
        return req;
    }

    @Override
    public void onUpdateResultItem(Map<String, Object> mapResult)
    {
        if (null != mapResult)
        {
            String strRealPosterURL = "";
            String strPosterURL = (String)mapResult.get("tv_filename");
            if (!StringUtil.isEmptyString(strPosterURL))
            {
                // replace removes every "../", not just a leading one. For example, "../img/a.png"
                // becomes "img/a.png".
                strRealPosterURL = strPosterURL.replace("../", "");
            }
            // Every non-null row gets posterpath, and it is an empty string when tv_filename is
            // empty.
            mapResult.put("posterpath", strRealPosterURL);
        }
    }

    @Override
    public void onUpdateResult(List<Map<String, Object>> listResults)
    {
        // A null first row also ends processing, because the flags below are always written into
        // row 0.
        if (listResults == null || listResults.size() <= 0 || listResults.get(0) == null)
        {
            return;
        }
        
        for (int i = 0; i < listResults.size(); i++)
        {
            // 响应中含有24H回看的媒体类型才显示24H按钮
            if (listResults.get(i).get("tv_mediaservice").toString().equals("2"))
            {
                // The first row whose media service is "2" wins, and the return stops the scan.
                // Row 0's own definition and rating id are overwritten, and HasHls is never set
                // when no row matches.
                listResults.get(0).put("HasHls", "true");
                listResults.get(0).put("tv_definition", listResults.get(i).get("tv_definition"));
                listResults.get(0).put("tv_ratingid", listResults.get(i).get("tv_ratingid"));
                return;
            }
        }
    }
}
