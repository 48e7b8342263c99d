/*
 * Binds consultant entries into list rows through the holder's bind. A null item returns early, so
 * that recycled row keeps whatever was last bound to it.
 */
package com.telrilor.foodConsultant.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.foodConsultant.R
import com.telrilor.foodConsultant.bean.ConsultantBean
import com.telrilor.foodConsultant.viewHolder.MyFoodConsViewHolder

class MyFoodConsAdapter(list: List<ConsultantBean>?) : BaseQuickAdapter<ConsultantBean, MyFoodConsViewHolder>(R.layout.food_cons_my_item_layout_02, list) {
    override fun convert(viewHolder: MyFoodConsViewHolder, item: ConsultantBean?) {
        if (item == null) return
        viewHolder.bind(viewHolder, item)
    }
}
