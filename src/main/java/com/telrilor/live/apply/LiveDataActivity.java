/*
 * Shows statistics for one live session. view() reads the live number and an ended flag from the
 * launching intent and hands both to the LiveDataFragment declared in the layout. Any failure in
 * that step, such as a missing fragment, is printed and the screen stays open without data.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.live.R;
import com.telrilor.live.fragment.LiveDataFragment;
import com.telrilor.live.utils.LiveConstants;

public class LiveDataActivity extends LiveBaseActivity {
    String liveNumber;
    /**
     * Defaults to false when the intent carries no flag.
     */
    boolean isEndLive = false;

    @Override
    public int layout() {
        return R.layout.live_data_activity;
    }

    @Override
    public void view(Activity activity) {
        ((TextView) findViewById(R.id.title_text)).setText("直播数据");
        Goback();
        try {
            liveNumber = getIntent().getStringExtra(LiveConstants.LIVE_NUM);
            isEndLive = getIntent().getBooleanExtra(LiveConstants.LIVE_DATA_IS_END, false);
            LogUtilsLib.d(liveNumber);
            ((LiveDataFragment) (getSupportFragmentManager().
                    findFragmentById(R.id.ft_data))).loadLiveData(liveNumber, isEndLive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void data(Context context) {

    }
}
