/*
 * Stand-in for the operator's recommendation server (the portal's Recommend_Server), which cannot be
 * had. StandInServer hands it the 1553 requests. It recommends the other titles of the catalogue (a
 * series by its head, not its episodes), rec_num of them at most, and answers in the server's JSON:
 * {"rec_num":n,"programInfo":[{programcode, contentcode, columncode, ...}, ...]}.
 */
package standinserver;

import java.util.List;
import java.util.Map;

final class RecommendServer
{
	private RecommendServer()
	{
	}

	static String recommend(Map<String, String> mapParams, List<Map<String, String>> listVod, List<Map<String, String>> listColumns)
	{
		int iMax;
		try
		{
			iMax = Integer.parseInt(mapParams.getOrDefault("rec_num", ""));
		}
		catch (NumberFormatException e)
		{
			iMax = 5;
		}
		StringBuilder sb = new StringBuilder();
		int iNum = 0;
		for (Map<String, String> mapVod : listVod)
		{
			String strCode = mapVod.get("programcode");
			String strSeries = mapVod.get("seriesprogramcode");
			if (iNum == iMax || strCode.equals(mapParams.get("programcode")) || !(strSeries.isEmpty() || strSeries.equals(strCode)))
			{
				continue;
			}
			String strColumnName = "";
			for (Map<String, String> mapColumn : listColumns)
			{
				strColumnName = mapColumn.get("columncode").equals(mapVod.get("columncode")) ? mapColumn.get("columnname") : strColumnName;
			}
			String[] arrFields = {"bocode", "", "cpcode", "", "cpname", "", "langtype", "", "mediaservices", mapVod.get("mediaservice"),
				"programcode", strCode, "seriesprogramcode", strSeries, "columncode", mapVod.get("columncode"),
				"columnname", strColumnName, "contenttype", mapVod.get("programtype"), "contentcode", mapVod.get("contentcode"),
				"contentname", mapVod.get("programname"), "posterfilelist", (mapVod.get("poster") + ";").repeat(12),
				"onlinetime", mapVod.get("createtime")};
			sb.append(iNum++ > 0 ? ",{" : "{");
			for (int i = 0; i < arrFields.length; i += 2)
			{
				sb.append(i > 0 ? "," : "").append('"').append(arrFields[i]).append("\":\"")
						.append(arrFields[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			sb.append('}');
		}
		return "{\"rec_num\":" + iNum + ",\"programInfo\":[" + sb + "]}";
	}
}
