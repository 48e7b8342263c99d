/*
 * Observer for local Rx work (no server answer): only onNext needs writing; an error is turned
 * into a NetWorkCodeException.ResponseThrowable and logged, never thrown on.
 */
package com.telrilor.library.net.rx;

import com.telrilor.library.utils.LogUtilsLib;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ComObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        NetWorkCodeException.ResponseThrowable throwable = NetWorkCodeException.getResponseThrowable(e);
        LogUtilsLib.e("ComObserver", throwable.code + ":" + throwable.message);
    }

    @Override
    public void onComplete() {
    }
}
