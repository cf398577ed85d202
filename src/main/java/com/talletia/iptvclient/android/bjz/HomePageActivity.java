/*
 * Runs the home screen of the IPTV client: when the application status reads 2 it builds a 15-cell
 * TV channel poster grid and two VOD poster tiles, and otherwise it finishes at once. onCreate
 * prepares the lists, views, adapter and listeners before queryData starts the channel and VOD
 * loaders, whose onFirstPageDataReady callbacks fill the shared channel list or set the tile
 * images. Tapping the grid or a tile starts MainFrameActivity with a navigation key and finishes
 * this screen, with b_isClicked blocking a second launch. This activity registers as the SDK login
 * listener: a successful login sends the media service and language settings, and a logout that
 * leaves status 0 returns to LoginActivity.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.FileUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ImageReq;
import com.talletia.iptvclient.android.androidsdk.operation.common.ImageRsp;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.operation.tv.TVChannelListDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.vod.VodSearchListDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.vod.bean.VodBasicRsp;
import com.talletia.iptvclient.android.baseclient.ui.NormalBoldTextView;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: app的主入口
 */
public class HomePageActivity extends IPTVClientBaseActivity implements View.OnClickListener,SDKLoginMgr.ISDKLoginReturnListener{
	/**
	 * The tag.
	 */
	private final static String TAG = "homepage";
	
	/**
	 * home activity skip to next activity key word
	 */
    private String skipToKey ="homeToBase";

	/**
	 * 当前页码
	 */
	private int m_iCurPage = 1;
	
	/**
	 * Navigation key sent to MainFrameActivity under skipToKey when the TVOD tile is chosen; 1, 2
	 * and 8 below are the SVOD, TV and TV guide keys.
	 */
	private final static int INT_DEFAULT_NAVGATION_TVOD = 0;
	
	private final static int INT_DEFAULT_NAVGATION_SVOD = 1;
	
	private final static int INT_DEFAULT_NAVGATION_TV = 2;
	
	private static final int INT_DEFAULT_NAVGATION_TVGUIDE = 8;
	
	/**
	 * The m_acLocalInfoColumnID.
	 */
	private AccessLocalInfo m_acLocalInfoColumnID = new AccessLocalInfo();
	
	/**
	 * The m_linkToTV.
	 */
	private GridView m_linkToTV;
	
	/**
	 * The m_linkToVClub.
	 */
	private ImageView m_linkToVClub;
	
	/**
	 * The m_linkToVTeka.
	 */
	private ImageView m_linkToVTeka;
	
	/**
	 * Holds the SVOD results that getVodBitmap reads for the m_linkToVTeka tile; it is created in
	 * initialize and cleared each time the VideoClub loader returns its first page.
	 */
	private List<VodBasicRsp> m_listSVodSearch = null;
	
	/**
	 * Holds the TVOD results that getVodBitmap reads for the m_linkToVClub tile; it is created
	 * empty in initialize.
	 */
	private List<VodBasicRsp> m_listTVodSearch = null;
	
	/**
	 * The m_listChannelRsp.
	 */
	private List<TVChannelQueryRsp> m_listChannelRsp = null;
	/**
	 * The m_imgTypeVTeka.
	 */
	private String m_imgTypeVTeka = "2";
	/**
	 * The m_imgTypeVClub.
	 */
	private String m_imgTypeVClub = "3";
	
	/**
	 * The m_tvPosterCounts.
	 */
	private int m_tvPosterCounts = 15;
	
	/**
	 * The m_strColumnCode.
	 */
	private String m_strColumnCode;
	/**
	 * The m_mapPosterLocalUrl
	 * {key:remoteUrl value:localUrl}
	 */
	private Map<String, String> m_mapPosterLocalUrl;
	
	/**
	 * The m_imgTypeMap.
	 */
	private HashMap<String, String> m_imgTypeMap;
	
	/**
	 * The m_adapterChannelPosters.
	 */
	private ChannelPostersAdapter m_adapterChannelPosters = null;
	
	/**
	 * Wait dialog shown after the exit confirmation; it is created on the first confirmed exit and
	 * reused afterwards.
	 */
	private ShowMsg m_showMsgExitDialog = null;
	/**
	 *TV按钮
	 */
	private NormalBoldTextView m_texvewTV = null;
	
	/**
	 * Label under the m_linkToVTeka tile; bindWidget may replace its text depending on the
	 * package.
	 */
	private NormalBoldTextView m_txtTVOD = null;
	
	/**
	 * Label under the m_linkToVClub tile; bindWidget relabels it when TVOD is hidden or for the
	 * Paraguay package.
	 */
	private NormalBoldTextView m_txtSVOD = null;
	
	/**
	 * Only ever set to true, just before a navigation call, so a second tap cannot start
	 * MainFrameActivity twice before this activity finishes.
	 */
	private boolean b_isClicked = false;
	
	/**
	 * TVOD按钮所在Relativelayout
	 */
	private RelativeLayout m_rlyoutTVOD = null;

    /**
     * Sends the language type after a successful login; it is created in onCreate and loaded in
     * onLoginReturn.
     */
    private LanguageTypeSetOpt m_reqLanguageTypeOpt = null;
    
    /**
     * Sends the media service type after a successful login; it shares the result field list with
     * m_reqLanguageTypeOpt.
     */
    private MediaServiceSetOpt m_reqMediaServiceOpt = null;
    
    /**
     * Passed to MainFrameActivity as RootColumnCode; it stays "" for the TV path and becomes
     * "TVOD" or "SVOD" just before a tile launch.
     */
    private String strRootColumnCode = "";

	/**
	 * The mloaderVodSearchSVODList.
	 */
	private VodSearchListDataLoader mloaderVodSearchSVODList = new VodSearchListDataLoader(
			VodSearchListDataLoader.getDefaultResultFieldList(),getColumnID("Column_Code_VideoClub")) {

		// Builds the recommended VOD query for the VideoClub column: message 1508, request ID
		// 1509, page 1 with up to 10 records, and vod_mediaservices "1" only when the client is
		// set to use STB data.
		@Override
		public BaseRequest getRequest() {
			BaseRequest request = super.getRequest();

			request.setMsgCode(1508);
			request.setPageNum(1);
			request.setRecordNumPerPage(10);
			Map<String, String> params = request.getRequestParamsMap();
			params.put("requestID",
					Integer.toString(1509));

			String strVTekaColumnCode = getColumnID("Column_Code_VideoClub");
			if (strVTekaColumnCode != null) {
				params.put("vod_columncode",
						strVTekaColumnCode);
				params.put("vod_isrecommend", "1");
				params.put("vod_sorttype", "0");
				
				if(ClientSwithConfig.isVODUseSTBData()){
					LogEx.d(TAG,"isUseHLSFalseData,set mediaservices.");
		            params.put("vod_mediaservices", "1");
				}
			} else {
				LogEx.w(TAG, "ColumnCode is  null.");
				// With no column code in local info, this returns null instead of a request.
				request = null;
			}

			return request;
		}
		
		@Override
		public void showView(CommonViewHolder holder, Map<String, Object> map) {
		}
		
		@Override
		public void resetView(CommonViewHolder holder) {
		}
		
		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
			// Turns the poster list into one full poster address: for a pad it takes entry 9 of
			// the semicolon-separated list, for a mobile entry 3, then prefixes vod_posterpath,
			// treating a null path as empty. For example, path "dir/" and entry "a.jpg" give
			// "dir/a.jpg". Another terminal type, or an empty entry, stores "", and an empty list
			// is left unchanged.
			String vod_posterpath = (String) mapResult.get("vod_posterpath");
			String strPoster = (String) mapResult.get("vod_posterfilelist");
			String strPosterUrl = null;
			if(!StringUtil.isEmptyString(strPoster)){
				if (TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE) {
					strPosterUrl = StringUtil.getSplitedString(strPoster, ";",
							9);
				} else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE) {
					strPosterUrl = StringUtil.getSplitedString(strPoster, ";",
							3);
				}	
				LogEx.d("CommonListDataLoader", "strPosterURL=" + strPosterUrl);
				if (!StringUtil.isEmptyString(strPosterUrl)) {
					mapResult.put("vod_posterfilelist", StringUtil.getStringNotNull(vod_posterpath).concat(strPosterUrl));
				} else {
					mapResult.put("vod_posterfilelist", "");
				}
			}	
		}

		@Override
		public void onFirstPageDataReady(int errCode, String strErrMsg) {

			// On result 0 with at least one record, the first record's rewritten poster goes to
			// the m_linkToVClub tile. A null poster field only logs, and any other error code does
			// nothing.
			m_listSVodSearch.clear();
			switch (errCode) {
			case 0:
				if (getCount() > 0) {
					Map<String, Object> bean = this
							.getData(0, null);
					if (null != bean) {
						String bitmapRef = (String) bean
								.get("vod_posterfilelist");
						if (bitmapRef == null) {
							LogEx.w("CommonListDataLoader",
									"VodSearchListAdapter:strPosterURL == null.");
							break;
						} else {
							ImageDisplayMgr.getInstance().showImageView(bitmapRef,m_linkToVClub);
						}

					}
				}
			default:
				break;
			}
		}
	}; 
	
	/**
	 * The mloaderVodSearchTVODList.
	 */
	private VodSearchListDataLoader mloaderVodSearchTVODList = new VodSearchListDataLoader(
			VodSearchListDataLoader.getDefaultResultFieldList(),getColumnID("Column_Code_VideoTeka")) {

		// Same query as the VideoClub loader, but its column code comes from
		// Column_Code_VideoTeka; a missing code again yields a null request.
		@Override
		public BaseRequest getRequest() {
			BaseRequest request = super.getRequest();

			request.setMsgCode(1508);
			request.setPageNum(1);
			request.setRecordNumPerPage(10);
			Map<String, String> params = request.getRequestParamsMap();
			params.put("requestID",
					Integer.toString(1509));

			String strVClubColumnCode = getColumnID("Column_Code_VideoTeka");
			if (strVClubColumnCode != null) {
				params.put("vod_columncode",
						strVClubColumnCode);				
				params.put("vod_isrecommend", "1");
				params.put("vod_sorttype", "0");
				
				if(ClientSwithConfig.isVODUseSTBData()){
					LogEx.d(TAG,"isUseHLSFalseData,set mediaservices.");
		            params.put("vod_mediaservices", "1");
				}
			} else {
				LogEx.w(TAG, "ColumnCode is  null.");
				request = null;
			}

			return request;
		}
		
		@Override
		public void showView(CommonViewHolder holder, Map<String, Object> map) {
		}
		
		@Override
		public void resetView(CommonViewHolder holder) {
		}
		
		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
			// Uses the same poster rewrite as the VideoClub loader: entry 9 for a pad, entry 3 for
			// a mobile, prefixed by vod_posterpath, and "" when no entry is chosen.
			String vod_posterpath = (String) mapResult.get("vod_posterpath");
			String strPoster = (String) mapResult.get("vod_posterfilelist");
			String strPosterUrl = null;
			if(!StringUtil.isEmptyString(strPoster)){
				if (TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE) {
					strPosterUrl = StringUtil.getSplitedString(strPoster, ";",
							9);
				} else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE) {
					strPosterUrl = StringUtil.getSplitedString(strPoster, ";",
							3);
				}	
				LogEx.d("CommonListDataLoader", "strPosterURL=" + strPosterUrl);
				if (!StringUtil.isEmptyString(strPosterUrl)) {
					mapResult.put("vod_posterfilelist", StringUtil.getStringNotNull(vod_posterpath).concat(strPosterUrl));
				} else {
					mapResult.put("vod_posterfilelist", "");
				}
			}	
		}

		@Override
		public void onFirstPageDataReady(int errCode, String strErrMsg) {

			// On result 0, shows the first record's poster on the m_linkToVTeka tile.
			switch (errCode) {
			case 0:
				if (getCount() > 0) {
					Map<String, Object> bean = this
							.getData(0, null);
					if (null != bean) {
						String bitmapRef = (String) bean
								.get("vod_posterfilelist");
						if (bitmapRef == null) {
							LogEx.w("CommonListDataLoader",
									"VodSearchListAdapter:strPosterURL == null.");
							break;
						} else {
							ImageDisplayMgr.getInstance().showImageView(bitmapRef,m_linkToVTeka);
						}
					}
				}

			default:
				break;
			}
		}

	};
	
	/**
	 * The mloaderTVChannel.
	 */
	private TVChannelListDataLoader mloaderTVChannel = new TVChannelListDataLoader(
			TVChannelListDataLoader.getDefaultResultFieldList()) {
		// Requests page m_iCurPage with m_tvPosterCounts (15) channels, sort and order type 1, for
		// the Column_Code_TV column. It uses the configured media service type, and when that is
		// empty it falls back to the integer value of HLS.
		@Override
		public BaseRequest getRequest() { 
			BaseRequest request = super.getRequest();
			request.setMsgCode(3000);
			request.setPageNum(m_iCurPage);
			request.setRecordNumPerPage(m_tvPosterCounts);

			Map<String, String> params = request.getRequestParamsMap();
			params.put("requestID",Integer.toString(3001));
			params.put("tv_sorttype", String.valueOf(1));
			params.put("tv_ordertype", String.valueOf(1));
			String strTVColumnCode = m_acLocalInfoColumnID.GetInfoByField(2, "Column_Code_TV");
			if (strTVColumnCode != null) {
				params.put("tv_columncode",strTVColumnCode);
				if(!StringUtil.isEmptyString(ClientSwithConfig.getMediaServiceType())){
					params.put("tv_mediaservices",ClientSwithConfig.getMediaServiceType());
				}else{
					params.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));//默认请求电视海报为hls的电视海报。
				}
			} else {
				LogEx.w(TAG, "ColumnCode is  null.");
				request = null;
			}
			return request;
		}
		
		@Override
		public void showView(CommonViewHolder holder, Map<String, Object> map) {
		}
		
		@Override
		public void resetView(CommonViewHolder holder) {
		}
		
		@Override
		public void onFirstPageDataReady(int errCode, String strErrMsg) {
			// Copies the first page into the slots of m_listChannelRsp, keeping only tv_filename.
			// It writes with set(i, ...), so it relies on initialize having filled 15 slots, and i
			// is capped at 15 to stay inside them. For example, 4 results fill slots 0 to 3 and
			// leave slots 4 to 14 as they were. A null record stops the copy early.
			switch (errCode) {
			case 0:
				int size = getCount();
				int i = 0;
				for (i = 0; i < size && i < 15; i++) {
					Map<String, Object> bean = this
							.getData(i, null);
					if (null == bean) {
						break;
					}
					TVChannelQueryRsp rsp = new TVChannelQueryRsp();
					rsp.setFilename((String) bean
							.get("tv_filename"));
					m_listChannelRsp.set(i, rsp);
				}
				// Makes the grid redraw; slots that were filled now start their image loads in
				// getView.
				m_adapterChannelPosters.notifyDataSetChanged();
			default:
				break;
			}
		}
	};
    
    /**
     * Ends without any setup when the application status is not 2, so the fields built in
     * initialize stay null and no login listener is registered on that path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	LogEx.d(TAG, "onCreate starts.");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity_main);

		if(ActivityMgr.getActivityMgr().getApplicationStatus() != 2){
			LogEx.w("AndroidSDK","not INT_STATUS_LOGIN_LOGINED status,currstatus=" 
										+ ActivityMgr.getActivityMgr().getApplicationStatus());
			try{
				finish();
			}catch(Exception e){
				LogEx.w("AndroidSDK","finish exception");
			}  
			
		}else{
	        // Order matters: initialize creates m_listChannelRsp, which the adapter's getCount
	        // reads; bindWidget finds m_linkToTV, which updateAdapter needs; queryData runs last
	        // because its callbacks notify m_adapterChannelPosters.
	        initialize();

	        bindWidget();    
	        updateAdapter();
	        
	        setWidgetListener();
	        		
        	// Both setting loaders ask only for returncode and errormsg; they are created here but
        	// only load in onLoginReturn.
        	List<String> resultFields = new ArrayList<String>();
        	resultFields.add("returncode");
  	        resultFields.add("errormsg");
            if (m_reqMediaServiceOpt == null) {
      			m_reqMediaServiceOpt = new MediaServiceSetOpt(resultFields);
      		}
            m_reqMediaServiceOpt.setNeedDoNetWorkCheckFlag(false);
            if (m_reqLanguageTypeOpt == null) {
          			m_reqLanguageTypeOpt = new LanguageTypeSetOpt(resultFields);
          	}
            m_reqLanguageTypeOpt.setNeedDoNetWorkCheckFlag(false);
        
	        queryData();
	        
	    	LogEx.d(TAG, "onCreate ends.");
		}
    }
    
    /**
     * Prepares the state shared by the loaders and the adapter, and registers this activity for
     * login, logout and heartbeat callbacks.
     */
    private void initialize() {
    	LogEx.d(TAG, "initialize starts.");
    	m_imgTypeMap = new HashMap<String,String>();
	    m_listSVodSearch = new ArrayList<VodBasicRsp>();
		m_listTVodSearch = new ArrayList<VodBasicRsp>();
		m_listChannelRsp = new ArrayList<TVChannelQueryRsp>();
		// Makes exactly 15 grid slots: empty beans in demo mode, nulls otherwise, which getView
		// draws as the default TV icon until the channel loader fills them.
		if(ClientConst.IS_UI_DEMO_VERSION){
			for (int i = 0; i < 15; i++) {
				m_listChannelRsp.add(new TVChannelQueryRsp());
			}
		}else{
			for (int i = 0; i < 15; i++) {
				m_listChannelRsp.add(null);
			}
		}
		m_mapPosterLocalUrl = new HashMap<String,String>();

		SDKLoginMgr.getInstance().setLoginReturnListener(this);
    	LogEx.d(TAG, "initialize finishs.");
	}
    
    /**
     * 绑定布局文件ID到变量
     */
    private void bindWidget() {
    	// Each view passes through DisplayManager.scaleView.
    	m_linkToTV = (GridView) findViewById(R.id.homepage_linkto_tv);
    	DisplayManager.scaleView(m_linkToTV);
    	
    	DisplayManager.scaleView(findViewById(R.id.homepage_linkto_tv_bg));
    	
    	m_texvewTV = (NormalBoldTextView) findViewById(R.id.homepage_linkto_tv_bg_textview);
    	m_texvewTV.setText(R.string.home_activity_navgation_tvew_tv);
    	DisplayManager.scaleView(findViewById(R.id.homepage_linkto_tv_bg_textview));
    	
    	m_linkToVTeka = (ImageView) findViewById(R.id.homepage_linkto_videoteka);
    	m_linkToVTeka.setScaleType(ImageView.ScaleType.FIT_XY);
    	DisplayManager.scaleView(m_linkToVTeka);
    	DisplayManager.scaleView(findViewById(R.id.homepage_linkto_videoteka_textview));
    	
    	m_linkToVClub = (ImageView) findViewById(R.id.homepage_linkto_videoclub);
    	m_linkToVClub.setScaleType(ImageView.ScaleType.FIT_XY);
    	DisplayManager.scaleView(m_linkToVClub);
    	DisplayManager.scaleView(findViewById(R.id.homepage_linkto_videoclub_textview));
    	
    	m_rlyoutTVOD = (RelativeLayout)findViewById(R.id.homepage_tvod_lyout);	

    	m_txtTVOD = (NormalBoldTextView) findViewById(R.id.homepage_linkto_videoteka_textview);
    	m_txtSVOD = (NormalBoldTextView) findViewById(R.id.homepage_linkto_videoclub_textview);
    	
    	// With TVOD hidden, its whole layout is removed and the SVOD label becomes the general VOD
    	// label. The Paraguay check runs afterwards, so for that package its labels override this
    	// one.
    	if(ClientSwithConfig.isTVODPPVIsHide()){
			m_rlyoutTVOD.setVisibility(View.GONE);//隐藏TVOD,
			m_txtSVOD.setText(R.string.home_activity_navgation_tvew_vod);
    	}
    	if (BaseClientUtil.isParaguayVersion(this.getPackageName())) {
			m_txtTVOD.setText(R.string.home_activity_navgation_tvew_vod);
			m_txtSVOD.setText(R.string.home_activity_navgation_tvew_svod);
		}
	}
    
    /**
     * 设置监听器
     */
    private void setWidgetListener() {
    	LogEx.d(TAG, "setWidgetListener starts");
    	// The grid reacts to item clicks rather than view clicks. Any cell opens the TV guide key
    	// 8 when the guide is enabled, and otherwise the TV key 2, with no root column code.
    	m_linkToTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    			if(!b_isClicked){
    				b_isClicked = true;
    				if(ClientSwithConfig.IsShowTVGuide()){
    					skipToIptvBase(INT_DEFAULT_NAVGATION_TVGUIDE);
    				}else{
    					skipToIptvBase(INT_DEFAULT_NAVGATION_TV);
    				}
    			}
    		}
		});
    	m_linkToVTeka.setOnClickListener(this);
    	m_linkToVClub.setOnClickListener(this);
    	LogEx.d(TAG, "setWidgetListener finishs");
    }
    
    /**
     * In demo mode nothing is requested and the grid keeps its 15 placeholder beans. Otherwise it
     * requests channels, requests the VideoTeka column only when TVOD is not hidden, and always
     * requests the VideoClub column.
     */
    private void queryData() {
		if (!ClientConst.IS_UI_DEMO_VERSION) {
			LogEx.d(TAG, "queryPosters starts");
			queryChannlData(m_tvPosterCounts, m_iCurPage);
			if(!ClientSwithConfig.isTVODPPVIsHide()){
				searchVodList("Column_Code_VideoTeka");
			}
			searchVodList("Column_Code_VideoClub");
			LogEx.d(TAG, "queryPosters finishs");
		}
	}
    
    /**
     * The arguments are not read: the channel loader's getRequest takes the page and size from
     * m_iCurPage and m_tvPosterCounts.
     */
    private void queryChannlData(int numpage, int pageno) {
		mloaderTVChannel.prepareFirstPageData();
	}

	/**
	 * 查询点播列表
	 * 
	 * @param strColumnType
	 */
	private void searchVodList(String strColumnType) {
		LogEx.d(TAG, "searchVodList start");
		m_strColumnCode = getColumnID(strColumnType);
		LogEx.d(TAG, "m_strColumnCode = " + m_strColumnCode);
		if (m_strColumnCode != null) {
			mloaderVodSearchSVODList.setColumnCode(m_strColumnCode);
			mloaderVodSearchTVODList.setColumnCode(m_strColumnCode);
			mloaderVodSearchSVODList.setIsRecommend("1");
			mloaderVodSearchTVODList.setIsRecommend("1");
			mloaderVodSearchSVODList.setSortType("0");
			mloaderVodSearchTVODList.setSortType("0");
			if (!"Column_Code_VideoClub".equals(strColumnType)) {
				mloaderVodSearchTVODList.prepareFirstPageData();
			} else {
				mloaderVodSearchSVODList.prepareFirstPageData();
			}
			
		} else {
			LogEx.w(TAG, "searchVodList m_strColumnCode is  null.");
		}
	}

	/**
	 * Accepts only result code 0 with non-empty local and remote paths. It records the
	 * remote-to-local mapping that getVodBitmap looks up, then refreshes the grid and both VOD
	 * tiles.
	 */
	private void handleImageRsp(BaseRequest req, BaseResponse rsp) {
		if (null == req || null == rsp) {
			LogEx.w(TAG, "invalid input.");
			return;
		}
		int iErrorCode = rsp.getResultCode();
		LogEx.d(TAG, "iErrorCode:" + iErrorCode);
		ImageReq reqImage = (ImageReq) req;
		ImageRsp rspImage = (ImageRsp) rsp;
		
		if(iErrorCode == 0){
			String strLocalURL = rspImage.getLocalPath();
			LogEx.d(TAG, "strLocalURL = " + strLocalURL);
			String strURL = reqImage.getImageUrl();
			LogEx.d(TAG, "strURL = " + strURL);
			int iSize = rspImage.getSize();
			LogEx.d(TAG, "iSize = " + iSize);
			if(StringUtil.isEmptyString(strLocalURL) || StringUtil.isEmptyString(strURL)){
				LogEx.w(TAG, "strLocalURL or strURL is null.");
				LogEx.w(TAG, "strLocalURL = " + strLocalURL);
				LogEx.w(TAG, "strURL = " + strURL);
				return;
			}

			m_mapPosterLocalUrl.put(strURL, strLocalURL);
			updateAdapter();
	        loadPostersToUI();
	        
		}else{
			LogEx.w(TAG," imge url rsp msg is failed,iErrorCode:"+iErrorCode);
		}		
	}

	private void handleMsgTsfRsp(BaseRequest req, BaseResponse rsp) {
		rsp.getErrorMsg();

		LogEx.d(TAG, "Recive TransferMsg");
	}
	
	/**
	 * Lets ActivityMgr process the logout first. Only if the status is then 0 does it reset the
	 * login status, open LoginActivity and close this screen.
	 */
	private void handleMsgLogoutRsp(String strReturnCode) {
		LogEx.d("AndroidSDK","logout resultcode:"+ strReturnCode);
			
		ActivityMgr.getActivityMgr().onLogoutAfter();
		
		LogEx.d("AndroidSDK","ApplicationStatus="+ ActivityMgr.getActivityMgr().getApplicationStatus());
		if(ActivityMgr.getActivityMgr().getApplicationStatus() == 0){
			ActivityMgr.getActivityMgr().setLoginStatus(0);
			
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	
	/**
	 * 分别显示VTEKA，VCLUB的海报
	 */
	private void loadPostersToUI() {
		loadSVodPosterToUI();
		loadTVodPosterToUI();
	}

	/**
	 * 显示SVOD的海报
	 */
	private void loadSVodPosterToUI() {
		// m_imgTypeMap holds a type once getVodBitmap has shown a locally read bitmap for it. A
		// poster already shown is therefore not read again on later refreshes.
		if (m_imgTypeVTeka.equals(m_imgTypeMap.get(m_imgTypeVTeka))) {
			return;
		}
		getVodBitmap(m_listSVodSearch, m_linkToVTeka, m_imgTypeVTeka);
	}

	/**
	 * 显示TVOD的海报
	 */
	private void loadTVodPosterToUI() {
		if (m_imgTypeVClub.equals(m_imgTypeMap.get(m_imgTypeVClub))) {
			return;
		}
		getVodBitmap(m_listTVodSearch, m_linkToVClub, m_imgTypeVClub);
	}
	
	/**
	 * 更新Gridview的Adapter
	 */
	private void updateAdapter() {
		// Creates and attaches the adapter once, then only refreshes it.
		if (m_adapterChannelPosters == null) {
			m_adapterChannelPosters = new ChannelPostersAdapter(this);
			m_linkToTV.setAdapter(m_adapterChannelPosters);
		}
		m_adapterChannelPosters.notifyDataSetChanged();// 刷新数据

	}

	/**
	 * 显示点播海报，本地无图片时使用默认海报
	 * @param listVodSearchList
	 * @param img
	 * @param imageType
	 */
	private void getVodBitmap(List<VodBasicRsp> listVodSearchList, ImageView img, String imageType) {
		if (listVodSearchList != null && listVodSearchList.size() > 0) {
			int size = listVodSearchList.size();
			for (int i = 0; i < size; i++) {
				if (listVodSearchList.get(0).getProgramCode() != null) {
					LogEx.d(TAG, "home svod programecode" + listVodSearchList.get(0).getProgramCode());
				}
				String strPosterLocalUrl = m_mapPosterLocalUrl.get(listVodSearchList.get(0).getPosterFileList());
				if (!StringUtil.isEmptyString(strPosterLocalUrl)) {
					if (FileUtil.checkFileExist(strPosterLocalUrl) == 0) {
						LogEx.d(TAG, "Begin read bitmap");
						Bitmap bImap = BitmapUtil.readBitmap(strPosterLocalUrl);
						LogEx.d(TAG, "Rread bitmap over");
						if (bImap != null) {
							img.setImageBitmap(bImap);
							LogEx.d(TAG, "loading imageType" + imageType);
							LogEx.d(TAG, "loading strPosterLocalUrl "  + strPosterLocalUrl);
							m_imgTypeMap.put(imageType, imageType);
							return;
						} else {
							LogEx.w(TAG, "Failed to read bitmap:" + strPosterLocalUrl);
							 img.setTag("");
					         img.setImageResource(R.drawable.common_default_poster);
					         return;
						}
					} else {
						//去服务器取图片。
						img.setTag("");
				        img.setImageResource(R.drawable.common_default_poster);
				        ImageDisplayMgr.getInstance().showImageView(listVodSearchList.get(i).getPosterFileList(),img);
					}

				} else {
					LogEx.w(TAG, "url is empty");
					 img.setTag("");
			         img.setImageResource(R.drawable.common_default_poster);
			         return;
				}

			}
		} else {
			LogEx.d(TAG, "imageType else" + imageType);
			 img.setTag("");
	         img.setImageResource(R.drawable.common_default_poster);
		}
	}
	
	/**
	 * Reads field 2 of the local info for the given key and returns null when the key is empty or
	 * has no entry. The loader field initializers call this while the activity is being
	 * constructed, which works because m_acLocalInfoColumnID is declared above them and Java runs
	 * field initializers in order.
	 */
	private String getColumnID(String strColumnType) {
		String strColumnCode = null;
		if (StringUtil.isEmptyString(strColumnType)) {
			LogEx.w("homepage", "strColumnType is null!");
		} else {
			LogEx.d("homepage", "strColumnType = " + strColumnType);
			strColumnCode = m_acLocalInfoColumnID.GetInfoByField(2, strColumnType);
			if (strColumnCode == null) {
				LogEx.d("homepage", "Check ShowMsg");
			} else {
				LogEx.d("homepage", "strColumnCode = " + strColumnCode);
			}
		}
		return strColumnCode;
	}
	
	/**
	 * The key travels as a string extra under "homeToBase". The home screen finishes after the
	 * start, so going back from MainFrameActivity does not return here.
	 */
	private void skipToIptvBase(int key) {
		Intent intent = new Intent(HomePageActivity.this, MainFrameActivity.class);
		intent.putExtra(skipToKey, String.valueOf(key));
		intent.putExtra("RootColumnCode", strRootColumnCode);
		startActivity(intent);
		finish();
	}
	
	/*
	 * 监听方法区域
	 */
	
	@Override
	public void onClick(View v) {
		// Only the two VOD tiles register this listener, and each sets the root column code before
		// launching. The grid's clicks go through its item listener instead.
		switch(v.getId()){
		case R.id.homepage_linkto_tv:
			if(!b_isClicked){
				b_isClicked = true;
				if(ClientSwithConfig.IsShowTVGuide()){
					skipToIptvBase(INT_DEFAULT_NAVGATION_TVGUIDE);
				}else{
					skipToIptvBase(INT_DEFAULT_NAVGATION_TV);
				}
			}
			break;  
		case R.id.homepage_linkto_videoteka:
		  if(!b_isClicked){
				b_isClicked = true;
				strRootColumnCode = "TVOD";
				skipToIptvBase(INT_DEFAULT_NAVGATION_TVOD);
			}
		  break;
		case R.id.homepage_linkto_videoclub://看是否点过
			if(!b_isClicked){
				b_isClicked = true;
				strRootColumnCode = "SVOD";
				skipToIptvBase(INT_DEFAULT_NAVGATION_SVOD);
			}
			break;
		default :
			break;
		}
	}
	
	@Override
	public boolean onKeyBack(int iKeyCode, KeyEvent event) {
		ConfirmDialog dialog = IPTVClientUtil.getConfirmDialogInstance(this, new ConfirmDialog.IConfirmDialog() {
					@Override
					public void onConfirmOK() {
						if(m_showMsgExitDialog == null){
							m_showMsgExitDialog = new ShowMsg(HomePageActivity.this);
						}
						m_showMsgExitDialog.showWaitDialog(-1, R.layout.common_wait_dialog, R.string.exit_confirm_msg);
						ActivityMgr.getActivityMgr().exit();
					}

					@Override
					public void onConfirmCancel() {

					}

					@Override
					public ViewGroup.LayoutParams getLayoutParams() {
						return null;
					}
				});
		dialog.showByResId(0,R.string.iptv_baseactivity_exit_confirm,R.string.common_btn_ok, R.string.common_btn_cancel);
				
		return true;

	}
	
	@Override
	public void onHeartbeatReturn(String strErrCode, String strErrMsg) {
		LogEx.d(TAG, "heartbeat strErrCode:" + strErrCode + ", strErrMsg=" + strErrMsg);
		
	}

	@Override
	public void onLoginReturn(String strErrCode, String strErrMsg) {
		LogEx.d(TAG, "login strErrCode:" + strErrCode + ", strErrMsg=" + strErrMsg);
		// Integer.valueOf throws NumberFormatException for a null or non-numeric code. Only code 0
		// sends the media service and language settings, and each loader is null-checked before
		// use.
		int iResultCode = Integer.valueOf(strErrCode);
		if(iResultCode == 0){
            //登录成功后设置媒体服务类型和语言
			if(m_reqMediaServiceOpt != null){
				m_reqMediaServiceOpt.load();
			}
			if(m_reqLanguageTypeOpt != null){
				m_reqLanguageTypeOpt.load();
			}
			
        }
	}
	
	@Override
	public void onLogoutReturn(String strErrCode, String strErrMsg) {
		LogEx.d(TAG, "logout strErrCode:" + strErrCode + ", strErrMsg=" + strErrMsg);
		handleMsgLogoutRsp(strErrCode);
	}
	
	@Override
	public void onOtherRecvReturn(int iMsgID, String strErrorCode, String strErrorMsg) {
		
	}
	
	
	/*
	 * 内部类及接口实现
	 */
	
	private class ChannelPostersAdapter extends BaseAdapter{

		/**
		 * The context is not kept; getView inflates with the application context instead.
		 */
		public ChannelPostersAdapter(Context context) {
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogEx.d(TAG, "ChannelPostersAdapter channelPostersAdapter["+position+"]start");
			if(convertView == null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.homepage_tvposters_item, null);
				viewHolder = new ViewHolder();
				viewHolder.ivewPoster = (ImageView) convertView.findViewById(R.id.homepage_activity_ivew_poster);
				viewHolder.ivewPoster.setScaleType(ImageView.ScaleType.FIT_XY);
				DisplayManager.scaleView(viewHolder.ivewPoster);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(ClientConst.IS_UI_DEMO_VERSION){
				viewHolder.ivewPoster.setImageResource(R.drawable.tv_default_icon);
			}else{
				if(m_listChannelRsp != null && m_listChannelRsp.get(position) == null){
					viewHolder.ivewPoster.setImageResource(R.drawable.tv_default_icon);
				}else if(m_listChannelRsp != null && m_listChannelRsp.get(position) != null){
					viewHolder.ivewPoster.setTag("");
					viewHolder.ivewPoster.setImageResource(R.drawable.tv_default_icon);
					String strURL = m_listChannelRsp.get(position).getFilename();
					if(!StringUtil.isEmptyString(strURL)){
						ImageDisplayMgr.getInstance().showImageView(strURL,viewHolder.ivewPoster,0,0,2);
					}

				}
			}
			
			LogEx.d(TAG,"ArchiveListAdapter getView" + position + "finish");
			return convertView;
		}
		
		@Override
		public int getCount() {
			// Returns the slot count, which is 15 after initialize, not the number of channels
			// received.
			return m_listChannelRsp.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns null for an index at or past the list size.
			return (m_listChannelRsp != null && position < m_listChannelRsp.size())?m_listChannelRsp.get(position):null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Scratch reference that each getView call overwrites; the lasting link between a row and
		 * its holder is the view tag.
		 */
		private ViewHolder viewHolder;
	}
	
	/**
	 * Caches the poster ImageView of one grid row so a recycled row skips findViewById.
	 */
	class ViewHolder{
		ImageView ivewPoster;
	}
	
    /**
     * 设置媒体服务类型
     */
    class MediaServiceSetOpt extends CommonDataLoader {

        public MediaServiceSetOpt(List<String> listResultFields) {
            super(listResultFields);
        }

        /**
         * Sends message 1400 with request ID 1401 and asks for the HLS media service in its
         * toString form. The channel loader, by contrast, uses the integer value of HLS.
         */
        @Override
        public BaseRequest getRequest() {
            LogEx.d(TAG, "LanguageTypeSetOpt getRequest starts !");
            BaseRequest req = new BaseRequest();
            req.setMsgCode(1400);
            Map<String, String> map = req.getRequestParamsMap();

            map.put("requestID", Integer.toString(1401));

            map.put("mediaservices", MediaServiceType.TYPE_MEDIASERVICE_HLS.toString());

            return req;
        }

        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            int iResultCode = rsp.getResultCode();
            String strErrorMsg = rsp.getErrorMsg();
            LogEx.d(TAG, "MediaServiceSetOpt showView starts !iResultCode" + iResultCode);
            //是否超时
            if (1700000003 != iResultCode) {
                if (iResultCode == 0) {
                    LogEx.d(TAG, "set MediaService success!");
                } else {
                    LogEx.e(TAG, "set MediaService failed!" + strErrorMsg);
                }
            } else {
                LogEx.e(TAG, "set MediaService timeout!");
            }
        }

        @Override
        public void resetView() {

        }

    }
    
    class LanguageTypeSetOpt extends CommonDataLoader{

		public LanguageTypeSetOpt(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			LogEx.d(TAG,"LanguageTypeSetOpt getRequest starts !");
			BaseRequest req = new BaseRequest();
	
			//1.设置消息号
			req.setMsgCode(1410);
			
			//2.设置BaseRequest的parameters
			Map<String,String> map = req.getRequestParamsMap();
			
			//2.1 requestID=
			map.put("requestID",Integer.toString(1411));
			map.put("languagetype", getString(R.string.login_activity_user_language));
			return req;
		}
	
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			int iResultCode = rsp.getResultCode();
			
			String strErrorMsg = rsp.getErrorMsg();
			
			LogEx.d(TAG,"LanguageTypeSetOpt showView starts !" + "iResultCode" + iResultCode);
			//是否超时
			if(1700000003 != iResultCode){
				if(iResultCode == 0) {
					LogEx.d(TAG,"set languagetype success!");
				
				}else {
					LogEx.e(TAG,"set languagetype failed!" + strErrorMsg);
							
				}
			}else{
				LogEx.e(TAG,"set languagetype timeout!");
			}
			
		}
	
		@Override
		public void resetView() {
				
		}
		
	}
    
}
