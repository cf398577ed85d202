/*
 * Checks, deletes and classifies local paths through java.io.File. An empty path counts as absent,
 * and a failed delete is only logged, never thrown.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.io.File;

/**
 * Local file helpers.
 */
public class FileUtil
{
	private static final String LOG_TAG = "FileUtil";

	/** Prefix of files bundled in the app's assets. */
	private static final String STR_ASSET_PREFIX = "file:///android_asset/";

	/**
	 * @return 0 when the file exists, 1 when the path is empty or nothing is there
	 */
	public static int checkFileExist(String strPath)
	{
		// A path that names nothing, including a file already deleted, gives 1. A directory that
		// exists gives 0.
		if (StringUtil.isEmptyString(strPath) || !new File(strPath).exists())
		{
			return 1;
		}
		return 0;
	}

	public static void deleteFile(String strPath)
	{
		if (StringUtil.isEmptyString(strPath))
		{
			return;
		}
		if (!new File(strPath).delete())
		{
			LogEx.w(LOG_TAG, "Failed to delete " + strPath);
		}
	}

	/**
	 * True for a path into the app's assets ("file:///android_asset/...").
	 */
	public static boolean isAssetFile(String strPath)
	{
		return (null != strPath && strPath.startsWith(STR_ASSET_PREFIX));
	}
}
