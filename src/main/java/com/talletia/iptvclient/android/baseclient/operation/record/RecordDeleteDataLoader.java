/*
 * Builds the request that deletes one recording, message 6502. It combines the programme code set
 * by the caller, the user ID read from locally stored user info, and the RTSP media-service type.
 * Its default result fields add an error message and a return code to the two timestamps.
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
 * 录制删除.
 *
 *
 */
public abstract class RecordDeleteDataLoader extends CommonDataLoader
{
	protected String mstrPrevuecode = null;
	
	public RecordDeleteDataLoader(List<String> listResultFields)
	{
		super(listResultFields);
	}
	
	public static List<String> getDefaultResultFieldsList()
	{
		List<String> listFieldsList = new ArrayList<String>();
		listFieldsList.add("errormsg");
		listFieldsList.add("npvr_lastnpvrtamp");
		listFieldsList.add("npvr_newnpvrtamp");
		listFieldsList.add("returncode");
		return listFieldsList;
	}
	
	public void setPrevueCode(String strPrevuecode)
	{
		this.mstrPrevuecode = strPrevuecode;
	}
	
	@Override
	public BaseRequest getRequest()
	{
		BaseRequest request = new BaseRequest();
		request.setMsgCode(6502);
		Map<String, String> mapParams = request.getRequestParamsMap();
		// The user ID is looked up on every call to getRequest. It therefore reflects the stored
		// user at the time the request is built, not the user when the loader was created.
		String struserid = AccessLocalInfo.getUserInfoValueDirectly("UserID");
		// If no parameter map is available, the request carries only message code 6502, and the
		// user ID read above goes unused.
		if (mapParams != null)
		{
			mapParams.put("npvr_userid", struserid);
			mapParams.put("npvr_prevuecode", mstrPrevuecode);
			mapParams.put("npvr_mediaservices", MediaServiceType.TYPE_MEDIASERVICE_RTSP.toString());
		}
		
		return request;
	}
	
}
