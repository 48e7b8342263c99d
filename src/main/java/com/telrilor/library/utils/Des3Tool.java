/*
 * Encrypts the pay password before it is sent: triple DES (ECB, PKCS5) with a key made from the
 * setting telrilor.secret, in Base64. The same password always gives the same text.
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
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(System.getProperty("telrilor.secret", "telrilor").getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 24), "DESede"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
