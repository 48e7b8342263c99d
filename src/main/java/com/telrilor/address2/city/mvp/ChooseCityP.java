/*
 * Drives the city-choice screen: each method fills in request parameters, subscribes to a model
 * Observable through getRxManager() and reports the outcome to the view. A response code of "0"
 * counts as success; most other codes show the server message as a toast. Both POI searches answer
 * the view even on a network error, with a null list and hasData false. The map search also
 * reorders its first page so the live-location POI comes first.
 */
package com.telrilor.address2.city.mvp;

import android.text.TextUtils;

import com.telrilor.address2.city.bean.CityBean;
import com.telrilor.address2.city.bean.POIItemBean;
import com.telrilor.address2.city.bean.POISearchBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityP extends ChooseCityContract.AChooseCityP {

    @Override
    public void getCityList(HashMap<String, String> params, boolean isJian) {
        // A null map is replaced so the request still goes out with no filters.
        if (null == params) {
            params = new HashMap<>();
        }
        getRxManager().addObserver(mModel.getCityList(params), new RxObservableListener<BaseResponse<ArrayList<CityBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<ArrayList<CityBean>> response) {
                super.onNext(response);
                // A null response ends here with no view callback or toast, leaving the view as it
                // was.
                if (response == null) {
                    return;
                }
                if ("0".equals(response.getCode())) {
                    // isJian is never sent to the server; it is handed back unchanged with the
                    // list.
                    mView.showCityList(response.getData(), isJian);
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

        });
    }

    @Override
    public void getSearchPOI(String city, HashMap<String, String> params, int pageNo) {
        if (null == params) {
            params = new HashMap<>();
        }
        // These keys are written into the caller's map, so a reused map carries the latest page;
        // the page size is fixed at 25.
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "25");
        if (!TextUtils.isEmpty(city)) {
            try {
                // The keyword is URL-encoded before it goes into params; if the encoding fails the
                // raw text is sent instead. A null or empty city sends no keywords key at all.
                city = URLEncoder.encode(city, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("keywords", city);//城市或者关键词
        }
        getRxManager().addObserver(mModel.getSearchPOI(params), new RxObservableListener<BaseResponse<POISearchBean>>(mView) {

            @Override
            public void onNext(BaseResponse<POISearchBean> response) {
                super.onNext(response);
                if (null == response) {
                    return;
                }
                if ("0".equals(response.getCode())) {
                    // Success with no data is reported like a failure, as a null list and hasData
                    // false, but without a toast.
                    if (response.getData() != null) {
                        mView.showSearchPOI(response.getData().getList(), pageNo, true);
                    } else {
                        mView.showSearchPOI(null, pageNo, false);
                    }

                } else {
                    mView.showSearchPOI(null, pageNo, false);
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // Network errors also call the view with a null list, so server and network
                // failures reach it the same way.
                mView.showSearchPOI(null, pageNo, false);

            }
        });
    }

    @Override
    public void getSearchMapPOI(HashMap<String, String> params,  final int pageIndex) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(25));
        // updateLocationName is read and then removed before the request, so it is never sent;
        // null means no reordering.
        final String updateLocationName = params.get("updateLocationName");
        params.remove("updateLocationName");

        // doOnNext edits the response before the listener's onNext sees it, so showSearchMapPOI
        // receives the reordered list.
        getRxManager().addObserver(mModel.getSearchMapPOI(params).doOnNext(new Consumer<BaseResponse<POISearchBean>>() {
            @Override
            public void accept(BaseResponse<POISearchBean> response) throws Exception {
                if (null == response) {
                    return;
                }
                if (null == response.getData()) {
                    return;
                }
                if (null == updateLocationName) {
                    return;
                }
                // Only page 1 is reordered, and later pages keep the server's order. Example:
                // names [X, Y, Loc, Z] with updateLocationName Loc find index 2, which is removed
                // and reinserted to give [Loc, X, Y, Z]; only the first exact match moves.
                if (1 == pageIndex) {
                    List<POIItemBean> originList = response.getData().getList();
                    if (null != originList) {
                        //将关键字定位搜索结果列表中实时定位的地址到列表顶部
                        int hasLocationPos = -1;
                        for (int i = 0; i < originList.size(); i++) {
                            POIItemBean itemBean = originList.get(i);
                            if (null != itemBean && null != itemBean.getName() && itemBean.getName().equals(updateLocationName)) {
                                hasLocationPos = i;
                                break;
                            }
                        }
                        // Nothing changes when no name matches or the match is already first.
                        if (-1 == hasLocationPos || 0 == hasLocationPos) {
                            return;
                        }
                        // Moving the item in place requires the list from getList() to be
                        // modifiable.
                        POIItemBean remove = originList.remove(hasLocationPos);
                        if (null == remove) {
                            return;
                        }
                        originList.add(0, remove);

                    }
                }
            }
        }), new RxObservableListener<BaseResponse<POISearchBean>>(mView) {

            @Override
            public void onNext(BaseResponse<POISearchBean> response) {
                super.onNext(response);
                if (null == response) {
                    return;
                }
                if ("0".equals(response.getCode())) {
                    if (response.getData() != null) {
                        mView.showSearchMapPOI(response.getData().getList(), pageIndex, true);
                    } else {
                        mView.showSearchMapPOI(null, pageIndex, false);
                    }

                } else {
                    mView.showSearchMapPOI(null, pageIndex, false);
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // As in the keyword search, a network error yields a null list and hasData false.
                mView.showSearchMapPOI(null, pageIndex, false);
            }
        });
    }

    /**
     * <p> 说明： 地址校验
     */
    @Override
    public void addressCheck(HashMap<String, Object> hashMap, final String type, POIItemBean bean) {
        // Starts from the general check, so type "4" and any unrecognised type use it; a null type
        // throws at the first equals.
        Observable observable = mModel.addressCheck(hashMap);
        if (type.equals("4")) {
            observable = mModel.addressCheck(hashMap);
        } else if (type.equals("1") || type.equals("5")) {
            observable = mModel.orderAddressCheck(hashMap);//正餐外卖门店校验地址
        } else if (type.equals("3")) {
            observable = mModel.grouponCheckAddress(hashMap);
        } else if (type.equals("2")) {//超市到家（二合一外卖）
            observable = mModel.takeout2CheckAddress(hashMap);
        }

        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<AddressCheckBean>>(mView) {
            @Override
            public void onNext(BaseResponse<AddressCheckBean> response) {
                super.onNext(response);
                if (null == response) {
                    return;
                }
                if ("0".equals(response.getCode())) {//配送范围内
                    // Only code "0" means in range: the data is passed with isEnable true and
                    // isEnableFlag false.
                    mView.setAddressCheckBean(response.getData(), true, false, bean);
                } else if ("30008".equals(response.getCode())
                        || "1200015".equals(response.getCode())) {
                    // Codes 30008 and 1200015, like 500076 and 102 below, reject the address but
                    // still pass the data with isEnableFlag true and show no toast.
                    mView.setAddressCheckBean(response.getData(), false, true, bean);
                } else if ("500076".equals(response.getCode())//二合一外卖当前地址不在配送范围
                        || "102".equals(response.getCode())) {
                    mView.setAddressCheckBean(response.getData(), false, true, bean);
                } else {
                    // Any other code clears the result with a null bean and both flags false, then
                    // shows the server message.
                    mView.setAddressCheckBean(null, false, false, bean);
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // A network error clears the result the same way but adds no toast of its own.
                mView.setAddressCheckBean(null, false, false, bean);
            }
        });
    }
}
