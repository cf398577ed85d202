/*
 * Wraps several TVPrevueQueryRsp entries as one response; the list starts null and the field holds
 * the caller's list reference itself, so check for null before iterating.
 */
package com.talletia.iptvclient.android.baseclient.operation.tv.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

import java.util.List;

public class TVPrevueQueryRspList extends BaseResponse {

	private List<TVPrevueQueryRsp> m_listTVPrevueQueryRsps = null;

	public void setTVPrevueQueryRspList(List<TVPrevueQueryRsp> list) {
		this.m_listTVPrevueQueryRsps = list;
	}

	public List<TVPrevueQueryRsp> getTVPrevueQueryRspList() {
		return this.m_listTVPrevueQueryRsps;
	}

}
