/*
 * Stand-in for the operator's advertisement server, which is not rebuilt. StandInServer hands it the
 * data-source requests (POST <base>query) and it answers the ad message codes from the catalogue's
 * [ad] table:
 *   3509 VOD (Contentcode), 3510 TV and 3511 TVOD (Channelcode) -> the ads of that content, and
 *   3513, 3514, 3515 (sent instead when the portal sets Advertise_Server_URL, with no content code)
 *   -> the ads of every content of that type,
 * each as an XML list: an <advod> per clip (<position> 0 before the content, 1 after it,
 * <contentcode> the ad's code, <contentlength> seconds, <playnum>) and a <pausepic> per pause
 * picture (<bigpicurl>, <midpicurl>, <smallpicurl>, all the same picture here);
 *   3512 (contentID, an ad's code) -> header and one row with the clip's url, as the portal answers.
 */
package standinserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AdServer
{
	/** Content type of the [ad] rows (1 VOD, 2 TV, 4 TVOD) that each list code answers. */
	private static final Map<String, String> TYPES = Map.of("3509", "1", "3510", "2", "3511", "4", "3513", "1", "3514", "2", "3515", "4");

	private final List<Map<String, String>> m_listAds;

	AdServer(List<Map<String, String>> listAds)
	{
		m_listAds = listAds;
	}

	/**
	 * The whole reply body to a data-source request with an ad message code, else null.
	 */
	String answer(Map<String, String> mapParams)
	{
		String strCode = mapParams.getOrDefault("requestID", "");
		if ("3512".equals(strCode))
		{
			Map<String, String> mapHeader = new LinkedHashMap<String, String>();
			Map<String, String> mapRow = new LinkedHashMap<String, String>();
			for (Map<String, String> mapAd : m_listAds)
			{
				if (mapAd.get("adcode").equals(mapParams.get("contentID")))
				{
					mapRow.put("url", mapAd.get("url"));
				}
			}
			mapHeader.put("returncode", mapRow.isEmpty() ? "50991021" : "0");
			mapHeader.put("errormsg", mapRow.isEmpty() ? "No such ad" : "");
			mapHeader.put("totalcount", mapRow.isEmpty() ? "0" : "1");
			return StandInServer.format(mapHeader) + "\n" + (mapRow.isEmpty() ? "" : StandInServer.format(mapRow) + "\n");
		}
		String strType = TYPES.get(strCode);
		if (strType == null)
		{
			return null;
		}
		// 3513-3515 name no content: the ads of all contents of the type
		String strContent = strCode.compareTo("3513") >= 0 ? null : mapParams.getOrDefault("1".equals(strType) ? "Contentcode" : "Channelcode", "");
		StringBuilder sb = new StringBuilder("<adlist>\n");
		for (Map<String, String> mapAd : m_listAds)
		{
			if (!mapAd.get("contenttype").equals(strType) || (strContent != null && !mapAd.get("contentcode").equals(strContent)))
			{
				continue;
			}
			if ("pause".equals(mapAd.get("position")))
			{
				sb.append("<pausepic>");
				for (String strSize : new String[] {"big", "mid", "small"})
				{
					sb.append('<').append(strSize).append("picurl>").append(mapAd.get("url")).append("</").append(strSize).append("picurl>");
				}
				sb.append("</pausepic>\n");
			}
			else
			{
				sb.append("<advod><position>").append("after".equals(mapAd.get("position")) ? 1 : 0)
						.append("</position><contentcode>").append(mapAd.get("adcode"))
						.append("</contentcode><contentlength>").append(mapAd.get("length"))
						.append("</contentlength><playnum>").append(mapAd.get("playnum")).append("</playnum></advod>\n");
			}
		}
		return sb.append("</adlist>\n").toString();
	}
}
