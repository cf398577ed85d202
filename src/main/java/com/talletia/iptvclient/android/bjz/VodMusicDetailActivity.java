/*
 * Shows the detail page for one VOD item inside a parent activity group. It loads the item's
 * details, fills the text views and bottom poster, and sets up the HD and SD watch buttons through
 * an HDSDAuthMgr. It then chains the favorite-state, star-rating and recommendation requests. Each
 * server call is a CommonDataLoader whose getRequest builds its request from the current
 * m_vodBasicRsp or m_vodDetailRsp and whose showView updates the views, so the detail load has to
 * finish before the other loaders have a program to ask about. Picking a recommended item or
 * receiving a new intent replaces m_vodBasicRsp, blanks the views and reruns the whole chain.
 * Sharing opens a popup and sends through an SNS wrapper, and falls back to an OAuth init when
 * sending does not return 0.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;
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
 * Serves as the click listener for its own widgets and as the HDSDAuthMgr callback target, which
 * receives showHDAuthView and showSDAuthView after handleDetailQueryResult passes the raw detail
 * list to the manager. Several methods cast getParent() to VodDetailActivity and
 * getParent().getParent() to MainFrameActivity, so the activity has to be hosted under that exact
 * chain of parents or those casts throw ClassCastException.
 */
public class VodMusicDetailActivity extends VodBaseDetailActivity implements View.OnClickListener,
        HDSDAuthMgr.IHDSDAuthMgr{

    private static final String LOG_TAG = "VodMusicDetailActivity";
    
    /**
     * Relative prefix put in front of every recommended poster path in
     * analysisRecommendCommonJson, and stored as the poster path on beans built from
     * recommendation rows.
     */
    private static final String STR_DEFAULT_POSTER_PATH = "images/poster/";
    /**
     * Built while the activity is constructed, so it posts to that thread's looper.
     * SNSWarpperListeners.onError uses it to show its toast there.
     */
    private Handler m_handler = new Handler();
    /**
     * One auth listener is shared by every m_SnsWarpper.init call. Its onComplete resends whatever
     * m_SnsMessage holds at that moment.
     */
    private SNSWarpperListeners snsWarpperListeners = new SNSWarpperListeners();
    /**
     * Replaced on every sendSNSMessage call. onActivityResult and the auth listener always act on
     * the wrapper created last.
     */
    public ISNSWrapper m_SnsWarpper;
    private BasePlayerMgr m_basePlayerMgr;
    private LinearLayout m_llayoutDetailInfo = null;
    private LinearLayout m_llayoutCountryArea = null;
    
    private Drawable m_drawableFavoriteSelect;
    private Drawable m_drawableFavoriteCancel;
    
    /**
     * Basic bean of the program on screen. The detail loader reads it when it builds its request.
     * It comes from the parent activity or from a recommendation click.
     */
    private VodBasicRsp m_vodBasicRsp;
    /**
     * Poster URL for the bottom image, from the "bigposter" extra or a recommendation row. Set to
     * an empty string rather than null, so the isEmptyString checks decide whether a poster is
     * shown or attached to a share.
     */
    private String m_strbigPostUrl;
    /**
     * Holds every child detail from the last successful detail query. The definition getters scan
     * this list, so they need a completed load first.
     */
    private VodDetailRspList m_vodDetailListRsp;
    /**
     * First child of the detail list. Favorite, rating and recommendation requests all use it as
     * their key.
     */
    private VodDetailRsp m_vodDetailRsp;
    /**
     * Filled by the SD and HD auth callbacks and handed to the player on a watch click. Either one
     * stays null until its callback has run.
     */
    private VodDetailRsp m_vodSDDetailRsp;
    private VodDetailRsp m_vodHDDetailRsp;
    
    /**
     * Count of ratings from the server. Together with m_iRatingSum it gives the star value
     * sum/num/2: sum 30 and count 4 give 3.75 stars.
     */
    private int m_iRatingNum = 0;
    private int m_iRatingSum = 0;
    /**
     * The user's new vote, stored as the dialog star value times two. It is sent as
     * vod_starrating.
     */
    private int m_iAddRating = 0;
    private RatingBar m_ratingBar;
    /**
     * rec_num from the last recommendation JSON. It is reported as the result count instead of the
     * number of parsed entries.
     */
    private int m_iRecNum;
    /**
     * Reset to true whenever the activity resumes, and set to false when a watch request goes out.
     */
    private boolean m_isWatchBtnClickable = true;
    private boolean m_bIsTvod =true;
    /**
     * Chooses between deleting and adding when the favorite icon is clicked. Each favorite
     * response handler updates it together with the icon drawable.
     */
    private Boolean m_bIsFavorite = false;
    private Boolean m_bIsContainSD =false;
    /**
     * One timestamp serves the 500 ms click filter for the watch, share, rating and channel
     * buttons, so a click on one of them also blocks a click on another within that window.
     */
    private long mlLastClickTime = 0;

    /**
     * Read from the IsColumnLocked extra or worked out by ColumnLockMgr for a recommended row.
     * When true, adding a favorite is refused, and the value is also passed to the watch helper.
     */
    private boolean bIsColumnLock = false;
    private SNSMessage m_SnsMessage;
    private RatingBarDialog mRatingBarDialog = null;
    
    /**
     * Weak reference to the parent activity, used as the context for the rating dialog. It is
     * checked for null and for a cleared referent before each use.
     */
    private WeakReference<Context> mWeakReferenceContext = null;
    /**
     * Callback registered on the MainFrameActivity. onDestroy unregisters it only if it is still
     * the registered one.
     */
    private ILoginStatusNotify mILoginStatusNotify = null;
    /**
     * Counts resends inside one share attempt. It is reset on each share-button click and inside
     * sendSNSMessage once the single resend has been used.
     */
    private int miSendMsgTimes = 0;
    /**
     * Recommendation server read from the portal properties in initData. It is sent as requestIP
     * with each recommendation request.
     */
    private String m_strRecommendServer;
    private boolean m_bIsRecommendListShow = true;

    /**
     * Created again by every checkVodInfo call, so each detail load starts with fresh HD and SD
     * state.
     */
    private HDSDAuthMgr m_HDSDAuthMgr;
    private ImageView m_btnRecommendDown;
    private ImageView m_btnRecommendUp;
    private ImageView m_imgline;
    private TextView m_ivewBolg;
    private ImageView m_ivewBottomPoster;
    private ImageButton m_ivewBtnShare;
    private ImageView m_ivewFavorite;
    private TextView m_ivewFriend;
    private TextView m_ivewMeg;
    private LinearLayout m_llayoutAll;
    private LinearLayout m_llayoutOfScrollView;
    private LinearLayout m_llayoutRecommend;
    private LinearLayout m_ratingBarLlayout;
    private RelativeLayout m_rlayoutRecommendBtn;
    private RelativeLayout m_rlayoutScrollView;
    private ScrollViewEx m_scrollAll;
    private ScrollViewEx m_scrollView;
    private PopupWindow m_sharePopWindow;
    private View m_shareTo;
    private String m_strOtherDefinition;
    private TextView m_tvewBglProgramName;
    private TextViewEx m_tvewCatagory;
    private TextViewEx m_tvewCountryArea;
    private TextView m_tvewElapsedTime;
    private TextViewEx m_tvewProgramName;
    private TextView m_tvewReleaseDate;
    private TextView m_tvewSynosis;
    private TextView m_txtRecommendation;
    /**
     * Raw elapsed-time value taken from the detail response. fillViewInfo formats it for display.
     */
    private String m_vodElapsedTime;
    private View m_vod_detail;
    private WatchBtn m_watchBtnHD;
    private WatchBtn m_watchBtnSD;
    
    /**
     * Field initializers run during construction, so this field-list getter and the ones below are
     * called before onCreate. getRequest builds the query from m_vodBasicRsp, which must be set
     * before load(), and showView hands every response, null included, to handleDetailQueryResult.
     */
    private CommonDataLoader m_vodDetaiLoader = new CommonDataLoader(getDetailQueryResultFieldList()) {
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            handleDetailQueryResult(rsp);
        }
        
        @Override
        public BaseRequest getRequest() {
            return queryVodDetail(m_vodBasicRsp);
        }
        
        @Override
        public void resetView() {
        }
    };

    /**
     * Reads the favorite state of m_vodDetailRsp. Result code 0 parses the rows into an
     * UpdateFavoriteRsp. Any other code shows the not-favorite icon. A null response only logs and
     * leaves the icon as it was.
     */
    private CommonDataLoader m_vodFavoriteCheckDataLoader = new CommonDataLoader(getFavoriteCheckResultFieldList()) {
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            LogEx.d(LOG_TAG, "FavoriteCheckDataLoader show view");
            if (null != rsp){
                int iReturnCode = rsp.getResultCode();
                LogEx.d(LOG_TAG, "iReturnCode="+iReturnCode);
                if (0 == iReturnCode){
                    onFavoriteCheckRsp(getFavoriteCheckResult(rsp.getResponseDataList()));
                }else{
                    m_bIsFavorite = false;
                    m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
                    m_ivewFavorite.setVisibility(View.VISIBLE);
                }

            }else{
                LogEx.d(LOG_TAG, "FavoriteCheckDataLoader show view,rsp is null");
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
     * Adds m_vodDetailRsp to the favorites. A null response is ignored; any other response goes to
     * onAddFavoriteRsp, which sorts the result codes.
     */
    private CommonDataLoader m_addFavoriteDataLoader = new CommonDataLoader(getAddFavoriteResultFieldList()) {
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            if (null != rsp){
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
     * Removes m_vodDetailRsp from the favorites. Only the result code of a non-null response is
     * passed on, to onDelFavoriteRsp.
     */
    private CommonDataLoader m_delFavoriteDataLoader = new CommonDataLoader(getDelFavoriteResultFieldList()) {
        
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            if (null != rsp){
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
     * Fetches the rating count and sum for the current program with message code 1550. On code 0
     * with exactly one row it shows the server values. Any other row count, or a non-zero code,
     * resets to count 1 and sum 0, which shows zero stars. A null response changes nothing.
     */
    private CommonDataLoader m_vodStarRatingDataLoader = new CommonDataLoader(getStarRatingResultFieldList()) {
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            if(null!= rsp)
            {
                int iReturnCode = rsp.getResultCode();
                
                if (0 ==iReturnCode)
                {
                    int size = rsp.getResponseDataList().size();
                    if(size==1)
                    {
                        Map <String,Object> mapData = rsp.getResponseDataList().get(0);
                        String strRatingNum = StringUtil.getStringFromObject(mapData.get("ratingnum"));
                        String strRatingSum = StringUtil.getStringFromObject(mapData.get("ratingsum"));
                        // If either value is empty the method returns before the bar is made
                        // visible, so it stays hidden after resetVodInfo. Text that is not numeric
                        // would make Integer.parseInt throw NumberFormatException.
                        if ( strRatingNum.equals("")  ||  strRatingSum.equals("") )
                        {
                            return ;
                        }
                        m_iRatingNum = Integer.parseInt(strRatingNum);
                        m_iRatingSum = Integer.parseInt(strRatingSum);
                        // The float cast comes before both divisions so no fraction is cut off.
                        // With sum 30 and count 4 this gives 7.5, then 3.75 stars, where integer
                        // division would give 3.
                        m_ratingBar.setRating((float)m_iRatingSum/m_iRatingNum/2);
                        LogEx.d(LOG_TAG, "m_iRatingSum: " + Integer.toString(m_iRatingSum));
                        LogEx.d(LOG_TAG, "m_iRatingNum: " + Integer.toString(m_iRatingNum));
                        LogEx.d(LOG_TAG, Float.toString((float)m_iRatingSum/m_iRatingNum/2));
                        m_ratingBarLlayout.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        // Count 1 and sum 0 keep the later sum/num/2 divisions, including the
                        // rating dialog's starting value, at zero.
                        m_iRatingNum = 1;
                        m_iRatingSum = 0;
                        m_ratingBar.setRating((float)m_iRatingSum/m_iRatingNum/2);
                        m_ratingBarLlayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    m_iRatingNum = 1;
                    m_iRatingSum = 0;
                    
                    m_ratingBar.setRating((float)m_iRatingSum/m_iRatingNum/2);
                    m_ratingBarLlayout.setVisibility(View.VISIBLE);
                }
                
            }
        }
        
        @Override
        public BaseRequest getRequest() {
            // Returns null instead of a request when no detail has been loaded yet.
            BaseRequest request = new BaseRequest();
            if(m_vodDetailRsp== null)
            {
                LogEx.w(LOG_TAG, "vodDetailRsp is null.");
                request = null;
            }
            else
            {
                request.setMsgCode(1550);
                Map<String, String> mapParams = request.getRequestParamsMap();
                if ( mapParams != null ){
                    mapParams.clear();
                    // This request uses the plural parameter names vod_contentcodes and
                    // vod_contenttypes, while the add-rating request uses singular ones; each must
                    // stay as it is.
                    mapParams.put("vod_contentcodes", m_vodDetailRsp.getContentCode());
                    mapParams.put("vod_contenttypes", m_vodDetailRsp.getProgramType());
                }
                
            }
            return request;
        }
        
        @Override
        public void resetView() {
            
        }
    };
    
    /**
     * Sends the user's vote with message code 1551. On code 0 it shows a success toast and reloads
     * m_vodStarRatingDataLoader, so the bar shows the new average from the server. Any other code
     * shows a failure toast.
     */
    private CommonDataLoader m_addStarRatingDataLoader = new CommonDataLoader(getAddStarRatingResultFieldList()) {
        @Override
        public void showView(BaseRequest req, BaseResponse rsp) {
            if(null!= rsp)
            {
                int iReturnCode = rsp.getResultCode();
                if (0 ==iReturnCode)
                {
                    ShowMsg.showToast(VodMusicDetailActivity.this,R.string.vod_detail_activity_rating_success);
                    m_vodStarRatingDataLoader.load();
                    LogEx.d(LOG_TAG, "m_iRatingSum: " + Integer.toString(m_iRatingSum));
                    LogEx.d(LOG_TAG, "m_iRatingNum: " + Integer.toString(m_iRatingNum));
                    LogEx.d(LOG_TAG, Float.toString((float)m_iRatingSum/m_iRatingNum/2));
                }
                else
                {
                    ShowMsg.showToast(VodMusicDetailActivity.this,R.string.vod_detail_activity_rating_failed);
                }
            }
        }
        
        @Override
        public BaseRequest getRequest() {
            BaseRequest request = new BaseRequest();
            if(m_vodDetailRsp== null)
            {
                LogEx.w(LOG_TAG, "vodDetailRsp is null.");
                request = null;
            }
            else
            {
                request.setMsgCode(1551);
                Map<String, String> mapParams = request.getRequestParamsMap();
                if ( mapParams != null ){
                    mapParams.clear();
                    mapParams.put("vod_contentcode", m_vodDetailRsp.getContentCode());
                    mapParams.put("vod_contenttype", m_vodDetailRsp.getProgramType());
                    // m_iAddRating was set by the rating dialog callback as stars times two, so a
                    // 3.5-star vote is sent as "7".
                    mapParams.put("vod_starrating", Integer.toString(m_iAddRating));
                }
                
            }
            return request;
        }
        
        @Override
        public void resetView() {
            
        }
    };
    private RecommendListDataLoader m_RecommendListDataLoader;
    private RecommendListAdapter m_RecommendListAdapter;
    private HListView m_hRecommendListView;
    private RecommendListItemClick m_recommendListItemClickListener;
    
    /**
     * Per-row cache of the item layout and poster view. It is stored as the row view's tag, so
     * recycled rows skip findViewById and scaling.
     */
    private class ViewHolder extends CommonViewHolder {
        private ImageView m_imgVewRecomendPoster;
        private LinearLayout m_llayoutGalleryItem;
    }
    
    /**
     * getCount comes straight from the loader and getItem always returns null, so row data has to
     * be read through m_RecommendListDataLoader.getData by position, as the click handler does.
     */
    class RecommendListAdapter extends ListAdapterSimple {
        @Override
        public int getCount() {
            return m_RecommendListDataLoader.getCount();
        }
        
        @Override
        public Object getItem(int position) {
            return null;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View viewTarget = convertView;
            // The new holder is kept only when a row is inflated. A recycled row replaces it with
            // the holder from its tag.
            ViewHolder viewHolder = new ViewHolder();
            if (viewTarget == null) {
                LogEx.d(LOG_TAG, "m_RecommendListAdapter getView" + position + " null == convertView");
                LayoutInflater inflater = LayoutInflater.from(VodMusicDetailActivity.this);
                viewTarget = inflater.inflate(R.layout.vod_detail_activity_recommend_items, null);
                
                viewHolder.m_llayoutGalleryItem = (LinearLayout) viewTarget.findViewById(R.id.vod_detail_activity_recommend_item_llayout);
                DisplayManager.scaleView(viewHolder.m_llayoutGalleryItem);
                
                viewHolder.m_imgVewRecomendPoster = (ImageView) viewTarget.findViewById(R.id.vod_detail_activity_recommend_item_imgview);
                DisplayManager.scaleView(viewHolder.m_imgVewRecomendPoster);
                
                viewTarget.setTag(viewHolder);
            } else {
                LogEx.d(LOG_TAG, "viewTarget is not null.");
                viewHolder = (ViewHolder) viewTarget.getTag();
            }
            
            // Binding goes through the loader, which is given the row's holder.
            m_RecommendListDataLoader.getData(position, viewHolder);
            LogEx.d(LOG_TAG, "ColumnListAdapter getview end.");
            
            return viewTarget;
        }
    }
    
    /**
     * Paged list loader for the recommendation strip. getRequest(int) builds a 1553 request from
     * the current detail. onParseResult turns the RawData body into item maps with
     * analysisRecommendCommonJson. resetView and showView switch a row between the default poster
     * and the loaded one.
     */
    private class RecommendListDataLoader extends CommonListDataLoader {
        
        public RecommendListDataLoader(List<String> listResultFields) {
            super(listResultFields);
        }
        
        /**
         * The no-argument form is not used for requests and returns null. The page-number form
         * below ignores its argument, so every page is asked with the same parameters.
         */
        @Override
        public BaseRequest getRequest() {
            return null;
        }
        
        @Override
        public BaseRequest getRequest(int iPageNum) {
            LogEx.d(LOG_TAG, "mRecommendListDataLoader getRequest.");
            
            // Every parameter comes from m_vodDetailRsp and the stored user info, so this must run
            // after handleDetailQueryResult has set the detail. That method starts the first page
            // itself.
            BaseRequest req = new BaseRequest();
            req.setMsgCode(1553);                
            Map<String, String> mapRequestParams = req.getRequestParamsMap();
            if (null != mapRequestParams){
                mapRequestParams.clear();
                mapRequestParams.put("requestIP", m_strRecommendServer);
                mapRequestParams.put("type", "collaboraterank");
                mapRequestParams.put("cpcode", m_vodDetailRsp.getCPCode());
                
                // Asks for a fixed five items. Column, filter column and column lock are sent as
                // empty strings.
                mapRequestParams.put("rec_num", "5");
                mapRequestParams.put("bocode", m_vodDetailRsp.getBoCode());
                mapRequestParams.put("mediaservices", m_vodDetailRsp.getMediaservices());
                mapRequestParams.put("columncode", "");
                mapRequestParams.put("filtercolumncode", "");
                
                mapRequestParams.put("contentcode", m_vodDetailRsp.getContentCode());
                mapRequestParams.put("programcode", m_vodDetailRsp.getProgramCode());
                // Missing user info values become empty strings, so usercode, userlevel and teamid
                // are always present in the map.
                String strUserCode =  AccessLocalInfo.getUserInfoValueDirectly("UserID");
                if (StringUtil.isEmptyString(strUserCode)){
                    strUserCode = "";
                }
                mapRequestParams.put("usercode", strUserCode);
                mapRequestParams.put("contenttype", "1");
                
                if(ClientSwithConfig.isRecommendEnableGenre())
                {
                    // Added only when the genre switch is on, with semicolons turned into commas,
                    // so "Pop;Rock" is sent as "Pop,Rock".
                    mapRequestParams.put("genre", m_vodDetailRsp.getGenre().replace(";", ","));
                }
                String strUserLevel =  AccessLocalInfo.getUserInfoValueDirectly("LimitLevel");
                if (StringUtil.isEmptyString(strUserLevel)){
                    strUserLevel = "";
                }
                mapRequestParams.put("userlevel", strUserLevel);
                
                String strTeamID =  AccessLocalInfo.getUserInfoValueDirectly("TeamID");
                if (StringUtil.isEmptyString(strTeamID)){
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
        
        /**
         * On code 0 it refreshes the adapter and shows the list, which handleDetailQueryResult hid
         * before the load. Network and other errors are only logged, so the list stays invisible.
         */
        @Override
        public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
            LogEx.d(LOG_TAG, "mRecommendListDataLoader onFirstPageDataReady.");
            LogEx.d(LOG_TAG, "iErrorCode = " +  iErrorCode + " , strErrorMsg = " + strErrorMsg);        
            
            if ( 0 == iErrorCode){
                m_RecommendListAdapter.notifyDataSetChanged();
                m_hRecommendListView.setVisibility(View.VISIBLE);

                LogEx.d(LOG_TAG, "m_hRecommendListView show");
            } else if (ErrCode.isNetWorkErrorCode(iErrorCode)) {
                LogEx.e(LOG_TAG, "network error");
            } else {
                LogEx.e(LOG_TAG, "mRecommendListDataLoader response error.");
            }
            
        }
        
        /**
         * A null map gives the 1553/2 error code. An empty RawData body returns null instead of a
         * result object. A parse failure passes on the parser's code. On success the count is
         * m_iRecNum, set by the parser just before.
         */
        @Override
        public ResponseParseResult onParseResult(Map<String, Object> mapResult) {
            ResponseParseResult result = new ResponseParseResult();
            if (null == mapResult){
                LogEx.w(LOG_TAG, "null == mapResult");
                result.setResultCode(ClientErrCode.getErrCode(1553, 2));
                result.setErrorMsg("null == mapResult or null == result");
                
            } else {
                String strResponseJson = StringUtil.getStringFromObject(mapResult.get("RawData"));
                LogEx.d("CommonListDataLoader", "strResponse:" + strResponseJson);
                if ( StringUtil.isEmptyString(strResponseJson) ){
                    LogEx.w(LOG_TAG, "null == strResponseJson");
                    result = null;
                } else {
                    List<Map<String, Object>> commonList = new ArrayList<Map<String, Object>>();
                    
                    int iParseCode = analysisRecommendCommonJson(strResponseJson, commonList);
                    if (0 !=iParseCode){
                        result.setResultCode(iParseCode);
                        result.setErrorMsg("Failed to parse results!");
                    } else {
                        result.setResultCode(0);
        
                        // The count is rec_num from the JSON, not commonList.size(): rec_num 5
                        // with three programInfo entries still reports 5.
                        result.setCount(m_iRecNum);
                        result.setResults(commonList);
                    }
                    
                }
            }
            
            return result;
        }
        
        /**
         * Called before a row is reused. It clears the poster tag and shows the default image, so
         * no poster from an earlier item stays on screen.
         */
        @Override
        public void resetView(CommonViewHolder viewHolder) {
            ViewHolder tmpviewHolder = (ViewHolder) viewHolder;
            if (tmpviewHolder != null && tmpviewHolder.m_imgVewRecomendPoster != null) {
                tmpviewHolder.m_imgVewRecomendPoster.setTag("");
                tmpviewHolder.m_imgVewRecomendPoster.setImageResource(R.drawable.common_default_poster);
            }
        }
        
        /**
         * Reads the "posterfilelist" key built by analysisRecommendCommonJson. An empty or missing
         * path leaves the default poster that resetView set.
         */
        @Override
        public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
            LogEx.d(LOG_TAG, "m_RecommendListAdapter showView");
            
            if(viewHolder ==null)
            {
                LogEx.w(LOG_TAG, "viewHolder is null.");
                return;
            }
            else
            {
                if ((null == mapResult) || (null == viewHolder)) {
                    LogEx.w(LOG_TAG, "commonRecommendListLoader showView mapResult is null.");
                    return;
                }
                ViewHolder tmpviewHolder = (ViewHolder) viewHolder;
                String strPosterURL = StringUtil.getStringFromObject(mapResult.get("posterfilelist"));
                LogEx.d(LOG_TAG, "strPosterURL: " + strPosterURL);
                if (!StringUtil.isEmptyString(strPosterURL)) {
                    ImageDisplayMgr.getInstance().showImageView(strPosterURL, tmpviewHolder.m_imgVewRecomendPoster);
                }
                
            }
            
        }
    }
    
    /**
     * Fills commonList with one map per programInfo entry and returns 0, 1553/2 for an empty body,
     * or 1553/4 for a JSONException. rec_num must be a JSON integer, since it is cast to Integer.
     * getString throws for any missing key, so one entry without a field fails the whole parse
     * after earlier entries have already been added.
     */
    private int analysisRecommendCommonJson(String strResponseJson, List<Map<String, Object>> commonList) {
        if (StringUtil.isEmptyString(strResponseJson)) {
            LogEx.w(LOG_TAG, "strResponseJson is null");
            return ClientErrCode.getErrCode(1553, 2);
        } else {
            LogEx.d(LOG_TAG, "strResponseJson:" + strResponseJson);
            
            try {
                JSONObject jsonobject = new JSONObject(strResponseJson);
                m_iRecNum = (Integer)jsonobject.get("rec_num");
                LogEx.d(LOG_TAG, "intRecNum: " + m_iRecNum);

                int intlength = jsonobject.getJSONArray("programInfo").length();
                for (int i = 0; i < intlength; i++) {
                    JSONObject jsonobjectProgramInfo = jsonobject.getJSONArray("programInfo").getJSONObject(i);
                    Map<String, Object> itemMap = new HashMap<String, Object>();
                    itemMap.put("bocode", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("bocode")));
                    itemMap.put("cpcode", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("cpcode")));
                    itemMap.put("cpname", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("cpname")));                   
                    itemMap.put("langtype", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("langtype")));
                    itemMap.put("mediaservices", StringUtil.getStringFromObject(jsonobjectProgramInfo.getString("mediaservices")));
                    
                    itemMap.put("programcode", StringUtil.getStringFromObject(jsonobjectProgramInfo
                            .getString("programcode")));
                    itemMap.put("seriesprogramcode", StringUtil.getStringFromObject(jsonobjectProgramInfo
                            .getString("seriesprogramcode")));
                    
                    itemMap.put("columncode", StringUtil.getStringFromObject(jsonobjectProgramInfo
                        .getString("columncode")));
                    itemMap.put("columnname", StringUtil.getStringFromObject(jsonobjectProgramInfo
                            .getString("columnname")));                    

                    itemMap.put("contenttype", StringUtil.getStringFromObject(jsonobjectProgramInfo
                            .getString("contenttype")));
                    itemMap.put("contentcode", StringUtil.getStringFromObject(jsonobjectProgramInfo
                            .getString("contentcode")));
                    itemMap.put("contentname", StringUtil.getStringFromObject(jsonobjectProgramInfo
                            .getString("contentname")));
                    
                    String strPosterFileList = StringUtil.getStringFromObject(jsonobjectProgramInfo
                            .getString("posterfilelist"));
                    LogEx.d(LOG_TAG, "strPosterFileList: " + strPosterFileList);
                    // An empty poster list is stored under "PostFileList" and "posterfilelist"
                    // stays unset, so showView finds no path and keeps the default image.
                    if (StringUtil.isEmptyString(strPosterFileList)){
                        itemMap.put("PostFileList", "");
                    } else {
                        String strPosterURL = "";
                        // The piece taken from the semicolon list depends on the data source and
                        // terminal: index 0 for STB data, 9 for a pad, 3 for a mobile. Any other
                        // terminal type leaves the piece empty, and only the bare prefix is
                        // stored.
                        if (ClientSwithConfig.isVODUseSTBData()){
                            strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 0);                             
                        } else {

                            if(TerminalType.TYPE_TERMINAL_PAD == IPTVClientConst.INT_TERMINAL_TYPE){
                                strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 9);
                            } else if (TerminalType.TYPE_TERMINAL_MOBILE == IPTVClientConst.INT_TERMINAL_TYPE) {
                                strPosterURL = StringUtil.getSplitedString(strPosterFileList, ";", 3);
                            } 
                        }
                        // Strips "../" and stray semicolons before adding the prefix, so
                        // "../poster/a.jpg" becomes "images/poster/poster/a.jpg".
                        strPosterURL = strPosterURL.trim().replace("../", "");
                        strPosterURL = strPosterURL.replace(";", "");
                        strPosterURL = STR_DEFAULT_POSTER_PATH + strPosterURL;
                        LogEx.d(LOG_TAG, "strPosterURL: " + strPosterURL);
                        itemMap.put("posterfilelist", strPosterURL);      
                    }
                    
                    itemMap.put("onlinetime", StringUtil.getStringFromObject(jsonobjectProgramInfo
                            .getString("onlinetime")));
                    
                    commonList.add(itemMap);
                }
                return 0;
            } catch (JSONException e) {
                e.printStackTrace();
                LogEx.w(LOG_TAG, "Failed to parse jason:" + strResponseJson);
                return ClientErrCode.getErrCode(1553, 4);
                
            }
        }
    }
    
    /**
     * Switches the page to a tapped recommendation. It builds a new basic bean and reads the row's
     * poster and column lock, then blanks the views, reloads the details and sets the poster.
     */
    class RecommendListItemClick  implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is reduced modulo the loader count, so with 5 items position 7 maps to
            // row 2.
            int i = position%m_RecommendListDataLoader.getCount();
            // The basic bean is replaced before the row check. If the row has no data,
            // getVodBasicRspBean has already shown a toast and m_vodBasicRsp is null when this
            // method returns.
            m_vodBasicRsp = getVodBasicRspBean(i);
            Map<String,Object> tmpMap = m_RecommendListDataLoader.getData(i, null);
            if ( tmpMap == null || tmpMap.isEmpty() )
            {
                LogEx.d(LOG_TAG,"tmpMap is empty or null!");
                return;
            }
            m_strbigPostUrl = StringUtil.getStringFromObject(tmpMap.get("posterfilelist"));
            bIsColumnLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(StringUtil.getStringFromObject(
                    tmpMap.get("columncode")));
            // resetVodInfo has to come before setBottomPoster, because it puts the default image
            // back. checkVodInfo then starts the detail load for the new m_vodBasicRsp.
            resetVodInfo();
            checkVodInfo();
            setBottomPoster();
        }
    
    }

    
    /**
     * The order matters. getInfoFromParent supplies the poster URL that bindWidget shows.
     * bindWidget creates the views that initData binds the adapter to. setClickEvent needs the
     * share views bound by bindShareWidget. checkVodInfo starts loading last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.vod_detail_activity_svod_music);
        LogEx.d(LOG_TAG, "VodMusicDetailActivity start.");
        
        getInfoFromParent();

        bindWidget();
        initData();
        setClickEvent();

        checkVodInfo();

    }

    /**
     * setIntent is needed so getInfoFromParent reads the new extras instead of the first ones. The
     * basic bean is also re-read from the parent, then the page is blanked, reloaded and the
     * poster set in the same order as for a recommendation click.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);  
        getInfoFromParent();
        
        resetVodInfo();
        checkVodInfo();
        setBottomPoster();
    }

    
    @Override
    protected void onResume() {
        // Re-enables watching on every return to the page, since a watch click clears the flag
        // before playback starts.
        m_isWatchBtnClickable = true;
        super.onResume();

        
    }

    /**
     * Takes the basic bean from the VodDetailActivity parent and the poster URL and column lock
     * from the intent. A missing "bigposter" extra becomes an empty string. A missing
     * IsColumnLocked key reads as false, the default of Bundle.getBoolean, but only when the
     * intent has extras at all.
     */
    private void getInfoFromParent() {
        m_vodBasicRsp = ((VodDetailActivity) getParent()).m_vodBasicRsp;
        
        Intent intent = getIntent();
        m_strbigPostUrl = intent.getStringExtra("bigposter");
        if(null==m_strbigPostUrl)
        {
            LogEx.d(LOG_TAG,"m_strbigPostUrl is null.");
            m_strbigPostUrl=new String();
            
        }
        LogEx.d(LOG_TAG, "m_strbigPostUrl:" + m_strbigPostUrl);
    
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            bIsColumnLock = bundle.getBoolean("IsColumnLocked");
            LogEx.d(LOG_TAG, "bIsColumnLock:" + bIsColumnLock);
        }


    }

    /**
     * The inner layout is inflated into the outer scroll view when rating and recommendation are
     * enabled, and into the plain layout otherwise. Every later findViewById for inner views
     * depends on this inflate happening first.
     */
    private void bindWidget() {

        m_scrollAll = (ScrollViewEx)findViewById(R.id.vod_detail_activity_scrollview);
        m_llayoutAll = (LinearLayout) findViewById(R.id.vod_detail_activity_description_llayout);
        if (ClientSwithConfig.isSupportRecommendRating()){
            m_scrollAll.setVisibility(View.VISIBLE);
            m_scrollAll.setIsScrollable(true);
            m_scrollAll.setOverScrollMode(View.OVER_SCROLL_NEVER);

            LayoutInflater.from(this).inflate(R.layout.vod_detail_activity_svod_music_inner, m_scrollAll);
        } else {
            m_llayoutAll.setVisibility(View.VISIBLE);
            LayoutInflater.from(this).inflate(R.layout.vod_detail_activity_svod_music_inner, m_llayoutAll);
        }

        m_vod_detail = findViewById(R.id.vod_music_detail_activity);
        DisplayManager.scaleView(m_vod_detail);
        
        m_ivewBottomPoster = (ImageView) findViewById(R.id.vod_detail_activity_ivew_bottom_poster);
        DisplayManager.scaleView(m_ivewBottomPoster);
        // The poster is shown right away only when a URL came with the intent. Otherwise the
        // layout's image stays until a URL is known.
        if ( !StringUtil.isEmptyString(m_strbigPostUrl) ){
            setBottomPoster();
        }
        
        m_tvewBglProgramName = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_programname_bgl);
        DisplayManager.scaleView(m_tvewBglProgramName);
        
        m_tvewProgramName = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_programname);
        DisplayManager.scaleView(m_tvewProgramName);
        
        m_tvewCatagory = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_catagory);
        DisplayManager.scaleView(m_tvewCatagory);
        
        m_tvewReleaseDate = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_release_date);
        DisplayManager.scaleView(m_tvewReleaseDate);

        m_tvewCountryArea = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_country_area);
        DisplayManager.scaleView(m_tvewCountryArea);
        
        m_tvewElapsedTime = (ClickMarqueeRegularTextView) findViewById(R.id.vod_detail_activity_tvew_elapsed_time);
        DisplayManager.scaleView(m_tvewElapsedTime);
        
        m_tvewSynosis = (NormalRegularTextView) findViewById(R.id.vod_detail_activity_tvew_synopsis);
        DisplayManager.scaleView(m_tvewSynosis);
        
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_share_fav_rlayout));
        

        m_ivewFavorite = (ImageView) findViewById(R.id.vod_detail_activity_ivew_favorite);
        DisplayManager.scaleView(m_ivewFavorite);
        
        m_ivewBtnShare = (ImageButton)findViewById(R.id.vod_detail_activity_ibtn_share_marker);
        DisplayManager.scaleView(m_ivewBtnShare);
        
        m_watchBtnHD = (WatchBtn) findViewById(R.id.vod_detail_activity_btn_watch_hd);
        m_watchBtnSD = (WatchBtn) findViewById(R.id.vod_detail_activity_btn_watch_sd);

        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_svod_btn_layout));
        DisplayManager.scaleView(findViewById(R.id.vod_detail_activity_hd_sd_trailer));
        DisplayManager.scaleView(m_watchBtnHD);
        DisplayManager.scaleView(m_watchBtnSD);
        
        if (ClientSwithConfig.isCountryInfoIsHide()){
            LinearLayout llyout = (LinearLayout)findViewById(R.id.vod_detail_activity_tvew_country_area_layout);
            llyout.setVisibility(View.GONE);
            
        }
        
        // initData's login callback sets the same visibility again, because the switch can change
        // after login.
        m_llayoutCountryArea = (LinearLayout)findViewById(R.id.vod_detail_activity_tvew_country_area_layout);
        if (ClientSwithConfig.isCountryInfoIsHide()){
            m_llayoutCountryArea.setVisibility(View.GONE);
        } else {
            m_llayoutCountryArea.setVisibility(View.VISIBLE);
        }
        
        m_rlayoutScrollView = (RelativeLayout)findViewById(R.id.vod_detail_activity_scrollview_rlayout);
        DisplayManager.scaleView(m_rlayoutScrollView);
        
        m_scrollView = (ScrollViewEx)findViewById(R.id.vod_detail_activity_scrollview_film_info_container);
        DisplayManager.scaleView(m_scrollView);
        m_ratingBarLlayout = (LinearLayout)findViewById(R.id.vod_detail_activity_ratingbar_llayout);
        m_llayoutRecommend = (LinearLayout)findViewById(R.id.vod_detail_activity_recommend_llayout);
        DisplayManager.scaleView(m_llayoutRecommend);
        
        m_rlayoutRecommendBtn = (RelativeLayout)findViewById(R.id.vod_detail_activity_scrollview_btn_rlayout);
        DisplayManager.scaleView(m_rlayoutRecommendBtn);     
        
        // The rating, recommendation and expand widgets are looked up only when the switch is on.
        // Otherwise those fields stay null, and their later uses in this class sit behind the same
        // switch or behind listeners that are only set when it is on.
        if (ClientSwithConfig.isSupportRecommendRating()){
            m_ratingBar = (RatingBar)findViewById(R.id.vod_detail_activity_ratingbar);
            DisplayManager.scaleView(m_ratingBar);
            RatingBarUtil.setCustomProgressDrawable(m_ratingBar, 
                    ResMgr.getResourceDrawable(R.drawable.common_star_yellow), ResMgr.getResourceDrawable(R.drawable.common_star_grey));
            
            m_scrollView.setScrollParent(m_scrollAll);
            
            m_imgline = (ImageView)findViewById(R.id.vod_detail_activity_recommend_line);
            DisplayManager.scaleView(m_imgline);
            m_txtRecommendation = (TextView)findViewById(R.id.vod_detail_activity_recommend_txtview);
            DisplayManager.scaleView(m_txtRecommendation);
            
            m_hRecommendListView = (HListView)findViewById(R.id.vod_detail_activity_recommend_vodlist);
            m_hRecommendListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            DisplayManager.scaleView(m_hRecommendListView);
            
            m_llayoutOfScrollView = (LinearLayout)findViewById(R.id.vod_detail_activity_scrollview_film_info_layout);
            DisplayManager.scaleView(m_llayoutOfScrollView); 
            
            m_btnRecommendUp = (ImageView)findViewById(R.id.vod_detail_activity_scroll_recommend_up); 
            DisplayManager.scaleView(m_btnRecommendUp);
            
            m_btnRecommendDown = (ImageView)findViewById(R.id.vod_detail_activity_scroll_recommend_down); 
            DisplayManager.scaleView(m_btnRecommendDown);   
            
        } else {
            m_ratingBarLlayout.setVisibility(View.GONE);
            m_llayoutRecommend.setVisibility(View.GONE);
            m_rlayoutRecommendBtn.setVisibility(View.GONE);
            
            // Without recommendations the scroll area takes all remaining height through weight 1
            // with height 0. The inner scroll view then fills it with no right margin and scrolls
            // freely, instead of starting collapsed.
            LinearLayout.LayoutParams llaLayoutParams = (LinearLayout.LayoutParams) m_rlayoutScrollView.getLayoutParams();
            llaLayoutParams.height = 0;
            llaLayoutParams.weight = 1.0f;
            m_rlayoutScrollView.setLayoutParams(llaLayoutParams);           
            
            RelativeLayout.LayoutParams rlayoutParams = (RelativeLayout.LayoutParams)m_scrollView.getLayoutParams();
            rlayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlayoutParams.rightMargin = 0;
            m_scrollView.setLayoutParams(rlayoutParams);
            m_scrollView.setIsScrollable(true);
        }

        // Keeps only a weak reference to the parent. The rating dialog uses it as its context.
        mWeakReferenceContext = new WeakReference<Context>(getParent());
        bindShareWidget();
        
    }
    
    /**
     * Builds the share popup once, as a full-screen, focusable overlay. Each channel view is shown
     * only when its own switch is on. The share button itself follows the general share switch,
     * which setClickEvent also checks before attaching listeners.
     */
    private void bindShareWidget() {
        View vod_activity_share_detail = LayoutInflater.from(this).inflate(R.layout.vod_detail_activity_share_to, null);
        m_shareTo = vod_activity_share_detail.findViewById(R.id.vod_detail_activity_share_to);
        DisplayManager.scaleView(m_shareTo);
        
        m_sharePopWindow = new PopupWindow(vod_activity_share_detail, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        m_sharePopWindow.setFocusable(true);
        m_sharePopWindow.setTouchable(true);
        m_sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
        m_sharePopWindow.setAnimationStyle(R.style.share_PopupAnimation);
        m_sharePopWindow.update();
        
        if (ClientSwithConfig.isSupportSNSShare()){
            m_ivewBtnShare.setVisibility(View.VISIBLE);
        } else {
            m_ivewBtnShare.setVisibility(View.GONE);
        }
        
        
        m_ivewBolg = (TextView) vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weibo);
        if (ClientSwithConfig.isSupportSNSWeiBo()){
            DisplayManager.scaleView(m_ivewBolg);
            vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weibo).setVisibility(View.VISIBLE);
        }
        
        m_ivewMeg = (TextView) vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weixin);
        if (ClientSwithConfig.isSupportSNSWeChat()){
            DisplayManager.scaleView(m_ivewMeg);
            vod_activity_share_detail.findViewById(R.id.vod_detail_activity_weixin).setVisibility(View.VISIBLE);
        }

        m_ivewFriend = (TextView) vod_activity_share_detail.findViewById(R.id.vod_detail_activity_friend);
        if (ClientSwithConfig.isSupportSNSFriend()){
            DisplayManager.scaleView(m_ivewFriend);          
            vod_activity_share_detail.findViewById(R.id.vod_detail_activity_friend).setVisibility(View.VISIBLE);
        }

        m_sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                m_shareTo.setBackgroundColor(R.drawable.black);
            }
        });
        
        // The touch listener below uses this panel's bounds to tell a touch on the panel from a
        // touch on the dimmed area around it.
        View shareTo_detail = vod_activity_share_detail.findViewById(R.id.vod_detail_activity_share_to_detail);
        DisplayManager.scaleView(shareTo_detail);
        
        // A touch outside the share panel closes the popup
        m_shareTo.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!(event.getX() >= shareTo_detail.getLeft() && event.getX() <= (shareTo_detail.getLeft() + shareTo_detail.getWidth()))
                        || !(event.getY() >= shareTo_detail.getTop() && event.getY() <= (shareTo_detail.getTop() + shareTo_detail.getHeight()))) {
                    m_sharePopWindow.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Registers a login callback on the MainFrameActivity two levels up. On a login change it
     * re-applies the country and share switches and reloads the details. It also prepares the two
     * favorite icons and, only with recommendation enabled, the loader and adapter for the strip.
     */
    private void initData() {
        mILoginStatusNotify = new ILoginStatusNotify(){                                                                                  
            @Override                                                                                                                    
            public void notifyLoginStatus() {

                if (ClientSwithConfig.isCountryInfoIsHide()){
                    m_llayoutCountryArea.setVisibility(View.GONE);
                } else {
                    m_llayoutCountryArea.setVisibility(View.VISIBLE);
                }                 
                if (ClientSwithConfig.isSupportSNSShare()){
                    m_ivewBtnShare.setVisibility(View.VISIBLE);                   
                } else {
                    m_ivewBtnShare.setVisibility(View.GONE);                     
                }                
                checkVodInfo();
            }                                                                                                                            
        };                                                                                                                               
        ((MainFrameActivity) ((MainFrameActivity) getParent().getParent())).setILoginStatusNotify(mILoginStatusNotify);
                                                                                     
        m_drawableFavoriteSelect = getResources().getDrawable(R.drawable.vod_detail_activity_btn_favorite);
        m_drawableFavoriteCancel = getResources().getDrawable(R.drawable.vod_detail_activity_btn_not_favorite);
         
        
        if (ClientSwithConfig.isSupportRecommendRating()){
            m_strRecommendServer = AccessLocalInfo.getPortalPropertyValueDirectly("Recommend_Server");

            m_RecommendListDataLoader = new RecommendListDataLoader(getRecommendResultFieldList());
            
            m_RecommendListAdapter = new RecommendListAdapter();
            // m_hRecommendListView exists only when the switch is on, which is why the adapter is
            // created inside this same check.
            m_hRecommendListView.setAdapter(m_RecommendListAdapter);        
        }

        m_basePlayerMgr = new BasePlayerMgr();
    }


    /**
     * Creates a fresh auth manager, then either fills a fixed demo synopsis without any request or
     * starts the detail load. Every follow-up request is triggered from that load's result.
     */
    private void checkVodInfo() {

        m_HDSDAuthMgr = new HDSDAuthMgr(this);
        
        if (ClientConst.IS_UI_DEMO_VERSION){
            m_tvewSynosis
            .setText("Vod_Music_Detail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_VodMusicDetail_Long_12345\n");
        } else {
            m_vodDetaiLoader.load();            
        }
     
    }
   
    /**
     * Does nothing but log when no URL is known, so the default poster set by resetVodInfo stays.
     */
    private void setBottomPoster(){
        if ( StringUtil.isEmptyString(m_strbigPostUrl) ){
            LogEx.w(LOG_TAG, "m_strbigPostUrl is null.");
        } else {
            ImageDisplayMgr.getInstance().showImageView(m_strbigPostUrl, m_ivewBottomPoster);
        }
    }
    
    /**
     * Copies the loaded detail into the text views. Each field is written only when it is
     * non-empty, so a missing value keeps the blank that resetVodInfo left. The synopsis gets a
     * trailing newline. The elapsed time is shown only if CommUtil.formatDisplayElapsedTime
     * returns non-empty text.
     */
    private void fillViewInfo() {
        if ( null == m_vodDetailRsp){
            LogEx.w(LOG_TAG, "Selected vod Info is null.");
        }

        else {

            if ((null != m_vodDetailRsp.getProgramName()) && (!StringUtil.isEmptyString(m_vodDetailRsp.getProgramName()))) {
                m_tvewBglProgramName.setVisibility(View.VISIBLE);
                m_tvewBglProgramName.setText(m_vodDetailRsp.getProgramName());
                
            }

            if ((null != m_vodDetailRsp.getShortTitle()) && (!StringUtil.isEmptyString(m_vodDetailRsp.getShortTitle()))) {
                m_tvewProgramName.setVisibility(View.VISIBLE);  
                m_tvewProgramName.setText(m_vodDetailRsp.getShortTitle());                 
            }
            
            if ((null != m_vodDetailRsp.getGenre()) && (!StringUtil.isEmptyString(m_vodDetailRsp.getGenre()))) {
                m_tvewCatagory.setText(m_vodDetailRsp.getGenre());
            } 

            if ((null != m_vodDetailRsp.getReleaseDate()) && (!StringUtil.isEmptyString(m_vodDetailRsp.getReleaseDate()))) {
                m_tvewReleaseDate.setText(m_vodDetailRsp.getReleaseDate());                 
            } 
            
            if ((null != m_vodDetailRsp.getCountryName()) && (!StringUtil.isEmptyString(m_vodDetailRsp.getCountryName()))) {
                m_tvewCountryArea.setText(m_vodDetailRsp.getCountryName());                 
            } 
            
            if( !StringUtil.isEmptyString(m_vodElapsedTime)){
                String formatTime = CommUtil.formatDisplayElapsedTime(m_vodElapsedTime, VodMusicDetailActivity.this, 2); 
                if(!StringUtil.isEmptyString(formatTime)){
                    m_tvewElapsedTime.setText(formatTime);                                                     
                }      
            }
                  
            if (null != m_vodDetailRsp.getDetailDescribed()) {
                m_tvewSynosis.setText(m_vodDetailRsp.getDetailDescribed() + "\n");
                
            }
            else{
                LogEx.d(LOG_TAG,"Selected DetailDescribed is null.");
            }
            LogEx.d(LOG_TAG,"Selected m_bIsContainSD = " +m_bIsContainSD);

        }
    }
        

    /**
     * The favorite icon and the watch buttons always get listeners. The share views get theirs
     * only with the share switch. The rating area and the strip get theirs only with the recommend
     * switch. The expand button gets its listener later, in handleDetailQueryResult.
     */
    private void setClickEvent() {                                                                                                 
        
        m_ivewFavorite.setOnClickListener(this);   

        if (ClientSwithConfig.isSupportSNSShare()){
            m_ivewBtnShare.setOnClickListener(this);
            m_ivewBolg.setOnClickListener(this);
            m_ivewMeg.setOnClickListener(this);
            m_ivewFriend.setOnClickListener(this);
        }
        
        if (ClientSwithConfig.isSupportRecommendRating()){
            m_ratingBarLlayout.setOnClickListener(this);
            m_recommendListItemClickListener = new RecommendListItemClick();
            m_hRecommendListView.setOnItemClickListener(m_recommendListItemClickListener);    
        }
        m_watchBtnHD.setClickable(true);
        m_watchBtnSD.setClickable(true);
        m_watchBtnHD.setOnClickListener(this);
        m_watchBtnSD.setOnClickListener(this);
        
        
    }
    /**
     * A return code of "0" means the program is already a favorite and shows the selected icon.
     * Any other code shows the not-favorite icon. In both cases the icon is made visible. A null
     * argument changes nothing.
     */
    public void onFavoriteCheckRsp(UpdateFavoriteRsp favoriteCheckRsp) {

        if (null == favoriteCheckRsp)
            {
            LogEx.d(LOG_TAG, "param favoriteCheckRsp is null");
            } 
        else 
            {
                LogEx.d(LOG_TAG, "favoriteCheckRsp.getReturnCode()="+favoriteCheckRsp.getReturnCode());
                if (favoriteCheckRsp.getReturnCode().equals("0")) {
                    m_bIsFavorite = true;
    
                     
                    m_ivewFavorite.setImageDrawable(m_drawableFavoriteSelect);
                    m_ivewFavorite.setVisibility(View.VISIBLE);
                }
                else {
                    m_bIsFavorite = false;
                    m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
                    m_ivewFavorite.setVisibility(View.VISIBLE);
                }
            }
    }    
                   
    /**
     * Same mapping as onFavoriteCheckRsp, but "0".equals means a null return code counts as not
     * favorite.
     */
    public void onUpdateFavoriteRsp(UpdateFavoriteRsp updateFavoriteRsp) {
        
        if (null == updateFavoriteRsp)
            {
            LogEx.d(LOG_TAG, "param UpdateFavoriteRsp is null");
            }
        else 
            {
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
    }

    /**
     * Codes 0 and 70116905 both count as added. 80118905, 80118906 and 80118909 show the
     * too-many-favorites toast. Code 4, code 80118910, or a non-zero code whose message contains
     * 70118910 shows the already-added toast, which always quotes 80118910. Anything else shows a
     * toast with its own code. The success check comes first, so code 0 is never tested against
     * the message.
     */
    public void onAddFavoriteRsp(BaseResponse rsp){
        String strErrMsg = null;
        int iReturnCode = rsp.getResultCode();
        strErrMsg = rsp.getErrorMsg();
        if ((0 == iReturnCode) || (70116905 == iReturnCode)) {
            LogEx.d(LOG_TAG, "Add program to favorite successed.");
            m_bIsFavorite = true;
            m_ivewFavorite.setImageDrawable(m_drawableFavoriteSelect);
        }
        else if ((80118905 == iReturnCode )
            || (80118906 == iReturnCode )
            || (80118909 == iReturnCode )){
            LogEx.w(LOG_TAG, "too many favorites please delete some.");
            ShowMsg.showToast(this, ClientErrCode.getString(this,
                    R.string.too_many_favorites_please_delete_some, iReturnCode));
        }
        else if  (((0 != iReturnCode) && (!StringUtil.isEmptyString(strErrMsg)) &&
            (strErrMsg.contains(String.valueOf(70118910))))
            || (4 == iReturnCode) || (80118910 == iReturnCode))
            {                                             
            LogEx.w(LOG_TAG, "has been favorites and return appoint errocode.");                     
            ShowMsg.showToast(this, ClientErrCode.getString(this,
                    R.string.favorite_toast_has_added_and_return_appoint_code,80118910));                  
            } 
        else {
            LogEx.w(LOG_TAG, "Add program to favorite failed.");
            ShowMsg.showToast(this, ClientErrCode.getString(this, R.string.common_toast_delete_failed, iReturnCode));
        }
    }
    
    /**
     * Codes 0, 70116906 and 80118904 all count as removed and switch the icon to not-favorite. Any
     * other code keeps the favorite state and shows a toast with the code.
     */
    public void onDelFavoriteRsp(int iReturnCode){
        if ((0 == iReturnCode )
            ||(70116906 == iReturnCode )
            ||(80118904 == iReturnCode )) {
            LogEx.d(LOG_TAG, "Del program from favorite successed.");
            m_bIsFavorite = false;
            m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
        }
        else {
            LogEx.w(LOG_TAG, "Del program from favorite failed.");
            ShowMsg.showToast(this, ClientErrCode.getString(this, R.string.common_toast_delete_failed, iReturnCode));      
        }
        }

    /**
     * Handles every click of the page by view id. Watch, share, rating and channel clicks share
     * the 500 ms filter. Favorite, share and, without guest watch, the watch buttons act only when
     * needShowLoginWnd(1) returns false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) { 
            case R.id.vod_detail_activity_ivew_favorite:
            if (!LoginPopupWindow.getInstance(
                    ((MainFrameActivity) (MainFrameActivity) getParent().getParent()))
                    .needShowLoginWnd(1)){
                // An existing favorite is removed. Otherwise a locked column gets an info dialog
                // and no request, and an open one is added.
                if (m_bIsFavorite) {
                    m_delFavoriteDataLoader.load();
                } else { 
                    if (bIsColumnLock){
                        LogEx.d("VIDEOTEKA", "Column Locked,Not Allow Add Fav.");
                        
                        // The dialog has only an OK button, and its callbacks do nothing. It only
                        // explains why the add was refused.
                        ConfirmDialog dlgConfirm = IPTVClientUtil.getConfirmDialogInstance(getParent(), new ConfirmDialog.IConfirmDialog(){
                            
                            @Override
                            public void onConfirmOK() {
                            }
                            
                            @Override
                            public void onConfirmCancel() {
                            }

                            @Override
                            public ViewGroup.LayoutParams getLayoutParams() {
                                return null;
                            }});

                        dlgConfirm.showByString(null, 
                                getResources().getString(R.string.column_lock_not_allow_add_fav),
                                getResources().getString(R.string.common_btn_ok), null);
                        // This break leaves the whole switch, so m_addFavoriteDataLoader is never
                        // loaded for a locked column.
                        break;
                    }                    
                    m_addFavoriteDataLoader.load();
                  }
            } 
            break;
            
            
            case R.id.vod_detail_activity_btn_watch_hd:
                // A click within 500 ms of the last filtered click is dropped: last click at
                // 10,000 ms and now 10,400 ms gives 400, which is ignored. Math.abs also drops
                // clicks when the clock has moved backwards by up to 500 ms.
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
                    LogEx.w(LOG_TAG, "Can't click more than 1 time in 500 ms!");
                    break;
                }
                mlLastClickTime = System.currentTimeMillis();
                
                // With guest watch allowed there is no login check. The HD detail passed on is
                // whatever showHDAuthView stored, or null if that callback has not run.
                if(ClientSwithConfig.isSupportGuestWatch()){
                    m_isWatchBtnClickable=false;
                    CommUtil.onWatchPostive(m_basePlayerMgr,m_vodHDDetailRsp,getParent(),ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock)); 
                }                
                else{
                    if(!LoginPopupWindow.getInstance(
                            ((MainFrameActivity) (MainFrameActivity) getParent().getParent()))
                            .needShowLoginWnd(1)){
                        m_isWatchBtnClickable=false;
                        CommUtil.onWatchPostive(m_basePlayerMgr,m_vodHDDetailRsp,getParent(),ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock));
                    }; 
                }
                break;
                
            case R.id.vod_detail_activity_btn_watch_sd:
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
                    LogEx.w(LOG_TAG, "Can't click more than 1 time in 500 ms!");
                    break;
                }
                mlLastClickTime = System.currentTimeMillis();
                
                if(ClientSwithConfig.isSupportGuestWatch()){
                    m_isWatchBtnClickable=false;
                    CommUtil.onWatchPostive(m_basePlayerMgr,m_vodSDDetailRsp,getParent(),ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock)); 
                }                
                else{
                    if(!LoginPopupWindow.getInstance(
                            ((MainFrameActivity) (MainFrameActivity) getParent().getParent()))
                            .needShowLoginWnd(1)){
                        m_isWatchBtnClickable=false;
                        CommUtil.onWatchPostive(m_basePlayerMgr,m_vodSDDetailRsp,getParent(),ColumnLockMgr.checkIsNeedJudgeParentOnVodPortal(bIsColumnLock));
                    }; 
                }
                break;
                
            case R.id.vod_detail_activity_ibtn_share_marker:
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
                    LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                    break;
                }
                mlLastClickTime = System.currentTimeMillis();

                // Resets the resend counter, so each share attempt gets its own single resend.
                miSendMsgTimes = 0;
                
                if ( !LoginPopupWindow.getInstance(
                        ((MainFrameActivity) (MainFrameActivity) getParent().getParent()))
                        .needShowLoginWnd(1) )
                {
                    // A second click while the popup is open does nothing, so the popup is never
                    // shown twice.
                    if (m_sharePopWindow.isShowing()){
                        break;
                    }
                    m_sharePopWindow.showAtLocation(m_vod_detail, Gravity.CENTER, 0, 0);
                    // Dims the area around the panel while the popup is shown. Alpha 200 of 255 is
                    // mostly opaque black.
                    m_shareTo.setBackgroundColor(Color.argb(200, 0, 0, 0)); 
                }
                break;
                
            case R.id.vod_detail_activity_ratingbar_llayout:
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
                    LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                    break;
                }
                mlLastClickTime = System.currentTimeMillis();                                                                                                                   
                if (null != mWeakReferenceContext && null != mWeakReferenceContext.get()) {                                                                                      
                    Context context = mWeakReferenceContext.get();                                                                            
                    // The dialog starts at the current average, sum/num/2. A callback value of -1
                    // means cancelled. Any other value is doubled for the request, so 4 stars is
                    // sent as 8.
                    mRatingBarDialog = IPTVClientUtil.getRatingDialogInstance(context, (float)m_iRatingSum/m_iRatingNum/2, new RatingBarDialog.IRatingBarDialog(){                                                                                                                                            
                        @Override                                                                                                                  
                        public void onSetRatingNum(float fRatingNum) {
                            if ( (int)fRatingNum == -1){
                                ShowMsg.showToast(VodMusicDetailActivity.this, 
                                        R.string.vod_detail_activity_rating_cancel);
                            } else {
                                m_iAddRating = (int)(fRatingNum*2);
                                m_addStarRatingDataLoader.load();
                            }
  
                        }                                                                                                                                                             
                        
                    });                                                                                                                        
                }                                                                                                                                                               
                            
                break;
            // Toggles the synopsis area between collapsed and expanded. Heights 100 and 250 are
            // converted by DisplayManager.getRealHeight. Collapsing sets the small height, and
            // when the content is taller than the large height it also scrolls to the top and
            // locks scrolling. Expanding uses the large, scrollable height for tall content and
            // wrap-content otherwise. Content shorter than the small height only swaps the arrows.
            case R.id.vod_detail_activity_scrollview_btn_rlayout:
                int allHeight = m_llayoutOfScrollView.getMeasuredHeight();
                int minu = DisplayManager.getRealHeight(100);
                int max = DisplayManager.getRealHeight(250);
                
                if (m_btnRecommendUp.getVisibility() == View.VISIBLE )
                {
                    m_btnRecommendUp.setVisibility(View.GONE);
                    m_btnRecommendDown.setVisibility(View.VISIBLE);
                    if (allHeight >= minu)
                    {
                        if (allHeight > max)
                        {
                            RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)m_scrollView.getLayoutParams();
                            layoutParams.height = minu;
                            m_scrollView.setLayoutParams(layoutParams);
                            m_scrollView.scrollTo(0, 0);
                            m_scrollView.setIsScrollable(false);
                        }
                        else
                        {
                            RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)m_scrollView.getLayoutParams();
                            layoutParams.height = minu;
                            m_scrollView.setLayoutParams(layoutParams);
                        } 
                    }
                }else{
                    m_btnRecommendUp.setVisibility(View.VISIBLE);
                    m_btnRecommendDown.setVisibility(View.INVISIBLE);
                    if (allHeight >= minu)
                    {
                        if (allHeight > max)
                        {
                            RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)m_scrollView.getLayoutParams();
                            layoutParams.height = max;
                            m_scrollView.setLayoutParams(layoutParams);
                            m_scrollView.setIsScrollable(true);
                        }
                        else
                        {
                            RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)m_scrollView.getLayoutParams();
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            m_scrollView.setLayoutParams(layoutParams);
                        }
                    }             
                }
                
                break;
                
            case R.id.vod_detail_activity_weixin:
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
                    LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                    break;
                }
                mlLastClickTime = System.currentTimeMillis(); 
                
                // The popup is closed before sending. The share text is the comment template
                // filled with the program name on screen.
                m_sharePopWindow.dismiss();
                String comment = String.format(getResources().getString(R.string.vod_detail_activity_comment), 
                        m_tvewBglProgramName.getText());
                sendSNSMessage("wechat.friends", comment);
                
                break;
                
            case R.id.vod_detail_activity_friend:
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
                    LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                    break;
                }
                mlLastClickTime = System.currentTimeMillis();
                
                m_sharePopWindow.dismiss();
                String commentSDC = String.format(getResources().getString(R.string.vod_detail_activity_comment), 
                        m_tvewBglProgramName.getText());
                
                sendSNSMessage("wechat.moments", commentSDC);
                
                break;
                
            case R.id.vod_detail_activity_weibo:
                if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
                    LogEx.w("VIDEOTEKA", "Can't click more than 1 time in 500 ms!");
                    break;
                }
                mlLastClickTime = System.currentTimeMillis();
                
                m_sharePopWindow.dismiss();
                String commentSDC1 = String.format(getResources().getString(R.string.vod_detail_activity_comment), 
                        m_tvewBglProgramName.getText());
                sendSNSMessage("weibo.sina", commentSDC1);
                
                break;
                
            default:
                
                break;
        }                                                                                                                                                                                                                                                                                                                 
    }                                                                                                                               
    
    /**
     * Builds a new wrapper and message for the chosen channel type. "weibo.sina" gets the poster
     * bitmap when a poster URL is known and the text when it is not empty. The two wechat types
     * get the bitmap, or the text as title only when there is no poster. A non-zero send code
     * leads to an OAuth init whose completion callback sends the same message again.
     */
    public void sendSNSMessage(String strSNSType, String strShareContent)
    {
        m_SnsWarpper = SNSFactory.createSNSObject(strSNSType);
    
        m_SnsMessage = new SNSMessage();
        if (strSNSType.equals("weibo.sina")){
            if ( !StringUtil.isEmptyString(m_strbigPostUrl) ){
                // The ImageView's drawable is cast to BitmapDrawable to get the bitmap that goes
                // with the message.
                m_SnsMessage.setBitmap( ((BitmapDrawable)m_ivewBottomPoster.getDrawable()).getBitmap() );
            }
            if (null != strShareContent && !strShareContent.equals("")) {
                m_SnsMessage.setText(strShareContent);
            }
        } else if (strSNSType.equals("wechat.moments")
                || strSNSType.equals("wechat.friends")) {
             if ( !StringUtil.isEmptyString(m_strbigPostUrl) ){
                 m_SnsMessage.setBitmap( ((BitmapDrawable)m_ivewBottomPoster.getDrawable()).getBitmap() );
            } 
             else if (null != strShareContent && !strShareContent.equals("")) {
                 LogEx.d(LOG_TAG, "null != strShareContent");
                 m_SnsMessage.setTitle(strShareContent);
             }
        }
        // The action callbacks are empty, so the result is judged only by the returned code.
        int iReturnCode = m_SnsWarpper.sendMessage(getParent().getParent(), m_SnsMessage, new ISNSActionListener() {
            
            @Override
            public void onSuccess() {
            }
            
            @Override
            public void onRunning() {
            }
            
            @Override
            public void onFail(int errCode, String errMsg) {
            }
            
            @Override
            public void onException(Exception e) {
            }
            
            @Override
            public void onCancel() {
            }
        });
        LogEx.d(LOG_TAG, "iReturnCode=" + iReturnCode);
        if (strSNSType.equals("wechat.friends") || strSNSType.equals("wechat.moments")){
            TencentWechat m_SnsWarpper = (TencentWechat)this.m_SnsWarpper;

            // WeChat answers 2: send once more, but only once
            if (iReturnCode == 2){
                // The second code 2 resets the counter and returns before the auth init. After
                // that nested call returns, the outer call still goes on with its own code 2, so
                // the init below runs once.
                if (miSendMsgTimes > 0){
                    miSendMsgTimes = 0;
                    return;
                }
                miSendMsgTimes++;
                sendSNSMessage(strSNSType, strShareContent);
            }
        }

        // Any non-zero code starts an OAuth init with the keys for the channel. The shared
        // redirect URL comes from the WeChat getter for both channels. snsWarpperListeners sends
        // the message again once auth completes.
        if (iReturnCode != 0) {
                OAuth2Param oAuth2Param = new OAuth2Param();
                if (strSNSType.equals("weibo.sina")) {
                    oAuth2Param.setAppKey(ClientSwithConfig.getSinaBlogAppKey());
                    oAuth2Param.setAppSecret(ClientSwithConfig.getSinaBlogAppSecret());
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
     * Request codes 32973 and 1 are the ones logged as the two SSO return codes. Each result is
     * handed to the wrapper created last, which is cast to the matching type.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 32973){
            LogEx.d(LOG_TAG, "requestCode == ISinaWeibo.SINA_WEIBO_SSO_RETURNCODE");
            SinaWeibo sinaWeibo = (SinaWeibo)m_SnsWarpper;
            sinaWeibo.authCallBack(requestCode, resultCode, data);
        } else if (requestCode == 1){
            LogEx.d(LOG_TAG, "requestCode == ITencentWechat.TENCENT_WECHAT_SSO_RETURNCODE");
            TencentWechat wechat = (TencentWechat)m_SnsWarpper;
            wechat.authCallBack(resultCode, resultCode, data);
        }
    }
    
    /**
     * Scans children with video type "28". A definition of "2" is returned at once. A "1" is
     * remembered and returned when no "2" follows. Otherwise the result is "". Definitions [1, 4,
     * 2] return "2", [1, 4] returns "1", and [4] returns "".
     */
    public String getSDDefinition(){
        String strSDDefinitionValue = "";
        String strSHDDefinitionValue = "";
        String strOtherDefinitionValue = "";
        boolean bGetOtherDefinitionValue = false;
        
        int n =m_vodDetailListRsp.getVodChildQueryRspList().size();
        for(int i = 0 ;i< n; i++)
        {
            VodDetailRsp vodDetailRsp = m_vodDetailListRsp.getVodChildQueryRspList().get(i);
            LogEx.d(LOG_TAG,"getDefinition:" +vodDetailRsp.getDefinition()+",getVideoType:"+vodDetailRsp.getVideoType());
            if(vodDetailRsp.getVideoType().equals("28")){
                if("1".equals(vodDetailRsp.getDefinition())){
                    strSDDefinitionValue = "1";
                }
                if("2".equals(vodDetailRsp.getDefinition())){  
                    strSDDefinitionValue = vodDetailRsp.getDefinition();
                    return strSDDefinitionValue;
                }
                
                if(!bGetOtherDefinitionValue && !"2".equals(vodDetailRsp.getDefinition()) 
                        && !"1".equals(vodDetailRsp.getDefinition()))
                {
                    bGetOtherDefinitionValue = true;
                    strOtherDefinitionValue = vodDetailRsp.getDefinition();
                }
            }   
        }
        if(!StringUtil.isEmptyString(strSHDDefinitionValue)){
            if(StringUtil.isEmptyString(m_strOtherDefinition)){
                m_strOtherDefinition = strOtherDefinitionValue;
            }
            strSDDefinitionValue = "";
        }
        return strSDDefinitionValue;
    }
    
    /**
     * Returns "4" if any child with video type "28" has definition "4", and "" otherwise.
     */
    public String getHDDefinition(){
        String strSDDefinitionValue = "";
        
        int n =m_vodDetailListRsp.getVodChildQueryRspList().size();
        for(int i = 0 ;i< n; i++)
        {
            VodDetailRsp vodDetailRsp = m_vodDetailListRsp.getVodChildQueryRspList().get(i);
            LogEx.d(LOG_TAG,"getDefinition:" +vodDetailRsp.getDefinition()+",getVideoType:"+vodDetailRsp.getVideoType());
            if(vodDetailRsp.getVideoType().equals("28")){
                if("4".equals(vodDetailRsp.getDefinition())){
                    strSDDefinitionValue = vodDetailRsp.getDefinition();
                    return strSDDefinitionValue;
                }
            }    
        }
        return strSDDefinitionValue;
    }
    
    /**
     * Returns the definition of the first child with video type "20" that is not a simple trailer,
     * or "" when none matches.
     */
    public String getTrailerDefinition(){
        int n =m_vodDetailListRsp.getVodChildQueryRspList().size();
        for(int i = 0 ;i< n; i++)
        {
            VodDetailRsp vodDetailRsp = m_vodDetailListRsp.getVodChildQueryRspList().get(i);
            LogEx.d(LOG_TAG,"getDefinition:" +vodDetailRsp.getDefinition()+",getVideoType:"+vodDetailRsp.getVideoType());
            if(vodDetailRsp.getVideoType().equals("20") && !vodDetailRsp.getIsSimpleTrailer()){
                return vodDetailRsp.getDefinition();
            }  
        }
        return "";
     }
    
    /**
     * Central handler for the detail response. On code 0 it stores the child list, takes the first
     * child as m_vodDetailRsp and lets the auth manager scan the raw rows for HD and SD. It then
     * starts the favorite check and, with recommendation enabled, the rating and recommendation
     * loads, and fills the views last. Code 50991021 and other codes are only logged, so the page
     * keeps its blank state.
     */
    private void handleDetailQueryResult(BaseResponse rsp) {

        if (null == rsp){
            LogEx.w(LOG_TAG, "rsp is null!");
        } else {
            int iReturnCode = rsp.getResultCode();
            if (iReturnCode == 0) {
                if (null == m_vodDetailListRsp) {
                    m_vodDetailListRsp = new VodDetailRspList();
                }
                m_vodDetailListRsp.setVodChildQueryRspList(getDetailQueryResult(rsp.getResponseDataList()));
                if (null != m_vodDetailListRsp) {
                                    
                    // An empty list leaves m_vodDetailRsp and m_vodElapsedTime as they were after
                    // any earlier load, and the follow-up loaders below use those values.
                    if( null != m_vodDetailListRsp.getVodChildQueryRspList() && m_vodDetailListRsp.getVodChildQueryRspList().size()>0){
                        m_vodDetailRsp = m_vodDetailListRsp.getVodChildQueryRspList().get(0);  

                        m_vodElapsedTime = CommUtil.getVodElapsedTime(rsp.getResponseDataList());
                    }
    
                    
                }  
                
                m_HDSDAuthMgr.isContainSDorHDDetail(rsp.getResponseDataList());
                // A button for an available definition is set INVISIBLE, which keeps its space
                // until its auth callback sets its info. A definition that is missing is set GONE.
                if (m_HDSDAuthMgr.isHasHDDetail()){
                    m_watchBtnHD.setVisibility(View.INVISIBLE);
                } else {
                    m_watchBtnHD.setVisibility(View.GONE);
                }
                if (m_HDSDAuthMgr.isHasSDDetail()){
                    m_watchBtnSD.setVisibility(View.INVISIBLE);
                    
                } else{
                    m_watchBtnSD.setVisibility(View.GONE);                    
                }
                CommonViewHolder viewHolder = new CommonViewHolder();
                m_HDSDAuthMgr.showAuthInfo(rsp.getResponseDataList(),viewHolder);

                // Started only after m_vodDetailRsp is set, because this loader's getRequest reads
                // it.
                m_vodFavoriteCheckDataLoader.load();  
                
                if (ClientSwithConfig.isSupportRecommendRating()){
                    m_vodStarRatingDataLoader.load();
               
                    // The strip is hidden and emptied before a fresh first page, and
                    // onFirstPageDataReady shows it again on success. Raw mode is set before
                    // prepareFirstPageData; onParseResult reads the body from the RawData key.
                    m_hRecommendListView.setVisibility(View.INVISIBLE);
                    m_RecommendListDataLoader.clear();
                    m_RecommendListAdapter.notifyDataSetChanged();
                    m_RecommendListDataLoader.setRawMode(true);
                    m_RecommendListDataLoader.prepareFirstPageData();
                }
                

                LogEx.d(LOG_TAG, "m_bIsTvod:"+ m_bIsTvod);
                fillViewInfo();
                
                if (ClientSwithConfig.isSupportRecommendRating()){
                    // The expand button listener is attached only once details are present.
                    // resetVodInfo removes it when it collapses an expanded area.
                    m_rlayoutRecommendBtn.setOnClickListener(this);
                }
                
            } else if (iReturnCode == 50991021) {
                LogEx.w(LOG_TAG, "the vodTrailer is null! iReturnCode: " + iReturnCode);
            } else {
                LogEx.w(LOG_TAG, "handleDetailQueryResult,load the vodTrailer failed!"
                        + "iErrorCode: " + iReturnCode);
            }
        }
    }
    
    /**
     * Builds the HD button's info from the auth and detail maps, then turns the single detail map
     * into a VodDetailRsp through a one-element list. That bean is what an HD watch click later
     * passes to the player.
     */
    @Override
    public void showHDAuthView(CommonViewHolder viewHolder,
            Map<String, Object> mapDetailResult, Map<String, Object> mapAuthResult) {
        WatchBtnInfo btnInfo = new WatchBtnInfo();
        IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, this);
        m_watchBtnHD.setBtnInfo(btnInfo);
        List<Map<String, Object>> mapResultList = new ArrayList<Map<String, Object>>();
        mapResultList.add(mapDetailResult);
        if (null != getDetailQueryResult(mapResultList) && getDetailQueryResult(mapResultList).size()>0) {
            m_vodHDDetailRsp = getDetailQueryResult(mapResultList).get(0);
                
            }
    }

    /**
     * Same as the HD callback, but for the SD button and m_vodSDDetailRsp.
     */
    @Override
    public void showSDAuthView(CommonViewHolder viewHolder,
            Map<String, Object> mapDetailResult, Map<String, Object> mapAuthResult) {
        WatchBtnInfo btnInfo = new WatchBtnInfo();
        IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, this);
        m_watchBtnSD.setBtnInfo(btnInfo);
        List<Map<String, Object>> mapResultList = new ArrayList<Map<String, Object>>();
        mapResultList.add(mapDetailResult);
        if (null != getDetailQueryResult(mapResultList) && getDetailQueryResult(mapResultList).size()>0) {
            m_vodSDDetailRsp = getDetailQueryResult(mapResultList).get(0);
        
        }
    }
    
    /**
     * Returns the page to its empty state before another program loads. Texts become a single
     * space (the synopsis empty), both watch buttons are hidden, and the favorite icon shows
     * not-favorite but invisible. With recommendation enabled it also hides the rating, empties
     * the strip and scrolls to the top. An expanded synopsis is collapsed to the small height with
     * scrolling locked, and its button listener is removed until the next detail result.
     */
    private void resetVodInfo() {
        m_ivewBottomPoster.setImageResource(R.drawable.common_default_poster_detail);
        
        m_tvewBglProgramName.setText(" ");
        m_tvewProgramName.setText(" ");
        m_tvewCatagory.setText(" ");

        m_tvewReleaseDate.setText(" ");
        
        m_tvewCountryArea.setText(" ");

        m_tvewElapsedTime.setText(" ");

        
        m_tvewSynosis.setText("");
        
        m_watchBtnHD.setVisibility(View.GONE);
        m_watchBtnSD.setVisibility(View.GONE);
        m_ivewFavorite.setImageDrawable(m_drawableFavoriteCancel);
        m_ivewFavorite.setVisibility(View.INVISIBLE);
        
        if (ClientSwithConfig.isSupportRecommendRating()){
            m_ratingBarLlayout.setVisibility(View.INVISIBLE);
            m_RecommendListDataLoader.clear();
            m_RecommendListAdapter.notifyDataSetChanged();
            m_scrollAll.scrollTo(0, 0);
            if (m_btnRecommendUp.getVisibility() == View.VISIBLE )
            {
                m_btnRecommendUp.setVisibility(View.INVISIBLE);
                m_btnRecommendDown.setVisibility(View.VISIBLE);  
                {
                    RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)m_scrollView.getLayoutParams();
                    layoutParams.height = DisplayManager.getRealHeight(100);
                    m_scrollView.setLayoutParams(layoutParams);
                    m_scrollView.scrollTo(0, 0);
                    m_scrollView.setIsScrollable(false);
                    m_rlayoutRecommendBtn.setOnClickListener(null);
                }
            }
        }
    }   

    
    /**
     * Copies one recommendation row into a new basic bean, with "contenttype" becoming the program
     * type and the fixed poster prefix as poster path. A missing row shows a load-failed toast and
     * returns null.
     */
    public VodBasicRsp getVodBasicRspBean(int iPosition) {
        LogEx.d(LOG_TAG, iPosition + "---position");
        VodBasicRsp vodBasicRsp = new VodBasicRsp();
        Map<String, Object> mapResult = m_RecommendListDataLoader.getData(iPosition, null);
        if (null != mapResult) {
            vodBasicRsp.setProgramCode(StringUtil.getStringFromObject(mapResult.get("programcode")));
            vodBasicRsp.setContentCode(StringUtil.getStringFromObject(mapResult.get("contentcode")));
            vodBasicRsp.setColumnCode(StringUtil.getStringFromObject(mapResult.get("columncode")));

            vodBasicRsp.setCpCode(StringUtil.getStringFromObject(mapResult.get("cpcode")));
            vodBasicRsp.setBoCode(StringUtil.getStringFromObject(mapResult.get("bocode")));
            vodBasicRsp.setPosterFileList(StringUtil.getStringFromObject(mapResult.get("posterfilelist")));
            vodBasicRsp.setProgramType(StringUtil.getStringFromObject(mapResult.get("contenttype")));

            vodBasicRsp.setOnlineTime(StringUtil.getStringFromObject(mapResult.get("onlinetime")));
            vodBasicRsp.setPosterPath(STR_DEFAULT_POSTER_PATH);
            vodBasicRsp.setSeriesProgramCode(StringUtil.getStringFromObject(mapResult.get("seriesprogramcode")));
            vodBasicRsp.setMediaService(StringUtil.getStringFromObject(mapResult.get("mediaservices")));
        } else {
            LogEx.w(LOG_TAG, "mapResult is null");
            ShowMsg.showToast(this, ClientErrCode.getString(this, R.string.app_hint_load_data_failed, 1700000001));
            vodBasicRsp = null;
        }

        return vodBasicRsp;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

    

    /**
     * Clears and destroys every loader and cancels any playback that was started. The login
     * callback is removed only if the MainFrameActivity still holds this page's instance, so a
     * callback registered later by another page stays in place.
     */
    @Override
    protected void onDestroy() {
        LogEx.d(LOG_TAG, "onDestroy is called!");

        if (null != m_vodDetaiLoader) {
            m_vodDetaiLoader.clear();
            m_vodDetaiLoader.destroy();
        }

        if (null != m_vodFavoriteCheckDataLoader){
            m_vodFavoriteCheckDataLoader.clear();
            m_vodFavoriteCheckDataLoader.destroy();
        }
        if (null != m_addFavoriteDataLoader){
            m_addFavoriteDataLoader.clear();
            m_addFavoriteDataLoader.destroy();
        }
        if (null != m_delFavoriteDataLoader){
            m_delFavoriteDataLoader.clear();
            m_delFavoriteDataLoader.destroy();
        }
        
        if (null != m_vodStarRatingDataLoader){
            m_vodStarRatingDataLoader.clear();
            m_vodStarRatingDataLoader.destroy();
        }
        
        if (null != m_addStarRatingDataLoader){
            m_addStarRatingDataLoader.clear();
            m_addStarRatingDataLoader.destroy();
        }
        
        if (null != m_RecommendListDataLoader){
            m_RecommendListDataLoader.clear();
            m_RecommendListDataLoader.destroy();
        }
        
        if(null!=m_basePlayerMgr){
            m_basePlayerMgr.canclePlay();
            m_basePlayerMgr=null;
        }
        
        if (null != mILoginStatusNotify){
            ILoginStatusNotify notify = ((MainFrameActivity)(MainFrameActivity)getParent().getParent()).getILoginStatusNotify();
            if ( (null != notify) 
                    && (mILoginStatusNotify.equals(notify)) ){
                ((MainFrameActivity)(MainFrameActivity)getParent().getParent()).
                        setILoginStatusNotify(null);
                mILoginStatusNotify = null;
            }
        }
        super.onDestroy();
    }    

    /**
     * Auth callbacks for the SNS wrappers. onComplete sends m_SnsMessage again with the current
     * wrapper. onError shows the message as a toast through m_handler and logs it. Cancel and
     * exception are only logged.
     */
    class SNSWarpperListeners implements ISNSAuthListener {

        @Override
        public void onCancel() {
            LogEx.d("VIDEOTEKA", "onCancel");
        }

        @Override
        public void onComplete() {
            int iReturnCode = m_SnsWarpper.sendMessage(getParent().getParent(), m_SnsMessage, new ISNSActionListener() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onRunning() {
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                }

                @Override
                public void onException(Exception e) {
                }

                @Override
                public void onCancel() {
                }

            });
            LogEx.d("VIDEOTEKA", "onComplete iReturnCode=" + iReturnCode);
        }

        @Override
        public void onError(int errCode, final String strMsg) {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    ShowMsg.showToast(getParent(), strMsg);
                }
            });
            LogEx.d("VIDEOTEKA", "onError " + errCode + "(" + strMsg + ")");
        }

        @Override
        public void onException(Exception e) {
            LogEx.w("VIDEOTEKA", "onException " + e.getMessage());
        }

    }
}
