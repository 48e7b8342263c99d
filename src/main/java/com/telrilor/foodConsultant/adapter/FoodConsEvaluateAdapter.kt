/*
 * Binds evaluation entries into list rows by passing each non-null item, together with the current
 * detail flag, to the holder's bind.
 */
package com.telrilor.foodConsultant.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.foodConsultant.R
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.foodConsultant.viewHolder.FoodConsViewDetailHolder

class FoodConsEvaluateAdapter(list: List<EvaluateHomePageBean>?) : BaseQuickAdapter<EvaluateHomePageBean, FoodConsViewDetailHolder>(R.layout.food_cons_evaluate_item_layout, list) {


    /**
     * Starts as true and is read only inside convert, so setDetail affects only rows that are
     * bound after the change.
     */
    private var isDetail = true

    fun setDetail(isD: Boolean) {
        isDetail = isD
    }

    override fun convert(viewHolder: FoodConsViewDetailHolder, item: EvaluateHomePageBean?) {
        if (item == null) return
        viewHolder.bind(viewHolder, item, isDetail)
    }
}
