/*
 * Queries the stored bookmark of one item. Setters record the column code, content code and
 * bookmark type, getRequest sends them with message code 7001, and the result is keyed by column
 * and content code. getDefaultResultFieldList asks only for the breakpoint field.
 */
package com.talletia.iptvclient.android.baseclient.operation.bookmark;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BookMark Data Loader,获取书签信息.
 */
public abstract class BookmarkSubListDataLoader extends SubListDataLoader
{

    /**
     * All three start as null and go into the request as given.
     */
    private String mstrColumnCode = null;  
    private String mstrContentCode = null; 
    private String mstrBookmarkType = null;
    
    /**
     * Constructor
     * 
     * @param listResultFields
     *            resp field list
     */
    public BookmarkSubListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * 查询书签需要的返回字段
     * @return the default resp Field
     */
    public static List<String> getDefaultResultFieldList()
    {
        List<String> listFieldsList = new ArrayList<String>();
        
        listFieldsList.add("bookmark_breakpoint");
        return listFieldsList;
    }
    
    /**
     * 设置栏目代码
     * @param strColumnCode 栏目代码
     */
    public void setColumnCode(String strColumnCode)
    {
        this.mstrColumnCode = strColumnCode;
    }
    
    /**
     * 设置内容代码
     * @param strContentCode 内容代码
     */
    public void setContentCode(String strContentCode)
    {
        this.mstrContentCode = strContentCode;
    }
    
    /**
     * 设置BookmarkType
     * @param strBookmarkType 书签类型
     */
    public void setBookmarkType(String strBookmarkType)
    {
        this.mstrBookmarkType = strBookmarkType;
    }

    @Override
    public BaseRequest getRequest(int iStartIndex, int iEndIndex)
    {
        // The start and end indices are not used; every call builds the same request from the
        // current field values.
        BaseRequest req = new BaseRequest();
        req.setMsgCode(7001);
        Map<String, String> mapParams = req.getRequestParamsMap();
        // The map is not cleared here, so the three puts overwrite only these keys.
        if (mapParams != null)
        {
            mapParams.put("bookmark_columncode",
                    mstrColumnCode);
            mapParams.put("bookmark_contentcode",
                    mstrContentCode);
            mapParams.put("bookmark_bookmarktype",
                    mstrBookmarkType);
            
        }
        return req;  
    }

    @Override
    /**
     * 根据结果Map获取code，返回null
     */
    public String getCodeByResultMap(Map<String, Object> mapResults)
    {
        return null;
    }

    /** 
     * 根据请求参数获取key
     */
    @Override
    public String getCodeByRequestAndResultMap(BaseRequest request,
            Map<String, Object> mapResults)
    {
        // The key is the column code, a vertical bar, then the content code; for example, column
        // C1 and content V9 give "C1|V9". An absent value appears as the text null.
        return (String) request.getRequestParamsMap().get(
                "bookmark_columncode")
                + "|"
                + (String) request.getRequestParamsMap().get(
                        "bookmark_contentcode");
    }
    
}
