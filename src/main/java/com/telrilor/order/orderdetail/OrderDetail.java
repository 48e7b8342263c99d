/*
 * Contract for the order detail screen. OrderDetailV is the view the presenter drives, and
 * OrderDetailM returns RxJava Observables of BaseResponse for each server call. OrderDetailP is
 * bound to both through BasePresenter and turns those responses into view calls. Each presenter
 * method pairs with one model method, except setOrderStatus, which only updates the view from an
 * OrderDetailBean that is already loaded.
 */
package com.telrilor.order.orderdetail;

import android.content.Context;
import android.view.View;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.bean.OrderDetailBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface OrderDetail {
    interface OrderDetailV extends BaseView{
        Context getContext();
        void setOrderDetail(OrderDetailBean orderEntity);
        void onDeletOrderSuccess();
        /**
         * 添加推荐模块的数据
         */
        void initRecommedData(List<RecommendBean.DataList> dataList);

        /**
         * 设置订单的状态
         * @param show 是否显示
         * @param listener
         */
        void setStatusNextView(boolean show, View.OnClickListener listener);

        /**
         * 设置订单转态
         * @param nextTime
         */
        void setStatusReasonText(String nextTime);

        /**
         * Toggles the status reason line. OrderDetailP turns it on before every status update, and
         * off for paid orders whose promotion status is not one of the accepted values.
         */
        void setStatusReasonText(boolean show);

        /**
         * 确认签收成功
         */
        void onCompletOrder();

        /**
         * Receives the products that the buy-again response lists as available.
         */
        void addOrderToCard(List<BuyAgainBean.AvailableProductListEntity> productList);

        void shareRedPacket(ShareRedPacketBean shareRedPacketBean);
    }



    interface OrderDetailM extends BaseModel {
        Observable<BaseResponse<OrderDetailBean>> getOrderDetail(@QueryMap Map<String, Object> map);

        Observable<BaseResponse> deleteOrder(@QueryMap Map<String, Object> map);

        /**
         * Takes string-only params, unlike the Object maps of the other calls; OrderDetailP builds
         * them in recommedData.
         */
        Observable<BaseResponse<RecommendBean>>getRecommedDate(Map<String, String> params);

        Observable<BaseResponse> confirmOrder(@QueryMap Map<String, Object> map);

        /**
         * 再次购买
         * @param map
         * @return
         */
        Observable<BaseResponse<BuyAgainBean>> buyAgain(@QueryMap Map<String, Object> map);
        /**
         * 分享红包发放
         * @param orderCode
         * @return
         */
        Observable<BaseResponse<ShareRedPacketBean>> shareRedPacket(String orderCode);
    }

    /**
     * The generic order is model, then view, matching the mModel and mView fields that
     * implementations use.
     */
    abstract class OrderDetailP extends BasePresenter<OrderDetailM,OrderDetailV> {

        public abstract void getOrderDetail(Map<String, Object> map);

        public abstract void deleteOrder(Map<String, Object> map);

        public abstract void recommedData(String mpId);

        public abstract void setOrderStatus(OrderDetailBean item);

        public abstract void confirmOrder(Map<String, Object> map);

        public abstract void buyAgain(Map<String, Object> map);

        public abstract void shareRedPacket(String orderCode);
    }
}
