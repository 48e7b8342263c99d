/*
 * Posted after a store's cart was changed, so the cart holders of that store reload it.
 */
package com.telrilor.library.commons.event

class ModifyShopCartEvent(val isModifyShopCart: Boolean, val shopCode: String?)
