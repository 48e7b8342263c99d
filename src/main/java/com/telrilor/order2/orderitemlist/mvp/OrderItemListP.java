/*
 * Turns view requests into model calls and subscribes to each Observable through the RxManager,
 * using an RxObservableListener tied to the view. Each BaseResponse is mapped to a view callback
 * or a toast, and a response counts as successful only when its code is the string "0". Paging
 * state lives in PageNo, businessType, orderStatus and keyWord. An init method resets the page to
 * 1 and stores the query, and each successful page load advances PageNo so that loadMoreOrderList
 * asks for the next page.
 */
package com.telrilor.order2.orderitemlist.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferWarn;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.RemindDeliveryBean;
import com.telrilor.order2.orderitemlist.beans.response.OrderEvaluateResponse;
import com.telrilor.order2.orderitemlist.beans.response.OrderItemResponse;

import java.util.HashMap;
import java.util.Map;

public class OrderItemListP extends OrderItemList.OrderItemListP {

    /**
     * Holds the next page to request. The init methods set it to 1, and it rises by one after each
     * successful list or search response.
     */
    private int PageNo;
    /**
     * Every list and search request started from init or load-more asks for 20 items per page.
     */
    private static final int pageSize = 20;
    /**
     * A non-empty value makes loadMoreOrderList page the order list; otherwise it pages the search
     * for keyWord.
     */
    private String businessType;
    private Integer orderStatus;
    private String keyWord;

    @Override
    public void getOrderList(final String businessType, Integer orderStatus, Integer pageSize, Integer pageNo) {
        RxObservableListener<BaseResponse<OrderItemResponse>> listener = new RxObservableListener<BaseResponse<OrderItemResponse>>(mView) {
            @Override
            public void onNext(BaseResponse<OrderItemResponse> response) {
                // A null response and a failed response both report failure, but only the failed
                // response carries the server message.
                if (response != null) {
                    if ("0".equals(response.code) && response.getData() != null) {
                        // The requested pageNo captured by this callback is reported, not the
                        // field, so the view sees the page this response belongs to.
                        mView.showOrderList(true, pageNo, response.getData().orderList, response.getAllMessage());
                        // Advancing only on success means a failed page is requested again by the
                        // next load-more. For example, init loads page 1, success moves PageNo to
                        // 2, and load-more then asks for items 21 to 40.
                        PageNo++;
                    } else {
                        mView.showOrderList(false, pageNo, null, response.getAllMessage());
                    }
                } else {
                    mView.showOrderList(false, pageNo, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The base handler runs first, and then the view gets a failure for this page with
                // no list and no message.
                super.onNetError(e);
                mView.showOrderList(false, pageNo, null, null);
            }
        };
        getRxManager().addObserver(mModel.getOrderList(businessType, orderStatus, pageSize, pageNo), listener);
    }

    @Override
    public void getOrderSearch(final String keyWord, Integer pageSize, final Integer pageNo) {
        RxObservableListener<BaseResponse<OrderItemResponse>> listener = new RxObservableListener<BaseResponse<OrderItemResponse>>(mView) {
            @Override
            public void onNext(BaseResponse<OrderItemResponse> response) {
                if (response != null) {
                    if ("0".equals(response.code) && response.getData() != null) {
                        mView.showOrderList(true, pageNo, response.getData().orderList, response.getAllMessage());
                        // Search and the order list share this one PageNo counter.
                        PageNo++;
                    } else {
                        mView.showOrderList(false, pageNo, null, response.getAllMessage());
                    }
                } else {
                    mView.showOrderList(false, pageNo, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showOrderList(false, pageNo, null, null);
            }
        };
        getRxManager().addObserver(mModel.getOrderSearch(keyWord, pageSize, pageNo), listener);
    }

    @Override
    public void initOrderList(String businessType, Integer orderStatus) {
        // Resetting to page 1 starts a fresh list, and load-more reuses the stored type and
        // status.
        this.PageNo = 1;
        this.businessType = businessType;
        this.orderStatus = orderStatus;
        getOrderList(businessType, orderStatus, pageSize, PageNo);
    }

    @Override
    public void initOrderSearch(String keyword) {
        this.PageNo = 1;
        this.keyWord = keyword;
        getOrderSearch(keyword, pageSize, PageNo);
    }

    @Override
    public void loadMoreOrderList() {
        // TextUtils.isEmpty treats null and "" alike, so before any initOrderList call this falls
        // through to search with keyWord, which may still be null.
        if (!TextUtils.isEmpty(businessType)) {
            getOrderList(businessType, orderStatus, pageSize, PageNo);
        } else {
            getOrderSearch(keyWord, pageSize, PageNo);
        }
    }

    @Override
    public void deleteOrder(final Map<String, Object> requestMap, final int pos) {
        RxObservableListener<BaseResponse> listener = new RxObservableListener<BaseResponse>(mView) {

            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                // The row position captured at call time is handed back so the view removes that
                // row. Other codes get no callback here.
                if ("0".equals(response.code)) {
                    mView.deleteOrder(pos);
                    ToastLibUtils.show("删除成功");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                ToastLibUtils.show("删除失败");
            }

            @Override
            public String getTag() {
                return "show";
            }
        };
        getRxManager().addObserver(mModel.deleteOrder(requestMap), listener);
    }

    @Override
    public void confirmOrder(final Map<String, Object> requestMap, final int pos) {
        RxObservableListener<BaseResponse> listener = new RxObservableListener<BaseResponse>(mView) {

            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                if ("0".equals(response.code)) {
                    // The order code is read back from the request map, so callers must put an
                    // orderCode entry in it. A missing key makes get return null, and toString
                    // then throws a NullPointerException.
                    mView.confirmOrder(requestMap.get("orderCode").toString());
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }

            }

            @Override
            public String getTag() {
                return "show";
            }
        };
        getRxManager().addObserver(mModel.confirmOrder(requestMap), listener);
    }

    @Override
    public void remindDelivery(String orderCode, String userId, OrderItemBean orderItemBean) {
        // The two request parameters are built here from the caller's values rather than passed in
        // as a map.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderCode",orderCode);
        requestMap.put("userId",userId);
        RxObservableListener<BaseResponse<RemindDeliveryBean>> listener = new RxObservableListener<BaseResponse<RemindDeliveryBean>>(mView) {

            @Override
            public void onNext(BaseResponse<RemindDeliveryBean> response) {
                super.onNext(response);
                if ("0".equals(response.code) && response.data != null) {
                    // orderItemBean is passed through untouched so the view can match the reminder
                    // result to the row it came from.
                    mView.remindDelivery(response.data,orderItemBean);
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                e.printStackTrace();
            }

            @Override
            public String getTag() {
                return "remindDelivery";
            }
        };
        getRxManager().addObserver(mModel.remindDelivery(requestMap), listener);
    }

    @Override
    public void checkEvaluate(String orderNo) {
        RxObservableListener<BaseResponse<Boolean>> listener = new RxObservableListener<BaseResponse<Boolean>>(mView) {

            @Override
            public void onNext(BaseResponse<Boolean> response) {
                super.onNext(response);
                // A null data Boolean is treated as failure, so the view only ever receives a
                // definite true or false.
                if ("0".equals(response.code) && response.data != null) {
                    mView.checkEvaluate(response.data,orderNo);
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                e.printStackTrace();
            }

            @Override
            public String getTag() {
                return "checkEvaluate";
            }
        };
        getRxManager().addObserver(mModel.checkEvaluate(orderNo), listener);
    }

    @Override
    public void evaluateStatus(String orderNo) {
        RxObservableListener<BaseResponse<OrderEvaluateResponse>> listener = new RxObservableListener<BaseResponse<OrderEvaluateResponse>>(mView) {

            @Override
            public void onNext(BaseResponse<OrderEvaluateResponse> response) {
                super.onNext(response);
                if ("0".equals(response.code) && response.data != null) {
                    // Only the commentStatus string is passed on, paired with the order number the
                    // request was made for.
                    mView.evaluateStatus(response.data.commentStatus,orderNo);
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                e.printStackTrace();
            }

            @Override
            public String getTag() {
                return "checkEvaluate";
            }
        };
        getRxManager().addObserver(mModel.evaluateStatus(orderNo), listener);
    }

    @Override
    public void checkTransferWarn(OrderItemBean.OperationButtonListBean button) {
        RxObservableListener<BaseResponse<TransferWarn>> listener = new RxObservableListener<BaseResponse<TransferWarn>>(mView) {
            @Override
            public void onNext(BaseResponse<TransferWarn> response) {
                // With no response nothing is shown. With a response but no data, its message is
                // toasted and the view gets no callback.
                if (response == null || response.data == null){
                    if (response != null) {
                        ToastLibUtils.show(response.message);
                    }
                    return;
                }
                // When data is present but the code is not "0", the view is still called, with
                // isSuccess false and the server's isNeeded and exhausted values.
                mView.checkTransferWarn("0".equals(response.code)
                        ,response.data.isNeeded()
                        ,response.data.getExhausted()
                        ,button);
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                ToastLibUtils.show(e.message);
            }
        };
        getRxManager().addObserver(mModel.checkTransferWarn(), listener);
    }

    @Override
    public void ackTransferWarn() {
        // The acknowledgement result is not used: onNext does nothing, and errors only reach the
        // base handler.
        RxObservableListener<BaseResponse<Object>> listener = new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> response) {
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        };
        getRxManager().addObserver(mModel.ackTransferWarn(), listener);
    }
}
