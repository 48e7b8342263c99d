/*
 * Stand-in for the AutoSize library's (me.jessyan:autosize, not served by Maven Central) strategy
 * interface: the hook that adapts an activity's screen density; WindowWidthAutoAdaptStrategy
 * implements it.
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {

    void applyAdapt(Object target, Activity activity);
}
