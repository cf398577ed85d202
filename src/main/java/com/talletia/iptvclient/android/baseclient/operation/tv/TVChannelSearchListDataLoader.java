/*
 * Builds a channel search request (message code 3008) that matches channel names against the text
 * set by setSearchContent. The search is limited to the HLS media service and, when the
 * Column_Code_TV portal property is non-empty, to that column. onUpdateResult then rewrites each
 * result's tv_filename in place, removing "../".
 */
package com.talletia.iptvclient.android.baseclient.operation.tv;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播频道检索列表数据加载器
 */
public abstract class TVChannelSearchListDataLoader extends CommonListDataLoader
{
    public TVChannelSearchListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    // 检索的内容
    private String    mstrSearchContent = null;

    /**
     * 获得默认返回字段列表
     * @return 默认返回字段列表
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listResultFields = new ArrayList<String>();
        listResultFields.add("totalcount");
        listResultFields.add("tv_columncode");
        listResultFields.add("tv_channelname");
        listResultFields.add("tv_mediaservice");
        listResultFields.add("tv_channelcode");
        listResultFields.add("tv_filename");
        listResultFields.add("tv_npvravailable");   // NPVR可用标识
        listResultFields.add("tv_tvodavailable");   // TVOD可用标识
        listResultFields.add("tv_ratingid");   // 家长分级ID
        return listResultFields;
    }

    /**
     * 设置检索的关键字
     */
    public void setSearchContent(String strSearchContent)
    {
        mstrSearchContent = strSearchContent;
    }

    @Override
    public BaseRequest getRequest()
    {
        BaseRequest req = new BaseRequest();

        req.setMsgCode(3008);

        Map<String, String> mapParams = req.getRequestParamsMap();

        if (mapParams != null)
        {
            // Clearing first means the map holds only the parameters set below.
            mapParams.clear();
            // 设置栏目Code
            String strChannelColumnid = AccessLocalInfo.getPortalPropertyValueDirectly("Column_Code_TV");
            // When the property is null or empty, the tv_columncode key is left out entirely
            // instead of being sent empty.
            if (!StringUtil.isEmptyString(strChannelColumnid))
            {
                mapParams.put("tv_columncode", strChannelColumnid);
            }

            // 检索类型：HLS
            mapParams.put("tv_mediaservices", MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue() + "");

            // 检索参数
            mapParams.put("tv_channelname", mstrSearchContent);

        }

        return req;
    }

    @Override
    public void onUpdateResult(Map<String, Object> mapResult)
    {
        // mapResult is not null-checked here, and tv_filename is cast to String.
        String strPosterURL = (String) mapResult.get("tv_filename");
        if (!StringUtil.isEmptyString(strPosterURL))
        {
            String strRealPosterURL = strPosterURL.replace("../", "");
            
            // Stripping can leave nothing; for example, "../" becomes "". In that case the
            // original tv_filename is kept.
            if (!StringUtil.isEmptyString(strRealPosterURL))
            {
                LogEx.d("SEARCH","strRealPosterURL = " + strRealPosterURL);
                
                // This overwrites tv_filename itself, while the channel-info loader writes a
                // separate posterpath key.
                mapResult.put("tv_filename", strRealPosterURL);
            }
        }
    }
    
    
}
