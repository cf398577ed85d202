/*
 * Wraps a list of channel info responses so that it can travel as one BaseResponse.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

import java.util.List;

public class TVChannelDetailQueryRspList extends BaseResponse {

    /**
     * Null until the setter runs. The setter keeps the reference it is given, so later changes to
     * that list show through the getter.
     */
    private List<TVChannelInfoRsp> m_listTVChannelDetailQueryRsps = null;

    public void setChannelDetailQueryRspList(List<TVChannelInfoRsp> list) {
        m_listTVChannelDetailQueryRsps = list;
    }

    public List<TVChannelInfoRsp> getChannelDetailQueryRspList() {
        return m_listTVChannelDetailQueryRsps;
    }
}
