/*
 * Shows the live TV guide inside a parent MainFrameActivity: a channel strip, a half-hour time
 * scale, one day's program strip for the chosen channel, and a detail panel that embeds a small
 * player. Channel rows come from ChannelInfoAdapter, either from its own loader or from one handed
 * over by a search screen, and choosing a channel copies that row into m_curChannelInfos. That
 * object then drives the channel detail, NPVR and prevue requests, whose callbacks fill the shared
 * lists m_listPrevueInfos, m_listCurPrevueInfos and m_listOneChannelNpvrResultMaps. Clicking a
 * channel other than the current one reloads its schedule, and clicking the current one opens the
 * panel and asks BasePlayerMgr to start playback, which comes back through skipToTVPlayer to embed
 * the player's window. Any close or refresh while a player is embedded goes through
 * stopMiniPlayer, and the flagged work runs in onPlayerClosed after the player is gone.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.CommonAdapter;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.GalleryFlow;
import com.talletia.iptvclient.android.androidsdk.ui.GallerySlower;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.URI4DLNAManager;
import com.talletia.iptvclient.android.baseclient.consttype.FavoriteType;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.consttype.RecordStatusType;
import com.talletia.iptvclient.android.baseclient.operation.favorite.FavoriteAddDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.favorite.FavoriteDeleteDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.favorite.FavoriteStatusCheckDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.login.ILoginStatusNotify;
import com.talletia.iptvclient.android.baseclient.operation.record.RecordAddDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.record.RecordDeleteDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.record.bean.NPVRUpdateRsp;
import com.talletia.iptvclient.android.baseclient.operation.tv.TVDetailDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelInfoRsp;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelQueryRsp;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVPrevueQueryRsp;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeBoldTextView;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeRegularTextView;
import com.talletia.iptvclient.android.baseclient.ui.NormalLightTextView;
import com.talletia.iptvclient.android.baseclient.ui.NormalRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.PlayToast;
import com.talletia.iptvclient.android.iptvclient.activity.player.TVPlayer;
import com.talletia.iptvclient.android.iptvclient.activity.player.TVPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Besides the three gallery listener interfaces, it implements the player interfaces, so the
 * player manager and the embedded player report back through the overridden skipToTVPlayer,
 * onPlayerClosed and onFullscreen. Most state is held in fields shared by these callbacks and by
 * the loaders' showView methods, so a change on one path usually needs the matching change on the
 * others.
 */
public class TVActivity extends IPTVClientBaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, TVPlayer.ITVPlayer, BasePlayerMgr.IPlayCallBack, TVPlayerActivity.ITVPlayerActivity {

    /**
     isClosePrevueDetail                  program detail is being closed
     */
    private boolean isClosePrevueDetail = false;
    /**
     isUpdatePrevue                       program data is to be refreshed after the player closes
     */
    private boolean isUpdatePrevue = false;
    /**
     *  m_galleryTime                    time EPG
     */
    private GallerySlower m_galleryTime = null;
    /**
     * m_gvewPrevueInfo                 program info 
     */
    private GalleryFlow m_gvewPrevueInfo = null;
    /**
     * m_galleryChannelInfo             channel info
     */
    private GallerySlower m_galleryChannelInfo = null;
    /**
     * m_llayoutProgram_detail_txt      program detail info
     */
    private LinearLayout m_llayoutProgram_detail_txt = null;
    /**
     * m_scrollvewPromgramDetailDescribe        detail describe
     */
    private ScrollView m_scrollvewPromgramDetailDescribe = null;
    /**
     * m_tvewChannelPageInfo            channel page info
     */
    private TextView m_tvewChannelPageInfo = null;
    /**
     * m_tvewNoProgram                  no program
     */
    private TextView m_tvewNoProgram = null;
    /**
     * m_tvewNoChannel                  no channel
     */
    private TextView m_tvewNoChannel = null;
    /**
     * m_tvewCurPlayPrevueName          currently playing program name
     */
    private TextView m_tvewCurPlayPrevueName = null;
    /**
     * m_tvewCurPlayPrevueDurtion         currently playing program time
     */
    private TextView m_tvewCurPlayPrevueDurtion = null;
    /**
     * m_tvewCurPlayPrevueDescribe          currently playing program describe
     */
    private TextView m_tvewCurPlayPrevueDescribe = null;
    /**
     * m_rlayoutProgram                    Prevue list
     */
    private RelativeLayout m_rlayoutProgram = null;

    /**
     * m_rlayoutProgramDetail                         program detail public view info
     */
    private RelativeLayout m_rlayoutProgramDetail = null;
    /**
     * m_rlayoutProgramDetailClose                    program detail close button
     */
    private ImageView m_rlayoutProgramDetailClose = null;
    /**
     * m_imgvewChannelFavorites                     channel favorite button
     */
    private ImageView m_imgvewChannelFavorites = null;
    /**
     * m_llayoutProgramDetail                    program detail view info
     */
    private FrameLayout m_llayoutProgramDetail = null;
    /**
     * m_llayoutProgram                   Prevue view info
     */
    private FrameLayout m_llayoutProgram = null;
    /**
     * m_timeAdapter                    time scale Adapter
     */
    private TimeAdapter m_timeAdapter = null;

    /**
     * m_adapterChannel         channel data Adapter
     */
    private ChannelInfoAdapter m_adapterChannel = null;

    /**
     * m_adapterPrevue            program data adapter
     */
    private PrevueInfoAdapter m_adapterPrevue = null;

    /**
     * m_acLocalInfoColumnID             column id
     */
    private AccessLocalInfo m_acLocalInfoColumnID;
    /**
     * m_curChannelInfos               channels info
     */
    private TVChannelQueryRsp m_curChannelInfos = null;
    
    /**
     * m_channelDetailRsp               channel detail info
     */
    private List<TVChannelInfoRsp> m_channelDetailRsp = null;

    /**
     * m_rtspChannelDetailInfos    rtsp channel detail info
     */
    private TVChannelInfoRsp m_rtspChannelDetailInfos = null;

    /**
     * m_addNPVRRsp            that add the record info
     */
    private NPVRUpdateRsp m_addNPVRRsp = null;
    
    /**
     * m_DeleteNPVRRsp        that delete the record info
     */
    private NPVRUpdateRsp m_DeleteNPVRRsp = null;

    /**
     * m_strCurSelectedTime        that current selected  the time
     */
    private String m_strCurSelectedTime = "";
    /**
     * m_strRecordStatus        that record status 
     */
    private String m_strRecordStatus = "";

    /**
     * m_iCurClickPosition        current click  channel position
     */
    private int m_iCurClickPosition = 2;

    /**
     * m_strIntentFrom        where the starting intent came from
     */
    private String m_strIntentFrom = null;

    /**
     * m_iCurRecordClickPosition        current record click  program position
     */
    private int m_iCurRecordClickPosition = 0;

    /**
     * m_iCurTimePrevuePosition        current time and program select position
     */
    private int m_iCurTimePrevuePosition = 0;

    /**
     * m_iloaderFromOtherCount        loader form other activity count
     */
    private int m_iloaderFromOtherCount = 0;

    /**
     * m_iChannelDisplayCount        channel display count
     */
    private int m_iChannelDisplayCount = 0;

    /**
     * m_iChannelPageCount        channel page count
     */
    private int m_iChannelPageCount = 0;
    /**
     * m_bIsQueryingData        if is quering data, true, not, false
     */
    private boolean m_bIsQueryingData = false;

    /**
     * m_bIsQueryingPrevueData        if is quering prevue data, true, not, false
     */
    private boolean m_bIsQueryingPrevueData = false;

    /**
     * m_bIsPrevueDetailShow        if is detail info show, true, not, false
     */
    private boolean m_bIsPrevueDetailShow = false;   

    /**
     * m_isComfirmDialogShow        if a confirm dialog is showing, true, not, false
     */
    private boolean m_isComfirmDialogShow = false;

    /**
     * m_mapChannelIsFavorites
     */
    private Map<String, Boolean> m_mapChannelIsFavorites = new HashMap<String, Boolean>();
    
    /**
     * m_listOneChannelNpvrResultMaps
     */
    private List<Map<String, Object>> m_listOneChannelNpvrResultMaps = null;
    /**
     * MainFrameActivity instance
     */   
    private MainFrameActivity m_activityMainFrame = null;
    /**
     * m_llyoutTVPlayer  TVPlayer parent Layout
     */     
    private RelativeLayout m_llyoutTVPlayer = null;    
    /**
     * mNexPlayerTV  TVPlayer instance
     */        
    private TVPlayer mNexPlayerTV = null;
    
    /**
     * Embedded player when ClientSwithConfig.getPlayer() returns "MediaPlayer"; skipToTVPlayer
     * sets this field or mNexPlayerTV according to that name, and stopMiniPlayer clears whichever
     * it handles.
     */
    private TVPlayerActivity mMediaPlayerTV = null;
    /**
     * m_playerTVViewShow  TVPlayer instance to show action
     */        
    private View m_playerTVViewShow = null;
    
    /**
     * m_rlyoutTVPlayerParent TVPlayer parent Layout
     */        
    private RelativeLayout m_rlyoutTVPlayerParent = null; 
    
    /**
     * m_basePlayerMgr  instance
     */          
    private BasePlayerMgr m_basePlayerMgr = null;

	/**
	 * Channel strip container. Together with m_llayoutNavgation, m_llayoutProgram,
	 * m_llyoutTimeInfo and the close button, onFullscreen(true) hides it and onFullscreen(false)
	 * shows it again.
	 */
	private RelativeLayout m_llayoutChannelInfo = null;

	private RelativeLayout m_rlayoutProgramItem = null;

	private LinearLayout mllayoutChannel = null;

	private LinearLayout m_llayoutProgramText = null;

	/**
	 * Navigation bar taken from the parent activity's layout, not from this screen's layout, so
	 * that fullscreen mode can hide it as well.
	 */
	private LinearLayout m_llayoutNavgation = null;

	/**
	 * Time scale container; it is hidden and restored by onFullscreen along with the channel and
	 * program areas.
	 */
	private RelativeLayout m_llyoutTimeInfo = null;

	/**
	 * Set by stopMiniPlayer just before it uninitializes an embedded player. It tells
	 * onPlayerClosed to remove the player's view from m_llyoutTVPlayer, and onPlayerClosed clears
	 * it afterwards.
	 */
	private boolean m_bCloseActivity = false;
	/**
	 * Time in milliseconds of the last accepted replay click on the current channel. onItemClick
	 * drops any replay click that falls within 1000 ms of this value.
	 */
	private long mlLastPlayClickTime = 0;
	// whether the intent play is succeeded 
	private boolean mbSkipOK = false;
	// the maximum number of day
	private int miMaxPreDayForPrevue = -7;	
	/**
	 * Day offsets run from miMaxPreDayForPrevue up to this value, so seven days back and six
	 * ahead, fourteen days in all counting today. The arrow cases in onClick clamp the offset to
	 * these bounds.
	 */
	private int miMaxNextDayForPrevue = +6;
	/**
	 * Offset in days from today of the schedule being shown, where 0 means today. It shifts the
	 * time-scale choice, the prevue request window and the date label. Only while it is 0 are the
	 * loaded prevues also copied into m_listCurPrevueInfos.
	 */
	private int miPrevueDayTimeDistance = 0;
	/**
	 * Set by the login notification so that the next successful NPVR load also redraws the program
	 * strip. That NPVR reply clears it whether it succeeds or fails.
	 */
	private boolean mbIsUserChanged = false;
    /**
     * Weak references to description text views. onDestroy clears the movement method of each view
     * still alive and then empties the list.
     */
    private List<WeakReference<TextView>> mlistProgramDescribe = new ArrayList<WeakReference<TextView>>();
    /**
     * Listener that initUIObject registers with the parent MainFrameActivity. onDestroy
     * unregisters it only if the parent still holds this same instance.
     */
    private ILoginStatusNotify mILoginStatusNotify = null;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	LogEx.d("TV", "TVActivity start trace");
        super.onCreate(savedInstanceState);
        // bindWidget must run before initUIObject, because initUIObject attaches adapters and
        // listeners to the views that bindWidget looks up. Both methods cast getParent() to
        // MainFrameActivity.
        setContentView(R.layout.tv_activity_main);
        bindWidget();
        initUIObject();
        // UI demo builds send no requests at all; in that mode the channel adapter reports 14
        // fixed items.
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
        	m_adapterChannel = new ChannelInfoAdapter(this);
        	m_galleryChannelInfo.setAdapter(m_adapterChannel);
        	m_adapterChannel.setClickPosition(m_iCurClickPosition);
        	m_adapterChannel.prepareFirstPageData();
        }
        else
        {
        	// Sets the date label for offset 0 before any data arrives.
        	updateLocalDate();
        	Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if(null != bundle)
			{
				// The IntentFrom extra decides where channels come from. Only "SEARCH" takes the
				// hand-over path; any other value, or a missing bundle, takes the direct path.
				m_strIntentFrom = bundle.getString("IntentFrom");
				LogEx.d("TV", "m_strIntentFrom=" + m_strIntentFrom);
			}
			else
			{
				LogEx.d("TV", "Intent bundle is null.");
			}

        	m_adapterChannel = new ChannelInfoAdapter(this);
			if(!StringUtil.isEmptyString(m_strIntentFrom)
					&& m_strIntentFrom.equals("SEARCH"))
			{
				LogEx.d("TV", "SEARCH transformat TV");
				// Channel to preselect, as passed by the search screen; the value is -1 when the
				// extra is absent.
				m_iCurClickPosition = intent.getIntExtra("SelectedPos", -1);

				// Takes the channel loader stored under "TVActivityDataLoader". The entry is
				// removed as it is read, so it can only be used once.
				CommonListDataLoader loaderFromSearch = (CommonListDataLoader)GlobalDataMgr.getInstance().getAndRemoveData("TVActivityDataLoader");
				// The click position has to be set before setOtherLoader runs. setOtherLoader
				// reads it to pick the current channel and then starts the detail, NPVR and prevue
				// requests right away.
				m_adapterChannel.setClickPosition(m_iCurClickPosition);

				if ( null != loaderFromSearch)
				{
					m_adapterChannel.setOtherLoader(loaderFromSearch);
				}

				m_galleryChannelInfo.setAdapter(m_adapterChannel);
				m_galleryChannelInfo.setSelection(m_iCurClickPosition);

			}
			else
			{
				LogEx.d("TV", "entered TV directly");
				// On the direct path the first page request goes out now. ChannelInfoAdapter's
				// onFirstPageDataReady picks the current channel and starts the dependent requests
				// once that page arrives.
				m_galleryChannelInfo.setAdapter(m_adapterChannel);
				m_adapterChannel.setClickPosition(m_iCurClickPosition);
				m_adapterChannel.prepareFirstPageData();
			}
        }
	}

	/**
	 * Looks up every view and scales it through DisplayManager. The parent must be a
	 * MainFrameActivity: the cast below throws ClassCastException for any other parent, and the
	 * navigation bar lookup needs the parent's layout.
	 */
	private void bindWidget() 
	{

        m_activityMainFrame =  (MainFrameActivity) getParent();
        // The navigation bar is found in the parent's view tree, not in this activity's content
        // view.
        m_llayoutNavgation = (LinearLayout) m_activityMainFrame.findViewById(R.id.iptvbase_activity_linearlayout_navgation);
       	m_llyoutTimeInfo = (RelativeLayout) findViewById(R.id.tv_llayout_time);
        DisplayManager.scaleView(m_llyoutTimeInfo);

        m_llayoutProgram = (FrameLayout) findViewById(R.id.program_llayout);
        m_llayoutProgramDetail = (FrameLayout) findViewById(R.id.program_detail_llayout);

        m_rlayoutProgram = (RelativeLayout) findViewById(R.id.tv_rllayout_program);
        DisplayManager.scaleView(m_rlayoutProgram);

        m_rlayoutProgramDetail = (RelativeLayout) findViewById(R.id.tv_rlayout_program_detail);
        DisplayManager.scaleView(m_rlayoutProgramDetail);
        
        m_rlyoutTVPlayerParent = (RelativeLayout) findViewById(R.id.tv_rlayout_tvplayer_parent);
        DisplayManager.scaleView(m_rlyoutTVPlayerParent);
        
        m_llyoutTVPlayer = (RelativeLayout) findViewById(R.id.tv_rlayout_program_tvplayer);
        DisplayManager.scaleView(m_llyoutTVPlayer);
        
        LogEx.i("TV", "width:" + m_rlyoutTVPlayerParent.getLayoutParams().width);
        LogEx.i("TV", "height:" + m_rlyoutTVPlayerParent.getLayoutParams().height);
        
        mrlayoutPrevueProgramDetail = (RelativeLayout) findViewById(R.id.tv_rlayout_prevue_program_detail);
        DisplayManager.scaleView(mrlayoutPrevueProgramDetail);
        // This variant gets its alternate detail background chosen by package name.
        if (BaseClientUtil.isBJShowVersion(getPackageName())) {
        	mrlayoutPrevueProgramDetail.setBackgroundResource(R.drawable.tv_prevue_bg);
        }

		m_llayoutChannelInfo = (RelativeLayout)findViewById(R.id.tv_rlayout_channel_info);
		DisplayManager.scaleView(m_llayoutChannelInfo);

		mllayoutChannel = (LinearLayout) findViewById(R.id.tv_llayout_channel);
		DisplayManager.scaleView(mllayoutChannel);

		m_rlayoutProgramItem = (RelativeLayout) findViewById(R.id.tv_rlayout_program_item);
		DisplayManager.scaleView(m_rlayoutProgramItem);

		m_llayoutProgramText = (LinearLayout) findViewById(R.id.tv_llayout_program_txt);
		DisplayManager.scaleView(m_llayoutProgramText);

        m_galleryTime = (GallerySlower) findViewById(R.id.tv_gallery_time_mark);
        DisplayManager.scaleView(m_galleryTime);

        m_gvewPrevueInfo = (GalleryFlow) findViewById(R.id.tv_gvew_program_info);
        DisplayManager.scaleView(m_gvewPrevueInfo);

        m_galleryChannelInfo = (GallerySlower) findViewById(R.id.tv_gallery_channel_info);
        DisplayManager.scaleView(m_galleryChannelInfo);

        m_rlayoutProgramDetailClose = (ImageView) findViewById(R.id.tv_rlayout_program_detail_close);
        DisplayManager.scaleView(m_rlayoutProgramDetailClose);

        m_imgvewChannelFavorites = (ImageView) findViewById(R.id.tv_imgvew_program_detail_favorites);
        DisplayManager.scaleView(m_imgvewChannelFavorites);

        m_tvewNoProgram = (TextView) findViewById(R.id.tv_tvew_no_program_info);
        DisplayManager.scaleView(m_tvewNoProgram);

        m_tvewNoChannel = (TextView) findViewById(R.id.tv_tvew_no_channel_info);
        DisplayManager.scaleView(m_tvewNoChannel);

        m_llayoutProgram_detail_txt = (LinearLayout) findViewById(R.id.tv_llayout_program_detail_txt);
        DisplayManager.scaleView(m_llayoutProgram_detail_txt);
        
        m_scrollvewPromgramDetailDescribe = (ScrollView) findViewById(R.id.tv_scrollvew_program_detail_describe);
        DisplayManager.scaleView(m_scrollvewPromgramDetailDescribe);

        // These lookups are cast to the project's own text view subclasses, so the layout must
        // declare exactly those types or the casts fail.
        m_tvewChannelPageInfo = (NormalRegularTextView) findViewById(R.id.tv_tvew_channel_page_info);
        DisplayManager.scaleView(m_tvewChannelPageInfo);

        m_tvewCurPlayPrevueName = (ClickMarqueeRegularTextView) findViewById(R.id.tv_tvew_program_detail_name);
        DisplayManager.scaleView(m_tvewCurPlayPrevueName);

        
        m_tvewCurPlayPrevueDurtion = (NormalRegularTextView) findViewById(R.id.tv_tvew_program_detail_durtion);
        DisplayManager.scaleView(m_tvewCurPlayPrevueDurtion);

        m_tvewCurPlayPrevueDescribe = (NormalRegularTextView) findViewById(R.id.tv_tvew_program_detail_describe);
        DisplayManager.scaleView(m_tvewCurPlayPrevueDescribe);

        mtvewDate = (TextView) findViewById(R.id.tv_tvew_date);
        DisplayManager.scaleView(mtvewDate);
        mimgvewPreDay = (ImageView) findViewById(R.id.tv_imagevew_pre_day);
        DisplayManager.scaleView(mimgvewPreDay);
        mimgvewNextDay = (ImageView) findViewById(R.id.tv_imagevew_next_day);
		DisplayManager.scaleView(mimgvewNextDay);
		// The date label and the day arrows are forced visible only when
		// BaseClientUtil.isMauritiusVersion() returns true. initUIObject still attaches the arrow
		// click listeners in every case.
		if (BaseClientUtil.isMauritiusVersion())
		{
			mtvewDate.setVisibility(View.VISIBLE);
			mimgvewPreDay.setVisibility(View.VISIBLE);
			mimgvewNextDay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates the adapters, data holders and listeners. It must follow bindWidget.
	 * setSystemTimeSelected here needs m_timeAdapter to be attached to m_galleryTime first,
	 * because it marks the chosen slot on that adapter.
	 */
	private void initUIObject() {
	    mILoginStatusNotify = new ILoginStatusNotify()
        {
            @Override
            public void notifyLoginStatus()
            {
                // After a login status change, the cached NPVR pages are dropped and requested
                // again. mbIsUserChanged makes that reply also redraw the record icons on the
                // program strip.
                mbIsUserChanged = true;
                m_adapterChannel.m_loaderNpvrData.clear();
                m_adapterChannel.prepareAllNpvrData();
            }
        };
        ((MainFrameActivity)getParent()).setILoginStatusNotify(mILoginStatusNotify);
        // Five channels per page. getChannelPageCount divides by this value without checking for
        // zero, so it must stay non-zero.
        m_iChannelDisplayCount = 5;
        
        m_basePlayerMgr = new BasePlayerMgr();        
        // Registers this activity to receive the callbacks of the player manager.
        m_basePlayerMgr.setIPlayCallBackObject(this);
        m_timeAdapter = new TimeAdapter(this);
        m_galleryTime.setAdapter(m_timeAdapter);
        // miPrevueDayTimeDistance is still 0 at this point, so the current half hour of today is
        // selected on the time scale.
        setSystemTimeSelected();
        m_adapterPrevue = new PrevueInfoAdapter(this);
        m_gvewPrevueInfo.setAdapter(m_adapterPrevue);
        m_acLocalInfoColumnID = new AccessLocalInfo();
        // Starts out empty and is then filled in place by setCurChannelInfos. refreshPrevueInfos,
        // startMiniPlayer and others dereference it without a null check, so it must never be set
        // to null.
        m_curChannelInfos = new TVChannelQueryRsp();
        // Channel detail lists keyed by channel code. mloaderTVDetail fills this map and
        // getChannelDetailInfos reads it.
        m_mapChannelDetailInfo = new HashMap<String, List<TVChannelInfoRsp>>();
        m_listCurPrevueInfos = new ArrayList<TVPrevueQueryRsp>();
        m_listPrevueInfos = new ArrayList<TVPrevueQueryRsp>();

        m_galleryTime.setOnItemSelectedListener(this);
        m_galleryTime.setOnItemClickListener(this);
        m_galleryTime.setUnselectedAlpha(1f);
        // The time scale and the channel strip report item selection even during a fling, while
        // the program strip below is set not to.
        m_galleryTime.setCallbackDuringFling(true);
        m_galleryTime.setSpacing(DisplayManager.getRealWidth(5));
        m_gvewPrevueInfo.setOnItemSelectedListener(this);
        
        m_galleryChannelInfo.setOnItemSelectedListener(this);
        m_galleryChannelInfo.setOnItemClickListener(this);
        
        m_imgvewChannelFavorites.setOnClickListener(this);
        m_rlayoutProgramDetailClose.setOnClickListener(this);   
       	mimgvewPreDay.setOnClickListener(this);
       	mimgvewNextDay.setOnClickListener(this);


        // The channel strip spacing of 45 is passed unscaled, while the spacings of the other two
        // galleries go through DisplayManager.getRealWidth.
        m_galleryChannelInfo.setSpacing(45);
        m_galleryChannelInfo.setUnselectedAlpha(1f);
        m_galleryChannelInfo.setCallbackDuringFling(true);
    
        
        m_gvewPrevueInfo.setSpacing(DisplayManager.getRealWidth(20));
        m_gvewPrevueInfo.setUnselectedAlpha(1f);
        m_gvewPrevueInfo.setCallbackDuringFling(false);



    }

    /**
     * Marks an already listed record of the prevue code as added.
     * @param nprvUpdataRsp
     * @return true if the prevue code was already in the NPVR list
     */
    private boolean isAddRecordCodeInNpvrList(NPVRUpdateRsp nprvUpdataRsp)
    {
        // When no NPVR list is loaded yet, this returns false, and the add callback then creates
        // the list itself.
        if (null != m_listOneChannelNpvrResultMaps)
        {
            for (int j=0; j<m_listOneChannelNpvrResultMaps.size(); j++)
            {
                // Entries are matched on prevue code only. The first match gets the status "998"
                // and ends the search, so a later duplicate code is left unchanged.
                if (nprvUpdataRsp.getPrevueCode().equals((String)m_listOneChannelNpvrResultMaps.get(j).get("npvr_prevuecode")))
                {
                    m_listOneChannelNpvrResultMaps.get(j).put("npvr_status", "998");                 
                    return true;                 
                }       
            }           
        }
        return false;
    }

    /**
     * Removes the record of the prevue code from the NPVR list.
     * @param nprvUpdataRsp
     * @return true if a record was removed
     */
    private boolean refreshRecordStatusInNpvrList(NPVRUpdateRsp nprvUpdataRsp)
    {
        LogEx.d("TV", "m_DeleteNPVRRsp.getPrevueCode() = " + nprvUpdataRsp.getPrevueCode());
        // The list must be non-null when this runs; its only caller, the delete callback, checks
        // for that first.
        for (int j=0; j<m_listOneChannelNpvrResultMaps.size(); j++)
        {
            if (nprvUpdataRsp.getPrevueCode().equals((String)m_listOneChannelNpvrResultMaps.get(j).get("npvr_prevuecode")))
            {
                LogEx.d("TV", "STR_RECORD_STATUS_UNRECORD");
                // Removing at index j and returning at once keeps the index loop valid. Only the
                // first matching entry is removed.
                m_listOneChannelNpvrResultMaps.remove(j);
                return true;   
            }       
        }
        return false;
    }
    
    /**
     * mapChannelDetailInfo        channel detail info 
     */       
    private Map<String,List<TVChannelInfoRsp>> m_mapChannelDetailInfo;
    
    /**
     * loader that requests the channel detail info
     */   
    private TVDetailDataLoader mloaderTVDetail = new TVDetailDataLoader(TVDetailDataLoader.getDefaultResultFieldList())
    {

        @Override
        public void resetView()
        {              

        }

        @Override
        public void showView(BaseRequest request, BaseResponse response)
        {
            
            // Only result code 0 changes anything here. Any other code leaves the previous detail
            // list and m_rtspChannelDetailInfos as they were.
            int iRetCode = response.getResultCode();        
            switch (iRetCode)
            {
                case 0:
                    // A single list instance is reused: it is cleared and refilled on each
                    // successful reply, and that same instance is then stored in the map under the
                    // loader's channel code.
                    if (null == m_channelDetailRsp)
                    {
                        m_channelDetailRsp = new ArrayList<TVChannelInfoRsp>();
                    }
                    else
                    {
                        m_channelDetailRsp.clear();
                    }
                    
                    int n = response.getResponseDataList().size();
                    for (int i=0; i<n; i++)
                    {
                        Map<String, Object> mapResult = (Map<String, Object>) response.getResponseDataList().get(i);
                        if (null != mapResult)
                        {
                            TVChannelInfoRsp rspItemChannelInfoRsp = new TVChannelInfoRsp();
                            // Each entry takes its channel code from the loader's mstrChannelCode,
                            // not from the row. Null rows are skipped.
                            rspItemChannelInfoRsp.setChannelcode(mstrChannelCode);
                            rspItemChannelInfoRsp.setRatingId((String)mapResult.get("tv_ratingid"));
                            rspItemChannelInfoRsp.setDefinition((String)mapResult.get("tv_definition"));
                            rspItemChannelInfoRsp.setFilename((String)mapResult.get("tv_filename"));
                            rspItemChannelInfoRsp.setMediaservice((String)mapResult.get("tv_mediaservice"));
                            rspItemChannelInfoRsp.setTvodenable((String)mapResult.get("tv_tvodenable"));
                            rspItemChannelInfoRsp.setNpvravaiable((String)mapResult.get("tv_npvravailable"));
                            m_channelDetailRsp.add(rspItemChannelInfoRsp);
                        }
                    }
                    
                    m_mapChannelDetailInfo.put(mstrChannelCode, m_channelDetailRsp);
                    // Picks the RTSP entry of the current channel. isTvodenable and
                    // isNpvravailable read it to decide whether record buttons appear, and it
                    // becomes null when the channel has no RTSP entry.
                    m_rtspChannelDetailInfos = getChannelDetailInfos(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue());
                    break;
                default:
                    break;
            }
            
        }

    };
    
    /**
     * Add the record info
     */        
    private RecordAddDataLoader mloaderRecordAdd = new RecordAddDataLoader(RecordAddDataLoader.getDefaultResultFieldList())
    {

        @Override
        public void resetView()
        {              

        }

        @Override
        public void showView(BaseRequest request, BaseResponse response)
        {                   
            // Result codes 0 and 70112503 are both handled as success. The local NPVR list is
            // updated so the program's button switches to cancel without the NPVR data being
            // requested again.
            int iRetCode = response.getResultCode();
            switch (iRetCode)
            {
                case 0:
                case 70112503:              
                    NPVRUpdateRsp rsp = new NPVRUpdateRsp();
                    rsp.setPrevueCode(mstrPrevueCode);
                    // rsp only carries the loader's mstrPrevueCode into the list lookup below.
                    if (!isAddRecordCodeInNpvrList(rsp))
                    {
                        Map<String, Object> npvrQueryRsp = new HashMap<String, Object>();
                        npvrQueryRsp.put("npvr_prevuecode", rsp.getPrevueCode());
                        // A program not yet in the list gets a new entry with the await-recording
                        // status. That entry is enough for isDelNPVR to match it and show the
                        // cancel icon.
                        npvrQueryRsp.put("npvr_status", RecordStatusType.TYPE_RECORDSTATUS_AWAIT_RECORDING.toString());
                        if (null != m_listOneChannelNpvrResultMaps)
                        {
                            
                            m_listOneChannelNpvrResultMaps.add(npvrQueryRsp);
                        }
                        else
                        {
                            m_listOneChannelNpvrResultMaps = new ArrayList<Map<String,Object>>();
                            m_listOneChannelNpvrResultMaps.add(npvrQueryRsp);
                        }
                    }
                    
                    if (null != m_adapterPrevue)
                    {
                        m_adapterPrevue.notifyDataSetChanged();
                    }
                    LogEx.d("TV", "Add record successed!");                    
                    break;
                    
                // 70112505 shows the not-enough-room message. 1700000003 shows the failure text
                // with a client error code built from 6500 and 3. Any other code shows the failure
                // text with the server code.
                case 70112505:
                    LogEx.d("TV", "Add record failed!ErrorCode:" + iRetCode + ",ErrorMsg:" + response.getErrorMsg());
                    ShowMsg.showToast(TVActivity.this, 
                            ClientErrCode.getString(TVActivity.this, R.string.common_toast_npvrroom_not_enough, response.getResultCode()));
                    break;
                    
                case 1700000003:
                    ShowMsg.showToast(TVActivity.this, 
                        ClientErrCode.getString(TVActivity.this, R.string.common_toast_delete_failed,  ClientErrCode.getErrCode(6500, 3)));
                    break;
                default:
                    ShowMsg.showToast(TVActivity.this, 
                                ClientErrCode.getString(TVActivity.this, R.string.common_toast_delete_failed,  iRetCode));
                    LogEx.d("TV", "Add record failed!ErrorCode:" + iRetCode + ",ErrorMsg:" + response.getErrorMsg());
                    break;
            }

        }

    };

    /**
     * Delete the record info
     */        
    private RecordDeleteDataLoader mloaderRecordDelete = new RecordDeleteDataLoader(RecordAddDataLoader.getDefaultResultFieldList())
    {

        @Override
        public void resetView()
        {              

        }

        @Override
        public void showView(BaseRequest request, BaseResponse response)
        {                  
            // On success the entry is removed locally, so isDelNPVR no longer matches and the add
            // icon comes back. When no NPVR list is loaded there is nothing to remove and the
            // strip is not redrawn.
            int iRetCode = response.getResultCode();        
            switch (iRetCode)
            {
                case 0:
                    NPVRUpdateRsp rsp = new NPVRUpdateRsp();
                    rsp.setPrevueCode(mstrPrevuecode);
                    if (null != m_listOneChannelNpvrResultMaps)
                    {
                        refreshRecordStatusInNpvrList(rsp);
                        if(null != m_adapterPrevue)
                        {
                            m_adapterPrevue.notifyDataSetChanged();
                        }  
                    }                                         
                    break; 
                // 1700000003 is reported with a client error code built from 6502 and 3 instead of
                // the server's own code.
                case 1700000003:
                    ShowMsg.showToast(TVActivity.this, 
                            ClientErrCode.getString(TVActivity.this, R.string.common_toast_delete_failed,  ClientErrCode.getErrCode(6502, 3)));
                    break;
                default:
                    ShowMsg.showToast(TVActivity.this, 
                    ClientErrCode.getString(TVActivity.this, R.string.common_toast_delete_failed,  iRetCode));
                    LogEx.e("TV", "Delete record failed!ErrorCode:" + iRetCode + ",ErrorMsg:" + response.getErrorMsg());
                    break;
            }

        }

    };
    
    /**
     * Checks whether the current channel is a favorite. Any result other than 0 is cached as
     * false, so showChannelFavoriteInfo never sends the check again for that channel, even after a
     * failed request.
     */
    private FavoriteStatusCheckDataLoader mloaderFavoriteStatusCheck = new FavoriteStatusCheckDataLoader(
            FavoriteAddDataLoader.getDefaultResultFieldList())
    {
        @Override
        public void resetView()
        {
        }

        @Override
        public void showView(BaseRequest request, BaseResponse response)
        {
            int iErrorCode = response.getResultCode();
            switch(iErrorCode)
            {
                case 0:
                    // The result is cached under the loader's mstrContentCode. onClick and
                    // showChannelFavoriteInfo look the cache up by channel code, which is the
                    // value sendFavoriteCheck passes to setContentCode.
                    m_mapChannelIsFavorites.put(mstrContentCode, true);
                    m_imgvewChannelFavorites.setImageResource(R.drawable.tv_program_detail_favoriteed);
                    break;
                default:
                    m_mapChannelIsFavorites.put(mstrContentCode, false);
                    m_imgvewChannelFavorites.setImageResource(R.drawable.tv_program_detail_unfavorite);
                    break;
            }
        }
    };

	private FavoriteAddDataLoader mloaderFavoriteAdd = new FavoriteAddDataLoader(FavoriteAddDataLoader.getDefaultResultFieldList())
	{
		@Override
		public void resetView()
		{
		}

		@Override
		public void showView(BaseRequest request, BaseResponse response)
		{
			int iErrorCode = response.getResultCode();
	    	String strErrMsg = response.getErrorMsg();
			
			// Codes 0 and 70116905 both count as added and set both the cache and the icon.
			switch (iErrorCode)
			{
			    case 0:					
				case 70116905:
					m_mapChannelIsFavorites.put(mstrContentCode, true);
					m_imgvewChannelFavorites.setImageResource(R.drawable.tv_program_detail_favoriteed);
					break;					
				// These three codes show the too-many-favorites message and leave the cache and
				// the icon unchanged.
				case 80118905:
				case 80118906:
				case 80118909:
					LogEx.w("TV", "Add favorite room is enough.");
					ShowMsg.showToast(TVActivity.this, 
						ClientErrCode.getString(TVActivity.this, R.string.too_many_favorites_please_delete_some,  iErrorCode));
					break;
					
            	default:                    
            	    // && binds tighter than ||. The already-added message therefore shows when the
            	    // code is non-zero and the error text contains "70118910", or when the code is
            	    // 80118910 or 4, whatever the text. For example, code 4 with an empty message
            	    // still takes this branch. The cache is not set to true in this branch.
            	    if (0 != iErrorCode
            	        && !StringUtil.isEmptyString(strErrMsg)
            	        && strErrMsg.contains(String.valueOf(70118910))
            	        || 80118910
            	                == iErrorCode
            	        || 4
            	                == iErrorCode)
            	    {
            	        LogEx.w("TV", "has been favorites and return appoint errcode.");
                        ShowMsg.showToast(
                                TVActivity.this,
                                ClientErrCode.getString(TVActivity.this,
                                        R.string.favorite_toast_has_added_and_return_appoint_code,
                                        80118910));
            	    }
            	    else
            	    {
                        LogEx.w("TV", "Add program to favorite failed.");
                        ShowMsg.showToast(
                                TVActivity.this,
                                ClientErrCode.getString(TVActivity.this,
                                        R.string.common_toast_delete_failed, iErrorCode));
            	    }
            	    break;
			}
		}
	};

    private FavoriteDeleteDataLoader mloaderFavoriteDelete = new FavoriteDeleteDataLoader(FavoriteAddDataLoader.getDefaultResultFieldList())
    {
        @Override
        public void resetView()
        {              

        }

        @Override
        public void showView(BaseRequest request, BaseResponse response)
        {                  
            // Codes 0, 70116906 and 80118904 all clear the favorite flag and the icon. Any other
            // code keeps the cached state and shows a failure toast.
            int iErrorCode = response.getResultCode();
            switch(iErrorCode)
            {
                case 0://Request successful.
                case 70116906:
                case 80118904:
                    LogEx.d("TV", "Del program from favorite successed.");
                    m_mapChannelIsFavorites.put(mstrContentCode, false);
                    m_imgvewChannelFavorites.setImageResource(R.drawable.tv_program_detail_unfavorite);
                    break;                    
                
                default:
                    LogEx.w("TV", "Del program from favorite failed.");
                    ShowMsg.showToast(TVActivity.this, 
                      ClientErrCode.getString(TVActivity.this, R.string.common_toast_delete_failed,  iErrorCode));
                    break;
            }

        }    
    };

    /**
     * @param iPosition  clicked program position
     * @return --none
     */    
   private void addNPVR(int iPosition)
   {
       LogEx.d("TV", "addNPVR start.");
       // iPosition indexes m_listPrevueInfos.
       String strPrevuecode = m_listPrevueInfos.get(iPosition).getPrevueCode();
       // An empty prevue code is reported with a client error code, and no request is sent.
       if (StringUtil.isEmptyString(strPrevuecode))
       {
           LogEx.e("TV", "strPrevuecode  is null,strPrevuecode: [" + strPrevuecode + "].");
           ShowMsg.showToast(TVActivity.this, 
                   ClientErrCode.getString(TVActivity.this, 
                                           R.string.common_toast_delete_failed,  
                                           ClientErrCode.getErrCode(6500, ClientErrCode.UIERRCODE_RECORD_ADD_DATA_NULL)));
       }
       else
       {
           LogEx.d("TV", "strPrevuecode: [" + strPrevuecode + "].");
           // The add request carries both the channel code and the prevue code, while the delete
           // request sends only the prevue code. The reply is handled in
           // mloaderRecordAdd.showView.
           mloaderRecordAdd.setChannelCode(m_curChannelInfos.getChannelcode());
           mloaderRecordAdd.setPrevueCode(strPrevuecode);
           mloaderRecordAdd.load();
           LogEx.d("TV", "addNPVR end.");
       }
   }


   /**
    * @param iPosition  clicked program position
    * @return --none
    */    
  private void deleteNPVR(int iPosition)
  {
      LogEx.d("TV", "deleteNPVR start.");
      // Strip positions map onto m_listPrevueInfos because getCurChannelPrevue appends the rows in
      // adapter order.
      String strPrevuecode = m_listPrevueInfos.get(iPosition).getPrevueCode();
      if (StringUtil.isEmptyString(strPrevuecode))
      {
          LogEx.e("TV", "strPrevueCode  is null,strPrevueCode: [" + strPrevuecode + "].");
          ShowMsg.showToast(TVActivity.this, 
                  ClientErrCode.getString(TVActivity.this, 
                                          R.string.common_toast_delete_failed,  
                                          ClientErrCode.getErrCode(6502, ClientErrCode.UIERRCODE_RECORD_DEL_DATA_NULL)));
      }
      else
      {
          LogEx.d("TV", "RecordCode: [" + strPrevuecode + "].");
          // The reply is handled in mloaderRecordDelete.showView.
          mloaderRecordDelete.setPrevueCode(strPrevuecode);
          mloaderRecordDelete.load();
          LogEx.d("TV", "deleteNPVR end.");
      }

   }
   
   /**
    * Starts playing the current channel.
    */    
   public void startPlay()
   {
       LogEx.d("TV", "start play start");
       // Nothing plays if the channel code, column code or name is null; that case is only logged.
       if (null != m_curChannelInfos)
       {
           String strChannelCode = m_curChannelInfos.getChannelcode();
           String strChannelName = m_curChannelInfos.getChannelname();
           String strClomnCode = m_curChannelInfos.getColumncode();         
           if ((null == strChannelCode) || (null == strClomnCode) || (null == strChannelName))
           {             
               LogEx.e("TV", "ChannelCode or clomnCode is null,ChannelCode: [" + strChannelCode + "],clomnCode: [" + strClomnCode + "].");
               
           }
           else
           {
               LogEx.d("TV", "ChannelCode: [" + strChannelCode + "],clomnCode: [" + strClomnCode + "],ChannelName: [" + strChannelName + "].");
               // Authentication parameters for the player manager. Content type "2" is the same
               // value that startMiniPlayer sends.
               Map<String, String> mapTemp = new HashMap<String, String>();
               mapTemp.put("auth_programcode", strChannelCode);
               mapTemp.put("auth_contenttype", "2");
               mapTemp.put("auth_columncode", strClomnCode);
               mapTemp.put("auth_terminalflag", String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));
               mapTemp.put("tv_channelname", strChannelName);
               if (m_basePlayerMgr != null)
               {
                   // Unlike startMiniPlayer, this passes the application context and classTVPlay,
                   // and sends no rating level, definition or DLNA URI.
                   m_basePlayerMgr.startPlay(mapTemp, PlayToast.getPlayToastMap(getApplicationContext()), getApplicationContext(), classTVPlay, true);
               }
               
               LogEx.d("TV", "start play end");

           }    
       }       
   }

   /**
    * Requests the favorite status of m_curChannelInfos, and the reply lands in
    * mloaderFavoriteStatusCheck.showView. showChannelFavoriteInfo calls this only when the channel
    * has no cached status yet.
    */
   private void sendFavoriteCheck()
   {
    LogEx.d("TV", "sendFavoriteCheck start");
    if (m_curChannelInfos==null)
    {
              LogEx.w("TV", "Selected Series's info is null.");
       }
    else
       {
           mloaderFavoriteStatusCheck.setFavoriteType(String.valueOf(FavoriteType.TYPE_FAVORITE_CHANNEL.getIntValue()));        
           mloaderFavoriteStatusCheck.setColumnCode(m_curChannelInfos.getColumncode());
           LogEx.d("TV", "m_vodDetailRsp.getColumnCode() = " + m_curChannelInfos.getColumncode());
           mloaderFavoriteStatusCheck.setContentCode(m_curChannelInfos.getChannelcode());
           LogEx.d("TV", "m_vodDetailRsp.getContentCode() = " + m_curChannelInfos.getChannelcode());
        mloaderFavoriteStatusCheck.load();
               LogEx.d("TV", "sendFavoriteCheck end");
    }
   }
   
    /**
     * Sends the add-favorite request for the current channel, including the terminal flag. The
     * reply lands in mloaderFavoriteAdd.showView, which updates the cache and the icon.
     */
    private void addFavoriteReq()
    {
        LogEx.d("TV", "addFavoriteReq start");
        if (m_curChannelInfos==null)
        {
            LogEx.d("TV", "m_vodDetailRsp is null.");
        }
        else
        {
            mloaderFavoriteAdd.setFavoriteType(String.valueOf(FavoriteType.TYPE_FAVORITE_CHANNEL.getIntValue()));
            mloaderFavoriteAdd.setContentCode(m_curChannelInfos.getChannelcode());
            mloaderFavoriteAdd.setColumnCode(m_curChannelInfos.getColumncode());
            mloaderFavoriteAdd.setTerminalFlag(String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));           
            mloaderFavoriteAdd.load();
            LogEx.d("TV", "addFavoriteReq end");
        }
    }
    
    /**
     * Sends the delete-favorite request with the same type and codes as the add request but
     * without the terminal flag. The reply lands in mloaderFavoriteDelete.showView.
     */
    private void delFavoriteReq()
    {
        LogEx.d("TV", "delFavoriteReq start");
        if (m_curChannelInfos==null)
        {
            LogEx.d("TV", "m_vodDetailRsp is null.");
        }
        else
        {
            mloaderFavoriteDelete.setFavoriteType(String.valueOf(FavoriteType.TYPE_FAVORITE_CHANNEL.getIntValue()));
            mloaderFavoriteDelete.setContentCode(m_curChannelInfos.getChannelcode());
            mloaderFavoriteDelete.setColumnCode(m_curChannelInfos.getColumncode());
            mloaderFavoriteDelete.load();
            LogEx.d("TV", "delFavoriteReq end");
        }
    }   
   
    /**
     * Selects the time scale entry of the current half hour.
     */    
   private void setSystemTimeSelected()
   {
	    // Works on the day being shown, so an offset of -1 uses yesterday's date with the current
	    // clock time.
	    Date date = TimeUtil.addOffset(TimeUtil.getNow(), Calendar.DATE, miPrevueDayTimeDistance);
		LogEx.i("TV", "date:" + date);
		String strTimeString;
		// Rounds down to the half hour: 14:47 becomes "14:30" and 09:05 becomes "09:00".
		if(Integer.parseInt(TimeUtil.format(date, "mm")) < 30)
		{
			strTimeString = String.format("%02d:%02d", Integer.parseInt(TimeUtil.format(date, "HH")), 0);		
		}
		else
		{
			strTimeString = String.format("%02d:%02d", Integer.parseInt(TimeUtil.format(date, "HH")), 30);
		}
        
        LogEx.i("TV", "strTimeString:" + strTimeString);
        // If the rounded time is not in ARRAY_TIME_SCALE_STRING, nothing is selected and
        // m_strCurSelectedTime keeps its previous value.
        for(int i = 0; i < ClientConst.ARRAY_TIME_SCALE_STRING.length; i++)
        {
            if(ClientConst.ARRAY_TIME_SCALE_STRING[i].equals(strTimeString))
            {
                m_galleryTime.setSelection(i);
                if (null != m_timeAdapter)
                {
                    m_timeAdapter.setClickPosition(i);
                    m_timeAdapter.notifyDataSetChanged();
                }
                m_strCurSelectedTime = ClientConst.ARRAY_TIME_SCALE_STRING[i];
                break;
            }
        }   

   }   

    /**
     * @param prevueList            prevue list of the channel
     * @param strCurSelectedTime    selected time, HH:mm
     * @return  position of the first prevue ending after the selected time
     */
    private int getCurTimePrevuePosition(List<TVPrevueQueryRsp> prevueList, String strCurSelectedTime)
    {
        // A null or empty list, or an empty selected time, gives position 0.
        if (null == prevueList || 0 == prevueList.size() || StringUtil.isEmptyString(strCurSelectedTime))
        {
            return 0;
        }
        // Only clock times in "HH:mm" are compared, so the date of a program's end has no effect
        // on the result.
        String strEndTime = TimeShowUtil.utc2Local(prevueList.get(prevueList.size() / 2).getUTCEndTime(),
                "yyyy.MM.dd HH:mm:ss", "HH:mm");
        // The middle program at index size/2 decides which half is scanned. A negative difference
        // scans from size/2+1 to the end, zero returns the middle, and a positive difference scans
        // from 0 through size/2. With 10 programs the middle is 5, so the scan covers 6..9 or
        // 0..5.
        int iBufdifTime = TimeShowUtil.getTimeDiffMinute(strCurSelectedTime, strEndTime, "HH:mm", 0);
        int iCount;
        int iPosition;
        // search only the half of the list that can hold the selected time
        if (iBufdifTime < 0)
        {
            iCount = prevueList.size();
            iPosition = prevueList.size() / 2 + 1;
        }
        else if (iBufdifTime == 0)
        {
            return prevueList.size() / 2;
        }
        else
        {
            iCount = prevueList.size() / 2 + 1;
            iPosition = 0;
        }
        for (int i = iPosition; i < iCount; i++)
        {
            LogEx.d("TV", "m_strCurSelectedTime = " + strCurSelectedTime);
            if (i >= 0 && i < prevueList.size())
            {
                String endTime = TimeShowUtil.utc2Local(prevueList.get(i).getUTCEndTime(), "yyyy.MM.dd HH:mm:ss", "HH:mm");
                LogEx.d("TV", " Prevue EndTime = " + endTime);
                int difEndTime = TimeShowUtil.getTimeDiffMinute(strCurSelectedTime, endTime, "HH:mm", 0);
                LogEx.d("TV", "difTime = " + difEndTime);
                if (difEndTime > 0)
                {
                    return i;
                }
            }
        }
        // When nothing in the scanned half matches, the last program is returned, for example when
        // the selected time is later than every end time.
        return prevueList.size() - 1;
    }

    /**
     * @param prevueList    prevue list of the channel
     * @return  position of the prevue playing now, -1 if none
     */
    private int getCurTimeDuringPrevuePosition(List<TVPrevueQueryRsp> prevueList)
    {
        // An empty list gives 0, not -1. setCurPlayPrevueContent checks for an empty list before
        // it calls this.
        if (null == prevueList || 0 == prevueList.size())
        {
            return 0;
        }
        // Times are compared as full UTC timestamps to the second, unlike the clock-only
        // comparison in getCurTimePrevuePosition.
        String epgTime = TimeUtil.formatUTC(TimeUtil.getNow(), "yyyy.MM.dd HH:mm:ss");
        LogEx.d("TV", "epgTime = " + epgTime);
        int iPosition = 0;
        int iCount = prevueList.size();
        LogEx.d("TV", "iPosition = " + iPosition + "   iCount = " + iCount);
        String begintime = prevueList.get(iCount / 2).getUTCBeginTime();
        String endtime = prevueList.get(iCount / 2).getUTCEndTime();
        // Both differences are measured from now to the middle program's begin and end. A negative
        // difEnd scans from the middle to the end, a difBegin of zero or less returns the middle,
        // and otherwise only indices below the middle are scanned. With 9 programs the middle is
        // 4, so the scans are 4..8 or 0..3.
        int difBegin = TimeShowUtil.getTimeDiffSeconds(epgTime, begintime, "yyyy.MM.dd HH:mm:ss", 0);
        int difEnd = TimeShowUtil.getTimeDiffSeconds(epgTime, endtime, "yyyy.MM.dd HH:mm:ss", 0);
        // search only the half of the list that can hold the current time
        if (difEnd < 0)
        {
            iPosition = iCount / 2;
        }
        else if (difBegin <= 0)
        {
            return iCount / 2;
        }
        else
        {
            iCount /= 2;
        }
        for (int i = iPosition; i < iCount; i++)
        {
            LogEx.d("TV", "m_strCurSelectedTime = " + epgTime);
            String beginTime = prevueList.get(i).getUTCBeginTime();
            String endTime = prevueList.get(i).getUTCEndTime();
            LogEx.d("TV", " Prevue EndTime = " + endTime);
            int difBeginTime = TimeShowUtil.getTimeDiffSeconds(beginTime, epgTime, "yyyy.MM.dd HH:mm:ss", 0);
            int difEndTime = TimeShowUtil.getTimeDiffSeconds(epgTime, endTime, "yyyy.MM.dd HH:mm:ss", 0);
            LogEx.d("TV", "difTime = " + difEndTime);
            // An index matches when both differences are zero or more, with the first measured
            // from the program's begin to now and the second from now to its end. When no scanned
            // program passes, -1 is returned.
            if (difBeginTime >= 0 && difEndTime >= 0)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param iChannelDisplayCount  channels shown per page
     * @return  channel page count
     */
    private int getChannelPageCount(int iChannelDisplayCount)
    {
        // Ceiling division of the total channel count by iChannelDisplayCount. 14 channels at 5
        // per page give 14 / 5 + 1 = 3 pages, while 10 channels give exactly 2.
        int iChannelTotalcount = 0;
        if (!ClientConst.IS_UI_DEMO_VERSION)
        {
            // The count taken from a handed-over search loader comes first, but the totalcount of
            // m_curChannelInfos replaces it whenever that value parses. A null or non-numeric
            // totalcount is caught and leaves the earlier value.
            if (0 != m_iloaderFromOtherCount)
            {
                iChannelTotalcount = m_iloaderFromOtherCount;
            }
            // With no current channel object the page count is 0, and showPageInfo then leaves the
            // label unchanged.
            if (null == m_curChannelInfos)
            {
                LogEx.w("TV", "getChannelPageCount m_curChannelInfos null");
                return 0;
            }
            try
            {
                iChannelTotalcount = Integer.valueOf(m_curChannelInfos.getTotalcount());
                LogEx.d("TV", "iChannelTotalcount =" + iChannelTotalcount);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Demo builds assume 14 channels, the same number ChannelInfoAdapter.getCount reports
            // in that mode.
            iChannelTotalcount = 14;
        }
        int iChannelPageCount;
        if (iChannelTotalcount % iChannelDisplayCount == 0)
        {
            iChannelPageCount = iChannelTotalcount / iChannelDisplayCount;
        }
        else
        {
            iChannelPageCount = iChannelTotalcount / iChannelDisplayCount + 1;
        }
        LogEx.d("TV", "iChannelTotalcount =" + iChannelTotalcount);
        LogEx.d("TV", "m_curChannelInfos = " + m_curChannelInfos);
        return iChannelPageCount;
    }

    /**
     * Maps each row view that PrevueInfoAdapter inflates to its description ScrollView. Entries
     * are only ever added, and onDestroy hides every ScrollView in the map.
     */
    private Map<View, ScrollView> mMapScrollView = new HashMap<View, ScrollView>();
    /**
     * Date label and day arrows found in bindWidget; the arrows change miPrevueDayTimeDistance
     * through onClick.
     */
    private TextView mtvewDate;
    private ImageView mimgvewPreDay;
	private ImageView mimgvewNextDay;
	private RelativeLayout mrlayoutPrevueProgramDetail;
    @Override
    public void onClick(View vew)
    {
        switch (vew.getId())
        {
            case R.id.tv_imagevew_pre_day:
                // Moves one day back and re-enables the next-day arrow. Reaching
                // miMaxPreDayForPrevue disables this arrow and clamps the offset: from -6 a press
                // gives -7, which is at the bound, so the arrow turns grey.
                --miPrevueDayTimeDistance;
                mimgvewNextDay.setEnabled(true);
                mimgvewNextDay.setBackgroundResource(R.drawable.tv_program_next_day);
                if(miPrevueDayTimeDistance <= miMaxPreDayForPrevue)
                {
                    mimgvewPreDay.setEnabled(false);
                    mimgvewPreDay.setBackgroundResource(R.drawable.tv_program_pre_day_cannot_click);
                    miPrevueDayTimeDistance = miMaxPreDayForPrevue;
                }
                LogEx.i("TV", "miPrevueDayTimeDistance:" + miPrevueDayTimeDistance);

                // The label updates right away, but updatePrevueInfos may defer the reload to
                // onPlayerClosed when the detail panel is open.
                updateLocalDate();
                updatePrevueInfos();
                break;
            case R.id.tv_imagevew_next_day:
                // Moves one day ahead and re-enables the previous-day arrow. From +5 a press gives
                // +6, which reaches miMaxNextDayForPrevue and disables the next-day arrow.
                ++miPrevueDayTimeDistance;
                mimgvewPreDay.setEnabled(true);
                mimgvewPreDay.setBackgroundResource(R.drawable.tv_program_pre_day);
                if(miPrevueDayTimeDistance >= miMaxNextDayForPrevue)
                {
                    mimgvewNextDay.setEnabled(false);
                    mimgvewNextDay.setBackgroundResource(R.drawable.tv_program_next_day_cannot_click);
                    miPrevueDayTimeDistance = miMaxNextDayForPrevue;
                }
                LogEx.i("TV", "miPrevueDayTimeDistance:" + miPrevueDayTimeDistance);

                updateLocalDate();
                updatePrevueInfos();
                break;
            case R.id.tv_imgvew_program_detail_favorites:
                // When needShowLoginWnd(1) returns true the click ends here. Otherwise the click
                // is refused with a hint while m_bIsQueryingData is set.
                if(LoginPopupWindow.getInstance((MainFrameActivity)getParent()).needShowLoginWnd(1))
                {
                	break;
                }
                else if (m_bIsQueryingData)
                {
                    ShowMsg.showToast(this, R.string.app_hint_load_data);
                }
                else
                {
                	if(null != m_mapChannelIsFavorites && null != m_curChannelInfos && null != m_curChannelInfos.getChannelcode())
                	{
    					// Boolean.TRUE.equals treats a channel that was never checked, whose cache
    					// value is null, as not a favorite, so the click sends an add request.
    					if (Boolean.TRUE.equals(m_mapChannelIsFavorites.get(m_curChannelInfos.getChannelcode())))
                        {
    					    delFavoriteReq();
    					}
                        else
                        {
                            addFavoriteReq();    
                        }
                	}

                }

                break;            
            case R.id.tv_rlayout_program_detail_close:
            	// The close button does nothing while the player manager's getPlayState returns
            	// true; skipToTVPlayer sets that state back to false.
            	if(null != m_basePlayerMgr && m_basePlayerMgr.getPlayState())
            	{
            		break;
            	}
            	// With an embedded player, closing happens in two steps: isClosePrevueDetail
            	// records the request, and onPlayerClosed hides the panel after the player is
            	// gone. Without an embedded player, the panel and play background are hidden at
            	// once.
            	if(null != mNexPlayerTV || null != mMediaPlayerTV)
            	{
            		isClosePrevueDetail = true;
            		stopMiniPlayer();
            	}
                else
                {
                	m_llayoutProgramDetail.setVisibility(View.GONE);
                    m_gvewPrevueInfo.setScrollable(true);
                    m_bIsPrevueDetailShow = false;
                    RelativeLayout rlayoutPlay = (RelativeLayout) findViewById(R.id.tv_rlayout_play_bg);
                    rlayoutPlay.setVisibility(View.GONE);
                }
                
                break;
            default:
                break;
        }
    }

	/**
	 * Shows the date of the day being shown with the pattern "EEE dd MMMMM". When the offset is 0,
	 * the localized "today" text is added in front.
	 */
	private void updateLocalDate() {
		String strDate = TimeUtil.format(TimeUtil.addOffset(TimeUtil.getNow(), Calendar.DATE, miPrevueDayTimeDistance), "EEE dd MMMMM");
        if (miPrevueDayTimeDistance == 0)
        {
            strDate = getResources().getString(R.string.tv_program_date_today) + " " + strDate;
        }
		mtvewDate.setText(strDate);
	}

	/**
	 * Reloads the schedule after a day change. With the detail panel open, the reload is deferred:
	 * isUpdatePrevue is set, the player is stopped, and onPlayerClosed runs a refresh that also
	 * reloads NPVR data and channel detail, which the direct path here does not.
	 */
	private void updatePrevueInfos()
	{
		LogEx.d("TV", "refresh data");
		if (ClientConst.IS_UI_DEMO_VERSION)
        {
			m_llayoutProgramDetail.setVisibility(View.GONE);
			m_gvewPrevueInfo.setScrollable(true);
            m_bIsPrevueDetailShow = false;
        }
		else if (m_bIsPrevueDetailShow)
        {
			isUpdatePrevue = true;
			stopMiniPlayer();
        }
        else
        {
        	// The time scale is reset for the new day first, and then the program strip is cleared
        	// and requested for the current offset.
        	setSystemTimeSelected();
        	refreshPrevueListControl();  
    		refreshPrevueInfos();
        }
	}

    /**
     * Last position passed to onItemClick from either gallery. dealPrevueInfos and onPlayerClosed
     * use it as the channel highlight, so a time-scale click in between changes the value they
     * read.
     */
    private int i_position;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int iPosition,
            long id)
    {
    	i_position = iPosition;
        switch (parent.getId())
        {
            case R.id.tv_gallery_time_mark:
                //set time list control to current click position
                if (null != m_timeAdapter)
                {
                    m_timeAdapter.setClickPosition(iPosition);
                    m_timeAdapter.notifyDataSetChanged();
                }
                
                LogEx.d("TV", "Time list onClick, set current prevue selected");
                // The clicked slot becomes the selected time, and the program strip moves to the
                // first program ending after it; choosing "20:00" selects the first program whose
                // end is later than 20:00.
                m_strCurSelectedTime =  ClientConst.ARRAY_TIME_SCALE_STRING[iPosition];
                if (null != m_listPrevueInfos)
                {
                        m_iCurTimePrevuePosition = getCurTimePrevuePosition(m_listPrevueInfos, m_strCurSelectedTime);
                        LogEx.d("TV", "iPrevuePosition = " + m_iCurTimePrevuePosition);
                        m_gvewPrevueInfo.setSelection(m_iCurTimePrevuePosition );                     
                }
                else
                {
                    LogEx.d("TV", "CurPrevueInfos NULL");
                }
                
                break;
            case R.id.tv_gallery_channel_info:
                //get the current click channel info                 
                if(null == m_basePlayerMgr)
                {
                	LogEx.w("TV", "m_basePlayerMgr == null");
                }
                // Channel clicks are ignored while getPlayState returns true, so m_curChannelInfos
                // cannot change during a start.
                if(m_basePlayerMgr != null && m_basePlayerMgr.getPlayState())
                	break;
                LogEx.d("TV", "channel clicked position = " + iPosition);
                // m_curChannelInfos is overwritten before the code decides whether this is a new
                // channel, so both branches below work on the clicked channel.
                setCurChannelInfos(iPosition);
               
                // A different channel resets the day offset to today and reloads the schedule. A
                // click on the channel that is already chosen opens it or plays it again instead.
                if (m_iCurClickPosition != iPosition)
                {
                	miPrevueDayTimeDistance = 0;
                	 updateLocalDate();
                    m_iCurClickPosition = iPosition;
                    dealPrevueInfos();
                }
                else
                {
                	// Playback goes ahead when guest watching is allowed or needShowLoginWnd(1)
                	// returns false.
                	if(ClientSwithConfig.isSupportGuestWatch() || !LoginPopupWindow.getInstance((MainFrameActivity)getParent()).needShowLoginWnd(1))
                    {
	                    if (m_bIsPrevueDetailShow)
	                    {	
	                        setCurPlayPrevueContent();
	                        String strMediaServiceType = m_curChannelInfos.getMediaservices();
	                        LogEx.d("TV", "strMediaServiceType is: " + strMediaServiceType);
	                        // In the combined HLS/RTSP configuration, a channel whose media
	                        // service is RTSP alone is not played in the mini player; only the
	                        // play background is shown.
	                        if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()).equals(ClientSwithConfig.getMediaServiceType())  
	                                && String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(strMediaServiceType))
	                        {
	                            RelativeLayout irlayoutPlay = (RelativeLayout) findViewById(R.id.tv_rlayout_play_bg);
	                            irlayoutPlay.setVisibility(View.VISIBLE); 
	                            break;  
	                        }
	                        long lCurrentTime = System.currentTimeMillis();
	                        // Replay clicks within 1000 ms of the last accepted one are dropped.
	                        // Clicks at 0 ms and 800 ms play once, and a third at 1200 ms is
	                        // accepted, because the dropped click does not move the reference
	                        // time.
	                        if(Math.abs(lCurrentTime - mlLastPlayClickTime) <= 1000)
	                        	break;
	                        mlLastPlayClickTime = lCurrentTime;
	                        if(m_basePlayerMgr != null && m_basePlayerMgr.getPlayState())
	                        	break;
	                        // A restart happens only when no player has been embedded yet
	                        // (mbSkipOK false) or when the embedded one reports that it is not
	                        // playing. With mbSkipOK true, mNexPlayerTV playing and no
	                        // mMediaPlayerTV, neither condition holds and nothing restarts.
	                        if((mbSkipOK && mNexPlayerTV != null && !mNexPlayerTV.getPlayState())
	                        		|| (!mbSkipOK))
	                        	startMiniPlayer();
	                        else if((mbSkipOK && mMediaPlayerTV != null && !mMediaPlayerTV.getPlayState())
	                        		|| (!mbSkipOK))
	                        	startMiniPlayer();
	                    }
	                    else
	                    {
	                        // With the panel closed, a click on the current channel opens it
	                        // through dealPlayInfos.
	                        dealPlayInfos();
	                    }      
	                    
	                    if (null != m_adapterChannel)
	                    {
	                    	m_adapterChannel.setClickPosition(iPosition);
	                    }
                    }
                    
                }
                break;                  
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> vew, View vewConvert,
            int iPosition, long id)
    {
        switch (vew.getId())
        {
            case R.id.tv_gallery_channel_info:
                LogEx.d("TV", "Channel selected position = " + iPosition);
                // The page label is computed from position + 3. With 5 per page and 14 channels,
                // position 0 gives 3 (page 1), position 7 gives 10 (page 2), and position 13 gives
                // 16 (page 4, clamped to 3).
                showPageInfo(iPosition+3);
                
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> vew)
    {
        LogEx.d("TV", "onNothingSelected");
    }


    /**
     * dealPlayInfos       deal the play 
     * @return  none
     */
    private void dealPlayInfos()
    {
        LogEx.d("TV", "show player");
        // Demo builds open the panel with fixed texts and start no player.
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            m_bIsPrevueDetailShow = true;
            m_llayoutProgramDetail.setVisibility(View.VISIBLE);
            m_gvewPrevueInfo.setScrollable(false);
            setCurPlayPrevueContent();
        }
        else
        {
            // The panel is refused with a hint while channel or prevue data is still loading,
            // because its text comes from the loaded schedule.
            if (m_bIsQueryingData || m_bIsQueryingPrevueData)
            {
                ShowMsg.showToast(this, R.string.app_hint_load_data);
            }
            else
            {
            	m_llayoutProgramDetail.setVisibility(View.VISIBLE);   
                if(null != m_gvewPrevueInfo)
                    m_gvewPrevueInfo.setScrollable(false);
                m_bIsPrevueDetailShow = true;
                // The favorite icon comes from the cache, or a check request is sent when this
                // channel has no cached status yet.
                showChannelFavoriteInfo(); 
                setCurPlayPrevueContent();
                String strMediaServiceType = m_curChannelInfos.getMediaservices();
                LogEx.d("TV", "strMediaServiceType is: " + strMediaServiceType);
                // Same RTSP-only rule as in onItemClick: the play background is shown instead of
                // starting the mini player.
                if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()).equals(ClientSwithConfig.getMediaServiceType())  
                        && String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(strMediaServiceType))
                {
                    RelativeLayout irlayoutPlay = (RelativeLayout) findViewById(R.id.tv_rlayout_play_bg);
                    irlayoutPlay.setVisibility(View.VISIBLE);   
                }
                else
                {
                    startMiniPlayer();
                }                
            }           
        }
    }
 
    /**
     * dealPrevueInfos       refresh the prevue data after a channel click
     */
    private void dealPrevueInfos()
    {
    	LogEx.d("TV", "Channel click refresh data");
    	if (ClientConst.IS_UI_DEMO_VERSION)
        {
			m_llayoutProgramDetail.setVisibility(View.GONE); 
			m_gvewPrevueInfo.setScrollable(true);
            m_bIsPrevueDetailShow = false;
        }
		else if (m_bIsPrevueDetailShow)
        {
			// With the panel open, the whole refresh is deferred to onPlayerClosed through
			// isUpdatePrevue. That code repeats the else branch below, so the two must be kept in
			// step.
			isUpdatePrevue = true;
			stopMiniPlayer();
        }
        else
        {
        	if (null != m_adapterChannel)
            {
            	// Highlights i_position, which the onItemClick that led here has just set.
            	m_adapterChannel.setClickPosition(i_position);
            	m_adapterChannel.notifyDataSetChanged();
            }
        	setSystemTimeSelected();
        	refreshPrevueListControl();  
			// The old channel's NPVR list is dropped before the new one is requested, so isDelNPVR
			// finds no match until the NPVR reply arrives.
			m_listOneChannelNpvrResultMaps = null;
			m_adapterChannel.prepareAllNpvrData();  
    		// The record icons depend on two separate replies: isTvodenable reads
    		// m_rtspChannelDetailInfos from the detail reply, and the rows themselves come from
    		// the prevue reply.
    		queryChannelDetail();         
    		refreshPrevueInfos();   
        }
    }
    

    /**
     * set the current click channel to m_curChannelInfos
     * @param  iCurChannelPosiition, current click channel position
     * @return  none
     */
    private void setCurChannelInfos(int iCurChannelPosiition)
    {
    	LogEx.d("TV", "setCurChannelInfos start");
    	// getItem reads from the handed-over search loader when there is one, otherwise from the
    	// channel loader.
    	Map<String, Object> mapResults = (Map<String, Object>) m_adapterChannel.getItem(iCurChannelPosiition);      
        if (null == mapResults)
        {
        	LogEx.w("TV", "setCurChannelInfos mapResults null");
            // A missing row replaces the object with an empty one, so its codes read as null and
            // startMiniPlayer and startPlay only log and return.
            m_curChannelInfos = new TVChannelQueryRsp();      
        }            
        else
        {
            LogEx.d("TV", (String) mapResults.get("totalcount"));
            LogEx.d("TV", (String) mapResults.get("tv_columncode"));
            LogEx.d("TV", (String) mapResults.get("tv_channelname"));
            LogEx.d("TV", (String) mapResults.get("tv_mediaservices"));
            LogEx.d("TV", (String) mapResults.get("tv_channelcode"));
            LogEx.d("TV", (String) mapResults.get("tv_filename"));
            LogEx.d("TV", (String) mapResults.get("tv_npvravailable"));
            LogEx.d("TV", (String) mapResults.get("tv_tvodavailable"));
            LogEx.d("TV", (String) mapResults.get("tv_ratingid"));
            LogEx.d("TV", "tv_advertisecontent:"+(String) mapResults.get("tv_advertisecontent"));
            // Fields are copied into the same object in place, using the keys listed in
            // getChannelQueryResultFieldList, so every holder of m_curChannelInfos sees the new
            // channel at once.
            m_curChannelInfos.setTotalcount((String) mapResults.get("totalcount"));
            m_curChannelInfos.setColumncode((String) mapResults.get("tv_columncode"));
            m_curChannelInfos.setChannelname((String) mapResults.get("tv_channelname"));
            m_curChannelInfos.setMediaservices((String) mapResults.get("tv_mediaservices"));
            m_curChannelInfos.setChannelcode((String) mapResults.get("tv_channelcode"));
            m_curChannelInfos.setFilename((String) mapResults.get("tv_filename"));
            m_curChannelInfos.setNpvravailable((String) mapResults.get("tv_npvravailable"));
            m_curChannelInfos.setTvodavailable((String) mapResults.get("tv_tvodavailable"));
            m_curChannelInfos.setRatingid((String) mapResults.get("tv_ratingid"));
            m_curChannelInfos.setMixno((String) mapResults.get("tv_mixno"));
            m_curChannelInfos.setAdvertiseContent((String) mapResults.get("tv_advertisecontent"));
        }        

    }
    
    /**
     * Clears the prevue lists and queries the prevues of the current channel.
     */    
    private void refreshPrevueInfos()
    {
    	if (m_listPrevueInfos != null)
    	{
    		m_listPrevueInfos.clear();
    	}
    	// Today's list is cleared only while today is shown, so browsing other days keeps the
    	// detail panel's current program available.
    	if (m_listCurPrevueInfos != null && miPrevueDayTimeDistance == 0)
    	{
    		m_listCurPrevueInfos.clear();
    	}
        if (null != m_adapterPrevue)
        {
			// The loader's cached rows are dropped and the strip is redrawn empty before the new
			// request goes out.
			m_adapterPrevue.m_loaderPrevueData.clear();
			m_adapterPrevue.notifyDataSetChanged();
            // The column and channel codes are copied now; the loader's getRequest builds the
            // request from them and from miPrevueDayTimeDistance.
            m_adapterPrevue.setCode(m_curChannelInfos.getColumncode(), m_curChannelInfos.getChannelcode());
            // prepareAllPrevueData sets m_bIsQueryingPrevueData, and the loader's
            // onFirstPageDataReady clears it again.
            m_adapterPrevue.prepareAllPrevueData();
        }
    }

    /**
     * showChannelFavoriteInfo  show channel favorite info
     */ 
    private void showChannelFavoriteInfo()
    {
        // A channel with no cached status shows the unfavorite icon until the check reply sets the
        // right one.
        if (null == m_mapChannelIsFavorites.get(m_curChannelInfos.getChannelcode()))
        {
            m_imgvewChannelFavorites.setImageResource(R.drawable.tv_program_detail_unfavorite);
            sendFavoriteCheck();
        }
        else
        {
            // The comparison unboxes the cached Boolean; the null case is already handled above.
            if (true == m_mapChannelIsFavorites.get(m_curChannelInfos.getChannelcode()))
            {
                m_imgvewChannelFavorites.setImageResource(R.drawable.tv_program_detail_favoriteed);
            }
            else
            {
                m_imgvewChannelFavorites.setImageResource(R.drawable.tv_program_detail_unfavorite);
            }
            LogEx.d("TV", "Channel favorites status has checked");
        }
            
    }

    
    
    /**
     * Shows the "current page/page count" text of the channel list.
     * @param iPosition
     */
    private void showPageInfo(int iPosition)
    {
        // A negative position is only logged, and the label is left unchanged.
        if (iPosition < 0)
        {
            LogEx.e("TV", "error position = " + iPosition);
        }
        else
        {
            m_iChannelPageCount = getChannelPageCount(m_iChannelDisplayCount);
            
            LogEx.d("TV", "m_iChannelPageCount = " + m_iChannelPageCount);
            if (m_iChannelDisplayCount != 0 && m_iChannelPageCount != 0)
            {
                m_tvewChannelPageInfo.setVisibility(View.VISIBLE);
                int iCurChannelPage = 0;
                // Ceiling of iPosition / m_iChannelDisplayCount, clamped to the page count. With 5
                // per page, 10 gives page 2 and 11 gives page 3.
                if (iPosition % m_iChannelDisplayCount == 0)
                {
                    iCurChannelPage = iPosition / m_iChannelDisplayCount;
                }
                else
                {
                    iCurChannelPage = iPosition / m_iChannelDisplayCount + 1;
                }
                if (iCurChannelPage > m_iChannelPageCount)
                {
                    iCurChannelPage = m_iChannelPageCount;
                }
                
                m_tvewChannelPageInfo.setText(iCurChannelPage + "/" + m_iChannelPageCount); 
            }
        }
        
        
    }

    private void stopMiniPlayer()
    {
    	mbSkipOK = false;
    	// mNexPlayerTV is checked before mMediaPlayerTV. With neither embedded, onPlayerClosed
    	// runs at once with m_bCloseActivity still false, so the pending flags are handled and no
    	// view is removed.
    	if(mNexPlayerTV != null)
    	{
    		m_bCloseActivity = true;
    		// When uninitPlayer returns false, onPlayerClosed runs here at once. When it returns
    		// true, the deferred close or refresh waits for the player's own onPlayerClosed
    		// callback.
    		if(!mNexPlayerTV.uninitPlayer())
    			onPlayerClosed();
    		mNexPlayerTV = null;
    	}
    	else if(mMediaPlayerTV != null)
        {
    		m_bCloseActivity = true;
	       	if(!mMediaPlayerTV.uninitPlayer())
    			onPlayerClosed();
    		mMediaPlayerTV = null;
        }
    	else
    		onPlayerClosed();
    }

    private void startMiniPlayer()
    {
    	// Stays false until skipToTVPlayer embeds the new player.
    	mbSkipOK = false;
    	LogEx.d("TV", "showMiniPlayer start");
        String strChannelCode = m_curChannelInfos.getChannelcode();
        String strChannelName = m_curChannelInfos.getChannelname();
        String strClomnCode = m_curChannelInfos.getColumncode();
        String strRatingId = m_curChannelInfos.getRatingid();
        // The rating id is required here in addition to the fields that startPlay checks. If any
        // value is null the problem is only logged and nothing starts.
        if ((null == strChannelCode) || (null == strClomnCode) || (null == strChannelName) || null == strRatingId)
        {             
            LogEx.e("TV", "ChannelCode or clomnCode is null,ChannelCode: [" + strChannelCode + "],strChannelName: [" +strChannelName +"].,clomnCode: [" + strClomnCode + "].,strRatingId["+strRatingId+"].");
             
        }
        else
        {
            LogEx.d("TV", "ChannelCode: [" + strChannelCode + "],clomnCode: [" + strClomnCode + "],ChannelName: [" + strChannelName + "].["+strRatingId+"].");
            Map<String, String> mapTemp = new HashMap<String, String>();
            mapTemp.put("auth_programcode", strChannelCode);
            mapTemp.put("auth_contenttype", "2");
            mapTemp.put("auth_columncode", strClomnCode);
            mapTemp.put("auth_terminalflag", String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));
            mapTemp.put("tv_channelname", strChannelName);
            mapTemp.put("currentlevel", strRatingId);
            mapTemp.put("tv_advertisecontent", m_curChannelInfos.getAdvertiseContent());
            // The definition comes from the HLS entry of the channel detail reply. When that entry
            // is missing or empty, "1" is sent for both tv_definition and auth_definition.
            TVChannelInfoRsp hlsInfos = getChannelDetailInfos(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue());
            if (null == hlsInfos || StringUtil.isEmptyString(hlsInfos.getDefinition()))
            {
                LogEx.d("TV", "Channel Definition null");
                mapTemp.put("tv_definition", "1");
                mapTemp.put("auth_definition", "1");
            }
            else
            {
                mapTemp.put("tv_definition", hlsInfos.getDefinition());
                mapTemp.put("auth_definition", hlsInfos.getDefinition());
                LogEx.d("TV", "m_channelDetailRsp.getDefinition() = " + hlsInfos.getDefinition());
            }
            // Media service "2" is sent whatever the channel's own mediaservices value is.
            mapTemp.put("tv_mediaservice", "2");
            mapTemp.put("tv_channelcode", strChannelCode);
            mapTemp.put("tv_columncode", strClomnCode);
            LogEx.d("TV", "getTvURI4DLNA \u2014\u2014\u2014\u2014\u2014\u2014" + URI4DLNAManager.getTvURI4DLNA(m_curChannelInfos));
            mapTemp.put("playuri4dlna", URI4DLNAManager.getTvURI4DLNA(m_curChannelInfos));
            if (m_basePlayerMgr != null)
            {
                // Passes the parent activity as context and TVPlayer.class. skipToTVPlayer later
                // builds the intent with classTVPlay and chooses the embedded type from
                // ClientSwithConfig.getPlayer().
                m_basePlayerMgr.startPlay(mapTemp, PlayToast.getPlayToastMap(getApplicationContext()), getParent(), TVPlayer.class, true);
            }
            else
            {
            	LogEx.w("TV", "m_basePlayerMgr == null");
            }
            
            LogEx.d("TV", "staMiniPlayer end");
        }
    }
   
    @Override
    public void skipToTVPlayer(Bundle bundle)
    {      
    	// A player view left over from an earlier start is removed before a new one is added.
    	if(null != m_llyoutTVPlayer && m_llyoutTVPlayer.indexOfChild(m_playerTVViewShow) >= 0)
    	{
    		LogEx.w("TV", "removeView");
    		m_llyoutTVPlayer.removeView(m_playerTVViewShow);   
    	}
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, classTVPlay);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When m_basePlayerMgr reports that it is not playing, the start is dropped and only the
        // wait dialog is closed. A null manager falls into the embedding branch.
        if(null != m_basePlayerMgr && !m_basePlayerMgr.getPlayState())
        {
        	m_basePlayerMgr.dismissWaitDialog();
        }
        else
        {
	        // The player runs as the "Player" child of the parent's LocalActivityManager, and the
	        // decor view of its window is added into m_llyoutTVPlayer.
	        Window wnd = m_activityMainFrame.getLocalActivityManager().startActivity("Player",
	                intent);
	        // Which field is set depends on the configured player name. Any other name leaves both
	        // fields null, so stopMiniPlayer would then call onPlayerClosed directly.
	        if (ClientSwithConfig.getPlayer().equals("MediaPlayer"))
	        {
	        	mMediaPlayerTV = (TVPlayerActivity)(m_activityMainFrame.getLocalActivityManager().getActivity("Player"));
	        	mMediaPlayerTV.setITVPlayerInstance(this);
	        }
	        else if (ClientSwithConfig.getPlayer().equals("NexPlayer"))
	        {
	        	mNexPlayerTV = (TVPlayer)(m_activityMainFrame.getLocalActivityManager().getActivity("Player"));
	        	mNexPlayerTV.setITVPlayerInstance(this);
	        }
	        m_playerTVViewShow = wnd.getDecorView();
	        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
	                DisplayManager.getRealWidth(540), DisplayManager.getRealWidth(324));
	        m_playerTVViewShow.setLayoutParams(parms);
	        m_rlyoutTVPlayerParent.setBackgroundResource(R.drawable.tv_player_bg);
	        m_llyoutTVPlayer.addView(m_playerTVViewShow);
	        if(null != m_basePlayerMgr)
	        {
	        	// Clearing the play state re-enables channel clicks and the close button. mbSkipOK
	        	// then lets onItemClick check the embedded player's own state.
	        	m_basePlayerMgr.setPlayState(false);
	        	LogEx.d("TV", "m_basePlayerMgr == " + m_basePlayerMgr.getPlayState());
	        }
	        mbSkipOK = true;
	        LogEx.d("TV", "skipToTVPlayer end");
        }
    }
    
    /**
     * Returns the entry of the current channel's detail list whose mediaservice equals iMediaType.
     * It returns null when the channel has no detail list or no such entry, and with several
     * matches the last one wins.
     */
    private TVChannelInfoRsp getChannelDetailInfos(int iMediaType)
    {
        TVChannelInfoRsp rsp = null;
        if (null != m_mapChannelDetailInfo && null != m_curChannelInfos)
        {
            List<TVChannelInfoRsp> channelDetailInfo = m_mapChannelDetailInfo.get(m_curChannelInfos.getChannelcode());
            if (null == channelDetailInfo)
            {
                LogEx.w("TV", "channelDetailInfo null");
            }
            else
            {                
                rsp = null;
                for (int i = 0; i < channelDetailInfo.size(); i++)
                {
                    if (channelDetailInfo.get(i).getMediaservice().equals(String.valueOf(iMediaType)))
                    {
                        rsp = channelDetailInfo.get(i);
                    }
                }
            }
        }
        else
        {
            LogEx.w("TV", "mapChannelDetailInfo or curChannelInfos null");
        }
        return rsp;        
    }

	/**
	 * Fills the detail panel with the program that is airing now, taken from today's list rather
	 * than from the day being browsed.
	 */
	private void setCurPlayPrevueContent() 
	{
		if (ClientConst.IS_UI_DEMO_VERSION)
		{
			m_tvewCurPlayPrevueName.setText("FFFFFFFFDSSSFDDDDDFFFDDFFFFFFFFDFFFD");
			m_tvewCurPlayPrevueDurtion.setText("6:30-12:30 am");
			m_tvewCurPlayPrevueDescribe.setText("XXXXXXXXFFFFFFFXXXXXXXXXXXXXXXXXX");
		}
    	else
    	{
    	    LogEx.d("TV", "setCurPlayPrevueContent start");

			// The texts are cleared first, so a failed lookup leaves the panel blank instead of
			// showing the previous channel's program.
			m_tvewCurPlayPrevueName.setText("");
			m_tvewCurPlayPrevueDurtion.setText("");
			m_tvewCurPlayPrevueDescribe.setText("");
    	    // Set program name time and describe
    	    if (null == m_listCurPrevueInfos || 0 == m_listCurPrevueInfos.size())
    	    {
    	        LogEx.w("TV", "m_listCurPrevueInfos null");
    	    }
    	    else
    	    {
    	    	// If the last program of today fails isTimeAfterEpgTime, the lookup is skipped and
    	    	// the panel stays blank.
    	    	String lastEndTime = m_listCurPrevueInfos.get(m_listCurPrevueInfos.size() - 1).getUTCEndTime();
				if(!isTimeAfterEpgTime(lastEndTime))
				{
					LogEx.w("TV", "time before epg time");
				}
				else
				{
					int iEpgTimePosition = getCurTimeDuringPrevuePosition(m_listCurPrevueInfos);
					LogEx.d("TV", "iEpgTimePosition = " + iEpgTimePosition);
					// A result of -1 (no program covers now, for example a gap in the schedule)
					// leaves the texts blank.
					if (m_listCurPrevueInfos.size() <= iEpgTimePosition || -1 == iEpgTimePosition)
					{
						LogEx.w("TV", "m_listCurPrevueInfos.size() <= iEpgTimePosition");
					}
					else
					{
						String programBeginTime = TimeShowUtil.utc2Local(m_listCurPrevueInfos
								.get(iEpgTimePosition).getUTCBeginTime(), "yyyy.MM.dd HH:mm:ss", "HH:mm");
						String programEndTime = TimeShowUtil.utc2Local(m_listCurPrevueInfos
								.get(iEpgTimePosition).getUTCEndTime(), "yyyy.MM.dd HH:mm:ss", "HH:mm");
						if (!StringUtil.isEmptyString(programEndTime)
								&& !StringUtil.isEmptyString(programBeginTime))
						{
							m_tvewCurPlayPrevueDurtion.setText(programBeginTime.concat("-").concat(programEndTime));   
						}

						String strPrevueName = m_listCurPrevueInfos.get(iEpgTimePosition).getPrevueName();
						if (!StringUtil.isEmptyString(strPrevueName))
						{
							m_tvewCurPlayPrevueName.setText(strPrevueName);
						}
						else
						{
							LogEx.w("TV", "m_listCurPrevueInfos.get(iPosition).getPrevuename() = "
									+ strPrevueName);
						}

						String strPrevueDescription = m_listCurPrevueInfos.get(iEpgTimePosition).getDescription();
						if (!StringUtil.isEmptyString(strPrevueDescription))
						{
							m_tvewCurPlayPrevueDescribe.setText(strPrevueDescription);
						}
						else
						{
							LogEx.w("TV", "m_listCurPrevueInfos.get(iPosition).getDescription() = "
									+ strPrevueDescription);
						}
					}
				}

    	    }    	    
    	}

    }

	/**
	 * Compares a UTC "yyyy.MM.dd HH:mm:ss" time with now in UTC, to the second. It returns true
	 * when getTimeDiffSeconds from the given time to now is zero or negative. The callers pass end
	 * times.
	 */
	private boolean isTimeAfterEpgTime(String strBeginTime) 
	{
        String epgTime = TimeUtil.formatUTC(TimeUtil.getNow(), "yyyy.MM.dd HH:mm:ss");
        LogEx.d("TV", "strBeginTime = " + strBeginTime);
        LogEx.d("TV", "EpgTime() = "+epgTime);
        
        int iDiffMinute = TimeShowUtil.getTimeDiffSeconds(strBeginTime, epgTime, "yyyy.MM.dd HH:mm:ss", 0);
        LogEx.d("TV", "isTimeAfterEpgTime iDiffMinute = " + iDiffMinute);
        
        return iDiffMinute <= 0;
    
	}
    
	/**
	 * Today's schedule of the clicked channel, used by the detail panel.
	 */
	private List<TVPrevueQueryRsp> m_listCurPrevueInfos;     //current click channel prevue list
    /**
     * Schedule of the day being shown; addNPVR and deleteNPVR index it by prevue position.
     */
    private List<TVPrevueQueryRsp> m_listPrevueInfos;
    
    /**
     * Only hides the no-program text; the prevue reply shows it again when a load fails.
     */
    private void refreshPrevueListControl()
    {
        m_tvewNoProgram.setVisibility(View.GONE);        
    }

    /**
     * Field names requested by the channel query. setCurChannelInfos and the channel showView read
     * the rows by these keys, so a rename must be made in all three places.
     */
    private List<String> getChannelQueryResultFieldList()
    {
        List<String> listResultFields = new ArrayList<String>();
        listResultFields.add("totalcount");
        listResultFields.add("tv_columncode");
        listResultFields.add("tv_channelname");
        listResultFields.add("tv_mediaservices");
        listResultFields.add("tv_channelcode");
        listResultFields.add("tv_filename");
        listResultFields.add("tv_npvravailable");
        listResultFields.add("tv_tvodavailable");
        listResultFields.add("tv_ratingid");
        listResultFields.add("tv_mixno");
        listResultFields.add("tv_advertisecontent");
        
        return listResultFields;
    }

    /**
     * Field names requested for prevue rows. getCurChannelPrevue and the prevue showView read the
     * rows by these keys.
     */
    private List<String> getPrevueQueryResultFieldList()
    {
        List<String> listResultFields = new ArrayList<String>();
        listResultFields.add("totalcount");
        listResultFields.add("tv_prevuecode");
        listResultFields.add("tv_prevuename");
        listResultFields.add("tv_channelcode");
        listResultFields.add("tv_systemrecordenable");
        listResultFields.add("tv_privaterecordenable");
        listResultFields.add("tv_begintime");
        listResultFields.add("tv_endtime");
        listResultFields.add("tv_seriesheadid");
        listResultFields.add("tv_seriesnum");
        listResultFields.add("tv_mediasevices");
        listResultFields.add("tv_description");
        listResultFields.add("tv_detaildescribed");
        listResultFields.add("tv_utcbegintime");
        listResultFields.add("tv_utcendtime");
        return listResultFields;
    }

    /**
     * Field names requested for NPVR rows. isDelNPVR and the record callbacks rely on
     * npvr_prevuecode and npvr_status.
     */
    private List<String> getNpvrQueryResultFieldList()
    {
        List<String> listResultFields = new ArrayList<String>();
        
        listResultFields.add("totalcount");
        listResultFields.add("npvr_channelcode");
        listResultFields.add("npvr_channelname");
        listResultFields.add("npvr_prevuecode");
        listResultFields.add("npvr_filename");
        listResultFields.add("npvr_status");
        return listResultFields;
    }
    
    /**
     *  queryChannelDetail     request channel detail info
     * @return   result of the loader request
     */    
    private int queryChannelDetail()
    {
        // Requests the current channel's detail with the HLS/RTSP media-service type. The return
        // value of load is passed on, but every caller here ignores it.
        LogEx.d("TV", "queryChannelDetail start");
        mloaderTVDetail.setColumnCode(m_curChannelInfos.getColumncode());
        mloaderTVDetail.setChannelCode(m_curChannelInfos.getChannelcode());
        mloaderTVDetail.setMediaServiceType(String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()));
        return mloaderTVDetail.load();

    }
    

    /**
     * Adapter for the time scale built from ARRAY_TIME_SCALE_STRING. The slot at m_iClickPosition
     * is drawn bold and the others regular, and the starting value of -1 marks no slot.
     */
    class TimeAdapter extends CommonAdapter
    {
        private ViewHolder m_viewHolder;
        private int m_iClickPosition = -1;

        public TimeAdapter(Context ctx)
        {
            super(ctx);
        }

        @Override
        public int getCount()
        {
            return ClientConst.ARRAY_TIME_SCALE_STRING.length;
        }
        

        public void setClickPosition(int iClickPosition)
        {
            m_iClickPosition = iClickPosition;
        }

        @Override
        public View getView(int iPosition, View vewConvert, ViewGroup vewgrpParent)
        {
            View viewTarget = vewConvert;
            if (viewTarget == null)
            {
                // New rows are inflated, scaled and tagged with their holder, while recycled rows
                // reuse the tagged holder.
                viewTarget = mInflater.inflate(R.layout.tv_time_view_item_layout, null);
                m_viewHolder = new ViewHolder();
                
                m_viewHolder.rLayout = (RelativeLayout)viewTarget.findViewById(R.id.tv_rlayout_time_parent);
                DisplayManager.scaleView(m_viewHolder.rLayout);
                m_viewHolder.tvewTime = (TextView) viewTarget.findViewById(R.id.tv_tvew_time_item);
                DisplayManager.scaleView(m_viewHolder.tvewTime);
                m_viewHolder.imgvewLine = (ImageView) viewTarget.findViewById(R.id.tv_imgvew_time_line);
                DisplayManager.scaleView(m_viewHolder.imgvewLine);
                viewTarget.setTag(m_viewHolder);
            }
            else
            {
                m_viewHolder = (ViewHolder) viewTarget.getTag();
            }

            m_viewHolder.tvewTime.setText(ClientConst.ARRAY_TIME_SCALE_STRING[iPosition]);
            if (m_iClickPosition == iPosition)
            {
                m_viewHolder.tvewTime.setTypeface(FontTypefaceUtil.getTypeFaceBold());
            }
            else
            {
                m_viewHolder.tvewTime.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
            }
            // The last slot hides its divider line.
            if (iPosition == getCount()-1)
            {
            	m_viewHolder.imgvewLine.setVisibility(View.INVISIBLE);
			}
            return viewTarget;
        }
        
        private class ViewHolder
        {
            TextView tvewTime;
            ImageView imgvewLine;
			RelativeLayout rLayout;
        }
    }
    
    
    /**
     * Channel strip adapter with two possible sources: a loader handed over from a search screen
     * (m_loaderFromOther) or its own loader. Once the handed-over loader is set, getCount, getItem
     * and getView all read from it, and its showView calls go to m_loaderChannelData.
     */
    class ChannelInfoAdapter extends BaseAdapter
    {
        /**
         * Ensures only the first page reply, success or failure, does the one-time setup; later
         * replies only redraw.
         */
        private boolean m_bIsChannelFirstPage = true;
        /**
         * m_iClickPosition   current click position
         */
        private int m_iClickPosition;
        private LayoutInflater mInflater = null;
        //Loader from other activity
        private CommonListDataLoader m_loaderFromOther = null;
        
        private CommonListDataLoader m_loaderChannelData = new CommonListDataLoader(getChannelQueryResultFieldList())
        {

            @Override
            public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
            {
                // Draws one channel: the icon from tv_filename or the default icon, and the play
                // badge only when the configuration is HLS/RTSP and the channel offers HLS or
                // HLS/RTSP.
                ViewHolder localViewHolder = (ViewHolder) viewHolder;
                LogEx.d("TV", "ChannelInfoAdapter showView ");
                LogEx.d("TV", "m_iClickPosition = " + m_iClickPosition + "viewHolder.m_iPosition = " + viewHolder.m_iPosition);
                if (null != mapResult)
                {
                    LogEx.d("TV", "ChannelInfoAdapter getView click = " + m_iClickPosition);
                    String strURL = (String) mapResult.get("tv_filename");
                    if (!StringUtil.isEmptyString(strURL))
                    {
                    	         	
                        ImageDisplayMgr.getInstance().showImageView(strURL,
                                localViewHolder.m_ChannelIcon, 
                                0, 0, 2);
                    }
                    else
                    {
                        localViewHolder.m_ChannelIcon.setImageResource(R.drawable.tv_default_icon);
                    }
                    String strMediaServiceType = (String) mapResult.get("tv_mediaservices");
                    LogEx.d("TV", "strMediaServiceType is: " + strMediaServiceType);
                    if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()).equals(ClientSwithConfig.getMediaServiceType()))
                    {
                        if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()).equals(strMediaServiceType)
                             || String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()).equals(strMediaServiceType))
                        {
                            localViewHolder.m_imageViewPlay.setVisibility(View.VISIBLE);
                            localViewHolder.m_imageViewPlay.setImageResource(R.drawable.tv_play_btn_normal);
                        }
                        
                    }
                }
                else
                {
                        localViewHolder.m_ChannelIcon.setImageResource(R.drawable.tv_default_icon);
                }
            }

            @Override
            public void onUpdateResult(Map<String, Object> mapResult)
            {

                
            }

            @Override
            public void resetView(CommonViewHolder viewHolder)
            {
                ViewHolder localViewHolder = (ViewHolder) viewHolder;
                // Clears the icon's tag and image before new data is bound to a recycled row.
                localViewHolder.m_ChannelIcon.setTag("");
                localViewHolder.m_ChannelIcon.setImageResource(R.drawable.tv_default_icon);
            }

            @Override
            public void onFirstPageDataReady(int iErrorCode,
                    String strErrorMsg)
            {
                LogEx.d("TV", "Channel onFirstPageDataReady " + m_bIsChannelFirstPage);
                if (iErrorCode == 0)
                {
                    m_tvewNoChannel.setVisibility(View.GONE);
                    if (m_bIsChannelFirstPage)
                    {
                        m_bIsChannelFirstPage = false;
                        int iFirstPageNum = getCount();
                        // The start position is 2. A first page of 1 or 2 channels moves it to the
                        // last item, so 2 channels give position 1; an empty page keeps 2.
                        if (iFirstPageNum < 3 && iFirstPageNum > 0)
                        {
                            m_iCurClickPosition = iFirstPageNum - 1;
                            m_iClickPosition = iFirstPageNum - 1;
                        }
                        // Chooses the current channel, positions the strip, and then sends the
                        // detail, NPVR and prevue requests. refreshPrevueInfos reads the codes
                        // that setCurChannelInfos has just set.
                        setCurChannelInfos(m_iClickPosition);
                        m_galleryChannelInfo.setSelection(m_iCurClickPosition);
                        queryChannelDetail();
                        prepareAllNpvrData();
                        refreshPrevueInfos();
                    }
                    ChannelInfoAdapter.this.notifyDataSetChanged();
                }
                else if (50991021 != iErrorCode)
                {
                    // Code 50991021 is ignored silently. Other failures show a toast and the
                    // no-channel text, but only on the first reply.
                    LogEx.d("Record", "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
                    if (m_bIsChannelFirstPage)
                    {
                        m_bIsChannelFirstPage = false;
                        ShowMsg.showToast(TVActivity.this,
                            ClientErrCode.getString(TVActivity.this,
                            R.string.app_hint_load_data_failed, iErrorCode));
                        m_tvewNoChannel.setVisibility(View.VISIBLE);
                        m_tvewChannelPageInfo.setVisibility(View.GONE);
                    }                  
                }
            }

            @Override
            public BaseRequest getRequest()
            {
                LogEx.d("TV", "Channel DataLoader getRequest");
                BaseRequest request;
                // With a handed-over loader, that loader's request is reused unchanged.
                if (null != m_loaderFromOther)
                {
                    request = m_loaderFromOther.getRequest();
                }
                else
                {
                    request = new BaseRequest();
                    // Request 3000 carries sort and order type 1 and the column code stored
                    // locally under "Column_Code_TV" when present. It also carries the configured
                    // media-service type, or HLS when none is configured.
                    request.setMsgCode(3000);
                    Map<String, String> mapParams = request.getRequestParamsMap();
                    if (null != mapParams)
                    {
                        mapParams.clear();
                        mapParams.put("tv_sorttype", String.valueOf(1));
                        mapParams.put("tv_ordertype", String.valueOf(1));
                        String strColumnid = m_acLocalInfoColumnID.GetInfoByField(2,
                                "Column_Code_TV");
                        if(!StringUtil.isEmptyString(strColumnid))
                        {
                        	mapParams.put("tv_columncode", strColumnid);
                        }
                        if (!StringUtil.isEmptyString(ClientSwithConfig.getMediaServiceType()))
                        {
                            mapParams.put("tv_mediaservices", ClientSwithConfig.getMediaServiceType());
                        }
                        else
                        {
                            mapParams.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));  
                        }
                    }
                }
               
                return request;
            }

        };

        /**
         * m_loaderNpvrData  channel NPVR data 
         */
        private CommonListDataLoader m_loaderNpvrData = new CommonListDataLoader(getNpvrQueryResultFieldList())
        {
            
            @Override
            public BaseRequest getRequest()
            {
                // Request 6504 asks with the current channel's code and the RTSP media-service
                // type. When there is no current channel, the channel code is left out.
                LogEx.d("TV", "NPVR DataLoader getRequest");
                BaseRequest request = new BaseRequest();
                request.setMsgCode(6504);
                Map<String, String> mapParams = request.getRequestParamsMap();
                if (null != mapParams)
                {
                    mapParams.clear();
                    mapParams.put("npvr_ordertype", "1");
                    mapParams.put("npvr_sorttype", "1");    
                    if (null != m_curChannelInfos)
                    {
                        LogEx.d("TV", "NPVR ChannelCode = " + m_curChannelInfos.getChannelcode());
                        mapParams.put("npvr_channelcode",m_curChannelInfos.getChannelcode());
                    }
                    else
                    {
                        LogEx.w("TV", "ChannelInfos NULL ");
                    }
                    mapParams.put("npvr_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
                    mapParams.put("npvr_languagetype", "");
                }         
                return request;
            }
            @Override
            public void showView(CommonViewHolder viewHolder,
                    Map<String, Object> mapResult)
            {
                LogEx.d("TV", "NPVR Data ShowView Result" + mapResult);
            }

            @Override
            public void onUpdateResult(Map<String, Object> mapResult)
            {
                
            }

            @Override
            public void resetView(CommonViewHolder viewHolder)
            {
                
            }

            @Override
            public void onFirstPageDataReady(int iErrorCode,
                    String strErrorMsg)
            {
                LogEx.d("TV", "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
                if (iErrorCode == 0)
                {
					// A fresh list replaces the old one, so entries that the record callbacks
					// added locally are superseded by the reply.
					m_listOneChannelNpvrResultMaps = new ArrayList<Map<String, Object>>();
					int n = m_loaderNpvrData.getCount();
		            for (int i=0; i<n; i++)
		            {
		               m_listOneChannelNpvrResultMaps.add(m_loaderNpvrData.getData(i, null));
		            }
		            // Only a reload caused by a login change redraws the program strip here.
		            if (mbIsUserChanged)
		            {
		                mbIsUserChanged = false;
		                m_adapterPrevue.notifyDataSetChanged();
		            }
                }
                else
                {
                    // A failure also clears mbIsUserChanged and keeps the previous NPVR list.
                    mbIsUserChanged = false;
                    LogEx.w("TV", "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
                }
            }
        };
  
        public ChannelInfoAdapter(Context ctx)
        {
            mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } 
        
        /**
         * Requests all NPVR data for the current channel; the reply replaces
         * m_listOneChannelNpvrResultMaps.
         */
        public int prepareAllNpvrData()
        {
            return m_loaderNpvrData.prepareAllData();
        }
        
        /**
         * Detaches the showView redirection from the handed-over loader when this adapter is
         * collected.
         */
        @Override
        protected void finalize() throws Throwable
        {
            if (null != m_loaderFromOther)
            {
                m_loaderFromOther.setLoaderOverrideShowView(null);
            }   
        
            super.finalize();
        }
        
        /**
         * Takes over a search loader: its showView calls go to m_loaderChannelData, and its count
         * is stored for getChannelPageCount. It then starts the current channel's detail, NPVR and
         * prevue requests at once, using m_iClickPosition, so that position must be set before
         * this call.
         */
        public void setOtherLoader(CommonListDataLoader loader)
        {
            m_loaderFromOther = loader;
            m_loaderFromOther.setLoaderOverrideShowView(m_loaderChannelData);
            m_iloaderFromOtherCount = m_loaderFromOther.getCount();
            LogEx.d("TV", "m_loaderFromOther = " + m_loaderFromOther.getCount());   
            setCurChannelInfos(m_iClickPosition);           
            queryChannelDetail();
            prepareAllNpvrData();
            refreshPrevueInfos();
        }

        public int prepareFirstPageData()
        {
            LogEx.d("TV", "prepareFirstPageData");
            return m_loaderChannelData.prepareFirstPageData();
        }
        
        /**
         * Demo builds report 14 channels; otherwise the count comes from whichever loader is
         * active.
         */
        @Override
        public int getCount()
        {
        	if (ClientConst.IS_UI_DEMO_VERSION)
            {
            	return 14;
            }
        	if (null != m_loaderFromOther)
            {
                return m_loaderFromOther.getCount();
            }
            else
            {
                return m_loaderChannelData.getCount();
            }        
        }

        public void setClickPosition(int iClickPosition)
        {
            m_iClickPosition = iClickPosition;
            LogEx.d("TV", "m_iClickPosition=" + m_iClickPosition);
        }

        @Override
        public View getView(int iPosition, View vewConvert, ViewGroup parent)
        {
            LogEx.d("TV", "ChannelInfoAdapter getView iPosition = " + iPosition);
            ViewHolder m_ViewHolder;
            if (vewConvert == null)
            {
                m_ViewHolder = new ViewHolder();

                vewConvert = mInflater.inflate(R.layout.tv_channel_view_item_layout, null);
                m_ViewHolder.m_ChannelIcon = (ImageView) vewConvert.findViewById(R.id.tv_imgvew_channel_icon);
                DisplayManager.scaleView(m_ViewHolder.m_ChannelIcon);
                m_ViewHolder.m_imageViewPlay = (ImageView) vewConvert.findViewById(R.id.tv_imgvew_play_btn);
                DisplayManager.scaleView(m_ViewHolder.m_imageViewPlay);
                vewConvert.setTag(m_ViewHolder);
                
            }
            else
            {
                m_ViewHolder = (ViewHolder) vewConvert.getTag();
            }
            if (!ClientConst.IS_UI_DEMO_VERSION)
            {
                if(null != m_loaderFromOther)
                {
                    // getData with a holder binds the row through the active loader.
                    m_loaderFromOther.getData(iPosition, m_ViewHolder);
                    LogEx.d("TV", "ChannelInfoAdapter getView m_loaderFromOther = " + m_loaderFromOther.getData(iPosition, m_ViewHolder));
                }
                else
                {
                    m_loaderChannelData.getData(iPosition, m_ViewHolder);
                } 
            }
            else
            {
                LogEx.d("TV", "ChannelInfoAdapter getView click = " + m_iClickPosition);
                m_ViewHolder.m_ChannelIcon.setTag("");
                m_ViewHolder.m_ChannelIcon.setImageResource(R.drawable.tv_default_icon);
                
            }
            // The clicked row gets the selected background and, in the HLS/RTSP configuration, the
            // selected play badge. The media type checked is the one of m_curChannelInfos, not of
            // the row.
            if (m_iClickPosition == iPosition)
            {
                m_ViewHolder.m_ChannelIcon.setBackgroundResource(R.drawable.tv_channel_item_bg_selected);
                String strMediaServiceType = m_curChannelInfos.getMediaservices();
                LogEx.d("TV", "strMediaServiceType is: " + strMediaServiceType);
                if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()).equals(ClientSwithConfig.getMediaServiceType()))
                {
                    if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()).equals(strMediaServiceType)
                         || String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()).equals(strMediaServiceType))
                    {
                        m_ViewHolder.m_imageViewPlay.setVisibility(View.VISIBLE);
                        m_ViewHolder.m_imageViewPlay.setImageResource(R.drawable.tv_play_btn_selected);
                    }
                    
                }
            }
            else
            {
                // Other rows get the normal background, and their play badge stays as the loader's
                // showView set it.
                m_ViewHolder.m_ChannelIcon.setBackgroundResource(R.drawable.tv_channel_item_bg_normal);
            }      

            return vewConvert;
        }

        class ViewHolder extends CommonViewHolder
        {
            ImageView m_ChannelIcon;
            ImageView m_imageViewPlay;
        }

        /**
         * Returns the row map from the active loader; setCurChannelInfos handles a null result.
         */
        @Override
        public Object getItem(int position)
        {
            if (null != m_loaderFromOther)
            {
                return m_loaderFromOther.getData(position, null);
            }
            else
            {
                return m_loaderChannelData.getData(position, null);
            } 
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }
    }
    

    /**
     * Program strip adapter for one channel and one day. Its request uses the codes from setCode
     * and the current miPrevueDayTimeDistance, and its reply fills m_listPrevueInfos and, for
     * today, m_listCurPrevueInfos.
     */
    class PrevueInfoAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;
        private String m_strColumnCode = null;
        private String m_strChannelCode = null;

        
        public PrevueInfoAdapter(Context ctx)
        {
            mInflater = (LayoutInflater) ctx.getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
        }

        private CommonListDataLoader m_loaderPrevueData = new CommonListDataLoader(getPrevueQueryResultFieldList())
        {

            @Override
            public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
            {
                LogEx.d("TV", "PrevueInfoAdapter showView " + mapResult);
                ViewHolder viewHolderCurrent = (ViewHolder) viewHolder;
                
                // The record button is hidden first, so a recycled row does not keep the previous
                // row's button.
                viewHolderCurrent.imgviewRecord.setVisibility(View.INVISIBLE);
                if (null != mapResult)
                {
                	// The record button shows only when all five conditions hold: the RTSP detail
                	// allows TVOD, NPVR is available, the program allows private recording, its
                	// end time passes isTimeAfterEpgTime, and the configuration does not hide
                	// NPVR.
                	if (isTvodenable() 
                			&& isNpvravailable() 
                			&& isPrivateRecordEnable((String) mapResult.get("tv_privaterecordenable"))
                			&& isTimeAfterEpgTime((String) mapResult.get("tv_utcendtime"))
                			&& !ClientSwithConfig.isNPVRIsHide())
                    {
                		viewHolderCurrent.imgviewRecord.setVisibility(View.VISIBLE);
                        // A program already in the NPVR list gets the cancel icon, and any other
                        // program gets the add icon. isDelNPVR also stores the matched status in
                        // m_strRecordStatus.
                        if (isDelNPVR(mapResult))
                        {
                            viewHolderCurrent.imgviewRecord.setBackgroundResource(R.drawable.tv_program_record_cancel);
                        }
                        else
                        {
                            viewHolderCurrent.imgviewRecord.setBackgroundResource(R.drawable.tv_program_record_add);
                        }
                    }

                    // Begin and end are shown as local "HH:mm", such as "20:00-21:30". If either
                    // conversion returns an empty string, the duration is left blank.
                    String programBeginTime = TimeShowUtil.utc2Local((String)mapResult.get("tv_utcbegintime"), 
                            "yyyy.MM.dd HH:mm:ss", "HH:mm");
                    String programEndTime = TimeShowUtil.utc2Local((String)mapResult.get("tv_utcendtime"), 
                            "yyyy.MM.dd HH:mm:ss", "HH:mm");
                    if (StringUtil.isEmptyString(programEndTime)
                            || StringUtil.isEmptyString(programBeginTime))
                    {
                        viewHolderCurrent.programDurtion.setText("");
                    }
                    else
                    {
                        viewHolderCurrent.programDurtion.setText(programBeginTime.concat("-").concat(programEndTime));                      
                    }
                    
                    String strPrevueName = (String)mapResult.get("tv_prevuename");
                    if (!StringUtil.isEmptyString(strPrevueName))
                    {
                        viewHolderCurrent.programName.setText(strPrevueName);
                    }
                    else
                    {
                        LogEx.d("TV", "m_listPrevueInfo.get(iPosition).getPrevuename() = " + strPrevueName);
                        viewHolderCurrent.programName.setText("");
                    }

                    String strDescription = (String)mapResult.get("tv_description");
                    if (!StringUtil.isEmptyString(strDescription))
                    {
                        viewHolderCurrent.programDescribe.setText(strDescription);
                    }
                    else
                    {
                        viewHolderCurrent.programDescribe.setText("");
                    }   
                        
                }
                else
                {
                    viewHolderCurrent.programName.setText("");
                    viewHolderCurrent.programDurtion.setText("");
                    viewHolderCurrent.programDescribe.setText("");
                }
            }

            @Override
            public void onUpdateResult(Map<String, Object> mapResult)
            {
                
            }

            @Override
            public void resetView(CommonViewHolder viewHolder)
            {
                
            }

            @Override
            public void onFirstPageDataReady(int iErrorCode,
                    String strErrorMsg)
            {
                LogEx.d("TV", "PrevueInfoAdapter onFirstPageDataReady iErrorCode " + iErrorCode);
                // The querying flag is cleared on every reply, success or failure, so a failed
                // load does not keep blocking dealPlayInfos.
                m_bIsQueryingPrevueData = false;
                if (iErrorCode == 0)
                {
                    m_tvewNoProgram.setVisibility(View.GONE);
                    // getCurChannelPrevue builds the shared lists and selects the current program
                    // before the strip is redrawn.
                    getCurChannelPrevue();
                    PrevueInfoAdapter.this.notifyDataSetChanged();
                }
                else if (50991021 != iErrorCode)
                {
                    m_tvewNoProgram.setVisibility(View.VISIBLE);
                    ShowMsg.showToast(TVActivity.this,
                            ClientErrCode.getString(TVActivity.this,
                                    R.string.app_hint_load_data_failed, iErrorCode));
                }

            }

            @Override
            public BaseRequest getRequest()
            {
                LogEx.d("TV", "PrevueInfoAdapter getRequest");
                BaseRequest request = new BaseRequest();
                // Request 3002 covers the whole day at today plus miPrevueDayTimeDistance. Start
                // and end come from TimeShowUtil.getStartTime and getEndTime of that date,
                // formatted in UTC, and an empty start or end is left out.
                request.setMsgCode(3002);
                Map<String, String> mapParams = request.getRequestParamsMap();
                if (null != mapParams)
                {
                	mapParams.clear();
                	mapParams.put("tv_columncode", m_strColumnCode);
                    mapParams.put("tv_channelcode", m_strChannelCode);                  
                    mapParams.put("tv_ordertype", "1");
                    mapParams.put("tv_sorttype", "1");
                    mapParams.put("tv_isqueryrecordinfo", String.valueOf(0));
                    Date dtEPG = TimeUtil.addOffset(TimeUtil.getNow(), Calendar.DATE, miPrevueDayTimeDistance);
                    String strUTCStartTime = TimeUtil.formatUTC(TimeShowUtil.getStartTime(dtEPG), "yyyy.MM.dd HH:mm:ss");
                    LogEx.d("TV", "strUTCStartTime = " + strUTCStartTime);
                    String strUTCEndTime = TimeUtil.formatUTC(TimeShowUtil.getEndTime(dtEPG), "yyyy.MM.dd HH:mm:ss");
                    LogEx.d("TV", "strUTCEndTime = " + strUTCEndTime);
                    if (!StringUtil.isEmptyString(strUTCStartTime))
                    {
                        mapParams.put("tv_utcstarttime", strUTCStartTime);
                    }
                    else
                    {
                        LogEx.d("TV", "query prevue starttime null ");
                    }
                    if (!StringUtil.isEmptyString(strUTCEndTime))
                    {
                        mapParams.put("tv_utcendtime", strUTCEndTime);
                    }
                    else
                    {
                        LogEx.d("TV", "query prevue endtime null ");
                    }
                    if (!StringUtil.isEmptyString(ClientSwithConfig.getMediaServiceType()))
                    {
                        mapParams.put("tv_mediaservices", ClientSwithConfig.getMediaServiceType());
                    }
                    else
                    {
                        mapParams.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));    
                    }               
                }
                    
                return request;
            }
            
        };
        
        /**
         * Turns every loaded row into a TVPrevueQueryRsp and appends it to m_listPrevueInfos, and
         * also to m_listCurPrevueInfos when today is shown. It then selects the first program
         * whose UTC end gives a difference of zero or more from the target half hour.
         */
        private void getCurChannelPrevue()
        {
            if (null != m_gvewPrevueInfo)
            {
                boolean bIsCurPrevue = false;
                Date mDate = TimeUtil.addOffset(TimeUtil.getNow(), Calendar.DATE, miPrevueDayTimeDistance);
            	// The target is now shifted by the day offset, with the minutes snapped to :00 or
            	// :30. With an offset of +2, 14:47 becomes 14:30 two days ahead; the seconds are
            	// not reset.
            	if(mDate.getMinutes() < 30)
            		mDate.setMinutes(0);
            	else
            		mDate.setMinutes(30);
                String epgTime = TimeUtil.formatUTC(mDate, "yyyy.MM.dd HH:mm:ss");
                LogEx.d("TV", "getCurChannelPrevue EPG Time = "+epgTime);
                
                for (int i = 0; i < getCount(); i++)
                {
                    
                    Map<String, Object> prevueData = (Map<String, Object>)getItem(i);
                    if (null != prevueData)
                    {
                        TVPrevueQueryRsp prevueRsp = new TVPrevueQueryRsp();
                        String strEndTime = (String) prevueData.get("tv_endtime");
                        prevueRsp.setBeginTime((String) prevueData.get("tv_begintime"));
                        prevueRsp.setEndTime(strEndTime);
                        prevueRsp.setPrevueName((String) prevueData.get("tv_prevuename"));
                        prevueRsp.setSeriesHeadId((String) prevueData.get("tv_seriesheadid"));
                        prevueRsp.setPrevueCode((String) prevueData.get("tv_prevuecode"));
                        prevueRsp.setDetailDescribed((String) prevueData.get("tv_detaildescribed"));
                        prevueRsp.setDescription((String) prevueData.get("tv_description"));
                        
                        String strUtcEndTime = (String) prevueData.get("tv_utcendtime");
                        prevueRsp.setUTCEndTime(strUtcEndTime);
                        prevueRsp.setUTCBeginTime((String) prevueData.get("tv_utcbegintime"));
                        
                        // Rows are appended in adapter order, which addNPVR and deleteNPVR rely on
                        // when they index m_listPrevueInfos by strip position.
                        m_listPrevueInfos.add(prevueRsp);
                        
                        if (miPrevueDayTimeDistance == 0)
                        {
                        	// The same object is added to both lists.
                        	m_listCurPrevueInfos.add(prevueRsp);
                        }
                            
                        
                        LogEx.d("TV", "getCurChannelPrevue strEndTime = " + strEndTime + ", strUtcEndTime= " + strUtcEndTime);
                        
                        if (!bIsCurPrevue)
                        {
                        	int difTime = TimeShowUtil.getTimeDiffSeconds(epgTime, strUtcEndTime, "yyyy.MM.dd HH:mm:ss", 0);
                            LogEx.d("TV", "difTime = " + difTime);
                            if (difTime >=0)
                            {
                                bIsCurPrevue = true;
                                m_gvewPrevueInfo.setSelection(i);
                            }                         
                        }

                    }
                    else
                    {
                        LogEx.w("TV", "setSelectedCurPrevue prevueData null");
                    }    
                }
                // If no program passes the test, the last one is selected.
                if (!bIsCurPrevue)
                {
                    m_gvewPrevueInfo.setSelection(getCount() -1);
                }
            }
        }
        
        /**
         * Sets m_bIsQueryingPrevueData before the request goes out; onFirstPageDataReady clears
         * it.
         */
        public int prepareAllPrevueData()
        {
            m_bIsQueryingPrevueData = true;
            return m_loaderPrevueData.prepareAllData();
        }

        /**
         * Must be called before prepareAllPrevueData, because getRequest reads these codes.
         */
        public void setCode(String strColumnCode, String strChannelCode)
        {
            m_strColumnCode = strColumnCode;
            m_strChannelCode = strChannelCode;
        }


        @Override
        public int getCount()
        {
        	if (ClientConst.IS_UI_DEMO_VERSION)
        	{
        	   return 10;
        	} 
            else
            {
                return m_loaderPrevueData.getCount();
            }
        }

        @Override
        public Object getItem(int iPosition)
        {
            return m_loaderPrevueData.getData(iPosition, null);
        }


        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int iPosition, View vewConvert, ViewGroup parent)
        {
            LogEx.d("TV", "PrevueInfoAdapter getView iPosition = " + iPosition);
			ViewHolder viewHolder;
            if (vewConvert == null)
            {
                viewHolder = new ViewHolder();
                vewConvert = mInflater.inflate(R.layout.tv_program_view_item_layout, null);
                viewHolder.llayoutprogramDescribe = (ScrollView)vewConvert.findViewById(R.id.tv_llayout_program_item_describe);
                DisplayManager.scaleView(viewHolder.llayoutprogramDescribe);
                viewHolder.programName = (ClickMarqueeBoldTextView) vewConvert.findViewById(R.id.tv_tvew_item_program_name);
                DisplayManager.scaleView(viewHolder.programName);
                viewHolder.programDurtion = (NormalLightTextView) vewConvert.findViewById(R.id.tv_tvew_item_program_durtion);
                DisplayManager.scaleView(viewHolder.programDurtion);
                viewHolder.programDescribe = (NormalRegularTextView) vewConvert.findViewById(R.id.tv_tvew_item_program_describe);
                DisplayManager.scaleView(viewHolder.programDescribe);
                viewHolder.imgviewRecord = (ImageView) vewConvert.findViewById(R.id.tv_imgvew_item_program_record);
                DisplayManager.scaleView(viewHolder.imgviewRecord);
                // Each newly inflated row is recorded together with its description ScrollView so
                // that onDestroy can hide it.
                mMapScrollView.put(vewConvert,viewHolder.llayoutprogramDescribe);
                vewConvert.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) vewConvert.getTag();
            }
            if (!ClientConst.IS_UI_DEMO_VERSION)
            {     
                m_loaderPrevueData.getData(iPosition, viewHolder);
            }
            else
            {
            	viewHolder.programDurtion.setText("12:30-2:30pm");
				viewHolder.programName.setText("IPDDFFFFFFTVFFBFFBBBFFFFBFFFFFAAFFAAA");
				viewHolder.programDescribe.setText("SFDSFSFSDFDSFSDFDSFSDFDSFSDFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDfDFGDFFSSFDSFSFSDFDSFSDFDSFSDFDSFSDFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDfDFGDFFSSFDSFSFSDFDSFSDFDSFSDFDSFSDFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDfDFGDFFSSFDSFSFSDFDSFSDFDSFSDFDSFSDFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDSFDfDFGDFFS");
				viewHolder.imgviewRecord.setBackgroundResource(R.drawable.tv_program_record_add);
            }

           // A new listener is attached on every bind, so the button always acts on the row's
           // current position.
           viewHolder.imgviewRecord.setOnClickListener(new RecordBtnClickListener(iPosition));

            return vewConvert;
        }
        
        
        private boolean isTvod()
        {
            String strTvodavailable = null;
            if (null != m_curChannelInfos) 
            {
                strTvodavailable = m_curChannelInfos.getTvodavailable();
            }
            LogEx.d("TV", "Channel isTvodavailable = " + strTvodavailable);
            if (!StringUtil.isEmptyString(strTvodavailable) && "1".equals(strTvodavailable))
            {                
                return true;
            }
            else
            {
                return false;
            }
        }
        
        /**
         * Reads the RTSP entry from the channel detail reply. It returns false while that reply is
         * missing or when its tvodenable is not "1".
         */
        private boolean isTvodenable()
        {
            if (null == m_rtspChannelDetailInfos)
            {
                LogEx.w("TV", "m_rtspChannelDetailInfos = " + m_rtspChannelDetailInfos);
            }
            else
            {
                LogEx.d("TV", "channelDetailInfo.getTvodenable() = " + m_rtspChannelDetailInfos.getTvodenable());
                if("1".equals(m_rtspChannelDetailInfos.getTvodenable()))
                {
                    LogEx.d("TV", "isTvodenable return true ");
                    return true;
                }
                else
                {
                    LogEx.d("TV", "isTvodenable return false ");
                }
            }
            
            return false;
        }

        
        /**
         * Prefers the tv_npvravailable value of the channel row, and uses the RTSP detail entry's
         * value only when that one is empty. Only "1" counts as available.
         */
        private boolean isNpvravailable()
        {
            String strNpvravailable = null; 
            if (null != m_curChannelInfos)
            {
                strNpvravailable = m_curChannelInfos.getNpvravailable();
            }

            if (StringUtil.isEmptyString(strNpvravailable))
            {              
                if (null != m_rtspChannelDetailInfos)
                {
                    strNpvravailable = m_rtspChannelDetailInfos.getNpvravaiable();
                    LogEx.d("TV", "Channel detail isNpvravailable = " + strNpvravailable);
                }
            }           
            LogEx.d("TV", "Channel isNpvravailable = " + strNpvravailable);
            
            if (!StringUtil.isEmptyString(strNpvravailable) && "1".equals(strNpvravailable))
            {
                
                return true;
            }
            else
            {
                return false;
            }
        }
        
        private boolean isSystemRecordEnable(String strSysRecordEnable)
        {
            LogEx.d("TV", "Prevue SysRecordEnable = " + strSysRecordEnable);
            return "1".equals(strSysRecordEnable);
        }
        
        private boolean isPrivateRecordEnable(String strPrivateRecordEnable)
        {
            LogEx.d("TV", "Prevue PrivateRecordEnable = " + strPrivateRecordEnable);
            return "1".equals(strPrivateRecordEnable);
        }
        
        /**
         * Looks up the row's tv_prevuecode in m_listOneChannelNpvrResultMaps. A match stores its
         * npvr_status in m_strRecordStatus, and with no list loaded the result is false.
         */
        private boolean isDelNPVR(Map<String, Object> mapResult)
        {
            if(null != m_listOneChannelNpvrResultMaps && null != mapResult)
            {
                for (int i = 0; i < m_listOneChannelNpvrResultMaps.size(); i++)
                {
                    String strPrevueCode = (String) m_listOneChannelNpvrResultMaps.get(i).get("npvr_prevuecode");
                    LogEx.d("TV", "OneChannelNpvrResultMaps  strPrevueCode= " + strPrevueCode);
                    LogEx.d("TV", "Current Prevue Code = " + (String) mapResult.get("tv_prevuecode"));
                    if (!StringUtil.isEmptyString(strPrevueCode) &&  strPrevueCode.equals((String) mapResult.get("tv_prevuecode")))
                    {
                        m_strRecordStatus = (String) m_listOneChannelNpvrResultMaps.get(i).get("npvr_status");
                        LogEx.d("TV", "m_strRecordStatus = " + m_strRecordStatus);
                        return true;
                    }
                }
                return false;
            }
            else
            {
                return false;
            }
        }
        
        /**
         * Each record button gets its own listener, with the row position fixed at bind time.
         */
        class RecordBtnClickListener implements View.OnClickListener
        {
            private int m_iPosition = 0;
            
            public RecordBtnClickListener(int iPosition)
            {
                m_iPosition = iPosition;
            }

            @Override
            public void onClick(View v)
            {
                // The click is ignored while the detail panel is open or when needShowLoginWnd(1)
                // returns true.
                if (!m_bIsPrevueDetailShow && !LoginPopupWindow.getInstance((MainFrameActivity)getParent()).needShowLoginWnd(1))
                {
                    LogEx.d("TV", "record btn onClick" + m_iPosition);
                    // The position is also stored in m_iCurRecordClickPosition. The delete
                    // confirmation reads that shared field, while the add confirmation uses its
                    // own m_iPosition.
                    m_iCurRecordClickPosition = m_iPosition;
                    if (m_bIsQueryingData)
                    {
                        ShowMsg.showToast(TVActivity.this, R.string.app_hint_load_data);
                    }
                    else
                    {
                        Map<String, Object> mapResult = (Map<String, Object>) m_adapterPrevue.getItem(m_iPosition);
                        if (null != mapResult)
                        {
                            if (isDelNPVR(mapResult))
                            {  
                                // m_isComfirmDialogShow allows one confirmation at a time, and
                                // both dialog buttons clear it.
                                if(!m_isComfirmDialogShow)
                                {
                                    m_isComfirmDialogShow = true;
                                    IPTVClientUtil.getConfirmDialogInstance(TVActivity.this, new ConfirmDialog.IConfirmDialog()
                                    {
                                        @Override
                                        public void onConfirmOK()
                                        {
                                            m_isComfirmDialogShow = false;
                                            deleteNPVR(m_iCurRecordClickPosition);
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
                                        
                                    }).showByResId(0, R.string.iptv_baseactivity_delete_confirm, R.string.common_btn_ok, R.string.common_btn_cancel);
                                }
                                                              
                            }
                            else                       
                            {
                                if (!m_isComfirmDialogShow)
                                {
                                    m_isComfirmDialogShow = true;
                                    IPTVClientUtil.getConfirmDialogInstance(TVActivity.this, new ConfirmDialog.IConfirmDialog()
                                    {
        
                                        @Override
                                        public void onConfirmOK()
                                        {
                                            m_isComfirmDialogShow = false;
                                            addNPVR(RecordBtnClickListener.this.m_iPosition);                  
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
                                        
                                    }).showByResId(0, R.string.iptv_NPVR_add_confirm, R.string.common_btn_ok, R.string.common_btn_cancel);  
                                }                            								
                            }
                        }

                    }
                }
            }
        }
        
        class ViewHolder extends CommonViewHolder
        {
            TextView programName;
            ImageView imgviewRecord;
            TextView programDurtion;
            TextView programDescribe;
    		ScrollView llayoutprogramDescribe;
        }

    }



	/**
	 * Runs either as the embedded player's close callback or directly from stopMiniPlayer, and
	 * carries out whichever deferred action was flagged.
	 */
	@Override
	public int onPlayerClosed()
	{
		LogEx.w("TV", "program detail close on touch");
		// Removes the embedded player's view only when stopMiniPlayer asked for the close.
		if(m_bCloseActivity)
		{
            	m_llyoutTVPlayer.removeView(m_playerTVViewShow);  
                m_bCloseActivity = false;
		}
		// Close-button path: the panel and the play background are set to GONE and the program
		// strip can scroll again.
		if (isClosePrevueDetail == true)
        {
            m_llayoutProgramDetail.setVisibility(View.GONE); 
            m_gvewPrevueInfo.setScrollable(true);
            m_bIsPrevueDetailShow = false;
            isClosePrevueDetail = false;
            RelativeLayout rlayoutPlay = (RelativeLayout) findViewById(R.id.tv_rlayout_play_bg);
            rlayoutPlay.setVisibility(View.GONE);
        }
		// Day-change or channel-change path: the panel is made INVISIBLE rather than GONE. The
		// same refresh as the direct branch of dealPrevueInfos then runs, including the NPVR and
		// channel detail reloads.
		if(isUpdatePrevue)
		{
			RelativeLayout rlayoutPlay = (RelativeLayout) findViewById(R.id.tv_rlayout_play_bg);
            rlayoutPlay.setVisibility(View.INVISIBLE);
            m_llayoutProgramDetail.setVisibility(View.INVISIBLE); 
            m_gvewPrevueInfo.setScrollable(true);
            m_bIsPrevueDetailShow = false;
			setSystemTimeSelected();
        	refreshPrevueListControl();  
			m_listOneChannelNpvrResultMaps = null;
			m_adapterChannel.prepareAllNpvrData();  
    		queryChannelDetail();         
    		refreshPrevueInfos(); 
    		if (null != m_adapterChannel)
            {
            	m_adapterChannel.setClickPosition(i_position);
            	m_adapterChannel.notifyDataSetChanged();
            }
			isUpdatePrevue = false;
		}
		MainFrameActivity parentActivity = (MainFrameActivity) getParent();
		// If the parent reports isNeedJump, it switches to the INT_FROM_TV_TO_POSITION view once
		// the player is gone.
		if(parentActivity.isNeedJump())
			parentActivity.setDisplayView(MainFrameActivity.INT_FROM_TV_TO_POSITION);
		return 0;
	}
	
	// switches the mini player between fullscreen and the embedded layout
	@Override
	public int onFullscreen(boolean bIsFullscreen)
	{
		// When true, the player fills the screen at the display's pixel size. The navigation bar,
		// channel strip, program strip, time scale and close button are hidden, and the
		// backgrounds become transparent.
		if(bIsFullscreen)
		{
			LogEx.d("Player", "-----------not full---------");
			if (mNexPlayerTV != null)
				mNexPlayerTV.setVisible(true);
			else if (mMediaPlayerTV != null)
				mMediaPlayerTV.setVisible(true);
			m_llyoutTVPlayer.setPadding(0, 0, 0, 0);
			RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			lpp.setMargins(0,0,0,0);
			m_rlyoutTVPlayerParent.setLayoutParams(lpp);
			RelativeLayout.LayoutParams lpflipper = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpflipper.setMargins(0, 0, 0, 0);
	        m_rlayoutProgramDetail.setLayoutParams(lpflipper);
	        
	        m_llayoutNavgation.setVisibility(View.GONE);
	        m_llayoutChannelInfo.setVisibility(View.GONE);
	        m_llayoutProgram.setVisibility(View.GONE);
	        m_llyoutTimeInfo.setVisibility(View.GONE);
	        m_rlayoutProgramDetailClose.setVisibility(View.GONE);
	        
			int iWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	        int iHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	        LogEx.d("Player", "-----------iWidth---------"+iWidth);
	        LogEx.d("Player", "-----------iHeight---------"+iHeight);
	        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
	                iWidth, iHeight);
	        m_playerTVViewShow.setLayoutParams(parms);
	        
	        m_rlayoutProgramDetail.setBackgroundColor(Color.TRANSPARENT);
	        m_rlyoutTVPlayerParent.setBackgroundColor(Color.TRANSPARENT);
		}
		else
		{
			// When false, the hidden parts return and the detail panel gets scaled margins of 25
			// top, 20 bottom, 42 left and 55 right. The player parent goes back to 550 by 330 on
			// the right, centred vertically, with the player view inside at 540 by 324.
			LogEx.d("Player", "-----------not full---------");
			m_rlayoutProgramDetailClose.setVisibility(View.VISIBLE);
			m_llayoutProgram.setVisibility(View.VISIBLE);
			m_llayoutNavgation.setVisibility(View.VISIBLE);
			m_llayoutChannelInfo.setVisibility(View.VISIBLE);
			m_llyoutTimeInfo.setVisibility(View.VISIBLE);
			int paddingParam = DisplayManager.getRealWidth(3);
			m_llyoutTVPlayer.setPadding(paddingParam, paddingParam, paddingParam, paddingParam);
	        RelativeLayout.LayoutParams lpflipper1 = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			lpflipper1.topMargin = DisplayManager.getRealHeight(25);
			lpflipper1.bottomMargin= DisplayManager.getRealHeight(20);
			lpflipper1.leftMargin = DisplayManager.getRealWidth(42);
			lpflipper1.rightMargin= DisplayManager.getRealWidth(55);
	        m_rlayoutProgramDetail.setLayoutParams(lpflipper1);
	        
			RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
					DisplayManager.getRealWidth(550), DisplayManager.getRealHeight(330));
			lpp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpp.addRule(RelativeLayout.CENTER_VERTICAL);
			lpp.rightMargin = DisplayManager.getRealWidth(35);
			m_rlyoutTVPlayerParent.setLayoutParams(lpp);
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
	                DisplayManager.getRealWidth(540), DisplayManager.getRealHeight(324));
	        m_playerTVViewShow.setLayoutParams(parms);
	        m_rlayoutProgramDetail.setBackgroundResource(R.drawable.tv_program_play_bg);
	        m_rlyoutTVPlayerParent.setBackgroundResource(R.drawable.tv_player_bg);
		}
	
		return 0;
	}  
	
	/**
	 * True only when mNexPlayerTV is set and its player state is 3 or 4. An embedded
	 * mMediaPlayerTV is never reported as playing.
	 */
	public boolean isPlaying()
	{
		return (mNexPlayerTV != null && 
				(3 == mNexPlayerTV.mNexPlayer.getState() || 4 == mNexPlayerTV.mNexPlayer.getState()));
	}

	/**
	 * Stops mNexPlayerTV only when its state is 3 or 4; otherwise an embedded mMediaPlayerTV is
	 * stopped. If mNexPlayerTV is in another state and no mMediaPlayerTV is set, nothing is
	 * stopped.
	 */
	public void stopPlay()
	{
        if (mNexPlayerTV != null && 
                (3 == mNexPlayerTV.mNexPlayer.getState() || 4 == mNexPlayerTV.mNexPlayer.getState()))
        {
            mNexPlayerTV.uninitPlayer();
        }
		else if(mMediaPlayerTV != null)
        {
            mMediaPlayerTV.uninitPlayer();
        }
	}

    @Override
    protected void onDestroy()
    {
        LogEx.w("TV", "onDestroy is called!");
        // The player view is detached and playback is cancelled before the listeners are removed.
        // m_basePlayerMgr is then set to null, so the code that checks it skips the player
        // manager.
        if (null != m_playerTVViewShow && null != m_llyoutTVPlayer
            && m_llyoutTVPlayer.indexOfChild(m_playerTVViewShow) >= 0)
        {
            m_llyoutTVPlayer.removeView(m_playerTVViewShow);
        }
        
        if (null != m_basePlayerMgr)
        {
            m_basePlayerMgr.canclePlay();
            m_basePlayerMgr = null;
        }
        stopPlay();
        LogEx.w("TV", "onDestroy is end!");
        //remove listeners
        if(null != m_gvewPrevueInfo)
        {
        	// Row tags are cleared only on the strip's current child views.
        	m_gvewPrevueInfo.setOnItemSelectedListener(null);
        	int iPrevuesCount = m_gvewPrevueInfo.getChildCount();
        	for(int i = 0; i < iPrevuesCount; ++i)
        	{
        		View v = m_gvewPrevueInfo.getChildAt(i);
        		if(null != v && null != v.getTag())
        		{
        			v.setTag(null);
        		}
        	}
        	m_gvewPrevueInfo = null;
        }
		for(int i = mlistProgramDescribe.size() -1; i >= 0; --i)
		{
			TextView vewText = mlistProgramDescribe.get(i).get();
			if(null != vewText)
			{
				vewText.setMovementMethod(null);
			}
		}
		mlistProgramDescribe.clear();
		if(null != m_scrollvewPromgramDetailDescribe)
			m_scrollvewPromgramDetailDescribe.setVisibility(View.GONE);
        if (null != m_galleryChannelInfo)
        {
            m_galleryChannelInfo.removeAllViewsInLayout();
            m_galleryChannelInfo.setVisibility(View.GONE); 
        }
        if(null != mMapScrollView)
        {
            LogEx.d("TV", "mMapScrollView.size(): " + mMapScrollView.size());
            Set<View> setScrollview = mMapScrollView.keySet();
            Iterator<View> itrScrollview = setScrollview.iterator();
            while(itrScrollview.hasNext())
            {
                View key = itrScrollview.next();
                ScrollView scrollView = mMapScrollView.get(key);
                LogEx.d("TV", "scrollView: " + scrollView);
                if(null != scrollView)
                    scrollView.setVisibility(View.GONE);
            }
        }
        if (null != mILoginStatusNotify)
        {
            // Only the notification that this activity registered is removed, so one that another
            // screen registered later stays in place.
            ILoginStatusNotify notify = ((MainFrameActivity)getParent()).getILoginStatusNotify();
            if (null != notify && mILoginStatusNotify.equals(notify))
            {
                ((MainFrameActivity)getParent()).setILoginStatusNotify(null);
                mILoginStatusNotify = null;
            }
        }

        LogEx.w("TV", "onDestroy is end!");
        super.onDestroy();
    }
	
    @Override
    protected boolean onCancelOperation()
    {
        // A cancel while m_bIsQueryingData is set only clears that flag and returns true, skipping
        // the base handling. Otherwise, an open detail panel first stops its player, and the base
        // class decides the result.
        boolean isNeedExitWindow = false;
        if (m_bIsQueryingData)
        {
            m_bIsQueryingData = false;
            isNeedExitWindow = true;
            
        }
        else
        {
            if(m_bIsPrevueDetailShow)
            {
            	stopMiniPlayer();
            }
            isNeedExitWindow = super.onCancelOperation();
        }
        
        return isNeedExitWindow;
    }
}
