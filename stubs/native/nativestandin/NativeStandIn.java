/*
 * Stand-in for the vendor's native SDK libraries (libloginservicejni and the nine others that
 * ProcessMessageThread loads), which cannot be had. The C shims in ../loginservicejni.c forward every
 * native method of androidsdk/operation/nativesdk to a static method here, with the calling object (or
 * class) first. This class does the native layer's work against the stand-in back end
 * (standinserver.StandInServer): login and logout with the 1100/1200 callbacks, user-info and portal
 * values from the login reply, data sources (parameters, request, rows by absolute index, CallBack) and
 * image downloads (ImageCallBack/ImageErrorCallBack). Callbacks run on background threads and no lock
 * is held while they run, since they re-enter the natives.
 *
 * Server address: HomePage in iptvclientsys.ini under the config root given to JNI_Init, with its port
 * replaced by the system property "standin.port" when set; requests with a requestIP parameter go to
 * http://<requestIP>/ instead, its port replaced the same way.
 */
package nativestandin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NativeStandIn
{
	/** The native layer's code for a request that could not reach the server. */
	private static final long ERR_TRANSPORT = 1130000010L;

	private static final int DEFAULT_PORT = 8088;

	/** Login, logout and data requests, in the order they were made. */
	private static final ExecutorService s_executor = Executors.newSingleThreadExecutor(NativeStandIn::daemon);

	private static final ExecutorService s_imageExecutor = Executors.newFixedThreadPool(2, NativeStandIn::daemon);

	private static final Map<String, String> s_mapUserInfo = new ConcurrentHashMap<String, String>();

	private static final Map<String, String> s_mapPortal = new ConcurrentHashMap<String, String>();

	private static final Map<Long, DataSource> s_mapSources = new ConcurrentHashMap<Long, DataSource>();

	/** Login channel (SDKLoginMgr): target object and method name. No transfer messages are sent. */
	private static volatile Object s_objLogin;
	private static volatile String s_strLoginMethod;

	private static volatile String s_strConfigRoot;
	private static volatile String s_strImagePath;
	private static volatile String s_strSession;

	/** Bumped by JNI_Stop and every login, so a cancelled login reports nothing. */
	private static volatile int s_iLoginCount;

	/** JNI_ClearParams names no source: the next JNI_BaseDSSetParams clears its own source first. */
	private static volatile boolean s_bClearPending;

	private static final class DataSource
	{
		final Map<String, String> mapParams = new LinkedHashMap<String, String>();
		/** Rows by absolute index, and the header (returncode, errormsg, totalcount, RawData). */
		volatile Map<Integer, Map<String, String>> mapRows = new HashMap<Integer, Map<String, String>>();
		volatile Map<String, String> mapHeader = new HashMap<String, String>();
		volatile int iCount;
		volatile int iGeneration;
	}

	private NativeStandIn()
	{
	}

	/** Every native that no caller needs an answer from: 0 (or null/the default, see the shims). */
	public static int none(Object self, String strName)
	{
		return 0;
	}

	// ---- LoginNativeSDK ----

	public static int init(Object self, String strClientType, String strIp, String strMac, String strUniqueId,
			String strConfigRoot, String strConfigRoot2, String strType)
	{
		s_strConfigRoot = strConfigRoot;
		return 0;
	}

	public static int setNotifyObject(Object self, Object objTarget, String strMethod, String strDesc)
	{
		s_objLogin = objTarget;
		s_strLoginMethod = strMethod;
		return 0;
	}

	public static int login(Object self, final String strUser, final String strPassword)
	{
		final int iLogin = ++s_iLoginCount;
		s_executor.execute(() -> {
			Map<String, String> mapForm = new HashMap<String, String>();
			mapForm.put("user", strUser);
			mapForm.put("password", strPassword);
			long lResult;
			String strMsg;
			try
			{
				List<Map<String, String>> listReply = parse(post(getBaseUrl() + "login", mapForm));
				Map<String, String> mapHeader = listReply.get(0);
				lResult = Long.parseLong(mapHeader.get("returncode"));
				strMsg = mapHeader.getOrDefault("errormsg", "");
				if (lResult == 0)
				{
					s_strSession = mapHeader.get("session");
					s_mapUserInfo.clear();
					s_mapUserInfo.putAll(listReply.get(1));
					s_mapPortal.clear();
					s_mapPortal.putAll(listReply.get(2));
				}
			}
			catch (IOException | RuntimeException e)
			{
				lResult = ERR_TRANSPORT;
				strMsg = "login request failed: " + e;
			}
			if (iLogin == s_iLoginCount)
			{
				notify(s_objLogin, s_strLoginMethod, 1100, lResult, strMsg);
			}
		});
		return 0;
	}

	public static int loginSupport60(Object self, String strUser, String strPassword, String str3DESKey)
	{
		return login(self, strUser, strPassword);
	}

	public static void stop(Object self)
	{
		s_iLoginCount++;
	}

	public static int logout(Object self)
	{
		s_executor.execute(() -> {
			Map<String, String> mapForm = new HashMap<String, String>();
			putSession(mapForm);
			long lResult = 0;
			String strMsg = "logout";
			try
			{
				lResult = Long.parseLong(parse(post(getBaseUrl() + "logout", mapForm)).get(0).get("returncode"));
			}
			catch (IOException | RuntimeException e)
			{
				lResult = ERR_TRANSPORT;
				strMsg = "logout request failed: " + e;
			}
			s_strSession = null;
			s_mapUserInfo.clear();
			s_mapPortal.clear();
			notify(s_objLogin, s_strLoginMethod, 1200, lResult, strMsg);
		});
		return 0;
	}

	public static String getSessionid(Object self)
	{
		return s_strSession == null ? null : "JSESSIONID=" + s_strSession + ";Path=/";
	}

	// ---- AccessLocalInfo ----

	public static String getInfoByField(Object self, int iType, String strKey)
	{
		return strKey == null ? null : (iType == 1 ? s_mapUserInfo : s_mapPortal).get(strKey);
	}

	/**
	 * Keeps the value; a user-info value is also written back to the server (in the background),
	 * which stores the user settings among them (LimitPwd, LimitLevel).
	 */
	public static int setInfoByField(Object self, int iType, String strKey, String strValue)
	{
		if (strKey == null || strValue == null)
		{
			return -1;
		}
		(iType == 1 ? s_mapUserInfo : s_mapPortal).put(strKey, strValue);
		if (iType == 1 && s_strSession != null)
		{
			final Map<String, String> mapForm = new HashMap<String, String>();
			putSession(mapForm);
			mapForm.put("key", strKey);
			mapForm.put("value", strValue);
			s_executor.execute(() -> {
				try
				{
					post(getBaseUrl() + "userinfo", mapForm);
				}
				catch (IOException e)
				{
					System.err.println("NativeStandIn: storing " + strKey + " failed: " + e);
				}
			});
		}
		return 0;
	}

	// ---- JDataSourceMgr ----

	public static int setImagePath(Object self, String strPath)
	{
		s_strImagePath = strPath;
		return 0;
	}

	/**
	 * The SDK id is the UI id, so calls that pass either find the source.
	 */
	public static long registerBaseDataSource(Object self, long lUIID)
	{
		s_mapSources.put(lUIID, new DataSource());
		call(self, "SetSDKID", new Class<?>[] {long.class, long.class}, lUIID, lUIID);
		return lUIID;
	}

	public static int clearParams(Object self)
	{
		s_bClearPending = true;
		return 0;
	}

	public static int setParams(Object self, long lID, String strKey, String strValue, int iFlag)
	{
		DataSource ds = s_mapSources.get(lID);
		if (ds == null)
		{
			return -1;
		}
		synchronized (ds)
		{
			if (s_bClearPending)
			{
				s_bClearPending = false;
				ds.mapParams.clear();
			}
			ds.mapParams.put(strKey, strValue);
		}
		return 0;
	}

	public static String getRequestParam(Object self, long lID, String strKey)
	{
		DataSource ds = s_mapSources.get(lID);
		if (ds == null)
		{
			return null;
		}
		synchronized (ds)
		{
			return ds.mapParams.get(strKey);
		}
	}

	/**
	 * Sends the source's parameters to the server on the request thread and returns at once. The
	 * rows of the reply are stored from iStart on, then CallBack(id, session, 0, "", 0) follows, or
	 * CallBack(id, session, 1130000010, message, 0) when the server cannot be reached.
	 */
	public static int prepareData(final Object self, final long lID, final int iStart, final int iCount, final String strSession)
	{
		final DataSource ds = s_mapSources.get(lID);
		if (ds == null)
		{
			return -1;
		}
		final Map<String, String> mapForm;
		final int iGeneration;
		synchronized (ds)
		{
			mapForm = new HashMap<String, String>(ds.mapParams);
			iGeneration = ++ds.iGeneration;
		}
		s_executor.execute(() -> {
			long lResult = 0;
			String strMsg = "";
			mapForm.put("_start", String.valueOf(iStart));
			mapForm.put("_count", String.valueOf(iCount));
			putSession(mapForm);
			String strRequestIP = mapForm.get("requestIP");
			try
			{
				String strBody = post((strRequestIP == null ? getBaseUrl() : withPort("http://" + strRequestIP + "/")) + "query", mapForm);
				List<Map<String, String>> listReply = parse(strBody);
				Map<String, String> mapHeader = listReply.get(0);
				if (!mapHeader.containsKey("returncode"))
				{
					// Not a stand-in reply (raw JSON from another server): the whole body is row 0's RawData.
					listReply.clear();
					mapHeader = new HashMap<String, String>();
					mapHeader.put("returncode", "0");
					listReply.add(mapHeader);
				}
				mapHeader.put("RawData", strBody);
				Map<Integer, Map<String, String>> mapRows = new HashMap<Integer, Map<String, String>>();
				if (iStart > 0)
				{
					mapRows.putAll(ds.mapRows);
				}
				for (int i = 1; i < listReply.size(); i++)
				{
					mapRows.put(iStart + i - 1, listReply.get(i));
				}
				if (iGeneration == ds.iGeneration)
				{
					ds.mapHeader = mapHeader;
					ds.mapRows = mapRows;
					ds.iCount = iStart + listReply.size() - 1;
				}
			}
			catch (IOException | RuntimeException e)
			{
				lResult = ERR_TRANSPORT;
				strMsg = "request failed: " + e;
			}
			call(self, "CallBack", new Class<?>[] {long.class, String.class, long.class, String.class, int.class},
					lID, strSession, lResult, strMsg, 0);
		});
		return 0;
	}

	public static int getCount(Object self, long lID)
	{
		DataSource ds = s_mapSources.get(lID);
		return ds == null ? 0 : ds.iCount;
	}

	/**
	 * The row's value, else a header value (answered on any row, also when there are no rows), else
	 * the default.
	 */
	public static String getData(Object self, long lID, int iRow, String strKey, String strDefault)
	{
		DataSource ds = s_mapSources.get(lID);
		if (ds == null)
		{
			return strDefault;
		}
		Map<String, String> mapRow = ds.mapRows.get(iRow);
		String strValue = mapRow == null ? null : mapRow.get(strKey);
		strValue = strValue != null ? strValue : ds.mapHeader.get(strKey);
		return strValue != null ? strValue : strDefault;
	}

	public static int getCountByKey(Object self, long lID, String strKey)
	{
		DataSource ds = s_mapSources.get(lID);
		int iCount = 0;
		for (Map<String, String> mapRow : ds == null ? new ArrayList<Map<String, String>>() : ds.mapRows.values())
		{
			iCount += mapRow.containsKey(strKey) ? 1 : 0;
		}
		return iCount;
	}

	/**
	 * Cancels the pending request: its reply is not stored (its CallBack is dropped by the session
	 * check in Java).
	 */
	public static int cancel(Object self, long lID)
	{
		DataSource ds = s_mapSources.get(lID);
		if (ds != null)
		{
			synchronized (ds)
			{
				ds.iGeneration++;
			}
		}
		return 0;
	}

	public static int removeDataSource(Object self, long lID)
	{
		s_mapSources.remove(lID);
		return 0;
	}

	/**
	 * Downloads the image (a relative URL is taken from the server's base URL) to the cache folder
	 * and reports ImageCallBack(size, local path, url), or ImageErrorCallBack(url, code, message) with
	 * the HTTP status or 1130000010 as code.
	 */
	public static int prepareImage(final Object self, final String strURL, String strParams)
	{
		s_imageExecutor.execute(() -> {
			try
			{
				File dir = new File(s_strImagePath != null ? s_strImagePath : System.getProperty("java.io.tmpdir") + "/standin-images");
				File file = new File(dir, UUID.nameUUIDFromBytes(strURL.getBytes(StandardCharsets.UTF_8)) + ".img");
				if (!file.exists())
				{
					HttpURLConnection conn = (HttpURLConnection) URI.create(getBaseUrl()).resolve(strURL).toURL().openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(40000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					{
						call(self, "ImageErrorCallBack", new Class<?>[] {String.class, String.class, String.class},
								strURL, String.valueOf(conn.getResponseCode()), conn.getResponseMessage());
						return;
					}
					dir.mkdirs();
					File fileTemp = new File(dir, file.getName() + ".part");
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(fileTemp))
					{
						in.transferTo(out);
					}
					fileTemp.renameTo(file);
				}
				call(self, "ImageCallBack", new Class<?>[] {int.class, String.class, String.class},
						(int) file.length(), file.getAbsolutePath(), strURL);
			}
			catch (IOException | RuntimeException e)
			{
				call(self, "ImageErrorCallBack", new Class<?>[] {String.class, String.class, String.class},
						strURL, String.valueOf(ERR_TRANSPORT), e.toString());
			}
		});
		return 0;
	}

	// ---- helpers ----

	/**
	 * HomePage from iptvclientsys.ini in the config root (a folder, or the file itself), its port
	 * replaced by -Dstandin.port when set, ending in "/".
	 */
	static String getBaseUrl()
	{
		String strHome = null;
		if (s_strConfigRoot != null)
		{
			File file = new File(s_strConfigRoot);
			file = file.isDirectory() ? new File(file, "iptvclientsys.ini") : file;
			Properties props = new Properties();
			try (InputStream in = new FileInputStream(file))
			{
				props.load(in);
				strHome = props.getProperty("HomePage");
			}
			catch (IOException e)
			{
				// No ini yet: the default below.
			}
		}
		if (strHome == null || strHome.trim().isEmpty())
		{
			strHome = "http://127.0.0.1:" + DEFAULT_PORT + "/";
		}
		strHome = withPort(strHome.trim());
		return strHome.endsWith("/") ? strHome : strHome + "/";
	}

	/** The address with its port replaced by -Dstandin.port when set. */
	static String withPort(String strURL)
	{
		String strPort = System.getProperty("standin.port");
		return strPort == null ? strURL : strURL.replaceFirst("^(\\w+://[^/:]+)(:\\d+)?", "$1:" + strPort);
	}

	private static void putSession(Map<String, String> mapForm)
	{
		String strSession = s_strSession;
		if (strSession != null)
		{
			mapForm.put("_session", strSession);
		}
	}

	private static String post(String strURL, Map<String, String> mapForm) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : mapForm.entrySet())
		{
			sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(strURL).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(40000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conn.getOutputStream())
		{
			out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
		{
			throw new IOException("HTTP " + conn.getResponseCode() + " from " + strURL);
		}
		try (InputStream in = conn.getInputStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * One map per line; a line is written like a form body (k=v&k2=v2).
	 */
	private static List<Map<String, String>> parse(String strBody)
	{
		List<Map<String, String>> listLines = new ArrayList<Map<String, String>>();
		for (String strLine : strBody.split("\n"))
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
			listLines.add(map);
		}
		return listLines;
	}

	private static void notify(Object objTarget, String strMethod, int iMsgID, long lResult, Object objPayload)
	{
		if (objTarget != null)
		{
			call(objTarget, strMethod, new Class<?>[] {int.class, long.class, Object.class}, iMsgID, lResult, objPayload);
		}
	}

	/**
	 * Calls back into Java as the native layer does; what the callee throws is printed, not passed on.
	 */
	private static void call(Object objTarget, String strMethod, Class<?>[] arrTypes, Object... arrArgs)
	{
		try
		{
			Method method = objTarget.getClass().getMethod(strMethod, arrTypes);
			method.invoke(objTarget, arrArgs);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			System.err.println("NativeStandIn: callback " + strMethod + " failed: " + e);
			e.printStackTrace();
		}
	}

	private static Thread daemon(Runnable runnable)
	{
		Thread thread = new Thread(runnable, "native-standin");
		thread.setDaemon(true);
		return thread;
	}
}
