/*
 * Presenter for the order-confirm screen. It keeps the user's current choices: location, store,
 * coupon, address, phone, times, order type and per-product coupon selections. Whenever one of
 * them changes, it runs the order init request again. Each public setter updates one field and
 * then builds a full InitOrderRequest from all fields, so earlier choices are sent again with
 * every request. Results reach the view through the OrderConfirmV callbacks, with RxManager
 * holding the subscriptions. The expect-time lookups read the stored storeCode, so one of the two
 * location-setting init calls must run before them.
 */
package com.telrilor.takeout2.order.orderconfirm;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.takeout2.order.beans.SendDayBean;
import com.telrilor.takeout2.order.beans.SendTimeBean;
import com.telrilor.takeout2.order.beans.initorder.ExpectTime;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.beans.initorder.SubmitBean;
import com.telrilor.takeout2.order.orderconfirm.bean.InitOrderRequest;
import com.telrilor.takeout2.order.orderconfirm.bean.ProductCouponSelectionListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

public class OrderConfirmP extends OrderConfirm.OrderConfirmP {

    /**
     * Location and store are set by initO2OOrder or initO2OOrderSelfCollection and reused by every
     * later request.
     */
    public double latitude;
    public double longitude;
    public String storeCode;
    public String addressMobile;
    /**
     * These public fields can be preset without sending a request; the next init call includes
     * them.
     */
    public String couponCode;

    public String deliveryAddressId;
    public String expectReceiveTime;

    /**
     * Pick-up window bounds, set only through initO2OPickTimeTime.
     */
    private String expectReceiveDateStart;
    private String expectReceiveDateEnd;
    /**
     * Null after the plain init and "2" after self-collection; the other setters keep whichever
     * value was set last.
     */
    private String orderType;
    public List<ProductCouponSelectionListBean> productCouponSelectionList;

    public void initO2OOrder(double latitude, double longitude, String storeCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.storeCode = storeCode;
        // Clears a self-collection type set earlier, so switching back through this call sends
        // orderType as null.
        this.orderType = null;
        initO2OOrder(new InitOrderRequest(couponCode, deliveryAddressId, expectReceiveTime, latitude, longitude, storeCode,
                addressMobile, expectReceiveDateStart, expectReceiveDateEnd, orderType, productCouponSelectionList));
    }

    /**
     * Same as initO2OOrder, but marks the order as self-collection; the mark stays until
     * initO2OOrder is called again.
     */
    public void initO2OOrderSelfCollection(double latitude, double longitude, String storeCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.storeCode = storeCode;
        this.orderType = "2";
        initO2OOrder(new InitOrderRequest(couponCode, deliveryAddressId, expectReceiveTime, latitude, longitude, storeCode,
                addressMobile, expectReceiveDateStart, expectReceiveDateEnd, orderType, productCouponSelectionList));
    }

    /**
     * Every setter below follows one pattern: store the new value, then send the whole request
     * again with every other field unchanged. For example, after initO2OOrderSelfCollection,
     * calling initO2OOrderCouponCode still sends orderType "2" with the new coupon.
     */
    public void initO2OOrderCouponCode(String couponCode) {
        this.couponCode = couponCode;
        initO2OOrder(new InitOrderRequest(couponCode, deliveryAddressId, expectReceiveTime, latitude, longitude, storeCode,
                addressMobile, expectReceiveDateStart, expectReceiveDateEnd, orderType, productCouponSelectionList));
    }

    public void initO2ODeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
        initO2OOrder(new InitOrderRequest(couponCode, deliveryAddressId, expectReceiveTime, latitude, longitude, storeCode,
                addressMobile, expectReceiveDateStart, expectReceiveDateEnd, orderType, productCouponSelectionList));
    }

    public void initO2OAddressMobile(String addressMobile) {
        this.addressMobile = addressMobile;
        initO2OOrder(new InitOrderRequest(couponCode, deliveryAddressId, expectReceiveTime, latitude, longitude, storeCode,
                addressMobile, expectReceiveDateStart, expectReceiveDateEnd, orderType, productCouponSelectionList));
    }

    public void initO2OExpectReceiveTime(String expectReceiveTime) {
        this.expectReceiveTime = expectReceiveTime;
        initO2OOrder(new InitOrderRequest(couponCode, deliveryAddressId, expectReceiveTime, latitude, longitude, storeCode,
                addressMobile, expectReceiveDateStart, expectReceiveDateEnd, orderType, productCouponSelectionList));
    }

    /**
     * Sets both ends of the pick-up window together; no other setter clears them.
     */
    public void initO2OPickTimeTime(String expectReceiveDateStart, String expectReceiveDateEnd) {
        this.expectReceiveDateStart = expectReceiveDateStart;
        this.expectReceiveDateEnd = expectReceiveDateEnd;
        initO2OOrder(new InitOrderRequest(couponCode, deliveryAddressId, expectReceiveTime, latitude, longitude, storeCode,
                addressMobile, expectReceiveDateStart, expectReceiveDateEnd, orderType, productCouponSelectionList));
    }

    public void initO2OExpectCardTime(List<ProductCouponSelectionListBean> productCouponSelectionList) {

        // The field holds the caller's list itself, not a copy, and the next requests read it from
        // here.
        this.productCouponSelectionList = productCouponSelectionList;
        initO2OOrder(new InitOrderRequest(couponCode, deliveryAddressId, expectReceiveTime, latitude, longitude, storeCode,
                addressMobile, expectReceiveDateStart, expectReceiveDateEnd, orderType, productCouponSelectionList));
    }

    /**
     * Shared sender behind all the setters. Each call adds a new subscription, so after several
     * quick changes the replies can arrive in any order, and each one updates the view.
     */
    @Override
    public void initO2OOrder(InitOrderRequest initOrderRequest) {
        // The request is converted to a RequestBody here, so the model only handles bodies.
        RequestBody o2oOrderRequest = JsonConvertor.getRequestBody(initOrderRequest);
        getRxManager()
                .addObserver(mModel.initO2OOrder(o2oOrderRequest),
                        new RxObservableListener<BaseResponse<OrderInitBean>>(mView) {

                            @Override
                            public void onNext(BaseResponse<OrderInitBean> orderInitBeanBaseResponse) {
                                if (orderInitBeanBaseResponse != null) {
                                    if ("0".equals(orderInitBeanBaseResponse.code) && orderInitBeanBaseResponse.getData() != null && orderInitBeanBaseResponse.getData() != null) {
                                        // The order type comes from the request that was sent, not
                                        // from the current field, so a late reply is labelled with
                                        // the type it was made for.
                                        mView.initO2OOrder(orderInitBeanBaseResponse.getData(), initOrderRequest.getOrderType(), true, orderInitBeanBaseResponse.getAllMessage());
                                    } else {
                                        mView.initO2OOrder(orderInitBeanBaseResponse.getData(), initOrderRequest.getOrderType(), false, orderInitBeanBaseResponse.getAllMessage());
                                    }
                                } else {
                                    // A null response is reported as a failure with no data and no
                                    // message.
                                    mView.initO2OOrder(null, initOrderRequest.getOrderType(), false, null);
                                }
                            }

                            @Override
                            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                                // The base handler runs first; then the view gets a failure with
                                // the error's message.
                                super.onNetError(responseThrowable);
                                mView.initO2OOrder(null, initOrderRequest.getOrderType(), false, responseThrowable.message);
                            }
                        });
    }


    @Override
    public void initO2OOrderSubmit(String duodianOrderSign) {
        // Submit succeeds only when code is "0" and data is non-null; otherwise the view gets null
        // data, false and the server message.
        getRxManager()
                .addObserver(mModel.initO2OOrderSubmit(duodianOrderSign),
                        new RxObservableListener<BaseResponse<SubmitBean>>(mView) {

                            @Override
                            public void onNext(BaseResponse<SubmitBean> orderInitBeanBaseResponse) {
                                // An exception thrown by the view callback is caught and printed
                                // here, so it does not go back into the stream.
                                try {
                                    if (orderInitBeanBaseResponse == null) {
                                        mView.initO2OOrderSubmit(null, false, null);
                                        return;
                                    }
                                    if ("0".equals(orderInitBeanBaseResponse.code) && orderInitBeanBaseResponse.getData() != null) {
                                        mView.initO2OOrderSubmit(orderInitBeanBaseResponse.getData(), true, orderInitBeanBaseResponse.getAllMessage());
                                    } else {
                                        mView.initO2OOrderSubmit(null, false, orderInitBeanBaseResponse.getAllMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                                super.onNetError(responseThrowable);
                                mView.initO2OOrderSubmit(null, false, responseThrowable.message);
                            }
                        });
    }

    @Override
    public void initO2OOrderExpectTime(String expectDeliveryDate) {
        // Uses the stored storeCode, so it is null until one of the location-setting init calls
        // has run.
        getRxManager()
                .addObserver(mModel.initO2OOrderExpectTime(storeCode,expectDeliveryDate),
                        new RxObservableListener<BaseResponse<ExpectTime>>(mView) {

                            @Override
                            public void onNext(BaseResponse<ExpectTime> ExpectTimeResponse) {
                                if (ExpectTimeResponse != null) {
                                    if ("0".equals(ExpectTimeResponse.code) && ExpectTimeResponse.getData() != null && ExpectTimeResponse.getData() != null) {
                                        mView.initO2OOrderExpectTime(ExpectTimeResponse.getData(), true, ExpectTimeResponse.getAllMessage());
                                    } else {
                                        // On a non-zero code, any data the response carries is
                                        // still passed along, with false.
                                        mView.initO2OOrderExpectTime(ExpectTimeResponse.getData(), false, ExpectTimeResponse.getAllMessage());
                                    }
                                } else {
                                    mView.initO2OOrderExpectTime(null, false, null);
                                }
                            }

                            @Override
                            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                                super.onNetError(responseThrowable);
                                mView.initO2OOrderExpectTime(null, false, responseThrowable.message);
                            }
                        });
    }

    @Override
    public void initO2OOrderPickUpExpectTime(String expectDeliveryDate) {
        // Pick-up variant of the expect-time lookup: it reports the same way, but first fills in
        // full date-time strings on the response's slots.
        getRxManager()
                .addObserver(mModel.initO2OOrderPickUpExpectTime(storeCode,expectDeliveryDate)
                                .doOnNext(new Consumer<BaseResponse<ExpectTime>>() {
                                    @Override
                                    public void accept(BaseResponse<ExpectTime> baseResponse) throws Exception {
                                       // Only responses with code "0" and data are processed; all
                                       // others pass through unchanged.
                                       if(baseResponse != null && "0".equals(baseResponse.code) && baseResponse.data != null){
                                           //数据加工
                                           List<SendDayBean> pickedUpExpectReceiveDateDTOS = baseResponse.data.pickedUpExpectReceiveDateDTOS;
                                           // Null day lists, null days and null slot lists are
                                           // skipped.
                                           if(pickedUpExpectReceiveDateDTOS != null){
                                               for (int i = 0; i < pickedUpExpectReceiveDateDTOS.size(); i++) {
                                                   SendDayBean sendDayBean = pickedUpExpectReceiveDateDTOS.get(i);
                                                   if(sendDayBean != null){
                                                       List<SendTimeBean> timeSelectionsDTOList = sendDayBean.timeSelectionsDTOList;
                                                       if(timeSelectionsDTOList != null){
                                                           for (SendTimeBean time : timeSelectionsDTOList) {
                                                               // Joins the day's date with each slot time and adds
                                                               // seconds. For dateStr D, a startTimeStr of "09:30"
                                                               // gives "D 09:30:00", and an endTimeStr of "10:00"
                                                               // gives "D 10:00:00".
                                                               time.dateStartTimeStr = sendDayBean.dateStr+" "+time.startTimeStr+":00";
                                                               time.dateEndTimeStr = sendDayBean.dateStr+" "+time.endTimeStr+":00";
                                                           }
                                                       }
                                                   }
                                               }
                                           }

                                       }
                                    }
                                })
                        ,
                new RxObservableListener<BaseResponse<ExpectTime>>(mView) {
                    @Override
                    public void onNext(BaseResponse<ExpectTime> ExpectTimeResponse) {
                        // Reports true only for code "0" with data; a non-zero code still passes
                        // along any data, with false.
                        if (ExpectTimeResponse != null) {
                            if ("0".equals(ExpectTimeResponse.code) && ExpectTimeResponse.getData() != null && ExpectTimeResponse.getData() != null) {
                                mView.initO2OOrderPickUpExpectTime(ExpectTimeResponse.getData(), true, ExpectTimeResponse.getAllMessage());
                            } else {
                                mView.initO2OOrderPickUpExpectTime(ExpectTimeResponse.getData(), false, ExpectTimeResponse.getAllMessage());
                            }
                        } else {
                            mView.initO2OOrderPickUpExpectTime(null, false, null);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        mView.initO2OOrderPickUpExpectTime(null, false, responseThrowable.message);
                    }
                });
    }

}
