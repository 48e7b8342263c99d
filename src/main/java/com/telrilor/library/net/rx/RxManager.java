/*
 * Runs requests: subscribes on the io scheduler, delivers on the main thread and keeps each
 * subscription so clear() can cancel them (a screen clears its manager when it goes away).
 * getInstance() hands out a new manager; a request added with keepAlive = true is not cancelled
 * by clear().
 */
package com.telrilor.library.net.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxManager {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static RxManager getInstance() {
        return new RxManager();
    }

    public <T> void addObserver(Observable<T> observable, Observer<? super T> observer) {
        addObserver(observable, false, observer);
    }

    public <T> void addObserver(Observable<T> observable, boolean keepAlive, Observer<? super T> observer) {
        if (observable == null || observer == null) {
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!keepAlive) {
                            mCompositeDisposable.add(d);
                        }
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(T t) {
                        observer.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }

    public void clear() {
        mCompositeDisposable.clear();
    }
}
