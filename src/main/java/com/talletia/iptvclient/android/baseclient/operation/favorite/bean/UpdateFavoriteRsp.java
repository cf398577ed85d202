/*
 * Holds the result of a favorite update as three strings (a return code, an error message and a
 * user id), all starting empty.
 */
package com.talletia.iptvclient.android.baseclient.operation.favorite.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

public class UpdateFavoriteRsp extends BaseResponse {
	private String m_strReturnCode = "";
	private String m_strErrorMsg = "";
	private String m_strUserId = "";

	public String getReturnCode() {
		return m_strReturnCode;
	}

	public void setReturnCode(String strReturnCode) {
		this.m_strReturnCode = strReturnCode;
	}

	/**
	 * Overrides the inherited error-message accessors, so the message is stored in and returned
	 * from this class's own field.
	 */
	@Override
	public String getErrorMsg() {
		return m_strErrorMsg;
	}

	@Override
	public void setErrorMsg(String strErrorMsg) {
		this.m_strErrorMsg = strErrorMsg;
	}

	public String getUserId() {
		return m_strUserId;
	}

	public void setUserId(String StrUserId) {
		this.m_strUserId = StrUserId;
	}
}
