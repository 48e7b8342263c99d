/*
 * Defines the contract for a cloud-store shopping-cart widget. A subclass names its layout, which
 * the base inflates into itself on construction. The subclass also implements data binding,
 * visibility control, teardown and several click-callback registrations. Callers feed a
 * ShopCartBean through initData, subscribe to cart, tips and checkout clicks, and call destroy
 * when done.
 */
package com.telrilor.library.view.shopcartview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.telrilor.library.commons.bean.shopcart.ShopCartBean

/**
 * 购物车组件抽象类
 *
 * 子类只需实现具体的UI表现和交互逻辑
 *
 * @param context 上下文环境
 * @param attrs 自定义属性
 */
abstract class BaseCloudStoreShopCartView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // 子类必须提供布局资源ID
    abstract val bindLayoutId: Int
    /**
     * Inflation runs inside the base constructor with attachToRoot true, so the layout's views are
     * already children of this frame before any subclass init block runs.
     */
    init {
        // 初始化布局
        LayoutInflater.from(context).inflate(bindLayoutId, this, true)
    }

    /**
     * 获取购物车视图
     *
     * @return 购物车图标视图
     */
    abstract fun getShopCartView():ImageView?

    /**
     * 初始化数据
     *
     * @param summaryBean 购物车摘要
     */
    abstract fun initData(summaryBean: ShopCartBean?)

    /**
     * 销毁方法
     */
    abstract fun destroy()
    /**
     * 订阅购物车点击事件
     *
     * @param callback 点击事件回调
     */
    abstract fun onClickJumpShopCartList(callback: () -> Unit)

    /**
     * A separate no-argument cart-click subscription; which view triggers it is up to the
     * subclass.
     */
    abstract fun onClickJumpShopCartListByShopCat(callback: () -> Unit)
    /**
     * 订阅提示点击事件
     *
     * @param callback 点击事件回调
     */
    abstract fun onClickTipsByShopCat(callback: (shopId: String, shopName:String) -> Unit)
    /**
     * 订阅跳转去下单事件
     *
     * @param callback 点击事件回调
     */
    abstract fun onClickJumpConfirmOrder(callback: () -> Unit)

    /**
     * 设置视图状态
     *
     * @param shopCartVisibility 购物图标视图可见性
     * @param tipsViewVisibility 提示浮窗视图可见性
     */
    abstract fun setViewState(shopCartVisibility: Int, tipsViewVisibility: Int)

    /**
     * 获取TAG值
     *
     * @return 标识，未设置时为"云店"
     */
    override fun getTag(): String {
        // A tag that has been set is returned through toString; with none set, the fixed default
        // label is returned, so callers never get null.
        return super.getTag()?.toString() ?: "云店"
    }
}
