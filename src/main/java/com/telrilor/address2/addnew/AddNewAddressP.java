/*
 * Presenter for the add/edit address screen that sends every address request through mModel and
 * reports each result to mView. Each method registers an observable with getRxManager() along with
 * a listener, so the call is subscribed and its lifetime is tied to the presenter. Response code
 * "0" means success. Other codes, null responses and network errors become failure callbacks,
 * usually with null data. The methods share only mModel and mView, so they can be called in any
 * order and do not depend on each other.
 */
package com.telrilor.address2.addnew;

import android.text.TextUtils;

import com.telrilor.address.bean.ConsigneesBean;
import com.telrilor.address2.city.bean.POIItemBean;
import com.telrilor.address2.city.bean.POISearchBean;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.CopyAddress;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class AddNewAddressP extends AddNewAddressContract.AAddNewAddressP  {

    @Override
    void addressAdd(AddressRequest params) {
        getRxManager().addObserver(mModel.addressAdd(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only addressAdd and addressUpdate still call the view when the response is null,
                // reporting failure with an empty message. The other methods return silently on
                // null.
                if (baseResponse!=null && "0".equalsIgnoreCase(baseResponse.code)){
                    mView.addressAdd(true,baseResponse.getAllMessage());
                }else if (baseResponse!=null && "100002".equalsIgnoreCase(baseResponse.code)){
                    // Code "100002" goes to addressReset with the server message instead of
                    // producing a success or failure result. addressUpdate does the same.
                    mView.addressReset(baseResponse.getAllMessage());
                }else {
                    mView.addressAdd(false, baseResponse!=null?baseResponse.getAllMessage():"");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                // A network error reports failure with a null message, whereas a server rejection
                // carries getAllMessage().
                mView.addressAdd(false,null);
            }
        });
    }

    @Override
    void addressUpdate(AddressRequest params) {
        // The bean is filled from the request before sending so that on success the view receives
        // the submitted values. The response body is never read for it, and the request itself
        // sends params, not this bean.
        final AddressBean addressBean= new AddressBean();
        addressBean.setId(params.id);
        addressBean.setAreaCode(params.areaCode);
        addressBean.setConsignee(params.consignee);
        addressBean.setLatitude(params.latitude);
        addressBean.setLongitude(params.longitude);
        addressBean.setSex(params.sex);
        addressBean.setLabel(params.label);
        addressBean.setDetailShortName(params.detailShortName);
        addressBean.setPhone(params.phone);
        addressBean.setRoomNumber(params.roomNumber);
        addressBean.setAreaName(params.adName);
        addressBean.setCityName(params.cityName);
        addressBean.setProvinceName(params.provinceName);
        addressBean.setIsDefault(params.isDefault);
        addressBean.setDetail(params.detail);
        // Province and city codes come from areaCode through StringUtils. If either call throws,
        // the exception is only printed, the bean lacks those codes, and the update is still sent.
        try {
            String areaCode = params.areaCode;

            String provinceCode =  StringUtils.getProvinceCodeByAreaCode(areaCode);
            String cityCode =  StringUtils.getCityCodeByAreaCode(areaCode);

            addressBean.setProvinceCode(provinceCode);
            addressBean.setCityCode(cityCode);
        }catch (Exception e){
            e.printStackTrace();
        }

        getRxManager().addObserver(mModel.addressUpdate(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse!=null && "0".equalsIgnoreCase(baseResponse.code)){
                    // addressBean is captured by this listener. Only the success path hands it
                    // over; every failure path passes null.
                    mView.addressUpdate(true,addressBean,baseResponse.getAllMessage());
                }else if (baseResponse!=null && "100002".equalsIgnoreCase(baseResponse.code)){
                    mView.addressReset(baseResponse.getAllMessage());
                }else {
                    mView.addressUpdate(false,null, baseResponse!=null?baseResponse.getAllMessage():"");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.addressUpdate(false,null,null);
            }
        });
    }

    @Override
    public void addressDelete(final String id) {
        getRxManager().addObserver(mModel.addressDelete(id), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // A null response ends here without any view callback, so the view receives no
                // result at all for it.
                if(baseResponse==null){
                    return;
                }
                if("0".equals(baseResponse.getCode())){
                    mView.addressDelete(true,id,baseResponse.getAllMessage());
                }else{
                    mView.addressDelete(false,id,baseResponse.getAllMessage());
                    // A rejected delete both reports to the view and shows the server message as a
                    // toast.
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.addressDelete(false,id,null);
            }
        });
    }

    @Override
    public void addressGet(String addressId) {
        getRxManager().addObserver(mModel.addressGet(addressId), new RxObservableListener<BaseResponse<AddressBean>>(mView) {
            @Override
            public void onNext(BaseResponse<AddressBean> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse==null){
                    return;
                }
                if("0".equals(baseResponse.getCode())){
                    mView.getAddress(true,baseResponse.getData());
                }else{
                    // Rejection and network failure both pass null data, so the view cannot tell
                    // them apart.
                    mView.getAddress(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.getAddress(false,null);
            }
        });
    }

    @Override
    public void addressCopy(String orderCode, final boolean isShowNoCopyTips) {
        // isShowNoCopyTips is not used here. It is passed unchanged into every getCopyAddress
        // callback, including failures.
        getRxManager().addObserver(mModel.addressCopy(orderCode), new RxObservableListener<BaseResponse<CopyAddress>>(mView) {
            @Override
            public void onNext(BaseResponse<CopyAddress> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse==null){
                    return;
                }
                if("0".equals(baseResponse.getCode())){
                    mView.getCopyAddress(true,baseResponse.data,isShowNoCopyTips);
                }else{
                    mView.getCopyAddress(false,null,isShowNoCopyTips);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.getCopyAddress(false,null,isShowNoCopyTips);
            }
        });
    }

    @Override
    public void getAddDddressLable() {
        getRxManager().addObserver(mModel.getAddDddressLable(), new RxObservableListener<BaseResponse<List<String>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<String>> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse==null){
                    return;
                }
                if("0".equals(baseResponse.getCode())){
                    mView.setAddressLable(true,baseResponse.data);
                }else{
                    mView.setAddressLable(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.setAddressLable(false,null);
            }
        });
    }

    @Override
    public void getConsignees() {
        getRxManager().addObserver(mModel.getConsignees(), new RxObservableListener<BaseResponse<List<ConsigneesBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<ConsigneesBean>> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse==null){
                    return;
                }
                if("0".equals(baseResponse.getCode())){
                    mView.setConsignees(true,baseResponse.data);
                }else{
                    mView.setConsignees(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.setConsignees(false,null);
            }
        });
    }

    @Override
    public void getSearchMapPOI(String cityName, HashMap<String, String> map, final int pageNo) {
        // A null map is replaced. A non-null map is modified in place, so the caller's map ends up
        // holding keywords, pageNo and pageSize.
        if (map==null){
            map=new HashMap<>();
        }
        if (!TextUtils.isEmpty(cityName)){
            // The city name is URL-encoded as UTF-8, which every Java runtime supports, so the
            // catch is not reached in practice. An empty cityName leaves any keywords entry
            // already in the map untouched.
            try {
                cityName= URLEncoder.encode(cityName,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("keywords",cityName);
        }
        // For pageNo 2 the map gets pageNo "2" and pageSize "25". pageNo is also captured so the
        // callback can tell the view which page the result belongs to.
        map.put("pageNo",String.valueOf(pageNo));
        map.put("pageSize",String.valueOf(25));
        getRxManager().addObserver(mModel.getSearchMapPOI(map), new RxObservableListener<BaseResponse<POISearchBean>>(mView) {
            @Override
            public void onNext(BaseResponse<POISearchBean> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse==null){
                    return;
                }
                if("0".equals(baseResponse.getCode())){
                    mView.setPOISearchBean(baseResponse.getData(),pageNo,true);
                }else{
                    mView.setPOISearchBean(null,pageNo,false);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.setPOISearchBean(null,pageNo,false);
            }

            // Both POI searches give their listener the same tag string.
            @Override
            public String getTag() {
                return "recommendAddressTag";
            }
        });
    }

    @Override
    public void getSearchPOI(String shopId, HashMap<String, String> map, final int pageNo) {
        if (map==null){
            map=new HashMap<>();
        }
        // The parameters match getSearchMapPOI, except that the keyword comes from shopId. The
        // keys differ, so the order of the puts does not matter.
        map.put("pageNo",pageNo+"");
        map.put("pageSize",25+"");
        if (!TextUtils.isEmpty(shopId)){
            try {
                shopId= URLEncoder.encode(shopId,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("keywords",shopId);
        }

        getRxManager().addObserver(mModel.getSearchPOI(map), new RxObservableListener<BaseResponse<POISearchBean>>(mView) {
            @Override
            public void onNext(BaseResponse<POISearchBean> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse==null){
                    return;
                }
                if("0".equals(baseResponse.getCode())){
                    mView.setPOISearchBean(baseResponse.getData(),pageNo,true);
                }else{
                    mView.setPOISearchBean(null,pageNo,false);
                    // Unlike the map search, a rejection here also shows the server message as a
                    // toast.
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.setPOISearchBean(null,pageNo,false);
            }

            @Override
            public String getTag() {
                return "recommendAddressTag";
            }
        });
    }

    @Override
    public void addressCheck(HashMap<String, Object> map,String from,final boolean isEdit,final POIItemBean poiItemBean) {
        // The default is the plain addressCheck observable, kept when from is "4" or any unlisted
        // value. The branches replace it for "1" or "5", "3" and "2". from must be non-null
        // because equals is called on it.
        Observable<BaseResponse<AddressCheckBean>> subject = mModel.addressCheck(map);
        if(from.equals("4")){
            subject = mModel.addressCheck(map);
        }else if(from.equals("1")||from.equals("5")){
            subject = mModel.orderAddressCheck(map);
        }else if(from.equals("3")){
             subject = mModel.grouponCheckAddress(map);
        }else if(from.equals("2")){
            subject = mModel.takeout2CheckAddress(map);
        }

        getRxManager().addObserver(subject, new RxObservableListener<BaseResponse<AddressCheckBean>>(mView) {
            @Override
            public void onNext(BaseResponse<AddressCheckBean> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse==null){
                    return;
                }
                if("0".equals(baseResponse.getCode())){
                    // The arguments after the data are the success flag and a second flag that is
                    // set only for the codes listed below. isEdit and poiItemBean are then echoed
                    // back unchanged.
                    mView.setAddressCheckBean(baseResponse.getData(),true,false,isEdit,poiItemBean);
                }else{
                    // these codes still pass the returned data on, flagged separately
                    if("30008".equals(baseResponse.getCode())
                            ||"1200015".equals(baseResponse.getCode())
                            ||"500076".equals(baseResponse.getCode())
                            ||"102".equals(baseResponse.getCode())
                    ) {
                        mView.setAddressCheckBean(baseResponse.getData(), false, true, isEdit, poiItemBean);
                    }else {
                        // Any other code drops the data and also shows the server message as a
                        // toast.
                        mView.setAddressCheckBean(null,false,false,isEdit,poiItemBean);
                        ToastLibUtils.show(baseResponse.getAllMessage());
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                // A network failure sends the same callback as a generic rejection, but without
                // the toast.
                mView.setAddressCheckBean(null,false,false,isEdit,poiItemBean);
            }
        });
    }
}
