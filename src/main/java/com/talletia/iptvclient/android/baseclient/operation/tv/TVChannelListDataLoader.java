/*
 * Builds the paged request for the channel list: message code 3000, 15 records per page. The
 * column code is read from a portal property and the media service is fixed to HLS. Subclasses use
 * it through CommonListDataLoader, which calls getRequest.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播频道列表数据加载器
 */
public abstract class TVChannelListDataLoader extends CommonListDataLoader
{
    /**
     * This is the key of the portal property that holds the column code, not the column code
     * itself.
     */
    public static final String TELEPLAY_COLUMN_CODE = "Column_Code_Archive";
    
    /**
     * 获得默认页面信息查询结果
     * @return 默认页面信息查询结果
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listResultFields = new ArrayList<String>();
        listResultFields.add("totalcount");                    // 总记录数
        listResultFields.add("tv_filename");            // 电视频道海报
        listResultFields.add("tv_channelcode");        // 电视频道Code
        listResultFields.add("tv_channelname");        // 电视频道名称
        listResultFields.add("tv_columncode");        // 电视栏目Code
        return listResultFields;
    }
    
    /**
     * 构造函数
     * @param listResultFields  返回字段列表
     */
    public TVChannelListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * 获得数据加载的请求
     * @return 数据加载的请求参数
     */
    @Override
    public BaseRequest getRequest()
    {
        // 构造请求参数
        BaseRequest req = new BaseRequest();

        // 每个请求获取电视频道数量 
        req.setRecordNumPerPage(15);  
        
        // 消息码
        req.setMsgCode(3000);
        
        // 请求参数列表
        Map<String, String> map = req.getRequestParamsMap();
        // When the request has no parameter map, it is returned with only the page size and
        // message code set.
        if (map != null)
        {
            map.put("tv_columncode",    AccessLocalInfo.getPortalPropertyValueDirectly(TELEPLAY_COLUMN_CODE)); // 栏目Code
            // The enum's int value is turned into a string by concatenation.
            map.put("tv_mediaservices",        MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue() + ""); // 24H回看
        }
        
        return req;
    }

}
