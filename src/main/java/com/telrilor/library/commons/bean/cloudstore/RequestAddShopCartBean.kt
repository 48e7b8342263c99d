/*
 * Data holder for an add-to-cart request; only roomId and shareCode accept null, and shareCode
 * defaults to null.
 */
package com.telrilor.library.commons.bean.cloudstore

data class RequestAddShopCartBean( var num: Int,var roomId : String?,
                                   var sessionId :String,
                                   var smpId :String,
                                   var storeCode :String,
                                   var shareCode :String? =  null
)
