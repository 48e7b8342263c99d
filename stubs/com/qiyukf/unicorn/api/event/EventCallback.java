/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's EventCallback: how an app handler answers
 * an SDK event.
 */
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T entry);

    void onInterceptEvent();
}
