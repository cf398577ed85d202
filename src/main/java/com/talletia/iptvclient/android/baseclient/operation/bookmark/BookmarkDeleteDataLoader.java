/*
 * Describes a delete-bookmark request. Three setters store the column code, bookmark type and
 * content code, and getRequest sends them in a BaseRequest with message code 7007.
 * getDefaultResultFieldList supplies the two result fields that can be passed to the constructor.
 */
package com.talletia.iptvclient.android.baseclient.operation.bookmark;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * BookmarkDeleteDataLoader实现类
 */
public abstract class BookmarkDeleteDataLoader extends CommonDataLoader
{
    /**
     * All three start as null and are put into the request unchanged, so any value that was not
     * set goes out as null.
     */
    private String mstrColumnCode = null;
    private String mstrBookmarkType = null;
    private String mstrContentCode = null;
    
    /**
     * Constructor
     * @param listResultFields resp field list
     */
    public BookmarkDeleteDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * 删除书签需要的返回字段
     * @return the default resp Field
     */
    public static List<String> getDefaultResultFieldList()
    {
        // Builds a fresh list on every call.
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("returncode");
        listFieldsList.add("errormsg");
        
        return listFieldsList;
    }    

    /**
     * @param strColumnCode 设置columnCode
     */
    public void setColumnCode(String strColumnCode)
    {
        this.mstrColumnCode = strColumnCode;
    }
    
    /**
     * @param strBookmarkType 设置bookmarkType
     */
    public void setBookmarkType(String strBookmarkType)
    {
        this.mstrBookmarkType = strBookmarkType;
    }
    
    /**
     * @param strContentCode 设置contentCode
     */
    public void setContentCode(String strContentCode)
    {
        this.mstrContentCode = strContentCode;
    }
    
    @Override
    public BaseRequest getRequest()
    {
        BaseRequest request = new BaseRequest();
        request.setMsgCode(7007);
            
        Map<String, String> mapParams = request.getRequestParamsMap();  
        // A missing map leaves the request with only its message code; otherwise the map is
        // cleared so only these three keys remain.
        if(mapParams != null)
        {
            mapParams.clear();
            mapParams.put("bookmark_columncode", mstrColumnCode);
            mapParams.put("bookmark_bookmarktype", mstrBookmarkType);
            mapParams.put("bookmark_contentcode", mstrContentCode);
        }
        return request;
    }
}
