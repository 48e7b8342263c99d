/*
 * Contract tying the order list's model, view and presenter together. The presenter calls a model
 * method with a query map, subscribes to the Observable it returns and reports the outcome to the
 * view. For delete and buy-again, the list position is carried through so the view acts on the
 * right row.
 */
package com.telrilor.order.orderlist;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.bean.OrderListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface ShopOrder {
    /**
     * Each call returns an Observable of the server's BaseResponse, and the map holds the
     * request's query parameters.
     */
    interface ShopOrderM extends BaseModel {
        /**
         * 获取订单列表
         *
         * @param map
         * @return
         */
        Observable<BaseResponse<OrderListBean>> getShopOrderList(@QueryMap Map<String, Object> map);

        /**
         * 确认收货
         *
         * @param map
         * @return
         */
        Observable<BaseResponse> confirmOrder(@QueryMap Map<String, Object> map);

        /**
         * 删除订单
         *
         * @param map
         * @return
         */
        Observable<BaseResponse> deleteOrder(@QueryMap Map<String, Object> map);

        /**
         * 再次购买
         *
         * @param map
         * @return
         */
        Observable<BaseResponse<BuyAgainBean>> buyAgain(@QueryMap Map<String, Object> map);
    }

    /**
     * In setOrderList, netError is true only when the request failed on the network; a null bean
     * with false means the server returned no orders.
     */
    interface ShopOrderV extends BaseView {
        /**
         * 加载列表
         *
         * @param bean bean
         */
        void setOrderList(OrderListBean bean, boolean netError);

        /**
         * 确认收货
         */
        void onCompletOrder();

        /**
         * 删除订单
         */
        void removeOrderDelete(int postion);

        /**
         * 加入购物车
         *
         * @param bean
         */
        void addOrderToCard(List<BuyAgainBean.AvailableProductListEntity> bean, int postion);
    }

    /**
     * Subclasses pass each map straight to the model; the int argument is the list row the request
     * belongs to.
     */
    abstract class ShopOrderP extends BasePresenter<ShopOrderM, ShopOrderV> {
        /**
         * 获取订单列表
         *
         * @param map
         */
        public abstract void getShopOrderList(Map<String, Object> map);

        /**
         * 删除订单
         *
         * @param map
         * @param postion
         */
        public abstract void deleteOrder(Map<String, Object> map, int postion);

        /**
         * 确认收货
         *
         * @param map
         * @param postion
         */
        public abstract void confirmOrder(Map<String, Object> map, int postion);

        /**
         * 再次购买
         *
         * @param map
         * @param postion
         */
        public abstract void buyAgain(Map<String, Object> map, int postion);

    }
}
