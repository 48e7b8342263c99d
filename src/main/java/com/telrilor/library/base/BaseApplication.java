/*
 * Base application class that keeps a static handle to itself and tracks every live activity
 * through a lifecycle listener registered in onCreate. Activities are added to one synchronized
 * list when created and removed when destroyed, and the list is what getActivityList exposes and
 * what finishMultipleActivity walks. It also pins font scale to 1 whenever resources are read, and
 * holds a BlockCanary context with a fixed block threshold.
 */
package com.telrilor.library.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.telrilor.library.listener.ActivityLifecycleListener;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseApplication extends MultiDexApplication {

    /**
     * Set only in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static String SCHEME = "";

    private ActivityLifecycleCallbacksImp mLifecycleCallbacks;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        instance = this;
        // The callbacks object must exist before registration so activities created afterwards are
        // recorded; getActivityList checks it for null because it is unset until this runs.
        mLifecycleCallbacks = new ActivityLifecycleCallbacksImp();
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public List<Activity> getActivityList() {
        // Returns the listener's live synchronized list itself, not a snapshot, so callers see
        // later changes and must synchronize on it while iterating; a new empty list is returned
        // only before onCreate.
        if (mLifecycleCallbacks != null) {
            return mLifecycleCallbacks.mList;
        } else {
            return new ArrayList<>();
        }
    }

    /****************************************start leakcanary ********************************************************
     */
    RefWatcher watcher;

    public RefWatcher getWatcher() {
        return watcher;
    }
    /****************************************end leakcanary ********************************************************
     */


    private class ActivityLifecycleCallbacksImp extends ActivityLifecycleListener {
        /**
         * Wrapped with Collections.synchronizedList because lifecycle callbacks and callers of
         * getActivityList may touch it from different threads; order is creation order, so the
         * last index is the most recent activity.
         */
        public List<Activity> mList = Collections.synchronizedList(new ArrayList<Activity>());

        public ActivityLifecycleCallbacksImp() {
            super();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            try {
                mList.add(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                mList.remove(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void finishMultipleActivity(int num) {
            try {
                if (mList == null || mList.size() > num) {
                    // Walks down from the newest activity and finishes num of them; with 5 tracked
                    // and num 2 it finishes indices 4 and 3. finish() does not remove entries at
                    // once (removal waits for onActivityDestroyed), so the size-based bound stays
                    // fixed during the loop, and the size > num guard leaves at least one activity
                    // running.
                    for (int i = mList.size() - 1; i >= mList.size() - num; i--) {
                        mList.get(i).finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any non-default system font scale is reset to 1 on every resources read, so text sizes
        // ignore the user's font size setting; the configuration is only rewritten when it
        // actually differs.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void finishMultipleActivity(int num) {
        // Negative counts are ignored; zero reaches the listener but its loop then runs no
        // iterations.
        if (num < 0) {
            return;
        }
        try {
            if (mLifecycleCallbacks != null) {
                mLifecycleCallbacks.finishMultipleActivity(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AppBlockCanaryContext extends BlockCanaryContext {
        @Override
        public int provideDumpInterval() {
            return provideBlockThreshold();
        }

        @Override
        public int provideBlockThreshold() {
            // BlockCanary reads this value in milliseconds, so main-thread stalls over 3000 ms are
            // reported, and the dump interval reuses the same value.
            return 3000;
        }
    }
}
