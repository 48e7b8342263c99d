/*
 * Defines the MVP contract for loading one product's details: the presenter asks the model for an
 * Observable of the wrapped response and reports the outcome to the view through a single
 * showProductInfo call with a success flag.
 */
package com.telrilor.takeout2.productdetails;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsBean;

import io.reactivex.Observable;

public interface ProductDetailContract {


    abstract class AProductDetailP
            extends BasePresenter<IProductDetailM, IProductDetailV> {


        abstract public void getProductInfo(String shopId, String storeId);
    }


    interface IProductDetailM
            extends BaseModel {


        Observable<BaseResponse<ProductDetailsBean>> getProductInfo(String shopId, String storeId);
    }


    interface IProductDetailV
            extends BaseView {

        /**
         * isSussess tells the view whether productDetailsBean holds data; ProductDetailP passes
         * null with false on every failure path.
         */
        void showProductInfo(ProductDetailsBean productDetailsBean, boolean isSussess);
    }

}
