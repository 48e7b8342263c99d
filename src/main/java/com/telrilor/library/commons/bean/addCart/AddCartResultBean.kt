/*
 * Holds the outcome of an add-to-cart call: an optional warning and the cart quantity.
 */
package com.telrilor.library.commons.bean.addCart

data class AddCartResultBean(var warnMsg: String? = null,// 提示信息，如果为空，说明没有提示信息
                             var cartQuantity: Int = 0// 购物车数量
) {

    override fun toString(): String {
        return "AddCartResultBean(warnMsg=$warnMsg, cartQuantity=$cartQuantity)"
    }

}
