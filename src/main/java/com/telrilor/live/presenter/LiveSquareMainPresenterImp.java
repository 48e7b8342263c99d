/*
 * Implements LivePresenter for the live-square main screen: banner, top liver, followed list, hot
 * and multiple live lists, reminder toggles, room lists by id and rooms by label. Every method
 * follows one pattern. It puts paging parameters in a map and gets an Observable from
 * LiveApiService. It registers that Observable through getRxManager().addObserver with an
 * anonymous RxObservableListener, which forwards non-null data to the ILiveSquareLiveView held in
 * mView. Most listeners override onNetStart, onNetError and onComplete with empty bodies that
 * don't call super, so the base listener's handling of those events is skipped for those requests.
 * Several requests report through the same setHotLive callback, so that callback alone doesn't
 * tell the view which request produced the list.
 */
package com.telrilor.live.presenter;

import android.content.Context;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveBaseListBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;
import com.telrilor.live.presenter.view.ILiveSquareLiveView;
import com.telrilor.live.presenter.view.LivePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class LiveSquareMainPresenterImp extends BasePresenter implements LivePresenter {

    private Context mContext;
    private ILiveSquareLiveView mView;//所需调用到的View

    public LiveSquareMainPresenterImp(Context mContext, ILiveSquareLiveView view) {
        this.mContext = mContext;
        this.mView = view;
    }

    /**
     * Unlike the other methods, this onNext doesn't call super.onNext. A null response is dropped,
     * and otherwise data goes to the view as is, even when it is null.
     */
    @Override
    public void getLiveSquareBanner() {
        Observable<BaseResponse<List<LiveBannerBean>>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveSquareBanner();
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<LiveBannerBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<LiveBannerBean>> response) {
                if (response == null) {
                    return;
                }
                try {
                    mView.setLiveSquareBanner(response.data);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            // These empty overrides replace the base listener's start, error and completion
            // handling for this request. A failed banner request therefore leaves the view
            // unchanged.
            @Override
            public void onNetStart(String netTag) {

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getTopLiver() {
        Observable<BaseResponse<LiveTopLiverInfoBean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getTopLiver();
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<LiveTopLiverInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveTopLiverInfoBean> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null response is replaced with a freshly built BaseResponse, so setTopLiver is
            // still called with that object's data field instead of being skipped.
            public void next(BaseResponse<LiveTopLiverInfoBean> response) {
                if (response == null) {
                    response = new BaseResponse<LiveTopLiverInfoBean>();
                }
                mView.setTopLiver(response.data);
            }

            @Override
            public void onNetStart(String netTag) {

            }

            // On failure the view is told there is no top liver by passing null, so setTopLiver
            // must accept null.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                mView.setTopLiver(null);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    @Override
    public void getFollow(String num, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", num);
        params.put("pageSize", "10");
        Observable<BaseResponse<List<LiveFocusBean>>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getUserFlow(params);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<LiveFocusBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<LiveFocusBean>> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<List<LiveFocusBean>> response) {
                // Only a null response or null data is skipped; an empty list is still forwarded,
                // so the view can tell an empty page from a dropped one.
                if (response == null || response.data == null) {
                    return;
                }
                mView.setFollow(response.data);
            }

            // These three have no @Override annotation, but their signatures match the listener
            // methods overridden with @Override elsewhere in this file. They therefore still
            // replace the base handling with nothing.
            public void onNetStart(String netTag) {

            }


            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }


            public void onComplete() {

            }

        });
    }

    @Override
    public void getHotLive(String num) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", num);
        params.put("pageSize", "10");
        Observable<BaseResponse<List<LiveHotBean>>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveHot(params);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<LiveHotBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<LiveHotBean>> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<List<LiveHotBean>> response) {
                if (response == null || response.data == null) {
                    return;
                }
                mView.setHotLive(response.data);
            }

            @Override
            public void onNetStart(String netTag) {

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }


            public void onComplete() {

            }
        });
    }

    @Override
    public void getMultipleLive(String num) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", num);
        params.put("pageSize", "10");
        Observable<BaseResponse<List<LiveHotBean>>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getMultipleHot(params);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<LiveHotBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<LiveHotBean>> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<List<LiveHotBean>> response) {
                if (response == null || response.data == null) {
                    return;
                }
                mView.setHotLive(response.data);
            }

            @Override
            public void onNetStart(String netTag) {

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }


            public void onComplete() {

            }
        });
    }

    @Override
    public void openLiveRemindRecord(String liveNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("liveNumber", liveNumber);
        Observable<BaseResponse> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).openLiveRemindRecord(params);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse response) {
                if (response == null || !"0".equals(response.code)) {
                    return;
                }
                mView.openLiveRemindRecordSuccess();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetStart(String netTag) {

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }

        });
    }

    @Override
    public void closeRemindRecord(String liveNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("liveNumber", liveNumber);
        Observable<BaseResponse> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).closeLiveRemindRecord(params);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse response) {
                if (response == null || !"0".equals(response.code)) {
                    return;
                }
                mView.openLiveRemindRecordSuccess();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetStart(String netTag) {

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }

        });
    }

    @Override
    public void getLiveList(String num, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", num);
        params.put("pageSize", "10");
        params.put("source", "0");
        Observable<BaseResponse<List<LiveRoomBean>>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveRoomList(id, params);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<LiveRoomBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<LiveRoomBean>> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<List<LiveRoomBean>> response) {
                if (response == null || response.data == null) {
                    return;
                }
                mView.setLiveList(response.data);
            }

            // Ignores the tag it receives and passes the fixed tag "getLiveList" to the base
            // listener, so the base start handling always sees that name for this request.
            @Override
            public void onNetStart(String netTag) {
                super.onNetStart("getLiveList");
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * num is passed to the endpoint as its own argument and position becomes pageNum; for example
     * num 3 and position 2 request page 2, ten rooms per page, for 3. The listener is constructed
     * with null as its view argument. Results still reach mView through the outer field. Because
     * no start, error or completion handlers are overridden, the base ones run.
     */
    public void getMainLabelRooms(int num, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(10));
        params.put("pageNum", String.valueOf(position));

        Observable<BaseResponse<LiveBaseListBean<LiveHotBean>>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getMainLabelRooms(num, params);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<LiveBaseListBean<LiveHotBean>>>(null) {

            @Override
            public void onNext(BaseResponse<LiveBaseListBean<LiveHotBean>> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<LiveBaseListBean<LiveHotBean>> response) {
                // The rooms come wrapped in a paged bean, so rows is unwrapped here before going
                // to setHotLive. Any missing level stops the update.
                if (response == null || response.data == null || response.data.rows == null) {
                    return;
                }
                mView.setHotLive(response.data.rows);
            }

        });
    }
}
