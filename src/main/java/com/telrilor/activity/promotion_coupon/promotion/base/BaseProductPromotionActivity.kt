/*
 * Pages through promotion combinations: showPromotionCombination stores the result list and resets
 * the page, and each page change rebuilds the panel through setCombinationView. The panel is
 * inflated on first display, then its prices, product list and buttons are refreshed from the
 * combination at the current index, and the add-to-cart button passes that group's products to
 * addCarCombination.
 */
package com.telrilor.activity.promotion_coupon.promotion.base

import android.graphics.Paint
import android.view.View

import com.telrilor.activity.promotion_coupon.base.BaseProductPromotionCouponActivity
import com.telrilor.activity.promotion_coupon.bean.CombinationProductItem
import com.telrilor.activity.promotion_coupon.bean.PromotionCombinationResponse
import com.telrilor.library.utils.ToastLibUtils
import com.qmuiteam.qmui.kotlin.onClick

abstract class BaseProductPromotionActivity:BaseProductPromotionCouponActivity() {
    private var combinationList:List<PromotionCombinationResponse>?=null
    // Changing the page redraws the combination view
    private var combinationPage=0
        set(value) {
            field=value
            setCombinationView()
        }

    override fun showPromotionCombination(
        isSuccess: Boolean,
        productList: List<PromotionCombinationResponse>?,
        errorMsg: String?
    ) {
      if(isSuccess){
          if(productList!=null){
              combinationList=productList
              // Assigning zero always runs the setter, so the first page is drawn even when the
              // page was already zero.
              combinationPage=0
          }else{
              // Hides the panel only when the stub has already been inflated.
              if (vs_promotion.parent == null) {
                  fl_make_up?.visibility = View.GONE
              }
          }
      }else{

          if (vs_promotion.parent == null) {
              fl_make_up?.visibility = View.GONE
          }
          ToastLibUtils.show(errorMsg)
      }
    }

    private fun setCombinationView() {
          // An out-of-range page or an empty list leaves the view unchanged.
          combinationList?.getOrNull(combinationPage)?.let {combination->
              if(vs_promotion.parent!=null){
                  vs_promotion.inflate()
                  rv_combination_content.adapter=promotionMakeupOrderAdapter
          }
              fl_make_up?.visibility= View.VISIBLE
          // With three combinations, page 2 disables next because 2 < 2 is false.
          tv_next_group.isEnabled = combinationPage < (combinationList?.size?:0)-1
          tv_front_group.isEnabled = combinationPage>0
          tv_amount_value.text="¥${combination.deliveryPrice}"
          tv_origin_amount.text="原价¥${combination.crossedPrice}"
            tv_origin_amount.paintFlags = tv_origin_amount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //设置中划线
            promotionMakeupOrderAdapter.setNewData(combination.combinationProductDTOS)
            // Listeners are reset on every redraw, so they act on the combination now shown.
            btn_add_car.onClick {
                addCarCombination(combination.combinationProductDTOS)
            }
            v_pxoy_next_group.onClick(500){
                if (tv_next_group.isEnabled) {
                    combinationPage++
                } else {
                    ToastLibUtils.show("没有下一组商品啦～")
                }
            }
            v_pxoy_front_group.onClick(500){
                if(tv_front_group.isEnabled){
                    combinationPage--
                }else{
                    ToastLibUtils.show("看看下一组商品吧~")
                }
          }
      }
    }

    /**
     * Empty by default; it receives the displayed group's products.
     */
    open fun addCarCombination(combinationProducts: List<CombinationProductItem?>?){

    }
}
