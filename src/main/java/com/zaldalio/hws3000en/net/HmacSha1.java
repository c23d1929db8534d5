/*
 * Computes an HMAC-SHA1 signature of a string under a text key and returns it as lowercase
 * hexadecimal, 40 characters for the 20-byte digest.
 */
package com.zaldalio.hws3000en.net;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1 {

    private static final String HMAC_SHA1 = "HmacSHA1";

    public static String getSignature(String str, String key) throws Exception {
        // Key and message bytes both use the platform default charset, so non-ASCII input can sign
        // differently on different systems.
        byte[] data = key.getBytes();
        //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKey secretKey = new SecretKeySpec(data, HMAC_SHA1);
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(HMAC_SHA1);
        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = str.getBytes();
        //完成 Mac 操作
        byte[] text1 = mac.doFinal(text);

        StringBuilder sign = new StringBuilder();
        for (byte aText1 : text1) {
            sign.append(byteToHexString(aText1));
        }
        return sign.toString();
    }

    private static String byteToHexString(byte b) {
        char Digit[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] ob = new char[2];
        // The byte is widened with sign extension, so the mask keeps only the high nibble; for
        // example -1 (0xFF) gives index 15, which is 'f'.
        ob[0] = Digit[(b >>> 4) & 0X0F];
        ob[1] = Digit[b & 0X0F];
        return new String(ob);
    }
}
