/*
 * Checks whether the current user has passed real-name verification before a live action. The
 * result goes back through LiveCallback, and unverified users are sent to the verification screen.
 */
package com.telrilor.live.liveIm;

import android.app.Activity;
import android.os.Bundle;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.callback.LiveCallback;

public class LiveMangerTools {
    /**
     * Static and shared across all calls, so the 4-second throttle applies globally rather than
     * per screen.
     */
    private static long clickTime;

    public static void skipRz(Activity context, LiveCallback liveCallback){
        // Calls within 4000 ms of the last accepted one are dropped with no callback; for example,
        // a second tap 2500 ms later simply returns.
        if (System.currentTimeMillis() - clickTime < 4000) {
            return;
        }
        // The time is recorded before the null check, so a call with a null callback still starts
        // a new 4-second window.
        clickTime = System.currentTimeMillis();
        if (liveCallback == null) {
            return;
        }
        new RxManager()
                .addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class).initVerifiedInfo(),
                        new RxObservableListener<BaseResponse<VerifiedBean>>(null) {
                            @Override
                            public void onNext(BaseResponse<VerifiedBean> response) {
                                // Only a response code of "0" with non-null data counts as an
                                // answer; anything else shows a toast and reports failure.
                                if ("0".equals(response.code) && response.data != null) {
                                    // authStatus 2 means verified; any other value leads to the
                                    // verification route.
                                    if (response.data.authStatus == 2) {
                                        //2 已认证
                                        liveCallback.onSuccess();
                                    } else {
                                        ToastLibUtils.show("您还未实名认证，请先实名认证");
                                        Bundle bundle = new Bundle();
                                        // The verification screen receives the fetched
                                        // VerifiedBean under the key "verfibean".
                                        bundle.putSerializable("verfibean", response.getData());
                                        RouterUtil.navigation(context, "/user/activity/VerifyActivity", bundle);
                                        liveCallback.onFail();
                                    }

                                } else {
                                    ToastLibUtils.show("当前网络错误，请先实名认证");
                                    liveCallback.onFail();
                                }
                            }
                        });
    }
}
