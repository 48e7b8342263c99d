/*
 * Drives paging for two lists that share one page counter: the order list, chosen when a business
 * type is set, and the after-sale reverse list otherwise. initOrderList or getOrderReverse resets
 * the counter to 1 and stores the query, each successful page response advances it, and
 * loadMoreOrderList reuses the stored query with the current counter. Results reach the view
 * through showOrderList or showOrderAfterSaleList with a success flag, while delete and confirm
 * report back by row position or by a toast.
 */
package com.telrilor.order2.aftersale.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.order2.aftersale.bean.OrderAfterSaleResponse;
import com.telrilor.order2.orderitemlist.beans.response.OrderItemResponse;

import java.util.Map;

public class OrderAftersaleListP extends OrderAftersaleList.OrderAftersaleListP {
    /**
     * Next page to request, shared by both list kinds; it rises only after a response with code
     * "0" and data, so a failed page is requested again on the next load-more.
     */
    private int PageNo;
    /**
     * Non-empty only after initOrderList; loadMoreOrderList uses it to choose the order list over
     * the reverse list.
     */
    private String businessType;
    private Integer orderStatus;
    private Integer queryType;
    /**
     * Page size for the reverse list; the order-list calls pass the literal 40 instead.
     */
    private static final int pageSize = 40;

    @Override
    public void getOrderList(String businessType, Integer orderStatus, Integer pageSize, Integer pageNo) {
        // The callbacks report the pageNo argument captured here rather than the counter, so the
        // view learns which page this response belongs to.
        getRxManager().addObserver(mModel.getOrderList(businessType, orderStatus, pageSize, pageNo), new RxObservableListener<BaseResponse<OrderItemResponse>>(mView) {

            @Override
            public void onNext(BaseResponse<OrderItemResponse> orderListResponse) {
                if (orderListResponse != null) {
                    if ("0".equals(orderListResponse.code) && orderListResponse.getData() != null) {
                        mView.showOrderList(true, pageNo, orderListResponse.getData().orderList,orderListResponse.getAllMessage());
                        // Example: after initOrderList asks for page 1, a good response makes the
                        // counter 2, so the next loadMoreOrderList asks for page 2.
                        PageNo++;
                    } else {
                        mView.showOrderList(false, pageNo, null,orderListResponse.getAllMessage());
                    }
                } else {
                    mView.showOrderList(false, pageNo, null,null);
                }

            }

            @Override
            public String getTag() {
                return "getOrderList";
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable exception) {
                super.onNetError(exception);
                // Network errors still reach the view as a failed page with no message, after the
                // base listener's own handling.
                mView.showOrderList(false, pageNo, null,null);

            }
        });

    }

    @Override
    public void getOrderReverse(Integer queryType) {
        // Starting a reverse query always restarts at page 1 and remembers queryType for later
        // loads.
        PageNo = 1;
        this.queryType = queryType;
        getReverse(queryType, PageNo);
    }

    private void getReverse(Integer queryType, Integer pageNo) {
        getRxManager().addObserver(mModel.getOrderReverse(queryType, pageSize, pageNo), new RxObservableListener<BaseResponse<OrderAfterSaleResponse>>(mView) {

            @Override
            public void onNext(BaseResponse<OrderAfterSaleResponse> orderListResponse) {
                if (orderListResponse != null) {
                    if ("0".equals(orderListResponse.code) && orderListResponse.getData() != null) {
                        mView.showOrderAfterSaleList(true, pageNo, orderListResponse.getData().list,orderListResponse.getAllMessage());
                        // The counter advances only on code "0" with data, in the same way as the
                        // order list.
                        PageNo++;
                    } else {
                        mView.showOrderAfterSaleList(false, pageNo, null,orderListResponse.getAllMessage());
                    }
                } else {
                    mView.showOrderAfterSaleList(false, pageNo, null,null);
                }

            }

            @Override
            public String getTag() {
                return "getOrderReverse";
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable exception) {
                super.onNetError(exception);
                mView.showOrderAfterSaleList(false, pageNo, null,null);

            }
        });
    }

    @Override
    public void initOrderList(String businessType, Integer orderStatus) {
        PageNo = 1;
        this.businessType = businessType;
        this.orderStatus = orderStatus;
        getOrderList(businessType, orderStatus, 40, PageNo);
    }

    @Override
    public void loadMoreOrderList() {
        // A null or empty business type, as after getOrderReverse alone, routes load-more to the
        // reverse list with the stored queryType.
        if (!TextUtils.isEmpty(businessType)) {
            getOrderList(businessType, orderStatus, 40, PageNo);
        } else {
            getReverse(queryType, PageNo);
        }
    }

    @Override
    public void deleteOrder(Map<String, Object> map, final int pos) {
        getRxManager().addObserver(mModel.deleteOrder(map), new RxObservableListener<BaseResponse>(mView) {

            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // The view removes the row at pos only when the server answers code "0".
                if ("0".equals(baseResponse.code)) {
                    mView.deleteOrder(pos);
                    ToastLibUtils.show("删除成功");
                }
            }

            @Override
            public String getTag() {
                return "show";
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable exception) {
                super.onNetError(exception);
                ToastLibUtils.show("删除失败");
            }
        });

    }

    @Override
    public void confirmOrder(Map<String, Object> map, final int pos) {
        getRxManager().addObserver(mModel.confirmOrder(map), new RxObservableListener<BaseResponse>(mView) {

            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // A confirmed order calls the view without the position; any other code shows the
                // server's combined message as a toast.
                if ("0".equals(baseResponse.code)) {
                    mView.confirmOrder();
                }else{
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }

            @Override
            public String getTag() {
                return "show";
            }


        });
    }


}
