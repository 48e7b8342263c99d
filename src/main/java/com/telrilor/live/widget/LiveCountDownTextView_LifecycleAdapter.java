/*
 * Passes lifecycle events from an owner to the LiveCountDownTextView it holds. ON_RESUME calls its
 * onResume and ON_DESTROY calls its onDestroy; every other event is ignored.
 */
package com.telrilor.live.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

//这里的类主要处理事件的分发
public class LiveCountDownTextView_LifecycleAdapter implements GeneratedAdapter {
    final LiveCountDownTextView mReceiver;

    LiveCountDownTextView_LifecycleAdapter(LiveCountDownTextView receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny return at once, so only the pass for the specific event can reach
        // the receiver.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // With no logger the call always runs; with one, approveCall decides whether the
            // receiver's method is invoked.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }



}
