/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's UnicornEventBase: an app handler of one SDK
 * event, and of its denial.
 */
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T entry, Context context, EventCallback<T> callback);

    boolean onDenyEvent(Context context, T entry);
}
