/*
 * Holds the cart screen's MVP contract. ShopCartView is what gets called to draw cart lists,
 * totals and shipping rules, recommendations, coupons, spec popups, paid-member prompts and
 * errors. ShopCartM returns an RxJava Observable of BaseResponse for each cart request, and each
 * request takes its parameters as a string map. ShopCartP is the abstract presenter base, typed on
 * that model and view through BasePresenter, and it declares the actions the screen can trigger.
 */
package com.telrilor.shopcart;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.CouponBean;
import com.telrilor.library.commons.bean.product.PropertyBean;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.shopcart.beans.ShopCarMemberCheck;
import com.telrilor.shopcart.beans.ShopData;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ShopCart {
    /**
     * Methods here receive the data to draw and do not return anything.
     */
    interface ShopCartView extends BaseView{
        /**
         * Description ：加载购物车列表
         */
        void initShopCartBean(ShopCartBean shopCartBean);

        /**
         * Description ：加载商品列表
         */
        void initProductData(List<ShopData> list, int type);

        /**
         * Description ：全部操作按钮
         */
        void editShow(boolean isEdit);

        /**
         * Description ：购物车优惠提醒 总金额 运费规则
         */
        void initSummary( ShopCartBean.Summary summary,String tipsMessages, List<ShopCartBean.ShippingRulesBean> shippingRules, String notEnoughTips, boolean receivedEnoughAmount);

        /**
         * Description ：推荐
         */
        void initRecommendData(List<ShopData> list);

        /**
         * Description ：商品规格属性弹框
         */
        void showPropertyWindow(PropertyBean propertyBean);

        /**
         * Description ：获取可用优惠券列表
         */
        void getCoupon(List<CouponBean> couponBeanList);

        /**
         * Description ：黑金会员信息
         */

        void showHeijin(boolean isheijin,int funSwitch,String title,String memo,String buttonTitle,String jumpUrl);

        /**
         * CRM 校验
         */
        void showCheckDialog(ShopCarMemberCheck shopChecked, boolean paidMember, String message);


        /**
         * 显示购物车异常信息
         */
        void showShopCarError(String message);
    }

    /**
     * Every request takes flat string key and value pairs. Only paidMemberCheck requires a
     * HashMap, to match the API method it calls.
     */
    interface ShopCartM extends BaseModel {
        /**
         * @Description : 购物车列表
         */
        Observable<BaseResponse<ShopCartBean>> getShopCart(Map<String, String> map);


        /**
         * @Description : 获取推荐数据
         */
        Observable<BaseResponse<RecommendBean>> getRecommendData(Map<String, String> map);


        /**
         * @Description : 更新购物车数量
         */

        Observable<BaseResponse> updateCartNum(Map<String, String> map);

        /**
         * @Description : 删除购物车商品
         */
        Observable<BaseResponse> delectProduct(Map<String, String> map);

        /**
         * @Description : 删除失效商品
         */
        Observable<BaseResponse> delectFailureProduct(Map<String, String> map);

        /**
         * @Description : 选择和取消选择购物车商品
         */
        Observable<BaseResponse> checkItemProduct(Map<String, String> map);

        /**
         * @Description : 获取商品规格
         */
        Observable<BaseResponse<PropertyBean>> getPropertyProduct(Map<String, String> map);


        /**
         * @Description : 赠品
         */
        Observable<BaseResponse> updateCartGift(Map<String, String> map);


        /**
         * @Description : 规格
         */
        Observable<BaseResponse> updateProduct(Map<String, String> map);


        /**
         * @Description : 全选购物车
         */
        Observable<BaseResponse> selectAll(Map<String, String> map);


        /**
         * @Description : 购物车 获取优惠券信息
         */
        Observable<BaseResponse<List<CouponBean>>> getCouponBean(Map<String, String> map);

        /**
         * @Description : 删除选中（多个）商品
         */
        Observable<BaseResponse> deleteSelected(Map<String, String> map);

        /**
         * @Description : 批量加入收藏
         */
        Observable<BaseResponse> addFavorite(Map<String, String> map);


        /**
         * CRM 校验
         */
        Observable<BaseResponse<ShopCarMemberCheck>> paidMemberCheck(HashMap<String, String> map);
    }

    /**
     * Subclasses implement each cart action against the model and report results through the view.
     */
    abstract class ShopCartP extends BasePresenter<ShopCartM, ShopCartView> {
        public abstract void shopCartData(boolean isRefresh);


        public abstract void recommendData(String storeCode);


        public abstract void toConfirmorder();

        /**
         * Both the old and the new quantity are passed, so an implementation has the previous
         * value at hand.
         */
        public abstract void editShopcartNum(ShopCartBean.ProductList productList, int oldNum, int newNum);


        /**
         * A gift change is scoped by the promotion id and the store code.
         */
        public abstract void UpdateGift(long promotionId, String storeCode);

        /**
         * The id parameter is a whole cart line, not a bare id; shopPos gives the position of its
         * shop.
         */
        public abstract void deleteProduct(ShopCartBean.ProductList id, int shopPos);


        /**
         * Switches a product to another spec by smpId and skuId; RecomType is passed through as
         * given.
         */
        public abstract void UpdateProduct(String smpId, String skuId, int RecomType);

        public abstract void clearFailProduct();

        public abstract void checkedItem(ShopCartBean.ProductList productList);


        public abstract void getProperty(String skuId);


        /**
         * The selection state is passed as a string, not a boolean.
         */
        public abstract void selectAll(String status);

        public abstract void getCouponBean(String storeCode);


        public abstract void addFavorite(String productSmpId);


        /**
         * Takes the product ids as a single string, together with the ShopData list being removed.
         */
        public abstract void deleteSelected(String productSmpId, List<ShopData> shopDatas);

        /**
         * isHasSku is a string, passed on as given.
         */
        public abstract void submitOrder(String isHasSku);

        /**
         * @Description : crm 会员校验
         */
        public abstract void paidMemberCheck();

    }
}
