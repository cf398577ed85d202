/*
 * Shows the detail screen for one on-demand program inside a host activity group. The top holds a
 * column strip, a scrolling poster strip with a page label, or an episode strip. The bottom holds
 * a detail activity chosen by type and embedded through LocalActivityManager. onCreate reads the
 * intent, builds the top, and embeds the detail at once for non-series programs. For series, three
 * loaders run in a chain: the bookmark query picks a series number, the episode query fills
 * m_listVodSeriesDetailRsp, and handleFirstPageData turns that number into a list index, fills the
 * strip and only then embeds the detail. checkProgramType decides which path applies, using
 * m_vodBasicRsp and the m_bIsTvod flag that isTvod sets; clicks, unlocks and
 * skipToTVShowRecommendProgram replace that shared state and rerun one path.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.CommonListAdapter;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.ColumnType;
import com.talletia.iptvclient.android.baseclient.operation.play.LimitLevelLockMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.ListAdapterSimple;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.ColumnQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodBasicRsp;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivityGroup;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VOD 详情部分信息列表界面活动类
 */
public class VodDetailActivity extends IPTVClientBaseActivityGroup implements Handler.Callback {
    
    /**
     * Intent extra key under which startRelevantActivity passes m_bIsTvod to the embedded detail
     * activity; createTopArea also uses the same string as a log tag.
     */
    public static final String DETAIL_STRING_TVOD_FLAG = "TVOD_FLAG";
    
    /**
     * Extra key carrying m_iSelectedSeriesNum to the TV-show detail activity; only the
     * SVOD_TV_SHOWS branch of startRelevantActivity adds it, and by then handleFirstPageData or an
     * episode click has set it to a list position.
     */
    public static final String DETAIL_STRING_SELECTED_SERIES_NUM = "Selected_Series_Num";
    
    /**
     * Program-type codes: checkProgramType returns one of 1, 2, 3, 4 or 6, and
     * startRelevantActivity switches on them to pick the embedded activity and the visible top
     * list; isTVShows treats 3 and 6 as series.
     */
    public static final int DETAIL_INT_TYPE_TVOD_MOVIE = 4;
    
    public static final int DETAIL_INT_TYPE_TVOD_TV_SHOWS = 6;
    
    public static final int DETAIL_INT_TYPE_TVOD_MUSIC = 5;
    
    public static final int DETAIL_INT_TYPE_SVOD_MOVIE = 1;
    
    public static final int DETAIL_INT_TYPE_SVOD_TV_SHOWS = 3;
    
    public static final int DETAIL_INT_TYPE_SVOD_MUSIC = 2;
    
    public static final int COL_NUMBER_PER_SCREEN = 4;

    // 栏目列表项是的宽度
    public static final int IMAGE_COLUMN_LIST_ITEM_WIDTH = 210;
    
    // 点播影片海报的宽度
    public static final int IMAGE_POSTER_LIST_ITEM_WIDTH = 244;

    // 点播每屏显示点播影片的数目
    public static final int IMAGE_NUMBER_PER_SCREEN = 5;
    
    // 电视剧每次加载显示数目
    public static final int IMAGE_SERIER_LIST_DISPLAY_NUM = 14;
    
    // 电视剧选集列表项宽度
    public static final int IMAGE_SERIER_LIST_ITEM_WIDTH = 87;
    
    private static final String LOG_TAG = "VodDetailActivity";
    
    // 水平二级页面的ListView
    private HListView m_hListViewSecNav;
    
    // 二级栏目列表适配器
    private HlistViewColumnAdapter m_hListViewColumnAdapter;
    
    // 页码显示
    private TextView m_tvewViewPostPageNo;
    
    /**
     * Divider under the column strip; createTopArea hides it whenever it hides m_hListViewSecNav.
     */
    private ImageView m_imgSplitLine;
    
    // 水平ListView
	private HListView m_hListViewPoster;

    // 栏目数据列表
    private List<ColumnQueryRsp> m_listColumnData;
    /** 总的VOD个数 **/
    private int m_iTotalVodNum;

    // 分季信息列表ListView
    private HListView m_hListViewSeriesNum;
    
    // 剧集列表适配器
    private HlistViewSeriesNumAdapter m_hListViewSeriesNumAdapter;

    // 本地栏目列ID查询
    private AccessLocalInfo m_acLocalInfoColumnID;

    // 内嵌活动的根布局
    private LinearLayout m_multiLayout;

    // 底部详情区域的容器
    private RelativeLayout m_llayoutBottom;

    // 栏目锁布局
    private RelativeLayout m_llayoutColumnLock = null;

    // 栏目锁相关的对象
    private LimitLevelLockMgr mLimitLevelLockMgr = null;
    
    // 栏目锁相关按钮和编辑框对象
    private Button mBtnColumnLockConfirm = null;
    
    /**
     * Password box of the column-lock panel; initColumnLock wires it, and onDestroy hides it and
     * drops the reference.
     */
    private EditText mEditTextColumnLockInput = null;

    // 已经选中的栏目位置
    private int m_iSelectedColumn;

    // 当前选中节目在列表中的序列号
    private int m_iCurSelectedPos = 0;

    // 当前选中剧集序列号
    private int m_iSelectedSeriesNum = -1;
    
    // 从上一个页面传递过来的来源标识
    private String m_strIntentFrom;
    
    // 栏目数据加载器
	private CommonListDataLoader m_loaderFromOther = null;
	
    /** 电视剧信息数量 **/
    private int m_iTotalSeriesNum = 0;
    
    /** 是否为TVOD **/
    private boolean m_bIsTvod;
    
    /**
     * Set to true by handleFirstPageData on the first episode-page callback, success or not; until
     * then startRelevantActivity embeds nothing for a series, so the bottom area waits for the
     * episode list. Nothing in this class resets it to false, so once set it stays set for later
     * programs.
     */
    private boolean m_bGetSeriesChildInfo = false;
    
    /**
     * Adapter for the poster strip, created only on the non-series path of createTopArea;
     * setPageNo and the poster click listener read it.
     */
    private HListViewPosterAdapter m_hListViewPosterAdapter = null;
    
    protected BaseRequest m_vodQueryReq;
    
    // 一级页面传入的根栏目编码
    private String m_strRootColumnCode;
    
    /** 剧集列表请求响应队列 **/
    public List<VodBasicRsp> m_listVodSeriesDetailRsp;
    
    /** 点播节目信息 **/
    protected VodBasicRsp m_vodBasicRsp;
    
    /**
     * Episode row currently chosen in the episode strip, taken from m_listVodSeriesDetailRsp by
     * handleFirstPageData and by the two episode-list listeners.
     */
    protected VodBasicRsp m_vodBasicSeriesRsp;
    
    /** 剧集点播基本信息 **/
    private CommonDataLoader m_vodBasicLoader = new CommonDataLoader(getVodBasicResultFieldList())
    {
    	// Builds the request that reloads basic info for the program m_vodBasicRsp points at;
    	// skipToTVShowRecommendProgram sets that field just before load, and a null field here
    	// would throw. The series program code is sent as the program code.
    	@Override
    	public BaseRequest getRequest()
        {
            BaseRequest request = new BaseRequest();
            request.setMsgCode(1527);
            
            Map<String, String> mapParams = request.getRequestParamsMap();
            // Parameters go only into the map the request exposes; when it has none, the request
            // is returned without them.
            if (null != mapParams)
            {
                mapParams.clear();
                mapParams.put("vod_programcode", 
                		m_vodBasicRsp.getSeriesProgramCode());
                mapParams.put("vod_columncode",
                		m_vodBasicRsp.getColumnCode());
                mapParams.put("vod_contentcode",
                		m_vodBasicRsp.getContentCode());
                mapParams.put("vod_mediaservices",
                		m_vodBasicRsp.getMediaService());
            }
            
            return request;
        }

		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
            // A null response is only logged: m_vodBasicRsp keeps the bean
            // skipToTVShowRecommendProgram gave it, and no bookmark query starts.
            if(rsp == null) 
            {
            	LogEx.w("VIDEOTEKA", "rsp is null!");
                return;
            }
            int iReturnCode = rsp.getResultCode();
            // A non-zero result code is dropped without a log, with the same effect as a null
            // response.
            if (iReturnCode == 0)
            {
            	Map<String, Object> mapResult = null;
            	// Only the first row is used; an empty list leaves mapResult null and the method
            	// returns.
            	if(rsp.getResponseDataList().size() > 0)
                {
                    mapResult = (Map<String, Object>) rsp.getResponseDataList().get(0);
                }
                
                if (null == mapResult)
                {
                    LogEx.w(LOG_TAG, " mapResult is null");
                    return;
                }
                
            	// A fresh bean is filled rather than the old one updated, so the object passed to
            	// skipToTVShowRecommendProgram is left unchanged.
            	VodBasicRsp vodBasicRsp = new VodBasicRsp();
                vodBasicRsp.setProgramCode(StringUtil.getStringFromObject(
                		mapResult.get("vod_programcode")));
                vodBasicRsp.setProgramType(StringUtil.getStringFromObject(
                		mapResult.get("vod_programtype")));
                vodBasicRsp.setColumnCode(StringUtil.getStringFromObject(
                		mapResult.get("vod_columncode")));
                vodBasicRsp.setPosterFileList(StringUtil.getStringFromObject(
                		mapResult.get("vod_posterfilelist")));
                vodBasicRsp.setPosterPath(StringUtil.getStringFromObject(
                		mapResult.get("vod_posterpath")));
                vodBasicRsp.setContentCode(StringUtil.getStringFromObject(
                		mapResult.get("vod_contentcode")));
                vodBasicRsp.setElapsedTime(StringUtil.getStringFromObject(
                		mapResult.get("vod_elapsedtime")));
                vodBasicRsp.setSeriesProgramCode(StringUtil.getStringFromObject(
                		mapResult.get("vod_seriesprogramcode")));
                vodBasicRsp.setSeriesNum(StringUtil.getStringFromObject(
                		mapResult.get("vod_seriesnum")));
                vodBasicRsp.setProgramName(StringUtil.getStringFromObject(
                		mapResult.get("vod_programname")));
                vodBasicRsp.setCountryName(StringUtil.getStringFromObject(
                		mapResult.get("vod_countryname")));
                vodBasicRsp.setReleaseDate(StringUtil.getStringFromObject(
                		mapResult.get("vod_releasedate")));
                vodBasicRsp.setGenre(StringUtil.getStringFromObject(
                		mapResult.get("vod_genre")));
                vodBasicRsp.setDirector(StringUtil.getStringFromObject(
                		mapResult.get("vod_director")));
                vodBasicRsp.setShortTitle(StringUtil.getStringFromObject(
                		mapResult.get("vod_shorttitle")));
                // The bookmark query starts only after m_vodBasicRsp holds the new program,
                // because querySeriesBookMark reads its content and column codes.
                m_vodBasicRsp =vodBasicRsp;
                // 查询电视剧是否有书签
                m_querySeriesBookMarkDataLoader.load();
            }
		}

		@Override
		public void resetView()
		{
			
		}
    };
    
    /** 剧集查询结果处理 **/
    private CommonListDataLoader m_querySeriesChildInfoDataLoader = 
    		new CommonListDataLoader(setSeriesChildInfoFileds())
    {
    	@Override
    	public BaseRequest getRequest()
        {
    		// Builds the episode-list request from m_vodBasicRsp; querySeriesChildInfo returns
    		// null when that field is null.
    		return querySeriesChildInfo();
        }

		@Override
		public void onUpdateResult(Map<String, Object> mapResult)
		{
			// Each call appends exactly one bean to m_listVodSeriesDetailRsp, which
			// handleBookMarkQueryRsp emptied before this load began.
			handleUpdateResult(mapResult);
		}
		
		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
		{
			
		}

		@Override
		public void onFirstPageDataReady(final int iErrorCode, String strErrorMsg)
		{
			// On the first-page callback handleFirstPageData uses the rows gathered so far to fill
			// the episode strip and embed the detail activity.
			handleFirstPageData(iErrorCode);
		}

		@Override
		public void resetView(CommonViewHolder viewHolder)
		{
			
		}
    };
    
    /** 书签查询数据处理 **/
    private CommonDataLoader m_querySeriesBookMarkDataLoader = 
    		new CommonDataLoader(getResultFieldsList())
    {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp)
		{
			// The bookmark answer decides the starting episode and then starts the episode query;
			// prepareAllData on the episode loader is called only from there.
			handleBookMarkQueryRsp(rsp);
		}

		@Override
		public BaseRequest getRequest()
		{
			// Returns null when m_vodBasicRsp is null, as querySeriesBookMark does.
			return querySeriesBookMark();
		}

		@Override
		public void resetView()
		{
			
		}
    };
    
	/**
	 * Step order matters: getIntentData sets m_strIntentFrom before createTopArea reads it,
	 * bindTopWidget finds the lists that createTopArea fills, and bindBottomWidget must find
	 * m_llayoutBottom before createBottomArea adds the embedded view.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		LogEx.d(LOG_TAG, "VodDetailActivity starts.");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_detail_activity);

		// Runs first so m_listVodSeriesDetailRsp exists before any loader callback appends to it.
		initData();
		
		getIntentData();

		bindTopWidget();
		
		createTopArea();
		
		setClickEvent();
		
		bindBottomWidget();
		
		// Needs mEditTextColumnLockInput and mBtnColumnLockConfirm, which bindBottomWidget has
		// just looked up.
		initColumnLock();
		
		LogEx.d(LOG_TAG, "createBottomArea start.");
		// Series embed their detail activity later, from handleFirstPageData once the episode list
		// arrives; everything else embeds it now. isTVShows here sees the m_vodBasicRsp and
		// m_bIsTvod that createTopArea set.
		if (!isTVShows())
		{
			createBottomArea();
		}
		
	}

	/**
	 * Reads only the source tag; when the intent has no extras, m_strIntentFrom stays null.
	 */
	private void getIntentData()
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (null == bundle)
		{
			LogEx.w(LOG_TAG, "Intent bundle is null.");
			return;
		}
		// 从上一个页面跳转过来的意图参数
		m_strIntentFrom = bundle.getString("IntentFrom");
		LogEx.d(LOG_TAG, "m_strIntentFrom = " + m_strIntentFrom);
	}

    /**
     * In the demo build fills a placeholder column list; in every build creates the empty list the
     * episode loader appends to.
     */
    private void initData()
    {
        // 测试数据初始化
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            initTestData();
        }
        /** 电视剧节目列表数据初始化 **/
        m_listVodSeriesDetailRsp = new ArrayList<VodBasicRsp>();
    }

    /**
     * Adds 15 placeholder columns whose code and name come from their index, e.g. code "3" and
     * name "Column3".
     */
    private void initTestData()
    {
        if (m_listColumnData == null)
        {
            m_listColumnData = new ArrayList<ColumnQueryRsp>();
        }
        
        for (int count = 0; count < 15; ++count)
        {
            ColumnQueryRsp columnQueryRsp = new ColumnQueryRsp();
            columnQueryRsp.setColumnCode(Integer.toString(count));
            columnQueryRsp.setColumnName("Column" + Integer.toString(count));
            m_listColumnData.add(columnQueryRsp);
        }
    }

    /**
     * Looks up the top views and scales each with DisplayManager; overscroll is turned off on the
     * three horizontal lists.
     */
    private void bindTopWidget()
    {
    	// 内嵌活动的根布局
    	m_multiLayout = (LinearLayout) findViewById(R.id.multiLayout);
        DisplayManager.scaleView(m_multiLayout);

        // 水平二级页面的ListView
        m_hListViewSecNav = (HListView) findViewById(R.id.vod_detail_activity_horizontal_listview_sec_nav);
        m_hListViewSecNav.setOverScrollMode(HListView.OVER_SCROLL_NEVER);
        DisplayManager.scaleView(m_hListViewSecNav);
        
        // 二级页面分割线
        m_imgSplitLine = (ImageView) findViewById(R.id.vod_detail_activity_sec_nav_shade_layout);
        DisplayManager.scaleView(m_imgSplitLine);
        
        // 剧集列表
        m_hListViewSeriesNum = (HListView) findViewById(R.id.vod_detail_activity_horizontal_listview_series_number);
        m_hListViewSeriesNum.setOverScrollMode(HListView.OVER_SCROLL_NEVER);
        DisplayManager.scaleView(m_hListViewSeriesNum);
        
        // 水平点播列表
        m_hListViewPoster = (HListView) findViewById(R.id.vod_detail_activity_horizontal_listview_top);
        m_hListViewPoster.setOverScrollMode(HListView.OVER_SCROLL_NEVER);
        DisplayManager.scaleView(m_hListViewPoster);
        
        // 页码
        m_tvewViewPostPageNo = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_vod_list_page);
    }
    
    /**
     * Poster and column lists react to clicks only; the episode list also reacts to selection
     * changes, which move its highlight without embedding a new activity.
     */
    private void setClickEvent()
    {
        // 水平二级页面的点击响应
        m_hListViewSecNav.setOnItemClickListener(new ColumnListItemClickListener());

        m_hListViewPoster.setOnItemClickListener(new PosterListItemClickListener());
        m_hListViewSeriesNum.setOnItemClickListener(new HlistViewSeriesNumListItemClickListener());
		m_hListViewSeriesNum.setOnItemSelectedListener(new HlistViewSeriesNumListItemSelectedListener());

    }

    /**
     * Reads SelectedPos, RootColumnCode and SelectColumnPos from the intent, decides whether the
     * column strip is shown, resolves m_vodBasicRsp from either a global row map or a global list
     * loader, and then sets up either the episode strip or the poster strip.
     */
    private void createTopArea()
    {
        // Besides logging, this call sets m_bIsTvod, which checkProgramType reads; it has to run
        // before the first isTVShows call below.
        LogEx.d(LOG_TAG, "isTvod = "+isTvod());

        Intent intent = getIntent();
        // Index of the chosen program among m_loaderFromOther's rows; defaults to 0.
        m_iCurSelectedPos = intent.getIntExtra("SelectedPos", 0);
        LogEx.d(LOG_TAG, "m_iCurSelectedPos: " + m_iCurSelectedPos);

        m_strRootColumnCode = intent.getStringExtra("RootColumnCode");
        LogEx.d(LOG_TAG, "m_strRootColumnCode: " + m_strRootColumnCode);
        // 显示水平二级页面的ListView
        if (isTvod()||
        		m_strIntentFrom.equalsIgnoreCase("SEARCH")||
        		m_strIntentFrom.equalsIgnoreCase("Ordered")||
        		m_strIntentFrom.equalsIgnoreCase("Favorite")||
        		m_strIntentFrom.equalsIgnoreCase("Guide"))

        {
        	// The strip is hidden for TVOD and for the SEARCH, Ordered, Favorite and Guide
        	// sources, compared case-insensitively; m_iSelectedColumn then keeps its default of 0.
        	m_hListViewSecNav.setVisibility(View.GONE);
        	m_imgSplitLine.setVisibility(View.GONE);
        }
        else
        {
            // Position of the highlighted column; HlistViewColumnAdapter compares it with each row
            // position.
            m_iSelectedColumn = intent.getIntExtra("SelectColumnPos", 0);
            LogEx.d(LOG_TAG, "m_iSelectedColumn = " + m_iSelectedColumn);
            		
            MainFrameActivity mainActivity = (MainFrameActivity) getParent();
            List<ColumnQueryRsp> listSecondColumnList = null;
            // Columns come from the parent MainFrameActivity's map keyed by root column code; an
            // exception inside the lookup, such as a null manager or map, is printed and leaves
            // the list null.
            try
            {
                listSecondColumnList = mainActivity.mVodSecondColumnDataMgr.m_HashSVODSecondColumnData
                		.get(m_strRootColumnCode);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            
            // Overwrites m_listColumnData, including the demo list from initTestData; when it is
            // null no adapter is set and the strip stays empty.
            m_listColumnData = listSecondColumnList;
            
            if (null != m_listColumnData)
            {
                m_hListViewColumnAdapter = new HlistViewColumnAdapter(this, m_listColumnData);
                m_hListViewSecNav.setAdapter(m_hListViewColumnAdapter);
                m_hListViewSecNav.setSelection(m_iSelectedColumn);
            }
        }

        // 得到数据加载器
    		if (m_strIntentFrom.equalsIgnoreCase("Ordered")||
            		m_strIntentFrom.equalsIgnoreCase("Favorite"))
        {
    		// For Ordered and Favorite, the global entry under VodDetailActivityVodDataLoader is
    		// read as a single row map, not a loader, so m_loaderFromOther stays null and the
    		// poster strip gets no rows.
    		m_vodBasicRsp = getOrderData();
        }
        else
        {
            // Other sources leave a CommonListDataLoader under the same key; getAndRemoveData
            // takes it, and HListViewPosterAdapter.clear later clears and destroys it from
            // onDestroy.
            m_loaderFromOther = (CommonListDataLoader) GlobalDataMgr.getInstance()
            		.getAndRemoveData("VodDetailActivityVodDataLoader");
        	// The chosen program's bean is built from the loader row at m_iCurSelectedPos; a
        	// missing row gives null and a toast.
        	m_vodBasicRsp = getVodBasicRspBean(m_iCurSelectedPos);
        }

        // 加载数据并显示
        LogEx.d(LOG_TAG, "isTVShows = " + isTVShows());
        // Decided from the bean just resolved: program type "14" yields a series code in every
        // TVOD and SVOD branch of checkProgramType, while a null bean or the demo build yields the
        // non-series default.
        if (isTVShows())
        {
            m_hListViewPoster.setVisibility(View.GONE);
            m_tvewViewPostPageNo.setVisibility(View.GONE);
            m_hListViewSeriesNum.setVisibility(View.VISIBLE);

            // The demo build shows a fixed 16-cell episode strip with no request; otherwise the
            // bookmark loader starts the chain that ends in handleFirstPageData.
            if (ClientConst.IS_UI_DEMO_VERSION)
            {
                m_hListViewSeriesNumAdapter = new HlistViewSeriesNumAdapter(this, null);
                m_hListViewSeriesNum.setAdapter(m_hListViewSeriesNumAdapter);
            }else {
            	m_querySeriesBookMarkDataLoader.load();
            }
        }
        else
        {
        	// A null loader is only logged; the adapter then reports 0 rows and setPageNo leaves
        	// the label alone.
        	if (null == m_loaderFromOther)
    		{
    			LogEx.w(LOG_TAG, "m_loaderFromOther is null");
    		}
        	m_hListViewPosterAdapter = new HListViewPosterAdapter(this);
            m_hListViewPosterAdapter.setDataLoaderOther(m_loaderFromOther);
            m_hListViewPoster.setAdapter(m_hListViewPosterAdapter);
            // Keeps the page label in step with scrolling: the last visible position decides the
            // page, e.g. first visible 5 with 5 visible gives index 9, page 2.
            m_hListViewPoster.setOnScrollListener(new AbsHListView.OnScrollListener()
            {
    			@Override
    			public void onScrollStateChanged(AbsHListView paramAbsListView, int paramInt) {
    			}

    			@Override
    			public void onScroll(AbsHListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    				setPageNo(firstVisibleItem + visibleItemCount - 1);
    			}
    		});
            
            LogEx.d(DETAIL_STRING_TVOD_FLAG, "m_iCurSelectedPos" + m_iCurSelectedPos);
            m_hListViewPoster.setSelection(m_iCurSelectedPos);
            // The label assumes five posters are visible from the chosen one, index
            // m_iCurSelectedPos + 4, clamped to the last row. With 6 rows and position 3, 7
            // exceeds 5, so setPageNo(5) shows 2/2; with 20 rows and position 0, setPageNo(4)
            // shows 1/4.
            if(m_iCurSelectedPos + 4 > m_hListViewPosterAdapter.getCount() - 1){
            	setPageNo(m_hListViewPosterAdapter.getCount() - 1);
            }else{
            	setPageNo(m_iCurSelectedPos + 4);
            }
        }
    }

    /**
     * Finds the column-lock panel and the bottom container; the panel starts hidden and the bottom
     * area visible.
     */
    private void bindBottomWidget()
    {
        m_llayoutColumnLock = (RelativeLayout) findViewById(R.id.vod_rlayout_columnlock);
        mBtnColumnLockConfirm = (Button) findViewById(R.id.column_lock_connfirm);
        mEditTextColumnLockInput = (EditText) findViewById(R.id.column_lock_edit);

        DisplayManager.scaleView(mEditTextColumnLockInput);
        DisplayManager.scaleView(mBtnColumnLockConfirm);
        DisplayManager.scaleView(findViewById(R.id.column_lock_title));

        m_llayoutBottom = (RelativeLayout) findViewById(R.id.vod_detail_activity_rlayout_bottom);
        m_llayoutColumnLock.setVisibility(View.GONE);
        m_llayoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the previous embedded view before startRelevantActivity adds a new one, so
     * m_llayoutBottom holds at most one detail view; if startRelevantActivity returns early, the
     * area stays empty.
     */
    private void createBottomArea()
    {
        m_llayoutBottom.removeAllViews();
        startRelevantActivity();
    }

    /**
     * Maps m_vodBasicRsp to a DETAIL_INT_TYPE code. TVOD gives 6 for program type "14" and 4
     * otherwise. SVOD looks at the column code: under the configured TV-shows column it gives 3 or
     * 1, under the music column 3 or the default 2, elsewhere 3 or 1, with 3 only for type "14".
     * The demo build and a null bean give 2.
     */
    private int checkProgramType()
    {
    	// 默认类型为点播音乐
    	int iProgramType = DETAIL_INT_TYPE_SVOD_MUSIC;
        
    	if (ClientConst.IS_UI_DEMO_VERSION || null == m_vodBasicRsp)
        {
            return iProgramType;
        }

    	String strProType = m_vodBasicRsp.getProgramType();
    	
        // m_bIsTvod is only as current as the last isTvod call.
        if (m_bIsTvod)
        {
            if ("14".equals(strProType))
            {
            	iProgramType = DETAIL_INT_TYPE_TVOD_TV_SHOWS;
            }
            else
            {
            	iProgramType = DETAIL_INT_TYPE_TVOD_MOVIE;
            }
            
        }
        else
        {
            // The TV-shows and music column codes come from local info through getColumnID and are
            // matched by prefix, e.g. a program in column "1203" falls under a configured TV-shows
            // code "12".
            String strColumnCode = m_vodBasicRsp.getColumnCode();
            String strSVodTVshowsColumnID = getColumnID("Column_Code_VideoClub_TVShows");
            String strSVodMusicColumnID = getColumnID("Column_Code_VideoClub_Music");
 
            LogEx.d(LOG_TAG, "strColumnCode---:" + strColumnCode);
            LogEx.d(LOG_TAG, "strSVodTVshowsColumnID---:" + strSVodTVshowsColumnID + ",strSVodMusicColumnID---:"
            		+ strSVodMusicColumnID);

            // An empty program column code or an empty configured code skips a branch; with both
            // lookups empty, the final else applies.
            if (!StringUtil.isEmptyString(strColumnCode) && !StringUtil.isEmptyString(strSVodTVshowsColumnID)
            		&& strColumnCode.startsWith(strSVodTVshowsColumnID))
            {
                // 电视剧栏目
                if ("14".equals(strProType))
                {
                	iProgramType = DETAIL_INT_TYPE_SVOD_TV_SHOWS;
                }
                else
                {
                	iProgramType = DETAIL_INT_TYPE_SVOD_MOVIE;
                }
            }
            else if (!StringUtil.isEmptyString(strColumnCode) && !StringUtil.isEmptyString(strSVodMusicColumnID)
            		&& strColumnCode.startsWith(strSVodMusicColumnID))
            {
                // 音乐
                if ("14".equals(strProType))
                {
                	iProgramType = DETAIL_INT_TYPE_SVOD_TV_SHOWS;
                }
            }
            else
            {
                // Neither section matched: the result is the same as under the TV-shows column.
                if ("14".equals(strProType))
                {
                	iProgramType = DETAIL_INT_TYPE_SVOD_TV_SHOWS;
                }
                else
                {
                	iProgramType = DETAIL_INT_TYPE_SVOD_MOVIE;
                }
            }
        }
        return iProgramType;
    }

    /**
     * Sets m_bIsTvod as a side effect: true only when the source is VIDEOTEKA, compared
     * case-insensitively.
     */
    private boolean isTvod()
    {
        if (m_strIntentFrom.equalsIgnoreCase("VIDEOTEKA"))
        {
            m_bIsTvod = true;
        }
        else
        {
            m_bIsTvod = false;
        }
        
        return m_bIsTvod;
    }
    
    /**
     * 判断是否为电视剧
     */
    private boolean isTVShows()
    {
    	// Reruns checkProgramType, including its local-info lookups, on each call.
    	int iProgramType = checkProgramType();
    	if (iProgramType == DETAIL_INT_TYPE_SVOD_TV_SHOWS
    			|| iProgramType == DETAIL_INT_TYPE_TVOD_TV_SHOWS)
    	{
    		return true;
    	}
    	
    	return false;
    }

    /**
     * Looks up a configured column code by key through an AccessLocalInfo created on first use; an
     * empty key returns null without a lookup, and a null result is only logged.
     */
    private String getColumnID(final String strColumnType)
    {
        String strColumnCode = null;
        
        if (StringUtil.isEmptyString(strColumnType))
    	{
        	LogEx.w(LOG_TAG, "strColumnType is null!");
    		return strColumnCode;
    	}
        
        LogEx.d(LOG_TAG, "strColumnType = " + strColumnType);
        
        if (null == m_acLocalInfoColumnID)
        {
            m_acLocalInfoColumnID = new AccessLocalInfo();
        }
        strColumnCode = m_acLocalInfoColumnID.GetInfoByField(2, strColumnType);

        if (strColumnCode == null)
        {
            LogEx.d(LOG_TAG, "Check ShowMsg");
        }
        else
        {
            LogEx.d(LOG_TAG, "strColumnCode = " + strColumnCode);
        }

        return strColumnCode;
    }

    /**
     * Picks the child activity from the program type, shows the matching top list, and embeds the
     * child's window in m_llayoutBottom. It embeds nothing when m_vodBasicRsp is null, or for a
     * series before the first episode page has arrived.
     */
    private void startRelevantActivity()
    {
        final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.MATCH_PARENT);
        Intent intent = null;
        int iProgramType = checkProgramType();

        LogEx.d(LOG_TAG, "iProgramType = " + iProgramType);

        intent = new Intent();
        // With clear-top, LocalActivityManager replaces an activity already running under the same
        // id instead of reusing it, so each call starts the child with the new extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 根据节目类型选择不同活动界面 一级页面获取到栏目编码
        if (m_vodBasicRsp == null)
        {
            LogEx.d(LOG_TAG, "m_vodBasicRsp is null.");
            return;
        }
        String strColumnCode = m_vodBasicRsp.getColumnCode();
        
        // Non-series programs pass every time; series pass only once m_bGetSeriesChildInfo is set.
        if (!isTVShows() || m_bGetSeriesChildInfo)
        {
	        // Each case sets the visible top list: series codes hide the poster strip and page
	        // label and show the episode strip, the others do the reverse. The IntentFrom extra is
	        // VIDEOTEKA for TVOD codes and VIDEOCLUB for SVOD ones.
	        switch (iProgramType)
	        {
	        case DETAIL_INT_TYPE_TVOD_MOVIE:
				m_hListViewPoster.setVisibility(View.VISIBLE);
	            m_tvewViewPostPageNo.setVisibility(View.VISIBLE);
	            m_hListViewSeriesNum.setVisibility(View.GONE);
	
	            intent.setClass(VodDetailActivity.this, VodMovieDetailActivity.class);
	            intent.putExtra("IntentFrom", "VIDEOTEKA");
	            break;
	
	        case DETAIL_INT_TYPE_TVOD_TV_SHOWS:
	            m_hListViewPoster.setVisibility(View.GONE);
	            m_tvewViewPostPageNo.setVisibility(View.GONE);
	            m_hListViewSeriesNum.setVisibility(View.VISIBLE);
	
	            intent.setClass(VodDetailActivity.this, VodTVShowsDetailActivity.class);
	            intent.putExtra("IntentFrom", "VIDEOTEKA");
	            break;
	
	        case DETAIL_INT_TYPE_SVOD_MOVIE:
	        	m_hListViewPoster.setVisibility(View.VISIBLE);
	            m_tvewViewPostPageNo.setVisibility(View.VISIBLE);
	            m_hListViewSeriesNum.setVisibility(View.GONE);
	
	            intent.setClass(VodDetailActivity.this, VodMovieDetailActivity.class);
	            intent.putExtra("IntentFrom", "VIDEOCLUB");
	            break;
	            
			case DETAIL_INT_TYPE_SVOD_TV_SHOWS:
	            m_hListViewPoster.setVisibility(View.GONE);
	            m_tvewViewPostPageNo.setVisibility(View.GONE);
	            m_hListViewSeriesNum.setVisibility(View.VISIBLE);
	
	            intent.setClass(VodDetailActivity.this, VodTVShowsDetailActivity.class);
	            intent.putExtra("IntentFrom", "VIDEOCLUB");
	            intent.putExtra(DETAIL_STRING_SELECTED_SERIES_NUM, m_iSelectedSeriesNum);
	            break;
				
			case DETAIL_INT_TYPE_SVOD_MUSIC:
				m_hListViewPoster.setVisibility(View.VISIBLE);
	            m_tvewViewPostPageNo.setVisibility(View.VISIBLE);
	            m_hListViewSeriesNum.setVisibility(View.GONE);
	
	            intent.setClass(VodDetailActivity.this, VodMusicDetailActivity.class);
	            intent.putExtra("IntentFrom", "VIDEOCLUB");
				break;
			case DETAIL_INT_TYPE_TVOD_MUSIC:
				m_hListViewPoster.setVisibility(View.VISIBLE);
	            m_tvewViewPostPageNo.setVisibility(View.VISIBLE);
	            m_hListViewSeriesNum.setVisibility(View.GONE);
	
	            intent.setClass(VodDetailActivity.this, VodMusicDetailActivity.class);
	            intent.putExtra("IntentFrom", "VIDEOTEKA");
	            break;
	        	
	        default:
	            m_hListViewPoster.setVisibility(View.VISIBLE);
	            m_tvewViewPostPageNo.setVisibility(View.VISIBLE);;
	            m_hListViewSeriesNum.setVisibility(View.GONE);
	            intent.setClass(VodDetailActivity.this, VodMovieDetailActivity.class);
	            intent.putExtra("IntentFrom", "VIDEOTEKA");
	            intent.putExtra("mainprogramname",getItemFieldValue(m_iCurSelectedPos,
	            		"vod_programname"));
	            intent.putExtra("mainshorttile",getItemFieldValue(m_iCurSelectedPos,
	            		"vod_shorttitle"));
	            break;
	        }
	        
	        // Extras every child gets: whether the program's column is locked, the TVOD flag, and
	        // the poster file list as the big-poster URL.
	        intent.putExtra("IsColumnLocked", ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode));
	        intent.putExtra(DETAIL_STRING_TVOD_FLAG, m_bIsTvod);
	        intent.putExtra("bigposter", getBigPosterURL());
	        
	        // The child is started under the fixed id VIDEOCLUB, and its decor view is stretched
	        // to fill m_llayoutBottom.
	        View viewShow = getLocalActivityManager().startActivity("VIDEOCLUB", intent)
	        		.getDecorView();
	        viewShow.setLayoutParams(parms);
	        m_llayoutBottom.addView(viewShow);
	        viewShow.postInvalidate();
        }
        
    }

    /**
     * Column at m_iSelectedColumn, or null when there is no list or the index is past its end.
     */
    private ColumnQueryRsp getColumnInfo()
    {
        if (null != m_listColumnData && m_iSelectedColumn < m_listColumnData.size())
        {
            return m_listColumnData.get(m_iSelectedColumn);
        }
        
        return null;
    }

    /**
     * Caps the loader's row count for the new-VOD and hot-VOD column types at their configured
     * maxima; other types, no column, or a non-numeric column type leave the count as is. With a
     * new-VOD limit of 30, 50 rows would show as 30 and 20 as 20.
     */
    private int getShowVodCount(final int iLoaderCount)
    {
        int iCount = iLoaderCount;
        
        ColumnQueryRsp columninfo = getColumnInfo();
        if (columninfo != null)
        {
            try
            {
                // Integer.valueOf throws NumberFormatException on null as well as on bad text, so
                // both end in the catch.
                int iColumnType = Integer.valueOf(columninfo.getColumnType());

                LogEx.d(LOG_TAG, " iColumnType = " + iColumnType);
                if (iColumnType == ColumnType.TYPE_NEW_VOD.getIntValue())
                {
                    if (iLoaderCount > ClientSwithConfig.getNewVodMaxCount())
                    {
                        iCount = ClientSwithConfig.getNewVodMaxCount();
                    }
                }
                else if (iColumnType == ColumnType.TYPE_HOT_VOD.getIntValue())
                {
                    if (iLoaderCount > ClientSwithConfig.getHotVodMaxCount())
                    {
                        iCount = ClientSwithConfig.getHotVodMaxCount();
                    }
                }
            }
            catch (NumberFormatException ex)
            {
                LogEx.d(LOG_TAG, " getColumnType=" + columninfo.getColumnType() + " invalid");
            }
        }

        LogEx.d(LOG_TAG, "getCount()=" + iCount);
        return iCount;
    }

    /**
     * Replaces the whole main area of the parent MainFrameActivity with VodActivity for the
     * clicked column: every activity in the parent's LocalActivityManager is removed first, then
     * VodActivity starts under id VIDEOCLUB.
     */
    private void skipToVodHome(final int iSelectedColumn)
    {
        LogEx.d(LOG_TAG, "HListViewColumnOnItemSelected,iPosition:" + iSelectedColumn);

        MainFrameActivity mainActivity;
        mainActivity = (MainFrameActivity) getParent();

        final LinearLayout llyoutMain = (LinearLayout) mainActivity
                .findViewById(R.id.iptvbase_activity_llayout_main);

        if (llyoutMain.getChildCount() > 0)
        {}

        llyoutMain.removeAllViews();
        final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        Intent intent = new Intent(mainActivity, VodActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LocalActivityManager localActivityManager;

        // The incoming extras are copied first, so the two puts after them override IntentFrom and
        // SelectColumnPos.
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("IntentFrom", "Detail");
        intent.putExtra("SelectColumnPos", iSelectedColumn);

        localActivityManager = mainActivity.getLocalActivityManager();
        localActivityManager.removeAllActivities();

        Window window = localActivityManager.startActivity(
        		"VIDEOCLUB", intent);

        final View view = window.getDecorView();
        view.setLayoutParams(parms);
        llyoutMain.addView(view);
    }

    private void checkColumnLockOnPosterClick()
    {
        String strColumnCode = m_vodBasicRsp.getColumnCode();
        ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
    }

    /** 请求书签信息 */
    private BaseRequest querySeriesBookMark()
    {
        // Returns null without m_vodBasicRsp; otherwise asks for the bookmark of the program's
        // content code within its column, with bookmark type "4".
        BaseRequest request = null;
        
        if (null == m_vodBasicRsp)
        {
        	LogEx.w(LOG_TAG, "m_vodBasicRsp is null");
        	return request;
        }

        request = new BaseRequest();
        request.setMsgCode(7001);

        Map<String, String> mapParams = request.getRequestParamsMap();
        if (null != mapParams)
        {
            mapParams.clear();
            mapParams.put("bookmark_bookmarktype",
            		"4");
            mapParams.put("bookmark_contentcode",
            		m_vodBasicRsp.getContentCode());
            mapParams.put("bookmark_columncode",
            		m_vodBasicRsp.getColumnCode());
        }
        
        return request;
    }
    
    /** 剧集数据返回字段 */
    protected List<String> getVodBasicResultFieldList()
    {
        // Field names the basic-info loader extracts from each response row; showView copies only
        // some of them into the bean.
        final List<String> listRspFileds = new ArrayList<String>();
        listRspFileds.add("returncode");
        listRspFileds.add("errormsg");
        listRspFileds.add("totalcount");
        listRspFileds.add("vod_programcode");
        listRspFileds.add("vod_programtype");
        listRspFileds.add("vod_posterfilelist");
        listRspFileds.add("vod_columncode");
        listRspFileds.add("vod_posterfilelist");
        listRspFileds.add("vod_posterpath");
        listRspFileds.add("vod_contentcode");
        listRspFileds.add("vod_elapsedtime");
        listRspFileds.add("vod_seriesprogramcode");
        listRspFileds.add("vod_seriesnum");
        listRspFileds.add("vod_programname");
        listRspFileds.add("vod_countryname");
        listRspFileds.add("vod_releasedate");
        listRspFileds.add("vod_genre");
        listRspFileds.add("vod_director");
        listRspFileds.add("vod_shorttitle");
        listRspFileds.add("vod_ratingid");
        return listRspFileds;
    }
    
    /**
     * Field names for each episode row; handleUpdateResult reads these same keys.
     */
    private List<String> setSeriesChildInfoFileds()
    {
    	final List<String> listRspFileds = new ArrayList<String>();
        listRspFileds.add("returncode");
        listRspFileds.add("errormsg");
        listRspFileds.add("totalcount");
        listRspFileds.add("vod_programcode");
        listRspFileds.add("vod_programtype");
        listRspFileds.add("vod_posterfilelist");
        listRspFileds.add("vod_columncode");
        listRspFileds.add("vod_seriesprogramcode");
        listRspFileds.add("vod_seriesnum");
        listRspFileds.add("vod_programname");
        listRspFileds.add("vod_shorttitle");
        listRspFileds.add("vod_countryname");
        listRspFileds.add("vod_releasedate");
        listRspFileds.add("vod_genre");
        listRspFileds.add("vod_director");
        listRspFileds.add("vod_actor");
        listRspFileds.add("vod_detaildescribed");
        
    	return listRspFileds;
    }

    /**
     * Returns null without m_vodBasicRsp. Episodes are requested by the program's column code and
     * series program code; the media-services parameter is added only when
     * ClientSwithConfig.isVODUseSTBData() is true.
     */
    private BaseRequest querySeriesChildInfo()
    {
    	BaseRequest request = null;
    	
    	if (null == m_vodBasicRsp)
        {
        	LogEx.w(LOG_TAG, "m_vodBasicRsp is null.");
        	return request;
        }  

        request = new BaseRequest();
        
        request.setMsgCode(1512);

        Map<String, String> mapParams = request.getRequestParamsMap();
        if (null != mapParams)
        {
            mapParams.clear();
            mapParams.put("vod_columnid",
            		m_vodBasicRsp.getColumnCode());
            LogEx.d(LOG_TAG, "SeriesProgramCode:"+m_vodBasicRsp.getSeriesProgramCode());

            mapParams.put("vod_seriesprogramcode",
            		m_vodBasicRsp.getSeriesProgramCode());
            
            if (ClientSwithConfig.isVODUseSTBData())
            {
            	mapParams.put("vod_mediaservices",
            			"1");
            }
        }
        
        return request;
    }
    
    /**
     * Poster URL passed to the child as bigposter: null in the demo build, empty when no program
     * is loaded, otherwise the program's poster file list.
     */
    public String getBigPosterURL() {
    	String strBigPosterURL = null;
        
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            return strBigPosterURL;
        }
        
        strBigPosterURL = new String();
        if(null == m_vodBasicRsp){
        	strBigPosterURL = "";
        }else{
        	strBigPosterURL = m_vodBasicRsp.getPosterFileList();
        }
    	return strBigPosterURL;
    }
    
    /** 剧集子集信息的数据处理 */
    private void handleUpdateResult(final Map<String, Object> mapResult)
    {
    	// A null row still adds an empty bean, so each callback adds exactly one entry.
    	VodBasicRsp vodBasicRsp = new VodBasicRsp();
    	// update result
    	if(mapResult != null){

        	vodBasicRsp.setReturnCode(StringUtil.getStringFromObject(
        			mapResult.get("returncode")));
        	vodBasicRsp.setReturnCode(StringUtil.getStringFromObject(
        			mapResult.get("returncode")));
        	vodBasicRsp.setErrorMsg(StringUtil.getStringFromObject(
        			mapResult.get("errormsg")));
        	vodBasicRsp.setTotalCount(StringUtil.getStringFromObject(
        			mapResult.get("totalcount")));
        	vodBasicRsp.setProgramCode(StringUtil.getStringFromObject(
        			mapResult.get("vod_programcode")));
        	vodBasicRsp.setProgramType(StringUtil.getStringFromObject(
        			mapResult.get("vod_programtype")));
        	vodBasicRsp.setPosterFileList(StringUtil.getStringFromObject(
        			mapResult.get("vod_posterfilelist")));
        	vodBasicRsp.setColumnCode(StringUtil.getStringFromObject(
        			mapResult.get("vod_columncode")));
        	vodBasicRsp.setSeriesProgramCode(StringUtil.getStringFromObject(
        			mapResult.get("vod_seriesprogramcode")));
        	vodBasicRsp.setSeriesNum(StringUtil.getStringFromObject(
        			mapResult.get("vod_seriesnum")));
        	vodBasicRsp.setProgramName(StringUtil.getStringFromObject(
        			mapResult.get("vod_programname")));
        	vodBasicRsp.setShortTitle(StringUtil.getStringFromObject(
        			mapResult.get("vod_shorttitle")));
        	vodBasicRsp.setCountryName(StringUtil.getStringFromObject(
        			mapResult.get("vod_countryname")));
        	vodBasicRsp.setReleaseDate(StringUtil.getStringFromObject(
        			mapResult.get("vod_releasedate")));
        	vodBasicRsp.setGenre(StringUtil.getStringFromObject(
        			mapResult.get("vod_genre")));
        	vodBasicRsp.setDirector(StringUtil.getStringFromObject(
        			mapResult.get("vod_director")));
        	vodBasicRsp.setActor(StringUtil.getStringFromObject(
        			mapResult.get("vod_actor")));
        	vodBasicRsp.setDetailDescribed(StringUtil.getStringFromObject(
        			mapResult.get("vod_detaildescribed")));
    	}
    	m_listVodSeriesDetailRsp.add(vodBasicRsp);
    }
    
    /** 处理首次请求响应 **/
    private void handleFirstPageData(final int iErrorCode)
    {
    	// Set before the error check, so startRelevantActivity stops waiting even when this page
    	// failed.
    	m_bGetSeriesChildInfo = true;
    	LogEx.d(LOG_TAG, "iErrorCode = " + iErrorCode);
    	
        // On failure m_vodBasicRsp is cleared and nothing is embedded.
        if (0 == iErrorCode)
        {
    		try
            {
                // The total comes from the first row's totalcount; a value that does not parse
                // ends the method before the strip is filled or anything is embedded.
                if(null != m_listVodSeriesDetailRsp && m_listVodSeriesDetailRsp.size() > 0){
                    m_iTotalSeriesNum = Integer.parseInt(m_listVodSeriesDetailRsp.get(0).getTotalCount());
                }
                LogEx.d(LOG_TAG, "m_iTotalSeriesNum = " + m_iTotalSeriesNum);
            }
            catch (Exception e)
            {
                LogEx.d(LOG_TAG, "Parse m_iTotalSeriesNum error");
                return;
            }
            
    		if(null == m_listVodSeriesDetailRsp)
    		{
    			LogEx.w(LOG_TAG, "m_listSeriesQueryRsp is null");
    			return;
    		}
    		
    		if (null != m_listVodSeriesDetailRsp)
            {
				LogEx.d(LOG_TAG,"bookmarkQueryRsp,m_listVodSeriesDetailRsp.size()"
						+ m_listVodSeriesDetailRsp.size());
                
                // Until here m_iSelectedSeriesNum holds the bookmark's series number; the loop
                // turns it into the list index of the episode with that number. With episodes
                // numbered "1", "2", "3" and bookmark 3 it becomes 2. With no match the raw number
                // stays.
                String strSelectedSeriesNum = String.valueOf(m_iSelectedSeriesNum);
                int n = m_listVodSeriesDetailRsp.size();
                for (int i = 0; i < n; i++)
                {
                    if (strSelectedSeriesNum.equals(m_listVodSeriesDetailRsp.get(i).getSeriesNum()))
                    {
                        m_iSelectedSeriesNum = i;
                        break;
                    }
                }
            }
    		// With no bookmark (7001 answers no row) no episode was chosen (-1): the first one is.
    		m_iSelectedSeriesNum = Math.max(m_iSelectedSeriesNum, 0);
    		
    		LogEx.d(LOG_TAG, "bookmarkQueryRsp, m_iSelectedSeriesNum" + m_iSelectedSeriesNum);
    		
            // The adapter is built on this same list object, so later clear and add calls on
            // m_listVodSeriesDetailRsp change what it shows.
            if (null == m_hListViewSeriesNumAdapter)
            {
                LogEx.d(LOG_TAG, "new HlistViewSeriesNumAdapter");
                m_hListViewSeriesNumAdapter = new HlistViewSeriesNumAdapter(this,
                		m_listVodSeriesDetailRsp);
                m_hListViewSeriesNum.setAdapter(m_hListViewSeriesNumAdapter);
            }
            else
            {
            	m_hListViewSeriesNumAdapter.m_listData = m_listVodSeriesDetailRsp;
                LogEx.d(LOG_TAG, "notifyDataSetChanged now 1");
            }
            // setSelection and notifyDataSetChanged repaint the strip with the selected-cell
            // background at m_iSelectedSeriesNum.
            m_hListViewSeriesNum.setSelection(m_iSelectedSeriesNum);
            m_hListViewSeriesNumAdapter.notifyDataSetChanged();
    		
            // 保存影片子集的内容编码
            if(null != m_listVodSeriesDetailRsp && m_listVodSeriesDetailRsp.size() > m_iSelectedSeriesNum){
            	// m_vodBasicSeriesRsp changes only when the index lies inside the list; otherwise
            	// it keeps its previous episode.
            	m_vodBasicSeriesRsp = m_listVodSeriesDetailRsp.get(m_iSelectedSeriesNum);
            }
			
    		// With m_bGetSeriesChildInfo now true, this embeds the detail activity for the series.
    		createBottomArea();
        }
        else
        {
        	LogEx.d(LOG_TAG, "m_vodBasicRsp is null");
            m_vodBasicRsp= null;
        }
    }
    
    /** 查询电视剧是否有书签 **/
    private void handleBookMarkQueryRsp(BaseResponse rsp)
    {
    	// A null response stops the chain here: no episode query starts.
    	if(rsp == null)
    	{
    		LogEx.w(LOG_TAG, "rsp is null!");
    		return;
    	}
    	
    	int iReturnCode = rsp.getResultCode();
    	
    	// Result 0 with a breakpoint takes that number; 0 without one leaves the previous value,
    	// which is -1 on first entry and after skipToTVShowRecommendProgram. A breakpoint that
    	// does not parse and any other result code both give 0.
    	if (iReturnCode == 0)
        {
			String strBreakPoint = null;

			if (null != rsp.getResponseDataList() && rsp.getResponseDataList().size() > 0)
			{
				Map<String, Object> mapObjectResult = (Map<String, Object>) rsp.getResponseDataList().get(0);
				strBreakPoint = StringUtil.getStringFromObject(mapObjectResult
						.get("bookmark_breakpoint"));
			}
			if(!StringUtil.isEmptyString(strBreakPoint))
			{
				try
				{
					m_iSelectedSeriesNum = Integer.parseInt(strBreakPoint);
				} catch (Exception e)
				{
					m_iSelectedSeriesNum = 0;
					LogEx.w(LOG_TAG, "parse int from bookmarkQueryRsp.getBreakpoint failed");
					e.printStackTrace();
				}
			}
        }else
        {
        	m_iSelectedSeriesNum = 0;
        	LogEx.w(LOG_TAG, "bookmarkQueryRsp,m_iSelectedSeriesNum :" + m_iSelectedSeriesNum);
        }
        
        LogEx.d(LOG_TAG, "bookmarkQueryRsp,m_iSelectedSeriesNum = "+m_iSelectedSeriesNum);
        
        // The list is emptied in place rather than replaced, so it stays the object the episode
        // adapter reads; episodes of the previous program are dropped before the new query fills
        // it.
        if(m_listVodSeriesDetailRsp == null){
			m_listVodSeriesDetailRsp = new ArrayList<VodBasicRsp>();
		}else{
			m_listVodSeriesDetailRsp.clear();
		}
    	// Starts the episode query; its rows arrive through onUpdateResult and its first-page
    	// callback ends in handleFirstPageData.
    	m_querySeriesChildInfoDataLoader.prepareAllData();
    }
    
    /**
     * Shows "current/total" pages of five posters for a poster index; returns false and leaves the
     * label untouched when the strip is empty. With 12 posters and index 6, page is 6/5+1 = 2 and
     * total (12-1)/5+1 = 3, so the label reads "2/3".
     */
    private boolean setPageNo(final int index)
    {    	
    	int iTotalSearchVodCount = m_hListViewPosterAdapter.getCount();
    	
        if (iTotalSearchVodCount <= 0)
        {
        	return false;
        }
        
        int iCurPage = (index/IMAGE_NUMBER_PER_SCREEN)+ 1;
        LogEx.d(LOG_TAG, "handleMessage rightIndex:" + index);
        // 计算出当前总页数
        int iTotalPage = ((iTotalSearchVodCount - 1)/IMAGE_NUMBER_PER_SCREEN) + 1;
        // Made visible here as well, since the series path hides it.
        m_tvewViewPostPageNo.setVisibility(View.VISIBLE);
        m_tvewViewPostPageNo.setText(iCurPage + "/" + iTotalPage);
        LogEx.d(LOG_TAG, "getview vod list end.");
        return true;
    }
	
    /**
     * Defers entirely to the base class.
     */
    @Override
    protected boolean onCancelOperation()
    {
        return super.onCancelOperation();
    }
    
    /**
     * Reads one field of the loader row at iPosition; a missing row returns null and shows the
     * load-failure toast.
     */
    private String getItemFieldValue(final int iPosition, final String strFieldKey)
	{
	    String strItemFieldValue = null;
	    final Map<String, Object> mapResult = m_loaderFromOther.getData(iPosition, null);
	    if (null != mapResult)
	    {
	    	strItemFieldValue = StringUtil.getStringFromObject(mapResult.get(strFieldKey));
	    }
	    else
	    {
	        LogEx.w(LOG_TAG, "mapResult is null");
	        ShowMsg.showToast(this, ClientErrCode.getString(
	        		this, R.string.app_hint_load_data_failed,
	        		1700000001));
	    }
	
	    return strItemFieldValue;
	}
    
	/**
	 * Builds a bean from the list loader's row at iPosition. A missing row shows the load-failure
	 * toast and returns null, which makes checkProgramType fall back to its default and
	 * startRelevantActivity embed nothing.
	 */
	private VodBasicRsp getVodBasicRspBean(final int iPosition)
    {
    	LogEx.d(LOG_TAG, iPosition + "---position");
    	
        VodBasicRsp vodBasicRsp = new VodBasicRsp();
        final Map<String, Object> mapResult = m_loaderFromOther.getData(iPosition, null);
        if (null != mapResult)
        {
        	vodBasicRsp.setTotalCount(StringUtil.getStringFromObject(
        			mapResult.get("totalcount")));
        	vodBasicRsp.setProgramCode(StringUtil.getStringFromObject(mapResult.get("vod_programcode")));
            vodBasicRsp.setProgramType(StringUtil.getStringFromObject(mapResult.get("vod_programtype")));
            vodBasicRsp.setColumnCode(StringUtil.getStringFromObject(mapResult.get("vod_columncode")));
            vodBasicRsp.setPosterFileList(StringUtil.getStringFromObject(mapResult.get("vod_posterfilelist")));
            vodBasicRsp.setPosterPath(StringUtil.getStringFromObject(mapResult.get("vod_posterpath")));
            vodBasicRsp.setContentCode(StringUtil.getStringFromObject(mapResult.get("vod_contentcode")));
            vodBasicRsp.setElapsedTime(StringUtil.getStringFromObject(mapResult.get("vod_elapsedtime")));
            vodBasicRsp.setSeriesProgramCode(StringUtil.getStringFromObject(mapResult.get("vod_seriesprogramcode")));
            vodBasicRsp.setSeriesNum(StringUtil.getStringFromObject(mapResult.get("vod_seriesnum")));
            vodBasicRsp.setProgramName(StringUtil.getStringFromObject(mapResult.get("vod_programname")));
            vodBasicRsp.setCountryName(StringUtil.getStringFromObject(mapResult.get("vod_countryname")));
            vodBasicRsp.setReleaseDate(StringUtil.getStringFromObject(mapResult.get("vod_releasedate")));
            vodBasicRsp.setGenre(StringUtil.getStringFromObject(mapResult.get("vod_genre")));
            vodBasicRsp.setDirector(StringUtil.getStringFromObject(mapResult.get("vod_director")));
            vodBasicRsp.setShortTitle(StringUtil.getStringFromObject(mapResult.get("vod_shorttitle")));
        }
        else
        {
            LogEx.w(LOG_TAG, "mapResult is null");
            ShowMsg.showToast(this, ClientErrCode.getString(
            		this, R.string.app_hint_load_data_failed,
            		1700000001));
            vodBasicRsp = null;
        }

        return vodBasicRsp;
    }
    
    /**
     * Used for Ordered and Favorite sources: reads the row map stored under the shared key with
     * getData, not getAndRemoveData, so the entry stays in GlobalDataMgr; no entry gives a toast
     * and null.
     */
    private VodBasicRsp getOrderData()
    {
        VodBasicRsp vodBasicRsp;
        final Map<String, Object> mapResult = 
        		(Map<String, Object>) GlobalDataMgr.getInstance().getData("VodDetailActivityVodDataLoader");
        
        if (null == mapResult)
        {
            LogEx.w(LOG_TAG, "mapResult is null");
            ShowMsg.showToast(this, ClientErrCode.getString(
            		this, R.string.app_hint_load_data_failed,
            		1700000001));
            vodBasicRsp = null;
        }
        else
        {
        	vodBasicRsp = new VodBasicRsp();
        	
        	if(mapResult != null){
        		// program info
            	vodBasicRsp.setTotalCount(StringUtil.getStringFromObject(mapResult.get("totalcount")));
            	vodBasicRsp.setProgramCode(StringUtil.getStringFromObject(mapResult.get("vod_programcode")));
            	vodBasicRsp.setProgramType(StringUtil.getStringFromObject(mapResult.get("vod_programtype")));
            	vodBasicRsp.setColumnCode(StringUtil.getStringFromObject(mapResult.get("vod_columncode")));
            	vodBasicRsp.setPosterFileList(StringUtil.getStringFromObject(mapResult.get("vod_posterfilelist")));
            	vodBasicRsp.setPosterPath(StringUtil.getStringFromObject(mapResult.get("vod_posterpath")));
            	vodBasicRsp.setContentCode(StringUtil.getStringFromObject(mapResult.get("vod_contentcode")));
            	vodBasicRsp.setElapsedTime(StringUtil.getStringFromObject(mapResult.get("vod_elapsedtime")));
            	vodBasicRsp.setSeriesProgramCode(StringUtil.getStringFromObject(mapResult.get("vod_seriesprogramcode")));
            	vodBasicRsp.setSeriesNum(StringUtil.getStringFromObject(mapResult.get("vod_seriesnum")));
            	vodBasicRsp.setProgramName(StringUtil.getStringFromObject(mapResult.get("vod_programname")));
            	vodBasicRsp.setCountryName(StringUtil.getStringFromObject(mapResult.get("vod_countryname")));
            	vodBasicRsp.setReleaseDate(StringUtil.getStringFromObject(mapResult.get("vod_releasedate")));
            	vodBasicRsp.setGenre(StringUtil.getStringFromObject(mapResult.get("vod_genre")));
            	vodBasicRsp.setDirector(StringUtil.getStringFromObject(mapResult.get("vod_director")));
            	vodBasicRsp.setShortTitle(StringUtil.getStringFromObject(mapResult.get("vod_shorttitle")));
        	}
        }
        
        return vodBasicRsp;
    }
    
	/**
	 * Releases list children, clears and destroys the bookmark and episode loaders and, through
	 * the poster adapter, the loader taken from GlobalDataMgr, then hides the password box before
	 * the base class tears down.
	 */
	@Override
    protected void onDestroy()
    {
		if(null != m_hListViewSecNav)
		{
			m_hListViewSecNav.removeAllViewsInLayout();
    	}
        
        if(null != m_hListViewPoster)
    	{
            m_hListViewPoster.removeAllViewsInLayout();
    	}
        
        if(null != m_hListViewSeriesNum)
    	{
            m_hListViewSeriesNum.removeAllViewsInLayout();
    	}
        
        if (m_querySeriesChildInfoDataLoader != null)
        {
        	m_querySeriesChildInfoDataLoader.clear();
        	m_querySeriesChildInfoDataLoader.destroy();
        }
        
        if(m_querySeriesBookMarkDataLoader != null)
        {
        	m_querySeriesBookMarkDataLoader.clear();
        	m_querySeriesBookMarkDataLoader.destroy();
        }
        
        if(null != m_hListViewPosterAdapter)
		{
			m_hListViewPosterAdapter.clear();
		}

		if (mEditTextColumnLockInput != null)
        {
			mEditTextColumnLockInput.setVisibility(View.GONE);
			mEditTextColumnLockInput = null;
        }
        super.onDestroy();
    }

    /**
     * Returning false reports each message as not handled.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
    	return false;
    }
    
    /** 获取书签查询结果字段集合 */
    public List<String> getResultFieldsList()
    {
        // The bookmark loader extracts only the return code and breakpoint from each row.
        final List<String> listFieldsList = new ArrayList<String>();
        listFieldsList.add("returncode");
        listFieldsList.add("bookmark_breakpoint");

        return listFieldsList;
    }

	/**
	 * Wires the column-lock panel: the password box opens the keyboard on touch and closes it on
	 * focus loss, and the confirm button checks the input, tries to unlock, and on success reruns
	 * the series or non-series path for the current program.
	 */
	private void initColumnLock()
	{
		// Losing focus selects the whole entry, so the next keystroke replaces it, and closes the
		// keyboard.
		mEditTextColumnLockInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					mEditTextColumnLockInput.selectAll();
					closeSoftInput(mEditTextColumnLockInput);
				}
			}
		});

		mEditTextColumnLockInput.setFocusableInTouchMode(true);
		mEditTextColumnLockInput.setFocusable(true);
		// 文本密码输入类型
		mEditTextColumnLockInput.setInputType(129);
		// Returning false lets the EditText still handle the touch itself after focus is requested
		// and the keyboard opened.
		mEditTextColumnLockInput.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				mEditTextColumnLockInput.requestFocus();
				openSoftInput(mEditTextColumnLockInput);
				return false;
			}
		});

		// One lock manager instance serves every confirm click.
		mLimitLevelLockMgr = new LimitLevelLockMgr();

		mBtnColumnLockConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mBtnColumnLockConfirm.clearFocus();
				closeSoftInput(mEditTextColumnLockInput);

				String strContent = mEditTextColumnLockInput.getText().toString();

				// Input failing BaseClientUtil.checkInputIsLegal is cleared and refocused with a
				// toast and never reaches unLock.
				if (!BaseClientUtil.checkInputIsLegal(strContent))
				{
					LogEx.w(LOG_TAG, "Invalid Password");
					mEditTextColumnLockInput.setText("");
					mEditTextColumnLockInput.requestFocus();
					openSoftInput(mEditTextColumnLockInput);
					ShowMsg.showToast(VodDetailActivity.this,
							ResMgr.getResourceString(R.string.column_lock_input_illegal));
					return;
				}

				// A return of 0 means unlocked; any other value clears the box and shows an error
				// toast.
				int iRetCode = mLimitLevelLockMgr.unLock(strContent);

				if (iRetCode == 0)
				{
					LogEx.d(LOG_TAG, "unlock success");

					closeSoftInput(mEditTextColumnLockInput);
					mEditTextColumnLockInput.setText("");
					mEditTextColumnLockInput.clearFocus();
					m_llayoutColumnLock.setVisibility(View.GONE);
					m_llayoutBottom.setVisibility(View.VISIBLE);
					// Same split as the poster click: series clear the bottom area and reload the
					// bookmark and episode chain, other programs are embedded at once.
					if (checkProgramType() == DETAIL_INT_TYPE_TVOD_TV_SHOWS
							|| checkProgramType() == DETAIL_INT_TYPE_SVOD_TV_SHOWS)
					{
						m_hListViewPoster.setVisibility(View.GONE);
			            m_tvewViewPostPageNo.setVisibility(View.GONE);
			            m_hListViewSeriesNum.setVisibility(View.VISIBLE);
					
						m_llayoutBottom.removeAllViews();
						m_querySeriesBookMarkDataLoader.load();
					}
					else
					{
						LogEx.d(LOG_TAG, "Click on not selected item, query detail info");
						createBottomArea();
					}
				}
				else
				{
					LogEx.w(LOG_TAG, "unlock failed");

					mEditTextColumnLockInput.setText("");
					mEditTextColumnLockInput.requestFocus();
					openSoftInput(mEditTextColumnLockInput);
					ShowMsg.showToast(VodDetailActivity.this, ResMgr.getResourceString(
							R.string.column_lock_input_error));
				}
			}
		});
	}

    /**
     * Clicking a column leaves this screen: skipToVodHome reloads the VOD home on that column.
     */
    private class ColumnListItemClickListener implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int iPosition, long arg3)
        {
            LogEx.d(LOG_TAG, "ColumnListItemClickListener,iPosition:" + iPosition);

            m_iSelectedColumn = iPosition;
            // 水平二级页面的点击响应
            skipToVodHome(iPosition);
        }

    }

    
	private void closeSoftInput(EditText editText)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only while the input method reports itself active.
		if ((null != imm) && imm.isActive())
		{
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	private void openSoftInput(EditText editText)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);

		if (null != imm)
		{
			imm.showSoftInput(mEditTextColumnLockInput, 0);
		}
	}

	/**
	 * 切换到电视剧推荐节目
	 * 
	 * @param vodBasicRsp
	 *            新的VodBasicRsp数据
	 */
	public void skipToTVShowRecommendProgram(final VodBasicRsp vodBasicRsp)
	{
		// Switches this screen to another series: the new bean becomes m_vodBasicRsp, the old
		// bookmark state and episode list are cleared, and m_vodBasicLoader reloads the program by
		// its series code; its response then starts the bookmark and episode chain.
		LogEx.d(LOG_TAG, "skipToTVShowRecommendProgram starts! ");
		m_vodBasicRsp = vodBasicRsp;
		m_querySeriesBookMarkDataLoader.clear();
		// -1 marks no episode chosen, so a bookmark answer without a breakpoint ends at the first
		// episode.
		m_iSelectedSeriesNum = -1;

		// The adapter must already exist; when handleFirstPageData created it, its list is
		// m_listVodSeriesDetailRsp itself, so this empties both.
		m_hListViewSeriesNumAdapter.m_listData.clear();
		m_hListViewSeriesNumAdapter.notifyDataSetChanged();
		m_vodBasicLoader.load();
		LogEx.d(LOG_TAG, "skipToTVShowRecommendProgram ends! ");
	}

    /**
     * Clicking a poster makes it the current program, moves the highlight, then either shows the
     * column-lock panel or loads the detail for that program.
     */
    private class PosterListItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3)
        {
            LogEx.d(LOG_TAG, "Click on selected item,position = " + position);
        	
			// A missing row leaves m_vodBasicRsp null; the lock check is then skipped and
			// startRelevantActivity returns early, leaving the bottom area empty.
			m_vodBasicRsp = getVodBasicRspBean(position);
        	m_iCurSelectedPos = position;
        	
            LogEx.d(LOG_TAG, "checkProgramType() = " + checkProgramType());

            // mLayoutTMP holds the last highlighted poster frame, so only that one needs clearing
            // before the clicked one is marked.
            if (m_hListViewPosterAdapter.getLayoutTMP() != null)
            {
            	m_hListViewPosterAdapter.getLayoutTMP().setBackgroundDrawable(null);
            }
            
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            
            if (viewHolder != null)
            {
                viewHolder.m_llayoutHlvewItemSec
                		.setBackgroundResource(R.drawable.vod_detail_activity_selected_vod_image_bg);

                m_hListViewPosterAdapter.setLayoutTMP(viewHolder.m_llayoutHlvewItemSec);
            }
            
            // Cleared on every poster click, so an entry typed for another program is not reused.
            mEditTextColumnLockInput.setText("");
			// The lock panel appears only for sources other than VIDEOTEKA and VIDEOCLUB, compared
			// exactly, when the program's column is locked and getLockStatus returns false.
			if (!"VIDEOTEKA".equals(m_strIntentFrom)
					&& !"VIDEOCLUB".equals(m_strIntentFrom)
					&& null != m_vodBasicRsp
					&& ColumnLockMgr.getInstance().judgeIsColumnLocked(m_vodBasicRsp.getColumnCode())
					&& !ColumnLockMgr.getInstance().getLockStatus())
			{
				mEditTextColumnLockInput.requestFocus();
				m_llayoutColumnLock.setVisibility(View.VISIBLE);
				m_llayoutBottom.setVisibility(View.GONE);
			}
			else
			{
				m_llayoutColumnLock.setVisibility(View.GONE);
				m_llayoutBottom.setVisibility(View.VISIBLE);
				// Series switch the top area to the episode strip and go through the bookmark
				// chain; the bottom area stays empty until handleFirstPageData embeds the detail.
				if (checkProgramType() == DETAIL_INT_TYPE_TVOD_TV_SHOWS
						|| checkProgramType() == DETAIL_INT_TYPE_SVOD_TV_SHOWS)
				{
					m_hListViewPoster.setVisibility(View.GONE);
		            m_tvewViewPostPageNo.setVisibility(View.GONE);
		            m_hListViewSeriesNum.setVisibility(View.VISIBLE);
				
					m_llayoutBottom.removeAllViews();
					m_querySeriesBookMarkDataLoader.load();
				}
				else
				{
					LogEx.d(LOG_TAG, "Click on not selected item, query detail info");
					createBottomArea();
				}
			}
        }

    }
    
    /**
     * Tapping an episode makes its position the selection and embeds the detail activity again for
     * it; the demo build ignores taps.
     */
    private class HlistViewSeriesNumListItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int iPosition, long arg3)
        {
        	if(ClientConst.IS_UI_DEMO_VERSION)
        		return;
        	
            LogEx.d(LOG_TAG, "ColumnListItemClickListener,iPosition:" + iPosition);

            m_iSelectedSeriesNum = iPosition;
            m_hListViewSeriesNumAdapter.notifyDataSetChanged();
            
            // The position comes straight from the strip, so it indexes m_listVodSeriesDetailRsp,
            // the list the adapter shows.
            m_vodBasicSeriesRsp = m_listVodSeriesDetailRsp.get(m_iSelectedSeriesNum);
            
            // 创建另一个Activity显示
            createBottomArea();
        }
    }
    
    // 用于选中电视剧的状态
	private class HlistViewSeriesNumListItemSelectedListener implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int iPosition, long id)
		{
			// Keyboard or focus selection only moves the highlight and m_vodBasicSeriesRsp; the
			// bottom area is rebuilt only on a click. The size check skips positions beyond the
			// loaded rows.
			m_iSelectedSeriesNum = iPosition;
			if(m_listVodSeriesDetailRsp != null  
					&& m_listVodSeriesDetailRsp.size() > m_iSelectedSeriesNum){
				LogEx.d(LOG_TAG, "m_listVodSeriesDetailRsp.size() = " + m_listVodSeriesDetailRsp.size());
				LogEx.d(LOG_TAG, "m_iSelectedSeriesNum = " + m_iSelectedSeriesNum);
				m_vodBasicSeriesRsp = m_listVodSeriesDetailRsp.get(m_iSelectedSeriesNum);
			}
			
			m_hListViewSeriesNumAdapter.notifyDataSetChanged();
		}

		@Override
		public void onNothingSelected(AdapterView<?> paramAdapterView)
		{
		}
	}

    /**
     * Episode strip adapter: one cell per row of the list it was given, labelled with the
     * episode's series number and highlighted when its position equals m_iSelectedSeriesNum.
     */
    public class HlistViewSeriesNumAdapter extends CommonListAdapter
    {
        private ViewHolder m_viewHolder;
        
        /**
         * Holds the list reference passed in; handleFirstPageData can point it at
         * m_listVodSeriesDetailRsp again, and skipToTVShowRecommendProgram clears it.
         */
        private List<VodBasicRsp> m_listData;

        public HlistViewSeriesNumAdapter(final Context c, final List<VodBasicRsp> listData)
        {
            super(c, listData);
            m_listData = listData;
        }

        @Override
        public int getCount()
        {
            // The demo build shows 16 cells with no data behind them.
            return ClientConst.IS_UI_DEMO_VERSION ? 16 : m_listData.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            LogEx.d(LOG_TAG, "HlistViewSeriesNumAdapter:Position = " + position);

            if (view == null)
            {
                view = mInflater.inflate(R.layout.vod_detail_activity_series_num_list_item, null);
                m_viewHolder = new ViewHolder();

                m_viewHolder.m_tvewHolder = (TextView) view
                		.findViewById(R.id.vod_detail_activity_tvw_series_num_item);
                m_viewHolder.m_tvewHolder.setSelected(true);
                DisplayManager.scaleView(m_viewHolder.m_tvewHolder);

                view.setTag(m_viewHolder);
            }
            else
            {
                m_viewHolder = (ViewHolder) view.getTag();
            }

            if (ClientConst.IS_UI_DEMO_VERSION)
            {
            	m_viewHolder.m_tvewHolder.setText("1");
                m_viewHolder.m_tvewHolder.setBackgroundResource(
                		R.drawable.vod_detail_activity_series_num_bg);
            }
            else
            {
            	VodBasicRsp seriesQueryRsp = m_listData.get(position);
            	
                if (null != seriesQueryRsp)
                {
                	m_viewHolder.m_tvewHolder.setText(seriesQueryRsp.getSeriesNum());

                    // Each bind sets one of the two backgrounds, so a recycled cell does not keep
                    // an old highlight.
                    if (m_iSelectedSeriesNum == position)
                    {
                        m_viewHolder.m_tvewHolder
                        		.setBackgroundResource(
                        				R.drawable.vod_detail_activity_series_num_selected_bg);
                    }
                    else
                    {
                        m_viewHolder.m_tvewHolder
                        		.setBackgroundResource(
                        				R.drawable.vod_detail_activity_series_num_bg);
                    }
                }
                else
                {
                    view = null;
                }
            }

            return view;
        }

    }

    /**
     * Holder shared by all three adapters; each fills only the views its own layout has.
     */
    private class ViewHolder extends CommonViewHolder
    {
        ImageView m_ivewHolder;

        TextView m_tvewHolder;

        LinearLayout m_llayoutHlvewItem;
        
        LinearLayout m_llayoutHlvewItemSec;
    }

    /**
     * Column strip adapter: each cell shows the column name; the cell at m_iSelectedColumn shows
     * the marker image with the bold face, title colour and size 20, while the others hide the
     * marker and use white at size 18.
     */
    public class HlistViewColumnAdapter extends CommonListAdapter
    {
        private ViewHolder m_viewHolder;

        private List<ColumnQueryRsp> m_listData;

        public HlistViewColumnAdapter(final Context c, final List<ColumnQueryRsp> listData)
        {
            super(c, listData);
            m_listData = listData;
        }

        @Override
        public int getCount()
        {
            return m_listData.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            LogEx.d(LOG_TAG, "Position = " + position);

            
            ColumnQueryRsp columnQueryRsp = m_listData.get(position);

            if (null != columnQueryRsp)
            {
                if (view == null)
                {
                    view = mInflater.inflate(R.layout.vod_activity_sec_nav_item_layout, null);
                    m_viewHolder = new ViewHolder();

                    m_viewHolder.m_ivewHolder = (ImageView) view
                    		.findViewById(R.id.vod_activity_ivw_sec_nav_sag);
                    m_viewHolder.m_ivewHolder.setImageResource(R.drawable.secnav_sag);
                    DisplayManager.scaleView(m_viewHolder.m_ivewHolder);

                    m_viewHolder.m_tvewHolder = (TextView) view
                    		.findViewById(R.id.vod_activity_tvw_sec_nav_columnname);
                    m_viewHolder.m_tvewHolder.setTypeface(FontTypefaceUtil.getTypeFaceLight());

                    m_viewHolder.m_llayoutHlvewItem = (LinearLayout) view
                    		.findViewById(R.id.vod_activity_sec_nav_column_llayout);
                    m_viewHolder.m_llayoutHlvewItem.setPadding(12, 5, 12, 0);
                    DisplayManager.scaleView(m_viewHolder.m_llayoutHlvewItem);
                    view.setTag(m_viewHolder);
                }
                else
                {
                    m_viewHolder = (ViewHolder) view.getTag();
                }


                m_viewHolder.m_tvewHolder.setText(columnQueryRsp.getColumnName());

                if (position == m_iSelectedColumn)
                {
                    m_viewHolder.m_ivewHolder.setVisibility(View.VISIBLE);
                    m_viewHolder.m_tvewHolder.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                    // 防止多次滑动时字体大小的混乱显示
            		m_viewHolder.m_tvewHolder.setTextSize(20);

                    DisplayManager.scaleView(m_viewHolder.m_tvewHolder);
                    m_viewHolder.m_tvewHolder.setTextColor(
                    		getResources().getColor(R.color.program_title_color));
                }
                else
                {
                    m_viewHolder.m_ivewHolder.setVisibility(View.INVISIBLE);
                    m_viewHolder.m_tvewHolder.setTextSize(18);

                    DisplayManager.scaleView(m_viewHolder.m_tvewHolder);
                    m_viewHolder.m_tvewHolder.setTextColor(
                    		getResources().getColor(R.color.white));
                }

            }
            else
            {
                view = null;
            }
            
            return view;
        }

    }

    /**
     * Poster strip adapter: row count and row data come from the external list loader, while the
     * nested m_loaderData supplies the showView and resetView that paint each ViewHolder.
     */
    private class HListViewPosterAdapter extends ListAdapterSimple
    {
    	/** 上下文对象 */
    	private Context m_ctxActivity = null;
    	
    	/** 点播列表项数据加载器 */
    	private CommonListDataLoader m_loaderOther = null;
    	
		/** 临时的Item **/
		private LinearLayout mLayoutTMP = null;
		
    	public HListViewPosterAdapter(Context context)
    	{
    		m_ctxActivity = context;
    	}

    	/**
    	 * A null loader is ignored, leaving the adapter at 0 rows; otherwise the loader is given
    	 * m_loaderData through setLoaderOverrideShowView.
    	 */
    	public void setDataLoaderOther(final CommonListDataLoader loader)
    	{
    		if (null != loader)
    		{
    			m_loaderOther = loader;
    			
    			// 设置Item项显示数据
    			loader.setLoaderOverrideShowView(m_loaderData);
    		}
    	}
    	
    	/**
    	 * 通过setLoaderOverrideShowView()绑定到外部数据加载器, 更新Item项的数据
    	 */
    	private CommonListDataLoader m_loaderData = new CommonListDataLoader(new ArrayList<String>())
    	{
    		// This loader builds no request of its own; only its view callbacks are used.
    		@Override
    		public BaseRequest getRequest()
            {
                return null;
            }

    		@Override
    		public void onUpdateResult(final Map<String, Object> mapResult)
    		{}

			// Errors on the first page are only logged.
			@Override
			public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
			{
				if (0 != iErrorCode)
				{
					LogEx.w("CommonListDataLoader", "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
				}
			}

			// Paints one poster cell: outside the demo build, a locked column for a source other
			// than VIDEOTEKA or VIDEOCLUB shows the locked image, otherwise the poster from
			// vod_posterfilelist is loaded.
			@Override
			public void showView(CommonViewHolder viewHolder, final Map<String, Object> mapResult)
			{
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				if (!ClientConst.IS_UI_DEMO_VERSION)
				{
					if (null != mapResult)
					{
						String strColumnCode = StringUtil.getStringFromObject(
								mapResult.get("vod_columncode"));
						if (!"VIDEOTEKA".equals(m_strIntentFrom)
								&& !"VIDEOCLUB".equals(m_strIntentFrom)
								&& ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode)
								&& !ColumnLockMgr.getInstance().getLockStatus())
						{
							viewHolderCurrent.m_ivewHolder.setImageResource(R.drawable.vod_poster_locked);
						}
						else
						{
							String strPosterLocalUrl = StringUtil.getStringFromObject(
									mapResult.get("vod_posterfilelist"));

							ImageDisplayMgr.getInstance().showImageView(strPosterLocalUrl,
									viewHolderCurrent.m_ivewHolder);
						}
					}
				}

				// The holder's position is compared with m_iCurSelectedPos, so the highlight
				// follows the chosen program when cells are reused, and the highlighted frame
				// becomes mLayoutTMP for the click listener.
				if (viewHolderCurrent.m_iPosition == m_iCurSelectedPos)
				{
					viewHolderCurrent.m_llayoutHlvewItemSec
							.setBackgroundResource(R.drawable.vod_detail_activity_selected_vod_image_bg);

					setLayoutTMP(viewHolderCurrent.m_llayoutHlvewItemSec);
				}else{
					viewHolderCurrent.m_llayoutHlvewItemSec.setBackgroundDrawable(null);
				}
			}

			// Before reuse, the image tag is cleared and the default poster shown.
			@Override
			public void resetView(CommonViewHolder viewHolder)
			{
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				viewHolderCurrent.m_ivewHolder.setTag("");
				viewHolderCurrent.m_ivewHolder.setImageResource(R.drawable.common_default_poster);
			}
    		
    	};

    	/**
    	 * Creates or reuses the cell, then asks the external loader for the row at this position,
    	 * passing the holder so the row can be painted into it.
    	 */
    	@Override
    	public View getView(int position, View view, ViewGroup group)
    	{
    		ViewHolder viewHolder;
    		if (null == view)
    		{
    			LayoutInflater inflater = (LayoutInflater) m_ctxActivity
    					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			view = inflater.inflate(R.layout.vod_detail_activity_hlvw_item, null);
    			viewHolder = new ViewHolder();

    			viewHolder.m_ivewHolder = (ImageView) view.findViewById(R.id.vod_detail_activity_top_hlvew_poster);
    			viewHolder.m_llayoutHlvewItem = (LinearLayout) view.findViewById(R.id.vod_detail_activity_llayout_hlvew_item);
                viewHolder.m_llayoutHlvewItemSec = (LinearLayout) view.findViewById(R.id.vod_detail_activity_llayout_hlvew_item_sec);

                // 屏幕适配
                DisplayManager.scaleView(viewHolder.m_ivewHolder);
    			DisplayManager.scaleView(viewHolder.m_llayoutHlvewItemSec);
    			DisplayManager.scaleView(viewHolder.m_llayoutHlvewItem);
                view.setTag(viewHolder);
    		}
    		else
    		{
    			viewHolder = (ViewHolder) view.getTag();
    		}


    		m_loaderOther.getData(position, viewHolder);
    		LogEx.d(LOG_TAG, "position = " + position);
    		
    		return view;
    	}
    	

    	@Override
    	public int getCount()
    	{
    		// The demo build shows 18 cells; otherwise the loader's count is capped by
    		// getShowVodCount for the selected column's type.
    		return ClientConst.IS_UI_DEMO_VERSION ? 18
    				: (null == m_loaderOther ? 0 : getShowVodCount(m_loaderOther.getCount()));
    	}

    	@Override
    	public Object getItem(int position)
    	{
    		return m_loaderOther.getData(position, null);
    	}

    	@Override
    	public long getItemId(int position)
    	{
    		return 0;
    	}
    	
    	/**
    	 * Clears and then destroys both loaders; the external one was taken out of GlobalDataMgr
    	 * in createTopArea, so this call ends its use.
    	 */
    	public void clear()
    	{
    		if (null != m_loaderOther)
    		{
    			m_loaderOther.clear();
    		}
    		m_loaderData.clear();
    		if (null != m_loaderOther)
    		{
    			m_loaderOther.destroy();
    		}
    		m_loaderData.destroy();
    	}

		public LinearLayout getLayoutTMP() {
			return mLayoutTMP;
		}

		public void setLayoutTMP(LinearLayout mLayoutTMP) {
			this.mLayoutTMP = mLayoutTMP;
		}

    }

}
