/*
 * Pairs a cart identifier with a buyer identifier; neither may be null.
 */
package com.telrilor.cloudproductdetail.bean

data class CartResponse(val cartId: String, val buyerId: String)
