/*
 * Runs a three-tab parental-control screen: locking or unlocking TV channels, choosing a content
 * limit level, and changing the parental password. Tab clicks swap one of three inflated views
 * into a shared container. The lock, unlock and level OK buttons all open one password dialog, and
 * onConfirmInput checks the entry with LimitLevelLockMgr before dispatching on lastSelectTab.
 * Results come back through onResult4ReplaceLockListBatch and onDataReturn. Channel selections
 * live in selectRecordMap, keyed by channel code, and are shared by the list click handler, the
 * row binder and the lock/unlock request. The password change is validated locally, sent through
 * changePwdLoader, and stored locally on success.
 */
package com.talletia.iptvclient.android.bjz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.DisplayManager;
import com.talletia.iptvclient.android.androidsdk.ui.InputDialog;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonListDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonViewHolder;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.consttype.MediaServiceType;
import com.talletia.iptvclient.android.baseclient.operation.play.LimitLevelLockMgr;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.UserChangeLimitLevelManager;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.UserLockListManager;
import com.talletia.iptvclient.android.baseclient.operation.userinfo.UserLockListReplaceBatchDataLoader;
import com.talletia.iptvclient.android.baseclient.util.BaseClientUtil;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;
import com.talletia.iptvclient.android.iptvclient.activity.common.ClientErrCode;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientBaseActivity;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientConst;
import com.talletia.iptvclient.android.iptvclient.activity.common.IPTVClientUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the dialog and loader callback interfaces so it can receive password-dialog input,
 * lock-list batch results, confirm-dialog buttons and limit-level change results directly.
 */
public class ParentalControlActivity extends IPTVClientBaseActivity implements
		View.OnClickListener, InputDialog.onInputDialogClickListener,
		UserLockListReplaceBatchDataLoader.ICallBack4ReplaceLockListBatch,
		ConfirmDialog.IConfirmDialog,UserChangeLimitLevelManager.LimitLevelCallback{

	private static final String LOG_TAG = "Parental Control";  //$NON-NLS-1$

	private ListView levelListView;
	private Button levelChangeOkButton;
	/**
	 * Time of the last accepted tab click in milliseconds, used by onClick to drop a tab switch
	 * that arrives within 500 ms of the previous one.
	 */
	private long lastClickTime;
	/**
	 * Row index currently picked in the level list (0 to 4, matching the five titles). It differs
	 * from levelLimit only while a change is pending confirmation.
	 */
	private int historyLimitLevel;
	/**
	 * View id of the tab now shown; onConfirmInput uses it to decide whether a verified password
	 * locks channels or changes the level.
	 */
	private int lastSelectTab;
	private LayoutInflater mInflater;
	private LinearLayout mParentControlContainer;
	private LinearLayout mTabContailer;
	private TextView mParentControlTitle;
	private TextView mLockTvChannelText;
	private TextView mLevelModificationText;
	private TextView mChangePasswordText;
	private View mLevelModifyView;
	private View mChannelLockModifyView;
	private View mChangePasswordView;
	/**
	 * Title and image resource lists are parallel: entry i of each describes level row i, so both
	 * must keep the same length and order.
	 */
	private List<Integer> levelTitleList;
	private List<Integer> levelImgList;
	private LevelModifyAdapter levelAdapter;
	private UserChangeLimitLevelManager changeLimitLevelManager;
	private LimitLevelLockMgr limitLevelLockMgr;

	private ListView channelLockModifyListview;
	private Button lockBtn;
	private Button unlockBtn;
	private ChannelLockModifyAdapter channelLockModifyAdapter;

	private Button changePwdBtnOk;
	private Button changePwdBtnCancel;
	private EditText newPwdText;
	private EditText oldPwdText;
	private EditText confirmPwdText;
	private int lastSelectPosition = -1;
	/**
	 * Committed limit level as a row index. It is set from the stored level at startup and updated
	 * only when onDataReturn reports success.
	 */
	private int levelLimit = -1;
	/** the last clicked item view of the level list */
	private View lastClickView;

	private ChannelListDataLoader channelListdataLoader = null;

	/**
	 * Selected channels, keyed by tv_channelcode and holding each row's data map. An empty map
	 * means the lock and unlock buttons are made unclickable.
	 */
	private Map<String, Object> selectRecordMap = null;
	
	/** context checked before showing the input dialog */
	private WeakReference<Context> mWeakReferenceContext = null;

	/**
	 * Records whether the pending batch operation is lock (true) or unlock (false); read by
	 * onConfirmInput to pick ADD or DeL and by the result callback to pick the toast.
	 */
	private Boolean isLockChannel = true;
	/**
	 * When true, the level adapter re-checks the committed level's row while binding. It is set
	 * false once the user picks a row or submits, so rebinding does not overwrite the user's pick.
	 */
	private boolean isNeedRefresh = true;
	/**
	 * Created only after a successful password change; onConfirmOK dismisses it.
	 */
	private ConfirmDialog mdlgChangePasswordConfirm;

	/**
	 * Captured in onClickConfirm before the request is sent, because changePwdLoader reads them
	 * later when building the request and when storing the new password.
	 */
	private String mStrOldPass;
	private String mStrNewPass;

	/**
	 * Sends batch lock-list add or delete requests and reports back to this activity through
	 * onResult4ReplaceLockListBatch.
	 */
	private UserLockListReplaceBatchDataLoader userLockListReplaceMgr;

	
	/**
	 * Order matters here: bindView creates mInflater and initData creates levelAdapter, and
	 * initNavigatorView needs both. setDefaultView then needs the channel loader built inside
	 * initNavigatorView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parental_control_activity_layout);

		DisplayManager.updateDisplayInfo(this);
		DisplayManager.scaleView(findViewById(R.layout.parental_control_activity_layout));

		bindView();
		initData();
		initNavigatorView();

		setViewClickListener();
		
		//set default view
		setDefaultView();
	}



	/**
	 * @Title: initData
	 * @Description: initialize data
	 */
	private void initData() {
		// Weak reference to this activity, checked in showInputdialog before it builds a dialog.
		mWeakReferenceContext = new WeakReference<Context>(this);
		changeLimitLevelManager = new UserChangeLimitLevelManager(this);
		limitLevelLockMgr = new LimitLevelLockMgr();
		// Maps the stored limit level to a row index. When getMaxLimitLevel returns -1 the index
		// falls back to 4, the fifth and last row. For example, a result of 2 checks the third
		// row.
		int level = limitLevelLockMgr.getLimitLevel();
		int temp = BaseClientUtil.getMaxLimitLevel(level);
		if (temp == -1)
		{
			temp = 4;
		}
		historyLimitLevel = temp;
		levelLimit = historyLimitLevel;
		LogEx.d("ParentControl", "temp = " + temp);
		levelTitleList = new ArrayList<Integer>();
		levelTitleList.add(R.string.parent_control_title_one);
		levelTitleList.add(R.string.parent_control_title_two);
		levelTitleList.add(R.string.parent_control_title_there);
		levelTitleList.add(R.string.parent_control_title_four);
		levelTitleList.add(R.string.parent_control_title_five);
		levelImgList = new ArrayList<Integer>();
		levelImgList.add(R.drawable.level_img_one);
		levelImgList.add(R.drawable.level_img_two);
		levelImgList.add(R.drawable.level_img_three);
		levelImgList.add(R.drawable.level_img_four);
		levelImgList.add(R.drawable.level_img_five);

		// Built before initNavigatorView runs, because initLevelModifyView attaches this adapter
		// to the list.
		levelAdapter = new LevelModifyAdapter(this, levelTitleList, levelImgList);
		levelAdapter.notifyDataSetChanged();
	}

	private void initNavigatorView(){
		// Each tab body is inflated once with no parent and reused. Fill-parent layout params are
		// applied each time a body is added to the container.
		mLevelModifyView = mInflater.inflate(R.layout.parental_control_activity_level_modify_layout, null);
		mChangePasswordView = mInflater.inflate(R.layout.parental_control_change_password, null);
		mChannelLockModifyView = mInflater.inflate(R.layout.parental_control_activity_channel_lock_modify_layout, null);
		DisplayManager.scaleView(mLevelModifyView);
		DisplayManager.scaleView(mChangePasswordView);
		// init level modify layout
		initLevelModifyView();
		//init channel lock modify layout
		initChannelLockModifyView();
		//init change password layout
		initChangePasswordView();

	}

	/**
	 * 
	 * @Title: initChangePasswordView
	 * @Description: init change password layout
	 */
	private void initChangePasswordView() {
		// Both buttons share btnClickListener, which dispatches on view id.
		changePwdBtnOk = (Button) mChangePasswordView.findViewById(R.id.change_password_ok_btn);
		changePwdBtnCancel = (Button) mChangePasswordView
				.findViewById(R.id.change_password_cancel_btn);
		newPwdText = (EditText) mChangePasswordView.findViewById(R.id.changepassword_new);
		oldPwdText = (EditText) mChangePasswordView
				.findViewById(R.id.changepassword_old);
		confirmPwdText = (EditText) mChangePasswordView
				.findViewById(R.id.changepassword_confirm);
		DisplayManager.scaleView(changePwdBtnOk);
		DisplayManager.scaleView(changePwdBtnCancel);
		DisplayManager.scaleView(newPwdText);
		DisplayManager.scaleView(oldPwdText);
		DisplayManager.scaleView(confirmPwdText);
		changePwdBtnOk.setOnClickListener(btnClickListener);
		changePwdBtnCancel.setOnClickListener(btnClickListener);
	}

	/**
	 * 
	 * @Title: initLevelModifyView
	 * @Description: init level modify layout
	 */
	private void initLevelModifyView() {
		// Row clicks go to itemListLiostener, which only moves the pending selection. The OK
		// button goes through btnClickListener to the password dialog.
		levelListView = (ListView) mLevelModifyView.findViewById(R.id.level_modify_listview);
		levelChangeOkButton = (Button) mLevelModifyView.findViewById(R.id.level_change_ok_btn);
		DisplayManager.scaleView(levelListView);
		DisplayManager.scaleView(levelChangeOkButton);

		levelListView.setAdapter(levelAdapter);
		levelListView.setOnItemClickListener(itemListLiostener);
		levelChangeOkButton.setOnClickListener(btnClickListener);
	}

	private void initChannelLockModifyView() {
		channelLockModifyListview = (ListView) mChannelLockModifyView
				.findViewById(R.id.channel_lock_modify_listview);
		// The loader is built with the field list from getChannelQueryResultFieldList, and the
		// adapter takes its count and row binding from it.
		channelListdataLoader = new ChannelListDataLoader(getChannelQueryResultFieldList());
		channelLockModifyAdapter = new ChannelLockModifyAdapter();
		channelLockModifyListview.setAdapter(channelLockModifyAdapter);
		// Toggles a channel's selection. The row map is fetched with getData(position, null) and
		// keyed by its channel code; rows with no map or an empty code are ignored. The first
		// selection makes both action buttons clickable, and removing the last one makes them
		// unclickable again.
		channelLockModifyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChannelLockModifyAdapter.ChannelListViewHolder viewholder = (ChannelLockModifyAdapter.ChannelListViewHolder) view.getTag();
				if (viewholder != null) {
					Map<String, Object> map = channelListdataLoader.getData(position, null);
					if (map != null) {
						String channelcode = (String) map.get("tv_channelcode");
						if (!StringUtil.isEmptyString(channelcode)) {
							// A code not yet in the map is added and shown as checked; a code
							// already present is removed and unchecked. Clicking the same row
							// twice therefore returns it to its original state.
							if (selectRecordMap.get(channelcode) == null) {
								if (selectRecordMap.size() == 0) {
									lockBtn.setClickable(true);
									unlockBtn.setClickable(true);									
								}
								selectRecordMap.put(channelcode, map);
								viewholder.selectImageView.setImageResource(R.drawable.checkbox_2);
							} else {
								selectRecordMap.remove(channelcode);
								if (selectRecordMap.size() == 0) {	
									lockBtn.setClickable(false);
									unlockBtn.setClickable(false);
								}
								viewholder.selectImageView.setImageResource(R.drawable.checkbox_1);
							}
						}
					}
				}
			}
		});
		lockBtn = (Button) mChannelLockModifyView.findViewById(R.id.lock_btn);
		lockBtn.setOnClickListener(btnClickListener);
		// Starts unclickable because nothing is selected yet; the list click handler enables it.
		lockBtn.setClickable(false); //set default disabled
		
		unlockBtn = (Button) mChannelLockModifyView.findViewById(R.id.unlock_btn);
		unlockBtn.setOnClickListener(btnClickListener);
		unlockBtn.setClickable(false); //set default disabled
		
		// The map is created here, after the click listener is attached, which reads it. Clicks
		// can only arrive after onCreate has finished.
		selectRecordMap = new HashMap<String, Object>();
		
		userLockListReplaceMgr = new UserLockListReplaceBatchDataLoader();
		userLockListReplaceMgr.setCallBack(this);
	}

	/**
	 * Clears all channel selections and disables the lock and unlock buttons. Used when returning
	 * to the channel tab so that no stale picks are carried over before the list reloads.
	 */
	private void refreshLockTVChannels(){
		if (lockBtn != null) {
			lockBtn.setClickable(false);
		}
		if(unlockBtn != null){
			unlockBtn.setClickable(false);
		}
		if (selectRecordMap != null) {
			selectRecordMap.clear();
		}
	}
	
	/**
	 * Clears all three password fields; used by the Cancel button and after the success dialog is
	 * confirmed.
	 */
	private void resetEditeText()
	{
		newPwdText.setText("");//$NON-NLS-1$
		oldPwdText.setText("");//$NON-NLS-1$
		confirmPwdText.setText("");//$NON-NLS-1$
	}
	
	/**
	 * Opens on the channel-lock tab, mirroring the lock case of onClick without the double-click
	 * check, and starts loading the channel list.
	 */
	private void setDefaultView(){
		lastSelectTab = R.id.parent_control_lock_tv_channel;
		mParentControlTitle.setText(R.string.parent_control_title_lock_tv_channel);
		mLockTvChannelText.setTextColor(0xffed5604);
		mLockTvChannelText.setTypeface(FontTypefaceUtil.getTypeFaceBold());
		mParentControlContainer.removeAllViews();
		//set layout params
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Fill-parent params are needed because the view was inflated with no parent.
		mChannelLockModifyView.setLayoutParams(parms);
		mParentControlContainer.addView(mChannelLockModifyView);
		channelListdataLoader.prepareAllData();				
	}
	/**
	 * 
	 * @Title: bindView
	 * @Description: initialize the Views
	 */
	private void bindView() {
		mInflater = LayoutInflater.from(this);
		mParentControlContainer = (LinearLayout) findViewById(R.id.parent_control_container);
		mTabContailer = (LinearLayout) findViewById(R.id.parental_tab_container);
		mParentControlTitle = (TextView) findViewById(R.id.parent_control_name_navgation);
		mLockTvChannelText = (TextView) findViewById(R.id.parent_control_lock_tv_channel);
		mLevelModificationText = (TextView) findViewById(R.id.parent_control_level_modification);
		mChangePasswordText = (TextView) findViewById(R.id.parent_control_change_password);
		
		mLockTvChannelText.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		mLevelModificationText.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		mChangePasswordText.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		mLockTvChannelText.setTextColor(0xffed5604);
		mLevelModificationText.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
		mParentControlTitle.setTextColor(0xffed5604);
		mChangePasswordText.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));

		DisplayManager.scaleView(mTabContailer);
		DisplayManager.scaleView(mParentControlContainer);
		DisplayManager.scaleView(mParentControlTitle);
		DisplayManager.scaleView(mLockTvChannelText);
		DisplayManager.scaleView(mLevelModificationText);
		DisplayManager.scaleView(mChangePasswordText);
	}

	/**
	 * @Title: getChannelQueryResultFieldList
	 * @Description: get field list
	 * @return List<String> field list
	 */
	private List<String> getChannelQueryResultFieldList() {
		// Field names the channel query returns. The list click handler and showView read
		// tv_channelcode, tv_channelname, tv_mixno and tv_filename from each row map.
		List<String> listResultFields = new ArrayList<String>();
		listResultFields.add("totalcount"); // total record count
		listResultFields.add("tv_columncode"); // column id
		listResultFields.add("tv_channelname"); // channel name
		listResultFields.add("tv_mediaservices"); // mediaservices
		listResultFields.add("tv_channelcode"); // channel id
		listResultFields.add("tv_filename"); // file name
		listResultFields.add("tv_mixno");
		return listResultFields;
	}

	private void setViewClickListener() {
		mLockTvChannelText.setOnClickListener(this);
		mLevelModificationText.setOnClickListener(this);
		mChangePasswordText.setOnClickListener(this);
	}

	/**
	 * Validates the three password fields and sends the change request only if every check passes;
	 * each failure shows one toast and stops. Nothing happens when ClientConst.IS_UI_DEMO_VERSION
	 * is set.
	 */
	private void onClickConfirm()
	{
		if (!ClientConst.IS_UI_DEMO_VERSION)
		{
			mStrOldPass = oldPwdText.getText().toString();
			mStrNewPass = newPwdText.getText().toString();
			String strRepeatNewPass = confirmPwdText.getText().toString();
			// The checks run in this order: empty new password, empty confirmation, illegal
			// characters in old, new and confirmation, new equal to old, then confirmation
			// mismatch. For example, old "1234" and new "1234" stops at the equality check, while
			// new "5678" with confirmation "5679" stops at the mismatch check.
			if (StringUtil.isEmptyString(mStrNewPass))
			{
				ShowMsg.showToast(ParentalControlActivity.this,
					R.string.changechildlock_activity_password_is_null);
			}
			else if (StringUtil.isEmptyString(strRepeatNewPass))
			{
				ShowMsg.showToast(ParentalControlActivity.this,
					R.string.changechildlock_activity_password_is_null);
			}
			else if (!BaseClientUtil.checkInputIsLegal(mStrOldPass))
			{
				ShowMsg.showToast(ParentalControlActivity.this,
					R.string.changechildlock_activity_invalid_letters);
			}
			else if (!BaseClientUtil.checkInputIsLegal(mStrNewPass))
			{
				ShowMsg.showToast(ParentalControlActivity.this,
					R.string.changechildlock_activity_invalid_letters);
			}
			else if (!BaseClientUtil.checkInputIsLegal(strRepeatNewPass))
			{
				ShowMsg.showToast(ParentalControlActivity.this,
					R.string.changechildlock_activity_invalid_letters);
			}
			else if (mStrNewPass.equals(mStrOldPass))
			{
				ShowMsg.showToast(
					ParentalControlActivity.this,
					R.string.changechildlock_activity_old_password_is_same_with_new);
			}
			else if (!mStrNewPass.equals(strRepeatNewPass))
			{
				// Only when the confirmation matches does the request go out through
				// changePwdLoader, whose getRequest reads mStrOldPass and mStrNewPass set above.
				ShowMsg.showToast(ParentalControlActivity.this,
					R.string.changechildlock_activity_twice_password_is_not_consistent);
			}
			else
				changePwdLoader.prepareFirstPageData();

		}
	}
	/**
	 * Loader for the password-change request, created as a field initializer with the returncode
	 * and errormsg result fields.
	 */
	private CommonListDataLoader changePwdLoader = new CommonListDataLoader(getLimitLoaderRequest()) {
		@Override
		public BaseRequest getRequest() {
			// Builds the request from the current user id read from local info, the old and new
			// passwords captured in onClickConfirm, and a fixed password type of "1".
			BaseRequest req = new BaseRequest();
			req.setMsgCode(4600);
			Map<String, String> map = req.getRequestParamsMap();
			if (map != null) {
				map.clear();
			}
			String userId = AccessLocalInfo.getUserInfoValueDirectly("UserID");
			String pwdType = "1";
			map.put("userid", userId);
			map.put("oldpassword", mStrOldPass);
			map.put("newpassword", mStrNewPass);
			map.put("passwordtype", pwdType);
			LogEx.d("Parent", "request is send ...........");
			return req;
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
		}

		@Override
		public void showView(CommonViewHolder arg0, Map<String, Object> arg1) {
			// Only logs the response's returncode; the result handling happens in
			// onFirstPageDataReady.
			if (arg1 == null) {
				LogEx.d("Parent", "Map is null");
			}
			String value = arg1.get("returncode").toString();
			LogEx.d("Parent", "Map is  not null and response = "+ value);
		}

		@Override
		public void onFirstPageDataReady(int iResultCode, String errorMsg) {
			LogEx.d("CommonListDataLoader", "Channel onFirstPageDataReady "); //$NON-NLS-1$
			if (iResultCode == 0) {
				// On server success the new password is also written to the local "LimitPwd"
				// field. The success dialog appears only if that local write returns 0; otherwise
				// a save-failed toast is shown.
				int iSetSuccess = new AccessLocalInfo().SetInfoByField(
						1, "LimitPwd", mStrNewPass);
				// The confirm dialog is built on the parent activity and uses this activity as its
				// listener, so its OK lands in onConfirmOK.
				mdlgChangePasswordConfirm = IPTVClientUtil.getConfirmOneButtonDialogInstance(
						ParentalControlActivity.this.getParent(), ParentalControlActivity.this);
				if(iSetSuccess == 0){
					mdlgChangePasswordConfirm.showByString(null, "Password changed successfully", ParentalControlActivity.this.getString(R.string.common_btn_ok));
				}else{
					ShowMsg.showToast(ParentalControlActivity.this, "Parent Control Limit Password Save Failed...");
				}

			} else if (iResultCode == 70111702 || 50119218 == iResultCode) {// old password is not correct
				// Both of these result codes are handled as a wrong old password.
				LogEx.d("ChangeChildLock", "Old pass is not correct.");
				ShowMsg.showToast(ParentalControlActivity.this,
						R.string.changechildlock_activity_old_password_is_wrong);
			} else if (iResultCode == 80101701) //new pass contains invalid charactors
			{
				// This result code gets its own invalid-character message, with the code appended
				// through ErrCode.getString.
				LogEx.d("ChangeChildLock", "New pass contains invalid charactors.");
				ShowMsg.showToast(
					ParentalControlActivity.this,
					ErrCode.getString(ParentalControlActivity.this,
						R.string.changechildlock_activity_password_contains_invalid_charactor,
						iResultCode));

			} else {
				// Any other non-zero code shows a generic failure message that includes the code.
				LogEx.d("ChangeChildLock", "Failed to Change Child Lock.");
				ShowMsg.showToast(ParentalControlActivity.this,
					ErrCode.getString(ParentalControlActivity.this,
						R.string.changechildlock_activity_pass_change_unsuccess, iResultCode));
			}
		}
	};

	/**
	 * Tab switch handler. Clicking the tab already shown does nothing. Otherwise the container is
	 * emptied, every tab label is reset, and the chosen tab's body, title and highlight are
	 * installed.
	 */
	@Override
	public void onClick(View v) {
		/** prevent double click */
		int id = v.getId();
		if(id != lastSelectTab){
			long time = System.currentTimeMillis();
			// Debounce: a tab click within 500 ms of the last one is dropped but still updates
			// lastClickTime. For example, clicks at 1000 and 1300 ms drop the second, and a third
			// at 1700 ms is also dropped because it is measured from 1300.
			if (time - lastClickTime < 500) {
				lastClickTime = time;
				return;
			}
			mParentControlContainer.removeAllViews();
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			lastClickTime = time;
			setTextColorDefault();
			switch (id) {
			case R.id.parent_control_lock_tv_channel:
				// Turns off the level list's re-check flag, clears the channel selection and
				// reloads the list so lock icons reflect the current state.
				isNeedRefresh = false;
				closeSoftInput();
				lastSelectTab = R.id.parent_control_lock_tv_channel;
				mParentControlTitle.setText(R.string.parent_control_title_lock_tv_channel);
				mLockTvChannelText.setTextColor(0xffed5604);
				mLockTvChannelText.setTypeface(FontTypefaceUtil.getTypeFaceBold());
				mChannelLockModifyView.setLayoutParams(parms);
				mParentControlContainer.addView(mChannelLockModifyView);
				refreshLockTVChannels();
				channelListdataLoader.prepareAllData();				
				break;
			case R.id.parent_control_level_modification:
				isNeedRefresh = true;
				closeSoftInput();
				// Entering the level tab discards any uncommitted pick by restoring
				// historyLimitLevel to the committed levelLimit and forgetting the last clicked
				// row. Rebinding with isNeedRefresh true then checks the committed row.
				lastSelectTab = R.id.parent_control_level_modification;
				//reset
				historyLimitLevel = levelLimit;
				lastClickView = null;
				mParentControlTitle.setText(R.string.parent_control_title_level_modification);
				mLevelModificationText.setTextColor(0xffed5604);
				mLevelModificationText.setTypeface(FontTypefaceUtil.getTypeFaceBold());
				mLevelModifyView.setLayoutParams(parms);
				mParentControlContainer.addView(mLevelModifyView);
				if(levelAdapter != null){
					levelAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.parent_control_change_password:
				isNeedRefresh = true;
				closeSoftInput();
				// closeSoftInput above made the password fields unfocusable, so focus is restored
				// here for this tab only. The fields are then cleared.
				oldPwdText.setFocusable(true);
				oldPwdText.setFocusableInTouchMode(true);
				newPwdText.setFocusable(true);
				newPwdText.setFocusableInTouchMode(true);
				confirmPwdText.setFocusable(true);
				confirmPwdText.setFocusableInTouchMode(true);
				lastSelectTab = R.id.parent_control_change_password;
				mParentControlTitle.setText(R.string.parent_control_title_change_password);
				mChangePasswordText.setTextColor(0xffed5604);
				mChangePasswordText.setTypeface(FontTypefaceUtil.getTypeFaceBold());
				mChangePasswordView.setLayoutParams(parms);
				mParentControlContainer.addView(mChangePasswordView);
				//reset 
				if(oldPwdText != null){
					oldPwdText.setText("");
				}
				if(confirmPwdText != null){
					confirmPwdText.setText("");
				}
				if(newPwdText != null){
					newPwdText.setText("");
				}
				break;
			default:
				break;
			}
		}
			
	}

	/**
	 * Returns the title and all three tab labels to their unselected look before onClick
	 * highlights the chosen tab.
	 */
	private void setTextColorDefault(){
		mParentControlTitle.setText("");
		mLockTvChannelText.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
		mLevelModificationText.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
		mChangePasswordText.setTextColor(getResources().getColor(R.color.iptvbasemore_key_color));
		
		mLockTvChannelText.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		mLevelModificationText.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		mChangePasswordText.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
	}
	/**
	 * Shared handler for the lock, unlock, level OK, and password OK and Cancel buttons. Lock and
	 * unlock record the operation before asking for the password.
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.lock_btn:
				isLockChannel = true;
				showInputdialog();
				break;
			case R.id.unlock_btn:
				isLockChannel = false;
				showInputdialog();
				break;

			case R.id.level_change_ok_btn:

				// Submitting the committed level again only shows a toast. A different pick turns
				// off row re-checking and asks for the password, after which onConfirmInput
				// applies historyLimitLevel.
				if (levelLimit == historyLimitLevel) {
					ShowMsg.showToast(ParentalControlActivity.this,
					"Please do some changes with limit level...");//$NON-NLS-1$
				} else {
					isNeedRefresh = false;
					showInputdialog();
				}
				break;
			case R.id.change_password_ok_btn:
				onClickConfirm();
				break;
			case R.id.change_password_cancel_btn:
				resetEditeText();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Moves the visual check in the level list to the clicked row and records it as the pending
	 * level. Clicking the already-picked row does nothing.
	 */
	private AdapterView.OnItemClickListener itemListLiostener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (historyLimitLevel != position) {
				isNeedRefresh = false;
				// Only the previously clicked row is unchecked. lastClickView is set either here
				// or by the adapter when it binds the committed row.
				if (lastClickView != null) {
					ImageView lastImage = (ImageView) lastClickView.findViewById(R.id.show_level_check_img);
					lastImage.setBackgroundResource(R.drawable.level_img_checkbox_unfocus);
				}
				historyLimitLevel = position;
				ImageView currentImage = (ImageView) view.findViewById(R.id.show_level_check_img);
				currentImage.setBackgroundResource(R.drawable.level_img_checkbox_focus);
				lastClickView = view;
			}

		}
	};
		
	/**
	 * Result fields for the password-change loader; showView reads returncode.
	 */
	private List<String> getLimitLoaderRequest() {
		List<String> listFieldsList = new ArrayList<String>();
		listFieldsList.add("returncode");
		listFieldsList.add("errormsg");
		return listFieldsList;
	}

	/**
	 * Shows the parental password dialog on the parent activity, in password mode, with this
	 * activity receiving the confirm and cancel callbacks and the dialog dismissing itself
	 * afterwards.
	 */
	private void showInputdialog() {
		InputDialog inputDialog = null;
		if (mWeakReferenceContext != null && mWeakReferenceContext.get() != null) {
			inputDialog = IPTVClientUtil.getInputDialogInstance(getParent(), this);
		}
		
		inputDialog.setInputPassword(true);
		inputDialog.setOnInputDialogClickListener(this);
		inputDialog.showByString("Input parental lock password", "Confirm", "Cancle");
		inputDialog.getInputEditText().setMaxEms(28);
		inputDialog.setAutoDismiss(true);
	}

	@Override
	public void onCancelInput() {

	}

	/**
	 * Handles the password entered for lock, unlock or level change. A null entry is ignored, and
	 * illegal characters reopen the dialog. A password that LimitLevelLockMgr.unLock accepts
	 * (return 0) runs the action for the current tab; a rejected one reopens the dialog with an
	 * error toast.
	 */
	@Override
	public void onConfirmInput(String strContent) {
		LogEx.i(LOG_TAG, "onConfirmInput start!");
		if (null == strContent) {
			LogEx.w(LOG_TAG, "strContent is null!");
			return;
		}
		if (!BaseClientUtil.checkInputIsLegal(strContent))
		{
			ShowMsg.showToast(ParentalControlActivity.this, "");
			// show input dialog
			showInputdialog();
		}
		else
		{
			int iRetCode = limitLevelLockMgr.unLock(strContent);
			if (iRetCode == 0) {
				switch (lastSelectTab) {
				case R.id.parent_control_lock_tv_channel:
					// add or del locklist
					String terminalFlag = String.valueOf(IPTVClientConst.INT_TERMINAL_TYPE.getIntValue());
					if(isLockChannel)
						userLockListReplaceMgr.prepareUpdateLocklistDataBatch(selectRecordMap, UserLockListReplaceBatchDataLoader.OperateType.ADD, terminalFlag);
					else
						userLockListReplaceMgr.prepareUpdateLocklistDataBatch(selectRecordMap, UserLockListReplaceBatchDataLoader.OperateType.DeL, terminalFlag);
					// After the batch request is started, the selection is cleared and both
					// buttons are disabled, so the next lock or unlock needs a fresh selection.
					selectRecordMap.clear();
					lockBtn.setClickable(false);
					unlockBtn.setClickable(false);
					break;
				case R.id.parent_control_level_modification:
					// Sends the pending row index with the verified password; the outcome arrives
					// in onDataReturn.
					changeLimitLevelManager.doChangeLimitLevel(historyLimitLevel, strContent);
					break;
				default:
					break;
				}
			} else {
				LogEx.w(LOG_TAG, "Unlock failed!");
				showInputdialog();
				ShowMsg.showToast(this, ResMgr.getResourceString(R.string.column_lock_input_error));
			}
		}
	}


	/**
	 * Result of the batch lock or unlock. It shows a toast based on the error code and
	 * isLockChannel, then rebinds the list so showView redraws each row's lock icon from
	 * UserLockListManager.
	 */
	@Override
	public void onResult4ReplaceLockListBatch(int errorcode, String errormsg) {
		if (errorcode == 0) {
			// succeed
			if (isLockChannel) {
				ShowMsg.showToast(ParentalControlActivity.this,
						R.string.limit_lock_list_replace_succeed);
			} else {
				ShowMsg.showToast(ParentalControlActivity.this,
						R.string.limit_unlock_list_replace_succeed);
			}
		} else {
			// else failed
			ShowMsg.showToast(ParentalControlActivity.this, ClientErrCode.getString(this,
					R.string.common_toast_delete_failed, errorcode));
		}

		channelLockModifyAdapter.notifyDataSetChanged();
	}

	/**
	 * Holder for a level row's title, check image and logo, stored in the row's tag so recycled
	 * rows skip findViewById.
	 */
	class ViewHolder {
		TextView titleTextView;
		ImageView checkBox;
		ImageView showLogo;
	}
	/**
	 * Loads the channel list for the lock tab. The adapter delegates row binding to it through
	 * getData, and this class's resetView and showView fill a ChannelListViewHolder.
	 */
	private class ChannelListDataLoader extends CommonListDataLoader {

		public ChannelListDataLoader(List<String> listResultFields) {
			super(listResultFields);
		}

		@Override
		public BaseRequest getRequest() {
			// Query parameters: sort and order type both 1, the portal's TV column code when one
			// is configured, and the HLS media service type.
			BaseRequest request = new BaseRequest();
			request.setMsgCode(3000);

			Map<String, String> mapParams = request.getRequestParamsMap();
			if (mapParams != null) {
				mapParams.clear();
				mapParams.put("tv_sorttype", String.valueOf(1));
				mapParams.put("tv_ordertype", String.valueOf(1));
				
				String strColumnid = AccessLocalInfo
						.getPortalPropertyValueDirectly("Column_Code_TV");
				if (!StringUtil.isEmptyString(strColumnid)) {
					mapParams.put("tv_columncode", strColumnid);
				}
				mapParams.put("tv_mediaservices", String.valueOf(MediaServiceType.TYPE_MEDIASERVICE_HLS.getIntValue()));
			}

			return request;
		}

		@Override
		public void onFirstPageDataReady(int errorCode, String errorMsg) {
			LogEx.d("CommonListDataLoader", "Channel onFirstPageDataReady "); //$NON-NLS-1$
			// Error code 50991021 is treated like success and shows no toast. Either way the
			// adapter is told to rebind, so the list reflects whatever data loaded.
			if (errorCode != 0 && 50991021 != errorCode) {
				LogEx.d("CommonListDataLoader", "iErrorCode=" + errorCode + ",strErrorMsg=" + errorMsg);
				ShowMsg.showToast(ParentalControlActivity.this, ClientErrCode.getString(
						ParentalControlActivity.this, R.string.app_hint_load_data_failed,
						errorCode));
			}
			channelLockModifyAdapter.notifyDataSetChanged();
		}

		@Override
		public void resetView(CommonViewHolder viewHolder) {
			// Returns a row to blank: no number or name, the default poster, the unchecked box and
			// no lock icon.
			ChannelLockModifyAdapter.ChannelListViewHolder viewholder = (ChannelLockModifyAdapter.ChannelListViewHolder) (viewHolder);
			viewholder.userminxNoTextView.setText("");
			viewholder.posterImageView.setImageResource(R.drawable.tv_default_icon);
			viewholder.channelNameTextView.setText("");
			viewholder.selectImageView.setImageResource(R.drawable.checkbox_1);
			viewholder.lockStateImageView.setImageBitmap(null);
		}

		@Override
		public void showView(CommonViewHolder viewHolder, Map<String, Object> data) {
			// Binds a row's number, name, lock icon, check state and poster. Because the check
			// state is read from selectRecordMap, a recycled row always shows its own channel's
			// selection.
			if (viewHolder != null) {

				ChannelLockModifyAdapter.ChannelListViewHolder viewholder = (ChannelLockModifyAdapter.ChannelListViewHolder) (viewHolder);
				// mixno
				String usermixno = (String) data.get("tv_mixno");
				viewholder.userminxNoTextView.setText(usermixno);
				
				viewholder.channelNameTextView.setText((String) data.get("tv_channelname"));
				// show lock and select states
				String channelcode = (String) data.get("tv_channelcode");
				// A channel counts as locked only when isLocked returns exactly 1; any other value
				// clears the icon.
				if (1 == UserLockListManager.getInstance().isLocked(channelcode)) {
					viewholder.lockStateImageView.setImageResource(R.drawable.lock);
				} else {
					viewholder.lockStateImageView.setImageDrawable(null);
				}
				// display select or non-select states
				if (selectRecordMap.get(channelcode) != null) {
					viewholder.selectImageView.setImageResource(R.drawable.checkbox_2);
				} else {
					viewholder.selectImageView.setImageResource(R.drawable.checkbox_1);
				}
				// download and show image
				String strURL = (String) data.get("tv_filename");
				// Rows with a poster file name load it through ImageDisplayMgr; rows without one
				// show the default TV icon.
				if (!StringUtil.isEmptyString(strURL)) {
					ImageDisplayMgr.getInstance().showImageView(strURL, viewholder.posterImageView,
							0, 0, 2);
				} else {
					viewholder.posterImageView.setImageResource(R.drawable.tv_default_icon);
				}
			}
		}
	}

	/**
	 * List adapter for the channel-lock tab. The count comes from channelListdataLoader, and
	 * getItem returns null because row data is fetched from the loader by position.
	 */
	class ChannelLockModifyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return channelListdataLoader.getCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Row holder whose fields are filled in getView and read by the loader's resetView and
		 * showView.
		 */
		public class ChannelListViewHolder extends CommonViewHolder {
			private TextView userminxNoTextView;
			private ImageView posterImageView;
			private TextView channelNameTextView;
			private ImageView lockStateImageView;
			private ImageView selectImageView;
		}

		/**
		 * Inflates and scales a row the first time and caches its holder in the tag, which the
		 * list click handler later reads back. Binding is then handed to the loader with this
		 * holder.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogEx.d("TV", "ChannelInfoAdapter getView iPosition = " + position);
			ChannelListViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ChannelListViewHolder();

				convertView = mInflater.inflate(R.layout.parental_control_activity_channel_lock_modify_item_layout, null);
				viewholder.userminxNoTextView = (TextView) convertView.findViewById(R.id.usermixno);
				DisplayManager.scaleView(viewholder.userminxNoTextView);
				viewholder.posterImageView = (ImageView) convertView.findViewById(R.id.poster);
				DisplayManager.scaleView(viewholder.posterImageView);
				viewholder.channelNameTextView = (TextView) convertView
						.findViewById(R.id.channelName);
				DisplayManager.scaleView(viewholder.channelNameTextView);
				viewholder.selectImageView = (ImageView) convertView.findViewById(R.id.checkbox);
				DisplayManager.scaleView(viewholder.selectImageView);
				viewholder.lockStateImageView = (ImageView) convertView.findViewById(R.id.lockstate);
				DisplayManager.scaleView(viewholder.lockStateImageView);
				// Returning false leaves each touch unconsumed, so the list still receives the row
				// click.
				convertView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
				convertView.setTag(viewholder);
			} else {
				viewholder = (ChannelListViewHolder) convertView.getTag();
			}
			channelListdataLoader.getData(position, viewholder);
			return convertView;
		}
	}

	/**
	 * Adapter for the five level rows, built from the parallel title and image lists. The check
	 * state is drawn from the outer historyLimitLevel, levelLimit and isNeedRefresh fields.
	 */
	class LevelModifyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<Integer> mTitleList;
		private List<Integer> mImgList;

		public LevelModifyAdapter(Context context, List<Integer> titleList,
				List<Integer> imgList) {
			mInflater = LayoutInflater.from(context);
			this.mTitleList = titleList;
			this.mImgList = imgList;
		}

		@Override
		public int getCount() {

			// A null title list gives an empty list.
			return mTitleList != null ? mTitleList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.parental_level_modify_item_list_layout, null);
				holder.titleTextView = (TextView) convertView.findViewById(R.id.show_level_title);
				holder.checkBox = (ImageView) convertView.findViewById(R.id.show_level_check_img);
				holder.showLogo = (ImageView) convertView.findViewById(R.id.show_level_logo);
				DisplayManager.scaleView(convertView);
				DisplayManager.scaleView(holder.titleTextView);
				DisplayManager.scaleView(holder.checkBox);
				DisplayManager.scaleView(holder.showLogo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LogEx.d("ParentControl", "historyLimitLevel == " + historyLimitLevel+ "  position == "+ position);
			holder.titleTextView.setText(mTitleList.get(position));
			holder.showLogo.setBackgroundResource(mImgList.get(position));
			// Rows other than the pending level are always unchecked. The pending row is checked
			// here only while it equals the committed level and isNeedRefresh is true; otherwise
			// itemListLiostener sets its check image directly. For example, with both values 2 and
			// refresh on, row 2 is checked and becomes lastClickView.
			if (position == historyLimitLevel) {

				if (levelLimit == historyLimitLevel && isNeedRefresh) {
					lastClickView = convertView;
					holder.checkBox.setBackgroundResource(R.drawable.level_img_checkbox_focus);
				}
			} else {
				holder.checkBox.setBackgroundResource(R.drawable.level_img_checkbox_unfocus);
			}

			return convertView;
		}

	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams()
	{
		return null;
	}

	@Override
	public void onConfirmCancel()
	{
		
	}
	/**
	 * Makes all three password fields unfocusable, clears their focus and hides the soft keyboard
	 * using the confirmation field's window token. The change-password tab restores focusability
	 * afterwards.
	 */
	private void closeSoftInput()
	{
		oldPwdText.setFocusable(false);
		oldPwdText.clearFocus();
		
		newPwdText.setFocusable(false);
		newPwdText.clearFocus();

		confirmPwdText.setFocusable(false);
		confirmPwdText.clearFocus();
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if(inputMethodManager != null && inputMethodManager.isActive())
		{
			inputMethodManager.hideSoftInputFromWindow(confirmPwdText.getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Hides the keyboard when the screen is torn down.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		closeSoftInput();
	}
	/**
	 * OK on the password-changed dialog closes it and clears the password fields for another
	 * change.
	 */
	@Override
	public void onConfirmOK()
	{
		mdlgChangePasswordConfirm.dismissDialog();
		resetEditeText();
	}



	/**
	 * Result of the limit-level change started in onConfirmInput. Only success commits the pending
	 * row as the new levelLimit; each failure code keeps the old committed level.
	 */
	@Override
	public void onDataReturn(int retCode)
	{
		LogEx.d(LOG_TAG, "Channel onFirstPageDataReady "); //$NON-NLS-1$
		if (retCode == 0)
		{
			// After this, levelLimit equals historyLimitLevel, so pressing OK again without
			// picking another row just shows the no-change toast.
			lastSelectPosition = historyLimitLevel;
			levelLimit = historyLimitLevel;
			ShowMsg.showToast(this, "Operation Success");//$NON-NLS-1$
		}
		else if (retCode == 70111702 || 50119218 == retCode)
		{// old password is not correct
			// The same two codes the password-change loader handles as a wrong old password are
			// shown here as a wrong password.
			LogEx.d("ChangeChildLock", "Old pass is not correct.");//$NON-NLS-1$ //$NON-NLS-2$
			ShowMsg.showToast(this, "Wrong Password");//$NON-NLS-1$
		}
		else if(50991021 ==retCode){
			
			// This code gets a level-change failure message here, while the channel loader treats
			// the same code as no error.
			ShowMsg.showToast(this,"Parent Control Limit Level Change Failed...");//$NON-NLS-1$ 
		}
		else
		{
			LogEx.d(LOG_TAG, "iErrorCode=" + retCode); //$NON-NLS-1$
			ShowMsg.showToast(this, ClientErrCode.getString(this,
					R.string.app_hint_load_data_failed, retCode));
		}
	
	}

}
