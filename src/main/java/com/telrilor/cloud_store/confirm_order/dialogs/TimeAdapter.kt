/*
 * Binds the right column of time slots for one day, marking a slot with the main colour and a
 * check image when its bean is flagged isSelected. A tap sends the day held by the shared
 * DayAdapter, together with the slot's time, to OnTimeSelectedListener. The dialog creates a new
 * instance each time a day becomes selected. It sets both the listener and the DayAdapter before
 * attaching the adapter.
 */
package com.telrilor.cloud_store.confirm_order.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderTimeBean.CStoreOrderTimeItemBean
import com.telrilor.cloud_store.confirm_order.lisenter.OnTimeSelectedListener

class TimeAdapter(data: MutableList<CStoreOrderTimeItemBean>?) : BaseQuickAdapter<CStoreOrderTimeItemBean, BaseViewHolder>(R.layout.cstore_order_select_time_item_layout, data) {
    private var mOnTimeSelectedListener: OnTimeSelectedListener? = null
    private var mDayAdapter: DayAdapter? = null
    fun setOnTimeSelectedListener(onTimeSelectedListener: OnTimeSelectedListener?) {
        mOnTimeSelectedListener = onTimeSelectedListener
    }

    override fun convert(holder: BaseViewHolder, bean: CStoreOrderTimeItemBean?) {
        if (bean == null) {
            return
        }
        try {
            val mTvTime = holder.getView<TextView>(R.id.mTvTime)
            mTvTime.text = bean.desc.toString()
            val mIvSelected = holder.getView<ImageView>(R.id.mIvSelected)
            // Highlighting comes only from the bean's flag, and tapping a slot does not change
            // that flag here.
            if (bean.isSelected) {
                mTvTime.setTextColor(holder.itemView.context.resources.getColor(R.color.mainColor))
                mIvSelected.visibility = View.VISIBLE
            } else {
                mTvTime.setTextColor(holder.itemView.context.resources.getColor(R.color.ff333333))
                mIvSelected.visibility = View.INVISIBLE
            }
            // Captures this row's bean, so a click reports the slot bound to this holder at its
            // last bind.
            holder.itemView.setOnClickListener(View.OnClickListener { onTimeClickListener(bean) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onTimeClickListener(bean: CStoreOrderTimeItemBean?) {
        try {
            // The day is read at click time, so it reflects the row the DayAdapter last bound as
            // highlighted. Without a DayAdapter it falls back to an empty string.
            val day = if (mDayAdapter == null) "" else mDayAdapter!!.getDay()
            if (mOnTimeSelectedListener != null) {
                mOnTimeSelectedListener!!.onSelectedTime(day, bean?.time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set by the dialog right after construction, so clicks can look up the current day.
     */
    fun setDayAdapter(dayAdapter: DayAdapter) {
        mDayAdapter = dayAdapter
    }
}
