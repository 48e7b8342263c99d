/*
 * Runs the cloud-store product detail screen. initView reads the launch extras, passes them to a
 * detail fragment added into fl_content, and then waits for that fragment to call back with
 * showProductDetailsBottomBar, showNotice, showErrorLayout, goToShare and jumpEvaluate. The last
 * product info it receives is kept in productInfo, which drives the customer-service card, buy and
 * add-to-cart actions, sharing and the analytics maps. Cart state lives in a
 * CloudStoreManagerFactory that initView creates and onDestroy releases; it pushes count changes
 * to the badge. An arrival reminder may detour through system notification settings, and
 * isJumptosetNotification carries that pending request until onResume.
 */
package com.telrilor.cloudproductdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.bean.OperateButtonListItem
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShareSdkService
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.config.HttpConfig
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.manager.CloudStoreManagerFactory
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.getCustomerServiceTool
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.evaluate.EvaluateFragment
import com.telrilor.productdetail.recommend.ProductDetails2RecommendSameAdapter
import com.telrilor.productdetail.recommend.bean.RecommendBean
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import java.net.URLEncoder

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as click listener for its own views and as the callback the detail fragment reports to once
 * initData has registered it. It also listens for item clicks on the same-product recommendation
 * adapter.
 */
class CloudStoreProductDetailsActivity : CommonActivity2(),
    BaseQuickAdapter.OnItemClickListener, ProductDetailsFragmentCallBack {
    /**
     * The view lookups are lazy, so each one resolves on first use, after the layout from
     * bindLayout has been set.
     */
    private val activityRoot by lazy { findViewById<ConstraintLayout>(R.id.activity_root) }
    private val cscvView by lazy { findViewById<CloudStoreShopCartView>(R.id.cscv_view) }
    private val masking by lazy { findViewById<View>(R.id.masking) }
    private val btn1 by lazy { findViewById<TextView>(R.id.btn_1) }
    private val btn2 by lazy { findViewById<TextView>(R.id.btn_2) }
    private val imageClose by lazy { findViewById<ImageView>(R.id.imageClose) }
    private val imageTransaction by lazy { findViewById<ImageView>(R.id.imageTransaction) }
    private val tvNotice by lazy { findViewById<TextView>(R.id.tvNotice) }
    private val tvCustomerService by lazy { findViewById<TextView>(R.id.tv_customer_service) }
    private val tvGoHome by lazy { findViewById<TextView>(R.id.tv_go_home) }
    private val tvSaleOut by lazy { findViewById<TextView>(R.id.tv_sale_out) }
    private val tvShopCar by lazy { findViewById<TextView>(R.id.tv_shop_car) }
    private val tvTabMsg by lazy { findViewById<TextView>(R.id.tv_tab_msg) }
    private val viewClose by lazy { findViewById<View>(R.id.viewClose) }
    private val detailsFragment by lazy { CloudStoreProductDetailsFragment() }
    private val evaluateFragment by lazy { EvaluateFragment() }
    /**
     * Defaults to "0" when the launch intent has no FROMTHIRDPART extra. The same value goes to
     * the detail fragment, the cart manager and the cart page bundle.
     */
    private val mIsFromBorrowArrows by lazy { intent?.getStringExtra("FROMTHIRDPART") ?: "0" }
    /**
     * Starts as the launch SMPID, and showProductDetailsBottomBar replaces it with the loaded
     * item's smpId. Reminder calls and the customer-service jump link read the current value.
     */
    private var smpId: String? = null
    private var originalSmpId: String? = null
    /**
     * Optional ROOMID extra. Every add-to-cart call forwards it to the cart manager.
     */
    private var roomId: String? = null
    /**
     * Stays false until the first jumpEvaluate. After that, each later call also asks the reused
     * evaluation fragment to reload its data.
     */
    private var evaluateFragmentAdd: Boolean? = false
    /**
     * The link from the most recent showNotice. A click on the image notice opens it only when it
     * is non-empty.
     */
    private var jumpLink: String? = null
    private val recommendBeans by lazy { ArrayList<RecommendBean>() }
    private lateinit var productDetails2RecommendSameAdapter: ProductDetails2RecommendSameAdapter
    /**
     * A full-screen error overlay shown by showErrorLayout. Its retry action reloads the
     * fragment's data only while the overlay is attached and the fragment is added.
     */
    private val errorLoadView by lazy {
        ErrorLoadView(this).apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    this@CloudStoreProductDetailsActivity,
                    R.color.base_F5F5F5
                )
            )
            setOnActionListener {
                if (isAttachedToWindow && detailsFragment.isAdded) {
                    detailsFragment.initData()
                }
            }
        }
    }
    private var mCSManagerFactory: CloudStoreManagerFactory? = null
    /**
     * Set when the user agrees to open notification settings from the dialog. onResume consumes it
     * once notifications are found enabled.
     */
    var isJumptosetNotification = false
    private var productInfo: CloudStoreBaseInfo? = null
    /**
     * Held as a single field so that onDestroy removes the same listener instance that initView
     * registered; a new lambda there would not match it.
     */
    private val onShopCartChange: (count: Int) -> Unit = { showCartCount(it) }
    override fun bindLayout(): Int {
        return R.layout.cloud_store_productdetail2_product_activity
    }

    /**
     * Copies the launch extras into a bundle for the detail fragment, wires click listeners and
     * creates the cart manager. It must run before any callback from the fragment.
     */
    override fun initView(activity: Activity) {
        smpId = intent.getStringExtra("SMPID")
        originalSmpId = intent.getStringExtra("SMPID")
        roomId = intent?.getStringExtra("ROOMID")
        val shopCode = intent.getStringExtra("SHOPCODE")
        val productPic = intent.getStringExtra("product_pic")
        val sourcePage = intent.getStringExtra("SOURCEPAGE")
        val sourcePos = intent.getStringExtra("SOURCEPOSITION")
        val sourceArea = intent.getStringExtra("SOURCEAREA")
        val channelFrom = intent.getStringExtra("CHANNELFROM")

        //详情
        val bundle = Bundle()
        bundle.putString("SMPID", smpId)
        bundle.putString("SHOPCODE", shopCode)
        bundle.putString("product_pic", productPic)
        bundle.putString("SOURCEPAGE", sourcePage)
        bundle.putString("SOURCEAREA", sourceArea)
        bundle.putString("SOURCEPOSITION", sourcePos)
        bundle.putString("CHANNELFROM", channelFrom)
        bundle.putString("FROMTHIRDPART", mIsFromBorrowArrows)// 是否是外部借箭
        // Executing the pending transaction at once means the fragment is added before initView
        // returns. Later isAdded checks and direct fragment calls then see it attached.
        detailsFragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.fl_content, detailsFragment).commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        masking?.setOnClickListener(this)
        tvGoHome?.setOnClickListener(this)
        tvCustomerService?.setOnClickListener(this)
        tvShopCar?.setOnClickListener(this)
        btn1?.setOnClickListener(this)
        btn2?.setOnClickListener(this)
        viewClose?.setOnClickListener(this)
        imageTransaction?.setOnClickListener(this)
        // The manager is bound to the borrow flag and shop code. The cart view and count listener
        // registered here are removed again in onDestroy.
        mCSManagerFactory = CloudStoreManagerFactory(mIsFromBorrowArrows, shopCode)
        mCSManagerFactory?.addShopCartView(cscvView)
        mCSManagerFactory?.addShopCartCountChangeListener(onShopCartChange)
    }

    /**
     * Dispatches on the clicked view id. Any exception in a branch is caught and printed, so a
     * failed action leaves the screen running.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        try {
            // Opens the main page and then posts a MainPageTipEvent that carries the home link, so
            // subscribers on the main page can react.
            if (v.id == R.id.tv_go_home) {//返回首页
                JumpUtils.toActivity("lyf://mainpage")
                val event = MainPageTipEvent(0, "", "lyf://index_home", true)
                EventBus.getDefault().post(event)
                gioBottomActionClick("APPWMshangxianghuishouy", "APP外卖商详回首页Icon")
            } else if (v.id == R.id.tv_customer_service) {//客服
                // Builds the card that is sent to customer service. When productInfo is still
                // null, the card holds only the type and the jump_url.
                val jsonObject = JSONObject()
                jsonObject.put("type", "goods")
                val item = productInfo
                if (item != null) {
                    jsonObject.put("title", item.name)
                    if (!item.images.isNullOrEmpty()) {
                        jsonObject.put("img_url", item.images?.getOrNull(0))
                    }
                    jsonObject.put("desc", item.subName)
                    // Joins the SKU code and the store code into one ID string, with a fixed label
                    // between them.
                    jsonObject.put("ID", item.skuCode + "门店编号：" + item.storeCode)
                    // The activity price wins over the regular price, and an empty string is sent
                    // when both are missing. Example: with priceActivity present, its trimmed
                    // salePrice is used even if price is also set.
                    val price = if (item.priceActivity != null) {
                        StringUtils.trimPrice(item.priceActivity?.salePrice)
                    } else if (item.price != null) {
                        StringUtils.trimPrice(item.price?.salePrice)
                    } else {
                        null
                    }
                    jsonObject.put("price", price ?: "")


                }
                val jump = JSONObject()
                jump.put("smpId", smpId)

                // The jump link carries the smpId as URL-encoded JSON in the body parameter. For
                // example, {"smpId":"12"} is encoded as %7B%22smpId%22%3A%2212%22%7D.
                jsonObject.put(
                    "jump_url", "lyf://csproductdetail?body=${
                        URLEncoder.encode(
                            jump.toString(),
                            "UTF-8"
                        )
                    }"
                )
                val param = LinkedHashMap<String, String>()
                param["card_info"] = jsonObject.toString()
                getCustomerServiceTool().activateCustomerService(param)
            } else if (v.id == R.id.tv_shop_car) {
                // The shop code comes from the fragment's current store. If the store or its code
                // is null, the click does nothing.
                val cloudStoreItemBean = detailsFragment.currentStore

                if (cloudStoreItemBean != null) {
                    val shopCode = cloudStoreItemBean.shopCode
                    if (shopCode != null) {
                        val mBundle = Bundle()
                        mBundle.putString("SHOPCODE", shopCode)
                        mBundle.putString("FROMTHIRDPART", mIsFromBorrowArrows)// 是否是外部借箭
                        val gioSourcePageInfo = GIOSourcePageInfo()
                        gioSourcePageInfo.pageType = "APP"
                        gioSourcePageInfo.sourcePage = "云店商品详情"
                        gioSourcePageInfo.buttonName = "购物车icon"
                        mBundle.putParcelable("GIO_DATA", gioSourcePageInfo)
                        JumpUtils.toActivity("lyf://csshopcart", mBundle)
                        gioBottomActionClick("APPWMshangxianggouwuche", "APP外卖商详购物车Icon")
                    }
                }
            } else if (v.id == R.id.btn_1 || v.id == R.id.btn_2) {//点击加入购物车按钮---点击购物车
                // showProductDetailsBottomBar stores the item as the button's tag. A grayed-out
                // button still receives clicks but returns here when the item is not available.
                val item = v.tag
                if (item is OperateButtonListItem) {
                    if (!item.available) {
                        return
                    }
                    // Button types are 1 add to cart, 2 buy now, 3 arrival reminder and 4 cancel
                    // reminder, and other values are ignored. For 3 and 4, a logged-out user is
                    // sent to phone verification.
                    when (item.buttonType) {
                        1 -> {
                            addShopCart()
                            detailsFragment.gioProductDetailsClick("加购物车")
                            detailsFragment.gioProductDetailsAddCar()
                        }
                        2 -> buyNow(v)
                        3 -> if (GlobalUser.INSTANCE.isLogin()) {
                            setTipRemind(item.buttonType)
                        } else {
                            val gioBundle = Bundle().apply {
                                putParcelable(
                                    "GIO_DATA",
                                    GIOSourcePageInfo("云店商品详情", "", "", "APP", "到货提醒")
                                )
                            }
                            JumpUtils.toActivity("lyf://phonenumberverify", gioBundle)

                        }
                        4 -> if (GlobalUser.INSTANCE.isLogin()) {
                            setTipRemind(item.buttonType)
                        } else {
                            val gioBundle = Bundle().apply {
                                putParcelable(
                                    "GIO_DATA",
                                    GIOSourcePageInfo("云店商品详情", "", "", "APP", "取消提醒")
                                )
                            }
                            JumpUtils.toActivity("lyf://phonenumberverify", gioBundle)
                        }
                    }
                }
            } else if (v.id == R.id.viewClose) {//特价公告关闭按钮
                // Hides every view of the special-price notice. Nothing brings them back until
                // showNotice is called again.
                imageClose?.visibility = View.GONE
                imageTransaction?.visibility = View.GONE
                tvNotice?.visibility = View.GONE
                imageClose?.visibility = View.GONE
                viewClose?.visibility = View.GONE
            } else if (v.id == R.id.imageTransaction) {//特价公告类型为图片的点击事件
                // Uses the link saved by the last showNotice. An empty or null link ignores the
                // click.
                if (!TextUtils.isEmpty(jumpLink)) {
                    JumpUtils.toWebActivity(this, jumpLink)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns here from system settings. If notifications are now enabled, it registers the
     * pending arrival reminder and clears the flag. If they are still off, the flag stays set, so
     * a later resume can still complete the request.
     */
    override fun onResume() {
        super.onResume()
        val notification: NotificationManagerCompat =
            NotificationManagerCompat.from(this@CloudStoreProductDetailsActivity)
        val isOpened = notification.areNotificationsEnabled()
        if (isJumptosetNotification && isOpened) {
            smpId?.let { detailsFragment.arrivalRemindTips(it) }
            isJumptosetNotification = false
        }
    }

    /**
     * With type 3 and notifications enabled, it registers the reminder. Type 4 cancels the
     * reminder whatever the notification setting is. Type 3 with notifications off goes to
     * showNotification instead.
     */
    private fun setTipRemind(buttonType: Int) {
        try {
            val notification: NotificationManagerCompat =
                NotificationManagerCompat.from(this@CloudStoreProductDetailsActivity)
            val isOpened = notification.areNotificationsEnabled()
            if (buttonType == 3 && isOpened) {
                smpId?.let { detailsFragment.arrivalRemindTips(it) }
            } else if (buttonType == 4) {
                smpId?.let { detailsFragment.cancleRemindTips(it) }
            } else {
                showNotification()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the prompt only when notifications are disabled. The positive button sets the pending
     * flag before it opens this app's system details page, so onResume can finish the reminder
     * afterwards. Touching outside does not close the dialog.
     */
    fun showNotification() {
        try {
            val notification: NotificationManagerCompat =
                NotificationManagerCompat.from(this@CloudStoreProductDetailsActivity)
            val temp = notification.areNotificationsEnabled()
            if (!temp) {
                val dialog = CommonDialog(this)
                dialog
                    .setTitle("开启APP通知").setMessage("开启示例优品APP通知，您就可以收到商品开抢提醒啦～")
                    .setMessageColor(R.color.base_000000)
                    .setPositive("开启")
                    .setNegtive("取消")
                    .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                        override fun onPositiveClick() {
                            dialog.dismiss()
                            // 跳转系统设置开启通知，返回时在 onResume 中设置提醒
                            isJumptosetNotification = true
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", packageName, null)
                                )
                            )
                        }

                        override fun onNegativeClick() {
                            dialog.dismiss()
                        }
                    }).setCanceledOnTouch(false).setCanceledDimiss(false)
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logged-out users go to phone verification and nothing is bought. A product with
     * specifications opens the spec popup in mode 1. Otherwise the fragment buys one unit
     * directly, and nothing happens while productInfo is null.
     */
    private fun buyNow(v: View) {
        if (!GlobalUser.INSTANCE.isLogin()) {
            val gioBundle = Bundle().apply {
                putParcelable(
                    "GIO_DATA",
                    GIOSourcePageInfo("云店商品详情", "", "", "APP", "立即购买")
                )
            }
            JumpUtils.toActivity("lyf://phonenumberverify", gioBundle)
            return
        }
        val item = productInfo
        item?.let {
            if (it.skuSpecificationDTO != null && it.skuSpecificationDTO?.isSpecification!!) {//判断规格
                detailsFragment.showSpecPop(1, it.smpId)
                return
            }
            detailsFragment.buyNow(it.smpId, 1, v)
        }

    }

    /**
     * The analytics event is sent before the specification check, so it also fires when only the
     * spec popup (mode 2) opens. Without specifications, one unit is added with the fly-to-cart
     * animation, using the fragment's image URL.
     */
    private fun addShopCart() {
        val item = productInfo
        item?.let {
            gioBottomActionClick()
            if (it.skuSpecificationDTO != null && it.skuSpecificationDTO?.isSpecification!!) {//判断规格
                detailsFragment.showSpecPop(2, it.smpId)
                return
            }
            addShopCart(it.smpId ?: return, 1, true, detailsFragment.getImageUlr(), getAddCartGIOData(it))
        }
    }

    /**
     * Quantity is fixed at "1" and the third field is left empty. Prices come from the regular
     * price only, not the activity price. Any exception gives null, and addShopCart accepts null.
     */
    private fun getAddCartGIOData(cloudStoreBaseInfo: CloudStoreBaseInfo): AddCartGIOBean? {
        try {
            return AddCartGIOBean(
                cloudStoreBaseInfo.skuId,
                cloudStoreBaseInfo.smpId,
                "",
                cloudStoreBaseInfo.skuCode,
                cloudStoreBaseInfo.name,
                "1",
                cloudStoreBaseInfo.price?.linePrice,
                cloudStoreBaseInfo.price?.salePrice
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 加购动画
     */
    private fun startAddCartAnimal(mUrl: String?) {
        // Animates from the fragment's product image toward the cart icon. It is skipped when
        // there is no image URL.
        mUrl?.let { startBezierAnimal(detailsFragment.getImageView(), tvShopCar, it, true) }
    }

    /**
     * Registers this activity as the fragment callback. Bottom bar, notice, share and evaluation
     * calls arrive only after this.
     */
    override fun initData(context: Context) {
        detailsFragment.setProductDetailsFragmentCallBack(this)
    }

    /**
     * Reloads cart data whenever the page comes back to the foreground, for example after the cart
     * page changed quantities.
     */
    override fun onRestart() {
        super.onRestart()
        mCSManagerFactory?.refreshCarData()
    }


    /**
     * Redraws the badge from the manager's current count, using 0 when there is no manager.
     */
    private fun initBottomStatus() {
        try {
            val shopCarCount = mCSManagerFactory?.getShopCartCount() ?: 0
            showCartCount(shopCarCount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getShopCarCount(): Int {
        return mCSManagerFactory?.getShopCartCount() ?: 0
    }

    /**
     * A count of 0 hides the badge, and counts above 99 are capped in the text. For example, 7
     * shows "7" and 150 shows "99+".
     */
    private fun showCartCount(shopCarCount: Int) {
        tvTabMsg?.let {
            it.visibility = if (shopCarCount == 0) View.GONE else View.VISIBLE
            it.text = if (shopCarCount > 99) "99+" else shopCarCount.toString()
        }
    }

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    /**
     * While the evaluation fragment is added, back removes that fragment instead of closing the
     * page. When the fragment reports imageDisPlayState, back goes to the default handling
     * instead.
     */
    override fun onBackPressed() {
        try {
            if (evaluateFragment.isAdded) {
                if (evaluateFragment.imageDisPlayState) {
                    super.onBackPressed()
                    return
                }
                supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(evaluateFragment).commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    /**
     * Releases the cart manager and undoes the registrations made in initView, so the manager
     * keeps no reference to this view or listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCSManagerFactory?.destroy()
        mCSManagerFactory?.removeShopCartCountChangeListener(onShopCartChange)
        mCSManagerFactory?.removeLastCloudStoreBean()
        mCSManagerFactory?.removeShopCartView(cscvView)
    }


    /**
     * productInfo is stored even on failure or null info, so later clicks use whatever was last
     * reported. Layout changes happen only on success, with a non-null bootBar and a non-null
     * button list. At most the first two list items become buttons.
     */
    fun showProductDetailsBottomBar(
        isSuccess: Boolean,
        info: CloudStoreBaseInfo?
    ) {
        this.productInfo = info
        if (isSuccess) {
            try {
                val item = info ?: return
                val bootBar = item.bootBar ?: return
                initBottomStatus()
                // Replaces the launch id with the loaded one, so reminders and the
                // customer-service link use the product that was actually shown.
                smpId = item.smpId
                tvShopCar?.visibility = if (bootBar.showCart) View.VISIBLE else View.GONE
                tvGoHome?.visibility = if (bootBar.showBackToIndex) View.VISIBLE else View.GONE
                val operateButtonList = bootBar.operateButtonList ?: return
                tvSaleOut?.let {
                    val tips = item.bootBar?.tips
                    if (tips != null) {
                        it.text = tips
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.GONE
                    }

                }
                // 0 items hide both buttons and clear their tags. 1 item uses only btn1. With 2 or
                // more, the first two fill btn1 and btn2, and any further items get no button.
                when (operateButtonList.size) {
                    0 -> {
                        btn1?.visibility = View.GONE
                        btn2?.visibility = View.GONE
                        btn1?.tag = null
                        btn2?.tag = null
                    }
                    1 -> {
                        val operateButtonListItem =
                            bootBar.operateButtonList[0]
                        btn1?.text = operateButtonListItem.buttonText
                        btn1?.visibility = View.VISIBLE
                        btn2?.visibility = View.GONE
                        btn1?.tag = operateButtonListItem
                        btn2?.tag = null
                        // An unavailable item gets white text on the gray background. Otherwise
                        // the colour depends on its type and on how many buttons are shown.
                        if (!operateButtonListItem.available) {
                            btn1?.setTextColor(resources.getColor(R.color.white))
                            btn1?.setBackgroundResource(R.drawable.productdetail2_btn_gray_fill_btn_bg)
                        } else {
                            operateButtonColorBg(
                                btn1,
                                operateButtonListItem.buttonType,
                                1
                            )
                        }
                    }
                    else -> {
                        val operateButtonListItem1 =
                            bootBar.operateButtonList[0]
                        val operateButtonListItem2 =
                            bootBar.operateButtonList[1]
                        btn1?.text = operateButtonListItem1.buttonText
                        btn2?.text = operateButtonListItem2.buttonText
                        btn1?.tag = operateButtonListItem1
                        btn2?.tag = operateButtonListItem2
                        if (!operateButtonListItem1.available) {
                            btn1?.setTextColor(resources.getColor(R.color.white))
                            btn1?.setBackgroundResource(R.drawable.productdetail2_btn_gray_fill_btn_bg)
                        } else {
                            // Passing the list size lets add-to-cart switch colour. For example,
                            // [add to cart, buy now] gives btn1 a black gradient and btn2 orange,
                            // while add to cart alone is orange.
                            operateButtonColorBg(
                                btn1,
                                operateButtonListItem1.buttonType,
                                bootBar.operateButtonList.size
                            )
                        }
                        if (!operateButtonListItem2.available) {
                            btn2?.setTextColor(resources.getColor(R.color.white))
                            btn2?.setBackgroundResource(R.drawable.productdetail2_btn_gray_fill_btn_bg)

                        } else {
                            operateButtonColorBg(
                                btn2,
                                operateButtonListItem2.buttonType,
                                bootBar.operateButtonList.size
                            )
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 设置按钮样式,此处配色需注意，涉及到设计图创建的样式，现在直接给出的写死颜色值。
     * 1 加入购物车 2 立即购买 3 到货提醒 4 取消提醒。
     */
    private fun operateButtonColorBg(
        textView: TextView?,
        operateType: Int,
        buttonCount: Int
    ) {
        // A null view or a type outside 1 to 4 leaves the current style unchanged. Each known type
        // sets both the text colour and the background, which replaces any earlier gray style.
        if (textView != null) {
            when (operateType) {
                1 -> {//加入购物车
                    textView.setTextColor(textView.resources.getColor(R.color.white))
                    textView.setBackgroundResource(
                        if (buttonCount == 1) R.drawable.productdetail2_gradient_orange_fill_btn_bg
                        else R.drawable.productdetail2_gradient_black_fill_btn_bg
                    )
                }
                2 -> {//立即购买
                    textView.setTextColor(textView.resources.getColor(R.color.white))
                    textView.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg)
                }
                3, //到货提醒
                4 -> {//取消提醒
                    textView.setTextColor(textView.resources.getColor(R.color.mainColor))
                    textView.setBackgroundResource(R.drawable.productdetail2_btn_maincolor_fill_btn_bg)
                }
            }
        }
    }

    /**
     * Opens a recommended product as a new detail page for result with request code 10000.
     * onActivityResult uses that code to close this page in turn.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            when (adapter) {
                productDetails2RecommendSameAdapter -> {
                    val item = recommendBeans[position]
                    val bundle = Bundle()
                    bundle.putString("SMPID", item.smpId)
                    bundle.putString("SOURCEPAGE", "云店商详")
                    bundle.putString("SOURCEAREA", "云店商详")
                    bundle.putParcelable(
                        "GIO_DATA",
                        GIOSourcePageInfo(commodityContent = "云店商详", sourceType = "APP")
                    )
                    JumpUtils.startActivityForResult(this, 10000, "lyf://csproductdetail", bundle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing until productInfo has been reported. The price prefers the activity sale price,
     * then the regular one, and falls back to "0".
     */
    fun goToShare(shopCode: String) {
        val info = productInfo ?: return
        try {
            val price: String
            if (info.priceActivity != null) {
                price = info.priceActivity!!.salePrice.toString()
            } else if (info.price != null) {
                price = info.price!!.salePrice.toString()
            } else {
                price = "0"
            }
            val shareBean = ShareBean()
            shareBean.title = info.name
            shareBean.price = price
            // The web link is the H5 base plus update.html, with the detail scheme and its body
            // (smpId and shopCode) URL-encoded as the appschemekey parameter.
            shareBean.url = HttpConfig.H5URL + "/update.html?appschemekey=" + URLEncoder.encode(
                "lyf://csproductdetail?body=" + JSONObject().put("smpId", info.smpId).put("shopCode", shopCode),
                "utf-8"
            )
            shareBean.mpId = info.smpId
            shareBean.subTitle = info.subName
            shareBean.picUrl = if (info.images.isNullOrEmpty()) "" else info.images?.get(0)
            shareBean.isMiniProgram = true
            shareBean.channel = ShareBean.getCustemerChannel(null)
            // A fixed slogan replaces the share content when subName is null or empty.
            shareBean.content = if (info.subName.isNullOrEmpty()) {
                "全球好品质,健康好生活,我要示例优品!"
            } else info.subName
            val param = JSONObject()
            param.put("smpId", info.smpId)
            param.put("shopCode", shopCode)
            // Unlike the customer-service link, the JSON with smpId and shopCode is appended to
            // the body parameter as plain text, without URL encoding.
            shareBean._schema = "lyf://csproductdetail?body=" + param
            shareBean.originalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
            shareBean.miniProgramPage =
                "/packageC/pages/detail/detail?smpId=${info.smpId}&shopCode=$shopCode"
            shareBean._local_type = 2
            shareBean._productPrice = ShareBean.ProductPrice(price)
            // The share service is looked up through ARouter by path and cast. The callback object
            // handles no share result here.
            val shareService = ARouter.getInstance().build("/share/ShareServiceImpl").navigation()
            (shareService as ShareService).showShare(
                this,
                shareBean,
                object : ShareSdkService.ShareCallBack {
                override fun selectItem(type: String?) {}

                override fun shareResult(type: String?, isShareSuccess: Boolean, reason: String?) {}

                override fun dismiss() {}

                override fun show() {}
            }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Show adds the error overlay at full size over the page root. Hide removes it only when
     * attached. Showing twice without hiding throws because the view already has a parent, and the
     * try catches that.
     */
    fun showErrorLayout(show: Boolean) {
        val root = activityRoot
        if (root != null) {
            try {
                if (show) {
                    root.addView(
                        errorLoadView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                } else {
                    if (errorLoadView.isAttachedToWindow) {
                        root.removeView(errorLoadView)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Delegates to the cart manager with the room id and a null slot. The count badge updates
     * through the registered count listener, and the animation runs only when asked for.
     */
    fun addShopCart(
        mpid: String,
        count: Int,
        startAnimal: Boolean,
        imageUlr: String?,
        addCartGIOBean: AddCartGIOBean? = null
    ) {
        mCSManagerFactory?.addShopCart(
            this,
            mpid,
            count,
            roomId,
            null,
            addCartGIOBean
        )


        if (startAnimal) {
            startAddCartAnimal(imageUlr)
        }
    }

    /**
     * Type 1 with an image URL shows an image notice. Otherwise any text content shows a text
     * notice, and with neither, all notice views are hidden. Type 1 with an empty URL therefore
     * falls through to the text branch.
     */
    fun showNotice(
        content: String?,
        mType: Int,
        mImageUrl: String?,
        mLinkUrl: String?
    ) {
        try {
            jumpLink = mLinkUrl
            if (mType == 1 && !TextUtils.isEmpty(mImageUrl)) {
                Glide.with(this)
                    .asBitmap()
                    .load(mImageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The close views appear only after the bitmap arrives, so a failed
                            // load leaves the notice hidden.
                            viewClose?.visibility = View.VISIBLE
                            imageClose?.visibility = View.VISIBLE
                            imageTransaction?.visibility = View.VISIBLE
                            val height = resource.height
                            val width = resource.width
                            val layoutParams = imageTransaction?.layoutParams
                            layoutParams?.width = RunningEnv.getDisplayMetrics().widthPixels
                            if (layoutParams != null) {
                                // Multiplying before dividing keeps precision in integer maths.
                                // For example, a 750x96 image on a 1080 px wide screen gets a
                                // height of 1080*96/750 = 138.
                                layoutParams.height = layoutParams.width * height / width
                            }
                            imageTransaction?.layoutParams = layoutParams
                            imageTransaction?.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } else if (!TextUtils.isEmpty(content)) {
                imageClose?.visibility = View.VISIBLE
                imageTransaction?.visibility = View.VISIBLE
                val layoutParams = imageTransaction?.layoutParams
                layoutParams?.width = RunningEnv.getDisplayMetrics().widthPixels
                if (layoutParams != null) {
                    // Text notices use a fixed 375:48 ratio. On a 1080 px screen that is
                    // 1080*48/375 = 138 px after integer truncation.
                    layoutParams.height = layoutParams.width * 48 / 375
                }
                imageTransaction?.layoutParams = layoutParams
                tvNotice?.visibility = View.VISIBLE
                viewClose?.visibility = View.VISIBLE
                tvNotice?.text = content
            } else {
                imageClose?.visibility = View.GONE
                imageTransaction?.visibility = View.GONE
                tvNotice?.visibility = View.GONE
                viewClose?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When a detail page opened from the recommendations returns RESULT_OK, this page passes the
     * same result and data up and finishes. A chain of detail pages therefore closes one after
     * another.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }


    /**
     * Puts the single evaluation fragment on top of the detail fragment in the same container.
     * onBackPressed removes it again. From the second call on, resumeData reloads it.
     */
    override fun jumpEvaluate(mPid: String?, mSukCode: String?, channel: String?, unitCode: String?, tag: Int) {
        val ft = supportFragmentManager.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        val bundle = Bundle()
        bundle.putString("MPID", mPid)
        bundle.putString("sukCode", mSukCode)
        bundle.putString("unitCode", unitCode)
        // Keeps only the part after the first underscore. For example, "x_5" gives "5".
        bundle.putString("channel", channel?.split("_")?.get(1))
        bundle.putInt("EVALUATE_TAG", tag)
        evaluateFragment.arguments = bundle
        ft.add(R.id.fl_content, evaluateFragment).commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        if (evaluateFragmentAdd == true) {
            evaluateFragment.resumeData()
        }
        evaluateFragmentAdd = true
    }
    /**
     * 底部按钮点击埋点
     */
    private fun gioBottomActionClick(eventName: String, flowArea_var: String) = runCatching {
        productInfo?.run {
            val map = HashMap<String, String>().apply {
                put("flowArea_var", flowArea_var)//坑位名称：flowArea_var (页面类型_前面页面名称_后面页面名称_坑位)
                put("pre Tracking_var", getPreviousPageId())//前页埋点id
                put("productName_var", name.orEmpty())//商品名称：productName_var
                put("pageId_var", "")//页面id：pageId_var
                put("productId_var", smpId.orEmpty())//sku_id：productId_var
                put("skuId_var", smpId.orEmpty())//商品skuId：skuId_var（未确定）
                put("goodsAmount_var", getShopCarCount().toString())//商品数量：goodsAmount_var
                put("campaignName_var", promotion?.map { it.promotionName }?.toString().orEmpty())//促销活动名称(多个)：campaignName_var
                put(
                    "productTotlePrice_var",
                    priceActivity?.salePrice ?: price?.salePrice.orEmpty()
                )//商品总价：productTotlePrice_va
            }
            GrowingIOUtils.growingOne(eventName, map)
        }
    }
    /**
     * Same fields as the other overload, except the flow area and event name are fixed for add to
     * cart and the button position is always "3".
     */
    private fun gioBottomActionClick() = runCatching {
        productInfo?.run {
            val map = HashMap<String, String>().apply {
                put("flowArea_var", "APP外卖商详加购")//坑位名称：flowArea_var (页面类型_前面页面名称_后面页面名称_坑位)
                put("pre Tracking_var", getPreviousPageId())//前页埋点id
                put("position_var", "3")//按钮位置：
                put("productName_var", name.orEmpty())//商品名称：productName_var
                put("pageId_var", "")//页面id：pageId_var
                put("productId_var", smpId.orEmpty())//sku_id：productId_var
                put("skuId_var", smpId.orEmpty())//商品skuId：skuId_var（未确定）
                put("goodsAmount_var", getShopCarCount().toString())//商品数量：goodsAmount_var
                put("campaignName_var", promotion?.map { it.promotionName }?.toString().orEmpty())//促销活动名称(多个)：campaignName_var
                put(
                    "productTotlePrice_var",
                    priceActivity?.salePrice ?: price?.salePrice.orEmpty()
                )//商品总价：productTotlePrice_va
            }
            GrowingIOUtils.growingOne("APPWMshangxiangjiagou", map)
        }
    }

}
