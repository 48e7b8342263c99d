/*
 * Mutable request carrying filter lists, a paging position and start and end times, all nullable.
 */
package com.telrilor.invoice_center.bean

data class InvoiceRequest(
    var channels: List<FilterBean.ChannelsBean>?,
    var conditions: List<FilterBean>?,
    var endTime: String?,
    var pageNum: Int?,
    var pageSize: Int?,
    var startTime: String?,
)
