/*
 * Holds a store's name, icon and labels, with nullable channel fields and a merchantId defaulting
 * to null.
 */
package com.telrilor.library.commons.bean.pop

data class StoreInfo(val storeName: String, val icon: String, val labels: List<String>,val channelCode:String?,val channelType:String?, val merchantId: String? = null)
