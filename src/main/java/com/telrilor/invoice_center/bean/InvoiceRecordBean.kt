/*
 * Holds one page of invoice records, with every field nullable and read-only, so any value may be
 * absent; the outer object carries the item list beside total and page counts.
 */
package com.telrilor.invoice_center.bean

data class InvoiceRecordBean(
    val list: List<ListBean>?,
    val total: Int?,
    val totalPage: Int?
) {
    /**
     * Fields typed Any? declare no type, so callers must check the runtime type before using them,
     * unlike the typed Int and String fields.
     */
    data class ListBean(
        val address: Any?,
        val applyInvoiceAmount: Double?,
        val bankName: Any?,
        val bankNo: Any?,
        val createTime: String?,
        val emilAddress: Any?,
        val invoiceCode: Any?,
        val invoiceNum: Any?,
        val invoiceStatus: Int?,
        val invoiceStatusName: String?,
        val invoiceStyle: Int?,
        val invoiceTitle: String?,
        val invoiceTitleType: Int?,
        val invoiceTitleTypeName: String?,
        val invoiceType: Any?,
        val invoiceTypeName: String?,
        val invoiceUrl: Any?,
        val msg: Any?,
        val orderNum: Int?,
        val phone: Any?,
        val seqInvoiceNo: String?,
        val taxpayerIdentificationCode: Any?,
        val tel: Any?,
        val reapplyStatus: Int?,
    )

}
