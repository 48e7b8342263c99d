/*
 * Hosts the spec-selection fragment for a cloud-store product and owns the bottom bar around it:
 * the add-to-cart button, the cart and home shortcuts, and a closable notice banner. initView
 * copies the launch Intent extras into the fragment's arguments, attaches the fragment, and binds
 * a CloudStoreManagerFactory to the cart view. The fragment then calls back into public methods
 * such as showProductDetailsBottomBar, setShowAddCart, addShopCart, showNotice and showErrorLayout
 * to drive the bar. productInfo and smpId come from those callbacks and are read by the click,
 * share and analytics paths, so those paths do nothing until a product has been delivered. The
 * evaluation fragment is stacked in the same container and removed on back. The
 * notification-settings round trip relies on isJumptosetNotification being set before leaving for
 * system settings and checked in onResume.
 */
package com.telrilor.selectspecifications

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
import android.widget.FrameLayout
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
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.bean.shopcart.SubCartLinesBean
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
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.detail.bean.BaseInfo
import com.telrilor.productdetail.evaluate.EvaluateFragment
import com.telrilor.productdetail.recommend.ProductDetails2RecommendSameAdapter
import com.telrilor.productdetail.recommend.bean.RecommendBean
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import java.net.URLEncoder

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 云店商品详情页
 */
class CloudStoreSelectSpecificationsActivity : CommonActivity2(), BaseQuickAdapter.OnItemClickListener, ProductDetailsFragmentCallBack {


    /**
     * Defaults to 1 and is overwritten in initView from CART_LINE_MARK_NUM (also defaulting to 1),
     * then handed to the fragment as its quantity argument.
     */
    private var stockNum: Int? = 1
    private val flContent by lazy { findViewById<FrameLayout>(R.id.fl_content) }
    /**
     * One lazily created instance is used throughout: it receives the arguments, is added in
     * initView, takes every bottom-bar action, and is reloaded by the error view's retry.
     */
    private val detailsFragment: CloudStoreSelectSpecificationsFragment by lazy { CloudStoreSelectSpecificationsFragment() }
    /**
     * The same instance is reused on every jumpEvaluate call; it is added over detailsFragment in
     * flContent and taken out again by onBackPressed.
     */
    private val evaluateFragment by lazy { EvaluateFragment() }
    private val shopCarLayout by lazy { findViewById<ConstraintLayout?>(R.id.shop_car_layout) }
    private val tvCustomerService by lazy { findViewById<TextView?>(R.id.tv_customer_service) }
    private val tvShopCar by lazy { findViewById<TextView?>(R.id.tv_shop_car) }
    private val btn1 by lazy { findViewById<TextView>(R.id.btn_1) }
    private val btn2 by lazy { findViewById<TextView?>(R.id.btn_2) }
    private val viewClose by lazy { findViewById<View?>(R.id.viewClose) }
    private val imageTransaction by lazy { findViewById<ImageView?>(R.id.imageTransaction) }
    private val imageClose by lazy { findViewById<ImageView?>(R.id.imageClose) }
    private val tvNotice by lazy { findViewById<TextView?>(R.id.tvNotice) }
    private val tvSaleOut by lazy { findViewById<TextView?>(R.id.tv_sale_out) }
    private val activityRoot by lazy { findViewById<ConstraintLayout?>(R.id.activity_root) }
    private val cscvView by lazy { findViewById<CloudStoreShopCartView>(R.id.cscv_view) }
    /**
     * Resolves to "0" when the extra is absent. Being lazy, it reads the Intent on first use, and
     * the value is forwarded to the fragment, the cart page and the manager factory.
     */
    private val mIsFromBorrowArrows by lazy {
        //是否来自第三方
        "${intent?.getStringExtra("FROMTHIRDPART") ?: "0"}"
    }
    /**
     * Null until initView runs, so every use goes through a safe call, and getShopCarCount reports
     * 0 before then.
     */
    private var mCSManagerFactory: CloudStoreManagerFactory? = null

    /**
     * Starts from the SMPID extra but is replaced by showProductDetailsBottomBar with the loaded
     * product's id, so it can drift away from originalSmpId.
     */
    private var smpId: String? = null

    private var cartLineMark: String? = null

    /**
     * Keeps the launch SMPID unchanged; addShopCart compares against it to decide whether roomId
     * goes with the request.
     */
    private var originalSmpId:String? = null

    private var subCartLinesList: ArrayList<SubCartLinesBean>? = null
    /**
     * False until the first jumpEvaluate; from then on each later open also calls resumeData on
     * the reused fragment.
     */
    private var evaluateFragmentAdd = false
    //更多同类相似
    private val recommendBeans by lazy { ArrayList<RecommendBean>() }
    private lateinit var productDetails2RecommendSameAdapter: ProductDetails2RecommendSameAdapter
    /**
     * Overwritten on every showNotice call, even with null; the banner click opens it only when
     * non-empty.
     */
    private var jumpLink: String? = null
    /**
     * Holds the last info given to showProductDetailsBottomBar, including after a failed load,
     * where it may be null.
     */
    private var productInfo: CloudStoreBaseInfo? = null

    /**
     * Set only when the user confirms the settings dialog in showNotification, and consumed by
     * onResume once notifications are found enabled.
     */
    private var isJumptosetNotification: Boolean = false
    //网络出错提示图
    private val errorLoadView by lazy {
        // Built on first use with a grey background. Its retry reloads fragment data only while
        // the view is attached and the fragment is added, so a stale click does nothing.
        ErrorLoadView(this).apply {
            this.setBackgroundColor(ContextCompat.getColor(this@CloudStoreSelectSpecificationsActivity,R.color.base_F5F5F5))
            setOnActionListener {
                if (this.isAttachedToWindow && detailsFragment.isAdded) {
                    detailsFragment.initData()
                }
            }
        }
    }


    private var roomId:String? = null
    /**
     * The lambda has an empty body, so calling it has no effect.
     */
    private val onShopCartChange: (Int) -> Unit = { }


    override fun bindLayout(): Int {
        return R.layout.cloud_store_select_specifications_activity
    }

    /**
     * Arguments must be set before the fragment is added. executePendingTransactions runs the add
     * synchronously, so the fragment is attached before the listeners and the cart manager are set
     * up.
     */
    override fun initView(activity: Activity) {
        subCartLinesList = intent?.getParcelableArrayListExtra("SUB_CART_LINES")
        smpId = intent.getStringExtra("SMPID")
        stockNum = intent.getIntExtra("CART_LINE_MARK_NUM", 1)
        cartLineMark = intent.getStringExtra("cart_Line_Mark")
        originalSmpId = intent.getStringExtra("SMPID")
        roomId = intent?.getStringExtra("ROOMID")
        val shopCode = intent.getStringExtra("SHOPCODE")
        val products_pic = intent.getStringExtra("product_pic")
        val sourePage = intent.getStringExtra("SOURCEPAGE")
        val sourcePosition = intent.getStringExtra("SOURCEPOSITION")
        val sourceArea = intent.getStringExtra("SOURCEAREA")
        val channellFrom = intent.getStringExtra("CHANNELFROM")
        val bundle = Bundle().apply {
            putString("SMPID", smpId)
            putInt("CART_LINE_MARK_NUM", stockNum ?: 1)
            putString("cart_Line_Mark", cartLineMark)
            putParcelableArrayList("SUB_CART_LINES", subCartLinesList)
            putString("SHOPCODE", shopCode)
            putString("product_pic", products_pic)
            putString("SOURCEPAGE",sourePage)
            putString("SOURCEAREA",sourceArea)
            putString("SOURCEPOSITION",sourcePosition)
            putString("CHANNELFROM",channellFrom)
            putString("FROMTHIRDPART", "${mIsFromBorrowArrows}")
        }
        detailsFragment.arguments = bundle
        // commitAllowingStateLoss lets the add go through even if instance state has already been
        // saved.
        supportFragmentManager.beginTransaction().add(flContent.id, detailsFragment).commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        tvCustomerService?.setOnClickListener(this)
        tvShopCar?.setOnClickListener(this)
        btn1?.setOnClickListener(this)
        btn2?.setOnClickListener(this)
        viewClose?.setOnClickListener(this)
        imageTransaction?.setOnClickListener(this)

        // Binds the factory to the cart view; onDestroy unbinds the same view, so the two calls
        // stay paired.
        mCSManagerFactory = CloudStoreManagerFactory(mIsFromBorrowArrows, shopCode)
        mCSManagerFactory?.addShopCartView(cscvView)
    }

    /**
     * Dispatches on view id inside a try that only prints exceptions, so a failing branch never
     * crashes the page.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        try {
            when {
                v.id == R.id.tv_customer_service -> {
                    //回首页
                    JumpUtils.toActivity("lyf://mainpage")
                    // The event goes through the default EventBus instance after the navigation
                    // request, then the analytics event is logged.
                    val event = MainPageTipEvent(0, "", "lyf://index_home", true)
                    EventBus.getDefault().post(event)
                    gioBottomActionClick("APPWMshangxianghuishouy", "APP外卖商详回首页Icon")
                }
                v.id == R.id.tv_shop_car -> {//购物车
                    // If the fragment has no current store or the store has no shopCode, the
                    // return leaves onClick and nothing opens.
                    val info  = detailsFragment.currentStore
                    info?.apply {
                        val shopCode = this.shopCode ?: return
                        val param = Bundle()
                        param.putString("SHOPCODE", shopCode)
                        param.putString("FROMTHIRDPART", mIsFromBorrowArrows)
                        val gioData = GIOSourcePageInfo()
                        gioData.pageType = "APP"//区分H5,APP
                        gioData.sourcePage = "云店商品详情"//当前页面的名称
                        gioData.buttonName = "购物车icon"//当前页面点击的坑位名称
                        param.putParcelable("GIO_DATA", gioData)
                        JumpUtils.toActivity("lyf://csshopcart", param)
                        gioBottomActionClick("APPWMshangxianggouwuche", "APP外卖商详购物车Icon")
                    }
                }
                v.id == R.id.btn_1 -> {
                    // Users who are not logged in are sent to phone verification; logged-in users
                    // have the fragment submit the cart.
                    if (!GlobalUser.INSTANCE.isLogin()){//没有登录，去登录
                        val gioData = GIOSourcePageInfo("云店商品详情", "", "", "APP", "立即购买")
                        val param = Bundle()
                        param.putParcelable("GIO_DATA", gioData)
                        JumpUtils.toActivity("lyf://phonenumberverify", param)
                    }else{
                        detailsFragment.submitAddCart()
                    }
                }
                // Hides every banner piece that showNotice may have made visible.
                v.id == R.id.viewClose -> {
                    imageClose?.visibility = View.GONE
                    imageTransaction?.visibility = View.GONE
                    tvNotice?.visibility = View.GONE
                    imageClose?.visibility = View.GONE
                    viewClose?.visibility = View.GONE
                }
                v.id == R.id.imageTransaction -> {
                    if (!jumpLink.isNullOrEmpty()) {
                        JumpUtils.toWebActivity(this@CloudStoreSelectSpecificationsActivity, jumpLink)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the flag on every resume after a settings trip. The flag is cleared only once
     * notifications are on, so a later resume still sends the arrival reminder for smpId after the
     * user enables them.
     */
    override fun onResume() {
        super.onResume()
        val notificationManangerCompat = NotificationManagerCompat.from(this)
        val isOpenNotification = notificationManangerCompat.areNotificationsEnabled()
        if (isJumptosetNotification && isOpenNotification) {
            smpId?.apply {
                detailsFragment.apply {
                    arrivalRemindTips(smpId)
                }
            }
            isJumptosetNotification = false
        }
    }

    /**
     * 设置立即购买按钮文字，或者加入购买车
     */
    fun setNotAddCart() {
        // Dims the button to 30% and disables it until a selection is made.
        shopCarLayout?.visibility = View.VISIBLE
        btn1.alpha = 0.3f
        btn1.isEnabled = false
        btn1?.text = "请选择餐品"
    }

    /**
     * 设置立即购买按钮文字，或者加入购买车
     */
    fun setShowAddCart(data: String) {
        // Re-enables the button with a price prefix; for data "12.5" the text becomes
        // "￥12.5加入购物车".
        shopCarLayout?.visibility = View.VISIBLE
        btn1.alpha = 1.0f
        btn1.isEnabled = true
        btn1?.text = "￥$data" + "加入购物车"
    }

    /**
     * Type 3 with notifications enabled sends the arrival reminder. Type 4 cancels the reminder
     * whatever the notification state. Any other case, including type 3 with notifications off,
     * goes to showNotification.
     */
    private fun setTipRemind(buttonType: Int) {
        try {
            val notificationManangerCompat = NotificationManagerCompat.from(this)
            val isOpenNotification = notificationManangerCompat.areNotificationsEnabled()
            if (buttonType == 3 && isOpenNotification) {//已经设置过通知，点击设置到货提醒
                smpId?.apply {
                    detailsFragment.apply {
                        arrivalRemindTips(smpId)
                    }
                }
            } else if (buttonType == 4) {//4:取消到货提醒
                //取消到货提醒
                smpId?.apply {
                    detailsFragment.apply {
                        cancleRemindTips(smpId)
                    }
                }
            } else {
                //是否设置了通知，未设置提醒去设置通知
                showNotification()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the whole bottom bar rather than greying single buttons.
     */
    fun setBtnGrey() {
        shopCarLayout?.visibility = View.GONE
    }

    fun showBtn() {
        shopCarLayout?.visibility = View.VISIBLE
    }

    /**
     * Shows the dialog only while notifications are disabled. The positive button sets
     * isJumptosetNotification before opening this app's system details page, which is what lets
     * onResume finish the reminder.
     */
    fun showNotification() {
        try {
            val noticeBuilder = NotificationManagerCompat.from(this)
            val mIsNotification = noticeBuilder.areNotificationsEnabled()
            if (!mIsNotification) {
                val builder = CommonDialog(this@CloudStoreSelectSpecificationsActivity)
                builder.setTitle("开启APP通知")
                        .setMessage("开启悦品屋APP通知，您就可以收到商品开抢提醒啦～")
                        .setMessageColor(R.color.base_000000)
                        .setPositive("开启")
                        .setNegtive("取消")
                        .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                            override fun onPositiveClick() {
                                builder.dismiss()
                                isJumptosetNotification = true
                                //跳转系统设置开启通知
                                val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", packageName, null))
                                startActivity(settingsIntent)
                            }

                            override fun onNegativeClick() {
                                builder.dismiss()
                            }
                        })
                        .setCanceledOnTouch(false)
                        .setCanceledDimiss(false)
                        .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Requires login first. With a product loaded, a product that has specifications opens the
     * spec popup in mode 1; otherwise it buys one unit directly. Nothing happens while productInfo
     * is null.
     */
    private fun buyNow(view: View?) {
        if (!GlobalUser.INSTANCE.isLogin()) {
            val gioData = GIOSourcePageInfo("云店商品详情", "", "", "APP", "立即购买")
            val param = Bundle()
            param.putParcelable("GIO_DATA", gioData)
            JumpUtils.toActivity("lyf://phonenumberverify", param)
            return
        }
        productInfo?.apply {
            val skuSpecificationDTO = skuSpecificationDTO
            if (skuSpecificationDTO != null) {
                if (skuSpecificationDTO.isSpecification) {
                    detailsFragment.showSpecPop(1, smpId)
                    return
                }
            }
            detailsFragment.buyNow(smpId, 1, view)
        }
    }

    /**
     * 加入购物车
     */
    private fun addShopCart() {
        // Logs the add-cart analytics event first. A product with specifications opens the spec
        // popup in mode 2; the labelled return exits the whole function. Otherwise one unit is
        // added with the fly-to-cart animation.
        this.productInfo?.let { info ->
            gioBottomActionClick()
            info.skuSpecificationDTO?.let { skuSpecificationDTO ->
                if (skuSpecificationDTO.isSpecification)
                    return@addShopCart detailsFragment.showSpecPop(2, info.smpId)
            }
            addShopCart(info.smpId, 1, true, detailsFragment.getImageUlr(), getAddCartGIOData(info))
        }
    }

    /**
     * Quantity is fixed at "1" and the third field is empty. Any exception yields null, so the
     * add-to-cart call still runs, only without tracking data.
     */
    private fun getAddCartGIOData(cloudStoreBaseInfo: CloudStoreBaseInfo): AddCartGIOBean? {
        return try {
            AddCartGIOBean(cloudStoreBaseInfo.skuId
                                       ,cloudStoreBaseInfo.smpId
                                       ,""
                                       ,cloudStoreBaseInfo.skuCode
                                       ,cloudStoreBaseInfo.name
                                       ,"1"
                                       ,cloudStoreBaseInfo.price?.linePrice
                                       ,cloudStoreBaseInfo.price?.salePrice)
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }

    /**
     * 执行加入购物车动画
     */
    private fun startAddCartAnimal(imageUrl: String?) {
        // Animates from the fragment's product image to the cart text; a null URL skips the
        // animation only, not the add.
        if (imageUrl == null) return
        startBezierAnimal(detailsFragment.getImageView(), tvShopCar,imageUrl,true)
    }

    /**
     * Registers this activity as the fragment's callback, which is how jumpEvaluate gets invoked.
     */
    override fun initData(context: Context) {
        detailsFragment.setProductDetailsFragmentCallBack(this)
    }

    override fun onRestart() {
        super.onRestart()
        // Asks the factory to reload cart data each time the activity comes back from stopped.
        mCSManagerFactory?.refreshCarData()
    }

    /**
     * 获取购物车数量
     */
    fun getShopCarCount(): Int = mCSManagerFactory?.getShopCartCount() ?: 0

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    /**
     *  点击back：评价页(也是一个Fragment)已添加时先移除评价页
     */
    override fun onBackPressed() {
        try {
            if (evaluateFragment.isAdded) {
                if (evaluateFragment.imageDisPlayState) {
                    super.onBackPressed()
                    return
                }
                val fragment = supportFragmentManager.beginTransaction()
                fragment.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                fragment.remove(evaluateFragment).commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }


    /**
     * Tears down the factory, drops its last store bean and detaches the cart view registered in
     * initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCSManagerFactory?.destroy()
        mCSManagerFactory?.removeLastCloudStoreBean()
        mCSManagerFactory?.removeShopCartView(cscvView)
    }

    /**
     * 底部显示
     */
    fun showProductDetailsBottomBar(isSuccess: Boolean, info: CloudStoreBaseInfo?) {
        productInfo = info
        if (isSuccess) {
            try {
                if (info?.bootBar == null) return
                smpId = info.smpId
                info.bootBar.operateButtonList ?: return

                tvSaleOut?.apply {
                    info.bootBar.tips?.also {
                        this.text = it
                        visibility = View.VISIBLE
                    } ?: run {
                        visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Type 1 is orange when it is the only button and black otherwise, type 2 is always orange,
     * types 3 and 4 use the main colour. Any other type leaves the view unchanged.
     */
    private fun operateButtonColorBg(textView: TextView?, operateType: Int, buttonCount: Int) {
        textView ?: return
        when (operateType) {
            1 -> {
                textView.setTextColor(textView.resources.getColor(R.color.white))
                textView.setBackgroundResource(if (buttonCount == 1) R.drawable.productdetail2_gradient_orange_fill_btn_bg else R.drawable.productdetail2_gradient_black_fill_btn_bg)
            }
            2 -> {
                textView.setTextColor(textView.resources.getColor(R.color.white))
                textView.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg)
            }
            3 -> {
                textView.setTextColor(textView.resources.getColor(R.color.mainColor))
                textView.setBackgroundResource(R.drawable.productdetail2_btn_maincolor_fill_btn_bg)
            }
            4 -> {
                textView.setTextColor(textView.resources.getColor(R.color.mainColor))
                textView.setBackgroundResource(R.drawable.productdetail2_btn_maincolor_fill_btn_bg)
            }
        }
    }


    /**
     * Reacts only to the recommend adapter. It opens the chosen product with request code 10000,
     * which onActivityResult matches.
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
                    val gioData = GIOSourcePageInfo("云店商详", sourceType = "APP")
                    bundle.putParcelable("GIO_DATA", gioData)
                    JumpUtils.startActivityForResult(this, 10000,"lyf://csproductdetail", bundle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The share price prefers the activity sale price, then the regular sale price, else "0". The
     * schema body is the JSON text appended as is, e.g. {"smpId":"1","shopCode":"S"}. The share
     * service is looked up through ARouter and cast, its callbacks ignore the outcome, and nothing
     * happens when productInfo is null.
     */
    fun goToShare(shopCode: String) {
        productInfo?.also { info ->
            try {
                val mCurrentPrice = when {
                    info.priceActivity != null -> info.priceActivity.salePrice.toString()
                    info.price != null -> info.price?.salePrice.toString()
                    else -> "0"
                }
                val shareBean = ShareBean()
                shareBean.title = info.name
                shareBean.price = mCurrentPrice
                // Only the scheme, with the product's smpId and shop code as its body, is
                // URL-encoded with UTF-8; the H5 base and path are used as given.
                shareBean.url = (HttpConfig.H5URL
                        + "/update.html?appschemekey="
                        + URLEncoder.encode("lyf://csproductdetail?body="
                        + JSONObject().put("smpId", info.smpId).put("shopCode", shopCode), "utf-8"))
                shareBean.mpId = info.smpId
                shareBean.subTitle = info.subName
                shareBean.picUrl = if (info.images.isNullOrEmpty()) "" else info.images.get(0)
                shareBean.isMiniProgram = true
                shareBean.channel = ShareBean.getCustemerChannel(null)
                if (info.subName.isNullOrEmpty()) {
                    shareBean.content = "全球好品质,健康好生活,我要悦品屋!"
                } else {
                    shareBean.content = info.subName
                }
                val jsonObject = JSONObject()
                jsonObject.put("smpId", info.smpId)
                jsonObject.put("shopCode", shopCode)
                shareBean._schema = ("lyf://csproductdetail?body="
                        + jsonObject)
                shareBean.originalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
                shareBean.miniProgramPage = ("/packageC/pages/detail/detail?smpId="
                        + info.smpId
                        + "&shopCode="
                        + shopCode)
                shareBean._local_type =2
                shareBean._productPrice = ShareBean.ProductPrice(mCurrentPrice)
                val shareService = ARouter.getInstance().build("/share/ShareServiceImpl").navigation() as ShareService
                shareService.showShare(this, shareBean, object : ShareSdkService.ShareCallBack {
                    override fun selectItem(type: String?) {}

                    override fun shareResult(type: String?, isShareSuccess: Boolean, reason: String?) {}

                    override fun dismiss() {}

                    override fun show() {}
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The -1 sizes are MATCH_PARENT, so the error view covers the root layout; it is removed only
     * while attached.
     */
    fun showErrorLayout(show: Boolean) {
        activityRoot?.let {
            try {
                if (show) {
                    it.addView(errorLoadView, -1, -1)
                } else {
                    if (errorLoadView.isAttachedToWindow)
                        it.removeView(errorLoadView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * startAnimal 是否执行加入购物车动画
     */
    fun addShopCart(mpid: String?, count: Int, startAnimal: Boolean, imageUlr: String?, addCartGIOBean: AddCartGIOBean? = null) {
        mCSManagerFactory?.addShopCart(this@CloudStoreSelectSpecificationsActivity, mpid, count,if(!this.originalSmpId.isNullOrEmpty()&&!mpid.isNullOrEmpty()&&this.originalSmpId==mpid){roomId}else{null} , null,addCartGIOBean = addCartGIOBean)
        if (startAnimal)
            startAddCartAnimal(imageUlr)
    }

    /**
     * 显示底部红色提示框
     */
    fun showNotice(content: String?, mType: Int, mImageUrl: String?, mLinkUrl: String?) {
        try {
            jumpLink = mLinkUrl
            if (mType == 1 && !TextUtils.isEmpty(mImageUrl)) {
                Glide.with(this).asBitmap().load(mImageUrl).into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        viewClose?.visibility = View.VISIBLE
                        imageClose?.visibility = View.VISIBLE
                        imageTransaction?.visibility = View.VISIBLE
                        val bheight = resource.height
                        val bwidth = resource.width
                        val params = imageTransaction?.layoutParams
                        params?.width = RunningEnv.getDisplayMetrics().widthPixels
                        params?.height = params!!.width * bheight / bwidth
                                imageTransaction?.layoutParams = params
                        imageTransaction?.setImageBitmap(resource)
                    }
                })
            } else {
                if (!TextUtils.isEmpty(content)) {
                    imageClose?.visibility = View.VISIBLE
                    imageTransaction?.visibility = View.VISIBLE
                    val params = imageTransaction?.layoutParams
                    params?.width = RunningEnv.getDisplayMetrics().widthPixels
                    params?.height = params!!.width * 48 / 375
                    imageTransaction?.layoutParams = params
                    tvNotice?.visibility = View.VISIBLE
                    viewClose?.visibility = View.VISIBLE
                    tvNotice?.text = content
                } else {
                    imageClose?.visibility = View.GONE
                    imageTransaction?.visibility = View.GONE
                    tvNotice?.visibility = View.GONE
                    viewClose?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the recommended product page returns RESULT_OK, its data is passed on and this page
     * finishes too, so the result travels back up the chain.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK ){
            setResult(RESULT_OK, data)
            finish()
        }
    }
    /**
     * 跳转到商品评价界面
     */
    override fun jumpEvaluate(mPid: String?, mSukCode: String?, channel: String?, unitCode: String?, tag: Int) {
        val fragment = supportFragmentManager.beginTransaction()
        fragment.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        val bundle = Bundle()
        bundle.putString("MPID", mPid)
        bundle.putString("sukCode", mSukCode)
        bundle.putString("unitCode", unitCode)
        bundle.putString("channel", channel?.split("_")?.get(1))
        bundle.putInt("EVALUATE_TAG", tag)
        evaluateFragment.arguments = bundle
        fragment.add(flContent.id, evaluateFragment).commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        if (evaluateFragmentAdd) {
            evaluateFragment.resumeData()
        }
        evaluateFragmentAdd = true
    }
    /**
     * runCatching discards any error, and nothing is logged without productInfo. Campaign names
     * are sent as the list's text, e.g. "[A, B]", and the price prefers the activity sale price.
     */
    private fun gioBottomActionClick(eventName: String, flowArea_var: String) {
        kotlin.runCatching {
            val info = productInfo?:return
            val activitysList = info.promotion?.map { it: BaseInfo.PromotionBean -> it.promotionName }?.toList()
            GrowingIOUtils.growingOne(eventName,
                    hashMapOf<String, String?>(
                            "flowArea_var" to flowArea_var,
                            "pre Tracking_var" to getPreviousPageId(),
                            "productName_var" to info.name.orEmpty(),
                            "pageId_var" to "",
                            "productId_var" to info.smpId.orEmpty(),
                            "skuId_var" to info.smpId.orEmpty(),
                            "goodsAmount_var" to getShopCarCount().toString(),
                            "campaignName_var" to activitysList?.toString().orEmpty(),
                            "productTotlePrice_var" to (info.priceActivity?.salePrice ?: info.price?.salePrice
                            .orEmpty()).toString()
                    )
            )

        }

    }

    /**
     * Same payload as the overload, but with the fixed add-cart event, flow area and position "3";
     * addShopCart calls it before choosing between the popup and a direct add.
     */
    private fun gioBottomActionClick() {
        kotlin.runCatching {
            val info = productInfo?:return

            val activitysList = info.promotion?.map { it: BaseInfo.PromotionBean -> it.promotionName }?.toList()
            GrowingIOUtils.growingOne("APPWMshangxiangjiagou",
                    hashMapOf<String, String?>(
                            "flowArea_var" to "APP外卖商详加购",
                            "pre Tracking_var" to getPreviousPageId(),
                            "position_var" to "3",
                            "productName_var" to info.name.orEmpty(),
                            "pageId_var" to "",
                            "productId_var" to info.smpId.orEmpty(),
                            "skuId_var" to info.smpId.orEmpty(),
                            "goodsAmount_var" to getShopCarCount().toString(),
                            "campaignName_var" to activitysList?.toString().orEmpty(),
                            "productTotlePrice_var" to (info.priceActivity?.salePrice ?: info.price?.salePrice
                            .orEmpty()).toString()
                    )
            )

        }
    }

    private fun initBottomStatus() {
    }
}
