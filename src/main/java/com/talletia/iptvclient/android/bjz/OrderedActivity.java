/*
 * Shows the user's ordered content as a list, one row per item returned by m_loaderPPV under
 * message code 5500, with each row drawn by its ordered_rsp_contenttype. Type "1" rows show a
 * channel layout filled by the channel info and prevue loaders. Type "14" rows run a chain of
 * loaders: head detail, then episode list, then bookmark, then the bookmarked episode's detail.
 * Other rows take one batched VOD detail request. The detail and auth loaders store button infos,
 * auth managers and detail maps in m_mapAuthInfo and m_mapDetailTOPlay under code strings, and
 * PlayClickListener reads them back to start playback, going through a column unlock dialog when
 * the column is locked.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.GlobalDataMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.SubListDataLoader;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.common.URI4DLNAManager;
import com.talletia.iptvclient.android.baseclient.consttype.ContentType;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.operation.vod.ColumnLockMgr;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.baseclient.play.HDSDAuthMgr;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeRegularTextView;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtn;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtnInfo;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.PlayToast;
import com.talletia.iptvclient.android.iptvclient.activity.helper.ColumnUnlockDialog;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderedActivity extends IPTVClientBaseActivity
{
	/**
	 * Result key that m_subLoaderChannelInfo.onUpdateResult sets to "true" on the first channel
	 * result when some result's media services fit the configured streaming mode; the channel play
	 * button becomes visible only when this key reads "true".
	 */
	private static final String HAS_HLS = "HasHls";
	/**
	 * Serves as two kinds of key. Inside each detail result map it holds the trailer detail from
	 * IPTVClientUtil.needShowTrailer. Prefixed with the row position, it keys that trailer in
	 * m_mapDetailTOPlay; for row 3 the key is "3vod_playtrailer".
	 */
	private static final String M_STR_PLAYTRAIL_KEY = "vod_playtrailer";
	/**
	 * Created in initData and cancelled and set to null in onDestroy. Every play path passes it to
	 * CommUtil or calls startPlay on it, and only the channel path checks it for null first.
	 */
	private BasePlayerMgr m_basePlayerMgr;
	private ListView m_lvewOrdered = null;
	/**
	 * Created by whichever of updateFavoriteList or updateOrderedList runs first and set on
	 * m_lvewOrdered there; any later call only notifies it, so one adapter serves both loaders.
	 */
	private OrderedListAdapter m_orderedListAdapter = null;  // 列表数据适配器
	private ShowMsg m_showMsg = null;                        // 各页面使用的统一的Toast提示框
	private AccessLocalInfo m_accessLocalInfo = null;

	// 获取我的订购的入参
	private String m_strColumnCode = "";          // 栏目id
	/**
	 * The terminal type's int value sent as a string in the 5500 request, next to the column code
	 * and the query flag below.
	 */
	private String m_strTerminalFlag = String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue());    // 终端类型
	/**
	 * Sent as the string "1" in the 5500 request, which asks that VOD information come with each
	 * ordered item.
	 */
	private int m_iIsqueryvodinfo = 1;            // 是否需要获取VOD信息 1：需要查询VOD信息
	
	/**
	 * Read and cleared only in onCancelOperation. While it is true, the first cancel just clears
	 * it and does not reach the base class.
	 */
	private boolean m_bIsRefresh = false;    // 是否执行刷新订购
	BaseRequest m_reqCurrent = null;

	/**
	 * Both strings are compared to ordered_rsp_contenttype: "14" sends a row through the episode
	 * chain and "1" to the channel layout, and any other value goes to m_loaderVODDetailButTV.
	 */
	private String m_trTvShowType = "14";   // 电视顺序栏目的内容类型
	private String m_trTvType = "1";        // 电视栏目的内容类型
	/**
	 * Threshold for isHasHDefinition (definition >= 4) and the one value that isHasSDDefinition
	 * rejects (definition != 4).
	 */
	private int m_iHdFlag = 4;              // 高清的清晰度下限
	/**
	 * One timestamp shared by every play button of every row, so a click on any HD, SD, trailer or
	 * channel button within 500 ms of the previous accepted click is dropped.
	 */
	private long mlLastClickTime = 0L; 
	/**
	 * Set when the favorite load fails. m_iReturncodeForVOD is read by that same failure branch,
	 * which shows the failure toast only when that value is nonzero.
	 */
	int m_iReturncodeForTV = 0;
	int m_iReturncodeForVOD = 0;
	/**
	 * Built in initData on getParent(). On result code 0 each callback plays m_mapTempRsult, which
	 * the click handler assigns just before it shows the dialog; the trailer dialog plays it as a
	 * trailer.
	 */
	private ColumnUnlockDialog m_ColumnUnlockDialogOfVODHD = null;
	private ColumnUnlockDialog m_ColumnUnlockDialogOfVODSD = null;
	private ColumnUnlockDialog m_ColumnUnlockDialogOfVODTrailer = null;
	/**
	 * Detail map saved when a play button is clicked on a locked column, so the unlock callback
	 * plays the item that was clicked rather than reading row data again.
	 */
	private Map<String,Object> m_mapTempRsult = null;
	// 电视收藏数据加载器
	private CommonListDataLoader m_loaderTVFavorite = new CommonListDataLoader(getTVOrderResultFieldList()){

		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {}

		// Puts the channel part of the holder back to placeholders: an empty poster tag, the
		// default channel icon and single-space program lines.
		@Override
		public void resetView(CommonViewHolder arg0) 
		{
				// 重置为空的数据
				((ViewHolder)arg0).m_ivewChannelPoster.setTag("");
				((ViewHolder)arg0).m_ivewChannelPoster.setImageResource(R.drawable.tv_default_icon);
				((ViewHolder)arg0).m_tvewChannelProgramName1.setText(" ");
				((ViewHolder)arg0).m_tvewChannelProgramName2.setText(" ");
		}

		// Builds a request under message code 5000 with favorite type "5" and no column or paging
		// parameters.
		@Override
		public BaseRequest getRequest()
		{					
			BaseRequest req = new BaseRequest();
			req.setMsgCode(5000);
			req.getRequestParamsMap().put("favorite_favoritetype", "5");
			return req;
		}

		// Result 0 refreshes or creates the adapter, 50991021 is only logged, and any other code
		// is stored in m_iReturncodeForTV and may show a toast.
		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) 
		{
			if (iErrorCode == 0) {
				updateFavoriteList();
			} else if (iErrorCode == 50991021){
				LogEx.w("Ordered", "onFirstPageDataReady,listview load search vod list is null!iErrorCode: "+iErrorCode);
			} else {//接口失败
				m_iReturncodeForTV = iErrorCode;
				if (m_iReturncodeForVOD != 0) {
					LogEx.w("Ordered", "iErrorCode="+iErrorCode+",strErrorMsg="+strErrorMsg);
					ShowMsg.showToast(OrderedActivity.this, ClientErrCode.getString(OrderedActivity.this, R.string.app_hint_load_data_failed, iErrorCode));
				}
			}
		}

		// Fills a channel row from the channel info and prevue loaders at the holder's position.
		// Both of those loaders build their codes from m_loaderPPV rows, not from favorite data.
		@Override
		public void showView(CommonViewHolder viewHolder,
				Map<String, Object> mapResult)
		{
			//显示基本信息
			if (viewHolder != null && mapResult != null) 
			{
				m_subLoaderChannelInfo.getData(viewHolder.m_iPosition, viewHolder);
				m_subLoaderPreveList.getData(viewHolder.m_iPosition, viewHolder);
			}
		}
	};

	// 订购数据加载器
	private CommonListDataLoader m_loaderPPV = new CommonListDataLoader(getVodPPVResultFieldList())
	{

		// Derives "posterpath" for a PPV row. The ";"-separated poster file list is split and the
		// piece at index 9 from StringUtil.getSplitedString gets the "images/poster/" prefix; if
		// the list or that piece is empty, "posterpath" is "". The VOD and head detail showView
		// methods read this key.
		@Override
		public void onUpdateResult(Map<String, Object> mapResult) 
		{
			LogEx.d("Ordered", "m_loaderPPV onUpdateResult()  starts.");
			if (mapResult == null) 
			{
				LogEx.d("Ordered", "onUpdateResult  is  null");
				LogEx.d("Ordered", "m_loaderPPV onUpdateResult()  ends.");
				return;
			} 

			// 海报地址由;分割，取其中一项组装成海报路径
			String strPosterURLArray = mapResult.get("ordered_rsp_posterfilelist").toString();
			String strRealPosterURL = "";
			if (!StringUtil.isEmptyString(strPosterURLArray))
			{
				String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";",9);
				if (!StringUtil.isEmptyString(strPosterURL)) {
					strRealPosterURL = "images/poster/".concat(strPosterURL);
				}
			}

			// 将海报地址放入hashmap中
			mapResult.put("posterpath", strRealPosterURL);
			LogEx.d("Ordered", "posterpath" + strRealPosterURL);
			LogEx.d("Ordered", "m_loaderPPV onUpdateResult()  ends.");
		}


		// Clears the parameter map first, so the 5500 request carries only the column code,
		// terminal flag and query flag.
		@Override
		public BaseRequest getRequest()
		{		
			LogEx.d("Ordered", "m_loaderPPV  getRequest()  starts.");
			BaseRequest req = new BaseRequest();
			req.setMsgCode(5500);
			Map<String,String> mapParams = req.getRequestParamsMap();
			if (mapParams != null) {
				mapParams.clear();
				mapParams.put("ordered_req_columncode", m_strColumnCode);
				mapParams.put("ordered_req_terminalflag", m_strTerminalFlag);
				mapParams.put("ordered_req_isqueryvodinfo", String.valueOf(m_iIsqueryvodinfo));
				LogEx.d("Ordered", "req.setMsgCode5500");
				LogEx.d("Ordered", "req.setColumncode"+m_strColumnCode);
				LogEx.d("Ordered", "req.setTerminalflag"+m_strTerminalFlag);
				LogEx.d("Ordered", "req.setIsqueryvodinfo"+m_iIsqueryvodinfo);
			}
			LogEx.d("Ordered", "m_loaderPPV getRequest()  ends.");
			return req;
		}

		// Starts the favorite loader's first page before it looks at its own result, so the
		// favorite load follows every PPV first page, whether that page succeeded or failed.
		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg)
		{
			m_loaderTVFavorite.prepareFirstPageData();
			LogEx.d("Ordered", "m_loaderPPV  onFirstPageDataReady()  starts.");
			LogEx.d("Ordered", "m_loaderPPV  iErrorCode"+iErrorCode);
			if (iErrorCode == 0) {
				updateOrderedList();
			} else if (iErrorCode == 50991021){
				LogEx.w("Ordered", "onFirstPageDataReady,listview load search vod list is null!iErrorCode: "+iErrorCode);
			} 
			else {//接口失败
				LogEx.w("Ordered", "iErrorCode="+iErrorCode+",strErrorMsg="+strErrorMsg);
				ShowMsg.showToast(OrderedActivity.this, ClientErrCode.getString(OrderedActivity.this, R.string.app_hint_load_data_failed, iErrorCode));
			}
			LogEx.d("Ordered", "m_loaderPPV  onFirstPageDataReady()  ends.");
		}

		// Picks the row layout by content type. The order time is set but kept INVISIBLE here; the
		// detail loaders make it VISIBLE once the row's detail shows and the column is not locked.
		@Override
		public void showView(CommonViewHolder viewHolder,
				Map<String, Object> mapResult) 
		{
			LogEx.d("Ordered", "m_loaderPPV showView()  starts.");
			ViewHolder vodViewHolder = (ViewHolder)viewHolder;
			if (mapResult == null) 
			{
				LogEx.d("Ordered", "mapResult is null");
			} 
			else
			{
				vodViewHolder.m_ordered_createtime.setVisibility(View.INVISIBLE);
				// Reformats the order time from the yyyy.MM.dd HH:mm:ss pattern to dd.MM.yyyy;
				// StringUtil.getStringNotNull keeps the text non-null when the conversion yields
				// nothing.
				String strCurProgramBeginTime = StringUtil.getStringNotNull(TimeShowUtil.transformTimeFormat(
						mapResult.get("ordered_rsp_createtime").toString(), "yyyy.MM.dd HH:mm:ss", "dd.MM.yyyy", 1));
				vodViewHolder.m_ordered_createtime.setText(strCurProgramBeginTime);
				String contentType = mapResult.get("ordered_rsp_contenttype").toString();
				
				// Series rows use the VOD layout, and their detail starts with the head detail
				// loader, which then asks for the episode list itself.
				if(m_trTvShowType.equals(contentType))
				{
					vodViewHolder.m_rlayoutTV.setVisibility(View.GONE);
					vodViewHolder.m_ordered_vod.setVisibility(View.VISIBLE);
					m_loaderTVHeadBasicDetail.getData(viewHolder.m_iPosition, viewHolder);
				}
				else if(m_trTvType.equals(contentType))
				{							
					// Channel rows show the TV layout and ask the channel info and prevue loaders
					// for this position.
					vodViewHolder.m_rlayoutTV.setVisibility(View.VISIBLE);
					vodViewHolder.m_ordered_vod.setVisibility(View.GONE);
					m_subLoaderChannelInfo.getData(viewHolder.m_iPosition, viewHolder);
					m_subLoaderPreveList.getData(viewHolder.m_iPosition, viewHolder);
				}
				else
				{	
					// Every other type, including an empty one, uses the batched VOD detail
					// loader.
					vodViewHolder.m_rlayoutTV.setVisibility(View.GONE);
					vodViewHolder.m_ordered_vod.setVisibility(View.VISIBLE);
					m_loaderVODDetailButTV.getData(viewHolder.m_iPosition, viewHolder);		
				}
				LogEx.d("Ordered", "vodViewHolder.m_ordered_timelong  "+strCurProgramBeginTime);
				LogEx.d("Ordered", "contentType  "+contentType);
				LogEx.d("Ordered", "m_loaderPPV showView()  ends.");
			}
		}

		// Brings the VOD part of the holder back to blank text and the default poster, and hides
		// all four action buttons so they appear only after a loader decides on them.
		@Override
		public void resetView(CommonViewHolder arg0) 
		{
			// 重置为空的数据
			ViewHolder vodViewHolder = (ViewHolder)arg0;

			vodViewHolder.m_ordered_poster.setTag("");
			vodViewHolder.m_ordered_poster.setImageResource(R.drawable.common_default_poster);
			vodViewHolder.m_ordered_createtime.setText("  ");
			vodViewHolder.m_ordered_name1.setText("  ");
			vodViewHolder.m_ordered_shortitle.setText("  ");
			vodViewHolder.m_ordered_gener.setText("  ");
			vodViewHolder.m_ordered_year.setText("  ");
			vodViewHolder.m_ordered_country.setText("  ");
			vodViewHolder.m_ordered_timeLength.setText("  ");

			// Hides the trailer, trailer brother, HD and SD buttons.
			vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
			vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
			vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
			vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);

		}

	};

	/**
	 * Holds values of two kinds: WatchBtnInfo under "<code>HDBtnInfo" or "<code>SDBtnInfo", and
	 * HDSDAuthMgr under the code followed by the row position. For column C1 and content P9 at row
	 * 2 the keys are "C1|P9HDBtnInfo" and "C1|P92".
	 */
	Map<String, Object> m_mapAuthInfo = new HashMap<String, Object>();
	/**
	 * Holds detail maps under "<code>HDDetail" or "<code>SDDetail" and trailer details under
	 * "<position>vod_playtrailer"; PlayClickListener looks them up by the same codes.
	 */
	Map<String, Object> m_mapDetailTOPlay = new HashMap<String, Object>();
	// 点播详情数据加载器（非电视顺序栏目）
	private SubListDataLoader m_loaderVODDetailButTV = new OrderedSubListDataLoader(getVodDetailFieldList());
	
	/**
	 * Loads VOD detail for rows that are not series rows. It implements HDSDAuthMgr.IHDSDAuthMgr,
	 * so showView can pass itself to a new HDSDAuthMgr, and showHDAuthView and showSDAuthView
	 * receive a detail map and an auth result map.
	 */
	class OrderedSubListDataLoader extends SubListDataLoader implements HDSDAuthMgr.IHDSDAuthMgr
	{
		OrderedSubListDataLoader(List<String> temp)
		{
			super(temp);
		}
	
	
		/**
		 * Uses the cached button info for this content or builds one with
		 * IPTVClientUtil.getBtnInfo. It caches the info when vod_mediaservice has bit 2, and
		 * changes the HD button only if the holder still shows the same content. It always records
		 * the detail for HD play clicks.
		 */
		@Override
		public void showHDAuthView(CommonViewHolder viewHolder,
				Map<String, Object> mapDetailResult,
				Map<String, Object> mapAuthResult)
		{
			LogEx.d("Ordered", "m_loaderVODDetailButTV showHDAuthView()  starts.");
			
			ViewHolder vodViewHolder = (ViewHolder)viewHolder;

			if (mapDetailResult == null || mapAuthResult == null) 
			{
				LogEx.d("Ordered", "mapDetailResult is null or mapAuthResult is null");
				LogEx.d("Ordered", "m_loaderVODDetailButTV showHDAuthView()  ends.");
				vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
				return;
			}

	    	// 获取鉴权信息
	    	String btnInfoKey = getCodeByResultMap(mapDetailResult) + "HDBtnInfo";

	    	// A cache hit skips IPTVClientUtil.getBtnInfo, so a row that is bound again reuses the
	    	// first auth outcome for this column and content.
	    	WatchBtnInfo btnInfo = (WatchBtnInfo) m_mapAuthInfo.get(btnInfoKey);

			if (btnInfo == null)
			{
				btnInfo = new WatchBtnInfo();
				IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, OrderedActivity.this.getApplicationContext());
			}

			String strMediaservice = mapDetailResult.get("vod_mediaservice").toString();
			// Bit test on the media service number: "3" gives 3 & 2 = 2 and is cached, "1" gives 1
			// & 2 = 0 and is not.
			if (btnInfo != null && (Integer.parseInt(strMediaservice) & 2) == 2)  
			{
				m_mapAuthInfo.put(getCodeByResultMap(mapDetailResult)+ "HDBtnInfo", btnInfo);
			}
			
			// 鉴权结果只在与当前显示的列表项一致时才更新显示，避免快速滑动导致按钮显示混乱
			if(getCodeByResultMap(mapDetailResult) != null && getCodeByResultMap(mapDetailResult).equals(getCodeByItemPos(vodViewHolder.m_iPosition)))
			{		
		        // The holder's row is compared by codes: getCodeByResultMap yields
		        // "vod_columncode|vod_contentcode" from the detail, and getCodeByItemPos yields
		        // "ordered_rsp_columnid|ordered_rsp_contentcode" from the PPV row, so the two
		        // match only for the same content.
		        Map<String,Object> map = m_loaderPPV.getData(viewHolder.m_iPosition, null);
				String strDefinition = map.get("ordered_rsp_definitions").toString();
				LogEx.d("Ordered", "mediaservice" + strMediaservice);
				LogEx.d("Ordered", "definition" + strDefinition);
				// The HD button takes the info only with a button info, a definition of 4 or more
				// and media service bit 2; a definition of "2" fails and the HD button is hidden.
				if (btnInfo != null && isHasHDefinition(strDefinition, vodViewHolder.m_iPosition)&& (Integer.parseInt(strMediaservice) & 2) == 2)
				{
					vodViewHolder.m_ordered_watchHD.setBtnInfo(btnInfo);
					LogEx.d("Ordered", "mapAuthInfo HDBtnInfo  key"+getCodeByResultMap(mapDetailResult)+viewHolder.m_iPosition+"HDBtnInfo");
				} 
				else
				{
					vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
					// When HD is hidden but the trailer button is showing, the trailer moves to
					// the brother button, so a trailer button stays visible in the other slot.
					if (vodViewHolder.m_ordered_trailButton.getVisibility() == View.VISIBLE)
                    {
						vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.VISIBLE);
                    }
					vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
				}
			}
			else
			{	
				LogEx.d("Ordered", "vodViewHolder.m_ordered_watchHD   authfail    gone ");
				vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
			}
			
			// Stored whether or not the button was shown, so an HD click can find this detail
			// under the same content code.
			m_mapDetailTOPlay.put(getCodeByResultMap(mapDetailResult)+ "HDDetail", mapDetailResult);

			LogEx.d("Ordered", "m_loaderVODDetailButTV showHDAuthView()  ends.");
		}

		/**
		 * Works the same way as showHDAuthView with the "SDBtnInfo" and "SDDetail" keys and
		 * isHasSDDefinition, but leaves the trailer buttons alone when SD is hidden.
		 */
		@Override
		public void showSDAuthView(CommonViewHolder viewHolder,
				Map<String, Object> mapDetailResult,
				Map<String, Object> mapAuthResult)
		{
			LogEx.d("Ordered", "m_loaderVODDetailButTV showSDAuthView()  starts.");
			
			ViewHolder vodViewHolder = (ViewHolder)viewHolder;

			if (mapDetailResult == null || mapAuthResult == null ) 
			{
				LogEx.d("Ordered", "mapDetailResult is null or mapAuthResult is null");
				LogEx.d("Ordered", "m_loaderVODDetailButTV showSDAuthView()  ends.");
				vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
				return;
			}

	    	// 获取鉴权信息
	    	String btnInfoKey = getCodeByResultMap(mapDetailResult) + "SDBtnInfo";

	    	WatchBtnInfo btnInfo = (WatchBtnInfo) m_mapAuthInfo.get(btnInfoKey);

			if (btnInfo == null)
			{
				btnInfo = new WatchBtnInfo();
				IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, OrderedActivity.this.getApplicationContext());
			}

			String strMediaservice = mapDetailResult.get("vod_mediaservice").toString();
			if (btnInfo != null && (Integer.parseInt(strMediaservice) & 2) == 2)  
			{
				m_mapAuthInfo.put(getCodeByResultMap(mapDetailResult)+ "SDBtnInfo", btnInfo);
			}

			// 鉴权结果只在与当前显示的列表项一致时才更新显示，避免快速滑动导致按钮显示混乱
			if(getCodeByResultMap(mapDetailResult) != null && getCodeByResultMap(mapDetailResult).equals(getCodeByItemPos(vodViewHolder.m_iPosition)))
			{
		        Map<String,Object> map = m_loaderPPV.getData(viewHolder.m_iPosition, null);
				String strDefinition = map.get("ordered_rsp_definitions").toString();
				LogEx.d("Ordered", "mediaservice" + strMediaservice);
				LogEx.d("Ordered", "definition" + strDefinition);
				if (btnInfo != null && isHasSDDefinition(strDefinition, vodViewHolder.m_iPosition)&& (Integer.parseInt(strMediaservice) & 2) == 2)
				{
					vodViewHolder.m_ordered_watchSD.setBtnInfo(btnInfo);
					LogEx.d("Ordered", "mapAuthInfo SDBtnInfo  key"+getCodeByResultMap(mapDetailResult)+viewHolder.m_iPosition+"SDBtnInfo");
				} 
				else
				{
					vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
				}
			}
			else
			{
				LogEx.d("Ordered", "vodViewHolder.m_ordered_watchSD   authfail    gone ");
				vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
			}
			
			m_mapDetailTOPlay.put(getCodeByResultMap(mapDetailResult)+ "SDDetail", mapDetailResult);
			
			LogEx.d("Ordered", "m_loaderVODDetailButTV showSDAuthView()  ends.");
		}

		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {}

		/**
		 * Every result map gets the same trailer value, computed from the whole result list by
		 * IPTVClientUtil.needShowTrailer.
		 */
		@Override
		public void onUpdateResult(List<Map<String, Object>> listResults) 
		{
			LogEx.d("Ordered", "m_loaderVODDetailButTV  onUpdateResult()  starts.");
			if (listResults != null && listResults.size() > 0 ) 
			{
				LogEx.d("Ordered","listResults is not null");
				for(int i = 0; i < listResults.size(); i++)
				{
					listResults.get(i).put(M_STR_PLAYTRAIL_KEY, IPTVClientUtil.needShowTrailer(listResults));
				}
			}
			LogEx.d("Ordered", "m_loaderVODDetailButTV  onUpdateResult()  ends.");
		}

		/**
		 * The detail's code is "vod_columncode|vod_contentcode"; it matches getCodeByItemPos for
		 * the same content and prefixes the m_mapAuthInfo and m_mapDetailTOPlay keys.
		 */
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) 
		{
			LogEx.d("Ordered", "m_loaderVODDetailButTV  getCodeByResultMap()  starts.");
			if (mapResults == null) 
			{
				LogEx.d("Ordered", "mapResults is null");
				return null;
			}
			LogEx.d("Ordered", "columncode|contentcode"+mapResults.get("vod_columncode").toString()+"|"+mapResults.get("vod_contentcode").toString());
			LogEx.d("Ordered", "m_loaderVODDetailButTV  getCodeByResultMap()  ends.");
			return mapResults.get("vod_columncode").toString()+"|"+mapResults.get("vod_contentcode").toString();
		}

		/**
		 * Builds the row's code from its PPV map as
		 * "ordered_rsp_columnid|ordered_rsp_contentcode", or returns null when the row has no data
		 * yet.
		 */
		@Override
		public String getCodeByItemPos(int iItemPos) 
		{
			LogEx.d("Ordered", "m_loaderVODDetailButTV  getCodeByItemPos()  starts.");
			Map<String,Object> map = m_loaderPPV.getData(iItemPos, null);
			if (map == null) 
			{
				LogEx.d("Ordered", "map is null");
				LogEx.d("Ordered", "m_loaderVODDetailButTV  getCodeByItemPos()  ends.");
				return null;
			}
			else
			{
				LogEx.d("Ordered", "columncode|contentcode"+map.get("ordered_rsp_columnid").toString()+"|"+map.get("ordered_rsp_contentcode").toString());
				LogEx.d("Ordered", "m_loaderVODDetailButTV  getCodeByItemPos()  ends.");
				return map.get("ordered_rsp_columnid").toString()+"|"+map.get("ordered_rsp_contentcode").toString();
			}
		}

		/**
		 * Builds one batched request for the inclusive range iStartIndex..iEndIndex. Rows of type
		 * "14" are left out, but rows with an empty type are kept. With rows 0..2 of types "10",
		 * "14" and "10", columns A, B, C and contents X, Y, Z, the request carries "A,C" and
		 * "X,Z".
		 */
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex)
		{			
			BaseRequest req = null;
			LogEx.d("Ordered", "m_loaderVODDetailButTV  getRequest()  starts.");
			StringBuffer columnCodeBuffer = new StringBuffer();
			StringBuffer contentCodeBuffer = new StringBuffer();
			Boolean flag = true;
			//串成字串
	        for(int i = iStartIndex;i <= iEndIndex;i++)
	        {
	        	Map<String,Object> map = m_loaderPPV.getData(i,null);

	    		if(map != null)
	    		{
	    			String contentType = map.get("ordered_rsp_contenttype").toString();
	    			// The first kept row writes without a comma and the rest prepend one, so the
	    			// two lists stay aligned item for item.
	    			if(StringUtil.isEmptyString(contentType) || !m_trTvShowType.equals(contentType))
	    			{
		    			if(flag)
		    			{
		    				columnCodeBuffer.append(map.get("ordered_rsp_columnid"));
			    			contentCodeBuffer.append(map.get("ordered_rsp_contentcode"));
			    			flag = false;
		    			}
		    			else
		    			{
		    				columnCodeBuffer.append(",").append(map.get("ordered_rsp_columnid"));
			        		contentCodeBuffer.append(",").append(map.get("ordered_rsp_contentcode"));
		    			}
	    			}
				}
	        }
			// Returns null when no row in the range qualified, for example when every row is a
			// series row, so no request is built.
			if(StringUtil.isEmptyString(columnCodeBuffer.toString()))
			{
				LogEx.d("Ordered", "columnCodeBuffer is  EmptyString  ");
				return null;			
			}
			req = new BaseRequest();
			Map<String,String> reqParaMap = req.getRequestParamsMap();
			reqParaMap.put("vod_columncode", columnCodeBuffer.toString());
			reqParaMap.put("vod_contentcode", contentCodeBuffer.toString());
			// Media services "3", message code 1514 and page size 10 are fixed for every batch.
			reqParaMap.put("vod_mediaservices", "3");
            req.setMsgCode(1514);
            req.setPageNum(10);
			LogEx.d("Ordered", "req.setColumncode"+columnCodeBuffer.toString());
			LogEx.d("Ordered", "req.setContentcode"+contentCodeBuffer.toString());
			LogEx.d("Ordered", "req.setMediaservices3");
			LogEx.d("Ordered", "req.setMsgCode1514");
			LogEx.d("Ordered", "req.setPageNum10");
			LogEx.d("Ordered", "m_loaderVODDetailButTV  getRequest()  ends.");
			return req;
		}

		/**
		 * When no result came and isDataQueryed reports the position as queried, the row is hidden
		 * in m_loaderPPV and the adapter refreshed. Otherwise the row is filled from the first
		 * result and its auth state.
		 */
		@Override
		public void showView(CommonViewHolder viewHolder,
				List<Map<String, Object>> listResults) 
		{
			if (listResults == null&& isDataQueryed(viewHolder.m_iPosition)) 
			{
				m_loaderPPV.hideData(viewHolder.m_iPosition);
				m_orderedListAdapter.notifyDataSetChanged();
				return;
			} 
			else
			{
				LogEx.d("Ordered", "m_loaderVODDetailButTV  showView()  starts.");
				ViewHolder vodViewHolder = (ViewHolder)viewHolder;
				// Both watch buttons start hidden on each bind, and the auth logic below shows
				// them again.
				vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
			    vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);

				if (listResults != null && listResults.size() > 0 && listResults.get(0) != null ) 
				{
					LogEx.d("Ordered", "listResults.size()"+listResults.size());
					Map<String, Object> resultMap = listResults.get(0);
					
					String strColumnCode = (String) listResults.get(0).get("vod_columncode");
					// The lock check uses the first result's column code. A locked row gets the
					// locked poster and titles and skips the info fields, but it still goes
					// through the auth and trailer steps below.
					boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
					if(bisLock)
					{
						showVodLockedData(vodViewHolder);
					}
					else
					{
						vodViewHolder.m_ordered_information.setVisibility(View.VISIBLE);
						vodViewHolder.m_ordered_createtime.setVisibility(View.VISIBLE);
						// The poster comes from the "posterpath" that m_loaderPPV.onUpdateResult
						// stored; when it is null or "", the default poster is shown.
						if (m_loaderPPV.getData(viewHolder.m_iPosition, null).get("posterpath") != null && !"".equals(m_loaderPPV.getData(viewHolder.m_iPosition, null).get("posterpath"))) {
							ImageDisplayMgr.getInstance().showImageView(m_loaderPPV.getData(viewHolder.m_iPosition, null).get("posterpath").toString(), vodViewHolder.m_ordered_poster);
						} else {
							vodViewHolder.m_ordered_poster.setImageResource(R.drawable.common_default_poster);
						}
						// 点播列表信息显示
						vodViewHolder.m_ordered_timeLength.setText(" ");
						String strElapsedTime = CommUtil.getVodElapsedTime(listResults);
						if (strElapsedTime != null && !StringUtil.isEmptyString(strElapsedTime))
						{
							vodViewHolder.m_ordered_timeLength.setText(CommUtil.formatDisplayElapsedTime(strElapsedTime, OrderedActivity.this, 1));
						}
						if (!StringUtil.isEmptyString(resultMap.get("vod_programname").toString()))
						{
							vodViewHolder.m_ordered_name1.setText(resultMap.get("vod_programname").toString());
						}
						vodViewHolder.m_ordered_shortitle.setText(resultMap.get("vod_shorttitle").toString());
						vodViewHolder.m_ordered_gener.setText(resultMap.get("vod_genre").toString());
						vodViewHolder.m_ordered_year.setText(resultMap.get("vod_releasedate").toString());
						// With the country switch on, the country slot shows the rating text from
						// BaseClientUtil.getRatingIdString, and a single space when that is empty.
						if (ClientSwithConfig.isCountryInfoIsHide())
						{
							String strRatingid = (String) resultMap.get("vod_ratingid");
							String strRatingidStr = BaseClientUtil.getRatingIdString(strRatingid);
							if (StringUtil.isEmptyString(strRatingidStr))
							{
								strRatingidStr = " ";
							}
							vodViewHolder.m_ordered_country.setText(strRatingidStr);
						} 
						else
						{
							vodViewHolder.m_ordered_country.setText(resultMap.get("vod_countryname").toString());
						}
		
						LogEx.d("Ordered", " vodViewHolder.m_ordered_name1"+vodViewHolder.m_ordered_name1.getText().toString());
						LogEx.d("Ordered", " vodViewHolder.m_ordered_shortitle"+vodViewHolder.m_ordered_shortitle.getText().toString());
						LogEx.d("Ordered", " vodViewHolder.m_ordered_gener"+vodViewHolder.m_ordered_gener.getText().toString());
						LogEx.d("Ordered", " vodViewHolder.m_ordered_year"+vodViewHolder.m_ordered_year.getText().toString());
						LogEx.d("Ordered", " vodViewHolder.m_ordered_country"+vodViewHolder.m_ordered_country.getText().toString());
					}
	
					// The auth manager key adds the row position to the content code, so each
					// position keeps its own HDSDAuthMgr: "C1|P9" at row 2 gives "C1|P92".
					String strCode = getCodeByResultMap(listResults.get(0))+viewHolder.m_iPosition;
					LogEx.d("Ordered", "strCode = "+strCode);

					HDSDAuthMgr item = (HDSDAuthMgr)m_mapAuthInfo.get(strCode);
					Map<String,Object> mapppv = m_loaderPPV.getData(viewHolder.m_iPosition, null);
					String strDefinitions = mapppv.get("ordered_rsp_definitions").toString();
					// 首次鉴权时，保存鉴权管理对象并发起鉴权
					if(item == null)
					{
						// On the first auth for this key a new HDSDAuthMgr records from the
						// results whether HD or SD detail exists. The matching buttons are set
						// INVISIBLE, which keeps their layout space, and then showAuthInfo runs
						// and the manager is cached.
						LogEx.d("Ordered", "item is  null: first auth" );
						item = new HDSDAuthMgr(this); 
						item.isContainSDorHDDetail(listResults);
						if(!item.isHasHDDetail())
						{ 
							LogEx.d("Ordered", "item   hasnot HDDetail");
							vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
						} 
						else 
						{
							LogEx.d("Ordered", "item  has HDDetail");
							if (isHasHDefinition(strDefinitions, vodViewHolder.m_iPosition))
							{
							   vodViewHolder.m_ordered_watchHD.setVisibility(View.INVISIBLE);
							}
							vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
						}
						if (item.isHasSDDetail() && isHasSDDefinition(strDefinitions, vodViewHolder.m_iPosition))
						{
							LogEx.d("Ordered", "item has SDDetail");
						  vodViewHolder.m_ordered_watchSD.setVisibility(View.INVISIBLE);
						}
						
						item.showAuthInfo(listResults, vodViewHolder);
						m_mapAuthInfo.put(strCode,item);

					}
					else//不止首次鉴权
					{
						 LogEx.d("Ordered", "item isnot  null: has authed" );
						// On a later bind no new auth is sent. The same visibility rules run
						// again, and the cached WatchBtnInfo entries are applied when the row's
						// definition allows HD or SD.
						if(item.isHasHDDetail() == false)
						{
							LogEx.d("Ordered", "item   hasnot HDDetail");
					       	vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
						}
						else
					  	{
							if (isHasHDefinition(strDefinitions, vodViewHolder.m_iPosition))
							{
							   vodViewHolder.m_ordered_watchHD.setVisibility(View.INVISIBLE);
							}
							vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
							LogEx.d("Ordered", "item  has HDDetail");
					   }

						if (item.isHasSDDetail() && isHasSDDefinition(strDefinitions, vodViewHolder.m_iPosition))
						{
							LogEx.d("Ordered", "item  has SDDetail");
							vodViewHolder.m_ordered_watchSD.setVisibility(View.INVISIBLE);
						}

					    //更新
			           String btnHDInfoKey = getCodeByResultMap(listResults.get(0)) + "HDBtnInfo";
			           // These keys match the ones showHDAuthView and showSDAuthView write, so
			           // these lookups find button infos that an earlier auth stored.
			           WatchBtnInfo btnHDInfo = (WatchBtnInfo) m_mapAuthInfo.get(btnHDInfoKey);
			           String btnSDInfoKey = getCodeByResultMap(listResults.get(0))+ "SDBtnInfo";
				       WatchBtnInfo btnSDInfo = (WatchBtnInfo) m_mapAuthInfo.get(btnSDInfoKey);
			           Map<String, Object> map = m_loaderPPV.getData(viewHolder.m_iPosition, null);
						String strDefinition = map.get("ordered_rsp_definitions").toString();
						if (btnHDInfo != null && isHasHDefinition(strDefinition, vodViewHolder.m_iPosition))
						{
							LogEx.d("Ordered", "btnHDInfo is not null");
						   vodViewHolder.m_ordered_watchHD.setBtnInfo(btnHDInfo);
					    }
				        if (btnSDInfo != null && isHasSDDefinition(strDefinition, vodViewHolder.m_iPosition))
				        {
				        	LogEx.d("Ordered", "btnSDInfo is not null");
				        	vodViewHolder.m_ordered_watchSD.setBtnInfo(btnSDInfo);
				        }
					 }

					// 试播按钮的显示与鉴权分开处理
					Map<String,Object> map_trailDetail = (Map<String, Object>) resultMap.get(M_STR_PLAYTRAIL_KEY);
					// Trailer buttons depend on the trailer detail and not on auth. A trailer
					// whose media service has bit 2 is stored once per position, shown in the main
					// trailer slot when HD detail and an HD definition exist, and in the brother
					// slot otherwise.
					String str_keyTrailDetail = vodViewHolder.m_iPosition + M_STR_PLAYTRAIL_KEY;
					if(map_trailDetail != null && !StringUtil.isEmptyString(map_trailDetail.get("vod_mediaservice").toString()) && (Integer.parseInt(map_trailDetail.get("vod_mediaservice").toString())& 2) == 2)
					{
						LogEx.d("Ordered", "vodViewHolder.m_ordered_trailButton is visible");
						if(m_mapDetailTOPlay.get(str_keyTrailDetail) == null)
						{
							m_mapDetailTOPlay.put(str_keyTrailDetail, map_trailDetail);
						}
						// item is non-null here because both branches above leave an auth manager
						// in it.
						if(item.isHasHDDetail() && isHasHDefinition(strDefinitions, vodViewHolder.m_iPosition))
					    {
						   vodViewHolder.m_ordered_trailButton.setVisibility(View.VISIBLE);
						   vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
					    }
						else
						{
							vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.VISIBLE);
							vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
						}
					}
					else
					{
						LogEx.d("Ordered", "vodViewHolder.m_ordered_trailButton is gone");
						vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
						vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
					}
				}
				else
			    {
					// With no usable result every text goes blank and every action button is
					// hidden.
					LogEx.d("Ordered","listResults is null");
					vodViewHolder.m_ordered_name1.setText("  ");
					vodViewHolder.m_ordered_shortitle.setText("  ");
					vodViewHolder.m_ordered_gener.setText("  ");
					vodViewHolder.m_ordered_year.setText("  ");
					vodViewHolder.m_ordered_country.setText("  ");
					vodViewHolder.m_ordered_timeLength.setText("  ");
					vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
					vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
					vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
					vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
				}
				
				LogEx.d("Ordered", "m_loaderVODDetailButTV  showView()  ends.");
			}
		}
	}

	// 电视顺序栏目基本信息数据加载器
	private SubListDataLoader m_loaderTVHeadBasicDetail = new SubListDataLoader(getTVVodDetailFieldList())
	{

		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {}

		// Codes the head detail as "vod_columncode|vod_contentcode" to match the PPV row's
		// "columnid|contentcode".
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) 
		{
			LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getCodeByResultMap()  starts.");
			if (mapResults == null) 
			{
				LogEx.d("Ordered", "mapResults is null ");
				LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getCodeByResultMap()  ends.");
				return null;
			}
			LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getCodeByResultMap()  return value "+mapResults.get("vod_columncode").toString()+"|"+mapResults.get("vod_contentcode").toString());
			LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getCodeByResultMap()  ends.");
			return mapResults.get("vod_columncode").toString()+"|"+mapResults.get("vod_contentcode").toString();
		}

		// Returns the PPV row's code, or null before the row has data.
		@Override
		public String getCodeByItemPos(int iItemPos) 
		{
			LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getCodeByItemPos()  starts.");
			Map<String,Object> map = m_loaderPPV.getData(iItemPos, null);
			if (map == null) 
			{
				LogEx.d("Ordered", "mapis null ");
				LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getCodeByItemPos()  ends.");
				return null;
			}
			else
			{
				LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getCodeByItemPos()  return value "+map.get("ordered_rsp_columnid").toString()+"|"+map.get("ordered_rsp_contentcode").toString());
				LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getCodeByItemPos()  ends.");
				return map.get("ordered_rsp_columnid").toString()+"|"+map.get("ordered_rsp_contentcode").toString();
			}
		}

		// Batches the range as the VOD loader does but keeps the opposite rows: type "14" and
		// empty types. Under message code 1527 it adds the RTSP media service only when
		// isVODUseSTBData is true.
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex)
		{			
			BaseRequest req = null;
			LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getRequest()  starts.");
			StringBuffer columnCodeBuffer = new StringBuffer();
			StringBuffer contentCodeBuffer = new StringBuffer();
			Boolean flag = true;
			//串成字串
	        for(int i = iStartIndex;i <= iEndIndex;i++)
	        {
	        	Map<String,Object> map = m_loaderPPV.getData(i,null);
	    		if(map != null)
	    		{
	    			String contentType = map.get("ordered_rsp_contenttype").toString();
	    			// A row with an empty type passes this filter and the VOD detail filter as
	    			// well, so it appears in both batches.
	    			if(StringUtil.isEmptyString(contentType) || m_trTvShowType.equals(contentType))
	    			{
		    			if(flag)
		    			{
		    				columnCodeBuffer.append(map.get("ordered_rsp_columnid"));
			    			contentCodeBuffer.append(map.get("ordered_rsp_contentcode"));
			    			flag = false;
		    			}
		    			else
		    			{
		    				columnCodeBuffer.append(",").append(map.get("ordered_rsp_columnid"));
			        		contentCodeBuffer.append(",").append(map.get("ordered_rsp_contentcode"));
		    			}
	    			}
	        	}
	        }
			if(StringUtil.isEmptyString(columnCodeBuffer.toString()))
			{
				LogEx.d("Ordered", "columnCodeBuffer is null");
				LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getRequest()  ends.");
				return null;			
			}
			req = new BaseRequest();
			Map<String,String> reqParaMap = req.getRequestParamsMap();
			if (reqParaMap != null)
			{
				reqParaMap.clear();
				reqParaMap.put("vod_columncode", columnCodeBuffer.toString());
				reqParaMap.put("vod_contentcode", contentCodeBuffer.toString());
				// The RTSP media service value is sent only when the client takes VOD data in the
				// set-top box style; otherwise the request has no media service parameter.
				if (ClientSwithConfig.isVODUseSTBData())
				{
					reqParaMap.put("vod_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
				}
	            req.setMsgCode(1527);
				LogEx.d("Ordered", "req.setColumnCode " + columnCodeBuffer.toString());
				LogEx.d("Ordered", "req.setContentCode " + contentCodeBuffer.toString());
				LogEx.d("Ordered", "req.setMsgCode1527");
			}
			LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  getRequest()  ends.");
			return req;
		}

		// Fills the series row's head information and then asks the episode list loader for the
		// same position. When no result came for a queried position, the row is hidden as in the
		// VOD loader.
		@Override
		public void showView(CommonViewHolder viewHolder,
				List<Map<String, Object>> listResults) 
		{
			if (listResults == null && isDataQueryed(viewHolder.m_iPosition)) 
			{
				m_loaderPPV.hideData(viewHolder.m_iPosition);
				m_orderedListAdapter.notifyDataSetChanged();
				return;
			} 
			else
			{
				LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  showView()  starts.");
				ViewHolder vodViewHolder = (ViewHolder)viewHolder;
				
				// All four action buttons stay hidden at this stage; only the series detail loader
				// at the end of the chain shows them.
				vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
				vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
				vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
			    vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);

				if (listResults != null && listResults.size() > 0 && listResults.get(0) != null ) 
				{
					// The elapsed time comes from the first result whose vod_videotype is "28",
					// formatted by CommUtil.formatDisplayElapsedTime; if no result matches, it
					// stays "".
					String elapsedTime = "";
					for(int i = 0;i < listResults.size(); i++)
					{
						Map<String, Object> resultMaps = listResults.get(i);
						if(resultMaps != null && resultMaps.get("vod_videotype") != null)
						{
							if("28".equals(resultMaps.get("vod_videotype").toString()))
							{
								elapsedTime = CommUtil.formatDisplayElapsedTime((String)resultMaps.get("vod_elapsedtime"),OrderedActivity.this,1);
								break;
							}
						}
					}
					
					Map<String, Object> resultMap = listResults.get(0);
					
					// 栏目加锁时显示加锁样式
					String strColumnCode = (String) resultMap.get("vod_columncode");
					// A locked column shows the locked style, and the episode list is still
					// requested for it below.
					boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
					if(bisLock)
					{
						showVodLockedData(vodViewHolder);
					}
					else
					{
						vodViewHolder.m_ordered_information.setVisibility(View.VISIBLE);
						vodViewHolder.m_ordered_createtime.setVisibility(View.VISIBLE);
				    	if (m_loaderPPV.getData(viewHolder.m_iPosition, null).get("posterpath") != null && !"".equals(m_loaderPPV.getData(viewHolder.m_iPosition, null).get("posterpath"))) {
							ImageDisplayMgr.getInstance().showImageView(m_loaderPPV.getData(viewHolder.m_iPosition, null).get("posterpath").toString(), vodViewHolder.m_ordered_poster);
						} else {
							vodViewHolder.m_ordered_poster.setImageResource(R.drawable.common_default_poster);
						}
						if (!StringUtil.isEmptyString(resultMap.get("vod_programname").toString()))
						{
							vodViewHolder.m_ordered_name1.setText(resultMap.get("vod_programname").toString());
						}
						vodViewHolder.m_ordered_shortitle.setText(resultMap.get("vod_shorttitle").toString());
						vodViewHolder.m_ordered_gener.setText(resultMap.get("vod_genre").toString());
						vodViewHolder.m_ordered_year.setText(resultMap.get("vod_releasedate").toString());
	
						if (ClientSwithConfig.isCountryInfoIsHide())
						{
							String strRatingid = (String) resultMap.get("vod_ratingid");
							String strRatingidStr = BaseClientUtil.getRatingIdString(strRatingid);
							if (StringUtil.isEmptyString(strRatingidStr))
							{
								strRatingidStr = " ";
							}
							vodViewHolder.m_ordered_country.setText(strRatingidStr);
						} 
						else
						{
							vodViewHolder.m_ordered_country.setText(resultMap.get("vod_countryname").toString());
						}
	
					
						vodViewHolder.m_ordered_timeLength.setText(elapsedTime);	
						LogEx.d("Ordered", " vodViewHolder.m_ordered_name1"+vodViewHolder.m_ordered_name1.getText().toString());
						LogEx.d("Ordered", " vodViewHolder.m_ordered_shortitle"+vodViewHolder.m_ordered_shortitle.getText().toString());
						LogEx.d("Ordered", " vodViewHolder.m_ordered_gener"+vodViewHolder.m_ordered_gener.getText().toString());
						LogEx.d("Ordered", " vodViewHolder.m_ordered_year"+vodViewHolder.m_ordered_year.getText().toString());
						LogEx.d("Ordered", " vodViewHolder.m_ordered_country"+vodViewHolder.m_ordered_country.getText().toString());
					}
					// The episode list needs this head detail, so it is asked for once it is in.
					m_loaderTVSerisList.getData(viewHolder.m_iPosition, viewHolder);
				}
				else
				{
					LogEx.d("Ordered", "listResults  is null");
					vodViewHolder.m_ordered_poster.setImageResource(R.drawable.common_default_poster);
					vodViewHolder.m_ordered_name1.setText("  ");
					vodViewHolder.m_ordered_shortitle.setText("  ");
					vodViewHolder.m_ordered_gener.setText("  ");
					vodViewHolder.m_ordered_year.setText("  ");
					vodViewHolder.m_ordered_country.setText("  ");
					vodViewHolder.m_ordered_timeLength.setText("  ");
				}
				
				LogEx.d("Ordered", "m_loaderTVHeadBasicDetail  showView()  ends.");
			}
		}

		@Override
		public void onUpdateResult(List<Map<String, Object>> arg0) {}
	};

	// 电视顺序栏目剧集列表数据加载器
	private SubListDataLoader m_loaderTVSerisList = new SubListDataLoader(getTVVodSerisFieldList()){

		// Codes each episode as "vod_columncode|vod_seriesprogramcode", so episodes match their
		// head detail, whose program code is their series program code.
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) 
		{
			LogEx.d("Ordered", "getCodeByResultMap() starts");
			if (mapResults == null) 
			{
				LogEx.d("Ordered", "mapResults is null");
				return null;
			}
			LogEx.d("Ordered", "getCodeByResultMap return value"+mapResults.get("vod_columncode").toString()+"|"+mapResults.get("vod_seriesprogramcode").toString());
			LogEx.d("Ordered", "getCodeByResultMap() ends");
			return mapResults.get("vod_columncode").toString()+"|"+mapResults.get("vod_seriesprogramcode").toString();
		}

		// Reads the first head detail map of the row and returns "vod_columncode|vod_programcode",
		// or null until the head detail has loaded.
		@Override
		public String getCodeByItemPos(int iItemPos)
		{
			LogEx.d("Ordered", "getCodeByItemPos() starts");
			Map<String,Object> map = null;
			if(m_loaderTVHeadBasicDetail != null && m_loaderTVHeadBasicDetail.getData(iItemPos, null) != null){
				map = m_loaderTVHeadBasicDetail.getData(iItemPos, null).get(0);
			}
			if (map == null) 
			{
				LogEx.d("Ordered", "map is null");
				return null;
			}
			else
			{
				LogEx.d("Ordered", "getCodeByItemPos() return values "+map.get("vod_columncode").toString()+"|"+map.get("vod_programcode").toString());
				LogEx.d("Ordered", "getCodeByItemPos() ends");
				return map.get("vod_columncode").toString()+"|"+map.get("vod_programcode").toString();
			}
		}

		// Uses only iStartIndex and the first head detail map, so one request covers one series
		// row. It returns null until that head detail is loaded.
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex)
		{			
			BaseRequest req = null;
			LogEx.d("Ordered", "m_loaderTVSerisList  getRequest()  starts.");
			if(m_loaderTVHeadBasicDetail == null || m_loaderTVHeadBasicDetail.getData(iStartIndex, null) == null)
			{
				LogEx.d("Ordered", "m_loaderTVHeadBasicDetail is null");
				return null;			
			}
			Map<String, Object> resultMap = m_loaderTVHeadBasicDetail.getData(iStartIndex, null).get(0);
			if(resultMap == null)
			{
				LogEx.d("Ordered", "resultMap is null");
				return null;			
			}
			req = new BaseRequest();
			req.setMsgCode(1512);
			Map<String,String> mapParams = req.getRequestParamsMap();
			if(mapParams != null)
			{
				mapParams.clear();
				mapParams.put("vod_columnid", resultMap.get("vod_columncode").toString());
				// Page 1 with a page size of "0" and the head's program code as series program
				// code, under message code 1512.
				mapParams.put("pageno", "1");
				mapParams.put("numperpage", "0");
				mapParams.put("vod_seriesprogramcode", resultMap.get("vod_programcode").toString());
				if (ClientSwithConfig.isVODUseSTBData())
				{
					mapParams.put("vod_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
				}
				LogEx.d("Ordered", "req.setMsgCode1512");
				LogEx.d("Ordered", "req.setSeriesprogramcode"+resultMap.get("vod_programcode").toString());
			}
			LogEx.d("Ordered", "m_loaderTVSerisList  getRequest()  ends.");
			return req;
		}

		// On an empty result for a queried position the row is hidden. Otherwise the buttons are
		// hidden only when no list came.
		@Override
		public void showView(CommonViewHolder viewHolder,
				List<Map<String, Object>> listResults) 
		{
			if (listResults == null && isDataQueryed(viewHolder.m_iPosition)) 
			{
				m_loaderPPV.hideData(viewHolder.m_iPosition);
				m_orderedListAdapter.notifyDataSetChanged();
				return;
			} 
			else
			{

				LogEx.d("Ordered", "showView() starts");
				ViewHolder vodViewHolder = (ViewHolder)viewHolder;
				if(listResults != null )
				{
					LogEx.d("Ordered", "listResults is not null");
					// The bookmark picks the episode, so it is asked for once the list is in.
					m_loaderTVHeadBookmark.getData(viewHolder.m_iPosition, viewHolder);
				}		
				else
				{
					vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
					vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
					vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
				    vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
				}
				LogEx.d("Ordered", "showView() ends");

			}
		}

		@Override
		public void onUpdateResult(List<Map<String, Object>> listResults) {}

		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {}
	};

    // 各列表项的书签断点，以列表位置为键
    Map<String, String> m_mapBookmark = new HashMap<String, String>();
    // 电视顺序栏目书签数据加载器
	private SubListDataLoader m_loaderTVHeadBookmark = new SubListDataLoader(getTVVodBookmarkFieldList())
	{

		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {}

		// Always null: the bookmark result fields hold only the breakpoint, so the code is rebuilt
		// from the request instead.
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) 
		{
			return null;
		}

		// Codes the result from the request's "bookmark_columncode|bookmark_contentcode", the same
		// form getCodeByItemPos builds from the PPV row.
		@Override
		public String getCodeByRequestAndResultMap(BaseRequest request, Map<String, Object> mapResults) 
		{
			LogEx.d("Ordered", "m_loaderTVHeadBookmark getCodeByResultMap() starts");
			LogEx.d("Ordered", "getCodeByResultMap() return values"+request.getRequestParamsMap().get("bookmark_columncode") +"|"+request.getRequestParamsMap().get("bookmark_contentcode"));
			LogEx.d("Ordered", "m_loaderTVHeadBookmark getCodeByResultMap() ends");
			return request.getRequestParamsMap().get("bookmark_columncode") +"|"+request.getRequestParamsMap().get("bookmark_contentcode");
		}

		// Returns the PPV row's "columnid|contentcode", or null when m_loaderPPV or the row is
		// missing.
		@Override
		public String getCodeByItemPos(int iItemPos)
		{
			LogEx.d("Ordered", "m_loaderTVHeadBookmark getCodeByItemPos() starts");
			Map<String,Object> map = null;
			if(m_loaderPPV != null)
			{
				LogEx.d("Ordered", "m_loaderPPV is not null");
				map = m_loaderPPV.getData(iItemPos, null);
			}
			if (map == null) 
			{
				LogEx.d("Ordered", "map is  null");
				return null;
			}
			else
			{
				LogEx.d("Ordered", "m_loaderTVHeadBookmark getCodeByItemPos() ends");
				return map.get("ordered_rsp_columnid").toString()+"|"+map.get("ordered_rsp_contentcode").toString();
			}
		}

		// Builds one request per row under message code 7001 from the PPV row's content and
		// column, with bookmark type "4". It returns null before the row has data.
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex)
		{			
			BaseRequest req = null;
			LogEx.d("Ordered", "m_loaderTVHeadBookmark getRequest() starts");
			Map<String,Object> resultMap = m_loaderPPV.getData(iStartIndex, null);
			if(resultMap == null)
			{
				LogEx.d("Ordered", "resultMap is null");
				return null;			
			}
			req = new BaseRequest();
			req.setMsgCode(7001);
			Map<String,String> mapParams = req.getRequestParamsMap();
			if(mapParams != null)
			{
				mapParams.clear();
				mapParams.put("bookmark_contentcode", resultMap.get("ordered_rsp_contentcode").toString());
				mapParams.put("bookmark_columncode", resultMap.get("ordered_rsp_columnid").toString());
				mapParams.put("bookmark_bookmarktype", "4");
				LogEx.d("Ordered", "req.setMsgCode7001");
				LogEx.d("Ordered", "req.setContentcode"+resultMap.get("ordered_rsp_contentcode").toString());
				LogEx.d("Ordered", "req.setColumncode"+resultMap.get("ordered_rsp_columnid").toString());
				LogEx.d("Ordered", "req.setBookmarktype4");
			}
			LogEx.d("Ordered", "m_loaderTVHeadBookmark getRequest() ends");
			return req;
		}

		// A non-null result list asks the series detail loader for the row; a null list hides all
		// action buttons.
		@Override
		public void showView(CommonViewHolder viewHolder,
				List<Map<String, Object>> listResults) 
		{
			LogEx.d("Ordered", "m_loaderTVHeadBookmark showView() starts");
			ViewHolder vodViewHolder = (ViewHolder)viewHolder;
			if(listResults != null )
			{
				LogEx.d("Ordered", "listResults is not null");
				m_loaderSeriesDetail.getData(viewHolder.m_iPosition, viewHolder);
				
			}		
			else
			{
				vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
				vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
				vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
			    vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
			}
			LogEx.d("Ordered", "m_loaderTVHeadBookmark showView() ends");
		}
		
		@Override
		public void onUpdateResult(List<Map<String, Object>> arg0){}

		// Stores the breakpoint of the first response item as the row's bookmark, or "0" when the
		// call failed or returned nothing, and then asks the series detail loader, whose
		// getRequest returns null until this entry exists.
		@Override
		public void onListItemDataLoaded(CommonViewHolder viewHolder,
				BaseRequest req, BaseResponse rsp) 
		{
			LogEx.d("Ordered", "m_loaderTVHeadBookmark onDataLoaded() starts");
			String strBookPoint = "0";
			// 获取书签失败时，书签置为0
			if(rsp != null && rsp.getResultCode() == 0 && rsp.getResponseDataList().size() > 0)
			{
				strBookPoint = ((Map<?, ?>) rsp.getResponseDataList().get(0)).get("bookmark_breakpoint").toString();
				LogEx.d("Ordered", "strBookPoint"+strBookPoint);
			}
			// Keyed by the row position as a string, the same key m_loaderSeriesDetail reads in
			// getRequest and getCodeByItemPos.
			m_mapBookmark.put(String.valueOf(viewHolder.m_iPosition), strBookPoint);
			
			m_loaderSeriesDetail.getData(viewHolder.m_iPosition, viewHolder);
			LogEx.d("Ordered", "m_loaderTVHeadBookmark onDataLoaded() ends");
		}
	};
	// 电视顺序栏目剧集详情数据加载器
	private SubListDataLoader m_loaderSeriesDetail = new OrderedTVVODSubListDataLoader(getVodDetailFieldList());
	
	// 频道详情数据加载器
	private SubListDataLoader m_subLoaderChannelInfo = new SubListDataLoader(getTVChanneInfoFieldList()) 
	{

		// Builds the channel detail request under message code 3004 from the PPV row's column and
		// content code, with media services "3" and the StypeUrl user setting. It returns null
		// before the row has data.
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex) {
			BaseRequest req = null;
			Map<String, Object> mapResult = m_loaderPPV.getData(iStartIndex, null);

			if (mapResult != null) 
			{
				req = new BaseRequest();
				req.setMsgCode(3004);
				Map<String, String> map = req.getRequestParamsMap();
				map.put("tv_columncode", (String) mapResult.get("ordered_rsp_columnid"));
				map.put("tv_channelcode", (String) mapResult.get("ordered_rsp_contentcode"));
				map.put("tv_mediaservices", "3");
				map.put("StypeUrl", AccessLocalInfo.getUserInfoValueDirectly("StypeUrl"));
			}
			return req;
		}
		
		
		// Removes every "../" from the channel file name and stores the result as "posterpath":
		// "../img/ch.png" becomes "img/ch.png". A missing name gives "".
		@Override
		public  void onUpdateResultItem(Map<String, Object> mapResult){
			Log.d("MS", "onUpdateResultItem mapResult = "+mapResult);
			if(mapResult != null) 
			{
				String strRealPosterURL = "";
				String strPosterURL = (String) mapResult.get("tv_filename");
				if (!StringUtil.isEmptyString(strPosterURL))
				{
					// 对于频道需要去掉字符串中的"../"
					strRealPosterURL = strPosterURL.replace("../", "");
				}

				Log.d("MS", "onUpdateResultItem mapResult  = strRealPosterURL "+strRealPosterURL);
				mapResult.put("posterpath", strRealPosterURL);
			}
		}
		
		// Looks for the first result whose media services fit the configured mode and copies its
		// definition and rating into result 0 with the HAS_HLS flag. The scan stops at a null
		// entry or missing media services, and skips values that are not numbers.
		@Override
		public void onUpdateResult(List<Map<String, Object>> listResults) 
		{
			Log.d("MS", "onUpdateResult listResults = "+listResults);
			if (listResults == null || listResults.size() <=0 || listResults.get(0) == null) {
				return ;
			}
			
			int resultSize = listResults.size();
			for (int i = 0; i < resultSize; i++) {
				Log.d("MS", "onUpdateResult ParamConst.TV_CHANNEL_DETAIL_QUERY_RSP_MEDIASERVICES = "+listResults.get(i).get("tv_mediaservices"));
				if (listResults.get(i) == null || listResults.get(i).get("tv_mediaservices") == null)
				{
					LogEx.w("Ordered", "list info null.");
					return ;
				}

				String strMediaSvs = listResults.get(i).get("tv_mediaservices").toString();
				int iMediaSvs;
				try {
					iMediaSvs = Integer.parseInt(strMediaSvs);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				Log.d("MS", "iMediaSvs = "+iMediaSvs);
				LogEx.d("Ordered", "iMediaSvs="+iMediaSvs);
				// RTSP mode is on when the configured media service type string equals the RTSP
				// type's int value as a string.
				boolean bIsRtsp = String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(ClientSwithConfig.getMediaServiceType());
				Log.d("MS", "boolean is 2 == "+((iMediaSvs & 2) == 2 && !bIsRtsp)+"  boolan is not 2 = "+((iMediaSvs & 1) == 1 && bIsRtsp));
				// 非RTSP方式时需要支持HLS，RTSP方式时需要支持RTSP
				if ((iMediaSvs & 2) == 2 && !bIsRtsp || (iMediaSvs & 1) == 1 && bIsRtsp)
				{
					// Without RTSP, "3" passes because 3 & 2 = 2; with RTSP, "2" fails because 2 &
					// 1 = 0. Only the first passing result is copied into result 0, where showView
					// and the channel play click read it.
					listResults.get(0).put(HAS_HLS, "true");
					listResults.get(0).put("tv_definition", listResults.get(i).get("tv_definition"));
					listResults.get(0).put("tv_ratingid", listResults.get(i).get("tv_ratingid"));
					return;
				}
				
			}
		}

		// Codes a channel result as "tv_columncode|tv_channelcode" to match the PPV row's
		// "columnid|contentcode".
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) {
			return mapResults == null ? null : mapResults.get("tv_columncode").toString() + "|"
					+ mapResults.get("tv_channelcode").toString();
		}

		@Override
		public String getCodeByItemPos(int iItemPos)
		{
			Map<String,Object> map = m_loaderPPV.getData(iItemPos, null);
			return map == null ? null : map.get("ordered_rsp_columnid").toString()+"|"+map.get("ordered_rsp_contentcode").toString();
		}


		// Resets the poster to the default icon before loading "posterpath", and keeps the play
		// button INVISIBLE unless HAS_HLS is "true".
		@Override
		public void showView(CommonViewHolder viewHolder,
				List<Map<String, Object>> listResults) 
		{
			//根据频道是否可播放，控制播放按钮的显示与否
			Log.d("MS", "m_subLoaderChannelInfo showView listResults = "+listResults);
			if (viewHolder != null)
			{
				Map<String, Object> tempMap = null;
				if (listResults != null && listResults.size() >= 1 )
				{
					tempMap = listResults.get(0);
					if (tempMap != null) {
						((ViewHolder)viewHolder).m_ivewChannelPoster.setTag("");
						((ViewHolder)viewHolder).m_ivewChannelPoster.setImageResource(R.drawable.tv_default_icon);
						if (tempMap.get("posterpath")  != null) {
							ImageDisplayMgr.getInstance().showImageView(tempMap.get("posterpath").toString(), ((ViewHolder)viewHolder).m_ivewChannelPoster);
						} 
						((ViewHolder)viewHolder).m_btnPlayChannel.setVisibility(View.INVISIBLE);

						// The flag exists only on result 0, and only when onUpdateResult found a
						// fitting media service.
						if (tempMap.get(HAS_HLS) != null && tempMap.get(HAS_HLS).toString().equals("true"))
						{
							((ViewHolder)viewHolder).m_btnPlayChannel.setVisibility(View.VISIBLE);
						}
						return;
					}
				}
				// With no usable result only the poster is reset; the play button's visibility
				// stays as it was.
				Log.d("MS", "tempMap = "+tempMap);
				((ViewHolder)viewHolder).m_ivewChannelPoster.setTag("");
				((ViewHolder)viewHolder).m_ivewChannelPoster.setImageResource(R.drawable.tv_default_icon);
			}
		}
	};
	
	// 频道预告数据加载器
    private SubListDataLoader m_subLoaderPreveList = new SubListDataLoader(getPreveFieldList()) 
    {

		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) {
			return null;
		}

		// The prevue result fields carry no column code, so the code is rebuilt from the request's
		// tv_columncode and tv_channelcode; an empty parameter map gives null.
		@Override
		public String getCodeByRequestAndResultMap(BaseRequest request,Map<String, Object> mapResults) {
			return request == null || request.getRequestParamsMap().isEmpty() ? null :(String)request.getRequestParamsMap().get("tv_columncode").toString()+"|"+(String)request.getRequestParamsMap().get("tv_channelcode").toString();
		}

		@Override
		public String getCodeByItemPos(int iItemPos)
		{
			Map<String,Object> map = m_loaderPPV.getData(iItemPos, null);
			return map == null ? null : map.get("ordered_rsp_columnid").toString()+"|"+map.get("ordered_rsp_contentcode").toString();
		}

		// Asks, under message code 3002, for the prevue of the row's channel between now and
		// TimeShowUtil.getEndTime(now), both formatted as UTC with the yyyy.MM.dd HH:mm:ss
		// pattern.
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex) {
			BaseRequest req = null;
			Map<String, Object> mapResult = m_loaderPPV.getData(iStartIndex, null);
			if (mapResult != null) 
			{
				req = new BaseRequest();
				req.setMsgCode(3002);
				Map<String, String> map = req.getRequestParamsMap();

				map.put("tv_columncode", (String)mapResult.get("ordered_rsp_columnid"));
				map.put("tv_channelcode", (String)mapResult.get("ordered_rsp_contentcode"));
				String strUTCStartTime =TimeUtil.formatUTC(TimeUtil.getNow(),"yyyy.MM.dd HH:mm:ss");
				map.put("tv_utcstarttime", strUTCStartTime);
				String strUTCEndTime = TimeUtil.formatUTC(TimeShowUtil.getEndTime(TimeUtil.getNow()),"yyyy.MM.dd HH:mm:ss");
				map.put("tv_utcendtime", strUTCEndTime);
				// The RTSP media service is sent only when the configured type is RTSP; otherwise
				// the request has no media service parameter.
				if(String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(ClientSwithConfig.getMediaServiceType()))
				{
					map.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
					LogEx.w("Ordered", "query rtsp prevue.");
				}
			}				
			return req;
		}

		@Override
		public void onUpdateResult(List<Map<String, Object>> arg0) {}

		// Builds the "showdata" text as begin-end in HH:mm, two spaces, then the prevue name:
		// 20:00, 21:00 and "News" give "20:00-21:00  News".
		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {
			if(mapResult != null)
			{
				String BeginTime = StringUtil.getStringNotNull(TimeShowUtil.transformTimeFormat(
						(String)mapResult.get("tv_begintime").toString(), "yyyy.MM.dd HH:mm:ss", "HH:mm", 1));
				String EndTime = StringUtil.getStringNotNull(TimeShowUtil.transformTimeFormat(
						(String)mapResult.get("tv_endtime").toString(), "yyyy.MM.dd HH:mm:ss", "HH:mm", 1));
			    String formatTime = BeginTime + "-" + EndTime;
				mapResult.put("showdata", formatTime + "  " + (String)mapResult.get("tv_prevuename").toString());

			}
		}

		// Line one shows the first prevue's text and line two the second's with a trailing space;
		// a missing entry leaves " ".
		@Override
		public void showView(CommonViewHolder viewHolder,
				List<Map<String, Object>> listResults) 
		{
			if (viewHolder != null)
			{
				if (listResults != null && listResults.size() >= 1 && listResults.get(0) != null && listResults.get(0).get("showdata") != null)
				{
					((ViewHolder)viewHolder).m_tvewChannelProgramName1.setText((String)listResults.get(0).get("showdata").toString());
				}
				else
				{
					((ViewHolder)viewHolder).m_tvewChannelProgramName1.setText(" ");
						
				}
				// Requires at least two results; with one result, line two shows " ".
				if (listResults != null && listResults.size() >= 2 && listResults.get(1) != null && listResults.get(1).get("showdata") != null)
				{
					((ViewHolder)viewHolder).m_tvewChannelProgramName2.setText((String)listResults.get(1).get("showdata").toString()+ " ");
				}
				else
				{
					((ViewHolder)viewHolder).m_tvewChannelProgramName2.setText(" ");
				}
			}
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		LogEx.d("Ordered", "onCreate starts.");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ordered_activity_main);
		
		// The order matters: bindWidget must set m_lvewOrdered before queryData, because a demo
		// build sets the adapter on the list at once.
		initData();
		bindWidget();
		setOrderedListener();
		queryData();
		LogEx.d("Ordered", "onCreate finishs.");
	}
	
	private void initData()
	{
		LogEx.d("Ordered", "initData starts.");
		
		if (m_showMsg == null) {
			m_showMsg = new ShowMsg(this);
		}
		
		if (m_accessLocalInfo == null) {
			m_accessLocalInfo = new AccessLocalInfo();
		}
		m_basePlayerMgr = new BasePlayerMgr();
		// Both batched detail loaders get work mode 0; the chain loaders and m_loaderPPV keep
		// their default mode.
		m_loaderVODDetailButTV.setWorkMode(0);
		m_loaderTVHeadBasicDetail.setWorkMode(0);
		// The HD and SD dialogs both call onWatchPostive with false on result code 0, while the
		// trailer dialog below calls playTrailer, each on m_mapTempRsult.
		m_ColumnUnlockDialogOfVODHD = new ColumnUnlockDialog(getParent(),new ColumnUnlockDialog.ICallBackOfColumnUnlock() {

			@Override
			public void showResultOfColumnUnlock(int iResultCode) {
				if (iResultCode == 0) 
				{
					//成功，则播放
					CommUtil.onWatchPostive(m_basePlayerMgr, m_mapTempRsult, getParent(), false);
				}
			}

			@Override
		    public void setParams(Map<String, Object> m_maps) {}
		});
		m_ColumnUnlockDialogOfVODSD = new ColumnUnlockDialog(getParent(),new ColumnUnlockDialog.ICallBackOfColumnUnlock() {

			@Override
			public void showResultOfColumnUnlock(int iResultCode) {
				if (iResultCode == 0) 
				{
					//成功，则播放
					CommUtil.onWatchPostive(m_basePlayerMgr, m_mapTempRsult, getParent(), false);
				}
			}

			@Override
		    public void setParams(Map<String, Object> m_maps) {}
		});
		
		m_ColumnUnlockDialogOfVODTrailer = new ColumnUnlockDialog(getParent(), new ColumnUnlockDialog.ICallBackOfColumnUnlock() {
			@Override
			public void showResultOfColumnUnlock(int iResultCode) {
				if (iResultCode == 0) 
				{
					//成功，则播放试播
					CommUtil.playTrailer(m_basePlayerMgr, m_mapTempRsult, getParent(), false);
				}
				
			}
			
			@Override
		    public void setParams(Map<String, Object> m_maps) {}
		});
		
		LogEx.d("Ordered", "initData finishs.");
	}

	/**
	 * 绑定控件
	 * 
	 */
	private void bindWidget()
	{
		// Scales the root layout and the list with DisplayManager and keeps the list for adapter
		// setup.
		LogEx.d("Ordered", "bindwidget starts.");
		// 等比绘制
		DisplayManager.scaleView(findViewById(R.id.ordered_activity_main_layout));

		// 查找控件
		m_lvewOrdered = (ListView)findViewById(R.id.ordered_activity_lvew_orderlist);
		DisplayManager.scaleView(m_lvewOrdered);
		LogEx.d("Ordered", "bindwidget finishs.");
	}
	
	/**
	 * 关闭软键盘的输入
	 * 
	 */
	private void closeSoftInput(EditText edit)
	{
		// Drops focus from the field first, then hides the keyboard only when the input method
		// manager exists and is active.
		edit.setFocusable(false);
		edit.clearFocus();
	    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (inputMethodManager != null && inputMethodManager.isActive()) 
	    {
	        inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	private void setOrderedListener()
	{
		LogEx.d("Archive", "setOrderedListener start");
		LogEx.d("Archive", "setOrderedListener finish");
	}
	
	/**
	 * 更新数据源
	 * 1、设置列表适配器，刷新ListView的显示
	 * 
	 */
	private void updateFavoriteList()
	{
		// Creates the adapter with the activity as context on the first call and only refreshes it
		// afterwards.
		LogEx.d("Ordered", "updateFavoriteList start");
		
		if (m_orderedListAdapter == null)
		{
			m_orderedListAdapter = new OrderedListAdapter(this);
			m_lvewOrdered.setAdapter(m_orderedListAdapter);
		} 
		else 
		{
			LogEx.d("Ordered", "[uptFavPromot]recv update request.");
			m_orderedListAdapter.notifyDataSetChanged();
		}

		LogEx.d("Ordered", "updateFavoriteList end");
	}
	/**
	 * True when the definition is non-empty and at least 4: "5" and "4" are HD, "2" is not. A
	 * non-empty definition must be a decimal integer for Integer.parseInt.
	 */
	private boolean isHasHDefinition(String definition,int position)
	{
		LogEx.d("Ordered", "isHasHDefinition()  starts.");
		if(!StringUtil.isEmptyString(definition) && m_iHdFlag <= Integer.parseInt(definition))
		{
			LogEx.d("Ordered", "hasHDefinition");
			LogEx.d("Ordered", "isHasHDefinition()  ends.");
			return true;
		} 
		else
		{
			LogEx.d("Ordered", "isHasHDefinition()  ends.");
			return false;
		}
	}
	/**
	 * True for any non-empty definition other than 4, so "5" counts as both HD and SD, "4" only as
	 * HD, and "2" only as SD.
	 */
	private boolean isHasSDDefinition(String definition,int position)
	{
		LogEx.d("Ordered", "isHasSDDefinition()  starts.");
		if(!StringUtil.isEmptyString(definition) && m_iHdFlag != Integer.parseInt(definition))
		{
			LogEx.d("Ordered", "hasSDDefinition()");
			LogEx.d("Ordered", "isHasSDDefinition()  ends.");
			return true;
		} 
		else
		{
			LogEx.d("Ordered", "isHasSDDefinition()  ends.");
			return false;
		}
	}
	/**
	 * 改变到海报锁的显示样式
	 */
	public void showVodLockedData(ViewHolder viewHolderCurrent)
	{
		// Hides the info panel, clears the poster tag, shows the locked poster and writes the
		// locked text into both titles; any exception is printed and swallowed.
		try 
		{
			viewHolderCurrent.m_ordered_information.setVisibility(View.INVISIBLE);
			viewHolderCurrent.m_ordered_poster.setTag("");
			viewHolderCurrent.m_ordered_poster.setImageResource(R.drawable.vod_poster_locked);
			viewHolderCurrent.m_ordered_name1.setText(getString(R.string.vod_column_locked));
			viewHolderCurrent.m_ordered_shortitle.setText(getString(R.string.vod_column_locked));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 获取订购列表所需字段
	 * 
	 * @return 字段集合
	 */
	private List<String> getVodPPVResultFieldList()
	{
		// Fields kept for each PPV row: the type, column id, content code, definitions, order time
		// and poster list are read from these maps elsewhere, while "posterpath" is added by
		// onUpdateResult.
		List<String> listFieldsList = new ArrayList<String>();

		// 统一字段
		listFieldsList.add("totalcount");
        listFieldsList.add("ordered_rsp_contenttype");
		// 5500 ppv字段
		listFieldsList.add("ordered_rsp_begintime");
		listFieldsList.add("ordered_rsp_contentname");
		listFieldsList.add("ordered_rsp_contentcode");
		listFieldsList.add("ordered_rsp_posterfilelist");
		listFieldsList.add("ordered_rsp_columnid");
		listFieldsList.add("ordered_rsp_genre");
        listFieldsList.add("ordered_rsp_createtime");
        listFieldsList.add("ordered_rsp_definitions");

		return listFieldsList;
	}
	
	/**
	 * 返回点播详情中所需要的字段列表
	 * 
	 * @return 字段集合
	 */
	private List<String> getVodDetailFieldList()
	{
		// Shared by the VOD detail loader and the series detail loader, whose code and auth logic
		// read vod_columncode, vod_contentcode, vod_programcode and vod_mediaservice.
		List<String> listFieldsList = new ArrayList<String>();

		// 统一字段
		listFieldsList.add("totalcount");

		listFieldsList.add("vod_programcode");
		listFieldsList.add("vod_programname");
		listFieldsList.add("vod_programtype");
		listFieldsList.add("vod_contentcode");
		listFieldsList.add("vod_seriesprogramcode");
		listFieldsList.add("vod_shorttitle");
		
		listFieldsList.add("vod_isfirstpage");
		listFieldsList.add("vod_mediaservices");
		listFieldsList.add("vod_mediaservice");
		listFieldsList.add("vod_ratingid");
		listFieldsList.add("vod_countryname");
		listFieldsList.add("vod_issimpletrailer");
		listFieldsList.add("vod_elapsedtime");
		listFieldsList.add("vod_columncode");
		listFieldsList.add("vod_releasedate");
		listFieldsList.add("vod_genre");
		
		listFieldsList.add("vod_videotype");
		listFieldsList.add("vod_definition");
		listFieldsList.add("vod_ratingid");
		listFieldsList.add("vod_elapsedtime");
		listFieldsList.add("vod_mediaservices");
		listFieldsList.add("vod_advertisecontent");
		
		return listFieldsList;
	}
	
	/**
	 * 返回 m_loaderTVHeadBasicDetail 电视顺序栏目详情中所需要的字段列表
	 * 
	 * @return 字段集合
	 */
	private List<String> getTVVodDetailFieldList()
	{
		// Fields for the series head detail; vod_programcode here feeds the episode list request
		// and the episode codes.
		List<String> listFieldsList = new ArrayList<String>();

		// 统一字段
		listFieldsList.add("totalcount");

		listFieldsList.add("vod_programcode");
		listFieldsList.add("vod_programtype");
		listFieldsList.add("vod_columncode");
		listFieldsList.add("vod_contentcode");
		listFieldsList.add("vod_programname");
		listFieldsList.add("vod_shorttitle");		
		listFieldsList.add("vod_genre");
		listFieldsList.add("vod_releasedate");
		listFieldsList.add("vod_countryname");
		listFieldsList.add("vod_ratingid");
		listFieldsList.add("vod_seriesprogramcode");
		listFieldsList.add("vod_posterfilelist");
		listFieldsList.add("vod_posterpath");
		listFieldsList.add("vod_elapsedtime");
		listFieldsList.add("vod_seriesnum");
		listFieldsList.add("vod_director");
		
		return listFieldsList;
	}
	
	/**
	 * 返回 m_loaderTVSerisList 电视顺序栏目剧集列表中所需要的字段列表
	 * 
	 * @return 字段集合
	 */
	private List<String> getTVVodSerisFieldList()
	{
		// Fields for each episode; vod_programcode picks the episode detail, and
		// vod_seriesprogramcode with vod_columncode forms each episode's code.
		List<String> listFieldsList = new ArrayList<String>();

		listFieldsList.add("vod_programcode");
		listFieldsList.add("vod_contentcode");
		listFieldsList.add("vod_seriesprogramcode");
		listFieldsList.add("vod_mediaservices");
		listFieldsList.add("vod_columncode");
		listFieldsList.add("vod_definition");

		return listFieldsList;
	}
	
	/**
	 * 返回 m_loaderTVFavorite 电视收藏中所需要的字段列表
	 * 
	 * @return 字段集合
	 */
	private List<String> getTVOrderResultFieldList()
	{
		// Fields for the favorite rows loaded under message code 5000.
		List<String> listFieldsList = new ArrayList<String>();
		listFieldsList.add("totalcount");
		listFieldsList.add("favorite_contentcode");
		listFieldsList.add("favorite_columncode");
		listFieldsList.add("favorite_favoritetype");
		listFieldsList.add("favorite_favoritename");
		return listFieldsList;
	}
	
	/**
	 * 获取频道详情中所需要的字段列表
	 * 
	 * @return 字段集合
	 */
	private List<String> getTVChanneInfoFieldList()
	{
		// Fields for channel detail; tv_mediaservices drives the HAS_HLS check, and definition,
		// rating, name and advertise content feed the channel play bundle.
		List<String> listFieldsList = new ArrayList<String>();
	
		listFieldsList.add("tv_filename");         //频道背景图片文件名
		listFieldsList.add("tv_definition");
		listFieldsList.add("tv_ratingid");
		listFieldsList.add("tv_columncode");
		listFieldsList.add("tv_channelcode");
		listFieldsList.add("tv_channelname");
		listFieldsList.add("tv_mediaservice");
		listFieldsList.add("tv_mixno");
		listFieldsList.add("tv_mediaservices");
		listFieldsList.add("tv_advertisecontent");
		
		return listFieldsList;
	}
	/**
	 * 获取预告所需要的字段列表
	 * 
	 * @return 字段集合
	 */
	private List<String> getPreveFieldList()
	{
		// Fields for prevue entries; begin time, end time and name make up the "showdata" text.
		List<String> listFieldsList = new ArrayList<String>();
		listFieldsList.add("tv_channelcode");
		listFieldsList.add("tv_begintime");
		listFieldsList.add("tv_endtime");
		listFieldsList.add("tv_prevuename");
				
		return listFieldsList;
	}
	/**
	 * 返回 m_loaderTVHeadBookmark 书签中所需要的字段列表
	 * 
	 * @return 字段集合
	 */
	private List<String> getTVVodBookmarkFieldList()
	{
		// Only the breakpoint is kept, so bookmark codes must come from the request.
		List<String> listFieldsList = new ArrayList<String>();
		listFieldsList.add("bookmark_breakpoint");

		return listFieldsList;
	}
    
	/**
	 * 触发订购列表数据的加载
	 */
	private void queryData() 
	{
		// A demo build shows the adapter's fixed five rows without any request; otherwise only the
		// PPV first page is asked for, and the favorite load follows from its callback.
		LogEx.d("Ordered", "queryPPVList have start.");
		if (ClientConst.IS_UI_DEMO_VERSION)
		{
			updateOrderedList();
		} 
		else 
		{
			m_loaderPPV.prepareFirstPageData();
			LogEx.d("Ordered", "queryPPVList have send.");
		}

	}
    /**
     * Creates the adapter with the application context on the first call and only refreshes it
     * afterwards.
     */
    private void updateOrderedList()
    {
		LogEx.d("Ordered", "updateOrderedList() starts.");
    	if (m_orderedListAdapter == null) 
    	{
    		m_orderedListAdapter = new OrderedListAdapter(getApplicationContext());
			m_lvewOrdered.setAdapter(m_orderedListAdapter);
		} 
    	else 
    	{
			m_orderedListAdapter.notifyDataSetChanged();
		}
		LogEx.d("Ordered", "updateOrderedList() finishs.");
    }

	/**
	 * 跳转到点播详情页面
	 * 
	 * @param iPosition 当前点击的列表项的索引
	 */
	private void skipToVodDetailActivity(int iPosition)
	{
		// Acts only when the row's series head detail has loaded, and passes its first map to the
		// detail page through GlobalDataMgr.
		LogEx.d("Ordered","skipToVodDetailActivity start");
		List<Map<String,Object>> listMapResult = m_loaderTVHeadBasicDetail.getData(iPosition, null);
		if(listMapResult != null && listMapResult.size() > 0 && listMapResult.get(0) != null)
		{			
			// The parent's parent must be a MainFrameActivity; its first main child is hidden
			// before the detail window is added in its place.
			MainFrameActivity parent = (MainFrameActivity)this.getParent().getParent();
			LinearLayout llyoutMain = (LinearLayout)parent.findViewById(R.id.iptvbase_activity_llayout_main);
			if( llyoutMain.getChildCount() > 0 ) 
				llyoutMain.getChildAt(0).setVisibility(View.GONE);
			Intent intent = new Intent(parent, VodDetailActivity.class);
			intent.putExtra("IntentFrom", "Ordered");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("SelectedPos", 0);

			// 详情页面使用的数据
			GlobalDataMgr.getInstance().putData("VodDetailActivityVodDataLoader", listMapResult.get(0));

			// Started under the id "Detail" with FLAG_ACTIVITY_CLEAR_TOP, and the started window's
			// decor view goes into the main layout.
			Window window = parent.getLocalActivityManager().startActivity("Detail", intent);
			llyoutMain.addView(window.getDecorView());
			LogEx.d("Ordered","skipToVodDetailActivity end");
		}       		
	}
	
	 private void showColumnUnlockDialog(final int iPlayType,final Map<String, Object> tempMap) 
	 {
		new ColumnUnlockDialog(getApplicationContext(), new ColumnUnlockDialog.ICallBackOfColumnUnlock() 
		{
            @Override
            public void showResultOfColumnUnlock(int iResultCode) 
            {
                if (iResultCode == 0) 
                {
                	//成功，则播放
                	switch (iPlayType)
					{
					// Play types 0 and 1 both play the full program and type 2 plays the trailer;
					// any other type does nothing after a successful unlock.
					case 0:
					case 1:	
						CommUtil.onWatchPostive(m_basePlayerMgr, tempMap, getParent(), false);
						break;

					case 2:
						CommUtil.playTrailer(m_basePlayerMgr, tempMap, getParent(), false);
						break;
					default:
						break;
					}                	 
				}
            }

            @Override
            public void setParams(Map<String, Object> m_maps) {}
        }
		);     
	 }
	
	/**
	 * 重载的onCancelOperation，刷新状态下先退出刷新状态
	 */
	@Override
	protected boolean onCancelOperation()
	{
		// The first cancel while a refresh is active only ends the refresh; otherwise the base
		// class handles it and its result is returned.
		boolean bIsProcess = false;
		if (m_bIsRefresh) 
		{
			m_bIsRefresh = false;
			bIsProcess = true;
		}
		else
		{
			bIsProcess = super.onCancelOperation();
		}
		return bIsProcess;
	}
	
	@Override
	protected void onDestroy() {
		LogEx.d("Ordered", "onDestroy is called!");
		// Playback is cancelled and the manager set to null before the base class is destroyed.
		if (m_basePlayerMgr != null) {
			m_basePlayerMgr.canclePlay();
			m_basePlayerMgr = null;
		}
		if(m_lvewOrdered != null)
		{
			m_lvewOrdered.setVisibility(View.GONE);
		}
		super.onDestroy();
	}
	
	/**
	 * OrderedListAdapter<BR/>
	 * m_lvewOrdered的Adapter类，该类也完成m_lvewOrdered的点击事件处理
	 * 
	 *
	 */
	private class OrderedListAdapter extends BaseAdapter
	{
		// 调用系统服务的inflater填充视图
		protected LayoutInflater mInflater = null;
		
		// childlayout上的按钮是否被选中
		
		private boolean m_isCheckClick = false;
		/**
		 * Set on every getView call to the holder being bound, so it refers to one row only during
		 * that call.
		 */
		private ViewHolder m_viewHolder = null;
		
		/**
		 * 构造函数:初始化布局填充器
		 * 
		 * @param ctxOrderedAdapter context
		 */
		public OrderedListAdapter(Context ctxOrderedAdapter)
		{	
			// 设置填充视图
			mInflater = (LayoutInflater)ctxOrderedAdapter.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LogEx.d("Ordered", "OrderedListAdapter constructor finishs.");
		}
		
		/**
		 * 获取列表的条目总数
		 * 
		 * @return
		 */
		@Override
		public int getCount()
		{
			// A demo build always has five rows; otherwise the count is the PPV loader's.
			return ClientConst.IS_UI_DEMO_VERSION ? 5 : m_loaderPPV.getCount();
		}
		
		/**
		 * 获取每一项View: 
		 * 1、为每一个ListView的每一个条目创建View对象（包括了View中每个控件的操作方法）
		 * 2、为View对象设置值
		 * 
		 * @param iItemPosition 位置
		 * @param convertView 可复用的View，第1次执行时为null
		 * @param vewgrpParent
		 * @return
		 */
		@Override
		public View getView(int iItemPosition, View convertView, ViewGroup vewgrpParent)
		{
			LogEx.d("Ordered", "getView starts.");
			
			// A new view is inflated once, all widgets are bound and scaled, and the holder is
			// kept in the tag; a recycled view only gets its holder back from the tag.
			if (convertView == null) 
			{   
				// 调用inflater填充层
				convertView = mInflater.inflate(R.layout.ordered_activity_item_layout, null);
				
				LogEx.d("Ordered", "bindadapterwidget starts.");
				
				{
					m_viewHolder = new ViewHolder();
					{
						DisplayManager.scaleView(convertView.findViewById(R.id.favorite_ivew_line_top));
						
						{
							// 电视频道
							m_viewHolder.m_rlayoutTV = (RelativeLayout)convertView.findViewById(R.id.ordered_activity_ivew_tv);
							DisplayManager.scaleView(m_viewHolder.m_rlayoutTV);
							{
								// 电视频道背景图
								m_viewHolder.m_ivewChannelPoster = (ImageView)convertView.findViewById(R.id.favorite_childlayout_ivew_poster_tv);
								m_viewHolder.m_ivewChannelPoster.setPadding(1, 1, 1, 1);
								DisplayManager.scaleView(m_viewHolder.m_ivewChannelPoster);
								
								m_viewHolder.m_tvewChannelProgramName1 = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.favorite_childlayout_name1_tv);
								// 设置走马灯效果
								m_viewHolder.m_tvewChannelProgramName1.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_tvewChannelProgramName1);
								
								m_viewHolder.m_tvewChannelProgramName2 = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.favorite_childlayout_name2_tv);
								// 设置走马灯效果
								m_viewHolder.m_tvewChannelProgramName2.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_tvewChannelProgramName2);
								
								DisplayManager.scaleView(convertView.findViewById(R.id.favorite_childlayout_ivew_operation_tv));
								// 观看按钮
								m_viewHolder.m_btnPlayChannel = (Button)convertView.findViewById(R.id.favorite_childlayout_btn_watch_tv);
								m_viewHolder.m_btnPlayChannel.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
								DisplayManager.scaleView(m_viewHolder.m_btnPlayChannel);
							}

							m_viewHolder.m_ordered_vod = (RelativeLayout)convertView.findViewById(R.id.ordered_activity_ivew_vod_layout);
							DisplayManager.scaleView(m_viewHolder.m_ordered_vod);
							DisplayManager.scaleView(convertView.findViewById(R.id.ordered_ivew_line_top));
							
							// childlayout的基本信息 
							m_viewHolder.m_ordered_information = (RelativeLayout)convertView.findViewById(R.id.ordered_childlayout_information);
							DisplayManager.scaleView(convertView.findViewById(R.id.ordered_childlayout_operation));
							{
								// 海报
								m_viewHolder.m_ordered_poster = (ImageView)convertView.findViewById(R.id.ordered_activity_ivew_poster);
								DisplayManager.scaleView(m_viewHolder.m_ordered_poster);
								
								//节目名称
								m_viewHolder.m_ordered_name1 = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.ordered_childlayout_name1);
								m_viewHolder.m_ordered_name1.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_ordered_name1);
								//节目简短介绍
								m_viewHolder.m_ordered_shortitle = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.ordered_childlayout_name2);
								m_viewHolder.m_ordered_shortitle.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_ordered_shortitle);
								
								// 节目信息 类型
								m_viewHolder.m_ordered_gener = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.ordered_childlayout_tvew_gener);
								m_viewHolder.m_ordered_gener.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_ordered_gener);
								// 节目信息  国家
								m_viewHolder.m_ordered_country = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.ordered_childlayout_tvew_country);
								m_viewHolder.m_ordered_country.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_ordered_country);
								// 节目信息 年份
								m_viewHolder.m_ordered_year = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.ordered_childlayout_tvew_year);
								m_viewHolder.m_ordered_year.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_ordered_year);
								// 订购时间
								m_viewHolder.m_ordered_createtime = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.ordered_childlayout_tvew_timelong);
								//设置走马灯效果
								m_viewHolder.m_ordered_createtime.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_ordered_createtime);
								//节目播放时长
								m_viewHolder.m_ordered_timeLength = (ClickMarqueeRegularTextView)convertView.findViewById(R.id.ordered_childlayout_tvew_timelength);
								//设置走马灯效果
								m_viewHolder.m_ordered_timeLength.setSelected(true);
								DisplayManager.scaleView(m_viewHolder.m_ordered_timeLength);
							}
						}

						DisplayManager.scaleView(convertView.findViewById(R.id.ordered_childlayout_ivew_operation));

						m_viewHolder.m_ordered_watchHD = (WatchBtn)convertView.findViewById(R.id.order_childlayout_btn_watch_HD);
						DisplayManager.scaleView(m_viewHolder.m_ordered_watchHD);

						m_viewHolder.m_ordered_watchSD = (WatchBtn)convertView.findViewById(R.id.order_childlayout_btn_watch_SD);
						DisplayManager.scaleView(m_viewHolder.m_ordered_watchSD);

						m_viewHolder.m_ordered_trailButton = (Button)convertView.findViewById(R.id.order_childlayout_btn_watch_trailer);
						DisplayManager.scaleView(m_viewHolder.m_ordered_trailButton);
						
						m_viewHolder.m_ordered_trailButtonBrother = (Button)convertView.findViewById(R.id.order_childlayout_btn_watch_trailer_brother);
						DisplayManager.scaleView(m_viewHolder.m_ordered_trailButtonBrother);
						
						m_viewHolder.m_relSDTrail = (RelativeLayout)convertView.findViewById(R.id.ordered_childlayout_ivew_operation_sd_trail);
						DisplayManager.scaleView(m_viewHolder.m_relSDTrail);
					}
					// 保存在tag中，复用时不用再多次findViewById
					convertView.setTag(m_viewHolder);
				}
				LogEx.d("Ordered", "bindadapterwidget finishs.");
			} else {
				m_viewHolder = (ViewHolder)convertView.getTag();
			}
			
			// Every bind outside demo builds attaches new listeners holding the current position,
			// so a recycled view's buttons act on the row now shown in it.
			if (!ClientConst.IS_UI_DEMO_VERSION) 
			{
				{
					m_viewHolder.m_ordered_watchHD.setClickable(true);
					m_viewHolder.m_ordered_watchSD.setClickable(true);
					// 添加播放按钮的点击事件
					m_viewHolder.m_ordered_watchHD.setOnClickListener(new PlayClickListener(iItemPosition));
					m_viewHolder.m_ordered_watchSD.setOnClickListener(new PlayClickListener(iItemPosition));
					m_viewHolder.m_ordered_trailButton.setOnClickListener(new PlayClickListener(iItemPosition));
					m_viewHolder.m_ordered_trailButtonBrother.setOnClickListener(new PlayClickListener(iItemPosition));


					m_viewHolder.m_btnPlayChannel.setOnClickListener(new PlayClickListener(iItemPosition));
				}
			} 

			// Handing the holder to the PPV loader triggers its showView for this position, which
			// starts the row's detail chain.
			m_loaderPPV.getData(iItemPosition, m_viewHolder);
			LogEx.d("Ordered", "getView finishs.");

			//条目监听
			convertView.setOnClickListener(new OrderListItemClickListener(iItemPosition));
			return convertView;
		}

		/**
		 * 统一的ListView点击事件响应类
		 * 只有电视顺序栏目的条目会跳转到详情页面
		 * 
		 * @param iClickPosition 列表项被点击的位置
		 */
		private class OrderListItemClickListener implements View.OnClickListener
		{
			private int m_iClickPosition = 0;
			
			public OrderListItemClickListener(int iClickPosition)
			{
				m_iClickPosition = iClickPosition;
			}

			/**
			 * Rows whose type is not "14" are ignored. A locked series column opens an unlock
			 * dialog and goes to the detail page on result code 0; an unlocked one goes there
			 * directly.
			 */
			@Override
			public void onClick(View vew) 
			{
				if (m_loaderPPV == null) 
				{
		            LogEx.d("Ordered", "m_loaderPPV is null!");
		            return;
				}
				//记录需要打开的栏目id,内容id。
				Map<String,Object> mapPPV = m_loaderPPV.getData(m_iClickPosition, null);
				if(mapPPV != null)
				{
					String contentType = mapPPV.get("ordered_rsp_contenttype").toString();
					String strColumCode = mapPPV.get("ordered_rsp_columnid").toString();
					LogEx.d("Ordered", "contentType = "+contentType);
					// Anything other than a series row is only logged, so channel and plain VOD
					// rows do not open the detail page.
					if (!m_trTvShowType.equals(contentType))
					{
	                    LogEx.d("Ordered", "TVSHOWTYPE not equals to contentType!");
					}
	                else 
	                {
	    				boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumCode);
	    				if(bisLock)
	    				{
        					ColumnUnlockDialog mCondDialog;
        					mCondDialog = new ColumnUnlockDialog(getParent(), new ColumnUnlockDialog.ICallBackOfColumnUnlock() {
								
								@Override
								public void showResultOfColumnUnlock(int iResultCode) {
									if (iResultCode == 0) 
									{
										skipToVodDetailActivity(m_iClickPosition);
									}
								}

								@Override
							    public void setParams(Map<String, Object> m_maps) {}
							});
        					mCondDialog.showColumnUnlockDialog(null);
	    				}
	    				else
	    				{
	    					skipToVodDetailActivity(m_iClickPosition);
	    				}
					}              		        
				}
			}
		}
		
		/**
		 * 获取条目对象（不使用）
		 * 
		 * @param iItemPosition
		 * @return
		 */
		@Override
		public Object getItem(int iItemPosition)
		{
			return null;
		}

		@Override
		public long getItemId(int iItemPosition)
		{
			return 0L;
		}

		/**
		 * 按钮点击事件监听类
		 *
		 */
		class PlayClickListener implements View.OnClickListener
		{
			/**
			 * The position captured at bind time; the adapter replaces the listener on every bind.
			 */
			private int iPosition = 0;

			public PlayClickListener(int position)
			{
				this.iPosition = position;
			}

			@Override
			public void onClick(View v) {
					// One listener class serves the HD, SD, trailer, trailer brother and channel
					// buttons and tells them apart by view id.
					switch (v.getId())
					{
					case R.id.order_childlayout_btn_watch_HD:
	                	// 限制连续点击
	            		if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) 
	            		{
	        				LogEx.w("Ordered", "Can't click more than 1 time in 500 ms!");
	        				return;
	        			}
	                	// Math.abs also catches a clock that moved back. Clicks at t and t+300 ms
	                	// give a gap of 300 <= 500, so the second is dropped; a click at t+600 ms
	                	// is accepted.
	                	mlLastClickTime = System.currentTimeMillis();
						m_isCheckClick = true;
						// Looks the detail up by the VOD code "columnid|contentcode" first. A
						// series row's detail is stored under its episode program code instead, so
						// the second lookup uses m_loaderSeriesDetail's code.
						Map<String, Object> tempMap = (Map<String, Object>) m_mapDetailTOPlay.get(m_loaderVODDetailButTV.getCodeByItemPos(iPosition)+"HDDetail");
						if (tempMap == null) 
						{
							// 电视顺序栏目的详情由m_loaderSeriesDetail保存
							 tempMap = (Map<String, Object>) m_mapDetailTOPlay.get(m_loaderSeriesDetail.getCodeByItemPos(iPosition)+"HDDetail");
	
							 // The column code is the part before "|" in the row's code; split
							 // takes a regex, so the bar is escaped: "C1|P9" gives "C1".
							 String strColumnCode = m_loaderVODDetailButTV.getCodeByItemPos(iPosition).split("\\|")[0];
							 boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
							 if(bisLock)
							 {
								 if(m_ColumnUnlockDialogOfVODHD != null)
								 {
	            					// Saved before the dialog opens, because the unlock callback
	            					// plays m_mapTempRsult and not the row.
	            					m_mapTempRsult = tempMap;
	            					m_ColumnUnlockDialogOfVODHD.showColumnUnlockDialog(null);
								 }
							}
							else
							{
								CommUtil.onWatchPostive(m_basePlayerMgr, tempMap, getParent(), true);
							}
						}
						else if(tempMap != null)
						{
				        //播放
		        			String strColumnCode = m_loaderVODDetailButTV.getCodeByItemPos(iPosition).split("\\|")[0];
		        			boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
		        			if(bisLock)
		        			{
		        					//栏目加锁，显示解锁对话框
		        					m_mapTempRsult = tempMap;
		        					m_ColumnUnlockDialogOfVODHD.showColumnUnlockDialog(null);
		        				}
		        				else
		        				{
		        					CommUtil.onWatchPostive(m_basePlayerMgr, tempMap, getParent(), true);
		        				}
		        		}
						m_isCheckClick = false;
						break;
					case R.id.order_childlayout_btn_watch_SD:
	                	// 限制连续点击
	            		if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) 
	            		{
	        				LogEx.w("Ordered", "Can't click more than 1 time in 500 ms!");
	        				return;
	        			}
	                	mlLastClickTime = System.currentTimeMillis();
						m_isCheckClick = true;
						// Looks up the SD detail in the same two steps as HD, first by the VOD
						// code and then by the series episode code.
						Map<String, Object> tempMap1 = (Map<String, Object>) m_mapDetailTOPlay.get(m_loaderVODDetailButTV.getCodeByItemPos(iPosition)+"SDDetail");
						if (tempMap1 == null) 
						{
							// 电视顺序栏目的详情由m_loaderSeriesDetail保存
							 tempMap1 = (Map<String, Object>) m_mapDetailTOPlay.get(m_loaderSeriesDetail.getCodeByItemPos(iPosition)+"SDDetail");
	
							 String strColumnCode = m_loaderVODDetailButTV.getCodeByItemPos(iPosition).split("\\|")[0];
							 boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
							 if(bisLock)
							 {
								 if(m_ColumnUnlockDialogOfVODHD != null)
								 {
	            					m_mapTempRsult = tempMap1;
	            					m_ColumnUnlockDialogOfVODHD.showColumnUnlockDialog(null);
								 }
							}
							else
							{
								CommUtil.onWatchPostive(m_basePlayerMgr, tempMap1, getParent(), true);
							}
						}
						else if(tempMap1 != null)
						{
				        //播放
		        			String strColumnCode = m_loaderVODDetailButTV.getCodeByItemPos(iPosition).split("\\|")[0];
		        			boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
		        			if(bisLock)
		        			{
		        				if(m_ColumnUnlockDialogOfVODSD != null)
		        				{
		        					//栏目加锁，显示解锁对话框
		        					m_mapTempRsult = tempMap1;
		        					m_ColumnUnlockDialogOfVODSD.showColumnUnlockDialog(null);
		        				}
		        			}
		        			else
		        			{
		        				CommUtil.onWatchPostive(m_basePlayerMgr, tempMap1, getParent(), true);
		        			}
		        		}
						m_isCheckClick = false;
						break;
					case R.id.order_childlayout_btn_watch_trailer:
					case R.id.order_childlayout_btn_watch_trailer_brother:
	                	// 限制连续点击
	                	if (Math.abs(
	                			System.currentTimeMillis() - mlLastClickTime) <= 500L) 
	                	{
	                		LogEx.w("Ordered", "Can't click more than 1 time in 500 ms!");
	                		return;
	                	}
	                	mlLastClickTime = System.currentTimeMillis();
						// 播放试播
						String key_trailDetail = iPosition + M_STR_PLAYTRAIL_KEY;
						// The trailer detail is stored per position by the detail loaders'
						// showView, so this key matches only when the row was shown at this
						// position.
						Map<String, Object> tempMap_trail = (Map<String, Object>) m_mapDetailTOPlay.get(key_trailDetail);
						String strColumnCode = m_loaderVODDetailButTV.getCodeByItemPos(iPosition).split("\\|")[0];
						 if (tempMap_trail == null) 
						 {
							 tempMap_trail = (Map<String, Object>) m_mapDetailTOPlay.get(key_trailDetail);
							 strColumnCode = m_loaderSeriesDetail.getCodeByItemPos(iPosition);
	            			m_isCheckClick = false;
						 }
						 // A locked column opens the trailer unlock dialog with the trailer map
						 // saved; otherwise the trailer plays at once.
						 boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
						 if(bisLock)
						 {
							 if(m_ColumnUnlockDialogOfVODTrailer != null)
							 {
								// 播放时position可能已改变，先保存要播放的数据
	        					m_mapTempRsult = tempMap_trail;
	        					m_ColumnUnlockDialogOfVODTrailer.showColumnUnlockDialog(null);
							 }
						}
						else
						{
							CommUtil.playTrailer(m_basePlayerMgr, tempMap_trail, getParent(), true);
						}
	        			m_isCheckClick = false;
						break;
					case R.id.favorite_childlayout_btn_watch_tv:
	                	// 限制连续点击
	            		if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) 
	            		{
	        				LogEx.w("Favorite", "Can't click more than 1 time in 500 ms!");
	        				return;
	        			}
	                	mlLastClickTime = System.currentTimeMillis();
						m_isCheckClick = true;
						// The channel info result 0 carries the definition and rating that
						// onUpdateResult copied from the first fitting result.
						List<Map<String, Object>> listResults = m_subLoaderChannelInfo.getData(iPosition, null);
		            	{
		                	// These stay "" when channel info has not loaded, and the bundle is
		                	// still sent with empty values.
		                	String strDefinitionForTV = "";
		                	String strRatingIdForTV = "";
			                String strAdvertiseContent = "";
			                String strChannelName = "";
			                String strURI4DLNA = "";
		
		                	if (listResults != null && listResults.size() >= 1 && listResults.get(0) != null)
		            		{
		                    strDefinitionForTV = listResults.get(0).get("tv_definition").toString();
		                    strRatingIdForTV = listResults.get(0).get("tv_ratingid").toString();
		                    strAdvertiseContent = listResults.get(0).get("tv_advertisecontent").toString();
	                        strChannelName = listResults.get(0).get("tv_channelname").toString();
	                        strURI4DLNA = URI4DLNAManager.getTvURI4DLNA(listResults.get(0));
		            		}
		                	// A missing PPV row ends the click without playing.
		                	Map<String,Object> mapTVFavorite = m_loaderPPV.getData(iPosition, null);
		                	if(mapTVFavorite == null)
		                	{
		                		m_isCheckClick = false;
		                		break;
		                	}
			                Map<String, String> bundle = new HashMap<String, String>();
			        		// The content type is TV, and the media service is fixed at "2"
			        		// whatever mode the channel info matched.
			        		bundle.put("auth_contenttype", String.valueOf(ContentType.TYPE_CONTENT_TV.getIntValue()));
							bundle.put("auth_columncode", mapTVFavorite.get("ordered_rsp_columnid").toString());
							bundle.put("auth_programcode", mapTVFavorite.get("ordered_rsp_contentcode").toString());
			        		bundle.put("auth_definition", strDefinitionForTV);
			        		bundle.put("tv_channelcode", mapTVFavorite.get("ordered_rsp_contentcode").toString());
			        		bundle.put("tv_columncode", mapTVFavorite.get("ordered_rsp_columnid").toString());
			        		bundle.put("tv_mediaservice", "2");
		                    bundle.put("tv_channelname", strChannelName);
							bundle.put("tv_definition", strDefinitionForTV);
			                bundle.put("currentlevel", strRatingIdForTV);
			                //DLNA播放地址参数
				    		bundle.put("playuri4dlna", strURI4DLNA);
							bundle.put("tv_advertisecontent", strAdvertiseContent);
				            if (m_basePlayerMgr != null) 
				            {
				            	// Starts playback with the bundle, the play toast texts and the
				            	// parent activity; a null manager is only logged.
				            	m_basePlayerMgr.startPlay(bundle, PlayToast.getPlayToastMap(OrderedActivity.this), getParent(), classPlay, true);
				            } 
				            else 
				            {
				            	LogEx.w("Favorite", "m_basePlayerMgr == null");
				            }
		            	}
		            	m_isCheckClick = false;
						break;
					default:
						break;

					}
			}
		}
	}
	
	
	/**
	 * ViewHolder <BR/>
	 * 作用：承载列表项的控件对象<BR/>
	 * 
	 *
	 */
	class ViewHolder extends CommonViewHolder
	{
		//有锁时隐藏的列表信息
		RelativeLayout m_ordered_information;
		ImageView m_ordered_poster;
		ClickMarqueeRegularTextView m_ordered_name1;
		ClickMarqueeRegularTextView m_ordered_shortitle;
		ClickMarqueeRegularTextView m_ordered_gener;
		ClickMarqueeRegularTextView m_ordered_year;
		ClickMarqueeRegularTextView m_ordered_country;
		ClickMarqueeRegularTextView m_ordered_createtime;
		ClickMarqueeRegularTextView m_ordered_timeLength;
		
		/**
		 * The trailer has two slots: the main one shows when the row has HD detail and an HD
		 * definition, and the brother when it does not.
		 */
		Button m_ordered_trailButton;
		Button m_ordered_trailButtonBrother;
		/**
		 * A WatchBtn takes its state from a WatchBtnInfo through setBtnInfo once auth has decided.
		 */
		WatchBtn m_ordered_watchHD;
		WatchBtn m_ordered_watchSD;

		ImageView m_ivewChannelPoster;  //频道背景图
		RelativeLayout m_rlayoutTV;  // 电视频道
		ClickMarqueeRegularTextView m_tvewChannelProgramName1;
		ClickMarqueeRegularTextView m_tvewChannelProgramName2;
		Button m_btnPlayChannel;
		RelativeLayout m_ordered_vod;// 点播节目
		RelativeLayout m_relSDTrail;
	}

	/**
	 * Loads the bookmarked episode's detail for series rows. Its code is the episode program code
	 * alone, so its m_mapAuthInfo and m_mapDetailTOPlay keys differ from the VOD loader's
	 * "column|content" keys.
	 */
	class OrderedTVVODSubListDataLoader extends SubListDataLoader implements HDSDAuthMgr.IHDSDAuthMgr
	{
		
		OrderedTVVODSubListDataLoader(List<String> temp)
		{
			super(temp);
			
		}

		@Override
		public void showHDAuthView(CommonViewHolder viewHolder,
				Map<String, Object> mapDetailResult,
				Map<String, Object> mapAuthResult)
		{
			LogEx.d("Ordered", "m_loaderSeriesDetail showHDAuthView() starts");
			ViewHolder vodViewHolder = (ViewHolder)viewHolder;
			if (mapDetailResult == null || mapAuthResult == null)
			{
				LogEx.d("Ordered", "showHDAuthView()   mapDetailResult is null or mapAuthResult is null ");
				vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
				return;
			}

			// Cached under "<programcode>HDBtnInfo". Apart from these keys, the HD decision
			// follows the VOD loader's showHDAuthView.
			WatchBtnInfo btnInfo = (WatchBtnInfo) m_mapAuthInfo.get(getCodeByResultMap(mapDetailResult) + "HDBtnInfo");
			if (btnInfo == null)
			{
				btnInfo = new WatchBtnInfo();
				IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, OrderedActivity.this.getApplicationContext());
			}
			String strMediaservice = mapDetailResult.get("vod_mediaservice").toString();
			LogEx.d("Ordered", "showHDAuthView()   strMediaservice" + strMediaservice);
			if (btnInfo != null && (Integer.parseInt(strMediaservice) & 2) == 2)
			{
				m_mapAuthInfo.put(getCodeByResultMap(mapDetailResult) + "HDBtnInfo", btnInfo);
			}
			// 鉴权结果只在与当前显示的列表项一致时才更新显示
			if (getCodeByResultMap(mapDetailResult) != null && getCodeByResultMap(mapDetailResult).equals(getCodeByItemPos(vodViewHolder.m_iPosition)))
			{
				// getCodeByItemPos gives the bookmarked episode's program code, so the button
				// changes only when the auth answer is for the episode the row shows now.
				String strDefinition = m_loaderPPV.getData(viewHolder.m_iPosition, null).get("ordered_rsp_definitions").toString();
				if (btnInfo != null && isHasHDefinition(strDefinition, vodViewHolder.m_iPosition) && (Integer.parseInt(strMediaservice) & 2) == 2)
				{
					LogEx.d("Ordered", "showHDAuthView()  btnInfo is  not null");
					LogEx.d("Ordered", "showHDAuthView()  mapAuthInfo  btnInfo key"+getCodeByResultMap(mapDetailResult)+viewHolder.m_iPosition+"HDBtnInfo");
					vodViewHolder.m_ordered_watchHD.setBtnInfo(btnInfo);
				}
				else
				{
					vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
					// When HD is hidden and the trailer button is showing, the trailer moves to
					// the brother slot, as in the VOD loader.
					if (vodViewHolder.m_ordered_trailButton.getVisibility() == View.VISIBLE)
					{
						vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.VISIBLE);
					}
					vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
				}
			}
			else
			{
				LogEx.d("Ordered", "showHDAuthView()   btnInfo is null ");
				vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
			}
			// Stored under the episode program code, which the HD click reads through
			// m_loaderSeriesDetail.getCodeByItemPos.
			m_mapDetailTOPlay.put(getCodeByResultMap(mapDetailResult) + "HDDetail", mapDetailResult);
			LogEx.d("Ordered", "m_loaderSeriesDetail showHDAuthView() ends");
		}

		@Override
		public void showSDAuthView(CommonViewHolder viewHolder,
				Map<String, Object> mapDetailResult,
				Map<String, Object> mapAuthResult)
		{
			LogEx.d("Ordered", "m_loaderSeriesDetail showSDAuthView() starts");
			ViewHolder vodViewHolder = (ViewHolder)viewHolder;
			if (mapDetailResult == null || mapAuthResult == null)
			{
				LogEx.d("Ordered", "showSDAuthView()   mapDetailResult is null or mapAuthResult is null ");
				vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
				return;
			}

			// The SD path mirrors the HD one with the SD keys and isHasSDDefinition, and leaves
			// the trailer buttons alone.
			WatchBtnInfo btnInfo = (WatchBtnInfo) m_mapAuthInfo.get(getCodeByResultMap(mapDetailResult) + "SDBtnInfo");
			if (btnInfo == null)
			{
				btnInfo = new WatchBtnInfo();
				IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, OrderedActivity.this.getApplicationContext());
			}
			String strMediaservice = mapDetailResult.get("vod_mediaservice").toString();
			if (btnInfo != null && (Integer.parseInt(strMediaservice) & 2) == 2)
			{
				m_mapAuthInfo.put(getCodeByResultMap(mapDetailResult) + "SDBtnInfo", btnInfo);
			}
			// 鉴权结果只在与当前显示的列表项一致时才更新显示
			if (getCodeByResultMap(mapDetailResult) != null && getCodeByResultMap(mapDetailResult).equals(getCodeByItemPos(vodViewHolder.m_iPosition)))
			{
				String strDefinition = m_loaderPPV.getData(viewHolder.m_iPosition, null).get("ordered_rsp_definitions").toString();
				LogEx.d("Ordered", "showSDAuthView()   strMediaservice" + strMediaservice);
				if (btnInfo != null && isHasSDDefinition(strDefinition, vodViewHolder.m_iPosition) && (Integer.parseInt(strMediaservice) & 2) == 2)
				{
					LogEx.d("Ordered", "showSDAuthView()  btnInfo is  not null");
					LogEx.d("Ordered", "showSDAuthView()  mapAuthInfo  btnInfo key"+getCodeByResultMap(mapDetailResult)+viewHolder.m_iPosition+"SDBtnInfo");
					vodViewHolder.m_ordered_watchSD.setBtnInfo(btnInfo);
				}
				else
				{
					vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
				}
			}
			else
			{
				LogEx.d("Ordered", "showSDAuthView()   btnInfo is null ");
				vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
			}
			m_mapDetailTOPlay.put(getCodeByResultMap(mapDetailResult) + "SDDetail", mapDetailResult);
			LogEx.d("Ordered", "m_loaderSeriesDetail showSDAuthView() ends");
		}


		/**
		 * Needs both the episode list for the row and a stored bookmark, and returns null until
		 * the bookmark loader has stored one. The bookmark is an index into the episode list: "0"
		 * requests the first episode's detail, as does a bookmark at or beyond the list size.
		 */
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex)
		{			
			BaseRequest req = null;
			LogEx.d("Ordered", "m_loaderSeriesDetail getRequest() starts");
			List<Map<String, Object>> seriesList = m_loaderTVSerisList.getData(iStartIndex,null);
			
			if(seriesList == null || seriesList.size() <=0)
			{
				LogEx.d("Ordered", "m_loaderSeriesDetail getRequest() seriesList is null");
				return null;			
			}
			String strBookPoint = m_mapBookmark.get(String.valueOf(iStartIndex));
			if(StringUtil.isEmptyString(strBookPoint))
			{
				LogEx.d("Ordered", "m_loaderSeriesDetail getRequest() strBookPoint  is null");
				return null;			
			}
			if(StringUtil.isEmptyString(strBookPoint) || Integer.parseInt(strBookPoint) >= seriesList.size())
			{
				strBookPoint = "0";
			}
			Map<String, Object> bookMarkSerisMap = seriesList.get(Integer.parseInt(strBookPoint));
			if(bookMarkSerisMap == null)
			{
				LogEx.d("Ordered", "m_loaderSeriesDetail getRequest() bookMarkSerisMap  is null");
				return null;			
			}
			req = new BaseRequest();
			// Only the episode program code is sent, under message code 1500, so the detail
			// depends only on which episode the bookmark picked.
			req.setMsgCode(1500);
			Map<String,String> mapParams = req.getRequestParamsMap();
			if(mapParams != null)
			{
				mapParams.clear();
				mapParams.put("vod_programcode",bookMarkSerisMap.get("vod_programcode").toString());
				LogEx.d("Ordered", "m_loaderSeriesDetail getRequest() req.setMsgCode1500");
				LogEx.d("Ordered", "m_loaderSeriesDetail getRequest() req.setProgramcode"+bookMarkSerisMap.get("vod_programcode").toString());
			}
			LogEx.d("Ordered", "m_loaderSeriesDetail getRequest() ends");
			return req;
		}
		
		@Override
		public void showView(CommonViewHolder viewHolder,
				List<Map<String, Object>> listResults)
		{
			if (listResults == null && isDataQueryed(viewHolder.m_iPosition)) 
			{
				m_loaderPPV.hideData(viewHolder.m_iPosition);
				m_orderedListAdapter.notifyDataSetChanged();
				return;
			} 
			else
			{
				LogEx.d("Ordered", "m_loaderSeriesDetail showView() starts");
				LogEx.d("Ordered", "m_loaderSeriesDetail showView() viewHolder.position"+viewHolder.m_iPosition);
				ViewHolder vodViewHolder = (ViewHolder)viewHolder;
				
				if(listResults != null && listResults.size() > 0 && listResults.get(0) != null)
				{
					// The lock check takes the episode's vod_programcode; a locked result only
					// changes the poster and titles, and auth continues below.
					String strColumnCode = (String) listResults.get(0).get("vod_programcode");
					boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
					if(bisLock)
					{
						showVodLockedData(vodViewHolder);
					}					

					// The auth manager key is the program code followed by the row position, for
					// example "P9" at row 4 gives "P94".
					String strCode = getCodeByResultMap(listResults.get(0))+viewHolder.m_iPosition;
					HDSDAuthMgr item = (HDSDAuthMgr)m_mapAuthInfo.get(strCode);
					vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
				    vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);
					LogEx.d("Ordered", "strCode"+strCode);
					// The row's definition from its PPV map decides HD and SD visibility here, the
					// same way as for VOD rows.
					String strDefinitions = m_loaderPPV.getData(viewHolder.m_iPosition, null).get("ordered_rsp_definitions").toString();
					if(item == null)
			     	{
						LogEx.d("Ordered", "m_loaderSeriesDetail showView()    item is null  first auth");
						LogEx.d("Ordered", " strCode = "+strCode);
						item = new HDSDAuthMgr(this); //主要记录是否有HDDetail和SDDetail。
						item.isContainSDorHDDetail(listResults);
			           if(item.isHasHDDetail() == false)
				      {
							LogEx.d("Ordered", "m_loaderSeriesDetail showView()  is has not HDDetail");

				         	vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
					  }
			          else
					  {
							if (isHasHDefinition(strDefinitions, vodViewHolder.m_iPosition))
							{
							   vodViewHolder.m_ordered_watchHD.setVisibility(View.INVISIBLE);
							}
							vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
							LogEx.d("Ordered", "m_loaderSeriesDetail showView()   has  HDDetail");
					  }
					  if (item.isHasSDDetail() && isHasSDDefinition(strDefinitions, vodViewHolder.m_iPosition))
					  {
						LogEx.d("Ordered", "m_loaderSeriesDetail showView()   has  SDDetail");
						vodViewHolder.m_ordered_watchSD.setVisibility(View.INVISIBLE);
					  }
	
					  m_mapAuthInfo.put(strCode,item);
					  item.showAuthInfo(listResults, vodViewHolder);
			     	}
					else//不止首次鉴权
					{
						LogEx.d("Ordered", "m_loaderSeriesDetail showView()    item is not null  more than first auth");
						
						if(item.isHasHDDetail() == false)
						{
							LogEx.d("Ordered", "m_loaderSeriesDetail showView()   has not  HDDetail");
					       	vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
					    }
						else
						{
							LogEx.d("Ordered", "m_loaderSeriesDetail showView()   has   HDDetail");
							if (isHasHDefinition(strDefinitions, vodViewHolder.m_iPosition))
							{
							  vodViewHolder.m_ordered_watchHD.setVisibility(View.INVISIBLE);
							}
							vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
					   }
	
					   if (item.isHasSDDetail() && isHasSDDefinition(strDefinitions, vodViewHolder.m_iPosition))
					   {
					          LogEx.d("Ordered", "m_loaderSeriesDetail showView()   has   SDDetail");
					          vodViewHolder.m_ordered_watchSD.setVisibility(View.INVISIBLE);
					   }
						   //更新
				      String btnHDInfoKey = getCodeByResultMap(listResults.get(0)) + "HDBtnInfo";
				      WatchBtnInfo btnHDInfo = (WatchBtnInfo) m_mapAuthInfo.get(btnHDInfoKey);
				      String btnSDInfoKey = getCodeByResultMap(listResults.get(0))+ "SDBtnInfo";
					  WatchBtnInfo btnSDInfo = (WatchBtnInfo) m_mapAuthInfo.get(btnSDInfoKey);
					  // Unlike the VOD loader, the cached infos are applied here without checking
					  // the definition, although visibility above still depends on it.
					  if (btnHDInfo != null)
				      {
				    	  LogEx.d("Ordered", "btnHDInfo is not null");
						  vodViewHolder.m_ordered_watchHD.setBtnInfo(btnHDInfo);
				      }
			          if (btnSDInfo != null)
			          {
			        	  LogEx.d("Ordered", "btnSDInfo is not null");
			        	  vodViewHolder.m_ordered_watchSD.setBtnInfo(btnSDInfo);
			           }
					}
					// 试播按钮的显示与鉴权分开处理
					Map<String,Object> map_trailDetail = (Map<String, Object>) listResults.get(0).get(M_STR_PLAYTRAIL_KEY);
					String str_keyTrailDetail = vodViewHolder.m_iPosition + M_STR_PLAYTRAIL_KEY;
					// Bit 2 of the trailer's media service decides: "3" shows a trailer button and
					// "1" hides both slots.
					if(map_trailDetail == null || StringUtil.isEmptyString(map_trailDetail.get("vod_mediaservice").toString()) || (Integer.parseInt(map_trailDetail.get("vod_mediaservice").toString())& 2) != 2)
					{
						LogEx.d("Ordered", "vodViewHolder.m_ordered_trailButton  gone");
						
						vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
						vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);

					}
					else
					{
						LogEx.d("Ordered", "vodViewHolder.m_ordered_trailButton  visible");
						if(m_mapDetailTOPlay.get(str_keyTrailDetail) == null)
						{
							m_mapDetailTOPlay.put(str_keyTrailDetail, map_trailDetail);
						}
						// item is non-null here, since both branches above leave an auth manager
						// in it.
						if(item.isHasHDDetail() && isHasHDefinition(strDefinitions, vodViewHolder.m_iPosition))
					    {
						   vodViewHolder.m_ordered_trailButton.setVisibility(View.VISIBLE);
						   vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
					    }
						else
						{
							vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.VISIBLE);
							vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
						}
					}
				} 
				else
				{
					LogEx.d("Ordered", "listResults is null");
					vodViewHolder.m_ordered_trailButton.setVisibility(View.GONE);
					vodViewHolder.m_ordered_trailButtonBrother.setVisibility(View.GONE);
					vodViewHolder.m_ordered_watchHD.setVisibility(View.GONE);
					vodViewHolder.m_ordered_watchSD.setVisibility(View.GONE);

				}
				
				LogEx.d("Ordered", "m_loaderSeriesDetail showView() ends");
			}
		}

		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) 
		{
			LogEx.d("Ordered", "m_loaderSeriesDetail getCodeByResultMap() starts");
			if (mapResults == null) 
			{
				LogEx.d("Ordered", "mapResults is  null");
				return null;
			}
			LogEx.d("Ordered", "m_loaderSeriesDetail getCodeByResultMap() return values "+mapResults.get("vod_programcode").toString());
			LogEx.d("Ordered", "m_loaderSeriesDetail getCodeByResultMap() ends");
			// The program code alone is the key here, so detail and button info entries read
			// "P9HDDetail" and "P9HDBtnInfo".
			return mapResults.get("vod_programcode").toString();
		}

		/**
		 * Picks the bookmarked episode of the row, or the first when no bookmark is stored or the
		 * bookmark is past the last episode. It
		 * returns that episode's program code, so play clicks find the details stored under the
		 * same code.
		 */
		@Override
		public String getCodeByItemPos(int iItemPos) 
		{
			LogEx.d("Ordered", "m_loaderSeriesDetail getCodeByItemPos() starts");
			List<Map<String,Object>> seriesList = null;
			if(m_loaderTVSerisList != null)
			{
				seriesList = m_loaderTVSerisList.getData(iItemPos, null);
			}
			if(seriesList == null || seriesList.size() <=0)
			{
				LogEx.d("Ordered", "seriesList is null");
				return null;			
			}
			String bookPoint = m_mapBookmark.get(String.valueOf(iItemPos));
			// A bookmark of "3" with five episodes picks episode index 3, and a bookmark of "5"
			// with five episodes falls back to index 0.
			if(StringUtil.isEmptyString(bookPoint) || Integer.parseInt(bookPoint) >= seriesList.size())
			{
				bookPoint = "0";
			}
			Map<String, Object> bookMarkSerisMap = seriesList.get(Integer.parseInt(bookPoint));
			if(bookMarkSerisMap == null)
			{
				LogEx.d("Ordered", "bookMarkSerisMap is null");
				return null;			
			}
			else
			{
				LogEx.d("Ordered", "m_loaderSeriesDetail getCodeByItemPos() return  values"+bookMarkSerisMap.get("vod_programcode").toString());
				LogEx.d("Ordered", "m_loaderSeriesDetail getCodeByItemPos() ends");
				return bookMarkSerisMap.get("vod_programcode").toString();
			}
		}

		/**
		 * Stores the same trailer value, computed from the whole result list, in every episode
		 * detail map.
		 */
		@Override
		public void onUpdateResult(List<Map<String, Object>> listResults) 
		{
			LogEx.d("Ordered", "m_loaderSeriesDetail onUpdateResult() starts");
			if(listResults != null && listResults.size() > 0 )
			{
				for(int i = 0;i < listResults.size(); i++)
				{
					listResults.get(i).put(M_STR_PLAYTRAIL_KEY, IPTVClientUtil.needShowTrailer(listResults));
				}
			}
			LogEx.d("Ordered", "m_loaderSeriesDetail onUpdateResult() ends");
		}

		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {}
		
	}
	
}
