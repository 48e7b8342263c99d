/*
 * Declares the three roles of the cloud-store selection screen. The model builds RxJava
 * Observables for the store list, the user's cloud-store addresses, the cart items that would fail
 * after a store switch, and the cart reset. The presenter starts these calls, and the view
 * receives their outcomes. Callers invoke presenter methods, which subscribe to the model and
 * report back through the view callbacks.
 */
package com.telrilor.cloud_store.selectstore.mvp;

import com.telrilor.cloud_store.selectstore.bean.CloudStoreBean;
import com.telrilor.cloud_store.selectstore.bean.CloudStoreFailureBean;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public interface CloudStoreContract {
    interface CloudStoreM extends BaseModel {
        /**
         * The implementation leaves zero coordinates and empty codes out of the request; pageNum
         * and pageSize are always sent.
         */
        Observable<BaseResponse<CloudStoreBean>> getStores(Double latitude, Double longitude,
                                                           int pageNum, int pageSize, String cityCode, String areaCode, String addressId);


        /**
         * 获取我的云仓地址
         */
        Observable<BaseResponse<SelectAddressBean>> getMyCloudStoreAddress(HashMap<String, String> params);

        /**
         * 查询购物车中商品切换商店后是否有差异
         */
        Observable<BaseResponse<CloudStoreFailureBean>> getFailureProducts(Map<String, String> params);

        /**
         * 购物车中切换门店重置
         */
        Observable<BaseResponse<Object>> cartSync(Map<String, String> params);
    }

    interface CloudStoreV extends BaseView {
        /**
         * isRefresh is echoed from the request so the view can tell which kind of load finished;
         * data may be null when isSuccess is false.
         */
        void showStoreList(boolean isRefresh, boolean isSuccess, CloudStoreBean data);

        /**
         * 展示云仓选择地址列表
         */
        void showCloudStoreAddressList(SelectAddressBean data, boolean needCheckBox);


        /**
         * Both shops are passed back unchanged from getFailureProducts, so the view knows which
         * switch the result belongs to.
         */
        void showFailureProducts(boolean isSuccess, CloudStoreFailureBean data, CloudStoreItemBean oldSelectShop, CloudStoreItemBean newSelectShop);

        void cartSyncSuccess(boolean isSuccess, CloudStoreItemBean oldSelectShop, CloudStoreItemBean newSelectShop);
    }

    abstract class CloudStoreP extends BasePresenter2 {
        /**
         * 获取门店列表
         */
        public abstract void getStores(boolean isRefresh, Double latitude, Double longitude,
                                       int pageNum, int pageSize, String cityCode, String areaCode, String addressId);

        /**
         * 获取我的云仓地址列表
         */
        public abstract void getMyCloudStoreAddress(HashMap<String, String> params, boolean needCheckBox);

        /**
         * 获取切换云仓的差异商品
         */
        public abstract void getFailureProducts(String currentSmpId, CloudStoreItemBean oldSelectShop, CloudStoreItemBean newSelectShop);

        /**
         * 购物车中切换门店重置
         */
        public abstract void cartSync(CloudStoreItemBean oldSelectShop, CloudStoreItemBean newSelectShop);
    }
}
