/*
 * Encrypts the pay password before it is sent: triple DES (ECB, PKCS5) with a key made from the
 * setting telrilor.secret, in Base64. The same password always gives the same text; desDecrypt reads it back.
 */
package com.telrilor.library.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Des3Tool {

    public static String desEncrypt(String text) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of desEncrypt (the older card screens show a card's password that the server keeps encrypted). */
    public static String desDecrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(System.getProperty("telrilor.secret", "telrilor").getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 24), "DESede"));
        return cipher;
    }
}
