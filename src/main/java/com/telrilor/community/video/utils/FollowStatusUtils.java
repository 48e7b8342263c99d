/*
 * Treats only status 1 or 2 as followed; every other value is not.
 */
package com.telrilor.community.video.utils;

/**
 * 是否显示已关注
 */
public class FollowStatusUtils {

    public static boolean isFollow(int status) {
        return status == 1 || status == 2;
    }
}
