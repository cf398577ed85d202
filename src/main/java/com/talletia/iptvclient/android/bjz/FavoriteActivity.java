/*
 * Shows the user's saved favorites in one list, with channel favorites first and on-demand program
 * and series favorites after them, and lets the user play or delete each one. onCreate starts the
 * channel favorites loader. When its first page arrives, that loader starts the on-demand
 * favorites loader, and both refresh one shared adapter. Adapter positions below the channel count
 * map straight to channel rows; higher positions map to on-demand rows after subtracting that
 * count. Each row fills in through sub-loaders for channel info, upcoming programs, program detail
 * and series detail, which pair results with rows by column and content codes. m_mapParams records
 * which locked on-demand row has been unlocked so its content and play buttons show, and deletes
 * go through a confirm dialog, the shared m_repDel request and m_loaderDel, which removes the
 * matching row on success.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LocalTimeUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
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
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.PlayToast;
import com.talletia.iptvclient.android.iptvclient.activity.helper.ColumnUnlockDialog;
import com.talletia.iptvclient.android.iptvclient.activity.helper.CommUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏Activity类
 */
public class FavoriteActivity extends IPTVClientBaseActivity {
	/**
	 * Marker key written into the first channel-info result when a usable stream type is found for
	 * the current client configuration; the channel showView shows the play button only when this
	 * key holds "true".
	 */
	private static final String HAS_HLS = "HasHls";

	/**
	 * Bundle key that carries the rating level to the player when a trailer is played.
	 */
	private static final String CURRENTLEVEL = "currentlevel";

	/**
	 * Value sent as tv_mediaservices in every channel-info request built by
	 * m_subLoaderChannelInfo.
	 */
	private static final String TV_MEDIASERVICE_HLS_AND_RTSP = "3";

	/** 播放器实例*/
	private BasePlayerMgr m_basePlayerMgr;

	/** 海报路径*/
	private static final String POSTER_PATH = "posterpath";

	/** VOD试看定义*/
	private static final String TRAILER_DEFINITION = "TrailerDefini";

	/** Trailermediaservice*/
	private static final String TRAILER_MEDIASERVICE = "Trailermediaservice";

	/** Trailerratingid*/
	private static final String TRAILER_RATING_ID = "Trailerratingid";

	/** ProgramCode*/
	private static final String TRAILER_PROGRAMCODE = "ProgramCode";

	/** LISTVIEW列表*/
	private ListView m_lvewCollection;

	/** 收藏列表适配器*/
	private FavoriteListAdapter m_favoriteListAdapter;

	/**
	 * Favorite type sent in the channel favorites request.
	 */
	private static final String STRING_FAVORITE_TYPE_CHANNEL = "5";

	/**
	 * Favorite type for series. It picks which detail loader draws an on-demand row and which rows
	 * go into each detail request.
	 */
	private static final String STRING_FAVORITE_TYPE_SERIES = "4";

	/**
	 * Favorite type for single programs, requested together with the series type by the on-demand
	 * favorites loader.
	 */
	private static final String STRING_FAVORITE_TYPE_PROGRAM = "1";

	/**
	 * Pattern used to format the UTC start and end of the preview request and to parse the UTC
	 * times in each preview result.
	 */
	private static final String TIME_FROMAT_NORMAL = "yyyy.MM.dd HH:mm:ss";

	private static final String TIME_FROMAT_YEAR_MOUTH_DAY = "yyyy.MM.dd";

	/**
	 * Key under which each preview item stores its display text, built as "HH:mm-HH:mm  name" in
	 * onUpdateResultItem.
	 */
	private static final String TV_PREVEW_LIST = "showdata";

	/** 按钮和详情的MAP*/
	private Map<String, Object> m_mapDetailAndBtnInfo = new HashMap<>();

	/** 电视收藏获取到的返回码*/
	private int m_iReturncodeForTV = 0;

	/** 点播收藏获取到的返回码*/
	private int m_iReturncodeForVOD = 0;

	/** 删除请求*/
	private BaseRequest m_repDel = null;

	/** 按钮是否被点击*/
	private boolean m_bIsBtnClicked = false;

	/** 确定对话框是否显示*/
	private boolean m_isComfirmDialogShow = false;

	/** 记录用户上一次点击事件的时间值*/
	private long mlLastClickTime = 0;

	/** 记录解锁按钮行数*/
	private int mnLockedLineNum = -1;

	/** 点播解锁HD*/
	private ColumnUnlockDialog m_ColumnUnlockDialogOfVODHD = null;

	/** 点播解锁SD*/
	private ColumnUnlockDialog m_ColumnUnlockDialogOfVODSD = null;

	/** 点播解锁试看*/
	private ColumnUnlockDialog m_ColumnUnlockDialogOfVODTrailer = null;

	/** 点播解锁*/
	private ColumnUnlockDialog m_ColumnUnlockDialogOfVOD = null;

	/** 记录Map参数*/
	private Map<String, Object> m_mapParams = new HashMap<>();

	/** 记录点击位置*/
	private int mintPos;

	private String m_strcolunmCode;

	private String m_strcontentCode;

	/**
	 * Play bundle handed to the player when the trailer unlock dialog reports success.
	 */
	private Map<String, String> mTrailer;

	/** 点击收藏项时处理栏目解锁*/
	private class FavoriteResultOnItemClick implements View.OnClickListener {

		/** position*/
		private int m_iClickPosition;

		/**
		 * Keeps the adapter position, not the on-demand index; onClick subtracts the channel count
		 * itself.
		 */
		public FavoriteResultOnItemClick(int iClickPosition) {
			m_iClickPosition = iClickPosition;
		}

		/**
		 * Handles a tap on an on-demand row or its locked cover. Only positions at or past the
		 * channel count do anything. If the row's column is locked, it opens the unlock dialog for
		 * that row, unless the same row is already unlocked. Example: with 3 channel favorites,
		 * adapter position 5 reads on-demand item 2 and sends position 2 to the dialog.
		 */
		@Override
		public void onClick(View view) {
			LogEx.d("Favorite", "janedoe onClick start!");
			LogEx.d("Favorite", "janedoe m_iClickPosition = " + m_iClickPosition);
			LogEx.d("Favorite", "janedoe m_loaderTVFavorite.getCount() = " + m_loaderTVFavorite.getCount());
			// Remembers the tapped row so the button handlers and the auth-fail listeners can tell
			// whether a later tap lands on the row that holds the current unlock.
			mnLockedLineNum = m_iClickPosition;

			// Channel positions fall through with nothing done. A missing loader or a missing
			// favorite at the computed on-demand index ends the tap early.
			if (m_loaderTVFavorite.getCount() <= m_iClickPosition) {
				if (m_loaderVODFavorite == null) {
					LogEx.w("Favorite", "null == m_loaderVODFavorite");
					return;
				}

				Map<String, Object> mapVodFavorite = m_loaderVODFavorite.getData(m_iClickPosition
						- m_loaderTVFavorite.getCount(), null);
				if (mapVodFavorite == null) {
					LogEx.w("Favorite", "null == mapVodFavorite");
					return;
				}

				// 判断栏目是否被锁
				String strColumnCode = (String) mapVodFavorite.get("favorite_columncode");
				// The lock check uses the column code of the tapped favorite; an unlocked column
				// makes the tap a no-op.
				boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
				LogEx.d("Favorite", "bisLock = " + bisLock);

				if (bisLock) {
					// When some row is already unlocked, a tap on that same row returns at once,
					// so the dialog is not shown again. A tap on another row drops the old unlock
					// and redraws the list, so that row shows its locked cover again. The equals
					// call compares the stored value with a boxed Integer.
					if (!m_mapParams.isEmpty()) {
						if (m_mapParams.get("position").equals(
								m_iClickPosition - m_loaderTVFavorite.getCount())) {
							LogEx.w("Favorite", "m_iClickPosition = " + m_iClickPosition
									+ "; m_loaderTVFavorite.getCount() = " + m_loaderTVFavorite.getCount());
							return;
						} else {
							m_mapParams.clear();
							m_favoriteListAdapter.notifyDataSetChanged();
						}
					}

					// The dialog receives the on-demand index, not the adapter position. That is
					// the same index the click handlers compare against m_mapParams.
					Map<String, Object> maps = new HashMap<String, Object>();
					maps.put("position", m_iClickPosition - m_loaderTVFavorite.getCount());
					m_ColumnUnlockDialogOfVOD.showColumnUnlockDialog(maps);
				}
			}

		}
	}

	/**
	 * Turns a row into the locked look: blanks the genre, release, country and length texts, hides
	 * the info block, and puts the locked poster and the locked label in both name slots.
	 * Exceptions thrown by the views are printed and swallowed, so the row can be left partly
	 * updated.
	 */
	public void showVodLockedData(ViewHolder viewHolderCurrent) {
		LogEx.d("Favorite", " showVodLockedData Start");

		try {

			// 清空信息
			viewHolderCurrent.tvewGenre.setText(" ");
			viewHolderCurrent.tvewOnlineTime.setText(" ");
			viewHolderCurrent.tvewCountry.setText(" ");
			viewHolderCurrent.tvewTimeLong.setText(" ");
			// 不显示节目信息（上映时间 地区 时长）
			viewHolderCurrent.m_information.setVisibility(View.INVISIBLE);
			// 显示已锁
			viewHolderCurrent.m_ivewPosterVOD.setImageResource(R.drawable.vod_poster_locked);
			viewHolderCurrent.m_tvewProgramName1VOD.setText(this.getString(R.string.vod_column_locked));
			viewHolderCurrent.m_tvewProgramName2VOD.setText(this.getString(R.string.vod_column_locked));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Order matters. initialize builds the player and the unlock dialogs before any click can
	 * reach them, and bindWidget must find the list view before updateFavoriteList sets an adapter
	 * on it. The channel load is started last, and the on-demand load is chained from its
	 * first-page callback. Both detail sub-loaders get work mode 0 before any loading starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogEx.d("Favorite", "FavoriteActivity onCreate start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_activity_main);
		LogEx.i("Favorite", "Current Time is:-----------" + LocalTimeUtil.getCurrentTimeMillis());

		m_subFavoriteDetail.setWorkMode(0);
		m_loaderTVHeadBasicDetail.setWorkMode(0);

		initialize();
		bindWidget();
		setWidgetListener();

		// In demo mode the adapter is set at once and draws fixed rows. Otherwise it is created by
		// the first successful page in updateFavoriteList.
		if (ClientConst.IS_UI_DEMO_VERSION) {
			m_favoriteListAdapter = new FavoriteListAdapter(this);
			m_lvewCollection.setAdapter(m_favoriteListAdapter);
		}

		// 先加载电视收藏，完成后再加载点播收藏
		m_loaderTVFavorite.prepareFirstPageData();
		LogEx.d("Favorite", "FavoriteActivity onCreate end");
	}

	/** 初始化播放器和栏目解锁对话框*/
	private void initialize() {
		LogEx.d("Favorite", "FavoriteActivity initialize start");
		// One player manager serves every play path on this screen, including the unlock
		// callbacks. onDestroy cancels it and sets it to null, which the click handlers check
		// before playing.
		m_basePlayerMgr = new BasePlayerMgr();

		// 点击已锁条目时的解锁框
		m_ColumnUnlockDialogOfVOD = new ColumnUnlockDialog(getParent(),
				new ColumnUnlockDialog.ICallBackOfColumnUnlock() {

					// The row unlock dialog only logs its result here; the row content appears
					// through setParams instead.
					@Override
					public void showResultOfColumnUnlock(int iResultCode) {
						LogEx.d("Favorite", "iResultCode = " + iResultCode);
						if (iResultCode != 0) {
							LogEx.w("Favorite", "iResultCode = " + iResultCode);
						}
					}

					// Whatever map the dialog hands back replaces m_mapParams. The refresh then
					// lets the program-detail showView compare its "position" with each row and
					// reveal the row that matches. Later clear() calls empty this same map object.
					@Override
					public void setParams(Map<String, Object> m_maps) {
						LogEx.d("Favorite", "setParams start");
						m_mapParams = m_maps;
						m_favoriteListAdapter.notifyDataSetChanged();
					}
				});

		// HD播放的解锁框
		m_ColumnUnlockDialogOfVODHD = new ColumnUnlockDialog(getParent(),
				new ColumnUnlockDialog.ICallBackOfColumnUnlock() {

					// On a successful unlock (code 0), plays the HD detail that showHDAuthView
					// stored for the on-demand row at mintPos. The key is that row's
					// "column|content" code plus "HDDetail"; for column c1 and content p9 it is
					// "c1|p9HDDetail". The last flag is false, as in the click paths for an
					// already-unlocked row.
					@Override
					public void showResultOfColumnUnlock(int iResultCode) {
						LogEx.d("Favorite", "iResultCode = " + iResultCode);
						if (iResultCode != 0) {
							LogEx.w("Favorite", "iResultCode = " + iResultCode);
						} else {
							CommUtil.onWatchPostive(
									m_basePlayerMgr,
									(Map) m_mapDetailAndBtnInfo.get(m_subFavoriteDetail.getCodeByItemPos(mintPos
											- m_loaderTVFavorite.getCount())
											+ "HDDetail"), FavoriteActivity.this.getParent(), false);
						}
					}

					// The HD, SD and trailer dialogs leave m_mapParams unchanged; only the row
					// dialog stores it.
					@Override
					public void setParams(Map<String, Object> m_maps) {
						LogEx.d("Favorite", "setParams start");
					}
				});

		// SD播放的解锁框
		m_ColumnUnlockDialogOfVODSD = new ColumnUnlockDialog(getParent(),
				new ColumnUnlockDialog.ICallBackOfColumnUnlock() {

					// Same as the HD callback, but it reads the detail stored under the row code
					// plus "SDDetail" by showSDAuthView.
					@Override
					public void showResultOfColumnUnlock(int iResultCode) {
						LogEx.d("Favorite", "iResultCode = " + iResultCode);
						if (iResultCode != 0) {
							LogEx.w("Favorite", "iResultCode = " + iResultCode);
						} else {
							CommUtil.onWatchPostive(
									m_basePlayerMgr,
									(Map) m_mapDetailAndBtnInfo.get(m_subFavoriteDetail.getCodeByItemPos(mintPos
											- m_loaderTVFavorite.getCount())
											+ "SDDetail"), FavoriteActivity.this.getParent(), false);
						}
					}

					@Override
					public void setParams(Map<String, Object> m_maps) {
						LogEx.d("Favorite", "setParams start");
					}
				});

		// 试看的解锁框
		m_ColumnUnlockDialogOfVODTrailer = new ColumnUnlockDialog(getParent(),
				new ColumnUnlockDialog.ICallBackOfColumnUnlock() {

					// A successful trailer unlock plays mTrailer with the last flag set to false.
					@Override
					public void showResultOfColumnUnlock(int iResultCode) {
						LogEx.d("Favorite", "iResultCode = " + iResultCode);
						if (iResultCode != 0) {
							LogEx.w("Favorite", "iResultCode = " + iResultCode);
						} else {
							m_basePlayerMgr.startPlay(mTrailer, PlayToast.getPlayToastMap(FavoriteActivity.this),
									FavoriteActivity.this.getParent(), classPlay, false);
						}
					}

					@Override
					public void setParams(Map<String, Object> m_maps) {
						LogEx.d("Favorite", "setParams start");
					}
				});

		LogEx.d("Favorite", "FavoriteActivity initialize end");
	}

	/** 设置控件监听*/
	private void setWidgetListener() {
		LogEx.d("Favorite", "setWidgetListener start");
		LogEx.d("Favorite", "setWidgetListener end");
	}

	/**
	 * 收藏列表各按钮的点击处理
	 */
	private class onViewClickListener implements View.OnClickListener {

		/** item点击的position */
		private int m_intPos;

		/**
		 * Holds the adapter position. Channel cases use it directly on the channel loader;
		 * on-demand cases subtract the channel count first.
		 */
		public onViewClickListener(int iPosition) {
			m_intPos = iPosition;
		}

		// 控件点击事件的处理
		@Override
		public void onClick(View view) {
			LogEx.d("Favorite", "onClick begin! view.getId() = " + view.getId());
			LogEx.d("Favorite", "janedoe! mnLockedLineNum = " + mnLockedLineNum);
			LogEx.d("Favorite", "janedoe! m_intPos = " + m_intPos);

			// Dispatches on the tapped view's id. The delete cases use a re-entry flag and the
			// confirm-dialog flag. The play cases drop taps that come within 500 ms of the
			// previous accepted play tap.
			switch (view.getId()) {
			// Channel row delete. If another row holds an open unlock, that unlock is dropped
			// first so its row covers itself again.
			case R.id.favorite_childlayout_btn_delete_tv:
				// 框已弹出时，点击其他行，清空框
				if (!m_mapParams.isEmpty() && mnLockedLineNum != m_intPos) {
					m_mapParams.clear();
					m_favoriteListAdapter.notifyDataSetChanged();
				}

				// Blocks a nested delete while this handler is still running.
				if (m_bIsBtnClicked) {
					LogEx.w("Favorite", "m_bIsBtnClicked = " + m_bIsBtnClicked);
					return;
				}

				m_bIsBtnClicked = true;

				// 判断条件
				if (!m_isComfirmDialogShow) {
					// Marks the confirm dialog as pending. While it stays true, a further delete
					// tap only shows the loading hint.
					m_isComfirmDialogShow = true;

					// 删除收藏请求
					m_repDel = new BaseRequest();
					// m_repDel is a field because m_loaderDel.getRequest returns it when OK is
					// pressed. Building a new one here replaces the request from any earlier
					// delete.
					m_repDel.setMsgCode(5008);

					Map<String, String> mapParams = m_repDel.getRequestParamsMap();

					// Channel rows come first in the list, so the adapter position indexes the
					// channel loader directly. If no favorite is found, both flags are reset so
					// later taps still work.
					Map<String, Object> mapTVFavorite = m_loaderTVFavorite.getData(m_intPos, null);
					if (mapTVFavorite == null) {
						m_bIsBtnClicked = false;
						m_isComfirmDialogShow = false;
						return;
					}

					// favorite_favoritetype
					mapParams.put("favorite_favoritetype",
							mapTVFavorite.get("favorite_favoritetype").toString());

					// favorite_contentcode
					mapParams.put("favorite_contentcode",
							mapTVFavorite.get("favorite_contentcode").toString());

					// favorite_columncode
					mapParams.put("favorite_columncode",
							mapTVFavorite.get("favorite_columncode").toString());

					// 弹出确认框
					IPTVClientUtil.getConfirmDialogInstance(getParent(), new ConfirmDialog.IConfirmDialog() {

						// Clears the pending flag before loading so a later delete can open a new
						// dialog. The server's answer arrives in m_loaderDel.showView.
						@Override
						public void onConfirmOK() {
							m_isComfirmDialogShow = false;

							// 发送删除请求
							m_loaderDel.load();
						}

						// Cancel only clears the pending flag; m_repDel stays built but is not
						// sent.
						@Override
						public void onConfirmCancel() {
							m_isComfirmDialogShow = false;
						}

						@Override
						public ViewGroup.LayoutParams getLayoutParams() {
							return null;
						}
					}).showByResId(0, R.string.iptv_baseactivity_delete_confirm,
							R.string.common_btn_ok, R.string.common_btn_cancel);
				} else {
					// A delete tap while a confirm dialog is pending only shows the loading hint.
					ShowMsg.showToast(FavoriteActivity.this, getString(R.string.app_hint_load_data));
				}

				// Reset within the same call, so this flag guards only the span of this handler.
				// The pending dialog is tracked by m_isComfirmDialogShow instead.
				m_bIsBtnClicked = false;

				break;

			// Plays a channel favorite. Like the delete case, it first drops another row's unlock.
			case R.id.favorite_childlayout_btn_watch_tv:
				// 框已弹出时，点击其他行，清空框
				if (!m_mapParams.isEmpty() && mnLockedLineNum != m_intPos) {
					m_mapParams.clear();
					m_favoriteListAdapter.notifyDataSetChanged();
				}

				// Debounce example: if the last accepted tap was at 10,000 ms, a tap at 10,300 ms
				// is dropped, while a tap at 10,600 ms is accepted and becomes the new reference.
				// Math.abs also drops taps when the clock has moved back by 500 ms or less.
				if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
					LogEx.w("Favorite", "Can't click more than 1 time in 500 ms!");
					return;
				} else {
					mlLastClickTime = System.currentTimeMillis();
				}

				m_bIsBtnClicked = true;

				// Channel-info results for this row. The first entry carries the definition and
				// rating copied there by onUpdateResult, plus the ad content; without it those
				// three values stay empty strings.
				List<Map<String, Object>> listResults = m_subLoaderChannelInfo.getData(m_intPos, null);

				String strDefinitionForTV = "";
				String strRatingIdForTV = "";
				String strAdvertiseContent = "";

				if ((null != listResults) && (listResults.size() >= 1) && (null != listResults.get(0))) {
					strDefinitionForTV = listResults.get(0).get("tv_definition").toString();
					strRatingIdForTV = listResults.get(0).get("tv_ratingid").toString();
					strAdvertiseContent = listResults.get(0).get("tv_advertisecontent").toString();
				}

				Map<String, Object> mapTVFavorite = m_loaderTVFavorite.getData(m_intPos, null);
				// With no favorite at this position, the flag is reset and nothing plays.
				if (mapTVFavorite == null) {
					m_bIsBtnClicked = false;
					break;
				}

				Map<String, String> bundle = new HashMap<String, String>();
				// contenttype
				bundle.put("auth_contenttype", String.valueOf(ContentType.TYPE_CONTENT_TV.getIntValue()));

				// columncode
				bundle.put("auth_columncode", mapTVFavorite.get("favorite_columncode").toString());

				// programcode
				bundle.put("auth_programcode", mapTVFavorite.get("favorite_contentcode").toString());

				// definition
				bundle.put("auth_definition", strDefinitionForTV);

				// channelcode
				bundle.put("tv_channelcode", mapTVFavorite.get("favorite_contentcode").toString());

				// tv_columncode
				bundle.put("tv_columncode", mapTVFavorite.get("favorite_columncode").toString());

				// mediaservice
				bundle.put("tv_mediaservice", "2");

				// channelname
				bundle.put("tv_channelname", mapTVFavorite.get("favorite_favoritename").toString());

				// definition
				bundle.put("tv_definition", strDefinitionForTV);

				// currentlevel
				bundle.put("currentlevel", strRatingIdForTV);

				// DLNA PlayerUri
				String strDlaPlayUri = URI4DLNAManager.getTvURI4DLNA(listResults.get(0));
				// The DLNA address is built from the same first channel-info entry.
				bundle.put("playuri4dlna", strDlaPlayUri);

				// advertisecontent
				bundle.put("tv_advertisecontent", strAdvertiseContent);
				// The player is null after onDestroy, so a late tap only logs.
				if (m_basePlayerMgr != null) {
					// Drops an unlock that belongs to another row before playback starts, so that
					// row shows its cover again.
					if ((!m_mapParams.isEmpty()) && (mnLockedLineNum != m_intPos)) {
						m_mapParams.clear();
						m_favoriteListAdapter.notifyDataSetChanged();
					}
					// Channel playback passes true as the last flag.
					m_basePlayerMgr.startPlay(bundle, PlayToast.getPlayToastMap(FavoriteActivity.this), getParent(),
							classPlay, true);
				} else {
					LogEx.w("Favorite", "m_basePlayerMgr == null");
				}

				m_bIsBtnClicked = false;

				break;

			// Both trailer buttons share this path. m_btnPlayTrailer is shown when the row has
			// both HD and SD details, and m_btnPlayTrailer1 otherwise.
			case R.id.favorite_childlayout_btn_watch_trailer:
			case R.id.favorite_childlayout_btn_watch_trailer1:

				// Same 500 ms debounce as the other play buttons, sharing one timestamp, so a tap
				// on any play button within 500 ms of another accepted one is dropped.
				if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
					LogEx.w("Favorite", "Can't click more than 1 time in 500 ms!");
					return;
				} else {
					mlLastClickTime = System.currentTimeMillis();
				}

				m_bIsBtnClicked = true;

				// On-demand index is the adapter position minus the channel count; with 2 channel
				// favorites, position 4 reads on-demand item 2. The trailer keys read below were
				// copied into this favorite map by the program-detail showView.
				Map<String, Object> tempMapVODFav = m_loaderVODFavorite.getData(m_intPos
						- m_loaderTVFavorite.getCount(), null);
				if (tempMapVODFav == null) {
					m_bIsBtnClicked = false;
					break;
				}

				Map<String, String> bundle1 = new HashMap<String, String>();

				// contenttype
				bundle1.put("auth_contenttype",
						String.valueOf(ContentType.TYPE_CONTENT_SENIOR_TRAILER.getIntValue()));

				// auth_columncode
				bundle1.put("auth_columncode", tempMapVODFav.get("favorite_columncode").toString());

				// auth_programcode
				bundle1.put("auth_programcode", tempMapVODFav.get(TRAILER_PROGRAMCODE).toString());

				// auth_definition
				bundle1.put("auth_definition", tempMapVODFav.get(TRAILER_DEFINITION).toString());

				// 点击试看
				// vod_snapflag为1
				bundle1.put("vod_snapflag", "1");

				// vod_programcode
				bundle1.put("vod_programcode", tempMapVODFav.get(TRAILER_PROGRAMCODE).toString());

				// vod mediaservice
				bundle1.put("vod_mediaservice", tempMapVODFav.get(TRAILER_MEDIASERVICE).toString());

				// definition
				bundle1.put("vod_definition", tempMapVODFav.get(TRAILER_DEFINITION).toString());

				// currentlevel
				bundle1.put(CURRENTLEVEL, tempMapVODFav.get(TRAILER_RATING_ID).toString());

				// The lock check is fed the value getCodeByItemPos returns for this row from the
				// program-detail loader.
				if (m_basePlayerMgr != null) {
					// 判断栏目是否被锁
					String strColumnCode = m_subFavoriteDetail.getCodeByItemPos(m_intPos
							- m_loaderTVFavorite.getCount());

					boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);

					// For a locked column, the trailer plays only when m_mapParams holds this
					// row's on-demand index, with the last flag false. Otherwise the tap does
					// nothing.
					if (bisLock) {
						if (!m_mapParams.isEmpty()) {

							if (m_mapParams.get("position").equals(m_intPos - m_loaderTVFavorite.getCount()))
							{
								m_basePlayerMgr.startPlay(bundle1, PlayToast.getPlayToastMap(FavoriteActivity.this),
										getParent(), classPlay, false);
							}

						}

					} else {
						// For an unlocked column, a stored unlock whose position equals this row
						// is cleared before playback, which plays with the last flag true.
						if (!m_mapParams.isEmpty()) {
							if (m_mapParams.get("position").equals(m_intPos - m_loaderTVFavorite.getCount()))
							{
								m_mapParams.clear();
								m_favoriteListAdapter.notifyDataSetChanged();
							}
						}

						m_basePlayerMgr.startPlay(bundle1, PlayToast.getPlayToastMap(FavoriteActivity.this),
								getParent(), classPlay, true);

					}

				} else {
					LogEx.w("Favorite", "m_basePlayerMgr == null");
				}

				m_bIsBtnClicked = false;

				break;

			// On-demand row delete. It works like the channel delete but reads the favorite
			// through the on-demand offset.
			case R.id.favorite_childlayout_btn_delete:
				if (!m_mapParams.isEmpty()) {
					LogEx.d("Favorite", "janedoe 1 ");
					// The unlock is kept when the delete is tapped on the row that holds it.
					if (mnLockedLineNum != m_intPos) {
						m_mapParams.clear();
						m_favoriteListAdapter.notifyDataSetChanged();
					}
				}

				if (m_bIsBtnClicked) {
					LogEx.w("Favorite", "m_bIsBtnClicked = " + m_bIsBtnClicked);
					return;
				}

				m_bIsBtnClicked = true;

				// 判断条件
				if (!m_isComfirmDialogShow) {
					m_isComfirmDialogShow = true;

					// 删除收藏请求
					m_repDel = new BaseRequest();
					m_repDel.setMsgCode(5008);

					Map<String, String> mapParams = m_repDel.getRequestParamsMap();

					Map<String, Object> mapVodFavorite = m_loaderVODFavorite.getData(m_intPos
							- m_loaderTVFavorite.getCount(), null);
					// With no favorite at the computed index, both flags are reset so later taps
					// still work.
					if (mapVodFavorite == null) {
						m_bIsBtnClicked = false;
						m_isComfirmDialogShow = false;
						return;
					}

					// favorite_favoritetype
					mapParams.put("favorite_favoritetype",
							mapVodFavorite.get("favorite_favoritetype").toString());

					// favorite_contentcode
					mapParams.put("favorite_contentcode",
							mapVodFavorite.get("favorite_contentcode").toString());

					// favorite_columncode
					mapParams.put("favorite_columncode",
							mapVodFavorite.get("favorite_columncode").toString());

					// 弹出确认框
					IPTVClientUtil.getConfirmDialogInstance(getParent(), new ConfirmDialog.IConfirmDialog() {

						@Override
						public void onConfirmOK() {
							// Same as the channel delete: the pending flag is cleared, then
							// m_loaderDel sends m_repDel.
							m_isComfirmDialogShow = false;

							// 发送删除请求
							m_loaderDel.load();
						}

						@Override
						public void onConfirmCancel() {
							m_isComfirmDialogShow = false;
						}

						@Override
						public ViewGroup.LayoutParams getLayoutParams() {
							return null;
						}
					}).showByResId(0, R.string.iptv_baseactivity_delete_confirm,
							R.string.common_btn_ok, R.string.common_btn_cancel);

				} else {
					ShowMsg.showToast(FavoriteActivity.this, getString(R.string.app_hint_load_data));
				}

				m_bIsBtnClicked = false;

				break;

			// Plays the HD version of an on-demand program. The detail comes from
			// m_mapDetailAndBtnInfo under the row's "column|content" code plus "HDDetail", stored
			// by showHDAuthView.
			case R.id.favorite_childlayout_btn_watch_HD:

				if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
					LogEx.w("Favorite", "Can't click more than 1 time in 500 ms!");
					return;
				} else {
					mlLastClickTime = System.currentTimeMillis();
				}

				m_bIsBtnClicked = true;

				// If no HD detail has been stored for this row yet, the tap does nothing after the
				// debounce.
				if (m_mapDetailAndBtnInfo.get(m_subFavoriteDetail.getCodeByItemPos(m_intPos
						- m_loaderTVFavorite.getCount())
						+ "HDDetail") == null) {
					// 没有HD详情，不播放
				} else {
					// 判断栏目是否被锁
					String strColumnCode = m_subFavoriteDetail.getCodeByItemPos(m_intPos
							- m_loaderTVFavorite.getCount());
					boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);

					// For a locked column, play only happens when this row is the unlocked one,
					// with the last flag false. A tap on a locked row that is not unlocked is
					// ignored.
					if (bisLock) {
						if (!m_mapParams.isEmpty()) {
							if (m_mapParams.get("position").equals(m_intPos - m_loaderTVFavorite.getCount()))
							{
								CommUtil.onWatchPostive(
										m_basePlayerMgr,
										(Map) m_mapDetailAndBtnInfo
												.get(m_subFavoriteDetail.getCodeByItemPos(m_intPos
														- m_loaderTVFavorite.getCount())
														+ "HDDetail"), getParent(), false);
							}

						}

					} else {
						// For an unlocked column, a stored unlock for a different row is dropped
						// before playing with the last flag true.
						if (!m_mapParams.isEmpty()) {
							if (!m_mapParams.get("position").equals(m_intPos - m_loaderTVFavorite.getCount())) {
								m_mapParams.clear();
								m_favoriteListAdapter.notifyDataSetChanged();
							}
						}

						CommUtil.onWatchPostive(
								m_basePlayerMgr,
								(Map) m_mapDetailAndBtnInfo.get(m_subFavoriteDetail
										.getCodeByItemPos(m_intPos - m_loaderTVFavorite.getCount()) + "HDDetail"),
								getParent(), true);
					}

				}

				m_bIsBtnClicked = false;

				break;

			// Plays the SD version, using the detail stored by showSDAuthView under the row code
			// plus "SDDetail".
			case R.id.favorite_childlayout_btn_watch_SD:

				if (Math.abs(System.currentTimeMillis() - mlLastClickTime) <= 500L) {
					LogEx.w("Favorite", "Can't click more than 1 time in 500 ms!");
					return;
				} else {
					mlLastClickTime = System.currentTimeMillis();
				}

				m_bIsBtnClicked = true;

				// If no SD detail has been stored for this row yet, the tap does nothing after the
				// debounce.
				if (m_mapDetailAndBtnInfo.get(m_subFavoriteDetail.getCodeByItemPos(m_intPos
						- m_loaderTVFavorite.getCount())
						+ "SDDetail") == null) {
					// 没有SD详情，不播放
				} else {
					// 判断栏目是否被锁
					String strColumnCode = m_subFavoriteDetail.getCodeByItemPos(m_intPos
							- m_loaderTVFavorite.getCount());
					boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);
					if (bisLock) {
						if (!m_mapParams.isEmpty()) {
							if (m_mapParams.get("position").equals(m_intPos - m_loaderTVFavorite.getCount()))
							{
								CommUtil.onWatchPostive(
										m_basePlayerMgr,
										(Map) m_mapDetailAndBtnInfo
												.get(m_subFavoriteDetail.getCodeByItemPos(m_intPos
														- m_loaderTVFavorite.getCount())
														+ "SDDetail"), getParent(), false);
							}
						}

					} else {
						// For an unlocked column, a stored unlock whose position equals this row
						// is cleared before playing with the last flag true.
						if (!m_mapParams.isEmpty()) {
							if (m_mapParams.get("position").equals(m_intPos - m_loaderTVFavorite.getCount()))
							{
								m_mapParams.clear();
								m_favoriteListAdapter.notifyDataSetChanged();
							}
						}

						CommUtil.onWatchPostive(
								m_basePlayerMgr,
								(Map) m_mapDetailAndBtnInfo.get(m_subFavoriteDetail
										.getCodeByItemPos(m_intPos - m_loaderTVFavorite.getCount()) + "SDDetail"),
								getParent(), true);
					}

				}

				m_bIsBtnClicked = false;

				break;

			// Ids with no case here are only logged.
			default:
				LogEx.w("Favorite", "Unkonw Key Id:" + view.getId());
				break;
			}
		}

	}

	/** 电视收藏节目信息SubLoader*/
	private SubListDataLoader m_subLoaderChannelInfo = new SubListDataLoader(getTVChanneInfoFieldList()) {

		// Builds one channel-info request from the channel favorite at iStartIndex; iEndIndex is
		// not read. With no favorite at that index it returns null.
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex) {
			BaseRequest req = null;

			LogEx.d("Favorite", "getRequest begin!");

			// 获取m_loaderTVFavorite当前项
			Map<String, Object> mapResult = m_loaderTVFavorite.getData(iStartIndex, null);
			if (mapResult == null) {
				LogEx.w("Favorite", "null == mapResult");
			} else {
				req = new BaseRequest();
				req.setMsgCode(3004);

				Map<String, String> map = req.getRequestParamsMap();

				// tv_columncode
				map.put("tv_columncode", (String) mapResult.get("favorite_columncode"));

				// tv_channelcode
				map.put("tv_channelcode", (String) mapResult.get("favorite_contentcode"));

				// The fixed media-service value and the StypeUrl from stored user info go out with
				// every channel-info request.
				map.put("tv_mediaservices", TV_MEDIASERVICE_HLS_AND_RTSP);

				map.put("StypeUrl", AccessLocalInfo.getUserInfoValueDirectly("StypeUrl"));
			}

			return req;
		}

		// Result key and item key share the "column|channel" form so the sub-loader can pair a
		// response with its row; column c1 and channel ch7 give "c1|ch7".
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) {
			LogEx.d("Favorite", "getCodeByResultMap begin!");

			if (mapResults == null) {
				LogEx.w("Favorite", "null == mapResults");
				return null;
			} else {
				return (mapResults.get("tv_columncode").toString() + "|" + mapResults.get("tv_channelcode")
						.toString());
			}
		}

		// Builds the item-side key from the channel favorite, matching getCodeByResultMap; a
		// missing favorite gives null.
		@Override
		public String getCodeByItemPos(int iItemPos) {
			LogEx.d("Favorite", "getCodeByItemPos begin!");

			Map<String, Object> map = m_loaderTVFavorite.getData(iItemPos, null);

			if (map == null) {
				LogEx.w("Favorite", "null == map");
				return null;
			} else {
				return (map.get("favorite_columncode").toString() + "|" + map.get("favorite_contentcode").toString());
			}
		}

		// Draws a channel row's icon and play button from the first channel-info entry. With no
		// usable entry it shows the default icon and hides the button.
		@Override
		public void showView(CommonViewHolder viewHolder, List<Map<String, Object>> listResults) {
			LogEx.d("Favorite", "showView begin!");

			if (viewHolder == null) {
				LogEx.w("Favorite", "null == viewHolder");
				return;
			} else {
				if ((listResults == null) || (listResults.size() < 1) || (listResults.get(0) == null)) {
					// 没有信息，显示默认图标
					((ViewHolder) viewHolder).m_ivewChannelPoster.setTag("");
					((ViewHolder) viewHolder).m_ivewChannelPoster.setImageResource(R.drawable.tv_default_icon);
					((ViewHolder) viewHolder).m_btnPlayChannel.setVisibility(View.INVISIBLE);
					return;
				}

				Map<String, Object> tempMap = listResults.get(0);

				// 先显示默认图标
				((ViewHolder) viewHolder).m_ivewChannelPoster.setTag("");
				((ViewHolder) viewHolder).m_ivewChannelPoster.setImageResource(R.drawable.tv_default_icon);
				// 有信息，显示
				if (tempMap.get(POSTER_PATH) != null) {
					ImageDisplayMgr.getInstance().showImageView((tempMap.get(POSTER_PATH).toString()),
							((ViewHolder) viewHolder).m_ivewChannelPoster);
				}

				((ViewHolder) viewHolder).m_btnPlayChannel.setVisibility(View.INVISIBLE);
				// The play button becomes visible only when onUpdateResult has marked the first
				// entry with HasHls "true".
				if (tempMap.get(HAS_HLS) != null) {
					if (tempMap.get(HAS_HLS).toString().equals("true")) {
						((ViewHolder) viewHolder).m_btnPlayChannel.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// Strips every "../" from tv_filename and stores the result as posterpath;
		// "../../img/ch.png" becomes "img/ch.png". An empty file name stores "".
		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {
			LogEx.d("Favorite", "onUpdateResultItem begin!");

			if (mapResult == null) {
				LogEx.w("Favorite", "null == mapResult");
			} else {
				// 频道图标路径去掉相对路径前缀
				String strRealPosterURL = "";
				String strPosterURL = (String) mapResult.get("tv_filename");
				if (!StringUtil.isEmptyString(strPosterURL)) {
					strRealPosterURL = strPosterURL.replace("../", "");
				}
				mapResult.put(POSTER_PATH, strRealPosterURL);
			}
		}

		// Scans the channel-info entries for the first whose tv_mediaservices bitmask suits the
		// client's configured media service type. It copies that entry's definition and rating
		// into entry 0, which the play handler and showView read.
		@Override
		public void onUpdateResult(List<Map<String, Object>> listResults) {
			LogEx.d("Favorite", "onUpdateResult begin!");

			if ((listResults == null) || (listResults.size() <= 0) || (listResults.get(0) == null)) {
				return;
			}
			// 根据 tv_mediaservices 判断是否可播放
			int resultSize = listResults.size();

			int iMediaSvs;

			for (int i = 0; i < resultSize; i++) {
				// A null entry or a missing tv_mediaservices ends the whole scan, leaving entry 0
				// unmarked.
				if ((listResults.get(i) == null) || (listResults.get(i).get("tv_mediaservices") == null)) {
					LogEx.w("Favorite", "list info null.");
					return;
				}

				String strMediaSvs = listResults.get(i).get("tv_mediaservices").toString();

				try {
					// An entry whose value is not an integer is skipped, and the scan goes on.
					iMediaSvs = Integer.parseInt(strMediaSvs);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				LogEx.d("Favorite", "iMediaSvs=" + iMediaSvs);

				// Bit value 2 counts only when the configured type differs from the RTSP type
				// value, and bit value 1 only when it equals it. Example: a mask of 3 passes under
				// either configuration, while 2 passes only when the configuration is not RTSP.
				if (((((iMediaSvs & 2) == 2) && !(String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue())
						.equals(ClientSwithConfig.getMediaServiceType()))))
						|| (((iMediaSvs & 1) == 1) && (String.valueOf(
								MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(ClientSwithConfig
								.getMediaServiceType())))) {
					// The first match wins; later entries are not looked at.
					listResults.get(0).put(HAS_HLS, "true");
					listResults.get(0).put("tv_definition", listResults.get(i).get("tv_definition"));
					listResults.get(0).put("tv_ratingid", listResults.get(i).get("tv_ratingid"));
					return;
				}

			}

		}

	};

	/** 电视收藏节目预览SubLoader*/
	private SubListDataLoader m_subLoaderPreveList = new SubListDataLoader(getPreveFieldList()) {

		// Builds one preview request for the channel at iStartIndex. It covers the window from now
		// to TimeShowUtil.getEndTime(now), both formatted in UTC with the normal pattern. A
		// missing favorite gives null.
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex) {

			BaseRequest req = null;

			LogEx.d("Favorite", "showView begin! iStartIndex = " + iStartIndex + "; iEndIndex = " + iEndIndex);

			// 获取m_loaderTVFavorite当前项
			Map<String, Object> mapResult = m_loaderTVFavorite.getData(iStartIndex, null);
			if (mapResult == null) {
				LogEx.w("Favorite", "null == mapResult");
			} else {
				req = new BaseRequest();
				req.setMsgCode(3002);

				Map<String, String> map = req.getRequestParamsMap();

				// tv_columncode
				map.put("tv_columncode", (String) mapResult.get("favorite_columncode"));

				// tv_channelcode
				map.put("tv_channelcode", (String) mapResult.get("favorite_contentcode"));

				// tv_utcstarttime
				String strUTCStartTime = TimeUtil.formatUTC(TimeUtil.getNow(), TIME_FROMAT_NORMAL);
				map.put("tv_utcstarttime", strUTCStartTime);

				// tv_utcendtime
				String strUTCEndTime = TimeUtil.formatUTC(TimeShowUtil.getEndTime(TimeUtil.getNow()),
						TIME_FROMAT_NORMAL);
				map.put("tv_utcendtime", strUTCEndTime);

				// Only under the RTSP configuration does the request ask for that media service;
				// otherwise no filter is sent.
				if (String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()).equals(
						ClientSwithConfig.getMediaServiceType())) {
					map.put("tv_mediaservices",
							String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
					LogEx.w("Favorite", "query rtsp prevue.");
				}
			}

			return req;
		}

		// Preview results are keyed by channel code alone; getCodeByItemPos uses the same form, so
		// "ch7" on both sides pairs them.
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) {
			LogEx.d("Favorite", "getCodeByResultMap begin!");

			if (mapResults == null) {
				LogEx.w("Favorite", "null == mapResult");
				return null;
			} else {
				return (mapResults.get("tv_channelcode").toString());
			}
		}

		@Override
		public String getCodeByItemPos(int iItemPos) {
			LogEx.d("Favorite", "getCodeByItemPos begin! iItemPos = " + iItemPos);

			Map<String, Object> map = m_loaderTVFavorite.getData(iItemPos, null);

			if (map == null) {
				LogEx.w("Favorite", "null == map");
				return null;
			} else {
				return (map.get("favorite_contentcode").toString());
			}
		}

		// Fills the two program lines of a channel row from the first two preview entries, putting
		// a single space in a line whose entry is missing.
		@Override
		public void showView(CommonViewHolder viewHolder, List<Map<String, Object>> listResults) {
			LogEx.d("Favorite", "showView begin!");

			if (viewHolder == null) {
				LogEx.w("Favorite", "null == viewHolder");
				return;
			} else {
				// 设置标题
				// 如果第一项是空，设置空
				if ((listResults == null) || (listResults.size() < 1) || (listResults.get(0) == null)
						|| (listResults.get(0).get(TV_PREVEW_LIST) == null)) {
					((ViewHolder) viewHolder).m_tvewChannelProgramName1.setText(" ");
				} else {
					((ViewHolder) viewHolder).m_tvewChannelProgramName1.setText(listResults.get(0).get(TV_PREVEW_LIST)
							.toString());
				}

				// 如果第二项是空，设置空
				if ((listResults == null) || (listResults.size() < 2) || (listResults.get(1) == null)
						|| (listResults.get(1).get(TV_PREVEW_LIST) == null)) {
					((ViewHolder) viewHolder).m_tvewChannelProgramName2.setText(" ");
				} else {
					((ViewHolder) viewHolder).m_tvewChannelProgramName2.setText(listResults.get(1).get(TV_PREVEW_LIST)
							.toString() + " ");
				}
			}
		}

		// No list-level processing is needed; each preview entry is formatted in
		// onUpdateResultItem.
		@Override
		public void onUpdateResult(List<Map<String, Object>> listResults) {
		}

		// Converts the UTC begin and end times to local "HH:mm" and stores "begin-end  name" under
		// showdata. Example: local times 08:00 and 09:30 with name News give "08:00-09:30  News".
		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {

			LogEx.d("Favorite", "onUpdateResultItem begin!");

			if (mapResult == null) {
				LogEx.w("Favorite", "null == mapResult");
			} else {
				// tv_utcbegintime
				String BeginTime = StringUtil.getStringNotNull(TimeShowUtil.utc2Local(
						mapResult.get("tv_utcbegintime").toString(),
						TIME_FROMAT_NORMAL, "HH:mm"));

				// tv_utcendtime
				String EndTime = StringUtil
						.getStringNotNull(TimeShowUtil.utc2Local(
								mapResult.get("tv_utcendtime").toString(),
								TIME_FROMAT_NORMAL, "HH:mm"));

				// tv_prevue
				String formatTime = BeginTime + "-" + EndTime;
				mapResult.put(TV_PREVEW_LIST, formatTime + "  "
						+ mapResult.get("tv_prevuename").toString());

			}

		}

	};

	/** 电视Item数据加载器*/
	private CommonListDataLoader m_loaderTVFavorite = new CommonListDataLoader(getTVFavoriteResultFieldList()) {

		// Requests the channel favorites list, passing only the channel favorite type.
		@Override
		public BaseRequest getRequest() {
			// 获取信息列表请求
			LogEx.d("Favorite", "getRequest begin!");
			BaseRequest req = new BaseRequest();

			req.setMsgCode(5000);

			// favorite_favoritetype
			req.getRequestParamsMap().put("favorite_favoritetype", STRING_FAVORITE_TYPE_CHANNEL);
			return req;
		}

		// Starts the on-demand load first, whatever the outcome of this one, so the second list
		// loads even when the first fails. On success it refreshes or creates the adapter.
		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d("Favorite", "onFirstPageDataReady begin! iErrorCode =" + iErrorCode + ", strErrorMsg="
					+ strErrorMsg);

			// 开始加载点播收藏数据
			m_loaderVODFavorite.prepareFirstPageData();

			// 如果没有错误
			if (iErrorCode == 0) {
				updateFavoriteList();
			} else {
				// This error code is logged and returns without being recorded, so it never counts
				// toward the failure toast.
				if (iErrorCode == 50991021) {
					LogEx.w("Favorite", "onFirstPageDataReady,listview load search vod list is null!iErrorCode: "
							+ iErrorCode);
					return;
				}
				// 记录电视返回码
				m_iReturncodeForTV = iErrorCode;

				// The failure toast appears only once both loads have failed, shown by whichever
				// fails second. Example: channel fails with code X, so X is recorded; if on-demand
				// then fails with Y, its handler sees X is nonzero and shows Y.
				if (m_iReturncodeForVOD != 0) {
					LogEx.w("Favorite", "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
					ShowMsg.showToast(FavoriteActivity.this,
							ClientErrCode.getString(FavoriteActivity.this, R.string.app_hint_load_data_failed,
									iErrorCode));
				}
			}
		}

		// The favorite row itself is not drawn here. Both channel sub-loaders are asked to fetch
		// and draw their data into this holder.
		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
			if ((viewHolder == null) || (mapResult == null)) {
				return;
			}
			// 设置item数据
			m_subLoaderChannelInfo.getData(viewHolder.m_iPosition, viewHolder);
			m_subLoaderPreveList.getData(viewHolder.m_iPosition, viewHolder);
		}

		@Override
		public void onDataRefresh() {
			updateFavoriteList();
		}

		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
		}

		// Puts a recycled channel row back to its default icon, blank program lines and hidden
		// play button.
		@Override
		public void resetView(CommonViewHolder viewHolder) {
			((ViewHolder) viewHolder).m_ivewChannelPoster.setTag("");
			((ViewHolder) viewHolder).m_ivewChannelPoster.setImageResource(R.drawable.tv_default_icon);
			((ViewHolder) viewHolder).m_tvewChannelProgramName1.setText(" ");
			((ViewHolder) viewHolder).m_tvewChannelProgramName2.setText(" ");
			((ViewHolder) viewHolder).m_btnPlayChannel.setVisibility(View.INVISIBLE);
		}
	};

	/** VOD收藏节目详情SubLoader*/
	private VODFavoriteDetailSubListLoader m_subFavoriteDetail = new VODFavoriteDetailSubListLoader(
			getVodDetailFieldList());

	/** VOD收藏连续剧详情SubLoader*/
	private SubListDataLoader m_loaderTVHeadBasicDetail = new SubListDataLoader(getVodSeriesFieldList()) {

		// Batches the series favorites in the index range into one request. Column and content
		// codes are comma-joined in the same order, so their pairs stay aligned. Example: rows 0
		// to 2 with types "1", "4", "4" and columns c0, c1, c2 give vod_columncode "c1,c2". With
		// no series row in range it returns null.
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex) {
			LogEx.d("Favorite", " getRequest Start");
			BaseRequest req = null;
			StringBuffer columnCodeBuffer = new StringBuffer();
			StringBuffer contentCodeBuffer = new StringBuffer();
			Boolean flag = true;

			for (int i = iStartIndex; i <= iEndIndex; i++) {

				Map<String, Object> map = m_loaderVODFavorite.getData(i, null);
				if (map != null) {

					String favoriteType = map.get("favorite_favoritetype").toString();
					// Rows with an empty type are taken here too.
					if (StringUtil.isEmptyString(favoriteType) || (STRING_FAVORITE_TYPE_SERIES.equals(favoriteType))) {
						if (flag) {
							columnCodeBuffer.append(map.get("favorite_columncode"));
							contentCodeBuffer.append(map.get("favorite_contentcode"));
							flag = false;
						} else {
							columnCodeBuffer.append(",").append(map.get("favorite_columncode"));
							contentCodeBuffer.append(",").append(map.get("favorite_contentcode"));
						}
					}

				}
			}

			if (StringUtil.isEmptyString(columnCodeBuffer.toString())) {
				LogEx.w("Favorite", " columnCodeBuffer isEmptyString");
			} else {
				req = new BaseRequest();
				Map<String, String> reqParaMap = req.getRequestParamsMap();
				if (null != reqParaMap) {
					// The parameter map is cleared before filling, so only these keys go out.
					reqParaMap.clear();
					reqParaMap.put("vod_columncode", columnCodeBuffer.toString());
					reqParaMap.put("vod_contentcode", contentCodeBuffer.toString());
					req.setMsgCode(1527);

					// Under the STB data setting, the request also names the RTSP media service.
					if (ClientSwithConfig.isVODUseSTBData()) {
						reqParaMap.put("vod_mediaservices",
								String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_RTSP.getIntValue()));
					}
				}
			}

			return req;
		}

		// Series results and rows share the "column|content" key form so results pair with rows.
		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) {
			LogEx.d("Favorite", " getCodeByResultMap Start");
			if (mapResults == null) {
				LogEx.w("Favorite", "null == mapResults");
				return null;
			} else {
				return (mapResults.get("vod_columncode").toString() + "|" + mapResults.get("vod_contentcode")
						.toString());
			}
		}

		// A null on-demand loader or a missing row gives null.
		@Override
		public String getCodeByItemPos(int iItemPos) {
			LogEx.d("Favorite", " getCodeByItemPos Start");

			if (null == m_loaderVODFavorite) {
				LogEx.d("Favorite", "null == m_loaderVODFavorite");
				return null;
			}

			Map<String, Object> map = m_loaderVODFavorite.getData(iItemPos, null);

			if (map == null) {
				LogEx.d("Favorite", "null == map");
				return null;
			} else {
				return (map.get("favorite_columncode").toString() + "|" + map.get("favorite_contentcode").toString());
			}
		}

		// Draws a series row. Series rows never show the HD, SD or trailer buttons here. A locked
		// column shows the locked cover without consulting m_mapParams.
		@Override
		public void showView(CommonViewHolder viewHolder, List<Map<String, Object>> listResults) {
			LogEx.d("Favorite", " showView Start");
			// 初始隐藏播放按钮
			((ViewHolder) viewHolder).m_lLayoutPlayHD.setVisibility(View.GONE);
			((ViewHolder) viewHolder).m_lLayoutPlaySD.setVisibility(View.GONE);
			((ViewHolder) viewHolder).m_btnPlayTrailer.setVisibility(View.GONE);
			// m_btnPlayTrailer1 播放试看
			((ViewHolder) viewHolder).m_btnPlayTrailer1.setVisibility(View.GONE);

			// With no series detail, the row falls back to the default poster and blank texts.
			if ((listResults == null) || (listResults.size() <= 0) || (listResults.get(0) == null)) {

				((ViewHolder) viewHolder).m_ivewPosterVOD.setImageResource(R.drawable.common_default_poster);
				((ViewHolder) viewHolder).m_tvewProgramName1VOD.setText(" ");
				((ViewHolder) viewHolder).m_tvewProgramName2VOD.setText(" ");
				((ViewHolder) viewHolder).tvewGenre.setText(" ");
				((ViewHolder) viewHolder).tvewOnlineTime.setText(" ");
				((ViewHolder) viewHolder).tvewCountry.setText(" ");
				((ViewHolder) viewHolder).tvewTimeLong.setText(" ");
				return;
			}

			Map<String, Object> resultMap = listResults.get(0);

			// 栏目被锁时显示已锁布局
			String strColumnCode = (String) resultMap.get("vod_columncode");
			boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);

			if (bisLock) {
				((ViewHolder) viewHolder).m_rLayoutVod.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_favorite_item_vod_locked.setVisibility(View.VISIBLE);
			} else {
				((ViewHolder) viewHolder).m_rLayoutVod.setVisibility(View.VISIBLE);
				((ViewHolder) viewHolder).m_favorite_item_vod_locked.setVisibility(View.GONE);
			}

			((ViewHolder) viewHolder).m_ivewPosterVOD.setImageResource(R.drawable.tv_default_icon);
			((ViewHolder) viewHolder).m_btnPlayChannel.setVisibility(View.INVISIBLE);
			if (resultMap.get(POSTER_PATH) != null) {
				ImageDisplayMgr.getInstance().showImageView(
						resultMap.get(POSTER_PATH).toString(),
						((ViewHolder) viewHolder).m_ivewPosterVOD);
			}

			// An empty program name falls back to the favorite's own name.
			if (StringUtil.isEmptyString(resultMap.get("vod_programname").toString())) {
				((ViewHolder) viewHolder).m_tvewProgramName1VOD.setText(m_loaderVODFavorite
						.getData(viewHolder.m_iPosition, null).get("favorite_favoritename").toString());
			} else {
				((ViewHolder) viewHolder).m_tvewProgramName1VOD.setText(resultMap.get("vod_programname").toString());
			}
			((ViewHolder) viewHolder).m_tvewProgramName2VOD.setText(resultMap.get("vod_shorttitle").toString());
			((ViewHolder) viewHolder).tvewGenre.setText(resultMap.get("vod_genre").toString());
			((ViewHolder) viewHolder).tvewOnlineTime.setText(resultMap.get("vod_releasedate").toString());

			// 判断国家信息是否隐藏，隐藏时显示 ratingid 字段
			if (ClientSwithConfig.isCountryInfoIsHide()) {
				// When country info is hidden, the country slot shows the rating text instead, or
				// a single space if that text is empty.
				String strRatingid = (String) resultMap.get("vod_ratingid");
				String strRatingidStr = BaseClientUtil.getRatingIdString(strRatingid);
				if (StringUtil.isEmptyString(strRatingidStr)) {
					strRatingidStr = " "; 
				}

				((ViewHolder) viewHolder).tvewCountry.setText(strRatingidStr);
			} else {
				((ViewHolder) viewHolder).tvewCountry.setText(resultMap.get("vod_countryname").toString());

			}

			((ViewHolder) viewHolder).tvewTimeLong.setText(" ");
			// The running time is shown only when CommUtil finds a non-empty elapsed time,
			// formatted with style 1.
			String strElapsedTime = CommUtil.getVodElapsedTime(listResults);
			if ((strElapsedTime != null) && !(StringUtil.isEmptyString(strElapsedTime))) {
				((ViewHolder) viewHolder).tvewTimeLong.setText(CommUtil.formatDisplayElapsedTime(strElapsedTime,
						FavoriteActivity.this, 1));
			}
		}

		@Override
		public void onUpdateResult(List<Map<String, Object>> listResults) {
		}

		// Takes the piece that StringUtil.getSplitedString returns for index 9 of the
		// ";"-separated poster list and prefixes "images/poster/"; a piece "p.jpg" gives
		// "images/poster/p.jpg". Otherwise posterpath is "".
		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {
			LogEx.d("Favorite", " onUpdateResultItem Start");
			if (mapResult == null) {
				LogEx.w("Favorite", "null == mapResult");
			} else {
				String strPosterURLArray = mapResult.get("vod_posterfilelist").toString();
				String strRealPosterURL = "";
				if (!StringUtil.isEmptyString(strPosterURLArray)) {
					String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 9);
					if (!StringUtil.isEmptyString(strPosterURL)) {
						strRealPosterURL = "images/poster/".concat(strPosterURL);
					}
				}
				mapResult.put("posterpath", strRealPosterURL);
			}
		}
	};

	/** 删除信息获取器*/
	private CommonDataLoader m_loaderDel = new CommonDataLoader(getResultFieldsList()) {

		// Returns the request built by the last delete tap; m_repDel is rebuilt on each tap,
		// before its confirm dialog opens.
		@Override
		public BaseRequest getRequest() {
			return m_repDel;
		}

		// Handles the delete answer. Returncode "0" in the first response entry removes the
		// matching row; any other answer shows a failure toast with the response result code.
		@Override
		public void showView(BaseRequest req, BaseResponse rsp) {
			LogEx.d("Favorite", "showView Start");
			if (req == null) {
				LogEx.w("Favorite", "showView null == rsp");
				return;
			}

			if ((rsp.getResponseDataList() != null) && (rsp.getResponseDataList().size() > 0)) {
				if (((Map) rsp.getResponseDataList().get(0)).get("returncode").toString().equals("0")) {
					// 删除成功
					for (int i = 0; i < m_loaderTVFavorite.getCount() + m_loaderVODFavorite.getCount(); i++) {
						// Walks indices up to the channel count plus the on-demand count and tests
						// each index in both loaders. A row matches when both its content code and
						// column code equal the request's; the first match is removed and the loop
						// ends.
						Map<String, Object> tempFavoriteData = m_loaderTVFavorite.getData(i, null);
						if ((tempFavoriteData != null)
								&& (((String) tempFavoriteData.get("favorite_contentcode")).equals(((String) req
										.getRequestParamsMap().get("favorite_contentcode")).toString()))
								&& (((String) tempFavoriteData.get("favorite_columncode")).equals(((String) req
										.getRequestParamsMap().get("favorite_columncode")).toString()))) {
							// 删除条目数据
							// 发现需要删除的，则删除数据重刷之
							m_subLoaderChannelInfo.deleteData(i);
							// The sub-loaders drop the same index as the main loader so their
							// per-index data stays aligned once later rows shift up.
							m_subLoaderPreveList.deleteData(i);
							m_loaderTVFavorite.deleteData(i);
							updateFavoriteList();
							break;
						}

						Map<String, Object> tempFavoriteData1 = m_loaderVODFavorite.getData(i, null);
						if ((tempFavoriteData1 != null)
								&& (((String) tempFavoriteData1.get("favorite_contentcode")).equals(((String) req
										.getRequestParamsMap().get("favorite_contentcode")).toString()))
								&& (((String) tempFavoriteData1.get("favorite_columncode")).equals(((String) req
										.getRequestParamsMap().get("favorite_columncode")).toString()))) {
							// 删除条目数据
							// 发现需要删除的，则删除数据重刷之
							m_subFavoriteDetail.deleteData(i);
							// For an on-demand match, only the program-detail sub-loader and the
							// on-demand loader drop the index.
							m_loaderVODFavorite.deleteData(i);
							updateFavoriteList();
							break;
						}
					}
				} else {
					// The failure toast shows the response's result code.
					ShowMsg.showToast(FavoriteActivity.this, ClientErrCode.getString(FavoriteActivity.this,
							R.string.common_toast_delete_failed, rsp.getResultCode()));
				}

				LogEx.d("Favorite", "showView finish");
			} else {
				LogEx.w("Favorite", "null == rsp.getResponseDataList()");
				ShowMsg.showToast(FavoriteActivity.this, ClientErrCode.getString(FavoriteActivity.this,
						R.string.common_toast_delete_failed, rsp.getResultCode()));
			}
		}

		@Override
		public void resetView() {
		}
	};

	/**
	 * Program-detail sub-loader for on-demand favorites that are not series. It also takes the HD
	 * and SD authorization callbacks from the HDSDAuthMgr it creates for each row. Details arrive
	 * through getRequest and onUpdateResult. showView then draws the row, applies the lock state,
	 * keeps one HDSDAuthMgr per row, and exposes trailer data to the click handler. showHDAuthView
	 * and showSDAuthView store detail and button info for the HD and SD play paths.
	 */
	class VODFavoriteDetailSubListLoader extends SubListDataLoader implements HDSDAuthMgr.IHDSDAuthMgr {
		/**
		 * Holds two kinds of values: HDSDAuthMgr under a row's "column|content" key and
		 * WatchBtnInfo under "programcode|definition". The cast used depends on which key form is
		 * read.
		 */
		Map<String, Object> mapAuthInfo = new HashMap<>();

		VODFavoriteDetailSubListLoader(List<String> temp) {
			super(temp);
		}

		/**
		 * A null response hides the row from the on-demand list and redraws it.
		 */
		@Override
		public void onListItemDataLoaded(CommonViewHolder viewHolder, BaseRequest req, BaseResponse rsp) {
			if (rsp == null) {
				m_loaderVODFavorite.hideData(viewHolder.m_iPosition);
				m_favoriteListAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void showView(CommonViewHolder viewHolder, List<Map<String, Object>> listResults) {

			// A row that was queried but got no detail is hidden rather than drawn empty.
			if ((listResults == null) && isDataQueryed(viewHolder.m_iPosition)) {
				// 已查询过但没有详情，隐藏该条目
				m_loaderVODFavorite.hideData(viewHolder.m_iPosition);
				m_favoriteListAdapter.notifyDataSetChanged();
				return;
			}

			LogEx.d("Favorite", "showView begin!");

			if ((listResults == null) && isDataQueryed(viewHolder.m_iPosition)) {
				m_loaderVODFavorite.hideData(viewHolder.m_iPosition);
				m_favoriteListAdapter.notifyDataSetChanged();
				return;
			}

			// A row not yet answered is drawn blank with every play button gone.
			if ((listResults == null) || (listResults.size() < 1) || (listResults.get(0) == null)) {

				((ViewHolder) viewHolder).m_ivewPosterVOD.setImageResource(R.drawable.common_default_poster);
				((ViewHolder) viewHolder).m_tvewProgramName1VOD.setText(" ");
				((ViewHolder) viewHolder).m_tvewProgramName2VOD.setText(" ");
				((ViewHolder) viewHolder).tvewGenre.setText(" ");
				((ViewHolder) viewHolder).tvewOnlineTime.setText(" ");
				((ViewHolder) viewHolder).tvewCountry.setText(" ");
				((ViewHolder) viewHolder).tvewTimeLong.setText(" ");
				((ViewHolder) viewHolder).m_lLayoutPlayHD.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_lLayoutPlaySD.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_btnPlayTrailer.setVisibility(View.GONE);
				// m_btnPlayTrailer1 播放试看
				((ViewHolder) viewHolder).m_btnPlayTrailer1.setVisibility(View.GONE);
				return;
			}

			Map<String, Object> resultMap = listResults.get(0);

			// 栏目被锁且未解锁时，显示已锁
			ViewHolder vodViewHolder = ((ViewHolder) viewHolder);

			String strColumnCode = (String) resultMap.get("vod_columncode");
			boolean bisLock = ColumnLockMgr.getInstance().judgeIsColumnLocked(strColumnCode);

			// A locked column shows content only when m_mapParams holds this holder's position,
			// meaning that row was unlocked; otherwise the locked cover is shown.
			if (bisLock) {
				if ((!m_mapParams.isEmpty()) && (m_mapParams.get("position").equals(vodViewHolder.m_iPosition))) {
					// 已解锁
					vodViewHolder.m_rLayoutVod.setVisibility(View.VISIBLE);
					vodViewHolder.m_favorite_item_vod_locked.setVisibility(View.GONE);
				} else {
					// 未解锁
					vodViewHolder.m_rLayoutVod.setVisibility(View.GONE);
					vodViewHolder.m_favorite_item_vod_locked.setVisibility(View.VISIBLE);
				}

			} else {
				// 不需要解锁
				vodViewHolder.m_rLayoutVod.setVisibility(View.VISIBLE);
				vodViewHolder.m_favorite_item_vod_locked.setVisibility(View.GONE);
			}

			((ViewHolder) viewHolder).m_information.setVisibility(View.VISIBLE);

			((ViewHolder) viewHolder).m_ivewPosterVOD.setImageResource(R.drawable.common_default_poster);
			if (resultMap.get(POSTER_PATH) != null) {
				ImageDisplayMgr.getInstance().showImageView(resultMap.get(POSTER_PATH).toString(),
						((ViewHolder) viewHolder).m_ivewPosterVOD);
			}

			// An empty program name falls back to the favorite's name, or a single space if the
			// favorite is missing.
			if (StringUtil.isEmptyString(resultMap.get("vod_programname").toString())) {

				Map<String, Object> mapResultFavorite = m_loaderVODFavorite.getData(viewHolder.m_iPosition, null);
				if (mapResultFavorite != null) {
					((ViewHolder) viewHolder).m_tvewProgramName1VOD.setText(mapResultFavorite.get(
							"favorite_favoritename").toString());
				} else {
					((ViewHolder) viewHolder).m_tvewProgramName1VOD.setText(" ");
				}
			} else {
				((ViewHolder) viewHolder).m_tvewProgramName1VOD.setText(resultMap.get("vod_programname").toString());
			}
			((ViewHolder) viewHolder).m_tvewProgramName2VOD.setText(resultMap.get("vod_shorttitle").toString());
			((ViewHolder) viewHolder).tvewGenre.setText(resultMap.get("vod_genre").toString());
			((ViewHolder) viewHolder).tvewOnlineTime.setText(resultMap.get("vod_releasedate").toString());

			if (ClientSwithConfig.isCountryInfoIsHide()) {
				String strRatingid = (String) resultMap.get("vod_ratingid");
				String strRatingidStr = BaseClientUtil.getRatingIdString(strRatingid);
				if (StringUtil.isEmptyString(strRatingidStr)) {
					strRatingidStr = " ";
				}

				((ViewHolder) viewHolder).tvewCountry.setText(strRatingidStr);
			} else {
				((ViewHolder) viewHolder).tvewCountry.setText(resultMap.get("vod_countryname").toString());

			}

			((ViewHolder) viewHolder).tvewTimeLong.setText(" ");
			String strElapsedTime = CommUtil.getVodElapsedTime(listResults);
			if ((strElapsedTime != null) && !(StringUtil.isEmptyString(strElapsedTime))) {
				((ViewHolder) viewHolder).tvewTimeLong.setText(CommUtil.formatDisplayElapsedTime(strElapsedTime,
						FavoriteActivity.this, 1));
			}

			// The HDSDAuthMgr for a row is created once and cached by "column|content", so later
			// redraws reuse it instead of starting a new one.
			String strCode = getCodeByResultMap(listResults.get(0));
			// 显示HD和SD按钮并处理点击事件
			HDSDAuthMgr item = (HDSDAuthMgr) mapAuthInfo.get(strCode);
			if (item == null) {
				((ViewHolder) viewHolder).m_lLayoutPlayHD.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_lLayoutPlaySD.setVisibility(View.GONE);

				LogEx.d("Favorite", " strCode = " + strCode);
				item = new HDSDAuthMgr(this);
				item.showAuthInfo(listResults, viewHolder);
				item.isContainSDorHDDetail(listResults);
				// Each button is set INVISIBLE rather than GONE when a detail of its definition
				// exists, so it keeps its place in the layout.
				if (item.isHasHDDetail()) {
					((ViewHolder) viewHolder).m_lLayoutPlayHD.setVisibility(View.INVISIBLE);
				}
				if (item.isHasSDDetail()) {
					((ViewHolder) viewHolder).m_lLayoutPlaySD.setVisibility(View.INVISIBLE);
				}
				mapAuthInfo.put(strCode, item);

			} else {
				// On a redraw, the cached manager is given the new holder and the stored button
				// info is bound again from m_mapDetailAndBtnInfo under the row code plus
				// "HDBtnInfo" or "SDBtnInfo".
				item.showAuthInfo(listResults, viewHolder);
				((ViewHolder) viewHolder).m_lLayoutPlayHD.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_lLayoutPlaySD.setVisibility(View.GONE);

				item.isContainSDorHDDetail(listResults);
				if (item.isHasHDDetail()) {
					((ViewHolder) viewHolder).m_lLayoutPlayHD.setVisibility(View.INVISIBLE);
				}
				if (item.isHasSDDetail()) {
					((ViewHolder) viewHolder).m_lLayoutPlaySD.setVisibility(View.INVISIBLE);
				}

				((ViewHolder) viewHolder).m_lLayoutPlayHD
						.setBtnInfo((WatchBtnInfo) m_mapDetailAndBtnInfo.get(getCodeByItemPos(viewHolder.m_iPosition)
								+ "HDBtnInfo"));

				((ViewHolder) viewHolder).m_lLayoutPlaySD
						.setBtnInfo((WatchBtnInfo) m_mapDetailAndBtnInfo.get(getCodeByItemPos(viewHolder.m_iPosition)
								+ "SDBtnInfo"));

			}

			// 处理试看的显示
			if (resultMap.get(TRAILER_DEFINITION) != null) {
				// Trailer detail present: m_btnPlayTrailer when both HD and SD details exist,
				// otherwise m_btnPlayTrailer1.
				if (item.isHasHDDetail() && item.isHasSDDetail()) {
					((ViewHolder) viewHolder).m_btnPlayTrailer.setVisibility(View.VISIBLE);
					((ViewHolder) viewHolder).m_btnPlayTrailer1.setVisibility(View.GONE);
				} else {
					((ViewHolder) viewHolder).m_btnPlayTrailer1.setVisibility(View.VISIBLE);
					((ViewHolder) viewHolder).m_btnPlayTrailer.setVisibility(View.GONE);
				}

				// The trailer fields are copied from the detail into the favorite row map, where
				// the trailer click handler reads them.
				if (m_loaderVODFavorite.getData(viewHolder.m_iPosition, null) != null) {
					m_loaderVODFavorite.getData(viewHolder.m_iPosition, null).put(TRAILER_DEFINITION,
							resultMap.get(TRAILER_DEFINITION).toString());
					m_loaderVODFavorite.getData(viewHolder.m_iPosition, null).put(TRAILER_PROGRAMCODE,
							resultMap.get(TRAILER_PROGRAMCODE).toString());
					m_loaderVODFavorite.getData(viewHolder.m_iPosition, null).put(TRAILER_MEDIASERVICE,
							resultMap.get(TRAILER_MEDIASERVICE).toString());
					m_loaderVODFavorite.getData(viewHolder.m_iPosition, null).put(TRAILER_RATING_ID,
							resultMap.get(TRAILER_RATING_ID).toString());

				}
			} else {
				((ViewHolder) viewHolder).m_btnPlayTrailer.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_btnPlayTrailer1.setVisibility(View.GONE);
			}
		}

		/**
		 * Batches the non-series favorites in the index range into one detail request, with
		 * comma-joined column and content codes in matching order. Rows with an empty type are
		 * taken here as well as in the series request. With no such row in range it returns null.
		 */
		@Override
		public BaseRequest getRequest(int iStartIndex, int iEndIndex) {
			BaseRequest req = null;

			LogEx.d("Favorite", "getRequest begin! iStartIndex = " + iStartIndex + "; iEndIndex = " + iEndIndex);

			StringBuffer columnCodeBuffer = new StringBuffer();
			StringBuffer contentCodeBuffer = new StringBuffer();
			Boolean flag = true;

			for (int i = iStartIndex; i <= iEndIndex; i++) {

				Map<String, Object> map = m_loaderVODFavorite.getData(i, null);
				if (map != null) {

					String favoriteType = map.get("favorite_favoritetype").toString();
					if ((StringUtil.isEmptyString(favoriteType))
							|| !((STRING_FAVORITE_TYPE_SERIES).equals(favoriteType))) {
						if (flag) {
							columnCodeBuffer.append(map.get("favorite_columncode"));
							contentCodeBuffer.append(map.get("favorite_contentcode"));
							flag = false;
						} else {
							columnCodeBuffer.append(",").append(map.get("favorite_columncode"));
							contentCodeBuffer.append(",").append(map.get("favorite_contentcode"));
						}
					}

				}
			}

			if (!StringUtil.isEmptyString(columnCodeBuffer.toString())) {

				req = new BaseRequest();
				Map<String, String> reqParaMap = req.getRequestParamsMap();
				// The message code is also sent as the requestID parameter.
				reqParaMap.put("requestID", String.valueOf(1514));
				reqParaMap.put("vod_columncode", columnCodeBuffer.toString());
				reqParaMap.put("vod_contentcode", contentCodeBuffer.toString());
				reqParaMap.put("vod_mediaservices", "3");

				req.setMsgCode(1514);
				req.setPageNum(10);
			}

			return req;
		}

		@Override
		public String getCodeByResultMap(Map<String, Object> mapResults) {
			LogEx.d("Favorite", "getCodeByResultMap start!");
			if (mapResults == null) {
				LogEx.w("Favorite", "null == mapResults");
				return null;
			} else {
				return (mapResults.get("vod_columncode").toString() + "|" + mapResults.get("vod_contentcode")
						.toString());
			}
		}

		@Override
		public String getCodeByItemPos(int iItemPos) {
			LogEx.d("Favorite", "getCodeByItemPos start!");

			// Builds the "column|content" key for an on-demand row; it is also the prefix of the
			// m_mapDetailAndBtnInfo keys read by the click handlers.
			Map<String, Object> map = m_loaderVODFavorite.getData(iItemPos, null);
			if (map == null) {
				LogEx.w("Favorite", "null == map");
				return null;
			} else {
				return (map.get("favorite_columncode").toString() + "|" + map.get("favorite_contentcode").toString());
			}
		}

		@Override
		public void onUpdateResultItem(Map<String, Object> mapResult) {
			LogEx.d("Favorite", "onUpdateResultItem start!");

			if (mapResult == null) {
				LogEx.w("Favorite", "null == mapResult");
			} else {
				// Same poster rule as the series loader: the index-9 piece of the ";"-separated
				// list, prefixed with "images/poster/", or "" when absent.
				String strPosterURLArray = (String) mapResult.get("vod_posterfilelist");
				String strRealPosterURL = "";
				if (!StringUtil.isEmptyString(strPosterURLArray)) {
					String strPosterURL = StringUtil.getSplitedString(strPosterURLArray, ";", 9);
					if (!StringUtil.isEmptyString(strPosterURL)) {
						strRealPosterURL = "images/poster/".concat(strPosterURL);
					}
				}
				mapResult.put("posterpath", strRealPosterURL);
			}
		}

		/**
		 * When IPTVClientUtil.needShowTrailer returns a map, its definition, program code, media
		 * service and rating are copied into the first detail entry under the trailer keys that
		 * showView looks for.
		 */
		@Override
		public void onUpdateResult(List<Map<String, Object>> listResults) {
			LogEx.d("Favorite", "onUpdateResult start!");

			if ((listResults != null) && (listResults.get(0) != null)) {
				Map<String, Object> mapTrailer = IPTVClientUtil.needShowTrailer(listResults);
				if (mapTrailer != null) {
					listResults.get(0).put(TRAILER_DEFINITION, mapTrailer.get("vod_definition").toString());
					listResults.get(0).put(TRAILER_PROGRAMCODE, mapTrailer.get("vod_programcode").toString());
					listResults.get(0).put(TRAILER_MEDIASERVICE, mapTrailer.get("vod_mediaservice").toString());
					listResults.get(0).put(TRAILER_RATING_ID, mapTrailer.get("vod_ratingid").toString());
				}
			}
		}

		/**
		 * Called with an HD detail and its authorization result. It builds the button info once
		 * per "programcode|definition"; program p9 with definition d gives "p9|d". It binds the
		 * info to the HD button only if the holder still shows that detail's row, then stores the
		 * detail and the button info for the HD play paths.
		 */
		@Override
		public void showHDAuthView(CommonViewHolder viewHolder, Map<String, Object> mapDetailResult,
				Map<String, Object> mapAuthResult) {
			LogEx.d("Favorite", " showHDAuthView Start");
			if (mapDetailResult == null) {
				LogEx.w("Favorite", "null == mapDetailResult");
				return;
			} else {
				String strCode = (String) mapDetailResult.get("vod_programcode") + "|"
						+ (String) mapDetailResult.get("vod_definition");

				WatchBtnInfo btnInfo = (WatchBtnInfo) mapAuthInfo.get(strCode);
				ViewHolder m_viewHolder = (ViewHolder) viewHolder;
				// A button info is built only when both results are present. Otherwise a null is
				// bound and stored.
				if (btnInfo == null) {
					if ((mapAuthResult != null) && (mapDetailResult != null)) {
						btnInfo = new WatchBtnInfo();
						IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, FavoriteActivity.this);
						mapAuthInfo.put(strCode, btnInfo);
					}
				}

				// Recycled holders can show another row by the time the callback arrives, so the
				// button is bound only when the keys match.
				if ((getCodeByResultMap(mapDetailResult)).equals(getCodeByItemPos(viewHolder.m_iPosition))) {
					m_viewHolder.m_lLayoutPlayHD.setBtnInfo(btnInfo);
				}

				// These two entries are what the HD click handler, the HD unlock callback and
				// showView's redraw path read back.
				m_mapDetailAndBtnInfo.put((getCodeByResultMap(mapDetailResult) + "HDDetail"), mapDetailResult);
				m_mapDetailAndBtnInfo.put((getCodeByResultMap(mapDetailResult) + "HDBtnInfo"), btnInfo);
				LogEx.d("Favorite", " showHDAuthView finish");
			}

		}

		/**
		 * Same as showHDAuthView, for the SD button and the "SDDetail" and "SDBtnInfo" entries.
		 */
		@Override
		public void showSDAuthView(CommonViewHolder viewHolder, Map<String, Object> mapDetailResult,
				Map<String, Object> mapAuthResult) {
			LogEx.d("Favorite", " showSDAuthView Start");
			if (mapDetailResult == null) {
				LogEx.w("Favorite", "null == mapDetailResult");
				return;
			} else {
				LogEx.d("Favorite", " showHDAuthView Start");
				String strCode = (String) mapDetailResult.get("vod_programcode") + "|"
						+ (String) mapDetailResult.get("vod_definition");

				WatchBtnInfo btnInfo = (WatchBtnInfo) mapAuthInfo.get(strCode);
				ViewHolder m_viewHolder = (ViewHolder) viewHolder;
				if (btnInfo == null) {
					if ((mapAuthResult != null) && (mapDetailResult != null)) {
						btnInfo = new WatchBtnInfo();
						IPTVClientUtil.getBtnInfo(mapAuthResult, mapDetailResult, btnInfo, FavoriteActivity.this);
						mapAuthInfo.put(strCode, btnInfo);
					}
				}

				if ((getCodeByResultMap(mapDetailResult)).equals(getCodeByItemPos(viewHolder.m_iPosition))) {
					m_viewHolder.m_lLayoutPlaySD.setBtnInfo(btnInfo);
				}

				m_mapDetailAndBtnInfo.put((getCodeByResultMap(mapDetailResult) + "SDDetail"), mapDetailResult);
				m_mapDetailAndBtnInfo.put((getCodeByResultMap(mapDetailResult) + "SDBtnInfo"), btnInfo);

			}

		}

	}

	/** VOD收藏ITEM数据加载器*/
	private CommonListDataLoader m_loaderVODFavorite = new CommonListDataLoader(getVodFavoriteResultFieldList()) {

		// Requests program and series favorites together, with the two types comma-joined as
		// "1,4".
		@Override
		public BaseRequest getRequest() {
			// 获取信息列表请求
			LogEx.d("Favorite", "getRequest begin!");
			BaseRequest req = new BaseRequest();
			req.setMsgCode(5000);
			// favorite_favoritetype
			req.getRequestParamsMap().put("favorite_favoritetype",
					STRING_FAVORITE_TYPE_PROGRAM + "," + STRING_FAVORITE_TYPE_SERIES);
			return req;
		}

		// Mirrors the channel handler: it records its own error code and shows the toast only if
		// the channel load has failed too.
		@Override
		public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
			LogEx.d("Favorite", "onFirstPageDataReady begin!");

			// 如果没有错误
			if (iErrorCode == 0) {
				updateFavoriteList();
			} else {
				if (iErrorCode == 50991021) {
					LogEx.w("Favorite", "onFirstPageDataReady,listview load search vod list is null!iErrorCode: "
							+ iErrorCode);
					return;
				}
				// 记录点播返回码
				m_iReturncodeForVOD = iErrorCode;

				if (m_iReturncodeForTV != 0) {
					LogEx.w("Favorite", "iErrorCode=" + iErrorCode + ",strErrorMsg=" + strErrorMsg);
					ShowMsg.showToast(FavoriteActivity.this,
							ClientErrCode.getString(FavoriteActivity.this, R.string.app_hint_load_data_failed,
									iErrorCode));
				}
			}
		}

		// Routes a row to a detail loader by favorite type: series rows go to the series loader,
		// and every other type, empty included, goes to the program-detail loader. A missing
		// favorite draws a blank row with no buttons.
		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> mapResult) {
			LogEx.d("Favorite", "showView begin!");

			if (viewHolder == null) {
				LogEx.w("Favorite", "null == viewHolder");
				return;
			} else if (mapResult == null) {
				((ViewHolder) viewHolder).m_ivewPosterVOD.setImageResource(R.drawable.common_default_poster);
				((ViewHolder) viewHolder).m_tvewProgramName1VOD.setText(" ");
				((ViewHolder) viewHolder).m_tvewProgramName2VOD.setText(" ");
				((ViewHolder) viewHolder).tvewGenre.setText(" ");
				((ViewHolder) viewHolder).tvewOnlineTime.setText(" ");
				((ViewHolder) viewHolder).tvewCountry.setText(" ");
				((ViewHolder) viewHolder).tvewTimeLong.setText(" ");
				((ViewHolder) viewHolder).m_lLayoutPlayHD.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_lLayoutPlaySD.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_btnPlayTrailer.setVisibility(View.GONE);
				((ViewHolder) viewHolder).m_btnPlayTrailer1.setVisibility(View.GONE);
				return;
			} else {
				// 连续剧和节目收藏使用不同的详情加载器
				String contentType = mapResult.get("favorite_favoritetype").toString();
				if (STRING_FAVORITE_TYPE_SERIES.equals(contentType)) {
					// 连续剧收藏
					m_loaderTVHeadBasicDetail.getData(viewHolder.m_iPosition, viewHolder);
				} else {
					// 节目收藏
					m_subFavoriteDetail.getData(viewHolder.m_iPosition, viewHolder);
				}
			}
		}

		@Override
		public void onDataRefresh() {
			updateFavoriteList();
		}

		// Seeds the trailer definition with an empty string on each favorite row; showView of the
		// program loader overwrites it when a trailer exists.
		@Override
		public void onUpdateResult(Map<String, Object> mapResult) {
			LogEx.d("Favorite", "onUpdateResult begin!");

			if (mapResult == null) {
				return;
			}

			// 初始化试看清晰度字段
			mapResult.put(TRAILER_DEFINITION, "");
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
		}
	};

	/** 电视收藏列表栏目信息结果字段名列表
	 * @return list*/
	private List<String> getTVFavoriteResultFieldList() {
		// Field names this loader keeps from the response. Click and delete handlers read the
		// content, column, type and name fields from these rows, so a renamed field breaks them.
		List<String> listFieldsList = new ArrayList<String>();

		// 总数
		listFieldsList.add("totalcount");

		// 内容ID
		listFieldsList.add("favorite_contentcode");

		// 栏目ID
		listFieldsList.add("favorite_columncode");

		// 收藏类型
		listFieldsList.add("favorite_favoritetype");

		// 收藏名字
		listFieldsList.add("favorite_favoritename");

		return listFieldsList;
	}

	/** 电视收藏列表信息结果字段名列表
	 * @return list*/
	private List<String> getTVChanneInfoFieldList() {
		// Fields read back by the channel handlers: filename for the icon, definition and rating
		// for playback, column and channel for the key, and the media-service mask for the
		// playable check.
		List<String> listFieldsList = new ArrayList<String>();

		// 文件名
		listFieldsList.add("tv_filename");

		// definition
		listFieldsList.add("tv_definition");

		// ratingid
		listFieldsList.add("tv_ratingid");

		// columncode
		listFieldsList.add("tv_columncode");

		// channelcode
		listFieldsList.add("tv_channelcode");

		// mediaservice
		listFieldsList.add("tv_mediaservice");

		// mixno
		listFieldsList.add("tv_mixno");

		// mediaservices
		listFieldsList.add("tv_mediaservices");

		// advertisecontent
		listFieldsList.add("tv_advertisecontent");

		return listFieldsList;
	}

	/** 预告结果字段名列表
	 * @return list*/
	private List<String> getPreveFieldList() {
		// Preview fields; the UTC times and the name feed the showdata text.
		List<String> listFieldsList = new ArrayList<String>();

		// channelcode
		listFieldsList.add("tv_channelcode");

		// begintime
		listFieldsList.add("tv_begintime");

		// endtime
		listFieldsList.add("tv_endtime");

		// prevue
		listFieldsList.add("tv_prevuename");

		// utcbegintime
		listFieldsList.add("tv_utcbegintime");

		// utcendtime
		listFieldsList.add("tv_utcendtime");

		return listFieldsList;
	}

	/** VOD收藏列表信息字段名列表
	 * @return list*/
	private List<String> getVodFavoriteResultFieldList() {
		// The on-demand favorite row fields. The trailer keys are added to these maps later by the
		// detail loaders.
		List<String> listFieldsList = new ArrayList<String>();

		// 总数
		listFieldsList.add("totalcount");

		// name
		listFieldsList.add("favorite_favoritename");

		// contentcode
		listFieldsList.add("favorite_contentcode");

		// columncode
		listFieldsList.add("favorite_columncode");

		// type
		listFieldsList.add("favorite_favoritetype");

		// posterfilelist
		listFieldsList.add("favorite_posterfilelist");

		return listFieldsList;
	}

	/** VOD收藏列表详情信息字段名列表
	 * @return list*/
	private List<String> getVodDetailFieldList() {
		// Program detail fields, including the definition, media service, rating and program code
		// that the trailer and HD/SD logic read.
		List<String> listFieldsList = new ArrayList<String>();

		// vod_createtime
		listFieldsList.add("vod_createtime");
		// vod_posterfilelist
		listFieldsList.add("vod_posterfilelist");
		// vod_contentcode
		listFieldsList.add("vod_contentcode");
		// vod_columncode
		listFieldsList.add("vod_columncode");
		// vod_programname
		listFieldsList.add("vod_programname");
		// vod_shorttitle
		listFieldsList.add("vod_shorttitle");
		// vod_genre
		listFieldsList.add("vod_genre");
		// vod_releasedate
		listFieldsList.add("vod_releasedate");
		// vod_countryname
		listFieldsList.add("vod_countryname");
		// vod_elapsedtime
		listFieldsList.add("vod_elapsedtime");
		// vod_issimpletrailer
		listFieldsList.add("vod_issimpletrailer");
		// vod_videotype
		listFieldsList.add("vod_videotype");
		// vod_definition
		listFieldsList.add("vod_definition");
		// vod_mediaservice
		listFieldsList.add("vod_mediaservice");
		// vod_ratingid
		listFieldsList.add("vod_ratingid");
		// vod_programcode
		listFieldsList.add("vod_programcode");
		// vod_programtype
		listFieldsList.add("vod_programtype");

		// mediaservices
		listFieldsList.add("vod_mediaservices");

		return listFieldsList;
	}

	/** VOD收藏列表连续剧详情信息字段列表
	 * @return list*/
	private List<String> getVodSeriesFieldList() {
		// Series detail fields, including the poster list, which onUpdateResultItem turns into
		// posterpath.
		List<String> listFieldsList = new ArrayList<String>();

		// totalcount
		listFieldsList.add("totalcount");

		// programcode
		listFieldsList.add("vod_programcode");

		// programtype
		listFieldsList.add("vod_programtype");

		// columncode
		listFieldsList.add("vod_columncode");

		// contentcode
		listFieldsList.add("vod_contentcode");

		// vod_programname
		listFieldsList.add("vod_programname");

		// vod_shorttitle
		listFieldsList.add("vod_shorttitle");

		// vod_genre
		listFieldsList.add("vod_genre");

		// vod_releasedate
		listFieldsList.add("vod_releasedate");

		// vod_countryname
		listFieldsList.add("vod_countryname");

		// vod_ratingid
		listFieldsList.add("vod_ratingid");

		// vod_seriesprogramcode
		listFieldsList.add("vod_seriesprogramcode");

		// vod_posterfilelist
		listFieldsList.add("vod_posterfilelist");

		// vod_posterpath
		listFieldsList.add("vod_posterpath");

		// vod_elapsedtime
		listFieldsList.add("vod_elapsedtime");

		// vod_seriesnum
		listFieldsList.add("vod_seriesnum");

		// vod_director
		listFieldsList.add("vod_director");

		return listFieldsList;
	}

	/** 结果字段名列表
	 * @return list*/
	private List<String> getResultFieldsList() {
		// The delete answer is judged by returncode in its first entry.
		List<String> listFieldsList = new ArrayList<String>();

		listFieldsList.add("returncode");
		listFieldsList.add("errormsg");

		return listFieldsList;
	}

	/** 跳转到点播详情页面*/
	private void skipToVodDetailActivity(int iPosition) {
		// Opens the detail page for the series detail at iPosition. It takes the first series
		// result, hides the current page in the main layout, and starts the detail activity inside
		// the grandparent frame.
		LogEx.d("Favorite", "skipToVodDetailActivity begin! iPosition = " + iPosition);

		if (iPosition < 0) {
			LogEx.w("Favorite", "iPosition = " + iPosition);
			return;
		}

		if (m_loaderTVHeadBasicDetail == null) {
			LogEx.w("Favorite", "null == m_loaderTVHeadBasicDetail");
			return;
		}

		List<Map<String, Object>> listMapResult = m_loaderTVHeadBasicDetail.getData(iPosition, null);
		if ((listMapResult != null) && (listMapResult.size() >= 0) && (listMapResult.get(0) != null)) {
			// The parent of this activity's parent must be a MainFrameActivity that holds the main
			// layout.
			MainFrameActivity parent = (MainFrameActivity) getParent().getParent();
			LinearLayout llyoutMain = (LinearLayout) parent.findViewById(R.id.iptvbase_activity_llayout_main);
			// 隐藏当前页面
			if (llyoutMain.getChildCount() > 0) {
				llyoutMain.getChildAt(0).setVisibility(View.GONE);
			}

			Intent intent = new Intent(parent, VodDetailActivity.class);
			intent.putExtra("IntentFrom", "Favorite");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("SelectedPos", 0);
			// The detail page reads its data from this global entry rather than from the intent.
			GlobalDataMgr.getInstance().putData("VodDetailActivityVodDataLoader", listMapResult.get(0));
			// Starts the detail page under the id "Detail" with CLEAR_TOP and adds its window to
			// the main layout.
			Window window = parent.getLocalActivityManager().startActivity("Detail", intent);
			llyoutMain.addView(window.getDecorView());
			LogEx.d("Favorite", "skipToVodDetailActivity end");
		} else {
			LogEx.w("Favorite", "listMapResult.size = " + listMapResult.size());
		}
	}

	/** 退出时停止播放并隐藏列表*/
	@Override
	protected void onDestroy() {
		// Cancels any playback and drops the player so late clicks log instead of playing, then
		// hides the list before the base class tears down.
		LogEx.d("Favorite", "onDestroy is called!");

		if (m_basePlayerMgr != null) {
			m_basePlayerMgr.canclePlay();
			m_basePlayerMgr = null;
		}

		if (m_lvewCollection != null) {
			m_lvewCollection.clearFocus();
			m_lvewCollection.setVisibility(View.GONE);
		}

		super.onDestroy();
	}

	/** 数据刷新，首次创建适配器，之后通知刷新*/
	private void updateFavoriteList() {
		// Creates the adapter on the first call and only notifies it after that. Until one page
		// load succeeds, the list has no adapter.
		LogEx.d("Favorite", "updateFavoriteList start");

		if (m_favoriteListAdapter == null) {
			m_favoriteListAdapter = new FavoriteListAdapter(this);
			m_lvewCollection.setAdapter(m_favoriteListAdapter);
		} else {
			LogEx.d("Favorite", "[uptFavPromot]recv update request.");
			m_favoriteListAdapter.notifyDataSetChanged();
		}

		LogEx.d("Favorite", "updateFavoriteList end");
	}

	/** 收藏列表适配器*/
	private class FavoriteListAdapter extends BaseAdapter {

		/** 布局填充器 */
		private LayoutInflater mInflater;

		/**
		 * The inflater is taken from the given context once, at construction.
		 */
		public FavoriteListAdapter(Context context) {

			super();
			/* 获取布局装载器 */
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Demo mode shows four fixed rows. Otherwise the count is channel favorites plus on-demand
		 * favorites, with channels first.
		 */
		@Override
		public int getCount() {
			// Demo代码
			if (ClientConst.IS_UI_DEMO_VERSION) {
				return 4;
			} else {
				// 电视收藏在前，点播收藏在后
				LogEx.d("Favorite", "TVFavorite count = " + m_loaderTVFavorite.getCount());
				LogEx.d("Favorite", "VODFavorite count = " + m_loaderVODFavorite.getCount());
				return (m_loaderTVFavorite.getCount() + m_loaderVODFavorite.getCount());
			}
		}

		/**
		 * No item objects are handed out; rows are drawn straight from the loaders.
		 */
		@Override
		public Object getItem(int iItemPos) {
			return null;
		}

		@Override
		public long getItemId(int iItemPos) {
			return 0;
		}

		/**
		 * Binds a row by position. Rows below the channel count get the channel layout, and the
		 * rest get the on-demand layout, read with the offset.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View convertViewRef = convertView;

			LogEx.d("Favorite", "position = " + position);
			ViewHolder viewHolder;
			// Reuses the holder stored in the recycled view's tag; a new view is inflated and
			// bound only when none is passed in.
			if (convertViewRef == null) {
				convertViewRef = mInflater.inflate(R.layout.favorite_activity_lvew_item_layout, null);
				viewHolder = new ViewHolder();
				bindWidgt(convertViewRef, viewHolder);
				convertViewRef.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertViewRef.getTag();
			}

			// 是否处于UI_DEMO模式
			if (ClientConst.IS_UI_DEMO_VERSION) {
				// Demo mode: the first two rows show the channel layout and the rest the on-demand
				// layout, all with fixed text.
				if (position < 2) {
					viewHolder.m_rLayoutTV.setVisibility(View.VISIBLE);
					viewHolder.m_rLayoutVod.setVisibility(View.GONE);
					viewHolder.m_favorite_item_vod_locked.setVisibility(View.GONE);

					viewHolder.m_ivewChannelPoster.setImageResource(R.drawable.tv_default_icon);

					viewHolder.m_tvewChannelProgramName1.setText("UI DEMO programe1 123456789123456789123456789");
					viewHolder.m_tvewChannelProgramName2.setText("UI DEMO programe2 123456789123456789123456789");
					viewHolder.m_btnPlayChannel.setVisibility(View.VISIBLE);
				} else {
					viewHolder.m_rLayoutVod.setVisibility(View.VISIBLE);
					viewHolder.m_rLayoutTV.setVisibility(View.GONE);

					viewHolder.m_ivewPosterVOD.setImageResource(R.drawable.common_default_poster);
					viewHolder.m_tvewProgramName1VOD.setText("UI DEMO programe 123456789123456789123456789");
					viewHolder.m_tvewProgramName2VOD.setText("UI DEMO shorttitle 123456789123456789123456789");
					viewHolder.tvewCountry.setText("UI DEMO 1");
					viewHolder.tvewGenre.setText("UI DEMO 2");
					viewHolder.tvewOnlineTime.setText("UI DEMO 3");
					viewHolder.tvewTimeLong.setText("UI DEMO 4");
					viewHolder.m_lLayoutPlayHD.setVisibility(View.VISIBLE);
					viewHolder.m_btnPlayTrailer.setVisibility(View.VISIBLE);
					viewHolder.m_btnPlayTrailer1.setVisibility(View.VISIBLE);
				}

				return convertViewRef;
			}
			// 位置在电视收藏数量之内时显示电视收藏，否则显示点播收藏
			if (position < m_loaderTVFavorite.getCount()) {
				// Channel row: the on-demand layout and its locked cover are hidden, and the
				// channel loader fills the holder.
				LogEx.d("Favorite", "getTV:position = " + position + ",viewholder = " + viewHolder);
				viewHolder.m_rLayoutTV.setVisibility(View.VISIBLE);
				viewHolder.m_rLayoutVod.setVisibility(View.GONE);
				viewHolder.m_favorite_item_vod_locked.setVisibility(View.GONE);
				// Listeners are built again on each bind so the captured position matches the row
				// a recycled view now shows.
				viewHolder.m_btnDeleteTV.setOnClickListener(new onViewClickListener(position));
				viewHolder.m_btnPlayChannel.setOnClickListener(new onViewClickListener(position));
				m_loaderTVFavorite.getData(position, viewHolder);
			} else {
				// 显示VOD收藏的Item
				LogEx.d("Favorite", "getVOD:position = " + position + ",viewholder =" + viewHolder);

				// On-demand row: the locked cover's visibility is left to the detail showView,
				// which checks the lock.
				viewHolder.m_rLayoutVod.setVisibility(View.VISIBLE);
				viewHolder.m_rLayoutTV.setVisibility(View.GONE);
				// 为VOD项设置各项点击事件
				viewHolder.m_btnPlayTrailer.setOnClickListener(new onViewClickListener(position));
				viewHolder.m_btnPlayTrailer1.setOnClickListener(new onViewClickListener(position));
				viewHolder.m_btnDeleteVOD.setOnClickListener(new onViewClickListener(position));
				viewHolder.m_lLayoutPlayHD.setOnClickListener(new onViewClickListener(position));
				// The position tag is read back by the auth-fail listeners set in bindWidgt.
				viewHolder.m_lLayoutPlayHD.setTag(Integer.valueOf(position));
				viewHolder.m_lLayoutPlaySD.setOnClickListener(new onViewClickListener(position));
				viewHolder.m_lLayoutPlaySD.setTag(Integer.valueOf(position));
				// On-demand rows are read from their own loader at the position minus the channel
				// count.
				m_loaderVODFavorite.getData(position - m_loaderTVFavorite.getCount(), viewHolder);
				viewHolder.m_rLayoutVod.setClickable(true);
				// Taps on the row and on its locked cover both go to the unlock handler.
				viewHolder.m_rLayoutVod.setOnClickListener(new FavoriteResultOnItemClick(position));
				// 为已锁的大布局注册监听
				viewHolder.m_favorite_item_vod_locked.setOnClickListener(new FavoriteResultOnItemClick(position));
				viewHolder.m_locked_poster.setImageResource(R.drawable.common_poster_locked);
			}
			return convertViewRef;
		}
	}

	/** 绑定控件*/
	private void bindWidget() {
		LogEx.d("Favorite", "FavoriteActivity bindWidget start");
		// Only the list view is bound here; row views are bound per inflated row in bindWidgt.
		m_lvewCollection = (ListView) findViewById(R.id.favorite_activity_lvew_favoritelist);

		LogEx.d("Favorite", "FavoriteActivity bindWidget end");
	}

	/** 绑定列表项控件到ViewHolder*/
	private void bindWidgt(View view, ViewHolder viewHolder) {

		// 顶部分隔线
		View ivewTopLine = view.findViewById(R.id.favorite_ivew_line_top);
		// Scales each row view for the screen through DisplayManager as it is looked up.
		DisplayManager.scaleView(ivewTopLine);

		// 电视频道布局
		viewHolder.m_rLayoutTV = (RelativeLayout) view.findViewById(R.id.favorite_item_tv);
		DisplayManager.scaleView(viewHolder.m_rLayoutTV);

		// 电视频道图标
		viewHolder.m_ivewChannelPoster = (ImageView) view.findViewById(R.id.favorite_childlayout_ivew_poster_tv);
		// A one-pixel padding is kept around the channel icon.
		viewHolder.m_ivewChannelPoster.setPadding(1, 1, 1, 1);
		DisplayManager.scaleView(viewHolder.m_ivewChannelPoster);

		// 电视频道节目名显示1
		viewHolder.m_tvewChannelProgramName1 = (ClickMarqueeRegularTextView) view
				.findViewById(R.id.favorite_childlayout_name1_tv);
		// Selected state is set so the long name can scroll as a marquee without holding focus;
		// the other text views get the same.
		viewHolder.m_tvewChannelProgramName1.setSelected(true);
		DisplayManager.scaleView(viewHolder.m_tvewChannelProgramName1);

		// 电视频道节目名显示2
		viewHolder.m_tvewChannelProgramName2 = (ClickMarqueeRegularTextView) view
				.findViewById(R.id.favorite_childlayout_name2_tv);
		viewHolder.m_tvewChannelProgramName2.setSelected(true);
		DisplayManager.scaleView(viewHolder.m_tvewChannelProgramName2);

		// 电视频道删除布局
		View tmpViewTV = view.findViewById(R.id.favorite_childlayout_ivew_operation_tv);

		DisplayManager.scaleView(tmpViewTV);

		// 电视信息删除按钮
		viewHolder.m_btnDeleteTV = (ImageView) view.findViewById(R.id.favorite_childlayout_btn_delete_tv);
		DisplayManager.scaleView(viewHolder.m_btnDeleteTV);

		// 电视收藏播放按钮
		viewHolder.m_btnPlayChannel = (Button) view.findViewById(R.id.favorite_childlayout_btn_watch_tv);
		viewHolder.m_btnPlayChannel.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		DisplayManager.scaleView(viewHolder.m_btnPlayChannel);

		// 标题以及已锁图片的位置
		View item_locked_title = view.findViewById(R.id.favorite_item_ivew_locked_title);
		DisplayManager.scaleView(item_locked_title);
		View item_locked = view.findViewById(R.id.favorite_item_ivew_locked);
		DisplayManager.scaleView(item_locked);
		// 已锁图片
		viewHolder.m_locked_poster = (ImageView) view.findViewById(R.id.favorite_item_ivew_locked_poster);
		DisplayManager.scaleView(viewHolder.m_locked_poster);
		// 已锁大布局
		viewHolder.m_favorite_item_vod_locked = (RelativeLayout) view.findViewById(R.id.favorite_item_vod_locked);
		DisplayManager.scaleView(viewHolder.m_favorite_item_vod_locked);
		// The locked cover draws its own background.
		viewHolder.m_favorite_item_vod_locked.setBackgroundResource(R.drawable.common_locked_bg);

		// 节目信息所在的RELATIVE
		viewHolder.m_information = (RelativeLayout) view.findViewById(R.id.favorite_childlayout_information);

		// vod频道布局
		viewHolder.m_rLayoutVod = (RelativeLayout) view.findViewById(R.id.favorite_item_vod);
		DisplayManager.scaleView(viewHolder.m_rLayoutVod);
		viewHolder.m_rLayoutVod.setBackgroundResource(R.drawable.common_item_list_bg);

		// vod节目海报
		viewHolder.m_ivewPosterVOD = (ImageView) view.findViewById(R.id.favorite_childlayout_ivew_poster);
		// Posters are stretched to fill the image view.
		viewHolder.m_ivewPosterVOD.setScaleType(ImageView.ScaleType.FIT_XY);
		DisplayManager.scaleView(viewHolder.m_ivewPosterVOD);

		// vod节目名显示1
		viewHolder.m_tvewProgramName1VOD = (ClickMarqueeRegularTextView) view
				.findViewById(R.id.favorite_childlayout_name1);
		viewHolder.m_tvewProgramName1VOD.setSelected(true);
		DisplayManager.scaleView(viewHolder.m_tvewProgramName1VOD);

		// vod节目名显示2
		viewHolder.m_tvewProgramName2VOD = (ClickMarqueeRegularTextView) view
				.findViewById(R.id.favorite_childlayout_name2);
		viewHolder.m_tvewProgramName2VOD.setSelected(true);
		DisplayManager.scaleView(viewHolder.m_tvewProgramName2VOD);

		// vod节目详情的genre
		viewHolder.tvewGenre = (ClickMarqueeRegularTextView) view.findViewById(R.id.favorite_childlayout_tvew_genre);
		viewHolder.tvewGenre.setSelected(true);
		DisplayManager.scaleView(viewHolder.tvewGenre);

		// vod节目详情的year
		viewHolder.tvewOnlineTime = (ClickMarqueeRegularTextView) view
				.findViewById(R.id.favorite_childlayout_tvew_year);
		viewHolder.tvewOnlineTime.setSelected(true);
		DisplayManager.scaleView(viewHolder.tvewOnlineTime);

		// vod节目详情的country
		viewHolder.tvewCountry = (ClickMarqueeRegularTextView) view
				.findViewById(R.id.favorite_childlayout_tvew_country);
		viewHolder.tvewCountry.setSelected(true);
		DisplayManager.scaleView(viewHolder.tvewCountry);

		// vod节目详情的timelong
		viewHolder.tvewTimeLong = (ClickMarqueeRegularTextView) view
				.findViewById(R.id.favorite_childlayout_tvew_timelong);
		viewHolder.tvewTimeLong.setSelected(true);
		DisplayManager.scaleView(viewHolder.tvewTimeLong);

		// vod节目删除布局
		View tmpViewVod = view.findViewById(R.id.favorite_childlayout_ivew_operation);
		DisplayManager.scaleView(tmpViewVod);

		viewHolder.m_btnDeleteVOD = (ImageView) view.findViewById(R.id.favorite_childlayout_btn_delete);
		DisplayManager.scaleView(viewHolder.m_btnDeleteVOD);

		// 播放按钮HD含HD LOGO 和SD含 SD LOGO
		viewHolder.m_lLayoutPlayHD = (WatchBtn) view.findViewById(R.id.favorite_childlayout_btn_watch_HD);
		DisplayManager.scaleView(viewHolder.m_lLayoutPlayHD);

		viewHolder.m_lLayoutPlaySD = (WatchBtn) view.findViewById(R.id.favorite_childlayout_btn_watch_SD);
		DisplayManager.scaleView(viewHolder.m_lLayoutPlaySD);

		// 设置监听
		viewHolder.m_lLayoutPlayHD.setOnClickWhenAuthFailListener(new WatchBtn.OnClickWhenAuthFailListener() {

			// When the HD button is tapped without playable authorization, an unlock held by a
			// different row is dropped and the list redrawn. The row's position comes from the
			// button tag that getView sets.
			@Override
			public void onClickWhenAuthFail(WatchBtn btn) {
				LogEx.d("Favorite", "setOnClickWhenAuthFailListener m_lLayoutPlayHD");
				LogEx.d("Favorite", "setOnClickWhenAuthFailListener mnLockedLineNum = " + mnLockedLineNum);
				LogEx.d("Favorite",
						"setOnClickWhenAuthFailListener btn.getTag() = " + (Integer) (btn.getTag()));

				if (!m_mapParams.isEmpty()) {
					// Compares the stored row with the tag after unboxing it as an Integer.
					if (mnLockedLineNum != (Integer) (btn.getTag())) {
						m_mapParams.clear();
						m_favoriteListAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		// 设置监听
		viewHolder.m_lLayoutPlaySD.setOnClickWhenAuthFailListener(new WatchBtn.OnClickWhenAuthFailListener() {

			// Same rule for the SD button.
			@Override
			public void onClickWhenAuthFail(WatchBtn btn) {
				LogEx.d("Favorite", "setOnClickWhenAuthFailListener m_lLayoutPlaySD");
				LogEx.d("Favorite", "setOnClickWhenAuthFailListener mnLockedLineNum = " + mnLockedLineNum);
				LogEx.d("Favorite",
						"setOnClickWhenAuthFailListener btn.getTag() = " + (Integer) (btn.getTag()));

				if (!m_mapParams.isEmpty()) {
					if (mnLockedLineNum != (Integer) (btn.getTag())) {
						m_mapParams.clear();
						m_favoriteListAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		// 试看按钮
		viewHolder.m_btnPlayTrailer = (Button) view.findViewById(R.id.favorite_childlayout_btn_watch_trailer);
		// Shown when the row has both HD and SD details.
		viewHolder.m_btnPlayTrailer.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		DisplayManager.scaleView(viewHolder.m_btnPlayTrailer);

		// 试看按钮（只有试看按钮）
		viewHolder.m_btnPlayTrailer1 = (Button) view.findViewById(R.id.favorite_childlayout_btn_watch_trailer1);
		// Shown when the row lacks HD or SD detail but has a trailer.
		viewHolder.m_btnPlayTrailer1.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		DisplayManager.scaleView(viewHolder.m_btnPlayTrailer1);
	}

	/** 收藏列表项的ViewHolder子类*/
	private class ViewHolder extends CommonViewHolder {
		/**
		 * Channel row layout; getView shows either this or the on-demand layout.
		 */
		public RelativeLayout m_rLayoutTV;

		public ImageView m_ivewChannelPoster;

		public ClickMarqueeRegularTextView m_tvewChannelProgramName1;

		public ClickMarqueeRegularTextView m_tvewChannelProgramName2;

		public ImageView m_btnDeleteTV;

		/**
		 * Channel play button; shown only for a channel with a usable stream type.
		 */
		public Button m_btnPlayChannel;

		/**
		 * On-demand content layout. When the column is locked and not unlocked, it is hidden and
		 * the locked cover is shown instead.
		 */
		public RelativeLayout m_rLayoutVod;

		public RelativeLayout m_information; // 存放节目详情的布局

		/**
		 * HD play button. It keeps its place while hidden if an HD detail exists, and its position
		 * tag is used by the auth-fail listener.
		 */
		public WatchBtn m_lLayoutPlayHD;

		/**
		 * SD play button, handled the same way as the HD one.
		 */
		public WatchBtn m_lLayoutPlaySD;

		public ImageView m_btnDeleteVOD;

		/** vod节目海报*/
		public ImageView m_ivewPosterVOD;

		/** vod节目名显示1*/
		public ClickMarqueeRegularTextView m_tvewProgramName1VOD;

		/** vod节目名显示2*/
		public ClickMarqueeRegularTextView m_tvewProgramName2VOD;

		/** vod节目详情的genre*/
		public ClickMarqueeRegularTextView tvewGenre;

		/** vod节目详情的year*/
		public ClickMarqueeRegularTextView tvewOnlineTime;

		/** vod节目详情的country*/
		public ClickMarqueeRegularTextView tvewCountry;

		/** vod节目详情的timelong*/
		public ClickMarqueeRegularTextView tvewTimeLong;

		public Button m_btnPlayTrailer;

		public Button m_btnPlayTrailer1;

		// 点播的已锁海报
		public ImageView m_locked_poster;

		// 点播已锁布局
		public RelativeLayout m_favorite_item_vod_locked;

	}

}
