/*
 * Facts about this app (package, version) and other installed apps (map apps, app markets).
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telrilor.library.commons.bean.map.BaiduMap;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.map.GaodeMap;
import com.telrilor.library.commons.bean.map.NavigateMap;
import com.telrilor.library.commons.bean.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * versionName of this app, "" when the package can't be read.
     */
    public static String getAppVersionName() {
        PackageInfo pi = getPackageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /**
     * versionCode of this app, -1 when the package can't be read.
     */
    public static int getAppVersionCode() {
        PackageInfo pi = getPackageInfo();
        return pi == null ? -1 : pi.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context app = Utils.getApp();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True once the activity is finishing or destroyed (or missing), so no more UI work is done.
     */
    /**
     * Whether this runs in the app's main process, the one named after the package (not a
     * ":remote" or other sub-process).
     */
    public static boolean inMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Opens the app's page in an app market; marketPkg picks the market, an empty one lets the
     * user choose.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showForcedSoftinput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * The navigation apps installed on the device (Gaode, Baidu, Tencent), in that order.
     */
    public static List<NavigateMap> avilibleList() {
        List<NavigateMap> maps = new ArrayList<>();
        if (isInstalled("com.autonavi.minimap")) {
            maps.add(new GaodeMap("高德地图"));
        }
        if (isInstalled("com.baidu.BaiduMap")) {
            maps.add(new BaiduMap("百度地图"));
        }
        if (isInstalled("com.tencent.map")) {
            maps.add(new TencentMap("腾讯地图"));
        }
        return maps;
    }

    public static boolean isInstalled(String packageName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the app of the package is installed, asked of the given context's package manager.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The pictures' paths as Uris, for the picture viewer. */
    public static List<Uri> getUriList(List<MediaInfo> pictures) {
        List<Uri> uris = new ArrayList<>();
        if (pictures != null) {
            for (MediaInfo picture : pictures) {
                uris.add(Uri.fromFile(new java.io.File(picture.getPath())));
            }
        }
        return uris;
    }

    /** The pictures' web addresses as Uris, for the picture viewer. */
    public static List<Uri> getUriListFromUrl(List<String> urls) {
        List<Uri> uris = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                uris.add(Uri.parse(url));
            }
        }
        return uris;
    }

    /** Opens this app's details page in the system settings (its permissions). */
    public static void getAppDetailSettingIntent() {
        Utils.getApp().startActivity(PhoneUtils.getAppDetailSettingIntent());
    }

    /** The permissions of the list that the app does not hold. */
    public static List<String> getNotPermissions(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    /** A mobile number with its middle four digits hidden: 138****0001. */
    public static String mobileEncrypt(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
