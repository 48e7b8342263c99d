/*
 * Defines the contract for a store's shopping-cart screen as three nested types: a view that
 * receives cart data, a presenter that takes user actions, and a model that returns RxJava
 * Observables wrapping each server reply in BaseResponse. The presenter is typed over both the
 * view and the model interfaces, so an implementation holds one of each. Most presenter methods
 * take the same request bean as the matching model method, plus extra screen-side arguments the
 * model never sees.
 */
package com.telrilor.shopcart.cloudstore.mvp

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.product.CouponBean
import com.telrilor.library.commons.bean.product.PropertyBean
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter2
import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.shopcart.beans.ClearFailureBean
import com.telrilor.shopcart.beans.DeleteCartSingleBean
import com.telrilor.shopcart.beans.EditCartNumBean
import com.telrilor.shopcart.beans.EditCartSelectStatusBean
import com.telrilor.shopcart.beans.SelectGiftBean
import com.telrilor.shopcart.beans.ShopData

import io.reactivex.Observable

interface CloudStoreShopCart {
    interface CloudStoreShopCartV : BaseView {
        fun initShopCartBean(data: ShopCartBean?)
        //toggle true 编辑 false 完成
        fun editShow(falge: Boolean)

        /**
         * Receives coupons as a plain list, so an empty cart or store can pass an empty list.
         */
        fun getCoupon(p0: List<CouponBean>?)

        /**
         * [data] 商品
         * [isSelectAll] 是否全选
         * */
        fun initProductData(data: List<ShopData>, isSelectAll: Int)

        /**
         * @param isRefreshOrInit 是否下拉刷新或者初始化
         */
        fun initSummary(
            summary: ShopCartBean.Summary?,
            freeShippingRule: String?,
            shippingRules: List<ShopCartBean.ShippingRulesBean>?,
            shippingCmsPath: String?,
            isRefreshOrInit: Boolean
        )

        //规格选择界面
        fun showPropertyWindow(bean: PropertyBean?)

    }

    /**
     * Implementations must supply every abstract action below; they reach their view and model by
     * class (getView, getModel).
     */
    abstract class CloudStoreShopCartP : BasePresenter2() {
        /**
         * isRefreshOrInit is not sent to the model, which takes only sessionId and storeCode; it
         * matches the flag of the same name on initSummary.
         */
        abstract fun getCloudStoreShopCartList(sessionId: String, storeCode: String, isRefreshOrInit: Boolean)
        abstract fun updateSelect(editCartSelectStatusBean: EditCartSelectStatusBean)
        /**
         * Only deleteCartSingleBean reaches the model's deleteItems; products and isSingle stay on
         * the presenter side.
         */
        abstract fun deleteItems(
            deleteCartSingleBean: DeleteCartSingleBean,
            products: List<ShopCartBean.ProductList?>?,
            isSingle: Boolean
        )

        /**
         * The model call takes just editCartNumBean and smpId, so product and flag are available
         * only to the presenter.
         */
        abstract fun updateCartNum(
            product: ShopCartBean.ProductList?,
            editCartNumBean: EditCartNumBean,
            smpId: String,
            flag: Int
        )

        abstract fun clearInvalidationitems(clearFailureBean: ClearFailureBean)
        /**
         * Overrides inherit this default, so a caller that omits showUpdate gets true.
         */
        abstract fun changeCartGift(selectGiftBean: SelectGiftBean, showUpdate: Boolean = true)

    }

    /**
     * Only the cart list returns a ShopCartBean payload; every change operation returns a Boolean
     * payload.
     */
    interface CloudStoreShopCartM : BaseModel {
        fun getCloudStoreShopCartList(
            sessionId: String,
            storeCode: String
        ): Observable<BaseResponse<ShopCartBean>>

        fun updateSelect(editCartSelectStatusBean: EditCartSelectStatusBean): Observable<BaseResponse<Boolean>>

        fun deleteItems(deleteCartSingleBean: DeleteCartSingleBean): Observable<BaseResponse<Boolean>>
        fun updateCartNum(editCartNumBean: EditCartNumBean, smpId: String): Observable<BaseResponse<Boolean>>
        fun clearInvalidationitems(clearFailureBean: ClearFailureBean): Observable<BaseResponse<Boolean>>
        fun changeCartGift(selectGiftBean: SelectGiftBean): Observable<BaseResponse<Boolean>>


    }
}
