/*
 * Copies the settings from a home-init response into the app preferences, so that later reads can
 * use them without another request. Each non-empty string field is written under its own key. An
 * empty or null field leaves that key unchanged, so an older cached value survives.
 */
package com.telrilor.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.lyfframework.utils.PreferenceUtils;

public class HomeInitCache {

    /**
     * homeInitEntity must be non-null. Each field gets its own edit-and-apply instead of one
     * batched edit, so fields written before a failure stay saved.
     */
    public static void saveCache(Context context, HomeInitEntity homeInitEntity) {
        // The customservice value is stored under two keys, "phone_400" here and "customservice"
        // further down, so readers of either key get the same text.
        if (!TextUtils.isEmpty(homeInitEntity.customservice)) {
            PreferenceUtils.edit().putString("phone_400", homeInitEntity.customservice).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.copyright)) {
            PreferenceUtils.edit().putString("copyright", homeInitEntity.copyright).apply();
        }

        if (!TextUtils.isEmpty(homeInitEntity.licenseurl)) {
            PreferenceUtils.edit().putString("licenseurl", homeInitEntity.licenseurl).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.announceurl)) {
            PreferenceUtils.edit().putString("announceurl", homeInitEntity.announceurl).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.downloadurl)) {
            PreferenceUtils.edit().putString("downloadurl", homeInitEntity.downloadurl).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.registerurl)) {
            PreferenceUtils.edit().putString("registerurl", homeInitEntity.registerurl).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.aiyizairegisterurl)) {
            PreferenceUtils.edit().putString("aiyizairegisterurl", homeInitEntity.aiyizairegisterurl).apply();
        }
        // appcode is dereferenced without a check. If it is null, a NullPointerException ends the
        // method, and the keys from here on are not written.
        if (!TextUtils.isEmpty(homeInitEntity.appcode.discoveryUrl)) {
            PreferenceUtils.edit().putString("discoveryUrl", homeInitEntity.appcode.discoveryUrl).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.customservice)) {
            PreferenceUtils.edit().putString("customservice", homeInitEntity.customservice).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.lwurl)) {
            PreferenceUtils.edit().putString("lwurl", homeInitEntity.lwurl).apply();
        }
        // The top-level url field is stored under "homeurl", not under its own field name.
        if (!TextUtils.isEmpty(homeInitEntity.url)) {
            PreferenceUtils.edit().putString("homeurl", homeInitEntity.url).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.initsearch)) {
            PreferenceUtils.edit().putString("initsearch", homeInitEntity.initsearch).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.shareurl)) {
            PreferenceUtils.edit().putString("shareurl", homeInitEntity.shareurl).apply();
        }
        // Like appcode, advertisement must be non-null. Its five fields are stored under keys
        // prefixed "advertisement_", for example turnon becomes "advertisement_turnon".
        if (!TextUtils.isEmpty(homeInitEntity.advertisement.turnon)) {
            PreferenceUtils.edit().putString("advertisement_turnon", homeInitEntity.advertisement.turnon).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.advertisement.bgcolor)) {
            PreferenceUtils.edit().putString("advertisement_bgcolor", homeInitEntity.advertisement.bgcolor).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.advertisement.imageurl)) {
            PreferenceUtils.edit().putString("advertisement_imageurl", homeInitEntity.advertisement.imageurl).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.advertisement.time)) {
            PreferenceUtils.edit().putString("advertisement_time", homeInitEntity.advertisement.time).apply();
        }
        if (!TextUtils.isEmpty(homeInitEntity.advertisement.link)) {
            PreferenceUtils.edit().putString("advertisement_link", homeInitEntity.advertisement.link).apply();
        }

        // These last three fields follow the same rule: a non-empty value overwrites the key, and
        // an empty value keeps what was cached before.
        if(!TextUtils.isEmpty(homeInitEntity.gameCenter)){
            PreferenceUtils.edit().putString("gameCenter",homeInitEntity.gameCenter).apply();
        }

        if(!TextUtils.isEmpty(homeInitEntity.joinApply)){
            PreferenceUtils.edit().putString("joinApply",homeInitEntity.joinApply).apply();
        }

        if (!TextUtils.isEmpty(homeInitEntity.publishUrl)) {
            PreferenceUtils.edit().putString("publishUrl", homeInitEntity.publishUrl).apply();
        }
    }
}
