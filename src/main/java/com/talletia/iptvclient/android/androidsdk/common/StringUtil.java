/*
 * Null-tolerant string helpers: emptiness and equality checks, null-to-"" conversion, and literal
 * splitting, on which getSplitedString builds.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.regex.Pattern;

/**
 * String helpers. A string is empty when it is null or has no characters; blanks are not trimmed.
 */
public class StringUtil
{
	public static boolean isEmptyString(String str)
	{
		return (null == str || str.length() == 0);
	}

	/**
	 * Both null counts as the same; otherwise the strings must be equal.
	 */
	public static boolean isSameString(String str1, String str2)
	{
		return (null == str1) ? (null == str2) : str1.equals(str2);
	}

	/**
	 * The object's text, or "" for null.
	 */
	public static String getStringFromObject(Object obj)
	{
		return (null == obj) ? "" : obj.toString();
	}

	/**
	 * The string itself, or "" for null.
	 */
	public static String getStringNotNull(String str)
	{
		return (null == str) ? "" : str;
	}

	/**
	 * Splits at every occurrence of the literal separator, keeping empty pieces. A null string gives
	 * an empty array.
	 */
	public static String[] splitString(String str, String strSeparator)
	{
		if (null == str)
		{
			return new String[0];
		}
		// Pattern.quote makes the separator literal, so "." or "|" split as plain characters. The
		// limit -1 keeps trailing empty pieces, e.g. "a;;b;" with ";" gives ["a", "", "b", ""].
		return str.split(Pattern.quote(strSeparator), -1);
	}

	/**
	 * The piece at the zero-based index after splitting at the literal separator, e.g. ("a;b;c", ";",
	 * 1) gives "b". An index outside the pieces, or a null string, gives "".
	 */
	public static String getSplitedString(String str, String strSeparator, int iIndex)
	{
		String[] arrPieces = splitString(str, strSeparator);
		// An empty string gives one piece "", so index 0 returns "" and index 1 falls outside.
		if (iIndex < 0 || iIndex >= arrPieces.length)
		{
			return "";
		}
		return arrPieces[iIndex];
	}
}
