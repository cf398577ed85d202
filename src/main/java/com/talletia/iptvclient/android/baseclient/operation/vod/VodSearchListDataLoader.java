/*
 * Base loader for VOD search. Callers set any of the search criteria through the setters, and
 * getRequest turns the non-empty ones into request parameters prefixed with vod_. onUpdateResult
 * then rewrites each row's poster list into a single poster URL. The column code can come from the
 * second constructor or from setColumnCode; when both leave it empty, it comes from the portal
 * property Column_Code_Search. Criteria live in plain fields that are never reset, so a value
 * stays in force for later requests until it is overwritten.
 */
package com.talletia.iptvclient.android.baseclient.operation.vod;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VOD搜索加载基类
 */
public abstract class VodSearchListDataLoader extends CommonListDataLoader
{
    /**搜索关键字*/
    private String mstrSearchContent = null;
    /**栏目代码*/
    private String mstrColumnCode = null;
    /**匹配类型*/
    private String mstrMatchType = null;
    /**节目名称*/
    private String mstrProgramName = null;
    /**演员*/
    private String mstrActor = null;
    /**导演*/
    private String mstrDirector = null;
    /**节目类型*/
    private String mstrVodType = null;
    /**关键字*/
    private String mstrQueryKey = null;
    /**演员、导演*/
    private String mstrPerson = null;
    /**题材*/
    private String mstrGenre = null;
    /**上映时间*/
    private String mstrReleaseDate = null;
    /**国家名称*/
    private String mstrCountryName = null;
    /**是否热点*/
    private String mstrIsHot = null;
    /**是否推荐*/
    private String mstrIsRecommend = null;
    /**排序类型*/
    private String mstrSortType = null;
    /**索引首字母*/
    private String mstrNameFirst = null;

    /**
     * @param listResultFields
     *            各子类重写了这个参数为各自保存的字段，如果要传递除默认参数的其它参数，
     *            则传递listResultFields参数
     */
    public VodSearchListDataLoader(List<String> listResultFields)
    {
        super(listResultFields);
    }

    /**
     * Presets the column code so that getRequest does not fall back to the portal property;
     * setColumnCode can still replace it.
     */
    public VodSearchListDataLoader(List<String> listResultFields, String strColumnCode)
    {
        super(listResultFields);
        this.mstrColumnCode = strColumnCode;
    }

    /**
     * 获取需要请求的默认字段
     * <p>
     */
    public static List<String> getDefaultResultFieldList()
    {
        // Each call returns a new list. Besides the program fields, it asks for returncode and
        // errormsg, and for vod_posterpath, which onUpdateResult uses as the poster URL prefix.
        List<String> listRspFileds = new ArrayList<String>();
        listRspFileds.add("returncode");
        listRspFileds.add("errormsg");
        listRspFileds.add("totalcount");  // 总数
        listRspFileds.add("vod_programcode");       // 节目code
        listRspFileds.add("vod_programtype");      // 节目类型
        listRspFileds.add("vod_posterfilelist");   // 海报列表
        listRspFileds.add("vod_columncode");       // 栏目code
        listRspFileds.add("vod_posterpath");       // 海报路径前缀
        listRspFileds.add("vod_programname");      // 节目名称
        listRspFileds.add("vod_contentcode");      // 内容code
        listRspFileds.add("vod_elapsedtime");      // 时长
        listRspFileds.add("vod_seriesprogramcode");// 系列节目code
        listRspFileds.add("vod_seriesnum");        // 系列剧集数
        listRspFileds.add("vod_programname");      // 节目名称
        listRspFileds.add("vod_countryname");      // 国家名称
        listRspFileds.add("vod_releasedate");      // 发布日期
        listRspFileds.add("vod_genre");            // 风格
        listRspFileds.add("vod_director");         // 导演
        listRspFileds.add("vod_shorttitle");       // 简短题目
        return listRspFileds;
    }

    /**
     * The getters return exactly what the matching setter stored, or null before any call. Setters
     * check nothing; empty values are only filtered out when getRequest builds the parameters.
     */
    public String getSearchContent()
    {
        return mstrSearchContent;
    }

    public String getMatchType()
    {
        return mstrMatchType;
    }

    public String getProgramName()
    {
        return mstrProgramName;
    }

    public String getActor()
    {
        return mstrActor;
    }

    public String getDirector()
    {
        return mstrDirector;
    }

    public String getVodType()
    {
        return mstrVodType;
    }

    public String getQueryKey()
    {
        return mstrQueryKey;
    }

    public String getPerson()
    {
        return mstrPerson;
    }

    public String getGenre()
    {
        return mstrGenre;
    }

    public String getReleaseDate()
    {
        return mstrReleaseDate;
    }

    public String getCountryName()
    {
        return mstrCountryName;
    }

    public String getIsHot()
    {
        return mstrIsHot;
    }

    public String getIsRecommend()
    {
        return mstrIsRecommend;
    }

    public String getSortType()
    {
        return mstrSortType;
    }

    public String getNameFirst()
    {
        return mstrNameFirst;
    }

    public void setSearchContent(String strSearchContent)
    {
        this.mstrSearchContent = strSearchContent;
    }

    public void setMatchType(String strMatchType)
    {
        this.mstrMatchType = strMatchType;
    }

    public void setProgramName(String strProgramName)
    {
        this.mstrProgramName = strProgramName;
    }

    public void setActor(String strActor)
    {
        this.mstrActor = strActor;
    }

    public void setDirector(String strDirector)
    {
        this.mstrDirector = strDirector;
    }

    public void setVodType(String strVodType)
    {
        this.mstrVodType = strVodType;
    }

    public void setQueryKey(String strQueryKey)
    {
        this.mstrQueryKey = strQueryKey;
    }

    public void setPerson(String strPerson)
    {
        this.mstrPerson = strPerson;
    }

    public void setGenre(String strGenre)
    {
        this.mstrGenre = strGenre;
    }

    public void setReleaseDate(String strReleaseDate)
    {
        this.mstrReleaseDate = strReleaseDate;
    }

    public void setCountryName(String strCountryName)
    {
        this.mstrCountryName = strCountryName;
    }

    public void setIsHot(String strIsHot)
    {
        this.mstrIsHot = strIsHot;
    }

    public void setIsRecommend(String strIsRecommend)
    {
        this.mstrIsRecommend = strIsRecommend;
    }

    public void setSortType(String strSortType)
    {
        this.mstrSortType = strSortType;
    }

    public void setNameFirst(String strNameFirst)
    {
        this.mstrNameFirst = strNameFirst;
    }

    /**
     * An empty code here makes getRequest use the portal property instead.
     */
    public void setColumnCode(String strColumnCode)
    {
        this.mstrColumnCode = strColumnCode;
    }


    /**
     * 重写父类，获取请求体
     * <p>
     */
    @Override
    public BaseRequest getRequest()
    {
        // Only the message code and the search parameters are set in this method.
        BaseRequest request = new BaseRequest();
        request.setMsgCode(1508);
        Map<String, String> mapParams = request.getRequestParamsMap();

        // vod_querykey is put even when the search content is null or empty.
        if (mapParams != null)
        {
            // 搜索内容
            // 如果临时传递过来的栏目为空，从门户配置获取栏目码
            mapParams.put ("vod_querykey", mstrSearchContent);
            // Priority order: the explicit code, then the Column_Code_Search portal property, then
            // no vod_columncode at all.
            if (!StringUtil.isEmptyString(mstrColumnCode))
            {
                mapParams.put ("vod_columncode", mstrColumnCode);
            }
            else
            {
                String strColumnID = AccessLocalInfo.getPortalPropertyValueDirectly("Column_Code_Search");
                if (!StringUtil.isEmptyString(strColumnID))
                {
                    mapParams.put ("vod_columncode", strColumnID);
                }
            }
            // Parameter names and values are parallel arrays: entry i of one pairs with entry i of
            // the other. When a criterion is added, both arrays must keep the same order and
            // length.
            String strOtherTmp[] = {"matchtype", "programname", "actor", "director", "vodtype", "querykey",
            "person", "genre", "releasedate", "countryname", "ishot", "isrecommend", "sorttype", "namefirst"};
            String strValuesTmp[] = {mstrMatchType, mstrProgramName, mstrActor, mstrDirector, mstrVodType,
            mstrQueryKey, mstrPerson, mstrGenre, mstrReleaseDate, mstrCountryName, mstrIsHot, mstrIsRecommend,
            mstrSortType, mstrNameFirst};
            int nCount = strOtherTmp.length;
            // Example: with only actor "A" and sorttype "1" set, the loop adds vod_actor=A and
            // vod_sorttype=1 and skips the rest. The loop runs after the search content was put,
            // so a non-empty mstrQueryKey replaces the vod_querykey value.
            for (int i = 0;i < nCount;i ++)
            {
                if (!StringUtil.isEmptyString(strValuesTmp[i]))
                {
                    mapParams.put ("vod_" + strOtherTmp[i], strValuesTmp[i]);
                }
            }
        }

        return request;
    }


    /**
     * 重写父类，保存响应结果前的更新
     * <p>
     */
    @Override
    public void onUpdateResult(Map<String, Object> mapResult)
    {
        // A null row is logged and left alone.
        if (mapResult == null)
        {
            LogEx.w("SEARCH", "invalid mapResult.");
            return;
        }

        // The prefix may be null; it is passed through getStringNotNull before concatenation.
        String strPosterPath = (String) mapResult.get("vod_posterpath");

        LogEx.d("SEARCH", "strPosterPath=" + strPosterPath);
        String strPosterURLArray = (String) mapResult.get ("vod_posterfilelist");
        LogEx.d("SEARCH", "strPosterURLArray=" + strPosterURLArray);
        // An empty or missing poster list leaves the row as it is. Otherwise the list is replaced
        // in place, either by one URL or by an empty string.
        if (!StringUtil.isEmptyString(strPosterURLArray))
        {
            String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 3);
            LogEx.d("SEARCH", "strPosterURL=" + strPosterURL);
            if (!StringUtil.isEmptyString(strPosterURL))
            {
                // Example: prefix "img/" and chosen entry "a.jpg" give "img/a.jpg". The entry is
                // the one getSplitedString returns for separator ';' and index 3.
                mapResult.put("vod_posterfilelist", StringUtil.getStringNotNull(strPosterPath)
                        .concat(strPosterURL));
            }
            else
            {
                mapResult.put("vod_posterfilelist", "");
            }
        }


    }

}
