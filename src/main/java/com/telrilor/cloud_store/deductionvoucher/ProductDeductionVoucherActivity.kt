/*
 * Lists a store's product deduction vouchers, lets the user pick how many of each to use, shows
 * how much the picks can deduct, and hands the chosen cards back to the caller. initData asks the
 * presenter for the card list, and the result comes back through setOrderCardsList, which fills
 * the adapter, restores quantities the server already marks as selected, and requests the amount.
 * Every later change in the adapter requests the amount again, and setOrderCardsAmount redraws the
 * summary. The pay button submits the selection, asking for confirmation first when anything is
 * chosen, and setSubmitOrderCard returns the list with RESULT_OK. Every network call is skipped
 * while storeCode is null or empty.
 */
package com.telrilor.cloud_store.deductionvoucher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.deductionvoucher.adapter.ProductDeductionVoucherAdapter
import com.telrilor.cloud_store.deductionvoucher.bean.InitOrderBean
import com.telrilor.cloud_store.deductionvoucher.bean.ProductCardsBean
import com.telrilor.cloud_store.deductionvoucher.bean.SelectCardsBean
import com.telrilor.cloud_store.deductionvoucher.mvp.ProductDeductionVoucher
import com.telrilor.cloud_store.deductionvoucher.mvp.ProductDeductionVoucherPImp
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.dialog.CommonDialog
import java.io.Serializable

class ProductDeductionVoucherActivity : CommonActivity2(), ProductDeductionVoucher.ProductDeductionVoucherV {
    /**
     * Created on first use; its results arrive through the view callbacks below, not as return
     * values.
     */
    val mPresenter by lazy { getPresenter(ProductDeductionVoucherPImp::class.java) }
    var mProductDeductionVoucherAdapter: ProductDeductionVoucherAdapter? = null

    private val tvSelectCouponPrice by lazy { findViewById<AmountTextView>(R.id.tv_select_coupon_price) }
    private val couponList by lazy { findViewById<RecyclerView>(R.id.coupon_list) }
    private val btnPay by lazy { findViewById<TextView>(R.id.btn_pay) }
    private val mGroup by lazy { findViewById<Group>(R.id.mGroup) }
    private val tvTipDiscont by lazy { findViewById<TextView>(R.id.tv_tip_discont) }
    private val tvTimeTip by lazy { findViewById<TextView>(R.id.tv_time_tip) }
    private val tvSelectCount by lazy { findViewById<TextView>(R.id.tv_select_count) }
    /**
     * Read once from the launching intent's "STORECODE" extra; a null or empty value turns the
     * list, amount and submit requests into no-ops.
     */
    val storeCode by lazy {
        intent?.getStringExtra("STORECODE")
    }

    override fun bindLayout(): Int {
        return R.layout.activity_product_deduction_voucher
    }

    override fun initView(activity: Activity?) {
        try {
            setTitleText("商品抵扣券")
            // Shows ¥0 until the first amount response replaces it.
            tvSelectCouponPrice?.text = "¥" + String.format("%s", 0)
            mProductDeductionVoucherAdapter = ProductDeductionVoucherAdapter()
            couponList?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mProductDeductionVoucherAdapter
                //footer view
            }?.let {
                layoutInflater
                        .inflate(R.layout.cloudstore_item_footer_layout, it, false)
                        .run {
                            mProductDeductionVoucherAdapter?.addFooterView(this)
                        }
            }
            btnPay?.setOnClickListener(this)
            //启动数量选择
            mProductDeductionVoucherAdapter?.setClickItemListener {
                mProductDeductionVoucherAdapter?.selectPosition(it)
            }
            //计算最终的数值
            mProductDeductionVoucherAdapter?.setListener {
                //请求网络接口
                if (storeCode.isNullOrEmpty()) return@setListener
                // The adapter's current selectCards are sent as they stand, and the listener's
                // argument is forwarded as the count shown in the summary.
                val dataBean = InitOrderBean(storeCode, mProductDeductionVoucherAdapter?.selectCards)
                mPresenter?.apply {
                    getOrderCardsAmount(dataBean, it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun initData(context: Context?) {
        if (storeCode.isNullOrEmpty()) return
        mPresenter?.apply {
            getOrderCardsList(storeCode)
        }
    }

    /**
     * 开始网络请求
     */
    override fun onNetStart(tag: String, startMsg: String) {
        // Loading is hidden again in setOrderCardsAmount, or in setOrderCardsList when the list
        // request fails or brings no cards.
        super.onNetStart(tag, startMsg)
        showLoading()
    }

    /**
     * 更新提交选中卡券列表
     */
    override fun setSubmitOrderCard(isSuccess: Boolean, cardResponseBean: String?) {
        // A failed submit leaves the screen open so the user can try again.
        if (!isSuccess) return
        try {
            val intent = Intent()
            // The adapter's list is cast to Serializable so it can travel as the "cardlist" extra
            // in the result intent.
            intent.putExtra("cardlist", mProductDeductionVoucherAdapter?.updateSelectCount() as Serializable?)
            setResult(Activity.RESULT_OK, intent)
            finish()
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == null) return
        when (v.id) {
            R.id.btn_pay -> {
                //提交订单
                if (storeCode.isNullOrEmpty()) return
                //确认提交按钮
                val count = mProductDeductionVoucherAdapter?.updateSelectCount()?.size ?: 0
                // Only a non-empty selection needs the warning dialog, because an empty submit
                // uses no vouchers.
                if (count > 0) {
                    //需要弹窗逻辑
                    showConfirmDialog()
                } else {
                    //直接提交空数据
                    mPresenter?.apply {
                        submitOrderCard(InitOrderBean(storeCode, mProductDeductionVoucherAdapter?.selectCards))
                    }
                }
            }
        }
    }

    /**
     * show dialog
     */
    private var commonDialog: CommonDialog? = null
    private fun showConfirmDialog() {
        try {
            // One dialog is kept and reused across clicks; its texts and listener are set again on
            // every call.
            if (commonDialog == null) {
                commonDialog = CommonDialog(this)
            }
            commonDialog?.apply {
                setTitle("温馨提示")
                        .setMessage("确认使用后，无论是否支付完成\n抵扣券均无法退回")
                        .setPositive("确认使用")
                        .setNegtive("返回")
                setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        dismiss()
                        mPresenter?.apply {
                            // Submits the adapter's selection at confirm time, so changes made
                            // before the dialog opened are included.
                            submitOrderCard(InitOrderBean(storeCode, mProductDeductionVoucherAdapter?.selectCards))
                        }
                    }

                    override fun onNegativeClick() {
                        dismiss()
                    }
                })
                // Guards against a second show when the button is tapped while the dialog is
                // already open.
                if (!isShowing)
                    show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新请求结果
     */
    override fun setOrderCardsList(isSuccess: Boolean, dataList: ProductCardsBean?) {
        try {
            when (isSuccess) {
                true -> {
                    if (dataList == null) {
                        hideLoading()
                        return
                    }
                    // The group is hidden both when cards is null and when it is an empty list.
                    mGroup?.visibility = when (dataList.cards.isNullOrEmpty()) {
                        true -> View.GONE
                        false -> View.VISIBLE
                    }
                    //公告-declaration
                    if (dataList.declaration.isNullOrEmpty()) {
                        tvTipDiscont?.visibility = View.GONE
                    } else {
                        tvTipDiscont?.visibility = View.VISIBLE
                        tvTipDiscont?.text = dataList.declaration
                    }
                    //临期提示-suggestion
                    if (dataList.suggestion.isNullOrEmpty()) {
                        tvTimeTip?.visibility = View.GONE
                    } else {
                        tvTimeTip?.visibility = View.VISIBLE
                        tvTimeTip?.text = dataList.suggestion
                    }
                    //最大限制
                    mProductDeductionVoucherAdapter?.maxSelect = dataList.maxNum
                    val cards = dataList.cards
                    if (cards != null) {
                        cards.forEach {
                            //判断是否有数据计算
                            if (it.selectedNum > 0) {
                                // Cards the server reports as already selected start with that
                                // quantity and in the selected state.
                                it.__currentNum = it.selectedNum
                                it.__isSelect = true
                                // The adapter's total is built up card by card: with two
                                // preselected cards of 2 and 3, selectNum goes 0 → 2 → 5.
                                mProductDeductionVoucherAdapter?.selectNum = it.selectedNum + (mProductDeductionVoucherAdapter?.selectNum?:0)
                                // Collects the preselected cards into selectCardList so the first
                                // amount request can cover them.
                                selectCardList.add(SelectCardsBean(it.cardOrderNo, it.__currentNum))
                            }
                        }
                        //判断计算价格
                        if (!storeCode.isNullOrEmpty()) {
                            val initBean = InitOrderBean(storeCode, selectCardList)
                            //更新已选择金额
                            //请求网络接口
                            mPresenter?.run {
                                // The accumulated selectNum becomes the count shown next to the
                                // returned amount.
                                getOrderCardsAmount(initBean, mProductDeductionVoucherAdapter?.selectNum?:0)
                            }
                        }
                    } else {
                        hideLoading()
                    }
                    // Runs even when cards is null, so the adapter always receives the latest
                    // response.
                    mProductDeductionVoucherAdapter?.setNewData(dataList.cards)
                }
                false -> {
                    // Loading is hidden here on failure; on success it is hidden once the amount
                    // comes back, or at once when there are no cards.
                    hideLoading()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新总金额
     */
    override fun setOrderCardsAmount(isSuccess: Boolean, amount: String?, count: Int) {
        try {
            tvSelectCount?.text = "已选择" + String.format("%s", count) + "张，可抵扣"
            tvSelectCouponPrice?.visibility = View.VISIBLE
            // A count of 0 always shows ¥0 and ignores the amount; any other count shows the
            // amount text as the server returned it.
            tvSelectCouponPrice?.text = "¥" + when (count) {
                0 -> String.format("%s", 0)
                else -> amount
            }
            hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //提交选中的券
    private var selectCardList: MutableList<SelectCardsBean> = mutableListOf()

}
