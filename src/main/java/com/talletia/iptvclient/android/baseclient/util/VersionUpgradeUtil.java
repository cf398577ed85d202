/*
 * Parses the upgrade server's JSON answer, finds the entry for one terminal type, and ranks the
 * running version against that entry's lowest and latest versions to choose which upgrade dialog,
 * if any, applies. getVersionInfo is the only writer of the four static strings. The getters
 * return "" until a check has found an entry, and afterwards they keep the values of the last
 * lookup that found one. A check that fails before the entry is found leaves them untouched.
 * compareVersion does the ranking, and countDigits splits each dotted part into its leading number
 * and its text tail.
 */
package com.talletia.iptvclient.android.baseclient.util;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the upgrade server's version information and keeps, for the upgrade dialogs, their texts
 * and the download addresses of the last check.
 */
public class VersionUpgradeUtil
{
	private static final String LOG_TAG = "VersionUpgradeUtil";

	/** Result codes of getVersionInfo. */
	private static final int UPGRADE_FAILED = 0;
	private static final int UPGRADE_FORCIBLE = 1;
	private static final int UPGRADE_OK = 2;
	private static final int UPGRADE_UPGRADE = 3;

	private static String m_strUb = "";
	private static String m_strFb = "";
	private static String m_strStoreUrl = "";
	private static String m_strHttpUrl = "";

	/**
	 * Checks strCurVersion against the entry of strType. The answer is a JSON object whose
	 * "file_data" holds the arrays "Type", "Latest", "Lowest", "HttpURL" and "StoreURL", one
	 * element per terminal type at the same index; a failure comes as "error" and
	 * "error_description" instead.
	 * 
	 * @param listResult receives the entry of strType, its fields under those names
	 * @param bIsOfferUpgrade whether a newer version is offered with an upgrade button (3) or only
	 *            announced (2)
	 * @param arrMsgResIds the string ids of update_ua, update_ub, update_fa, update_fb and
	 *            update_desc; ub and fb become the texts of getUb and getFb
	 * @return 1 when strCurVersion is below Lowest (forcible), 3 or 2 when it is below Latest, 0
	 *         when it is up to date or the answer cannot be read
	 */
	public static int getVersionInfo(Context context, String strJson, List<Map<String, Object>> listResult,
			boolean bIsOfferUpgrade, String strType, int[] arrMsgResIds, String strCurVersion)
	{
		// Left null only on the paths that return, so jsonData is set whenever the lookup goes on.
		JSONObject jsonData = null;
		try
		{
			JSONObject json = new JSONObject(strJson);
			// The error test comes before file_data is read, so an answer carrying both is treated
			// as failed.
			if (json.has("error"))
			{
				LogEx.w(LOG_TAG, "error=" + json.optString("error") + ", " + json.optString("error_description"));
				return UPGRADE_FAILED;
			}
			jsonData = json.getJSONObject("file_data");
		}
		catch (JSONException e)
		{
			LogEx.w(LOG_TAG, "Failed to parse the version info: " + e);
			return UPGRADE_FAILED;
		}
		int iPos = 0;
		// A missing or non-array Type gives a count of 0, which the check below turns into a
		// failure.
		int iCount = (null == jsonData.optJSONArray("Type")) ? 0 : jsonData.optJSONArray("Type").length();
		// Linear search that stops at the first element equal to strType, so with duplicate types
		// the earliest index wins. strType must not be null, since equals is called on it.
		while (iPos < iCount && !strType.equals(BaseClientUtil.getValueFromJSONArray(jsonData, "Type", iPos)))
		{
			iPos++;
		}
		if (iPos == iCount)
		{
			LogEx.w(LOG_TAG, "No version info for " + strType);
			return UPGRADE_FAILED;
		}
		Map<String, Object> mapEntry = new HashMap<String, Object>();
		// All five fields are read at the one index found for Type, so the arrays must line up per
		// terminal type.
		for (String strKey : new String[] {"Type", "Latest", "Lowest", "HttpURL", "StoreURL"})
		{
			mapEntry.put(strKey, BaseClientUtil.getValueFromJSONArray(jsonData, strKey, iPos));
		}
		// The entry is appended and earlier entries stay, so a caller that reuses listResult sees
		// one map per successful check.
		listResult.add(mapEntry);
		m_strHttpUrl = (String) mapEntry.get("HttpURL");
		m_strStoreUrl = (String) mapEntry.get("StoreURL");
		// Only the ub id (index 1) and the fb id (index 3) are read here, so arrMsgResIds must
		// hold at least four ids.
		m_strUb = context.getString(arrMsgResIds[1]);
		m_strFb = context.getString(arrMsgResIds[3]);
		LogEx.i(LOG_TAG, "current=" + strCurVersion + ", entry=" + mapEntry);

		String strLowest = (String) mapEntry.get("Lowest");
		// An empty Lowest turns the forcible case off. Example: current "3.06.9" with Lowest
		// "3.06.10" compares 9 < 10 in the third part, so the result is 1 even if Latest is higher
		// too.
		if (!StringUtil.isEmptyString(strLowest) && compareVersion(strCurVersion, strLowest) < 0)
		{
			return UPGRADE_FORCIBLE;
		}
		// Latest gets no emptiness check. An empty value splits into one empty part that counts as
		// 0, so a current version with any nonzero part ranks above it and the result is 0.
		if (compareVersion(strCurVersion, (String) mapEntry.get("Latest")) < 0)
		{
			return bIsOfferUpgrade ? UPGRADE_UPGRADE : UPGRADE_OK;
		}
		return UPGRADE_FAILED;
	}

	/**
	 * Compares dotted versions part by part: first the number a part starts with, then the rest
	 * of it as text, so "3.6" equals "3.06", "3.06.9" is below "3.06.10" and "3.06.10T2" below
	 * "3.06.10T3". A missing part counts as 0.
	 * 
	 * @return negative, 0 or positive as strVersion1 is below, equal to or above strVersion2
	 */
	static int compareVersion(String strVersion1, String strVersion2)
	{
		// Trimming before the split keeps blanks out of the first and last parts. A blank version
		// becomes the single part "".
		String[] arrParts1 = StringUtil.getStringNotNull(strVersion1).trim().split("\\.");
		String[] arrParts2 = StringUtil.getStringNotNull(strVersion2).trim().split("\\.");
		// Runs to the longer version's length and pads the shorter one with empty parts. So "3.6"
		// against "3.6.0" compares "" with "0": both numbers are 0 and both tails are empty,
		// giving equal.
		for (int i = 0; i < Math.max(arrParts1.length, arrParts2.length); i++)
		{
			String strPart1 = i < arrParts1.length ? arrParts1[i] : "";
			String strPart2 = i < arrParts2.length ? arrParts2[i] : "";
			int iDigits1 = countDigits(strPart1);
			int iDigits2 = countDigits(strPart2);
			// Only the leading digits are parsed, and a part without any counts as 0. So "T2" and
			// "0T2" have the same number and are then ordered by their tails.
			long lNumber1 = iDigits1 == 0 ? 0 : Long.parseLong(strPart1.substring(0, iDigits1));
			long lNumber2 = iDigits2 == 0 ? 0 : Long.parseLong(strPart2.substring(0, iDigits2));
			// Tails are compared only when the numbers match, using String.compareTo, which is
			// case-sensitive and goes character by character. Example: "10T2" against "10T3" ties
			// at 10 and then "T2" < "T3". "06" against "6" gives 6 = 6 with two empty tails, so
			// they are equal.
			int iResult = (lNumber1 != lNumber2) ? Long.compare(lNumber1, lNumber2)
					: strPart1.substring(iDigits1).compareTo(strPart2.substring(iDigits2));
			if (iResult != 0)
			{
				return iResult;
			}
		}
		return 0;
	}

	/**
	 * Length of the run of digits at the start of strPart, 0 for an empty part. Character.isDigit
	 * also accepts non-ASCII digits, and Long.parseLong reads those as well.
	 */
	private static int countDigits(String strPart)
	{
		int iCount = 0;
		while (iCount < strPart.length() && Character.isDigit(strPart.charAt(iCount)))
		{
			iCount++;
		}
		return iCount;
	}

	/**
	 * The text of the optional-upgrade dialog.
	 */
	public static String getUb()
	{
		return m_strUb;
	}

	/**
	 * The text of the forcible-upgrade dialog.
	 */
	public static String getFb()
	{
		return m_strFb;
	}

	/**
	 * The application store's address of the new version, "" when there is none.
	 */
	public static String getStoreUrl()
	{
		return m_strStoreUrl;
	}

	/**
	 * The web address of the new version, "" when there is none.
	 */
	public static String getHttpUrl()
	{
		return m_strHttpUrl;
	}
}
