/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's RequestCallback: the result of an
 * asynchronous SDK call, as success, a failure code or an exception.
 */
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
