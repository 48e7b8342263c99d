/*
 * Manages a room's mute (estoppel) list for an anchor: fetching the list, lifting a mute for one
 * entry and adding a new mute. Each method packs its arguments into a string map, sends it through
 * LiveApiService on getRxManager(), and on code "0" calls the matching ILiveRoomEstoppelView
 * method; any other code shows the server message. Removal hands the same LiveEstoppelBean back to
 * the view so it knows which item was lifted, while adding a mute passes no data back at all.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveEstoppelBean;
import com.telrilor.live.presenter.view.ILiveRoomEstoppelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间禁言
 */
public class LiveRoomEstoppelPresenterImp extends BasePresenter {
    private ILiveRoomEstoppelView mView;

    public LiveRoomEstoppelPresenterImp(ILiveRoomEstoppelView view) {
        this.mView = view;
    }

    /**
     * 获取直播间禁言列表
     *
     * @param anchorNum 主播编号
     */
    public void getLiveEstoppelList(String anchorNum) {
        // anchorNum goes both as the call's first argument and in the map, and paging is fixed at
        // page 1 with size 1000, so the list is read in one request and entries past the first
        // 1000 are never requested.
        Map<String, String> map = new HashMap<>();
        map.put("anchorNum", anchorNum);
        map.put("pageNum", String.valueOf(1));
        map.put("pageSize", String.valueOf(1000));
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveEstoppelList(anchorNum, map), new RxObservableListener<BaseResponse<List<LiveEstoppelBean>>>(null) {
            @Override
            public void onNext(BaseResponse<List<LiveEstoppelBean>> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse<List<LiveEstoppelBean>> baseResponse) {
                if (baseResponse == null) {
                    return;
                }
                List<LiveEstoppelBean> listResult = baseResponse.data;
                // A "0" code with a non-null list is success even when the list is empty; a "0"
                // code with null data shows the toast instead.
                if ("0".equals(baseResponse.code) && listResult != null) {
                    mView.getLiveEstoppelList(baseResponse.data);
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }
        });
    }

    /**
     * 删除直播间禁言
     *
     * @param liveNumber
     * @param estoppel
     * @param item
     */
    public void removeLiveEstoppel(String liveNumber, String estoppel, LiveEstoppelBean item) {
        Map<String, String> map = new HashMap<>();
        // item must be non-null because item.uid is read before any request is made;
        // String.valueOf turns the uid into text, e.g. 42 becomes "42".
        map.put("uid", String.valueOf(item.uid));
        map.put("estoppel", estoppel);
        map.put("liveNumber", liveNumber);
        // estoppel is sent both as the call's first argument and in the map, alongside liveNumber
        // and uid.
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).removeLiveEstoppel(estoppel, map), new RxObservableListener<BaseResponse>(null) {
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
                if ("0".equals(objectBaseResponse.code)) {
                    // The view gets the same item object that was passed in, so it can find and
                    // remove it from its list.
                    mView.removeLiveEstoppel(item);
                } else {
                    ToastLibUtils.show(objectBaseResponse.getAllMessage());
                }
            }
        });
    }

    /**
     * 主播将某个用户禁言
     *
     * @param liveNumber 直播间编号
     * @param anchorNum  主播编号
     * @param userName   主播名称
     * @param uid
     */
    public void pushLiveEstoppel(String liveNumber, String anchorNum, String userName, String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("liveNumber", liveNumber);
        map.put("anchorNum", anchorNum);
        map.put("userName", userName);
        map.put("uid", uid);
        // anchorNum is passed both as the first argument and inside the map, like
        // getLiveEstoppelList.
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).pushLiveEstoppel(anchorNum, map), new RxObservableListener<BaseResponse>(null) {
            @Override
            public void onNext(BaseResponse objectBaseResponse) {
                super.onNext(objectBaseResponse);
                try {
                    next(objectBaseResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Declared with BaseResponse<Object>, so the raw BaseResponse from onNext is passed as
            // an unchecked conversion; only the code is read.
            public void next(BaseResponse<Object> objectBaseResponse) {
                if (objectBaseResponse == null) {
                    return;
                }
                if ("0".equals(objectBaseResponse.code)) {
                    mView.pushLiveEstoppel();
                } else {
                    ToastLibUtils.show(objectBaseResponse.getAllMessage());
                }
            }
        });
    }
}
