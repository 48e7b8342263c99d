package com.caldenex.beacon.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

/**
 * Open unique device id: read from the preferences by sync, or made once (the ANDROID_ID when the
 * device has one, else 64 random bits in hex) and kept there.
 */
public class OpenUDIDManager {
    private static final String PREF_KEY = "openudid_prefs";
    private static final String KEY = "openudid";

    private static String sOpenUDID = null;
    private static boolean sInitialized = false;

    public synchronized static void sync(Context context) {
        if (sInitialized) {
            return;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        sOpenUDID = sharedPref.getString(KEY, null);
        if (sOpenUDID == null || sOpenUDID.equals("")) {
            sOpenUDID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (sOpenUDID == null || sOpenUDID.length() < 15) {
                sOpenUDID = Long.toHexString(new SecureRandom().nextLong());
            }
            sharedPref.edit().putString(KEY, sOpenUDID).commit();
        }
        sInitialized = true;
    }

    public synchronized static boolean isInitialized() {
        return sInitialized;
    }

    public synchronized static String getOpenUDID() {
        return sOpenUDID;
    }
}
