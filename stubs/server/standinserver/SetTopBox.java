/*
 * Stand-in for the subscriber's set-top boxes, devices that are not rebuilt. The client reaches a box
 * through the portal and the native DLNA layer, whose requests the native stand-in sends to the stand-in
 * server; StandInServer hands these codes here. The boxes are the rows of the catalogue's [stb] table
 * (userid, stbid, stbmac, stbname, udn, language):
 *   1412  the session user's boxes as the portal lists them: stbid, stbmac, stbname
 *   8500  the boxes that answer on the network as DLNA renderers: FriendlyName, UDN, MacAddr (the
 *         stbmac), UserID, STBName, STBLanguage
 *   8504 (a remote key), 8506 (text), 8508 (the address to play), 8510 (play): returncode 0, and the
 *         box named by devudn keeps the request's parameters, in the order they came.
 * A box shows and plays nothing.
 */
package standinserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SetTopBox
{
	/** UDN -> the parameters of each request the box was sent. */
	private final Map<String, List<Map<String, String>>> m_mapReceived = new HashMap<String, List<Map<String, String>>>();

	/**
	 * The rows that answer the request: the listed boxes for 1412 and 8500, none for a command.
	 */
	synchronized List<Map<String, String>> answer(int iCode, Map<String, String> mapParams, String strUser,
			List<Map<String, String>> listBoxes)
	{
		List<Map<String, String>> listRows = new ArrayList<Map<String, String>>();
		for (Map<String, String> mapBox : listBoxes)
		{
			Map<String, String> mapRow = new LinkedHashMap<String, String>();
			if (1412 == iCode && mapBox.get("userid").equals(strUser))
			{
				mapRow.put("stbid", mapBox.get("stbid"));
				mapRow.put("stbmac", mapBox.get("stbmac"));
				mapRow.put("stbname", mapBox.get("stbname"));
				listRows.add(mapRow);
			}
			else if (8500 == iCode)
			{
				mapRow.put("FriendlyName", mapBox.get("stbname"));
				mapRow.put("UDN", mapBox.get("udn"));
				mapRow.put("MacAddr", mapBox.get("stbmac"));
				mapRow.put("UserID", mapBox.get("userid"));
				mapRow.put("STBName", mapBox.get("stbname"));
				mapRow.put("STBLanguage", mapBox.get("language"));
				listRows.add(mapRow);
			}
		}
		if (8504 <= iCode)
		{
			Map<String, String> mapCommand = new LinkedHashMap<String, String>(mapParams);
			// the transport's own parameters (_session, _start, _count) are not the box's
			mapCommand.keySet().removeIf(strKey -> strKey.startsWith("_"));
			m_mapReceived.computeIfAbsent(mapParams.get("devudn"), strUdn -> new ArrayList<Map<String, String>>()).add(mapCommand);
		}
		return listRows;
	}

	/**
	 * The parameters of each command the box with this UDN was sent (requestID, Keycode, content,
	 * CurrentURI ...), oldest first.
	 */
	public synchronized List<Map<String, String>> received(String strUdn)
	{
		return new ArrayList<Map<String, String>>(m_mapReceived.getOrDefault(strUdn, new ArrayList<Map<String, String>>()));
	}
}
