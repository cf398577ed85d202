/*
 * Holds the basic fields of one VOD title on top of BaseResponse, all as strings exactly as read,
 * and a parser fills them through the setters. About half the fields can also be read back: the
 * codes, names, type, series data, media service, poster list and total count. Others, such as
 * poster path, times, country, genre, cast and description, are write-only here.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

/**
 * 节目基本信息响应: the basic fields of a title (vod_* fields), named as in VodDetailRsp.
 */
public class VodBasicRsp extends BaseResponse
{
    /**
     * 返回值 0：成功
     */
    private String m_strReturnCode;
    
    /**
     * 结果总个数
     */
    private String m_strTotalCount;
    
    /**
     * 包月产品号
     */
    private String m_strBoCode;
    
    /**
     * 内容提供商编码
     */
    private String m_strCpCode;
    
    /**
     * 栏目编码
     */
    private String m_strColumnCode;
    
    /**
     * 节目号
     */
    private String m_strProgramCode;
    
    /**
     * 节目名称
     */
    private String m_strProgramName;
    
    /**
     * 短标题
     */
    private String m_strShortTitle;
    
    /**
     * 节目类型
     */
    private String m_strProgramType;
    
    /**
     * 媒资id
     */
    private String m_strContentCode;
    
    /**
     * 所属连续剧的节目号
     */
    private String m_strSeriesProgramCode;
    
    /**
     * 集数
     */
    private String m_strSeriesNum;
    
    /**
     * 媒体服务类型
     */
    private String m_strMediaService;
    
    /**
     * 海报文件列表
     */
    private String m_strPosterFileList;
    
    /**
     * 海报路径
     */
    private String m_strPosterPath;
    
    /**
     * 上线时间
     */
    private String m_strOnlineTime;
    
    /**
     * 时长
     */
    private String m_strElapsedTime;
    
    /**
     * 国家
     */
    private String m_strCountryName;
    
    /**
     * 上映日期
     */
    private String m_strReleaseDate;
    
    /**
     * 类型
     */
    private String m_strGenre;
    
    /**
     * 导演
     */
    private String m_strDirector;
    
    /**
     * 演员
     */
    private String m_strActor;
    
    /**
     * 详细描述
     */
    private String m_strDetailDescribed;
    
    /**
     * The return code is kept as text, apart from the int result code that BaseResponse reports.
     */
    public void setReturnCode(String strReturnCode)
    {
        m_strReturnCode = strReturnCode;
    }
    
    /**
     * The count stays text, so parse it before doing arithmetic, and expect null when the field
     * was absent.
     */
    public String getTotalCount()
    {
        return m_strTotalCount;
    }
    
    public void setTotalCount(String strTotalCount)
    {
        m_strTotalCount = strTotalCount;
    }
    
    public void setBoCode(String strBoCode)
    {
        m_strBoCode = strBoCode;
    }
    
    public void setCpCode(String strCpCode)
    {
        m_strCpCode = strCpCode;
    }
    
    public String getColumnCode()
    {
        return m_strColumnCode;
    }
    
    public void setColumnCode(String strColumnCode)
    {
        m_strColumnCode = strColumnCode;
    }
    
    public String getProgramCode()
    {
        return m_strProgramCode;
    }
    
    public void setProgramCode(String strProgramCode)
    {
        m_strProgramCode = strProgramCode;
    }
    
    public String getProgramName()
    {
        return m_strProgramName;
    }
    
    /**
     * The name is stored as given; setShortTitle keeps a separate short form, and neither one
     * falls back to the other.
     */
    public void setProgramName(String strProgramName)
    {
        m_strProgramName = strProgramName;
    }
    
    public String getShortTitle()
    {
        return m_strShortTitle;
    }
    
    public void setShortTitle(String strShortTitle)
    {
        m_strShortTitle = strShortTitle;
    }
    
    public String getProgramType()
    {
        return m_strProgramType;
    }
    
    public void setProgramType(String strProgramType)
    {
        // The program type is text and is not checked against any list of known types.
        m_strProgramType = strProgramType;
    }
    
    public String getContentCode()
    {
        return m_strContentCode;
    }
    
    public void setContentCode(String strContentCode)
    {
        // Every setter overwrites without checking, so a second parse into the same object keeps
        // the last value of each field.
        m_strContentCode = strContentCode;
    }
    
    /**
     * For an episode, this holds the program code of its series, and getSeriesNum its episode
     * number, both as text; for example, "3" for the third.
     */
    public String getSeriesProgramCode()
    {
        return m_strSeriesProgramCode;
    }
    
    public void setSeriesProgramCode(String strSeriesProgramCode)
    {
        m_strSeriesProgramCode = strSeriesProgramCode;
    }
    
    public String getSeriesNum()
    {
        return m_strSeriesNum;
    }
    
    public void setSeriesNum(String strSeriesNum)
    {
        m_strSeriesNum = strSeriesNum;
    }
    
    public String getMediaService()
    {
        return m_strMediaService;
    }
    
    /**
     * The media service is free text; this class does not check its values.
     */
    public void setMediaService(String strMediaService)
    {
        m_strMediaService = strMediaService;
    }
    
    public String getPosterFileList()
    {
        return m_strPosterFileList;
    }
    
    /**
     * The poster list is one string; this class does not split it.
     */
    public void setPosterFileList(String strPosterFileList)
    {
        m_strPosterFileList = strPosterFileList;
    }
    
    public void setPosterPath(String strPosterPath)
    {
        m_strPosterPath = strPosterPath;
    }
    
    public void setOnlineTime(String strOnlineTime)
    {
        m_strOnlineTime = strOnlineTime;
    }
    
    /**
     * The elapsed time is text whose unit this class neither sets nor converts.
     */
    public void setElapsedTime(String strElapsedTime)
    {
        m_strElapsedTime = strElapsedTime;
    }
    
    public void setCountryName(String strCountryName)
    {
        m_strCountryName = strCountryName;
    }
    
    public void setReleaseDate(String strReleaseDate)
    {
        m_strReleaseDate = strReleaseDate;
    }
    
    /**
     * The genre and the country name are single strings here, not the filter objects
     * GenreListQueryRsp and CountryListQueryRsp.
     */
    public void setGenre(String strGenre)
    {
        m_strGenre = strGenre;
    }
    
    public void setDirector(String strDirector)
    {
        m_strDirector = strDirector;
    }
    
    public void setActor(String strActor)
    {
        m_strActor = strActor;
    }
    
    /**
     * The description is stored as given, with no length limit and no trimming.
     */
    public void setDetailDescribed(String strDetailDescribed)
    {
        m_strDetailDescribed = strDetailDescribed;
    }
}
