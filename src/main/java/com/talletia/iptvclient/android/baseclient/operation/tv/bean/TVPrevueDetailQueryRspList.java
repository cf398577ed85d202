/*
 * Wraps a list of prevue detail responses so that the whole set travels as one BaseResponse.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

import java.util.List;

public class TVPrevueDetailQueryRspList extends BaseResponse {
	
	/** 节目预告详情列表*/
    private List<TVPrevueDetailQueryRsp> m_listTVPrevueDetailQueryRsps = null;
    /**
     * 设置节目预告详情列表
     * @param list 类型为 List<TVPrevueDetailQueryRsp>
     * @return 无
     */
    public void setTVPrevueDetailQueryRspList(List<TVPrevueDetailQueryRsp> list){
    	// Keeps the caller's reference rather than a copy, so later changes to that list show
    	// through the getter.
    	this.m_listTVPrevueDetailQueryRsps = list;
    }
    /**
     * 获取节目预告详情列表
     * @param 无
     * @return 类型为 List<TVPrevueDetailQueryRsp>
     */
    public List<TVPrevueDetailQueryRsp> getTVPrevueDetailQueryRspList() {
        return this.m_listTVPrevueDetailQueryRsps;
    }
}
