/*
 * Drives an anchor's room-management screen: fetching broadcast details, checking anchor status,
 * deleting and releasing rooms, loading camera info and paging the anchor list. Each method calls
 * one LiveApiService endpoint through OpenV2RetrofitManager, registers it on the presenter's Rx
 * manager and reports to the ILiveStartOrderView held in mView. These listeners call super on
 * every event they override. Several also show server failures to the user with ToastLibUtils: the
 * throwable's message on network errors, or getAllMessage when the code isn't "0". The
 * LiveAnchorUserInfo passed in is captured by the callbacks and handed back to the view, so the
 * view knows which room a result concerns.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalLiveUser;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveAnchorParentInfo;
import com.telrilor.live.bean.LiveBroadcastBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.presenter.view.ILiveStartOrderView;

import java.util.HashMap;

import io.reactivex.Observable;

public class LiveStartOrderPresenterImp extends BasePresenter {


    /**
     * The single view that every callback in this presenter reports to. It is set once in the
     * constructor.
     */
    private ILiveStartOrderView mView;

    public LiveStartOrderPresenterImp(ILiveStartOrderView mView) {
        this.mView = mView;
    }

    /**
     * anchorRoomInfo is dereferenced for its number before any request is made, so a null argument
     * throws here, outside the listener's try/catch.
     */
    public void getLiveBroadcastBean(LiveAnchorUserInfo anchorRoomInfo) {
        Observable<BaseResponse<LiveBroadcastBean>> loadingBaseResponseObservable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getLiveBroadcastBean(anchorRoomInfo.getNumber());

        getRxManager().addObserver(loadingBaseResponseObservable, new RxObservableListener<BaseResponse<LiveBroadcastBean>>(mView) {


            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show(responseThrowable.message);
            }

            @Override
            public void onNext(BaseResponse<LiveBroadcastBean> broadcastBeanBaseResponse) {
                super.onNext(broadcastBeanBaseResponse);
                try {
                    next(broadcastBeanBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<LiveBroadcastBean> broadcastBeanBaseResponse) {
                // The view is updated only when the code is "0" and data is present; any other
                // outcome shows the server's combined message. A null response throws inside next,
                // and onNext catches and prints it, so the user sees nothing.
                if ("0".equals(broadcastBeanBaseResponse.code) && broadcastBeanBaseResponse.data != null) {
                    mView.setLiveBroadcastBean(broadcastBeanBaseResponse.data);
                } else {
                    ToastLibUtils.show(broadcastBeanBaseResponse.getAllMessage());
                }
            }
        });
    }

    public void anchorStatus(final LiveAnchorUserInfo liveAnchorUserInfo) {
        // The request uses the global user's id, not the argument; the argument is only echoed
        // back to the view on success. getUserInfo() is dereferenced immediately, so it must
        // already hold a value when this is called.
        String id = GlobalLiveUser.INSTANCE.getUserInfo().getId();
        Observable<BaseResponse<String>> loading = OpenV2RetrofitManager.getApiService(LiveApiService.class).anchorStatus(id);
        getRxManager().addObserver(loading, new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show(responseThrowable.message);
            }

            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                super.onNext(stringBaseResponse);
                try {
                    next(stringBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<String> stringBaseResponse) {
                // Success depends only on the code being "0"; the String payload is never read.
                if ("0".equals(stringBaseResponse.code)) {
                    mView.anchorStatus(liveAnchorUserInfo);
                } else {
                    ToastLibUtils.show(stringBaseResponse.getAllMessage());
                }
            }
        });

    }


    /**
     * On code "0" the same LiveAnchorUserInfo is passed to deleteLive so the view can drop that
     * exact room. Any other code shows the server message.
     */
    public void deleteLiveRoom(final LiveAnchorUserInfo liveAnchorUserInfo) {
        Observable<BaseResponse<String>> loadingBaseResponseObservable = OpenV2RetrofitManager.getApiService(LiveApiService.class).deleteLiveRoom(liveAnchorUserInfo.getNumber());

        getRxManager().addObserver(loadingBaseResponseObservable, new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show(responseThrowable.message);
            }

            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                super.onNext(stringBaseResponse);
                try {
                    next(stringBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<String> stringBaseResponse) {
                if ("0".equals(stringBaseResponse.code)) {
                    mView.deleteLive(liveAnchorUserInfo);
                } else {
                    ToastLibUtils.show(stringBaseResponse.getAllMessage());
                }
            }
        });
    }

    /**
     * On code "0" the release is reported as successful; any other code shows the server message.
     * Network errors get only the base handling, with no toast.
     */
    public void roomRelease(final LiveAnchorUserInfo liveAnchorUserInfo) {
        Observable<BaseResponse> loadingBaseResponseObservable = OpenV2RetrofitManager.getApiService(LiveApiService.class).roomRelease(liveAnchorUserInfo.getNumber());
        getRxManager().addObserver(loadingBaseResponseObservable, new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);

                try {
                    if ("0".equals(baseResponse.code)) {
                        mView.roomReleaseSuccess(liveAnchorUserInfo);
                    } else {
                        ToastLibUtils.show(baseResponse.getAllMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares its endpoint with getLiveCameraInfoForDraw. The two differ only in which view
     * callback receives the room, which lets the view tell why the request was made.
     */
    public void getLiveCameraInfo(String liveNumber) {

        Observable<BaseResponse<LiveRoomBean>> loadingBaseResponseObservable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveCameraInfo(liveNumber);

        getRxManager().addObserver(loadingBaseResponseObservable, new RxObservableListener<BaseResponse<LiveRoomBean>>(mView) {

            @Override
            public void onNext(BaseResponse<LiveRoomBean> roomBeanBaseResponse) {
                super.onNext(roomBeanBaseResponse);
                try {
                    next(roomBeanBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<LiveRoomBean> roomBeanBaseResponse) {
                // A null response or missing room data ends the callback silently; the view isn't
                // notified, so any loading state it shows must be cleared elsewhere.
                if (roomBeanBaseResponse == null || roomBeanBaseResponse.data == null) {
                    return;
                }
                mView.getLiveCameraInfo(roomBeanBaseResponse.data);
            }

        });

    }

    /**
     * Same request as getLiveCameraInfo, but the room is delivered to getLiveCameraInfoForDraw.
     */
    public void getLiveCameraInfoForDraw(String liveNumber) {

        Observable<BaseResponse<LiveRoomBean>> loadingBaseResponseObservable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveCameraInfo(liveNumber);

        getRxManager().addObserver(loadingBaseResponseObservable, new RxObservableListener<BaseResponse<LiveRoomBean>>(mView) {

            @Override
            public void onNext(BaseResponse<LiveRoomBean> roomBeanBaseResponse) {
                super.onNext(roomBeanBaseResponse);
                try {
                    next(roomBeanBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<LiveRoomBean> roomBeanBaseResponse) {
                if (roomBeanBaseResponse == null || roomBeanBaseResponse.data == null) {
                    return;
                }
                mView.getLiveCameraInfoForDraw(roomBeanBaseResponse.data);
            }

        });

    }

    public void getAnchorList(String groupnumber, HashMap<String, String> params) {
        // A null group number is sent as an empty string. params is passed through unchanged, so
        // the caller supplies any paging values.
        Observable<BaseResponse<LiveAnchorParentInfo>> loadingBaseResponseObservable = OpenV2RetrofitManager.getApiService(LiveApiService.class).anchorList(groupnumber == null ? "" : groupnumber, params);
        getRxManager().addObserver(loadingBaseResponseObservable, new RxObservableListener<BaseResponse<LiveAnchorParentInfo>>(mView) {

            // Both completion and network error call loadMoreOrRefreshFinish, so the list's
            // refresh or load-more indicator stops whichever way the request ends.
            @Override
            public void onComplete() {
                super.onComplete();
                try {
                    complete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void complete() {
                mView.loadMoreOrRefreshFinish();
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                try {
                    netError(responseThrowable);
                } catch (Exception e) {
                    responseThrowable.printStackTrace();
                }
            }

            public void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                mView.loadMoreOrRefreshFinish();
            }

            // The response reaches notifyDataSetChanged without null or code checks and outside
            // any try/catch, unlike the other callbacks. The view must handle a failed code or
            // missing data itself.
            @Override
            public void onNext(BaseResponse<LiveAnchorParentInfo> response) {
                super.onNext(response);
                mView.notifyDataSetChanged(response);
            }

        });
    }

}
