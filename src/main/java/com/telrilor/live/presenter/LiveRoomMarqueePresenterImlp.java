/*
 * Sends marquee text to a live room: pushLiveLanternInfo puts the content in a map under
 * "content", passes liveNumber as a separate argument to LiveApiService and registers the request
 * on getRxManager(). On code "0" the view receives the same content string that was sent, so it
 * can show it without fetching again; other codes show the server message, and exceptions from the
 * view are printed rather than thrown.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.presenter.view.ILiveRoomMarqueeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间跑马、走马灯
 */
public class LiveRoomMarqueePresenterImlp extends BasePresenter {
    private ILiveRoomMarqueeView mView;

    public LiveRoomMarqueePresenterImlp(ILiveRoomMarqueeView view) {
        this.mView = view;
    }

    /**
     * 推送跑马灯的内容
     *
     * @param liveNumber 直播间编号
     * @param content    跑马灯内容
     */
    public void pushLiveLanternInfo(String liveNumber, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).pushLiveLanternInfo(liveNumber, map), new RxObservableListener<BaseResponse>(null) {
            @Override
            public void onNext(BaseResponse objectBaseResponse) {
                super.onNext(objectBaseResponse);
                try {
                    next(objectBaseResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse objectBaseResponse) {
                // A null response is ignored, so neither the view nor a toast is triggered.
                if (objectBaseResponse == null) {
                    return;
                }
                if ("0".equals(objectBaseResponse.code)) {
                    mView.pushLiveLanternInfo(content);
                } else {
                    ToastLibUtils.show(objectBaseResponse.getAllMessage());
                }
            }
        });
    }

}
