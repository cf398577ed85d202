package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

/**
 * 数据回调接口
 * 
 */
public interface CallbackInterface {
	/**
	 * 数据接收回调
	 * @param lSDKDSID
	 *            long类型，数据源的ID
	 * @param strUrl
	 *            String类型，url地址
	 * @param iChannelID
	 *            int类型，频道号
	 */
	public void OnData(long lSDKDSID, String strUrl, int iChannelID, String strTemp);

	/**
	 * 图片接收回调
	 * 
	 * @param iFlag
	 *            int类型，附加信息
	 * @param strUrl
	 *            String类型，url地址
	 * @param strFile
	 *            String类型，文件
	 */
	public void OnImageData(int iFlag, String strUrl, String strFile);

	/**
	 * 图片错误回调
	 * 
	 * @param strFromUrl
	 *            String类型，远程url
	 * @param strLocalPath
	 *            String类型，本地url
	 * @param strErrFile
	 *            String类型，出错的文件
	 */
	public void OnImageErrorData(String strFromUrl, String strLocalPath,
			String strErrFile);
}
