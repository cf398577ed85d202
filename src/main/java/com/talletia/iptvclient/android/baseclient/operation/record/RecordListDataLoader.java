/*
 * Fetches the user's list of recordings. getRequest builds message 6504 with fixed ordering,
 * sorting, language and media-service parameters and an empty channel code. onUpdateResult then
 * adds a poster path to a result map, derived from the recording's file name. The default field
 * list names the recording attributes and a total count.
 */
package com.talletia.iptvclient.android.baseclient.operation.record;

import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 获取录制列表.
 *
 *
 */
public abstract class RecordListDataLoader extends CommonListDataLoader
{
	public static List<String> getDefaultResultFieldList()
	{
		List<String> listResultFields = new ArrayList<String>();
		listResultFields.add("npvr_begintime");
		listResultFields.add("npvr_endtime");
		listResultFields.add("npvr_channelcode");
		listResultFields.add("npvr_channelname");
		listResultFields.add("npvr_contentcode");
		listResultFields.add("npvr_filename");
		listResultFields.add("npvr_prevuename");
		listResultFields.add("totalcount");
		listResultFields.add("npvr_status");
		listResultFields.add("npvr_prevuecode");
		return listResultFields;
	}
	
	public RecordListDataLoader(List<String> listResultFields)
	{
		super(listResultFields);
	}
	
	@Override
	public BaseRequest getRequest()
	{
		BaseRequest request = new BaseRequest();
		request.setMsgCode(6504);
		
		Map<String, String> mapParams = request.getRequestParamsMap();
		if (mapParams != null)
		{
			// The order type, sort type and language values are constants sent unchanged on every
			// request. The channel code is sent as an empty string rather than left out.
			mapParams.put("npvr_ordertype", "4");
			mapParams.put("npvr_sorttype", "2");
			mapParams.put("npvr_mediaservices", MediaServiceType.TYPE_MEDIASERVICE_RTSP.toString());
			mapParams.put("npvr_languagetype", "bul");
			mapParams.put("npvr_channelcode", "");
		}
		
		return request;
	}
	
	@Override
	public void onUpdateResult(Map<String, Object> mapResult)
	{
		// Every non-null result gains a "posterpath" key, set to an empty string when
		// StringUtil.isEmptyString judges the file name empty. The cast expects npvr_filename to
		// hold a String.
		if (mapResult != null)
		{
			String strRealPosterURL = "";
			String strPosterURL = (String) mapResult.get("npvr_filename");
			if (!StringUtil.isEmptyString(strPosterURL))
			{
				// Every occurrence of "../" is removed, not just a leading one. For example,
				// "../../pic/a.jpg" becomes "pic/a.jpg".
				strRealPosterURL = strPosterURL.replace("../", "");
			}
			mapResult.put("posterpath", strRealPosterURL);
		}
	}
	
}
