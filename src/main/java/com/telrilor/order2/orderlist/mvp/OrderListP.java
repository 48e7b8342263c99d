/*
 * Drives the order list screen: each method subscribes to the matching model Observable through
 * getRxManager and turns the response code into a view callback. Both the data path and the
 * network-error path end in a call to the view. Response code "0" means success in all four flows.
 * The address flows also single out "20016", and the business-type flow forwards the list
 * positions computed by the model.
 */
package com.telrilor.order2.orderlist.mvp;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.order2.orderlist.beans.BaseResponseList;
import com.telrilor.order2.orderlist.beans.FilterBean;

import java.util.List;

public class OrderListP extends OrderList.OrderListP {

    @Override
    public void addressSubmit(AddressSubmitBean addressSubmitBean) {
        getRxManager().addObserver(mModel.addressSubmit(addressSubmitBean),
                new RxObservableListener<BaseResponse<String>>(mView) {
                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        // The base listener runs first, then the code decides which
                        // showAddressSubmit arguments the view gets.
                        super.onNext(stringBaseResponse);
                        // On code "0" the response data is shown as the message, with isOut false.
                        if (stringBaseResponse != null && "0".equals(stringBaseResponse.code)) {
                            mView.showAddressSubmit(true, stringBaseResponse.getData(), false);
                        } else if (stringBaseResponse != null && "20016".equals(stringBaseResponse.code)) {
                            // Code "20016" is reported as a failure that still carries the data
                            // and sets isOut true.
                            mView.showAddressSubmit(false, stringBaseResponse.getData(), true);
                        } else {
                            // Any other code, or a null response, fails with no message.
                            mView.showAddressSubmit(false, null, false);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                        super.onNetError(throwable);
                        // Network errors report the same plain failure as an unknown code.
                        mView.showAddressSubmit(false, null, false);
                    }
                });
    }

    @Override
    public void addressShopSubmit(AddressSubmitBean addressSubmitBean) {
        getRxManager().addObserver(mModel.addressShopSubmit(addressSubmitBean),
                new RxObservableListener<BaseResponse<String>>(mView) {
                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        // Uses the same code mapping as addressSubmit: "0" succeeds, "20016" fails
                        // with isOut true, and anything else fails with no message.
                        super.onNext(stringBaseResponse);
                        if (stringBaseResponse != null && "0".equals(stringBaseResponse.code)) {
                            mView.showAddressSubmit(true, stringBaseResponse.getData(), false);
                        } else if (stringBaseResponse != null && "20016".equals(stringBaseResponse.code)) {
                            mView.showAddressSubmit(false, stringBaseResponse.getData(), true);
                        } else {
                            mView.showAddressSubmit(false, null, false);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                        super.onNetError(throwable);
                        mView.showAddressSubmit(false, null, false);
                    }
                });
    }

    @Override
    public void getDolphinList(String platform, String platformId, String pageCode, String unit) {
        getRxManager().addObserver(mModel.getDolphinList(platform, platformId, pageCode, unit), new RxObservableListener<BaseResponse<FuncBean>>(mView) {
            @Override
            public void onNext(BaseResponse<FuncBean> stringBaseResponse) {
                // Any delivered response reports true; a missing bean or a non-zero code only
                // makes the bean null.
                if (stringBaseResponse != null) {
                    if ("0".equals(stringBaseResponse.code) && stringBaseResponse.getData() != null) {
                        mView.showDolphinBean(true, stringBaseResponse.getData());
                    } else {
                        mView.showDolphinBean(true, null);
                    }
                } else {
                    mView.showDolphinBean(true, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // Only a network error reports false to showDolphinBean.
                mView.showDolphinBean(false, null);
            }
        });
    }

    @Override
    public void getShopOrderBusinessType(String selectTypeCode, String selectStatusCode) {
        getRxManager().addObserver(mModel.getShopOrderBusinessType(selectTypeCode, selectStatusCode), new RxObservableListener<BaseResponseList<List<FilterBean>>>(mView) {
            @Override
            public void onNext(BaseResponseList<List<FilterBean>> listBaseResponseList) {
                if (listBaseResponseList != null) {
                    // Success needs code "0" and a non-empty list; the positions are list indexes,
                    // so TypePosition 1 selects the second type.
                    if ("0".equals(listBaseResponseList.code) && listBaseResponseList.getData() != null && listBaseResponseList.getData().size() > 0) {
                        mView.ShopOrderBusinessType(true, listBaseResponseList.getData(), listBaseResponseList.TypePosition,
                                listBaseResponseList.StatusCodePosition, listBaseResponseList.getAllMessage());
                    } else {
                        // A non-zero code or an empty list fails with zero positions but keeps the
                        // server message.
                        mView.ShopOrderBusinessType(false, null, 0, 0, listBaseResponseList.getAllMessage());
                    }
                } else {
                    // A null response fails with no message.
                    mView.ShopOrderBusinessType(false, null, 0, 0, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                throwable.printStackTrace();
                // Network errors report the same failure as a null response, after the stack trace
                // is printed.
                mView.ShopOrderBusinessType(false, null, 0, 0, null);
            }

            @Override
            public String getTag() {
                // Returns a fixed tag name for this request to the listener.
                return "getShopOrderBusinessType";
            }
        });
    }
}
