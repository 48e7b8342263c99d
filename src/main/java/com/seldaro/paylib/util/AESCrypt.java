package com.seldaro.paylib.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the card data sent to the pay server (card number, mobile, id card, verification code)
 * with AES-128/CBC/PKCS5Padding under the key shared with that server. The result is Base64 (no
 * line breaks) of a fresh random 16-byte IV followed by the cipher text.
 */
public class AESCrypt {

	/**
	 * The shared key: 16 characters, set by the system property "paylib.aes.key".
	 */
	private static final String KEY = System.getProperty("paylib.aes.key", "paylib-dev-key16");

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * An absent value (the id card of a credit card payment) is sent empty.
	 */
	public static String encryptBase64(String content) {
		if (content == null) {
			return "";
		}
		try {
			byte[] iv = new byte[16];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
					new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			// AES/CBC/PKCS5Padding is always present; only a key of the wrong length gets here
			throw new IllegalStateException("paylib.aes.key must be 16 characters", e);
		}
	}
}
