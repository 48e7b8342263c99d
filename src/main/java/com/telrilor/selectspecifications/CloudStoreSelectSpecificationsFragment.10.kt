/*
 * Lets the user choose a cloud-store combo's specifications and quantity, sends that choice to the
 * cart, and keeps the product's delivery address in step with the user's address list.
 * submitAddCart walks the adapter's rows and turns each chosen sub-SKU into a SubSmpIdListRequest.
 * It wraps them in one CartRequest and hands it to the presenter, editing an existing cart line
 * when subCartLinesList has entries and adding one otherwise. Both address handlers write into
 * mCurrentCloudStoreInfo's deliveryInfo and then call initDelivery to redraw it, so that object
 * must be set before either one runs.
 */
package com.telrilor.selectspecifications

import android.text.TextUtils
import android.view.View
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CartRequest
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.bean.ComboSkuItems
import com.telrilor.cloudproductdetail.bean.SubSmpIdListRequest
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.address.AddressBean
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.bean.shopcart.SubCartLinesBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment

/**
 * Acts as the view of the CloudStoreProductDetails presenter, reached through mPresenter, and as
 * the address picker's listener through CSSelectAddressClickListener.
 */
class CloudStoreSelectSpecificationsFragment : CommonFragment2(),
    StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener,
    View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback,
    ProductMediaDetails,
    OnVideoViewStateChangeListener,
    FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV,
    ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener,
    GetCloudStoreCallBack,
    CSSelectAddressClickListener {

    /**
     * Holds the product whose skuId, smpId and name gioProductDetailsAddCar reports, kept apart
     * from cloudStoreBaseInfo, which feeds the cart request.
     */
    private var baseInfo: CloudStoreBaseInfo? = null
    /**
     * Passed unchanged into every CartRequest.
     */
    private var cartLineMark: String? = null
    private var cloudStoreBaseInfo: CloudStoreBaseInfo? = null
    /**
     * Both address handlers write this object's deliveryInfo and then redraw it through
     * initDelivery.
     */
    private var mCurrentCloudStoreInfo: CloudStoreBaseInfo? = null
    private var smpId: String? = null
    /**
     * Decides edit versus add in submitAddCart: a non-empty list means the product already has
     * cart lines.
     */
    private var subCartLinesList: ArrayList<SubCartLinesBean>? = null
    /**
     * Passed unchanged as the last CartRequest argument.
     */
    private var smpIdList: List<String>? = null
    /**
     * Reported as goodsAmount_var in the add-cart event.
     */
    private var selectNum = 0

    /**
     * 提交购物车：已有购物车行时编辑，否则加入
     */
    fun submitAddCart() {
        // Nothing is sent while cloudStoreBaseInfo is null. Inside run, an unqualified smpId
        // resolves against cloudStoreBaseInfo, so the request carries the product's smpId and not
        // the fragment's field, while cartLineMark and smpIdList are qualified with this@ to reach
        // the fragment's own fields.
        cloudStoreBaseInfo?.run {
            val list = arrayListOf<SubSmpIdListRequest>()
            // The row type decides how a row becomes requests. Type 1 takes the first child SKU,
            // type 2 takes the first child flagged isSelectTwo, and type 3 adds one request per
            // flagged child with that child's own num. Other types add nothing. For example, a
            // type 3 row with two flagged children of num 1 and 2 adds two requests, with
            // quantities 1 and 2.
            cloudStoreSelectSpecifitionsAdapter.data.forEach {
                when (it.itemType) {
                    1 -> {
                        val items = it as? ComboSkuItems
                        // chooseNum fills both count arguments, and a row that fails the cast
                        // still adds an entry of zeros with an empty smpId.
                        list.add(
                            SubSmpIdListRequest(
                                items?.itemId ?: 0,
                                items?.chooseNum ?: 0,
                                items?.chooseNum ?: 0,
                                items?.childComboSkus?.get(0)?.smpId ?: ""
                            )
                        )
                    }

                    2 -> {
                        val items = it as? ComboSkuItems
                        list.add(
                            SubSmpIdListRequest(
                                items?.itemId ?: 0,
                                items?.chooseNum ?: 0,
                                items?.chooseNum ?: 0,
                                items?.childComboSkus?.filter { i -> i.isSelectTwo }
                                    ?.get(0)?.smpId ?: ""
                            )
                        )
                    }

                    3 -> {
                        val items = it as? ComboSkuItems
                        // Unlike types 1 and 2, a row that fails the cast adds nothing here.
                        if (items != null) {
                            items.childComboSkus?.filter { i -> i.isSelectTwo }
                                ?.forEach { i ->
                                    list.add(
                                        SubSmpIdListRequest(
                                            items.itemId ?: 0,
                                            i.num,
                                            i.num,
                                            i.smpId ?: ""
                                        )
                                    )
                                }
                        }
                    }

                    else -> {}
                }
            }

            // The count shown in tvShopcartNum is parsed once for each of the two count arguments,
            // with null text read as "0". combineType falls back to 5 when it is null.
            val cartRequest = CartRequest(
                combineType ?: 5, (tvShopcartNum?.text?.toString() ?: "0").toInt(),
                (tvShopcartNum?.text?.toString() ?: "0").toInt(),
                smpId ?: "", storeCode ?: "", RunningEnv.getDeviceId(),
                this@CloudStoreSelectSpecificationsFragment.cartLineMark,
                list, this@CloudStoreSelectSpecificationsFragment.smpIdList
            )
            // Edit and add take the same request, and only the presenter call differs.
            if (!this@CloudStoreSelectSpecificationsFragment.subCartLinesList.isNullOrEmpty()) {
                mPresenter.cloudCartItemEdit(cartRequest)
            } else {
                mPresenter.cloudCartItem(cartRequest)
            }
        }
    }

    /**
     * 【详情页】加入购物车
     */
    fun gioProductDetailsAddCar() {
        // These source values come from the fragment arguments and become empty strings when
        // absent.
        val sourcePage = arguments?.getString("SOURCEPAGE")
        val sourceArea = arguments?.getString("SOURCEAREA")
        val sourcePosition = arguments?.getString("SOURCEPOSITION")

        // No event is sent while baseInfo is null.
        baseInfo?.let {
            // A linked map keeps the keys in the order they are inserted below.
            val map = linkedMapOf<String, String>()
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
            map["goodsAmount_var"] = selectNum.toString()

            GrowingIOUtils.growingOne("productAddCart", map)
        }
    }


    /**
     * The picked address is applied only when mCurrentCloudStoreInfo exists and the address is
     * flagged available. Otherwise the delivery info stays unchanged.
     */
    override fun onAddressItemClickListener(addressBean: AddressBean?) {
        try {
            if (mCurrentCloudStoreInfo != null) {
                if (addressBean != null && addressBean.isAilviliable) {

                    mCurrentCloudStoreInfo?.deliveryInfo?.destination = addressBean.showAddress


                    mCurrentCloudStoreInfo?.deliveryInfo?.setHasAvailableAddress(true)
                    mCurrentCloudStoreInfo?.deliveryInfo?.let {
                        // The address id is a string parsed with toLong. A non-numeric id throws,
                        // and the catch below prints the error after destination and the available
                        // flag have already been written.
                        it.addressId = addressBean.id.toLong()
                    }
                    // The redraw runs only after destination, the available flag and addressId
                    // have all been written.
                    initDelivery(mCurrentCloudStoreInfo!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reconciles the current delivery info with the list of addresses that fall inside the
     * delivery area.
     */
    private fun onAddressChangeListener(selectAddressBean: SelectAddressBean?) {
        try {
            var withinAddressList = selectAddressBean?.withinAddressList
            // A null bean, a null list and an empty list are all handled the same way, as having
            // no deliverable address.
            if (selectAddressBean == null || withinAddressList == null || withinAddressList.size == 0) {
                if (mCurrentCloudStoreInfo != null) {
                    if (mCurrentCloudStoreInfo?.deliveryInfo != null) {
                        mCurrentCloudStoreInfo?.deliveryInfo?.setHasAvailableAddress(false)
                        mCurrentCloudStoreInfo?.deliveryInfo?.let {
                            // addressId is reset to 0 and the not-in-area message is set before
                            // the redraw.
                            it.addressId = 0
                            it.notInAreaMsg = "收货地址不在配送范围内";
                        }
                        initDelivery(mCurrentCloudStoreInfo!!)
                    }
                }

            } else {
                if (mCurrentCloudStoreInfo != null) {
                    if (mCurrentCloudStoreInfo?.deliveryInfo != null) {
                        // When no address is chosen yet, the first in-area address becomes the
                        // chosen one.
                        if (!mCurrentCloudStoreInfo?.deliveryInfo?.getHasAvailableAddress()!!) {
                            val selectAddressBean = withinAddressList[0]
                            mCurrentCloudStoreInfo?.deliveryInfo?.setHasAvailableAddress(true)
                            mCurrentCloudStoreInfo?.deliveryInfo?.let {
                                it.addressId = selectAddressBean.id.toLong()
                            }
                            mCurrentCloudStoreInfo?.deliveryInfo?.destination = selectAddressBean?.getShowAddress()
                            initDelivery(mCurrentCloudStoreInfo!!)
                        } else {
                            // Otherwise the current choice is kept if it is still in the list.
                            // addressId is compared as a string with each id, so 123 matches
                            // "123", and the matching entry's destination text is refreshed.
                            var isMatch = false
                            for (addressBean in withinAddressList!!) {
                                if (TextUtils.equals(
                                        mCurrentCloudStoreInfo?.deliveryInfo!!.addressId.toString(),
                                        addressBean.id
                                    )
                                ) {
                                    mCurrentCloudStoreInfo?.deliveryInfo?.setHasAvailableAddress(
                                        true
                                    )
                                    mCurrentCloudStoreInfo?.deliveryInfo?.destination =
                                        addressBean?.showAddress
                                    initDelivery(mCurrentCloudStoreInfo!!)
                                    isMatch = true
                                }
                            }

                            // 当前地址不在列表中时，默认选第一个可配送地址
                            if (!isMatch) {
                                // This fallback writes the same three fields as the first-time
                                // branch above.
                                val selectAddressBean = withinAddressList[0]
                                mCurrentCloudStoreInfo?.deliveryInfo?.setHasAvailableAddress(true)
                                mCurrentCloudStoreInfo?.deliveryInfo?.let {
                                    it.addressId = selectAddressBean.id.toLong()
                                }
                                mCurrentCloudStoreInfo?.deliveryInfo?.destination =
                                    selectAddressBean?.getShowAddress()
                                initDelivery(mCurrentCloudStoreInfo!!)
                            }
                        }
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
