package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

/**
 * Every method is an instance native, so callers need a TimeNativeSDK object. The ByWeek setters
 * take the week's occurrence number iNum; the ByDay setters do not.
 */
public final class TimeNativeSDK {
	
	/**
	 * 将本地时间转为UTC时间
	 * 
	 * @param LocalTime
	 * @param format
	 * @return 返回源本地时间格式一致的时间字符串
	 */
	public native String JNI_Local2Utc(String LocalTime, String format);
	
	/**
	 * 将UTC时间转为本地时间
	 * 
	 * @param LocalTime
	 * @param format
	 * @return 返回源UTC时间格式一致的本地时间字符串
	 */
	public native String JNI_Utc2Local(String LocalTime, String format);
	

	/**
	 * 从Java层调用至Native层设置UTC时间偏移值
	 * 
	 * @param zoneOffSet
	 *            ：UTC相对于本地的偏移时间值
	 * @return 该函数调用是否成功的状态码
	 */
	public native int JNI_SetZoneOffSet(int zoneOffSet);

	/**
	 * 从Java层调用至Native层设置夏令时时间偏移值
	 * 
	 * @param dayTimeOffSet
	 *            ：夏令时时间相对于本地的偏移时间值
	 * @return 该函数调用是否成功的状态码
	 */
	public native int JNI_SetDayTimeOffSet(int dayTimeOffSet);

	/**
	 * 从Java层调用至Native层设置夏令时开始时间（按周）
	 * 
	 * @param iMonth
	 *            ：月份
	 * @param iDay
	 *            ：星期几
	 * @param iNum
	 *            ：第几个星期
	 * @param iHour
	 *            ：小时
	 * @return 该函数调用是否成功的状态码
	 */
	public native int JNI_SetStartByWeek(int iMonth, int iDay, int iNum,
			int iHour);

	/**
	 * 从Java层调用至Native层设置夏令时结束时间（按周）
	 * 
	 * @param iMonth
	 *            ：月份
	 * @param iDay
	 *            ：星期几
	 * @param iNum
	 *            ：第几个星期
	 * @param iHour
	 *            ：小时
	 * @return 该函数调用是否成功的状态码
	 */
	public native int JNI_SetEndByWeek(int iMonth, int iDay, int iNum, int iHour);

	/**
	 * 从Java层调用至Native层设置夏令时开始时间（按天）
	 * 
	 * @param iMonth
	 *            ：月份
	 * @param iDay
	 *            ：星期几
	 * @param iHour
	 *            ：小时
	 * @return 该函数调用是否成功的状态码
	 */
	public native int JNI_SetStartByDay(int iMonth, int iDay, int iHour);

	/**
	 * 从Java层调用至Native层设置夏令时结束时间（按天）
	 * 
	 * @param iMonth
	 *            ：月份
	 * @param iDay
	 *            ：星期几
	 * @param iHour
	 *            ：小时
	 * @return 该函数调用是否成功的状态码
	 */
	public native int JNI_SetEndByDay(int iMonth, int iDay, int iHour);

	
}
