/*
 * Stand-in for Volcengine TTSDK licensing (com.pandora.ttlicense2.LicenseManager): loads licence
 * files ("assets:///name" from the app's assets, or a file path) and reports whether each loaded.
 * Their content (signed by the vendor) is not checked here.
 */
package com.pandora.ttlicense2;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

public class LicenseManager {
    private static final String TAG = "LicenseManager";
    private static final String ASSETS = "assets:///";
    private static final LicenseManager INSTANCE = new LicenseManager();
    private static boolean logcat;
    private static Context context;

    public interface Callback {
        void onLicenseLoaded(String licenseUri, boolean success);
    }

    public static void turnOnLogcat(boolean on) {
        logcat = on;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    public void addLicense(String licenseUri, Callback callback) {
        boolean loaded = exists(licenseUri);
        if (logcat) {
            Log.d(TAG, "license " + licenseUri + (loaded ? " loaded" : " not found"));
        }
        if (callback != null) {
            callback.onLicenseLoaded(licenseUri, loaded);
        }
    }

    private static boolean exists(String licenseUri) {
        if (licenseUri == null) {
            return false;
        }
        if (!licenseUri.startsWith(ASSETS)) {
            return new File(licenseUri).isFile();
        }
        if (context == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(licenseUri.substring(ASSETS.length()))) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }
}
