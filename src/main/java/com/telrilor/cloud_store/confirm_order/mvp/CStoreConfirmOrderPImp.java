/*
 * Drives the cloud-store order confirmation flow by turning user actions into network requests and
 * routing each reply to a view. Each method builds a parameter map and passes the matching
 * CStoreConfirmOrderMImp observable to the RxManager with an RxObservableListener bound to mView,
 * whose onNext treats response code "0" as success. Results go to one of three view contracts
 * (CStoreConfirmOrderV, CStoreOrderFragmentV or CStoreOrderCouponV), so the attached view must
 * implement whichever contract a method casts mView to or requests through getView. Most failures
 * surface the server message as a toast. checkDelivery and setOrderTime chain into refreshOrder on
 * success, while the coupon, shipping-coupon and consignee actions close the given Activity.
 * Buttons passed in are disabled for the duration of a request and re-enabled in both callbacks.
 */
package com.telrilor.cloud_store.confirm_order.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderCouponBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderTimeBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreSubmitOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.DeleteCloudStoreCartBean;
import com.telrilor.cloud_store.confirm_order.bean.SimpleSkusBean;
import com.telrilor.cloud_store.deductionvoucher.bean.SelectCardsBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认页
 */
public class CStoreConfirmOrderPImp extends CStoreConfirmOrder.CStoreConfirmOrderP {
    /**
     * Loads the full order for the given store, delivery mode and coordinates, and hands it to the
     * view together with isRefresh, which passes through unchanged so the view can tell a first
     * load from a reload.
     */
    @Override
    public void initOrder(int deliveryWay, String storeCode, String longitude, String latitude, Boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("deliveryWay", String.valueOf(deliveryWay));
        // Both the helper and the global share-code check below write into the same map. Because
        // the global value is put afterwards, a non-empty activity share code replaces anything
        // the helper stored under the "shareCode" key.
        ShareCodeUtils.insertShareCodeToMap(map);
        String shareCode = GlobalUser.INSTANCE.activityShareCode;
        if (!TextUtils.isEmpty(shareCode)) {
            map.put("shareCode", shareCode);
        }
        // The listener is built with mView so the base class can apply its own handling before
        // these overrides run. That is why every override calls super first.
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).initOrder(map), new RxObservableListener<BaseResponse<CStoreConfirmOrderBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CStoreConfirmOrderBean> response) {
                super.onNext(response);
                // Only code "0" counts as success. Any other code, including a response with null
                // data, falls to the toast branch.
                if (response != null && TextUtils.equals(response.code, "0")) {
                    ((CStoreConfirmOrder.CStoreConfirmOrderV) mView).initOrder(response.data, isRefresh);
                } else {
                    // A null response has no server message, so a fixed fallback text is shown
                    // instead.
                    if (response != null) {
                        ToastLibUtils.show(response.getAllMessage());
                    } else {
                        ToastLibUtils.show("请求失败");
                    }
                }
            }

            // Network errors add nothing here beyond the base listener's handling, and the view is
            // not notified.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
            }

        });
    }

    /**
     * Removes cart items and returns the server's Boolean result to the view. The tag and
     * isDeleteSame arguments are never sent to the server; they are handed back to the view
     * untouched so it can match the reply to the request that caused it.
     */
    @Override
    public void deleteItems(DeleteCloudStoreCartBean deleteCloudStoreCartBean, String tag, Boolean isDeleteSame) {
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).deleteItems(deleteCloudStoreCartBean), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                super.onNext(response);
                // The view receives response.data as it is, which may be null even when the code
                // is "0".
                if (response != null && TextUtils.equals(response.code, "0")) {
                    ((CStoreConfirmOrder.CStoreConfirmOrderV) mView).deleteItems(response.data, tag, isDeleteSame);
                } else {
                    if (response != null) {
                        ToastLibUtils.show(response.getAllMessage());
                    } else {
                        ToastLibUtils.show("请求失败");
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
            }
        });
    }

    /**
     * Applies a coupon to the order. On success it closes the given Activity, which is presumably
     * the coupon picker, so the caller returns to the previous screen.
     */
    @Override
    public void useCouponList(String couponId, int deliveryWay, String storeCode, final View view, final Activity activity) {
        // The button stays unclickable until a reply or a network error arrives, which blocks a
        // second tap from sending a duplicate request.
        view.setClickable(false);
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("storeCode", storeCode);
        parmas.put("couponId", couponId);
        parmas.put("deliveryWay", deliveryWay);
        // The delivery mode goes into the map as an int, unlike the string values used by
        // initOrder, so the Object-typed map keeps its type for the model call.
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).useCouponList(parmas), new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> response) {
                super.onNext(response);
                // The button is re-enabled before the null check, so it does not stay disabled
                // when the response is null.
                view.setClickable(true);
                if (response == null) {
                    return;
                }
                // A null response returns without a toast or finishing; only a non-null, non-"0"
                // reply shows the server message.
                if (TextUtils.equals("0", response.code)) {
                    activity.finish();
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                view.setClickable(true);
            }
        });
    }
    /**
     * Mirrors useCouponList step for step but calls the shipping-coupon endpoint, so any change to
     * one should be checked against the other.
     */
    @Override
    public void useShippingCouponList(String couponId, int deliveryWay, String storeCode, final View view, final Activity activity) {
        view.setClickable(false);
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("storeCode", storeCode);
        parmas.put("couponId", couponId);
        parmas.put("deliveryWay", deliveryWay);
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).useShippingCouponList(parmas), new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> response) {
                super.onNext(response);
                view.setClickable(true);
                if (response == null) {
                    return;
                }
                // On success the Activity is finished, so nothing after this line in the Activity
                // should rely on staying on screen.
                if (TextUtils.equals("0", response.code)) {
                    activity.finish();
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                view.setClickable(true);
            }
        });
    }

    /**
     * Fetches the coupons available for a store and category and passes them to the coupon view
     * via getView, not by casting mView.
     */
    @Override
    public void getCStoreCouponList(String storeCode, String couponClassify) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("storeCode", storeCode);
        parmas.put("couponClassify", couponClassify);
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).getCStoreCouponList(parmas), new RxObservableListener<BaseResponse<CStoreOrderCouponBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CStoreOrderCouponBean> response) {
                super.onNext(response);
                // Success here depends only on non-null data, not on code "0". A reply with data
                // is shown even if its code signals an error.
                if (response != null && response.data != null) {
                    getView(CStoreConfirmOrder.CStoreOrderCouponV.class).resultCouponList(response.data);
                } else {
                    // The view gets null before the toast, so the coupon list is notified of the
                    // failure in every case.
                    getView(CStoreConfirmOrder.CStoreOrderCouponV.class).resultCouponList(null);
                    ToastLibUtils.show(response != null ? response.getAllMessage() : "请求失败");

                }
            }

            // Network failures also deliver null, so the coupon view gets exactly one
            // resultCouponList call per request on every path.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                getView(CStoreConfirmOrder.CStoreOrderCouponV.class).resultCouponList(null);
            }

        });
    }

    /**
     * Same flow as getCStoreCouponList, but it uses the shipping-coupon endpoint and feeds the
     * same coupon view callback.
     */
    @Override
    public void getCStoreShippingCouponList(String storeCode, String couponClassify) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("storeCode", storeCode);
        parmas.put("couponClassify", couponClassify);
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).getCStoreShippingCouponList(parmas), new RxObservableListener<BaseResponse<CStoreOrderCouponBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CStoreOrderCouponBean> response) {
                super.onNext(response);
                // As with the regular coupon list, only the presence of data decides success.
                if (response != null && response.data != null) {
                    getView(CStoreConfirmOrder.CStoreOrderCouponV.class).resultCouponList(response.data);
                } else {
                    getView(CStoreConfirmOrder.CStoreOrderCouponV.class).resultCouponList(null);
                    ToastLibUtils.show(response != null ? response.getAllMessage() : "请求失败");

                }
            }

            // Delivers null on network failure, matching the regular coupon list.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                getView(CStoreConfirmOrder.CStoreOrderCouponV.class).resultCouponList(null);
            }

        });
    }

    /**
     * Reloads the order after a change made elsewhere, such as a delivery check or a new delivery
     * time. Unlike initOrder, it sends no delivery mode and does not run ShareCodeUtils, so the
     * server works from its own stored state for those.
     */
    @Override
    public void refreshOrder(String storeCode, String longitude, String latitude) {
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // The share code is still attached when it is non-empty, so a refreshed order keeps the
        // same activity context as the first load.
        String shareCode = GlobalUser.INSTANCE.activityShareCode;
        if (!TextUtils.isEmpty(shareCode)) {
            map.put("shareCode", shareCode);
        }
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).refreshOrder(map), new RxObservableListener<BaseResponse<CStoreConfirmOrderBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CStoreConfirmOrderBean> response) {
                super.onNext(response);
                if (response != null && TextUtils.equals(response.code, "0")) {
                    // Any exception thrown by the view while applying the refreshed order is
                    // caught and printed, so it never reaches the Rx listener.
                    try {
                        getView(CStoreConfirmOrder.CStoreConfirmOrderV.class).refreshOrder(response.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (response != null) {
                        ToastLibUtils.show(response.getAllMessage());
                    } else {
                        ToastLibUtils.show("请求失败");
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
            }

        });
    }

    /**
     * Requests a simplified SKU list for the store and passes it to the confirm-order view.
     */
    @Override
    public void simpleSkus(String storeCode) {
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        // The type is always sent as the fixed string "1"; callers cannot change it.
        map.put("type", "1");
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).simpleSkus(map), new RxObservableListener<BaseResponse<SimpleSkusBean>>(mView) {
            @Override
            public void onNext(BaseResponse<SimpleSkusBean> response) {
                super.onNext(response);
                if (response != null && TextUtils.equals(response.code, "0")) {
                    // As in refreshOrder, exceptions from the view are caught and only printed.
                    try {
                        ((CStoreConfirmOrder.CStoreConfirmOrderV) mView).simpleSkus(response.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (response != null) {
                        ToastLibUtils.show(response.getAllMessage());
                    } else {
                        ToastLibUtils.show("请求失败");
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
            }

        });
    }

    /**
     * 校验配送方式，通过后刷新订单
     */

    @Override
    public void checkDelivery(final String storeCode, final int deliveryWay, final String lon, final String lat) {
        // A raw map is used so that string values for the coordinates and the stringified delivery
        // mode can share it.
        Map map = new HashMap();
        map.put("storeCode", storeCode);
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("deliveryWay", "" + deliveryWay);
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).checkDelivery(map), new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> response) {
                super.onNext(response);
                // A passing check triggers refreshOrder with the same store and coordinates, so
                // the order shown is reloaded only after the server accepts the delivery mode.
                if (response != null && TextUtils.equals("0", response.code)) {
                    refreshOrder(storeCode, lon, lat);
                } else {
                    ToastLibUtils.show(response != null ? response.getAllMessage() : "请求失败");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
            }
        });
    }

    /**
     * Loads the delivery time slots for a store. Only the store code is sent; deliveryWay stays on
     * the client and is returned to the fragment view with the list.
     */
    @Override
    public void getOrderTimeList(String storeCode, final int deliveryWay) {
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);

        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).getOrderTimeList(map), new RxObservableListener<BaseResponse<List<CStoreOrderTimeBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<CStoreOrderTimeBean>> response) {
                super.onNext(response);
                if (response == null) {
                    return;
                }
                // A null response returns silently, with no toast.
                if (TextUtils.equals("0", response.code)) {
                    ((CStoreConfirmOrder.CStoreOrderFragmentV) mView).showOrderTimeList(response.data, deliveryWay);
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
            }
        });
    }

    /**
     * Saves the chosen expected receive time for the store and delivery mode. The coordinates are
     * not sent with it; they are kept only for the follow-up refresh.
     */
    @Override
    public void setOrderTime(String storeCode, int deliveryWay, String expectReceiveTime, final String lon, final String lat) {
        Map map = new HashMap();
        map.put("storeCode", storeCode);
        map.put("deliveryWay", "" + deliveryWay);
        map.put("expectReceiveTime", expectReceiveTime);
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).setOrderTime(map), new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> response) {
                super.onNext(response);
                // On success the order is reloaded so prices and times reflect the new slot.
                if (response != null && TextUtils.equals("0", response.code)) {
                    refreshOrder(storeCode, lon, lat);
                } else {
                    ToastLibUtils.show(response != null ? response.getAllMessage() : "请求失败");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
            }
        });
    }

    /**
     * Saves the recipient name and mobile number for the store's order, then closes the given
     * Activity on success.
     */
    @Override
    public void updateConsigneeInfo(final Activity activity, String name, String mobile, String storeCode) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("storeCode", storeCode);
        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).updateConsigneeInfo(map), new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> response) {
                super.onNext(response);
                if (response != null && TextUtils.equals("0", response.code)) {
                    activity.finish();
                } else {
                    ToastLibUtils.show(response != null ? response.getAllMessage() : "请求失败");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
            }
        });
    }

    /**
     * Places the order. It reports the outcome to the fragment view through submitSuccess on every
     * path, true with the result data on success and false with null otherwise, so the view can
     * always clear its submitting state.
     */
    @Override
    public void submitOrder(int deliveryWay, String storeCode, ArrayList<SelectCardsBean> selectCards, final View view) {
        // The view may be null, so every clickability change is guarded.
        if (view != null) {
            view.setClickable(false);
        }
        Map map = new HashMap();
        map.put("deliveryWay", "" + deliveryWay);
        map.put("storeCode", storeCode);
        // Selected cards are put in the map as a list object, and only when at least one is
        // present. An empty or null list leaves the key out entirely.
        if (selectCards != null && selectCards.size() > 0) {
            map.put("selectCards", selectCards);
        }

        // The share code is attached only when non-empty, as in initOrder and refreshOrder.
        String shareCode = GlobalUser.INSTANCE.activityShareCode;
        if (!TextUtils.isEmpty(shareCode)) {
            map.put("shareCode", shareCode);
        }

        getRxManager().addObserver(getModel(CStoreConfirmOrderMImp.class).submitOrder(map), new RxObservableListener<BaseResponse<CStoreSubmitOrderBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CStoreSubmitOrderBean> response) {
                super.onNext(response);
                if (view != null) {
                    view.setClickable(true);
                }
                // Code "40004" is routed to storeClosed; every other failure code goes to
                // errorDialogTips with the code. Either way, submitSuccess(false, null) follows
                // the specific handler.
                if (response != null && TextUtils.equals("0", response.code)) {
                    ((CStoreConfirmOrder.CStoreOrderFragmentV) mView).submitSuccess(true, response.data);
                } else {
                    //商店休息ui处理
                    if (response != null && TextUtils.equals("40004", response.code)) {
                        ((CStoreConfirmOrder.CStoreOrderFragmentV) mView).storeClosed(response.getAllMessage());
                    } else if (response != null) {
                        ((CStoreConfirmOrder.CStoreOrderFragmentV) mView).errorDialogTips(response.getAllMessage(), response.code);
                    }
                    ((CStoreConfirmOrder.CStoreOrderFragmentV) mView).submitSuccess(false, null);
                }
            }

            // Network failures skip both dialogs but still re-enable the button and report
            // submitSuccess(false, null).
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                if (view != null) {
                    view.setClickable(true);
                }
                ((CStoreConfirmOrder.CStoreOrderFragmentV) mView).submitSuccess(false, null);
            }

        });
    }

}
