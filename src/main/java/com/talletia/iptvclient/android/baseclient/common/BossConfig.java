/*
 * Builds the account-service URLs for activation, account status, password recovery, balance,
 * registration and product subscription. Each method reads its URL template and the server address
 * from ClientSwithConfig and returns null when either is empty. Otherwise it fills the template by
 * replacing brace placeholders with literal text. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.talletia.iptvclient.android.baseclient.common;

import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.baseclient.ClientSwithConfig;

public class BossConfig {
	/**
	 * 移动设备类型
	 */
	public static final String STR_DEVICE_TYPE_MOBILE = "mobile";
	/**
	 * PAD设备类型
	 */
	public static final String STR_DEVICE_TYPE_PAD = "pad";

	/**
	 * IP地址和端口号
	 */
	private static final String STR_MODE_IP_PORT = "{ipadd:port}";
	/**
	 * 产品code
	 */
	private static final String STR_MODE_PRODUCT_CODE = "{productcode}";

	/**
	 * 设备类型
	 */
	private static final String STR_MODE_DEVICE_TYPE = "{devicetype}";

	/**
	 * 设备名称
	 */
	private static final String STR_MODE_DEVICE_NAME = "{devicename}";

	/**
	 * 用户邮箱
	 */
	private static final String STR_MODE_EMAIL = "{email}";

	/**
	 * 激活设备URL
	 * 
	 * @param deviceType
	 *            ：设备类型
	 * @param email
	 *            ：激活邮箱
	 * @return URL字符串
	 */
	public static String getActivateDeviceUrl(String deviceType, String email) {
		// Starts as null so the early return below yields null; callers must handle null when the
		// template or server address is not configured.
		String resURL = null;

		String config = ClientSwithConfig.getBossActiveURL();
		String bossIP = ClientSwithConfig.getBossIP();
		// 如果XML文件中boss相关的配置项不存在，直接返回空
		if (StringUtil.isEmptyString(config) || StringUtil.isEmptyString(bossIP)) {
			return resURL;
		}

		// String.replace swaps every literal occurrence of the placeholder, and a placeholder
		// absent from the template leaves it unchanged. For a template
		// "{ipadd:port}/act?t={devicetype}&m={email}" with server value S, type "pad" and email E,
		// the result is "S/act?t=pad&m=E".
		resURL = config.replace(STR_MODE_IP_PORT, bossIP);
		// String.replace throws NullPointerException for a null replacement, so deviceType and
		// email must be non-null once the configuration is present. Values are inserted without
		// URL encoding.
		resURL = resURL.replace(STR_MODE_DEVICE_TYPE, deviceType).replace(
				STR_MODE_EMAIL, email);

		return resURL;
	}

	/**
	 * 用户账号状态URL
	 * 
	 * @param deviceType
	 *            ：设备类型
	 * @return URL字符串
	 */
	public static String getAccountStatusUrl(String deviceType) {
		String resURL = null;

		String config = ClientSwithConfig.getBossAccountStatusURL();
		String bossIP = ClientSwithConfig.getBossIP();
		// 如果XML文件中boss相关的配置项不存在，直接返回空
		if (StringUtil.isEmptyString(config) || StringUtil.isEmptyString(bossIP)) {
			return resURL;
		}

		// Only the server and device-type slots are filled here; any other placeholder in this
		// template stays in the returned text.
		resURL = config.replace(STR_MODE_IP_PORT, bossIP);
		resURL = resURL.replace(STR_MODE_DEVICE_TYPE, deviceType);

		return resURL;
	}

	/**
	 * 找回密码URL
	 * 
	 * @param deviceType
	 *            ：设备类型
	 * @return URL字符串
	 */
	public static String getFindPasswordUrl(String deviceType) {
		String resURL = null;

		String config = ClientSwithConfig.getBossFindPasswordURL();
		String bossIP = ClientSwithConfig.getBossIP();
		// 如果XML文件中boss相关的配置项不存在，直接返回空
		if (StringUtil.isEmptyString(config) || StringUtil.isEmptyString(bossIP)) {
			return resURL;
		}

		resURL = config.replace(STR_MODE_IP_PORT, bossIP);
		resURL = resURL.replace(STR_MODE_DEVICE_TYPE, deviceType);

		return resURL;
	}

	/**
	 * 用户账号余额URL
	 * 
	 * @param deviceCode
	 *            ：设备类型
	 * @return URL字符串
	 */
	public static String getAccountBalanceUrl(String deviceCode) {
		String resURL = null;

		String config = ClientSwithConfig.getBossAccountBalanceURL();
		String bossIP = ClientSwithConfig.getBossIP();
		// 如果XML文件中boss相关的配置项不存在，直接返回空
		if (StringUtil.isEmptyString(config) || StringUtil.isEmptyString(bossIP)) {
			return resURL;
		}

		resURL = config.replace(STR_MODE_IP_PORT, bossIP);
		// The deviceCode argument fills the {devicetype} slot, the same slot the other methods
		// fill with a device type.
		resURL = resURL.replace(STR_MODE_DEVICE_TYPE, deviceCode);

		return resURL;
	}

	/**
	 * 获取Boss注册URL
	 * 
	 * @param deviceType
	 *            ：设备类型
	 * @return URL字符串
	 */
	public static String getRegisteredUrl(String deviceType) {
		String resURL = null;

		String config = ClientSwithConfig.getBossRegisterURL();
		String bossIP = ClientSwithConfig.getBossIP();
		// 如果XML文件中boss相关的配置项不存在，直接返回空
		if (StringUtil.isEmptyString(config) || StringUtil.isEmptyString(bossIP)) {
			return resURL;
		}

		resURL = config.replace(STR_MODE_IP_PORT, bossIP);
		resURL = resURL.replace(STR_MODE_DEVICE_TYPE, deviceType);

		return resURL;
	}

	/**
	 * 用户订购虚拟产品URL
	 * 
	 * @param deviceType
	 *            ：设备类型
	 * @param email
	 *            ：激活邮箱
	 * @param productCode
	 *            ：虚拟产品编码
	 * @return URL字符串
	 */
	public static String getSubscribeProductUrl(String deviceType,
			String email, String productCode) {
		String resURL = null;

		String config = ClientSwithConfig.getBossSubscribeURL();
		String bossIP = ClientSwithConfig.getBossIP();
		// 如果XML文件中boss相关的配置项不存在，直接返回空
		if (StringUtil.isEmptyString(config) || StringUtil.isEmptyString(bossIP)) {
			return resURL;
		}

		resURL = config.replace(STR_MODE_IP_PORT, bossIP);
		// Subscription is the only URL that also fills {productcode}. All three arguments must be
		// non-null, for the same reason as in the activation URL.
		resURL = resURL.replace(STR_MODE_DEVICE_TYPE, deviceType)
				.replace(STR_MODE_EMAIL, email)
				.replace(STR_MODE_PRODUCT_CODE, productCode);

		return resURL;
	}

}
