/*
 * Builds a partial-shadow popup with start and end date buttons. Each button opens a day picker
 * inside the bottom container, and once both dates are set the listener receives them as
 * "yyyy-MM-dd" strings. startDate and endDate are shared by the picker callback, the picker's
 * dismiss listener (which restyles the button) and reset(). Only one picker exists at a time:
 * opening another dismisses the previous one. A tap on the root closes an open picker first, and
 * only closes the popup when no picker is showing.
 */
package com.telrilor.invoice_center.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.telrilor.invoice_center.R
import com.telrilor.library.helper.TimePickerHelper
import com.telrilor.library.utils.DateTimeUtils
import com.telrilor.library.utils.DateUtils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.qmuiteam.qmui.kotlin.onClick

/**
 * The only constructor takes a Context, so this view is built in code rather than inflated; the
 * lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
class DateShadowPopupView : PartShadowPopupView {
    var mTvStartDate: TextView? = null
    var mTvEndDate: TextView? = null
    var mTvReset: TextView? = null
    /**
     * 选择开始日期
     */
    var startDate: String? = null

    /**
     * 选择结束日期
     */
    var endDate: String? = null
    private var onSelectedPopListener: OnSelectedPopListener? = null
    /**
     * Null until a date button is first tapped; it is replaced on every showSelectDate call.
     */
    private var timePickerView: TimePickerView? = null

    constructor(context: Context) : super(context)

    fun setOnSelectedPopListener(onSelectedPopListener: OnSelectedPopListener?) {
        this.onSelectedPopListener = onSelectedPopListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.invoice_date_select_popwindow
    }

    override fun onCreate() {
        super.onCreate()
        val mLayBottom: ViewGroup = findViewById(R.id.mLayBottom)
        val root: View = findViewById(R.id.mRlRoot)
        mTvStartDate = findViewById(R.id.mTvStartDate)
        mTvEndDate = findViewById(R.id.mTvEndDate)
        mTvReset = findViewById(R.id.mTvReset)
        mTvStartDate?.onClick {
            mTvStartDate?.setBackgroundResource(R.drawable.invoice_btn_date_selecting_shape)
            // Type 0 writes startDate and type 1 writes endDate; showSelectDate and its dismiss
            // listener use the same codes.
            showSelectDate(0, mLayBottom)
        }
        mTvEndDate?.onClick {
            mTvEndDate?.setBackgroundResource(R.drawable.invoice_btn_date_selecting_shape)
            showSelectDate(1, mLayBottom)
        }
        mTvReset?.onClick {
            reset()
            // The listener receives empty strings here, while startDate and endDate are now null.
            onSelectedPopListener?.onReset("", "")
        }
        // 日期选择器展示时先关闭选择器，否则关闭弹窗
        root.onClick {
            // Before any date button is tapped, timePickerView is null, so a root tap closes the
            // popup.
            if (timePickerView?.isShowing == true) {
                timePickerView?.dismiss()
            } else {
                dismiss()
            }
        }
    }

    private fun showSelectDate(type: Int, mLayBottom: ViewGroup) {
        val today0 = DateUtils.getToday0()
        // 取消已展示的日期选择器
        timePickerView?.dismiss()
        timePickerView = TimePickerHelper().selectDay(context, today0, "选择日期", mLayBottom) { date, v ->
            if (date == null) return@selectDay
            // A selection only updates the chosen field and button text; styling waits for the
            // dismiss listener.
            if (type == 0) {
                startDate = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd")
                mTvStartDate?.text = startDate
            } else {
                endDate = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd")
                mTvEndDate?.text = endDate
            }
            // If the user picks a start date first, only startDate is set and nothing is reported.
            // Picking the end date then makes both non-null and triggers onSelected. Changing
            // either date afterwards reports again, because both stay set until reset().
            if (startDate != null && endDate != null) {
                //选择完成
                onSelectedPopListener?.apply {
                    timePickerView?.dismiss()
                    onSelected(startDate, endDate)
                }
            }
        }
        timePickerView?.show(this)
        // The button falls back to its placeholder text and grey colour if no date was chosen for
        // this type. Otherwise it takes the selected shape and main colour.
        timePickerView?.setOnDismissListener {
            if (type == 0) {
                if (startDate == null) {
                    mTvStartDate?.setBackgroundResource(R.drawable.invoice_btn_date_unselect_shape)
                    mTvStartDate?.text = "起始日期"
                    mTvStartDate?.setTextColor(resources.getColor(R.color.ff999999))
                } else {
                    mTvStartDate?.setBackgroundResource(R.drawable.invoice_btn_date_selected_shape)
                    mTvStartDate?.setTextColor(resources.getColor(R.color.mainColor))
                }
            } else {
                if (endDate == null) {
                    mTvEndDate?.setBackgroundResource(R.drawable.invoice_btn_date_unselect_shape)
                    mTvEndDate?.setTextColor(resources.getColor(R.color.ff999999))
                    mTvEndDate?.text = "终止日期"
                } else {
                    mTvEndDate?.setBackgroundResource(R.drawable.invoice_btn_date_selected_shape)
                    mTvEndDate?.setTextColor(resources.getColor(R.color.mainColor))
                }
            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * This clears both dates, so a new range is reported only after both are picked again. It does
     * not close an open picker.
     */
    fun reset() {
        startDate = null
        endDate = null
        mTvStartDate?.setBackgroundResource(R.drawable.invoice_btn_date_unselect_shape)
        mTvStartDate?.text = "起始日期"
        mTvStartDate?.setTextColor(resources.getColor(R.color.ff999999))
        mTvEndDate?.setBackgroundResource(R.drawable.invoice_btn_date_unselect_shape)
        mTvEndDate?.text = "终止日期"
        mTvEndDate?.setTextColor(resources.getColor(R.color.ff999999))
    }

    interface OnSelectedPopListener {
        /**
         * 选择完成
         */
        fun onSelected(startDate: String?, endDate: String?)

        /**
         * 重置
         */
        fun onReset(startDate: String?, endDate: String?)
    }


}
