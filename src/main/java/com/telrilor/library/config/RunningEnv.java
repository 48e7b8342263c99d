/*
 * Static helpers that report on the device and the running app. They cover build fields and the
 * app version (read once at class load), screen and window sizes, free storage, the carrier,
 * install checks and a persistent device id. Screen sizes come from one shared DisplayMetrics,
 * filled through a WindowManager that is cached after first use. Window sizes prefer the androidx
 * metrics of the Activity found behind a Context and fall back to the screen size. The device id
 * and channel are cached in static fields after the first read, and the device id is also kept in
 * preferences so it stays the same across launches.
 */
package com.telrilor.library.config;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.Utils;
import com.meituan.android.walle.WalleChannelReader;

import java.util.List;

public class RunningEnv {

    private static final String TAG = "RunningEnv";

    /**
     * Shared by every getDisplayMetrics call and refilled on each one, so an object a caller kept
     * from an earlier call changes on the next call.
     */
    private static final DisplayMetrics mDisplayMetrics = new DisplayMetrics();

    /**
     * Epoch millis of the last click that isFastDoubleClick let through; it starts at zero, so the
     * first click always passes.
     */
    private static long lastClickTime;

    private static WindowManager windowMgr;
    /**
     * Empty means not yet read, and the getters treat empty as a cache miss; the same holds for
     * channel.
     */
    private static String deviceId = "";
    private static String channel = "";

    // 运行环境数据
    public final static String MODEL_NUMBER = android.os.Build.MODEL;
    public final static String DISPLAY_NAME = android.os.Build.DISPLAY;
    public final static String OS_VERSION = android.os.Build.VERSION.RELEASE;
    public final static String BRAND = android.os.Build.BRAND;
    /**
     * Evaluated once, when the class is first loaded, so later changes are not seen.
     */
    public final static String APP_VERSION = AppUtils.getAppVersionName();
    public final static int APP_VERSION_Code = AppUtils.getAppVersionCode();


    public static DisplayMetrics getDisplayMetrics() {
        // Looked up from the application context only once and reused for every later call.
        if (windowMgr == null) {
            windowMgr = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        }
        Display display = windowMgr.getDefaultDisplay();
        display.getMetrics(mDisplayMetrics);
        return mDisplayMetrics;
    }


    public static List<Camera.Size> getSupportedPreviewSizes(Camera camera) {
        // Reads the parameters of the given camera, so the caller must pass an opened, non-null
        // camera.
        return camera.getParameters().getSupportedPreviewSizes();
    }

    /**
     * 获取屏幕宽度。
     * 建议使用 {@link #getWindowWidth}
     */
    @Deprecated
    public static int getScreenWidth() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getWindowWidth(Context context) {
        Activity activity = getActivityFromContext(context);
        if (activity != null) {
            try {
                // Bounds of the Activity's current window, which can be smaller than the display
                // in multi-window mode.
                WindowMetrics metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity);
                return metrics.getBounds().width();
            } catch (Exception e) {
                // Any failure of the window metrics calculation falls back to the full display
                // width.
                return getScreenWidth();
            }

        }
        return getScreenWidth();
    }

    public static int getWindowHeight(Context context) {
        Activity activity = getActivityFromContext(context);
        if (activity != null) {
            WindowMetrics metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity);
            return metrics.getBounds().height();
        }
        // Without an Activity behind the context, falls back to the default display height.
        return getScreenHeight();
    }

    /**
     * 获取屏幕高度。
     * 建议使用{@link #getWindowHeight}
     */
    @Deprecated
    public static int getScreenHeight() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 尝试从上下文中获取Activity实例。
     * 能够兼容ContextWrapper的情况，主要用于处理Context被包装后的场景。
     *
     * @param context 获取Activity实例的上下文。
     * @return 如果上下文可以转换为Activity，则返回Activity实例；否则返回null。
     */
    public static Activity getActivityFromContext(Context context) {
        // 直接处理传入的上下文为null的情况
        if (context == null) {
            return null;
        }
        // 如果上下文直接是Activity的实例，则直接返回
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // 处理可能被ContextWrapper包装的上下文，递归获取Activity
        else if (context instanceof ContextWrapper) {
            // Unwraps one layer per call until it reaches an Activity, a context that is not a
            // wrapper, or a null base context.
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        }
        // 如果上下文既不是Activity的实例也没有被ContextWrapper包装，则返回null
        return null;
    }

    public static String getDeviceName() {
        String deviceName = Build.DEVICE;
        if (deviceName == null || deviceName.isEmpty()) {
            // Used only when DEVICE is null or empty.
            deviceName = Build.PRODUCT;
        }
        return deviceName;
    }


    public static String getAndroidId() {
        // Goes through the application instance's ContentResolver, so BaseApplication must already
        // be set up.
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * 使用SystemClock获取从系统启动到当前时间的秒数，最小为1
     * 不受用户修改系统时间的影响
     */
    public static long getRunTimes() {
        long l = SystemClock.elapsedRealtime() / 1000;
        // Integer division truncates, so under one second of uptime the result is 0 and is raised
        // to 1; for example 750 ms gives 0, which becomes 1.
        if (l == 0) {
            l = 1;
        }
        return l;
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 500 ms of the last accepted one is rejected and does not move
        // lastClickTime. Taps 300 ms apart are therefore accepted at 0, 600 and 1200 ms.
        if (timeD < 500) {
            // 快速双击，不触发相应事件
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 检查应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        boolean installed;
        try {
            // NameNotFoundException is the only signal of absence here; any returned info counts
            // as installed.
            ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
            installed = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * 检查手机剩余空间是否充足
     *
     * @param needSize 需要的空间，单位byte
     * @return true-存储空间充足。false-存储空间不足。
     */
    public static boolean enoughSpaceOnPhone(long needSize) {
        long realSize;
        realSize = getRealSizeOnPhone();
        // Strictly greater, so free space exactly equal to needSize counts as not enough.
        return realSize > needSize;
    }

    /**
     * 查看手机剩余空间
     *
     * @return 剩余空间，单位byte。
     */
    public static long getRealSizeOnPhone() {
        // Measures the filesystem that holds the data directory.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        int blockSize = statFs.getBlockSize(); // 获取单个数据块的大小（byte）
        int freeBlocks = statFs.getAvailableBlocks(); // 获取可用的数据块个数
        // 获取剩余空间，单位byte
        return (long) blockSize * freeBlocks;
    }

    /**
     * 获取平台号（渠道号），读取后缓存
     */
    public static String getPlatformChannel() {
        // channel不为空则直接返回缓存值
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // If the reader gives null or empty, the next call reads again, because TextUtils.isEmpty
        // treats both as a miss.
        channel = WalleChannelReader.getChannel(Utils.getApp());
        return channel;
    }

    // 获取设备ID
    public static String getDeviceId() {
        try {

            // 如果deviceId已经不为空，则直接返回
            if (!StringUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            if (!StringUtils.isEmpty(deviceId)) {
                return deviceId;
            }

            // Reuses the id stored by an earlier launch and generates a new UUID-based one only
            // when none is stored, then writes it back so the value persists.
            deviceId = PreferencesUtils.getString("DeviceId");
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = StringUtils.gainUUID();
            }
            PreferencesUtils.putString("DeviceId", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 获取运营商信息
     */
    public static String getCarrierInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // 检查SIM状态是否为READY
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        // 获取运营商名称和代码
        String carrierName = telephonyManager.getSimOperatorName();
        String carrierCode = telephonyManager.getSimOperator();

        // 如果运营商名称为空，则通过运营商代码获取名称
        if (carrierName == null || carrierName.isEmpty()) {
            // The code lookup is used only when the SIM reports a blank operator name.
            carrierName = getCarrierNameByCode(carrierCode);
        }
        return carrierName;
    }

    // 移动运营商: 46000, 46002, 46007
    // 联通运营商: 46001, 46006
    // 电信运营商: 46003, 46005, 46011
    // 通过运营商代码获取名称的辅助方法
    private static String getCarrierNameByCode(String carrierCode) {
        // Known codes map to fixed carrier labels; any other code, empty included, gives an
        // unknown-carrier label that contains the code.
        switch (carrierCode) {
            case "46000":
            case "46002":
            case "46007":
                return "中国移动";
            case "46001":
            case "46006":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return "未知运营商（代码：" + carrierCode + "）";
        }
    }

}
