/*
 * Holds the detail record of one on-demand program returned by a detail query, on top of whatever
 * BaseResponse supplies. Each value sits in a private field that starts as null and is read or
 * replaced only through its matching getter and setter. No method here parses, validates, defaults
 * or cross-checks anything. Nearly every value, even counts, prices, times and codes, is kept as
 * text, and three flags are Boolean wrappers, so the reader does any conversion and null handling.
 * Rules stated in the field comments, such as fallbacks between media codes, are not applied by
 * this class.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

/**
 * 节目详情响应
 */
public class VodDetailRsp extends BaseResponse
{
    
    /**
     * 返回值 0：查询详细信息成功，-1：未知错误
     */
    private String m_strReturnCode;
    
    /**
     * 错误描述
     */
    private String m_strErrorMsg;
    
    /**
     * 结果总个数
     */
    private String m_strTotalCount;
    
    /**
     * 包月产品号
     */
    private String m_strBoCode;
    
    /**
     * 系列节目号(预留)
     */
    private String m_strSeriesProgramCode;
    
    /**
     * 节目号
     */
    private String m_strProgramCode;
    
    /**
     * 节目名称
     */
    private String m_strProgramName;
    
    /**
     * 节目名称长度(预留)
     */
    private String m_strProgramNameLen;
    
    /**
     * 节目类型0：按次1：包月2：系列节目（预留）
     */
    private String m_strProgramType;
    
    /**
     * 媒资id
     */
    private String m_strContentCode;
    
    /**
     * 是否推荐
     */
    private Boolean m_bIsRecommend;
    
    /**
     * 是否热播
     */
    private Boolean m_bIsHot;
    
    /**
     * 首页节目标识
     */
    private Boolean m_bIsFirstPage;
    
    /**
     * 分类编号
     */
    private String m_strCatagoryCode;
    
    /**
     * 节目检索关键字
     */
    private String m_strProgramSearchKey;
    
    /**
     * 媒体服务。格式为：媒体服务编号,媒体服务名称;媒体服务编号,媒体服务名称
     */
    private String m_strMediaService;
    
    /**
     * 分级码编号
     */
    private String m_strRatingCode;
    
    /**
     * NS分配的推荐编号
     */
    private String m_strRecommendCode;
    
    /**
     * 排序号
     */
    private String m_strSortNum;
    
    /**
     * 节目价格
     */
    private String m_strPrice;
    
    /**
     * 可用开始时间
     */
    private String m_strEnabledTime;
    
    /**
     * 可用结束时间
     */
    private String m_strDisabledTime;
    
    /**
     * 上线时间(预留)
     */
    private String m_strOnlineTime;
    
    /**
     * 下线时间(预留)
     */
    private String m_strOfflineTime;
    
    /**
     * 更新时间(预留)
     */
    private String m_strUpdateTime;
    
    /**
     * 创建时间(预留)
     */
    private String m_strCreateTime;
    
    /**
     * VJ使用:国家名
     */
    private String m_strCountryName;
    
    /**
     * VJ使用:是否是简化实现予告片播放
     */
    private Boolean m_bIsSimpleTrailer;
    
    /**
     * VJ使用:媒资id
     */
    private String m_strMediaCode;
    
    /**
     * VJ使用:播放时给予告片设定了时长返回该参数（单位秒），否则不返回该字段
     */
    private String m_strElapsedTime;
    
    /**
     * 试看起始时间
     */
    private String m_strTrailerBeginTime;
    
    /**
     * 试看结束时间
     */
    private String m_strTrailerEndtime;
    
    /**
     * 系列集号
     */
    private String m_strSeriesNum;
    
    /**
     * 加密类型
     */
    private String m_strEncryptType;
    
    /**
     * 码率
     */
    private String m_strBitrate;
    
    /**
     * 流U定义的风格，以中文显示
     */
    private String m_strWgGenre;
    
    /**
     * 流U定义的关键字
     */
    private String m_strWgKeyWords;
    
    /**
     * 流U定义的标签
     */
    private String m_strWgTagS;
    
    /**
     * 节目内容的描述
     */
    private String m_strDescription;
    
    /**
     * 导演
     */
    private String m_strDirector;
    
    /**
     * 导演检索关键字
     */
    private String m_strDirectorSearchKey;
    
    /**
     * 演员
     */
    private String m_strActor;
    
    /**
     * 演员检索关键字
     */
    private String m_strActorSearchKey;
    
    /**
     * CP编号
     */
    private String m_strCPCode;
    
    /**
     * CP名称
     */
    private String m_strCPName;
    
    /**
     * 栏目编号
     */
    private String m_strColumnCode;
    
    /**
     * 目录名称
     */
    private String m_strCatalogName;
    
    /**
     * 节目内容描述索引
     */
    private String m_strDescriptionKey;
    
    /**
     * 发布日期(JA使用)
     */
    private String m_strReleaseDate;
    
    /**
     * 编剧
     */
    private String m_strWriter;
    
    /**
     * 音频语种ID
     */
    private String m_strAudioLang;
    
    /**
     * 字幕语种ID
     */
    private String m_strSubtitleLang;
    
    /**
     * 出品公司
     */
    private String m_strPubCompany;
    
    /**
     * 详细介绍
     */
    private String m_strDetailDescribed;
    
    /**
     * 分辨率(1=SD, 2=HD)
     */
    private String m_strDefinition;
    
    /**
     * 系列节目季节（预留）
     */
    private String m_strSeriesSeason;
    
    /**
     * 节目类型
     */
    private String m_strGenre;
    
    /**
     * 许可使用期限（预留）
     */
    private String m_strLicenseperiod;
    
    /**
     * 海报文件列表。格式为：编号,文件名;编号,文件 名;编号,文件名;编号,文件名;。最多4个
     */
    private String m_strPosterFileList;
    
    /**
     * 海报路径
     */
    private String m_strPosterPath;
    
    /**
     * 频道code当MediaService为2（道次节目）时需要 增加“ChannelCode ”
     */
    private String m_strChannelcode;
    
    /**
     * 节目分类码
     */
    private String m_strSubGenre;
    
    /**
     * 节目摘要
     */
    private String m_strShortDesc;
    
    /**
     * 节目标题
     */
    private String m_strShortTitle;
    
    /**
     * 节目主版本号
     */
    private String m_strVideoCode;
    
    /**
     * 媒体服务，该字段一个item才有，如果由多个则取第一个
     */
    private String m_strMediaservices;
    
    /**
     * 节目版本类型
     */
    private String m_strVideoType;
    
    /**
     * 节目主版本的的mediacode ,如果无则去子版本的第一个Mediacode
     */
    private String m_strVideoMediaCode;
    
    /**
     * 节目主版本的从电信系统中获得的mediacode,需要独立接口，如果取不到，则取当前的cntMediaCode
     */
    private String m_strVideoTelecomCode;
    
    /**
     * 当前版本的mediacode （MediaType为2和3才提供该字段）
     */
    private String m_strCntMediaCode;
    
    /**
     * 当前版本的在电信系统中的mediacode （MediaType为2和3才提供该字段）,需要独立接口
     */
    private String m_strCntTelecomCode;
    
    /**
     * 广告描述信息
     */
    private String m_strAdvertiseContent;
    
    /**
     * @return 返回值 0：查询详细信息成功，-1：未知错误
     */
    public String getReturnCode()
    {
        // The code is text, so test it with "0".equals(getReturnCode()) rather than ==; calling
        // equals on the result itself throws NullPointerException when no code was ever set.
        return m_strReturnCode;
    }
    
    /**
     * @param strReturnCode 要设置的返回值 0：查询详细信息成功，-1：未知错误
     */
    public void setReturnCode(String strReturnCode)
    {
        // Stores any string unchanged, including null or codes other than "0" and "-1"; a later
        // call replaces the earlier value.
        m_strReturnCode = strReturnCode;
    }
    
    /**
     * @return 错误描述
     */
    public String getErrorMsg()
    {
        // Null until setErrorMsg runs. The message and the return code are set independently, so
        // either can be present without the other.
        return m_strErrorMsg;
    }
    
    /**
     * @param strErrorMsg 要设置的错误描述
     */
    public void setErrorMsg(String strErrorMsg)
    {
        m_strErrorMsg = strErrorMsg;
    }
    
    /**
     * @return 结果总个数
     */
    public String getTotalCount()
    {
        // Kept as text, so Integer.parseInt is needed for arithmetic, e.g. "12" gives 12; parseInt
        // throws NumberFormatException for null or non-digit text such as "abc".
        return m_strTotalCount;
    }
    
    /**
     * @param strTotalCount 要设置的结果总个数
     */
    public void setTotalCount(String strTotalCount)
    {
        // No check that the count is numeric or non-negative; the value is stored exactly as
        // passed.
        m_strTotalCount = strTotalCount;
    }
    
    /**
     * @return 包月产品号
     */
    public String getBoCode()
    {
        // Stored independently of the program type, even though that field's comment lists a
        // monthly kind; neither value is derived from the other.
        return m_strBoCode;
    }
    
    /**
     * @param strBoCode 要设置的包月产品号
     */
    public void setBoCode(String strBoCode)
    {
        m_strBoCode = strBoCode;
    }
    
    /**
     * @return 系列节目号(预留)
     */
    public String getSeriesProgramCode()
    {
        // Marked reserved in its field comment, but the getter still returns whatever a caller
        // stored, or null.
        return m_strSeriesProgramCode;
    }
    
    /**
     * @param strSeriesProgramCode 要设置的系列节目号(预留)
     */
    public void setSeriesProgramCode(String strSeriesProgramCode)
    {
        m_strSeriesProgramCode = strSeriesProgramCode;
    }
    
    /**
     * @return 节目号
     */
    public String getProgramCode()
    {
        // Returns the stored identifier unchanged, or null if setProgramCode was never called.
        return m_strProgramCode;
    }
    
    /**
     * @param strProgramCode 要设置的节目号
     */
    public void setProgramCode(String strProgramCode)
    {
        m_strProgramCode = strProgramCode;
    }
    
    /**
     * @return 节目名称
     */
    public String getProgramName()
    {
        // Independent of getProgramNameLen: setting the name does not update the stored length, so
        // the two values can disagree.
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
     * @return 节目名称长度(预留)
     */
    public String getProgramNameLen()
    {
        // The length is held as text and is not computed from the name; parse it before any
        // arithmetic.
        return m_strProgramNameLen;
    }
    
    /**
     * @param strProgramNameLen 要设置的节目名称长度(预留)
     */
    public void setProgramNameLen(String strProgramNameLen)
    {
        m_strProgramNameLen = strProgramNameLen;
    }
    
    /**
     * @return 节目类型0：按次1：包月2：系列节目（预留）
     */
    public String getProgramType()
    {
        // Holds the type as a string such as "0" or "1"; "1".equals(getProgramType()) avoids a
        // NullPointerException when the type is unset.
        return m_strProgramType;
    }
    
    /**
     * @param strProgramType 要设置的节目类型0：按次1：包月2：系列节目（预留）
     */
    public void setProgramType(String strProgramType)
    {
        // Accepts any text; values beyond those listed in the field comment pass through
        // unchanged.
        m_strProgramType = strProgramType;
    }
    
    /**
     * @return 媒资id
     */
    public String getContentCode()
    {
        // Separate from getMediaCode even though both field comments describe a media asset id;
        // each returns only its own field.
        return m_strContentCode;
    }
    
    /**
     * @param strContentCode 要设置的媒资id
     */
    public void setContentCode(String strContentCode)
    {
        m_strContentCode = strContentCode;
    }
    
    /**
     * @return 是否推荐
     */
    public Boolean getIsRecommend()
    {
        // Returns the Boolean wrapper, which is null when unset; if (getIsRecommend())
        // auto-unboxes and throws NullPointerException in that case, while
        // Boolean.TRUE.equals(getIsRecommend()) treats null as false.
        return m_bIsRecommend;
    }
    
    /**
     * @param bIsRecommend 要设置的是否推荐
     */
    public void setIsRecommend(Boolean bIsRecommend)
    {
        // Passing null puts the flag back into the unset state, which is distinct from
        // Boolean.FALSE.
        m_bIsRecommend = bIsRecommend;
    }
    
    /**
     * @return 是否热播
     */
    public Boolean getIsHot()
    {
        // Same null rule as getIsRecommend: unboxing an unset value throws NullPointerException.
        return m_bIsHot;
    }
    
    /**
     * @param bIsHot 要设置的是否热播
     */
    public void setIsHot(Boolean bIsHot)
    {
        m_bIsHot = bIsHot;
    }
    
    /**
     * @return 首页节目标识
     */
    public Boolean getIsFirstPage()
    {
        // Three states are possible: TRUE, FALSE, and null when the flag was never set.
        return m_bIsFirstPage;
    }
    
    /**
     * @param bIsFirstPage 要设置的首页节目标识
     */
    public void setIsFirstPage(Boolean bIsFirstPage)
    {
        m_bIsFirstPage = bIsFirstPage;
    }
    
    /**
     * @return 分类编号
     */
    public String getCatagoryCode()
    {
        // Stored separately from getColumnCode and getCatalogName; none of the three is filled
        // from another.
        return m_strCatagoryCode;
    }
    
    /**
     * @param strCatagoryCode 要设置的分类编号
     */
    public void setCatagoryCode(String strCatagoryCode)
    {
        m_strCatagoryCode = strCatagoryCode;
    }
    
    /**
     * @return 节目检索关键字
     */
    public String getProgramSearchKey()
    {
        // Returned as stored; no trimming or case folding happens here.
        return m_strProgramSearchKey;
    }
    
    /**
     * @param strProgramSearchKey 要设置的节目检索关键字
     */
    public void setProgramSearchKey(String strProgramSearchKey)
    {
        m_strProgramSearchKey = strProgramSearchKey;
    }
    
    /**
     * @return 媒体服务。格式为：媒体服务编号,媒体服务名称;媒体服务编号,媒体服务名称
     */
    public String getMediaService()
    {
        // Returns the raw list text and leaves splitting to the caller, e.g. "A,x;B,y".split(";")
        // gives "A,x" and "B,y", and splitting each part on "," gives a service number and a name.
        return m_strMediaService;
    }
    
    /**
     * @param strMediaService 要设置的媒体服务。格式为：媒体服务编号,媒体服务名称;媒体服务编号,媒体服务名称
     */
    public void setMediaService(String strMediaService)
    {
        // Stores the whole list text; the format given in the field comment is not checked.
        m_strMediaService = strMediaService;
    }
    
    /**
     * @return 分级码编号
     */
    public String getRatingCode()
    {
        // The code is kept as text; nothing here maps it to a rating level.
        return m_strRatingCode;
    }
    
    /**
     * @param strRatingCode 要设置的分级码编号
     */
    public void setRatingCode(String strRatingCode)
    {
        m_strRatingCode = strRatingCode;
    }
    
    /**
     * @return NS分配的推荐编号
     */
    public String getRecommendCode()
    {
        // Independent of the isRecommend flag; setting one does not change the other.
        return m_strRecommendCode;
    }
    
    /**
     * @param strRecommendCode 要设置的NS分配的推荐编号
     */
    public void setRecommendCode(String strRecommendCode)
    {
        m_strRecommendCode = strRecommendCode;
    }
    
    /**
     * @return 排序号
     */
    public String getSortNum()
    {
        // The sort number is text, so ordering by the string puts "10" before "9"; parse it to
        // order numerically.
        return m_strSortNum;
    }
    
    /**
     * @param strSortNum 要设置的排序号
     */
    public void setSortNum(String strSortNum)
    {
        m_strSortNum = strSortNum;
    }
    
    /**
     * @return 节目价格
     */
    public String getPrice()
    {
        // No unit or currency handling and no validation; parse the text, for instance with new
        // BigDecimal(getPrice()), before arithmetic, and note that this constructor throws
        // NullPointerException when the price is unset.
        return m_strPrice;
    }
    
    /**
     * @param strPrice 要设置的节目价格
     */
    public void setPrice(String strPrice)
    {
        m_strPrice = strPrice;
    }
    
    /**
     * @return 可用开始时间
     */
    public String getEnabledTime()
    {
        // Returned as raw text with no parsing or time zone handling.
        return m_strEnabledTime;
    }
    
    /**
     * @param strEnabledTime 要设置的可用开始时间
     */
    public void setEnabledTime(String strEnabledTime)
    {
        m_strEnabledTime = strEnabledTime;
    }
    
    /**
     * @return 可用结束时间
     */
    public String getDisabledTime()
    {
        // The start and end times come from separate setters and are never compared, so the end
        // can be missing or earlier than the start.
        return m_strDisabledTime;
    }
    
    /**
     * @param strDisabledTime 要设置的可用结束时间
     */
    public void setDisabledTime(String strDisabledTime)
    {
        m_strDisabledTime = strDisabledTime;
    }
    
    /**
     * @return 上线时间(预留)
     */
    public String getOnlineTime()
    {
        // The online, offline, update and create times are all reserved fields kept as plain text,
        // each null until its setter runs.
        return m_strOnlineTime;
    }
    
    /**
     * @param strOnlineTime 要设置的上线时间(预留)
     */
    public void setOnlineTime(String strOnlineTime)
    {
        m_strOnlineTime = strOnlineTime;
    }
    
    /**
     * @return 下线时间(预留)
     */
    public String getOfflineTime()
    {
        return m_strOfflineTime;
    }
    
    /**
     * @param strOfflineTime 要设置的下线时间(预留)
     */
    public void setOfflineTime(String strOfflineTime)
    {
        m_strOfflineTime = strOfflineTime;
    }
    
    /**
     * @return 更新时间(预留)
     */
    public String getUpdateTime()
    {
        return m_strUpdateTime;
    }
    
    /**
     * @param strUpdateTime 要设置的更新时间(预留)
     */
    public void setUpdateTime(String strUpdateTime)
    {
        m_strUpdateTime = strUpdateTime;
    }
    
    /**
     * @return 创建时间(预留)
     */
    public String getCreateTime()
    {
        return m_strCreateTime;
    }
    
    /**
     * @param strCreateTime 要设置的创建时间(预留)
     */
    public void setCreateTime(String strCreateTime)
    {
        m_strCreateTime = strCreateTime;
    }
    
    /**
     * @return VJ使用:国家名
     */
    public String getCountryName()
    {
        // Country name is returned as stored; no lookup or normalisation happens here.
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
     * @return VJ使用:是否是简化实现予告片播放
     */
    public Boolean getIsSimpleTrailer()
    {
        // Also a Boolean wrapper; check for null before unboxing.
        return m_bIsSimpleTrailer;
    }
    
    /**
     * @param bIsSimpleTrailer 要设置的是否是简化实现予告片播放
     */
    public void setIsSimpleTrailer(Boolean bIsSimpleTrailer)
    {
        m_bIsSimpleTrailer = bIsSimpleTrailer;
    }
    
    /**
     * @return VJ使用:媒资id
     */
    public String getMediaCode()
    {
        // Returns m_strMediaCode only, not the content code or any of the video or current-version
        // media codes declared further down.
        return m_strMediaCode;
    }
    
    /**
     * @param strMediaCode 要设置的媒资id
     */
    public void setMediaCode(String strMediaCode)
    {
        m_strMediaCode = strMediaCode;
    }
    
    /**
     * @return VJ使用:播放时给予告片设定了时长返回该参数（单位秒），否则不返回该字段
     */
    public String getElapsedTime()
    {
        // Per its field comment the value is in seconds and present only when a trailer length was
        // set, so null here means it was not supplied; "90" parsed gives 90 seconds.
        return m_strElapsedTime;
    }
    
    /**
     * @param strElapsedTime 要设置的播放时给予告片设定了时长返回该参数（单位秒），否则不返回该字段
     */
    public void setElapsedTime(String strElapsedTime)
    {
        m_strElapsedTime = strElapsedTime;
    }
    
    /**
     * @return 试看起始时间
     */
    public String getTrailerBeginTime()
    {
        // Paired with getTrailerEndtime, but the two are set independently and no order between
        // them is checked.
        return m_strTrailerBeginTime;
    }
    
    /**
     * @param strTrailerBeginTime 要设置的试看起始时间
     */
    public void setTrailerBeginTime(String strTrailerBeginTime)
    {
        m_strTrailerBeginTime = strTrailerBeginTime;
    }
    
    /**
     * @return 试看结束时间
     */
    public String getTrailerEndtime()
    {
        // Null until setTrailerEndtime runs, even when a begin time is present.
        return m_strTrailerEndtime;
    }
    
    /**
     * @param strTrailerEndtime 要设置的试看结束时间
     */
    public void setTrailerEndtime(String strTrailerEndtime)
    {
        m_strTrailerEndtime = strTrailerEndtime;
    }
    
    /**
     * @return 系列集号
     */
    public String getSeriesNum()
    {
        // Held as text; parse it before computing a neighbour, e.g. "3" becomes 3 and the next
        // number is 4.
        return m_strSeriesNum;
    }
    
    /**
     * @param strSeriesNum 要设置的系列集号
     */
    public void setSeriesNum(String strSeriesNum)
    {
        m_strSeriesNum = strSeriesNum;
    }
    
    /**
     * @return 加密类型
     */
    public String getEncryptType()
    {
        // Stored as text; nothing here interprets the encryption type.
        return m_strEncryptType;
    }
    
    /**
     * @param strEncryptType 要设置的加密类型
     */
    public void setEncryptType(String strEncryptType)
    {
        m_strEncryptType = strEncryptType;
    }
    
    /**
     * @return 码率
     */
    public String getBitrate()
    {
        // No unit is attached; the stored text is returned unchanged.
        return m_strBitrate;
    }
    
    /**
     * @param strBitrate 要设置的码率
     */
    public void setBitrate(String strBitrate)
    {
        m_strBitrate = strBitrate;
    }
    
    /**
     * @return 流U定义的风格，以中文显示
     */
    public String getWgGenre()
    {
        // Separate from getGenre and getSubGenre; each of the three returns only its own field.
        return m_strWgGenre;
    }
    
    /**
     * @param strWgGenre 要设置的流U定义的风格，以中文显示
     */
    public void setWgGenre(String strWgGenre)
    {
        m_strWgGenre = strWgGenre;
    }
    
    /**
     * @return 流U定义的关键字
     */
    public String getWgKeyWords()
    {
        // Keywords are a single string; any separators inside it are left for the caller to split.
        return m_strWgKeyWords;
    }
    
    /**
     * @param strWgKeyWords 要设置的流U定义的关键字
     */
    public void setWgKeyWords(String strWgKeyWords)
    {
        m_strWgKeyWords = strWgKeyWords;
    }
    
    /**
     * @return 流U定义的标签
     */
    public String getWgTagS()
    {
        // Tags are likewise one string, returned without splitting.
        return m_strWgTagS;
    }
    
    /**
     * @param strWgTagS 要设置的流U定义的标签
     */
    public void setWgTagS(String strWgTagS)
    {
        m_strWgTagS = strWgTagS;
    }
    
    /**
     * @return 节目内容的描述
     */
    public String getDescription()
    {
        // Separate from getDetailDescribed, getShortDesc and getDescriptionKey; none of these is
        // filled from another.
        return m_strDescription;
    }
    
    /**
     * @param strDescription 要设置的节目内容的描述
     */
    public void setDescription(String strDescription)
    {
        m_strDescription = strDescription;
    }
    
    /**
     * @return 导演
     */
    public String getDirector()
    {
        // The director text and its search key are stored separately, so updating one leaves the
        // other as it was.
        return m_strDirector;
    }
    
    /**
     * @param strDirector 要设置的导演
     */
    public void setDirector(String strDirector)
    {
        m_strDirector = strDirector;
    }
    
    /**
     * @return 导演检索关键字
     */
    public String getDirectorSearchKey()
    {
        return m_strDirectorSearchKey;
    }
    
    /**
     * @param strDirectorSearchKey 要设置的导演检索关键字
     */
    public void setDirectorSearchKey(String strDirectorSearchKey)
    {
        m_strDirectorSearchKey = strDirectorSearchKey;
    }
    
    /**
     * @return 演员
     */
    public String getActor()
    {
        // As with the director, the actor text and getActorSearchKey are independent fields.
        return m_strActor;
    }
    
    /**
     * @param strActor 要设置的演员
     */
    public void setActor(String strActor)
    {
        m_strActor = strActor;
    }
    
    /**
     * @return 演员检索关键字
     */
    public String getActorSearchKey()
    {
        return m_strActorSearchKey;
    }
    
    /**
     * @param strActorSearchKey 要设置的演员检索关键字
     */
    public void setActorSearchKey(String strActorSearchKey)
    {
        m_strActorSearchKey = strActorSearchKey;
    }
    
    /**
     * @return CP编号
     */
    public String getCPCode()
    {
        // Code and name are separate fields; setting the code does not look up the name.
        return m_strCPCode;
    }
    
    /**
     * @param strCPCode 要设置的CP编号
     */
    public void setCPCode(String strCPCode)
    {
        m_strCPCode = strCPCode;
    }
    
    /**
     * @return CP名称
     */
    public String getCPName()
    {
        return m_strCPName;
    }
    
    /**
     * @param strCPName 要设置的CP名称
     */
    public void setCPName(String strCPName)
    {
        m_strCPName = strCPName;
    }
    
    /**
     * @return 栏目编号
     */
    public String getColumnCode()
    {
        // Column code is stored independently of the category code and catalog name.
        return m_strColumnCode;
    }
    
    /**
     * @param strColumnCode 要设置的栏目编号
     */
    public void setColumnCode(String strColumnCode)
    {
        m_strColumnCode = strColumnCode;
    }
    
    /**
     * @return 目录名称
     */
    public String getCatalogName()
    {
        return m_strCatalogName;
    }
    
    /**
     * @param strCatalogName 要设置的目录名称
     */
    public void setCatalogName(String strCatalogName)
    {
        m_strCatalogName = strCatalogName;
    }
    
    /**
     * @return 节目内容描述索引
     */
    public String getDescriptionKey()
    {
        // Returns the stored key only; no lookup of the description it refers to happens here.
        return m_strDescriptionKey;
    }
    
    /**
     * @param strDescriptionKey 要设置的节目内容描述索引
     */
    public void setDescriptionKey(String strDescriptionKey)
    {
        m_strDescriptionKey = strDescriptionKey;
    }
    
    /**
     * @return 发布日期(JA使用)
     */
    public String getReleaseDate()
    {
        // Raw date text; it is not parsed or checked for format.
        return m_strReleaseDate;
    }
    
    /**
     * @param strReleaseDate 要设置的发布日期(JA使用)
     */
    public void setReleaseDate(String strReleaseDate)
    {
        m_strReleaseDate = strReleaseDate;
    }
    
    /**
     * @return 编剧
     */
    public String getWriter()
    {
        return m_strWriter;
    }
    
    /**
     * @param strWriter 要设置的编剧
     */
    public void setWriter(String strWriter)
    {
        m_strWriter = strWriter;
    }
    
    /**
     * @return 音频语种ID
     */
    public String getAudioLang()
    {
        // Language ids are kept as text; mapping an id to a language happens outside this class.
        return m_strAudioLang;
    }
    
    /**
     * @param strAudioLang 要设置的音频语种ID
     */
    public void setAudioLang(String strAudioLang)
    {
        m_strAudioLang = strAudioLang;
    }
    
    /**
     * @return 字幕语种ID
     */
    public String getSubtitleLang()
    {
        return m_strSubtitleLang;
    }
    
    /**
     * @param strSubtitleLang 要设置的字幕语种ID
     */
    public void setSubtitleLang(String strSubtitleLang)
    {
        m_strSubtitleLang = strSubtitleLang;
    }
    
    /**
     * @return 出品公司
     */
    public String getPubCompany()
    {
        // Returned as stored, null when unset.
        return m_strPubCompany;
    }
    
    /**
     * @param strPubCompany 要设置的出品公司
     */
    public void setPubCompany(String strPubCompany)
    {
        m_strPubCompany = strPubCompany;
    }
    
    /**
     * @return 详细介绍
     */
    public String getDetailDescribed()
    {
        // Independent of getDescription; both can hold different text.
        return m_strDetailDescribed;
    }
    
    /**
     * @param strDetailDescribed 要设置的详细介绍
     */
    public void setDetailDescribed(String strDetailDescribed)
    {
        m_strDetailDescribed = strDetailDescribed;
    }
    
    /**
     * @return 分辨率(1=SD, 2=HD)
     */
    public String getDefinition()
    {
        // Returns "1" or "2" when set, per the field comment; "2".equals(getDefinition()) is true
        // for HD and false when unset.
        return m_strDefinition;
    }
    
    /**
     * @param strDefinition 要设置的分辨率(1=SD, 2=HD)
     */
    public void setDefinition(String strDefinition)
    {
        // Values other than "1" and "2" are accepted unchanged.
        m_strDefinition = strDefinition;
    }
    
    /**
     * @return 系列节目季节（预留）
     */
    public String getSeriesSeason()
    {
        return m_strSeriesSeason;
    }
    
    /**
     * @param strSeriesSeason 要设置的系列节目季节（预留）
     */
    public void setSeriesSeason(String strSeriesSeason)
    {
        m_strSeriesSeason = strSeriesSeason;
    }
    
    /**
     * @return 节目类型
     */
    public String getGenre()
    {
        // This getter and getProgramType both carry a program-type comment, yet they read
        // different fields that are set independently.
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
     * @return 许可使用期限（预留）
     */
    public String getLicenseperiod()
    {
        // Reserved value kept as text, returned unchanged.
        return m_strLicenseperiod;
    }
    
    /**
     * @param strLicenseperiod 要设置的许可使用期限（预留）
     */
    public void setLicenseperiod(String strLicenseperiod)
    {
        m_strLicenseperiod = strLicenseperiod;
    }
    
    /**
     * @return 海报文件列表。格式为：编号,文件名;编号,文件 名;编号,文件名;编号,文件名;。最多4个
     */
    public String getPosterFileList()
    {
        // Raw list text; "1,a.jpg;2,b.jpg;".split(";") yields two entries because split drops the
        // trailing empty piece, and splitting each entry on "," gives a number and a file name.
        // The limit of four is not enforced here.
        return m_strPosterFileList;
    }
    
    /**
     * @param strPosterFileList 要设置的海报文件列表。格式为：编号,文件名;编号,文件 名;编号,文件名;编号,文件名;。最多4个
     */
    public void setPosterFileList(String strPosterFileList)
    {
        // Stored as passed; a list with more than four entries is not rejected.
        m_strPosterFileList = strPosterFileList;
    }
    
    /**
     * @return 海报路径
     */
    public String getPosterPath()
    {
        // Kept apart from the file list; joining a path and a file name is left to the caller.
        return m_strPosterPath;
    }
    
    /**
     * @param strPosterPath 要设置的海报路径
     */
    public void setPosterPath(String strPosterPath)
    {
        m_strPosterPath = strPosterPath;
    }
    
    /**
     * @return 频道code当MediaService为2（道次节目）时需要 增加“ChannelCode ”
     */
    public String getChannelcode()
    {
        // Per its field comment this is present only when the media service is 2. Nothing here
        // checks getMediaService or getMediaservices, so it can be null for other programs.
        return m_strChannelcode;
    }
    
    /**
     * @param strChannelcode 要设置的频道code当MediaService为2（道次节目）时需要 增加“ChannelCode ”
     */
    public void setChannelcode(String strChannelcode)
    {
        m_strChannelcode = strChannelcode;
    }
    
    /**
     * @return 节目分类码
     */
    public String getSubGenre()
    {
        // Sub-genre is stored separately from the genre values above.
        return m_strSubGenre;
    }
    
    /**
     * @param strSubGenre 要设置的节目分类码
     */
    public void setSubGenre(String strSubGenre)
    {
        m_strSubGenre = strSubGenre;
    }
    
    /**
     * @return 节目摘要
     */
    public String getShortDesc()
    {
        return m_strShortDesc;
    }
    
    /**
     * @param strShortDesc 要设置的节目摘要
     */
    public void setShortDesc(String strShortDesc)
    {
        m_strShortDesc = strShortDesc;
    }
    
    /**
     * @return 节目标题
     */
    public String getShortTitle()
    {
        // Separate from getProgramName; the two can hold different text.
        return m_strShortTitle;
    }
    
    /**
     * @param strShortTitle 要设置的节目标题
     */
    public void setShortTitle(String strShortTitle)
    {
        m_strShortTitle = strShortTitle;
    }
    
    /**
     * @return 节目主版本号
     */
    public String getVideoCode()
    {
        // Returned as stored; it is not linked to getVideoMediaCode or getVideoType.
        return m_strVideoCode;
    }
    
    /**
     * @param strVideoCode 要设置的节目主版本号
     */
    public void setVideoCode(String strVideoCode)
    {
        m_strVideoCode = strVideoCode;
    }
    
    /**
     * @return 媒体服务，该字段一个item才有，如果由多个则取第一个
     */
    public String getMediaservices()
    {
        // Reads m_strMediaservices, a different field from the one getMediaService returns. The
        // first-item rule in its comment is applied by whoever calls the setter, not here.
        return m_strMediaservices;
    }
    
    /**
     * @param strMediaservices 要设置的媒体服务，该字段一个item才有，如果由多个则取第一个
     */
    public void setMediaservices(String strMediaservices)
    {
        m_strMediaservices = strMediaservices;
    }
    
    /**
     * @return 节目版本类型
     */
    public String getVideoType()
    {
        return m_strVideoType;
    }
    
    /**
     * @param strVideoType 要设置的节目版本类型
     */
    public void setVideoType(String strVideoType)
    {
        m_strVideoType = strVideoType;
    }
    
    /**
     * @return 节目主版本的的mediacode ,如果无则去子版本的第一个Mediacode
     */
    public String getVideoMediaCode()
    {
        // The fallback to the first sub-version code described in the field comment is not
        // performed here; the getter returns only what was stored.
        return m_strVideoMediaCode;
    }
    
    /**
     * @param strVideoMediaCode 要设置的节目主版本的的mediacode ,如果无则去子版本的第一个Mediacode
     */
    public void setVideoMediaCode(String strVideoMediaCode)
    {
        m_strVideoMediaCode = strVideoMediaCode;
    }
    
    /**
     * @return 节目主版本的从电信系统中获得的mediacode,需要独立接口，如果取不到，则取当前的cntMediaCode
     */
    public String getVideoTelecomCode()
    {
        // The fallback to cntMediaCode is not done here either, so this returns null unless a
        // value was stored, even when getCntMediaCode has one.
        return m_strVideoTelecomCode;
    }
    
    /**
     * @param strVideoTelecomCode 要设置的节目主版本的从电信系统中获得的mediacode,需要独立接口，如果取不到，则取当前的cntMediaCode
     */
    public void setVideoTelecomCode(String strVideoTelecomCode)
    {
        m_strVideoTelecomCode = strVideoTelecomCode;
    }
    
    /**
     * @return 当前版本的mediacode （MediaType为2和3才提供该字段）
     */
    public String getCntMediaCode()
    {
        // Can be null for media types outside those named in the field comment; the class does not
        // check the media type.
        return m_strCntMediaCode;
    }
    
    /**
     * @param strCntMediaCode 要设置的当前版本的mediacode （MediaType为2和3才提供该字段）
     */
    public void setCntMediaCode(String strCntMediaCode)
    {
        m_strCntMediaCode = strCntMediaCode;
    }
    
    /**
     * @return 当前版本的在电信系统中的mediacode （MediaType为2和3才提供该字段）,需要独立接口
     */
    public String getCntTelecomCode()
    {
        // Set independently of getCntMediaCode; neither value is derived from the other.
        return m_strCntTelecomCode;
    }
    
    /**
     * @param strCntTelecomCode 要设置的当前版本的在电信系统中的mediacode （MediaType为2和3才提供该字段）,需要独立接口
     */
    public void setCntTelecomCode(String strCntTelecomCode)
    {
        m_strCntTelecomCode = strCntTelecomCode;
    }
    
    /**
     * @return 广告描述信息
     */
    public String getAdvertiseContent()
    {
        // Returned as stored; any structure inside the text is not parsed.
        return m_strAdvertiseContent;
    }
    
    /**
     * @param strAdvertiseContent 要设置的广告描述信息
     */
    public void setAdvertiseContent(String strAdvertiseContent)
    {
        // Like every setter here, it overwrites the field with the given reference; String is
        // immutable, so later changes by the caller cannot alter it.
        m_strAdvertiseContent = strAdvertiseContent;
    }
}
