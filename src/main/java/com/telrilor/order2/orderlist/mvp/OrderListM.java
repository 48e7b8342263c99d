/*
 * Builds the network requests behind the order list contract, returning Retrofit Observables from
 * OpenV2RetrofitManager without subscribing to them. Address calls pass the bean straight through,
 * the ad request assembles a query map, and the business-type request adds a flatMap step that
 * finds the caller's preselected type and status in the response before the presenter sees it.
 */
package com.telrilor.order2.orderlist.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.order2.Order2Api;
import com.telrilor.order2.orderlist.beans.BaseResponseList;
import com.telrilor.order2.orderlist.beans.FilterBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

public class OrderListM implements OrderList.OrderListM {

    @Override
    public Observable<BaseResponse<String>> addressSubmit(AddressSubmitBean addressSubmitBean) {
        return OpenV2RetrofitManager.getApiService(Order2Api.class).addressSubmit(addressSubmitBean);
    }

    @Override
    public Observable<BaseResponse<String>> addressShopSubmit(AddressSubmitBean addressSubmitBean) {
        return OpenV2RetrofitManager.getApiService(Order2Api.class).addressShopSubmit(addressSubmitBean);
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getDolphinList(String platform, String platformId, String pageCode, String unit) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("platform", platform);
        queryMap.put("platformId", platformId);
        queryMap.put("pageCode", pageCode);
        // The unit argument is sent under the key adCode.
        queryMap.put("adCode", unit);
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(queryMap);
    }

    @Override
    public Observable<BaseResponseList<List<FilterBean>>> getShopOrderBusinessType(final String selectTypeCode, final String selectStatusCode) {
        // The request always sends this fixed code; the selection codes stay local to the flatMap.
        return OpenV2RetrofitManager.getApiService(Order2Api.class).getShopOrderBusinessType("UNIT_ORDER_APP_PERSONAL_CENTER")
                .flatMap(new Function<BaseResponseList<List<FilterBean>>, ObservableSource<BaseResponseList<List<FilterBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponseList<List<FilterBean>>> apply(BaseResponseList<List<FilterBean>> listBaseResponse) throws Exception {
                        try {
                            // A null, dataless or empty response skips the search and leaves both
                            // positions at 0.
                            if (listBaseResponse != null && listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                                if (!TextUtils.isEmpty(selectTypeCode)) {
                                    for (int i = 0; i < listBaseResponse.getData().size(); i++) {
                                        // The first matching type wins; for example, codes "1",
                                        // "2", "3" with selectTypeCode "2" set TypePosition to 1.
                                        if (listBaseResponse.getData().get(i).typeCode.equals(selectTypeCode)) {
                                            listBaseResponse.TypePosition = i;
                                            break;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(selectStatusCode)) {
                                    // Searches the type at TypePosition, which stays 0 when no
                                    // type matched or no type code was given, so the statuses of
                                    // the first type are searched in that case.
                                    FilterBean bean = listBaseResponse.getData().get(listBaseResponse.TypePosition);
                                    for (int i = 0; i < bean.orderStatus.size(); i++) {
                                        // statusCode is converted to text before the match, and
                                        // the first match sets StatusCodePosition.
                                        if (String.valueOf(bean.orderStatus.get(i).statusCode).equals(selectStatusCode)) {
                                            listBaseResponse.StatusCodePosition = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure during the search, such as a null code or a null status
                            // list, is only printed, and the response is still emitted with
                            // whatever positions were set.
                            e.printStackTrace();
                        }
                        return Observable.just(listBaseResponse);
                    }
                });
    }
}
