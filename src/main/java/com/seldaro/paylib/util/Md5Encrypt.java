package com.seldaro.paylib.util;

import java.security.MessageDigest;

/**
 * MD5 of a text's UTF-8 bytes, as 32 lower-case hex digits: the sign of a pay request.
 */
public class Md5Encrypt {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		} catch (Exception e) {
			// MD5 and UTF-8 are always present
			throw new IllegalStateException(e);
		}
	}
}
