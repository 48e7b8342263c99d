/*
 * Observer of one request: tells the bound view (which may be null) when the request starts
 * (onNetStart), fails and finishes, under getTag(); turns any failure into a NetWorkCodeException.ResponseThrowable
 * for onNetError; and shows the server's text of an answer whose code is not "0" unless
 * showServerError() says no.
 */
package com.telrilor.library.net.rx;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.utils.ToastLibUtils;

import androidx.annotation.Nullable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxObservableListener<T> implements Observer<T> {

    private final BaseView view;

    public RxObservableListener(BaseView view) {
        this.view = view;
    }

    /**
     * 请求的标记，回传给 BaseView
     */
    public String getTag() {
        return "";
    }

    /**
     * 是否提示服务端返回的错误信息
     */
    public boolean showServerError() {
        return true;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onNetStart(null);
    }

    /**
     * 请求开始
     */
    public void onNetStart(String msg) {
        if (view != null) {
            view.onNetStart(getTag(), msg);
        }
    }

    @Override
    public void onNext(@Nullable T t) {
        if (t instanceof BaseResponse && showServerError()) {
            BaseResponse<?> response = (BaseResponse<?>) t;
            String message = response.getAllMessage();
            if (!response.isSuccess() && !TextUtils.isEmpty(message)) {
                ToastLibUtils.show(message);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        onNetError(NetWorkCodeException.getResponseThrowable(e));
    }

    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
        if (view != null) {
            view.onNetError(getTag(), e == null ? null : e.message);
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.onNetFinish(getTag(), null);
        }
    }
}
