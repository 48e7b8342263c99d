/*
 * Assorted helpers: dp conversion, reading an app-private cache file, file existence, a small
 * string hash, foreground checks through ActivityManager, screen size, and turning a
 * space-separated location into a dashed form. None keep state apart from the fixed cityName list
 * that getUserLocation reads.
 */
package com.netease.nim.imlib.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class Utils {
    /**
     * dp转px
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    //读取缓存
    public static String getCache(Context mContex, String mName) {

        try {
            FileInputStream inStream = mContex.openFileInput(mName);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inStream.read(buffer)) != -1) {
                stream.write(buffer, 0, length);
            }
            stream.close();
            inStream.close();
            // The bytes are decoded with the platform default charset. Any failure, including a
            // missing file, yields an empty string, so an empty file and an absent one look the
            // same.
            return stream.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //本地文件是否存在
    public static boolean fileIsExists(String mFilePath) {
        try {
            File mFile = new File(mFilePath);
            if (!mFile.exists()) {
                return false;
            }

        } catch (Exception e) {
            // An exception, such as one from a null path, counts as not existing.
            return false;
        }

        return true;
    }

    public static int toHash(String str) {
        int hash = 0;
        for (int i = 0; i < str.length(); i++) {
            // Each step shifts left by 5, adds the character minus 96 and reduces mod 11113: "ab"
            // gives 1, then 32 + 2 = 34. Characters below 96 can make the result negative because
            // Java's % keeps the sign; "A" alone gives -31.
            hash = ((hash << 5) + (str.charAt(i) - 96)) % 11113;
        }
        return hash;
    }

    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // getShortClassName drops the package prefix only for classes in the app's own package
            // and leaves a leading dot, such as ".MainActivity", so className must use that form.
            if (className.equals(cpn.getShortClassName())) {
                return true;
            }
        }

        return false;
    }

    public static boolean isForegroundApp(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.processName.equals(context.getPackageName())) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 获取分辨率(宽)
     *
     * @param mActivity
     * @return
     */
    public static int getScreenWidth(Context mActivity) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取分辨率(高)
     *
     * @param mActivity
     * @return
     */
    public static int getScreenHeight(Context mActivity) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 固定的四个市
     */
    public static String[] cityName = new String[]{"北京", "上海", "天津", "重庆"};

    public static String getUserLocation(String location) {
        String mLocation = "";
        if (location.contains(" ")) {
            String array[] = location.split(" ");
            // With three or more parts, a listed city joins the second and third parts, so "北京 北京市
            // 朝阳区" gives "北京市-朝阳区". Any other first part joins the first two, so "广东 深圳 南山" gives
            // "广东-深圳". Two parts have their spaces replaced with dashes, and text without a space
            // comes back unchanged.
            if (array != null && array.length > 2) {
                for (int i = 0; i < cityName.length; i++) {
                    if (array[0].contains(cityName[i])) {
                        mLocation = array[1] + "-" + array[2];
                        return mLocation;
                    }

                }
                if (TextUtils.isEmpty(mLocation)) {
                    mLocation = array[0] + "-" + array[1];
                }
            } else {
                return location.replace(" ", "-");
            }
        } else {
            mLocation = location;
        }
        if (TextUtils.isEmpty(mLocation)) {
            mLocation = "";
        }
        return mLocation;
    }
}
