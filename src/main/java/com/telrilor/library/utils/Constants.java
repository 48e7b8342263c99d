package com.telrilor.library.utils;

/**
 * The kinds of the short-video lists, as the video tabs name them in their requests' "type".
 */
public class Constants {
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_VIDEO_AND_LIVE = "video_and_live";
    public static final String TYPE_LIVE = "live";
}
