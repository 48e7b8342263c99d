/*
 * Static helpers that read device, OS and network facts on demand from Build fields, system
 * services, short shell commands run through Runtime.exec, and a system property read by
 * reflection. Nothing is cached and no call order is required; the only state is the fixed
 * huaweiRongyao table. The MAC, CPU, clipboard and property helpers catch their exceptions and
 * return a default (empty string, null or 0), while the GPS, operator and sensor helpers catch
 * nothing. isHonorNewDevice combines isHonorDevice with isHonorOldDevice, which reads its property
 * through getBuildVersion.
 */
package com.telrilor.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class DeviceUtils {
    /**
     * Exact Build.DEVICE values accepted by isHuaWeiRongyao; read nowhere else.
     */
    private static String[] huaweiRongyao = {"hwH60", "hwPE", "hwH30", "hwHol", "hwG750", "hw7D", "hwChe2"};

    public static boolean isHuaWeiRongyao() {
        // The comparison is a case-sensitive equals, so only an exact match returns true; a name
        // that differs in case or carries a suffix gives false.
        for (int i = 0, l = huaweiRongyao.length; i < l; i++) {
            if (huaweiRongyao[i].equals(Build.DEVICE)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists enabled providers only, so a GPS provider that exists but is
        // switched off is absent and the method returns false.
        List<String> accessibleProviders = lm.getProviders(true);
        for (String provider : accessibleProviders) {
            if (LocationManager.GPS_PROVIDER.equalsIgnoreCase(provider)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 返回移动网络运营商名字
     *
     * @return
     */
    public static String getNetworkOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // Comes from the SIM card rather than from the network the phone is registered on.
        String operatorName = telephonyManager.getSimOperatorName();
        return operatorName;
    }

    /**
     * 返回手机型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 返回手机厂商
     *
     * @return
     */
    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 返回当前系统版本号
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 返回手机系统SDK版本号
     *
     * @return
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 返回手机唯一ANDROIDID
     *
     * @return
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 返回Mac地址
     *
     * @return
     */
    public static String getMACAddress() {
        // The empty default is returned when the service is null or when any exception, including
        // one from a null WifiInfo, is caught.
        String result = "";
        try {
            WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                result = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getMACAddressByFile() {
        // Stays null if the command prints nothing or reading fails, unlike getMACAddress, which
        // defaults to empty.
        String macSerial = null;
        Process pp = null;
        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            // Reads at most one line: the first non-null line is trimmed and kept, and end of
            // stream ends the loop with null.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (pp != null) {
                try {
                    pp.getInputStream().close();
                } catch (IOException ignored) {
                }
                pp.destroy();
            }
        }


        return macSerial;
    }

    /**
     * 返回手机硬件序列号
     *
     * @return
     */
    public static String getDeviceSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * 获取手机全部感应器
     *
     * @return
     */
    public static List<Sensor> getAllSensors() {
        SensorManager sensorManager = (SensorManager) Utils.getApp().getSystemService(Context.SENSOR_SERVICE
        );
        // TYPE_ALL asks for every sensor the SensorManager reports.
        return sensorManager.getSensorList(Sensor.TYPE_ALL);
    }

    /**
     * 获取CPU使用率
     *
     * @return
     */
    public static int getProcessCpuRate() {
        // Remains 0 if the command fails or prints only blank lines.
        int totalCpuRate = 0;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("top -n 1 -m 1  -s cpu");
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;

            while ((line = br.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                } else {
                    // Expects the first non-blank line to look like "User 5%, System 3%, ...".
                    // Splitting on % gives "User 5" and ", System 3"; the parts after User and
                    // System parse to 5 and 3, and the result is 8. Any other shape throws an
                    // unchecked exception from the indexing or from parseInt, which is caught
                    // and leaves the result at 0.
                    String[] cpuIndex = line.split("%");
                    String[] cpuUserIndex = cpuIndex[0].split("User");
                    String[] cpuSystemIndex = cpuIndex[1].split("System");

                    int user = Integer.parseInt(cpuUserIndex[1].trim());
                    int system = Integer.parseInt(cpuSystemIndex[1].trim());
                    totalCpuRate = user + system;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                try {
                    p.getInputStream().close();
                } catch (IOException ignored) {
                }
                p.destroy();
            }
        }
        return totalCpuRate;
    }

    /**
     * 拷贝内容到剪切板
     *
     * @param content
     */
    public static void copyClipBoard(CharSequence content) {
        try {
            // Null or empty content returns before the clipboard is touched, so no toast appears.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                // Replaces the current primary clip with plain text under a fixed label; the toast
                // is shown only once the clip is set.
                ClipData clipData = ClipData.newPlainText("Label", content);
                cmb.setPrimaryClip(clipData);
                ToastLibUtils.show("复制成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name of the currently connected SSID,
     * or empty string if wifi is not enabled or not connected.
     *
     * @param context - A valid context
     * @return returns SSID name
     */
    public static String getSSID(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);

        if (manager != null) {
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                String ssid = info.getSSID();
                // A named network's SSID is reported wrapped in double quotes, and only such
                // values longer than two characters are unwrapped, so Home in quotes becomes Home.
                // Any other form, such as an unquoted placeholder, falls through to the empty
                // string.
                if (ssid.length() > 2 &&
                        ssid.charAt(0) == '"' &&
                        ssid.charAt(ssid.length() - 1) == '"') {
                    return ssid.substring(1, ssid.length() - 1);
                }
            }
        }

        // return empty string if undetectable
        return "";
    }

    /**
     * 返回连接上的wifi的mac地址
     *
     * @param context
     * @return
     */
    public static String getWifiBSSID(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);

        if (manager != null) {
            WifiInfo info = manager.getConnectionInfo();
            // Passed through unchanged, so the caller can receive null when Wi-Fi is not
            // connected; the empty string comes only from a null context or manager.
            String BSSID = info.getBSSID();
            return BSSID;
        }
        // return empty string if undetectable
        return "";
    }

    /**
     * 判断是否为荣耀新手机
     *
     * @return
     */
    public static boolean isHonorNewDevice() {
        // Both checks query the platform on every call.
        return isHonorDevice() && !isHonorOldDevice();
    }

    /**
     * 判断是否为荣耀手机
     *
     * @return
     */
    public static boolean isHonorDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }


    /**
     * 判断是否为荣耀老手机
     *
     * @return
     */
    public static boolean isHonorOldDevice() {
            String emuiVersion = getBuildVersion("ro.build.version.emui");
        // Empty means the property is unset or getBuildVersion failed, which gives false;
        // otherwise the result is true only when the value contains either marker substring.
        return !TextUtils.isEmpty(emuiVersion) && (emuiVersion.contains("MagicUI") || emuiVersion.contains("MagicOS"));
    }

    /**
     * Calls the static SystemProperties.get(String) through reflection, so the receiver passed to
     * invoke is ignored. Each reflective failure is logged and leaves the empty default, and the
     * final value is logged at info level before it is returned.
     */
    public static String getBuildVersion(String str) {
        String value = "";
            try {
                Class<?> clas = Class.forName("android.os.SystemProperties");
                Method get = clas.getDeclaredMethod("get", new Class[]{String.class});
                value = (String) get.invoke(clas, new Object[]{str});
            } catch (ClassNotFoundException e) {
                Log.e("HONOR", "getBuildVersion ClassNotFoundException" + e.getMessage());
            } catch (NoSuchMethodException e) {
                LogUtilsLib.e("HONOR", "getBuildVersion NoSuchMethodException" + e.getMessage());
            } catch (IllegalAccessException e) {
                LogUtilsLib.e("HONOR", "getBuildVersion IllegalAccessException" + e.getMessage());
            } catch (InvocationTargetException e) {
                LogUtilsLib.e("HONOR", "getBuildVersion InvocationTargetException" + e.getMessage());
            } catch (Exception e) {
                LogUtilsLib.e("HONOR", "getBuildVersion Exception" + e.getMessage());
            }

        LogUtilsLib.i("HONOR", "getBuildVersion: " + value);
        return value;
    }
}
