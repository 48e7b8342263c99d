/*
 * Presenter for the order list. Each method subscribes a model Observable through getRxManager
 * with an RxObservableListener bound to the view, treats code "0" as success, and calls the
 * matching view method or shows a toast. The list request uses the tag "list" and the others use
 * "show".
 */
package com.telrilor.order.orderlist;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.bean.OrderListBean;

import java.util.Map;

public class ShopOrderP extends ShopOrder.ShopOrderP {
    @Override
    public void getShopOrderList(final Map<String, Object> map) {
        getRxManager().addObserver(mModel.getShopOrderList(map), new RxObservableListener<BaseResponse<OrderListBean>>(mView) {
            @Override
            public void onNext(BaseResponse<OrderListBean> response) {
                // A null response is ignored, so the view gets no call at all.
                if (response != null) {
                    // Success needs code "0" and at least one order. Anything else, such as an
                    // empty page when loading more or on first entry, reaches the view as null
                    // with netError false.
                    if ("0".equals(response.code) && response.getData() != null && response.getData().getOrderList() != null && response.getData().getOrderList().size() > 0) {
                        mView.setOrderList(response.getData(), false);
                    } else {//加载更多没数据情况 和初次进入没数据的情况
                        mView.setOrderList(null, false);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // After the base handling, the view gets null with netError true, so it can tell a
                // failed request from an empty result.
                mView.setOrderList(null, true);
            }

            @Override
            public String getTag() {
                return "list";
            }
        });
    }

    @Override
    public void deleteOrder(Map<String, Object> map, final int postion) {
        getRxManager().addObserver(mModel.deleteOrder(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                // Only code "0" removes the row, and postion is the caller's index, passed through
                // unchanged.
                if ("0".equals(response.code)) {
                    mView.removeOrderDelete(postion);
                    ToastLibUtils.show("删除成功");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show("删除失败");
            }

            @Override
            public String getTag() {
                return "show";
            }
        });
    }

    @Override
    public void confirmOrder(Map<String, Object> map, final int postion) {
        // Confirm has no onNetError override, so network failures get only the base listener's
        // handling.
        getRxManager().addObserver(mModel.confirmOrder(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                // A non-zero code shows the server's message from getAllMessage.
                if ("0".equals(response.code)) {
                    mView.onCompletOrder();
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public String getTag() {
                return "show";
            }
        });
    }

    @Override
    public void buyAgain(Map<String, Object> map, final int pos) {
        getRxManager().addObserver(mModel.buyAgain(map), new RxObservableListener<BaseResponse<BuyAgainBean>>(mView) {
            @Override
            public void onNext(BaseResponse<BuyAgainBean> response) {
                // The available products go to the view with the row position; a null data body
                // with code "0" produces no call.
                if ("0".equals(response.code)) {
                    if (response.getData() != null) {
                        mView.addOrderToCard(response.getData().getAvailableProductList(), pos);
                    }
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // super.onNetError is not called here, so this toast is the only handling network
                // failures get.
                ToastLibUtils.show("网络异常");
            }

            @Override
            public String getTag() {
                return "show";
            }
        });
    }
}
