package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.Context;
import android.os.Handler;

import com.talletia.iptvclient.android.androidsdk.MsgTransMgr;
import com.talletia.iptvclient.android.androidsdk.SDKMgr;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.ThreadPoolMgr;
import com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread;
import com.talletia.iptvclient.android.androidsdk.operation.datasource.NetImageAccesser;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;

/**
 * androidsdk management class
 */
public class AndroidSDKMgr extends SDKMgr {
	public static final String LOG_TAG = "AndroidSDKMgr";
	
	private static boolean mbUseQCS = true;
	private static boolean mbUseQCSLoginOnly = false;
	/**
	 *  Init SDK
	 * @param ctx Application context
	 */
	public static void initSDK(Context ctx) {
		LogEx.i(LOG_TAG, "Init androidsdk.");
		// init handler
		mhandler = new Handler();
		
		// The message thread must be started before the wait loop below, which polls it.
		if (AndroidSDKMgr.mbUseQCS) {
			// start process msg thread
			ProcessMessageThread.getInstance().start();
			LogEx.i(LOG_TAG, "ProcessMsg thread started.");
		}
		
    	if (AndroidSDKMgr.mbUseQCS) {
    	}
    	
    	// Wait until the library is loaded
    	if (AndroidSDKMgr.mbUseQCS) {
	    	// Blocks the caller, polling every 500 ms with no upper bound, until the message
	    	// thread reports its library loaded. Initialisation only continues past this point
	    	// once that is true.
	    	while (true) {
	    		try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
	    		// If lib load ok
	    		if (ProcessMessageThread.getInstance().isLibLoadOK()) {
	    				break;
	    		}
	    	}
    	}
	    
		// androidsdkresource manager
		ResMgr.createInstance(ctx);
		
		// configure manager
        ConfigMgr.prepareConfig(ctx);
        // Images that the SDK downloads itself (the players' pause-ad pictures) go to the cache folder.
        new AndroidSDKMgr().setConfigPath(ConfigMgr.getConfigRootPath() + "/iptvclientsys.ini", null,
                ctx.getCacheDir().getAbsolutePath() + "/images", null);
        // Applied after prepareConfig, so it replaces any level set there.
        ConfigMgr.setLogLevel(LogEx.LogLevelType.TYPE_LOG_LEVEL_ERROR);
		// Init work thread
		WorkerThread.getInstance().start();
		LogEx.i(LOG_TAG, "Worker thread started.");

		NetImageAccesser.getInstance().init(ctx);
		LogEx.i(LOG_TAG, "Net imageAccesser init.");
        
		// Created only in QCS mode. mbUseQCS is read here at init time, so setUseQCS must be
		// called before initSDK.
		if (AndroidSDKMgr.mbUseQCS) {
			MsgTransMgr.createInstance();
		}
	}
	
	/**
	 * This method to set androidsdk whether use qct version library.
	 * true:use qct version library.
	 * @param bUseQCS true: use qct ; false: not use qct; dafault is true
	 */
	public static void setUseQCS(boolean bUseQCS) {
		// Call before initSDK. It decides there whether the message thread is started and waited
		// for, and whether MsgTransMgr is created.
		AndroidSDKMgr.mbUseQCS = bUseQCS;
	}
	
	/**
	 * This method to get androidsdk whether use qct version library
	 * @return true: use qct; false: not use qct; dafault is true
	 */
	public static boolean getUseQCS() {
		return AndroidSDKMgr.mbUseQCS;
	}

	/**
	 * To set the qcs use only for login
	 * @param bUseLoginOnly whether the qcs is used only for login
	 */
	public static void setUseQCSLoginOnly(boolean bUseLoginOnly) {
		AndroidSDKMgr.mbUseQCSLoginOnly = bUseLoginOnly;
	}
	
	/**
	 * If only for login
	 * @return whether the qcs is used only for login
	 */
	public static boolean isUseQCSLoginOnly() {
		return AndroidSDKMgr.mbUseQCSLoginOnly;
	}
	
	/**
	 * Destroy androidsdk
	 */
	public static void destroySDK() {
		LogEx.i(LOG_TAG, "Destroy androidsdk.");
		// stop work thread
		WorkerThread.getInstance().stopWork();
		
		LogEx.i(LOG_TAG, "Worker thread stoped.");
		// stop process msg thread
		ProcessMessageThread.getInstance().stopThread();
		
		LogEx.i(LOG_TAG, "ProcessMsg thread stoped.");
		// destroy thread pool
		ThreadPoolMgr.getInstance().destroy();
		
		LogEx.i(LOG_TAG, "Thread pool stoped.");
		/* destroy ImageAccesser */
		NetImageAccesser.getInstance().destroy();
	}
	
	/**
	 * Get androidsdk version code
	 * @return Return androidsdk version code
	 */
	public static String getVersionCode() {
		// Keep in step with the number embedded in getVersionDesc().
		return "3.03.02";
	}
	
	
	/**
	 * Get androidsdk version description
	 * @return Return androidsdk version description 
	 */
	public static String getVersionDesc() {
		return "ZXIPTV-ANDROIDSDKV3.03.02";
	}
	
	/**
	 * Set reference display width and height
	 * 
	 * @param iMaxWidth
	 * @param iMaxHeight
	 */
	public static void setReferenceDisplayMaxWidthHeight(int iMaxWidth, int iMaxHeight) {
		LogEx.i(LOG_TAG, "Set reference display width to " + iMaxWidth + "(px) and height to " + iMaxHeight + "(px).");
		ConfigMgr.setReferenceDisplayMaxWidthHeight(iMaxWidth, iMaxHeight);
	}

	/**
	 * Set Default RequestTimeoutInterval
	 * @param iInterval
	 */
	public static void setDefaultRequestTimeoutInterval(int iInterval) {
		LogEx.i(LOG_TAG, "Set default request timeout interval to " + iInterval + "(ms).");
		// The interval is in milliseconds, as the log line states.
		SessionMgr.getInstance().setTimeoutInterval(iInterval);
	}

	/**
	 * Get default request timeout interval
	 * @return the value of interval time
	 */
	public static int getDefaultRequestTimeoutInterval() {
		return SessionMgr.getInstance().getTimeoutInterval();
	}

	/**
	 * Set max bitmap file size
	 * @param iMaxSize
	 */
	public static void setMaxBitmapFileSize(int iMaxSize) {
		LogEx.i(LOG_TAG, "Set max bitmap file size to " + iMaxSize + "(Byte).");
		BitmapUtil.setMaxBitmapSize(iMaxSize);
	}
	
	/**
	 * Set needed config files' paths, the file should be zcs format.
	 * just called once while init.
	 * 
	 * @param strConfigFile Local path of config file.
	 * @param strRequestConfigFile Local path of request config file.
	 * @param strImageCachePath Local cache path of image.
	 * @param strExceptionsLogPath Local path of log file.
	 */
	private void setConfigPath(final String strConfigFile, final String strRequestConfigFile, 
			final String strImageCachePath, final String strExceptionsLogPath) {
		LogEx.i(LOG_TAG, "Set configfile to " + strConfigFile + ".");
		LogEx.i(LOG_TAG, "Set request configfile to " + strRequestConfigFile + ".");
		LogEx.i(LOG_TAG, "Set image cache path to " + strImageCachePath + ".");
		LogEx.i(LOG_TAG, "Set exception file path to " + strExceptionsLogPath + ".");
		ConfigMgr.setConfigPath(strConfigFile, strRequestConfigFile, strImageCachePath, strExceptionsLogPath);
		NetImageAccesser.getInstance().setLocalImagePath(strImageCachePath);
	}
}
