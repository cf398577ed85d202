/*
 * Stand-in for the operator's BOSS web portal (sign-up, account and billing pages) and for its
 * upgrade server, which cannot be had. StandInServer hands it the requests for their addresses.
 *
 * BOSS pages: GET <any path>/<page>[.php] answers the page as a plain HTML form. Its submit leads
 * the browser to zteott://127.0.0.1/emoneycallback with the page's origin and RC (RC 0 = done),
 * the address that the client's WebViews catch: origin 1 register and find password (they give back
 * the user name typed in), 2 activate, 3 subscribe, 4 account status and balance. As a billing
 * stand-in it makes no order: the subscribe page answers unpaid (RC 1, which BasePlayerMgr reads as
 * program_name).
 *
 * Upgrade server: the answer to 1440 is the [upgrade] table of catalogue.txt, one row per terminal
 * type, as the JSON object that the client reads: {"file_data":{"<column>":["<row 1>",...],...}}.
 */
package standinserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BossPortal
{
	/** Page name: title, the callback's fixed fields, the field that the user fills in ("" for none). */
	private static final String[][] PAGES = {
		{"register", "Register", "origin=1&RC=0", "Username"},
		{"findpassword", "Find password", "origin=1&RC=0", "Username"},
		{"activatedevice", "Activate device", "origin=2&RC=0", ""},
		{"subscribeproduct", "Subscribe", "origin=3&RC=1&program_name=1", ""},
		{"accountstatus", "Account status", "origin=4&RC=0", ""},
		{"accountbalance", "Account balance", "origin=4&RC=0&Amount=0.00", ""},
	};

	private BossPortal()
	{
	}

	/**
	 * The page that the path names, or null when it names none.
	 */
	static String page(String strPath)
	{
		String strName = strPath.substring(strPath.lastIndexOf('/') + 1).replace(".php", "");
		for (String[] arrPage : PAGES)
		{
			if (arrPage[0].equals(strName))
			{
				StringBuilder sb = new StringBuilder("<html><body><h1>" + arrPage[1] + "</h1>\n"
						+ "<form action=\"zteott://127.0.0.1/emoneycallback\" method=\"get\">\n");
				for (Map.Entry<String, String> entry : StandInServer.parse(arrPage[2]).entrySet())
				{
					sb.append("<input type=\"hidden\" name=\"" + entry.getKey() + "\" value=\"" + entry.getValue() + "\">\n");
				}
				if (!arrPage[3].isEmpty())
				{
					sb.append(arrPage[3] + " <input type=\"text\" name=\"" + arrPage[3] + "\">\n");
				}
				return sb.append("<input type=\"submit\" value=\"OK\">\n</form></body></html>\n").toString();
			}
		}
		return null;
	}

	/**
	 * The upgrade server's answer: each column of the version table as an array of its rows' values.
	 */
	static String versions(List<Map<String, String>> listRows)
	{
		List<String> listArrays = new ArrayList<String>();
		for (String strColumn : listRows.get(0).keySet())
		{
			List<String> listValues = new ArrayList<String>();
			for (Map<String, String> mapRow : listRows)
			{
				listValues.add("\"" + mapRow.get(strColumn) + "\"");
			}
			listArrays.add("\"" + strColumn + "\":[" + String.join(",", listValues) + "]");
		}
		return "{\"file_data\":{" + String.join(",", listArrays) + "}}";
	}
}
