/*
 * Groups the MVP contracts of the confirm-order screen. M declares one network call per action,
 * each returning an RxJava Observable of BaseResponse. P's abstract methods take screen-level
 * arguments such as ids, codes and Views, while M's methods take request maps or beans, so a
 * concrete presenter must build those bodies before calling M. Results reach one of three views:
 * CStoreConfirmOrderV gets order data, CStoreOrderCouponV gets coupon lists, and
 * CStoreOrderFragmentV gets submission, time-slot, error and closed-store outcomes.
 */
package com.telrilor.cloud_store.confirm_order.mvp;

import android.app.Activity;
import android.view.View;

import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderCouponBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderTimeBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreSubmitOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.DeleteCloudStoreCartBean;
import com.telrilor.cloud_store.confirm_order.bean.SimpleSkusBean;
import com.telrilor.cloud_store.deductionvoucher.bean.SelectCardsBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface CStoreConfirmOrder {

    /**
     * Coupon-related calls and submitOrder take Map<String, Object> so that non-string values can
     * be sent, while the other calls take string-only maps and deleteItems takes a typed bean.
     */
    interface CStoreConfirmOrderM extends BaseModel {
        //初始化订单页
        Observable<BaseResponse<CStoreConfirmOrderBean>> initOrder(Map<String, String> body);

        //删除商品
        Observable<BaseResponse<Boolean>> deleteItems(DeleteCloudStoreCartBean body);

        //获取商品可用优惠券
        Observable<BaseResponse<CStoreOrderCouponBean>> getCStoreCouponList(Map<String, Object> body);

        //获取商品可用运费券
        Observable<BaseResponse<CStoreOrderCouponBean>> getCStoreShippingCouponList(Map<String, Object> body);

        //刷新订单数据
        Observable<BaseResponse<CStoreConfirmOrderBean>> refreshOrder(Map<String, String> body);

        //获取商品距离
        Observable<BaseResponse<SimpleSkusBean>> simpleSkus(Map<String, String> body);

        //切换送货方式
        Observable<BaseResponse<Object>> checkDelivery(Map<String, String> body);

        //获取配送时间
        Observable<BaseResponse<List<CStoreOrderTimeBean>>> getOrderTimeList(Map<String, String> body);

        //设置配送时间
        Observable<BaseResponse<Object>> setOrderTime(Map<String, String> body);

        //选择优惠券
        Observable<BaseResponse<Object>> useCouponList(Map<String, Object> body);

        //选择运费券
        Observable<BaseResponse<Object>> useShippingCouponList(Map<String, Object> body);

        //修改收货地址
        Observable<BaseResponse<Object>> updateConsigneeInfo(Map<String, String> body);

        //提交订单
        Observable<BaseResponse<CStoreSubmitOrderBean>> submitOrder(Map<String, Object> body);

    }

    /**
     * The Boolean isCrossBorderOrder arguments mirror the parameter of the presenter methods with
     * the same names. Because they are boxed, a null value throws if it is unboxed.
     */
    interface CStoreConfirmOrderV extends BaseView {

        void initOrder(CStoreConfirmOrderBean bean, Boolean isCrossBorderOrder);
        void deleteItems(Boolean isOk, String message, Boolean isCrossBorderOrder);

        void refreshOrder(CStoreConfirmOrderBean bean);

        void simpleSkus(SimpleSkusBean bean);
    }

    /**
     * BasePresenter2 is parameterised with this contract's M and V, which ties the presenter to
     * exactly this model and view pair.
     */
    abstract class CStoreConfirmOrderP extends BasePresenter2 {

        public abstract void initOrder(int orderType,String cloudStoreId, String requestData, String from, Boolean isCrossBorderOrder);
        public abstract void deleteItems(DeleteCloudStoreCartBean body, String from, Boolean isCrossBorderOrder);
        public abstract void getCStoreCouponList(String orderId, String cloudStoreId);
        public abstract void getCStoreShippingCouponList(String orderId, String cloudStoreId);
        /**
         * Unlike initOrder, this takes an existing orderId and cartIds, and the matching view
         * callback receives only the bean, without the cross-border flag.
         */
        public abstract void refreshOrder(String cartIds, String orderId, String timelyBadge);
        public abstract void simpleSkus(String requestData);
        public abstract void checkDelivery(String orderCodes, int deliveryType, String timelyBadge, String address);
        /**
         * The int type passed here has a counterpart type argument in
         * CStoreOrderFragmentV.showOrderTimeList.
         */
        public abstract void getOrderTimeList(String promotionDetailId, int type);
        public abstract void setOrderTime(String orderCodes, int deliveryType, String timelyBadge, String day, String desc);
        /**
         * Both coupon-selection methods take a View and an Activity alongside code, type and tid,
         * which M's map-based calls never receive, so those arguments stay on the presenter side.
         */
        public abstract void useCouponList(String code, int type, String tid, View v, Activity act);
        public abstract void useShippingCouponList(String code, int type, String tid, View v, Activity act);
        public abstract void updateConsigneeInfo(Activity act, String name, String mobile, String addressId);
        /**
         * The selected cards arrive as an ArrayList of SelectCardsBean, while M's submitOrder
         * takes only a map, so the presenter must convert the cards into map entries.
         */
        public abstract void submitOrder(int couponType, String orderId, ArrayList<SelectCardsBean> r, View v);
    }


    //优惠券列表
    interface CStoreOrderCouponV extends BaseView {
        void resultCouponList(CStoreOrderCouponBean bean);
    }

    //确认订单页Fragment
    interface CStoreOrderFragmentV extends BaseView {
        /**
         * needPay is passed separately even though CStoreSubmitOrderBean also has a needPay field,
         * so the two values can differ.
         */
        void submitSuccess(boolean needPay, CStoreSubmitOrderBean bean);
        void showOrderTimeList(List<CStoreOrderTimeBean> list, int type);
        void errorDialogTips(String content, String btnText);
        void storeClosed(String message);
    }


}
