/*
 * Fetches data for an ILiveSquare2View: the main label list and the current live user's info. Each
 * public method builds a request through the LiveApiService obtained from OpenV2RetrofitManager
 * and registers it with the presenter's Rx manager. An anonymous RxObservableListener then
 * delivers the result to mView. The view is set once in the constructor and shared by every
 * callback. The per-callback next and netError helpers are wrapped in try/catch, so an exception
 * thrown while updating the view is printed instead of escaping the listener.
 */
package com.telrilor.live.presenter;

import android.content.Context;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveBaseListBean;
import com.telrilor.live.bean.LiveLabelInfoBean;
import com.telrilor.live.presenter.view.ILiveSquare2View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class LiveSquare2PresenterImp extends BasePresenter {

    private Context mContext;
    private ILiveSquare2View mView;//所需调用到的View

    public LiveSquare2PresenterImp(Context mContext, ILiveSquare2View view) {
        this.mContext = mContext;
        this.mView = view;
    }

    /**
     * Asks for page 1 with page size 100, so at most 100 labels arrive in one call. The view gets
     * either those rows or an empty list.
     */
    public void getMainLabelInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        Observable<BaseResponse<LiveBaseListBean<LiveLabelInfoBean>>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getMainLabelInfo(params);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<LiveBaseListBean<LiveLabelInfoBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveBaseListBean<LiveLabelInfoBean>> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<LiveBaseListBean<LiveLabelInfoBean>> response) {
                if (response == null) {
                    return;
                }
                LiveBaseListBean<LiveLabelInfoBean> listBean = response.data;
                // A code other than "0", missing data or missing rows all collapse into an empty
                // list, so on these paths the view never receives null. A null response returns
                // earlier without calling the view at all.
                if (!"0".equals(response.code) || listBean == null || listBean.rows == null) {
                    mView.setMainLabelInfo(new ArrayList<LiveLabelInfoBean>());
                } else {
                    mView.setMainLabelInfo(listBean.rows);
                }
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

            // A network failure also hands the view an empty list, so the label UI is cleared the
            // same way as for an error code.
            public void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                mView.setMainLabelInfo(new ArrayList<LiveLabelInfoBean>());
            }
        });
    }

    public void getLiveUserInfo() {
        Observable<BaseResponse<LiveAnchorUserInfo>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveUserInfo();
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<LiveAnchorUserInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveAnchorUserInfo> response) {
                super.onNext(response);
                try {
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<LiveAnchorUserInfo> response) {
                // Forwards the whole response, including its code and possibly null data, without
                // checking either, so the view has to inspect them itself.
                mView.setLiveUserInfo(response);
            }
        });
    }

}
