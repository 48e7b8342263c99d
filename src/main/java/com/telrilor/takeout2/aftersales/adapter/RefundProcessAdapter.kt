/*
 * Draws a refund progress timeline, one row per event. Position 0 is styled as the latest step
 * with bold dark text and main-color markers, and later rows use the regular style. The connector
 * lines above and below each marker are hidden at the ends, so the line starts at the first event
 * and stops at the last.
 */
package com.telrilor.takeout2.aftersales.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.bean.RefundProcessBean

public class RefundProcessAdapter : BaseQuickAdapter<RefundProcessBean, BaseViewHolder>(R.layout.takeout2_item_refund_progress) {

    override fun convert(helper: BaseViewHolder, item: RefundProcessBean?) {
        item?.let {
            val imageProgress = helper.getView<ImageView>(R.id.imageGrey)
            val imageProgressCircle = helper.getView<ImageView>(R.id.v_middle)
            val textProcessCurrent = helper.getView<TextView>(R.id.tv_track)
            // Both branches set color and typeface because rows are recycled; otherwise a reused
            // first row would stay bold.
            if(helper.bindingAdapterPosition == 0){
                textProcessCurrent?.setTextColor(ContextCompat.getColor(mContext, R.color.base_333333))
                textProcessCurrent?.typeface=(Typeface.DEFAULT_BOLD)
            }else{
                textProcessCurrent?.setTextColor(ContextCompat.getColor(mContext, R.color.threePrimary))
                textProcessCurrent?.typeface=(Typeface.DEFAULT)
            }
            // The extra-content line appears only when ext is non-empty. With three events, row 0
            // has only a bottom connector, row 1 has both and row 2 has only a top one. A single
            // event has neither.
            helper.setText(R.id.tv_track, it.eventName)
                    .setText(R.id.tv_track_time, it.eventTime)
                    .setText(R.id.tv_track_content, it.ext)
                    .setGone(R.id.tv_track_content,!it.ext.isNullOrEmpty())
                    .setGone(R.id.v_top, helper.bindingAdapterPosition != 0)
                    .setGone(R.id.v_bottom, helper.bindingAdapterPosition != data.size - 1)
            // The top row gets the main-color background and circle, and all other rows get the
            // plain ones.
            imageProgress.setImageResource(if(helper.bindingAdapterPosition == 0) R.drawable.takeout2_shape_progress_with_maincolor_alpha else R.drawable.takeout2_shape_progress_with_alpha)
            imageProgressCircle.setImageResource(if(helper.bindingAdapterPosition == 0) R.drawable.takeout2_shape_progress_maincolor else R.drawable.takeout2_shape_progress)
        }
    }

}
