/*
 * Requests store query results from the live API and passes each non-null response to the view,
 * and a failed request as a null one.
 * storeQuery builds the request from the query bean and subscribes through the shared RxManager
 * from getInstance. The anonymous listener then forwards the whole response to mView.storeQuery.
 * Any exception thrown while forwarding is printed and swallowed, so it never escapes onNext.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveAreaBean;
import com.telrilor.live.bean.LiveAreaQueryBean;
import com.telrilor.live.presenter.view.ILiveAreaSelectView;

import io.reactivex.Observable;

public class LiveAreaSelectPresenterImp {

    /**
     * Receives every non-null response, and null for a failed request. It is set once in the
     * constructor and read later from the listener callback.
     */
    private ILiveAreaSelectView mView;

    public LiveAreaSelectPresenterImp(ILiveAreaSelectView view) {
        mView = view;
    }

    public void storeQuery(LiveAreaQueryBean bean){
        Observable<BaseResponse<LiveAreaBean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class).storeQuery(bean);
        RxManager rxManager = RxManager.getInstance();
        rxManager.addObserver(observable, new RxObservableListener<BaseResponse<LiveAreaBean>>(null) {

            @Override
            public void onNext(BaseResponse<LiveAreaBean> baseResponse) {
                super.onNext(baseResponse);
                try {
                    // The response is forwarded whatever its code, so the view must check success
                    // itself.
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse<LiveAreaBean> baseResponse) {

                // A null response ends handling without any view callback.
                if (baseResponse == null){
                    return;
                }

                LiveAreaSelectPresenterImp.this.mView.storeQuery(baseResponse);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                LiveAreaSelectPresenterImp.this.mView.storeQuery(null);
            }
        });
    }
}
