/*
 * Clicks of a view as an RxJava 2 stream (the live screens throttle their submit buttons with it).
 */
package com.telrilor.live.rxbinding2.view;

import android.view.View;

import io.reactivex.Observable;

public class RxView {

    public static Observable<View> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
