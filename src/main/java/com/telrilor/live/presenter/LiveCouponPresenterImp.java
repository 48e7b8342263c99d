/*
 * Manages coupons inside a live room with four independent requests. It lists the room's coupons,
 * pushes a chosen coupon, registers a coupon against a material, and looks a coupon up by batch
 * number. Each method builds the request, attaches an anonymous listener with the
 * next/netError/complete helper pattern, and subscribes through getRxManager. Success always needs
 * code "0", and most failures toast the server message. Only getLiveCoupons passes mView to the
 * listener constructor; the others pass null.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePersonalCouponsBean;
import com.telrilor.live.presenter.view.ILiveCouponView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LiveCouponPresenterImp extends BasePresenter {

    private ILiveCouponView mView;

    public LiveCouponPresenterImp(ILiveCouponView view){
        mView = view;
    }

    /**
     * Success requires code "0", non-null data and non-null rows, and only the rows list reaches
     * the view. An empty list still counts as success.
     */
    public void getLiveCoupons(String roomNumber){
        RxObservableListener<BaseResponse<LivePersonalCouponsBean>> listener = new RxObservableListener<BaseResponse<LivePersonalCouponsBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LivePersonalCouponsBean> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse<LivePersonalCouponsBean> result) {

                if (result == null){
                    return;
                }
                LivePersonalCouponsBean couponsBean = result.data;
                // Example: code "0" with rows null fails this check and toasts the message instead
                // of updating the list.
                if ("0".equals(result.code) && couponsBean != null && couponsBean.rows != null){
                    LiveCouponPresenterImp.this.mView.getLiveCoupons(couponsBean.rows);
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }
        };
        Observable<BaseResponse<LivePersonalCouponsBean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getLiveCoupons(roomNumber);
        getRxManager().addObserver(observable,listener);
    }

    public void pushCoupon(LivePersonalCouponBean coupon){
        // The request body carries only the coupon's number. The whole coupon object is captured
        // for the success callback instead.
        Map<String, String> info = new HashMap<>();
        info.put("number",coupon.number);

        RxObservableListener<BaseResponse> listener = new RxObservableListener<BaseResponse>(null) {

            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse result) {

                if (result == null){
                    return;
                }
                // Only the code is checked here; response data is ignored, and the original coupon
                // is echoed back to the view.
                if ("0".equals(result.code)){
                    LiveCouponPresenterImp.this.mView.pushCoupon(coupon);
                    return;
                }
                ToastLibUtils.show(result.getAllMessage());
            }
        };

        Observable<BaseResponse> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .pushCoupon(info);
        getRxManager().addObserver(observable,listener);
    }

    public void postLiveCouponAdd(String materialId,String materialName,LivePersonalCouponBean coupon){
        // materialId is sent as a separate argument. The body holds the material name plus the
        // coupon's id and name.
        HashMap<String ,Object> params = new HashMap<>();
        params.put("name",materialName);
        params.put("couponId",coupon.id);
        params.put("couponName",coupon.couponName);
        RxObservableListener listener = new RxObservableListener<BaseResponse>(null) {

            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse result) {

                if (result == null){
                    return;
                }
                if ("0".equals(result.code)){
                    // Success here is separate from completion, which reaches the view through
                    // postLiveCouponAddComplete in onComplete or netError.
                    LiveCouponPresenterImp.this.mView.postLiveCouponAdd();
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                try {
                    netError(responseThrowable);
                }catch (Exception e){
                    responseThrowable.printStackTrace();
                }
            }

            private void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // A network error reports the same completion callback as onComplete. This way the
                // view can end its pending state either way.
                LiveCouponPresenterImp.this.mView.postLiveCouponAddComplete();
            }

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
                LiveCouponPresenterImp.this.mView.postLiveCouponAddComplete();
            }
        };
        Observable<BaseResponse> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .postLiveCouponAdd(materialId,params);
        getRxManager().addObserver(observable,listener);
    }

    public void getLiveCouponByBatchNumber(String number) {

        // Unlike the other methods, this listener never toasts on failure.
        RxObservableListener<BaseResponse<LivePersonalCouponBean>> listener = new RxObservableListener<BaseResponse<LivePersonalCouponBean>>(null) {
            @Override
            public void onNext(BaseResponse<LivePersonalCouponBean> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse<LivePersonalCouponBean> result) {
                if (result == null){
                    return;
                }
                // When the code is not "0" or data is null, nothing happens: no view call and no
                // toast.
                if ("0".equals(result.code) && result.data != null){
                    LiveCouponPresenterImp.this.mView.getLiveCouponByBatchNumber(result.data);
                }
            }
        };
        Observable<BaseResponse<LivePersonalCouponBean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getLiveCouponByBatchNumber(number);
        getRxManager().addObserver(observable,listener);
    }

}
