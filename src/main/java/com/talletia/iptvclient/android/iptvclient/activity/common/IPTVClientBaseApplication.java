/*
 * Sets up the process once at launch: it records the package name, logs out any previous session,
 * initializes the SDK layers, and sets fonts, layout IDs and toast styling on shared widgets. Its
 * last steps are loading the configuration and the switch settings. It registers itself with
 * BasePlayerMgr as the global player helper, so the player code gets its dialogs from
 * IPTVClientUtil and its product-selection icons from this class. onTerminate tears the SDK back
 * down.
 */
package com.talletia.iptvclient.android.iptvclient.activity.common;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.talletia.iptvclient.android.R;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.ConfirmDialog;
import com.talletia.iptvclient.android.androidsdk.ui.InputDialog;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;
import com.talletia.iptvclient.android.androidsdk.ui.ToastEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.ActivityMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.BaseApplication;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;
import com.talletia.iptvclient.android.baseclient.ClientConst;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;
import com.talletia.iptvclient.android.baseclient.consttype.TerminalType;
import com.talletia.iptvclient.android.baseclient.play.BasePlayerMgr;
import com.talletia.iptvclient.android.baseclient.play.HDSDAuthMgr;
import com.talletia.iptvclient.android.baseclient.ui.SubscribeDialog;
import com.talletia.iptvclient.android.baseclient.ui.TextViewWithBoard;
import com.talletia.iptvclient.android.baseclient.ui.WatchBtn;
import com.talletia.iptvclient.android.baseclient.util.FontTypefaceUtil;

public class IPTVClientBaseApplication extends BaseApplication implements BasePlayerMgr.IGlobalBasePlayMgr {
	private static final String LOG_TAG = "IPTVClientBaseApplication";

	//select stb mac for epg
	public static String mCurSelectedEPGSTBMac = "";
	
	@Override
	public void onCreate() {
		// Stored first so anything below that reads ClientConst.STR_PACKAGE_NAME sees this
		// process's package.
		ClientConst.STR_PACKAGE_NAME = getPackageName();
		LogEx.i(LOG_TAG,"IPTVClientBaseApplication onCreate PackageName:" + ClientConst.STR_PACKAGE_NAME);
		// Runs before super.onCreate, so no login state from ActivityMgr carries into the new
		// start.
		ActivityMgr.getActivityMgr().logout();
		super.onCreate();
		WatchBtn.setLayoutWatchBtn(R.layout.watchbtn);
		WatchBtn.setIDCommonTwewWatchName(R.id.common_tvew_watch_name);
		WatchBtn.setIDCommonItemRemaintime(R.id.common_item_remaintime);
		WatchBtn.setIDCommonItemProgress(R.id.common_item_progress);
		WatchBtn.setIDCommonTvewWatchLlayout(R.id.common_tvew_watch_llayout);
		// Alpha 0 makes this color fully transparent, so the board background shows only the
		// drawable set next.
		TextViewWithBoard.setBgColor(Color.argb(0, 53, 146, 184));
		TextViewWithBoard.setBgResId(R.drawable.common_hint_toast_bg);
		AndroidSDKMgr.initSDK(getApplicationContext());
		AndroidSDKMgr.setLogLevel(LogEx.LogLevelType.TYPE_LOG_LEVEL_ERROR);
		// The reference screen is 1280 by 752.
		AndroidSDKMgr.setReferenceDisplayMaxWidthHeight(1280,752);
		// From here on, BasePlayerMgr calls the four dialog factories and setProductIsSelected
		// below on this instance.
		BasePlayerMgr.setIGlobalBasePlayMgrInstance(this);
		// 1024*1024 = 1048576.
		AndroidSDKMgr.setMaxBitmapFileSize(1024*1024);
		// init runs before the typeface getters used on the following lines.
		FontTypefaceUtil.init(getApplicationContext());
		WatchBtn.setStyle(1);
		WatchBtn.setTypeface(FontTypefaceUtil.getTypeFaceRegular());
		ConfirmDialog.setButtonTypeface(FontTypefaceUtil.getTypeFaceRegular());
		SubscribeDialog.setButtonTypeface(FontTypefaceUtil.getTypeFaceBold());
		InputDialog.setButtonTypeface(FontTypefaceUtil.getTypeFaceRegular());
		ToastEx.setTextTypeface(FontTypefaceUtil.getTypeFaceRegular());
		ShowMsg.setToastBackgroundResource(R.drawable.toast_bg);
		ShowMsg.setToastTextColor(Color.WHITE);
		HDSDAuthMgr.setTerminalType(TerminalType.TYPE_TERMINAL_PAD);
		ResMgr.createInstance(getApplicationContext());
		ConfigMgr.initConfig(getApplicationContext());
		// The switch config is read after ConfigMgr.initConfig. The player choice that
		// IPTVClientBaseActivity.onStart reads comes from here.
		ClientSwithConfig.readSwitchConfig();
		ClientSwithConfig.readBossConfigFromLocal(this);
	}

	@Override
	public InputDialog getInputDialogInstance(Context ctxTarget, InputDialog.onInputDialogClickListener instance) {
		return IPTVClientUtil.getInputDialogInstance(ctxTarget,instance);
	}

	@Override
	public ConfirmDialog getConfirmOneButtonDialogInstance(Context ctxTarget, ConfirmDialog.IConfirmDialog instance) {
		return IPTVClientUtil.getConfirmOneButtonDialogInstance(ctxTarget,instance);
	}

	@Override
	public SubscribeDialog getSubscribeDialogInstance(Context ctxTarget, SubscribeDialog.ISubscibeDialog listener) {
		return IPTVClientUtil.getSubscribeDialogInstance(ctxTarget,listener);
	}

	@Override
	public ShowMsg getShowMsgInstance(Context ctxTarget, ShowMsg.IShowMsg instance) {
		return IPTVClientUtil.getShowMsgInstance(ctxTarget,instance);
	}

	@Override
	public void setProductIsSelected(ImageView imageView, boolean bProductIsSelected) {
		if (bProductIsSelected) {
			imageView.setImageResource(R.drawable.product_subscribe_name_selected);
		} else {
			imageView.setImageResource(R.drawable.product_subscribe_name_not_selected);
		}
	}

	@Override
	public void onTerminate() {
		AndroidSDKMgr.destroySDK();
		super.onTerminate();
	}
}
