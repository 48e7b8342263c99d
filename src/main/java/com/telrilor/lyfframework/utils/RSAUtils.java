/*
 * RSA with the server's public key (Base64 X.509), PKCS#1 padding. Data longer than one RSA block
 * is handled block by block: 11 bytes of padding less than the key size when encrypting, a whole
 * key-size block when decrypting.
 */
package com.telrilor.lyfframework.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        RSAPublicKey key = publicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return doFinal(cipher, data, key.getModulus().bitLength() / 8 - 11);
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        RSAPublicKey key = publicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return doFinal(cipher, data, key.getModulus().bitLength() / 8);
    }

    private static RSAPublicKey publicKey(String publicKey) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64Utils.decodeByte(publicKey));
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    private static byte[] doFinal(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
