/*
 * Builds a single-object request for one channel's details (message code 3004) from three fields
 * filled by setters before getRequest runs. The column and channel codes are always sent. The
 * media service type is sent only when one was set. The fields are protected, so subclasses can
 * read them.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv;

import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电视频道信息数据加载器
 */
public abstract class TVDetailDataLoader extends CommonDataLoader
{
    // 栏目Code
    protected String mstrColumnCode         = null;

    // 频道Code
    protected String mstrChannelCode        = null;

    // 媒体类型
    protected String mstrMediaServiceType   = null;

    /**
     * 构造函数
     * @param listResultFields  返回字段列表
     */
    public TVDetailDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * 获得默认返回字段列表
     * @return  默认返回字段列表
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listFieldsList= new ArrayList<String>();
        listFieldsList.add("tv_filename");
        listFieldsList.add("tv_definition");
        // Unlike the sub-list loader's defaults, this list also asks for tv_tvodenable and
        // tv_npvravailable.
        listFieldsList.add("tv_tvodenable");
        listFieldsList.add("tv_ratingid");
        listFieldsList.add("tv_columncode");
        listFieldsList.add("tv_channelcode");
        listFieldsList.add("tv_mediaservice");
        listFieldsList.add("tv_npvravailable");   // NPVR可用标识      
        return listFieldsList;
    }


    /**
     * 设置栏目Code
     * @param strColumnCode 栏目Code
     */
    public void setColumnCode(String strColumnCode)
    {
        mstrColumnCode = strColumnCode;
    }


    /**
     * 设置频道Code
     * @param strChannelCode 频道Code
     */
    public void setChannelCode(String strChannelCode)
    {
        mstrChannelCode = strChannelCode;
    }

    /**
     * 设置媒体类型
     * @param strMediaServiceType 媒体类型
     */
    public void setMediaServiceType(String strMediaServiceType)
    {
        mstrMediaServiceType = strMediaServiceType;
    }

    @Override
    public BaseRequest getRequest()
    {
        // 构造请求参数
        BaseRequest req = new BaseRequest();
        
        // 消息码
        req.setMsgCode(3004);
        
        // 请求参数列表
        Map<String, String> map = req.getRequestParamsMap();
        // If the setters were not called, these keys are put with null values.
        map.put("tv_columncode", mstrColumnCode);
        map.put("tv_channelcode", mstrChannelCode);
        map.put("StypeUrl", AccessLocalInfo.getUserInfoValueDirectly("StypeUrl"));
        // 未设置媒体类型时不传此字段
        if (!StringUtil.isEmptyString(mstrMediaServiceType))
        {
            // Because of the check above, a null or empty type leaves tv_mediaservices out of the
            // request.
            map.put("tv_mediaservices", mstrMediaServiceType);
        }

        return req;
    }

}
