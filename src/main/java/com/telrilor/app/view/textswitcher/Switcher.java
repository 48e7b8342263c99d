package com.telrilor.app.view.textswitcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Turns an AdvTextSwitcher to its next text every delay milliseconds once started.
 */
public class Switcher {

    private final AdvTextSwitcher mSwitcher;
    private final int mDelay;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mSwitcher.next();
            mHandler.postDelayed(this, mDelay);
        }
    };

    public Switcher(Context context, AdvTextSwitcher switcher, int delay) {
        mSwitcher = switcher;
        mDelay = delay;
    }

    public void start() {
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, mDelay);
    }
}
