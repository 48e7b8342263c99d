package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for libzxing's scanner screen (a source module of the original build, not served):
 * there is no camera here, so it says so and returns no result (cancelled), which its callers
 * take as nothing scanned.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("没有摄像头，无法扫描");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
