/*
 * Abstract list loader for ordered content. It keeps three query values set through its setters
 * and copies them into a fresh BaseRequest with message code 5500 each time getRequest runs. When
 * each result map arrives, it adds a derived "posterpath" entry. getDefaultResultFieldList
 * supplies a field-name list a subclass or caller can pass to the constructor. The setters must
 * run before getRequest, because the values are read only at that moment.
 */
package com.talletia.iptvclient.android.baseclient.operation.ordered;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class OrderedListDataLoader extends CommonListDataLoader
{
    /**
     * Column code, terminal flag and query-VOD-info flag all start as null and are held as
     * strings. They are read only when getRequest builds a request.
     */
    private String  mstrColumnCode      = null;
    private String  mstrTerminalFlag    = null;
    private String  mstrIsQueryVodInfo = null;
    public OrderedListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * Builds a new mutable list on every call, so a caller can change it without affecting later
     * calls. It includes ordered_rsp_posterfilelist, which onUpdateResult reads.
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("totalcount");
        listFieldsList.add("ordered_rsp_contenttype");
        listFieldsList.add("ordered_rsp_begintime");
        listFieldsList.add("ordered_rsp_contentname");
        listFieldsList.add("ordered_rsp_contentcode");
        listFieldsList.add("ordered_rsp_posterfilelist");
        listFieldsList.add("ordered_rsp_columnid");
        listFieldsList.add("ordered_rsp_genre");
        listFieldsList.add("ordered_rsp_createtime");
        listFieldsList.add("ordered_rsp_definitions");
        return listFieldsList;
    }

    public void setColumnCode(String strColumnCode)
    {
        mstrColumnCode = strColumnCode;
    }
    
    public void setTerminalFlag(String strTerminalFlag)
    {
        mstrTerminalFlag = strTerminalFlag;
    }

    public void setIsQueryVodInfo(String strIsQueryVodInfo)
    {
        this.mstrIsQueryVodInfo = strIsQueryVodInfo;
    }
    @Override
    public BaseRequest getRequest()
    {
        BaseRequest req = new BaseRequest();
        req.setMsgCode(5500);
        Map<String, String> mapParams = req.getRequestParamsMap();
        // Clearing first leaves exactly these three keys in the map, whatever getRequestParamsMap
        // held before.
        if (mapParams != null)
        {
            mapParams.clear();
            mapParams.put("ordered_req_columncode", mstrColumnCode);
            mapParams.put("ordered_req_terminalflag", mstrTerminalFlag);
            // String.valueOf turns an unset (null) flag into the text "null" rather than leaving
            // the value out.
            mapParams.put("ordered_req_isqueryvodinfo", String.valueOf(mstrIsQueryVodInfo));
            LogEx.d("Ordered","The parameter TerminalFlag is " + mstrIsQueryVodInfo);
        }
        return req;
    }
    
    @Override
    public void onUpdateResult(Map<String, Object> mapResult)
    {
        if (mapResult != null)
        {
            // When the poster list is non-empty, takes the element StringUtil.getSplitedString
            // returns for separator ";" and index 3. A non-empty element becomes "images/poster/"
            // plus that element; otherwise "posterpath" is stored as an empty string, so the key
            // is present for every non-null result map.
            String strPosterURLArray = mapResult.get("ordered_rsp_posterfilelist").toString();
            String strRealPosterURL = "";
            if (!StringUtil.isEmptyString(strPosterURLArray))
            {
                String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 3);
                if(!StringUtil.isEmptyString(strPosterURL))
                {
                    strRealPosterURL = "images/poster/".concat(strPosterURL);
                }
            }
            mapResult.put("posterpath", strRealPosterURL);
        }
    }
}
