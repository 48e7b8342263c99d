/*
 * Reports whether every permission passed is currently granted to the app, stopping at the first
 * one that is not; an empty list counts as granted.
 */
package com.telrilor.live.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * 权限检查工具类
 */
public class PermissionUtils {

    /*
     * 是否获取权限
     */
    public static boolean isAuth(Context context, String... permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
