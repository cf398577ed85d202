/*
 * Decides which definition of a VOD program to run authorization for, and hands each result to a
 * weakly held IHDSDAuthMgr callback for display. showAuthInfo scans the program's detail entries
 * and keeps only main-feature entries (video type "28") whose vod_mediaservice bit matches the
 * configured data source. It sorts those entries by vod_definition into HD, SD_H, SD and other,
 * and gives each group's entry to one of four inner CommonDataLoader subclasses. Each loader
 * builds its request through getAuthRequest; in showView the HD, SD_H and SD loaders pick a
 * response entry through getAuthRspAsColumncode, while the other loader takes the first. The SD_H
 * and SD loaders chain into each other so that a single SD-level result is shown, and every
 * callback runs under the manager's monitor, the same lock that guards the current view holder.
 */
package com.talletia.iptvclient.android.baseclient.play;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one program: the first showAuthInfo call fixes which loaders get details and
 * requests, and nothing here clears the flags or isHasAuth, so showing another program means
 * building another manager.
 */
public class HDSDAuthMgr {
    public final static String LOG_TAG = "HDSDAuthMgr";
    /**
     * Static and public, so setTerminalType changes the auth_terminalflag of every request built
     * afterwards by any manager; it is read each time getAuthRequest runs.
     */
    public static TerminalType INT_TERMINAL_TYPE = TerminalType.TYPE_TERMINAL_PAD;
    /**
     * These codes are compared with String.equals against the raw vod_definition and vod_videotype
     * values, so a definition of "04" lands in the other bucket and a video type of "028" is
     * skipped.
     */
    private static String STR_DEFINITION_HD = "4";// HD的清晰度标准
    private static String STR_DEFINITION_SD_H = "2";// SD_H的清晰度标准
    private static String STR_DEFINITION_SD = "1";// SD的清晰度标准
    private static String STR_VIDEOTYPE_POSTIVE = "28";// 正片的视频类型
    /**
     * Current target for every callback; it is written under synchronized(this) in showAuthInfo
     * and read under synchronized(HDSDAuthMgr.this) in the loaders, so a holder swap and a
     * callback are serialized.
     */
    private CommonViewHolder m_viewHolder;
    /**
     * The four presence flags are only ever set to true, by isContainSDorHDDetail and AuthHD; the
     * SD_H and SD showView methods read them to choose their fallbacks.
     */
    private boolean m_isHasHDetailInfo = false;// 是否含有高清内容
    private boolean m_isHasSD_HDetailInfo = false;// 是否含有标清H内容
    private boolean m_isHasSDDetailInfo = false;// 是否含有标清内容
    private boolean m_isHasOtherDetailInfo = false;// 是否存在其他(原状态)的内容
    private List<Map<String, Object>> m_listVodBasicRsps = null;
    /**
     * Weak so the manager does not keep the callback owner alive; once it is collected, each
     * showView logs a warning and draws nothing.
     */
    private WeakReference<IHDSDAuthMgr> m_instanceIHDSDAuthMgr = null;
    /**
     * Inner, non-static loaders built during field initialization, each from its own fresh field
     * list; being inner, they read the outer flags, m_viewHolder and m_instanceIHDSDAuthMgr
     * directly.
     */
    public HDAuth m_HDAuthLoadData = new HDAuth(getAuthFieldsList());
    public SD_HAuth m_SD_HAuthLoadData = new SD_HAuth(getAuthFieldsList());
    public SDAuth m_SDAuthLoadData = new SDAuth(getAuthFieldsList());
    public OtherAuth m_OtherAuthLoadData = new OtherAuth(getAuthFieldsList());
    /**
     * Set by the first showAuthInfo call that passes its null checks and never reset, so scanning
     * and loading from showAuthInfo happen at most once per manager; later calls only redraw.
     */
    private boolean isHasAuth = false;

    public static void setTerminalType(TerminalType iTerminalType) {
        INT_TERMINAL_TYPE = iTerminalType;
    }

    /**
     * 高标清鉴权管理接口
     */
    public interface IHDSDAuthMgr {
        /**
         * 显示高清的鉴权信息
         *
         * @param viewHolder
         * @param authInfo
         *            高清的节目详细信息
         * @param rspInfo
         *            高清的鉴权信息
         */
        void showHDAuthView(CommonViewHolder viewHolder, Map<String, Object> authInfo,
                            Map<String, Object> rspInfo);

        /**
         * 显示标清的鉴权信息
         *
         * @param viewHolder
         * @param authInfo
         *            标清的节目详细信息
         * @param rspInfo
         *            标清的鉴权信息
         */
        void showSDAuthView(CommonViewHolder viewHolder, Map<String, Object> authInfo,
                            Map<String, Object> rspInfo);
    }

    /**
     * Holds the callback weakly; m_viewHolder stays null until showAuthInfo sets it, which happens
     * before any loader is started.
     */
    public HDSDAuthMgr(IHDSDAuthMgr instance) {
        m_instanceIHDSDAuthMgr = new WeakReference<IHDSDAuthMgr>(instance);
    }

    /**
     * 是否含有高清内容
     */
    public boolean isHasHDDetail() {
        // True once any qualifying HD entry has been seen by isContainSDorHDDetail or
        // showAuthInfo.
        return m_isHasHDetailInfo;
    }

    /**
     * 是否含有标清内容
     */
    public boolean isHasSDDetail() {
        // SD-level content counts when a qualifying SD_H or SD entry was seen, or when
        // other-definition content exists without HD. For example HD=true, other=true and SD=false
        // gives false, while HD=false and other=true gives true.
        if (m_isHasSD_HDetailInfo || m_isHasSDDetailInfo || (!m_isHasHDetailInfo && m_isHasOtherDetailInfo)) {
            return true;
        }
        return false;
    }

    /**
     * 统计是否含有高清、标清H、标清及其他清晰度的内容
     *
     */
    public void isContainSDorHDDetail(List<Map<String, Object>> listVodBasicRsps) {
        // Scans without starting any loader: each non-null entry that is a main feature with a
        // matching media-service bit sets one flag by its definition. Entries with an empty
        // definition or video type are skipped, and repeated calls accumulate because no flag is
        // reset.
        if (null != listVodBasicRsps && listVodBasicRsps.size() > 0) {

            for (int i = 0, iListSize = listVodBasicRsps.size(); i < iListSize; i++) {

                if (null != listVodBasicRsps.get(i)) {
                    String strDefinish = (String) listVodBasicRsps.get(i).get("vod_definition");
                    String strVideoType = (String) listVodBasicRsps.get(i).get("vod_videotype");
                    String strMediaservice = (String) listVodBasicRsps.get(i).get("vod_mediaservice");
                    // A null or non-numeric vod_mediaservice makes parseInt throw; the catch
                    // leaves 0, which has neither bit set, so such an entry never qualifies.
                    int iMediaservice = 0;
                    try {
                        iMediaservice = Integer.parseInt(strMediaservice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogEx.d(LOG_TAG, "iMediaservice=" + iMediaservice);
                    if (!StringUtil.isEmptyString(strDefinish) && !StringUtil.isEmptyString(strVideoType)) {
                        // Bit 0x2 qualifies the entry when ClientSwithConfig.isVODUseSTBData() is
                        // false, and bit 0x1 when it is true. For example "3" qualifies in both
                        // modes, "2" only without STB data and "1" only with it.
                        if (strVideoType.equals(STR_VIDEOTYPE_POSTIVE)
                                && ((((iMediaservice & 0x2) == 2) && !ClientSwithConfig.isVODUseSTBData()) || (((iMediaservice & 0x1) == 1) && ClientSwithConfig
                                .isVODUseSTBData()))) {
                            // Definition "4" is HD, "2" SD_H and "1" SD; any other non-empty
                            // value, say "8", marks other content.
                            if (strDefinish.equals(STR_DEFINITION_HD)) {
                                m_isHasHDetailInfo = true;
                            } else if (strDefinish.equals(STR_DEFINITION_SD_H)) {
                                m_isHasSD_HDetailInfo = true;
                            } else if (strDefinish.equals(STR_DEFINITION_SD)) {
                                m_isHasSDDetailInfo = true;
                            } else {
                                m_isHasOtherDetailInfo = true;
                            }
                        }
                    }
                } else {
                    LogEx.d(LOG_TAG, "listVodBasicRsps.get(" + i + ") is null ");
                }

            }
        } else {
            LogEx.w(LOG_TAG, "listVodBasicRsps is null");
        }

    }

    /**
     * 查询高清节目的鉴权信息
     *
     * @param listVodDetailRspsMap
     * @param viewHolder
     */
    private void AuthHD(List<Map<String, Object>> listVodDetailRspsMap, CommonViewHolder viewHolder) {
        LogEx.d(LOG_TAG, "showAuthInfo Start");
        // Unlike isContainSDorHDDetail, there is no null check on the list here; showAuthInfo
        // makes it before calling. Every qualifying entry is visited, so a second HD or SD_H entry
        // replaces that loader's detail and calls load() again.
        for (int i = 0, iListSize = listVodDetailRspsMap.size(); i < iListSize; i++) {
            Map<String, Object> tempItemMap = listVodDetailRspsMap.get(i);
            if (null == tempItemMap) {
                continue;
            }
            String strDefinish = (String) tempItemMap.get("vod_definition");
            String strVideoType = (String) tempItemMap.get("vod_videotype");
            String strMediaservice = (String) tempItemMap.get("vod_mediaservice");
            int iMediaservice = 0;
            try {
                iMediaservice = Integer.parseInt(strMediaservice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogEx.d(LOG_TAG, "iMediaservice=" + iMediaservice);
            if (!StringUtil.isEmptyString(strDefinish) && !StringUtil.isEmptyString(strVideoType)) {
                if (strVideoType.equals(STR_VIDEOTYPE_POSTIVE)
                        && ((((iMediaservice & 0x2) == 2) && !ClientSwithConfig.isVODUseSTBData()) || (((iMediaservice & 0x1) == 1) && ClientSwithConfig
                        .isVODUseSTBData()))) {
                    if (strDefinish.equals(STR_DEFINITION_HD)) {
                        m_isHasHDetailInfo = true;
                        // The detail is set before load() because getRequest reads the column,
                        // program and type codes that setAuthDetail copies from this entry.
                        m_HDAuthLoadData.setAuthDetail(tempItemMap);
                        m_HDAuthLoadData.load();

                    } else if (strDefinish.equals(STR_DEFINITION_SD_H)) {
                        m_isHasSD_HDetailInfo = true;
                        m_SD_HAuthLoadData.setAuthDetail(tempItemMap);
                        m_SD_HAuthLoadData.load();
                    } else if (strDefinish.equals(STR_DEFINITION_SD)) {
                        // SD only records its detail and flag here; whether it loads is decided
                        // afterwards by AuthSD, or by SD_HAuth.showView when SD_H content exists.
                        m_SDAuthLoadData.setAuthDetail(tempItemMap);
                        m_isHasSDDetailInfo = true;
                    } else {
                        // Only the first other-definition entry is kept; a later one, for example
                        // "3" after "8", leaves the stored detail alone. Nothing loads here,
                        // because AuthOther decides that.
                        if (null == m_OtherAuthLoadData.getAuthDetail()) {
                            m_OtherAuthLoadData.setAuthDetail(tempItemMap);
                            m_isHasOtherDetailInfo = true;
                        }
                    }
                }
            }
        }
        LogEx.d(LOG_TAG, "showAuthInfo end");
    }

    /**
     * Starts the SD loader only when no SD_H content was found, on the first qualifying SD entry,
     * and then stops. With SD_H present, SD loads only through the fallback in SD_HAuth.showView.
     * This relies on AuthHD having already set the SD detail and the SD_H flag, which is why
     * showAuthInfo calls AuthHD first.
     */
    private void AuthSD(List<Map<String, Object>> listVodDetailRspsMap, CommonViewHolder viewHolder) {
        for (int i = 0, iListSize = listVodDetailRspsMap.size(); i < iListSize; i++) {
            Map<String, Object> ItemTemp = listVodDetailRspsMap.get(i);
            if (null == ItemTemp) {
                continue;
            }
            String strDefinish = (String) ItemTemp.get("vod_definition");
            String strVideoType = (String) ItemTemp.get("vod_videotype");
            String strMediaservice = (String) ItemTemp.get("vod_mediaservice");
            int iMediaservice = 0;
            try {
                iMediaservice = Integer.parseInt(strMediaservice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogEx.d(LOG_TAG, "iMediaservice=" + iMediaservice);
            if (!StringUtil.isEmptyString(strDefinish) && !StringUtil.isEmptyString(strVideoType)) {
                if (!m_isHasSD_HDetailInfo && strDefinish.equals(STR_DEFINITION_SD)
                        && strVideoType.equals(STR_VIDEOTYPE_POSTIVE)
                        && ((((iMediaservice & 0x2) == 2) && !ClientSwithConfig.isVODUseSTBData()) || (((iMediaservice & 0x1) == 1) && ClientSwithConfig
                        .isVODUseSTBData()))) {
                    m_SDAuthLoadData.load();
                    return;
                }
            }
        }
    }

    /**
     * 显示鉴权信息
     *
     * @param listVodDetailRspsMap
     */
    public void showAuthInfo(List<Map<String, Object>> listVodDetailRspsMap, CommonViewHolder viewHolder) {
        LogEx.d(LOG_TAG, "showAuthInfo Start");

        // A null list or view holder returns before isHasAuth is set, so a later valid call still
        // performs the first-time authorization.
        if (null == listVodDetailRspsMap || null == viewHolder) {
            return;
        }
        // Only the first call sends auth requests. Later calls only swap in the new view holder
        // and re-run showView, with the stored request and response, for loaders holding a
        // detail, so results are redrawn on the new view.
        if (isHasAuth) {

            // Only the holder swap is locked here; each showView call below takes the same lock
            // itself around its callback.
            synchronized (this) {
                m_viewHolder = viewHolder;
            }
            // HDAuth has no getAuthDetail, so its private detail map is read directly, which the
            // enclosing class is allowed to do.
            if (null != m_HDAuthLoadData.HDDetailInfoMap) {
                m_HDAuthLoadData.showView(m_HDAuthLoadData.getRequest(), m_HDAuthLoadData.getResponse());
            }
            // SDAuth's showView also redraws the SD_H result, and SD_HAuth's showView may request
            // SD again.
            if (null != m_SDAuthLoadData.getAuthDetail()) {
                m_SDAuthLoadData.showView(m_SDAuthLoadData.getRequest(), m_SDAuthLoadData.getResponse());
            } else if (null != m_SD_HAuthLoadData.getAuthDetail()) {
                m_SD_HAuthLoadData.showView(m_SD_HAuthLoadData.getRequest(), m_SD_HAuthLoadData.getResponse());
            }
            // Other content is redrawn only when no HD, SD_H or SD flag is set, the same condition
            // under which AuthOther could have loaded it.
            if (null != m_OtherAuthLoadData.getAuthDetail() && !m_isHasHDetailInfo && !m_isHasSDDetailInfo
                    && !m_isHasSD_HDetailInfo) {
                m_OtherAuthLoadData.showView(m_OtherAuthLoadData.getRequest(), m_OtherAuthLoadData.getResponse());
            }
        } else {
            isHasAuth = true;
            m_listVodBasicRsps = listVodDetailRspsMap;
            // The holder is stored before AuthHD starts any loader, so a callback reaching
            // showView finds the new holder.
            synchronized (this) {
                m_viewHolder = viewHolder;
            }
            // Order matters: AuthHD sets the details and flags that AuthSD and the check below
            // read. Other content is loaded only when none of HD, SD_H or SD was found.
            AuthHD(listVodDetailRspsMap, viewHolder);
            AuthSD(listVodDetailRspsMap, viewHolder);
            if (!m_isHasHDetailInfo && !m_isHasSDDetailInfo && !m_isHasSD_HDetailInfo) {
                AuthOther(listVodDetailRspsMap, viewHolder);
            }
            LogEx.d(LOG_TAG, "showAuthInfo End");
        }

    }

    /**
     * Gates on the first list entry only: it must be non-null, a main feature and carry a matching
     * media-service bit, and no HD, SD_H or SD flag may be set. The loader then uses whatever
     * detail AuthHD stored as the first other-definition entry.
     */
    private void AuthOther(List<Map<String, Object>> listVodDetailRspsMap, CommonViewHolder viewHolder) {
        LogEx.d(LOG_TAG, "AuthOther start");
        if ((null != listVodDetailRspsMap) && (listVodDetailRspsMap.size() > 0)
                && null != listVodDetailRspsMap.get(0) && !m_isHasHDetailInfo && !m_isHasSD_HDetailInfo
                && !m_isHasSDDetailInfo) {
            String strVideotype = (String) listVodDetailRspsMap.get(0).get("vod_videotype");
            String strMediaservice = (String) listVodDetailRspsMap.get(0).get("vod_mediaservice");
            int iMediaservice = 0;
            try {
                iMediaservice = Integer.parseInt(strMediaservice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogEx.d(LOG_TAG, "iMediaservice=" + iMediaservice);
            if (STR_VIDEOTYPE_POSTIVE.equals(strVideotype)
                    && ((((iMediaservice & 0x2) == 2) && !ClientSwithConfig.isVODUseSTBData()) || (((iMediaservice & 0x1) == 1) && ClientSwithConfig
                    .isVODUseSTBData()))) {
                m_OtherAuthLoadData.load();
                return;
            }

        }
        LogEx.d(LOG_TAG, "AuthOther End");
    }

    /**
     * 获取鉴权字段列表
     */
    public List<String> getAuthFieldsList() {
        // A new list is built on each call, so each loader constructed in the field initializers
        // gets its own list object of result fields.
        List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("returncode");
        listFieldsList.add("auth_columncode");
        listFieldsList.add("auth_fee");
        listFieldsList.add("auth_purchasetype");
        listFieldsList.add("auth_listprice");
        listFieldsList.add("auth_rentalterm");
        listFieldsList.add("auth_expiredtime");
        listFieldsList.add("auth_effectivedate");
        listFieldsList.add("auth_starttime");
        listFieldsList.add("auth_endtime");
        listFieldsList.add("auth_producttype");
        listFieldsList.add("auth_terminalflags");
        listFieldsList.add("auth_rentalunit");
        listFieldsList.add("auth_productname");
        return listFieldsList;
    }

    /**
     * 获取鉴权请求
     */
    public BaseRequest getAuthRequest(String m_strDeleteColunmCode, String m_strDeleteProgramCode,
                                       String m_strDeleteProgramType, String strDefinish) {
        // The parameter map is cleared so it holds only the five auth keys below; if
        // getRequestParamsMap returns null, the request comes back with message code 4000 and the
        // extra result codes but no parameters.
        BaseRequest request = new BaseRequest();
        request.setMsgCode(4000);
        request.addOtherSuccessResultCode(5);
        request.addOtherSuccessResultCode(98);
        Map<String, String> mapParams = request.getRequestParamsMap();
        if (null != mapParams) {

            mapParams.clear();
            mapParams.put("auth_columncode", m_strDeleteColunmCode);
            mapParams.put("auth_programcode", m_strDeleteProgramCode);
            mapParams.put("auth_contenttype", m_strDeleteProgramType);
            // The terminal flag is read from the static field at build time, so a setTerminalType
            // call before getRequest affects that request.
            mapParams.put("auth_terminalflag", String.valueOf(INT_TERMINAL_TYPE.getIntValue()));
            mapParams.put("auth_definition", strDefinish);

            LogEx.d(LOG_TAG, "getRequest finish");
        }

        return request;

    }

    /**
     * Picks one auth entry from a response: a null response or an empty data list gives null. With
     * a non-zero result code on a column that BaseClientUtil places under Column_Code_TVOD, it
     * returns the first entry whose auth_purchasetype is "3", or null if none matches; otherwise
     * it returns the first entry whatever the code. For example, code 5 with purchase types
     * ["1","3"] gives the second entry on a TVOD column and the first entry elsewhere.
     */
    public Map<String, Object> getAuthRspAsColumncode(BaseResponse rsp, String strColumnCode) {
        if (rsp == null) {
            return null;
        }
        List<Map<String, Object>> listResponseDataList = rsp.getResponseDataList();
        if (listResponseDataList == null || listResponseDataList.size() <= 0) {
            return null;
        }
        if (rsp.getResultCode() != 0 && BaseClientUtil.IsAttributeToOneColumnType(strColumnCode, "Column_Code_TVOD")) {
            Map<String, Object> map = null;
            boolean bFindFlag = false;
            map = listResponseDataList.get(0);
            for (int i = 0; i < listResponseDataList.size(); i++) {
                map = listResponseDataList.get(i);
                String strAuthPurchasetype = (String) map.get("auth_purchasetype");
                if (strAuthPurchasetype.equals("3")) {
                    bFindFlag = true;
                    break;
                }
            }
            if (!bFindFlag) {
                map = null;
            }
            return map;
        } else {
            return rsp.getResponseDataList().get(0);
        }

    }

    /**
     *高清鉴权
     */
    public class HDAuth extends CommonDataLoader {

        /**
         * Last entry chosen by getAuthRspAsColumncode, which stays null when nothing matched.
         */
        Map<String, Object> HDAuthRsp = null;
        private String m_strAuthColunmCode = "";
        private String m_strAuthProgramCode = "";
        private String m_strAuthProgramType = "";
        private Map<String, Object> HDDetailInfoMap = null;

        public HDAuth(List<String> listResultFields) {
            super(listResultFields);
        }

        /**
         * Copies the codes that getRequest sends. The map must be non-null and each value is cast
         * to String; the other three loaders' setAuthDetail methods follow the same pattern.
         */
        public void setAuthDetail(Map<String, Object> DetailInfoMap) {
            HDDetailInfoMap = DetailInfoMap;
            m_strAuthColunmCode = (String) DetailInfoMap.get("vod_columncode");
            m_strAuthProgramCode = (String) DetailInfoMap.get("vod_programcode");
            m_strAuthProgramType = (String) DetailInfoMap.get("vod_programtype");
        }

        @Override
        public void resetView() {

        }

        /**
         * Unless the request map or the callback is missing, this always ends in showHDAuthView.
         * An empty response passes a null response map; otherwise it passes the entry chosen by
         * getAuthRspAsColumncode, which may also be null. HD has no fallback to another
         * definition.
         */
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            LogEx.d(LOG_TAG, "showView HDAuth Start");
            Map<String, String> reqParams = req.getRequestParamsMap();
            if (null == reqParams) {
                LogEx.w(LOG_TAG, "null == reqParams ");
                return;
            }
            if (null == m_instanceIHDSDAuthMgr) {
                LogEx.w(LOG_TAG, "null == m_instanceIHDSDAuthMgr ");
                return;
            }
            IHDSDAuthMgr instanceAuthMgr = m_instanceIHDSDAuthMgr.get();
            if (null == instanceAuthMgr) {
                LogEx.w(LOG_TAG, "null == instanceAuthMgr ");
                return;
            }
            if (null == rsp || null == rsp.getResponseDataList() || rsp.getResponseDataList().size() <= 0) {
                LogEx.w(LOG_TAG, "null == rsp || null == rsp.getResponseDataList()"
                        + "|| rsp.getResponseDataList().size() <= 0 ");
                synchronized (HDSDAuthMgr.this) {
                    instanceAuthMgr.showHDAuthView(m_viewHolder, HDDetailInfoMap, null);
                }
                return;
            }

            Map<String, Object> mapParams = getAuthRspAsColumncode(rsp, m_strAuthColunmCode);
            HDAuthRsp = mapParams;

            synchronized (HDSDAuthMgr.this) {
                instanceAuthMgr.showHDAuthView(m_viewHolder, HDDetailInfoMap, HDAuthRsp);
            }
            LogEx.d(LOG_TAG, "showView  HDAuth end");
        }

        /**
         * Always asks for definition "4", whatever the stored entry's vod_definition.
         */
        public BaseRequest getRequest() {
            return getAuthRequest(m_strAuthColunmCode, m_strAuthProgramCode, m_strAuthProgramType,
                    STR_DEFINITION_HD);
        }

    }

    /**
     * 标清H的鉴权
     */
    public class SD_HAuth extends CommonDataLoader {
        private String m_strAuthColunmCode = "";
        private String m_strAuthProgramCode = "";
        private String m_strAuthProgramType = "";
        private Map<String, Object> SD_HDetailInfoMap = null;
        /**
         * Kept so SDAuth can fall back to the SD_H result; it stays null until an SD_H response
         * yields a matching entry.
         */
        Map<String, Object> SD_HAuthRsp = null;

        public Map<String, Object> getAuthDetail() {
            return SD_HDetailInfoMap;
        }

        public Map<String, Object> getAuthRsp() {
            return SD_HAuthRsp;
        }

        @Override
        public void resetView() {

        }

        public SD_HAuth(List<String> listResultFields) {
            super(listResultFields);
        }

        public void setAuthDetail(Map<String, Object> DetailInfoMap) {
            SD_HDetailInfoMap = DetailInfoMap;
            m_strAuthColunmCode = (String) DetailInfoMap.get("vod_columncode");
            m_strAuthProgramCode = (String) DetailInfoMap.get("vod_programcode");
            m_strAuthProgramType = (String) DetailInfoMap.get("vod_programtype");
        }

        /**
         * With a matching entry, returncode "0" shows the SD_H result. A non-zero code shows it
         * only when no SD content exists; otherwise the SD loader is started and decides.
         */
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            LogEx.d(LOG_TAG, "showView SD_HAuth Start");
            Map<String, String> reqParams = req.getRequestParamsMap();
            if (null == reqParams) {
                LogEx.w(LOG_TAG, "null == reqParams");
                return;
            }
            if (null == m_instanceIHDSDAuthMgr) {
                LogEx.w(LOG_TAG, "null == m_instanceIHDSDAuthMgr ");
                return;
            }
            IHDSDAuthMgr instanceAuthMgr = m_instanceIHDSDAuthMgr.get();
            if (null == instanceAuthMgr) {
                LogEx.w(LOG_TAG, "null == instanceAuthMgr ");
                return;
            }
            // If SD content exists, the SD loader decides. Otherwise the SD_H detail is passed to
            // showSDAuthView with a null response.
            if (null == rsp || null == rsp.getResponseDataList() || rsp.getResponseDataList().size() <= 0) {
                if (m_isHasSDDetailInfo) {
                    m_SDAuthLoadData.load();
                } else {
                    synchronized (HDSDAuthMgr.this) {
                        instanceAuthMgr.showSDAuthView(m_viewHolder, SD_HDetailInfoMap, null);
                    }

                }
                return;
            }
            // No matching entry, for example a non-zero code on a TVOD column with no purchase
            // type "3", is handled like an empty response.
            Map<String, Object> mapParams = getAuthRspAsColumncode(rsp, m_strAuthColunmCode);
            if (null == mapParams) {
                LogEx.d(LOG_TAG, "null == mapParams");
                if (m_isHasSDDetailInfo) {
                    m_SDAuthLoadData.load();
                } else {
                    synchronized (HDSDAuthMgr.this) {
                        instanceAuthMgr.showSDAuthView(m_viewHolder, SD_HDetailInfoMap, null);
                    }
                }
                return;
            }

            String strReturnCode = (String) mapParams.get("returncode");
            SD_HAuthRsp = mapParams;
            // The entry is stored before this branch. Trace: SD_H returns "5" and SD content
            // exists, so SD is loaded; if SD then returns "0", the SD result is shown, otherwise
            // SDAuth shows this stored SD_H result.
            if (strReturnCode.equals("0")) {
                synchronized (HDSDAuthMgr.this) {
                    instanceAuthMgr.showSDAuthView(m_viewHolder, SD_HDetailInfoMap, SD_HAuthRsp);
                }
            } else if (!m_isHasSDDetailInfo) {
                synchronized (HDSDAuthMgr.this) {
                    instanceAuthMgr.showSDAuthView(m_viewHolder, SD_HDetailInfoMap, SD_HAuthRsp);
                }
            } else {
                m_SDAuthLoadData.load();

            }
            LogEx.d(LOG_TAG, "showView end");
        }

        /**
         * Always asks for definition "2".
         */
        public BaseRequest getRequest() {
            return getAuthRequest(m_strAuthColunmCode, m_strAuthProgramCode, m_strAuthProgramType,
                    STR_DEFINITION_SD_H);
        }
    }

    /**
     * 标清的鉴权
     */
    public class SDAuth extends CommonDataLoader {
        private String m_strAuthColunmCode = "";
        private String m_strAuthProgramCode = "";
        private String m_strAuthProgramType = "";
        private Map<String, Object> SDDetailInfoMap = null;
        private Map<String, Object> SDAuthRsp = null;

        public SDAuth(List<String> listResultFields) {
            super(listResultFields);
        }

        public void setAuthDetail(Map<String, Object> DetailInfoMap) {
            SDDetailInfoMap = DetailInfoMap;
            m_strAuthColunmCode = (String) DetailInfoMap.get("vod_columncode");
            m_strAuthProgramCode = (String) DetailInfoMap.get("vod_programcode");
            m_strAuthProgramType = (String) DetailInfoMap.get("vod_programtype");
        }

        public Map<String, Object> getAuthDetail() {
            return SDDetailInfoMap;
        }

        @Override
        public void resetView() {

        }

        /**
         * SD wins only with returncode "0". An empty response or no matching entry shows the SD_H
         * detail with its stored response when SD_H content exists; otherwise it shows the SD
         * detail with SDAuthRsp from an earlier call, which is null the first time. A failing SD
         * entry gives way to SD_H only when an SD_H response was stored.
         */
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            LogEx.d(LOG_TAG, "showView Start");
            Map<String, String> reqParams = req.getRequestParamsMap();
            if (null == reqParams) {
                return;
            }
            if (null == m_instanceIHDSDAuthMgr) {
                LogEx.w(LOG_TAG, "null == m_instanceIHDSDAuthMgr ");
                return;
            }
            IHDSDAuthMgr instanceIHDSDAuthMgr = m_instanceIHDSDAuthMgr.get();
            if (null == instanceIHDSDAuthMgr) {
                LogEx.w(LOG_TAG, "null == instanceIHDSDAuthMgr");
                return;
            }
            if (null == rsp || null == rsp.getResponseDataList() || rsp.getResponseDataList().size() <= 0) {
                if (m_isHasSD_HDetailInfo) {

                    synchronized (HDSDAuthMgr.this) {
                        instanceIHDSDAuthMgr.showSDAuthView(m_viewHolder,
                                m_SD_HAuthLoadData.getAuthDetail(), m_SD_HAuthLoadData.getAuthRsp());
                    }
                } else {

                    synchronized (HDSDAuthMgr.this) {
                        instanceIHDSDAuthMgr.showSDAuthView(m_viewHolder, SDDetailInfoMap, SDAuthRsp);
                    }
                }
                return;
            }
            Map<String, Object> mapParams = getAuthRspAsColumncode(rsp, m_strAuthColunmCode);
            if (null == mapParams) {
                if (m_isHasSD_HDetailInfo) {
                    synchronized (HDSDAuthMgr.this) {
                        instanceIHDSDAuthMgr.showSDAuthView(m_viewHolder,
                                m_SD_HAuthLoadData.getAuthDetail(), m_SD_HAuthLoadData.getAuthRsp());
                    }
                } else {
                    synchronized (HDSDAuthMgr.this) {
                        instanceIHDSDAuthMgr.showSDAuthView(m_viewHolder, SDDetailInfoMap, SDAuthRsp);
                    }
                }
                return;
            }

            String strReturnCode = (String) mapParams.get("returncode");
            // Stored before the branch, so a later empty response, such as a redraw, shows this
            // result again.
            SDAuthRsp = mapParams;
            if (strReturnCode.equals("0")) {

                synchronized (HDSDAuthMgr.this) {
                    instanceIHDSDAuthMgr.showSDAuthView(m_viewHolder, SDDetailInfoMap, SDAuthRsp);
                }
            } else if (m_isHasSD_HDetailInfo && m_SD_HAuthLoadData.getAuthRsp() != null) {

                synchronized (HDSDAuthMgr.this) {
                    instanceIHDSDAuthMgr.showSDAuthView(m_viewHolder,
                            m_SD_HAuthLoadData.getAuthDetail(), m_SD_HAuthLoadData.getAuthRsp());
                }
            } else {

                synchronized (HDSDAuthMgr.this) {
                    instanceIHDSDAuthMgr.showSDAuthView(m_viewHolder, SDDetailInfoMap, SDAuthRsp);
                }
            }
            LogEx.d(LOG_TAG, "showView end");
        }

        /**
         * Always asks for definition "1".
         */
        public BaseRequest getRequest() {
            return getAuthRequest(m_strAuthColunmCode, m_strAuthProgramCode, m_strAuthProgramType,
                    STR_DEFINITION_SD);
        }

    }

    /**
     * 其他清晰度内容的鉴权，结果按标清方式显示
     */
    public class OtherAuth extends CommonDataLoader {
        private String m_strAuthColunmCode = "";
        private String m_strAuthProgramCode = "";
        private String m_strAuthProgramType = "";
        /**
         * Taken from the entry, so the request asks for the entry's own definition, unlike the
         * three fixed-definition loaders.
         */
        private String m_strDefinishString = "";
        private Map<String, Object> OtherDetailInfoMap = null;
        private Map<String, Object> OtherAuthMap = null;

        public OtherAuth(List<String> listResultFields) {
            super(listResultFields);
        }

        @Override
        public void resetView() {

        }

        public void setAuthDetail(Map<String, Object> DetailInfoMap) {
            OtherDetailInfoMap = DetailInfoMap;
            m_strAuthColunmCode = (String) DetailInfoMap.get("vod_columncode");
            m_strAuthProgramCode = (String) DetailInfoMap.get("vod_programcode");
            m_strAuthProgramType = (String) DetailInfoMap.get("vod_programtype");
            m_strDefinishString = (String) DetailInfoMap.get("vod_definition");
        }

        public BaseRequest getRequest() {
            return getAuthRequest(m_strAuthColunmCode, m_strAuthProgramCode, m_strAuthProgramType,
                    m_strDefinishString);
        }

        public Map<String, Object> getAuthDetail() {
            return OtherDetailInfoMap;
        }

        /**
         * Always drawn through showSDAuthView. It takes the first response entry with no column
         * filtering and no returncode check; an empty response redraws with the last stored entry,
         * or null if there is none.
         */
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            LogEx.d(LOG_TAG, "showView Other  SDAuth Start");
            Map<String, String> reqParams = req.getRequestParamsMap();
            if (null == reqParams) {
                LogEx.w(LOG_TAG, "null == reqParams");
                return;
            }
            if (null == m_instanceIHDSDAuthMgr) {
                LogEx.w(LOG_TAG, "null == m_instanceIHDSDAuthMgr ");
                return;
            }
            IHDSDAuthMgr instanceAuthMgr = m_instanceIHDSDAuthMgr.get();
            if (null == instanceAuthMgr) {
                LogEx.w(LOG_TAG, "null == instanceAuthMgr ");
                return;
            }
            if (null == rsp || null == rsp.getResponseDataList() || rsp.getResponseDataList().size() <= 0) {
                synchronized (HDSDAuthMgr.this) {
                    instanceAuthMgr.showSDAuthView(m_viewHolder, OtherDetailInfoMap, OtherAuthMap);
                }
                return;
            } else {
                Map<String, Object> mapParams = rsp.getResponseDataList().get(0);
                OtherAuthMap = mapParams;
                synchronized (HDSDAuthMgr.this) {
                    instanceAuthMgr.showSDAuthView(m_viewHolder, OtherDetailInfoMap, OtherAuthMap);
                }
            }
            LogEx.d(LOG_TAG, "showView Other SDAuth end");
        }

    }

}
