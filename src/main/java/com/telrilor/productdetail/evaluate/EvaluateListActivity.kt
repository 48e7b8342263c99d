/*
 * Shows a group-buying product's review list by hosting a routed evaluation fragment, with a
 * bottom bar for buying, customer service and favouriting around it. initView reads a CommentInfo
 * and a ShareBean from the intent, passes the non-empty product keys to the fragment as arguments,
 * and wires the bar's click listeners. Buy and favourite clicks show a loading indicator and call
 * the EvaluateListP presenter. Its results come back through showOrderInit, showPostFavourite and
 * showDeleteFavourite, which hide that indicator and update the view. The favourite state is kept
 * in currentStats as the strings "true" or "false" and mirrored by the checked state of tvLikeEat.
 */
package com.telrilor.productdetail.evaluate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.cloudproductdetail.bean.OrderInitRequest
import com.telrilor.cloudproductdetail.bean.OrderInitResponse
import com.telrilor.library.commons.bean.lib.CommentInfo
import com.telrilor.library.commons.bean.qiyu.QiYuParams
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.commons.service.impl.ShareCallBackImpl
import com.telrilor.library.config.EvnConstants
import com.telrilor.library.helper.location.GlobalLocation
import com.telrilor.library.utils.getCustomerServiceTool
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.productdetail.evaluate.evaluatelist.EvaluateList
import com.telrilor.productdetail.evaluate.evaluatelist.EvaluateListP
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import java.io.Serializable
import java.net.URLEncoder

import org.json.JSONObject

class EvaluateListActivity : CommonActivity2(), EvaluateList.EvaluateListV {
    private val flContent: FrameLayout by lazy { findViewById(R.id.fl_content) }
    private val shopCarLayout by lazy { findViewById<ConstraintLayout>(R.id.shop_car_layout) }
    private val tvToShopGetBg by lazy { findViewById<View>(R.id.tv_to_shop_get_bg) }
    private val tvCustomerService by lazy { findViewById<TextView>(R.id.tv_customer_service) }
    private val tvLikeEat by lazy { findViewById<CheckedTextView>(R.id.tv_like_eat) }
    /**
     * Only the exact string "true" counts as favourited. initView overwrites this with the bean's
     * status, and a null status is treated as not favourited.
     */
    private var currentStats: String? = "false"
    /**
     * Copied from the bean in initView and appended to the join page URL built in showOrderInit.
     */
    private var roomId: String? = ""

    override fun bindLayout(): Int {
        return R.layout.activity_evaluate_list
    }

    private var shareBean: ShareBean? = null
    override fun initView(activity: Activity?) {
        // The share data is kept only if the extra really is a ShareBean; otherwise it stays null
        // and goToShare does nothing.
        val extra: Serializable? = intent.getSerializableExtra("GROUP_BUYING_SHAREBEAN_DATA")
        shareBean = if (extra is ShareBean) extra else null
        // The bean is null if the extra is missing or of another type, so every later read goes
        // through safe calls.
        val bean = intent.getParcelableExtra<Parcelable>("GROUP_BUYING_COMMENT_DATA") as? CommentInfo
        // The route must resolve to an EvaluateFragment, because the plain cast throws for any
        // other result.
        val evaluateFragment = ARouter.getInstance()
            .build("/productdetail2/ProductDetails2EvaluateFragment").navigation() as EvaluateFragment
        val bundle = Bundle()
        // Only non-empty values are put into the bundle, so the fragment finds absent keys rather
        // than empty strings.
        if (!TextUtils.isEmpty(bean?.mpid)) {
            bundle.putString("MPID", bean?.mpid)
        }
        if (!TextUtils.isEmpty(bean?.sukCode)) {
            bundle.putString("sukCode", bean?.sukCode)
        }
        if (!TextUtils.isEmpty(bean?.channel)) {
            bundle.putString("channel", bean?.channel)
        }
        if (!TextUtils.isEmpty(bean?.unitCode)) {
            bundle.putString("unitCode", bean?.unitCode)
        }
        currentStats = bean?.status
        roomId = bean?.roomId ?: ""
        // The arguments are attached before the transaction commits, so the fragment already has
        // them when it is created.
        evaluateFragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(flContent.id, evaluateFragment).commit()
        val tvPrice = shopCarLayout?.findViewById<AmountTextView>(R.id.tv_price)
        tvPrice?.text = "¥${bean?.price}"
        val tvToShopGet = shopCarLayout?.findViewById<TextView>(R.id.tv_to_shop_get)
        tvToShopGet?.text = bean?.subText?.toString() ?: ""
        // Starts order initialisation from the activity code and mode. The loading shown here is
        // hidden again in showOrderInit.
        tvToShopGetBg.setOnClickListener {
            showLoading()
            val orderInitRequest = OrderInitRequest(bean?.grouponNormalActivityCode, bean?.mode)
            getPresenter(EvaluateListP::class.java)?.orderInit(orderInitRequest)
        }
        tvCustomerService.setOnClickListener {
            val qiYuParams = QiYuParams()
            qiYuParams.sourceTitle = bean?.sourceTitle ?: ""
            qiYuParams.sourceUrl = bean?.sourceReffer ?: ""
            qiYuParams.sourceCustom = bean?.sourceCustomlnfo ?: ""
            qiYuParams.merchantId = ""
            qiYuParams.goodsTitle = bean?.title ?: ""
            qiYuParams.goodsDesc = ""
            qiYuParams.goodsPictureUrl = bean?.pictureUrlString ?: ""

            val objGoods = JSONObject()
            objGoods.put("url", bean?.sourceReffer ?: "")
            qiYuParams.goodsUrl = "lyf://h5?body=${URLEncoder.encode(objGoods.toString(), "UTF-8")}"
            qiYuParams.goodsNote = bean?.price ?: ""
            qiYuParams.goodsId = ""
            qiYuParams.orderId = ""
            // A missing card type defaults to 0. It is turned into a string so that the
            // comparisons here and in callService match the strings "0" and "1".
            qiYuParams.cardType = (bean?.cardType ?: 0).toString()
            qiYuParams.robotId = ""

            // Maps the card type to a source type: "0" gives 0, "1" gives 3, and any other value,
            // for example "2", gives 1.
            if (qiYuParams.cardType == "0") {
                qiYuParams.sourceType = 0
            } else if (qiYuParams.cardType == "1"){
                qiYuParams.sourceType = 3
            } else {
                qiYuParams.sourceType = 1
            }
            callService(qiYuParams)
        }
        // If the bean has no mpid, the click does nothing and no loading indicator is shown.
        tvLikeEat.setOnClickListener {
            val mpid = bean?.mpid
            if (mpid != null) {
                showLoading()
                // The request is chosen from currentStats, not from the checkbox. The matching
                // show*Favourite callback hides the loading indicator.
                if (currentStats == "true") {
                    getPresenter(EvaluateListP::class.java)?.cancelProductFavourite(mpid)
                } else {
                    getPresenter(EvaluateListP::class.java)?.postProductFavourite(mpid)
                }
            }
        }
        // The checkbox starts from the bean's status, the same value that was just copied into
        // currentStats.
        tvLikeEat.isChecked = bean?.status == "true"
    }

    override fun initData(context: Context?) {
    }

    /**
     * Does nothing without share data. Only a successful share shows its message as a toast;
     * failures are silent.
     */
    fun goToShare() {
        val v = shareBean
        if (v != null) {
            val shareService = ARouter.getInstance().build("/share/ShareServiceImpl").navigation() as ShareService
            shareService.showShare(this, v, object : ShareCallBackImpl() {
                    override fun shareResult(platform: String, isSuccess: Boolean, msg: String) {
                        if (isSuccess) {
                            ToastLibUtils.show(msg)
                        }
                    }

                    override fun selectItem(platform: String) {
                    }

                    override fun dismiss() {
                        super.dismiss()
                    }
                    override fun show() {
                        super.show()
                    }
               })
        }
    }

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    /**
     * Card type "0" builds a goods card and "1" builds an order card with the same fields. Any
     * other type leaves the object empty, so card_info is sent as "{}".
     */
    private fun callService(qiYuParams: QiYuParams) {
        val obj = JSONObject()
        if (qiYuParams.cardType == "0") {
            obj.put("type", "goods")
            obj.put("title", qiYuParams.goodsTitle)
            obj.put("img_url", qiYuParams.goodsPictureUrl)
            obj.put("desc", qiYuParams.goodsDesc)
            obj.put("price", qiYuParams.goodsNote)
            obj.put("jump_url", qiYuParams.goodsUrl)
        } else if (qiYuParams.cardType == "1") {
            obj.put("type", "order")
            obj.put("title", qiYuParams.goodsTitle)
            obj.put("img_url", qiYuParams.goodsPictureUrl)
            obj.put("desc", qiYuParams.goodsDesc)
            obj.put("price", qiYuParams.goodsNote)
            obj.put("jump_url", qiYuParams.goodsUrl)
        }

        val sobotInfo: MutableMap<String, String> = LinkedHashMap()
        sobotInfo["card_info"] = obj.toString()
        getCustomerServiceTool().activateCustomerService(sobotInfo)
    }

    override fun showOrderInit(isSuccess: Boolean, orderInitResponse: OrderInitResponse?) {
        hideLoading()
        // When the location has no city code, a fixed default code is used instead.
        val cityCode = if (!TextUtils.isEmpty(GlobalLocation.getInstance().cityCode)) GlobalLocation.getInstance().cityCode else "310100"
        // Opens the join page only for a successful, non-null response. In any other case the
        // result is just the hidden loading indicator.
        if (isSuccess && orderInitResponse !=null) {
            JumpUtils.toWebActivity(this,EvnConstants.CurrentEvn.H5URL + "/join/submit?orderContextCode=${orderInitResponse.orderContextCode}&grouponNormalActivityCode=${orderInitResponse.grouponNormalActivityCode}&cityCode=${cityCode}&roomId=${roomId}&sourcePage=拼团商品详情页")
        }
    }

    /**
     * On success, currentStats and the checkbox flip to favourited together. On failure both stay
     * unchanged and the server message is shown.
     */
    override fun showPostFavourite(isSuccess: Boolean, message: String?) {
        hideLoading()
        if (isSuccess) {
            currentStats = "true"
            tvLikeEat.isChecked = true
        } else {
            ToastLibUtils.show(message)
        }
    }

    /**
     * Mirrors showPostFavourite: success sets the state back to "false" and unchecks the checkbox,
     * and failure only shows the message.
     */
    override fun showDeleteFavourite(isSuccess: Boolean, message: String?) {
        hideLoading()
        if (isSuccess) {
            currentStats = "false"
            tvLikeEat.isChecked = false
        } else {
            ToastLibUtils.show(message)
        }
    }
}
