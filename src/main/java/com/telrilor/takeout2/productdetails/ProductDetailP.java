/*
 * Loads product details through the model and turns the response into one showProductInfo call on
 * the view. The request is registered with the presenter's Rx manager, and the
 * RxObservableListener built on mView handles both the payload and the network-error path.
 */
package com.telrilor.takeout2.productdetails;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsBean;

public class ProductDetailP extends ProductDetailContract.AProductDetailP {


    @Override
    public void getProductInfo(final String shopId, final String storeId) {
        getRxManager().addObserver(mModel.getProductInfo(shopId, storeId), new RxObservableListener<BaseResponse<ProductDetailsBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ProductDetailsBean> profileVipBaseResponse) {
                // A null response ends processing quietly, so the view gets no callback at all in
                // that case.
                if (profileVipBaseResponse == null) {
                    return;
                }

                // Code "0" is the only success value; any other code shows the server's message as
                // a toast and reports failure with null data.
                if (TextUtils.equals("0", profileVipBaseResponse.getCode())) {
                    mView.showProductInfo(profileVipBaseResponse.getData(), true);
                } else {
                    ToastLibUtils.show(profileVipBaseResponse.getAllMessage());
                    mView.showProductInfo(null, false);
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {

                // The listener's base error handling runs first, then the view receives null with
                // false, matching the non-zero code path.
                super.onNetError(error);

                mView.showProductInfo(null, false);
            }
        });
    }

}
