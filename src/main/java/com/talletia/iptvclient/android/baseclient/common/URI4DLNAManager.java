/*
 * Builds the parameter strings handed to DLNA push for live channels, VOD items, series episodes
 * and time-shifted programmes, tagged with pushtype 0, 1, 2 and 5 respectively. Most kinds have
 * two overloads: one reads a response bean, the other reads a result map keyed by names such as
 * "vod_programcode". Both overloads emit the same keys in the same order. The
 * getVODorSERIESURI4DLNA pair chooses between the VOD and series builders from the program type.
 * Every method is static and no state is shared.
 */
package com.talletia.iptvclient.android.baseclient.common;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodDetailRsp;

import java.util.Map;

public class URI4DLNAManager {

    private static String LOG_TAG = "URI4DLNAManager";

    /**
     * 获取直播uri获取
     *
     * @param mapTvInfo Map<String,Object>返回值对象，不可为NULL
     * @return String DLNA推荐URI
     */
    public static String getTvURI4DLNA(Map<String, Object> mapTvInfo) {
        // Both the map and its "tv_mixno" entry must be present. A mix number of 12 gives
        // "pushtype=0&mixno=12"; anything else gives null.
        if (mapTvInfo != null && null != mapTvInfo.get("tv_mixno")) {
            return "pushtype=0&mixno=" + mapTvInfo.get("tv_mixno");
        }
        return null;
    }

    /**
     * Produces the same live-channel string as the map overload, taking the mix number from the
     * channel query response.
     */
    public static String getTvURI4DLNA(TVChannelQueryRsp curChannelInfos) {
        if (curChannelInfos != null && null != curChannelInfos.getMixno()) {
            return "pushtype=0&mixno=" + curChannelInfos.getMixno();
        }
        return null;
    }

    /**
     * 点播内容uri获取
     *
     * @param mapVodBasicRsp Map<String,Object>返回值对象，不可为NULL
     * @return String DLNA推荐URI
     */
    public static String getVodURI4DLNA(Map<String, Object> mapVodBasicRsp) {
        String strResult = null;

        if (null != mapVodBasicRsp) {
            StringBuffer sbParam = new StringBuffer();
            sbParam.append("pushtype=1");
            // Concatenation turns a missing key into the text "null" and does not encode values,
            // so a name containing "&" or "=" goes into the string unchanged. With column C,
            // program P, type 1, content X and name N, the result is
            // "pushtype=1&columnid=C&programid=P&programtype=1&ContentID=X&programname=N&breakpoint=".
            sbParam.append("&columnid=" + mapVodBasicRsp.get("vod_columncode"));
            sbParam.append("&programid=" + mapVodBasicRsp.get("vod_programcode"));
            sbParam.append("&programtype=" + mapVodBasicRsp.get("vod_programtype"));
            sbParam.append("&ContentID=" + mapVodBasicRsp.get("vod_contentcode"));
            sbParam.append("&programname=" + mapVodBasicRsp.get("vod_programname"));
            // breakpoint is always sent with an empty value.
            sbParam.append("&breakpoint=");

            // Logs under the literal tag "VIDEOTEKA" rather than LOG_TAG; only the two VOD
            // builders log their output.
            LogEx.d("VIDEOTEKA", "getURI4DLNA URI = " + sbParam.toString());

            strResult = sbParam.toString();
        }

        return strResult;
    }

    public static String getVodURI4DLNA(VodDetailRsp vodDetailRsp) {
        String strResult = null;

        if (null != vodDetailRsp) {
            StringBuffer sbParam = new StringBuffer();
            sbParam.append("pushtype=1");
            // Bean getters feed the same keys in the same order as the map overload above, so
            // equal data yields identical strings.
            sbParam.append("&columnid=" + vodDetailRsp.getColumnCode());
            sbParam.append("&programid=" + vodDetailRsp.getProgramCode());
            sbParam.append("&programtype=" + vodDetailRsp.getProgramType());
            sbParam.append("&ContentID=" + vodDetailRsp.getContentCode());
            sbParam.append("&programname=" + vodDetailRsp.getProgramName());
            sbParam.append("&breakpoint=");

            LogEx.d("VIDEOTEKA", "getURI4DLNA URI = " + sbParam.toString());

            strResult = sbParam.toString();
        }

        return strResult;
    }

    /**
     * 点播系列剧内容uri获取
     *
     * @param mapVodChildQueryRspMap Map<String,Object>返回值对象，不可为NULL
     * @return String DLNA推荐URI
     */
    public static String getSeriesVodURI4DLNA(Map<String, Object> mapVodChildQueryRspMap) {
        String strResult = null;

        if (null != mapVodChildQueryRspMap) {
            StringBuffer sbParam = new StringBuffer();
            sbParam.append("pushtype=2");
            sbParam.append("&columnid=" + mapVodChildQueryRspMap.get("vod_columncode"));
            sbParam.append("&programid=" + mapVodChildQueryRspMap.get("vod_programcode"));
            // Differs from the single VOD string only by pushtype 2 and the extra
            // seriesprogramcode key placed after programid.
            sbParam.append("&seriesprogramcode=" + mapVodChildQueryRspMap.get("vod_seriesprogramcode"));
            sbParam.append("&programtype=" + mapVodChildQueryRspMap.get("vod_programtype"));
            sbParam.append("&ContentID=" + mapVodChildQueryRspMap.get("vod_contentcode"));
            sbParam.append("&programname=" + mapVodChildQueryRspMap.get("vod_programname"));
            sbParam.append("&breakpoint=");

            strResult = sbParam.toString();
        }

        return strResult;
    }

    public static String getSeriesVodURI4DLNA(VodDetailRsp vodDetailRsp) {
        String strResult = null;

        if (null != vodDetailRsp) {
            StringBuffer sbParam = new StringBuffer();
            sbParam.append("pushtype=2");
            sbParam.append("&columnid=" + vodDetailRsp.getColumnCode());
            sbParam.append("&programid=" + vodDetailRsp.getProgramCode());
            sbParam.append("&seriesprogramcode=" + vodDetailRsp.getSeriesProgramCode());
            sbParam.append("&programtype=" + vodDetailRsp.getProgramType());
            sbParam.append("&ContentID=" + vodDetailRsp.getContentCode());
            sbParam.append("&programname=" + vodDetailRsp.getProgramName());
            sbParam.append("&breakpoint=");

            strResult = sbParam.toString();
        }

        return strResult;
    }

    /**
     * 回看内容uri获取
     *
     * @param programid 节目编码
     * @param channelcode 频道编码
     * @return String DLNA推荐URI
     */
    public static String getTVodURI4DLNA(String programid, String channelcode) {
        String strResult = null;

        // Both codes must be non-null, but empty strings still pass. ("P", "C") yields
        // "pushtype=5&programid=P&channelcode=C&breakpoint=".
        if (null != programid && null != channelcode) {
            StringBuffer sbParam = new StringBuffer();
            sbParam.append("pushtype=5");
            sbParam.append("&programid=" + programid);
            sbParam.append("&channelcode=" + channelcode);
            sbParam.append("&breakpoint=");

            strResult = sbParam.toString();
        }

        return strResult;
    }

    /**
     * 点播及系列剧内容uri获取
     *
     * @param vodDetailRsp 点播详情
     * @return String DLNA推荐URI
     */
    public static String getVODorSERIESURI4DLNA(VodDetailRsp vodDetailRsp) {
        String strResult = null;

        if (null != vodDetailRsp) {
            // Holds the program type. "1" routes to the VOD builder and "10" to the series
            // builder; any other value, including null, leaves the result null.
            String strProgramName = vodDetailRsp.getProgramType();
            LogEx.d(LOG_TAG, "strProgramName = " + strProgramName);

            if ("1".equals(strProgramName)) {

                strResult = getVodURI4DLNA(vodDetailRsp);

            } else if ("10".equals(strProgramName)) {

                strResult = getSeriesVodURI4DLNA(vodDetailRsp);
            }
        }

        return strResult;
    }

    /**
     * 点播及系列剧内容uri获取
     *
     * @param mapVodChildQueryRspMap Map<String,Object>返回值对象，不可为NULL
     * @return String DLNA推荐URI
     */
    public static String getVODorSERIESURI4DLNA(Map<String, Object> mapVodChildQueryRspMap) {
        String strResult = null;
        // There is no null check here. A null map throws NullPointerException, and a non-String
        // "vod_programtype" value throws ClassCastException at this cast.
        String strProgramName = (String) (mapVodChildQueryRspMap.get("vod_programtype"));
        LogEx.d(LOG_TAG, "strProgramName = " + strProgramName);
        if ("1".equals(strProgramName)) {

            strResult = getVodURI4DLNA(mapVodChildQueryRspMap);
        } else if ("10".equals(strProgramName)) {

            strResult = getSeriesVodURI4DLNA(mapVodChildQueryRspMap);
        }
        return strResult;
    }
}
