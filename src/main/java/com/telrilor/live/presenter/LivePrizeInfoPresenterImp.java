/*
 * Loads the result of a live-room draw and shows it: getDrawResult sends liveNumber to
 * LiveApiService through the shared RxManager.getInstance(), and the listener passes the response
 * data to ILivePrizeInfoView.updateUI.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LivePrizeInfoBean;
import com.telrilor.live.presenter.view.ILivePrizeInfoView;

public class LivePrizeInfoPresenterImp extends BasePresenter {
    private ILivePrizeInfoView mView;
    public LivePrizeInfoPresenterImp(ILivePrizeInfoView view) {
        this.mView = view;
    }

    public void getDrawResult(String liveNumber){
        RxManager rxManager = RxManager.getInstance();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getDrawResult(liveNumber), new RxObservableListener<BaseResponse<LivePrizeInfoBean>>(mView){
            @Override
            public void onNext(BaseResponse<LivePrizeInfoBean> livePrizeInfoBeanBaseResponse) {
                // super.onNext runs first; an exception from next or from updateUI is caught and
                // printed, so it does not leave onNext.
                super.onNext(livePrizeInfoBeanBaseResponse);
                try {
                    next(livePrizeInfoBeanBaseResponse);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<LivePrizeInfoBean> livePrizeInfoBeanBaseResponse) {
                // A null response or null data leaves the view untouched; the response code is not
                // read, so any non-null data is displayed.
                if(livePrizeInfoBeanBaseResponse == null || livePrizeInfoBeanBaseResponse.data == null){
                    return;
                }
                mView.updateUI(livePrizeInfoBeanBaseResponse.data);
            }
        });
    }
}
