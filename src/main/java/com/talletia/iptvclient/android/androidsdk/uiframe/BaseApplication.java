/*
 * Logs the application's onCreate and onTerminate and otherwise defers to Application.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Application;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * Base of the client's Application; the subclass sets up the SDK in onCreate.
 */
public class BaseApplication extends Application {
	public final static String LOG_TAG = BaseApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		LogEx.i(LOG_TAG, "call onCreate");
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated process environments, so this log line is not
		// seen on devices.
		LogEx.i(LOG_TAG, "call onTerminate");
		super.onTerminate();
	}
}
