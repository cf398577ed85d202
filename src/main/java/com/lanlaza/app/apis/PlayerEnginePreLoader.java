/*
 * Finds the engine's native library and loads it with System.load. It prefers the copy in the
 * app's lib folder and otherwise extracts one from the APK into a private folder. Load and
 * isLoaded share the class lock, so a caller of isLoaded waits out any load in progress. mIsLoaded
 * becomes true only after a successful load; a missing library or a link error leaves it false.
 */
package com.lanlaza.app.apis;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads the player engine's native library once per process, before the first player is made.
 * The library is taken from the application's lib folder; where the package keeps it inside the
 * APK, it is first copied out of the APK, and deleteAPKAsset removes that copy again.
 */
public class PlayerEnginePreLoader {
	private static final String LOG_TAG = "PlayerEnginePreLoader";
	private static final String ENGINE_LIBRARY = "libnexplayerengine.so";
	private static final String APK_COPY_FOLDER = "engine_lib";

	private static boolean mIsLoaded = false;

	public static synchronized boolean isLoaded() {
		return mIsLoaded;
	}

	/**
	 * @param dataDir the application's data folder, ending with "/"
	 * @param codecMode the codec mode the player will run in (2: hardware codecs only)
	 */
	public static synchronized void Load(String dataDir, Context context, int codecMode) {
		Log.d(LOG_TAG, "Load : codec mode " + codecMode);
		File libFile = new File(dataDir + "lib/" + ENGINE_LIBRARY);
		// isFile is false both for a missing path and for a folder of that name, and in either
		// case the APK is tried.
		if (!libFile.isFile()) {
			libFile = copyFromAPK(context);
		}
		if (libFile == null) {
			Log.w(LOG_TAG, ENGINE_LIBRARY + " is neither in " + dataDir + "lib/ nor in the APK");
			return;
		}
		try {
			System.load(libFile.getAbsolutePath());
			mIsLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			Log.e(LOG_TAG, "Exception - Load() : " + e.getMessage());
		}
	}

	/**
	 * Removes the library copied out of the APK. A library already loaded stays loaded.
	 */
	public static void deleteAPKAsset(Context context) {
		File copy = new File(context.getDir(APK_COPY_FOLDER, Context.MODE_PRIVATE), ENGINE_LIBRARY);
		if (copy.exists() && !copy.delete()) {
			Log.w(LOG_TAG, "cannot delete " + copy.getPath());
		}
	}

	private static File copyFromAPK(Context context) {
		String apkPath = context.getApplicationInfo().sourceDir;
		if (apkPath == null) {
			return null;
		}
		try {
			ZipFile apk = new ZipFile(apkPath);
			try {
				// ABIs are tried in the device's order of preference, and the first one the APK
				// holds is copied, e.g. arm64-v8a before armeabi-v7a on a 64-bit device.
				for (String abi : Build.SUPPORTED_ABIS) {
					ZipEntry entry = apk.getEntry("lib/" + abi + "/" + ENGINE_LIBRARY);
					if (entry != null) {
						// The copy always lands in the same private file, which FileOutputStream
						// overwrites, so repeated extractions replace each other rather than
						// piling up.
						File copy = new File(context.getDir(APK_COPY_FOLDER, Context.MODE_PRIVATE), ENGINE_LIBRARY);
						InputStream in = apk.getInputStream(entry);
						OutputStream out = new FileOutputStream(copy);
						try {
							byte[] buffer = new byte[8192];
							int iRead;
							while ((iRead = in.read(buffer)) > 0) {
								out.write(buffer, 0, iRead);
							}
						} finally {
							in.close();
							out.close();
						}
						return copy;
					}
				}
			} finally {
				// The APK is closed on every path, including when copying the entry throws.
				apk.close();
			}
		} catch (IOException e) {
			Log.w(LOG_TAG, "Exception - copyFromAPK() : " + e.getMessage());
		}
		return null;
	}
}
