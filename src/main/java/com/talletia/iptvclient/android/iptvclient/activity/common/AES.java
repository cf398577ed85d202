/*
 * Supplies the pieces the login combines into an encrypted authenticator: random alphanumeric
 * text, byte arrays joined in order, and AES encryption with a key padded or cut to 16 characters.
 * The methods share nothing but one SecureRandom, and none of them needs another to be called
 * first.
 */
package com.talletia.iptvclient.android.iptvclient.activity.common;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the login's authenticator (AES/ECB/PKCS5Padding, Base64 text), and the
 * pieces it is built of.
 */
public class AES
{
	private static final String STR_TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static final String STR_RANDOM_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/**
	 * One generator for the whole class; SecureRandom can be used from several threads.
	 */
	private static final SecureRandom m_random = new SecureRandom();

	/**
	 * @return iLength random letters and digits
	 */
	public static String randomString(int iLength)
	{
		StringBuilder sb = new StringBuilder(iLength);
		for (int i = 0; i < iLength; i++)
		{
			// Each character is drawn uniformly from the 62 letters and digits. A length of 0
			// gives "", and a negative length makes the StringBuilder constructor throw.
			sb.append(STR_RANDOM_CHARS.charAt(m_random.nextInt(STR_RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * @return the arrays one after the other in one array
	 */
	public static byte[] joinAll(byte[][] arrParts)
	{
		// Two passes: the sizes are summed first so the result is allocated once. Example: parts
		// of 3, 0 and 5 bytes give an 8-byte array in which the empty part adds nothing. A null
		// part throws.
		int iLength = 0;
		for (byte[] arrPart : arrParts)
		{
			iLength += arrPart.length;
		}
		byte[] arrResult = new byte[iLength];
		int iPos = 0;
		for (byte[] arrPart : arrParts)
		{
			System.arraycopy(arrPart, 0, arrResult, iPos, arrPart.length);
			iPos += arrPart.length;
		}
		return arrResult;
	}

	/**
	 * Encrypts arrData with a 128-bit key made of strKey as the login builds it: cut to 16
	 * characters, or filled up to 16 with '0'.
	 * 
	 * @return the Base64 text of the encrypted bytes
	 */
	public static String aesEncode(byte[] arrData, String strKey) throws Exception
	{
		StringBuilder sbKey = new StringBuilder(strKey);
		// Example: "abc" gets thirteen '0' appended to reach 16 characters, and a 20-character key
		// keeps its first 16. strKey must not be null.
		while (sbKey.length() < 16)
		{
			sbKey.append('0');
		}
		Cipher cipher = Cipher.getInstance(STR_TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sbKey.substring(0, 16).getBytes("UTF-8"), "AES"));
		// NO_WRAP keeps the Base64 text on one line with no line feeds.
		return Base64.encodeToString(cipher.doFinal(arrData), Base64.NO_WRAP);
	}
}
