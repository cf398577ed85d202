/*
 * Runs data queries and image downloads for a caller that owns an Android Handler, along one of
 * two paths chosen by AndroidSDKMgr. When QCS is in use and not login-only, queries go through
 * SDKDataSource and images through SDKImageSource. Their replies arrive in onDataReturn, OnData or
 * onImageReturn, are queued on ProcessMessageThread, are read back one page at a time in
 * processMsg, and are then posted to WorkerThread. Otherwise query sends a plain HTTP GET or POST
 * through HttpUtil, and dealResponse turns the reply body into rows. Every outstanding request is
 * tied to a SessionMgr session (m_strSessionID, mmapHttpSession, mmapImgSession), so replies whose
 * session is gone are logged and dropped, and onSessionTimeOut turns an expired session into a
 * timeout response.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.SDKDataSource;
import com.talletia.iptvclient.android.androidsdk.SDKImageSource;
import com.talletia.iptvclient.android.androidsdk.common.HttpAttr;
import com.talletia.iptvclient.android.androidsdk.common.HttpUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.ImageReq;
import com.talletia.iptvclient.android.androidsdk.operation.common.ImageRsp;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread;
import com.talletia.iptvclient.android.androidsdk.operation.common.ResponseListener;
import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.CallbackInterface;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JDataSourceBaseClass;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.JDataSourceMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.UpdateUIParam;
import com.talletia.iptvclient.android.androidsdk.uiframe.WorkerThread;
import com.talletia.iptvclient.android.androidsdk.uiframe.WorkerThreadMsgData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Six callback interfaces are implemented, so SDK data and image replies, native data callbacks,
 * session timeouts and both worker queues all come back to this one object and share its session
 * fields.
 */
public class CommonDataAccesser implements CallbackInterface,SessionMgr.ISessionTimeOut,ProcessMessageThread.IProcessMessageThread,SDKDataSource.IDataReturnListener,SDKImageSource.IImageReturnListener,WorkerThread.IWorkerThread
{
    public static final String LOG_TAG = "CommonDataAccesser";

    /**
     * This field is only created by the constructor on the QCS path and is null otherwise.
     * Parameter loading, prepareData and row reads are synchronized on it so that they do not
     * interleave.
     */
    private SDKDataSource m_sdkDs = null;
    /**
     * This field is only created on the QCS path; downloadImage uses it there and uses
     * NetImageAccesser otherwise.
     */
    private SDKImageSource m_sdkImageDs = null;
    /**
     * Every outgoing message is obtained from this handler and handed to WorkerThread together
     * with it for delivery; onSessionTimeOut, processMsg and notifyImageData return early when it
     * is null.
     */
    private Handler mHandler = null;
    /**
     * Set by query on the QCS path, so setPageNum needs query to have run first.
     */
    private BaseRequest m_reqCurrent = null;
    /**
     * Rows per page, with a default of 10. query replaces it with the request's own count, and a
     * value of zero or less makes processMsg return the whole result instead of one page.
     */
    private int miRecordNumPerPage = 10;
    /**
     * Field names that processMsg reads from row 0 into the response head data.
     */
    private List<String> mlistResultHeadFields = null;
    /**
     * Field names that getData reads for each row; while this is null, getData returns empty maps.
     */
    private List<String> m_listResultFields = null;

    /**
     * Session of the current QCS query. onDataReturn and OnData drop callbacks whose id differs,
     * and reset or a failed prepareData clear it so that late replies are ignored.
     */
    private String m_strSessionID = null;

    //存储每一个requrest对应的sessionid，在返回的时候取出来
    private HashMap<String,String> mmapHttpSession = null;
    /**
     * mmapHttpSession maps req.toString() to the session of an HTTP request, and mmapImgSession
     * maps an image URL to its download session. A key's presence means the request is still
     * pending; the reply handler or onSessionTimeOut removes the key.
     */
    private HashMap<String,String> mmapImgSession = null;

    /**
     * Key of the return code, read from row 0 by processMsg and from the top-level JSON object by
     * dealResponse.
     */
    private String mstrErrorCodeKey = "returncode";
    private String mstrErrorMsgKey = "errormsg";
    /**
     * Return code value that processMsg treats as success.
     */
    private int miErrorCodeOK = 0;
    // 发送请求时请求ID对应的KEY
    private String mstrRequestCodeKey = "requestID";

    /**
     * In raw mode no paging or JSON splitting is done. requery starts at index 0 and reloads
     * params on every call, processMsg reads only row 0, and dealResponse wraps the whole body in
     * one row.
     */
    private boolean mbIsRawMode = false;

    /**
     * While true, the next requery clears and reloads the request params into m_sdkDs. requery
     * clears the flag once params are loaded and reset sets it again, so paging through one query
     * reuses the loaded params and only moves the start index.
     */
    private boolean mbJBaseDSParamNeedSetFlag = true;
    /**
     * When non-empty, processMsg counts rows with getCountOfField on this field instead of
     * getCount.
     */
    private String mstrNotNullMarkKeyWord = null;
    /**
     * When true, processMsg returns rows 0 to the total count regardless of page number.
     */
    private boolean mbGetAllResult = false;



    /**
     * Releases the SDK data source under its lock on the QCS path. finalize also calls this
     * method, so it can run a second time when the object is collected.
     */
    public void destroy()
    {
        LogEx.i(LOG_TAG, "destroy loader=" + this);
        if(AndroidSDKMgr.getUseQCS() && !AndroidSDKMgr.isUseQCSLoginOnly())
        {
            synchronized (m_sdkDs)
            {
                m_sdkDs.destory();
            }
        }
    }

    /**
     * Runs destroy when the garbage collector reclaims the accesser, then chains to
     * Object.finalize.
     */
    @Override
    protected void finalize() throws Throwable {
        LogEx.i(LOG_TAG, "finalize loader=" + this);
        destroy();
        super.finalize();
    }

    /**
     * Head fields are read from row 0 in processMsg; null or empty strings inside the list are
     * skipped there.
     */
    public void setResposeHeadFields(List<String> listRspHeadFields)
    {
        LogEx.d(LOG_TAG, "listRspHeadFields=" + listRspHeadFields);
        mlistResultHeadFields = listRspHeadFields;
    }

    /**
     * Takes effect on the next requery, processMsg or dealResponse; getRawMode and isRawMode both
     * return this value.
     */
    public void setRawMode(boolean bIsRawMode)
    {
        LogEx.d(LOG_TAG, "bIsRawMode=" + bIsRawMode);
        mbIsRawMode = bIsRawMode;
    }

    public boolean getRawMode()
    {
        return mbIsRawMode;
    }

    /**
     * Checked by processMsg only when the reply is not in raw mode.
     */
    public void setGetAllResult(boolean bGetAllResult)
    {
        LogEx.d(LOG_TAG, "bGetAllResult=" + bGetAllResult);
        mbGetAllResult = bGetAllResult;
    }

    public boolean isRawMode()
    {
        return mbIsRawMode;
    }

    /**
     * The same key serves the QCS path in processMsg and the HTTP JSON path in dealResponse.
     */
    public void setErrorCodeKey(String strErrorCodeKey)
    {
        LogEx.d(LOG_TAG, "strErrorCodeKey=" + strErrorCodeKey);
        mstrErrorCodeKey = strErrorCodeKey;
    }

    /**
     * Read by processMsg from row 0 when the result is neither the OK code nor one of the
     * request's other success codes.
     */
    public void setErrorMsgKey(String strErrorMsgKey)
    {
        LogEx.d(LOG_TAG, "strErrorMsgKey=" + strErrorMsgKey);
        mstrErrorMsgKey = strErrorMsgKey;
    }

    /**
     * requery sends req.getMsgCode() to m_sdkDs under this parameter name after the request's own
     * params.
     */
    public void setRequestCodeKey(String strRequestCodeKey)
    {
        LogEx.d(LOG_TAG, "strRequestCodeKey=" + strRequestCodeKey);
        mstrRequestCodeKey = strRequestCodeKey;
    }

    /**
     * processMsg compares the parsed return code with this value.
     */
    public void setErrorCodeOK(int iErrorCodeOK)
    {
        LogEx.d(LOG_TAG, "iErrorCodeOK=" + iErrorCodeOK);
        miErrorCodeOK = iErrorCodeOK;
    }

    /**
     * The handler is stored without a null check; later steps test mHandler before posting. SDK
     * sources and their listeners exist only on the QCS path, while both session maps are created
     * on either path.
     */
    public CommonDataAccesser(Handler handler)
    {
        LogEx.d(LOG_TAG, "handler=" + handler + ",CommonDataAccesser=" + this);
        mHandler = handler;

        // The same QCS test guards destroy, reset, query and downloadImage, which keeps them on
        // the path whose objects were created here.
        if(AndroidSDKMgr.getUseQCS() && !AndroidSDKMgr.isUseQCSLoginOnly())
        {
            m_sdkDs = new SDKDataSource();
            m_sdkDs.setDataReturnListener(this);

            m_sdkImageDs = new SDKImageSource();
            m_sdkImageDs.setImageReturnListener(this);
        }

        // These maps are plain HashMaps with no locking of their own.
        mmapHttpSession = new HashMap<String, String>();
        mmapImgSession = new HashMap<String, String>();
    }

    public String getNotNullMarkKeyWord()
    {
        return mstrNotNullMarkKeyWord;
    }

    /**
     * Pass null or an empty string to fall back to getCount.
     */
    public void setNotNullMarkKeyWord(String strNotNullMarkKeyWord)
    {
        LogEx.d(LOG_TAG, "strNotNullMarkKeyWord=" + strNotNullMarkKeyWord);
        mstrNotNullMarkKeyWord = strNotNullMarkKeyWord;
    }


    /**
     * Setting true forces requery to reload the request params into m_sdkDs on its next call.
     */
    public void setJBaseDSParamNeedSetFlag(boolean bJBaseDSParamNeedSetFlag)
    {
        LogEx.d(LOG_TAG, "bJBaseDSParamNeedSetFlag=" + bJBaseDSParamNeedSetFlag);
        mbJBaseDSParamNeedSetFlag = bJBaseDSParamNeedSetFlag;
    }

    /**
     * Cancels any in-flight SDK request and forgets the current session id, so a reply that still
     * arrives fails the session comparison in onDataReturn or OnData. It also forces params to be
     * reloaded on the next requery.
     */
    public void reset()
    {
        LogEx.i(LOG_TAG, "accesser reset sessionid: " + m_strSessionID);

        if(AndroidSDKMgr.getUseQCS() && !AndroidSDKMgr.isUseQCSLoginOnly())
        {
            synchronized (m_sdkDs)
            {
                m_sdkDs.cancelRequest();
            }
        }

        // The SessionMgr entry itself is left in place; only this accesser's reference to it is
        // dropped.
        if (!StringUtil.isEmptyString(m_strSessionID))
        {
            LogEx.d(LOG_TAG, "finish session m_strSessionID=" + m_strSessionID);
            m_strSessionID = null;
        }
        // Without this step, a new query after reset could run against the params of the previous
        // request.
        mbJBaseDSParamNeedSetFlag = true;
    }

    /**
     * processMsg slices rows by the page number of the request stored with the session, so this
     * must be called before requery for the new page's slice to match.
     */
    public void setPageNum(int iPageNum)
    {
        m_reqCurrent.setPageNum(iPageNum);
    }

    /**
     * Starts fetching one page of req through m_sdkDs and returns 0 or the error from prepareData.
     * The reply is matched later by comparing callback session ids with m_strSessionID, which is
     * set here from req.getSessionId().
     */
    public int requery(BaseRequest req, int iPageNum)
    {
        int iRet = 0;

        // A null request and a page number below 1 return the same ErrCode value.
        if (null == req)
        {
            LogEx.w(LOG_TAG, "req is null");
            return ErrCode.getErrCode(0, 2);
        }
        else
        {
            LogEx.i(LOG_TAG, "req is " + req);
        }

        if (iPageNum <= 0)
        {
            LogEx.w(LOG_TAG, "Invalid iPageNum=" + iPageNum);
            return ErrCode.getErrCode(0, 2);
        }

        LogEx.d(LOG_TAG, "req=" + req + " ,iPageNum=" + iPageNum);

        // The request is stored as session user data so that processMsg and onSessionTimeOut can
        // recover it from the session id alone.
        SessionMgr.SessionData data = new SessionMgr.SessionData();
        data.m_objUserData = req;
        // Reusing the request's session id means that paging the same request keeps the same
        // session key.
        m_strSessionID = req.getSessionId();
        SessionMgr.getInstance().setSessionData(m_strSessionID, this, data);
        LogEx.d(LOG_TAG, "requery start m_strSessionID=" + m_strSessionID);

        int iStartIndex = 0;
        LogEx.d(LOG_TAG, "requery start mbIsRawMode=" + mbIsRawMode);
        // Worked example: page 3 with 10 rows per page gives start index (3 - 1) * 10 = 20. In raw
        // mode, or with a non-positive page size, the start stays 0.
        if (!mbIsRawMode && miRecordNumPerPage> 0)
        {
            iStartIndex = (iPageNum - 1) * miRecordNumPerPage;
        }
        LogEx.d(LOG_TAG, "requery start mbJBaseDSParamNeedSetFlag=" + mbJBaseDSParamNeedSetFlag);
        synchronized (m_sdkDs)
        {
            // The request code param is passed with a third argument of 1 and ordinary params with
            // 0.
            if (mbJBaseDSParamNeedSetFlag || mbIsRawMode)
            {
                m_sdkDs.clearParams();

                Set<Map.Entry<String, String>> paramsSet = req.getRequestParamsMap().entrySet();
                Iterator<Map.Entry<String, String>> iterParams = paramsSet.iterator();
                Map.Entry<String, String> curParam;
                while (true == iterParams.hasNext())
                {
                    curParam = iterParams.next();
                    m_sdkDs.setParams(curParam.getKey(), curParam.getValue(), 0);
                }
                m_sdkDs.setParams(mstrRequestCodeKey, String.valueOf(req.getMsgCode()), 1);
                mbJBaseDSParamNeedSetFlag = false;
            }

            // The page size passed here may be -1 when the request asked for an unpaged query.
            iRet = m_sdkDs.prepareData(iStartIndex, miRecordNumPerPage, m_strSessionID);
        }
        LogEx.d(LOG_TAG, "m_strSessionID=" + m_strSessionID + ",miRecordNumPerPage=" + miRecordNumPerPage + ",iPageNum=" + iPageNum + ",iStartIndex=" + iStartIndex  + ",req=" + req);

        // Clearing the id on failure makes any stray callback for this attempt fail the session
        // check.
        if (0 != iRet)
        {
            LogEx.w(LOG_TAG, "Failed to query data with result=" + iRet);
            LogEx.w(LOG_TAG, "requery failed m_strSessionID=" + m_strSessionID + " end.");
            m_strSessionID = null;
        }

        return iRet;
    }



    /**
     * On the QCS path, stores the request and result fields, fixes the page size and fetches page
     * 1 through requery. On the HTTP path, builds a GET or POST from the request params and
     * returns 0 once it is sent; the outcome then arrives in dealResponse.
     */
    public int query(final BaseRequest req, final List<String> listResultFields)
    {

        if (null == req)
        {
            LogEx.w(LOG_TAG, "Invalid req.");
            return ErrCode.getErrCode(0, 2);
        }

        // A request without result fields is still sent on this path; only a warning is logged.
        if (AndroidSDKMgr.getUseQCS()&&!AndroidSDKMgr.isUseQCSLoginOnly())
        {
            if (!req.isValidateReq())
            {
                LogEx.w(LOG_TAG, "Invalid req.");
                return ErrCode.getErrCode(0, 2);
            }

            if (null == listResultFields || listResultFields.size() <= 0)
            {
                LogEx.w(LOG_TAG, "listResultFields is null");
            }
            LogEx.d(LOG_TAG, "req=" + req+",listResultFields=" + listResultFields);
            LogEx.d(LOG_TAG, "msgCode=" + req.getMsgCode());


            // A page size of 0 in the request adopts the accesser's current size (10 by default),
            // -1 switches the accesser to unpaged results, and any other value replaces the
            // accesser's size. For example, a request with 25 makes later pages start at 0, 25,
            // 50.
            if (0 == req.getRecordNumPerPage())
            {
                req.setRecordNumPerPage(miRecordNumPerPage);
            }
            else
            {
                if (-1 == req.getRecordNumPerPage())
                {
                    miRecordNumPerPage = -1;
                }
                else
                {
                    miRecordNumPerPage = req.getRecordNumPerPage();
                }
            }
            // These fields are kept for setPageNum and getData, which work after query returns.
            m_reqCurrent = req;
            m_listResultFields = listResultFields;
            return requery(req, 1);
        }
        else
        {
            // On the HTTP path, HttpURL, Method, HttpPostBody, ConnTimeout, SocketTimeout,
            // RequestCharset, ResponseCharset and RequestHeader are control keys read here. The
            // other params become form fields or query-string pairs.
            if(req.getRequestParamsMap() == null)
            {
                LogEx.w(LOG_TAG, "Invalid req.");
                return ErrCode.getErrCode(0, 2);
            }

            Map<String, String> requestParams = req.getRequestParamsMap();
            // A missing key and a null value both return the invalid-request error before any
            // session is created.
            if(!requestParams.containsKey("HttpURL"))
            {
                LogEx.w(LOG_TAG, "Invalid req. no url");
                return ErrCode.getErrCode(0, 2);
            }

            String uri = requestParams.get("HttpURL");
            if(uri == null)
            {
                LogEx.w(LOG_TAG, "Invalid req. url is null");
                return ErrCode.getErrCode(0, 2);
            }

            // Only the exact lower-case string "post" selects POST; a missing Method or any other
            // value, including "POST", sends a GET.
            String method = requestParams.get("Method");
            HttpAttr attr = new HttpAttr();
            if(method != null && "post".equals(method))
            {
                // With HttpPostBody present, that string is the whole POST body, and params other
                // than the control keys are not sent.
                if(requestParams.containsKey("HttpPostBody"))
                {
                    if(requestParams.containsKey("ConnTimeout"))
                    {
                        String val = requestParams.get("ConnTimeout");
                        if(val != null && !"".equals(val))
                        {
                            // The timeout values go through Integer.parseInt, so a non-numeric
                            // value throws NumberFormatException out of query before anything is
                            // sent.
                            attr.setConnectTimeout(Integer.parseInt(val));
                        }
                    }

                    if(requestParams.containsKey("SocketTimeout"))
                    {
                        String val = requestParams.get("SocketTimeout");
                        if(val != null && !"".equals(val))
                        {
                            attr.setSocketTimeout(Integer.parseInt(val));
                        }
                    }

                    if(requestParams.containsKey("RequestCharset"))
                    {
                        String val = requestParams.get("RequestCharset");
                        if(val != null && !"".equals(val))
                        {
                            attr.setEncoding(val);
                        }
                    }

                    if(requestParams.containsKey("ResponseCharset"))
                    {
                        String val = requestParams.get("ResponseCharset");
                        if(val != null && !"".equals(val))
                        {
                            attr.setCharset(val);
                        }
                    }

                    if(requestParams.containsKey("RequestHeader"))
                    {
                        String val = requestParams.get("RequestHeader");
                        if(val != null && !"".equals(val))
                        {
                            attr.setReqHeader(val);
                        }
                    }

                    // The session is created before sending so that SessionMgr can time it out;
                    // onSessionTimeOut then finds it through mmapHttpSession.
                    SessionMgr.SessionData data = new SessionMgr.SessionData();
                    String strSessionID = SessionMgr.getInstance().createSession(this, data);
                    LogEx.i(LOG_TAG, "strSessionID=" + strSessionID + ",uri=" + uri);
                    // Two pending requests whose toString values match share one key; the later
                    // put replaces the earlier session, and the first reply to arrive consumes the
                    // entry.
                    mmapHttpSession.put(req.toString(),strSessionID);

                    // Request and response charsets default to UTF-8 when the params gave none.
                    if(null == attr.getEncoding())
                    {
                        attr.setEncoding("UTF-8");
                    }

                    if(null == attr.getCharset())
                    {
                        attr.setCharset("UTF-8");
                    }

                    // The listener carries req and listResultFields into dealResponse, which uses
                    // req.toString() to find and remove the session entry made just above.
                    HttpUtil.sendPost(uri, requestParams.get("HttpPostBody"), attr,
                            new ResponseListener() {

                                @Override
                                public void onResponse(String result, Object obj)
                                {
                                    dealResponse(req, listResultFields, result);
                                }
                            });
                }
                else
                {
                    // Without a body, each non-control param becomes a form name/value pair sent
                    // with the POST.
                    List<NameValuePair> listParams = new ArrayList<NameValuePair>();
                    Iterator<String> it = requestParams.keySet().iterator();
                    String key = null;
                    String val = null;

                    while(it.hasNext())
                    {
                        key = it.next();
                        if("HttpURL".equals(key)
                                || "Method".equals(key))
                        {
                            continue;
                        }

                        if("RequestHeader".equals(key))
                        {
                            val = requestParams.get("RequestHeader");
                            if(val != null && !"".equals(val))
                            {
                                attr.setReqHeader(val);
                            }
                            continue;
                        }

                        if("RequestCharset".equals(key))
                        {
                            val = requestParams.get("RequestCharset");
                            if(val != null && !"".equals(val))
                            {
                                attr.setEncoding(val);
                            }
                            continue;
                        }

                        if("ResponseCharset".equals(key))
                        {
                            val = requestParams.get("ResponseCharset");
                            if(val != null && !"".equals(val))
                            {
                                attr.setCharset(val);
                            }
                            continue;
                        }

                        if("ConnTimeout".equals(key))
                        {
                            val = requestParams.get(key);
                            if(val != null && !"".equals(val))
                            {
                                attr.setConnectTimeout(Integer.parseInt(val));
                            }
                            continue;
                        }

                        if("SocketTimeout".equals(key))
                        {
                            val = requestParams.get(key);
                            if(val != null && !"".equals(val))
                            {
                                attr.setSocketTimeout(Integer.parseInt(val));
                            }
                            continue;
                        }

                        // Keys not matched above, including HttpPostBody if present, fall through
                        // to here as ordinary form fields.
                        listParams.add(new BasicNameValuePair(key, requestParams.get(key)));
                    }

                    SessionMgr.SessionData data = new SessionMgr.SessionData();
                    String strSessionID = SessionMgr.getInstance().createSession(this, data);
                    LogEx.i(LOG_TAG, "strSessionID=" + strSessionID + ",uri=" + uri);
                    mmapHttpSession.put(req.toString(),strSessionID);

                    if(null == attr.getEncoding())
                    {
                        attr.setEncoding("UTF-8");
                    }

                    if(null == attr.getCharset())
                    {
                        attr.setCharset("UTF-8");
                    }
                    HttpUtil.sendPost(uri, listParams, attr,
                            new ResponseListener()
                            {
                                @Override
                                public void onResponse(String result, Object obj)
                                {
                                    dealResponse(req, listResultFields, result);
                                }
                            });
                }
            }
            else
            {
                // For GET, the other params are joined as "&key=value" pieces and appended to the
                // URL. RequestCharset and ResponseCharset are not control keys in this branch, so
                // they are appended like ordinary params.
                StringBuilder sb = new StringBuilder();
                Iterator<String> it = requestParams.keySet().iterator();
                String key = null;
                String val = null;

                while(it.hasNext())
                {
                    key = it.next();
                    if("HttpURL".equals(key)
                            || "Method".equals(key))
                    {
                        continue;
                    }

                    if("RequestHeader".equals(key))
                    {
                        val = requestParams.get("RequestHeader");
                        if(val != null && !"".equals(val))
                        {
                            attr.setReqHeader(val);
                        }
                        continue;
                    }

                    if("ConnTimeout".equals(key))
                    {
                        val = requestParams.get(key);
                        if(val != null && !"".equals(val))
                        {
                            attr.setConnectTimeout(Integer.parseInt(val));
                        }
                        continue;
                    }

                    if("SocketTimeout".equals(key))
                    {
                        val = requestParams.get(key);
                        if(val != null && !"".equals(val))
                        {
                            attr.setSocketTimeout(Integer.parseInt(val));
                        }
                        continue;
                    }

                    // Keys and values are appended as they are, without URL encoding.
                    sb.append("&").append(key).append("=").append(requestParams.get(key));
                }

                // Worked example with params a=1 (sb is "&a=1"): "/list" becomes "/list?a=1",
                // "/list?" becomes "/list?a=1", and "/list?x=2" becomes "/list?x=2&a=1".
                if(sb.length() > 0)
                {
                    if(uri.endsWith("?"))
                    {
                        uri += sb.substring(1);
                    }
                    else if(uri.contains("?"))
                    {
                        uri += sb.toString();
                    }
                    else
                    {
                        uri += sb.replace(0, 1, "?");
                    }
                }

                // GET requests are registered the same way as POST requests, so timeouts and reply
                // matching behave alike.
                SessionMgr.SessionData data = new SessionMgr.SessionData();
                String strSessionID = SessionMgr.getInstance().createSession(this, data);
                LogEx.i(LOG_TAG, "strSessionID=" + strSessionID + ", uri=" + uri);
                mmapHttpSession.put(req.toString(),strSessionID); //把requrest对象转成String作为key

                // Only the response charset gets a UTF-8 default here; the request encoding is
                // left as set.
                if(null == attr.getCharset())
                {
                    attr.setCharset("UTF-8");
                }

                HttpUtil.sendGet(uri, attr, new ResponseListener()
                {
                    @Override
                    public void onResponse(String result, Object obj)
                    {
                        LogEx.d(LOG_TAG, "result=" + result);
                        dealResponse(req, listResultFields, result);
                    }
                });

            }
        }

        // Reached only after an HTTP request has been handed to HttpUtil.
        return 0;
    }

    /**
     * Builds a BaseResponse from an HTTP reply body and queues it on WorkerThread for mHandler.
     * Replies whose request key is no longer in mmapHttpSession are dropped, for example after
     * onSessionTimeOut has removed the key.
     */
    private void dealResponse(final BaseRequest req, final List<String> listResultFields, String result)
    {
        BaseResponse response = new BaseResponse();
        Map<String, Object> listResponseMap = null;
        Message msgUIMessage = mHandler.obtainMessage();

        // Requests are matched by req.toString(), the same key that query stored.
        if(!mmapHttpSession.containsKey(req.toString()))
        {
            LogEx.w(LOG_TAG, "Invalid req,Ignore this response:" + result);
            return;
        }
        else
        {
            // Removing the entry consumes the session, so a second reply for the same key is
            // ignored.
            String strSessionId = mmapHttpSession.remove(req.toString()); //删除key是原来加进去的request对象
            LogEx.i(LOG_TAG, "return, strSessionId=" + strSessionId + "result=" + result);

            // A null body is reported as result code 3 with no data list, and the message code is
            // set to 7.
            if(result == null)
            {
                msgUIMessage.what = 7;
                UpdateUIParam uiParam = new UpdateUIParam(7,
                        3, "time out");
                uiParam.setSessionCode(strSessionId);
                response.setResultCode(3);
                response.setErrorMsg("time out or error");
            }
            else
            {
                msgUIMessage.what = 5;
                UpdateUIParam uiParam = new UpdateUIParam(5, 0, "success");
                uiParam.setSessionCode(strSessionId);
                response.setResultCode(0);
                response.setErrorMsg("");
                LogEx.d(LOG_TAG, "listResultFields=" + listResultFields);
                List<Map<String, Object>> listResponseData = new ArrayList<Map<String, Object>>();
                LogEx.d(LOG_TAG, "mbIsRawMode=" + mbIsRawMode);
                // Raw example: with fields ["page"], the body is returned as one row {page: body};
                // with no fields, it is returned as {RawData: body}.
                if(mbIsRawMode)
                {
                    listResponseMap = new HashMap<String, Object>();
                    if(listResultFields != null && listResultFields.size() > 0)
                    {
                        listResponseMap.put(listResultFields.get(0), result);
                    }
                    else
                    {
                        listResponseMap.put("RawData", result);
                    }
                    listResponseData.add(listResponseMap);
                }
                else
                {
                    // JSON mode expects a top-level object that holds the return code, an
                    // "ErrorMsg" string, a "totalcount" and, for each result field, an array
                    // indexed by row.
                    if(listResultFields != null && listResultFields.size() > 0)
                    {
                        try
                        {
                            // If the body is not a JSON object, the catch block below returns it
                            // as one RawData row.
                            JSONObject obj = new JSONObject(result);

                            String errCode = null;
                            String errMsg = null;
                            try
                            {
                                // If either key is missing, the JSONException skips both
                                // assignments, and the result code stays 0 with an empty message.
                                errCode = obj.getString(mstrErrorCodeKey);
                                errMsg = obj.getString("ErrorMsg");
                                if(errCode != null && !"".equals(errCode))
                                {
                                    try
                                    {
                                        response.setResultCode(Integer.parseInt(errCode));
                                    }
                                    catch(Exception e)
                                    {
                                        LogEx.w(LOG_TAG, "Parse ErrorCode error! Result is " + result);
                                    }
                                }

                                if(errMsg != null)
                                {
                                    response.setErrorMsg(errMsg);
                                }

                            }
                            catch(JSONException e)
                            {
                                e.printStackTrace();
                                LogEx.w(LOG_TAG, "Parse Error error! Result is " + result);
                            }

                            String totalCnt = null;
                            try
                            {
                                // Worked example: {"totalcount":"2","name":["a","b"]} with fields
                                // ["name"] yields the rows {name:a} and {name:b}.
                                totalCnt = obj.getString("totalcount");
                                try
                                {
                                    int totalcount = Integer.parseInt(totalCnt);

                                    HashMap<String, JSONArray> arrayMap = new HashMap<String, JSONArray>();
                                    for (String resultField : listResultFields)
                                    {
                                        if(resultField != null)
                                        {
                                            // A missing field or a field that is not an array
                                            // throws here. The Exception handler below then
                                            // returns a single row of top-level string values
                                            // instead.
                                            arrayMap.put(resultField, obj.getJSONArray(resultField));
                                        }
                                    }

                                    // If totalcount exceeds an array's length, get(i) throws for
                                    // that field; the catch leaves the field out of that row and
                                    // the loop goes on.
                                    for(int i = 0; i < totalcount; i++)
                                    {
                                        listResponseMap = new HashMap<String, Object>();

                                        for(String resultField : listResultFields)
                                        {
                                            if(resultField != null)
                                            {
                                                try
                                                {
                                                    listResponseMap.put(resultField, ((JSONArray)arrayMap.get(resultField)).get(i));
                                                }
                                                catch(JSONException e)
                                                {
                                                    e.printStackTrace();
                                                    LogEx.w(LOG_TAG, "Parse " + resultField + " error! Result is " + result);
                                                }
                                            }
                                        }
                                        listResponseData.add(listResponseMap);
                                    }
                                }
                                catch(Exception e)
                                {
                                    // Also reached when totalcount is not a number. The body is
                                    // then treated as one record, with each field read as a
                                    // top-level string, and fields that are absent are skipped.
                                    e.printStackTrace();
                                    LogEx.w(LOG_TAG, "Parse ErrorCode error! Stop parse! Result is " + result);
                                    listResponseMap = new HashMap<String, Object>();
                                    for (String resultField : listResultFields)
                                    {
                                        if(resultField != null)
                                        {
                                            try
                                            {
                                                listResponseMap.put(resultField,  obj.getString(resultField));
                                            }
                                            catch(JSONException e1)
                                            {
                                                LogEx.w(LOG_TAG, "Parse " + resultField + " error! Result is " + result);
                                            }
                                        }
                                    }

                                    listResponseData.add(listResponseMap);
                                }
                            }
                            catch(JSONException e)
                            {
                                // Reached when the object has no "totalcount" key; it builds the
                                // same single-row fallback as above.
                                e.printStackTrace();
                                listResponseMap = new HashMap<String, Object>();
                                for (String resultField : listResultFields)
                                {
                                    if(resultField != null)
                                    {
                                        try
                                        {
                                            listResponseMap.put(resultField,  obj.getString(resultField));
                                        }
                                        catch(JSONException e1)
                                        {
                                            LogEx.w(LOG_TAG, "Parse " + resultField + " error! Result is " + result);
                                        }
                                    }
                                }
                                listResponseData.add(listResponseMap);
                            }

                        }
                        catch(JSONException e)
                        {
                            // A body that is not JSON comes back unparsed under RawData, so the
                            // caller still receives it.
                            e.printStackTrace();
                            LogEx.w(LOG_TAG, "Parse json failed! Result is " + result);
                            listResponseMap = new HashMap<String, Object>();
                            listResponseMap.put("RawData", result);
                            listResponseData.add(listResponseMap);
                        }
                        catch(Exception e)
                        {
                            // For other runtime errors, the data list keeps whatever rows were
                            // added before the failure.
                            e.printStackTrace();
                            LogEx.w(LOG_TAG, "Parse json failed! Result is " + result + "\n" + e.getMessage());
                        }
                    }
                    else
                    {
                        // Without result fields there is nothing to select, so the whole body is
                        // returned under RawData.
                        listResponseMap = new HashMap<String, Object>();
                        listResponseMap.put("RawData", result);
                        listResponseData.add(listResponseMap);
                    }
                }
                // The data list is set only for a non-null body; the timeout branch leaves the
                // response without one.
                response.setResponseDataList(listResponseData);
            }

            // The session code passed on is req.getSessionId(), not the HTTP session id that was
            // just consumed.
            MessageData dataMsg = new MessageData();
            dataMsg.setRequest(req);
            dataMsg.setResponse(response);
            dataMsg.setSessionCode(req.getSessionId());
            msgUIMessage.obj = dataMsg;
            // WorkerThread takes the message together with the UI handler and this accesser as its
            // IWorkerThread instance.
            WorkerThreadMsgData workerMsgData = new WorkerThreadMsgData();
            workerMsgData.setHandlerInUI(mHandler);
            workerMsgData.setInstanceIWorkderThread(this);
            workerMsgData.setMessage(msgUIMessage);
            WorkerThread.getInstance().addMsgData(workerMsgData);
            LogEx.d(LOG_TAG, "add to worker thread list.");
        }
    }

    /**
     * Turns an expired session into a timeout reply and returns true, or returns false when the
     * session isn't one this accesser can report. The current data session and pending image
     * downloads are reported; an HTTP session only has its map entry removed and returns false.
     */
    @Override
    public boolean onSessionTimeOut(String strSessionID)
    {
        LogEx.i(LOG_TAG, "time out, sessionid=" + strSessionID);

        // An unknown or already finished session ends here without touching either map.
        if(!SessionMgr.getInstance().isSessionValid(strSessionID))
        {
            LogEx.w(LOG_TAG, "check Invalid sessionid=" + strSessionID);
            return false;
        }

        SessionMgr.SessionData dataSession =
                SessionMgr.getInstance().getSessionData(strSessionID);
        if(null == dataSession)
        {
            LogEx.w(LOG_TAG, "session data is null,Invalid sessionid=" + strSessionID);
            return false;
        }

        boolean bIsImgSession = false;
        String strImgURL = "";
        // Any session other than the current QCS query is looked up by value in the image map, and
        // then in the HTTP map.
        if (!StringUtil.isSameString(m_strSessionID, strSessionID))
        {
            // The maps are keyed by URL or request string, so finding a session means a linear
            // scan over the values.
            Iterator<String> i = mmapImgSession.keySet().iterator();
            String key = "";
            String data = "";
            while (i.hasNext()) {
                key = i.next();
                data = mmapImgSession.get(key);
                if (StringUtil.isSameString(data, strSessionID)) {
                    bIsImgSession = true;
                    strImgURL = key;
                    break;
                }
            }
            // Removing the HTTP entry means dealResponse will drop the reply if it arrives later.
            i = mmapHttpSession.keySet().iterator();
            while (i.hasNext())
            {
                key = i.next();
                data = mmapHttpSession.get(key);
                if (StringUtil.isSameString(data, strSessionID))
                {
                    mmapHttpSession.remove(key);
                    break;
                }
            }

            // HTTP and unknown sessions stop here, so no timeout message is posted for them.
            if (false == bIsImgSession)
            {
                LogEx.w(LOG_TAG, "Invalid sessionid=" + strSessionID);
                return false;
            } else
            {
                LogEx.d(LOG_TAG, "Image download request session timeout!");
                mmapImgSession.remove(strImgURL);
            }
        }
        else
        {
            LogEx.d(LOG_TAG, "Data request session timeout!");
        }

        // Without a handler there is nowhere to deliver the timeout, so false is returned.
        if (null == mHandler) {
            return false;
        }

        Message msg = mHandler.obtainMessage();

        MessageData msgData = new MessageData();

        // For a data query, the request comes from the session user data stored by requery. The
        // UpdateUIParam built from its message code, result and message becomes msg.obj, and
        // msg.what stays as obtained.
        if (false == bIsImgSession) {
            msgData.setSessionCode(strSessionID);
            msgData.setRequest((BaseRequest) dataSession.m_objUserData);
            BaseResponse rsp = new BaseResponse();
            msgData.setResponse(rsp);
            rsp.setResultCode(ErrCode.getErrCode(0, 3));
            rsp.setErrorMsg("Time out");

            msg.obj = new UpdateUIParam(msgData.getRequest().getMsgCode(),
                    msgData.getResponse().getResultCode(),
                    msgData.getResponse().getErrorMsg());
        } else {
            // An image timeout produces the same message shape as notifyImageData: an ImageReq
            // with message code 500 and the URL, an ImageRsp, and what 500.
            ImageReq req = new ImageReq();
            req.setMsgCode(500);
            req.setImageUrl(strImgURL);
            ImageRsp rsp = new ImageRsp();
            rsp.setResultCode(ErrCode.getErrCode(500, 3));
            msgData.setSessionCode(strSessionID);
            msgData.setRequest(req);
            msgData.setResponse(rsp);

            msg.obj = msgData;

            msg.what = 500;
        }
        WorkerThreadMsgData workerMsgData = new WorkerThreadMsgData();
        workerMsgData.setHandlerInUI(mHandler);
        workerMsgData.setInstanceIWorkderThread(this);
        workerMsgData.setMessage(msg);
        WorkerThread.getInstance().addMsgData(workerMsgData);

        // Returns true once the timeout message is queued.
        return true;
    }


    /**
     * Native data callback. After checking the session, it applies the server EPG date from row 0
     * and hands the result to ProcessMessageThread, so row reading happens in processMsg rather
     * than on the callback's thread.
     */
    @Override
    public void OnData(long lObjID, String strSessionID, int iResult, String strErrorMsg)
    {
        LogEx.d(LOG_TAG, "strSessionID=" + strSessionID + ",iResult=" + iResult + ",strErrorMsg=" + strErrorMsg);


        // Callbacks for a session other than the current query, including queries cleared by
        // reset, are dropped.
        if (!StringUtil.isSameString(m_strSessionID, strSessionID))
        {
            LogEx.w(LOG_TAG, "Invalid sessionid=" + strSessionID);
            return;
        }
        // The object id must still resolve in JDataSourceMgr; otherwise the callback is dropped.
        final JDataSourceBaseClass jDataSource = JDataSourceMgr.GetInstance().GetObjByID(lObjID);
        if(null == jDataSource)
        {
            LogEx.w(LOG_TAG, "JDataSourceMgr.GetInstance().GetObjByID is null,lObjID=" + lObjID);
            return;
        }
        // A non-empty epgdate in row 0 updates the server time offset for every caller of
        // ServerDate.
        String strEpgdate = jDataSource.GetData(0, "epgdate", "");
        if (!StringUtil.isEmptyString(strEpgdate))
        {
            ServerDate.setEpgTimeOffset(strEpgdate);
        }

        // The message layout is what processMsg reads: arg1 holds the result, obj the error
        // message, and the bundle key CLIENT_SESSION_ID the session.
        Message msg = new Message();
        // The long object id is narrowed to int for the what field.
        msg.what = (int)lObjID;
        msg.arg1 = iResult;
        msg.obj = strErrorMsg;
        Bundle bundle = new Bundle();
        bundle.putString("CLIENT_SESSION_ID", strSessionID);
        msg.setData(bundle);

        // The queue holds this accesser only through a WeakReference, so queued messages do not
        // keep it alive.
        ProcessMessageThread.ThreadMessageData msgData = new ProcessMessageThread.ThreadMessageData();
        msgData.m_msg = msg;
        msgData.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);
        ProcessMessageThread.getInstance().addMessage(msgData);

    }

    /**
     * Reads one row of the current result into a map of field name to value, using "" for missing
     * values. The map is empty when no result fields were set or when the session id is empty or
     * no longer valid.
     */
    public Map<String, Object> getData(int iIndex, String strSessionID)
    {
        Map<String, Object> mapResults = new HashMap<String, Object>();

        LogEx.d(LOG_TAG, "iIndex=" + iIndex);
        // m_sdkDs exists only on the QCS path, so this method serves results fetched through
        // requery.
        if (null != m_listResultFields)
        {
            synchronized (m_sdkDs) {
                if (!StringUtil.isEmptyString(strSessionID)) {
                    if (false == SessionMgr.getInstance().isSessionValid(strSessionID)) {
                        LogEx.w(LOG_TAG, "Invalid strSessionID=" + strSessionID);
                        return mapResults;
                    }
                } else {
                    LogEx.w(LOG_TAG, "strSessionID is empty");
                    return mapResults;
                }
                String strKey = "";
                String strValue = "";

                // Fields are read in reverse list order; the result is a HashMap, so the order of
                // insertion is not kept.
                for (int i = m_listResultFields.size() - 1; i >= 0; i--) {
                    strKey = m_listResultFields.get(i);
                    strValue = m_sdkDs.getData(iIndex, strKey, "");
                    mapResults.put(strKey, strValue);
                }
            }
        }
        else
        {
            LogEx.w(LOG_TAG, "m_listResultFields is null");
        }

        return mapResults;
    }

    /**
     * Returns the rows in the half-open range [iStartIndex, iEndIndex); for example, 10 and 15
     * give five maps, and an end at or below the start gives an empty list.
     */
    public List<Map<String, Object>> getDatas(int iStartIndex, int iEndIndex, String strSessionId)
    {
        LogEx.d(LOG_TAG, "iStartIndex=" + iStartIndex + ", iEndIndex=" + iEndIndex);

        LogEx.d(LOG_TAG, "strSessionID=" + strSessionId);
        List<Map<String, Object>> mapResult = new ArrayList<Map<String, Object>>();

        if (!StringUtil.isEmptyString(strSessionId))
        {
            if (false == SessionMgr.getInstance().isSessionValid(strSessionId))
            {
                LogEx.w(LOG_TAG, "Invalid strSessionID=" + strSessionId);
                return mapResult;
            }
        } else
        {
            LogEx.w(LOG_TAG, "strSessionID is empty");
            return mapResult;
        }


        // getData checks the session again for each row, so a session that ends mid-loop yields
        // empty maps for the remaining rows.
        for (int i = iStartIndex; i < iEndIndex; i++)
        {
            mapResult.add(getData(i, strSessionId));
        }

        return mapResult;
    }

    /**
     * Starts downloading strURL and returns 0 or an error code; the result arrives through
     * notifyImageData. An empty URL returns ErrCode.getErrCode(0, 1) without creating a session.
     */
    public int downloadImage(String strURL)
    {
        int iRet = 0;

        if (StringUtil.isEmptyString(strURL))
        {
            iRet = ErrCode.getErrCode(0, 1);
        } else
        {
            LogEx.d(LOG_TAG, "strURL=" + strURL);

            // A URL that is already pending returns 0 without a second request; the pending
            // download's reply will answer both callers.
            if (mmapImgSession.containsKey(strURL)) {
                LogEx.d(LOG_TAG, strURL + " already in request list. Please waiting ...");
            } else {
                // The URL is kept in the session data and as the map key, which lets
                // onSessionTimeOut rebuild the image request from the session alone.
                SessionMgr.SessionData data = new SessionMgr.SessionData();
                data.m_strUserParam1 = strURL;
                String strSessionID = SessionMgr.getInstance().createSession(this, data);
                LogEx.d(LOG_TAG, "strSessionID=" + strSessionID);
                mmapImgSession.put(strURL, strSessionID);

                // NetImageAccesser receives this accesser as its listener on the non-QCS path.
                if (AndroidSDKMgr.getUseQCS() && !AndroidSDKMgr.isUseQCSLoginOnly()) {
                    iRet = m_sdkImageDs.prepareImage(strURL);
                } else {
                    iRet = NetImageAccesser.getInstance().prepareImage(strURL, this);
                }
                // On failure, the session is finished and the entry removed so that a later call
                // for the same URL starts a fresh request.
                if (0 != iRet) {
                    LogEx.w(LOG_TAG, "PrepareImage failed,strSessionID = " + strSessionID + ",strURL=" + strURL);
                    SessionMgr.getInstance().finishSession(strSessionID);
                    mmapImgSession.remove(strURL);
                }
            }
        }

        return iRet;
    }

    /**
     * Handles a message queued by OnData or onDataReturn. It recovers the request from the
     * session, turns the SDK return code into a result, reads head fields and the requested page
     * of rows, and posts the MessageData to WorkerThread for mHandler.
     */
    @Override
    public void processMsg(Message msg) {
        if (null == msg)
        {
            LogEx.w(LOG_TAG, "msg is null!");
            return;
        }

        if(null == mHandler)
        {
            return;
        }

        //获取session
        int iResult = msg.arg1;
        // msg.obj holds the callback's error message string, which this method does not use
        // further.
        String obj = (String) msg.obj;

        // A session that was finished or timed out in the meantime stops here, so no stale reply
        // reaches the UI.
        String strSessionID = (String) msg.getData().get("CLIENT_SESSION_ID");

        if (StringUtil.isEmptyString(strSessionID))
        {
            LogEx.w(LOG_TAG, "strSessionID is empty");
            return;
        }
        else
        {
            if (false == SessionMgr.getInstance().isSessionValid(strSessionID))
            {
                LogEx.w(LOG_TAG, "Invalid strSessionID=" + strSessionID);
                return;
            }
            LogEx.d(LOG_TAG, "strSessionID=" + strSessionID);
        }

        // The user data is the BaseRequest that requery stored, whose page number and extra
        // success codes drive the steps below.
        SessionMgr.SessionData dataSessionData = SessionMgr.getInstance().getSessionData(strSessionID);
        if(null == dataSessionData)
        {
            LogEx.w(LOG_TAG, "dataSessionData is null");
            return;
        }

        //获取UI线程的msg
        Message msgToTarget = mHandler.obtainMessage();


        //到worker线程处理obj
        MessageData msgData = new MessageData();
        // msgData is set on msgToTarget at the end, after the response has been filled in.
        msgData.setSessionCode(strSessionID);
        BaseRequest req = (BaseRequest) dataSessionData.m_objUserData;
        msgData.setRequest(req);
        BaseResponse rsp = new BaseResponse();
        msgData.setResponse(rsp);

        LogEx.d(LOG_TAG, "iResult=" + iResult);
        String strErrorMsg = "";
        // All reads from m_sdkDs happen under its lock, so a concurrent requery cannot reload
        // params or prepare another page halfway through.
        synchronized (m_sdkDs) {
            LogEx.d(LOG_TAG, "bIsRawMode=" + mbIsRawMode);
            // Raw mode skips head fields and the return code check, and keeps the callback's own
            // result.
            if (!mbIsRawMode) {
                String strHeadField = "";
                // Head values come from row 0, and empty field names are skipped.
                if (mlistResultHeadFields != null && (!mlistResultHeadFields.isEmpty())) {
                    int n = mlistResultHeadFields.size();
                    for (int i = 0; i < n; i++) {
                        strHeadField = mlistResultHeadFields.get(i);
                        if (!StringUtil.isEmptyString(strHeadField))
                            rsp.getResponseHeadData().put(strHeadField, m_sdkDs.getData(0, strHeadField, ""));
                    }
                }

                // If the reply has no return code field, the default ErrCode.getErrCode(0, 4) is
                // parsed instead, so a missing code counts as that error.
                String strErrorCode = m_sdkDs.getData(
                        0,
                        mstrErrorCodeKey,
                        String.valueOf(ErrCode
                                .getErrCode(0,
                                        4)));
                LogEx.d(LOG_TAG, "mstrErrorCodeKey = " + mstrErrorCodeKey + ",strErrorCode=" + strErrorCode);
                int iCheckReturncode = 0;
                boolean bCheckReturcode = false;
                try {
                    // A non-numeric code is logged, and the callback's iResult is kept unchanged.
                    iCheckReturncode = Integer.valueOf(strErrorCode);
                    bCheckReturcode = true;
                } catch (Exception e) {
                    LogEx.w("JDataSourceMgr: CallBack",
                            "Returncode parse error, returncode is: " + strErrorCode);
                }

                LogEx.d(LOG_TAG, " get iCheckReturncode=" + iCheckReturncode);
                // Worked cases with miErrorCodeOK 0: a row code of 0 forces iResult to 0 even if
                // the callback failed; a row code of 1700000004 replaces iResult only when the
                // callback reported 0; and any other row code, such as 5, replaces iResult.
                if (bCheckReturcode) {
                    if (iCheckReturncode == miErrorCodeOK) {
                        // 成功
                        iResult = 0;
                    } else if(iCheckReturncode == 1700000004){
                        //返回码为1700000004且iResult为成功时，以返回码为准
                        if(iResult == 0){
                            iResult = iCheckReturncode;
                        }
                    } else {
                        iResult = iCheckReturncode;
                    }
                }

                LogEx.d(LOG_TAG, " checked iResult =" + iResult);

                // The error message is read only when the result is neither OK nor one of the
                // request's other success codes, so successful replies carry an empty message.
                if (miErrorCodeOK != iResult && (req.getOtherSucessResultCodes() == null || !req.getOtherSucessResultCodes().contains(iResult))) {
                    strErrorMsg = m_sdkDs.getData(0, mstrErrorMsgKey, "Get errormsg failed from qcs.");
                    LogEx.d(LOG_TAG, " strErrorMsg =" + strErrorMsg);
                }
            }

            // Rows are fetched for a success result, for one of the request's other success codes,
            // or in raw mode regardless of the result.
            if (miErrorCodeOK == iResult
                    || (req.getOtherSucessResultCodes() != null &&
                    req.getOtherSucessResultCodes().contains(iResult))
                    || mbIsRawMode) {
                int iStartIndex = 0;
                int iTotalCount = 0;
                int iLastIndex = 0;
                if (!mbIsRawMode) {

                    // Counting on the marker field gives the number of records that have that
                    // field, which may differ from getCount.
                    if ((null != mstrNotNullMarkKeyWord) && (!StringUtil.isEmptyString(mstrNotNullMarkKeyWord))) {
                        iTotalCount = m_sdkDs.getCountOfField(mstrNotNullMarkKeyWord);
                    } else {
                        iTotalCount = m_sdkDs.getCount();
                    }
                    LogEx.d(LOG_TAG, "iTotalCount=" + iTotalCount);
                    if (!mbGetAllResult) {
                        LogEx.d(LOG_TAG, "req.getPageNum() =" + req.getPageNum() + ",miRecordNumPerPage=" + miRecordNumPerPage);
                        // A non-positive page size, which query sets from -1, returns every row
                        // from 0 to the total.
                        if (miRecordNumPerPage <= 0) {
                            iStartIndex = 0;
                            iLastIndex = iTotalCount;
                        } else {
                            // Worked example: page 2, 10 per page and a total of 15 give start 10
                            // and last 20, and last is capped to 15, so five rows are returned.
                            iStartIndex = (req.getPageNum() - 1) * miRecordNumPerPage;
                            iLastIndex = req.getPageNum() * miRecordNumPerPage;
                            if (iLastIndex > iTotalCount) {
                                iLastIndex = iTotalCount;
                            }

                            // A page number of 0 or less would give a negative start, so the whole
                            // result is returned instead.
                            if (iStartIndex < 0) {
                                iStartIndex = 0;
                                iLastIndex = iTotalCount;
                            }
                        }
                    }
                    else
                    {
                        // With mbGetAllResult set, the page number and page size are ignored.
                        iStartIndex = 0;
                        iLastIndex = iTotalCount;
                    }
                }
                else
                {
                    // Raw mode reads only row 0, which holds the raw reply.
                    iLastIndex = 1;
                }
                LogEx.d(LOG_TAG, "iStartIndex=" + iStartIndex + ", iLastIndex= " + iLastIndex);
                // getData synchronizes on m_sdkDs again; Java monitors are reentrant, so the
                // nested lock on this thread does not block.
                rsp.setResponseDataList(getDatas(iStartIndex, iLastIndex, strSessionID));
            }
        }

        // In raw mode, or when the code could not be parsed, this is the callback's original
        // result.
        rsp.setResultCode(iResult);
        rsp.setErrorMsg(strErrorMsg);

        // Callers receive the reply under the message code of the original request.
        msgToTarget.what = req.getMsgCode();
        msgToTarget.obj = msgData;

        // The same WorkerThread hand-off is used by dealResponse, onSessionTimeOut and
        // notifyImageData.
        WorkerThreadMsgData workerMsgData = new WorkerThreadMsgData();
        workerMsgData.setHandlerInUI(mHandler);
        workerMsgData.setInstanceIWorkderThread(this);
        workerMsgData.setMessage(msgToTarget);
        WorkerThread.getInstance().addMsgData(workerMsgData);
    }

    /**
     * A successful download is passed on with error code 0 and its local path and size.
     */
    @Override
    public void OnImageData(int iSize, String strLocalURL, String strURL) {
        LogEx.d(LOG_TAG, "Image download success! iSize=" + iSize + ", strLocalURL=" + strLocalURL
                + ", strURL=" + strURL);
        notifyImageData(0, null, strURL, strLocalURL, iSize);
    }

    /**
     * strCode goes through Integer.parseInt, so a non-numeric code throws NumberFormatException
     * here before any message is posted.
     */
    @Override
    public void OnImageErrorData(String strURL, String strCode, String strMsg) {
        LogEx.w(LOG_TAG, "Failed to download image with strURL=" + strURL
                + " with errorcode=" + strCode + ",strMsg=" + strMsg);
        notifyImageData(Integer.parseInt(strCode), strMsg, strURL, null, 0);
    }

    /**
     * Turns a finished image download into an ImageReq/ImageRsp message with what 500 and posts it
     * through WorkerThread. Errors carry only the code, while successes also carry the local path
     * and size; strErrorMsg is not put into the response.
     */
    private void notifyImageData(
            int iErrorCode, String strErrorMsg, String strURL, String strLocalURL, int iSize) {
        // The entry is removed before the checks, so the URL can be requested again even when the
        // reply is dropped below.
        String strSessionID = mmapImgSession.remove(strURL);
        LogEx.d(LOG_TAG, "strSessionID=" + strSessionID);

        // A download whose session timed out or was finished is discarded, since onSessionTimeOut
        // has already reported it.
        if (!SessionMgr.getInstance().isSessionValid(strSessionID)) {
            LogEx.w(LOG_TAG, "Invalid strSessionID=" + strSessionID);
            return;
        }

        // With no handler, the session is finished here because no receiver is left to do so.
        if (null == mHandler)
        {
            SessionMgr.getInstance().finishSession(strSessionID);
            LogEx.w(LOG_TAG, "null == handler,finish session strSessionID=" + strSessionID);

            return;
        }
        // Message code 500 and what 500 match the image timeout message in onSessionTimeOut, so
        // receivers handle both the same way.
        Message msg = mHandler.obtainMessage();
        ImageReq req = new ImageReq();
        req.setMsgCode(500);
        req.setImageUrl(strURL);
        ImageRsp rsp = new ImageRsp();
        // A zero code counts as success; any other value is copied into the result unchanged.
        if (iErrorCode == 0) {
            rsp.setResultCode(0);
            rsp.setLocalPath(strLocalURL);
            rsp.setSize(iSize);
        } else {
            rsp.setResultCode(iErrorCode);
        }

        MessageData msgData = new MessageData();
        msgData.setSessionCode(strSessionID);
        msgData.setRequest(req);
        msgData.setResponse(rsp);

        msg.obj = msgData;
        msg.what = 500;
        LogEx.d(LOG_TAG, "msg=" + msg);
        WorkerThreadMsgData workerMsgData = new WorkerThreadMsgData();
        workerMsgData.setHandlerInUI(mHandler);
        workerMsgData.setInstanceIWorkderThread(this);
        workerMsgData.setMessage(msg);
        WorkerThread.getInstance().addMsgData(workerMsgData);
    }

    /**
     * Optional hook that onProcessMessage forwards each message to.
     */
    public static interface ICommonDataAccesser {
       public Object ProcessRspMsg(final Message msg);
    }

    /**
     * Remains null until setICommonDataAccesser is given a non-null instance.
     */
    private ICommonDataAccesser m_instanceICommonDataAccesser = null;
    /**
     * A null argument is ignored, so an installed hook cannot be cleared through this setter.
     */
    public void setICommonDataAccesser(ICommonDataAccesser instance)
    {
        if(instance != null)
            m_instanceICommonDataAccesser = instance;
    }

    //实现 IDataReturnListener 接口
    @Override
    public  void onDataReturn(SDKDataSource sdkDataSource, String strSessionID, String strErrorCode, String strErrorMsg)
    {
        // SDKDataSource callback for the QCS path. It checks the session, applies the EPG date
        // only on code "0", and queues the same message layout that OnData builds so that
        // processMsg can read the rows.
        LogEx.d(LOG_TAG, "strSessionID=" + strSessionID + ",strErrorCode=" + strErrorCode + ",strErrorMsg=" + strErrorMsg);

        // Replies for a session other than the current query are dropped, which covers queries
        // cleared by reset.
        if (!StringUtil.isSameString(m_strSessionID, strSessionID))
        {
            LogEx.w(LOG_TAG, "Invalid sessionid=" + strSessionID);
            return;
        }
        if(null == sdkDataSource)
        {
            LogEx.w(LOG_TAG, "sdkDataSource is null");
            return;
        }
        String strEpgdate = sdkDataSource.getData(0, "epgdate", "");
        // The server time offset is updated only for a successful reply whose row 0 has a
        // non-empty epgdate.
        if ("0".equals(strErrorCode) && (false == StringUtil.isEmptyString(strEpgdate)))
        {
            LogEx.i(LOG_TAG, "Epgdate=" + strEpgdate);
            ServerDate.setEpgTimeOffset(strEpgdate);
        }


        // Unlike OnData, msg.what is not set; processMsg reads only arg1, obj and the bundle.
        Message msg = new Message();
        // Integer.valueOf throws NumberFormatException on a null or non-numeric code, so such a
        // reply is never queued.
        msg.arg1 = Integer.valueOf(strErrorCode);
        msg.obj = strErrorMsg;
        Bundle bundle = new Bundle();
        bundle.putString("CLIENT_SESSION_ID", strSessionID);
        msg.setData(bundle);

        // The weak reference lets this accesser be collected while messages for it are still
        // queued.
        ProcessMessageThread.ThreadMessageData msgData = new ProcessMessageThread.ThreadMessageData();
        msgData.m_msg = msg;
        msgData.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(this);
        ProcessMessageThread.getInstance().addMessage(msgData);

    }

    /**
     * SDKImageSource callback; a code of "0" is treated as success by notifyImageData, and strCode
     * must parse as an int.
     */
    @Override
    public void onImageReturn(String strErrorCode, String strErrorMsg, int iSize, String strLocalURL, String strURL)
    {
        LogEx.d(LOG_TAG, "strErrorCode=" + strErrorCode + ", strErrorMsg=" + strErrorMsg);
        notifyImageData(Integer.parseInt(strErrorCode), strErrorMsg, strURL, strLocalURL, iSize);
    }

    /**
     * Returns whatever the installed ICommonDataAccesser hook produces, or null when none is set.
     */
    @Override
    public Object onProcessMessage(Message msg)
    {
        Object retObj = null;

        LogEx.d(LOG_TAG, "onProcessMessage begin");
        if (null != m_instanceICommonDataAccesser)
        {
            retObj = m_instanceICommonDataAccesser.ProcessRspMsg(msg);
        } else
        {
            LogEx.d(LOG_TAG, "onProcessMessage end");
        }
        return retObj;
    }
}
