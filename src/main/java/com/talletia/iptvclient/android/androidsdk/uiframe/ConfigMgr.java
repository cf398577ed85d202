/*
 * Manages static configuration for the whole process, and loading the settings file is a two-step
 * sequence. prepareConfig fixes the root folder and, only when no copy exists there, streams the
 * asset copy into it. initConfig then parses that file into a FileStreamUtil, which readPropertie
 * queries afterwards. initConfig runs prepareConfig itself if the root is still unset. The
 * display, battery, cache and path values are plain static fields with no checks, so they hold
 * whatever the last setter call stored.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.FileStreamUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Process-wide settings of the SDK. The config root is the app's files folder; prepareConfig puts
 * the client settings file iptvclientsys.ini there, copied from the assets on first start (a saved
 * copy is kept, so edits made on the device stay), and initConfig loads it for readPropertie. It
 * also keeps the display size, the battery level, the image cache size and the log level.
 */
public class ConfigMgr
{
	public static final String LOG_TAG = "ConfigMgr";

	private static final String STR_CONFIG_FILE_NAME = "iptvclientsys.ini";

	/**
	 * Null until prepareConfig runs; initConfig uses this null to decide whether it must prepare
	 * the root first.
	 */
	private static String m_strConfigRootPath = null;
	/**
	 * Null until initConfig finishes, so readPropertie returns null for every key before then.
	 */
	private static FileStreamUtil m_propConfig = null;

	/**
	 * These four sizes stay 0 until their setters are called; callers cannot tell 0 from unset.
	 */
	private static int m_iDisplayMetricsWidthPix = 0;
	private static int m_iDisplayMetricsHeightPix = 0;
	private static int m_iReferenceDisplayMaxWidth = 0;
	private static int m_iReferenceDisplayMaxHeight = 0;
	/** Percent; -1 until the first battery broadcast. */
	private static int m_iBatteryLevel = -1;
	/** Megabytes of images kept in the local cache. */
	private static int m_iImageCacheSize = 50;

	private static String m_strConfigFile = null;
	private static String m_strRequestConfigFile = null;
	private static String m_strImageCachePath = null;
	private static String m_strExceptionsLogPath = null;

	/**
	 * Sets the config root to the app's files folder and copies iptvclientsys.ini there from the
	 * assets when the folder has none.
	 */
	public static void prepareConfig(Context ctx)
	{
		// Every later file access in this class builds its path from this root.
		m_strConfigRootPath = ctx.getFilesDir().getAbsolutePath();
		LogEx.i(LOG_TAG, "config root path is " + m_strConfigRootPath);

		File fileConfig = new File(m_strConfigRootPath, STR_CONFIG_FILE_NAME);
		// An existing file is never overwritten, so a newer asset copy only takes effect after the
		// app's files are cleared.
		if (fileConfig.exists())
		{
			return;
		}
		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = ctx.getAssets().open(STR_CONFIG_FILE_NAME);
			out = new FileOutputStream(fileConfig);
			byte[] arrBuffer = new byte[4096];
			int iRead;
			// Copies in chunks of up to 4096 bytes until read returns -1 at end of stream; iRead
			// can be shorter than the buffer, so only that many bytes are written.
			while (-1 != (iRead = in.read(arrBuffer)))
			{
				out.write(arrBuffer, 0, iRead);
			}
			LogEx.i(LOG_TAG, STR_CONFIG_FILE_NAME + " copied from assets.");
		}
		catch (IOException e)
		{
			LogEx.e(LOG_TAG, "Failed to copy " + STR_CONFIG_FILE_NAME + " from assets: " + e.getMessage());
			// The stream is closed before the delete so the file is no longer held open.
			closeQuietly(out);
			// out is non-null only once FileOutputStream created the file, so the delete runs only
			// when a partial file exists. If opening the asset failed, nothing was created.
			if (null != out && !fileConfig.delete())
			{
				LogEx.w(LOG_TAG, "Failed to delete partial " + STR_CONFIG_FILE_NAME);
			}
		}
		finally
		{
			// The streams are closed here on every path; closeQuietly ignores null, so streams
			// that never opened are fine.
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * Loads iptvclientsys.ini from the config root (preparing the root first if needed).
	 */
	public static void initConfig(Context ctx)
	{
		if (null == m_strConfigRootPath)
		{
			prepareConfig(ctx);
		}
		// The file is parsed into a fresh object that is published only at the end, so
		// readPropertie never sees a half-loaded object. After a read error, whatever was parsed
		// still replaces the old settings.
		FileStreamUtil propConfig = new FileStreamUtil();
		InputStream in = null;
		try
		{
			in = new BufferedInputStream(new FileInputStream(new File(m_strConfigRootPath, STR_CONFIG_FILE_NAME)));
			propConfig.load(in);
		}
		catch (IOException e)
		{
			LogEx.e(LOG_TAG, "Failed to read " + STR_CONFIG_FILE_NAME + ": " + e.getMessage());
		}
		finally
		{
			closeQuietly(in);
		}
		m_propConfig = propConfig;
	}

	/**
	 * @return the value of the key in iptvclientsys.ini, or null when it has none or initConfig has
	 *         not run
	 */
	public static String readPropertie(String strKey)
	{
		// Reads the field once so the null check and the lookup use the same object even if
		// initConfig replaces it in between.
		FileStreamUtil propConfig = m_propConfig;
		return (null == propConfig) ? null : propConfig.getProperty(strKey);
	}

	public static String getConfigRootPath()
	{
		return m_strConfigRootPath;
	}

	public static void setConfigPath(String strConfigFile, String strRequestConfigFile,
			String strImageCachePath, String strExceptionsLogPath)
	{
		m_strConfigFile = strConfigFile;
		m_strRequestConfigFile = strRequestConfigFile;
		m_strImageCachePath = strImageCachePath;
		m_strExceptionsLogPath = strExceptionsLogPath;
	}

	/**
	 * Passed on to LogEx.
	 */
	public static void setLogLevel(LogEx.LogLevelType level)
	{
		LogEx.setLogLevel(level);
	}

	public static void setImageCacheSize(int iImageCacheSize)
	{
		m_iImageCacheSize = iImageCacheSize;
	}

	public static int getImageCacheSize()
	{
		return m_iImageCacheSize;
	}

	public static void setDisplayMetrics(int iWidthPix, int iHeightPix)
	{
		m_iDisplayMetricsWidthPix = iWidthPix;
		m_iDisplayMetricsHeightPix = iHeightPix;
	}

	public static int getDisplayMetricsWidthPix()
	{
		return m_iDisplayMetricsWidthPix;
	}

	public static int getDisplayMetricsHeightPix()
	{
		return m_iDisplayMetricsHeightPix;
	}

	public static void setReferenceDisplayMaxWidthHeight(int iMaxWidth, int iMaxHeight)
	{
		m_iReferenceDisplayMaxWidth = iMaxWidth;
		m_iReferenceDisplayMaxHeight = iMaxHeight;
	}

	public static int getReferenceDisplayMaxWidth()
	{
		return m_iReferenceDisplayMaxWidth;
	}

	public static int getReferenceDisplayMaxHeight()
	{
		return m_iReferenceDisplayMaxHeight;
	}

	public static void setBatteryLevel(int iBatteryLevel)
	{
		m_iBatteryLevel = iBatteryLevel;
	}

	public static int getBatteryLevel()
	{
		return m_iBatteryLevel;
	}

	/**
	 * A failed close is only logged, so cleanup in a finally block cannot throw over the original
	 * error.
	 */
	private static void closeQuietly(Closeable closeable)
	{
		if (null != closeable)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
				LogEx.w(LOG_TAG, "close failed: " + e.getMessage());
			}
		}
	}
}
