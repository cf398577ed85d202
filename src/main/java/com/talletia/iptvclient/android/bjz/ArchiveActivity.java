/*
 * Shows the archived (catch-up) programs of a TV channel in a list and starts playback of the one
 * whose play button is pressed. In normal mode the channel code and logo come from the intent.
 * m_loaderChannelInfo fetches the channel's definition, rating and advertising data, and
 * m_LoaderPreveList fetches the programs aired in a window ending now. In search mode the rows
 * come from a loader taken out of GlobalDataMgr, are drawn through m_LoaderPreveList's showView,
 * and each row's channel info is fetched by m_subLoaderChannelInfo into m_channelInfoCache.
 * ArchiveListAdapter hands each row to whichever loader drives the list, and watchOperation
 * gathers the row's codes and calls playTheTVArchive, which reads the shared channel fields.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.URI4DLNAManager;
import com.talletia.iptvclient.android.baseclient.consttype.ContentType;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelInfoRsp;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.PlayToast;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArchiveActivity extends IPTVClientBaseActivity 
{
    private final static String            LOG_TAG                   = "Archive";

    /**
     * Bound in bindWidget, which onCreate runs before initData, so every later use finds it set.
     */
    private ListView                       m_lvewArchive             = null;

    /**
     * Created lazily: in initData for search or demo mode, otherwise by updateArchiveList on the
     * first successful page.
     */
    private ArchiveListAdapter             m_archiveListAdapter      = null;

    private ShowMsg                        m_msgShowArchive          = null;

    /**Time of the last accepted play click*/
    private long                           mlLastClickTime           = 0;

    /**
     * Value of the "IntentFrom" extra; "SEARCH" switches the activity into search mode, where
     * m_loaderFromOther drives the list.
     */
    private String                         m_strIntentFrom           = null;

    /**
     * Created in initImplObject and cancelled and cleared in onDestroy; playTheTVArchive only logs
     * a warning once it is null.
     */
    private BasePlayerMgr                  m_basePlayerMgr           = null;

    /**
     * Channel definition sent to the player; stays "" until channel info arrives. It is written by
     * m_loaderChannelInfo in normal mode and by onClick from m_channelInfoCache in search mode.
     */
    private String                         m_strChannelDifini        = "";

    /**
     * Channel rating id, passed to the player as "currentlevel".
     */
    private String                         m_strChannelRatingID      = "";

    /**
     * Advertising content of the channel, passed to the player unchanged.
     */
    private String                         m_strAdvertiseContent     = "";

    TVChannelInfoRsp                       m_channelInfoRsp          = null;
    
    /**Number of past days covered by the archive list when no setting is configured*/ 
    private int                            iPreDayNum                = 14;
    private static final String            TIME_FROMAT_YEAR_MOUTH_DAY = "yyyy.MM.dd";
    private static final String                   TIME_FROMAT_HOUR_MIN_SEC  = "HH:mm:ss";
    /**
     * Used both to format the request end time and to parse "tv_begintime"/"tv_endtime" in
     * getPreTimeInfo.
     */
    private static final String            TIME_FROMAT_NORMAL        = "yyyy.MM.dd HH:mm:ss";
    /**
     * Display format of a normal-mode row; getPreTimeInfo splits it at its last space into a date
     * part and a time part.
     */
    private static final String            TIME_FROMAT_SHOW_LISTITEM = "dd.MM.yyyy HH:mm";
    /**
     * Local setting read by getPreStartTime to override iPreDayNum.
     */
    private static final String            CHANNEL_PREVUE_PROGRAM_STARTTIME  = "ChannelPrevueProgramStartTime";

    /**
     * This type value and TELEPLAY_COLUMN_CODE select the local setting that supplies
     * m_strColumnCode.
     */
    private final static int               INT_DEFAULT_CLOUMN_TYPE          = 2;
    private final static String            TELEPLAY_COLUMN_CODE             = "Column_Code_Archive";
    /**
     * Set to false while a click builds its play request. It is set back to true after playback
     * starts or when row data is missing, and also in initImplObject and onRestart.
     */
    private boolean                        m_isPlayLock                     = true;

    /**
     * Starts true, so the first cancel only stops the refresh session and clears the flag, and
     * later cancels go to the base class.
     */
    private boolean                        m_bIsQuerying             = true;

    /**
     * Channel whose archive is listed in normal mode; it is not set from the intent in search
     * mode.
     */
    private String                         m_strChannelCode          = null;

    /**
     * Column code from local info; it is sent in both list requests and passed to playback in both
     * modes.
     */
    private String                         m_strColumnCode           = null;

    /**Channel logo image*/
    private String                         m_strChannelFile          = null;

    private BaseRequest                    m_reqCurrent              = null;

    private String                         m_strRefreshDataSessionID = null;

    /**Loader handed over when entering from the search page*/
    private CommonListDataLoader           m_loaderFromOther             = null;

    /**Channel info keyed by "columncode||channelcode"*/
    private Map<String,Map<String,Object>>    m_channelInfoCache        = null;

    /**
     * Loads the info of the single channel in normal mode; initData calls load() only when the
     * activity was not opened from search.
     */
    private CommonDataLoader               m_loaderChannelInfo             = new CommonDataLoader(getChannelInfoQueryResultFieldsList())
    {
        public BaseRequest getRequest()
        {
            BaseRequest req = new BaseRequest();
            req.setMsgCode(3004);
            Map<String, String> map = req.getRequestParamsMap();

            map.put("tv_columncode", m_strColumnCode);
            map.put("tv_channelcode", m_strChannelCode);

            // RTSP is requested only when the configured media service equals the RTSP value as a
            // string. Any other configured value, including null, selects HLS.
            if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(
                        ClientSwithConfig.getMediaServiceType()))
            {
                map.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
            }
            else
            {
                map.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));
            }

            // Passes the "StypeUrl" user setting with the request as it is stored locally.
            map.put("StypeUrl", AccessLocalInfo.getUserInfoValueDirectly("StypeUrl"));

            return req;
        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            // Only the first row of a non-empty response is used. On an empty or null response the
            // three channel fields keep their earlier values, which start as "".
            if ((null != rsp) && (null != rsp.getResponseDataList()) && !rsp.getResponseDataList().isEmpty()
                && (null != rsp.getResponseDataList().get(0)))
            {
                Map<String,Object> mapInfo = (Map<String,Object>)rsp.getResponseDataList().get(0);
            	m_strChannelDifini = StringUtil.getStringFromObject(mapInfo.get("tv_definition"));
                m_strChannelRatingID = StringUtil.getStringFromObject(mapInfo.get("tv_ratingid"));
                m_strAdvertiseContent = StringUtil.getStringFromObject(mapInfo.get("tv_advertisecontent"));
            }
        }

        @Override
        public void resetView()
        {
            
        }

    };  
    
    /**
     * Search-mode loader that fetches channel info for each search row, because rows there can
     * belong to different channels and columns.
     */
    private SubListDataLoader               m_subLoaderChannelInfo             = new SubListDataLoader(getChannelInfoQueryResultFieldsList())
    {

        @Override
        public BaseRequest getRequest(int iStartIndex, int iEndIndex)
        {
            BaseRequest req = null;

            // Builds a request only in search mode and only when the row at iStartIndex is
            // available; otherwise it returns null.
            if (null != m_loaderFromOther)
            {
                Map<String, Object> mapResult = m_loaderFromOther.getData(iStartIndex, null);

                if (null == mapResult)
                {
                    LogEx.w(LOG_TAG, "mapResult is null!");
                }
                else
                {
                    req = new BaseRequest();
                    req.setMsgCode(3004);
                    Map<String, String> map = req.getRequestParamsMap();

                    // The row's SubjectCode is used as the column code, so the request follows the
                    // row's own column instead of m_strColumnCode.
                    map.put("tv_columncode", (String) mapResult.get("SubjectCode"));
                    map.put("tv_channelcode", (String) mapResult.get("ChannelCode"));

                    if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(
                                ClientSwithConfig.getMediaServiceType()))
                    {
                        map.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
                    }
                    else
                    {
                        map.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));
                    }

                    map.put("StypeUrl", AccessLocalInfo.getUserInfoValueDirectly("StypeUrl"));
                }
            }

            return req;
        }

        @Override
        public void onUpdateResult(List<Map<String, Object>> listResults)
        {
        }

        // Keys a result by the codes of the request that produced it. For column "C1" and channel
        // "CH9" the key is "C1||CH9"; a null result map gives a null key.
        @Override
        public String getCodeByRequestAndResultMap(BaseRequest req, Map<String, Object> mapResults)
        {
            if (null == mapResults)
            {
                return null;
            }

            return (String) req.getRequestParamsMap().get("tv_columncode") + "||" +
                (String) req.getRequestParamsMap().get("tv_channelcode");
        }

        public String getCodeByResultMap(Map<String, Object> mapResults)
        {
            return null;
        }

        // Builds the same "SubjectCode||ChannelCode" key from the search row at iItemPos, or
        // returns null when that row is not loaded.
        public String getCodeByItemPos(int iItemPos)
        {
            Map<String, Object> mapResult = m_loaderFromOther.getData(iItemPos, null);

            if (null == mapResult)
            {
                return null;
            }

            return (String) mapResult.get("SubjectCode") + "||" + (String) mapResult.get("ChannelCode");
        }

        /**
         * Caches the channel info loaded for the item shown in the given holder.
         */
        public void showView(CommonViewHolder viewHolder, List<Map<String, Object>> listResults)
        {
            if (listResults != null)
            {
                Map<String, Object> mapResult = m_loaderFromOther.getData(viewHolder.m_iPosition, null);

                // The cache exists only in search mode, after initData received a loader to take
                // over.
                if (null != m_channelInfoCache)
                {
                    String str_requery = (String) mapResult.get("SubjectCode") + "||" +
                        (String) mapResult.get("ChannelCode");
                    
                    // The key must be built exactly as in onClick ("SubjectCode||ChannelCode" of
                    // the same search row), or playback in search mode cannot find the cached
                    // info. Only the first result row is kept.
                    m_channelInfoCache.put(str_requery,listResults.get(0));
                }

            }
        }
    };

    /**
     * Loads the program list for normal mode. In search mode its showView and resetView also draw
     * the rows of the handed-over loader through setLoaderOverrideShowView.
     */
    private CommonListDataLoader                m_LoaderPreveList         = new CommonListDataLoader(getPreveFieldList())
    {
        public void onUpdateResult(Map<String, Object> mapResult)
        {

        }

        @Override
        public BaseRequest getRequest()
        {
            BaseRequest req = new BaseRequest();
            req.setMsgCode(3002);

            Map<String, String> map = req.getRequestParamsMap();
            map.put("tv_columncode", m_strColumnCode);
            map.put("tv_channelcode", m_strChannelCode);

            // A single "now" feeds both ends of the window, so the start is the date iPreDayNum
            // days back at the same time of day. For example, at 10:15:00 UTC with 14 days, the
            // start is the date 14 days earlier followed by " 10:15:00", and the end is today at
            // 10:15:00.
            Date dateEpg = TimeUtil.getNow();
            String strStartTime = getPreStartTime();
            String strCurrentTime = TimeUtil.formatUTC(dateEpg, TIME_FROMAT_HOUR_MIN_SEC);
            map.put("tv_utcstarttime", strStartTime + " " + strCurrentTime);

            String strEndTime = TimeUtil.formatUTC(dateEpg, TIME_FROMAT_NORMAL);
            map.put("tv_utcendtime",strEndTime);
            map.put("tv_systemrecordenable", "1");
            map.put("tv_ordertype", "1");
            map.put("tv_sorttype", "2");
            map.put("tv_isqueryrecordinfo", "1");
            map.put("tv_status", "1");

            if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(
                        ClientSwithConfig.getMediaServiceType()))
            {
                map.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
            }
            else
            {
                map.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));
            }

            return req;
        }

        // Code 0 creates or refreshes the adapter. The one code checked next is only logged, and
        // any other code is logged and shown as a toast with the error code.
        @Override
        public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
        {
            if (iErrorCode == 0)
            {
                updateArchiveList();
            }
            else if (iErrorCode == 50991021)
            {
                LogEx.w(LOG_TAG, "onFirstPageDataReady,listview load search vod list is null!iErrorCode: " + iErrorCode);
            }
            else
            {
                LogEx.w(LOG_TAG, "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
                ShowMsg.showToast(ArchiveActivity.this, ClientErrCode.getString(ArchiveActivity.this,
                        R.string.app_hint_load_data_failed, iErrorCode));
            }
        }

        @Override
        public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
        {
            
            ImageDisplayMgr.getInstance().showImageView(m_strChannelFile, ((ViewHolder) viewHolder).ivewPoster);
			if (mapResult != null)
            {

                // Search rows carry "ContentName", "StartTime" and "EndTime" in yyyyMMddHHmmss.
                // Normal rows carry tv_* fields in the yyyy.MM.dd HH:mm:ss format.
                if (null != m_loaderFromOther)
                {
                    ((ViewHolder) viewHolder).tvewProgramName.setText(mapResult.get("ContentName").toString());

                    String strBegintime = (String) mapResult.get("StartTime");
                    String strEndTime = (String) mapResult.get("EndTime");
                    String strStartTime = TimeShowUtil.transformTimeFormat(strBegintime, "yyyyMMddHHmmss",
                            "dd.MM.yyyy | HH:mm", 0);

                    int iDuration = TimeShowUtil.getTimeDiffSeconds(strBegintime, strEndTime, "yyyyMMddHHmmss", 0);
                    String strElapsedTime = TimeShowUtil.calFormatTimeFromSecond(iDuration);
                    String strTime = CommUtil.formatDisplayElapsedTime(strElapsedTime,ArchiveActivity.this, 1);

                    // Builds "start | duration" and adds the separator only when both parts are
                    // non-empty; a single part is shown alone.
                    StringBuffer strbufText = new StringBuffer();

                    if (null != strStartTime && !("").equals(strStartTime))
                    {
                        strbufText.append(strStartTime);
                    }

                    if (null != strTime && !("").equals(strTime))
                    {
                        if (strbufText.length() > 0)
                        {
                            strbufText.append(" | ");
                        }

                        strbufText.append(strTime);
                    }

                    ((ViewHolder) viewHolder).tvewArchiveDateAndTimeLong.setText(strbufText);
                    // Requests channel info for this search row. Its showView fills
                    // m_channelInfoCache, which onClick needs before it can play the row.
                    m_subLoaderChannelInfo.getData(viewHolder.m_iPosition, viewHolder);
                }
                else
                {
			        // Missing times become non-null strings before formatting, so getPreTimeInfo
			        // always gets strings.
			        String strBegintime = StringUtil.getStringNotNull((String) mapResult.get("tv_begintime"));
                    String strEndTime = StringUtil.getStringNotNull((String) mapResult.get("tv_endtime"));
                    String strTimeInfo = getPreTimeInfo(strBegintime,strEndTime);                        
                    ((ViewHolder) viewHolder).tvewProgramName.setText(mapResult.get("tv_prevuename").toString());
           
                    ((ViewHolder) viewHolder).tvewArchiveDateAndTimeLong.setText(strTimeInfo);        
                }

            }
			else
			{
			    
			    ((ViewHolder) viewHolder).tvewProgramName.setText(" ");			
                ((ViewHolder) viewHolder).tvewArchiveDateAndTimeLong.setText(" ");	
			}

        }

        // Clears the poster tag and both texts before a holder is reused for another row.
        public void resetView(CommonViewHolder viewHolder)
        {
            ((ViewHolder) viewHolder).ivewPoster.setTag("");
            ((ViewHolder) viewHolder).tvewProgramName.setText(" ");
            ((ViewHolder) viewHolder).tvewArchiveDateAndTimeLong.setText(" ");
        }
    };

    /**
     * Field list shared by both channel-info loaders; "tv_definition", "tv_ratingid" and
     * "tv_advertisecontent" are the fields later read for playback.
     */
    public List<String> getChannelInfoQueryResultFieldsList()
    {
        List<String> listFieldsList = new ArrayList<String>();

        listFieldsList.add("tv_filename");
        listFieldsList.add("tv_definition");
        listFieldsList.add("tv_ratingid");
        listFieldsList.add("tv_columncode");
        listFieldsList.add("tv_channelcode");
        listFieldsList.add("tv_advertisecontent");
        return listFieldsList;
    }
    /**
     * The first successful page creates and attaches the adapter, and later pages only notify it,
     * so the list keeps one adapter.
     */
    private void updateArchiveList()
    {
        LogEx.d(LOG_TAG, "updateArchiveList start");

        if (m_archiveListAdapter == null)
        {
            m_archiveListAdapter = new ArchiveListAdapter(this);
            m_lvewArchive.setAdapter(m_archiveListAdapter);
            
        }
        else
        {
            m_archiveListAdapter.notifyDataSetChanged();
        }

        LogEx.d(LOG_TAG, "updateArchiveList finish");
    }
    
    /**
         * Fields requested for the program list.
         */
        private List<String> getPreveFieldList()
        {
            // onClick reads "tv_prevuecode", "tv_channelcode", "tv_mediaservice" and
            // "tv_prevuename" from these rows, and showView reads the begin and end times.
            List<String> listFieldsList = new ArrayList<String>();
    
            listFieldsList.add("tv_channelcode");
            listFieldsList.add("tv_begintime");
            listFieldsList.add("tv_endtime");
            listFieldsList.add("tv_prevuename");
            listFieldsList.add("tv_mediaservice");
            listFieldsList.add("tv_prevuecode");
            listFieldsList.add("totalcount");
    
            return listFieldsList;
        }

    /**
     * Row contents come from the loaders, which fill the ViewHolder; getItem and getItemId return
     * fixed placeholders.
     */
    private class ArchiveListAdapter extends BaseAdapter
    {
        /**
         * Holder of the row being bound in the current getView call; each row keeps its own holder
         * in its view tag.
         */
        private ViewHolder       m_viewHolder = null;
        
        protected LayoutInflater mInflater;

        public ArchiveListAdapter(Context context)
        {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * In demo builds the list shows 5 placeholder rows; otherwise it shows the row count of
         * whichever loader drives the list.
         */
        public int getCount()
        {
            return ClientConst.IS_UI_DEMO_VERSION ? 5 : (m_loaderFromOther == null ?
                m_LoaderPreveList.getCount() : m_loaderFromOther.getCount());
        }

        public Object getItem(int position)
        {
            return  null; 
        }

        public long getItemId(int position)
        {
            return  0; 
        }

        public View getView(int ipostion, View vewArchiveItem, ViewGroup gvewParent)
        {
            LogEx.d(LOG_TAG, "ArchiveListAdapter getView" + ipostion + "start");

            // A new row view is inflated, scaled and tagged with its holder once; recycled views
            // get their holder back from the tag.
            if (vewArchiveItem == null)
            {
                vewArchiveItem = mInflater.inflate(R.layout.archive_activity_lvew_childlayout, null);

                m_viewHolder = new ViewHolder();

                m_viewHolder.mArchiveRLayoutItem = (RelativeLayout) vewArchiveItem.findViewById(R.id.archive_rllayout_item_result);
                DisplayManager.scaleView( m_viewHolder.mArchiveRLayoutItem);
                
                m_viewHolder.ivewPoster = (ImageView) vewArchiveItem.findViewById(R.id.archive_gvew_ivew_poster);
                // Default icon shown until the loader displays the channel logo.
                m_viewHolder.ivewPoster.setImageResource(R.drawable.tv_default_icon);
                DisplayManager.scaleView(m_viewHolder.ivewPoster);

                m_viewHolder.btnOpreation = (Button) vewArchiveItem.findViewById(R.id.archive_activity_ivew_play);
                m_viewHolder.btnOpreation.setTypeface(FontTypefaceUtil.getTypeFaceRegular());               
                DisplayManager.scaleView( m_viewHolder.btnOpreation);

                m_viewHolder.tvewProgramName = (ClickMarqueeRegularTextView) vewArchiveItem
                       .findViewById(R.id.archive_tvew_program_name);
                m_viewHolder.tvewProgramName.setFocusable(true);                
                DisplayManager.scaleView( m_viewHolder.tvewProgramName);
                
                m_viewHolder.tvewArchiveDateAndTimeLong = (ClickMarqueeRegularTextView) vewArchiveItem
                      .findViewById(R.id.archive_activity_tvew_archivedate_and_timelong);
                m_viewHolder.tvewArchiveDateAndTimeLong.setFocusable(true);
                DisplayManager.scaleView( m_viewHolder.tvewArchiveDateAndTimeLong);

                vewArchiveItem.setTag(m_viewHolder);
            }
            else
            {
                m_viewHolder = (ViewHolder) vewArchiveItem.getTag();
            }

            if (ClientConst.IS_UI_DEMO_VERSION)
            {                
                m_viewHolder.tvewProgramName.setText("UI DEMO test123456789123456798123456789123456789");
                m_viewHolder.tvewArchiveDateAndTimeLong.setText("UI DEMO test123456789123456798123456789123456789");
            }
            else
            {
                // Search mode binds rows from the handed-over loader, whose showView is overridden
                // to m_LoaderPreveList's.
                if (null == m_loaderFromOther)
                {
                    m_LoaderPreveList.getData(ipostion, m_viewHolder);
                }
                else
                {
                    m_loaderFromOther.getData(ipostion, m_viewHolder);
                }

                // A new listener is attached on every bind, so a recycled row always plays the
                // position it currently shows.
                m_viewHolder.btnOpreation.setOnClickListener(new watchOperation(ipostion));
            }

            return vewArchiveItem;
        }
    }
    
        private class ViewHolder extends CommonViewHolder
        {            
            
            ImageView           ivewPoster;
    
            Button              btnOpreation;
    
            ClickMarqueeRegularTextView tvewProgramName;
    
            private RelativeLayout mArchiveRLayoutItem;

            ClickMarqueeRegularTextView tvewArchiveDateAndTimeLong;
        }

    /**
         * Starts playback of the archived program at the given list position.
         */
        private class watchOperation implements View.OnClickListener
        {
            /**
             * List position captured when the row was bound; onClick reads the row data again from
             * the loader at click time.
             */
            private int      m_iPostion          = 0;
    
            private String   m_strChannelcode    = null;
    
            private String   m_strProgramCode    = null;
    
            private String   m_strMediaService   = null;
    
            private String   m_strPrevueName     = null;
    
            private String   m_strURI4DLNA;
    
            public watchOperation(int iPostion)
            {
                m_iPostion = iPostion;
            }
    
            @Override
            public void onClick(View vewItem)
            {
                LogEx.d(LOG_TAG, "watchOperation onClick start:Click " + m_iPostion + " Item");
    
                // Clicks within 500 ms of the last accepted click are dropped, and only accepted
                // clicks move the timestamp. After a click at t=1000, a click at t=1400 is ignored
                // and one at t=1600 is accepted; abs also covers a clock that moved backwards.
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500)
                {
                    LogEx.w(LOG_TAG, "Can't click more than 1 time in 500 ms!");
                }
                else
                {
                    mlLastClickTime = System.currentTimeMillis();
    
                    // Only play when guests may watch or no login window is needed
                    Activity activity = getParent();
                    // The login check depends on the parent activity type; any other parent type
                    // ends the click without playing.
                    if (activity instanceof MainFrameActivity)
                    {
                        if (!ClientSwithConfig.isSupportGuestWatch()
                                && LoginPopupWindow.getInstance((MainFrameActivity) (getParent()))
                                        .needShowLoginWnd(1))
                        {
                            return;
                        }
                    }
                    else
                    {
                        // Here the activity sits one level deeper, so the login window is asked
                        // for through the grandparent activity.
                        if (activity instanceof IPTVBaseMoreActivity)
                        {
                            if (!ClientSwithConfig.isSupportGuestWatch()
                                    && LoginPopupWindow.getInstance((MainFrameActivity) (getParent().getParent()))
                                            .needShowLoginWnd(1))
                            {
                                return;
                            }
                        }
                        else
                        {
                            return;
                        }
                    }
                        
                    LogEx.d(LOG_TAG, "watchOperation m_isPlayLock = false.");
                    m_isPlayLock = false;

                    Map<String, Object> mapPrevueInfo;
                    String programcodeKey;
                    String channelcodeKey;
                    String mediaserviceKey;
                    String prevuenameKey;
                    
                    // The two modes store the same data under different keys; in search mode the
                    // prevue name is taken from "ContentCode" and the media service from
                    // "MeidaService".
                    if (null == m_loaderFromOther)
                    {
                        mapPrevueInfo = m_LoaderPreveList.getData(m_iPostion, null);
                        programcodeKey = "tv_prevuecode";
                        channelcodeKey = "tv_channelcode";
                        mediaserviceKey = "tv_mediaservice";
                        prevuenameKey = "tv_prevuename";
                    }
                    else
                    {
                        mapPrevueInfo = m_loaderFromOther.getData(m_iPostion, null);
                        programcodeKey = "ProgramCode";
                        channelcodeKey = "ChannelCode";
                        mediaserviceKey = "MeidaService";
                        prevuenameKey = "ContentCode";

                        // With no handed-over channel info cache, or no cached entry for this row,
                        // playback stops here.
                        Map<String, Object> mapResult = m_loaderFromOther.getData(m_iPostion, null);
                        if (null == mapResult)
                        {
                            return;
                        }

                        if (null == m_channelInfoCache)
                        {
                            return;
                        }

                        String str_requery = (String) mapResult.get("SubjectCode") + "||" +
                            (String) mapResult.get("ChannelCode");
                        // A row whose channel info has not arrived yet, for example one never
                        // drawn through showView, is not played.
                        Map<String,Object> mapResult1 = (Map<String,Object>) m_channelInfoCache.get(str_requery);
                        if (null == mapResult1)
                        {
                            m_isPlayLock = true;
                            return;
                        }
                        // Overwrites the shared channel fields with this row's channel so that
                        // playTheTVArchive sends the matching definition, rating and advertising
                        // data.
                        m_strChannelDifini = StringUtil.getStringFromObject(mapResult1.get("tv_definition"));
                        m_strChannelRatingID = StringUtil.getStringFromObject(mapResult1.get("tv_ratingid"));
                        m_strAdvertiseContent = StringUtil.getStringFromObject(mapResult1.get("tv_advertisecontent"));                      
                    }
                    
                    if(null == mapPrevueInfo)
                    {
                        m_isPlayLock = true;
                        return;
                    }
            
                    m_strProgramCode = mapPrevueInfo.get(programcodeKey).toString();
                    m_strChannelcode = mapPrevueInfo.get(channelcodeKey).toString();
                    m_strMediaService = mapPrevueInfo.get(mediaserviceKey).toString();
                    m_strPrevueName = mapPrevueInfo.get(prevuenameKey).toString();    
                    // Builds the DLNA play URI from the program and channel codes of the clicked
                    // row.
                    m_strURI4DLNA = URI4DLNAManager.getTVodURI4DLNA(m_strProgramCode, m_strChannelcode);
                    
                    // The column code always comes from the local setting read in initImplObject,
                    // in both modes.
                    playTheTVArchive(m_strProgramCode, m_strChannelcode, m_strColumnCode, m_iPostion,
                        m_strMediaService, m_strPrevueName, m_strURI4DLNA);
            
                    m_isPlayLock = true;
                    LogEx.d(LOG_TAG, "watchOperation onClick finish:Click " + m_iPostion + " Item");
                }
            }
        }

    /**
     * setContentView and bindWidget run before initData, because initData attaches the adapter to
     * the list view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LogEx.d(LOG_TAG, "ArchiveActivity onCreate start");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.archive_activity_main);
        bindWidget();
        initData();
        
        LogEx.d(LOG_TAG, "onCreate finish");
    }

    private void bindWidget()
    {
        LogEx.d(LOG_TAG, "bindWidget start");

        m_lvewArchive = (ListView) findViewById(R.id.archive_activity_lvew_archivelist);

        LogEx.d(LOG_TAG, "bindWidget finish");
    }

    private void initData()
    {
        LogEx.d(LOG_TAG, "initData start");
        // Sets m_strColumnCode and the player manager before any loader builds a request.
        initImplObject();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras no mode is chosen and nothing is loaded, so the list stays empty.
        if (null == bundle)
        {
            LogEx.w(LOG_TAG, "bundle is null");
        }
        else
        {
            m_strIntentFrom = bundle.getString("IntentFrom");
            LogEx.d("TV", "m_strIntentFrom=" + m_strIntentFrom);
            if (("SEARCH").equals(m_strIntentFrom))
            {
                // Position to scroll to in the handed-over list; -1 if the extra is missing.
                int position = intent.getIntExtra("SelectedPos", -1);
                // Search mode uses the loader stored under "ChannelActivityDataLoader". If it is
                // absent, the adapter is not created here.
                m_loaderFromOther = (CommonListDataLoader) GlobalDataMgr.getInstance().getAndRemoveData(
                        "ChannelActivityDataLoader");
                                
                if(null != m_loaderFromOther)
                {                   
                    m_channelInfoCache = new HashMap<String,Map<String,Object>>();
                    // Routes the handed-over loader's row drawing to m_LoaderPreveList.showView;
                    // finalize removes this link.
                    m_loaderFromOther.setLoaderOverrideShowView(m_LoaderPreveList);
                    m_archiveListAdapter = new ArchiveListAdapter(this);
                    m_lvewArchive.setAdapter(m_archiveListAdapter);
                    m_lvewArchive.setSelection(position);
                }
                
            }
            else
            {
                // Normal mode: the channel whose archive is listed and the logo drawn in every
                // row.
                m_strChannelCode = bundle.getString("ARCHIVE_CHANNELCODE");
                m_strChannelFile = bundle.getString("ARCHIVE_CHANNELLOGO");
            }                 
            
            if (ClientConst.IS_UI_DEMO_VERSION)
            {
                if (m_archiveListAdapter == null)
                {
                    m_archiveListAdapter = new ArchiveListAdapter(this);
                    m_lvewArchive.setAdapter(m_archiveListAdapter);
                }
            }
            else
            {
                // Search rows get their channel info one row at a time from
                // m_subLoaderChannelInfo, so the single-channel load is skipped.
                if (!"SEARCH".equals(m_strIntentFrom))
                {
                    m_loaderChannelInfo.load();
                }

                // The first page is requested in both modes; its outcome arrives in
                // onFirstPageDataReady.
                m_LoaderPreveList.prepareFirstPageData();                              
                LogEx.d(LOG_TAG, "initData End");
            }
        }
    }

    private void initImplObject()
    {
        LogEx.d(LOG_TAG, "start initImplObject");

        if (m_msgShowArchive == null)
        {
            m_msgShowArchive = new ShowMsg(this);
        }
        
        m_channelInfoRsp = new TVChannelInfoRsp();
        m_basePlayerMgr = new BasePlayerMgr();

        m_isPlayLock = true;

        // Reads the column code from local info using the default column type and the archive
        // column key.
        m_strColumnCode = new AccessLocalInfo().GetInfoByField(INT_DEFAULT_CLOUMN_TYPE, TELEPLAY_COLUMN_CODE);
        LogEx.d(LOG_TAG, "End initImplObject");
    }

    /**
     * The first cancel stops the refresh session and returns false; later cancels are passed to
     * the base class.
     */
    @Override
    protected boolean onCancelOperation()
    {
        boolean bIsCacel = false;

        if (m_bIsQuerying)
        {
            m_bIsQuerying = false;
            stopRefreshData(m_strRefreshDataSessionID);
        }
        else
        {
            bIsCacel = super.onCancelOperation();
        }

        return bIsCacel;
    }

    /**
     * Checks program, channel, column, media service and prevue name in that order. The first
     * empty one is logged and no playback starts. Otherwise the values are sent to the player as a
     * map.
     */
    private void playTheTVArchive(String strProgramCode, String strChannelcode, String strColumnCode, int ipostion,
            String strMediaService, String strPrevueName, String strUri4dlna)
    {
        if (StringUtil.isEmptyString(strProgramCode))
        {
            LogEx.e(LOG_TAG, "strProgramCode is null," + "strProgramcode: [" + strProgramCode + "].");
        }
        else if (StringUtil.isEmptyString(strChannelcode))
        {
            LogEx.e(LOG_TAG, "strChannelcode is null,," + "strChannelcode: [" + strChannelcode + "].");
        }
        else if (StringUtil.isEmptyString(strColumnCode))
        {
            LogEx.e(LOG_TAG, "strColumnCode is null,," + "strSubjectcode: [" + strColumnCode + "].");
        }
        else if (StringUtil.isEmptyString(strMediaService))
        {
            LogEx.e(LOG_TAG, "strMediaService is null,," + "strMediaService: [" + strMediaService + "].");
        }
        else if (StringUtil.isEmptyString(strPrevueName))
        {
            LogEx.e(LOG_TAG, "strPrevueName is null,," + "strPrevueName: [" + strPrevueName + "].");
        }
        else
        {
            LogEx.d(LOG_TAG, "playTheTVArchive Start:" + "strRecordcode: [" + strProgramCode + "]," + "strChannelcode: [" +
                strChannelcode + "]," + "strSubjectcode = [" + strColumnCode + "]," + "strMediaService = [" +
                strMediaService + "]," + "strPrevueName = [" + strPrevueName + "].");

            Map<String, String> bundle = new HashMap<String, String>();
            // The program code is sent as both "auth_programcode" and "tvod_prevuecode", and the
            // definition under both "auth_definition" and "tvod_definition".
            bundle.put("auth_contenttype", String.valueOf(ContentType.TYPE_CONTENT_TVOD.getIntValue()));
            bundle.put("auth_columncode", strColumnCode);
            bundle.put("auth_programcode", strProgramCode);
            bundle.put("auth_definition", m_strChannelDifini);
            bundle.put("tvod_prevuecode", strProgramCode);
            bundle.put("tvod_channelcode", strChannelcode);
            bundle.put("tvod_mediaservice", strMediaService);
            bundle.put("tv_prevuename", strPrevueName);
            bundle.put("currentlevel", m_strChannelRatingID);
            bundle.put("tvod_definition", m_strChannelDifini);
            bundle.put("playuri4dlna", strUri4dlna);
            bundle.put("tv_advertisecontent",m_strAdvertiseContent);

            if (null != m_basePlayerMgr)
            {
                // The player is started on behalf of the parent activity with the parent's toast
                // texts.
                m_basePlayerMgr.startPlay(bundle, PlayToast.getPlayToastMap(getParent()), getParent(), classPlay, true);
            }
            else
            {
                LogEx.w(LOG_TAG, "m_basePlayerMgr == null");
            }

            LogEx.d(LOG_TAG, "playTheTVArchive End");
        }
    }

    /**
         * Start date of the archive query, the configured number of days before now.
         */
    private String getPreStartTime()
    {
        // The local setting overrides iPreDayNum. If it is missing or not a number, the exception
        // is swallowed and the previous value stays, which starts at 14. A successful parse is
        // stored in the field and reused by later calls. For example, a setting of "7" gives an
        // offset of -7 and the date seven days back in yyyy.MM.dd.
        String strStartTime = null;
        String strPreDayNum = new AccessLocalInfo().GetInfoByField(
                2, CHANNEL_PREVUE_PROGRAM_STARTTIME);
        
        try
        {
            iPreDayNum = Integer.valueOf(strPreDayNum);
        }
        catch(Exception e)
        {
            
        }
        int iDayOffset = iPreDayNum * -1;
        strStartTime = TimeUtil.formatUTC(TimeUtil.addOffset(TimeUtil.getNow(), 5, iDayOffset),
            TIME_FROMAT_YEAR_MOUTH_DAY);
        return strStartTime;
    }
    /**
     * Builds the "date | time | duration" text shown for a program.
     */
    private String getPreTimeInfo(String strBegintime,String strEndTime)
    {
        String strStartTime = TimeShowUtil.transformTimeFormat(strBegintime, TIME_FROMAT_NORMAL,
                TIME_FROMAT_SHOW_LISTITEM, 1);
        
        int iDuration = TimeShowUtil.getTimeDiffSeconds(strBegintime, strEndTime, TIME_FROMAT_NORMAL, 1);
        String strElapsedTime = TimeShowUtil.calFormatTimeFromSecond(iDuration);
        String strTime = CommUtil.formatDisplayElapsedTime(strElapsedTime,ArchiveActivity.this, 1);
        
        StringBuffer strbufText =new StringBuffer();
        
        if (null != strStartTime && !(StringUtil.isEmptyString(strStartTime)))
        {
            int iLength = strStartTime.length();
            strbufText.append(strStartTime.substring(0, strStartTime.lastIndexOf(" ")));
            strbufText.append(" | ");
            strbufText.append(strStartTime.substring(strStartTime.lastIndexOf(" ")+ 1 , iLength));
            strbufText.append(" " + this.getResources().getString(R.string.archive_activity_time_hour));
        }
        
        if (null != strTime && !StringUtil.isEmptyString(strTime))
        {
            if (strbufText.length() <= 0)
            {
                strbufText.append(strTime);
            }
            else
            {
                strbufText.append(" | ").append(strTime);
            }            
        }
        return strbufText.toString();
    }
    
    @Override
    protected void onRestart()
    {
        LogEx.d(LOG_TAG, "onRestart Sart m_isPlayLock = true.");
        super.onRestart();
        
        // Returning to the activity restores the play flag in case a click did not reach a line
        // that restores it.
        m_isPlayLock = true;
        
        LogEx.d(LOG_TAG, "onRestart end m_isPlayLock = true.");
    }
    
    @Override
    protected void onDestroy()
    {
        LogEx.d(LOG_TAG, "onDestroy is called!");

        // Cancels any pending playback and clears the manager, so a later playTheTVArchive only
        // logs a warning.
        if (null != m_basePlayerMgr)
        {
            m_basePlayerMgr.canclePlay();
            m_basePlayerMgr = null;
        }
        
        if (m_lvewArchive != null)
        {
            // Hides the list before teardown so that the adapter no longer draws rows.
            m_lvewArchive.setVisibility(View.GONE);
        }     
        super.onDestroy();

    }
    
    @Override
    protected void finalize() throws Throwable
    {
        // Detaches this activity's loader from the handed-over loader so that it no longer draws
        // rows through it; this runs only when the object is finalized.
        if (null != m_loaderFromOther)
        {
            m_loaderFromOther.setLoaderOverrideShowView(null);
        }
        super.finalize();
    }
}
