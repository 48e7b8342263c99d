package com.telrilor.app.activity.other;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrilor.app.utils.HomeJumpUtils;

/**
 * Opened from the timed-offer reminder's notification (RemmindReceiver) or an opened push
 * notification (JpushReceiver) with its "url":
 * hands it to HomeJumpUtils, which opens the screen it names, and closes.
 */
public class ReminderDealActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            HomeJumpUtils.dealUrl(this, url);
        }
        finish();
    }
}
