/*
 * Shows the user's network recordings in a scrolling list, each row with a poster, a title, a time
 * range and a status icon with text, and lets the user delete a recording after confirming. The
 * adapter's constructor asks its CommonListDataLoader for the first page, using message code 6504.
 * Each result map has its poster path rewritten in onUpdateResult, and the list is refreshed from
 * onFirstPageDataReady and onDataRefresh; getView then hands a recycled ViewHolder to the loader.
 * For deletion, each bound row gets an onViewClickListener that carries its recording code and
 * sends a 6502 request through its own CommonDataLoader. The activity-level m_isComfirmDialogShow
 * flag, shared by every row's listener, lets only one confirm dialog open at a time.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ui.ClickMarqueeRegularTextView;
import com.talletia.iptvclient.android.baseclient.util.TimeShowUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordActivity extends IPTVClientBaseActivity{
	
	/**
	 * Shared by all row listeners: set to true when a confirm dialog opens and cleared by either
	 * dialog button, so further delete taps do nothing while a dialog is up.
	 */
	private boolean m_isComfirmDialogShow = false;

	private static final String TAG = "Record";

	private ListView m_lvewRecord = null;

	private RecordListAdapter m_recordListAdapter = null;

	/**
	 * When true, onCancelOperation stops the refresh session itself rather than passing the cancel
	 * to the base class.
	 */
	private boolean m_bIsQuerying = false;
    /**
     * Reassigned each time getView inflates a new row, so it only refers to the most recently
     * inflated item layout.
     */
    private RelativeLayout mRecordRLLayoutItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogEx.d(TAG, "RecordActivity onCreate start");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.record_activity_main);

		initialize();

		bindWidget();

		setWidgetListener();

		// Creating the adapter starts the first-page load at once. bindWidget must already have
		// run, because setAdapter is called on m_lvewRecord on the next line.
		m_recordListAdapter = new RecordListAdapter(this);

		m_lvewRecord.setAdapter(m_recordListAdapter);

		m_lvewRecord.setDividerHeight(2);

		LogEx.d(TAG, "RecordActivity onCreate end");
	}

	private BaseRequest m_reqCurrent = null;
	/**
	 * Session passed to stopRefreshData when an active query is cancelled.
	 */
	private String m_strRefreshDataSessionID = null;

	@Override
	protected boolean onCancelOperation() {

		boolean bResult = false;

		if (m_bIsQuerying) {
			stopRefreshData(m_strRefreshDataSessionID);

			m_bIsQuerying = false;

			bResult = true;

		} else {
			bResult = super.onCancelOperation();
		}

		return bResult;
	}

	private void initialize() {
		LogEx.d(TAG, "RecordActivity initialize start");

		LogEx.d(TAG, "RecordActivity initialize end");
	}

	private void bindWidget() {
		LogEx.d(TAG, "RecordActivity bindWidget start");

		m_lvewRecord = (ListView) findViewById(R.id.record_activity_lvew_npvr);

		LogEx.d(TAG, "RecordActivity bindWidget end");
	}

	private void setWidgetListener() {
		LogEx.d(TAG, "RecordActivity setWidgetListener start");
		LogEx.d(TAG, "RecordActivity setWidgetListener end");
	}

	@Override
	protected void onDestroy() {
		// The adapter is detached and the reference dropped before super.onDestroy, so the list
		// stops asking the loader for rows while the activity is torn down.
		m_lvewRecord.removeAllViewsInLayout();
		m_lvewRecord.setAdapter(null);
		m_lvewRecord.setVisibility(View.GONE);
		m_recordListAdapter = null;

		super.onDestroy();
	}

	/**
	 * Names the keys that the list loader reads for each recording. showView, onUpdateResult and
	 * the delete listener only look up keys from this list, and npvr_prevuecode is what links a
	 * row to its delete request.
	 */
	private List<String> getRecordQueryResultFieldList() {
		List<String> listResultFields = new ArrayList<String>();

		listResultFields.add("npvr_begintime");
		listResultFields.add("npvr_endtime");
		listResultFields.add("npvr_channelcode");
		listResultFields.add("npvr_contentcode");
		listResultFields.add("npvr_filename");
		listResultFields.add("npvr_prevuename");
		listResultFields.add("npvr_status");

		listResultFields.add("totalcount");
		listResultFields.add("npvr_prevuecode");

		return listResultFields;
	}

	class RecordListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		/**
		 * Owns the list data: it builds the query, stores each result map and calls back into the
		 * overrides below to fill rows and refresh the adapter.
		 */
		private CommonListDataLoader m_loaderData = new CommonListDataLoader(
				getRecordQueryResultFieldList()) {
			@Override
			public void showView(CommonViewHolder viewHolder,
					Map<String, Object> mapResult) {
				if (viewHolder == null) {
					return;
				}
				
				ViewHolder localviewHolder=(ViewHolder)viewHolder;
				
				if(ClientConst.IS_UI_DEMO_VERSION){
					localviewHolder.m_tvewRecordDate.setText("asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfa");
					localviewHolder.m_tvewProgramName.setText("asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfa");
					localviewHolder.m_ivewRecordState.setImageResource(R.drawable.record_state_success);
					localviewHolder.m_tvewRecordState.setText("asdfasdfdfasdfasdfasdfa");
				}

				if (mapResult != null) {
					localviewHolder.m_tvewRecordDate.setVisibility(View.VISIBLE);
					localviewHolder.m_tvewProgramName.setVisibility(View.VISIBLE);
					localviewHolder.m_ivewRecordState.setVisibility(View.VISIBLE);
					localviewHolder.m_tvewRecordState.setVisibility(View.VISIBLE);
					// The default icon is set before the image manager is asked for the poster, so
					// a recycled row does not keep the previous recording's picture while the new
					// one loads.
					localviewHolder.m_ivewPoster.setImageResource(R.drawable.tv_default_icon);
					ImageDisplayMgr
					.getInstance()
					.showImageView(
							(String) mapResult
									.get("npvr_filename"),
							localviewHolder.m_ivewPoster);

					if (!StringUtil.isEmptyString((String) mapResult
							.get("npvr_prevuename"))) {
						localviewHolder.m_tvewProgramName.setText((String) mapResult
								.get("npvr_prevuename"));
					} else {
						localviewHolder.m_tvewProgramName.setText(" ");
					}

					// The time line is built only when both times are present. For example, a
					// start of 18:30:00 and an end of 19:45:00 produce "18:30 - 19:45", then three
					// spaces, then the start day in dd.MM.yyyy form. If either time is missing,
					// the date view keeps its earlier text.
					if (!StringUtil.isEmptyString((String) mapResult
							.get("npvr_begintime"))
							&& !StringUtil.isEmptyString((String) mapResult
									.get("npvr_endtime"))) {
						LogEx.d(TAG, "begin time = "
								+ (String) mapResult.get("npvr_begintime"));
						String strBegintime = "";

						String strEndTime = (String) mapResult
								.get("npvr_endtime");

						String strBegintimeFormat = (String) mapResult
								.get("npvr_begintime");

						strBegintime += TimeShowUtil.transformTimeFormat(
								strBegintimeFormat, "yyyy.MM.dd HH:mm:ss",
								"HH:mm", 1);

						strBegintime += " - ";
						strBegintime += TimeShowUtil.transformTimeFormat(
								strEndTime, "yyyy.MM.dd HH:mm:ss", "HH:mm", 1);

						strBegintime += "   ";
						strBegintime += TimeShowUtil.transformTimeFormat(
								strBegintimeFormat, "yyyy.MM.dd HH:mm:ss",
								"dd.MM.yyyy", 1);

						if (!StringUtil.isEmptyString(strBegintime)) {
							localviewHolder.m_tvewRecordDate.setText(strBegintime);
						} else {
							localviewHolder.m_tvewRecordDate.setText(" ");
						}
					} else {
						LogEx.d(TAG, "getBegintime is null getEndtime is null");
					}

					LogEx.d(TAG, "Status = "
							+ (String) mapResult.get("npvr_status"));
					// Maps the status code to an icon and text: "2" and "1" count as success,
					// "995", "996" and "999" as recording, "998" and "0" as appointment, and any
					// other value, including null, as failure.
					if ("2".equals((String) mapResult.get("npvr_status"))) {
						localviewHolder.m_ivewRecordState
								.setImageResource(R.drawable.record_state_success);
						localviewHolder.m_tvewRecordState
								.setText(getString(R.string.record_state_success));

					} else if ("1".equals((String) mapResult
							.get("npvr_status"))) {
						localviewHolder.m_ivewRecordState
								.setImageResource(R.drawable.record_state_success);
						localviewHolder.m_tvewRecordState
								.setText(getString(R.string.record_state_success));
					} else if ("995".equals((String) mapResult
							.get("npvr_status"))
							|| "996".equals((String) mapResult
									.get("npvr_status"))
							|| "999".equals((String) mapResult
									.get("npvr_status"))) {
						localviewHolder.m_ivewRecordState
								.setImageResource(R.drawable.record_state_recording);
						localviewHolder.m_tvewRecordState
								.setText(getString(R.string.record_state_recording));

					} else if ("998".equals((String) mapResult
							.get("npvr_status"))
							|| "0".equals((String) mapResult
									.get("npvr_status"))) {
						localviewHolder.m_ivewRecordState
								.setImageResource(R.drawable.record_state_appointment);
						localviewHolder.m_tvewRecordState
								.setText(getString(R.string.record_state_appointment));

					} else {
						localviewHolder.m_ivewRecordState
										.setImageResource(R.drawable.record_state_failure);
								localviewHolder.m_tvewRecordState
										.setText(getString(R.string.record_state_failure));
					}

					// A new listener is attached on each bind, so a recycled row's delete button
					// always carries the code of the recording now shown. The code is looked up by
					// the holder's position, not taken from mapResult.
					if (localviewHolder.m_ivewDelete != null) {
						localviewHolder.m_ivewDelete
								.setOnClickListener(new onViewClickListener(
										(String) m_loaderData.getData(
												localviewHolder.m_iPosition, null).get(
												"npvr_prevuecode")));
					}
				}
			}

			@Override
			public BaseRequest getRequest() {

				LogEx.d(TAG, "getRequest start");

				BaseRequest request = new BaseRequest();

				request.setMsgCode(6504);

				Map<String, String> mapParams = request.getRequestParamsMap();

				if (mapParams != null) {

					mapParams.clear();

					mapParams.put("npvr_ordertype", "4");

					mapParams.put("npvr_sorttype", "2");

					mapParams.put("npvr_mediaservices", "1");

					mapParams.put("npvr_channelcode", "");

					LogEx.d(TAG, "getRequest finish");

				}

				return request;
			}

			@Override
			public void onUpdateResult(Map<String, Object> mapResult) {
				LogEx.d(TAG, "onUpdateResult Start");
				String strPosterURL = (String) mapResult.get("npvr_filename");
				LogEx.d(TAG, "strPosterURL  = " + strPosterURL);
				if (!StringUtil.isEmptyString(strPosterURL)) {
					String strRealPosterURL=strPosterURL.replace("../", "");
					if(!StringUtil.isEmptyString(strRealPosterURL)){
						LogEx.d(TAG, "strRealPosterURL = "+strRealPosterURL);
						mapResult.put("npvr_filename", strRealPosterURL);
					}
				}
				
				LogEx.d(TAG, "onUpdateResult finish");
			}

			@Override
			public void onFirstPageDataReady(int iErrorCode, String strErrorMsg) {
				LogEx.d(TAG, "onFirstPageDataReady Start");

				if (iErrorCode == 0) {
					notifyDataSetChanged();
				} else if (iErrorCode == 50991021) {
					LogEx.w("VIDEOTEKA",
							"onFirstPageDataReady,listview load search vod list is null!iErrorCode: "
									+ iErrorCode);
				} else {

					ShowMsg.showToast(RecordActivity.this,
							ClientErrCode.getString(RecordActivity.this,
									R.string.app_hint_load_data_failed,
									iErrorCode));

				}
				LogEx.d(TAG, "onFirstPageDataReady finish");
			}

			@Override
			public void resetView(CommonViewHolder viewHolder) {
				ViewHolder localviewHolder=(ViewHolder)viewHolder;
				localviewHolder.m_tvewRecordDate.setVisibility(View.VISIBLE);
				localviewHolder.m_tvewProgramName.setVisibility(View.VISIBLE);
				localviewHolder.m_tvewRecordDate.setText(" ");
				localviewHolder.m_tvewProgramName.setText(" ");
				localviewHolder.m_ivewPoster.setImageResource(R.drawable.tv_default_icon);
				localviewHolder.m_ivewRecordState.setVisibility(View.VISIBLE);
				localviewHolder.m_tvewRecordState.setVisibility(View.VISIBLE);

			}

			@Override
			public void onDataRefresh() {
				notifyDataSetChanged();
			}
		};

		/**
		 * Field initialisers run before this body, so m_loaderData already exists when the first
		 * page is requested here.
		 */
		public RecordListAdapter(Context context) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_loaderData.prepareFirstPageData();
		}

		@Override
		public int getCount() {
			int iCount = 0;
			if(ClientConst.IS_UI_DEMO_VERSION){
				iCount=5;
			}else{
				iCount=m_loaderData.getCount();
			}
			return iCount;
		}

		@Override
		public Object getItem(int iPosition) {
			return m_loaderData.getData(iPosition, null);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int iPosition, View vewConvert,
				ViewGroup parent) {
			ViewHolder viewHolder = null;

			if (vewConvert == null) {
				vewConvert = mInflater.inflate(
						R.layout.record_activity_lvew_item_layout, null);

				viewHolder = new ViewHolder();

				viewHolder.m_ivewItem = (RelativeLayout) vewConvert.findViewById(R.id.record_ivew_item);
				DisplayManager.scaleView(viewHolder.m_ivewItem);
				mRecordRLLayoutItem = (RelativeLayout) vewConvert.findViewById(R.id.record_activity_rlayout_item);
				DisplayManager.scaleView(mRecordRLLayoutItem);
				
				viewHolder.m_ivewPoster = (ImageView) vewConvert
						.findViewById(R.id.more_activity_records_ivew_poster);

				viewHolder.m_ivewPosterBg = (RelativeLayout) vewConvert
						.findViewById(R.id.more_activity_records_ivew_poster_bg);

				DisplayManager.scaleView(viewHolder.m_ivewPoster);
				DisplayManager.scaleView(viewHolder.m_ivewPosterBg);

				viewHolder.m_ivewDelete = (ImageView) vewConvert
						.findViewById(R.id.more_activity_records_ivew_operation);
				DisplayManager.scaleView(viewHolder.m_ivewDelete);

				viewHolder.m_tvewProgramName = (ClickMarqueeRegularTextView) vewConvert
						.findViewById(R.id.more_activity_records_tvew_program_name);
				// Selecting the marquee text views lets long titles and dates scroll without
				// focus.
				viewHolder.m_tvewProgramName.setSelected(true);

				viewHolder.m_tvewRecordDate = (ClickMarqueeRegularTextView) vewConvert
						.findViewById(R.id.more_activity_records_tvew_recorddate);
				viewHolder.m_tvewRecordDate.setSelected(true);
				DisplayManager.scaleView(viewHolder.m_tvewRecordDate);
				DisplayManager.scaleView(viewHolder.m_tvewProgramName);

				viewHolder.m_ivewRecordState = (ImageView) vewConvert
						.findViewById(R.id.more_activity_records_ivew_recordstate);

				viewHolder.m_tvewRecordState = (TextView) vewConvert
						.findViewById(R.id.more_activity_records_tvew_recordstate);
				DisplayManager.scaleView(viewHolder.m_tvewRecordState);

				vewConvert.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) vewConvert.getTag();
			}

			m_loaderData.getData(iPosition, viewHolder);

			return vewConvert;
		}

		/**
		 * Caches one row's child views so a recycled row skips findViewById. The inherited
		 * position field is what showView uses to find the row's data.
		 */
		private class ViewHolder extends CommonViewHolder {
			public ImageView m_ivewPoster;

			public RelativeLayout m_ivewPosterBg;

			public ImageView m_ivewDelete;

			public ImageView m_ivewRecordState;

			public ClickMarqueeRegularTextView m_tvewRecordDate;

			public ClickMarqueeRegularTextView m_tvewProgramName;

			public TextView m_tvewRecordState;
			public RelativeLayout m_ivewItem;
		}

		/**
		 * One instance per bound row. It keeps the recording code taken at bind time, and its own
		 * m_isDeleteStat flag so that a delete already sent from this row is not sent again.
		 */
		class onViewClickListener implements View.OnClickListener {
			private String m_strPrevuecode = null;
			
			private boolean m_isDeleteStat = false;

			onViewClickListener(String strPrevuecode) {
				this.m_strPrevuecode = strPrevuecode;
			}

			@Override
			public void onClick(View arg0) {
				LogEx.d(TAG, "onClick(View arg0) Start");

				 if(!m_isComfirmDialogShow){
				
					m_isComfirmDialogShow = true;
					// The dialog is built on the parent activity, and each button clears the
					// shared dialog flag.
					IPTVClientUtil.getConfirmDialogInstance(getParent(), new ConfirmDialog.IConfirmDialog() {
						
						@Override
						public void onConfirmOK() {
							m_isComfirmDialogShow = false;
							// A confirm is ignored while this row's earlier delete is still in
							// progress. The flag is cleared again only on a failure path in
							// m_deleteImpl's showView.
							if (!m_isDeleteStat) {
								m_isDeleteStat = true;
							m_deleteImpl.load();
							}
						}
						
						@Override
						public void onConfirmCancel() {
							m_isComfirmDialogShow = false;
						}

						@Override
						public android.view.ViewGroup.LayoutParams getLayoutParams() {
							return null;
						}
					}).showByResId(0, R.string.iptv_baseactivity_delete_confirm, R.string.common_btn_ok,R.string.common_btn_cancel);
					}
				LogEx.d(TAG, "onClick(View arg0) finish");

			}

			/**
			 * Sends the delete request for m_strPrevuecode and handles its reply. It reads the
			 * keys from getResultFieldsList.
			 */
			private CommonDataLoader m_deleteImpl = new CommonDataLoader(
					getResultFieldsList()) {

				@Override
				public void showView(BaseRequest req, BaseResponse rsp) {
					LogEx.d(TAG, "showView Start");
					
					
					if(null == rsp ){
						m_isDeleteStat = false;
						LogEx.w(TAG, "showView null == rsp");
					}else {
						if(null == rsp.getResponseDataList()|| !(rsp.getResponseDataList().size() > 0)){
							ShowMsg.showToast(RecordActivity.this,ClientErrCode.getString(RecordActivity.this,R.string.common_toast_delete_failed,rsp.getResultCode()));
							m_isDeleteStat = false;
							LogEx.d(TAG, "showView null == rsp.getResponseDataList()");
						}else {
							String  strRetutnCode = (String)((Map) rsp.getResponseDataList().get(0)).get("returncode");
							if(!StringUtil.isEmptyString(strRetutnCode)){
								
								Map<String, String> tempMap = req.getRequestParamsMap();
								if (strRetutnCode.equals("0")) {
									// The code to remove is read back from the request that was
									// sent, and each loaded row whose npvr_prevuecode matches it
									// is deleted from the loader, with the list refreshed after
									// each removal.
									for (int i = 0; i < m_loaderData.getCount(); i++) {
										Map<String, Object> tempdelete;
										tempdelete = m_loaderData.getData(i, null);
										if (tempdelete != null
												&& ((String) tempdelete.get("npvr_prevuecode"))
														.equals((String) tempMap.get("npvr_prevuecode"))) {
											m_loaderData.deleteData(i);
											notifyDataSetChanged();
										}

									}

								} else {
									ShowMsg.showToast(RecordActivity.this,ClientErrCode.getString(RecordActivity.this,R.string.common_toast_delete_failed,rsp.getResultCode()));
									m_isDeleteStat = false;
								}
								LogEx.d(TAG, "showView finish");
							}
						}
						
					}
					
				}

				@Override
				public void resetView() {

				}

				@Override
				public BaseRequest getRequest() {
					BaseRequest request = new BaseRequest();

					request.setMsgCode(6502);

					Map<String, String> mapParams = request
							.getRequestParamsMap();

					String strUserid = (new AccessLocalInfo())
							.GetInfoByField(1, "UserID");

					if (mapParams != null) {

						mapParams.clear();

						mapParams.put("npvr_userid", strUserid);

						mapParams.put("npvr_prevuecode", m_strPrevuecode);

						mapParams.put("npvr_mediaservices", "1");

						LogEx.d(TAG, "getRequest finish");

					}

					return request;
				}

			};

		}

	}

	/**
	 * Keys read from the delete reply. Only returncode is checked, in m_deleteImpl's showView.
	 */
	private List<String> getResultFieldsList() {
		List<String> listFieldsList = new ArrayList<String>();

		listFieldsList.add("errormsg");
		listFieldsList.add("npvr_lastnpvrtamp");
		listFieldsList.add("npvr_newnpvrtamp");
		listFieldsList.add("returncode");

		return listFieldsList;
	}

}
