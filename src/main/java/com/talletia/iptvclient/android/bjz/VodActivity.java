package com.talletia.iptvclient.android.bjz;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.ui.CommonListAdapter;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.GalleryWith3D;
import com.talletia.iptvclient.android.androidsdk.ui.ListViewWithTitle;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.ColumnType;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.operation.play.LimitLevelLockMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.ListAdapterSimple;
import com.talletia.iptvclient.android.baseclient.operation.vod.VodCountDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.ColumnQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.CountryListQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.GenreListQueryRsp;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ListViewWithTitle.IListViewExClick, so each filter slot's list reports item clicks to
 * onItemClick and keys to onItemKey, and Handler.Callback through handleMessage, which handles no
 * message. Most state is held in plain fields that the anonymous loaders, the listeners and the
 * inner adapters read and write, so the order in which the loaders' callbacks arrive decides what
 * the filters and lists show at any moment.
 */
public class VodActivity extends IPTVClientBaseActivity implements ListViewWithTitle.IListViewExClick, Handler.Callback
{
    /**
     * 日志标志
     */
    private static final String LOG_TAG = "VodActivity";
    
    public static final int COL_NUMBER_PER_SCREEN = 4;
    
    /**
     * 搜索列表每屏海报数
     */
    private static final int SEARCH_IMAGE_NUMBER_PER_SCREEN = 5;
    
    /**
     * 栏目列表控件
     */
    private HListView m_hlVewColumnList;
    
    /**
     * 栏目预览的Item宽度
     */
    public static final int IMAGE_COLUMN_LIST_ITEM_WIDTH = 210;
    
    /**
     * 栏目的海报item宽度
     */
    public static final int IMAGE_POSTER_LIST_ITEM_WIDTH = 244;
    
    /** 启动来源标记 */
    private static String m_strIntentFromTag;
    
    /**
     * 当前视频类型标签 VIDEOTEKA时为TVOD、VIDEOCLUB时为SVOD
     */
    public String m_strVodTag;
    
    /** 二级导航标记 */
    private String m_strNavTag;
    
    /**
     * 父界面
     */
    private MainFrameActivity m_iptvBaseActivity;
    
    /**
     * 一级导航加载数据完成标志
     */
    private boolean m_bGetColumnListSuccFlag = false;
    
    /** SVOD二级栏目列表准备好标记 */
    protected boolean m_bGetSVODColumnListSuccFlag = false;
    
    /** TVOD二级栏目列表准备好标记 */
    protected boolean m_bGetTVODColumnListSuccFlag = false;
    
    /**
     * 配置参数：导航的影片栏目Key
     */
    private String m_strKeyOfMovieColumn = "";
    
    /**
     * 配置参数：导航的音乐栏目Key
     */
    private String m_strKeyOfMusicColumn = "";
    
    /**
     * 当前选中的栏目位置
     */
    private int m_iSelectColumnPosition = -1;
    
    /** SVOD一级栏目code */
    private String m_strRootColumnCode = "";
    
    /**
     * 一级子栏目数据列表。<br/>
     * 1、如果为SVOD，则子栏目为SubscriptionList<br/>
     * 2、如果为TVOD，则子栏目为Category
     */
    private List<ColumnQueryRsp> m_listColumnData;
    
    /**
     * Third-level SVOD columns, filled by m_loaderChildColumn when m_strVodTag is not VIDEOTEKA,
     * or taken from the parent's SVOD third-level cache keyed by the root code. getCategoryList
     * keeps the entries whose parent code equals m_strColumnCode to build the category filter
     * slot.
     */
    private List<ColumnQueryRsp> m_listSVODChildColumnData;
    
    /**
     * TVOD child columns, filled by m_loaderChildColumn when m_strVodTag is VIDEOTEKA, or taken
     * from the parent's TVOD cache keyed by the root column code; they feed the category filter
     * slot in the same way as the SVOD list.
     */
    private List<ColumnQueryRsp> m_listTVODChildColumnData;
    
    /** 点播分类2级数据 */
    private List<ColumnQueryRsp> m_listCategoryColumnData;
    
    /** 当前选中的分类栏目code */
    private String m_strCategoryColumnCode;
    
    //过滤条件值，进入vod页面或点击一级栏目时清空
    private String m_strGenre;
    
    /**
     * First letter chosen in filter slot 4 for a non-music column; the search request sends it as
     * vod_querykey together with vod_matchtype 1. Null means no letter filter is applied.
     */
    private String m_strCharacter;
    
    /**
     * Artist first letter chosen in music filter slot 3; the search request sends it as
     * vod_actorkey.
     */
    private String m_strArtistCharacter;
    
    /**
     * Song first letter chosen in music filter slot 4; the search request sends it as
     * vod_namefirst.
     */
    private String m_strSongCharacter;
    
    /**
     * Release-year filter text built by setYearValue, either a single year or a dash followed by a
     * year; the search request sends it as vod_releasedate.
     */
    private String m_strYear;
    
    /** 当前栏目的栏目code */
    private String m_strColumnCode;
    
    /** 当前栏目对应的AZ栏目code */
    private String m_strColumnCodeAZ;
    
    /** 用于保存栏目的对应的AZ栏目 */
    private HashMap<String, String> mMapColumnAZ;
    
    /**
     * Number of filter slots in the gallery: 5 normally, 3 when ClientSwithConfig hides country
     * info. onCreate sets it before bindWidgets, which narrows the gallery when it is 3, and
     * initFilterList creates the same number of slots.
     */
    private int m_iFilterItemNum = 5;
    
    private GalleryWith3D m_galleryWith3DFilter;
    
    private GalleryWith3DVodFilterAdapter m_adapterGalleryWith3DFilter;
    
    /**
     * Raw gallery position of the centred filter list, not a slot index; the filter adapter
     * compares positions with it modulo the slot count. The starting value 2 matches the gallery
     * selection 10002 used for five slots, since (10002 - 2) % 5 = 0 marks position 10002 as the
     * centre.
     */
    private int m_iSelectedFilterPosition = 2;
    
    private LinearLayout m_llayoutNaviSecondLevel;  //一级导航容器
    
    private LinearLayout m_llayoutVodList; //vod列表容器
    
    /**
     * Bottom poster list. Its adapter is replaced by a new VodSearchListAdapter whenever a filter
     * or column changes, which drops the previous results together with the old loader.
     */
    private HListView m_hlVewVodSearchList;
    
    private VodSearchListAdapter m_hlVewAdapterVodSearchList; //底部vod影片适配器
    
    private ColumnListAdapter m_adapterColumnList; //一级导航适配器
    
    /**
     * Country name chosen in filter slot 3 for a non-music column; the search request sends it as
     * vod_countryname.
     */
    private String m_strCountry;
    
    /**  filter国家查询成功标记 */
    private boolean m_bGetCountryListSuccFlag = false;
    
    /** 正在查询filter国家标记 */
    protected boolean m_bIsCountryListQuerying = false;
    
    /** filter Genre查询成功标记 */
    private boolean m_bGetGenreListSuccFlag = false;
    
    /** 正在查询filter Genre标记 */
    protected boolean m_bIsGenreListQuerying = false;
    
    /**
     *  是否需要强制选中Gallery中心项
     */
    private boolean mbNeedSelect = false;
    
    /** filter Country数据 */
    private List<CountryListQueryRsp> m_listCountryData;
    
    /** filter Genre数据 */
    private List<GenreListQueryRsp> m_listGenreData;
    
    /** Country title和用于筛选的内容 */
    private List<String> m_listCountryNames = new ArrayList<String>();
    
    /** Genre title和用于筛选的内容  */
    private List<String> m_listGenres = new ArrayList<String>();
    
    /**
     * One string list per filter slot, index-aligned with m_listListViews: element 0 is the slot's
     * title and the rest are the choices shown. Slots are year, category, genre, then country and
     * first letter, or artist and song letters when the current column is the music column.
     */
    private List<List<String>> m_listVodFilter;
    
    /**
     * One ListViewWithTitle per filter slot, created by initFilterList (or initUIDemoVersion) and
     * reused by the gallery adapter for every position that maps to that slot; onItemClick finds
     * the slot of a clicked list by reference in this list. Being non-null also tells onNewIntent
     * that init() has run.
     */
    private List<ListViewWithTitle> m_listListViews;
    
    /**
     * vod列表页码显示
     */
    private NormalRegularTextView m_tvewVodListPage;
    
    /**
     * 密码输入区域
     */
    private LinearLayout m_llayoutColumnLock;
    
    /**
     * Second password panel, shown when the locked column is the selected category column; the top
     * panel m_llayoutColumnLock serves the root and first-level columns.
     */
    private LinearLayout m_llayoutColumnLockBottom;
    
    /**
     * Checks the typed password; unLock returning 0 means it was accepted. Created lazily by
     * whichever of initColumnLock or initColumnLockBottom runs first, so both panels share one
     * instance.
     */
    private LimitLevelLockMgr mLimitLevelLockMgr = null;
    
    /**
     * Confirm button of the top lock panel; its click listener, set in initColumnLock, runs the
     * unlock and then either init() or the first page load depending on bIsUnlockRootColumn.
     */
    private Button mBtnColumnLockConfirm = null;
    
    private Button mBtnColumnLockConfirmBottom = null;
    
    /**
     * Password field of the top panel; onDestroy hides it and drops the reference, as it does for
     * the bottom field.
     */
    private EditText mEditTextColumnLockInput = null;
    
    private EditText mEditTextColumnLockInputBottom = null;
    
    /**
     * 解锁的是一级栏目则为true，二级栏目则为false
     */
    private boolean bIsUnlockRootColumn = true;
    
    /**
     * 解锁失败提示框
     */
    ConfirmDialog mdlgPasswordMismatchConfirm = null;
    
    /**
     * 弱引用
     */
    private WeakReference<Context> mWeakReferenceContext = null;
    
    /** vod sub column 信息获取 **/
    private CommonListDataLoader m_loaderColumn = new CommonListDataLoader(setColumnListFileds())
    {
        // Requests the level-1 columns under m_strRootColumnCode with message code 1518. The
        // parameter map is cleared before the two parameters are put, so the request carries
        // exactly these two.
        @Override
        public BaseRequest getRequest()
        {
            BaseRequest request = new BaseRequest();
            request.setMsgCode(1518);
            
            Map<String, String> mapParams = request.getRequestParamsMap();
            if (mapParams != null)
            {
                mapParams.clear();
                mapParams.put("col_columncode", m_strRootColumnCode);
                mapParams.put("col_columnlevel", "1");
            }
            return request;
        }
        
        // Called for each returned row; appends a ColumnQueryRsp to m_listColumnData without
        // clearing it, so callers clear the list before prepareAllData, as
        // isSvodSecondColumnListReady does on a cache miss.
        @Override
        public void onUpdateResult(Map<String, Object> mapResult)
        {
            ColumnQueryRsp columnQueryRsp = new ColumnQueryRsp();
            columnQueryRsp.setTotalCount(StringUtil.getStringFromObject(mapResult.get("totalcount")));
            columnQueryRsp.setColumnCode(StringUtil.getStringFromObject(mapResult.get("col_columncode")));
            columnQueryRsp.setColumnName(StringUtil.getStringFromObject(mapResult.get("col_columnname")));
            columnQueryRsp.setParentCode(StringUtil.getStringFromObject(mapResult.get("col_parentcode")));
            columnQueryRsp.setColumnType(StringUtil.getStringFromObject(mapResult.get("col_columntype")));
            m_listColumnData.add(columnQueryRsp);
        }
        
        // On success it either accepts the list as loaded, when ClientSwithConfig shows empty
        // columns, or hands it to m_loadDelEmptyColumn, whose showView performs the same caching,
        // selection, adapter and lock steps after pruning. Error 50991021 is only logged; any
        // other error also shows a load-failed toast.
        @Override
        public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
        {
            if (iErrorCode == 0)
            {
                if (ClientSwithConfig.isEmptyColumnIsShow())
                {
                    m_bGetColumnListSuccFlag = true;
                    
                    // Stores the loaded list in the parent's second-level column manager under the
                    // root code, after clearing that manager, so isSvodSecondColumnListReady can
                    // reuse it when the page is reopened from the detail page.
                    MainFrameActivity parent = (MainFrameActivity)getParent();
                    if (parent != null && parent.mVodSecondColumnDataMgr != null
                        && parent.mVodSecondColumnDataMgr.m_HashSVODSecondColumnData != null)
                    {
                        parent.mVodSecondColumnDataMgr.clear();
                        parent.mVodSecondColumnDataMgr.m_HashSVODSecondColumnData.put(m_strRootColumnCode, m_listColumnData);
                    }
                    
                    // Selects the first column, builds the column row, rebuilds the filter slots
                    // for that column, then checks its lock. The lock check uses the column's
                    // configured AZ column when one exists, else the column itself, and an
                    // unlocked column loads the first page through initSubColumn.
                    setSelectColumnCode(0);
                    setColumnAdapter();
                    dispalyFilterList();
                    if (m_strColumnCode != null)
                    {
                        m_strColumnCodeAZ = getAZColumnCode(m_strColumnCode);
                        
                        if (m_strColumnCodeAZ != null)
                        {
                            checkColumnLockOfSubColumn(m_strColumnCodeAZ);
                        }
                        else
                        {
                            checkColumnLockOfSubColumn(m_strColumnCode);
                            
                        }
                        
                    }
                }
                else
                {
                    // Asks for the VOD counts of the loaded columns; the page is built in that
                    // loader's showView once the counts arrive.
                    m_loadDelEmptyColumn.load();
                }
            }
            else if (iErrorCode == 50991021)
            {
                LogEx.w("CommonListDataLoader", "load column  list is null,iErrorCode: " + iErrorCode);
            }
            else
            {
                ShowMsg.showToast(VodActivity.this,
                    ClientErrCode.getString(VodActivity.this,
                        R.string.app_hint_load_data_failed,
                        iErrorCode));
                LogEx.w("CommonListDataLoader", "load column failed!iErrorCode: " + iErrorCode);
            }
        }
        
        @Override
        public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
        {
            
        }
        
        @Override
        public void resetView(CommonViewHolder viewHolder)
        {
            
        }
    };
    
    /** 三级子栏目信息获取 **/
    private CommonListDataLoader m_loaderChildColumn = new CommonListDataLoader(setColumnListFileds())
    {
        // Same 1518 query as m_loaderColumn, but the level depends on the tag: level 1 under the
        // root code for VIDEOTEKA, level 2 under the root code otherwise.
        @Override
        public BaseRequest getRequest()
        {
            BaseRequest request = new BaseRequest();
            request.setMsgCode(1518);
            
            Map<String, String> mapParams = request.getRequestParamsMap();
            if (mapParams != null)
            {
                mapParams.clear();
                if ("VIDEOTEKA".equals(m_strVodTag))
                {
                    mapParams.put("col_columncode", m_strRootColumnCode);
                    mapParams.put("col_columnlevel", "1");
                }
                else
                {
                    mapParams.put("col_columncode", m_strRootColumnCode);
                    mapParams.put("col_columnlevel", "2");
                }
            }
            return request;
        }
        
        // Routes each row into the TVOD or SVOD child list by the current m_strVodTag, so the tag
        // read at response time decides which list grows; callers clear the matching list before
        // starting the load.
        @Override
        public void onUpdateResult(Map<String, Object> mapResult)
        {
            ColumnQueryRsp columnQueryRsp = new ColumnQueryRsp();
            columnQueryRsp.setTotalCount(StringUtil.getStringFromObject(mapResult.get("totalcount")));
            columnQueryRsp.setColumnCode(StringUtil.getStringFromObject(mapResult.get("col_columncode")));
            columnQueryRsp.setColumnName(StringUtil.getStringFromObject(mapResult.get("col_columnname")));
            columnQueryRsp.setParentCode(StringUtil.getStringFromObject(mapResult.get("col_parentcode")));
            columnQueryRsp.setColumnType(StringUtil.getStringFromObject(mapResult.get("col_columntype")));
            
            if ("VIDEOTEKA".equals(m_strVodTag))
            {
                m_listTVODChildColumnData.add(columnQueryRsp);
            }
            else
            {
                m_listSVODChildColumnData.add(columnQueryRsp);
            }
        }
        
        // Marks the matching child list ready and rebuilds the filters so the category slot picks
        // up the children. When empty columns are hidden, m_loadDelCatagoryEmptyColumn prunes the
        // list first and sets the flag itself. Failures here are only logged, with no toast.
        @Override
        public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
        {
            if (iErrorCode == 0)
            {
                if (ClientSwithConfig.isEmptyColumnIsShow())
                {
                    if ("VIDEOTEKA".equals(m_strVodTag))
                    {
                        m_bGetTVODColumnListSuccFlag = true;
                    }
                    else
                    {
                        m_bGetSVODColumnListSuccFlag = true;
                    }
                    
                    dispalyFilterList();
                }
                else
                {
                    m_loadDelCatagoryEmptyColumn.load();
                }
            }
            else if (iErrorCode == 50991021)
            {
                LogEx.w("CommonListDataLoader", "load column  list is null,iErrorCode: " + iErrorCode);
            }
            else
            {
                LogEx.w("CommonListDataLoader", "load column failed!iErrorCode: " + iErrorCode);
            }
        }
        
        @Override
        public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
        {
            
        }
        
        @Override
        public void resetView(CommonViewHolder viewHolder)
        {
            
        }
    };
    
    /**
     * 针对普通一级栏目的loader
     */
    private VodCountDataLoader m_loadDelEmptyColumn = new VodCountDataLoader(VodCountDataLoader.getDefaultResultFieldList())
    {
        // Builds a code-to-count map from the 1521 response, then drops from m_listColumnData each
        // column whose count is "0" or absent. Example: columns A, B and C with counts A=12 and
        // B=0 and no entry for C leave only A. It then caches the list and builds the page as
        // m_loaderColumn does, except that a page opened from the detail page restores its saved
        // column position instead of position 0.
        @SuppressWarnings("unchecked")
        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            int iReturnCode = rsp.getResultCode();
            if (iReturnCode == 0)
            {
                LogEx.d(LOG_TAG, "m_loadDelEmptyColumn： rsp success!");
                
                Map<String, String> vodCountMap = new HashMap<String, String>();
                
                for (int i = 0; i < rsp.getResponseDataList().size(); i++)
                {
                    Map<String, Object> mapData = (Map<String, Object>)rsp.getResponseDataList().get(i);
                    String strVodCount = StringUtil.getStringFromObject(mapData.get("col_vodcount"));
                    String strTempColumnCode = StringUtil.getStringFromObject(mapData.get("col_columncode"));
                    
                    vodCountMap.put(strTempColumnCode, strVodCount);
                }
                
                // Removal goes through the iterator, so the list can shrink while it is being
                // walked without a ConcurrentModificationException.
                Iterator<ColumnQueryRsp> iterator = m_listColumnData.iterator();
                while (iterator.hasNext())
                {
                    String strColumnCode = iterator.next().getColumnCode();
                    String strVodCount = vodCountMap.get(strColumnCode);
                    
                    if ("0".equals(strVodCount) || strVodCount == null)
                    {
                        iterator.remove();
                        LogEx.d(LOG_TAG, "m_loadDelEmptyColumn, strColumnCode: " + strColumnCode + " has no vod program");
                    }
                }
                
                m_bGetColumnListSuccFlag = true;
                
                MainFrameActivity parent = (MainFrameActivity)getParent();
                if (parent != null && parent.mVodSecondColumnDataMgr != null
                    && parent.mVodSecondColumnDataMgr.m_HashSVODSecondColumnData != null)
                {
                    parent.mVodSecondColumnDataMgr.clear();
                    
                    parent.mVodSecondColumnDataMgr.m_HashSVODSecondColumnData.put(m_strRootColumnCode, m_listColumnData);
                }
                
                // 从详情页面跳转而来，
                if ("Detail".equals(m_strIntentFromTag))
                {
                    setSelectColumnCode(m_iSelectColumnPosition);
                }
                else
                {
                    setSelectColumnCode(0);
                }
                
                setColumnAdapter();
                dispalyFilterList();
                if (m_strColumnCode != null)
                {
                    m_strColumnCodeAZ = getAZColumnCode(m_strColumnCode);
                    
                    if (m_strColumnCodeAZ != null)
                    {
                        checkColumnLockOfSubColumn(m_strColumnCodeAZ);
                    }
                    else
                    {
                        checkColumnLockOfSubColumn(m_strColumnCode);
                    }
                }
                
            }
            else if (iReturnCode == 50991021)
            {
                LogEx.w(LOG_TAG, "Vod count is null,iReturnCode: " + iReturnCode);
            }
            else
            {
                ShowMsg.showToast(VodActivity.this,
                    ClientErrCode.getString(VodActivity.this,
                        R.string.app_hint_load_data_failed,
                        iReturnCode));
                LogEx.w(LOG_TAG, "load Vod count failed!iReturnCode: " + iReturnCode);
            }
        }
        
        // Joins the column codes of m_listColumnData into one comma-separated value, for example
        // A,B,C, and asks for their counts with message code 1521. An empty list builds no request
        // and returns null.
        @Override
        public BaseRequest getRequest()
        {
            LogEx.d(LOG_TAG, "getRequest do");
            boolean flag = true;
            int num = m_listColumnData.size();
            LogEx.d(LOG_TAG, "num=" + num + ",m_listColumnData=" + m_listColumnData.toString());
            
            StringBuffer columnCodeBuffer = new StringBuffer();
            for (int i = 0; i < num; i++)
            {
                String strColumnCode = m_listColumnData.get(i).getColumnCode();
                if (flag)
                {
                    columnCodeBuffer.append(strColumnCode);
                    flag = false;
                }
                else
                {
                    columnCodeBuffer.append(",").append(strColumnCode);
                }
            }
            
            LogEx.d(LOG_TAG, "columnCodeBuffer=" + columnCodeBuffer);
            
            BaseRequest req = null;
            if (StringUtil.isEmptyString(columnCodeBuffer.toString()))
            {
                LogEx.d(LOG_TAG, "columnCodeBuffer is empty");
            }
            else
            {
                req = new BaseRequest();
                Map<String, String> reqParaMap = req.getRequestParamsMap();
                
                if (reqParaMap != null)
                {
                    reqParaMap.clear();
                    reqParaMap.put("col_columncode", columnCodeBuffer.toString());
                    req.setMsgCode(1521);
                }
            }
            return req;
        }
        
        @Override
        public void resetView()
        {
        }
    };
    
    /**
     * 针对分类栏目的loader
     */
    private VodCountDataLoader m_loadDelCatagoryEmptyColumn = new VodCountDataLoader(VodCountDataLoader.getDefaultResultFieldList())
    {
        // Same pruning as m_loadDelEmptyColumn, applied to the TVOD or SVOD child list chosen by
        // m_strVodTag; afterwards it marks that list ready and rebuilds the filter slots so the
        // category slot shows only non-empty children.
        @SuppressWarnings("unchecked")
        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            int iReturnCode = rsp.getResultCode();
            if (iReturnCode == 0)
            {
                LogEx.d(LOG_TAG, "m_loadDelCatagoryEmptyColumn： rsp success!");
                
                Map<String, String> vodCountMap = new HashMap<String, String>();
                
                for (int i = 0; i < rsp.getResponseDataList().size(); i++)
                {
                    Map<String, Object> mapData = (Map<String, Object>)rsp.getResponseDataList().get(i);
                    String strVodCount = StringUtil.getStringFromObject(mapData.get("col_vodcount"));
                    String strTempColumnCode = StringUtil.getStringFromObject(mapData.get("col_columncode"));
                    
                    vodCountMap.put(strTempColumnCode, strVodCount);
                }
                
                Iterator<ColumnQueryRsp> iterator;
                if ("VIDEOTEKA".equals(m_strVodTag))
                {
                    iterator = m_listTVODChildColumnData.iterator();
                }
                else
                {
                    iterator = m_listSVODChildColumnData.iterator();
                }
                
                while (iterator.hasNext())
                {
                    String strColumnCode = iterator.next().getColumnCode();
                    String strVodCount = vodCountMap.get(strColumnCode);
                    
                    if ("0".equals(strVodCount) || strVodCount == null)
                    {
                        iterator.remove();
                        LogEx.d(LOG_TAG, "m_loadDelCatagoryEmptyColumn, strColumnCode: " + strColumnCode
                            + " has no vod program");
                    }
                }
                
                if ("VIDEOTEKA".equals(m_strVodTag))
                {
                    m_bGetTVODColumnListSuccFlag = true;
                    
                }
                else
                {
                    m_bGetSVODColumnListSuccFlag = true;
                }
                dispalyFilterList();
            }
            else if (iReturnCode == 50991021)
            {
                LogEx.w(LOG_TAG, "Vod count is null,iReturnCode: " + iReturnCode);
            }
            else
            {
                ShowMsg.showToast(VodActivity.this,
                    ClientErrCode.getString(VodActivity.this,
                        R.string.app_hint_load_data_failed,
                        iReturnCode));
                LogEx.w(LOG_TAG, "load Vod count failed!iReturnCode: " + iReturnCode);
            }
        }
        
        // Joins the codes of the child list for the current tag with commas; an empty list yields
        // a null request, the same rule as m_loadDelEmptyColumn.
        @Override
        public BaseRequest getRequest()
        {
            LogEx.d(LOG_TAG, "getRequest do");
            boolean flag = true;
            int num;
            
            StringBuffer columnCodeBuffer = new StringBuffer();
            if ("VIDEOTEKA".equals(m_strVodTag))
            {
                num = m_listTVODChildColumnData.size();
                LogEx.d(LOG_TAG, "num=" + num + ",m_listTVODChildColumnData=" + m_listTVODChildColumnData.toString());
                for (int i = 0; i < num; i++)
                {
                    String strColumnCode = m_listTVODChildColumnData.get(i).getColumnCode();
                    if (flag)
                    {
                        columnCodeBuffer.append(strColumnCode);
                        flag = false;
                    }
                    else
                    {
                        columnCodeBuffer.append(",").append(strColumnCode);
                    }
                }
            }
            else
            {
                num = m_listSVODChildColumnData.size();
                LogEx.d(LOG_TAG, "num=" + num + ",m_listSVODChildColumnData=" + m_listSVODChildColumnData.toString());
                for (int i = 0; i < num; i++)
                {
                    String strColumnCode = m_listSVODChildColumnData.get(i).getColumnCode();
                    if (flag)
                    {
                        columnCodeBuffer.append(strColumnCode);
                        flag = false;
                    }
                    else
                    {
                        columnCodeBuffer.append(",").append(strColumnCode);
                    }
                }
            }
            
            LogEx.d(LOG_TAG, "columnCodeBuffer=" + columnCodeBuffer);
            
            BaseRequest req = null;
            if (StringUtil.isEmptyString(columnCodeBuffer.toString()))
            {
                LogEx.d(LOG_TAG, "columnCodeBuffer is empty");
            }
            else
            {
                req = new BaseRequest();
                Map<String, String> reqParaMap = req.getRequestParamsMap();
                
                if (reqParaMap != null)
                {
                    reqParaMap.clear();
                    reqParaMap.put("col_columncode", columnCodeBuffer.toString());
                    req.setMsgCode(1521);
                }
            }
            return req;
        }
        
        @Override
        public void resetView()
        {
        }
    };
    
    /** 国家列表数据 **/
    private CommonListDataLoader m_loaderCountry = new CommonListDataLoader(getCountryQueryResultFieldList())
    {
        
        // Asks for the first page of countries with message code 1523 and an empty parameter map.
        @Override
        public BaseRequest getRequest()
        {
            BaseRequest request = new BaseRequest();
            request.setPageNum(1);
            request.setMsgCode(1523);
            
            Map<String, String> mapParams = request.getRequestParamsMap();
            if (mapParams != null)
            {
                mapParams.clear();
            }
            
            return request;
        }
        
        @Override
        public void onUpdateResult(Map<String, Object> mapResult)
        {
            
        }
        
        @Override
        public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
        {
        }
        
        @Override
        public void resetView(CommonViewHolder viewHolder)
        {
        }
        
        // Rebuilds m_listCountryData from the items the loader now holds, reading them by position
        // through getData, since onUpdateResult keeps nothing. The list is then published to the
        // parent's VOD global data so initComponents skips this query on later visits. Filters are
        // redrawn only when the current column is not the music column, whose slots 3 and 4 are
        // letter lists rather than countries.
        @Override
        public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
        {
            if (iErrorCode == 0)
            {
                m_listCountryData.clear();
                
                int iTotalCount = m_loaderCountry.getCount();
                
                for (int iItemPos = 0; iItemPos < iTotalCount; iItemPos++)
                {
                    Map<String, Object> mapResult = m_loaderCountry.getData(iItemPos, null);
                    if (mapResult != null)
                    {
                        CountryListQueryRsp countryListQueryRsp = new CountryListQueryRsp();
                        countryListQueryRsp.setCountryName(StringUtil.getStringFromObject(mapResult.get("filter_countryname")));
                        countryListQueryRsp.setCountryCode(StringUtil.getStringFromObject(mapResult.get("filter_countrycode")));
                        countryListQueryRsp.setCountryId(StringUtil.getStringFromObject(mapResult.get("filter_countryid")));
                        m_listCountryData.add(countryListQueryRsp);
                    }
                }
                
                m_bGetCountryListSuccFlag = true;
                
                // 放到Global Data中去
                MainFrameActivity parent = (MainFrameActivity)getParent();
                if (parent != null && parent.mVodGlobalDataMgr != null)
                {
                    parent.mVodGlobalDataMgr.m_listCountryData = m_listCountryData;
                }
                
                if (!isMusicColumn())
                {
                    dispalyFilterList();
                }
                LogEx.d("CommonListDataLoader", "filter country data ready,totalcount= " + m_listCountryData.size());
            }
            else if (iErrorCode == 50991021)
            {
                LogEx.w("CommonListDataLoader", "load country  list is null,iErrorCode: " + iErrorCode);
            }
            else
            {
                LogEx.w("CommonListDataLoader", "load country failed!iErrorCode: " + iErrorCode);
            }
        }
    };
    
    /** 返回Genre列表 **/
    private CommonListDataLoader m_loaderGenre = new CommonListDataLoader(getGenreQueryResultFieldList())
    {
        @Override
        public BaseRequest getRequest()
        {
            BaseRequest request = new BaseRequest();
            request.setPageNum(1);
            request.setMsgCode(1525);
            
            Map<String, String> mapParams = request.getRequestParamsMap();
            if (mapParams != null)
            {
                mapParams.clear();
            }
            
            return request;
        }
        
        @Override
        public void onUpdateResult(Map<String, Object> mapResult)
        {
            
        }
        
        @Override
        public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
        {
        }
        
        @Override
        public void resetView(CommonViewHolder viewHolder)
        {
            
        }
        
        // Mirrors the country loader for genres (message code 1525): rebuilds m_listGenreData by
        // position, marks it ready, redraws the filters whatever the column, then publishes the
        // list to the parent's VOD global data.
        @Override
        public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
        {
            if (iErrorCode == 0)
            {
                m_listGenreData.clear();
                
                int iTotalCount = m_loaderGenre.getCount();
                
                for (int iItemPos = 0; iItemPos < iTotalCount; iItemPos++)
                {
                    Map<String, Object> mapResult = m_loaderGenre.getData(iItemPos, null);
                    if (mapResult != null)
                    {
                        GenreListQueryRsp genreListQueryRsp = new GenreListQueryRsp();
                        genreListQueryRsp.setGenreName(StringUtil.getStringFromObject(mapResult.get("filter_genrename")));
                        genreListQueryRsp.setGenreId(StringUtil.getStringFromObject(mapResult.get("filter_genreid")));
                        genreListQueryRsp.setGenreType(StringUtil.getStringFromObject(mapResult.get("filter_genretype")));
                        m_listGenreData.add(genreListQueryRsp);
                    }
                }
                
                m_bGetGenreListSuccFlag = true;
                
                dispalyFilterList();
                
                //放到缓存中去
                MainFrameActivity parent = (MainFrameActivity)getParent();
                if (parent != null && parent.mVodGlobalDataMgr != null)
                {
                    parent.mVodGlobalDataMgr.m_listGenreData = m_listGenreData;
                }
                LogEx.d("CommonListDataLoader", "filter genre data ready ");
            }
            else if (iErrorCode == 50991021)
            {
                LogEx.w("CommonListDataLoader", "load genre  list is null,iErrorCode: " + iErrorCode);
            }
            else
            {
                LogEx.w("CommonListDataLoader", "load genre failed!iErrorCode: " + iErrorCode);
            }
        }
    };
    
    /**
     * Builds the page in a fixed order: layout, slot count, widget binding, lock panel listeners,
     * then intent parsing and either a lock panel or init(). initColumnLock and
     * initColumnLockBottom use the widgets that bindWidgets finds, so they come after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        LogEx.d(LOG_TAG, "vodActivity onCreate ");
        setContentView(R.layout.vod_activity_main);
        
        // Set before bindWidgets, which reads m_iFilterItemNum to narrow the filter gallery.
        if (ClientSwithConfig.isCountryInfoIsHide())
        {
            m_iFilterItemNum = 3;
        }
        
        bindWidgets();
        initColumnLock();
        initColumnLockBottom();
        
        // IntentFrom chooses the mode: VIDEOTEKA and VIDEOCLUB set the matching tag, and Detail
        // runs as VIDEOCLUB while restoring the column position saved in SelectColumnPos. Any
        // other value leaves m_strVodTag null, so neither lock branch below runs and init() is not
        // called.
        m_strIntentFromTag = getIntent().getStringExtra("IntentFrom");
        LogEx.d(LOG_TAG, "m_strIntentFromTag = " + m_strIntentFromTag);
        
        if ("VIDEOTEKA".equals(m_strIntentFromTag))
        {
            // 设置TVOD标签,Frame从TVOD标签进入
            m_strVodTag = "VIDEOTEKA";
        }
        else if ("VIDEOCLUB".equals(m_strIntentFromTag))
        {
            // 设置SVOD标签,Frame从SVOD标签进入
            m_strVodTag = "VIDEOCLUB";
        }
        else if ("Detail".equals(m_strIntentFromTag))
        {
            // 从详情页面进入,设置SVOD标签
            m_strVodTag = "VIDEOCLUB";
            m_iSelectColumnPosition = getIntent().getIntExtra("SelectColumnPos", 0);
            LogEx.d(LOG_TAG, "No This Type,m_strIntentFromTag: " + m_strIntentFromTag);
        }
        
        /** 先取出当前VOD的一级栏目ID */
        m_strRootColumnCode = getIntent().getStringExtra("RootColumnCode");
        m_strKeyOfMovieColumn = "Column_Code_VideoClub_Movies";
        m_strKeyOfMusicColumn = "Column_Code_VideoClub_Music";
        
        // RootColumnCode may be empty or one of the aliases TVOD and SVOD, which are resolved to
        // configured column IDs through CommUtil.getColumnID; any other value is used as a column
        // code directly.
        if (StringUtil.isEmptyString(m_strRootColumnCode))
        {
            m_strRootColumnCode = "";
        }
        else if (m_strRootColumnCode.equals("TVOD"))
        {
            m_strRootColumnCode = CommUtil.getColumnID("Column_Code_VideoTeka");
        }
        else if (m_strRootColumnCode.equals("SVOD"))
        {
            m_strRootColumnCode = CommUtil.getColumnID("Column_Code_VideoClub");
        }
        
        // Created here as well as in initComponents because getAZColumnCode, called just below for
        // VIDEOTEKA, reads this map before init() runs.
        if (mMapColumnAZ == null)
        {
            mMapColumnAZ = new HashMap<String, String>();
        }
        
        // For VIDEOTEKA the lock is judged on the root column's configured AZ column when one
        // exists. A locked root shows the top password panel unless ColumnLockMgr's lock status is
        // already true, as it becomes after a successful unlock; init() then waits for the confirm
        // button.
        boolean bIsRootColumnLocked = ColumnLockMgr.getInstance().judgeIsColumnLocked(m_strRootColumnCode);
        if ("VIDEOTEKA".equals(m_strVodTag))
        {
            m_strColumnCodeAZ = getAZColumnCode(m_strRootColumnCode);
            if (m_strColumnCodeAZ != null)
            {
                bIsRootColumnLocked = ColumnLockMgr.getInstance().judgeIsColumnLocked(m_strColumnCodeAZ);
            }
            
            //对传递过来的根栏目进行锁定处理
            m_llayoutNaviSecondLevel.setVisibility(View.GONE);
            
            if (bIsRootColumnLocked && !ColumnLockMgr.getInstance().getLockStatus())
            {
                mEditTextColumnLockInput.requestFocus();
                m_llayoutColumnLock.setVisibility(View.VISIBLE);
            }
            else
            {
                // An unlocked root on the TVOD page reveals the filter gallery, clears the
                // password field and builds the page through init().
                m_galleryWith3DFilter.setVisibility(View.VISIBLE);
                closeSoftInput(mEditTextColumnLockInput);
                mEditTextColumnLockInput.setText("");
                init();
            }
        }
        else if ("VIDEOCLUB".equals(m_strVodTag))
        {
            // VIDEOCLUB judges the lock on the root code itself, not on an AZ column; when
            // unlocked it reveals the column row before init().
            if (bIsRootColumnLocked && !ColumnLockMgr.getInstance().getLockStatus())
            {
                mEditTextColumnLockInput.requestFocus();
                m_llayoutColumnLock.setVisibility(View.VISIBLE);
            }
            else
            {
                m_llayoutNaviSecondLevel.setVisibility(View.VISIBLE);
                closeSoftInput(mEditTextColumnLockInput);
                mEditTextColumnLockInput.setText("");
                init();
            }
        }
        
        LogEx.d(LOG_TAG, " VodActivity starts.");
    }
    
    /**
     * Sets up data structures and the search adapter first, because initSceNavColumn immediately
     * uses m_hlVewAdapterVodSearchList and the column lists.
     */
    private void init()
    {
        //初始化各组件数据结构, 包括适配器
        initComponents();
        
        // VOD标签按键初始化
        initSceNavColumn();
    }
    
    /**
     * Wires the top password panel. Losing focus selects the text and hides the keyboard; touching
     * it clears focus and opens the keyboard, and returning false lets the EditText handle the
     * touch as well.
     */
    private void initColumnLock()
    {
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
        mEditTextColumnLockInput.setInputType(InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        mEditTextColumnLockInput.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                mEditTextColumnLockInput.clearFocus();
                openSoftInput(mEditTextColumnLockInput);
                return false;
            }
        });
        
        if (mLimitLevelLockMgr == null)
        {
            mLimitLevelLockMgr = new LimitLevelLockMgr();
        }
        
        // Input refused by BaseClientUtil.checkInputIsLegal gets a toast and a refocused, emptied
        // field before any unlock attempt. On success it records the unlocked status, hides the
        // panel and either runs init() for a locked root or loads the first page for a locked
        // first-level column. On a wrong password it refocuses the field and shows a one-button
        // dialog when the weakly held context still exists.
        mBtnColumnLockConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mEditTextColumnLockInput.clearFocus();
                mBtnColumnLockConfirm.clearFocus();
                closeSoftInput(mEditTextColumnLockInput);
                String strContent = mEditTextColumnLockInput.getText().toString();
                
                //检查输入合法性
                if (!BaseClientUtil.checkInputIsLegal(strContent))
                {
                    LogEx.w(LOG_TAG, "Invalid Password");
                    mEditTextColumnLockInput.setText("");
                    mEditTextColumnLockInput.requestFocus();
                    openSoftInput(mEditTextColumnLockInput);
                    ShowMsg.showToast(VodActivity.this, ResMgr.getResourceString(R.string.column_lock_input_illegal));
                }
                else
                {
                    int iRetCode = mLimitLevelLockMgr.unLock(strContent);
                    if (iRetCode == 0)
                    {
                        LogEx.d(LOG_TAG, "unlock success");
                        
                        // Sets the shared ColumnLockMgr status to true; the lock checks in this
                        // class require it to be false before asking for a password, so later
                        // locked columns open without one.
                        ColumnLockMgr.getInstance().setLockStatus(true);
                        m_llayoutColumnLock.setVisibility(View.GONE);
                        closeSoftInput(mEditTextColumnLockInput);
                        mEditTextColumnLockInput.setText("");
                        if (bIsUnlockRootColumn) //解的是根栏目,则初始化过滤条件无需单独处理根栏目进入
                        {
                            m_llayoutNaviSecondLevel.setVisibility(View.VISIBLE);
                            m_galleryWith3DFilter.setVisibility(View.VISIBLE);
                            
                            //初始化过滤条件
                            init();
                        }
                        else
                        {
                            // bIsUnlockRootColumn was set false by checkColumnLockOfSubColumn and
                            // init() has already run, so only the first page is loaded; the flag
                            // is then restored for the next root lock.
                            m_galleryWith3DFilter.setVisibility(View.VISIBLE);
                            initSubColumn();
                            bIsUnlockRootColumn = true;
                        }
                    }
                    else
                    {
                        LogEx.w(LOG_TAG, "unlock failed");
                        mEditTextColumnLockInput.setText("");
                        mEditTextColumnLockInput.requestFocus();
                        openSoftInput(mEditTextColumnLockInput);
                        if (mWeakReferenceContext != null && mWeakReferenceContext.get() != null)
                        {
                            Context context = mWeakReferenceContext.get();
                            mdlgPasswordMismatchConfirm = IPTVClientUtil.getConfirmOneButtonDialogInstance(context,
                                new ConfirmDialog.IConfirmDialog()
                                {
                                    @Override
                                    public void onConfirmOK()
                                    {
                                    }
                                    
                                    @Override
                                    public void onConfirmCancel()
                                    {
                                    }
                                    
                                    @Override
                                    public ViewGroup.LayoutParams getLayoutParams()
                                    {
                                        return null;
                                    }
                                });
                            
                            mdlgPasswordMismatchConfirm.showByString(null,
                                ResMgr.getResourceString(R.string.column_lock_input_error),
                                ResMgr.getResourceString(R.string.common_btn_ok));
                        }
                    }
                }
            }
        });
        
    }
    
    /**
     * Wires the bottom panel used for a locked category column, with the same focus, touch and
     * validation steps as initColumnLock. A successful unlock here just loads the first page,
     * since the column and filter structure is already built.
     */
    private void initColumnLockBottom()
    {
        mEditTextColumnLockInputBottom.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    mEditTextColumnLockInputBottom.selectAll();
                    closeSoftInput(mEditTextColumnLockInputBottom);
                }
            }
        });
        
        mEditTextColumnLockInputBottom.setFocusableInTouchMode(true);
        mEditTextColumnLockInputBottom.setFocusable(true);
        mEditTextColumnLockInputBottom.setInputType(InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        mEditTextColumnLockInputBottom.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                LogEx.e(LOG_TAG, "mEditTextColumnLockInputBottom onTouch");
                mEditTextColumnLockInputBottom.clearFocus();
                openSoftInput(mEditTextColumnLockInputBottom);
                return false;
            }
        });
        
        if (mLimitLevelLockMgr == null)
        {
            mLimitLevelLockMgr = new LimitLevelLockMgr();
        }
        
        mBtnColumnLockConfirmBottom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mEditTextColumnLockInputBottom.clearFocus();
                mBtnColumnLockConfirmBottom.clearFocus();
                closeSoftInput(mEditTextColumnLockInputBottom);
                String strContent = mEditTextColumnLockInputBottom.getText().toString();
                
                //检查输入合法性
                if (!BaseClientUtil.checkInputIsLegal(strContent))
                {
                    LogEx.w(LOG_TAG, "Invalid Password");
                    mEditTextColumnLockInputBottom.setText("");
                    mEditTextColumnLockInputBottom.requestFocus();
                    openSoftInput(mEditTextColumnLockInputBottom);
                    ShowMsg.showToast(VodActivity.this, ResMgr.getResourceString(R.string.column_lock_input_illegal));
                }
                else
                {
                    int iRetCode = mLimitLevelLockMgr.unLock(strContent);
                    if (iRetCode == 0)
                    {
                        LogEx.d(LOG_TAG, "unlock success");
                        
                        ColumnLockMgr.getInstance().setLockStatus(true);
                        m_llayoutColumnLockBottom.setVisibility(View.GONE);
                        closeSoftInput(mEditTextColumnLockInputBottom);
                        mEditTextColumnLockInputBottom.setText("");
                        initSubColumn();
                    }
                    else
                    {
                        LogEx.w(LOG_TAG, "unlock failed");
                        mEditTextColumnLockInputBottom.setText("");
                        mEditTextColumnLockInputBottom.requestFocus();
                        openSoftInput(mEditTextColumnLockInputBottom);
                        if (mWeakReferenceContext != null && mWeakReferenceContext.get() != null)
                        {
                            Context context = mWeakReferenceContext.get();
                            mdlgPasswordMismatchConfirm = IPTVClientUtil.getConfirmOneButtonDialogInstance(context,
                                new ConfirmDialog.IConfirmDialog()
                                {
                                    @Override
                                    public void onConfirmOK()
                                    {
                                    }
                                    
                                    @Override
                                    public void onConfirmCancel()
                                    {
                                    }
                                    
                                    @Override
                                    public ViewGroup.LayoutParams getLayoutParams()
                                    {
                                        return null;
                                    }
                                });
                            mdlgPasswordMismatchConfirm.showByString(null,
                                ResMgr.getResourceString(R.string.column_lock_input_error),
                                ResMgr.getResourceString(R.string.common_btn_ok));
                        }
                    }
                }
            }
        });
        
    }
    
    /**
     * Hides the keyboard for the field's window; skipped when no input method is active.
     */
    private void closeSoftInput(EditText editText)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive())
        {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    
    /**
     * Asks the input method to show the keyboard for the field, with no flags.
     */
    private void openSoftInput(EditText editText)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
        {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }
    
    // 重复启动时执行的操作
    @Override
    protected void onNewIntent(Intent intent)
    {
        // Runs when the existing page is started again with a new intent. m_listListViews being
        // non-null shows that init() has run; before that only the tag is updated, for example
        // while the root lock panel is still waiting for a password.
        super.onNewIntent(intent);
        LogEx.d(LOG_TAG, " VodActivity onNewIntent start.");
        LogEx.d(LOG_TAG, "onNewIntent m_strColumnCode:" + m_strColumnCode);
        LogEx.d(LOG_TAG, "onNewIntent m_strVodTag:" + m_strVodTag);
        
        // m_strIntentFromTag is static, so the value read here is also what any other instance of
        // this class sees.
        m_strIntentFromTag = intent.getStringExtra("IntentFrom");
        LogEx.d(LOG_TAG, "onNewIntent,m_strIntentFromTag = " + m_strIntentFromTag);
        
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            initUIDemoVersion();
        }
        else if (m_listListViews != null)
        {
            // Filters and the VOD list are reset on a new intent once init has run, before the
            // column data is re-established.
            clearFilterValue();
            resetSearchVodList();
            // The TVOD page has no column row: the filters and the first page are rebuilt for the
            // root column, then the child columns are taken from cache or queried again.
            if ("VIDEOTEKA".equals(m_strVodTag))
            {
                InitFilterView();
                // 初始化二级栏目信息
                isTVODSecondColumnListReady();
            }
            else
            {
                // Returning from the detail page restores the column the user left, highlights it
                // and re-checks its lock using the list already loaded; any other entry clears the
                // filter highlight and reloads the first-level columns, whose loader selects
                // position 0. Third-level columns are refreshed in both cases.
                if (m_strIntentFromTag.equals("Detail"))
                {
                    m_iSelectColumnPosition = intent.getIntExtra("SelectColumnPos", 0);
                    setSelectColumnCode(m_iSelectColumnPosition);
                    LogEx.d(LOG_TAG, " onNewIntent,m_strColumnCode:" + m_strColumnCode);
                    setColumnAdapter();
                    m_hlVewColumnList.setSelection(m_iSelectColumnPosition);
                    InitFilterView();
                    if (m_strColumnCode != null)
                    {
                        m_strColumnCodeAZ = getAZColumnCode(m_strColumnCode);
                        
                        if (m_strColumnCodeAZ != null)
                        {
                            checkColumnLockOfSubColumn(m_strColumnCodeAZ);
                        }
                        else
                        {
                            checkColumnLockOfSubColumn(m_strColumnCode);
                        }
                    }
                }
                else
                {
                    clearFilterListViewSelectedItem();
                    isSvodSecondColumnListReady();
                }
                // 初始化三级栏目信息
                isSvodThirdColumnListReady();
            }
            
        }
        
    }
    
    /**
     * Clears the filter highlight, rebuilds the slots and queries the first page; the caller has
     * already cleared the filter values, so the request carries none of them.
     */
    private void InitFilterView()
    {
        clearFilterListViewSelectedItem();
        dispalyFilterList();
        LogEx.d(LOG_TAG, "onNewIntent,set filer end.");
        m_hlVewAdapterVodSearchList.prepareFirstPageData();
        LogEx.d(LOG_TAG, "onNewIntent,searchVodlost.");
    }
    
    /**
     * Drops the current adapter so setVodSearchListAdapter creates a fresh one with a new loader,
     * then hides the list and the page counter; the loader's onFirstPageDataReady shows the list
     * again when data arrives.
     */
    private void resetSearchVodList()
    {
        m_hlVewAdapterVodSearchList = null;
        setVodSearchListAdapter();
        if (m_tvewVodListPage != null)
        {
            m_hlVewVodSearchList.setVisibility(View.GONE);
            m_tvewVodListPage.setText("");
            m_tvewVodListPage.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * 绑定所有控件
     */
    private void bindWidgets()
    {
        // Finds and scales the lock panels, column row, filter gallery, poster list and page
        // counter used by the rest of the class, and attaches their listeners.
        m_llayoutColumnLock = (LinearLayout)findViewById(R.id.vod_activity_llayout_columnlock);
        m_llayoutColumnLockBottom = (LinearLayout)findViewById(R.id.vod_activity_llayout_columnlock_bottom);
        
        mBtnColumnLockConfirm = (Button)m_llayoutColumnLock.findViewById(R.id.column_lock_connfirm);
        mBtnColumnLockConfirmBottom = (Button)m_llayoutColumnLockBottom.findViewById(R.id.column_lock_connfirm);
        
        mEditTextColumnLockInput = (EditText)m_llayoutColumnLock.findViewById(R.id.column_lock_edit);
        mEditTextColumnLockInputBottom = (EditText)m_llayoutColumnLockBottom.findViewById(R.id.column_lock_edit);
        
        DisplayManager.scaleView(m_llayoutColumnLockBottom);
        DisplayManager.scaleView(m_llayoutColumnLock.findViewById(R.id.column_lock_title));
        DisplayManager.scaleView(m_llayoutColumnLockBottom.findViewById(R.id.column_lock_title));
        DisplayManager.scaleView(mEditTextColumnLockInput);
        DisplayManager.scaleView(mEditTextColumnLockInputBottom);
        DisplayManager.scaleView(mBtnColumnLockConfirm);
        DisplayManager.scaleView(mBtnColumnLockConfirmBottom);
        
        // The column row has its over-scroll glow turned off and sends taps to
        // HListViewColumnOnItemClick; its selection listener only logs.
        m_hlVewColumnList = (HListView)findViewById(R.id.vod_activity_sec_nav_hlistview);
        m_hlVewColumnList.setOverScrollMode(HListView.OVER_SCROLL_NEVER);//去边缘蓝色阴影
        DisplayManager.scaleView(m_hlVewColumnList);
        m_hlVewColumnList.setOnItemClickListener(new HListViewColumnOnItemClick());
        m_hlVewColumnList.setOnItemSelectedListener(new HListViewColumnOnItemSelected());
        
        m_llayoutNaviSecondLevel = (LinearLayout)findViewById(R.id.vod_activity_llayout_top_navigation);
        
        DisplayManager.scaleView(findViewById(R.id.vod_activity_sec_nav_shade_imgview));
        m_galleryWith3DFilter = (GalleryWith3D)findViewById(R.id.vod_activity_gallerwith3d_filter);
        m_galleryWith3DFilter.setOnItemClickListener(new GalleryWith3DFilterOnItemClickListener());
        m_galleryWith3DFilter.setOnItemSelectedListener(new GalleryWith3DFilterOnItemSelectedListener());
        
        m_galleryWith3DFilter.setOnTouchListener(new GalleryOnTouchListener());
        // With three slots the gallery is narrowed to 730/1180 of its layout width before scaling;
        // for example a width of 1180 becomes 730 and 590 becomes 365.
        if (m_iFilterItemNum == 3)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)m_galleryWith3DFilter.getLayoutParams();
            params.width = params.width * 730 / 1180;
            m_galleryWith3DFilter.setLayoutParams(params);
        }
        DisplayManager.scaleView(m_galleryWith3DFilter);
        
        m_hlVewVodSearchList = (HListView)findViewById(R.id.vod_activity_hlistview_vodlist);
        m_hlVewVodSearchList.setOverScrollMode(HListView.OVER_SCROLL_NEVER);//去到边缘蓝色阴影
        DisplayManager.scaleView(m_hlVewVodSearchList);
        m_hlVewVodSearchList.setOnItemClickListener(new SearchVodListOnItemClick());
        
        m_tvewVodListPage = (NormalRegularTextView)findViewById(R.id.vod_activity_tvew_vod_list_page);
        DisplayManager.scaleView(m_tvewVodListPage);
        
        m_llayoutVodList = (LinearLayout)findViewById(R.id.bottom_horizonal_llayout);
        DisplayManager.scaleView(m_llayoutVodList);
        
        // Held weakly so the password-mismatch dialogs can check that the context still exists
        // before using it.
        mWeakReferenceContext = new WeakReference<Context>(this);
    }
    
    /**
     * Sets mbNeedSelect on a finger-down over the filter gallery; the gallery's selection and
     * click listeners clear it. Returning false leaves the event to the gallery.
     */
    private class GalleryOnTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (v.getId())
            {
                case R.id.vod_activity_gallerwith3d_filter:
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        mbNeedSelect = true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }
    
    /**
     * 初始化数据结构和点播列表适配器
     */
    private void initComponents()
    {
        //保存栏目的对应的AZ栏目
        if (mMapColumnAZ == null)
        {
            mMapColumnAZ = new HashMap<String, String>();
        }
        
        // Each list is created only when null, so a later init() keeps the current contents.
        if (m_listColumnData == null)
        {
            m_listColumnData = new ArrayList<ColumnQueryRsp>();
        }
        
        if (m_listSVODChildColumnData == null)
        {
            m_listSVODChildColumnData = new ArrayList<ColumnQueryRsp>();
        }
        
        if (m_listTVODChildColumnData == null)
        {
            m_listTVODChildColumnData = new ArrayList<ColumnQueryRsp>();
        }
        
        if (m_listCategoryColumnData == null)
        {
            m_listCategoryColumnData = new ArrayList<ColumnQueryRsp>();
        }
        
        if (m_listCountryData == null)
        {
            m_listCountryData = new ArrayList<CountryListQueryRsp>();
        }
        
        if (m_listGenreData == null)
        {
            m_listGenreData = new ArrayList<GenreListQueryRsp>();
        }
        
        // The country and genre filter lists are queried once (1523, 1525); their loaders keep them
        // in the main frame's VODGlobalDataMgr, where later VOD pages find them.
        MainFrameActivity parent = (MainFrameActivity)getParent();
        if (parent.mVodGlobalDataMgr.m_listCountryData == null)
        {
            m_loaderCountry.prepareAllData();
        }
        else
        {
            m_listCountryData = parent.mVodGlobalDataMgr.m_listCountryData;
        }
        
        if (parent.mVodGlobalDataMgr.m_listGenreData == null)
        {
            m_loaderGenre.prepareAllData();
        }
        else
        {
            m_listGenreData = parent.mVodGlobalDataMgr.m_listGenreData;
        }
        
        clearFilterValue();
        
        // A new adapter, and with it a new loader, is attached here; initSceNavColumn and the lock
        // checks call prepareFirstPageData on it.
        m_hlVewAdapterVodSearchList = new VodSearchListAdapter(getApplicationContext());
        m_hlVewVodSearchList.setAdapter(m_hlVewAdapterVodSearchList);
        m_hlVewVodSearchList.setOnScrollListener(new AbsHListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsHListView paramAbsListView, int paramInt)
            {
            }
            
            @Override
            public void onScroll(AbsHListView paramAbsListView, int firstVisibleItem, int visibleItemCount,
                int totalItemCount)
            {
                // Passes the last visible position, first plus visible count minus 1, so the page
                // counter follows the right edge; for example first 3 with 5 visible passes 7,
                // which is page 2.
                setPageNo(firstVisibleItem + visibleItemCount - 1);
            }
        });
    }
    
    /**
     * 获取TVOD二级栏目数据，缓存中没有时发起查询
     *
     * @return
     */
    private boolean isTVODSecondColumnListReady()
    {
        // Uses the TVOD child list cached by root code in the parent's VOD global data when
        // present; an exception while reaching the cache, such as a null manager, counts as a
        // miss. On a miss the child list is cleared and queried again, and the returned flag is
        // whatever it was before, since the query completes later.
        MainFrameActivity parent = (MainFrameActivity)getParent();
        List<ColumnQueryRsp> listTVODSecondColumn = null;
        
        try
        {
            listTVODSecondColumn = parent.mVodGlobalDataMgr.m_HashTVODSecondColumnData.get(m_strRootColumnCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        if (listTVODSecondColumn != null)
        {
            m_listTVODChildColumnData = listTVODSecondColumn;
            m_bGetTVODColumnListSuccFlag = true;
        }
        else
        {
            LogEx.d(LOG_TAG, "VodGlobalData not has tvod second column list,need query.");
            
            m_listTVODChildColumnData.clear();
            m_loaderChildColumn.prepareAllData();
        }
        
        return m_bGetTVODColumnListSuccFlag;
    }
    
    /**
     * svod三级栏目初始化
     *
     * @return
     */
    private boolean isSvodThirdColumnListReady()
    {
        // Same cache-or-query step for the SVOD third-level list, keyed by the root code in the
        // parent's VOD global data; a miss clears the list and starts m_loaderChildColumn.
        MainFrameActivity parent = (MainFrameActivity)getParent();
        List<ColumnQueryRsp> listSVODThirdColumn = null;
        
        try
        {
            listSVODThirdColumn = parent.mVodGlobalDataMgr.m_HashSVODThirdColumnData.get(m_strRootColumnCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        if (listSVODThirdColumn != null)
        {
            m_listSVODChildColumnData = listSVODThirdColumn;
            m_bGetSVODColumnListSuccFlag = true;
        }
        else
        {
            LogEx.d(LOG_TAG, "VodGlobalData not has svod third column list,need query.");
            
            m_listSVODChildColumnData.clear();
            m_loaderChildColumn.prepareAllData();
        }
        
        return m_bGetSVODColumnListSuccFlag;
    }
    
    /**
     * Reuses the parent's second-level cache only when the page was opened from the detail page.
     * Any other entry clears m_listColumnData, refreshes the column row so it shows empty, and
     * queries again through m_loaderColumn, whose callback builds the row.
     */
    private boolean isSvodSecondColumnListReady()
    {
        MainFrameActivity parent = (MainFrameActivity)getParent();
        List<ColumnQueryRsp> listSVODSecondColumn = null;
        
        try
        {
            if ("Detail".equals(m_strIntentFromTag))
            {
                listSVODSecondColumn = parent.mVodSecondColumnDataMgr.m_HashSVODSecondColumnData.get(m_strRootColumnCode);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        if (listSVODSecondColumn != null)
        {
            m_listColumnData = listSVODSecondColumn;
            m_bGetColumnListSuccFlag = true;
            if (m_strIntentFromTag.equals("Detail"))
            {
                setSelectColumnCode(m_iSelectColumnPosition);
                setColumnAdapter();
                dispalyFilterList();
                if (m_strColumnCode != null)
                {
                    m_strColumnCodeAZ = getAZColumnCode(m_strColumnCode);
                    
                    if (m_strColumnCodeAZ != null)
                    {
                        checkColumnLockOfSubColumn(m_strColumnCodeAZ);
                    }
                    else
                    {
                        checkColumnLockOfSubColumn(m_strColumnCode);
                        
                    }
                    
                }
            }
        }
        else
        {
            LogEx.d(LOG_TAG, " VodGlobalData not has svod second column list,need query.");
            m_listColumnData.clear();
            if (m_adapterColumnList != null)
            {
                m_adapterColumnList.notifyDataSetChanged();
            }
            m_loaderColumn.prepareAllData();
        }
        
        return m_bGetColumnListSuccFlag;
    }
    
    /**
     * 按当前视频类型标签初始化导航栏目和过滤器
     */
    private void initSceNavColumn()
    {
        // Creates the filter slots, then sets up the page by tag. VIDEOTEKA hides the column row,
        // moves the gallery up with a top margin of 35 and loads the first page at once. VIDEOCLUB
        // uses a margin of 10 and loads the third- then second-level columns, leaving the first
        // page to the lock check the column loaders run.
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            initUIDemoVersion();
        }
        else
        {
            initFilterList();
            if ("VIDEOTEKA".equals(m_strVodTag))
            {
                // VIDEOTEKA标签隐藏一级导航
                m_llayoutNaviSecondLevel.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)m_galleryWith3DFilter.getLayoutParams();
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin,
                    DisplayManager.getRealWidth(35),
                    marginLayoutParams.rightMargin,
                    marginLayoutParams.bottomMargin);
                // No first-level query runs for TVOD, so the root code becomes m_strColumnCode and
                // the column flag is set directly.
                m_strColumnCode = m_strRootColumnCode;
                m_bGetColumnListSuccFlag = true;
                isTVODSecondColumnListReady();
                dispalyFilterList();
                LogEx.d(LOG_TAG, " set filer end.");
                //从标签进入时初始化点播列表数据
                m_hlVewAdapterVodSearchList.prepareFirstPageData();
                LogEx.d(LOG_TAG, " searchVodlost.");
            }
            else if ("VIDEOCLUB".equals(m_strVodTag))
            {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)m_galleryWith3DFilter.getLayoutParams();
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin,
                    DisplayManager.getRealWidth(10),
                    marginLayoutParams.rightMargin,
                    marginLayoutParams.bottomMargin);
                isSvodThirdColumnListReady();
                isSvodSecondColumnListReady();
            }
            else if ("Detail".equals(m_strVodTag))
            {
                m_iptvBaseActivity = (MainFrameActivity)getParent();
                List<ColumnQueryRsp> listSVODSecondColumn = null;
                
                try
                {
                    listSVODSecondColumn = m_iptvBaseActivity.mVodGlobalDataMgr.m_HashSVODSecondColumnData.get(m_strRootColumnCode);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                m_listColumnData = listSVODSecondColumn;
                
                m_iSelectColumnPosition = getIntent().getIntExtra("SelectColumnPos", 0);
                setSelectColumnCode(m_iSelectColumnPosition);
                LogEx.d(LOG_TAG, " m_strColumnCode:" + m_strColumnCode);
                setColumnAdapter();
                dispalyFilterList();
                LogEx.d(LOG_TAG, " set filer end.");
                m_hlVewAdapterVodSearchList.prepareFirstPageData();
                LogEx.d(LOG_TAG, " searchVodlost.");
            }
            
            m_hlVewColumnList.setSelection(m_iSelectColumnPosition);
        }
    }
    
    /**
     * Fills the page with fixed test content when ClientConst.IS_UI_DEMO_VERSION is set: ten test
     * columns for VIDEOCLUB, test lists for each slot, and both filter data flags set to true.
     */
    private void initUIDemoVersion()
    {
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            if ("VIDEOTEKA".equals(m_strVodTag))
            {
                //Demo版不显示一级导航
                m_llayoutNaviSecondLevel.setVisibility(View.GONE);
            }
            else if ("VIDEOCLUB".equals(m_strVodTag))
            {
                initColumnTestData();
                setColumnAdapter();
                m_hlVewColumnList.setSelection(0);
            }
            
            m_bGetCountryListSuccFlag = true;
            m_bGetGenreListSuccFlag = true;
            
            initVodTestData();
            setVodSearchListAdapter();
            
            m_listVodFilter = new ArrayList<List<String>>();
            m_listListViews = new ArrayList<ListViewWithTitle>();
            // Each test slot holds a title followed by nine entries, one of them a long string.
            for (int i = 0; i < m_iFilterItemNum; i++)
            {
                List<String> list = new ArrayList<String>();
                list.add("title" + i);
                list.add("test1");
                list.add("test2");
                list.add("test3");
                list.add("test4");
                list.add("test5");
                list.add("test6-----------------------------Long");
                list.add("test7");
                list.add("test8");
                list.add("test9");
                m_listVodFilter.add(list);
                
                m_listListViews.add(new ListViewWithTitle(getApplicationContext(), this));
            }
            
            m_adapterGalleryWith3DFilter = new GalleryWith3DVodFilterAdapter(getApplicationContext(),
                m_listVodFilter,
                this);
            
            m_galleryWith3DFilter.setAdapter(m_adapterGalleryWith3DFilter);
            m_galleryWith3DFilter.setSelection(10002); // 从较大的位置开始，保证可以向两侧循环滚动
        }
    }
    
    /**
     * Creates a new gallery adapter over m_listVodFilter whenever the list is non-null, which
     * rebuilds the gallery's views; dispalyFilterList sets the selection afterwards.
     */
    private void setFilterAdapter()
    {
        if (m_listVodFilter != null)
        {
            m_adapterGalleryWith3DFilter = new GalleryWith3DVodFilterAdapter(
                getApplicationContext(),
                m_listVodFilter,
                this);
            m_galleryWith3DFilter.setAdapter(m_adapterGalleryWith3DFilter);
            
        }
        else
        {
            m_adapterGalleryWith3DFilter.notifyDataSetChanged();
            LogEx.w(LOG_TAG, "m_listVodFilter is null");
        }
    }
    
    /**
     * 返回vod sub tag 的字段列表
     *
     * @return
     */
    private List<String> setColumnListFileds()
    {
        // Fields read from each 1518 column response row; the two column loaders map
        // col_columncode, col_columnname, col_parentcode and col_columntype into ColumnQueryRsp.
        List<String> listRspFileds = new ArrayList<String>();
        
        listRspFileds.add("returncode");
        listRspFileds.add("errormsg");
        listRspFileds.add("totalcount");
        listRspFileds.add("col_columncode");
        listRspFileds.add("col_columnname");
        listRspFileds.add("col_parentcode");
        listRspFileds.add("col_columntype");
        
        return listRspFileds;
    }
    
    /** 返回国家列表(1523)的字段列表 */
    private List<String> getCountryQueryResultFieldList()
    {
        // Fields of a 1523 country row that the country loader reads back through getData.
        return new ArrayList<String>(Arrays.asList("returncode", "errormsg", "totalcount", "filter_countryid",
            "filter_countrycode", "filter_countryname"));
    }
    
    /** 返回Genre列表(1525)的字段列表 */
    private List<String> getGenreQueryResultFieldList()
    {
        return new ArrayList<String>(Arrays.asList("returncode", "errormsg", "totalcount", "filter_genreid",
            "filter_genrename", "filter_genretype"));
    }
    
    /** Country filter column: the title, then the loaded country names (setCountryValue reads n + 1). */
    private void setCountryListData()
    {
        m_listCountryNames.clear();
        m_listCountryNames.add(this.getResources().getStringArray(R.array.vod_country)[0]);
        for (CountryListQueryRsp country : m_listCountryData)
        {
            m_listCountryNames.add(country.getCountryName());
        }
    }
    
    /** Genre filter column: the title, then the loaded genre names (setGenreValue reads n + 1). */
    private void setGenreListData()
    {
        m_listGenres.clear();
        m_listGenres.add(this.getResources().getStringArray(R.array.vod_genre)[0]);
        for (GenreListQueryRsp genre : m_listGenreData)
        {
            m_listGenres.add(genre.getGenreName());
        }
    }
    
    /**
     * In the demo build the whole resource array, title included, is the country slot; otherwise
     * it is the loaded names with the title first.
     */
    private List<String> getCountryList()
    {
        return ClientConst.IS_UI_DEMO_VERSION ? Arrays.asList(this.getResources().getStringArray(R.array.vod_country))
            : m_listCountryNames;
    }
    
    private List<String> getGenreList()
    {
        return ClientConst.IS_UI_DEMO_VERSION ? Arrays.asList(this.getResources().getStringArray(R.array.vod_genre))
            : m_listGenres;
    }
    
    /**
     * Demo版栏目测试数据
     */
    private void initColumnTestData()
    {
        // Appends ten test columns coded 0 to 9, the first four with fixed names and the rest
        // named Column4 to Column9.
        ColumnQueryRsp columnQueryRsp;
        if (m_listColumnData == null)
        {
            m_listColumnData = new ArrayList<ColumnQueryRsp>();
        }
        
        for (int count = 0; count < 10; count++)
        {
            columnQueryRsp = new ColumnQueryRsp();
            columnQueryRsp.setColumnCode(Integer.toString(count));
            switch (count)
            {
                case 0:
                    columnQueryRsp.setColumnName("Movies");
                    break;
                case 1:
                    columnQueryRsp.setColumnName("TV Shows");
                    break;
                case 2:
                    columnQueryRsp.setColumnName("Kids");
                    break;
                case 3:
                    columnQueryRsp.setColumnName("Musics");
                    break;
                default:
                    columnQueryRsp.setColumnName("Column" + Integer.toString(count));
                    break;
            }
            m_listColumnData.add(columnQueryRsp);
        }
        
        LogEx.d(LOG_TAG, "initColumnTestData.");
    }
    
    /**
     * A non-null list gets a new adapter, so the row redraws from the current list object;
     * m_listColumnData may have been replaced by a cached list, which the old adapter, holding the
     * earlier list, would not show.
     */
    private void setColumnAdapter()
    {
        if (m_listColumnData != null)
        {
            m_adapterColumnList = new ColumnListAdapter(getApplicationContext(), m_listColumnData);
            m_hlVewColumnList.setAdapter(m_adapterColumnList);
        }
        else
        {
            m_adapterColumnList.notifyDataSetChanged();
            LogEx.w(LOG_TAG, "m_listColumnData is null");
        }
    }
    
    /**
     * Reuses the adapter when it exists and only refreshes it; callers that set the field to null
     * first get a fresh adapter and loader, which is how old search results are dropped.
     */
    private void setVodSearchListAdapter()
    {
        if (null == m_hlVewAdapterVodSearchList)
        {
            m_hlVewAdapterVodSearchList = new VodSearchListAdapter(getApplicationContext());
            m_hlVewVodSearchList.setAdapter(m_hlVewAdapterVodSearchList);
        }
        else
        {
            m_hlVewAdapterVodSearchList.notifyDataSetChanged();
        }
    }
    
    /**
     * 下方VOD列表测试数据
     */
    private void initVodTestData()
    {
        
    }
    
    /**
     * 根据欲保存的栏目位置，设定当前栏目code
     * @param iPosition：欲保存的栏目列表位置
     */
    private void setSelectColumnCode(int iPosition)
    {
        // Ignores positions outside the column list, keeping the previous code and position; for
        // example position 3 in a two-column list only logs a warning.
        if (iPosition >= 0 && m_listColumnData != null && iPosition < m_listColumnData.size())
        {
            m_strColumnCode = m_listColumnData.get(iPosition).getColumnCode();
            m_iSelectColumnPosition = iPosition;
            LogEx.d(LOG_TAG, " m_iSelectedColumnPosition :" + m_iSelectColumnPosition);
        }
        else
        {
            LogEx.w(LOG_TAG, "Invalid iPosition=" + iPosition);
        }
    }
    
    /**
     * Resets each filter value, including the selected category, so the next search request sends
     * none of them.
     */
    private void clearFilterValue()
    {
        m_strGenre = null;
        m_strYear = null;
        m_strCategoryColumnCode = null;
        m_strCharacter = null;
        m_strArtistCharacter = null;
        m_strSongCharacter = null;
        m_strCountry = null;
    }
    
    /**
     * 检查二级栏目锁状态
     *
     * @param strColumnCode
     */
    private void checkColumnLockOfSubColumn(String strColumnCode)
    {
        // Empties both password fields first so no earlier entry carries over. A locked column
        // still needing a password shows the bottom panel when it is the selected category column
        // and the top panel otherwise, and sets bIsUnlockRootColumn to false so the top confirm
        // button loads only the first page. An unlocked column shows the gallery, hides both
        // panels and loads the first page.
        mEditTextColumnLockInput.setText("");
        mEditTextColumnLockInputBottom.setText("");
        
        if (strColumnCode != null)
        {
            boolean bIsSubColumnLocked = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
            boolean bIsCategoryColumnLock = false;
            
            if (strColumnCode.equals(m_strCategoryColumnCode))
            {
                bIsCategoryColumnLock = true;
            }
            
            if (bIsSubColumnLocked && !ColumnLockMgr.getInstance().getLockStatus())
            {
                if (!bIsCategoryColumnLock) //加锁的不是分类栏目
                {
                    mEditTextColumnLockInput.requestFocus();
                    m_llayoutColumnLock.setVisibility(View.VISIBLE);
                    m_llayoutColumnLockBottom.setVisibility(View.GONE);
                    closeSoftInput(mEditTextColumnLockInputBottom);
                    mEditTextColumnLockInputBottom.setText("");
                    // The top panel hides the filter gallery; the bottom-panel case leaves the
                    // gallery as it is.
                    m_galleryWith3DFilter.setVisibility(View.GONE);
                    bIsUnlockRootColumn = false;
                }
                else
                {
                    m_llayoutColumnLock.setVisibility(View.GONE);
                    mEditTextColumnLockInputBottom.requestFocus();
                    m_llayoutColumnLockBottom.setVisibility(View.VISIBLE);
                    closeSoftInput(mEditTextColumnLockInput);
                    mEditTextColumnLockInput.setText("");
                    bIsUnlockRootColumn = false;
                }
            }
            else
            {
                m_galleryWith3DFilter.setVisibility(View.VISIBLE);
                m_llayoutColumnLock.setVisibility(View.GONE);
                m_llayoutColumnLockBottom.setVisibility(View.GONE);
                closeSoftInput(mEditTextColumnLockInput);
                closeSoftInput(mEditTextColumnLockInputBottom);
                mEditTextColumnLockInput.setText("");
                mEditTextColumnLockInputBottom.setText("");
                initSubColumn();
            }
        }
    }
    
    /**
     * 点播列表初始化
     */
    private void initSubColumn()
    {
        // Does nothing when the search adapter has not been created yet, as before init() runs.
        if (m_hlVewAdapterVodSearchList != null)
        {
            m_hlVewAdapterVodSearchList.prepareFirstPageData();
        }
    }
    
    //显示栏目对应的过滤器
    private void dispalyFilterList()
    {
        // Rebuilds the filter slots from current data: country names unless country info is
        // hidden, genre names, then the slot lists for the current column type, a new gallery
        // adapter and the starting selection.
        LogEx.d(LOG_TAG, " dispalyFilterList begin.");
        
        if (!ClientSwithConfig.isCountryInfoIsHide())
        {
            setCountryListData();
        }
        
        setGenreListData();
        setFilterList();
        
        if (m_adapterGalleryWith3DFilter != null)
        {
            m_adapterGalleryWith3DFilter.notifyDataSetChanged();
        }
        setFilterAdapter();
        
        // Starts the circular gallery at a large position so it can scroll both ways: with three
        // slots it selects 10000, slot 10000 % 3 = 1, the category list, and also sets
        // mbNeedSelect; with five it selects 10002, slot 10002 % 5 = 2, the genre list.
        if (m_listVodFilter.size() == 3)
        {
            mbNeedSelect = true;
            m_galleryWith3DFilter.setSelection(10000);
        }
        else
        {
            m_galleryWith3DFilter.setSelection(10002);
        }
        LogEx.d(LOG_TAG, " dispalyFilterList end." + (m_listVodFilter.size() / 2 - 1));
    }
    
    //获取Movies 栏目的位置
    public int getMovieColumnPosition()
    {
        // Returns the index of the configured Movies column in m_listColumnData, comparing codes
        // exactly; 0 when it is not found or the list is null, which reads the same as a Movies
        // column at index 0.
        String strMoviesColumnCode = CommUtil.getColumnID(m_strKeyOfMovieColumn);
        LogEx.d(LOG_TAG, "strMoviesColumnCode:" + strMoviesColumnCode);
        
        int iPosition = 0;
        if (m_listColumnData != null)
        {
            for (int i = 0; i < m_listColumnData.size(); i++)
            {
                LogEx.d(LOG_TAG, "i:" + m_listColumnData.get(i).getColumnCode());
                if (m_listColumnData.get(i).getColumnCode().equals(strMoviesColumnCode))
                {
                    iPosition = i;
                    break;
                }
            }
            LogEx.d(LOG_TAG, " Movies Column iPosition:" + iPosition);
        }
        return iPosition;
    }
    
    /**
     * 是否为音乐栏目，用以区别Filter相关变量
     *
     * @return
     */
    private Boolean isMusicColumn()
    {
        // Compares the current column code, ignoring case, with the configured music column ID;
        // false when no column is selected yet. The answer picks which filter layout and which
        // value setters apply.
        String strMusicColumnCode = CommUtil.getColumnID(m_strKeyOfMusicColumn);
        LogEx.d(LOG_TAG, " strMusicColumnCode:" + strMusicColumnCode);
        Boolean b;
        if (m_strColumnCode == null)
        {
            b = false;
        }
        else
        {
            LogEx.d(LOG_TAG, " m_strColumnCode:" + m_strColumnCode);
            
            b = (m_strColumnCode.equalsIgnoreCase(strMusicColumnCode)) ? true : false;
        }
        return b;
    }
    
    /**
     * 根据不同的栏目类型，设置对应的过滤项
     */
    private void setFilterList()
    {
        //音乐栏目
        if (isMusicColumn())
        {
            // Chooses the slot layout for the current column; onItemClick uses the same test to
            // choose the value setters, so the contents and meaning of slots 3 and 4 stay matched.
            setMusicFilterList();
        }
        else
        {
            setDefaultFilterList();
        }
    }
    
    /**
     * Builds the slot lists and their list views once: three pairs, plus two more when country
     * info is shown. An existing non-empty set is kept, so later calls reuse the same list views.
     */
    private void initFilterList()
    {
        if (null == m_listListViews || m_listListViews.size() <= 0 || null == m_listVodFilter
            || m_listVodFilter.size() <= 0)
        {
            LogEx.d(LOG_TAG, " initFilterList not init");
            m_listListViews = new ArrayList<ListViewWithTitle>();
            m_listVodFilter = new ArrayList<List<String>>();
            
            m_listListViews.add(new ListViewWithTitle(getApplicationContext(), this));
            m_listVodFilter.add(new ArrayList<String>());
            
            m_listListViews.add(new ListViewWithTitle(getApplicationContext(), this));
            m_listVodFilter.add(new ArrayList<String>());
            
            m_listListViews.add(new ListViewWithTitle(getApplicationContext(), this));
            m_listVodFilter.add(new ArrayList<String>());
            
            if (!ClientSwithConfig.isCountryInfoIsHide())
            {
                m_listListViews.add(new ListViewWithTitle(getApplicationContext(), this));
                m_listVodFilter.add(new ArrayList<String>());
                
                m_listListViews.add(new ListViewWithTitle(getApplicationContext(), this));
                m_listVodFilter.add(new ArrayList<String>());
                
            }
            
            LogEx.d(LOG_TAG, " initFilterList end.");
        }
        else
        {
            LogEx.d(LOG_TAG, " initFilterList already init");
        }
    }
    
    /**
     * 得到二级栏目的子栏目列表，栏目列表分为两种，Category或SubscriptionList
     *
     * @return
     */
    private List<ColumnQueryRsp> getCategoryList()
    {
        // Returns the children of the current column from the TVOD or SVOD child list, chosen by
        // tag; the result is empty in the demo build or while the matching list is not ready.
        List<ColumnQueryRsp> listCategoryData = new ArrayList<ColumnQueryRsp>();
        if (!ClientConst.IS_UI_DEMO_VERSION)
        {
            LogEx.d(LOG_TAG, " getCategoryList.");
            if ("VIDEOTEKA".equals(m_strVodTag))
            {
                if (m_bGetTVODColumnListSuccFlag && m_listTVODChildColumnData != null)
                {
                    for (int i = 0; i < m_listTVODChildColumnData.size(); i++)
                    {
                        if (m_listTVODChildColumnData.get(i) != null
                            && m_listTVODChildColumnData.get(i).getParentCode().equals(m_strColumnCode))
                        {
                            listCategoryData.add(m_listTVODChildColumnData.get(i));
                        }
                    }
                }
            }
            else
            {
                if (m_bGetSVODColumnListSuccFlag && m_listSVODChildColumnData != null)
                {
                    for (int i = 0; i < m_listSVODChildColumnData.size(); i++)
                    {
                        if (m_listSVODChildColumnData.get(i) != null
                            && m_listSVODChildColumnData.get(i).getParentCode().equals(m_strColumnCode))
                        {
                            listCategoryData.add(m_listSVODChildColumnData.get(i));
                        }
                    }
                }
            }
        }
        return listCategoryData;
    }
    
    /**
     * 得到Category(SubscriptionList)List中的栏目列表名称
     *
     * @return
     */
    private List<String> getCategoryListColumnName()
    {
        // Builds the category slot: a localized title, then the names of the current column's
        // children. It also refreshes m_listCategoryColumnData, which setCategoryValue indexes
        // without a title offset.
        List<String> listCategoryInfo = new ArrayList<String>();
        m_listCategoryColumnData = getCategoryList();
        listCategoryInfo.add(this.getResources().getString(R.string.vod_activity_filter_item_category));
        if (m_listCategoryColumnData != null)
        {
            for (int i = 0; i < m_listCategoryColumnData.size(); i++)
            {
                if (m_listCategoryColumnData.get(i) != null && m_listCategoryColumnData.get(i).getColumnName() != null)
                {
                    listCategoryInfo.add(m_listCategoryColumnData.get(i).getColumnName());
                }
            }
        }
        return listCategoryInfo;
    }
    
    /**
     * 设置非音乐栏目过滤项
     */
    private void setDefaultFilterList()
    {
        // Fills slots 0 to 2 for a non-music column, and slots 3 and 4 with countries and the
        // vod_activity_lvew_az array when five slots exist. When no year list is available none of
        // the slots is touched.
        List<String> listYearData = getFilterYearData();
        if (null == listYearData)
        {
            LogEx.d(LOG_TAG, "get Year Data failed.");
        }
        else
        {
            LogEx.d(LOG_TAG, "get Year Data success.");
            // The slot lists are replaced with set, not add, so the slot count fixed by
            // initFilterList stays the same.
            m_listVodFilter.set(0, listYearData);
            
            List<String> m_strCategoryColumnCode = getCategoryListColumnName();
            if (null == m_strCategoryColumnCode)
            {
                LogEx.d(LOG_TAG, "get Category data failed.");
            }
            else
            {
                m_listVodFilter.set(1, m_strCategoryColumnCode);
            }
            
            List<String> listGenre = getGenreList();
            if (null == listGenre)
            {
                LogEx.d(LOG_TAG, "get Genre data failed.");
            }
            else
            {
                m_listVodFilter.set(2, listGenre);
            }
            
            // Slots 3 and 4 exist only when initFilterList made five slots, that is when country
            // info is shown.
            if (m_listVodFilter.size() == 5)
            {
                List<String> listCountry = getCountryList();
                if (null == listGenre)
                {
                    LogEx.d(LOG_TAG, "get Country data failed.");
                }
                else
                {
                    m_listVodFilter.set(3, listCountry);
                }
                m_listVodFilter.set(4,
                    Arrays.asList(this.getResources().getStringArray(R.array.vod_activity_lvew_az)));
            }
            LogEx.d(LOG_TAG, " setDefaultFilterList end ");
        }
    }
    
    /**
     * 设置音乐栏目过滤项
     */
    private void setMusicFilterList()
    {
        // Music columns keep year, category and genre in slots 0 to 2 but put the artist and song
        // first-letter arrays in slots 3 and 4; here a missing year list does not stop the other
        // slots from being set.
        List<String> listYearData = getFilterYearData();
        if (null == listYearData)
        {
            LogEx.d(LOG_TAG, "get Year Data failed.");
        }
        else
        {
            LogEx.d(LOG_TAG, "get Year Data success.");
            m_listVodFilter.set(0, listYearData);
        }
        
        List<String> listColomunName = getCategoryListColumnName();
        if (null == listColomunName)
        {
            LogEx.d(LOG_TAG, "get Category data failed.");
        }
        else
        {
            m_listVodFilter.set(1, listColomunName);
            
        }
        
        List<String> listGenre = getGenreList();
        if (null == listGenre)
        {
            LogEx.d(LOG_TAG, "get Genre data failed.");
        }
        else
        {
            m_listVodFilter.set(2, listGenre);
        }
        
        if (m_listVodFilter.size() == 5)
        {
            m_listVodFilter.set(3,
                Arrays.asList(this.getResources().getStringArray(R.array.vod_activity_lvew_music_artist_az)));
            m_listVodFilter.set(4,
                Arrays.asList(this.getResources().getStringArray(R.array.vod_activity_lvew_music_song_az)));
        }
        LogEx.d(LOG_TAG, " setMusicFilterList end ");
    }
    
    /**
     * Builds the year slot: a title, the current year, the three years before it, and a last entry
     * four years back with a localized suffix. For a current year Y the choices are Y, Y-1, Y-2,
     * Y-3 and Y-4 with the suffix. Returns null when the formatted year is null.
     */
    private List<String> getFilterYearData()
    {
        Integer iYear = 0;
        List<String> listYear = new ArrayList<String>();
        
        String strCurYear = TimeUtil.format(TimeUtil.getNow(), "yyyy");
        
        LogEx.d(LOG_TAG, " Current year is " + strCurYear);
        
        if (strCurYear != null)
        {
            iYear = Integer.parseInt(strCurYear);
            
            listYear.add(this.getResources().getString(R.string.vod_activity_filter_item_year));
            listYear.add(strCurYear);
            listYear.add(String.valueOf(iYear - 1));
            listYear.add(String.valueOf(iYear - 2));
            listYear.add(String.valueOf(iYear - 3));
            listYear.add(String.valueOf(iYear - 4)
                + this.getResources().getString(R.string.vod_activity_year_before));
        }
        else
        {
            listYear = null;
        }
        return listYear;
    }
    
    /**
     * 非音乐栏目：根据过滤列表序号设置对应过滤值
     * @param iListViewExIndex
     * @param iCurSelID
     */
    public void setDefaultSelectFilterValue(int iListViewExIndex, int iCurSelID)
    {
        // Maps a non-music slot index to its setter; index -1, meaning the clicked list was not
        // found, falls to the default branch and changes nothing.
        switch (iListViewExIndex)
        {
        
            case 0:
                setYearValue(iCurSelID);
                break;
            
            case 1:
                setCategoryValue(iCurSelID);
                break;
            
            case 2:
                setGenreValue(iCurSelID);
                break;
            
            case 3:
                setCountryValue(iCurSelID);
                break;
            case 4:
                setCharaterValue(iCurSelID);
                break;
            
            default:
                LogEx.w(LOG_TAG, "Unsupport listviewindex=" + iListViewExIndex + ", iCurSelID:" + iCurSelID);
                break;
        }
    }
    
    /**
     * 音乐栏目：根据过滤列表序号设置对应过滤值
     * @param iListViewExIndex
     * @param iCurSelID
     */
    public void setMusicSelectFilterValue(int iListViewExIndex, int iCurSelID)
    {
        // Music slots differ from the default ones only at 3 and 4, which set the artist and song
        // letters.
        switch (iListViewExIndex)
        {
        
            case 0:
                setYearValue(iCurSelID);
                break;
            
            case 1:
                setCategoryValue(iCurSelID);
                break;
            
            case 2:
                setGenreValue(iCurSelID);
                break;
            
            case 3:
                setArtistCharaterValue(iCurSelID);
                break;
            case 4:
                setSongCharaterValue(iCurSelID);
                break;
            default:
                LogEx.w(LOG_TAG, "Unsupport listviewindex=" + iListViewExIndex + ", iCurSelID:" + iCurSelID);
                break;
        }
    }
    
    /**
     * 清空filter值，filter恢复到原始状态
     */
    private void clearFilterListViewSelectedItem()
    {
        // Puts the gallery centre back to its starting position 2 and clears the chosen item and
        // centre mark of every slot's list view.
        m_iSelectedFilterPosition = 2;
        for (int i = 0; i < m_listListViews.size(); i++)
        {
            ListViewWithTitle lvew = m_listListViews.get(i);
            lvew.m_iCurSelID = -1;
            lvew.setCenter(false);
        }
    }
    
    /**
     * Choice indexes exclude the slot title, so choice i maps to m_listGenres.get(i + 1); for
     * example the first genre, index 0, reads element 1. A negative index clears the filter.
     */
    private void setGenreValue(int iGenreValue)
    {
        LogEx.d(LOG_TAG, "Filter:iGenreValue = " + iGenreValue);
        
        if (iGenreValue < 0)
        {
            m_strGenre = null;
        }
        else
        {
            if (ClientConst.IS_UI_DEMO_VERSION)
            {
                m_strGenre = this.getResources().getStringArray(R.array.vod_genre)[iGenreValue + 1];
            }
            else
            {
                if (null != m_listGenres && null != m_listGenres.get(iGenreValue + 1))
                {
                    m_strGenre = m_listGenres.get(iGenreValue + 1);
                }
            }
        }
        LogEx.d(LOG_TAG, "Filter:m_strGenre = " + m_strGenre);
    }
    
    /**
     * Same offset as genres: country choice i reads m_listCountryNames.get(i + 1), past the title;
     * a negative index clears the filter.
     */
    private void setCountryValue(int iCountryValue)
    {
        LogEx.d(LOG_TAG, "Filter:iCountryValue = " + iCountryValue);
        
        if (iCountryValue < 0)
        {
            m_strCountry = null;
        }
        else
        {
            if (ClientConst.IS_UI_DEMO_VERSION)
            {
                m_strCountry = this.getResources().getStringArray(R.array.vod_country)[iCountryValue + 1];
            }
            else
            {
                if (null != m_listCountryNames && null != m_listCountryNames.get(iCountryValue + 1))
                {
                    m_strCountry = m_listCountryNames.get(iCountryValue + 1);
                }
            }
        }
        LogEx.d(LOG_TAG, "Filter:m_strCountry = " + m_strCountry);
    }
    
    /**
     * Turns a year choice into request text using the current year Y: index 0 gives Y, index 2
     * gives Y-2, and the last index 4 gives a dash followed by Y-3, computed as Y - 4 + 1. A
     * negative index clears the filter.
     */
    private void setYearValue(int iYearValue)
    {
        LogEx.d(LOG_TAG, "Filter:iYearValue = " + iYearValue);
        //最后一项特别处理成"-年份"形式
        Integer iCurYear = Integer.parseInt(TimeUtil.format(TimeUtil.getNow(),
            "yyyy"));
        if (iYearValue < 0)
        {
            m_strYear = null;
        }
        else if (4 == iYearValue)
        {
            m_strYear = "-" + (iCurYear - iYearValue + 1);
        }
        else
        {
            m_strYear = String.valueOf(iCurYear - iYearValue);
        }
        LogEx.d(LOG_TAG, "Filter: m_strYear = " + m_strYear);
    }
    
    /**
     * Indexes m_listCategoryColumnData directly, with no title offset, and stores that child's
     * column code; an out-of-range index keeps the previous code. The search request then sends
     * this code as vod_columncode in place of the current column.
     */
    private void setCategoryValue(int iCategoryValue)
    {
        LogEx.d(LOG_TAG, "iCategoryValue = " + iCategoryValue);
        
        if (m_listCategoryColumnData == null)
        {
            LogEx.d(LOG_TAG, "m_listCategoryColumnData is null.");
        }
        else
        {
            if (iCategoryValue < 0)
            {
                m_strCategoryColumnCode = null;
            }
            else
            {
                if (iCategoryValue >= 0 && iCategoryValue < m_listCategoryColumnData.size())
                {
                    ColumnQueryRsp columninfo = m_listCategoryColumnData.get(iCategoryValue);
                    if (columninfo != null)
                    {
                        m_strCategoryColumnCode = columninfo.getColumnCode();
                        LogEx.d(LOG_TAG, "m_strCategoryColumnCode name " + columninfo.getColumnName());
                    }
                }
                LogEx.d(LOG_TAG, "m_strCategoryColumnCode is " + m_strCategoryColumnCode);
            }
        }
    }
    
    /**
     * Letter choice i reads element i + 1 of the vod_activity_lvew_az array, since element 0 is
     * the slot title that the gallery hides from the list; a negative index clears the filter.
     */
    private void setCharaterValue(int iCharacterValue)
    {
        if (iCharacterValue < 0)
        {
            m_strCharacter = null;
        }
        else
        {
            m_strCharacter = this.getResources().getStringArray(R.array.vod_activity_lvew_az)[iCharacterValue + 1];
        }
        LogEx.d(LOG_TAG, "Character is " + m_strCharacter);
    }
    
    /**
     * Same title offset, applied to the music artist-letter array.
     */
    private void setArtistCharaterValue(int iCharacterValue)
    {
        if (iCharacterValue < 0)
        {
            m_strArtistCharacter = null;
        }
        else
        {
            m_strArtistCharacter = this.getResources().getStringArray(R.array.vod_activity_lvew_music_artist_az)[iCharacterValue + 1];
        }
        
        LogEx.d(LOG_TAG, "m_strArtistCharacter is " + m_strArtistCharacter);
    }
    
    /**
     * Same title offset, applied to the music song-letter array.
     */
    private void setSongCharaterValue(int iCharacterValue)
    {
        if (iCharacterValue < 0)
        {
            m_strSongCharacter = null;
        }
        else
        {
            m_strSongCharacter = this.getResources().getStringArray(R.array.vod_activity_lvew_music_song_az)[iCharacterValue + 1];
        }
        
        LogEx.d(LOG_TAG, "m_strSongCharacter is " + m_strSongCharacter);
    }
    
    /**
     * 跳转到VOD详情页面
     */
    private void skipToVodDetailActivity(int iPosition)
    {
        // Opens VodDetailActivity in place of this page inside the parent's LocalActivityManager.
        // The extras carry the tag as IntentFrom, the clicked and column positions and the root
        // code; SelectColumnPos and RootColumnCode are the extras onCreate and onNewIntent read
        // when a page opens with IntentFrom Detail. The search loader is stored in GlobalDataMgr
        // under VodDetailActivityVodDataLoader, so the loaded results stay reachable once this
        // page is removed. Exceptions while switching are caught and printed.
        LogEx.d(LOG_TAG, "skipToVodDetailActivity iPosition:" + iPosition);
        
        MainFrameActivity parent = (MainFrameActivity)this.getParent();
        LinearLayout llyoutMain = (LinearLayout)parent.findViewById(R.id.iptvbase_activity_llayout_main);
        
        Intent intent = new Intent(parent, VodDetailActivity.class);
        intent.putExtras(this.getIntent().getExtras());
        intent.putExtra("IntentFrom", m_strVodTag);
        intent.putExtra("secondNav", m_strNavTag);
        intent.putExtra("SelectedPos", iPosition);
        intent.putExtra("SelectColumnPos", m_iSelectColumnPosition);
        LogEx.d(LOG_TAG, "skipToVodDetailActivity m_iSelectColumnPosition:" + m_iSelectColumnPosition);
        intent.putExtra("RootColumnCode", m_strRootColumnCode);
        GlobalDataMgr.getInstance().putData("VodDetailActivityVodDataLoader",
            m_hlVewAdapterVodSearchList.getVODDataLoader());
        
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try
        {
            LocalActivityManager activityManager = parent.getLocalActivityManager();
            
            // The container and the activity manager are emptied before the detail activity
            // starts, so its decor view becomes the only child of the main layout.
            llyoutMain.removeAllViews();
            activityManager.removeAllActivities();
            
            Window window = activityManager.startActivity("Detail",
                intent);
            llyoutMain.addView(window.getDecorView());
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
        // Releases the list and gallery views, clears and destroys each loader, and hides and
        // drops both password fields before the superclass teardown.
        if (m_hlVewColumnList != null)
        {
            m_hlVewColumnList.removeAllViewsInLayout();
        }
        
        if (m_hlVewVodSearchList != null)
        {
            m_hlVewVodSearchList.removeAllViewsInLayout();
        }
        
        if (m_galleryWith3DFilter != null)
        {
            m_galleryWith3DFilter.removeAllViewsInLayout();
        }
        
        if (m_loaderColumn != null)
        {
            m_loaderColumn.clear();
            m_loaderColumn.destroy();
        }
        
        if (m_loadDelEmptyColumn != null)
        {
            m_loadDelEmptyColumn.clear();
            m_loadDelEmptyColumn.destroy();
        }
        
        if (m_loaderChildColumn != null)
        {
            m_loaderChildColumn.clear();
            m_loaderChildColumn.destroy();
        }
        
        if (m_loadDelCatagoryEmptyColumn != null)
        {
            m_loadDelCatagoryEmptyColumn.clear();
            m_loadDelCatagoryEmptyColumn.destroy();
        }
        
        if (m_loaderCountry != null)
        {
            m_loaderCountry.clear();
            m_loaderCountry.destroy();
        }
        
        if (m_loaderGenre != null)
        {
            m_loaderGenre.clear();
            m_loaderGenre.destroy();
        }
        
        if (mEditTextColumnLockInput != null)
        {
            mEditTextColumnLockInput.clearFocus();
            mEditTextColumnLockInput.setVisibility(View.GONE);
            mEditTextColumnLockInput = null;
        }
        
        if (mEditTextColumnLockInputBottom != null)
        {
            mEditTextColumnLockInputBottom.clearFocus();
            mEditTextColumnLockInputBottom.setVisibility(View.GONE);
            mEditTextColumnLockInputBottom = null;
        }
        
        super.onDestroy();
    }
    
    /**
     * Linear search of m_listColumnData for m_strColumnCode, ignoring case; returns null when no
     * column matches. m_strColumnCode must be non-null here.
     */
    private ColumnQueryRsp getColumnInfo()
    {
        ColumnQueryRsp rsp;
        int iTotalCount = m_listColumnData.size();
        LogEx.w(LOG_TAG, " iTotalCount=" + iTotalCount + "m_strColumnCode" + m_strColumnCode);
        for (int iPos = 0; iPos < iTotalCount; iPos++)
        {
            rsp = m_listColumnData.get(iPos);
            if (m_strColumnCode.equalsIgnoreCase(rsp.getColumnCode()))
            {
                LogEx.w(LOG_TAG,
                    " getColumnName=" + rsp.getColumnName() + ", getColumnType=" + rsp.getColumnType());
                return rsp;
            }
        }
        return null;
    }
    
    /**
     * Caps the loader's count for new and hot VOD columns at ClientSwithConfig's maximum, where -1
     * means no cap: 80 loaded items with a maximum of 50 show 50. Other types, no matching column,
     * or a column type that is not a number keep the loader's count.
     */
    private int getShowVodCount(int iLoaderCount)
    {
        int iCount = iLoaderCount;
        ColumnQueryRsp columninfo = getColumnInfo();
        if (columninfo != null)
        {
            try
            {
                int iColumnType = Integer.valueOf(columninfo.getColumnType());
                LogEx.d(LOG_TAG, " iColumnType = " + iColumnType);
                
                if (iColumnType == ColumnType.TYPE_NEW_VOD.getIntValue())
                {
                    if ((ClientSwithConfig.getNewVodMaxCount() != -1)
                        && (iLoaderCount > ClientSwithConfig.getNewVodMaxCount()))
                    {
                        iCount = ClientSwithConfig.getNewVodMaxCount();
                    }
                }
                else if (iColumnType == ColumnType.TYPE_HOT_VOD.getIntValue())
                {
                    if ((ClientSwithConfig.getHotVodMaxCount() != -1)
                        && (iLoaderCount > ClientSwithConfig.getHotVodMaxCount()))
                    {
                        iCount = ClientSwithConfig.getHotVodMaxCount();
                    }
                }
            }
            catch (NumberFormatException e)
            {
                LogEx.d(LOG_TAG, " getColumnType=" + columninfo.getColumnType() + " invalid");
            }
        }
        
        LogEx.d(LOG_TAG, "getCount()=" + iCount);
        return iCount;
    }
    
    @Override
    protected boolean onCancelOperation()
    {
        return super.onCancelOperation();
    }
    
    /**
     * Handles a tap on a first-level column: unstyles the holder highlighted before, highlights
     * the tapped one at once, records the column and refreshes the third-level columns. In the
     * live build it then clears filters and results, rebuilds the slots for the new column and
     * checks its lock, which loads the first page when unlocked.
     */
    private class HListViewColumnOnItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int iPosition, long arg3)
        {
            LogEx.d(LOG_TAG, "HListViewColumnOnItemClick,iPosition:" + iPosition);
            m_iSelectColumnPosition = iPosition;
            
            LogEx.d(LOG_TAG, "HListViewColumnOnItemSelected, change state now");
            // m_viewHolderTMP is the holder last styled as selected, set by getView or by this
            // handler; it is null until a selected row has been drawn.
            if (m_adapterColumnList.getViewHolderTMP() != null)
            {
                m_adapterColumnList.getViewHolderTMP().m_ivewPoster.setVisibility(View.INVISIBLE);
                m_adapterColumnList.getViewHolderTMP().m_txtvewPoster.setTextSize(18);
                m_adapterColumnList.getViewHolderTMP().m_txtvewPoster.setTextColor(getResources().getColor(R.color.white));
            }
            ColumnListAdapter.ViewHolder viewHolder = (ColumnListAdapter.ViewHolder)(view.getTag());
            viewHolder.m_ivewPoster.setVisibility(View.VISIBLE);
            viewHolder.m_txtvewPoster.setTextColor(getResources().getColor(R.color.program_title_color));
            viewHolder.m_txtvewPoster.setTextSize(20);
            m_adapterColumnList.setViewHolderTMP(viewHolder);
            
            setSelectColumnCode(iPosition);
            m_adapterColumnList.notifyDataSetChanged();
            // Third-level columns are refreshed for the new column before the filters are rebuilt,
            // so the category slot reads cached children when they exist; on a cache miss the
            // child loader calls dispalyFilterList again when its data arrives.
            isSvodThirdColumnListReady();
            
            if (!ClientConst.IS_UI_DEMO_VERSION)
            {
                clearFilterValue();
                resetSearchVodList();
                clearFilterListViewSelectedItem();
                dispalyFilterList();
                if (m_strColumnCode != null)
                {
                    m_strColumnCodeAZ = getAZColumnCode(m_strColumnCode);
                    
                    if (m_strColumnCodeAZ != null)
                    {
                        checkColumnLockOfSubColumn(m_strColumnCodeAZ);
                    }
                    else
                    {
                        checkColumnLockOfSubColumn(m_strColumnCode);
                        
                    }
                }
            }
        }
        
    }
    
    private class HListViewColumnOnItemSelected implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View view, int iPosition, long arg3)
        {
            LogEx.d(LOG_TAG, "HListViewColumnOnItemSelected,iPosition:" + iPosition);
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> arg0)
        {
        }
        
    }
    
    /**
     * Draws the first-level column row from the list passed in; a row is styled as selected when
     * its position equals m_iSelectColumnPosition.
     */
    public class ColumnListAdapter extends CommonListAdapter
    {
        private List<ColumnQueryRsp> m_listData;
        
        private ViewHolder m_viewHolder;
        
        private ViewHolder m_viewHolderTMP;
        
        public ColumnListAdapter(Context context, List<ColumnQueryRsp> listData)
        {
            super(context, listData);
            m_listData = listData;
        }
        
        @Override
        public int getCount()
        {
            return m_listData.size();
        }
        
        /**
         * Returns null when the entry at the position is null. New rows are inflated, scaled once
         * and tagged with their holder; recycled rows reuse the holder from the tag.
         */
        @Override
        public View getView(int iPosition, View view, ViewGroup group)
        {
            LogEx.d(LOG_TAG, "====ColumnListAdapter,getView iPosition:" + iPosition);
            LogEx.d(LOG_TAG, "ColumnListAdapter,getView m_iSelectColumnPosition:" + m_iSelectColumnPosition);
            ColumnQueryRsp columnQueryRsp = m_listData.get(iPosition);
            if (columnQueryRsp ==null)
            {
                LogEx.w(LOG_TAG, "ColumnListAdapter,no data,iPosition:" + iPosition);
                return null;
            }
            
            LogEx.d(LOG_TAG, "ColumnListAdapter,ColumnName:" + columnQueryRsp.getColumnName());
            View viewTarget = view;
            
            if (viewTarget == null)
            {
                LogEx.d(LOG_TAG, "ColumnListAdapter,viewTarget is null.");
                viewTarget = mInflater.inflate(R.layout.vod_activity_sec_nav_item_layout, null);
                
                this.m_viewHolder = new ViewHolder();
                this.m_viewHolder.m_ivewPoster = (ImageView)viewTarget.findViewById(R.id.vod_activity_ivw_sec_nav_sag);
                this.m_viewHolder.m_ivewPoster.setImageResource(R.drawable.secnav_sag);
                DisplayManager.scaleView(this.m_viewHolder.m_ivewPoster);
                this.m_viewHolder.m_txtvewPoster = (NormalRegularTextView)viewTarget.findViewById(R.id.vod_activity_tvw_sec_nav_columnname);
                this.m_viewHolder.m_llayoutHlvewItem = (LinearLayout)viewTarget.findViewById(R.id.vod_activity_sec_nav_column_llayout);
                this.m_viewHolder.m_llayoutHlvewItem.setPadding(12, 5, 12, 0);
                DisplayManager.scaleView(this.m_viewHolder.m_llayoutHlvewItem);
                viewTarget.setTag(this.m_viewHolder);
            }
            else
            {
                LogEx.d(LOG_TAG, "ColumnListAdapter,viewTarget is not null.");
                this.m_viewHolder = (ViewHolder)(viewTarget.getTag());
            }
            
            this.m_viewHolder.m_txtvewPoster.setText(columnQueryRsp.getColumnName());
            
            // The selected row gets a visible marker and bold 20 text in the title colour, and its
            // holder is remembered for the click handler; other rows get light 18 white text with
            // the marker hidden.
            if (iPosition == m_iSelectColumnPosition)
            {
                this.m_viewHolder.m_ivewPoster.setVisibility(View.VISIBLE);
                this.m_viewHolder.m_txtvewPoster.setTypeface(FontTypefaceUtil.getTypeFaceBold());
                this.m_viewHolder.m_txtvewPoster.setTextSize(20);
                DisplayManager.scaleView(this.m_viewHolder.m_txtvewPoster);
                this.m_viewHolder.m_txtvewPoster.setTextColor(getResources().getColor(R.color.program_title_color));
                setViewHolderTMP(this.m_viewHolder);
            }
            else
            {
                this.m_viewHolder.m_ivewPoster.setVisibility(View.INVISIBLE);
                this.m_viewHolder.m_txtvewPoster.setTypeface(FontTypefaceUtil.getTypeFaceLight());
                this.m_viewHolder.m_txtvewPoster.setTextSize(18);
                DisplayManager.scaleView(this.m_viewHolder.m_txtvewPoster);
                this.m_viewHolder.m_txtvewPoster.setTextColor(getResources().getColor(R.color.white));
            }
            
            // The demo build shows the marker on each row whatever the selection.
            if (ClientConst.IS_UI_DEMO_VERSION)
            {
                // Demo版始终显示选中标记
                this.m_viewHolder.m_ivewPoster.setVisibility(View.VISIBLE);
            }
            LogEx.d(LOG_TAG, "===ColumnListAdapter,getView end,iPosition:" + iPosition);
            return viewTarget;
        }
        
        public ViewHolder getViewHolderTMP()
        {
            return this.m_viewHolderTMP;
        }
        
        public void setViewHolderTMP(ViewHolder viewHolderTMP)
        {
            this.m_viewHolderTMP = viewHolderTMP;
        }
        
        private class ViewHolder
        {
            
            ImageView m_ivewPoster;
            
            NormalRegularTextView m_txtvewPoster;
            
            LinearLayout m_llayoutHlvewItem;
        }
        
    }
    
    /**
     * A tap on a poster opens the detail page for that position.
     */
    private class SearchVodListOnItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int iPosition, long arg3)
        {
            skipToVodDetailActivity(iPosition);
        }
    }
    
    /**
     * Adapter for the bottom poster list. Each instance owns its own loader, so a replaced adapter
     * starts with an empty result set.
     */
    public class VodSearchListAdapter extends ListAdapterSimple
    {
        
        private Context m_ctxActivity = null;
        
        /**
         * Builds the search request from the current column and the filter fields at the moment
         * the query starts.
         */
        private CommonListDataLoader m_loaderData = new CommonListDataLoader(setSearchVodlistFields())
        {
            @Override
            public BaseRequest getRequest()
            {
                BaseRequest req = new BaseRequest();
                
                // Chooses message code 1538 for the column named as the recommended column or of
                // new VOD type, 1548 for hot VOD type, and 1508 otherwise; new and hot columns
                // sort with vod_sorttype 6 and the rest with 3. A view-all column keeps 1508 but,
                // like the recommended, new and hot ones, queries by its parent code.
                ColumnQueryRsp columninfo = getColumnInfo();
                
                boolean bReqSetFlag = false;
                boolean bViewAllColumnFlag = false;
                boolean bTimeSortType = false;
                
                if (columninfo != null)
                {
                    LogEx.d("CommonListDataLoader",
                        " getColumnName = " + columninfo.getColumnName() + ", getColumnType="
                            + columninfo.getColumnType());
                    
                    if (!StringUtil.isEmptyString(ClientSwithConfig.getVodRecommendedColumnName())
                        && !StringUtil.isEmptyString(columninfo.getColumnName())
                        && columninfo.getColumnName().equals(ClientSwithConfig.getVodRecommendedColumnName()))
                    {
                        // 推荐栏目
                        req.setMsgCode(1538);
                        bReqSetFlag = true;
                    }
                    else if (columninfo.getColumnType() != null)
                    {
                        try
                        {
                            int iColumnType = Integer.valueOf(columninfo.getColumnType());
                            LogEx.d("CommonListDataLoader", " iColumnType = " + iColumnType);
                            
                            if (iColumnType == ColumnType.TYPE_NEW_VOD.getIntValue())
                            {
                                // 新品栏目
                                req.setMsgCode(1538);
                                bReqSetFlag = true;
                                bTimeSortType = true;
                            }
                            else if (iColumnType == ColumnType.TYPE_HOT_VOD.getIntValue())
                            {
                                // 热点栏目
                                req.setMsgCode(1548);
                                bReqSetFlag = true;
                                bTimeSortType = true;
                            }
                            else if (iColumnType == ColumnType.TYPE_VIEW_ALL.getIntValue())
                            {
                                bViewAllColumnFlag = true;
                            }
                            else
                            {
                                LogEx.d("CommonListDataLoader", " not special column type, iColumnType = "
                                    + iColumnType);
                            }
                        }
                        catch (NumberFormatException e)
                        {
                            LogEx.d("CommonListDataLoader", " getColumnType=" + columninfo.getColumnType()
                                + " invalid.");
                        }
                    }
                }
                
                if (!bReqSetFlag)
                {
                    req.setMsgCode(1508);
                }
                
                LogEx.d("CommonListDataLoader", " msgCode = " + req.getMsgCode());
                
                Map<String, String> mapParams = req.getRequestParamsMap();
                if (mapParams != null)
                {
                    mapParams.clear();
                    mapParams.put("requestID", String.valueOf(req.getMsgCode()));
                    
                    // Normal columns, and any code of two characters or fewer, query by their
                    // configured AZ column when there is one, else by the column code itself. The
                    // other columns query by the code without its last two characters: for example
                    // 1002003 becomes 10020.
                    if (!bReqSetFlag && !bViewAllColumnFlag || m_strColumnCode.length() <= 2)
                    {
                        // 普通栏目使用对应的AZ栏目查询
                        m_strColumnCodeAZ = getAZColumnCode(m_strColumnCode);
                        LogEx.d("CommonListDataLoader", "CommonListDataLoader, getRequest: m_strColumnCode = "
                            + m_strColumnCode + ", m_strColumnCodeAZ = " + m_strColumnCodeAZ);
                        
                        if (!StringUtil.isEmptyString(m_strColumnCodeAZ))
                        {
                            mapParams.put("vod_columncode", m_strColumnCodeAZ);
                        }
                        else
                        {
                            mapParams.put("vod_columncode", m_strColumnCode);
                        }
                    }
                    else
                    {
                        // 特殊栏目使用父栏目查询
                        String strParentColumnCode = m_strColumnCode.substring(0, m_strColumnCode.length() - 2);
                        LogEx.d("CommonListDataLoader", "m_strColumnCode=" + m_strColumnCode
                            + ", strParentColumnCode = " + strParentColumnCode);
                        mapParams.put("vod_columncode", strParentColumnCode);
                    }
                    
                    mapParams.put("vod_vodtype", "-1");
                    
                    //执行首字母匹配查询
                    if (m_strCharacter != null && !StringUtil.isEmptyString(m_strCharacter))
                    {
                        // Each first-letter filter sets vod_matchtype 1 along with its own key, so
                        // when more than one letter is set they share that one match type.
                        mapParams.put("vod_matchtype",
                            "1");
                        mapParams.put("vod_querykey", m_strCharacter);
                        LogEx.d("CommonListDataLoader", "m_strCharacter=" + m_strCharacter);
                    }
                    
                    //对于音乐栏目按照歌曲首字母查询
                    if (m_strSongCharacter != null && !StringUtil.isEmptyString(m_strSongCharacter))
                    {
                        mapParams.put("vod_matchtype",
                            "1");
                        mapParams.put("vod_namefirst", m_strSongCharacter);
                        LogEx.d("CommonListDataLoader", "m_strSongCharacter=" + m_strSongCharacter);
                    }
                    
                    //对于音乐栏目按照艺人首字母查询
                    if (m_strArtistCharacter != null && !StringUtil.isEmptyString(m_strArtistCharacter))
                    {
                        mapParams.put("vod_matchtype",
                            "1");
                        mapParams.put("vod_actorkey", m_strArtistCharacter);
                        LogEx.d("CommonListDataLoader", "m_strArtistCharacter=" + m_strArtistCharacter);
                    }
                    
                    if (m_strGenre != null && !StringUtil.isEmptyString(m_strGenre))
                    {
                        mapParams.put("vod_genre", m_strGenre);
                        LogEx.d("CommonListDataLoader", "m_strGenre=" + m_strGenre);
                    }
                    
                    if (m_strYear != null && !StringUtil.isEmptyString(m_strYear))
                    {
                        mapParams.put("vod_releasedate", m_strYear);
                        LogEx.d("CommonListDataLoader", "m_strYear=" + m_strYear);
                    }
                    
                    if (m_strCountry != null && !StringUtil.isEmptyString(m_strCountry))
                    {
                        mapParams.put("vod_countryname", m_strCountry);
                        LogEx.d("CommonListDataLoader", "m_strCountry=" + m_strCountry);
                    }
                    
                    //栏目列表为二级分类的栏目时
                    if (!StringUtil.isEmptyString(m_strCategoryColumnCode))
                    {
                        // A selected category overrides the vod_columncode chosen above.
                        mapParams.put("vod_columncode", m_strCategoryColumnCode);
                    }
                    else
                    {
                        LogEx.d("CommonListDataLoader", "no Category column code ");
                    }
                    
                    if (bTimeSortType)
                    {
                        // 按上架时间排序
                        mapParams.put("vod_sorttype", "6");
                    }
                    else
                    {
                        mapParams.put("vod_sorttype",
                            "3");
                    }
                    
                    // STB的VOD数据
                    if (ClientSwithConfig.isVODUseSTBData())
                    {
                        // When the configuration asks for STB data, the media service parameter is
                        // set to the RTSP type.
                        mapParams.put("vod_mediaservices",
                            String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
                        LogEx.d("CommonListDataLoader", "use hls false data.");
                    }
                    
                }
                
                return req;
            }
            
            // Replaces vod_posterfilelist with one full poster URL: from the semicolon-separated
            // list it takes element 9 on pads and element 3 on phones, and prefixes
            // vod_posterpath. An empty pick stores an empty string, and an empty list is left as
            // it came.
            @Override
            public void onUpdateResult(Map<String, Object> mapResult)
            {
                String strPosterPath = StringUtil.getStringFromObject(mapResult.get("vod_posterpath"));
                String strPosterURLArray = StringUtil.getStringFromObject(mapResult.get("vod_posterfilelist"));
                
                //按终端类型选取海报
                if (!StringUtil.isEmptyString(strPosterURLArray))
                {
                    String strPosterURL = null;
                    if (TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE)
                    {
                        String strSeparator = ";";
                        strPosterURL = StringUtil.getSplitedString(strPosterURLArray, strSeparator, 9);
                    }
                    else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE)
                    {
                        String strSeparator = ";";
                        strPosterURL = StringUtil.getSplitedString(strPosterURLArray, strSeparator, 3);
                    }
                    
                    LogEx.d("CommonListDataLoader", "strPosterURL=" + strPosterURL);
                    if (!StringUtil.isEmptyString(strPosterURL))
                    {
                        mapResult.put("vod_posterfilelist", StringUtil.getStringNotNull(strPosterPath).concat(strPosterURL));
                    }
                    else
                    {
                        mapResult.put("vod_posterfilelist", "");
                    }
                }
            }
            
            // Shows the poster URL prepared in onUpdateResult through ImageDisplayMgr; in the demo
            // build nothing is loaded here because getView sets the default poster.
            @Override
            public void showView(CommonViewHolder viewHolder, Map<String, Object> dataMap)
            {
                
                if (viewHolder == null)
                {
                    LogEx.w("CommonListDataLoader", "viewHolder is null.");
                    return;
                }
                
                ViewHolder tmpviewHolder = (ViewHolder)viewHolder;
                
                if (ClientConst.IS_UI_DEMO_VERSION)
                {
                    // 赋值在调用getView的地方
                    LogEx.d("CommonListDataLoader", "VodSearchListAdapter:ui version.");
                }
                else
                {
                    if (dataMap == null)
                    {
                        LogEx.w("CommonListDataLoader", "VodSearchListAdapter:dataMap == null.");
                        return;
                    }
                    
                    String strPosterURL = StringUtil.getStringFromObject(dataMap.get("vod_posterfilelist"));
                    
                    if (strPosterURL == null)
                    {
                        LogEx.w("CommonListDataLoader", "VodSearchListAdapter:strPosterURL == null.");
                    }
                    else
                    {
                        ImageDisplayMgr.getInstance().showImageView(strPosterURL, tmpviewHolder.m_ivewPoster);
                    }
                }
            }
            
            // On success refreshes the adapter, shows page 1 and makes the list visible again
            // after resetSearchVodList hid it. Error 50991021 is only logged; other errors also
            // show a toast.
            @Override
            public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
            {
                if (iErrorCode == 0)
                {
                    VodSearchListAdapter.this.notifyDataSetChanged();
                    setPageNo(0);
                    m_hlVewVodSearchList.setVisibility(View.VISIBLE);
                }
                else if (iErrorCode == 50991021)
                {
                    LogEx.w("CommonListDataLoader",
                        "load search vod list is null,iErrorCode: " + iErrorCode);
                }
                else
                {
                    ShowMsg.showToast(VodActivity.this,
                        ClientErrCode.getString(VodActivity.this,
                            R.string.app_hint_load_data_failed,
                            iErrorCode));
                    LogEx.w("CommonListDataLoader", "iErrorCode=" + iErrorCode);
                }
                
            }
            
            // Clears the poster's tag and shows the default poster while a row waits for its data.
            @Override
            public void resetView(CommonViewHolder commViewHolder)
            {
                ViewHolder viewHolder = (ViewHolder)commViewHolder;
                if (viewHolder == null || viewHolder.m_ivewPoster == null)
                {
                    return;
                }
                
                viewHolder.m_ivewPoster.setTag("");
                viewHolder.m_ivewPoster.setImageResource(R.drawable.common_default_poster);
            }
            
        };
        
        /**
         * Keeps the context used to inflate rows; the activity passes the application context.
         */
        public VodSearchListAdapter(Context context)
        {
            m_ctxActivity = context;
        }
        
        /**
         * Starts the query for the first page and passes the loader's return value through.
         */
        public int prepareFirstPageData()
        {
            LogEx.d(LOG_TAG, "start query vod.");
            return m_loaderData.prepareFirstPageData();
        }
        
        /**
         * Fields read from each search result row; vod_posterfilelist and vod_posterpath feed the
         * poster URL built in onUpdateResult.
         */
        public List<String> setSearchVodlistFields()
        {
            List<String> listRspFileds = new ArrayList<String>();
            
            listRspFileds.add("returncode");
            listRspFileds.add("errormsg");
            listRspFileds.add("totalcount");
            listRspFileds.add("vod_programcode");
            listRspFileds.add("vod_programtype");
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
         * Exposes the loader so skipToVodDetailActivity can hand it on through GlobalDataMgr.
         */
        public CommonListDataLoader getVODDataLoader()
        {
            return m_loaderData;
        }
        
        /**
         * Inflates and scales a row when none is recycled. The poster is not set here but through
         * the holder handed to the loader's getData; the demo build shows the default poster.
         */
        @Override
        public View getView(int iPosition, View view, ViewGroup group)
        {
            LogEx.d(LOG_TAG, "VodSearchListAdapter:vod getView iPosition:" + iPosition);
            View viewTarget = view;
            
            ViewHolder viewHolder = new ViewHolder();
            if (viewTarget == null)
            {
                LogEx.d(LOG_TAG, "viewTarget is null.");
                LayoutInflater layoutInflater = (LayoutInflater)m_ctxActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                viewTarget = layoutInflater.inflate(R.layout.vod_activity_vodlist_item_layout, null);
                
                viewHolder = new ViewHolder();
                viewHolder.m_ivewPoster = (ImageView)viewTarget.findViewById(R.id.vod_activity_vodlist_item_ivew_poster);
                DisplayManager.scaleView(viewHolder.m_ivewPoster);
                
                viewHolder.m_llayoutHlvewItem = (LinearLayout)viewTarget.findViewById(R.id.vod_activity_vod_item_llayout);
                
                DisplayManager.scaleView(viewHolder.m_llayoutHlvewItem);
                viewHolder.m_llayoutHlvewItem.setBackgroundResource(R.drawable.vod_detail_activity_vod_item_bg);
                viewTarget.setTag(viewHolder);
            }
            else
            {
                LogEx.d(LOG_TAG, "viewTarget is not null.");
                viewHolder = (ViewHolder)viewTarget.getTag();
            }
            
            if (!ClientConst.IS_UI_DEMO_VERSION)
            {
                Map<String, Object> mapResult = m_loaderData.getData(iPosition, viewHolder);
                if (null == mapResult)
                {
                    LogEx.w(LOG_TAG, "VodSearchListAdapter,getView,mapResult = null");
                }
            }
            else
            {
                viewHolder.m_ivewPoster.setImageResource(R.drawable.common_default_poster);
            }
            return viewTarget;
        }
        
        /**
         * The demo build shows 17 placeholder rows; otherwise the count is the loader's count
         * after getShowVodCount's cap.
         */
        @Override
        public int getCount()
        {
            return ClientConst.IS_UI_DEMO_VERSION ? 17 : getShowVodCount(this.m_loaderData.getCount());
        }
        
        @Override
        public Object getItem(int position)
        {
            return null;
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        /**
         * Reads a row's data without passing a holder.
         */
        public Map<String, Object> getItemData(int iPosition)
        {
            Map<String, Object> mapResult = m_loaderData.getData(iPosition, null);
            return mapResult;
        }
        
        private class ViewHolder extends CommonViewHolder
        {
            
            ImageView m_ivewPoster;
            
            LinearLayout m_llayoutHlvewItem;
            
        }
        
    };
    
    /**
     * Shows the page counter with five posters a page: position p is on page p / 5 + 1 of (count -
     * 1) / 5 + 1. For example 12 results at position 7 show 2/3, and onFirstPageDataReady passes 0
     * to show 1/3. Returns false and leaves the counter unchanged when the list is empty.
     */
    private boolean setPageNo(int iFirstVisiblePos)
    {
        boolean isSetPageNo = true;
        
        int iTotalSearchVodCount = m_hlVewAdapterVodSearchList.getCount();
        if (iTotalSearchVodCount > 0)
        {
            int index = iFirstVisiblePos;
            int iCurPage = index / 5 + 1;
            
            LogEx.d(LOG_TAG, "handleMessage rightIndex:" + index);
            int iTotalPage = (iTotalSearchVodCount - 1) / 5 + 1;
            
            m_tvewVodListPage.setVisibility(View.VISIBLE);
            m_tvewVodListPage.setText(iCurPage + "/" + iTotalPage);
            LogEx.d(LOG_TAG, "getview vod list end.");
        }
        else
        {
            isSetPageNo = false;
        }
        
        return isSetPageNo;
    }
    
    /**
     * No messages are handled; returning false lets the handler's own handling run.
     */
    @Override
    public boolean handleMessage(Message arg0)
    {
        return false;
    }
    
    /**
     * Filter选项图库ListView
     */
    public static class GalleryWith3DVodFilterAdapter extends BaseAdapter
    {
        /**
         * Held weakly, so the adapter does not keep the activity reachable; getView reads the slot
         * list views, the slot data and the centre position through it.
         */
        WeakReference<VodActivity> vodActivityReference = null;
        
        private List<List<String>> m_listData;
        
        /**
         * 中间列表的背景
         */
        private Drawable mDrawable = null;
        
        public GalleryWith3DVodFilterAdapter(Context context, List<List<String>> listData, VodActivity vodActivity)
        {
            
            m_listData = listData;
            
            LogEx.d(LOG_TAG, " filter,m_listData.size():" + m_listData.size());
            vodActivityReference = new WeakReference<VodActivity>(vodActivity);
            
            // Background drawable set on each slot view's layout.
            mDrawable = context.getResources().getDrawable(R.drawable.vod_activity_filter_box_centre);
        }
        
        /**
         * Reports an effectively endless count so the gallery can scroll in both directions;
         * positions map to slots by position % slot count, for example 10003 % 5 = 3, the country
         * slot.
         */
        @Override
        public int getCount()
        {
            return Integer.MAX_VALUE;
        }
        
        @Override
        public Object getItem(int position)
        {
            // Returns the slot's string list for a position, or null when there are no slots.
            return m_listData != null && m_listData.size() > 0 ? m_listData.get(position % m_listData.size()) : null;
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        /**
         * Ignores the recycled view and returns the one ListViewWithTitle bound to the slot,
         * rebinding its layout, style, title and items on each call. With no slots it returns the
         * view it was given.
         */
        @Override
        public View getView(int iPosition, View view, ViewGroup group)
        {
            LogEx.d(LOG_TAG, "filter getView iPosition:" + iPosition);
            LogEx.d(LOG_TAG, "filter m_listData size:" + m_listData.size());
            if (m_listData.size() <= 0)
            {
                LogEx.w(LOG_TAG, "filter m_listData size:" + m_listData.size());
            }
            else
            {
                int iRealPosition = iPosition % m_listData.size();
                ListViewWithTitle lvewexTarget = vodActivityReference.get().m_listListViews.get(iRealPosition);
                
                lvewexTarget.bindWidget(R.layout.vod_glery_filter_item,
                    R.id.vod_glery_tvew_filter_title,
                    R.id.vod_glery_lvew_filter_list,
                    R.layout.vod_lvew_filter_item,
                    R.id.vod_lvew_tvew_filter_name);
                DisplayManager.scaleView(lvewexTarget.getView().findViewById(R.id.vod_glery_lvew_filter_list));
                
                LinearLayout layout = (LinearLayout)lvewexTarget.getView()
                    .findViewById(R.id.vod_glery_lvew_filter_total_layout);
                DisplayManager.scaleView(layout);
                layout.setBackgroundDrawable(mDrawable);
                
                DisplayManager.scaleView(lvewexTarget.getView().findViewById(R.id.vod_glery_tvew_filter_title));
                
                // 设置Item字体颜色
                lvewexTarget.setStyle(R.color.vod_filter_item_color,
                    R.color.vod_filter_item_select_color,
                    R.drawable.selector_bg_transparent,
                    R.drawable.vod_activity_tvew_style_bg_filter_list_item_selected);
                
                // The same slot index reads m_listVodFilter and m_listListViews, so the two lists
                // must have the same length.
                List<String> listFilterData = (List<String>)vodActivityReference.get().m_listVodFilter.get(iRealPosition);
                if (listFilterData != null)
                {
                    String strTitle = listFilterData.get(0);
                    if (strTitle != null)
                    {
                        lvewexTarget.setTitleText(strTitle);
                    }
                    
                    // The list shows the slot without its title, which is why the value setters
                    // add 1 to a choice index.
                    List<String> listFilter = listFilterData.subList(1, listFilterData.size());
                    lvewexTarget.setItemList(listFilter);
                    LogEx.d(LOG_TAG,
                        "filter getView iPosition " + iPosition + ", iRealPosition:" + iRealPosition
                            + ", m_iSelectedFilterPosition:"
                            + vodActivityReference.get().m_iSelectedFilterPosition + ", title:"
                            + listFilterData.get(0));
                }
                lvewexTarget.setSelectionFromTop();
                lvewexTarget.mbFirst = false;
                lvewexTarget.setDividerHeight(0);
                // A position whose difference from the stored centre is a multiple of the slot
                // count is the centre: its list can scroll and is marked centre, while the others
                // are disabled. For example with five slots and centre 10002, positions 10002 and
                // 10007 both map to the centre slot.
                if ((iPosition - vodActivityReference.get().m_iSelectedFilterPosition) % m_listData.size() == 0)
                {
                    // 中间列表，可以进行滚动
                    LogEx.d(LOG_TAG, "filter getView is the center:" + listFilterData.get(0));
                    lvewexTarget.enableListView(true);
                    lvewexTarget.setCenter(true);
                }
                else // 其他列表不可进行滚动
                {
                    lvewexTarget.enableListView(false);
                    lvewexTarget.setCenter(false);
                    
                    // 相邻的第1个列表
                    if (vodActivityReference.get().m_iSelectedFilterPosition % m_listData.size() + 1 != iRealPosition
                        && vodActivityReference.get().m_iSelectedFilterPosition % m_listData.size() - 1 == iRealPosition)
                    {
                    }
                    // 相邻的第2个列表
                    if (vodActivityReference.get().m_iSelectedFilterPosition % m_listData.size() + 2 != iRealPosition
                        && vodActivityReference.get().m_iSelectedFilterPosition % m_listData.size() - 2 == iRealPosition)
                    {
                    }
                }
                
                view = lvewexTarget.getView();
            }
            return view;
        }
        
    }
    
    /**
     * 保存控件选中Item改变
     * 
     */
    private class GalleryWith3DFilterOnItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
    {
        /**
         * Stores the raw gallery position as the centre and redraws, so the newly centred list
         * becomes the scrollable one; then clears mbNeedSelect.
         */
        @Override
        public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1, int iPosition, long arg3)
        {
            m_iSelectedFilterPosition = iPosition;
            LogEx.d(LOG_TAG, "GalleryWith3DFilterOnItemSelectedListener , end Seleted m_iSelectedFilterPosition = "
                + m_iSelectedFilterPosition);
            
            m_adapterGalleryWith3DFilter.notifyDataSetChanged();
            
            mbNeedSelect = false;
            
        }
        
        @Override
        public void onNothingSelected(android.widget.AdapterView<?> arg0)
        {
            
        }
    }
    
    /**
     * 保存Item被点击事件的监听
     **/
    public class GalleryWith3DFilterOnItemClickListener implements android.widget.AdapterView.OnItemClickListener
    {
        
        /**
         * A click on a gallery item makes it the centre in the same way as a selection.
         */
        @Override
        public void onItemClick(android.widget.AdapterView<?> arg0, View arg1, int iPosition, long arg3)
        {
            LogEx.d(LOG_TAG, "GalleryWith3DFilterOnItemClickListener , first visible Position = "
                + m_galleryWith3DFilter.getFirstVisiblePosition() + ", last visible Position = "
                + m_galleryWith3DFilter.getLastVisiblePosition());
            
            LogEx.d(LOG_TAG, "GalleryWith3DFilterOnItemClickListener , before Seleted Position = "
                + m_iSelectedFilterPosition + ", Clickposition = " + iPosition);
            
            m_iSelectedFilterPosition = iPosition;
            LogEx.d(LOG_TAG, "GalleryWith3DFilterOnItemClickListener , end Seleted m_iSelectedFilterPosition = "
                + m_iSelectedFilterPosition);
            
            m_adapterGalleryWith3DFilter.notifyDataSetChanged();
            mbNeedSelect = false;
        }
        
    }
    
    /**
     * Reports each key on a filter list as handled.
     */
    @Override
    public boolean onItemKey(View v, int keyCode, KeyEvent event)
    {
        return true;
    }
    
    /**
     * Handles a choice in a filter list: finds the slot by reference, sets the matching filter
     * value for the music or default layout, and replaces the result adapter. Without a selected
     * category it hides the bottom lock panel and queries at once; with one, the category's lock
     * check decides, loading the first page when unlocked.
     */
    @Override
    public void onItemClick(ListViewWithTitle lvewex)
    {
        if (lvewex == null)
        {
            return;
        }
        
        int iListViewExIndex = -1;
        // Looks up the clicked list's slot by reference; iListViewExIndex stays -1 when no list
        // matches.
        for (int i = 0; i < 5; i++)
        {
            if (m_listListViews.get(i) == lvewex)
            {
                iListViewExIndex = i;
                break;
            }
        }
        
        LogEx.d(LOG_TAG, "Filter:iListViewExIndex = " + iListViewExIndex);
        int iCurSelID = lvewex.getCurSelID();
        LogEx.d(LOG_TAG, "Filter:iCurSelID = " + iCurSelID);
        
        if (isMusicColumn())
        {
            setMusicSelectFilterValue(iListViewExIndex, iCurSelID);
        }
        else
        {
            setDefaultSelectFilterValue(iListViewExIndex, iCurSelID);
        }
        
        // The adapter is replaced rather than refreshed, so the next query starts from an empty
        // loader carrying the new filter value.
        m_hlVewAdapterVodSearchList = null;
        setVodSearchListAdapter();
        if (m_tvewVodListPage != null)
        {
            m_hlVewVodSearchList.setVisibility(View.GONE);
            m_tvewVodListPage.setText("");
            m_tvewVodListPage.setVisibility(View.GONE);
        }
        
        if (m_strCategoryColumnCode == null)
        {
            //没有选中分类栏目,则隐藏bottom区域
            m_llayoutColumnLockBottom.setVisibility(View.GONE);
            closeSoftInput(mEditTextColumnLockInputBottom);
            mEditTextColumnLockInputBottom.setText("");
            m_hlVewAdapterVodSearchList.prepareFirstPageData();
        }
        else
        {
            checkColumnLockOfSubColumn(m_strCategoryColumnCode);
        }
        
    }
    
    /**
     * 根据当前栏目，获取当前栏目对应的AZ栏目
     * @param strColumn
     * @return
     */
    private String getAZColumnCode(String strColumn)
    {
        // An empty or null column has no AZ column.
        String strAZ = null;
        
        if (StringUtil.isEmptyString(strColumn))
        {
            //无效栏目不处理
            strAZ = null;
        }
        else
        {
            //从映射表中获取
            String strKey = "Column_Code_AZ_" + strColumn;
            // Caches the configured AZ column under Column_Code_AZ_ plus the column code, a null
            // result included, so each column is looked up in the configuration at most once per
            // page instance.
            if (mMapColumnAZ.containsKey(strKey))
            {
                strAZ = mMapColumnAZ.get(strKey);
            }
            else
            {
                //从配置文件中获取
                strAZ = CommUtil.getColumnID(strKey);
                
                //存入内存映射中
                mMapColumnAZ.put(strKey, strAZ);
            }
        }
        
        return strAZ;
    }
    
}
