/*
 * Sends blocking HTTP requests through Apache HttpClient: a GET whose body is streamed into a
 * local file, a GET returning the body as text, and two POST variants with either a form or a raw
 * string body. Every call builds its own DefaultHttpClient, so no connection state is shared
 * between calls. Only the two static timeout defaults are shared, and a positive value in the
 * optional HttpAttr overrides them. Headers come from one semicolon-separated "key:value" string.
 * The text calls return the body only on status 200 and null otherwise, while download returns a
 * boolean and reports progress, completion and errors through the IRecevingCallback held in
 * HttpAttr.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * Http相关公共类，提供了get/post/download方法
 */
public class HttpHelper
{
    private static final String LOG_TAG = HttpHelper.class.getSimpleName();

    // Http默认链接超时时间
    private static int miDefault_Timeout_Connection = 10000;

    //Http默认请求应答数据超时时间
    private static int miDefault_Timeout_Socket = 40000;

    /**
     * Convenience overload: downloads with default timeouts, no extra headers and no progress
     * callback.
     */
    public static boolean download(String URI, String strDesPath)
    {
        return HttpHelper.download(URI, strDesPath, null);
    }

    /*
     * 功能描述:
     * 通过HTTP Get请求下载文件到本地
     * @param 参数1   URI                 请求URI
     * @param 参数2   strDesPath          下载到本地路径
     * @param 参数3   attr                请求属性（超时、请求头、字符集、进度回调）
     * @return  boolean，true，download成功；false，download失败
     */
    public static boolean download(String URI, String strDesPath, HttpAttr attr)
    {
        LogEx.d(LOG_TAG, "URI=" + URI + ",strDesPath=" + strDesPath + ",attr=" + attr);
        // A null or empty URI or destination path fails at once, before any file is touched or any
        // callback is invoked.
        if ((null == URI) || ("".equals(URI)))
        {
            LogEx.w(LOG_TAG, "URI is empty!");
            return false;
        }

        if ((null == strDesPath) || ("".equals(strDesPath)))
        {
            LogEx.w(LOG_TAG, "strDesPath is empty!");
            return false;
        }

        // Both streams start null so the finally block can tell which ones were actually opened
        // and close only those.
        InputStream inputStream = null;
        FileOutputStream fos = null;

        // 连接HTTP服务器，获取下载文件到本地
        int iConnTimout = miDefault_Timeout_Connection;
        int iSocketTimeout = miDefault_Timeout_Socket;
        String strReqHeaders = null;
        String strCharset = null;
        // The File object is built before the request so the finally block can delete the
        // destination whichever exit is taken.
        File file = new File(strDesPath);
        // This flag starts as failed and is cleared in only one place: after the byte count
        // matches the content length, or the stream ends when no length is given. Every other
        // exit, including exceptions, therefore deletes the file.
        boolean bDownloadFailed = true; // 下载标志，true，失败；false，成功

        // Only positive timeouts override the defaults, so 0 or a negative value keeps 10000 ms
        // for connecting and 40000 ms for reading.
        if (null != attr)
        {
            if (0 < attr.getConnectTimeout())
            {
                iConnTimout = attr.getConnectTimeout();
            }

            if (0 < attr.getSocketTimeout())
            {
                iSocketTimeout = attr.getSocketTimeout();
            }

            if (null != attr.getReqHeader())
            {
                strReqHeaders = attr.getReqHeader();
            }

            if (null != attr.getCharset())
            {
                strCharset = attr.getCharset();
            }
        }

        LogEx.d(LOG_TAG, "connTimout=" + iConnTimout + ",iSocketTimeout="
                        + iSocketTimeout + ",strReqHeaders=" + strReqHeaders
                        + ",strCharset=" + strCharset + ",callback="
                        + (null != attr ? attr.getRspCallback() : null));

        // 创建Http的实例，并添加完整参数
        DefaultHttpClient httpclient = new DefaultHttpClient();
        // These are HttpClient's connection and socket timeout parameters, in milliseconds,
        // applied to this client instance only.
        httpclient.getParams().setParameter("http.connection.timeout",
                        iConnTimout).setParameter("http.socket.timeout",
                        iSocketTimeout);
        HttpGet httpGet = new HttpGet(URI);

        // 添加相关Headers
        String[] arrHead;
        // Example: "Accept: text/html;X-Id:7;bad" splits into three entries, giving key "Accept"
        // with value " text/html" and key "X-Id" with value "7"; "bad" has no colon and is
        // skipped.
        if (!StringUtil.isEmptyString(strReqHeaders))
        {
            arrHead = strReqHeaders.split(";");
            int idx;
            String strKey, strValue;
            for (String str : arrHead)
            {
                // indexOf finds the first colon, so "Range:bytes=0-99:x" becomes key "Range" and
                // value "bytes=0-99:x".
                idx = str.indexOf(":");
                if (-1 != idx)
                {
                    strKey = str.substring(0, idx).trim();
                    // Only the key is trimmed; any spaces after the colon stay in the header
                    // value.
                    strValue = str.substring(idx + 1);
                    LogEx.d(LOG_TAG, "strKey=" + strKey + ",strValue="
                                    + strValue);
                    // An entry such as ":value" yields an empty key and is dropped rather than
                    // sent as a nameless header.
                    if (!"".equals(strKey))
                    {
                        httpGet.addHeader(strKey, strValue);
                    }
                }
            }
        }

        // 发起HTTP Get请求，并将返回结果写入到文件
        // 应答失败，则删除已存在的文件
        try
        {
            // Blocks until the response headers arrive or a timeout fires; a timeout or network
            // failure surfaces as an IOException handled below.
            HttpResponse httpResponse = httpclient.execute(httpGet);
            LogEx.d(LOG_TAG, "statuscode="
                            + httpResponse.getStatusLine().getStatusCode());

            // 只有应答成功才写文件
            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode())
            {
                long lContentLen = 0l;
                // HttpClient reports a negative length when the response gives none, which the
                // completion check below treats as "read until end of stream".
                lContentLen = httpResponse.getEntity().getContentLength();
                // A declared length of zero returns from here without opening the body stream.
                if (0 == lContentLen)
                {
                    LogEx.w(LOG_TAG, "lContentLen is zero!");
                    return new File(strDesPath).createNewFile();
                }
                inputStream = httpResponse.getEntity().getContent();
                fos = new FileOutputStream(file);
                // The body is copied in chunks of at most 1024 bytes.
                byte[] data = new byte[1024];

                int iReadLen = 0;
                long iDownloadedLen = 0; // 已下载的长度
                String strSessionParam = URI + " : " + strDesPath;
                // The read happens before the session check, so the loop can stop either at end of
                // stream (iReadLen is -1) or because HttpUtil no longer accepts the session key
                // (iReadLen is the last chunk's size, which is not written).
                while ((-1 != (iReadLen = inputStream.read(data)))
                                && (HttpUtil.isSessionValid(strSessionParam)))
                {
                    iDownloadedLen += iReadLen;
                    fos.write(data, 0, iReadLen);
                    // Flushing after each chunk keeps the file on disk in step with the progress
                    // reported to the callback.
                    fos.flush();

                    // 调用上报下载接收进度
                    IRecevingCallback callback = (null != attr ? attr.getRspCallback() : null);
                    if (null != callback)
                    {
                        callback.onReceving(lContentLen, iDownloadedLen);
                    }
                }
                // The stream is closed here so the file is complete before the result is judged;
                // the finally block closes it again.
                fos.close();
                LogEx.i(LOG_TAG, "download end,iDownloadedLen="
                                + iDownloadedLen + ",lContentLen=" + lContentLen);

                // 如果下载完成，就进行上报下载结束
                if ((iDownloadedLen == lContentLen)
                                || ((0 > lContentLen) && (-1 == iReadLen)))
                {
                    bDownloadFailed = false;

                    // 调用上报下载结束
                    IRecevingCallback callback = (null != attr ? attr.getRspCallback() : null);
                    // onFinished is only reported while the session key is still valid.
                    if ((null != callback)
                                    && HttpUtil.isSessionValid(strSessionParam))
                    {
                        callback.onFinished();
                    }

                    return true;
                }

                LogEx.w(LOG_TAG, "download end,iDownloadedLen=" + iDownloadedLen
                                + ",lContentLen=" + lContentLen);

                // 下载长度不一致，会话有效时上报下载出错
                IRecevingCallback callback = (null != attr ? attr.getRspCallback() : null);
                // A byte count that differs from the declared length, or a loop stopped by the
                // session check, ends here; onError(null) is sent only while the session is still
                // valid, and the finally block then deletes the partial file.
                if ((null != callback) && HttpUtil.isSessionValid(strSessionParam))
                {
                    callback.onError(null);
                }

                return false;
            }

            // 如果应答失败，上报错误
            if (HttpStatus.SC_NOT_FOUND == httpResponse.getStatusLine().getStatusCode())
            {
                LogEx.w(LOG_TAG, URI + " with statuscode "
                                + HttpStatus.SC_NOT_FOUND);
                IRecevingCallback callback = (null != attr ? attr.getRspCallback() : null);
                if (null != callback)
                {
                    callback.onError(null);
                }
            }
            else
            {
                LogEx.w(LOG_TAG,
                                "Failed to connect "
                                                + URI
                                                + " with statuscode="
                                                + httpResponse.getStatusLine().getStatusCode());
                IRecevingCallback callback = (null != attr ? attr.getRspCallback() : null);
                if (null != callback)
                {
                    callback.onError(null);
                }
            }
            return false;
        }
        catch (ClientProtocolException e)
        {
            // A protocol failure is passed to the callback as the exception itself; the finally
            // block then deletes any partial file.
            e.printStackTrace();
            LogEx.e(LOG_TAG, "download " + URI + " failed! " + e.getMessage());

            // 上报download失败
            IRecevingCallback callback = (null != attr ? attr.getRspCallback() : null);
            if (null != callback)
            {
                callback.onError(e);
            }
            return false;
        }
        catch (IOException e)
        {
            // IOException covers timeouts, connection failures and write errors to the destination
            // file.
            e.printStackTrace();
            LogEx.e(LOG_TAG, "download " + URI + " failed! " + e.getMessage());

            // 上报download失败
            IRecevingCallback callback = (null != attr ? attr.getRspCallback() : null);
            if (null != callback)
            {
                callback.onError(e);
            }
            return false;
        }
        finally
        {
            // 如果下载失败，就将下载文件删除
            if (bDownloadFailed)
            {
                // The delete runs before the streams are closed, because the flag is still set on
                // every failure exit.
                file.delete();
            }

            // A failure while flushing or closing is only logged, so it cannot replace the
            // method's return value or the exception being handled.
            if (null != fos)
            {
                try
                {
                    fos.flush();
                    fos.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    LogEx.w(LOG_TAG,
                                    "close outputstream failed! "
                                                    + e.getMessage());
                }
            }

            // The response body stream is closed last; a failure here is likewise only logged.
            if (null != inputStream)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    LogEx.w(LOG_TAG,
                                    "close inputstream failed! "
                                                    + e.getMessage());
                }
            }
        }
    }

    /**
     * Convenience overload: a GET with default timeouts, no extra headers and the default decoding
     * of the response.
     */
    public static String get(String URI)
    {
        return HttpHelper.get(URI, null);
    }

    /*
     * 功能描述:
     * 发起HTTP Get请求
     * @param 参数1   URI                 请求URI
     * @param 参数2   attr                请求属性（超时、请求头、应答字符集）
     * @return  String，Http get请求的结果，失败返回null
     */
    public static String get(String URI, HttpAttr attr)
    {
        LogEx.i(LOG_TAG, "URI=" + URI);

        // A URI rejected by StringUtil.isEmptyString returns null without building a client.
        if (StringUtil.isEmptyString(URI))
        {
            LogEx.w(LOG_TAG, "URI is empty!");
            return null;
        }

        // 连接HTTP服务器
        int connTimout = miDefault_Timeout_Connection;
        int socketTimeout = miDefault_Timeout_Socket;
        String reqCharset = null;
        String rspCharset = null;
        LogEx.d(LOG_TAG, "URI=" + URI + ",attr=" + attr);
        if (null != attr)
        {
            if (0 < attr.getConnectTimeout())
            {
                connTimout = attr.getConnectTimeout();
            }

            if (0 < attr.getSocketTimeout())
            {
                socketTimeout = attr.getSocketTimeout();
            }

            // reqCharset holds the raw header string from getReqHeader, not a charset; it is
            // parsed below.
            if (null != attr.getReqHeader())
            {
                reqCharset = attr.getReqHeader();
            }

            // rspCharset comes from getCharset and is used only to decode the response body.
            if (null != attr.getCharset())
            {
                rspCharset = attr.getCharset();
            }
        }

        LogEx.d(LOG_TAG, "URI=" + URI + ",new http client.");

        // A fresh client per call means no cookies or pooled connections carry over from earlier
        // calls.
        DefaultHttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter("http.connection.timeout",
                        connTimout).setParameter("http.socket.timeout",
                        socketTimeout);

        LogEx.i(LOG_TAG, "URI=" + URI + ",new http get." + "reqHeader="
                        + reqCharset);

        HttpGet httpGet = new HttpGet(URI);
        
        // Same "key:value;key:value" parsing as in download: the key is trimmed, the value is kept
        // as is, and entries with no colon or an empty key are skipped.
        if (null != reqCharset)
        {
            String[] arrHead = reqCharset.split(";");
            int idx;
            String strKey;
            for (String str : arrHead)
            {
                idx = str.indexOf(":");
                if (-1 != idx)
                {
                    strKey = str.substring(0, idx).trim();
                    if (!"".equals(strKey))
                    {
                        httpGet.addHeader(strKey, str.substring(idx + 1));
                    }
                }
            }
        }

        try
        {
            LogEx.d(LOG_TAG, "URI=" + URI + ", httpclient.execute httpGet="
                            + httpGet);
            HttpResponse httpResponse = httpclient.execute(httpGet);
            LogEx.i(LOG_TAG, "statuscode="
                            + httpResponse.getStatusLine().getStatusCode());
            // Only status 200 yields a body; any other code, including other 2xx codes, falls
            // through to return null.
            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode())
            {
                String result = null;
                // Without a charset, EntityUtils uses the charset named in the response's
                // Content-Type, or its own default when none is named.
                if (null == rspCharset)
                {
                    result = EntityUtils.toString(httpResponse.getEntity());
                }
                else
                {
                    result = EntityUtils.toString(httpResponse.getEntity(), rspCharset);
                }
                LogEx.d(LOG_TAG, result);
                return result;
            }

            // The non-200 response is only logged; the caller just sees null, with no status code.
            LogEx.e(LOG_TAG,
                            "Failed to connect " + URI + " with statuscode="
                                            + httpResponse.getStatusLine().getStatusCode());
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + URI + " failed! " + e.getMessage());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + URI + " failed! " + e.getMessage());
        }

        // Null is returned for any status other than 200 and for every caught exception.
        return null;
    }

    /*
     * 功能描述:
     * 发起HTTP Post请求，请求体为表单参数
     * @param 参数1   URI                 请求URI
     * @param 参数2   nvps                请求Request BODY
     * @param 参数3   attr                请求属性（超时、请求头、编码、应答字符集）
     * @return  String，Http post请求的结果，失败返回null
     */
    public static String post(String URI, List<NameValuePair> nvps,
                    HttpAttr attr)
    {
        // Form POST: the body is URL-encoded name/value pairs, and the result follows the same
        // null-on-failure rule as get.
        LogEx.d(LOG_TAG, "URI=" + URI);

        if (StringUtil.isEmptyString(URI))
        {
            LogEx.w(LOG_TAG, "URI is empty!");
            return null;
        }

        // 连接HTTP服务器
        int connTimout = miDefault_Timeout_Connection;
        int socketTimeout = miDefault_Timeout_Socket;
        String reqCharset = null;
        String rspCharset = null;
        String charset = null;
        if (null != attr)
        {
            if (0 < attr.getConnectTimeout())
            {
                connTimout = attr.getConnectTimeout();
            }

            if (0 < attr.getSocketTimeout())
            {
                socketTimeout = attr.getSocketTimeout();
            }

            if (null != attr.getReqHeader())
            {
                reqCharset = attr.getReqHeader();
            }

            // In both post variants the value from getEncoding (rspCharset) is used on the request
            // side: it encodes the body and may be sent as a "charset" header.
            if (null != attr.getEncoding())
            {
                rspCharset = attr.getEncoding();
            }

            // The value from getCharset is used only to decode the response body.
            if (null != attr.getCharset())
            {
                charset = attr.getCharset();
            }
        }

        boolean bContainsEncoding = false;

        DefaultHttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter("http.connection.timeout",
                        connTimout).setParameter("http.socket.timeout",
                        socketTimeout);
        HttpPost httpPost = new HttpPost(URI);
        if (null != reqCharset)
        {
            String[] arrHead = reqCharset.split(";");
            int idx;
            String strKey;
            for (String str : arrHead)
            {
                idx = str.indexOf(":");
                if (-1 != idx)
                {
                    strKey = str.substring(0, idx).trim();
                    if (!"".equals(strKey))
                    {
                        // The match is exact and case-sensitive on the trimmed key, so
                        // "Charset:utf-8" does not stop the header below from being added as well.
                        if ("charset".equals(strKey))
                        {
                            bContainsEncoding = true;
                        }
                        httpPost.addHeader(strKey, str.substring(idx + 1));
                    }
                }
            }
        }

        if ((false == bContainsEncoding) && (null != rspCharset))
        {
            httpPost.addHeader("charset", rspCharset);
        }

        try
        {
            // A null or empty list sends the POST with no entity at all, and so with no body.
            if ((null != nvps) && (nvps.size() > 0))
            {
                // UnsupportedEncodingException, caught below, is thrown here when the charset name
                // from getEncoding is not recognised.
                httpPost.setEntity(new UrlEncodedFormEntity(nvps, rspCharset));
            }

            HttpResponse httpResponse = httpclient.execute(httpPost);
            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode())
            {
                String result = null;
                // Decoding follows the same rule as get: the explicit charset if given, otherwise
                // the response's declared or default charset.
                if (null == charset)
                {
                    result = EntityUtils.toString(httpResponse.getEntity());
                }
                else
                {
                    result = EntityUtils.toString(httpResponse.getEntity(), charset);
                }
                LogEx.d(LOG_TAG, result);
                return result;
            }

            LogEx.w(LOG_TAG,
                            "Failed to connect " + URI + " with statuscode="
                                            + httpResponse.getStatusLine().getStatusCode());
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + URI + " failed!" + e.getMessage());
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + URI + " failed! " + e.getMessage());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + URI + " failed! " + e.getMessage());
        }

        // Null covers any status other than 200, an unknown encoding, and any protocol or I/O
        // failure.
        return null;
    }

    /*
     * 功能描述:
     * 发起HTTP Post请求，请求体为字符串
     * @param 参数1   URI                 请求URI
     * @param 参数2   strBody             请求体
     * @param 参数3   attr                请求属性（超时、请求头、编码、应答字符集）
     * @return  String，Http post请求的结果，失败返回null
     */
    public static String post(String URI, String strBody,
                    HttpAttr attr)
    {
        // String-body POST: the same header, charset and timeout handling as the form variant,
        // with strBody sent as the request body.
        LogEx.i(LOG_TAG, "URI=" + URI);

        // Unlike the other methods, this check is written inline rather than through
        // StringUtil.isEmptyString.
        if ((null == URI) || ("".equals(URI)))
        {
            LogEx.w(LOG_TAG, "URI is empty!");
            return null;
        }

        // 连接HTTP服务器
        int connTimout = miDefault_Timeout_Connection;
        int socketTimeout = miDefault_Timeout_Socket;
        String reqCharset = null;
        String rspCharset = null;
        String charset = null;
        if (null != attr)
        {
            if (0 < attr.getConnectTimeout())
            {
                connTimout = attr.getConnectTimeout();
            }

            if (0 < attr.getSocketTimeout())
            {
                socketTimeout = attr.getSocketTimeout();
            }

            if (null != attr.getReqHeader())
            {
                reqCharset = attr.getReqHeader();
            }

            if (null != attr.getEncoding())
            {
                rspCharset = attr.getEncoding();
            }

            if (null != attr.getCharset())
            {
                charset = attr.getCharset();
            }
        }

        boolean bContainsEncoding = false;

        DefaultHttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter("http.connection.timeout",
                        connTimout).setParameter("http.socket.timeout",
                        socketTimeout);
        HttpPost httpPost = new HttpPost(URI);
        if (null != reqCharset)
        {
            String[] arrHead = reqCharset.split(";");
            int idx;
            String strKey;
            for (String str : arrHead)
            {
                idx = str.indexOf(":");
                if (-1 != idx)
                {
                    strKey = str.substring(0, idx).trim();
                    if (!"".equals(strKey))
                    {
                        if ("charset".equals(strKey))
                        {
                            bContainsEncoding = true;
                        }
                        httpPost.addHeader(strKey, str.substring(idx + 1));
                    }
                }
            }
        }

        // As in the form variant, the encoding becomes a "charset" header only when the header
        // string did not already have an exact "charset" key.
        if ((false == bContainsEncoding) && (null != rspCharset))
        {
            httpPost.addHeader("charset", rspCharset);
        }

        try
        {
            // A null body sends no entity, whereas an empty string sends an entity of length zero.
            if (null != strBody)
            {
                // The body is encoded with the getEncoding value, or StringEntity's default
                // charset when none is given. The content type is StringEntity's default.
                httpPost.setEntity(new StringEntity(strBody, rspCharset));
            }

            // The status code is logged at info level before the branch on 200.
            HttpResponse httpResponse = httpclient.execute(httpPost);
            LogEx.i(LOG_TAG, "httpResponse StatusCode="
                            + httpResponse.getStatusLine().getStatusCode());
            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode())
            {
                String result = null;
                // A null charset leaves decoding to EntityUtils, which reads it from the
                // response's Content-Type.
                if (null == charset)
                {
                    result = EntityUtils.toString(httpResponse.getEntity());
                }
                else
                {
                    result = EntityUtils.toString(httpResponse.getEntity(), charset);
                }
                LogEx.d(LOG_TAG, result);
                return result;
            }

            LogEx.w(LOG_TAG,
                            "Failed to connect " + URI + " with statuscode="
                                            + httpResponse.getStatusLine().getStatusCode());
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + URI + " failed!" + e.getMessage());
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + URI + " failed! " + e.getMessage());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + URI + " failed! " + e.getMessage());
        }

        // Null again covers every outcome except a 200 response whose body was read without error.
        return null;
    }
}
