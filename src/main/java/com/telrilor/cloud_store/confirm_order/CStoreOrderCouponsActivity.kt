/*
 * Shows the coupons a cloud-store order can use, split into usable and unusable groups, and sends
 * the chosen coupon back through the presenter. initData asks the presenter for the list using the
 * store code from the intent. The presenter answers through resultCouponList, which rebuilds the
 * groups, sorts them by item type and hands them to the adapter. Taps on usable coupons reach
 * onClick, which records the pick and refreshes the count and amount tips. The submit button then
 * either closes the screen or passes that id to useCouponList, while isSelected and
 * mCanUseCouponSize keep the tips consistent between list results and taps.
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
 * 商城确认订单-优惠券
 */
class CStoreOrderCouponsActivity : CommonActivity2(), CStoreConfirmOrder.CStoreOrderCouponV, ClickCouponItemCallBack {
    private val elvEmpty by lazy { findViewById<ErrorLoadView>(R.id.elv_empty) }
    private val mRecyclerview: RecyclerView by lazy { findViewById(R.id.mRecyclerview) }//列表
    private val mTvSubmit by lazy { findViewById<TextView>(R.id.mTvSubmit) }//确认按钮
    private val mRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) }//刷新布局
    private val mTvCount by lazy { findViewById<SignKeyWordTextView>(R.id.mTvCount) }
    private val mTvBalance by lazy { findViewById<AmountTextView>(R.id.mTvBalance) }
    /**
     * Falls back to an empty string when there is no intent or no "SHOPCODE" extra, so requests
     * always get a non-null store code.
     */
    private val mStoreCode: String by lazy { if (intent != null && intent.getStringExtra("SHOPCODE") != null) intent.getStringExtra("SHOPCODE")!! else "" }
    /**
     * Defaults to 0 when the intent or the extra is missing.
     */
    private val mDeliveryWay: Int by lazy { if (intent != null) intent.getIntExtra("cloud_delivery_way", 0) else 0 }
    private val mCouponClassifications by lazy { arrayListOf<CStoreCouponClassificationBean>() }//优惠券分类列表
    /**
     * Stays empty until a usable coupon is tapped, and while empty the submit button only closes
     * the screen.
     */
    private var updateUseCouponId: String = ""//用户选择使用的优惠券ID，"0"表示取消选择
    /**
     * checkCanUseCouponNumber reads this flag so that a later list result does not replace the
     * selected-amount tip with the available count.
     */
    private var isSelected = false//true选择了优惠券。false未选择优惠券
    private var mCanUseCouponSize: Int = 0//用户可用优惠券数量
    /**
     * Passing this activity as the click callback routes item taps to onClick.
     */
    private val mAdapter by lazy { CouponClassificationAdapter(null, this) }

    override fun bindLayout(): Int {
        return R.layout.activity_cstore_order_coupons
    }

    override fun initView(activity: Activity) {
        setTitleText("优惠券")
        elvEmpty?.setOnClickListener(this)
        mRecyclerview?.run {
            layoutManager = LinearLayoutManager(this@CStoreOrderCouponsActivity)
            adapter = mAdapter
        }
        // Any non-empty id, including "0" for a cleared selection, is sent to useCouponList
        // together with the delivery way, store code and this button.
        mTvSubmit?.setOnClickListener {
            if (TextUtils.isEmpty(updateUseCouponId)) {
                finish()
            } else {
                //代表使用了优惠券
                getPresenter(CStoreConfirmOrderPImp::class.java).useCouponList(updateUseCouponId, mDeliveryWay, mStoreCode, mTvSubmit, this)
            }
        }
    }

    override fun initData(context: Context) {
        // The second argument "0" is handed to the presenter unchanged.
        getPresenter(CStoreConfirmOrderPImp::class.java).getCStoreCouponList(mStoreCode, "0")
    }

    /**
     * 优惠券列表
     */
    override fun resultCouponList(confirmCouponBean: CStoreOrderCouponBean?) {
        try {
            // Stops the refresh animation before any early return, so it never stays running.
            mRefreshLayout.finishRefresh()
            // No bean at all, or both lists null, shows the empty view and disables submit. Empty
            // but non-null lists fall through to the branches below instead.
            if (confirmCouponBean == null || (confirmCouponBean.availableCoupons == null && confirmCouponBean.unavailableCoupons == null)) {
                showErrorView(confirmCouponBean)
                setNotAvailableView()
                return
            }
            // Clears the previous groups so that a repeated result does not duplicate rows.
            mCouponClassifications.clear()
            // 可用优惠券列表
            if (confirmCouponBean.availableCoupons != null && confirmCouponBean.availableCoupons.size > 0) {
                val bean = CStoreCouponClassificationBean()
                // Type 0 is the usable group, type 1 is the unusable heading with no coupons, and
                // type 2 holds the unusable coupons.
                bean.setType(0)
                bean.setCoupons(confirmCouponBean.availableCoupons)
                mCouponClassifications.add(bean)
                checkCanUseCouponNumber(confirmCouponBean.availableCoupons.size)
                // Every coupon the response marks as selected updates the tips, so when several
                // are marked the last one decides what is shown.
                for (availableCoupon in confirmCouponBean.availableCoupons) {
                    if (availableCoupon != null && availableCoupon.selected) {
                        var couponCode = availableCoupon.couponCode
                        setTipsTextView(couponCode, availableCoupon)
                    }
                }
                mTvSubmit.text = "确认使用"
                mTvSubmit.isEnabled = true
            } else {
                setNotAvailableView()
            }
            //不可用优惠券列表
            if (confirmCouponBean.unavailableCoupons != null && confirmCouponBean.unavailableCoupons.size > 0) {
                //不可用文字
                val unusedTitle = CStoreCouponClassificationBean()
                unusedTitle.setType(1)
                mCouponClassifications.add(unusedTitle)

                val unusedCouponBeans = CStoreCouponClassificationBean()
                unusedCouponBeans.setType(2)
                unusedCouponBeans.setCoupons(confirmCouponBean.unavailableCoupons)
                mCouponClassifications.add(unusedCouponBeans)
            }
            //这里排下序
            mCouponClassifications.sortWith(Comparator<CStoreCouponClassificationBean> {
                bean, t1 -> bean.getItemType()- t1.getItemType()
            })
            mAdapter.setNewData(mCouponClassifications)
            // Hides an empty view left from an earlier failed load once data arrives.
            elvEmpty?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 记录可用优惠券张数
     */
    private fun checkCanUseCouponNumber(size: Int) {
        mCanUseCouponSize = size
        // When a coupon is already selected, only the count is stored and the selected-amount tip
        // stays on screen.
        if (!isSelected) {
            mTvCount.setSignText("" + mCanUseCouponSize)
            mTvCount!!.text = mCanUseCouponSize.toString() + resources.getString(R.string.order_coupon_can_use_tips)
        }
    }

    /**
     * 设置已选和抵扣类型的tips
     */
    private fun setTipsTextView(couponID: String, coupon: CStoreOrderCouponBean.CouponsBean) {
        try {
            // "0" means the selection was cleared. For example, with 3 usable coupons the sign
            // text becomes "3" and the text becomes "3" followed by the can-use tip string.
            if (TextUtils.equals("0", couponID)) {
                isSelected = false
                mTvBalance.visibility = View.INVISIBLE
                mTvCount.setSignText("" + mCanUseCouponSize)
                mTvCount.text = mCanUseCouponSize.toString() + resources.getString(R.string.order_coupon_can_use_tips)
            } else {
                isSelected = true
                mTvBalance.visibility = View.VISIBLE
                // Shows the discount with a yen prefix after StringUtils.trimPrice has formatted
                // it.
                mTvBalance.text = String.format("¥%s", StringUtils.trimPrice("" + coupon.couponDiscountAmount))
                mTvCount.text = "已选择1张，可抵扣"
                mTvCount.setSignText("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used both when no usable coupons come back and when the load fails. It zeroes the count,
     * disables submit, hides the amount and clears isSelected.
     */
    private fun setNotAvailableView() {
        mTvCount?.setSignText("0")
        mTvCount?.text = "0" + resources.getString(R.string.order_coupon_can_use_tips)
        mTvSubmit?.text = "暂无优惠券可用"
        mTvSubmit?.isEnabled = false //面板无可用券时确认按钮提示文字改为“暂无优惠券可用”，按钮置灰
        mTvBalance.visibility = View.INVISIBLE
        isSelected = false
    }

    private fun showErrorView(confirmCouponBean: CStoreOrderCouponBean?) {
        elvEmpty?.visibility = View.VISIBLE
        elvEmpty?.setActionVisibility(View.VISIBLE)
        // The retry action reloads the list by calling initData again.
        elvEmpty?.setOnActionListener { initData(this) }
        elvEmpty?.setOtherActionVisibility(View.GONE)
        elvEmpty?.setErrorTextSizeSP(12)
        elvEmpty?.setErrorText(R.string.no_have_coupon)
        elvEmpty?.setErrorImage(R.drawable.ic_coupon_list_empty)
        // A null response keeps the retry action visible. A response whose lists are both null
        // hides it, so only the no-coupon text shows.
        if (confirmCouponBean == null) {
            elvEmpty?.setActionVisibility(View.VISIBLE)
            elvEmpty?.setErrorTextVisible(View.VISIBLE)
        } else {
            elvEmpty?.setActionVisibility(View.GONE)
            elvEmpty?.setErrorTextVisible(View.VISIBLE)
        }
    }

    //点击可用优惠券item
    override fun onClick(canUseCouponListBean: CStoreOrderCouponBean.CouponsBean?) {
        if (canUseCouponListBean != null) {
            // The bean's selected flag decides the stored id: when it is true the couponId becomes
            // the pick, and when it is false "0" records that the selection was cleared.
            updateUseCouponId = if (canUseCouponListBean.selected) "" + canUseCouponListBean.couponId else "0"
            setTipsTextView(updateUseCouponId, canUseCouponListBean)
        }
    }

    /**
     * 请求网络开始
     */
    override fun onNetStart(tag: String?, startMsg: String?) {
        super.onNetStart(tag, startMsg)
        // Shows the loading indicator for every request the presenter starts, including the
        // coupon-use request.
        showLoading()
    }
}
