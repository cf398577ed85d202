/*
 * Builds the request that records a single programme. A caller sets the channel code and the
 * programme code, then getRequest produces message 6500 carrying both codes and the RTSP
 * media-service type. getDefaultResultFieldList names the two timestamp fields a caller can pass
 * to the constructor.
 */
package com.talletia.iptvclient.android.baseclient.operation.record;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 根据节目Code录制.
 * 
 *
 */
public abstract class RecordAddDataLoader extends CommonDataLoader
{
	/**
	 * Both codes stay null until their setters run, and getRequest copies whatever is held without
	 * checking it, so set them before the request is built.
	 */
	protected String mstrChannelCode = null;
	protected String mstrPrevueCode = null;
	
	public static List<String> getDefaultResultFieldList()
	{
		List<String> listFields = new ArrayList<String>();
		listFields.add("npvr_lastnpvrtamp");
		listFields.add("npvr_newnpvrtamp");
		return listFields;
	}
	
	public RecordAddDataLoader(List<String> listResultFields)
	{
		super(listResultFields);
	}
	
	public void setChannelCode(String strChannelCode)
	{
		this.mstrChannelCode = strChannelCode;
	}
	
	public void setPrevueCode(String strPrevueCode)
	{
		this.mstrPrevueCode = strPrevueCode;
	}
	
	@Override
	public BaseRequest getRequest()
	{
		BaseRequest request = new BaseRequest();
		request.setMsgCode(6500);
		
		// Parameters are written only when the request exposes a parameter map. If
		// getRequestParamsMap returns null, the request keeps only its message code.
		Map<String, String> mapParams = request.getRequestParamsMap();
		if (mapParams != null)
		{
			mapParams.put("npvr_prevuecode", mstrPrevueCode);
			mapParams.put("npvr_mediaservices", MediaServiceType.TYPE_MEDIASERVICE_RTSP.toString());
			mapParams.put("npvr_channelcode", mstrChannelCode);
		}
		
		return request;
	}
	
	
}
