/*
 * Requests the share code for a live id through one of two LiveApiService calls and hands the
 * observable to the caller's RxManager, which delivers the result to the given listener.
 */
package com.telrilor.live.utils;

import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;

/**
 * 获取直播内生码
 */
public class ShareApiTools {
    /**
     * 获取直播的内生码
     */
    public static void getShareDataApi(int putType, String id, RxManager mRxManager, RxObservableListener rxObservableListener) {

        // A putType of 1 selects getShareCodeStLive; every other value uses getShareCodeAppLive.
        if (1 == putType) {
            mRxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getShareCodeStLive(id), rxObservableListener);

        } else {
            mRxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getShareCodeAppLive(id), rxObservableListener);
        }

    }
}
