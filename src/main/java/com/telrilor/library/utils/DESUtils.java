package com.telrilor.library.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密和解密
 *
 */
public class DESUtils {

    /**
     * 加密方法
     *
     * @param data byte[] data 要加密的数据
     * @param key  String key 加密key
     * @return byte[] 加密后的数据
     */
    public static byte[] enCode(byte[] data, String key) {
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            //创建符合DES算法要求的的密钥
            SecretKey securekey = keyFactory.generateSecret(new DESKeySpec(parse(key)));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey);

            byte rawKeyData[] = null;
            //执行JCE加/解密操作
            rawKeyData = cipher.doFinal(data);
            return rawKeyData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 解密
     *
     * @param data byte[] data 要解密的数据
     * @param key  String key 解密key
     * @return byte[] 解密后的数据
     * @throws Exception
     */
    public static byte[] deCode(byte[] data, String key) throws Exception {
        // 创建符合DES算法要求的的密钥
        SecretKeyFactory keyFactory;
        keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(new DESKeySpec(parse(key)));
        // 解密
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        byte rawKeyData[] = null;
        rawKeyData = cipher.doFinal(data);
        return rawKeyData;
    }

    private static byte[] parse(String strBody) {
        //将字符串转换为16进制的字节数组以字节为长度
        byte[] bys = new byte[strBody.length() / 2];
        //整个长度循环
        for (int i = 0, p = 0; i < strBody.length(); i += 2, p++) {
            //两个两个的转换
            String tmp = strBody.substring(i, i + 2);
            //按16进制解析为整形 并强制转换为字节
            bys[p] = (byte) Integer.parseInt(tmp, 16);
        }
        return bys;
    }
}
