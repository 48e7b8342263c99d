/*
 * Binds the left column of days, keeping the index of the highlighted day and, once that row is
 * bound, its day value. Tapping a row moves dayPosition and rebinds every row. When the
 * highlighted row binds, it stores its day, shows the marker and calls OnDaySelectedListener so
 * the dialog can load that day's slots. TimeAdapter reads getDay when a slot is tapped.
 */
package com.telrilor.cloud_store.confirm_order.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderTimeBean
import com.telrilor.library.base.BaseApplication

class DayAdapter(data: MutableList<CStoreOrderTimeBean>?)
    : BaseQuickAdapter<CStoreOrderTimeBean, BaseViewHolder>(R.layout.cstore_order_select_day_item_layout, data) {
    private var mListener: OnDaySelectedListener? = null
    /**
     * Adapter position of the highlighted day, set by the dialog before data arrives.
     */
    private var dayPosition = 0
    /**
     * Stays empty until the highlighted row has been bound.
     */
    private var day = ""
    fun getDayPosition(): Int {
        return dayPosition
    }

    fun getDay(): String {
        return day
    }

    fun setDay(day: String) {
        this.day = day
    }

    fun setOnLeftTimeSelectedListener(listener: OnDaySelectedListener?) {
        mListener = listener
    }

    fun setDayPosition(dayPosition: Int) {
        this.dayPosition = dayPosition
    }

    override fun convert(holder: BaseViewHolder, bean: CStoreOrderTimeBean?) {
        if (bean == null) {
            return
        }
        try {
            val mTvDay = holder.getView<TextView>(R.id.mTvDay)
            mTvDay.text = bean.desc.toString()
            val view = holder.getView<View>(R.id.view)
            val mDayRootLayout = holder.getView<ViewGroup>(R.id.mDayRootLayout)
            // For example, after row 2 is tapped, notifyDataSetChanged rebinds all rows and only
            // row 2 passes this check. day then becomes its value and the listener fires with 2.
            if (dayPosition == holder.adapterPosition) {
                day = bean.day
                view.visibility = View.VISIBLE
                mDayRootLayout.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.white))
                if (mListener != null) {
                    mListener!!.onSelectedDay(dayPosition)
                }
            } else {
                view.visibility = View.INVISIBLE
                mDayRootLayout.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.color_FFF5F5F5))
            }
            holder.itemView.setOnClickListener {
                // adapterPosition is read when the click happens rather than at bind time, so it
                // matches the row's current place.
                dayPosition = holder.adapterPosition
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
