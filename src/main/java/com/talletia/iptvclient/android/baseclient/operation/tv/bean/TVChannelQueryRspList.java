/*
 * Groups channel query responses into one list so that a whole page of channels can be returned as
 * a single BaseResponse.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

import java.util.List;

public class TVChannelQueryRspList extends BaseResponse {

    /** 频道信息列表 **/
    private List<TVChannelQueryRsp> m_listTVChannelQueryRsps = null;

    /**
     * 设置频道表信息列表
     */
    public void setTVChannelQueryRspList(List<TVChannelQueryRsp> list) {
        // Keeps the caller's list reference, so later changes to that list show through the
        // getter; the list stays null until this is called.
        this.m_listTVChannelQueryRsps = list;
    }

    /**
     * 获取频道信息列表
     */
    public List<TVChannelQueryRsp> getTVChannelQueryRspList() {
        return this.m_listTVChannelQueryRsps;
    }
}
