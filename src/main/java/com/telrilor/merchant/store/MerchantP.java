/*
 * Presenter between MerchantM and MerchantActivity: each method subscribes to one model Observable
 * through the Rx manager and turns the response into a view callback. Throughout, a code of "0"
 * marks success. The three store-scoped calls return without any request when the id is empty.
 */
package com.telrilor.merchant.store;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.merchant.bean.StoreInfo;

public class MerchantP extends Merchant.MerchantP {
    @Override
    public void getMerIndexPage(String merchantId) {
        getRxManager().addObserver(mModel.getMerIndexPage(merchantId), new RxObservableListener<BaseResponse<String>>(mView){
            @Override
            public void onNext(BaseResponse<String> result) {
                super.onNext(result);
                // Non-zero codes and null results are dropped with no callback, so the view builds
                // no tabs or fragments in that case.
                if (result!=null&&"0".equals(result.code)){
                    mView.setMerchantHomeShow(result);
                }
            }

        });
    }

    @Override
    public void getCartCount(String loginUt) {
        getRxManager().addObserver(mModel.getCartCount(loginUt), new RxObservableListener<BaseResponse<Integer>>(mView) {
            @Override
            public void onNext(BaseResponse<Integer> result) {
                super.onNext(result);
                // Only code 0 reaches the view. Any other response leaves the cart badge as it
                // was.
                if (result!=null&&"0".equals(result.code)){
                    Integer data = result.getData();
                    mView.initCartNum(data);
                }
            }
        });
    }

    @Override
    public void getProductDetailsMerchantInfo(String merchantId) {
        // With an empty id no request is made, so the header stays unfilled.
        if (TextUtils.isEmpty(merchantId)) {
            return;
        }
        getRxManager().addObserver(mModel.getProductDetailsMerchantInfo(merchantId),
                new RxObservableListener<BaseResponse<StoreInfo>>(mView) {
                    @Override
                    public String getTag() {
                        return "getMerchantInfo";
                    }

                    @Override
                    public void onNext(BaseResponse<StoreInfo> result) {
                        if (result != null) {
                            // isSuccess is true for every response that arrives, even with a
                            // non-zero code; null data is what tells the view there is nothing to
                            // show. False is sent only from onNetError.
                            if ("0".equals(result.code) && result.getData()!=null){
                                mView.showMerchantInfoInfo(true,result.getData(),result.getAllMessage());
                            }else {
                                mView.showMerchantInfoInfo(true,null,result.getAllMessage());
                            }
                        } else {
                            mView.showMerchantInfoInfo(true,null,null);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        mView.showMerchantInfoInfo(false,null,null);
                    }



                });
    }

    @Override
    public void postMerchantFavourite(String merchantId) {
        if (TextUtils.isEmpty(merchantId)) {
            return;
        }
        getRxManager().addObserver(mModel.postMerchantFavourite(merchantId),
                new RxObservableListener<BaseResponse<Boolean>>(mView) {


                    @Override
                    public void onNext(BaseResponse<Boolean> result) {
                        if (result != null) {
                            // Success needs code 0 and non-null data. Anything else reports
                            // failure with the server's message, which the view shows as a toast.
                            if ("0".equals(result.code) && result.getData() != null) {
                                mView.showMerchantFavourite(true,result.data,result.getAllMessage());
                            } else {
                                mView.showMerchantFavourite(false,false,result.getAllMessage());
                            }
                        } else {
                            mView.showMerchantFavourite(false,false,null);
                        }
                    }

                    // A network error reports failure with a null message after the base handling
                    // runs.
                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        mView.showMerchantFavourite(false,false,null);
                    }


                });
    }

    @Override
    public void cancelMerchantFavourite(String merchantId) {
        if (TextUtils.isEmpty(merchantId)) {
            return;
        }
        getRxManager().addObserver(mModel.cancelMerchantFavourite(merchantId),
                new RxObservableListener<BaseResponse<Boolean>>(mView) {


                    @Override
                    public void onNext(BaseResponse<Boolean> result) {
                        if (result != null) {
                            // Result handling is the same as in postMerchantFavourite, so the view
                            // cannot tell a follow reply from an unfollow reply and relies on the
                            // star's current state.
                            if ("0".equals(result.code) && result.getData() != null) {
                                mView.showMerchantFavourite(true,result.data,result.getAllMessage());
                            } else {
                                mView.showMerchantFavourite(false,false,result.getAllMessage());
                            }
                        } else {
                            mView.showMerchantFavourite(false,false,null);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        mView.showMerchantFavourite(false,false,null);
                    }
                });
    }
}
