/*
 * Shows the detail page of one on-demand movie inside a parent activity. It reads the selected
 * program from the parent, queries its details, and then fills the text fields, the HD, SD and
 * trailer watch buttons, the favorite state, the star rating and an optional recommendation strip.
 * Network work runs through CommonDataLoader instances: each getRequest builds a request from
 * current fields, and each showView applies the result. The detail handler starts the favorite,
 * rating and recommendation loaders only after m_vodDetailRsp is set, because their requests read
 * it. Clicks go through onClick, and most handlers share one 500 ms debounce timestamp. Choosing a
 * recommended item or receiving a new intent resets the views and reruns the detail query on the
 * same activity instance.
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
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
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
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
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
 * 电影点播详情
 *
 */
public class VodMovieDetailActivity extends VodBaseDetailActivity implements View.OnClickListener,
        HDSDAuthMgr.IHDSDAuthMgr
{

    // 类名
    private static final String LOG_TAG = "VodMovieDetailActivity";

    /**
     * Prefix put in front of every poster path built in analysisRecommendCommonJson; it is also
     * set as the poster path of VodBasicRsp beans made from recommended items.
     */
    private static final String STR_DEFAULT_POSTER_PATH = "images/poster/";

    /**
     * Recreated on every checkVodInfo call with this activity passed in as its IHDSDAuthMgr.
     * handleDetailQueryResult asks it which of HD and SD exist and hands it the response list for
     * authorization display.
     */
    private HDSDAuthMgr m_HDSDAuthMgr;

    /**
     * The program being shown. It is read from the parent VodDetailActivity in getInfoFromParent,
     * replaced when a recommended item is clicked, and passed to queryVodDetail each time the
     * detail loader builds its request.
     */
    private VodBasicRsp m_vodBasicRsp;

    /**
     * Created in initData and used to start HD, SD and trailer playback. onDestroy cancels
     * playback and sets it to null, which is why onWatchTrailerAction checks it before use.
     */
    private BasePlayerMgr m_basePlayerMgr;

    // Vod节目详情
    private VodDetailRsp m_vodDetailRsp;

    // 所有VodDetail
    private VodDetailRspList m_vodDetailListRsp;

    /**
     * Created along with the activity, so it posts to the main thread. The SNS error callback uses
     * it to show its toast there.
     */
    private Handler m_handler = new Handler();

    /**
     * 可点播的媒体时长
     */
    private String m_vodElapsedTime;

    private TextViewEx m_tvewBglProgramName;// 电影标题

    private TextViewEx m_tvewProgramName;// 电影子标题

    private TextViewEx m_tvewCatagory;// 电影分类

    private TextViewEx m_tvewReleaseDate;// 上映日期

    private TextViewEx m_tvewCountryArea;// 国家和地区

    private TextViewEx m_tvewElapsedTime;// 播放时长

    /**
     * 导演
     */
    private TextView m_tvewDirector;

    /**
     * 导演标题
     */
    private TextView m_tvewDirectorTitle;

    /**
     * 主演
     */
    private TextView m_tvewActors, m_tvewActorTitle;

    /**
     * 剧情
     */
    private TextView m_tvewSynosis, m_tvewSynosisTitle;

    /**
     * Subtitle and audio language labels. fillViewInfo hides each one when its value is empty and
     * cuts longer values to their first 7 characters.
     */
    private TextView m_tvewSubstitle, m_tvewAudio;

    // 支持的码率格式
    private WatchBtn m_watchBtnHD, m_watchBtnSD;

    private ImageView m_ivewFavorite;// 收藏

    private ImageView m_ivewRatingMarker;// 电影等级图标

    private ImageView m_ivewBottomPoster;// 缩放海报

    private ImageButton m_ivewBtnShare;// 分享

    /**
     * Both favorite drawables are loaded once in initData. The favorite icon switches between them
     * as m_bIsFavorite changes in the check, add and delete handlers.
     */
    private Drawable m_drawableFavoriteSelect;// 已经收藏

    private Drawable m_drawableFavoriteCancel;// 没有收藏

    /**
     * Poster URL for the bottom image. It comes from the "bigposter" intent extra, or from a
     * recommended item's posterfilelist when that item is clicked. A missing extra becomes an
     * empty string, so the field is not null after getInfoFromParent, and empty-string checks
     * decide whether a poster is loaded and whether SNS messages carry a bitmap.
     */
    private String m_strbigPostUrl;

    private String m_strOtherDefinition;

    private Button m_watchBtnTrailer;// the button of watching the trailer video

    private boolean m_isWatchBtnClickable = true;

    private boolean m_bIsTvod = true;// m_bIsTvod == true:查询的节目为非加密带； m_bIsTvod ==
    // false：查询的节目为所有的节目，即非加密节目和加密节目
    private boolean m_bIsWatchTrailerClickable = false;

    /**
     * Favorite state as last reported by the check, add or delete responses. On a favorite click
     * it decides whether the delete loader or the add loader runs.
     */
    private Boolean m_bIsFavorite = false;

    private Boolean m_bIsContainSD = false; // the vod movie is contain SD

    private Boolean m_bIsContainSHD = false; // the vod movie is contain SHD

    /**
     * Set when the detail response contains a trailer entry and cleared by resetVodInfo.
     * fillViewInfo reads it to show the trailer button and make it clickable.
     */
    private Boolean m_bIsContainTrailer = false; // the vod movie is contain trailer

    /**
     * Time of the last accepted click, shared by the share, rating, watch and SNS target handlers.
     * A click on any of them within 500 ms of the previous accepted one is ignored. For example,
     * HD accepted at t=1000 and then SD at t=1300 gives a difference of 300 ≤ 500, so the SD click
     * is dropped. The favorite and scroll-toggle clicks do not use this timestamp.
     */
    private long mlLastClickTime = 0;

    /**
     * Registered on the grandparent MainFrameActivity in initData so that a login change reruns
     * initViewInfo and checkVodInfo. onDestroy unregisters it only while it is still the
     * registered listener.
     */
    private ILoginStatusNotify mILoginStatusNotify = null;

    /**
     * Root layout that anchors the share popup at the center of the screen.
     */
    private ViewGroup m_vod_detail;

    /* 剧情简介容器 */
    private ScrollViewEx m_scrollView;

    // 分享目标
    private View m_shareTo;

    /**
     * Popup that is MATCH_PARENT in both directions and holds the share targets. It is built once
     * in bindShareWidget and shown again on each share click.
     */
    private PopupWindow m_sharePopWindow;

    private TextView m_ivewBolg; // 新浪微博

    private TextView m_ivewMeg;// 微信

    private TextView m_ivewFriend;// 微信朋友圈

    /**
     * Replaced by sendSNSMessage with the wrapper for the chosen target. The auth listener and
     * onActivityResult read it later, so those callbacks act on the wrapper of the most recent
     * share.
     */
    public ISNSWrapper m_SnsWarpper;

    /**
     * Message built by the last sendSNSMessage call. SNSWarpperListeners.onComplete sends it again
     * once authorization finishes.
     */
    private SNSMessage m_SnsMessage;

    /**
     * One auth listener instance passed to every wrapper init, whatever the target.
     */
    private SNSWarpperListeners snsWarpperListeners = new SNSWarpperListeners();

    private ScrollViewEx m_scrollAll; /* 所有内容容器 */

    private LinearLayout m_ratingBarLlayout; /* 评分条容器 */

    /**
     * The displayed star value is sum / num / 2, so the server totals use a scale of twice the
     * stars. For example, 3 ratings totalling 24 show 24 / 3 / 2 = 4 stars.
     */
    private int m_iRatingNum = 0; /* 评分人数 */

    private int m_iRatingSum = 0; /* 总分数 */

    /**
     * Stars picked in the rating dialog times two, truncated to int. For example, 3.5 stars gives
     * 7, which the add-rating request sends as vod_starrating.
     */
    private int m_iAddRating = 0; /* 添加的分数 */

    private RatingBar m_ratingBar; /* 星级评分条 */

    private LinearLayout m_llayoutRecommend; /* 推荐内容栏容器 */

    private RelativeLayout m_rlayoutRecommendBtn; /* 推荐栏向上向下按钮容器 */

    private TextView m_txtRecommendation; /* 推荐列表标题 */

    private ImageView m_btnRecommendUp; /* 推荐列表向上按钮 */

    private ImageView m_btnRecommendDown; /* 推荐列表向下按钮 */

    private HListView m_hRecommendListView; /* 推荐内容列表 */

    /* 推荐列表横分割线 */
    private ImageView m_imgline;

    /**
     * Adapter, loader and click listener are created only when recommendation and rating support
     * is switched on. The code that uses them either checks the same switch or checks for null
     * first.
     */
    private RecommendListAdapter m_RecommendListAdapter;

    private RecommendListDataLoader m_RecommendListDataLoader;

    private RecommendListItemClick m_recommendListItemClickListener;

    private RelativeLayout m_rlayoutScrollView; /* ScrollViewEx容器 */

    private LinearLayout m_llayoutOfScrollView; /* ScrollViewEx内容容器 */

    private String m_strRecommendServer; /* 推荐列表服务器地址 */

    /**
     * Host for the inner detail layout when recommendation support is off; otherwise that layout
     * is inflated into m_scrollAll.
     */
    private LinearLayout m_llayoutAll;
    /**
     * The rec_num value from the last parsed recommendation JSON. onParseResult reports it as the
     * result count to the list loader.
     */
    private int m_iRecNum = 0;

    private VodDetailRsp m_vodHDDetailRsp;// save the HD vod detail response

    private VodDetailRsp m_vodSDDetailRsp;// save the SD vod detail response

    private VodDetailRsp m_vodTrailerDetailRsp;// save the Trailer vod detail response

    /**
     * Limits the resend in sendSNSMessage to one retry. Every share button press resets it to
     * zero.
     */
    private int miSendMsgTimes = 0;// the number of times the msg has been resent

    /**
     * Taken from the IsColumnLocked extra, or recomputed through ColumnLockMgr for a clicked
     * recommendation. It blocks adding favorites and is passed through
     * ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal when playback starts.
     */
    private boolean bIsColumnLock = false;// whether the vod is in locked column

    /**
     * Holds the last rating dialog created in onClick.
     */
    private RatingBarDialog mRatingBarDialog = null;

    /**
     * Weak reference to the parent activity, used as the rating dialog's context. The dialog is
     * not created if the reference has been cleared.
     */
    private WeakReference<Context> mWeakReferenceContext = null;

    ScaleAnimation scaleDownAnimation;

    ScaleAnimation scaleUpAnimation;

    TranslateAnimation transDownAnimation;

    TranslateAnimation transUpAnimation;

    // 调用query查询节目详情
    private CommonDataLoader m_vodDetaiLoader = new CommonDataLoader(getDetailQueryResultFieldList())
    {
        // Every detail response, null included, goes to handleDetailQueryResult, which does its
        // own null and result-code checks.
        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            handleDetailQueryResult(rsp);
        }
        
        // The request is built from m_vodBasicRsp at load time, so getInfoFromParent or a
        // recommendation click must set that field before load is called.
        @Override
        public BaseRequest getRequest()
        {
            return queryVodDetail(m_vodBasicRsp);
        }
        
        // Nothing is cleared here; resetVodInfo blanks the views before a new query.
        @Override
        public void resetView()
        {
            
        }
        
    };
    
    // 收藏查询
    private CommonDataLoader m_vodFavoriteCheckDataLoader = new CommonDataLoader(getFavoriteCheckResultFieldList())
    {
        // A zero result code passes the parsed favorite record to onFavoriteCheckRsp, and any
        // other code shows the not-favorite icon. Both paths make the icon visible again after
        // resetVodInfo hid it. A null response, or a null parsed record, leaves the icon as it
        // was.
        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            if (null != rsp) {
                int iReturnCode = rsp.getResultCode();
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
        public BaseRequest getRequest()
        {
            // Reads m_vodDetailRsp, which handleDetailQueryResult sets before it loads this
            // loader.
            return sendFavoriteCheck(m_vodDetailRsp);
        }
        
        @Override
        public void resetView()
        {
            
        }
        
    };
    
    // 加收藏
    private CommonDataLoader m_addFavoriteDataLoader = new CommonDataLoader(getAddFavoriteResultFieldList())
    {
        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            if (null != rsp) {
                // Result codes are interpreted in onAddFavoriteRsp; a null response changes
                // nothing.
                onAddFavoriteRsp(rsp);
            }
        }
        
        @Override
        public BaseRequest getRequest()
        {
            return addFavoriteReq(m_vodDetailRsp);
        }
        
        @Override
        public void resetView()
        {
            
        }
        
    };
    
    // 取消收藏
    private CommonDataLoader m_delFavoriteDataLoader = new CommonDataLoader(getDelFavoriteResultFieldList())
    {
        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            if (null != rsp) {
                int iReturnCode = rsp.getResultCode();
                // Only the numeric code is passed on; onDelFavoriteRsp decides between success and
                // a toast.
                onDelFavoriteRsp(iReturnCode);
            }
        }
        
        @Override
        public BaseRequest getRequest()
        {
            return delFavoriteReq(m_vodDetailRsp);
        }
        
        @Override
        public void resetView()
        {
            
        }
        
    };
    
    /* 评分用户数及评分总分加载器,用于获取评分用户数及评分总分 */
    private CommonDataLoader m_vodStarRatingDataLoader = new CommonDataLoader(getStarRatingResultFieldList())
    {
        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            if (null != rsp) {
                int iReturnCode = rsp.getResultCode();
                if (iReturnCode == 0) {
                    // Exactly one row is expected. With no rows or with several, the totals fall
                    // back to count 1 and sum 0, which shows zero stars.
                    if (rsp.getResponseDataList().size() == 1) {
                        Map<String, Object> mapData = rsp.getResponseDataList().get(0);
                        String strRatingNum = StringUtil.getStringFromObject(mapData.get("ratingnum"));
                        String strRatingSum = StringUtil.getStringFromObject(mapData.get("ratingsum"));
                        // If either field is empty the bar stays as it was, hidden after a reset,
                        // and the previous totals are kept.
                        if (!strRatingNum.equals("") && !strRatingSum.equals("")) {
                            m_iRatingNum = Integer.parseInt(strRatingNum);
                            m_iRatingSum = Integer.parseInt(strRatingSum);
                            // For example, ratingnum 4 and ratingsum 28 give 28 / 4 / 2 = 3.5
                            // stars.
                            m_ratingBar.setRating((float)m_iRatingSum / m_iRatingNum / 2);
                            LogEx.d(LOG_TAG, "m_iRatingSum: " + Integer.toString(m_iRatingSum));
                            LogEx.d(LOG_TAG, "m_iRatingNum: " + Integer.toString(m_iRatingNum));
                            LogEx.d(LOG_TAG, Float.toString((float)m_iRatingSum / m_iRatingNum / 2));
                            m_ratingBarLlayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A count of 1 rather than 0 keeps sum / num / 2 a real number here and in
                        // the rating dialog's starting value.
                        m_iRatingNum = 1;
                        m_iRatingSum = 0;
                        m_ratingBar.setRating((float)m_iRatingSum / m_iRatingNum / 2);
                        m_ratingBarLlayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any non-zero result code uses the same zero-star fallback and still shows
                    // the rating bar.
                    m_iRatingNum = 1;
                    m_iRatingSum = 0;
                    m_ratingBar.setRating((float)m_iRatingSum / m_iRatingNum / 2);
                    m_ratingBarLlayout.setVisibility(View.VISIBLE);
                }
            }
        }
        
        // Returns null when no detail has been loaded yet. Otherwise the request carries the
        // current content code and program type.
        @Override
        public BaseRequest getRequest()
        {
            BaseRequest request = null;
            request = new BaseRequest();
            if (null == m_vodDetailRsp) {
                LogEx.w(LOG_TAG, "vodDetailRsp is null.");
                request = null;
                return request;
            }
            
            request.setMsgCode(1550);
            Map<String, String> mapParams = request.getRequestParamsMap();
            if (null != mapParams) {
                mapParams.clear();
                mapParams.put("vod_contentcodes", m_vodDetailRsp.getContentCode());
                mapParams.put("vod_contenttypes", m_vodDetailRsp.getProgramType());
            }
            return request;
        }
        
        @Override
        public void resetView()
        {
            
        }
        
    };
    /* 增加评分 */
    private CommonDataLoader m_addStarRatingDataLoader = new CommonDataLoader(getAddStarRatingResultFieldList())
    {
        // On success the totals are loaded again from the server instead of being updated locally,
        // so the bar shows the server's totals after the new rating.
        @Override
        public void showView(BaseRequest req, BaseResponse rsp)
        {
            if (null != rsp) {
                int iReturnCode = rsp.getResultCode();
                if (iReturnCode == 0) {
                    ShowMsg.showToast(VodMovieDetailActivity.this,
                            R.string.vod_detail_activity_rating_success);
                    m_vodStarRatingDataLoader.load();
                    LogEx.d(LOG_TAG, "m_iRatingSum: " + Integer.toString(m_iRatingSum));
                    LogEx.d(LOG_TAG, "m_iRatingNum: " + Integer.toString(m_iRatingNum));
                    LogEx.d(LOG_TAG, Float.toString((float)m_iRatingSum / m_iRatingNum / 2));
                } else {
                    ShowMsg.showToast(VodMovieDetailActivity.this,
                            R.string.vod_detail_activity_rating_failed);
                }
            }
        }
        
        // Sends m_iAddRating, which the rating dialog callback sets just before calling load. Like
        // the rating query, it returns null until a detail is loaded.
        @Override
        public BaseRequest getRequest()
        {
            BaseRequest request = null;
            request = new BaseRequest();
            if (null == m_vodDetailRsp) {
                LogEx.w(LOG_TAG, "vodDetailRsp is null.");
                request = null;
                return request;
            }
            request.setMsgCode(1551);
            Map<String, String> mapParams = request.getRequestParamsMap();
            if (null != mapParams) {
                mapParams.clear();
                mapParams.put("vod_contentcode", m_vodDetailRsp.getContentCode());
                mapParams.put("vod_contenttype", m_vodDetailRsp.getProgramType());
                mapParams.put("vod_starrating", Integer.toString(m_iAddRating));
            }
            return request;
        }
        
        @Override
        public void resetView()
        {
            
        }
        
    };
    
    /**
     * The order of calls matters. getInfoFromParent must run before bindWidget, which reads
     * m_strbigPostUrl to load the poster. bindWidget must run before initData, which sets the
     * adapter on the recommendation list and writes to bound text views. setClickEvent needs the
     * share targets bound in bindShareWidget. checkVodInfo runs last so the detail response finds
     * every view bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_detail_activity_svod_movie);
        
        LogEx.d(LOG_TAG, "VodMovieDetailActivity start.");
        
        getInfoFromParent();
        
        bindWidget();
        
        initData();
        
        initViewInfo();
        
        setClickEvent();
        
        checkVodInfo();
        
    }
    
    /**
     * Reuses this instance for a different program. setIntent makes getInfoFromParent read the new
     * extras and the parent's current program. resetVodInfo blanks the old values and puts the
     * default poster in place, which is why setBottomPoster runs after it.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        
        getInfoFromParent();
        
        resetVodInfo();
        
        checkVodInfo();
        
        setBottomPoster();
        
    }
    
    @Override
    protected void onResume()
    {
        m_isWatchBtnClickable = true;
        super.onResume();
    }
    
    /**
     * 从父Activity获取参数
     *
     */
    private void getInfoFromParent()
    {
        // The parent must be a VodDetailActivity, or the cast throws. Its m_vodBasicRsp is read
        // directly, and a null value is only logged.
        m_vodBasicRsp = ((VodDetailActivity)getParent()).m_vodBasicRsp;
        
        if (null == m_vodBasicRsp) {
            LogEx.w(LOG_TAG, "m_vodBasicRsp is null");
        }
        
        Intent intent = getIntent();
        
        LogEx.d(LOG_TAG, "m_bIsTvod:" + m_bIsTvod);
        
        m_strbigPostUrl = intent.getStringExtra("bigposter");
        
        // A missing extra becomes an empty string, so the field is never null after this method.
        if (null == m_strbigPostUrl) {
            LogEx.d(LOG_TAG, "m_strbigPostUrl is null.");
            m_strbigPostUrl = new String();
        }
        
        LogEx.d(LOG_TAG, "m_strbigPostUrl:" + m_strbigPostUrl);
        
        // The lock flag changes only when extras exist; a bundle without the key yields false.
        // With no extras at all, the previous value stays, which matters when onNewIntent calls
        // this method.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            bIsColumnLock = bundle.getBoolean("IsColumnLocked");
            LogEx.d(LOG_TAG, "bIsColumnLock:" + bIsColumnLock);
        }
        
    }
    
    /**
     * 资源绑定
     *
     */
    private void bindWidget()
    {
        // 筛选是否支持推荐模块
        m_scrollAll = (ScrollViewEx)findViewById(R.id.vod_detail_activity_scrollview);
        m_llayoutAll = (LinearLayout)findViewById(R.id.vod_detail_activity_description_llayout);
        // The inner detail layout is inflated into exactly one of two hosts: the outer scroll view
        // when recommendations are on, or the plain linear layout otherwise. Every findViewById
        // below for inner views depends on this inflation.
        if (ClientSwithConfig.isSupportRecommendRating()) {
            m_scrollAll.setVisibility(View.VISIBLE);
            m_scrollAll.setIsScrollable(true);
            m_scrollAll.setOverScrollMode(ScrollViewEx.OVER_SCROLL_NEVER);
            LayoutInflater.from(this).inflate(R.layout.vod_detail_activity_svod_movie_inner,
                    m_scrollAll);
        } else {
            m_llayoutAll.setVisibility(View.VISIBLE);
            LayoutInflater.from(this).inflate(R.layout.vod_detail_activity_svod_movie_inner,
                    m_llayoutAll);
        }
        
        m_vod_detail = (LinearLayout)findViewById(R.id.vod_detail_activity_linearLayout);
        DisplayManager.scaleView(m_vod_detail);
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_3btn));
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_ivew_audio));
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_ivew_audio_marker));
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_ivew_subtitle));
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_ivew_subtitle_marker));
        m_ivewRatingMarker = (ImageView)findViewById(R.id.vod_detail_activity_ivew_rating_marker);
        DisplayManager.scaleView(m_ivewRatingMarker);
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_ivew_rating));
        m_ivewBottomPoster = (ImageView)findViewById(R.id.vod_detail_activity_ivew_bottom_poster);
        DisplayManager.scaleView(m_ivewBottomPoster);
        
        // 显示海报
        if (!StringUtil.isEmptyString(m_strbigPostUrl)) {
            setBottomPoster();
        }
        m_tvewBglProgramName = (ClickMarqueeRegularTextView)findViewById(R.id.vod_detail_activity_tvew_programname_bgl);
        DisplayManager.scaleView(m_tvewBglProgramName);
        m_tvewProgramName = (ClickMarqueeRegularTextView)findViewById(R.id.vod_detail_activity_tvew_programname);
        DisplayManager.scaleView(m_tvewProgramName);
        m_tvewCatagory = (ClickMarqueeRegularTextView)findViewById(R.id.vod_detail_activity_tvew_catagory);
        DisplayManager.scaleView(m_tvewCatagory);
        m_tvewReleaseDate = (ClickMarqueeRegularTextView)findViewById(R.id.vod_detail_activity_tvew_release_date);
        DisplayManager.scaleView(m_tvewReleaseDate);
        m_tvewCountryArea = (ClickMarqueeRegularTextView)findViewById(R.id.vod_detail_activity_tvew_country_area);
        DisplayManager.scaleView(m_tvewCountryArea);
        m_tvewElapsedTime = (ClickMarqueeRegularTextView)findViewById(R.id.vod_detail_activity_tvew_elapsed_time);
        DisplayManager.scaleView(m_tvewElapsedTime);
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_tvew_director_title_flayout));
        
        m_tvewDirectorTitle = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_director_title);
        DisplayManager.scaleView(m_tvewDirectorTitle);
        
        m_tvewDirector = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_director);
        DisplayManager.scaleView(m_tvewDirector);
        
        m_tvewActorTitle = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_actor_title);
        DisplayManager.scaleView(m_tvewActorTitle);
        
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_tvew_actor_title_flayout));
        m_tvewActors = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_actor);
        DisplayManager.scaleView(m_tvewActors);
        
        m_tvewSynosisTitle = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_synopsis_title);
        DisplayManager.scaleView(m_tvewSynosisTitle);
        
        m_tvewSynosis = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_synopsis);
        DisplayManager.scaleView(m_tvewSynosis);
        
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_share_fav_rlayout));
        m_ivewFavorite = (ImageView)findViewById(R.id.vod_detail_activity_ivew_favorite);
        DisplayManager.scaleView(m_ivewFavorite);
        
        m_ivewBtnShare = (ImageButton)findViewById(R.id.vod_detail_activity_ibtn_share_marker);
        DisplayManager.scaleView(m_ivewBtnShare);
        
        m_tvewSubstitle = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_subtitle_lang);
        DisplayManager.scaleView(m_tvewSubstitle);
        
        m_tvewAudio = (NormalRegularTextView)findViewById(R.id.vod_detail_activity_tvew_audio_lang);
        DisplayManager.scaleView(m_tvewAudio);
        
        m_watchBtnHD = (WatchBtn)findViewById(R.id.vod_detail_activity_btn_watch_hd);
        m_watchBtnSD = (WatchBtn)findViewById(R.id.vod_detail_activity_btn_watch_sd);
        
        // 处理预告片全屏播放
        m_watchBtnTrailer = (Button)findViewById(R.id.vod_detail_activity_btn_watch_trailer);
        m_watchBtnTrailer.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_hd_sd_trailer));
        DisplayManager.scaleView(m_watchBtnHD);
        DisplayManager.scaleView(m_watchBtnSD);
        DisplayManager.scaleView(m_watchBtnTrailer);
        
        // 隐藏国别信息
        if (ClientSwithConfig.isCountryInfoIsHide()) {
            LinearLayout llyout = (LinearLayout)findViewById(R.id.vod_detail_activity_tvew_country_area_layout);
            llyout.setVisibility(View.GONE);
        }
        
        // 推荐列表模块资源绑定
        m_rlayoutScrollView = (RelativeLayout)findViewById(R.id.vod_detail_activity_scrollview_rlayout);
        DisplayManager.scaleView(m_rlayoutScrollView);
        
        // 评分条模块绑定
        m_ratingBarLlayout = (LinearLayout)findViewById(R.id.vod_detail_activity_ratingbar_llayout);
        
        m_scrollView = (ScrollViewEx)findViewById(R.id.vod_detail_activity_scrollview_film_info_container);
        DisplayManager.scaleView(m_scrollView);
        
        m_llayoutRecommend = (LinearLayout)findViewById(R.id.vod_detail_activity_recommend_llayout);
        DisplayManager.scaleView(m_llayoutRecommend);
        
        m_rlayoutRecommendBtn = (RelativeLayout)findViewById(R.id.vod_detail_activity_scrollview_btn_rlayout);
        DisplayManager.scaleView(m_rlayoutRecommendBtn);
        
        // The rating bar, star drawables, recommendation list, divider and expand arrows are bound
        // only in this branch. In the other branch those fields stay null, so any use of them must
        // sit behind the same switch.
        if (ClientSwithConfig.isSupportRecommendRating()) {
            
            m_ratingBar = (RatingBar)findViewById(R.id.vod_detail_activity_ratingbar);
            DisplayManager.scaleView(m_ratingBar);
            RatingBarUtil.setCustomProgressDrawable(m_ratingBar, ResMgr
                    .getResourceDrawable(R.drawable.common_star_yellow), ResMgr
                    .getResourceDrawable(R.drawable.common_star_grey));
            m_scrollView.setScrollParent(m_scrollAll);

            m_imgline = (ImageView)findViewById(R.id.vod_detail_activity_recommend_line);
            DisplayManager.scaleView(m_imgline);

            m_txtRecommendation = (TextView)findViewById(R.id.vod_detail_activity_recommend_txtview);
            DisplayManager.scaleView(m_txtRecommendation);

            m_hRecommendListView = (HListView)findViewById(R.id.vod_detail_activity_recommend_vodlist);
            m_hRecommendListView.setOverScrollMode(HListView.OVER_SCROLL_NEVER);
            DisplayManager.scaleView(m_hRecommendListView);
            
            m_llayoutOfScrollView = (LinearLayout)findViewById(R.id.vod_detail_activity_scrollview_film_info_layout);
            DisplayManager.scaleView(m_llayoutOfScrollView);
            
            m_btnRecommendUp = (ImageView)findViewById(R.id.vod_detail_activity_scroll_recommend_up);
            DisplayManager.scaleView(m_btnRecommendUp);
            m_btnRecommendDown = (ImageView)findViewById(R.id.vod_detail_activity_scroll_recommend_down);
            DisplayManager.scaleView(m_btnRecommendDown);
        } else {
            // Without recommendations the rating and recommendation sections are hidden. The
            // synopsis area takes all remaining height: height 0 with weight 1 gives it the
            // leftover space in its LinearLayout. The inner scroll view fills it with no right
            // margin and can scroll from the start.
            m_ratingBarLlayout.setVisibility(View.GONE);
            m_llayoutRecommend.setVisibility(View.GONE);
            m_rlayoutRecommendBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams llaLayoutParams = (LinearLayout.LayoutParams)m_rlayoutScrollView
                    .getLayoutParams();
            llaLayoutParams.height = 0;
            llaLayoutParams.weight = 1.0f;
            m_rlayoutScrollView.setLayoutParams(llaLayoutParams);
            
            RelativeLayout.LayoutParams rlayoutParams = (RelativeLayout.LayoutParams)m_scrollView
                    .getLayoutParams();
            rlayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlayoutParams.rightMargin = 0;
            m_scrollView.setLayoutParams(rlayoutParams);
            m_scrollView.setIsScrollable(true);
        }
        
        // Holds the parent rather than this activity, so the rating dialog gets the parent as its
        // context.
        mWeakReferenceContext = new WeakReference<Context>(getParent());
        
        // Must come after m_ivewBtnShare is bound, because bindShareWidget sets that button's
        // visibility.
        bindShareWidget();
    }
    
    /**
     * 库绑定-分享弹出层
     *
     */
    private void bindShareWidget()
    {
        // Inflated without a parent because it becomes the content of the popup window.
        final View vod_activity_share_detail = LayoutInflater.from(this).inflate(
                R.layout.vod_detail_activity_share_to, null);
        
        m_shareTo = vod_activity_share_detail.findViewById(R.id.vod_detail_activity_share_to);
        DisplayManager.scaleView(m_shareTo);
        
        m_sharePopWindow = new PopupWindow(vod_activity_share_detail,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable, touchable popup takes key and touch input while it is shown.
        m_sharePopWindow.setFocusable(true);
        m_sharePopWindow.setTouchable(true);
        // 必须有背景，否则popupwin不能消失
        m_sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
        m_sharePopWindow.setAnimationStyle(R.style.share_PopupAnimation);
        m_sharePopWindow.update();

        if (ClientSwithConfig.isSupportSNSShare()) {
            m_ivewBtnShare.setVisibility(View.VISIBLE);
        } else {
            m_ivewBtnShare.setVisibility(View.GONE);
        }

        // Each target is always looked up so that setClickEvent can attach listeners. It is scaled
        // and made visible only when its switch is on; otherwise it keeps its layout-file
        // visibility.
        m_ivewBolg = (TextView)vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weibo);
        if (ClientSwithConfig.isSupportSNSWeiBo()) {

            DisplayManager.scaleView(m_ivewBolg);
            vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weibo).setVisibility(
                    View.VISIBLE);
        }

        m_ivewMeg = (TextView)vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weixin);
        if (ClientSwithConfig.isSupportSNSWeChat()) {

            DisplayManager.scaleView(m_ivewMeg);
            vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weixin).setVisibility(
                    View.VISIBLE);
        }

        m_ivewFriend = (TextView)vod_activity_share_detail.findViewById(R.id.vod_detail_activity_friend);
        if (ClientSwithConfig.isSupportSNSFriend()) {

            DisplayManager.scaleView(m_ivewFriend);
            vod_activity_share_detail.findViewById(R.id.vod_detail_activity_friend).setVisibility(
                    View.VISIBLE);
        }

        m_sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            
            @Override
            public void onDismiss()
            {
                // Runs on every dismiss and replaces the dim color applied when the popup was
                // shown.
                m_shareTo.setBackgroundColor(R.drawable.black);
            }
        });

        final View shareTo_detail = vod_activity_share_detail.findViewById(R.id.vod_detail_activity_share_to_detail);
        DisplayManager.scaleView(shareTo_detail);

        m_shareTo.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The flag becomes true only when the touch lies inside the detail panel's box,
                // edges included. For example, with left 100 and width 200, x=300 is inside and
                // x=301 is outside. Any touch outside dismisses the popup. Every touch is consumed
                // by returning true.
                boolean bIsOutOfContainerArea = false;
                if (event.getX() >= shareTo_detail.getLeft()) {
                    if (event.getX() <= shareTo_detail.getLeft()
                            + shareTo_detail.getWidth()) {
                        if (event.getY() >= shareTo_detail.getTop()) {
                            if (event.getY() <= shareTo_detail.getTop()
                                    + shareTo_detail.getHeight()) {
                                bIsOutOfContainerArea = true;
                            }
                        }
                    }
                }
                
                if (!bIsOutOfContainerArea) { // 未点击到内容区域，则弹出框消失
                    m_sharePopWindow.dismiss();
                }
                return true;
            }
        });
    }
    
    private void initData()
    {
        
        // A login change rebuilds the default view state and runs a fresh detail query, so the
        // favorite and watch-button state are loaded again for the current user.
        mILoginStatusNotify = new ILoginStatusNotify()
        {
            @Override
            public void notifyLoginStatus()
            {
                initViewInfo();
                checkVodInfo();
            }
        };
        
        ((MainFrameActivity)(MainFrameActivity)getParent().getParent()).setILoginStatusNotify(mILoginStatusNotify);
        
        m_drawableFavoriteSelect = getResources().getDrawable(
                R.drawable.vod_detail_activity_btn_favorite);
        m_drawableFavoriteCancel = getResources().getDrawable(
                R.drawable.vod_detail_activity_btn_not_favorite);
        
        m_basePlayerMgr = new BasePlayerMgr();
        
        // 判断是否支持推荐评分
        if (ClientSwithConfig.isSupportRecommendRating()) {
            // Recommendation server address from the portal properties; every recommendation
            // request sends it as requestIP.
            m_strRecommendServer = AccessLocalInfo
                    .getPortalPropertyValueDirectly("Recommend_Server");
            m_RecommendListDataLoader = new RecommendListDataLoader(getRecommendResultFieldList());
            m_RecommendListAdapter = new RecommendListAdapter();
            // Needs m_hRecommendListView, which bindWidget binds only under this same switch.
            m_hRecommendListView.setAdapter(m_RecommendListAdapter);
        }
        
        // Demo builds fill the description fields with placeholder text instead of waiting for a
        // query.
        if (ClientConst.IS_UI_DEMO_VERSION) {
            initDescription(m_tvewDirector, m_tvewDirectorTitle,
                    R.string.vod_detail_activity_tvew_director, "This is Demo Director");
            
            initDescription(m_tvewActors, m_tvewActorTitle, R.string.vod_detail_activity_tvew_actor,
                    "This is Demo Actor");
            
            initDescription(m_tvewSynosis, m_tvewSynosisTitle,
                    R.string.vod_detail_activity_tvew_synopsis,
                    "vod_Movie_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvovod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detad_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_sdetail_activity_tvew_synopsisvod_detail_ynopsisvod_detail_activity_tvew_synopsisvod_detail_activity_tvew_synopsis123245");
            
            m_tvewSubstitle.setText("This is Demo Substitle");
        }
        
    }
    
    /**
     * 界面初始化
     *
     */
    private void initViewInfo()
    {
        // In non-demo builds, director, actor and synopsis are reset to padding only, and the
        // language labels are hidden until fillViewInfo has data. This runs at start and on every
        // login change.
        if (!ClientConst.IS_UI_DEMO_VERSION) {
            if (ClientSwithConfig.isSupportSNSShare()) {
                m_ivewBtnShare.setVisibility(View.VISIBLE);
            } else {
                m_ivewBtnShare.setVisibility(View.GONE);
            }
            
            // 未开推荐功能界面显示调整
            if (!ClientSwithConfig.isSupportRecommendRating()) {
                m_llayoutRecommend.setVisibility(View.GONE);
                m_rlayoutRecommendBtn.setVisibility(View.GONE);
                
                // With the recommendation header hidden, the synopsis container gets a top margin
                // of 10 converted through DisplayManager.getRealHeight.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)m_scrollView
                        .getLayoutParams();
                layoutParams.setMargins(0, DisplayManager.getRealHeight(10), 0, 0);
                m_scrollView.setLayoutParams(layoutParams);
            }
            
            initDescription(m_tvewActors, m_tvewActorTitle, R.string.vod_detail_activity_tvew_actor,
                    "");
            
            initDescription(m_tvewSynosis, m_tvewSynosisTitle,
                    R.string.vod_detail_activity_tvew_synopsis, "");
            
            initDescription(m_tvewDirector, m_tvewDirectorTitle,
                    R.string.vod_detail_activity_tvew_director, "");
            
            m_tvewAudio.setVisibility(View.GONE);
            m_tvewSubstitle.setVisibility(View.GONE);
            
        }
        
    }
    
    private void checkVodInfo()
    {
        // HDSDAuthMgr
        m_HDSDAuthMgr = new HDSDAuthMgr(this);
        
        LogEx.d(LOG_TAG, "Begin m_vodDetaiLoader.query().");
        
        // 获取VodDetail
        m_vodDetaiLoader.load();
        
    }
    
    /**
     * 节目描述文字处理
     */
    private void initDescription(TextView tvewInfo, TextView tvewTitle, int iResource,
            String strLoadInfo)
    {
        // Builds a prefix of spaces at least as wide as the label, so the value text in tvewInfo
        // starts past the label. The target width is the label measured with the title paint plus
        // 5%; the space count is that width over one space's width, rounded up. For example, an 84
        // px label gives 88.2 px; with 4 px spaces that is 22.05, so 23 spaces.
        Paint paintInfo = tvewInfo.getPaint();
        Paint paintTitle = tvewTitle.getPaint();
        String strInfo = getResources().getString(iResource);
        float fInfoWidth = (float)(paintTitle.measureText(strInfo) * 1.05);
        float fSpaceWidth = paintInfo.measureText(" ");
        StringBuilder sbInfoPrefixSpace = new StringBuilder();
        int iInfoLen = (int)(fInfoWidth / fSpaceWidth);
        
        // A non-zero remainder adds one more space, so the gap is never narrower than the target
        // width.
        if (0 != fInfoWidth % fSpaceWidth) {
            iInfoLen++;
        }
        
        for (int i = 0; i < iInfoLen; i++) {
            sbInfoPrefixSpace.append(" ");
        }
        tvewInfo.setText(sbInfoPrefixSpace.toString() + strLoadInfo);
    }
    
    private void setBottomPoster()
    {
        // The URL is passed straight to ImageDisplayMgr; an empty URL is only logged, and the
        // current image stays.
        if (!StringUtil.isEmptyString(m_strbigPostUrl)) {
            ImageDisplayMgr.getInstance().showImageView(m_strbigPostUrl, m_ivewBottomPoster);
        } else {
            LogEx.w(LOG_TAG, "m_strbigPostUrl is null.");
        }
    }
    
    /**
     * 将返回节目信息填入界面
     */
    private void fillViewInfo()
    {
        // Copies fields of m_vodDetailRsp, the first child of the detail list, into the views. An
        // empty text field leaves the view's previous text, which after resetVodInfo is a single
        // space.
        if (null == m_vodDetailRsp) {
            LogEx.w(LOG_TAG, "Selected vod Info is null.");
        } else {
            
            if (!StringUtil.isEmptyString(m_vodDetailRsp.getProgramName())) {
                m_tvewBglProgramName.setVisibility(View.VISIBLE);
                m_tvewBglProgramName.setText(m_vodDetailRsp.getProgramName());
            } else {
                LogEx.w(LOG_TAG, "Selected ProgramName is null.");
            }
            
            if (!StringUtil.isEmptyString(m_vodDetailRsp.getShortTitle())) {
                m_tvewProgramName.setVisibility(View.VISIBLE);
                m_tvewProgramName.setText(m_vodDetailRsp.getShortTitle());
            } else {
                LogEx.w(LOG_TAG, "Selected shortTitle is null.");
            }
            
            if (!StringUtil.isEmptyString(m_vodDetailRsp.getGenre())) {
                
                m_tvewCatagory.setText(m_vodDetailRsp.getGenre());
            } else {
                LogEx.w(LOG_TAG, "Selected Genre is null.");
            }
            
            // 显示上映日期
            if (!StringUtil.isEmptyString(m_vodDetailRsp.getReleaseDate())) {
                m_tvewReleaseDate.setText(m_vodDetailRsp.getReleaseDate());
            } else {
                LogEx.w(LOG_TAG, "Selected ReleaseDate is null.");
            }
            
            if (!StringUtil.isEmptyString(m_vodDetailRsp.getCountryName())) {
                m_tvewCountryArea.setText(m_vodDetailRsp.getCountryName());
            } else {
                LogEx.w(LOG_TAG, "Selected CountryName is null.");
            }
            
            // Uses m_vodElapsedTime from CommUtil.getVodElapsedTime. If formatting returns empty,
            // the label keeps its previous text.
            if (!StringUtil.isEmptyString(m_vodElapsedTime)) {
                String formatTime = CommUtil.formatDisplayElapsedTime(m_vodElapsedTime,
                        VodMovieDetailActivity.this, 3);
                if (!StringUtil.isEmptyString(formatTime)) {
                    m_tvewElapsedTime.setText(formatTime);
                }
            } 
            
            // Director, actor and synopsis always go through initDescription, so the label padding
            // stays even when a value is null. The synopsis gets a trailing newline.
            if (null != m_vodDetailRsp.getDirector()) {
                initDescription(m_tvewDirector, m_tvewDirectorTitle,
                        R.string.vod_detail_activity_tvew_director, m_vodDetailRsp.getDirector());
            } else {
                initDescription(m_tvewDirector, m_tvewDirectorTitle,
                        R.string.vod_detail_activity_tvew_director, "");
                LogEx.w(LOG_TAG, "Selected director is null.");
            }
            
            if (null != m_vodDetailRsp.getActor()) {
                initDescription(m_tvewActors, m_tvewActorTitle,
                        R.string.vod_detail_activity_tvew_actor, m_vodDetailRsp.getActor());
            } else {
                initDescription(m_tvewActors, m_tvewActorTitle,
                        R.string.vod_detail_activity_tvew_actor, "");
                LogEx.w(LOG_TAG, "Selected Actor is null.");
            }
            
            if (null != m_vodDetailRsp.getDetailDescribed()) {
                initDescription(m_tvewSynosis, m_tvewSynosisTitle,
                        R.string.vod_detail_activity_tvew_synopsis,
                        m_vodDetailRsp.getDetailDescribed() + "\n");
            } else {
                initDescription(m_tvewSynosis, m_tvewSynosisTitle,
                        R.string.vod_detail_activity_tvew_synopsis, "");
                LogEx.w(LOG_TAG, "Selected DetailDescribed is null.");
            }
            
            //处理字幕语言信息
            if (StringUtil.isEmptyString(m_vodDetailRsp.getSubtitleLang())) {
                m_tvewSubstitle.setVisibility(View.GONE);
                LogEx.w(LOG_TAG, "Selected SubtitleLang is null.");
            } else {
                
                m_tvewSubstitle.setVisibility(View.VISIBLE);
                
                LogEx.d(LOG_TAG, "m_vodDetailRsp.getSubtitleLang():"
                        + m_vodDetailRsp.getSubtitleLang());
                // Values longer than 7 characters are cut to their first 7. For example,
                // "English,French" shows "English".
                if (m_vodDetailRsp.getSubtitleLang().length() > 7) {
                    m_tvewSubstitle.setText(m_vodDetailRsp.getSubtitleLang()
                            .subSequence(0, 7).toString());
                } else {
                    m_tvewSubstitle.setText(m_vodDetailRsp.getSubtitleLang().toString());
                }
            }
            
            if (StringUtil.isEmptyString(m_vodDetailRsp.getAudioLang())) {
                m_tvewAudio.setVisibility(View.GONE);
                LogEx.w(LOG_TAG, "Selected AudioLang is null.");
            } else {
                m_tvewAudio.setVisibility(View.VISIBLE);
                
                LogEx.d(LOG_TAG, "m_vodDetailRsp.getAudioLang():" + m_vodDetailRsp.getAudioLang());
                if (m_vodDetailRsp.getAudioLang().length() > 7) {
                    m_tvewAudio.setText(m_vodDetailRsp.getAudioLang().subSequence(0, 7).toString());
                } else {
                    m_tvewAudio.setText(m_vodDetailRsp.getAudioLang().toString());
                }
            }
            
            // 显示其分级
            if (!StringUtil.isEmptyString(m_vodDetailRsp.getRatingCode())) {
                LogEx.d(LOG_TAG, "Selected getRatingCode:" + m_vodDetailRsp.getRatingCode());
                
                // A result of 0 means no drawable exists for this rating code, and the marker
                // keeps its current image.
                int iResId = CommUtil.getRatingIdDrawableResId(m_vodDetailRsp.getRatingCode());
                
                if (0 != iResId) {
                    m_ivewRatingMarker.setImageResource(iResId);
                }
            } else {
                LogEx.w(LOG_TAG, "Selected getRatingCode is null");
            }
            
            LogEx.d(LOG_TAG, "Selected m_bIsTvod:" + m_bIsTvod);
            
            LogEx.d(LOG_TAG, "Selected m_bIsContainSD = " + m_bIsContainSD);
            LogEx.d(LOG_TAG, "Selected m_bIsContainSHD = " + m_bIsContainSHD);
            
            LogEx.d(LOG_TAG, "Selected m_bIsContainTrailer:" + m_bIsContainTrailer);
            
            // This is the only place the trailer button becomes visible; resetVodInfo hides it
            // again.
            if (m_bIsContainTrailer) {
                m_bIsWatchTrailerClickable = true;
                m_watchBtnTrailer.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 设置点播媒体时长
     */
    private void setVodElapsedTime()
    {
        // Takes the elapsed time of the first child whose video type is "28" and media service is
        // "2". If none has one, it uses m_vodDetailRsp's own elapsed time. With no list, nothing
        // changes.
        if (null == m_vodDetailListRsp || null == m_vodDetailListRsp.getVodChildQueryRspList()) {
            return;
        }
        String elapsedTime = null;
        for (VodDetailRsp vodDetailRsp : m_vodDetailListRsp.getVodChildQueryRspList()) {
            if (null != vodDetailRsp) {
                if (null != vodDetailRsp.getVideoType()
                        && vodDetailRsp.getVideoType().equals("28")) {
                    if ("2".equals(vodDetailRsp.getMediaService())) {
                        LogEx.d(LOG_TAG, "ElapsedTime = " + vodDetailRsp.getElapsedTime());
                        elapsedTime = vodDetailRsp.getElapsedTime();
                        break;
                    }
                }
            }
        }
        
        if (StringUtil.isEmptyString(elapsedTime)) { // 如果列表中没有符合条件的点播时长，则直接取m_vodDetailRsp中的时长信息
            elapsedTime = m_vodDetailRsp.getElapsedTime();
        }
        
        if (!StringUtil.isEmptyString(elapsedTime)) {
            LogEx.d(LOG_TAG, "ElapsedTime = " + elapsedTime);
            m_tvewElapsedTime
                    .setText(CommUtil.formatDisplayElapsedTime(elapsedTime, this, 3));
        }
    }
    
    /**
     * 设置监听事件
     */
    private void setClickEvent()
    {
        // The favorite and watch buttons always get listeners. The share targets get them only
        // when SNS sharing is on, and the rating bar and recommendation list only when
        // recommendations are on, since the list is bound only then.
        m_ivewFavorite.setOnClickListener(this);
        
        if (ClientSwithConfig.isSupportSNSShare()) {
            m_ivewBtnShare.setOnClickListener(this);
            m_ivewBolg.setOnClickListener(this);
            m_ivewMeg.setOnClickListener(this);
            m_ivewFriend.setOnClickListener(this);
        }
        
        if (ClientSwithConfig.isSupportRecommendRating()) {
            m_ratingBarLlayout.setOnClickListener(this);
            m_recommendListItemClickListener = new RecommendListItemClick();
            m_hRecommendListView.setOnItemClickListener(m_recommendListItemClickListener);
        }
        
        m_watchBtnHD.setClickable(true);
        m_watchBtnSD.setClickable(true);
        
        m_watchBtnHD.setOnClickListener(this);
        m_watchBtnSD.setOnClickListener(this);
        m_watchBtnTrailer.setOnClickListener(this);
        
    }
    
    
    public void onFavoriteCheckRsp(UpdateFavoriteRsp favoriteCheckRsp)
    {
        // A "0" return code string means the program is a favorite, and any other value means it
        // is not. A null record changes nothing, so the icon stays hidden after a reset.
        if (null == favoriteCheckRsp) {
            LogEx.d(LOG_TAG, "param favoriteCheckRsp is null");
        } else if ("0".equals(favoriteCheckRsp.getReturnCode())) {
            m_bIsFavorite = true;
            m_ivewFavorite.setImageDrawable(m_drawableFavoriteSelect);
            m_ivewFavorite.setVisibility(View.VISIBLE);
            
        } else {
            m_bIsFavorite = false;
            m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
            m_ivewFavorite.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 添加收藏节目请求返回结果处理
     */
    public void onAddFavoriteRsp(BaseResponse rsp)
    {
        int iReturnCode = rsp.getResultCode();
        String strErrMsg = rsp.getErrorMsg();
        // Codes 0 and 70116905 both count as added. 80118905, 80118906 and 80118909 show the
        // too-many-favorites toast with the returned code, and the state stays unchanged.
        if (iReturnCode == 0 || 70116905 == iReturnCode) {
            LogEx.d(LOG_TAG, "Add program to favorite successed.");
            m_bIsFavorite = true;
            
            m_ivewFavorite.setImageDrawable(m_drawableFavoriteSelect);
        } else if (80118905 == iReturnCode
                || 80118906 == iReturnCode
                || 80118909 == iReturnCode) {
            LogEx.w(LOG_TAG, "too many favorites please delete some.");
            ShowMsg.showToast(
                    this,
                    ClientErrCode.getString(this,
                            R.string.too_many_favorites_please_delete_some, iReturnCode));

        } else if (iReturnCode != 0
                && !StringUtil.isEmptyString(strErrMsg)
                && strErrMsg
                        .contains(String
                                .valueOf(70118910))
                || 4 == iReturnCode
                || 80118910 == iReturnCode) {
            // Reached because && binds tighter than ||: a non-zero code whose message contains
            // 70118910, or a code of 4, or 80118910. For example, code 4 with an empty message
            // matches through the second operand. The toast always carries 80118910, and the
            // favorite state is not changed.
            LogEx.w(LOG_TAG, "has been favorites and return appoint errocode.");
            ShowMsg.showToast(
                    this,
                    ClientErrCode.getString(this,
                            R.string.favorite_toast_has_added_and_return_appoint_code,
                            80118910));
        } else {
            // Any other code keeps the current state and shows a toast built from the returned
            // code.
            LogEx.w(LOG_TAG, "Add program to favorite failed.");
            ShowMsg.showToast(
                    this,
                    ClientErrCode.getString(this, R.string.common_toast_delete_failed,
                            iReturnCode));
        }
        
    }
    
    /**
     * 取消收藏节目请求返回结果处理
     */
    public void onDelFavoriteRsp(int iReturnCode)
    {
        // Codes 0, 70116906 and 80118904 all clear the favorite state. Anything else keeps it and
        // shows a toast with the code.
        if (iReturnCode == 0 || 70116906 == iReturnCode
                || iReturnCode == 80118904) {
            LogEx.d(LOG_TAG, "Del program from favorite successed.");
            m_bIsFavorite = false;
            m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
        } else {
            LogEx.w(LOG_TAG, "Del program from favorite failed.");
            ShowMsg.showToast(
                    this,
                    ClientErrCode.getString(this, R.string.common_toast_delete_failed,
                            iReturnCode));
        }
        
    }
    
    // 按钮点击处理
    @Override
    public void onClick(View view)
    {
        String strShareContent;
        
        switch (view.getId())
        {
        case R.id.vod_detail_activity_ibtn_share_marker: // 分享
            
            if ((Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)) {
                LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                break;
            }
            
            mlLastClickTime = System.currentTimeMillis();
            // Each share press allows one fresh WeChat resend in sendSNSMessage.
            miSendMsgTimes = 0;
            
            // When needShowLoginWnd(1) returns true, the share popup is not shown. A popup that is
            // already open is left as is.
            if (!LoginPopupWindow
                    .getInstance(
                            (MainFrameActivity)(MainFrameActivity)getParent()
                                    .getParent()).needShowLoginWnd(1)) { // 弹出分享框
                if (!m_sharePopWindow.isShowing()) {
                    m_sharePopWindow.showAtLocation(m_vod_detail, Gravity.CENTER, 0, 0);
                    // Dims the share root with black at alpha 200 of 255 while the popup is open;
                    // the dismiss listener replaces this color.
                    m_shareTo.setBackgroundColor(Color.argb(200, 0, 0, 0));
                }
            }
            
            break;
        
        case R.id.vod_detail_activity_ivew_favorite:// 收藏
            
            // Not debounced. m_bIsFavorite decides between delete and add. In a locked column,
            // adding is refused with a one-button dialog whose callbacks are empty.
            if (!LoginPopupWindow
                    .getInstance(
                            (MainFrameActivity)(MainFrameActivity)getParent()
                                    .getParent()).needShowLoginWnd(1)) {
                
                if (m_bIsFavorite) {
                    m_delFavoriteDataLoader.load();
                } else { // 未收藏
                    
                    if (bIsColumnLock) {
                        LogEx.d("VIDEOTEKA",
                                "Column Locked,Not Allow Add Fav.");
                        ConfirmDialog dlgConfirm = IPTVClientUtil.getConfirmDialogInstance(
                                getParent(), new ConfirmDialog.IConfirmDialog()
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
                        
                        dlgConfirm.showByString(null, getResources().getString(
                                R.string.column_lock_not_allow_add_fav), getResources()
                                .getString(R.string.common_btn_ok), null);
                        
                    } else {
                        m_addFavoriteDataLoader.load();
                    }
                }
            }
            
            break;
        
        case R.id.vod_detail_activity_ratingbar_llayout:
            
            if ((Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)) {
                LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                break;
            }
            mlLastClickTime = System.currentTimeMillis();
            
            // The dialog opens at the current average, sum / num / 2. A callback value of -1 shows
            // the cancel toast. Any other value is doubled and sent; for example, 4.5 stars sends
            // 9.
            if (mWeakReferenceContext != null && mWeakReferenceContext.get() != null) {
                Context context = mWeakReferenceContext.get();
                mRatingBarDialog = IPTVClientUtil.getRatingDialogInstance(context,
                        (float) m_iRatingSum / m_iRatingNum / 2,
                        new RatingBarDialog.IRatingBarDialog()
                        {
                            @Override
                            public void onSetRatingNum(float fRatingNum)
                            {
                                if ((int) fRatingNum == -1) {
                                    ShowMsg.showToast(VodMovieDetailActivity.this,
                                            R.string.vod_detail_activity_rating_cancel);
                                } else {
                                    m_iAddRating = (int) (fRatingNum * 2);
                                    m_addStarRatingDataLoader.load();
                                }
                            }
                        });
            }
            break;
        case R.id.vod_detail_activity_btn_watch_hd:
            // 增加屏蔽连续点击操作
            if ((Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)) {
                LogEx.w(LOG_TAG, "Can't click more than 1 time in 500 ms!");
                break;
            }
            
            mlLastClickTime = System.currentTimeMillis();
            
            // When guest watching is off, a required login window stops playback here. When it is
            // on, playback is attempted without that check.
            if (!ClientSwithConfig.isSupportGuestWatch()) {
                
                // 添加未登录是否弹出登录窗口
                if (LoginPopupWindow.getInstance(
                        (MainFrameActivity)(MainFrameActivity)getParent().getParent())
                        .needShowLoginWnd(1)) {
                    break;
                }
            }
            
            // Plays m_vodHDDetailRsp as filled by showHDAuthView; it stays null until that
            // callback has run at least once.
            CommUtil.onWatchPostive(m_basePlayerMgr, m_vodHDDetailRsp, getParent(),
                    ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock));
            
            break;
        case R.id.vod_detail_activity_btn_watch_sd:
            // 增加屏蔽连续点击操作
            if ((Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)) {
                LogEx.w(LOG_TAG, "Can't click more than 1 time in 500 ms!");
                break;
            }
            
            mlLastClickTime = System.currentTimeMillis();
            
            if (!ClientSwithConfig.isSupportGuestWatch()) {
                
                // 添加未登录是否弹出登录窗口
                if (LoginPopupWindow.getInstance(
                        (MainFrameActivity)(MainFrameActivity)getParent().getParent())
                        .needShowLoginWnd(1)) {
                    break;
                }
            }
            
            // Plays m_vodSDDetailRsp as filled by showSDAuthView, under the same login and
            // debounce rules as HD.
            CommUtil.onWatchPostive(m_basePlayerMgr, m_vodSDDetailRsp, getParent(),
                    ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock));
            
            break;
        // 处理预告片全屏播放
        case R.id.vod_detail_activity_btn_watch_trailer:
            // 增加屏蔽连续点击操作
            if ((Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)) {
                LogEx.w(LOG_TAG, "Can't click more than 1 time in 500 ms!");
                break;
            }

            mlLastClickTime = System.currentTimeMillis();
            
            if (!ClientSwithConfig.isSupportGuestWatch()) {
                
                // 添加未登录是否弹出登录窗口
                if (LoginPopupWindow.getInstance(
                        (MainFrameActivity)(MainFrameActivity)getParent().getParent())
                        .needShowLoginWnd(1)) {
                    break;
                }
            }
            
            // onWatchTrailerAction does its own checks for clickability and trailer data before
            // starting playback.
            onWatchTrailerAction();
            break;
        case R.id.vod_detail_activity_weixin: // 微信
            
            if ((Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)) {
                LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                break;
            }
            
            mlLastClickTime = System.currentTimeMillis();
            
            // The popup is closed first. The share text is then the localized comment format
            // filled with the title currently on screen.
            m_sharePopWindow.dismiss();
            strShareContent = String.format(
                    (getResources().getString(R.string.vod_detail_activity_comment)),
                    m_tvewBglProgramName.getText());
            
            sendSNSMessage("wechat.friends", strShareContent);
            
            break;
        
        case R.id.vod_detail_activity_friend: // 朋友圈
            
            if ((Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)) {
                LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                break;
            }
            mlLastClickTime = System.currentTimeMillis();
            
            m_sharePopWindow.dismiss();
            
            strShareContent = String.format(
                    (getResources().getString(R.string.vod_detail_activity_comment)),
                    m_tvewBglProgramName.getText());
            sendSNSMessage("wechat.moments", strShareContent);
            
            break;
        
        case R.id.vod_detail_activity_weibo: // 新浪微博
            
            if ((Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L)) {
                LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                break;
            }
            mlLastClickTime = System.currentTimeMillis();
            
            m_sharePopWindow.dismiss();
            
            strShareContent = String.format(
                    (getResources().getString(R.string.vod_detail_activity_comment)),
                    m_tvewBglProgramName.getText());
            sendSNSMessage("weibo.sina", strShareContent);
            
            break;
        
        // Toggles the synopsis box between collapsed (110 converted units) and expanded (250
        // units, or the content height). With the up arrow showing it collapses: height 110 and,
        // when the content is taller than 250, a scroll to the top and scrolling disabled.
        // Otherwise it expands: to 250 with scrolling when the content exceeds 250, else to wrap
        // content. Content shorter than 110 only swaps the arrows. For example, content of 180
        // collapses to 110 and expands to wrap content.
        case R.id.vod_detail_activity_scrollview_btn_rlayout:
            
            int allHeight = m_llayoutOfScrollView.getMeasuredHeight();
            int minu = DisplayManager.getRealHeight(110);
            int max = DisplayManager.getRealHeight(250);
            if (m_btnRecommendUp.getVisibility() == View.VISIBLE) {
                m_btnRecommendUp.setVisibility(View.GONE);
                m_btnRecommendDown.setVisibility(View.VISIBLE);
                if (allHeight >= minu) {
                    if (allHeight > max) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)m_scrollView
                                .getLayoutParams();
                        layoutParams.height = minu;
                        m_scrollView.setLayoutParams(layoutParams);
                        m_scrollView.scrollTo(0, 0);
                        m_scrollView.setIsScrollable(false);

                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)m_scrollView
                                .getLayoutParams();
                        layoutParams.height = minu;
                        m_scrollView.setLayoutParams(layoutParams);
                    }
                }
            } else {
                m_btnRecommendUp.setVisibility(View.VISIBLE);
                m_btnRecommendDown.setVisibility(View.INVISIBLE);
                if (allHeight >= minu) {
                    if (allHeight > max) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)m_scrollView
                                .getLayoutParams();
                        layoutParams.height = max;
                        m_scrollView.setLayoutParams(layoutParams);
                        m_scrollView.setIsScrollable(true);

                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)m_scrollView
                                .getLayoutParams();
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
    
    public void sendSNSMessage(String strSNSType, String strShareContent)
    {
        LogEx.d(LOG_TAG, "sendSNSMessage()");
        
        // A new wrapper is created for the target key on every call, replacing the one used by
        // earlier auth callbacks.
        m_SnsWarpper = SNSFactory.createSNSObject(strSNSType);
        
        m_SnsMessage = new SNSMessage();
        
        // The weibo.sina target gets the poster bitmap when a poster URL exists, plus the text
        // when it is non-empty. The WeChat targets get the bitmap when there is a poster and the
        // text only when there is none.
        if (strSNSType.equals("weibo.sina")) {
            if (!StringUtil.isEmptyString(m_strbigPostUrl)) {
                m_SnsMessage
                        .setBitmap(((BitmapDrawable)m_ivewBottomPoster.getDrawable()).getBitmap());
            }
            
            if (null != strShareContent && !strShareContent.equals("")) {
                m_SnsMessage.setText(strShareContent);
            }
        } else if (strSNSType.equals("wechat.moments") || strSNSType.equals("wechat.friends")) {
            if (!StringUtil.isEmptyString(m_strbigPostUrl)) {
                m_SnsMessage
                        .setBitmap(((BitmapDrawable)m_ivewBottomPoster.getDrawable()).getBitmap());
            } else if (null != strShareContent && !strShareContent.equals("")) {
                LogEx.d(LOG_TAG, "strShareContent=" + strShareContent);
                m_SnsMessage.setText(strShareContent);
            }
        }
        
        // The action callbacks are empty, so only the returned code is acted on here.
        int iReturnCode = m_SnsWarpper.sendMessage(getParent().getParent(), m_SnsMessage,
                new ISNSActionListener()
                {
                    @Override
                    public void onSuccess()
                    {
                        
                    }
                    
                    @Override
                    public void onRunning()
                    {
                        
                    }
                    
                    @Override
                    public void onFail(final int errCode, final String errMsg)
                    {
                        
                    }
                    
                    @Override
                    public void onException(Exception e)
                    {
                        
                    }
                    
                    @Override
                    public void onCancel()
                    {
                        
                    }
                    
                });
        
        // For WeChat, a return of 2 triggers one immediate recursive resend. If that inner call
        // also gets 2, it resets the counter to 0 and returns before authorizing. The outer call
        // then continues with its own code 2 and goes on to the authorization block below.
        if (strSNSType.equals("wechat.friends") || strSNSType.equals("wechat.moments")) {
            TencentWechat m_SnsWarpper = (TencentWechat)this.m_SnsWarpper;
            if (iReturnCode == 2) {
                
                if (miSendMsgTimes > 0) {
                    miSendMsgTimes = 0;
                    return;
                }
                
                miSendMsgTimes++;
                sendSNSMessage(strSNSType, strShareContent);
            }
        }
        
        LogEx.d(LOG_TAG, "iReturnCode=" + iReturnCode);
        if (iReturnCode != 0) { // 没安装或授权也会由此进入
            // 用于授权的Param
            OAuth2Param oAuth2Param = new OAuth2Param();
            
            if (strSNSType.equals("weibo.sina")) {
                oAuth2Param.setAppKey(ClientSwithConfig.getSinaBlogAppKey());
                oAuth2Param.setAppSecret(ClientSwithConfig.getSinaBlogAppSecret());
                oAuth2Param.setRedirectURL(ClientSwithConfig.getWeChatRedirectURL());
                m_SnsWarpper.init(getParent().getParent(), oAuth2Param, snsWarpperListeners);
                
            } else if (strSNSType.equals("wechat.moments") || strSNSType.equals("wechat.friends")) {
                oAuth2Param.setAppKey(ClientSwithConfig.getWeChatAppKey());
                oAuth2Param.setAppSecret(ClientSwithConfig.getWeChatAppSecret());
                oAuth2Param.setRedirectURL(ClientSwithConfig.getWeChatRedirectURL());
                m_SnsWarpper.init(getParent(), oAuth2Param, snsWarpperListeners);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 32973 routes the result to the Weibo wrapper's authCallBack, and 1 routes
        // it to the WeChat wrapper. Both cast m_SnsWarpper, so it must still be the wrapper of the
        // target that started the request.
        if (requestCode == 32973)// 新浪微博
        {
            LogEx.d(LOG_TAG, "requestCode == ISinaWeibo.SINA_WEIBO_SSO_RETURNCODE");
            SinaWeibo sinaWeibo = (SinaWeibo)m_SnsWarpper;
            sinaWeibo.authCallBack(requestCode, resultCode, data);
        } else if (requestCode == 1)// 微信
        {
            LogEx.d(LOG_TAG, "requestCode == ITencentWechat.TENCENT_WECHAT_SSO_RETURNCODE");
            
            TencentWechat wechat = (TencentWechat)m_SnsWarpper;
            wechat.authCallBack(resultCode, resultCode, data);
            
        }
    }
    
    /**
     * Receives authorization results from every wrapper init. Completion resends the stored
     * message through the current wrapper; errors become toasts posted through m_handler; cancel
     * and exception are only logged.
     */
    class SNSWarpperListeners implements ISNSAuthListener
    {
        
        @Override
        public void onCancel()
        {
            LogEx.d("VIDEOTEKA", "onCancel");
        }
        
        @Override
        public void onComplete()
        {
            // Resends m_SnsMessage from the last sendSNSMessage call. Its return code is only
            // logged, so a second failure does not start another authorization.
            int iReturnCode = m_SnsWarpper.sendMessage(getParent().getParent(), m_SnsMessage,
                    new ISNSActionListener()
                    {
                        @Override
                        public void onSuccess()
                        {
                            
                        }
                        
                        @Override
                        public void onRunning()
                        {
                            
                        }
                        
                        @Override
                        public void onFail(final int errCode, final String errMsg)
                        {
                            
                        }
                        
                        @Override
                        public void onException(Exception e)
                        {
                            
                        }
                        
                        @Override
                        public void onCancel()
                        {
                            
                        }
                        
                    });
            
            LogEx.d("VIDEOTEKA", "onComplete iReturnCode=" + iReturnCode);
            
        }
        
        @Override
        public void onError(final int errCode, final String strMsg)
        {
            
            // Posted through m_handler so the toast runs on the main thread, whatever thread calls
            // onError.
            m_handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    ShowMsg.showToast(getParent(), strMsg);
                }
            });
            
            LogEx.d("VIDEOTEKA", "onError " + errCode + "(" + strMsg + ")");
        }
        
        @Override
        public void onException(Exception e)
        {
            LogEx.w("VIDEOTEKA", "onException " + e.getMessage());
        }
        
    }
    
    public String getSDDefinition()
    {
        String strSDDefinitionValue = "";
        String strSHDDefinitionValue = "";
        String strOtherDefinitionValue = "";
        boolean bGetOtherDefinitionValue = false;
        
        VodDetailRsp vodDetailRsp = null;
        
        // Scans children with video type "28" in order. It returns "2" at the first child with
        // definition "2"; otherwise "1" if any child had "1", else an empty string. For example,
        // [1, 4, 2] returns "2" at the third child, and [4, 1] returns "1". m_vodDetailListRsp and
        // its list must be set, and every video type non-null.
        int n = m_vodDetailListRsp.getVodChildQueryRspList().size();
        for (int i = 0; i < n; i++) {
            vodDetailRsp = m_vodDetailListRsp.getVodChildQueryRspList().get(i);
            LogEx.d(LOG_TAG, "getDefinition:" + vodDetailRsp.getDefinition() + ",getVideoType:"
                    + vodDetailRsp.getVideoType());
            
            //  点播节目类型 28 视频   
            if (vodDetailRsp.getVideoType().equals("28")) {
                
                if ("1".equals(vodDetailRsp.getDefinition())) {
                    strSDDefinitionValue = "1";
                }
                
                if ("2".equals(vodDetailRsp.getDefinition())) {
                    strSDDefinitionValue = vodDetailRsp.getDefinition();
                    return strSDDefinitionValue;
                }
                
                if (!bGetOtherDefinitionValue && !"2".equals(vodDetailRsp.getDefinition())
                        && !"1".equals(vodDetailRsp.getDefinition())) {
                    bGetOtherDefinitionValue = true;
                    strOtherDefinitionValue = vodDetailRsp.getDefinition();
                }
            }
        }
        
        if (!StringUtil.isEmptyString(strSHDDefinitionValue)) {
            
            if (StringUtil.isEmptyString(m_strOtherDefinition)) {
                m_strOtherDefinition = strOtherDefinitionValue;
            }
            
            strSDDefinitionValue = "";
        }
        
        return strSDDefinitionValue;
    }
    
    public String getHDDefinition()
    {
        VodDetailRsp vodRsp = null;
        // Returns "4" for the first type "28" child with definition "4", and "" if none has it. It
        // has the same non-null preconditions as getSDDefinition.
        int n = m_vodDetailListRsp.getVodChildQueryRspList().size();
        for (int i = 0; i < n; i++) {
            vodRsp = m_vodDetailListRsp.getVodChildQueryRspList().get(i);
            
            LogEx.d(LOG_TAG, "getDefinition:" + vodRsp.getDefinition() + ",getVideoType:"
                    + vodRsp.getVideoType());
            if (vodRsp.getVideoType().equals("28")) {
                if ("4".equals(vodRsp.getDefinition())) {
                    return vodRsp.getDefinition();
                }
            }
        }
        return "";
    }
    
    // 处理预告片全屏播放
    // 该函数是获取预告片的清晰度
    public String getTrailerDefinition()
    {
        // Among trailer children (type "20") that are not simple trailers, "4" is returned at
        // once; otherwise "2" wins over "1", and "" is returned when none matched. For example,
        // [1, 2] gives "2" and [1] gives "1". Each matching child's definition must be non-null.
        int n = m_vodDetailListRsp.getVodChildQueryRspList().size();
        int iSDFlag = 0, iSDHFlag = 0;
        VodDetailRsp vodDetailRsp = null;
        for (int i = 0; i < n; i++) {
            vodDetailRsp = m_vodDetailListRsp.getVodChildQueryRspList().get(i);
            LogEx.d(LOG_TAG, "getDefinition:" + vodDetailRsp.getDefinition() + ",getVideoType:"
                    + vodDetailRsp.getVideoType());
            
            //  点播节目类型 20 预告片   
            if (vodDetailRsp.getVideoType().equals("20")) {
                if (!vodDetailRsp.getIsSimpleTrailer()) {
                    
                    if (vodDetailRsp.getDefinition().equals("4")) {
                        return vodDetailRsp.getDefinition();
                    }
                    
                    if (vodDetailRsp.getDefinition().equals("2")) {
                        iSDHFlag = 1;
                    }
                    
                    else if (vodDetailRsp.getDefinition().equals("1")) {
                        iSDFlag = 1;
                    }
                    
                }
            }
        }
        
        if (iSDHFlag == 1) {
            return "2";
        } else if (iSDFlag == 1) {
            return "1";
        } else {
            return "";
        }
        
    }
    
    // 处理预告片全屏播放，响应点击事件 观看预告片
    private void onWatchTrailerAction()
    {
        
        // Playback needs three things: the trailer button enabled by fillViewInfo, a parsed
        // trailer entry and its program code. Any missing one ends the action with a log line.
        if (!m_bIsWatchTrailerClickable) {
            LogEx.d(LOG_TAG,
                    "Program whose type is Trailer can't click now, info is not enough or click action is doing now.");
            return;
        }
                
        if (null == m_vodTrailerDetailRsp) {
            LogEx.d(LOG_TAG, "m_vodTrailerDetailRsp is null.");
            return;
        }
        
        if (null == m_vodTrailerDetailRsp.getProgramCode()) {
            LogEx.d(LOG_TAG, "m_vodTrailerDetailRsp.getProgramCode() is null.");
            return;
        }
        
        // One flat map carries both the authorization keys and the full-screen play keys. The
        // definition is computed twice, giving the same result each time because the child list
        // does not change in between.
        Map<String, String> mapTemp = new HashMap<String, String>();
        
        mapTemp.put("vod_programname", m_vodTrailerDetailRsp.getProgramName());
        mapTemp.put("auth_programcode", m_vodTrailerDetailRsp.getProgramCode());
        mapTemp.put("auth_columncode", m_vodTrailerDetailRsp.getColumnCode());
        mapTemp.put("auth_definition", getTrailerDefinition());
        mapTemp.put("auth_terminalflag",
                String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue()));
        
        mapTemp.put("auth_contenttype", "12");
        mapTemp.put("currentlevel", m_vodTrailerDetailRsp.getRatingCode());
        
        // 全屏播放参数
        mapTemp.put("vod_definition", getTrailerDefinition());
        mapTemp.put("vod_programcode", m_vodTrailerDetailRsp.getProgramCode());
        mapTemp.put("vod_mediaservice", m_vodTrailerDetailRsp.getMediaService());
        mapTemp.put("bookmark_bookmarktype", "1");
        mapTemp.put("bookmark_columncode", m_vodTrailerDetailRsp.getColumnCode());
        mapTemp.put("bookmark_contentcode", m_vodTrailerDetailRsp.getContentCode());
        
        // startPlay gets the parent's toast map and context, the play activity class and the
        // column-lock result.
        if (null != m_basePlayerMgr) {
            m_basePlayerMgr.startPlay(mapTemp, PlayToast.getPlayToastMap(getParent()), getParent(),
                    IPTVClientBaseActivity.classPlay,
                    ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock));
        } else {
            LogEx.w(LOG_TAG, "m_basePlayerMgr == null");
        }
    }
    
    /* 点播节目详情返回结果处理 */
    private void handleDetailQueryResult(BaseResponse rsp)
    {
        if (null == rsp) {
            LogEx.w(LOG_TAG, "rsp is null!");
            return;
        }
        
        // 获取返回值
        int iReturnCode = rsp.getResultCode();
        // On success the parsed list replaces the previous children. m_vodDetailRsp and the
        // elapsed time change only when the list is non-empty, so an empty success keeps the
        // previous values.
        if (iReturnCode == 0) { // 节目Detail查询成功
            if (null == m_vodDetailListRsp) {
                m_vodDetailListRsp = new VodDetailRspList();
            }
            m_vodDetailListRsp.setVodChildQueryRspList(getDetailQueryResult(rsp
                    .getResponseDataList()));
            if (null != m_vodDetailListRsp
                    && null != m_vodDetailListRsp.getVodChildQueryRspList()
                    && m_vodDetailListRsp.getVodChildQueryRspList().size() > 0) {
                m_vodDetailRsp = m_vodDetailListRsp.getVodChildQueryRspList().get(0);
                m_vodElapsedTime = CommUtil.getVodElapsedTime(rsp.getResponseDataList());
            }
            // Each of the HD and SD buttons becomes INVISIBLE, keeping its space, when its entry
            // exists, and GONE otherwise. showAuthInfo then receives the same response list.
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
            
            // 收藏查询
            m_vodFavoriteCheckDataLoader.load();
            if (ClientSwithConfig.isSupportRecommendRating()) {
                // 查询评分
                m_vodStarRatingDataLoader.load();
                // 先隐藏推荐列表
                m_hRecommendListView.setVisibility(View.INVISIBLE);
                // 查询推荐列表
                m_RecommendListDataLoader.clear();
                m_RecommendListAdapter.notifyDataSetChanged();
                m_RecommendListDataLoader.setRawMode(true);
                m_RecommendListDataLoader.prepareFirstPageData();
            }
            
            LogEx.d(LOG_TAG, "m_bIsTvod:" + m_bIsTvod);
            
            // 处理预告片全屏播放
            Map<String, Object> mapTrailerDetail = IPTVClientUtil.needShowTrailer(rsp
                    .getResponseDataList());
            
            if (null != mapTrailerDetail) {
                m_bIsContainTrailer = true;
                List<Map<String, Object>> mapTrailerDetailList = new ArrayList<Map<String, Object>>();
                mapTrailerDetailList.add(mapTrailerDetail);
                
                if (null != getDetailQueryResult(mapTrailerDetailList)
                        && getDetailQueryResult(mapTrailerDetailList).size() > 0) {
                    m_vodTrailerDetailRsp = getDetailQueryResult(mapTrailerDetailList).get(0);
                }
            }
            // Runs after m_bIsContainTrailer and the other fields are set, because fillViewInfo
            // reads them.
            fillViewInfo();
            if (ClientSwithConfig.isSupportRecommendRating()) {
                // The expand toggle becomes active only once details exist; resetVodInfo removes
                // the listener when it collapses the box.
                m_rlayoutRecommendBtn.setOnClickListener(this);
            }
            
        } // 如果返回的错误码为节目信息为空，不用提示，否则记录获取节目信息失败
        else if (iReturnCode == 50991021) {
            LogEx.w(LOG_TAG, "the vodTrailer is null! iReturnCode: " + iReturnCode);
            
        } else {
            LogEx.w(LOG_TAG, "handleDetailQueryResult,load the vodTrailer failed!iErrorCode: "
                    + iReturnCode);
            
        }
        
    }
    
    @Override
    public void showHDAuthView(CommonViewHolder viewHolder, Map<String, Object> mapDetailResult,
            Map<String, Object> mapAuthResult)
    {
        // Converts the auth and detail maps into button state for HD, then keeps the parsed detail
        // entry in m_vodHDDetailRsp for the HD click.
        WatchBtnInfo btnInfo = new WatchBtnInfo(); // 创建WatchBtnInfo对象
        IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, this);
        // 设置HD按钮属性信息
        m_watchBtnHD.setBtnInfo(btnInfo);
        
        List<Map<String, Object>> mapResultList = new ArrayList<Map<String, Object>>();
        mapResultList.add(mapDetailResult);
        
        if (null != getDetailQueryResult(mapResultList) && getDetailQueryResult(mapResultList).size() > 0) {
            m_vodHDDetailRsp = getDetailQueryResult(mapResultList).get(0);
        }
    }
    
    @Override
    public void showSDAuthView(CommonViewHolder viewHolder, Map<String, Object> mapDetailResult,
            Map<String, Object> mapAuthResult)
    {
        // Same as the HD path, but for the SD button and m_vodSDDetailRsp.
        WatchBtnInfo btnInfo = new WatchBtnInfo(); // 创建WatchBtnInfo对象
        IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, this);
        // 设置SD按钮属性信息
        m_watchBtnSD.setBtnInfo(btnInfo);
        
        List<Map<String, Object>> mapResultList = new ArrayList<Map<String, Object>>();
        mapResultList.add(mapDetailResult);
        
        if (null != getDetailQueryResult(mapResultList) && getDetailQueryResult(mapResultList).size() > 0) {
            m_vodSDDetailRsp = getDetailQueryResult(mapResultList).get(0);
        }
    }
    
    private void resetVodInfo()
    {
        // Clearing the trailer flag keeps the trailer button hidden unless the next detail
        // response contains a trailer.
        m_bIsContainTrailer = false;
        
        m_ivewBottomPoster.setImageResource(R.drawable.common_default_poster_detail);
        m_tvewBglProgramName.setText(" ");
        m_tvewProgramName.setText(" ");
        m_tvewCatagory.setText(" ");
        m_tvewReleaseDate.setText(" ");
        m_tvewCountryArea.setText(" ");
        m_tvewElapsedTime.setText(" ");
        m_tvewDirector.setText("");
        m_tvewActors.setText("");
        m_tvewSynosis.setText("");
        m_tvewAudio.setText("");
        m_tvewSubstitle.setText("");
        m_watchBtnHD.setVisibility(View.GONE);
        m_watchBtnSD.setVisibility(View.GONE);
        m_watchBtnTrailer.setVisibility(View.GONE);
        m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
        // Hidden until the favorite check answers, so no state from the old program is shown.
        m_ivewFavorite.setVisibility(View.INVISIBLE);
        
        if (ClientSwithConfig.isSupportRecommendRating()) {
            m_ratingBarLlayout.setVisibility(View.INVISIBLE);
            m_RecommendListDataLoader.clear();
            m_RecommendListAdapter.notifyDataSetChanged();
            m_scrollAll.scrollTo(0, 0);
            // With the up arrow showing, the box is expanded, so it collapses to 110 units,
            // scrolls to the top and loses its toggle listener until the next successful detail
            // load.
            if (m_btnRecommendUp.getVisibility() == View.VISIBLE) {
                m_btnRecommendUp.setVisibility(View.INVISIBLE);
                m_btnRecommendDown.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)m_scrollView
                        .getLayoutParams();
                layoutParams.height = DisplayManager.getRealHeight(110);
                m_scrollView.setLayoutParams(layoutParams);
                m_scrollView.scrollTo(0, 0);
                m_scrollView.setIsScrollable(false);
                m_rlayoutRecommendBtn.setOnClickListener(null);
            }
        }
        
    }
    
    /**
     * Builds a VodBasicRsp from the recommended item at iPosition, using the keys written by
     * analysisRecommendCommonJson. When the loader has no data there, it shows a toast and returns
     * null.
     */
    public VodBasicRsp getVodBasicRspBean(int iPosition)
    {
        LogEx.d(LOG_TAG, iPosition + "---position");
        VodBasicRsp vodBasicRsp = new VodBasicRsp();
        
        Map<String, Object> mapResult = m_RecommendListDataLoader.getData(iPosition, null);
        
        if (null != mapResult) {
            vodBasicRsp.setProgramCode(StringUtil.getStringFromObject(mapResult.get("programcode")));
            vodBasicRsp.setContentCode(StringUtil.getStringFromObject(mapResult.get("contentcode")));
            vodBasicRsp.setColumnCode(StringUtil.getStringFromObject(mapResult.get("columncode")));
            vodBasicRsp.setCpCode(StringUtil.getStringFromObject(mapResult.get("cpcode")));
            vodBasicRsp.setBoCode(StringUtil.getStringFromObject(mapResult.get("bocode")));
            vodBasicRsp.setPosterFileList(StringUtil.getStringFromObject(mapResult
                    .get("posterfilelist")));
            vodBasicRsp.setProgramType(StringUtil.getStringFromObject(mapResult.get("contenttype")));
            vodBasicRsp.setOnlineTime(StringUtil.getStringFromObject(mapResult.get("onlinetime")));
            vodBasicRsp.setPosterPath(STR_DEFAULT_POSTER_PATH);
            vodBasicRsp.setSeriesProgramCode(StringUtil.getStringFromObject(mapResult
                    .get("seriesprogramcode")));
            vodBasicRsp.setMediaService(StringUtil.getStringFromObject(mapResult
                    .get("mediaservices")));
        } else {
            LogEx.w(LOG_TAG, "mapResult is null");
            ShowMsg.showToast(this, ClientErrCode.getString(this,
                    R.string.app_hint_load_data_failed, 1700000001));
            vodBasicRsp = null;
        }
        
        return vodBasicRsp;
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
        LogEx.d(LOG_TAG, "onDestroy is called!");
        
        // Every loader is cleared and then destroyed. The recommendation loader is null when that
        // feature is off, hence the null checks.
        if (null != m_vodDetaiLoader) {
            m_vodDetaiLoader.clear();
            m_vodDetaiLoader.destroy();
        }
        
        if (null != m_vodFavoriteCheckDataLoader) {
            m_vodFavoriteCheckDataLoader.clear();
            m_vodFavoriteCheckDataLoader.destroy();
        }
        
        if (null != m_addFavoriteDataLoader) {
            m_addFavoriteDataLoader.clear();
            m_addFavoriteDataLoader.destroy();
        }
        
        if (null != m_delFavoriteDataLoader) {
            m_delFavoriteDataLoader.clear();
            m_delFavoriteDataLoader.destroy();
        }
        
        if (null != m_vodStarRatingDataLoader) {
            m_vodStarRatingDataLoader.clear();
            m_vodStarRatingDataLoader.destroy();
        }
        
        if (null != m_addStarRatingDataLoader) {
            m_addStarRatingDataLoader.clear();
            m_addStarRatingDataLoader.destroy();
        }
        
        if (null != m_RecommendListDataLoader) {
            m_RecommendListDataLoader.clear();
            m_RecommendListDataLoader.destroy();
        }
        
        // Any playback in progress is cancelled, and the manager is set to null so later trailer
        // clicks log instead of playing.
        if (null != m_basePlayerMgr) {
            m_basePlayerMgr.canclePlay();
            m_basePlayerMgr = null;
        }
        
        // Unregisters only if the frame still holds this instance's listener, so a listener
        // registered by another page is not removed.
        if (null != mILoginStatusNotify) {
            ILoginStatusNotify notify = ((MainFrameActivity)(MainFrameActivity)getParent()
                    .getParent()).getILoginStatusNotify();
            
            if (null != notify && mILoginStatusNotify.equals(notify)) {
                ((MainFrameActivity)(MainFrameActivity)getParent().getParent())
                        .setILoginStatusNotify(null);
                
                mILoginStatusNotify = null;
            }
        }
        
        super.onDestroy();
    }
    
    /* 推荐列表适配器 */
    class RecommendListAdapter extends ListAdapterSimple
    {
        
        public RecommendListAdapter()
        {
            super();
        }
        
        @Override
        public int getCount()
        {
            // The count comes straight from the loader, so clearing the loader and notifying
            // empties the list.
            return m_RecommendListDataLoader.getCount();
        }
        
        @Override
        public Object getItem(int position)
        {
            // Returns null for every position; item data is fetched through
            // m_RecommendListDataLoader.getData instead.
            return null;
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        /**
         * A new row is inflated only when no view is recycled, and its holder is stored as the
         * tag. Recycled rows reuse that tag. The holder is then handed to the loader's getData
         * with the position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View viewTarget = convertView;
            ViewHolder viewHolder = new ViewHolder();
            
            if (null == viewTarget) {
                LogEx.d(LOG_TAG, "m_RecommendListAdapter getView" + position + " null == convertView");
                viewTarget = LayoutInflater.from(VodMovieDetailActivity.this).inflate(
                        R.layout.vod_detail_activity_recommend_items, null);
                
                viewHolder.m_llayoutGalleryItem = (LinearLayout)viewTarget
                        .findViewById(R.id.vod_detail_activity_recommend_item_llayout);
                DisplayManager.scaleView(viewHolder.m_llayoutGalleryItem);
                viewHolder.m_imgVewRecomendPoster = (ImageView)viewTarget
                        .findViewById(R.id.vod_detail_activity_recommend_item_imgview);
                DisplayManager.scaleView(viewHolder.m_imgVewRecomendPoster);
                viewTarget.setTag(viewHolder);
            } else {
                LogEx.d(LOG_TAG, "viewTarget is not null.");
                viewHolder = (ViewHolder)viewTarget.getTag(); // convertView 非null则直接重复
            }
            m_RecommendListDataLoader.getData(position, viewHolder); // 加载数据，修改ViewHolder里面的值
            
            LogEx.d(LOG_TAG, "ColumnListAdapter getview end.");
            
            return viewTarget;
        }
        
    }
    
    class RecommendListItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The position is taken modulo the loaded count. For example, position 7 with 5 items
            // becomes 2.
            position = position % m_RecommendListDataLoader.getCount();
            
            // m_vodBasicRsp is replaced before the map check. The reload below runs only when item
            // data exists, and it recomputes the column lock for the item's column before the
            // reset and query.
            m_vodBasicRsp = getVodBasicRspBean(position);
            Map<String, Object> tmpMap = m_RecommendListDataLoader.getData(position, null);
            if (tmpMap != null && !tmpMap.isEmpty()) {
                m_strbigPostUrl = StringUtil.getStringFromObject(tmpMap.get("posterfilelist"));
                bIsColumnLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(StringUtil
                        .getStringFromObject(tmpMap.get("columncode")));
                resetVodInfo();
                checkVodInfo();
                setBottomPoster();
            } else {
                LogEx.d(LOG_TAG, "tmpMap is empty or null!");
            }
        }
        
    }
    
    /* viewholder，持有list中的view的引用，一个view对应一个viewholder */
    private class ViewHolder extends CommonViewHolder
    {
        /* 平铺海报 */
        private LinearLayout m_llayoutGalleryItem;
        
        /* 推荐海报 */
        private ImageView m_imgVewRecomendPoster;
    }
    
    // 推荐评分列表数据加载器
    private class RecommendListDataLoader extends CommonListDataLoader
    {
        public RecommendListDataLoader(List<String> listResultFields)
        {
            super(listResultFields);
        }

        @Override
        public BaseRequest getRequest()
        {
            // Only the paged overload builds a request; this one returns null.
            return null;
        }

        @Override
        public BaseRequest getRequest(int iPageNum)
        {
            LogEx.d(LOG_TAG, "mRecommendListDataLoader getRequest.");
            
            // The page number is not sent. Each request asks for 5 items related to the current
            // m_vodDetailRsp, so details must be loaded first.
            BaseRequest req = new BaseRequest();
            
            req.setMsgCode(1553);
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            
            if (null != mapRequestParams) {
                mapRequestParams.clear();
                mapRequestParams.put("requestIP", m_strRecommendServer);
                mapRequestParams.put("type", "collaboraterank");
                mapRequestParams.put("cpcode",
                        m_vodDetailRsp.getCPCode());
                mapRequestParams.put("rec_num", "5");
                mapRequestParams.put("bocode",
                        m_vodDetailRsp.getBoCode());
                mapRequestParams.put("mediaservices",
                        m_vodDetailRsp.getMediaservices());
                mapRequestParams.put("columncode", "");
                mapRequestParams.put("filtercolumncode", "");
                mapRequestParams.put("contentcode",
                        m_vodDetailRsp.getContentCode());
                mapRequestParams.put("programcode",
                        m_vodDetailRsp.getProgramCode());
                
                // Missing user values are sent as empty strings rather than left out.
                String strUserCode = AccessLocalInfo.getUserInfoValueDirectly("UserID");
                if (StringUtil.isEmptyString(strUserCode)) { // 设置UserCode参数
                    strUserCode = "";
                }
                mapRequestParams.put("usercode", strUserCode);
                
                mapRequestParams.put("contenttype", "1");
                
                
                // With genre filtering on, semicolons become commas; for example, "Drama;Comedy"
                // becomes "Drama,Comedy". The genre must be non-null then.
                if(ClientSwithConfig.isRecommendEnableGenre()){
                    mapRequestParams.put(
                            "genre",
                            m_vodDetailRsp.getGenre().replace(";", ","));
                }
                
                String strUserLevel = AccessLocalInfo.getUserInfoValueDirectly("LimitLevel");
                if (StringUtil.isEmptyString(strUserLevel)) { // 设置UserLevel参数
                    strUserLevel = "";
                }
                mapRequestParams.put("userlevel", strUserLevel);
                
                String strTeamID = AccessLocalInfo.getUserInfoValueDirectly("TeamID");
                if (StringUtil.isEmptyString(strTeamID)) { // 设置TeamID参数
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

        @Override
        public void resetView(CommonViewHolder viewHolder)
        {
            // Clears the poster's tag and shows the default poster before a row receives new data.
            ViewHolder tmpviewHolder = (ViewHolder)viewHolder;
            if (null != tmpviewHolder && null != tmpviewHolder.m_imgVewRecomendPoster) {
                tmpviewHolder.m_imgVewRecomendPoster.setTag("");
                tmpviewHolder.m_imgVewRecomendPoster
                        .setImageResource(R.drawable.common_default_poster);
            }
        }
        
        @Override
        public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult)
        {
            // Loads the item's poster into the row when its posterfilelist is non-empty; otherwise
            // the row keeps what resetView set.
            LogEx.d(LOG_TAG, "m_RecommendListAdapter showView");
            
            if (null == viewHolder) {
                LogEx.w(LOG_TAG, "viewHolder is null.");
                return;
            }
            
            if (null == mapResult || null == viewHolder) {
                LogEx.w(LOG_TAG, "commonRecommendListLoader showView mapResult is null.");
            } else {
                
                ViewHolder tmpviewHolder = (ViewHolder)viewHolder;
                
                String strPosterURL = StringUtil.getStringFromObject(mapResult
                        .get("posterfilelist"));
                LogEx.d(LOG_TAG, "strPosterURL: " + strPosterURL);
                if (!StringUtil.isEmptyString(strPosterURL)) {
                    ImageDisplayMgr.getInstance().showImageView(strPosterURL,
                            tmpviewHolder.m_imgVewRecomendPoster);
                }
            }
        }
        
        @Override
        public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
        {
            // Only success makes the list visible and refreshes it. Network and other errors are
            // logged, and the list stays hidden.
            LogEx.d(LOG_TAG, "mRecommendListDataLoader onFirstPageDataReady.");
            LogEx.d(LOG_TAG, "iErrorCode = " + iErrorCode + " , strErrorMsg = " + strErrorMsg);
            
            if (0 == iErrorCode) {
                m_RecommendListAdapter.notifyDataSetChanged();
                m_hRecommendListView.setVisibility(View.VISIBLE);
                LogEx.d(LOG_TAG, "m_hRecommendListView show");
            } else if (ErrCode.isNetWorkErrorCode(iErrorCode)) {
                LogEx.e(LOG_TAG, "network error");
            } else {
                LogEx.e(LOG_TAG, "mRecommendListDataLoader response error.");
            }
        }
        
        @Override
        public ResponseParseResult onParseResult(Map<String, Object> mapResult)
        {
            // A null map yields an error result built from ClientErrCode.getErrCode(1553, 2).
            // Empty raw data returns null instead of a result. A parse failure passes on the
            // parser's code.
            ResponseParseResult result = new ResponseParseResult();
            
            if (null == mapResult) {
                LogEx.w(LOG_TAG, "null == mapResult");
                result.setResultCode(ClientErrCode.getErrCode(1553, 2));
                result.setErrorMsg("null == mapResult or null == result");
            } else {
                
                String strResponseJson = StringUtil.getStringFromObject(mapResult
                        .get("RawData"));
                LogEx.d("CommonListDataLoader", "strResponse:" + strResponseJson);
                
                if (StringUtil.isEmptyString(strResponseJson)) {
                    LogEx.w(LOG_TAG, "null == strResponseJson");
                    result = null;
                } else {
                    List<Map<String, Object>> commonList = new ArrayList<Map<String, Object>>();
                    int iParseCode = analysisRecommendCommonJson(strResponseJson, commonList);
                    
                    if (0 != iParseCode) {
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
    }
    
    /**
     * Parses the recommendation JSON into one map per programInfo entry, appending each map to
     * commonList. It returns 0 on success or an error code. rec_num is read with get and cast to
     * Integer, so it must be a JSON integer.
     */
    private int analysisRecommendCommonJson(String strResponseJson,
            List<Map<String, Object>> commonList)
    {
        if (StringUtil.isEmptyString(strResponseJson)) {
            LogEx.w(LOG_TAG, "strResponseJson is null");
            return ClientErrCode.getErrCode(1553, 2);
        }
        LogEx.d(LOG_TAG, "strResponseJson:" + strResponseJson);
        
        Map<String, Object> itemMap = null;
        try
        {
            JSONObject jsonobject = new JSONObject(strResponseJson);
            m_iRecNum = (Integer)jsonobject.get("rec_num");
            LogEx.d(LOG_TAG, "intRecNum: " + m_iRecNum);
            
            final String strTagLangType = "langtype";
            final String strTagSeriesProgramCode = "seriesprogramcode";
            final String strTagPosterFileList = "posterfilelist";
            final String strTagOnlineTime = "onlinetime";
            
            // Every listed key is read with getString, so one missing key throws JSONException.
            // The method then returns the error code, and maps already added stay in commonList.
            int intlength = jsonobject.getJSONArray(
                    "programInfo").length();
            
            for (int i = 0; i < intlength; i++) {
                JSONObject jsonobjectProgramInfo = jsonobject
                        .getJSONArray(
                                "programInfo")
                        .getJSONObject(i);
                
                itemMap = new HashMap<String, Object>();
                
                itemMap.put("bocode",
                        StringUtil.getStringFromObject(jsonobjectProgramInfo
                                .getString("bocode")));
                itemMap.put(
                        "cpcode",
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("cpcode")));
                itemMap.put(
                        "cpname",
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("cpname")));
                itemMap.put(
                        strTagLangType,
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("langtype")));
                itemMap.put(
                        "mediaservices",
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("mediaservices")));
                itemMap.put(
                        "programcode",
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("programcode")));
                itemMap.put(
                        strTagSeriesProgramCode,
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("seriesprogramcode")));
                itemMap.put(
                        "columncode",
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("columncode")));
                itemMap.put(
                        "columnname",
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("columnname")));
                itemMap.put(
                        "contenttype",
                        StringUtil.getStringFromObject(jsonobjectProgramInfo
                                .getString("contenttype")));
                itemMap.put(
                        "contentcode",
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("contentcode")));
                itemMap.put(
                        "contentname",
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("contentname")));
                
                // 处理PosterFileList字符串,选择合适的海报显示路径
                String strPosterFileList = StringUtil
                        .getStringFromObject(jsonobjectProgramInfo
                                .getString("posterfilelist"));
                LogEx.d(LOG_TAG, "strPosterFileList: " + strPosterFileList);
               // STB data takes the first segment, pad terminals the segment at index 9 and mobile
               // terminals index 3, and other terminals get an empty string. The path is then
               // trimmed, loses "../" and ";", and gets the default prefix. For example, "
               // ../x/a.jpg" becomes "images/poster/x/a.jpg".
               if (!StringUtil.isEmptyString(strPosterFileList)) {
                    
                    String strPosterURL = "";
                    
                    // 使用机顶盒数据时取第一个海报路径, 并对地址进行必要处理
                    if ( ClientSwithConfig.isVODUseSTBData()) {
                        strPosterURL = StringUtil.getSplitedString(strPosterFileList,
                                ";", 0);
                        
                    } else {
                        if (TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE) {
                            strPosterURL = StringUtil
                                    .getSplitedString(
                                            strPosterFileList,
                                            ";",
                                            9);
                            
                        } else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE) {
                            strPosterURL = StringUtil
                                    .getSplitedString(
                                            strPosterFileList,
                                            ";",
                                            3);
                            
                        }
                    }
                    
                    strPosterURL = strPosterURL.trim()
                            .replace("../", "")
                            .replace(";", "");
                    strPosterURL = STR_DEFAULT_POSTER_PATH + strPosterURL;
                    LogEx.d(LOG_TAG, "strPosterURL: " + strPosterURL);
                    itemMap.put(strTagPosterFileList, strPosterURL);
                    
                } else {
                    itemMap.put("PostFileList", "");
                }
                
                itemMap.put(
                        strTagOnlineTime,
                        StringUtil
                                .getStringFromObject(jsonobjectProgramInfo
                                        .getString("onlinetime")));
                
                commonList.add(itemMap);
            }
            return 0;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogEx.w(LOG_TAG, "Failed to parse jason:" + strResponseJson);
            
            // Any JSON failure maps to ClientErrCode.getErrCode(1553, 4), which onParseResult puts
            // in the result as a non-zero code.
            return ClientErrCode.getErrCode(1553, 4);
        }
    }
    
}
