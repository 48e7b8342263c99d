/*
 * Supplies a per-installation id: a random UUID made on first use, stored in private
 * SharedPreferences and cached in a static field for later calls.
 */
package com.caldenex.beacon;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Installation id
 * it's using randomly generated unique UID
 */
public class Installation {

    private static final String KEY = "installation_serial";
    private static final String PREF_KEY = "installation_pref";
    private static String sID = null;

    /**
     * return unique AppId
     * @param context
     * @return
     */
    public synchronized static String AppId(Context context) {
        // The method is synchronized on the class, so concurrent first calls produce and store one
        // id rather than two.
        if (sID == null || sID.equals("")) {
            SharedPreferences sharedPref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
            // A stored id is reused, so the value stays the same across process restarts until the
            // app's data is cleared.
            sID = sharedPref.getString(KEY, "");
            if (sID == null || sID.equals("")) {
                sID = createNewSerialNumber(sharedPref);
            }
        }
        return sID;
    }

    private static String createNewSerialNumber(SharedPreferences sharedPrefs) {
        String result = UUID.randomUUID().toString();
        // commit writes synchronously, so the id is on disk before it is returned.
        sharedPrefs.edit().putString(KEY, result).commit();
        return result;
    }
}
