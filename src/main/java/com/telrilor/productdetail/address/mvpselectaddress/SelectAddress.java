/*
 * Defines the view, model and presenter roles for loading a paged list of saved addresses. The
 * presenter asks the model for one page at a time, and the view receives each page through a
 * single callback.
 */
package com.telrilor.productdetail.address.mvpselectaddress;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.productdetail.address.bean.MyAddress;

import io.reactivex.Observable;

import java.util.List;

public interface SelectAddress {
    interface SelectAddressV extends BaseView {
        /**
         * isSuccess is false only on a network error. list is null when the server reports
         * failure. startItem repeats the page that was requested, so the view can tell a first
         * load from a later one.
         */
        void showAddressList(boolean isSuccess, int startItem, List<MyAddress> list,String message);
    }

    interface SelectAddressM extends BaseModel {
        /**
         * startItem is the page number the presenter counts from 1, and itemsPerPage is the page
         * size.
         */
        Observable<BaseResponse<List<MyAddress>>> getProductDetailsAddressList(String merchantId, int startItem,int itemsPerPage);
    }

    abstract class SelectAddressP extends BasePresenter<SelectAddressM, SelectAddressV> {
        /**
         * 首次获取地址列表
         */
        public abstract void getProductDetailsAddressList(String merchantId);

        /**
         * 加载更多的地址列表
         */
        public abstract void getloadMoreAddress();
    }
}
