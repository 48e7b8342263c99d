/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.utils.Error): why playback failed.
 */
package com.ss.ttvideoengine.utils;

public class Error {
    public final int code;
    public final int internalCode;
    public final String description;

    public Error(int code, int internalCode, String description) {
        this.code = code;
        this.internalCode = internalCode;
        this.description = description;
    }
}
