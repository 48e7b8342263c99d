/*
 * Stand-in for MobTech's com.mob.MobSDK: the context the SDK was started with. Nothing starts it
 * here (no Mob app key), so there is none.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static Context getContext() {
        return null;
    }
}
