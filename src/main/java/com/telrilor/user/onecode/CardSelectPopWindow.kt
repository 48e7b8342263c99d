/*
 * Shows a popup listing wallet payment options and lets the user pick one. Rows come from a lazily
 * built adapter fed with the list handed to the base popup (mData). Tapping an ordinary row moves
 * the isSelected flag on those same beans and reports the chosen bean through select, while the
 * add-card row opens the card-binding page instead. refreshData swaps in a new list for both the
 * popup and the adapter.
 */
package com.telrilor.user.onecode

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.bean.wallet.WalletCardListBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.BasePopupWindow
import com.telrilor.user.R
import com.qmuiteam.qmui.kotlin.onClick

class CardSelectPopWindow(context: Context, data: List<WalletCardListBean?>, val select: ((WalletCardListBean) -> Unit)?) :
    BasePopupWindow<List<WalletCardListBean?>>(context, data) {


    private val tvTitle: TextView? by lazy { mMenuView?.findViewById(R.id.tv_title) }
    private val ivClose: ImageView? by lazy { mMenuView?.findViewById(R.id.iv_close) }
    private val rvContent: RecyclerView? by lazy { mMenuView?.findViewById(R.id.rv_content) }
    /**
     * Built on first use in initView; its click handler changes the beans the list holds, so
     * selection state lives on the beans themselves, not in the adapter.
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<WalletCardListBean, BaseViewHolder>(R.layout.user_card_pay_item) {

            override fun convert(helper: BaseViewHolder, item: WalletCardListBean?) {
                // payType picks the row content: "01" shows the balance with its icon, "02" the
                // bank name and last card digits, "03" a fixed add-card icon and label; any other
                // value leaves the label empty.
                val name = when (item?.payType) {
                    "01" -> {
                        helper.setGone(R.id.iv_select, true)
                        GlideUtil.load(mContext, item.bankLogoUrl, helper.getView(R.id.iv_icon))
                        "账户余额（剩余¥${item.balance}）"
                    }
                    "02" -> {
                        helper.setGone(R.id.iv_select, true)
                        GlideUtil.load(mContext, item.bankLogoUrl, helper.getView(R.id.iv_icon))
                        "${item.bankName}（${item.lastCardNo}）"
                    }
                    "03" -> {
                        helper.setGone(R.id.iv_select, false)
                        helper.setImageResource(R.id.iv_icon, R.drawable.user_add_cardi_cashier)
                        "添加银行卡"
                    }
                    else -> ""
                }
                helper.setText(R.id.tv_pay_name, name)
                // Runs for every row, so the check image always mirrors isSelected after each
                // bind.
                helper.setImageResource(
                    R.id.iv_select,
                    if (item?.isSelected == true) R.drawable.lib_common_selected_true else R.drawable.lib_common_selected_false
                )
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val item = this.data[position]
                // The add-card row never becomes selected; it only opens the add-card route,
                // passing the return page details in the bundle.
                if ("03" == item?.payType) {
                    val bundle = Bundle()
                    bundle.putString("FROMPAGE", "lyf://membershipcode")
                    bundle.putString("FROMPAGENAME", "返回会员码")
                    JumpUtils.toActivity("lyf://addbankcard", bundle)
                } else {
                    // Tapping the row that is already selected does nothing, so select is not
                    // fired twice for the same choice.
                    if (item?.isSelected == true) return@setOnItemClickListener
                    // Clearing every flag first keeps at most one selected bean in the list.
                    this.data.forEach {
                        it?.isSelected = false
                    }
                    if (item != null) {
                        item.isSelected = true
                        notifyDataSetChanged()
                        select?.invoke(item)
                    }
                }
            }
        }
    }

    init {
        // The layout must be inflated before initView, because the lazy view lookups read
        // mMenuView.
        init(mContext, R.layout.user_pop_one_code2_card_select)
        initView()
        isShowBg = false
    }

    private fun initView() {
        tvTitle?.paint?.isFakeBoldText = true
        ivClose?.onClick { dismiss() }
        rvContent?.layoutManager = LinearLayoutManager(mContext)
        rvContent?.adapter = adapter
        adapter.setNewData(mData)
    }

    fun refreshData(data: List<WalletCardListBean?>) {
        mData = data
        adapter.setNewData(data)
    }

}
