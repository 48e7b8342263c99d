/*
 * Simplified cloud-store cart view that inflates its own layout, finds the badge, cart container
 * and icon children lazily on first access, and shows the cart total in the badge. Only the two
 * cart-list callbacks are wired, both to the container, and the other hooks do nothing.
 */
package com.telrilor.library.view.shopcartview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telrilor.library.R
import com.telrilor.library.commons.bean.shopcart.ShopCartBean

class ShopCartViewSimple constructor(context: Context, attrs: AttributeSet? = null) :
    BaseCloudStoreShopCartView(context, attrs) {
    private val tvTabMsg: TextView? by lazy {
        findViewById(R.id.tv_tab_msg)
    }

    private val qrflCar: View? by lazy {
        findViewById(R.id.qrfl_car)
    }

    private val ivShopcar: ImageView? by lazy {
        findViewById(R.id.iv_shopcar)
    }


    override fun setViewState(imageShopCartVisibility: Int, mConstraintLayoutVisibility: Int) {

    }

    override val bindLayoutId: Int
        get() = R.layout.common_cloud_store_shopcar_simple

    /**
     * A null bean or null summary hides the badge, and so does a total of zero. Otherwise the
     * total is shown, capped as text: totalNum 150 shows "99+", and 7 shows "7".
     */
    override fun initData(summaryBean: ShopCartBean?) {
        summaryBean?.summary?.let {
            tvTabMsg?.visibility =View.VISIBLE
            if(it.totalNum == 0){
                tvTabMsg?.visibility =View.GONE
            }
            tvTabMsg?.text =  if(it.totalNum > 99) "99+" else it.totalNum.toString()
        }?: run {
            tvTabMsg?.visibility =View.GONE
        }
    }

    /**
     * Uses the same badge rules as initData but takes a raw count, so a null count hides the
     * badge, 0 hides it, and 120 shows "99+".
     */
    fun setCount(totalNum: Int?) {
        totalNum?.let {
            tvTabMsg?.visibility =if(it == 0) View.GONE else View.VISIBLE
            tvTabMsg?.text =  if(it > 99) "99+" else it.toString()
        }?: run {
            tvTabMsg?.visibility =View.GONE
        }
    }

    override fun destroy() {

    }

    override fun onClickTipsByShopCat(listener: (String, String) -> Unit) {
    }

    override fun onClickJumpConfirmOrder(listener: () -> Unit) {
    }

    override fun onClickJumpShopCartList(listener: () -> Unit) {
        qrflCar?.setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * Both list hooks set a listener on the same container, so whichever is called last replaces
     * the other's listener.
     */
    override fun onClickJumpShopCartListByShopCat(listener: () -> Unit) {
        qrflCar?.setOnClickListener {
            listener.invoke()
        }
    }

    override fun getShopCartView(): ImageView? {
        return ivShopcar
    }
}
