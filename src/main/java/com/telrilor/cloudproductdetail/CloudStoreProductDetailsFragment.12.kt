/*
 * Reports product-page analytics and keeps the delivery address of the current cloud-store product
 * in step with the user's address list. Three tracking methods copy fields from baseInfo and the
 * fragment arguments into flat string maps and pass each map to GrowingIOUtils under a fixed event
 * name. The address handlers change the destination, address id and availability in
 * mCurrentCloudStoreInfo's delivery info, then call initDelivery with that object, so they do
 * nothing until mCurrentCloudStoreInfo is set. onGetMyAddressListListener asks the presenter for
 * the address list, keyed by the shop code of currentStore.
 */
package com.telrilor.cloudproductdetail

import android.text.TextUtils
import android.view.View
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.address.AddressBean
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment

class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener, ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener, CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {

    /**
     * Source of every tracking field; while it is null, none of the three tracking methods sends
     * an event.
     */
    private var baseInfo: CloudStoreBaseInfo? = null
    private var smpId: String? = null
    /**
     * Only its shopCode is read here, as the argument of the address-list request, and it may be
     * passed as null.
     */
    private var currentStore: CloudStoreItemBean? = null//当前选择的云店
    /**
     * Both address handlers change this object in place and then hand it to initDelivery; while it
     * is null they change nothing.
     */
    private var mCurrentCloudStoreInfo: CloudStoreBaseInfo? = null//当前商品所在的云店信息
    /**
     * Starts at 1 and is sent as goodsAmount_var in the add-to-cart event.
     */
    private var selectNum: Int = 1//当前选择的商品数量


    private fun gioProductDetailsPageShow() {
        // A missing argument becomes an empty string in the map rather than skipping the event.
        val sourcePage = arguments?.getString("SOURCEPAGE")

        baseInfo?.let {
            try {
                var salePrice = ""
                var linePrice = ""

                // The activity price takes precedence over the regular price, and when both are
                // null both prices stay empty. A null showLinePrice makes the !! throw, which the
                // catch below absorbs, so no page-view event is sent.
                if (it.priceActivity!=null){
                    salePrice = it.priceActivity?.salePrice ?: ""
                    linePrice = if (it.priceActivity?.showLinePrice!!) it.priceActivity?.linePrice ?: "" else ""
                }else if (it.price!=null){
                    salePrice = it.price?.salePrice ?: ""
                    linePrice = if (it.price?.showLinePrice!!) it.price?.linePrice ?: "" else ""
                }

                // Only non-empty values go through StringUtils, so an absent price is reported as
                // an empty string.
                if (!TextUtils.isEmpty(linePrice)){
                    linePrice = StringUtils.getDoubleForDouble(linePrice)
                }
                if (!TextUtils.isEmpty(salePrice)){
                    salePrice = StringUtils.getDoubleForDouble(salePrice)
                }

                val map = mutableMapOf<String, String>()
                map["sourcePage_var"] = sourcePage ?: ""
                map["yqz_yn"] = "非伊起转"
                map["yqz_id"] = ""
                map["goods_channel"] = "云店"
                map["smpId"] = it.smpId ?: ""
                map["productName_var"] = it.name ?: ""
                map["skuId_var"] = ""
                map["skuCode"] = it.skuCode ?: ""
                map["original_price"] = linePrice
                map["current_price"] = salePrice
                GrowingIOUtils.growingOne("productPageView", map)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * A null button name is sent as an empty string; the event is sent only while baseInfo is set.
     */
    fun gioProductDetailsClick(buttonName_var: String?) {
        baseInfo?.let {
            val map = mutableMapOf<String, String>()
            map["flowArea_var"] = ""
            map["position_var"] = ""
            map["contentId_var"] = ""
            map["yqz_yn"] = "非伊起转"
            map["yqz_id"] = ""
            map["productId_var"] = it.smpId ?: ""
            map["flowName_var"] = it.name ?: ""
            map["buttonName_var"] = buttonName_var ?: ""
            GrowingIOUtils.growingOne("productLocationClick", map)
        }
    }

    fun gioProductDetailsAddCar() {
        val sourcePage = arguments?.getString("SOURCEPAGE")
        val sourceArea = arguments?.getString("SOURCEAREA")
        val sourcePosition = arguments?.getString("SOURCEPOSITION")

        baseInfo?.let {
            val map = mutableMapOf<String, String>()
            map["sourcePage_var"] = sourcePage ?: ""
            map["sourceArea_var"] = sourceArea ?: ""
            map["sourcePosition_var"] = sourcePosition ?: ""
            map["sourcePositionId_var"] = ""
            map["yqz_yn"] = "非伊起转"
            map["yqz_id"] = ""
            map["goods_channel"] = "电商"
            map["skuId_var"] = it.skuId ?: ""
            map["productId_var"] = it.smpId ?: ""
            map["productName_var"] = it.name ?: ""
            // Reports the quantity held at the moment of the call, which is 1 unless selectNum has
            // been changed.
            map["goodsAmount_var"] = selectNum.toString()
            GrowingIOUtils.growingOne("productAddCart", map)
        }
    }

    //点击选择收货地址回调
    override fun onAddressItemClickListener(addressBean: AddressBean?) {
        try {
            // Addresses that fail the isAilviliable check are ignored, so the shown delivery info
            // keeps its previous address.
            if (mCurrentCloudStoreInfo != null && addressBean != null && addressBean.isAilviliable) {
                mCurrentCloudStoreInfo?.deliveryInfo?.destination = addressBean.showAddress
                mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                // The string id is converted with toLong. A non-numeric id throws here after
                // destination and availability have already been written, and the catch then skips
                // initDelivery.
                mCurrentCloudStoreInfo?.deliveryInfo?.addressId = addressBean.id.toLong()
                initDelivery(mCurrentCloudStoreInfo!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //刷新收货地址信息
    private fun onAddressChangeListener(mNewAddressBean: SelectAddressBean?) {
        try {
            // A null or empty list takes the else branch and clears the delivery address.
            if (mNewAddressBean != null && mNewAddressBean.withinAddressList != null && mNewAddressBean.withinAddressList?.isNotEmpty()!!) {
                val currentCloudStoreInfo = mCurrentCloudStoreInfo
                val deliveryInfo = currentCloudStoreInfo?.deliveryInfo
                if (deliveryInfo != null) {
                    val withinAddressList = mNewAddressBean.withinAddressList
                    // With no usable address yet, the first entry in the list becomes the delivery
                    // address.
                    if (!mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress!!) {
                        //尚无可用地址，默认选择第一个
                        val bean = withinAddressList[0]
                        mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                        mCurrentCloudStoreInfo?.deliveryInfo?.addressId = bean.id.toLong()
                        mCurrentCloudStoreInfo?.deliveryInfo?.destination = bean.showAddress
                        initDelivery(mCurrentCloudStoreInfo!!)
                    } else {
                        var isEqual = false
                        withinAddressList.forEach() {
                            // The ids are compared as strings. For example, addressId 42 against
                            // ids "7" and "42" matches the second entry, so its showAddress is
                            // applied and addressId keeps its value. If several entries match,
                            // initDelivery runs once for each match.
                            if (TextUtils.equals(deliveryInfo.addressId.toString(), it.id)) {
                                isEqual = true
                                mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                                mCurrentCloudStoreInfo?.deliveryInfo?.destination = it.showAddress
                                initDelivery(mCurrentCloudStoreInfo!!)
                            }
                        }
                        // If the stored id is no longer in the list, the first entry replaces it,
                        // so delivery info always points at a listed address.
                        if (!isEqual) {
                            //如果不相等 就选择第一个
                            val bean = withinAddressList[0]
                            mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                            mCurrentCloudStoreInfo?.deliveryInfo?.addressId = bean.id.toLong()
                            mCurrentCloudStoreInfo?.deliveryInfo?.destination = bean.showAddress
                            initDelivery(mCurrentCloudStoreInfo!!)
                        }
                    }
                }
            } else {
                val currentCloudStoreInfo = mCurrentCloudStoreInfo
                val deliveryInfo = currentCloudStoreInfo?.deliveryInfo
                if (deliveryInfo != null) {
                    mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = false
                    // Zero marks that no address is chosen, together with hasAvailableAddress
                    // false and the out-of-range message.
                    mCurrentCloudStoreInfo?.deliveryInfo?.addressId = 0
                    mCurrentCloudStoreInfo?.deliveryInfo?.notInAreaMsg = "收货地址不在配送范围内"
                    initDelivery(mCurrentCloudStoreInfo!!)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onGetMyAddressListListener() {
        // The result arrives through the presenter, whose handling is not in this class; this call
        // only starts the request.
        mPresenter?.getMyAddressList(currentStore?.shopCode)
    }

}
