/*
 * Stand-in for the Umeng share SDK's Base64 (the SDK is not served here): the one member the
 * older code calls, hand on to the JDK's encoder; isChunked breaks the text into 76-character lines.
 */
package com.umeng.socialize.net.utils;

public class Base64 {

    public static byte[] encodeBase64(byte[] data, boolean isChunked) {
        return (isChunked ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).encode(data);
    }
}
