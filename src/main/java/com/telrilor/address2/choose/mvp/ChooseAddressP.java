/*
 * Drives the address screen: each public method asks mModel for an Observable, registers it with
 * getRxManager().addObserver together with an RxObservableListener bound to mView, and turns the
 * BaseResponse into exactly one kind of view callback. A response code of "0" counts as success;
 * other codes usually give the view a null or false result plus a toast of getAllMessage(), while
 * network errors give the same result without a toast. The two list loads mark every returned
 * AddressBean with setAilviliable(true) in doOnNext before the listener sees it. mModel and mView
 * come from BasePresenter and must be attached before any method here runs.
 */
package com.telrilor.address2.choose.mvp;

import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressTipsBean;
import com.telrilor.library.commons.bean.address.CloudAddressBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAddressP extends ChooseAddressContract.ChooseAddressP {


    @Override
    public void addressCheck(HashMap<String, Object> map, AddressBean addressBean, String orderType) {
        // This default stays in place for any orderType no branch matches, for example "6", so
        // unknown types fall back to the plain addressCheck endpoint.
        Observable<BaseResponse<AddressCheckBean>> observable = mModel.addressCheck(map);
        // orderType must be non-null because equals is called on it directly; "4" ends up on the
        // same endpoint as the default.
        if (orderType.equals("2")) {
            observable = mModel.takeout2CheckAddress(map);
        } else if (orderType.equals("4")) {
            observable = mModel.addressCheck(map);
        } else if (orderType.equals("3")) {
            observable = mModel.grouponCheckAddress(map);
        } else if (orderType.equals("1") || orderType.equals("5")) {
            observable = mModel.orderAddressCheck(map);
        }
        getRxManager().addObserver(
                observable,
                new RxObservableListener<BaseResponse<AddressCheckBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<AddressCheckBean> baseResponse) {
                        super.onNext(baseResponse);
                        // A null response returns here without any view callback, so the view is
                        // not told about this case.
                        if (baseResponse == null)
                            return;
                        // Three outcomes: code "0" passes the data with the success flag; the four
                        // codes below pass the data with the error flag and no toast; any other
                        // code passes null data with both flags false and shows the server
                        // message.
                        if ("0".equals(baseResponse.getCode())) {
                            mView.setAddressCheckBean(baseResponse.getData(), true, false, addressBean);
                        } else if ("30008".equals(baseResponse.getCode())
                                ||
                                "1200015".equals(baseResponse.getCode())
                                || "500076".equals(baseResponse.getCode())
                                || "102".equals(baseResponse.getCode())
                                ) {
                            mView.setAddressCheckBean(baseResponse.getData(), false, true, addressBean);
                        } else {
                            mView.setAddressCheckBean(null, false, false, addressBean);
                            ToastLibUtils.show(baseResponse.getAllMessage());
                        }

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        // A network failure reports the same both-false result as an unlisted
                        // code, but without a toast.
                        mView.setAddressCheckBean(null, false, false, addressBean);

                    }
                }
        );
    }

    @Override
    public void getO2OSelectAddress(HashMap<String, String> map) {

        getRxManager().addObserver(mModel.getO2OSelectAddress(map),
                new RxObservableListener<BaseResponse<SelectAddressBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<SelectAddressBean> addressBeanBaseResponse) {
                        super.onNext(addressBeanBaseResponse);
                        if (addressBeanBaseResponse == null)
                            return;
                        if ("0".equals(addressBeanBaseResponse.getCode())) {
                            // The view receives null for a success with no data, for any non-"0"
                            // code and for a network error, so showO2OAddressList must accept
                            // null.
                            if (addressBeanBaseResponse.getData() != null) {
                                mView.showO2OAddressList(addressBeanBaseResponse.getData());
                            } else {
                                mView.showO2OAddressList(null);
                            }

                        } else {
                            mView.showO2OAddressList(null);
                            ToastLibUtils.show(addressBeanBaseResponse.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        mView.showO2OAddressList(null);
                    }
                });
    }


    @Override
    public void getSelectAddress(HashMap<String, String> map, final int pageNo) {
        getRxManager().addObserver(mModel.getSelectAddress(map)
                        .doOnNext(baseResponse -> {
                            if (baseResponse != null) {
                                ArrayList<AddressBean> commAddressBeans = baseResponse.getData();
                                if (commAddressBeans != null) {
                                    for (AddressBean addressBean : commAddressBeans) {
                                        addressBean.setAilviliable(true);
                                    }
                                }
                            }
                        }),
                new RxObservableListener<BaseResponse<ArrayList<AddressBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ArrayList<AddressBean>> addressBeanBaseResponse) {
                        super.onNext(addressBeanBaseResponse);
                        if (addressBeanBaseResponse == null)
                            return;
                        if ("0".equals(addressBeanBaseResponse.getCode())) {
                            // On code "0" the data is passed even when null, with code true;
                            // pageNo is echoed unchanged, e.g. a call with pageNo 2 reports page 2
                            // on success and on failure alike.
                            mView.showAddressList(addressBeanBaseResponse.getData(), pageNo, true);
                        } else {
                            mView.showAddressList(null, pageNo, false);
                            ToastLibUtils.show(addressBeanBaseResponse.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        mView.showAddressList(null, pageNo, false);

                    }
                });
    }

    @Override
    public void getCloudAddress(HashMap<String, String> map, final int pageNo) {
        getRxManager().addObserver(mModel.getCloudAddress(map)
                        .doOnNext(baseResponse -> {
                            // Both the response and its data are checked because the beans sit in
                            // CloudAddressBean.list rather than directly in getData().
                            if (baseResponse != null && baseResponse.getData() != null) {
                                List<AddressBean> commAddressBeans = baseResponse.getData().list;
                                if (commAddressBeans != null) {
                                    for (AddressBean addressBean : commAddressBeans) {
                                        addressBean.setAilviliable(true);
                                    }
                                }
                            }
                        }),
                new RxObservableListener<BaseResponse<CloudAddressBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<CloudAddressBean> addressBaseResponse) {
                        super.onNext(addressBaseResponse);
                        if (addressBaseResponse == null)
                            return;
                        // Unlike getSelectAddress, a "0" code with null data counts as a failure
                        // here, so the view gets null with code false and a toast is shown.
                        if ("0".equals(addressBaseResponse.getCode()) && addressBaseResponse.getData() != null) {
                            mView.showCloudAddressList(addressBaseResponse.getData().list, pageNo, true);
                        } else {
                            mView.showCloudAddressList(null, pageNo, false);
                            ToastLibUtils.show(addressBaseResponse.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        mView.showCloudAddressList(null, pageNo, false);

                    }
                });
    }


    @Override
    public void getAddressTips(int editType) {
        getRxManager().addObserver(mModel.getAddressTips(editType),
                new RxObservableListener<BaseResponse<AddressTipsBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<AddressTipsBean> addressTipsBeanBaseResponse) {
                        super.onNext(addressTipsBeanBaseResponse);
                        if (addressTipsBeanBaseResponse == null)
                            return;
                        // Same mapping as getO2OSelectAddress: the view gets null tips for empty
                        // data, any non-"0" code or a network failure.
                        if ("0".equals(addressTipsBeanBaseResponse.getCode())) {
                            if (addressTipsBeanBaseResponse.getData() != null) {
                                mView.showAddressTips(addressTipsBeanBaseResponse.getData());
                            } else {
                                mView.showAddressTips(null);
                            }
                        } else {
                            mView.showAddressTips(null);
                            ToastLibUtils.show(addressTipsBeanBaseResponse.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        mView.showAddressTips(null);
                    }
                });
    }

    @Override
    public void addressDelete(String addressId) {
        getRxManager().addObserver(mModel.addressDelete(addressId),
                new RxObservableListener<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse addressBaseResponse) {
                        super.onNext(addressBaseResponse);
                        if (addressBaseResponse == null)
                            return;
                        if ("0".equals(addressBaseResponse.getCode())) {
                            // The server message is handed to the view on success as well; on
                            // failure it is also shown as a toast, and on a network error the view
                            // gets null instead.
                            mView.addressDelete(true, addressId, addressBaseResponse.getAllMessage());
                        } else {
                            mView.addressDelete(false, addressId, addressBaseResponse.getAllMessage());
                            ToastLibUtils.show(addressBaseResponse.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        mView.addressDelete(false, addressId, null);
                    }
                });
    }

    @Override
    public void saveSelectAddress(String receiverId) {
        // Only receiverId is sent, and the model sends it through RetrofitManager rather than
        // OpenV2RetrofitManager.
        Map<String, String> map = new HashMap<>();
        map.put("receiverId", receiverId);
        getRxManager().addObserver(mModel.saveSelectAddress(map),
                new RxObservableListener<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse addressBaseResponse) {
                        // Unlike the listeners above, this one does not call super.onNext and
                        // overrides no onNetError; the view hears back only through
                        // onSuccessSelectAddress on code "0", and any other code gives just a
                        // toast.
                        if (addressBaseResponse == null)
                            return;
                        if ("0".equals(addressBaseResponse.getCode())) {
                            mView.onSuccessSelectAddress();
                        } else {
                            ToastLibUtils.show(addressBaseResponse.getAllMessage());
                        }
                    }
                });
    }

    @Override
    public void saveCloudAddress(String addressId, String storeCode) {
        Map<String, String> map = new HashMap<>();
        // addressId and storeCode are sent as given, under the keys the cloud save endpoint
        // receives.
        map.put("addressId", addressId);
        map.put("storeCode", storeCode);
        getRxManager().addObserver(mModel.saveCloudAddress(map),
                new RxObservableListener<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse addressBaseResponse) {
                        if (addressBaseResponse == null)
                            return;
                        if ("0".equals(addressBaseResponse.getCode())) {
                            // Success uses the same onSuccessSelectAddress callback as
                            // saveSelectAddress, so the view cannot tell from the callback alone
                            // which save finished.
                            mView.onSuccessSelectAddress();
                        } else {
                            ToastLibUtils.show(addressBaseResponse.getAllMessage());
                        }
                    }
                });
    }

}
