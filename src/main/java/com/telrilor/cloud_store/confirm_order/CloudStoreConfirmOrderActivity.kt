/*
 * Shows the order confirmation screen for a cloud store. The presenter (CStoreConfirmOrderPImp)
 * does the network work, and CStoreTagContentLayout draws the results. initData asks for the first
 * order and the simple SKU list. The presenter answers through the view callbacks. The first
 * initOrder answer sets isInitOrder, so each later onResume sends a refreshOrder request. To
 * delete a product, deleteProduct stores a callback and sends the delete request; deleteItems then
 * may add the item back and reloads the order. The activity also holds the coupon notice text,
 * takes the selected card list from a result, and provides the image preview helper.
 */
package com.telrilor.cloud_store.confirm_order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean
import com.telrilor.cloud_store.confirm_order.bean.DeleteCloudStoreCartBean
import com.telrilor.cloud_store.confirm_order.bean.SimpleSkusBean
import com.telrilor.cloud_store.confirm_order.bean.SimpleSubSkusBean
import com.telrilor.cloud_store.confirm_order.lisenter.OnCStoreConfirmOrderTagListener
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrder
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrderPImp
import com.telrilor.cloud_store.confirm_order.view.CStoreTagContentLayout
import com.telrilor.cloud_store.deductionvoucher.bean.SelectCardsBean
import com.telrilor.library.cloud_store.sp.CloudStoreSPUtil
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import java.util.ArrayList

class CloudStoreConfirmOrderActivity : CommonActivity2(), CStoreConfirmOrder.CStoreConfirmOrderV,
    OnCStoreConfirmOrderTagListener, ImageWatcherHelper.Provider {

    /**
     * Store code read from the "SHOPCODE" extra, or an empty string when the extra is missing;
     * every presenter request and the layout use it.
     */
    private val mCloudStoreCode by lazy { intent?.getStringExtra("SHOPCODE") ?: "" }

    /**
     * Set by deleteProduct. It is invoked after a delete, both when the item is re-added with
     * success and when the re-add fails.
     */
    private var callback: (() -> Unit)? = null
    /**
     * Coupon notice text from the latest order data; when it is empty, showCouponTips shows
     * nothing.
     */
    private var mValidDesc: String = ""

    private val mCStoreTagContentLayout by lazy { findViewById<CStoreTagContentLayout>(R.id.mCStoreTagContentLayout) }
    private val mEmptyView by lazy { findViewById<View>(R.id.mEmptyView) }
    private val mLlNoValidData by lazy { findViewById<LinearLayout>(R.id.mLlNoValidData) }

    override fun bindLayout() = R.layout.activity_cloud_store_confirm_order

    override fun initView(activity: Activity?) {
        setTitleText(getString(R.string.confirm_order))
        setTitleStyleWhite()
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.mainColor))
        StatusBarUtil.setColor(this,resources.getColor(com.telrilor.library.R.color.mainColor), 0)
        // The layout gets the store code before any order data arrives.
        mCStoreTagContentLayout?.setStoreCode(mCloudStoreCode)

        mEmptyView?.setOnClickListener(this)
        mLlNoValidData?.setOnClickListener(this)

        val statusBarHeight = StatusBarUtil.calcStatusBarHeight(this)
        // Passing the status bar height lets the image preview allow for the translucent status
        // bar; iwHelper returns this helper.
        imageWatcherHelper = ImageWatcherHelper.with(this, GlideSimpleLoader())
            .setTranslucentStatus(statusBarHeight)
            .setErrorImageRes(R.drawable.lib_replactimage)
            .setOnPictureLongPressListenerDefault()
    }

    override fun initData(context: Context?) {
        // The first load uses delivery way 0 and isRefresh false. reLoadPreOrder later sends the
        // current way and true.
        getPresenter(CStoreConfirmOrderPImp::class.java)?.run {
            initOrder(
                0, mCloudStoreCode, CloudStoreSPUtil.instance.globalLon, CloudStoreSPUtil.instance.globalLat,
                false
            )
        }
        getPresenter(CStoreConfirmOrderPImp::class.java)?.run { simpleSkus(mCloudStoreCode) }
    }

    /**
     * Stays false until the first order answer arrives, so onResume sends no refresh before the
     * screen has data.
     */
    private var isInitOrder = false

    /**
     * The tag listener is set again on every answer, after the layout has its data.
     */
    override fun initOrder(data: CStoreConfirmOrderBean?, isRefresh: Boolean?) {
        isInitOrder = true
        mCStoreTagContentLayout?.run {
            setConfirmOrderData(data, isRefresh!!, mEmptyView, mLlNoValidData)
        }
        mCStoreTagContentLayout?.setOnCStoreConfirmOrderTagListener(this)

        mValidDesc = data?.couponValid?.validDesc ?: ""
    }

    /**
     * 微券不可用的 提示
     */
    fun showCouponTips() {
        if (mValidDesc.isNotEmpty()) {
            try {
                DialogUtils.showIOSTitleTipsDialog(
                    this, resources.getString(R.string.reminder),
                    mValidDesc, "取消", "确认", object : DialogUtils.OnClickListener2 {
                        override fun clickCancelBtn() {}

                        override fun clickOKBtn() {
                            // Confirming the notice continues with payment, passing true to
                            // onClickPay.
                            mCStoreTagContentLayout?.onClickPay(true)
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs only when data is true. If isDeleteSame is true, the callback runs and the order
     * reloads at once. If not, smpId is added back to the cart with quantity 1; the callback runs
     * in both cases, but the order reloads only when the add succeeds.
     */
    override fun deleteItems(data: Boolean?, smpId: String?, isDeleteSame: Boolean?) {
        if (data == true) {
            if (isDeleteSame!!) {
                callback?.invoke()
                reLoadPreOrder()
            } else {
                ShopCartHelper.addCloudStoreShopCart(this, smpId, 1, callback = object : ShopCartCallback {
                    override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
                        callback?.invoke()
                        if (isSuccess) {
                            reLoadPreOrder()
                        }
                    }
                })
            }
        }
    }

    override fun refreshOrder(data: CStoreConfirmOrderBean?) {
        mValidDesc = data?.couponValid?.validDesc ?: ""
        mCStoreTagContentLayout?.setConfirmOrderData(data, true, mEmptyView, mLlNoValidData)
    }

    override fun simpleSkus(data: SimpleSkusBean?) {
        // The list goes to the layout only when it has items; a null or empty list leaves the
        // layout's current list as it is.
        if (data?.list?.isNullOrEmpty() == false) {
            mCStoreTagContentLayout?.setSimpleSkusBeanList(data.list)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isInitOrder) {
            getPresenter(CStoreConfirmOrderPImp::class.java)?.run {
                refreshOrder(mCloudStoreCode, CloudStoreSPUtil.instance.globalLon, CloudStoreSPUtil.instance.globalLat)
            }
        }
    }

    /**
     * 删除商品后重新加载订单
     */
    fun reLoadPreOrder() {
        // Keeps the delivery way the user chose by reading it from the layout, and marks the
        // request as a refresh.
        getPresenter(CStoreConfirmOrderPImp::class.java)?.run {
            initOrder(
                mCStoreTagContentLayout!!.getDeliveryWay(), mCloudStoreCode,
                CloudStoreSPUtil.instance.globalLon, CloudStoreSPUtil.instance.globalLat,
                true
            )
        }
    }

    /**
     * The item deleted is the sub-SKU's own smpId, while the smpId argument is what deleteItems
     * may add back.
     */
    fun deleteProduct(simpleSubSkusBean: SimpleSubSkusBean, smpId: String?, isDeleteSame: Boolean, callback: (() -> Unit)) {
        this.callback = callback
        val items = ArrayList<String>()
        simpleSubSkusBean.smpId?.let {
            items.add(it)
        }
        // If the sub-SKU has no smpId, no request is sent, and the stored callback is not invoked.
        if (items.isNotEmpty()) {
            val cartBean = DeleteCloudStoreCartBean(RunningEnv.getDeviceId(), items, mCloudStoreCode)
            getPresenter(CStoreConfirmOrderPImp::class.java)?.run { deleteItems(cartBean, smpId ?: "", isDeleteSame) }
        }
    }

    /**
     * Switching the delivery tag asks the presenter to check that delivery way for the store at
     * the saved coordinates.
     */
    override fun onCheckTag(deliveryWay: Int) {
        getPresenter(CStoreConfirmOrderPImp::class.java)?.run {
            checkDelivery(
                mCloudStoreCode,
                deliveryWay,
                CloudStoreSPUtil.instance.globalLon,
                CloudStoreSPUtil.instance.globalLat
            )
        }
    }

    override fun onNetStart(tag: String?, start: String?) {
        super.onNetStart(tag, start)
        // A loading indicator is shown each time any request starts.
        showLoading()
    }

    /**
     * 设置订单配送时间
     */
    fun setOrderTime(deliveryWay: Int, currentTime: String) {
        getPresenter(CStoreConfirmOrderPImp::class.java).run {
            setOrderTime(
                mCStoreTagContentLayout!!.mCloudStoreCode,
                deliveryWay, currentTime, CloudStoreSPUtil.instance.globalLon, CloudStoreSPUtil.instance.globalLat
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 20098 is handled; its "cardlist" list of selected
        // cards goes to the layout.
        if (Activity.RESULT_OK == resultCode && requestCode == 20098) {
            val cardListData: ArrayList<SelectCardsBean?> =
                data?.getSerializableExtra("cardlist") as ArrayList<SelectCardsBean?>
            mCStoreTagContentLayout?.setCardListData(cardListData)
        }
    }

    private var imageWatcherHelper: ImageWatcherHelper? = null
    override fun iwHelper() = imageWatcherHelper
}
