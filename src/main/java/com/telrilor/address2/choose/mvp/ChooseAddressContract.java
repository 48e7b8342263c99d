/*
 * Defines the address-choosing screen in three roles: a view that receives results, a model that
 * returns Observables of BaseResponse wrappers, and an abstract presenter bound to both through
 * BasePresenter's type parameters. Presenter methods return void and report back only through the
 * view callbacks. The list loads take a pageNo that the model methods never receive, so the
 * presenter must carry it through and hand it back to the view itself.
 */
package com.telrilor.address2.choose.mvp;

import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressTipsBean;
import com.telrilor.library.commons.bean.address.CloudAddressBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ChooseAddressContract {
    interface ChooseAddressV extends BaseView {
        void showO2OAddressList(SelectAddressBean selectAddressBean);

        /**
         * code is true only when the server code was "0"; pageNo is the value given to the
         * presenter, returned unchanged so the view knows which page the data belongs to.
         */
        void showAddressList(ArrayList<AddressBean> data, int pageNo, boolean code);

        void showCloudAddressList(List<AddressBean> data, int pageNo, boolean code);

        void showAddressTips(AddressTipsBean addressTipsBean);

        void addressDelete(Boolean code, String addressId, String msg);

        void onSuccessSelectAddress();

        /**
         * isCheckSuccess and isCheckError are never both true; both false means an unlisted code
         * or a network failure, and then data is null. addressBean is the address the check was
         * requested for, passed back unchanged.
         */
        void setAddressCheckBean(AddressCheckBean data, Boolean isCheckSuccess, Boolean isCheckError, AddressBean addressBean);
    }


    interface ChooseAddressM extends BaseModel {
        Observable<BaseResponse<SelectAddressBean>> getO2OSelectAddress(HashMap<String, String> map);


        Observable<BaseResponse<AddressTipsBean>> getAddressTips(int editType);

        Observable<BaseResponse<ArrayList<AddressBean>>> getSelectAddress(HashMap<String, String> map);

        Observable<BaseResponse<CloudAddressBean>> getCloudAddress(HashMap<String, String> map);


        Observable<BaseResponse> addressDelete(String addressId);

        Observable<BaseResponse> saveSelectAddress(Map<String, String> map);

        Observable<BaseResponse> saveCloudAddress(Map<String, String> map);

        /**
         * The four check methods share one request map type and one AddressCheckBean response, so
         * the presenter can swap between them freely.
         */
        Observable<BaseResponse<AddressCheckBean>> addressCheck(HashMap<String, Object> map);

        Observable<BaseResponse<AddressCheckBean>> orderAddressCheck(HashMap<String, Object> map);

        Observable<BaseResponse<AddressCheckBean>> grouponCheckAddress(HashMap<String, Object> map);

        Observable<BaseResponse<AddressCheckBean>> takeout2CheckAddress(HashMap<String, Object> map);

    }

    abstract class ChooseAddressP extends BasePresenter<ChooseAddressM, ChooseAddressV> {
        public abstract void getO2OSelectAddress(HashMap<String, String> map);


        public abstract void getAddressTips(int editType);

        public abstract void getSelectAddress(HashMap<String, String> map, int pageNo);

        public abstract void getCloudAddress(HashMap<String, String> map, int pageNo);

        public abstract void addressDelete(String addressId);

        public abstract void saveSelectAddress(String receiverId);

        public abstract void saveCloudAddress(String addressId, String storeCode);

        /**
         * orderType only picks the check endpoint, and addressBean is never sent to the server,
         * only handed back to the view with the result.
         */
        public abstract void addressCheck(HashMap<String, Object> map, AddressBean addressBean, String orderType);

    }
}
