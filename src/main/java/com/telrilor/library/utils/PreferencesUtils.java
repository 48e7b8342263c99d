/*
 * Static wrappers over SharedPreferences in MODE_PRIVATE; the preferences are fetched on every
 * call from the application context through Utils.getApp(). Every typed getter and setter uses the
 * file named by PREFERENCE_NAME, except the String overloads that take a file name, which is the
 * only way to reach PREFERENCE_PUBLIC. Writes go through commit, so they block until saved and
 * return whether saving worked; reads fall back to the caller's default, or a fixed one, when the
 * key is missing.
 */
package com.telrilor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telrilor.library.config.HttpConfig;

/**
 * sp data 数据存储缓存
 */
public class PreferencesUtils {

    /**
     * Throws, so the class cannot be instantiated, even through reflection.
     */
    private PreferencesUtils() {
        throw new AssertionError();
    }

    /**
     * 写数据
     * @param sKey
     * @param sValue
     * @return
     */
    public static boolean putString(String sKey, String sValue) {
        // Writes into the default file PREFERENCE_NAME.
        return putString(PREFERENCE_NAME, sKey, sValue);
    }
    public static boolean putString( String strName,String sKey, String sValue) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                strName, Context.MODE_PRIVATE);
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(sKey, sValue);
        // commit is synchronous and returns false when the change could not be written.
        return mEditor.commit();
    }

    /**
     * Not final, and read at each call rather than cached, so reassigning it redirects every
     * default-file read and write from then on.
     */
    public static String PREFERENCE_NAME = HttpConfig.USER_CONFIG;
    /**
     * Reached only through the overloads that take strName; no method here defaults to it.
     */
    public static String PREFERENCE_PUBLIC = "lyfpublicData";

    /**
     * 读数据
     * @param sKey
     * @return
     */
    public static String getString(String sKey) {
        // A missing key yields null.
        return getString(sKey, null);
    }

    /**
     * 读数据
     * @param sKey
     * @param sDefault
     * @return
     */
    public static String getString(String sKey, String sDefault) {
        return getString(PREFERENCE_NAME,sKey, sDefault);
    }
    /**
     * 读数据
     * @param strName
     * @param sKey
     * @param sDefault
     * @return
     */
    public static String getString(String strName,String sKey, String sDefault) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                strName, Context.MODE_PRIVATE);
        // A key stored under a different type throws ClassCastException instead of returning the
        // default.
        return mSharedPreferences.getString(sKey, sDefault);
    }
    /**
     * 写数据
     * @param sKey
     * @param iValue
     * @return
     */
    public static boolean putInt(String sKey, int iValue) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt(sKey, iValue);
        return mEditor.commit();
    }
    public static boolean remove(String sKey) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor mEditor = mSharedPreferences.edit();
        // Removing a key that is absent still commits and returns true when the write succeeds.
        mEditor.remove(sKey);
        return mEditor.commit();
    }
    /**
     * 读数据
     * @param sKey
     * @return
     */
    public static int getInt(String sKey) {
        // Falls back to -1, so a stored -1 cannot be told apart from a missing key; getLong and
        // getFloat behave the same way.
        return getInt(sKey, -1);
    }
    /**
     * 读数据
     * @param sKey
     * @param sDefault
     * @return
     */
    public static int getInt(String sKey, int sDefault) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getInt(sKey, sDefault);
    }

    /**
     * 写数据
     * @param sKey
     * @param sValue
     * @return
     */
    public static boolean putLong(String sKey, long sValue) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putLong(sKey, sValue);
        return mEditor.commit();
    }

    /**
     * 读数据
     * @param sKey
     * @return
     */
    public static long getLong(String sKey) {
        return getLong(sKey, -1);
    }

    /**
     * 读数据
     * @param sKey
     * @param sDefault
     * @return
     */
    public static long getLong(String sKey, long sDefault) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getLong(sKey, sDefault);
    }

    /**
     * 写数据
     * @param sKey
     * @param sValue
     * @return
     */
    public static boolean putFloat(String sKey, float sValue) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putFloat(sKey, sValue);
        return mEditor.commit();
    }

    /**
     * 读数据
     * @param sKey
     * @return
     */
    public static float getFloat(String sKey) {
        return getFloat(sKey, -1);
    }

    /**
     * 读数据
     * @param sKey
     * @param sDefault
     * @return
     */
    public static float getFloat(String sKey, float sDefault) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getFloat(sKey, sDefault);
    }

    /**
     * 写数据
     * @param sKey
     * @param sValue
     * @return
     */
    public static boolean putBoolean(String sKey, boolean sValue) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(sKey, sValue);
        return mEditor.commit();
    }

    /**
     * 读数据
     * @param sKey
     * @return
     */
    public static boolean getBoolean(String sKey) {
        // A missing key reads as false, the same as a stored false.
        return getBoolean(sKey, false);
    }

    /**
     * 读数据
     * @param sKey
     * @param sDefault
     * @return
     */
    public static boolean getBoolean(String sKey, boolean sDefault) {
        Context mContext = Utils.getApp();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(sKey, sDefault);
    }
}
