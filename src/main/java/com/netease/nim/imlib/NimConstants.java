/*
 * Mutable static fields shared across the IM module; none is final, so any class may overwrite
 * them at any time.
 */
package com.netease.nim.imlib;

import com.netease.nim.imlib.model.GetMembersFriendResult;

public class NimConstants {
    public static String constants;
    public static String token;

    public static int chatStatus = 0;

    // 修改到第几页
    public static int mainPage;

    //组织架构传递的参数
    public static GetMembersFriendResult org_friend;

    /**
     * 是否显示组织架构
     */
    public static boolean IS_ORG_SHOW = false;

}
