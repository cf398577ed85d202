/*
 * Shows the detail page for one episode of a TV series and runs inside a VodDetailActivity, which
 * in turn runs inside a MainFrameActivity. onCreate copies the series records from the parent,
 * binds and scales the widgets, builds the data loaders and starts the detail query.
 * handleDetailQueryResult takes the first returned record as the current episode and picks the
 * HD/SD play records. It then starts the favorite check, the rating query, the recommendation list
 * and trailer detection, and fills the texts. One click listener handles favorites, rating,
 * sharing, playback and the recommendation panel. Most loaders build their requests from
 * m_vodDetailRsp, so they are started only after the detail result has set it.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSActionListener;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSAuthListener;
import com.talletia.iptvclient.android.androidsdk.sns.ISNSWrapper;
import com.talletia.iptvclient.android.androidsdk.sns.SNSFactory;
import com.talletia.iptvclient.android.androidsdk.sns.bean.OAuth2Param;
import com.talletia.iptvclient.android.androidsdk.sns.bean.SNSMessage;
import com.talletia.iptvclient.android.androidsdk.sns.impl.SinaWeibo;
import com.talletia.iptvclient.android.androidsdk.sns.impl.TencentWechat;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.RatingBarDialog;
import com.talletia.iptvclient.android.androidsdk.ui.RatingBarUtil;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.ui.TextViewEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.operation.favorite.bean.UpdateFavoriteRsp;
import com.talletia.iptvclient.android.baseclient.operation.login.ILoginStatusNotify;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.baseclient.operation.vod.ListAdapterSimple;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodBasicRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodDetailRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodDetailRspList;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.baseclient.play.HDSDAuthMgr;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeRegularTextView;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.baseclient.ui.ScrollViewEx;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtn;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtnInfo;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.PlayToast;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects getParent() to be a VodDetailActivity and getParent().getParent() to be a
 * MainFrameActivity; many methods cast to these types, so hosting the activity elsewhere would
 * fail with ClassCastException.
 */
public class VodTVShowsDetailActivity extends VodBaseDetailActivity {
	private static final String LOG_TAG = "VodTVShowsDetailActivity";
	
	/**
	 * Created while the activity is constructed, so runnables posted to it run on that thread;
	 * SNSWarpperListeners.onError uses it to show its toast there.
	 */
	private Handler m_handler = new Handler();

	/**
	 * Replaced by every sendSNSMessage call. The auth listener and onActivityResult reuse the
	 * latest instance and cast it to the concrete type that matches the share target or request
	 * code.
	 */
	public ISNSWrapper m_SnsWarpper;
	private SNSWarpperListeners snsWarpperListeners = new SNSWarpperListeners();
	/**
	 * Holds the message built by the last sendSNSMessage, so SNSWarpperListeners.onComplete can
	 * send it again once authorization finishes.
	 */
	private SNSMessage m_SnsMessage;
	/**
	 * Limits the resend for the wechat types to one extra attempt when sendMessage returns 2.
	 * Opening the share popup sets it back to 0.
	 */
	private int miSendMsgTimes = 0;
	
	/**tv series part*/
	protected VodBasicRsp m_vodBasicRsp;
	/**
	 * Series-level record taken from the parent activity. It builds the detail query and gives the
	 * series number for the bookmark; fillViewInfo stops when it is null.
	 */
	private VodBasicRsp m_vodBasicSeriesRsp;
	/**
	 * Children of the last detail query. getTrailerDefinition, getSDDefinition and getHDDefinition
	 * iterate over it, so handleDetailQueryResult must have run before they are called.
	 */
	private VodDetailRspList m_vodDetailListRsp;
	private BasePlayerMgr m_basePlayerMgr;
	private HDSDAuthMgr m_HDSDAuthMgr;
	/**
	 * First child of the detail response, taken as the displayed episode. The favorite, rating and
	 * recommendation requests all read their codes from it.
	 */
	private VodDetailRsp m_vodDetailRsp;
	/**
	 * Stored by showHDAuthView; the HD watch button passes it to playback.
	 */
	private VodDetailRsp m_vodHDDetailRsp;
	/**
	 * Stored by showSDAuthView; the SD watch button passes it to playback.
	 */
	private VodDetailRsp m_vodSDDetailRsp;
	/**
	 * Built from the map that IPTVClientUtil.needShowTrailer returns; onWatchTrailerAction plays
	 * it.
	 */
	private VodDetailRsp m_vodTrailerDetailRsp;
	/**
	 * Raw elapsed-time value from the detail response; fillViewInfo formats it through CommUtil
	 * before showing it.
	 */
	private String m_vodElapsedTime;
	
	//公共页面布局
	private LinearLayout m_llayoutAll;			//全部信息布局
	private LinearLayout m_llayoutDetailInfo = null;	//详情播放区域布局
	private ScrollViewEx m_scrollAll;			//推荐需要的ScrollView
	
	//播控部分
	private WatchBtn m_watchBtnHD;				//高清按钮
	private WatchBtn m_watchBtnSD;				//标清按钮
	private Button m_watchBtnTrailer;			//预告片按钮
	private boolean m_isWatchBtnClickable = true;
	/**
	 * Turns true only when fillViewInfo finds a trailer; onWatchTrailerAction only logs and does
	 * not play while it is false.
	 */
	private boolean m_bIsWatchTrailerClickable = false;
	
	private View m_vod_detail;
	private ScrollViewEx m_scrollView;
	
	//推荐相关控件
	private LinearLayout m_llayoutOfScrollView;
	private RelativeLayout m_rlayoutScrollView;
	private ImageView m_btnRecommendUp;
	private ImageView m_btnRecommendDown;
	private RelativeLayout m_rlayoutRecommendBtn;
	private LinearLayout m_llayoutRecommend;

	//评分相关变量
	private LinearLayout m_ratingBarLlayout;
	private RatingBar m_ratingBar;
	/**
	 * Rating state from the rating query. The bar shows m_iRatingSum / m_iRatingNum / 2; for
	 * example, a sum of 36 over 4 votes gives 36 / 4 / 2 = 4.5 stars.
	 */
	private int m_iRatingNum = 0;
	private int m_iRatingSum = 0;
	/**
	 * Rating the user picked, doubled to match the server scale (3.5 stars is stored as 7) and
	 * sent by m_addStarRatingDataLoader.
	 */
	private int m_iAddRating = 0;
	private RatingBarDialog mRatingBarDialog = null;
	/**
	 * Weak reference to the parent activity, used as the context of the rating dialog; the click
	 * handler checks it before building the dialog.
	 */
	private WeakReference<Context> mWeakReferenceContext = null;
	
	//推荐评分所需变量
	private TextView m_txtRecommendation;
	private ImageView m_imgline;
	private String m_strRecommendServer;
	private RecommendListDataLoader m_RecommendListDataLoader;
	private RecommendListAdapter m_RecommendListAdapter;
	private RecommendListItemClick m_recommendListItemClickListener;
	private HListView m_hRecommendListView;
	private int m_iRecNum;
	private boolean m_bIsRecommendListShow = true;
	
	//选集部分
	private int m_iSelectedSeriesNum = 0;
	
	/**
	 * One timestamp shared by every guarded button. After any guarded click is accepted, a second
	 * guarded click on any of those buttons within 500 ms is dropped.
	 */
	private long mlLastClickTime = 0;
	
	//共享PopupWindow界面所需变量
	private View m_shareTo;
	private PopupWindow m_sharePopWindow;
	private TextView m_ivewBolg;
	private TextView m_ivewMeg;
	private TextView m_ivewFriend;
	
	//界面
	private TextViewEx m_tvewBglProgramName;
	private TextViewEx m_tvewProgramName;
	private TextView m_tvewSigleSeryProgramName;
	private TextViewEx m_tvewCatagory;
	private TextView m_tvewReleaseDate;
	private TextViewEx m_tvewCountryArea;
	private TextView m_tvewElapsedTime;
	private TextView m_tvewDirector;
	private TextView m_tvewActors;
	private TextView m_tvewSynosis;
	private TextView m_tvewSubstitle;
	private TextView m_tvewAudio;
	private ImageView m_ivewBottomPoster;
	/**
	 * Relative prefix put in front of the poster file names, both for the large poster and for the
	 * recommendation posters.
	 */
	private static final String STR_DEFAULT_POSTER_PATH = "images/poster/";
	//大图URL
	private String m_strbigPostUrl;
	private ImageView m_ivewFavorite;
	private Drawable m_drawableFavoriteSelect;
	private Drawable m_drawableFavoriteCancel;
	private TextView m_tvewDirectorTitle;
	private TextView m_tvewActorTitle;
	private TextView m_tvewSynosisTitle;
	private ImageButton m_ivewBtnShare;
	private ImageView m_ivewRatingMarker;
	
	/*** 用于设置是否为TVOD类型变量*/
	private boolean m_bIsTvod = true;
	
	private Boolean m_bIsFavorite = false;
	private Boolean m_bIsContainSD = false;
	private Boolean m_bIsContainSHD = false;
	/**
	 * Set by trailer detection in handleDetailQueryResult and cleared by resetVodInfo;
	 * fillViewInfo reads it to show the trailer button.
	 */
	private Boolean m_bIsContainTrailer = false;
	private String m_strOtherDefinition;
	
	//登录状态通知及栏目锁标志
	private ILoginStatusNotify mILoginStatusNotify = null;
	/**
	 * Read from the intent extra "IsColumnLocked". It blocks adding a favorite and tells
	 * ColumnLockMgr whether playback needs the parental check.
	 */
	private boolean bIsColumnLock = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindWidget, because bindWidget looks up views in it and
		// inflates the inner layout into it.
		setContentView(R.layout.vod_detail_activity_svod_series);
		LogEx.d(LOG_TAG, "VodTVShowsDetailActivity start.");
		
		// The order matters: initData attaches the adapter to the list that bindWidget found, and
		// checkVodInfo creates the HDSDAuthMgr that the detail result needs and loads with the
		// series record that getInfoFromParent set.
		getInfoFromParent();//从VodDetailActivity获取信息
		bindWidget();//绑定布局
		initData();//初始化数据及变量
		initViewInfo();//初始化信息
		setClickEvent();//设置监听事件
		checkVodInfo();//查询网路信息
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// setIntent makes getInfoFromParent read the new extras. Widgets and loaders are reused,
		// so only resetVodInfo and a fresh query are needed.
		setIntent(intent);
		getInfoFromParent();
		resetVodInfo();//重置布局和变量值
		checkVodInfo();//查询网络信息
	}
	
	@Override
	protected void onResume() {
		m_isWatchBtnClickable = true;
		super.onResume();
	}
	
	/**
	 * 解析推荐接口返回的JSON数据
	 */
	private int analysisRecommendCommonJson(String strResponseJson, List<Map<String, Object>> commonList) {
		// Fills commonList with one map per programInfo entry and returns 0. An empty string
		// returns the code for case 2 of message 1553, and any JSON error returns the code for
		// case 4. A failure part way through leaves the maps added before it in the list. The
		// method also stores rec_num in m_iRecNum.
		int errCode;
		if (StringUtil.isEmptyString(strResponseJson)) {
			LogEx.w(LOG_TAG, "strResponseJson is null");
			errCode = ClientErrCode.getErrCode(1553, 2);
		} else {
			LogEx.d(LOG_TAG, "strResponseJson:" + strResponseJson);
			try {
				JSONObject jsonobject = new JSONObject(strResponseJson);
				m_iRecNum = (Integer) jsonobject.get("rec_num");
				LogEx.d(LOG_TAG, "intRecNum: " + m_iRecNum);
				// The array is fetched again on each pass; every pass reads the same programInfo
				// array.
				int intlength = jsonobject.getJSONArray("programInfo").length();
				for (int i = 0; i < intlength; i++) {
					JSONObject jsonobjectProgramInfo = jsonobject.getJSONArray("programInfo").getJSONObject(i);
					Map<String, Object> itemMap = new HashMap<String, Object>();
					// JSONObject.getString throws when a key is missing, so one absent field in
					// any entry ends the whole parse with the parse-error code.
					itemMap.put("bocode", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("bocode")));
					itemMap.put("cpcode", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("cpcode")));
					itemMap.put("cpname", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("cpname")));
					itemMap.put("langtype", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("langtype")));
					itemMap.put("mediaservices", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("mediaservices")));
					itemMap.put("programcode", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("programcode")));
					itemMap.put("seriesprogramcode", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("seriesprogramcode")));
					itemMap.put("columncode", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("columncode")));
					itemMap.put("columnname", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("columnname")));
					itemMap.put("contenttype", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("contenttype")));
					itemMap.put("contentcode", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("contentcode")));
					itemMap.put("contentname", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("contentname")));
					// posterfilelist is a semicolon-separated list. The slot taken depends on
					// configuration: 0 when STB data is used, 9 on a pad, 3 on a mobile. Any other
					// terminal type leaves the name empty, so only the prefix is stored.
					String strPosterFileList = StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("posterfilelist"));
					LogEx.d(LOG_TAG, "strPosterFileList: " + strPosterFileList);
					if (!StringUtil.isEmptyString(strPosterFileList)) {
						//按终端类型选取海报
						String strPosterURL = "";
						if (ClientSwithConfig.isVODUseSTBData()) {
							strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 0);
						} else if (TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE) {
							strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 9);
						} else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE) {
							strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 3);
						}
						// An entry "../a/b.jpg" becomes "a/b.jpg" and then
						// "images/poster/a/b.jpg". Removing "../" and stray semicolons keeps the
						// name relative to the prefix.
						strPosterURL = strPosterURL.trim().replace("../", "").replace(";", "");
						strPosterURL = STR_DEFAULT_POSTER_PATH + strPosterURL;
						LogEx.d(LOG_TAG, "strPosterURL: " + strPosterURL);
						itemMap.put("posterfilelist", strPosterURL);
					} else {
						// This branch writes the key "PostFileList", so showView finds no
						// "posterfilelist" and the item keeps the default poster that resetView
						// set.
						itemMap.put("PostFileList", "");
					}
					itemMap.put("onlinetime", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("onlinetime")));
					commonList.add(itemMap);
				}
				errCode = 0;
			} catch (JSONException e) {
				e.printStackTrace();
				LogEx.w(LOG_TAG, "Failed to parse jason:" + strResponseJson);
				errCode = ClientErrCode.getErrCode(1553, 4);
			}
		}
		return errCode;
	}
	
	/**
	 * 功能描述:从VodDetailActivity获取数据
	 */
	private void getInfoFromParent(){
		// Reads the parent's public fields directly, so the parent must have filled them before
		// this activity starts or receives a new intent.
		m_vodBasicRsp = ((VodDetailActivity)getParent()).m_vodBasicRsp;
		m_vodBasicSeriesRsp = ((VodDetailActivity)getParent()).m_vodBasicSeriesRsp;
		
		/**< 获取Intent传递过来的参数 */
		Intent intent = getIntent();
		// Defaults to 0 when the intent carries no episode number.
		m_iSelectedSeriesNum = intent.getIntExtra("Selected_Series_Num", 0);//选集中获取的集数
		LogEx.d(LOG_TAG, "m_iSelectedSeriesNum = " + m_iSelectedSeriesNum);
		Bundle bundle = intent.getExtras();
		if( null != bundle){
			// getBoolean returns false when the key is missing; when the intent has no extras at
			// all, the previous value is kept across onNewIntent.
			bIsColumnLock = bundle.getBoolean("IsColumnLocked"); //栏目是否加锁
			LogEx.d(LOG_TAG, "bIsColumnLock:"+bIsColumnLock);
		}
	}
	
	/**
	 * 功能描述:绑定布局上的变量
	 */
	private void bindWidget(){
		m_scrollAll = (ScrollViewEx) findViewById(R.id.vod_detail_activity_scrollview);
		m_llayoutAll = (LinearLayout) findViewById(R.id.vod_detail_activity_description_llayout);
		// With recommendation and rating enabled, the inner layout goes into the outer scroll view
		// so the info area and the recommendation list scroll together. Otherwise it goes into a
		// plain layout. Either way the later lookups find the same inner views.
		if (ClientSwithConfig.isSupportRecommendRating()) 
		{
			m_scrollAll.setVisibility(View.VISIBLE);
			m_scrollAll.setIsScrollable(true);
			m_scrollAll.setOverScrollMode(View.OVER_SCROLL_NEVER);
			LayoutInflater.from(this).inflate(R.layout.vod_detail_activity_svod_series_inner, m_scrollAll);
		}
		else {
			m_llayoutAll.setVisibility(View.VISIBLE);
			LayoutInflater.from(this).inflate(R.layout.vod_detail_activity_svod_series_inner, m_llayoutAll);
		}
		
		//获取主布局
		m_vod_detail = findViewById(R.id.vod_series_detail_activity);
		// Every bound view is passed to DisplayManager.scaleView so the sizes match the current
		// screen.
		DisplayManager.scaleView(m_vod_detail);

		
		m_ivewBottomPoster = (ImageView) findViewById(R.id.vod_detail_activity_ivew_bottom_poster);
		DisplayManager.scaleView(m_ivewBottomPoster);
		m_tvewBglProgramName = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_programname_bgl);
		DisplayManager.scaleView(m_tvewBglProgramName);
		m_tvewProgramName = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_programname);
		DisplayManager.scaleView(m_tvewProgramName);
		m_tvewSigleSeryProgramName = (ClickMarqueeRegularTextView)findViewById(R.id.vod_detail_activity_tvew_single_sery_programname);
		DisplayManager.scaleView(m_tvewSigleSeryProgramName);
		m_tvewCatagory = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_catagory);
		DisplayManager.scaleView(m_tvewCatagory);
		m_tvewReleaseDate = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_release_date);
		DisplayManager.scaleView(m_tvewReleaseDate);
		m_tvewCountryArea = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_country_area);
		DisplayManager.scaleView(m_tvewCountryArea);
		m_tvewElapsedTime = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_elapsed_time);
		DisplayManager.scaleView(m_tvewElapsedTime);
		m_tvewDirector = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_director);
		DisplayManager.scaleView(m_tvewDirector);
		
		View tmpAtelierTitle = findViewById(R.id.vod_detail_activity_tvew_director_title_flayout);
		DisplayManager.scaleView(tmpAtelierTitle);
		m_tvewDirectorTitle = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_director_title);
		DisplayManager.scaleView(m_tvewDirectorTitle);
		
		View tmpActerTitle = findViewById(R.id.vod_detail_activity_tvew_actor_title_flayout);
		DisplayManager.scaleView(tmpActerTitle);
		m_tvewActors = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_actor);
		DisplayManager.scaleView(m_tvewActors);
		m_tvewActorTitle = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_actor_title);
		DisplayManager.scaleView(m_tvewActorTitle);
		
		m_tvewSynosis = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_synopsis);
		DisplayManager.scaleView(m_tvewSynosis);
		m_tvewSynosisTitle = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_synopsis_title);
		DisplayManager.scaleView(m_tvewSynosisTitle);
		
		View tmpFFLayout = findViewById(R.id.vod_detail_activity_share_fav_rlayout);
		DisplayManager.scaleView(tmpFFLayout);
		
		//获取收藏控件并缩放
		m_ivewFavorite = (ImageView) findViewById(R.id.vod_detail_activity_ivew_favorite);
		DisplayManager.scaleView(m_ivewFavorite);
		
		//获取分享控件并缩放
		m_ivewBtnShare = (ImageButton) findViewById(R.id.vod_detail_activity_ibtn_share_marker);
		DisplayManager.scaleView(m_ivewBtnShare);
		
		View tmpDetail = findViewById(R.id.vod_detail_activity_ivew_series_detail_info);
		DisplayManager.scaleView(tmpDetail);
		
		View tmpRatingLayout = findViewById(R.id.vod_detail_activity_ivew_rating);
		DisplayManager.scaleView(tmpRatingLayout);
		//分级标识Logo
		m_ivewRatingMarker = (ImageView) findViewById(R.id.vod_detail_activity_ivew_rating_marker);
		DisplayManager.scaleView(m_ivewRatingMarker);
		
		//字幕语言子布局
		View tmpSublangLayout = findViewById(R.id.vod_detail_activity_ivew_subtitle_layout);
		DisplayManager.scaleView(tmpSublangLayout);
		
		//字幕logo图标
		View subtitleLogo = findViewById(R.id.vod_detail_activity_ivew_subtitle_marker);
		DisplayManager.scaleView(subtitleLogo);
		
		//字幕语种
		m_tvewSubstitle = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_subtitle_lang);
		DisplayManager.scaleView(m_tvewSubstitle);
		
		//音频语言子布局
		View tmpAduioLayout = findViewById(R.id.vod_detail_activity_ivew_audio_layout);
		DisplayManager.scaleView(tmpAduioLayout);
		
		View audioLogo = findViewById(R.id.vod_detail_activity_ivew_audio_marker);
		DisplayManager.scaleView(audioLogo);
		
		//声音语种
		m_tvewAudio = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_audio_lang);
		DisplayManager.scaleView(m_tvewAudio);
		
		View tmpBtnLayout = findViewById(R.id.vod_detail_activity_btn_series_3btn_layout);
		DisplayManager.scaleView(tmpBtnLayout);
		m_watchBtnHD= (WatchBtn) findViewById(R.id.vod_detail_activity_btn_watch_hd);
		DisplayManager.scaleView(m_watchBtnHD);
		m_watchBtnSD= (WatchBtn) findViewById(R.id.vod_detail_activity_btn_watch_sd);
		DisplayManager.scaleView(m_watchBtnSD);
		m_watchBtnTrailer = (Button) findViewById(R.id.vod_detail_activity_btn_watch_trailer);
		DisplayManager.scaleView(m_watchBtnTrailer);
		// The trailer button is a plain Button, unlike the WatchBtn views, so it is given the
		// regular typeface here.
		m_watchBtnTrailer.setTypeface(FontTypefaceUtil.getTypeFaceRegular());

		if(ClientSwithConfig.isCountryInfoIsHide()){
			LinearLayout llyout = (LinearLayout)findViewById(R.id.vod_detail_activity_tvew_country_area_layout);
			llyout.setVisibility(View.GONE);
		}
		
		m_rlayoutScrollView = (RelativeLayout)findViewById(R.id.vod_detail_activity_scrollview_rlayout);
		DisplayManager.scaleView(m_rlayoutScrollView);
		
		m_ratingBarLlayout = (LinearLayout)findViewById(R.id.vod_detail_activity_ratingbar_llayout);
		m_scrollView = (ScrollViewEx) findViewById(R.id.vod_detail_activity_scrollview_film_info_container);
		DisplayManager.scaleView(m_scrollView);
		
		m_llayoutRecommend = (LinearLayout)findViewById(R.id.vod_detail_activity_recommend_llayout);
		DisplayManager.scaleView(m_llayoutRecommend);
		m_rlayoutRecommendBtn = (RelativeLayout)findViewById(R.id.vod_detail_activity_scrollview_btn_rlayout);
		DisplayManager.scaleView(m_rlayoutRecommendBtn);
		
		// The rating bar, recommendation list, line, title and arrows are bound only in this mode
		// and stay null otherwise; every later use of them is guarded by the same switch.
		if (ClientSwithConfig.isSupportRecommendRating()) 
		{
			m_ratingBar = (RatingBar) findViewById(R.id.vod_detail_activity_ratingbar);
			DisplayManager.scaleView(m_ratingBar);
			RatingBarUtil.setCustomProgressDrawable(m_ratingBar,ResMgr.getResourceDrawable(R.drawable.common_star_yellow),ResMgr.getResourceDrawable(R.drawable.common_star_grey));
			// Links the inner info scroll view to the outer one so the two can coordinate nested
			// scrolling.
			m_scrollView.setScrollParent(m_scrollAll);
			//推荐
			m_imgline = (ImageView)findViewById(R.id.vod_detail_activity_recommend_line);
			DisplayManager.scaleView(m_imgline);
			m_txtRecommendation = (TextView)findViewById(R.id.vod_detail_activity_recommend_txtview);
			DisplayManager.scaleView(m_txtRecommendation);
			m_hRecommendListView = (HListView) findViewById(R.id.vod_detail_activity_recommend_vodlist);
			m_hRecommendListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			DisplayManager.scaleView(m_hRecommendListView);
			m_llayoutOfScrollView = (LinearLayout)findViewById(R.id.vod_detail_activity_scrollview_film_info_layout);
			DisplayManager.scaleView(m_llayoutOfScrollView);
			
	        //箭头
	        m_btnRecommendUp = (ImageView)findViewById(R.id.vod_detail_activity_scroll_recommend_up);
	        DisplayManager.scaleView(m_btnRecommendUp);
	        m_btnRecommendDown = (ImageView)findViewById(R.id.vod_detail_activity_scroll_recommend_down);
	        DisplayManager.scaleView(m_btnRecommendDown);
	               
		}
		else
		{
			m_ratingBarLlayout.setVisibility(View.GONE);
			m_llayoutRecommend.setVisibility(View.GONE);
			m_rlayoutRecommendBtn.setVisibility(View.GONE);
			// Without recommendations, height 0 with weight 1 makes the info area take the
			// remaining height. The inner scroll view then fills it with no right margin and is
			// left scrollable.
			LinearLayout.LayoutParams llaLayoutParams = (LinearLayout.LayoutParams) m_rlayoutScrollView.getLayoutParams();
			llaLayoutParams.height = 0;
			llaLayoutParams.weight = 1;
			m_rlayoutScrollView.setLayoutParams(llaLayoutParams);
			
			RelativeLayout.LayoutParams rlayoutParams = (RelativeLayout.LayoutParams) m_scrollView.getLayoutParams();
			rlayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			rlayoutParams.rightMargin = 0;
			m_scrollView.setLayoutParams(rlayoutParams);
			m_scrollView.setIsScrollable(true);
		}
		
		// Holds the parent weakly so the rating dialog can use it without this activity keeping it
		// alive.
		mWeakReferenceContext = new WeakReference<Context>(getParent());
		bindShareWidget();
	}
	
	/**
	 * 功能描述:绑定分享布局中的变量
	 */
	private void bindShareWidget() {
		//获取分享布局
		LayoutInflater inflater = LayoutInflater.from(this);
		// Builds the full-screen share popup once. Each share target is scaled and made visible
		// only when its own switch is on, and the share button itself follows the general SNS
		// switch.
		View vod_activity_share_detail = inflater.inflate(R.layout.vod_detail_activity_share_to,null);
		//获取控件
		m_shareTo = vod_activity_share_detail.findViewById(R.id.vod_detail_activity_share_to);
		DisplayManager.scaleView(m_shareTo);
		
		m_sharePopWindow = new PopupWindow(vod_activity_share_detail, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_sharePopWindow.setFocusable(true);
		m_sharePopWindow.setTouchable(true);
		// Giving the popup a non-null background lets it react to outside touches and the back key
		// on older platform versions.
		m_sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
		m_sharePopWindow.setAnimationStyle(R.style.share_PopupAnimation);
		m_sharePopWindow.update();
		
	    if(ClientSwithConfig.isSupportSNSShare())
	    	m_ivewBtnShare.setVisibility(View.VISIBLE);
	    else
	    	m_ivewBtnShare.setVisibility(View.GONE);
	    
	    m_ivewBolg = (TextView) vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weibo);
	    if(ClientSwithConfig.isSupportSNSWeiBo())
	    {
	    	DisplayManager.scaleView(m_ivewBolg);
	    	vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weibo).setVisibility(View.VISIBLE);
	    }

	    m_ivewMeg = (TextView) vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weixin);
	    if(ClientSwithConfig.isSupportSNSWeChat())
	    {
		    DisplayManager.scaleView(m_ivewMeg);
		    vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weixin).setVisibility(View.VISIBLE);
	    }

	    m_ivewFriend = (TextView)vod_activity_share_detail.findViewById(R.id.vod_detail_activity_friend);
	    if(ClientSwithConfig.isSupportSNSFriend())
	    {
	    	DisplayManager.scaleView(m_ivewFriend);
	    	vod_activity_share_detail.findViewById(R.id.vod_detail_activity_friend).setVisibility(View.VISIBLE);
	    }
	    
	    m_sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				m_shareTo.setBackgroundColor(R.drawable.black);
			}
		});
	    
	    final View shareTo_detail = vod_activity_share_detail.findViewById(R.id.vod_detail_activity_share_to_detail);
	    DisplayManager.scaleView(shareTo_detail);
	    
	    // Taps outside the rectangle of shareTo_detail dismiss the popup. The listener returns
	    // true, so every touch that reaches it is consumed.
	    m_shareTo.setOnTouchListener(new View.OnTouchListener(){
	    	public boolean onTouch(View v,MotionEvent event){
	    		//点击分享内容区域以外时关闭弹窗
	    		if(!((event.getX()>=shareTo_detail.getLeft())&&(event.getX()<=shareTo_detail.getLeft()+shareTo_detail.getWidth())
	    				&&(event.getY()>=shareTo_detail.getTop())&&(event.getY()<=shareTo_detail.getTop()+shareTo_detail.getHeight())))
	    		{
	    			m_sharePopWindow.dismiss();
	    		}
	    		
	    		return true;
	    	}
	    });
	}

	/**
	 * 功能描述:初始化数据
	 */
	private void initData()
	{
		//注册登录状态通知，以更新界面信息
		mILoginStatusNotify = new ILoginStatusNotify(){
			// initData registers a login-status callback on the MainFrameActivity. When the login
			// changes, the texts are reset and the detail query runs again, so the buttons and
			// auth info follow the new user. onDestroy removes the callback only while it is still
			// the registered one.
			public void notifyLoginStatus(){
				initViewInfo();
				checkVodInfo();
			}
		};
		((MainFrameActivity)getParent().getParent()).setILoginStatusNotify(mILoginStatusNotify);
		
		m_drawableFavoriteSelect = getResources().getDrawable(R.drawable.vod_detail_activity_btn_favorite);
		m_drawableFavoriteCancel = getResources().getDrawable(R.drawable.vod_detail_activity_btn_not_favorite);
		
		if (ClientSwithConfig.isSupportRecommendRating()) 
		{
	        /**< 保存推荐地址，初始化列表 */
	        m_strRecommendServer = AccessLocalInfo.getPortalPropertyValueDirectly("Recommend_Server");
			// 推荐中间列表
			m_RecommendListDataLoader = new RecommendListDataLoader(getRecommendResultFieldList());
			m_RecommendListAdapter = new RecommendListAdapter();
			m_hRecommendListView.setAdapter(m_RecommendListAdapter);	
		}
		
		LogEx.w(LOG_TAG, "m_iSelectedSeriesNum:" + m_iSelectedSeriesNum);
		
		// Starts as an empty string, so sharing attaches no bitmap until setBottomPoster finds a
		// poster.
		m_strbigPostUrl = new String();
		
		//初始化播放mgr
		m_basePlayerMgr = new BasePlayerMgr();
	}
	
	/**
	 * 功能描述:初始化控件内容
	 */
	private void initViewInfo()
	{
		// Runs at creation and after each login change. The actor, synopsis and director views are
		// reset to their padding only, and the language views are hidden until fillViewInfo has
		// data.
		if(ClientSwithConfig.isSupportSNSShare())
			m_ivewBtnShare.setVisibility(View.VISIBLE);
	    else
	    	m_ivewBtnShare.setVisibility(View.GONE);
		
		if (!ClientSwithConfig.isSupportRecommendRating()) {
			
			m_llayoutRecommend.setVisibility(View.GONE);
			m_rlayoutRecommendBtn.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)m_scrollView.getLayoutParams();
			// Without recommendations, the info scroll view gets a scaled top margin of 10.
			layoutParams.setMargins(0, DisplayManager.getRealHeight(10), 0, 0);
			m_scrollView.setLayoutParams(layoutParams);
		}
		
		//电视剧单集描述信息
		initDescription(m_tvewActors, m_tvewActorTitle, R.string.vod_detail_activity_tvew_actor, "");
		initDescription(m_tvewSynosis, m_tvewSynosisTitle, R.string.vod_detail_activity_tvew_synopsis, "");
		initDescription(m_tvewDirector, m_tvewDirectorTitle, R.string.vod_detail_activity_tvew_director, "");
		m_tvewAudio.setVisibility(View.GONE);
		m_tvewSubstitle.setVisibility(View.GONE);
	}
	
	/**
	 * 功能描述:判断点播类型
	 */
	private void checkVodInfo(){
		
		// A new HDSDAuthMgr is created on every query, so its HD/SD state starts empty and its
		// callbacks go to myAuthMgr.
		m_HDSDAuthMgr = new HDSDAuthMgr(myAuthMgr); 
		
		// In the demo build no request is sent; the language views are shown and the synopsis gets
		// placeholder text.
		if(ClientConst.IS_UI_DEMO_VERSION){		//是demo版本
			m_tvewAudio.setVisibility(View.VISIBLE);
			m_tvewSubstitle.setVisibility(View.VISIBLE);
			initDescription(m_tvewSynosis, m_tvewSynosisTitle, R.string.vod_detail_activity_tvew_synopsis, "Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_Vod_TV_Shows_Detail_12345\n");
		}else{ //连续剧
			// The result arrives in m_vodDetaiLoader.showView, which passes it to
			// handleDetailQueryResult.
			m_vodDetaiLoader.load();
		}
	}
	
	/**
	 * 初始化描述信息
	 */
	private void initDescription(TextView tvewInfo, TextView tvewTitle, int iResource, String strLoadInfo)
	{
		// The title view covers the start of the info view, so the info text is prefixed with
		// enough spaces to clear the title. The width used is the title width times 1.05, measured
		// with the title paint, divided by the width of one space in the info paint and rounded
		// up.
		Paint paintInfo = tvewInfo.getPaint();
		Paint paintTitle = tvewTitle.getPaint();
		//按标题宽度计算内容前需补的空格数
		String strInfo = this.getResources().getString(iResource);
		float fInfoWidth = (float) (paintTitle.measureText(strInfo) * 1.05);
		float fSpaceWidth = paintInfo.measureText(" ");
		
		StringBuilder sbInfoPrefixSpace = new StringBuilder();
		
		// For example, a 100 px title becomes 105 px; with 6 px spaces, 105 / 6 gives 17 with a
		// remainder, so 18 spaces are added.
		int iInfoLen = (int) (fInfoWidth / fSpaceWidth);
		if (0.0F != (fInfoWidth % fSpaceWidth))
			iInfoLen += 1;
		for (int i = 0; i < iInfoLen; i++)
			sbInfoPrefixSpace.append(" ");
		tvewInfo.setText(sbInfoPrefixSpace.toString() + strLoadInfo);
	}
	
	/**
	 * 功能描述:设置大图PosterList
	 */
	private void setBottomPoster(){
		// Uses slot 9 of the poster list whatever the terminal type. The URL is cleared first so a
		// record without a poster leaves no old URL behind; in that case the image view keeps what
		// it had, for example the default poster from resetVodInfo.
		if (m_vodDetailRsp == null) {
			LogEx.w(LOG_TAG, "m_vodDetailRsp is null.");
			return;
		}
		
		String strPosterURLArray = m_vodDetailRsp.getPosterFileList();
		m_strbigPostUrl = null;
		
		///< 如果海报URL不为空, 则取出索引为9的海报, 然后下载图片, 显示.
		if(!StringUtil.isEmptyString(strPosterURLArray)){
			String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 9);
			if(!StringUtil.isEmptyString(strPosterURL)){
				m_strbigPostUrl = STR_DEFAULT_POSTER_PATH+strPosterURL;
			}			
		}
		
		if(!StringUtil.isEmptyString(m_strbigPostUrl)){
			ImageDisplayMgr.getInstance().showImageView(m_strbigPostUrl, m_ivewBottomPoster);
		}
	}
	
	/**
	 * 设置界面显示的信息
	 */
	private void fillViewInfo()
	{
	    // Needs both the episode and the series record. Each text is written only when the
	    // response has a value, so empty fields keep the placeholders set by resetVodInfo.
	    if (m_vodDetailRsp == null) 
	    {
			LogEx.w(LOG_TAG, "Selected Series Info is null.");
			return;
		}
	    
	    if (m_vodBasicSeriesRsp == null) {
	    	LogEx.w(LOG_TAG, "m_vodBasicSeriesRsp is null.");
	    	return;
		}
	    //设置大图
	    setBottomPoster();
	    
	    //节目名称取自vod基本信息, 单集名称取自vod详情
		//如果vod基本信息的节目名称不为空，则进行填充, 显示
	    LogEx.d(LOG_TAG, "m_vodBasicRsp.getProgramName() = " + m_vodBasicRsp.getProgramName());
	    // The top line is the series name from the basic record. The second line prefers the basic
	    // short title and falls back to the episode's short title. The third line is the episode's
	    // own name.
	    if(!StringUtil.isEmptyString(m_vodBasicRsp.getProgramName())){
	    	m_tvewBglProgramName.setVisibility(View.VISIBLE);
	    	m_tvewBglProgramName.setText(m_vodBasicRsp.getProgramName());
		}
		
	    LogEx.d(LOG_TAG, "m_vodBasicRsp.getShortTitle() = " + m_vodBasicRsp.getShortTitle());
	    //m_vodBasicRsp的ShortTitle可能为空,所以应该判空
	    if(!StringUtil.isEmptyString(m_vodBasicRsp.getShortTitle())){
	    	m_tvewProgramName.setVisibility(View.VISIBLE);
	    	m_tvewProgramName.setText(m_vodBasicRsp.getShortTitle());
	    }else if(!StringUtil.isEmptyString(m_vodDetailRsp.getShortTitle())){
	    	m_tvewProgramName.setVisibility(View.VISIBLE);
	    	m_tvewProgramName.setText(m_vodDetailRsp.getShortTitle());
	    } 
	    
	    LogEx.d(LOG_TAG, "m_vodDetailRsp.getProgramName() = " + m_vodDetailRsp.getProgramName());
	    if(!StringUtil.isEmptyString(m_vodDetailRsp.getProgramName())){
	    	m_tvewSigleSeryProgramName.setVisibility(View.VISIBLE);
	    	m_tvewSigleSeryProgramName.setText(m_vodDetailRsp.getProgramName());
	    }

	    //类型
	    if(!StringUtil.isEmptyString(m_vodDetailRsp.getGenre())){
	    	m_tvewCatagory.setText(m_vodDetailRsp.getGenre());
	    }
	    
	    //放映时间
	    if(!StringUtil.isEmptyString(m_vodDetailRsp.getReleaseDate())){
	    	m_tvewReleaseDate.setText(m_vodDetailRsp.getReleaseDate());
	    }
	    
	    //国家/地区
	    if(!StringUtil.isEmptyString(m_vodDetailRsp.getCountryName())){
	    	m_tvewCountryArea.setText(m_vodDetailRsp.getCountryName());
	    }
	    
	    //播放时间
	    if (!StringUtil.isEmptyString(m_vodElapsedTime)){
	    	String strDisplayedElapsedTime = CommUtil.formatDisplayElapsedTime(m_vodElapsedTime,
	    			this,3);
			if(!StringUtil.isEmptyString(strDisplayedElapsedTime)){
				m_tvewElapsedTime.setText(strDisplayedElapsedTime);
			}
		}
		
		//导演
	    if (null != m_vodDetailRsp.getDirector()) {
	    	// A null director, actor or synopsis still resets the view to its padding, so text
	    	// from a previous episode does not remain.
	    	initDescription(m_tvewDirector, m_tvewDirectorTitle, R.string.vod_detail_activity_tvew_director, 
							m_vodDetailRsp.getDirector());
		} else {
			initDescription(m_tvewDirector, m_tvewDirectorTitle, R.string.vod_detail_activity_tvew_director, "");
			LogEx.w(LOG_TAG, "Selected director is null.");
		}
	    
	    //主演
		if(null != m_vodDetailRsp.getActor()){
			initDescription(m_tvewActors, m_tvewActorTitle, R.string.vod_detail_activity_tvew_actor, 
					m_vodDetailRsp.getActor());
		}else{
			initDescription(m_tvewActors, m_tvewActorTitle, R.string.vod_detail_activity_tvew_actor, "");
			LogEx.w(LOG_TAG, "Selected Actor is null.");
		}
		
		//描述
		if(null != m_vodDetailRsp.getDetailDescribed()){
			initDescription(m_tvewSynosis, m_tvewSynosisTitle, R.string.vod_detail_activity_tvew_synopsis, 
					m_vodDetailRsp.getDetailDescribed()+'\n');
		}else{
			initDescription(m_tvewSynosis, m_tvewSynosisTitle, R.string.vod_detail_activity_tvew_synopsis, "");
			LogEx.w(LOG_TAG, "Selected DetailDescribed is null.");
		}
		
		//字幕语言
		if(StringUtil.isEmptyString(m_vodDetailRsp.getSubtitleLang())){
			m_tvewSubstitle.setVisibility(View.GONE);
		}else{
			m_tvewSubstitle.setVisibility(View.VISIBLE);
			LogEx.d(LOG_TAG, "m_vodDetailRsp.getSubtitleLang():" + m_vodDetailRsp.getSubtitleLang());
			// Language strings longer than 7 characters are cut to their first 7; "English,French"
			// shows as "English".
			if(m_vodDetailRsp.getSubtitleLang().length() > 7){
				m_tvewSubstitle.setText(m_vodDetailRsp.getSubtitleLang().subSequence(0, 7));
			}else{
				m_tvewSubstitle.setText(m_vodDetailRsp.getSubtitleLang().toString());
			}
		}
		
		//音频语言
		if(StringUtil.isEmptyString(m_vodDetailRsp.getAudioLang())){
			m_tvewAudio.setVisibility(View.GONE);
		}else{
			m_tvewAudio.setVisibility(View.VISIBLE);
			LogEx.d(LOG_TAG, "m_vodDetailRsp.getAudioLang():" + m_vodDetailRsp.getAudioLang());
			if(m_vodDetailRsp.getAudioLang().length() > 7){
				m_tvewAudio.setText(m_vodDetailRsp.getAudioLang().subSequence(0, 7));
			}else{
				m_tvewAudio.setText(m_vodDetailRsp.getAudioLang().toString());
			}
		}
		
		//设置分级图片
		if(!StringUtil.isEmptyString(m_vodDetailRsp.getRatingCode())){
			// CommUtil returns 0 when it knows no drawable for the code; the marker then keeps its
			// previous image.
			int iResId = CommUtil.getRatingIdDrawableResId(m_vodDetailRsp.getRatingCode());
			if( 0 != iResId){
				m_ivewRatingMarker.setImageResource(iResId);
			}
		}
		
		//判断是否有高清，标清，预告片
		LogEx.d(LOG_TAG, "Selected m_bIsContainSD = " + m_bIsContainSD);
		LogEx.d(LOG_TAG, "Selected m_bIsContainSHD = " + m_bIsContainSHD);
		LogEx.d(LOG_TAG, "Selected m_bIsContainTrailer:" + m_bIsContainTrailer);
		// Only turns the trailer button on. resetVodInfo is what hides it again for the next
		// episode.
		if(m_bIsContainTrailer){
			m_bIsWatchTrailerClickable = true;
			m_watchBtnTrailer.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 功能描述:设置监听事件
	 */
	private void setClickEvent()
	{
		//设置收藏按钮,分享按钮,推荐列表监听事件
        m_ivewFavorite.setOnClickListener(myClickListener);
        // One listener serves every button and tells them apart by view id. The share targets are
        // wired only when sharing is enabled, and the rating area and recommendation list only in
        // recommendation mode. The expand/collapse button is wired later, by
        // handleDetailQueryResult.
        if (ClientSwithConfig.isSupportSNSShare())
        {
			m_ivewBtnShare.setOnClickListener(myClickListener);
			m_ivewBolg.setOnClickListener(myClickListener);
			m_ivewMeg.setOnClickListener(myClickListener);
			m_ivewFriend.setOnClickListener(myClickListener);
		}
        
        //推荐&评分模式设置监听
        if (ClientSwithConfig.isSupportRecommendRating()) 
        {
        	m_ratingBarLlayout.setOnClickListener(myClickListener);
    		m_recommendListItemClickListener = new RecommendListItemClick();
    		m_hRecommendListView.setOnItemClickListener(m_recommendListItemClickListener);
        }
        
        m_watchBtnHD.setClickable(true);
        m_watchBtnSD.setClickable(true);
        m_watchBtnHD.setOnClickListener(myClickListener);
        m_watchBtnSD.setOnClickListener(myClickListener);
        m_watchBtnTrailer.setOnClickListener(myClickListener);
	}
	
	/**
	 * 更新 "所有节目" 收藏结果
	 */
	public void onUpdateFavoriteRsp(UpdateFavoriteRsp updateFavoriteRsp) 
	{
		//参数判空
		if(null == updateFavoriteRsp)
		{
			// A null response changes nothing. Otherwise a return code of "0" shows the favorited
			// icon and anything else shows the not-favorited icon; both make the icon visible.
			LogEx.d(LOG_TAG, "param UpdateFavoriteRsp is null");
			return;
		}
		
		//执行成功则显示已收藏图标，否则显示未收藏图标
		if ("0".equals(updateFavoriteRsp.getReturnCode()))
		{
			m_bIsFavorite = true;
			m_ivewFavorite.setImageDrawable(m_drawableFavoriteSelect);
			m_ivewFavorite.setVisibility(View.VISIBLE);
		}
		else
		{
			m_bIsFavorite = false;
			m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
			m_ivewFavorite.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 功能描述:分享消息到SNS平台
	 * 
	 * @param strSNSType
	 *            SNS类型
	 */
	public void sendSNSMessage(String strSNSType,String strShareContent) {
		// A new wrapper is created for each share. For "weibo.sina" both the poster bitmap and the
		// text are sent. For the wechat types the bitmap replaces the text, and the text is used
		// only when there is no poster. The action listener ignores every outcome. The return code
		// alone decides whether to retry or authorize.
		LogEx.d(LOG_TAG, "strShareContent=" + strShareContent);
		
		m_SnsWarpper = SNSFactory.createSNSObject(strSNSType);

		m_SnsMessage = new SNSMessage();
		if (strSNSType.equals("weibo.sina")) {
			if(!StringUtil.isEmptyString(m_strbigPostUrl)){
				// Takes the bitmap currently shown by the bottom poster, so the shared picture is
				// whatever has loaded into that view.
				m_SnsMessage.setBitmap(((BitmapDrawable) m_ivewBottomPoster.getDrawable()).getBitmap());
			}
			if (null != strShareContent && !strShareContent.equals("")) {
				LogEx.d(LOG_TAG, "null != strShareContent");
				m_SnsMessage.setText(strShareContent);
			}
			
		} else if (strSNSType.equals("wechat.moments")
				|| strSNSType.equals("wechat.friends")) {
			if(!StringUtil.isEmptyString(m_strbigPostUrl)){
				m_SnsMessage.setBitmap(((BitmapDrawable) m_ivewBottomPoster.getDrawable()).getBitmap());
			}else if (null != strShareContent && !strShareContent.equals("")) {
				LogEx.w(LOG_TAG, "SNSFactory.WECHAT_MOMENTS||SNSFactory.WECHAT_FRIENDS");
				LogEx.w(LOG_TAG, "null != strShareContent");
				m_SnsMessage.setText(strShareContent);
			} 
		}
		int iReturnCode = m_SnsWarpper.sendMessage(getParent().getParent(), m_SnsMessage, new ISNSActionListener() {

					public void onSuccess() {
					}

					public void onRunning() {
					}

					public void onFail(int errCode, String strMsg) {
					}

					public void onException(Exception e) {
					}

					public void onCancel() {
					}

				});
		
		// Trace for the wechat types: a first return of 2 sets the counter to 1 and calls this
		// method again. If that call also gets 2, it resets the counter and returns. The outer
		// call then continues to the authorization step with its own code of 2.
		if (strSNSType.equals("wechat.friends") || strSNSType.equals("wechat.moments")) {

			TencentWechat m_SnsWarpper = (TencentWechat) this.m_SnsWarpper;
			// 返回码为2时重新发送一次
			if (iReturnCode == 2)
			{
				if (miSendMsgTimes > 0)
				{
					miSendMsgTimes = 0;
					return;
				}
				++miSendMsgTimes;
				sendSNSMessage(strSNSType, strShareContent);
			}
		} 
		
		LogEx.d(LOG_TAG, "iReturnCode=" + iReturnCode);
		// Any non-zero code starts OAuth2 initialization with the app key and secret for the
		// target. The redirect URL comes from getWeChatRedirectURL for every type. After
		// authorization succeeds, snsWarpperListeners sends the stored message again.
		if (iReturnCode != 0) {

			OAuth2Param oAuth2Param = new OAuth2Param();
			if (strSNSType.equals("weibo.sina")) {
				oAuth2Param.setAppKey(ClientSwithConfig.getSinaBlogAppKey());
				oAuth2Param.setAppSecret(ClientSwithConfig
						.getSinaBlogAppSecret());
			} else if (strSNSType.equals("wechat.moments")
					|| strSNSType.equals("wechat.friends")) {
				oAuth2Param.setAppKey(ClientSwithConfig.getWeChatAppKey());
				oAuth2Param.setAppSecret(ClientSwithConfig.getWeChatAppSecret());
			}
			oAuth2Param.setRedirectURL(ClientSwithConfig.getWeChatRedirectURL());

			m_SnsWarpper.init(getParent().getParent(), oAuth2Param, snsWarpperListeners);

		}

	}

	/**
	 * Passes single sign-on results to the wrapper from the last share, cast to the concrete type
	 * that matches the request code. A wrapper of another type would not match the cast. super is
	 * not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 32973) {
			LogEx.d(LOG_TAG,"requestCode == ISinaWeibo.SINA_WEIBO_SSO_RETURNCODE");
			SinaWeibo sinaWeibo = (SinaWeibo)m_SnsWarpper;
			sinaWeibo.authCallBack(requestCode,resultCode,data);
		} else if (requestCode == 1) {
			LogEx.d(LOG_TAG,"requestCode == ITencentWechat.TENCENT_WECHAT_SSO_RETURNCODE");
			TencentWechat wechat =(TencentWechat)m_SnsWarpper;
			wechat.authCallBack(resultCode ,resultCode,data);
		}

	}
	
	/**
	 * Authorization callbacks from the SNS wrapper. onComplete sends m_SnsMessage again with the
	 * same wrapper and only logs the result. onError shows its message through m_handler.
	 */
	class SNSWarpperListeners implements ISNSAuthListener {

		public void onCancel() {
			LogEx.d("VIDEOTEKA", "onCancel");
		}

		public void onComplete() {

			int iReturnCode = m_SnsWarpper.sendMessage(getParent().getParent(),m_SnsMessage, new ISNSActionListener() {

						public void onSuccess() {
						}

						public void onRunning() {
						}

						public void onFail(int errCode, String strMsg) {
						}

						public void onException(Exception e) {
						}

						public void onCancel() {
						}

					});

			LogEx.d("VIDEOTEKA", "onComplete iReturnCode=" + iReturnCode);

		}

		public void onError(final int errCode, final String strMsg) {
			m_handler.post(new Runnable() {

				public void run() {
					ShowMsg.showToast(getParent(), strMsg);
				}
			});
			LogEx.d("VIDEOTEKA", "onError " + errCode + "(" + strMsg + ")");
		
		}

		public void onException(Exception e) {
			LogEx.w("VIDEOTEKA", "onException " + e.getMessage());
		}

	}
	
	/**
	 * Buttons that start network work or dialogs go through the 500 ms guard first. Favorite,
	 * share and the playback buttons also stop while the login popup has to be shown; for playback
	 * this applies only when guest watching is off.
	 */
	private View.OnClickListener  myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String strShareContent;
			switch (v.getId()) {
			case R.id.vod_detail_activity_ivew_favorite:
				/**< 如果登录对话框正在显示, 则返回 */
				if (LoginPopupWindow.getInstance((MainFrameActivity)getParent().getParent()).needShowLoginWnd(1))
				{
					break;
				}
				
				// Toggles the state using m_bIsFavorite, which the favorite check and the
				// add/delete results keep up to date.
				if (m_bIsFavorite) 
					m_delFavoriteDataLoader.load();
				else 
				{
					// When the column is locked, a favorite can still be removed but not added; a
					// dialog with only an OK button explains this, and the click ends here.
					if(bIsColumnLock)//增加判断是否上锁
					{
						LogEx.d("VIDEOTEKA", "Column Locked,Not Allow Add Fav.");
	
						ConfirmDialog dlgConfirm = IPTVClientUtil.getConfirmDialogInstance(getParent(), new ConfirmDialog.IConfirmDialog(){

							@Override
							public ViewGroup.LayoutParams getLayoutParams() {
								return null;
							}

							@Override
							public void onConfirmCancel() {
							}

							@Override
							public void onConfirmOK() {
							}
						});
						dlgConfirm.showByString(null, 
								getResources().getString(R.string.column_lock_not_allow_add_fav),
								getResources().getString(R.string.common_btn_ok), null);
						
						return;
					}// End if(bIsColumnLock)
					m_addFavoriteDataLoader.load();
				}// End else
				break;
			case R.id.vod_detail_activity_ratingbar_llayout:
				/**< 避免快速点击问题 */
				if (Math.abs(System.currentTimeMillis()-mlLastClickTime) <= 500L){
					LogEx.w("VIDEOTEKA","Can't click more than 1 time in 500 ms!");
					break;
				}
				mlLastClickTime = System.currentTimeMillis();
				if(mWeakReferenceContext != null && mWeakReferenceContext.get() != null){
					Context tmpContext = mWeakReferenceContext.get();
					
					// The dialog opens at the current average star value; with a sum of 36 and 4
					// votes it starts at 4.5.
					mRatingBarDialog= IPTVClientUtil.getRatingDialogInstance(tmpContext, (float)m_iRatingSum/m_iRatingNum/2.0f, new RatingBarDialog.IRatingBarDialog() {

						@Override
						public void onSetRatingNum(float fRaingNum) {
							// The dialog reports -1 when the user cancels, and only a toast is
							// shown. Any other value is doubled and sent, so 3.5 stars is sent as
							// 7.
							if ((int)fRaingNum == -1) {
								ShowMsg.showToast(VodTVShowsDetailActivity.this, R.string.vod_detail_activity_rating_cancel);
							}
							else {
								m_iAddRating = (int)(fRaingNum*2);
								m_addStarRatingDataLoader.load();
							}	
						}
						
					});
					
					
				}
				break;
			case R.id.vod_detail_activity_ibtn_share_marker:
				/**< 避免快速点击问题 */
				if (Math.abs(System.currentTimeMillis()-mlLastClickTime) <= 500L){
					LogEx.w("VIDEOTEKA","Can't click more than 1 time in 500 ms!");
					break;
				}
				mlLastClickTime = System.currentTimeMillis();

				// Resets the wechat retry counter so each new share session allows one resend.
				miSendMsgTimes = 0;
				/**< 如果登录对话框正在显示, 则返回 */
				if (LoginPopupWindow.getInstance((MainFrameActivity)getParent().getParent()).needShowLoginWnd(1))
				{
					break;
				}
				
				if (!m_sharePopWindow.isShowing()) 
				{
	 				m_sharePopWindow.showAtLocation(m_vod_detail,Gravity.CENTER, 0, 0);
	 				// Darkens the popup's full-screen backdrop with alpha 200 black while it is
	 				// shown.
	 				m_shareTo.setBackgroundColor(Color.argb(200, 0,0,0));
			    }
				
				break;
			case R.id.vod_detail_activity_weixin:
				/**< 避免快速点击问题 */
				if (Math.abs(System.currentTimeMillis()-mlLastClickTime) <= 500L){
					LogEx.w("VIDEOTEKA","Can't click more than 1 time in 500 ms!");
					break;
				}
				mlLastClickTime = System.currentTimeMillis();
				
				m_sharePopWindow.dismiss();
				// The share text uses the series name shown in the top title. After resetVodInfo
				// and before new data arrives, that text is a single space.
				strShareContent=String.format(getResources().getString(R.string.vod_detail_activity_comment), m_tvewBglProgramName.getText());
				sendSNSMessage("wechat.friends",strShareContent);
				break;
			case R.id.vod_detail_activity_friend:
				/**< 避免快速点击问题 */
				if (Math.abs(System.currentTimeMillis()-mlLastClickTime) <= 500L){
					LogEx.w("VIDEOTEKA","Can't click more than 1 time in 500 ms!");
					break;
				}
				mlLastClickTime = System.currentTimeMillis();
				m_sharePopWindow.dismiss();
				strShareContent = String.format(getResources().getString(R.string.vod_detail_activity_comment), m_tvewBglProgramName.getText());
				sendSNSMessage("wechat.moments",strShareContent);
				break;
			case R.id.vod_detail_activity_weibo:
				/**< 避免快速点击问题 */
				if (Math.abs(System.currentTimeMillis()-mlLastClickTime) <= 500L){
					LogEx.w("VIDEOTEKA","Can't click more than 1 time in 500 ms!");
					break;
				}
				mlLastClickTime = System.currentTimeMillis();
				m_sharePopWindow.dismiss();
				strShareContent = String.format(getResources().getString(R.string.vod_detail_activity_comment), m_tvewBglProgramName.getText());
				sendSNSMessage("weibo.sina",strShareContent);
				break;
				
			case R.id.vod_detail_activity_btn_watch_hd:
				/**< 避免快速点击问题 */
				if (Math.abs(System.currentTimeMillis()-mlLastClickTime) <= 500L){
					LogEx.w(LOG_TAG,"Can't click more than 1 time in 500 ms!");
					break;
				}
				mlLastClickTime = System.currentTimeMillis();
				/**< 如果登录对话框正在显示, 则返回 */
				if ( !(ClientSwithConfig.isSupportGuestWatch()) 
						&& LoginPopupWindow.getInstance((MainFrameActivity)getParent().getParent()).needShowLoginWnd(1))
				{
					break;
				}
				// 发送播放添加书签消息
				m_addSeriesBookMarkDataLoader.load();
				// Plays the HD record stored by showHDAuthView. ColumnLockMgr turns the
				// column-lock flag into the parental-check decision for the player.
				CommUtil.onWatchPostive(m_basePlayerMgr, m_vodHDDetailRsp, getParent(),
						ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock));	
				break;
				
			case R.id.vod_detail_activity_btn_watch_sd:
				/**< 避免快速点击问题 */
				if (Math.abs(System.currentTimeMillis()-mlLastClickTime) <= 500L){
					LogEx.w(LOG_TAG,"Can't click more than 1 time in 500 ms!");
					break;
				}
				mlLastClickTime = System.currentTimeMillis();
				/**< 如果登录对话框正在显示, 则返回 */
				if (  !(ClientSwithConfig.isSupportGuestWatch()) 
						&& LoginPopupWindow.getInstance((MainFrameActivity)getParent().getParent()).needShowLoginWnd(1))
				{
					break;
				}
				// 发送播放添加书签消息
				m_addSeriesBookMarkDataLoader.load();
				CommUtil.onWatchPostive(m_basePlayerMgr, m_vodSDDetailRsp, getParent(), 
						ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock));
				break;
				
			case R.id.vod_detail_activity_btn_watch_trailer:
				/**< 避免快速点击问题 */
				if (Math.abs(System.currentTimeMillis()-mlLastClickTime) <= 500L){
					LogEx.w(LOG_TAG,"Can't click more than 1 time in 500 ms!");
					break;
				}
				mlLastClickTime = System.currentTimeMillis();
				/**< 如果登录对话框正在显示, 则返回 */
				if ( !(ClientSwithConfig.isSupportGuestWatch())
						&& LoginPopupWindow.getInstance((MainFrameActivity)getParent().getParent()).needShowLoginWnd(1))
				{
					break;
				}
				m_isWatchBtnClickable = false;
				onWatchTrailerAction();
				break;
			// Up showing means the info panel is expanded. Collapsing sets a height of 110
			// (scaled); content taller than 250 also scrolls back to the top and stops scrolling.
			// Expanding caps content taller than 250 at 250 and makes it scrollable, and uses
			// wrap-content for content from 110 to 250. Content shorter than 110 only swaps the
			// arrows. For example, 180 px of content collapses to 110 and expands to wrap-content.
			case R.id.vod_detail_activity_scrollview_btn_rlayout:
				int allHeight =  m_llayoutOfScrollView.getMeasuredHeight();
				int minu = DisplayManager.getRealHeight(110);
				int max = DisplayManager.getRealHeight(250);
				if(m_btnRecommendUp.getVisibility() == View.VISIBLE)
				{
					m_btnRecommendUp.setVisibility(View.GONE);
					m_btnRecommendDown.setVisibility(View.VISIBLE);
					if(allHeight >= minu)
					{
						if (allHeight > max)
						{
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_scrollView.getLayoutParams();
							layoutParams.height = minu;
							m_scrollView.setLayoutParams(layoutParams);
							m_scrollView.scrollTo(0, 0);
							m_scrollView.setIsScrollable(false);
						}
						else
						{
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_scrollView.getLayoutParams();
							layoutParams.height = minu;
							m_scrollView.setLayoutParams(layoutParams);
						}
					}
					
				}
				else
				{
					m_btnRecommendUp.setVisibility(View.VISIBLE);
					m_btnRecommendDown.setVisibility(View.INVISIBLE);
					if(allHeight >= minu)
					{
						if(allHeight > max)
						{
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_scrollView.getLayoutParams();
							layoutParams.height = max;
							m_scrollView.setLayoutParams(layoutParams);
							m_scrollView.setIsScrollable(true);
						}
						else
						{
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_scrollView.getLayoutParams();
							layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
							m_scrollView.setLayoutParams(layoutParams);
						}
					}
				}	
	
				break;
			
			default:
				break;
			}
		}
	};
	
	/**
	 * 功能描述: 获取预告片的清晰度
	 * @return 预告片清晰度
	 */
	public String getTrailerDefinition(){
		// Looks only at type "20" records that are not simple trailers. A definition of "4" ends
		// the search at once; otherwise any "2" beats any "1", and with neither the result is "".
		// Children with "1" and "2" give "2".
		boolean bGetSHDTrailer = false;
		boolean bGetHDTrailer = false;
		boolean bGetSDTrailer = false;
		String strDefinition = "";
		for (int i = 0; i < m_vodDetailListRsp.getVodChildQueryRspList().size(); i++) {
			VodDetailRsp vodDetailRsp = (VodDetailRsp)m_vodDetailListRsp.getVodChildQueryRspList().get(i);
			LogEx.d(LOG_TAG, "getDefinition:"+vodDetailRsp.getDefinition()+",getVideoType:"+vodDetailRsp.getVideoType());
			if (vodDetailRsp.getVideoType().equals("20") && !vodDetailRsp.getIsSimpleTrailer()){
				if (vodDetailRsp.getDefinition().equals("4")) {
					bGetSHDTrailer = true;
					strDefinition = vodDetailRsp.getDefinition();
					break;
				} else if (vodDetailRsp.getDefinition().equals("2")) {
					bGetHDTrailer = true;
				} else if (vodDetailRsp.getDefinition().equals("1")) {
					bGetSDTrailer = true;
				}
			}
		}
		if (bGetSHDTrailer) {
			return strDefinition;
		} else {
			if (bGetHDTrailer) {
				strDefinition = "2";
			}else if (bGetSDTrailer) {
				strDefinition = "1";
			}else{
				strDefinition = "";
			}
			return strDefinition;
		}
	}
	
	/**
	 * 功能描述:点击预告片按钮后，发消息
	 */
	private void onWatchTrailerAction(){
		// Plays only when fillViewInfo has enabled the trailer and a trailer record with a program
		// code exists; each failed check only logs. The map carries the auth, vod and bookmark
		// keys that BasePlayerMgr.startPlay reads, with the constant flags given as literals.
		if(!m_bIsWatchTrailerClickable){
			LogEx.d(LOG_TAG, "Program whose type is Trailer can't click now, info is not enough or click action is doing now.");
		}else if (null == m_vodTrailerDetailRsp) {
			LogEx.d(LOG_TAG, "m_vodTrailerDetailRsp is null.");
		}else if(null == m_vodTrailerDetailRsp.getProgramCode()){
			LogEx.d(LOG_TAG, "m_vodTrailerDetailRsp.getProgramCode() is null.");
		}else{
			Map<String, String> mapTemp = new HashMap<String, String>();
			mapTemp.put("vod_programname", m_vodTrailerDetailRsp.getProgramName());
			mapTemp.put("auth_programcode",m_vodTrailerDetailRsp.getProgramCode());
			mapTemp.put("auth_columncode",m_vodTrailerDetailRsp.getColumnCode());
			mapTemp.put("auth_definition",getTrailerDefinition());
			mapTemp.put("auth_terminalflag","8");
			mapTemp.put("auth_contenttype","12");
			mapTemp.put("currentlevel", m_vodTrailerDetailRsp.getRatingCode());
			mapTemp.put("vod_definition",getTrailerDefinition());
			mapTemp.put("vod_programcode", m_vodTrailerDetailRsp.getProgramCode());
			mapTemp.put("vod_mediaservice", m_vodTrailerDetailRsp.getMediaService());
			//这个是书签消息发送所需数据
			mapTemp.put("bookmark_bookmarktype", "1");
			mapTemp.put("bookmark_columncode", m_vodTrailerDetailRsp.getColumnCode());
			mapTemp.put("bookmark_contentcode", m_vodTrailerDetailRsp.getContentCode());
			mapTemp.put("auth_contenttype","12");
			if(null != m_basePlayerMgr){
				m_basePlayerMgr.startPlay(mapTemp, PlayToast.getPlayToastMap(getParent()),getParent(),IPTVClientBaseActivity.classPlay,ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock));	
			}else{
				LogEx.w(LOG_TAG, "m_basePlayerMgr == null");
			}
		}
	}
	
	/**
	 * 处理PRG查询结果列表
	 */
	private void handleDetailQueryResult(BaseResponse rsp) 
	{
		// A null response is only logged. Non-zero codes are only logged and leave the page as it
		// was.
		if (rsp == null) {
			LogEx.w(LOG_TAG, "rsp is null!");
			return;
		}
		
		int iReturnCode = rsp.getResultCode();
		if(iReturnCode == 0){
			
			if (m_vodDetailListRsp == null) {
				m_vodDetailListRsp = new VodDetailRspList();
			}
			m_vodDetailListRsp.setVodChildQueryRspList(getDetailQueryResult(rsp.getResponseDataList()));
			
			if (m_vodDetailListRsp != null) {	
				
				if (m_vodDetailListRsp.getVodChildQueryRspList() != null && m_vodDetailListRsp.getVodChildQueryRspList().size() > 0) {
					//选择连续剧本集中的VOD对象
					m_vodDetailRsp = (VodDetailRsp) m_vodDetailListRsp.getVodChildQueryRspList().get(0);
					m_vodElapsedTime = CommUtil.getVodElapsedTime(rsp.getResponseDataList());
				} 
				// The HD/SD buttons become INVISIBLE when that definition exists, so they keep
				// their layout space, and GONE otherwise. showAuthInfo then fills them through the
				// myAuthMgr callbacks, which also store the per-definition records used for
				// playback.
				m_HDSDAuthMgr.isContainSDorHDDetail(rsp.getResponseDataList());
				if (m_HDSDAuthMgr.isHasHDDetail()) {
					m_watchBtnHD.setVisibility(View.INVISIBLE);
				} else {
					m_watchBtnHD.setVisibility(View.GONE);
				}
				
				if (m_HDSDAuthMgr.isHasSDDetail()) {
					m_watchBtnSD.setVisibility(View.INVISIBLE);
				} else {
					m_watchBtnSD.setVisibility(View.GONE);
				}
				CommonViewHolder viewHolder = new CommonViewHolder();
				m_HDSDAuthMgr.showAuthInfo(rsp.getResponseDataList(), viewHolder);
				
				// These loaders read m_vodDetailRsp when they build their requests, so they must
				// start after it has been set above.
				m_vodFavoriteCheckDataLoader.load();
				if (ClientSwithConfig.isSupportRecommendRating()) {
					m_vodStarRatingDataLoader.load();
					
					/**< 依据查询的结果, 填充界面的信息 */
					m_hRecommendListView.setVisibility(View.INVISIBLE);
					m_RecommendListDataLoader.clear();
					m_RecommendListAdapter.notifyDataSetChanged();
					m_RecommendListDataLoader.setRawMode(true);
					m_RecommendListDataLoader.prepareFirstPageData();
				}
				
				LogEx.d(LOG_TAG, "m_bIsTvod:"+m_bIsTvod);
				//判断是否有预告片
				Map<String, Object> mapTrailerDetail = IPTVClientUtil.needShowTrailer(rsp.getResponseDataList());
				if(null != mapTrailerDetail){
					m_bIsContainTrailer = true;
					List<Map<String, Object>> mapTrailerDetailList = new ArrayList<Map<String,Object>>();
					mapTrailerDetailList.add(mapTrailerDetail);
					if(null != (getDetailQueryResult(mapTrailerDetailList)) 
							&& getDetailQueryResult(mapTrailerDetailList).size()>0 ){
						m_vodTrailerDetailRsp = (VodDetailRsp) getDetailQueryResult(mapTrailerDetailList).get(0);
					}
				}
				fillViewInfo();
				if (ClientSwithConfig.isSupportRecommendRating()) {
					// The expand/collapse button is wired only once detail data exists;
					// resetVodInfo removes the listener again when it collapses the panel.
					m_rlayoutRecommendBtn.setOnClickListener(myClickListener);
				}
				
			}
		}else if(iReturnCode == 50991021){//Trailer为空
			LogEx.w(LOG_TAG, "the vodTrailer is null! iReturnCode: " + iReturnCode);
		}else{
			LogEx.w(LOG_TAG, "handleDetailQueryResult,load the vodTrailer failed!" + "iErrorCode: " + iReturnCode);
		}
		
	}
	
	/**
	 * 检查返回的收藏查询结果，用于收藏图标的显示状态
	 * @param favoriteCheckRsp 收藏查询结果
	 */
	public void onFavoriteCheckRsp(UpdateFavoriteRsp favoriteCheckRsp) {
		
		//参数判空
		if(null == favoriteCheckRsp)
		{
			// A null result changes nothing. A return code of "0" means the program is already in
			// the favorites.
			LogEx.d(LOG_TAG, "param favoriteCheckRsp is null");
			return;
		}
		
		//如果returnCode==0，即此节目存在于收藏中，那么显示已收藏图标
		if ("0".equals(favoriteCheckRsp.getReturnCode()))
		{
			m_bIsFavorite = true;
			m_ivewFavorite.setImageDrawable(m_drawableFavoriteSelect);
			m_ivewFavorite.setVisibility(View.VISIBLE);
		}
		else
		{
			m_bIsFavorite = false;
			m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
			m_ivewFavorite.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 添加收藏之后的结果处理
	 * @param rsp
	 */
	public void onAddFavoriteRsp(BaseResponse rsp) 
	{
		// 0 and 70116905 count as added. Three codes show the too-many-favorites toast. Because &&
		// binds tighter than ||, the already-added toast covers a non-zero code whose message
		// contains 70118910, or code 4, or code 80118910, and it always shows code 80118910. Every
		// other code shows the common_toast_delete_failed string with the actual code.
		int iReturnCode = rsp.getResultCode();
		String strErrMsg = rsp.getErrorMsg();
		if (0 == iReturnCode ||
				70116905 == iReturnCode)	
		{
			LogEx.d(LOG_TAG, "Add program to favorite successed.");
			m_bIsFavorite = true;
			m_ivewFavorite.setImageDrawable(m_drawableFavoriteSelect);
		} 
		else if(
				80118905 == iReturnCode
				|| 80118906 == iReturnCode
				|| 80118909 == iReturnCode
				)
		{		
			LogEx.w(LOG_TAG,
					"too many favorites please delete some.");
			ShowMsg.showToast(this, ClientErrCode.getString(this,
					R.string.too_many_favorites_please_delete_some, iReturnCode));
		}
		else if (0 != iReturnCode
				&& !StringUtil.isEmptyString(strErrMsg) && strErrMsg.contains(String.valueOf(70118910))
				|| 4 == iReturnCode
				|| 80118910 == iReturnCode )
		{
			LogEx.w(LOG_TAG,
					"has been favorites and return appoint errocode.");
			ShowMsg.showToast(this, ClientErrCode.getString(this,
					R.string.favorite_toast_has_added_and_return_appoint_code,
					80118910));
		}
		else 
		{
			LogEx.w(LOG_TAG, "Add program to favorite failed.");
			ShowMsg.showToast(this, ClientErrCode.getString(this,
					R.string.common_toast_delete_failed, iReturnCode));
		}
	}
	
	/**
	 * 从收藏中删除后的结果处理
	 */
	public void onDelFavoriteRsp(int iReturnCode) 
	{
		// 0 and two other codes count as removed and switch the icon to not-favorited; any other
		// code keeps the icon and shows a failure toast.
		if (0 == iReturnCode 
				|| 70116906 == iReturnCode 
				|| 80118904 == iReturnCode) 
		{
			LogEx.d(LOG_TAG, "Del program from favorite successed.");
			m_bIsFavorite = false;
			m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
		} 
		else 
		{
			LogEx.w(LOG_TAG, "Del program from favorite failed.");
			ShowMsg.showToast(this, ClientErrCode.getString(this,
					R.string.common_toast_delete_failed, iReturnCode));
		}
	}
	
	/**
	 * 功能描述: 获取书签结果
	 * 
	 * @param strReturnCode
	 */
	public void onAddSeriesBookMarkRsp(String strReturnCode) {
		// An empty code counts as 0, and a non-numeric code is only logged. The result only
		// affects logging, because playback starts whatever the bookmark result is.
		int iReturnCode = 0;
		try {
			if(!StringUtil.isEmptyString(strReturnCode)){
				iReturnCode = Integer.valueOf(strReturnCode);
			}
		} catch (Exception e) {
			LogEx.w(LOG_TAG, "Parse returncode from String failed.");
			return;
		}
		if (iReturnCode == 0) {
			LogEx.d(LOG_TAG, "send bookmarkAdd req success.");
			return;
		}else{
			LogEx.w(LOG_TAG, "send bookmarkAdd req failed,iRet="+iReturnCode);
			return;
		}
	}
	
	/**
	 * 功能描述:重置VOD界面信息
	 */
	private void resetVodInfo(){
		// Runs before a new episode is loaded, from onNewIntent and before switching to a
		// recommendation. Texts return to placeholders, all play buttons are hidden, and the
		// favorite icon stays invisible until the next favorite check answers.
		m_bIsContainTrailer = false;
		m_ivewBottomPoster.setImageResource(R.drawable.common_default_poster_detail);
		m_tvewBglProgramName.setText(" ");
		m_tvewProgramName.setText(" ");
		m_tvewSigleSeryProgramName.setText(" ");
		m_tvewCatagory.setText(" ");
		m_tvewReleaseDate.setText(" ");
		m_tvewCountryArea.setText(" ");
		m_tvewElapsedTime.setText(" ");
		m_tvewDirector.setText("");
		m_tvewActors.setText("");
		m_tvewSynosis.setText("");
		m_tvewAudio.setText("");
		m_tvewSubstitle.setText("");
		//隐藏播放按钮
		m_watchBtnHD.setVisibility(View.GONE);
		m_watchBtnSD.setVisibility(View.GONE);
		m_watchBtnTrailer.setVisibility(View.GONE);
		
		m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
		m_ivewFavorite.setVisibility(View.INVISIBLE);
		
		m_strbigPostUrl = null;
		
		if (ClientSwithConfig.isSupportRecommendRating()) 
		{
			// In recommendation mode the rating stays hidden until the next rating query, and both
			// scroll views go back to the top. An expanded info panel is collapsed to 110, and the
			// expand listener is removed until handleDetailQueryResult wires it again.
			m_ratingBarLlayout.setVisibility(View.INVISIBLE);
			m_RecommendListDataLoader.clear();
			m_RecommendListAdapter.notifyDataSetChanged();
			
			/**< 滚动视图回到起始位置 */
			m_scrollAll.scrollTo(0, 0);
			if (m_btnRecommendUp.getVisibility() == View.VISIBLE)
			{
				m_btnRecommendUp.setVisibility(View.INVISIBLE);
				m_btnRecommendDown.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_scrollView.getLayoutParams();
				layoutParams.height = DisplayManager.getRealHeight(110);
				m_scrollView.setLayoutParams(layoutParams);
				m_scrollView.scrollTo(0, 0);
				m_scrollView.setIsScrollable(false);
				m_rlayoutRecommendBtn.setOnClickListener(null);
			}
		}
	}
	
	/**
	 * 获取推荐的VodBasicRsp
	 */
	public VodBasicRsp getVodBasicRspBean(int iPosition)
	{
		// Copies only the series program code, content code, column code and media service from
		// the recommendation map; VodDetailActivity switches programs with these. Without data at
		// that position it shows a toast and returns null.
		LogEx.d(LOG_TAG, iPosition + "---position");
		VodBasicRsp vodBasicRsp = new VodBasicRsp();
		Map<String, Object> mapResult = m_RecommendListDataLoader.getData(iPosition, null);
		if (mapResult != null) {		
			vodBasicRsp.setSeriesProgramCode(StringUtil.getStringFromObject(mapResult.get("seriesprogramcode")));
			vodBasicRsp.setContentCode(StringUtil.getStringFromObject(mapResult.get("contentcode")));
			vodBasicRsp.setColumnCode(StringUtil.getStringFromObject(mapResult.get("columncode")));
			vodBasicRsp.setMediaService(StringUtil.getStringFromObject(mapResult.get("mediaservices")));
		} else {
			LogEx.w(LOG_TAG, "mapResult is null");
			ShowMsg.showToast(this,  ClientErrCode.getString(this, 
					R.string.app_hint_load_data_failed, 1700000001));
			return null;
		}
    	return vodBasicRsp;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		LogEx.d(LOG_TAG, "onDestroy is called!");
		// Each loader is cleared and destroyed so its responses stop coming back to this activity,
		// and any pending playback is cancelled.
		if (m_vodDetaiLoader != null) {
			m_vodDetaiLoader.clear();
			m_vodDetaiLoader.destroy();
		}
		
		if (m_vodFavoriteCheckDataLoader != null) {
			m_vodFavoriteCheckDataLoader.clear();
			m_vodFavoriteCheckDataLoader.destroy();
		}
		if (m_addFavoriteDataLoader != null) {
			m_addFavoriteDataLoader.clear();
			m_addFavoriteDataLoader.destroy();
		}
		if (m_delFavoriteDataLoader != null) {
			m_delFavoriteDataLoader.clear();
			m_delFavoriteDataLoader.destroy();
		}
		if (m_addSeriesBookMarkDataLoader != null) {
			m_addSeriesBookMarkDataLoader.clear();
			m_addSeriesBookMarkDataLoader.destroy();
		}
		if (m_vodStarRatingDataLoader != null) {
			m_vodStarRatingDataLoader.clear();
			m_vodStarRatingDataLoader.destroy();
		}
		if (m_addStarRatingDataLoader != null) {
			m_addStarRatingDataLoader.clear();
			m_addStarRatingDataLoader.destroy();
		}
		if (m_RecommendListDataLoader != null) {
			m_RecommendListDataLoader.clear();
			m_RecommendListDataLoader.destroy();
		}
		
		
		if(null != m_basePlayerMgr){
			m_basePlayerMgr.canclePlay();	//取消播放
     	    m_basePlayerMgr = null;
		}
		
		if(null != mILoginStatusNotify){
			ILoginStatusNotify tmpILoginStatusNotify = ((MainFrameActivity)getParent().getParent())
				.getILoginStatusNotify();
			// The login callback is removed only when MainFrameActivity still holds this
			// activity's callback, so a callback that another page registered later stays in
			// place.
			if(null != tmpILoginStatusNotify && mILoginStatusNotify.equals(tmpILoginStatusNotify)){
				((MainFrameActivity)getParent().getParent()).setILoginStatusNotify(null);
				mILoginStatusNotify = null;
			}
		}
		
		super.onDestroy();
		
	}
	
	/**
	 * Called from HDSDAuthMgr.showAuthInfo during handleDetailQueryResult. Each callback fills its
	 * watch button from the auth and detail maps and converts the detail map into the VodDetailRsp
	 * that the matching button plays.
	 */
	private HDSDAuthMgr.IHDSDAuthMgr myAuthMgr = new HDSDAuthMgr.IHDSDAuthMgr() {
		
		@Override
		public void showSDAuthView(CommonViewHolder viewHolder,
				Map<String, Object> mapDetailResult,
				Map<String, Object> mapAuthResult) {
			WatchBtnInfo btnInfo = new WatchBtnInfo();
			IPTVClientUtil.getBtnInfo(mapAuthResult,mapDetailResult,btnInfo,VodTVShowsDetailActivity.this);
			m_watchBtnSD.setBtnInfo(btnInfo);
			//将SD 定义记录下来
			List<Map<String, Object>> mapResultList = new ArrayList<Map<String,Object>>();
			mapResultList.add(mapDetailResult);
			if (null != getDetailQueryResult(mapResultList) 
					&& getDetailQueryResult(mapResultList).size() > 0) {
				m_vodSDDetailRsp = (VodDetailRsp) getDetailQueryResult(mapResultList).get(0);
			}
			
		}
		
		@Override
		public void showHDAuthView(CommonViewHolder viewHolder,
				Map<String, Object> mapDetailResult,
				Map<String, Object> mapAuthResult) {
			WatchBtnInfo btnInfo = new WatchBtnInfo();
			IPTVClientUtil.getBtnInfo(mapAuthResult,mapDetailResult,btnInfo,VodTVShowsDetailActivity.this);
			m_watchBtnHD.setBtnInfo(btnInfo);
			//将HD的定义记录下来
			List<Map<String, Object>> mapResultList = new ArrayList<Map<String,Object>>();
			mapResultList.add(mapDetailResult);
			if (null != getDetailQueryResult(mapResultList) 
					&& getDetailQueryResult(mapResultList).size() > 0) {
				m_vodHDDetailRsp = (VodDetailRsp) getDetailQueryResult(mapResultList).get(0);
			}
			
		}
	};
	
	/**
	 * Looks only at type "28" records. It returns "2" as soon as one appears; otherwise it returns
	 * "1" if any record had "1", and "" if none did. Definitions "4" and "1" give "1".
	 */
	public String getSDDefinition() {
		boolean bGetOtherDefinition = false;
		String strDefinition = "";
		String strSHDDefinition = "";
		String strOtherDefinition = "";
		for (int i = 0; i < m_vodDetailListRsp.getVodChildQueryRspList().size(); i++) {
			VodDetailRsp vodDetailRsp = (VodDetailRsp)m_vodDetailListRsp.getVodChildQueryRspList().get(i);
			LogEx.d(LOG_TAG, "getDefinition:"+vodDetailRsp.getDefinition()+",getVideoType:"+vodDetailRsp.getVideoType());
			if (vodDetailRsp.getVideoType().equals("28")){
				if ("1".equals(vodDetailRsp.getDefinition())) {
					strDefinition = "1";
				}
				if ("2".equals(vodDetailRsp.getDefinition())) {
					strDefinition = vodDetailRsp.getDefinition();
					return strDefinition;
				} 
				if(!bGetOtherDefinition){
					if(!"2".equals(vodDetailRsp.getDefinition()) && !"1".equals(vodDetailRsp.getDefinition())){
						bGetOtherDefinition = true;
						strOtherDefinition = vodDetailRsp.getDefinition();
					}
				}
			}
		}
		
		if(!StringUtil.isEmptyString(strSHDDefinition)){
			if(StringUtil.isEmptyString(m_strOtherDefinition)){
				m_strOtherDefinition = strOtherDefinition;
			}
			strDefinition = "";
		}
		return strDefinition;
	}
	
	/**
	 * Returns the first "4" definition among the type "28" records, or "" when there is none.
	 */
	public String getHDDefinition() {
		String strResultDefinition = "";
		for (int i = 0; i < m_vodDetailListRsp.getVodChildQueryRspList().size(); i++) {
			VodDetailRsp vodDetailRsp = (VodDetailRsp)m_vodDetailListRsp.getVodChildQueryRspList().get(i);
			LogEx.d(LOG_TAG, "getDefinition:"+vodDetailRsp.getDefinition()+",getVideoType:"+vodDetailRsp.getVideoType());
			if (vodDetailRsp.getVideoType().equals("28")){
				if ("4".equals(vodDetailRsp.getDefinition())) {
					strResultDefinition = vodDetailRsp.getDefinition();
					return strResultDefinition;
				} 
			}
		}
		
		/**< 如果没有找到对应的定义不进行处理返回值为"" */
		return strResultDefinition;
		
	}
    
	/**
	 * 推荐 中间列表
	 */
	private class RecommendListDataLoader extends CommonListDataLoader {

		/**
		 * Loads the recommendation list for the current episode through message 1553. Only the
		 * paged getRequest builds a request; the no-argument form returns null. Items are parsed
		 * from the raw JSON by analysisRecommendCommonJson.
		 */
		public RecommendListDataLoader(List<String> listResultFields) {
			super(listResultFields);
		}

		public BaseRequest getRequest() {
			return null;
		}

		public BaseRequest getRequest(int iPageNum) {
			LogEx.d(LOG_TAG, "mRecommendListDataLoader getRequest.");
			BaseRequest req = new BaseRequest();
			req.setMsgCode(1553);
			Map<String, String> mapRequestParams = req.getRequestParamsMap();
			if (mapRequestParams != null) {
				mapRequestParams.clear();
				mapRequestParams.put("requestIP",m_strRecommendServer);
				mapRequestParams.put("type", "collaboraterank");
				// Built from m_vodDetailRsp, which handleDetailQueryResult sets before it calls
				// prepareFirstPageData. Five items are requested.
				mapRequestParams.put("cpcode", m_vodDetailRsp.getCPCode());
				mapRequestParams.put("rec_num", "5");
				mapRequestParams.put("bocode", m_vodDetailRsp.getBoCode());
				mapRequestParams.put("mediaservices", m_vodDetailRsp.getMediaservices());
				mapRequestParams.put("columncode", "");
				mapRequestParams.put("filtercolumncode", "");
				mapRequestParams.put("contentcode", m_vodDetailRsp.getContentCode());			
				mapRequestParams.put("programcode", m_vodDetailRsp.getSeriesProgramCode());
				String strUserCode = AccessLocalInfo.getUserInfoValueDirectly("UserID");
				// Missing user values are sent as empty strings instead of being left out.
				if (StringUtil.isEmptyString(strUserCode)) {
					strUserCode = "";
				}
				mapRequestParams.put("usercode", strUserCode);
				mapRequestParams.put("contenttype", "14");
				if (ClientSwithConfig.isRecommendEnableGenre()) {
					// When enabled, the genre's semicolons become commas, so "Drama;Comedy" is
					// sent as "Drama,Comedy".
					mapRequestParams.put("genre", m_vodDetailRsp.getGenre().replace(";",","));
				}
				String strUserLevel = AccessLocalInfo.getUserInfoValueDirectly("LimitLevel");
				if (StringUtil.isEmptyString(strUserLevel)) {
					strUserLevel = "";
				}
				mapRequestParams.put("userlevel", strUserLevel);
				String strTeamID = AccessLocalInfo.getUserInfoValueDirectly("TeamID");
				if (StringUtil.isEmptyString(strTeamID)) {
					strTeamID = "";
				}
				mapRequestParams.put("teamid", strTeamID);
				mapRequestParams.put("sid", "1");
				mapRequestParams.put("columnlock", "");
				mapRequestParams.put("algorithm", "3");
			}
			req.setRequestParamsMap(mapRequestParams);
			return req;
		}

		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d(LOG_TAG, "mRecommendListDataLoader onFirstPageDataReady.");
			LogEx.d(LOG_TAG, "iErrorCode = " + iErrorCode +" , strErrorMsg = " + strErrorMsg);

			// Only success shows the list. On errors it stays INVISIBLE, as
			// handleDetailQueryResult left it.
			if (iErrorCode == 0) {
				m_RecommendListAdapter.notifyDataSetChanged();
				m_hRecommendListView.setVisibility(View.VISIBLE);
				LogEx.d(LOG_TAG, "m_hRecommendListView show");
			} else if (ErrCode.isNetWorkErrorCode(iErrorCode)) {
				LogEx.e(LOG_TAG, "network error");
			} else {
				LogEx.e(LOG_TAG, "mRecommendListDataLoader response error.");
			}
		}

		public ResponseParseResult onParseResult(Map<String, Object> mapResult) {
			ResponseParseResult result = new ResponseParseResult();
			String strResponseJson = null;
			// A null map sets the code for case 2. An empty raw string returns a null result
			// instead of an error code. A parse success reports rec_num from the response as the
			// count, not the number of parsed items.
			if (mapResult == null) {
				LogEx.w(LOG_TAG, "null == mapResult");
				result.setResultCode(ClientErrCode.getErrCode(1553, 2));
				result.setErrorMsg("null == mapResult or null == result");
			} else 
			{	
				strResponseJson = StringUtil.getStringFromObject(mapResult.get("RawData"));
				LogEx.d("CommonListDataLoader", "strResponse:" + strResponseJson);
				if (StringUtil.isEmptyString(strResponseJson)) {
					LogEx.w(LOG_TAG, "null == strResponseJson");
					result = null;
				} else {
					List<Map<String, Object>> commonList = new ArrayList<Map<String, Object>>();
					int iParseCode = analysisRecommendCommonJson(
							strResponseJson, commonList);

					if (iParseCode != 0) {
						result.setResultCode(iParseCode);
						result.setErrorMsg("Failed to parse results!");
					} else {
						result.setResultCode(0);
						result.setCount(m_iRecNum);
						result.setResults(commonList);
					}
				}
			}
			return result;
		}

		public void resetView(CommonViewHolder viewHolder) {
			ViewHolder tmpviewHolder = (ViewHolder) viewHolder;
			// A reused cell gets an empty tag and the default poster before its new item is shown,
			// so the previous item's poster is not left in it.
			if (tmpviewHolder != null && tmpviewHolder.m_imgVewRecomendPoster != null) {
				tmpviewHolder.m_imgVewRecomendPoster.setTag("");
				tmpviewHolder.m_imgVewRecomendPoster.setImageResource(R.drawable.common_default_poster);
			}			
		}

		public void showView(CommonViewHolder viewHolder,
				Map<String, Object> mapResult) {
			LogEx.d(LOG_TAG, "m_RecommendListAdapter showView");
			if (viewHolder == null) {
				LogEx.w(LOG_TAG, "viewHolder is null.");
				return;
			}
			
			if (mapResult == null || viewHolder == null) {
				LogEx.w(LOG_TAG, "commonRecommendListLoader showView mapResult is null.");
				return;
			}

			ViewHolder tmpviewHolder = (ViewHolder) viewHolder;
			String strPosterURL = StringUtil.getStringFromObject(mapResult.get("posterfilelist"));			
			LogEx.d(LOG_TAG, "strPosterURL: " + strPosterURL);			
			// Loads the poster only when the item stored a "posterfilelist" path; otherwise the
			// default from resetView stays.
			if (!StringUtil.isEmptyString(strPosterURL)) {
				ImageDisplayMgr.getInstance().showImageView(strPosterURL, tmpviewHolder.m_imgVewRecomendPoster);
			}

		}
	}
	
	class RecommendListAdapter extends ListAdapterSimple {

		/**
		 * The count comes from the loader, so the list shows exactly what has been loaded. getItem
		 * returns null, and items are reached through the loader by position.
		 */
		public int getCount() {
			return m_RecommendListDataLoader.getCount();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View viewTarget = convertView;
			ViewHolder viewHolder = new ViewHolder();
			// Inflates and scales a new cell only when there is nothing to reuse. Either way the
			// holder is passed to the loader's getData together with the position.
			if (null == viewTarget) {
				LogEx.d(LOG_TAG, "m_RecommendListAdapter getView" + position + " null == convertView");
				viewTarget = LayoutInflater.from(VodTVShowsDetailActivity.this).inflate(R.layout.vod_detail_activity_recommend_items,null);
				viewHolder.m_llayoutGalleryItem = (LinearLayout) viewTarget.findViewById(R.id.vod_detail_activity_recommend_item_llayout);	
				DisplayManager.scaleView(viewHolder.m_llayoutGalleryItem);
				viewHolder.m_imgVewRecomendPoster = (ImageView) viewTarget.findViewById(R.id.vod_detail_activity_recommend_item_imgview);
				DisplayManager.scaleView(viewHolder.m_imgVewRecomendPoster);			
				viewTarget.setTag(viewHolder);
			} else {
				LogEx.d(LOG_TAG, "viewTarget is not null.");
				viewHolder = (ViewHolder) viewTarget.getTag();
			}
			m_RecommendListDataLoader.getData(position, viewHolder);
			LogEx.d(LOG_TAG, "ColumnListAdapter getview end.");
			return viewTarget;
		}
	}
	
	/**
	 * Keeps the scaled cell views on the cell's tag so reused cells skip inflation and lookups.
	 */
	private class ViewHolder extends CommonViewHolder {
		private LinearLayout m_llayoutGalleryItem; 
		private ImageView m_imgVewRecomendPoster;	// 推荐海报
	}
	
	class RecommendListItemClick implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			/**< 按数据个数取模得到实际位置 */
			int i = position  % m_RecommendListDataLoader.getCount();
			LogEx.d(LOG_TAG, "RecommendListItemClick, position is: " + i);
			// A null result leaves m_vodBasicRsp null, and the switch is skipped.
			m_vodBasicRsp = getVodBasicRspBean(i);
			
			if ((getParent() instanceof VodDetailActivity) && null != m_vodBasicRsp) {	
				resetVodInfo();
				((VodDetailActivity)getParent()).skipToTVShowRecommendProgram(m_vodBasicRsp);
			}
		}
	}
	
	/**
	 * 查询VOD详情
	 */
	private CommonDataLoader m_vodDetaiLoader = new CommonDataLoader(getDetailQueryResultFieldList()) {
		// Created as a field initializer, so it already exists when onCreate runs. It queries the
		// episode from m_vodBasicSeriesRsp and passes every answer to handleDetailQueryResult.
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			handleDetailQueryResult(rsp);
		}

		@Override
		public BaseRequest getRequest() {
			return queryVodDetail(m_vodBasicSeriesRsp);
		}

		@Override
		public void resetView() {
		}
	};
	
	/**
	 * 查询是否已收藏
	 */
	private CommonDataLoader m_vodFavoriteCheckDataLoader = new CommonDataLoader(getFavoriteCheckResultFieldList()) {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			if (rsp != null) {
				int iReturnCode = rsp.getResultCode();
				// Any non-zero code is treated as not favorited and shows the corresponding icon.
				if (iReturnCode == 0) {
					onFavoriteCheckRsp(getFavoriteCheckResult(rsp.getResponseDataList()));
				} else {
					m_bIsFavorite = false;
					m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
					m_ivewFavorite.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public BaseRequest getRequest() {
			return sendFavoriteCheck(m_vodDetailRsp);
		}

		@Override
		public void resetView() {
		}
	};
	
	/**
	 * 添加收藏
	 */
	private CommonDataLoader m_addFavoriteDataLoader = new CommonDataLoader(getAddFavoriteResultFieldList()) {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			if (rsp != null) {
				// Responses are passed to onAddFavoriteRsp. A null response shows nothing.
				onAddFavoriteRsp(rsp);
			}
		}

		@Override
		public BaseRequest getRequest() {
			return addFavoriteReq(m_vodDetailRsp);
		}

		@Override
		public void resetView() {
		}
	};
	
	/**
	 * 删除收藏
	 */
	private CommonDataLoader m_delFavoriteDataLoader = new CommonDataLoader(getDelFavoriteResultFieldList()) {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			if (rsp != null) {
				int iReturnCode = rsp.getResultCode();
				onDelFavoriteRsp(iReturnCode);
			}
		}

		@Override
		public BaseRequest getRequest() {
			return delFavoriteReq(m_vodDetailRsp);
		}

		@Override
		public void resetView() {
		}
	};
	
	/**
	 * 添加连续剧书签
	 */
	private CommonDataLoader m_addSeriesBookMarkDataLoader = new CommonDataLoader(getAddSeriesBookMarkFieldList()) {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			if (rsp != null) {
				onAddSeriesBookMarkRsp(getAddSeriesBookMarkResult(rsp.getResponseDataList()));
			}
		}

		@Override
		public BaseRequest getRequest() {
			BaseRequest request = null;
			if (m_vodBasicSeriesRsp == null) {
				LogEx.w(LOG_TAG, "m_vodBasicSeriesRsp is null");
			} else {
				// The series number from the series record is parsed to an int and sent as the
				// breakpoint for m_vodBasicRsp. A missing record or number leaves the request
				// null.
				String setBreakPoint = m_vodBasicSeriesRsp.getSeriesNum();
				if (!StringUtil.isEmptyString(setBreakPoint)) {
					LogEx.d(LOG_TAG, "setBreakPoint is :" + setBreakPoint);
					request = addSeriesBookMark(m_vodBasicRsp, Integer.parseInt(setBreakPoint));
				} else {
					LogEx.w(LOG_TAG, "setBreakPoint is null");
				}
			}
			return request;
		}

		@Override
		public void resetView() {
		}
	};
	
	/**
	 * 查询评分
	 */
	private CommonDataLoader m_vodStarRatingDataLoader = new CommonDataLoader(getStarRatingResultFieldList()) {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
            if(rsp != null){
				int iReturnCode = rsp.getResultCode();
				if (0 == iReturnCode) {
					
					// Only exactly one result item is parsed. If either count is empty, the method
					// returns and the rating layout stays hidden. Any other outcome, including an
					// error code, falls back to 1 vote and a sum of 0, which shows 0 stars.
					if(rsp.getResponseDataList().size() == 1){
						Map<String, Object> mapItem = (Map<String, Object>) rsp.getResponseDataList().get(0);
			
						String strRatingNum = StringUtil.getStringFromObject(mapItem.get("ratingnum"));
						String strRatingSum = StringUtil.getStringFromObject(mapItem.get("ratingsum"));
						if (strRatingNum.equals("") || strRatingSum.equals("")) 
						{
							return;
						}		
						m_iRatingNum = Integer.parseInt(strRatingNum);
						m_iRatingSum = Integer.parseInt(strRatingSum);	
			
						m_ratingBar.setRating((float)m_iRatingSum/m_iRatingNum/2.0F);
						LogEx.d(LOG_TAG, "m_iRatingSum: " + Integer.toString(m_iRatingSum));
						LogEx.d(LOG_TAG, "m_iRatingNum: " + Integer.toString(m_iRatingNum));
						LogEx.d(LOG_TAG, Float.toString((float)m_iRatingSum/m_iRatingNum/2.0F));
						m_ratingBarLlayout.setVisibility(View.VISIBLE);
					}else{
						m_iRatingNum = 1;
						m_iRatingSum = 0;
						m_ratingBar.setRating((float)m_iRatingSum/m_iRatingNum/2.0F);
						m_ratingBarLlayout.setVisibility(View.VISIBLE);
					}
				}else{
					m_iRatingNum = 1;
					m_iRatingSum = 0;
					m_ratingBar.setRating((float)m_iRatingSum/m_iRatingNum/2.0F);
					m_ratingBarLlayout.setVisibility(View.VISIBLE);
				}
            }
    	}

		@Override
		public BaseRequest getRequest() {
			BaseRequest req = new BaseRequest();
			if (null == m_vodDetailRsp) {		
				LogEx.w(LOG_TAG, "vodDetailRsp is null.");
				return null;
			}
			// Asks for the rating of the current episode by content code and program type through
			// message 1550.
			req.setMsgCode(1550);
			Map<String, String> mapRequestParams = req.getRequestParamsMap();
			if (mapRequestParams != null) {
				mapRequestParams.clear();
				mapRequestParams.put("vod_contentcodes", m_vodDetailRsp.getContentCode());
				mapRequestParams.put("vod_contenttypes", m_vodDetailRsp.getProgramType());
			}
			return req;
		}

		@Override
		public void resetView() {
		}
	};		
	
	/**
	 * 添加评分
	 */
	private CommonDataLoader m_addStarRatingDataLoader = new CommonDataLoader(getAddStarRatingResultFieldList()) {
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
            if(rsp != null){
				int iReturnCode = rsp.getResultCode();
				if (0 == iReturnCode) {
					ShowMsg.showToast(VodTVShowsDetailActivity.this,  R.string.vod_detail_activity_rating_success);
					// After a successful rating, the rating is queried again to refresh the bar;
					// the values logged here are still the old ones until that query answers.
					m_vodStarRatingDataLoader.load();
					LogEx.d(LOG_TAG, "m_iRatingSum: " + Integer.toString(m_iRatingSum));
					LogEx.d(LOG_TAG, "m_iRatingNum: " + Integer.toString(m_iRatingNum));
					LogEx.d(LOG_TAG, Float.toString((float)m_iRatingSum/m_iRatingNum/2.0F));
					
				}else {
					ShowMsg.showToast(VodTVShowsDetailActivity.this,  R.string.vod_detail_activity_rating_failed);
				}
            }
    	}

		@Override
		public BaseRequest getRequest() {
			BaseRequest req = new BaseRequest();
			if (null == m_vodDetailRsp) {		
				LogEx.w(LOG_TAG, "vodDetailRsp is null.");
				return null;
			}
			
			req.setMsgCode(1551);
			Map<String, String> mapRequestParams = req.getRequestParamsMap();
			if (mapRequestParams != null) {
				mapRequestParams.clear();
				mapRequestParams.put("vod_contentcode", m_vodDetailRsp.getContentCode());
				mapRequestParams.put("vod_contenttype", m_vodDetailRsp.getProgramType());
				// Sends the doubled value chosen in the rating dialog through message 1551.
				mapRequestParams.put("vod_starrating", Integer.toString(m_iAddRating));
			}
			return req;
		}

		@Override
		public void resetView() {
		}
	};

}
