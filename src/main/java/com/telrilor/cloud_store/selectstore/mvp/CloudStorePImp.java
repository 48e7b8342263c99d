/*
 * Drives the cloud-store screen by subscribing to CloudStoreMImp calls through the Rx manager and
 * turning each response into one CloudStoreV callback. A response counts as successful only when
 * its code is the string "0". A null response ends without telling the view. Store and address
 * loads report every received response and network error to the view. The failure-product check
 * shows a toast instead. The cart sync reports only on a received response. The old and new shops
 * given to the last two calls are passed back untouched so the view can finish the switch.
 */
package com.telrilor.cloud_store.selectstore.mvp;

import android.text.TextUtils;

import com.telrilor.cloud_store.selectstore.bean.CloudStoreBean;
import com.telrilor.cloud_store.selectstore.bean.CloudStoreFailureBean;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.Map;

public class CloudStorePImp extends CloudStoreContract.CloudStoreP {

    @Override
    public void getStores(final boolean isRefresh, Double latitude, Double longitude, int pageNum, int pageSize, String cityCode, String areaCode, String addressId) {

        // isRefresh is captured by the listener and echoed to showStoreList with the result.
        getRxManager().addObserver(
                getModel(CloudStoreMImp.class).getStores(latitude, longitude, pageNum, pageSize, cityCode, areaCode, addressId),
                new RxObservableListener<BaseResponse<CloudStoreBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<CloudStoreBean> baseResponse) {
                        super.onNext(baseResponse);

                        // Exceptions thrown while showing the list are printed and swallowed.
                        try {
                            // Success needs code "0" and a non-null body; for example, code "0"
                            // with null data is reported as a failure.
                            if (baseResponse != null && "0".equals(baseResponse.code) && baseResponse.data != null) {
                                ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).showStoreList(isRefresh, true, baseResponse.data);
                            } else {
                                ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).showStoreList(isRefresh, false, baseResponse.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // A network error reports failure with no data, so the view still hears
                        // back for this load.
                        super.onNetError(responseThrowable);
                        ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).showStoreList(isRefresh, false, null);
                    }
                });

    }

    /**
     * 获取我的云仓地址列表，未登录时直接展示空列表
     */
    @Override
    public void getMyCloudStoreAddress(HashMap<String, String> params, final boolean needCheckBox) {
        // Logged-out users get an empty list at once, and no request is sent.
        if (!GlobalUser.INSTANCE.isLogin()) {
            ((CloudStoreContract.CloudStoreV) mView).showCloudStoreAddressList(null, needCheckBox);
            return;
        }

        getRxManager().addObserver(getModel(CloudStoreMImp.class).getMyCloudStoreAddress(params),
                new RxObservableListener<BaseResponse<SelectAddressBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<SelectAddressBean> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse == null) {
                            return;
                        }
                        // A non-"0" code or missing data both become a null list, so the view
                        // cannot tell an error from having no addresses.
                        if ("0".equals(baseResponse.getCode())) {
                            if (baseResponse.getData() != null) {
                                ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).showCloudStoreAddressList(baseResponse.getData(), needCheckBox);
                            } else {
                                ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).showCloudStoreAddressList(null, needCheckBox);
                            }
                        } else {
                            ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).showCloudStoreAddressList(null, needCheckBox);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Network errors also show a null list; only a null response leaves the
                        // view without a callback.
                        super.onNetError(responseThrowable);
                        ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).showCloudStoreAddressList(null, needCheckBox);

                    }
                });
    }

    @Override
    public void getFailureProducts(String currentSmpId, final CloudStoreItemBean oldSelectShop, final CloudStoreItemBean newSelectShop) {
        Map<String, String> params = new HashMap<>();
        // Missing shops are sent as empty store codes, so the request always carries both keys;
        // for example, no previous store gives originStoreCode "".
        if (oldSelectShop == null) {
            params.put("originStoreCode", "");
        } else {
            params.put("originStoreCode", oldSelectShop.shopCode);
        }
        if (newSelectShop == null) {
            params.put("targetStoreCode", "");
        } else {
            params.put("targetStoreCode", newSelectShop.shopCode);
        }
        // currentSmpId is optional and is left out when null or empty.
        if (!TextUtils.isEmpty(currentSmpId)){
            params.put("currentSmpId",currentSmpId);
        }
        getRxManager().addObserver(getModel(CloudStoreMImp.class).getFailureProducts(params),
                new RxObservableListener<BaseResponse<CloudStoreFailureBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<CloudStoreFailureBean> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse == null) {
                            return;
                        }
                        if ("0".equals(baseResponse.getCode())) {
                            ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).showFailureProducts(true, baseResponse.data, oldSelectShop, newSelectShop);
                        } else {
                            // A non-"0" code shows the server message as a toast, and the view is
                            // not called.
                            ToastLibUtils.show(baseResponse.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Network errors go only to the base listener; the view gets no callback
                        // here.
                        super.onNetError(responseThrowable);
                    }
                });

    }

    @Override
    public void cartSync(final CloudStoreItemBean oldSelectShop, CloudStoreItemBean newSelectShop) {
        // The keys here are newStore and originStore, not the names used by getFailureProducts;
        // null shops are again sent as empty strings.
        Map<String, String> params = new HashMap<>();
        if (newSelectShop == null) {
            params.put("newStore", "");
        } else {
            params.put("newStore", newSelectShop.shopCode);
        }
        if (oldSelectShop == null) {
            params.put("originStore", "");
        } else {
            params.put("originStore", oldSelectShop.shopCode);
        }
        // The device id is sent as sessionId alongside the store codes.
        params.put("sessionId", RunningEnv.getDeviceId());

        getRxManager().addObserver(getModel(CloudStoreMImp.class).cartSync(params),
                new RxObservableListener<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse == null) {
                            return;
                        }
                        // Both branches call cartSyncSuccess with true, so any non-null response,
                        // whatever its code, is reported to the view as a completed sync.
                        if ("0".equals(baseResponse.getCode())) {
                            ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).cartSyncSuccess(true, oldSelectShop, newSelectShop);
                        } else {
                            ((CloudStoreContract.CloudStoreV) CloudStorePImp.this.mView).cartSyncSuccess(true, oldSelectShop, newSelectShop);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // A network error ends here without calling the view.
                        super.onNetError(responseThrowable);
                    }
                });

    }
}
