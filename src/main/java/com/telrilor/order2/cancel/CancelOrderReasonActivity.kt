/*
 * Lets the user pick a reason for cancelling an order, optionally add a remark, confirm in a
 * dialog, and submit the cancellation through the presenter. initView wires the list, the footer
 * input and the listeners, and reads the order number from the intent. initData then requests the
 * reason list, which arrives in showAfterSaleDetailsList and is shown with a header and the input
 * footer. Tapping a reason stores its key and text in applyReasonId and mValue, which the confirm
 * click checks before the dialog builds the cancel request. A successful commit sends an analytics
 * event and closes the screen.
 */
package com.telrilor.order2.cancel

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.KeyboardHelper
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.order.R
import com.telrilor.order2.cancel.adapter.ReasonListAdapter
import com.telrilor.order2.cancel.bean.OrderAfterSalesItem
import com.telrilor.order2.cancel.mvp.OrderCancelPImpl
import com.telrilor.order2.cancel.mvp.OrderCancelView
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

class CancelOrderReasonActivity : CommonActivity2(), ReasonListAdapter.OnSelectRadioButtonClickListener, View.OnClickListener, OrderCancelView, KeyboardHelper.KeyBoardListener {

    private var mRecyclerView: RecyclerView? = null
    private var tvConfirm: TextView? = null
    /**
     * A single adapter instance; setNewData replaces its rows, and the header and footer are
     * re-attached around them on each load.
     */
    private val mAdapter: ReasonListAdapter by lazy { ReasonListAdapter() }
    /**
     * Inflated once in initView; holds the remark EditText and is attached to the adapter only
     * after a non-empty reason list arrives.
     */
    private var footerView: View? = null
    var orderno: String? = null  //订单编号
    /**
     * Stays null until a reason is tapped, and the confirm click will not go on while it is empty.
     */
    var applyReasonId: String? = null  //申请原因id
    var etInput: EditText? = null
    private var mValue: String? = null // 取消原因描述，用于埋点
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Read from the "isFromCloudStore" extra; it only chooses the order type label in the
     * analytics event.
     */
    private var mIsFromCloudStore = false
    val mPresenter by lazy { getPresenter(OrderCancelPImpl::class.java) }
    override fun bindLayout(): Int = R.layout.order2_cancel_reason_activity

    override fun initView(activity: Activity) {
        // Keyboard show and hide are reported to onKeyboardChange, which hides the confirm button
        // while the keyboard is up.
        KeyboardHelper(this).setKeyBoardListener(this)
        this.mRecyclerView = findViewById<View>(R.id.mRecyclerView) as RecyclerView
        this.tvConfirm = findViewById<View>(R.id.tvConfirm) as TextView
        linearLayoutManager = LinearLayoutManager(this)
        mRecyclerView?.let {
            it.layoutManager = linearLayoutManager
            it.adapter = mAdapter
        }
        mAdapter.setOnSelectRadioButtonClickListener(this)
        setTitleText("取消订单")
        orderno = intent?.getStringExtra("ORDERNO")
        // A missing extra and a null intent both fall back to false.
        mIsFromCloudStore = intent?.getBooleanExtra("isFromCloudStore", false) ?: false
        footerView = LayoutInflater.from(this).inflate(R.layout.order2_cancel_reason_footer_view, null)
        etInput = footerView?.findViewById(R.id.etInput)
        tvConfirm?.onClick(500L) {
            onClick(it)
        }
        //布局高度变小时滚动到列表底部
        mRecyclerView?.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // When the list gets shorter, for example because the keyboard opened, this
                // scrolls to the end so the footer input stays in view.
                linearLayoutManager?.smoothScrollToPosition(mRecyclerView, null, mAdapter.itemCount)
            }
        }
        //输入框滚动与外层列表滚动的冲突处理
        etInput?.setOnTouchListener { v, event ->
            val contentOne = !v.canScrollVertically(1) //到底部
            val contentTwo = !v.canScrollVertically(-1) //到顶部
            // The parent may intercept only when the input is at its bottom on a down event, or at
            // its top on an up event. Otherwise the text scrolls inside itself. Returning false
            // keeps the EditText's own touch handling.
            if (contentOne && event.action == MotionEvent.ACTION_DOWN || contentTwo && event.action == MotionEvent.ACTION_UP) {
                v.parent?.requestDisallowInterceptTouchEvent(false)
            } else v.parent?.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    override fun initData(context: Context) {
        showLoading()
        val param = mutableMapOf<String, Any>()
        // The reasons are always requested with afterSaleType fixed at "6", and the result comes
        // back through showAfterSaleDetailsList.
        param["afterSaleType"] = "6"
        mPresenter.getOrderCancelReasonList(param)
    }

    override fun showCommitResult(success: Boolean) {
        hideLoading()
        // On failure only the loading is hidden; the screen stays open, so confirming again
        // retries.
        if (success) {
            //       growingIO埋点---完成取消订单
            gwcLocationClick()
            ToastLibUtils.show("订单取消成功")
            finish()
        }
    }

    //点击RadioButton回调
    override fun onSelectRadioButton(item: OrderAfterSalesItem) {
        hideLoading()
        applyReasonId = item.key.toString()
        mValue = item.value.toString()
        // Only the reason with key "4" shows the remark input and opens the keyboard. Any other
        // choice clears and hides it, so an old remark is never sent with a different reason.
        if (applyReasonId == "4") {
            etInput?.isVisible = true
            KeyboardHelper.showWindow(this, etInput)
        } else {
            etInput?.setText(null)
            etInput?.isVisible = false
        }

        // Marks exactly the tapped item by key; for example, tapping key 2 clears the flag on keys
        // 1 and 4. The whole list is then redrawn.
        mAdapter.data.forEach {
            it.isSelect = (it.key == item.key)
        }
        mAdapter.notifyDataSetChanged()
        //点击完原因，确认按钮恢复不透明
        tvConfirm?.alpha = 1f
    }

    private fun showCancelDialog() {
        // Any error while building or showing the dialog is printed, and the screen stays as it
        // was.
        try {
            val dialog = CommonDialog(this)
            dialog.setTitle("温馨提示")
            dialog.setMessage("好东西不等人，请三思而行~")
            dialog.setPositive("不用了，谢谢")
            dialog.setNegtive("我再想想")
            dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                // The positive button is the one that goes on with the cancellation; the negative
                // one only closes the dialog.
                override fun onPositiveClick() {
                    dialog.dismiss()
                    showLoading()
                    val params = mutableMapOf<String, Any?>()
                    // The remark is trimmed and left out when blank. The reason id and order code
                    // are always put in the map, even when null.
                    val cancelRemark = etInput?.text?.toString()?.trim()
                    if (!cancelRemark.isNullOrEmpty()) {
                        params["cancelRemark"] = cancelRemark
                    }
                    params["cancelReasonId"] = applyReasonId
                    params["orderCode"] = orderno
                    mPresenter.cancelOrder(params)
                }

                override fun onNegativeClick() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvConfirm -> {
                // Only a chosen reason is required; the remark never is.
                if (TextUtils.isEmpty(applyReasonId)) {
                    ToastLibUtils.show("请选择取消原因")
                    return
                }
                showCancelDialog()
            }
        }
    }

    //growingIO埋点---完成取消订单
    private fun gwcLocationClick() {
        try {
            // Collects the order and reason details for the "orderCancel" event. Any exception is
            // printed, so a tracking failure does not stop the toast and finish that follow.
            val params = HashMap<String, Any?>()
            params["order_code"] = orderno
            params["orderType_var"] = if (mIsFromCloudStore) "云店" else "商城"
            params["orderstatus"] = ""
            params["campaignId_var"] = ""
            params["yqz_yn"] = ""
            params["yqz_id"] = ""
            params["cancel_reason_desc"] = mValue
            params["cancel_type"] = "用户取消"
            params["cancel_operate_id"] = GlobalUser.INSTANCE.userInfo.nickname
            params["cancel_operate_id_var"] = GlobalUser.INSTANCE.memberId
            // The cancel time is sent as epoch milliseconds in string form.
            params["cancel_time_var"] = System.currentTimeMillis().toString()
            params["cancel_reason_id_var"] = applyReasonId
            params["cancel_reason_id_var"] = applyReasonId
            params["amount_var"] = ""
            params["orgin_amount_var"] = ""
            params["delivery_fee_var"] = ""
            params["actual_amount_var"] = ""
            params["discount_price_var"] = ""
            params["is_normal_var"] = "否"
            params["expect_receive_type_var"] = ""
            params["order_receive_time_var"] = ""
            params["user_type_var"] = ""
            GrowingIOUtils.growingOne("orderCancel", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showAfterSaleDetailsList(result: List<OrderAfterSalesItem>?, success: Boolean) {
        hideLoading()
        // The data is applied even when null or empty, which clears the list. The method then
        // returns before any header or footer is added.
        mAdapter.setNewData(result)
        if (result.isNullOrEmpty()) return
        //添加表头文本
        this.mAdapter.removeAllHeaderView()
        //解决重复添加和adapter之间的关联
        this.mAdapter.removeAllFooterView()

        this.mAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.order2_cancel_reason_header_view, null))
        mAdapter.addFooterView(footerView)
    }

    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        if (isShow) {
            tvConfirm?.isVisible = false
        } else {//键盘收起后延迟显示确认按钮
            // The button comes back 200 ms after the keyboard hides, through a Handler on the
            // current thread's looper.
            Handler().postDelayed({ tvConfirm?.isVisible = true }, 200)
        }
    }
}
