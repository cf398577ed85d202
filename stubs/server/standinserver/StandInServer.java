/*
 * Stand-in for the IPTV operator's back end (the portal/EPG server behind the vendor's native SDK, with
 * the subscriber and order data of its BOSS), which cannot be had. The client reaches it only through
 * the native stand-in (nativestandin.NativeStandIn). It is a small HTTP server on loopback that holds a
 * catalogue (catalogue.txt beside this class), answers each message code by selecting from it with the
 * request's parameters, and keeps in memory what the client changes.
 *
 * Protocol (every request but the images is a POST of a form body, UTF-8):
 *   <base>login    user, password          -> header with returncode, errormsg, session; line 2 the
 *                                             user info, line 3 the portal properties
 *   <base>logout   _session                -> header with returncode
 *   <base>query    every data-source parameter (requestID among them), _start, _count, _session
 *                                          -> header with returncode, errormsg, totalcount; a line per row
 *   <base>userinfo _session, key, value    -> stores a user setting (LimitPwd, LimitLevel)
 *   GET .../img/<name>.png or .../images/.../<name>.png -> a 1x1 PNG
 *   GET .../bossportal/<page>.php -> a BOSS web page, and <base>query with requestID 1440 -> the upgrade
 *                                    server's JSON (BossPortal)
 *   GET /vod/<programcode>.m3u8, /tvod/<prevuecode>.m3u8, /live/<channelcode>.m3u8, /ad/<adcode>.m3u8
 *                                          -> HLS playlists (see playlist())
 *   .../sso/...                            -> the sign-in portal (SignInPortal)
 * A reply is text/plain: one line per record, each record written like a form body (k=v&k2=v2).
 */
package standinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.UUID;

public class StandInServer
{
	public static final int DEFAULT_PORT = 8088;

	/**
	 * One line per message code: code, action, table, field prefix ("-" for none), filters. The code is
	 * the request's requestID, or that with its low bit cleared when only the even code is listed.
	 * Actions: list (select and page), check (list, but returncode 50991021 when nothing matches), add
	 * (insert a row made of the prefixed parameters, replacing the rows that match the filters), del
	 * (delete the matching rows), record (copy the matching programmes into the user's recordings), rate
	 * (add a star rating to the matching titles), and auth, orders, locks, password, limitlevel (see
	 * answer()). Filters: "param=column" keeps rows whose column equals the parameter or one of its
	 * comma-separated values, "param^column" rows whose column starts with it, "param~column" rows
	 * whose column contains it (ignoring case), "param>column" and "param<column" rows whose column
	 * sorts after or before it, and "column:value" is a fixed condition. An absent or empty parameter
	 * filters nothing. Rows of user tables are always limited to the session's user.
	 */
	private static final String[] CODES = {
		"3000 list channel tv_ tv_columncode=columncode",
		"3012 list channel tvod_ tvod_columncode=columncode",
		"3008 list channel tv_ tv_columncode=columncode tv_channelname~channelname",
		"3004 list channel tv_ tv_columncode=columncode tv_channelcode=channelcode",
		"3002 list prevue tv_ tv_channelcode=channelcode tv_starttime>endtime tv_endtime<begintime tv_utcstarttime>utcendtime tv_utcendtime<utcbegintime",
		"3500 list channel tv_ tv_channelcode=channelcode",
		"3506 list prevue tvod_ tvod_channelcode=channelcode tvod_prevuecode=prevuecode",
		"3502 list vod vod_ vod_programcode=programcode",
		"3504 list vod vod_ vod_programcode=programcode",
		"1518 list column col_ col_columncode=parentcode",
		"1521 list column col_ col_columncode=columncode",
		"1523 list country filter_",
		"1525 list genre filter_",
		"1500 list vod vod_ vod_programcode=programcode",
		"1508 list vod vod_ vod_columncode^columncode vod_isrecommend=isrecommend vod_querykey~programname vod_namefirst^programname vod_actorkey^actor vod_genre=genre vod_countryname=countryname vod_releasedate^releasedate vod_releasedbefore<releasedate",
		"1512 list vod vod_ vod_seriesprogramcode=seriesprogramcode programtype:1",
		"1514 list vod vod_ vod_columncode=columncode vod_contentcode=contentcode",
		"1527 list vod vod_ vod_programcode=programcode vod_contentcode=contentcode",
		"1538 list vod vod_ vod_columncode^columncode isrecommend:1",
		"1548 list vod vod_ vod_columncode^columncode ishot:1",
		"1550 list vod - vod_contentcodes=contentcode",
		"1551 rate vod - vod_contentcode=contentcode",
		"4000 auth product auth_",
		"5500 orders order ordered_rsp_",
		"5000 list favorite favorite_ favorite_favoritetype=favoritetype",
		"5004 check favorite favorite_ favorite_favoritetype=favoritetype favorite_contentcode=contentcode",
		"5006 add favorite favorite_ favorite_favoritetype=favoritetype favorite_contentcode=contentcode",
		"5008 del favorite favorite_ favorite_favoritetype=favoritetype favorite_contentcode=contentcode",
		"7001 list bookmark bookmark_ bookmark_bookmarktype=bookmarktype bookmark_contentcode=contentcode",
		"7003 list bookmark bookmark_ bookmark_bookmarktype=bookmarktype",
		"7005 add bookmark bookmark_ bookmark_bookmarktype=bookmarktype bookmark_contentcode=contentcode",
		"7007 del bookmark bookmark_ bookmark_bookmarktype=bookmarktype bookmark_contentcode=contentcode",
		"6500 record prevue npvr_ npvr_prevuecode=prevuecode",
		"6502 del npvr npvr_ npvr_prevuecode=prevuecode",
		"6504 list npvr npvr_ npvr_channelcode=channelcode",
		"6510 record prevue npvr_ npvr_seriesheadid=seriesheadid npvr_channelcode=channelcode",
		"6512 del npvr npvr_ npvr_seriesheadid=seriesheadid",
		"4500 list limit - limittype=limittype",
		"4502 locks limit - limittype=limittype",
		"4600 password user -",
		"7010 limitlevel user -",
		// stb: the set-top boxes answer (SetTopBox)
		"1412 stb stb -",
		"8500 stb stb -",
		"8504 stb stb -",
		"8506 stb stb -",
		"8508 stb stb -",
		"8510 stb stb -",
		"1055 register user -",
	};

	private static final String USER_TABLES = " favorite bookmark npvr limit order ";

	private static final String TIME_FORMAT = "yyyy.MM.dd HH:mm:ss";

	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	private final Map<Integer, String[]> m_mapCodes = new HashMap<Integer, String[]>();

	private final Map<String, List<Map<String, String>>> m_mapTables = new HashMap<String, List<Map<String, String>>>();

	/** Session token -> UserID. */
	private final Map<String, String> m_mapSessions = new HashMap<String, String>();

	private HttpServer m_server;

	/** The subscribers' set-top boxes (1412, 8500-8510). */
	private final SetTopBox m_stb = new SetTopBox();
	private AdServer m_ads;
	private SignInPortal m_signIn;

	private String m_strAddr;

	/**
	 * Starts a server on 127.0.0.1 with a fresh copy of the catalogue. Port 0 picks a free port.
	 */
	public static StandInServer start(int iPort) throws IOException
	{
		StandInServer server = new StandInServer();
		server.m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), iPort), 0);
		server.m_strAddr = "127.0.0.1:" + server.getPort();
		server.load();
		server.m_server.createContext("/", server::handle);
		server.m_signIn = new SignInPortal(server.m_mapTables, server.m_strAddr);
		server.m_server.createContext("/sso/", server.m_signIn::handle);
		server.m_server.start();
		return server;
	}

	public int getPort()
	{
		return m_server.getAddress().getPort();
	}

	public SetTopBox getSetTopBox()
	{
		return m_stb;
	}

	/** The rows of a catalogue table, which the server answers from as they stand. */
	public List<Map<String, String>> getTable(String strName)
	{
		return m_mapTables.get(strName);
	}

	public void stop()
	{
		m_server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Stand-in IPTV server on http://" + server.m_strAddr + "/");
	}

	private void load() throws IOException
	{
		for (String strLine : CODES)
		{
			String[] arrParts = strLine.split(" ");
			m_mapCodes.put(Integer.valueOf(arrParts[0]), arrParts);
		}
		for (String strTable : USER_TABLES.trim().split(" "))
		{
			m_mapTables.put(strTable, new ArrayList<Map<String, String>>());
		}
		InputStream in = StandInServer.class.getResourceAsStream("catalogue.txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		List<Map<String, String>> listTable = null;
		String[] arrColumns = null;
		String strLine;
		while ((strLine = reader.readLine()) != null)
		{
			if (strLine.isEmpty() || strLine.startsWith("#"))
			{
				continue;
			}
			if (strLine.startsWith("["))
			{
				listTable = new ArrayList<Map<String, String>>();
				m_mapTables.put(strLine.substring(1, strLine.length() - 1), listTable);
				arrColumns = null;
				continue;
			}
			String[] arrValues = strLine.split("\t", -1);
			if (arrColumns == null)
			{
				arrColumns = arrValues;
				continue;
			}
			Map<String, String> mapRow = new LinkedHashMap<String, String>();
			for (int i = 0; i < arrColumns.length; i++)
			{
				mapRow.put(arrColumns[i], i < arrValues.length ? arrValues[i].replace("{addr}", m_strAddr)
						.replace("{year}", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))) : "");
			}
			listTable.add(mapRow);
		}
		reader.close();
		m_ads = new AdServer(m_mapTables.get("ad"));
		// A column's VOD count covers its child columns, whose codes start with its own.
		for (Map<String, String> mapColumn : m_mapTables.get("column"))
		{
			int iCount = 0;
			for (Map<String, String> mapVod : m_mapTables.get("vod"))
			{
				iCount += mapVod.get("columncode").startsWith(mapColumn.get("columncode")) ? 1 : 0;
			}
			mapColumn.put("vodcount", String.valueOf(iCount));
		}
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String strPath = exchange.getRequestURI().getPath();
		byte[] arrBody;
		int iStatus = 200;
		if (strPath.endsWith(".png") && (strPath.contains("/img/") || strPath.contains("/images/")))
		{
			arrBody = PNG;
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		}
		else if (BossPortal.page(strPath) != null)
		{
			arrBody = BossPortal.page(strPath).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		}
		else if (strPath.endsWith(".m3u8") && "GET".equals(exchange.getRequestMethod()))
		{
			String strPlaylist = playlist(strPath);
			iStatus = (strPlaylist == null) ? 404 : 200;
			arrBody = (strPlaylist == null ? "" : strPlaylist).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
		}
		else if ("POST".equals(exchange.getRequestMethod()))
		{
			Map<String, String> mapParams = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String strUser = m_mapSessions.get(mapParams.get("_session"));
			List<Map<String, String>> listReply = new ArrayList<Map<String, String>>();
			listReply.add(header("0", ""));
			String strName = strPath.substring(strPath.lastIndexOf('/') + 1);
			if ("login".equals(strName))
			{
				login(mapParams, listReply);
			}
			else if ("logout".equals(strName))
			{
				m_mapSessions.remove(mapParams.get("_session"));
			}
			else if ("userinfo".equals(strName))
			{
				Map<String, String> mapUser = find("user", "UserID", strUser);
				if (mapUser != null && ("LimitPwd".equals(mapParams.get("key")) || "LimitLevel".equals(mapParams.get("key"))))
				{
					mapUser.put(mapParams.get("key"), mapParams.get("value"));
				}
			}
			else if ("query".equals(strName))
			{
				answer(mapParams, strUser, listReply);
			}
			else
			{
				iStatus = 404;
			}
			StringBuilder sb = new StringBuilder();
			for (Map<String, String> mapLine : listReply)
			{
				sb.append(format(mapLine)).append('\n');
			}
			// 1553 goes to the recommendation server (portal Recommend_Server), which answers in JSON
			String strBody = "1553".equals(mapParams.get("requestID"))
					? RecommendServer.recommend(mapParams, m_mapTables.get("vod"), m_mapTables.get("column")) : sb.toString();
			String strAds = "query".equals(strName) ? m_ads.answer(mapParams) : null;
			arrBody = (strAds != null ? strAds : strBody).getBytes(StandardCharsets.UTF_8);
			if ("1440".equals(mapParams.get("requestID")))
			{
				// the upgrade server answers in JSON, which the client reads whole (RawData)
				arrBody = BossPortal.versions(m_mapTables.get("upgrade")).getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		}
		else
		{
			iStatus = 404;
			arrBody = new byte[0];
		}
		exchange.sendResponseHeaders(iStatus, arrBody.length == 0 ? -1 : arrBody.length);
		OutputStream out = exchange.getResponseBody();
		out.write(arrBody);
		out.close();
	}

	private void login(Map<String, String> mapParams, List<Map<String, String>> listReply)
	{
		Map<String, String> mapUser = find("user", "UserID", mapParams.get("user"));
		if (mapUser == null)
		{
			listReply.set(0, header("70116101", "User does not exist"));
		}
		else if (!mapUser.get("Password").equals(mapParams.get("password")))
		{
			listReply.set(0, header("70116206", "Password mismatch"));
		}
		else
		{
			String strSession = UUID.randomUUID().toString();
			m_mapSessions.put(strSession, mapUser.get("UserID"));
			listReply.get(0).put("session", strSession);
			listReply.add(new LinkedHashMap<String, String>(mapUser));
			Map<String, String> mapPortal = new LinkedHashMap<String, String>();
			for (Map<String, String> mapRow : m_mapTables.get("portal"))
			{
				mapPortal.put(mapRow.get("key"), mapRow.get("value"));
			}
			listReply.add(mapPortal);
		}
	}

	/**
	 * Answers one data-source request: the header goes to listReply[0], the rows after it.
	 */
	private void answer(Map<String, String> mapParams, String strUser, List<Map<String, String>> listReply)
	{
		int iCode = intParam(mapParams, "requestID", 0);
		// A first-letter query (vod_matchtype 1) matches the start of the name, and a year "-N" (the
		// filter's "... and earlier" entry) the titles released before N.
		if ("1".equals(mapParams.get("vod_matchtype")) && mapParams.containsKey("vod_querykey"))
		{
			mapParams.put("vod_namefirst", mapParams.remove("vod_querykey"));
		}
		if (mapParams.getOrDefault("vod_releasedate", "").startsWith("-"))
		{
			mapParams.put("vod_releasedbefore", mapParams.remove("vod_releasedate").substring(1));
		}
		String[] arrSpec = m_mapCodes.containsKey(iCode) ? m_mapCodes.get(iCode) : m_mapCodes.get(iCode & ~1);
		List<Map<String, String>> listRows = new ArrayList<Map<String, String>>();
		String strTable = arrSpec == null ? "" : arrSpec[2];
		String strPrefix = arrSpec == null || "-".equals(arrSpec[3]) ? "" : arrSpec[3];
		String strAction = arrSpec == null ? "" : arrSpec[1];
		List<Map<String, String>> listMatch = arrSpec == null ? listRows : select(strTable, arrSpec, mapParams, strUser);
		Map<String, String> mapUser = find("user", "UserID", strUser);
		if ("list".equals(strAction) || "check".equals(strAction))
		{
			listRows = listMatch;
			if (listRows.isEmpty() && "check".equals(strAction))
			{
				listReply.set(0, header("50991021", "No such entry"));
			}
		}
		else if ("del".equals(strAction))
		{
			m_mapTables.get(strTable).removeAll(listMatch);
			// a change answers its result as one row, which the screens read
			listRows.add(new LinkedHashMap<String, String>(header("0", "")));
		}
		else if ("add".equals(strAction))
		{
			m_mapTables.get(strTable).removeAll(listMatch);
			Map<String, String> mapRow = new LinkedHashMap<String, String>();
			mapRow.put("userid", String.valueOf(strUser));
			for (Map.Entry<String, String> entry : mapParams.entrySet())
			{
				if (entry.getKey().startsWith(strPrefix))
				{
					mapRow.put(entry.getKey().substring(strPrefix.length()), entry.getValue());
				}
			}
			mapRow.put("savetime", now(0, null));
			m_mapTables.get(strTable).add(mapRow);
			listRows.add(new LinkedHashMap<String, String>(header("0", "")));
		}
		else if ("record".equals(strAction))
		{
			List<Map<String, String>> listRecords = m_mapTables.get("npvr");
			for (Map<String, String> mapPrevue : listMatch)
			{
				listRecords.removeAll(select("npvr", "- - npvr - prevuecode=prevuecode".split(" "), mapPrevue, strUser));
				Map<String, String> mapRow = new LinkedHashMap<String, String>(mapPrevue);
				mapRow.put("userid", String.valueOf(strUser));
				// 1 = recorded once the programme has ended, 0 = not yet recorded.
				mapRow.put("status", mapPrevue.get("endtime").compareTo(now(0, null)) < 0 ? "1" : "0");
				listRecords.add(mapRow);
			}
		}
		else if ("rate".equals(strAction))
		{
			for (Map<String, String> mapVod : listMatch)
			{
				mapVod.put("ratingnum", String.valueOf(Integer.parseInt(mapVod.get("ratingnum")) + 1));
				mapVod.put("ratingsum", String.valueOf(Integer.parseInt(mapVod.get("ratingsum"))
						+ intParam(mapParams, "vod_starrating", 0)));
			}
		}
		else if ("locks".equals(strAction))
		{
			// The request's list of locked codes replaces the user's locks of that limit type.
			m_mapTables.get(strTable).removeAll(listMatch);
			for (String strCode : mapParams.getOrDefault("contentcodes", "").split(","))
			{
				Map<String, String> mapRow = new LinkedHashMap<String, String>();
				mapRow.put("userid", String.valueOf(strUser));
				mapRow.put("contentcode", strCode);
				for (String strKey : new String[] {"limittype", "isshared", "terminalflag", "blocktitleenable"})
				{
					mapRow.put(strKey, mapParams.getOrDefault(strKey, ""));
				}
				if (!strCode.isEmpty())
				{
					m_mapTables.get(strTable).add(mapRow);
				}
			}
		}
		else if ("password".equals(strAction) || "limitlevel".equals(strAction))
		{
			// 4600 changes the login password (passwordtype 0) or the parental-control password (1);
			// 7010 sets the parental-control level, proved by the parental-control password.
			boolean bLevel = "limitlevel".equals(strAction);
			String strKey = bLevel || "1".equals(mapParams.get("passwordtype")) ? "LimitPwd" : "Password";
			if (mapUser == null || !mapUser.get(strKey).equals(mapParams.get(bLevel ? "password" : "oldpassword")))
			{
				listReply.set(0, header("70111702", "Old password is not correct"));
			}
			else
			{
				mapUser.put(bLevel ? "LimitLevel" : strKey, mapParams.get(bLevel ? "limitlevel" : "newpassword"));
			}
			// the result as one row, as a change by add or del answers it
			listRows.add(new LinkedHashMap<String, String>(listReply.get(0)));
		}
		else if ("auth".equals(strAction))
		{
			listRows = auth(mapParams, strUser, listReply);
		}
		else if ("orders".equals(strAction))
		{
			listRows = orders(strUser);
		}
		else if ("stb".equals(strAction))
		{
			listRows = m_stb.answer(Integer.parseInt(arrSpec[0]), mapParams, strUser, listMatch);
		}
		else if ("register".equals(strAction))
		{
			// 1055, the register server's quick register (SignInPortal)
			listReply.set(0, m_signIn.register(mapParams));
		}
		// Rows from _start, _count of them (all when _count is absent or not positive).
		int iStart = Math.min(intParam(mapParams, "_start", 0), listRows.size());
		int iCount = intParam(mapParams, "_count", -1);
		int iEnd = iCount > 0 ? Math.min(listRows.size(), iStart + iCount) : listRows.size();
		listReply.get(0).put("totalcount", String.valueOf(listRows.size()));
		for (Map<String, String> mapRow : listRows.subList(iStart, iEnd))
		{
			Map<String, String> mapOut = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> entry : withItem(strTable, mapRow).entrySet())
			{
				mapOut.put(strPrefix + entry.getKey(), entry.getValue());
			}
			listReply.add(mapOut);
		}
	}

	/**
	 * 4000: content that no product covers is free. Otherwise the user is authorized (returncode 0)
	 * by an order of one of the covering products, or is offered those products (returncode 5).
	 */
	private List<Map<String, String>> auth(Map<String, String> mapParams, String strUser, List<Map<String, String>> listReply)
	{
		List<Map<String, String>> listOffers = select("product", "- - product - auth_programcode=contentcode".split(" "), mapParams, strUser);
		for (Map<String, String> mapProduct : listOffers)
		{
			for (Map<String, String> mapOrder : select("order", "- - order - productcode=productcode".split(" "), mapProduct, strUser))
			{
				Map<String, String> mapRow = new LinkedHashMap<String, String>(mapProduct);
				mapRow.putAll(mapOrder);
				mapRow.put("authorizationid", mapOrder.get("productcode") + "-" + strUser);
				return List.of(mapRow);
			}
		}
		if (listOffers.isEmpty())
		{
			Map<String, String> mapRow = new LinkedHashMap<String, String>();
			mapRow.put("contentcode", mapParams.getOrDefault("auth_programcode", ""));
			mapRow.put("isfree", "1");
			mapRow.put("authorizationid", "free");
			return List.of(mapRow);
		}
		listReply.set(0, header("5", "Not purchased"));
		return listOffers;
	}

	/**
	 * 5500: the contents of the products the user has ordered, with the content's name under
	 * contentname.
	 */
	private List<Map<String, String>> orders(String strUser)
	{
		List<Map<String, String>> listRows = new ArrayList<Map<String, String>>();
		for (Map<String, String> mapOrder : select("order", "- - order -".split(" "), new HashMap<String, String>(), strUser))
		{
			for (Map<String, String> mapProduct : select("product", "- - product - productcode=productcode".split(" "), mapOrder, strUser))
			{
				Map<String, String> mapRow = new LinkedHashMap<String, String>(mapProduct);
				mapRow.putAll(mapOrder);
				mapRow = withItem("content", mapRow);
				mapRow.put("feecost", mapProduct.get("fee"));
				mapRow.put("columnid", mapRow.getOrDefault("columncode", ""));
				mapRow.put("definitions", mapRow.getOrDefault("definition", ""));
				listRows.add(mapRow);
			}
		}
		return listRows;
	}

	/**
	 * Rows of the table that pass the filters of the spec (from index 4 on).
	 */
	private List<Map<String, String>> select(String strTable, String[] arrSpec, Map<String, String> mapParams, String strUser)
	{
		List<Map<String, String>> listRows = new ArrayList<Map<String, String>>();
		boolean bUserTable = USER_TABLES.contains(" " + strTable + " ");
		for (Map<String, String> mapRow : "prevue".equals(strTable) ? prevues() : m_mapTables.get(strTable))
		{
			boolean bKeep = !bUserTable || mapRow.get("userid").equals(String.valueOf(strUser));
			for (int i = 4; i < arrSpec.length && bKeep; i++)
			{
				String[] arrFilter = arrSpec[i].split("(?<=[=^~<>:])|(?=[=^~<>:])");
				String strOp = arrFilter[1];
				String strValue = ":".equals(strOp) ? arrFilter[2] : mapParams.get(arrFilter[0]);
				String strColumn = mapRow.getOrDefault(":".equals(strOp) ? arrFilter[0] : arrFilter[2], "");
				if (strValue == null || strValue.isEmpty())
				{
					continue;
				}
				if ("=".equals(strOp) || ":".equals(strOp))
				{
					bKeep = ("," + strValue + ",").contains("," + strColumn + ",");
				}
				else if ("^".equals(strOp))
				{
					bKeep = strColumn.startsWith(strValue);
				}
				else if ("~".equals(strOp))
				{
					bKeep = strColumn.toLowerCase().contains(strValue.toLowerCase());
				}
				else
				{
					bKeep = ">".equals(strOp) ? strColumn.compareTo(strValue) > 0 : strColumn.compareTo(strValue) < 0;
				}
			}
			if (bKeep)
			{
				listRows.add(mapRow);
			}
		}
		return listRows;
	}

	/**
	 * The programmes of every channel for yesterday and today, made from the day plan.
	 */
	private List<Map<String, String>> prevues()
	{
		List<Map<String, String>> listRows = new ArrayList<Map<String, String>>();
		List<String> listChannels = new ArrayList<String>();
		for (Map<String, String> mapChannel : m_mapTables.get("channel"))
		{
			if (!listChannels.contains(mapChannel.get("channelcode")))
			{
				listChannels.add(mapChannel.get("channelcode"));
				for (int iDay = -1; iDay <= 0; iDay++)
				{
					for (Map<String, String> mapSlot : m_mapTables.get("schedule"))
					{
						Map<String, String> mapRow = new LinkedHashMap<String, String>();
						mapRow.put("channelcode", mapChannel.get("channelcode"));
						mapRow.put("channelname", mapChannel.get("channelname"));
						mapRow.put("prevuecode", mapChannel.get("channelcode") + "_" + now(iDay, null).substring(0, 10).replace(".", "")
								+ "_" + mapSlot.get("begin").replace(":", ""));
						mapRow.putAll(mapSlot);
						mapRow.put("begintime", now(iDay, mapSlot.get("begin")));
						mapRow.put("endtime", now(iDay, mapSlot.get("end")));
						mapRow.put("utcbegintime", utc(mapRow.get("begintime")));
						mapRow.put("utcendtime", utc(mapRow.get("endtime")));
						mapRow.put("filename", mapChannel.get("filename"));
						mapRow.put("mediaservice", mapChannel.get("mediaservice"));
						mapRow.put("url", "http://" + m_strAddr + "/tvod/" + mapRow.get("prevuecode") + ".m3u8");
						listRows.add(mapRow);
					}
				}
			}
		}
		return listRows;
	}

	/**
	 * A row with the fields of the title or channel it names (by contentcode) added, the poster
	 * spread into posterfilelist/posterpath and its name under "<table>name" (favoritename...).
	 */
	private Map<String, String> withItem(String strTable, Map<String, String> mapRow)
	{
		Map<String, String> mapOut = new LinkedHashMap<String, String>();
		String strCode = mapRow.get("contentcode");
		Map<String, String> mapItem = null;
		if (strCode != null && !"vod".equals(strTable) && !"channel".equals(strTable))
		{
			mapItem = find("vod", "contentcode", strCode);
			mapItem = mapItem != null ? mapItem : find("vod", "programcode", strCode);
			mapItem = mapItem != null ? mapItem : find("channel", "channelcode", strCode);
		}
		if (mapItem != null)
		{
			mapOut.putAll(mapItem);
			mapOut.put(strTable + "name", mapItem.getOrDefault("programname", mapItem.get("channelname")));
		}
		mapOut.putAll(mapRow);
		String strPoster = mapOut.get("poster");
		if (strPoster != null)
		{
			mapOut.put("posterfilelist", (strPoster + ";").repeat(12));
			mapOut.put("posterpath", "http://" + m_strAddr + "/img/");
			// the client appends "&bp=<breakpoint>" to a VOD play URL, so it carries a query
			mapOut.put("url", "http://" + m_strAddr + "/vod/" + mapOut.get("programcode") + ".m3u8?programcode=" + mapOut.get("programcode"));
		}
		return mapOut;
	}

	/**
	 * An HLS playlist for /<kind>/<code>.m3u8: a master playlist whose one variant, <code>/index.m3u8,
	 * has the codecs of the [stream] table (else H.264 with AAC); that media playlist's 10 s segments
	 * sum to the content's length in seconds, and a live one (LIVE) lists a minute and has no end tag.
	 * null for an address that names no content.
	 */
	private String playlist(String strPath)
	{
		final long LIVE = -1;
		final long NONE = -2;
		String[] arrParts = strPath.split("/");
		String strCode = arrParts.length < 3 ? "" : arrParts[2].replaceFirst("\\.m3u8$", "");
		long lSeconds = switch (arrParts.length < 3 ? "" : arrParts[1])
		{
			case "vod" -> Optional.ofNullable(find("vod", "programcode", strCode)).map(mapRow -> seconds(mapRow.get("elapsedtime"))).orElse(NONE);
			case "tvod" -> prevues().stream().filter(mapRow -> strCode.equals(mapRow.get("prevuecode")))
					.mapToLong(mapRow -> seconds(mapRow.get("end")) - seconds(mapRow.get("begin"))).findFirst().orElse(NONE);
			case "live" -> find("channel", "channelcode", strCode) == null ? NONE : LIVE;
			case "ad" -> Optional.ofNullable(find("ad", "adcode", strCode)).map(mapRow -> Long.parseLong(mapRow.get("length"))).orElse(NONE);
			default -> NONE;
		};
		if (lSeconds == NONE)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
		if (arrParts.length == 3)
		{
			Map<String, String> mapStream = find("stream", "code", strCode);
			return sb.append("#EXT-X-STREAM-INF:BANDWIDTH=2000000,CODECS=\"").append(mapStream == null ? "avc1.640028,mp4a.40.2" : mapStream.get("codecs"))
					.append("\"\n").append(strCode).append("/index.m3u8\n").toString();
		}
		long lLength = (lSeconds == LIVE) ? 60 : lSeconds;
		sb.append("#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
		for (long l = 0; l < lLength; l += 10)
		{
			sb.append("#EXTINF:").append(Math.min(10, lLength - l)).append(",\nseg").append(l / 10).append(".ts\n");
		}
		return sb.append(lSeconds == LIVE ? "" : "#EXT-X-ENDLIST\n").toString();
	}

	/** Seconds of a time of day or a length, "HH:mm" or "HH:mm:ss". */
	private static long seconds(String strTime)
	{
		long lSeconds = 0;
		String[] arrParts = strTime.split(":");
		for (int i = 0; i < 3; i++)
		{
			lSeconds = lSeconds * 60 + (i < arrParts.length ? Long.parseLong(arrParts[i]) : 0);
		}
		return lSeconds;
	}

	private Map<String, String> find(String strTable, String strColumn, String strValue)
	{
		for (Map<String, String> mapRow : m_mapTables.get(strTable))
		{
			if (mapRow.get(strColumn).equals(strValue))
			{
				return mapRow;
			}
		}
		return null;
	}

	private static Map<String, String> header(String strCode, String strMsg)
	{
		Map<String, String> mapHeader = new LinkedHashMap<String, String>();
		mapHeader.put("returncode", strCode);
		mapHeader.put("errormsg", strMsg);
		return mapHeader;
	}

	/**
	 * Local time iDay days from today, at strTime ("HH:mm", "24:00" is the next midnight) or now.
	 */
	private static String now(int iDay, String strTime)
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, iDay);
		if (strTime != null)
		{
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.add(Calendar.MINUTE, Integer.parseInt(strTime.substring(0, 2)) * 60 + Integer.parseInt(strTime.substring(3)));
		}
		return new SimpleDateFormat(TIME_FORMAT).format(cal.getTime());
	}

	private static String utc(String strLocal)
	{
		try
		{
			Date date = new SimpleDateFormat(TIME_FORMAT).parse(strLocal);
			SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format.format(date);
		}
		catch (java.text.ParseException e)
		{
			return "";
		}
	}

	private static int intParam(Map<String, String> mapParams, String strKey, int iDefault)
	{
		try
		{
			return Integer.parseInt(mapParams.get(strKey));
		}
		catch (NumberFormatException e)
		{
			return iDefault;
		}
	}

	static Map<String, String> parse(String strLine)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String strPair : strLine.split("&"))
		{
			int iPos = strPair.indexOf('=');
			if (iPos > 0)
			{
				map.put(URLDecoder.decode(strPair.substring(0, iPos), StandardCharsets.UTF_8),
						URLDecoder.decode(strPair.substring(iPos + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	static String format(Map<String, String> map)
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
