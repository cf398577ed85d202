/*
 * Builds the request that cancels a series recording, message 6512. It uses the series head ID set
 * by the caller, the stored user ID and the RTSP media-service type. Its default result field list
 * is empty, so a caller using it asks for no named fields from the reply.
 */
package com.talletia.iptvclient.android.baseclient.operation.record;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 *  系列录制删除.
 * 
 *
 */
public abstract class RecordSeriesDeleteDataLoader extends CommonDataLoader
{
	/**
	 * This loader exposes a getter for its only field, so callers can read back which series the
	 * request will target.
	 */
	protected String mstrSeriesHeadId = null;
	
	public static List<String> getDefaultResultFieldList()
	{
		List<String> listResultFields = new ArrayList<String>();
		return listResultFields;
	}
	
	public RecordSeriesDeleteDataLoader(List<String> listResultFields)
	{
		super(listResultFields);
	}
	
	public String getSeriesHeadId()
	{
		return mstrSeriesHeadId;
	}
	
	public void setSeriesHeadId(String strSeriesHeadId)
	{
		this.mstrSeriesHeadId = strSeriesHeadId;
	}
	
	@Override
	public BaseRequest getRequest()
	{
		BaseRequest request = new BaseRequest();
		request.setMsgCode(6512);
		
		Map<String, String> mapParams = request.getRequestParamsMap();
		if (mapParams != null)
		{
			mapParams.put("npvr_seriesheadid", mstrSeriesHeadId);
			
			// The user ID is read only when a parameter map exists, and it is read afresh on each
			// call to getRequest.
			String struserid = AccessLocalInfo.getUserInfoValueDirectly("UserID");
			mapParams.put("npvr_userid", struserid);
			mapParams.put("npvr_mediaservices", MediaServiceType.TYPE_MEDIASERVICE_RTSP.toString());
		}
		
		return request;
	}
	
}
