/*
 * Shows a grid of channel posters for the archive section and, when a cell is tapped, opens
 * ArchiveActivity inside a parent activity's LocalActivityManager in place of this grid. onCreate
 * sets the layout, then bindWidget finds the grid and the hosting parent, then setArchiveListener
 * attaches the adapter, whose constructor creates ChannelListDataLoader and asks it for the first
 * page. ClientSwithConfig.isTvodArchiveShowOnFirstNav picks the host: MainFrameActivity or
 * IPTVBaseMoreActivity. ClientSwithConfig.isTVODChannelQueryUseNewInterface picks "tvod_" or "tv_"
 * key names, and the request parameters, the result fields, the poster lookup and the intent
 * extras must all use the same prefix.
 */
package com.talletia.iptvclient.android.bjz;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 回看频道界面
 *
 */
public class ChannelActivity extends IPTVClientBaseActivity
{
    /**
     * Key passed with INT_DEFAULT_CLOUMN_TYPE to AccessLocalInfo.GetInfoByField in getRequest; the
     * returned string is sent as the column code parameter under either interface.
     */
    private static final String TELEPLAY_COLUMN_CODE = "Column_Code_Archive";

    private static final int INT_ICON_WIDTH = 120;// 图片宽度
    private static final int INT_ICON_HEIGHT = 120;// 图片高度
    /**
     * First argument to GetInfoByField when reading the column code; both interface branches of
     * getRequest pass the same value.
     */
    private static final int INT_DEFAULT_CLOUMN_TYPE = 2;// 默认栏目ID标识位置

    // 主窗口view
    private LinearLayout m_llyoutMain;
    // 频道列表
    private GridView m_gvewChannel = null;
    // 活动管理器
    private LocalActivityManager m_activityManager;
    /**
     * Created in setArchiveListener; skipArchiveActivity reaches through it to its loader to fetch
     * the tapped cell's result map.
     */
    private ChannelListAdapter m_channelListAdapter = null;
    /**
     * Set only when isTvodArchiveShowOnFirstNav is true and the parent is a MainFrameActivity; in
     * the other mode m_iptvBaseMoreActivity is filled instead, and this stays null.
     */
    private MainFrameActivity m_mainFrameActivity;
    // 更多页父activity
    private IPTVBaseMoreActivity m_iptvBaseMoreActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        LogEx.d("Channel", "onCreate start");
        super.onCreate(savedInstanceState);

        // The content view must be in place before bindWidget runs, since the grid is looked up by
        // id in this activity's own views.
        setContentView(R.layout.channel_activity_main);

        // 绑定控件
        bindWidget();

        // 设置reTV监听
        setArchiveListener();

        LogEx.d("Channel", "onCreate End");
    }

    private void setArchiveListener()
    {
        LogEx.d("Channel", "setArchiveListener start");
        // Constructing the adapter starts the first page load when IS_UI_DEMO_VERSION is false, so
        // the grid can be empty until onFirstPageDataReady calls notifyDataSetChanged.
        m_channelListAdapter = new ChannelListAdapter(this);
        m_gvewChannel.setAdapter(m_channelListAdapter);
        // Clicks carry only a position; skipArchiveActivity turns it back into a result map
        // through the loader.
        m_gvewChannel.setOnItemClickListener(new ItemClickListenerChannel());

        LogEx.d("Channel", "setArchiveListener End");

    }

    /**
     * 控件绑定 controlBinding
     */
    private void bindWidget()
    {
        LogEx.d("Channel", "bindWidget start");

        m_gvewChannel = (GridView)this.findViewById(R.id.channel_activity_gvew_channellist);
        DisplayManager.scaleView(m_gvewChannel);

        // Both branches fill the same pair, m_activityManager and m_llyoutMain, which
        // skipArchiveActivity later uses to swap the archive screen into the parent's layout.
        if (ClientSwithConfig.isTvodArchiveShowOnFirstNav())
        {
            // getParent is the activity group hosting this one; if it is not the expected type,
            // the method logs a warning and returns with m_activityManager and m_llyoutMain left
            // null.
            if (!(getParent() instanceof MainFrameActivity))
            {

                LogEx.w("Channel", "Not Instance Of MainFrameActivity");
                return;// 如果不是MainFrameActivity直接返回
            }
            m_mainFrameActivity = (MainFrameActivity)getParent();
            m_activityManager = m_mainFrameActivity.getLocalActivityManager();
            // This container belongs to the parent, not to this activity; the archive screen's
            // window is added here, replacing the window that holds this grid.
            m_llyoutMain =
                (LinearLayout)m_mainFrameActivity.findViewById(R.id.iptvbase_activity_llayout_main);
        }
        else
        {
            // Same host check as above, but for the parent used when archive is not shown on the
            // first navigation.
            if (!(getParent() instanceof IPTVBaseMoreActivity))
            {

                LogEx.w("Channel", "Not Instance Of IPTVBaseMoreActivity");
                return;// 如果不是IPTVBaseMoreActivity直接返回
            }
            // 获得父activity
            m_iptvBaseMoreActivity = (IPTVBaseMoreActivity)getParent();
            // 获得activity管理器
            m_activityManager = m_iptvBaseMoreActivity.getLocalActivityManager();
            // 获得更多页布局
            m_llyoutMain =
                (LinearLayout)m_iptvBaseMoreActivity
                    .findViewById(R.id.iptvbasemore_activity_llayout_main);
        }

        LogEx.d("Channel", "bindWidget End");
    }

    // 频道点击监听
    public class ItemClickListenerChannel implements AdapterView.OnItemClickListener
    {

        /**
         * Only the position is forwarded; the row id, which getItemId always returns as 0, is
         * ignored.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int iPosition, long arg3)
        {
            // 调用跳转结构化回看节目activity函数
            skipArchiveActivity(iPosition);
        }
    }

    /**
     * 跳转结构化回看节目页
     * 
     * @param iPosition 频道位置
     */
    public void skipArchiveActivity(int iPosition)
    {
        LogEx.d("Channel", "skipArchiveActivity [" + iPosition + "]Start");
        // When IS_UI_DEMO_VERSION is set, no loader data is read: every tap opens ArchiveActivity
        // with the same literal code and name and no logo extra, whatever the position.
        if (ClientConst.IS_UI_DEMO_VERSION)
        {
            // Clearing the container first removes the current window, so after addView only the
            // archive window is shown.
            m_llyoutMain.removeAllViews();
            Intent intent =
                new Intent((Context)(ClientSwithConfig.isTvodArchiveShowOnFirstNav() ? m_mainFrameActivity
                    : m_iptvBaseMoreActivity), com.talletia.iptvclient.android.bjz.ArchiveActivity.class);
            // 如果端上的activity存在相同activity只显示
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ARCHIVE_CHANNELCODE", "AAAAA");
            intent.putExtra("ARCHIVE_CHANNELNAME", "AAAAA");
            // Every start uses the fixed id "Archive" in the manager; the returned Window's decor
            // view is what gets attached to the parent's container.
            Window window = m_activityManager.startActivity("Archive", intent);
            m_llyoutMain.addView(window.getDecorView());
        }
        else
        {
            // Passing null as the holder fetches the row's result map without binding any view; a
            // null map skips navigation entirely.
            Map<String, Object> resultMap = m_channelListAdapter.mchannelDataLoader.getData(iPosition, null);

            if (null != resultMap)
            {
                // The two host branches differ only in the Context used to build the Intent; the
                // extras they set are the same.
                if (ClientSwithConfig.isTvodArchiveShowOnFirstNav())
                {

                    m_llyoutMain.removeAllViews();
                    Intent intent =
                        new Intent(m_mainFrameActivity,
                            com.talletia.iptvclient.android.bjz.ArchiveActivity.class);
                    // 如果端上的activity存在相同activity只显示
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The key prefix here must match getResultFieldList; under the new interface
                    // the map holds tvod_channelcode, tvod_channelname and tvod_filename, so
                    // reading tv_ keys would put null extras on the intent.
                    if (ClientSwithConfig.isTVODChannelQueryUseNewInterface())
                    {
                        intent.putExtra("ARCHIVE_CHANNELCODE",
                            (String)resultMap.get("tvod_channelcode"));
                        intent.putExtra("ARCHIVE_CHANNELNAME",
                            (String)resultMap.get("tvod_channelname"));
                        intent.putExtra("ARCHIVE_CHANNELLOGO",
                            (String)resultMap.get("tvod_filename"));
                        LogEx.d(
                            "Channel",
                            "skipArchiveActivity   Channelcode = "
                                + resultMap.get("tvod_channelcode"));
                        LogEx.d(
                            "Channel",
                            "skipArchiveActivity   Channelname = "
                                + resultMap.get("tvod_channelname"));
                    }
                    else
                    {
                        // Older interface: the extras are read from the tv_ keys requested in
                        // getResultFieldList, and ARCHIVE_CHANNELLOGO carries the poster file
                        // name.
                        intent.putExtra("ARCHIVE_CHANNELCODE",
                            (String)resultMap.get("tv_channelcode"));
                        intent.putExtra("ARCHIVE_CHANNELNAME",
                            (String)resultMap.get("tv_channelname"));
                        intent.putExtra("ARCHIVE_CHANNELLOGO",
                            (String)resultMap.get("tv_filename"));
                        LogEx.d(
                            "Channel",
                            "skipArchiveActivity   Channelcode = "
                                + resultMap.get("tv_channelcode"));
                        LogEx.d(
                            "Channel",
                            "skipArchiveActivity   Channelname = "
                                + resultMap.get("tv_channelname"));
                    }
                    // Starting through the host's manager and attaching its decor view keeps
                    // ArchiveActivity embedded in the host's layout rather than shown as a
                    // separate screen.
                    Window window = m_activityManager.startActivity("Archive", intent);
                    m_llyoutMain.addView(window.getDecorView());

                }
                else
                {
                    // In this mode the Intent is built from m_iptvBaseMoreActivity, which
                    // bindWidget set when the host check passed.
                    m_llyoutMain.removeAllViews();
                    Intent intent =
                        new Intent((Context)m_iptvBaseMoreActivity,
                            com.talletia.iptvclient.android.bjz.ArchiveActivity.class);
                    // 如果端上的activity存在相同activity只显示
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (ClientSwithConfig.isTVODChannelQueryUseNewInterface())
                    {
                        intent.putExtra("ARCHIVE_CHANNELCODE",
                            (String)resultMap.get("tvod_channelcode"));
                        intent.putExtra("ARCHIVE_CHANNELNAME",
                            (String)resultMap.get("tvod_channelname"));
                        intent.putExtra("ARCHIVE_CHANNELLOGO",
                            (String)resultMap.get("tvod_filename"));
                        LogEx.d(
                            "Channel",
                            "skipArchiveActivity   Channelcode = "
                                + resultMap.get("tvod_channelcode"));
                        LogEx.d(
                            "Channel",
                            "skipArchiveActivity   Channelname = "
                                + resultMap.get("tvod_channelname"));
                    }
                    else
                    {
                        intent.putExtra("ARCHIVE_CHANNELCODE",
                            (String)resultMap.get("tv_channelcode"));
                        intent.putExtra("ARCHIVE_CHANNELNAME",
                            (String)resultMap.get("tv_channelname"));
                        intent.putExtra("ARCHIVE_CHANNELLOGO",
                            (String)resultMap.get("tv_filename"));
                        LogEx.d(
                            "Channel",
                            "skipArchiveActivity   Channelcode = "
                                + resultMap.get("tv_channelcode"));
                        LogEx.d(
                            "Channel",
                            "skipArchiveActivity   Channelname = "
                                + resultMap.get("tv_channelname"));
                    }
                    Window window = m_activityManager.startActivity("Archive", intent);
                    m_llyoutMain.addView(window.getDecorView());
                }
            }

            // Logged only on the loader path; the IS_UI_DEMO_VERSION branch returns without this
            // end message.
            LogEx.d("Channel", "skipArchiveActivity End");
        }
    }

    /**
     * 实现频道适配器 ChannelAdapter
     */
    private class ChannelListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        /**
         * Null when IS_UI_DEMO_VERSION is set; otherwise getCount, getItem, getView and
         * skipArchiveActivity all read data through it.
         */
        private ChannelListDataLoader mchannelDataLoader;

        // 构造函数
        public ChannelListAdapter(Context context)
        {
            // LAYOUT_INFLATER_SERVICE is the Context constant, reached here through the enclosing
            // activity.
            mInflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);

            if (!ClientConst.IS_UI_DEMO_VERSION)
            {
                // The field list fixes which keys each result map carries, so it is built from the
                // same interface switch that showView and skipArchiveActivity test.
                mchannelDataLoader = new ChannelListDataLoader(getResultFieldList());
                mchannelDataLoader.prepareFirstPageData();
            }
        }

        @Override
        public int getCount()
        {

            // IS_UI_DEMO_VERSION shows a fixed 12 cells; otherwise the count is whatever the
            // loader currently reports.
            return ClientConst.IS_UI_DEMO_VERSION ? 12 : mchannelDataLoader.getCount();
        }

        @Override
        public Object getItem(int iPosition)
        {
            // Returns the same result map skipArchiveActivity reads, again with no holder to bind.
            return mchannelDataLoader.getData(iPosition, null);
        }

        @Override
        public long getItemId(int arg0)
        {
            // Every item id is 0; the click path uses the position instead.
            return 0;
        }

        @Override
        public View getView(int iPosition, View vewChannelItem, ViewGroup arg2)
        {
            LogEx.d("Channel", "ChannelListAdapter ChannelListAdapter[" + iPosition + "]start");
            ViewHolder viewHolder;
            // A new view gets its holder and scaled poster once; a recycled view carries its
            // holder in the tag, so findViewById and scaleView are not repeated.
            if (vewChannelItem == null)
            {
                vewChannelItem =
                    mInflater.inflate(R.layout.channel_activity_lvew_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.ivewPoster =
                    (ImageView)vewChannelItem.findViewById(R.id.channel_gvew_ivew_poster);
                DisplayManager.scaleView(viewHolder.ivewPoster);
                vewChannelItem.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder)vewChannelItem.getTag();
            }
            // IS_UI_DEMO_VERSION just sets the default icon, with no loader call.
            if (ClientConst.IS_UI_DEMO_VERSION)
            {
                // 测试
                viewHolder.ivewPoster.setImageResource(R.drawable.tv_default_icon);
            }
            else
            {
                // The holder is passed to the loader; the showView and resetView overrides below
                // cast it back to ViewHolder to reach the poster.
                mchannelDataLoader.getData(iPosition, viewHolder);
            }
            return vewChannelItem;
        }

        /**
         * 显示获取结果结构
         * 
         * @return List<String>
         */
        private List<String> getResultFieldList()
        {
            // For example, under the new interface this returns totalcount, tvod_filename,
            // tvod_channelcode and tvod_channelname, in that order; otherwise the same four with
            // the tv_ prefix.
            List<String> listResultFields = new ArrayList<String>();

            if (ClientSwithConfig.isTVODChannelQueryUseNewInterface())
            {
                listResultFields.add("totalcount");
                listResultFields.add("tvod_filename");
                listResultFields.add("tvod_channelcode");
                listResultFields.add("tvod_channelname");
            }
            else
            {
                listResultFields.add("totalcount");
                listResultFields.add("tv_filename");
                listResultFields.add("tv_channelcode");
                listResultFields.add("tv_channelname");

            }
            return listResultFields;
        }

        /**
         * 获取回看频道列表请求数据
         *
         */
        private class ChannelListDataLoader extends CommonListDataLoader
        {
            // 构造函数
            public ChannelListDataLoader(List<String> listResultFields)
            {
                // The field list is passed up unchanged to CommonListDataLoader.
                super(listResultFields);
            }

            @Override
            public BaseRequest getRequest()
            {
                // A new AccessLocalInfo is created on every request, and only the column code is
                // read from it.
                AccessLocalInfo accsessLocalInfo = new AccessLocalInfo();
                BaseRequest req = new BaseRequest();
                // Each page asks for 20 records.
                req.setRecordNumPerPage(20);
                if (ClientSwithConfig.isTVODChannelQueryUseNewInterface())
                {
                    // The message code follows the same switch as the tvod_ and tv_ parameter
                    // names set below, so both must change together.
                    req.setMsgCode(3012);
                }
                else
                {
                    req.setMsgCode(3000);
                }
                // Parameters are written directly into the map obtained from req rather than into
                // a separate map.
                Map<String, String> map = req.getRequestParamsMap();
                if (ClientSwithConfig.isTVODChannelQueryUseNewInterface())
                {

                    map.put("tvod_columncode",
                        accsessLocalInfo.GetInfoByField(INT_DEFAULT_CLOUMN_TYPE,
                            TELEPLAY_COLUMN_CODE));
                    //回看、TV业务多推流类型
                    if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(ClientSwithConfig.getMediaServiceType())) {
                        // RTSP is sent only when the configured media service type string equals
                        // RTSP's int value as text; any other value, including null, since equals
                        // is called on the RTSP string, selects HLS.
                        map.put("tvod_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
                    }else {
                        // "" plus the int and String.valueOf give the same text, so both branches
                        // send the value in the same form.
                        map.put("tvod_mediaservices", "" + MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue());
                    }
                }
                else
                {

                    // Same column code lookup as the new interface, sent under the tv_ parameter
                    // name.
                    map.put("tv_columncode",
                        accsessLocalInfo.GetInfoByField(INT_DEFAULT_CLOUMN_TYPE,
                            TELEPLAY_COLUMN_CODE));
                    // 回看、TV业务多推流类型
                    if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(ClientSwithConfig.getMediaServiceType())) {
                        // Same RTSP or HLS choice as above, sent as tv_mediaservices.
                        map.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
                    }else {
                        map.put("tv_mediaservices", "" + MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue());
                    }
                }
                return req;
            }

            /**
             * Per-result updates are ignored; the grid is refreshed only from
             * onFirstPageDataReady.
             */
            @Override
            public void onUpdateResult(Map<String, Object> mapResult)
            {
            }

            @Override
            public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
            {
                // 0 means success: notifyDataSetChanged makes the grid call getCount and getView
                // again with the loaded data.
                if (0 == iErrorCode)
                {
                    // 加载成功
                    ChannelListAdapter.this.notifyDataSetChanged();
                }
                else if (50991021 == iErrorCode)
                {
                    // This one code is treated as an empty list: it is only logged, and a toast
                    // appears only if isTvodArchiveNoDataHint is enabled.
                    LogEx.w(
                        "VIDEOTEKA",
                        "onFirstPageDataReady,listview load search vod list is null!iErrorCode: "
                            + iErrorCode);
                    if (ClientSwithConfig.isTvodArchiveNoDataHint()) {
                        ShowMsg.showToast(ChannelActivity.this.getApplicationContext(), R.string.tvod_archive_no_data_hint);
                    }
                }
                else
                {
                    // Any other nonzero code is logged with its message and shown in a load-failed
                    // toast built from the code.
                    LogEx.w("Channel", "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
                    ShowMsg.showToast(ChannelActivity.this, ClientErrCode.getString(
                        ChannelActivity.this, R.string.app_hint_load_data_failed, iErrorCode));
                }
            }

            @Override
            public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
            {
                // A null map leaves the poster as resetView set it.
                if (null != mapResult)
                {
                    if (ClientSwithConfig.isTVODChannelQueryUseNewInterface())
                    {
                        // The poster file name comes from the same prefixed key requested in
                        // getResultFieldList; the three trailing zeros are passed to
                        // ImageDisplayMgr unchanged.
                        ImageDisplayMgr.getInstance().showImageView(
                            (String)mapResult.get("tvod_filename"),
                            ((ViewHolder)viewHolder).ivewPoster, 0, 0, 0);
                    }
                    else
                    {

                        ImageDisplayMgr.getInstance().showImageView(
                            (String)mapResult.get("tv_filename"),
                            ((ViewHolder)viewHolder).ivewPoster, 0, 0, 0);

                    }
                }
            }

            /**
             * Sets the default icon and an empty tag on the poster, so a recycled cell does not
             * keep showing the previous channel's image.
             */
            @Override
            public void resetView(CommonViewHolder viewHolder)
            {
                ((ViewHolder)viewHolder).ivewPoster.setTag("");
                ((ViewHolder)viewHolder).ivewPoster.setImageResource(R.drawable.tv_default_icon);
            }
        }

        private class ViewHolder extends CommonViewHolder
        {
            /**
             * The only view bound per cell; it is filled by showView and cleared by resetView.
             */
            ImageView ivewPoster;
        }
    }
}
