/*
 * Stand-in for MobLink (com.mob.moblink.MobLink), plain: the real SDK asks Mob's link service which
 * scene an incoming link stands for and hands it to the SceneRestorable activity. No link service
 * is reachable here, so no scene is restored and the activity handles the intent's own data.
 */
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

public class MobLink {
    public static void updateNewIntent(Intent intent, Activity activity) {
    }
}
