/*
 * Turns strings into Base64 ciphertext and back with one fixed symmetric key, and hashes strings
 * to hex. Each method makes its own Cipher or MessageDigest, so calls share no mutable state, and
 * each returns null instead of throwing.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of stored secrets (AES with the key below, as Base64 text) and MD5 digests.
 * decrypt(encrypt(s)) gives s back.
 */
public class EncryptUtil
{
	private static final String LOG_TAG = "EncryptUtil";

	private static final String STR_TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * getBytes with no charset builds the key from the platform's default encoding.
	 */
	private static final byte[] ARR_KEY = "iptvclient.store".getBytes();

	/**
	 * @return the Base64 text of the encrypted UTF-8 bytes, or null when str is null or encryption fails
	 */
	public static String encrypt(String str)
	{
		if (null == str)
		{
			return null;
		}
		try
		{
			Cipher cipher = Cipher.getInstance(STR_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ARR_KEY, "AES"));
			// PKCS5 padding fills up to the 16-byte AES block and always adds at least one byte: a
			// 5-byte string gives 16 bytes, which Base64 turns into 24 characters, and a 16-byte
			// string gives 32 bytes, or 44 characters. NO_WRAP keeps the text on one line.
			return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			LogEx.w(LOG_TAG, "encrypt failed: " + e);
			return null;
		}
	}

	/**
	 * @return the text that encrypt turned into str, or null when str is null or is not such a text
	 */
	public static String decrypt(String str)
	{
		if (null == str)
		{
			return null;
		}
		try
		{
			Cipher cipher = Cipher.getInstance(STR_TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ARR_KEY, "AES"));
			// Uses the same NO_WRAP flag and UTF-8 as encrypt. Bad Base64, a wrong length or bad
			// padding all throw, and each ends as null below.
			return new String(cipher.doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
		}
		catch (Exception e)
		{
			LogEx.w(LOG_TAG, "decrypt failed: " + e);
			return null;
		}
	}

	/**
	 * @return the MD5 digest of the UTF-8 bytes as 32 lowercase hex digits, or null for null
	 */
	public static String getMD5String(String str)
	{
		if (null == str)
		{
			return null;
		}
		try
		{
			byte[] arrDigest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : arrDigest)
			{
				// Masking with 0xff keeps bytes above 127 from printing as negative; the 16 digest
				// bytes give 32 digits, two per byte.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (Exception e)
		{
			LogEx.w(LOG_TAG, "getMD5String failed: " + e);
			return null;
		}
	}
}
