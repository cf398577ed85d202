/*
 * Builds download and key folder paths under app-private or external storage, creates folders, and
 * reports sizes as strings rounded to two decimals. Directory sizes come from a recursive byte
 * sum, converted to KB and then to MB or GB. Free space comes from StatFs in whole MB, then
 * converted to GB.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DownloadPathUtil {

	/**
	 * Returns the download folder path for the given storage location
	 * 
	 * @param ctx
	 *            : application context
	 * @param iWhere
	 *            : 0 for the app files folder, 1 for external storage
	 */
	public static String getRealPath(Context ctx, int iWhere) {
		String strRet = "";
		// Values 0 and 1 give a path ending in "/". Any other value returns a message string
		// instead of a path, which callers must check for.
		switch (iWhere) {
		case 0:
			strRet = ctx.getFilesDir().getAbsolutePath() + "/UseeTV/Download/";
			break;
		case 1:
			strRet = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UseeTV/Download/";
			break;
		default:
			strRet = "Wrong Store Path";
		}
		return strRet;

	}
	
	public static String getDrmKeyPath(Context ctx){
		return  ctx.getFilesDir().getAbsolutePath() + "/UseeTV/DrmKey/";
	}

	public static String getDirSizeStrInMB(File file) {
		float sizeInFloatInKB = getDirSizeInKB(file);

		float sizeInFloatInMB = sizeInFloatInKB / 1024;
		// Example: 2560 KB gives 2.5 MB; times 100 is 250, and rounding and dividing back gives
		// "2.5MB".
		float fRoundMB = (float) (Math.round(sizeInFloatInMB * 100) / 100.0);

		return fRoundMB + "MB";
	}

	public static String getDirSizeStrInGB(File file) {
		float sizeInFloatInKB = getDirSizeInKB(file);

		float sizeInFloatInGB = sizeInFloatInKB / 1024 / 1024;
		float fRoundGB = (float) (Math.round(sizeInFloatInGB * 100) / 100.0);
		return fRoundGB + "GB";
	}

	public static String getSDFreeStrInGB() {
		long sizeLong = getSDCardFree();
		return getSizeInGB(sizeLong);
	}

	public static String getRomFreeStrInGB() {
		long sizeLong = getRomFree();
		return getSizeInGB(sizeLong);
	}

	public static void createDir(String strPath) {
		File fp = new File(strPath);
		if (null != fp) {
			// mkdirs also creates any missing parent folders; an existing path is left unchanged.
			if (!fp.exists() && !fp.isDirectory()) {
				fp.mkdirs();
			}
		}
		return;
	}
	
	
	/*
	 * Check the SDcard is available
	 */
	public static Boolean isSDMounted(){
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return false;
		}
		return true;		
	}

	private static long getDirSize(File file) {
		long size = 0;
		if (null != file) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (File f : files) {
					if (f.isFile()) {
						size += f.length();
					} else if (f.isDirectory()) {
						// Each subdirectory adds its own entry length plus its contents. The
						// starting directory's own length is not counted, and passing a plain file
						// gives 0.
						size += f.length();
						size += getDirSize(f);
					}
				}
			}
		}
		return size;
	}

	private static float getDirSizeInKB(File file) {
		long sizeLong = getDirSize(file);
		// Integer division truncates before the float conversion, so 1536 bytes gives 1 KB.
		float sizeInFloatInKB = sizeLong / 1024;
		return sizeInFloatInKB;
	}

	public static long getSDCardFree() {
		String path = Environment.getExternalStorageDirectory().getPath();
		return getFreeSize(path);
	}

	public static long getRomFree() {
		String path = "/data";
		return getFreeSize(path);
	}

	private static long getFreeSize(String strPath) {
		long size = 0;
		if ((null != strPath) && (!strPath.equals(""))) {
			StatFs stat = new StatFs(strPath);
			long blockSize = stat.getBlockSize();
			long availaBlocks = stat.getAvailableBlocks();
			// The product of blocks and block size is computed before dividing, and the result is
			// truncated to whole MB.
			size = availaBlocks * blockSize / 1024 / 1024;
		}
		return size;
	}

	private static String getSizeInGB(long sizeLong) {
		// The input is in MB; for example, 3072 MB gives 3.0 and "3.0GB".
		float sizeInFloatInGB = sizeLong / 1024.0F;
		float fRoundGB;
		fRoundGB = (float) (Math.round(sizeInFloatInGB * 100) / 100.0);
		return String.valueOf(fRoundGB) + "GB";
	}
}
