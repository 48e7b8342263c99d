/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.nos.util.NosThumbImageUtil: the address of
 * a stored picture's thumbnail. There is no IM cloud storage here (NosService answers a file's own
 * address), so no thumbnail is cut: the picture's address is its thumbnail's.
 */
package com.netease.nimlib.sdk.nos.util;

import com.netease.nimlib.sdk.nos.model.NosThumbParam;

public class NosThumbImageUtil {

    public static String makeImageThumbUrl(String url, NosThumbParam.ThumbType type, int width, int height) {
        return url;
    }
}
