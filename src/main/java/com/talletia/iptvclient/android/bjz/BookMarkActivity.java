/*
 * Shows the user's bookmarked on-demand videos as a list and lets each row be deleted or played in
 * HD, in SD or as a trailer. A list loader fetches the bookmark rows with message code 7003. For
 * each row it binds, it asks a sub-list loader for that video's detail with message code 1514. The
 * detail fills the row, decides which play buttons appear and caches play data in bookmarkItemMap
 * under "column|content|playType" keys. Row buttons share one listener class that copies the
 * clicked row's codes and breakpoint into activity fields, then either sends a delete request
 * (message code 7007) after confirmation or starts playback, through an unlock dialog when the
 * column is locked.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.baseclient.play.HDSDAuthMgr;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeRegularTextView;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtn;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtnInfo;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.helper.ColumnUnlockDialog;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 书签入口Activity类
 *
 */
public class BookMarkActivity extends IPTVClientBaseActivity
{
    /**
     * Besides ending the bookmarkItemMap trailer keys, this value is also the key under which
     * onUpdateResult marks every detail result. showView offers a trailer button only when that
     * mark is non-null.
     */
    private static String STR_PLAY_BOOKMARK_TRAIL_VOD = "vod_playtrailer"; // 预告片
    /**
     * Suffix of the bookmarkItemMap key for HD play data, e.g. "C1|V9|BOOKMARK_HD_PLAY".
     * showHDAuthView writes entries under it, and the HD click path and the HD unlock callback
     * read them.
     */
    private static String STR_PLAY_BOOKMARK_HD_VOD = "BOOKMARK_HD_PLAY"; // HD播放
    /**
     * Suffix of the bookmarkItemMap key for SD play data, e.g. "C1|V9|BOOKMARK_SD_PLAY".
     * showSDAuthView writes entries under it, and the SD click path and the SD unlock callback
     * read them.
     */
    private static String STR_PLAY_BOOKMARK_SD_VOD = "BOOKMARK_SD_PLAY"; // SD播放

    /**
     * Button info keyed by the row code "column|content" plus "HDBtnInfo" or "SDBtnInfo", e.g.
     * "C1|V9HDBtnInfo". showHDAuthView and showSDAuthView write it. The sub loader's showView
     * reads it when a row is bound again after its HDSDAuthMgr is already cached.
     */
    Map<String, Object> m_mapDetailAndBtnInfo = new HashMap<String, Object>();
    
    /**
     * 预告片，SD播放，HD播放相关
     */
    private BasePlayerMgr m_basePlayerMgr;
    
    /**
     * Set true while a click is handled and set false again afterwards, when the confirm dialog
     * closes, and in onRestart and onStop.
     */
    private boolean m_isComfirmDialogShow = false;
    
    /**
     * 显示消息的相关工具类实例变量
     */
    private ShowMsg m_msgShowBookmark = null;
    
    /**
     * 书签的列表适配器变量
     */
    private BookmarkListAdapter m_bookmarkListAdapter = null;
    
    /**
     * Parent activity this page is embedded in, taken from getParent() in initData. It hosts the
     * confirm dialog and is passed to every playback call. The cast throws ClassCastException if
     * the parent is any other activity type.
     */
    private IPTVBaseMoreActivity m_iptvBaseMoreActivity = null;
    /**
     * 书签的列表控件变量
     */
    private ListView m_lvewBookmark = null;
    
    private BaseRequest m_reqCurrent = null;
    
    /**
     * Read by onCancelOperation: while true, a cancel stops the refresh identified by
     * m_strRefreshDataSessionID instead of going to the base class.
     */
    private boolean m_bIsQuerying = false;
    
    /**
     * 防重复点击处理。
     */
    private long mlLastClickTime = 0;
    
    /**
     * 刷新数据，关闭加载提示框时使用
     */
    private String m_strRefreshDataSessionID = null;
    
    /**
     * 点击列表里的播放后，返回时需要重新加载数据
     */
    private boolean mBookMarkPlayFlag = false;
    
    /**
     * 书签页面的ListView_Item的View资源集合
     */
    private Map<View, ViewHolder> mMapListView = new HashMap<View, ViewHolder>();
    
    /**
     * 无子栏目的点播内容的解锁
     * 高清
     */
    private ColumnUnlockDialog m_ColumnUnlockDialogOfVODHD = null;
    /**
     * 标清
     */
    private ColumnUnlockDialog m_ColumnUnlockDialogOfVODSD = null;
    /**
     * 预告片
     */
    private ColumnUnlockDialog m_ColumnUnlockDialogOfVODTrailer = null;
    /**
     * 书签断点
     */
    private String m_strBreakPoint = "";
    
    /**
     * 栏目code
     */
    private String m_strColunmCode = "";
    /**
     * 内容code
     */
    private String m_strContentCode = "";
    /**
     * 书签类型
     */
    private String m_strBookmarkType = ""; 
    
    /**
     * Map全局变量用来存储书签播放所需的结果
     * Map存储的key: 栏目code|内容code|播放类型（高清、标清或预告片）
     * Map存储的value : 对应的结果
     */
    private Map<String, Object> bookmarkItemMap = new HashMap<String, Object>();
    /**
     * 书签列表数据加载器
     */
    private CommonListDataLoader m_loaderDataBookMark = new CommonListDataLoader(
            getBookmarkQueryResultFieldList())
    {
        // Binds one base bookmark row. It attaches a fresh delete listener that carries the
        // holder's position, then hands the row to the detail sub loader so the rest of the row
        // can be filled from VOD detail. Does nothing when either argument is null.
        @Override
        public void showView(CommonViewHolder viewHolder,
                Map<String, Object> mapResult)
        {
            
            if (null != viewHolder && null != mapResult)
            {
                ViewHolder m_viewHolder = (ViewHolder) viewHolder;
                
                String strColunmCode = (String) mapResult.get("bookmark_columncode");
                String strContentCode = (String) mapResult.get("bookmark_contentcode");
                String strBookMarkType = (String) mapResult.get("bookmark_bookmarktype");
                
                if (StringUtil.isEmptyString(strColunmCode))
                {
                    
                }
                
                if (StringUtil.isEmptyString(strContentCode))
                {
                    
                }
                
                if (StringUtil.isEmptyString(strBookMarkType))
                {
                    
                }
                
                if (null != m_viewHolder
                        && null != m_viewHolder.m_bookmarkDetel)
                {
                    // A new listener is made on every bind, so its delete-in-progress flag starts
                    // false and its position matches the row the holder now shows.
                    m_viewHolder.m_bookmarkDetel.setOnClickListener(new onViewClickListen(viewHolder.m_iPosition));
                }
                
                // Passes the position and holder to the detail sub loader, whose request and
                // display callbacks are implemented in BookmarkSubListDataLoader below.
                m_subLoaderBookmarkDetailInfo.getData(viewHolder.m_iPosition,
                        viewHolder);
            }
            
        }
        
        /*
         * 在数据加载完成后，所有视图更新之前，
         * 对当前数据进行更改
         */
        @Override
        public void onUpdateResult(Map<String, Object> mapResult)
        {
            
            LogEx.d("Bookmark", "onUpdateResult  Start.");
            
            LogEx.d("Bookmark",
                    "m_loaderDataBookMark.getCount() = "
                            + m_loaderDataBookMark.getCount());
            
            // Adds a posterpath entry to each loaded bookmark row before the views are updated.
            if (null != mapResult)
            {
                String strPosterURLArray = (String) mapResult.get("bookmark_posterfilelist");
                
                String strRealPosterURL = "";
                if (!StringUtil.isEmptyString(strPosterURLArray))
                {
                    // The ';'-separated poster list and index 9 go to StringUtil.getSplitedString.
                    // A non-empty result such as "p.jpg" becomes "images/poster/p.jpg". A missing
                    // list or an empty result leaves posterpath as the empty string.
                    String strPosterURL = StringUtil.getSplitedString(strPosterURLArray,";",9);
                    if (!StringUtil.isEmptyString(strPosterURL))
                    {
                        strRealPosterURL = "images/poster/".concat(strPosterURL);
                    }
                }
                
                // Written for every non-null row, as an empty string when no poster name was
                // found.
                mapResult.put("posterpath", strRealPosterURL);
                LogEx.d("Bookmark", "onUpdateResult  finish.");
            }

        }

        @Override
        public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
        {
            // Error code 0 means the first page arrived. Code 50991021 is only logged as a
            // warning, with no toast. Any other code shows a load-failed toast built from the
            // code.
            if (iErrorCode == 0)
            {
                updateBookmarkList();
                // Kept hidden after refreshing. The sub loader's showView switches the list to
                // VISIBLE once the first row with detail is drawn.
                m_lvewBookmark.setVisibility(View.INVISIBLE);
            }
            else if(iErrorCode == 50991021)
            {
                LogEx.w("Bookmark", "onFirstPageDataReady,listview load search vod list is null!iErrorCode: " + iErrorCode);
            }
            else
            {
                ShowMsg.showToast(BookMarkActivity.this, ClientErrCode.getString(BookMarkActivity.this,
                        R.string.app_hint_load_data_failed,
                        iErrorCode));
                
                LogEx.w("Bookmark", "iErrorCode = " + iErrorCode
                        + ",strErrorMsg = " + strErrorMsg);
            }
            
        }

        // Builds the bookmark list query with message code 7003 and the two fixed parameters
        // below. The map is cleared first, so only these two are sent. If the request has no
        // parameter map, it is returned without parameters.
        @Override
        public BaseRequest getRequest()
        {
            
            LogEx.d("Bookmark", "getRequest start");
            
            BaseRequest request = new BaseRequest();
            
            request.setMsgCode(7003);
            
            Map<String, String> mapParams = request.getRequestParamsMap();
            
            if (null != mapParams)
            {
                mapParams.clear();
                
                mapParams.put("bookmark_bookmarktype", "1");
                mapParams.put("bookmark_isqueryvodinfo", "1");
            
                LogEx.d("Bookmark", "getRequest finish");
            }
            
            return request;
        }

        // 将空出来的欄設置空值
        @Override
        public void resetView(CommonViewHolder viewHolder)
        {
            // Blanks a recycled row and hides its buttons before the row is bound to other data.
            showDefultInfo(viewHolder);
        }

        @Override
        public void onDataRefresh()
        {
            // A refresh takes the same path as the first page: the adapter is notified and redraws
            // its rows.
            updateBookmarkList();
        }
        
    };
    
    /**
     * 点播内容VOD的详细信息
     */
    private BookmarkSubListDataLoader m_subLoaderBookmarkDetailInfo = new BookmarkSubListDataLoader(getBookmarkQueryDetailResultFieldList());
    
    /**
     * The order of steps matters. The layout must exist before bindWidget looks up the ListView.
     * initData creates the player and the unlock dialogs before any click can arrive. The adapter
     * comes last because its constructor starts the first page query, whose callback uses
     * m_lvewBookmark.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        
        LogEx.d("Bookmark", "bokmark onCreate start");
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.bookmark_activity_main);
        
        // The detail sub loader gets work mode 0 before any row is bound.
        m_subLoaderBookmarkDetailInfo.setWorkMode(0);
        
        initData();
        
        bindWidget();
        
        setBookmarkListener();
        
        // The application context given here is the one getView uses to inflate every row.
        m_bookmarkListAdapter = new BookmarkListAdapter(getApplicationContext());
        
        m_lvewBookmark.setAdapter(m_bookmarkListAdapter);
        
        LogEx.d("Bookmark", "ArchiveActivity onCreate finish");
        
    }
    
    /**
     * Only logs. Row listeners are attached per row each time a row is bound, not here.
     */
    private void setBookmarkListener()
    {
        LogEx.d("Bookmark", "setArchiveListener start");
        
        LogEx.d("Bookmark", "setArchiveListener finish");
        
    }

    private void bindWidget()
    {
        LogEx.d("Bookmark", "bindWidget start");
        
        // The list view found here is used by updateBookmarkList, the loader callbacks and
        // onDestroy, so bindWidget must run before the adapter is created.
        m_lvewBookmark = (ListView) findViewById(R.id.bookmark_activity_lvew_bookmarklist);
        
        LogEx.d("Bookmark", "bindWidget finish");
    }

    private void initData()
    {
        LogEx.d("Bookmark", "initData start");
        
        // getParent() returns the embedding activity; when there is none the field stays null,
        // because a cast of null succeeds.
        m_iptvBaseMoreActivity = (IPTVBaseMoreActivity) (this.getParent());
        
        initImplObject();
        
        LogEx.d("Bookmark", "initData start");
        
    }
    
    /**
     * Creates the message helper once, a new player manager on every call, and three unlock
     * dialogs for HD, SD and trailer. On result code 0, each dialog callback rebuilds the
     * bookmarkItemMap key from the codes saved by the last click and starts the matching playback.
     * It passes false as the last argument, whereas direct playback from onClick passes true.
     */
    private void initImplObject()
    {
        LogEx.d("Bookmark", "initImplObject start");
        if (null == m_msgShowBookmark)
        {
            m_msgShowBookmark = new ShowMsg(this);
        }
        m_basePlayerMgr = new BasePlayerMgr();
        
        //解锁对话框使用父Activity作为Context
        m_ColumnUnlockDialogOfVODHD = new ColumnUnlockDialog(this.getParent(), new ColumnUnlockDialog.ICallBackOfColumnUnlock()
        {
            
            @Override
            public void showResultOfColumnUnlock(int iResultCode)
            {
                // 当密码正确是解锁
                if (iResultCode == 0)
                {
                    // Marks that playback was started, so onRestart reloads the list when the user
                    // returns.
                    mBookMarkPlayFlag = true;
                    // Example: column C1 and content V9 give "C1|V9|BOOKMARK_HD_PLAY", the key
                    // under which showHDAuthView stored that row's HD detail.
                    String strBookMarkHDKey = m_strColunmCode
                            + "|"
                            + m_strContentCode
                            + "|" + STR_PLAY_BOOKMARK_HD_VOD;
                    // Null when the HD detail for this row has not been shown yet; it is passed to
                    // CommUtil as it is.
                    Map<String, Object> temp = (Map<String, Object>) bookmarkItemMap.get(strBookMarkHDKey);
                    CommUtil.onWatchPostive(m_basePlayerMgr,
                            temp,
                            m_strBreakPoint,
                            m_iptvBaseMoreActivity,
                            false);
                }
                
            }
            
            @Override
            public void setParams(Map<String, Object> m_maps)
            {
                
            }
            
        });
        
        // Same flow as the HD dialog, using the SD key and the SD detail row.
        m_ColumnUnlockDialogOfVODSD = new ColumnUnlockDialog(this.getParent(), new ColumnUnlockDialog.ICallBackOfColumnUnlock()
        {
            
            @Override
            public void showResultOfColumnUnlock(int iResultCode)
            {
                // 当密码正确是解锁
                if (iResultCode == 0)
                {
                    mBookMarkPlayFlag = true;
                    String strBookMarkSDKey = m_strColunmCode
                            + "|"
                            + m_strContentCode
                            + "|" + STR_PLAY_BOOKMARK_SD_VOD;
                    
                    Map<String, Object> tempSD = (Map<String, Object>) bookmarkItemMap.get(strBookMarkSDKey);
                    
                    CommUtil.onWatchPostive(m_basePlayerMgr,
                            tempSD,
                            m_strBreakPoint,
                            m_iptvBaseMoreActivity,
                            false);
                    
                }
                
            }
            
            @Override
            public void setParams(Map<String, Object> m_maps)
            {
                
            }
        });
        
        // Unlike the HD and SD dialogs, the trailer callback does not set mBookMarkPlayFlag, so
        // returning from a trailer does not reload the list.
        m_ColumnUnlockDialogOfVODTrailer = new ColumnUnlockDialog(this.getParent(), new ColumnUnlockDialog.ICallBackOfColumnUnlock()
        {
            
            @Override
            public void showResultOfColumnUnlock(int iResultCode)
            {
                // 當密碼正確是解鎖
                if (iResultCode == 0)
                {
                    String strBookMarkTrailKey = m_strColunmCode
                            + "|"
                            + m_strContentCode
                            + "|" + STR_PLAY_BOOKMARK_TRAIL_VOD;
                    // The value under the trailer key is what IPTVClientUtil.needShowTrailer
                    // returned for the row's detail list in onUpdateResult.
                    Map<String, Object> tempTrailer = (Map<String, Object>) bookmarkItemMap.get(strBookMarkTrailKey);
                    CommUtil.playTrailer(m_basePlayerMgr,
                            tempTrailer,
                            m_iptvBaseMoreActivity,
                            false);
                }
            }
            
            @Override
            public void setParams(Map<String, Object> m_maps)
            {
                
            }
        });
        
        LogEx.d("Bookmark", "initImplObject finish");
    }
    
    @Override
    protected boolean onCancelOperation()
    {
        // Returns true, consuming the cancel, while a query is marked as running; otherwise the
        // base class decides.
        boolean bRet = true;
        
        if (m_bIsQuerying)
        {
            stopRefreshData(m_strRefreshDataSessionID);
            m_bIsQuerying = true;
        }
        else
        {
            bRet = super.onCancelOperation();
        }
        
        return bRet;
    }
    
    @Override
    protected void onRestart()
    {
        LogEx.d("Bookmark", "onRestart  Start.");
        
        // Runs when the user comes back to this page. The list is reloaded only if an HD or SD
        // play button was clicked since the last reload, even one that only opened an unlock
        // dialog.
        m_isComfirmDialogShow = false;
        
        if (mBookMarkPlayFlag)
        {
            mBookMarkPlayFlag = false;
            // Requests the first page again, then drops the sub loader's cached detail so details
            // are fetched again for the reloaded rows.
            m_loaderDataBookMark.prepareFirstPageData();
            m_subLoaderBookmarkDetailInfo.clear();
        }
        
        LogEx.d("Bookmark", "onRestart  finish.");
        
        super.onRestart();
    }
    
    /**
     *  更新书签列表
     */
    private void updateBookmarkList()
    {
        LogEx.d("Bookmark", "updateArchiveList start");
        
        // The adapter is normally created in onCreate, so this usually just notifies. The creation
        // branch also sets a divider height of 2, which the onCreate path does not. Because of the
        // adapter constructor, it also starts a new first-page query.
        if (null == m_bookmarkListAdapter)
        {
            m_bookmarkListAdapter = new BookmarkListAdapter(
                    getApplicationContext());
            m_lvewBookmark.setDividerHeight(2);
            m_lvewBookmark.setAdapter(m_bookmarkListAdapter);
        }
        else
        {
            m_bookmarkListAdapter.notifyDataSetChanged();
        }
        
        LogEx.d("Bookmark", "updateArchiveList finish");
    }

    
    @Override
    protected void onStop()
    {
        LogEx.d("Bookmark", "onStop  Start.");
        
        // Clears the click-in-progress flag once the page stops being visible.
        m_isComfirmDialogShow = false;
        
        LogEx.d("Bookmark", "onStop  finish.");
        
        super.onStop();
    }
    
    /**
     * 书签的信息列表
     * 
     * @return
     */
    private List<String> getBookmarkQueryResultFieldList()
    {
        // Names of the result fields the list loader keeps for each bookmark row. Rows are read
        // only by these keys, e.g. bookmark_columncode, bookmark_contentcode, bookmark_breakpoint
        // and bookmark_bookmarktype in the click listener. The method is called during field
        // initialization, before onCreate.
        List<String> listResultFields = new ArrayList<String>();
        /**
         * 书签名称
         */
        listResultFields.add("bookmark_bookmarkname");
        /**
         * 返回的总数
         */
        listResultFields.add("totalcount");
        /**
         * 栏目Code
         */
        listResultFields.add("bookmark_columncode");
        /**
         * 内容Code
         */
        listResultFields.add("bookmark_contentcode");
        /**
         * 断点信息
         */
        listResultFields.add("bookmark_breakpoint");
        /**
         * 书签类型
         */
        listResultFields.add("bookmark_bookmarktype");
        /**
         * 海报信息
         */
        listResultFields.add("bookmark_posterfilelist");
        /**
         * 终端标识
         */
        listResultFields.add("bookmark_terminalflag");
        
        return listResultFields;
    }

    /**
     * 书签的详细信息列表
     * 
     * @return
     */
    private List<String> getBookmarkQueryDetailResultFieldList()
    {
        // Detail fields kept by the sub loader for each VOD result. vod_mediaservice is required
        // by getCodeByResultMap, while vod_mediaservices is a separate entry. vod_programcode and
        // vod_definition build button-info keys, and vod_posterfilelist feeds posterpath.
        List<String> listFieldsList = new ArrayList<String>();
        /**
         * vod_开头的是VOD内容详情信息请求后的返回域
         */
        /**
         * 创建时间
         */
        listFieldsList.add("vod_createtime");
        /**
         * 海报存放路径
         */
        listFieldsList.add("vod_posterfilelist");

        /**
         * 内容编码
         */
        listFieldsList.add("vod_contentcode");
        /**
         * 栏目编码
         */
        listFieldsList.add("vod_columncode");
        /**
         * 节目名称
         */
        listFieldsList.add("vod_programname");
        /**
         * 节目简称
         */
        listFieldsList.add("vod_shorttitle");
        /**
         * 节目类型
         */
        listFieldsList.add("vod_genre");
        /**
         * 发行日期
         */
        listFieldsList.add("vod_releasedate");
        /**
         * 国家名称
         */
        listFieldsList.add("vod_countryname");

        /**
         * 节目时长
         */
        listFieldsList.add("vod_elapsedtime");
        /**
         * 是否支持预览
         */
        listFieldsList.add("vod_issimpletrailer");
        /**
         * 视频类型
         */
        listFieldsList.add("vod_videotype");
        /**
         * 服务标识
         */
        listFieldsList.add("vod_mediaservice");
        /**
         * 清晰度
         */
        listFieldsList.add("vod_definition");
        
        /**
         * 节目单编号
         */
        listFieldsList.add("vod_programcode");
        
        /**
         * 节目类型
         */
        listFieldsList.add("vod_programtype");
        /**
         * 分级
         */
        listFieldsList.add("vod_ratingid");
        /**
         * 鉴权用服务标识
         */
        listFieldsList.add("vod_mediaservices"); 
        /**
         * 剧集内容编码
         */
        listFieldsList.add("vod_seriesprogramcode");
        /**
         * 广告内容对应的垫片编码
         */
        listFieldsList.add("vod_advertisecontent");
        
        return listFieldsList;
    }
    
    /**
     *Item Layout显示默认信息
     *用于解决重用view时 出现 脏数据 的问题
     *@param viewHolder view表格
     */
    private void showDefultInfo(CommonViewHolder viewHolder)
    {
        // Only a ViewHolder built in getView can be passed; any other CommonViewHolder type fails
        // the cast. The duration cell must be blanked here, because showView writes it only when a
        // duration exists.
        ViewHolder m_viewHolder = (ViewHolder)viewHolder;
        if (null != m_viewHolder)
        {
            m_viewHolder.m_tvewProgramName.setText(" ");
            m_viewHolder.m_tvewShorttitle.setText(" ");
            m_viewHolder.m_txrCountry.setText(" ");
            m_viewHolder.m_txtGenre.setText(" ");
            m_viewHolder.m_txtYear.setText(" ");
            m_viewHolder.m_txtTimeSize.setText(" ");
            // All four play buttons start GONE; the detail showView decides which ones this row
            // offers.
            m_viewHolder.m_playHDBookmark.setVisibility(View.GONE);
            m_viewHolder.m_playSDBookmark.setVisibility(View.GONE);
            m_viewHolder.m_playTrailerBookmark.setVisibility(View.GONE);
            m_viewHolder.m_playTrailerBookmark1.setVisibility(View.GONE);
            
            // The empty tag and the default poster are the same pair that showView and
            // showVodLockedData set before changing the image.
            m_viewHolder.m_ivewPoster.setTag("");
            m_viewHolder.m_ivewPoster.setImageResource(R.drawable.common_default_poster);
        }
        
    }
    
    /**
     * 显示该点播内容需要解锁
     * 
     */
    public void showVodLockedData(ViewHolder viewHolderCurrent)
    {
    	// Hides the information block and shows the locked poster and the locked text in both
    	// title lines. Any exception, such as one from a null holder, is caught and printed so
    	// binding of the other rows goes on.
    	try{
    		viewHolderCurrent.m_information.setVisibility(View.INVISIBLE);
            viewHolderCurrent.m_ivewPoster.setTag("");
            viewHolderCurrent.m_ivewPoster.setImageResource(R.drawable.vod_poster_locked);
            viewHolderCurrent.m_tvewProgramName.setText(this.getString(R.string.vod_column_locked));
            viewHolderCurrent.m_tvewShorttitle.setText(this.getString(R.string.vod_column_locked));
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    
    @Override
    protected void onDestroy()
    {
        LogEx.d("Bookmark", "onDestroy is called!");
        
        // Cancels playback and drops the player first. Then it hides the list and the text views
        // of every row view recorded by getView in mMapListView.
        if (m_basePlayerMgr != null)
        {
            m_basePlayerMgr.canclePlay();
            m_basePlayerMgr = null;
        }
        
        if (null != m_lvewBookmark)
        {
            m_lvewBookmark.clearFocus();
            m_lvewBookmark.setVisibility(View.GONE);
        }
        
        if (null != mMapListView)
        {
            Iterator<View> itList = mMapListView.keySet().iterator();
            while (itList.hasNext())
            {
                View key = itList.next();
                ViewHolder viewHolder = mMapListView.get(key);
                if (null != viewHolder)
                {
                    if (null != viewHolder.m_tvewProgramName)
                    {
                        viewHolder.m_tvewProgramName.setVisibility(View.GONE);
                    }
                    
                    if (null != viewHolder.m_tvewShorttitle)
                    {
                        viewHolder.m_tvewShorttitle.setVisibility(View.GONE);
                    }
                    
                    if (null != viewHolder.m_txrCountry)
                    {
                        viewHolder.m_txrCountry.setVisibility(View.GONE);
                    }
                    
                    if (null != viewHolder.m_txtGenre)
                    {
                        viewHolder.m_txtGenre.setVisibility(View.GONE);
                    }
                    
                    if (null != viewHolder.m_txtTimeSize)
                    {
                        viewHolder.m_txtTimeSize.setVisibility(View.GONE);
                    }
                    
                    if (null != viewHolder.m_txtYear)
                    {
                        viewHolder.m_txtYear.setVisibility(View.GONE);
                    }
                }
            }
        }
        
        super.onDestroy();
    }

    private List<String> getResultFieldsList()
    {
        // Fields kept from the delete response; the delete showView reads only returncode, from
        // the first entry.
        List<String> listFieldsList = new ArrayList<String>();
        /**
         * 错误描述 
         */
        listFieldsList.add("errormsg");
        /**
         * 错误码
         */
        listFieldsList.add("returncode");
        return listFieldsList;
    }
    
    /**
     * item布局监听事件
     * 监听删除及播放按钮
     */
    class onViewClickListen implements View.OnClickListener
    {
        /**
         * Stops a second delete request from this listener while one is in flight. A failure
         * clears it; after a success it stays set, but the next bind of the row makes a new
         * listener.
         */
        private boolean m_isDeleteStat = false;
        
        /**
         * Row position captured when the row was bound; onClick reads that row's data from the
         * list loader at this position.
         */
        private int m_position = 0;
        
        public onViewClickListen(int position)
        {
            m_position = position;
        }
        
        /**
         * Per-listener loader for the delete request. Its getRequest reads the activity fields set
         * by onClick, so it deletes whichever row was last clicked when the request is built.
         */
        private CommonDataLoader m_deleteImpl = new CommonDataLoader(
                getResultFieldsList())
        {
            @Override
            public void showView(BaseRequest req, BaseResponse rsp)
            {
                
                LogEx.d("Bookmark", "showView Start");
                
                // A null response only clears the in-progress flag. A response with entries is
                // judged by returncode in its first entry. An empty or missing entry list shows a
                // delete-failed toast.
                if (null == rsp)
                {
                    LogEx.w("Bookmark", "showView null == rsp");
                    m_isDeleteStat = false;
                    
                }
                else
                    if (null != rsp.getResponseDataList()
                            && rsp.getResponseDataList().size() > 0)
                    {
                        String strRetutnCode = (String) ((Map) rsp.getResponseDataList()
                                .get(0))
                                .get("returncode");
                        // An empty returncode is only logged; the in-progress flag keeps its
                        // value.
                        if (StringUtil.isEmptyString(strRetutnCode))
                        {
                            LogEx.w("Bookmark", "strRetutnCode is null ");
                        }
                        else
                        {
                            // The codes come from the request that was sent rather than from the
                            // activity fields, so they match the bookmark this response belongs to
                            // even if a later click has changed those fields.
                            Map<String, String> tempMap = req.getRequestParamsMap();
                            
                            String strReqBookmarkType = tempMap.get("bookmark_bookmarktype");
                            String strReqContentCode = tempMap.get("bookmark_contentcode");
                            String strReqColunmCode = tempMap.get("bookmark_columncode");
                            
                            LogEx.d("Bookmark", "strReqBookmarkType = "
                                    + strReqBookmarkType);
                            LogEx.d("Bookmark", "strReqContentCode = "
                                    + strReqContentCode);
                            LogEx.d("Bookmark", "strReqColunmCode = "
                                    + strReqColunmCode);
                            LogEx.d("Bookmark", "strRetutnCode = "
                                    + strRetutnCode);
                            
                            // On "0", the list is scanned for the first row whose type, content
                            // code and column code all equal the request's. That row is removed
                            // from the detail loader and the list loader at the same index,
                            // keeping both aligned by position, and the adapter is notified. With
                            // no match, nothing changes.
                            if (strRetutnCode.equals("0"))
                            {
                                int n = m_loaderDataBookMark.getCount();
                                
                                for (int i = 0; i < n; i++)
                                {
                                    Map<String, Object> tempdelete = m_loaderDataBookMark.getData(i,
                                            null);
                                    
                                    if (null != tempdelete)
                                    {
                                        String strdelReqBookmarkType = (String) tempdelete.get("bookmark_bookmarktype");
                                        
                                        String strdelReqContentCode = (String) tempdelete.get("bookmark_contentcode");
                                        String strdelReqColunmCode = (String) tempdelete.get("bookmark_columncode");
                                        
                                        LogEx.d("Bookmark",
                                                "strdelReqBookmarkType = "
                                                        + strdelReqBookmarkType);
                                        LogEx.d("Bookmark",
                                                "strdelReqContentCode = "
                                                        + strdelReqContentCode);
                                        LogEx.d("Bookmark",
                                                "strdelReqColunmCode = "
                                                        + strdelReqColunmCode);
                                        
                                        if (strReqBookmarkType.equals(strdelReqBookmarkType)
                                                && strReqContentCode.equals(strdelReqContentCode)
                                                && strReqColunmCode.equals(strdelReqColunmCode))
                                        {
                                            //删除详细信息列表
                                            m_subLoaderBookmarkDetailInfo.deleteData(i);
                                            //删除基础信息列表
                                            m_loaderDataBookMark.deleteData(i);
                                            m_bookmarkListAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // The toast code comes from rsp.getResultCode(), not from the
                                // returncode field checked above.
                                ShowMsg.showToast(BookMarkActivity.this, ClientErrCode.getString(BookMarkActivity.this,
                                        R.string.common_toast_delete_failed,
                                        rsp.getResultCode()));
                                m_isDeleteStat = false;
                                
                            }
                            
                            LogEx.d("Bookmark", "showView finish");
                        }
                    }
                    else
                    {
                        LogEx.w("Bookmark",
                                "showView null == rsp.getResponseDataList()");
                        ShowMsg.showToast(BookMarkActivity.this, ClientErrCode.getString(BookMarkActivity.this,
                                R.string.common_toast_delete_failed,
                                rsp.getResultCode()));
                        m_isDeleteStat = false;
                    }
                
            }
            
            @Override
            public BaseRequest getRequest()
            {
                BaseRequest request = new BaseRequest();
                
                // Delete request with message code 7007, carrying the type, column and content
                // codes of the last clicked row; the map is cleared so only these three are sent.
                request.setMsgCode(7007);
                
                Map<String, String> mapParams = request.getRequestParamsMap();
                
                if (null != mapParams)
                {
                    mapParams.clear();
                    
                    mapParams.put("bookmark_bookmarktype", m_strBookmarkType);
                    mapParams.put("bookmark_columncode", m_strColunmCode);
                    mapParams.put("bookmark_contentcode", m_strContentCode);
                    
                    LogEx.d("Bookmark", "getRequest finish");
                }
                
                return request;
            }
            
            @Override
            public void resetView()
            {
                
            }
        };
        
        @Override
        public void onClick(View view_)
        {
            // The breakpoint and codes are copied before the debounce check, so a click dropped by
            // the debounce still overwrites them.
            if (m_loaderDataBookMark != null)
            {
                m_strBreakPoint = (String) m_loaderDataBookMark.getData(m_position,
                        null).get("bookmark_breakpoint");
                m_strColunmCode = (String) m_loaderDataBookMark.getData(m_position,
                        null).get("bookmark_columncode");
                
                m_strContentCode = (String) m_loaderDataBookMark.getData(m_position,
                        null).get("bookmark_contentcode");
                m_strBookmarkType = (String) m_loaderDataBookMark.getData(m_position,
                        null).get("bookmark_bookmarktype");
                LogEx.d("Bookmark", "playBookmark onClick start. ");
                LogEx.d("Bookmark", "Columncode =  " + m_strColunmCode);
                LogEx.d("Bookmark", "Contentcode =  " + m_strContentCode);
                
                // 防重复点击操作
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)
                {
                    // mlLastClickTime is an activity field, so the 500 ms window covers all rows.
                    // Example: last accepted click at 10000 ms and this one at 10400 ms gives 400
                    // ≤ 500, so this click is dropped and 10000 is kept.
                    LogEx.w("Bookmark",
                            "Can't click more than 1 time in 500 ms!");
                    return;
                }
                else
                {
                    // 当前时间记录为最后一次有效点击的时间
                    mlLastClickTime = System.currentTimeMillis();
                    // 按钮有效点击开始进行处理
                    
                    m_isComfirmDialogShow = true;
                    
                    // Dispatches on the clicked view's id. Ids not listed fall through to default
                    // and do nothing.
                    switch (view_.getId())
                    {
                        case R.id.bookmark_item_btn_delete:
                            
                            // Asks for confirmation in the parent activity. On OK, the delete
                            // request is sent unless this listener already has one in flight.
                            LogEx.d("Bookmark", "bookmark_item_btn_delete " + " start. ");
                            LogEx.d("Bookmark",
                                    "Bookmarktype = " + m_strBookmarkType);
                            LogEx.d("Bookmark", "Columncode = " + m_strColunmCode);
                            LogEx.d("Bookmark", "Contentcode = " + m_strContentCode);
                            
                            IPTVClientUtil.getConfirmDialogInstance(m_iptvBaseMoreActivity,
                                    new ConfirmDialog.IConfirmDialog()
                                    {
                                        @Override
                                        public void onConfirmOK()
                                        {
                                            m_isComfirmDialogShow = false;
                                            if (!m_isDeleteStat)
                                            {
                                                m_isDeleteStat = true;
                                                m_deleteImpl.load();
                                            }
                                        }
                                        
                                        @Override
                                        public void onConfirmCancel()
                                        {
                                            m_isComfirmDialogShow = false;
                                        }

                                        @Override
                                        public ViewGroup.LayoutParams getLayoutParams()
                                        {
                                            return null;
                                        }
                                    }).showByResId(0,
                                            R.string.iptv_baseactivity_delete_confirm,
                                            R.string.common_btn_ok,
                                            R.string.common_btn_cancel);
                            LogEx.d("Bookmark", "bookmark_item_btn_delete " + " end. ");
                            
                            break;
                        
                        //高清
                        case R.id.bookmark_childlayout_btn_watch_HD:
                            // mBookMarkPlayFlag is set before the lock check, so even a click that
                            // only opens the unlock dialog makes onRestart reload the list.
                            LogEx.d("Bookmark", "playBookmark,hd play");
                            mBookMarkPlayFlag = true;
                            String strBookMarkHDKey = m_strColunmCode
                                    + "|"
                                    + m_strContentCode
                                    + "|" + STR_PLAY_BOOKMARK_HD_VOD;
                            // HD play data cached by showHDAuthView; null if this row's HD detail
                            // has not been drawn yet.
                            Map<String, Object> temp = (Map<String, Object>) bookmarkItemMap.get(strBookMarkHDKey);
                            // A locked column goes through m_ColumnUnlockDialogOfVODHD, whose
                            // callback plays on success. Otherwise play starts at once from the
                            // saved breakpoint.
                            boolean bisHDLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(m_strColunmCode);
                            if(bisHDLock)
                            {
                                if(null != m_ColumnUnlockDialogOfVODHD)
                                {
                                    /**
                                     * 弹开子栏目解锁对话
                                     */
                                    m_ColumnUnlockDialogOfVODHD.showColumnUnlockDialog(null);
                                }
                            }
                            else
                            {
                                mBookMarkPlayFlag = true;
                                CommUtil.onWatchPostive(m_basePlayerMgr,
                                        temp,
                                        m_strBreakPoint,
                                        m_iptvBaseMoreActivity,
                                        true);
                            }
                            
                            break;
                        
                        //标清
                        case R.id.bookmark_childlayout_btn_watch_SD:
                            // Same flow as HD, with the SD key, the SD detail row and the SD
                            // unlock dialog.
                            LogEx.d("Bookmark", "playBookmark,sd play");
                            mBookMarkPlayFlag = true;
                            String strBookMarkSDKey = m_strColunmCode
                                    + "|"
                                    + m_strContentCode
                                    + "|" + STR_PLAY_BOOKMARK_SD_VOD;
                            
                            Map<String, Object> tempSD = (Map<String, Object>) bookmarkItemMap.get(strBookMarkSDKey);
                            boolean bisSDLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(m_strColunmCode);
                            if(bisSDLock)
                            {
                                if(null != m_ColumnUnlockDialogOfVODSD)
                                {
                                    /**
                                     * 弹开子栏目解锁对话
                                     */
                                    m_ColumnUnlockDialogOfVODSD.showColumnUnlockDialog(null);
                                }
                            }
                            else
                            {
                                mBookMarkPlayFlag = true;
                                CommUtil.onWatchPostive(m_basePlayerMgr,
                                        tempSD,
                                        m_strBreakPoint,
                                        m_iptvBaseMoreActivity,
                                        true);
                            }
                            
                            break;
                        case R.id.bookmark_childlayout_btn_watch_trailer:
                        // Both trailer buttons share this case; which one is visible depends on
                        // whether the row has both HD and SD detail.
                        case R.id.bookmark_childlayout_btn_watch_trailer1:
                            
                            LogEx.d("Bookmark", "playBookmark,trailer play");
                            
                            // Example: column C1 and content V9 give "C1|V9|vod_playtrailer", the
                            // key written once per row code in onUpdateResult.
                            String strBookMarkTrailKey = m_strColunmCode
                                    + "|"
                                    + m_strContentCode
                                    + "|" + STR_PLAY_BOOKMARK_TRAIL_VOD;
                            Map<String, Object> tempTrailer = (Map<String, Object>) bookmarkItemMap.get(strBookMarkTrailKey);
                            
                            boolean bisTrailerLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(m_strColunmCode);
                            if(bisTrailerLock)
                            {
                                if(null != m_ColumnUnlockDialogOfVODTrailer)
                                {
                                    /**
                                     * 弹开子栏目解锁对话
                                     */
                                    m_ColumnUnlockDialogOfVODTrailer.showColumnUnlockDialog(null);
                                }
                            }
                            else
                            {
                                CommUtil.playTrailer(m_basePlayerMgr,
                                        tempTrailer,
                                        m_iptvBaseMoreActivity,
                                        true);
                            }
                            
                            break;
                            
                        default:
                            break;
                    }
                    
                    // Reset once dispatch is done. For delete, the confirm dialog is still open at
                    // this point, and its buttons reset the flag again when pressed.
                    m_isComfirmDialogShow = false;
                }
            }
        }
        
        /**
         * 按播放类型创建栏目解锁对话框
         */
        private void showColumnUnlockDialog(final int iPlayType)
        {
            // Builds an unlock dialog on the application context. On result 0, its callback plays
            // by iPlayType: 0 is HD, 1 is SD, 2 is trailer, and any other value does nothing. It
            // uses the same keys as the click paths.
            new ColumnUnlockDialog(getApplicationContext(),
                    new ColumnUnlockDialog.ICallBackOfColumnUnlock()
                    {
                        
                        @Override
                        public void showResultOfColumnUnlock(int iResultCode)
                        {
                            if(iResultCode == 0)
                            {
                                switch (iPlayType)
                                {
                                    case 0:
                                        mBookMarkPlayFlag = true;
                                        String strBookMarkHDKey = m_strColunmCode
                                                + "|"
                                                + m_strContentCode
                                                + "|" + STR_PLAY_BOOKMARK_HD_VOD;
                                        Map<String, Object> temp = (Map<String, Object>) bookmarkItemMap.get(strBookMarkHDKey);
                                        CommUtil.onWatchPostive(m_basePlayerMgr,
                                                temp,
                                                m_strBreakPoint,
                                                m_iptvBaseMoreActivity,
                                                false);
                                        break;
                                    case 1:
                                        mBookMarkPlayFlag = true;
                                        String strBookMarkSDKey = m_strColunmCode
                                                + "|"
                                                + m_strContentCode
                                                + "|" + STR_PLAY_BOOKMARK_SD_VOD;
                                        
                                        Map<String, Object> tempSD = (Map<String, Object>) bookmarkItemMap.get(strBookMarkSDKey);
                                        
                                        CommUtil.onWatchPostive(m_basePlayerMgr,
                                                tempSD,
                                                m_strBreakPoint,
                                                m_iptvBaseMoreActivity,
                                                false);
                                        break;
                                    case 2:
                                        String strBookMarkTrailKey = m_strColunmCode
                                                + "|"
                                                + m_strContentCode
                                                + "|" + STR_PLAY_BOOKMARK_TRAIL_VOD;
                                        Map<String, Object> tempTrailer = (Map<String, Object>) bookmarkItemMap.get(strBookMarkTrailKey);
                                        CommUtil.playTrailer(m_basePlayerMgr,
                                                tempTrailer,
                                                m_iptvBaseMoreActivity,
                                                false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            
                            
                        }
                        
                        @Override
                        public void setParams(Map<String, Object> m_maps)
                        {
                            
                        }
                    });
        }
    }
    
    /**
     * The adapter's data lives in the list loader; the adapter itself holds only the inflation
     * context.
     */
    class BookmarkListAdapter extends BaseAdapter
    {
        private Context m_ctxActivity = null;
        
        public BookmarkListAdapter(Context context)
        {
            m_ctxActivity = context;
            
            // Constructing the adapter starts the first page query, so each adapter created in
            // onCreate or updateBookmarkList triggers one.
            m_loaderDataBookMark.prepareFirstPageData();
        }
        
        @Override
        public int getCount()
        {
            // In UI demo builds the list reports five rows whatever was loaded.
            return ClientConst.IS_UI_DEMO_VERSION ? 5
                    : m_loaderDataBookMark.getCount();
        }
        
        @Override
        public Object getItem(int iItemPos)
        {
            return m_loaderDataBookMark.getData(iItemPos, null);
        }
        
        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0.
            return 0;
        }
        
        @Override
        public View getView(int iPosition, View vewConvert, ViewGroup parent)
        {
            ViewHolder m_viewHolder = null;
            // Only a new row view is inflated and scaled. Its views are cached in a ViewHolder,
            // which is set as the view's tag and recorded in mMapListView for onDestroy. A
            // recycled view reuses the holder from its tag.
            if (vewConvert == null)
            {
                vewConvert = ((LayoutInflater) m_ctxActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bookmark_activity_lvew_item_layout,
                        null);
                m_viewHolder = new ViewHolder();
                
                DisplayManager.scaleView(vewConvert.findViewById(R.id.bookmark_ivew_line_top));
                
                DisplayManager.scaleView(vewConvert.findViewById(R.id.bookmark_item_layout));
                
                //最上面的一行
                m_viewHolder.m_tvewShorttitle = (ClickMarqueeRegularTextView) vewConvert.findViewById(R.id.bookmark_item_tvew_shorttitle);
                // Selected state is set once on each marquee text view when the row is created;
                // rebinding a recycled row does not repeat it.
                m_viewHolder.m_tvewShorttitle.setSelected(true);
                
                DisplayManager.scaleView(m_viewHolder.m_tvewShorttitle);
                
                //第二行
                m_viewHolder.m_tvewProgramName = (ClickMarqueeRegularTextView) vewConvert.findViewById(R.id.bookmark_item_tvew_programname);
                m_viewHolder.m_tvewProgramName.setSelected(true);
                
                DisplayManager.scaleView(m_viewHolder.m_tvewProgramName);
                
                m_viewHolder.m_ivewPoster = (ImageView) vewConvert.findViewById(R.id.bookmark_item_ivew_poster);
                DisplayManager.scaleView(m_viewHolder.m_ivewPoster);
                
                m_viewHolder.m_bookmarkDetel = (ImageView) vewConvert.findViewById(R.id.bookmark_item_btn_delete);
                DisplayManager.scaleView(m_viewHolder.m_bookmarkDetel);
                
                m_viewHolder.m_playHDBookmark = (WatchBtn) vewConvert.findViewById(R.id.bookmark_childlayout_btn_watch_HD);
                DisplayManager.scaleView(m_viewHolder.m_playHDBookmark);
                
                m_viewHolder.m_playSDBookmark = (WatchBtn) vewConvert.findViewById(R.id.bookmark_childlayout_btn_watch_SD);
                DisplayManager.scaleView(m_viewHolder.m_playSDBookmark);
                
                m_viewHolder.m_playTrailerBookmark = (Button) vewConvert.findViewById(R.id.bookmark_childlayout_btn_watch_trailer);
                DisplayManager.scaleView(m_viewHolder.m_playTrailerBookmark);
                
                m_viewHolder.m_playTrailerBookmark1 = (Button) vewConvert.findViewById(R.id.bookmark_childlayout_btn_watch_trailer1);
                DisplayManager.scaleView(m_viewHolder.m_playTrailerBookmark1);
                
                DisplayManager.scaleView(vewConvert.findViewById(R.id.bookmark_item_tvew_desc_layout));
                
                m_viewHolder.m_information = (LinearLayout) vewConvert.findViewById(R.id.bookmark_item_tvew_linearlayout);
                DisplayManager.scaleView(m_viewHolder.m_information);
                
                m_viewHolder.m_playTrailerBookmark.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
                m_viewHolder.m_playTrailerBookmark1.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
                
                m_viewHolder.m_txtGenre = (ClickMarqueeRegularTextView) vewConvert.findViewById(R.id.bookmark_item_tvew_genre);
                m_viewHolder.m_txtGenre.setSelected(true);
                
                DisplayManager.scaleView(m_viewHolder.m_txtGenre);
                
                m_viewHolder.m_txtYear = (ClickMarqueeRegularTextView) vewConvert.findViewById(R.id.bookmark_item_tvew_savetime);
                m_viewHolder.m_txtYear.setSelected(true);
                
                DisplayManager.scaleView(m_viewHolder.m_txtYear);
                
                m_viewHolder.m_txrCountry = (ClickMarqueeRegularTextView) vewConvert.findViewById(R.id.bookmark_item_tvew_country);
                m_viewHolder.m_txrCountry.setSelected(true);
                
                DisplayManager.scaleView(m_viewHolder.m_txrCountry);
                
                m_viewHolder.m_txtTimeSize = (ClickMarqueeRegularTextView) vewConvert.findViewById(R.id.bookmark_item_tvew_timelong);
                m_viewHolder.m_txtTimeSize.setSelected(true);
                
                DisplayManager.scaleView(m_viewHolder.m_txtTimeSize);
                
                m_viewHolder.m_relSDTrail = (RelativeLayout) vewConvert.findViewById(R.id.bookmark_childlayout_btn_watch_SD_Trail);
                DisplayManager.scaleView(m_viewHolder.m_relSDTrail);
                
                m_viewHolder.m_watchLayout = (RelativeLayout) vewConvert.findViewById(R.id.bookmark_item_rlayout_operation);
                DisplayManager.scaleView(m_viewHolder.m_watchLayout);
                
                // Both watch buttons are made clickable once here; their click listeners are set
                // each time detail is drawn.
                m_viewHolder.m_playHDBookmark.setClickable(true);
                
                m_viewHolder.m_playSDBookmark.setClickable(true);
                
                vewConvert.setTag(m_viewHolder);
                
                mMapListView.put(vewConvert, m_viewHolder);
            }
            else
            {
                m_viewHolder = (ViewHolder)vewConvert.getTag();
            }
            
            // Binds the row by passing the holder and position to the list loader, whose showView
            // and resetView are overridden above.
            m_loaderDataBookMark.getData(iPosition, m_viewHolder);
            
            return vewConvert;
            
        }
    }
    
    /*
     * 加载书签的详细信息
     * 根据查出的栏目语句编号异步查出点播所有信息
     */
    class BookmarkSubListDataLoader extends SubListDataLoader implements HDSDAuthMgr.IHDSDAuthMgr
    {
        /**
         * Holds two kinds of entries. HDSDAuthMgr objects are keyed by the row code
         * "column|content", e.g. "C1|V9", and written in showView. WatchBtnInfo objects are keyed
         * by programcode + "|" + definition and written by showHDAuthView and showSDAuthView.
         */
        private Map<String, Object> mapAuthInfo = new HashMap<String, Object>();
        
        BookmarkSubListDataLoader(List<String> temp)
        {
            super(temp);
        }
        
        //详细信息查询无响应时隐藏该条书签
        @Override
        public void onListItemDataLoaded(CommonViewHolder viewHolder, BaseRequest req, BaseResponse rsp)
        {
            // A null detail response hides the bookmark row in the list loader and redraws the
            // list; other responses are left to showView.
            if(null == rsp)
            {
                m_loaderDataBookMark.hideData(viewHolder.m_iPosition);
                m_bookmarkListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Builds one detail request for positions iStartIndex to iEndIndex, inclusive, joining
         * column and content codes into parallel comma lists. Rows (C1,V1) and (C2,V2) give
         * vod_columncode "C1,C2" and vod_contentcode "V1,V2". Rows the list loader returns as null
         * are skipped. If either list ends up empty, null is returned and nothing is sent.
         */
        @Override
        public BaseRequest getRequest(int iStartIndex, int iEndIndex)
        {
            BaseRequest req = null;
            
            StringBuffer columnCodeBuffer = new StringBuffer();
            StringBuffer contentCodeBuffer = new StringBuffer();
            
            for (int i = iStartIndex; i <= iEndIndex; i++)
            {
                Map<String, Object> map = m_loaderDataBookMark.getData(i,
                        null);
                if (null != map)
                {
                    if (i == iStartIndex)
                    {
                        columnCodeBuffer.append(map.get("bookmark_columncode"));
                        contentCodeBuffer.append(map.get("bookmark_contentcode"));
                    }
                    else
                    {
                        columnCodeBuffer.append(",").append(map.get("bookmark_columncode"));
                        contentCodeBuffer.append(",").append(map.get("bookmark_contentcode"));
                    }
                }
                
            }
            
            /**
             * 如果 columnCodeBuffer或者contentCodeBuffer为空串，返回null不在查询
             */
            if(!StringUtil.isEmptyString(columnCodeBuffer.toString())
                    &&
                !StringUtil.isEmptyString(contentCodeBuffer.toString()))
            {
                req = new BaseRequest();
                Map<String, String> reqParaMap = req.getRequestParamsMap();
                // 1514 is put both in the requestID parameter and in the message code.
                reqParaMap.put("requestID", String.valueOf(1514));
                reqParaMap.put("vod_columncode", columnCodeBuffer.toString());
                reqParaMap.put("vod_contentcode", contentCodeBuffer.toString());
                /**
                 * 服务标识
                 */
                reqParaMap.put("vod_mediaservices", "3");
                req.setMsgCode(1514);
            }
            
            return req;
        }

        /**
         * 在加载的数据准备更新到界面时，对当前数据单独进行处理
         */
        @Override
        public void onUpdateResultItem(Map<String, Object> mapResult)
        {
            if (null != mapResult)
            {
                // Same poster derivation as the list loader, but from vod_posterfilelist. showView
                // later calls toString() on posterpath, so posterpath is always written here,
                // empty when no name was found.
                String strPosterURLArray = (String) mapResult.get("vod_posterfilelist");
                
                String strRealPosterURL = "";
                if (!StringUtil.isEmptyString(strPosterURLArray))
                {
                    String strPosterURL = StringUtil.getSplitedString(strPosterURLArray,";",9);
                    if (!StringUtil.isEmptyString(strPosterURL))
                    {
                        strRealPosterURL = "images/poster/".concat(strPosterURL);
                    }
                }
                
                mapResult.put("posterpath", strRealPosterURL);
            }
        }

        /** 
         * 根据查询返回结果得到相应的key：栏目code|内容code
         * 服务标识为空时返回null
         */
        @Override
        public String getCodeByResultMap(Map<String, Object> mapResults)
        {

            // Row code of a detail result as "column|content", e.g. "C1|V9". Returns null for a
            // null map, or when vod_columncode, vod_contentcode or vod_mediaservice is empty, even
            // though vod_mediaservice is not part of the code.
            String strResult = null;
            
            LogEx.d("Bookmark", " getCodeByResultMap start");
            
            if (null == mapResults)
            {
                LogEx.d("Bookmark", " null == mapResults");
            }
            else
            {
                String strColumnCode = (String) mapResults.get("vod_columncode");
                
                String strContentCode = (String) mapResults.get("vod_contentcode");
                
                String strMediaservice = (String) mapResults.get("vod_mediaservice");

                if (StringUtil.isEmptyString(strColumnCode))
                {
                    LogEx.w("Bookmark", " strColumnCode is null ");
                }
                else 
                    if (StringUtil.isEmptyString(strContentCode))
                    {
                        LogEx.w("Bookmark", " strContentCode is null ");
                    }
                    else
                    { 
                        if (StringUtil.isEmptyString(strMediaservice))
                        {
                            LogEx.w("Bookmark", " strMediaservice is null ");
                        }
                        else
                        {
                            strResult = 
                                    strColumnCode
                                    + "|"
                                    + strContentCode;
                            
                            LogEx.d("Bookmark", " getCodeByResultMap finish strResult = "
                                      + strResult);

                        }

                    }
                
            }
            
            return strResult;
        
        }
        
        /**
         *根据列表位置得到相应的key：栏目code|内容code
         *@param iItemPos View 在ListView中位置
         */
        @Override
        public String getCodeByItemPos(int iItemPos)
        {
            // Same "column|content" code, built from the base bookmark row at a position so it can
            // be compared with getCodeByResultMap. A missing code becomes empty, e.g. a row with
            // only column C1 gives "C1|". A null row gives null.
            String strReq = null;
            
            LogEx.d("Bookmark", " getCodeByItemPos start iItemPos = "
                    + iItemPos);
            
            Map<String, Object> mapResults = m_loaderDataBookMark.getData(iItemPos,
                    null);
            
            if (null != mapResults)
            { 
                String strColumncode = "";
                String strContentcode = "";
                
                if (null != mapResults.get("bookmark_columncode"))
                {
                    strColumncode = mapResults.get("bookmark_columncode").toString();
                }
                
                if (null != mapResults.get("bookmark_contentcode"))
                {
                    strContentcode = mapResults.get("bookmark_contentcode").toString();
                }
                
                strReq =
                        strColumncode
                        + "|"
                        + strContentcode;
                
                LogEx.d("Bookmark", " getCodeByItemPos finish strReq = "
                          + strReq);
            }
            
            return strReq;
        }

        @Override
        public void onUpdateResult(List<Map<String, Object>> listResults)
        {
            LogEx.d("Bookmark", " onUpdateResult Start");

            //只取第一条数据生成预告片的key
            if((null != listResults) && (listResults.size() >= 1) && (null != listResults.get(0)))
            {
                String strBookMarkTrailKey = listResults.get(0).get("vod_columncode")
                        + "|"
                        + (String)listResults.get(0).get("vod_contentcode")
                        + "|" + STR_PLAY_BOOKMARK_TRAIL_VOD;
                if(null == bookmarkItemMap.get(strBookMarkTrailKey))
                {
                    bookmarkItemMap.put(strBookMarkTrailKey, IPTVClientUtil.needShowTrailer(listResults));
                }
            }

            if(null != listResults && listResults.size() > 0)
            {
                //为每条结果设置是否显示预告片
                int iListSize = listResults.size();

                for (int i = 0; i < iListSize; i++)
                {
                    // Every result gets the same needShowTrailer value, computed from the whole
                    // list, under "vod_playtrailer"; showView checks only the first result's mark.
                    listResults.get(i).put(STR_PLAY_BOOKMARK_TRAIL_VOD, IPTVClientUtil.needShowTrailer(listResults));
                }
            }
            
            LogEx.d("Bookmark", " onUpdateResult finish");
            
        }

        /**
         * 更新界面元素
         * @param viewHolder:当前更新的视图
         * @param listResults :当前行数
         */
        @Override
        public void showView(final CommonViewHolder viewHolder,
                List<Map<String, Object>> listResults)
        {   
            
            // A null result for a position already queried hides that bookmark row instead of
            // drawing it.
            if(null == listResults && isDataQueryed(viewHolder.m_iPosition))
            {
                m_loaderDataBookMark.hideData(viewHolder.m_iPosition);
                m_bookmarkListAdapter.notifyDataSetChanged();
                return;
                
            }
            
            LogEx.d("Bookmark", " showView Start");
            
            if (null == viewHolder)
            {
                LogEx.d("Bookmark", " showView null == viewHolder");
                return;
            }

            // In UI demo builds, no detail is drawn and no listeners are set.
            if (!ClientConst.IS_UI_DEMO_VERSION)
            {
                ViewHolder m_viewHolder = (ViewHolder)viewHolder;
                
                if((null != listResults) && (listResults.size() >= 1) && (null != listResults.get(0)))
                {
                    // The list was left INVISIBLE by onFirstPageDataReady; the first row with
                    // detail makes it visible.
                    if (m_lvewBookmark.getVisibility() != View.VISIBLE)
                    {
                        m_lvewBookmark.setVisibility(View.VISIBLE);
                    }
                   
                    Map<String, Object> resultMap = listResults.get(0);
                    String strColumnCode = (String)resultMap.get("vod_columncode");
                    /**
                     * 栏目锁定时显示锁定信息
                     */
                    boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
                    // A locked column shows locked placeholders instead of detail, but the HD/SD
                    // auth handling, the trailer buttons and the listeners below still run.
                    if(bisLock)
                    {
                        
                        showVodLockedData(m_viewHolder);
                    }
                    else
                    {
                        m_viewHolder.m_information.setVisibility(View.VISIBLE);
                        
                        // The default poster stays until ImageDisplayMgr replaces it with the
                        // image from posterpath, which onUpdateResultItem derived.
                        m_viewHolder.m_ivewPoster.setTag("");
                        m_viewHolder.m_ivewPoster.setImageResource(R.drawable.common_default_poster);
                        
                        ImageDisplayMgr.getInstance().showImageView(resultMap.get("posterpath").toString(),
                                m_viewHolder.m_ivewPoster);
                        
                        String strShortTitle = (String)resultMap.get("vod_shorttitle");
                        
                        // Empty detail fields are shown as a single space, the same blank value
                        // showDefultInfo writes.
                        if (StringUtil.isEmptyString(strShortTitle))
                        {
                            strShortTitle = " ";
                        }
                        
                        m_viewHolder.m_tvewShorttitle.setText(strShortTitle);
                        
                        String strProgramName = (String)resultMap.get("vod_programname");
                        
                        if (StringUtil.isEmptyString(strProgramName))
                        {
                            // An empty program name falls back to the bookmark name from the base
                            // row at this position, then to a space.
                            strProgramName = (String)m_loaderDataBookMark.getData(m_viewHolder.m_iPosition,
                                    null).get("bookmark_bookmarkname");
                            
                            if (StringUtil.isEmptyString(strProgramName))
                            {
                                strProgramName = " ";
                            }
                            
                        }
                        
                        m_viewHolder.m_tvewProgramName.setText(strProgramName);
                        
                        String strGenre = (String)resultMap.get("vod_genre");
                        
                        if (StringUtil.isEmptyString(strGenre))
                        {
                            strGenre = " ";
                        }
                        
                        m_viewHolder.m_txtGenre.setText(strGenre);
                        
                        String strReleaseDate = (String)resultMap.get("vod_releasedate");
                        
                        if (StringUtil.isEmptyString(strReleaseDate))
                        {
                            strReleaseDate = " ";
                        }
                        
                        m_viewHolder.m_txtYear.setText(strReleaseDate);
                        
                        // 配置为隐藏国家信息时显示分级
                        if(ClientSwithConfig.isCountryInfoIsHide())
                        {
                        	// When country info is configured as hidden, the country cell shows
                        	// the rating text from BaseClientUtil.getRatingIdString instead.
                        	String strRatingid = (String)resultMap.get("vod_ratingid");
                        	String strRatingidStr = BaseClientUtil.getRatingIdString(strRatingid);
                        	if (StringUtil.isEmptyString(strRatingidStr))
                        	{
                        		strRatingidStr = " ";
                        	}
                        	m_viewHolder.m_txrCountry.setText(strRatingidStr);
                        }
                        else
                        {
                            // 显示国家名称
                            String strCountryName = (String)resultMap.get("vod_countryname");
                            if (StringUtil
                              .isEmptyString(strCountryName))
                           {
                               strCountryName = " ";
                           }
                           
                           m_viewHolder.m_txrCountry.setText(strCountryName);
                        
                        }
                        
                        // Duration is computed from the whole result list by CommUtil and
                        // formatted with argument 1. When it is empty, the cell keeps the blank
                        // written by resetView.
                        String strElapsedTime = CommUtil.getVodElapsedTime(listResults);
                        if ((null != strElapsedTime)
                                && !StringUtil.isEmptyString(strElapsedTime))
                        {
                            m_viewHolder.m_txtTimeSize.setText(CommUtil.formatDisplayElapsedTime(strElapsedTime,
                            							        BookMarkActivity.this,
                            							        1));
                        }
                    }

                    //展示高清 标清  播放 充值等一系列按钮
                    
                    String strCode = getCodeByResultMap(listResults.get(0));
                    // strCode is the row code, or null when getCodeByResultMap rejects the first
                    // result; it keys the HDSDAuthMgr cache.
                    LogEx.d("Bookmark", " strCode = " + strCode);
                    HDSDAuthMgr item = (HDSDAuthMgr) mapAuthInfo.get(strCode);
                    //如果不存在改VOD的信息 则进入
                    if (null == item)
                    {
                        LogEx.d("Bookmark", " strCode = " + strCode);
                        // On the first bind of this row code, a new HDSDAuthMgr, with this loader
                        // as its callback, gets the results and holder and reports which
                        // definitions exist. It is cached so later binds skip showAuthInfo.
                        item = new HDSDAuthMgr(this);
                        
                        item.showAuthInfo(listResults, m_viewHolder);
                    
                        item.isContainSDorHDDetail(listResults);

                        if (item.isHasHDDetail())
                        {
                            // The HD and SD buttons go from GONE, set by showDefultInfo, to
                            // INVISIBLE when the matching detail exists.
                            m_viewHolder.m_playHDBookmark.setVisibility(View.INVISIBLE);
                        }
                        
                        if (item.isHasSDDetail())
                        {
                            m_viewHolder.m_playSDBookmark.setVisibility(View.INVISIBLE);
                        }
                        
                        mapAuthInfo.put(strCode, item);
                        
                    }
                    else
                    {   
                        // On a later bind, button state comes from m_mapDetailAndBtnInfo under the
                        // row's code plus "HDBtnInfo" or "SDBtnInfo". A missing entry passes null
                        // to setBtnInfo.
                        item.isContainSDorHDDetail(listResults);
                        
                        if (item.isHasHDDetail())
                        {
                            m_viewHolder.m_playHDBookmark.setVisibility(View.INVISIBLE);
                        }
                        
                        if (item.isHasSDDetail())
                        {
                            m_viewHolder.m_playSDBookmark.setVisibility(View.INVISIBLE);
                        }
                                                
                        m_viewHolder.m_playHDBookmark.setBtnInfo((WatchBtnInfo)m_mapDetailAndBtnInfo.get(
                                (String)getCodeByItemPos(viewHolder.m_iPosition)
                                + "HDBtnInfo"));
                        
                        m_viewHolder.m_playSDBookmark.setBtnInfo((WatchBtnInfo)m_mapDetailAndBtnInfo.get(
                                (String)getCodeByItemPos(viewHolder.m_iPosition)
                                + "SDBtnInfo"));
                            
                    }
                    // With a trailer mark, m_playTrailerBookmark is used when both HD and SD
                    // detail exist, and m_playTrailerBookmark1 otherwise. Without a mark, both are
                    // hidden.
                    if(null != listResults.get(0).get(STR_PLAY_BOOKMARK_TRAIL_VOD))
                    {
                        if (item.isHasHDDetail() && item.isHasSDDetail())
			            {
			                m_viewHolder.m_playTrailerBookmark1.setVisibility(View.GONE);
			                m_viewHolder.m_playTrailerBookmark.setVisibility(View.VISIBLE);
			            }
			            else
			            {
			                m_viewHolder.m_playTrailerBookmark.setVisibility(View.GONE);
			                m_viewHolder.m_playTrailerBookmark1.setVisibility(View.VISIBLE);
			            }
                    }
                    else
                    {
                        m_viewHolder.m_playTrailerBookmark.setVisibility(View.GONE);
                        m_viewHolder.m_playTrailerBookmark1.setVisibility(View.GONE);
                        
                    }
                }

                if (null != m_viewHolder
                        && null != m_viewHolder.m_playHDBookmark)
                {
                    // Play listeners are replaced on every bind with the holder's current
                    // position, so a recycled row does not keep the listener of the row it showed
                    // before.
                    m_viewHolder.m_playHDBookmark.setOnClickListener(new onViewClickListen(m_viewHolder.m_iPosition));
                }
                
                if (null != m_viewHolder
                        && null != m_viewHolder.m_playSDBookmark)
                {
                    m_viewHolder.m_playSDBookmark.setOnClickListener(new onViewClickListen(m_viewHolder.m_iPosition));
                }
                
                if (null != m_viewHolder
                        && null != m_viewHolder.m_playTrailerBookmark)
                {
                    m_viewHolder.m_playTrailerBookmark.setOnClickListener(new onViewClickListen(m_viewHolder.m_iPosition));
                }
                
                if (null != m_viewHolder
                        && null != m_viewHolder.m_playTrailerBookmark1)
                {
                    m_viewHolder.m_playTrailerBookmark1.setOnClickListener(new onViewClickListen(m_viewHolder.m_iPosition));
                }
                
                LogEx.d("Bookmark", " showView End");
            }
            
        }

        
        /**
         * 显示高清按钮
         * 按钮信息以 vod_programcode + “|” + vod_definition 为key缓存，
         * 缓存中有则直接进行设置
         */
        @Override
        public void showHDAuthView(final CommonViewHolder viewHolder, 
                                                         Map<String, Object> mapDetailResult,
                                                         Map<String, Object> mapAuthResult)
        {
            // Prepares HD button info for one detail result. It caches the detail as HD play data
            // for the click path and builds or reuses WatchBtnInfo from the auth and detail
            // results. It applies the info only if the holder still shows the same row, and
            // records it for later binds.
            WatchBtnInfo btnInfo;
            
            LogEx.d("Bookmark", " showHDAuthView Start");
            
            if (null == mapDetailResult)
            {
                LogEx.d("Bookmark", "null == mapDetailResult ");
            }
            else
            {
                LogEx.d("Bookmark", " showHDAuthView Start");
                // Button-info key is vod_programcode + "|" + vod_definition, e.g. "P5|" followed
                // by the definition value; it lives in mapAuthInfo next to HDSDAuthMgr entries.
                String strCode = (String)mapDetailResult.get("vod_programcode") + "|" + 
                                 (String)mapDetailResult.get("vod_definition");
 
                 btnInfo = (WatchBtnInfo) mapAuthInfo.get(strCode);
                
                 final ViewHolder m_viewHolder = (ViewHolder)viewHolder;
                
                 String strBookMarkHDKey = 
                         mapDetailResult.get("vod_columncode")
                         + "|" + 
                         (String)mapDetailResult.get("vod_contentcode")
                         + "|" + STR_PLAY_BOOKMARK_HD_VOD;
                 
                
                // The first write wins: later details for the same column and content do not
                // replace the stored HD play data.
                if(null == bookmarkItemMap.get(strBookMarkHDKey))
                {
                    bookmarkItemMap.put(strBookMarkHDKey, mapDetailResult);
                }
                
                 if (null == btnInfo)
                 {
                     btnInfo = new WatchBtnInfo();
                     // 取得当前内容播放充值信息  以及当前内容的鉴权结果
                     IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo,getApplicationContext());
                     //保存下来当前内容所对应的按钮信息
                     mapAuthInfo.put(strCode, btnInfo);
                 }
                
                //结果与当前行对应时设置按钮信息
                if (null != getCodeByResultMap(mapDetailResult) && getCodeByResultMap(mapDetailResult).equals(getCodeByItemPos(viewHolder.m_iPosition)))
                {
                    // Rows are recycled, so the holder may already show another position when this
                    // result arrives. Comparing row codes keeps a late result from changing that
                    // row's button.
                    m_viewHolder.m_playHDBookmark.setBtnInfo(btnInfo);
                }
                
                // Stored even when the holder has moved on, so the row gets this info the next
                // time it is bound through the cached-HDSDAuthMgr branch of showView.
                m_mapDetailAndBtnInfo.put((getCodeByResultMap(mapDetailResult))
                        + "HDBtnInfo",
                        (Object) btnInfo);
                LogEx.d("Bookmark", " showHDAuthView finish");
            }
        }

        /**
         * 显示标清按钮
         * 按钮信息以 vod_programcode + “|” + vod_definition 为key缓存，
         * 缓存中有则直接进行设置
         */
        @Override
        public void showSDAuthView(final CommonViewHolder viewHolder,
                                                        Map<String, Object> mapDetailResult,
                                                        Map<String, Object> mapAuthResult)
        {
            // Same steps as showHDAuthView for the SD button: the detail is stored under the SD
            // play key and the info under "SDBtnInfo".
            LogEx.d("Bookmark", " showSDAuthView Start");
            
            WatchBtnInfo btnInfo;
            if (null == mapDetailResult)
            {
                LogEx.d("Bookmark", "null == mapDetailResult");
            }
            else
            {
                
                String strBookMarkSDKey =
                        mapDetailResult.get("vod_columncode")
                        + "|" + 
                        (String)mapDetailResult.get("vod_contentcode")
                        + "|" + STR_PLAY_BOOKMARK_SD_VOD;
                
                // The first write wins, as for HD: later details for the same column and content
                // keep the first stored SD play data.
                if(null == bookmarkItemMap.get(strBookMarkSDKey))
                {
                    bookmarkItemMap.put(strBookMarkSDKey, mapDetailResult);
                }
                
                String strCode = (String)mapDetailResult.get("vod_programcode") + "|" + 
                        (String)mapDetailResult.get("vod_definition");
                 btnInfo = (WatchBtnInfo)mapAuthInfo.get(strCode);
                
                 final ViewHolder m_viewHolder = (ViewHolder)viewHolder;

                 if (null == btnInfo)
                 {
                     btnInfo = new WatchBtnInfo();
                     // 取得当前内容播放充值信息  以及当前内容的鉴权结果
                     IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo,getApplicationContext());
                     //保存下来当前内容所对应的按钮信息
                     mapAuthInfo.put(strCode, btnInfo);
                 }
                
                 //结果与当前行对应时设置按钮信息
                if (null != getCodeByResultMap(mapDetailResult) && getCodeByResultMap(mapDetailResult).equals(getCodeByItemPos(viewHolder.m_iPosition)))
                {
                    // Set only when the holder still shows the row this result belongs to, for the
                    // same recycling reason as the HD button.
                    m_viewHolder.m_playSDBookmark.setBtnInfo(btnInfo);
                }
                
                m_mapDetailAndBtnInfo.put((getCodeByResultMap(mapDetailResult))
                        + "SDBtnInfo",
                        (Object) btnInfo);
                LogEx.d("Bookmark", " showSDAuthView finish");
            }
        }
        
    }
    
    /**
     * Views of one row, found once when the row is inflated and kept as the view's tag. The
     * inherited m_iPosition is the position that loaders, listeners and the row-code checks use.
     */
    public class ViewHolder extends CommonViewHolder
    {
        //最上面的一行
        /**
         * 简称
         */
        public ClickMarqueeRegularTextView m_tvewShorttitle;
        /**
         * 海报
         */
        public ImageView m_ivewPoster;
        /**
         * 删除
         */
        public ImageView m_bookmarkDetel;
        /**
         * HD观看按钮
         */
        public WatchBtn m_playHDBookmark;
        /**
         * SD观看按钮
         */
        public WatchBtn m_playSDBookmark;
        /**
         * 影片信息的预告片
         */
        public Button m_playTrailerBookmark;
        /**
         * 只有一个播放的时候显示播放预告片按钮
         */
        public Button m_playTrailerBookmark1;
        /**
         *
         * 放置 标清  预告片按钮
         */
        public RelativeLayout m_relSDTrail;
        /**
         * 操作
         */
        public RelativeLayout m_watchLayout;
        //第二行
        /**
         * 节目名称
         */
        public ClickMarqueeRegularTextView m_tvewProgramName;
        
        /**
         * 最下面的一层
         */
        public LinearLayout m_information;
        
        /**
         * 第四行第一列
         */
        public ClickMarqueeRegularTextView m_txtGenre;
        /**
         * 第四行第二列
         */
        public ClickMarqueeRegularTextView m_txtYear;
        /**
         * 第四行第三列
         */
        public ClickMarqueeRegularTextView m_txrCountry;
        /**
         * 第四行第四列
         */
        public ClickMarqueeRegularTextView m_txtTimeSize;
    }
}
