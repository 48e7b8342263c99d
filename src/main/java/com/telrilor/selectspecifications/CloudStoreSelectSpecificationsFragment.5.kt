/*
 * Shows and edits the combo specifications of a cloud-store product, then prices the chosen
 * combination. displayBaseInfo takes a CloudStoreBaseInfo and runs the view-filling steps in a
 * fixed order. initListProduct marks child SKUs as selected, using existing cart lines and groups
 * that allow only one choice, and then asks the presenter for a price. Presenter callbacks update
 * the host activity's add-to-cart button, finish the activity after a successful cart post and
 * reload data after remind changes. subCartLinesList and skuTakePrices must be set before
 * displayBaseInfo runs, or they will not affect selection or pricing.
 */
package com.telrilor.selectspecifications

import android.net.Uri
import android.view.Gravity
import android.view.View
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.adapter.CloudStoreDeliveryAdapter
import com.telrilor.cloudproductdetail.bean.ChildSkuCodesRquest
import com.telrilor.cloudproductdetail.bean.CloudGetPriceRequest
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.bean.ComboSkuItems
import com.telrilor.cloudproductdetail.dialog.CSSelectAddressDialogFragment
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.bean.shopcart.SubCartLinesBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail.promotion.adapter.ProductDetails2PromotionAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R

/**
 * Acts as the view for CloudStoreProductDetails and also listens for video, scroll, media, store
 * and address-dialog events.
 */
class CloudStoreSelectSpecificationsFragment : CommonFragment2(), StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener,
    FlowFrameLayout.OnSuspendClickListener, CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {

    /**
     * Set only after initListProduct passes the sold-out check, so a sold-out entity never
     * replaces it; the price request reads store and SKU codes from it.
     */
    private var cloudStoreBaseInfo: CloudStoreBaseInfo? = null
    private var currentStore: CloudStoreItemBean? = null
    private var mCSSelectAddressDialogFragment: CSSelectAddressDialogFragment? = null
    /**
     * Assigned before any init step runs, so it holds the entity even when it is sold out or a
     * later step throws.
     */
    private var mCurrentCloudStoreInfo: CloudStoreBaseInfo? = null
    /**
     * Cart lines whose quantities are copied onto matching child SKUs; when non-empty, a price
     * request is sent whatever the group types are.
     */
    private var subCartLinesList: ArrayList<SubCartLinesBean>? = null
    /**
     * Passed unchanged as the last argument of CloudGetPriceRequest.
     */
    private var skuTakePrices: List<String>? = null
    /**
     * Must be initialized before initDelivery runs; an uninitialized access throws there and is
     * caught by its catch block.
     */
    private lateinit var mCloudStoreDeliveryAdapter: CloudStoreDeliveryAdapter

    /**
     * The dialog is updated only while it exists; the address change then runs only on success.
     */
    override fun showMyAddressList(isSuccess: Boolean, selectAddressBean: SelectAddressBean?) {
        try {
            if (mCSSelectAddressDialogFragment!=null&&mCSSelectAddressDialogFragment != null) {
                mCSSelectAddressDialogFragment!!.showMyAddressList(isSuccess, selectAddressBean)
            }
            // On success a null bean makes the !! throw, and the catch below only prints it.
            if (isSuccess)
                onAddressChangeListener(selectAddressBean!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only an explicit true reloads data and shows the confirmation toast; null or false does
     * nothing.
     */
    override fun showArrivalRemind(isSuccess: Boolean?) {
        if (isSuccess!=null && isSuccess) {
            initData()
            // The toast is skipped when the fragment is detached and has no context.
            context?.let {
                ToastLibUtils.showCustom(context,
                    R.drawable.icon_toast_check, it.getString(R.string.reminde_tip))
            }
        }
    }

    /**
     * Same flow as showArrivalRemind, but the toast is shown without checking context.
     */
    override fun showCancleRemindTips(isSuccess: Boolean?) {
        if (isSuccess != null && isSuccess) {
            initData()
            ToastLibUtils.showCustom(context,
                R.drawable.icon_toast_finish,"设置已取消，会错过美味哦～")
        }
    }

    /**
     * On success the shared cart data is reloaded and the host activity closes; on failure a toast
     * appears only if a message exists.
     */
    override fun showPostCloudCartItem(isSuccess: Boolean?, message: String?) {
        if (isSuccess == true){
            CloudStoreShopCartManager.getInstance().getShopCartData()
            activity?.finish()
        }else if (message != null){
            ToastLibUtils.show(message)
        }
    }

    /**
     * The button text is updated only when the call succeeded, the data is non-empty and the host
     * is the select activity, so data!! cannot be null here.
     */
    override fun showCloudGetPrice(isSuccess: Boolean?, data: String?) {
        if (isSuccess == true&&data?.isNullOrEmpty()== false&&activity is CloudStoreSelectSpecificationsActivity)
            (activity as CloudStoreSelectSpecificationsActivity).setShowAddCart(data!!)
    }

    /**
     * A null list gives null, not an empty list.
     */
    private fun getUriList(imageUrl: List<EvaluateSummaryBean.CommentContentAnnexResDTOList>?): List<Uri>? =
            imageUrl?.map { Uri.parse(it.annexUrl) }

    /** 显示基本信息 */
    private fun displayBaseInfo(entity: CloudStoreBaseInfo?) {
        // Null input leaves all existing views and state unchanged.
        if (entity == null)
            return
        // One exception stops all later steps; for example, if initListProduct throws, the spec,
        // delivery and tips steps are skipped.
        try {
            mCurrentCloudStoreInfo = entity
            initBanner(entity)
            initPrice(entity)
            initBaseName(entity)
            initListProduct(entity)
            initPromotion(entity)
            initSpec(entity)
            initDelivery(entity)
            showCheckStoreTipsDialog(entity)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the sold-out view first, so that a later in-stock entity clears an earlier sold-out
     * state.
     */
    private fun initListProduct(entity: CloudStoreBaseInfo) {
        elvSoldOut?.visibility = View.GONE
        clBase?.visibility = View.VISIBLE
        // Statuses 1 to 3 return early, before cloudStoreBaseInfo is stored or a price is
        // requested; the hard cast throws if another activity hosts this fragment.
        if (entity.status == 1 || entity.status == 2 || entity.status == 3) {
            //售罄
            (activity as CloudStoreSelectSpecificationsActivity).setBtnGrey()
            setSellOutView()
            return
        } else {
            (activity as CloudStoreSelectSpecificationsActivity).showBtn()
        }
        this.cloudStoreBaseInfo = entity

        // For each cart line, the first child with the same smpId in a group with the same itemId
        // gets the cart quantity, or 0 if that is null, and is marked selected.
        if (!subCartLinesList.isNullOrEmpty()) {
            subCartLinesList?.forEach { bean ->
                entity.comboSkuItems?.forEach { items ->
                    if (bean.comboSkuItemId == items.itemId) {
                        items.childComboSkus
                            ?.firstOrNull {  it.smpId == bean.smpId }
                            ?.let {
                                it.num = bean.initialSkuQuantity ?: 0
                                it.isSelectTwo = true
                            }
                    }
                }
            }
        }
        // Sorts groups into types: 1 means exactly one child and chooseNum 1, which is
        // auto-selected; 2 means chooseNum 1 with several children; 3 covers everything else,
        // including null children or chooseNum above 1. Each child gets the group's itemId and
        // isRepeat and the entity status.
        entity.comboSkuItems?.let {
            it.forEachIndexed { _, items ->
                if (items.childComboSkus?.size == 1 && items.chooseNum == 1) {
                    items.childComboSkus?.forEach {
                        it.isSelectTwo = true
                        it.isRepeat = items.isRepeat
                        // Overwrites any cart quantity set above, so a forced single child always
                        // has num 1.
                        it.num = items.chooseNum
                        it.itemId = items.itemId
                        it.childStatus = entity.status
                    }
                    items.itemType1 = 1
                } else if (items.chooseNum == 1 && (items.childComboSkus?.size ?: 0) > 1) {
                    items.childComboSkus?.forEach {
                        it.itemId = items.itemId
                        it.isRepeat = items.isRepeat
                        it.childStatus = entity.status
                    }
                    items.itemType1 = 2
                } else {
                    items.childComboSkus?.forEach {
                        it.itemId = items.itemId
                        it.isRepeat = items.isRepeat
                        it.childStatus = entity.status
                    }
                    items.itemType1 = 3
                }
            }
        }

        cloudStoreSelectSpecifitionsAdapter.setNewData(entity.comboSkuItems)
        // Prices are requested when every group is type 1 or cart lines exist; for example, 2
        // groups that are both type 1 give 2 == 2. A null or empty group list also passes, since
        // both sides are equal.
        if(entity.comboSkuItems?.size == entity.comboSkuItems?.count{ it.itemType1 == 1} || !subCartLinesList.isNullOrEmpty()) {
            cloudStoreBaseInfo?.let {
                // Gathers the selected children from every adapter row; rows that are not
                // ComboSkuItems add nothing, and null codes become "" or 0.
                val list = (cloudStoreSelectSpecifitionsAdapter.data.asSequence().flatMap {
                    (it as? ComboSkuItems)?.childComboSkus ?: emptyList()
                }.filter { it.isSelectTwo }).map {
                    ChildSkuCodesRquest(it.num, it.childSkuCode ?: "", it.skuId ?: "",it.saleUnitCode ?: "",it.itemId ?: 0)
                }.toList()
                // The quantity is parsed from tvShopcartNum; text that is not a number throws and
                // is caught by displayBaseInfo, and a missing view gives 0.
                val request = CloudGetPriceRequest(
                        tvShopcartNum?.text?.toString()?.toInt() ?: 0,
                        it.skuCode ?: "",
                        it.storeCode ?: "",
                        it.skuId ?: "",
                        it.saleUnitCode ?: "",
                        list,skuTakePrices)
                mPresenter.cloudGetPrice(request)
            }
        }
    }

    /**
     * Does nothing without a current store; a null location result is ignored.
     */
    private fun getStoreMsg() {
        if (currentStore != null) {
            mLocationManager.setLocationListener {
                if (it != null) {
                    mPresenter?.getStoreMsg(currentStore?.shopCode, it.lan, it.lon)
                }
            }
            // Location starts only after the listener is registered, so the result reaches it.
            mLocationManager.startLocationByGD(requireActivity(), false, null)
        }
    }

    private fun initSpec(entity: CloudStoreBaseInfo) {
        try {
            val text = entity.skuSpecificationDTO?.currentSpecification?.rulePropertyValueNames
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the bottom bar only under the select activity, with a flag that says whether bootBar
     * exists.
     */
    private fun initBootBar(entity: CloudStoreBaseInfo) {
        try {
            if (activity is CloudStoreSelectSpecificationsActivity)
                (activity as? CloudStoreSelectSpecificationsActivity)?.showProductDetailsBottomBar(entity.bootBar != null, entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 配送方式 **/
    private fun initDelivery(entity: CloudStoreBaseInfo) {
        try {
            // With a null or empty list the adapter keeps its previous data and gets no click
            // listener.
            val arrayList = entity.deliveryInfo?.security
            if (!arrayList.isNullOrEmpty()) {
                mCloudStoreDeliveryAdapter.setNewData(arrayList)
                // Tapping any delivery row opens the same popup at the bottom centre of
                // mContextView.
                mCloudStoreDeliveryAdapter.setOnItemClickListener { adapter, view, position ->
                    if (!deliverPopWindow.isShowing) {
                        deliverPopWindow.showAtLocation(mContextView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**最近门店的额外信息*/
    private fun initStoreInfo(data: CloudStoreByCode) {
        try {
            val distance =
                if (data.distance != null) data.distance!! else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPromotion(entity: CloudStoreBaseInfo) {
        try {
            var productDetails2PromotionAdapter = ProductDetails2PromotionAdapter(
                    entity.promotion
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 顶部介绍信息 */
    private fun initBaseName(entity: CloudStoreBaseInfo) {
        // If the name, subtitle or safeguard step throws, the steps after it are skipped.
        try {
            tvProductName?.text = entity.name
            setSubName(entity)
            setSafeGuard(entity)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
