package com.telrilor.live.utils;

public class LiveUrlUtils {
    /**
     * @param rtmpUrl rtmp地址
     * @return flv地址
     */
    public static String rtmpToFlv(String rtmpUrl){
        if (rtmpUrl == null){
            return "";
        }
        String flvUrl = rtmpUrl.replaceFirst("^rtmp","http");
        StringBuilder sb = new StringBuilder(flvUrl);
        int queryIndex = sb.lastIndexOf("?");
        // 没有查询参数时直接追加在末尾
        sb.insert(queryIndex < 0 ? sb.length() : queryIndex,".flv");
        return sb.toString();
    }
}
