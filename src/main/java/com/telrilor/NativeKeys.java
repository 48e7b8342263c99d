/*
 * Loads the lyfmall-keys native library once, then exposes its key getter.
 */
package com.telrilor;

/**
 * Native keys
 */
public class NativeKeys {

    static {
        System.loadLibrary("lyfmall-keys");
    }

    public native static String getMLApiKey();

}
