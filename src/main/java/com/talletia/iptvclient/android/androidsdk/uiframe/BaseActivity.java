/*
 * Base activity that ties each screen into ActivityMgr and shared config. onCreate registers the
 * activity, caches the display size in ConfigMgr and starts a battery-level receiver. It then
 * calls the onInitMember, onBindWidget and onInitUIData hooks in that order, and onDestroy undoes
 * the registration and the receiver. Each lifecycle callback records a state code in
 * mActivityState, and the back key is routed through onCancelOperation and onKeyBack, which
 * subclasses override.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.talletia.iptvclient.android.androidsdk.common.ITestSupport;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.ShowMsg;

public class BaseActivity extends MsgProcessActivity implements ITestSupport,
		ShowMsg.IShowMsg {

	public final static String LOG_TAG = BaseActivity.class.getSimpleName();

	private int m_iTestResult = 0;

	private IntentFilter mbatteryLevelFilter;
	private BroadcastReceiver mbatteryLevelRcvr;
	/**
	 * Lifecycle code: -1 before onCreate, then 0 created, 1 started, 2 resumed, 3 restarted, 4
	 * paused, 5 stopped, 6 destroyed. Android calls onRestart before onStart, so a restarted
	 * activity passes 3 and then 1.
	 */
	private int mActivityState = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogEx.i(LOG_TAG, "call onCreate");
		super.onCreate(savedInstanceState);
		mActivityState = 0;
		ActivityMgr.getActivityMgr().addActivity(this);
		// The display is measured only while a stored dimension is still 0. After that, every
		// activity reuses the ConfigMgr values.
		if (ConfigMgr.getDisplayMetricsWidthPix() == 0
				|| ConfigMgr.getDisplayMetricsHeightPix() == 0) {
			final DisplayMetrics displaysMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
			ConfigMgr.setDisplayMetrics(displaysMetrics.widthPixels,
					displaysMetrics.heightPixels);
		}
		monitorBatteryState();
		// Hooks run after registration and receiver setup, in this fixed order, so onBindWidget
		// can use members set in onInitMember, and onInitUIData can use the bound widgets.
		onInitMember(savedInstanceState);
		onBindWidget(savedInstanceState);
		onInitUIData(savedInstanceState);
	}

	/**
	 * Init data member
	 *
	 * param savedInstanceState
	 */
	protected void onInitMember(Bundle savedInstanceState) {

	}

	/**
	 * Bind view to  import widget
	 *
	 * param savedInstanceState
	 */
	protected void onBindWidget(Bundle savedInstanceState) {

	}

	/**
	 * Set data adapter to the viewgroup in layout
	 *
	 * param savedInstanceState
	 */
	protected void onInitUIData(Bundle savedInstanceState) {

	}

	@Override
	protected void onStart() {
		LogEx.i(LOG_TAG, "call onStart");
		super.onStart();
		mActivityState = 1;
	}

	@Override
	protected void onResume() {
		LogEx.i(LOG_TAG, "call onResume");
		super.onResume();
		mActivityState = 2;
	}

	@Override
	protected void onRestart() {
		LogEx.i(LOG_TAG, "call onRestart");
		super.onRestart();
		mActivityState = 3;
	}

	@Override
	protected void onPause() {
		LogEx.i(LOG_TAG, "call onPause");
		mActivityState = 4;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			// force Hide softkey when activity switch
			imm.hideSoftInputFromInputMethod(getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		LogEx.i(LOG_TAG, "call onStop");
		mActivityState = 5;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogEx.i(LOG_TAG, "call onDestroy");
		final Handler barrierPointHandler = new Handler();
		barrierPointHandler.removeCallbacksAndMessages(BaseActivity.this);
		// Once the entry is removed, a later ActivityMgr.logout no longer calls finish on this
		// activity.
		ActivityMgr.getActivityMgr().removeActivity(BaseActivity.this);
		unregisterReceiver(mbatteryLevelRcvr);
		mActivityState = 6;
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogEx.i(LOG_TAG,
				"fontScale=" + newConfig.fontScale + ",orientation="
						+ newConfig.orientation + ",navigation="
						+ newConfig.navigation + ",newConfig=" + newConfig);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * To get the test result
	 *
	 * return testcase's result
	 */
	@Override
	public int getTestResult() {
		return m_iTestResult;
	}

	/**
	 * To set the test result
	 *
	 * param iTestResult
	 */
	@Override
	public void setTestResult(int iTestResult) {

		m_iTestResult = iTestResult;
	}

	/**
	 * To process system key
	 */
	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {

		switch (iKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			LogEx.i(LOG_TAG, "call onKeyBack");
			// onCancelOperation runs first, and when it returns true onKeyBack is skipped. Since
			// onKeyBack returns true by default, the back key reaches super.onKeyDown only if a
			// subclass returns false from both.
			if (onCancelOperation() || onKeyBack(iKeyCode, event)) {
				return true;
			}
			break;
		case KeyEvent.KEYCODE_HOME:
			onGotoSysHome();
			break;
		default:
			break;
		}
		return super.onKeyDown(iKeyCode, event);
	}

	/**
	 * Process return key
	 *
	 * return
	 */
	public boolean onKeyBack(int iKeyCode, KeyEvent event) {
		// The default consumes the back key, so a plain BaseActivity is not finished by back.
		return true;
	}

	/**
	 * To solve request timeout when exit application
	 */
	protected boolean onCancelOperation() {
		return false;
	}

	/**
	 * To process home key
	 */
	protected void onGotoSysHome() {

	}

	/**
	 * In this method to cancel operation when logout application
	 */
	protected void onLogoutBefore() {
		// ActivityMgr.logout calls this before finish. The default reuses onCancelOperation and
		// ignores its result.
		onCancelOperation();
	}

	/**
	 * To process message box
	 *
	 * return
	 */
	@Override
	public boolean onShowMsgKey(int keyCode, KeyEvent event) {
		// Keys from the message box get the same handling as onKeyDown, including the back-key
		// routing.
		return onKeyDown(keyCode, event);
	}

	private void monitorBatteryState() {
		mbatteryLevelRcvr = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent intent) {
				// level is -1 when the broadcast lacks the extra, and that value is stored as is.
				final int iBatteryLevel = intent.getIntExtra("level", -1);
				ConfigMgr.setBatteryLevel(iBatteryLevel);
			}
		};
		mbatteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mbatteryLevelRcvr, mbatteryLevelFilter);
	}

	public int getActivityState() {
		return mActivityState;
	}
}
