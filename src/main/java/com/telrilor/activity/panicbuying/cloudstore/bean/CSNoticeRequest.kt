/*
 * Holds the request body sent when saving or cancelling a sale reminder.
 */
package com.telrilor.activity.panicbuying.cloudstore.bean

class CSNoticeRequest{

    var picUrl: String? = null
    var promotionId: Long? = null
    var smpId: String? = null
    var storeCode: String? = null

}
