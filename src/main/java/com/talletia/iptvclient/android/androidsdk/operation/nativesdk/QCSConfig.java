/*
 * Declares the native entry that initialises QCS from config and log file paths.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

public class QCSConfig {

	// JNI NATIVE METHOD
	
	public static native long JNI_InitQCS(String strCfgFile,String strLogFile);

}
