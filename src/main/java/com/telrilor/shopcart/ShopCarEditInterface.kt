/*
 * Lets the cart host toggle a child's edit mode and close its discount detail.
 */
package com.telrilor.shopcart

/**
 * @Description:是否可编辑接口
 */
interface ShopCarEditInterface {

    fun changeEdit():Boolean

    fun dismissDiscountDetail()
}
