/*
 * Both methods pass only the message text to ToastLibUtils.show, so long and short toasts go
 * through the same call.
 */
package com.netease.nim.imlib.util;

import android.content.Context;

import com.telrilor.library.utils.ToastLibUtils;

/**
 * 提示框
 */
public class ToastUtil {

    public static void showLongToast(Context context, String msg) {
        ToastLibUtils.show(msg);
    }


    public static void showToast(Context context, String msg) {
        ToastLibUtils.show(msg);
    }
}
