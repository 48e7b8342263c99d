/*
 * What an API call returns: the caller chains onSuccess and onFailure, then execute() runs the
 * request off the main thread and delivers the result on the main thread. A call made with
 * Retrofit.setGetCache(true) is answered from CacheManager when it holds that request's answer,
 * and from the network otherwise. A call that ends without a result (the network failed) reports
 * the network error.
 */
package com.telrilor.lyfframework.network.response;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.stream.JsonReader;
import com.squareup.okhttp.Request;
import com.telrilor.lyfframework.cache.CacheManager;
import com.telrilor.lyfframework.utils.GsonUtils;

import java.io.StringReader;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Observer<T> {

    private static final String NETWORK_EXCEPTION = "网络异常，请检查网络";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Observable<T> mObservable;
    private Request mRequest;
    private Type mType;
    private Action1<T> mOnSuccess;
    private Action1<CallException> mOnFailure;

    public void setObservable(Observable<T> observable) {
        mObservable = observable;
    }

    /**
     * The request to answer from the cache (Retrofit.setGetCache).
     */
    public void setRequestAndType(Request request, Type type) {
        mRequest = request;
        mType = type;
    }

    public Observer<T> onSuccess(Action1<T> onSuccess) {
        mOnSuccess = onSuccess;
        return this;
    }

    public Observer<T> onFailure(Action1<CallException> onFailure) {
        mOnFailure = onFailure;
        return this;
    }

    public void execute() {
        if (mObservable == null && mRequest != null) {
            T cached = fromCache();
            if (cached != null) {
                deliverSuccess(cached);
                return;
            }
            mObservable = new OkhttpCall<T>(mRequest, mType, true, true, false).invoke().mObservable;
        }
        if (mObservable == null) {
            return;
        }
        mObservable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<T>() {
            private boolean delivered;

            @Override
            public void onNext(T t) {
                delivered = true;
                deliverSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                delivered = true;
                deliverFailure(e instanceof CallException ? (CallException) e : new CallException(NETWORK_EXCEPTION, 0));
            }

            @Override
            public void onCompleted() {
                if (!delivered) {
                    deliverFailure(new CallException(NETWORK_EXCEPTION, 0));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T fromCache() {
        String data = CacheManager.getCache().getResponse(mRequest);
        if (data == null) {
            return null;
        }
        if (String.class.equals(mType)) {
            return (T) data;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(data));
            reader.setLenient(true);
            return GsonUtils.getGson().fromJson(reader, mType);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void deliverSuccess(T t) {
        mMainHandler.post(() -> {
            if (mOnSuccess != null) {
                mOnSuccess.call(t);
            }
        });
    }

    private void deliverFailure(CallException e) {
        mMainHandler.post(() -> {
            if (mOnFailure != null) {
                mOnFailure.call(e);
            }
        });
    }
}
