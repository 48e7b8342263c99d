/*
 * Groups the three roles of the choose-store screen. The model exposes each network call as an
 * Observable, the presenter subscribes to it, and the view receives the result. Each presenter
 * method pairs with one model call and reports back through one view method, passing false as the
 * status on failure.
 */
package com.telrilor.takeout2.store.mvp;

import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.store.bean.NearStoreBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ChooseStoreContract {
    interface ChooseStoreV extends BaseView{
        /**
         * status is true only on a "0" response code; on every failure the bean passed is null.
         */
        void showStoreList(NearStoreBean bean,boolean status);
        void setLableList(List<String> list,boolean status);
        /**
         * Receives null when the request fails or the response carries no data.
         */
        void showDefaultAddress(AddressBean bean);
    }

    interface ChooseStoreM extends BaseModel{
        //获取附近门店列表
        Observable<BaseResponse<NearStoreBean>> getStoreList(HashMap<String, String> params);
        //获取门店搜索关键词
        Observable<BaseResponse<List<String>>> getLabelList();
        //获取默认收货地址
        Observable<BaseResponse<SelectAddressBean>> getSelectAddress(HashMap<String,String> params);
    }

    abstract class ChooseStoreP extends BasePresenter<ChooseStoreM,ChooseStoreV>{
        //获取附近门店列表
        public abstract void getStoreInfoByLocation(HashMap<String, String> params);
        //获取默认收货地址
        public abstract void getSelectAddress(HashMap<String,String> params);
        //获取附近门店搜索关键词
        public abstract void getLabelList();
    }
}
