/*
 * Describes an add-bookmark request. Callers set the bookmark type, content code, column code and
 * four integer options through setters, then getRequest packs them into a BaseRequest with message
 * code 7005. The class is abstract and passes the expected result field list to CommonDataLoader,
 * and getDefaultResultFieldList gives the two fields this request needs. The setters only store
 * values, so getRequest sends whatever was last set.
 */
package com.talletia.iptvclient.android.baseclient.operation.bookmark;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * BookmarkAddDataLoader实现类
 */
public abstract class BookmarkAddDataLoader extends CommonDataLoader
{
    /**
     * The three code strings start as null and are sent unchanged, so an unset one goes into the
     * request map as a null value.
     */
    private String mstrBookmarkType = null;
    private String mstrContentCode = null;
    private String mstrColumncCode= null;
    /**
     * The four integers start at 0 and must not be set to null, because getRequest calls toString
     * on each of them.
     */
    private Integer miBreakPoint = 0;
    private Integer miIsShared = 0;
    private Integer miLimitAction = 0;
    private Integer miTerminalFlag = 0;
    
    
    /**
     * Constructor
     * @param listResultFields resp field list
     */
    public BookmarkAddDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }
    
    
    /**
     * @return the mstrBookmarkType
     */
    public String getBookmarkType() {
        return mstrBookmarkType;
    }


    
    /**
     * @param strBookmarkType the mstrBookmarkType to set
     */
    public void setBookmarkType(String strBookmarkType) {
        this.mstrBookmarkType = strBookmarkType;
    }


    
    /**
     * @return the mstrContentCode
     */
    public String getContentCode() {
        return mstrContentCode;
    }


    
    /**
     * @param strContentCode the mstrContentCode to set
     */
    public void setContentCode(String strContentCode) {
        this.mstrContentCode = strContentCode;
    }


    
    /**
     * @return the mstrColumncCode
     */
    public String getColumncCode() {
        return mstrColumncCode;
    }


    
    /**
     * @param strColumncCode the mstrColumncCode to set
     */
    public void setColumncCode(String strColumncCode) {
        this.mstrColumncCode = strColumncCode;
    }


    
    /**
     * @return the miBreakPoint
     */
    public Integer getBreakPoint() {
        return miBreakPoint;
    }


    
    /**
     * @param iBreakPoint the miBreakPoint to set
     */
    public void setBreakPoint(Integer iBreakPoint) {
        this.miBreakPoint = iBreakPoint;
    }


    
    /**
     * @return the miIsShared
     */
    public Integer getIsShared() {
        return miIsShared;
    }


    
    /**
     * @param iIsShared the miIsShared to set
     */
    public void setIsShared(Integer iIsShared) {
        this.miIsShared = iIsShared;
    }


    
    /**
     * @return the miLimitAction
     */
    public Integer getLimitAction() {
        return miLimitAction;
    }


    
    /**
     * @param iLimitAction the miLimitAction to set
     */
    public void setLimitAction(Integer iLimitAction) {
        this.miLimitAction = iLimitAction;
    }


    
    /**
     * @return the miTerminalFlag
     */
    public Integer getTerminalFlag() {
        return miTerminalFlag;
    }


    
    /**
     * @param iTerminalFlag the miTerminalFlag to set
     */
    public void setTerminalFlag(Integer iTerminalFlag) {
        this.miTerminalFlag = iTerminalFlag;
    }



    /**
     * 添加书签需要的返回字段
     * @return the default resp Field
     */
    public static List<String> getDefaultResultFieldList()
    {
        // A new list is built on each call, so a caller may change it without affecting other
        // loaders.
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("returncode");
        listFieldsList.add("errormsg");
        
        return listFieldsList;
    } 

    @Override
    public BaseRequest getRequest()
    {
        BaseRequest request = new BaseRequest();
        request.setMsgCode(7005);
        
        Map<String, String> mapParams = request.getRequestParamsMap();  
        // If the request has no parameter map, it is returned with only its message code.
        if(mapParams != null)
        {
            // Clearing first leaves exactly these seven keys in the map. Example: breakpoint 120
            // with the other integers left at their defaults gives bookmark_breakpoint "120" and
            // "0" for the other three.
            mapParams.clear();
            mapParams.put("bookmark_bookmarktype", this.mstrBookmarkType);
            mapParams.put("bookmark_contentcode", this.mstrContentCode);
            mapParams.put("bookmark_columncode", this.mstrColumncCode);
            mapParams.put("bookmark_breakpoint", this.miBreakPoint.toString());
            mapParams.put("bookmark_isshared", this.miIsShared.toString());
            mapParams.put("bookmark_limitaction", this.miLimitAction.toString());
            mapParams.put("bookmark_terminalflag", this.miTerminalFlag.toString());
        }
        return request;
    }
}
