/*
 * Backs the mute features of the live chat screen: getLiveBoringList fetches everyone muted in a
 * room and pushLiveBoring mutes one user. Both send one request through LiveApiService on the
 * presenter's getRxManager(), and their listeners treat code "0" as success, pass the result to
 * ILiveRoomChatView and otherwise show the server message from getAllMessage. Listeners are built
 * with null instead of the view, and every view call runs inside try/catch, so exceptions are
 * printed rather than thrown.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveBoringBean;
import com.telrilor.live.presenter.view.ILiveRoomChatView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播聊天界面
 */
public class LiveRoomChatPresenterImp extends BasePresenter {
    private ILiveRoomChatView mView;

    public LiveRoomChatPresenterImp(ILiveRoomChatView view) {
        this.mView = view;
    }

    /**
     * 获取直播间的所有禁言人
     *
     * @param liveNumber
     */
    public void getLiveBoringList(String liveNumber) {
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveBoringList(liveNumber), new RxObservableListener<BaseResponse<List<LiveBoringBean>>>(null) {
            @Override
            public void onNext(BaseResponse<List<LiveBoringBean>> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse<List<LiveBoringBean>> baseResponse) {
                if (baseResponse == null) {
                    return;
                }
                List<LiveBoringBean> listResult = baseResponse.data;
                // Both a "0" code and a non-null list are required; an empty list still counts as
                // success and reaches the view, while a "0" code with null data falls through to
                // the toast.
                if ("0".equals(baseResponse.code) && listResult != null) {
                    mView.getLiveBoringList(baseResponse.data);
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    /**
     * 添加禁言
     *
     * @param liveNumber   直播的房间号
     * @param number       要被禁言用户的编号
     * @param pushTitle    禁言人的名字
     */
    public void pushLiveBoring(String liveNumber, String number, String pushTitle) {
        // pushTitle goes into the request map and is also captured by the listener, which passes
        // that same string back to the view on success.
        Map<String, String> map = new HashMap<>();
        map.put("liveNumber", liveNumber);
        map.put("number", number);
        map.put("pushTitle", pushTitle);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).pushLiveBoring(map), new RxObservableListener<BaseResponse>(null) {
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
                if (objectBaseResponse == null) {
                    return;
                }
                // Only the code is checked; the response data is never read, so the view learns of
                // success only through the title it already supplied.
                if ("0".equals(objectBaseResponse.code)) {
                    mView.pushLiveBoring(pushTitle);
                } else {
                    ToastLibUtils.show(objectBaseResponse.getAllMessage());
                }
            }
        });
    }

}
