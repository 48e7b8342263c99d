/*
 * Shows a centred "switching environment" message and kills the process whose id came in the
 * previous_pid extra. After 600 ms it starts SplashActivity in a fresh task and finishes itself.
 */
package com.telrilor.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.widget.TextView;

public final class EnvironmentRestartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("正在切换环境…");
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);

        int previousPid = getIntent().getIntExtra("previous_pid", -1);
        // The default of -1 and the check against the process's own id mean no kill happens when
        // the extra is missing or names the current process.
        if (previousPid > 0 && previousPid != Process.myPid()) {
            Process.killProcess(previousPid);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.telrilor.SplashActivity");
            // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so the app
            // starts again from the splash screen alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }, 600L);
    }
}
