/*
 * Names the kind of shop a live's product comes from, for the tag before its name: the mall,
 * a cloud shop or a store's own delivery (any other kind has no tag).
 */
package com.telrilor.live.utils;

public class LiveTypeTools {

    public static String getLiveTypeName2(int liveType) {
        switch (liveType) {
            case 0:
                return "商城";
            case 1:
                return "云店铺";
            case 2:
                return "门店到家";
            default:
                return "";
        }
    }
}
