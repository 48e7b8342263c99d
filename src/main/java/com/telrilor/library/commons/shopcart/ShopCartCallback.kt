/*
 * Callback reporting add-to-cart success and cart quantity; needUpdate defaults to true.
 */
package com.telrilor.library.commons.shopcart

/**
 * 当商品加入购物车的回调监听
 * @param
 * isSuccess 网络请求情况
 * cartQuantity  购物车商品数量
 * needUpdate 需要更新已登陆的购物车商品
 * */
interface ShopCartCallback {
    fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean = true)
}
