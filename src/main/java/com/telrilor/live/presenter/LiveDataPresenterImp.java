/*
 * Loads statistics for one live room and shows them, with a loading indicator around the request.
 * showLoading runs before the request is subscribed. hideLoading runs from onComplete and from the
 * network-error path, so either ending dismisses it. Success needs code "0" and non-null data; any
 * other response toasts the server message.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveDataV2Bean;
import com.telrilor.live.presenter.view.ILiveDataView;

import io.reactivex.Observable;

public class LiveDataPresenterImp extends BasePresenter {

    private ILiveDataView mView;

    public LiveDataPresenterImp(ILiveDataView view){
        mView = view;
    }

    public void getLiveRoomData(String roomNumber){
        // Called synchronously before the observable is built. Every path that ends the request
        // must therefore reach hideLoading.
        mView.showLoading();
        RxObservableListener listener = new RxObservableListener<BaseResponse<LiveDataV2Bean>>(mView) {
            @Override
            public void onComplete() {
                super.onComplete();
                try {
                    complete();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void complete() {
                LiveDataPresenterImp.this.mView.hideLoading();
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                try {
                    netError(responseThrowable);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The base handling runs inside the try, then the throwable's message is toasted
            // before the indicator is hidden.
            private void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show(responseThrowable.message);
                LiveDataPresenterImp.this.mView.hideLoading();
            }

            @Override
            public void onNext(BaseResponse<LiveDataV2Bean> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The response is not null-checked. A null response throws inside next, and onNext
            // catches and prints it, so nothing is shown.
            private void next(BaseResponse<LiveDataV2Bean> result) {

                if ("0".equals(result.code) && result.data != null){
                    LiveDataV2Bean dataV2Bean = result.data;
                    LiveDataPresenterImp.this.mView.showLiveData(dataV2Bean);
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }
        };
        Observable<BaseResponse<LiveDataV2Bean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .liveOnDataV2(roomNumber);
        getRxManager().addObserver(observable,listener);
    }

}
