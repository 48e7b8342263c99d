/*
 * Declares the contract for an e-card product detail screen, in three parts. The model returns
 * RxJava Observables of BaseResponse for a product lookup by parameter map, an e-card product
 * quantity edit and a VIP check by card number. The view receives product info and staff discount
 * info. The abstract presenter is typed on that model and view, so its implementation calls the
 * model and passes the results to the view.
 */
package com.telrilor.productdetail.presenter.interfaces;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.productdetail.bean.StaffDiscountBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface EcardDetailInterface {
    interface EcardDetailInterfaceM extends BaseModel {

        Observable<BaseResponse<List<ProductBean>>> getProductInfo(Map<String, String> params);

        Observable<BaseResponse<StaffDiscountBean>> editEcardProductNum(Map<String,String> map);
        Observable<BaseResponse<Integer>> checkIsVip(String ecardNo);
    }

    interface EcardDetailInterfaceV extends BaseView {
        void setProductInfo(ProductBean productBean,int requestCode,boolean isCheck,boolean isVip);
        void setEcardDiscountInfo(StaffDiscountBean staffDiscountBean, String ecardNo, boolean ecardProductNumFlage,int number);
    }

    abstract class EcardDetailInterfaceP extends BasePresenter<EcardDetailInterfaceM, EcardDetailInterfaceV> {
        public abstract void getProductInfo(String sku);

        /**
         * The presenter takes number as a String and quantity as an int, while the model takes a
         * single string map.
         */
        public abstract void editEcardProductNum(String number,int quantity,String memberCode,String ecardNo);
        public abstract void checkIsVip(ProductBean productBean,boolean isVip);

    }
}
