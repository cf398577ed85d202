/*
 * Shows live TV channels in a grid and starts playback of the channel the user taps.
 * ChannelListAdapter loads channel rows page by page through its nested loader, asking for the
 * configured column and the HLS service, and draws each row's icon and play button. A debounced
 * tap copies the row into m_curChannelInfos. It then either plays at once from the per-channel
 * detail cache, or asks mloaderTVDetail for details, whose success fills the cache and then plays.
 * startPlay builds the authorization and playback parameter map for BasePlayerMgr, which calls
 * back skipToTVPlayer to open the player screen.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.URI4DLNAManager;
import com.talletia.iptvclient.android.baseclient.consttype.ContentType;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.operation.login.ILoginStatusNotify;
import com.talletia.iptvclient.android.baseclient.operation.tv.TVDetailDataLoader;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelInfoRsp;
import com.talletia.iptvclient.android.baseclient.operation.tv.bean.TVChannelQueryRsp;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.PlayToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播播放主Activity
 */
public class TVGuideActivity extends IPTVClientBaseActivity implements BasePlayerMgr.IPlayCallBack {

    /**
     * Bound in bindWidget; setWidgetListener dereferences it, so bindWidget must run first.
     */
    private GridView m_gvewChannel = null; // 直播频道列表
    /**
     * Grid position of the last accepted tap; only the click listener writes it, and startPlay and
     * showView use it only in logs.
     */
    private int iCurClickPosition = 0; // 当前点击的View Position
    /**
     * Time in milliseconds of the last tap that passed the 500 ms debounce; starting at 0 lets the
     * first tap through.
     */
    private long mlLastPlayClickTime = 0; // 上一次播放点击的时间
    /**
     * Created once in initUIObject with this activity as its play callback, so skipToTVPlayer
     * receives the outcome of startPlay.
     */
    private BasePlayerMgr m_basePlayerMgr = null;
    private ChannelListAdapter m_channelListAdapter = null;
    /**
     * Source of the TV column code that getRequest adds to the channel query.
     */
    private AccessLocalInfo m_acLocalInfoColumnID = null; // 栏目ID
    /**
     * Channel chosen by the last tap; setCurChannelInfos overwrites its fields in place, and
     * queryChannelDetail and startPlay read them.
     */
    private TVChannelQueryRsp m_curChannelInfos = null;
    /**
     * Latest list built by mloaderTVDetail.showView; the same list object is also stored in
     * m_mapChannelDetailInfo.
     */
    private List<TVChannelInfoRsp> m_channelDetailRsp = null;
    // key为频道的ChannelCode，value 为hls频道的信息
    private Map<String, List<TVChannelInfoRsp>> m_mapChannelDetailInfo = null;
    private ILoginStatusNotify mILoginStatusNotify = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogEx.d("TVGuide", "onCreate start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvguide_activity_main);
        // Order matters: bindWidget finds the grid, initUIObject creates the adapter, and only
        // then can setWidgetListener attach both to the grid.
        bindWidget();
        initUIObject();
        setWidgetListener();
        LogEx.d("TVGuide", "onCreate End");
    }

    /**
     * 设置各个组件的监听
     */
    private void setWidgetListener() {
        LogEx.d("TVGuide", "setWidgetListener start");
        // In onCreate the adapter always exists by now, because initUIObject runs before this
        // method.
        if (null != m_channelListAdapter) {
            m_gvewChannel.setAdapter(m_channelListAdapter);
        }
        // Every tap goes through ItemClickListenerChannel, which applies the debounce and login
        // checks before anything plays.
        m_gvewChannel.setOnItemClickListener(new ItemClickListenerChannel());
        LogEx.d("TVGuide", "setWidgetListener End");
    }

    /**
     * 绑定界面组件
     */
    private void bindWidget() {
        LogEx.d("TVGuide", "bindWidget start");
        m_gvewChannel = (GridView)findViewById(R.id.tvguide_activity_gvew_channellist);
        DisplayManager.scaleView(m_gvewChannel);
        LogEx.d("TVGuide", "bindWidget End");
    }

    /**
     * 初始化相关类
     */
    private void initUIObject() {
        LogEx.d("TVGuide", "initUIObject start");

        // The registered callback has an empty body, so login status notifications cause no action
        // in this screen. It is handed to the parent, which must be a MainFrameActivity; the cast
        // fails when this activity is hosted by anything else.
        mILoginStatusNotify = new ILoginStatusNotify() {

            @Override
            public void notifyLoginStatus() {
            }
        };
        ((MainFrameActivity)getParent()).setILoginStatusNotify(mILoginStatusNotify);

        // Each object is created only while still null, so a repeated call keeps existing state
        // such as the detail cache.
        if (null == m_basePlayerMgr) {
            m_basePlayerMgr = new BasePlayerMgr();
            m_basePlayerMgr.setIPlayCallBackObject(this);
        }

        // Created before the adapter, because the adapter constructor starts the first page load,
        // and getRequest reads this field for the column code.
        if (null == m_acLocalInfoColumnID) {
            m_acLocalInfoColumnID = new AccessLocalInfo();
        }

        if (null == m_channelListAdapter) {
            m_channelListAdapter = new ChannelListAdapter(this);
        }

        if (null == m_curChannelInfos) {
            m_curChannelInfos = new TVChannelQueryRsp();
        }

        // Channel detail cache keyed by channel code. The shown code only adds entries, so a
        // second tap on a channel plays without a new detail query.
        if(null == m_mapChannelDetailInfo){
            m_mapChannelDetailInfo = new HashMap<String, List<TVChannelInfoRsp>>();
        }
        LogEx.d("TVGuide", "bindWidget End");
    }

    /**
     * Copies adapter row iCurChannelPosiition into m_curChannelInfos, using the same keys that
     * getChannelQueryResultFieldList requests. A null row replaces m_curChannelInfos with a new
     * object. Otherwise the existing object is updated, and every field is overwritten on each
     * call.
     */
    private void setCurChannelInfos(int iCurChannelPosiition) {
        LogEx.d("TVGuide", "setCurChannelInfos start");
        Map<String, Object> mapResults = (Map<String, Object>)m_channelListAdapter.getItem(iCurChannelPosiition);
        if(mapResults == null){
            LogEx.w("TVGuide", "setCurChannelInfos mapResults null");
            m_curChannelInfos = new TVChannelQueryRsp();
        }else{

            // Each value is cast to String, so row entries must be Strings or null.
            LogEx.d("TVGuide",(String)mapResults.get("totalcount"));
            LogEx.d("TVGuide",(String)mapResults.get("tv_columncode"));
            LogEx.d("TVGuide",(String)mapResults.get("tv_channelname"));
            LogEx.d("TVGuide",(String)mapResults.get("tv_mediaservices"));
            LogEx.d("TVGuide",(String)mapResults.get("tv_channelcode"));
            LogEx.d("TVGuide",(String)mapResults.get("tv_filename"));
            LogEx.d("TVGuide",(String)mapResults.get("tv_npvravailable"));
            LogEx.d("TVGuide",(String)mapResults.get("tv_tvodavailable"));
            LogEx.d("TVGuide",(String)mapResults.get("tv_ratingid"));
            LogEx.d("TVGuide","tv_advertisecontent:"+(String)mapResults.get("tv_advertisecontent"));

            m_curChannelInfos.setTotalcount((String)mapResults.get("totalcount"));
            m_curChannelInfos.setColumncode((String)mapResults.get("tv_columncode"));
            m_curChannelInfos.setChannelname((String)mapResults.get("tv_channelname"));
            m_curChannelInfos.setMediaservices((String)mapResults
                    .get("tv_mediaservices"));
            m_curChannelInfos.setChannelcode((String)mapResults.get("tv_channelcode"));
            m_curChannelInfos.setFilename((String)mapResults.get("tv_filename"));
            m_curChannelInfos.setNpvravailable((String)mapResults.get("tv_npvravailable"));
            m_curChannelInfos.setTvodavailable((String)mapResults.get("tv_tvodavailable"));
            m_curChannelInfos.setRatingid((String)mapResults.get("tv_ratingid"));
            m_curChannelInfos.setMixno((String)mapResults.get("tv_mixno"));
            m_curChannelInfos
                    .setAdvertiseContent((String)mapResults.get("tv_advertisecontent"));
        }
    }

    /**
     * Points mloaderTVDetail at the current channel's column and channel codes and starts its
     * load; the details themselves are handled in mloaderTVDetail.showView.
     */
    private int queryChannelDetail() {
        LogEx.d("TVGuide", "queryChannelDetail start");
        mloaderTVDetail.setColumnCode(m_curChannelInfos.getColumncode());
        mloaderTVDetail.setChannelCode(m_curChannelInfos.getChannelcode());
        // The detail query asks for HLS_RTSP, while the channel list query asks for HLS.
        mloaderTVDetail.setMediaServiceType(String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()));
        return mloaderTVDetail.load();
    }

    /**
     * Grid adapter backed by ChannelListDataLoader. In the demo build
     * (ClientConst.IS_UI_DEMO_VERSION) no loader is created, and the adapter shows 12 placeholder
     * items with the default icon.
     */
    private class ChannelListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ChannelListDataLoader mchannelDataLoader;
        /**
         * Cleared on the first successful result or on the first reported failure, so the
         * load-failure toast appears at most once.
         */
        private boolean bIsChannelFirstPage = true;

        public ChannelListAdapter(Context context) {
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (!ClientConst.IS_UI_DEMO_VERSION) {
                mchannelDataLoader = new ChannelListDataLoader(getChannelQueryResultFieldList());
                // Starts the first page load as soon as the adapter exists; the outcome is
                // reported in onFirstPageDataReady.
                mchannelDataLoader.prepareFirstPageData();
            }
        }

        @Override
        public int getCount() {
            // mchannelDataLoader is null in the demo build, so each loader use first tests the
            // demo flag.
            return ClientConst.IS_UI_DEMO_VERSION ? 12 : mchannelDataLoader.getCount();
        }

        @Override
        public Object getItem(int position) {
            // With a null holder, getData returns only the row map, which the click listener and
            // setCurChannelInfos read. In the demo build it returns null, so taps there end
            // without playing.
            return ClientConst.IS_UI_DEMO_VERSION ? null : mchannelDataLoader.getData(position, null);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int iPosition, View vewChannelItem, ViewGroup group) {
            LogEx.d("TVGuide", "ChannelListAdapter getView iPosition = " + iPosition);
            ViewHolder m_ViewHolder = null;
            // Recycled views keep their ViewHolder in the tag, so the lookup and scaling of the
            // two image views run only when a view is first inflated.
            if (vewChannelItem == null) {
                m_ViewHolder = new ViewHolder();
                vewChannelItem = mInflater.inflate(R.layout.tvguide_activity_lvew_item_layout, null);
                m_ViewHolder.m_ChannelIcon = (ImageView)vewChannelItem
                        .findViewById(R.id.tvguide_imgvew_channel_icon);
                DisplayManager.scaleView(m_ViewHolder.m_ChannelIcon);
                m_ViewHolder.m_imageViewPlay=(ImageView) vewChannelItem
                        .findViewById(R.id.tvguide_imgvew_play_btn);
                DisplayManager.scaleView(m_ViewHolder.m_imageViewPlay);
                vewChannelItem.setTag(m_ViewHolder);
            } else {
                m_ViewHolder = (ViewHolder)vewChannelItem.getTag();
            }
            if (ClientConst.IS_UI_DEMO_VERSION) {
                m_ViewHolder.m_ChannelIcon.setTag("");
                m_ViewHolder.m_ChannelIcon.setImageResource(R.drawable.tv_default_icon);
            } else {
                // Hands the holder to the loader for this position; the showView and resetView
                // overrides below set its icon and play button.
                mchannelDataLoader.getData(iPosition, m_ViewHolder);
            }
            return vewChannelItem;
        }

        /**
         * Fields requested for each channel row. setCurChannelInfos reads these same keys, so
         * adding a field needs a change in both places.
         */
        private List<String> getChannelQueryResultFieldList() {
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
         * Holds a row's two image views; the m_iPosition it inherits from CommonViewHolder is
         * logged in showView.
         */
        private class ViewHolder extends CommonViewHolder {
            ImageView m_ChannelIcon; //IMG
            ImageView m_imageViewPlay;
        }

        /**
         * Loader for pages of channel rows: it builds the query, draws each row and reports the
         * first page outcome back to the adapter.
         */
        private class ChannelListDataLoader extends CommonListDataLoader {

            public ChannelListDataLoader(List<String> listResultFields) {
                super(listResultFields);
            }

            @Override
            public BaseRequest getRequest() {
                LogEx.d("TVGuide", "Channel DataLoader getRequest");
                BaseRequest request = new BaseRequest();
                request.setMsgCode(3000);
                Map <String, String> mapParams = request.getRequestParamsMap();
                if (null != mapParams) {
                    // Cleared so that each request carries only the parameters set below.
                    mapParams.clear();
                    // 查询方式，正序、倒序
                    mapParams.put("tv_sorttype", String.valueOf(1));
                    mapParams.put("tv_ordertype", String.valueOf(1));
                    //  栏目ID
                    String strColumnid = m_acLocalInfoColumnID.GetInfoByField(2, "Column_Code_TV");
                    // The column code is sent only when local info holds a non-empty value;
                    // otherwise the parameter is left out.
                    if (!StringUtil.isEmptyString(strColumnid)) {
                        mapParams.put("tv_columncode", strColumnid);
                    }
                    // 媒体类型
                    mapParams.put("tv_mediaservices", String
                            .valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));
                }
                return request;
            }

            @Override
            public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
                ViewHolder localViewHolder = (ViewHolder)viewHolder;
                LogEx.d("TVGuide", "ChannelListDataLoader showView ");
                LogEx.d("TVGuide", "iCurClickPosition = " + iCurClickPosition + "viewHolder.m_iPosition = "
                        + viewHolder.m_iPosition);
                // A non-null row sets its icon from tv_filename, or the default drawable when that
                // is empty. A null row gets the default icon and a hidden play button.
                if (mapResult != null) {
                    LogEx.d("TVGuide", "iCurClickPosition = " + iCurClickPosition);
                    String strURL = (String)mapResult.get("tv_filename");
                    if (!StringUtil.isEmptyString(strURL)) {
                        ImageDisplayMgr.getInstance().showImageView(strURL, localViewHolder.m_ChannelIcon, 0, 0, 0);
                    } else {
                        localViewHolder.m_ChannelIcon.setImageResource(R.drawable.tv_default_icon);
                    }
                    String strMediaServiceType = (String)mapResult.get("tv_mediaservices");
                    LogEx.d("TVGuide", "strMediaServiceType is: " + strMediaServiceType);
                    // The play button shows only when both conditions hold: the client's
                    // configured service type is HLS_RTSP, and the channel's type is HLS or
                    // HLS_RTSP. Example: with config HLS_RTSP and channel HLS the button is
                    // visible. With any other config it is hidden for every channel, even though
                    // the click handler checks only the channel's own type.
                    if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()).equals(
                            ClientSwithConfig.getMediaServiceType())
                            && (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()).equals(
                                    strMediaServiceType) ||
                                    String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.
                                    getIntValue())
                                    .equals(strMediaServiceType))) {
                        localViewHolder.m_imageViewPlay.setVisibility(View.VISIBLE);
                        localViewHolder.m_imageViewPlay.setImageResource(R.drawable.tvguide_play_btn_normal);
                    } else {
                        localViewHolder.m_imageViewPlay.setVisibility(View.GONE);
                    }


                } else {
                    localViewHolder.m_ChannelIcon.setImageResource(R.drawable.tv_default_icon);
                    localViewHolder.m_imageViewPlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void resetView(CommonViewHolder viewHolder) {
                ViewHolder localViewHolder = (ViewHolder)viewHolder;
                // Clears the icon tag and restores the default drawable; the play button's
                // visibility is left as it was.
                localViewHolder.m_ChannelIcon.setTag("");
                localViewHolder.m_ChannelIcon.setImageResource(R.drawable.tv_default_icon);
            }

            @Override
            public void onUpdateResult(Map<String, Object> mapResult) {
            }

            /**
             * Code 0 refreshes the grid on every call. Any other code except 50991021 is logged,
             * and a toast is shown only if no earlier result cleared bIsChannelFirstPage. Code
             * 50991021 is neither logged nor clears the flag.
             */
            @Override
            public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
                LogEx.d("TVGuide", "Channel onFirstPageDataReady " + bIsChannelFirstPage);
                if (iErrorCode == 0) {
                    if (bIsChannelFirstPage) {
                        bIsChannelFirstPage = false;
                        LogEx.d("TVGuide", "ChannelListDataLoader onFirstPageDataReady  getCount() = "
                                + getCount());
                    }
                    // Makes the grid ask again for the count and rows, so newly loaded data
                    // appears.
                    ChannelListAdapter.this.notifyDataSetChanged();
                } else if (50991021 != iErrorCode) {
                    LogEx.w("TVGuide", "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
                    if (bIsChannelFirstPage) {
                        bIsChannelFirstPage = false;
                        ShowMsg.showToast(TVGuideActivity.this, ClientErrCode.getString(TVGuideActivity.this,
                                R.string.app_hint_load_data_failed, iErrorCode));
                    }
                }
            }
        }
    }

    /**
     * 查询频道详细信息response处理类
     */
    private TVDetailDataLoader mloaderTVDetail = new TVDetailDataLoader(TVDetailDataLoader.getDefaultResultFieldList()){

        @Override
        public void resetView() {
        }

        // Handles the detail response. Only result code 0 acts; any other code is ignored, so that
        // tap ends with no playback and no message.
        @Override
        public void showView(BaseRequest request, BaseResponse response) {
            int iRetCode = response.getResultCode();
            switch (iRetCode) {
                case 0:
                    // A new list is made on each success before it is filled, so every cached
                    // channel keeps its own details.
                    m_channelDetailRsp = new ArrayList<TVChannelInfoRsp>();
                    // Each non-null entry becomes one TVChannelInfoRsp tagged with the loader's
                    // mstrChannelCode; null entries are skipped.
                    int n = response.getResponseDataList().size();
                    for (int i = 0; i < n; i++) {
                        Map<String, Object> mapResult = (Map<String, Object>)response.getResponseDataList().get(i);
                        if (mapResult != null) {
                            TVChannelInfoRsp rspItemChannelInfoRsp = new TVChannelInfoRsp();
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
                    // Cached under the loader's mstrChannelCode. skipPlayonFullScreen looks
                    // entries up by m_curChannelInfos' channel code, so a later cache hit needs
                    // the two codes to match.
                    m_mapChannelDetailInfo.put(mstrChannelCode, m_channelDetailRsp);
                    // Plays right after caching, the same step skipPlayonFullScreen takes on a
                    // cache hit.
                    startPlay();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 跳转至播放页进行直播播放
     */
    public void skipPlayonFullScreen(int iPosition){
        // Entry point to playback for the current channel. A cache hit plays at once; a miss
        // starts the detail query, whose successful response plays. iPosition appears only in the
        // log.
        LogEx.d("TVGuide", "skipPlayonFullScreen [" + iPosition + "]Start");
        List<TVChannelInfoRsp> channelDetailInfo = m_mapChannelDetailInfo.get(m_curChannelInfos.getChannelcode());
        LogEx.d("TVGuide", "Channelcode" + m_curChannelInfos.getChannelcode());
        if(null == channelDetailInfo){
            LogEx.w("TVGuide","dealTvPlay channelDetailInfo null");
            queryChannelDetail();
        }else{
            LogEx.w("TVGuide","dealTvPlay channelDetailInfo not null");
            startPlay();
        }
        LogEx.d("Channel","skipArchiveActivity End");
    }

    /*
     * 点击频道跳转至播放页,播放 不同码率的节目
     */
    public void startPlay() {
        // Builds the playback request from m_curChannelInfos and the cached details, then hands it
        // to BasePlayerMgr with the player class, which later calls skipToTVPlayer.
        LogEx.d("TVGuide", "start paly channel position = " + iCurClickPosition);
        if (null != m_curChannelInfos) {

            String strChannelCode = m_curChannelInfos.getChannelcode();
            String strChannelName = m_curChannelInfos.getChannelname();
            String strClomnCode = m_curChannelInfos.getColumncode();
            String strRatingId = m_curChannelInfos.getRatingid();

            // All four values are required. If any one is null, for example a row without
            // tv_ratingid, only an error is logged and nothing plays.
            if (null == strRatingId || null == strChannelCode || null == strClomnCode || null == strChannelName) {
                LogEx.e("TVGuide", "ChannelCode or clomnCode is null,ChannelCode: [" + strChannelCode
                        + "],clomnCode: [" + strClomnCode + "].[" + strRatingId + "].");
                return;
            }

            LogEx.d("TVGuide", "ChannelCode: [" + strChannelCode + "],clomnCode: [" + strClomnCode
                    + "],ChannelName: [" + strChannelName + "].");

            // The channel and column codes go in under both auth_ and tv_ keys, so the
            // authorization and playback parts each get their own copy.
            Map<String, String> mapTemp = new HashMap<String, String>();
            mapTemp.put("auth_programcode", strChannelCode);
            mapTemp.put("auth_contenttype",
                    String.valueOf(ContentType.TYPE_CONTENT_TV.getIntValue()));
            mapTemp.put("auth_columncode", strClomnCode);
            mapTemp.put("auth_terminalflag",
                    String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));
            mapTemp.put("currentlevel", strRatingId);
            mapTemp.put("tv_channelname", strChannelName);
            LogEx.d("TVGuide","advertise contentcode is: "+m_curChannelInfos.getAdvertiseContent());
            mapTemp.put("tv_advertisecontent", m_curChannelInfos.getAdvertiseContent());

            // The definition comes from the cached HLS detail entry. With no such entry, or an
            // empty definition, both tv_definition and auth_definition get the fixed value "1".
            TVChannelInfoRsp hlsInfos = getChannelDetailInfos(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue());
            if(hlsInfos!=null && !StringUtil.isEmptyString(hlsInfos.getDefinition())){
                mapTemp.put("tv_definition", hlsInfos.getDefinition());
                mapTemp.put("auth_definition", hlsInfos.getDefinition());
                LogEx.d("TVGuide","m_channelDetailRsp.getDefinition() = " + hlsInfos.getDefinition());
            }else{
                // 查询码率失败，强制使用标清码率请求。
                LogEx.w("TVGuide", "Channel Definition null,default definition sd");
                mapTemp.put("tv_definition", "1");
                mapTemp.put("auth_definition", "1");
            }

            // Playback always asks for HLS, even though the details were queried as HLS_RTSP.
            mapTemp.put("tv_mediaservice", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));
            mapTemp.put("tv_channelcode", strChannelCode);
            mapTemp.put("tv_columncode", strClomnCode);
            mapTemp.put("playuri4dlna", URI4DLNAManager.getTvURI4DLNA(m_curChannelInfos));
            // Null only if initUIObject has not run; in that case only a warning is logged.
            if (null != m_basePlayerMgr) {
                m_basePlayerMgr.startPlay(mapTemp, PlayToast.getPlayToastMap(this), this, classPlay, true);
            }else{
                LogEx.w("TVGuide", "m_basePlayerMgr == null");
            }
        }
    }

    /**
     * Returns the current channel's cached detail entry whose media service equals iMediaType as a
     * string. The loop does not stop at a match, so the last match wins: with three entries where
     * the first and third match, the third is returned. Returns null when the cache, the current
     * channel, its list or a match is missing.
     */
    private TVChannelInfoRsp getChannelDetailInfos(int iMediaType){
        TVChannelInfoRsp rsp = null;
        if(this.m_mapChannelDetailInfo == null || this.m_curChannelInfos == null){
            LogEx.w("TVGuide", "mapChannelDetailInfo or curChannelInfos null");
        }else{
            List<TVChannelInfoRsp> channelDetailInfo = m_mapChannelDetailInfo.get(m_curChannelInfos.getChannelcode());
            if(null == channelDetailInfo){
                LogEx.w("TVGuide","channelDetailInfo null");
            }else{
                for(int i = 0; i < channelDetailInfo.size(); i++){
                    // Each cached entry needs a non-null media service, because equals is called
                    // on it.
                    if(channelDetailInfo.get(i).getMediaservice().equals(String.valueOf(iMediaType))){
                        rsp = channelDetailInfo.get(i);
                    }
                }
            }
        }
        return  rsp;
    }


    /**
     * 频道Item点击的监听器
     */
    public class ItemClickListenerChannel implements AdapterView.OnItemClickListener {

        /**
         * Accepts a tap only if more than 500 ms have passed since the last accepted tap; Math.abs
         * also lets a tap through after the clock jumps backwards. Example: accepted at 10000 ms,
         * a tap at 10300 is ignored (300 ≤ 500), and one at 10600 is accepted (600 > 500).
         * Rejected taps do not move the reference time.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int iPosition, long id) {
            //防止快速点击
            long lCurrentTime = System.currentTimeMillis();
            if (Math.abs(lCurrentTime - mlLastPlayClickTime) > 500) {
                mlLastPlayClickTime = lCurrentTime;
                // Continues when guest watching is allowed, or when the login window reports it is
                // not needed; otherwise the tap ends here.
                if (ClientSwithConfig.isSupportGuestWatch()
                        || !LoginPopupWindow.getInstance((MainFrameActivity)TVGuideActivity.this.getParent())
                        .needShowLoginWnd(1)) {
                    iCurClickPosition = iPosition;
                    Map<String, Object> mapResults = (Map<String, Object>)m_channelListAdapter
                            .getItem(iCurClickPosition);
                    // A null row, as in the demo build, ends the tap silently.
                    if (null != mapResults) {
                        String strMediaServiceType = (String)mapResults
                                .get("tv_mediaservices");

                        // Only HLS or HLS_RTSP channels go on to play; any other type gets the
                        // not-available toast.
                        if (!String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()).equals(
                                strMediaServiceType)
                                && !String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS_RTSP.getIntValue()).equals(
                                strMediaServiceType)){
                            ShowMsg.showToast(TVGuideActivity.this, R.string.channel_is_not_available);
                        } else {
                            // Must run before skipPlayonFullScreen, which reads the channel code
                            // this call writes.
                            setCurChannelInfos(iCurClickPosition);
                            skipPlayonFullScreen(iCurClickPosition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Play callback from BasePlayerMgr: opens classPlay with the bundle the manager built.
     * FLAG_ACTIVITY_CLEAR_TOP means that if the player is already in the task, the activities
     * above it are closed instead of stacking a new copy. The wait dialog is dismissed only after
     * the launch.
     */
    @Override
    public void skipToTVPlayer(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, classPlay);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (null != m_basePlayerMgr) {
            m_basePlayerMgr.dismissWaitDialog();
        }
        LogEx.d("TVGuide", "skipToTVPlayer end");
    }
}
