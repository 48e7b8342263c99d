/*
 * MVP contract for the add and edit address screen. The model returns RxJava Observables of
 * BaseResponse for each backend call, and the abstract presenter is typed on both model and view.
 * The view receives results as success flags plus payloads. Parameters such as isSaveAndUse and
 * queryType appear both on a presenter method and on the matching view callback.
 */
package com.telrilor.address2.addnew;

import com.telrilor.address.bean.ConsigneesBean;
import com.telrilor.address2.city.bean.POIItemBean;
import com.telrilor.address2.city.bean.POISearchBean;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.CopyAddress;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface AddNewAddressContract {
    interface IAddNewAddressV extends BaseView {
        void addressReset(String message);

        void addressAdd(boolean success, String message);

        void addressUpdate(boolean success, AddressBean addressBean, String message);

        /**
         * Carries the addressId back so the view knows which address the result concerns.
         */
        void addressDelete(Boolean success, String addressId, String message);

        void getAddress(Boolean success, AddressBean address);

        void getCopyAddress(Boolean success, CopyAddress data, boolean isSaveAndUse);

        /**
         * Delivers the check result together with the check and out-of-range flags, the location
         * flag and the current location, all in one call.
         */
        void setAddressCheckBean(AddressCheckBean addressCheckBean, Boolean isCheckAddress, Boolean isOutRange, boolean shouldLocation, POIItemBean currentLocation);

        void setAddressLable(Boolean success, List<String> data);

        void setConsignees(Boolean success, List<ConsigneesBean> consignees);

        void setPOISearchBean(POISearchBean poiSearchBean, int queryType, Boolean isMoveToCenter);
    }

    interface IAddNewAddressM extends BaseModel {
        /**
         * Add, update and delete return a BaseResponse with no payload type, so only its status is
         * available to the caller.
         */
        Observable<BaseResponse> addressAdd(AddressRequest data);

        public Observable<BaseResponse> addressUpdate(AddressRequest data);

        public Observable<BaseResponse> addressDelete(String addressId);

        Observable<BaseResponse<AddressBean>> addressGet(String addressId);

        Observable<BaseResponse<CopyAddress>> addressCopy(String addressId);

        /**
         * Four check endpoints share one parameter map type and the AddressCheckBean result; the
         * presenter exposes a single addressCheck.
         */
        Observable<BaseResponse<AddressCheckBean>> addressCheck(HashMap<String, Object> params);

        Observable<BaseResponse<AddressCheckBean>> orderAddressCheck(HashMap<String, Object> params);

        Observable<BaseResponse<AddressCheckBean>> grouponCheckAddress(HashMap<String, Object> params);

        Observable<BaseResponse<AddressCheckBean>> takeout2CheckAddress(HashMap<String, Object> params);

        Observable<BaseResponse<List<String>>> getAddDddressLable();

        Observable<BaseResponse<List<ConsigneesBean>>> getConsignees();

        public Observable<BaseResponse<POISearchBean>> getSearchMapPOI(HashMap<String, String> params);

        public Observable<BaseResponse<POISearchBean>> getSearchPOI(HashMap<String, String> params);
    }

    abstract class AAddNewAddressP extends BasePresenter<IAddNewAddressM, IAddNewAddressV> {
        /**
         * Add and update are package-private, so only code in this package can implement or call
         * them, unlike the public methods below.
         */
        abstract void addressAdd(AddressRequest data);

        abstract void addressUpdate(AddressRequest data);

        public abstract void addressDelete(String addressId);

        public abstract void addressGet(String addressId);

        public abstract void addressCopy(String addressId, boolean isSaveAndUse);

        public abstract void addressCheck(HashMap<String, Object> params, String currentCity, boolean check, POIItemBean currentLocation);

        public abstract void getAddDddressLable();

        public abstract void getConsignees();

        /**
         * Both presenter search methods take a city and a queryType on top of the parameter map
         * the model needs; queryType comes back in setPOISearchBean.
         */
        public abstract void getSearchMapPOI(String city, HashMap<String, String> params, int queryType);

        public abstract void getSearchPOI(String city, HashMap<String, String> params, int queryType);
    }


}
