/*
 * Wraps analytics calls so a failing tracker never throws into callers: events and login user data
 * go to GrowingAutotracker, and the last page id comes from a DotService found through ARouter.
 */
package com.telrilor.library.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autotrack.GrowingAutotracker;
import com.telrilor.library.commons.service.DotService;

import java.util.HashMap;
import java.util.Map;

public class GrowingIOUtils {

    public static void growingOne(String eventId, Map map) {
        try {
            GrowingAutotracker.get().trackCustomEvent(eventId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void growingUserId(String userId) {
        try {
            GrowingAutotracker.get().setLoginUserId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void growingUser(String userType, String isLoginUser) {
        try {
            Map<String, String> loginUserMap = new HashMap<>();
            // The userType argument goes under the isLoginUser key and isLoginUser under
            // isFirstLogin; both are sent together as one map.
            loginUserMap.put("isLoginUser", userType);
            loginUserMap.put("isFirstLogin", isLoginUser);
            GrowingAutotracker.get().setLoginUserAttributes(loginUserMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getLastPageId() {
        try {
            // If the route yields null or throws, the catch logs it and an empty string is
            // returned.
            DotService dots = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
            return dots.getLastDotSchema();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
