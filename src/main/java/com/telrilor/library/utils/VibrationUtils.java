/*
 * Drives the device vibrator through the system Vibrator service, looked up from the application
 * context on every call; the pattern form repeats or not according to the repeat index, and cancel
 * stops either form.
 */
package com.telrilor.library.utils;

import android.os.Vibrator;

/**
 * 描述:震动工具类
 */

public class VibrationUtils {

    /**
     * 打开震动
     */

    public static void  vibrate(long mic){
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Utils.getApp().VIBRATOR_SERVICE);
        vibrator.vibrate(mic);
    }

    /***
     * long[] pattern 间隔停顿时间 long开启时间
     *         int repeat
     *         -1 不重复
     *          0重复
     */
    public static void  vibrate(long[] pattern, int repeate){
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Utils.getApp().VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeate);
    }

    /**
     * 关闭震动
     */
    public static void cancel(){
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Utils.getApp().VIBRATOR_SERVICE);
        vibrator.cancel();
    }

}
