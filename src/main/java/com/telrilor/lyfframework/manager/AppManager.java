/*
 * Keeps the stack of live activities of the framework's BaseActivity: each adds itself when
 * created and removes itself when destroyed, so the last one added is the one on top.
 */
package com.telrilor.lyfframework.manager;

import android.app.Activity;

import java.util.Stack;

public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * @return the activity added last and not yet removed, null when there is none
     */
    public synchronized Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
