/*
 * String constants for co-host modes; isPk returns true only for the two pk values, and false for
 * video, voice or null.
 */
package com.telrilor.live.liveIm;

public class LianMaiType {
    public static final String video = "video";
    public static final String voice = "voice";
    public static final String laud = "pkfans";//为你打call
    public static final String buy = "pkbuy";//为你买买买

    public static boolean isPk(String lianMaiType) {
        return laud.equals(lianMaiType)
                || buy.equals(lianMaiType);
    }

}
