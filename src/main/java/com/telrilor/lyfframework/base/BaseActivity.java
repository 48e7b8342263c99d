/*
 * Base activity that registers each instance with AppManager in onCreate and removes it in
 * onDestroy, after unbinding ButterKnife views and before setting a destroyed flag. Each instance
 * also creates a WeakHandler. That handler holds the activity only weakly and drops messages once
 * the activity has been collected or destroyed, so posted work does not run against a dead screen.
 */
package com.telrilor.lyfframework.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.telrilor.lyfframework.manager.AppManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity {

    private List<ViewPager> mViewPagers = new LinkedList<ViewPager>();
    private boolean mIsDestoryed;

    /**
     * Returns true here; subclasses can override it to report a different value.
     */
    public boolean isSupportSwipeBack() {
        return true;
    }
    public   WeakHandler mWeakHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);

        mWeakHandler = new WeakHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean isDestoryed() {
        return mIsDestoryed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
        // The flag is set as the last step of onDestroy, and isDestoryed reports it on every API
        // level, unlike Activity.isDestroyed.
        mIsDestoryed = true;
    }

    /**
     * Construct it with the owning activity as the context; messages then reach handleMessage only
     * while that activity is alive.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<Context> mContext;

        public WeakHandler(Context context) {
            mContext = new WeakReference<>(context);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void dispatchMessage(Message msg) {
            Context context = mContext.get();
            // If the referent has been garbage-collected, the message is silently discarded.
            if (context != null) {
                if(context instanceof BaseActivity) {
                    if(((BaseActivity) context).isDestoryed()) {
                        return;
                    }
                }
                // Activity.isDestroyed exists only from API 17, so it is guarded; on older
                // versions only the BaseActivity flag above can stop dispatch.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(context instanceof Activity) {
                        if (((Activity) context).isDestroyed()) {
                            return;
                        }
                    }
                }
                super.dispatchMessage(msg);
            }
        }
    }
}
