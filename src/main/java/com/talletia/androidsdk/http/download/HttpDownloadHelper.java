/*
 * Sends HTTP GET and POST requests described by an HttpRequest through a new Apache
 * DefaultHttpClient on each call, and wraps the reply in the SDK's HttpResponse. send dispatches
 * on the method string to get or post. Both rebuild the URL with encodeURL, add the parameters,
 * and splice in a ";jsessionid=" path parameter taken from SessionMgr unless the caller already
 * supplied a session. They then apply timeouts from HttpAttribute and execute the request. Any
 * JSESSIONID found in Set-Cookie is stored back in SessionMgr under a key made from host, explicit
 * port and first path segment, so later requests with the same key reuse it.
 */
package com.talletia.androidsdk.http.download;

import com.talletia.androidsdk.http.SessionMgr;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpDownloadHelper {

	private static final String LOG_TAG = HttpDownloadHelper.class
			.getSimpleName();

	// 默认链接超时，10s
	private static final int Default_Timeout_Connection = 10000;
	// 默认超时，40s
	private static final int Default_Timeout_Socket = 40000;
	
	public static HttpResponse send(HttpRequest req) {
		return send(req,null);
	}

	/**
	 * The method match is case-sensitive: only "Get" and "Post" are dispatched, so "GET" or "post"
	 * is logged as unknown and null is returned.
	 */
	public static HttpResponse send(HttpRequest req,HttpAttribute attr) {
		HttpResponse res = null;
		if (null == req) {
			LogEx.w(LOG_TAG, "HttpRequest is null!");
		} else {
			String method = req.getMethod();
			if (null == method||"".equals(method)) {
				LogEx.w(LOG_TAG, "HttpRequest method is null!");
			} else if ("Get".equals(method)) {			
				res = get(req,attr);
			} else if ("Post".equals(method)) {
				res = post(req,attr);
			} else {
				LogEx.w(LOG_TAG, "HttpRequest method unknow:" + method);
			}
		}
		return res;
	}
	
	public static HttpResponse get(HttpRequest req) {
		return get(req,null);
	}
	
	/**
	 * Returns null when req is null, the URL is empty or malformed, HttpGet rejects the rebuilt
	 * URI, the request is canceled, or execution throws. Otherwise it returns a response for
	 * whatever status code the server sent, not only 200.
	 */
	public static HttpResponse get(HttpRequest req,HttpAttribute attr) {
		HttpResponse res = null;
		if (null == req) {
			LogEx.w(LOG_TAG, "HttpRequest is null!");
		} else {
			String URI = req.getUrl();// 获取URL请求
			if (null == URI || "".equals(URI)) {
				LogEx.w(LOG_TAG, "URI is empty!");
			} else {
				LogEx.d(LOG_TAG, "URI=" + URI);
				URL url;
				try {
					url = new URL(URI);
				} catch (MalformedURLException e) {
					LogEx.e(LOG_TAG, "URI is error:" + URI + " : " + e.getMessage());
					return null;
				}
				String charset = null;
				String donwloadCharset = null;
				// Becomes true when the caller's Cookie header already holds JSESSIONID as its
				// first cookie or right after a ";" with no space. In that case no stored session
				// is added to the URI.
				boolean jsessionid_specified = false;
				
				Map<String, String> headerMap = req.getHeaderMap();
				if(null != headerMap) {
					charset = headerMap.get("charset");
					String cookie = headerMap.get("Cookie");
					if( (null != cookie) 
							&& 
						( (cookie.startsWith("JSESSIONID="))||(-1 != cookie.indexOf(";JSESSIONID=")) )		
						) {
							jsessionid_specified = true;
					}
				}	
				
				// charset may be null here, and encodeURL then uses the platform default, while
				// the parameters below fall back to UTF-8. url still holds the original parse, so
				// later query and path checks see the URL as the caller gave it.
				URI = encodeURL(URI, charset);

				List<NameValuePair> params = req.getParams();
				if (null != params && params.size() > 0) {
					String query = url.getQuery();
					StringBuilder sb = new StringBuilder(URI);
					if (null == query) {
						sb.append("?");
					} else {
						sb.append("&");
					}
					
					for (NameValuePair nvp : params) {
						String name = nvp.getName();
						String val = nvp.getValue();
						// Blank names are skipped, and a null value yields "name=" with an empty
						// value.
						if(null==name||"".equals(name.trim())) {
							continue;
						} else {
							if(null==charset) {
								name = tryEncode(name,"UTF-8");
							} else {
								name = tryEncode(name,charset);
							}
							
							if(null==val) {
								val="";
							} else {
								if(null==charset) {
									val=tryEncode(val,"UTF-8");
								} else {
									val=tryEncode(val,charset);
								}
							}
							sb.append(name)
							  .append("=")
							  .append(val)
							  .append("&");
						}							
					}
					// Drops the trailing "&". If every name was blank, this removes the "?" or "&"
					// added above and leaves the URI unchanged.
					URI = sb.substring(0, sb.length() - 1);
				}

				if(!jsessionid_specified) {
					String path = url.getPath();
					// java.net.URL keeps ";params" inside getPath, so a session written into the
					// caller's URL is detected here.
					if( -1 != path.indexOf(";jsessionid=") ) {
						jsessionid_specified = true;
					}
				}
				
				String path = url.getPath();
				String domain = url.getHost();
				int port = url.getPort();
				if (-1 != port) {
					domain += ":" + port;
				}
				if (path.startsWith("/")) {
					int idx = path.indexOf("/", 1);
					if (-1 != idx) {
						domain += path.substring(0, idx);
					}
				}
				
				if(!jsessionid_specified) {
					String JSessionID = SessionMgr.getInstance().getSessionID(domain);
					if(null != JSessionID) {
						int question = URI.indexOf("?");
						if(-1 == question) {
							URI = URI	+ ";jsessionid="
										+ JSessionID; 
						} else {
							URI = URI.substring(0, question) 
									+ ";jsessionid="
									+ JSessionID + URI.substring(question);
						}
					}
				}
				LogEx.d(LOG_TAG, "URI=" + URI + ",attr=" + attr);
				
				// The defaults hold unless attr supplies a value above zero. attr's charset is
				// only passed on to HttpResponse.
				int connTimout = Default_Timeout_Connection;
				int socketTimeout = Default_Timeout_Socket;
				if(null != attr) {
					if(attr.getConnectTimeout() > 0) {
						connTimout = attr.getConnectTimeout();
					}
					
					if(attr.getSocketTimeout() > 0) {
						socketTimeout = attr.getSocketTimeout();
					}
					
					if(null!=attr.getCharset()) {
						donwloadCharset = attr.getCharset();
					}
				}
				
				DefaultHttpClient httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,connTimout)
				              .setParameter(HttpConnectionParams.SO_TIMEOUT,socketTimeout);
				                     
				HttpGet httpGet = null;
				try {
					// HttpGet parses the string as a java.net.URI, which throws
					// IllegalArgumentException for characters that encodeURL left unescaped.
					httpGet = new HttpGet(URI);
				} catch (IllegalArgumentException e) {
					LogEx.d(LOG_TAG, "URI invalid." + e.getMessage());
					return null;
				}

				// Every header map entry is sent, including the "charset" entry read above.
				if (null != headerMap) {
					Iterator<String> it = headerMap.keySet().iterator();
					while (it.hasNext()) {
						String key = it.next();
						httpGet.addHeader(key, headerMap.get(key));
					}
				}
				// Cancellation is checked only once, just before execute. A cancel that comes
				// after this point is not seen here.
				if(req.isCanceled()) {
					return null;
				}
				try {
					LogEx.d(LOG_TAG, "URI=" + URI + ", httpclient.execute httpGet=" + httpGet);
					org.apache.http.HttpResponse httpResponse = httpclient.execute(httpGet);
					int statuscode = httpResponse.getStatusLine().getStatusCode();
					LogEx.d(LOG_TAG, "statuscode=" + statuscode);
					if (HttpStatus.SC_OK == statuscode) {
						LogEx.d(LOG_TAG, "connect " + URI + " 200 OK");
					} else if (HttpStatus.SC_PARTIAL_CONTENT == statuscode) {
						LogEx.d(LOG_TAG, "connect " + URI	+ " 206 PARTIAL CONTENT");
					} else if (HttpStatus.SC_NOT_MODIFIED == statuscode) {
						LogEx.i(LOG_TAG, "connect " + URI + " 304 NOT MODIFIED");
					} else {
						LogEx.w(LOG_TAG, "connect " + URI + " with statuscode="	+ statuscode);
					}
					// The entity is handed over unread, so the caller consumes its stream.
					res = new HttpResponse(statuscode, httpResponse.getEntity(),donwloadCharset);
					res.setHeaderMap(getRspHeaderMap(httpResponse));
					
					String session = null;
					// Each Set-Cookie value is split on ";" and only a segment that starts exactly
					// with "JSESSIONID=" counts. The break leaves only the inner loop, so when
					// several headers carry one, the last header wins.
					for (org.apache.http.Header hear : httpResponse.getHeaders("Set-Cookie")) {
						String hc = hear.getValue();
						for (String ss : hc.split(";")) {
							if (ss.startsWith("JSESSIONID=")) {
								session = ss.replaceFirst("JSESSIONID=",	"");
								break;
							}
						}
					}
					if(null != session) {
						SessionMgr.getInstance().putSessionID(domain, session);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					LogEx.e(LOG_TAG, "get " + URI + " failed! " + e.getMessage());
				} catch (IOException e) {
					e.printStackTrace();
					LogEx.e(LOG_TAG, "get " + URI + " failed! " + e.getMessage());
				}
			}
		}
		return res;
	}

	public static HttpResponse post(HttpRequest req) {
		return post(req,null);
	}
	
	/**
	 * Follows the same steps and null cases as get. It differs in where parameters go: they go
	 * into the query when a body is set, and into a form entity otherwise.
	 */
	public static HttpResponse post(HttpRequest req,HttpAttribute attr) {
		HttpResponse res = null;
		if (null == req) {
			LogEx.w(LOG_TAG, "HttpRequest is null!");
		} else {
			String URI = req.getUrl();// 获取URL请求
			if (null == URI || "".equals(URI)) {
				LogEx.w(LOG_TAG, "URI is empty!");
			} else {
				LogEx.d(LOG_TAG, "URI=" + URI);
				URL url;
				try {
					url = new URL(URI);
				} catch (MalformedURLException e) {
					LogEx.e(LOG_TAG, "URI is error:" + URI + " : " + e.getMessage());
					return null;
				}

				String charset = null;
				String donwloadCharset = null;
				boolean jsessionid_specified = false;
				Map<String, String> headerMap = req.getHeaderMap();
				if(null != headerMap) {
					charset = headerMap.get("charset");
					String cookie = headerMap.get("Cookie");
					if( (null != cookie) 
							&& 
						( (cookie.startsWith("JSESSIONID="))||(-1 != cookie.indexOf(";JSESSIONID=")) )		
					  ) 	{
							jsessionid_specified = true;
					}				
				}
							
				URI = encodeURL(URI, charset);
				
				String body = req.getBody();
				List<NameValuePair> params = req.getParams();
				// When body is null the params are left out of the URI here, because they are sent
				// as a UrlEncodedFormEntity further down.
				if (null != body) { // body goes into the entity, so parameters go into the query
					if(null != params) {						
						if(params.size() > 0) {
							String query = url.getQuery();
							StringBuilder sb = new StringBuilder(URI);
							if (null == query) {
								sb.append("?");
							} else {
								sb.append("&");
							}
							
							for (NameValuePair nvp : params) {
								String name = nvp.getName();
								String val = nvp.getValue();
								if (null == name || "".equals(name.trim())) {
									continue;
								} else {
									if(null == charset) {
										name = tryEncode(name, "UTF-8");
									} else {
										name = tryEncode(name, charset);
									}
									
									if(null == val) {
										val="";
									} else {
										if(null==charset) {
											val=tryEncode(val,"UTF-8");
										} else {
											val=tryEncode(val,charset);
										}
									}
									sb.append(name)
									  .append("=")
									  .append(val)
									  .append("&");
								}						
							}
							URI = sb.substring(0, sb.length() - 1);
						}
					}
				}

				if(!jsessionid_specified) {
					String path = url.getPath();
					if( -1 != path.indexOf(";jsessionid=") ) {
						jsessionid_specified = true;
					}
				}
				
				String path = url.getPath();
				String domain = url.getHost();
				int port = url.getPort();
				if (-1 != port) {
					domain += ":" + port;
				}
				if (path.startsWith("/")) {
					int idx = path.indexOf("/", 1);
					if (-1 != idx) {
						domain += path.substring(0, idx);
					}
				}
				
				if(!jsessionid_specified) {
					String JSessionID = SessionMgr.getInstance().getSessionID(domain);
					if(null != JSessionID) {
						int question = URI.indexOf("?");
						if(-1 == question) {
							URI = URI	+ ";jsessionid="
										+ JSessionID; 
						} else {
							URI = URI.substring(0, question) 
									+ ";jsessionid="
									+ JSessionID + URI.substring(question);
						}
					}
				}
				LogEx.d(LOG_TAG, "URI=" + URI + ",attr=" + attr);
				
				int connTimout = Default_Timeout_Connection;
				int socketTimeout = Default_Timeout_Socket;
				if(null != attr) {
					if(attr.getConnectTimeout() > 0) {
						connTimout = attr.getConnectTimeout();
					}
					
					if(attr.getSocketTimeout() > 0) {
						socketTimeout = attr.getSocketTimeout();
					}
					
					if(null!=attr.getCharset()) {
						donwloadCharset = attr.getCharset();
					}
				}
				
				DefaultHttpClient httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,connTimout)
				              .setParameter(HttpConnectionParams.SO_TIMEOUT,socketTimeout);
				
				HttpPost httpPost = null;
				try {
					httpPost = new HttpPost(URI);
				} catch (IllegalArgumentException e) {
					LogEx.d(LOG_TAG, "URI invalid." + e.getMessage());
					return null;
				}
				
				if (null != headerMap) {
					Iterator<String> it = headerMap.keySet().iterator();
					while (it.hasNext()) {
						String key = it.next();
						httpPost.addHeader(key, headerMap.get(key));
					}
				}
				if(req.isCanceled()) {
					return null;
				}
				try {
					// With no body and no params, no entity is set. When donwloadCharset is null,
					// both entity types use the library's default charset.
					if (null == body) {
						if (null != params && params.size() > 0) {
							if(null == donwloadCharset) {
								httpPost.setEntity(new UrlEncodedFormEntity(params));
							} else {
								httpPost.setEntity(new UrlEncodedFormEntity(params, donwloadCharset));
							}
						}
					} else {
						if(null == donwloadCharset) {
							httpPost.setEntity(new StringEntity(body));
						} else {
							httpPost.setEntity(new StringEntity(body, donwloadCharset));
						}
					}
					LogEx.d(LOG_TAG, "URI=" + URI + ", httpclient.execute httpPost=" + httpPost);
					org.apache.http.HttpResponse httpResponse = httpclient.execute(httpPost);
					int statuscode = httpResponse.getStatusLine().getStatusCode();// 获取返回码
					LogEx.d(LOG_TAG, "statuscode=" + statuscode);
					if (HttpStatus.SC_OK == statuscode) {
						LogEx.d(LOG_TAG, "connect " + URI + " 200 OK");
					} else if (HttpStatus.SC_PARTIAL_CONTENT == statuscode) {
						LogEx.d(LOG_TAG, "connect " + URI + " 206 PARTIAL CONTENT");
					} else if (HttpStatus.SC_NOT_MODIFIED == statuscode) {
						LogEx.i(LOG_TAG, "connect " + URI + " 304 NOT MODIFIED");
					} else {
						LogEx.w(LOG_TAG, "connect " + URI + " with statuscode="  + statuscode);
					}
					// The status is logged but never checked, so error statuses still produce a
					// non-null response.
					res = new HttpResponse(statuscode, httpResponse.getEntity(),donwloadCharset);
					res.setHeaderMap(getRspHeaderMap(httpResponse));
					
					String session = null;
					for (org.apache.http.Header hear : httpResponse.getHeaders("Set-Cookie")) {
						String hc = hear.getValue();
						for (String ss : hc.split(";")) {
							if (ss.startsWith("JSESSIONID=")) {
								session = ss.replaceFirst("JSESSIONID=",	"");
								break;
							}
						}
					}
					if(null != session) {
						SessionMgr.getInstance().putSessionID(domain,session);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					LogEx.e(LOG_TAG, "post " + URI	+ " failed! Encoding Unsupported:" + e.getMessage());
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					LogEx.e(LOG_TAG, "post " + URI	+ " failed! Protocol error:" + e.getMessage());
				} catch (IOException e) {
					e.printStackTrace();
					LogEx.e(LOG_TAG, "post " + URI	+ " failed! IOException:" + e.getMessage());
				}
			}
		}
		return res;
	}
	
	public static String encodeURL(String strURL,String encoding) {
		String URL = null;
		if (null == strURL || "".equals(strURL)) {
			LogEx.w(LOG_TAG, "URL is empty!");
		} else {
			URL = strURL;
			LogEx.d(LOG_TAG, "URL=" + URL);
			URL url;
			try {
				url = new URL(URL);
			} catch (MalformedURLException e) {
				LogEx.e(LOG_TAG, "URI is error:" + URL + " : " + e.getMessage());
				return null;
			}

			StringBuilder sb = new StringBuilder();
			String portol = url.getProtocol();
			String host = url.getHost();
			int port = url.getPort();
			String path = url.getPath();
			String query = url.getQuery();

			if (-1 == port) {
				port = url.getDefaultPort();
			}

			sb.append(portol).append("://").append(tryEncode(host,encoding))
									.append(":").append(port);

			if (path != null && !"".equals(path)) {
				// A ";jsessionid=" marker splits the path. Segments before it are encoded one by
				// one, and everything after it up to the end of the path is encoded as a single
				// session value.
				int sessionIdx = path.indexOf(";jsessionid=");
				if (-1 != sessionIdx) {
					// 12 is the length of ";jsessionid="
					String session = path.substring(sessionIdx + 12);
					String[] dirs = path.substring(1, sessionIdx).split("/");
					for (String p : dirs) {
						sb.append("/").append(encodeKeepEscapes(p,encoding));
					}
					sb.append(";jsessionid=")
									.append(tryEncode(session,encoding));
				} else {
					// The leading "/" is cut before splitting, so "/" alone gives one empty
					// segment and comes out as "/".
					String[] dirs = path.substring(1).split("/");
					for (String p : dirs) {
						sb.append("/").append(encodeKeepEscapes(p,encoding));
					}
				}
			}

			if (query != null && !"".equals(query)) {
				sb.append("?");
				String[] params = query.split("&");
				for (String nv : params) {
					int idx = nv.indexOf("="); // 仅以首个为=分割,后面的可继续下拉了
					// Pairs with no "=" are dropped without a log message.
					if (-1 != idx) {
						String k = nv.substring(0, idx);
						String v = nv.substring(idx + 1);
						sb.append(encodeKeepEscapes(k,encoding))
										.append("=")
										.append(encodeKeepEscapes(v,encoding))
										.append("&");
					}
				}
				// Removes the trailing "&". If every pair lacked "=", it removes the "?" itself,
				// so "?flag" disappears entirely.
				sb.replace(sb.length() - 1, sb.length(), "");
			}

			URL = sb.toString();
		}
		return URL;
	}	
	
	/**
	 * A null str is returned as null. A null encoding uses URLEncoder's platform-default form. An
	 * unsupported encoding falls back to UTF-8, and if that also fails the input is returned
	 * unencoded.
	 */
	private static String tryEncode(String str,String encoding) {
		if (null != str) {
			String ret = str;
			if(null==encoding) {
				ret = URLEncoder.encode(str);//use platform default encoding
			} else {
				try {
					ret = URLEncoder.encode(str,encoding);
				} catch (UnsupportedEncodingException e) {
					LogEx.w(LOG_TAG, encoding + " not support." + e.getMessage());
					try {
						ret = URLEncoder.encode(str,"UTF-8"); //fall back to UTF-8
					} catch (UnsupportedEncodingException e1) {
					}
				}
			}
			str = ret;
		}
		return str;
	}	
	
	/**
	 * Encodes like tryEncode, but leaves existing %XX escapes as they were.
	 */
	private static String encodeKeepEscapes(String str,String encoding) {
		String ret = tryEncode(str,encoding);
		// Re-escaping turns "%" into "%25", and the regex undoes that for valid escapes: "a%20b c"
		// becomes "a%2520b+c" and then "a%20b+c".
		return null == ret ? null : ret.replaceAll("%25([0-9A-Fa-f]{2})", "%$1");
	}

	/**
	 * Header names are case-sensitive map keys, and a repeated name keeps only its last value, so
	 * several Set-Cookie headers collapse into one entry. The session scan in get and post reads
	 * Set-Cookie from the response directly instead. A null response gives a null map.
	 */
	private static Map<String, String> getRspHeaderMap(org.apache.http.HttpResponse httpResponse) {
		Map<String,String> headerMap = null;
		if(null!=httpResponse) {
			Header[] Headers = httpResponse.getAllHeaders();
			if(null != Headers) {
				headerMap = new HashMap<String, String>();
				for(Header header : Headers) {
					String name = header.getName();
					if(null != name) {
						headerMap.put(name, header.getValue());
					}
				}
			}
		}
		return headerMap;
	}
}
