/*
 * Lets the user switch wallet auto-pay on or off and, while it is on, drag the payment cards into
 * the order they are charged in. initData asks the presenter for the wallet status.
 * showWalletStatus then sets the toggle image and the visibility of the sort section, and loads
 * the card list when auto-pay is on. A toggle tap sends the opposite of the last confirmed state.
 * Only after the server confirms is the status fetched again, so the UI follows the server rather
 * than the tap. Each drag end sends the full new order back through the presenter.
 */
package com.telrilor.wallet.setting

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.telrilor.library.commons.bean.wallet.WalletCardListBean
import com.telrilor.library.commons.bean.wallet.WalletStatusBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.utils.DensityUtils
import com.telrilor.wallet.R
import com.telrilor.wallet.setting.adapter.WalletPaySortAdapter
import com.telrilor.wallet.setting.mvp.WalletSortPresenter
import com.telrilor.wallet.setting.mvp.WalletSortV
import com.qmuiteam.qmui.layout.QMUIConstraintLayout

/**
 * 钱包扣款顺序设置页面
 */
class WalletPaySortActivity : CommonActivity2(), OnItemDragListener, WalletSortV {

    /**
     * Mirrors the server's autoPay flag ("01" means on). It is written only in showWalletStatus,
     * never directly by a tap, so a failed request leaves it and the toggle unchanged.
     */
    private var isOpen = false

    /**
     * Starts with no data; showCardList fills it once the card list loads.
     */
    private val adapter by lazy { WalletPaySortAdapter(null) }

    private val mPresenter by lazy { getPresenter(WalletSortPresenter::class.java) }

    override fun bindLayout(): Int {
        return R.layout.wallet_activity_pay_sort
    }

    private val tvPaySortSettingStatus: ImageView? by lazy { findViewById(R.id.tv_pay_sort_setting_status) }
    private val rvPayType: RecyclerView? by lazy { findViewById(R.id.rv_pay_type) }
    private val vLine: View? by lazy { findViewById(R.id.v_line) }
    private val tvHint: TextView? by lazy { findViewById(R.id.tv_hint) }
    private val tvHintStatus: TextView? by lazy { findViewById(R.id.tv_hint_status) }
    private val rclTop: QMUIConstraintLayout? by lazy { findViewById(R.id.rcl_top) }

    override fun initView(activity: Activity) {
        setTitleText("扣款顺序")
        tvPaySortSettingStatus?.setOnClickListener(this)
        rvPayType?.layoutManager = LinearLayoutManager(this)
        rvPayType?.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.wallet_pay_sort_item_line))
        rvPayType?.addItemDecoration(dividerItemDecoration)
        val itemTouchHelperCallback = ItemDragAndSwipeCallback(adapter)
        // 禁止侧滑
        itemTouchHelperCallback.setSwipeMoveFlags(0)
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(rvPayType)
        // 开启拖拽
        adapter.enableDragItem(itemTouchHelper, R.id.rcl_item, true)
        // 禁止滑动（删除）
        adapter.disableSwipeItem()
        adapter.setOnItemDragListener(this)

        // Posted so it runs after layout, when height holds the measured size rather than 0. For
        // example, at 2 px per dp a 600 px list becomes 600 - 176 = 424 px.
        rvPayType!!.post {
            // 将RecyclerView的高度减去88dp
            val params: ViewGroup.LayoutParams = rvPayType!!.layoutParams
            params.height =
                rvPayType!!.height - DensityUtils.dip2px(this, 88f)
        }
    }

    override fun initData(context: Context) {
        mPresenter.getWalletStatus()
    }

    /**
     * The tap does not flip isOpen itself. It only requests the change, and showSetAutoPay
     * refreshes the state on success.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v) {
            tvPaySortSettingStatus -> {
                if (isOpen) {
                    // 关闭
                    mPresenter.setAutoPay(mutableMapOf("autoPay" to "00"))
                } else {
                    mPresenter.setAutoPay(mutableMapOf("autoPay" to "01"))
                }
            }
        }
    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?,
        from: Int,
        target: RecyclerView.ViewHolder?,
        to: Int
    ) {
    }

    /**
     * Lifts the dragged row with a 10dp shadow and square corners so it stands out while moving.
     */
    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        val holder = viewHolder as BaseViewHolder
        val item = holder.getView<QMUIConstraintLayout>(R.id.rcl_item)
        item.setShadowElevation(DensityUtils.dip2px(this, 10f))
        item.setRadius(0)
    }

    /**
     * By the time the drag ends, the adapter's data already holds the new order, so it is read
     * straight from adapter.data.
     */
    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        val holder = viewHolder as BaseViewHolder
        val item = holder.getView<QMUIConstraintLayout>(R.id.rcl_item)
        item.setShadowElevation(DensityUtils.dip2px(this, 0f));
        // 重新整理拖拽后顺序
        var i = 0
        val setSortCardBeans: ArrayList<Map<String, Any>> = ArrayList()
        for(data in adapter.data) {
            if (data != null) {
                setSortCardBeans.add(hashMapOf("sort" to i, "payType" to data.payType, "cardNo" to data.cardNo))
            }
            i++
        }
        // Every card is sent on each drag end, not just the moved one.
        mPresenter.sortPayType(setSortCardBeans)
        adapter.notifyDataSetChanged()
    }

    override fun showWalletStatus(success: Boolean, data: WalletStatusBean?) {
        if (success) {
            // On failure isOpen keeps its old value, but the toggle image and section visibility
            // below are still redrawn from it.
            isOpen = data?.autoPay == "01"
        }
        // 改变开关图片
        tvPaySortSettingStatus?.setImageResource(
            when {
                isOpen -> {
                    R.drawable.lib_common_toggle_checked
                }
                else -> {
                    R.drawable.lib_common_toggle_unchecked
                }
            }
        )

        // Cards are fetched only while auto-pay is on. When it is off, the list just hides and
        // keeps any earlier data.
        if (isOpen) {
            mPresenter.getCardList()
        }
        setShowSort()
    }

    private fun setShowSort() {
        if (isOpen) {
            vLine?.visibility = View.VISIBLE
            tvHint?.visibility = View.VISIBLE
            tvHintStatus?.visibility = View.VISIBLE
            rvPayType?.visibility = View.VISIBLE
            rclTop?.setHideRadiusSide(3)
        } else {
            vLine?.visibility = View.GONE
            tvHint?.visibility = View.GONE
            tvHintStatus?.visibility = View.GONE
            rvPayType?.visibility = View.GONE
            rclTop?.setHideRadiusSide(0)
        }
    }

    /**
     * The status is re-fetched only when the call succeeded and the server reported success.
     * Otherwise nothing on screen changes.
     */
    override fun showSetAutoPay(isSucc: Boolean, status: Boolean) {
        if (isSucc && status) {
            mPresenter.getWalletStatus()
        }
    }

    /**
     * On failure or null data the current list stays as it was.
     */
    override fun showCardList(isSucc: Boolean, data: List<WalletCardListBean>?) {
        if (isSucc && data != null) {
            adapter.setNewData(data)
        }
    }

    /**
     * The result is not used, so the list keeps the dragged order whatever the server answers.
     */
    override fun showSortPayType(status: Boolean) {
    }

}
