/*
 * Whether the user lets the app play a live in a small window over other apps.
 */
package com.telrilor.live.helper;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.annotation.RequiresApi;

public class PictureInPictureHelper {

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean hasPipPermission(Activity activity) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(), activity.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
