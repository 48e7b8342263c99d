/*
 * Declares the MVP contract for the cloud-store product detail screen as nested View, Presenter
 * and Model types. A ProductDetailsP implementation takes requests from the screen and fetches
 * data through a ProductDetailsM, whose methods each return an RxJava Observable of BaseResponse.
 * It then reports each result through the matching show or set callback on ProductDetailsV. Most
 * callbacks pair a success flag with a nullable payload or message, so a view must handle the null
 * entity on failure. The contract itself keeps no state and sets no call order.
 */
package com.telrilor.cloudproductdetail.mvp

import com.telrilor.cloudproductdetail.bean.CartRequest
import com.telrilor.cloudproductdetail.bean.CartResponse
import com.telrilor.cloudproductdetail.bean.CloudGetPriceRequest
import com.telrilor.cloudproductdetail.bean.CloudStoreBannerCoupon
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter2
import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean
import com.telrilor.selectspecifications.bean.SimpleSkusBean

import io.reactivex.Observable

import java.util.HashMap

interface CloudStoreProductDetails {

    /**
     * View层
     */
    interface ProductDetailsV : BaseView {
        /**云仓详情基础数据*/
        fun showBaseInfo(
            isSuccess: Boolean,
            entity: CloudStoreBaseInfo?,
            message: String?
        )

        /**云仓导热banner以及优惠券*/
        fun showCouponBanner(
            isSuccess: Boolean,
            entity: CloudStoreBannerCoupon?,
            message: String?
        )

        /**
         * Result callback for getMyAddressList in the presenter; the bean is nullable, so
         * implementations must cope with a missing address list.
         */
        fun showMyAddressList(b: Boolean, nothing: SelectAddressBean?)
        /**云仓仓库信息*/
        fun showStoreInfo(data: CloudStoreByCode)

        /**云仓简单规格*/
        fun simpleSkus(data: SimpleSkusBean?) {}

        /**到货提醒*/
        fun showArrivalRemind(isSuccess: Boolean?)

        /**
         * Result of the presenter's cancleRemindTips; the flag is a nullable Boolean, so
         * implementations must handle null as well as true and false.
         */
        fun showCancleRemindTips(isSuccess: Boolean?)

        /**加购*/
        fun showPostCloudCartItem(isSuccess: Boolean?, message: String?)

        /**
         * Result of cloudGetPrice; the price reaches the view as a String, matching the String
         * data of the model's response.
         */
        fun showCloudGetPrice(isSuccess: Boolean?, data: String?)

        /**
         * Review summary result for getNewProductDetailsSummary; the entity may be null even when
         * a flag is passed.
         */
        fun showProductDetailsSummary(isSuccess: Boolean?, entity: EvaluateSummaryBean?)

        /**
         * Carries no success flag, so a null entity is the only sign of failure this callback can
         * give the view.
         */
        fun showProductDetailsAISummary(entity: AiReviewsSummaryBean?)

        /**
         * Live-stream status result for the presenter's getProductLive, with a nullable flag and
         * entity.
         */
        fun showProductLive(isSuccess: Boolean?, entity: ProductLiveBean?)


        /**
         * Receives an order-confirmation bean for buying immediately; no presenter method in this
         * contract is paired with it.
         */
        fun setBuyNow(bean: ConfirmOrderBean)

        /**
         * Failure counterpart of setBuyNow; it carries no message, so the view must supply its own
         * text.
         */
        fun setBuyNowFail()
    }

    /**
     * Presenter层
     */
    abstract class ProductDetailsP : BasePresenter2() {
        /**
         * 云仓详情基础数据
         */
        abstract fun getProductDetailsBaseInfo(mpid: String, storeCode: String, selectedNum: Int)

        /**
         * 云仓详情页上吸顶条Banner以及优惠券
         */
        abstract fun getBannerAndCouponList(smpId: String, storeCode: String)
        /*
        * 收货地址
        * */
        abstract fun getMyAddressList(shopCode: String?)

        /**
         * 只获取仓库信息
         */
        abstract fun getStoreMsg(
            shopCode: String?,
            lat: Double?,
            lon: Double?
        )

        /**
         * 到货提醒
         */
        abstract fun arrivalRemind(smpId: String?)

        /*
        * 取消通知
        * */
        abstract fun cancleRemindTips(smpId: String)

        /**简单规格 */
        abstract fun simpleSkus(storeCode: String, skuCode: String)

        /**加购*/
        abstract fun cloudCartItem(cartRequest: CartRequest?)

        /**
         * Uses the same CartRequest shape as cloudCartItem, but the model returns a Boolean result
         * for an edit instead of a CartResponse.
         */
        abstract fun cloudCartItemEdit(cartRequest: CartRequest?)

        /**
         * Asks for a price for the given request; the result reaches the view through
         * showCloudGetPrice.
         */
        abstract fun cloudGetPrice(cloudGetPriceRequest: CloudGetPriceRequest)

        /**评价汇总*/
        abstract fun getNewProductDetailsSummary(
            mSukCode: String?,
            mChannelCode: String?,
            mUnitCode: String?
        )

        /**
         * Takes the same three codes as the review summary, though the model's
         * getProductDetailsAISummary accepts only the sku code.
         */
        abstract fun getProductDetailsAISummary(
            mSukCode: String?,
            mChannelCode: String?,
            mUnitCode: String?
        )
        /*
        * 商品直播状态
        * */
        abstract fun getProductLive(serviceType: Int, skuKey: String)
    }


    /**
     * Model层
     */
    interface ProductDetailsM : BaseModel {
        /**获取云仓的详情基本数据*/
        fun getProductDetailsBaseInfo(
            mpid: String,
            storeCode: String,
            selectedNum: Int
        ): Observable<BaseResponse<CloudStoreBaseInfo>>

        /**
         * 云仓详情页上吸顶条Banner以及优惠券
         */
        fun getBannerAndCouponList(
            mpid: String,
            storeCode: String
        ): Observable<BaseResponse<CloudStoreBannerCoupon>?>

        /**
         * 只获取仓库信息
         */
        fun getStoreMsg(storeCode: String, map: HashMap<String, String>): Observable<BaseResponse<CloudStoreByCode>>

        /**到货通知*/
        fun arrivalRemind(map: HashMap<String, String>?): Observable<BaseResponse<String>>

        /**
         * Cancels a reminder by smpId alone, unlike arrivalRemind, which takes a parameter map.
         */
        fun cancleRemindTips(smpId: String): Observable<BaseResponse<String>>

        /**简单规格 */
        fun simpleSkus(map: Map<String, String>): Observable<BaseResponse<SimpleSkusBean>>

        /**加购*/
        fun cloudCartItem(cartRequest: CartRequest?): Observable<BaseResponse<CartResponse>>

        /**
         * The edit returns a nullable Boolean, while adding an item returns a CartResponse.
         */
        fun cloudCartItemEdit(cartRequest: CartRequest?): Observable<BaseResponse<Boolean>>

        /**
         * The price comes back as a nullable String inside the response, not as a number.
         */
        fun cloudGetPrice(cloudGetPriceRequest: CloudGetPriceRequest?): Observable<BaseResponse<String>>

        fun getProductDetailsAISummary(mSukCode: String?): Observable<BaseResponse<AiReviewsSummaryBean?>>

        /**
         * All three codes are nullable here, although the presenter contract requires non-null
         * values.
         */
        fun getNewProductDetailsSummary(mSukCode: String?, mChannelCode: String?, mUnitCode: String?): Observable<BaseResponse<EvaluateSummaryBean?>>

        /**
         * serviceType and skuKey pass straight through; the live payload itself is nullable.
         */
        fun getProductLive(serviceType: Int, skuKey: String): Observable<BaseResponse<ProductLiveBean?>>
    }
}
