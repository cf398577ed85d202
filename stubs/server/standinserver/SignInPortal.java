/*
 * Stand-in for the operator's sign-in services, which cannot be had: the single sign-on portal of
 * LoginMode=SSO (LoginNewActivity with PreLogin) and the register server's quick register of the
 * login popup. It signs in the subscribers of the catalogue's [user] table; [contract] names whose
 * contracts are and [account] which subscriber (userid) each account of a contract logs in as.
 * StandInServer serves it: the portal under /sso/ (the ini's requestIP is 127.0.0.1:<port>/sso, so
 * the native stand-in sends the portal's messages to /sso/query), the quick register among its
 * own message codes.
 *
 * SSO portal (replies are JSON, nested as PreLogin reads them):
 *   POST /sso/query  requestID 1450, login_callback_url -> {"session":"{\"session_id\":..,\"login_page_url\":..}"}
 *                    1460, session_id, account_id       -> {"credentials":"{\"username\":..,\"password\":..,\"desc\":..}"}
 *                         for an account of a contract of the signed-in user, else {"credentials":""} (a
 *                         device alone has none)
 *                    1480, session_id                   -> {"contracts":[{"contract_id":..,"name":..},..]}
 *                    1490, session_id, contract_id      -> {"accounts":[{"account_id":..,"name":..},..]}
 *                    1470, session_id                   -> {}, and the session ends
 *   GET  /sso/login?session_id=..  the sign-in page: a plain form (user, password) posted to /sso/signin
 *   POST /sso/signin  session_id, user, password -> 302 to the session's login_callback_url with
 *                     "?success=true" (the session is then the user's) or "?success=false"
 * Quick register (1055 to RegisterServerIpPort): requestData {"Loginname":..,"Authinfo":..}, Authinfo
 * the AES text of "name$$time$$password$$random" under the key the client shares with the register
 * server -> returncode 0 and a new subscriber, or 74144001 when the name is taken.
 */
package standinserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SignInPortal
{
	private static final String REGISTER_KEY = "1234567890ABCDEF";

	private static final String REGISTER_USER_EXISTS = "74144001";

	private final Map<String, List<Map<String, String>>> m_mapTables;

	private final String m_strAddr;

	/** SSO session id -> "callback" (its login_callback_url) and "user" (the UserID once signed in). */
	private final Map<String, Map<String, String>> m_mapSessions = new HashMap<String, Map<String, String>>();

	SignInPortal(Map<String, List<Map<String, String>>> mapTables, String strAddr)
	{
		m_mapTables = mapTables;
		m_strAddr = strAddr;
	}

	/** Serves /sso/: the portal's message codes, its sign-in page and the page's form. */
	void handle(HttpExchange exchange) throws IOException
	{
		String strPath = exchange.getRequestURI().getPath();
		String strQuery = exchange.getRequestURI().getRawQuery();
		Map<String, String> mapParams = StandInServer.parse("POST".equals(exchange.getRequestMethod())
				? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : strQuery == null ? "" : strQuery);
		Map<String, String> mapSession = m_mapSessions.get(mapParams.get("session_id"));
		int iStatus = 200;
		String strBody = "";
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		if (strPath.endsWith("/query"))
		{
			strBody = answer(mapParams, mapSession);
		}
		else if (strPath.endsWith("/login") && mapSession != null)
		{
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			strBody = "<html><body><form method=\"post\" action=\"/sso/signin\">"
					+ "<input type=\"hidden\" name=\"session_id\" value=\"" + mapParams.get("session_id") + "\">"
					+ "User <input name=\"user\"> Password <input type=\"password\" name=\"password\">"
					+ "<input type=\"submit\" value=\"Sign in\"></form></body></html>";
		}
		else if (strPath.endsWith("/signin") && mapSession != null)
		{
			Map<String, String> mapUser = find("user", "UserID", mapParams.get("user"));
			boolean bSignedIn = mapUser != null && mapUser.get("Password").equals(mapParams.get("password"));
			if (bSignedIn)
			{
				mapSession.put("user", mapUser.get("UserID"));
			}
			exchange.getResponseHeaders().set("Location", mapSession.get("callback") + "?success=" + bSignedIn);
			iStatus = 302;
		}
		else
		{
			iStatus = 404;
		}
		byte[] arrBody = strBody.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(iStatus, arrBody.length == 0 ? -1 : arrBody.length);
		OutputStream out = exchange.getResponseBody();
		out.write(arrBody);
		out.close();
	}

	private String answer(Map<String, String> mapParams, Map<String, String> mapSession)
	{
		String strUser = mapSession == null ? null : mapSession.get("user");
		String strCode = mapParams.getOrDefault("requestID", "");
		if ("1450".equals(strCode))
		{
			String strSession = UUID.randomUUID().toString();
			Map<String, String> mapNew = new HashMap<String, String>();
			mapNew.put("callback", mapParams.getOrDefault("login_callback_url", ""));
			m_mapSessions.put(strSession, mapNew);
			return json("session", json("session_id", strSession,
					"login_page_url", "http://" + m_strAddr + "/sso/login?session_id=" + strSession));
		}
		if ("1460".equals(strCode))
		{
			Map<String, String> mapAccount = find("account", "accountid", mapParams.get("account_id"));
			Map<String, String> mapUser = mapAccount == null || !owns(strUser, mapAccount.get("contractid")) ? null
					: find("user", "UserID", mapAccount.get("userid"));
			return json("credentials", mapUser == null ? ""
					: json("username", mapUser.get("UserID"), "password", mapUser.get("Password"), "desc", mapAccount.get("name")));
		}
		List<String> listItems = new ArrayList<String>();
		if ("1480".equals(strCode) || "1490".equals(strCode))
		{
			boolean bContracts = "1480".equals(strCode);
			for (Map<String, String> mapRow : m_mapTables.get(bContracts ? "contract" : "account"))
			{
				if (bContracts ? String.valueOf(strUser).equals(mapRow.get("userid"))
						: mapRow.get("contractid").equals(mapParams.get("contract_id")) && owns(strUser, mapRow.get("contractid")))
				{
					listItems.add(bContracts ? json("contract_id", mapRow.get("contractid"), "name", mapRow.get("name"))
							: json("account_id", mapRow.get("accountid"), "name", mapRow.get("name")));
				}
			}
			return "{" + quote(bContracts ? "contracts" : "accounts") + ":[" + String.join(",", listItems) + "]}";
		}
		if ("1470".equals(strCode))
		{
			m_mapSessions.remove(mapParams.get("session_id"));
		}
		return "{}";
	}

	/**
	 * 1055: makes the subscriber that requestData names. Returns the reply's header.
	 */
	Map<String, String> register(Map<String, String> mapParams)
	{
		Map<String, String> mapHeader = new LinkedHashMap<String, String>();
		mapHeader.put("returncode", "0");
		mapHeader.put("errormsg", "");
		String strData = mapParams.getOrDefault("requestData", "");
		String strName = field(strData, "Loginname");
		List<Map<String, String>> listUsers = m_mapTables.get("user");
		if (find("user", "UserID", strName) != null)
		{
			mapHeader.put("returncode", REGISTER_USER_EXISTS);
			mapHeader.put("errormsg", "User exists");
			return mapHeader;
		}
		try
		{
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(REGISTER_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			// name$$time$$password$$random
			String[] arrAuth = new String(cipher.doFinal(Base64.getDecoder().decode(field(strData, "Authinfo"))),
					StandardCharsets.UTF_8).split("\\$\\$");
			Map<String, String> mapUser = new LinkedHashMap<String, String>();
			for (String strColumn : listUsers.get(0).keySet())
			{
				mapUser.put(strColumn, "");
			}
			mapUser.put("UserID", strName);
			mapUser.put("UserName", strName);
			mapUser.put("Password", arrAuth[2]);
			mapUser.put("StypeUrl", "http://" + m_strAddr + "/");
			mapUser.put("UserToken", "tk-" + strName);
			listUsers.add(mapUser);
		}
		catch (GeneralSecurityException e)
		{
			mapHeader.put("returncode", "1");
			mapHeader.put("errormsg", "Authinfo not readable: " + e);
		}
		return mapHeader;
	}

	/** Whether the contract is one of the user's. */
	private boolean owns(String strUser, String strContract)
	{
		Map<String, String> mapContract = find("contract", "contractid", strContract);
		return mapContract != null && mapContract.get("userid").equals(strUser);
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

	/** The string value of a key of a flat JSON object ("\\/" read as "/"), "" when it has none. */
	private static String field(String strJson, String strKey)
	{
		Matcher matcher = Pattern.compile(quote(strKey) + "\\s*:\\s*\"([^\"]*)\"").matcher(strJson);
		return matcher.find() ? matcher.group(1).replace("\\/", "/") : "";
	}

	/** A JSON object of key, value, key, value ..., every value a string. */
	private static String json(String... arrPairs)
	{
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i + 1 < arrPairs.length; i += 2)
		{
			sb.append(i > 0 ? "," : "").append(quote(arrPairs[i])).append(':').append(quote(arrPairs[i + 1]));
		}
		return sb.append('}').toString();
	}

	private static String quote(String strValue)
	{
		return "\"" + strValue.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
