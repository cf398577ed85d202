package com.talletia.iptvclient.android.androidsdk;

import android.content.Context;
import android.os.Handler;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

/**
 * SDK管理类。
 * <p>SDK的初始化、反初始化、设置Log属性、设置图片缓存大小等。</p>
 *
 */
public class SDKMgr {
	public static final String LOG_TAG = "SDKMgr";
	public static Handler mhandler = null;

	/**
	 * 初始化SDK。
	 * <p>SDK初始化，创建需要的线程，存在依赖关系。</p>
	 * <p>需要在程序之初调用。</p>
	 * @param ctx 上下文信息。
	 * <p>--------EXP--------</p>
	 * <pre>
	 * {@code
	 * public class TestSDK extends Activity {  
	 *
	 *     @Override  
	 *     protected void onCreate(Bundle savedInstanceState){
	 *         ...
	 *         SDKMgr.initSDK(this);
	 *         ...
	 *     }
	 * }}
	 * </pre>
	 */
	public static void initSDK(Context ctx) {
		LogEx.i(LOG_TAG, "init sdk begin.");

		// new Handler() binds to the calling thread's Looper. initSDK must run on a thread that
		// has one, or this throws, and all SDKLoginMgr listener callbacks later run on that
		// thread.
		mhandler = new Handler();
		// #.2 start ProcessMessageThread
		ProcessMessageThread.getInstance().start();
		LogEx.i(LOG_TAG, "ProcessMsg thread started.");

		// wait in steps of 500 milliseconds until the native library is loaded.
		while (true) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			if (ProcessMessageThread.getInstance().isLibLoadOK())
				break;
		}

		// #.3 initialize config manager
		ConfigMgr.prepareConfig(ctx);
		ConfigMgr.setLogLevel(LogEx.getLogLevel());
		// init msgtrans
		MsgTransMgr.createInstance();

		LogEx.i(LOG_TAG, "init sdk end.");
	}

	/**
	 * 反初始化SDK，退出时可进行调用。
	 * <p>需要在程序退出之初调用。</p>
	 */
	public static void destroySDK() {
		LogEx.i(LOG_TAG, "Destroy androidsdk.");

		ProcessMessageThread.getInstance().stopThread();

		LogEx.d(LOG_TAG, "ProcessMsg thread thread stop.");
	}

	/**
	 * 设置Log输出等级。
	 * <p>外部接口设值，参考类LogEx。</p>
	 * @param level Log的输出等级。
	 */
	public static void setLogLevel(LogEx.LogLevelType level) {
		LogEx.i(LOG_TAG, "Set log level to " + level + ".");

		ConfigMgr.setLogLevel(level);
	}

	/**
	 * 设置图片缓存大小。
	 */
	public static void setImageCacheSize(int iImageCacheSize){
		LogEx.i(LOG_TAG, "Set image cache size  " + iImageCacheSize + ".");

		ConfigMgr.setImageCacheSize(iImageCacheSize);
	}
}
