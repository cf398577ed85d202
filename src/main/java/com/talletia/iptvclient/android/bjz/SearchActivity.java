/*
 * Runs a search screen that sends the typed query either to EPG loaders or to a search server,
 * depending on the portal property Use_Search_Server. Both paths fill one ListView through
 * SearchResultAdapter, which treats the loaders as sections laid end to end: channels first, then
 * VOD, then, on the server path only, TVOD. A list position is mapped to a loader index by
 * subtracting the counts of the sections before it. Each loader's onFirstPageDataReady sets a
 * ready flag, and the adapter is refreshed once both the channel flag and the VOD flag are set. A
 * clicked row opens a detail, TV or archive activity inside the parent MainFrameActivity, and the
 * loader is passed along through GlobalDataMgr. A VOD row whose column is locked goes through
 * ColumnUnlockDialog first. initData must run before bindWidget, because the adapter that
 * bindWidget attaches is created in initData.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.helper.ColumnUnlockDialog;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects to be hosted by a MainFrameActivity. getParent() is cast to that type whenever a result
 * is opened, and it is also the context of the unlock dialog. The casts in the skipTo methods
 * throw ClassCastException under any other parent.
 */
public class SearchActivity extends IPTVClientBaseActivity {
	/**
	 * Compared with the Use_Search_Server portal value. Only "1" selects the search-server path;
	 * "0", any other value and null all fall to the EPG path, because each test is
	 * STR_USE_SEARCH_SERVER.equals(value).
	 */
	private final static String		 STR_USE_SEARCH_SERVER	= "1" ;
	private final static String		 STR_NOT_USE_SEARCH_SERVER	= "0" ;
	
	/**
	 * Sizes used only in demo mode, to scale the bundled default VOD poster bitmap before it is
	 * shown.
	 */
	private final static int INT_POSTER_WIDTH = 105;
	private final static int INT_POSTER_HEIGHT = 135;
	
	/**
	 * Sizes for channel and TVOD images. They scale the default TV icon in demo mode and in the
	 * server channel showView, and they are passed to ImageDisplayMgr for TVOD marks. Other
	 * showView calls pass the same 116 and 88 as literals.
	 */
	private final static int INT_TV_POSTER_WIDTH = 116;
	private final static int INT_TV_POSTER_HEIGHT = 88;
	private final static String STR_SHORTTITLE_NAME = "";
	
	/**
	 * Prefixes added to mark and poster file names in the server JSON parsers once "../" and ";"
	 * are removed. For example " ../abc.png;" is trimmed to "abc.png" and becomes
	 * "images/markurl/abc.png".
	 */
	private final static String	STR_DEFAULT_MARK_PATH = "images/markurl/";
	private final static String	STR_DEFAULT_POSTER_PATH = "images/poster/";
	
	
	private EditText	mEtxtSearchContent	= null ;
	private Button		mBtnSearch	= null ;
	private ListView	mLvewSearchResult = null ;
	
	/**
	 * Created in initData and set to null in onDestroy. Every loader callback checks it for null
	 * before notifying, so a response that arrives after destroy does not touch a detached list.
	 */
	private SearchResultAdapter		mSearchResultAdapter	= null ;
	
	/**
	 * Read from the field on each search click and used by every loader's getRequest as the query.
	 * The last-search copy lets an unchanged query skip a new request. searchContentIsNull clears
	 * both, so the same text can be searched again after an empty submit.
	 */
	private String	mstrCurrentSearchContent	= "" ;
	private String	mstrLastSearchContent	= "" ;
	
	private String mstrSearchServerIP = null;	// 全文检索服务器地址
	private String mstrSearchServerPort = null;	// 全文检索服务器端口
	private String mstrUserSearchServer = STR_NOT_USE_SEARCH_SERVER;	// 用户检索类型配置
	private String mstrVODColumnID = "";	// VOD检索栏目
	private String mstrTVColumnID = "";		// TV检索栏目
	
	/**
	 * Ready flags for the first page of each section. A flag is set by that loader's
	 * onFirstPageDataReady, or directly in prepare*SearchData when its content type is not
	 * configured. The refresh gate in every callback reads only the channel and VOD flags.
	 */
	private boolean mbIsChannelDataReady = false;	// 直播部分是否准备好数据
	private boolean mbIsVodDataReady = false;		// 搜索结果中点播部分是否准备好数据
	private boolean mbIsTVodDataReady = false;
	
	/**
	 * Shared by the three server parsers. Each onParseResult reads it straight after its own parse
	 * call to set the result count, so the value it takes is the TotalHits of that response, or 0
	 * when ErrorCode was non-zero.
	 */
	private int mIntSearchTotalNum = 0;
	
	private EPGChannelSearchLoader mEPGChannelSearchLoader = null;
	private ServerChannelSearchLoader mServerChannelSearchLoader = null;
	/**
	 * Used on both paths. getRequest and getCodeByItemPos look up the channel at a given index in
	 * whichever channel loader the current mode uses, so prevue index i always follows channel row
	 * i.
	 */
	private EPGChannelPrevueSearchLoader mEPGChannelPrevueSearchLoader = null;
	private EPGVODSearchLoader mEPGVODSearchLoader = null;
	private ServerVODSearchLoader mServerVODSearchLoader = null;
	private ServerTVODSearchLoader mServerTVODSearchLoader = null;
	
	private ColumnUnlockDialog m_ColumnUnlockDialogOfSearch = null;
	
	private Map<String,Object> m_mapVodResult = null;
	/**
	 * List position saved when the unlock dialog is opened for a VOD row. The dialog callback
	 * subtracts the channel count from it to get the VOD index.
	 */
	private int m_searchClickPosition;
	
	/**
	 * Set to 0 on the server path and to 1 on the EPG path before the unlock dialog is shown. The
	 * callback uses it to choose which channel loader's count to subtract from the saved position.
	 */
	private int m_strUserFlag = 0;
	
	/**
	 * Set in onPause from InputMethodManager.isActive(). When it is true, onResume posts
	 * mPopupInput to show the keyboard again.
	 */
	private boolean mbImmStatusHide = false;
	/**
	 * Posts the delayed focus and keyboard runnables. onPause removes both.
	 */
	private Handler mhandler = new Handler();
	
	private final static String STR_DEFAULT_CONTENT_TYPE = "2";	// 默认为直播，0：点播，1：时移，2：直播，3：轮播
	/**
	 * Content types from ClientSwithConfig, split on "|". For example "0|2" enables VOD and
	 * channel search. It stays null when the config returns null, and checkHasContentType then
	 * returns false for every type.
	 */
	private String[] mSearchContentType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogEx.d("SEARCH", "SearchActivity start.");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity_main);
		// Order matters here. initData creates the adapter and the loaders, and bindWidget
		// attaches that adapter to the ListView.
		initData();
		bindWidget();
		
		// The dialog was just built in initData. Dismissing it here makes sure no unlock dialog is
		// showing when the screen opens.
		if (m_ColumnUnlockDialogOfSearch != null)
		{
			m_ColumnUnlockDialogOfSearch.dismissColumnUnlockDialog();
		}
		// Focus is requested after a delay rather than straight away. The focus listener set in
		// bindWidget then selects any text and toggles the keyboard.
		openSoftInput();
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// 读取检索栏目ID
        mstrVODColumnID = AccessLocalInfo.getPortalPropertyValueDirectly("Column_Code_Search");
        // An empty or missing portal value is turned into "", so getRequest puts "" rather than
        // null into the request map.
        if (StringUtil.isEmptyString(mstrVODColumnID)) {
        	mstrVODColumnID = "";
		}
        mstrTVColumnID = AccessLocalInfo.getPortalPropertyValueDirectly("Column_Code_TV");
        if (StringUtil.isEmptyString(mstrTVColumnID)) {
        	mstrTVColumnID = "";
		}
        
        mSearchResultAdapter = new SearchResultAdapter(this);
        
        // Server IP and port are read only when the server path is chosen. Otherwise they stay
        // null, and the server loaders are never started, because prepareSearverSearchData is only
        // called on that path.
        mstrUserSearchServer = AccessLocalInfo.getPortalPropertyValueDirectly("Use_Search_Server");
        LogEx.d("SEARCH", "mstrUserSearchServer:" + mstrUserSearchServer);
        if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
		{
        	mstrSearchServerIP = AccessLocalInfo.getPortalPropertyValueDirectly("Search_Server_IP");
        	LogEx.d("SEARCH", "mstrSearchServerIP:" + mstrSearchServerIP);
        	mstrSearchServerPort = AccessLocalInfo.getPortalPropertyValueDirectly("Search_Server_Port");
        	LogEx.d("SEARCH", "mstrSearchServerPort:" + mstrSearchServerPort);
		}
        
        // Every server loader gets the single field "RawData" from code 3011. Its onParseResult
        // reads the unparsed response body under that key and builds its item maps itself. The EPG
        // loaders get named field lists.
        mEPGChannelSearchLoader = new EPGChannelSearchLoader(getResultFields(3009));
        mEPGChannelPrevueSearchLoader = new EPGChannelPrevueSearchLoader(getResultFields(3003));
        mEPGVODSearchLoader = new EPGVODSearchLoader(getResultFields(1509));
        mServerChannelSearchLoader = new ServerChannelSearchLoader(getResultFields(3011));
        mServerVODSearchLoader = new ServerVODSearchLoader(getResultFields(3011));
        mServerTVODSearchLoader = new ServerTVODSearchLoader(getResultFields(3011));
        
		// The dialog uses the parent activity as its context. On result 0 it opens the VOD item at
		// the saved position minus the channel count. For example, with 4 channel rows and saved
		// position 6, VOD index 2 is opened. Any other result code does nothing.
		m_ColumnUnlockDialogOfSearch = new ColumnUnlockDialog(getParent(), new ColumnUnlockDialog.ICallBackOfColumnUnlock() {
			@Override
			public void showResultOfColumnUnlock(int iResultCode) {
			
				if (iResultCode == 0)
				{
					// Flag 0 means the click came from the server path, so the count of
					// mServerChannelSearchLoader is subtracted. Flag 1 uses the EPG channel
					// loader.
					if(m_strUserFlag == 0)	// 全文检索点播
					{
						skipToVodDetailActivity(m_searchClickPosition - mServerChannelSearchLoader.getCount());
					}
					else
					{
						skipToVodDetailActivity(m_searchClickPosition - mEPGChannelSearchLoader.getCount());
					}
				}
			}
			
			@Override
			public void setParams(Map<String, Object> m_maps) {
			}
		});
		
		// With a value of "0|2|3", split on the escaped pipe, the array is {"0","2","3"}, which
		// enables the VOD, channel and TVOD loaders on the server path.
		String searchContentType = ClientSwithConfig.getStrUserSearchContentType();
		if (searchContentType != null) {
			mSearchContentType = searchContentType.split("\\|");
		}
	}
	
	
	/**
	 * 绑定页面控制元素
	 */
	private void bindWidget() {
		mEtxtSearchContent = (EditText) findViewById(R.id.search_etxt_content);
		mEtxtSearchContent.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		DisplayManager.scaleView(mEtxtSearchContent);
		ConfigurePopupWindow.needShowConfigWnd(getApplicationContext(), mEtxtSearchContent);
		
		mBtnSearch = (Button) findViewById(R.id.search_imgbtn_search);
		mBtnSearch.setTypeface(FontTypefaceUtil.getTypeFaceBold());
		DisplayManager.scaleView(mBtnSearch);
		
		mLvewSearchResult = (ListView) findViewById(R.id.search_gvew_result);
		mLvewSearchResult.setAdapter(mSearchResultAdapter);
		DisplayManager.scaleView(mLvewSearchResult);
		
		// Runs a search: it reads and trims the text, rejects empty input, skips a query that has
		// not changed, then resets and prepares the loaders of the active mode.
		mBtnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mstrCurrentSearchContent = mEtxtSearchContent.getText().toString().trim();
				LogEx.d("SEARCH", "content = "+mstrCurrentSearchContent);
				// In demo mode no request is made. The adapter shows its ten fixed demo rows
				// instead.
				if (ClientConst.IS_UI_DEMO_VERSION) {
					closeSoftInput();
					ShowMsg.showToast(SearchActivity.this, "this is UI demo");
					return;
				}
				// Empty input shows a toast, clears the field and the stored query, and resets the
				// loaders, so the list becomes empty.
				if (StringUtil.isEmptyString(mstrCurrentSearchContent)) {
					ShowMsg.showToast(SearchActivity.this, R.string.search_toast_input_null);
					searchContentIsNull();
					return;
				}
				if (mstrCurrentSearchContent.length() == 0) {
					searchContentIsNull();
					return;
				}
				// 检测搜索内容是否更改过
				if (mstrCurrentSearchContent.equals(mstrLastSearchContent)) {
					closeSoftInput();
					return;
				} else {
					// The query is stored before the loaders start, so a repeat press while
					// requests are pending is treated as unchanged.
					mstrLastSearchContent = mstrCurrentSearchContent;
					closeSoftInput();
					// 先根据检索策略进入对应的检索函数
					if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
					{
						// Reset comes before prepare. It clears the loaders and the ready flags,
						// so the first-page callbacks of the new query gate a fresh refresh rather
						// than reusing the flags of the old one.
						resetServerData();
						prepareSearverSearchData();
					}
					else
					{
						resetEPGData();
						prepareEPGSearchData();
					}
				}
			}
		});
		
		// closeSoftInput makes the field unfocusable. This click restores focusability and focus,
		// which fires the focus listener below.
		mEtxtSearchContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBtnSearch.clearFocus();
				mEtxtSearchContent.setFocusable(true);
				mEtxtSearchContent.setFocusableInTouchMode(true);
				mEtxtSearchContent.requestFocus();
			}
		});
		
		// On gaining focus, any existing text is selected so that typing replaces it, and the
		// keyboard is toggled. Because it is toggled rather than forced, focus changes alternate
		// between showing and hiding it.
		mEtxtSearchContent.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// 有内容则选定
					if (mEtxtSearchContent.getText().toString().trim().length() > 0) {
						mEtxtSearchContent.selectAll();
					}
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		
		// The keyboard's Go, Search and Done actions only close the keyboard. None of them starts
		// a search; that happens only through mBtnSearch. Returning false leaves the event
		// unconsumed.
		mEtxtSearchContent.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_GO:
					closeSoftInput();
					break;
				case EditorInfo.IME_ACTION_SEARCH:
					closeSoftInput();
					break;
				case EditorInfo.IME_ACTION_DONE:
					closeSoftInput();
					break;
				default:
					break;
				}
				return false;
			}
			
		});
	}
	
	
	/**
	 * 打开软键盘
	 */
	private void openSoftInput() {
		// After 500 ms, mFocusEdit makes the field focusable and requests focus. onPause removes
		// it if the screen pauses first.
		mhandler.postDelayed(mFocusEdit, 500);
	}
	
	
	/**
	 * 关闭软键盘
	 */
	private void closeSoftInput() {
		// Making the field unfocusable before clearFocus stops it from taking focus back straight
		// away. The field's click listener and mFocusEdit undo this.
		mEtxtSearchContent.setFocusable(false);
		mEtxtSearchContent.clearFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when an input method manager exists and reports itself
		// active.
		if (inputMethodManager != null && inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(mEtxtSearchContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 搜索内容为空时
	 */
	private void searchContentIsNull() {
		// Clears both stored queries so the next non-empty search is not taken as unchanged, then
		// empties the list through the reset of the active mode.
		closeSoftInput();
		mstrCurrentSearchContent = "";
		mstrLastSearchContent = "";
		mEtxtSearchContent.setSelection(0);
		mEtxtSearchContent.setText("");
		if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
		{
			resetServerData();
		}
		else
		{
			resetEPGData();
		}
	}
	
	// 打开点播详情页
	private void skipToVodDetailActivity(int iPosition) {
		LogEx.d("SEARCH", "skipToVodDetailActivity start");
		MainFrameActivity parent = (MainFrameActivity) getParent();
		// The parent hosts child activities in this layout. Its first child is hidden before the
		// new activity's window is added, so only the new screen shows.
		LinearLayout llyoutMain = (LinearLayout) parent.findViewById(R.id.iptvbase_activity_llayout_main);
		if (llyoutMain.getChildCount() > 0)
		{
			llyoutMain.getChildAt(0).setVisibility(View.GONE);
		}
		// IntentFrom and SelectedPos tell the detail activity where it came from and which item of
		// the passed loader to show.
		Intent intent = new Intent(parent, VodDetailActivity.class);
		intent.putExtra("IntentFrom", "SEARCH");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("SelectedPos", iPosition);
		// 传递VOD数据加载器
		if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
		{
			LogEx.d("SEARCH", "mServerVODSearchLoade: "+mServerVODSearchLoader);
			if (mServerVODSearchLoader == null)
			{
				LogEx.e("SEARCH", "ServerVODSearchLoader is null");
				return;
			}
			GlobalDataMgr.getInstance().putData("VodDetailActivityVodDataLoader", mServerVODSearchLoader);
		}
		else
		{
			if (mEPGVODSearchLoader == null)
			{
				LogEx.e("SEARCH", "EPGVODDataLoader is null");
				return;
			}
			GlobalDataMgr.getInstance().putData("VodDetailActivityVodDataLoader", mEPGVODSearchLoader);
		}
		// Starting under the fixed id "Detail" with CLEAR_TOP, then adding the returned window's
		// decor view, puts the detail screen into the parent layout.
		Window window = parent.getLocalActivityManager().startActivity("Detail", intent);
		llyoutMain.addView(window.getDecorView());
		LogEx.d("SEARCH", "skipToVodDetailActivity end");
    }
	
	// 打开直播TV页
	private void skipToTVActivity(int iPosition) {
		LogEx.d("SEARCH", "skipToTVActivity start");
    	MainFrameActivity parent=(MainFrameActivity) getParent();
    	LinearLayout llyoutMain=(LinearLayout)parent.findViewById(R.id.iptvbase_activity_llayout_main);
    	if (llyoutMain.getChildCount()>0)
		{
			llyoutMain.getChildAt(0).setVisibility(View.GONE);
		}
        Intent intent = new Intent(parent, TVActivity.class);
        intent.putExtra("IntentFrom", "SEARCH");
        intent.putExtra("SelectedPos", iPosition);
        // 传递直播数据加载器
        if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
		{
        	if (mServerChannelSearchLoader == null)
        	{
        		LogEx.e("SEARCH", "mServerChannelSearchLoader is null");
        		return;
        	}
        	GlobalDataMgr.getInstance().putData("TVActivityDataLoader", mServerChannelSearchLoader);
		}
        else
        {
        	if (mEPGChannelSearchLoader == null)
			{
				LogEx.e("SEARCH", "mEPGChannelSearchLoader is null");
				return;
			}
        	GlobalDataMgr.getInstance().putData("TVActivityDataLoader", mEPGChannelSearchLoader);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started under the id "TV" with CLEAR_TOP, and its decor view is added to the parent
        // layout like the detail screen.
        Window window = parent.getLocalActivityManager().startActivity("TV", intent);
    	llyoutMain.addView(window.getDecorView());
    	LogEx.d("SEARCH", "skipToTVActivity end");
    }
	
	// 打开时移TV页
	private void skipToTVodActivity(int iPosition) {
		LogEx.d("SEARCH", "skipToTVodActivity start");
		// The loader is checked before anything in the parent layout is changed, so a null loader
		// leaves the current screen as it is.
		if (mServerTVODSearchLoader == null)
		{
			LogEx.e("SEARCH", "mServerTVODSearchLoader is null");
			return;
		}
    	MainFrameActivity parent=(MainFrameActivity) getParent();
    	LinearLayout llyoutMain=(LinearLayout)parent.findViewById(R.id.iptvbase_activity_llayout_main);
    	if (llyoutMain.getChildCount()>0)
		{
			llyoutMain.getChildAt(0).setVisibility(View.GONE);
		}
 		Intent intent = new Intent(parent, IPTVBaseMoreActivity.class);
        intent.putExtra("IntentFrom", "SEARCH");
        intent.putExtra("IntentTo", "Archive");
        intent.putExtra("SelectedPos", iPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The archive screen takes its loader from GlobalDataMgr under
        // "ChannelActivityDataLoader".
        GlobalDataMgr.getInstance().putData("ChannelActivityDataLoader", mServerTVODSearchLoader);
        Window window = parent.getLocalActivityManager().startActivity("Archive", intent);
    	llyoutMain.addView(window.getDecorView());
    	LogEx.d("SEARCH", "skipToTVodActivity end");
    }
	
	
	/**
	 * 根据msgcode获得不同的List<String>，用于页面显示数据的来源
	 */
	private List<String> getResultFields(int type) {
		LogEx.d("SEARCH", "getResultFields: type = "+type);
		List<String> resultFields = new ArrayList<String>();
		
	    switch (type) {
		    // Channel fields. analysisSearchServerJsonTV writes maps under most of these same key
		    // names, so the row code and TVActivity read either source in the same way.
		    case 3009:
		    	resultFields.add("totalcount");
		    	resultFields.add("tv_columncode");
		    	resultFields.add("tv_channelname");
		    	resultFields.add("tv_mediaservices");
		    	// channel code
		    	resultFields.add("tv_channelcode");
		    	resultFields.add("tv_filename");
		    	resultFields.add("tv_npvravailable");
		    	resultFields.add("tv_tvodavailable");
		    	resultFields.add("tv_ratingid");
		    	resultFields.add("tv_mixno");
		    	break;
		    	
		    // VOD fields. analysisSearchServerJsonVOD builds its maps with these key names as
		    // well, which lets showView, the click lock check and the detail screen share key
		    // names across both paths.
		    case 1509:
		    	resultFields.add("returncode");
	        	resultFields.add("errormsg");
	        	// 返回内容个数
		    	resultFields.add("totalcount");
		        resultFields.add("vod_programcode");
		        resultFields.add("vod_programtype");
		        resultFields.add("vod_columncode");
		        // 海报文件列表
		        resultFields.add("vod_posterfilelist");
		        // 海报文件路径
		        resultFields.add("vod_posterpath");
		        resultFields.add("vod_contentcode");
		        
		        resultFields.add("vod_elapsedtime");
		        resultFields.add("vod_seriesprogramcode");
		    	resultFields.add("vod_seriesnum");
		        
		        resultFields.add("vod_programname");
		        resultFields.add("vod_countryname");
		        resultFields.add("vod_releasedate");
		        resultFields.add("vod_genre");
		        resultFields.add("vod_director");
		        resultFields.add("vod_shorttitle");
		        resultFields.add("vod_ratingid");
		        break;
		        
		    // Prevue fields read by EPGChannelPrevueSearchLoader.showView. Only the name and the
		    // UTC begin and end times are shown.
		    case 3003:
		    	resultFields.add("tv_prevuecode");
		        resultFields.add("tv_prevuename");
		        resultFields.add("tv_channelcode");
		        resultFields.add("tv_begintime");
		        resultFields.add("tv_endtime");
		        resultFields.add("tv_utcbegintime");
		        resultFields.add("tv_utcendtime");
		        break;
		        
		    // A single raw field. The server loaders parse it themselves in onParseResult.
		    case 3011:
		    	resultFields.add("RawData");
		    	break;
		       
		    default:
		    	resultFields = null;
		    	break;
	    }
	    
	    return resultFields;
	}
	
	/**
	 * Replaces a VOD row with the locked look: the four info fields are hidden, the locked poster
	 * is shown, and the title and short title become the locked text. Both VOD showView methods
	 * call it when the item's column is locked. Exceptions are only printed.
	 */
	public void showVodLockedData(ViewHolder viewHolderCurrent) {
		try {
			viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setVisibility(View.INVISIBLE);
			viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setVisibility(View.INVISIBLE);
			viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setVisibility(View.INVISIBLE);
			viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setVisibility(View.INVISIBLE);
			viewHolderCurrent.m_viewHolderForProgram.m_imgVewFilmPoster.setImageResource(R.drawable.vod_poster_locked);
			viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmTitle.setText(getString(R.string.vod_column_locked));
			viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmShortTitle.setText(getString(R.string.vod_column_locked));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析请求返回的点播数据
	 */
	private int analysisSearchServerJsonVOD(String strResponseJson, List<Map<String, Object>> commonList) {
		if (StringUtil.isEmptyString(strResponseJson)) {
			LogEx.w("SEARCH", "strResponseJson is null");
			// An empty body returns before mIntSearchTotalNum is touched, so that field keeps its
			// value from an earlier parse.
			return ClientErrCode.getErrCode(3010, 2);
		}
		
		LogEx.d("SEARCH", "strResponseJson:" + strResponseJson);
		
		JSONObject jsonobject = null;
		int intReturnCode = 0;
		
		try {
			jsonobject = new JSONObject(strResponseJson);
			// get throws JSONException when ErrorCode or Description is missing. That jumps to the
			// catch block and the (3010, 4) error code.
			intReturnCode = (Integer)jsonobject.get("ErrorCode");
			LogEx.d("SEARCH", "intReturnCode:" + intReturnCode);
			String strMsg = (String)jsonobject.get("Description");
			LogEx.d("SEARCH", "strMsg:" + strMsg);
			// 判断请求类型是否成功
			if (intReturnCode != 0) {
				// 如有失败则直接返回错误码
				LogEx.w("SEARCH", "the json String is error.strMsg:" + strMsg);
				mIntSearchTotalNum = 0;
			}
			else
			{
				// 解析返回包，内容为点播
				int intPageNum = (Integer)jsonobject.get("TotalPages");
				LogEx.d("SEARCH", "intPageNum: " + intPageNum);
				// 内容个数
				mIntSearchTotalNum = (Integer)jsonobject.get("TotalHits");
				LogEx.d("SEARCH", "mIntSearchTotalNum: " + mIntSearchTotalNum);
				if (mIntSearchTotalNum <= 0) {
					// 没有搜索出数据
					LogEx.w("SEARCH", "totalnum is :" + mIntSearchTotalNum);
					intReturnCode = 0;
				}
				else
				{
					// 取本次返回的内容个数
					int intlength = jsonobject.getJSONArray("ContentCode").length();
					for (int i = 0; i < intlength; i++) {
						Map<String, Object> itemMap = new HashMap<String, Object>();
						// Every item repeats the response-level code, message and total, matching
						// the first three EPG VOD fields.
						itemMap.put("returncode", String.valueOf(intReturnCode));
						itemMap.put("errormsg", strMsg);
						itemMap.put("totalcount", String.valueOf(mIntSearchTotalNum));
						itemMap.put("vod_contentcode", BaseClientUtil.getValueFromJSONArray(jsonobject, "ContentCode", i));
						itemMap.put("vod_programname", BaseClientUtil.getValueFromJSONArray(jsonobject, "ContentName", i));
						itemMap.put("vod_programtype", BaseClientUtil.getValueFromJSONArray(jsonobject, "SubType", i));
						itemMap.put("vod_columncode", BaseClientUtil.getValueFromJSONArray(jsonobject, "SubjectCode", i));
						itemMap.put("vod_programcode", BaseClientUtil.getValueFromJSONArray(jsonobject, "ProgramCode", i));
						// ProgramCode is stored both as the program code and as the series program
						// code.
						itemMap.put("vod_seriesprogramcode", BaseClientUtil.getValueFromJSONArray(jsonobject, "ProgramCode", i));
						itemMap.put("vod_ratingid", BaseClientUtil.getValueFromJSONArray(jsonobject, "RatingId", i));
						
						
						String strPosterFileList = BaseClientUtil.getValueFromJSONArray(jsonobject, "PostFileList", i);
						LogEx.d("SEARCH", "strPosterFileList: " + strPosterFileList);
						if (!StringUtil.isEmptyString(strPosterFileList))
						{
							String strPosterURL = "";
							// The poster is chosen by terminal type from the ";"-separated list:
							// index 9 on a pad and index 3 on a mobile, as
							// StringUtil.getSplitedString reads them. Any other terminal type
							// leaves the URL empty, and "" is stored.
							if (TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE)
							{
								strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 9);
							}
							else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE)
							{
								strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 3);
							}
							
							LogEx.d("SEARCH", "strPosterURL=" + strPosterURL);
							
							if (!StringUtil.isEmptyString(strPosterURL))
							{
								// The chosen entry is trimmed and cleaned before the poster prefix
								// is added. For example, " ../p1.jpg;" becomes
								// "images/poster/p1.jpg".
								strPosterURL = strPosterURL.trim().replace("../", "").replace(";", "");
								strPosterURL = STR_DEFAULT_POSTER_PATH + strPosterURL; 
							}
							
							LogEx.d("SEARCH", "strPosterURL: "+strPosterURL);
							itemMap.put("vod_posterfilelist", strPosterURL);
						}
						else
						{
							itemMap.put("vod_posterfilelist", "");
						}
						// The prefix is also stored separately as the poster path, the field the
						// EPG loader's onUpdateResult joins with a file name.
						itemMap.put("vod_posterpath", STR_DEFAULT_POSTER_PATH);
						itemMap.put("vod_seriesnum", BaseClientUtil.getValueFromJSONArray(jsonobject, "SeriesNum", i));
						itemMap.put("vod_genre", BaseClientUtil.getValueFromJSONArray(jsonobject, "Genre", i));
						itemMap.put("vod_releasedate", BaseClientUtil.getValueFromJSONArray(jsonobject, "ReleaseYear", i));
						itemMap.put("vod_elapsedtime", BaseClientUtil.getValueFromJSONArray(jsonobject, "ElapsedTime", i));
						itemMap.put("vod_shorttitle", BaseClientUtil.getValueFromJSONArray(jsonobject, "EpisodeTitle", i));
						
						commonList.add(itemMap);
					}
					
					// Every parsed page ends with 0, so an item that has an empty field is not an
					// error.
					intReturnCode = 0;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogEx.w("SEARCH", "Failed to parse jason:" + strResponseJson);
			intReturnCode = ClientErrCode.getErrCode(3010, 4);
		}
		return intReturnCode;
	}
	
	/**
	 * 解析请求返回的直播数据
	 */
	private int analysisSearchServerJsonTV(String strResponseJson, List<Map<String, Object>> commonList) {
		if (StringUtil.isEmptyString(strResponseJson)) {
			LogEx.w("SEARCH", "strResponseJson is null");
			return ClientErrCode.getErrCode(3010, 2);
		}
		
		LogEx.d("SEARCH", "strResponseJson:" + strResponseJson);
		
		JSONObject jsonobject = null;
		int intReturnCode = 0;
		
		try {
			jsonobject = new JSONObject(strResponseJson);
			intReturnCode = (Integer)jsonobject.get("ErrorCode");
			LogEx.d("SEARCH", "intReturnCode:" + intReturnCode);
			String strMsg = (String)jsonobject.get("Description");
			LogEx.d("SEARCH", "strMsg:" + strMsg);
			// 判断请求类型是否成功
			if (intReturnCode != 0) {
				// 如有失败则直接返回错误码
				LogEx.w("SEARCH", "the json String is error.strMsg:" + strMsg);
				mIntSearchTotalNum = 0;
			}
			else
			{
				// 解析返回包，内容为直播
				int intPageNum = (Integer)jsonobject.get("TotalPages");
				LogEx.d("SEARCH", "intPageNum: " + intPageNum);
				// 内容个数
				mIntSearchTotalNum = (Integer)jsonobject.get("TotalHits");
				LogEx.d("SEARCH", "mIntSearchTotalNum: " + mIntSearchTotalNum);
				if (mIntSearchTotalNum <= 0) {
					// 没有搜索出数据
					LogEx.w("SEARCH", "totalnum is :" + mIntSearchTotalNum);
					intReturnCode = 0;
				}
				else
				{
					// 取本次返回的内容个数
					int intlength = jsonobject.getJSONArray("ContentCode").length();
					for (int i = 0; i < intlength; i++) {
						Map<String, Object> itemMap = new HashMap<String, Object>();
						// SubjectCode becomes the column code and ContentCode the channel code.
						// These two values are what the prevue loader sends when it asks for the
						// current and next programs of this row.
						itemMap.put("tv_columncode", BaseClientUtil.getValueFromJSONArray(jsonobject, "SubjectCode", i));
						itemMap.put("tv_channelcode", BaseClientUtil.getValueFromJSONArray(jsonobject, "ContentCode", i));
						itemMap.put("tv_channelname", BaseClientUtil.getValueFromJSONArray(jsonobject, "ContentName", i));
						itemMap.put("tv_prevuecode", BaseClientUtil.getValueFromJSONArray(jsonobject, "ProgramCode", i));
						
						itemMap.put("tv_ratingid", BaseClientUtil.getValueFromJSONArray(jsonobject, "RatingId", i));
						String strMarkFileName = BaseClientUtil.getValueFromJSONArray(jsonobject, "MarkFileName", i);
						// The mark file name is cleaned and prefixed only when it is non-null and
						// non-empty. For example "../logo.png" becomes "images/markurl/logo.png".
						// Otherwise "" is stored, and showView then shows the default icon.
						if (strMarkFileName != null && !"".equals(strMarkFileName)) {
							strMarkFileName = STR_DEFAULT_MARK_PATH
									+ strMarkFileName.trim().replace("../", "").replace(";", "");
							itemMap.put("tv_filename", strMarkFileName);
						}
						else
						{
							itemMap.put("tv_filename", "");
						}
						itemMap.put("tv_mediaservices", BaseClientUtil.getValueFromJSONArray(jsonobject, "MediaServices", i));
						
						commonList.add(itemMap);
					}
					
					intReturnCode = 0;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogEx.w("SEARCH", "Failed to parse jason:" + strResponseJson);
			intReturnCode = ClientErrCode.getErrCode(3010, 4);
		}
		return intReturnCode;
	}
	
	/**
	 * 解析请求返回的数据
	 */
	private int analysisSearchCommonJson(String strResponseJson, List<Map<String, Object>> commonList) {
		if (StringUtil.isEmptyString(strResponseJson)) {
			LogEx.w("SEARCH", "strResponseJson is null");
			return ClientErrCode.getErrCode(3010, 2);
		}
		
		LogEx.d("SEARCH", "strResponseJson:" + strResponseJson);
		
		JSONObject jsonobject = null;
		int intReturnCode = 0;
		
		try {
			jsonobject = new JSONObject(strResponseJson);
			intReturnCode = (Integer)jsonobject.get("ErrorCode");
			LogEx.d("SEARCH", "intReturnCode:" + intReturnCode);
			String strMsg = (String)jsonobject.get("Description");
			LogEx.d("SEARCH", "strMsg:" + strMsg);
			// 判断请求类型是否成功
			if (intReturnCode != 0) {
				// 如有失败则直接返回错误码
				LogEx.w("SEARCH", "the json String is error.strMsg:" + strMsg);
				mIntSearchTotalNum = 0;
			}
			else
			{
				// 解析返回包
				int intPageNum = (Integer)jsonobject.get("TotalPages");
				LogEx.d("SEARCH", "intPageNum: " + intPageNum);
				// 内容个数
				mIntSearchTotalNum = (Integer)jsonobject.get("TotalHits");
				LogEx.d("SEARCH", "mIntSearchTotalNum: " + mIntSearchTotalNum);
				if (mIntSearchTotalNum <= 0) {
					// 没有搜索出数据
					LogEx.w("SEARCH", "totalnum is :" + mIntSearchTotalNum);
					intReturnCode = 0;
				}
				else
				{
					// 取本次返回的内容个数
					int intlength = jsonobject.getJSONArray("ContentCode").length();
					for (int i = 0; i < intlength; i++) {
						Map<String, Object> itemMap = new HashMap<String, Object>();
						itemMap.put("ContentCode", BaseClientUtil.getValueFromJSONArray(jsonobject, "ContentCode", i));
						itemMap.put("ContentName", BaseClientUtil.getValueFromJSONArray(jsonobject, "ContentName", i));
						itemMap.put("ContentType", BaseClientUtil.getValueFromJSONArray(jsonobject, "ContentType", i));
						itemMap.put("SubType", BaseClientUtil.getValueFromJSONArray(jsonobject, "SubType", i));
						itemMap.put("SubjectCode", BaseClientUtil.getValueFromJSONArray(jsonobject, "SubjectCode", i));
						itemMap.put("SubjectName", BaseClientUtil.getValueFromJSONArray(jsonobject, "SubjectName", i));
						itemMap.put("ChannelCode", BaseClientUtil.getValueFromJSONArray(jsonobject, "ChannelCode", i));
						itemMap.put("ChannelName", BaseClientUtil.getValueFromJSONArray(jsonobject, "ChannelName", i));
						itemMap.put("ProgramCode", BaseClientUtil.getValueFromJSONArray(jsonobject, "ProgramCode", i));
						itemMap.put("StartTime", BaseClientUtil.getValueFromJSONArray(jsonobject, "StartTime", i));
						itemMap.put("EndTime", BaseClientUtil.getValueFromJSONArray(jsonobject, "EndTime", i));
						
						itemMap.put("RatingId", BaseClientUtil.getValueFromJSONArray(jsonobject, "RatingId", i));
						itemMap.put("CpCode", BaseClientUtil.getValueFromJSONArray(jsonobject, "CpCode", i));
						itemMap.put("CpName", BaseClientUtil.getValueFromJSONArray(jsonobject, "CpName", i));
						
						// The poster is picked by terminal type and cleaned in the same way as in
						// the VOD parser, but it is stored under PostFileList.
						String strPosterFileList = BaseClientUtil.getValueFromJSONArray(jsonobject, "PostFileList", i);
						LogEx.d("SEARCH", "strPosterFileList: " + strPosterFileList);
						if (!StringUtil.isEmptyString(strPosterFileList))
						{
							String strPosterURL = "";
							if (TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE)
							{
								strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 9);
							}
							else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE)
							{
								strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 3);
							}
							
							LogEx.d("SEARCH", "strPosterURL=" + strPosterURL);
							
							if (!StringUtil.isEmptyString(strPosterURL))
							{
								strPosterURL = strPosterURL.trim().replace("../", "").replace(";", "");
								strPosterURL = STR_DEFAULT_POSTER_PATH + strPosterURL; 
							}
							
							LogEx.d("SEARCH", "strPosterURL: "+strPosterURL);
							itemMap.put("PostFileList", strPosterURL);
						}
						else
						{
							itemMap.put("PostFileList", "");
						}
						itemMap.put("ContentName_KeyWords", BaseClientUtil.getValueFromJSONArray(jsonobject, "ContentName_KeyWords", i));
						itemMap.put("Reduplicate", BaseClientUtil.getValueFromJSONArray(jsonobject, "Reduplicate", i));
						itemMap.put("BitRate", BaseClientUtil.getValueFromJSONArray(jsonobject, "BitRate", i));
						itemMap.put("SeriesNum", BaseClientUtil.getValueFromJSONArray(jsonobject, "SeriesNum", i));
						itemMap.put("Actor", BaseClientUtil.getValueFromJSONArray(jsonobject, "Actor", i));
						itemMap.put("UtcStartTime", BaseClientUtil.getValueFromJSONArray(jsonobject, "UtcStartTime", i));
						itemMap.put("UtcEndTime", BaseClientUtil.getValueFromJSONArray(jsonobject, "UtcEndTime", i));
						// A non-empty mark file name gets the "images/markurl/" prefix once "../"
						// and ";" are removed. An empty or null one is stored as "".
						String strMarkFileName = BaseClientUtil.getValueFromJSONArray(jsonobject, "MarkFileName", i);
						if (strMarkFileName != null && !"".equals(strMarkFileName)) {
							strMarkFileName = STR_DEFAULT_MARK_PATH
									+ strMarkFileName.trim().replace("../", "").replace(";", "");
							itemMap.put("MarkFileName", strMarkFileName);
						}
						else
						{
							itemMap.put("MarkFileName", "");
						}
						itemMap.put("Genre", BaseClientUtil.getValueFromJSONArray(jsonobject, "Genre", i));
						itemMap.put("Genre", BaseClientUtil.getValueFromJSONArray(jsonobject, "Genre", i));
						itemMap.put("SubGenre", BaseClientUtil.getValueFromJSONArray(jsonobject, "SubGenre", i));
						itemMap.put("ReleaseYear", BaseClientUtil.getValueFromJSONArray(jsonobject, "ReleaseYear", i));
						itemMap.put("ElapsedTime", BaseClientUtil.getValueFromJSONArray(jsonobject, "ElapsedTime", i));
						itemMap.put("EpisodeTitle", BaseClientUtil.getValueFromJSONArray(jsonobject, "EpisodeTitle", i));
						
						commonList.add(itemMap);
					}
					
					intReturnCode = 0;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogEx.w("SEARCH", "Failed to parse jason:" + strResponseJson);
			intReturnCode = ClientErrCode.getErrCode(3010, 4);
		}
		return intReturnCode;
	}
	
	/**
	 * 清空EPG检索所有数据
	 */
	public void resetEPGData() {
		mEPGChannelSearchLoader.clear();
		mEPGChannelPrevueSearchLoader.clear();
        mEPGVODSearchLoader.clear();
        mbIsChannelDataReady = false;
        mbIsVodDataReady = false;
        mbIsTVodDataReady = false;
        
        if (mSearchResultAdapter != null) {
        	mSearchResultAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 清空全文检索所有数据
	 */
	public void resetServerData() {
		mServerChannelSearchLoader.clear();
		mEPGChannelPrevueSearchLoader.clear();
        mServerVODSearchLoader.clear();
        mServerTVODSearchLoader.clear();
        mbIsChannelDataReady = false;
        mbIsVodDataReady = false;
        mbIsTVodDataReady = false;
        
        if (mSearchResultAdapter != null) {
        	mSearchResultAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 准备EPG检索所有数据
	 */
	private void prepareEPGSearchData() {
		// Channel search runs only when type "2" is configured. When it is not, the channel flag
		// is set at once, so the VOD callback alone can pass the refresh gate.
		if (checkHasContentType(STR_DEFAULT_CONTENT_TYPE))
		{
			mEPGChannelSearchLoader.prepareFirstPageData();
		}
		else
		{
			mbIsChannelDataReady = true;
		}
		
		// The same rule applies to VOD with type "0". When neither type is configured, no loader
		// runs, and the list stays at the empty state left by the reset.
		if (checkHasContentType("0"))
		{
			mEPGVODSearchLoader.prepareFirstPageData();
		}
		else
		{
			mbIsVodDataReady = true;
		}
	}
	
	/**
	 * 准备全文检索所有数据
	 */
	private void prepareSearverSearchData() {
		// On the server path each configured section has raw mode turned on before its first page
		// is requested. An unconfigured section marks itself ready at once.
		if (checkHasContentType(STR_DEFAULT_CONTENT_TYPE))
		{
			mServerChannelSearchLoader.setRawMode(true);
			mServerChannelSearchLoader.prepareFirstPageData();
		}
		else
		{
			mbIsChannelDataReady = true;
		}
		
		if (checkHasContentType("0"))
		{
			mServerVODSearchLoader.setRawMode(true);
			mServerVODSearchLoader.prepareFirstPageData();
		}
		else
		{
			mbIsVodDataReady = true;
		}
		
		// TVOD runs only when type "3" is configured. Its flag is set in either case, but the
		// refresh gate does not read it.
		if (checkHasContentType("3"))
		{
			mServerTVODSearchLoader.setRawMode(true);
			mServerTVODSearchLoader.prepareFirstPageData();
		}
		else
		{
			mbIsTVodDataReady = true;
		}
	}
	
	/**
	 * Returns false for every type when no content types are configured, true for a null or empty
	 * type, and otherwise true only on an exact string match. With the array {"0","2"}, "2"
	 * matches and "3" does not.
	 */
	private boolean checkHasContentType(String type) {
		if (mSearchContentType == null) {
			LogEx.w("SEARCH", "no Search_ContentType! Check properties.");
			return false;
		} else {
			if (type == null || "".equals(type)) {
				return true;
			}
			boolean result = false;
			for (String t : mSearchContentType) {
				if (t.equals(type)) {
					return true;
				}
			}
			return result;
		}
	}
	
	/**
	 * 绑定VOD元素
	 */
	private void bindWidgtForProgram(View view, ViewHolderForProgram vewHolder) {
		vewHolder.m_llayoutVod = (LinearLayout) view.findViewById(R.id.search_activity_lvew_vod_item_layout);
		DisplayManager.scaleView(vewHolder.m_llayoutVod);
		// VOD图片
		vewHolder.m_imgVewFilmPoster = (ImageView) view.findViewById(R.id.search_activity_ivew_film_poster);
		DisplayManager.scaleView(vewHolder.m_imgVewFilmPoster);
		// VOD名称
		vewHolder.m_txtViewFilmTitle = (TextView) view.findViewById(R.id.search_activity_tvew_film_title);
		DisplayManager.scaleView(vewHolder.m_txtViewFilmTitle);
		// VOD别名
		vewHolder.m_txtViewFilmShortTitle = (TextView) view.findViewById(R.id.search_activity_tvew_film_short_title);
		DisplayManager.scaleView(vewHolder.m_txtViewFilmShortTitle);
		// VOD流派
		vewHolder.m_txtViewFilmGenre = (TextView) view.findViewById(R.id.search_activity_tvew_film_genre);
		DisplayManager.scaleView(vewHolder.m_txtViewFilmGenre);
		// VOD发行日期
		vewHolder.m_txtViewFilmReleaseDate = (TextView) view.findViewById(R.id.search_activity_tvew_film_releasedate);
		DisplayManager.scaleView(vewHolder.m_txtViewFilmReleaseDate);
		// VOD国别
		vewHolder.m_txtViewFilmCountryName = (TextView) view.findViewById(R.id.search_activity_tvew_film_countryname);
		DisplayManager.scaleView(vewHolder.m_txtViewFilmCountryName);
		// VOD时长
		vewHolder.m_filmElapsedTime = (TextView) view.findViewById(R.id.search_activity_tvew_film_elapsedtime);
		DisplayManager.scaleView(vewHolder.m_filmElapsedTime);
		// 检索方式为全文检索时，不显示部分VOD文字信息
		if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
		{
			vewHolder.m_txtViewFilmGenre.setVisibility(View.INVISIBLE);
			vewHolder.m_txtViewFilmReleaseDate.setVisibility(View.INVISIBLE);
			vewHolder.m_txtViewFilmCountryName.setVisibility(View.INVISIBLE);
			vewHolder.m_filmElapsedTime.setVisibility(View.INVISIBLE);
		}
		else
		{
			vewHolder.m_txtViewFilmGenre.setVisibility(View.VISIBLE);
			vewHolder.m_txtViewFilmReleaseDate.setVisibility(View.VISIBLE);
			vewHolder.m_txtViewFilmCountryName.setVisibility(View.VISIBLE);
			vewHolder.m_filmElapsedTime.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 绑定TV元素
	 */
	private void bindWidgtForChannel(View view, ViewHolderForChannel vewHolder) {
		vewHolder.m_llayoutTV = (LinearLayout)view.findViewById(R.id.search_activity_lvew_tv_item_layout);
		DisplayManager.scaleView(vewHolder.m_llayoutTV);
		vewHolder.m_imgVewTVPoster = (ImageView)view.findViewById(R.id.search_channel_imgvew_poster);
		DisplayManager.scaleView(vewHolder.m_imgVewTVPoster);
		// 当前节目单名称
		vewHolder.m_txtViewPrevueCurName = (TextView)view.findViewById(R.id.search_channel_tvew_current_program_name);
		DisplayManager.scaleView(vewHolder.m_txtViewPrevueCurName);
		// 当前节目单时间
		vewHolder.m_txtViewPrevueCurTime = (TextView)view.findViewById(R.id.search_channel_tvew_current_program_time);
		DisplayManager.scaleView(vewHolder.m_txtViewPrevueCurTime);
		// 下个节目单名称
		vewHolder.m_txtViewPrevueNextName = (TextView)view.findViewById(R.id.search_channel_tvew_next_program_name);
		DisplayManager.scaleView(vewHolder.m_txtViewPrevueNextName);
		// 下个节目单时间
		vewHolder.m_txtViewPrevueNextTime = (TextView)view.findViewById(R.id.search_channel_tvew_next_program_time);
		DisplayManager.scaleView(vewHolder.m_txtViewPrevueNextTime);
	}
	
	/**
	 * 绑定时移元素
	 */
	private void bindWidgtForTVod(View view, ViewHolderForTVod vewHolder) {
		vewHolder.m_llayoutTVod = (LinearLayout)view.findViewById(R.id.search_activity_lvew_tvod_item_layout);
		vewHolder.m_imgVewTVodPoster = (ImageView)view.findViewById(R.id.search_tvod_imgvew_poster);
		vewHolder.m_txtViewTVodName = (NormalRegularTextView)view.findViewById(R.id.search_activity_tvew_tvod_name);
		vewHolder.m_txtViewTVodInfos = (NormalRegularTextView)view.findViewById(R.id.search_activity_tvew_tvod_infos);
	}
	
	@Override
	protected boolean onCancelOperation() {
		return super.onCancelOperation();
	}
	
	@Override
	protected void onStop() {
		mhandler.removeCallbacksAndMessages(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// The adapter reference is dropped first. Loader callbacks that come later check it for
		// null and skip the refresh.
		mSearchResultAdapter = null;
		
		if (mEtxtSearchContent != null) {
			mEtxtSearchContent.setVisibility(View.GONE);
		}
		
		if (mLvewSearchResult != null) {
			// The ListView's child views are removed and its adapter is detached, so the list no
			// longer refers to the adapter or its row views.
			mLvewSearchResult.removeAllViewsInLayout();
			mLvewSearchResult.setAdapter(null);
			mLvewSearchResult.clearFocus();
			mLvewSearchResult.setVisibility(View.GONE);
		}
		
		super.onDestroy();
	}

	
	/**
	 * Shows all loaders as one list. getCount adds up the section counts, and getView, getItem and
	 * the click listener each map a position to a section with the same running totals.
	 */
	class SearchResultAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		
		public SearchResultAdapter(Context context) {
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// Demo mode always reports ten rows. Otherwise the count is the sum of the non-null
			// loaders of the active mode: three on the server path and two on the EPG path.
			int iCountNum = 0;
			if (ClientConst.IS_UI_DEMO_VERSION) {
				iCountNum = 10;
			} else {
				if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
				{
					// 第一部分：直播
					if (mServerChannelSearchLoader != null) {
						iCountNum += mServerChannelSearchLoader.getCount();
						LogEx.d("SEARCH", "channel Count:" + mServerChannelSearchLoader.getCount());
					}
					// 第二部分：点播
					if (mServerVODSearchLoader != null) {
						iCountNum += mServerVODSearchLoader.getCount();
						LogEx.d("SEARCH", "vod Count:" + mServerVODSearchLoader.getCount());
					}
					// 第三部分：时移
					if (mServerTVODSearchLoader != null) {
						iCountNum += mServerTVODSearchLoader.getCount();
						LogEx.d("SEARCH", "tvod Count:" + mServerTVODSearchLoader.getCount());
					}
				}
				else
				{
					// 第一部分：直播
					if (mEPGChannelSearchLoader != null) {
						iCountNum += mEPGChannelSearchLoader.getCount();
						LogEx.d("SEARCH", "channel Count:" + mEPGChannelSearchLoader.getCount());
					}
					// 第二部分：点播
					if (mEPGVODSearchLoader != null) {
						iCountNum += mEPGVODSearchLoader.getCount();
						LogEx.d("SEARCH", "vod Count:" + mEPGVODSearchLoader.getCount());
					}
				}
			}
			LogEx.d("SEARCH", "getCount:"+iCountNum);
			return iCountNum;
		}
		
		
		/**
		 * Created with the row's position each time getView binds a row. On click it finds the
		 * section with the same totals getView uses.
		 */
		class SearchResultOnItemClickListener implements OnClickListener {
			
			private int m_iClickPosition;
			public SearchResultOnItemClickListener(int iClickPosition) {
				m_iClickPosition = iClickPosition;
			}
			@Override
			public void onClick(View vew) {
				LogEx.d("SEARCH", "ListView OnClick m_iClickPosition = "+m_iClickPosition);
				closeSoftInput();
				if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
				{
					// 第一部分：直播
					if (mServerChannelSearchLoader.getCount() > m_iClickPosition) {
						skipToTVActivity(m_iClickPosition);
					}
					// 第二部分：点播
					else if ((mServerChannelSearchLoader.getCount() + mServerVODSearchLoader.getCount()) > m_iClickPosition) {
						// Passing a null holder only reads the item's map. The lock check needs
						// its column code before anything opens.
						Map<String, Object> mapVodResult = mServerVODSearchLoader.getData(m_iClickPosition - mServerChannelSearchLoader.getCount(), null);
						if (mapVodResult != null && mapVodResult.size() > 0) {
							String strColumnCode = (String)mapVodResult.get("vod_columncode");
							boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
							// For a locked column the position and the mode flag are saved before
							// the dialog opens, because the dialog callback rebuilds the VOD index
							// from them. An unlocked item opens detail straight away.
							if (bisLock) {
								if (m_ColumnUnlockDialogOfSearch != null) {
									m_searchClickPosition = m_iClickPosition;
									m_strUserFlag = 0;
									m_ColumnUnlockDialogOfSearch.showColumnUnlockDialog(null);
								}
							} else {
								skipToVodDetailActivity(m_iClickPosition - mServerChannelSearchLoader.getCount());
							}
						}
					}
					// 第三部分：时移
					else if ((mServerChannelSearchLoader.getCount() + mServerVODSearchLoader.getCount() + mServerTVODSearchLoader.getCount()) > m_iClickPosition) {
						Map<String, Object> mapVodResult = mServerTVODSearchLoader.getData(
								m_iClickPosition - mServerChannelSearchLoader.getCount() - mServerVODSearchLoader.getCount(), null);
						// TVOD opens only when the item's map exists and is not empty.
						if (mapVodResult != null && mapVodResult.size() > 0) {
							skipToTVodActivity(m_iClickPosition - mServerChannelSearchLoader.getCount() - mServerVODSearchLoader.getCount());
						}
					}
				}
				else
				{
					// 第一部分：直播
					if (mEPGChannelSearchLoader.getCount() > m_iClickPosition) {
						skipToTVActivity(m_iClickPosition);
					}
					// 第二部分：点播
					else if ((mEPGChannelSearchLoader.getCount() + mEPGVODSearchLoader.getCount()) > m_iClickPosition) {
						Map<String, Object> mapVodResult = mEPGVODSearchLoader.getData(m_iClickPosition - mEPGChannelSearchLoader.getCount(), null);
						if (mapVodResult != null && mapVodResult.size() > 0) {
							String strColumnCode = (String)mapVodResult.get("vod_columncode");
							boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
							if (bisLock) {
								if (m_ColumnUnlockDialogOfSearch != null) {
									m_strUserFlag = 1;
									m_mapVodResult = mapVodResult;
									m_searchClickPosition = m_iClickPosition;
									m_ColumnUnlockDialogOfSearch.showColumnUnlockDialog(null);
								}
							} else {
								skipToVodDetailActivity(m_iClickPosition - mEPGChannelSearchLoader.getCount());
							}
						}
					}
				}
			}
		}
		
		
		@Override
		public View getView(int iPosition, View viewTarget, ViewGroup group) {
			LogEx.d("SEARCH", "iPosition = " + iPosition);
			ViewHolder viewHolder = null;
			if (null == viewTarget) {
				viewTarget = mInflater.inflate(R.layout.search_activity_lvew_item_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.m_viewHolderForProgram = new ViewHolderForProgram();
				viewHolder.m_viewHolderForChannel = new ViewHolderForChannel();
				viewHolder.m_viewHolderForTVod = new ViewHolderForTVod();
				bindWidgtForProgram(viewTarget, viewHolder.m_viewHolderForProgram);
				bindWidgtForChannel(viewTarget, viewHolder.m_viewHolderForChannel);
				bindWidgtForTVod(viewTarget, viewHolder.m_viewHolderForTVod);
				viewTarget.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) viewTarget.getTag();
			}
			// 请求的类型标识
			int iType = -1;
			if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
			{
				// 第一部分：直播
				if (mServerChannelSearchLoader.getCount() > iPosition) {
					iType = 0;
				}
				// 第二部分：点播
				else if ((mServerChannelSearchLoader.getCount() + mServerVODSearchLoader.getCount()) > iPosition) {
					iType = 1;
				}
				// 第三部分：时移
				else if ((mServerChannelSearchLoader.getCount() + mServerVODSearchLoader.getCount() + mServerTVODSearchLoader.getCount()) > iPosition) {
					iType = 2;
				}
			}
			else
			{
				// 第一部分：直播
				if (mEPGChannelSearchLoader.getCount() > iPosition) {
					iType = 0;
				}
				// 第二部分：点播
				else if ((mEPGChannelSearchLoader.getCount() + mEPGVODSearchLoader.getCount()) > iPosition) {
					iType = 1;
				}
			}
			LogEx.d("SEARCH", "iType="+iType);
			switch (iType) {
			case 0:
				// A reused row is first reset to the default icon and empty text, so it does not
				// keep the last item's data until the loader fills it.
				viewHolder.m_viewHolderForChannel.m_imgVewTVPoster.setImageResource(R.drawable.tv_default_icon);
				viewHolder.m_viewHolderForChannel.m_txtViewPrevueCurName.setText("");
				viewHolder.m_viewHolderForChannel.m_txtViewPrevueCurTime.setText("");
				viewHolder.m_viewHolderForChannel.m_txtViewPrevueNextName.setText("");
				viewHolder.m_viewHolderForChannel.m_txtViewPrevueNextTime.setText("");
				// Only the channel layout stays visible in this row. The other two section layouts
				// of the shared item layout are hidden.
				viewHolder.m_viewHolderForProgram.m_llayoutVod.setVisibility(View.GONE);
				viewHolder.m_viewHolderForTVod.m_llayoutTVod.setVisibility(View.GONE);
				viewHolder.m_viewHolderForChannel.m_llayoutTV.setVisibility(View.VISIBLE);
				// Demo mode fills fixed placeholder text and a scaled default icon instead of
				// asking a loader. Position 1 gets a second set of texts.
				if (ClientConst.IS_UI_DEMO_VERSION) {
					viewHolder.m_viewHolderForChannel.m_txtViewPrevueCurTime.setText("10:30-11:30");
					viewHolder.m_viewHolderForChannel.m_txtViewPrevueCurName.setText("XXXXXXXXXXXXXXFFFFFFFFFFFFFFFFF");
					viewHolder.m_viewHolderForChannel.m_txtViewPrevueNextTime.setText("12:30-15:30");
					viewHolder.m_viewHolderForChannel.m_txtViewPrevueNextName.setText("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
					if (iPosition == 1) {
						viewHolder.m_viewHolderForChannel.m_txtViewPrevueCurTime.setText("11:30-12:30");
						viewHolder.m_viewHolderForChannel.m_txtViewPrevueCurName.setText("FFFFFFFFFFFFFFFFF");
						viewHolder.m_viewHolderForChannel.m_txtViewPrevueNextTime.setText("12:30-15:30");
						viewHolder.m_viewHolderForChannel.m_txtViewPrevueNextName.setText("FFFAAAAAAAAAAAAAAAAAAAAAAAAAAAAAFFF");
					}
					try {
						viewHolder.m_viewHolderForChannel.m_imgVewTVPoster.setTag("");
						viewHolder.m_viewHolderForChannel.m_imgVewTVPoster.setImageBitmap(BitmapUtil.scaleBitmap(INT_TV_POSTER_WIDTH, INT_TV_POSTER_HEIGHT, BitmapUtil.readBitMap(SearchActivity.this, R.drawable.tv_default_icon), 0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// The holder is passed to the loader, whose showView fills the row. For
					// channels, showView then asks the prevue loader for the program lines.
					if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
					{
						mServerChannelSearchLoader.getData(iPosition, viewHolder);
					}
					else
					{
						mEPGChannelSearchLoader.getData(iPosition, viewHolder);
					}
				}
				break;
				
			case 1:
				// VOD默认图片
				viewHolder.m_viewHolderForProgram.m_imgVewFilmPoster.setImageResource(R.drawable.common_default_poster);
				viewHolder.m_viewHolderForProgram.m_txtViewFilmTitle.setText("");
				viewHolder.m_viewHolderForProgram.m_txtViewFilmShortTitle.setText("");
				viewHolder.m_viewHolderForProgram.m_txtViewFilmGenre.setText("");
				viewHolder.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setText("");
				viewHolder.m_viewHolderForProgram.m_txtViewFilmCountryName.setText("");
				viewHolder.m_viewHolderForProgram.m_filmElapsedTime.setText("");
				viewHolder.m_viewHolderForChannel.m_llayoutTV.setVisibility(View.GONE);
				viewHolder.m_viewHolderForTVod.m_llayoutTVod.setVisibility(View.GONE);
				viewHolder.m_viewHolderForProgram.m_llayoutVod.setVisibility(View.VISIBLE);
				if (ClientConst.IS_UI_DEMO_VERSION) {
					viewHolder.m_viewHolderForProgram.m_txtViewFilmTitle.setText("TTINKDLLKGDKSKGFLKDSGLSDG");
					viewHolder.m_viewHolderForProgram.m_txtViewFilmShortTitle.setText("AAAAAAAAAAAAAAAAAAAAAAA");
					viewHolder.m_viewHolderForProgram.m_txtViewFilmGenre.setText("ACTION");
					viewHolder.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setText("2012");
					viewHolder.m_viewHolderForProgram.m_txtViewFilmCountryName.setText("USA");
					viewHolder.m_viewHolderForProgram.m_filmElapsedTime.setText(" ");
					if (iPosition == 3) {
						viewHolder.m_viewHolderForProgram.m_txtViewFilmTitle.setText("AAAAAAAAAAAAAAAAAAAAAAAAA");
						viewHolder.m_viewHolderForProgram.m_txtViewFilmShortTitle.setText("BBBBBBBBBBBBBBBBBBBBBBBBB");
						viewHolder.m_viewHolderForProgram.m_txtViewFilmGenre.setText("ACTION");
						viewHolder.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setText("2012");
						viewHolder.m_viewHolderForProgram.m_txtViewFilmCountryName.setText("USA");
						viewHolder.m_viewHolderForProgram.m_filmElapsedTime.setText("125 min");
					}
					try {
						viewHolder.m_viewHolderForProgram.m_imgVewFilmPoster.setTag("");
						viewHolder.m_viewHolderForProgram.m_imgVewFilmPoster.setImageBitmap(BitmapUtil.scaleBitmap(INT_POSTER_WIDTH, INT_POSTER_HEIGHT, 
								BitmapUtil.readBitMap(SearchActivity.this, R.drawable.common_default_poster), 0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// The VOD index is the position minus the channel count. For example, position
					// 5 with 3 channels asks for VOD item 2.
					if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
					{
						mServerVODSearchLoader.getData(iPosition - mServerChannelSearchLoader.getCount(), viewHolder);
					}
					else
					{
						mEPGVODSearchLoader.getData(iPosition - mEPGChannelSearchLoader.getCount(), viewHolder);
					}
				}
				break;
			case 2:
				// The TVOD views are reset to the default icon and empty text before the loader
				// fills them.
				viewHolder.m_viewHolderForTVod.m_imgVewTVodPoster.setImageResource(R.drawable.tv_default_icon);
				viewHolder.m_viewHolderForTVod.m_txtViewTVodName.setText("");
				viewHolder.m_viewHolderForTVod.m_txtViewTVodInfos.setText("");
				viewHolder.m_viewHolderForProgram.m_llayoutVod.setVisibility(View.GONE);
				viewHolder.m_viewHolderForChannel.m_llayoutTV.setVisibility(View.GONE);
				viewHolder.m_viewHolderForTVod.m_llayoutTVod.setVisibility(View.VISIBLE);
				if (ClientConst.IS_UI_DEMO_VERSION) {		
					viewHolder.m_viewHolderForTVod.m_txtViewTVodName.setText("TTINKDLLKGDKSKGFLKDSG");
					
					String strGenre = "ACTIONSDFSDFSDFSDFSDFSDFSDFSDFFDFDSFDSFSD";
					String releasedate = ("2012");
					String elapsedTime = ("125 min");
					String strTVodInfos = releasedate+" "+"|"+" "+elapsedTime+" "+"|"+" "+strGenre;
					if (!StringUtil.isEmptyString(strTVodInfos)) {
						viewHolder.m_viewHolderForTVod.m_txtViewTVodInfos.setText(strTVodInfos);
					} else {
						viewHolder.m_viewHolderForTVod.m_txtViewTVodInfos.setText("");
					}
					try {
						viewHolder.m_viewHolderForTVod.m_imgVewTVodPoster.setTag("");
						viewHolder.m_viewHolderForTVod.m_imgVewTVodPoster.setImageBitmap(BitmapUtil.scaleBitmap(INT_TV_POSTER_WIDTH, INT_TV_POSTER_HEIGHT, 
								BitmapUtil.readBitMap(SearchActivity.this, R.drawable.tv_default_icon), 0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
					{
						// The TVOD index subtracts both earlier sections. For example, position 9
						// with 3 channels and 5 VOD items asks for TVOD item 1.
						mServerTVODSearchLoader.getData(iPosition - mServerChannelSearchLoader.getCount() - mServerVODSearchLoader.getCount(), viewHolder);
					}
					else
					{
						mEPGVODSearchLoader.getData(iPosition - mEPGChannelSearchLoader.getCount(), viewHolder);
					}
				}
				break;
				
			// Reached when the position is past every section's count, for example when counts
			// have changed since the list last asked for getCount. No click listener is attached.
			default:
				// 无数据
				LogEx.d("SEARCH", "iType overflow");
				viewTarget = null;
				return viewTarget;
			}
			
			// A new listener captures this position each time the row is bound, so a reused view
			// always opens the item it currently shows.
			viewTarget.setOnClickListener(new SearchResultOnItemClickListener(iPosition));
			return viewTarget;
		}
		
		
		@Override
		public Object getItem(int iPosition) {
			Map<String, Object> map = null;
			if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
			{
				if (mServerChannelSearchLoader.getCount() > iPosition) {
					map = mServerChannelSearchLoader.getData(iPosition, null);
				}
				else if ((mServerChannelSearchLoader.getCount() + mServerVODSearchLoader.getCount()) > iPosition) {
					map = mServerVODSearchLoader.getData(iPosition - mServerChannelSearchLoader.getCount(), null);
				}
				else if ((mServerChannelSearchLoader.getCount() + mServerVODSearchLoader.getCount() + mServerTVODSearchLoader.getCount()) > iPosition)
				{
					map = mServerTVODSearchLoader.getData(
							iPosition - mServerChannelSearchLoader.getCount() - mServerVODSearchLoader.getCount(), null);
				}
			}
			else
			{
				if (mEPGChannelSearchLoader.getCount() > iPosition) {
					map = mEPGChannelSearchLoader.getData(iPosition, null);
				}
				else if ((mEPGChannelSearchLoader.getCount() + mEPGVODSearchLoader.getCount()) > iPosition) {
					map = mEPGVODSearchLoader.getData(iPosition - mEPGChannelSearchLoader.getCount(), null);
				}
			}
			return map;
		}
		
		@Override
		public long getItemId(int iPosition) {
			return iPosition;
		}
	}
	
	/**
	 * EPG检索：点播
	 */
	private class EPGVODSearchLoader extends CommonListDataLoader {
		/**
		 * Requests EPG VOD results with code 1508. Its field list comes from
		 * getResultFields(1509), which matches the key names used by the server VOD parser.
		 */
		public EPGVODSearchLoader(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d("SEARCH", "VodDataLoader getRequest");
			// Always page 1 with 10 records. The parameter map repeats the request ID, page and
			// page size as strings.
			BaseRequest request = new BaseRequest();
			request.setMsgCode(1508);
			request.setPageNum(1);
			request.setRecordNumPerPage(10);
			
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (mapParams != null) {
				mapParams.clear();
				mapParams.put("requestID", String.valueOf(1508));
				mapParams.put("pageno", "1");
				mapParams.put("numperpage", String.valueOf(10));
				// The query is sent as vod_querykey, limited to the portal's search column, or ""
				// when that is not configured.
				mapParams.put("vod_columncode", mstrVODColumnID);
				mapParams.put("vod_querykey", mstrCurrentSearchContent);
				// When VOD uses STB data, the request also limits media services to the RTSP type
				// value.
				if (ClientSwithConfig.isVODUseSTBData()) {
					mapParams.put("vod_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
					LogEx.d("SEARCH", "use hls false data.");
				}
			}
			
			return request;
		}

		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
			// 修改海报URL
			String strPosterPath = (String)mapResult.get("vod_posterpath");
			LogEx.d("VIDEOTEKA", "strPosterPath="+strPosterPath);
			String strPosterURLArray = (String)mapResult.get("vod_posterfilelist");
			LogEx.d("VIDEOTEKA", "strPosterURLArray="+strPosterURLArray);
			if (!StringUtil.isEmptyString(strPosterURLArray))
			{
				String strPosterURL = null;
				if (TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE)
				{
					strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 9);
				}
				else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE)
				{
					strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 3);
				}
				
				LogEx.d("VIDEOTEKA", "strPosterURL="+strPosterURL);
				
				if (!StringUtil.isEmptyString(strPosterURL))
				{
					mapResult.put("vod_posterfilelist", StringUtil.getStringNotNull(strPosterPath).concat(strPosterURL));
				}
				else
				{
					mapResult.put("vod_posterfilelist", "");
				}
			}
			else
			{
				mapResult.put("vod_posterfilelist", "");
			}
		}

		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
			LogEx.d("SEARCH", "Vod showView");
			ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
			if (mapResult != null) {
				String strColumnCode = (String)mapResult.get("vod_columncode");
				boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
				if (bisLock) {
					showVodLockedData(viewHolderCurrent);
				} else {
					viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setVisibility(View.VISIBLE);
					viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setVisibility(View.VISIBLE);
					viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setVisibility(View.VISIBLE);
					viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setVisibility(View.VISIBLE);
					//图片url
					String strPosterURL = (String)mapResult.get("vod_posterfilelist");
					LogEx.d("SEARCH", "strPosterURL: "+strPosterURL);
					if (!StringUtil.isEmptyString(strPosterURL)) {
						// The poster is loaded only when a URL exists, so an empty one leaves the
						// default poster set in getView.
						ImageDisplayMgr.getInstance().showImageView(strPosterURL, viewHolderCurrent.m_viewHolderForProgram.m_imgVewFilmPoster, 116, 88, 1);
						LogEx.d("SEARCH", "icon url ---> "+strPosterURL);
					}
					String seriesProgramCode = (String)mapResult.get("vod_seriesprogramcode");
					//名称
					String strCurProgramName = (String)mapResult.get("vod_programname");
					viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmTitle.setText(strCurProgramName);
					LogEx.d("SEARCH", "strCurProgramName: "+strCurProgramName);
					//别名
					String strShortTitle = (String)mapResult.get("vod_shorttitle");
					viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmShortTitle.setText(strShortTitle);
					LogEx.d("SEARCH", "strShortTitle: "+strShortTitle);
					//流派
					String strGenre = (String)mapResult.get("vod_genre");
					LogEx.d("SEARCH", "strGenre: "+strGenre);
					//  发行日期
					String strReleasedate = (String)mapResult.get("vod_releasedate");
					LogEx.d("SEARCH", "strReleasedate: "+strReleasedate);
					// 国家名称
					String strCountryName = (String)mapResult.get("vod_countryname");
					LogEx.d("SEARCH", "strCountryName: "+strCountryName);
					// 持续时长
					String strElapsedTime = (String)mapResult.get("vod_elapsedtime");
					// The raw elapsed time is formatted by CommUtil before display and before the
					// all-empty check below.
					strElapsedTime = CommUtil.formatDisplayElapsedTime(strElapsedTime, SearchActivity.this, 1);
					LogEx.d("SEARCH", "strElapsedTime: "+strElapsedTime);
					String strRatingid = (String)mapResult.get("vod_ratingid");
					// The rating ID is turned into display text. It is shown in place of the
					// country name when country info is hidden.
					strRatingid = BaseClientUtil.getRatingIdString(strRatingid);
					// The all-empty check runs only when the series program code is exactly "14".
					// Any other value, including empty, goes straight to filling the fields.
					if (StringUtil.isEmptyString(seriesProgramCode) || !seriesProgramCode.equals("14"))
					{
						// 其他类型照常显示文字信息
					}
					else if (StringUtil.isEmptyString(strGenre) && StringUtil.isEmptyString(strReleasedate) 
							&& (!ClientSwithConfig.isCountryInfoIsHide() && StringUtil.isEmptyString(strCountryName) || 
								ClientSwithConfig.isCountryInfoIsHide() && StringUtil.isEmptyString(strRatingid)				
							) 
							&& StringUtil.isEmptyString(strElapsedTime))
					{
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setVisibility(View.GONE);
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setVisibility(View.GONE);
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setVisibility(View.GONE);
						viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setVisibility(View.GONE);
						return;
					}
					
					// An empty value is shown as a single space, not left blank.
					if (StringUtil.isEmptyString(strGenre)){
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setText(" ");
					} else {
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setText(strGenre);
					}
					if (StringUtil.isEmptyString(strReleasedate)){
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setText(" ");
					} else {
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setText(strReleasedate);
					}
					// With country info hidden, the country view shows the rating text instead of
					// the country name.
					if(ClientSwithConfig.isCountryInfoIsHide())
					{
						if (StringUtil.isEmptyString(strRatingid)){
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setText(" ");
						} else {
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setText(strRatingid);
						}
					}
					else
					{
						if (StringUtil.isEmptyString(strCountryName)){
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setText(" ");
						} else {
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setText(strCountryName);
						}
					}
					if (StringUtil.isEmptyString(strElapsedTime)){
						viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setText(" ");
					} else {
						viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setText(strElapsedTime);
					}
				}
			} else {
				LogEx.w("SEARCH", "Channel mapResult Null");
			}
		}

		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d("SEARCH", "VodDataLoader onFirstPageDataReady");
			LogEx.d("SEARCH", "iErrorCode = " + iErrorCode + ", strErrorMsg = " + strErrorMsg);
			mbIsVodDataReady = true;
			if (mbIsChannelDataReady && mbIsVodDataReady) {
				if (mSearchResultAdapter != null) {
					mSearchResultAdapter.notifyDataSetChanged();
				}
				if (iErrorCode != 0) {
                    if (ErrCode.isNetWorkErrorCode(iErrorCode)) {
                        LogEx.e("SEARCH", "network error");
                    } else if (50991021 == iErrorCode) {
                    	LogEx.e("SEARCH", "No EPG VOD Data");
                    } else {
                        ShowMsg.showToast(SearchActivity.this, ClientErrCode.getString(SearchActivity.this, R.string.search_toast_search_failed, iErrorCode));
                    }
                }
			} else {
				// 等待数据全部返回
			}
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
			if (viewHolder != null) {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				viewHolderCurrent.m_viewHolderForProgram.m_imgVewFilmPoster.setTag("");
			}
		}
	}
	
	
	/**
	 * EPG检索：节目单
	 */
	private class EPGChannelPrevueSearchLoader extends SubListDataLoader {
		public EPGChannelPrevueSearchLoader(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex) {
			LogEx.d("SEARCH", "SubListDataLoader getRequest");
			BaseRequest req = new BaseRequest();
			req.setMsgCode(3002);
			req.setPageNum(1);
			req.setRecordNumPerPage(2);
			//参数
			Map<String, String> mapParams = req.getRequestParamsMap();
			if (mapParams != null) {
				mapParams.clear();
				mapParams.put("requestID", String.valueOf(3002));
				mapParams.put("pageno", String.valueOf(1));
				mapParams.put("numperpage", String.valueOf(2));
				// 检索方式为全文检索时，需要从另外一个loader根据iStartIndex获取频道号
				Map<String, Object> mapResult = null;
				if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
				{
					mapResult = mServerChannelSearchLoader.getData(iStartIndex, null);
					if (mapResult == null)
					{
						// 结果为空，不发送请求
						LogEx.w("SEARCH", "SubListDataLoader mapResult null");
						return null;
					}
					mapParams.put("tv_channelcode", (String)mapResult.get("tv_channelcode"));
					mapParams.put("tv_columncode", (String)mapResult.get("tv_columncode"));
				}
				else
				{
					mapResult = mEPGChannelSearchLoader.getData(iStartIndex, null);
					if (mapResult == null)
					{
						// 结果为空，不发送请求
						LogEx.w("SEARCH", "SubListDataLoader mapResult null");
						return null;
					}
					mapParams.put("tv_channelcode", (String)mapResult.get("tv_channelcode"));
					mapParams.put("tv_columncode", (String)mapResult.get("tv_columncode"));
				}
				
				// The time window runs from now to the end time that TimeShowUtil.getEndTime
				// derives from now. Both ends are formatted as UTC "yyyy.MM.dd HH:mm:ss" and left
				// out when formatting gives an empty string.
				mapParams.put("tv_ordertype", "1");
				mapParams.put("tv_sorttype", "1");
				mapParams.put("tv_isqueryrecordinfo", "0");
				String strUTCStartTime = TimeUtil.formatUTC(TimeUtil.getNow(), "yyyy.MM.dd HH:mm:ss");
				LogEx.d("SEARCH", "strUTCStartTime = " + strUTCStartTime);
				if (!StringUtil.isEmptyString(strUTCStartTime)) {
					mapParams.put("tv_utcstarttime", strUTCStartTime);
				} else {
					LogEx.w("SEARCH", "query prevue starttime null ");
				}
				String strUTCEndTime = TimeUtil.formatUTC(TimeShowUtil.getEndTime(TimeUtil.getNow()), "yyyy.MM.dd HH:mm:ss");
				LogEx.d("SEARCH", "strUTCEndTime = " + strUTCEndTime);
				if (!StringUtil.isEmptyString(strUTCEndTime)) {
					mapParams.put("tv_utcendtime", strUTCEndTime);
				} else {
					LogEx.w("SEARCH", "query prevue endtime null ");
				}
				// The configured media service type is used when it is set. Otherwise the HLS type
				// value is sent.
				String strMediaServiceType = ClientSwithConfig.getMediaServiceType();
				if (!StringUtil.isEmptyString(strMediaServiceType)) {
					mapParams.put("tv_mediaservices", strMediaServiceType);
				} else {
					mapParams.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));
				}
			}
			return req;
		}
		
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) {
			return (String)mapResults.get("tv_channelcode");
		}
		
		@Override
		public String getCodeByItemPos(int iItemPos) {
			Map<String, Object> mapResult = null;
			String s = null;
			if (STR_USE_SEARCH_SERVER.equals(mstrUserSearchServer))
			{
				mapResult = mServerChannelSearchLoader.getData(iItemPos, null);
				if (mapResult != null)
				{
					s = (String) mapResult.get("tv_channelcode");
				}
			}
			else
			{
				mapResult = mEPGChannelSearchLoader.getData(iItemPos, null);
				if (mapResult != null)
				{
					s = (String) mapResult.get("tv_channelcode");
				}
			}
			
			return s;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void showView(CommonViewHolder viewHolder, List<Map<String, Object>> listResults) {
			LogEx.d("SEARCH", "SubListDataLoader showView");
			if (viewHolder == null) {
				LogEx.e("SEARCH", "viewHolder is null!");
				return;
			}
			ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
			Map<String, Object> mapResult = null;
			// 显示当前节目单
			if (listResults != null && listResults.size() > 0) {
				mapResult = listResults.get(0);
				// A null first entry returns at once and leaves both lines as they were. An empty
				// or null list clears the current line, and fewer than two results clear the next
				// line.
				if (mapResult == null) {
					LogEx.e("SEARCH", "listResults.get(0)is null!");
					return;
				}
				// 节目名称
				String strCurProgramName = (String)mapResult.get("tv_prevuename");
				viewHolderCurrent.m_viewHolderForChannel.m_txtViewPrevueCurName.setText(strCurProgramName);
				LogEx.d("SEARCH", "strCurProgramName: "+strCurProgramName);
				// 节目时间
				String strCurProgramBeginTime = (String) mapResult.get("tv_utcbegintime");
				// getStringNotNull turns a failed parse into "", so the concatenation still works
				// and gives a bare "-" when both times are missing.
				strCurProgramBeginTime = StringUtil.getStringNotNull(TimeUtil.format(TimeUtil.getDate(strCurProgramBeginTime, "yyyy.MM.dd HH:mm:ss", 0), "HH:mm"));
				LogEx.d("SEARCH", "strCurProgramBeginTime: "+strCurProgramBeginTime);
				String strCurProgramEndTime = (String)mapResult.get("tv_utcendtime");
				strCurProgramEndTime = StringUtil.getStringNotNull(TimeUtil.format(TimeUtil.getDate(strCurProgramEndTime, "yyyy.MM.dd HH:mm:ss", 0), "HH:mm"));
				LogEx.d("SEARCH", "strCurProgramEndTime: "+strCurProgramEndTime);
				viewHolderCurrent.m_viewHolderForChannel.m_txtViewPrevueCurTime.setText(strCurProgramBeginTime.concat("-").concat(strCurProgramEndTime));
			} else {
				viewHolderCurrent.m_viewHolderForChannel.m_txtViewPrevueCurTime.setText("");
				viewHolderCurrent.m_viewHolderForChannel.m_txtViewPrevueCurName.setText("");
			}
			// 显示下个节目单
			if (listResults != null && listResults.size() > 1) {
				mapResult = listResults.get(1);
				if (mapResult == null) {
					LogEx.e("SEARCH", "listResults.get(1)is null!");
					return;
				}
				//节目名称
				String strNextProgramName = (String) mapResult.get("tv_prevuename");
				viewHolderCurrent.m_viewHolderForChannel.m_txtViewPrevueNextName.setText(strNextProgramName);
				LogEx.d("SEARCH", "strNextProgramName: "+strNextProgramName);
				//节目时间 需要用开始结束时间拼接，左右非空
				String strNextProgramBeginTime = (String)mapResult.get("tv_utcbegintime");
				strNextProgramBeginTime = StringUtil.getStringNotNull(TimeUtil.format(TimeUtil.getDate(strNextProgramBeginTime, "yyyy.MM.dd HH:mm:ss", 0), "HH:mm"));
				LogEx.d("SEARCH", "strNextProgramBeginTime: "+strNextProgramBeginTime);
				String strNextProgramEndTime = (String)mapResult.get("tv_utcendtime");
				strNextProgramEndTime = StringUtil.getStringNotNull(TimeUtil.format(TimeUtil.getDate(strNextProgramEndTime, "yyyy.MM.dd HH:mm:ss", 0), "HH:mm"));
				LogEx.d("SEARCH", "strNextProgramEndTime: "+strNextProgramEndTime);
				viewHolderCurrent.m_viewHolderForChannel.m_txtViewPrevueNextTime.setText(strNextProgramBeginTime.concat("-").concat(strNextProgramEndTime));
			} else {
				viewHolderCurrent.m_viewHolderForChannel.m_txtViewPrevueNextTime.setText("");
				viewHolderCurrent.m_viewHolderForChannel.m_txtViewPrevueNextName.setText("");
			}	
		}

		@Override
		public void onUpdateResult(List<Map<String, Object>> mapResult) {
		}
		
	}
	
	
	/**
	 * EPG检索：直播
	 */
	private class EPGChannelSearchLoader extends CommonListDataLoader {
		/**
		 * Requests EPG channel results with code 3008. It searches by channel name within the
		 * portal's TV column.
		 */
		public EPGChannelSearchLoader(List<String> listResultFields) {
			super(listResultFields);
		}
		
		@Override
		public BaseRequest getRequest() {
			LogEx.d("SEARCH", "ChannelDataLoader getRequest");
			// Always page 1 with 10 records. The media service is the configured type, or the HLS
			// value when none is set. The query goes into tv_channelname.
			BaseRequest request = new BaseRequest();
			request.setMsgCode(3008);
			request.setPageNum(1);
			request.setRecordNumPerPage(10);
			// 参数
			Map<String, String> mapParams = request.getRequestParamsMap();
			if (mapParams != null) {
				mapParams.clear();
				mapParams.put("requestID", String.valueOf(3008));
				mapParams.put("pageno", "1");
				mapParams.put("numperpage", String.valueOf(10));
				
				mapParams.put("tv_columncode", mstrTVColumnID);
				String strMediaServiceType = ClientSwithConfig.getMediaServiceType();
				if (!StringUtil.isEmptyString(strMediaServiceType)) {
					mapParams.put("tv_mediaservices", strMediaServiceType);
				} else {
					mapParams.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));
				}
				mapParams.put("tv_channelname", mstrCurrentSearchContent);
			}
			return request;
		}

		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
			// 去掉tv_filename中的../
			String strPosterURL = (String) mapResult.get("tv_filename");
			LogEx.d("TV", "strPosterURL = " + strPosterURL);
			String strRealPosterURL = "";
			if (!StringUtil.isEmptyString(strPosterURL)) {
				strRealPosterURL = strPosterURL.replace("../", "");
			}
			if (!StringUtil.isEmptyString(strRealPosterURL)) {
				LogEx.d("TV", "strRealPosterURL = " + strRealPosterURL);
				mapResult.put("tv_filename", strRealPosterURL);
			} else {
				LogEx.w("TV", "strRealPosterURL = " + strRealPosterURL);
				mapResult.put("tv_filename", "");
			}
		}
		
		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d("SEARCH", "ChannelDataLoader onFirstPageDataReady");
			mbIsChannelDataReady = true;
			if (mbIsChannelDataReady && mbIsVodDataReady) {
				if (mSearchResultAdapter != null) {
					mSearchResultAdapter.notifyDataSetChanged();
				}
				if (iErrorCode != 0) {
                    if (ErrCode.isNetWorkErrorCode(iErrorCode)) {
                        LogEx.e("SEARCH", "network error");
                    } else if (50991021 == iErrorCode) {
                    	LogEx.e("SEARCH", "No EPG Channel Data");
                    } else {
                        ShowMsg.showToast(SearchActivity.this, ClientErrCode.getString(SearchActivity.this, R.string.search_toast_search_failed, iErrorCode));
                    }
                }
			} else {
				// 等待数据全部返回
			}
		}
		
		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
			LogEx.d("SEARCH", "Channel showView");
			if (viewHolder == null) {
				LogEx.e("SEARCH", "viewHolder is null!");
			} else if (mapResult != null && mapResult.size() > 0) {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				String strPosterURL = (String)mapResult.get("tv_filename");
				LogEx.d("SEARCH", "strPosterURL： " + strPosterURL);
                if (!StringUtil.isEmptyString(strPosterURL)) {
                	ImageDisplayMgr.getInstance().showImageView(strPosterURL, 
                			viewHolderCurrent.m_viewHolderForChannel.m_imgVewTVPoster, 
                			116, 88, 1);
					LogEx.d("SEARCH", "icon url ---> "+strPosterURL);
				}
                // 获取节目单
                mEPGChannelPrevueSearchLoader.getData(viewHolderCurrent.m_iPosition, viewHolderCurrent);
			} else {
				LogEx.e("SEARCH", "Channel mapResult Null");
			}
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
			if (viewHolder != null) {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				viewHolderCurrent.m_viewHolderForChannel.m_imgVewTVPoster.setTag("");
			}
		}
		
	}
	
	
	/**
	 * 全文检索：点播
	 */
	private class ServerVODSearchLoader extends CommonListDataLoader {

		public ServerVODSearchLoader(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			return null;
		}

		@Override
		public BaseRequest getRequest(int iPageNum) {
			LogEx.d("SEARCH", "mServerVODSearchLoader getRequest.");
			// A 3010 request posts the JSON body given as requestData to IP:port, with 10 rows per
			// page. When the IP or port is missing, the string "null" appears in that address.
			BaseRequest req = new BaseRequest();
			req.setMsgCode(3010);
			req.setRecordNumPerPage(10);
			Map<String, String> mapRequestParams = req.getRequestParamsMap();
			if (mapRequestParams != null) { 
				mapRequestParams.clear();
				LogEx.d("SEARCH", "ip:port---"+mstrSearchServerIP+":"+mstrSearchServerPort);
				mapRequestParams.put("requestIP", mstrSearchServerIP+":"+mstrSearchServerPort);	// 访问地址
				mapRequestParams.put("requestMethod", "POST");	// 请求方式
				JSONObject jsonObject = new JSONObject();
				try {
					// User ID and team ID come from the stored user info and are sent with the
					// query.
					String strUserCode = AccessLocalInfo.getUserInfoValueDirectly("UserID");	// 用户ID
					LogEx.d("SEARCH", "strUserCode:"+strUserCode);
					jsonObject.put("UserCode", strUserCode);
					
					String strUserTeamId = AccessLocalInfo.getUserInfoValueDirectly("TeamID");	// 用户所属组ID
					LogEx.d("SEARCH", "strUserTeamId:"+strUserTeamId);
					jsonObject.put("TeamId", strUserTeamId);
					
					jsonObject.put("Condition", mstrCurrentSearchContent);
					String strConditionType = "16|17|18";	// 0:SubjectCode, 1:SubjectName, 2:ChannelCode, 3:ChannelName, 4:ProgramCode, 5:ContentCode, 6:ContentName
															// 7:EPG External Content ID, 8:ProtocolType, 9:MediaCode, 10:ProgramCode
															// 11:EPG External Program ID, 12:EPG External Channel ID, 13:EPG External Source ID
															// 14:标签扩展属性值为树枝标签的属性名称, 15:目录树全扩展属性英文名称, 16:按内容名称搜索
															// 17:按栏目名称搜索, 18:按关键字搜索
					jsonObject.put("ConditionType", strConditionType);
					jsonObject.put("SearchType", "1");	// 操作类型, 0:精确查询, 1:模糊查询
					jsonObject.put("PlatformId", "0");	// 设备ID, 0:IPTV安卓用户终端
					jsonObject.put("LanguageType", "eng");	// 国际化语言类型, ENG:英文
					jsonObject.put("CpCode", "");
					LogEx.d("SEARCH", "iPageNum:---"+iPageNum);
					jsonObject.put("PageNum", String.valueOf(iPageNum));
					jsonObject.put("PageRows", String.valueOf(10));
					// ContentType "0" asks for VOD. The channel loader sends "2" and the TVOD
					// loader "3".
					jsonObject.put("ContentType", "0");	// 内容类型, 0:点播, 1:时移, 2:直播, 3:轮播
					String strFiltrType = "0|1|2";	// 过滤类型, 0:下架过滤, 1:上下架, 2:播控过滤
					jsonObject.put("FilterType", strFiltrType);
					jsonObject.put("Language", "");	// 语言, 中文:"Chinese", 日文:"Japanese", 英文:"English", 其他:"Other"
					jsonObject.put("Genre", "");	// 流派
					jsonObject.put("SubGenre", "");	// 子流派
					jsonObject.put("Keywords", "");	// 关键字
					jsonObject.put("Tags", "");	// 标签
					jsonObject.put("ContentCode", "");	// 媒体内容ID
					jsonObject.put("UnContentCode", "");	// 不希望返回的内容ID
					jsonObject.put("RatingId", "0|1|2|4|8|16|32|64|128|256|512|1024");	// RR:限制级,1;NC21:7;NC17:8;AV:16;PG_13:32;PG_12:64;PG_7:128;PG_6:256;PG_3:512;GB:1024;M:2;GD;9;G:10;ALL_AGES:4:PG:5;14:6;UNRATED:15
					jsonObject.put("ShowTime", "");	// 指定上架时间
					jsonObject.put("StartTime", "");	// 媒体内容开始有效期
					jsonObject.put("EndTime", "");	// 媒体内容结束有效期
					jsonObject.put("ContentHeadLengthMin", "");	// 过滤媒体内容头的最小时长
					jsonObject.put("ContentHeadLengthMax", "");	// 过滤媒体内容头的最大时长
					jsonObject.put("SortType", "2");	// 排序方式, 0:名称第一位索引升序, 1:名称第一位索引降序, 2:评分降序, 3:评论次数降序, 4:点击次数降序
					// The media service filter is "1" when VOD uses STB data and "2" otherwise.
					if (ClientSwithConfig.isVODUseSTBData())
					{
						jsonObject.put("MediaServices", "1");	// IPTV会话终点节目信息过滤条件, 1:RTSP, 2:HLS, 空:查询所有的直播节目信息
					}
					else
					{
						jsonObject.put("MediaServices", "2");
					}
				    
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogEx.d("SEARCH", "commonSearchListLoader getRequest:"+jsonObject.toString());
				mapRequestParams.put("requestData", jsonObject.toString());
			}
			req.setRequestParamsMap(mapRequestParams);
			return req;
		}

		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d("SEARCH", "mLoaderServerSearch onFirstPageDataReady.");
			LogEx.d("SEARCH", "iErrorCode = " + iErrorCode + " , strErrorMsg = " + strErrorMsg);
			mbIsVodDataReady = true;
			if (mbIsChannelDataReady && mbIsVodDataReady) {
				if (mSearchResultAdapter != null) {
					mSearchResultAdapter.notifyDataSetChanged();
					LogEx.d("SEARCH", "mSearchResultAdapter.notifyDataSetChanged");
				}
			} else {
				// 等待数据全部返回
			}
			if (iErrorCode != 0) {
                if (ErrCode.isNetWorkErrorCode(iErrorCode)) {
                    LogEx.e("SEARCH", "network error");
                } else {
                    ShowMsg.showToast(SearchActivity.this, ClientErrCode.getString(SearchActivity.this, R.string.search_toast_search_failed, iErrorCode));
                    LogEx.e("SEARCH", "mLoaderServerSearch response error.");
                }
            }
		}

		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {
			ResponseParseResult result = new ResponseParseResult();
			if (mapResult == null) {
				LogEx.w("SEARCH", "null == mapResult");
				result.setResultCode(ClientErrCode.getErrCode(3010, 2));
				result.setErrorMsg("null == mapResult or null == result");
			} else {
				String strResponseJson = (String)mapResult.get("RawData");
				LogEx.d("SEARCH", "strResponse:" + strResponseJson);
				if (StringUtil.isEmptyString(strResponseJson)) {
					result = null;
					LogEx.w("SEARCH", "null == strResponseJson");
				} else {
					List<Map<String, Object>> commonList = new ArrayList<Map<String, Object>>();
					// 解析json
					int iParseCode = analysisSearchServerJsonVOD(strResponseJson, commonList);
					// 设置返回值
					if (iParseCode != 0) {
						result.setResultCode(iParseCode);
						result.setErrorMsg("Failed to parse results!");
					} else {
						result.setResultCode(iParseCode);
						result.setCount(mIntSearchTotalNum);
						result.setResults(commonList);
					}
				}
			}
			return result;
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
			if (viewHolder != null) {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				viewHolderCurrent.m_viewHolderForProgram.m_imgVewFilmPoster.setTag("");
			}
		}

		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
			LogEx.d("SEARCH", "server search showView");
			if (viewHolder == null) {
				LogEx.w("SEARCH", "viewHolder is null.");
			} else {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				if (mapResult != null && viewHolder != null) {
					String strColumnCode = (String)mapResult.get("vod_columncode");
					boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
					if (bisLock) {
						showVodLockedData(viewHolderCurrent);
					} else {
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setVisibility(View.VISIBLE);
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setVisibility(View.VISIBLE);
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setVisibility(View.VISIBLE);
						viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setVisibility(View.VISIBLE);
						//图片url
						String strPosterURL = (String)mapResult.get("vod_posterfilelist");
						LogEx.d("SEARCH", "strPosterURL: "+strPosterURL);
						if (!StringUtil.isEmptyString(strPosterURL)) {
							ImageDisplayMgr.getInstance().showImageView(strPosterURL, viewHolderCurrent.m_viewHolderForProgram.m_imgVewFilmPoster, 116, 88, 1);
						}
						//名称
						String strProgramName = (String)mapResult.get("vod_programname");
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmTitle.setText(strProgramName);
						LogEx.d("SEARCH", "strProgramName: "+strProgramName);
						//别名
						String strShorttitle = (String)mapResult.get("vod_shorttitle");
						LogEx.d("SEARCH", "strShorttitle: "+strShorttitle);
						viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmShortTitle.setText(strShorttitle);
						//流派
						String strGenre = (String)mapResult.get("vod_genre");
						LogEx.d("SEARCH", "strGenre: "+strGenre);
						//  发行日期
						String strReleasedate = (String)mapResult.get("vod_releasedate");
						LogEx.d("SEARCH", "strReleasedate: "+strReleasedate);
						// 持续时长
						String strElapsedTime = (String)mapResult.get("vod_elapsedtime");
						strElapsedTime = CommUtil.formatDisplayElapsedTime(strElapsedTime, SearchActivity.this, 1);
						LogEx.d("SEARCH", "strElapsedTime: "+strElapsedTime);
						
						String strRatingid = (String)mapResult.get("vod_ratingid");
						strRatingid = BaseClientUtil.getRatingIdString(strRatingid);
						// 文字信息全部为空时隐藏
						if (StringUtil.isEmptyString(strGenre) && StringUtil.isEmptyString(strReleasedate)
								&& StringUtil.isEmptyString(strRatingid)
								&& StringUtil.isEmptyString(strElapsedTime))
						{
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setVisibility(View.GONE);
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setVisibility(View.GONE);
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setVisibility(View.GONE);
							viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setVisibility(View.GONE);
							return;
						}
						
						if (StringUtil.isEmptyString(strGenre)){
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setText(" ");
						} else {
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmGenre.setText(strGenre);
						}
						if (StringUtil.isEmptyString(strReleasedate)){
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setText(" ");
						} else {
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmReleaseDate.setText(strReleasedate);
						}
						if (StringUtil.isEmptyString(strRatingid)){
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setText(" ");
						} else {
							viewHolderCurrent.m_viewHolderForProgram.m_txtViewFilmCountryName.setText(strRatingid);
						}
						if (StringUtil.isEmptyString(strElapsedTime)){
							viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setText(" ");
						} else {
							viewHolderCurrent.m_viewHolderForProgram.m_filmElapsedTime.setText(strElapsedTime);
						}
					}
				} else {
					LogEx.w("SEARCH", "commonSearchListLoader showView mapResult is null.");
				}
			}
		}
		
	}
	
	
	/**
	 * 全文检索：直播
	 */
	private class ServerChannelSearchLoader extends CommonListDataLoader {

		public ServerChannelSearchLoader(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			return null;
		}

		@Override
		public BaseRequest getRequest(int iPageNum) {
			LogEx.d("SEARCH", "mServerChannelSearchLoader getRequest.");
			// Builds the same 3010 POST with a JSON body as the VOD loader, differing in content
			// type and media service filter.
			BaseRequest req = new BaseRequest();
			req.setMsgCode(3010);
			req.setRecordNumPerPage(10);
			Map<String, String> mapRequestParams = req.getRequestParamsMap();
			if (mapRequestParams != null) { 
				mapRequestParams.clear();
				LogEx.d("SEARCH", "ip:port---"+mstrSearchServerIP+":"+mstrSearchServerPort);
				mapRequestParams.put("requestIP", mstrSearchServerIP+":"+mstrSearchServerPort);	// 访问地址
				mapRequestParams.put("requestMethod", "POST");	// 请求方式
				JSONObject jsonObject = new JSONObject();
				try {
					String strUserCode = AccessLocalInfo.getUserInfoValueDirectly("UserID");	// 用户ID
					LogEx.d("SEARCH", "strUserCode:"+strUserCode);
					jsonObject.put("UserCode", strUserCode);
					
					String strUserTeamId = AccessLocalInfo.getUserInfoValueDirectly("TeamID");	// 用户所属组ID
					LogEx.d("SEARCH", "strUserTeamId:"+strUserTeamId);
					jsonObject.put("TeamId", strUserTeamId);
					
					jsonObject.put("Condition", mstrCurrentSearchContent);
					String strConditionType = "16|17|18";	// 0:SubjectCode, 1:SubjectName, 2:ChannelCode, 3:ChannelName, 4:ProgramCode, 5:ContentCode, 6:ContentName
															// 7:EPG External Content ID, 8:ProtocolType, 9:MediaCode, 10:ProgramCode
															// 11:EPG External Program ID, 12:EPG External Channel ID, 13:EPG External Source ID
															// 14:标签扩展属性值为树枝标签的属性名称, 15:目录树全扩展属性英文名称, 16:按内容名称搜索
															// 17:按栏目名称搜索, 18:按关键字搜索
					jsonObject.put("ConditionType", strConditionType);
					jsonObject.put("SearchType", "1");	// 操作类型, 0:精确查询, 1:模糊查询
					jsonObject.put("PlatformId", "0");	// 设备ID, 0:IPTV安卓用户终端
					jsonObject.put("LanguageType", "eng");	// 国际化语言类型, ENG:英文
					jsonObject.put("CpCode", "");
					LogEx.d("SEARCH", "iPageNum:---"+iPageNum);
					jsonObject.put("PageNum", String.valueOf(iPageNum));
					jsonObject.put("PageRows", String.valueOf(10));
					jsonObject.put("ContentType", "2");	// 内容类型, 0:点播, 1:时移, 2:直播, 3:轮播
					String strFiltrType = "0|1|2";	// 过滤类型, 0:下架过滤, 1:上下架, 2:播控过滤
					jsonObject.put("FilterType", strFiltrType);
					jsonObject.put("Language", "");	// 语言, 中文:"Chinese", 日文:"Japanese", 英文:"English", 其他:"Other"
					jsonObject.put("Genre", "");	// 流派
					jsonObject.put("SubGenre", "");	// 子流派
					jsonObject.put("Keywords", "");	// 关键字
					jsonObject.put("Tags", "");	// 标签
					jsonObject.put("ContentCode", "");	// 媒体内容ID
					jsonObject.put("UnContentCode", "");	// 不希望返回的内容ID
					jsonObject.put("RatingId", "0|1|2|4|8|16|32|64|128|256|512|1024");	// RR:限制级,1;NC21:7;NC17:8;AV:16;PG_13:32;PG_12:64;PG_7:128;PG_6:256;PG_3:512;GB:1024;M:2;GD;9;G:10;ALL_AGES:4:PG:5;14:6;UNRATED:15
					jsonObject.put("ShowTime", "");	// 指定上架时间
					jsonObject.put("StartTime", "");	// 媒体内容开始有效期
					jsonObject.put("EndTime", "");	// 媒体内容结束有效期
					jsonObject.put("ContentHeadLengthMin", "");	// 过滤媒体内容头的最小时长
					jsonObject.put("ContentHeadLengthMax", "");	// 过滤媒体内容头的最大时长
					jsonObject.put("SortType", "2");	// 排序方式, 0:名称第一位索引升序, 1:名称第一位索引降序, 2:评分降序, 3:评论次数降序, 4:点击次数降序
					// IPTV会话终点节目信息过滤条件, 1:RTSP, 2:HLS, 空:查询所有的直播节目信息
					String strMediaServiceType = ClientSwithConfig.getMediaServiceType();
					if (!StringUtil.isEmptyString(strMediaServiceType)) {
						if (strMediaServiceType.equals("3")) {
							jsonObject.put("MediaServices", "1|2");			// 当指定检索所有直播类型时
						} else if (strMediaServiceType.equals("2") || strMediaServiceType.equals("1")) {
							jsonObject.put("MediaServices", strMediaServiceType);
						}
					} else {
						jsonObject.put("MediaServices", "2");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogEx.d("SEARCH", "commonSearchListLoader getRequest:"+jsonObject.toString());
				mapRequestParams.put("requestData", jsonObject.toString());
			}
			req.setRequestParamsMap(mapRequestParams);
			return req;
		}

		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d("SEARCH", "mLoaderServerSearch onFirstPageDataReady.");
			mbIsChannelDataReady = true;
			if (mbIsChannelDataReady && mbIsVodDataReady) {
				if (mSearchResultAdapter != null) {
					mSearchResultAdapter.notifyDataSetChanged();
				}
			} else {
				// 等待数据全部返回
			}
			if (iErrorCode != 0) {
                if (ErrCode.isNetWorkErrorCode(iErrorCode)) {
                    LogEx.e("SEARCH", "network error");
                } else {
                    ShowMsg.showToast(SearchActivity.this, ClientErrCode.getString(SearchActivity.this, R.string.search_toast_search_failed, iErrorCode));
                    LogEx.e("SEARCH", "mLoaderServerSearch response error.");
                }
            }
		}

		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {
			ResponseParseResult result = new ResponseParseResult();
			if (mapResult == null) {
				LogEx.w("SEARCH", "null == mapResult");
				result.setResultCode(ClientErrCode.getErrCode(3010, 2));
				result.setErrorMsg("null == mapResult or null == result");
			} else {
				String strResponseJson = (String)mapResult.get("RawData");
				LogEx.d("SEARCH", "strResponse:" + strResponseJson);
				if (StringUtil.isEmptyString(strResponseJson)) {
					result = null;
					LogEx.w("SEARCH", "null == strResponseJson");
				} else {
					List<Map<String, Object>> commonList = new ArrayList<Map<String, Object>>();
					// 解析json
					int iParseCode = analysisSearchServerJsonTV(strResponseJson, commonList);
					// 设置返回值
					if (iParseCode != 0) {
						result.setResultCode(iParseCode);
						result.setErrorMsg("Failed to parse results!");
					} else {
						result.setResultCode(iParseCode);
						result.setCount(mIntSearchTotalNum);
						result.setResults(commonList);
					}
				}
			}
			return result;
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
			if (viewHolder != null) {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				viewHolderCurrent.m_viewHolderForChannel.m_imgVewTVPoster.setTag("");
			}
		}

		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
			LogEx.d("SEARCH", "server search showView");
			if (viewHolder == null) {
				LogEx.w("SEARCH", "viewHolder is null.");
			} else {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				if (mapResult != null && viewHolder != null) {
					// 若mapResult非空，则直接获取频道图标
					String strMarkFileName = (String)mapResult.get("tv_filename");
					LogEx.d("SEARCH", "strMarkFileName: "+strMarkFileName);
					if (!StringUtil.isEmptyString(strMarkFileName)) {
						ImageDisplayMgr.getInstance().showImageView(strMarkFileName, viewHolderCurrent.m_viewHolderForChannel.m_imgVewTVPoster, 116, 88, 1);
						LogEx.d("SEARCH", "icon url ---> "+strMarkFileName);
					} else {
						try {
							viewHolderCurrent.m_viewHolderForChannel.m_imgVewTVPoster.setImageBitmap(BitmapUtil.scaleBitmap(INT_TV_POSTER_WIDTH, INT_TV_POSTER_HEIGHT, 
									BitmapUtil.readBitMap(getApplicationContext(), R.drawable.tv_default_icon), 0));
						} catch (Exception e) {
							e.printStackTrace();
						}
						LogEx.w("SEARCH", "strPosterURL Null");
					}
					// 获取节目单
	                mEPGChannelPrevueSearchLoader.getData(viewHolderCurrent.m_iPosition, viewHolderCurrent);
				} else {
					LogEx.w("SEARCH", "commonSearchListLoader showView mapResult is null.");
				}
			}
		}
		
	}
	
	
	/**
	 * 全文检索：时移
	 */
	private class ServerTVODSearchLoader extends CommonListDataLoader {

		public ServerTVODSearchLoader(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			return null;
		}

		@Override
		public BaseRequest getRequest(int iPageNum) {
			LogEx.d("SEARCH", "mServerTVODSearchLoader getRequest.");
			// Builds the same 3010 POST with a JSON body. The media service filter is always "2"
			// here.
			BaseRequest req = new BaseRequest();
			req.setMsgCode(3010);
			req.setRecordNumPerPage(10);
			Map<String, String> mapRequestParams = req.getRequestParamsMap();
			if (mapRequestParams != null) { 
				mapRequestParams.clear();
				LogEx.d("SEARCH", "ip:port---"+mstrSearchServerIP+":"+mstrSearchServerPort);
				mapRequestParams.put("requestIP", mstrSearchServerIP+":"+mstrSearchServerPort);	// 访问地址
				mapRequestParams.put("requestMethod", "POST");	// 请求方式
				JSONObject jsonObject = new JSONObject();
				try {
					String strUserCode = AccessLocalInfo.getUserInfoValueDirectly("UserID");	// 用户ID
					LogEx.d("SEARCH", "strUserCode:"+strUserCode);
					jsonObject.put("UserCode", strUserCode);
					
					String strUserTeamId = AccessLocalInfo.getUserInfoValueDirectly("TeamID");	// 用户所属组ID
					LogEx.d("SEARCH", "strUserTeamId:"+strUserTeamId);
					jsonObject.put("TeamId", strUserTeamId);
					
					jsonObject.put("Condition", mstrCurrentSearchContent);
					String strConditionType = "16|17|18";	// 0:SubjectCode, 1:SubjectName, 2:ChannelCode, 3:ChannelName, 4:ProgramCode, 5:ContentCode, 6:ContentName
															// 7:EPG External Content ID, 8:ProtocolType, 9:MediaCode, 10:ProgramCode
															// 11:EPG External Program ID, 12:EPG External Channel ID, 13:EPG External Source ID
															// 14:标签扩展属性值为树枝标签的属性名称, 15:目录树全扩展属性英文名称, 16:按内容名称搜索
															// 17:按栏目名称搜索, 18:按关键字搜索
					jsonObject.put("ConditionType", strConditionType);
					jsonObject.put("SearchType", "1");	// 操作类型, 0:精确查询, 1:模糊查询
					jsonObject.put("PlatformId", "0");	// 设备ID, 0:IPTV安卓用户终端
					jsonObject.put("LanguageType", "eng");	// 国际化语言类型, ENG:英文
					jsonObject.put("CpCode", "");
					LogEx.d("SEARCH", "iPageNum:---"+iPageNum);
					jsonObject.put("PageNum", String.valueOf(iPageNum));
					jsonObject.put("PageRows", String.valueOf(10));
					jsonObject.put("ContentType", "3");	// 内容类型, 0:点播, 1:时移, 2:直播, 3:轮播
					String strFiltrType = "0|1|2";	// 过滤类型, 0:下架过滤, 1:上下架, 2:播控过滤
					jsonObject.put("FilterType", strFiltrType);
					jsonObject.put("Language", "");	// 语言, 中文:"Chinese", 日文:"Japanese", 英文:"English", 其他:"Other"
					jsonObject.put("Genre", "");	// 流派
					jsonObject.put("SubGenre", "");	// 子流派
					jsonObject.put("Keywords", "");	// 关键字
					jsonObject.put("Tags", "");	// 标签
					jsonObject.put("ContentCode", "");	// 媒体内容ID
					jsonObject.put("UnContentCode", "");	// 不希望返回的内容ID
					jsonObject.put("RatingId", "0|1|2|4|8|16|32|64|128|256|512|1024");	// RR:限制级,1;NC21:7;NC17:8;AV:16;PG_13:32;PG_12:64;PG_7:128;PG_6:256;PG_3:512;GB:1024;M:2;GD;9;G:10;ALL_AGES:4:PG:5;14:6;UNRATED:15
					jsonObject.put("ShowTime", "");	// 指定上架时间
					jsonObject.put("StartTime", "");	// 媒体内容开始有效期
					jsonObject.put("EndTime", "");	// 媒体内容结束有效期
					jsonObject.put("ContentHeadLengthMin", "");	// 过滤媒体内容头的最小时长
					jsonObject.put("ContentHeadLengthMax", "");	// 过滤媒体内容头的最大时长
					jsonObject.put("SortType", "2");	// 排序方式, 0:名称第一位索引升序, 1:名称第一位索引降序, 2:评分降序, 3:评论次数降序, 4:点击次数降序
					jsonObject.put("MediaServices", "2");	// IPTV会话终点节目信息过滤条件, 1:RTSP, 2:HLS, 空:查询所有的直播节目信息
				    
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogEx.d("SEARCH", "commonSearchListLoader getRequest:"+jsonObject.toString());
				mapRequestParams.put("requestData", jsonObject.toString());
			}
			req.setRequestParamsMap(mapRequestParams);
			return req;
		}

		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d("SEARCH", "mLoaderServerSearch onFirstPageDataReady.");
			LogEx.d("SEARCH", "iErrorCode = " + iErrorCode + " , strErrorMsg = " + strErrorMsg);
			mbIsTVodDataReady = true;
			if (mbIsChannelDataReady && mbIsVodDataReady) {
				if (mSearchResultAdapter != null) {
					mSearchResultAdapter.notifyDataSetChanged();
					LogEx.d("SEARCH", "mSearchResultAdapter.notifyDataSetChanged");
				}
			} else {
				// 等待数据全部返回
			}
			if (iErrorCode != 0) {
                if (ErrCode.isNetWorkErrorCode(iErrorCode)) {
                    LogEx.e("SEARCH", "network error");
                } else {
                    ShowMsg.showToast(SearchActivity.this, ClientErrCode.getString(SearchActivity.this, R.string.search_toast_search_failed, iErrorCode));
                    LogEx.e("SEARCH", "mLoaderServerSearch response error.");
                }
            }
		}

		@Override
		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {
			ResponseParseResult result = new ResponseParseResult();
			if (mapResult == null) {
				LogEx.w("SEARCH", "null == mapResult");
				result.setResultCode(ClientErrCode.getErrCode(3010, 2));
				result.setErrorMsg("null == mapResult or null == result");
			} else {
				String strResponseJson = (String)mapResult.get("RawData");
				LogEx.d("SEARCH", "strResponse:" + strResponseJson);
				if (StringUtil.isEmptyString(strResponseJson)) {
					result = null;
					LogEx.w("SEARCH", "null == strResponseJson");
				} else {
					List<Map<String, Object>> commonList = new ArrayList<Map<String, Object>>();
					// 解析json
					int iParseCode = analysisSearchCommonJson(strResponseJson, commonList);
					// 设置返回值
					if (iParseCode != 0) {
						result.setResultCode(iParseCode);
						result.setErrorMsg("Failed to parse results!");
					} else {
						result.setResultCode(iParseCode);
						result.setCount(mIntSearchTotalNum);
						result.setResults(commonList);
					}
				}
			}
			return result;
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
			if (viewHolder != null) {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				viewHolderCurrent.m_viewHolderForTVod.m_imgVewTVodPoster.setTag("");
			}
		}

		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
			LogEx.d("SEARCH", "server search showView");
			if (viewHolder == null) {
				LogEx.w("SEARCH", "viewHolder is null.");
			} else {
				ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
				if (mapResult != null && viewHolder != null) {
					// TVOD图片url
					String strMarkFileName = (String)mapResult.get("MarkFileName");
					LogEx.d("SEARCH", "strMarkFileName: "+strMarkFileName);
					if (!StringUtil.isEmptyString(strMarkFileName)) {
						ImageDisplayMgr.getInstance().showImageView(strMarkFileName, viewHolderCurrent.m_viewHolderForTVod.m_imgVewTVodPoster, INT_TV_POSTER_WIDTH, INT_TV_POSTER_HEIGHT, 1);
					}
					String strTVodName = (String)mapResult.get("ContentName");
					viewHolderCurrent.m_viewHolderForTVod.m_txtViewTVodName.setText(strTVodName);
					LogEx.d("SEARCH", "strProgramName: "+strTVodName);
					
					String strBegintime = (String)mapResult.get("UtcStartTime");
					String strEndTime = (String)mapResult.get("UtcEndTime");
					String strStartTime = TimeShowUtil.transformTimeFormat(strBegintime, "yyyyMMddHHmmss", "dd.MM.yyyy", 0);
					int iDuration = TimeShowUtil.getTimeDiffSeconds(strBegintime, strEndTime, "yyyyMMddHHmmss", 0);
					String strElapsedTime = TimeShowUtil.calFormatTimeFromSecond(iDuration);
					String strTime = CommUtil.formatDisplayElapsedTime(strElapsedTime, SearchActivity.this, 1);
					String strGenre = (String)mapResult.get("Genre");
					
					// Empty parts are skipped and " | " is added only between parts that exist.
					// For example, with date D, no duration and genre G, the line is "D | G".
					StringBuffer strbufText = new StringBuffer();
					if (strStartTime != null && !"".equals(strStartTime)) {
						strbufText.append(strStartTime);
					}
					if (strTime != null && !"".equals(strTime)) {
						if (strbufText.length() > 0) {
							strbufText.append(" | ");
						}
						strbufText.append(strTime);
					}
					if (strGenre != null && !"".equals(strGenre)) {
						if (strbufText.length() > 0) {
							strbufText.append(" | ");
						}
						strbufText.append(strGenre);
					}
					viewHolderCurrent.m_viewHolderForTVod.m_txtViewTVodInfos.setText(strbufText);
					LogEx.d("SEARCH", "strTVodInfos: "+strbufText);
				} else {
					LogEx.w("SEARCH", "commonSearchListLoader showView mapResult is null.");
				}
			}
		}
		
	}
	
	
	@Override
	protected void onPause() {
		// Removes the pending focus and keyboard runnables so they don't run while paused. It then
		// records whether the input method is active, which onResume uses.
		mhandler.removeCallbacks(mFocusEdit);
		mhandler.removeCallbacks(mPopupInput);
		mbImmStatusHide = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When the keyboard was active at pause, it is shown again after 600 ms.
		if (mbImmStatusHide) {
			mhandler.postDelayed(mPopupInput, 600);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves whether the input method is active, so a recreated screen can show the keyboard
		// again in onRestoreInstanceState.
		outState.putBoolean("ImmStatus", ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).isActive());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		boolean immStatus = savedInstanceState.getBoolean("ImmStatus");
		if (immStatus) {
			mhandler.postDelayed(mPopupInput, 600);
		}
	}
	
	/**
	 * Does the same as the field's click listener. openSoftInput posts it 500 ms after creation,
	 * and the resulting focus change toggles the keyboard.
	 */
	private Runnable mFocusEdit = new Runnable() {
		@Override
		public void run() {
			mBtnSearch.clearFocus();
			mEtxtSearchContent.setFocusable(true);
			mEtxtSearchContent.setFocusableInTouchMode(true);
			mEtxtSearchContent.requestFocus();
		}
	};
	
	/**
	 * When the unlock dialog is showing, the keyboard goes to its input control and the search
	 * field gives up focus. Otherwise the keyboard goes to the search field.
	 */
	private Runnable mPopupInput = new Runnable() {
		@Override
		public void run() {
			if (m_ColumnUnlockDialogOfSearch != null && m_ColumnUnlockDialogOfSearch.isDialogShown()) {
				mEtxtSearchContent.clearFocus();
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(m_ColumnUnlockDialogOfSearch.getInputCtrl(), 0);
			} else {
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEtxtSearchContent, 0);
			}
		}
	};
	
	/**
	 * Row holder passed to the loaders as a CommonViewHolder, which showView and resetView cast
	 * back. All three sub-holders are bound for every row, and getView shows only one of their
	 * layouts. The sub-holders created here are replaced in getView before binding.
	 */
	private class ViewHolder extends CommonViewHolder {
		private ViewHolderForProgram m_viewHolderForProgram = new ViewHolderForProgram();
		private ViewHolderForChannel m_viewHolderForChannel = new ViewHolderForChannel();
		private ViewHolderForTVod m_viewHolderForTVod = new ViewHolderForTVod();
	}

	/**
	 * Views of the VOD layout inside a row, filled by the VOD showView methods and by
	 * showVodLockedData.
	 */
	private class ViewHolderForProgram {
		LinearLayout m_llayoutVod;
		ImageView m_imgVewFilmPoster;
		TextView m_txtViewFilmTitle, m_txtViewFilmShortTitle, m_txtViewFilmGenre, 
			m_txtViewFilmReleaseDate, m_txtViewFilmCountryName, m_filmElapsedTime;
	}
	
	/**
	 * Views of the channel layout: the icon and the current and next program lines filled by the
	 * prevue loader.
	 */
	private class ViewHolderForChannel {
		public LinearLayout		m_llayoutTV;
		public ImageView		m_imgVewTVPoster;
		public TextView			m_txtViewPrevueCurName, m_txtViewPrevueCurTime, 
			m_txtViewPrevueNextName, m_txtViewPrevueNextTime;
	}
	
	/**
	 * Views of the TVOD layout: the image, the name, and the info line that
	 * ServerTVODSearchLoader.showView builds.
	 */
	private class ViewHolderForTVod {
		public LinearLayout 	m_llayoutTVod;
		public ImageView 		m_imgVewTVodPoster;
		public NormalRegularTextView	m_txtViewTVodName, m_txtViewTVodInfos;					// TIME ，PROGRAMNAME，GENRE
	}
	
}
