/*
 * Shows a store order's shipping coupons and lets the user pick one before confirming. initData
 * asks CStoreConfirmOrderPImp for the list, and resultCouponList builds grouped entries for the
 * adapter and sets the footer texts. The adapter reports taps through onClick, which stores the
 * chosen coupon id and updates the footer. The submit button then either closes the screen or
 * passes that id to the presenter. isSelected and mCanUseCouponSize are shared across these paths,
 * so once a coupon is chosen, the count text stays on the chosen coupon's wording.
 */
package com.telrilor.cloud_store.confirm_order

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.adapter.CouponClassificationAdapter
import com.telrilor.cloud_store.confirm_order.bean.CStoreCouponClassificationBean
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderCouponBean
import com.telrilor.cloud_store.confirm_order.lisenter.ClickCouponItemCallBack
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrder
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrderPImp
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.SignKeyWordTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 运费券
 */
class CStoreOrderShippingCouponActivity : CommonActivity2(), CStoreConfirmOrder.CStoreOrderCouponV, ClickCouponItemCallBack {

    /**
     * True while a coupon is chosen; checkCanUseCouponNumber leaves the footer text alone when
     * this is set.
     */
    private var isSelected = false
    private var mCanUseCouponSize: Int = 0

    private val mStoreCode by lazy {
        // Falls back to an empty store code when there is no intent or no SHOPCODE extra.
        if (null != intent && null != intent.getStringExtra("SHOPCODE")) intent.getStringExtra("SHOPCODE")!! else ""
    }

    private val mDeliveryWay by lazy {
        intent?.getIntExtra("cloud_delivery_way", 0) ?: 0
    }

    private var mCouponClassifications: ArrayList<CStoreCouponClassificationBean> = arrayListOf()

    /**
     * Stays empty until the first tap, and holds "0" after a deselect; submit treats empty as
     * "nothing changed".
     */
    private var updateUseCouponId: String = ""

    private val mAdapter by lazy {
        CouponClassificationAdapter(null, this)
    }

    private val elvEmpty by lazy { findViewById<ErrorLoadView>(R.id.elv_empty) }

    private val mRecyclerview by lazy { findViewById<RecyclerView>(R.id.mRecyclerview) }

    private val mTvSubmit by lazy { findViewById<TextView>(R.id.mTvSubmit) }

    private val mRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) }

    private val mTvCount by lazy { findViewById<SignKeyWordTextView>(R.id.mTvCount) }

    private val mTvBalance by lazy { findViewById<AmountTextView>(R.id.mTvBalance) }

    override fun bindLayout(): Int {
        return R.layout.activity_cstore_order_coupons
    }

    override fun initView(mActivity: Activity) {
        setTitleText("运费券")

        elvEmpty?.setOnClickListener(this)

        mRecyclerview?.apply {
            layoutManager = LinearLayoutManager(this@CStoreOrderShippingCouponActivity)
            adapter = mAdapter
        }

        mTvSubmit?.setOnClickListener {

            // With no tap, the screen closes without a request; after any tap, even a deselect,
            // the id is sent, so "0" still reaches the presenter.
            if (TextUtils.isEmpty(updateUseCouponId)) {
                finish()
            } else {
                getPresenter(CStoreConfirmOrderPImp::class.java).useShippingCouponList(updateUseCouponId, mDeliveryWay, mStoreCode, mTvSubmit, this@CStoreOrderShippingCouponActivity)
            }
        }
    }

    override fun initData(mContext: Context) {
        // The reply arrives in resultCouponList, and the retry action in showErrorView calls this
        // again.
        getPresenter(CStoreConfirmOrderPImp::class.java).getCStoreShippingCouponList(mStoreCode, "1")
    }

    override fun onNetStart(tag: String?, startMsg: String?) {
        super.onNetStart(tag, startMsg)
        showLoading()
    }

    override fun resultCouponList(confirmCouponBean: CStoreOrderCouponBean?) {
        try {
            mRefreshLayout.finishRefresh()
            // The grouped branch runs when either list is non-null, even if it is empty; with two
            // empty lists the adapter gets an empty list and the footer shows zero usable coupons.
            if (null != confirmCouponBean && (null != confirmCouponBean.availableCoupons || null != confirmCouponBean.unavailableCoupons)) {//有优惠券返回
                mCouponClassifications.clear()

                if (null != confirmCouponBean.availableCoupons && confirmCouponBean.availableCoupons.size > 0) {
                    val bean = CStoreCouponClassificationBean().apply {
                        this.type = 0
                        coupons = confirmCouponBean.availableCoupons
                    }
                    mCouponClassifications.add(bean)

                    // Runs before the selected-coupon loop, so a preselected coupon's text from
                    // setTipsTextView replaces the count text written here.
                    checkCanUseCouponNumber(confirmCouponBean.availableCoupons.size)

                    // 底部文字提示
                    confirmCouponBean.availableCoupons.forEach {
                        // Every preselected coupon rewrites the footer, so the last one wins; it
                        // passes couponCode here, while onClick passes couponId.
                        if (it != null && it.selected) {
                            val couponCode = it.couponCode
                            setTipsTextView(couponCode, it)
                        }
                    }
                    mTvSubmit.text = "确认使用"
                    mTvSubmit.isEnabled = true
                } else {
                    setNotAvailableView()
                }

                if (null != confirmCouponBean.unavailableCoupons && confirmCouponBean.unavailableCoupons.size > 0) {
                    // This type 1 entry carries no coupons and sits between the available and
                    // unavailable groups; with both lists present the entries go in as types 0, 1
                    // and 2.
                    var bean = CStoreCouponClassificationBean().apply {
                        this.type = 1
                    }

                    mCouponClassifications.add(bean)

                    bean = CStoreCouponClassificationBean().apply {
                        this.type = 2
                        coupons = confirmCouponBean.unavailableCoupons
                    }

                    mCouponClassifications.add(bean)
                }

                // Reorders the entries by itemType ascending, so the adapter's display order
                // follows that value, not the insertion order above.
                mCouponClassifications.sortWith(kotlin.Comparator { t, t1 -> t.itemType - t1.itemType })
                mAdapter.setNewData(mCouponClassifications)
                elvEmpty.visibility = View.GONE
            } else {
                /**
                 * 没有可用|不可用优惠券时展示空页面
                 */
                showErrorView(confirmCouponBean)
                // Also clears isSelected, so a later reply will rewrite the count text again.
                setNotAvailableView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkCanUseCouponNumber(size: Int) {
        mCanUseCouponSize = size
        if (!isSelected) {
            // With 3 usable coupons, the sign text is "3" and the text is "3" followed by the
            // can-use tip string.
            mTvCount.setSignText(mCanUseCouponSize.toString() + "")

            // 底部文字提示
            mTvCount.text = mCanUseCouponSize.toString() + resources.getString(R.string.order_coupon_can_use_tips)
        }
    }

    private fun setTipsTextView(couponID: String, coupon: CStoreOrderCouponBean.CouponsBean) {
        try {
            // An id of "0" means no coupon, so the footer goes back to the stored count and hides
            // the amount.
            if (TextUtils.equals("0", couponID)) {//不使用优惠券
                isSelected = false
                mTvBalance.visibility = View.INVISIBLE
                mTvCount.setSignText(mCanUseCouponSize.toString() + "")
                mTvCount.text = mCanUseCouponSize.toString() + resources.getString(R.string.order_coupon_can_use_tips)
            } else {//使用优惠券
                isSelected = true
                mTvBalance.visibility = View.VISIBLE
                // Shows the chosen coupon's discount amount, trimmed by StringUtils.trimPrice and
                // prefixed with "¥".
                mTvBalance.text = String.format("¥%s", StringUtils.trimPrice(coupon.couponDiscountAmount.toString() + ""))
                // The count is fixed at one because only one coupon is reported per tap.
                mTvCount.text = "已选择${1}张，可抵扣"
                mTvCount.setSignText("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 当前无可用优惠券
     */
    private fun setNotAvailableView() {
        mTvCount.setSignText("0")
        mTvCount.text = "0" + resources.getString(R.string.order_coupon_can_use_tips)
        mTvSubmit.text = "暂无运费券可用"
        mTvSubmit.isEnabled = false
        mTvBalance.visibility = View.INVISIBLE
        isSelected = false
    }

    /**
     * 错误提示视图展示
     */
    private fun showErrorView(confirmCouponBean: CStoreOrderCouponBean?) {
        elvEmpty.visibility = View.VISIBLE
        elvEmpty.setActionVisibility(View.VISIBLE)
        // Retry reloads the whole list through initData.
        elvEmpty.setOnActionListener {
            initData(this)
        }
        elvEmpty.setOtherActionVisibility(View.GONE)
        elvEmpty.setErrorTextSizeSP(12)
        elvEmpty.setErrorText(R.string.no_have_coupon)
        elvEmpty.setErrorImage(R.drawable.ic_coupon_list_empty)
        // The action button stays visible only when the reply was null; a reply with no usable
        // lists shows the message without it, overriding the visibility set above.
        if (confirmCouponBean == null) {
            elvEmpty.setActionVisibility(View.VISIBLE)
            elvEmpty.setErrorTextVisible(View.VISIBLE)
        } else {
            elvEmpty.setActionVisibility(View.GONE)
            elvEmpty.setErrorTextVisible(View.VISIBLE)
        }
    }

    override fun onClick(canUseCouponListBean: CStoreOrderCouponBean.CouponsBean?) {
        canUseCouponListBean?.also {
            // A selected coupon sends its couponId; a deselected one sends "0", which
            // setTipsTextView reads as no coupon.
            updateUseCouponId = if (it.selected) it.couponId.toString() else "0"
            setTipsTextView(updateUseCouponId, it)
        }
    }
}
