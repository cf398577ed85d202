/*
 * Collects the filter, paging and sort parameters of an on-demand program query, on top of what
 * BaseRequest carries. Every field starts as an empty string rather than null and changes only
 * through its setter, so a getter whose setter never ran returns "", while a setter called with
 * null leaves null behind. All parameters are text, including page numbers and the hot and
 * recommend flags, so callers format numbers and flag values such as "1" themselves.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

/**
 * 
 * 点播请求
 */
public class VodQueryReq extends BaseRequest
{
    /**
     * 起始页码
     */
    private String m_strPageNo = "";
    
    /**
     * 每页数量
     */
    private String m_strNumperPage = "";
    
    /**
     * 指定查询指定栏目下的VOD
     */
    private String m_strColumnCode = "";
    
    /**
     * 匹配规则:0：精确匹配 1：包含 2：左包含 3：右包含。matchtype只对programname起作用。
     */
    private String m_strMatchType = "";
    
    /**
     * 节目名称
     */
    private String m_strProgramName = "";
    
    /**
     * 演员名
     */
    private String m_strActor = "";
    
    /**
     * 导演名
     */
    private String m_strDirector = "";
    
    /**
     * 片源类型:如果需要查询包月内容，设置为1
     */
    private String m_strVodType = "";
    
    /**
     * 查询包含指定字符的演员、导演、编剧
     */
    private String m_strPerson = "";
    
    /**
     * 节目类型
     */
    private String m_strGenre = "";
    
    /**
     * 发布日期(JA适用)
     */
    private String m_strReleaseDate = "";
    
    /**
     * 国家名
     */
    private String m_strCountryName = "";
    
    /**
     * 排序类型:0：NS排序号1：按节目价格降序2：添加时间倒序
     */
    private String m_strSortType = "";
    
    /**
     * 是否热播:为1时返回热播内容
     */
    private String m_bIsHot = "";
    
    /**
     * 是否推荐:为1时返回推荐内容
     */
    private String m_bIsRecommend = "";
    
    /**
     * 终端标识
     */
    private String m_strTerminalFlag = "";
    
    /**
     * 查询关键字
     */
    private String m_strQueryKey = "";
    
    /**
     * 首字母，用于logo列表
     */
    private String m_strNameFirst = "";
    
    /**
     * @return 起始页码
     */
    public String getPageNo()
    {
        // Text, not a number; build it with String.valueOf, e.g. page 2 becomes "2". No range
        // check happens here.
        return m_strPageNo;
    }
    
    /**
     * @param strPageNo 要设置的起始页码
     */
    public void setPageNo(String strPageNo)
    {
        m_strPageNo = strPageNo;
    }
    
    /**
     * @return 每页数量
     */
    public String getNumperPage()
    {
        // Page size is also text, stored without checking that it is positive or numeric.
        return m_strNumperPage;
    }
    
    /**
     * @param strNumperPage 要设置的每页数量
     */
    public void setNumperPage(String strNumperPage)
    {
        m_strNumperPage = strNumperPage;
    }
    
    /**
     * @return 指定查询指定栏目下的VOD
     */
    public String getColumnCode()
    {
        return m_strColumnCode;
    }
    
    /**
     * @param strColumnCode 要设置的指定查询指定栏目下的VOD
     */
    public void setColumnCode(String strColumnCode)
    {
        m_strColumnCode = strColumnCode;
    }
    
    /**
     * @return 匹配规则:0：精确匹配 1：包含 2：左包含 3：右包含。matchtype只对programname起作用。
     */
    public String getMatchType()
    {
        // Per its field comment the rule applies only to the program name, so it does not affect
        // the actor or director filters. The value is not checked against 0 to 3.
        return m_strMatchType;
    }
    
    /**
     * @param strMatchType 要设置的匹配规则:0：精确匹配 1：包含 2：左包含 3：右包含。matchtype只对programname起作用。
     */
    public void setMatchType(String strMatchType)
    {
        m_strMatchType = strMatchType;
    }
    
    /**
     * @return 节目名称
     */
    public String getProgramName()
    {
        return m_strProgramName;
    }
    
    /**
     * @param strProgramName 要设置的节目名称
     */
    public void setProgramName(String strProgramName)
    {
        m_strProgramName = strProgramName;
    }
    
    /**
     * @return 演员名
     */
    public String getActor()
    {
        return m_strActor;
    }
    
    /**
     * @param strActor 要设置的演员名
     */
    public void setActor(String strActor)
    {
        m_strActor = strActor;
    }
    
    /**
     * @return 导演名
     */
    public String getDirector()
    {
        return m_strDirector;
    }
    
    /**
     * @param strDirector 要设置的导演名
     */
    public void setDirector(String strDirector)
    {
        m_strDirector = strDirector;
    }
    
    /**
     * @return 片源类型:如果需要查询包月内容，设置为1
     */
    public String getVodType()
    {
        // Per the field comment, "1" asks for monthly content; any other text is stored unchanged.
        return m_strVodType;
    }
    
    /**
     * @param strVodType 要设置的片源类型:如果需要查询包月内容，设置为1
     */
    public void setVodType(String strVodType)
    {
        m_strVodType = strVodType;
    }
    
    /**
     * @return 查询包含指定字符的演员、导演、编剧
     */
    public String getPerson()
    {
        // Separate from getActor and getDirector; the three filters are stored independently.
        return m_strPerson;
    }
    
    /**
     * @param strPerson 要设置的查询包含指定字符的演员、导演、编剧
     */
    public void setPerson(String strPerson)
    {
        m_strPerson = strPerson;
    }
    
    /**
     * @return 节目类型
     */
    public String getGenre()
    {
        return m_strGenre;
    }
    
    /**
     * @param strGenre 要设置的节目类型
     */
    public void setGenre(String strGenre)
    {
        m_strGenre = strGenre;
    }
    
    /**
     * @return 发布日期(JA适用)
     */
    public String getReleaseDate()
    {
        return m_strReleaseDate;
    }
    
    /**
     * @param strReleaseDate 要设置的发布日期(JA适用)
     */
    public void setReleaseDate(String strReleaseDate)
    {
        m_strReleaseDate = strReleaseDate;
    }
    
    /**
     * @return 国家名
     */
    public String getCountryName()
    {
        return m_strCountryName;
    }
    
    /**
     * @param strCountryName 要设置的国家名
     */
    public void setCountryName(String strCountryName)
    {
        m_strCountryName = strCountryName;
    }
    
    /**
     * @return 排序类型:0：NS排序号1：按节目价格降序2：添加时间倒序
     */
    public String getSortType()
    {
        // Holds "0", "1" or "2" as text per the field comment; other values are not rejected here.
        return m_strSortType;
    }
    
    /**
     * @param strSortType 要设置的排序类型:0：NS排序号1：按节目价格降序2：添加时间倒序
     */
    public void setSortType(String strSortType)
    {
        m_strSortType = strSortType;
    }
    
    /**
     * @return 是否热播:为1时返回热播内容
     */
    public String getIsHot()
    {
        // A String here, unlike the Boolean flag of the same name in VodDetailRsp; pass "1" to ask
        // for hot content rather than a boolean value.
        return m_bIsHot;
    }
    
    /**
     * @param bIsHot 要设置的是否热播:为1时返回热播内容
     */
    public void setIsHot(String bIsHot)
    {
        m_bIsHot = bIsHot;
    }
    
    /**
     * @return 是否推荐:为1时返回推荐内容
     */
    public String getIsRecommend()
    {
        // Same String convention as getIsHot: "1" requests recommended content.
        return m_bIsRecommend;
    }
    
    /**
     * @param bIsRecommend 要设置的是否推荐:为1时返回推荐内容
     */
    public void setIsRecommend(String bIsRecommend)
    {
        m_bIsRecommend = bIsRecommend;
    }
    
    /**
     * @return 终端标识
     */
    public String getTerminalFlag()
    {
        // Terminal flag is passed through as given, with no check of its value.
        return m_strTerminalFlag;
    }
    
    /**
     * @param strTerminalFlag 要设置的终端标识
     */
    public void setTerminalFlag(String strTerminalFlag)
    {
        m_strTerminalFlag = strTerminalFlag;
    }
    
    /**
     * @return 查询关键字
     */
    public String getQueryKey()
    {
        // Separate from the program name, person and other filters; each is stored independently.
        return m_strQueryKey;
    }
    
    /**
     * @param strQueryKey 要设置的查询关键字
     */
    public void setQueryKey(String strQueryKey)
    {
        m_strQueryKey = strQueryKey;
    }
    
    /**
     * @return 首字母，用于logo列表
     */
    public String getNameFirst()
    {
        return m_strNameFirst;
    }
    
    /**
     * @param strNameFirst 要设置的首字母，用于logo列表
     */
    public void setNameFirst(String strNameFirst)
    {
        // No length check, so text longer than one letter is stored exactly as given.
        m_strNameFirst = strNameFirst;
    }
    
}
