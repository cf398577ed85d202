/*
 * Builds the request that records a whole series, message 6510. The caller sets the series head
 * ID, confirm value, channel code, action and content code, and getRequest copies all five into
 * the parameter map along with the RTSP media-service type. Its default result fields are the same
 * two timestamps used when recording a single programme.
 */
package com.talletia.iptvclient.android.baseclient.operation.record;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 *  系列录制.
 * 
 *
 */
public abstract class RecordSeriesAddDataLoader extends CommonDataLoader
{
	/**
	 * Each of these five values stays null until its setter runs. getRequest sends each one as
	 * held, without checking whether any was set.
	 */
	protected String mstrSeriesHeadId = null;
	protected String mstrConfirm = null;
	protected String mstrChannelCode = null;
	protected String mstrAction = null;
	protected String mstrContentCode = null;
	
	public static List<String> getDefaultResultFieldList()
	{
		List<String> listResultFields = new ArrayList<String>();
		listResultFields.add("npvr_lastnpvrtamp");
		listResultFields.add("npvr_newnpvrtamp");
		return listResultFields;
	}
	
	public RecordSeriesAddDataLoader(List<String> listResultFields)
	{
		super(listResultFields);
	}
	
	public void setSeriesHeadId(String strSeriesHeadId)
	{
		this.mstrSeriesHeadId = strSeriesHeadId;
	}
	
	public void setConfirm(String strConfirm)
	{
		this.mstrConfirm = strConfirm;
	}
	
	public void setChannelCode(String strChannelCode)
	{
		this.mstrChannelCode = strChannelCode;
	}
	
	public void setAction(String strAction)
	{
		this.mstrAction = strAction;
	}
	
	public void setContentCode(String strContentCode)
	{
		this.mstrContentCode = strContentCode;
	}
	
	@Override
	public BaseRequest getRequest()
	{
		BaseRequest request = new BaseRequest();
		request.setMsgCode(6510);
		
		// When getRequestParamsMap returns null, none of the series values are attached and the
		// request carries only its message code.
		Map<String, String> mapParams = request.getRequestParamsMap();
		if (mapParams != null)
		{
			mapParams.put("npvr_seriesheadid", mstrSeriesHeadId);
			mapParams.put("npvr_confirm", mstrConfirm);
			mapParams.put("npvr_channelcode", mstrChannelCode);
			mapParams.put("npvr_action", mstrAction);
			mapParams.put("npvr_contentcode", mstrContentCode);
			mapParams.put("npvr_mediaservices", MediaServiceType.TYPE_MEDIASERVICE_RTSP.toString());
		}
		
		return request;
	}
	
}
