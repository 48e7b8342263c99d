/*
 * Presenter for the e-card detail screen that turns the model's Observables into view updates.
 * Loading a product is a two-step chain: getProductInfo fetches the product and then always calls
 * checkIsVip. It passes the first product and true on success, or null and false on any failure,
 * so the view receives one setProductInfo call that carries both results. editEcardProductNum
 * posts a quantity and discount choice and reports the outcome through setEcardDiscountInfo. Every
 * request is registered with the presenter's RxManager, and its tag is its method name.
 */
package com.telrilor.productdetail.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.productdetail.bean.StaffDiscountBean;
import com.telrilor.productdetail.presenter.interfaces.EcardDetailInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcardDetailP extends EcardDetailInterface.EcardDetailInterfaceP{


    @Override
    public void getProductInfo(String mpId) {
        Map<String, String> params = new HashMap<>();
        params.put("mpId",mpId);
        // areaCode is read from preferences and is sent as an empty string when none is stored.
        params.put("areaCode", PreferencesUtils.getString("areaCode",""));
        getRxManager().addObserver(mModel
                        .getProductInfo(params), new
                RxObservableListener<BaseResponse<List<ProductBean>>>(mView) {

                    @Override
                    public void onNext(BaseResponse<List<ProductBean>> listBaseResponse) {
                        // Success requires code "0" and a non-empty list, and only the first
                        // product is passed on.
                        if(listBaseResponse != null && "0".equals(listBaseResponse.code)  && listBaseResponse.data!= null
                                && !listBaseResponse.data.isEmpty()){
                            checkIsVip(listBaseResponse.data.get(0),true);
                        }else{
                            // A failed response still runs the VIP check with a null product, so
                            // the view is updated anyway.
                            checkIsVip(null,false);
                            if(listBaseResponse != null){
                                ToastLibUtils.show(listBaseResponse.message);
                            }
                        }
                    }
                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        // After the base handling, network errors take the same path as a failed
                        // response.
                        checkIsVip(null,false);
                    }
                    @Override
                    public String getTag() {
                        return "getProductInfo";
                    }
                });
    }

    @Override
    public void checkIsVip(ProductBean productBean,boolean isRequestError) {
        getRxManager().addObserver(mModel
                        .checkIsVip(GlobalUser.INSTANCE.getMemberId()), new
                RxObservableListener<BaseResponse<Integer>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Integer> baseResponse) {
                        if(baseResponse != null && "0".equals(baseResponse.code)){
                            // On code "0" the view receives the server's VIP value and true.
                            // Otherwise it receives 0 and false, so a code "1" response gives
                            // setProductInfo(product, 0, flag, false) plus a toast.
                            mView.setProductInfo(productBean,baseResponse.data,isRequestError,true);
                        }else{
                            mView.setProductInfo(productBean,0,isRequestError,false);
                            if(baseResponse!= null){
                                ToastLibUtils.show(baseResponse.message);
                            }
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        // Network errors report a VIP value of 0 and false, with the same product
                        // and flag.
                        mView.setProductInfo(productBean,0,isRequestError,false);
                    }

                    @Override
                    public String getTag() {
                        return "checkIsVip";
                    }
                });
    }


    @Override
    public void editEcardProductNum(String mpId, int num,String useDiscount,String rawRecommend) {
        Map<String, String> params = new HashMap<>();
        // itemType is fixed at "2", and num is sent as its decimal string, so 3 becomes "3".
        params.put("itemType","2");
        params.put("mpId",mpId);
        params.put("num",num+ "");
        params.put("rawRecommend",rawRecommend);
        params.put("useDiscount",useDiscount);
        getRxManager().addObserver(mModel
                        .editEcardProductNum(params), new
                RxObservableListener<BaseResponse<StaffDiscountBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<StaffDiscountBean> baseResponse) {
                        // Success needs code "0" and a non-null bean. The useDiscount and num from
                        // the request are handed back to the view along with the result.
                        if(baseResponse != null && "0".equals(baseResponse.code) && baseResponse.data!= null){
                            mView.setEcardDiscountInfo(baseResponse.data,useDiscount,true,num);
                        }else{
                            if(baseResponse!= null){
                                ToastLibUtils.show(baseResponse.message);
                                mView.setEcardDiscountInfo(null,useDiscount,false,num);
                            }
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        // Network errors report failure to the view with a null discount bean.
                        mView.setEcardDiscountInfo(null,useDiscount,false,num);
                    }

                    @Override
                    public String getTag() {
                        return "editEcardProductNum";
                    }
                });
    }

}
