/*
 * Applies an environment change. It clears cached files, stores the chosen name under key evn in
 * the evnsp preferences, and then opens EnvironmentRestartActivity in a new task, passing the
 * current process id as previous_pid.
 */
package com.telrilor.service;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.telrilor.debug.EnvironmentRestartActivity;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.Utils;

class EvnRestartRunnable implements Runnable {
   private final RunnEvnChrooseServiceImpl outer;
   private final String evn;

    EvnRestartRunnable(RunnEvnChrooseServiceImpl outer, String evn) {
        this.outer = outer;
        this.evn=evn;

    }

    @Override
    public void run() {
        FileUtils.clearAllCache();
        // The preferences file name matches the evnSp constant in RunnEvnChrooseServiceImpl.
        PreferencesUtils.putString("evnsp","evn",evn);
        final Context context = Utils.getApp();
        final Intent intent = new Intent(context, EnvironmentRestartActivity.class);
        intent.putExtra("previous_pid", Process.myPid());
        // The intent is started from the application context rather than an activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
