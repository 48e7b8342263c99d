/*
 * Sends the anchor's live-stream application with no parameters and tells the view to refresh its
 * UI on success, or toasts the server message otherwise.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.presenter.view.ILiveUnderReviewView;

public class LiveUnderReviewPresenterImp extends BasePresenter {

    private ILiveUnderReviewView mView;

    public LiveUnderReviewPresenterImp(ILiveUnderReviewView view) {
        mView=view;
    }


    /**
     * The request carries no arguments, and the string payload is only checked for null and never
     * passed on.
     */
    public void anchorApplyLive() {
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).anchorApplyLive(), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(BaseResponse<String> baseInfoBaseResponse) {
                super.onNext(baseInfoBaseResponse);
                try {
                    next(baseInfoBaseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            void next(BaseResponse<String> baseInfoBaseResponse){
                // Both conditions must hold: code "0" alone with null data is treated as failure
                // and shown as a toast. A null response throws here, and onNext catches and logs
                // it.
                if ("0".equals(baseInfoBaseResponse.code) && baseInfoBaseResponse.data!=null) {
                    mView.anchorApplyUpdateUI();
                } else {
                    ToastLibUtils.show(baseInfoBaseResponse.getAllMessage());
                }
            }

        });
    }





}
