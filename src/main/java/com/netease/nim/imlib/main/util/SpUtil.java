/*
 * Wraps several SharedPreferences files: a time store, per-token transfer counters, cached team
 * names and fans-team values. A lazily built singleton refreshes its stored context from NimUIKit
 * on every getInstance call. Every method except the two time methods reads that context, so those
 * methods are meant to be reached through getInstance.
 */
package com.netease.nim.imlib.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.imlib.NimUIKit;

/**
 * 数据存储
 */

public class SpUtil {

    /**
     * Preference file used only by the two time methods, which take their context as an argument.
     */
    private static final String SPTAG = "IM_SP";

    public static final String TIMEUTIL = "timeutil";

    public static final String REDPACKET = "REDPACKET";
    /**
     * 转账
     */
    private static final String TRANSFER = "TRANSFER_SP";

    private static final String TEAMNAME = "TEAMNAME";

    public static final String FANSTEAM = "FANSTEAM";

    private static SpUtil mSpUtil;

    /**
     * Reassigned on each getInstance call; instance methods other than the time pair depend on it.
     */
    private static Context mContext;

    public static SpUtil getInstance() {
        if (mSpUtil == null) {
            mSpUtil = new SpUtil();
        }
        mContext = NimUIKit.getContext();
        return mSpUtil;
    }

    public void saveTimeToSP(Context context, String key, Long value) {
        context.getSharedPreferences(SPTAG, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public Long getTimeToSP(Context context, String key) {
        // An unset key reads as 0.
        return context.getSharedPreferences(SPTAG, Context.MODE_PRIVATE).getLong(key, 0);
    }

    /**
     * 转账计数加一
     */
    public void saveTransferToSP(String transferToken) {
        SharedPreferences sp = mContext.getSharedPreferences(TRANSFER, Context.MODE_PRIVATE);
        // Reads and then writes, so a count goes from 0 to 1 or from 3 to 4.
        int i = getTransferToSP(transferToken);
        sp.edit().putInt(transferToken, i == 0 ? 1 : i + 1).apply();
    }

    public int getTransferToSP(String transferToken) {
        return mContext.getSharedPreferences(TRANSFER, Context.MODE_PRIVATE).getInt(transferToken, 0);
    }

    /**
     * 转账计数减一，最小为0
     */
    public void removeTransferToSP(String transferToken) {
        SharedPreferences sp = mContext.getSharedPreferences(TRANSFER, Context.MODE_PRIVATE);
        int i = getTransferToSP(transferToken);
        // Never goes below zero: 2 becomes 1, and 0 is written back as 0, which leaves the key
        // present.
        if (i > 0) {
            sp.edit().putInt(transferToken, --i).apply();
        } else {
            sp.edit().putInt(transferToken, 0).apply();
        }
    }

    public void saveTeamNameToSP(String teamid, String name) {
        mContext.getSharedPreferences(TEAMNAME, Context.MODE_PRIVATE).edit().putString(teamid, name).apply();
    }

    public String getTeamNameToSP(String teamid) {
        // An unsaved team id returns the default "群聊".
        return mContext.getSharedPreferences(TEAMNAME, Context.MODE_PRIVATE).getString(teamid, "群聊");
    }

    public void saveFansTeamToSP(String teamid, String name) {
        mContext.getSharedPreferences(FANSTEAM, Context.MODE_PRIVATE).edit().putString(teamid, name).apply();
    }

    public String getFansTeamToSP(String teamid) {
        // An unsaved team id returns an empty string.
        return mContext.getSharedPreferences(FANSTEAM, Context.MODE_PRIVATE).getString(teamid, "");
    }


}
